// Stand-in for the ad-mediation SDK's full-screen interstitial ad: a plain full-screen view; as a video it has 跳过 and completes.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdView;

public class MMFullScreenInterstitialAd {
    /** Render error when the activity is finishing. */
    public static final int ERROR_FINISHING = 4003;
    /** How long a loaded ad stays valid, in ms. */
    private static final long VALID_MS = 30 * 60 * 1000L;

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg);
    }

    private final String posId;
    private final boolean video;
    private final long expireTime = System.currentTimeMillis() + VALID_MS;
    private FullScreenInterstitialAdInteractionListener listener;
    private Runnable dismiss;

    MMFullScreenInterstitialAd(String posId, boolean video) {
        this.posId = posId;
        this.video = video;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The time (System.currentTimeMillis) after which this ad should not be shown. */
    public long getExpireTime() {
        return expireTime;
    }

    public void showAd(Activity activity) {
        if (activity.isFinishing()) {
            listener.onAdRenderFail(this, ERROR_FINISHING, "activity is finishing");
            return;
        }
        onDestroy();
        dismiss = MMAdView.showFullScreen(activity, (video ? "插屏视频广告\n" : "插屏广告\n") + posId,
            video ? 0xFF6A1B9A : 0xFF2E7D32,
            () -> listener.onAdClicked(this), () -> listener.onAdClosed(this),
            video ? () -> listener.onAdVideoSkipped(this) : null, () -> listener.onAdVideoComplete(this));
        listener.onAdShown(this);
    }

    /** Removes the ad if it is showing and stops its video. */
    public void onDestroy() {
        if (dismiss != null) {
            dismiss.run();
            dismiss = null;
        }
    }
}
