package com.dalnezo.sdk.ad.adapter;

/**
 * Events of the reward video ad; onReward when the reward is earned.
 */
public interface YmRewardVideoAdListener {
    void onShow();

    void onClicked();

    void onClosed();

    void onError(String msg);

    void onReward();

    void onVideoComplete();

    void onVideoSkipped();
}
