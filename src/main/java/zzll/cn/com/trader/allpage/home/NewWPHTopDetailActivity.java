/*
 * Shows a two-column, paged product list for one channel, chosen by the channelType and title
 * extras of the starting Intent. initView sends the first page request. Each answer reaches
 * requestSuccess, which parses the goods and passes them to initAdapter to replace or extend the
 * list; failed answers go through resetLoadMore, which steps the page number back. A further page
 * is requested only from the adapter's load-more callback, and that callback acts only after the
 * NestedScrollView listener has seen the bottom with a last page of at least ten items and no
 * request outstanding. Tapping an item opens NewCommdityDetialActivity with its goods id.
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
import zzll.cn.com.trader.allpage.home.adapter.WPHAdapter;
import zzll.cn.com.trader.allpage.home.presenter.HomeContract;
import zzll.cn.com.trader.allpage.home.presenter.HomePresenter;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.entitys.WPHBean;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.utils.ImageLoadUtils;
import zzll.cn.com.trader.utils.ToastUtil;

/**
 * 原品、精选 详情 列表
 */
public class NewWPHTopDetailActivity extends BaseActivity implements HomeContract.View {
    HomePresenter homePresenter;
    WPHAdapter adapter3;
    /**
     * Holds only the last page parsed, not everything shown; the scroll check reads its size.
     */
    List<WPHBean.GoodsInfoList> list;
    private RecyclerView recyclerView3;
    private String channelType;
    private ImageView iv;
    /**
     * Page number sent to the server; it starts at 0, goes up before each further request and goes
     * back down when a request fails.
     */
    private int pageIndex;
    String title;
    private NestedScrollView scrollView;
    /**
     * Set by the scroll listener once the bottom is reached; the load-more listener sends nothing
     * until it is true.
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
        homePresenter = new HomePresenter(this);
        channelType = getIntent().getStringExtra("channelType");
        title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.toolbar_title111)).setText(title);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv = findViewById(R.id.iv);
        String url = "";
        // channelType must be present in the Intent; 0 picks one header image and any other value
        // picks the other.
        if (channelType.equals("0")) {
            url = "https://www.mall.example/public/upload/indexMenu/2021/11-19/4cfc77fe1500bfa126c5e1f37cb359aa.png";
        } else {
            url = "https://www.mall.example/public/upload/indexMenu/2021/11-19/0323e1e637443ef0e177fcfeeef8b179.png";
        }
        ImageLoadUtils.loadImg(activity, iv, url);
        recyclerView3 = findViewById(R.id.recy);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        recyclerView3.setLayoutManager(layoutManager);
        adapter3 = new WPHAdapter(null);
        recyclerView3.setAdapter(adapter3);
        adapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's own data, which holds every page loaded so
                // far.
                Intent intent = new Intent(activity, NewCommdityDetialActivity.class);
                intent.putExtra("id", adapter3.getData().get(position).getGoodsId());
                intent.putExtra("type", "唯品会");
                startActivity(intent);
            }
        });
        adapter3.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                homePresenter.commissionChoice(usersinfo.getUser_id(), usersinfo.getToken(), channelType, pageIndex + "", "", "", "");
            }
        }, recyclerView3);

        // The first request goes out with pageIndex 0.
        homePresenter.commissionChoice(usersinfo.getUser_id(), usersinfo.getToken(), channelType, pageIndex + "", "", "", "");
        scrollView = findViewById(R.id.scroll);
        // The adapter keeps a single load-more listener, so this registration replaces the one set
        // above.
        adapter3.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Log.e("onLoadMoreRequested", "onLoadMoreRequested: ");
                if (isLoad) {
                    pageIndex++;
                    // loadingMore stops the scroll listener from re-arming load-more until this
                    // request's answer or failure comes back.
                    loadingMore = true;
                    homePresenter.commissionChoice(usersinfo.getUser_id(), usersinfo.getToken(), channelType, pageIndex + "", "", "", "");
                }
            }
        }, recyclerView3);

        //滑动监听
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //滚动到底部 执行加载更多
                if (scrollY >= (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    // Requires a last page of at least ten items; loadMoreComplete then lets the
                    // adapter raise load-more again.
                    if (list != null && list.size() > 0 && list.size() >= 10 && !loadingMore) {
                        Log.e("get_uatm_goods", "onScrollChange:=== ");
                        isLoad = true;
                        adapter3.loadMoreComplete();
                    }
                }
            }
        });
    }


    /**
     * A null or empty page leaves the data unchanged and ends load-more. Page 1 replaces the
     * data and any other page appends. A page with fewer than 20 items ends loading and hides the
     * load-more view.
     */
    private void initAdapter(List<WPHBean.GoodsInfoList> list) {
        if (list == null || list.size() == 0) {
            adapter3.loadMoreEnd(true);
        }
        if (list != null && list.size() > 0)
            if (list != null && list.size() > 0) {
                if (pageIndex == 1) {
                    adapter3.setNewData(list);
                    if (list.size() < 20) {
                        adapter3.loadMoreEnd(true);
                    }

                } else {
                    adapter3.addData(list);
                    if (list.size() < 20) {
                        adapter3.loadMoreEnd(true);
                    }
                }
            }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void requestError(int flag) {
        // A failed request steps the page back through resetLoadMore.
        resetLoadMore(flag);
    }

    @Override
    public void requestSuccess(ResponseBody response, int flag) {
        // Cleared first, so a non-200 answer also lets the scroll check re-arm load-more.
        loadingMore = false;
        try {
            JSONObject object = new JSONObject(response.string());
            if (object.getInt("code") == 200) {
                if (flag == ApiConfig.COMMISSONCHOICE) {
                    list = JSON.parseArray(object.getString("data"), WPHBean.GoodsInfoList.class);
                    initAdapter(list);

                }
            } else {
                ToastUtil.show(activity, object.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resetLoadMore(flag);
        } catch (IOException e) {
            e.printStackTrace();
            resetLoadMore(flag);
        }
    }

    /**
     * For a goods-list request, the page number steps back so that the next load-more asks for the
     * same page again. For example, a failed page 3 leaves pageIndex at 2, and the next load-more
     * sends 3. pageIndex never drops below 0, and loadMoreFail marks the load-more view as failed.
     */
    private void resetLoadMore(int flag) {
        loadingMore = false;
        if (flag == ApiConfig.COMMISSONCHOICE && pageIndex > 0) {
            pageIndex--;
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
