package com.dalnezo.sdk.ad.adapter;

/**
 * Events of the native interstitial ad.
 */
public interface YmNativeInterstitialAdListener {
    void onShow();

    void onClicked();

    void onClosed();

    void onError(int code, String msg);
}
