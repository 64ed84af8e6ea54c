/*
 * Shows one brand category as a horizontal strip of brands above a vertical, paged list of goods.
 * newInstance stores the category id, and onCreateView calls initView, which wires both adapters,
 * pull-to-refresh and load-more, then requests page 1. requestSuccess parses
 * ApiConfig.NEWGETBRANDCOPY responses into NewBrandListInfo and hands them to initAdapter. On page
 * 1 it replaces both lists; on later pages it appends goods only. The page counter is shared by
 * refresh, load-more and the error paths, which step it back when a later page fails.
 */
package zzll.cn.com.trader.allpage.brandmodel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.home.presenter.HomeContract;
import zzll.cn.com.trader.allpage.home.presenter.HomePresenter;
import zzll.cn.com.trader.base.BaseFragment;
import zzll.cn.com.trader.entitys.NewBrandListInfo;
import zzll.cn.com.trader.entitys.OptimaInfo;
import zzll.cn.com.trader.module.adapter.Brand03Adapter;
import zzll.cn.com.trader.module.adapter.BrandAdapter;
import zzll.cn.com.trader.module.home.activity.CategoryActivity;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.utils.ToastUtil;

/**
 * 品牌页面
 */
public class NewBrandFragment extends BaseFragment implements HomeContract.View {
    private View parentView = null; //当前view
    private boolean viewCreated = false;
    /**
     * A 1-based page number. It is raised before a load-more request and lowered again if that
     * request fails, so the next attempt asks for the same page. For example, if page 2 fails,
     * page returns to 1, and the next scroll asks for 2 again.
     */
    private int page = 1;
    HomePresenter homePresenter;
    private BrandAdapter brandAdapter;
    private Brand03Adapter brandAdapter03;
    private List<NewBrandListInfo.NewOptimaInfo> goodsList;
    private boolean isLoad = false;

    private String cids;

    SwipeRefreshLayout brand_refresh;
    RecyclerView brand_recycler, brand_recycler02;

    /**
     * initView reads the id back from "cids", so the fragment must be created through this
     * factory; otherwise getArguments() is null and initView throws.
     */
    public static NewBrandFragment newInstance(String id) {
        NewBrandFragment fragment = new NewBrandFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cids", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        parentView = inflater.inflate(R.layout.new_fragment_brand, container, false);
        viewCreated = true;
        initView();
        return parentView;
    }

    @Override
    public void onDestroyView() {
        if (homePresenter != null) {
            homePresenter.detachView();
        }
        super.onDestroyView();
    }

    private void initView() {
        homePresenter = new HomePresenter(this);
        cids = getArguments().getString("cids");
        Log.d("===", "====" + cids);
        brand_refresh = parentView.findViewById(R.id.brand_refresh);
        brand_recycler = parentView.findViewById(R.id.brand_recycler);
        brand_recycler02 = parentView.findViewById(R.id.brand_recycler02);

        brand_refresh.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED);
        brand_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the response take the page-1 branch of initAdapter, which
                // replaces both lists instead of appending.
                page = 1;
                homePresenter.newGetBrandCopy(cids, "" + page);

            }
        });

        // Both adapters start from the same empty list; page 1 of initAdapter gives each its own
        // data through setNewData.
        List<OptimaInfo> list = new ArrayList<>();
        brandAdapter = new BrandAdapter(list);
        brand_recycler.setAdapter(brandAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        brand_recycler.setLayoutManager(layoutManager);
        brandAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.optimal_more:
                        // Opens the category screen for the clicked goods entry's id, with request
                        // code 1.
                        startActivityForResult(new Intent(getActivity(), CategoryActivity.class).putExtra("id", brandAdapter.getData().get(position).getId()), 1);
                        break;
                    default:
                        break;
                }
            }
        });


        // Load-more is attached only to the vertical goods list; the brand strip is filled once,
        // from page 1.
        brandAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                homePresenter.newGetBrandCopy(cids, "" + page);
            }
        }, brand_recycler);

        LinearLayoutManager layoutManager02 = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        brand_recycler02.setLayoutManager(layoutManager02);
        brandAdapter03 = new Brand03Adapter(list);
        brand_recycler02.setAdapter(brandAdapter03);

        // Sent after both adapters exist, so the asynchronous response always finds them ready.
        homePresenter.newGetBrandCopy(cids, "" + page);
        brandAdapter03.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivityForResult(new Intent(getActivity(), CategoryActivity.class).putExtra("id", brandAdapter03.getData().get(position).getId()), 1);
            }
        });

    }

    /**
     * Page 1 fills the brand strip and replaces the goods list; later pages only append goods. An
     * empty goods page turns load-more off, and a non-empty one ends the loading state. For
     * example, page 1 with ten goods shows them and allows more, while page 3 with none stops
     * further loading.
     */
    private void initAdapter(NewBrandListInfo jsonObject) {

        if (page == 1) {
            List<NewBrandListInfo.NewOptimaInfo> dataInfos = jsonObject.getBrand();

            List<OptimaInfo> listInfos = new ArrayList<>();
            // Converts NewOptimaInfo items to OptimaInfo by writing them out with fastjson and
            // reading them back with Gson, so only fields whose JSON names match survive.
            String json = JSON.toJSONString(dataInfos);
            listInfos = new Gson().fromJson(json, new TypeToken<List<OptimaInfo>>() {
            }.getType());
            brandAdapter03.setNewData(listInfos);
            List<NewBrandListInfo.NewOptimaInfo> dataInfos2 = jsonObject.getGoods();

            List<OptimaInfo> listInfos2 = new ArrayList<>();
            String json2 = JSON.toJSONString(dataInfos2);
            listInfos2 = new Gson().fromJson(json2, new TypeToken<List<OptimaInfo>>() {
            }.getType());
            brandAdapter.setNewData(listInfos2);
            Log.e("initAdapterinitAdapter", "initAdapter: " + listInfos2.size());
            if (listInfos2.size() > 0) {
                brandAdapter.loadMoreComplete();
            } else {
                brandAdapter.setEnableLoadMore(false);
            }
        } else {
            List<NewBrandListInfo.NewOptimaInfo> dataInfos2 = jsonObject.getGoods();
            List<OptimaInfo> listInfos2 = new ArrayList<>();
            String json2 = JSON.toJSONString(dataInfos2);
            listInfos2 = new Gson().fromJson(json2, new TypeToken<List<OptimaInfo>>() {
            }.getType());
            brandAdapter.addData(listInfos2);
            if (listInfos2.size() > 0) {
                brandAdapter.loadMoreComplete();
            } else {
                brandAdapter.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Stops both loading indicators for every failed call, but only a failed later page is rolled
     * back; a failed first page or refresh leaves the lists unchanged.
     */
    @Override
    public void requestError(int cmd) {
        brand_refresh.setRefreshing(false);
        dismisLoadDialog();
        if (cmd == ApiConfig.NEWGETBRANDCOPY && page > 1) {
            page--;
            brandAdapter.loadMoreFail();
        }
    }

    @Override
    public void requestSuccess(ResponseBody data, int cmd) {
        brand_refresh.setRefreshing(false);
        dismisLoadDialog();
        try {
            JSONObject jsonObject = new JSONObject(data.string());
            // A non-200 code shows the server's "msg" and rolls back a failed later page, the same
            // way requestError does.
            if (jsonObject.getInt("code") == 200) {
                if (cmd == ApiConfig.NEWGETBRANDCOPY) {
                    NewBrandListInfo listInfo = JSON.parseObject(jsonObject.getString("data"), NewBrandListInfo.class);
                    goodsList = listInfo.getGoods();
                    initAdapter(listInfo);
                }

            } else {
                ToastUtil.show(getActivity(), jsonObject.getString("msg"));
                if (cmd == ApiConfig.NEWGETBRANDCOPY && page > 1) {
                    page--;
                    brandAdapter.loadMoreFail();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty because loading starts from onCreateView through initView.
     */
    @Override
    protected void lazyLoad() {
    }

}
