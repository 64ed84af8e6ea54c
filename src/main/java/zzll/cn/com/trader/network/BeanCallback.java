package zzll.cn.com.trader.network;

import android.app.Activity;

/** Parses the answer into the bean named by the type argument; the caller handles its dialog. */
public abstract class BeanCallback<T> extends JsonCallback<T> {
    public BeanCallback(Activity activity) {
        super(activity);
    }
}
