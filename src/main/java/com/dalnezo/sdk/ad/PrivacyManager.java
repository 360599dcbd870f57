package com.dalnezo.sdk.ad;

import android.content.Context;

/**
 * Keeps the cp name that the user agreement and privacy policy pages show.
 */
public class PrivacyManager {
    private static final PrivacyManager INSTANCE = new PrivacyManager();
    private String cpName;

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String cpName) {
        this.cpName = cpName;
    }

    public String getCpName() {
        return cpName;
    }
}
