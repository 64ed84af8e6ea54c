/*
 * Shows goods in a two-column grid, fetched one page at a time through HomePresenter.JdGoodsList
 * with the category ids passed in the arguments. initView sends the page-1 request, and the
 * adapter's load-more listener asks for each next page. Replies come back through requestSuccess
 * or requestError, which parse the JSON and pass the batch to setData. The page field is shared by
 * the listener and both callbacks: it is raised before each next-page request and lowered again
 * when that request fails, so a retry asks for the same page. Tapping an item opens
 * NewCommdityDetialActivity with the goods id and a fixed type label.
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

//新京东的
public class NewJDFragment extends BaseFragment implements HomeContract.View{


    RecyclerView recyclerView;
    private View parentView = null;
    private boolean  viewCreated = false;
    NewJDAdapter adapter;
    HomePresenter homePresenter;
    List<GoodInfo> lists;
    private String cids;
    private int page =1;
    /**
     * Stores cids in the arguments bundle, and initView reads it back under the same key, so the
     * fragment must be created through this method or getArguments() is null there.
     */
    public static NewJDFragment newInstance(String cids){
        NewJDFragment fragment = new NewJDFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cids",cids);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // parentView must be set before initView, which looks up the RecyclerView inside it.
        parentView =  inflater.inflate(R.layout.new_layout_recyclervew,container,false);
        viewCreated = true;
        initView();
        return parentView;
    }

    @Override
    public void onDestroyView() {
        // Unhooks this fragment from the presenter before its view is torn down.
        if (homePresenter != null) {
            homePresenter.detachView();
        }
        super.onDestroyView();
    }

    /**
     * Left empty because the first page is requested eagerly from initView instead.
     */
    @Override
    protected void lazyLoad() {

    }

    private void initView(){
        homePresenter = new HomePresenter(this);
        cids = getArguments().getString("cids");
        recyclerView =  parentView.findViewById(R.id.recy);
        GridLayoutManager manager = new GridLayoutManager(getContext(),2);
        recyclerView.setLayoutManager(manager);
        // Starts with no data; setData fills it with setNewData on page 1.
        adapter = new NewJDAdapter(null);
        recyclerView.setAdapter(adapter);
        homePresenter.JdGoodsList(usersinfo.getUser_id(),
                usersinfo.getToken(),cids,page+"","","","");
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request so setData sees page > 1 and appends; a failed reply
                // lowers it again, for example from 3 back to 2.
                page++;
                homePresenter.JdGoodsList(usersinfo.getUser_id(),
                        usersinfo.getToken(),cids,page+"","","","");

            }
        },recyclerView);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), NewCommdityDetialActivity.class);
                // Reads the fragment's adapter field, since the listener parameter of the same
                // name shadows it.
                intent.putExtra("id",NewJDFragment.this.adapter.getData().get(position).getGoods_id());
                intent.putExtra("type","京东");
                getActivity().startActivity(intent);
            }
        });
        // Dismissed again in requestSuccess or requestError, whichever one answers.
        showLoadDialog();

    }
    /**
     * Page 1 replaces the list and later pages append. A batch under 10 items counts as the last
     * page: 7 items calls loadMoreEnd(true), which hides the footer, while 10 or more re-arms
     * load-more. A null or empty batch leaves the data untouched and ends load-more.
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
        // Only next-page failures are undone; a failed first page leaves page at 1 and the list
        // empty.
        if(page>1){
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void requestSuccess(ResponseBody body, int requestCode) {
        dismisLoadDialog();
        try {
            // Reads the whole body as text; a read failure lands in the IOException branch, which
            // only logs it.
            JSONObject jsonObject = new JSONObject(body.string());
            if(jsonObject.getInt("code")==200){

                if (requestCode == ApiConfig.JDGOODSLIST){
                    // lists holds just the latest batch, while the adapter keeps the accumulated
                    // data.
                    lists = JSON.parseArray(jsonObject.getString("data"),GoodInfo.class);
                    setData(lists);
                }
            }else {
                ToastUtil.show(getActivity(),jsonObject.getString("msg"));
                if(requestCode == ApiConfig.JDGOODSLIST && page>1){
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

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
