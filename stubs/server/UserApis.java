// Answers about the signed-in user (named by user_id and token): notices, login time, the
// new-user red packet, income, the mine-page banner and the member figures (the 我的 tab's, with
// the member centre's header of MemberApis; its estimates summed from mine.json's income records as
// MineApis's overview sums them).
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class UserApis extends Data {
    static final String EXPIRED = "登录已过期,请登录后再请求接口";

    static void register(Map<String, Function<Map<String, String>, String>> apis) {
        apis.put("user/check_notice", UserApis::checkNotice);
        apis.put("userIntegral/getRandomMessage", UserApis::redState);
        apis.put("userIntegral/redPacket", UserApis::redState);
        apis.put("user/update_login_time", signedIn(u -> {
            u.addProperty("login_time", LocalDateTime.now().toString());
            return ok(pick(u, "login_time"));
        }));
        apis.put("userIntegral/receiveNewRed", signedIn(u -> {
            if (num(u, "new_red") != 1) return fail(0, "红包已领取");
            u.addProperty("new_red", 0);
            u.addProperty("user_money", HomeApis.money(num(u, "user_money") + num(u, "red_amount")));
            return ok(u.get("red_amount"));
        }));
        apis.put("user/user_income", signedIn(u -> {
            JsonObject data = new JsonObject();
            data.add("user", pick(u, "user_money", "total_money"));
            return ok(data);
        }));
        apis.put("user/get_user_ads", signedIn(u -> {
            JsonArray list = new JsonArray();
            for (JsonObject b : where("banners", eq("position", "mine"))) {
                JsonObject o = pick(b, "url=ad_link", "title=ad_name");
                o.addProperty("image_url", "https://www.mall.example" + str(b, "ad_code"));
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return ok(data);
        }));
        apis.put("userIntegral/headData", signedIn(u -> {
            JsonObject figures = pick(u, "grand_total", "active_count", "inactive_fans_count");
            figures.addProperty("today", MineApis.added(MineApis.sums(u, "1")));
            figures.addProperty("current_month", MineApis.added(MineApis.sums(u, "3")));
            figures.addProperty("last_month", MineApis.added(MineApis.sums(u, "4")));
            return ok(MemberApis.header(u, figures));
        }));
    }

    static Function<Map<String, String>, String> signedIn(Function<JsonObject, String> answer) {
        return f -> {
            JsonObject u = user(f);
            return u == null ? fail(0, EXPIRED) : answer.apply(u);
        };
    }

    /** state 1 while the user (signed in) has not yet opened the new-user red packet. */
    static String redState(Map<String, String> f) {
        JsonObject u = user(f), data = new JsonObject();
        data.addProperty("state", u == null ? 0 : (int) num(u, "new_red"));
        return ok(data);
    }

    /** The latest system notice (cate 1) and the user's latest order notice (cate 2), is_see 0 while unread. */
    static String checkNotice(Map<String, String> f) {
        JsonObject u = user(f);
        String id = u == null ? "" : str(u, "user_id");
        JsonObject data = new JsonObject();
        data.add("notice_1", latest(where("notices", n -> num(n, "cate_id") == 1), id));
        data.add("notice_2", latest(where("notices", n -> num(n, "cate_id") == 2 && str(n, "user_id").equals(id)), id));
        return ok(data);
    }

    static JsonObject latest(List<JsonObject> notices, String userId) {
        notices.sort(Comparator.comparing(n -> str(n, "publish_time")));
        if (notices.isEmpty()) {
            JsonObject none = new JsonObject();
            none.addProperty("title", "暂无消息");
            none.addProperty("publish_time", "");
            none.addProperty("is_see", 1);
            return none;
        }
        JsonObject n = notices.get(notices.size() - 1);
        JsonObject o = pick(n, "notice_id", "cate_id", "title", "content", "publish_time", "order_sn", "money", "order_type", "is_team");
        boolean seen = false;
        for (JsonElement s : n.getAsJsonArray("seen_by")) seen |= s.getAsString().equals(userId);
        o.addProperty("is_see", seen ? 1 : 0);
        return o;
    }
}
