/*
 * Base fragment that reloads the logged-in user from Allocation in onCreate and onResume. It turns
 * user-visible-hint changes into onVisible and onInvisible calls, and onVisible runs the
 * subclass's lazyLoad. It offers the same lazily built loading dialog as the activity base, shown
 * on the host activity, and stops its own asyncTask in onDestroy.
 */
package zzll.cn.com.trader.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.network.AsyncTask;
import zzll.cn.com.trader.ownView.progressdialog.CircleProgressDialog;
import zzll.cn.com.trader.utils.MyUtil;

public abstract class BaseFragment extends Fragment {



    public LoginInfo usersinfo;
    private CircleProgressDialog circleProgressDialog;
    /**
     * Holds the last hint read in setUserVisibleHint; false until the first call.
     */
    protected boolean isVisible;

    public AsyncTask asyncTask = new AsyncTask();
    public String TAG = "====";



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        usersinfo = Allocation.getAllocation(getContext()).getUser();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Called through onVisible each time the hint turns true, so it can run several times and must
     * handle repeats.
     */
    protected abstract void lazyLoad();

    /**
     * 实现Fragment数据的缓加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from super rather than using the argument, and sets isVisible before
        // the hook so the hook sees the new value.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }
    protected void onInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        usersinfo = Allocation.getAllocation(getContext()).getUser();
    }

    public void showLoadDialog() {
        if (circleProgressDialog == null) {
            // Uses getActivity, so the dialog can only be built while the fragment is attached to
            // an activity.
            circleProgressDialog = new CircleProgressDialog(getActivity());
            circleProgressDialog.setProgressColor(R.color.liji_c_blue);
        }
        if (circleProgressDialog != null) {
            circleProgressDialog.showDialog();
        }
        //  通过反射拿到mDialog成员变量
        Dialog progressDialog = null;
        try {
            progressDialog = (Dialog) MyUtil.getPrivateField(circleProgressDialog,"mDialog");
            // 设置为透明背景
            progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void dismisLoadDialog() {
        try{
            // Any exception from dismiss is caught and ignored, so a failed dismiss does not
            // propagate to the caller.
            if (circleProgressDialog != null) {
                circleProgressDialog.dismiss();
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onDestroy() {
        // Stops the fragment's network helper before the base teardown.
        asyncTask.stopThread();
        super.onDestroy();
    }

    protected void showUploadView(View view) {
    }

    protected void showSucceedView(View view) {

    }
}
