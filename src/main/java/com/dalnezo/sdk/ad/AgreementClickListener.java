/*
 * Handles the confirm button of the agreement dialog. Nothing happens until the checkbox is
 * ticked. After that it dismisses the dialog held by AdApiImpl, records the user's consent,
 * reports it to the MiCommplatform instance and initialises AdDefender. Only then does it call the
 * listener's onConfirm, so the caller hears about consent after every setup step has run.
 */
package com.dalnezo.sdk.ad;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.dalnezo.common.utils.SDKUtils;
import com.dalnezo.sdk.api.YmDialogListener;

class AgreementClickListener implements View.OnClickListener {
     final AdApiImpl adApi;
     final CheckBox checkBox;
     final Context context;
     final YmDialogListener listener;

     AgreementClickListener(AdApiImpl adApi, CheckBox checkBox, Context context, YmDialogListener listener) {
          this.adApi = adApi;
          this.checkBox = checkBox;
          this.context = context;
          this.listener = listener;
     }

     @Override
     public void onClick(View v) {
          // An unticked box only shows a toast and returns. The dialog stays open, and neither
          // consent nor onConfirm happens.
          if (!checkBox.isChecked()) {
               SDKUtils.showToast(context, "请阅读并勾选协议！");
               return;
          }

          if (AdApiImpl.getAgreementDialog(adApi) != null) {
               AdApiImpl.getAgreementDialog(adApi).dismiss();
          }

          // Consent is stored before the platform and defender calls, so it is kept even if either
          // call throws.
          SDKUtils.setUserAgreeAgreement(true);

          try {
               MiCommplatform.getInstance().onUserAgreed(context);
          } catch (Exception e) {
               e.printStackTrace();
          }

          // Any exception from init is ignored, so onConfirm still runs.
          try {
               AdDefender.getInstance().init(context);
          } catch (Exception e) {
          }
          listener.onConfirm();
     }
}
