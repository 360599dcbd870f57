// Stand-in for the ad-mediation SDK's ad request settings: sizes, counts, reward, and where an ad shows.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    /** Video orientations; 0 (the default) means the ad is not a video. */
    public interface Orientation {
        int ORIENTATION_VERTICAL = 1;
        int ORIENTATION_HORIZONTAL = 2;
    }

    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int adCount;
    public int rewardCount;
    public String rewardName;
    public String userId;
    /** How long a splash ad stays, in ms. */
    public int splashAdTimeOut;
    public int videoOrientation;
    private Activity activity;
    private ViewGroup container;

    public void setBannerActivity(Activity activity) {
        this.activity = activity;
    }

    public void setInsertActivity(Activity activity) {
        this.activity = activity;
    }

    public void setRewardVideoActivity(Activity activity) {
        this.activity = activity;
    }

    public void setSplashActivity(Activity activity) {
        this.activity = activity;
    }

    public void setBannerContainer(ViewGroup container) {
        this.container = container;
    }

    public void setSplashContainer(ViewGroup container) {
        this.container = container;
    }

    /** The activity the ad belongs to (the last one set). */
    public Activity getActivity() {
        return activity;
    }

    /** The banner or splash container (the last one set). */
    public ViewGroup getContainer() {
        return container;
    }
}
