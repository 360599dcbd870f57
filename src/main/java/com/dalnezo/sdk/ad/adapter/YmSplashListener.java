package com.dalnezo.sdk.ad.adapter;

/**
 * Events of the default splash ad; an error carries its code as a decimal string.
 */
public interface YmSplashListener {
    void onAdShow();

    void onAdClicked();

    void onAdSkip();

    void onAdDismissed();

    void onError(String code, String msg);
}
