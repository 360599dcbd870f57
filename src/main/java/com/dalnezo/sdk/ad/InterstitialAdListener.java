/*
 * Relays full-screen interstitial callbacks to the listener held by
 * AdApiImpl.InterstitialRunnable, logging each under the tag "AdApiImpl". Show, click, close and
 * render failure reach that listener. Skip and video completion are only logged, so the caller
 * never sees them.
 */
package com.dalnezo.sdk.ad;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.dalnezo.common.utils.LogUtil;

class InterstitialAdListener implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
     final AdApiImpl.InterstitialRunnable interstitialRunnable;

     InterstitialAdListener(AdApiImpl.InterstitialRunnable interstitialRunnable) {
          this.interstitialRunnable = interstitialRunnable;
     }

     @Override
     public void onAdShown(MMFullScreenInterstitialAd ad) {
          LogUtil.i("AdApiImpl", "插屏展示");
          interstitialRunnable.listener.onShow();
     }

     @Override
     public void onAdClicked(MMFullScreenInterstitialAd ad) {
          LogUtil.i("AdApiImpl", "插屏被点击");
          interstitialRunnable.listener.onClicked();
     }

     @Override
     public void onAdClosed(MMFullScreenInterstitialAd ad) {
          LogUtil.i("AdApiImpl", "插屏被关闭");
          interstitialRunnable.listener.onClosed();
     }

     @Override
     public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
          LogUtil.i("AdApiImpl", "插屏用户点击跳过");
     }

     @Override
     public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
          LogUtil.i("AdApiImpl", "插屏播放完成");
     }

     /**
      * Code and message become one string: code 3 with msg "x" gives "插屏出错， code=3, msg=x".
      */
     @Override
     public void onAdRenderFail(MMFullScreenInterstitialAd ad, int errCode, String errMsg) {
          LogUtil.e("AdApiImpl", "插屏出错， code=" + errCode + ", msg=" + errMsg);
          interstitialRunnable.listener.onRenderFail("插屏出错， code=" + errCode + ", msg=" + errMsg);
     }
}
