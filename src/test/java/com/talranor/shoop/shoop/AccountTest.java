/*
 * Runs the account screens under Robolectric against the test server held by AppTest, and checks
 * what the user sees as well as what the server and stored preferences hold afterwards. One test
 * walks registration through its field checks, the code button's 60-second countdown, a wrong
 * code, success and two duplicate refusals. One logs in with a wrong password and then the right
 * one. One resets a password and confirms that only the new one logs in. Issued codes are read
 * from the server's captcha map through sms().
 */
package com.talranor.shoop.shoop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.LoginActivity;
import com.talranor.shoop.shoop.activity.MainActivity;
import com.talranor.shoop.shoop.utils.PreferencesManagerUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in and reset the password through the account screens. */
public class AccountTest extends AppTest {
    private PreferencesManagerUtil prefs;

    @Before
    public void preferences() {
        // The same singleton the app uses, so the test reads exactly what the screens stored.
        prefs = PreferencesManagerUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The code the server issued for the mobile, as the user reads it from the SMS. */
    private String sms(String mobile) {
        // Throws NullPointerException if no code was ever requested for this mobile.
        return server.state.captchas.get(mobile)[0];
    }

    /**
     * Opens the login screen, taps the given link and returns the activity that the tap started.
     */
    private Activity fromLogin(int link) throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, link);
        return next(login);
    }

    private static String popup() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when the latest dialog is no longer showing, so null means no popup is
        // open.
        return d.isShowing() ? ((TextView) d.findViewById(R.id.text1)).getText().toString() : null;
    }

    /**
     * Fills every field apart from mobile and code with valid values, ticks the agreement box and
     * submits.
     */
    private void register(Activity r, String mobile, String code) {
        type(r, R.id.edi_mobile, mobile);
        type(r, R.id.edi_password, "pw2024");
        type(r, R.id.edi_qrpassword, "pw2024");
        type(r, R.id.edt_yzm, code);
        ((CheckBox) r.findViewById(R.id.chenckbox)).setChecked(true);
        click(r, R.id.butn_rister);
    }

    @Test
    public void registerNewPhoneThenTheSameAgain() throws Exception {
        Activity r = fromLogin(R.id.txt_resiter);
        TextView getCode = r.findViewById(R.id.txt_getyam);
        click(r, R.id.txt_getyam);
        assertEquals("手机号不能为空", toast());
        type(r, R.id.edi_mobile, "15412345678");
        click(r, R.id.txt_getyam);
        assertEquals("请输入正确格式的手机号", toast());
        // Neither the empty nor the badly formatted number reached the server, since no captcha
        // was stored.
        assertTrue(server.state.captchas.isEmpty());

        type(r, R.id.edi_mobile, "13912345678");
        click(r, R.id.txt_getyam);
        String code = sms("13912345678");
        // Right after the request the button shows 60s and is disabled.
        assertEquals("60s", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        // Idling the main looper for 30s runs the countdown ticks: 60 minus 30 leaves 30s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30s", getCode.getText().toString());
        // Another 31s passes the 60s mark, so onFinish restores the label and re-enables the
        // button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        click(r, R.id.txt_txt);
        Intent agreement = shadowOf(r).getNextStartedActivity();
        assertEquals("userff.html", agreement.getStringExtra("url"));

        // Each submit fixes one more field, and each toast names the first remaining problem, in
        // the order password, code, confirmation, agreement.
        click(r, R.id.butn_rister);
        assertEquals("密码不能为空", toast());
        type(r, R.id.edi_password, "pw2024");
        click(r, R.id.butn_rister);
        assertEquals("验证码不能为空", toast());
        type(r, R.id.edt_yzm, code);
        click(r, R.id.butn_rister);
        assertEquals("两次密码不一致，请从新输入", toast());
        type(r, R.id.edi_qrpassword, "pw2024");
        click(r, R.id.butn_rister);
        assertEquals("请阅读并勾选注册协议", toast());
        // None of the refused submits created a user; only the account that was already there
        // exists.
        assertEquals(1, server.state.all("users").size());

        // Picks a code sure to differ from the issued one: 111111 if the issued code is 000000,
        // otherwise 000000.
        register(r, "13912345678", code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误或已过期703", popup());
        ShadowDialog.getLatestDialog().dismiss();

        register(r, "13912345678", code);
        // The new user's username is the mobile itself.
        JsonObject user = server.state.where("users", u -> u.get("mobile").getAsString().equals("13912345678")).get(0);
        assertEquals("13912345678", user.get("username").getAsString());
        assertTrue(prefs.getIfLogin());
        // The token stored on the device maps to the new user's id in the server's sessions.
        assertEquals(user.get("id").getAsInt(), (int) server.state.sessions.get(prefs.getLoginToken()));
        // The display name is 用户 followed by the last four digits of the mobile.
        assertEquals("用户5678", prefs.getUserName());
        assertEquals(MainActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
        assertTrue(r.isFinishing());

        Activity again = fromLogin(R.id.txt_resiter);
        register(again, "13912345678", "123456");
        assertEquals("该用户名已在平台注册，请勿重复注册", popup());
        ShadowDialog.getLatestDialog().dismiss();
        JsonObject alice = new JsonObject();
        alice.addProperty("username", "alice");
        alice.addProperty("mobile", "13700000000");
        // alice has a different username but the mobile tried next, so the second refusal is about
        // the mobile.
        server.state.insert("users", alice);
        register(again, "13700000000", "123456");
        assertEquals("该用户手机号已在平台注册，请勿重复注册", popup());
        // The two refused attempts added nothing: the three users are the original account, the
        // one registered above and alice.
        assertEquals(3, server.state.all("users").size());
    }

    @Test
    public void loginWrongPasswordThenRight() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.txt_login);
        assertEquals("用户名不能为空", toast());
        type(login, R.id.edt_username, "13800000000");
        click(login, R.id.txt_login);
        assertEquals("密码不能为空", toast());
        type(login, R.id.edt_password, "654321");
        click(login, R.id.txt_login);
        // With the wrong password there is no login flag and no session on the server.
        assertEquals("请检查账号密码是否正确？", toast());
        assertFalse(prefs.getIfLogin());
        assertTrue(server.state.sessions.isEmpty());

        type(login, R.id.edt_password, "123456");
        click(login, R.id.txt_login);
        assertTrue(login.isFinishing());
        assertTrue(prefs.getIfLogin());
        assertEquals("演示用户", prefs.getUserName());
        // The stored token maps to user id 1 in the server's sessions.
        assertEquals(1, (int) server.state.sessions.get(prefs.getLoginToken()));
        // Later calls carry the token: the Me page's user/index answers with the user's order counts.
        MainActivity main = start(MainActivity.class, new Intent().putExtra("num", 3));
        assertEquals("演示用户", text(main.findViewById(android.R.id.content), R.id.username));
        // txt_pay shows the count that user/index returns for this user, here 1.
        assertEquals("1", text(main.findViewById(android.R.id.content), R.id.txt_pay));
    }

    @Test
    public void resetPasswordMismatchedThenMatched() throws Exception {
        Activity f = fromLogin(R.id.txt_forgetpassword);
        click(f, R.id.txt_getyzm);
        assertEquals("手机号不能为空", toast());
        type(f, R.id.edt_phone, "13800000000");
        click(f, R.id.txt_getyzm);
        assertFalse(f.findViewById(R.id.txt_getyzm).isEnabled());
        String code = sms("13800000000");

        click(f, R.id.butn_login);
        assertEquals("验证码不能为空", toast());
        // A code other than the issued one, chosen the same way as in the register test.
        type(f, R.id.edt_yzm, code.equals("000000") ? "111111" : "000000");
        type(f, R.id.edt_mm, "abc999");
        click(f, R.id.butn_login);
        assertEquals("确认密码不能为空", toast());
        type(f, R.id.edt_qrm, "abc998");
        click(f, R.id.butn_login);
        assertEquals("两次密码不一致，请从新输入", toast());
        type(f, R.id.edt_qrm, "abc999");
        click(f, R.id.butn_login);
        // The server refuses the wrong code, so the screen stays open.
        assertEquals("密码修改失败", toast());
        assertFalse(f.isFinishing());

        type(f, R.id.edt_yzm, code);
        click(f, R.id.butn_login);
        assertTrue(f.isFinishing());

        // The old password no longer logs in and the new one does, which shows the reset reached
        // the server.
        login("13800000000", "123456");
        assertFalse(prefs.getIfLogin());
        login("13800000000", "abc999");
        assertTrue(prefs.getIfLogin());
    }
}
