package com.dalnezo.sdk.mgr;

/**
 * Result of a gift code exchange.
 */
public interface GiftExchangeListener {
    void onSuccess(String gift);

    void onFailed(int code, String msg);
}
