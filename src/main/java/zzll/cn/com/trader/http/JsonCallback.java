package zzll.cn.com.trader.http;

import android.app.Activity;

/** The network JsonCallback, bound to the activity that made the request. */
public abstract class JsonCallback<T> extends zzll.cn.com.trader.network.JsonCallback<T> {
    public JsonCallback(Activity activity) {
        super(activity);
    }
}
