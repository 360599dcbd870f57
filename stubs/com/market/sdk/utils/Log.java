// Stand-in for the app-market SDK's logger: passes errors to android.util.Log.
package com.market.sdk.utils;

public final class Log {
    private Log() {
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
