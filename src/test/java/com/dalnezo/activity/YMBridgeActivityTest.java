/*
 * Robolectric tests that start YMBridgeActivity once LegendSdkApi's initApplication has run. They
 * drive the activity's banner, interstitial, reward video, video interstitial, splash, back key,
 * lifecycle and vibrate paths. idle() moves the main looper's clock so that delayed tasks run.
 * find() and text() walk the view tree by TextView text. Rec turns the callbacks into a comma
 * list, so a whole sequence of events can be compared as one string.
 */
package com.dalnezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalnezo.api.LegendSdkApi;
import com.dalnezo.sdk.ad.AdApi;
import com.dalnezo.sdk.ad.AdApiImpl;
import com.dalnezo.sdk.ad.AdSettings;
import com.dalnezo.sdk.ad.adapter.YmInterstitialAdListener;
import com.dalnezo.sdk.ad.adapter.YmSplashListener;
import com.dalnezo.sdk.ad.adapter.YmVideoInterstitialAdListener;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdView;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The game activity's ads and exit, from its start, called as the game's scripts call them. */
@RunWith(RobolectricTestRunner.class)
public class YMBridgeActivityTest {
    /**
     * The interstitial's full TextView text, title and position id on two lines; find() matches
     * exactly, so changing either part breaks every interstitial check.
     */
    private static final String INTERSTITIAL = "插屏广告\nYOUR_INTERSTITIAL_POS_ID";
    private ActivityController<YMBridgeActivity> ctl;
    private YMBridgeActivity a;

    @Before
    public void start() {
        // BaseSplashActivity does this first in the app; it also resets AdManager's values.
        LegendSdkApi.get().initApplication(RuntimeEnvironment.getApplication());
        AdSettings.commentDuration(0);
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // start's ad loads are logged before any test runs.
        ctl = Robolectric.buildActivity(YMBridgeActivity.class).setup();
        a = ctl.get();
    }

    @Test
    public void startPreparesTheAdsAndTheBannerShowsAtTheBottom() {
        FrameLayout box = banner();
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) box.getLayoutParams()).gravity);
        // The banner container is created hidden and is shown only once a banner is asked for.
        assertEquals(View.INVISIBLE, box.getVisibility());
        // The two tags' logs are joined, so each expected message may come from either one.
        String log = logs("MiMoNewSdk") + logs("AdApiImpl");
        for (String s : new String[] {"appId=YOUR_APP_ID", "预加载Banner广告", "插屏加载成功", "插屏视频加载成功",
                "预加载激励视频，adPosId=YOUR_REWARD_VIDEO_POS_ID"}) {
            assertTrue(s, log.contains(s));
        }
        a.showBannerAd(); // what onCreate's timer does 15 s after the start
        idle(0);
        assertEquals(View.VISIBLE, box.getVisibility());
        // text() joins the texts with no separator: title and id, then the close button's text.
        assertTrue(text(box).startsWith("横幅广告 YOUR_BANNER_POS_ID关闭"));
    }

    @Test
    public void closeBannerHidesOnlyAContainerHoldingABanner() {
        FrameLayout box = banner();
        a.showBannerAd("TOP");
        idle(0);
        find(box, "关闭").performClick(); // the banner's own close empties the container
        // The container is now empty, so closing leaves it visible; the second round, with a
        // banner inside, does hide it.
        a.closeBannerAd();
        idle(0);
        assertEquals(0, box.getChildCount());
        assertEquals(View.VISIBLE, box.getVisibility());
        a.showBannerAd();
        idle(0);
        a.closeBannerAd();
        idle(0);
        assertEquals(View.INVISIBLE, box.getVisibility());
    }

    @Test
    public void interstitialNeedsALoadAndTheNextLoadsWhenItCloses() {
        Rec r = new Rec();
        // A fresh AdApiImpl has loaded nothing, so showing reports an error; the activity's own
        // api was loaded during the start.
        new AdApiImpl().onShowDefaultInterstitialAd(a, r);
        assertEquals("error 插屏广告对象未初始化,", r.s.toString());
        assertTrue(shows(a::showInterstitialAd));
        // split with limit -1 keeps empty pieces, so n occurrences give n + 1 pieces: 2 means one
        // load at the start and one after the close.
        assertEquals(2, logs("AdApiImpl").split("插屏加载成功", -1).length - 1);
    }

    @Test
    public void interstitialFollowsTheInsertFrequency() {
        // As the asserts expect: 0 shows none; 1 shows priority 1 only; 2 shows 1 and 2; 3 shows
        // neither 1 nor 2 but does show the call without a priority.
        AdSettings.insertFrequency(0);
        assertFalse(shows(a::showInterstitialAd));
        AdSettings.insertFrequency(1);
        assertTrue(shows(() -> a.showInterstitialAd(1)));
        assertFalse(shows(() -> a.showInterstitialAd(2)));
        AdSettings.insertFrequency(2);
        assertTrue(shows(() -> a.showInterstitialAd(1)));
        assertTrue(shows(() -> a.showInterstitialAd(2, "pos")));
        AdSettings.insertFrequency(3);
        assertFalse(shows(() -> a.showInterstitialAd(1)));
        assertFalse(shows(() -> a.showInterstitialAd(2)));
        assertTrue(shows(a::showInterstitialAd));
    }

    @Test
    public void rewardVideoRewardsTheGameAndOnRewardGrantsOnlyACompleteVideo() {
        a.showRewardVideoAd();
        a.showRewardVideoAd(1);
        a.showRewardVideoAd("shop");
        a.showRewardVideoAd(1, "shop");
        // One millisecond short of PLAY_MS nothing is sent; at exactly PLAY_MS all four calls
        // reward, each with one MaxUnityPlugin log and one toast.
        idle(com.android.boot.ad.AdManager.PLAY_MS - 1);
        assertEquals(0, ShadowLog.getLogsForTag("MaxUnityPlugin").size());
        idle(1);
        assertEquals(4, ShadowLog.getLogsForTag("MaxUnityPlugin").size());
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("发放奖励成功！", ShadowToast.getTextOfLatestToast());
        // Only a completed video (true) adds a toast and a log.
        a.onReward(false);
        assertEquals(4, ShadowToast.shownToastCount());
        a.onReward(true);
        assertEquals(5, ShadowToast.shownToastCount());
        assertEquals(5, ShadowLog.getLogsForTag("MaxUnityPlugin").size());
    }

    @Test
    public void backAsksToQuitOnceAndOnlyAConfirmKillsTheProcess() {
        int before = ShadowDialog.getShownDialogs().size();
        back();
        // The held, repeated down event opens no second dialog.
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        // Cancel leaves the process running and the activity not finishing.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(a.isFinishing());
        back();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void lifecycleReachesTheSdkAndDestroyClearsTheAds() {
        a.showBannerAd();
        a.showInterstitialAd();
        idle(0);
        // The banner view is taken before destroy so its detachment can be checked afterwards.
        View shown = banner().getChildAt(banner().getChildCount() - 1);
        // With a null listener the consent dialog still shows; destroy must close it.
        LegendSdkApi.get().onCheckPrivacyPolicy(a, null);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        ctl.pause().stop().destroy();
        String log = logs("MobclickAgent");
        assertTrue(log.contains("onResume " + YMBridgeActivity.class.getName()));
        assertTrue(log.contains("onPause " + YMBridgeActivity.class.getName()));
        assertNull(shown.getParent());
        assertNull(find(decor(), INTERSTITIAL));
        assertFalse(consent.isShowing());
    }

    @Test
    public void videoInterstitialReportsEachEventAndNeedsALoad() throws Exception {
        Rec r = new Rec();
        new AdApiImpl().onShowVideoInterstitialAd(a, r);
        AdApi api = api(); // the start has loaded its video interstitial
        api.onShowVideoInterstitialAd(a, r);
        // The clickable ad is the parent of the title TextView.
        View ad = (View) find(decor(), "插屏视频广告\nYOUR_FULL_SCREEN_INTERSTITIAL_POS_ID").getParent();
        ad.performClick();
        // Advancing by VIDEO_MS lets the video end, which gives the "complete" event.
        idle(MMAdView.VIDEO_MS);
        find(ad, "关闭").performClick();
        api.onShowVideoInterstitialAd(a, r);
        find(decor(), "跳过").performClick();
        assertEquals("error 插屏视频广告对象未初始化,show,click,complete,close,show,skip,close,", r.s.toString());
        MMAdConfig[] asked = new MMAdConfig[1];
        // Swaps the private loader for one that only records the config it is asked to load;
        // renaming the field breaks this lookup.
        Field f = AdApiImpl.class.getDeclaredField("interstitialVideoAdLoader");
        f.setAccessible(true);
        f.set(api, new MMAdFullScreenInterstitial(a, "V") {
            @Override
            public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
                asked[0] = config;
            }
        });
        api.initVideoInterstitialAd(a); // the game is portrait
        assertEquals(MMAdConfig.Orientation.ORIENTATION_VERTICAL, asked[0].videoOrientation);
    }

    @Test
    public void splashShowsForItsDurationAndReportsErrorsByCode() throws Exception {
        AdApi api = api();
        Rec r = new Rec();
        FrameLayout box = new FrameLayout(a);
        api.initSplashAd(a, "SPLASH_1");
        api.onShowSplashAd(a, box, 3000, r);
        idle(0);
        assertEquals("开屏广告\nSPLASH_1跳过", text(box));
        box.getChildAt(0).performClick();
        // Counted from the show: idle(0), then 2999 ms, keeps the splash; one more ms, 3000 in
        // all, removes it. The click does not cut it short.
        idle(2999);
        assertEquals(1, box.getChildCount());
        idle(1);
        assertEquals(0, box.getChildCount());
        api.onShowSplashAd(a, box, 3000, r);
        idle(0);
        find(box, "跳过").performClick();
        // An empty id makes onShowSplashAd report error code "4001" as a string.
        api.initSplashAd(a, "");
        api.onShowSplashAd(a, box, 3000, r);
        idle(0);
        assertEquals("show,click,dismiss,show,skip,dismiss,error 4001 empty ad position id,", r.s.toString());
    }

    @Test
    public void vibrateTurnsZeroInto15Ms() throws Exception {
        // 0 is turned into 15 ms; any other length such as 40 is passed on unchanged.
        api().onVibrate(0);
        assertEquals(15, shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        api().onVibrate(40);
        assertEquals(40, shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    /** The AdApi that LegendSdkApi.init set up for this activity. */
    private static AdApi api() throws Exception {
        // Read by reflection from the LegendSdkApi singleton; this depends on the field keeping
        // the name adApi.
        Field f = LegendSdkApi.class.getDeclaredField("adApi");
        f.setAccessible(true);
        return (AdApi) f.get(LegendSdkApi.get());
    }

    /** A full back press: down, held down, up. */
    private void back() {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A down event with repeat count 1, as when the key is held.
        a.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Runs the call; true when it put the interstitial up, which is then closed. */
    private boolean shows(Runnable call) {
        // The ad is closed by its own close button, so the next call starts with nothing shown.
        call.run();
        idle(0);
        View ad = find(decor(), INTERSTITIAL);
        if (ad != null) {
            find((View) ad.getParent(), "关闭").performClick();
            idle(0);
        }
        return ad != null;
    }

    private FrameLayout banner() {
        // The banner container is taken to be the first child of the content view.
        return (FrameLayout) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    private View decor() {
        return a.getWindow().getDecorView();
    }

    private static void idle(long ms) {
        // idleFor runs the tasks due within the given time; 0 runs only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    /** The texts of the TextViews under v, in order. */
    private static String text(View v) {
        // Depth first, the node's own text before its children's.
        String t = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            t += text(((ViewGroup) v).getChildAt(i));
        }
        return t;
    }

    /** The first TextView under v showing s, or null. */
    private static View find(View v, String s) {
        // Whole-text match; the first match in depth-first order wins.
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), s);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** Writes each ad callback it gets, followed by a comma. */
    static class Rec implements YmInterstitialAdListener, YmVideoInterstitialAdListener, YmSplashListener {
        final StringBuilder s = new StringBuilder();

        private void add(String e) {
            s.append(e).append(',');
        }

        public void onShow() { add("show"); }
        public void onClicked() { add("click"); }
        public void onClosed() { add("close"); }
        public void onError(String msg) { add("error " + msg); }
        public void onRenderFail(String msg) { add("render fail " + msg); }
        public void onVideoComplete() { add("complete"); }
        public void onVideoSkipped() { add("skip"); }
        public void onAdShow() { add("show"); }
        public void onAdClicked() { add("click"); }
        public void onAdSkip() { add("skip"); }
        public void onAdDismissed() { add("dismiss"); }
        public void onError(String code, String msg) { add("error " + code + " " + msg); }
    }
}
