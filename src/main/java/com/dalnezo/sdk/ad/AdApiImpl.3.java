package com.dalnezo.sdk.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.SDKUtils;
import com.dalnezo.common.utils.TrackingUtils;
import com.dalnezo.common.utils.popwin.PopupClickListener;
import com.dalnezo.component.ComDialogListener;
import com.dalnezo.sdk.ad.adapter.NativeBannerAd;
import com.dalnezo.sdk.ad.adapter.NativeFlashAd;
import com.dalnezo.sdk.ad.adapter.NativeInterstitialAd;
import com.dalnezo.sdk.ad.adapter.NativeSplashAd;
import com.dalnezo.sdk.ad.adapter.YmBannerAdListener;
import com.dalnezo.sdk.ad.adapter.YmInterstitialAdListener;
import com.dalnezo.sdk.ad.adapter.YmRewardVideoAdListener;
import com.dalnezo.sdk.ad.adapter.YmVideoInterstitialAdListener;
import com.dalnezo.sdk.api.YmDialogListener;
import com.dalnezo.sdk.api.YmInitAdSDKListener;
import com.dalnezo.sdk.api.YmInitParam;
import java.util.List;
import java.util.TimerTask;

public class AdApiImpl implements AdApi {
    private static final String TAG = "AdApiImpl";

    /**
     * These statics are shared by every AdApiImpl instance in the process.
     */
    private static boolean attributionEnabled = false;

    private static YmInitParam initParam = null;//初始化参数
    private static YmAdParam adParam = null;//广告参数
    private static boolean adIdle = true;


    /**
     * Public and static, so code outside this class can turn ads on or off for all instances.
     */
    public static boolean adEnabled = true;

    private MMAdConfig adConfig;

    private FrameLayout bannerContainer;//广告容器
    //adapter
    private NativeSplashAd adapter;
    private NativeBannerAd nativeBannerAd;
    private NativeInterstitialAd nativeInterstitialAd;
    private NativeFlashAd nativeFlashAd;

    //Loader or Ad
    private MMAdSplash splashAd;
    private MMBannerAd bannerAd;
    private MMAdBanner bannerAdView;
    private MMRewardVideoAd rewardVideoAd;
    private MMAdRewardVideo rewardVideoAd2;
    private MMFullScreenInterstitialAd interstitialAd;
    private MMAdFullScreenInterstitial fullScreenInterstitialAd;
    private MMFullScreenInterstitialAd interstitialVideoAd;
    private MMAdFullScreenInterstitial interstitialVideoAdLoader;

    private AlertDialog agreementDialog = null;
    private AlertDialog closeDialog = null;



    /**
     * Despite its name, this only closes the ad of the NativeSplashAd adapter. It loads nothing.
     */
    class LoadNativeRewardRunnable implements Runnable {

        @Override
        public void run() {
            adapter.closeAd();
        }
    }

    class ProviderLoadRunnable implements Runnable {

        @Override
        public void run() {
            // Exceptions from the native adapters are caught and printed, so a failing adapter
            // does not break the thread that runs these tasks.
            try {
                adapter.loadNativeAd2();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class LoadNativeBannerRunnable implements Runnable {

        @Override
        public void run() {
            try {
                nativeBannerAd.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class AdapterStartRunnable implements Runnable {

        @Override
        public void run() {
            try {
                nativeFlashAd.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class AdapterStopRunnable implements Runnable {

        @Override
        public void run() {
            try {
                nativeFlashAd.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Despite its name, this stops the native banner. It does not load it.
     */
    class AdapterLoadRunnable implements Runnable {

        @Override
        public void run() {
            try {
                nativeBannerAd.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class StopInterstitialRunnable implements Runnable {

        @Override
        public void run() {
            try {
                nativeInterstitialAd.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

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
            // An empty or null list is reported as an error. When there is more than one banner,
            // only the first is used.
            if (list == null || list.size() <= 0) {
                this.listener.onError("Banner广告对象未初始化");
                return;
            }
            LogUtil.i(TAG, "Banner加载成功");
            bannerAd = list.get(0);
            if (bannerAd != null) {
                bannerAd.show(new BannerActionListener());
                // The banner is shown even without a container. The container is made visible only
                // when one has been set.
                if (bannerContainer != null) {
                    bannerContainer.setVisibility(View.VISIBLE);
                }
                return;
            }
            this.listener.onError("Banner广告对象未初始化");
        }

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

            /**
             * Render failures go to onRenderFail, not onError, so callers can tell a failed render
             * from a failed load.
             */
            @Override
            public void onAdRenderFail(int i, String str) {
                LogUtil.e(TAG, "Banner出错，code=" + i + ", msg=" + str);
                YmBannerAdListener ymBannerAdListener = BannerLoadListener.this.listener;
                ymBannerAdListener.onRenderFail("Banner出错，code=" + i + ", msg=" + str);
            }

            @Override
            public void onAdShow() {
                LogUtil.i(TAG, "Banner展示");
                BannerLoadListener.this.listener.onShow();
            }
        }
    }

    /**
     * 隐藏banner
     */
    class HideBannerRunnable implements Runnable {

        HideBannerRunnable() {
        }

        @Override
        public void run() {
            // With no banner child there is nothing to hide. INVISIBLE keeps the container's
            // layout space, unlike GONE.
            if (bannerContainer == null || bannerContainer.getChildCount() <= 0) {
                return;
            }
            bannerContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * banner信息移除
     */
    class ClearBannerRunnable implements Runnable {

        ClearBannerRunnable() {
        }

        @Override
        public void run() {
            bannerContainer.removeAllViews();
        }
    }

    /**
     * Passes the mediation SDK's init result through unchanged, including the failure code.
     */
    class InitConfigListener implements IMediationConfigInitListener {
        final YmInitAdSDKListener initListener;

        InitConfigListener(AdApiImpl adApiImpl, YmInitAdSDKListener ymInitAdSDKListener) {
            this.initListener = ymInitAdSDKListener;
        }

        @Override
        public void onFailed(int i) {
            this.initListener.onFailed(i);
        }


        @Override
        public void onSuccess() {
            this.initListener.onSuccess();
        }
    }

    class LoadInterstitialRunnable implements Runnable {
        LoadInterstitialRunnable() {
        }

        @Override
        public void run() {
            try {
                nativeInterstitialAd.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    class VideoInterstitialRunnable implements Runnable {
        final Activity activity;
        final YmVideoInterstitialAdListener listener;

        VideoInterstitialRunnable(YmVideoInterstitialAdListener ymVideoInterstitialAdListener, Activity activity2) {
            this.listener = ymVideoInterstitialAdListener;
            this.activity = activity2;
        }

        @Override
        public void run() {
            try {
                // The video interstitial must already be loaded into interstitialVideoAd. If it is
                // not, the listener gets an error and nothing is shown.
                if (interstitialVideoAd == null) {
                    listener.onError("插屏视频广告对象未初始化");
                    return;
                }
                interstitialVideoAd.setInteractionListener(new VideoInterstitialInteractionListener());
                interstitialVideoAd.showAd(this.activity);
            } catch (Exception e) {
                listener.onError("sdk error");
                e.printStackTrace();
            }
        }

        class VideoInterstitialInteractionListener implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
            VideoInterstitialInteractionListener() {
            }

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
            public void onAdRenderFail(MMFullScreenInterstitialAd mMFullScreenInterstitialAd, int i, String str) {
                LogUtil.e(TAG, "插屏视频出错， code=" + i + ", msg=" + str);
                YmVideoInterstitialAdListener ymVideoInterstitialAdListener = VideoInterstitialRunnable.this.listener;
                ymVideoInterstitialAdListener.onRenderFail("插屏视频出错， code=" + i + ", msg=" + str);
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

    class InterstitialLoadListener implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener {
        @Override
        public void onFullScreenInterstitialAdLoadError(MMAdError mMAdError) {
            LogUtil.e(TAG, "插屏加载出错，code=" + mMAdError.errorCode + ", msg=" + mMAdError.errorMessage);
        }

        /**
         * The loaded ad is only kept in interstitialAd. InterstitialRunnable shows it later. A
         * failed load leaves any earlier ad in place.
         */
        @Override
        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {
            // A null ad is only logged, using an MMAdError built from code -100. The caller's
            // listener is not told.
            if (mMFullScreenInterstitialAd == null) {
                LogUtil.e(TAG, "插屏加载出错，msg=" + new MMAdError(-100));
                return;
            }
            LogUtil.i(TAG, "插屏加载成功, ExpireTime=" + mMFullScreenInterstitialAd.getExpireTime());
            interstitialAd = mMFullScreenInterstitialAd;
        }
    }

    class InterstitialRunnable implements Runnable {
        final Activity activity;
        final YmInterstitialAdListener listener;

        InterstitialRunnable(YmInterstitialAdListener ymInterstitialAdListener, Activity activity2) {
            this.listener = ymInterstitialAdListener;
            this.activity = activity2;
        }

        @Override
        public void run() {
            try {
                // Showing before a successful load reports an error instead of throwing.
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
            public void onAdRenderFail(MMFullScreenInterstitialAd mMFullScreenInterstitialAd, int i, String str) {
                LogUtil.e(TAG, "插屏出错， code=" + i + ", msg=" + str);
                YmInterstitialAdListener ymInterstitialAdListener = InterstitialRunnable.this.listener;
                ymInterstitialAdListener.onRenderFail("插屏出错， code=" + i + ", msg=" + str);
            }

            @Override
            public void onAdShown(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {
                LogUtil.i(TAG, "插屏展示");
                InterstitialRunnable.this.listener.onShow();
            }

            /**
             * For a plain interstitial, video complete and skip are only logged, not forwarded.
             * The video interstitial forwards both.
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

    class RewardVideoRunnable implements Runnable {
        final Activity activity;
        final YmRewardVideoAdListener listener;

        RewardVideoRunnable(YmRewardVideoAdListener ymRewardVideoAdListener, Activity activity2) {
            this.listener = ymRewardVideoAdListener;
            this.activity = activity2;
        }

        @Override
        public void run() {
            // A failure while showing, of any kind, reaches the listener as "sdk error".
            try {
                rewardVideoAd.setInteractionListener(new RewardVideoInteractionListener());
                rewardVideoAd.showAd(this.activity);
            } catch (Exception e) {
                this.listener.onError("sdk error");
                e.printStackTrace();
            }
        }

        class RewardVideoInteractionListener implements MMRewardVideoAd.RewardVideoAdInteractionListener {
            @Override
            public void onAdClicked(MMRewardVideoAd mMRewardVideoAd) {
                LogUtil.i(TAG, "激励视频被点击");
                RewardVideoRunnable.this.listener.onClicked();
            }

            @Override
            public void onAdClosed(MMRewardVideoAd mMRewardVideoAd) {
                LogUtil.i(TAG, "激励视频被关闭");
                // Closing the reward video marks the slot idle again. Close, error and skip set
                // adIdle back to true; only onAdShown sets it to false.
                adIdle = true;
                RewardVideoRunnable.this.listener.onClosed();
            }

            @Override
            public void onAdError(MMRewardVideoAd mMRewardVideoAd, MMAdError mMAdError) {
                LogUtil.e(TAG, "激励视频播放出错, msg=" + mMAdError.toString());
                adIdle = true;
                YmRewardVideoAdListener ymRewardVideoAdListener = RewardVideoRunnable.this.listener;
                ymRewardVideoAdListener.onError("激励视频播放出错, msg=" + mMAdError.toString());
            }

            @Override
            public void onAdReward(MMRewardVideoAd mMRewardVideoAd, MMAdReward mMAdReward) {
                LogUtil.i(TAG, "激励视频达成奖励条件");
                RewardVideoRunnable.this.listener.onReward();
            }

            @Override
            public void onAdShown(MMRewardVideoAd mMRewardVideoAd) {
                LogUtil.i(TAG, "激励视频展示");
                // adIdle is false from the moment the reward video is shown until it is closed,
                // fails or is skipped. Reward and completion leave it unchanged.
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
                // A skipped video also frees the slot, so skipping counts like closing for adIdle.
                adIdle = true;
                LogUtil.i(TAG, "激励视频用户点击跳过");
                RewardVideoRunnable.this.listener.onVideoSkipped();
            }
        }
    }

    /**
     * Shows the comment prompt right away, on whichever thread runs this Runnable.
     */
    public class ShowAdRunnable implements Runnable {
        final Context context;

        ShowAdRunnable(Context context2) {
            this.context = context2;
        }

        @Override
        public void run() {
            showComment(this.context);
        }
    }

    public class DialogDismissListener implements View.OnClickListener {
        DialogDismissListener() {
        }

        @Override
        public void onClick(View view) {
            // The close dialog may never have been created, so dismiss only when it exists.
            if (closeDialog != null) {
                closeDialog.dismiss();
            }
        }
    }

    public class CommentTimerTask extends TimerTask {
        final Context context;

        CommentTimerTask(Context context2) {
            this.context = context2;
        }

        /**
         * TimerTask runs on the timer's own thread, so the dialog is posted to the UI thread. The
         * context must be an Activity, or the cast throws ClassCastException.
         */
        @Override
        public void run() {
            ((Activity) this.context).runOnUiThread(new DelayedCommentRunnable());
            // Cancelling after the first run makes the comment prompt fire once, even if the task
            // was scheduled to repeat.
            cancel();
        }

        class DelayedCommentRunnable implements Runnable {
            DelayedCommentRunnable() {
            }

            @Override
            public void run() {
                showComment(CommentTimerTask.this.context);
            }
        }
    }

    class RegisterTrackingTask extends TimerTask {
        final Context context;

        RegisterTrackingTask(AdApiImpl adApiImpl, Context context2) {
            this.context = context2;
        }

        /**
         * Runs on the timer thread like CommentTimerTask, so the tracking call is posted to the UI
         * thread. The task then cancels itself so it fires only once.
         */
        @Override
        public void run() {
            ((Activity) this.context).runOnUiThread(new RegisterTrackingRunnable(this));
            cancel();
        }

        class RegisterTrackingRunnable implements Runnable {
            RegisterTrackingRunnable(RegisterTrackingTask registerTrackingTask) {
            }

            @Override
            public void run() {
                TrackingUtils.setRegisterWithAccountID(TrackingUtils.getDeviceId());
            }
        }
    }

    public class GuideCommentListener implements ComDialogListener {
        final Context context;

        GuideCommentListener(Context context) {
            this.context = context;
        }

        /**
         * Each button or event of the guide-comment dialog counts one analytics event under
         * "event_guide_comment".
         */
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
     * 退出游戏
     */
    class ExitRunnable implements Runnable {
        final Activity activity;

        ExitRunnable(AdApiImpl adApiImpl, Activity activity2) {
            this.activity = activity2;
        }

        @Override
        public void run() {
            // The exit result comes back through ExitListener. The process is killed only there,
            // for code 10001.
            MiCommplatform.getInstance().miAppExit(this.activity, new ExitListener(this));
        }

        class ExitListener implements OnExitListner {
            ExitListener(ExitRunnable exitRunnable) {
            }

            @Override
            public void onExit(int i) {
                LogUtil.e(TAG, "onExit errorCode=" + i);
                // Only code 10001 ends the process here. Any other code is just logged and the
                // game keeps running.
                if (i == 10001) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        }
    }

    class PopupClickHandler implements PopupClickListener {
        final Activity activity;

        PopupClickHandler(Activity activity2) {
            this.activity = activity2;
        }

        /**
         * 0 opens the user agreement and 1 opens the privacy policy. Other indexes do nothing.
         */
        @Override
        public void click(int i) {
            if (i == 0) {
                AdApiImpl.this.onShowUserAgreement(this.activity);
            } else if (i == 1) {
                AdApiImpl.this.onShowPrivacyPolicy(this.activity);
            }
        }
    }

    class DisagreeClickListener implements View.OnClickListener {
        final YmDialogListener dialogListener;

        DisagreeClickListener(AdApiImpl adApiImpl, YmDialogListener ymDialogListener) {
            this.dialogListener = ymDialogListener;
        }

        /**
         * The refusal is saved before the listener runs, so the listener already sees that the
         * user has not agreed.
         */
        @Override
        public void onClick(View view) {
            SDKUtils.setUserAgreeAgreement(false);
            this.dialogListener.onCancel();
        }
    }

    class PrivacyClickableSpan extends ClickableSpan {
        final Context context;
        final String text;

        PrivacyClickableSpan(Context context2, String str) {
            this.context = context2;
            this.text = str;
        }

        @Override
        public void onClick(View view) {
            // The span text must match exactly, including the 《》 marks. Other text does nothing.
            // The context must be an Activity for the cast.
            if ("《服务条款》".equals(this.text)) {
                AdApiImpl.this.onShowUserAgreement((Activity) this.context);
            } else if ("《隐私政策》".equals(this.text)) {
                AdApiImpl.this.onShowPrivacyPolicy((Activity) this.context);
            }
        }
    }
}
