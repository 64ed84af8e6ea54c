/*
 * Lists one order category in a RecyclerView, loading it a page at a time through OrderPresenter,
 * which reports back through requestSuccess or requestError. initView reads the type, status and
 * order_type arguments and wires pull-to-refresh, load-more and row taps, then requests page 1. A
 * type of "1" uses get_team_order and any other type uses get_order_list; either response is
 * parsed into NewElectrOrderBean rows for initAdapter. The page field is shared by refresh,
 * load-more and failure handling, and it decides whether rows are replaced or appended.
 */
package zzll.cn.com.trader.allpage.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity;
import zzll.cn.com.trader.allpage.order.adapter.NewElectricityOrderAllAdapter;
import zzll.cn.com.trader.allpage.order.presenter.OrderContract;
import zzll.cn.com.trader.allpage.order.presenter.OrderPresenter;
import zzll.cn.com.trader.base.BaseFragment;
import zzll.cn.com.trader.entitys.NewElectrOrderBean;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.ownView.CustomizeView;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.utils.Util;

public class NewOrderFragment1 extends BaseFragment implements OrderContract.View {

    private List<NewElectrOrderBean> list;
    private RecyclerView recyclerView;
    /**
     * The default is overwritten from the arguments in initView before any request is made.
     */
    private String type = "0";
    private String order_type = "";
    NewElectricityOrderAllAdapter adapter;
    private String status = "";
    /**
     * One-based number of the page last requested; initAdapter replaces rows when it is 1 and
     * appends otherwise.
     */
    private int page = 1;
    OrderPresenter presenter;
    private View parentView = null;
    private boolean viewCreated = false;

    /**
     * initView reads all three values through getArguments(), so instances must come from this
     * factory.
     */
    public static NewOrderFragment1 newInstance(String type,String status,String order_type) {
        NewOrderFragment1 fragment = new NewOrderFragment1();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        bundle.putString("status", status);
        bundle.putString("order_type",order_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        parentView = inflater.inflate(R.layout.fragment_neworderall1, container, false);
        viewCreated = true;
        initView();
        return parentView;
    }

    @Override
    public void onDestroyView() {
        // The presenter is created in initView, so it is null only when no view was ever built.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    protected void lazyLoad() {

    }
    String userId="";
    private void initView() {
        // The user id is captured once per view creation and reused by every request below.
        userId=usersinfo.getUser_id();
        presenter = new OrderPresenter(this);
        type = getArguments().getString("type");
        order_type = getArguments().getString("order_type");
        status = getArguments().getString("status");
        recyclerView = parentView.findViewById(R.id.recy);
        optimal_refresh= parentView.findViewById(R.id.optimal_refresh);
        // The adapter starts empty; rows arrive through setNewData or addData in initAdapter.
        adapter = new NewElectricityOrderAllAdapter(null);
        optimal_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the response replace the list instead of appending to it.
                page=1;
                // The same type test picks the endpoint in refresh, load-more and the first load.
                if (type.equals("1")){
                    presenter.get_team_order(userId,order_type,status,""+page,"");
                }else {
                    presenter.get_order_list(userId, order_type, status, "" + page, "");
                }
            }
        });
        // The cast relies on the RecyclerView keeping its default animator; turning off change
        // animations stops rows from flashing when they are rebound.
        DefaultItemAnimator animator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(),  RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
        // Passing the RecyclerView lets the adapter trigger this listener when the list is
        // scrolled near its end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; a failed request steps it back.
                page = page + 1;
                if (type.equals("1")){
                    presenter.get_team_order(userId,order_type,status,""+page,"");
                }else {
                    presenter.get_order_list(userId, order_type, status, "" + page, "");
                }
            }
        }, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String s=NewOrderFragment1.this.adapter.getData().get(position).getOrder_type();
                // Rows are not clickable when the order_type argument is "外卖"; otherwise the
                // detail screen opens with the row's num_iid and its own order_type.
                if (order_type.equals("外卖")){
                }else {
                    Intent ext=new Intent(getActivity(),NewCommdityDetialActivity.class);
                    ext.putExtra("id", NewOrderFragment1.this.adapter.getData().get(position).getNum_iid());
                    ext.putExtra("type", NewOrderFragment1.this.adapter.getData().get(position).getOrder_type());
                    startActivity(ext);
                }
            }
        });
        /*
        点击事件
         */
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                // Any child click in a row copies that row's trade_id to the clipboard, whichever
                // child view was tapped.
                String trade_sub_id=NewOrderFragment1.this.adapter.getData().get(position).getTrade_id();
                Util.copyPlainText(getActivity(),trade_sub_id);
            }
        });
        // The first load always starts at page 1 so the response replaces whatever the adapter
        // holds.
        page = 1;
        if (type.equals("1")){
            presenter.get_team_order(userId,order_type,status,""+page,"");
        }else {
            presenter.get_order_list(userId, order_type, status, "" + page, "");
        }
    }

    private SwipeRefreshLayout optimal_refresh;

    @Override
    public void requestError(int apiType) {
        // On error the refresh spinner stops and a pending load-more is marked failed; rows already shown stay.
        optimal_refresh.setRefreshing(false);
        failLoadMore();
    }
    /**
     * A page above 1 means a load-more was in flight, so the page is stepped back and the adapter
     * shows the failure state. A later load-more then asks for the same page again: a failure on
     * page 3 sets page to 2, and the retry advances it back to 3. A failure on page 1 leaves page
     * unchanged.
     */
    private void failLoadMore() {
        if (page > 1) {
            page = page - 1;
            adapter.loadMoreFail();
        }
    }
    /**
     * A non-empty list replaces the rows on page 1 and is appended on later pages, then the
     * load-more is marked complete. A null or empty list turns load-more off; on page 1 it also
     * clears the rows and shows the empty-order view. For example, an empty page 2 keeps the
     * page-1 rows and stops further loading.
     */
    private void initAdapter(List<NewElectrOrderBean> list) {
        if (list!=null&&list.size()>0){
            if (page==1){
                adapter.setNewData(list);
            }else {
                adapter.addData(list);
            }
            if (list.size()>0){
                adapter.loadMoreComplete();
            }else {
                adapter.setEnableLoadMore(false);
            }

        }else {
            adapter.setEnableLoadMore(false);
            if (page==1) {
                adapter.setNewData(null);
                adapter.setEmptyView(CustomizeView.EmptyView(getActivity(), R.mipmap.ic_empty_order, "您还没有订单记录", "快去添加你需要的物品，不要和我客气～"));
            }
        }
    }
    @Override
    public void requestSuccess(ResponseBody body, int apiType) {
        // The spinner is stopped before parsing so it ends even when parsing throws.
        optimal_refresh.setRefreshing(false);
        dismisLoadDialog();
        dismisLoadDialog();
        try {
            // The body is read once here; string() can throw IOException, which is handled below.
            JSONObject jsonObject=new JSONObject(body.string());
            // Any code other than 200 shows the server's msg and fails a pending load-more. Both list endpoints share the
            // same data format.
            if (jsonObject.getInt("code")==200){
                // Both list endpoints feed the same parser and initAdapter; a code-200 response
                // for any other apiType changes nothing.
                if (apiType== ApiConfig.GET_ORDER_LIST){
                    list= JSON.parseArray(jsonObject.getString("data"),NewElectrOrderBean.class);
                    initAdapter(list);
                }else if (apiType== ApiConfig.GET_TEAM_ORDER){
                    list= JSON.parseArray(jsonObject.getString("data"),NewElectrOrderBean.class);
                    initAdapter(list);
                }
            }else {
                failLoadMore();
                ToastUtil.show(getActivity(),jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            // A malformed body or a failed read is handled like a server error, without a toast.
            failLoadMore();
            e.printStackTrace();
        } catch (IOException e) {
            failLoadMore();
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }
}
