/*
 * Exercises the screens reached from the Me tab, plus screens that no other screen starts, against
 * the in-memory test server, whose tables the tests read and edit through server.state.
 * RecyclerView rows are reached by forcing a 1080 by 6000 layout in row(). Load-more is a
 * synthetic drag followed by a 2.3 s wait. Feedback photo uploads are awaited by polling a private
 * field of the feedback screen. The names, ids and counts the tests expect come from the server's
 * seeded data plus the rows each test inserts with add().
 */
package com.talranor.shoop.shoop;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.AboutMeActivity;
import com.talranor.shoop.shoop.activity.ArdessActivity;
import com.talranor.shoop.shoop.activity.HbGzActivity;
import com.talranor.shoop.shoop.activity.KfActivity;
import com.talranor.shoop.shoop.activity.LoginActivity;
import com.talranor.shoop.shoop.activity.MainActivity;
import com.talranor.shoop.shoop.activity.OrderActivity;
import com.talranor.shoop.shoop.activity.ProductFlActivity;
import com.talranor.shoop.shoop.activity.ProductXqActivity;
import com.talranor.shoop.shoop.activity.ShoopActivity;
import com.talranor.shoop.shoop.activity.WebActivity;
import com.talranor.shoop.shoop.config.Config;
import com.talranor.shoop.shoop.fragment.WlqFragment;
import com.talranor.shoop.shoop.fragment.WsyFragmet;
import com.talranor.shoop.shoop.fragment.YSxFragment;
import com.talranor.shoop.shoop.fragment.YsyFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.List;


import static com.talranor.shoop.shoop.OrdersTest.pullDown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reached from the Me page: addresses, coupons, footprints, collections, feedback and the asset pages; and the
 * screens nothing starts.
 */
public class MineTest extends AppTest {

    /**
     * Walks the address list through adding a new address, editing another, clearing the default
     * flag and deleting one, checking the server table after each save.
     */
    @Test
    public void addressesAddEditDelete() throws Exception {
        login("13800000000", "123456");
        Activity list = next(me(), R.id.real_adress);
        RecyclerView rv = list.findViewById(R.id.recyview);
        // The account starts with two seeded addresses, the first one marked default.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("广东省广州市天河区天河路100号", text(row(rv, 0), R.id.txt_adress));
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.txt_mradress).getVisibility());

        // Add, through the region picker and its checks.
        click(list, R.id.txt_addAdress);
        Activity add = next(list);
        type(add, R.id.edt_adressname, "李四");
        type(add, R.id.edt_phone, "13912345678");
        type(add, R.id.edt_adress, "中山路1号");
        click(add, R.id.txt_adress);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming before any pick must report the missing city.
        picker.findViewById(R.id.txt_comin).performClick();
        assertEquals("请选择城市", toast());
        tap(picker.findViewById(R.id.recycler), 0);                   // 广东省
        // Removing the areas under city 102 on the server before that city is tapped makes its
        // area list load empty, so confirming reports the missing district.
        for (JsonObject area : server.state.where("regions", g -> g.get("pid").getAsInt() == 102)) server.state.remove("regions", area);
        tap(picker.findViewById(R.id.clerView), 1);                   // 深圳市, now without areas
        picker.findViewById(R.id.txt_comin).performClick();
        assertEquals("请选择区县", toast());
        tap(picker.findViewById(R.id.clerView), 0);                   // 广州市
        tap(picker.findViewById(R.id.rcview), 0);                     // 天河区
        tap(picker.findViewById(R.id.recycler), 1);                   // 浙江省: the city and area under it go
        picker.findViewById(R.id.txt_comin).performClick();
        assertEquals("请选择区县", toast());
        tap(picker.findViewById(R.id.clerView), 1);                   // 宁波市
        tap(picker.findViewById(R.id.rcview), 0);                     // 海曙区
        picker.findViewById(R.id.txt_comin).performClick();
        // The picked region appears joined by spaces, with a double space before the area.
        assertEquals("浙江省 宁波市  海曙区", text(add, R.id.txt_adress));
        ((CheckBox) add.findViewById(R.id.check)).setChecked(true);
        click(add, R.id.txt_comit);
        List<JsonObject> mine = server.state.all("addresses");
        assertEquals(3, mine.size());
        JsonObject added = mine.get(2);
        // The saved row's fields are joined into one string so that one assert covers them all:
        // province 2, city 202, area 20201 for the picked region, marked default.
        assertEquals("李四 13912345678 2 202 20201 true", added.get("name").getAsString() + " " + added.get("mobile").getAsString()
                + " " + added.get("provinceId") + " " + added.get("cityId") + " " + added.get("areaId") + " " + added.get("isDefault"));
        // Saving a new default must clear the flag on address 1, the old default.
        assertFalse(server.state.find("addresses", 1).get("isDefault").getAsBoolean());

        // Edit the second address: the form loads it, and saving changes it instead of adding one.
        list = next(add);
        rv = list.findViewById(R.id.recyview);
        assertEquals(3, rv.getAdapter().getItemCount());
        row(rv, 1).performClick();
        Activity edit = next(list);
        // The edit form fills the region from the stored address, joined with 、.
        assertEquals("浙江省、杭州市、西湖区", text(edit, R.id.txt_adress));
        assertEquals("文三路8号", text(edit, R.id.edt_adress));
        type(edit, R.id.edt_adress, "文三路9号");
        click(edit, R.id.txt_adress);                                 // the region picker, cancelled
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_qxcz).performClick();
        // The cancelled picker leaves the loaded region as it was, so the save keeps province 2
        // and city 201 and changes only the street.
        click(edit, R.id.txt_comit);
        assertEquals(3, server.state.all("addresses").size());
        assertEquals("文三路9号", server.state.find("addresses", 2).get("address").getAsString());
        assertEquals(2, server.state.find("addresses", 2).get("provinceId").getAsInt());
        assertEquals(201, server.state.find("addresses", 2).get("cityId").getAsInt());
        // Back on the list the edit was opened from, it shows the change.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        settle();
        // List rows show the region and street run together with no separators.
        assertEquals("浙江省杭州市西湖区文三路9号", text(row(rv, 1), R.id.txt_adress));

        // Untick 默认 on the default address.
        list = next(edit);
        // Row 2 is the address just added, which is currently the default.
        row(list.findViewById(R.id.recyview), 2).performClick();
        edit = next(list);
        ((CheckBox) edit.findViewById(R.id.check)).setChecked(false);
        click(edit, R.id.txt_comit);
        assertFalse(server.state.find("addresses", 3).get("isDefault").getAsBoolean());

        // Delete the first.
        list = next(edit);
        rv = list.findViewById(R.id.recyview);
        // The delete icon removes address 1 with no confirmation, and the added 李四 moves up to row
        // 1.
        row(rv, 0).findViewById(R.id.img_deladress).performClick();
        settle();
        assertNull(server.state.find("addresses", 1));
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("李四", text(row(rv, 1), R.id.adressname));
    }

    /**
     * Picking an address for checkout: the order screen asks for a result, and the chosen row's id
     * comes back to it.
     */
    @Test
    public void addressPickedForCheckout() throws Exception {
        login("13800000000", "123456");
        OrderActivity order = start(OrderActivity.class, new Intent().putExtra("merchantId", 1));
        click(order, R.id.real_ardess);
        Intent asked = shadowOf(order).getNextStartedActivityForResult().intent;
        assertEquals("广东省广州市天河区天河路100号", text(order, R.id.txt_jtadress));
        // Starting the address list with the order screen's own intent puts it in pick mode, so a
        // row tap returns a choice instead of opening the edit form.
        Activity pick = start(ArdessActivity.class, asked);
        row(pick.findViewById(R.id.recyview), 1).performClick();
        assertTrue(pick.isFinishing());
        // The result carries the address id as a string.
        assertEquals("2", shadowOf(pick).getResultIntent().getStringExtra("id"));
        // The pick screen's result is handed back to the order screen by hand, as the system would
        // do when the pick screen finishes.
        shadowOf(order).receiveResult(asked, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        settle();
        assertEquals("浙江省杭州市西湖区文三路8号", text(order, R.id.txt_jtadress));
    }

    @Test
    public void claimCouponThenSeeItUnused() throws Exception {
        login("13800000000", "123456");
        Activity main = me();
        FragmentActivity coupons = next(main, R.id.real_kf);
        RecyclerView claimable = list(coupons, WlqFragment.class);
        assertEquals(3, claimable.getAdapter().getItemCount());           // 3, 5, 6; 8 is all claimed
        assertEquals("折扣券", text(row(claimable, 0), R.id.txt_mjzk));
        assertEquals("领取", text(row(claimable, 0), R.id.txt_send));
        // Claiming coupon 3 must create exactly one userCoupons row for it and drop it from the
        // claimable list.
        row(claimable, 0).findViewById(R.id.txt_send).performClick();
        settle();
        assertEquals("领取成功", toast());
        assertEquals(1, server.state.where("userCoupons", c -> c.get("couponId").getAsInt() == 3).size());
        assertEquals(2, list(coupons, WlqFragment.class).getAdapter().getItemCount());
        assertEquals(1, list(coupons, WlqFragment.class).getItemDecorationCount()); // reloaded, spaced once

        // The coupons screen is closed and opened again, so every tab loads fresh.
        coupons.finish();
        coupons = next(main, R.id.real_kf);
        click(coupons, R.id.real_wlq);
        // Clicking real_wlq selects page 1 of the pager.
        assertEquals(1, ((android.support.v4.view.ViewPager) coupons.findViewById(R.id.pagerview)).getCurrentItem());
        RecyclerView unused = list(coupons, WsyFragmet.class);
        assertEquals(3, unused.getAdapter().getItemCount());              // 1, 4 and the new 3
        // The newly claimed coupon is the third unused row and shows its discount as "9.0".
        assertEquals("9.0", text(row(unused, 2), R.id.txt_zk));
        assertEquals(1, list(coupons, YsyFragment.class).getAdapter().getItemCount());
        assertEquals(1, list(coupons, YSxFragment.class).getAdapter().getItemCount());

        // pull each list to refresh: the reloaded rows keep one spacing
        RecyclerView used = list(coupons, YsyFragment.class), expired = list(coupons, YSxFragment.class);
        // pullDown is the refresh gesture shared with OrdersTest; the 2.3 s sleep gives the lists
        // time to reload before settle().
        pullDown(unused);
        pullDown(used);
        pullDown(expired);
        Thread.sleep(2300);
        settle();
        assertEquals("1 1 1", unused.getItemDecorationCount() + " " + used.getItemDecorationCount() + " "
                + expired.getItemDecorationCount());
    }

    /**
     * Footprints list: paging, delete by long press, and opening a row's shop.
     */
    @Test
    public void footprintsPageOpenAndDelete() throws Exception {
        login("13800000000", "123456");
        // Opening product 1003 records a fresh footprint for it before the older rows are added.
        start(ProductXqActivity.class, new Intent().putExtra("proId", 1003).putExtra("merchantId", 1)
                .putExtra("LimitAmount", "20"));
        int[] older = {1001, 1002, 1004, 2001, 2002, 3002, 3003, 4001, 5001};
        // Nine older footprints dated from the 20th down to the 12th, so with the fresh one there
        // are ten, newest first, and a page of ten leaves one for load more.
        for (int k = 0; k < older.length; k++) add("footprints", older[k], "2026-11-" + (20 - k) + " 10:00:00");
        Activity flooter = next(me(), R.id.real_zj);
        RecyclerView rv = flooter.findViewById(R.id.recview_recy);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("红烧牛肉面", text(row(rv, 0), R.id.txt_proname));   // just viewed
        loadMore(flooter);
        assertEquals(11, rv.getAdapter().getItemCount());
        // The eleventh row is goods 5001, the oldest footprint.
        assertEquals("红玫瑰花束", text(row(rv, 10), R.id.txt_proname));
        loadMore(flooter);
        // A second load-more finds nothing and says so with a toast.
        assertEquals("暂无更多数据", toast());

        // A long press asks for confirmation; once it is answered, the row and the server's
        // footprint for goods 5001 must be gone.
        row(rv, 10).performLongClick();
        assertEquals("您确定要删除？", confirm());
        assertEquals(10, rv.getAdapter().getItemCount());
        assertTrue(server.state.where("footprints", f -> f.get("goodsId").getAsInt() == 5001).isEmpty());

        row(rv, 0).performClick();
        Intent shop = shadowOf(flooter).getNextStartedActivity();
        assertEquals(ShoopActivity.class.getName(), shop.getComponent().getClassName());
        // Row 0 is the fresh footprint for product 1003, whose shop id must be 1.
        assertEquals(1, shop.getIntExtra("id", 0));
    }

    @Test
    public void footprintsExpiredLoginAsksToLogIn() throws Exception {
        login("13800000000", "123456");
        Activity main = me();
        // Clearing the server's sessions makes the stored token invalid while the app still counts
        // itself logged in, so the footprints request reports a login timeout.
        server.state.sessions.clear();
        Activity flooter = next(main, R.id.real_zj);
        assertEquals("登录超时，请重新登录？", confirm());
        assertEquals(LoginActivity.class.getName(), shadowOf(flooter).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void collectionsSecondPageOpenAndRemove() throws Exception {
        login("13800000000", "123456");
        int[] goods = {1001, 1003, 1004, 2001, 2002, 3001, 3002, 3003, 4001, 5001, 5002};
        // Eleven collects dated from the 20th down to the 10th; with the seeded collect dated
        // 2026-12-01 that makes twelve, ten on the first page.
        for (int k = 0; k < goods.length; k++) add("collects", goods[k], "2026-11-" + (20 - k) + " 10:00:00");
        Activity sc = next(me(), R.id.real_sc);
        RecyclerView rv = sc.findViewById(R.id.recview_recy);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("招牌鸡腿饭", text(row(rv, 0), R.id.txt_proname));    // collected 2026-12-01
        loadMore(sc);
        // One load-more brings the remaining two rows.
        assertEquals(12, rv.getAdapter().getItemCount());
        assertEquals("红玫瑰花束", text(row(rv, 10), R.id.txt_proname));

        row(rv, 10).performClick();
        // The eleventh row's product belongs to shop 5.
        assertEquals(5, shadowOf(sc).getNextStartedActivity().getIntExtra("id", 0));
        row(rv, 10).performLongClick();
        confirm();
        assertTrue(server.state.where("collects", c -> c.get("valueId").getAsInt() == 5001).isEmpty());
        // Twelve before the removal, so eleven remain on the server, and the list shrinks to match
        // without being reloaded.
        assertEquals(11, server.state.all("collects").size());
        assertEquals(11, rv.getAdapter().getItemCount());
        assertEquals("向日葵花束", text(row(rv, 10), R.id.txt_proname));
    }

    /**
     * Feedback form: its field checks in order, two photo uploads with one deleted, one failed
     * upload, and the saved row on the server.
     */
    @Test
    public void feedbackWithPhotoAndPhoneChecks() throws Exception {
        login("13800000000", "123456");
        Activity call = next(me(), R.id.real_fk);
        assertEquals("问题反馈", text(call, R.id.text_title2));
        click(call, R.id.txt_comin);
        assertEquals("请选择您要反馈的内容", toast());
        type(call, R.id.edt_count, "下单页打不开");
        click(call, R.id.txt_comin);
        assertEquals("请输入电话号码", toast());
        type(call, R.id.edt_phone, "12812345678");
        click(call, R.id.txt_comin);
        // An eleven-digit number starting 128 is rejected as a badly formatted phone number.
        assertEquals("请输入正确格式电话号码", toast());

        shadowOf(call.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView photos = call.findViewById(R.id.recyclerView);
        // Each pick is passed the URL of the one before, so the wait ends only on a new upload.
        String first = pick(call, photos, "a.png", null);
        String second = pick(call, photos, "b.png", first);
        assertEquals(3, photos.getAdapter().getItemCount());               // two photos and the add cell
        // Deleting the first photo leaves the second photo at row 0 and the add cell at row 1.
        row(photos, 0).findViewById(R.id.txt_delete).performClick();
        settle();
        assertEquals(2, photos.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(photos, 1).findViewById(R.id.txt_add).getVisibility());
        // A photo whose upload is answered with an HTTP error status is not sent.
        Config.WebHost = Config.WebHost.replace("/demo/wx/", "/demo/none/");
        row(photos, 1).performClick();
        settle();
        shadowOf(call).receiveResult(shadowOf(call).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picture("c.png")));
        // A fixed 40 settles, since the failed upload changes nothing that could be waited for.
        for (int i = 0; i < 40; i++) settle();
        Config.WebHost = Config.WebHost.replace("/demo/none/", "/demo/wx/");

        ((Spinner) call.findViewById(R.id.spinner)).setSelection(2);      // 优化建议
        type(call, R.id.edt_phone, "13812345678");
        click(call, R.id.txt_comin);
        assertEquals("感谢您的反馈，我们会及时处理！", toast());
        List<JsonObject> feedbacks = server.state.all("feedbacks");
        assertEquals(1, feedbacks.size());
        JsonObject fb = feedbacks.get(0);
        // picUrls must hold only the second photo's URL: the deleted photo and the failed upload
        // are both absent.
        assertEquals("2 下单页打不开 13812345678 true [\"" + second + "\"]", fb.get("feedType") + " " + fb.get("content").getAsString()
                + " " + fb.get("mobile").getAsString() + " " + fb.get("hasPicture") + " " + fb.get("picUrls"));
        // Uploads are served from the server's /files/ path, the same host as the API.
        assertTrue(second.startsWith(Config.WebHost.replace("/demo/wx/", "/files/")));
    }

    @Test
    public void infoAndAgreementPagesFromMe() throws Exception {
        login("13800000000", "123456");
        Activity main = me();
        // Each row holds the Me page row id, then the page title and the asset file name it must
        // load.
        Object[][] rows = {{R.id.real_gy, "关于我们", "gywm.html"}, {R.id.real_pt, "联系客服", "lxkf.html"}};
        for (Object[] r : rows) {
            Activity page = next(main, (Integer) r[0]);
            assertPage(page, (String) r[1], (String) r[2]);
        }
        TextView links = main.findViewById(R.id.txt_txt);
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        spans[0].onClick(links);
        assertPage(next(main), "顺获隐私权政策", "useryszc.html");
        spans[1].onClick(links);
        assertPage(next(main), "顺获服务协议", "userfwxy.html");
        // userff.html must also be present among the app's assets, though no page here loads it.
        try (InputStream in = main.getAssets().open("userff.html")) {
            assertTrue(in.read() > 0);
        }
    }

    @Test
    public void screensNothingStarts() throws Exception {
        assertEquals("关于我们", text(start(AboutMeActivity.class), R.id.text_title2));
        assertEquals("我的客服", text(start(KfActivity.class), R.id.text_title2));
        assertEquals("红包规则", text(start(HbGzActivity.class), R.id.text_title2));
        // WebActivity's content must hold exactly one WebView.
        assertEquals(1, webViews(start(WebActivity.class).findViewById(android.R.id.content)));

        // A level-1 id: the first sub-category's goods (快餐简餐).
        Activity fl = start(ProductFlActivity.class, new Intent().putExtra("id", 1));
        assertEquals("产品分类", text(fl, R.id.text_title2));
        RecyclerView goods = fl.findViewById(R.id.clerview);
        // For id 1 the goods list shows the first sub-category's four goods, and the strip beside
        // it lists the two sub-categories.
        assertEquals(4, goods.getAdapter().getItemCount());
        assertEquals("一次性餐具", text(row(goods, 0), R.id.txt_name));
        RecyclerView siblings = fl.findViewById(R.id.rview);
        assertEquals(2, siblings.getAdapter().getItemCount());
        siblings.scrollToPosition(1); // the strip scrolls sideways
        // Tapping the second sub-category must replace the goods shown.
        row(siblings, 1).performClick();
        settle();
        assertEquals("珍珠奶茶", text(row(goods, 0), R.id.txt_name));
        // A category id with type 1: that category's goods, without the sibling strip.
        fl = start(ProductFlActivity.class, new Intent().putExtra("id", 12).putExtra("type", 1));
        goods = fl.findViewById(R.id.clerview);
        assertEquals(2, goods.getAdapter().getItemCount());
        assertTrue(goods.isShown());
        assertEquals("珍珠奶茶", text(row(goods, 0), R.id.txt_name));
        row(goods, 0).performClick();
        Intent shop = shadowOf(fl).getNextStartedActivity();
        assertEquals(ShoopActivity.class.getName(), shop.getComponent().getClassName());
        // Goods row 0 here belongs to shop 2.
        assertEquals(2, shop.getIntExtra("id", 0));
    }

    // ---- helpers ----

    private static int webViews(View v) {
        // Counts the WebViews in the tree under v, v itself included; non-group views add nothing
        // past themselves.
        int n = v instanceof WebView ? 1 : 0;
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) n += webViews(((ViewGroup) v).getChildAt(k));
        return n;
    }

    /**
     * Checks the title, that the WebView last loaded the asset URL, and that the asset's first
     * byte is greater than 0; read() returns -1 at the end, so an empty file fails.
     */
    private static void assertPage(Activity page, String title, String asset) throws Exception {
        assertEquals(title, text(page, R.id.text_title2));
        assertEquals("file:///android_asset/" + asset, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        try (InputStream in = page.getAssets().open(asset)) {
            assertTrue(in.read() > 0);
        }
    }

    /** Taps the add cell, answers the picker with a new picture file, and waits for its upload; returns its URL. */
    private static String pick(Activity call, RecyclerView photos, String name, String before) throws Exception {
        // The add cell is always the last row of the photo list.
        row(photos, photos.getAdapter().getItemCount() - 1).performClick();
        settle();
        Intent asked = shadowOf(call).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        shadowOf(call).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(picture(name)));
        // The screen's private String array field "pic" holds the latest upload URL in slot 0; it
        // is read by reflection.
        java.lang.reflect.Field pic = call.getClass().getDeclaredField("pic");
        pic.setAccessible(true);
        // Up to 300 polls, 20 ms apart (about 6 s), idling the main looper each time so the
        // upload's reply can be handled.
        for (int k = 0; k < 300; k++) {
            shadowOf(Looper.getMainLooper()).idle();
            String url = ((String[]) pic.get(call))[0];
            if (url != null && !url.equals(before)) return url;
            Thread.sleep(20);
        }
        throw new AssertionError("no upload of " + name);
    }

    /** The Me tab of the main screen. */
    private static Activity me() {
        return start(MainActivity.class, new Intent().putExtra("num", 3));
    }

    /** Taps a view and starts the screen it asked for. */
    private static <T extends Activity> T next(Activity from, int id) throws ClassNotFoundException {
        click(from, id);
        return next(from);
    }

    /** Lays the list out and returns the row at pos. */
    private static View row(View list, int pos) {
        RecyclerView rv = (RecyclerView) list;
        // An exact 1080 by 6000 measure and layout makes the RecyclerView bind enough rows; a
        // position still not laid out yields null here and throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Clicks the row and settles, so the next list in the region picker has loaded before it is
     * used.
     */
    private static void tap(View list, int pos) {
        row(list, pos).performClick();
        settle();
    }

    private static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Returns the recyview of the first fragment of the given class; fails naming the
            // class if no such fragment is attached.
            if (page.isInstance(f)) return f.getView().findViewById(R.id.recyview);
        }
        throw new AssertionError(page.getSimpleName());
    }

    /** Drags the list up past its end, as a user asking for more; the screens load after 2 s. */
    private static void loadMore(Activity activity) throws InterruptedException {
        View refresh = activity.findViewById(R.id.ptrRemind);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {600, 300, 100};
        // DOWN at y 600, MOVE to 300 and UP at 100, all at x 100 with one shared timestamp, make
        // an upward drag on the refresh layout.
        for (int k = 0; k < 3; k++) refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[k], 100, ys[k], 0));
        Thread.sleep(2300);
        settle();
    }

    /**
     * Inserts a row for user 1 dated at time; collects key the goods id as valueId with type 0,
     * and footprints use goodsId.
     */
    private void add(String table, int goodsId, String time) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", 1);
        row.addProperty(table.equals("collects") ? "valueId" : "goodsId", goodsId);
        if (table.equals("collects")) row.addProperty("type", 0);
        row.addProperty("addTime", time);
        server.state.insert(table, row);
    }
}
