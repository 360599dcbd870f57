/*
 * Exercises AdApiImpl's login, gift-code and init entry points. Every listener callback appends a
 * string to got, and assertions compare that list in call order. Login answers through a dialog
 * titled 登录; click checks that title and presses one of its buttons. setUp initialises the
 * application and clears AdDefender's context by reflection, because that singleton would
 * otherwise carry a start from an earlier test; tests that need it call init again. Consent,
 * AdManager fields and LogUtil.IS_DEBUG are shared global state that individual tests set.
 */
package com.dalnezo.sdk.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;

import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.SDKUtils;
import com.dalnezo.sdk.api.YmAccountInfo;
import com.dalnezo.sdk.api.YmInitAdSDKListener;
import com.dalnezo.sdk.api.YmInitParam;
import com.dalnezo.sdk.api.YmLoginListener;
import com.dalnezo.sdk.mgr.GiftExchangeListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Login, gift codes and the SDK's init calls, run as the game calls AdApiImpl. */
@RunWith(RobolectricTestRunner.class)
public class LoginGiftInitTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AdApiImpl api = new AdApiImpl();
    private final List<String> got = new ArrayList<>();
    private Activity activity;

    private final YmLoginListener login = new YmLoginListener() {
        public void onSuccess(YmAccountInfo a) {
            // Success is recorded as "ok uid session nickname", which the first test matches by
            // pattern.
            got.add("ok " + a.getUid() + " " + a.getSessionId() + " " + a.getNickname());
        }

        public void onFailed(int code, String msg) {
            got.add(code + " " + msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        api.initApplication(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs after initApplication, so any defender start that init made is undone before each
        // test.
        stopDefender();
    }

    /** AdDefender is a process-wide singleton: forget its start. */
    private static void stopDefender() throws Exception {
        // With context null, isValidUser reports false until init runs again, as the init test
        // shows.
        java.lang.reflect.Field f = AdDefender.class.getDeclaredField("context");
        f.setAccessible(true);
        f.set(AdDefender.getInstance(), null);
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Takes the newest entry; a tag with no logs makes get(-1) throw.
        return logs.get(logs.size() - 1).msg;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a button of the latest dialog, the game center's login. */
    private static void click(int which) {
        // Idling first lets a posted dialog be created; the title check makes sure the pressed
        // button belongs to the login dialog.
        idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录", shadowOf(d).getTitle().toString());
        d.getButton(which).performClick();
        idle();
    }

    @Test
    public void loginAfterConsentRunsGameCenterAndDelayWaits() throws Exception {
        // Before consent, login shows no dialog and calls neither callback.
        api.login(activity, login);
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(got.isEmpty());

        SDKUtils.setUserAgreeAgreement(true);
        // With 0 the dialog is there on the next idle; with 1 (below) it comes only after a wait.
        api.login(activity, 0, login);
        click(DialogInterface.BUTTON_POSITIVE);
        // The uid is digits, the session has no spaces, and the nickname is 玩家 followed by one to
        // four digits.
        assertTrue(got.get(0), got.get(0).matches("ok \\d+ \\S+ 玩家\\d{1,4}"));
        api.login(activity, login);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("-12 取消登录", got.get(1));

        // Clearing recorded dialogs keeps the previous login dialog from passing as the delayed
        // one.
        ShadowAlertDialog.reset();
        api.login(activity, 1, login);
        // Half a second of real time plus an idle is not enough for the delayed dialog; the loop
        // then waits up to about 5 s more.
        Thread.sleep(500);
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        for (int i = 0; i < 50 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("-12 取消登录", got.get(2));
    }

    @Test
    public void loginCallbackMapsGameCenterCodes() {
        // LoginProcessCallback is an inner class, so it needs an AdApiImpl instance to be created.
        AdApiImpl.LoginProcessCallback cb = api.new LoginProcessCallback(login);
        for (int code : new int[] {-102, -18006, -18003}) {
            cb.finishLoginProcess(code, null);
        }
        // Three codes give only two callbacks: -102 passes through, and of the other two codes
        // just one reaches the listener, as -1.
        assertEquals(List.of("-102 登陆失败", "-1 登录失败"), got);
    }

    @Test
    public void antiAddictionOffAllowsLoginOnlyForDefendedInvalidUser() throws Exception {
        SDKUtils.setUserAgreeAgreement(true);
        AdManager.getInstance().antiAddiStatus = 0;
        AdManager.getInstance().enableDefender = false;
        // With anti-addiction off and the defender disabled, login fails with -18008 and shows no
        // dialog.
        api.login(activity, login);
        AdManager.getInstance().enableDefender = true;
        AdDefender.getInstance().init(app);
        // With the defender enabled and started after consent, login fails in the same way.
        api.login(activity, login);
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(List.of("-18008 网络错误", "-18008 网络错误"), got);

        // Once the defender's start is forgotten, the user is no longer valid and login reaches
        // the dialog again.
        stopDefender();
        api.login(activity, login);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("-12 取消登录", got.get(2));
    }

    @Test
    public void giftCodesExchangeKnownAndRejectEmptyOrUnknown() {
        // Debug logging must be on for the gift manager's log line checked at the end.
        LogUtil.IS_DEBUG = true;
        GiftExchangeListener l = new GiftExchangeListener() {
            public void onSuccess(String gift) {
                got.add(gift);
            }

            public void onFailed(int code, String msg) {
                got.add(code + " " + msg);
            }
        };
        for (String code : new String[] {"NITRO88", "", "NITRO99"}) {
            api.onGiftExchange(app, code, l);
        }
        // A known code returns its gift, an empty one fails with -1 and an unknown one with -2.
        assertEquals(List.of("氮气x5", "-1 兑换码不能为空", "-2 兑换码无效"), got);
        assertTrue(lastLog("GiftExchangeManager").contains("cpId=1,"));
    }

    @Test
    public void initApplicationLoadsConfigAndStartsDefenderAfterConsent() {
        // Set false first so the next assertion proves initApplication turned it on.
        LogUtil.IS_DEBUG = false;
        AdManager.getInstance().antiAddiStatus = 0;
        api.initApplication(app);
        assertTrue(LogUtil.IS_DEBUG);
        assertEquals("YZY", SDKUtils.getCpName());
        // The 0 set above is replaced with 1 by the loaded configuration.
        assertEquals(1, AdManager.getInstance().getAntiAddiStatus());
        assertTrue(lastLog("AdManager").contains("cpId=1,"));
        // Without consent, init leaves the defender without a valid user; a second init after
        // consent starts it.
        assertFalse(AdDefender.getInstance().isValidUser());
        SDKUtils.setUserAgreeAgreement(true);
        api.initApplication(app);
        assertTrue(AdDefender.getInstance().isValidUser());

        // A null init parameter is dereferenced and throws.
        assertThrows(NullPointerException.class, () -> api.initApplication(app, null, null));
        api.initApplication(app, new YmInitParam.Builder().setGameCp("XYZ").build(), null);
        assertEquals("XYZ", SDKUtils.getCpName());
        // The custom cp name replaces YZY, and the logged cpId becomes -1 where YZY gave 1.
        assertTrue(lastLog("AdManager").contains("cpId=-1,"));
    }

    @Test
    public void platformSdkAndAdsInitReportThroughListeners() {
        YmInitAdSDKListener sdk = new YmInitAdSDKListener() {
            public void onSuccess() {
                got.add("sdk ok");
            }

            public void onFailed(int code) {
                got.add("sdk " + code);
            }
        };
        api.initPlatformAdSdk(activity, new YmInitParam.Builder().setAppId("APP1").build(), sdk);
        // A blank app id fails with code 4000; the valid one succeeds.
        api.initPlatformAdSdk(activity, new YmInitParam.Builder().setAppId(" ").build(), sdk);
        // Idle first, because the listeners may be called from posted tasks.
        idle();
        assertEquals(List.of("sdk ok", "sdk 4000"), got);

        YmAdInitListener ads = new YmAdInitListener() {
            public void onSuccess() {
                got.add("ads ok");
            }

            public void onFailed(int code, String msg) {
                got.add("ads " + code + " " + (msg != null));
            }
        };
        // A null ad parameter throws before any listener call.
        assertThrows(NullPointerException.class, () -> api.initAds(activity, null, ads));
        YmAdParam p = new YmAdParam.Builder().setBannerPosId("B").setInterstitialPosId("I")
                .setVideoInterstitialPosId("V").setRewardVideoPosId("R").build();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int views = content.getChildCount();
        api.initAds(activity, p, ads);
        // Initialising with an Activity adds exactly one view to its content frame.
        assertEquals(views + 1, content.getChildCount());
        // With the Application as context, init fails with code 500 and a non-null message.
        api.initAds(app, p, ads);
        // The first two entries belong to the SDK init above, so only the ad results are compared.
        assertEquals(List.of("ads ok", "ads 500 true"), got.subList(2, 4));
    }
}
