package com.dalnezo.sdk.api;

import android.app.Activity;
import android.view.KeyEvent;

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

    /**
     * The back key is the game's (the subclass answers it with quit(), which asks the player
     * first): its release is consumed, so it does not also finish the activity.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyUp(keyCode, event);
    }
}
