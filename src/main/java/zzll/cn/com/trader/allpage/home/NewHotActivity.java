/*
 * Shows a two-column paged grid of goods for the category id passed in the intent, under a header
 * image chosen by the intent's title. The first page is requested while the views are set up.
 * Later pages come through the adapter's load-more listener, which only acts after the outer
 * scroll view has reached its bottom and set isLoad. The page counter, the loadingMore flag and
 * the shared list tie the scroll listener, the request callbacks and initAdapter together.
 * requestSuccess parses each answer into list, initAdapter then replaces or appends by page, and
 * onLoadFailed rolls the page back when a later page fails.
 */
package zzll.cn.com.trader.allpage.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import zzll.cn.com.trader.ownView.CustomizeView;
import zzll.cn.com.trader.utils.ImageLoadUtils;
import zzll.cn.com.trader.utils.ToastUtil;

public class NewHotActivity extends BaseActivity implements HomeContract.View {

    private RecyclerView recyclerView3;
    HomeAdapter3 adapter3;
    List<GoodInfo> list;
    HomePresenter homePresenter;
    private String cate_id;
    private NestedScrollView scrollView;
    /**
     * One-based page number. It is raised before each later-page request and lowered again on
     * failure, so the next attempt asks for the same page.
     */
    private int page = 1;
    /**
     * Set only by the scroll listener when the bottom is reached; nothing here clears it once it
     * is true.
     */
    private boolean isLoad = false;
    /** True while a later-page request has been sent and no answer has come back yet. */
    private boolean loadingMore = false;
    private ImageView iv;
    private String title;
    TextView tvTitle;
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
        tvTitle.setText(getIntent().getStringExtra("title"));
        iv = findViewById(R.id.title_iv);
        // Each of seven fixed titles picks its own header image; a missing or unmatched title
        // leaves url empty and it is still passed to loadImg.
        String url = "";
        if (!TextUtils.isEmpty(title)){
            if (title.equals("热销爆款")){
                url = "https://www.mall.example/public/upload/indexMenu/2021/11-19/121231f88a50bc8e25a333afe8cd4719.png";
            }else if (title.equals("金牌卖家")){
                url = "https://www.mall.example/public/upload/indexMenu/2021/11-19/247d64bbd3477a1f5f5723f3d18d7b6f.png";
            }else if (title.equals("热卖单品")){
                url = "https://www.mall.example/public/upload/indexMenu/2021/11-19/34f8410f79a6864ff7cf60bcb5ef8a76.png";
            }else if (title.equals("品牌折扣")){
                url = "https://www.mall.example/public/upload/indexMenu/2021/11-19/1e11f4814f4b26f4efa9275aa8e633f5.png";
            }else if (title.equals("第二件0元")){
                url = "https://www.mall.example/public/upload/indexMenu/2021/11-19/eb7cb8181d4a8b061f2c51aacd776988.png";
            }else if (title.equals("天天特卖")){
                url = "https://www.mall.example/public/upload/indexMenu/2021/11-19/01dd2c549012b542587e54c43871a4d5.png";
            }else if (title.equals("高佣大额券")){
                url = "https://www.mall.example/public/upload/indexMenu/2021/11-19/f88e93d12d7ac0aa098affe77462c4bb.png";
            }
        }
        Log.e( "initViewinitView", "initView: "+url );
        ImageLoadUtils.loadImg(activity,iv,url);

        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        recyclerView3 = findViewById(R.id.recy);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        recyclerView3.setLayoutManager(gridLayoutManager);
        // Starts with no data; the first page arrives later through requestSuccess and setNewData.
        adapter3 = new HomeAdapter3(null);
        recyclerView3.setAdapter(adapter3);
        adapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, NewCommdityDetialActivity.class);
                // position indexes the adapter's data, which holds every loaded page, not list,
                // which holds only the newest page.
                intent.putExtra("id", adapter3.getData().get(position).getGoods_id());
                intent.putExtra("type", adapter3.getData().get(position).getPlat_type());
                startActivity(intent);
            }
        });
        // Dismissed in requestSuccess or requestError, whichever answers.
        showLoadDialog();
        // page is still 1 here, so this asks for the first page.
        homePresenter.get_uatm_goods(cate_id,page+"");

        scrollView = findViewById(R.id.scroll);

        adapter3.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Log.e( "onLoadMoreRequested", "onLoadMoreRequested: " );
                // The adapter's own trigger does nothing until the scroll view has reached its
                // bottom once and set isLoad.
                if (isLoad) {
                    page++;
                    loadingMore = true;
                    homePresenter.get_uatm_goods(cate_id,page+"");
                }
            }
        }, recyclerView3);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View contentView = v.getChildAt(0);
                // Bottom is reached when scrollY reaches content height minus viewport height,
                // e.g. content 3000 and viewport 1800 match from scrollY 1200.
                if (scrollY >= contentView.getMeasuredHeight() - v.getMeasuredHeight()) {
                    if (list != null && list.size() > 0) {
                        // list is the last page received; 10 or more items means more pages may
                        // exist (the same threshold initAdapter uses to end load-more), and
                        // !loadingMore blocks a second trigger while a request is pending.
                        if (list.size() >= 10 && !loadingMore) {
                            Log.e( "get_uatm_goods", "onScrollChange:=== " );
                                isLoad = true;
                                // Resets the adapter's load-more state so onLoadMoreRequested can
                                // fire again.
                                adapter3.loadMoreComplete();
                        }
                    }
                }
            }
        });


    }

    /**
     * A non-empty first page replaces the grid and a later one is appended; either ends load-more
     * when it has fewer than 10 items, e.g. page 3 with 7 items is appended and then loadMoreEnd
     * is called.
     */
    private void initAdapter(List<GoodInfo> list) {
        //判断是否为空
        if (list != null && list.size() > 0) {
            //获取到数据展示在列表  下拉刷新的话先情况在赋值
            if (list != null && list.size() > 0) {
                if (page == 1) {
                    adapter3.setNewData(list);
                    //判断是否还有更多页码，如没有则关闭加载更多开关
                    if (list.size() < 10) {
                        adapter3.loadMoreEnd(true);
                    }
                } else {
                    adapter3.addData(list);
                    //判断是否还有更多页码，如没有则关闭加载更多开关
                    if (list.size() < 10) {
                        adapter3.loadMoreEnd(true);
                    }
                }
            }
        } else {
            // An empty first page clears the grid and shows the empty view. An empty later page
            // keeps the shown data and ends load-more.
            if (page == 1) {
                adapter3.setNewData(null);
                adapter3.setEmptyView(CustomizeView.EmptyView(activity, R.mipmap.ic_empty_order, "暂无商品", ""));
            } else {
                adapter3.loadMoreEnd(true);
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
    public void requestError(int type) {
        dismisLoadDialog();
        onLoadFailed();
    }

    @Override
    public void requestSuccess(ResponseBody o, int type) {
        dismisLoadDialog();
        // Cleared before parsing so any answer, whatever its code, lets the scroll listener
        // trigger again.
        loadingMore = false;
        try {
            JSONObject object = new JSONObject(o.string());
            int code = object.getInt("code");
            if (code == 200) {
                if (type==ApiConfig.GET_UATM_GOODS){
                    // Overwrites list with the newest page only; the scroll listener checks this
                    // size.
                    list = JSON.parseArray(object.getString("data"), GoodInfo.class);
                    initAdapter(list);
                }
            } else {
                ToastUtil.show(activity, object.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onLoadFailed();
        } catch (IOException e) {
            e.printStackTrace();
            onLoadFailed();
        }
    }

    /**
     * Only a later page is rolled back: page 3 failing returns page to 2, so the next load-more
     * asks for 3 again, and loadMoreFail shows the adapter's failed state. A failed first page
     * changes nothing.
     */
    private void onLoadFailed() {
        loadingMore = false;
        if (page > 1) {
            page--;
            adapter3.loadMoreFail();
        }
    }

    @Override
    protected void onDestroy() {
        if (homePresenter != null) {
            // Detaches this view from the presenter before the activity is torn down.
            homePresenter.detachView();
        }
        super.onDestroy();
    }
}
