// Stand-in for the ad-mediation SDK's reward video ad: a full-screen view with 跳过/关闭 that rewards when its video completes.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdView;

public class MMRewardVideoAd {
    /** Show error when the activity is finishing. */
    public static final int ERROR_FINISHING = 4003;

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }

    private final String posId;
    private final MMAdReward reward;
    private RewardVideoAdInteractionListener listener;

    MMRewardVideoAd(String posId, MMAdReward reward) {
        this.posId = posId;
        this.reward = reward;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (activity.isFinishing()) {
            listener.onAdError(this, new MMAdError(ERROR_FINISHING, "activity is finishing"));
            return;
        }
        MMAdView.showFullScreen(activity, "激励视频广告\n" + posId + "\n奖励 " + reward.name + " x" + reward.count, 0xFFC62828,
            () -> listener.onAdClicked(this), () -> listener.onAdClosed(this), () -> listener.onAdVideoSkipped(this),
            () -> {
                // The reward comes from a fixed VIDEO_MS timer, not from real video playback as in
                // the real SDK.
                listener.onAdVideoComplete(this);
                listener.onAdReward(this, reward);
            });
        listener.onAdShown(this);
    }
}
