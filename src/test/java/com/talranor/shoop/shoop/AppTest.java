package com.talranor.shoop.shoop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.LoginActivity;
import com.talranor.shoop.shoop.activity.SuperBaseActivity;
import com.talranor.shoop.shoop.config.Config;
import com.talranor.shoop.shoop.http.ConverterFactory;
import com.talranor.shoop.shoop.utils.PreferencesManagerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import shoopserver.ShoopServer;

import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: a fresh replacement server per test, and the looper and screen helpers. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = AppTest.NoGeocoder.class)
public abstract class AppTest {
    /** This machine has no geocoding service: a lookup finds nothing at once, instead of timing out. */
    @Implements(Geocoder.class)
    public static class NoGeocoder {
        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            return new ArrayList<>();
        }
    }

    protected ShoopServer server;

    @Before
    public void startServer() throws Exception {
        server = new ShoopServer(0);
        server.start();
        Config.WebHost = "http://127.0.0.1:" + server.port() + "/demo/wx/";
        SuperBaseActivity.activityList = new ArrayList<>();
        // The preferences singleton would keep the last test's login: each test starts anew.
        Field instance = PreferencesManagerUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        SuperBaseActivity.mPreferencesManager = null;
        // So does the file provider's table of folders, which names the last test's data folder.
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until no request of the app is in flight. */
    protected static void settle() {
        OkHttpClient client = (OkHttpClient) ConverterFactory.getPostToken().callFactory();
        int quiet = 0;
        for (int i = 0; i < 400 && quiet < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = client.dispatcher().runningCallsCount() == 0 ? quiet + 1 : 0;
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    /** Starts the activity that {@code from} asked for, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of the app's message popup shown last; taps its 确定. */
    protected static String confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = text(dialog.getWindow().getDecorView(), R.id.text1);
        dialog.findViewById(R.id.txt_ok).performClick();
        settle();
        return message;
    }

    /** A small picture in the app's cache, as the platform's picker hands it over (a content uri). */
    protected static Uri picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.talranor.shoop.provider", file);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through the login screen, as a user would. */
    protected static void login(String mobile, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edt_username, mobile);
        type(login, R.id.edt_password, password);
        click(login, R.id.txt_login);
    }
}
