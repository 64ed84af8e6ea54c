// Signing in and out: SMS codes (one per phone, kept in memory and never put in an answer; the
// tests read the last one sent through GET /stub/last_sms?mobile=..), login by password or code,
// registration with an optional inviter, the inviter search, password reset, and logout, which
// voids the token. Passwords are kept, and sent in the user record, as SHA-256 hex.
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

class LoginApis extends Data {
    static final Map<String, String> CODES = new ConcurrentHashMap<>();
    static final SecureRandom RANDOM = new SecureRandom();
    static final String NEW_RED = "5.00";

    static void register(Map<String, Function<Map<String, String>, String>> apis) {
        apis.put("pub/sendMobileCode", LoginApis::sendCode);
        apis.put("pub/check_reg", f -> byMobile(f.get("mobile")) == null ? ok(JsonNull.INSTANCE) : fail(400, "此手机号码已注册"));
        apis.put("pub/NewCheckMobileCode", f -> codeMatches(f, false) ? ok(JsonNull.INSTANCE) : fail(0, "验证码错误"));
        apis.put("pub/login", LoginApis::login);
        apis.put("pub/search_first_leader", LoginApis::searchLeader);
        apis.put("pub/reg", LoginApis::reg);
        apis.put("pub/forget_pwd", LoginApis::forgetPwd);
        apis.put("pub/login_out", UserApis.signedIn(u -> {
            u.addProperty("token", newToken());
            return ok(new JsonPrimitive("退出成功"));
        }));
    }

    static String sendCode(Map<String, String> f) {
        String mobile = f.getOrDefault("mobile", "");
        if (!mobile.matches("1[3-9]\\d{9}")) return fail(0, "手机号码格式不正确");
        CODES.put(mobile, String.format("%06d", RANDOM.nextInt(1_000_000)));
        return ok(JsonNull.INSTANCE);
    }

    /** The code last sent to the phone and not yet used, or "". */
    static String lastSms(String mobile) {
        return CODES.getOrDefault(mobile == null ? "" : mobile, "");
    }

    static String login(Map<String, String> f) {
        JsonObject u = byMobile(f.get("mobile"));
        if (u == null) return fail(0, "用户不存在！");
        String pwd = f.getOrDefault("password", "");
        if (!pwd.isEmpty()) {
            if (str(u, "password").isEmpty() || !str(u, "password").equals(hash(pwd))) return fail(0, "密码错误");
        } else if (!codeMatches(f, true)) {
            return fail(0, "验证码错误");
        }
        return ok(account(u));
    }

    /**
     * The user record the app stores on login or registration (LoginInfo1's fields; ali_name and
     * real_name "0" when none is bound, ss_tb and relation_id "0" until a Taobao account is, see TaobaoApis).
     */
    static JsonObject account(JsonObject u) {
        JsonObject o = pick(u, "user_id", "token", "mobile", "nickname", "password", "head_pic", "user_money", "user_code",
                "ali_name", "real_name", "paypwd", "openid", "ss_tb", "relation_id");
        for (String k : "ss_tb relation_id".split(" ")) if (!o.has(k)) o.addProperty(k, "0");
        return o;
    }

    static String searchLeader(Map<String, String> f) {
        String key = f.getOrDefault("keyword", "").trim();
        JsonObject u = byMobile(key);
        if (u == null) u = key.isEmpty() ? null : first(where("users", eq("user_code", key)));
        if (u == null) return fail(0, "未找到该邀请人");
        JsonObject o = pick(u, "user_code", "nickname", "reg_time", "head_pic");
        String m = str(u, "mobile");
        o.addProperty("mobile", m.length() == 11 ? m.substring(0, 3) + "****" + m.substring(7) : m);
        return ok(o);
    }

    static String reg(Map<String, String> f) {
        String mobile = f.getOrDefault("mobile", ""), pwd = f.getOrDefault("password", ""), inviter = f.getOrDefault("q_uid", "");
        if (byMobile(mobile) != null) return fail(400, "此手机号码已注册");
        JsonObject leader = inviter.isEmpty() ? null : first(where("users", eq("user_code", inviter)));
        if (!inviter.isEmpty() && leader == null) return fail(0, "邀请码不存在");
        if (!pwd.isEmpty() && pwd.length() < 6) return fail(0, "请输入至少6位密码");
        if (!pwd.equals(f.getOrDefault("confirm_password", ""))) return fail(0, "两次输入的密码不一致");
        if (!codeMatches(f, true)) return fail(0, "验证码错误");
        JsonArray users = table("users");
        int id = 0;
        for (JsonElement e : users) id = Math.max(id, intOf(str(e.getAsJsonObject(), "user_id"), 0));
        JsonObject u = new JsonObject();
        u.addProperty("user_id", String.valueOf(id + 1));
        u.addProperty("token", newToken());
        u.addProperty("nickname", "");
        u.addProperty("mobile", mobile);
        u.addProperty("user_money", "0.00");
        u.addProperty("total_money", "0.00");
        u.addProperty("new_red", 1);
        u.addProperty("red_amount", NEW_RED);
        for (String k : "grand_total active_count inactive_fans_count".split(" ")) u.addProperty(k, "0");
        u.addProperty("login_time", "");
        u.add("cart", new JsonArray());
        u.addProperty("password", pwd.isEmpty() ? "" : hash(pwd));
        u.addProperty("user_code", "YX" + (id + 1));
        u.addProperty("reg_time", LocalDate.now().toString());
        u.addProperty("head_pic", "");
        u.addProperty("first_leader", leader == null ? "" : str(leader, "user_id"));
        for (String k : "ali_name real_name".split(" ")) u.addProperty(k, "0");
        for (String k : "paypwd openid".split(" ")) u.addProperty(k, "");
        users.add(u);
        return ok(account(u));
    }

    static String forgetPwd(Map<String, String> f) {
        JsonObject u = byMobile(f.get("mobile"));
        String pwd = f.getOrDefault("password", "");
        if (u == null) return fail(0, "用户不存在！");
        if (pwd.length() < 6) return fail(0, "请输入至少6位密码");
        if (!pwd.equals(f.getOrDefault("confirm_password", ""))) return fail(0, "两次输入的密码不一致");
        if (!codeMatches(f, true)) return fail(0, "验证码错误");
        u.addProperty("password", hash(pwd));
        return ok(JsonNull.INSTANCE);
    }

    /** Whether mobile_code is the code last sent to mobile; a used code (consume) is voided. */
    static boolean codeMatches(Map<String, String> f, boolean consume) {
        String mobile = f.getOrDefault("mobile", ""), code = f.getOrDefault("mobile_code", "");
        boolean match = !code.isEmpty() && code.equals(CODES.get(mobile));
        if (match && consume) CODES.remove(mobile);
        return match;
    }

    static JsonObject byMobile(String mobile) {
        return mobile == null || mobile.isEmpty() ? null : first(where("users", eq("mobile", mobile)));
    }

    static JsonObject first(List<JsonObject> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    static String newToken() {
        return new BigInteger(128, RANDOM).toString(16);
    }

    static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
