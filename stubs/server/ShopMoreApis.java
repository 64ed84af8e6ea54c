// Answers of the rest of the app's own shop: a shop's goods to add to an order for free delivery
// (goodsPool), the favourite shop goods (Zysc/*Collect), the user's parcel tracking, coupons (those
// taken on the goods page) and red envelopes (shop-more.json's "reds"), cancelling an unpaid order,
// confirming a shipped one's receipt and returning received goods. Orders seeded in shop-more.json
// join ShopApis' orders; state changes live there in memory.
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;

class ShopMoreApis extends Data {
    static final Map<String, Set<String>> COLLECTS = new HashMap<>();

    static void register(Map<String, Function<Map<String, String>, String>> apis) {
        synchronized (ShopApis.ORDERS) {
            more().getAsJsonArray("orders").forEach(o -> ShopApis.ORDERS.add(o.getAsJsonObject().deepCopy()));
        }
        apis.put("Zysc/listCollect", f -> ShopApis.shopUser(f, u -> {
            List<JsonObject> rows = new ArrayList<>();
            for (String id : collects(u)) {
                JsonObject row = ShopApis.bbGoods(ShopApis.goods(id), ShopApis.spec(id));
                row.addProperty("goods_id", id);
                rows.add(row);
            }
            return ShopApis.status(1, "success", "data", array(page(rows, f, "size", 10))).toString();
        }));
        apis.put("Zysc/addCollect", f -> ShopApis.shopUser(f, u -> ShopApis.spec(f.get("goods_id")) == null
                ? ShopApis.status(0, "商品不存在或已下架").toString() : collects(u).add(f.get("goods_id"))
                ? ShopApis.status(1, "收藏成功").toString() : ShopApis.status(0, "您已收藏过该商品").toString()));
        apis.put("Zysc/delCollect", f -> ShopApis.shopUser(f, u -> {
            List<String> ids = Arrays.asList(f.getOrDefault("goods_id", "").split(","));
            return collects(u).removeAll(ids) ? ShopApis.status(1, "取消成功").toString() : ShopApis.status(0, "没有该收藏").toString();
        }));
        apis.put("Zysc/couponCateNew", f -> {
            Map<String, JsonObject> cates = new LinkedHashMap<>(), kinds = new LinkedHashMap<>();
            for (JsonElement e : file("shop").getAsJsonObject().getAsJsonArray("coupons")) {
                JsonObject c = e.getAsJsonObject();
                cates.computeIfAbsent(str(c, "name"), n -> pick(c, "cate_id=id", "cate_name=name"));
                kinds.computeIfAbsent(str(c, "zy_type"), k -> pick(c, "zy_type", "zy_name"));
            }
            JsonObject d = new JsonObject();
            d.add("category", array(new ArrayList<>(cates.values())));
            d.add("type", array(new ArrayList<>(kinds.values())));
            return ShopApis.status(1, "success", "data", d).toString();
        });
        apis.put("Zysc/couponIndexNew", ShopMoreApis::couponList);
        // The user's red envelopes to use; sort 1 the latest received first, 2 the largest first.
        apis.put("Zysc/redIndex", f -> ShopApis.shopUser(f, u -> {
            List<JsonObject> rows = reds(u, "0");
            if ("1".equals(f.get("sort"))) rows.sort(Comparator.comparing((JsonObject r) -> str(r, "send_start_time")).reversed());
            if ("2".equals(f.get("sort"))) rows.sort(byNum("money").reversed());
            return ShopApis.status(1, "success", "data", array(page(rows, f, "size", 10))).toString();
        }));
        apis.put("Zysc/goodsPool", f -> {
            List<JsonObject> pool = where("goods", g -> ShopApis.spec(str(g, "id")) != null
                    && str(ShopApis.spec(str(g, "id")), "shop").equals(f.getOrDefault("zy_shop_id", ""))
                    && (f.getOrDefault("zy_type", "").isEmpty() || str(g, "zy_type").equals(f.get("zy_type"))));
            JsonArray rows = new JsonArray();
            page(pool, f, "size", 10).forEach(g -> rows.add(HomeApis.bb(g)));
            JsonObject d = new JsonObject();
            d.add("pool_goods", rows);
            return ShopApis.status(1, "success", "data", d).toString();
        });
        apis.put("order/getExpressCode", f -> {
            for (JsonElement e : more().getAsJsonArray("express")) {
                if (str(e.getAsJsonObject(), "name").equals(f.get("name"))) return ok(e);
            }
            return fail(0, "暂不支持该快递公司");
        });
        // The tracks of the order sent with that carrier and bill, newest first; the phone must be the consignee's.
        apis.put("order/orderInquiry", f -> UserApis.signedIn(u -> {
            for (JsonObject o : ShopApis.userOrders(u, o -> str(o, "express_number").equals(f.getOrDefault("express_bill", "")))) {
                String code = "";
                for (JsonElement e : more().getAsJsonArray("express")) {
                    if (str(e.getAsJsonObject(), "name").equals(str(o, "express"))) code = str(e.getAsJsonObject(), "code");
                }
                if (!code.equals(f.get("express")) || !str(o.getAsJsonObject("address"), "mobile").equals(f.get("phone"))) break;
                List<JsonObject> tracks = new ArrayList<>();
                o.getAsJsonArray("tracks").forEach(t -> tracks.add(0, t.getAsJsonObject()));
                return ok(array(tracks));
            }
            return fail(0, "查询无结果，请检查单号和快递公司");
        }).apply(f));
        apis.put("order/queryrefundAmount", refund((o, l) -> {
            JsonObject d = new JsonObject();
            d.addProperty("order_amount", ShopApis.cash(str(l, "goods_id")) * l.get("num").getAsInt());
            d.addProperty("integral", Integer.parseInt(ShopApis.integral(ShopApis.spec(str(l, "goods_id")))) * l.get("num").getAsInt());
            return ok(d);
        }));
        apis.put("order/bibiOrderRefund", f -> refund((o, l) -> {
            if (!str(o, "state").equals("received")) return fail(0, "该订单暂不能申请退货");
            JsonObject r = pick(o, "order_sn", "addtime=add_time");
            for (String k : new String[]{"reason", "refund_desc", "refund_img"}) r.addProperty(k, f.getOrDefault(k, ""));
            r.addProperty("updatatime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            r.addProperty("state", "1");
            o.add("refund", r);
            o.addProperty("state", "refunding");
            return answer(200, "退货申请已提交", null);
        }).apply(f));
        // The order's return, with the shop's address the goods go back to.
        apis.put("order/queryAfterSales", f -> UserApis.signedIn(u -> {
            JsonObject o = ShopApis.order(u, f.get("order_id"));
            if (o == null || !o.has("refund")) return fail(0, "该订单没有退货记录");
            JsonObject r = o.getAsJsonObject("refund").deepCopy(), shop = ShopApis.shop(str(o, "shop"));
            for (String k : new String[]{"consignee", "phone", "address"}) r.addProperty(k, str(shop, "return_" + k));
            return ok(r);
        }).apply(f));
        apis.put("order/cancelUnpaidOrder", f -> UserApis.signedIn(u -> {
            JsonObject o = ShopApis.order(u, f.get("order_id"));
            if (o == null || !str(o, "state").equals("unpaid")) return fail(0, "订单不可取消");
            // Only goods paid partly with points are listed.
            JsonArray rows = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("lines")) {
                JsonObject l = e.getAsJsonObject(), s = ShopApis.spec(str(l, "goods_id")), row = new JsonObject();
                if (ShopApis.integral(s).equals("0")) continue;
                row.addProperty("name", str(ShopApis.goods(str(l, "goods_id")), "name"));
                row.addProperty("integral", ShopApis.integral(s));
                row.addProperty("goods_price", HomeApis.money(ShopApis.cash(str(l, "goods_id"))));
                rows.add(row);
            }
            return ok(rows);
        }).apply(f));
        apis.put("order/cancel_order", f -> move(f, "unpaid", "cancelled", null));
        apis.put("order/get_zysc_confirm_order", f -> move(f, "shipped", "received", "confirm_time"));
    }

    /** The user's coupons of the chosen category (cate_name) and shop kind (zy_type), in the chosen order. */
    static String couponList(Map<String, String> f) {
        return ShopApis.shopUser(f, u -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : file("shop").getAsJsonObject().getAsJsonArray("coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (!ShopApis.taken(u).contains(str(c, "id"))) continue;
                if (!f.getOrDefault("cate_id", "").isEmpty() && !str(c, "name").equals(f.get("cate_name"))) continue;
                if (!f.getOrDefault("zy_type", "").isEmpty() && !str(c, "zy_type").equals(f.get("zy_type"))) continue;
                rows.add(ShopApis.couponRow(c));
            }
            switch (f.getOrDefault("sort", "")) {
                case "2": rows.sort(byNum("money").reversed()); break;
                case "3": rows.sort(Comparator.comparingDouble((JsonObject c) -> num(c, "money") / Math.max(1, num(c, "condition"))).reversed()); break;
                case "4": rows.sort(Comparator.comparing((JsonObject c) -> str(c, "send_end_time"))); break;
                default: break;
            }
            return ShopApis.status(1, "success", "data", array(page(rows, f, "size", 10))).toString();
        });
    }

    /** The user's favourite shop goods, in the order they were added. */
    static Set<String> collects(JsonObject u) {
        synchronized (COLLECTS) {
            return COLLECTS.computeIfAbsent(str(u, "user_id"), id -> {
                Set<String> ids = Collections.synchronizedSet(new LinkedHashSet<>());
                JsonArray seed = more().getAsJsonObject("collects").getAsJsonArray(id);
                if (seed != null) seed.forEach(g -> ids.add(g.getAsString()));
                return ids;
            });
        }
    }

    /** Answers about the goods line (goods_id, spec_key) of the user's order. */
    static Function<Map<String, String>, String> refund(BiFunction<JsonObject, JsonObject, String> answer) {
        return f -> UserApis.signedIn(u -> {
            synchronized (ShopApis.ORDERS) {
                JsonObject o = ShopApis.order(u, f.get("order_id"));
                for (JsonElement l : o == null ? new JsonArray() : o.getAsJsonArray("lines")) {
                    JsonObject line = l.getAsJsonObject();
                    if (str(line, "goods_id").equals(f.get("goods_id")) && str(line, "spec_key").equals(f.get("spec_key"))) return answer.apply(o, line);
                }
                return fail(0, "订单中没有该商品");
            }
        }).apply(f);
    }

    /** The user's red envelopes: state "0" to use, "1" used, "2" expired unused. */
    static List<JsonObject> reds(JsonObject u, String state) {
        String today = LocalDate.now().toString();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : more().getAsJsonArray("reds")) {
            JsonObject r = e.getAsJsonObject();
            String is = str(r, "used").equals("1") ? "1" : str(r, "send_end_time").compareTo(today) < 0 ? "2" : "0";
            if (str(r, "user_id").equals(str(u, "user_id")) && is.equals(state)) out.add(r);
        }
        return out;
    }

    static JsonObject more() {
        return file("shop-more").getAsJsonObject();
    }

    /** Moves the user's order from one state to the next, stamping the time field if given. */
    static String move(Map<String, String> f, String from, String to, String stamp) {
        return UserApis.signedIn(u -> {
            synchronized (ShopApis.ORDERS) {
                JsonObject o = ShopApis.order(u, f.get("order_id"));
                if (o == null) return fail(0, "订单不存在");
                if (!str(o, "state").equals(from)) return fail(0, "订单状态已改变，请刷新");
                o.addProperty("state", to);
                if (stamp != null) o.addProperty(stamp, LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                return answer(200, "操作成功", null);
            }
        }).apply(f);
    }
}
