package com.dalnezo.sdk.ad.adapter;

/**
 * Events of the native splash ad.
 */
public interface YmNativeSplashAdListener {
    void onShow();

    void onClicked();

    void onClosed();

    void onError(int code, String msg);
}
