/*
 * Shows a two-column grid of goods under a title passed in by the caller, loaded page by page with
 * 20 items per request. The first page is requested at startup. A later page is requested only
 * when the adapter's load-more trigger fires after the outer scroll view has reached its bottom
 * and set isLoad. Each answer goes through requestSuccess into initAdapter, which replaces the
 * data on page 1 and appends it otherwise, and ends paging when a page has fewer than 20 items.
 * Failures go to resetLoadMore, which undoes the page step for later pages.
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
import zzll.cn.com.trader.allpage.home.adapter.NewPDDTopDetailAdapter;
import zzll.cn.com.trader.allpage.home.presenter.HomeContract;
import zzll.cn.com.trader.allpage.home.presenter.HomePresenter;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.entitys.NewHotBean;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.utils.ImageLoadUtils;
import zzll.cn.com.trader.utils.ToastUtil;

public class NewPDDTopDetailActivity extends BaseActivity implements HomeContract.View {

    private ImageView iv;
    private RecyclerView recyclerView3;
    NewPDDTopDetailAdapter adapter3;
    String title;
    HomePresenter homePresenter;
    List<NewHotBean.PDDList> list;
    /**
     * One-based number of the last requested page; it is raised before each later request and
     * lowered again when that request fails.
     */
    private int page = 1;
    private NestedScrollView scrollView;
    /**
     * Set once the scroll view reaches the bottom with a full page shown, and never cleared, so
     * from then on each load-more trigger requests the next page.
     */
    private boolean isLoad = false;
    /** True while a later-page request has been sent and no answer has come back yet. */
    private boolean loadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_act_hot);
        initView();
    }

    private void initView() {
        // The caller's title extra, shown in the toolbar; it is null when the extra is absent.
        title = getIntent().getStringExtra("title");
        homePresenter = new HomePresenter(this);
        TextView toolbar_title111 = findViewById(R.id.toolbar_title111);
        toolbar_title111.setText(title);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv = findViewById(R.id.new_hot_iv);
        ImageLoadUtils.loadImg(activity, iv, "https://www.shop.example/public/upload/indexMenu/2021/11-19/fc6670636137c309379e3615537cce09.png");
        recyclerView3 = findViewById(R.id.recy);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        recyclerView3.setLayoutManager(gridLayoutManager);
        adapter3 = new NewPDDTopDetailAdapter(null);
        recyclerView3.setAdapter(adapter3);
        adapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, NewCommdityDetialActivity.class);
                // The item is read from the adapter's data, which holds every page loaded so far,
                // so the position matches the tapped cell.
                intent.putExtra("id", NewPDDTopDetailActivity.this.adapter3.getData().get(position).getGoodsId());
                intent.putExtra("type", "拼多多");
                startActivity(intent);
            }
        });
        adapter3.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                homePresenter.PddTimelyList(usersinfo.getUser_id(), usersinfo.getToken(), "20", page + "");
            }
        }, recyclerView3);
        // The first page is requested right away with a page size of "20".
        homePresenter.PddTimelyList(usersinfo.getUser_id(), usersinfo.getToken(), "20", page + "");
        scrollView = findViewById(R.id.scroll);
        // load the next page only after the scroll view reached its bottom
        adapter3.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Log.e("onLoadMoreRequested", "onLoadMoreRequested: ");
                if (isLoad) {
                    // The page is advanced before the request, and resetLoadMore undoes this on
                    // failure. Example: a failed page 2 request sets page back to 1, so the next
                    // trigger asks for page 2 again.
                    page++;
                    loadingMore = true;
                    homePresenter.PddTimelyList(usersinfo.getUser_id(), usersinfo.getToken(), "20", page + "");
                }
            }
        }, recyclerView3);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // bottom reached when the scroll offset covers the content height minus the visible height
                View contentView = v.getChildAt(0);
                // Example: content 3000 px tall in a 1800 px view gives an offset of 1200, so any
                // scrollY of 1200 or more counts as the bottom.
                int offset = contentView.getMeasuredHeight() - v.getMeasuredHeight();
                if (scrollY >= offset) {
                    if (list != null && list.size() > 0) {
                        // list holds only the latest page, so only a full page of 20 allows more
                        // loading, and loadingMore blocks a new request while one is pending.
                        if (list != null && list.size() >= 20 && !loadingMore) {
                            Log.e("get_uatm_goods", "onScrollChange:=== ");
                            isLoad = true;
                            // Resets the adapter's load-more state so its trigger can fire again.
                            adapter3.loadMoreComplete();
                        }
                    }
                }
            }
        });
    }


    private void initAdapter(List<NewHotBean.PDDList> listbea) {
        // An empty or null page leaves the adapter data unchanged and ends paging.
        if (listbea == null || listbea.size() == 0) {
            adapter3.loadMoreEnd(true);
        }
        if (listbea != null && listbea.size() > 0) {
            if (listbea != null && listbea.size() > 0) {
                // Page 1 replaces the data and later pages append to it; fewer than 20 items marks
                // the last page. Example: page 3 returning 7 items appends them and ends paging.
                if (page == 1) {
                    adapter3.setNewData(listbea);
                    if (listbea.size() < 20) {
                        adapter3.loadMoreEnd(true);
                    }
                } else {
                    adapter3.addData(listbea);
                    if (listbea.size() < 20) {
                        adapter3.loadMoreEnd(true);
                    }
                }
            }
        }
    }

    @Override
    public void requestSuccess(ResponseBody t, int requestCode) {
        // Cleared first, so any answer, even one without code 200, unblocks the scroll trigger.
        loadingMore = false;
        try {
            JSONObject jsonObject = new JSONObject(t.string());
            int code = jsonObject.getInt("code");
            if (code == 200) {
                if (requestCode == ApiConfig.PDDTIMELYLIST) {
                    // list is replaced with the latest page only; the adapter keeps the full data.
                    list = JSON.parseArray(jsonObject.getString("data"), NewHotBean.PDDList.class);
                    initAdapter(list);
                }
            } else {
                // A code other than 200 shows the message and keeps the page counter as it is.
                ToastUtil.show(activity, jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resetLoadMore(requestCode);
        } catch (IOException e) {
            e.printStackTrace();
            resetLoadMore(requestCode);
        }
    }

    /**
     * Only a page after the first is rolled back and marked failed; a failed first request leaves
     * page at 1 and the adapter untouched.
     */
    private void resetLoadMore(int requestCode) {
        loadingMore = false;
        if (requestCode == ApiConfig.PDDTIMELYLIST && page > 1) {
            page--;
            adapter3.loadMoreFail();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void requestError(int requestCode) {
        // A network error is handled the same way as a parse failure.
        resetLoadMore(requestCode);
    }

    @Override
    protected void onDestroy() {
        // The view is detached from the presenter before the base class teardown.
        if (homePresenter != null) {
            homePresenter.detachView();
        }
        super.onDestroy();
    }
}
