/*
 * Checks the Me tab of the main screen, the settings screen it leads to, and the profile form,
 * against the test server's seeded account and orders. The opens helpers click a view and report
 * the started screen as its short class name plus any url or num extra, so a row of navigation
 * targets can be compared as plain strings. Tests that need an account log in first. Any test that
 * points Config.WebHost at the failing /demo/none/ path restores it before going on.
 */
package com.talranor.shoop.shoop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.MainActivity;
import com.talranor.shoop.shoop.activity.SzActivity;
import com.talranor.shoop.shoop.activity.UserMsgActivity;
import com.talranor.shoop.shoop.config.Config;
import com.talranor.shoop.shoop.utils.PreferencesManagerUtil;
import com.talranor.shoop.shoop.view.DatePickerPop;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me page, settings and the profile form. */
public class MeTest extends AppTest {
    /**
     * Set before each test from the application context, so it reads the same stored login, token
     * and icon values as the screens.
     */
    private PreferencesManagerUtil prefs;

    @Before
    public void preferences() {
        prefs = PreferencesManagerUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    private static MainActivity me() {
        // The "num" extra 3 selects the fourth tab, the Me page.
        return start(MainActivity.class, new Intent().putExtra("num", 3));
    }

    /** Clicks the view and returns the screen it asked for, with the "url" or "num" extra it passed. */
    private static String opens(Activity a, View v) {
        // The started intent is removed from the queue, so each call sees only the start its own
        // click made. A click that starts nothing leaves i null and throws.
        v.performClick();
        settle();
        Intent i = shadowOf(a).getNextStartedActivity();
        // The url extra wins over num, and when neither is present there is no suffix;
        // getIntExtra's -1 default is never reached, because hasExtra was checked first.
        String extra = i.hasExtra("url") ? " " + i.getStringExtra("url") : i.hasExtra("num") ? " " + i.getIntExtra("num", -1) : "";
        // Keeps only what follows the last dot, so a start of MyOrderActivity with num 2 reads
        // "MyOrderActivity 2".
        return i.getComponent().getShortClassName().replaceAll(".*\\.", "") + extra;
    }

    private static String opens(Activity a, int id) {
        return opens(a, a.findViewById(id));
    }

    /**
     * Clicks the i-th link span of the Me page's agreement text; the tests expect index 0 to open
     * useryszc.html and index 1 to open userfwxy.html.
     */
    private static void clickSpan(Activity a, int i) {
        TextView t = a.findViewById(R.id.txt_txt);
        ((Spanned) t.getText()).getSpans(0, t.length(), ClickableSpan.class)[i].onClick(t);
    }

    /**
     * The Me page rows, in the same order as the targets list in the logged-in test; while logged
     * out, each one must lead to LoginActivity.
     */
    private static final int[] ROWS = {R.id.img_pcjg, R.id.real_sc, R.id.real_zj, R.id.real_adress, R.id.real_fk, R.id.real_pt,
            R.id.real_kf, R.id.txt_dd, R.id.real_dfk, R.id.real_dfh, R.id.real_dsh, R.id.real_dpj, R.id.real_shoh};

    @Test
    public void mePageLoggedOutAndLoggedIn() {
        MainActivity main = me();
        assertEquals("登录", text(main.findViewById(android.R.id.content), R.id.username));
        assertEquals("LoginActivity", opens(main, R.id.username));
        for (int id : ROWS) assertEquals("LoginActivity", opens(main, id));
        // The about row opens its page even when logged out.
        assertEquals("PtXyMsgActivity gywm.html", opens(main, R.id.real_gy));
        clickSpan(main, 0);
        assertEquals("useryszc.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        clickSpan(main, 1);
        assertEquals("userfwxy.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));

        // Changing order 4's state before the page loads changes the per-state badge counts that
        // the logged-in asserts expect.
        server.state.find("orders", 4).addProperty("state", "RECEIVED");
        login("13800000000", "123456");
        main = me();
        View root = main.findViewById(android.R.id.content);
        assertEquals("演示用户", text(root, R.id.username));
        assertEquals("2", text(root, R.id.txt_send));
        assertEquals("2", text(root, R.id.txt_pjnum));
        // For this account's data the txt_shnum badge is hidden, not shown with a number.
        assertEquals(View.GONE, root.findViewById(R.id.txt_shnum).getVisibility());
        String[] targets = {"SzActivity", "ScProActivity", "FlootrActivity", "ArdessActivity", "CallActivity",
                "PtXyMsgActivity lxkf.html", "YhqActivity", "MyOrderActivity 0", "MyOrderActivity 1", "MyOrderActivity 2",
                "MyOrderActivity 3", "MyOrderActivity 4", "MyOrderActivity 5"};
        for (int k = 0; k < ROWS.length; k++) assertEquals(targets[k], opens(main, ROWS[k]));
        root.findViewById(R.id.username).performClick();
        // Once logged in, tapping the name starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void settingsChangeAvatarThenLogOut() throws Exception {
        login("13800000000", "123456");
        // Kept so the test can check that logout removes this session on the server.
        String token = prefs.getLoginToken();
        MainActivity main = me();
        main.findViewById(R.id.img_pcjg).performClick();
        SzActivity sz = next(main);
        String versionName = sz.getPackageManager().getPackageInfo(sz.getPackageName(), 0).versionName;
        // The version label must begin "V ", then the installed versionName, then " - ".
        assertTrue(text(sz.findViewById(android.R.id.content), R.id.txt_version).startsWith("V " + versionName + " - "));
        assertEquals("UserMsgActivity", opens(sz, R.id.real_msg));
        assertEquals("ForgetPasswordActivity", opens(sz, R.id.real_Xg));

        File picture = File.createTempFile("pick", ".png");
        picture.deleteOnExit();
        // A real 40 by 30 PNG written to a temp file is what the picker returns below.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(sz, R.id.real_img);
        ShadowActivity.IntentForResult pick = shadowOf(sz).getNextStartedActivityForResult();
        assertEquals("image/*", pick.intent.getType());
        shadowOf(sz).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Polls up to 200 settles until an uploaded icon URL has been stored.
        for (int i = 0; i < 200 && prefs.getUserIcon().isEmpty(); i++) settle();
        String icon = prefs.getUserIcon();
        assertTrue(icon, icon.startsWith("http://127.0.0.1:" + server.port() + "/files/"));
        // Reading the stored URL from the server proves the upload kept some bytes.
        try (InputStream in = new URL(icon).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        // An upload answered with an HTTP error status keeps the avatar.
        Config.WebHost = Config.WebHost.replace("/demo/wx/", "/demo/none/");
        click(sz, R.id.real_img);
        shadowOf(sz).receiveResult(shadowOf(sz).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // A fixed 40 settles is used here, because on failure nothing changes that could be waited
        // for.
        for (int i = 0; i < 40; i++) settle();
        assertEquals(icon, prefs.getUserIcon());
        // Restored before logout, so the logout request reaches the working path.
        Config.WebHost = Config.WebHost.replace("/demo/none/", "/demo/wx/");

        click(sz, R.id.txt_logout);
        // Logout must drop the session on the server and clear the local login flag, the token and
        // the icon.
        assertFalse(server.state.sessions.containsKey(token));
        assertFalse(prefs.getIfLogin());
        assertEquals("", prefs.getLoginToken());
        assertEquals("", prefs.getUserIcon());
        Intent home = shadowOf(sz).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Logout returns to the main screen on the Me tab.
        assertEquals(3, home.getIntExtra("num", 0));
    }

    @Test
    public void editProfileSaveAndEmptyFields() throws Exception {
        login("13800000000", "123456");
        SzActivity sz = start(SzActivity.class);
        click(sz, R.id.real_msg);
        UserMsgActivity form = next(sz);
        // The form checks the name first and the birthday second, one toast per save attempt.
        click(form, R.id.comit);
        assertEquals("请输入您的姓名", toast());
        type(form, R.id.edt_name, "小明");
        click(form, R.id.comit);
        assertEquals("请选择您的生日", toast());

        // A tap puts the window in touch mode; the picker opens on 2020-03-07. Scrolling the month up one row to
        // February rebuilds the day column for it (2020: 29 days) and keeps day 7 in the middle.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        click(form, R.id.edt_birthdy);
        // The popup's child 0 holds the button row, whose first button confirms, and child 1 wraps
        // the picker columns.
        ViewGroup pop = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup columns = (ViewGroup) ((ViewGroup) pop.getChildAt(1)).getChildAt(0);
        ((ListView) columns.getChildAt(1)).smoothScrollBy(-DatePickerPop.ITEM_HEIGHT, 100);
        // Idling a second lets the 100 ms smooth scroll finish and the day column be rebuilt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The 29 days of February 2020 plus two blank rows at each end.
        assertEquals(2 + 29 + 2, ((ListView) columns.getChildAt(2)).getCount());
        ((ViewGroup) pop.getChildAt(0)).getChildAt(0).performClick();
        // The chosen date is written without zero padding.
        assertEquals("2020-2-7", text(form.findViewById(android.R.id.content), R.id.edt_birthdy));
        ((Spinner) form.findViewById(R.id.spinner2)).setSelection(1);
        PreferencesManagerUtil.getInstance(form).setUserIcon("/img/green.png"); // as the settings page stores an upload
        click(form, R.id.comit);
        assertEquals("保存成功！", toast());
        assertTrue(form.isFinishing());
        // User 1 is the account logged in with 13800000000.
        JsonObject user = server.state.find("users", 1);
        assertEquals("小明", user.get("nickname").getAsString());
        assertEquals("2020-2-7", user.get("birthDay").getAsString());
        assertEquals("/img/green.png", user.get("avatar").getAsString());
    }
}
