// Stand-in for OkGo 3.x (com.lzy.okgo): delivers the response body as a String.
package com.lzy.okgo.callback;

import okhttp3.ResponseBody;

public abstract class StringCallback extends AbsCallback<String> {
    public StringCallback() {
    }

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        try (ResponseBody body = response.body()) {
            return body == null ? null : body.string();
        }
    }
}
