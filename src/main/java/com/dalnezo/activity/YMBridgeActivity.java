package com.dalnezo.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.applovin.mediation.unity.MaxUnityPlugin;
import com.market.sdk.utils.Log;
import com.dalnezo.Config;
import com.dalnezo.api.LegendSdkApi;
import com.dalnezo.common.utils.DisplayUtil;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.SDKUtils;
import com.dalnezo.sdk.ad.AdManager;
import com.dalnezo.sdk.ad.IAdListener;
import com.dalnezo.sdk.ad.YmAdParam;
import com.dalnezo.sdk.api.UnityAdapterActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Unity-facing activity. It initialises LegendSdkApi with the ad parameters, forwards lifecycle
 * and ad calls to it, and receives the SDK's ad callbacks as the IAdListener.
 */
public class YMBridgeActivity extends UnityAdapterActivity implements IAdListener {
  private static final String TAG = "YMBridgeActivity";
  /**
   * Holds the most recently created instance. It is assigned in onCreate and read by initYmAdParam
   * and onReward.
   */
  public static YMBridgeActivity mActivity;
  private Timer timer;

  @Override protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  // unity刘海屏适配
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
   // layoutInDisplayCutoutMode exists only from API 28, so older devices skip this block.
   WindowManager.LayoutParams layoutParams =getWindow().getAttributes();
    layoutParams.layoutInDisplayCutoutMode =WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    getWindow().setAttributes(layoutParams);
  }

  // Must be assigned before initYmAdParam runs, because that method measures the screen through
  // mActivity.
  mActivity = this;
  LegendSdkApi.get().init(this, initYmAdParam());

  // One-shot banner request after 15000 ms (15 s), unless onDestroy cancels the timer first. It
  // runs on the Timer's own thread, not the UI thread.
  timer = new Timer();
    timer.schedule(new TimerTask() {
      @Override public void run() {
        showBannerAd();
        cancel();
      }
    }, 15000);
  }

  @Override protected void onResume() {
    super.onResume();
    LegendSdkApi.get().onResume();
  }

  @Override protected void onPause() {
    super.onPause();
    LegendSdkApi.get().onPause();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    timer.cancel();
    LegendSdkApi.get().onDestroy();
  }

  /**
   * Quits only on the first ACTION_DOWN of a back press, so holding the key or releasing it does
   * not call quit again. The event still reaches super.
   */
  @Override public boolean dispatchKeyEvent(KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
        && event.getAction() == KeyEvent.ACTION_DOWN
        && event.getRepeatCount() == 0) {
      quit();
    }
    return super.dispatchKeyEvent(event);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    LogUtil.i(TAG, "onActivityResult onActivityResult=" + requestCode);
  }

  @Override public void onReward(boolean isVideoComplete) {
    // A reward is granted only for a completed video. An incomplete one gives nothing.
    if (isVideoComplete) {
      SDKUtils.showToast(mActivity, "发放奖励成功！");
      MaxUnityPlugin.onReward();
    }
  }


  private YmAdParam initYmAdParam() {
    // A 1080 x 1920 screen gives a banner of 1080 x 240, which is the full width and one eighth of
    // the height.
    int adWidth = Math.round(DisplayUtil.getScreenWidth(mActivity));
    int adHeight = Math.round(DisplayUtil.getScreenHeight(mActivity) / 8);
    List<String> nativeBannerAdPosIds = new ArrayList<>();
    List<String> nativeInterstitialAdPosIds = new ArrayList<>();
    nativeBannerAdPosIds.add("YOUR_NATIVE_BANNER_POS_ID_1");
    nativeInterstitialAdPosIds.add("YOUR_NATIVE_INTERSTITIAL_POS_ID_1");
    nativeInterstitialAdPosIds.add("YOUR_NATIVE_INTERSTITIAL_POS_ID_2");
    YmAdParam.Builder builder = new YmAdParam.Builder();
    YmAdParam param = builder.setBannerPosition(Gravity.BOTTOM)
        .setBannerIntervals(30)
        .setBannerWidth(adWidth)
        .setBannerHeight(adHeight)
        .setBannerPosId(
            Config.AdsParam.BANNER_POS_ID)
        .setInterstitialPosId(
            Config.AdsParam.INTERSTITIAL_POS_ID)
        .setVideoInterstitialPosId(
            Config.AdsParam.FULL_SCREEN_INTERSTITIAL_POS_ID)
        .setRewardVideoPosId(
            Config.AdsParam.REWARD_VIDEO_POS_ID)
        .setNativeBannerAdPosIds(nativeBannerAdPosIds)
        .setNativeInterstitialAdPosIds(nativeInterstitialAdPosIds)
        .setAdCallbackListener(this)
        .build();
    return param;
  }

  @Override public void showBannerAd() {
    showBannerAd("BOTTOM");
  }

  /**
   * bannerStyle is ignored. Placement comes from setBannerPosition(Gravity.BOTTOM) in
   * initYmAdParam.
   */
  @Override public void showBannerAd(String bannerStyle) {
    LegendSdkApi.get().showBannerAd();
  }

  @Override public void closeBannerAd() {
    LegendSdkApi.get().closeBannerAd();
  }

  /**
   * The insert frequency gates display. At 0 nothing is shown. Priority 1 shows at 1 or 2, and
   * priority 2 shows only at 2. Any other priority, including the 0 from the no-argument overload,
   * shows whenever the frequency is nonzero. pos is unused.
   */
  public void showInterstitialAd(int priority, String pos) {
    Log.e(TAG,"showInterstitialAd:"+AdManager.getInstance().getInsertFrequency());
    if (AdManager.getInstance().getInsertFrequency() == 0) return;
    if (priority == 1) {
      if (AdManager.getInstance().getInsertFrequency() == 1
          || AdManager.getInstance().getInsertFrequency() == 2) {
        LegendSdkApi.get().showInterstitialAd();
      }
    }else if (priority == 2) {
      if (AdManager.getInstance().getInsertFrequency() == 2) {
        LegendSdkApi.get().showInterstitialAd();
      }
    }else {
      LegendSdkApi.get().showInterstitialAd();
    }

  }
  @Override public void showInterstitialAd(int priority) {
    showInterstitialAd(priority,null);
  }
  @Override public void showInterstitialAd() {
    showInterstitialAd(0, null);
  }

  /**
   * All reward-video overloads ignore priority and pos and make the same call.
   */
  public void showRewardVideoAd(int priority, String pos) {
    LegendSdkApi.get().showRewardVideoAd();
  }

  public void showRewardVideoAd(String pos) {
    LegendSdkApi.get().showRewardVideoAd();
  }

  @Override
  public void showRewardVideoAd(int priority){
    LegendSdkApi.get().showRewardVideoAd();

  }
  public void showRewardVideoAd() {
    LegendSdkApi.get().showRewardVideoAd();
  }

  @Override public void quit() {
    LegendSdkApi.get().exitGame();
  }
}
