// Answers of the rest of the app's own shop: the favourite shop goods (Zysc/listCollect) and
// cancelling an unpaid order or confirming a shipped one's receipt from the order detail. Orders
// seeded in shop-more.json join ShopApis' orders; state changes live there in memory.
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class ShopMoreApis extends Data {
    static void register(Map<String, Function<Map<String, String>, String>> apis) {
        synchronized (ShopApis.ORDERS) {
            more().getAsJsonArray("orders").forEach(o -> ShopApis.ORDERS.add(o.getAsJsonObject().deepCopy()));
        }
        apis.put("Zysc/listCollect", f -> ShopApis.shopUser(f, u -> {
            List<JsonObject> rows = new ArrayList<>();
            JsonArray ids = more().getAsJsonObject("collects").getAsJsonArray(str(u, "user_id"));
            if (ids != null) ids.forEach(id -> {
                JsonObject g = ShopApis.goods(id.getAsString()), s = ShopApis.spec(id.getAsString());
                if (g == null || s == null) return;
                JsonObject row = ShopApis.bbGoods(g, s);
                row.addProperty("goods_id", id.getAsString());
                rows.add(row);
            });
            return ShopApis.status(1, "success", "data", array(page(rows, f, "size", 10))).toString();
        }));
        apis.put("order/cancelUnpaidOrder", f -> UserApis.signedIn(u -> {
            JsonObject o = ShopApis.order(u, f.get("order_id"));
            if (o == null || !str(o, "state").equals("unpaid")) return fail(0, "订单不可取消");
            // Only goods paid partly with points are listed (they are returned); these orders use none.
            return ok(new JsonArray());
        }).apply(f));
        apis.put("order/cancel_order", f -> move(f, "unpaid", "cancelled", null));
        apis.put("order/get_zysc_confirm_order", f -> move(f, "shipped", "received", "confirm_time"));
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
                return ShopApis.message(200, "操作成功");
            }
        }).apply(f);
    }
}
