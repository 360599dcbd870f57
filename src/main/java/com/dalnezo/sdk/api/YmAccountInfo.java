/*
 * Holds the logged-in account's uid, session id and nickname; all three are final, set once by the
 * constructor and only read afterwards.
 */
package com.dalnezo.sdk.api;

/**
 * The logged-in account.
 */
public class YmAccountInfo {
    private final String uid;
    private final String sessionId;
    private final String nickname;

    public YmAccountInfo(String uid, String sessionId, String nickname) {
        this.uid = uid;
        this.sessionId = sessionId;
        this.nickname = nickname;
    }

    public String getUid() {
        return uid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getNickname() {
        return nickname;
    }
}
