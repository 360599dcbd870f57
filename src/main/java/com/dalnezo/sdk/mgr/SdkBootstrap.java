package com.dalnezo.sdk.mgr;

import android.content.Context;

/**
 * Keeps the application context for the helpers that are given none.
 */
public class SdkBootstrap {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}
