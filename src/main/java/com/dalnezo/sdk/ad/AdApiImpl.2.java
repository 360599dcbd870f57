package com.dalnezo.sdk.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.unity.MaxUnityPlugin;
import com.scsc.mi.R;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.dalnezo.common.utils.DisplayUtil;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.SDKUtils;
import com.dalnezo.common.utils.TrackingUtils;
import com.dalnezo.common.utils.popwin.FloatUtils;
import com.dalnezo.common.utils.popwin.PopupClickListener;
import com.dalnezo.common.utils.protocol.PrivacyPolicyActivity;
import com.dalnezo.sdk.ad.adapter.NativeBannerAd;
import com.dalnezo.sdk.ad.adapter.NativeFlashAd;
import com.dalnezo.sdk.ad.adapter.NativeInterstitialAd;
import com.dalnezo.sdk.ad.adapter.NativeSplashAd;
import com.dalnezo.sdk.ad.adapter.YmBannerAdListener;
import com.dalnezo.sdk.ad.adapter.YmInterstitialAdListener;
import com.dalnezo.sdk.ad.adapter.YmNativeSplashAdListener;
import com.dalnezo.sdk.ad.adapter.YmRewardVideoAdListener;
import com.dalnezo.sdk.ad.adapter.YmSplashListener;
import com.dalnezo.sdk.ad.adapter.YmVideoInterstitialAdListener;
import com.dalnezo.sdk.api.YmDialogListener;
import com.dalnezo.sdk.api.YmInitParam;
import com.dalnezo.sdk.api.YmLoginListener;
import com.dalnezo.sdk.api.YmRoleData;
import com.dalnezo.sdk.mgr.GameConfig;
import com.dalnezo.sdk.mgr.GiftExchangeListener;
import com.dalnezo.sdk.mgr.GiftExchangeManager;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Routes the game's AdApi calls to the Xiaomi game-center and ad-mediation SDKs, Umeng analytics
 * and the native ad adapters. Most show and hide calls post a Runnable to the UI thread.
 */
public class AdApiImpl implements AdApi {

    private static boolean enableAttributionAnalytics = false;
    private FrameLayout bannerContainer;
    private MMAdSplash splashAd;
    private AlertDialog agreementDialog = null;
    private MMBannerAd bannerAd;
    private MMAdBanner bannerLoader;
    private MMFullScreenInterstitialAd interstitialAd;
    private MMFullScreenInterstitialAd interstitialVideoAd;
    private MMAdRewardVideo rewardVideoAd2;
    private NativeBannerAd nativeBannerAd;
    private NativeSplashAd adapter;
    private NativeFlashAd nativeFlashAd;
    private NativeInterstitialAd nativeInterstitialAd;
    private MMAdFullScreenInterstitial fullScreenInterstitialAd;
    private MMAdConfig adConfig;
    private static YmInitParam initParam = null;

    @Override
    public void onCreate(Context context) {
        //初始化友盟统计
        SDKUtils.initUmengSDK(context);
        //归因分析相关
        try {
            if (initParam != null && initParam.isEnableAttributionAnalytics()) {
                // Tracking starts only when both ext keys are present and map to non-null values.
                // toString() is applied to whatever object is stored under each key.
                if (initParam.getExt() != null && initParam.getExt().size() > 0
                        && initParam.getExt().containsKey("ext_tracking_app_key")
                        && initParam.getExt().containsKey("ext_tracking_channel_id")) {
                    if (initParam.getExt().get("ext_tracking_app_key") != null
                            && initParam.getExt().get("ext_tracking_channel_id") != null) {
                        // onCreate must receive an Activity. A ClassCastException here is caught
                        // below, but the same cast in the permission call after the try block is
                        // not.
                        TrackingUtils.init(((Activity) context).getApplication(),
                                initParam.getExt().get("ext_tracking_app_key").toString(),
                                initParam.getExt().get("ext_tracking_channel_id").toString());
                    }
                }
            }
            if (enableAttributionAnalytics) {
                Timer timer = new Timer();
                // The registration runs once, 15 s (15 * 1000 ms) after start. The task hands the
                // work to the UI thread.
                timer.schedule(new RegisterTrackingTask(this, context), 15 * 1000);
            }
            //评论策略
            SDKUtils.setAppOpenCount(context);
            showCommentStrategy(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        onXmRequestPermission((Activity) context);

    }

    /**
     * A one-shot TimerTask. Only the context is kept, and it must be an Activity.
     */
    class RegisterTrackingTask extends TimerTask {
        final Context context;

        RegisterTrackingTask(AdApiImpl adApiImpl, Context context) {
            this.context = context;
        }

        public void run() {
            ((Activity) this.context).runOnUiThread(new RegisterTrackingRunnable(this));
            this.cancel();
        }

        class RegisterTrackingRunnable implements Runnable {
            RegisterTrackingRunnable(RegisterTrackingTask trackingTask) {
            }

            @Override
            public void run() {
                // The device id is registered as the account id.
                TrackingUtils.setRegisterWithAccountID(TrackingUtils.getDeviceId());
            }
        }


    }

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
            if (interstitialAd != null) {
                interstitialAd.onDestroy();
            }
            // The agreement dialog is dismissed here so its window does not outlive the activity.
            if (agreementDialog != null) {
                agreementDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onXmRequestPermission(Activity activity) {

    }

    /**
     * Returns at once if the user has already agreed. In that case neither onConfirm nor onCancel
     * is called. The context must be an Activity.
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
        CheckBox checkBoxAll = (CheckBox) layout.findViewById(R.id.select_all);
        TextView text6 = (TextView) layout.findViewById(R.id.text6);
        // The href values are not web addresses. Each one is handed to PrivacyClickableSpan to
        // pick the agreement page.
        String info = "我已知晓上述内容及<a href=\"UserAgreement.html\">《用户协议》</a>和<a href=\"PrivacyPolicy.html\">《隐私政策》</a>中的所有条款。";
        Spanned s = Html.fromHtml(info);
        SpannableStringBuilder msp = new SpannableStringBuilder(s);
        URLSpan[] urls = (URLSpan[]) msp.getSpans(0, s.length(), URLSpan.class);
        int urlLenth = urls.length;

        // replace each link with a span that opens the matching agreement page
        for (int i = 0; i < urlLenth; ++i) {
            URLSpan span = urls[i];
            PrivacyClickableSpan clickableSpan = new PrivacyClickableSpan(context, span.getURL());
            int start = msp.getSpanStart(span);
            int end = msp.getSpanEnd(span);
            int flags = msp.getSpanFlags(span);
            // The new span copies the range and flags before the URLSpan is removed, so the link
            // text keeps its place and only the custom click handling remains.
            msp.setSpan(clickableSpan, start, end, flags);
            msp.removeSpan(span);
        }

        text6.setLinksClickable(true);
        // Without LinkMovementMethod the spans would not receive taps.
        text6.setMovementMethod(LinkMovementMethod.getInstance());
        text6.setText(msp);
        TextView noBtn = (TextView) layout.findViewById(R.id.dialog_no);
        noBtn.setClickable(true);
        noBtn.setOnClickListener(new DialogCancelListener(this, listener));
        View yesBtn = layout.findViewById(R.id.dialog_yes);
        yesBtn.setOnClickListener(new AgreeClickListener(checkBoxAll, context, listener));
        // The dialog cannot be cancelled by back or by an outside touch, so one of the two buttons
        // must be pressed.
        builder.setView(layout).setCancelable(false);
        agreementDialog = builder.show();
        agreementDialog.setCanceledOnTouchOutside(false);
        int sources = GameConfig.getScreenOrientation();
        // Orientation 1 uses full width (-1) and wrapped height (-2). Otherwise the width is the
        // shorter screen side plus 400 px, e.g. 1080 + 400 = 1480.
        if (sources == 1) {
            agreementDialog.getWindow().setLayout(-1, -2);
        } else {
            int screenMinWidth = DisplayUtil.getScreenMinWidth(context);
            agreementDialog.getWindow().setLayout(screenMinWidth + 400, -2);
        }
    }

    /**
     * Declining stores "not agreed" and calls onCancel. The dialog itself is left open.
     */
    class DialogCancelListener implements View.OnClickListener {
        final YmDialogListener dialogListener;

        DialogCancelListener(AdApiImpl adApiImpl, YmDialogListener listener) {
            this.dialogListener = listener;
        }

        public void onClick(View view) {
            SDKUtils.setUserAgreeAgreement(false);
            this.dialogListener.onCancel();
        }
    }

    class AgreeClickListener implements View.OnClickListener {
        final CheckBox checkBox;
        final Context context;
        final YmDialogListener dialogListener;

        AgreeClickListener(CheckBox checkBox, Context context, YmDialogListener dialogListener) {
            this.checkBox = checkBox;
            this.context = context;
            this.dialogListener = dialogListener;
        }

        /**
         * Confirming requires the checkbox. Without it, only a toast is shown and the dialog
         * stays.
         */
        public void onClick(View view) {
            if (!this.checkBox.isChecked()) {
                SDKUtils.showToast(this.context, "请阅读并勾选协议！");
            } else {
                if (agreementDialog != null) {
                    agreementDialog.dismiss();
                }

                // Agreement is stored before the SDK calls, so a later privacy check returns early
                // even if those calls fail.
                SDKUtils.setUserAgreeAgreement(true);

                try {
                    // Each SDK call has its own try, so a failure in one does not skip the other
                    // or onConfirm.
                    MiCommplatform.getInstance().onUserAgreed(this.context);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    AdDefender.getInstance().init(context);
                } catch (Exception e) {

                }

                this.dialogListener.onConfirm();
            }

        }
    }

    public class PromptDialogCloseListener implements View.OnClickListener {
        PromptDialogCloseListener() {
        }

        public void onClick(View view) {
            if (promptDialog != null) {
                promptDialog.dismiss();
            }
        }
    }

    @Override
    public void onShowDefaultInterstitialAd(Activity activity, YmInterstitialAdListener listener) {
        LogUtil.i("AdApiImpl", "展示默认插屏");
        activity.runOnUiThread(new InterstitialRunnable(listener, activity));
    }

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

    @Override
    public void onShowNativeInterstitialAd(Activity activity) {
        LogUtil.i("AdApiImpl", "onShowNativeInterstitialAd");
        if (nativeInterstitialAd != null) {
            activity.runOnUiThread(new ReleaseDRunnable2());
        } else {
            LogUtil.e("AdApiImpl", "mYmNativeInterstitialAd is null");
        }
    }

    @Override
    public void onShowDefaultBannerAd(Activity activity, YmBannerAdListener listener) {
        LogUtil.i("AdApiImpl", "展示Banner广告");
    }

    @Override
    public void onShowNativeBannerAd(Activity activity) {
        LogUtil.i("AdApiImpl", "onShowNativeBannerAd");
        if (nativeBannerAd != null) {
            // AdapterLoadRunnable shows the native banner.
            activity.runOnUiThread(new AdapterLoadRunnable());
        } else {
            LogUtil.e("AdApiImpl", "mYmNativeBannerAd is null");
        }
    }

    @Override
    public void onShowNativeFlashAd(Activity activity) {
        LogUtil.i("AdApiImpl", "onShowNativeFlashAd");
        if (nativeFlashAd != null) {
            // AdapterStopRunnable shows the flash ad.
            activity.runOnUiThread(new AdapterStopRunnable());
        } else {
            LogUtil.e("AdApiImpl", "mYmNativeFlashAd is null");
        }
    }

    @Override
    public void onHideNativeFlashAd(Activity activity) {
        LogUtil.i("AdApiImpl", "onHideNativeFlashAd");
        if (nativeFlashAd != null) {
            // AdapterStartRunnable hides the flash ad.
            activity.runOnUiThread(new AdapterStartRunnable());
        }
    }

    @Override
    public void onHideNativeInterstitialAd(Activity activity) {
        LogUtil.i("AdApiImpl", "onHideNativeBannerAd");
        if (nativeInterstitialAd != null) {
            // LoadInterstitialRunnable hides the native interstitial.
            activity.runOnUiThread(new LoadInterstitialRunnable());
        }
    }

    @Override
    public void onHideNativeBannerAd(Activity activity) {
        LogUtil.i("AdApiImpl", "onHideNativeBannerAd");
        if (nativeBannerAd != null) {
            // LoadNativeBannerRunnable hides the native banner.
            activity.runOnUiThread(new LoadNativeBannerRunnable());
        }
    }

    @Override
    public void onHideDefaultBannerAd(Activity activity) {
        LogUtil.i("AdApiImpl", "onHideDefaultBannerAd");
        activity.runOnUiThread(new HideBannerRunnable());
    }

    /**
     * The banner is made INVISIBLE, so it keeps its layout space. Nothing changes when the
     * container is null or empty.
     */
    class HideBannerRunnable implements Runnable {
        public void run() {
            if (bannerContainer != null && bannerContainer.getChildCount() > 0) {
                bannerContainer.setVisibility(View.INVISIBLE);
                return;
            }
        }
    }

    class LoadInterstitialRunnable implements Runnable {
        public void run() {
            try {
                nativeInterstitialAd.hide();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onVibrate(int duration) {
        // Zero means the default of 15 ms. Other values, negatives included, are passed on
        // unchanged.
        if (duration == 0) {
            duration = 15;
        }
        vibrator.vibrate((long) duration);
    }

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

    @Override
    public void onSubmitRoleData(Activity activity, YmRoleData roleData) {

    }

    @Override
    public void onRealNameVerify(Activity activity, String customMsg) {

    }

    /**
     * delay is in seconds, e.g. 3 → 3000 ms. Delayed login runs on the Timer thread, not the UI
     * thread. A delay of 0 or less logs in at once.
     */
    @Override
    public void login(Activity activity, int delay, YmLoginListener listener) {
        if (delay > 0) {
            Timer timer = new Timer();
            timer.schedule(new DelayedLoginTask(activity, listener), (long) (delay * 1000));
        } else {
            this.login(activity, listener);
        }

    }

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


    @Override
    public void login(Activity activity, YmLoginListener listener) {
        // aas is the anti-addiction status from AdManager.
        int aas = AdManager.getInstance().getAntiAddiStatus();

        LogUtil.i("AdApiImpl", "aas=" + aas + ", isValidUser=" + AdDefender.getInstance().isValidUser());
        try {
            // Without prior agreement nothing happens, and the listener is never called.
            // Exceptions are also swallowed without a callback.
            if (SDKUtils.isUserAgreeAgreement()) {
                // When aas is 0 or below, login continues only if the defender is enabled and
                // isValidUser() is false. Otherwise the listener gets -18008.
                if (aas <= 0) {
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

                MiCommplatform.getInstance().miLogin(activity, new LoginProcessListener(this, listener));
            }

        } catch (Exception e) {
        }

    }


    @Override
    public void onShowFloatMenu(Activity activity, float yScale) {
        FloatUtils.addFloat(activity, yScale, new PopupClickHandler(activity));
    }

    class PopupClickHandler implements PopupClickListener {
        final Activity activity;

        PopupClickHandler(Activity activity) {
            this.activity = activity;
        }

        /**
         * Index 0 opens the user agreement and 1 the privacy policy. Other indexes are ignored.
         */
        public void click(int index) {
            if (index == 0) {
                onShowUserAgreement(activity);
            } else if (index == 1) {
                onShowPrivacyPolicy(activity);
            }
        }
    }

    @Override
    public void onExitGame(Activity activity) {
        activity.runOnUiThread(new ExitRunnable(this, activity));
    }

    @Override
    public void onShowVideoInterstitialAd(Activity activity, YmVideoInterstitialAdListener listener) {
        LogUtil.i("AdApiImpl", "展示插屏视频");
        activity.runOnUiThread(new VideoInterstitialRunnable(listener, activity));
    }

    @Override
    public void onGiftExchange(Context context, String inputCode, GiftExchangeListener listener) {
        GiftExchangeManager.getInstance().exchange(context, SDKUtils.getGameCpId(GameConfig.getCpConfig()), inputCode, listener);
    }

    /**
     * The image and view size are fixed at 1080x1920 portrait, and duration is passed as the
     * splash timeout. Load errors are only printed.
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

            this.splashAd.load(splashAdConfig, new SplashAdListenerAdapter(this, ymSplashListener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onShowRewardVideoAd(Activity activity, YmRewardVideoAdListener listener) {
        com.android.boot.ad.AdManager.getInstance().showReward(MaxUnityPlugin::onReward);
    }

    @Override
    public void onShowNativeSplashAd(Activity activity, YmSplashAdParam param, YmNativeSplashAdListener listener) {
        // The adapter is replaced on every call, so a later hide affects only the newest one.
        this.adapter = new NativeSplashAd(activity, param, listener);
        if (activity != null) {
            activity.runOnUiThread(new ProviderLoadRunnable());
        }
    }

    @Override
    public void onHideNativeSplashAd(Activity activity) {
        // Hiding needs both an activity and an adapter created by a previous show.
        if (activity != null && this.adapter != null) {
            activity.runOnUiThread(new LoadNativeRewardRunnable());
        }

    }

    class LoadNativeRewardRunnable implements Runnable {
        public void run() {
            adapter.hide();
        }
    }

    class AdapterStopRunnable implements Runnable {
        public void run() {
            try {
                nativeFlashAd.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    class AdapterStartRunnable implements Runnable {
        public void run() {
            try {
                nativeFlashAd.hide();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    class LoadNativeBannerRunnable implements Runnable {
        public void run() {
            try {
                nativeBannerAd.hide();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    class AdapterLoadRunnable implements Runnable {
        public void run() {
            try {
                nativeBannerAd.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    class ExitRunnable implements Runnable {
        final Activity activity;

        ExitRunnable(AdApiImpl adApiImpl, Activity activity) {
            this.activity = activity;
        }

        public void run() {
            MiCommplatform.getInstance().miAppExit(activity, new ExitListener(this));
        }

        class ExitListener implements OnExitListner {
            ExitListener(ExitRunnable runnable) {
            }

            public void onExit(int code) {
                LogUtil.e("AdApiImpl", "onExit errorCode=" + code);
                // Only code 10001 ends the process. Any other code leaves the game running.
                if (code == 10001) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }

            }
        }
    }

    /**
     * A loaded ad is kept in interstitialVideoAd for a later show. A null ad in a success callback
     * is logged as error -100 and the previous ad is kept.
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
            LogUtil.e("AdApiImpl", "插屏视频加载出错，msg=" + new MMAdError(-100));
        }
    }
}
