/*
 * Serves as the shared result screen for two flows, chosen by the "statusFinish" extra: 0 after a
 * withdrawal and 1, the default, after setting the payment password. In mode 0 the result block is
 * inflated as a RecyclerView header above a paged two-column goods list fetched with OkGo. In mode
 * 1 the block already in the layout is shown and the list is hidden. The finish button, the
 * toolbar arrow and system back all close this screen and open the balance page in mode 0 or the
 * main page in mode 1. dataList and setData share pageNum and the adapter, which exists only after
 * initRvView.
 */
package zzll.cn.com.trader.module.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.activity.MainActivity;
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.BaseResult;
import zzll.cn.com.trader.entitys.GoodInfo;
import zzll.cn.com.trader.module.adapter.OptimalItemAdapter;
import zzll.cn.com.trader.network.JsonCallback;
import zzll.cn.com.trader.utils.StatusBarUtil;

/**
 * 完成页面
 */
public class FinishBgActivity extends BaseActivity {
    /**
     * Any value other than 0 or 1 leaves the content, the title bar and the back targets
     * unconfigured.
     */
    private int statusFinish = 1;
    List<GoodInfo>data;
    private OptimalItemAdapter optimalItemAdapter;
    /**
     * Withdrawn amount from the caller. It is read only in mode 0 and inserted into the header
     * text as received.
     */
    private String et_towithdrawal_num;
    private RecyclerView rv_justlike;
    private View headView;
    SwipeRefreshLayout swipe_justlike;
    /**
     * Page sent by the next dataList call. It is set to 1 for the first load and for each refresh,
     * raised by load-more, and lowered again when a load-more fails.
     */
    int pageNum=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fininsh_bg);
        swipe_justlike=findViewById(R.id.swipe_justlike);
        rv_justlike=findViewById(R.id.rv_justlike);
        statusFinish = getIntent().getIntExtra("statusFinish", 1);
//        0: 提现完成
//        1: 设置成功
        if(statusFinish==0){
            et_towithdrawal_num = getIntent().getStringExtra("et_towithdrawal_num");
            pageNum=1;
            // The first page is requested before initView creates the adapter. The null-adapter
            // checks in setData and onError cover a callback that runs before the adapter exists.
            dataList(true);
            showLoadDialog();
        }
        initView();


    }



    private void initView() {
        if (statusFinish == 0) {
            // The block inside the layout is hidden and an inflated copy becomes the list header,
            // so the success message scrolls together with the goods.
            findViewById(R.id.include_finish_bg).setVisibility(View.GONE);
            swipe_justlike.setVisibility(View.VISIBLE);
            // The header is inflated only once. Passing the list's parent with attach set to false
            // gives the view layout params without adding it to the hierarchy, which is left to
            // the adapter.
            if(headView==null){
                headView = getLayoutInflater().inflate(R.layout.include_finish_bg, (ViewGroup) rv_justlike.getParent(), false);
                TextView tv_fininsh_hint = headView.findViewById(R.id.tv_fininsh_hint);
                tv_fininsh_hint.setText("恭喜你提现成功\n本次成功提现" + et_towithdrawal_num + "元");
                ((TextView)headView.findViewById(R.id.tv_finish)).setText("完成提现");
                headView.findViewById(R.id.tv_finish).setOnClickListener(v -> {
                    finish();
                   // 返回到结余界面
                    startBalancePage();
                });
            }

            initRvView();
        } else if (statusFinish == 1) {
            View finishBlock = findViewById(R.id.include_finish_bg);
            finishBlock.setVisibility(View.VISIBLE);
            // Hides the goods part of the block and the list, leaving only the success text and
            // the finish button.
            finishBlock.findViewById(R.id.ll_finish_justlike).setVisibility(View.GONE);
            swipe_justlike.setVisibility(View.GONE);
            TextView tv_fininsh_hint = findViewById(R.id.tv_fininsh_hint);
            tv_fininsh_hint.setText("支付密码设置成功");
            findViewById(R.id.tv_finish).setOnClickListener(v -> {
                finish();
                startHomePage();
            });
        }
    }
    private void startHomePage() {
        Intent intent = new Intent(getContext(), MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity in the task, instead of
        // stacking a new copy on top of them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("id",3);
        startActivity(intent);
    }

    private void startBalancePage() {
        Intent intent=new Intent(getContext(),BalanceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void initRvView() {
        swipe_justlike.setColorSchemeColors(Color.BLUE);
        swipe_justlike.setOnRefreshListener(() -> {
            pageNum=1;
            dataList(true);
        });
        optimalItemAdapter = new OptimalItemAdapter(R.layout.item_optimal_goodtj_layout2, new ArrayList<>());

           optimalItemAdapter.addHeaderView(headView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rv_justlike.setLayoutManager(gridLayoutManager);
        rv_justlike.setAdapter(optimalItemAdapter);
        // Load-more advances pageNum and appends (isRefresh false). Pull-to-refresh resets pageNum
        // to 1 and replaces (isRefresh true).
        optimalItemAdapter.setOnLoadMoreListener(() -> {
            pageNum++;
            dataList(false);
        }, rv_justlike);
        // The click position indexes getData directly to pick the goods id and platform type that
        // are passed to the detail screen.
        optimalItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getContext(), NewCommdityDetialActivity.class);
            List<GoodInfo> data = optimalItemAdapter.getData();
            intent.putExtra("id", data.get(position).getGoods_id());
            intent.putExtra("type", data.get(position).getPlat_type());
            startActivity(intent);
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the title and the back-arrow target are applied again each
        // time the screen becomes visible.
        setTitleBar();
    }

    private void setTitleBar() {
        Toolbar tb = findViewById(R.id.toolbar);
        tb.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
        TextView tv_title = findViewById(R.id.toolbar_title);
        ImageView iv_back = findViewById(R.id.toolbar_left);

        tv_title.setTextColor(getContext().getResources().getColor(R.color.black_333));
        iv_back.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        if (statusFinish == 0) {
            tv_title.setText("提现完成");

            iv_back.setOnClickListener(v -> {
                finish();
                startBalancePage();
            });
        } else if (statusFinish == 1) {
            tv_title.setText("设置成功");
            iv_back.setOnClickListener(v -> {
                finish();
                startHomePage();
            });
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, then the matching page is started, so system back
        // ends in the same place as the finish button and the toolbar arrow.
        super.onBackPressed();
        if (statusFinish == 0) {
            startBalancePage();
        } else if (statusFinish == 1) {
            startHomePage();
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null);
        StatusBarUtil.setLightMode(this);
    }

    /**
     * 猜你喜欢接口
     */
    public void dataList(boolean isRefresh){
        // Sends the stored user's token and user_id with the current pageNum. isRefresh decides
        // how the result is merged and which loading indicator is cleared.
        PostRequest<BaseResult<List<GoodInfo>>> request = OkGo.<BaseResult<List<GoodInfo>>>post("https://www.trader.example/index.php/app/index/run").params("api","home/guessYouLike")
                .params("token", Allocation.getAllocation(getContext()).getUser().getToken())
                .params("user_id", Allocation.getAllocation(getContext()).getUser().getUser_id())
                .params("page", pageNum);
                request.execute(new JsonCallback<BaseResult<List<GoodInfo>>>() {
                    @Override
                    public void onSuccess(Response<BaseResult<List<GoodInfo>>> response) {
                        // isRefresh true replaces the list, and isRefresh false appends to it.
                        setData(isRefresh,response.body().data);
                    }

                    @Override
                    public void onError(Response<BaseResult<List<GoodInfo>>> response) {
                        super.onError(response);
                        // Only a failed load-more is rolled back. For example, a failure on page 3
                        // returns pageNum to 2, so the next load-more asks for page 3 again. A
                        // failed refresh leaves pageNum at 1.
                        if(!isRefresh && optimalItemAdapter!=null) {
                            pageNum--;
                            optimalItemAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                       
                        // Only a refresh clears the swipe spinner; load-more progress is ended
                        // through the adapter by setData or by loadMoreFail.
                        if(isRefresh) {
                            swipe_justlike.setRefreshing(false);
                        }
                    }
                });
    }
    final void setData(boolean isRefresh,List<GoodInfo>data){
        if(optimalItemAdapter==null) return;
        if(isRefresh) {
            optimalItemAdapter.setNewData(data);
        }else{
            optimalItemAdapter.addData(data);
        }
        // An empty page ends load-more, passing isRefresh to loadMoreEnd. A page with items calls
        // loadMoreComplete so the next scroll to the end loads again.
        if(data.size()==0){
            optimalItemAdapter.loadMoreEnd(isRefresh);
        }else {
            optimalItemAdapter.loadMoreComplete();
        }
    }
}
