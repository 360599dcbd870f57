/*
 * Builds the rate-the-game dialog and reports each button, plus the moment it appears, to one
 * ComDialogListener.
 */
package com.dalnezo.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.SDKUtils;

/**
 * Ready-made dialogs of the SDK.
 */
public class YmComponentApi {
    /**
     * The rate-the-game dialog. 去好评 confirms and opens the app's store page, 残忍拒绝 cancels,
     * 关闭 closes; each and the show reach the listener.
     */
    public static void showCommentGuideDialog(final Activity activity, final ComDialogListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("给个好评吧")
                .setMessage("喜欢" + SDKUtils.getAppName(activity) + "吗？去应用商店给我们一个好评吧！")
                .setPositiveButton("去好评", (d, w) -> {
                    // The listener hears of the confirm before the store opens, so it fires even
                    // when no store app is installed.
                    listener.onConfirm();
                    try {
                        // The market: URI needs an installed app that handles it; otherwise the
                        // exception below is caught and only logged.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        LogUtil.e("YmComponentApi", "no app store: " + e.getMessage());
                    }
                })
                .setNegativeButton("残忍拒绝", (d, w) -> listener.onCancel())
                .setNeutralButton("关闭", (d, w) -> listener.onClose())
                .create();
        // Set before show, so the first display already reaches onShow.
        dialog.setOnShowListener(d -> listener.onShow());
        dialog.show();
    }
}
