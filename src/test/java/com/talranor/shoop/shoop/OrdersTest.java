/*
 * Robolectric tests drive the order screens against the records in server.state. Each test logs
 * in, starts MainActivity or MyOrderActivity on a page chosen by the "num" extra, and reads the
 * RecyclerView of each pager page. The helpers find a page's list through the pager's
 * TabFragmentPagerAdapter and scroll a row into view before reading it. A row is rendered as its
 * status text plus the texts of its visible buttons, so each expectation is one string per row.
 * Tests edit server.state directly to stand for changes made elsewhere, then refresh, tap an
 * action or submit a comment, and check both the screen and the stored records.
 */
package com.talranor.shoop.shoop;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.MainActivity;
import com.talranor.shoop.shoop.activity.MyOrderActivity;
import com.talranor.shoop.shoop.activity.MyOrderMsgActivity;
import com.talranor.shoop.shoop.activity.PayResultActivity;
import com.talranor.shoop.shoop.activity.PjActivity;
import com.talranor.shoop.shoop.adapter.OrderListAdapter;
import com.talranor.shoop.shoop.adapter.TabFragmentPagerAdapter;
import com.talranor.shoop.shoop.config.Config;
import com.talranor.shoop.shoop.http.ConverterFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import shoopserver.State;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order pages, an order's detail, the actions on an order, the comment on a received item. */
public class OrdersTest extends AppTest {

    /**
     * Covers the per-status pages, the status counters, pull-to-refresh and load-more on four
     * pages at once, and the item decoration after a page's view is rebuilt.
     */
    @Test
    public void orderPagesByStatus() throws Exception {
        login("13800000000", "123456");
        MainActivity main = start(MainActivity.class, new Intent().putExtra("num", 2));
        ViewPager tab = main.findViewById(R.id.view_pager);
        // Page 0 of the 订单 tab is the full list, and its 10 rows are the same ten orders listed on
        // MyOrderActivity's 全部 page further down.
        assertEquals(10, list(tab, 0).getAdapter().getItemCount());
        // Clicking the header moves the pager, so getCurrentItem then names the page whose rows
        // are read.
        click(main, R.id.real_dpj);
        assertEquals(Arrays.asList("已收货 删除订单"), shown(list(tab, tab.getCurrentItem())));
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(3).performClick();
        settle();
        assertEquals("1 2 1 1", text(main, R.id.txt_pay) + " " + text(main, R.id.txt_send) + " "
                + text(main, R.id.txt_shnum) + " " + text(main, R.id.txt_pjnum));

        // With "num" 1 the 待付款 page is current, and view_dfk is expected to be visible.
        MyOrderActivity a = start(MyOrderActivity.class, new Intent().putExtra("num", 1));
        ViewPager pager = a.findViewById(R.id.view_pager);
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_dfk).getVisibility());
        assertEquals(Arrays.asList("未付款 取消订单 去付款"), shown(list(pager, pager.getCurrentItem())));
        click(a, R.id.real_dfh);
        assertEquals(Arrays.asList("待发货 申请退款", "已接单 申请退款"), shown(list(pager, pager.getCurrentItem())));
        click(a, R.id.real_dsh);
        assertEquals(Arrays.asList("已发货 申请退款"), shown(list(pager, pager.getCurrentItem())));
        click(a, R.id.rea_qb);
        // The 全部 page holds every order, unpaid first and refunded last, ten rows in the order
        // listed below.
        RecyclerView all = list(pager, pager.getCurrentItem());
        all.setItemViewCacheSize(0); // a row scrolled away is bound again to the next row shown
        // shown walks the rows from 0 to 9, scrolling each into view. With no view cache, row 0
        // read afterwards is drawn in a recycled view, which checks that a rebind replaces the
        // text of the row it last showed.
        assertEquals(Arrays.asList("未付款 取消订单 去付款", "待发货 申请退款", "已接单 申请退款", "已发货 申请退款",
                "已收货 删除订单", "已收货 删除订单", "已取消 删除订单", "已取消(系统) 删除订单", "订单取消, 退款中",
                "已退款 删除订单"), shown(all));
        assertEquals("未付款 取消订单 去付款", shown(all, 0)); // in the row the refunding order had

        // the unpaid order got paid and order 3 shipped meanwhile: pull to refresh; pull up for more
        server.state.find("orders", 1).addProperty("state", State.PAID);
        // Page indices are 0 全部, 1 待付款, 2 待发货, 3 待收货 and 4 待评价. Pages 1 and 3 are refreshed by
        // pulling down, while pages 2 and 4 are scrolled to their end so that they load more.
        server.state.find("orders", 3).addProperty("state", State.SHIPPED);
        pullDown(list(pager, 1));
        pullDown(list(pager, 3));
        scrollToEnd(list(pager, 2));
        scrollToEnd(list(pager, 4));
        // All four requests must be pending together, each shown by a visible ProgressBar beside
        // its list, before any delayed answer arrives.
        assertTrue(spinning(list(pager, 1)) && spinning(list(pager, 2)) && spinning(list(pager, 3)) && spinning(list(pager, 4)));
        Thread.sleep(2300); // the pages answer after 2 s
        settle();
        // Once order 1 is paid the 待付款 page has no rows, so its list is hidden and the imgview in
        // the page root, the list's grandparent, is shown instead.
        assertEquals(View.GONE, list(pager, 1).getVisibility());
        assertEquals(View.VISIBLE, ((View) list(pager, 1).getParent().getParent()).findViewById(R.id.imgview).getVisibility());
        // Order 3 is now shipped and joins the shipped order already listed, so the refreshed 待收货
        // page shows two rows.
        assertEquals(Arrays.asList("已发货 申请退款", "已发货 申请退款"), shown(list(pager, 3)));
        // Every spinner must be gone once the answers are handled, including those of the two
        // load-more requests that returned nothing.
        assertFalse(spinning(list(pager, 1)) || spinning(list(pager, 2)) || spinning(list(pager, 3)) || spinning(list(pager, 4)));
        assertEquals(2, list(pager, 2).getAdapter().getItemCount()); // load-more fetches nothing

        // a page's view made again over its kept root keeps one spacing between rows
        for (int p = 0; p < 5; p++) {
            // Each detach and each attach is committed with commitNow, so the page's view is
            // rebuilt before the decoration count is read. A second decoration added on every
            // rebuild would raise the count to 2.
            Fragment page = ((TabFragmentPagerAdapter) pager.getAdapter()).getItem(p);
            a.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
            a.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
            assertEquals(1, list(pager, p).getItemDecorationCount());
        }
        settle();
    }

    /**
     * Opening an order's detail while logged out asks the user to log in first. After logging in,
     * the test taps an item in order 2's row and checks the detail header and its goods lines.
     */
    @Test
    public void orderDetail() throws Exception {
        MyOrderMsgActivity out = start(MyOrderMsgActivity.class, new Intent().putExtra("orderId", 2));
        assertEquals("亲，为更好的服务您，请登录后 继续使用", confirm());
        // The screen started after the prompt is filled with the test account and submitted.
        Activity login = next(out);
        type(login, R.id.edt_username, "13800000000");
        type(login, R.id.edt_password, "123456");
        click(login, R.id.txt_login);

        MyOrderActivity a = start(MyOrderActivity.class);
        // Row 1 of page 0 holds order 2, the second order of the full list, and its first item
        // cell is tapped to open the detail.
        View order2 = row(list((ViewPager) a.findViewById(R.id.view_pager), 0), 1);
        ((RecyclerView) order2.findViewById(R.id.recview)).getChildAt(0).performClick();
        MyOrderMsgActivity d = next(a);
        assertEquals("20261201000002 2026-12-09 12:00:00 张三 广东省广州市天河区天河路100号 配送费：5.0 实付:51.6",
                text(d, R.id.txt_ordno) + " " + text(d, R.id.txt_time) + " " + text(d, R.id.txt_pepole) + " "
                        + text(d, R.id.txt_adress) + " " + text(d, R.id.txt_psfmoney) + " " + text(d, R.id.txt_amount));
        RecyclerView goods = d.findViewById(R.id.rcview);
        assertEquals(2, goods.getAdapter().getItemCount());
        // Each goods row shows unit price, quantity and line total, for example 9.9 x2 = 19.8 for
        // the second item.
        for (int i = 0; i < 2; i++) {
            View g = row(goods, i);
            assertEquals(i == 0 ? "红富士苹果 ￥36.8 x1 ￥36.8" : "海南香蕉 ￥9.9 x2 ￥19.8", text(g, R.id.txt_proname) + " "
                    + text(g, R.id.txt_sal) + " " + text(g, R.id.txt_pronum) + " " + text(g, R.id.txt_yfjg));
        }
    }

    /**
     * Covers paying, cancelling, deleting and requesting a refund. It also covers an unpaid label
     * on a page that never lists unpaid orders, and two deletions answered one after the other.
     * Each is checked against server.state.
     */
    @Test
    public void orderActions() throws Exception {
        login("13800000000", "123456");
        // pay the unpaid order from the 待付款 page: prepay, then the SDK, which answers unpaid here
        MyOrderActivity payFrom = start(MyOrderActivity.class, new Intent().putExtra("num", 1));
        // Tapping txt_button on row 0 of the 待付款 page starts payment. The answer arrives
        // asynchronously, so the loop polls up to 100 times, 30 ms apart, which is about 3 s,
        // until an activity has been started.
        tap(list((ViewPager) payFrom.findViewById(R.id.view_pager), 1), 0, R.id.txt_button);
        for (int i = 0; i < 100 && shadowOf(payFrom).peekNextStartedActivity() == null; i++) {
            Thread.sleep(30);
            settle();
        }
        // peekNextStartedActivity only looks at the intent. getNextStartedActivity takes it, so
        // later checks on this activity do not see it again.
        Intent result = shadowOf(payFrom).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("支付失败！", result.getStringExtra("result"));

        MyOrderActivity a = start(MyOrderActivity.class);
        ViewPager pager = a.findViewById(R.id.view_pager);
        RecyclerView all = list(pager, 0);
        // On the 全部 page row 0 is order 1. Its cancel button sets the stored state to CANCELLED,
        // and the row then offers only deletion.
        tap(all, 0, R.id.txt_cancelorder);
        assertEquals(State.CANCELLED, server.state.find("orders", 1).get("state").getAsString());
        assertEquals("取消 删除订单", shown(all, 0));
        // the 待付款 page still lists order 1 as unpaid: paying it now goes to prepay, which refuses
        tap(list(pager, 1), 0, R.id.txt_button);
        assertEquals("订单状态不能支付", toast());
        // Row 0's txt_button now deletes the order. The stored order is kept with deleted set to
        // true, and the list drops from 10 rows to 9.
        tap(all, 0, R.id.txt_button);
        assertTrue(server.state.find("orders", 1).get("deleted").getAsBoolean());
        assertEquals(9, all.getAdapter().getItemCount());

        tap(all, 0, R.id.txt_cancelorder); // order 2: 申请退款
        // The refund tap opens a dialog whose list holds the reasons, with 其他原因 in row 3.
        RecyclerView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.recview);
        assertEquals("其他原因", text(row(reasons, 3), R.id.txt_name));
        row(reasons, 2).performClick();
        settle();
        // Picking reason row 2 stores REFUNDING, that reason's text and refundReasonId 3 on order
        // 2.
        JsonObject order2 = server.state.find("orders", 2);
        assertEquals(State.REFUNDING + " 商家缺货 3", order2.get("state").getAsString() + " "
                + order2.get("refundReason").getAsString() + " " + order2.get("refundReasonId").getAsInt());
        // Only the first three rows are compared: order 2, now refunding, leads, followed by the
        // accepted and shipped orders.
        assertEquals(Arrays.asList("订单取消, 退款中", "已接单 申请退款", "已发货 申请退款"), shown(all).subList(0, 3));

        // 待发货/待收货/待评价 never list an unpaid order; a row that said so would ask for the way to pay
        RecyclerView dfh = list(pager, 2);
        ((OrderListAdapter) dfh.getAdapter()).dataList.get(0).setOrderStatusText("未付款");
        dfh.getAdapter().notifyDataSetChanged();
        tap(dfh, 0, R.id.txt_button);
        // The real_alpay option of the pay dialog is chosen.
        ShadowDialog.getLatestDialog().findViewById(R.id.real_alpay).performClick();
        settle();
        assertEquals("订单状态不能支付", toast()); // order 2's id reached prepay (it is refunding now)

        // two orders deleted in quick succession: the first reply must not shift the second's row
        ((OkHttpClient) ConverterFactory.getPostToken().callFactory()).dispatcher().setMaxRequests(1); // replies in turn
        // Rows 3 and 4 are the two 已收货 orders. Both views are taken before either click, so the
        // second click still targets its own order while the first deletion is pending.
        View first = row(all, 3), second = row(all, 4);
        first.findViewById(R.id.txt_button).performClick();
        second.findViewById(R.id.txt_button).performClick();
        settle();
        // After both deletions the cancelled orders move up into positions 3 and 4. If a reply had
        // removed the wrong row, a received order would still show there.
        assertEquals(Arrays.asList("已取消 删除订单", "已取消(系统) 删除订单"), shown(all).subList(3, 5));
    }

    /**
     * Order 5 on the 待评价 page has two items, and item 8 is marked as already reviewed. The test
     * reviews item 7 with a rating, a text and photos, then checks the stored comment, item 7's
     * comment value and the emptied page.
     */
    @Test
    public void commentOnReceivedItem() throws Exception {
        login("13800000000", "123456");
        server.state.orderGoods(8).addProperty("comment", 1); // the other item of order 5 was reviewed before
        // Both permissions are granted up front, so tapping the add cell starts the picker for a
        // result without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyOrderActivity a = start(MyOrderActivity.class, new Intent().putExtra("num", 4));
        View order5 = row(list((ViewPager) a.findViewById(R.id.view_pager), 4), 0);
        View item = ((RecyclerView) order5.findViewById(R.id.recview)).getChildAt(0);
        // The second item of order 5 already has a comment, so its go-comment button is hidden.
        assertEquals(View.GONE, ((RecyclerView) order5.findViewById(R.id.recview)).getChildAt(1)
                .findViewById(R.id.txt_gopj).getVisibility());
        item.findViewById(R.id.txt_gopj).performClick();
        PjActivity pj = next(a);
        assertEquals("红烧牛肉面x1", text(pj, R.id.txt_proname));

        // A second PjActivity started from the same intent takes the zero-star case, so pj keeps
        // its initial rating.
        PjActivity zero = start(PjActivity.class, pj.getIntent());
        ((RatingBar) zero.findViewById(R.id.ratingBar)).setRating(0);
        click(zero, R.id.txt_gofb);
        assertEquals("请做星级评价", toast());
        click(pj, R.id.txt_gofb); // the bar stays at the 5 stars it shows
        // Five stars maps to the label 十分满意. The submit is still refused because the text field is
        // empty.
        assertEquals("十分满意", text(pj, R.id.txt_pfjg));
        assertEquals("请输入留言评论", toast());

        RecyclerView photos = pj.findViewById(R.id.recyclerView);
        Uri picture = picture("picked.png");
        pick(pj, photos, new Intent().setData(picture));
        assertEquals(2, photos.getAdapter().getItemCount()); // the photo and the add cell
        // Deleting the only photo leaves just the add cell, so the count returns to 1.
        row(photos, 0).findViewById(R.id.txt_delete).performClick();
        settle();
        assertEquals(1, photos.getAdapter().getItemCount());
        // newRawUri supplies the first item and four more are added, five pictures in one answer.
        ClipData five = ClipData.newRawUri("", picture);
        for (int i = 0; i < 4; i++) five.addItem(new ClipData.Item(picture));
        Intent answer = new Intent();
        answer.setClipData(five);
        pick(pj, photos, answer);
        assertEquals(5, photos.getAdapter().getItemCount());
        // The grid stops at five cells, so the last cell holds a photo and its add control is
        // hidden.
        assertEquals(View.GONE, row(photos, 4).findViewById(R.id.txt_add).getVisibility());

        type(pj, R.id.edit, "面很劲道");
        click(pj, R.id.txt_gofb);
        Intent home = shadowOf(pj).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The new record is comment 2. It records orderGoodsId 7, a star value of 5 taken from the
        // untouched bar, and the typed text.
        JsonObject comment = server.state.find("comments", 2);
        assertEquals("7 5 面很劲道", comment.get("orderGoodsId").getAsInt() + " " + comment.get("star").getAsInt() + " "
                + comment.get("content").getAsString());
        assertTrue(comment.getAsJsonArray("picList").get(0).getAsString().matches("http.*/files/\\w+\\.jpg")); // compressed, uploaded
        assertEquals(2, server.state.orderGoods(7).get("comment").getAsInt());
        // Reopening the 待评价 page finds no order left to review, so its list is hidden.
        MyOrderActivity after = start(MyOrderActivity.class, new Intent().putExtra("num", 4));
        assertEquals(View.GONE, list((ViewPager) after.findViewById(R.id.view_pager), 4).getVisibility());
    }

    /** The comment: a failed picture upload leaves the review without it; a picture picked before storage is allowed goes up once it is. */
    @Test
    public void commentPictureAfterFailedUploadAndStorageGrant() throws Exception {
        login("13800000000", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PjActivity pj = start(PjActivity.class, new Intent().putExtra("orderId", 5).putExtra("goodsId", 1003));
        RecyclerView photos = pj.findViewById(R.id.recyclerView);
        // Config.WebHost is swapped for this one pick and restored right after, so only the first
        // picture's upload goes to the path that answers 404.
        String host = Config.WebHost;
        Config.WebHost = host.replace("/demo/wx/", "/demo/none/"); // the upload answers 404
        pick(pj, photos, new Intent().setData(picture("failed.png")));
        Config.WebHost = host;

        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With storage denied, picking a picture asks for WRITE_EXTERNAL_STORAGE. Granting it and
        // delivering the grant with request code 1 uploads the held picture.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        pick(pj, photos, new Intent().setData(picture("later.png")));
        assertEquals(storage[0], shadowOf(pj).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        pj.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        settle();
        type(pj, R.id.edit, "面很劲道");
        click(pj, R.id.txt_gofb);
        // The failed picture left nothing behind, so entry 0 of picList is the picture uploaded
        // after the grant.
        assertTrue(server.state.find("comments", 2).getAsJsonArray("picList").get(0).getAsString().matches("http.*/files/\\w+\\.jpg"));
    }

    /** The comment: the camera allowed after a tap on + opens the picker and uploads nothing. */
    @Test
    public void commentCameraAllowedOpensPicker() {
        login("13800000000", "123456");
        // The activity is built through a controller so it can be paused and resumed around the
        // permission answer, as it would be while the system dialog is shown.
        ActivityController<PjActivity> controller = Robolectric.buildActivity(PjActivity.class,
                new Intent().putExtra("orderId", 5).putExtra("goodsId", 1003)).setup();
        settle();
        PjActivity pj = controller.get();
        // With no photos, row 0 is the add cell. Without camera permission, the tap requests
        // CAMERA first.
        row((RecyclerView) pj.findViewById(R.id.recyclerView), 0).performClick();
        String[] camera = {Manifest.permission.CAMERA};
        assertEquals(camera[0], shadowOf(pj).getLastRequestedPermission().requestedPermissions[0]);
        controller.pause(); // the system's dialog covers the screen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera);
        pj.onRequestPermissionsResult(1, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        controller.resume();
        settle();
        // Once resumed, the picker is started with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(pj).getNextStartedActivityForResult().intent.getAction());
    }

    // ---- helpers ----

    /** The order list of page p of MyOrderActivity's or the 订单 tab's pager. */
    private static RecyclerView list(ViewPager pager, int p) {
        // The page's fragment must already have a view. If getView() returns null, the lookup
        // throws.
        return ((TabFragmentPagerAdapter) pager.getAdapter()).getItem(p).getView().findViewById(R.id.recview_recy);
    }

    /** Row i of a list, scrolled into view. */
    private static View row(RecyclerView list, int i) {
        // scrollToPosition only requests a layout. Idling the main looper runs that layout, so the
        // holder for position i exists when it is looked up; otherwise the lookup is null and
        // itemView throws.
        list.scrollToPosition(i);
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static void tap(RecyclerView list, int i, int id) {
        // Clicks the view with the given id inside row i, then calls settle.
        row(list, i).findViewById(id).performClick();
        settle();
    }

    /** What order row i shows: its status and its visible buttons. */
    private static String shown(RecyclerView list, int i) {
        // The row's status comes from txt_cancel. The texts of txt_cancelorder and then txt_button
        // are appended only while VISIBLE, for example "未付款 取消订单 去付款".
        View row = row(list, i);
        String s = text(row, R.id.txt_cancel);
        for (int id : new int[]{R.id.txt_cancelorder, R.id.txt_button}) {
            if (row.findViewById(id).getVisibility() == View.VISIBLE) s += " " + text(row, id);
        }
        return s;
    }

    private static List<String> shown(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Reads every adapter position in order, scrolling each row into view through shown.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) rows.add(shown(list, i));
        return rows;
    }

    /** A finger pulling a list down from its top, over its refresh layout. */
    static void pullDown(RecyclerView list) {
        // The list's direct parent is the refresh layout, and it receives the gesture. The finger
        // goes down at y 10, moves to y 200 100 ms later and lifts at 200 ms, a 190 px drag
        // starting at the top.
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    /** A finger flinging a list from its top to its end. */
    private static void scrollToEnd(RecyclerView list) {
        // Scrolling to row 0 first fixes the list's layout at its top. The 5000 px scroll then
        // carries it past the last row.
        row(list, 0);
        list.scrollBy(0, 5000);
    }

    private static boolean spinning(RecyclerView list) {
        // Looks among the list's siblings in its parent for a ProgressBar that is VISIBLE.
        ViewGroup layout = (ViewGroup) list.getParent();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ProgressBar && layout.getChildAt(i).getVisibility() == View.VISIBLE) return true;
        }
        return false;
    }

    /** Taps the add cell and returns the picker's answer. */
    private static void pick(Activity activity, RecyclerView photos, Intent answer) {
        // The add cell is the last adapter item. After the tap, the activity started for result is
        // answered with RESULT_OK and the given intent as its data.
        row(photos, photos.getAdapter().getItemCount() - 1).performClick();
        settle();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
        settle();
    }
}
