// Stand-in for the Alibaba SDK service registry (com.alibaba.sdk.android, not served): another-app service we do not rebuild.
// Only AppLinkService is known; its jumps open nothing and report false.
package com.alibaba.sdk.android;

import android.util.Log;

public class BaseAlibabaSDK {
    private static final AppLinkService APP_LINK = (context, url, extra) -> {
        Log.e("BaseAlibabaSDK", "Taobao app link not available: " + url);
        return false;
    };

    public static <T> T getService(Class<T> type) {
        return type == AppLinkService.class ? type.cast(APP_LINK) : null;
    }
}
