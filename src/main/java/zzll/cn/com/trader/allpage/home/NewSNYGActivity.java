/*
 * Lists goods in a two-column grid inside a NestedScrollView, loading them page by page through
 * HomePresenter.getSuNingGoods. initView sends the page-1 request, and requestSuccess parses the
 * data array into list and hands it to initAdapter. initAdapter replaces the grid on page 1 and
 * appends on later pages. Paging is driven by the outer scroll: reaching the bottom sets isLoad
 * and re-arms the adapter's load-more. That callback then bumps page and sends the next request,
 * while loadingMore blocks repeats. Failures roll page back through resetLoadMore, so the same
 * page is asked for again.
 */
package zzll.cn.com.trader.allpage.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity;
import zzll.cn.com.trader.allpage.home.adapter.HomeAdapter3;
import zzll.cn.com.trader.allpage.home.presenter.HomeContract;
import zzll.cn.com.trader.allpage.home.presenter.HomePresenter;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.entitys.GoodInfo;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.utils.ImageLoadUtils;
import zzll.cn.com.trader.utils.ToastUtil;

public class NewSNYGActivity extends BaseActivity implements HomeContract.View {


    private NestedScrollView scrollView;
    private RecyclerView recyclerView3;
    HomeAdapter3 adapter3;

    HomePresenter homePresenter;

    /**
     * Page number sent to the server, starting at 1. It is raised before each later request and
     * lowered again if that request fails.
     */
    private int page = 1;
    private String cate_id;

    /**
     * Holds only the most recent page's items, not the whole grid. The scroll listener reads it to
     * tell whether the last page returned anything.
     */
    List<GoodInfo> list;
    TextView tvTitle;

    private String title;
    private ImageView iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_act_hot);
        initView();

    }

    private void initView() {
        homePresenter = new HomePresenter(this);
        cate_id = getIntent().getStringExtra("cate_id");
        tvTitle = findViewById(R.id.toolbar_title111);
        title = getIntent().getStringExtra("title");
        tvTitle.setText("苏宁易购");
        iv = findViewById(R.id.iv);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ImageLoadUtils.loadImg(activity, iv, "https://www.shop.example/public/upload/indexMenu/2021/11-19/c66ed2a3af1b9b4e8f3bd80a6c132063.png");


        recyclerView3 = findViewById(R.id.recy);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        recyclerView3.setLayoutManager(gridLayoutManager);
        adapter3 = new HomeAdapter3(null);
        recyclerView3.setAdapter(adapter3);
        adapter3.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                homePresenter.getSuNingGoods(usersinfo.getUser_id(), usersinfo.getToken(), page + "", "");

            }
        }, recyclerView3);
        homePresenter.getSuNingGoods(usersinfo.getUser_id(), usersinfo.getToken(), page + "", "");
        scrollView = findViewById(R.id.scroll);
        // This callback checks isLoad before paging, so a later page is requested only after the
        // scroll listener has seen the bottom at least once.
        adapter3.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Log.e("onLoadMoreRequested", "onLoadMoreRequested: ");
                if (isLoad) {

                    page++;
                    loadingMore = true;
                    homePresenter.getSuNingGoods(usersinfo.getUser_id(), usersinfo.getToken(), page + "", "");
                }

            }
        }, recyclerView3);

        adapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, NewCommdityDetialActivity.class);
                // Reads from the adapter's data rather than from list, because list holds only the
                // last page while positions span every loaded page.
                intent.putExtra("id", adapter3.getData().get(position).getGoods_id());
                intent.putExtra("supplierCode", adapter3.getData().get(position).getSupplierCode());
                intent.putExtra("type", "苏宁易购");
                startActivity(intent);
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // maxScrollY is the outer view's maximum scroll offset. With 3000px of content in
                // an 1800px viewport, maxScrollY is 1200, and a scrollY of 1200 or more means the
                // bottom is reached.
                int maxScrollY = view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight();
                // Paging is allowed only when the bottom is reached, the last page was non-empty
                // and no page is in flight. loadMoreComplete then lets the adapter fire its
                // load-more callback again. An empty last page stops this, matching loadMoreEnd in
                // initAdapter.
                if (scrollY >= maxScrollY) {
                    if (list != null && list.size() > 0 && !loadingMore) {
                        Log.e("get_uatm_goods", "onScrollChange:=== ");
                        isLoad = true;
                        adapter3.loadMoreComplete();
                    }
                }


            }
        });


    }

    /**
     * Set once the bottom is first reached and never cleared afterwards.
     */
    private boolean isLoad = false;
    /** True while a later-page request has been sent and no answer has come back yet. */
    private boolean loadingMore = false;


    private void initAdapter(List<GoodInfo> beans) {
        // A null or empty page marks paging as finished through loadMoreEnd(true), which also
        // hides the load-more footer.
        if (beans != null && beans.size() > 0) {
            if (beans != null && beans.size() > 0) {


                // page already holds the number of the page that answered, so page 1 replaces the
                // grid and later pages are appended after the earlier ones.
                if (page == 1) {
                    adapter3.setNewData(beans);


                } else {
                    adapter3.addData(beans);

                }

            }


        } else {
            adapter3.loadMoreEnd(true);
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void requestSuccess(ResponseBody responseBody, int apicode) {
        // Cleared first, so any reply lets the next bottom-of-scroll trigger another request.
        loadingMore = false;
        try {
            JSONObject object = new JSONObject(responseBody.string());
            if (object.getInt("code") == 200) {

                if (apicode == ApiConfig.GETSUNINGGOODS){

                    list= JSON.parseArray(object.getString("data"),GoodInfo.class);
                    initAdapter(list);
                }


            }else {
                ToastUtil.show(activity,object.getString("msg"));
            }


        } catch (JSONException e) {
            e.printStackTrace();
            resetLoadMore(apicode);
        } catch (IOException e) {
            e.printStackTrace();
            resetLoadMore(apicode);
        }
    }

    @Override
    public void requestError(int apicode) {
        resetLoadMore(apicode);
    }

    private void resetLoadMore(int apicode) {
        loadingMore = false;
        // Only later pages roll back. If page 3 fails, page drops to 2 and the next load-more asks
        // for 3 again. A failed page 1 keeps page at 1 and leaves the grid empty.
        if (apicode == ApiConfig.GETSUNINGGOODS && page > 1) {
            page--;
            adapter3.loadMoreFail();
        }
    }

    @Override
    protected void onDestroy() {
        if (homePresenter != null) {
            homePresenter.detachView();
        }
        super.onDestroy();
    }
}
