// Stand-in for OkGo 3.x (com.lzy.okgo): a request being built; execute() runs it on OkHttp's
// threads and reports to the callback on the main thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {
    /** Calls not yet answered to their callback, for OkGo.cancelTag; used on the main thread only. */
    public static final List<Call> PENDING = new ArrayList<>();

    protected final String url;
    protected final Map<String, List<String>> urlParams = new LinkedHashMap<>();
    protected Object tag;

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Requests are never cached here (OkGo's default NO_CACHE mode), so the key goes unused. */
    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        return (R) this;
    }

    /** Replaces an earlier value of the key unless isReplace is given as false. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        if (key != null && value != null) {
            List<String> values = urlParams.get(key);
            if (values == null || isReplace.length == 0 || isReplace[0]) {
                values = new ArrayList<>();
                urlParams.put(key, values);
            }
            values.add(value);
        }
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, float value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, double value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, char value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, boolean value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    protected abstract okhttp3.Request generateRequest();

    public void execute(final Callback<T> callback) {
        HttpUtils.runOnUiThread(() -> {
            callback.onStart(this);
            Call call;
            try {
                call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
            } catch (RuntimeException e) {
                deliver(callback, Response.error(e, null), null);
                return;
            }
            PENDING.add(call);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliver(callback, Response.error(e, null), call);
                }

                @Override
                public void onResponse(Call call, okhttp3.Response raw) {
                    Response<T> response;
                    int code = raw.code();
                    if (code == 404 || code >= 500) {
                        raw.close();
                        // The library also turns 404 and 5xx into errors, but with its own
                        // HttpException rather than a plain IOException.
                        response = Response.error(new IOException("HTTP " + code + " " + raw.message()), raw);
                    } else {
                        try {
                            response = Response.success(callback.convertResponse(raw), raw);
                        } catch (Throwable t) {
                            response = Response.error(t, raw);
                        } finally {
                            raw.close();
                        }
                    }
                    deliver(callback, response, call);
                }
            });
        });
    }

    /** A cancelled call's callback hears only onFinish. */
    private static <T> void deliver(final Callback<T> callback, final Response<T> response, final Call call) {
        HttpUtils.runOnUiThread(() -> {
            PENDING.remove(call);
            if (call != null && call.isCanceled()) {
                // cancelled by OkGo.cancelTag: its answer no longer counts
            } else if (response.getException() == null) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
