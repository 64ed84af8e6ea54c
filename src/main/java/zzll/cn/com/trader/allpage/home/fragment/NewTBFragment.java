/*
 * Shows goods in a two-column grid, fetched page by page through HomePresenter.TaobGoodsList with
 * the category ids from the arguments. initView requests page 1 and registers a load-more listener
 * for later pages. requestSuccess and requestError parse or reject each reply and pass batches to
 * setData. The shared page field is raised before each next-page request and lowered when that
 * request fails, so the next scroll retries the same page. Load-more ends with loadMoreEnd(false),
 * and tapping an item opens NewCommdityDetialActivity with goodsId and a fixed type label.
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
import zzll.cn.com.trader.allpage.home.adapter.HomeOtherAdapter2;
import zzll.cn.com.trader.allpage.home.presenter.HomeContract;
import zzll.cn.com.trader.allpage.home.presenter.HomePresenter;
import zzll.cn.com.trader.base.BaseFragment;
import zzll.cn.com.trader.entitys.TaobGoodsList;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.utils.ToastUtil;

public class NewTBFragment extends BaseFragment implements HomeContract.View {
    RecyclerView recyclerView;
    private View parentView = null;
    private boolean  viewCreated = false;
    HomeOtherAdapter2 adapter;
    HomePresenter homePresenter;
    List<TaobGoodsList> lists;
    private String cids;
    private int page =1;
    /**
     * cids goes into the arguments bundle; initView reads it back and fails if the fragment was
     * not built here.
     */
    public static NewTBFragment newInstance(String cids){
        NewTBFragment fragment = new NewTBFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cids",cids);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // Must be inflated first, since initView searches parentView for the RecyclerView.
        parentView =  inflater.inflate(R.layout.new_layout_recyclervew,container,false);
        viewCreated = true;
        initView();
        return parentView;
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter before the view is destroyed.
        if (homePresenter != null) {
            homePresenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    protected void lazyLoad() {

    }

    private void initView(){
        homePresenter = new HomePresenter(this);
        cids = getArguments().getString("cids");
        recyclerView =  parentView.findViewById(R.id.recy);
        GridLayoutManager manager = new GridLayoutManager(getContext(),2);
        recyclerView.setLayoutManager(manager);
        adapter = new HomeOtherAdapter2(null);
        recyclerView.setAdapter(adapter);
        // Page and cids sit third and sixth in the argument list, and the empty strings are sent
        // as they are.
        homePresenter.TaobGoodsList(usersinfo.getUser_id(),
                usersinfo.getToken(),page+"","","",cids,"");
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before asking so setData appends; a failure undoes it, for example
                // page 2 failing brings it back to 1, and the next scroll asks for 2 again.
                page++;
                homePresenter.TaobGoodsList(usersinfo.getUser_id(),
                        usersinfo.getToken(),page+"","","",cids,"");
            }
        },recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), NewCommdityDetialActivity.class);
                // The fragment's adapter field is named explicitly because the listener's
                // parameter shadows it.
                intent.putExtra("id",NewTBFragment.this.adapter.getData().get(position).getGoodsId());
                intent.putExtra("type","淘宝");
                getActivity().startActivity(intent);
            }
        });

        // Closed by requestSuccess or requestError, whichever is called.
        showLoadDialog();
    }

    /**
     * Page 1 replaces the list and later pages append. A batch under 10 items is treated as the
     * last page. A null or empty batch leaves the data as it was and, after page 1, ends load-more.
     */
    private void setData(List<TaobGoodsList> list){

        if(list!=null&&list.size()>0){
            if(page==1){
                adapter.setNewData(list);
                if(list.size()<10){
                    // gone=false keeps the no-more footer in view instead of hiding it.
                    adapter.loadMoreEnd(false);
                }else {
                    adapter.loadMoreComplete();
                    adapter.setEnableLoadMore(true);
                }
            }else {

                adapter.addData(list);
                if(list.size()<10){
                    adapter.loadMoreEnd(false);
                }else {
                    adapter.loadMoreComplete();
                    adapter.setEnableLoadMore(true);
                }
            }
        }else if(page>1){
            // On page 1 an empty batch does nothing, so load-more stays in its initial state.
            adapter.loadMoreEnd(false);
        }

    }
    @Override
    public void requestError(int requestCode) {
        dismisLoadDialog();
        // Only a failed next page is rolled back; a failed page 1 leaves the grid empty.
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
            if(jsonObject.getInt("code")==200){

                if (requestCode == ApiConfig.TAOBAOGOODSLIST){
                    // Parses data into TaobGoodsList items; lists keeps only this batch.
                    lists = JSON.parseArray(jsonObject.getString("data"),TaobGoodsList.class);
                    setData(lists);
                }
            }else {
                ToastUtil.show(getActivity(),jsonObject.getString("msg"));
                if(requestCode == ApiConfig.TAOBAOGOODSLIST && page>1){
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
     * No-op, because progress is shown through the load dialog instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
