// Stand-in for JD Kepler (com.kepler.jd, not served): opening the JD app is another-app service we do not rebuild.
// openJDUrlPage always reports status 4 (JD app cannot be opened), so the app opens the URL in its own web page.
package com.kepler.jd.login;

import android.content.Context;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

import org.json.JSONException;

public class KeplerApiManager {
    public static final int STATUS_CANNOT_OPEN = 4;
    private static final KeplerApiManager INSTANCE = new KeplerApiManager();

    public static KeplerApiManager getWebViewService() {
        return INSTANCE;
    }

    public KelperTask openJDUrlPage(String url, KeplerAttachParameter parameter, Context context, OpenAppAction action,
                                    int timeout) throws JSONException {
        KelperTask task = new KelperTask();
        action.onStatus(STATUS_CANNOT_OPEN);
        return task;
    }
}
