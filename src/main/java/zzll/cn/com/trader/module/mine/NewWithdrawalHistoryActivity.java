/*
 * Shows a balance and two paged record lists: income on the first tab and withdrawals on the
 * second, with the account kind taken from the category extra (default 2). onCreate starts the
 * balance request and builds the two-tab pager. The balance callback runs initView to show the
 * amount and wire the withdraw button. A list page is set up by initRvView, which binds that
 * page's RecyclerView and refresh layout to shared fields and calls getDataBalanceHistory; that
 * request reads mStatus and mPage when it is built, so those fields must be set before each call.
 */
package zzll.cn.com.trader.module.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.ViewPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.ViewPagerItems;

import java.util.ArrayList;
import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.HttpResult;
import zzll.cn.com.trader.entitys.Record;
import zzll.cn.com.trader.entitys.WithdrawInfo;
import zzll.cn.com.trader.module.adapter.WithdrawalHistoryAdapter;
import zzll.cn.com.trader.network.JsonCallback;
import zzll.cn.com.trader.ownView.PopupFriendnextDobt;
import zzll.cn.com.trader.utils.StatusBarUtil;
import zzll.cn.com.trader.utils.ToastUtil;

/**
 * 新的提现页面的收入记录
 */
public class NewWithdrawalHistoryActivity extends BaseActivity {
    private TextView tv_balancehistory_num, tv_balancehistory_submit, tv_balancehistory_rules;
    private SmartTabLayout tab_balancehistory;
    private ViewPager vp_balancehistory;
    private ViewPagerItemAdapter vp_adapter;
    SwipeRefreshLayout sw_vptab;
    /**
     * Set on the first onPageScrolled call so that callback sets up a page only once; every later
     * tab switch goes through onPageSelected.
     */
    private boolean isInit;

    /**
     * Picks the rules popup text, hides the rules link when 4, is sent as the balance request type
     * and gives the record-list type.
     */
    private int category = 2;

    /**
     * Page number actually sent; it is copied from mPage01 or mPage02 on load-more and reset to 1
     * on refresh or tab change.
     */
    private int mPage = 1;
    private int mPage01 = 1;//收入记录
    private int mPage02 = 1;//提现记录
    WithdrawInfo withdrawInfo;//收入余额信息类
    /**
     * Equals the pager index set in onPageSelected: 0 selects the income API, 1 the withdrawal
     * API.
     */
    int mStatus = 0;//标记是在那个tab（收入还是提现）
    /**
     * Replaced on every initRvView call, so request callbacks always write into the adapter of the
     * most recently set-up page.
     */
    WithdrawalHistoryAdapter rvAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_balance_history);
        category = getIntent().getIntExtra("category",2);
        tv_balancehistory_num = findViewById(R.id.tv_balancehistory_num);
        tv_balancehistory_submit = findViewById(R.id.tv_balancehistory_submit);
        tv_balancehistory_rules = findViewById(R.id.tv_balancehistory_rules);
        tab_balancehistory = findViewById(R.id.tab_balancehistory);
        vp_balancehistory = findViewById(R.id.vp_balancehistory);
        showLoadDialog();
        getDataBanlance();
        inintVpTabView();
    }

    /**
     * Reads withdrawInfo, so it must run only after the balance response has been stored; the
     * balance success callback is its only caller here.
     */
    final void initView() {
        tv_balancehistory_submit.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), ToWithdrawalActivity.class);
            intent.putExtra("category", category);
            startActivity(intent);
        });

        tv_balancehistory_num.setText(withdrawInfo.getUser_money());
    }

    private void inintVpTabView() {
        if (category == 4) {
            tv_balancehistory_rules.setVisibility(View.GONE);
        }
        vp_adapter = new ViewPagerItemAdapter(ViewPagerItems.with(getContext())
                .add("收入记录", R.layout.frag_balancehistory_vptab)
                .add("提现记录", R.layout.frag_balancehistory_vptab)
                .create());
        vp_balancehistory.setAdapter(vp_adapter);
        tab_balancehistory.setViewPager(vp_balancehistory);
        vp_balancehistory.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // The first page's list is built here, on the first scroll callback, rather than
                // directly in onCreate.
                if (!isInit) {
                    isInit = true;
                    View page = vp_adapter.getPage(i);
                    initRvView(page);
                }
            }

            @Override
            public void onPageSelected(int i) {
                // Selecting a tab resets every page counter and calls initRvView again, which
                // creates a new adapter and reloads page 1 of the selected list.
                View page = vp_adapter.getPage(i);
                mStatus = i;
                mPage = 1;
                mPage01 = 1;
                mPage02 = 1;
                showLoadDialog();
                initRvView(page);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public void initRvView(View page) {
        //规则说明弹框
        if (category == 2) {
            tv_balancehistory_rules.setOnClickListener(v -> new PopupFriendnextDobt(getContext())
                    .setText("温馨提示", "本月确认收货订单返佣收入下个月25日可提现。", "我知道了")
                    .showPopupWindow());
        } else if (category == 3) {
            tv_balancehistory_rules.setOnClickListener(v -> new PopupFriendnextDobt(getContext())
                    .setText("温馨提示", "彼彼商城粉丝购买返佣需粉丝确认收货后才会入账。", "我知道了")
                    .showPopupWindow());
        } else if (category == 4) {
            tv_balancehistory_rules.setOnClickListener(v -> new PopupFriendnextDobt(getContext())
                    .setText("温馨提示", "彼彼商城购买补贴需平台发货后才会入账。", "我知道了")
                    .showPopupWindow());

        }

        RecyclerView rv_vptab = page.findViewById(R.id.rv_vptab);
        sw_vptab = page.findViewById(R.id.sw_vptab);
        sw_vptab.setColorSchemeColors(Color.BLUE);
        // Pull-to-refresh resets all counters to 1 and reloads as a refresh, which replaces the
        // list contents.
        sw_vptab.setOnRefreshListener(() -> {
            mPage = 1;
            mPage01 = 1;
            mPage02 = 1;
            getDataBalanceHistory(true);
        });
        rv_vptab.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAdapter = new WithdrawalHistoryAdapter(R.layout.item_withdrawalhistory, new ArrayList<>(),category);
        rvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances only the current tab's counter. For example, two load-mores on the
                // income tab move mPage01 from 1 to 2 to 3, and page 3 is requested. Any other
                // mStatus leaves mPage unchanged.
                switch (mStatus) {
                    case 0:
                        mPage01++;
                        mPage = mPage01;
                        break;
                    case 1:
                        mPage02++;
                        mPage = mPage02;
                        break;
                }
                getDataBalanceHistory(false);
            }
        }, rv_vptab);
        rv_vptab.setAdapter(rvAdapter);
        // The first load counts as a refresh, so it replaces the new adapter's empty list.
        getDataBalanceHistory(true);
    }


    @Override
    protected void onStart() {
        super.onStart();
        setTitleBar();
    }

    private void setTitleBar() {
        TextView title = findViewById(R.id.toolbar_title);
        ImageView back = findViewById(R.id.iv_back);
        title.setTextColor(getContext().getResources().getColor(R.color.black_333));
        back.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        back.setOnClickListener(v -> finish());
        title.setText("彼彼商城补贴");
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, R.color.gray_f5f), 0);
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null);
        StatusBarUtil.setLightMode(this);
    }

    /**
     * 获取数据  余额
     */
    public void getDataBanlance() {
        // Balance request sends category as type; the success callback stores the data and fills
        // in the amount through initView.
        OkGo.<HttpResult<WithdrawInfo>>post("https://www.shop.example/index.php/app/index/run")
                .params("api", "withdrawals/get_income", new boolean[0])
                .params("token", Allocation.getAllocation(getContext()).getUser().getToken(), new boolean[0])
                .params("user_id", Allocation.getAllocation(getContext()).getUser().getUser_id(), new boolean[0]).params("type",category,new boolean[0]).execute(new JsonCallback<HttpResult<WithdrawInfo>>() {
            @Override
            public void onSuccess(Response<HttpResult<WithdrawInfo>> response) {
                dismisLoadDialog();
                withdrawInfo = response.body().getData();
                initView();
            }

            @Override
            public void onError(Response<HttpResult<WithdrawInfo>> response) {
                super.onError(response);
                dismisLoadDialog();
                // Failure shows the exception message and leaves withdrawInfo unset, so initView
                // is not run.
                ToastUtil.show(NewWithdrawalHistoryActivity.this, response.getException().getMessage());
            }
        });
    }

    public void getDataBalanceHistory(boolean isRefresh) {
        // Type mapping: the income tab sends category − 1 and the withdrawal tab sends category.
        // With category 2, income requests type 1 and withdrawals type 2.
        String api = "";
        int ntype = 1;
        if (mStatus == 0) {
            api = "withdrawals/get_income_record";
            ntype = category - 1;
        } else if(mStatus == 1){
            api = "withdrawals/get_record";
            ntype = category;
        }
        // Pages are requested 12 at a time; the same 12 is the threshold below which onSuccess
        // treats a page as the last one.
        OkGo.<HttpResult<List<Record>>>post("https://www.shop.example/index.php/app/index/run")
                .params("api", api, new boolean[0])
                .params("token", Allocation.getAllocation(getContext()).getUser().getToken(), new boolean[0])
                .params("user_id", Allocation.getAllocation(getContext()).getUser().getUser_id(), new boolean[0])
                .params("type", ntype+"",new boolean[0])
                .params("page", mPage, new boolean[0])
                .params("size", "12", new boolean[0])
                .execute(new JsonCallback<HttpResult<List<Record>>>() {

                    @Override
                    public void onSuccess(Response<HttpResult<List<Record>>> response) {
                        dismisLoadDialog();
                        List<Record> data = response.body().getData();
                        int size = data.size();
                        // A refresh replaces the list and stops the spinner. A load-more appends
                        // to the list and reports completion so the adapter can ask for more.
                        if (isRefresh) {
                            rvAdapter.setNewData(data);
                            sw_vptab.setRefreshing(false);
                        } else {
                            rvAdapter.addData(data);
                            rvAdapter.loadMoreComplete();
                        }
                        // A short page ends paging. For example, 12 items keep load-more active,
                        // and a following page of 5 ends it. A final page of exactly 12 costs one
                        // extra request that returns an empty list.
                        if (size < 12) {
                            rvAdapter.loadMoreEnd();
                        }
                    }


                    @Override
                    public void onError(Response<HttpResult<List<Record>>> response) {
                        super.onError(response);
                        dismisLoadDialog();
                        // The failure is reported through the path that started the request: a
                        // refresh only stops its spinner, while a load-more is marked failed in
                        // the adapter.
                        if (isRefresh) {
                            sw_vptab.setRefreshing(false);
                        } else {
                            rvAdapter.loadMoreFail();
                        }
                    }
                });
    }

}
