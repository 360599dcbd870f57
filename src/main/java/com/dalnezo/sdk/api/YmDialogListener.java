package com.dalnezo.sdk.api;

/**
 * The user's answer to a dialog (e.g. the consent dialog).
 */
public interface YmDialogListener {
    void onConfirm();

    void onCancel();
}
