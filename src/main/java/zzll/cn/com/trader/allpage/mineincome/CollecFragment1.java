/*
 * Shows the signed-in user's collected goods as a paged list. initView, run from onCreateView,
 * builds the MinePresenter and adapter and asks for page 1; pull-to-refresh resets page to 1 and
 * load-more increments it, each calling collect_list. Replies come back through requestSuccess or
 * requestError, and a failed later page steps page back so the next load-more retries it. Hosting
 * code can push a check state and a view state into the rows and read the adapter; onDestroyView
 * detaches the presenter.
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
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity;
import zzll.cn.com.trader.allpage.mineincome.adapter.CollectAdapter1;
import zzll.cn.com.trader.base.BaseFragment;
import zzll.cn.com.trader.entitys.CollectBean;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.ownView.CustomizeView;
import zzll.cn.com.trader.utils.ToastUtil;

public class CollecFragment1 extends BaseFragment implements MineContract.View,
        View.OnClickListener {
    private SwipeRefreshLayout optimal_refresh;
    private View parentView = null;
    private RecyclerView recyclerView;
    CollectAdapter1 adapter;
    MinePresenter minePresenter;
    private boolean viewCreated = false;
    /**
     * Copied onto each bean as a page arrives, so a new value only reaches rows loaded after it is
     * set.
     */
    private int chekState;
    /**
     * 1-based page number, sent to the presenter as a string.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        parentView = inflater.inflate(R.layout.fragment_collect, container, false);
        viewCreated = true;
        initView();
        return parentView;
    }

    @Override
    public void onDestroyView() {
        if (minePresenter != null) {
            minePresenter.detachView();
        }
        super.onDestroyView();
    }

    private void initView() {
        minePresenter = new MinePresenter(this);
        adapter = new CollectAdapter1(null);
        recyclerView = parentView.findViewById(R.id.recy);
        optimal_refresh = parentView.findViewById(R.id.optimal_refresh);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), NewCommdityDetialActivity.class);
                // Reads from the fragment's adapter field, not the callback parameter, and passes
                // the goods id and platform type to the detail screen.
                intent.putExtra("id", CollecFragment1.this.adapter.getData().get(position).getGoods_id());
                intent.putExtra("type", CollecFragment1.this.adapter.getData().get(position).getPlat_type());
                getActivity().startActivity(intent);
            }
        });
        optimal_refresh.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED);
        optimal_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Pull-to-refresh always restarts from page 1, so the reply replaces the list
                // instead of appending.
                minePresenter.collect_list(usersinfo.getUser_id(), usersinfo.getToken(), "" + page, "");
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                minePresenter.collect_list(usersinfo.getUser_id(), usersinfo.getToken(), "" + page, "");
            }
        }, recyclerView);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        initData();
    }

    /**
     * Only stores the value; rows already shown keep their state until they are reloaded.
     */
    public void setCheckAll(int checkAll) {
        this.chekState = checkAll;
    }

    public void setViewState(int viewState) {
        if (adapter != null) {
            adapter.setViewState(viewState);
        }
    }

    public CollectAdapter1 getadapter() {
        if (adapter != null) {
            return adapter;
        }
        return null;
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Page 1 replaces the data and later pages append. Example: page 1 with 5 items calls
     * loadMoreEnd and returns, so no further pages are requested; page 1 with 10 items, or page 3
     * with 10, completes load-more and leaves it enabled. An empty page 1 clears the list and
     * shows the empty view; any empty page turns load-more off.
     */
    private void initAdata(List<CollectBean> beans) {
        if (beans != null && beans.size() > 0) {
            for (int i = 0; i < beans.size(); i++) {
                beans.get(i).setState(chekState);
            }
            if (page == 1) {
                adapter.setNewData(beans);
                if (beans.size() < 8) {
                    adapter.loadMoreEnd();
                    return;
                } else {
                    adapter.loadMoreComplete();
                }
            } else {
                adapter.addData(beans);
            }
            if (beans.size() > 0) {
                adapter.loadMoreComplete();
            } else {
                adapter.setEnableLoadMore(false);
            }
        } else {
            if (page == 1) {
                adapter.setNewData(null);
                adapter.setEmptyView(CustomizeView.EmptyView(getActivity(), R.mipmap.ic_empty_collect, "您还没有收藏记录", "快去添加你需要的物品，不要和我客气～"));
            }
            adapter.setEnableLoadMore(false);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Redraws every row, used after the check or view state of the beans has changed.
     */
    public void initviewstate() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Resets to page 1 before asking, so the reply goes through initAdata's replace path.
     */
    public void initData() {
        page = 1;
        minePresenter.collect_list(usersinfo.getUser_id(), usersinfo.getToken(), "" + page, "");
    }

    /**
     * Stops the spinner and, for a later page, steps page back; if page 2 fails, page returns to 1
     * and the next load-more asks for page 2 again. A failed page 1 leaves the list unchanged.
     */
    @Override
    public void requestError(int requestCode) {
        dismisLoadDialog();
        optimal_refresh.setRefreshing(false);
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void requestSuccess(ResponseBody body, int requestCode) {
        dismisLoadDialog();
        optimal_refresh.setRefreshing(false);
        try {
            JSONObject jsonObject = new JSONObject(body.string());
            // Only a code of 200 with the COLLECT_LIST request code reaches initAdata; a non-200
            // reply shows msg and leaves page unchanged.
            if (jsonObject.getInt("code") == 200) {
                if (requestCode == ApiConfig.COLLECT_LIST) {
                    List<CollectBean> beans = JSON.parseArray(jsonObject.getString("data"), CollectBean.class);
                    // Posts the string "CollectAdapter1" on the default EventBus on every
                    // successful list load, before the rows are bound.
                    EventBus.getDefault().post("CollectAdapter1");
                    initAdata(beans);
                }
            } else {
                ToastUtil.show(getActivity(), jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            // A reply that cannot be read or parsed is treated like requestError: a later page is
            // stepped back and load-more is marked failed.
            e.printStackTrace();
            if (page > 1) {
                page--;
                adapter.loadMoreFail();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (page > 1) {
                page--;
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onClick(View v) {

    }


}
