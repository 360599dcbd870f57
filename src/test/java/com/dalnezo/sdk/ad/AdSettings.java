package com.dalnezo.sdk.ad;

/** Lets tests outside this package set AdManager's values. */
public final class AdSettings {
    public static void insertFrequency(int frequency) {
        AdManager.getInstance().insertFrequency = frequency;
    }

    /** 0 keeps onCreate from starting the comment guide's timer, which would fire in a later test. */
    public static void commentDuration(int seconds) {
        AdManager.getInstance().gameCommentShowByDuration = seconds;
    }
}
