// Answers of the start screens: MainActivity (update, bottom tab, pop-ups), the home tab
// NewHomeFragment with NewOptimalFragment / NewHomeOtherFragment, NewGoodsElectFragment and
// BBOptimizationFragment. Goods, categories, menus and banners come from stubs/server/data.
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

class HomeApis extends Data {
    static void register(Map<String, Function<Map<String, String>, String>> apis) {
        apis.put("home/get_app_update", f -> ok(app().get("version")));
        apis.put("home/get_index_bottom", f -> ok(app().get("bottom")));
        apis.put("home/get_new_popup", f -> popups("new"));
        apis.put("home/get_popup", f -> popups("activity"));
        apis.put("home/todayMoney", f -> ok(pick(app(), "money=today_money")));
        apis.put("home/get_headlines", f -> ok(pick(app(), "list=headlines")));
        apis.put("newHomePage/iconArea", f -> ok(menu("icon", "id", "cate_id", "name", "icon")));
        apis.put("newHomePage/indexPlate", f -> ok(menu("plate", "cate_id", "name", "title")));
        apis.put("newHomePage/uatmPlate", f -> ok(menu("uatm", "cate_id", "name")));
        apis.put("zysc/getHotCate", f -> ok(menu("hot", "id", "name", "image")));
        apis.put("home/get_uatm_goods", f -> ok(goods(page(where("goods", eq("plate", f.getOrDefault("cate_id", ""))), f, "size", 10), HomeApis::goodInfo)));
        apis.put("home/get_list", f -> ok(banners("ad", "ad_index", "ad_huodong", "market", "ad_dz", "ad_bg")));
        apis.put("zysc/getIndexBanner", f -> ok(banners("topBanner", "activityBanner", "integralImg")));
        apis.put("newHomePage/TaobCategories", HomeApis::categories);
        apis.put("home/get_goods_cate", f -> ok(goodsCates()));
        apis.put("newHomePage/TaobGoodsList", HomeApis::taobGoods);
        apis.put("newHomePage/DongdongSnatch", HomeApis::snatch);
        apis.put("zysc/getIndexRecommend", HomeApis::recommend);
        apis.put("Zysc/cartNum", HomeApis::cartNum);
    }

    /** Pop-ups of one kind (the app asks for the new ones once the new-user red packet is not waiting). */
    static String popups(String kind) {
        JsonArray out = new JsonArray();
        for (JsonElement e : app().getAsJsonArray("popups")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "kind").equals(kind)) {
                out.add(pick(p, "image", "url", "title", "is_alert", "is_userId", "plat_type"));
            }
        }
        return ok(out);
    }

    /** The top categories in the GoodsCate form (category_id, name, image), for Client.get_goods_cate. */
    static JsonArray goodsCates() {
        JsonArray out = new JsonArray();
        for (JsonElement e : table("categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject cate = new JsonObject();
            cate.addProperty("category_id", str(c, "cid"));
            cate.addProperty("name", str(c, "cname"));
            cate.addProperty("image", str(c, "cpic"));
            out.add(cate);
        }
        return out;
    }

    static JsonArray menu(String group, String... fields) {
        JsonArray out = new JsonArray();
        where("menus", eq("group", group)).forEach(m -> out.add(pick(m, fields)));
        return out;
    }

    /** One list per banner position, in the NewAdvHomeList form. */
    static JsonObject banners(String... positions) {
        JsonObject out = new JsonObject();
        for (String position : positions) {
            JsonArray list = new JsonArray();
            where("banners", eq("position", position)).forEach(b -> list.add(pick(b, "ad_id", "ad_name", "ad_code", "ad_link",
                    "bgcolor", "type_id", "plat_type", "media_type", "theme_id", "name=ad_name", "url=ad_link", "image_index=ad_code")));
            out.add(position, list);
        }
        return out;
    }

    /** All categories, or only the one whose cid is sent as subcid. */
    static String categories(Map<String, String> f) {
        List<JsonObject> one = where("categories", eq("cid", f.getOrDefault("subcid", "")));
        return ok(one.isEmpty() ? table("categories") : array(one));
    }

    /** Taobao and Tmall goods of category cids (and sub-category subcid), sorted by sort: 2 sales, 4 commission, 5/6 price up/down. */
    static String taobGoods(Map<String, String> f) {
        String cid = f.getOrDefault("cids", ""), subcid = f.getOrDefault("subcid", "");
        List<JsonObject> list = where("goods", g -> GoodsApis.platCode(g).equals("0") && (cid.isEmpty() || str(g, "cid").equals(cid))
                && (subcid.isEmpty() || str(g, "subcid").equals(subcid)));
        switch (f.getOrDefault("sort", "0")) {
            case "2": list.sort(byNum("sales").reversed()); break;
            case "4": list.sort(byNum("commission").reversed()); break;
            case "5": list.sort(Comparator.comparingDouble(HomeApis::finalPrice)); break;
            case "6": list.sort(Comparator.comparingDouble(HomeApis::finalPrice).reversed()); break;
            default: break;
        }
        return ok(goods(page(list, f, "pageSize", 10), HomeApis::taob));
    }

    /**
     * The snatch round at roundTime (default: the latest one begun), its goods and every round's state;
     * rounds are today's, sent and read as "yyyy-MM-dd HH:mm:ss".
     */
    static String snatch(Map<String, String> f) {
        String now = LocalTime.now().toString().substring(0, 5), today = LocalDate.now() + " ";
        String current = null;
        JsonArray rounds = app().getAsJsonArray("snatch_rounds");
        for (JsonElement r : rounds) {
            if (r.getAsString().compareTo(now) <= 0 || current == null) current = r.getAsString();
        }
        String sent = f.getOrDefault("roundTime", "");
        String round = sent.isEmpty() ? current : sent.substring(11, 16);
        JsonArray roundList = new JsonArray();
        for (JsonElement r : rounds) {
            JsonObject o = new JsonObject();
            o.addProperty("ddqTime", today + r.getAsString() + ":00");
            o.addProperty("status", roundState(r.getAsString(), current, now));
            roundList.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("ddqTime", today + round + ":00");
        data.addProperty("status", roundState(round, current, now));
        data.add("goodsList", goods(where("goods", eq("snatch", round)), HomeApis::taob));
        data.add("roundsList", roundList);
        return ok(data);
    }

    /** 1 the current round, 0 one past, 2 one to come. */
    static String roundState(String round, String current, String now) {
        return round.equals(current) ? "1" : round.compareTo(now) < 0 ? "0" : "2";
    }

    /** A page of the self-run goods (those the shop holds): all, best sellers first, and the pool goods (zy_type 2). */
    static String recommend(Map<String, String> f) {
        Predicate<JsonObject> held = g -> ShopApis.spec(str(g, "id")) != null;
        List<JsonObject> all = where("goods", held);
        List<JsonObject> hot = where("goods", held);
        hot.sort(byNum("sales").reversed());
        JsonObject data = new JsonObject();
        data.add("all_goods", goods(page(all, f, "size", 10), HomeApis::bb));
        data.add("hot_goods", goods(page(hot, f, "size", 10), HomeApis::bb));
        data.add("pool_goods", goods(page(where("goods", held.and(eq("zy_type", "2"))), f, "size", 10), HomeApis::bb));
        return ok(data);
    }

    /** The number of pieces in the user's cart, in the {"status":1,"cart_num":n} form BBOptimizationFragment reads. */
    static String cartNum(Map<String, String> f) {
        JsonObject out = new JsonObject();
        List<JsonObject> users = where("users", eq("user_id", f.getOrDefault("user_id", "")));
        int n = 0;
        if (!users.isEmpty()) {
            for (JsonElement c : users.get(0).getAsJsonArray("cart")) n += c.getAsJsonObject().get("num").getAsInt();
        }
        out.addProperty("status", users.isEmpty() ? 0 : 1);
        out.addProperty("msg", users.isEmpty() ? "请先登录" : "success");
        out.addProperty("cart_num", n);
        return out.toString();
    }

    static JsonArray goods(List<JsonObject> list, Function<JsonObject, JsonObject> form) {
        JsonArray out = new JsonArray();
        list.forEach(g -> out.add(form.apply(g)));
        return out;
    }

    static double finalPrice(JsonObject g) {
        return num(g, "price") - num(g, "coupon");
    }

    static String money(double d) {
        return String.format("%.2f", d);
    }

    /** The price after the coupon in tenths of the price ("6.5" for 6.5折). */
    static String discount(JsonObject g) {
        return String.format("%.1f", 10 * finalPrice(g) / num(g, "price"));
    }

    /** Whether the goods opens without a supplier code: all but Suning's, which the screens not passing one must leave out. */
    static boolean withoutSupplier(JsonObject g) {
        return !str(g, "plat").equals("苏宁易购");
    }

    /** GoodInfo form (home goods lists). */
    static JsonObject goodInfo(JsonObject g) {
        JsonObject o = pick(g, "id", "goods_id=id", "goods_name=name", "main_img=image", "price", "coupon_amount=coupon",
                "volume=sales", "month_sale=sales", "commission", "plat_type=plat", "cate_id=plate");
        o.addProperty("coupon_price", money(finalPrice(g)));
        o.addProperty("discount", discount(g));
        return o;
    }

    /** TaobGoodsList / snatch GoodsList form. */
    static JsonObject taob(JsonObject g) {
        JsonObject o = pick(g, "goodsId=id", "title=name", "dtitle=short", "mainPic=image", "plat_type=plat",
                "originalPrice=price", "couponPrice=coupon", "monthSales=sales", "userCommission=commission");
        o.addProperty("actualPrice", money(finalPrice(g)));
        o.addProperty("dailiCommission", money(num(g, "commission") * 1.2));
        o.addProperty("colonelCommission", money(num(g, "commission") * 1.5));
        return o;
    }

    /** BBOptimizationList form (self-run shop). */
    static JsonObject bb(JsonObject g) {
        JsonObject o = pick(g, "id", "goods_name=name", "main_img=image", "price", "volume=sales", "zy_type");
        o.addProperty("coupon_price", money(finalPrice(g)));
        return o;
    }
}
