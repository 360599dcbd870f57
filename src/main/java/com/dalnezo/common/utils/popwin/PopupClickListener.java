package com.dalnezo.common.utils.popwin;

/**
 * The float menu's choice: 0 user agreement, 1 privacy policy.
 */
public interface PopupClickListener {
    void click(int index);
}
