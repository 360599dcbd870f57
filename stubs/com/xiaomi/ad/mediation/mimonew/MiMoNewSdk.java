// Stand-in for the ad-mediation SDK's start-up: checks the app id and reports on the main thread.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public final class MiMoNewSdk {
    /** Start-up error for a blank app id. */
    public static final int ERROR_NO_APP_ID = 4000;

    private MiMoNewSdk() {
    }

    /** onSuccess when appId is not blank, else onFailed(ERROR_NO_APP_ID), both on the main thread. */
    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        Log.i("MiMoNewSdk", "init appId=" + appId + ", appName=" + appName + ", debug=" + config.debug + ", staging=" + config.staging);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId == null || TextUtils.isEmpty(appId.trim())) {
                listener.onFailed(ERROR_NO_APP_ID);
            } else {
                listener.onSuccess();
            }
        });
    }
}
