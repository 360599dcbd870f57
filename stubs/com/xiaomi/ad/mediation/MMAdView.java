// Stand-in helper for the ad-mediation stand-ins: builds and shows the plain view an ad is.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class MMAdView {
    /** How long a stand-in video plays, in ms. */
    public static final long VIDEO_MS = 5000;

    private MMAdView() {
    }

    /** A coloured box with a centred label; a tap on it runs onTap. */
    public static FrameLayout create(Context context, String text, int color, View.OnClickListener onTap) {
        FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(color);
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        ad.addView(label, new FrameLayout.LayoutParams(-1, -1));
        ad.setOnClickListener(onTap);
        return ad;
    }

    /** Adds a small text button at the given gravity and returns it. */
    public static View addButton(FrameLayout ad, String text, int gravity, View.OnClickListener onClick) {
        TextView button = new TextView(ad.getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0x66000000);
        button.setPadding(24, 12, 24, 12);
        button.setOnClickListener(onClick);
        ad.addView(button, new FrameLayout.LayoutParams(-2, -2, gravity));
        return button;
    }

    /** Takes the view out of its parent, if it has one. */
    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Shows a full-screen ad over the activity: tap -> onTap, 关闭 -> onClose. With onSkip (a video)
     * it also has 跳过 (onSkip, then onClose) and runs onComplete after VIDEO_MS.
     * Returns the action that removes the ad and stops its video.
     */
    public static Runnable showFullScreen(Activity activity, String text, int color, Runnable onTap,
                                          Runnable onClose, Runnable onSkip, Runnable onComplete) {
        Handler handler = new Handler(Looper.getMainLooper());
        FrameLayout ad = create(activity, text, color, v -> onTap.run());
        Runnable dismiss = () -> {
            handler.removeCallbacksAndMessages(null);
            remove(ad);
        };
        addButton(ad, "关闭", Gravity.TOP | Gravity.END, v -> {
            dismiss.run();
            onClose.run();
        });
        if (onSkip != null) {
            View skip = addButton(ad, "跳过", Gravity.TOP | Gravity.START, v -> {
                onSkip.run();
                dismiss.run();
                onClose.run();
            });
            handler.postDelayed(() -> {
                skip.setVisibility(View.GONE);
                onComplete.run();
            }, VIDEO_MS);
        }
        activity.addContentView(ad, new ViewGroup.LayoutParams(-1, -1));
        return dismiss;
    }
}
