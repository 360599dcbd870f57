package com.dalnezo.activity.splash;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.scsc.mi.R;
import com.dalnezo.activity.YMBridgeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the splash image and requests runtime permissions on API 23+. It then opens
 * YMBridgeActivity and finishes itself.
 */
public class LogoActivity extends Activity {
    private Handler mHandler = new Handler();
    private LogoActivity mLogoActivity;
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    private List<String> mNeedRequestPMSList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(R.drawable.splash);
        setContentView(imageView);
        mLogoActivity = LogoActivity.this;
        // LOLLIPOP_MR1 is API 22, so only API 23+ asks at runtime. Older devices grant permissions
        // at install and just wait 3000 ms.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            checkAndRequestPermissions();
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toNextActivity();

                }
            },  3*1000);

        }
    }

    private void checkAndRequestPermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Nothing left to request, so continue after 5000 ms.
        if (mNeedRequestPMSList.size() == 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toNextActivity();
                }
            }, 5 *1000);
        } else {

            String[] pmsArray = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(pmsArray);
            // The answer arrives in onRequestPermissionsResult under REQUEST_PERMISSIONS_CODE.
            ActivityCompat.requestPermissions(this, pmsArray, REQUEST_PERMISSIONS_CODE);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are ignored.
        switch (requestCode) {
            case REQUEST_PERMISSIONS_CODE:
                // Only READ_PHONE_STATE decides the outcome. Denied storage permissions still let
                // the app continue.
                if (hasNecessaryPMSGranted()) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toNextActivity();
                        }
                    }, 5 * 1000);
                } else {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mLogoActivity, "应用缺少SDK运行必须的READ_PHONE_STATE、WRITE_EXTERNAL_STORAGE两个权限！请点击\"应用权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
                        }
                    });
                    // Opens this app's settings page and closes the splash. Nothing returns here,
                    // so the user has to relaunch after granting.
                    Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    localIntent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(localIntent);
                    finish();
                }
                break;
        }
    }

    private void toNextActivity() {
        startActivity(new Intent(LogoActivity.this,YMBridgeActivity.class));
        // Finished so that back from the next screen does not return to the splash.
        finish();
    }

    private boolean hasNecessaryPMSGranted() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }
}
