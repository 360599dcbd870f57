package com.dalnezo.sdk.mgr;

import android.content.Context;
import android.text.TextUtils;

import com.dalnezo.common.utils.LogUtil;
import com.scsc.mi.R;

/**
 * Exchanges gift codes. There is no gift server: the codes and their gifts are the string-array
 * ym_gift_codes, items "CODE|gift".
 */
public class GiftExchangeManager {
    private static final String TAG = "GiftExchangeManager";
    private static final GiftExchangeManager INSTANCE = new GiftExchangeManager();

    public static GiftExchangeManager getInstance() {
        return INSTANCE;
    }

    /** A known code (exact match after trim) gives onSuccess(gift); an empty or unknown one fails. */
    public void exchange(Context context, int cpId, String code, GiftExchangeListener listener) {
        LogUtil.i(TAG, "exchange cpId=" + cpId + ", code=" + code);
        String input = code == null ? "" : code.trim();
        if (TextUtils.isEmpty(input)) {
            listener.onFailed(-1, "兑换码不能为空");
            return;
        }
        for (String item : context.getResources().getStringArray(R.array.ym_gift_codes)) {
            int bar = item.indexOf('|');
            if (bar > 0 && item.substring(0, bar).equals(input)) {
                listener.onSuccess(item.substring(bar + 1));
                return;
            }
        }
        listener.onFailed(-2, "兑换码无效");
    }
}
