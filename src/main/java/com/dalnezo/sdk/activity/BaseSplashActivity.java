/*
 * The subclass supplies the splash parameters and the name of the next activity. onCreate
 * initialises the SDK, then either shows the splash at once when consent is stored or first asks
 * through the privacy dialog. Once the splash closes or fails, the next activity starts and this
 * one finishes. Declining consent finishes this activity without starting the next.
 */
package com.dalnezo.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalnezo.api.LegendSdkApi;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.SDKUtils;
import com.dalnezo.sdk.ad.YmSplashAdParam;
import com.dalnezo.sdk.ad.adapter.YmNativeSplashAdListener;
import com.dalnezo.sdk.api.YmDialogListener;

/**
 * The app's start: initialises the SDK, asks for consent on the first run, shows the native splash
 * and then opens the class that initNextActivity names.
 */
public abstract class BaseSplashActivity extends Activity {
    private static final String TAG = "BaseSplashActivity";

    public abstract YmSplashAdParam initYmSplashAdParam();

    /**
     * Must be a fully qualified class name, since toNextActivity resolves it with Class.forName.
     */
    public abstract String initNextActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, before the consent check.
        LegendSdkApi.get().initApplication(this);
        if (SDKUtils.isUserAgreeAgreement()) {
            showSplash();
            return;
        }
        LegendSdkApi.get().onCheckPrivacyPolicy(this, new YmDialogListener() {
            @Override
            public void onConfirm() {
                showSplash();
            }

            @Override
            public void onCancel() {
                // Declining finishes the splash activity, so the game activity never starts.
                finish();
            }
        });
    }

    private void showSplash() {
        LegendSdkApi.get().onShowNativeSplashAd(this, initYmSplashAdParam(), new YmNativeSplashAdListener() {
            @Override
            public void onShow() {
                LogUtil.i(TAG, "splash onShow");
            }

            @Override
            public void onClicked() {
                LogUtil.i(TAG, "splash onClicked");
            }

            @Override
            public void onClosed() {
                // The close and error paths both go on to the game, so a failed ad does not stall
                // the start.
                toNextActivity();
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.e(TAG, "splash onError code=" + code + ", msg=" + msg);
                toNextActivity();
            }
        });
    }

    private void toNextActivity() {
        try {
            startActivity(new Intent(this, Class.forName(initNextActivity())));
        } catch (ClassNotFoundException e) {
            LogUtil.e(TAG, "next activity not found: " + initNextActivity());
        }
        // Runs even when the class is not found, so this activity ends with no next screen.
        finish();
    }
}
