/*
 * Lists a shop's goods pool in a two-column grid with endless scrolling, acting as the view for
 * BBOptimizationPresenter. initView reads zy_shop_id and zy_type from the intent and requests page
 * 1. Each load-more raises page and requests again. Replies arrive in requestSuccess or
 * requestError: parsed goods go to initAdapter to replace or append, and failures step page back.
 * Tapping an item opens BBCommDetailActivity with that item's id. onDestroy detaches the view from
 * the presenter.
 */
package zzll.cn.com.trader.allpage.bboptimization;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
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
import zzll.cn.com.trader.allpage.bboptimization.adapter.BBGoodsAdapter;
import zzll.cn.com.trader.allpage.bboptimization.presenter.BBOptimizationContract;
import zzll.cn.com.trader.allpage.bboptimization.presenter.BBOptimizationPresenter;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.entitys.BBOptimization;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;

/**
 * 商品选择列表
 */

public class BBAddOrderListActivity  extends BaseActivity implements BBOptimizationContract.View{
    BBGoodsAdapter adapter;
    BBOptimizationPresenter presenter;
    /**
     * Overwritten in initView by the intent extra, which is null if the caller did not supply it.
     */
    private String zy_shop_id="";
    private String zy_type="";
    /**
     * Page of the most recent goodsPool request; 1 means the next result replaces the grid.
     */
    private int page=1;
    RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bbaddorder);

        setTitleBar();
        initView();
    }

    @Override
    protected void onDestroy() {
        // The null check covers teardown before initView has created the presenter.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    private void setTitleBar(){
        // After the base helper sets the title text and back button, the title, back icon and
        // toolbar are recoloured for a white bar.
        setTitle(findViewById(com.luck.picture.lib.R.id.toolbar_title),"商品凑单",findViewById(R.id.toolbar_back));
        TextView tv_t = findViewById(com.luck.picture.lib.R.id.toolbar_title);
        ImageView iv_l = findViewById(R.id.toolbar_back);
        tv_t.setTextColor(getContext().getResources().getColor(R.color.black_333));
        iv_l.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
    }

    private void initView(){
        presenter = new BBOptimizationPresenter(this);
        zy_shop_id = getIntent().getStringExtra("zy_shop_id");
        zy_type = getIntent().getStringExtra("zy_type");
        recyclerView = findViewById(R.id.recy);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),2);
        adapter = new BBGoodsAdapter(null);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //加载更多
                page++;
                // page is advanced before the request, so this asks for the next page.
                // After a failure requestError steps page back so the same page is asked again.
                presenter.goodsPool(zy_shop_id,page+"",zy_type);
            }
        },recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent= new Intent(activity,BBCommDetailActivity.class);
                // position indexes the adapter's own list of BBOptimizationList items.
                intent.putExtra("goods_id", BBAddOrderListActivity.this.adapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
        presenter.goodsPool(zy_shop_id,page+"",zy_type);
    }

    /**
     * Loading callbacks from the presenter show nothing on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {


    }
    /**
     * Page 1 replaces the data and later pages append. A page shorter than 8 items is taken as the
     * last one. Example: page 2 returns 5 items, which are appended, and loadMoreEnd(true) hides
     * the footer.
     */
    private void initAdapter(List<BBOptimization.BBOptimizationList> array) {
        if (array != null && array.size() > 0) {
            if (page == 1) {
                adapter.setNewData(array);
                //不是想要的数量  就直接加载完成
                if (array.size()< 8){
                    adapter.loadMoreEnd(true);
                }
            } else {
                adapter.addData(array);
                if (array.size()< 8){
                    adapter.loadMoreEnd(true);
                }
            }
        } else {
            // A null or empty list stops paging and leaves the items already shown in place.
            adapter.loadMoreEnd(true);
        }
    }
    @Override
    public void requestSuccess(ResponseBody result, int requestCode) {
        try {
            // The body can only be read once. A read or parse failure is logged, and a pending
            // load-more is marked as failed.
            JSONObject jsonObject = new JSONObject(result.string());
            // Only status 1 and a GOODSPOOL request code update the list. Any other status
            // marks a pending load-more as failed.
            if (jsonObject.getInt("status") == 1) {
                if (requestCode == ApiConfig.GOODSPOOL) {
                    // The data field is parsed with fastjson, and only its pool goods reach the
                    // grid.
                    BBOptimization bbOptimization = JSON.parseObject(jsonObject.getString("data"), BBOptimization.class);
                    initAdapter(bbOptimization.getPool_goods());
                }

            } else {
                loadMoreFailed();
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            loadMoreFailed();
        }

    }

    /**
     * Example: a request for page 3 fails, so page drops to 2, and the next load-more raises it
     * back to 3 and retries. A failure on page 1 changes neither page nor the footer.
     */
    private void loadMoreFailed() {
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void requestError(int requestCode) {
        // A transport-level failure is handled the same as a bad status or an unreadable body.
        loadMoreFailed();
    }
}
