/*
 * Drives the category landing screen, the category tab of the main screen and the merchant list
 * under Robolectric, against the fresh server each test gets from AppTest. Tests seed or change
 * the server's tables first, then tap through the screens with HomeTest's row, banner and paging
 * helpers and check which screen each tap opens and with which extras. Two checks feed answers in
 * a set order: a merchant row bound again before its first distance answer lands, and an answer
 * arriving after the list has been reloaded to fewer shops.
 */
package com.talranor.shoop.shoop;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.HdActivity;
import com.talranor.shoop.shoop.activity.MainActivity;
import com.talranor.shoop.shoop.activity.SeachActivity;
import com.talranor.shoop.shoop.activity.SecondActivity;
import com.talranor.shoop.shoop.activity.ShoopActivity;
import com.talranor.shoop.shoop.activity.ShoopListActivity;
import com.talranor.shoop.shoop.http.ConverterFactory;

import org.junit.Test;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

import okhttp3.OkHttpClient;

import static android.os.Looper.getMainLooper;
import static com.talranor.shoop.shoop.HomeTest.assertOpened;
import static com.talranor.shoop.shoop.HomeTest.count;
import static com.talranor.shoop.shoop.HomeTest.pages;
import static com.talranor.shoop.shoop.HomeTest.pullUp;
import static com.talranor.shoop.shoop.HomeTest.rebound;
import static com.talranor.shoop.shoop.HomeTest.row;
import static com.talranor.shoop.shoop.HomeTest.rows;
import static com.talranor.shoop.shoop.HomeTest.tapBanner;
import static com.talranor.shoop.shoop.HomeTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The category landing, the category tab and the merchant list. */
public class CategoryTest extends AppTest {

    /**
     * Gson's parser is lenient, so the seeds can use single quotes and bare keys; the row is
     * returned as the server's insert gives it back.
     */
    private JsonObject add(String table, String json) {
        return server.state.insert(table, JsonParser.parseString(json).getAsJsonObject());
    }

    private static MainActivity categoryTab() {
        // Extra num 1 opens the main screen on the category tab; start settles, so the first
        // category's data is already shown.
        return start(MainActivity.class, new Intent().putExtra("num", 1));
    }

    @Test
    public void categoryLandingFromTheHomeGrid() throws Exception {
        MainActivity home = start(MainActivity.class, new Intent().putExtra("num", 0));
        // Grid row 0 is 美食, which the landing's title then shows.
        tapRow(home.findViewById(R.id.rvrvrv), 0);
        SecondActivity second = next(home);
        assertEquals("美食", text(second, R.id.text_title2));
        assertEquals(Arrays.asList("快餐简餐", "甜品饮品"), rows(second.findViewById(R.id.rview), R.id.tv));
        assertEquals(Arrays.asList("招牌鸡腿饭", "红烧牛肉面", "珍珠奶茶"), rows(second.findViewById(R.id.rview_tjpro), R.id.txt_name));
        assertEquals(2, pages(second.findViewById(R.id.banner)));
        tapBanner(second.findViewById(R.id.banner), 1);
        // Banner page 1 targets shop 4 with menuItemId -1, meaning no goods row is preselected.
        assertOpened(second, ShoopActivity.class, "id", 4, "menuItemId", -1);
        tapBanner(second.findViewById(R.id.img_hd), 0);
        assertOpened(second, HdActivity.class);
        click(second, R.id.real_seach);
        assertOpened(second, SeachActivity.class);
        tapRow(second.findViewById(R.id.rview), 1);
        assertOpened(second, ShoopListActivity.class, "catalogId", 12, "name", "甜品饮品");
        tapRow(second.findViewById(R.id.rview_tjpro), 2);
        // A recommended goods opens its own shop with that goods' menu item id.
        assertOpened(second, ShoopActivity.class, "id", 2, "menuItemId", 201);
        // the activity banner's answer arriving last leaves the top banner's targets alone
        second.getBnnerhd(5);
        // Lets the banner request's answer arrive before the top banner is tapped again, so the
        // tap sees whether the late answer touched its targets.
        settle();
        tapBanner(second.findViewById(R.id.banner), 1);
        assertOpened(second, ShoopActivity.class, "id", 4);
    }

    @Test
    public void categoryTabSwitchesRefreshesAndOpensMerchants() throws Exception {
        server.state.find("categories", 11).remove("picUrl"); // a sub-category with its icon and no picture
        MainActivity main = categoryTab();
        assertEquals(Arrays.asList("美食", "超市", "鲜花"), rows(main.findViewById(R.id.rvcyview), R.id.txt_name));
        assertEquals("美食分类", text(main, R.id.txt_flmsg));
        assertEquals(1, pages(main.findViewById(R.id.banner)));
        assertEquals(Arrays.asList("快餐简餐", "甜品饮品"), rows(main.findViewById(R.id.recyview), R.id.txt_flname));
        ImageView icon = row(main.findViewById(R.id.recyview), 0).findViewById(R.id.img_fl);
        // The icon's picture can arrive after settle returns, so the drawable is polled for up to
        // 50 rounds before the assertion.
        for (int i = 0; i < 50 && icon.getDrawable() == null; i++) settle();
        assertNotNull(icon.getDrawable());
        tapRow(main.findViewById(R.id.rvcyview), 1);
        assertEquals("超市分类", text(main, R.id.txt_flmsg));
        assertEquals(Arrays.asList("水果生鲜", "日用百货"), rows(main.findViewById(R.id.recyview), R.id.txt_flname));

        // A level-1 category with pid 0 and the highest sort value, expected to appear after 鲜花
        // once the tab refreshes.
        add("categories", "{pid: 0, level: 1, name: '饮料', picUrl: '/img/blue.png', iconUrl: '/img/blue.png', sort: 4}");
        View swipe = main.findViewById(R.id.swipe_refresh);
        long t = SystemClock.uptimeMillis();
        for (int y : new int[] {100, 120, 250, 400}) {
            // All events share one timestamp; the finger goes down at y 100 and moves to 400, far
            // enough down to start a refresh.
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 100 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 400, 0));
        // Robolectric ends the spinner's animation without the view's onAnimationEnd, which is where it calls
        // the screen's listener; the 2 s wait follows
        View spinner = ((ViewGroup) swipe).getChildAt(((ViewGroup) swipe).getChildCount() - 1);
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(spinner);
        // Moves the clock past the 2 s delay that follows the listener, so the reload runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        assertEquals(Arrays.asList("美食", "超市", "鲜花", "饮料"), rows(main.findViewById(R.id.rvcyview), R.id.txt_name));
        // After the refresh the first category is selected again and the right list is back on
        // 美食's sub-categories.
        assertEquals(main.getColor(R.color.txtselect), ((TextView) row(main.findViewById(R.id.rvcyview), 0).findViewById(R.id.txt_name)).getCurrentTextColor());
        assertEquals(main.getColor(R.color.unselect), ((TextView) row(main.findViewById(R.id.rvcyview), 1).findViewById(R.id.txt_name)).getCurrentTextColor());
        assertEquals(Arrays.asList("快餐简餐", "甜品饮品"), rows(main.findViewById(R.id.recyview), R.id.txt_flname));

        tapRow(main.findViewById(R.id.recyview), 1);
        assertOpened(main, ShoopListActivity.class, "catalogId", 12, "name", "甜品饮品");
    }

    @Test
    public void merchantListSortsPagesAndOpensAShop() throws Exception {
        JsonObject model = server.state.find("merchants", 1);
        for (int k = 1; k <= 10; k++) {
            JsonObject m = model.deepCopy();
            m.addProperty("merchantName", "店" + k);
            // Level is k % 5 + 1, so 店4 and 店9 both get 5; 店4 was inserted first and leads the 综合
            // page.
            m.addProperty("level", k % 5 + 1);
            // Sales are k * 50, so 店10 has 500 and heads the 销量 order.
            m.addProperty("salesVolumeM", k * 50);
            server.state.insert("merchants", m);
        }
        MainActivity main = categoryTab();
        tapRow(main.findViewById(R.id.recyview), 0);
        ShoopListActivity list = next(main);
        View shops = list.findViewById(R.id.recyclerrecycler);
        // 综合: level, highest first, 10 a page
        assertEquals(10, count(shops));
        assertEquals("店4", rows(shops, R.id.txt_shopname).get(0));
        assertEquals("5.0", rows(shops, R.id.txt_star).get(0));
        assertEquals("快餐简餐", rows(shops, R.id.txt_shop).get(0));
        // Eleven merchants with a page of 10: pulling up loads the eleventh.
        pullUp(list.findViewById(R.id.ptrRemind));
        assertEquals(11, count(shops));

        click(list, R.id.txt_xlpx);
        assertEquals(10, count(shops));
        assertEquals(Arrays.asList("店10", "店9", "店8", "店7", "好味快餐"), rows(shops, R.id.txt_shopname).subList(0, 5));
        assertEquals("当月销量：500", rows(shops, R.id.txt_byxl).get(0));
        // 距离: every shop at once, in the server's order (no position is known, so all are 0 km)
        click(list, R.id.txt_jlpx);
        assertEquals(11, count(shops));
        assertEquals("好味快餐", rows(shops, R.id.txt_shopname).get(0));

        tapRow(shops, 1);
        assertOpened(list, ShoopActivity.class, "id", 6, "menuItemId", -1);
        // The list screen's top image is a one-page banner that opens shop 1.
        assertEquals(1, pages(list.findViewById(R.id.img)));
        tapBanner(list.findViewById(R.id.img), 0);
        assertOpened(list, ShoopActivity.class, "id", 1, "menuItemId", -1);

        // a row bound again to another shop before the first shop's distance answer comes takes only its own
        RecyclerView.ViewHolder holder = rebound(shops);
        RecyclerView.Adapter adapter = ((RecyclerView) shops).getAdapter();
        settle();
        adapter.onBindViewHolder(holder, 0);
        // Polls, up to 400 rounds of 5 ms, until the main looper holds a task: the distance answer
        // for position 0 is queued but not run.
        for (int i = 0; i < 400 && shadowOf(getMainLooper()).isIdle(); i++) Thread.sleep(5); // its answer is queued
        adapter.onBindViewHolder(holder, 1);
        // Runs only that stale answer; the empty text shows it was not applied to the row now
        // bound to position 1.
        shadowOf(getMainLooper()).runOneTask();
        assertEquals("", text(holder.itemView, R.id.txt_qsf));
        settle();
        // Settling delivers position 1's own answer, with its minimum and delivery fee.
        assertEquals("起送￥20.0 | 配送￥2", text(holder.itemView, R.id.txt_qsf));
        // and the answer for the 11th shop coming after 综合 has put 10 in the list throws nothing
        list.findViewById(R.id.txt_zhpx).performClick();
        OkHttpClient client = (OkHttpClient) ConverterFactory.getPostToken().callFactory();
        while (client.dispatcher().runningCallsCount() > 0) Thread.sleep(5);
        adapter.onBindViewHolder(holder, 10);
        settle();
        // After settling, the 综合 reload leaves 10 rows, and the late answer for position 10 has
        // not added one.
        assertEquals(10, count(shops));
    }

    @Test
    public void emptyCategoryTellsThereAreNoMerchants() throws Exception {
        // A level-2 child of 美食 with sort 3 lands third in the sub-category list; no merchant
        // belongs to it.
        add("categories", "{pid: 1, level: 2, name: '烧烤', picUrl: '/img/red.png', iconUrl: '/img/red.png', sort: 3}");
        MainActivity main = categoryTab();
        tapRow(main.findViewById(R.id.recyview), 2);
        ShoopListActivity list = next(main);
        // The empty answer shows a toast and leaves the list with no rows.
        assertEquals("该分类暂无商家", toast());
        assertEquals(0, count(list.findViewById(R.id.recyclerrecycler)));
    }
}
