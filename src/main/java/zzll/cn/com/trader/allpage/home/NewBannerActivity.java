/*
 * Shows a ranked goods list in a two-column grid, with four tabs that each pick a rankType value
 * sent to HomePresenter.billboard along with the page and a fixed "10" argument. initView wires
 * the tabs and the grid, then requests page 1 of the default tab, "2". Tab clicks reset page to 1
 * and request again, while the adapter's load-more callback raises page and requests the next one.
 * requestSuccess passes billboard replies to initAdapter, and failures go to loadFailed, which
 * rolls page back. page and rankType are shared by every request, so the latest tab and page
 * decide what the next load-more fetches.
 */
package zzll.cn.com.trader.allpage.home;

import android.content.Intent;
import android.os.Bundle;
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
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity;
import zzll.cn.com.trader.allpage.home.adapter.HomeAdapter3;
import zzll.cn.com.trader.allpage.home.presenter.HomeContract;
import zzll.cn.com.trader.allpage.home.presenter.HomePresenter;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.entitys.GoodInfo;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.utils.ToastUtil;

public class NewBannerActivity extends BaseActivity implements HomeContract.View, View.OnClickListener {
    HomePresenter homePresenter;

    private RecyclerView recyclerView3;
    HomeAdapter3 adapter3;
    private int page = 1;
    TextView tvTitle;
    /**
     * Holds only the last parsed page, not the full grid contents.
     */
    List<GoodInfo> list;
    /**
     * Rank type sent with each billboard request; it starts at "2", the value of the first tab,
     * which initView shows in bold to match.
     */
    private String rankType = "2";
    private LinearLayout lin1, lin2, lin3, lin4;
    private TextView tv1, tv2, tv3, tv4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_act_banner);
        initView();
        TextView title = findViewById(com.luck.picture.lib.R.id.toolbar_title);
        ImageView share = findViewById(R.id.iv_share);
        // The view id for this toolbar title comes from the picture library's R class; the
        // three-argument setTitle puts the fixed heading on it together with the share icon.
        setTitle(title, "热销爆款", share);
    }

    private void initView() {
        homePresenter = new HomePresenter(this);
        tvTitle = findViewById(R.id.toolbar_title111);
        tvTitle.setText(getIntent().getStringExtra("title"));
        Log.e("titletitle", "initView: " + getIntent().getStringExtra("title"));
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lin1 = findViewById(R.id.other_jrrm);
        tv1 = findViewById(R.id.other_jrrm_text);

        lin2 = findViewById(R.id.other_rmtj);
        tv2 = findViewById(R.id.other_rmtj_text);

        lin3 = findViewById(R.id.other_fghw);
        tv3 = findViewById(R.id.other_fghw_text);

        lin4 = findViewById(R.id.other_rqrs);
        tv4 = findViewById(R.id.other_rqrs_text);

        lin1.setOnClickListener(this);
        lin2.setOnClickListener(this);
        lin3.setOnClickListener(this);
        lin4.setOnClickListener(this);

        // At start only bold text marks the default tab; the colour change is applied only when a
        // tab is clicked in onClick.
        tv1.getPaint().setFakeBoldText(true);

        recyclerView3 = findViewById(R.id.recy);
        GridLayoutManager manager3 = new GridLayoutManager(activity, 2);
        recyclerView3.setLayoutManager(manager3);
        adapter3 = new HomeAdapter3(null);
        recyclerView3.setAdapter(adapter3);
        adapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, NewCommdityDetialActivity.class);
                intent.putExtra("id", adapter3.getData().get(position).getGoods_id());
                intent.putExtra("type", adapter3.getData().get(position).getPlat_type());
                startActivity(intent);
            }
        });
        showLoadDialog();

        // Every request path sets page before asking, so page names the page being requested;
        // loadFailed lowers it again if a later page fails.
        adapter3.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Log.e("onLoadMoreRequested", "onLoadMoreRequested: ");
                page++;
                // page is sent as a string, so page 3 goes as "3", with the same "10" argument as
                // every other billboard call here.
                homePresenter.billboard(usersinfo.getUser_id(), usersinfo.getToken(), "" + page, rankType, "10");

            }
        }, recyclerView3);

        showLoadDialog();
        homePresenter.billboard(usersinfo.getUser_id(), usersinfo.getToken(), "" + page, rankType, "10");

    }

    /**
     * Page 1 replaces the grid, later pages are appended, and either way loadMoreComplete lets the
     * footer fire again. A page of only 3 items still allows another request; only an empty or
     * null answer stops it. That answer clears the grid when it is page 1, so a tab with no goods
     * shows nothing left over from the previous tab, then load-more is ended and disabled.
     */
    private void initAdapter(List<GoodInfo> data) {
        if (null != data && data.size() > 0) {

            if (null != data && data.size() > 0) {
                if (page == 1) {
                    adapter3.setNewData(data);
                    adapter3.loadMoreComplete();
                } else {
                    adapter3.addData(data);
                    adapter3.loadMoreComplete();
                }
            }
        } else {
            if (page == 1) {
                adapter3.setNewData(null);
            }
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
        try {
            JSONObject jsonObject = new JSONObject(result.string());
            int code = jsonObject.getInt("code");
            if (code == 200) {
                // Replies with any other request code are ignored.
                if (RequestCode == ApiConfig.BILLBOARD) {
                    list = JSON.parseArray(jsonObject.getString("data"), GoodInfo.class);
                    initAdapter(list);
                }

            } else {
                // A non-200 code only shows the server's message; page stays where it was.
                ToastUtil.show(activity, jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that cannot be read or parsed is handled the same way as a network error.
            loadFailed();
        } catch (IOException e) {
            e.printStackTrace();
            loadFailed();
        }
    }

    /**
     * Only later pages are rolled back. If page 3 fails, page returns to 2 and the footer is
     * marked as failed, so the next load-more asks for page 3 again. A failing page 1 leaves the
     * grid unchanged.
     */
    private void loadFailed() {
        if (page > 1) {
            page--;
            adapter3.loadMoreFail();
        }
    }

    @Override
    public void requestError(int RequestCode) {
        dismisLoadDialog();
        loadFailed();
    }

    @Override
    public void onClick(View view) {
        // Each tab clears all four labels, sets its own rankType, restarts at page 1, makes its
        // label bold and black_333, and requests that first page, whose reply then replaces the
        // grid. other_jrrm sends "2", other_rmtj sends "3", other_fghw sends "4" and other_rqrs
        // sends "7".
        switch (view.getId()) {
            case R.id.other_fghw:
                clearView();
                rankType = "4";
                page = 1;
                tv3.getPaint().setFakeBoldText(true);
                tv3.setTextColor(getResources().getColor(R.color.black_333));
                homePresenter.billboard(usersinfo.getUser_id(), usersinfo.getToken(), "" + page, rankType, "10");
                break;
            case R.id.other_jrrm:
                clearView();
                rankType = "2";
                page = 1;
                tv1.getPaint().setFakeBoldText(true);
                tv1.setTextColor(getResources().getColor(R.color.black_333));
                homePresenter.billboard(usersinfo.getUser_id(), usersinfo.getToken(), "" + page, rankType, "10");
                break;
            case R.id.other_rmtj:
                clearView();
                rankType = "3";
                page = 1;
                tv2.getPaint().setFakeBoldText(true);
                tv2.setTextColor(getResources().getColor(R.color.black_333));
                homePresenter.billboard(usersinfo.getUser_id(), usersinfo.getToken(), "" + page, rankType, "10");
                break;
            case R.id.other_rqrs:
                clearView();
                rankType = "7";
                page = 1;
                tv4.getPaint().setFakeBoldText(true);
                tv4.setTextColor(getResources().getColor(R.color.black_333));
                homePresenter.billboard(usersinfo.getUser_id(), usersinfo.getToken(), "" + page, rankType, "10");
                break;
            default:
                break;
        }
    }

    /**
     * Resets every tab label to the black_999 colour and normal weight, so only the tab clicked
     * afterwards is highlighted.
     */
    private void clearView() {
        tv1.setTextColor(getResources().getColor(R.color.black_999));
        tv2.setTextColor(getResources().getColor(R.color.black_999));
        tv3.setTextColor(getResources().getColor(R.color.black_999));
        tv4.setTextColor(getResources().getColor(R.color.black_999));
        tv1.getPaint().setFakeBoldText(false);
        tv2.getPaint().setFakeBoldText(false);
        tv3.getPaint().setFakeBoldText(false);
        tv4.getPaint().setFakeBoldText(false);
    }

    @Override
    protected void onDestroy() {
        if (homePresenter != null) {
            homePresenter.detachView();
        }
        super.onDestroy();
    }
}
