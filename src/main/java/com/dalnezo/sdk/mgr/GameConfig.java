/*
 * Copies the union settings from Config.UnionParam into static fields when load() runs, and serves
 * them through static getters. Until the first load() the strings are null, the flags false and
 * the orientation 0. Calling load() again re-reads the same constants.
 */
package com.dalnezo.sdk.mgr;

import com.dalnezo.Config;

/**
 * The game's union settings, loaded from Config.UnionParam by load().
 */
public class GameConfig {
    private static String appId;
    private static String appKey;
    private static String gameCp;
    private static boolean enableLog;
    private static boolean enableAdManager;
    /**
     * The screen orientation, returned unchanged by both getOrientation and getScreenOrientation.
     */
    private static int orientation;

    public static void load() {
        appId = Config.UnionParam.APP_ID;
        appKey = Config.UnionParam.APP_KEY;
        gameCp = Config.UnionParam.GAME_CP;
        enableLog = Config.UnionParam.ENABLE_LOG;
        enableAdManager = Config.UnionParam.ENABLE_AD_MANAGER;
        orientation = Config.UnionParam.SCREEN_ORIENTATION;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getGameCp() {
        return gameCp;
    }

    /** The cp name, the same as getGameCp. */
    public static String getCpConfig() {
        return gameCp;
    }

    public static boolean isEnableLog() {
        return enableLog;
    }

    public static boolean isEnableAdManager() {
        return enableAdManager;
    }

    /** Config.UnionParam has no pay switch, so pay is off. */
    public static boolean isEnablePay() {
        return false;
    }

    public static int getOrientation() {
        return orientation;
    }

    public static int getScreenOrientation() {
        return orientation;
    }
}
