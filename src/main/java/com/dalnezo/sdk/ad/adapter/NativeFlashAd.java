package com.dalnezo.sdk.ad.adapter;

import android.app.Activity;
import android.widget.FrameLayout;

import com.dalnezo.sdk.ad.YmAdParam;

/**
 * The native flash ad: one feed ad shown full screen over the game, with a close button. It uses
 * the native interstitial ids.
 */
public class NativeFlashAd extends NativeAdBase {

    public NativeFlashAd(Activity activity, YmAdParam adParam, YmNativeFlashAdListener listener) {
        super(activity, adParam.getNativeInterstitialAdPosIds(),
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT),
            listener::onShow, listener::onClicked, listener::onClosed, listener::onError);
    }
}
