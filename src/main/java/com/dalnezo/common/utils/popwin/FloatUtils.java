package com.dalnezo.common.utils.popwin;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dalnezo.common.utils.DisplayUtil;

/**
 * The floating 协议 button over the game; its menu offers the two agreement pages.
 */
public class FloatUtils {
    /** Adds the button at the right edge, yScale of the screen's height from the top. */
    public static void addFloat(final Activity activity, float yScale, final PopupClickListener listener) {
        Button button = new Button(activity);
        button.setText("协议");
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0xCC3F7FE8);
        button.setOnClickListener(v -> new AlertDialog.Builder(activity)
                .setItems(new String[]{"用户协议", "隐私政策"}, (dialog, which) -> listener.click(which))
                .show());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        params.topMargin = (int) (yScale * DisplayUtil.getScreenHeight(activity));
        activity.addContentView(button, params);
    }
}
