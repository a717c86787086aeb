// Replacement backend for tests and the README: accounts, addresses, regions, collections, footprints, feedback, uploads.
package shoopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static shoopserver.ShoopServer.fail;
import static shoopserver.ShoopServer.ok;
import static shoopserver.State.*;

class UserApi {
    private static final long CAPTCHA_MILLIS = 10 * 60 * 1000;
    private final ShoopServer server;
    private final State st;
    private final SecureRandom random = new SecureRandom();

    UserApi(ShoopServer server) {
        this.server = server;
        this.st = server.state;
    }

    void register() {
        server.open("auth/regCaptcha", this::captcha);
        server.open("auth/register", this::registerUser);
        server.open("auth/login", this::login);
        server.auth("auth/logout", this::logout);
        server.open("auth/reset", this::reset);
        server.auth("auth/edit", this::edit);
        server.auth("user/index", this::userIndex);
        server.auth("address/list", this::addresses);
        server.auth("address/detail", this::address);
        server.auth("address/save", this::saveAddress);
        server.auth("address/delete", this::deleteAddress);
        server.open("region/list", r -> ok(obj("items", arr(st.where("regions", g -> i(g, "pid") == r.qi("pid", 0))))));
        server.auth("collect/addordelete", this::toggleCollect);
        server.auth("collect/list", this::collects);
        server.auth("footprint/list", this::footprints);
        server.auth("footprint/delete", this::deleteFootprint);
        server.auth("feedback/submit", this::feedback);
        server.open("storage/upload", this::upload);
    }

    // ---- auth ----

    private JsonObject userByMobile(String mobile) {
        for (JsonObject u : st.all("users")) if (s(u, "mobile").equals(mobile)) return u;
        return null;
    }

    /** Issues a 6-digit code; SMS is not sent, the code is printed on the console instead. */
    private JsonObject captcha(ShoopServer.Req r) {
        String mobile = s(r.body, "mobile").trim();
        if (!mobile.matches("1\\d{10}")) return fail(401, "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        st.captchas.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + CAPTCHA_MILLIS)});
        System.out.println("[shoop captcha] " + mobile + " -> " + code);
        return ok();
    }

    /** True, and the code used up, when it is the one last issued for the mobile and still valid. */
    private boolean useCaptcha(String mobile, String code) {
        String[] c = st.captchas.get(mobile);
        if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis() || !c[0].equals(code.trim())) return false;
        st.captchas.remove(mobile);
        return true;
    }

    private JsonObject registerUser(ShoopServer.Req r) {
        String username = s(r.body, "username").trim(), mobile = s(r.body, "mobile").trim(), password = s(r.body, "password");
        if (username.isEmpty() || password.isEmpty() || !mobile.matches("1\\d{10}")) return fail(401, "请填写手机号和密码");
        for (JsonObject u : st.all("users")) if (s(u, "username").equals(username)) return fail(704, "用户名已注册");
        if (userByMobile(mobile) != null) return fail(705, "手机号已注册");
        if (!useCaptcha(mobile, s(r.body, "code"))) return fail(703, "验证码错误或已过期");
        st.insert("users", obj("username", username, "mobile", mobile, "passwordHash", hash(password),
                "nickname", "用户" + mobile.substring(mobile.length() - 4), "avatar", "", "birthDay", ""));
        return ok();
    }

    private JsonObject login(ShoopServer.Req r) {
        String name = s(r.body, "username").trim(), hash = hash(s(r.body, "password"));
        for (JsonObject u : st.all("users")) {
            if ((s(u, "username").equals(name) || s(u, "mobile").equals(name)) && s(u, "passwordHash").equals(hash)) {
                byte[] b = new byte[24];
                random.nextBytes(b);
                String token = ShoppingApi.toHex(b);
                st.sessions.put(token, i(u, "id"));
                JsonObject info = obj("nickName", s(u, "nickname"), "avatarUrl", s(u, "avatar"), "mobile", s(u, "mobile"));
                return ok(obj("token", token, "userInfo", info));
            }
        }
        return fail(700, "账号或密码不正确");
    }

    private JsonObject logout(ShoopServer.Req r) {
        st.sessions.remove(r.token);
        return ok();
    }

    private JsonObject reset(ShoopServer.Req r) {
        String mobile = s(r.body, "mobile").trim(), password = s(r.body, "password");
        JsonObject u = userByMobile(mobile);
        if (u == null) return fail(402, "手机号未注册");
        if (password.isEmpty()) return fail(401, "请填写新密码");
        if (!useCaptcha(mobile, s(r.body, "code"))) return fail(703, "验证码错误或已过期");
        u.addProperty("passwordHash", hash(password));
        st.sessions.values().removeIf(id -> id == i(u, "id"));
        return ok();
    }

    private JsonObject edit(ShoopServer.Req r) {
        JsonElement dto = r.body.get("userInfoEditDto");
        if (dto == null || !dto.isJsonObject()) return fail(401, "参数错误");
        for (String k : new String[]{"avatar", "birthDay", "nickname"}) {
            if (dto.getAsJsonObject().has(k) && !dto.getAsJsonObject().get(k).isJsonNull()) r.user.addProperty(k, s(dto.getAsJsonObject(), k));
        }
        return ok();
    }

    private JsonObject userIndex(ShoopServer.Req r) {
        return ok(obj("order", obj("unpaid", st.ordersOf(r.user, 1).size(), "unship", st.ordersOf(r.user, 2).size(),
                "unrecv", st.ordersOf(r.user, 3).size(), "uncomment", st.ordersOf(r.user, 4).size())));
    }

    // ---- addresses ----

    private List<JsonObject> myAddresses(JsonObject user) {
        return st.where("addresses", a -> i(a, "userId") == i(user, "id"));
    }

    private JsonObject addressView(JsonObject a) {
        JsonObject v = a.deepCopy();
        v.remove("userId");
        v.addProperty("provinceName", st.regionName(i(a, "provinceId")));
        v.addProperty("cityName", st.regionName(i(a, "cityId")));
        v.addProperty("areaName", st.regionName(i(a, "areaId")));
        v.addProperty("detailedAddress", st.fullAddress(a));
        return v;
    }

    private JsonObject addresses(ShoopServer.Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject x : myAddresses(r.user)) a.add(addressView(x));
        return ok(a);
    }

    private JsonObject address(ShoopServer.Req r) {
        JsonObject a = st.find("addresses", r.qi("id", 0));
        return a == null || i(a, "userId") != i(r.user, "id") ? fail(402, "地址不存在") : ok(addressView(a));
    }

    /** Inserts (id 0) or updates the user's address; a default one clears the others, the first is always default. */
    private JsonObject saveAddress(ShoopServer.Req r) {
        JsonObject body = r.body;
        if (s(body, "name").trim().isEmpty() || !s(body, "mobile").trim().matches("1\\d{10}") || s(body, "address").trim().isEmpty()) {
            return fail(401, "请填写收货人、手机号和详细地址");
        }
        JsonObject a;
        if (i(body, "id") > 0) {
            a = st.find("addresses", i(body, "id"));
            if (a == null || i(a, "userId") != i(r.user, "id")) return fail(402, "地址不存在");
        } else {
            a = st.insert("addresses", obj("userId", i(r.user, "id")));
        }
        boolean isDefault = b(body, "isDefault") || b(body, "default") || myAddresses(r.user).size() == 1;
        for (String k : new String[]{"name", "mobile", "address"}) a.addProperty(k, s(body, k).trim());
        for (String k : new String[]{"provinceId", "cityId", "areaId"}) a.addProperty(k, i(body, k));
        if (isDefault) for (JsonObject o : myAddresses(r.user)) o.addProperty("isDefault", false);
        a.addProperty("isDefault", isDefault);
        return ok(i(a, "id"));
    }

    private JsonObject deleteAddress(ShoopServer.Req r) {
        JsonObject a = st.find("addresses", i(r.body, "id"));
        if (a == null || i(a, "userId") != i(r.user, "id")) return fail(402, "地址不存在");
        st.remove("addresses", a);
        List<JsonObject> left = myAddresses(r.user);
        if (b(a, "isDefault") && !left.isEmpty()) left.get(0).addProperty("isDefault", true);
        return ok();
    }

    // ---- collections and footprints ----

    /** A goods view with the row's own id, goods id and time on top; unknown goods give null. */
    private JsonObject withGoods(JsonObject row, int goodsId) {
        JsonObject g = st.find("goods", goodsId);
        if (g == null) return null;
        JsonObject v = st.goodsView(g, null);
        v.remove("num");
        v.remove("cartId");
        v.addProperty("goodsId", goodsId);
        pick(v, row, "id", "addTime");
        JsonObject m = st.find("merchants", i(g, "merchantId"));
        v.addProperty("merchantName", s(m, "merchantName"));
        v.addProperty("merchantLogo", s(m, "logo"));
        v.addProperty("merchantLevel", i(m, "level"));
        v.addProperty("merchantLimitAmount", d(m, "limitAmount"));
        v.addProperty("merchantBusinessStatus", s(m, "businessStatus"));
        v.addProperty("merchantMobile", s(m, "mobile"));
        v.addProperty("merchantProvinceName", s(m, "businessProvince"));
        v.addProperty("merchantCityName", s(m, "businessCity"));
        v.addProperty("merchantaAreaName", s(m, "businessArea"));
        v.addProperty("merchantAdress", s(m, "businessAdress"));
        v.addProperty("merchantCategoryId", i(m, "catalogId"));
        return v;
    }

    private JsonObject toggleCollect(ShoopServer.Req r) {
        int type = i(r.body, "type"), valueId = i(r.body, "valueId");
        if (st.find("goods", valueId) == null) return fail(402, "商品不存在");
        List<JsonObject> old = st.where("collects", c -> i(c, "userId") == i(r.user, "id") && i(c, "type") == type && i(c, "valueId") == valueId);
        if (old.isEmpty()) st.insert("collects", obj("userId", i(r.user, "id"), "type", type, "valueId", valueId, "addTime", now()));
        else st.remove("collects", old.get(0));
        return ok();
    }

    private JsonObject collects(ShoopServer.Req r) {
        int type = r.qi("type", 0), size = r.qi("size", 10);
        List<JsonObject> rows = st.where("collects", c -> i(c, "userId") == i(r.user, "id") && i(c, "type") == type);
        rows.sort(Comparator.comparing((JsonObject c) -> s(c, "addTime")).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject c : page(rows, r.qi("page", 1), size)) {
            JsonObject v = withGoods(c, i(c, "valueId"));
            if (v == null) continue;
            v.addProperty("valueId", i(c, "valueId"));
            v.addProperty("type", type);
            a.add(v);
        }
        return ok(obj("totalPages", pages(rows.size(), size), "count", rows.size(), "collectList", a));
    }

    private JsonObject footprints(ShoopServer.Req r) {
        int size = r.qi("size", 10);
        List<JsonObject> rows = st.where("footprints", f -> i(f, "userId") == i(r.user, "id"));
        rows.sort(Comparator.comparing((JsonObject f) -> s(f, "addTime")).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject f : page(rows, r.qi("page", 1), size)) {
            JsonObject v = withGoods(f, i(f, "goodsId"));
            if (v != null) a.add(v);
        }
        return ok(obj("totalPages", pages(rows.size(), size), "count", rows.size(), "footprintList", a));
    }

    private JsonObject deleteFootprint(ShoopServer.Req r) {
        JsonObject f = st.find("footprints", i(r.body, "id"));
        if (f == null || i(f, "userId") != i(r.user, "id")) return fail(402, "足迹不存在");
        st.remove("footprints", f);
        return ok();
    }

    // ---- feedback and uploads ----

    private JsonObject feedback(ShoopServer.Req r) {
        if (s(r.body, "content").trim().isEmpty()) return fail(401, "请填写反馈内容");
        JsonArray pics = new JsonArray();
        if (r.body.has("picUrls") && r.body.get("picUrls").isJsonArray()) {
            for (JsonElement e : r.body.getAsJsonArray("picUrls")) if (!e.isJsonNull() && !e.getAsString().isEmpty()) pics.add(e);
        }
        st.insert("feedbacks", obj("userId", i(r.user, "id"), "feedType", i(r.body, "feedType"), "content", s(r.body, "content"),
                "mobile", s(r.body, "mobile"), "hasPicture", pics.size() > 0, "picUrls", pics, "addTime", now()));
        return ok();
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** multipart/form-data with a part named "file": stores it in the temp dir and answers its URL. */
    private JsonObject upload(ShoopServer.Req r) throws Exception {
        Matcher bm = BOUNDARY.matcher(r.contentType);
        if (!r.method.equals("POST") || !bm.find()) return fail(401, "请用 multipart 上传文件");
        String body = new String(r.raw, StandardCharsets.ISO_8859_1), delim = "--" + bm.group(1);
        for (int at = body.indexOf(delim); at >= 0; ) {
            int next = body.indexOf("\r\n" + delim, at + delim.length());
            int headEnd = body.indexOf("\r\n\r\n", at);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = body.substring(at, headEnd);
            if (head.contains("name=\"file\"")) {
                Matcher fm = FILENAME.matcher(head);
                String original = fm.find() ? fm.group(1) : "";
                String ext = original.contains(".") ? original.substring(original.lastIndexOf('.')).toLowerCase() : ".png";
                String key = UUID.randomUUID().toString().replace("-", "") + ShoopServer.safeName(ext);
                byte[] data = body.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
                Files.write(server.uploads.resolve(key), data);
                return ok(obj("url", r.base() + "/files/" + key, "name", original, "size", data.length));
            }
            at = next + 2;
        }
        return fail(401, "没有名为 file 的文件");
    }
}
