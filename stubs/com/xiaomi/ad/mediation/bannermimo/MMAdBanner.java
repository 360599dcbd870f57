// Stand-in for the ad-mediation SDK's banner loader: answers a load with one banner ad.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.Collections;
import java.util.List;

public class MMAdBanner extends MMAdLoader {
    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> list);

        void onBannerAdLoadError(MMAdError error);
    }

    public MMAdBanner(Context context, String posId) {
        super(context, posId);
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        // One local banner, no request; the real SDK fetches ads from its servers.
        answer(() -> listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config, posId))),
            listener::onBannerAdLoadError);
    }
}
