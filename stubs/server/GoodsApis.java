// Answers of finding goods: hot words and keyword search (SearchActivity2, SearchFragment), the
// goods detail with its "guess you like" list (NewCommdityDetialActivity) and the signed-in user's
// favourites (collect, cancel, list for CollecFragment1), kept in memory. Goods come from
// goods.json, the detail's shop, images and coupon dates from goods-detail.json.
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiFunction;
import java.util.function.Function;

class GoodsApis extends Data {
    static final List<String> PLATS = Arrays.asList("淘宝", "拼多多", "京东", "唯品会", "苏宁易购");
    static final Map<String, List<JsonObject>> COLLECTS = new ConcurrentHashMap<>();
    static final AtomicInteger NEXT_COLLECT = new AtomicInteger(1);

    static void register(Map<String, Function<Map<String, String>, String>> apis) {
        apis.put("home/get_hot_search", f -> hotWords());
        apis.put("home/search_goods", GoodsApis::search);
        apis.put("newHomePage/GoodsDetails", GoodsApis::detail);
        apis.put("newHomePage/guessLikeGoods", GoodsApis::guessLike);
        apis.put("user/user_collect", signedIn(GoodsApis::collect));
        apis.put("user/cancel_collect", signedIn(GoodsApis::cancelCollect));
        apis.put("user/collect_list", signedIn(GoodsApis::collectList));
    }

    static Function<Map<String, String>, String> signedIn(BiFunction<JsonObject, Map<String, String>, String> answer) {
        return f -> {
            JsonObject u = user(f);
            return u == null ? fail(0, UserApis.EXPIRED) : answer.apply(u, f);
        };
    }

    /** The platform code the detail screen sends: 0 淘宝/天猫, 1 拼多多, 2 京东, 3 唯品会, 4 苏宁易购. */
    static String platCode(JsonObject g) {
        String plat = str(g, "plat");
        return plat.equals("天猫") ? "0" : String.valueOf(PLATS.indexOf(plat));
    }

    /** A bare array of {"hot_name"}: the short names of the six best sellers. */
    static String hotWords() {
        List<JsonObject> list = where("goods", g -> true);
        list.sort(byNum("sales").reversed());
        JsonArray out = new JsonArray();
        list.stream().limit(6).forEach(g -> out.add(pick(g, "hot_name=short")));
        return out.toString();
    }

    /** Goods of platform plat_type whose name or short name (a hot word) holds the keyword; sort 1 by sales, 2 by price, price_sort 2 ascending. */
    static String search(Map<String, String> f) {
        String keyword = f.getOrDefault("keyword", "").trim(), plat = f.getOrDefault("plat_type", "");
        if (keyword.isEmpty()) return fail(400, "请输入搜索关键词");
        List<JsonObject> list = where("goods", g -> (str(g, "name").contains(keyword) || str(g, "short").contains(keyword))
                && (plat.isEmpty() || str(g, "plat").equals(plat)));
        Comparator<JsonObject> order = null;
        switch (f.getOrDefault("sort", "0")) {
            case "1": order = byNum("sales"); break;
            case "2": order = Comparator.comparingDouble(HomeApis::finalPrice); break;
            default: break;
        }
        if (order != null) list.sort("2".equals(f.get("price_sort")) ? order : order.reversed());
        return ok(HomeApis.goods(page(list, f, "size", 10), HomeApis::goodInfo));
    }

    /**
     * The goods id of platform code type (goods.json's, or a new-user free goods of free.json, which opens as Taobao's),
     * in the TBDetailBean form, with the user's collect state and its share code (model).
     */
    static String detail(Map<String, String> f) {
        String id = f.getOrDefault("id", ""), type = f.getOrDefault("type", "0");
        List<JsonObject> found = where("goods", g -> str(g, "id").equals(id) && platCode(g).equals(type));
        if (found.isEmpty() && type.equals("0")) found = FreeApis.newFreeGoods(id);
        if (found.isEmpty()) return fail(0, "商品不存在");
        JsonObject g = found.get(0);
        JsonObject o = pick(g, "id", "goods_name=name", "desc=short", "price", "coupon_amount=coupon",
                "month_sale=sales", "main_image=image", "commission", "plat_type=plat");
        where("goods-detail", eq("id", id)).forEach(d -> d.entrySet().forEach(e -> o.add(e.getKey(), e.getValue())));
        if (!o.has("imgs")) {
            JsonArray imgs = new JsonArray();
            imgs.add(g.get("image"));
            o.add("imgs", imgs);
        }
        o.addProperty("coupon_price", HomeApis.money(HomeApis.finalPrice(g)));
        o.addProperty("couponLink", "https://www.shop.example/coupon?goods_id=" + id);
        o.addProperty("commission_sj", HomeApis.money(num(g, "commission") * 1.5));
        o.addProperty("commission_daili", HomeApis.money(num(g, "commission") * 1.2));
        o.addProperty("commission_svip_fy", HomeApis.money(num(g, "commission") * 1.5));
        o.addProperty("commission_daili_fy", HomeApis.money(num(g, "commission") * 1.2));
        o.addProperty("discount", HomeApis.discount(g));
        o.addProperty("model", "¥" + id.toUpperCase() + "¥");
        JsonObject mine = collectOf(user(f), id);
        o.addProperty("is_collect", mine == null ? "0" : "1");
        o.addProperty("collect_id", mine == null ? "" : str(mine, "id"));
        return ok(o);
    }

    /** For Taobao (type 0) goods of the same category as id; for other platforms goods of that platform. */
    static String guessLike(Map<String, String> f) {
        String type = f.getOrDefault("type", "0"), id = f.getOrDefault("id", "");
        List<JsonObject> same = where("goods", eq("id", id));
        String cid = same.isEmpty() ? "" : str(same.get(0), "cid");
        List<JsonObject> list = where("goods", g -> type.equals("0")
                ? !str(g, "id").equals(id) && (cid.isEmpty() || str(g, "cid").equals(cid)) && platCode(g).equals("0")
                : platCode(g).equals(type));
        return ok(HomeApis.goods(page(list, f, "size", 10), g -> {
            JsonObject o = HomeApis.goodInfo(g);
            o.addProperty("goodsId", str(g, "id"));
            return o;
        }));
    }

    static JsonObject collectOf(JsonObject user, String goodsId) {
        if (user == null) return null;
        return COLLECTS.getOrDefault(str(user, "user_id"), new ArrayList<>()).stream()
                .filter(c -> str(c, "goods_id").equals(goodsId)).findFirst().orElse(null);
    }

    /** Keeps the goods as the app sends it; data is the new collect id. */
    static String collect(JsonObject u, Map<String, String> f) {
        String goodsId = f.getOrDefault("goods_id", "");
        if (where("goods", eq("id", goodsId)).isEmpty()) return fail(0, "商品不存在");
        if (collectOf(u, goodsId) != null) return fail(0, "该商品已收藏");
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(NEXT_COLLECT.getAndIncrement()));
        for (String k : new String[]{"goods_id", "goods_name", "img", "price", "price_coupon", "coupon", "volume", "commission", "commission_sj"}) {
            c.addProperty(k, f.getOrDefault(k, ""));
        }
        c.addProperty("plat_type", f.getOrDefault("type", ""));
        COLLECTS.computeIfAbsent(str(u, "user_id"), k -> new ArrayList<>()).add(0, c);
        return ok(c.get("id"));
    }

    /** Removes the user's collects whose ids are in id (comma separated). */
    static String cancelCollect(JsonObject u, Map<String, String> f) {
        List<String> ids = Arrays.asList(f.getOrDefault("id", "").split(","));
        List<JsonObject> mine = COLLECTS.getOrDefault(str(u, "user_id"), new ArrayList<>());
        if (!mine.removeIf(c -> ids.contains(str(c, "id")))) return fail(0, "收藏不存在");
        return ok(new JsonArray());
    }

    static String collectList(JsonObject u, Map<String, String> f) {
        return ok(array(page(COLLECTS.getOrDefault(str(u, "user_id"), new ArrayList<>()), f, "size", 10)));
    }
}
