package com.dalnezo.sdk.ad.adapter;

/**
 * Events of the default banner ad.
 */
public interface YmBannerAdListener {
    void onShow();

    void onClicked();

    void onClosed();

    void onError(String msg);

    void onRenderFail(String msg);
}
