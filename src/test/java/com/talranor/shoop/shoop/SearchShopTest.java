/*
 * Tests search, the merchant shop page, coupons and calling the shop by driving SeachActivity and
 * ShoopActivity and reading rows of their RecyclerViews. rows() forces a measure and layout pass
 * so that every adapter position has a bound holder, and texts() maps those rows to the text of
 * one view id. shop() opens a merchant by id, always with menuItemId -1. One test installs
 * NullGeocoder through Robolectric's per-test shadow config so that the geocoder answers null.
 */
package com.talranor.shoop.shoop;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.LoginActivity;
import com.talranor.shoop.shoop.activity.ProductXqActivity;
import com.talranor.shoop.shoop.activity.SeachActivity;
import com.talranor.shoop.shoop.activity.ShoopActivity;

import org.junit.Test;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search, the merchant shop page and calling the shop. */
public class SearchShopTest extends AppTest {

    /** Lays the list out and returns its bound row views. */
    static List<View> rows(RecyclerView rv) {
        // The list is measured at exactly 1080 px wide with unbounded height, then laid out at
        // least 4000 px tall so all rows fall inside it. A row outside the laid-out area would
        // have no holder, and reading its itemView would throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, Math.max(rv.getMeasuredHeight(), 4000));
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) rows.add(rv.findViewHolderForAdapterPosition(i).itemView);
        return rows;
    }

    static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows(rv)) out.add(text(row, id));
        return out;
    }

    static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    static void tap(View v) {
        v.performClick();
        settle();
    }

    static ShoopActivity shop(int merchantId) {
        // Every shop opened through this helper passes menuItemId -1, whereas the search result
        // below opens a shop with 202.
        return start(ShoopActivity.class, new Intent().putExtra("id", merchantId).putExtra("menuItemId", -1));
    }

    @Test
    public void searchSortsPicksACategoryAndOpensTheShop() {
        SeachActivity search = start(SeachActivity.class);
        type(search, R.id.edi_seach, "果");
        click(search, R.id.txt_seach);
        RecyclerView goods = list(search, R.id.rvview);
        // The keyword 果 matches three goods.
        assertEquals(3, goods.getAdapter().getItemCount());

        // The first tap on the price sort puts 海南香蕉 at 9.9 before 红富士苹果 at 36.8, and the second
        // tap reverses the order.
        click(search, R.id.real_jg);
        assertEquals(Arrays.asList("海南香蕉", "芒果布丁", "红富士苹果"), texts(goods, R.id.txt_name));
        assertEquals("￥9.9", text(rows(goods).get(0), R.id.txt_sal));
        click(search, R.id.real_jg);
        assertEquals(Arrays.asList("红富士苹果", "芒果布丁", "海南香蕉"), texts(goods, R.id.txt_name));

        // The category panel opens. Picking 甜品饮品 hides the panel and leaves only its goods, and
        // opening the panel again still lists both categories.
        click(search, R.id.real_fl);
        assertEquals(View.VISIBLE, search.findViewById(R.id.scrollview).getVisibility());
        RecyclerView cats = list(search, R.id.clerview);
        assertEquals(Arrays.asList("甜品饮品", "水果生鲜"), texts(cats, R.id.txt_name));
        tap(rows(cats).get(0));
        assertEquals(View.GONE, search.findViewById(R.id.scrollview).getVisibility());
        assertEquals(Arrays.asList("芒果布丁"), texts(goods, R.id.txt_name));
        click(search, R.id.real_fl);
        assertEquals(Arrays.asList("甜品饮品", "水果生鲜"), texts(cats, R.id.txt_name));

        // The single remaining result opens its shop, merchant 2, with menuItemId 202.
        tap(rows(goods).get(0));
        Intent shop = shadowOf(search).getNextStartedActivity();
        assertEquals(ShoopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(2, shop.getIntExtra("id", 0));
        assertEquals(202, shop.getIntExtra("menuItemId", 0));
    }

    @Test
    public void searchMessagesForEmptyKeywordAndNoResult() {
        SeachActivity search = start(SeachActivity.class);
        // With an empty keyword the search is refused, and sorting before any search shows its own
        // message.
        click(search, R.id.txt_seach);
        assertEquals("请输入您想要搜索的内容", toast());
        click(search, R.id.real_jg);
        assertEquals("您还未点击搜索相关产品", toast());

        type(search, R.id.edi_seach, "苹果");
        click(search, R.id.txt_seach);
        RecyclerView goods = list(search, R.id.rvview);
        assertEquals(Arrays.asList("红富士苹果"), texts(goods, R.id.txt_name));
        type(search, R.id.edi_seach, "榴莲");
        click(search, R.id.txt_seach);
        // A keyword with no match shows a message and empties the same list rather than keeping
        // the earlier result.
        assertEquals("未找到您想要的数据", toast());
        assertEquals(0, goods.getAdapter().getItemCount());
    }

    @Test
    public void shopShowsInfoCategoriesGoodsAndCoupons() {
        login("13800000000", "123456");
        // Shop 1's header, its coupon and its menu are read. The first category, 必选品, is shown
        // first and lists only 一次性餐具.
        ShoopActivity shop = shop(1);
        assertEquals("好味快餐", text(shop, R.id.shoop_name));
        assertEquals("地址：体育西路1号", text(shop, R.id.adress));
        assertEquals("营业中", text(shop, R.id.txt_yyamount));
        assertEquals("4.0", text(shop, R.id.txt_lm));
        assertEquals(Arrays.asList("好味快餐3元券"), texts(list(shop, R.id.recyclev), R.id.txt_name));
        RecyclerView menu = list(shop, R.id.recview_recy), goods = list(shop, R.id.recview_product);
        assertEquals(Arrays.asList("必选品", "招牌套餐", "小吃"), texts(menu, R.id.txt_title));
        assertEquals(Arrays.asList("一次性餐具"), texts(goods, R.id.txt_name));

        // Picking 招牌套餐 lists its two goods. The second is 20.0 before the 8.0 discount, so 20.0 ×
        // 0.8 gives the 16.0 shown, matching the dzprice and dicount extras below.
        tap(rows(menu).get(1));
        assertEquals(Arrays.asList("招牌鸡腿饭", "红烧牛肉面"), texts(goods, R.id.txt_name));
        assertEquals("8.0折活动", text(rows(goods).get(1), R.id.txt_hdjg));
        assertEquals("￥16.0", text(rows(goods).get(1), R.id.txt_sal));
        // Adding goods 1002 stores one cart line with number 1, and the category's row shows the
        // count.
        tap(rows(goods).get(0).findViewById(R.id.img_add));
        JsonObject line = server.state.all("cart").get(0);
        assertEquals(1002, line.get("goodsId").getAsInt());
        assertEquals(1, line.get("number").getAsInt());
        View counted = rows(menu).get(1).findViewById(R.id.txt_carnumber);
        assertEquals(View.VISIBLE, counted.getVisibility());
        assertEquals("1", text(rows(menu).get(1), R.id.txt_carnumber));

        // After the consult prompt is confirmed, a dial intent carries tel: plus the shop's phone
        // number.
        click(shop, R.id.real_kf);
        assertEquals("暂不支持在线咨询，是否开启语音咨询？", confirm());
        Intent dial = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02000000001", dial.getDataString());

        click(shop, R.id.real_seach);
        assertEquals(SeachActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());

        // The detail screen gets the goods id, merchant id, shop phone, the limit and both prices
        // as extras.
        tap(rows(goods).get(1));
        Intent detail = shadowOf(shop).getNextStartedActivity();
        assertEquals(ProductXqActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1003, detail.getIntExtra("proId", 0));
        assertEquals(1, detail.getIntExtra("merchantId", 0));
        assertEquals("02000000001", detail.getStringExtra("phoneNumber"));
        assertEquals("20.0", detail.getStringExtra("LimitAmount"));
        assertEquals("16.0", detail.getStringExtra("dicount"));
        assertEquals("20.0", detail.getStringExtra("dzprice"));

        // A discount row drawn in the row view a plain goods had shows its struck-through retail price.
        ShoopActivity drinks = shop(2);
        // Shop 2's second category shows the pudding with its original price, 15.0, in txt_yjg.
        tap(rows(list(drinks, R.id.recview_recy)).get(1));
        View pudding = rows(list(drinks, R.id.recview_product)).get(0);
        assertEquals(View.VISIBLE, pudding.findViewById(R.id.txt_yjg).getVisibility());
        assertEquals("15.0", text(pudding, R.id.txt_yjg));
    }

    /** A platform geocoder with no service behind it may answer null instead of an empty list. */
    @Implements(Geocoder.class)
    public static class NullGeocoder {
        /**
         * For tests that name this shadow, getFromLocationName answers null for any name.
         */
        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            return null;
        }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = NullGeocoder.class)
    public void shopOpensWhenTheGeocoderFindsNothing() {
        // With no geocoder result the distance label keeps only its prefix.
        assertEquals("当前距您: ", text(shop(1), R.id.txt_jl));
    }

    @Test
    public void couponClaimNeedsLoginAndClosedShopSaysSo() {
        // Shop 3's coupon, when claimed logged out, starts LoginActivity and stores no userCoupons
        // record for coupon 5. After login the same tap stores exactly one, for user 1.
        ShoopActivity shop = shop(3);
        assertEquals(Arrays.asList("鲜果满60减8"), texts(list(shop, R.id.recyclev), R.id.txt_name));
        click(shop, R.id.txt_lqm);
        assertEquals(LoginActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.state.where("userCoupons", c -> c.get("couponId").getAsInt() == 5).isEmpty());

        login("13800000000", "123456");
        click(shop, R.id.txt_lqm);
        assertEquals(1, server.state.where("userCoupons", c -> c.get("couponId").getAsInt() == 5
                && c.get("userId").getAsInt() == 1).size());

        // Shop 4 shows 已打烊.
        assertEquals("已打烊", text(shop(4), R.id.txt_yyamount));
    }
}
