/*
 * Relays reward-video callbacks to the listener held by AdApiImpl.RewardVideoRunnable and keeps
 * AdApiImpl's ad-idle flag in step with playback. Every event is logged under the tag "AdApiImpl"
 * and forwarded to the matching listener method. Error text gets a prefix before it is forwarded.
 */
package com.dalnezo.sdk.ad;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.dalnezo.common.utils.LogUtil;

/**
 * The ad-idle flag goes false when the video is shown and back to true on skip, error or close.
 * A new exit path that omits setAdIdle(true) leaves the flag false.
 */
class RewardVideoAdListener implements MMRewardVideoAd.RewardVideoAdInteractionListener {
     final AdApiImpl.RewardVideoRunnable rewardVideoRunnable;

     RewardVideoAdListener(AdApiImpl.RewardVideoRunnable rewardVideoRunnable) {
          this.rewardVideoRunnable = rewardVideoRunnable;
     }

     @Override
     public void onAdShown(MMRewardVideoAd ad) {
          LogUtil.i("AdApiImpl", "激励视频展示");
          // The flag is cleared before onShow, so the listener already sees the ad as busy.
          AdApiImpl.setAdIdle(false);
          rewardVideoRunnable.listener.onShow();
     }

     @Override
     public void onAdClicked(MMRewardVideoAd ad) {
          LogUtil.i("AdApiImpl", "激励视频被点击");
          rewardVideoRunnable.listener.onClicked();
     }

     @Override
     public void onAdVideoSkipped(MMRewardVideoAd ad) {
          // Idle is restored before the listener is told, so a listener that at once asks for
          // another video sees the flag already true.
          AdApiImpl.setAdIdle(true);
          LogUtil.i("AdApiImpl", "激励视频用户点击跳过");
          rewardVideoRunnable.listener.onVideoSkipped();
     }

     @Override
     public void onAdVideoComplete(MMRewardVideoAd ad) {
          LogUtil.i("AdApiImpl", "激励视频播放完成");
          // Completion and reward leave the flag unchanged, so a finished video stays non-idle
          // until it is closed.
          rewardVideoRunnable.listener.onVideoComplete();
     }

     @Override
     public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
          LogUtil.i("AdApiImpl", "激励视频达成奖励条件");
          rewardVideoRunnable.listener.onReward();
     }

     @Override
     public void onAdError(MMRewardVideoAd ad, MMAdError error) {
          LogUtil.e("AdApiImpl", "激励视频播放出错, msg=" + error.toString());
          // An error counts as an exit path: the flag is reset before onError reaches the
          // listener.
          AdApiImpl.setAdIdle(true);
          rewardVideoRunnable.listener.onError("激励视频播放出错, msg=" + error.toString());
     }

     @Override
     public void onAdClosed(MMRewardVideoAd ad) {
          LogUtil.i("AdApiImpl", "激励视频被关闭");
          AdApiImpl.setAdIdle(true);
          rewardVideoRunnable.listener.onClosed();
     }
}
