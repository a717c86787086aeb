// Replacement backend for tests and the README: home, catalogue, merchants, goods, promotions and the app version.
package shoopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shoopserver.ShoopServer.fail;
import static shoopserver.ShoopServer.ok;
import static shoopserver.State.*;

/**
 * Serves the catalogue half of the backend from the server's shared State: home lists, goods
 * search and detail, categories, merchants with their menus, promotions and the app version. Each
 * handler reads its query through r.q or r.qi and answers with ok(...) or fail(code, message).
 */
class CatalogApi {
    private final ShoopServer server;
    /**
     * The State that the server holds, taken once in the constructor, so these handlers read the
     * same data as every other handler of that server, and goods/detail writes footprints into it.
     */
    private final State st;

    CatalogApi(ShoopServer server) {
        this.server = server;
        this.st = server.state;
    }

    /**
     * catalog/index and catalog/current share one handler. They differ only in whether the level-1
     * list is returned and whether an id that is not level-1 fails. ad/list keeps the ads whose
     * position equals the position parameter, so position=2 returns only ads stored with position
     * 2.
     */
    void register() {
        server.open("home/index", this::home);
        server.open("goods/count", r -> ok(obj("count", onSale().size())));
        server.open("ad/list", r -> ok(obj("items", arr(st.where("ads", a -> i(a, "position") == r.qi("position", 0))))));
        server.open("navigation/list", this::navigation);
        server.open("goods/list", this::goodsList);
        server.open("goods/listByCatalog", this::goodsByCatalog);
        server.open("goods/category", this::goodsCategory);
        server.open("catalog/index", r -> catalog(r.qi("id", 0), true));
        server.open("catalog/current", r -> catalog(r.qi("id", 0), false));
        server.open("merchant/listByCatalog", this::merchants);
        server.open("merchant/read", this::merchant);
        server.open("menuItem/listWithNum", this::menu);
        server.open("goods/detail", this::goodsDetail);
        server.open("goods/related", this::related);
        server.open("promotionEvent/list", this::promotions);
        server.open("promotionDetails/list", this::promotionGoods);
        server.open("appVersion/lastVersion/1", this::version);
    }

    /**
     * Everything a customer may see starts from this filter: the goods count, goods/list, related
     * goods and the top-up in related all ignore goods with isOnSale false.
     */
    private List<JsonObject> onSale() {
        return st.where("goods", g -> b(g, "isOnSale"));
    }

    /**
     * r.user is passed as it is, so goodsView sees null for a request without a logged-in user;
     * each goods becomes one view in input order.
     */
    private JsonArray views(List<JsonObject> goods, JsonObject user) {
        JsonArray a = new JsonArray();
        for (JsonObject g : goods) a.add(st.goodsView(g, user));
        return a;
    }

    /** True when category c is the category id or one of its children. */
    private boolean inCategory(int c, int id) {
        // Only one level is checked. A category 12 with pid 5 gives true for id 5 but false for id
        // 1, even when 5 has pid 1. A category id that is not found matches only itself.
        JsonObject cat = st.find("categories", c);
        return c == id || (cat != null && i(cat, "pid") == id);
    }

    private JsonObject home(ShoopServer.Req r) {
        JsonObject d = new JsonObject();
        // The home banner is always the ads stored with position 1, whatever the request asks.
        d.add("banner", arr(st.where("ads", a -> i(a, "position") == 1)));
        // Each pair is the response key and the boolean goods flag that selects its goods. Every
        // list is on-sale goods with that flag, passed through page(…, 1, 6).
        String[][] lists = {{"seckillGoodsList", "isSeckill"}, {"recommendGoodsList", "isRecommend"},
                {"newGoodsList", "isNew"}, {"hotGoodsList", "isHot"}};
        for (String[] l : lists) d.add(l[0], views(page(st.where("goods", g -> b(g, "isOnSale") && b(g, l[1])), 1, 6), r.user));
        d.add("articles", arr(st.all("articles")));
        return ok(d);
    }

    private JsonObject navigation(ShoopServer.Req r) {
        List<JsonObject> all = st.all("navigation");
        // Sorted by the stored sort field before paging, so pages follow that order and total
        // counts all entries, not just the page returned.
        all.sort(Comparator.comparingInt(n -> i(n, "sort")));
        return ok(obj("total", all.size(), "items", arr(page(all, r.qi("page", 1), r.qi("limit", 100)))));
    }

    /**
     * Allowed values of the sort parameter mapped to goods fields. Any other non-empty sort makes
     * goods/list fail with 401.
     */
    private static final Map<String, String> GOODS_SORT = new LinkedHashMap<>();
    static {
        GOODS_SORT.put("name", "name");
        GOODS_SORT.put("add_time", "addTime");
        GOODS_SORT.put("retail_price", "retailPrice");
    }

    /** goods/list in all its forms: keyword search, a merchant's menu, a category, plain paging; sort and order. */
    private JsonObject goodsList(ShoopServer.Req r) {
        String keyword = r.q("keyword");
        int merchantId = r.qi("merchantId", 0), menuItemId = r.qi("menuItemId", 0), categoryId = r.qi("categoryId", 0);
        List<JsonObject> list = new ArrayList<>();
        Map<Integer, JsonObject> cats = new LinkedHashMap<>(); // the filter offers every category of the matches
        for (JsonObject g : onSale()) {
            // The keyword is trimmed, lowercased and looked for in name, brief and keywords joined
            // by spaces. For example, "tea " matches a goods named "Green Tea", and a keyword
            // containing a space can match across two fields.
            if (keyword != null && !(s(g, "name") + " " + s(g, "brief") + " " + s(g, "keywords")).toLowerCase()
                    .contains(keyword.trim().toLowerCase())) continue;
            if (merchantId > 0 && i(g, "merchantId") != merchantId) continue;
            if (menuItemId > 0 && i(g, "menuItemId") != menuItemId) continue;
            // The category is collected before the categoryId check, so filterCategoryList offers
            // every category among the keyword, merchant and menu matches, not only the one
            // chosen.
            JsonObject c = st.find("categories", i(g, "categoryId"));
            if (c != null) cats.put(i(c, "id"), obj("id", i(c, "id"), "name", s(c, "name")));
            if (categoryId > 0 && !inCategory(i(g, "categoryId"), categoryId)) continue;
            list.add(g);
        }
        String sort = r.q("sort");
        if (sort != null && !sort.isEmpty()) {
            String field = GOODS_SORT.get(sort);
            if (field == null) return fail(401, "不支持的排序: " + sort);
            // retailPrice sorts as a number, name and addTime as strings. The order is descending
            // unless order is "asc", ignoring case, and with no sort the list keeps the order of
            // onSale().
            Comparator<JsonObject> c = field.equals("retailPrice") ? Comparator.comparingDouble(g -> d(g, field))
                    : Comparator.comparing(g -> s(g, field));
            list.sort("asc".equalsIgnoreCase(r.q("order")) ? c : c.reversed());
        }
        // count and total are both the filtered size before paging, so a client can page through
        // them while the goodsList holds only the requested page.
        JsonObject d = obj("count", list.size(), "total", list.size(),
                "goodsList", views(page(list, r.qi("page", 0), r.qi("size", 0)), r.user));
        d.add("filterCategoryList", arr(new ArrayList<>(cats.values())));
        return ok(d);
    }

    private JsonObject goodsByCatalog(ShoopServer.Req r) {
        int c = r.qi("categoryId", 0);
        // Only goods that are both on sale and recommended, in the category or one of its direct
        // children, with no paging.
        return ok(obj("items", views(st.where("goods", g -> b(g, "isOnSale") && b(g, "isRecommend")
                && inCategory(i(g, "categoryId"), c)), r.user)));
    }

    private JsonObject categoryView(JsonObject c) {
        // Copies only the listed fields, so the result has no sort field; children therefore looks
        // each category up again to order them.
        return pick(new JsonObject(), c, "id", "pid", "level", "name", "picUrl", "iconUrl");
    }

    private List<JsonObject> children(int pid) {
        List<JsonObject> list = new ArrayList<>();
        // Direct children of pid, with pid 0 giving the level-1 categories, ordered by their
        // stored sort value.
        for (JsonObject c : st.where("categories", c -> i(c, "pid") == pid)) list.add(categoryView(c));
        list.sort(Comparator.comparingInt(c -> i(st.find("categories", i(c, "id")), "sort")));
        return list;
    }

    /** goods/category: the children of a level-1 category, else the siblings of the category. */
    private JsonObject goodsCategory(ShoopServer.Req r) {
        JsonObject c = st.find("categories", r.qi("id", 0));
        if (c == null) return fail(402, "分类不存在");
        // For a level-1 category, its own children are the brothers. For category 12 with pid 5,
        // parentCategory is 5 and brotherCategory is children(5), which includes 12 itself.
        int parent = i(c, "pid") == 0 ? i(c, "id") : i(c, "pid");
        JsonObject d = obj("currentCategory", categoryView(c), "parentCategory", categoryView(st.find("categories", parent)));
        d.add("brotherCategory", arr(children(parent)));
        return ok(d);
    }

    /** catalog/index (all level-1 categories too) and catalog/current. */
    private JsonObject catalog(int id, boolean withList) {
        List<JsonObject> top = children(0);
        JsonObject c = st.find("categories", id);
        // An id that is missing or not level-1 makes catalog/current fail with 402, while
        // catalog/index falls back to the first level-1 category by sort. With no categories at
        // all, currentCategory is null and currentSubCategory is empty.
        if (c == null || i(c, "pid") != 0) {
            if (!withList) return fail(402, "分类不存在");
            c = top.isEmpty() ? null : st.find("categories", i(top.get(0), "id"));
        }
        JsonObject d = new JsonObject();
        if (withList) d.add("categoryList", arr(top));
        d.add("currentCategory", c == null ? null : categoryView(c));
        d.add("currentSubCategory", arr(c == null ? new ArrayList<>() : children(i(c, "id"))));
        return ok(d);
    }

    private JsonObject merchantView(JsonObject m) {
        return m.deepCopy();
    }

    private JsonObject merchants(ShoopServer.Req r) {
        int c = r.qi("catalogId", 0);
        // Through inCategory, a merchant filed under a direct child of catalogId is listed too. An
        // empty match fails with 402 before sorting or paging.
        List<JsonObject> list = st.where("merchants", m -> inCategory(i(m, "catalogId"), c));
        if (list.isEmpty()) return fail(402, "该分类暂无商家");
        String sort = r.q("sort");
        if (sort != null && !sort.isEmpty()) {
            // Only "a.level" and "sales_volume_m" are accepted, both compared as numbers. The
            // order is descending unless order is "asc".
            String field = sort.equals("a.level") ? "level" : sort.equals("sales_volume_m") ? "salesVolumeM" : null;
            if (field == null) return fail(401, "不支持的排序: " + sort);
            Comparator<JsonObject> cmp = Comparator.comparingDouble(m -> d(m, field));
            list.sort("asc".equalsIgnoreCase(r.q("order")) ? cmp : cmp.reversed());
        }
        JsonArray items = new JsonArray();
        for (JsonObject m : page(list, r.qi("page", 1), r.qi("limit", 10))) items.add(merchantView(m));
        return ok(obj("total", list.size(), "items", items));
    }

    private JsonObject merchant(ShoopServer.Req r) {
        JsonObject m = st.find("merchants", r.qi("id", 0));
        return m == null ? fail(402, "商家不存在") : ok(merchantView(m));
    }

    private JsonObject menu(ShoopServer.Req r) {
        int merchantId = r.qi("merchantId", 0);
        List<JsonObject> menu = st.where("menuItems", m -> i(m, "merchantId") == merchantId);
        menu.sort(Comparator.comparingInt(m -> i(m, "sort")));
        JsonArray items = new JsonArray();
        for (JsonObject m : menu) {
            int num = 0;
            // num is how many of this menu item's goods the user has in the cart. Two cart lines
            // with numbers 2 and 1 for goods of item 3 give num 3. Lines whose goods are not found
            // add nothing, and without a user num stays 0.
            if (r.user != null) for (JsonObject line : st.cartOf(r.user)) {
                JsonObject g = st.find("goods", i(line, "goodsId"));
                if (g != null && i(g, "menuItemId") == i(m, "id")) num += i(line, "number");
            }
            // A deep copy gets num, so the stored menu item is left unchanged.
            JsonObject v = m.deepCopy();
            v.addProperty("num", num);
            items.add(v);
        }
        return ok(obj("items", items));
    }

    private JsonObject goodsDetail(ShoopServer.Req r) {
        int id = r.qi("id", 0);
        JsonObject g = st.find("goods", id);
        // Goods taken off sale fail exactly like unknown ids, and in that case no footprint is
        // recorded.
        if (g == null || !b(g, "isOnSale")) return fail(402, "商品不存在或已下架");
        if (r.user != null) recordFootprint(i(r.user, "id"), id);
        JsonObject info = st.goodsView(g, r.user);
        pick(info, g, "gallery", "detail");
        JsonArray specs = new JsonArray();
        for (JsonObject sp : st.where("specifications", sp -> i(sp, "goodsId") == id)) {
            JsonArray values = new JsonArray();
            // Each value in a specification's values array becomes an object carrying that value,
            // the specification name and the goods id.
            for (com.google.gson.JsonElement v : sp.getAsJsonArray("values")) {
                values.add(obj("value", v.getAsString(), "specification", s(sp, "name"), "goodsId", id));
            }
            specs.add(obj("name", s(sp, "name"), "valueList", values));
        }
        JsonArray products = new JsonArray();
        for (JsonObject p : st.where("products", p -> i(p, "goodsId") == id)) {
            JsonObject v = pick(new JsonObject(), p, "id", "goodsId", "specifications", "price");
            // A product's stock is sent as number, and its discountPrice comes from st.unitPrice
            // for this goods and product.
            v.addProperty("number", i(p, "stock"));
            v.addProperty("discountPrice", st.unitPrice(g, p));
            products.add(v);
        }
        List<JsonObject> comments = st.where("comments", c -> i(c, "goodsId") == id);
        // Newest first by comparing addTime as text.
        comments.sort(Comparator.comparing((JsonObject c) -> s(c, "addTime")).reversed());
        JsonArray cdata = new JsonArray();
        for (JsonObject c : comments) {
            JsonObject u = st.find("users", i(c, "userId"));
            String avatar = s(u, "avatar");
            cdata.add(obj("id", i(c, "id"), "nickname", u == null ? "用户" : s(u, "nickname"),
                    "avatar", avatar.startsWith("http") || avatar.startsWith("/") ? avatar : "/img/gray.png",
                    "addTime", s(c, "addTime"), "content", s(c, "content"), "star", i(c, "star"),
                    "picList", c.get("picList").deepCopy()));
        }
        // A goods counts as collected only through a collects row of type 0 for this user whose
        // valueId is the goods id. Anonymous requests always get 0.
        boolean collected = r.user != null && !st.where("collects", c -> i(c, "userId") == i(r.user, "id")
                && i(c, "type") == 0 && i(c, "valueId") == id).isEmpty();
        JsonObject d = obj("info", info, "userHasCollect", collected ? 1 : 0, "specificationList", specs,
                "productList", products, "brand", new JsonObject(),
                "issue", arr(st.where("issues", q -> i(q, "goodsId") == 0 || i(q, "goodsId") == id)),
                "comment", obj("count", comments.size(), "data", cdata),
                "merchant", merchantView(st.find("merchants", i(g, "merchantId"))));
        return ok(d);
    }

    /** A logged-in user opening goods: one footprint per goods, its time renewed. */
    private void recordFootprint(int userId, int goodsId) {
        List<JsonObject> old = st.where("footprints", f -> i(f, "userId") == userId && i(f, "goodsId") == goodsId);
        if (old.isEmpty()) st.insert("footprints", obj("userId", userId, "goodsId", goodsId, "addTime", now()));
        else old.get(0).addProperty("addTime", now());
    }

    private JsonObject related(ShoopServer.Req r) {
        JsonObject g = st.find("goods", r.qi("id", 0));
        if (g == null) return fail(402, "商品不存在");
        List<JsonObject> list = st.where("goods", o -> b(o, "isOnSale") && i(o, "id") != i(g, "id")
                && i(o, "categoryId") == i(g, "categoryId"));
        // Same-category on-sale goods come first, then other on-sale goods are appended until the
        // list holds 6. The goods itself and duplicates are skipped, so 2 same-category matches
        // are topped up with 4 others.
        for (JsonObject o : onSale()) if (list.size() < 6 && i(o, "id") != i(g, "id") && !list.contains(o)) list.add(o);
        return ok(obj("goodsList", views(page(list, 1, 6), r.user)));
    }

    private JsonObject promotions(ShoopServer.Req r) {
        JsonArray items = new JsonArray();
        List<JsonObject> all = st.all("promotions");
        // Pages are always 10 events, and total counts every event. Each item is a copy with a
        // status worked out by promotionStatus.
        for (JsonObject e : page(all, r.qi("page", 1), 10)) {
            JsonObject v = e.deepCopy();
            v.addProperty("status", promotionStatus(e));
            items.add(v);
        }
        return ok(obj("total", all.size(), "items", items));
    }

    private JsonObject promotionGoods(ShoopServer.Req r) {
        int eventId = r.qi("eventId", 0);
        List<JsonObject> rows = st.where("promotionGoods", p -> i(p, "eventId") == eventId);
        JsonArray items = new JsonArray();
        for (JsonObject p : page(rows, r.qi("page", 1), 10)) {
            JsonObject g = st.find("goods", i(p, "goodsId"));
            // Rows whose goods are not found are skipped, so a page can hold fewer than 10 items
            // while total still counts every row of the event.
            if (g == null) continue;
            JsonObject v = st.goodsView(g, r.user);
            items.add(obj("id", i(p, "id"), "eventId", eventId, "goodsId", i(g, "id"), "goodsName", s(g, "name"),
                    "goodsPicUrl", s(g, "picUrl"), "brief", s(g, "brief"), "goodsRealPrice", d(g, "retailPrice"),
                    "goodsDiscountPrice", d(v, "discountPrice"), "merchantId", i(g, "merchantId"),
                    "menuItemId", i(g, "menuItemId")));
        }
        return ok(obj("total", rows.size(), "items", items));
    }

    private JsonObject version(ShoopServer.Req r) {
        JsonObject v = pick(new JsonObject(), st.db.getAsJsonObject("appVersion"), "versionCode", "versionName", "updateContent");
        // Built from the requesting base address and ShoopServer.PREFIX, so the link points back
        // at the same server the client called.
        v.addProperty("downloadUrl", r.base() + ShoopServer.PREFIX + "appVersion/apk");
        return ok(v);
    }
}
