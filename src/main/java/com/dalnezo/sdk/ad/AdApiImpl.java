package com.dalnezo.sdk.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Vibrator;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.dalnezo.common.utils.DateUtils;
import com.dalnezo.common.utils.DisplayUtil;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.SDKUtils;
import com.dalnezo.common.utils.SettingSp;
import com.dalnezo.common.utils.TrackingUtils;
import com.dalnezo.common.utils.popwin.FloatUtils;
import com.dalnezo.common.utils.popwin.PopupClickListener;
import com.dalnezo.common.utils.protocol.PrivacyPolicyActivity;
import com.dalnezo.common.utils.service.SharedInfoService;
import com.dalnezo.component.ComDialogListener;
import com.dalnezo.component.YmComponentApi;
import com.dalnezo.sdk.ad.adapter.NativeBannerAd;
import com.dalnezo.sdk.ad.adapter.NativeFlashAd;
import com.dalnezo.sdk.ad.adapter.NativeInterstitialAd;
import com.dalnezo.sdk.ad.adapter.NativeSplashAd;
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
import com.dalnezo.sdk.api.YmAccountInfo;
import com.dalnezo.sdk.api.YmDialogListener;
import com.dalnezo.sdk.api.YmInitAdSDKListener;
import com.dalnezo.sdk.api.YmInitParam;
import com.dalnezo.sdk.api.YmLoginListener;
import com.dalnezo.sdk.api.YmRoleData;
import com.dalnezo.sdk.mgr.GameConfig;
import com.dalnezo.sdk.mgr.GiftExchangeListener;
import com.dalnezo.sdk.mgr.GiftExchangeManager;
import com.dalnezo.sdk.mgr.SdkBootstrap;
import com.scsc.mi.R;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告接口实现类
 *
 * Routes the game's AdApi calls to the Xiaomi game-center and ad-mediation SDKs, Umeng analytics
 * and the native ad adapters. Most show and hide calls post a Runnable to the UI thread.
 */
public class AdApiImpl implements AdApi {
    /**
     * Log tag used by the load and interaction listeners; most other methods pass the same text as
     * a literal.
     */
    private static final String TAG = "AdApiImpl";

    /**
     * Passes the mediation SDK's config-init result on to the game's listener without change; a
     * failure code is forwarded as is.
     */
    class InitConfigListener implements IMediationConfigInitListener {
        final YmInitAdSDKListener initListener;

        InitConfigListener(YmInitAdSDKListener ymInitAdSDKListener) {
            this.initListener = ymInitAdSDKListener;
        }

        @Override // com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener
        public void onFailed(int code) {
            this.initListener.onFailed(code);
        }

        @Override // com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener
        public void onSuccess() {
            this.initListener.onSuccess();
        }
    }

    /**
     * Converts splash callbacks into YmSplashListener calls. An MMAdError with errorCode 5 reaches
     * onError as the string "5" together with its message.
     */
    class SplashAdListenerAdapter implements MMAdSplash.SplashAdInteractionListener {
        final YmSplashListener splashListener;

        SplashAdListenerAdapter(YmSplashListener ymSplashListener) {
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
            this.splashListener.onError(String.valueOf(mMAdError.errorCode), mMAdError.errorMessage);
        }
    }

    /**
     * Lets showCommentStrategy run showComment on the UI thread, which showComment needs because
     * it casts the context to Activity and opens a dialog.
     */
    public class ShowCommentRunnable implements Runnable {
        final Context context;

        ShowCommentRunnable(Context context) {
            this.context = context;
        }

        @Override // java.lang.Runnable
        public void run() {
            AdApiImpl.this.showComment(this.context);
        }
    }

    /**
     * Fired once by the Timer that showCommentStrategy creates, on the Timer's background thread.
     * It hops to the UI thread before showComment runs, and the context must be an Activity for
     * that hop.
     */
    public class CommentTimerTask extends TimerTask {
        final Context context;
        final AdApiImpl adApi = AdApiImpl.this;

        CommentTimerTask(Context context) {
            this.context = context;
        }

        @Override // java.util.TimerTask, java.lang.Runnable
        public void run() {
            ((Activity) this.context).runOnUiThread(new DelayedCommentRunnable());
            // Marks this task as done after its single run so that it never fires again.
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
     * Dismisses whatever dialog closeDialog holds at click time, which is the latest one opened by
     * showProtocolDialog. The null check covers a click that arrives before any dialog was stored.
     */
    public class DialogDismissListener implements View.OnClickListener {
        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            if (AdApiImpl.this.closeDialog != null) {
                AdApiImpl.this.closeDialog.dismiss();
            }
        }
    }

    /**
     * Maps a float-menu item index to a page: 0 opens the user agreement and 1 opens the privacy
     * policy. Any other index does nothing.
     */
    class PopupClickHandler implements PopupClickListener {
        final Activity activity;

        PopupClickHandler(Activity activity) {
            this.activity = activity;
        }

        @Override // com.dalnezo.common.utils.popwin.PopupClickListener
        public void click(int index) {
            if (index == 0) {
                AdApiImpl.this.onShowUserAgreement(this.activity);
            } else if (index == 1) {
                AdApiImpl.this.onShowPrivacyPolicy(this.activity);
            }
        }
    }

    /**
     * Scheduled by onCreate 15 seconds after start when attribution is enabled. It moves to the UI
     * thread and registers the device id as the account id.
     */
    class RegisterTrackingTask extends TimerTask {
        final Context context;

        RegisterTrackingTask(Context context) {
            this.context = context;
        }

        @Override // java.util.TimerTask, java.lang.Runnable
        public void run() {
            ((Activity) this.context).runOnUiThread(new RegisterTrackingRunnable());
            cancel();
        }

        class RegisterTrackingRunnable implements Runnable {
            @Override // java.lang.Runnable
            public void run() {
                TrackingUtils.setRegisterWithAccountID(TrackingUtils.getDeviceId());
            }
        }
    }
    /**
     * Set only by initAds. initDefaultInterstitialAd, initRewardVideoAd and the native ad
     * constructors read it, so initAds must run before them; the log line in
     * initDefaultInterstitialAd reads it outside its try block.
     */
    private static YmAdParam adParam;
    /**
     * Holds the privacy dialog from onCheckPrivacyPolicy so that AgreeClickListener and onDestroy
     * can dismiss it.
     */
    private AlertDialog agreementDialog = null;
    /**
     * Is false while a reward video is on screen and goes back to true when that video is closed,
     * fails or is skipped; setAdIdle can also set it.
     */
    private static boolean adIdle = true;
    /**
     * Reflects the result of the latest reward video load: false after a load error or a null ad,
     * true after a successful load.
     */
    public static boolean adEnabled = true;

    static AlertDialog getAgreementDialog(AdApiImpl adApiImpl) {
        return adApiImpl.agreementDialog;
    }

    static void setAdIdle(boolean idle) {
        adIdle = idle;
    }

    /**
     * Calls showComment directly, so the once-per-day check in showComment still applies.
     */
    static void showCommentDialog(AdApiImpl adApiImpl, Context context) {
        adApiImpl.showComment(context);
    }

    /**
     * Shows the comment guide dialog at most once per day.
     */
    public void showComment(Context context) {
        // Today's date is the key for the once-per-day flag; once the flag is set for that date,
        // every later call on the same day returns here.
        String todayDate = DateUtils.getTodayDate();
        boolean userCommentIsExecute = SharedInfoService.getInstance(context).getUserCommentIsExecute(todayDate);
        LogUtil.i("AdApiImpl", "showComment isExecute=" + userCommentIsExecute);
        if (userCommentIsExecute) {
            return;
        }
        // Read only for the log line below and has no effect on the decision.
        String sharedTodayDate = SharedInfoService.getInstance(context).getTodayDate();
        LogUtil.i("AdApiImpl", "showComment todayDate=" + todayDate + ", sharedTodayDate=" + sharedTodayDate);
        YmComponentApi.showCommentGuideDialog((Activity) context, new GuideCommentListener(context));
        // The flag is set as soon as the dialog is requested, whatever the user then does in it.
        SharedInfoService.getInstance(context).setUserCommentIsExecute(todayDate, true);
    }

    /**
     * content is HTML rendered through Html.fromHtml. The dialog is kept in closeDialog so the
     * confirm button can dismiss it.
     */
    public void showProtocolDialog(Context context, String title, String content) {
        // The dialog is built from R.layout.dialog_protocol_detail with the SDK's dialog style.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DuiaAlertDialogBackground);
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_protocol_detail, null);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(Html.fromHtml(content));
        ((TextView) view.findViewById(R.id.dialog_detail_title)).setText(title);
        ((TextView) view.findViewById(R.id.dialog_detail_content)).setText(spannableStringBuilder);
        // Back-key cancel is allowed here, but the next lines block taps outside the dialog, so
        // only the back key or the confirm button close it.
        builder.setView(view).setCancelable(true);
        this.closeDialog = builder.show();
        this.closeDialog.setCanceledOnTouchOutside(false);
        // The click listener is attached after show(); that works because the button belongs to
        // the inflated view, which the dialog now displays.
        view.findViewById(R.id.dialog_btn_detail_confirm).setOnClickListener(new DialogDismissListener());
    }

    /**
     * Runs only when AdManager reports a comment status of exactly 1, and has two separate
     * triggers. The open-count trigger fires only on an exact match: with a configured count of 3
     * it fires on the third launch but not on the fourth. The duration trigger fires on every
     * launch where the duration is above 0. If both fire on the same day, showComment lets only
     * the first one through because of its daily flag.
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
                int appOpenCount = SharedInfoService.getInstance(context).getAppOpenCount();
                LogUtil.i("AdApiImpl", "showCommentStrategy gameCommentShowByOpenCount=" + gameCommentShowByOpenCount + ", gameCommentShowByDuration=" + gameCommentShowByDuration + ", sharedAppOpenCount=" + appOpenCount);
                if (gameCommentShowByOpenCount > 0 && gameCommentShowByOpenCount == appOpenCount) {
                    ((Activity) context).runOnUiThread(new ShowCommentRunnable(context));
                }
                if (gameCommentShowByDuration > 0) {
                    // The duration is in seconds and becomes milliseconds here, so 30 schedules
                    // the prompt after 30000 ms. The int multiply overflows above about 2147483
                    // seconds.
                    new Timer().schedule(new CommentTimerTask(context), gameCommentShowByDuration * 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null param throws before any state changes. Otherwise each loader is created and then
     * given onCreate, and onSuccess fires only after all four loaders are ready. Any exception
     * along the way reports code 500 with the exception message, and adParam keeps the new value
     * even if a later step fails.
     */
    @Override // com.dalnezo.sdk.ad.AdApi
    public void initAds(Context context, YmAdParam ymAdParam, YmAdInitListener ymAdInitListener) {
        if (ymAdParam == null) {
            throw new NullPointerException("YmAdParam is con't be null");
        }
        try {
            adParam = ymAdParam;
            // Needed by onVibrate; vibrator stays null until this line has run.
            this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // The container sits at the position from the param; initDefaultBannerAd attaches it
            // to the banner config and BannerLoadListener makes it visible.
            this.bannerContainer = DisplayUtil.createBannerView(context, ymAdParam.getBannerPosition());
            this.bannerAdLoader = new MMAdBanner(context, ymAdParam.getBannerPosId());
            this.bannerAdLoader.onCreate();
            this.interstitialAdLoader = new MMAdFullScreenInterstitial(context, ymAdParam.getInterstitialPosId());
            this.interstitialAdLoader.onCreate();
            this.interstitialVideoAdLoader = new MMAdFullScreenInterstitial(context, ymAdParam.getVideoInterstitialPosId());
            this.interstitialVideoAdLoader.onCreate();
            this.rewardVideoAdLoader = new MMAdRewardVideo(context, ymAdParam.getRewardVideoPosId());
            this.rewardVideoAdLoader.onCreate();
            ymAdInitListener.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            ymAdInitListener.onFailed(500, e.getMessage());
        }
    }

    /**
     * This variant reads its settings from GameConfig instead of taking a param. SettingSp is
     * initialised first because the writes further down go through it.
     */
    @Override // com.dalnezo.sdk.ad.AdApi
    public void initApplication(Context context) {
        SettingSp.getInstance().init(context);
        GameConfig.load();
        SdkBootstrap.init(context);
        if (GameConfig.isEnableLog()) {
            LogUtil.IS_DEBUG = true;
        }
        if (GameConfig.isEnablePay()) {
            SettingSp.getInstance().setBooleanValue("is_enable_pay", true);
        }
        try {
            // If building the param throws, the error is only logged and initParam keeps its
            // previous value, which is null on the first call. The interstitial inits and onCreate
            // read initParam later.
            initParam = new YmInitParam.Builder().setEnableLog(GameConfig.isEnableLog()).setEnableAdManager(GameConfig.isEnableAdManager()).setAppId(GameConfig.getAppId()).setAppKey(GameConfig.getAppKey()).setGameCp(GameConfig.getGameCp()).build();
        } catch (Exception e) {
            LogUtil.i("AdApiImpl", e.getMessage());
        }
        if (!TextUtils.isEmpty(GameConfig.getGameCp())) {
            SettingSp.getInstance().setStringValue("game_cp_name", GameConfig.getGameCp());
        }
        // The id passed to AdManager comes from the game cp name through SDKUtils.getGameCpId.
        AdManager.getInstance().init(context, SDKUtils.getGameCpId(GameConfig.getGameCp()));
        try {
            // AdDefender starts here only if the user agreed in an earlier session; otherwise
            // AgreeClickListener starts it after the user agrees. Errors are ignored.
            if (SDKUtils.isUserAgreeAgreement()) {
                AdDefender.getInstance().init(context);
            }
        } catch (Exception unused) {
        }
        // Only the pre-init step runs here; onCreate calls SDKUtils.initUmengSDK for the full
        // setup.
        SDKUtils.preInitUmengSDK(context);
        SDKUtils.closeAndroidPDialog();
    }

    /**
     * The caller supplies all the settings here. Only this variant can turn on attributionEnabled,
     * which onCreate checks before it schedules the tracking registration.
     */
    @Override // com.dalnezo.sdk.ad.AdApi
    public void initApplication(Context context, YmInitParam ymInitParam, MiSplashEndListener miSplashEndListener) {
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
        if (ymInitParam.isEnableAttributionAnalytics()) {
            // Static flag; onCreate reads it to decide whether to schedule RegisterTrackingTask.
            attributionEnabled = true;
            TrackingUtils.setOpenAnalytics(true);
        }
        if (ymInitParam.isEnablePay()) {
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

    /**
     * Prepares the banner config only and does not load an ad; onShowDefaultBannerAd does the load
     * with adConfig. The container must already exist from initAds; a null container throws inside
     * the try and is only printed.
     */
    @Override // com.dalnezo.sdk.ad.AdApi
    public void initDefaultBannerAd(Activity activity) {
        LogUtil.i("AdApiImpl", "预加载Banner广告");
        try {
            if (this.bannerContainer != null && this.bannerContainer.getChildCount() > 0) {
                // The clear is posted to the UI thread, so it may run after the config lines below
                // have finished.
                activity.runOnUiThread(new ClearBannerRunnable());
            }
            MMAdConfig mMAdConfig = new MMAdConfig();
            this.adConfig = mMAdConfig;
            mMAdConfig.supportDeeplink = true;
            // The config asks for a 640x320 image inside a 600x90 view.
            mMAdConfig.imageWidth = 640;
            mMAdConfig.imageHeight = 320;
            mMAdConfig.viewWidth = 600;
            mMAdConfig.viewHeight = 90;
            mMAdConfig.setBannerContainer(this.bannerContainer);
            this.adConfig.setBannerActivity(activity);
            // Stays hidden until BannerLoadListener receives a banner and sets it visible.
            this.bannerContainer.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts an asynchronous load; InterstitialLoadListener stores the result in interstitialAd
     * for onShowDefaultInterstitialAd. The view size is fixed at 450x300 whatever the orientation.
     */
    @Override // com.dalnezo.sdk.ad.AdApi
    public void initDefaultInterstitialAd(Activity activity) {
        LogUtil.i("AdApiImpl", "预加载插屏，adPosId=" + adParam.getInterstitialPosId());
        try {
            MMAdConfig mMAdConfig = new MMAdConfig();
            mMAdConfig.supportDeeplink = true;
            mMAdConfig.viewWidth = 450;
            mMAdConfig.viewHeight = 300;
            // Portrait selects a taller-than-wide 1080x1920 image size. Every other orientation
            // selects 1920x1080.
            if (initParam.getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mMAdConfig.imageHeight = 1920;
                mMAdConfig.imageWidth = 1080;
            } else {
                mMAdConfig.imageHeight = 1080;
                mMAdConfig.imageWidth = 1920;
            }
            mMAdConfig.setInsertActivity(activity);
            // Returns at once; a failed load is only logged, and interstitialAd keeps any earlier
            // ad.
            this.interstitialAdLoader.load(mMAdConfig, new InterstitialLoadListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the adapter with the shared adParam. If construction throws, nativeBannerAd keeps
     * its earlier value, and the show and hide calls act on that value or skip when it is null.
     */
    @Override // com.dalnezo.sdk.ad.AdApi
    public void initNativeBannerAd(Activity activity, YmNativeBannerAdListener ymNativeBannerAdListener) {
        LogUtil.i("AdApiImpl", "initNativeBannerAd");
        try {
            this.nativeBannerAd = new NativeBannerAd(activity, adParam, ymNativeBannerAdListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as initNativeBannerAd, but for nativeFlashAd.
     */
    @Override // com.dalnezo.sdk.ad.AdApi
    public void initNativeFlashAd(Activity activity, YmNativeFlashAdListener ymNativeFlashAdListener) {
        try {
            this.nativeFlashAd = new NativeFlashAd(activity, adParam, ymNativeFlashAdListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as initNativeBannerAd, but for nativeInterstitialAd.
     */
    @Override // com.dalnezo.sdk.ad.AdApi
    public void initNativeInterstitialAd(Activity activity, YmNativeInterstitialAdListener ymNativeInterstitialAdListener) {
        try {
            this.nativeInterstitialAd = new NativeInterstitialAd(activity, adParam, ymNativeInterstitialAdListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the mediation SDK with debug and staging both off and the app name taken from the
     * context. The result reaches the caller through InitConfigListener. ymInitParam must be
     * non-null because getAppId is called on it directly.
     */
    @Override // com.dalnezo.sdk.ad.AdApi
    public void initPlatformAdSdk(Context context, YmInitParam ymInitParam, YmInitAdSDKListener ymInitAdSDKListener) {
        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder().setDebug(false).setStaging(false).build();
        MiMoNewSdk.init(context, ymInitParam.getAppId(), SDKUtils.getAppName(context), config, new InitConfigListener(ymInitAdSDKListener));
    }

    /**
     * The image and view sizes are fixed at 1080x1920 for every orientation.
     * RewardVideoLoadListener stores the loaded ad and updates adEnabled.
     */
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
            // These reward fields are set on the load config as given.
            mMAdConfig.rewardCount = 5;
            mMAdConfig.rewardName = "金币";
            mMAdConfig.userId = "test1234";
            mMAdConfig.setRewardVideoActivity(activity);
            this.rewardVideoAdLoader.load(mMAdConfig, new RewardVideoLoadListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.dalnezo.sdk.ad.AdApi
    public void initSplashAd(Activity activity, String posId) {
        // Each call replaces any earlier splashAd.
        this.splashAd = new MMAdSplash(activity, posId);
        // onShowSplashAd loads through splashAd, so this method must run before it.
        this.splashAd.onCreate();
    }

    /**
     * Uses the same orientation choice as initDefaultInterstitialAd and also sets the matching
     * video orientation. The view is always 1080x1920. VideoInterstitialLoadListener stores the
     * result in interstitialVideoAd.
     */
    @Override // com.dalnezo.sdk.ad.AdApi
    public void initVideoInterstitialAd(Activity activity) {
        LogUtil.i("AdApiImpl", "加载插屏视频");
        try {
            MMAdConfig mMAdConfig = new MMAdConfig();
            mMAdConfig.supportDeeplink = true;
            mMAdConfig.viewWidth = 1080;
            mMAdConfig.viewHeight = 1920;
            if (initParam.getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mMAdConfig.imageHeight = 1920;
                mMAdConfig.imageWidth = 1080;
                mMAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            } else {
                mMAdConfig.imageHeight = 1080;
                mMAdConfig.imageWidth = 1920;
                mMAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            }
            mMAdConfig.setInsertActivity(activity);
            this.interstitialVideoAdLoader.load(mMAdConfig, new VideoInterstitialLoadListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private Vibrator vibrator;
    private FrameLayout bannerContainer;
    private MMAdConfig adConfig;
    private MMAdSplash splashAd;
    /**
     * Set from the first element of each successful banner load and destroyed in onDestroy.
     */
    private MMBannerAd bannerAd;
    private MMAdBanner bannerAdLoader;
    /**
     * Filled by InterstitialLoadListener; a later successful load replaces it, and showing does
     * not clear it.
     */
    private MMFullScreenInterstitialAd interstitialAd;
    private MMAdFullScreenInterstitial interstitialAdLoader;
    private MMFullScreenInterstitialAd interstitialVideoAd;
    private MMAdFullScreenInterstitial interstitialVideoAdLoader;
    /**
     * Filled by RewardVideoLoadListener; a failed load leaves the earlier ad in place.
     */
    private MMRewardVideoAd rewardVideoAd;
    private MMAdRewardVideo rewardVideoAdLoader;
    private NativeBannerAd nativeBannerAd;
    private NativeInterstitialAd nativeInterstitialAd;
    private NativeFlashAd nativeFlashAd;
    /**
     * Replaced by each onShowNativeSplashAd call.
     */
    private NativeSplashAd nativeSplashAd;
    private static boolean attributionEnabled = false;
    /**
     * Static, so both initApplication variants and every instance share the same value.
     */
    private static YmInitParam initParam = null;
    /**
     * Holds the latest protocol dialog for the close listeners to dismiss.
     */
    private AlertDialog closeDialog = null;

    /**
     * Removes the views of an earlier banner before initDefaultBannerAd hands the container to a
     * new config.
     */
    class ClearBannerRunnable implements Runnable {
        @Override // java.lang.Runnable
        public void run() {
            AdApiImpl.this.bannerContainer.removeAllViews();
        }
    }

    /**
     * Only the container's visibility changes, so the loaded bannerAd stays attached. The
     * child-count check leaves an empty container as it is.
     */
    class HideBannerRunnable implements Runnable {
        @Override // java.lang.Runnable
        public void run() {
            if (AdApiImpl.this.bannerContainer != null && AdApiImpl.this.bannerContainer.getChildCount() > 0) {
                AdApiImpl.this.bannerContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Exceptions from the adapter are printed and do not reach the UI thread; the same holds for
     * the other native show and hide runnables that use a try.
     */
    class HideNativeInterstitialRunnable implements Runnable {
        public void run() {
            try {
                nativeInterstitialAd.hide();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    class HideNativeBannerRunnable implements Runnable {
        public void run() {
            try {
                nativeBannerAd.hide();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Closes the native splash ad from the latest onShowNativeSplashAd call.
     */
    class CloseNativeSplashRunnable implements Runnable {

        @Override
        public void run() {
            nativeSplashAd.closeAd();
        }
    }

    /**
     * Load failures are only printed here, and this code does not call the listener.
     */
    class LoadNativeSplashRunnable implements Runnable {

        @Override
        public void run() {
            try {
                nativeSplashAd.loadNativeAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class ShowNativeBannerRunnable implements Runnable {
        @Override // java.lang.Runnable
        public void run() {
            try {
                AdApiImpl.this.nativeBannerAd.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class ShowNativeFlashRunnable implements Runnable {
        @Override // java.lang.Runnable
        public void run() {
            try {
                AdApiImpl.this.nativeFlashAd.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class HideNativeFlashRunnable implements Runnable {
        public void run() {
            try {
                nativeFlashAd.hide();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    class ShowNativeInterstitialRunnable implements Runnable {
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
     * Starts the game-center exit flow on the UI thread.
     */
    class ExitRunnable implements Runnable {
        final Activity activity;

        ExitRunnable(Activity activity) {
            this.activity = activity;
        }

        @Override // java.lang.Runnable
        public void run() {
            MiCommplatform.getInstance().miAppExit(this.activity, new ExitListener());
        }

        class ExitListener implements OnExitListner {
            @Override // com.xiaomi.gamecenter.sdk.OnExitListner
            public void onExit(int errorCode) {
                LogUtil.e("AdApiImpl", "onExit errorCode=" + errorCode);
                // Only error code 10001 kills the process; any other code is logged and the game
                // keeps running.
                if (errorCode == 10001) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        }
    }

    /**
     * The context is cast to Activity more than once, so it must be an Activity. A failure in
     * tracking or comment setup is printed, but the permission hook below still runs because it is
     * outside the try.
     */
    @Override
    public void onCreate(Context context) {
        //初始化友盟统计
        SDKUtils.initUmengSDK(context);
        //归因分析相关
        try {
            if (initParam != null && initParam.isEnableAttributionAnalytics()) {
                // Tracking starts only when both ext keys are present and both values are
                // non-null; the values pass through toString. An ext that holds only
                // ext_tracking_app_key skips tracking init.
                if (initParam.getExt() != null && initParam.getExt().size() > 0
                        && initParam.getExt().containsKey("ext_tracking_app_key")
                        && initParam.getExt().containsKey("ext_tracking_channel_id")) {
                    if (initParam.getExt().get("ext_tracking_app_key") != null
                            && initParam.getExt().get("ext_tracking_channel_id") != null) {
                        TrackingUtils.init(((Activity) context).getApplication(),
                                initParam.getExt().get("ext_tracking_app_key").toString(),
                                initParam.getExt().get("ext_tracking_channel_id").toString());
                    }
                }
            }
            // Only the param variant of initApplication sets this flag.
            if (attributionEnabled) {
                Timer timer = new Timer();
                timer.schedule(new RegisterTrackingTask(context), 15 * 1000);
            }
            //评论策略
            SDKUtils.setAppOpenCount(context);
            // The open count is updated just before this call, so the strategy compares against a
            // count that includes the current launch.
            showCommentStrategy(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        onXmRequestPermission((Activity) context);

    }

    /**
     * Releases the interstitial, banner and video interstitial ads and closes the agreement
     * dialog. All steps share one try, so the first exception skips the remaining ones.
     */
    @Override
    public void onDestroy(Context context) {
        try {
            LogUtil.i("AdApiImpl", "destroy");
            if (interstitialAd != null) {
                interstitialAd.onDestroy();
            }
            if (bannerAd != null) {
                bannerAd.destroy();
            }
            if (interstitialVideoAd != null) {
                interstitialVideoAd.onDestroy();
            }
            if (agreementDialog != null) {
                agreementDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty body; onCreate calls it last.
     */
    @Override
    public void onXmRequestPermission(Activity activity) {

    }

    /**
     * If the user already agreed, this returns without calling the listener, so the listener is
     * called only when the user presses Yes or No.
     */
    @Override
    public void onCheckPrivacyPolicy(Context context, YmDialogListener listener) {
        if (SDKUtils.isUserAgreeAgreement()) {
            return;
        }
        PrivacyManager.getInstance().init(context, SDKUtils.getCpName());
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DuiaAlertDialogBackground);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View layout = inflater.inflate(R.layout.ym_protocol_dialog_layout, null);
        CheckBox checkBoxAll = layout.findViewById(R.id.select_all);
        TextView text6 = layout.findViewById(R.id.text6);
        // The href values must match the strings PrivacyClickableSpan compares against, or a tap
        // on a link does nothing.
        String info = "我已知晓上述内容及<a href=\"UserAgreement.html\">《用户协议》</a>和<a href=\"PrivacyPolicy.html\">《隐私政策》</a>中的所有条款。";
        Spanned s = Html.fromHtml(info);
        SpannableStringBuilder msp = new SpannableStringBuilder(s);
        URLSpan[] urls = msp.getSpans(0, s.length(), URLSpan.class);

        // replace each link with a span that opens the matching agreement page
        for (int i = 0; i < urls.length; ++i) {
            URLSpan span = urls[i];
            PrivacyClickableSpan clickableSpan = new PrivacyClickableSpan(context, span.getURL());
            int start = msp.getSpanStart(span);
            int end = msp.getSpanEnd(span);
            int flags = msp.getSpanFlags(span);
            msp.setSpan(clickableSpan, start, end, flags);
            msp.removeSpan(span);
        }

        text6.setLinksClickable(true);
        text6.setMovementMethod(LinkMovementMethod.getInstance());
        text6.setText(msp);
        TextView noBtn = layout.findViewById(R.id.dialog_no);
        noBtn.setClickable(true);
        // The No button stores disagreement and tells the listener, but it does not dismiss the
        // dialog.
        noBtn.setOnClickListener(new DialogCancelListener(listener));
        View yesBtn = layout.findViewById(R.id.dialog_yes);
        // The Yes button closes the dialog only when the checkbox is ticked; otherwise it shows a
        // toast and keeps the dialog open.
        yesBtn.setOnClickListener(new AgreeClickListener(checkBoxAll, context, listener));
        // With back-key cancel and outside taps both disabled, only the Yes button can dismiss
        // this dialog.
        builder.setView(layout).setCancelable(false);
        agreementDialog = builder.show();
        agreementDialog.setCanceledOnTouchOutside(false);
        // The orientation comes from GameConfig here, not from initParam as in the interstitial
        // loads.
        int orientation = GameConfig.getScreenOrientation();
        // Portrait uses full width and wrapped height. Otherwise the width is the shorter screen
        // side plus 400 px, e.g. 1080 + 400 = 1480.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            agreementDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            int screenMinWidth = DisplayUtil.getScreenMinWidth(context);
            agreementDialog.getWindow().setLayout(screenMinWidth + 400, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Stores disagreement and then calls onCancel; whether to close or re-prompt is left to the
     * caller.
     */
    class DialogCancelListener implements View.OnClickListener {
        final YmDialogListener dialogListener;

        DialogCancelListener(YmDialogListener listener) {
            this.dialogListener = listener;
        }

        public void onClick(View view) {
            SDKUtils.setUserAgreeAgreement(false);
            this.dialogListener.onCancel();
        }
    }

    /**
     * On a ticked checkbox the steps run in this order: dismiss, store agreement, notify the
     * game-center SDK, start AdDefender, call onConfirm. Agreement is stored before onConfirm, so
     * a login started from onConfirm passes the agreement check in login.
     */
    class AgreeClickListener implements View.OnClickListener {
        final CheckBox checkBox;
        final Context context;
        final YmDialogListener dialogListener;

        AgreeClickListener(CheckBox checkBox, Context context, YmDialogListener dialogListener) {
            this.checkBox = checkBox;
            this.context = context;
            this.dialogListener = dialogListener;
        }

        public void onClick(View view) {
            if (!this.checkBox.isChecked()) {
                SDKUtils.showToast(this.context, "请阅读并勾选协议！");
            } else {
                if (agreementDialog != null) {
                    agreementDialog.dismiss();
                }

                SDKUtils.setUserAgreeAgreement(true);

                try {
                    MiCommplatform.getInstance().onUserAgreed(this.context);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Any failure here is ignored, so onConfirm still fires.
                    AdDefender.getInstance().init(context);
                } catch (Exception e) {

                }

                this.dialogListener.onConfirm();
            }

        }
    }

    /**
     * Behaves like DialogDismissListener: it dismisses the dialog in closeDialog, if one is
     * stored.
     */
    public class PromptDialogCloseListener implements View.OnClickListener {
        public void onClick(View view) {
            if (closeDialog != null) {
                closeDialog.dismiss();
            }
        }
    }

    /**
     * InterstitialRunnable reads interstitialAd on the UI thread; if no load has succeeded, the
     * listener gets onError.
     */
    @Override
    public void onShowDefaultInterstitialAd(Activity activity, YmInterstitialAdListener listener) {
        LogUtil.i("AdApiImpl", "展示默认插屏");
        activity.runOnUiThread(new InterstitialRunnable(listener, activity));
    }

    /**
     * Opens PrivacyPolicyActivity in NETWORK load mode; the clickAct value UA selects the user
     * agreement, and onShowPrivacyPolicy passes PP instead.
     */
    @Override
    public void onShowUserAgreement(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, PrivacyPolicyActivity.class);
        intent.putExtra("loadMode", "NETWORK");
        intent.putExtra("clickAct", "UA");
        activity.startActivity(intent);
    }

    @Override
    public void onShowPrivacyPolicy(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("loadMode", "NETWORK");
        intent.putExtra("clickAct", "PP");
        intent.setClass(activity, PrivacyPolicyActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Posts the show only when the adapter exists; otherwise it only logs an error and no listener
     * is told.
     */
    @Override
    public void onShowNativeInterstitialAd(Activity activity) {
        LogUtil.i("AdApiImpl", "onShowNativeInterstitialAd");
        if (nativeInterstitialAd != null) {
            activity.runOnUiThread(new ShowNativeInterstitialRunnable());
        } else {
            LogUtil.e("AdApiImpl", "mYmNativeInterstitialAd is null");
        }
    }

    /**
     * Loads a new banner on every call and shows it from BannerLoadListener when it arrives.
     * initDefaultBannerAd must have built adConfig first.
     */
    @Override
    public void onShowDefaultBannerAd(Activity activity, YmBannerAdListener listener) {
        LogUtil.i("AdApiImpl", "展示Banner广告");
        this.bannerAdLoader.load(this.adConfig, new BannerLoadListener(listener));
    }

    @Override
    public void onShowNativeBannerAd(Activity activity) {
        LogUtil.i("AdApiImpl", "onShowNativeBannerAd");
        if (nativeBannerAd != null) {
            activity.runOnUiThread(new ShowNativeBannerRunnable());
        } else {
            LogUtil.e("AdApiImpl", "mYmNativeBannerAd is null");
        }
    }

    @Override
    public void onShowNativeFlashAd(Activity activity) {
        LogUtil.i("AdApiImpl", "onShowNativeFlashAd");
        if (nativeFlashAd != null) {
            activity.runOnUiThread(new ShowNativeFlashRunnable());
        } else {
            LogUtil.e("AdApiImpl", "mYmNativeFlashAd is null");
        }
    }

    @Override
    public void onHideNativeFlashAd(Activity activity) {
        LogUtil.i("AdApiImpl", "onHideNativeFlashAd");
        if (nativeFlashAd != null) {
            activity.runOnUiThread(new HideNativeFlashRunnable());
        }
    }

    @Override
    public void onHideNativeInterstitialAd(Activity activity) {
        LogUtil.i("AdApiImpl", "onHideNativeBannerAd");
        if (nativeInterstitialAd != null) {
            activity.runOnUiThread(new HideNativeInterstitialRunnable());
        }
    }

    @Override
    public void onHideNativeBannerAd(Activity activity) {
        LogUtil.i("AdApiImpl", "onHideNativeBannerAd");
        if (nativeBannerAd != null) {
            activity.runOnUiThread(new HideNativeBannerRunnable());
        }
    }

    /**
     * Hides only the container; bannerAd stays loaded and is not destroyed.
     */
    @Override
    public void onHideDefaultBannerAd(Activity activity) {
        LogUtil.i("AdApiImpl", "onHideDefaultBannerAd");
        activity.runOnUiThread(new HideBannerRunnable());
    }

    /**
     * A duration of 0 becomes 15 ms, and any other value, negative ones included, is passed
     * through unchanged. vibrator is set only by initAds.
     */
    @Override
    public void onVibrate(int duration) {
        if (duration == 0) {
            duration = 15;
        }
        vibrator.vibrate(duration);
    }

    /**
     * The label becomes the only key of the event map, with value 1. For example,
     * ("event_guide_comment", "guide_comment_show_count") sends {guide_comment_show_count=1}. A
     * null or empty label sends nothing.
     */
    @Override
    public void onEventAnalytics(Context context, String eventId, String eventLabel) {
        HashMap<String, Object> map = new HashMap<>();

        try {
            if (!TextUtils.isEmpty(eventLabel)) {
                map.put(eventLabel, 1);
                MobclickAgent.onEventObject(context, eventId, map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing; the role data is not forwarded anywhere.
     */
    @Override
    public void onSubmitRoleData(Activity activity, YmRoleData roleData) {

    }

    @Override
    public void onRealNameVerify(Activity activity, String customMsg) {

    }

    /**
     * delay is in seconds, so 3 runs login after 3000 ms. The delayed login runs on the Timer's
     * thread, not the UI thread.
     */
    @Override
    public void login(Activity activity, int delay, YmLoginListener listener) {
        if (delay > 0) {
            Timer timer = new Timer();
            timer.schedule(new DelayedLoginTask(activity, listener), delay * 1000);
        } else {
            this.login(activity, listener);
        }

    }

    /**
     * Runs the two-argument login once after the delay and then cancels itself.
     */
    class DelayedLoginTask extends TimerTask {
        final Activity activity;
        final YmLoginListener loginListener;

        DelayedLoginTask(Activity activity, YmLoginListener loginListener) {
            this.activity = activity;
            this.loginListener = loginListener;
        }

        public void run() {
            AdApiImpl.this.login(activity, this.loginListener);
            this.cancel();
        }
    }


    /**
     * Nothing happens unless the user has agreed to the terms; in that case the listener is never
     * called. Any exception is swallowed without a callback. On the normal path the result arrives
     * through LoginProcessCallback.
     */
    @Override
    public void login(Activity activity, YmLoginListener listener) {
        int antiAddiStatus = AdManager.getInstance().getAntiAddiStatus();

        LogUtil.i("AdApiImpl", "aas=" + antiAddiStatus + ", isValidUser=" + AdDefender.getInstance().isValidUser());
        try {
            if (SDKUtils.isUserAgreeAgreement()) {
                // When the anti-addiction status is 0 or below, login continues only if the
                // defender is enabled and isValidUser() is false. Otherwise the listener gets -18008.
                if (antiAddiStatus <= 0) {
                    boolean enableDefender = AdManager.getInstance().enableDefender();

                    if (!enableDefender) {
                        listener.onFailed(-18008, "网络错误");
                        return;
                    }
                    if (AdDefender.getInstance().isValidUser()) {
                        listener.onFailed(-18008, "网络错误");
                        return;
                    }
                }

                MiCommplatform.getInstance().miLogin(activity, new LoginProcessCallback(listener));
            }

        } catch (Exception e) {
        }

    }


    @Override
    public void onShowFloatMenu(Activity activity, float yScale) {
        // Menu clicks go to PopupClickHandler, which opens the agreement pages.
        FloatUtils.addFloat(activity, yScale, new PopupClickHandler(activity));
    }

    @Override
    public void onExitGame(Activity activity) {
        activity.runOnUiThread(new ExitRunnable(activity));
    }

    @Override
    public void onShowVideoInterstitialAd(Activity activity, YmVideoInterstitialAdListener listener) {
        LogUtil.i("AdApiImpl", "展示插屏视频");
        // VideoInterstitialRunnable reads interstitialVideoAd on the UI thread and reports onError
        // if no load has succeeded.
        activity.runOnUiThread(new VideoInterstitialRunnable(listener, activity));
    }

    @Override
    public void onGiftExchange(Context context, String inputCode, GiftExchangeListener listener) {
        // The cp id here comes from GameConfig.getCpConfig, while the init methods use getGameCp.
        GiftExchangeManager.getInstance().exchange(context, SDKUtils.getGameCpId(GameConfig.getCpConfig()), inputCode, listener);
    }

    /**
     * Loads and shows the splash through the splashAd created by initSplashAd. duration is passed
     * straight into splashAdTimeOut. If splashAd is null, the exception is printed and the
     * listener is not called.
     */
    @Override
    public void onShowSplashAd(Activity activity, ViewGroup container, int duration, YmSplashListener ymSplashListener) {
        try {
            MMAdConfig splashAdConfig = new MMAdConfig();

            splashAdConfig.supportDeeplink = true;
            splashAdConfig.imageHeight = 1920;
            splashAdConfig.imageWidth = 1080;
            splashAdConfig.viewWidth = 1080;
            splashAdConfig.viewHeight = 1920;
            splashAdConfig.splashAdTimeOut = duration;
            splashAdConfig.setSplashActivity(activity);
            splashAdConfig.setSplashContainer(container);

            this.splashAd.load(splashAdConfig, new SplashAdListenerAdapter(ymSplashListener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onShowRewardVideoAd(Activity activity, YmRewardVideoAdListener listener) {
        // Passes the listener's onReward as a method reference to the com.android.boot AdManager,
        // which is the only callback this method forwards.
        com.android.boot.ad.AdManager.getInstance().showReward(listener::onReward);
    }

    @Override
    public void onShowNativeSplashAd(Activity activity, YmSplashAdParam param, YmNativeSplashAdListener listener) {
        // The native splash ad is replaced on every call, so a later hide affects only the newest one.
        this.nativeSplashAd = new NativeSplashAd(activity, param, listener);
        // The adapter is created even for a null activity, but a load is posted only when there is
        // an activity to post to.
        if (activity != null) {
            activity.runOnUiThread(new LoadNativeSplashRunnable());
        }
    }

    @Override
    public void onHideNativeSplashAd(Activity activity) {
        // Hiding needs both an activity and a native splash ad created by a previous show.
        if (activity != null && this.nativeSplashAd != null) {
            activity.runOnUiThread(new CloseNativeSplashRunnable());
        }

    }

    /**
     * Load errors are only logged; a successful load replaces interstitialVideoAd.
     */
    class VideoInterstitialLoadListener implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener {
        @Override
        public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
            LogUtil.e("AdApiImpl", "插屏视频加载出错，code=" + mmAdError.errorCode + ", msg=" + mmAdError.errorMessage);
        }

        @Override
        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            if (mmFullScreenInterstitialAd != null) {
                LogUtil.i("AdApiImpl", "插屏视频加载成功");
                interstitialVideoAd = mmFullScreenInterstitialAd;
                return;
            }
            // A null ad counts as a failure and is logged with an MMAdError built from -100; the
            // field keeps its earlier value.
            LogUtil.e("AdApiImpl", "插屏视频加载出错，msg=" + new MMAdError(-100));
        }
    }

    /**
     * Only the first banner in the list is used. An empty or null list, or a null first element,
     * reports onError instead of onShow.
     */
    class BannerLoadListener implements MMAdBanner.BannerAdListener {
        final YmBannerAdListener listener;

        BannerLoadListener(YmBannerAdListener ymBannerAdListener) {
            this.listener = ymBannerAdListener;
        }

        @Override
        public void onBannerAdLoadError(MMAdError mMAdError) {
            LogUtil.e(TAG, "Banner加载出错" + mMAdError.errorMessage);
            this.listener.onError("Banner加载出错" + mMAdError.errorMessage);
        }

        @Override
        public void onBannerAdLoaded(List<MMBannerAd> list) {
            if (list == null || list.size() <= 0) {
                this.listener.onError("Banner广告对象未初始化");
                return;
            }
            LogUtil.i(TAG, "Banner加载成功");
            // Stored so that onDestroy can destroy it.
            bannerAd = list.get(0);
            if (bannerAd != null) {
                bannerAd.show(new BannerActionListener());
                if (bannerContainer != null) {
                    // Undoes the INVISIBLE set in initDefaultBannerAd so the banner can be seen.
                    bannerContainer.setVisibility(View.VISIBLE);
                }
                return;
            }
            this.listener.onError("Banner广告对象未初始化");
        }

        /**
         * Forwards each banner action to the game's listener; render failures carry the code and
         * message inside the text.
         */
        class BannerActionListener implements MMBannerAd.AdBannerActionListener {
            @Override
            public void onAdClicked() {
                LogUtil.i(TAG, "Banner被点击");
                BannerLoadListener.this.listener.onClicked();
            }

            @Override
            public void onAdDismissed() {
                LogUtil.i(TAG, "Banner被关闭");
                BannerLoadListener.this.listener.onClosed();
            }

            @Override
            public void onAdRenderFail(int errCode, String errMsg) {
                LogUtil.e(TAG, "Banner出错，code=" + errCode + ", msg=" + errMsg);
                BannerLoadListener.this.listener.onRenderFail("Banner出错，code=" + errCode + ", msg=" + errMsg);
            }

            @Override
            public void onAdShow() {
                LogUtil.i(TAG, "Banner展示");
                BannerLoadListener.this.listener.onShow();
            }
        }
    }

    /**
     * Shows the cached video interstitial. The field is not cleared after showing, so a repeated
     * show uses the same object until a new load replaces it.
     */
    class VideoInterstitialRunnable implements Runnable {
        final Activity activity;
        final YmVideoInterstitialAdListener listener;

        VideoInterstitialRunnable(YmVideoInterstitialAdListener ymVideoInterstitialAdListener, Activity activity) {
            this.listener = ymVideoInterstitialAdListener;
            this.activity = activity;
        }

        @Override
        public void run() {
            try {
                if (interstitialVideoAd == null) {
                    listener.onError("插屏视频广告对象未初始化");
                    return;
                }
                // The listener is attached before showAd so the show and close callbacks reach the
                // game's listener.
                interstitialVideoAd.setInteractionListener(new VideoInterstitialInteractionListener());
                interstitialVideoAd.showAd(this.activity);
            } catch (Exception e) {
                // Any exception thrown during setup or show reaches the listener as the generic
                // text "sdk error".
                listener.onError("sdk error");
                e.printStackTrace();
            }
        }

        class VideoInterstitialInteractionListener implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
            @Override
            public void onAdClicked(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {
                LogUtil.i(TAG, "插屏视频被点击");
                VideoInterstitialRunnable.this.listener.onClicked();
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {
                LogUtil.i(TAG, "插屏视频被关闭");
                VideoInterstitialRunnable.this.listener.onClosed();
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd mMFullScreenInterstitialAd, int errCode, String errMsg) {
                LogUtil.e(TAG, "插屏视频出错， code=" + errCode + ", msg=" + errMsg);
                VideoInterstitialRunnable.this.listener.onRenderFail("插屏视频出错， code=" + errCode + ", msg=" + errMsg);
            }

            @Override
            public void onAdShown(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {
                LogUtil.i(TAG, "插屏视频展示");
                VideoInterstitialRunnable.this.listener.onShow();
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {
                LogUtil.i(TAG, "插屏视频播放完成");
                VideoInterstitialRunnable.this.listener.onVideoComplete();
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {
                LogUtil.i(TAG, "插屏视频用户点击跳过");
                VideoInterstitialRunnable.this.listener.onVideoSkipped();
            }
        }
    }

    /**
     * Stores the loaded ad for InterstitialRunnable; a load error is only logged and keeps any
     * earlier ad.
     */
    class InterstitialLoadListener implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener {
        @Override
        public void onFullScreenInterstitialAdLoadError(MMAdError mMAdError) {
            LogUtil.e(TAG, "插屏加载出错，code=" + mMAdError.errorCode + ", msg=" + mMAdError.errorMessage);
        }

        @Override
        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {
            if (mMFullScreenInterstitialAd == null) {
                LogUtil.e(TAG, "插屏加载出错，msg=" + new MMAdError(-100));
                return;
            }
            LogUtil.i(TAG, "插屏加载成功, ExpireTime=" + mMFullScreenInterstitialAd.getExpireTime());
            interstitialAd = mMFullScreenInterstitialAd;
        }
    }

    /**
     * Same flow as VideoInterstitialRunnable, but for interstitialAd.
     */
    class InterstitialRunnable implements Runnable {
        final Activity activity;
        final YmInterstitialAdListener listener;

        InterstitialRunnable(YmInterstitialAdListener ymInterstitialAdListener, Activity activity) {
            this.listener = ymInterstitialAdListener;
            this.activity = activity;
        }

        @Override
        public void run() {
            try {
                if (interstitialAd == null) {
                    this.listener.onError("插屏广告对象未初始化");
                    return;
                }
                interstitialAd.setInteractionListener(new InterstitialInteractionListener());
                interstitialAd.showAd(this.activity);
            } catch (Exception e) {
                this.listener.onError("sdk error");
                e.printStackTrace();
            }
        }

        class InterstitialInteractionListener implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
            @Override
            public void onAdClicked(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {
                LogUtil.i(TAG, "插屏被点击");
                InterstitialRunnable.this.listener.onClicked();
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {
                LogUtil.i(TAG, "插屏被关闭");
                InterstitialRunnable.this.listener.onClosed();
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd mMFullScreenInterstitialAd, int errCode, String errMsg) {
                LogUtil.e(TAG, "插屏出错， code=" + errCode + ", msg=" + errMsg);
                InterstitialRunnable.this.listener.onRenderFail("插屏出错， code=" + errCode + ", msg=" + errMsg);
            }

            @Override
            public void onAdShown(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {
                LogUtil.i(TAG, "插屏展示");
                InterstitialRunnable.this.listener.onShow();
            }

            /**
             * For this ad type, video complete and skip are only logged and not passed to the
             * listener.
             */
            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {
                LogUtil.i(TAG, "插屏播放完成");
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {
                LogUtil.i(TAG, "插屏用户点击跳过");
            }
        }
    }

    /**
     * A null rewardVideoAd throws inside the try and reports "sdk error".
     */
    class RewardVideoRunnable implements Runnable {
        final Activity activity;
        final YmRewardVideoAdListener listener;

        RewardVideoRunnable(YmRewardVideoAdListener ymRewardVideoAdListener, Activity activity) {
            this.listener = ymRewardVideoAdListener;
            this.activity = activity;
        }

        @Override
        public void run() {
            try {
                rewardVideoAd.setInteractionListener(new RewardVideoInteractionListener());
                rewardVideoAd.showAd(this.activity);
            } catch (Exception e) {
                this.listener.onError("sdk error");
                e.printStackTrace();
            }
        }

        /**
         * Besides forwarding each event, this listener updates adIdle: false on show and true on
         * close, error or skip.
         */
        class RewardVideoInteractionListener implements MMRewardVideoAd.RewardVideoAdInteractionListener {
            @Override
            public void onAdClicked(MMRewardVideoAd mMRewardVideoAd) {
                LogUtil.i(TAG, "激励视频被点击");
                RewardVideoRunnable.this.listener.onClicked();
            }

            @Override
            public void onAdClosed(MMRewardVideoAd mMRewardVideoAd) {
                LogUtil.i(TAG, "激励视频被关闭");
                adIdle = true;
                RewardVideoRunnable.this.listener.onClosed();
            }

            @Override
            public void onAdError(MMRewardVideoAd mMRewardVideoAd, MMAdError mMAdError) {
                LogUtil.e(TAG, "激励视频播放出错, msg=" + mMAdError.toString());
                adIdle = true;
                RewardVideoRunnable.this.listener.onError("激励视频播放出错, msg=" + mMAdError.toString());
            }

            @Override
            public void onAdReward(MMRewardVideoAd mMRewardVideoAd, MMAdReward mMAdReward) {
                LogUtil.i(TAG, "激励视频达成奖励条件");
                RewardVideoRunnable.this.listener.onReward();
            }

            @Override
            public void onAdShown(MMRewardVideoAd mMRewardVideoAd) {
                LogUtil.i(TAG, "激励视频展示");
                adIdle = false;
                RewardVideoRunnable.this.listener.onShow();
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mMRewardVideoAd) {
                LogUtil.i(TAG, "激励视频播放完成");
                RewardVideoRunnable.this.listener.onVideoComplete();
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mMRewardVideoAd) {
                adIdle = true;
                LogUtil.i(TAG, "激励视频用户点击跳过");
                RewardVideoRunnable.this.listener.onVideoSkipped();
            }
        }
    }

    /**
     * Each dialog callback sends one analytics event under event_guide_comment with its own count
     * label through onEventAnalytics.
     */
    public class GuideCommentListener implements ComDialogListener {
        final Context context;

        GuideCommentListener(Context context) {
            this.context = context;
        }

        @Override
        public void onCancel() {
            LogUtil.i(TAG, "引导评论-残忍拒绝");
            AdApiImpl.this.onEventAnalytics(this.context, "event_guide_comment", "guide_comment_cancel_count");
        }

        @Override
        public void onClose() {
            LogUtil.i(TAG, "引导评论-关闭窗口");
            AdApiImpl.this.onEventAnalytics(this.context, "event_guide_comment", "guide_comment_close_count");
        }

        @Override
        public void onConfirm() {
            LogUtil.i(TAG, "引导评论-去好评");
            AdApiImpl.this.onEventAnalytics(this.context, "event_guide_comment", "guide_comment_confirm_count");
        }

        @Override
        public void onShow() {
            LogUtil.i(TAG, "引导评论-弹窗展示");
            AdApiImpl.this.onEventAnalytics(this.context, "event_guide_comment", "guide_comment_show_count");
        }
    }

    /**
     * Same effect as DialogCancelListener: it stores disagreement and calls onCancel.
     */
    class DisagreeClickListener implements View.OnClickListener {
        final YmDialogListener dialogListener;

        DisagreeClickListener(YmDialogListener ymDialogListener) {
            this.dialogListener = ymDialogListener;
        }

        @Override
        public void onClick(View view) {
            SDKUtils.setUserAgreeAgreement(false);
            this.dialogListener.onCancel();
        }
    }

    /**
     * Holds the context and href of one agreement link so that a tap opens the matching in-app
     * page.
     */
    class PrivacyClickableSpan extends ClickableSpan {
        final Context context;
        final String url;

        PrivacyClickableSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            // url is the link's href from onCheckPrivacyPolicy. Other hrefs do nothing.
            // The context must be an Activity for the cast.
            if ("UserAgreement.html".equals(this.url)) {
                AdApiImpl.this.onShowUserAgreement((Activity) this.context);
            } else if ("PrivacyPolicy.html".equals(this.url)) {
                AdApiImpl.this.onShowPrivacyPolicy((Activity) this.context);
            }
        }
    }

    /**
     * Keeps adEnabled in step with the latest load result. After a successful load followed by a
     * failed one, adEnabled is false while rewardVideoAd still holds the earlier ad.
     */
    class RewardVideoLoadListener implements MMAdRewardVideo.RewardVideoAdListener {


        @Override
        public void onRewardVideoAdLoadError(MMAdError mMAdError) {
            adEnabled = false;
            LogUtil.e(TAG, "激励视频加载出错，code=" + mMAdError.errorCode + ", msg=" + mMAdError.errorMessage);
        }

        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd mMRewardVideoAd) {
            boolean load = true;
            if (mMRewardVideoAd != null) {
                rewardVideoAd = mMRewardVideoAd;
            } else {
                load = false;
                LogUtil.e(TAG, "激励视频加载出错，msg=" + new MMAdError(-100));
            }
            adEnabled = load;
        }
    }

    /**
     * Maps the game-center login result: 0 wraps the uid, session id and nickname in
     * YmAccountInfo. -12 and -102 keep their codes, and -18006 calls nothing. Any other code, for
     * example 5, becomes onFailed(-1).
     */
    public class LoginProcessCallback implements OnLoginProcessListener {

        final YmLoginListener loginListener;

        LoginProcessCallback(YmLoginListener loginListener) {
            this.loginListener = loginListener;
        }

        @Override
        public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
            switch (code) {
                case -18006:
                    // this result is ignored
                    break;
                case 0:
                    loginListener.onSuccess(new YmAccountInfo(miAccountInfo.getUid(), miAccountInfo.getSessionId(), miAccountInfo.getNikename()));
                    break;
                case -12:
                    loginListener.onFailed(-12, "取消登录");
                    break;
                case -102:
                    loginListener.onFailed(-102, "登陆失败");
                    break;
                default:
                    loginListener.onFailed(-1, "登录失败");
                    break;
            }
        }
    }
}
