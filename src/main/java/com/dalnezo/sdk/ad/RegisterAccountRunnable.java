/*
 * Registers the device ID as the account ID with TrackingUtils when run; the task passed to the
 * constructor is not kept.
 */
package com.dalnezo.sdk.ad;

import com.dalnezo.common.utils.TrackingUtils;

class RegisterAccountRunnable implements Runnable {
     RegisterAccountRunnable(AdApiImpl.RegisterTrackingTask task) {
     }

     @Override
     public void run() {
          TrackingUtils.setRegisterWithAccountID(TrackingUtils.getDeviceId());
     }
}
