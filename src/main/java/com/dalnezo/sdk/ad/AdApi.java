/*
 * The contract behind LegendSdkApi and BaseSplashActivity. Across the shown callers, the order is:
 * initApplication and the privacy check at the splash, then onShowNativeSplashAd. After that come
 * initPlatformAdSdk, initAds and onCreate in LegendSdkApi.init, and the default ad loaders only
 * after initAds succeeds. Each show call takes the listener of its ad kind, and results arrive
 * through callbacks, not return values.
 */
package com.dalnezo.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import com.dalnezo.sdk.ad.adapter.YmBannerAdListener;
import com.dalnezo.sdk.ad.adapter.YmInterstitialAdListener;
import com.dalnezo.sdk.ad.adapter.YmNativeBannerAdListener;
import com.dalnezo.sdk.ad.adapter.YmNativeFlashAdListener;
import com.dalnezo.sdk.ad.adapter.YmNativeInterstitialAdListener;
import com.dalnezo.sdk.ad.adapter.YmNativeSplashAdListener;
import com.dalnezo.sdk.ad.adapter.YmRewardVideoAdListener;
import com.dalnezo.sdk.ad.adapter.YmSplashListener;
import com.dalnezo.sdk.ad.adapter.YmVideoInterstitialAdListener;
import com.dalnezo.sdk.api.MiSplashEndListener;
import com.dalnezo.sdk.api.YmDialogListener;
import com.dalnezo.sdk.api.YmInitAdSDKListener;
import com.dalnezo.sdk.api.YmInitParam;
import com.dalnezo.sdk.api.YmLoginListener;
import com.dalnezo.sdk.api.YmRoleData;
import com.dalnezo.sdk.mgr.GiftExchangeListener;

/**
 * The SDK's calls as the game and its activities make them; AdApiImpl implements them.
 */
public interface AdApi {
    /**
     * LegendSdkApi starts the banner, interstitial, video interstitial and reward video loaders
     * only from this listener's onSuccess.
     */
    void initAds(Context context, YmAdParam ymAdParam, YmAdInitListener ymAdInitListener);
    /**
     * BaseSplashActivity calls this on every creation, before asking for consent.
     */
    void initApplication(Context context);
    void initApplication(Context context, YmInitParam ymInitParam, MiSplashEndListener miSplashEndListener);
    void initDefaultBannerAd(Activity activity);
    void initDefaultInterstitialAd(Activity activity);
    void initNativeBannerAd(Activity activity, YmNativeBannerAdListener ymNativeBannerAdListener);
    void initNativeFlashAd(Activity activity, YmNativeFlashAdListener ymNativeFlashAdListener);
    void initNativeInterstitialAd(Activity activity, YmNativeInterstitialAdListener ymNativeInterstitialAdListener);
    /**
     * Receives the YmInitParam that LegendSdkApi.init builds from GameConfig; its result only
     * reaches the listener.
     */
    void initPlatformAdSdk(Context context, YmInitParam ymInitParam, YmInitAdSDKListener ymInitAdSDKListener);
    void initRewardVideoAd(Activity activity);
    void initSplashAd(Activity activity, String posId);
    void initVideoInterstitialAd(Activity activity);
    void login(Activity activity, YmLoginListener listener);
    void login(Activity activity, int delay, YmLoginListener listener);
    /**
     * BaseSplashActivity shows the splash on onConfirm and finishes on onCancel.
     */
    void onCheckPrivacyPolicy(Context context, YmDialogListener listener);
    /**
     * LegendSdkApi.init calls this last, once both init requests are issued.
     */
    void onCreate(Context context);
    void onDestroy(Context context);
    void onEventAnalytics(Context context, String eventId, String eventLabel);
    void onExitGame(Activity activity);
    void onGiftExchange(Context context, String inputCode, GiftExchangeListener listener);
    /**
     * Pairs with onShowDefaultBannerAd; LegendSdkApi.closeBannerAd calls it.
     */
    void onHideDefaultBannerAd(Activity activity);
    void onHideNativeBannerAd(Activity activity);
    void onHideNativeFlashAd(Activity activity);
    void onHideNativeInterstitialAd(Activity activity);
    void onHideNativeSplashAd(Activity activity);
    void onRealNameVerify(Activity activity, String customMsg);
    void onShowDefaultBannerAd(Activity activity, YmBannerAdListener listener);
    /**
     * After the listener's onClosed, LegendSdkApi calls initDefaultInterstitialAd again.
     */
    void onShowDefaultInterstitialAd(Activity activity, YmInterstitialAdListener listener);
    void onShowFloatMenu(Activity activity, float yScale);
    void onShowNativeBannerAd(Activity activity);
    void onShowNativeFlashAd(Activity activity);
    void onShowNativeInterstitialAd(Activity activity);
    /**
     * BaseSplashActivity moves on to the next activity on either onClosed or onError, so one of
     * them must be called.
     */
    void onShowNativeSplashAd(Activity activity, YmSplashAdParam param, YmNativeSplashAdListener listener);
    void onShowPrivacyPolicy(Activity activity);
    /**
     * LegendSdkApi turns the listener's onReward into IAdListener.onReward(true).
     */
    void onShowRewardVideoAd(Activity activity, YmRewardVideoAdListener listener);
    void onShowSplashAd(Activity activity, ViewGroup container, int duration, YmSplashListener ymSplashListener);
    void onShowUserAgreement(Activity activity);
    void onShowVideoInterstitialAd(Activity activity, YmVideoInterstitialAdListener listener);
    void onSubmitRoleData(Activity activity, YmRoleData roleData);
    void onVibrate(int duration);
    void onXmRequestPermission(Activity activity);
}
