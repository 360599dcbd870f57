package com.dalnezo.sdk.api;

/**
 * Result of a login.
 */
public interface YmLoginListener {
    void onSuccess(YmAccountInfo accountInfo);

    void onFailed(int code, String msg);
}
