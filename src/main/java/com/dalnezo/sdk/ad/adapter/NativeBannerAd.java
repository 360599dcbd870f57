package com.dalnezo.sdk.ad.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.dalnezo.sdk.ad.YmAdParam;

/**
 * The native banner ad: one feed ad shown along the bottom of the screen.
 */
public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Activity activity, YmAdParam adParam, YmNativeBannerAdListener listener) {
        super(activity, adParam.getNativeBannerAdPosIds(),
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM),
            listener::onShow, listener::onClicked, listener::onClosed, listener::onError);
    }
}
