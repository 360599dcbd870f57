package com.dalnezo.activity.splash;

import com.scsc.mi.R;
import com.dalnezo.Config;
import com.dalnezo.sdk.activity.BaseSplashActivity;
import com.dalnezo.sdk.ad.YmSplashAdParam;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseSplashActivity {
  private static final String TAG = "SplashActivity";

  @Override public YmSplashAdParam initYmSplashAdParam() {
    // Both native splash ids are passed in this order. The fetch timeout is 3000 from Config.
    List<String> posIds = new ArrayList<>();
    posIds.add(Config.AdsParam.SPLASH_NATIVE_POS_ID_1);
    posIds.add(Config.AdsParam.SPLASH_NATIVE_POS_ID_2);
    return new YmSplashAdParam.Builder().setFetchTimeout(Config.AdsParam.FETCH_TIME_OUT)
        .setIcon(R.mipmap.app_icon)
        .setTitle("车神计划")
        .setDesc("王牌赛车")
        .setAdPosIds(posIds)
        .build();
  }

  @Override public String initNextActivity() {
    // Same value as Config.DefaultConfigValue.NEXT_CLASS. Change both together.
    return "com.dalnezo.activity.splash.LogoActivity";
  }

}
