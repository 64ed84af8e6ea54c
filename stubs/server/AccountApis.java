// The account: a plain stand-in for WeChat's sign-in service (sns/oauth2/access_token trades the
// code that WeChat hands the app for an access token and an openid made from that code, each code
// once; sns/userinfo answers that openid's profile), the phone binding after a WeChat login (a
// phone not yet registered makes a new user, as pub/reg does), the phone change, the account's
// cancellation, and BindActivity's forms: the Alipay account, the WeChat id, the nickname, the
// coupon codes (mine.json's "coupon_codes", each used once) and the inviter, which changes once.
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

class AccountApis extends Data {
    /** WeChat's access tokens handed out, with the openid each stands for. */
    static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    static final Set<String> USED_CODES = ConcurrentHashMap.newKeySet();

    static void register(Map<String, Function<Map<String, String>, String>> apis) {
        apis.put("sns/oauth2/access_token", AccountApis::accessToken);
        apis.put("sns/userinfo", AccountApis::wechatUser);
        apis.put("pub/wx_check_mobile", f -> said(200, LoginApis.byMobile(f.get("mobile")) == null ? "此手机号码不存在" : "此手机号码已注册"));
        apis.put("pub/wx_binding_mobile", AccountApis::bindWechat);
        apis.put("user/change_user_info", f -> UserApis.signedIn(u -> changeMobile(u, f.getOrDefault("mobile", ""))).apply(f));
        apis.put("pub/cancel_user", AccountApis::cancel);
        apis.put("user/binding_name", f -> UserApis.signedIn(u -> bindName(u, f)).apply(f));
        apis.put("user/change_user_name", f -> UserApis.signedIn(u -> {
            String name = f.getOrDefault("name", "").trim();
            if (!name.matches("[\\u4e00-\\u9fa5A-Za-z0-9]{1,8}")) return fail(0, "昵称长度必须为1-8个字符");
            u.addProperty("nickname", name);
            return said(200, "修改成功");
        }).apply(f));
        apis.put("goodsPromote/coupon_exchange", f -> UserApis.signedIn(u -> exchangeCoupon(u, f.getOrDefault("code", "").trim())).apply(f));
        apis.put("user/update_leader", f -> UserApis.signedIn(u -> updateLeader(u, f.getOrDefault("first_leader", "").trim())).apply(f));
    }

    /** {"code":code,"msg":msg,"data":null}: the answers whose words the app shows. */
    static String said(int code, String msg) {
        return answer(code, msg, JsonNull.INSTANCE);
    }

    static String wechatError(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", msg);
        return o.toString();
    }

    static String accessToken(Map<String, String> f) {
        String code = f.getOrDefault("code", "");
        if (code.isEmpty() || !"authorization_code".equals(f.get("grant_type"))) return wechatError(40029, "invalid code");
        if (!USED_CODES.add(code)) return wechatError(40163, "code been used");
        String token = LoginApis.newToken();
        TOKENS.put(token, "o" + LoginApis.hash(code).substring(0, 27));
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("expires_in", 7200);
        o.addProperty("refresh_token", LoginApis.newToken());
        o.addProperty("openid", TOKENS.get(token));
        o.addProperty("scope", "snsapi_userinfo");
        return o.toString();
    }

    static String wechatUser(Map<String, String> f) {
        String openid = TOKENS.get(f.getOrDefault("access_token", ""));
        if (openid == null || !openid.equals(f.get("openid"))) return wechatError(40001, "invalid credential");
        JsonObject o = new JsonObject();
        o.addProperty("openid", openid);
        o.addProperty("nickname", "微信用户" + openid.substring(openid.length() - 4));
        o.addProperty("sex", 0);
        o.addProperty("headimgurl", "https://api.weixin.qq.com/headimg/" + openid + ".png");
        o.add("privilege", new JsonArray());
        return o.toString();
    }

    /** Binds the WeChat account to the phone's user, or registers the phone (with the inviter q_uid) when it has none. */
    static synchronized String bindWechat(Map<String, String> f) {
        String mobile = f.getOrDefault("mobile", ""), openid = f.getOrDefault("openid", "");
        if (openid.isEmpty()) return fail(0, "微信授权失败");
        JsonObject bound = LoginApis.first(where("users", eq("openid", openid)));
        if (bound != null && !str(bound, "mobile").equals(mobile)) return fail(0, "该微信已绑定其他手机号");
        JsonObject u = LoginApis.byMobile(mobile);
        if (u == null) {
            Map<String, String> reg = new HashMap<>(f);
            reg.put("password", "");
            reg.put("confirm_password", "");
            String answer = LoginApis.reg(reg);
            if ((u = LoginApis.byMobile(mobile)) == null) return answer;
            u.addProperty("nickname", f.getOrDefault("nickname", ""));
            u.addProperty("head_pic", f.getOrDefault("head_pic", ""));
        } else if (!LoginApis.codeMatches(f, true)) {
            return fail(0, "验证码错误");
        }
        u.addProperty("openid", openid);
        return ok(LoginApis.account(u));
    }

    static String changeMobile(JsonObject u, String mobile) {
        if (!mobile.matches("1[3-9]\\d{9}")) return fail(0, "手机号码格式不正确");
        if (mobile.equals(str(u, "mobile"))) return fail(0, "新手机号码与原手机号码相同");
        if (LoginApis.byMobile(mobile) != null) return fail(0, "此手机号码已注册");
        u.addProperty("mobile", mobile);
        return said(200, "修改成功");
    }

    /** Removes the user named by user_id (the app sends no token), so the phone signs in no more. */
    static String cancel(Map<String, String> f) {
        JsonArray users = table("users");
        synchronized (users) {
            for (int i = 0; i < users.size(); i++) {
                if (str(users.get(i).getAsJsonObject(), "user_id").equals(f.getOrDefault("user_id", ""))) {
                    users.remove(i);
                    return said(200, "注销成功");
                }
            }
        }
        return fail(0, "用户不存在！");
    }

    /** ali_name (an email or phone, with real_name) or wx_name, whichever the form sends. */
    static String bindName(JsonObject u, Map<String, String> f) {
        if (f.containsKey("ali_name")) {
            String account = f.get("ali_name").trim(), name = f.getOrDefault("real_name", "").trim();
            if (!account.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+|1[3-9]\\d{9}")) return fail(0, "支付宝账号格式有误，请填写正确的账户信息");
            if (name.isEmpty()) return fail(0, "真实姓名不能为空");
            u.addProperty("ali_name", account);
            u.addProperty("real_name", name);
        } else if (f.containsKey("wx_name")) {
            u.addProperty("wx_name", f.get("wx_name").trim());
        } else {
            return fail(0, "缺少绑定的账号");
        }
        return said(200, "绑定成功");
    }

    static String exchangeCoupon(JsonObject u, String code) {
        JsonArray codes = MineApis.mine().getAsJsonArray("coupon_codes");
        synchronized (codes) {
            for (JsonElement e : codes) {
                JsonObject c = e.getAsJsonObject();
                if (!str(c, "code").equalsIgnoreCase(code)) continue;
                if (!str(c, "used_by").isEmpty()) return fail(0, "该券码已被使用");
                c.addProperty("used_by", str(u, "user_id"));
                return said(200, "兑换成功：" + str(c, "name"));
            }
        }
        return fail(0, "券码无效");
    }

    static synchronized String updateLeader(JsonObject u, String code) {
        JsonObject leader = LoginApis.first(where("users", eq("user_code", code)));
        if (leader == null) return fail(0, "邀请码不存在");
        if (leader == u) return fail(0, "不能填写自己的邀请码");
        if (num(u, "leader_changed") == 1) return fail(0, "邀请码只能修改一次");
        u.addProperty("first_leader", str(leader, "user_id"));
        u.addProperty("leader_changed", 1);
        return said(200, "修改成功");
    }
}
