package com.dalnezo.sdk.api;

/**
 * Result of the platform ad SDK's init.
 */
public interface YmInitAdSDKListener {
    void onSuccess();

    void onFailed(int code);
}
