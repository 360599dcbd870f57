package com.dalnezo.sdk.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Vibrator;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.scsc.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.dalnezo.common.utils.DateUtils;
import com.dalnezo.common.utils.DisplayUtil;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.SDKUtils;
import com.dalnezo.common.utils.SettingSp;
import com.dalnezo.common.utils.TrackingUtils;
import com.dalnezo.common.utils.popwin.PopupClickListener;
import com.dalnezo.common.utils.service.SharedInfoService;
import com.dalnezo.component.YmComponentApi;
import com.dalnezo.sdk.ad.adapter.NativeBannerAd;
import com.dalnezo.sdk.ad.adapter.NativeFlashAd;
import com.dalnezo.sdk.ad.adapter.NativeInterstitialAd;
import com.dalnezo.sdk.ad.adapter.NativeSplashAd;
import com.dalnezo.sdk.ad.adapter.YmNativeBannerAdListener;
import com.dalnezo.sdk.ad.adapter.YmNativeFlashAdListener;
import com.dalnezo.sdk.ad.adapter.YmNativeInterstitialAdListener;
import com.dalnezo.sdk.ad.adapter.YmSplashListener;
import com.dalnezo.sdk.api.MiSplashEndListener;
import com.dalnezo.sdk.api.YmInitAdSDKListener;
import com.dalnezo.sdk.api.YmInitParam;
import com.dalnezo.sdk.mgr.GameConfig;
import com.dalnezo.sdk.mgr.SdkBootstrap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告接口实现类
 */
public class AdApiImpl implements AdApi {

    /**
     * Bridges the mediation SDK's config-init callbacks to the caller's listener. The failure code
     * is passed through unchanged, and the listener must not be null or either callback throws
     * NullPointerException.
     */
    class InitConfigListener implements IMediationConfigInitListener {
        final YmInitAdSDKListener initListener;

        InitConfigListener(AdApiImpl adApiImpl, YmInitAdSDKListener ymInitAdSDKListener) {
            this.initListener = ymInitAdSDKListener;
        }

        @Override // com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener
        public void onFailed(int i) {
            this.initListener.onFailed(i);
        }

        @Override // com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener
        public void onSuccess() {
            this.initListener.onSuccess();
        }
    }

    class SplashAdListenerAdapter implements MMAdSplash.SplashAdInteractionListener {
        final YmSplashListener splashListener;

        SplashAdListenerAdapter(AdApiImpl adApiImpl, YmSplashListener ymSplashListener) {
            this.splashListener = ymSplashListener;
        }

        @Override // com.xiaomi.ad.mediation.splashad.MMAdSplash.SplashAdInteractionListener
        public void onAdClicked() {
            this.splashListener.onAdClicked();
        }

        @Override // com.xiaomi.ad.mediation.splashad.MMAdSplash.SplashAdInteractionListener
        public void onAdDismissed() {
            this.splashListener.onAdDismissed();
        }

        @Override // com.xiaomi.ad.mediation.splashad.MMAdSplash.SplashAdInteractionListener
        public void onAdShow() {
            this.splashListener.onAdShow();
        }

        @Override // com.xiaomi.ad.mediation.splashad.MMAdSplash.SplashAdInteractionListener
        public void onAdSkip() {
            this.splashListener.onAdSkip();
        }

        @Override // com.xiaomi.ad.mediation.splashad.MMAdSplash.SplashAdInteractionListener
        public void onError(MMAdError mMAdError) {
            // The numeric error code is handed on as its decimal string, so an errorCode of 4001
            // reaches the listener as "4001" with the SDK's message beside it.
            this.splashListener.onError(String.valueOf(mMAdError.errorCode), mMAdError.errorMessage);
        }
    }

    public class ShowAdRunnable implements Runnable {
        final Context context;

        ShowAdRunnable(Context context) {
            this.context = context;
        }

        @Override // java.lang.Runnable
        public void run() {
            AdApiImpl.this.showComment(this.context);
        }
    }

    /**
     * TimerTask runs on the Timer's own background thread, so the dialog is posted to the UI
     * thread. The context must be an Activity or the cast throws ClassCastException.
     */
    public class CommentTimerTask extends TimerTask {
        final Context context;

        CommentTimerTask(Context context) {
            this.context = context;
        }

        @Override // java.util.TimerTask, java.lang.Runnable
        public void run() {
            ((Activity) this.context).runOnUiThread(new DelayedCommentRunnable());
            // Cancelling after the single post ensures this task cannot fire again.
            cancel();
        }

        class DelayedCommentRunnable implements Runnable {
            @Override // java.lang.Runnable
            public void run() {
                AdApiImpl.this.showComment(CommentTimerTask.this.context);
            }
        }
    }

    /**
     * The null check covers a click that arrives before showProtocolDialog has stored the dialog.
     */
    public class DialogDismissListener implements View.OnClickListener {
        DialogDismissListener() {
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            if (AdApiImpl.this.closeDialog != null) {
                AdApiImpl.this.closeDialog.dismiss();
            }
        }
    }

    class PopupClickHandler implements PopupClickListener {
        final Activity activity;

        PopupClickHandler(Activity activity) {
            this.activity = activity;
        }

        /**
         * Index 0 opens the user agreement and 1 the privacy policy. Any other index is ignored.
         */
        @Override // com.dalnezo.common.utils.popwin.PopupClickListener
        public void click(int i) {
            if (i == 0) {
                AdApiImpl.this.onShowUserAgreement(this.activity);
            } else if (i == 1) {
                AdApiImpl.this.onShowPrivacyPolicy(this.activity);
            }
        }
    }

    /**
     * Defers registering the device id for tracking. Like CommentTimerTask, it hops to the UI
     * thread and needs an Activity context.
     */
    class RegisterTrackingTask extends TimerTask {
        final Context context;

        RegisterTrackingTask(AdApiImpl adApiImpl, Context context) {
            this.context = context;
        }

        @Override // java.util.TimerTask, java.lang.Runnable
        public void run() {
            ((Activity) this.context).runOnUiThread(new RegisterTrackingRunnable(this));
            cancel();
        }

        class RegisterTrackingRunnable implements Runnable {
            RegisterTrackingRunnable(RegisterTrackingTask registerTrackingTask) {
            }

            @Override // java.lang.Runnable
            public void run() {
                TrackingUtils.setRegisterWithAccountID(TrackingUtils.getDeviceId());
            }
        }
    }
    /**
     * Static, so it is shared by every instance. initDefaultInterstitialAd and initRewardVideoAd
     * read it in their log line outside their try blocks, so calling them before initAds throws
     * NullPointerException.
     */
    private static YmAdParam adParam;
    private AlertDialog agreementDialog = null;
    private static boolean adIdle = true;
    public static boolean adEnabled = true;

    /**
     * Shows the comment guide dialog at most once per day.
     */
    public void showComment(Context context) {
        String todayDate = DateUtils.getTodayDate();
        boolean userCommentIsExecute = SharedInfoService.getInstance(context).getUserCommentIsExecute(todayDate);
        LogUtil.i("AdApiImpl", "showComment isExecute=" + userCommentIsExecute);
        if (userCommentIsExecute) {
            return;
        }
        String sharedTodayDate = SharedInfoService.getInstance(context).getTodayDate();
        LogUtil.i("AdApiImpl", "showComment todayDate=" + todayDate + ", sharedTodayDate=" + sharedTodayDate);
        // The context must be an Activity for this cast.
        YmComponentApi.showCommentGuideDialog((Activity) context, new GuideCommentListener(context));
        // The flag is written only after the dialog call returns, so if showCommentGuideDialog
        // throws, the day stays unmarked and a later call tries again.
        SharedInfoService.getInstance(context).setUserCommentIsExecute(sharedTodayDate, true);
    }

    /**
     * str is the title and str2 is HTML rendered through Html.fromHtml. The dialog is kept in
     * closeDialog so the confirm button can dismiss it.
     */
    public void showProtocolDialog(Context context, String str, String str2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DuiaAlertDialogBackground);
        View inflate = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_protocol_detail, (ViewGroup) null);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(Html.fromHtml(str2));
        ((TextView) inflate.findViewById(R.id.dialog_detail_title)).setText(str);
        ((TextView) inflate.findViewById(R.id.dialog_detail_content)).setText(spannableStringBuilder);
        builder.setView(inflate).setCancelable(true);
        this.closeDialog = builder.show();
        // Back still cancels because setCancelable(true) was set, but a tap outside the dialog
        // does not.
        this.closeDialog.setCanceledOnTouchOutside(false);
        inflate.findViewById(R.id.dialog_btn_detail_confirm).setOnClickListener(new DialogDismissListener());
    }

    /**
     * Runs only when the comment status is 1. The open-count trigger and the duration trigger are
     * independent, so both may fire. The daily flag in showComment keeps the second one from
     * showing the dialog again the same day.
     */
    private void showCommentStrategy(Context context) {
        if (context == null) {
            LogUtil.e("AdApiImpl", "Context is null");
            return;
        }
        if (AdManager.getInstance().getGameCommentStatus() == 1) {
            try {
                int gameCommentShowByOpenCount = AdManager.getInstance().getGameCommentShowByOpenCount();
                int gameCommentShowByDuration = AdManager.getInstance().getGameCommentShowByDuration();
                int i = SharedInfoService.getInstance(context).getAppOpenCount();
                LogUtil.i("AdApiImpl", "showCommentStrategy gameCommentShowByOpenCount=" + gameCommentShowByOpenCount + ", gameCommentShowByDuration=" + gameCommentShowByDuration + ", sharedAppOpenCount=" + i);
                // The check is equality, not at-least, so the dialog is offered only on that exact
                // open count. A value of 0 or less disables this trigger.
                if (gameCommentShowByOpenCount > 0 && gameCommentShowByOpenCount == i) {
                    ((Activity) context).runOnUiThread(new ShowAdRunnable(context));
                }
                if (gameCommentShowByDuration > 0) {
                    // The value is in seconds and is converted to milliseconds, so 30 gives 30000.
                    // Values above 2147483 overflow int to a negative delay. In that case schedule
                    // throws IllegalArgumentException, which the catch below absorbs.
                    new Timer().schedule(new CommentTimerTask(context), gameCommentShowByDuration * 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override // com.dalnezo.sdk.ad.AdApi
    public void initAds(Context context, YmAdParam ymAdParam, YmAdInitListener ymAdInitListener) {
        // A null parameter fails fast, before any field is touched.
        if (ymAdParam == null) {
            throw new NullPointerException("YmAdParam is con't be null");
        }
        try {
            // Stored first so the later init calls can see it even if creating one of the loaders
            // below throws.
            adParam = ymAdParam;
            this.vibrator = (Vibrator) context.getSystemService("vibrator");
            this.bannerContainer = DisplayUtil.createBannerView(context, ymAdParam.getBannerPosition());
            MMAdBanner mMAdBanner = new MMAdBanner(context, ymAdParam.getBannerPosId());
            this.bannerAdView = mMAdBanner;
            mMAdBanner.onCreate();
            MMAdFullScreenInterstitial mMAdFullScreenInterstitial = new MMAdFullScreenInterstitial(context, ymAdParam.getInterstitialPosId());
            this.fullScreenInterstitialAd = mMAdFullScreenInterstitial;
            mMAdFullScreenInterstitial.onCreate();
            MMAdFullScreenInterstitial mMAdFullScreenInterstitial2 = new MMAdFullScreenInterstitial(context, ymAdParam.getVideoInterstitialPosId());
            this.interstitialVideoAdLoader = mMAdFullScreenInterstitial2;
            mMAdFullScreenInterstitial2.onCreate();
            MMAdRewardVideo mMAdRewardVideo = new MMAdRewardVideo(context, ymAdParam.getRewardVideoPosId());
            this.rewardVideoAd2 = mMAdRewardVideo;
            mMAdRewardVideo.onCreate();
            // Success is reported only after all four loaders are created. Any exception is
            // reported as code 500 with its message instead, and loaders created before the
            // failure stay assigned.
            ymAdInitListener.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            ymAdInitListener.onFailed(500, e.getMessage());
        }
    }

    @Override // com.dalnezo.sdk.ad.AdApi
    public void initApplication(Context context) {
        // SettingSp must be initialised before the setBooleanValue and setStringValue writes
        // below.
        SettingSp.getInstance().init(context);
        GameConfig.load();
        SdkBootstrap.init(context);
        // This only switches logging on. A false setting leaves the current value of
        // LogUtil.IS_DEBUG untouched.
        if (GameConfig.isEnableLog()) {
            LogUtil.IS_DEBUG = true;
        }
        if (GameConfig.isEnablePay()) {
            SettingSp.getInstance().setBooleanValue("is_enable_pay", true);
        }
        try {
            // If build throws, the message is only logged and initParam keeps its previous value.
            // On a first run that value is null, and the later getScreenOrientation calls then
            // fail inside their try blocks, so the load is skipped.
            initParam = new YmInitParam.Builder().setEnableLog(GameConfig.isEnableLog()).setEnableAdManager(GameConfig.isEnableAdManager()).setAppId(GameConfig.getAppId()).setAppKey(GameConfig.getAppKey()).setGameCp(GameConfig.getGameCp()).build();
        } catch (Exception e) {
            LogUtil.i("AdApiImpl", e.getMessage());
        }
        if (!TextUtils.isEmpty(GameConfig.getGameCp())) {
            SettingSp.getInstance().setStringValue("game_cp_name", GameConfig.getGameCp());
        }
        AdManager.getInstance().init(context, SDKUtils.getGameCpId(GameConfig.getGameCp()));
        try {
            // AdDefender is started only once the user has accepted the agreement. Any exception
            // is swallowed so application start-up continues.
            if (SDKUtils.isUserAgreeAgreement()) {
                AdDefender.getInstance().init(context);
            }
        } catch (Exception unused) {
        }
        SDKUtils.preInitUmengSDK(context);
        SDKUtils.closeAndroidPDialog();
    }

    @Override // com.dalnezo.sdk.ad.AdApi
    public void initApplication(Context context, YmInitParam ymInitParam, MiSplashEndListener miSplashEndListener) {
        // Fails fast before any global flag is changed.
        if (ymInitParam == null) {
            throw new NullPointerException("YmInitParam is con't be null");
        }
        initParam = ymInitParam;
        if (ymInitParam.isEnableLog()) {
            LogUtil.IS_DEBUG = true;
            TrackingUtils.setDebugMode(true);
        }
        SettingSp.getInstance().init(context);
        SdkBootstrap.init(context);
        // attributionEnabled is static, so once set it stays true for every instance in the
        // process.
        if (ymInitParam.isEnableAttributionAnalytics()) {
            attributionEnabled = true;
            TrackingUtils.setOpenAnalytics(true);
        }
        if (ymInitParam.isEnablePay()) {
            ymInitParam.isEnablePay();
            SettingSp.getInstance().setBooleanValue("is_enable_pay", true);
        }
        if (!TextUtils.isEmpty(ymInitParam.getGameCp())) {
            SettingSp.getInstance().setStringValue("game_cp_name", ymInitParam.getGameCp());
        }
        AdManager.getInstance().init(context, SDKUtils.getGameCpId(ymInitParam.getGameCp()));
        try {
            if (SDKUtils.isUserAgreeAgreement()) {
                AdDefender.getInstance().init(context);
            }
        } catch (Exception unused) {
        }
        SDKUtils.preInitUmengSDK(context);
        SDKUtils.closeAndroidPDialog();
    }

    @Override // com.dalnezo.sdk.ad.AdApi
    public void initDefaultBannerAd(Activity activity) {
        LogUtil.i("AdApiImpl", "预加载Banner广告");
        try {
            FrameLayout frameLayout = this.bannerContainer;
            // Old banner views are removed on the UI thread. Because the removal is posted, it may
            // run after the configuration below has been applied.
            if (frameLayout != null && frameLayout.getChildCount() > 0) {
                activity.runOnUiThread(new ClearBannerRunnable());
            }
            MMAdConfig mMAdConfig = new MMAdConfig();
            this.adConfig = mMAdConfig;
            mMAdConfig.supportDeeplink = true;
            // Requests a 640x320 creative shown in a 600x90 view.
            mMAdConfig.imageWidth = 640;
            mMAdConfig.imageHeight = 320;
            mMAdConfig.viewWidth = 600;
            mMAdConfig.viewHeight = 90;
            mMAdConfig.setBannerContainer(this.bannerContainer);
            this.adConfig.setBannerActivity(activity);
            // The container stays hidden until a banner is shown. If initAds has not created it,
            // this line throws and the catch logs it.
            this.bannerContainer.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.dalnezo.sdk.ad.AdApi
    public void initDefaultInterstitialAd(Activity activity) {
        LogUtil.i("AdApiImpl", "预加载插屏，adPosId=" + adParam.getInterstitialPosId());
        try {
            MMAdConfig mMAdConfig = new MMAdConfig();
            mMAdConfig.supportDeeplink = true;
            mMAdConfig.viewWidth = 450;
            mMAdConfig.viewHeight = 300;
            // An orientation of 1 selects a taller-than-wide 1080x1920 image size. Every other
            // value selects 1920x1080.
            if (initParam.getScreenOrientation() == 1) {
                mMAdConfig.imageHeight = 1920;
                mMAdConfig.imageWidth = 1080;
            } else {
                mMAdConfig.imageHeight = 1080;
                mMAdConfig.imageWidth = 1920;
            }
            mMAdConfig.setInsertActivity(activity);
            this.fullScreenInterstitialAd.load(mMAdConfig, new InterstitialLoadListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.dalnezo.sdk.ad.AdApi
    public void initNativeBannerAd(Activity activity, YmNativeBannerAdListener ymNativeBannerAdListener) {
        LogUtil.i("AdApiImpl", "initNativeBannerAd");
        try {
            this.nativeBannerAd = new NativeBannerAd(activity, adParam, ymNativeBannerAdListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.dalnezo.sdk.ad.AdApi
    public void initNativeFlashAd(Activity activity, YmNativeFlashAdListener ymNativeFlashAdListener) {
        try {
            this.nativeFlashAd = new NativeFlashAd(activity, adParam, ymNativeFlashAdListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.dalnezo.sdk.ad.AdApi
    public void initNativeInterstitialAd(Activity activity, YmNativeInterstitialAdListener ymNativeInterstitialAdListener) {
        try {
            this.nativeInterstitialAd = new NativeInterstitialAd(activity, adParam, ymNativeInterstitialAdListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.dalnezo.sdk.ad.AdApi
    public void initPlatformAdSdk(Context context, YmInitParam ymInitParam, YmInitAdSDKListener ymInitAdSDKListener) {
        // Debug and staging are always off here, whatever log flag ymInitParam carries. The
        // outcome reaches the caller through InitConfigListener.
        MIMOAdSdkConfig build = new MIMOAdSdkConfig.Builder().setDebug(false).setStaging(false).build();
        MiMoNewSdk.init(context, ymInitParam.getAppId(), SDKUtils.getAppName(context), build, new InitConfigListener(this, ymInitAdSDKListener));
    }

    @Override // com.dalnezo.sdk.ad.AdApi
    public void initRewardVideoAd(Activity activity) {
        LogUtil.i("AdApiImpl", "预加载激励视频，adPosId=" + adParam.getRewardVideoPosId());
        try {
            MMAdConfig mMAdConfig = new MMAdConfig();
            mMAdConfig.supportDeeplink = true;
            mMAdConfig.imageHeight = 1920;
            mMAdConfig.imageWidth = 1080;
            mMAdConfig.viewWidth = 1080;
            mMAdConfig.viewHeight = 1920;
            // Each rewarded video grants 5 units of the named reward.
            mMAdConfig.rewardCount = 5;
            mMAdConfig.rewardName = "金币";
            mMAdConfig.userId = "test1234";
            mMAdConfig.setRewardVideoActivity(activity);
            this.rewardVideoAd2.load(mMAdConfig, new RewardVideoListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.dalnezo.sdk.ad.AdApi
    public void initSplashAd(Activity activity, String str) {
        // str is the splash position id. Each call replaces any earlier splashAd.
        MMAdSplash mMAdSplash = new MMAdSplash(activity, str);
        this.splashAd = mMAdSplash;
        mMAdSplash.onCreate();
    }

    @Override // com.dalnezo.sdk.ad.AdApi
    public void initVideoInterstitialAd(Activity activity) {
        LogUtil.i("AdApiImpl", "加载插屏视频");
        try {
            MMAdConfig mMAdConfig = new MMAdConfig();
            mMAdConfig.supportDeeplink = true;
            mMAdConfig.viewWidth = 1080;
            mMAdConfig.viewHeight = 1920;
            if (initParam.getScreenOrientation() == 1) {
                mMAdConfig.imageHeight = 1920;
                mMAdConfig.imageWidth = 1080;
                mMAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            } else {
                mMAdConfig.imageHeight = 1080;
                mMAdConfig.imageWidth = 1920;
                mMAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            }
            mMAdConfig.setInsertActivity(activity);
            this.interstitialVideoAdLoader.load(mMAdConfig, new FullScreenAdListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private Vibrator vibrator;
    private FrameLayout bannerContainer;
    private MMAdConfig adConfig;
    private MMAdSplash splashAd;
    private MMBannerAd bannerAd;
    private MMAdBanner bannerAdView;
    private MMFullScreenInterstitialAd interstitialAd;
    private MMAdFullScreenInterstitial fullScreenInterstitialAd;
    private MMFullScreenInterstitialAd interstitialVideoAd;
    private MMAdFullScreenInterstitial interstitialVideoAdLoader;
    private MMRewardVideoAd rewardVideoAd;
    private MMAdRewardVideo rewardVideoAd2;
    private NativeBannerAd nativeBannerAd;
    private NativeInterstitialAd nativeInterstitialAd;
    private NativeFlashAd nativeFlashAd;
    private NativeSplashAd adapter;
    private static boolean attributionEnabled = false;
    private static YmInitParam initParam = null;
    private AlertDialog closeDialog = null;

    /**
     * This touches the banner view hierarchy, so it must run on the UI thread.
     */
    class ClearBannerRunnable implements Runnable {
        ClearBannerRunnable() {
        }

        @Override // java.lang.Runnable
        public void run() {
            AdApiImpl.this.bannerContainer.removeAllViews();
        }
    }

    /**
     * The container is hidden only when it exists and holds at least one child view.
     */
    class HideBannerRunnable implements Runnable {
        HideBannerRunnable() {
        }

        @Override // java.lang.Runnable
        public void run() {
            if (AdApiImpl.this.bannerContainer != null && AdApiImpl.this.bannerContainer.getChildCount() > 0) {
                AdApiImpl.this.bannerContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

    class LoadInterstitialRunnable implements Runnable {
        LoadInterstitialRunnable() {
        }

        @Override // java.lang.Runnable
        public void run() {
            try {
                AdApiImpl.this.nativeInterstitialAd.load();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class LoadNativeBannerRunnable implements Runnable {
        LoadNativeBannerRunnable() {
        }

        @Override // java.lang.Runnable
        public void run() {
            try {
                AdApiImpl.this.nativeBannerAd.load();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the other load and show runnables it has no catch, so an exception from load reaches
     * the UI thread's looper.
     */
    class LoadNativeRewardRunnable implements Runnable {
        LoadNativeRewardRunnable() {
        }

        @Override // java.lang.Runnable
        public void run() {
            AdApiImpl.this.adapter.load();
        }
    }

    class AdapterLoadRunnable implements Runnable {
        AdapterLoadRunnable() {
        }

        @Override // java.lang.Runnable
        public void run() {
            try {
                AdApiImpl.this.nativeBannerAd.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class AdapterStopRunnable implements Runnable {
        AdapterStopRunnable() {
        }

        @Override // java.lang.Runnable
        public void run() {
            try {
                AdApiImpl.this.nativeFlashAd.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class ProviderLoadRunnable implements Runnable {
        ProviderLoadRunnable() {
        }

        @Override // java.lang.Runnable
        public void run() {
            try {
                AdApiImpl.this.adapter.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class ShowInterstitialRunnable implements Runnable {
        ShowInterstitialRunnable() {
        }

        @Override // java.lang.Runnable
        public void run() {
            try {
                AdApiImpl.this.nativeInterstitialAd.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Exit goes through the game-center SDK, which calls back into ExitListener.
     */
    class ExitRunnable implements Runnable {
        final Activity activity;

        ExitRunnable(AdApiImpl adApiImpl, Activity activity) {
            this.activity = activity;
        }

        @Override // java.lang.Runnable
        public void run() {
            MiCommplatform.getInstance().miAppExit(this.activity, new ExitListener(this));
        }

        class ExitListener implements OnExitListner {
            ExitListener(ExitRunnable exitRunnable) {
            }

            @Override // com.xiaomi.gamecenter.sdk.OnExitListner
            public void onExit(int i) {
                LogUtil.e("AdApiImpl", "onExit errorCode=" + i);
                // Only code 10001 ends the process. Any other code is just logged and the app
                // keeps running. killProcess ends the process without running Activity lifecycle
                // callbacks.
                if (i == 10001) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        }
    }
}
