package com.dalnezo.sdk.ad.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.dalnezo.sdk.ad.YmAdParam;

/**
 * The native interstitial ad: one feed ad shown centred over the game, with a close button.
 */
public class NativeInterstitialAd extends NativeAdBase {

    public NativeInterstitialAd(Activity activity, YmAdParam adParam, YmNativeInterstitialAdListener listener) {
        super(activity, adParam.getNativeInterstitialAdPosIds(),
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER),
            listener::onShow, listener::onClicked, listener::onClosed, listener::onError);
    }
}
