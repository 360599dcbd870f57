package com.dalnezo.common.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalnezo.common.utils.service.SharedInfoService;
import com.dalnezo.sdk.api.YmCp;
import com.dalnezo.sdk.mgr.GameConfig;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Small SDK helpers: toasts, the stored agreement and cp name, analytics init.
 */
public class SDKUtils {
    private static final String TAG = "SDKUtils";

    /** Shows a short toast, on the UI thread. */
    public static void showToast(final Context context, final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
        }
    }

    public static void setUserAgreeAgreement(boolean agree) {
        SettingSp.getInstance().setBooleanValue("user_agree_agreement", agree);
    }

    public static boolean isUserAgreeAgreement() {
        return SettingSp.getInstance().getBooleanValue("user_agree_agreement", false);
    }

    /** The id of the named YmCp; -1 when the name is empty or unknown. */
    public static int getGameCpId(String cpName) {
        if (TextUtils.isEmpty(cpName)) {
            return -1;
        }
        try {
            return YmCp.valueOf(cpName).getId();
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, "unknown cp " + cpName);
            return -1;
        }
    }

    /** The cp name initApplication stored as "game_cp_name". */
    public static String getCpName() {
        return SettingSp.getInstance().getStringValue("game_cp_name", "");
    }

    /** The application's label. */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static void initUmengSDK(Context context) {
        UMConfigure.init(context, GameConfig.getAppKey(), "xiaomi", UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public static void preInitUmengSDK(Context context) {
        UMConfigure.preInit(context, GameConfig.getAppKey(), "xiaomi");
    }

    /** On Android P and later, marks the hidden-API warning dialog as already shown. */
    public static void closeAndroidPDialog() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method current = cls.getDeclaredMethod("currentActivityThread");
            current.setAccessible(true);
            Object thread = current.invoke(null);
            Field field = cls.getDeclaredField("mHiddenApiWarningShown");
            field.setAccessible(true);
            field.setBoolean(thread, true);
        } catch (Throwable t) {
            LogUtil.e(TAG, "closeAndroidPDialog failed: " + t);
        }
    }

    /** Counts one more app open and stores today as its day. */
    public static void setAppOpenCount(Context context) {
        SharedInfoService service = SharedInfoService.getInstance(context);
        service.setAppOpenCount(service.getAppOpenCount() + 1);
        service.setTodayDate(DateUtils.getTodayDate());
    }
}
