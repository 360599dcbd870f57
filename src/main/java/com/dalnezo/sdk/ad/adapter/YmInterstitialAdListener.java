package com.dalnezo.sdk.ad.adapter;

/**
 * Events of the default interstitial ad.
 */
public interface YmInterstitialAdListener {
    void onShow();

    void onClicked();

    void onClosed();

    void onError(String msg);

    void onRenderFail(String msg);
}
