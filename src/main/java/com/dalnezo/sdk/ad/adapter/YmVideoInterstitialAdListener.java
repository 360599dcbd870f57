package com.dalnezo.sdk.ad.adapter;

/**
 * Events of the full-screen video interstitial ad.
 */
public interface YmVideoInterstitialAdListener {
    void onShow();

    void onClicked();

    void onClosed();

    void onError(String msg);

    void onRenderFail(String msg);

    void onVideoComplete();

    void onVideoSkipped();
}
