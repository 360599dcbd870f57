package com.dalnezo;

import android.content.pm.ActivityInfo;

import com.dalnezo.sdk.api.YmCp;

public class Config {
  public interface ConfigureKey {
  }

  public interface AdsParam {
    String APP_TITLE = "欢乐赛车大师";
    String APP_DESC = "王牌赛车";

    /**
     * YMBridgeActivity reads the banner, interstitial, full-screen and reward ids from here. It
     * builds its native id lists from its own string literals, so editing the native ids here does
     * not reach it.
     */
    String BANNER_POS_ID = "YOUR_BANNER_POS_ID";
    String REWARD_VIDEO_POS_ID = "YOUR_REWARD_VIDEO_POS_ID";
    String INTERSTITIAL_POS_ID = "YOUR_INTERSTITIAL_POS_ID";
    String NATIVE_BANNER_POS_ID_1 = "YOUR_NATIVE_BANNER_POS_ID_1";
    String NATIVE_INTERSTITIAL_POS_ID_1 = "YOUR_NATIVE_INTERSTITIAL_POS_ID_1";
    String NATIVE_INTERSTITIAL_POS_ID_2 = "YOUR_NATIVE_INTERSTITIAL_POS_ID_2";
    String FULL_SCREEN_INTERSTITIAL_POS_ID = "YOUR_FULL_SCREEN_INTERSTITIAL_POS_ID";

    String SPLASH_POS_ID = "YOUR_SPLASH_POS_ID";

    String SPLASH_NATIVE_POS_ID_1 = "YOUR_SPLASH_NATIVE_POS_ID_1";
    String SPLASH_NATIVE_POS_ID_2 = "YOUR_SPLASH_NATIVE_POS_ID_2";



    /**
     * 3 * 1000 = 3000. SplashActivity passes this value to setFetchTimeout.
     */
    int FETCH_TIME_OUT = 3 * 1000;
  }

  public interface UnionParam {
    String APP_ID = "YOUR_APP_ID";
    String APP_KEY = "YOUR_APP_KEY";
    String COPYRIGHT = "";
    String COPYRIGHT_SR = "";

    boolean ENABLE_AD_MANAGER = true;
    boolean ENABLE_LOG = true;
    int RIGHT_AGE = 8;
    int SCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    String GAME_CP = YmCp.YZY.name();

  }

  public interface DefaultConfigValue {
    /**
     * Same string that SplashActivity.initNextActivity returns. Keep the two equal.
     */
    String NEXT_CLASS = "com.dalnezo.activity.splash.LogoActivity";
  }
}
