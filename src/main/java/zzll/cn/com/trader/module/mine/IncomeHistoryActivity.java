/*
 * Lists the user's income history in a pull-to-refresh list. onCreate wires the toolbar and list,
 * then fetches the undated summary for the status passed in the intent. A date chosen in the
 * toolbar picker triggers a second, dated query. Both requests replace the shared data list and
 * push it into the adapter. Tapping a row opens IncomeDetailActivity for that row's time with the
 * same status. The isRefresh flag decides whether a request's progress shows in the loading dialog
 * or in the swipe spinner.
 */
package zzll.cn.com.trader.module.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.Date;
import java.util.List;

import es.dmoral.toasty.Toasty;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.constant.Constants;
import zzll.cn.com.trader.entitys.IncomeStatisticsInfo;
import zzll.cn.com.trader.entitys.ResponseSubscribe;
import zzll.cn.com.trader.module.adapter.IncomehistoryAdapter;
import zzll.cn.com.trader.utils.DialogCallback;
import zzll.cn.com.trader.utils.MyUtil;
import zzll.cn.com.trader.utils.StatusBarUtil;

/**
 * 收益查询
 */
public class IncomeHistoryActivity extends BaseActivity {
    /**
     * Latest list from either request; null until the first success, and also the adapter's
     * initial data.
     */
    List<IncomeStatisticsInfo> data;
    SwipeRefreshLayout refresh_incomehistory;
    private RecyclerView rv_incomehistory;
    private IncomehistoryAdapter adapter;
    private int status;
    /**
     * Set true by a swipe and false by a picker selection. Each callback reads it to choose
     * between stopping the spinner and dismissing the dialog, so its value at callback time must
     * match the indicator that was opened.
     */
    private boolean isRefresh;
    private TimePickerView pvTime;
    /**
     * Date sent by getData02: a day when status is 1, a month when status is 2.
     */
    private String date_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mineincome_history);
        refresh_incomehistory = findViewById(R.id.refresh_incomehistory);
        rv_incomehistory = findViewById(R.id.rv_incomehistory);
        status = getIntent().getIntExtra("status", 1);
        setTitleBar();
        // initView must run before getData so the adapter exists when a success callback calls
        // initRvView.
        initView();
        getData();
        setTitle(findViewById(R.id.toolbar_title), "历史概况", findViewById(R.id.toolbar_back));
    }

    /**
     * Undated summary request used by the first load and by every swipe, so a swipe after picking
     * a date returns to this unfiltered list.
     */
    private void getData() {
        // The loading dialog is shown only for non-swipe loads; during a swipe the refresh spinner
        // already shows progress.
        if (!isRefresh) {
            showLoadDialog();
            isRefresh = false;
        }
        OkGo.<ResponseSubscribe<List<IncomeStatisticsInfo>>>post("https://www.shop.example/index.php/app/index/run")
                .params("api", "user/user_income_situation")
                .params("token", Allocation.getAllocation(getContext()).getUser().getToken())
                .params("user_id", Allocation.getAllocation(getContext()).getUser().getUser_id())
                .params("status", status)
                .execute(new DialogCallback<ResponseSubscribe<List<IncomeStatisticsInfo>>>() {
                    @Override
                    public void onSuccess(Response<ResponseSubscribe<List<IncomeStatisticsInfo>>> response) {
                        // Closes whichever indicator was opened, before the body check, so it
                        // closes on every response.
                        if (isRefresh) {
                            refresh_incomehistory.setRefreshing(false);
                        } else {
                            dialog.dismiss();
                        }

                        if (response.body() == null) {
                            Toasty.normal(getContext(), "服务器无响应请重试").show();
                            return;
                        }

                        // Only the success code replaces data. On any other code the list keeps
                        // its rows and the server message is shown.
                        if (response.body().getRet() == Constants.SUCCESS_CODE) {
                            data = response.body().getData();
                            initRvView();
                        } else {
                            Toasty.normal(getContext(), response.body().getShowMsg()).show();
                        }
                    }

                    @Override
                    public void onError(Response<ResponseSubscribe<List<IncomeStatisticsInfo>>> response) {
                        if (isRefresh) {
                            refresh_incomehistory.setRefreshing(false);
                        } else {
                            dialog.dismiss();
                        }
                        Toasty.normal(getContext(), "服务器无响应请重试").show();
                    }
                });
    }

    /**
     * Same flow as getData, but it calls the query api with date_time. It is reached only from the
     * picker with isRefresh already false, so it opens and later dismisses the loading dialog.
     */
    private void getData02() {
        if (!isRefresh) {
            showLoadDialog();
            isRefresh = false;
        }
        OkGo.<ResponseSubscribe<List<IncomeStatisticsInfo>>>post("https://www.shop.example/index.php/app/index/run")
                .params("api", "user/userIncomeQuery")
                .params("token", Allocation.getAllocation(getContext()).getUser().getToken())
                .params("user_id", Allocation.getAllocation(getContext()).getUser().getUser_id())
                .params("status", status)
                .params("date_time", date_time)
                .execute(new DialogCallback<ResponseSubscribe<List<IncomeStatisticsInfo>>>() {
                    @Override
                    public void onSuccess(Response<ResponseSubscribe<List<IncomeStatisticsInfo>>> response) {
                        if (isRefresh) {
                            refresh_incomehistory.setRefreshing(false);
                        } else {
                            dialog.dismiss();
                        }

                        if (response.body() == null) {
                            Toasty.normal(getContext(), "服务器无响应请重试").show();
                            return;
                        }

                        if (response.body().getRet() == Constants.SUCCESS_CODE) {
                            data = response.body().getData();
                            initRvView();
                        } else {
                            Toasty.normal(getContext(), response.body().getShowMsg()).show();
                        }
                    }

                    @Override
                    public void onError(Response<ResponseSubscribe<List<IncomeStatisticsInfo>>> response) {
                        if (isRefresh) {
                            refresh_incomehistory.setRefreshing(false);
                        } else {
                            dialog.dismiss();
                        }
                        Toasty.normal(getContext(), "服务器无响应请重试").show();
                    }
                });
    }

    /**
     * The adapter is created with data, which is still null at this point; rows appear once
     * initRvView passes a list.
     */
    private void initView() {
        refresh_incomehistory.setOnRefreshListener(() -> {
            isRefresh = true;
            getData();
        });

        rv_incomehistory.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new IncomehistoryAdapter(R.layout.item_mineincome_history, data);
        rv_incomehistory.setAdapter(adapter);
        // The lambda's adapter parameter shadows the field, so the row is read through the field
        // explicitly. Its getTime value becomes the detail screen's date extra.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getContext(), IncomeDetailActivity.class);
            intent.putExtra("status", status);
            intent.putExtra("date", IncomeHistoryActivity.this.adapter.getData().get(position).getTime());
            startActivity(intent);
        });
    }

    /**
     * Replaces the rows shown by the adapter with the latest list.
     */
    final void initRvView() {
        adapter.setNewData(data);
    }

    private void setTitleBar() {
        TextView titleView = findViewById(R.id.toolbar_title);
        final ImageView backView = findViewById(R.id.toolbar_back);
        final ImageView rightView = findViewById(R.id.toolbar_right);
        titleView.setTextColor(getContext().getResources().getColor(R.color.black_333));
        backView.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        rightView.setImageDrawable(getDrawable(R.mipmap.ic_income_time));
        // Visible here, unlike on the detail screen, so the picker can be opened.
        rightView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(v -> finish());

        backView.setPadding(0, 0, 15, 0);
        // The picker is rebuilt on every tap, so its wheels always follow the current status.
        rightView.setOnClickListener(v -> {
            initTimePicker();
            pvTime.show(rightView);
        });
    }

    private void initTimePicker() {
        int titleColor = getContext().getResources().getColor(R.color.black_333);
        int whiteColor = getContext().getResources().getColor(R.color.white);
        int primaryColor = getContext().getResources().getColor(R.color.colorPrimary);
        // Wheels show year and month, plus day only when status is 1 (setType order: year, month,
        // day, hour, minute, second). Selecting a date reformats it and runs the dated query; the
        // change and cancel listeners only log.
        Dialog pickerDialog = (pvTime = new TimePickerBuilder(IncomeHistoryActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Status 1 formats as yyyy-MM-dd and 2 as yyyy-MM. Other values leave date_time as
                // it was and still send the query.
                if (status == 1) {
                    IncomeHistoryActivity.this.date_time = MyUtil.getTime(date, "yyyy-MM-dd");
                } else if (status == 2) {
                    IncomeHistoryActivity.this.date_time = MyUtil.getTime(date, "yyyy-MM");
                }
                // Cleared so getData02 shows the loading dialog and its callbacks dismiss that
                // dialog instead of stopping the swipe spinner.
                isRefresh = false;
                getData02();

            }
        })
                .setTitleText("选择日期")//标题文字
                .setContentTextSize(14)//滚轮文字大小
                .setTitleSize(14)//标题文字大小
                .setSubCalSize(14)//确定和取消文字大小
                .setTitleColor(titleColor)//标题文字颜色
                .setSubmitColor(primaryColor)//确定按钮文字颜色
                .setCancelColor(primaryColor)//取消按钮文字颜色
                .setTitleBgColor(whiteColor)//标题背景颜色
                .setBgColor(whiteColor)//滚轮背景颜色
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, status == 1 ? true : false, false, false, false})
                .isDialog(true)//是否显示为对话框样式
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                }).setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build()).getDialog();

        // Only the dialog-mode picker has a dialog. Its container then fills the width at the
        // bottom with no side margins, and the window slides in at the bottom with a light dim.
        if (pickerDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = pickerDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);//设置半透明
            }
        }
    }

    @Override
    protected void setStatusBar() {
        // The translucent status bar is applied before the base class's own setStatusBar runs.
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null);
        super.setStatusBar();
    }
}
