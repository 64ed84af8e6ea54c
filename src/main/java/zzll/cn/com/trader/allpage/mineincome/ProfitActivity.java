/*
 * Shows the user's income overview on four tabs (today, yesterday, this month, last month). All
 * four tabs use one page layout, and each is filled from a single income endpoint. Selecting a tab
 * sets mStatus to its position plus one, rebinds the tv_model2 fields to that tab's views, and
 * posts a request. The response is written only if mStatus has not changed in the meantime.
 * Pull-to-refresh repeats the request for the current tab, and the header icons open the balance
 * screen or explanation popups.
 */
package zzll.cn.com.trader.allpage.mineincome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.lzy.okgo.OkGo;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.ViewPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.ViewPagerItems;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.entitys.BBCommDetailBean;
import zzll.cn.com.trader.module.mine.BalanceActivity;
import zzll.cn.com.trader.network.BBCardsCallback;
import zzll.cn.com.trader.network.HttpCode;
import zzll.cn.com.trader.utils.BigDecimalUtil;
import zzll.cn.com.trader.utils.Constants;
import zzll.cn.com.trader.utils.StatusBarUtil;

public class ProfitActivity extends BaseActivity {
    private ViewPagerItemAdapter vp_adapter;
    private TextView tv_01, tv_02, tv_03;
    private SmartTabLayout smarttab;
    private ViewPager viewpager;
    private int status = 1;
    SwipeRefreshLayout swipe;
    TextView tv_m1_01, tv_m1_02;
    private TextView tv_m1_03;
    private ImageView iv_m1_01;
    private RecyclerView rv_01;
    /**
     * Set once the first onPageScrolled callback has loaded the initially shown tab; later loads
     * come only from onPageSelected or a pull-to-refresh.
     */
    private boolean isInit;
    /**
     * initModel2View binds these to the views of the tab last shown. Every tab inflates the same
     * layout, so each call overwrites these references, and dataModel1 writes into whichever page
     * they point at.
     */
    TextView tv_model2_01, tv_model2_02, tv_model2_03, tv_model2_04, tv_model2_05, tv_model2_06, tv_model2_07, tv_model2_08, tv_model2_09, tv_model2_10, tv_model2_11, tv_model2_12;

    LinearLayout ll_see_detail;
    private TextView tv_see_detail;
    /**
     * Income period sent as the status parameter: tab position plus one, so 1 to 4. Only value 1
     * makes initData fill all twelve fields.
     */
    int mStatus = 1;
    String date_time;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_profit);
        swipe = findViewById(R.id.swipe);
        smarttab = findViewById(R.id.smarttab);
        viewpager = findViewById(R.id.viewpager);
        tv_m1_01 = findViewById(R.id.tv_m1_01);
        tv_m1_02 = findViewById(R.id.tv_m1_02);
        tv_m1_03 = findViewById(R.id.tv_m1_03);
        iv_m1_01 = findViewById(R.id.iv_m1_01);
        initView();
    }

    private void initView() {
        initOhter();
        initSwipe();
        initViewPagerAndTablayout();
    }

    private void initOhter() {
        // Tapping this label opens the balance screen.
        tv_m1_03.setOnClickListener(view -> {
            startActivity(new Intent(getContext(), BalanceActivity.class));
        });
        iv_m1_01.setOnClickListener(view -> {
            // Shows a centered help popup; the true flag closes it when its bt_01 button is
            // pressed, and the empty listener adds no other action.
            QuickPopupBuilder.with(getContext())
                    .contentView(R.layout.dialog_explain3)
                    .config(new QuickPopupConfig()
                                    .gravity(Gravity.CENTER)
                                    .withClick(R.id.bt_01, v -> {

                                    }, true)
                    )
                    .show();
        });
    }

    private void initModel2View(View view) {
        tv_model2_01 = view.findViewById(R.id.tv_model2_01);
        tv_model2_02 = view.findViewById(R.id.tv_model2_02);
        tv_model2_03 = view.findViewById(R.id.tv_model2_03);
        tv_model2_04 = view.findViewById(R.id.tv_model2_04);
        tv_model2_05 = view.findViewById(R.id.tv_model2_05);
        tv_model2_06 = view.findViewById(R.id.tv_model2_06);
        tv_model2_07 = view.findViewById(R.id.tv_model2_07);
        tv_model2_08 = view.findViewById(R.id.tv_model2_08);
        tv_model2_09 = view.findViewById(R.id.tv_model2_09);
        tv_model2_10 = view.findViewById(R.id.tv_model2_10);
        tv_model2_11 = view.findViewById(R.id.tv_model2_11);
        tv_model2_12 = view.findViewById(R.id.tv_model2_12);
        tv_see_detail = view.findViewById(R.id.tv_see_detail);
        ll_see_detail = view.findViewById(R.id.ll_see_detail);
    }

    private void initViewPagerAndTablayout() {
        // Four tabs built from the same layout, so tab index i maps to mStatus i + 1 and differs
        // from the others only by which page instance holds its views.
        vp_adapter = new ViewPagerItemAdapter(ViewPagerItems.with(getContext())
                .add("今日概况", R.layout.item_mineincome_history2)
                .add("昨日概况", R.layout.item_mineincome_history2)
                .add("本月概况", R.layout.item_mineincome_history2)
                .add("上月概况", R.layout.item_mineincome_history2)
                .create());
        viewpager.setAdapter(vp_adapter);
        smarttab.setViewPager(viewpager);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on the first scroll callback only: binds the page shown at that moment and
                // requests with mStatus 1. The load dialog opens after the request is posted and
                // closes in onFinish.
                if (!isInit) {
                    View page = vp_adapter.getPage(position);
                    mStatus = 1;
                    isInit = true;
                    initModel2View(page);
                    dataModel1(false);
                    showLoadDialog();
                }

            }

            @Override
            public void onPageSelected(int position) {
                // Fields are rebound to the new page before the request, so the reply for mStatus
                // = position + 1 (position 2 gives 3) lands in that page's views.
                View page = vp_adapter.getPage(position);
                mStatus = position + 1;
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
        // A refresh reuses the current mStatus and passes true, so onFinish stops the spinner
        // instead of dismissing a load dialog that a refresh never opens.
        swipe.setOnRefreshListener(() ->
                dataModel1(true)
        );
    }


    private void dataModel1(boolean isSwip) {
        // Captures the period at send time. If a reply for period 1 arrives after the user has
        // swiped to the third tab, the comparison in onSuccess drops it.
        final int reqStatus = mStatus;
        OkGo.<BBCommDetailBean>post("https://www.app.example/index.php/app/index/run")
                .params("api", "user/user_income_index_new")
                .params("user_id", usersinfo.getUser_id())
                .params("token", usersinfo.getToken())
                .params("status", mStatus)
                .execute(new BBCardsCallback<BBCommDetailBean>(BBCommDetailBean.class) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<BBCommDetailBean> response) {

                        BBCommDetailBean bbCommDetailBean = response.body();

                        // A null body or a mismatched period is ignored silently; a non-success
                        // status is handed to HttpCode together with the whole response.
                        if (bbCommDetailBean != null && reqStatus == mStatus) {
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
                        // After a refresh the spinner stops 500 ms after the reply, whether it
                        // succeeded or not; other loads close the dialog at once.
                        if (isSwip) {
                            new Handler().postDelayed(() -> swipe.setRefreshing(false), 500);//设置swipe停止转动
                        } else {
                            dismisLoadDialog();
                        }
                    }

                    private void initData(BBCommDetailBean income) {
                        // Period 1 fills all twelve fields. Other periods fill only the first
                        // eight, so fields nine to twelve on those pages keep what the layout
                        // shows.
                        if (mStatus == 1) {

                            tv_model2_01.setText(BigDecimalUtil.formatMoneyAndyuan(income.getPaid()));
                            tv_model2_02.setText(BigDecimalUtil.formatMoneyAndyuan(income.getReturn_order()));
                            tv_model2_03.setText(BigDecimalUtil.formatMoneyAndyuan(income.getJx_income()));
                            tv_model2_04.setText(BigDecimalUtil.formatMoneyAndyuan(income.getXj_income()));
                            tv_model2_05.setText(BigDecimalUtil.formatMoneyAndyuan(income.getAdd_money()));
                            tv_model2_06.setText(BigDecimalUtil.formatMoneyAndyuan(income.getTx_balance()));
                            tv_model2_07.setText(BigDecimalUtil.formatMoneyAndyuan(income.getTx_success()));
                            tv_model2_08.setText(BigDecimalUtil.formatMoneyAndyuan(income.getReward_money()));
                            tv_model2_09.setText(BigDecimalUtil.formatMoneyAndyuan(income.getZpds()));
                            tv_model2_10.setText(BigDecimalUtil.formatMoneyAndyuan(income.getBct()));
                            tv_model2_11.setText(BigDecimalUtil.formatMoneyAndyuan(income.getWcgds()));
                            tv_model2_12.setText(BigDecimalUtil.formatMoneyAndyuan(income.getNew_user()));

                        } else {

                            tv_model2_01.setText(BigDecimalUtil.formatMoneyAndyuan(income.getPaid()));
                            tv_model2_02.setText(BigDecimalUtil.formatMoneyAndyuan(income.getReturn_order()));
                            tv_model2_03.setText(BigDecimalUtil.formatMoneyAndyuan(income.getJx_income()));
                            tv_model2_04.setText(BigDecimalUtil.formatMoneyAndyuan(income.getXj_income()));
                            tv_model2_05.setText(BigDecimalUtil.formatMoneyAndyuan(income.getAdd_money()));
                            tv_model2_06.setText(BigDecimalUtil.formatMoneyAndyuan(income.getTx_balance()));
                            tv_model2_07.setText(BigDecimalUtil.formatMoneyAndyuan(income.getTx_success()));
                            tv_model2_08.setText(BigDecimalUtil.formatMoneyAndyuan(income.getReward_money()));

                        }

                    }
                });
    }

    @Override
    public void setTitleBars() {
        super.setTitleBars();
        // The title view id comes from the picture library's R class, while the right icon comes
        // from the app's own resources.
        TextView toolbar_title = findViewById(com.luck.picture.lib.R.id.toolbar_title);
        ImageView toolbar_right = findViewById(R.id.toolbar_right);
        toolbar_title.setText("我的收益");
        toolbar_right.setVisibility(View.VISIBLE);
        toolbar_right.setImageDrawable(getDrawable(R.mipmap.ic_wenhao_3));
        // The right toolbar icon shows a centered help popup for the screen, closed by its bt_01
        // button.
        toolbar_right.setOnClickListener(v -> {
            QuickPopupBuilder.with(getContext())
                    .contentView(R.layout.dialog_explain2)
                    .config(new QuickPopupConfig()
                                    .gravity(Gravity.CENTER)
                                    .withClick(R.id.bt_01, view -> {

                                    }, true)
                    )
                    .show();

        });
    }

    @Override
    protected void setStatusBar() {
        // Replaces the base status bar setup with a translucent one, passing null as the view
        // argument.
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null);
    }
}
