package com.dalnezo.sdk.ad;

import android.content.Context;

import com.dalnezo.common.utils.LogUtil;

/**
 * Started once the user has accepted the agreement; a user counts as valid from then on.
 */
public class AdDefender {
    private static final AdDefender INSTANCE = new AdDefender();
    private Context context;

    public static AdDefender getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        LogUtil.i("AdDefender", "started");
    }

    public boolean isValidUser() {
        return context != null;
    }
}
