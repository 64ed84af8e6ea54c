/*
 * Shows a paged list of points records, or of growth-value records when the intent extra tag01 is
 * 1, under a header value and two status tabs. onCreate binds the views and reads tag01, and
 * initView wires the tabs, list and pull-to-refresh before loading page 1 and the header. dataList
 * posts the list request and hands its reply to setDataList, which fills or extends the adapter
 * and advances page. The page, status and listGen fields are shared by every request, and listGen
 * is how replies to superseded refreshes are recognised and ignored.
 */
package zzll.cn.com.trader.allpage.membercenter;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.entitys.GrowthDetailsInfo;
import zzll.cn.com.trader.entitys.IntegralInfo;
import zzll.cn.com.trader.entitys.Root;
import zzll.cn.com.trader.entitys.RootList;
import zzll.cn.com.trader.ownView.CustomizeView;
import zzll.cn.com.trader.utils.JsonBeanCallBack;
import zzll.cn.com.trader.utils.StatusBarUtil;

public class MemberScoreDetailActivity extends BaseActivity {
    /**
     * Sent as the status parameter: 1 after tapping tv_02, 2 after tapping tv_03. It is also
     * copied onto every row received.
     */
    private int status = 1;
    /**
     * Comes from the launching intent. With 1, the title, header label, header value and api
     * switch to growth values; any other value keeps points.
     */
    int tag01 = 0;
    /**
     * Next page number to request. It is reset to 1 before each refresh and advanced only in
     * setDataList, so a failed load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * Counts refreshes. Every refresh increments it, while load-more reuses the current value.
     */
    private int listGen = 0;

    SwipeRefreshLayout swipe;
    private RecyclerView rv_01;
    MemberScoreDetailAdapter rvAdapter;

    TextView tv_01;//积分
    TextView tv_04;
    private TextView tv_02, tv_03;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_member_score_detail);

        swipe = findViewById(R.id.swipe);
        rv_01 = findViewById(R.id.rv_01);

        tv_01 = findViewById(R.id.tv_01);
        tv_02 = findViewById(R.id.tv_02);
        tv_03 = findViewById(R.id.tv_03);
        tv_04 = findViewById(R.id.tv_04);

        tag01 = getIntent().getIntExtra("tag01", 0);

        initView();
    }

    private void initView() {
        initOhter();
        initList();
        initSwipe();
        // dataList reads page when it builds the request, so it must be reset first.
        page = 1;
        dataList(true);
        dataDetail();
        showLoadDialog();
    }

    private void initOhter() {
        if (tag01 == 1) {
            tv_04.setText("当前成长值");
        }
        // Switching tabs reloads as a refresh. The rows of the old tab are replaced, and its
        // pending replies fail the generation check.
        tv_02.setOnClickListener(view -> {
            showLoadDialog();
            tv_02.setTextColor(getResources().getColor(R.color.orange_223));
            tv_03.setTextColor(getResources().getColor(R.color.black_333));
            status = 1;
            page = 1;
            dataList(true);
        });
        tv_03.setOnClickListener(view -> {
            tv_03.setTextColor(getResources().getColor(R.color.orange_223));
            tv_02.setTextColor(getResources().getColor(R.color.black_333));
            showLoadDialog();
            page = 1;
            status = 2;
            dataList(true);
        });
    }

    //滚动
    private void initList() {
        rv_01.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAdapter = new MemberScoreDetailAdapter(new ArrayList<>());
        rv_01.setAdapter(rvAdapter);
        // Appends the next page. It does not start a new generation, so a refresh issued meanwhile
        // makes this reply stale.
        rvAdapter.setOnLoadMoreListener(() -> {
            dataList(false);
        }, rv_01);
    }

    //刷新
    private void initSwipe() {
        swipe.setColorSchemeColors(Color.BLUE);
        swipe.setOnRefreshListener(() -> {
            page = 1;
            dataList(true);
        });
    }

    private void dataList(boolean reresh) {
        // Example: with listGen at 1, a load-more captures 1; a refresh then raises listGen to 2;
        // when the load-more reply arrives, 1 != 2, so it is dropped.
        final int gen = reresh ? ++listGen : listGen;
        PostRequest request = OkGo.post("https://www.shop.example/index.php/app/index/run");
        request.params("api", "userIntegral/queryIntegralDetails", new boolean[0]);
        // With tag01 set to 1, the growth-details api value is also put under the same api key.
        if (tag01 == 1) {
            request.params("api", "userIntegral/queryGrowthDetails", new boolean[0]);
        }
        request.params("token", usersinfo.getToken(), new boolean[0])
                .params("user_id", usersinfo.getUser_id(), new boolean[0])
                .params("status", status, new boolean[0])
                .params("page", page, new boolean[0])
                .execute(new JsonBeanCallBack<RootList<GrowthDetailsInfo>>(RootList.class) {
                    @Override
                    public void onSuccess(Response<RootList<GrowthDetailsInfo>> response) {
                        // Ignores replies belonging to an earlier generation, so they cannot
                        // overwrite or extend newer data.
                        if (gen != listGen) {
                            return;
                        }
                        swipe.setRefreshing(false);
                        if (reresh) {
                            setDataList(true, response.body().getData());
                        } else {
                            setDataList(false, response.body().getData());
                        }
                    }

                    @Override
                    public void onError(Response<RootList<GrowthDetailsInfo>> response) {
                        super.onError(response);
                        if (gen != listGen) {
                            return;
                        }
                        swipe.setRefreshing(false);
                        // Lets the adapter report the failed page; page is left unchanged.
                        rvAdapter.loadMoreFail();
                    }


                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Unlike onSuccess and onError, this runs without the generation check.
                        dismisLoadDialog();
                        swipe.setRefreshing(false);
                    }
                });
    }

    private void dataDetail() {
        OkGo.<Root<IntegralInfo>>post("https://www.shop.example/index.php/app/index/run")
                .params("api", "userIntegral/headData", new boolean[0])
                .params("token", usersinfo.getToken(), new boolean[0])
                .params("user_id", usersinfo.getUser_id(), new boolean[0])
                .execute(new JsonBeanCallBack<Root<IntegralInfo>>(Root.class) {
                    @Override
                    public void onSuccess(Response<Root<IntegralInfo>> response) {
                        // Shows use_integral first, then overwrites it with growth when tag01 is
                        // 1.
                        tv_01.setText(response.body().getData().getUse_integral());
                        if (tag01 == 1) {
                            tv_01.setText(response.body().getData().getGrowth());
                        }
                    }
                });
    }

    /**
     * Called only from dataList's success path, with reresh choosing whether to replace the list
     * or append to it. A null list is treated as empty.
     */
    final void setDataList(boolean reresh, List<GrowthDetailsInfo> data01) {
        if (data01 == null) {
            data01 = new ArrayList<>();
        }
        rvAdapter.setEmptyView(CustomizeView.EmptyView(getContext(), R.mipmap.ic_empty_order
                , "暂无内容", "可下拉刷新获取更多内容"));
        // Advances even when the page came back empty.
        page++;
        for (GrowthDetailsInfo info : data01) {
            // Each row takes the tab and mode that are current when the reply is handled.
            info.setStatus(status);
            info.setTag01(tag01);
        }
        if (reresh) {
            rvAdapter.setNewData(data01);
        } else {
            rvAdapter.addData(data01);
        }
        // An empty page ends loading, passing reresh through. If fewer than 8 rows are shown in
        // total, loadMoreEnd(true) is also called, whatever reresh was.
        if (data01.size() == 0) {
            rvAdapter.loadMoreEnd(reresh);
            if (rvAdapter.getData().size() < 8) {
                rvAdapter.loadMoreEnd(true);
            }
        } else {
            rvAdapter.loadMoreComplete();
        }
    }

    /**
     * 沉浸状态栏
     */
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, R.color.gray_f5f), 0);
    }

    @Override
    public void setTitleBars() {
        super.setTitleBars();
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        ImageView toolbar_left_btn_img = findViewById(R.id.toolbar_left_btn_img);
        toolbar_title.setText("积分详情");
        // The growth-value title replaces the points title set just before it.
        if (tag01 == 1) {
            toolbar_title.setText("成长值详情");
        }
        toolbar_title.setTextColor(getContext().getResources().getColor(R.color.black_333));
        toolbar_left_btn_img.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
    }
}
