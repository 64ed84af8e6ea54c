/*
 * Shows a centered popup inflated from dialog_permission as soon as an instance is constructed,
 * then looks up its two text views and two buttons. Callers fill the texts with setStrTv1 and
 * setStrTv2, and attach their own listeners to the views from getCancleCliek and getOkCliek.
 * Nothing in this class dismisses the popup on click, so callers close it through dialogClose.
 */
package zzll.cn.com.trader.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

import zzll.cn.com.trader.R;

public class PermissionsDialog {


    private TextView tv1, tv2, tvCancle, tvOk;
    QuickPopup quickPopupHb;

    public PermissionsDialog(final Activity activity) {

        QuickPopupBuilder builder = QuickPopupBuilder.with(activity);
        QuickPopupConfig config = new QuickPopupConfig();
        builder.contentView(R.layout.dialog_permission)
                .config(config.gravity(Gravity.CENTER).outSideTouchable(false));
        // show() displays the popup at once, which is why the views are looked up afterwards. Each
        // new instance shows another popup.
        quickPopupHb = builder.show();

        tv1 = quickPopupHb.findViewById(R.id.tv_1);
        tv2 = quickPopupHb.findViewById(R.id.tv_2);
        tvCancle = quickPopupHb.findViewById(R.id.tv_cancel);
        tvOk = quickPopupHb.findViewById(R.id.tv_ok);


    }

    public void setStrTv1(String text){
        // Skips silently when the lookup found no view for that id.
        if (tv1!=null){
            tv1.setText(text);
        }
    }
    public void setStrTv2(String text){
        if (tv2!=null){
            tv2.setText(text);
        }
    }

    /**
     * Returns the cancel view so the caller can set its click listener; the same holds for
     * getOkCliek.
     */
    public View getCancleCliek() {
        return tvCancle;
    }

    public View getOkCliek() {
        return tvOk;
    }

    public void dialogClose() {
        quickPopupHb.dismiss();
    }

}
