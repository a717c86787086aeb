package com.talranor.shoop.shoop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.LoginActivity;
import com.talranor.shoop.shoop.activity.ProductXqActivity;
import com.talranor.shoop.shoop.activity.ShoopActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart on the shop page and on goods detail, and collecting: what the screens show and what the server then holds. */
@Config(qualifiers = "h2000dp")
public class CartTest extends AppTest {

    /** The cart on the shop page: + and − on goods rows, removal at 0, the 起送 minimum, the popup (change an amount twice, clear), badge and total. */
    @Test
    public void shopPageCart() {
        login("13800000000", "123456");
        ShoopActivity shop = start(ShoopActivity.class, new Intent().putExtra("id", 1));
        assertEquals("差20.0起送", shown(shop, R.id.txt_txt));
        tapText(shop.findViewById(R.id.recview_recy), "招牌套餐");
        tapIn(shop, "招牌鸡腿饭", R.id.img_add);
        tapIn(shop, "招牌鸡腿饭", R.id.img_add);
        tapIn(shop, "红烧牛肉面", R.id.img_add);
        assertEquals("2", text(goodsRow(shop, "招牌鸡腿饭"), R.id.txtnum));
        assertEquals(2, cart(10021));
        assertEquals(1, cart(10031));
        assertEquals("3", shown(shop, R.id.txt_carnum));
        assertEquals("￥60.0", shown(shop, R.id.txt_amount));
        assertEquals("去结算", shown(shop, R.id.txt_txt));

        tapIn(shop, "招牌鸡腿饭", R.id.img_jjj);
        tapIn(shop, "红烧牛肉面", R.id.img_jjj);
        assertEquals(1, cart(10021));
        assertEquals(0, cart(10031));
        assertEquals("1", shown(shop, R.id.txt_carnum));
        assertEquals("￥22.0", shown(shop, R.id.txt_amount));

        // The popup's row 0 is not the shown category's row 0: only the cart line's own goods row counts.
        tapText(shop.findViewById(R.id.recview_recy), "小吃");
        click(shop, R.id.reallayout);
        Dialog popup = ShadowDialog.getLatestDialog();
        stepper(rowWith(popup.findViewById(R.id.recycler), "招牌鸡腿饭"), true);
        stepper(rowWith(popup.findViewById(R.id.recycler), "招牌鸡腿饭"), true);
        assertEquals(3, cart(10021));
        assertEquals("3", shown(shop, R.id.txt_carnum));
        assertEquals(View.GONE, goodsRow(shop, "香酥薯条").findViewById(R.id.txtnum).getVisibility());
        popup.dismiss();

        tapText(shop.findViewById(R.id.recview_recy), "招牌套餐");
        click(shop, R.id.reallayout);
        popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.txt_qkgwc).performClick();
        settle();
        assertTrue(server.state.all("cart").isEmpty());
        assertFalse(popup.isShowing());
        assertEquals(View.GONE, goodsRow(shop, "招牌鸡腿饭").findViewById(R.id.txtnum).getVisibility());
        assertEquals("0", shown(shop, R.id.txt_carnum));
        assertEquals("差20.0起送", shown(shop, R.id.txt_txt));
    }

    /** The cart on goods detail: + and −, badge, total and the minimum; removing a goods in the popup keeps the other row and hides the page's count when it is this goods. */
    @Test
    public void detailCart() throws Exception {
        login("13800000000", "123456");
        ShoopActivity shop = start(ShoopActivity.class, new Intent().putExtra("id", 1));
        tapIn(shop, "一次性餐具", R.id.img_add);
        ProductXqActivity detail = detail(shop, "小吃", "香酥薯条");
        click(detail, R.id.img_add);
        click(detail, R.id.img_add);
        assertEquals("2", shown(detail, R.id.txtnum));
        assertEquals("3", shown(detail, R.id.txt_carnumber));
        assertEquals("￥19.0", shown(detail, R.id.txt_amount));
        assertEquals("差1.0起送", shown(detail, R.id.txt_txt));
        click(detail, R.id.img_jjj);
        assertEquals(1, cart(10041));
        assertEquals("差10.0起送", shown(detail, R.id.txt_txt));

        click(detail, R.id.reallayout);
        Dialog popup = ShadowDialog.getLatestDialog();
        stepper(rowWith(popup.findViewById(R.id.recycler), "一次性餐具"), false);
        assertEquals(0, cart(10011));
        assertTrue(popup.isShowing());
        assertEquals(1, ((RecyclerView) popup.findViewById(R.id.recycler)).getAdapter().getItemCount());
        popup.dismiss();

        click(detail, R.id.img_jjj);
        assertTrue(server.state.all("cart").isEmpty());
        assertEquals(View.GONE, detail.findViewById(R.id.txtnum).getVisibility());
        assertEquals("0", shown(detail, R.id.txt_carnumber));

        // The popup removes this goods while another stays: the page's count and − hide.
        tapText(shop.findViewById(R.id.recview_recy), "必选品");
        tapIn(shop, "一次性餐具", R.id.img_add);
        detail = detail(shop, "小吃", "香酥薯条");
        click(detail, R.id.img_add);
        click(detail, R.id.reallayout);
        stepper(rowWith(ShadowDialog.getLatestDialog().findViewById(R.id.recycler), "香酥薯条"), false);
        assertEquals(0, cart(10041));
        assertEquals(View.GONE, detail.findViewById(R.id.img_jjj).getVisibility());

        // Taken off sale after the shop listed it, the goods' page has no details: its +, 收藏,
        // 加入购物车 and 立即购买 do nothing.
        server.state.find("goods", 1004).addProperty("isOnSale", false);
        goodsRow(shop, "香酥薯条").findViewById(R.id.real).performClick();
        detail = next(shop);
        for (int id : new int[] {R.id.img_add, R.id.real_sc, R.id.real_jgwc, R.id.real_ljgm}) click(detail, id);
        assertEquals(1, server.state.all("cart").size());
        assertEquals(1, server.state.all("collects").size());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** Collecting: the goods the demo user collected shows 已收藏; a tap uncollects it, another collects it again. */
    @Test
    public void collectGoods() throws Exception {
        login("13800000000", "123456");
        ProductXqActivity detail = detail(start(ShoopActivity.class, new Intent().putExtra("id", 1)), "招牌套餐", "招牌鸡腿饭");
        assertEquals("已收藏", shown(detail, R.id.real_sc));
        click(detail, R.id.real_sc);
        assertEquals("收藏", shown(detail, R.id.real_sc));
        assertEquals(R.mipmap.icon_like, shadowOf(detail.findViewById(R.id.img_sc).getBackground()).getCreatedFromResId());
        assertTrue(server.state.where("collects", c -> c.get("valueId").getAsInt() == 1002).isEmpty());
        click(detail, R.id.real_sc);
        assertEquals("已收藏", shown(detail, R.id.real_sc));
        assertEquals(R.mipmap.icon_like_checked, shadowOf(detail.findViewById(R.id.img_sc).getBackground()).getCreatedFromResId());
        assertEquals(1, server.state.where("collects", c -> c.get("valueId").getAsInt() == 1002 && c.get("userId").getAsInt() == 1).size());
    }

    /** Logged out, + on the shop page and collect on detail answer 501: their popups lead to login. Sold-out goods pop up 711. */
    @Test
    public void notLoggedInAndSoldOut() throws Exception {
        ShoopActivity shop = start(ShoopActivity.class, new Intent().putExtra("id", 1));
        tapIn(shop, "一次性餐具", R.id.img_add);
        assertEquals("亲，为更好的服务您，请您先登录！", confirm());
        assertEquals(LoginActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        ProductXqActivity detail = detail(shop, "招牌套餐", "招牌鸡腿饭");
        click(detail, R.id.real_sc);
        assertEquals("亲，为更好的服务您，请先登录！", confirm());
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.state.all("collects").size());

        login("13800000000", "123456");
        shop = start(ShoopActivity.class, new Intent().putExtra("id", 5));
        tapIn(shop, "向日葵花束", R.id.img_add);
        assertEquals("该产品太火爆了已经卖完啦，记得明天早点来哦~~", confirm());
        assertTrue(server.state.all("cart").isEmpty());
    }

    /** Opens goods detail from a shop's goods row, as a user does. */
    private static ProductXqActivity detail(ShoopActivity shop, String category, String goods) throws Exception {
        tapText(shop.findViewById(R.id.recview_recy), category);
        goodsRow(shop, goods).findViewById(R.id.real).performClick();
        return next(shop);
    }

    private static View goodsRow(ShoopActivity shop, String goods) {
        return rowWith(shop.findViewById(R.id.recview_product), goods);
    }

    private static void tapIn(ShoopActivity shop, String goods, int id) {
        goodsRow(shop, goods).findViewById(id).performClick();
        settle();
    }

    /** Taps + or − of the AmountView in a cart-popup row. */
    private static void stepper(View row, boolean up) {
        ((ViewGroup) row.findViewById(R.id.amount_view)).getChildAt(up ? 2 : 0).performClick();
        settle();
    }

    /** Quantity of the cart line for a SKU, 0 when there is none. */
    private int cart(int productId) {
        List<JsonObject> lines = server.state.where("cart", c -> c.get("productId").getAsInt() == productId);
        return lines.isEmpty() ? 0 : lines.get(0).get("number").getAsInt();
    }

    // ---- shared with CheckoutTest ----

    /** The text of a screen's own view, not of a list row with the same id. */
    static String shown(Activity activity, int id) {
        return own(activity.getWindow().getDecorView(), id).getText().toString();
    }

    private static TextView own(View view, int id) {
        if (view.getId() == id) return (TextView) view;
        if (!(view instanceof ViewGroup) || view instanceof RecyclerView) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = own(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** The row of a list that shows this text. */
    static View rowWith(View list, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Taps the nearest clickable view around this text. */
    static void tapText(View root, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        settle();
    }
}
