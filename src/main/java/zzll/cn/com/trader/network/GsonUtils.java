package zzll.cn.com.trader.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import org.json.JSONObject;

/**
 * The app's one Gson. A String field takes any JSON value (an object or array as its JSON text),
 * and an org.json JSONObject field is filled from the JSON object it stands for.
 */
public class GsonUtils {
    public static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(String.class, (JsonDeserializer<String>) (json, type, context) ->
                    json.isJsonPrimitive() ? json.getAsString() : json.isJsonNull() ? null : json.toString())
            .registerTypeAdapter(JSONObject.class, (JsonDeserializer<JSONObject>) (json, type, context) -> {
                try {
                    return json.isJsonObject() ? new JSONObject(json.toString()) : null;
                } catch (Exception e) {
                    return null;
                }
            })
            .create();

    public static <T> T readJson2Object(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
