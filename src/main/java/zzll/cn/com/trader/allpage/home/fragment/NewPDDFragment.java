/*
 * Shows goods in a two-column grid, loaded page by page through HomePresenter.PddSearchGoods for
 * the category id in the arguments. initView wires the load-more and click listeners first, then
 * requests page 1. Replies arrive in requestSuccess or requestError, which parse the JSON and hand
 * the batch to setData. The page field links these steps: the load-more listener raises it before
 * asking for the next page, and a failed reply lowers it so the same page is requested again.
 * Tapping an item opens NewCommdityDetialActivity with the goods id and a fixed type label.
 */
package zzll.cn.com.trader.allpage.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import zzll.cn.com.trader.allpage.home.adapter.NewJDAdapter;
import zzll.cn.com.trader.allpage.home.presenter.HomeContract;
import zzll.cn.com.trader.allpage.home.presenter.HomePresenter;
import zzll.cn.com.trader.base.BaseFragment;
import zzll.cn.com.trader.entitys.GoodInfo;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.utils.ToastUtil;

public class NewPDDFragment extends BaseFragment implements HomeContract.View {

    RecyclerView recyclerView;
    private View parentView = null;
    private boolean  viewCreated = false;
    NewJDAdapter adapter;
    HomePresenter homePresenter;
    List<GoodInfo> lists;
    private String cat_id;
    private int page =1;
    /**
     * Keeps cat_id in the arguments bundle under the key that initView reads back.
     */
    public static NewPDDFragment newInstance(String cat_id){
        NewPDDFragment fragment = new NewPDDFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cat_id",cat_id);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // Inflated before initView, which finds the RecyclerView inside parentView.
        parentView =  inflater.inflate(R.layout.new_layout_recyclervew,container,false);
        viewCreated = true;
        initView();
        return parentView;
    }

    @Override
    public void onDestroyView() {
        // Detaches this fragment from the presenter ahead of the view being destroyed.
        if (homePresenter != null) {
            homePresenter.detachView();
        }
        super.onDestroyView();
    }

    /**
     * Empty because initView already sends the first request.
     */
    @Override
    protected void lazyLoad() {

    }

    private void initView(){
        homePresenter = new HomePresenter(this);
        // Needs the bundle set by newInstance; without it getArguments() returns null.
        cat_id = getArguments().getString("cat_id");
        recyclerView =  parentView.findViewById(R.id.recy);
        GridLayoutManager manager = new GridLayoutManager(getContext(),2);
        recyclerView.setLayoutManager(manager);
        // The second argument is the same label string that item clicks send as type.
        adapter = new NewJDAdapter(null,"拼多多");
        recyclerView.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Bumped before the call so setData appends; requestError or a non-200 reply
                // undoes it, for example page 4 failing returns page to 3.
                page++;
                homePresenter.PddSearchGoods(usersinfo.getUser_id(),
                        usersinfo.getToken(),cat_id,""+page,"");
            }
        },recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(NewPDDFragment.this.getActivity(), NewCommdityDetialActivity.class);
                // Uses the fragment's adapter field explicitly, because the listener's own
                // parameter shadows the name.
                intent.putExtra("id",NewPDDFragment.this.adapter.getData().get(position).getGoods_id());
                intent.putExtra("type","拼多多");
                getActivity().startActivity(intent);
            }
        });
        // The page-1 request is sent only after the listeners are in place.
        homePresenter.PddSearchGoods(usersinfo.getUser_id(),
                usersinfo.getToken(),cat_id,""+page,"");
        showLoadDialog();

    }
    /**
     * Page 1 replaces the list and later pages append. A batch under 10 items is taken as the last
     * page, and loadMoreEnd(true) hides the footer. 10 or more re-arms load-more. A null or empty
     * batch leaves the data as it is and ends load-more.
     */
    private void setData(List<GoodInfo> list){

        if(list!=null&&list.size()>0){
            if(page==1){
                adapter.setNewData(list);
                if(list.size()<10){
                    adapter.loadMoreEnd(true);
                }else {
                    adapter.loadMoreComplete();
                    adapter.setEnableLoadMore(true);
                }
            }else {

                adapter.addData(list);
                if(list.size()<10){
                    adapter.loadMoreEnd(true);
                }else {
                    adapter.loadMoreComplete();
                    adapter.setEnableLoadMore(true);
                }
            }
        }else {
            adapter.loadMoreEnd(true);
        }

    }
    @Override
    public void requestError(int requestCode) {
        dismisLoadDialog();
        // A failed first page is not rolled back: page stays 1 and loadMoreFail is not called.
        if(page>1){
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void requestSuccess(ResponseBody body, int requestCode) {
        dismisLoadDialog();
        try {
            JSONObject jsonObject = new JSONObject(body.string());
            // Any code other than 200 shows the server's msg and, for this request, rolls back a
            // next-page attempt.
            if(jsonObject.getInt("code")==200){

                if (requestCode == ApiConfig.PDDSEARCHGOODS){
                    // Parses the data array into GoodInfo items; only the most recent batch stays
                    // in lists.
                    lists = JSON.parseArray(jsonObject.getString("data"),GoodInfo.class);
                    setData(lists);
                }
            }else {
                ToastUtil.show(getActivity(),jsonObject.getString("msg"));
                if(requestCode == ApiConfig.PDDSEARCHGOODS && page>1){
                    page--;
                    adapter.loadMoreFail();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty, because the loading dialog from showLoadDialog and dismisLoadDialog is used
     * instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
