/*
 * Shows a category's goods in a two-column grid that loads one page at a time and can be re-sorted
 * with three tabs. The fields page, sort, sort_sc and cate_id are sent with every presenter
 * request. A tab tap resets page to 1. A load-more raises page, and a failed load-more lowers it
 * again. Replies come back through requestSuccess or requestError, and initAdapter either replaces
 * the list (page 1) or appends to it (later pages).
 */
package zzll.cn.com.trader.allpage.bboptimization;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import zzll.cn.com.trader.allpage.login.LoginChooseActivity;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.BBOptimization;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.ownView.CustomizeView;
import zzll.cn.com.trader.utils.MyUtil;

public class BBOptimizationListActivity extends BaseActivity implements BBOptimizationContract.View, View.OnClickListener {
    TextView tvTitle;
    RecyclerView recyclerView;
    BBOptimizationPresenter presenter;
    BBGoodsAdapter adapter;
    /**
     * Sort key sent to the server. It starts as "综合" to match the first tab, and onClick sets it
     * to the tab that was tapped.
     */
    private String sort="综合";
    /**
     * Either "" or "desc". A second tap on the sales or price tab flips it between the two.
     */
    private String sort_sc = "";
    /**
     * One-based page number. It is raised before a load-more request and lowered by
     * loadMoreFailed, so a failed page is asked for again on the next load-more.
     */
    private int page = 1;
    /**
     * Taken from the "cate_id" intent extra. It is null if the extra is missing.
     */
    private String cate_id = "";
    private LinearLayout linZh, linXl, linJg;
    private TextView other_zonghe_text, other_xiaoliang_text, other_jiage_text;
    private ImageView other_xiaoliang_img1, other_xiaoliang_img2, other_jiage_img1, other_jiage_img2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_act_bboptimization);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Detaches the view before super.onDestroy, so later presenter callbacks are not delivered
        // to this finished activity.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    private void initView() {
        // The presenter is created first because the listeners and the first request below all use
        // it.
        presenter = new BBOptimizationPresenter(this);
        cate_id = getIntent().getStringExtra("cate_id");
        other_zonghe_text = findViewById(R.id.other_zonghe_text);
        other_xiaoliang_text = findViewById(R.id.other_xiaoliang_text);
        other_jiage_text = findViewById(R.id.other_jiage_text);

        other_jiage_img1 = findViewById(R.id.other_jiage_img1);
        other_jiage_img2 = findViewById(R.id.other_jiage_img2);
        other_xiaoliang_img1 = findViewById(R.id.other_xiaoliang_img1);
        other_xiaoliang_img2 = findViewById(R.id.other_xiaoliang_img2);

        linZh = findViewById(R.id.other_zonghe);
        linXl = findViewById(R.id.other_xiaoliang);
        linJg = findViewById(R.id.other_jiage);
        linZh.setOnClickListener(this);
        linXl.setOnClickListener(this);
        linJg.setOnClickListener(this);

        tvTitle = findViewById(R.id.toolbar_title111);
        tvTitle.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recy);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // The adapter starts with no data. initAdapter fills it once the first page arrives.
        adapter = new BBGoodsAdapter(null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request. If the request fails, loadMoreFailed
                // rolls it back.
                page++;
                presenter.getCateGoods(usersinfo.getUser_id(),usersinfo.getToken(),page+"",cate_id,sort,sort_sc);
            }
        }, recyclerView);
        //商品详情跳转
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A user who is not logged in goes to the login chooser instead of the goods
                // detail.
                if (!MyUtil.isLogin(getContext(), Allocation.getAllocation(activity).getUser())) {
                    Intent intent = new Intent(activity, LoginChooseActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, BBCommDetailActivity.class);
                    // Qualified with the outer class because the listener parameter named adapter
                    // hides the field. The position indexes the field's data list.
                    intent.putExtra("goods_id", ( BBOptimizationListActivity.this.adapter.getData().get(position)).getId());
                    startActivity(intent);
                }
            }
        });
        // The first page is requested with empty user id and token strings. Tab and load-more
        // requests pass usersinfo's values instead.
        presenter.getCateGoods("","",page+"",cate_id,sort,sort_sc);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void requestError(int index) {
        loadMoreFailed(index);
    }

    /**
     * Acts only on GETCATEGOODS failures beyond page 1. For example, if page 3 fails, page goes
     * back to 2 and the adapter shows load-more as failed, so the next load-more asks for page 3
     * again. A failure on page 1 changes nothing.
     */
    private void loadMoreFailed(int index) {
        if (index == ApiConfig.GETCATEGOODS && page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    /**
     * Only code 200 for GETCATEGOODS changes the list. Other codes and indices, and parse or read
     * errors, leave the list as it was; a failed load-more page is reported to the adapter.
     */
    @Override
    public void requestSuccess(ResponseBody result, int index) {
        try {
            // Reading the body can throw IOException, which is handled below in the same way as a
            // parse error.
            JSONObject jsonObject = new JSONObject(result.string());
            int code = jsonObject.getInt("code");
            if (code == 200) {
                if (index == ApiConfig.GETCATEGOODS) {
                    BBOptimization optimization = JSON.parseObject(jsonObject.getString("data"), BBOptimization.class);
                    // A null data object and a null all_goods both end up as null here.
                    List<BBOptimization.BBOptimizationList> data = optimization != null ? optimization.getAll_goods() : null;
                    // Both branches pass data on unchanged, so null reaches initAdapter's
                    // empty-result branch.
                    if (data!=null){
                        initAdapter(data);
                    }else {
                        initAdapter(null);
                    }
                }
            } else {
                loadMoreFailed(index);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            loadMoreFailed(index);
        } catch (IOException e) {
            e.printStackTrace();
            loadMoreFailed(index);
        }
    }

    /**
     * A non-empty page 1 replaces the list. A non-empty later page is appended and load-more is
     * marked complete. An empty or null page 1 clears the list and shows the "暂无商品" empty view. An
     * empty later page (for example, page 4 returning []) ends load-more and turns it off, so no
     * further pages are requested.
     */
    private void initAdapter(List<BBOptimization.BBOptimizationList> data) {
        if (data != null && data.size() > 0) {
            Log.e("initAdapter", "initAdapter: " + data.size() + "  " + page);
            if (page == 1) {
                adapter.setNewData(data);
                if (data.size() < 1) {
                    adapter.loadMoreEnd(true);
                    adapter.setEnableLoadMore(false);
                }
            } else {
                adapter.addData(data);
                adapter.loadMoreComplete();
            }
        } else {
            if (page == 1) {
                adapter.setNewData(null);
                adapter.setEmptyView(CustomizeView.EmptyView(activity, R.mipmap.ic_empty_order, "暂无商品", ""));
            } else {
                adapter.loadMoreEnd(true);//这个是加载更多
                adapter.setEnableLoadMore(false);
            }
        }
    }

    /**
     * Each tab restyles itself, sets page to 1 and requests the first page, so the reply replaces
     * the whole list.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.other_zonghe:
                clearView();
                other_zonghe_text.setTextColor(getResources().getColor(R.color.pink_c3d));
                sort = "";
                page = 1;
                sort = "综合";
                // sort_sc is not reset here, so the direction last chosen on the sales or price
                // tab is sent along with "综合".
                presenter.getCateGoods(usersinfo.getUser_id(),usersinfo.getToken(),page+"",cate_id,sort,sort_sc);
                break;
            case R.id.other_xiaoliang:
                clearView();
                other_xiaoliang_text.setTextColor(getResources().getColor(R.color.pink_c3d));
                page = 1;
                // sort still holds the previous tab's key here because it is assigned only after
                // this check, and that is how a repeat tap is detected. Coming from another tab,
                // sort_sc is "" (icons sore1/sore4). A second tap gives "desc" (icons
                // sore3/sore2). A third tap gives "" again.
                if (sort.equals("销量")) {
                    if (!TextUtils.isEmpty(sort_sc)) {
                        sort_sc = "";
                        other_xiaoliang_img1.setImageResource(R.mipmap.icon_sore1);
                        other_xiaoliang_img2.setImageResource(R.mipmap.icon_sore4);
                    } else {
                        sort_sc = "desc";
                        other_xiaoliang_img1.setImageResource(R.mipmap.icon_sore3);
                        other_xiaoliang_img2.setImageResource(R.mipmap.icon_sore2);
                    }
                } else {
                    sort_sc = "";
                    other_xiaoliang_img1.setImageResource(R.mipmap.icon_sore1);
                    other_xiaoliang_img2.setImageResource(R.mipmap.icon_sore4);
                }
                sort = "销量";
                presenter.getCateGoods(usersinfo.getUser_id(),usersinfo.getToken(),page+"",cate_id,sort,sort_sc);
                break;
            case R.id.other_jiage:
                clearView();
                other_jiage_text.setTextColor(getResources().getColor(R.color.pink_c3d));
                page = 1;
                // Same toggle as the sales tab, keyed on "价格". The price arrows use the same icon
                // pairs.
                if (sort.equals("价格")) {
                    if (!TextUtils.isEmpty(sort_sc)) {
                        sort_sc = "";
                        other_jiage_img1.setImageResource(R.mipmap.icon_sore1);
                        other_jiage_img2.setImageResource(R.mipmap.icon_sore4);
                    } else {
                        sort_sc = "desc";
                        other_jiage_img1.setImageResource(R.mipmap.icon_sore3);
                        other_jiage_img2.setImageResource(R.mipmap.icon_sore2);
                    }
                } else {
                    sort_sc = "";
                    other_jiage_img1.setImageResource(R.mipmap.icon_sore1);
                    other_jiage_img2.setImageResource(R.mipmap.icon_sore4);

                }
                sort = "价格";
                presenter.getCateGoods(usersinfo.getUser_id(),usersinfo.getToken(),page+"",cate_id,sort,sort_sc);
                break;
            default:
                break;
        }

    }

    /**
     * Resets all three tab labels to black_333 and both arrow pairs before the tapped tab
     * highlights itself, so only one tab looks active at a time.
     */
    private void clearView() {
        other_zonghe_text.setTextColor( getResources().getColor(R.color.black_333));
        other_xiaoliang_text.setTextColor( getResources().getColor(R.color.black_333));
        other_jiage_text.setTextColor( getResources().getColor(R.color.black_333));

        other_jiage_img2.setImageResource(R.mipmap.icon_sore4);
        other_jiage_img1.setImageResource(R.mipmap.icon_sore3);

        other_xiaoliang_img2.setImageResource(R.mipmap.icon_sore4);
        other_xiaoliang_img1.setImageResource(R.mipmap.icon_sore3);
    }
}
