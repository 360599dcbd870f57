// Stand-in for the ad-mediation SDK's loader base: holds the position id and answers loads on the main thread.
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.function.Consumer;

public abstract class MMAdLoader {
    /** Load error for a blank position id. */
    public static final int ERROR_NO_POS_ID = 4001;
    protected final Context context;
    protected final String posId;
    private Handler handler;

    protected MMAdLoader(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    /** Prepares the main-thread handler the loads answer on. */
    public void onCreate() {
        handler = new Handler(Looper.getMainLooper());
    }

    /** Runs onAd on the main thread, or onError with a load error when the position id is blank. */
    protected void answer(Runnable onAd, Consumer<MMAdError> onError) {
        handler.post(() -> {
            if (posId == null || TextUtils.isEmpty(posId.trim())) {
                onError.accept(new MMAdError(ERROR_NO_POS_ID, "empty ad position id"));
            } else {
                onAd.run();
            }
        });
    }
}
