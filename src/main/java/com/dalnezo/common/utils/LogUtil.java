package com.dalnezo.common.utils;

import android.util.Log;

/**
 * Log helper: info lines only while IS_DEBUG, errors always.
 */
public class LogUtil {
    public static boolean IS_DEBUG = false;

    public static void i(String tag, String msg) {
        if (IS_DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
