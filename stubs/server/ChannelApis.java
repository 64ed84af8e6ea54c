// Answers of the shopping-platform channel screens opened from the home tab's icons: Suning
// (NewSNYGActivity), Taobao's icons (NewTBActivity), JD, Pinduoduo and Vipshop (NewJDActivity,
// NewPDDActivity, NewWPHActivity with their category tabs), the 9.9 / high-commission plates
// (New99HeightActivity), the channels' banners and
// the headlines list (HeadlineActivity; the home ticker's get_headlines without page stays HomeApis').
// Which goods.json records each channel and category holds comes from stubs/server/data/channels.json.
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class ChannelApis extends Data {
    static void register(Map<String, Function<Map<String, String>, String>> apis) {
        apis.put("newHomePage/getSuNingGoods", f -> ok(HomeApis.goods(page(byIds(channels().getAsJsonArray("suning")), f, "pageSize", 10), ChannelApis::suning)));
        apis.put("newHomePage/JdCommodityClassification", f -> ok(list("jd_cates", null, "id", "name")));
        apis.put("newHomePage/JdIcon", f -> ok(list("jd_icons", null, "id", "name", "icon")));
        apis.put("newHomePage/RotationChart", f -> ok(list("banners", f.getOrDefault("type", ""), "name", "picture", "url")));
        apis.put("newHomePage/JdGoodsList", f -> cateGoods("jd_cates", f.getOrDefault("cid1", ""), f));
        apis.put("newHomePage/TbIcon", f -> ok(list("tb_icons", null, "id", "cate_id", "name", "icon")));
        apis.put("newHomePage/Pddcats", f -> ok(list("pdd_cates", null, "id", "name")));
        apis.put("newHomePage/PddIcon", f -> ok(list("pdd_icons", null, "id", "name", "icon")));
        apis.put("newHomePage/PddSearchGoods", f -> cateGoods("pdd_cates", f.getOrDefault("cat_id", ""), f));
        apis.put("newHomePage/VphCommodityClassification", f -> ok(list("vph_cates", null, "id", "name")));
        apis.put("newHomePage/VphIcon", f -> ok(list("vph_icons", null, "id", "name", "icon")));
        apis.put("newHomePage/VphQuery", ChannelApis::vphGoods);
        apis.put("newHomePage/freeShipping", f -> ok(HomeApis.goods(page(where("goods", g -> HomeApis.withoutSupplier(g) && HomeApis.finalPrice(g) <= 9.9), f, "pageSize", 10), HomeApis::goodInfo)));
        apis.put("newHomePage/highCommission", f -> {
            List<JsonObject> all = where("goods", HomeApis::withoutSupplier);
            all.sort(byNum("commission").reversed());
            return ok(HomeApis.goods(page(all, f, "pageSize", 10), HomeApis::goodInfo));
        });
        Function<Map<String, String>, String> ticker = apis.get("home/get_headlines");
        apis.put("home/get_headlines", f -> f.containsKey("page") ? headlines(f) : ticker.apply(f));
    }

    static JsonObject channels() {
        return file("channels").getAsJsonObject();
    }

    /** The records of channels.json's array key (only those of the given type when type is not null), cut to fields. */
    static JsonArray list(String key, String type, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonElement e : channels().getAsJsonArray(key)) {
            if (type == null || str(e.getAsJsonObject(), "type").equals(type)) out.add(pick(e.getAsJsonObject(), fields));
        }
        return out;
    }

    static List<JsonObject> byIds(JsonArray ids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : ids) out.addAll(where("goods", eq("id", id.getAsString())));
        return out;
    }

    /** A page of the goods of category id among channels.json's cates; an unknown category answers code 400. */
    static String cateGoods(String cates, String id, Map<String, String> f) {
        for (JsonElement e : channels().getAsJsonArray(cates)) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "id").equals(id)) {
                return ok(HomeApis.goods(page(byIds(c.getAsJsonArray("goods")), f, "pageSize", 10), HomeApis::goodInfo));
            }
        }
        return fail(400, "分类不存在");
    }

    /** Vipshop goods of the category named name: {"total":n,"goodsInfoList":[a page of 20]}; an unknown name answers code 400. */
    static String vphGoods(Map<String, String> f) {
        for (JsonElement e : channels().getAsJsonArray("vph_cates")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "name").equals(f.getOrDefault("name", ""))) {
                List<JsonObject> all = byIds(c.getAsJsonArray("goods"));
                JsonObject data = new JsonObject();
                data.addProperty("total", all.size());
                data.add("goodsInfoList", HomeApis.goods(page(all, f, "pageSize", 20), ChannelApis::vph));
                return ok(data);
            }
        }
        return fail(400, "分类不存在");
    }

    /** Vipshop goods form (WPHBean.GoodsInfoList): the vip price after the coupon and its discount. */
    static JsonObject vph(JsonObject g) {
        JsonObject o = pick(g, "goodsId=id", "goodsName=name", "goodsMainPicture=image", "marketPrice=price", "commission", "userCommission=commission");
        o.addProperty("vipPrice", HomeApis.money(HomeApis.finalPrice(g)));
        o.addProperty("discount", HomeApis.discount(g));
        return o;
    }

    /** HeadlineActivity's paged form (sent with page): {"code":1,"data":[...]}, 10 a page. */
    static String headlines(Map<String, String> f) {
        List<JsonObject> all = new ArrayList<>();
        channels().getAsJsonArray("headlines").forEach(e -> all.add(e.getAsJsonObject()));
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.add("data", array(page(all, f, "size", 10)));
        return o.toString();
    }

    /** GoodInfo form with the supplier code the Suning detail screen is opened with. */
    static JsonObject suning(JsonObject g) {
        JsonObject o = HomeApis.goodInfo(g);
        o.addProperty("supplierCode", "sn-" + str(g, "id"));
        return o;
    }
}
