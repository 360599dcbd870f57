// Stand-in for the ad-mediation SDK's banner ad: a plain coloured bar in the config's banner container.
package com.xiaomi.ad.mediation.bannermimo;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdView;

public class MMBannerAd {
    /** Render error when no banner container was set. */
    public static final int ERROR_NO_CONTAINER = 4002;

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdRenderFail(int code, String msg);

        void onAdDismissed();
    }

    private final MMAdConfig config;
    private final String posId;
    private View view;

    MMBannerAd(MMAdConfig config, String posId) {
        this.config = config;
        this.posId = posId;
    }

    /** Adds the banner (viewWidth x viewHeight) to the banner container: tap -> clicked, 关闭 -> dismissed. */
    public void show(AdBannerActionListener listener) {
        if (config.getContainer() == null) {
            listener.onAdRenderFail(ERROR_NO_CONTAINER, "no banner container");
            return;
        }
        destroy();
        FrameLayout ad = MMAdView.create(config.getActivity(), "横幅广告 " + posId, 0xFF1565C0, v -> listener.onAdClicked());
        MMAdView.addButton(ad, "关闭", Gravity.END | Gravity.CENTER_VERTICAL, v -> {
            destroy();
            listener.onAdDismissed();
        });
        view = ad;
        config.getContainer().addView(ad, new FrameLayout.LayoutParams(config.viewWidth, config.viewHeight, Gravity.CENTER));
        listener.onAdShow();
    }

    /** Removes the banner from its container. */
    public void destroy() {
        MMAdView.remove(view);
        view = null;
    }
}
