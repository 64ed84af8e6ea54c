/*
 * Base screen that the app's activities extend. On creation it stores itself in activity, loads
 * the logged-in user from Allocation, registers with AppManager and tints the status bar white
 * with light icons. onResume reloads the user and then calls the setTitleBars hook, so subclasses
 * see current login data each time they return to the front. It also offers a title helper, toasts
 * and a lazily built loading dialog. The back key and the toolbar home item both go through
 * onBackPressed, which unregisters from AppManager and finishes, and onDestroy stops the shared
 * asyncTask and closes the dialog before the base teardown.
 */
package zzll.cn.com.trader.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.login.LoginChooseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.network.AsyncTask;
import zzll.cn.com.trader.ownView.progressdialog.CircleProgressDialog;
import zzll.cn.com.trader.utils.AppManager;
import zzll.cn.com.trader.utils.MyUtil;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.utils.StatusBarUtil;

public class BaseActivity extends AppCompatActivity {
    private QuickPopup quickPopupHb;

    /**
     * Logged-in user read from Allocation in onCreate and again in every onResume; between those
     * points it is not refreshed.
     */
    public LoginInfo usersinfo;

    private CircleProgressDialog circleProgressDialog;
    /**
     * Created with the activity; onDestroy calls stopThread on it.
     */
    public AsyncTask asyncTask = new AsyncTask();
    public String TAG = "====";

    /**
     * Set to this in onCreate, so it is null in field initializers and constructors.
     */
    public BaseActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Uses getContext, which returns this, so the lookup needs no other setup first.
        usersinfo = Allocation.getAllocation(getContext()).getUser();
        AppManager.getAppManager().addActivity(activity);
        setStatusBar();

    }

    /**
     * Called from onCreate after registration with AppManager; subclasses can override it to
     * change the status bar colour or mode.
     */
    protected void setStatusBar() {
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, R.color.white), 0);
    }

    //设置标题
    public void setTitle(TextView tv_title, String title, ImageView backBtn) {
        // backBtn is only touched when tv_title is non-null, and must then be non-null itself; its
        // click calls finish directly, not onBackPressed.
        if (null != tv_title) {
            tv_title.setTextColor(getResources().getColor(R.color.black_333));
            tv_title.setText(title);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow takes the same exit as the back key; super's result is still
        // returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    public void showLoadDialog() {
        // The dialog is built once per activity and reused, so repeated calls show the same
        // instance.
        if (circleProgressDialog == null) {
            circleProgressDialog = new CircleProgressDialog(this);
            circleProgressDialog.setProgressColor(R.color.liji_c_blue);
        }
        if (circleProgressDialog != null) {
            circleProgressDialog.showDialog();
        }
        try {
            // Reads the private field named mDialog through MyUtil.getPrivateField after the
            // dialog is shown and makes its window transparent; on either caught exception the
            // stack trace is printed and the dialog keeps its default background.
            Dialog progressDialog = (Dialog) MyUtil.getPrivateField(circleProgressDialog, "mDialog");
            // 设置为透明背景
            progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


    }

    public void dismisLoadDialog() {
        // Does nothing if showLoadDialog was never called.
        if (circleProgressDialog != null) {
            circleProgressDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the key-down event is handled, and super is skipped with false, so the default back
        // handling is not started from here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The back key and the home item both end here: the screen is removed from AppManager
        // before it finishes.
        AppManager.getAppManager().finishActivity(activity);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Background work stops and the dialog closes while the window still exists, before
        // super.onDestroy; finishActivity is repeated here because setTitle's back button calls
        // finish without onBackPressed.
        asyncTask.stopThread();
        dismisLoadDialog();
        AppManager.getAppManager().finishActivity(activity);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        usersinfo = Allocation.getAllocation(getContext()).getUser();
        setTitleBars();
    }

    /**
     * Empty hook run at the end of every onResume, after usersinfo is refreshed, for subclasses to
     * redraw title bars from the current user.
     */
    public void setTitleBars() {

    }

    @Override
    public void onPause() {

        super.onPause();
    }

    /**
     * Builds a centred popup from dialog_confrim1 whose text asks the user to enable
     * notifications; bt_01 is hidden and bt_02 opens LoginChooseActivity.
     */
    private void showNotifiDialog() {
        QuickPopupBuilder quickPopupBuilder = QuickPopupBuilder.with(activity);
        QuickPopupConfig config = new QuickPopupConfig();
        quickPopupHb = quickPopupBuilder
                .contentView(R.layout.dialog_confrim1)
                .config(config
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.bt_02, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(activity, LoginChooseActivity.class);
                                startActivity(intent);
                            }
                        }, true)
                        .withClick(R.id.tv_01, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, true)
                )
                .show();
        // The views are looked up after show, once the popup's content view is in place.
        quickPopupHb.setBackgroundColor(Color.parseColor("#4A999999"));
        TextView dialog_title = quickPopupHb.findViewById(R.id.dialog_title);
        TextView dialog_content = quickPopupHb.findViewById(R.id.dialog_content);
        TextView bt_01 = quickPopupHb.findViewById(R.id.bt_01);
        TextView bt_02 = quickPopupHb.findViewById(R.id.bt_02);
        bt_01.setVisibility(View.GONE);
        dialog_title.setText("提示");
        dialog_content.setText("需打开通知才能及时得到红包通知，点击跳转打开");
        bt_02.setText("去设置");
    }

    /**
     * Returns the activity itself; onCreate and onResume pass it to Allocation.
     */
    public Context getContext() {
        return this;
    }
}
