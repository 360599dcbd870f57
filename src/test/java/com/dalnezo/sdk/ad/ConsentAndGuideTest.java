/*
 * Checks the SDK's user-facing dialogs and events under Robolectric. It covers what accepting or
 * refusing SplashActivity's consent dialog stores and starts, and the agreement links. It also
 * covers the float menu and protocol dialog AdApiImpl adds to a plain activity, and the comment
 * guide's open-count, duration, status and once-a-day rules, driven by AdManager's fields. Results
 * are read from dialogs Robolectric recorded, from started Intents and from ShadowLog entries
 * under fixed tags, filtered by the helpers at the bottom. activity() runs initApplication first,
 * so every AdApiImpl call here works on an initialised SDK.
 */
package com.dalnezo.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalnezo.activity.splash.SplashActivity;
import com.dalnezo.common.utils.SDKUtils;
import com.dalnezo.common.utils.protocol.PrivacyPolicyActivity;
import com.scsc.mi.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The consent dialog, agreement pages, float menu, protocol dialog, comment guide, analytics. */
@RunWith(RobolectricTestRunner.class)
public class ConsentAndGuideTest {

    @Test
    public void consentDialogGatesTheSplash() {
        SplashActivity refused = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Pressing no refuses consent: the splash finishes and the refusal is written to
        // preferences.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_no).performClick();
        assertTrue(refused.isFinishing());
        // The default of true means a false result proves false was stored, not that the key is
        // missing.
        assertFalse(refused.getSharedPreferences("ym_setting_sp", 0).getBoolean("user_agree_agreement", true));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        // Without the checkbox ticked, yes only toasts: the dialog stays, no splash view exists
        // and AdDefender logs nothing.
        consent.findViewById(R.id.dialog_yes).performClick();
        idle();
        assertEquals("请阅读并勾选协议！", ShadowToast.getTextOfLatestToast());
        assertTrue(consent.isShowing());
        assertNull(splash.findViewById(R.id.splash_skip_btn));
        assertEquals(0, logs("AdDefender").size());

        ((CheckBox) consent.findViewById(R.id.select_all)).setChecked(true);
        // With the box ticked, yes closes the dialog, records consent, logs the agreement to the
        // platform first, starts AdDefender once and builds the splash.
        consent.findViewById(R.id.dialog_yes).performClick();
        idle();
        assertFalse(consent.isShowing());
        assertTrue(SDKUtils.isUserAgreeAgreement());
        assertTrue(logs("MiCommplatform").get(0).startsWith("onUserAgreed"));
        assertEquals(List.of("started"), logs("AdDefender"));
        assertNotNull(splash.findViewById(R.id.splash_skip_btn));

        // A later start goes straight to the splash; the check itself returns at once.
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(later.findViewById(R.id.splash_skip_btn));
        // A null listener is passed; with consent stored, the check shows nothing new.
        new AdApiImpl().onCheckPrivacyPolicy(later, null);
        // assertSame proves no dialog was recorded after the first consent dialog.
        assertSame(consent, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // text6 carries the agreement links as ClickableSpans in its Spanned text.
        TextView links = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.text6);
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        // The first span opens the user agreement ("UA") and the second the privacy policy ("PP").
        assertEquals(2, spans.length);
        spans[0].onClick(links);
        assertPage(shadowOf(splash).getNextStartedActivity(), "UA", "YZY 用户协议");
        spans[1].onClick(links);
        assertPage(shadowOf(splash).getNextStartedActivity(), "PP", "YZY 隐私政策");
    }

    @Test
    public void floatMenuOpensBothPages() {
        Activity game = activity();
        // The fraction is of the screen height: on an 800-pixel-high screen, 0.25f gives a
        // 200-pixel top margin.
        new AdApiImpl().onShowFloatMenu(game, 0.25f);
        ViewGroup content = game.findViewById(android.R.id.content);
        // The float button is taken as the last child added to the content frame.
        Button button = (Button) content.getChildAt(content.getChildCount() - 1);
        assertEquals((int) (0.25f * game.getResources().getDisplayMetrics().heightPixels),
                ((FrameLayout.LayoutParams) button.getLayoutParams()).topMargin);
        for (String page : new String[]{"UA", "PP"}) {
            button.performClick();
            // Each click opens a new list dialog, so the latest dialog is read again on each pass;
            // item 0 is UA and item 1 PP.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(page.equals("UA") ? 0 : 1);
            Intent intent = shadowOf(game).getNextStartedActivity();
            assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(page, intent.getStringExtra("clickAct"));
        }
    }

    @Test
    public void protocolDialogClosesByConfirmOrBackOnly() {
        Activity game = activity();
        AdApiImpl api = new AdApiImpl();
        // The body is given as HTML and rendered into a Spanned.
        api.showProtocolDialog(game, "服务条款", "<b>第一条</b>遵守规则");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("服务条款", ((TextView) dialog.findViewById(R.id.dialog_detail_title)).getText().toString());
        Spanned body = (Spanned) ((TextView) dialog.findViewById(R.id.dialog_detail_content)).getText();
        // The tags are gone from the text, and the bold run over the first three characters
        // survives as one StyleSpan.
        assertEquals("第一条遵守规则", body.toString());
        assertEquals(1, body.getSpans(0, 3, StyleSpan.class).length);
        // Touching outside must not close it; only confirm or back does, as the two halves of this
        // test show.
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        dialog.findViewById(R.id.dialog_btn_detail_confirm).performClick();
        assertFalse(dialog.isShowing());

        api.showProtocolDialog(game, "服务条款", "x");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void commentGuideShowsOnTheThirdOpenOnceADay() {
        Activity game = activity();
        AdApiImpl api = new AdApiImpl();
        // Duration 0 leaves only the open count able to show the guide.
        AdManager.getInstance().gameCommentShowByDuration = 0;
        api.onCreate(game);
        // The first two opens show no guide; the third does.
        api.onCreate(game);
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        api.onCreate(game);
        idle();
        AlertDialog guide = ShadowAlertDialog.getLatestAlertDialog();
        // All three buttons are clicked on the same dialog; the events show positive maps to
        // confirm, negative to cancel and neutral to close.
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                DialogInterface.BUTTON_NEUTRAL}) {
            guide.getButton(which).performClick();
            idle();
        }
        assertEquals(List.of("show", "confirm", "cancel", "close"), guideEvents());

        // The count matches again on the fourth open, but the guide ran today already.
        AdManager.getInstance().gameCommentShowByOpenCount = 4;
        // The guide already ran today, so assertSame proves no new dialog was made.
        api.onCreate(game);
        idle();
        assertSame(guide, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void commentGuideShowsAfterTheDurationAndOnlyWithStatusOne() throws Exception {
        Activity game = activity();
        AdApiImpl api = new AdApiImpl();
        AdManager settings = AdManager.getInstance();
        // Status 0 keeps the guide hidden even though an open count of 1 matches this first open.
        settings.gameCommentStatus = 0;
        settings.gameCommentShowByOpenCount = 1;
        api.onCreate(game);
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The second open is past the open count: only the duration shows the guide.
        settings.gameCommentStatus = 1;
        settings.gameCommentShowByDuration = 1;
        api.onCreate(game);
        idle();
        // The one-second wait has not passed yet, so nothing shows straight after onCreate.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Polls up to 50 times, 100 ms of real sleep each (about 5 s), idling the main looper
        // every round, and stops once a dialog is recorded.
        for (int i = 0; i < 50 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        // Only a single show event: the duration path fired once and no button was clicked.
        assertEquals(List.of("show"), guideEvents());
    }

    @Test
    public void eventAnalyticsSendsTheLabelWithCountOne() {
        Activity game = activity();
        AdApiImpl api = new AdApiImpl();
        // An empty or null label sends no event; a label is sent as its own key with count 1.
        api.onEventAnalytics(game, "race_end", "");
        api.onEventAnalytics(game, "race_end", null);
        api.onEventAnalytics(game, "race_end", "race_win");
        assertEquals(List.of("onEventObject race_end {race_win=1}"), events());
    }

    /** A plain activity with the SDK's application init done, as the game has it. */
    private static Activity activity() {
        // Any Activity works, since the SDK calls need only an initialised application and a
        // window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AdApiImpl().initApplication(activity);
        return activity;
    }

    private static void assertPage(Intent intent, String clickAct, String title) {
        assertEquals(clickAct, intent.getStringExtra("clickAct"));
        // The page is built from the Intent so its title and body can be read from the view tree.
        Activity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        String text = texts(page.getWindow().getDecorView());
        // The title comes first because texts visits a view before its children; the message
        // argument shows the whole text on failure.
        assertTrue(text, text.startsWith(title + "\n") && text.contains("占位"));
    }

    private static String texts(View v) {
        // Unlike a visibility-aware walk, every TextView is included, empty or hidden ones too,
        // one line each, parent before children.
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The labels of the guide's analytics events, e.g. "show" for guide_comment_show_count. */
    private static List<String> guideEvents() {
        List<String> events = new ArrayList<>();
        for (String msg : events()) {
            // Matching messages shrink to the captured word, for example "onEventObject
            // event_guide_comment {guide_comment_confirm_count=1}" becomes "confirm"; other
            // messages stay whole.
            events.add(msg.replaceAll("onEventObject event_guide_comment \\{guide_comment_(\\w+)_count=1}", "$1"));
        }
        return events;
    }

    /** What reached the analytics stand-in's event recorder. */
    private static List<String> events() {
        List<String> events = logs("MobclickAgent");
        // Lines not starting with onEventObject are dropped from the analytics tag's log.
        events.removeIf(msg -> !msg.startsWith("onEventObject"));
        return events;
    }

    private static List<String> logs(String tag) {
        List<String> msgs = new ArrayList<>();
        // Messages are copied into a new list, because events() removes entries from what it gets
        // back.
        ShadowLog.getLogsForTag(tag).forEach(log -> msgs.add(log.msg));
        return msgs;
    }

    private static void idle() {
        // Runs every task due now without moving the looper clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
