// Stand-in for the Alibaba Baichuan trade/login SDK (not served): a sign-in and other-app service we do not rebuild.
// openByUrl hands the link to the Taobao app (an ACTION_VIEW intent for package com.taobao.taobao)
// when it is installed, else to whatever opens web links, and answers 0; an empty link is answered
// through the caller's callback as failed (code -1). openByBizCode opens no Taobao page and answers
// as failed.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;

import java.util.Map;

public class AlibcTrade {
    public static final int OPENED = 0;
    public static final int UNAVAILABLE = -1;
    static final String TAOBAO = "com.taobao.taobao";

    public static int openByUrl(Activity activity, String identity, String url, WebView webView, WebViewClient webViewClient,
                                WebChromeClient webChromeClient, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                Map<String, String> trackParams, AlibcTradeCallback callback) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return fail("openByUrl " + url, callback);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (installed(activity, TAOBAO)) {
            intent.setPackage(TAOBAO);
        }
        activity.startActivity(intent);
        AlibcLogger.i("AlibcTrade", "opened " + url);
        return OPENED;
    }

    public static int openByBizCode(Activity activity, AlibcBasePage page, WebView webView, WebViewClient webViewClient,
                                    WebChromeClient webChromeClient, String bizCode, AlibcShowParams showParams,
                                    AlibcTaokeParams taokeParams, Map<String, String> trackParams, AlibcTradeCallback callback) {
        return fail("openByBizCode " + bizCode + " " + page.getId(), callback);
    }

    private static boolean installed(Activity activity, String pkg) {
        try {
            activity.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static int fail(String what, AlibcTradeCallback callback) {
        AlibcLogger.e("AlibcTrade", "not available: " + what);
        if (callback != null) {
            callback.onFailure(UNAVAILABLE, "淘宝服务不可用");
        }
        return UNAVAILABLE;
    }
}
