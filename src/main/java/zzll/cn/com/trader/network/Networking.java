package zzll.cn.com.trader.network;

import android.content.Context;
import android.os.Message;

import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Synchronous form POSTs for the client package; call off the main thread. */
public class Networking {
    /** what of a Message whose obj is the response body and arg1 the HTTP status. */
    public static final int SUCCESS = 151585172;
    /**
     * what of a Message for a request that got no response, and, after ClientService.setData, for
     * a reply that it turns down.
     */
    public static final int FAILURE = 151585171;

    /**
     * Posts params (values sent as their text, null values left out) with the given extra headers
     * (may be null) and returns the outcome as a Message: SUCCESS with body and status, or FAILURE.
     */
    public Message getHttpPost(Context context, String url, Map<String, String> headers, Map<String, Object> params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null) form.add(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        Request.Builder request = new Request.Builder().url(url).post(form.build());
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) request.header(e.getKey(), e.getValue());
        }
        Message msg = new Message();
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request.build()).execute()) {
            ResponseBody body = response.body();
            msg.obj = body == null ? "" : body.string();
            msg.arg1 = response.code();
            msg.what = SUCCESS;
        } catch (IOException | RuntimeException e) {
            msg.what = FAILURE;
            msg.obj = String.valueOf(e.getMessage());
        }
        return msg;
    }
}
