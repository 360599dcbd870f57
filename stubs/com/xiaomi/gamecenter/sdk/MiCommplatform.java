// Stand-in for the game-center SDK: consent, sign-in with the device's account, and the exit question.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MiCommplatform {
    public static final int LOGIN_OK = 0;
    public static final int LOGIN_CANCEL = -12;
    public static final int EXIT_CONFIRM = 10001;
    public static final int EXIT_CANCEL = 10002;
    private static final String TAG = "MiCommplatform";
    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private boolean userAgreed;

    private MiCommplatform() {
    }

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    /** Records that the player accepted the agreement. */
    public void onUserAgreed(Context context) {
        userAgreed = true;
        Log.i(TAG, "onUserAgreed " + context.getPackageName());
    }

    /**
     * Asks the player to sign in, on the UI thread (callers may be on any thread); 登录 signs in
     * with an account derived from the device's ANDROID_ID.
     */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        Log.i(TAG, "miLogin userAgreed=" + userAgreed);
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
            .setTitle("登录")
            .setMessage("使用本机账号登录游戏")
            .setCancelable(false)
            .setPositiveButton("登录", (dialog, which) -> {
                String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                long id = UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8))
                    .getMostSignificantBits() & Long.MAX_VALUE;
                String uid = String.valueOf(id);
                String nickname = "玩家" + uid.substring(Math.max(0, uid.length() - 4));
                listener.finishLoginProcess(LOGIN_OK, new MiAccountInfo(uid, UUID.randomUUID().toString(), nickname));
            })
            .setNegativeButton("取消", (dialog, which) -> listener.finishLoginProcess(LOGIN_CANCEL, null))
            .show());
    }

    /** Asks the player whether to quit: 退出 -> EXIT_CONFIRM, 取消 -> EXIT_CANCEL. */
    public void miAppExit(Activity activity, OnExitListner listener) {
        new AlertDialog.Builder(activity)
            .setTitle("退出游戏?")
            .setCancelable(false)
            .setPositiveButton("退出", (dialog, which) -> listener.onExit(EXIT_CONFIRM))
            .setNegativeButton("取消", (dialog, which) -> listener.onExit(EXIT_CANCEL))
            .show();
    }
}
