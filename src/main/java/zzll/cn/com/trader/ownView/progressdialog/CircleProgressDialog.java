package zzll.cn.com.trader.ownView.progressdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

/**
 * Spinning circle in a borderless dialog, shown while a request runs. The dialog is the private
 * field mDialog (BaseActivity and BaseFragment reach it by reflection).
 */
public class CircleProgressDialog {
    private final Context mContext;
    private final Dialog mDialog;
    private final ProgressBar mProgressBar;

    public CircleProgressDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressBar = new ProgressBar(context);
        mDialog.setContentView(mProgressBar);
        mDialog.setCanceledOnTouchOutside(false);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Takes a colour resource id.
     */
    public void setProgressColor(int colorRes) {
        mProgressBar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, colorRes)));
    }

    /**
     * Shows the dialog unless it is already showing or its activity is finishing.
     */
    public void showDialog() {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
