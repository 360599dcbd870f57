package com.dalnezo.sdk.api;

/**
 * The game's content providers, each with its id.
 */
public enum YmCp {
    YZY(1);

    private final int id;

    YmCp(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
