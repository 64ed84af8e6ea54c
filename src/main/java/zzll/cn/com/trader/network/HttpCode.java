package zzll.cn.com.trader.network;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.lzy.okgo.model.Response;

/** Tells the user why an answer was not a success: the server's msg, else the HTTP status. */
public class HttpCode {
    public HttpCode(Context context, Response<?> response) {
        String msg = null;
        if (response.body() != null) {
            JsonElement tree = GsonUtils.gson.toJsonTree(response.body());
            JsonElement m = tree.isJsonObject() ? tree.getAsJsonObject().get("msg") : null;
            if (m != null && m.isJsonPrimitive()) msg = m.getAsString();
        }
        if (msg == null || msg.isEmpty()) msg = "请求失败(" + response.code() + ")";
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
