/*
 * Drives the whole launch path in one test, in the order a new user meets it. It builds
 * SplashActivity and accepts its consent dialog, then skips the native splash. It feeds the Intent
 * the splash started into LogoActivity, grants the permissions LogoActivity asked for, and builds
 * the YMBridgeActivity that LogoActivity then started. Each stage reads the previous activity's
 * started Intent, so the stages must run in this order, and the main looper is advanced between
 * them so posted work runs. text flattens a screen's visible texts both for printing and for the
 * final banner check.
 */
package com.dalnezo.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnezo.activity.YMBridgeActivity;
import com.dalnezo.sdk.ad.AdSettings;
import com.scsc.mi.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app from its launcher and walks it as a new user would, printing each screen:
 * consent, native splash, LogoActivity's permissions, then the game activity with its banner.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchChainTest {

    @Test
    public void walksFromSplashToTheGameActivity() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The consent dialog is shown during setup, so it is the latest dialog Robolectric
        // recorded.
        AlertDialog consent = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        print("Consent dialog", consent.getWindow().getDecorView());
        // The checkbox must be ticked before the yes button; ConsentAndGuideTest shows that yes
        // alone only toasts and leaves the dialog open.
        consent.findViewById(R.id.select_all).performClick();
        consent.findViewById(R.id.dialog_yes).performClick();
        // A zero duration runs only the tasks already due, so the splash gets drawn while its
        // countdown does not advance.
        idle(Duration.ZERO);
        View skip = splash.findViewById(R.id.splash_skip_btn);
        // The skip button's container being visible shows the native splash rendered after
        // consent.
        assertEquals(View.VISIBLE, ((View) skip.getParent()).getVisibility());
        print("Native splash", splash.getWindow().getDecorView());
        skip.performClick();

        // The popped Intent is reused so LogoActivity is built with exactly what the splash sent.
        Intent toLogo = shadowOf(splash).getNextStartedActivity();
        assertEquals(LogoActivity.class.getName(), toLogo.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class, toLogo).setup().get();
        print("LogoActivity asks for " + String.join(", ", shadowOf(logo).getLastRequestedPermission().requestedPermissions), logo.getWindow().getDecorView());
        String[] asked = shadowOf(logo).getLastRequestedPermission().requestedPermissions;
        shadowOf(logo.getApplication()).grantPermissions(asked);
        // A fresh int array is all zeros, which is PackageManager.PERMISSION_GRANTED for every
        // requested permission, matching the grant just made.
        logo.onRequestPermissionsResult(100, asked, new int[asked.length]);
        // Five seconds of looper time lets LogoActivity's hand-off to the game activity run before
        // the check below.
        idle(Duration.ofSeconds(5));

        Intent toGame = shadowOf(logo).getNextStartedActivity();
        assertEquals(YMBridgeActivity.class.getName(), toGame.getComponent().getClassName());
        // Must be set before buildActivity, because the game activity's onCreate reads this value.
        AdSettings.commentDuration(0);
        YMBridgeActivity game = Robolectric.buildActivity(YMBridgeActivity.class, toGame).setup().get();
        idle(Duration.ZERO);
        game.showBannerAd();
        idle(Duration.ZERO);
        print("YMBridgeActivity", game.getWindow().getDecorView());
        // The banner's position id appears among the visible texts only if the banner view was
        // attached.
        assertTrue(text(game.getWindow().getDecorView()).contains("YOUR_BANNER_POS_ID"));
    }

    private static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    private static void print(String screen, View root) {
        System.out.println("== " + screen + " ==\n" + text(root));
    }

    /** The texts of the visible views under root, one a line. */
    private static String text(View v) {
        // An invisible or gone view ends the walk for its whole subtree, so visible children of a
        // hidden parent are left out.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Empty TextViews add no line, and any TextView subclass such as a Button counts, each
        // text indented by two spaces.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append("  ").append(((TextView) v).getText()).append('\n');
        }
        // Children are walked depth-first in index order, so texts come out in layout order.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(text(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
