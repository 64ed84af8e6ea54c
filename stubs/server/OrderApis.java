// Answers about the shop and the orders that the other handlers do not give: a shop category's
// goods (BBOptimizationListActivity), the used and expired coupons and red envelopes (the history
// screens), a return's next steps (the carriers to send the goods back with, sending them,
// cancelling the return), the uploads of a return's photos and of the avatar (multipart bodies,
// read by StubServer.parseForm; the file itself is not kept, only the path it would have), and
// the platform orders (ElectricityAllOrderActivity) of the user and of the user's team, kept in
// stubs/server/data/platform-orders.json.
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;

class OrderApis extends Data {
    static int nextUpload = 1;

    static void register(Map<String, Function<Map<String, String>, String>> apis) {
        apis.put("zysc/getCateGoods", OrderApis::cateGoods);
        apis.put("Zysc/couponHistory", f -> ShopApis.shopUser(f, u ->
                ShopApis.status(1, "success", "data", array(page(couponHistory(u, f.getOrDefault("type", "1")), f, "size", 10))).toString()));
        // type 1 the used red envelopes, 2 the expired ones.
        apis.put("Zysc/redHistory", f -> ShopApis.shopUser(f, u -> ShopApis.status(1, "success", "data",
                array(page(ShopMoreApis.reds(u, "1".equals(f.get("type")) ? "1" : "2"), f, "size", 10))).toString()));
        apis.put("order/queryExpress", UserApis.signedIn(u -> {
            JsonArray out = new JsonArray();
            ShopMoreApis.more().getAsJsonArray("express").forEach(e -> out.add(pick(e.getAsJsonObject(), "name")));
            return ok(out);
        }));
        // The goods of a return the shop agreed to (state 2) are sent back: state 3.
        apis.put("order/bibiDeliveryGood", f -> returning(f, List.of("2"), (o, r) -> {
            if (f.getOrDefault("express", "").isEmpty() || f.getOrDefault("express_bill", "").trim().isEmpty()) return fail(0, "请填写快递信息");
            r.addProperty("express", f.get("express"));
            r.addProperty("express_bill", f.get("express_bill").trim());
            r.addProperty("state", "3");
            return answer(200, "发货成功", null);
        }));
        // A return not yet sent back is cancelled: the order is a received one again.
        apis.put("order/bibiCancelOrderRefund", f -> returning(f, List.of("1", "2"), (o, r) -> {
            o.remove("refund");
            o.addProperty("state", "received");
            return answer(200, "已取消退货", null);
        }));
        apis.put("order/change_head_pic", f -> UserApis.signedIn(u -> {
            if (!f.containsKey("head_pic")) return fail(0, "请选择图片");
            JsonObject d = new JsonObject();
            d.addProperty("head_pic", upload(u, f.get("head_pic")));
            return ok(d);
        }).apply(f));
        apis.put("user/change_head_pic", f -> UserApis.signedIn(u -> {
            if (!f.containsKey("head_pic")) return fail(0, "请选择图片");
            u.addProperty("head_pic", upload(u, f.get("head_pic")));
            return ok(new JsonPrimitive(str(u, "head_pic")));
        }).apply(f));
        apis.put("order/get_order_list", f -> platformOrders(f, false));
        apis.put("order/get_team_order", f -> platformOrders(f, true));
    }

    /** A page of the goods of category cate_id that the shop holds; sort 销量 by sales, 价格 by price, rising unless sort_sc is desc. */
    static String cateGoods(Map<String, String> f) {
        List<JsonObject> list = where("goods", g -> ShopApis.spec(str(g, "id")) != null && str(g, "cid").equals(f.getOrDefault("cate_id", "")));
        Comparator<JsonObject> by = "销量".equals(f.get("sort")) ? byNum("sales") : "价格".equals(f.get("sort")) ? byNum("price") : null;
        if (by != null) list.sort("desc".equals(f.get("sort_sc")) ? by.reversed() : by);
        JsonObject data = new JsonObject();
        data.add("all_goods", HomeApis.goods(page(list, f, "size", 10), HomeApis::bb));
        return ok(data);
    }

    /** type 1: the coupons the user used, on orders (newest first) and before; 2: those that expired unused. */
    static List<JsonObject> couponHistory(JsonObject u, String type) {
        List<JsonObject> rows = new ArrayList<>();
        JsonArray coupons = file("shop").getAsJsonObject().getAsJsonArray("coupons");
        String today = LocalDate.now().toString();
        for (JsonObject o : ShopApis.userOrders(u, o -> type.equals("1"))) {
            for (JsonElement c : coupons) {
                if (List.of(str(o, "coupon_ids").split(",")).contains(str(c.getAsJsonObject(), "id"))) rows.add(ShopApis.couponRow(c.getAsJsonObject()));
            }
        }
        for (JsonElement c : coupons) {
            String id = str(c.getAsJsonObject(), "id");
            if (type.equals("2") && ShopApis.taken(u).contains(id) && str(c.getAsJsonObject(), "send_end_time").compareTo(today) < 0) rows.add(ShopApis.couponRow(c.getAsJsonObject()));
        }
        for (JsonElement e : ShopMoreApis.more().getAsJsonArray("coupon_history")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "user_id").equals(str(u, "user_id")) && str(c, "state").equals(type)) rows.add(ShopApis.couponRow(c));
        }
        return rows;
    }

    /** Answers about the return of the user's order, while the return is in one of the given states. */
    static String returning(Map<String, String> f, List<String> states, BiFunction<JsonObject, JsonObject, String> answer) {
        return UserApis.signedIn(u -> {
            synchronized (ShopApis.ORDERS) {
                JsonObject o = ShopApis.order(u, f.get("order_id"));
                if (o == null || !o.has("refund")) return fail(0, "该订单没有退货记录");
                JsonObject r = o.getAsJsonObject("refund");
                return states.contains(str(r, "state")) ? answer.apply(o, r) : fail(0, "退货状态已改变，请刷新");
            }
        }).apply(f);
    }

    /** The path an uploaded file is served under (any GET answers an image). */
    static synchronized String upload(JsonObject u, String fileName) {
        return "/public/upload/" + str(u, "user_id") + "/" + (nextUpload++) + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "");
    }

    /**
     * A page of the platform orders of order_type (淘宝, 拼多多, ...) in tk_status status (0 all, 12
     * to settle, 3 settled, 13 invalid), newest first: the user's own, or those of everyone under
     * the user in the team (mine.json), with the user's level_id (see level).
     */
    static String platformOrders(Map<String, String> f, boolean team) {
        List<JsonObject> users = where("users", eq("user_id", f.getOrDefault("user_id", "")));
        if (users.isEmpty()) return fail(0, "请先登录");
        String id = str(users.get(0), "user_id"), status = f.getOrDefault("status", "0");
        Set<String> buyers = new HashSet<>();
        if (team) {
            List<JsonObject> all = new ArrayList<>(MineApis.members(id));
            for (int i = 0; i < all.size(); i++) all.addAll(MineApis.members(str(all.get(i), "user_id")));
            all.forEach(m -> buyers.add(str(m, "user_id")));
        } else {
            buyers.add(id);
        }
        List<JsonObject> rows = where("platform-orders", o -> buyers.contains(str(o, "user_id"))
                && str(o, "order_type").equals(f.getOrDefault("order_type", "")) && (status.equals("0") || str(o, "tk_status").equals(status)));
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "order_create_time")).reversed());
        String level = String.valueOf(level(users.get(0)));
        JsonArray out = new JsonArray();
        for (JsonObject o : page(rows, f, "size", 10)) {
            JsonObject row = o.deepCopy();
            row.addProperty("level_id", level);
            out.add(row);
        }
        return ok(out);
    }

    /** The user's level_id on platform orders: 1 for a 团长 (mine.json's team), whose rows show the earnings, 0 for others, whose rows ask them to upgrade. */
    static int level(JsonObject u) {
        List<JsonObject> me = MineApis.in("team", eq("user_id", str(u, "user_id")));
        return !me.isEmpty() && str(me.get(0), "is_leader").equals("团长") ? 1 : 0;
    }
}
