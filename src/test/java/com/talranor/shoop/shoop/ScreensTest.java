/*
 * Reads the activities that the package manager reports for the app package, logs in, then starts
 * each one with a single shared set of extras covering the id, url, title, order and goods that
 * screens read. Each activity must have an android.R.id.content view, and it is finished before
 * the next one starts.
 */
package com.talranor.shoop.shoop;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Every activity of the manifest, started directly, inflates its layout under the title bar. */
public class ScreensTest extends AppTest {
    @Test
    @SuppressWarnings("unchecked")
    public void everyActivityOpens() throws Exception {
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.talranor.shoop", PackageManager.GET_ACTIVITIES).activities;
        // Requiring at least 34 entries keeps the loop from passing over a short or empty list.
        assertTrue(activities.length >= 34);
        login("13800000000", "123456");
        for (ActivityInfo info : activities) {
            Intent intent = new Intent().putExtra("id", 1).putExtra("url", "gywm.html").putExtra("title", "关于我们")
                    .putExtra("orderId", 5).putExtra("goodsId", 1003);
            // ActivityInfo.name holds the class name, which is loaded by reflection. The cast to
            // an Activity class is unchecked, which the SuppressWarnings covers.
            Activity activity = start((Class<? extends Activity>) Class.forName(info.name), intent);
            View content = activity.findViewById(android.R.id.content);
            assertNotNull(info.name, content);
            activity.finish();
        }
    }
}
