// Answers of the screens that the home tab's entries open beyond the platform channels' lists: the
// billboard (NewBannerActivity), the brands (NewBrandActivity, NewBrandFragment, CategoryActivity),
// the channels' icon lists (NewJDTopDetailActivity, NewPDDTopDetailActivity, NewWPHTopDetailActivity),
// Vipshop's "guess you like", the activity, take-away, subsidy and Vipshop pages' links, the market
// screen and tab (MarketActivity, NewMarketFrament) and the flash-sale zone's clock and hours
// (QianggouActivity). Goods come from goods.json, the rest from stubs/server/data/home-more.json.
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

class HomeMoreApis extends Data {
    static void register(Map<String, Function<Map<String, String>, String>> apis) {
        apis.put("newHomePage/billboard", HomeMoreApis::billboard);
        apis.put("brand/newGetGoodsCate", f -> ok(more().get("brand_cates")));
        apis.put("brand/newGetBrandCopy", HomeMoreApis::brandCopy);
        apis.put("brand/newGetBrandDetial", f -> {
            List<JsonObject> brand = brands(eq("id", f.getOrDefault("id", "")));
            return brand.isEmpty() ? fail(400, "品牌不存在")
                    : ok(HomeApis.goods(page(ChannelApis.byIds(brand.get(0).getAsJsonArray("goods")), f, "size", 10), HomeApis::goodInfo));
        });
        apis.put("newHomePage/JdQueryGoods", HomeMoreApis::jdElite);
        apis.put("newHomePage/PddTimelyList", f -> ok(HomeApis.goods(page(bySales("拼多多"), f, "pageSize", 20), HomeMoreApis::pdd)));
        apis.put("newHomePage/commissionChoice", f -> {
            List<JsonObject> vph = bySales("唯品会");
            if (f.getOrDefault("channelType", "").equals("0")) vph.sort(byNum("commission").reversed());
            return ok(HomeApis.goods(page(vph, f, "pageSize", 20), ChannelApis::vph));
        });
        apis.put("newHomePage/VphguessLikeGoods", f -> ok(HomeApis.goods(page(bySales("唯品会"), f, "size", 10), HomeApis::goodInfo)));
        apis.put("home/get_wx_activity", f -> UserApis.signedIn(u -> ok(GSON.toJsonTree(url("wx_activity") + "?type=" + f.getOrDefault("type", "")))).apply(f));
        apis.put("home/get_eleme_url", UserApis.signedIn(u -> ok(GSON.toJsonTree(url("eleme") + "?user_id=" + str(u, "user_id")))));
        apis.put("home/get_meituan_url", f -> where("users", eq("user_id", f.getOrDefault("user_id", ""))).isEmpty() ? fail(0, "用户不存在")
                : ok(GSON.toJsonTree(url("meituan") + "?user_id=" + f.get("user_id") + "&type=" + f.getOrDefault("type", ""))));
        apis.put("newHomePage/PddBillionSubsidies", UserApis.signedIn(u -> ok(link(url("pdd_billion")))));
        apis.put("newHomePage/activitPage", f -> UserApis.signedIn(u -> ok(link(url("vph_activity") + "?type=" + f.getOrDefault("type", "")))).apply(f));
        apis.put("home/marketing", f -> {
            List<JsonObject> on = new ArrayList<>();
            for (JsonElement e : more().getAsJsonArray("marketing")) {
                if (num(e.getAsJsonObject(), "enabled") == 1) on.add(e.getAsJsonObject());
            }
            on.sort(byNum("sort"));
            return ok(array(on));
        });
        apis.put("goodsPromote/get_time", f -> ok(GSON.toJsonTree(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))));
        apis.put("goodsPromote/get_qg_time", f -> {
            JsonObject o = more().getAsJsonObject("qg_hours").deepCopy();
            o.addProperty("code", 1);
            o.addProperty("msg", "success");
            return o.toString();
        });
    }

    static JsonObject more() {
        return file("home-more").getAsJsonObject();
    }

    static String url(String name) {
        return str(more().getAsJsonObject("urls"), name);
    }

    /** The {"url":...} form (WPHUrlBean) of the pages the app opens with the user added. */
    static JsonObject link(String url) {
        JsonObject o = new JsonObject();
        o.addProperty("url", url);
        return o;
    }

    /** The goods of platform plat, best sellers first. */
    static List<JsonObject> bySales(String plat) {
        List<JsonObject> list = where("goods", eq("plat", plat));
        list.sort(byNum("sales").reversed());
        return list;
    }

    /** A page of the goods but Suning's (the screen passes no supplier code) in the order of rankType (2 sales, 3 commission, 4 coupon, 7 price, from the data); another rankType answers 400. */
    static String billboard(Map<String, String> f) {
        String key = str(more().getAsJsonObject("billboard_orders"), f.getOrDefault("rankType", ""));
        if (key.isEmpty()) return fail(400, "榜单不存在");
        List<JsonObject> list = where("goods", HomeApis::withoutSupplier);
        list.sort(byNum(key).reversed());
        return ok(HomeApis.goods(page(list, f, "pageSize", 10), HomeApis::goodInfo));
    }

    static List<JsonObject> brands(Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : more().getAsJsonArray("brands")) {
            if (test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /**
     * The brands of category cate_id (all for "" or "0"): {"brand":[every brand],"goods":[a page of brands, each
     * with its goods as "list"]}.
     */
    static String brandCopy(Map<String, String> f) {
        String cate = f.getOrDefault("cate_id", "");
        List<JsonObject> brands = brands(b -> cate.isEmpty() || cate.equals("0") || str(b, "cate").equals(cate));
        JsonArray row = new JsonArray(), goods = new JsonArray();
        brands.forEach(b -> row.add(pick(b, "id", "name", "logo")));
        for (JsonObject b : page(brands, f, "size", 10)) {
            JsonObject o = pick(b, "id", "name", "logo");
            o.add("list", HomeApis.goods(ChannelApis.byIds(b.getAsJsonArray("goods")), HomeApis::goodInfo));
            goods.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("brand", row);
        data.add("goods", goods);
        return ok(data);
    }

    /** A page of the JD goods of the list eliteId; an unknown list answers 400. */
    static String jdElite(Map<String, String> f) {
        for (JsonElement e : more().getAsJsonArray("jd_elites")) {
            if (str(e.getAsJsonObject(), "eliteId").equals(f.getOrDefault("eliteId", ""))) {
                return ok(HomeApis.goods(page(ChannelApis.byIds(e.getAsJsonObject().getAsJsonArray("goods")), f, "pageSize", 10), HomeApis::goodInfo));
            }
        }
        return fail(400, "榜单不存在");
    }

    /** NewHotBean.PDDList form. */
    static JsonObject pdd(JsonObject g) {
        JsonObject o = pick(g, "goodsId=id", "goods_name=name", "main_image=image", "price", "coupon_amount=coupon", "month_sale=sales",
                "commission", "plat_type=plat");
        o.addProperty("coupon_price", HomeApis.money(HomeApis.finalPrice(g)));
        o.addProperty("commission_sj", HomeApis.money(num(g, "commission") * 1.5));
        o.addProperty("commission_daili", HomeApis.money(num(g, "commission") * 1.2));
        return o;
    }
}
