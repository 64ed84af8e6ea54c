// Answers of the in-app web pages (WebDeActivity and its JavaScript bridge): the platform ad page
// of a 京东/拼多多 banner (home/get_ad), a page's WeChat share (home/get_share), the invite words of
// the bridge's shareWechat (userIntegral/shareWord, WebPresenter), and, answered to a GET as HTML,
// the agreement pages that the terms dialog opens and the site's root, where the app's in-app pages
// (#/newuser, #/memberQuestion...) open. Pages and share texts come from
// stubs/server/data/pages.json and app.json, the ads' platform pages from banners.json.
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.Function;

class WebApis extends Data {
    static void register(Map<String, Function<Map<String, String>, String>> apis) {
        apis.put("home/get_ad", WebApis::ad);
        apis.put("home/get_share", WebApis::share);
        apis.put("userIntegral/shareWord", UserApis.signedIn(u -> {
            JsonObject word = app().getAsJsonObject("share_word"), data = new JsonObject();
            data.addProperty("title", str(word, "title"));
            data.addProperty("detail", String.format(str(word, "detail"), str(u, "user_code")));
            return ok(data);
        }));
        for (Map.Entry<String, JsonElement> page : file("pages").getAsJsonObject().entrySet()) {
            apis.put("GET " + page.getKey(), f -> html(page.getValue().getAsJsonObject()));
        }
    }

    /** The platform page of the ad banner of plat_type with the sent theme_id, or whose link the sent ad_link (or pddurl) starts with. */
    static String ad(Map<String, String> f) {
        String theme = f.getOrDefault("theme_id", ""), link = f.getOrDefault("pddurl", f.getOrDefault("ad_link", ""));
        for (JsonObject b : where("banners", eq("plat_type", f.getOrDefault("plat_type", "")))) {
            if (!str(b, "theme_url").isEmpty() && (str(b, "theme_id").equals(theme) || !str(b, "ad_link").isEmpty() && link.startsWith(str(b, "ad_link")))) {
                JsonObject data = new JsonObject();
                data.addProperty("theme_id", str(b, "theme_id"));
                data.addProperty("theme_url", str(b, "theme_url") + "?user_id=" + f.getOrDefault("user_id", ""));
                return ok(data);
            }
        }
        return fail(0, "活动已结束");
    }

    /** The share of the page whose address the sent url starts with, in the WechatShareInfo form. */
    static String share(Map<String, String> f) {
        for (JsonElement e : app().getAsJsonArray("shares")) {
            JsonObject s = e.getAsJsonObject();
            if (f.getOrDefault("url", "").startsWith(str(s, "share_url"))) return ok(s);
        }
        return fail(0, "该页面不支持分享");
    }

    static String html(JsonObject page) {
        StringBuilder body = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(str(page, "title")).append("</title></head><body><h1>").append(str(page, "title")).append("</h1>");
        page.getAsJsonArray("paragraphs").forEach(p -> body.append("<p>").append(p.getAsString()).append("</p>"));
        return body.append("</body></html>").toString();
    }
}
