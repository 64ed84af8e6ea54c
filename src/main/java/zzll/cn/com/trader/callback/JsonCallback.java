package zzll.cn.com.trader.callback;

import android.app.Activity;

import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.utils.AppManager;

/** The network JsonCallback: parses the answer into the type argument. */
public abstract class JsonCallback<T> extends zzll.cn.com.trader.network.JsonCallback<T> {
    public JsonCallback() {
    }

    /** Closes the load dialog that the activity in front opened with showLoadDialog(). */
    public void dismissLoadDialog() {
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity instanceof BaseActivity) ((BaseActivity) activity).dismisLoadDialog();
    }
}
