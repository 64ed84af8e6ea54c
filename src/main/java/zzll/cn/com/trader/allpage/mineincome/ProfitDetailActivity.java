/*
 * Shows the income breakdown for one day or one month, split into four income kinds on four tabs,
 * with per-platform amounts and order counts. The caller passes the period in the intent: "date"
 * as a yyyy-MM-dd HH:mm:ss string, and "status" 1 for a day or 2 for a month. Each tab change sets
 * mType, rebinds the platform fields and the tab header to that page, and requests data for mType,
 * mStatus and date_time. The calendar icon lets the user pick another date, which relabels the
 * period and reloads the current tab; replies are applied only while mType and date_time still
 * equal what was sent.
 */
package zzll.cn.com.trader.allpage.mineincome;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lzy.okgo.OkGo;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.ViewPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.ViewPagerItems;

import java.util.Date;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.entitys.BBCommDetailBean;
import zzll.cn.com.trader.network.BBCardsCallback;
import zzll.cn.com.trader.network.HttpCode;
import zzll.cn.com.trader.utils.BigDecimalUtil;
import zzll.cn.com.trader.utils.Constants;
import zzll.cn.com.trader.utils.MyUtil;

public class ProfitDetailActivity extends BaseActivity {
    private ViewPagerItemAdapter vp_adapter;
    private SmartTabLayout smarttab;
    private ViewPager viewpager;
    SwipeRefreshLayout swipe;
    /**
     * True once the first onPageScrolled callback has loaded the initially shown tab.
     */
    private boolean isInit;
    /**
     * Period granularity from the intent, default 1. Value 1 shows and picks a day, 2 a month. Any
     * other value blanks the date label, hides the picker's day column and leaves date_time
     * unchanged when a date is picked.
     */
    private int mStatus = 1;
    /**
     * Income kind of the selected tab, position plus one: 1 my payments, 2 my settlements, 3 fan
     * payments, 4 fan settlements. It is sent as the type parameter and selects the page header.
     */
    private int mType = 1;
    private TextView tv_profit_detail_time;
    /**
     * Period anchor in yyyy-MM-dd HH:mm:ss form, first from the intent and later from the picker;
     * it is sent unchanged and reformatted only for display.
     */
    private String date_time;
    /**
     * These twelve views are rebound to the current page by initModel2View before every load, so
     * initData writes into that page.
     */
    TextView tv_taobao_income;
    TextView tv_tm_income;
    TextView tv_jd_income;
    TextView tv_pdd_income;
    TextView tv_sn_income;
    TextView tv_wp_income;
    TextView tv_taobao_num;
    TextView tv_tm_num;
    TextView tv_jd_num;
    TextView tv_pdd_num;
    TextView tv_sn_num;
    TextView tv_wp_num;
    private TextView tv_tag_name;
    private TextView tv_tag_content;
    private ImageView iv_profit_money;
    private TimePickerView pvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_profit_detail);
        swipe = findViewById(R.id.swipe);
        smarttab = findViewById(R.id.smarttab);
        viewpager = findViewById(R.id.viewpager);
        tv_profit_detail_time = findViewById(R.id.tv_profit_detail_time);
        date_time = getIntent().getStringExtra("date");
        mStatus = getIntent().getIntExtra("status", 1);
        initView();
    }

    private void initView() {
        initDateView();
        initSwipe();
        initViewPagerAndTablayout();
    }

    private void initDateView() {
        // Stays empty for a status other than 1 or 2, and the label is then set to this empty
        // text.
        String time = "";
        // If MyUtil.getTime throws, setText is skipped and the previous label stays on screen.
        try {

            if (mStatus == 1) {
                time = MyUtil.getTime(date_time, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日");
            } else if (mStatus == 2) {
                time = MyUtil.getTime(date_time, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月");
            }

            tv_profit_detail_time.setText(time);
        } catch (Exception e) {

        }
    }

    /**
     * All four pages inflate include_incomedetail2, so these lookups point the fields at the given
     * page's copies. The switch then sets that page's header text and icon from mType; a value
     * outside 1 to 4 leaves the header as the layout has it.
     */
    private void initModel2View(View view) {
        tv_taobao_income = view.findViewById(R.id.tv_taobao_income);
        tv_tm_income = view.findViewById(R.id.tv_tm_income);
        tv_jd_income = view.findViewById(R.id.tv_jd_income);
        tv_pdd_income = view.findViewById(R.id.tv_pdd_income);
        tv_sn_income = view.findViewById(R.id.tv_sn_income);
        tv_wp_income = view.findViewById(R.id.tv_wp_income);
        tv_taobao_num = view.findViewById(R.id.tv_taobao_num);
        tv_tm_num = view.findViewById(R.id.tv_tm_num);
        tv_jd_num = view.findViewById(R.id.tv_jd_num);
        tv_pdd_num = view.findViewById(R.id.tv_pdd_num);
        tv_sn_num = view.findViewById(R.id.tv_sn_num);
        tv_wp_num = view.findViewById(R.id.tv_wp_num);
        tv_tag_name = view.findViewById(R.id.tv_tag_name);
        tv_tag_content = view.findViewById(R.id.tv_tag_content);
        iv_profit_money = view.findViewById(R.id.iv_profit_money);

        switch (mType) {
            case 1:
                tv_tag_name.setText("我的付款");
                tv_tag_content.setText("我的付款订单产生的预估收益");
                iv_profit_money.setImageDrawable(getContext().getDrawable(R.mipmap.ic_profit_money1));
                break;

            case 2:
                tv_tag_name.setText("我的结算");
                tv_tag_content.setText("我的确认收货订单产生的预估收益");
                iv_profit_money.setImageDrawable(getContext().getDrawable(R.mipmap.ic_profit_money2));
                break;

            case 3:
                tv_tag_name.setText("粉丝付款");
                tv_tag_content.setText("粉丝付款订单产生的预估收益");
                iv_profit_money.setImageDrawable(getContext().getDrawable(R.mipmap.ic_profit_money3));
                break;

            case 4:
                tv_tag_name.setText("粉丝结算");
                tv_tag_content.setText("粉丝确认收货订单产生的预估收益");
                iv_profit_money.setImageDrawable(getContext().getDrawable(R.mipmap.ic_profit_money4));
                break;

        }
    }

    private void initViewPagerAndTablayout() {
        vp_adapter = new ViewPagerItemAdapter(ViewPagerItems.with(getContext())
                .add("我的付款", R.layout.include_incomedetail2)
                .add("我的结算", R.layout.include_incomedetail2)
                .add("粉丝付款", R.layout.include_incomedetail2)
                .add("粉丝结算", R.layout.include_incomedetail2)
                .create());

        viewpager.setAdapter(vp_adapter);
        smarttab.setViewPager(viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // First scroll callback only: binds the page shown at that moment and loads it as
                // type 1, whatever its position.
                if (!isInit) {
                    View page = vp_adapter.getPage(position);
                    mType = 1;
                    isInit = true;
                    showLoadDialog();
                    initModel2View(page);
                    dataModel1(true);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Header and fields are rebound before the request so its reply lands in this
                // page; swiping to position 3, for example, sends type 4.
                View page = vp_adapter.getPage(position);
                mType = position + 1;
                showLoadDialog();
                initModel2View(page);
                dataModel1(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initSwipe() {
        swipe.setColorSchemeColors(Color.BLUE);
        // A refresh reloads the current tab for the same type, status and date.
        swipe.setOnRefreshListener(() ->
                dataModel1(true)
        );
    }

    @Override
    public void setTitleBars() {
        super.setTitleBars();
        final TextView toolbar_title = findViewById(com.luck.picture.lib.R.id.toolbar_title);
        ImageView toolbar_left = findViewById(R.id.toolbar_left);
        final ImageView toolbar_right = findViewById(R.id.toolbar_right);
        toolbar_title.setText("收益详情");
        toolbar_title.setTextColor(getContext().getResources().getColor(R.color.black_333));
        toolbar_left.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        toolbar_right.setVisibility(View.VISIBLE);
        toolbar_right.setImageDrawable(getDrawable(R.mipmap.ic_profit_detail_calendar));
        // A new picker is built on each tap, so its day column always follows the current mStatus.
        toolbar_right.setOnClickListener(view -> {
            initTimePicker();
            pvTime.show(toolbar_right);
        });
    }


    @Override
    protected void setStatusBar() {
        super.setStatusBar();
    }

    /**
     * 时间选择器
     */
    private void initTimePicker() {
        int textColorCenter = getContext().getResources().getColor(R.color.black_333);
        int bgColor = getContext().getResources().getColor(R.color.white);
        int colorPrimary = getContext().getResources().getColor(R.color.colorPrimary);

        // On confirm, the chosen Date is stored as a full timestamp, then the label is reformatted
        // and the current tab reloaded with the new date.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Both branches store the same format; for any other status date_time keeps its
                // old value, but the label is still redrawn and the tab still reloaded.
                if (mStatus == 1) {
                    date_time = MyUtil.getTime(date,
                            "yyyy-MM-dd HH:mm:ss");
                } else if (mStatus == 2) {
                    date_time = MyUtil.getTime(date,
                            "yyyy-MM-dd HH:mm:ss");
                }
                showLoadDialog();
                initDateView();
                dataModel1(false);
            }
        })
                .setTitleText("选择日期")
                .setContentTextSize(14)//滚轮文字大小
                .setTitleSize(14)//标题文字大小
                .setSubCalSize(14)//确定和取消文字大小
                .setTitleColor(textColorCenter)//标题文字颜色
                .setSubmitColor(colorPrimary)//确定按钮文字颜色
                .setCancelColor(colorPrimary)//取消按钮文字颜色
                .setTitleBgColor(bgColor)//标题背景颜色
                .setBgColor(bgColor)//滚轮背景颜色
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, mStatus == 1 ? true : false, false, false, false})
                .isDialog(true)//是否显示为对话框样式
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // A Dialog exists only in dialog mode. Its content container is then given full width with
        // no side margins and bottom gravity, so the picker sits along the bottom edge.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);//设置背景暗的程度
            }
        }
    }

    /**
     * 获取收益详情
     */
    private void dataModel1(boolean isShowWaitDialog) {
        // Type and date are captured as sent. onSuccess drops the reply if the user has since
        // changed tab or picked another date; TextUtils.equals treats two nulls as equal.
        final int requestType = mType;
        final String requestDate = date_time;
        OkGo.<BBCommDetailBean>post("https://www.app.example/index.php/app/index/run")
                .params("api", "user/userIncomeQueryNew")
                .params("user_id", usersinfo.getUser_id())
                .params("token", usersinfo.getToken())
                .params("type", mType)
                .params("status", mStatus)
                .params("date_time", date_time)
                .execute(new BBCardsCallback<BBCommDetailBean>(BBCommDetailBean.class) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<BBCommDetailBean> response) {
                        if (requestType != mType || !TextUtils.equals(requestDate, date_time)) {
                            return;
                        }
                        BBCommDetailBean bbCommDetailBean = response.body();
                        // A null body is ignored; a non-success status is handed to HttpCode.
                        if (bbCommDetailBean != null) {
                            if (bbCommDetailBean.getStatus().equals(Constants.REQUEST_SUCCESS)) {
                                initData(bbCommDetailBean.getData());
                            } else {
                                new HttpCode(getContext(), response);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Every request, refresh or not, stops the spinner 500 ms later and closes
                        // the load dialog at once.
                        new Handler().postDelayed(() -> swipe.setRefreshing(false), 500);//设置swipe停止转动
                        dismisLoadDialog();

                    }

                    // A response is applied only while mType and date_time still match the
                    // request, so the values go to the page they were requested for.
                    private void initData(BBCommDetailBean income) {
                        // Amounts go through the money formatter; the counts below are set exactly
                        // as returned.
                        tv_taobao_income.setText(BigDecimalUtil.formatMoneyAndyuan(income.getTaobao_income()));
                        tv_tm_income.setText(BigDecimalUtil.formatMoneyAndyuan(income.getTm_income()));
                        tv_jd_income.setText(BigDecimalUtil.formatMoneyAndyuan(income.getJd_income()));
                        tv_pdd_income.setText(BigDecimalUtil.formatMoneyAndyuan(income.getPdd_income()));
                        tv_sn_income.setText(BigDecimalUtil.formatMoneyAndyuan(income.getSn_income()));
                        tv_wp_income.setText(BigDecimalUtil.formatMoneyAndyuan(income.getWp_income()));

                        tv_taobao_num.setText(income.getTaobao_num());
                        tv_tm_num.setText(income.getTm_num());
                        tv_jd_num.setText(income.getJd_num());
                        tv_pdd_num.setText(income.getPdd_num());
                        tv_sn_num.setText(income.getSn_num());
                        tv_wp_num.setText(income.getWp_num());

                    }
                });
    }
}
