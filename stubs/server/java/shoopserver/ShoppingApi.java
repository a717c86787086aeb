// Replacement backend for tests and the README: cart, checkout, orders, payment answers and coupons.
package shoopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static shoopserver.ShoopServer.fail;
import static shoopserver.ShoopServer.ok;
import static shoopserver.State.*;

class ShoppingApi {
    private final ShoopServer server;
    private final State st;
    private final SecureRandom random = new SecureRandom();
    private KeyPair alipayKey;

    ShoppingApi(ShoopServer server) {
        this.server = server;
        this.st = server.state;
    }

    void register() {
        server.auth("cart/index", this::cartIndex);
        server.auth("cart/add", r -> cartAdd(r, false));
        server.auth("cart/fastadd", r -> cartAdd(r, true));
        server.auth("cart/update", this::cartUpdate);
        server.auth("cart/delete", this::cartDelete);
        server.auth("cart/checked", this::cartChecked);
        server.auth("cart/goodscount", r -> ok(sum(st.cartOf(r.user), false)));
        server.auth("cart/checkout", this::checkout);
        server.auth("order/deliveryEnahle", this::deliverable);
        server.auth("order/submit", this::submit);
        server.auth("order/prepay", this::prepay);
        server.auth("order/list", this::orderList);
        server.auth("order/detail", this::orderDetail);
        server.auth("order/goods", this::orderGoods);
        server.auth("order/cancel", r -> transition(r, "cancel"));
        server.auth("order/refund", r -> transition(r, "refund"));
        server.auth("order/delete", r -> transition(r, "delete"));
        server.auth("order/confirm", r -> transition(r, "confirm"));
        server.auth("order/comment", this::comment);
        server.open("order/cancelReason", r -> ok(arr(st.all("cancelReasons"))));
        server.open("coupon/listForanonymity", this::couponsOnOffer);
        server.auth("coupon/getUserCoupon", r -> ok(obj("items", templates(claimable(r.user, -1)))));
        server.auth("coupon/receive", this::receive);
        server.auth("coupon/receiveAll", this::receiveAll);
        server.auth("coupon/listForLoginUser", this::myCoupons);
        server.auth("coupon/selectlist", this::selectList);
    }

    // ---- cart ----

    private int sum(List<JsonObject> lines, boolean checkedOnly) {
        int n = 0;
        for (JsonObject l : lines) if (!checkedOnly || b(l, "checked")) n += i(l, "number");
        return n;
    }

    /** A cart line joined with its goods and SKU; price is the SKU price, discountPrice what is charged per unit. */
    private JsonObject lineView(JsonObject line) {
        JsonObject g = st.find("goods", i(line, "goodsId")), p = st.find("products", i(line, "productId"));
        JsonObject v = line.deepCopy();
        v.remove("userId");
        v.addProperty("goodsName", s(g, "name"));
        v.addProperty("goodsSn", s(g, "goodsSn"));
        v.addProperty("picUrl", s(g, "picUrl"));
        v.addProperty("price", d(p, "price"));
        v.addProperty("discountPrice", st.unitPrice(g, p));
        v.add("promotionName", g.get("promotionName"));
        v.add("specifications", p.get("specifications").deepCopy());
        return v;
    }

    private List<JsonObject> lines(JsonObject user, int merchantId, boolean checkedOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : st.cartOf(user)) {
            if ((merchantId <= 0 || i(l, "merchantId") == merchantId) && (!checkedOnly || b(l, "checked"))) out.add(l);
        }
        return out;
    }

    private JsonObject cartIndex(ShoopServer.Req r) {
        List<JsonObject> lines = lines(r.user, r.qi("merchantId", 0), false);
        JsonArray list = new JsonArray();
        double amount = 0, checkedAmount = 0;
        for (JsonObject l : lines) {
            JsonObject v = lineView(l);
            list.add(v);
            double sub = d(v, "discountPrice") * i(l, "number");
            amount += sub;
            if (b(l, "checked")) checkedAmount += sub;
        }
        JsonObject total = obj("goodsCount", sum(lines, false), "goodsAmount", money(amount),
                "checkedGoodsCount", sum(lines, true), "checkedGoodsAmount", money(checkedAmount));
        return ok(obj("cartList", list, "cartTotal", total));
    }

    /** cart/add adds to the user's line for the SKU; cart/fastadd (buy now) sets its quantity. Answers the line id. */
    private JsonObject cartAdd(ShoopServer.Req r, boolean fast) {
        JsonObject g = st.find("goods", i(r.body, "goodsId"));
        JsonObject p = st.find("products", i(r.body, "productId"));
        int number = i(r.body, "number");
        if (g == null || !b(g, "isOnSale")) return fail(402, "商品已下架");
        if (p == null || i(p, "goodsId") != i(g, "id") || number <= 0) return fail(401, "参数错误");
        JsonObject line = null;
        for (JsonObject l : st.cartOf(r.user)) if (i(l, "productId") == i(p, "id")) line = l;
        int want = fast || line == null ? number : i(line, "number") + number;
        if (want > i(p, "stock")) return fail(711, "库存不足");
        if (!s(g, "promotionName").isEmpty() && want > 1) return fail(712, "活动商品每位用户限购一份");
        if (line == null) {
            line = st.insert("cart", obj("userId", i(r.user, "id"), "merchantId", i(g, "merchantId"), "goodsId", i(g, "id"),
                    "productId", i(p, "id"), "number", want, "checked", true, "addTime", now()));
        }
        line.addProperty("number", want);
        line.addProperty("checked", true);
        return ok(i(line, "id"));
    }

    private JsonObject cartUpdate(ShoopServer.Req r) {
        JsonObject line = st.find("cart", i(r.body, "id"));
        if (line == null || i(line, "userId") != i(r.user, "id")) return fail(402, "购物车中没有该商品");
        JsonObject g = st.find("goods", i(line, "goodsId")), p = st.find("products", i(line, "productId"));
        int number = i(r.body, "number");
        if (number <= 0) {
            st.remove("cart", line);
            return ok();
        }
        if (number > i(p, "stock")) return fail(711, "库存不足");
        if (!s(g, "promotionName").isEmpty() && number > 1) return fail(712, "活动商品每位用户限购一份");
        line.addProperty("number", number);
        return ok();
    }

    private List<Integer> ids(JsonObject body, String key) {
        List<Integer> ids = new ArrayList<>();
        if (body.has(key) && body.get(key).isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray(key)) if (e.isJsonPrimitive() && e.getAsInt() != 0) ids.add(e.getAsInt());
        }
        return ids;
    }

    private JsonObject cartDelete(ShoopServer.Req r) {
        List<Integer> ids = ids(r.body, "productIds");
        for (JsonObject l : st.cartOf(r.user)) if (ids.contains(i(l, "productId"))) st.remove("cart", l);
        return ok();
    }

    private JsonObject cartChecked(ShoopServer.Req r) {
        List<Integer> ids = ids(r.body, "productIds");
        boolean checked = s(r.body, "isChecked").equals("1");
        for (JsonObject l : st.cartOf(r.user)) {
            if (!r.body.has("productIds") || ids.contains(i(l, "productId"))) l.addProperty("checked", checked);
        }
        return ok();
    }

    // ---- checkout ----

    /** The prices of checking out a user's checked lines of one merchant, as cart/checkout shows and order/submit charges. */
    private class Bill {
        JsonObject merchant, address, coupon, platformCoupon;
        List<JsonObject> lines = new ArrayList<>();
        double goodsTotal, discount, couponPrice, platformCouponPrice, freight;
        boolean deliverable = true;
        String couponError;

        double base() {
            return money(goodsTotal - discount);
        }

        double total() {
            return money(Math.max(0, base() - couponPrice - platformCouponPrice) + (deliverable ? freight : 0));
        }
    }

    /**
     * @param couponId        a user coupon id of the merchant; 0 picks the best one; below 0 none
     * @param platformCouponId a platform user coupon id; 0 or below none
     */
    private Bill bill(JsonObject user, int merchantId, String addressId, int couponId, int platformCouponId) {
        Bill b = new Bill();
        List<JsonObject> checked = lines(user, merchantId, true);
        int mid = merchantId > 0 ? merchantId : checked.isEmpty() ? 0 : i(checked.get(0), "merchantId");
        b.merchant = st.find("merchants", mid);
        for (JsonObject l : checked) if (i(l, "merchantId") == mid) b.lines.add(l);
        for (JsonObject l : b.lines) {
            JsonObject v = lineView(l);
            b.goodsTotal += d(v, "price") * i(l, "number");
            b.discount += (d(v, "price") - d(v, "discountPrice")) * i(l, "number");
        }
        b.goodsTotal = money(b.goodsTotal);
        b.discount = money(b.discount);
        b.address = pickAddress(user, addressId);
        if (b.merchant != null && !b.lines.isEmpty()) {
            double free = d(b.merchant, "freeFreightAmount");
            b.freight = free > 0 && b.base() >= free ? 0 : d(b.merchant, "freightPrice");
            if (b.address != null) {
                b.deliverable = false;
                for (JsonElement p : b.merchant.getAsJsonArray("deliveryProvinceIds")) {
                    if (p.getAsInt() == i(b.address, "provinceId")) b.deliverable = true;
                }
            }
        }
        if (couponId == 0) {
            for (JsonObject uc : usable(user, mid, b.base(), 2)) {
                double v = couponValue(uc, b.base());
                if (b.coupon == null || v > b.couponPrice) { b.coupon = uc; b.couponPrice = v; }
            }
        } else if (couponId > 0) {
            b.coupon = chosen(usable(user, mid, b.base(), 2), couponId);
            if (b.coupon == null) b.couponError = "店铺优惠券不可用，请重新选择";
            else b.couponPrice = couponValue(b.coupon, b.base());
        }
        if (platformCouponId > 0) {
            b.platformCoupon = chosen(usable(user, mid, b.base(), 1), platformCouponId);
            if (b.platformCoupon == null) b.couponError = "平台优惠券不可用，请重新选择";
            else b.platformCouponPrice = couponValue(b.platformCoupon, b.base());
        }
        return b;
    }

    private JsonObject chosen(List<JsonObject> usable, int id) {
        for (JsonObject uc : usable) if (i(uc, "id") == id) return uc;
        return null;
    }

    /** The address asked for when it is the user's; else ("", "0", "null", absent) the default or first one. */
    private JsonObject pickAddress(JsonObject user, String addressId) {
        List<JsonObject> mine = st.where("addresses", a -> i(a, "userId") == i(user, "id"));
        for (JsonObject a : mine) if (String.valueOf(i(a, "id")).equals(addressId == null ? "" : addressId.trim())) return a;
        for (JsonObject a : mine) if (b(a, "isDefault")) return a;
        return mine.isEmpty() ? null : mine.get(0);
    }

    /** The user's unused, unexpired coupons of a kind (1 platform, 2 merchant's; 0 both) whose minimum the amount meets. */
    private List<JsonObject> usable(JsonObject user, int merchantId, double amount, int belongs) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject uc : st.where("userCoupons", u -> i(u, "userId") == i(user, "id"))) {
            JsonObject t = st.find("coupons", i(uc, "couponId"));
            if (t == null || st.couponStatus(uc) != 0 || d(t, "min") > amount) continue;
            int kind = i(t, "belongsType");
            if (belongs != 0 && kind != belongs) continue;
            if (kind == 2 && i(t, "merchantId") != merchantId) continue;
            out.add(uc);
        }
        return out;
    }

    /** 3 percent (discount is the fraction paid), 2 min-spend, 1 cash; never more than the amount. */
    private double couponValue(JsonObject uc, double amount) {
        JsonObject t = st.find("coupons", i(uc, "couponId"));
        double v = i(t, "couponType") == 3 ? amount * (1 - d(t, "discount")) : d(t, "discount");
        return money(Math.min(v, amount));
    }

    private JsonObject checkout(ShoopServer.Req r) {
        // a coupon that does not apply (any more) is simply left out here; order/submit refuses it
        Bill b = bill(r.user, r.qi("merchantId", 0), r.q("addressId"), r.qi("couponId", 0), r.qi("platformCouponId", 0));
        JsonObject addr = new JsonObject();
        if (b.address != null) {
            addr = pick(new JsonObject(), b.address, "id", "name", "mobile", "isDefault", "provinceId", "cityId", "areaId");
            addr.addProperty("address", st.fullAddress(b.address));
        }
        JsonArray goods = new JsonArray();
        for (JsonObject l : b.lines) goods.add(lineView(l));
        JsonObject d = obj("checkedAddress", addr, "checkedGoodsList", goods, "addressId", b.address == null ? 0 : i(b.address, "id"),
                "couponId", b.coupon == null ? -1 : i(b.coupon, "id"),
                "platformCouponId", b.platformCoupon == null ? -1 : i(b.platformCoupon, "id"), "grouponRulesId", 0,
                "goodsTotalPrice", b.goodsTotal, "dicountPrice", b.discount, "freightPrice", b.deliverable ? b.freight : 9999999,
                "couponPrice", b.couponPrice, "platformCouponPrice", b.platformCouponPrice, "orderTotalPrice", b.total(),
                "actualPrice", b.total(), "limitAmount", d(b.merchant, "limitAmount"));
        return ok(d);
    }

    private JsonObject deliverable(ShoopServer.Req r) {
        JsonObject a = st.find("addresses", r.qi("addressId", 0));
        JsonObject m = st.find("merchants", r.qi("merchantId", 0));
        if (a == null || i(a, "userId") != i(r.user, "id")) return fail(402, "请选择收货地址");
        if (m == null) return fail(402, "商家不存在");
        for (JsonElement p : m.getAsJsonArray("deliveryProvinceIds")) if (p.getAsInt() == i(a, "provinceId")) return ok();
        return fail(750, "超出配送范围");
    }

    private JsonObject submit(ShoopServer.Req r) {
        int couponId = i(r.body, "couponId");
        Bill b = bill(r.user, i(r.body, "merchantId"), s(r.body, "addressId"), couponId <= 0 ? -1 : couponId,
                i(r.body, "platformCouponId"));
        if (b.lines.isEmpty()) return fail(740, "购物车中没有选中的商品");
        if (b.couponError != null) return fail(720, b.couponError);
        if (b.address == null) return fail(402, "请选择收货地址");
        if (!b.deliverable) return fail(750, "超出配送范围");
        if (i(b.merchant, "businessStatus") != 1) return fail(732, "商家已打烊");
        if (b.base() < d(b.merchant, "limitAmount")) return fail(731, "未达到起送金额￥" + d(b.merchant, "limitAmount"));
        for (JsonObject l : b.lines) {
            if (i(l, "number") > i(st.find("products", i(l, "productId")), "stock")) return fail(711, "库存不足");
        }
        JsonArray goods = new JsonArray();
        int ogId = st.nextOrderGoodsId();
        for (JsonObject l : b.lines) {
            JsonObject v = lineView(l), p = st.find("products", i(l, "productId")), g = st.find("goods", i(l, "goodsId"));
            p.addProperty("stock", i(p, "stock") - i(l, "number"));
            g.addProperty("sales", i(g, "sales") + i(l, "number"));
            goods.add(obj("id", ogId++, "goodsId", i(l, "goodsId"), "productId", i(l, "productId"), "goodsName", s(v, "goodsName"),
                    "picUrl", s(v, "picUrl"), "price", d(v, "discountPrice"), "number", i(l, "number"),
                    "specifications", v.get("specifications"), "comment", 0));
            st.remove("cart", l);
        }
        JsonObject o = st.insert("orders", obj("orderSn", "", "userId", i(r.user, "id"), "merchantId", i(b.merchant, "id"),
                "state", UNPAID, "consignee", s(b.address, "name"), "mobile", s(b.address, "mobile"),
                "address", st.fullAddress(b.address), "message", s(r.body, "message"), "goodsPrice", b.goodsTotal,
                "dicountPrice", b.discount, "freightPrice", b.freight, "couponPrice", b.couponPrice,
                "platformCouponPrice", b.platformCouponPrice, "actualPrice", b.total(),
                "couponId", b.coupon == null ? -1 : i(b.coupon, "id"),
                "platformCouponId", b.platformCoupon == null ? -1 : i(b.platformCoupon, "id"),
                "addTime", now(), "deleted", false, "goods", goods));
        o.addProperty("orderSn", now().replaceAll("\\D", "").substring(0, 8) + String.format("%06d", i(o, "id")));
        for (JsonObject uc : new JsonObject[]{b.coupon, b.platformCoupon}) {
            if (uc == null) continue;
            uc.addProperty("status", 1);
            uc.addProperty("orderId", i(o, "id"));
        }
        return ok(obj("orderId", i(o, "id")));
    }

    // ---- payment: what the providers' SDKs take; nothing here marks an order paid ----

    private JsonObject prepay(ShoopServer.Req r) throws Exception {
        JsonObject o = st.find("orders", i(r.body, "orderId"));
        if (o == null || i(o, "userId") != i(r.user, "id") || b(o, "deleted")) return fail(402, "订单不存在");
        if (!s(o, "state").equals(UNPAID)) return fail(730, "订单状态不能支付");
        JsonObject pay = st.db.getAsJsonObject("payment");
        String amount = String.format("%.2f", d(o, "actualPrice"));
        if (s(r.body, "payType").equals("1")) {
            JsonObject biz = obj("out_trade_no", s(o, "orderSn"), "total_amount", amount, "subject", "订单" + s(o, "orderSn"),
                    "product_code", "QUICK_MSECURITY_PAY", "timeout_express", "30m");
            Map<String, String> p = new TreeMap<>();
            p.put("app_id", s(pay, "alipayAppId"));
            p.put("biz_content", biz.toString());
            p.put("charset", "utf-8");
            p.put("format", "json");
            p.put("method", "alipay.trade.app.pay");
            p.put("sign_type", "RSA2");
            p.put("timestamp", now());
            p.put("version", "1.0");
            StringBuilder content = new StringBuilder(), info = new StringBuilder();
            for (Map.Entry<String, String> e : p.entrySet()) {
                content.append(content.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
                info.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
            }
            Signature sig = Signature.getInstance("SHA256withRSA");
            sig.initSign(alipayKey().getPrivate());
            sig.update(content.toString().getBytes(StandardCharsets.UTF_8));
            info.append("sign=").append(URLEncoder.encode(Base64.getEncoder().encodeToString(sig.sign()), "UTF-8"));
            return ok(info.toString());
        }
        if (s(r.body, "payType").equals("2")) {
            Map<String, String> p = new TreeMap<>();
            p.put("appid", s(pay, "wxAppId"));
            p.put("partnerid", s(pay, "wxPartnerId"));
            p.put("prepayid", "wx" + hex(14));
            p.put("noncestr", hex(16));
            p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            p.put("package", "Sign=WXPay");
            StringBuilder content = new StringBuilder();
            for (Map.Entry<String, String> e : p.entrySet()) content.append(e.getKey()).append('=').append(e.getValue()).append('&');
            content.append("key=").append(s(pay, "wxApiKey"));
            byte[] md5 = MessageDigest.getInstance("MD5").digest(content.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject d = new JsonObject();
            for (Map.Entry<String, String> e : p.entrySet()) d.addProperty(e.getKey(), e.getValue());
            d.addProperty("packageX", p.get("package"));
            d.addProperty("sign", toHex(md5).toUpperCase());
            return ok(d);
        }
        return fail(401, "不支持的支付方式");
    }

    private synchronized KeyPair alipayKey() throws Exception {
        if (alipayKey == null) {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(2048);
            alipayKey = gen.generateKeyPair();
        }
        return alipayKey;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return toHex(b);
    }

    static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---- orders ----

    private JsonObject myOrder(ShoopServer.Req r, int id) {
        JsonObject o = st.find("orders", id);
        return o == null || i(o, "userId") != i(r.user, "id") || b(o, "deleted") ? null : o;
    }

    private JsonObject orderView(JsonObject o) {
        JsonObject v = o.deepCopy();
        v.remove("goods");
        v.addProperty("orderStatusText", STATUS_TEXT.get(s(o, "state")));
        JsonObject m = st.find("merchants", i(o, "merchantId"));
        v.addProperty("merchantName", s(m, "merchantName"));
        return v;
    }

    private JsonArray goodsOf(JsonObject o) {
        JsonArray a = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            g.addProperty("orderId", i(o, "id"));
            g.addProperty("merchantId", i(o, "merchantId"));
            g.addProperty("menuItemId", i(st.find("goods", i(g, "goodsId")), "menuItemId"));
            a.add(g);
        }
        return a;
    }

    private JsonObject orderList(ShoopServer.Req r) {
        List<JsonObject> orders = st.ordersOf(r.user, r.qi("showType", 0));
        orders.sort(Comparator.comparing((JsonObject o) -> s(o, "addTime")).thenComparingInt(o -> i(o, "id")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject o : orders) {
            JsonObject v = orderView(o);
            v.add("goodsList", goodsOf(o));
            list.add(v);
        }
        return ok(obj("count", orders.size(), "data", list));
    }

    private JsonObject orderDetail(ShoopServer.Req r) {
        JsonObject o = myOrder(r, r.qi("orderId", 0));
        return o == null ? fail(402, "订单不存在") : ok(obj("orderInfo", orderView(o), "orderGoods", goodsOf(o)));
    }

    private JsonObject orderGoods(ShoopServer.Req r) {
        JsonObject o = myOrder(r, r.qi("orderId", 0));
        if (o != null) for (JsonElement g : goodsOf(o)) {
            if (i(g.getAsJsonObject(), "goodsId") == r.qi("goodsId", 0)) return ok(g);
        }
        return fail(402, "订单商品不存在");
    }

    /** cancel UNPAID; refund PAID/ACCEPTED/SHIPPED; delete cancelled, received or refunded; confirm SHIPPED. */
    private JsonObject transition(ShoopServer.Req r, String action) {
        JsonObject o = myOrder(r, i(r.body, "orderId"));
        if (o == null) return fail(402, "订单不存在");
        String state = s(o, "state");
        switch (action) {
            case "cancel":
                if (!state.equals(UNPAID)) return fail(730, "订单不能取消");
                o.addProperty("state", CANCELLED);
                o.addProperty("endTime", now());
                for (JsonElement e : o.getAsJsonArray("goods")) {
                    JsonObject p = st.find("products", i(e.getAsJsonObject(), "productId"));
                    if (p != null) p.addProperty("stock", i(p, "stock") + i(e.getAsJsonObject(), "number"));
                }
                for (JsonObject uc : st.where("userCoupons", u -> i(u, "orderId") == i(o, "id"))) {
                    uc.addProperty("status", 0);
                    uc.addProperty("orderId", 0);
                }
                return ok();
            case "refund":
                if (!(state.equals(PAID) || state.equals(ACCEPTED) || state.equals(SHIPPED))) return fail(730, "订单不能退款");
                o.addProperty("state", REFUNDING);
                o.addProperty("refundReason", s(r.body, "cancelReason"));
                o.addProperty("refundReasonId", i(r.body, "cancelReasonId"));
                return ok();
            case "delete":
                if (!(state.equals(CANCELLED) || state.equals(CANCELLED_SYS) || state.equals(RECEIVED) || state.equals(REFUNDED))) {
                    return fail(730, "订单不能删除");
                }
                o.addProperty("deleted", true);
                return ok();
            default:
                if (!state.equals(SHIPPED)) return fail(730, "订单不能确认收货");
                o.addProperty("state", RECEIVED);
                o.addProperty("confirmTime", now());
                return ok();
        }
    }

    private JsonObject comment(ShoopServer.Req r) {
        JsonObject og = st.orderGoods(i(r.body, "orderGoodsId"));
        JsonObject o = og == null ? null : st.orderOf(og);
        if (o == null || i(o, "userId") != i(r.user, "id") || b(o, "deleted")) return fail(402, "订单商品不存在");
        if (!s(o, "state").equals(RECEIVED)) return fail(730, "收货后才能评价");
        if (i(og, "comment") != 0) return fail(730, "已评价过");
        int star = i(r.body, "star");
        if (s(r.body, "content").trim().isEmpty() || star < 1 || star > 5) return fail(401, "请填写评价内容和星级");
        JsonArray pics = new JsonArray();
        if (r.body.has("picUrls") && r.body.get("picUrls").isJsonArray()) {
            for (JsonElement e : r.body.getAsJsonArray("picUrls")) if (!e.isJsonNull() && !e.getAsString().isEmpty()) pics.add(e);
        }
        JsonObject c = st.insert("comments", obj("userId", i(r.user, "id"), "goodsId", i(og, "goodsId"),
                "orderGoodsId", i(og, "id"), "content", s(r.body, "content"), "star", star, "picList", pics, "addTime", now()));
        og.addProperty("comment", i(c, "id"));
        return ok();
    }

    // ---- coupons ----

    private JsonObject template(JsonObject t) {
        JsonObject v = t.deepCopy();
        v.addProperty("couponId", i(t, "id"));
        v.addProperty("couponPic", s(t, "pic"));
        v.addProperty("couponBelongsType", i(t, "belongsType"));
        return v;
    }

    private JsonArray templates(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject t : list) a.add(template(t));
        return a;
    }

    private boolean active(JsonObject t) {
        return s(t, "startTime").compareTo(now()) <= 0 && s(t, "endTime").compareTo(now()) >= 0;
    }

    /** Coupons the user does not hold yet and that have stock left; merchantId -1 any, 0 platform ones, else that merchant's. */
    private List<JsonObject> claimable(JsonObject user, int merchantId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : st.all("coupons")) {
            if (!active(t) || i(t, "receivedNum") >= i(t, "total")) continue;
            if (merchantId >= 0 && i(t, "merchantId") != merchantId) continue;
            if (st.where("userCoupons", u -> i(u, "userId") == i(user, "id") && i(u, "couponId") == i(t, "id")).isEmpty()) out.add(t);
        }
        return out;
    }

    private JsonObject couponsOnOffer(ShoopServer.Req r) {
        int m = r.qi("merchantId", 0);
        return ok(obj("items", templates(st.where("coupons", t -> active(t) && i(t, "merchantId") == m))));
    }

    private void claim(JsonObject user, JsonObject t) {
        st.insert("userCoupons", obj("userId", i(user, "id"), "couponId", i(t, "id"), "status", 0, "orderId", 0, "addTime", now()));
        t.addProperty("receivedNum", i(t, "receivedNum") + 1);
    }

    private JsonObject receive(ShoopServer.Req r) {
        for (JsonObject t : claimable(r.user, -1)) {
            if (i(t, "id") == i(r.body, "couponId")) {
                claim(r.user, t);
                return ok();
            }
        }
        return fail(720, "优惠券已领取或已领完");
    }

    private JsonObject receiveAll(ShoopServer.Req r) {
        List<JsonObject> list = claimable(r.user, -1);
        if (list.isEmpty()) return fail(720, "没有可领取的优惠券");
        for (JsonObject t : list) claim(r.user, t);
        return ok();
    }

    private JsonObject myCoupons(ShoopServer.Req r) {
        int status = r.qi("status", 0);
        if (status == 4) {
            JsonArray a = templates(claimable(r.user, r.query.containsKey("merchantId") ? r.qi("merchantId", 0) : -1));
            for (JsonElement e : a) e.getAsJsonObject().addProperty("status", 4);
            return ok(obj("items", a));
        }
        JsonArray a = new JsonArray();
        for (JsonObject uc : st.where("userCoupons", u -> i(u, "userId") == i(r.user, "id"))) {
            if (st.couponStatus(uc) == status) a.add(userCoupon(uc));
        }
        return ok(obj("items", a));
    }

    private JsonObject userCoupon(JsonObject uc) {
        JsonObject v = template(st.find("coupons", i(uc, "couponId")));
        v.addProperty("id", i(uc, "id"));
        v.addProperty("status", st.couponStatus(uc));
        v.addProperty("orderId", i(uc, "orderId"));
        return v;
    }

    private JsonObject selectList(ShoopServer.Req r) {
        int m = r.qi("merchantId", 0);
        Bill b = bill(r.user, m, null, -1, 0);
        JsonArray a = new JsonArray();
        for (JsonObject uc : usable(r.user, b.merchant == null ? m : i(b.merchant, "id"), b.base(), 0)) a.add(userCoupon(uc));
        return ok(obj("items", a));
    }
}
