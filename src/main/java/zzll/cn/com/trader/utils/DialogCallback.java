package zzll.cn.com.trader.utils;

import android.app.Activity;
import android.app.Dialog;

import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.network.JsonCallback;

/**
 * A JsonCallback for a screen that opened its load dialog (showLoadDialog()) before the request:
 * the dialog field stands for that dialog, and dismissing it closes the screen's load dialog.
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {
    protected Dialog dialog;

    public DialogCallback() {
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity instanceof BaseActivity) {
            final BaseActivity screen = (BaseActivity) activity;
            dialog = new Dialog(screen) {
                @Override
                public void dismiss() {
                    screen.dismisLoadDialog();
                }
            };
        } else if (activity != null) {
            dialog = new Dialog(activity);
        }
    }
}
