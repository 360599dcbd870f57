/*
 * Forwards banner ad events from the mediation SDK to the listener held by
 * AdApiImpl.BannerLoadListener, logging each one under the tag "AdApiImpl". Show, click and
 * dismiss map one to one. A render failure passes its code and message joined into one string.
 */
package com.dalnezo.sdk.ad;

import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.dalnezo.common.utils.LogUtil;

class BannerAdListener implements MMBannerAd.AdBannerActionListener {
     /**
      * Read on every callback, so loadListener.listener must be non-null before the banner raises
      * any event.
      */
     final AdApiImpl.BannerLoadListener loadListener;

     BannerAdListener(AdApiImpl.BannerLoadListener loadListener) {
          this.loadListener = loadListener;
     }

     @Override
     public void onAdShow() {
          LogUtil.i("AdApiImpl", "Banner展示");
          loadListener.listener.onShow();
     }

     @Override
     public void onAdClicked() {
          LogUtil.i("AdApiImpl", "Banner被点击");
          loadListener.listener.onClicked();
     }

     @Override
     public void onAdRenderFail(int errCode, String errMsg) {
          LogUtil.e("AdApiImpl", "Banner出错，code=" + errCode + ", msg=" + errMsg);
          loadListener.listener.onRenderFail("Banner出错，code=" + errCode + ", msg=" + errMsg);
     }

     @Override
     public void onAdDismissed() {
          LogUtil.i("AdApiImpl", "Banner被关闭");
          loadListener.listener.onClosed();
     }
}
