package com.dalnezo.sdk.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.SDKUtils;
import com.dalnezo.sdk.ad.adapter.NativeSplashAd;
import com.dalnezo.sdk.ad.adapter.YmSplashListener;
import com.dalnezo.sdk.api.YmAccountInfo;
import com.dalnezo.sdk.api.YmDialogListener;
import com.dalnezo.sdk.api.YmLoginListener;
import java.util.TimerTask;

public class AdApiImpl implements AdApi {
    
    private AlertDialog agreementDialog = null;
    private AlertDialog closeDialog = null;

    private FrameLayout adContainer;
    private MMAdSplash splashAd;
    private MMAdFullScreenInterstitial fullScreenInterstitialAd;
    private MMRewardVideoAd rewardVideoAd;

    private NativeSplashAd adapter;
    /**
     * 判断激励视频是否加载完成，true时完成
     */
    public static boolean adEnabled = true;

    /**
     * Forwards each splash callback unchanged to the YmSplashListener.
     */
    class SplashAdListenerAdapter implements MMAdSplash.SplashAdInteractionListener {

        final YmSplashListener splashListener;

        SplashAdListenerAdapter(AdApiImpl ad, YmSplashListener splashListener) {
            this.splashListener = splashListener;
        }

        @Override
        public void onAdClicked() {
            splashListener.onAdClicked();
        }

        @Override
        public void onAdDismissed() {
            splashListener.onAdDismissed();
        }

        @Override
        public void onAdShow() {
            splashListener.onAdShow();
        }

        @Override
        public void onAdSkip() {
            splashListener.onAdSkip();
        }

        @Override
        public void onError(MMAdError mmAdError) {
            // The numeric error code is passed to the listener as a string.
            splashListener.onError(String.valueOf(mmAdError.errorCode), mmAdError.errorMessage);
        }
    }

    class AgreeClickListener implements View.OnClickListener {

        final CheckBox checkBox;
        final Context context;
        final YmDialogListener dialogListener;

        AgreeClickListener(CheckBox cb, Context context, YmDialogListener callback) {
            this.checkBox = cb;
            this.context = context;
            this.dialogListener = callback;
        }

        @Override
        public void onClick(View v) {
            // Only a checked box closes the dialog and records consent; otherwise the dialog stays
            // open and a toast asks the user to tick the agreement.
            if (checkBox.isChecked()) {
                if (agreementDialog != null)
                    agreementDialog.dismiss();
                // Consent is stored before the platform and AdDefender are started, and failures
                // in either are swallowed, so onConfirm below still runs once the box is checked.
                SDKUtils.setUserAgreeAgreement(true);
                try {
                    MiCommplatform.getInstance().onUserAgreed(context);
                }catch (Exception ignored){
                    ignored.printStackTrace();
                }
                try {
                    AdDefender.getInstance().init(context);
                }catch (Exception ignored){

                }
                dialogListener.onConfirm();
            } else {
                SDKUtils.showToast(context, "请阅读并勾选协议！");
            }

        }
    }

    class RewardVideoListener implements MMAdRewardVideo.RewardVideoAdListener {


        @Override
        public void onRewardVideoAdLoadError(MMAdError mMAdError) {
            // adEnabled is static, so every instance sees it; it stays false until a later load
            // succeeds.
            adEnabled = false;
            LogUtil.e(AdApiImpl.class.getSimpleName(), "激励视频加载出错，code=" + mMAdError.errorCode + ", msg=" + mMAdError.errorMessage);
        }

        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd mMRewardVideoAd) {
            boolean load = true;
            // A load callback with a null ad counts as a failure; the previous rewardVideoAd is
            // kept, but adEnabled turns false.
            if (mMRewardVideoAd != null) {
                rewardVideoAd = mMRewardVideoAd;
            } else {
                load = false;
                // The -100 code is wrapped in an MMAdError only to build the log text.
                LogUtil.e(AdApiImpl.class.getSimpleName(), "激励视频加载出错，msg=" + new MMAdError(-100));
            }
            adEnabled = load;
        }
    }

    class DelayedLoginTask extends TimerTask {

        final Activity activity;
        final YmLoginListener loginListener;

        DelayedLoginTask(Activity activity, YmLoginListener loginListener) {
            this.activity = activity;
            this.loginListener = loginListener;
        }

        @Override
        public void run() {
            login(activity, loginListener);
            // Cancelling after the first run makes this task one-shot even if it was scheduled to
            // repeat.
            cancel();
        }
    }

    public class CommentTimerTask extends TimerTask {

        final Context context;

        CommentTimerTask(Context context) {
            this.context = context;
        }

        /**
         * The timer thread cannot touch views, so showComment is posted to the UI thread; context
         * must be an Activity or the cast throws.
         */
        @Override
        public void run() {
            ((Activity) context).runOnUiThread(new DelayedCommentRunnable());
            cancel();
        }


        class DelayedCommentRunnable implements Runnable {

            @Override
            public void run() {
                showComment(context);
            }
        }

    }

    class ProviderLoadRunnable implements Runnable {
        @Override
        public void run() {
            // Exceptions are printed rather than thrown, so a failed native load does not crash
            // the thread that posted this runnable.
            try {
                adapter.loadNativeAd2();
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    class AdapterLoadRunnable implements Runnable {

        @Override
        public void run() {
            try {
                adLoader.loadAd();
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    class AdapterStartRunnable implements Runnable {
        @Override
        public void run() {
            try {
                adController.startAd();
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    class AdapterStopRunnable implements Runnable {
        @Override
        public void run() {
            try {
                adController.stopAd();
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    public class LoginProcessCallback implements OnLoginProcessListener {

        final YmLoginListener loginListener;

        LoginProcessCallback(AdApiImpl adApiImpl, YmLoginListener loginListener) {
            this.loginListener = loginListener;
        }

        @Override
        public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
            switch (code) {
                // For -18006 the listener gets no callback at all, neither success nor failure.
                case -18006:
                    // this result is ignored
                    break;
                case 0:
                    miAccountInfo.getUid();
                    miAccountInfo.getSessionId();
                    // The result of a successful login is passed on with the uid, session id and
                    // nickname.
                    loginListener.onSuccess(new YmAccountInfo(miAccountInfo.getUid(), miAccountInfo.getSessionId(), miAccountInfo.getNikename()));
                    break;
                case -12:
                    loginListener.onFailed(-12, "取消登录");
                    break;
                case -102:
                    loginListener.onFailed(-102, "登陆失败");
                    break;
                // Codes other than 0, -12, -102 and -18006 reach the caller as -1.
                default:
                    loginListener.onFailed(-1, "登录失败");
                    break;
            }
        }
    }

    public class DialogDismissListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            // closeDialog may not have been created yet, so the null check avoids a crash on an
            // early click.
            if (closeDialog != null){
                closeDialog.dismiss();
            }
        }
    }
}
