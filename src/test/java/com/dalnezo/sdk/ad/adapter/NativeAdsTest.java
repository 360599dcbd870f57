/*
 * Checks the native splash started from the launcher and AdApiImpl's native banner, interstitial
 * and flash ads. One Rec listener turns every ad callback into a string in events, and failures
 * are read from ERROR-level logs. Position id lists are tried in order, and blank ids fail to
 * load: a usable id after blanks is shown after one error per blank, while a list of only blanks
 * ends in one 500 "no ad". call() addresses the native kinds by number (0 banner, 1 interstitial,
 * 2 flash) and steps (0 init, 1 show, 2 hide), and the looper clock is advanced explicitly to
 * drive countdowns.
 */
package com.dalnezo.sdk.ad.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnezo.activity.splash.LogoActivity;
import com.dalnezo.activity.splash.SplashActivity;
import com.dalnezo.common.utils.SDKUtils;
import com.dalnezo.common.utils.SettingSp;
import com.dalnezo.sdk.ad.AdApiImpl;
import com.dalnezo.sdk.ad.YmAdInitListener;
import com.dalnezo.sdk.ad.YmAdParam;
import com.dalnezo.sdk.ad.YmSplashAdParam;
import com.scsc.mi.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The native splash from the launcher, and the native banner, interstitial and flash through AdApiImpl. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {
    /**
     * Static because Robolectric creates OwnIdsSplash itself; each test sets it before start.
     */
    static List<String> splashIds;

    /** SplashActivity with the test's own splash ids. */
    public static class OwnIdsSplash extends SplashActivity {
        @Override
        public YmSplashAdParam initYmSplashAdParam() {
            return new YmSplashAdParam.Builder().setTitle("T").setDesc("D").setAdPosIds(splashIds).build();
        }
    }

    private final List<String> events = new ArrayList<>();
    private final Rec rec = new Rec();

    /**
     * One instance serves all four native listener types, so every kind writes to the same events
     * list.
     */
    class Rec implements YmNativeSplashAdListener, YmNativeBannerAdListener, YmNativeInterstitialAdListener,
        YmNativeFlashAdListener {
        public void onShow() { events.add("show"); }
        public void onClicked() { events.add("click"); }
        public void onClosed() { events.add("close"); }
        public void onError(int code, String msg) { events.add(code + " " + msg); }
    }

    @Test
    public void nativeSplashCountsDownAndClosesOnSkipCountEndOrClick() {
        for (int way = 0; way < 3; way++) {
            Activity s = start(SplashActivity.class);
            // At start the skip button reads 跳过4, and the first splash id appears in the ad title
            // and description.
            assertEquals("车神计划|王牌赛车|赛车广告 YOUR_SPLASH_NATIVE_POS_ID_1|点击了解 YOUR_SPLASH_NATIVE_POS_ID_1|跳过4",
                texts(s, R.id.app_name, R.id.app_desc, R.id.native_ad_title, R.id.native_ad_desc, R.id.splash_skip_btn));
            assertEquals(R.mipmap.app_icon,
                shadowOf(((ImageView) s.findViewById(R.id.app_icon)).getDrawable()).getCreatedFromResId());
            // way 0 skips, way 1 waits out the countdown, way 2 clicks the ad itself; each must
            // reach LogoActivity.
            if (way == 0) {
                s.findViewById(R.id.splash_skip_btn).performClick();
            } else if (way == 1) {
                // After one second the label reads 跳过3; at four seconds nothing has started yet,
                // and the fifth second hands off.
                idle(1000);
                assertEquals("跳过3", texts(s, R.id.splash_skip_btn));
                idle(3000);
                assertNull(shadowOf(s).getNextStartedActivity());
                idle(1000);
            } else {
                s.findViewById(R.id.native_ad_content).performClick();
            }
            assertEquals(LogoActivity.class.getName(), next(s));
            assertTrue(s.isFinishing());
            assertNull(s.findViewById(R.id.splash_skip_btn));
            // Six more seconds start nothing, so closing also stopped the countdown and there is
            // no second hand-off.
            idle(6000);
            assertNull(shadowOf(s).getNextStartedActivity());
        }
    }

    @Test
    public void splashTriesTheIdsInOrderAndSaysNoAdOnceAsManyLoadsFailedAsThereAreIds() {
        // Two blank ids fail and the third is shown, with one error each for the blanks and no
        // move to LogoActivity.
        splashIds = List.of(" ", " ", "MY_SPLASH_3");
        Activity s = start(OwnIdsSplash.class);
        assertEquals("赛车广告 MY_SPLASH_3", texts(s, R.id.native_ad_title));
        assertEquals(2, errors("YmNativeSplashAd").size());
        assertNull(shadowOf(s).getNextStartedActivity());
        s.findViewById(R.id.splash_skip_btn).performClick();

        // Clearing the logs makes the next counts cover only the second splash.
        ShadowLog.clear();
        splashIds = List.of("  ", " ");
        s = start(OwnIdsSplash.class);
        assertEquals(2, errors("YmNativeSplashAd").size());
        // Both ids fail, yet "no ad" is reported once, and the splash moves on to LogoActivity.
        assertEquals(List.of("splash onError code=500, msg=no ad"), errors("BaseSplashActivity"));
        assertEquals(LogoActivity.class.getName(), next(s));
    }

    @Test
    public void onHideNativeSplashAdClosesTheSplash() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        AdApiImpl api = new AdApiImpl();
        api.initApplication(a);
        // Hiding before any show does nothing: no view, no event.
        api.onHideNativeSplashAd(a);
        api.onShowNativeSplashAd(a, new YmSplashAdParam.Builder().setAdPosIds(List.of("MY_SPLASH_1", " ")).build(), rec);
        idle(0);
        assertTrue(a.findViewById(R.id.splash_skip_btn).isShown());
        api.onHideNativeSplashAd(a);
        idle(0);
        assertNull(a.findViewById(R.id.splash_skip_btn));
        // Further time adds no events, so hiding also stopped the splash countdown.
        idle(6000);
        assertEquals(List.of("show", "close"), events);
    }

    @Test
    public void nativeBannerShowsAlongTheBottom() {
        FrameLayout.LayoutParams lp = job(0, "MY_NB_2");
        // The banner spans the full width at the bottom.
        assertEquals(Gravity.BOTTOM, lp.gravity);
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, lp.width);
    }

    @Test
    public void nativeInterstitialShowsCentred() {
        FrameLayout.LayoutParams lp = job(1, "MY_NI_2");
        assertEquals(Gravity.CENTER, lp.gravity);
        assertEquals(FrameLayout.LayoutParams.WRAP_CONTENT, lp.width);
    }

    @Test
    public void nativeFlashShowsFullScreen() {
        // The flash is fed from the interstitial id list, so MY_NI_2 is shown, not a banner id.
        FrameLayout.LayoutParams lp = job(2, "MY_NI_2");
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, lp.width);
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, lp.height);
    }

    @Test
    public void nativeAdsDoNothingBeforeInitAndHideRemovesTheShownAd() {
        for (int kind = 0; kind < 3; kind++) {
            Activity a = Robolectric.buildActivity(Activity.class).setup().get();
            AdApiImpl api = api(a, List.of("MY_NB_1"));
            // Clearing after setup makes the error count cover only the calls below.
            ShadowLog.clear();
            call(api, a, kind, 1);
            // Show and hide before init show nothing, and between them log exactly one error,
            // ending in "Ad is null".
            call(api, a, kind, 2);
            idle(0);
            assertNull(a.findViewById(R.id.native_ad_content));
            assertEquals(1, errors("AdApiImpl").size());
            assertTrue(errors("AdApiImpl").get(0).endsWith("Ad is null"));
            call(api, a, kind, 0);
            call(api, a, kind, 1);
            idle(0);
            assertTrue(a.findViewById(R.id.native_ad_content).isShown());
            call(api, a, kind, 2);
            idle(0);
            assertNull(a.findViewById(R.id.native_ad_content));
        }
        // One show per kind and no close: hiding through AdApiImpl reports no onClosed, unlike the
        // close button in job.
        assertEquals(List.of("show", "show", "show"), events);
    }

    @Test
    public void nativeAdSaysNoAdOnceEveryIdFailed() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        AdApiImpl api = api(a, List.of(" ", ""));
        call(api, a, 0, 0);
        call(api, a, 0, 1);
        idle(0);
        // Both ids fail, so there is a single "500 no ad" entry and one load error per id.
        assertEquals(List.of("500 no ad"), events);
        assertEquals(2, errors("NativeBannerAd").size());
        assertNull(a.findViewById(R.id.native_ad_content));
    }

    /** Runs one native ad (0 banner, 1 interstitial, 2 flash) from init to its close button. */
    private FrameLayout.LayoutParams job(int kind, String shownId) {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The blank first banner id fails, so MY_NB_2 is shown; the interstitial list also starts
        // with a blank.
        AdApiImpl api = api(a, List.of(" ", "MY_NB_2"));
        call(api, a, kind, 0);
        call(api, a, kind, 1);
        idle(0);
        assertEquals("赛车广告 " + shownId + "|点击了解 " + shownId, texts(a, R.id.native_ad_title, R.id.native_ad_desc));
        // The parent of native_ad_content is the view added for the ad, whose layout params the
        // caller checks.
        View ad = (View) a.findViewById(R.id.native_ad_content).getParent();
        a.findViewById(R.id.native_action_btn).performClick();
        a.findViewById(R.id.native_ad_close).performClick();
        // The close button removed the ad view from its parent.
        assertNull(ad.getParent());
        assertEquals(List.of("show", "click", "close"), events);
        return (FrameLayout.LayoutParams) ad.getLayoutParams();
    }

    private AdApiImpl api(Activity a, List<String> bannerIds) {
        AdApiImpl api = new AdApiImpl();
        api.initApplication(a);
        api.initAds(a, new YmAdParam.Builder().setBannerPosition(Gravity.BOTTOM).setBannerPosId("MY_BANNER")
            .setNativeBannerAdPosIds(bannerIds).setNativeInterstitialAdPosIds(List.of(" ", "MY_NI_2")).build(),
            new YmAdInitListener() {
                public void onSuccess() {}
                // Init failures go into the same events list, so a failed init would show up in
                // each test's event assertion.
                public void onFailed(int code, String msg) { events.add(code + " " + msg); }
            });
        return api;
    }

    /** step 0 init, 1 show, 2 hide of the native ad kind. */
    private void call(AdApiImpl api, Activity a, int kind, int step) {
        if (kind == 0) {
            if (step == 0) api.initNativeBannerAd(a, rec); else if (step == 1) api.onShowNativeBannerAd(a); else api.onHideNativeBannerAd(a);
        } else if (kind == 1) {
            if (step == 0) api.initNativeInterstitialAd(a, rec); else if (step == 1) api.onShowNativeInterstitialAd(a); else api.onHideNativeInterstitialAd(a);
        } else {
            if (step == 0) api.initNativeFlashAd(a, rec); else if (step == 1) api.onShowNativeFlashAd(a); else api.onHideNativeFlashAd(a);
        }
    }

    private static Activity start(Class<? extends Activity> c) {
        // Consent is stored up front so SplashActivity skips the consent dialog; the zero idle
        // then runs the posted ad load.
        SettingSp.getInstance().init(RuntimeEnvironment.getApplication());
        SDKUtils.setUserAgreeAgreement(true);
        Activity s = Robolectric.buildActivity(c).setup().get();
        idle(0);
        return s;
    }

    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Assumes an activity was started; with none, getComponent is called on null and throws.
        return i.getComponent().getClassName();
    }

    private static String texts(Activity a, int... ids) {
        List<String> t = new ArrayList<>();
        for (int id : ids) {
            t.add(((TextView) a.findViewById(id)).getText().toString());
        }
        // Texts are joined with "|" in the order of the ids given.
        return String.join("|", t);
    }

    private static List<String> errors(String tag) {
        // Only ERROR-level entries count, so other log lines under the same tag are ignored.
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.type == Log.ERROR).map(l -> l.msg)
            .collect(Collectors.toList());
    }

    private static void idle(long ms) {
        // Advances the looper clock by ms, running every task that falls due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
