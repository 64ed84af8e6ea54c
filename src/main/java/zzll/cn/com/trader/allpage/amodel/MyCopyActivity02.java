/*
 * Shows a pull-to-refresh, endless list of integral detail rows with two status tabs, plus a
 * header with the unclaimed total. initView wires the tab clicks, list and swipe, then starts the
 * first list request and the unclaimed request. dataList posts the current status and page. A
 * successful reply goes to setDataList, which advances page and either replaces or appends rows.
 * The listGen counter lets a reply from an older request be dropped once a newer refresh has
 * started.
 */
package zzll.cn.com.trader.allpage.amodel;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.entitys.GrowthDetailsInfo;
import zzll.cn.com.trader.entitys.ListData;
import zzll.cn.com.trader.entitys.ObjData;
import zzll.cn.com.trader.network.JsonCallback;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.ownView.CustomizeView;
import zzll.cn.com.trader.utils.StatusBarUtil;

public class MyCopyActivity02 extends BaseActivity {

    TextView tv_01;
    private TextView tv_02,  tv_03;
    /**
     * Sent with every list request; tv_02 selects 1 and tv_03 selects 2.
     */
    private int status = 1;
    /**
     * Page number the next list request will ask for; setDataList advances it after each reply it
     * handles.
     */
    private int page = 1;
    /**
     * Generation of the newest refresh. Load-more requests reuse the current value instead of
     * bumping it.
     */
    private int listGen = 0;
    MyCopy2Adapter rvAdapter;
    private RecyclerView rv_01;
    SwipeRefreshLayout swipe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_member_score_detail);

        swipe =  findViewById(R.id.swipe);
        rv_01 = findViewById(R.id.rv_01);

        tv_01 = findViewById(R.id.tv_01);

        tv_02 = findViewById(R.id.tv_02);
        tv_03 = findViewById(R.id.tv_03);

        TextView tv_t = findViewById(com.luck.picture.lib.R.id.toolbar_title);

        initView();
    }

    private void initView() {
        initOhter();
        initList();
        initSwipe();

        page = 1;
        dataList(true);
        dataModel1();
        showLoadDialog();
    }

    private void initOhter() {
        // Switching status resets page to 1 and refreshes, so the other status's first page
        // replaces the list instead of being appended.
        tv_02.setOnClickListener(view -> {
            showLoadDialog();
            status = 1;
            page = 1;
            dataList(true);
        });
        tv_03.setOnClickListener(view -> {
            showLoadDialog();
            status = 2;
            page = 1;
            dataList(true);
        });

    }

    private void initList() {
        rv_01.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAdapter = new MyCopy2Adapter(new ArrayList<>());
        rvAdapter.setEmptyView(CustomizeView.EmptyView(getContext(),R.mipmap.ic_empty_order,"暂无内容","可下拉刷新获取更多内容"));
        rv_01.setAdapter(rvAdapter);
        // Load-more reuses page as already advanced by setDataList, so it asks for the page after
        // the last one received.
        rvAdapter.setOnLoadMoreListener(() -> dataList(false),rv_01);

        rvAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
    }

    private void initSwipe() {
        swipe.setColorSchemeColors(Color.BLUE);
        swipe.setOnRefreshListener(() -> {
            page = 1;
            dataList(true);
        });
    }

    private void dataList(boolean isRefresh) {
        // Example: listGen is 2 and a load-more carries gen 2; a refresh then sets listGen to 3,
        // so the load-more reply sees 2 != 3 and is ignored.
        final int gen = isRefresh ? ++listGen : listGen;
        OkGo.<ListData<List<GrowthDetailsInfo>>>post("http://172.16.2.68:8030/index.php/app/index/run")
                .params("user_id",usersinfo.getUser_id())
                .params("token",usersinfo.getToken())
                .params("api","userIntegral/queryIntegralDetails")
                .params("status",status)
                .params("page",page)
                .execute(new JsonCallback<ListData<List<GrowthDetailsInfo>>>() {
                    @Override
                    public void onSuccess(Response<ListData<List<GrowthDetailsInfo>>> response) {
                        // A stale reply changes no list or page state, though onFinish still stops
                        // the spinner and dialog.
                        if (gen != listGen) return;
                        List<GrowthDetailsInfo> list = null;
                        // A non-success code or missing data leaves list null, which setDataList
                        // treats as an empty page and so ends paging.
                        if (response.body() != null && ApiConfig.SUCCESS == response.body().code) {
                            if (response.body().data != null) {
                                list = response.body().data;
                            }
                        }
                        setDataList(isRefresh,list);
                    }

                    @Override
                    public void onError(Response<ListData<List<GrowthDetailsInfo>>> response)  {
                        super.onError(response);
                        if (gen != listGen) return;
                        swipe.setRefreshing(false);
                        // Only a load-more shows the retry footer. page is untouched on error, so
                        // retrying asks for the same page.
                        if (!isRefresh) rvAdapter.loadMoreFail();
                    }

                    @Override
                    public void onFinish() {
                        // Runs for stale and current replies alike, so the refresh spinner and
                        // loading dialog are cleared either way.
                        swipe.setRefreshing(false);
                        dismisLoadDialog();
                    }
                });
    }

    private void dataModel1() {
        OkGo.<ObjData<Map<String,String>>>post("http://172.16.2.68:8030/index.php/app/index/run")
                .params("user_id",usersinfo.getUser_id())
                .params("token",usersinfo.getToken())
                .params("api","userIntegral/unclaimed")
                .execute(new JsonCallback<ObjData<Map<String,String>>>() {
                    @Override
                    public void onSuccess(Response<ObjData<Map<String, String>>> response) {
                        if (response.body() != null && ApiConfig.SUCCESS == response.body().code) {
                            if (response.body().data != null) {
                                // Nothing is set when the body is missing or its code is not
                                // success, so tv_01 keeps its layout text.
                                tv_01.setText(response.body().data.get("unclaimed_integaral"));
                            }
                        }
                    }
                });
    }

    /**
     * page rises even for an empty reply. Example: a refresh gets 10 rows, so page becomes 2 and
     * loading completes. A load-more then gets 0 rows, so page becomes 3 and loadMoreEnd(false)
     * keeps the end footer visible. An empty refresh calls loadMoreEnd(true), which hides the
     * footer and leaves the empty view.
     */
    final void setDataList(boolean isRefresh,List<GrowthDetailsInfo> list) {
        if (list == null) list = new ArrayList<>();
        page += 1;
        if (isRefresh) rvAdapter.setNewData(list);
        else rvAdapter.addData(list);

        if (list.size() == 0) {
            rvAdapter.loadMoreEnd(isRefresh);
        } else {
            rvAdapter.loadMoreComplete();
        }
    }

    @Override
    public void setTitleBars() {
        super.setTitleBars();
        TextView tv_t =  findViewById(com.luck.picture.lib.R.id.toolbar_title);
        ImageView iv_l = findViewById(R.id.toolbar_back);
        tv_t.setText("积分详情");
        tv_t.setTextColor(getContext().getResources().getColor(R.color.black_333));
        iv_l.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar translucent with no offset view before the base class applies its
        // own settings.
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null);
        super.setStatusBar();
    }
}
