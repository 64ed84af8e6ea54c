// Answers of the member's own pages reached from MineFragment: the income overview
// (ProfitActivity), the team (MyFriendActivity), the notice lists, the daily sign-in of the
// member centre (GetScoreActivity), the balances and withdrawals (BalanceActivity, WithdrawalHistoryActivity,
// ToWithdrawalActivity) and the footprints (MyFootActivity, with each goods item's platform). Records come from
// stubs/server/data/mine.json, dated "days_ago" before today; balances and new records stay in memory. A team is
// the users whose first_leader (users.json) is the member, each shown by their row of mine.json's "team".
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

class MineApis extends Data {
    /** The wallet field of each withdrawal category (2 is the user's user_money). */
    static final Map<String, String> FIELDS = Map.of("3", "zysc_money", "4", "frozen_money", "5", "activity_balance");
    /** The category whose balance each user last opened (withdrawals/get_income). */
    static final Map<String, String> OPENED = new ConcurrentHashMap<>();

    static void register(Map<String, Function<Map<String, String>, String>> apis) {
        apis.put("user/user_income_index_new", MineApis::overview);
        apis.put("withdrawals/get_user_money", UserApis.signedIn(u -> {
            JsonObject data = pick(wallet(u), "zysc_money", "pay_points", "frozen_money", "distribut_money", "activity_balance");
            data.add("user_money", u.get("user_money"));
            return ok(data);
        }));
        apis.put("withdrawals/get_income", f -> withSigned(f, u -> {
            String type = f.getOrDefault("type", "2");
            OPENED.put(str(u, "user_id"), type);
            JsonObject data = pick(u, "mobile"), o = new JsonObject(), info = new JsonObject();
            data.addProperty("user_money", balance(u, type));
            info.addProperty("money", balance(u, type));
            o.addProperty("code", 200);
            o.addProperty("msg", "success");
            o.add("data", data);
            o.add("info", info);
            return o.toString();
        }));
        apis.put("withdrawals/withdraw", f -> withSigned(f, u -> withdraw(u, f)));
        apis.put("withdrawals/get_income_record", f -> withSigned(f, u -> records(u, f, "income", 0)));
        apis.put("withdrawals/get_consume", f -> withSigned(f, u -> records(u, f, "consume", 1)));
        apis.put("withdrawals/get_record", f -> withSigned(f, u -> records(u, f, "withdrawals", 2)));
        apis.put("user/my_friend", f -> withSigned(f, MineApis::team));
        apis.put("user/my_friend_list", f -> withSigned(f, u -> friends(u, f)));
        apis.put("user/notice", MineApis::notices);
        apis.put("userIntegral/signInDailys", f -> withSigned(f, u -> signDays(sign(u))));
        apis.put("userIntegral/querySignState", f -> withSigned(f, u -> {
            JsonObject data = new JsonObject();
            data.addProperty("state", num(sign(u), "signed_days_ago") == 0 ? 2 : 1);
            return ok(data);
        }));
        apis.put("userIntegral/unclaimed", f -> withSigned(f, u -> {
            JsonObject data = new JsonObject();
            data.addProperty("num", str(sign(u), "points"));
            data.add("content", array(MemberApis.rows("orbs", eq("user_id", str(u, "user_id")))));
            return ok(data);
        }));
        apis.put("userIntegral/newSignUp", f -> withSigned(f, u -> {
            JsonObject s = sign(u), data = new JsonObject();
            synchronized (s) {
                if (num(s, "signed_days_ago") == 0) return fail(0, "今日已签到");
                int day = num(s, "signed_days_ago") == 1 ? (int) num(s, "sign_day") + 1 : 1;
                s.addProperty("sign_day", day);
                s.addProperty("signed_days_ago", 0);
                s.addProperty("pending", integral(day));
            }
            data.addProperty("id", str(s, "sign_day"));
            data.addProperty("red", redDay((int) num(s, "sign_day")) ? "1" : "0");
            data.addProperty("type", "1");
            return ok(data);
        }));
        apis.put("userIntegral/getPoints", f -> withSigned(f, u -> {
            JsonObject s = sign(u);
            synchronized (s) {
                if (num(s, "pending") == 0 || !str(s, "sign_day").equals(f.get("id"))) return fail(0, "积分已领取");
                MemberApis.addPoints(u, (int) num(s, "pending"), "签到奖励", "连续签到第" + str(s, "sign_day") + "天");
                s.addProperty("pending", 0);
            }
            return ok(pick(s, "points"));
        }));
        apis.put("user/myTracks", f -> withSigned(f, u -> tracks(u, f)));
        apis.put("user/delMyTracks", f -> withSigned(f, u -> {
            List<String> ids = List.of(f.getOrDefault("goods_id", "").split(","));
            JsonArray tracks = mine().getAsJsonArray("tracks");
            synchronized (tracks) {
                for (int i = tracks.size() - 1; i >= 0; i--) {
                    JsonObject t = tracks.get(i).getAsJsonObject();
                    if (str(t, "user_id").equals(str(u, "user_id")) && ids.contains(str(t, "goods_id"))) tracks.remove(i);
                }
            }
            return answer(1, "删除成功", null);
        }));
    }

    static String withSigned(Map<String, String> f, Function<JsonObject, String> answer) {
        return UserApis.signedIn(answer).apply(f);
    }

    static JsonObject mine() {
        return file("mine").getAsJsonObject();
    }

    /** The rows of one list of mine.json that pass the test. */
    static List<JsonObject> in(String list, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = mine().getAsJsonArray(list);
        synchronized (a) {
            for (JsonElement e : a) if (test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static List<JsonObject> of(String list, JsonObject u) {
        return in(list, eq("user_id", str(u, "user_id")));
    }

    /** The user's wallet; a user without a row has zero balances. */
    static JsonObject wallet(JsonObject u) {
        List<JsonObject> w = of("wallets", u);
        if (!w.isEmpty()) return w.get(0);
        JsonObject zero = new JsonObject();
        for (String k : new String[]{"zysc_money", "pay_points", "frozen_money", "distribut_money", "activity_balance"}) zero.addProperty(k, "0.00");
        return zero;
    }

    static String balance(JsonObject u, String type) {
        String field = FIELDS.get(type);
        return field == null ? str(u, "user_money") : str(wallet(u), field);
    }

    static LocalDateTime at(JsonObject r) {
        return LocalDate.now().minusDays((long) num(r, "days_ago")).atTime(10, 0);
    }

    /** The period figures of ProfitActivity: status 1 today, 2 yesterday, 3 this month, 4 last month. */
    static String overview(Map<String, String> f) {
        JsonObject u = user(f), out = new JsonObject();
        if (u == null) {
            out.addProperty("status", "0");
            return out.toString();
        }
        Map<String, Double> sums = sums(u, f.getOrDefault("status", "1"));
        JsonObject data = new JsonObject();
        sums.forEach((k, v) -> data.addProperty(k, HomeApis.money(v)));
        data.addProperty("add_money", added(sums));
        data.addProperty("tx_balance", str(u, "user_money"));
        out.addProperty("status", "1");
        out.add("data", data);
        return out.toString();
    }

    /** The user's income records and paid-out withdrawals of the period, summed by kind. */
    static Map<String, Double> sums(JsonObject u, String status) {
        LocalDate today = LocalDate.now();
        Map<String, Double> sums = new LinkedHashMap<>();
        for (String k : new String[]{"paid", "return_order", "jx_income", "xj_income", "reward_money", "tx_success", "zpds", "bct", "wcgds", "new_user"}) sums.put(k, 0.0);
        for (JsonObject r : of("income", u)) {
            if (inPeriod(at(r).toLocalDate(), today, status)) sums.merge(str(r, "kind"), num(r, "money"), Double::sum);
        }
        for (JsonObject w : of("withdrawals", u)) {
            if (inPeriod(at(w).toLocalDate(), today, status) && str(w, "status").equals("1")) sums.merge("tx_success", num(w, "money"), Double::sum);
        }
        return sums;
    }

    /** The period's new income (新增收益): own and friends' commission and rewards. */
    static String added(Map<String, Double> sums) {
        return HomeApis.money(sums.get("jx_income") + sums.get("xj_income") + sums.get("reward_money"));
    }

    static boolean inPeriod(LocalDate d, LocalDate today, String status) {
        switch (status) {
            case "1": return d.equals(today);
            case "2": return d.equals(today.minusDays(1));
            case "3": return d.getYear() == today.getYear() && d.getMonth() == today.getMonth();
            default: LocalDate last = today.minusMonths(1);
                return d.getYear() == last.getYear() && d.getMonth() == last.getMonth();
        }
    }

    /**
     * One page of a record list, newest first, in the Record form; income and expense lists are
     * asked with type = category - 1, withdrawals with the category itself.
     */
    static String records(JsonObject u, Map<String, String> f, String list, int infostatus) {
        String type = f.getOrDefault("type", "");
        List<JsonObject> rows = of(list, u);
        rows.removeIf(r -> !str(r, "type").equals(type));
        rows.sort(byNum("days_ago"));
        JsonArray out = new JsonArray();
        for (JsonObject r : page(rows, f, "size", 12)) {
            JsonObject o = pick(r, "id", "user_id", "money", "desc", "status");
            o.addProperty("infostatus", infostatus);
            o.addProperty("create_time", at(r).atZone(ZoneId.systemDefault()).toEpochSecond());
            o.addProperty("date", at(r).toString().replace('T', ' '));
            o.addProperty("bank_name", "支付宝");
            o.addProperty("type", infostatus == 0 ? "已入账" : "已支出");
            out.add(o);
        }
        return ok(out);
    }

    /**
     * Money and pay password come RSA-encrypted in sign_1 / sign_2, which the stand-in cannot read
     * (it holds no private key): it takes the signs as given when both are whole Base64 cipher
     * text, and withdraws what ToWithdrawalActivity lets the user ask for, the whole balance of the
     * category last opened (its amount field takes only that balance, by its 全部 button).
     */
    static String withdraw(JsonObject u, Map<String, String> f) {
        for (String s : new String[]{"sign_1", "sign_2"}) {
            try {
                if (Base64.getDecoder().decode(f.getOrDefault(s, "")).length == 0) return fail(0, "签名错误");
            } catch (IllegalArgumentException e) {
                return fail(0, "签名错误");
            }
        }
        String type = OPENED.getOrDefault(str(u, "user_id"), "2");
        synchronized (MineApis.class) {
            double money = Double.parseDouble(balance(u, type).isEmpty() ? "0" : balance(u, type));
            if (money <= 0) return fail(0, "可提取余额为0");
            if (FIELDS.containsKey(type)) wallet(u).addProperty(FIELDS.get(type), "0.00");
            else u.addProperty("user_money", "0.00");
            JsonObject w = new JsonObject();
            w.addProperty("id", "w" + System.nanoTime());
            w.add("user_id", u.get("user_id"));
            w.addProperty("type", Integer.parseInt(type));
            w.addProperty("money", HomeApis.money(money));
            w.addProperty("status", "0");
            w.addProperty("days_ago", 0);
            JsonArray all = mine().getAsJsonArray("withdrawals");
            synchronized (all) {
                all.add(w);
            }
        }
        return ok(new JsonObject());
    }

    /** The users whose inviter (first_leader) is leader, as the team shows them. */
    static List<JsonObject> members(String leader) {
        List<JsonObject> out = new ArrayList<>();
        if (!leader.isEmpty()) where("users", eq("first_leader", leader)).forEach(u -> out.add(card(u)));
        return out;
    }

    /**
     * A member as the team shows them: their row of mine.json's "team", or, for one without (a newly registered
     * user), their user record as a 彼彼粉 joined on reg_time, with no income or orders yet.
     */
    static JsonObject card(JsonObject u) {
        List<JsonObject> row = in("team", eq("user_id", str(u, "user_id")));
        if (!row.isEmpty()) return row.get(0);
        JsonObject o = pick(u, "user_id", "nickname", "mobile", "head_pic", "user_code");
        o.addProperty("is_leader", "彼彼粉");
        o.addProperty("days_ago", ChronoUnit.DAYS.between(LocalDate.parse(str(u, "reg_time")), LocalDate.now()));
        o.addProperty("todayIncome", "0.00");
        o.addProperty("monthIncome", "0.00");
        o.addProperty("order_count", 0);
        return o;
    }

    static int count(List<JsonObject> team, Predicate<JsonObject> test) {
        int n = 0;
        for (JsonObject m : team) if (test.test(m)) n++;
        return n;
    }

    static boolean thisMonth(JsonObject m) {
        return inPeriod(at(m).toLocalDate(), LocalDate.now(), "3");
    }

    /** The user's inviter and the counts of the direct friends and of the whole community under the user. */
    static String team(JsonObject u) {
        String id = str(u, "user_id");
        JsonObject data = new JsonObject(), first = new JsonObject(), community = new JsonObject();
        List<JsonObject> direct = members(id), all = new ArrayList<>(direct);
        for (int i = 0; i < all.size(); i++) all.addAll(members(str(all.get(i), "user_id")));
        String leader = str(u, "first_leader");
        List<JsonObject> inviter = in("team", eq("user_id", leader));
        if (inviter.isEmpty()) where("users", eq("user_id", leader)).forEach(l -> inviter.add(card(l)));
        if (!leader.isEmpty() && !inviter.isEmpty()) {
            data.add("first_leader", pick(inviter.get(0), "user_id", "head_pic", "user_code", "nickname", "is_leader", "mobile"));
        }
        first.addProperty("fristCount", String.valueOf(direct.size()));
        first.addProperty("fristTodayCount", String.valueOf(count(direct, m -> num(m, "days_ago") == 0)));
        first.addProperty("fristThisMonthCount", String.valueOf(count(direct, MineApis::thisMonth)));
        first.addProperty("fristLiveFans", String.valueOf(count(direct, m -> num(m, "order_count") > 0)));
        first.addProperty("fristDieFans", String.valueOf(count(direct, m -> num(m, "order_count") == 0)));
        community.addProperty("communityCount", String.valueOf(all.size()));
        community.addProperty("communityTodayCount", String.valueOf(count(all, m -> num(m, "days_ago") == 0)));
        community.addProperty("communityThisMonthCount", String.valueOf(count(all, MineApis::thisMonth)));
        data.add("fristFriends", first);
        data.add("myCommunity", community);
        return ok(data);
    }

    /** A page of the direct friends, newest first; time_type 0 all, 1 today, 2 yesterday, 3/4/5 the last 3/7/30 days; role_type 1 彼彼粉, 2 团长. */
    static String friends(JsonObject u, Map<String, String> f) {
        int time = intOf(f.get("time_type"), 0), role = intOf(f.get("role_type"), 0);
        int[] days = {Integer.MAX_VALUE, 0, 1, 2, 6, 29};
        List<JsonObject> list = members(str(u, "user_id"));
        list.removeIf(m -> time == 2 ? num(m, "days_ago") != 1 : num(m, "days_ago") > days[Math.min(Math.max(time, 0), 5)]
                || role == 1 && !str(m, "is_leader").equals("彼彼粉") || role == 2 && !str(m, "is_leader").equals("团长"));
        list.sort(byNum("days_ago"));
        JsonArray out = new JsonArray();
        for (JsonObject m : page(list, f, "size", 10)) {
            JsonObject o = pick(m, "nickname", "is_leader", "mobile", "head_pic", "todayIncome", "monthIncome", "order_count");
            o.addProperty("reg_time", String.valueOf(at(m).atZone(ZoneId.systemDefault()).toEpochSecond()));
            o.addProperty("firstCount", String.valueOf(members(str(m, "user_id")).size()));
            out.add(o);
        }
        return ok(out);
    }

    /**
     * A page of the notices of cate_id (1 system notices, 2 the user's order notices: type 1 of
     * the user's own orders, 2 of the team's, of the platform order_type if sent), newest first,
     * order notices with their goods' image; the notices sent count as read by the signed-in user
     * (is_see of user/check_notice).
     */
    static String notices(Map<String, String> f) {
        JsonObject u = user(f);
        String id = u == null ? "" : str(u, "user_id"), cate = f.getOrDefault("cate_id", "1");
        String team = f.getOrDefault("type", "1").equals("2") ? "1" : "0", plat = f.getOrDefault("order_type", "");
        List<JsonObject> list = where("notices", n -> str(n, "cate_id").equals(cate) && (cate.equals("1") || str(n, "user_id").equals(id)
                && str(n, "is_team").equals(team) && (plat.isEmpty() || str(n, "order_type").equals(plat))));
        list.sort(java.util.Comparator.comparing((JsonObject n) -> str(n, "publish_time")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject n : page(list, f, "size", 10)) {
            JsonObject o = pick(n, "title", "content", "brief=content", "publish_time", "order_sn", "price=money", "goods_id", "order_type");
            where("goods", eq("id", str(n, "goods_id"))).forEach(g -> o.add("image", g.get("image")));
            out.add(o);
            JsonArray seen = n.getAsJsonArray("seen_by");
            synchronized (seen) {
                if (!id.isEmpty() && !seen.toString().contains("\"" + id + "\"")) seen.add(id);
            }
        }
        return ok(out);
    }

    /** The user's sign-in record, made (never signed in, no points) for a user who has none. */
    static JsonObject sign(JsonObject u) {
        JsonArray all = mine().getAsJsonArray("sign");
        synchronized (all) {
            List<JsonObject> s = of("sign", u);
            if (!s.isEmpty()) return s.get(0);
            JsonObject row = new JsonObject();
            row.add("user_id", u.get("user_id"));
            row.addProperty("sign_day", 0);
            row.addProperty("signed_days_ago", 9999);
            row.addProperty("points", 0);
            row.addProperty("pending", 0);
            all.add(row);
            return row;
        }
    }

    /** The points of the day-th day in a row, in a 7-day round. */
    static int integral(int day) {
        return mine().getAsJsonArray("sign_integral").get((day - 1) % 7).getAsInt();
    }

    /** Whether a red packet comes with the sign-in of the day-th day in a row (sign_red_days: days of the 7-day round). */
    static boolean redDay(int day) {
        return mine().getAsJsonArray("sign_red_days").contains(new JsonPrimitive((day - 1) % 7 + 1));
    }

    /** The 7-day round of the calendar: days signed in this round have state 1, red-packet days red 1; today_id is today's cell. */
    static String signDays(JsonObject s) {
        boolean signedToday = num(s, "signed_days_ago") == 0;
        int run = signedToday || num(s, "signed_days_ago") == 1 ? (int) num(s, "sign_day") : 0;
        int done = run % 7 == 0 && run > 0 && signedToday ? 7 : run % 7, today = signedToday ? done : done + 1;
        JsonObject data = new JsonObject();
        JsonArray calendar = new JsonArray();
        for (int i = 1; i <= 7; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", i);
            c.addProperty("day", "第" + i);
            c.addProperty("integral", String.valueOf(integral(run - done + i)));
            c.addProperty("state", i <= done ? 1 : 0);
            c.addProperty("red", redDay(run - done + i) ? 1 : 0);
            c.addProperty("receive", i <= done ? 1 : 0);
            c.addProperty("type", 1);
            calendar.add(c);
        }
        data.addProperty("sign_day", run);
        data.addProperty("today_id", today);
        data.addProperty("tomorrowIntegral", String.valueOf(integral(run + (signedToday ? 1 : 2))));
        data.add("calendar", calendar);
        return ok(data);
    }

    /** A page (5 days) of the user's footprints by day, newest first, code 1 as MyFootActivity expects. */
    static String tracks(JsonObject u, Map<String, String> f) {
        List<JsonObject> rows = of("tracks", u);
        rows.sort(byNum("days_ago"));
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject t : rows) {
            for (JsonObject g : where("goods", eq("id", str(t, "goods_id")))) {
                JsonObject o = pick(g, "goods_id=id", "goods_image=image", "plat_type=plat");
                o.addProperty("price", HomeApis.money(HomeApis.finalPrice(g)));
                days.computeIfAbsent(at(t).toLocalDate().toString(), d -> new JsonArray()).add(o);
            }
        }
        JsonArray data = new JsonArray();
        for (String d : page(new ArrayList<>(days.keySet()), f, "size", 5)) {
            JsonObject day = new JsonObject();
            day.addProperty("time", d);
            day.add("list", days.get(d));
            data.add(day);
        }
        return answer(1, "success", data);
    }
}
