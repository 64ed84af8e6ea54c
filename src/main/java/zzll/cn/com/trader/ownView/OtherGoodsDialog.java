package zzll.cn.com.trader.ownView;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * Notice shown instead of a goods page whose item has been taken off the shelves.
 */
public class OtherGoodsDialog {

    /**
     * The button closes the dialog and then runs onClick (callers leave the page there).
     */
    public static void OtherGoodsDialog(Context context, View.OnClickListener onClick, boolean cancelable) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage("该商品已下架，去看看其他商品吧~")
                .setCancelable(cancelable)
                .setPositiveButton("返回", null)
                .create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.dismiss();
            if (onClick != null) {
                onClick.onClick(v);
            }
        });
    }
}
