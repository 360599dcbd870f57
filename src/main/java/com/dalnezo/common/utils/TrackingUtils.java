package com.dalnezo.common.utils;

import android.app.Application;
import android.provider.Settings;

import com.dalnezo.sdk.mgr.SdkBootstrap;

/**
 * The game's own attribution tracking: keeps the tracking key and channel, and records the
 * registration of an account while analytics is open.
 */
public class TrackingUtils {
    private static final String TAG = "TrackingUtils";
    private static String appKey;
    private static String channelId;
    private static boolean openAnalytics;
    private static boolean debugMode;
    private static String registeredAccountId;

    public static void init(Application application, String key, String channel) {
        appKey = key;
        channelId = channel;
        LogUtil.i(TAG, "init " + application.getPackageName() + " appKey=" + appKey + ", channelId=" + channelId);
    }

    public static void setOpenAnalytics(boolean open) {
        openAnalytics = open;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** The ANDROID_ID of this device. */
    public static String getDeviceId() {
        return Settings.Secure.getString(SdkBootstrap.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Records the registration of this account id when analytics is open. */
    public static void setRegisterWithAccountID(String id) {
        if (!openAnalytics) {
            return;
        }
        registeredAccountId = id;
        LogUtil.i(TAG, "register accountId=" + registeredAccountId + (debugMode ? " (debug)" : ""));
    }
}
