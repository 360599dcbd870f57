// Stand-in for the ad-mediation SDK's reward video loader: answers a load with one reward video ad.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

public class MMAdRewardVideo extends MMAdLoader {
    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }

    public MMAdRewardVideo(Context context, String posId) {
        super(context, posId);
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        // Builds the ad locally, no request; the real SDK fetches it from its servers.
        answer(() -> listener.onRewardVideoAdLoaded(new MMRewardVideoAd(posId, new MMAdReward(config.rewardName, config.rewardCount))),
            listener::onRewardVideoAdLoadError);
    }
}
