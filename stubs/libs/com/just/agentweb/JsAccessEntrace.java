// Stand-in for AgentWeb 4.1.x (com.just.agentweb): calls JavaScript functions of the page
// with string arguments, on the WebView's thread.
package com.just.agentweb;

import android.webkit.ValueCallback;
import android.webkit.WebView;

public class JsAccessEntrace {
    private final WebView webView;

    JsAccessEntrace(WebView webView) {
        this.webView = webView;
    }

    public void quickCallJs(String method) {
        quickCallJs(method, null, new String[0]);
    }

    public void quickCallJs(String method, String... params) {
        quickCallJs(method, null, params);
    }

    public void quickCallJs(String method, ValueCallback<String> callback, String... params) {
        StringBuilder js = new StringBuilder(method).append('(');
        for (int i = 0; params != null && i < params.length; i++) {
            if (i > 0) {
                js.append(',');
            }
            String param = params[i] == null ? "" : params[i];
            // Every argument is quoted and escaped here, while the library leaves JSON arguments
            // unquoted and escapes none.
            js.append('\'').append(param.replace("\\", "\\\\").replace("'", "\\'")).append('\'');
        }
        js.append(')');
        webView.post(() -> webView.evaluateJavascript(js.toString(), callback));
    }
}
