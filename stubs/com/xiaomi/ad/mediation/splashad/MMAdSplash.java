// Stand-in for the ad-mediation SDK's splash ad: a plain view in the splash container with 跳过, dismissed after the timeout.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;
import com.xiaomi.ad.mediation.MMAdView;

public class MMAdSplash extends MMAdLoader {
    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdDismissed();

        void onError(MMAdError error);
    }

    public MMAdSplash(Context context, String posId) {
        super(context, posId);
    }

    /** Loads and shows the splash: tap -> clicked, 跳过 -> skip then dismissed, config.splashAdTimeOut ms -> dismissed. */
    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        // Shows a locally built view without any request; the real SDK fetches the splash from its
        // servers.
        answer(() -> show(config, listener), listener::onError);
    }

    private void show(MMAdConfig config, SplashAdInteractionListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        FrameLayout ad = MMAdView.create(config.getActivity(), "开屏广告\n" + posId, 0xFFEF6C00, v -> listener.onAdClicked());
        Runnable dismiss = () -> {
            handler.removeCallbacksAndMessages(null);
            MMAdView.remove(ad);
            listener.onAdDismissed();
        };
        MMAdView.addButton(ad, "跳过", Gravity.TOP | Gravity.END, v -> {
            listener.onAdSkip();
            dismiss.run();
        });
        config.getContainer().addView(ad, new ViewGroup.LayoutParams(-1, -1));
        handler.postDelayed(dismiss, config.splashAdTimeOut);
        listener.onAdShow();
    }
}
