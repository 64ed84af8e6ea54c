package zzll.cn.com.trader.network;

import android.app.Activity;

/** A JsonCallback that shows the load dialog over the activity while the request runs. */
public abstract class DialogCallback<T> extends JsonCallback<T> {
    public DialogCallback(Activity activity) {
        super(activity);
        loadingDialog = loadDialog(activity);
    }
}
