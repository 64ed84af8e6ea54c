/*
 * Lists the user's red-packet history ten items per page and loads more as the list is scrolled.
 * The type argument picks the adapter mode and is sent with every request through MinePresenter,
 * which reports back through requestSuccess or requestError. The page counter is raised before
 * each load-more request and lowered again when that request fails, so a retry asks for the same
 * page.
 */
package zzll.cn.com.trader.allpage.mineincome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.mineincome.adapter.NewRedAdapter;
import zzll.cn.com.trader.base.BaseFragment;
import zzll.cn.com.trader.entitys.BBCommDetailBean;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.ownView.CustomizeView;

public class RedHistFragment extends BaseFragment implements MineContract.View {
    MinePresenter minePresenter;
    private RecyclerView recyclerView;
    private View parentView = null;
    NewRedAdapter redAdapter;
    /**
     * Next page to request, starting at 1. Page 1 attaches the adapter and replaces the data;
     * higher pages append to it.
     */
    private int page = 1;
    private String type = "1";

    /**
     * The only path that sets the "type" argument, which initView reads and compares without a
     * null check.
     */
    public static RedHistFragment newInstance(String type) {
        RedHistFragment fragment = new RedHistFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        parentView = inflater.inflate(R.layout.act_recycler, container, false);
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
        type = getArguments().getString("type");
        recyclerView = parentView.findViewById(R.id.act_recycler);
        // Type "1" uses adapter mode "2"; any other type uses mode "3".
        if (type.equals("1")) {
            redAdapter = new NewRedAdapter(null, "2");
        } else {
            redAdapter = new NewRedAdapter(null, "3");
        }
        LinearLayoutManager linearManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearManager);
        // Load-more raises page before asking, for example from 1 to 2; the failure paths lower it
        // again.
        redAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                minePresenter.redHistory(usersinfo.getUser_id(), "" + page, type);
            }
        }, recyclerView);

        // Requests the first page; the list has no adapter until this reply arrives.
        minePresenter.redHistory(usersinfo.getUser_id(), "" + page, type);
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void requestSuccess(ResponseBody response, int requestCode) {
        dismisLoadDialog();
        try {
            // A ResponseBody can be read only once. Any status other than 1 and any other request
            // code are ignored, and parse or read errors are logged and fail a pending load-more.
            JSONObject object = new JSONObject(response.string());
            if (object.getInt("status") == 1) {
                if (requestCode == ApiConfig.REDHISTORY) {
                    List<BBCommDetailBean.CouponList> redList = JSON.parseArray(object.getString("data"), BBCommDetailBean.CouponList.class);
                    initAdapter(redList);
                }
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            if (requestCode == ApiConfig.REDHISTORY && page > 1) {
                page--;
                redAdapter.loadMoreFail();
            }
        }

    }

    private void initAdapter(List<BBCommDetailBean.CouponList> list) {
        if (list != null && list.size() > 0) {

            if (page == 1) {
                recyclerView.setAdapter(redAdapter);
                redAdapter.setNewData(list);
            } else {
                redAdapter.addData(list);
            }
            // Exactly 10 items counts as a full page and keeps load-more on. For example, pages of
            // 10 and then 4 items give 14 rows and no further requests.
            if (list.size() == 10) {
                redAdapter.loadMoreComplete();
            } else {
                redAdapter.setEnableLoadMore(false);
            }
        } else {
            redAdapter.setEnableLoadMore(false);
            // Only an empty first page shows the empty view; an empty later page just stops
            // load-more.
            if (page == 1) {
                recyclerView.setAdapter(redAdapter);
                redAdapter.setNewData(null);
                redAdapter.setEmptyView(CustomizeView.EmptyView(getActivity(), R.mipmap.ic_empty_order, "暂无红包", ""));
            }
        }
    }

    @Override
    public void requestError(int requestCode) {
        // A failed first page changes nothing; a failed later page rolls page back and lets the
        // adapter offer a retry.
        if (requestCode == ApiConfig.REDHISTORY && page > 1) {
            page--;
            redAdapter.loadMoreFail();
        }
    }
}
