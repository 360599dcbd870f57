/*
 * A process-wide wrapper over one SharedPreferences file; init must be given a context before any
 * get or set.
 */
package com.dalnezo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings, kept in the SharedPreferences file "ym_setting_sp". init must run first.
 */
public class SettingSp {
    private static final SettingSp INSTANCE = new SettingSp();
    /**
     * Null until init, so any get or set before it throws NullPointerException.
     */
    private SharedPreferences sp;

    public static SettingSp getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Takes the application context, so the singleton holds no activity.
        sp = context.getApplicationContext().getSharedPreferences("ym_setting_sp", Context.MODE_PRIVATE);
    }

    public void setBooleanValue(String key, boolean value) {
        // apply writes to disk asynchronously, but a get right after it sees the new value.
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanValue(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void setStringValue(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getStringValue(String key, String def) {
        return sp.getString(key, def);
    }
}
