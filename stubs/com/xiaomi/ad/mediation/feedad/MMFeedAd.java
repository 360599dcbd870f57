// Stand-in for the ad-mediation SDK's feed ad: texts naming its position id, the app icon as image, clicks on the caller's views.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MMFeedAd {
    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }

    private final String posId;
    private final MMAdImage icon;
    private final List<View> registered = new ArrayList<>();

    MMFeedAd(Context context, String posId) {
        this.posId = posId;
        this.icon = new MMAdImage("android.resource://" + context.getPackageName() + "/" + context.getApplicationInfo().icon);
    }

    public String getTitle() {
        return "赛车广告 " + posId;
    }

    public String getDescription() {
        return "点击了解 " + posId;
    }

    public List<MMAdImage> getImageList() {
        return Collections.singletonList(icon);
    }

    public MMAdImage getIcon() {
        return icon;
    }

    /**
     * Binds the ad to the caller's views: a tap on a click view reports onAdClicked, a tap on a
     * creative view also reaches creativeListener (may be null). Reports onAdShown.
     */
    public void registerView(Context context, ViewGroup container, View adView, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams adLogoParams,
                             FeedAdInteractionListener listener, View.OnClickListener creativeListener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                listener.onAdClicked(this);
                if (creativeListener != null && creativeViews.contains(v)) {
                    creativeListener.onClick(v);
                }
            });
            registered.add(view);
        }
        listener.onAdShown(this);
    }

    /** Unbinds the views registered for this ad. */
    public void destroy() {
        for (View view : registered) {
            view.setOnClickListener(null);
        }
        registered.clear();
    }
}
