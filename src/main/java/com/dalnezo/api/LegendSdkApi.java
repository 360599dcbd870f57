/*
 * Forwards the game's calls to one AdApiImpl, and keeps the activity and YmAdParam given to init
 * so that later calls need no arguments. init must run first. It stores both values, starts the
 * platform SDK and the ad loaders, and preloads four ad kinds once the loaders succeed. Each show
 * call hands the AdApi an AdLogListener, subclassed where a callback must also act: reloading the
 * interstitial, or passing a reward on to the param's IAdListener. Resume and pause go to the
 * analytics agent; destroy goes to the AdApi.
 */
package com.dalnezo.api;

import android.app.Activity;
import android.content.Context;

import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.sdk.ad.AdApi;
import com.dalnezo.sdk.ad.AdApiImpl;
import com.dalnezo.sdk.ad.YmAdInitListener;
import com.dalnezo.sdk.ad.YmAdParam;
import com.dalnezo.sdk.ad.YmSplashAdParam;
import com.dalnezo.sdk.ad.adapter.YmBannerAdListener;
import com.dalnezo.sdk.ad.adapter.YmInterstitialAdListener;
import com.dalnezo.sdk.ad.adapter.YmNativeSplashAdListener;
import com.dalnezo.sdk.ad.adapter.YmRewardVideoAdListener;
import com.dalnezo.sdk.api.YmDialogListener;
import com.dalnezo.sdk.api.YmInitAdSDKListener;
import com.dalnezo.sdk.api.YmInitParam;
import com.dalnezo.sdk.mgr.GameConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * The SDK as the game's activities call it: one AdApi for the process, the game activity and the
 * ad parameters given to init.
 */
public class LegendSdkApi {
    private static final String TAG = "LegendSdkApi";
    /**
     * Built eagerly when the class loads, so get never returns null and every caller shares the
     * same activity and param.
     */
    private static final LegendSdkApi INSTANCE = new LegendSdkApi();
    private final AdApi adApi = new AdApiImpl();
    /**
     * Null until init runs. The lifecycle and show methods pass it along, so each of them needs
     * init first; a later init replaces it.
     */
    private Activity activity;
    private YmAdParam adParam;

    public static LegendSdkApi get() {
        return INSTANCE;
    }

    public void initApplication(Context context) {
        adApi.initApplication(context);
    }

    public void onCheckPrivacyPolicy(Activity activity, YmDialogListener listener) {
        adApi.onCheckPrivacyPolicy(activity, listener);
    }

    public void onShowNativeSplashAd(Activity activity, YmSplashAdParam param, YmNativeSplashAdListener listener) {
        adApi.onShowNativeSplashAd(activity, param, listener);
    }

    /**
     * Starts the platform ad SDK, creates the ad loaders and, once they exist, preloads the banner,
     * the interstitial, the video interstitial and the reward video.
     */
    public void init(Activity activity, YmAdParam param) {
        this.activity = activity;
        this.adParam = param;
        // Every platform setting comes from GameConfig, not from param; param only reaches
        // initAds.
        YmInitParam initParam = new YmInitParam.Builder().setEnableLog(GameConfig.isEnableLog()).setEnableAdManager(GameConfig.isEnableAdManager()).setAppId(GameConfig.getAppId()).setAppKey(GameConfig.getAppKey()).setGameCp(GameConfig.getGameCp()).build();
        // Not awaited: initAds below starts at once, and the preloads depend only on initAds
        // succeeding, never on this listener.
        adApi.initPlatformAdSdk(activity, initParam, new YmInitAdSDKListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "initPlatformAdSdk onSuccess");
            }

            @Override
            public void onFailed(int code) {
                LogUtil.e(TAG, "initPlatformAdSdk onFailed code=" + code);
            }
        });
        adApi.initAds(activity, param, new YmAdInitListener() {
            @Override
            public void onSuccess() {
                // Preloading happens only on this success path; when initAds fails, the show calls
                // run with nothing preloaded by init.
                adApi.initDefaultBannerAd(activity);
                adApi.initDefaultInterstitialAd(activity);
                adApi.initVideoInterstitialAd(activity);
                adApi.initRewardVideoAd(activity);
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtil.e(TAG, "initAds onFailed code=" + code + ", msg=" + msg);
            }
        });
        // Called right after both init requests are issued, without waiting for either callback.
        adApi.onCreate(activity);
    }

    public void onResume() {
        // Uses the activity stored by init, which may not be the one being resumed.
        MobclickAgent.onResume(activity);
    }

    public void onPause() {
        MobclickAgent.onPause(activity);
    }

    public void onDestroy() {
        adApi.onDestroy(activity);
    }

    public void showBannerAd() {
        adApi.onShowDefaultBannerAd(activity, new AdLogListener("banner"));
    }

    public void closeBannerAd() {
        adApi.onHideDefaultBannerAd(activity);
    }

    public void showInterstitialAd() {
        adApi.onShowDefaultInterstitialAd(activity, new AdLogListener("interstitial") {
            @Override
            public void onClosed() {
                super.onClosed();
                // After every close, reloads the default interstitial with the same call init
                // makes, so each show is followed by a new load.
                adApi.initDefaultInterstitialAd(activity);
            }
        });
    }

    public void showRewardVideoAd() {
        adApi.onShowRewardVideoAd(activity, new AdLogListener("reward video") {
            @Override
            public void onReward() {
                super.onReward();
                // Always reports true as isVideoComplete, whether or not onVideoComplete fired.
                // This needs init and a callback listener on the param, or the line throws
                // NullPointerException.
                adParam.getAdCallbackListener().onReward(true);
            }
        });
    }

    public void exitGame() {
        adApi.onExitGame(activity);
    }

    /**
     * Logs each callback of one ad kind; the kinds that act on a callback override it.
     */
    static class AdLogListener implements YmBannerAdListener, YmInterstitialAdListener, YmRewardVideoAdListener {
        /**
         * Prefix of each log line; for example, "banner" gives "banner onShow".
         */
        final String kind;

        AdLogListener(String kind) {
            this.kind = kind;
        }

        @Override
        public void onShow() {
            LogUtil.i(TAG, kind + " onShow");
        }

        @Override
        public void onClicked() {
            LogUtil.i(TAG, kind + " onClicked");
        }

        @Override
        public void onClosed() {
            LogUtil.i(TAG, kind + " onClosed");
        }

        @Override
        public void onError(String msg) {
            // Errors go through LogUtil.e, which logs even when IS_DEBUG is false; the other
            // callbacks log only in debug.
            LogUtil.e(TAG, kind + " onError " + msg);
        }

        @Override
        public void onRenderFail(String msg) {
            LogUtil.e(TAG, kind + " onRenderFail " + msg);
        }

        @Override
        public void onReward() {
            LogUtil.i(TAG, kind + " onReward");
        }

        @Override
        public void onVideoComplete() {
            LogUtil.i(TAG, kind + " onVideoComplete");
        }

        @Override
        public void onVideoSkipped() {
            LogUtil.i(TAG, kind + " onVideoSkipped");
        }
    }
}
