package com.dalnezo.sdk.ad.adapter;

/**
 * Events of the native banner ad.
 */
public interface YmNativeBannerAdListener {
    void onShow();

    void onClicked();

    void onClosed();

    void onError(int code, String msg);
}
