// Answers of the app's own shop ("BB" goods): goods detail with specs, freight and coupons, the
// cart, single and cart orders, balance payment (with points for points goods, and coupons and red
// envelopes off the total), the order list and detail, and the user's addresses. Goods come from
// goods.json with their shop details (type, points, cash price of points goods) in shop.json; the
// user's points are those of the daily sign-in (mine.json's "sign"); the cart lives in the user's
// "cart" (as HomeApis' cartNum reads it), orders, addresses and taken coupons in memory. An order
// of goods on sale in the 限时抢购 zone (free.json) is a 抢购 order (is_qg).
// Zysc answers use {"status":1,...}; order/ and goodsPromote/ answers the {"code":200,"data":...} envelope.
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Registers the shop handlers keyed by API path, and most of them resolve the user from the
 * request's user_id through shopUser. Purchases run on order lines built by line(), which checks
 * the goods, its shop.json entry and its spec key. cartLines and cartShops turn cart entries into
 * such lines, and summary and coupons price them. createOrder stores an unpaid order with the
 * coupon and red envelope amounts taken off, and pay moves it to paid while taking balance, points
 * and stock. The order/ detail handlers reshape a stored order through view and pick.
 */
class ShopApis extends Data {
    static final List<JsonObject> ORDERS = new ArrayList<>();
    static final Map<String, JsonArray> ADDRESSES = new HashMap<>();
    static final Map<String, Set<String>> TAKEN = new HashMap<>();
    static int nextId = 1;

    static void register(Map<String, Function<Map<String, String>, String>> apis) {
        apis.put("Zysc/get_goods_info", ShopApis::goodsInfo);
        apis.put("Zysc/select_model", f -> withGoods(f, (g, s) -> status(1, "success", "data", specs(s)).toString()));
        apis.put("Zysc/get_goods_spec", f -> withGoods(f, (g, s) -> {
            JsonObject o = status(1, "success");
            o.addProperty("store_count", s.get("store_count").getAsInt());
            o.addProperty("integral", integral(s));
            // BBCommDetailActivity reads a price of "0" as none (points-only goods).
            o.addProperty("price", cash(str(g, "id")) == 0 ? "0" : HomeApis.money(cash(str(g, "id"))));
            return o.toString();
        }));
        apis.put("Zysc/get_goods_freight", f -> withGoods(f, (g, s) -> {
            JsonObject shop = shop(str(s, "shop")), o = status(1, "success");
            o.addProperty("freight", str(shop, "freight"));
            o.addProperty("freight_cut", str(shop, "freight_cut"));
            return o.toString();
        }));
        apis.put("Zysc/couponGet", f -> shopUser(f, u -> !couponIds().contains(f.get("coupon_id"))
                ? status(0, "优惠券不存在").toString() : taken(u).add(f.get("coupon_id"))
                ? status(1, "领取成功").toString() : status(0, "您已领取过该优惠券").toString()));
        apis.put("Zysc/add_shopping_cart", ShopApis::addCart);
        apis.put("Zysc/shopping_cart", f -> shopUser(f, u -> status(1, "success", "data", cartShops(u, null)).toString()));
        apis.put("Zysc/edit_shopping_cart", ShopApis::editCart);
        apis.put("Zysc/del_shopping_cart", f -> shopUser(f, u -> {
            List<String> ids = Arrays.asList(f.getOrDefault("id", "").split(","));
            JsonArray cart = cart(u), keep = new JsonArray();
            cart.forEach(l -> { if (!ids.contains(str(l.getAsJsonObject(), "id"))) keep.add(l); });
            u.add("cart", keep);
            return status(1, "删除成功").toString();
        }));
        apis.put("zysc/singleBuy", f -> shopUser(f, u -> {
            List<JsonObject> lines = new ArrayList<>();
            JsonObject line = line(f.get("goods_id"), f.get("spec_key"), Data.intOf(f.get("goods_num"), 1));
            if (line == null) return status(0, "商品不存在").toString();
            lines.add(line);
            JsonObject o = status(1, "success");
            o.add("goods", bbGoods(goods(f.get("goods_id")), spec(f.get("goods_id"))));
            o.add("address", orNull(address(u, f.get("address_id"))));
            o.add("order", summary(u, lines));
            return o.toString();
        }));
        apis.put("Zysc/get_manygoods_info", f -> shopUser(f, u -> {
            List<JsonObject> lines = cartLines(u, f.get("goods"));
            if (lines.isEmpty()) return status(0, "请选择您要购买的商品").toString();
            JsonObject o = status(1, "success", "shop", cartShops(u, lines));
            JsonObject a = address(u, f.get("address_id"));
            o.add("address", orNull(a != null ? a : defaultAddress(u)));
            o.add("order", summary(u, lines));
            return o.toString();
        }));
        apis.put("Zysc/getCouponInfo", f -> shopUser(f, u -> {
            JsonObject one = line(f.get("goods_id"), f.get("spec_key"), Data.intOf(f.get("goods_num"), 1));
            List<JsonObject> lines = f.containsKey("goods") ? cartLines(u, f.get("goods")) : one == null ? List.of() : List.of(one);
            JsonObject o = status(1, "success", "coupon", coupons(u, lines, true));
            o.add("red", array(ShopMoreApis.reds(u, "0")));
            return o.toString();
        }));
        apis.put("Zysc/create_order", f -> shopUser(f, u -> {
            JsonObject line = line(f.get("goods_id"), f.get("spec_key"), Data.intOf(f.get("goods_num"), 1));
            if (line == null) return status(0, "商品不存在").toString();
            return createOrder(u, List.of(line), f);
        }));
        apis.put("Zysc/settlement_cart_goods", f -> shopUser(f, u -> {
            List<JsonObject> lines = cartLines(u, f.get("goods"));
            if (lines.isEmpty()) return status(0, "请选择您要购买的商品").toString();
            String answer = createOrder(u, lines, f);
            if (answer.contains("\"status\":1")) {
                JsonArray keep = new JsonArray();
                Set<String> bought = new HashSet<>();
                lines.forEach(l -> bought.add(str(l, "id")));
                cart(u).forEach(l -> { if (!bought.contains(str(l.getAsJsonObject(), "id"))) keep.add(l); });
                u.add("cart", keep);
            }
            return answer;
        }));
        apis.put("Zysc/splitOrder", f -> shopUser(f, u -> order(u, f.get("order_id")) == null
                ? status(0, "订单不存在").toString() : status(1, "success").toString()));
        apis.put("Zysc/payment", f -> {
            JsonObject u = user(f);
            if (u == null) return status(0, UserApis.EXPIRED).toString();
            return pay(u, order(u, f.get("order_id")), f.getOrDefault("pay_name", ""));
        });
        apis.put("Zysc/delOrder", f -> shopUser(f, u -> {
            synchronized (ORDERS) {
                ORDERS.removeIf(o -> str(o, "user_id").equals(str(u, "user_id")) && str(o, "order_id").equals(f.get("order_id")) && str(o, "state").equals("unpaid"));
            }
            return status(1, "success").toString();
        }));
        apis.put("order/new_get_zysc_order_list", f -> UserApis.signedIn(u -> orderList(u,
                page(userOrders(u, o -> inTab(o, f.getOrDefault("type", "1"))), f, "size", 10))).apply(f));
        apis.put("order/bibiOrderDetailHead", detail((u, o) -> pick(view(o), "status", "statusType", "desc")));
        apis.put("order/bibiOrderDetailGoods", detail((u, o) -> {
            JsonObject d = new JsonObject(), shop = shop(str(o, "shop"));
            d.addProperty("shop_name", str(shop, "zy_shop_name"));
            d.addProperty("icon", str(shop, "icon"));
            d.addProperty("delivery", "快递");
            d.add("shipping_price", o.get("freight"));
            d.addProperty("tatol_integral", String.valueOf((int) num(o, "integral")));
            d.add("tatol_price", o.get("sub_price"));
            // "1" lets each goods line open the return application (申请售后): only received orders.
            d.addProperty("state", str(o, "state").equals("received") ? "1" : "0");
            d.add("goods", view(o).get("goods"));
            return d;
        }));
        apis.put("order/bibiOrderDetailPayment", detail((u, o) -> {
            JsonObject d = pick(o, "total_amount=sub_price", "coupon_price", "payment_price=total");
            d.addProperty("payment_integral", String.valueOf((int) num(o, "integral")));
            d.addProperty("red_price", HomeApis.money(num(o, "red_price")));
            d.addProperty("available_integral", String.valueOf(points(u)));
            return d;
        }));
        apis.put("order/bibiOrderDetaiBottom", detail((u, o) -> pick(o, "order_sn", "add_time", "pay_time", "shipping_time", "confirm_time")));
        apis.put("order/getAddress", detail((u, o) -> o.getAsJsonObject("address")));
        apis.put("goodsPromote/get_address", UserApis.signedIn(u -> {
            JsonObject d = new JsonObject();
            d.add("address", addresses(u));
            return ok(d);
        }));
        apis.put("goodsPromote/add_address", f -> UserApis.signedIn(u -> saveAddress(u, f)).apply(f));
        apis.put("goodsPromote/set_address_default", f -> UserApis.signedIn(u -> {
            JsonObject a = address(u, f.get("address_id"));
            if (a == null) return fail(0, "地址不存在");
            makeDefault(u, a);
            return answer(200, "设置成功", null);
        }).apply(f));
        apis.put("goodsPromote/delete_address", f -> UserApis.signedIn(u -> {
            JsonObject a = address(u, f.get("address_id"));
            if (a == null) return fail(0, "地址不存在");
            JsonArray list = addresses(u);
            list.remove(a);
            if (num(a, "is_default") == 1 && list.size() > 0) makeDefault(u, list.get(0).getAsJsonObject());
            return answer(200, "删除成功", null);
        }).apply(f));
    }

    /** {"status":s,"msg":msg} plus the given key/element pairs. */
    static JsonObject status(int s, String msg, Object... more) {
        JsonObject o = new JsonObject();
        o.addProperty("status", s);
        o.addProperty("msg", msg);
        for (int i = 0; i < more.length; i += 2) o.add((String) more[i], (JsonElement) more[i + 1]);
        return o;
    }

    static JsonElement orNull(JsonElement e) {
        return e == null ? JsonNull.INSTANCE : e;
    }

    /** The user named by user_id (the Zysc calls send no token). */
    static String shopUser(Map<String, String> f, Function<JsonObject, String> answer) {
        List<JsonObject> users = where("users", eq("user_id", f.getOrDefault("user_id", "")));
        return users.isEmpty() ? status(0, "请先登录").toString() : answer.apply(users.get(0));
    }

    static JsonObject goods(String id) {
        List<JsonObject> g = where("goods", eq("id", id == null ? "" : id));
        return g.isEmpty() ? null : g.get(0);
    }

    /** The goods' shop details (shop.json), or null when it is no shop goods. */
    static JsonObject spec(String id) {
        for (JsonElement e : file("shop").getAsJsonObject().getAsJsonArray("goods")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject shop(String id) {
        for (JsonElement e : file("shop").getAsJsonObject().getAsJsonArray("shops")) {
            if (str(e.getAsJsonObject(), "zy_shop_id").equals(id)) return e.getAsJsonObject();
        }
        return new JsonObject();
    }

    static String withGoods(Map<String, String> f, BiFunction<JsonObject, JsonObject, String> answer) {
        JsonObject g = goods(f.get("goods_id")), s = spec(f.get("goods_id"));
        return g == null || s == null ? status(0, "商品不存在或已下架").toString() : answer.apply(g, s);
    }

    static String goodsInfo(Map<String, String> f) {
        return withGoods(f, (g, s) -> {
            List<JsonObject> users = where("users", eq("user_id", f.getOrDefault("user_id", "")));
            JsonObject o = status(1, "success");
            o.addProperty("zy_remark", str(s, "zy_remark"));
            o.addProperty("zy_baozhang", str(s, "zy_baozhang"));
            o.add("goods", bbGoods(g, s));
            if (!users.isEmpty() && ShopMoreApis.collects(users.get(0)).contains(str(g, "id"))) o.getAsJsonObject("goods").addProperty("is_collect", "1");
            JsonObject coupon = new JsonObject();
            JsonArray available = new JsonArray();
            for (JsonElement e : file("shop").getAsJsonObject().getAsJsonArray("coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (!str(c, "shop").equals(str(s, "shop"))) continue;
                JsonObject row = couponRow(c);
                row.addProperty("received", !users.isEmpty() && taken(users.get(0)).contains(str(c, "id")) ? "1" : "0");
                available.add(row);
            }
            coupon.add("coupon_available", available);
            coupon.add("coupon_more", new JsonArray());
            o.add("coupon", coupon);
            JsonArray recommend = new JsonArray();
            where("goods", x -> spec(str(x, "id")) != null && !str(x, "id").equals(str(g, "id"))).forEach(x -> recommend.add(HomeApis.bb(x)));
            o.add("recommend_goods", recommend);
            o.add("address", orNull(users.isEmpty() ? null : defaultAddress(users.get(0))));
            return o.toString();
        });
    }

    static JsonObject bbGoods(JsonObject g, JsonObject s) {
        JsonObject shop = shop(str(s, "shop"));
        JsonObject o = pick(g, "goods_name=name", "activity_price=price", "price", "main_img=image", "volume=sales", "zy_type");
        o.addProperty("coupon_price", HomeApis.money(HomeApis.finalPrice(g)));
        o.addProperty("type", str(s, "type"));
        o.addProperty("integral", integral(s));
        o.addProperty("spec_price", HomeApis.money(cash(str(g, "id"))));
        o.addProperty("is_collect", "0");
        o.addProperty("bt_goods_detail", "");
        o.addProperty("store_count", str(s, "store_count"));
        JsonArray images = new JsonArray();
        images.add(str(g, "image").replaceFirst("^https?://[^/]+", ""));
        o.add("main_images", images);
        o.add("content", s.get("content"));
        o.add("zy_shop_id", shop.get("zy_shop_id"));
        o.add("zy_shop_name", shop.get("zy_shop_name"));
        o.add("icon", shop.get("icon"));
        o.add("delivery_place", shop.get("delivery_place"));
        o.add("freight", shop.get("freight"));
        o.add("freight_cut", shop.get("freight_cut"));
        return o;
    }

    static JsonArray specs(JsonObject s) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("specs")) {
            JsonObject group = new JsonObject();
            group.add("name", e.getAsJsonObject().get("name"));
            group.add("spec_item", e.getAsJsonObject().get("items"));
            out.add(group);
        }
        return out;
    }

    /** The item names of a spec key ("101,111" gives "白色,M"), or null when the key does not fit the goods. */
    static String specName(JsonObject s, String key) {
        String[] ids = key == null ? new String[0] : key.split(",");
        JsonArray groups = s.getAsJsonArray("specs");
        if (ids.length != groups.size()) return null;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            for (JsonElement item : groups.get(i).getAsJsonObject().getAsJsonArray("items")) {
                if (str(item.getAsJsonObject(), "id").equals(ids[i])) names.add(str(item.getAsJsonObject(), "item"));
            }
        }
        return names.size() == ids.length ? String.join(",", names) : null;
    }

    static JsonArray cart(JsonObject u) {
        JsonArray cart = u.getAsJsonArray("cart");
        for (JsonElement e : cart) {
            JsonObject l = e.getAsJsonObject();
            if (!l.has("id")) l.addProperty("id", "c" + (nextId++));
            if (!l.has("spec_key")) {
                List<String> first = new ArrayList<>();
                for (JsonElement grp : spec(str(l, "goods_id")).getAsJsonArray("specs")) {
                    first.add(str(grp.getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject(), "id"));
                }
                l.addProperty("spec_key", String.join(",", first));
            }
        }
        return cart;
    }

    static synchronized String addCart(Map<String, String> f) {
        return shopUser(f, u -> withGoods(f, (g, s) -> {
            String key = f.getOrDefault("spec_key", "");
            int num = Data.intOf(f.get("goods_num"), 0);
            if (specName(s, key) == null) return status(0, "请选择规格").toString();
            JsonObject same = null;
            for (JsonElement e : cart(u)) {
                JsonObject l = e.getAsJsonObject();
                if (str(l, "goods_id").equals(str(g, "id")) && str(l, "spec_key").equals(key)) same = l;
            }
            int total = num + (same == null ? 0 : same.get("num").getAsInt());
            if (num < 1) return status(0, "请选择购买数量").toString();
            if (total > s.get("store_count").getAsInt()) return status(0, "库存不足").toString();
            if (same == null) {
                same = new JsonObject();
                same.addProperty("id", "c" + (nextId++));
                same.addProperty("goods_id", str(g, "id"));
                same.addProperty("spec_key", key);
                u.getAsJsonArray("cart").add(same);
            }
            same.addProperty("num", total);
            return status(1, "加入购物车成功").toString();
        }));
    }

    static synchronized String editCart(Map<String, String> f) {
        return shopUser(f, u -> {
            int num = Data.intOf(f.get("goods_num"), 0);
            for (JsonElement e : cart(u)) {
                JsonObject l = e.getAsJsonObject();
                if (!str(l, "id").equals(f.get("id"))) continue;
                if (num < 1 || num > spec(str(l, "goods_id")).get("store_count").getAsInt()) return status(0, "库存不足").toString();
                l.addProperty("num", num);
                return status(1, "修改成功").toString();
            }
            return status(0, "购物车中没有该商品").toString();
        });
    }

    /** One order line: goods, spec key and number, with its unit price; null when the goods or key does not fit. */
    static JsonObject line(String goodsId, String key, int num) {
        JsonObject g = goods(goodsId), s = spec(goodsId);
        if (g == null || s == null || specName(s, key) == null) return null;
        JsonObject l = new JsonObject();
        l.addProperty("goods_id", goodsId);
        l.addProperty("spec_key", key);
        l.addProperty("num", num);
        l.addProperty("shop", str(s, "shop"));
        return l;
    }

    /** The cart lines named in the app's JSON list of shops [{"shopId","buyBeanList":[{"id","goods_id","goods_num"}]}]. */
    static List<JsonObject> cartLines(JsonObject u, String goods) {
        Map<String, Integer> wanted = new LinkedHashMap<>();
        if (goods != null && !goods.isEmpty()) {
            for (JsonElement shop : JsonParser.parseString(goods).getAsJsonArray()) {
                for (JsonElement b : shop.getAsJsonObject().getAsJsonArray("buyBeanList")) {
                    wanted.put(str(b.getAsJsonObject(), "id"), Data.intOf(str(b.getAsJsonObject(), "goods_num"), 1));
                }
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : cart(u)) {
            JsonObject c = e.getAsJsonObject();
            if (!wanted.containsKey(str(c, "id"))) continue;
            JsonObject l = line(str(c, "goods_id"), str(c, "spec_key"), wanted.get(str(c, "id")));
            if (l != null) {
                l.addProperty("id", str(c, "id"));
                out.add(l);
            }
        }
        return out;
    }

    /** The cart (or the given lines) grouped by shop in the BBCardBean form. */
    static JsonArray cartShops(JsonObject u, List<JsonObject> lines) {
        if (lines == null) {
            lines = new ArrayList<>();
            for (JsonElement e : cart(u)) {
                JsonObject c = e.getAsJsonObject(), l = line(str(c, "goods_id"), str(c, "spec_key"), c.get("num").getAsInt());
                if (l != null) {
                    l.addProperty("id", str(c, "id"));
                    lines.add(l);
                }
            }
        }
        Map<String, JsonObject> shops = new LinkedHashMap<>();
        for (JsonObject l : lines) {
            JsonObject shop = shops.computeIfAbsent(str(l, "shop"), id -> {
                JsonObject o = pick(shop(id), "zy_shop_id", "zy_shop_name", "icon", "coupon", "freight_cut");
                o.add("goods", new JsonArray());
                return o;
            });
            JsonObject g = goods(str(l, "goods_id")), s = spec(str(l, "goods_id"));
            JsonObject row = pick(g, "goods_id=id", "goods_name=name", "img=image", "main_img=image", "zy_type");
            row.add("id", l.get("id"));
            row.addProperty("goods_num", str(l, "num"));
            row.addProperty("goods_price", HomeApis.money(cash(str(g, "id"))));
            row.addProperty("integral", integral(s));
            row.addProperty("name", specName(s, str(l, "spec_key")));
            row.addProperty("spec_key_name", specName(s, str(l, "spec_key")));
            row.addProperty("store_count", str(s, "store_count"));
            shop.add("zy_type", g.get("zy_type"));
            shop.getAsJsonArray("goods").add(row);
        }
        for (JsonObject shop : shops.values()) {
            List<JsonObject> of = new ArrayList<>();
            lines.stream().filter(l -> str(l, "shop").equals(str(shop, "zy_shop_id"))).forEach(of::add);
            shop.addProperty("sub_price", HomeApis.money(sub(of)));
            shop.addProperty("sub_freight", HomeApis.money(freight(of)));
            shop.addProperty("sub_integral", String.valueOf(points(of)));
        }
        return array(new ArrayList<>(shops.values()));
    }

    static double sub(List<JsonObject> lines) {
        double sum = 0;
        for (JsonObject l : lines) sum += cash(str(l, "goods_id")) * l.get("num").getAsInt();
        return sum;
    }

    /** The cash price of one piece: the shop's own price of a points goods item, else the goods' price. */
    static double cash(String goodsId) {
        JsonObject s = spec(goodsId);
        return s != null && s.has("price") ? num(s, "price") : num(goods(goodsId), "price");
    }

    /** The points one piece costs besides its cash price ("0" for goods sold for cash only). */
    static String integral(JsonObject s) {
        return s.has("integral") ? str(s, "integral") : "0";
    }

    /** The points the lines cost. */
    static int points(List<JsonObject> lines) {
        int sum = 0;
        for (JsonObject l : lines) sum += Integer.parseInt(integral(spec(str(l, "goods_id")))) * l.get("num").getAsInt();
        return sum;
    }

    /** The user's points: those of the member centre (MemberApis: the daily sign-in's, mine.json's "sign"). */
    static int points(JsonObject u) {
        return MemberApis.points(u);
    }

    /** Each shop's freight, waived when its goods reach the shop's freight_cut. */
    static double freight(List<JsonObject> lines) {
        Map<String, List<JsonObject>> byShop = new LinkedHashMap<>();
        lines.forEach(l -> byShop.computeIfAbsent(str(l, "shop"), k -> new ArrayList<>()).add(l));
        double sum = 0;
        for (Map.Entry<String, List<JsonObject>> e : byShop.entrySet()) {
            JsonObject shop = shop(e.getKey());
            double cut = num(shop, "freight_cut");
            if (!(cut > 0 && sub(e.getValue()) >= cut)) sum += num(shop, "freight");
        }
        return sum;
    }

    /** The BBOrder form: goods sum, freight, pieces, the sum to pay and the user's balance. */
    static JsonObject summary(JsonObject u, List<JsonObject> lines) {
        JsonObject o = new JsonObject();
        int pieces = 0;
        for (JsonObject l : lines) pieces += l.get("num").getAsInt();
        o.addProperty("sub_price", HomeApis.money(sub(lines)));
        o.addProperty("freight", HomeApis.money(freight(lines)));
        o.addProperty("total_price", HomeApis.money(sub(lines) + freight(lines)));
        o.addProperty("total_item", String.valueOf(pieces));
        o.addProperty("sub_integral", String.valueOf(points(lines)));
        o.addProperty("total_integral", String.valueOf(points(lines)));
        o.addProperty("user_integral", String.valueOf(points(u)));
        o.addProperty("user_money", str(u, "user_money"));
        return o;
    }

    static Set<String> taken(JsonObject u) {
        synchronized (TAKEN) {
            return TAKEN.computeIfAbsent(str(u, "user_id"), k -> new HashSet<>());
        }
    }

    static Set<String> couponIds() {
        Set<String> ids = new HashSet<>();
        file("shop").getAsJsonObject().getAsJsonArray("coupons").forEach(c -> ids.add(str(c.getAsJsonObject(), "id")));
        return ids;
    }

    static JsonObject couponRow(JsonObject c) {
        JsonObject row = pick(c, "id", "name", "money", "condition", "send_start_time", "send_end_time", "zy_type", "zy_name");
        row.addProperty("is_available", "1");
        return row;
    }

    /** The user's taken coupons of the lines' shops; available when that shop's goods reach the condition. */
    static JsonArray coupons(JsonObject u, List<JsonObject> lines, boolean all) {
        JsonArray out = new JsonArray();
        for (JsonElement e : file("shop").getAsJsonObject().getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (!taken(u).contains(str(c, "id"))) continue;
            List<JsonObject> of = new ArrayList<>();
            lines.stream().filter(l -> str(l, "shop").equals(str(c, "shop"))).forEach(of::add);
            if (of.isEmpty()) continue;
            JsonObject row = couponRow(c);
            boolean available = sub(of) >= num(c, "condition");
            row.addProperty("is_available", available ? "1" : "0");
            if (all || available) out.add(row);
        }
        return out;
    }

    static String createOrder(JsonObject u, List<JsonObject> lines, Map<String, String> f) {
        JsonObject a = address(u, f.get("address_id"));
        if (a == null) return status(0, "请选择收货地址").toString();
        for (JsonObject l : lines) {
            if (l.get("num").getAsInt() < 1 || l.get("num").getAsInt() > spec(str(l, "goods_id")).get("store_count").getAsInt()) {
                return status(0, "库存不足").toString();
            }
        }
        double couponPrice = 0;
        List<String> ids = Arrays.asList(f.getOrDefault("coupon_id", "").split(","));
        List<String> used = new ArrayList<>();
        for (JsonElement c : coupons(u, lines, false)) {
            if (!ids.contains(str(c.getAsJsonObject(), "id"))) continue;
            couponPrice += num(c.getAsJsonObject(), "money");
            used.add(str(c.getAsJsonObject(), "id"));
        }
        ids.forEach(taken(u)::remove);
        JsonObject red = null;
        for (JsonObject r : ShopMoreApis.reds(u, "0")) if (str(r, "id").equals(f.get("red_id"))) red = r;
        double redPrice = red == null ? 0 : num(red, "money");
        if (red != null) red.addProperty("used", "1");
        JsonObject o = new JsonObject();
        String id;
        synchronized (ORDERS) {
            id = String.valueOf(1000 + nextId++);
            o.addProperty("order_id", id);
            o.addProperty("order_sn", "BB" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")) + id);
            o.addProperty("user_id", str(u, "user_id"));
            o.addProperty("shop", str(lines.get(0), "shop"));
            o.add("lines", array(lines));
            o.add("address", a.deepCopy());
            o.addProperty("sub_price", HomeApis.money(sub(lines)));
            o.addProperty("freight", HomeApis.money(freight(lines)));
            o.addProperty("coupon_price", HomeApis.money(couponPrice));
            o.addProperty("coupon_ids", String.join(",", used));
            o.addProperty("red_price", HomeApis.money(redPrice));
            o.addProperty("integral", points(lines));
            o.addProperty("is_qg", rush(lines) ? "1" : "0");
            o.addProperty("total", HomeApis.money(Math.max(0, sub(lines) + freight(lines) - couponPrice - redPrice)));
            o.addProperty("state", "unpaid");
            o.addProperty("add_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            o.addProperty("pay_time", "");
            o.addProperty("shipping_time", "");
            o.addProperty("confirm_time", "");
            ORDERS.add(o);
        }
        JsonObject result = new JsonObject();
        result.addProperty("order_id", id);
        return status(1, "下单成功", "result", result).toString();
    }

    /**
     * Whether one of the lines' goods is on sale in the 限时抢购 zone (free.json's zone_goods of
     * type_id 2). The zone lists its goods by the hour of their round each day (FreeApis.zoneGoods),
     * so the dates of qg_start_time and qg_end_time don't end it.
     */
    static boolean rush(List<JsonObject> lines) {
        for (JsonElement e : FreeApis.free().getAsJsonArray("zone_goods")) {
            JsonObject z = e.getAsJsonObject();
            if (!str(z, "type_id").equals("2")) continue;
            for (JsonObject l : lines) if (str(l, "goods_id").equals(str(z, "goods"))) return true;
        }
        return false;
    }

    static JsonObject order(JsonObject u, String id) {
        synchronized (ORDERS) {
            for (JsonObject o : ORDERS) {
                if (str(o, "user_id").equals(str(u, "user_id")) && str(o, "order_id").equals(id)) return o;
            }
        }
        return null;
    }

    /** Only the balance is paid here (the other ways need the payment SDKs): it must cover the order, and the user's points its points. */
    static synchronized String pay(JsonObject u, JsonObject o, String payName) {
        if (o == null) return status(0, "订单不存在").toString();
        if (!str(o, "state").equals("unpaid")) return status(0, "订单已支付").toString();
        if (!payName.equals("余额")) return status(0, "暂不支持" + payName + "支付，请使用余额支付").toString();
        double total = num(o, "total"), money = num(u, "user_money");
        if (money < total) return status(0, "余额不足").toString();
        if (points(u) < num(o, "integral")) return status(0, "积分不足").toString();
        u.addProperty("user_money", HomeApis.money(money - total));
        if (num(o, "integral") > 0) MemberApis.addPoints(u, -(int) num(o, "integral"), "积分兑换", "订单" + str(o, "order_sn"));
        for (JsonElement l : o.getAsJsonArray("lines")) {
            JsonObject s = spec(str(l.getAsJsonObject(), "goods_id"));
            s.addProperty("store_count", s.get("store_count").getAsInt() - l.getAsJsonObject().get("num").getAsInt());
        }
        o.addProperty("state", "paid");
        o.addProperty("pay_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        return status(1, "支付成功").toString();
    }

    static List<JsonObject> userOrders(JsonObject u, java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (ORDERS) {
            for (int i = ORDERS.size() - 1; i >= 0; i--) {
                JsonObject o = ORDERS.get(i);
                if (str(o, "user_id").equals(str(u, "user_id")) && test.test(o)) out.add(o);
            }
        }
        return out;
    }

    /** Tabs 1 all, 2 to pay, 3 to ship, 4 to receive, 5 done, 6 after-sales. */
    static boolean inTab(JsonObject o, String type) {
        switch (type) {
            case "1": return true;
            case "2": return str(o, "state").equals("unpaid");
            case "3": return str(o, "state").equals("paid");
            case "4": return str(o, "state").equals("shipped");
            case "5": return str(o, "state").equals("received");
            case "6": return str(o, "state").equals("refunding");
            default: return false;
        }
    }

    /**
     * Each order state's status words, statusType and description, as NewBBOrderAdapter and
     * NewBBOrderDetailActivity read statusType: 6 to pay, 2 to ship, 3 to receive, 4 done (客服),
     * 5 closed, 1 a return in progress (the list opens the return detail and shows the part of
     * desc after its comma, which follows the return's state, see RETURNS).
     */
    static final Map<String, String[]> STATES = Map.of("unpaid", new String[]{"待付款", "6", "请尽快完成付款"},
            "paid", new String[]{"待发货", "2", "商家正在备货"}, "shipped", new String[]{"待收货", "3", "商品已发出，请注意查收"},
            "received", new String[]{"已完成", "4", "交易成功，已完成"}, "cancelled", new String[]{"已取消", "5", "订单已关闭"},
            "refunding", new String[]{"售后中", "1", ""});
    /** A return's description by its state (BBOrderApplyReturnDetialActivity): 1 applied, 2 agreed (send the goods back), 3 sent back. */
    static final Map<String, String> RETURNS = Map.of("1", "退货申请已提交，等待商家处理", "2", "商家已同意退货，请寄回商品",
            "3", "商品已寄回，等待商家收货");

    /** The NewBBOrderList form: status words and statusType (see STATES) and the goods lines. */
    static JsonObject view(JsonObject o) {
        String[] st = STATES.get(str(o, "state"));
        JsonObject v = pick(o, "order_id", "order_sn", "order_amount=total");
        v.addProperty("status", st[0]);
        v.addProperty("statusType", st[1]);
        v.addProperty("desc", o.has("refund") ? RETURNS.get(str(o.getAsJsonObject("refund"), "state")) : st[2]);
        v.add("mobile", o.getAsJsonObject("address").get("mobile"));
        for (String k : new String[]{"shipping_num", "express", "express_number", "parent_sn"}) v.addProperty(k, str(o, k));
        for (String k : new String[]{"integral", "payment_integral"}) v.addProperty(k, String.valueOf((int) num(o, "integral")));
        // An order bought in a 抢购 (is_qg) ships in one delivery (qg_count 1), applied for once it is
        // paid (RoleActivity, MineMoreApis.APPLIED): until then is_shipping and the deliveries left (qg_num) are 1.
        boolean qg = str(o, "is_qg").equals("1");
        boolean shipping = qg && str(o, "state").equals("paid") && !MineMoreApis.APPLIED.contains(str(o, "order_id"));
        v.addProperty("is_qg", qg ? "1" : "0");
        v.addProperty("qg_count", qg ? "1" : "0");
        v.addProperty("is_shipping", shipping ? "1" : "0");
        v.addProperty("qg_num", shipping ? "1" : "0");
        JsonArray goods = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("lines")) {
            JsonObject l = e.getAsJsonObject(), g = goods(str(l, "goods_id"));
            JsonObject row = pick(g, "goods_id=id", "goods_name=name", "goods_img=image");
            row.addProperty("goods_price", HomeApis.money(cash(str(g, "id"))));
            row.addProperty("goods_num", str(l, "num"));
            row.addProperty("spec_key", str(l, "spec_key"));
            row.addProperty("spec_key_name", specName(spec(str(l, "goods_id")), str(l, "spec_key")).replace(",", "/"));
            row.addProperty("integral", integral(spec(str(l, "goods_id"))));
            goods.add(row);
        }
        v.add("goods", goods);
        return v;
    }

    static String orderList(JsonObject u, List<JsonObject> orders) {
        JsonObject d = new JsonObject();
        d.addProperty("user_money", str(u, "user_money"));
        d.addProperty("available_integral", String.valueOf(points(u)));
        JsonArray list = new JsonArray();
        orders.forEach(o -> list.add(view(o)));
        d.add("data", list);
        return ok(d);
    }

    static Function<Map<String, String>, String> detail(BiFunction<JsonObject, JsonObject, JsonElement> answer) {
        return f -> UserApis.signedIn(u -> {
            JsonObject o = order(u, f.get("order_id"));
            return o == null ? fail(0, "订单不存在") : ok(answer.apply(u, o));
        }).apply(f);
    }

    static JsonArray addresses(JsonObject u) {
        synchronized (ADDRESSES) {
            return ADDRESSES.computeIfAbsent(str(u, "user_id"), id -> {
                JsonElement seed = file("shop").getAsJsonObject().getAsJsonObject("addresses").get(id);
                return seed == null ? new JsonArray() : seed.getAsJsonArray().deepCopy();
            });
        }
    }

    static JsonObject address(JsonObject u, String id) {
        for (JsonElement e : addresses(u)) {
            if (str(e.getAsJsonObject(), "address_id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject defaultAddress(JsonObject u) {
        for (JsonElement e : addresses(u)) {
            if (num(e.getAsJsonObject(), "is_default") == 1) return e.getAsJsonObject();
        }
        return null;
    }

    static void makeDefault(JsonObject u, JsonObject a) {
        addresses(u).forEach(e -> e.getAsJsonObject().addProperty("is_default", 0));
        a.addProperty("is_default", 1);
    }

    /** Adds an address (empty address_id) or changes one; the first address, or one sent with is_default 1, becomes the default. */
    static synchronized String saveAddress(JsonObject u, Map<String, String> f) {
        for (String k : new String[]{"consignee", "mobile", "province", "address"}) {
            if (f.getOrDefault(k, "").trim().isEmpty()) return fail(0, k.equals("consignee") ? "请填写收货人" : k.equals("mobile") ? "请填写手机号码" : k.equals("province") ? "请选择省市区" : "请填写详细地址");
        }
        if (!f.get("mobile").matches("1\\d{10}")) return fail(0, "手机号码格式不正确");
        String id = f.getOrDefault("address_id", "");
        JsonObject a = id.isEmpty() ? null : address(u, id);
        if (!id.isEmpty() && a == null) return fail(0, "地址不存在");
        boolean added = a == null;
        if (added) {
            a = new JsonObject();
            a.addProperty("address_id", "ad" + (nextId++));
            a.addProperty("is_default", 0);
            addresses(u).add(a);
        }
        for (String k : new String[]{"consignee", "mobile", "province", "city", "district", "address"}) a.addProperty(k, f.getOrDefault(k, ""));
        if ("1".equals(f.get("is_default")) || addresses(u).size() == 1) makeDefault(u, a);
        return answer(200, added ? "添加成功" : "修改成功", null);
    }
}
