/*
 * Shows a two-column grid of goods fetched page by page through HomePresenter, using the
 * free-shipping request when the "type" extra is "0" and the high-commission request otherwise.
 * initView wires the views and sends page 1. Replies come back through requestSuccess or
 * requestError, which feed initAdapter or onLoadFailed. Later pages depend on two flags: the
 * NestedScrollView listener sets isLoad once the bottom is reached after a full page, and
 * loadingMore keeps that listener from firing again while a later-page request is pending. The
 * page counter is shared by every request and is rolled back when a later page fails.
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
import com.blankj.utilcode.util.StringUtils;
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

public class New99HeightActivity extends BaseActivity implements HomeContract.View {
    HomePresenter homePresenter;

    private RecyclerView recyclerView3;
    HomeAdapter3 adapter3;

    private NestedScrollView scrollView;
    /**
     * Holds only the most recently parsed page, not the whole grid; the scroll listener reads its
     * size to tell whether the last page was full.
     */
    List<GoodInfo> list;
    /**
     * Page number sent with the next request; it is raised before a later-page request and lowered
     * by onLoadFailed, so if page 2 fails, page returns to 1 and the next load-more asks for page
     * 2 again.
     */
    private int page = 1;
    /**
     * Set by the scroll listener; until it is true, the adapter's load-more callback sends
     * nothing.
     */
    private boolean isLoad = false;
    /** True while a later-page request has been sent and no answer has come back yet. */
    private boolean loadingMore = false;
    private String topicId, title;
    private String type = "0";//"0" 包邮商品，其他 高佣商品
    private ImageView iv;
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_act_hot);
        initView();
    }

    private void initView() {
        homePresenter = new HomePresenter(this);

        topicId = getIntent().getStringExtra("topicId");
        tvTitle = findViewById(R.id.toolbar_title111);
        title = getIntent().getStringExtra("title");
        tvTitle.setText(getIntent().getStringExtra("title"));

        type = getIntent().getStringExtra("type");
        iv = findViewById(R.id.iv);
        String url ;
        // StringUtils.isEmpty also covers a missing extra, so a null type takes the else branch
        // here and in both request choices below.
        if (!StringUtils.isEmpty(type) && type.equals("0")) {
            url ="https://cdn.shop.example/public/upload/indexMenu/2021/11-19/63bac5af5f56f64465bf9336a23a9dcd.png";
        } else {
             url ="https://cdn.shop.example/public/upload/indexMenu/2021/11-19/3ef0461817c23857f0178967acdf97aa.png";
        }
        Log.e("initViewinitView", "initView: "+url );
        ImageLoadUtils.loadImg(activity, iv, url);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView3 = findViewById(R.id.recy);
        GridLayoutManager manager3 = new GridLayoutManager(activity, 2);
        recyclerView3.setLayoutManager(manager3);
        // Starts with no data; the first page fills it through initAdapter.
        adapter3 = new HomeAdapter3(null);
        recyclerView3.setAdapter(adapter3);
        adapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, NewCommdityDetialActivity.class);
                // Reads from the adapter's current data, so the position matches what the grid
                // shows after pages were appended.
                intent.putExtra("id", adapter3.getData().get(position).getGoods_id());
                intent.putExtra("type", adapter3.getData().get(position).getPlat_type());
                startActivity(intent);
            }
        });
        // The dialog is dismissed in requestSuccess or requestError, whichever answers this first
        // request.
        showLoadDialog();
        if (!StringUtils.isEmpty(type) && type.equals("0")) {
            homePresenter.freeShipping(usersinfo.getUser_id(), usersinfo.getToken(), page, "");
        } else {
            homePresenter.highCommission(usersinfo.getUser_id(), usersinfo.getToken(), page, "");
        }

        scrollView = findViewById(R.id.scroll);
        // The adapter calls this when the grid's end is reached; a request goes out only after
        // isLoad is set, and page is raised first so that it names the next page.
        adapter3.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Log.e("onLoadMoreRequested", "onLoadMoreRequested: ");
                if (isLoad) {
                    page++;
                    loadingMore = true;
                    if (!StringUtils.isEmpty(type) && type.equals("0")) {
                        homePresenter.freeShipping(usersinfo.getUser_id(), usersinfo.getToken(), page, "");
                    } else {
                        homePresenter.highCommission(usersinfo.getUser_id(), usersinfo.getToken(), page, "");
                    }
                }
            }
        }, recyclerView3);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Bottom test: with a 3000 px child in an 1800 px scroll view, any scrollY of 1200
                // or more counts as the end.
                if (scrollY >= (scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight())) {
                    if (null != list && list.size() > 0) {
                        // Ten is the size this screen treats as a full page, and a shorter page
                        // ends load-more in initAdapter; loadingMore stops a second trigger while
                        // a later page is still pending.
                        if (list.size() >= 10 && !loadingMore) {

                            Log.e("get_uatm_goods", "onScrollChange:=== ");
                            isLoad = true;
                            // Resets the adapter's load-more state so its callback can fire again
                            // for the next page.
                            adapter3.loadMoreComplete();
                        }
                    }

                }
            }
        });
    }

    /**
     * Page 1 replaces the grid and later pages are appended. A page with fewer than 10 items ends
     * load-more; for example, 7 items on page 3 are appended and the footer stops asking. A null
     * or empty page ends load-more and also disables it.
     */
    private void initAdapter(List<GoodInfo> data) {
        if (null != data && data.size() > 0) {

            if (null != data && data.size() > 0) {
                if (page == 1) {
                    adapter3.setNewData(data);
                    if (data.size() < 10) {
                        adapter3.loadMoreEnd(true);
                    }
                } else {
                    adapter3.addData(data);
                    if (data.size() < 10) {
                        adapter3.loadMoreEnd(true);
                    }
                }
            }
        } else {
            adapter3.loadMoreEnd(true);
            adapter3.setEnableLoadMore(false);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void requestSuccess(ResponseBody result, int RequestCode) {
        dismisLoadDialog();
        // Cleared before parsing, so a parse failure or an error code still lets the scroll
        // listener trigger again.
        loadingMore = false;
        try {
            JSONObject jsonObject = new JSONObject(result.string());
            int code = jsonObject.getInt("code");
            if (code == 200) {
                // Both request kinds share one parsing path; any other request code is ignored
                // here.
                if (RequestCode == ApiConfig.HIGHCOMMISSION || RequestCode == ApiConfig.FREESHIPPINT) {
                    list = JSON.parseArray(jsonObject.getString("data"), GoodInfo.class);
                    initAdapter(list);
                }

            } else {
                // A non-200 code only shows the server's message; page and the load-more footer
                // are left as they are.
                ToastUtil.show(activity, jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that is not valid JSON, or that cannot be read, is handled the same way as a
            // network error.
            onLoadFailed();
        } catch (IOException e) {
            e.printStackTrace();
            onLoadFailed();
        }
    }

    @Override
    public void requestError(int RequestCode) {
        dismisLoadDialog();
        onLoadFailed();
    }

    /**
     * A failure on page 1 leaves page at 1 and the footer untouched; a failure on a later page
     * rolls page back by one and marks the footer as failed.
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
            homePresenter.detachView();
        }
        super.onDestroy();
    }
}
