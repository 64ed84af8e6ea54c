// More of the member's own pages: the order sync (DoubtActivity, BindActivity's 订单同步) that
// finds platform orders by their number in platform-orders.json and gives the unsynced
// ones to the user, the shipping application of a shop order (RoleActivity: each costs
// "shipping_integral" of the user's points, once per order, the order read through ShopApis), and
// the goods of 猜你喜欢 (home/guessYouLike: goods.json's goods, best sellers first).
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

class MineMoreApis extends Data {
    /** The shop orders whose shipping has been applied for. */
    static final Set<String> APPLIED = ConcurrentHashMap.newKeySet();

    static void register(Map<String, Function<Map<String, String>, String>> apis) {
        apis.put("order/find_order", f -> UserApis.signedIn(u -> findOrder(u, f.getOrDefault("trade_id", "").trim())).apply(f));
        apis.put("order/apply_zysc_order_task", f -> UserApis.signedIn(u -> withOrder(u, f, o -> {
            JsonObject task = new JsonObject();
            task.addProperty("id", 1);
            task.addProperty("name", "申请发货");
            task.addProperty("type", 1);
            task.addProperty("num", cost());
            task.addProperty("count_user", MemberApis.points(u));
            JsonArray list = new JsonArray();
            list.add(task);
            return ok(list);
        })).apply(f));
        apis.put("order/apply_zysc_order_shipping", f -> UserApis.signedIn(u -> withOrder(u, f, o -> {
            synchronized (APPLIED) {
                if (APPLIED.contains(str(o, "order_id"))) return fail(0, "已申请发货");
                if (MemberApis.points(u) < cost()) return fail(0, "积分不足");
                MemberApis.addPoints(u, -cost(), "申请发货", "订单" + str(o, "order_sn"));
                APPLIED.add(str(o, "order_id"));
            }
            return AccountApis.said(200, "申请成功");
        })).apply(f));
        apis.put("home/guessYouLike", f -> {
            List<JsonObject> list = where("goods", g -> true);
            list.sort(byNum("sales").reversed());
            return ok(HomeApis.goods(page(list, f, "size", 10), HomeApis::goodInfo));
        });
    }

    static int cost() {
        return MineApis.mine().get("shipping_integral").getAsInt();
    }

    static String withOrder(JsonObject u, Map<String, String> f, Function<JsonObject, String> answer) {
        JsonObject o = ShopApis.order(u, f.getOrDefault("order_id", ""));
        return o == null ? fail(0, "订单不存在") : answer.apply(o);
    }

    /** The platform orders of that number; those nobody has synced yet become the user's. */
    static String findOrder(JsonObject u, String tradeId) {
        List<JsonObject> found = where("platform-orders", eq("trade_id", tradeId));
        if (tradeId.isEmpty() || found.isEmpty()) return fail(0, "未找到该订单，请核对订单号");
        JsonArray out = new JsonArray();
        for (JsonObject o : found) {
            synchronized (o) {
                if (str(o, "user_id").isEmpty()) o.add("user_id", u.get("user_id"));
                if (!str(o, "user_id").equals(str(u, "user_id"))) return fail(0, "该订单已被其他用户同步");
            }
            JsonObject row = pick(o, "trade_id", "order_type", "item_title", "item_img", "alipay_total_price", "pub_share_pre_fee", "tk_status", "order_create_time");
            row.addProperty("level_id", OrderApis.level(u));
            out.add(row);
        }
        return answer(200, "同步成功", out);
    }
}
