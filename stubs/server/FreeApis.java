// Answers of the free-order ("免单") pages and the invite page: the new-user free goods and the
// eligibility check (NewMianDActivity), the free-order zone's goods by tab and its banner
// (MiandanActivity), and the invite posters (InviteFriendActivity). Data comes from
// stubs/server/data/free.json; a user who took the new-user free order is remembered in memory.
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class FreeApis extends Data {
    static void register(Map<String, Function<Map<String, String>, String>> apis) {
        apis.put("home/new_free_activity", f -> ok(free().get("new_free_goods")));
        apis.put("home/judge_new_free", FreeApis::judge);
        apis.put("goodsPromote/get_goods_list", FreeApis::mdGoods);
        apis.put("home/get_plat_position", f -> ok(free().get("md_banners")));
        apis.put("user/getInvitePic", UserApis.signedIn(FreeApis::posters));
    }

    static JsonObject free() {
        return file("free").getAsJsonObject();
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

    /** The zone's goods of one tab (md_status 1 star members, 2 sharing), one page of "size". */
    static String mdGoods(Map<String, String> f) {
        if (user(f) == null) return fail(0, UserApis.EXPIRED);
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : free().getAsJsonArray("md_goods")) {
            if (str(e.getAsJsonObject(), "md_status").equals(f.getOrDefault("md_status", ""))) goods.add(e.getAsJsonObject());
        }
        return ok(array(page(goods, f, "size", 10)));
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
