// The stand-in server's data: the JSON files under stubs/server/data, read once with Gson and kept
// (and changed) in memory, plus the helpers that build the app's answer envelope around them.
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

class Data {
    static final Gson GSON = new Gson();
    private static final Map<String, JsonElement> FILES = new ConcurrentHashMap<>();

    static JsonElement file(String name) {
        return FILES.computeIfAbsent(name, n -> {
            try {
                return JsonParser.parseString(new String(Files.readAllBytes(
                        Paths.get(System.getProperty("stub.data", "stubs/server/data"), n + ".json")), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    static JsonArray table(String name) {
        return file(name).getAsJsonArray();
    }

    static JsonObject app() {
        return file("app").getAsJsonObject();
    }

    /** {"code":200,"msg":"success","data":data}: the success envelope the callers check. */
    static String ok(JsonElement data) {
        return answer(200, "success", data);
    }

    static String fail(int code, String msg) {
        return answer(code, msg, null);
    }

    /** {"code":code,"msg":msg,"data":data}, without "data" when data is null. */
    static String answer(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return o.toString();
    }

    /** The signed-in user named by user_id and token, or null. */
    static JsonObject user(Map<String, String> form) {
        String id = form.getOrDefault("user_id", ""), token = form.getOrDefault("token", "");
        for (JsonElement e : table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "user_id").equals(id) && str(u, "token").equals(token)) return u;
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double num(JsonObject o, String key) {
        String s = str(o, key);
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    static List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static Predicate<JsonObject> eq(String key, String value) {
        return o -> str(o, key).equals(value);
    }

    /** The page (1-based, field "page") of the given size; size comes from sizeKey when sent. */
    static <T> List<T> page(List<T> all, Map<String, String> form, String sizeKey, int defaultSize) {
        int page = Math.max(1, intOf(form.get("page"), 1));
        int size = Math.max(1, intOf(form.get(sizeKey), defaultSize));
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static int intOf(String s, int fallback) {
        try {
            return s == null || s.isEmpty() ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A copy of o holding only the given fields, each "to=from" or a plain key. */
    static JsonObject pick(JsonObject o, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            int eq = f.indexOf('=');
            String to = eq < 0 ? f : f.substring(0, eq), from = eq < 0 ? f : f.substring(eq + 1);
            if (o.has(from)) out.add(to, o.get(from));
        }
        return out;
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static Comparator<JsonObject> byNum(String key) {
        return Comparator.comparingDouble(o -> num(o, key));
    }
}
