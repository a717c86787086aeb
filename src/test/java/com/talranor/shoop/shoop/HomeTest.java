/*
 * Checks MainActivity's home tab against the test server's data: sections, banners, notices, paged
 * goods, the city picker, the screens its taps open, and the coupon popup before and after login.
 * Its static helpers read and tap RecyclerView rows and banner pages, drag the pull-to-load
 * layout, and check started intents. GoodsTest also calls rebound and pullUp. The city fields in
 * Config are static, so they are cleared after every test.
 */
package com.talranor.shoop.shoop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.HdActivity;
import com.talranor.shoop.shoop.activity.HuiTianFuWebActivity;
import com.talranor.shoop.shoop.activity.LoginActivity;
import com.talranor.shoop.shoop.activity.MainActivity;
import com.talranor.shoop.shoop.activity.SeachActivity;
import com.talranor.shoop.shoop.activity.SecondActivity;
import com.talranor.shoop.shoop.activity.ShoopActivity;
import com.talranor.shoop.shoop.config.Config;
import com.talranor.shoop.shoop.dialog.YhqDialog;
import com.talranor.shoop.shoop.fragment.SyFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page and its coupon popup, from MainActivity's 首页 tab. */
public class HomeTest extends AppTest {

    @After
    public void forgetCity() {
        // All three fields are static and would otherwise keep a city picked in one test for later
        // tests in the same process.
        Config.adressCity = Config.getProvince = Config.getCityCode = "";
    }

    /**
     * The num extra of 0 is the tab index these tests start on.
     */
    private static MainActivity home() {
        return start(MainActivity.class, new Intent().putExtra("num", 0));
    }

    /** The texts of one view in every row of a list, scrolled through as a user would. */
    static List<String> rows(View list, int id) {
        // Each row goes through row, which scrolls it into view, so rows off screen are read too;
        // the count comes from the adapter, not from the children on screen.
        RecyclerView rv = (RecyclerView) list;
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            texts.add(text(row(rv, i), id));
        }
        return texts;
    }

    /** Row {@code position} of a list, scrolled into view and laid out when it isn't bound yet. */
    static View row(View list, int position) {
        RecyclerView rv = (RecyclerView) list;
        // A RecyclerView only holds holders for rows it has laid out. Scrolling alone does not lay
        // them out, so the root view is measured and laid out after scrolling.
        if (rv.findViewHolderForAdapterPosition(position) == null) {
            rv.scrollToPosition(position);
            View root = rv.getRootView();
            // When the window has no size yet, 480 by 800 px gives the measure a non-zero space.
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth() > 0 ? root.getWidth() : 480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight() > 0 ? root.getHeight() : 800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A row holder made by the list's adapter and bound to these positions in turn, as a recycled row is. */
    @SuppressWarnings("unchecked")
    static RecyclerView.ViewHolder rebound(View list, int... positions) {
        // The holder is created with view type 0 and never attached to the list, so only the
        // adapter's bind code decides what it shows. Example: rebound(list, 2, 1) binds row 2 and
        // then row 1, so row 1's bind must reset whatever row 2 set.
        RecyclerView.Adapter adapter = ((RecyclerView) list).getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder((RecyclerView) list, 0);
        for (int position : positions) adapter.onBindViewHolder(holder, position);
        return holder;
    }

    static void tapRow(View list, int position) {
        // settle follows the click so that work posted by the click has run before the test looks.
        row(list, position).performClick();
        settle();
    }

    static int count(View list) {
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    /**
     * The banner's first child is its ViewPager, and the adapter count is the number of pages.
     */
    static int pages(View banner) {
        return ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getAdapter().getCount();
    }

    static void tapBanner(View banner, int page) {
        // The page must exist; the click then goes to the ViewPager's child at that same index.
        assertTrue(pages(banner) > page);
        ((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildAt(page).performClick();
    }

    /** A finger scrolls the list to its end and drags it up by 300 px; the list's 2 s timer then runs. */
    static void pullUp(View refreshLayout) throws InterruptedException {
        // Every child except the progress bar is scrolled by 100000 px to reach its end, so the
        // drag starts at the bottom of the list.
        ViewGroup layout = (ViewGroup) refreshLayout;
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (!(layout.getChildAt(i) instanceof android.widget.ProgressBar)) layout.getChildAt(i).scrollBy(0, 100000);
        }
        // One down, two moves and an up at x 50 drag from y 400 to y 100, 300 px upwards, all with
        // one timestamp.
        long t = SystemClock.uptimeMillis();
        float x = 50;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 400, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 250, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 100, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 100, 0));
        // The sleep outlasts the 2 s timer in real time; settle then runs what the timer posted.
        Thread.sleep(2300);
        settle();
    }

    static void assertOpened(Activity from, Class<?> cls, Object... extras) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Extras come as name and value pairs, and both sides are compared as strings, so 5
        // matches "5". Example: "id", 5 checks that extra id reads 5.
        for (int k = 0; k < extras.length; k += 2) {
            assertEquals((String) extras[k], String.valueOf(extras[k + 1]), String.valueOf(intent.getExtras().get((String) extras[k])));
        }
    }

    @Test
    public void homeShowsServerContentPagesGoodsAndPicksCity() throws Exception {
        MainActivity home = home();
        String[] flags = {"isSeckill", "isRecommend", "isNew", "isHot"};
        int[] sections = {R.id.rv_mspro, R.id.rv_tjpro, R.id.recyclerrecycler, R.id.rv_hotpro};
        // Each section's expected names are the goods with that flag true in server state, in
        // stored order, paired by index with the section lists.
        for (int k = 0; k < flags.length; k++) {
            String flag = flags[k];
            List<String> expected = new ArrayList<>();
            for (JsonObject g : server.state.where("goods", g -> g.get(flag).getAsBoolean())) expected.add(g.get("name").getAsString());
            assertEquals(flag, expected, rows(home.findViewById(sections[k]), R.id.txt_title));
        }
        assertEquals(Arrays.asList("美食", "超市", "鲜花"), rows(home.findViewById(R.id.rvrvrv), R.id.tv));
        assertEquals(2, pages(home.findViewById(R.id.banner)));
        assertEquals(2, pages(home.findViewById(R.id.img_hd)));
        assertEquals("请输入您要查找的商品", text(home, R.id.txt_msg));
        // The marquee's first child holds one TextView per notice, in order.
        ViewGroup notices = (ViewGroup) ((ViewGroup) home.findViewById(R.id.marqueeTv)).getChildAt(0);
        assertEquals("新用户领券立减5元", ((TextView) notices.getChildAt(0)).getText().toString());
        assertEquals("鲜果超市满50减10", ((TextView) notices.getChildAt(1)).getText().toString());
        click(home, R.id.imgcolse);
        assertEquals(View.GONE, home.findViewById(R.id.real_ggt).getVisibility());

        // the paged goods list: 10, then the last 2 after a pull, then the end
        View goods = home.findViewById(R.id.recyclerView);
        assertEquals(10, count(goods));
        pullUp(home.findViewById(R.id.ptrRemind));
        assertEquals(12, count(goods));
        pullUp(home.findViewById(R.id.ptrRemind));
        assertEquals(12, count(goods));
        assertEquals("暂无更多数据！", toast());
        // Row 11, the last of the 12, is scrolled to and tapped; it opens shop 5 with menu item
        // 501.
        tapRow(goods, 11);
        assertOpened(home, ShoopActivity.class, "id", 5, "menuItemId", 501);

        click(home, R.id.txt_city);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ListView cities = picker.getListView();
        // The city is found by name in the picker's adapter, not at a fixed index. Idling the main
        // looper lets the choice reach txt_city.
        int suzhou = 0;
        while (!"苏州市".equals(cities.getAdapter().getItem(suzhou))) suzhou++;
        cities.performItemClick(cities.getChildAt(suzhou), suzhou, suzhou);
        shadowOf(getMainLooper()).idle();
        assertEquals("苏州市", text(home, R.id.txt_city));
    }

    @Test
    public void homeTapsOpenTheirScreens() {
        server.state.find("ads", 1).addProperty("link", "https://example.com/open.html");
        MainActivity home = home();
        // Each tap is checked right after it, since assertOpened takes the next started activity
        // in turn.
        tapRow(home.findViewById(R.id.rv_mspro), 0);
        assertOpened(home, ShoopActivity.class, "id", 1, "menuItemId", 102);
        tapRow(home.findViewById(R.id.rvrvrv), 1);
        assertOpened(home, SecondActivity.class, "title", "超市", "id", 2);
        tapBanner(home.findViewById(R.id.banner), 0);
        assertOpened(home, HuiTianFuWebActivity.class, "title", "好味快餐新店开业", "url", "https://example.com/open.html");
        tapBanner(home.findViewById(R.id.banner), 1);
        // The second main banner page opens shop 3 with menuItemId -1 instead of the link page.
        assertOpened(home, ShoopActivity.class, "id", 3, "menuItemId", -1);
        tapBanner(home.findViewById(R.id.img_hd), 1);
        assertOpened(home, HdActivity.class);
        click(home, R.id.real_seach);
        assertOpened(home, SeachActivity.class);

        // the activity banner's answer arriving last leaves the main banner's targets alone
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Calling getBnnerSYhd(4) here loads the activity banner again after everything else
            // has loaded.
            if (f instanceof SyFragment) ((SyFragment) f).getBnnerSYhd(4);
        }
        settle();
        tapBanner(home.findViewById(R.id.banner), 0);
        assertOpened(home, HuiTianFuWebActivity.class, "url", "https://example.com/open.html");
    }

    /**
     * The popup is found among shown dialogs by type and showing state, and its root view is
     * returned so its children can be looked up. If none is showing, the test fails.
     */
    private static ViewGroup couponPopup() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof YhqDialog && d.isShowing()) {
                return (ViewGroup) d.findViewById(R.id.recview).getRootView();
            }
        }
        throw new AssertionError("no coupon popup");
    }

    @Test
    public void couponPopupAsksToLogInThenClaimsAll() throws Exception {
        // Logged out, the popup lists three coupons, all marked 平台.
        MainActivity home = home();
        View popup = couponPopup();
        assertEquals(Arrays.asList("现金券", "满减券", "折扣券"), rows(popup.findViewById(R.id.recview), R.id.txt_mjzk));
        assertEquals(Arrays.asList("平台", "平台", "平台"), rows(popup.findViewById(R.id.recview), R.id.txt_pt));
        // a 满减 or 现金 coupon drawn in the row view a 折扣 coupon had shows its own threshold and unit
        View coupon = rebound(popup.findViewById(R.id.recview), 2, 1).itemView;
        assertEquals(View.VISIBLE, coupon.findViewById(R.id.txt_jg).getVisibility());
        assertEquals("元", text(coupon, R.id.yuan));
        // Binding row 2 and then row 0 also sets the unit back to 元.
        assertEquals("元", text(rebound(popup.findViewById(R.id.recview), 2, 0).itemView, R.id.yuan));
        // Tapped while logged out, the claim button starts LoginActivity instead of claiming.
        popup.findViewById(R.id.img_hbt).performClick();
        settle();
        assertOpened(home, LoginActivity.class);

        login("13800000000", "123456");
        home = home();
        popup = couponPopup();
        // the demo user holds 1, 2, 4 and 7; 8 is all given out
        assertEquals(Arrays.asList("折扣券", "满减券", "折扣券"), rows(popup.findViewById(R.id.recview), R.id.txt_mjzk));
        // The same recycled-row check runs on the logged-in list's rows 0 and then 1.
        coupon = rebound(popup.findViewById(R.id.recview), 0, 1).itemView;
        assertEquals(View.VISIBLE, coupon.findViewById(R.id.txt_jg).getVisibility());
        assertEquals("元", text(coupon, R.id.yuan));
        popup.findViewById(R.id.img_hbt).performClick();
        settle();
        assertEquals("领取成功", toast());
        // User 1's coupon ids are read in stored order: the four already held come first, then the
        // three just claimed, 3, 5 and 6, while 8 is not added.
        List<Integer> held = new ArrayList<>();
        for (JsonObject uc : server.state.where("userCoupons", u -> u.get("userId").getAsInt() == 1)) {
            held.add(uc.get("couponId").getAsInt());
        }
        assertEquals(Arrays.asList(1, 2, 7, 4, 3, 5, 6), held);
        // Claiming all also closes the popup.
        assertFalse(popup.isShown());
    }
}
