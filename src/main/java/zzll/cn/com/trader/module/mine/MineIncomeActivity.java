/*
 * Shows the user's income summary: a balance, this month's, last month's and pending income, plus
 * a card for today and one for this month. onCreate binds the views, styles the title bar, wires
 * the navigation clicks, then calls getData. getData posts one request. When the server returns
 * code 1, it stores the payload in data and fills the summary, today and month sections in that
 * order. The three init*View methods read data without a null check, so they depend on that
 * assignment happening first.
 */
package zzll.cn.com.trader.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.Date;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.HttpResult;
import zzll.cn.com.trader.entitys.MineIncomeBodyinfo;
import zzll.cn.com.trader.entitys.MineIncomeInfo;
import zzll.cn.com.trader.network.JsonCallback;
import zzll.cn.com.trader.utils.MyUtil;
import zzll.cn.com.trader.utils.NumberUtils;
import zzll.cn.com.trader.utils.StatusBarUtil;
import zzll.cn.com.trader.utils.ToastUtil;

public class MineIncomeActivity extends BaseActivity {
    private View ll_today, ll_month;
    /**
     * Payload of the last successful response. It is null until getData succeeds, and only the
     * response callback assigns it.
     */
    MineIncomeInfo data;
    private TextView tv_cash_out;
    private TextView tv_cashout_num;
    private TextView tv_remainnig_num;
    private TextView tv_this_income;
    private TextView tv_last_income;
    private TextView tv_pendconfirm_income;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mineincome);
        ll_today = findViewById(R.id.ll_today);
        ll_month = findViewById(R.id.ll_month);
        tv_cash_out = findViewById(R.id.tv_cash_out);
        tv_cashout_num = findViewById(R.id.tv_cashout_num);
        tv_remainnig_num = findViewById(R.id.tv_remainnig_num);
        tv_this_income = findViewById(R.id.tv_this_income);
        tv_last_income = findViewById(R.id.tv_last_income);
        tv_pendconfirm_income = findViewById(R.id.tv_pendconfirm_income);
        // All views are looked up above before initView attaches listeners and before getData's
        // callback writes into them.
        setTitleBar();
        initView();
        getData();
    }

    private void initView() {
        // Cash-out opens the balance screen, with no extras.
        tv_cash_out.setOnClickListener(v -> startActivity(new Intent(getContext(), BalanceActivity.class)));
        findViewById(R.id.tv_income_daystatisics).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), IncomeHistoryActivity.class);
            // The history screen gets status 1 from this button and status 2 from the next. The
            // detail launches below use the same 1/2 pairing and add a date string.
            intent.putExtra("status", 1);
            startActivity(intent);
        });
        findViewById(R.id.tv_income_monthstatisics).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), IncomeHistoryActivity.class);
            intent.putExtra("status", 2);
            startActivity(intent);
        });
        ll_today.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), IncomeDetailActivity.class);
            intent.putExtra("status", 1);
            // The today card passes the current date as yyyy-MM-dd. The month card below passes
            // only yyyy-MM, so the detail screen gets a value at the matching granularity.
            intent.putExtra("date", MyUtil.getTime(new Date(), "yyyy-MM-dd"));
            startActivity(intent);
        });
        ll_month.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), IncomeDetailActivity.class);
            intent.putExtra("status", 2);
            intent.putExtra("date", MyUtil.getTime(new Date(), "yyyy-MM"));
            startActivity(intent);
        });
    }

    final void initMainView() {
        // The balance string is shown as returned, with no ¥ prefix, in both the remaining and
        // cash-out views.
        tv_remainnig_num.setText(data.getBalance());
        tv_cashout_num.setText(data.getBalance());

        // This month's and last month's income are shown with a ¥ prefix but unrounded. Only the
        // pending amount below goes through NumberUtils.keepPrecision with 2 digits.
        tv_this_income.setText("¥" + data.getIncome_profile().getIncome_month());
        tv_last_income.setText("¥" + data.getIncome_profile().getLast_month_income());
        tv_pendconfirm_income.setText(("¥" + NumberUtils.keepPrecision(data.getIncome_profile().getStay_income(), 2)));
    }

    final void initTodayView() {
        // The today and month cards contain the same child ids. Each lookup is therefore made on
        // its own container (ll_today here, ll_month in initMonthView) so the correct instance of
        // each id is found.
        MineIncomeBodyinfo bodyinfo = data.getToday_income();
        ((TextView) (ll_today.findViewById(R.id.tv_yugu_income))).setText(bodyinfo.getIncome());
        ((TextView) (ll_today.findViewById(R.id.tv_mine_income))).setText("¥" + bodyinfo.getMy_order_income());
        ((TextView) (ll_today.findViewById(R.id.tv_friend_income))).setText("¥" + bodyinfo.getFriends_order_income());
        ((TextView) (ll_today.findViewById(R.id.tv_pay_ordernum))).setText(bodyinfo.getConut());
        ((TextView) (ll_today.findViewById(R.id.tv_mine_num))).setText(bodyinfo.getMy_order_count());
        ((TextView) (ll_today.findViewById(R.id.tv_friend_num))).setText(bodyinfo.getFriends_order_count());
    }

    final void initMonthView() {
        // This fills the month card the same way as the today card, from the month section of the
        // response.
        MineIncomeBodyinfo bodyinfo = data.getThis_month_income();
        ((TextView) (ll_month.findViewById(R.id.tv_yugu_income))).setText(bodyinfo.getIncome());
        ((TextView) (ll_month.findViewById(R.id.tv_mine_income))).setText("¥" + bodyinfo.getMy_order_income());
        ((TextView) (ll_month.findViewById(R.id.tv_friend_income))).setText("¥" + bodyinfo.getFriends_order_income());
        ((TextView) (ll_month.findViewById(R.id.tv_pay_ordernum))).setText(bodyinfo.getConut());
        ((TextView) (ll_month.findViewById(R.id.tv_mine_num))).setText(bodyinfo.getMy_order_count());
        ((TextView) (ll_month.findViewById(R.id.tv_friend_num))).setText(bodyinfo.getFriends_order_count());
    }

    private void setTitleBar() {
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        ImageView toolbar_left = findViewById(R.id.toolbar_left);
        toolbar_title.setTextColor(getContext().getResources().getColor(R.color.black_333));
        toolbar_left.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
    }

    @Override
    protected void setStatusBar() {
        // The translucent status bar is applied first, then the base activity's own status bar
        // handling runs.
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null);
        super.setStatusBar();
    }


    public void getData() {
        // The dialog is hidden in onFinish, which OkGo runs after either onSuccess or onError, so
        // a failed request does not leave it showing.
        showLoadDialog();
        // Every request goes to one endpoint, and the api parameter picks the operation. The token
        // and user_id come from the stored login held by Allocation.
        PostRequest<HttpResult<MineIncomeInfo>> request = OkGo.<HttpResult<MineIncomeInfo>>post("https://www.shop.example/index.php/app/index/run")
                .params("api", "user/user_income_index")
                .params("token", Allocation.getAllocation(getContext()).getUser().getToken())
                .params("user_id", Allocation.getAllocation(getContext()).getUser().getUser_id());
        request.execute(new JsonCallback<HttpResult<MineIncomeInfo>>() {
            @Override
            public void onSuccess(Response<HttpResult<MineIncomeInfo>> response) {
                // Code 1 marks success. Any other code shows the server message in a toast and
                // leaves data and the views as they were.
                if (response.body().getCode() == 1) {
                    // data must be assigned before the three init calls, because each of them
                    // reads it directly.
                    data = response.body().getData();
                    initMainView();
                    initTodayView();
                    initMonthView();
                } else {
                    ToastUtil.show(getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<HttpResult<MineIncomeInfo>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismisLoadDialog();
            }
        });
    }
}
