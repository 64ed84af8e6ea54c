/*
 * Shows a balance and its transaction history for one income category, read from the launching
 * intent's "category" extra (default 2). onCreate binds the views, requests the balance through
 * getDataBanlance and builds the tab pager. Category 2 gets three tabs and every other value gets
 * two, all inflated from the same page layout. Selecting a tab resets the paging counters and
 * rebuilds the list on that page, which then calls getDataBalanceHistory. The shared fields
 * mStatus and mPage tell that request which API and which page to query.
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
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.ViewPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.ViewPagerItems;

import java.util.ArrayList;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.WithdrawInfo;
import zzll.cn.com.trader.module.adapter.WithdrawalHistoryAdapter;
import zzll.cn.com.trader.ownView.PopupFriendnextDobt;
import zzll.cn.com.trader.utils.StatusBarUtil;

public class WithdrawalHistoryActivity extends BaseActivity{

    private TextView tv_balancehistory_num;
    private TextView tv_balancehistory_submit;
    private TextView tv_balancehistory_rules;
    private SmartTabLayout tab_balancehistory;
    private ViewPager vp_balancehistory;
    private ViewPagerItemAdapter vp_adapter;
    /**
     * Guards onPageScrolled so the list on the first visible page is built only once; pages after
     * that are built by onPageSelected.
     */
    private boolean isInit;
    WithdrawalHistoryAdapter rvAdapter;
    /**
     * Chooses the tab count, title, rules text and the type sent to the server; onCreate
     * overwrites it from the intent.
     */
    int category=2;

    /**
     * initView reads the user money from this, so it must be set before initView runs.
     */
    WithdrawInfo withdrawInfo;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_balance_history);
        Intent intent = getIntent();
        category = intent.getIntExtra("category", 2);
        tv_balancehistory_num = findViewById(R.id.tv_balancehistory_num);
        tv_balancehistory_submit = findViewById(R.id.tv_balancehistory_submit);
        tv_balancehistory_rules = findViewById(R.id.tv_balancehistory_rules);
        tab_balancehistory = findViewById(R.id.tab_balancehistory);
        vp_balancehistory = findViewById(R.id.vp_balancehistory);
        // Shown before both the balance request and the first history request are started.
        showLoadDialog();
        getDataBanlance();
        // Needs the tab layout and pager found above, so it comes after the findViewById calls.
        inintVpTabView();
    }

    /**
     * Forwards the category to ToWithdrawalActivity so the withdrawal screen works on the same
     * income kind as this history.
     */
    final void initView(){
        tv_balancehistory_submit.setOnClickListener(v -> {
            Intent mIntent = new Intent(getContext(), ToWithdrawalActivity.class);
            mIntent.putExtra("category", category);
            startActivity(mIntent);
        });
        tv_balancehistory_num.setText(withdrawInfo.getUser_money());
    }

    private void inintVpTabView() {

       if (category == 4) {
           tv_balancehistory_rules.setVisibility(View.GONE);
       }

        // Category 2 adds an expense tab between income and withdrawal; the tab index later picks
        // the API in getDataBalanceHistory.
        if (category == 2) {
            vp_adapter = new ViewPagerItemAdapter(
                    ViewPagerItems.with(getContext())
                            .add("收入记录", R.layout.frag_balancehistory_vptab)
                            .add("支出记录", R.layout.frag_balancehistory_vptab)
                            .add("提现记录", R.layout.frag_balancehistory_vptab)
                            .create());
        }else {
            vp_adapter = new ViewPagerItemAdapter(
                    ViewPagerItems.with(getContext())
                            .add("收入记录", R.layout.frag_balancehistory_vptab)
                            .add("提现记录", R.layout.frag_balancehistory_vptab)
                            .create());
        }
        vp_balancehistory.setAdapter(vp_adapter);
        // The tab strip takes its tabs from the pager, so the pager's adapter is set first.
        tab_balancehistory.setViewPager(vp_balancehistory);
        vp_balancehistory.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The first scroll callback can arrive before any page is selected, so it builds
                // the list for the page at that position.
                if (!isInit) {
                    isInit = true;
                    View page = vp_adapter.getPage(position);
                    initRvView(page);
                }
            }

            @Override
            public void onPageSelected(int position) {
                View page = vp_adapter.getPage(position);
                // mStatus is the tab index that getDataBalanceHistory and load-more read. All
                // counters are reset, so returning to a tab starts again from page 1.
                mStatus = position;
                mPage = 1;
                mPage01 = 1;
                mPage02 = 1;
                mPage03 = 1;
                showLoadDialog();
                // Each selection creates a new adapter for that page, so rows loaded earlier are
                // replaced rather than kept.
                initRvView(page);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * mPage is the page number actually sent; mPage01 to mPage03 are per-tab counters copied into
     * it on load-more.
     */
    private int mPage=1;
    private int mPage01=1;
    private int mPage02=1;
    private int mPage03=1;
    /**
     * Always points at the refresh layout of the page built most recently.
     */
    SwipeRefreshLayout sw_vptab;
    int mStatus=0;
    public void initRvView(View itemView) {
        // The rules popup text depends on category; 2 and 5 share one message, and values outside
        // 2 to 5 get no click listener.
        if (category == 2) {
            tv_balancehistory_rules.setOnClickListener(v -> {
                new PopupFriendnextDobt(getContext())
                        .setText("温馨提示", "本月确认收货订单返佣收入下个月25日可提现。", "我知道了").showPopupWindow();
            });
        } else if (category == 3) {
            tv_balancehistory_rules.setOnClickListener(v -> {
                new PopupFriendnextDobt(getContext())
                        .setText("温馨提示", "云朵商城粉丝购买返佣需粉丝确认收货后才会入账。", "我知道了").showPopupWindow();
            });
        }else if (category == 4) {
            tv_balancehistory_rules.setOnClickListener(v -> {
                new PopupFriendnextDobt(getContext())
                        .setText("温馨提示", "云朵商城购买补贴需平台发货后才会入账。", "我知道了").showPopupWindow();
            });
        }else if (category == 5) {
            tv_balancehistory_rules.setOnClickListener(v -> {
                new PopupFriendnextDobt(getContext())
                        .setText("温馨提示", "本月确认收货订单返佣收入下个月25日可提现。", "我知道了").showPopupWindow();
            });
        }

        RecyclerView rv_vptab = itemView.findViewById(R.id.rv_vptab);
        sw_vptab = itemView.findViewById(R.id.sw_vptab);
        sw_vptab.setColorSchemeColors(Color.BLUE);
        // Pull-to-refresh restarts every counter at 1 and reloads the current tab with the dialog
        // flag set.
        sw_vptab.setOnRefreshListener(() -> {
            mPage = 1;
            mPage01 = 1;
            mPage02 = 1;
            mPage03 = 1;
            getDataBalanceHistory(true);
        });
        rv_vptab.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAdapter = new WithdrawalHistoryAdapter(R.layout.item_withdrawalhistory, new ArrayList<>(), category);
        rvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Category 2 maps tab 1 to mPage03 and tab 2 to mPage02; other categories map tab
                // 1 to mPage02. For example, after one load-more on category 2, tab 1, mPage03
                // goes from 1 to 2 and page 2 is requested.
                if (category == 2) {
                    switch (mStatus) {
                        case 0:
                            mPage01++;
                            mPage = mPage01;
                            break;
                        case 1:
                            mPage03++;
                            mPage = mPage03;
                            break;
                        case 2:
                            mPage02++;
                            mPage = mPage02;
                            break;
                    }
                }else {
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
                }
                // Passes false for the dialog flag, unlike the initial load and refresh.
                getDataBalanceHistory(false);
            }
        }, rv_vptab);
        rv_vptab.setAdapter(rvAdapter);
        // Loads the first page as soon as the list is set up, so a newly selected tab is filled
        // without user action.
        getDataBalanceHistory(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the title and back handler are set again each time the screen
        // becomes visible.
        setTitleBar();
    }

    private void setTitleBar(){
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        ImageView iv_back = findViewById(R.id.iv_back);
        toolbar_title.setTextColor(getContext().getResources().getColor(R.color.black_333));
        iv_back.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        iv_back.setOnClickListener(v -> finish());
        // Values outside 2 to 5 leave the title text as the layout set it.
        if (category == 2) {
            toolbar_title.setText("云朵优惠收益");
        }else  if (category == 3) {
            toolbar_title.setText("云朵商城收益");
        }else  if (category == 4) {
            toolbar_title.setText("云朵商城补贴");
        }else  if (category == 5) {
            toolbar_title.setText("云朵优惠活动收益");
        }

    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Sets a light gray bar and light mode so the status icons are dark on it.
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, R.color.gray_f5f), 0);
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null);
        StatusBarUtil.setLightMode(this);

    }

    public void getDataBanlance() {
        // The balance request sends category unchanged as type, unlike the history income and
        // expense lists.
        OkGo.<String>post("https://www.shop.example/index.php/app/index/run")
                .params("api", "withdrawals/get_income")
                .params("token", Allocation.getAllocation(getContext()).getUser().getToken())
                .params("user_id", Allocation.getAllocation(getContext()).getUser().getUser_id())
                .params("type", category)
                .execute(new BalanceCallback(this));
    }

    public void getDataBalanceHistory(boolean showDialog) {
        // Income and expense lists are queried with category - 1, withdrawal records with category itself
        String api = "";
        // The defaults are kept when mStatus matches no case in the switch below.
        int type = 1;
        // Example: category 3 on tab 0 calls get_income_record with type 2. Category 2 on tab 2
        // calls get_record with type 2.
        if (category == 2) {
            switch (mStatus) {
                case 0:
                    api = "withdrawals/get_income_record";
                    type = category -1;
                    break;
                case 1:
                    type = category -1;
                    api = "withdrawals/get_consume";
                    break;
                case 2:
                    api = "withdrawals/get_record";
                    type = category;
                    break;
            }
        } else {
            switch (mStatus) {
                case 0:
                    api = "withdrawals/get_income_record";
                    type = category -1;
                    break;
                case 1:
                    api = "withdrawals/get_record";
                    type = category;
                    break;
            }
        }

        // Pages are fixed at 12 rows, and the page comes from mPage as set by refresh, tab change
        // or load-more.
        OkGo.<String>post("https://www.shop.example/index.php/app/index/run")
                .params("api", api)
                .params("token", Allocation.getAllocation(getContext()).getUser().getToken())
                .params("user_id", Allocation.getAllocation(getContext()).getUser().getUser_id())
                .params("type", type+"")
                .params("page", mPage)
                .params("size", "12")
                .execute(new HistoryCallback(this, showDialog));
    }


}
