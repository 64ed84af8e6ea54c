// The member and points centre (NewMemberCenterActivity, GetScoreActivity, MemberScoreDetailActivity)
// from stubs/server/data/member.json: the grade reached by the growth value ("grades" holds each
// grade's lowest growth value), the privileges, SVIP welfare, points-mall goods (shop goods),
// growth tasks and points tasks (their states computed from the user's sign-in, profile,
// footprints and team), the prizes, the games (their points claimed once a day), the points to
// claim ("orbs") and the points and growth histories. The points themselves are the sign-in
// points of mine.json (MineApis); every change of them is written to the points history here.
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

class MemberApis extends Data {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** "user_id/game id/day" of the games whose points were claimed, and "user_id/day" of the sign-in red packets opened. */
    static final Set<String> CLAIMED = ConcurrentHashMap.newKeySet();

    static void register(Map<String, Function<Map<String, String>, String>> apis) {
        apis.put("userIntegral/userPrivilege", f -> signed(f, u -> ok(array(rows("privileges", p -> str(p, "type").equals(f.getOrDefault("type", "0")))))));
        apis.put("userIntegral/userWelfare", f -> signed(f, u -> {
            JsonArray out = new JsonArray();
            for (JsonObject w : rows("welfare", w -> true)) {
                JsonObject o = w.deepCopy();
                o.addProperty("state", num(u, "is_svip") == 0 ? "SVIP专享" : "去领取");
                out.add(o);
            }
            return ok(out);
        }));
        apis.put("userIntegral/exchange", f -> signed(f, u -> {
            JsonArray out = new JsonArray();
            for (JsonElement id : member().getAsJsonArray("exchange")) {
                JsonObject g = ShopApis.goods(id.getAsString());
                if (g == null || ShopApis.spec(id.getAsString()) == null) continue;
                JsonObject o = pick(g, "id");
                o.addProperty("main_img", str(g, "image").substring(str(g, "image").indexOf("/public")));
                out.add(o);
            }
            return ok(out);
        }));
        apis.put("userIntegral/queryGrowUpTask", f -> signed(f, u -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : rows("growth_tasks", t -> true)) {
                JsonObject o = pick(t, "id", "name", "img", "desc");
                o.addProperty("state", done(u, str(t, "kind")) ? "2" : "1");
                out.add(o);
            }
            return ok(out);
        }));
        apis.put("userIntegral/prizePicture", f -> signed(f, u -> ok(array(rows("prizes", p -> true)))));
        apis.put("userIntegral/gameCenter", f -> signed(f, u -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : rows("games", g -> true)) {
                JsonObject o = g.deepCopy();
                o.addProperty("state", CLAIMED.contains(gameKey(u, g)) ? "1" : "0");
                out.add(o);
            }
            return ok(out);
        }));
        apis.put("userIntegral/receiveGameIntegral", f -> signed(f, u -> {
            List<JsonObject> game = rows("games", g -> str(g, "id").equals(f.getOrDefault("id", "")));
            if (game.isEmpty()) return fail(0, "游戏不存在");
            if (!CLAIMED.add(gameKey(u, game.get(0)))) return fail(0, "今日已领取");
            addPoints(u, (int) num(game.get(0), "integral"), "游戏奖励", str(game.get(0), "name"));
            return ok(JsonNull.INSTANCE);
        }));
        apis.put("userIntegral/establishRed", f -> signed(f, u -> ok(JsonNull.INSTANCE)));
        apis.put("userIntegral/queryIntegralTask", f -> signed(f, u -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : rows("tasks", t -> true)) {
                JsonObject o = pick(t, "id", "task_id", "name", "title=name", "value", "url", "sss", "content=desc");
                o.add("user_id", u.get("user_id"));
                o.addProperty("type", "1");
                o.addProperty("time", "");
                o.addProperty("state", done(u, str(t, "kind")) ? 2 : 1);
                out.add(o);
            }
            return ok(out);
        }));
        apis.put("userIntegral/getVideo", f -> signed(f, u -> fail(0, "暂无可播放的视频，请稍后再试")));
        apis.put("userIntegral/receiveRed", f -> signed(f, u -> {
            JsonObject s = MineApis.sign(u);
            if (num(s, "signed_days_ago") != 0) return fail(0, "请先签到");
            if (!CLAIMED.add(str(u, "user_id") + "/" + LocalDate.now())) return AccountApis.said(200, "今日签到红包已领取");
            String money = str(member(), "sign_red_money");
            u.addProperty("user_money", HomeApis.money(num(u, "user_money") + Double.parseDouble(money)));
            JsonObject data = pick(s, "sign_day");
            data.addProperty("state", 1);
            data.addProperty("integral", str(s, "pending"));
            data.addProperty("money", money);
            return ok(data);
        }));
        apis.put("userIntegral/receiveIntegral", f -> signed(f, u -> {
            JsonArray orbs = member().getAsJsonArray("orbs");
            JsonObject orb = null;
            synchronized (orbs) {
                for (int i = 0; i < orbs.size() && orb == null; i++) {
                    JsonObject o = orbs.get(i).getAsJsonObject();
                    if (str(o, "user_id").equals(str(u, "user_id")) && str(o, "id").equals(f.getOrDefault("id", ""))) orb = orbs.remove(i).getAsJsonObject();
                }
            }
            if (orb == null) return fail(0, "积分已领取");
            addPoints(u, (int) num(orb, "integral_value"), str(orb, "name"), "领取积分");
            JsonObject data = new JsonObject();
            data.addProperty("num", points(u));
            return ok(data);
        }));
        apis.put("userIntegral/queryIntegralDetails", f -> signed(f, u -> history(u, f, "integral_log")));
        apis.put("userIntegral/queryGrowthDetails", f -> signed(f, u -> history(u, f, "growth_log")));
    }

    static String signed(Map<String, String> f, Function<JsonObject, String> answer) {
        return UserApis.signedIn(answer).apply(f);
    }

    static JsonObject member() {
        return file("member").getAsJsonObject();
    }

    static List<JsonObject> rows(String list, java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = member().getAsJsonArray(list);
        synchronized (a) {
            for (JsonElement e : a) if (test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static String gameKey(JsonObject u, JsonObject game) {
        return str(u, "user_id") + "/" + str(game, "id") + "/" + LocalDate.now();
    }

    /** Whether the user has done a task of this kind: signed in today, filled every field of the profile, looked at goods today, got a friend today. */
    static boolean done(JsonObject u, String kind) {
        switch (kind) {
            case "sign": return num(MineApis.sign(u), "signed_days_ago") == 0;
            case "profile":
                for (String k : ProfileApis.FIELDS) if (str(ProfileApis.profile(u), k).isEmpty()) return false;
                return true;
            case "browse": return MineApis.of("tracks", u).stream().anyMatch(t -> num(t, "days_ago") == 0);
            case "invite": return MineApis.members(str(u, "user_id")).stream().anyMatch(m -> num(m, "days_ago") == 0);
            default: return false;
        }
    }

    static int points(JsonObject u) {
        return (int) num(MineApis.sign(u), "points");
    }

    /** Adds (or takes, when negative) points and writes the change to the points history. */
    static void addPoints(JsonObject u, int points, String title, String desc) {
        JsonObject s = MineApis.sign(u), row = new JsonObject();
        synchronized (s) {
            s.addProperty("points", (int) num(s, "points") + points);
        }
        row.addProperty("id", "l" + System.nanoTime());
        row.add("user_id", u.get("user_id"));
        row.addProperty("title", title);
        row.addProperty("desc", desc);
        row.addProperty("integral_value", String.valueOf(Math.abs(points)));
        row.addProperty("status", points < 0 ? 2 : 1);
        row.addProperty("days_ago", 0);
        row.addProperty("addtime", LocalDateTime.now().format(TIME));
        JsonArray log = member().getAsJsonArray("integral_log");
        synchronized (log) {
            log.add(row);
        }
    }

    static int growth(JsonObject u) {
        int sum = 0;
        for (JsonObject g : rows("growth_log", eq("user_id", str(u, "user_id")))) sum += (num(g, "status") == 2 ? -1 : 1) * (int) num(g, "growth_value");
        return sum;
    }

    /** The member header (points, growth value, grade and the growth still needed for the next grade), added to the user's figures. */
    static JsonObject header(JsonObject u, JsonObject data) {
        JsonArray grades = member().getAsJsonArray("grades");
        int growth = growth(u), grade = 0;
        while (grade + 1 < grades.size() && growth >= grades.get(grade + 1).getAsInt()) grade++;
        data.addProperty("integral", String.valueOf(points(u)));
        data.addProperty("use_integral", String.valueOf(points(u)));
        data.addProperty("growth_value", String.valueOf(growth));
        data.addProperty("growth", String.valueOf(growth));
        data.addProperty("grade", grade);
        data.addProperty("num", String.valueOf(grade + 1 < grades.size() ? grades.get(grade + 1).getAsInt() - growth : 0));
        data.add("head_pic", u.get("head_pic"));
        return data;
    }

    /** A page (10) of the user's points or growth history with status 1 (gained) or 2 (spent), newest first. */
    static String history(JsonObject u, Map<String, String> f, String list) {
        List<JsonObject> rows = rows(list, r -> str(r, "user_id").equals(str(u, "user_id")) && str(r, "status").equals(f.getOrDefault("status", "1")));
        Collections.reverse(rows);
        rows.sort(byNum("days_ago"));
        JsonArray out = new JsonArray();
        for (JsonObject r : page(rows, f, "size", 10)) {
            JsonObject o = pick(r, "id", "user_id", "title", "desc", "status");
            o.addProperty("integral_value", str(r, "integral_value"));
            o.addProperty("growth_value", str(r, "growth_value"));
            o.addProperty("type", list.equals("integral_log") ? "1" : "2");
            o.addProperty("addtime", r.has("addtime") ? str(r, "addtime") : MineApis.at(r).format(TIME));
            o.add("head_pic", u.get("head_pic"));
            out.add(o);
        }
        return ok(out);
    }
}
