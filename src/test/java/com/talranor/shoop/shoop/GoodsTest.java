/*
 * Drives the goods detail screen, the promotion screens and the banner link page by tapping real
 * views, then checks the shown texts, toasts, started intents and the test server's stored rows.
 * Each test reaches its screen as a user would: detail opens a shop, taps a category row and then
 * a goods row. The helpers choose and tapBanner act on views that the screen has already inflated.
 * Shop, list, rows, tap and texts come from SearchShopTest, and rebound and pullUp come from
 * HomeTest, so these tests share that scrolling and tapping behaviour. Cart, comment and promotion
 * data live in server.state, which the tests seed and read directly.
 */
package com.talranor.shoop.shoop;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.HdActivity;
import com.talranor.shoop.shoop.activity.HdProductActivity;
import com.talranor.shoop.shoop.activity.HuiTianFuWebActivity;
import com.talranor.shoop.shoop.activity.LoginActivity;
import com.talranor.shoop.shoop.activity.MainActivity;
import com.talranor.shoop.shoop.activity.OrderActivity;
import com.talranor.shoop.shoop.activity.ProductXqActivity;
import com.talranor.shoop.shoop.activity.ShoopActivity;
import com.talranor.shoop.shoop.utils.PreferencesManagerUtil;
import com.youth.banner.Banner;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static com.talranor.shoop.shoop.HomeTest.rebound;
import static com.talranor.shoop.shoop.SearchShopTest.list;
import static com.talranor.shoop.shoop.SearchShopTest.rows;
import static com.talranor.shoop.shoop.SearchShopTest.shop;
import static com.talranor.shoop.shoop.SearchShopTest.tap;
import static com.talranor.shoop.shoop.SearchShopTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods detail, promotions and the call from the detail and banner link page. */
public class GoodsTest extends AppTest {

    /** Opens the goods at row {@code row} of the shop's category {@code menu}, as a user taps it. */
    private ProductXqActivity detail(int merchantId, int menu, int row) throws Exception {
        // The category tap must come before the goods tap, so that the row index picks from the
        // goods shown for that category.
        ShoopActivity shop = shop(merchantId);
        tap(rows(list(shop, R.id.recview_recy)).get(menu));
        tap(rows(list(shop, R.id.recview_product)).get(row));
        // next(shop) yields the activity that the goods tap started from the shop.
        return next(shop);
    }

    /** Picks value {@code value} of specification {@code spec} in the spec panel. */
    private static void choose(ProductXqActivity xq, int spec, int value) {
        // Each row of the spec list holds one specification, and its xclowlayout holds that
        // specification's values. The value index therefore counts children of that layout, not
        // list rows. Example: choose(xq, 0, 1) taps the second value of the first specification.
        ViewGroup values = rows(list(xq, R.id.rvclerview)).get(spec).findViewById(R.id.xclowlayout);
        tap(values.getChildAt(value));
    }

    /**
     * The banner is measured and laid out at a fixed 1080 by 400 px so that its ViewPager, the
     * banner's first child, has page children to tap.
     */
    private static void tapBanner(Banner banner, int page) {
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 400);
        tap(((ViewPager) banner.getChildAt(0)).getChildAt(page));
    }

    /**
     * Logs in, opens the first goods of shop 1's second category and checks its fields. It then
     * works the page's add button, the spec panel, buy now, the service call and switching goods
     * through the related list.
     */
    @Test
    public void detailShowsGoodsAndItsSpecPanelAddsAndBuys() throws Exception {
        login("13800000000", "123456");
        ProductXqActivity xq = detail(1, 1, 0);
        assertEquals("招牌鸡腿饭", text(xq, R.id.txt_proname));
        assertEquals("现炸鸡腿配时蔬", text(xq, R.id.txt_proms));
        assertEquals("￥22.0", text(xq, R.id.txt_proxj));
        assertEquals("28.0", text(xq, R.id.txt_proyj));
        // The ViewPager inside the banner has one page per picture, so its adapter count is the
        // number of pictures.
        assertEquals(2, ((ViewPager) ((Banner) xq.findViewById(R.id.banner_lb)).getChildAt(0)).getAdapter().getCount());
        // The description is handed to the WebView as HTML data, so the check reads the last
        // loadDataWithBaseURL payload from the WebView's shadow.
        assertTrue(shadowOf((WebView) xq.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
                .contains("<p>招牌鸡腿饭，现点现做</p>"));
        assertEquals(Arrays.asList("多久可以送达？", "可以退款吗？"), texts(list(xq, R.id.recyclev), R.id.txt_titlte));
        assertEquals("评价(0)", text(xq, R.id.txt_name));

        // the page's + adds the first SKU one at a time; the panel keeps its own amount
        click(xq, R.id.img_add);
        click(xq, R.id.img_add);
        // With no value chosen, the add button opens the spec panel and refuses with a toast
        // instead of adding.
        click(xq, R.id.real_jgwc);
        assertEquals("请选择完整规格", toast());
        assertEquals(View.VISIBLE, xq.findViewById(R.id.real_diolog).getVisibility());
        assertEquals(Arrays.asList("份量"), texts(list(xq, R.id.rvclerview), R.id.txt_name));
        // A height above zero shows the value layout was measured, so choose can tap its children.
        assertTrue(rows(list(xq, R.id.rvclerview)).get(0).findViewById(R.id.xclowlayout).getHeight() > 0);
        choose(xq, 0, 1);
        click(xq, R.id.real_jgwc);
        assertEquals("添加购物车成功", toast());
        // The chosen value's cart row (productId 10022) holds number 1, the panel's own amount.
        // The badge counts every add: 2 from the page's + and 1 from the panel give 3.
        List<JsonObject> cart = server.state.where("cart", c -> c.get("productId").getAsInt() == 10022);
        assertEquals(1, cart.get(0).get("number").getAsInt());
        assertEquals("3", text(xq, R.id.txt_carnumber));
        // Buy now starts OrderActivity with merchant 1 and stores that cart row's id as the cartId
        // in preferences.
        click(xq, R.id.real_ljgm);
        Intent order = shadowOf(xq).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(1, order.getIntExtra("merchantId", 0));
        assertEquals(cart.get(0).get("id").getAsString(), PreferencesManagerUtil.getInstance(xq).getcartId());

        // The service button asks for confirmation first; confirming starts a tel: intent.
        click(xq, R.id.real_kf);
        assertEquals("暂不支持在线咨询，是否开启语音咨询？", confirm());
        assertEquals("tel:02000000001", shadowOf(xq).getNextStartedActivity().getDataString());

        // txtnum shows while the current goods has page adds. After switching to a goods with
        // none, it is hidden and reset to 0.
        assertEquals(View.VISIBLE, xq.findViewById(R.id.txtnum).getVisibility());
        tap(rows(list(xq, R.id.product_recyclev)).get(1));
        assertEquals("红烧牛肉面", text(xq, R.id.txt_proname));
        assertEquals(View.GONE, xq.findViewById(R.id.txtnum).getVisibility());
        assertEquals("0", text(xq, R.id.txtnum));

        // A related-row tap reloads the same activity with the new goods, so xq itself is checked
        // again.
        RecyclerView related = list(xq, R.id.product_recyclev);
        assertEquals("芒果布丁", text(rows(related).get(4), R.id.txt_name));
        tap(rows(related).get(4));
        assertEquals("芒果布丁", text(xq, R.id.txt_proname));
        // After two reloads the related list still has one item decoration, so switching goods
        // does not stack decorations.
        assertEquals(1, list(xq, R.id.product_recyclev).getItemDecorationCount());
        assertEquals("￥15.0", text(xq, R.id.txt_proxj));
        assertEquals("18.0", text(xq, R.id.txt_proyj));
        // The badge restarts at 0 for this goods, and its single comment is counted in the title
        // and listed below.
        assertEquals("0", text(xq, R.id.txt_carnumber));
        assertEquals("评价(1)", text(xq, R.id.txt_name));
        assertEquals(Arrays.asList("口感细腻，芒果味很足"), texts(list(xq, R.id.rcler_pjnr), R.id.txt_context));
    }

    @Test
    public void soldOutSpecAndLoggedOutAddAreRefused() throws Exception {
        // Logged out, shop 5's second goods of the first category is opened; value 0 of its
        // specification lacks stock, so add and buy now both toast and start nothing.
        ProductXqActivity xq = detail(5, 0, 1);
        assertEquals("向日葵花束", text(xq, R.id.txt_proname));
        // The first click opens the panel; the second, after a value is chosen, attempts the add.
        click(xq, R.id.real_jgwc);
        choose(xq, 0, 0);
        click(xq, R.id.real_jgwc);
        assertEquals("库存不足", toast());
        click(xq, R.id.real_ljgm);
        assertEquals("库存不足", toast());
        assertNull(shadowOf(xq).getNextStartedActivity());

        // With an in-stock value, the logged-out add stops at a confirm dialog that leads to
        // LoginActivity, and the cart table stays empty.
        xq = detail(5, 0, 0);
        click(xq, R.id.real_jgwc);
        choose(xq, 0, 1);
        click(xq, R.id.real_jgwc);
        assertEquals("亲，为更好的服务您，请先登录！", confirm());
        assertEquals(LoginActivity.class.getName(), shadowOf(xq).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.state.all("cart").isEmpty());
    }

    /** A comment without pictures drawn in the row view a comment with one had shows no picture. */
    @Test
    public void commentWithoutPicturesInARecycledRow() throws Exception {
        // A picture-less comment for goods 2002 is inserted before the detail opens; the assertion
        // below shows it listed first, ahead of the seeded comment that has a picture.
        server.state.insert("comments", JsonParser.parseString("{userId: 1, goodsId: 2002, orderGoodsId: 9, content: '好吃',"
                + " star: 4, picList: [], addTime: '2026-12-06 18:00:00'}").getAsJsonObject());
        RecyclerView comments = list(detail(2, 1, 0), R.id.rcler_pjnr);
        assertEquals(Arrays.asList("好吃", "口感细腻，芒果味很足"), texts(comments, R.id.txt_context));
        // rebound makes a fresh holder and binds it to position 1, the comment with a picture.
        RecyclerView.ViewHolder holder = rebound(comments, 1);
        ImageView picture = holder.itemView.findViewById(R.id.img1);
        // Pictures arrive later, so settle is repeated up to 50 times until img1 has a drawable.
        for (int i = 0; i < 50 && picture.getDrawable() == null; i++) settle();
        assertNotNull(picture.getDrawable());
        // Rebinding that holder to the picture-less comment must clear img1 rather than keep the
        // old picture.
        comments.getAdapter().onBindViewHolder(holder, 0);
        assertNull(picture.getDrawable());
    }

    /**
     * Seeds ad 1 with a link, walks from the home activity banner to promotions, their goods and a
     * shop, checks paging in both promotion lists, then opens the main banner's link page.
     */
    @Test
    public void homeBannersOpenPromotionsAndTheLinkPage() throws Exception {
        server.state.find("ads", 1).addProperty("link", "https://shop.example/news/1");
        MainActivity main = start(MainActivity.class);
        tapBanner((Banner) main.findViewById(R.id.img_hd), 0);
        HdActivity events = next(main);
        RecyclerView rv = list(events, R.id.recview_recy);
        // Only the second promotion hides img_view, and tapping the first promotion starts
        // nothing.
        assertEquals(Arrays.asList("夏日狂欢（即将开始）", "限时秒杀", "春季特惠（已结束）"), texts(rv, R.id.txt_name));
        List<View> rows = rows(rv);
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.img_view).getVisibility());
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.img_view).getVisibility());
        assertEquals(View.VISIBLE, rows.get(2).findViewById(R.id.img_view).getVisibility());
        tap(rows.get(0).findViewById(R.id.imgview));
        assertNull(shadowOf(events).getNextStartedActivity());
        tap(rows.get(1).findViewById(R.id.imgview));
        HdProductActivity goods = next(events);
        RecyclerView grid = list(goods, R.id.recview_recy);
        assertEquals(Arrays.asList("红烧牛肉面", "芒果布丁"), texts(grid, R.id.txt_title));
        assertEquals("￥16.0", text(rows(grid).get(0), R.id.txt_seal));
        tap(rows(grid).get(1));
        // A promotion goods opens its shop with the shop id and the goods' menu item id, 2 and 202
        // here.
        Intent shop = shadowOf(goods).getNextStartedActivity();
        assertEquals(ShoopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(2, shop.getIntExtra("id", 0));
        assertEquals(202, shop.getIntExtra("menuItemId", 0));
        // With ten more goods the event has a second page: it comes in below, where the grid was scrolled to.
        for (int k = 0; k < 10; k++) server.state.insert("promotionGoods", server.state.find("promotionGoods", 2).deepCopy());
        // Reopening the promotion fetches the ten added copies. After one pull, 12 items and a
        // first visible position above 0 show that the next page was appended without resetting
        // the scroll.
        tap(rows.get(1).findViewById(R.id.imgview));
        goods = next(events);
        grid = list(goods, R.id.recview_recy);
        HomeTest.pullUp(goods.findViewById(R.id.ptrRemind));
        assertEquals(12, grid.getAdapter().getItemCount());
        assertTrue(((GridLayoutManager) grid.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        // So does the event list's.
        for (int k = 0; k < 8; k++) server.state.insert("promotions", server.state.find("promotions", 2).deepCopy());
        // After eight more promotions are seeded, one pull leaves 9 rows and a scrolled position,
        // checked as for the goods grid.
        tapBanner((Banner) main.findViewById(R.id.img_hd), 0);
        events = next(main);
        HomeTest.pullUp(events.findViewById(R.id.ptrRemind));
        rv = list(events, R.id.recview_recy);
        assertEquals(9, rv.getAdapter().getItemCount());
        assertTrue(((GridLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition() > 0);

        // The main banner's first page carries ad 1's link, so it opens the link page with that
        // ad's title and loads the link URL.
        tapBanner((Banner) main.findViewById(R.id.banner), 0);
        HuiTianFuWebActivity page = next(main);
        assertEquals("好味快餐新店开业", text(page, R.id.text_title2));
        assertEquals("https://shop.example/news/1", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
