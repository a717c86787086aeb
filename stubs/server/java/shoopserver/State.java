// Replacement backend for tests and the README: the shop's state, loaded from shop-data.json, plus JSON helpers.
package shoopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * All the server keeps. Every table of shop-data.json is a JsonArray of rows in {@link #db}; tests may read and
 * change rows directly (for example {@code state.find("orders", 2).addProperty("state", State.SHIPPED)}).
 */
public class State {
    public static final String UNPAID = "UNPAID", PAID = "PAID", ACCEPTED = "ACCEPTED", SHIPPED = "SHIPPED",
            RECEIVED = "RECEIVED", CANCELLED = "CANCELLED", CANCELLED_SYS = "CANCELLED_SYS",
            REFUNDING = "REFUNDING", REFUNDED = "REFUNDED";
    static final Map<String, String> STATUS_TEXT = new HashMap<>();
    static {
        String[] texts = {UNPAID, "未付款", PAID, "待发货", ACCEPTED, "已接单", SHIPPED, "已发货", RECEIVED, "已收货",
                CANCELLED, "已取消", CANCELLED_SYS, "已取消(系统)", REFUNDING, "订单取消, 退款中", REFUNDED, "已退款"};
        for (int k = 0; k < texts.length; k += 2) STATUS_TEXT.put(texts[k], texts[k + 1]);
    }
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The whole data set: tables by name, plus the objects "appVersion" and "payment". */
    public final JsonObject db;
    /** Login token → user id. */
    public final Map<String, Integer> sessions = new HashMap<>();
    /** Mobile → {code, expiry millis}, issued by auth/regCaptcha. */
    public final Map<String, String[]> captchas = new HashMap<>();

    public State() {
        try (InputStream in = State.class.getResourceAsStream("/shop-data.json")) {
            if (in == null) throw new IllegalStateException("shop-data.json is not on the class path");
            db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonObject u : all("users")) {
            if (u.has("password")) u.addProperty("passwordHash", hash(u.remove("password").getAsString()));
        }
    }

    // ---- tables ----

    public JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    public List<JsonObject> all(String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(name)) rows.add(e.getAsJsonObject());
        return rows;
    }

    public List<JsonObject> where(String name, Predicate<JsonObject> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : all(name)) if (p.test(o)) rows.add(o);
        return rows;
    }

    public JsonObject find(String name, int id) {
        for (JsonObject o : all(name)) if (i(o, "id") == id) return o;
        return null;
    }

    /** Adds the row with the next free id and returns it. */
    public JsonObject insert(String name, JsonObject row) {
        int max = 0;
        for (JsonObject o : all(name)) max = Math.max(max, i(o, "id"));
        row.addProperty("id", max + 1);
        table(name).add(row);
        return row;
    }

    public void remove(String name, JsonObject row) {
        table(name).remove(row);
    }

    /** The order line with this id, searched in every order. */
    public JsonObject orderGoods(int id) {
        for (JsonObject o : all("orders")) for (JsonElement g : o.getAsJsonArray("goods")) {
            if (i(g.getAsJsonObject(), "id") == id) return g.getAsJsonObject();
        }
        return null;
    }

    public JsonObject orderOf(JsonObject orderGoods) {
        for (JsonObject o : all("orders")) if (o.getAsJsonArray("goods").contains(orderGoods)) return o;
        return null;
    }

    public int nextOrderGoodsId() {
        int max = 0;
        for (JsonObject o : all("orders")) for (JsonElement g : o.getAsJsonArray("goods")) max = Math.max(max, i(g.getAsJsonObject(), "id"));
        return max + 1;
    }

    // ---- derived values ----

    /** The price actually charged per unit of a SKU: its price times the goods' discount. */
    double unitPrice(JsonObject goods, JsonObject product) {
        return money(d(product, "price") * discountOf(goods));
    }

    static double discountOf(JsonObject goods) {
        double f = d(goods, "discount");
        return f > 0 ? f : 1;
    }

    /** Coupon status for a user coupon: 0 unused, 1 used, 2 expired (unused past its end time). */
    int couponStatus(JsonObject uc) {
        int st = i(uc, "status");
        JsonObject tpl = find("coupons", i(uc, "couponId"));
        if (st == 0 && tpl != null && s(tpl, "endTime").compareTo(now()) < 0) return 2;
        return st;
    }

    /** 1 not started, 2 running, 3 ended, from the event's times. */
    static int promotionStatus(JsonObject ev) {
        String now = now();
        if (now.compareTo(s(ev, "beginTime")) < 0) return 1;
        return now.compareTo(s(ev, "endTime")) > 0 ? 3 : 2;
    }

    /** A goods row as list items show it; with a user, also this user's cart quantity (num) and cart line (cartId). */
    JsonObject goodsView(JsonObject g, JsonObject user) {
        JsonObject v = pick(new JsonObject(), g, "id", "goodsSn", "merchantId", "menuItemId", "categoryId", "name", "brief",
                "keywords", "picUrl", "counterPrice", "retailPrice", "discount", "promotionName", "sales", "isNew", "isHot",
                "isRecommend", "isSeckill", "isOnSale", "addTime");
        v.addProperty("discountPrice", money(d(g, "retailPrice") * discountOf(g)));
        int num = 0, cartId = 0;
        if (user != null) for (JsonObject line : cartOf(user)) {
            if (i(line, "goodsId") != i(g, "id")) continue;
            num += i(line, "number");
            if (cartId == 0) cartId = i(line, "id");
        }
        v.addProperty("num", num);
        v.addProperty("cartId", cartId);
        return v;
    }

    List<JsonObject> cartOf(JsonObject user) {
        return where("cart", c -> i(c, "userId") == i(user, "id"));
    }

    /** order/list showType: 0 all, 1 unpaid, 2 to ship, 3 to receive, 4 received with goods left to review. */
    static boolean showType(JsonObject order, int type) {
        String st = s(order, "state");
        switch (type) {
            case 1: return st.equals(UNPAID);
            case 2: return st.equals(PAID) || st.equals(ACCEPTED);
            case 3: return st.equals(SHIPPED);
            case 4:
                if (!st.equals(RECEIVED)) return false;
                for (JsonElement g : order.getAsJsonArray("goods")) if (i(g.getAsJsonObject(), "comment") == 0) return true;
                return false;
            default: return true;
        }
    }

    List<JsonObject> ordersOf(JsonObject user, int showType) {
        return where("orders", o -> i(o, "userId") == i(user, "id") && !b(o, "deleted") && showType(o, showType));
    }

    String regionName(int id) {
        JsonObject r = find("regions", id);
        return r == null ? "" : s(r, "name");
    }

    String fullAddress(JsonObject a) {
        return regionName(i(a, "provinceId")) + regionName(i(a, "cityId")) + regionName(i(a, "areaId")) + s(a, "address");
    }

    // ---- static helpers ----

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String hash(String password) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest(("shoop:" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : h) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An int from a JSON number or numeric string; 0 when absent or not a number. */
    static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    static double d(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return 0;
        if (e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean() ? 1 : 0;
        try {
            return Double.parseDouble(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /** A string; "" when absent or null. */
    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return false;
        String v = e.getAsString();
        return v.equals("true") || v.equals("1");
    }

    /** A new object from key/value pairs; values may be String, Number, Boolean, JsonElement or null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) put(o, (String) kv[k], kv[k + 1]);
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) o.add(k, JsonNull.INSTANCE);
        else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(k, (Number) v);
        else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
        else o.addProperty(k, v.toString());
    }

    /** Copies the named keys of src into dst (missing keys are skipped). */
    static JsonObject pick(JsonObject dst, JsonObject src, String... keys) {
        for (String k : keys) if (src.has(k)) dst.add(k, src.get(k).deepCopy());
        return dst;
    }

    static JsonArray arr(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(o);
        return a;
    }

    static <T> List<T> page(List<T> rows, int page, int size) {
        if (page < 1 || size < 1) return rows;
        int from = Math.min(rows.size(), (page - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    static int pages(int count, int size) {
        return size < 1 ? 1 : (count + size - 1) / size;
    }
}
