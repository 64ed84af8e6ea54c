package zzll.cn.com.trader.utils;

/**
 * A DialogCallback over the activity in front. Callers may close the load dialog early through
 * the dialog field.
 */
public abstract class DialogCallback<T> extends zzll.cn.com.trader.network.DialogCallback<T> {
    public DialogCallback() {
        super(AppManager.getAppManager().currentActivity());
    }
}
