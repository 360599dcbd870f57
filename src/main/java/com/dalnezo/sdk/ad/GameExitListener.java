/*
 * Receives the platform's exit result and logs the code. It ends the app's own process only for
 * code 10001; any other code leaves the app running.
 */
package com.dalnezo.sdk.ad;

import android.os.Process;

import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.dalnezo.common.utils.LogUtil;

class GameExitListener implements OnExitListner {
     GameExitListener(AdApiImpl.ExitRunnable exitRunnable) {
     }

     @Override
     public void onExit(int errorCode) {
          LogUtil.e("AdApiImpl", "onExit errorCode=" + errorCode);
          if (errorCode == 10001) {
               //退出游戏，直接杀死进程
               Process.killProcess(Process.myPid());
          }
     }
}
