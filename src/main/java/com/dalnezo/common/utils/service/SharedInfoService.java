package com.dalnezo.common.utils.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalnezo.common.utils.DateUtils;

/**
 * App-wide counters in the SharedPreferences file "ym_shared_info": the app open count, the day
 * of the last open and, per day, whether the comment guide has run.
 */
public class SharedInfoService {
    private static SharedInfoService instance;
    private final Context app;
    private final SharedPreferences sp;

    private SharedInfoService(Context app) {
        this.app = app;
        sp = app.getSharedPreferences("ym_shared_info", Context.MODE_PRIVATE);
    }

    /** One instance per application context (a new one if the application changed). */
    public static synchronized SharedInfoService getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new SharedInfoService(app);
        }
        return instance;
    }

    public int getAppOpenCount() {
        return sp.getInt("app_open_count", 0);
    }

    public void setAppOpenCount(int count) {
        sp.edit().putInt("app_open_count", count).apply();
    }

    /** The stored day ("yyyy-MM-dd"); today while none is stored yet. */
    public String getTodayDate() {
        return sp.getString("today_date", DateUtils.getTodayDate());
    }

    public void setTodayDate(String day) {
        sp.edit().putString("today_date", day).apply();
    }

    public boolean getUserCommentIsExecute(String day) {
        return sp.getBoolean("user_comment_is_execute_" + day, false);
    }

    public void setUserCommentIsExecute(String day, boolean executed) {
        sp.edit().putBoolean("user_comment_is_execute_" + day, executed).apply();
    }
}
