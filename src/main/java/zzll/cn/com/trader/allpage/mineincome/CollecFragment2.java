/*
 * Shows the user's collected goods as a paged, pull-to-refresh list and opens the goods detail
 * screen when an item is tapped. initView builds the MinePresenter, the adapter and the listeners,
 * then requests page 1. A refresh resets page to 1 and a load-more increments it, and both call
 * listCollect on the presenter. The presenter answers through requestSuccess or requestError,
 * which stop the refresh spinner, step page back after a failed load-more and hand parsed items to
 * initAdata. The page counter and chekState are shared by these callbacks, and chekState is copied
 * onto each newly loaded item.
 */
package zzll.cn.com.trader.allpage.mineincome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.bboptimization.BBCommDetailActivity;
import zzll.cn.com.trader.allpage.mineincome.adapter.CollectAdapter2;
import zzll.cn.com.trader.base.BaseFragment;
import zzll.cn.com.trader.entitys.CollectBean2;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.ownView.CustomizeView;
import zzll.cn.com.trader.utils.ToastUtil;

/**
 * A simple {@link Fragment} subclass.
 */
public class CollecFragment2 extends BaseFragment implements MineContract.View {
    View parentView=null; //定义父类View
    private RecyclerView recyclerView;
    CollectAdapter2 adapter;
    private SwipeRefreshLayout optimal_refresh;
    private boolean viewCreated=false;
    /**
     * Number of the page last requested; listCollect receives it as a string, e.g. "2" after one
     * load-more.
     */
    private int page=1;   //初始下拉刷新
    MinePresenter minePresenter;    //业务逻辑
    /**
     * Selection state set by setCheckAll and stamped onto each item of every later page, so
     * appended rows match the current select-all choice.
     */
    private int chekState;

    public CollecFragment2() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

            // 初始化一下控件
            parentView = inflater.inflate(R.layout.fragment_collect, container, false);
            viewCreated = true;
            initView();

            return parentView;
        }

    @Override
    public void onDestroyView() {
        // Detaches the presenter from this view before the view hierarchy is torn down.
        if (minePresenter != null) {
            minePresenter.detachView();
        }
        super.onDestroyView();
    }
    private void initView() {
        minePresenter=new MinePresenter(this);
        adapter=new CollectAdapter2(null);
        recyclerView=parentView.findViewById(R.id.recy);
        optimal_refresh = parentView.findViewById(R.id.optimal_refresh);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(getActivity(), BBCommDetailActivity.class);
                // Reads goods_id from the fragment's adapter field, not the callback parameter of
                // the same name, at the tapped position.
                intent.putExtra("goods_id",CollecFragment2.this.adapter.getData().get(position).getGoods_id());
                startActivity(intent);

            }
        });



        optimal_refresh.setColorSchemeColors(Color.BLUE,Color.GREEN,Color.YELLOW,Color.RED); // 设置进度加载的进度条的颜色
        optimal_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull-to-refresh restarts paging, so initAdata replaces the list
                        // instead of appending to it.
                        page = 1;
                        minePresenter.listCollect(usersinfo.getUser_id(),page+"");
                    }
                });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Page is advanced before the request; requestError and parse failures step it
                // back, so a retry asks for the same page.
                page++;
                minePresenter.listCollect(usersinfo.getUser_id(),page+"");
            }
        }, recyclerView);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The first request goes out only after the views, listeners and adapter are wired.
        initData();
    }

    @Override
    protected void lazyLoad() {

    }

    public void initviewstate() {
        adapter.notifyDataSetChanged();
    }

    public void initData() {
        page = 1;
        minePresenter.listCollect(usersinfo.getUser_id(),page+"");
    }

    public void setViewState(int viewState) {
        if(adapter!=null){
            adapter.setViewState(viewState);
        }
    }

    public CollectAdapter2 getadapter() {
        if(adapter!=null){
            return adapter;
        }
        return null;
    }

    /**
     * Only stores the state for items loaded afterwards; rows already in the adapter are not
     * changed here.
     */
    public void setCheckAll(int check) {
         chekState=check;
    }

    private void initAdata(List<CollectBean2> datas) {
        // A null or empty result on page 1 clears the list and shows the empty-collection view; on
        // any page it disables further load-more.
        if (datas == null || datas.size() <= 0) {
            if (page == 1) {
                adapter.setNewData(null);
                adapter.setEmptyView(CustomizeView.EmptyView(getActivity(),R.mipmap.ic_empty_collect,"您还没有收藏记录","快去添加你需要的物品，不要和我客气～"));
            }
            adapter.setEnableLoadMore(false);
        } else {
            for (int i = 0; i < datas.size(); i++) {
              datas.get(i).setState(chekState);
            }
            if (page == 1) {
                adapter.setNewData(datas);
                // A first page under 8 items is treated as the whole list: e.g. 5 items calls
                // loadMoreEnd and returns, skipping the loadMoreComplete below.
                if(datas.size()<8){
                    adapter.loadMoreEnd();
                    return;
                }else {
                    adapter.loadMoreComplete();
                }
            } else {
                adapter.addData(datas);
            }
            // Reached only with a non-empty list, so later pages always end with loadMoreComplete;
            // the end of the list is found when a following page comes back empty.
            if (datas.size() > 0) {
                adapter.loadMoreComplete();
            } else {
                adapter.setEnableLoadMore(false);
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
    public void requestError(int code) {
        dismisLoadDialog();
        optimal_refresh.setRefreshing(false);
        // Only load-more failures roll back page, e.g. a failed page 3 request resets page to 2
        // and marks the load-more as failed.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void requestSuccess(ResponseBody body, int code) {
        dismisLoadDialog();
        optimal_refresh.setRefreshing(false);
        try {
            JSONObject object = new JSONObject(body.string());
            // A status other than 1 shows the server's msg as a toast and leaves page and adapter
            // untouched.
            if(object.getInt("status")==1){
                if (code == ApiConfig.LISTCOLLECT) {
                    List<CollectBean2> benaList = JSON.parseArray(object.getString("data"), CollectBean2.class);
                    // Posts a plain string event to EventBus subscribers each time a collect list
                    // is parsed, before the list is applied.
                    EventBus.getDefault().post("CollectAdapter2");
                    initAdata(benaList);
                }
            }else {
                ToastUtil.show(getActivity(),object.getString("msg"));
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            if (page > 1) {
                page--;
                adapter.loadMoreFail();
            }
        }

    }




}
