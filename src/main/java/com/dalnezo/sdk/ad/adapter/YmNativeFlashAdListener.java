package com.dalnezo.sdk.ad.adapter;

/**
 * Events of the native full-screen flash ad.
 */
public interface YmNativeFlashAdListener {
    void onShow();

    void onClicked();

    void onClosed();

    void onError(int code, String msg);
}
