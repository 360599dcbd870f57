package com.dalnezo.sdk.api;

import android.app.Activity;

/**
 * The game activity's ad and exit calls, as the game's Unity scripts make them.
 */
public abstract class UnityAdapterActivity extends Activity {
    public abstract void showBannerAd();

    public abstract void showBannerAd(String bannerStyle);

    public abstract void closeBannerAd();

    public abstract void showInterstitialAd();

    public abstract void showInterstitialAd(int priority);

    public abstract void showRewardVideoAd(int priority);

    public abstract void quit();
}
