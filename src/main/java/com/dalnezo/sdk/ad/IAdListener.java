package com.dalnezo.sdk.ad;

/**
 * The game activity's ad callback, handed in through YmAdParam.
 */
public interface IAdListener {
    void onReward(boolean isVideoComplete);
}
