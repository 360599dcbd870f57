/*
 * Loads one feed ad through the Xiaomi mediation SDK, trying the ad position ids in turn, and adds
 * its view over the activity's content using the subclass's layout params. A failed or empty load
 * goes through loadFailed(), which moves to the next id and calls show() again, so retries chain
 * from inside the SDK callbacks. A loaded ad goes to showFeedAd(), which hides the ad shown
 * before, fills ym_native_ad_layout, registers it and reports onShow. feedAd and adView hold the
 * ad shown now.
 */
package com.dalnezo.sdk.ad.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.sdk.channel.xiaomi.unionads.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * Loads one feed ad from a list of ad position ids and shows it over the activity in
 * ym_native_ad_layout; the subclasses give the ids, the layout params and their listener's
 * callbacks. NativeSplashAd loads its own way and uses only logFeedAd.
 */
public abstract class NativeAdBase {
    /**
     * The runtime class's simple name, so each subclass logs under its own tag.
     */
    private final String tag = getClass().getSimpleName();
    private Activity activity;
    private List<String> adPosIds;
    private ViewGroup.LayoutParams layoutParams;
    private Runnable onShow;
    private Runnable onClicked;
    private Runnable onClosed;
    private BiConsumer<Integer, String> onError;
    /**
     * Index of the id to load next; it is kept between show() calls.
     */
    private int adShowIndex;
    /**
     * Failed loads in a row; a successful load or a "no ad" report sets it back to 0.
     */
    private int loadErrorCount;
    /**
     * Null when nothing is shown; hide() destroys and detaches them.
     */
    private MMFeedAd feedAd;
    private View adView;

    /** For NativeSplashAd, which keeps its own ids, layout and listener. */
    NativeAdBase() {
    }

    NativeAdBase(Activity activity, List<String> adPosIds, ViewGroup.LayoutParams layoutParams, Runnable onShow,
                 Runnable onClicked, Runnable onClosed, BiConsumer<Integer, String> onError) {
        this.activity = activity;
        this.adPosIds = adPosIds;
        this.layoutParams = layoutParams;
        this.onShow = onShow;
        this.onClicked = onClicked;
        this.onClosed = onClosed;
        this.onError = onError;
    }

    /**
     * Loads an ad from the current id and shows it. A failed load moves on to the next id; once as
     * many loads have failed as there are ids, the listener gets onError(500, "no ad").
     */
    public void show() {
        // Wraps after loadFailed has stepped past the last id.
        if (adShowIndex >= adPosIds.size()) {
            adShowIndex = 0;
        }
        LogUtil.i(tag, "show adShowIndex=" + adShowIndex + ", loadErrorCount=" + loadErrorCount);
        // With ids [A, B, C] and the index at 1: B fails (index 2, count 1), C fails (index 3,
        // wrapped to 0, count 2), A fails (index 1, count 3). Since 3 >= 3, "no ad" is reported,
        // the count is reset and the index stays at 1. An empty list reports "no ad" at once.
        if (loadErrorCount >= adPosIds.size()) {
            loadErrorCount = 0;
            onError.accept(500, "no ad");
            return;
        }
        MMAdFeed nativeAd = new MMAdFeed(activity, adPosIds.get(adShowIndex));
        nativeAd.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        adConfig.adCount = 1;
        nativeAd.load(adConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoadError(MMAdError mMAdError) {
                LogUtil.e(tag, "FeedAdLoadError code" + mMAdError.errorCode + ", msg=" + mMAdError.errorMessage);
                loadFailed();
            }

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                // An empty result counts as a failure, the same as a load error.
                if (list == null || list.isEmpty()) {
                    loadFailed();
                    return;
                }
                // The index is not advanced on success, so the next show() starts with the id that
                // just worked.
                loadErrorCount = 0;
                showFeedAd(list.get(0));
            }
        });
    }

    private void loadFailed() {
        adShowIndex++;
        loadErrorCount++;
        show();
    }

    private void showFeedAd(MMFeedAd ad) {
        // One ad at a time: a shown one is replaced.
        hide();
        feedAd = ad;
        if (LogUtil.IS_DEBUG) {
            logFeedAd(tag, ad);
        }
        try {
            adView = LayoutInflater.from(activity).inflate(R.layout.ym_native_ad_layout, null);
            ((TextView) adView.findViewById(R.id.native_ad_title)).setText(ad.getTitle());
            ((TextView) adView.findViewById(R.id.native_ad_desc))
                .setText(ad.getDescription() != null ? ad.getDescription() : ad.getTitle());
            // The picture is the first image, else the icon, else none; it is loaded only for a
            // url starting with "http", otherwise the layout's own image stays.
            String imageUrl = ad.getImageList() != null && !ad.getImageList().isEmpty()
                ? ad.getImageList().get(0).getUrl()
                : ad.getIcon() != null ? ad.getIcon().getUrl() : null;
            if (imageUrl != null && imageUrl.startsWith("http")) {
                Picasso.with(activity).load(imageUrl).into((ImageView) adView.findViewById(R.id.native_ad_img));
            }
            // The ad is removed and destroyed before the listener hears of the close.
            adView.findViewById(R.id.native_ad_close).setOnClickListener(v -> {
                hide();
                onClosed.run();
            });
            List<View> interactionViews = new ArrayList<>();
            interactionViews.add(adView.findViewById(R.id.native_ad_content));
            interactionViews.add(adView.findViewById(R.id.native_action_btn));
            List<View> creativeViews = new ArrayList<>();
            creativeViews.add(adView.findViewById(R.id.native_action_btn));
            ad.registerView(activity, (ViewGroup) adView, adView.findViewById(R.id.native_ad_content),
                interactionViews, creativeViews, new FrameLayout.LayoutParams(0, 0),
                new MMFeedAd.FeedAdInteractionListener() {
                    @Override
                    public void onAdShown(MMFeedAd mmFeedAd) {
                        LogUtil.i(tag, "onAdShown");
                    }

                    @Override
                    public void onAdClicked(MMFeedAd mmFeedAd) {
                        onClicked.run();
                    }

                    @Override
                    public void onAdError(MMFeedAd mmFeedAd, MMAdError mMAdError) {
                        onError.accept(mMAdError.errorCode, mMAdError.errorMessage);
                    }
                },
                null);
            // onShow is reported once the view is added; the SDK's onAdShown only logs.
            activity.addContentView(adView, layoutParams);
            onShow.run();
        } catch (Exception e) {
            e.printStackTrace();
            onError.accept(500, e.getMessage());
        }
    }

    /** Removes the shown ad from the activity and destroys it. */
    public void hide() {
        // With nothing shown this does nothing.
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
        if (feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }
    }

    /** Logs a loaded ad's title, description, icon url and image urls. */
    protected void logFeedAd(String tag, MMFeedAd ad) {
        StringBuilder images = new StringBuilder();
        if (ad.getImageList() != null) {
            for (MMAdImage image : ad.getImageList()) {
                images.append(image.getUrl()).append(' ');
            }
        }
        LogUtil.i(tag, "title=" + ad.getTitle() + ", description=" + ad.getDescription()
            + ", icon=" + (ad.getIcon() != null ? ad.getIcon().getUrl() : null) + ", images=" + images.toString().trim());
    }
}
