/*
 * A plain holder filled through its Builder. Each field stays 0 or null unless its setter runs.
 * The lists and the listener are stored as the references given, not copied. LegendSdkApi keeps
 * the built instance and calls the listener's onReward when a reward video rewards.
 */
package com.dalnezo.sdk.ad;

import java.util.List;

/**
 * The game's ad settings: banner placement and size, the ad position ids, and the listener that
 * hears of rewards. Made with {@link Builder}.
 */
public class YmAdParam {
    private int bannerPosition;
    private int bannerIntervals;
    private int bannerWidth;
    private int bannerHeight;
    /**
     * The position ids stay null unless set; nothing here checks them.
     */
    private String bannerPosId;
    private String interstitialPosId;
    private String videoInterstitialPosId;
    private String rewardVideoPosId;
    /**
     * Holds the caller's own list, so later changes to that list show through this getter.
     */
    private List<String> nativeBannerAdPosIds;
    private List<String> nativeInterstitialAdPosIds;
    /**
     * LegendSdkApi.showRewardVideoAd calls onReward(true) on this without a null check.
     */
    private IAdListener adCallbackListener;

    /** A Gravity value: where the banner container sits. */
    public int getBannerPosition() {
        return bannerPosition;
    }

    public String getBannerPosId() {
        return bannerPosId;
    }

    public String getInterstitialPosId() {
        return interstitialPosId;
    }

    public String getVideoInterstitialPosId() {
        return videoInterstitialPosId;
    }

    public String getRewardVideoPosId() {
        return rewardVideoPosId;
    }

    public List<String> getNativeBannerAdPosIds() {
        return nativeBannerAdPosIds;
    }

    /** Used by both the native interstitial and the native flash ad. */
    public List<String> getNativeInterstitialAdPosIds() {
        return nativeInterstitialAdPosIds;
    }

    public IAdListener getAdCallbackListener() {
        return adCallbackListener;
    }

    public static class Builder {
        /**
         * One instance for the builder's whole life: build returns this same object every time, so
         * setters called after build still change it.
         */
        private final YmAdParam param = new YmAdParam();

        public Builder setBannerPosition(int bannerPosition) {
            param.bannerPosition = bannerPosition;
            return this;
        }

        /** Seconds between banner refreshes. */
        public Builder setBannerIntervals(int bannerIntervals) {
            param.bannerIntervals = bannerIntervals;
            return this;
        }

        public Builder setBannerWidth(int bannerWidth) {
            param.bannerWidth = bannerWidth;
            return this;
        }

        public Builder setBannerHeight(int bannerHeight) {
            param.bannerHeight = bannerHeight;
            return this;
        }

        public Builder setBannerPosId(String bannerPosId) {
            param.bannerPosId = bannerPosId;
            return this;
        }

        public Builder setInterstitialPosId(String interstitialPosId) {
            param.interstitialPosId = interstitialPosId;
            return this;
        }

        public Builder setVideoInterstitialPosId(String videoInterstitialPosId) {
            param.videoInterstitialPosId = videoInterstitialPosId;
            return this;
        }

        public Builder setRewardVideoPosId(String rewardVideoPosId) {
            param.rewardVideoPosId = rewardVideoPosId;
            return this;
        }

        public Builder setNativeBannerAdPosIds(List<String> nativeBannerAdPosIds) {
            param.nativeBannerAdPosIds = nativeBannerAdPosIds;
            return this;
        }

        public Builder setNativeInterstitialAdPosIds(List<String> nativeInterstitialAdPosIds) {
            param.nativeInterstitialAdPosIds = nativeInterstitialAdPosIds;
            return this;
        }

        public Builder setAdCallbackListener(IAdListener adCallbackListener) {
            param.adCallbackListener = adCallbackListener;
            return this;
        }

        /**
         * No validation: unset fields keep their defaults of 0 or null.
         */
        public YmAdParam build() {
            return param;
        }
    }
}
