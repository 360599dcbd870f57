package com.dalnezo.sdk.ad;

import android.content.Context;
import android.content.res.Resources;

import com.dalnezo.common.utils.LogUtil;
import com.scsc.mi.R;

/**
 * The ad-control values a server would send for the game's cp. They ship as plain values in
 * res/values/ym_ad_settings.xml and are read in init; before init each is 0 or false.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    int insertFrequency;
    int gameCommentStatus;
    int gameCommentShowByOpenCount;
    int gameCommentShowByDuration;
    int antiAddiStatus;
    boolean enableDefender;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, int cpId) {
        Resources res = context.getResources();
        insertFrequency = res.getInteger(R.integer.ym_insert_frequency);
        gameCommentStatus = res.getInteger(R.integer.ym_game_comment_status);
        gameCommentShowByOpenCount = res.getInteger(R.integer.ym_game_comment_show_by_open_count);
        gameCommentShowByDuration = res.getInteger(R.integer.ym_game_comment_show_by_duration);
        antiAddiStatus = res.getInteger(R.integer.ym_anti_addi_status);
        enableDefender = res.getBoolean(R.bool.ym_enable_defender);
        LogUtil.i("AdManager", "init cpId=" + cpId + ", insertFrequency=" + insertFrequency
            + ", antiAddiStatus=" + antiAddiStatus + ", enableDefender=" + enableDefender);
    }

    /** How often interstitials may show: 0 never; see YMBridgeActivity.showInterstitialAd. */
    public int getInsertFrequency() {
        return insertFrequency;
    }

    /** 1 turns the rate-the-game dialog on. */
    public int getGameCommentStatus() {
        return gameCommentStatus;
    }

    public int getGameCommentShowByOpenCount() {
        return gameCommentShowByOpenCount;
    }

    /** Seconds of play before the rate-the-game dialog shows. */
    public int getGameCommentShowByDuration() {
        return gameCommentShowByDuration;
    }

    /** Above 0, login goes through the game center. */
    public int getAntiAddiStatus() {
        return antiAddiStatus;
    }

    public boolean enableDefender() {
        return enableDefender;
    }
}
