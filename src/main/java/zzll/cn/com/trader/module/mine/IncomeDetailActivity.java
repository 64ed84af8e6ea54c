/*
 * Shows one period's income breakdown. The launching screen passes a status and a date string, and
 * the activity posts them with the stored user's token and id. It fills a header plus two copies
 * of one included layout: one for the user's own orders and one for friends' orders. The response
 * arrives asynchronously, so the shared data field stays null until a successful callback, and the
 * fill methods run from there. A toolbar picker can replace the date and send the request again.
 */
package zzll.cn.com.trader.module.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.Date;

import es.dmoral.toasty.Toasty;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.constant.Constants;
import zzll.cn.com.trader.entitys.IncomeDetailCategoryInfo;
import zzll.cn.com.trader.entitys.IncomeDetailInfo;
import zzll.cn.com.trader.entitys.IncomeDetailOrderInfo;
import zzll.cn.com.trader.entitys.ResponseSubscribe;
import zzll.cn.com.trader.utils.DialogCallback;
import zzll.cn.com.trader.utils.MyUtil;
import zzll.cn.com.trader.utils.StatusBarUtil;

public class IncomeDetailActivity extends BaseActivity {
    /**
     * Period granularity from the intent, defaulting to 1. Status 1 makes the picker and its
     * formatted date day-precise and 2 month-precise; any other value leaves date unchanged on
     * selection.
     */
    private int status;
    /**
     * Sent as the request's date parameter and shown in the header. It comes from the intent, is
     * overwritten by the picker, and is null if the extra is absent.
     */
    private String date;
    /**
     * Root of the included block filled by initMineView. viewFriend is a second copy with
     * identical child ids, which is why children are looked up through these roots and not through
     * the activity.
     */
    private View viewMine;
    private View viewFriend;
    /**
     * Body of the last successful response; null until the first success and replaced on each
     * later one.
     */
    IncomeDetailInfo data;
    private TextView tv_incomedetaile_time;
    private TimePickerView pvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mineincome_detail);
        viewMine = findViewById(R.id.include_mine);
        viewFriend = findViewById(R.id.include_friend);
        tv_incomedetaile_time = findViewById(R.id.tv_incomedetail_time);
        status = getIntent().getIntExtra("status", 1);
        date = getIntent().getStringExtra("date");
        setTitleBar();
        // The request is asynchronous, so the initView call below normally sees data still null
        // and only writes the date. The full fill happens again from the success callback.
        getData();
        initView();
        setTitle(findViewById(R.id.toolbar_title), "收益详情", findViewById(R.id.toolbar_back));
    }

    /**
     * Can run before data arrives: it writes the date header first, then stops when data is null.
     */
    final void initView() {
        tv_incomedetaile_time.setText(date);
        if (data == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_pay_order_num)).setText(data.getAll_count());
        ((TextView) findViewById(R.id.tv_estimate_income)).setText(data.getIncome());
    }

    /**
     * Writes each platform row of the own-orders block as "¥" plus fee and the count. It reads
     * data without a null check, so it is only called after the success callback has set data.
     */
    final void initMineView() {
        ((TextView) viewMine.findViewById(R.id.tv_incomedetail_title)).setText("我的订单");
        IncomeDetailOrderInfo my_order = data.getMy_order();
        ((TextView) viewMine.findViewById(R.id.tv_taobao_income)).setText("¥" + my_order.getTbao().getFee());
        ((TextView) viewMine.findViewById(R.id.tv_taobao_num)).setText(my_order
                .getTbao().getCount());
        ((TextView) viewMine.findViewById(R.id.tv_tm_income)).setText("¥" + my_order.getTmao().getFee());
        ((TextView) viewMine.findViewById(R.id.tv_tm_num)).setText(my_order
                .getTmao().getCount());
        ((TextView) viewMine.findViewById(R.id.tv_jd_income)).setText("¥" + my_order.getJd().getFee());
        ((TextView) viewMine.findViewById(R.id.tv_jd_num)).setText(my_order.getJd().getCount());
        ((TextView) viewMine.findViewById(R.id.tv_pdd_income)).setText("¥" + my_order.getPdd().getFee());
        ((TextView) viewMine.findViewById(R.id.tv_pdd_num)).setText(my_order.getPdd().getCount());
        // The vip and sn entries may be absent from the response. A blank category is stored back
        // into the order so the row shows just "¥" and an empty count.
        if (my_order.getVip() == null) {
            my_order.setVip(new IncomeDetailCategoryInfo("", ""));
        }
        ((TextView) viewMine.findViewById(R.id.tv_wp_income)).setText("¥" + my_order.getVip().getFee());
        ((TextView) viewMine.findViewById(R.id.tv_wp_num)).setText(my_order.getVip().getCount());
        if (my_order.getSn() == null) {
            my_order.setSn(new IncomeDetailCategoryInfo("", ""));
        }
        ((TextView) viewMine.findViewById(R.id.tv_sn_income)).setText("¥" + my_order.getSn().getFee());
        ((TextView) viewMine.findViewById(R.id.tv_sn_num)).setText(my_order.getSn().getCount());
    }

    /**
     * Same fill as initMineView, but from the team order into the friend block, with the same
     * precondition that data is non-null.
     */
    final void initFriendView() {
        ((TextView) viewFriend.findViewById(R.id.tv_incomedetail_title)).setText("好友订单");
        IncomeDetailOrderInfo team_order = data.getTeam_order();
        ((TextView) viewFriend.findViewById(R.id.tv_taobao_income)).setText("¥" + team_order.getTbao().getFee());
        ((TextView) viewFriend.findViewById(R.id.tv_taobao_num)).setText(team_order.getTbao().getCount());
        ((TextView) viewFriend.findViewById(R.id.tv_tm_income)).setText("¥" + team_order.getTmao().getFee());
        ((TextView) viewFriend.findViewById(R.id.tv_tm_num)).setText(team_order.getTmao().getCount());
        ((TextView) viewFriend.findViewById(R.id.tv_jd_income)).setText("¥" + team_order.getJd().getFee());
        ((TextView) viewFriend.findViewById(R.id.tv_jd_num)).setText(team_order.getJd().getCount());
        ((TextView) viewFriend.findViewById(R.id.tv_pdd_income)).setText("¥" + team_order.getPdd().getFee());
        ((TextView) viewFriend.findViewById(R.id.tv_pdd_num)).setText(team_order.getPdd().getCount());
        if (team_order.getVip() == null) {
            team_order.setVip(new IncomeDetailCategoryInfo("", ""));
        }
        ((TextView) viewFriend.findViewById(R.id.tv_wp_income)).setText("¥" + team_order.getVip().getFee());
        ((TextView) viewFriend.findViewById(R.id.tv_wp_num)).setText(team_order.getVip().getCount());
        if (team_order.getSn() == null) {
            team_order.setSn(new IncomeDetailCategoryInfo("", ""));
        }
        ((TextView) viewFriend.findViewById(R.id.tv_sn_income)).setText("¥" + team_order.getSn().getFee());
        ((TextView) viewFriend.findViewById(R.id.tv_sn_num)).setText(team_order.getSn().getCount());
    }

    /**
     * Shows the loading dialog, then posts the api name, user token and id, status and date. Every
     * callback path dismisses that dialog.
     */
    private void getData() {
        showLoadDialog();
        OkGo.<ResponseSubscribe<IncomeDetailInfo>>post("https://www.shop.example/index.php/app/index/run")
                .params("api", "user/user_income_details")
                .params("token", Allocation.getAllocation(getContext()).getUser().getToken())
                .params("user_id", Allocation.getAllocation(getContext()).getUser().getUser_id())
                .params("status", status)
                .params("date", date)
                .execute(new DialogCallback<ResponseSubscribe<IncomeDetailInfo>>() {
                    @Override
                    public void onSuccess(Response<ResponseSubscribe<IncomeDetailInfo>> response) {
                        // Dismissed before any check, so the loading dialog closes even when the
                        // body is missing.
                        dialog.dismiss();
                        if (response.body() == null) {
                            Toasty.normal(getContext(), "服务器无响应请重试").show();
                            return;
                        }

                        // Only the server's success code replaces data. Otherwise the previous
                        // data and views stay, and the server's message is shown.
                        if (response.body().getRet() == Constants.SUCCESS_CODE) {
                            data = response.body().getData();
                            // Rerun here to rewrite the date header, which the picker may have
                            // changed, and the two totals now that data is set.
                            initView();
                            initMineView();
                            initFriendView();
                        } else {
                            Toasty.normal(getContext(), response.body().getShowMsg()).show();
                        }
                    }

                    @Override
                    public void onError(Response<ResponseSubscribe<IncomeDetailInfo>> response) {
                        // On a failed request, close the dialog and show the generic retry toast;
                        // data and views are left as they were.
                        dialog.dismiss();
                        Toasty.normal(getContext(), "服务器无响应请重试").show();
                    }
                });
    }

    /**
     * The right button gets a picker listener but is set GONE, so it cannot be tapped while that
     * visibility holds.
     */
    private void setTitleBar() {
        TextView titleView = findViewById(R.id.toolbar_title);
        final ImageView backView = findViewById(R.id.toolbar_back);
        ImageView toolbar_right = findViewById(R.id.toolbar_right);
        titleView.setTextColor(getContext().getResources().getColor(R.color.black_333));
        backView.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        backView.setOnClickListener(v -> finish());
        toolbar_right.setImageDrawable(getDrawable(R.mipmap.ic_income_time));
        toolbar_right.setVisibility(View.GONE);

        backView.setPadding(0, 0, 15, 0);
        toolbar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is rebuilt before every show, so its wheels follow the current
                // status.
                initTimePicker();
                pvTime.show(toolbar_right);
            }
        });
    }

    private void initTimePicker() {
        int titleColor = getContext().getResources().getColor(R.color.black_333);
        int whiteColor = getContext().getResources().getColor(R.color.white);
        int primaryColor = getContext().getResources().getColor(R.color.colorPrimary);
        // setType flags are year, month, day, hour, minute, second. Only year and month show, plus
        // day when status is 1, which matches the formats chosen in the select callback.
        Dialog pickerDialog = (pvTime = new TimePickerBuilder(IncomeDetailActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Status 1 formats as yyyy-MM-dd and 2 as yyyy-MM. For other values date keeps its
                // old text, but the request is still sent again.
                if (status == 1) {
                    IncomeDetailActivity.this.date = MyUtil.getTime(date, "yyyy-MM-dd");
                } else if (status == 2) {
                    IncomeDetailActivity.this.date = MyUtil.getTime(date, "yyyy-MM");
                }
                getData();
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

        // A dialog exists only in dialog mode (isDialog(true) above), and the layout and window
        // tweaks depend on it.
        if (pickerDialog != null) {
            // Stretches the picker container to full width at the bottom with zero side margins,
            // so it spans the screen edge to edge.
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
                // Lightly dims the activity behind the picker (0 is no dimming, 1 is fully dark).
                dialogWindow.setDimAmount(0.3f);//设置半透明
            }
        }
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar translucent before the base class applies its own status bar
        // handling.
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null);
        super.setStatusBar();
    }
}
