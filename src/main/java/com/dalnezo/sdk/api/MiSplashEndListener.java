package com.dalnezo.sdk.api;

/**
 * Handed to initApplication for the end of the platform splash; nothing calls it.
 */
public interface MiSplashEndListener {
}
