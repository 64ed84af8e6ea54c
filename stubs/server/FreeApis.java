// Answers of the free-order ("免单") pages and the invite page: the new-user free goods and the
// eligibility check (NewMianDActivity), the free-order zone's goods by tab and its banner
// (MiandanActivity), the user's free orders (ForderActivity, DetailsActivity) and the invite posters (InviteFriendActivity);
// and the other promotion zones' goods and banners (QianggouActivity, RexiaoActivity, DaejuanActivity,
// GaoyongActivity). Data comes from stubs/server/data/free.json (the zones' goods are goods.json records);
// order receipts stay in memory.
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class FreeApis extends Data {
    static void register(Map<String, Function<Map<String, String>, String>> apis) {
        apis.put("home/new_free_activity", f -> ok(free().get("new_free_goods")));
        apis.put("home/judge_new_free", FreeApis::judge);
        apis.put("goodsPromote/get_goods_list", FreeApis::zoneGoods);
        apis.put("home/get_plat_position", FreeApis::positions);
        apis.put("user/getInvitePic", UserApis.signedIn(FreeApis::posters));
        apis.put("goodsPromote/get_order_list", f -> UserApis.signedIn(u -> orders(u, f)).apply(f));
        apis.put("goodsPromote/get_order_detail", f -> UserApis.signedIn(u -> order(u, f) == null ? fail(0, "订单不存在")
                : ok(pick(order(u, f), "order_id", "invoice_no"))).apply(f));
        apis.put("goodsPromote/delivery_order", f -> UserApis.signedIn(u -> deliver(u, f)).apply(f));
    }

    static JsonObject free() {
        return file("free").getAsJsonObject();
    }

    /** The new-user free goods id as a Taobao goods record (its subsidy as its price), or none. */
    static List<JsonObject> newFreeGoods(String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : free().getAsJsonArray("new_free_goods")) {
            if (!str(e.getAsJsonObject(), "goods_id").equals(id)) continue;
            JsonObject g = pick(e.getAsJsonObject(), "id=goods_id", "name=goods_name", "short=goods_name", "image=goods_image", "price=coupon_price");
            g.addProperty("plat", "淘宝");
            out.add(g);
        }
        return out;
    }

    /** 200 while the user has not had the new-user free order, 400 once it is taken. */
    static String judge(Map<String, String> f) {
        String id = f.getOrDefault("user_id", "");
        if (where("users", eq("user_id", id)).isEmpty()) return fail(0, "用户不存在");
        for (JsonElement e : free().getAsJsonArray("new_free_used")) {
            if (e.getAsString().equals(id)) return fail(400, "您已享受过新人免单");
        }
        return ok(new JsonArray());
    }

    /**
     * One page ("size") of a zone's goods by type_id: the free-order zone (1) by its tab (md_status 1 star
     * members, 2 sharing); the flash-sale (2), hot (3), big-coupon (4) and high-commission (5) zones' goods,
     * begun within start_time..end_time (times of day) when sent, sorted by sort (1 sales, 2 price;
     * price_sort 2 ascending, else descending).
     */
    static String zoneGoods(Map<String, String> f) {
        String type = f.getOrDefault("type_id", ""), from = f.getOrDefault("start_time", ""), to = f.getOrDefault("end_time", "");
        List<JsonObject> goods = new ArrayList<>();
        if (type.equals("1")) {
            for (JsonElement e : free().getAsJsonArray("md_goods")) {
                if (str(e.getAsJsonObject(), "md_status").equals(f.getOrDefault("md_status", ""))) goods.add(e.getAsJsonObject());
            }
            return ok(array(page(goods, f, "size", 10)));
        }
        for (JsonElement e : free().getAsJsonArray("zone_goods")) {
            JsonObject z = e.getAsJsonObject();
            String begins = str(z, "qg_start_time").length() > 11 ? str(z, "qg_start_time").substring(11) : "";
            if (!str(z, "type_id").equals(type) || !from.isEmpty() && (begins.compareTo(from) < 0 || begins.compareTo(to) >= 0)) continue;
            for (JsonObject g : where("goods", eq("id", str(z, "goods")))) {
                JsonObject o = HomeApis.goodInfo(g);
                o.add("goods_main_name", g.get("short"));
                pick(z, "qg_start_time", "qg_end_time", "coupon_total", "coupon_surplus").entrySet().forEach(field -> o.add(field.getKey(), field.getValue()));
                goods.add(o);
            }
        }
        Comparator<JsonObject> order = null;
        switch (f.getOrDefault("sort", "0")) {
            case "1": order = byNum("volume"); break;
            case "2": order = byNum("coupon_price"); break;
            default: break;
        }
        if (order != null) goods.sort("2".equals(f.get("price_sort")) ? order : order.reversed());
        return ok(array(page(goods, f, "size", 10)));
    }

    /** The banners of zone plat_type: the free-order zone's (1) as a list, another zone's one banner; none answers 400. */
    static String positions(Map<String, String> f) {
        String type = f.getOrDefault("plat_type", "");
        List<JsonObject> banners = new ArrayList<>();
        for (JsonElement e : free().getAsJsonArray("plat_banners")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "plat_type").equals(type)) banners.add(pick(b, "ad_code", "ad_link", "ad_name", "media_type", "type_id", "cate_id", "goods_id", "target"));
        }
        if (type.equals("1")) return ok(array(banners));
        return banners.isEmpty() ? fail(400, "广告位不存在") : ok(banners.get(0));
    }

    /** The user's free orders of one shipping_status (0 all, 1 taken, 2 shipped, 3 received), 10 a page. */
    static String orders(JsonObject u, Map<String, String> f) {
        String status = f.getOrDefault("shipping_status", "0");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : free().getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "user_id").equals(str(u, "user_id")) && (status.equals("0") || str(o, "shipping_status").equals(status))) mine.add(o);
        }
        return ok(array(page(mine, f, "size", 10)));
    }

    static JsonObject order(JsonObject u, Map<String, String> f) {
        for (JsonElement e : free().getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "user_id").equals(str(u, "user_id")) && str(o, "order_id").equals(f.getOrDefault("order_id", ""))) return o;
        }
        return null;
    }

    /** Receipt of a shipped order (status 2) makes it received (3). */
    static String deliver(JsonObject u, Map<String, String> f) {
        JsonObject o = order(u, f);
        if (o == null) return fail(0, "订单不存在");
        synchronized (o) {
            if (num(o, "shipping_status") != 2) return fail(0, "该订单不能确认收货");
            o.addProperty("shipping_status", 3);
        }
        return fail(200, "确认收货成功");
    }

    /** One poster per background image, each carrying the user's invite code. */
    static String posters(JsonObject u) {
        JsonArray data = new JsonArray();
        for (JsonElement e : free().getAsJsonArray("posters")) {
            JsonObject p = new JsonObject();
            p.addProperty("invitecode", str(u, "user_code"));
            p.addProperty("imageurl", "https://www.app-host.example" + e.getAsString());
            data.add(p);
        }
        return ok(data);
    }
}
