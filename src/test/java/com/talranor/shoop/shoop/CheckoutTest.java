package com.talranor.shoop.shoop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talranor.shoop.R;
import com.talranor.shoop.shoop.activity.ArdessActivity;
import com.talranor.shoop.shoop.activity.MyOrderActivity;
import com.talranor.shoop.shoop.activity.OrderActivity;
import com.talranor.shoop.shoop.activity.PayResultActivity;
import com.talranor.shoop.shoop.activity.ShoopActivity;
import com.talranor.shoop.shoop.activity.YHqListActivity;
import com.talranor.shoop.shoop.dialog.PayWayDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.talranor.shoop.shoop.CartTest.rowWith;
import static com.talranor.shoop.shoop.CartTest.shown;
import static com.talranor.shoop.shoop.HomeTest.rebound;
import static com.talranor.shoop.shoop.HomeTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checkout from the shop page's 去结算 and paying: what the screens show and the order the server then holds. */
@Config(qualifiers = "h2000dp")
public class CheckoutTest extends AppTest {

    /** Checkout: change the address, pick a coupon, write a note, submit: the pay-way dialog opens and the server holds the order. */
    @Test
    public void checkout() throws Exception {
        login("13800000000", "123456");
        OrderActivity order = toCheckout(5, "红玫瑰花束", 1);
        assertEquals("张三", shown(order, R.id.txt_name));
        assertEquals("￥199.0元", shown(order, R.id.txt_prohj));
        assertEquals("选择优惠券", shown(order, R.id.txt_number));
        assertEquals("实付:  189.05", shown(order, R.id.txt_amount));

        click(order, R.id.real_ardess);
        pick(order, "文三路8号");
        assertTrue(shown(order, R.id.txt_jtadress).endsWith("文三路8号"));
        click(order, R.id.real_yhq);
        // with a 满减 and a 折扣 coupon claimed too: a 满减 coupon drawn in the row view a 折扣 coupon had shows its
        // threshold and unit
        for (int c : new int[] {2, 3}) {
            server.state.insert("userCoupons", JsonParser.parseString("{userId: 1, couponId: " + c + ", status: 0}").getAsJsonObject());
        }
        View coupons = start(YHqListActivity.class, shadowOf(order).peekNextStartedActivity()).findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("现金券", "满减券", "折扣券"), rows(coupons, R.id.txt_mjzk));
        View coupon = rebound(coupons, 2, 1).itemView;
        assertEquals(View.VISIBLE, coupon.findViewById(R.id.txt_money).getVisibility());
        assertEquals("元", text(coupon, R.id.txt_txt));
        pick(order, "现金券");
        assertEquals("￥5.0元", shown(order, R.id.txt_number));
        assertEquals("实付:  184.05", shown(order, R.id.txt_amount));
        type(order, R.id.edt_ly, "请送到前台");
        click(order, R.id.txt_pay);

        assertTrue(ShadowDialog.getLatestDialog() instanceof PayWayDialog);
        JsonObject placed = server.state.find("orders", 11);
        assertEquals("UNPAID", placed.get("state").getAsString());
        assertEquals("请送到前台", placed.get("message").getAsString());
        assertTrue(placed.get("address").getAsString().endsWith("文三路8号"));
        assertEquals(184.05, placed.get("actualPrice").getAsDouble(), 0.001);
        assertEquals(1, server.state.find("userCoupons", 1).get("status").getAsInt());
        assertTrue(server.state.all("cart").isEmpty());

        // Pay choice closed, another address picked: the next tap does not pay the order placed for 文三路8号.
        ShadowDialog.getLatestDialog().findViewById(R.id.imgcolse).performClick();
        click(order, R.id.real_ardess);
        pick(order, "天河路100号");
        click(order, R.id.txt_pay);
        assertEquals("购物车中没有选中的商品", confirm());
        assertEquals(11, server.state.all("orders").size());
    }

    /** Paying: WeChat then Alipay for one submitted order; the served SDKs answer unpaid, the result screen says so. */
    @Test
    public void payBothWays() throws Exception {
        login("13800000000", "123456");
        OrderActivity order = toCheckout(3, "红富士苹果", 2);
        click(order, R.id.txt_pay);
        ShadowDialog.getLatestDialog().findViewById(R.id.real_wxpay).performClick();
        settle();
        assertNull(shadowOf(order).peekNextStartedActivity());

        click(order, R.id.txt_pay);
        ShadowDialog.getLatestDialog().findViewById(R.id.real_alpay).performClick();
        for (int i = 0; i < 100 && shadowOf(order).peekNextStartedActivity() == null; i++) {
            settle();
        }
        PayResultActivity result = next(order);
        assertEquals("支付失败！", shown(result, R.id.txt_result));
        assertTrue(order.isFinishing());
        assertEquals(11, server.state.all("orders").size());
        assertEquals("UNPAID", server.state.find("orders", 11).get("state").getAsString());

        click(result, R.id.txt_lookorder);
        Intent look = shadowOf(result).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), look.getComponent().getClassName());
        assertEquals(0, look.getIntExtra("num", -1));
    }

    /** Out of the merchant's provinces, 不选择, and a new account with no address: their messages, and no order. */
    @Test
    public void outOfRangeNoCouponNoAddress() throws Exception {
        login("13800000000", "123456");
        OrderActivity order = toCheckout(3, "红富士苹果", 2);
        click(order, R.id.real_yhq);
        pick(order, "现金券");
        click(order, R.id.real_yhq);
        pick(order, null);
        assertEquals("选择优惠券", shown(order, R.id.txt_number));
        assertEquals("实付:  44.8", shown(order, R.id.txt_amount));
        click(order, R.id.real_ardess);
        pick(order, "文三路8号");
        assertEquals("超出配送范围", shown(order, R.id.txt_ems));
        click(order, R.id.txt_pay);
        assertEquals("超出配送范围", confirm());

        JsonObject user = server.state.find("users", 1).deepCopy();
        user.addProperty("username", "13900000001");
        user.addProperty("mobile", "13900000001");
        server.state.insert("users", user);
        login("13900000001", "123456");
        server.state.find("products", 30021).add("specifications", new JsonArray()); // goods with no spec values
        order = toCheckout(3, "海南香蕉", 4);
        assertEquals("", text(rowWith(order.findViewById(android.R.id.content), "海南香蕉"), R.id.txt_seal));
        assertEquals("", shown(order, R.id.txt_name));
        click(order, R.id.txt_pay);
        assertEquals("您还未选择收货地址，请先选择您的收货地址", confirm());
        assertEquals(ArdessActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        assertEquals(10, server.state.all("orders").size());
    }

    /** 去结算 on a shop with a 必选品 category: below the minimum nothing opens; without the required goods it says so; with it (not last in the cart) checkout opens once. */
    @Test
    public void shopCheckoutNeedsMinimumAndRequiredGoods() throws Exception {
        login("13800000000", "123456");
        ShoopActivity shop = start(ShoopActivity.class, new Intent().putExtra("id", 1));
        rowWith(shop.findViewById(R.id.recview_product), "一次性餐具").findViewById(R.id.img_add).performClick();
        settle();
        click(shop, R.id.real_comin);
        assertNull(shadowOf(shop).getNextStartedActivity());

        CartTest.tapText(shop.findViewById(R.id.recview_recy), "招牌套餐");
        rowWith(shop.findViewById(R.id.recview_product), "招牌鸡腿饭").findViewById(R.id.img_add).performClick();
        settle();
        click(shop, R.id.real_comin);
        assertEquals(OrderActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(shop).getNextStartedActivity());

        CartTest.tapText(shop.findViewById(R.id.recview_recy), "必选品");
        rowWith(shop.findViewById(R.id.recview_product), "一次性餐具").findViewById(R.id.img_jjj).performClick();
        settle();
        click(shop, R.id.real_comin);
        assertEquals("请选择必选品", toast());
        assertNull(shadowOf(shop).getNextStartedActivity());
    }

    /** Puts goods in the cart with the shop page's + and taps 去结算. */
    private static OrderActivity toCheckout(int shopId, String goods, int times) throws Exception {
        ShoopActivity shop = start(ShoopActivity.class, new Intent().putExtra("id", shopId));
        for (int i = 0; i < times; i++) {
            rowWith(shop.findViewById(R.id.recview_product), goods).findViewById(R.id.img_add).performClick();
            settle();
        }
        click(shop, R.id.real_comin);
        return next(shop);
    }

    /** Runs the picker the order screen started, taps the row with this text (null: the title bar's 不选择), returns its result. */
    private static void pick(OrderActivity order, String rowText) throws Exception {
        Intent asked = shadowOf(order).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Activity picker = start((Class<Activity>) Class.forName(asked.getComponent().getClassName()), asked);
        if (rowText == null) {
            picker.findViewById(R.id.btn_title_right).performClick();
        } else {
            rowWith(picker.findViewById(android.R.id.content), rowText).performClick();
        }
        shadowOf(order).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
    }
}
