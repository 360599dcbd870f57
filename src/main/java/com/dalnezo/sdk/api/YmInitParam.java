/*
 * Carries the SDK's init settings. The Builder writes into a single instance, and build() returns
 * that same instance, so a setter called after build() still changes it. The log flag, app id and
 * cp are read back as set. Pay and screen orientation come from GameConfig's statics instead.
 */
package com.dalnezo.sdk.api;

import com.dalnezo.sdk.mgr.GameConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Init parameters of the SDK, made with its Builder.
 */
public class YmInitParam {
    private boolean enableLog;
    private boolean enableAdManager;
    private String appId;
    private String appKey;
    private String gameCp;
    /**
     * The map is created with the object and never replaced, so every getExt call returns the same
     * map.
     */
    private final Map<String, Object> ext = new HashMap<>();

    public boolean isEnableLog() {
        return enableLog;
    }

    /** The builder has no attribution switch, so attribution analytics is off. */
    public boolean isEnableAttributionAnalytics() {
        return false;
    }

    public boolean isEnablePay() {
        return GameConfig.isEnablePay();
    }

    public String getAppId() {
        return appId;
    }

    public String getGameCp() {
        return gameCp;
    }

    /** Extra values by key (e.g. "ext_tracking_app_key"); the builder sets none. */
    public Map<String, Object> getExt() {
        return ext;
    }

    /**
     * Read from GameConfig on each call: it is 0 until GameConfig.load() has run.
     */
    public int getScreenOrientation() {
        return GameConfig.getScreenOrientation();
    }

    public static class Builder {
        private final YmInitParam param = new YmInitParam();

        public Builder setEnableLog(boolean enableLog) {
            param.enableLog = enableLog;
            return this;
        }

        public Builder setEnableAdManager(boolean enableAdManager) {
            param.enableAdManager = enableAdManager;
            return this;
        }

        public Builder setAppId(String appId) {
            param.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            param.appKey = appKey;
            return this;
        }

        public Builder setGameCp(String gameCp) {
            param.gameCp = gameCp;
            return this;
        }

        public YmInitParam build() {
            return param;
        }
    }
}
