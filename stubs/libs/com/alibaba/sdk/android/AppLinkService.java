// Stand-in for the Alibaba SDK AppLinkService (com.alibaba.sdk.android, not served): jumps into the Taobao app.
package com.alibaba.sdk.android;

import android.content.Context;

import java.util.Map;

public interface AppLinkService {
    boolean jumpTBURI(Context context, String url, Map<String, String> extra);
}
