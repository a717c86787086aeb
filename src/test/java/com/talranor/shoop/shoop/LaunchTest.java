/*
 * Drives the app's launch and its main tabs under Robolectric, against the test server and the
 * stored preference flags. firstStart walks a fresh install from the entry screen through the
 * consent dialog, the permission grant, the version check and the three guide pages to the home
 * screen, and passes each step to a Screen callback. The other tests call consented() to preset
 * the consent and guide flags and then launch(), which starts the entry screen and runs its
 * delayed work. Before launching, a test may change the server's data or Config.WebHost so the
 * entry screen takes its update, failure or decline branch.
 */
package com.talranor.shoop.shoop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.EntryActivity;
import com.talranor.shoop.shoop.activity.MainActivity;
import com.talranor.shoop.shoop.activity.PtXyMsgActivity;
import com.talranor.shoop.shoop.activity.WelcomeActivity;
import com.talranor.shoop.shoop.config.Config;
import com.talranor.shoop.shoop.fragment.FlFragment;
import com.talranor.shoop.shoop.fragment.MeFragment;
import com.talranor.shoop.shoop.fragment.OrderFragment;
import com.talranor.shoop.shoop.fragment.SyFragment;
import com.talranor.shoop.shoop.utils.PreferencesManagerUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch from EntryActivity and the main tabs, with the branches they rest on. */
public class LaunchTest extends AppTest {

    /** A screen the launch passes: the activity on top and the dialog over it, if any. */
    interface Screen {
        /**
         * Receives a step label ("splash", "consent", "guide 1" to "guide 3" or "home"), the
         * activity then on top and the dialog over it, or null when there is none; an exception
         * thrown here stops firstStart.
         */
        void at(String step, Activity top, Dialog dialog) throws Exception;
    }

    /**
     * The first start as a user makes it: splash, the consent dialog (both links, then agree), the permission
     * request granted, the version check (equal), the guide pages to the last one, whose tap opens the home screen.
     * The launch test and the LaunchApp start command both run it.
     */
    static MainActivity firstStart(Screen screen) throws Exception {
        // setup() takes the activity through create, start and resume, so the splash is showing
        // before the looper clock is moved.
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        screen.at("splash", entry, null);
        // Moving the main looper's clock on by three seconds runs the splash's delayed work; on a
        // fresh install that work must show the consent dialog.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        screen.at("consent", entry, consent);

        TextView text = consent.findViewById(R.id.dsdas);
        Spanned spanned = (Spanned) text.getText();
        // Each row holds the bracketed link text to look for, then the title and asset name the
        // opened page must get; for example, the 《隐私政策》 link must start PtXyMsgActivity with title
        // 隐私政策 and url useryszc.html.
        String[][] pages = {{"《隐私政策》", "隐私政策", "useryszc.html"}, {"《用户协议》", "用户协议", "userfwxy.html"}};
        for (String[] page : pages) {
            int at = spanned.toString().indexOf(page[0]);
            // Only spans that overlap the bracketed text are fetched, and the two asserts after
            // the count check that the one span starts and ends exactly on that text, so a link
            // shifted by even one character fails.
            ClickableSpan[] links = spanned.getSpans(at, at + page[0].length(), ClickableSpan.class);
            assertEquals(1, links.length);
            assertEquals(at, spanned.getSpanStart(links[0]));
            assertEquals(at + page[0].length(), spanned.getSpanEnd(links[0]));
            // The span's onClick is called directly, as a tap on the link would call it;
            // getNextStartedActivity then removes that start from the queue, so each loop turn
            // reads only its own.
            links[0].onClick(text);
            Intent open = shadowOf(entry).getNextStartedActivity();
            assertEquals(PtXyMsgActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(page[1], open.getStringExtra("title"));
            assertEquals(page[2], open.getStringExtra("url"));
        }

        consent.findViewById(R.id.txt_ok).performClick();
        assertFalse(consent.isShowing());
        // Agreeing must store the consent flag, which later launches read; consented() sets the
        // same flag directly.
        assertTrue(PreferencesManagerUtil.getInstance(entry).getIfSq());
        PermissionsRequest ask = shadowOf(entry).getLastRequestedPermission();
        // The permission request follows the agreement with request code 0, and the callback below
        // is given back that same code.
        assertEquals(0, ask.requestCode);
        assertTrue(ask.requestedPermissions.length > 0);
        shadowOf(entry.getApplication()).grantPermissions(ask.requestedPermissions);
        // The result callback is invoked by hand after the grant, with an array of zeros, zero
        // being PERMISSION_GRANTED, one for each requested permission.
        entry.onRequestPermissionsResult(0, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
        settle();

        // With no alert, the entry screen found the server's version equal to the app's and went
        // straight on.
        assertNull("versions equal: no update prompt", ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(entry.isFinishing());
        // A fresh install, with the guide flag unset, goes to the guide rather than to home.
        WelcomeActivity guide = next(entry);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        for (int page = 0; page < 3; page++) {
            // Passing false makes the jump without the scroll animation, and idling the looper
            // lets the pager lay the page out before the callback sees it.
            pager.setCurrentItem(page, false);
            shadowOf(getMainLooper()).idle();
            screen.at("guide " + (page + 1), guide, null);
        }
        // After the loop the last page is current, and a tap on it must finish the guide and start
        // the home screen.
        shownPage(pager).performClick();
        assertTrue(guide.isFinishing());
        MainActivity home = next(guide);
        screen.at("home", home, null);
        return home;
    }

    /**
     * Finds the page on screen by matching each child's left edge to the pager's horizontal
     * scroll: if pages sit side by side, one pager width apart, then with page 3 current and a
     * width of 1080, scrollX is 2160 and the third child's left is 2160. Throws if no child lines
     * up.
     */
    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        throw new AssertionError("no page is shown");
    }

    @Test
    public void firstStartAgreesAndGoesHomeThroughTheGuide() throws Exception {
        // The empty callback runs the whole first start with no checks of its own at each step.
        firstStart((step, top, dialog) -> { });
        // The guide's skip leads home as well.
        WelcomeActivity guide = start(WelcomeActivity.class);
        // WelcomeActivity is started on its own here, and its R.id.tv view is the skip that must
        // lead to MainActivity.
        click(guide, R.id.tv);
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declinedConsentIsAskedAgainOnTheNextStart() throws Exception {
        // No consented() call comes first, so the consent dialog shows again.
        EntryActivity entry = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        // Declining must leave the flag unset and request no permission, but the entry screen
        // still moves on to the guide.
        consent.findViewById(R.id.txt_qx).performClick();
        settle();
        assertFalse(PreferencesManagerUtil.getInstance(entry).getIfSq());
        assertNull(shadowOf(entry).getLastRequestedPermission());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());

        launch();
        // Because nothing was stored, the second launch must show a new dialog, not the first one
        // again.
        assertTrue(ShadowDialog.getLatestDialog() != consent && ShadowDialog.getLatestDialog().isShowing());

        // Left within the 3 s splash: nothing pops up over the closed screen.
        consent = ShadowDialog.getLatestDialog();
        // This activity is destroyed before its three seconds are up; afterwards the latest dialog
        // must still be the one from the previous launch, so the destroyed screen's pending work
        // showed nothing.
        Robolectric.buildActivity(EntryActivity.class).setup().pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(consent, ShadowDialog.getLatestDialog());
    }

    @Test
    public void newServerVersionOffersTheDownloadOrGoesHome() throws Exception {
        // With both flags preset, the launch skips the consent dialog and the guide and goes
        // straight to the version check.
        consented();
        // Setting the server's stored versionCode to "2" makes the version check see a newer
        // build, so the update alert appears.
        server.state.db.getAsJsonObject("appVersion").addProperty("versionCode", "2");
        EntryActivity entry = launch();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新", shadowOf(prompt).getTitle().toString());
        // Declining the update must still lead to the home screen.
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(MainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());

        entry = launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The download finishes off the main thread, so the loop polls up to 300 times, 20 ms
        // apart (about 6 s). Each turn idles the main looper so that a posted install start can
        // run. peekNextStartedActivity leaves the intent queued for the read below.
        for (int i = 0; i < 300 && shadowOf(entry).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        Intent install = shadowOf(entry).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        Uri apk = install.getData();
        // The install intent must point at a content URI of the app's file provider with the APK
        // MIME type, and the downloaded file must hold data under the app's external Downloads
        // directory.
        assertEquals("content", apk.getScheme());
        assertEquals("com.talranor.shoop.provider", apk.getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File file = new File(entry.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "shoop.apk");
        assertTrue(file.length() > 0);
    }

    @Test
    public void serverDownOrFailingStillGoesHome() throws Exception {
        consented();
        // Binding port 0 takes a free port, and closing it at the end of the try leaves nothing
        // listening there, so the launch's request is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            Config.WebHost = "http://127.0.0.1:" + closed.getLocalPort() + "/demo/wx/";
        }
        EntryActivity entry = launch();
        assertEquals(MainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());

        // A server that answers with an HTTP error status (here 404) sends no reply envelope.
        Config.WebHost = "http://127.0.0.1:" + server.port() + "/demo/none/";
        entry = launch();
        assertEquals(MainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabsSwitchAndBackTwiceExits() throws Exception {
        consented();
        // With the flags preset, the entry screen's next start is MainActivity.
        MainActivity home = next(launch());
        ViewGroup bar = home.findViewById(R.id.bottom_bar);
        String[] titles = {"首页", "分类", "订单", "我的"};
        Class<?>[] tabs = {SyFragment.class, FlFragment.class, OrderFragment.class, MeFragment.class};
        assertEquals(SyFragment.class, shown(home));
        // The tabs are visited from last to first, so even the first click moves away from the
        // default home tab; child 1 of each bar cell is its title label.
        for (int i = 3; i >= 0; i--) {
            assertEquals(titles[i], ((TextView) ((ViewGroup) bar.getChildAt(i)).getChildAt(1)).getText().toString());
            bar.getChildAt(i).performClick();
            settle();
            assertEquals(tabs[i], shown(home));
        }

        // The "num" extra 3 opens the main screen directly on the fourth tab.
        MainActivity me = start(MainActivity.class, new Intent().putExtra("num", 3));
        assertEquals(MeFragment.class, shown(me));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the toast and keeps the screen open.
        me.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出应用", toast());
        assertFalse(me.isFinishing());
        // The second press shows no further toast and must finish this activity and also the home
        // activity started earlier.
        me.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(me.isFinishing() && home.isFinishing());
    }

    /**
     * Returns the class of the one visible fragment inside fl_container, or null when none is
     * visible; it fails if two are visible, and fragments in other containers are ignored.
     */
    private static Class<?> shown(MainActivity main) {
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_container && f.isVisible()) {
                assertNull("one tab at a time", shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    /** Consent given and the guide seen on an earlier start. */
    private static void consented() {
        // Set through the application context before any activity is built, so the next
        // EntryActivity reads both flags as set.
        PreferencesManagerUtil prefs = PreferencesManagerUtil.getInstance(RuntimeEnvironment.getApplication());
        prefs.setIfSq(true);
        prefs.setIfGuide(true);
    }

    /** Starts the app from its launcher screen and lets the splash and the version check run. */
    private static EntryActivity launch() {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        // The three-second idle runs the splash delay, and settle() then lets the version check's
        // reply be handled, so the caller finds either the next start queued or the alert shown.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        return entry;
    }
}
