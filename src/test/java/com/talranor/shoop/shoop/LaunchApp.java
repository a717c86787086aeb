package com.talranor.shoop.shoop;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static android.os.Looper.getMainLooper;
import static android.view.View.MeasureSpec.AT_MOST;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command, not part of {@code mvn test}: starts the app from EntryActivity as its host would,
 * against the replacement server, walks LaunchTest's first start (agree, grant), closes the coupon popup, prints
 * the screen on top at each step and saves a PNG of it under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LaunchApp extends AppTest {
    private static final File SCREENS = new File("target/screens");
    private int count;

    @Test
    public void startTheApp() throws Exception {
        SCREENS.mkdirs();
        System.out.println("Replacement server: " + com.talranor.shoop.shoop.config.Config.WebHost);
        MainActivity home = LaunchTest.firstStart(this::shoot);
        // The home page greets a new user with its coupons: close them, as a user would, to see the page.
        Dialog coupons = ShadowDialog.getLatestDialog();
        if (coupons.isShowing()) {
            coupons.findViewById(R.id.img_gbt).performClick();
            shoot("home tab", home, null);
        }
    }

    private void shoot(String step, Activity top, Dialog dialog) throws Exception {
        // Pictures come from the server on their own threads: give them a moment.
        for (int i = 0; i < 60; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (dialog == null && shown.isShowing()) dialog = shown;
        }
        DisplayMetrics display = top.getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(display.widthPixels, display.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(top.getWindow().getDecorView(), canvas, EXACTLY);
        if (dialog != null) {
            canvas.drawColor(0x99000000);
            draw(dialog.getWindow().getDecorView(), canvas, AT_MOST);
        }
        File png = new File(SCREENS, String.format("%02d-%s.png", ++count, step.replace(' ', '-')));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + count + " (" + step + "): " + top.getClass().getSimpleName()
                + (dialog == null ? "" : " with " + dialog.getClass().getSimpleName()) + " -> " + png);
    }

    /** Lays the window's view out to the display (a dialog: centred, at most the display) and draws it. */
    private static void draw(View view, Canvas canvas, int mode) {
        int width = canvas.getWidth(), height = canvas.getHeight();
        view.measure(makeMeasureSpec(width, mode), makeMeasureSpec(height, mode));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        canvas.save();
        canvas.translate((width - view.getMeasuredWidth()) / 2f, (height - view.getMeasuredHeight()) / 2f);
        view.draw(canvas);
        canvas.restore();
    }
}
