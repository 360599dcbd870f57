/*
 * LegendSdkApi.init preloads its ad kinds on onSuccess and only logs onFailed.
 */
package com.dalnezo.sdk.ad;

/**
 * Result of AdApi.initAds.
 */
public interface YmAdInitListener {
    void onSuccess();

    void onFailed(int code, String msg);
}
