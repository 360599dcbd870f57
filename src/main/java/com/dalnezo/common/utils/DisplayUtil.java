package com.dalnezo.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Screen sizes in pixels, and the banner container.
 */
public class DisplayUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The shorter side of the screen. */
    public static int getScreenMinWidth(Context context) {
        return Math.min(getScreenWidth(context), getScreenHeight(context));
    }

    /**
     * Adds a full-width FrameLayout to the activity at the given gravity (e.g. Gravity.BOTTOM)
     * and returns it; the context must be an Activity.
     */
    public static FrameLayout createBannerView(Context context, int gravity) {
        FrameLayout container = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        ((Activity) context).addContentView(container, params);
        return container;
    }
}
