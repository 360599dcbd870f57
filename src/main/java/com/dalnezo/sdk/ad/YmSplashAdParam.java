package com.dalnezo.sdk.ad;

import java.util.List;

/**
 * The native splash's settings: the app's icon, title and description shown beside the ad, and
 * the splash ad position ids, tried in order. Made with {@link Builder}.
 */
public class YmSplashAdParam {
    private int fetchTimeout;
    private int icon;
    private String title;
    private String desc;
    private List<String> adPosIds;

    /** A drawable or mipmap id; 0 or below keeps the layout's own icon. */
    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getAdPosIds() {
        return adPosIds;
    }

    public static class Builder {
        private final YmSplashAdParam param = new YmSplashAdParam();

        /** Milliseconds a load may take. */
        public Builder setFetchTimeout(int fetchTimeout) {
            param.fetchTimeout = fetchTimeout;
            return this;
        }

        public Builder setIcon(int icon) {
            param.icon = icon;
            return this;
        }

        public Builder setTitle(String title) {
            param.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            param.desc = desc;
            return this;
        }

        public Builder setAdPosIds(List<String> adPosIds) {
            param.adPosIds = adPosIds;
            return this;
        }

        public YmSplashAdParam build() {
            return param;
        }
    }
}
