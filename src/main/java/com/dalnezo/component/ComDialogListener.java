package com.dalnezo.component;

/**
 * Events of a component dialog: shown, and each of its three buttons.
 */
public interface ComDialogListener {
    void onShow();

    void onConfirm();

    void onCancel();

    void onClose();
}
