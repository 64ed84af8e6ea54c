// The member's profile and settings: the personal data (kept per user in profile.json's
// "profiles", created on the first save), the interest categories, the check of the SMS code sent
// to the signed-in user's own phone, and the pay password (kept as SHA-256 hex in the user record).
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.Function;

/**
 * Registers five handlers keyed by API path, each of which resolves the signed-in user through
 * UserApis.signedIn and answers with ok or fail. The stored record is found or created by
 * profile(), and improve overwrites it field by field. query reshapes that record for the app: it
 * splits wechat at its first plus sign and expands the comma-separated interest ids into copies of
 * the matching interest entries, each titled by its name.
 */
class ProfileApis extends Data {
    static final String[] FIELDS = {"name", "card", "age", "sex", "address", "occupation", "alipay", "wechat", "interest"};

    static void register(Map<String, Function<Map<String, String>, String>> apis) {
        apis.put("user/queryUserInformation", UserApis.signedIn(ProfileApis::query));
        apis.put("user/improveInformation", f -> withUser(f, u -> improve(u, f)));
        apis.put("user/userInterest", UserApis.signedIn(u -> ok(interests())));
        apis.put("user/checkMobileCode", f -> withUser(f, u -> !str(u, "mobile").equals(f.getOrDefault("mobile", ""))
                ? fail(0, "手机号码与账号不符") : LoginApis.codeMatches(f, true) ? ok(JsonNull.INSTANCE) : fail(0, "验证码错误")));
        apis.put("user/set_paypwd", f -> withUser(f, u -> setPaypwd(u, f)));
    }

    static String withUser(Map<String, String> f, Function<JsonObject, String> answer) {
        return UserApis.signedIn(answer).apply(f);
    }

    static JsonArray interests() {
        return file("profile").getAsJsonObject().getAsJsonArray("interests");
    }

    static synchronized JsonObject profile(JsonObject u) {
        JsonArray all = file("profile").getAsJsonObject().getAsJsonArray("profiles");
        for (JsonElement e : all) {
            if (str(e.getAsJsonObject(), "user_id").equals(str(u, "user_id"))) return e.getAsJsonObject();
        }
        JsonObject p = new JsonObject();
        p.addProperty("user_id", str(u, "user_id"));
        for (String k : FIELDS) p.addProperty(k, "");
        all.add(p);
        return p;
    }

    static String query(JsonObject u) {
        JsonObject p = profile(u), data = pick(p, "name", "card", "age", "sex", "address", "occupation", "alipay");
        data.add("nickname", u.get("nickname"));
        data.add("head_pic", u.get("head_pic"));
        String wx = str(p, "wechat");
        if (!wx.isEmpty()) {
            JsonArray w = new JsonArray();
            w.add(wx.substring(0, wx.indexOf('+')));
            w.add(wx.substring(wx.indexOf('+') + 1));
            data.add("wechat", w);
        }
        JsonArray chosen = new JsonArray();
        for (String id : str(p, "interest").split(",")) {
            for (JsonElement e : interests()) {
                if (str(e.getAsJsonObject(), "id").equals(id)) {
                    JsonObject g = e.getAsJsonObject().deepCopy();
                    g.addProperty("title", str(g, "name"));
                    chosen.add(g);
                }
            }
        }
        data.add("interest", chosen);
        return ok(data);
    }

    static String improve(JsonObject u, Map<String, String> f) {
        String age = f.getOrDefault("age", ""), card = f.getOrDefault("card", ""), sex = f.getOrDefault("sex", "");
        if (!age.isEmpty() && !age.matches("\\d{1,3}")) return fail(0, "请输入正确的年龄");
        if (!card.isEmpty() && !card.matches("\\d{17}[\\dXx]")) return fail(0, "请输入正确的身份证号");
        if (!sex.isEmpty() && !sex.matches("[12]")) return fail(0, "性别不正确");
        for (String id : f.getOrDefault("interest", "").split(",")) {
            boolean known = id.isEmpty();
            for (JsonElement e : interests()) known |= str(e.getAsJsonObject(), "id").equals(id);
            if (!known) return fail(0, "兴趣不存在");
        }
        String wx = f.getOrDefault("wechat", "");
        if (!wx.isEmpty() && !wx.contains("+")) return fail(0, "微信信息不正确");
        JsonObject p = profile(u);
        for (String k : FIELDS) p.addProperty(k, f.getOrDefault(k, ""));
        if (!f.getOrDefault("nickname", "").isEmpty()) u.addProperty("nickname", f.get("nickname"));
        if (!f.getOrDefault("head_pic", "").isEmpty()) u.addProperty("head_pic", f.get("head_pic"));
        return ok(JsonNull.INSTANCE);
    }

    static String setPaypwd(JsonObject u, Map<String, String> f) {
        String pwd = f.getOrDefault("paypwd", "");
        if (!pwd.matches("\\d{6}")) return fail(0, "支付密码为6位数字");
        if (!pwd.equals(f.getOrDefault("confirm_paypwd", ""))) return fail(0, "两次输入的密码不一致");
        u.addProperty("paypwd", LoginApis.hash(pwd));
        return ok(JsonNull.INSTANCE);
    }
}
