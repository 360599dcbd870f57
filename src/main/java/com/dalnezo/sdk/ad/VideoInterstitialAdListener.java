/*
 * Relays full-screen video interstitial callbacks to the listener held by
 * AdApiImpl.VideoInterstitialRunnable, logging each under the tag "AdApiImpl". Unlike
 * InterstitialAdListener, it also forwards skip and video completion, so all six events reach the
 * caller. It never touches the ad-idle flag.
 */
package com.dalnezo.sdk.ad;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.dalnezo.common.utils.LogUtil;

class VideoInterstitialAdListener implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
     /**
      * The only field used by every callback, so it and its listener must be non-null before the
      * ad raises events.
      */
     final AdApiImpl.VideoInterstitialRunnable videoInterstitialRunnable;

     VideoInterstitialAdListener(AdApiImpl.VideoInterstitialRunnable videoInterstitialRunnable) {
          this.videoInterstitialRunnable = videoInterstitialRunnable;
     }

     @Override
     public void onAdShown(MMFullScreenInterstitialAd ad) {
          LogUtil.i("AdApiImpl", "插屏视频展示");
          videoInterstitialRunnable.listener.onShow();
     }

     @Override
     public void onAdClicked(MMFullScreenInterstitialAd ad) {
          LogUtil.i("AdApiImpl", "插屏视频被点击");
          videoInterstitialRunnable.listener.onClicked();
     }

     @Override
     public void onAdClosed(MMFullScreenInterstitialAd ad) {
          LogUtil.i("AdApiImpl", "插屏视频被关闭");
          videoInterstitialRunnable.listener.onClosed();
     }

     @Override
     public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
          LogUtil.i("AdApiImpl", "插屏视频用户点击跳过");
          videoInterstitialRunnable.listener.onVideoSkipped();
     }

     @Override
     public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
          LogUtil.i("AdApiImpl", "插屏视频播放完成");
          videoInterstitialRunnable.listener.onVideoComplete();
     }

     /**
      * Code and message are joined into one string before forwarding: code 5 with msg "timeout"
      * gives "插屏视频出错， code=5, msg=timeout".
      */
     @Override
     public void onAdRenderFail(MMFullScreenInterstitialAd ad, int errCode, String errMsg) {
          LogUtil.e("AdApiImpl", "插屏视频出错， code=" + errCode + ", msg=" + errMsg);
          videoInterstitialRunnable.listener.onRenderFail("插屏视频出错， code=" + errCode + ", msg=" + errMsg);
     }
}
