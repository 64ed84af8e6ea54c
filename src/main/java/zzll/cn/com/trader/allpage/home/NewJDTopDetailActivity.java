/*
 * Shows one category of JD goods in a two-column grid: the title passed in the Intent selects a
 * category id and a banner image, and the presenter is asked for page 1 of that category. Answers
 * come back through requestSuccess or requestError. requestSuccess parses the goods and hands them
 * to initAdapter, which replaces or appends grid data depending on pageIndex. Later pages are
 * requested only after the scroll listener sees the bottom of the NestedScrollView and sets
 * isLoad. loadingMore, pageIndex and list are shared between the listeners and the callbacks, so
 * they must change together.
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
import zzll.cn.com.trader.utils.ImageLoadUtils;
import zzll.cn.com.trader.utils.ToastUtil;

public class NewJDTopDetailActivity extends BaseActivity implements HomeContract.View {
    private RecyclerView recyclerView3;
    private ImageView iv;
    private String title;
    /**
     * Category id sent with every query; stays null when the title matches none of the known
     * names.
     */
    private String eliteId;
    HomePresenter homePresenter;
    private NestedScrollView scrollView;

    HomeAdapter3 adapter3;
    /**
     * Holds only the most recently parsed page, not the whole grid, so the scroll check looks at
     * the size of the last answer.
     */
    List<GoodInfo> list;
    /**
     * One-based page number of the last request; it is raised before a request is sent and lowered
     * again if that request fails.
     */
    private int pageIndex = 1;
    /**
     * Becomes true at the first bottom-of-scroll event with enough items and is never reset, so
     * later load-more events request pages freely.
     */
    private boolean isLoad=false;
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
        title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.toolbar_title111)).setText(title);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv = findViewById(R.id.iv);
        recyclerView3 = findViewById(R.id.recy);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        recyclerView3.setLayoutManager(gridLayoutManager);
        // Starts empty; rows appear only when initAdapter receives the first page.
        adapter3 = new HomeAdapter3(null);
        recyclerView3.setAdapter(adapter3);
        //监听recyclerView点击
        adapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, NewCommdityDetialActivity.class);
                // Uses the adapter's current data rather than list, because list holds only the
                // latest page while the grid holds every page appended so far.
                intent.putExtra("id", adapter3.getData().get(position).getGoods_id());
                intent.putExtra("type","京东");
                startActivity(intent);
            }
        });
        String img = "";
        // Each known title fixes both the category id and the banner URL; an unknown or empty
        // title still sends the query, with a null category id.
        if (!TextUtils.isEmpty(title)) {
            if (title.equals("好券商品")) {
                eliteId = "1";
                img = "https://www.shop-assets.example/public/upload/indexMenu/2021/11-19/877a7d4e3321fedebeffc05285405861.png";
            } else if (title.equals("精选卖场")) {
                eliteId = "2";
                img = "https://www.shop-assets.example/public/upload/indexMenu/2021/11-19/3849e6ec91786f46a16e96eed51abada.png";
            } else if (title.equals("9.9包邮")) {
                eliteId = "10";
                img = "https://www.shop-assets.example/public/upload/indexMenu/2021/11-19/51fb9b60c234c6ec1ca9ab2d33a059d8.png";
            } else if (title.equals("热销爆品")) {
                eliteId = "112";
                img = "https://www.shop-assets.example/public/upload/indexMenu/2021/11-19/547eb77de3fd51924a4c42c2e363424e.png";
            } else if (title.equals("今日必推")) {
                eliteId = "31";
                img = "https://www.shop-assets.example/public/upload/indexMenu/2021/11-19/7f2b5ac634009bcd405f9ef452f80dd5.png";
            } else if (title.equals("王牌好货")) {
                eliteId = "32";
                img = "https://www.shop-assets.example/public/upload/indexMenu/2021/11-19/b412792ec514c8b6cc13040ca436d595.png";
            } else if (title.equals("秒杀商品")) {
                eliteId = "33";
                img = "https://www.shop-assets.example/public/upload/indexMenu/2021/11-19/9a78d3421d5fe1bccd270aab5d75d0e1.png";
            } else if (title.equals("拼购商品")) {
                eliteId = "34";
                img = "https://www.shop-assets.example/public/upload/indexMenu/2021/11-19/6c11f73366cb3d25ec1ee6d28fc19ab9.png";
            } else if (title.equals("京东自营")) {
                eliteId = "41";
                img = "https://www.shop-assets.example/public/upload/indexMenu/2021/11-19/0caf777c3c49a681ad5fa32b5d6ec3e7.png";
            } else if (title.equals("京东超市")) {
                eliteId = "25";
                img = "https://www.shop-assets.example/public/upload/indexMenu/2021/11-19/be20067ecdf0f83cb101b80a10a0be58.png";
            }
        }
        ImageLoadUtils.loadImg(activity, iv, img);
        adapter3.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex = pageIndex + 1;
                homePresenter.JdQueryGoods(usersinfo.getUser_id(), usersinfo.getToken(), eliteId, pageIndex + "","", "","");
            }
        }, recyclerView3);

        // First request, for page 1; its answer goes through requestSuccess into initAdapter,
        // which replaces the grid data.
        homePresenter.JdQueryGoods(usersinfo.getUser_id(), usersinfo.getToken(), eliteId, pageIndex + "","", "","");
        scrollView = findViewById(R.id.scroll);
        // Pages beyond the first are fetched only after isLoad is set; loadingMore marks the
        // request as in flight so the scroll listener cannot re-arm loading until an answer
        // arrives.
        adapter3.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Log.e("onLoadMoreRequested", "onLoadMoreRequested: ");
                if (isLoad) {
                    pageIndex = pageIndex + 1;
                    loadingMore = true;
                    homePresenter.JdQueryGoods(usersinfo.getUser_id(), usersinfo.getToken(), eliteId, pageIndex + "", "", "", "");
                }
            }
        }, recyclerView3);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // True once the viewport reaches the end of the content. For example, with content
                // 3000 px tall in a 1200 px viewport, it fires at scrollY >= 1800.
                if (scrollY >= (v.getChildAt(0).getMeasuredHeight()) - (v.getMeasuredHeight())) {
                    if (list != null) {
                        if (list.size() > 0) {
                            // Re-arms loading only if the last page had at least 10 items and no
                            // request is pending. A last page of 12 passes this check, but
                            // initAdapter will already have called loadMoreEnd for it, since 12 is
                            // below 20.
                            if (list.size() >= 10 && !loadingMore) {
                                Log.e("get_uatm_goods", "onScrollChange:=== ");
                                isLoad=true;
                                // Lets the adapter fire onLoadMoreRequested again, which then
                                // sends the next page because isLoad is now true.
                                adapter3.loadMoreComplete();
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Page 1 replaces the grid and later pages append to it; a null or empty page, or any page
     * with fewer than 20 items, ends loading. For example, if page 2 returns 12 items, they are
     * appended and no page 3 is requested.
     */
    private void initAdapter(List<GoodInfo> data) {
        if (data == null || data.size() == 0) {
            adapter3.loadMoreEnd(true);
        }
        if (data != null) {
            if (data.size() > 0) {
                if (data != null) {
                    if (data.size() > 0) {
                        if (pageIndex == 1) {
                            adapter3.setNewData(data);
                            if (data.size()<20){
                                adapter3.loadMoreEnd(true);
                            }
                        } else {
                            adapter3.addData(data);
                            if (data.size()<20){
                                adapter3.loadMoreEnd(true);
                            }
                        }
                    }
                }
            }
        }
    }



    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    /**
     * Clears loadingMore before parsing, so the scroll listener can re-arm loading even when the
     * body turns out to be unreadable.
     */
    @Override
    public void requestSuccess(ResponseBody result, int action) {
        loadingMore = false;
        JSONObject object = null;
        try {
            object = new JSONObject(result.string());
            // Any code other than 200 only shows the server's msg; pageIndex and the adapter are
            // left as they are.
            if (object.getInt("code") == 200) {
                if (action == ApiConfig.JDQUERYGOODS) {
                    // Keeps the parsed page in list as well, because the scroll listener uses its
                    // size.
                    list = JSON.parseArray(object.getString("data"), GoodInfo.class);
                    initAdapter(list);
                }
            } else {
                ToastUtil.show(activity, object.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that cannot be parsed or read is handled the same way as a network error, so
            // the page number is rolled back.
            resetLoadMore(action);
        } catch (IOException e) {
            e.printStackTrace();
            resetLoadMore(action);
        }
    }

    /**
     * Undoes the page step taken before a later-page request. For example, if the request for page
     * 3 fails, pageIndex goes back to 2 and the footer shows failure, so the next trigger asks for
     * page 3 again. Page 1 is never rolled back.
     */
    private void resetLoadMore(int action) {
        loadingMore = false;
        if (action == ApiConfig.JDQUERYGOODS && pageIndex > 1) {
            pageIndex = pageIndex - 1;
            adapter3.loadMoreFail();
        }
    }

    @Override
    public void requestError(int action) {
        resetLoadMore(action);
    }

    @Override
    protected void onDestroy() {
        // Detaches the view from the presenter before the activity is torn down, so that late
        // answers are not delivered to it.
        if (homePresenter != null) {
            homePresenter.detachView();
        }
        super.onDestroy();
    }
}
