// The Taobao binding: home/binding_tb_id and home/binding_tb_id_update keep the Taobao account that
// the app sends from the Alibaba login SDK's session (taobao_user_id, taobao_user_nick,
// access_token) on the user named by user_id, with ss_tb "1" and a relation id made for that
// account, which the user record (LoginApis.account) answers from then on; an account bound to
// another user answers code 1001, which the app shows with a Taobao sign-out. home/is_relation_id
// answers the user's relation id ("0" while none is bound).
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

class TaobaoApis extends Data {
    static final long FIRST_RELATION = 2_700_000_001L;

    static void register(Map<String, Function<Map<String, String>, String>> apis) {
        apis.put("home/binding_tb_id", TaobaoApis::bind);
        apis.put("home/binding_tb_id_update", TaobaoApis::bind);
        apis.put("home/is_relation_id", f -> {
            JsonObject u = byId(f.get("user_id"));
            if (u == null) return fail(0, "用户不存在");
            JsonObject data = new JsonObject();
            data.addProperty("relation_id", str(u, "relation_id").isEmpty() ? "0" : str(u, "relation_id"));
            return ok(data);
        });
    }

    static String bind(Map<String, String> f) {
        JsonObject u = byId(f.get("user_id"));
        String tb = f.getOrDefault("taobao_user_id", "");
        if (u == null) return fail(0, "用户不存在");
        if (tb.isEmpty()) return fail(0, "淘宝授权失败，请重新授权");
        for (JsonObject other : where("users", eq("taobao_user_id", tb))) {
            if (other != u) return fail(1001, "该淘宝账号已绑定其他用户，请退出淘宝后换一个淘宝账号授权");
        }
        if (!tb.equals(str(u, "taobao_user_id"))) u.addProperty("relation_id", String.valueOf(nextRelation()));
        u.addProperty("taobao_user_id", tb);
        u.addProperty("taobao_user_nick", f.getOrDefault("taobao_user_nick", ""));
        u.addProperty("taobao_access_token", f.getOrDefault("access_token", ""));
        u.addProperty("ss_tb", "1");
        return answer(200, "绑定成功", pick(u, "ss_tb", "relation_id"));
    }

    /** One past the highest relation id given so far. */
    static long nextRelation() {
        long next = FIRST_RELATION;
        for (JsonObject u : where("users", o -> !str(o, "relation_id").isEmpty())) next = Math.max(next, (long) num(u, "relation_id") + 1);
        return next;
    }

    static JsonObject byId(String id) {
        List<JsonObject> found = where("users", eq("user_id", id == null ? "" : id));
        return found.isEmpty() ? null : found.get(0);
    }
}
