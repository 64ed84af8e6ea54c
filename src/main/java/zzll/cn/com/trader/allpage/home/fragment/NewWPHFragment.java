/*
 * Shows a two-column grid of goods for one category name, loaded page by page through
 * HomePresenter.VphQuery. initView builds the grid and registers two listeners: a tap opens the
 * detail screen, and load more requests the next page. It then asks for page 1. Replies arrive in
 * requestSuccess or requestError. requestSuccess maps the "data" object to WPHBean and passes its
 * goods list to setData, which replaces or appends rows. The page field is shared by all of these:
 * load more raises it before each request, and a failed later page lowers it again.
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
import zzll.cn.com.trader.allpage.home.adapter.WPHAdapter;
import zzll.cn.com.trader.allpage.home.presenter.HomeContract;
import zzll.cn.com.trader.allpage.home.presenter.HomePresenter;
import zzll.cn.com.trader.base.BaseFragment;
import zzll.cn.com.trader.entitys.WPHBean;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.utils.ToastUtil;

public class NewWPHFragment extends BaseFragment implements HomeContract.View {
    /**
     * Created in initView before the first query and before any listener can fire; onDestroyView
     * detaches it.
     */
    HomePresenter homePresenter;
    RecyclerView recyclerView;
    WPHAdapter adapter;
    private View parentView = null;
    private boolean viewCreated = false;
    private String name;
    /**
     * Page number of the request in flight, starting at 1; load more increments it before calling,
     * and failures on later pages decrement it, so setData can tell a first page from an appended
     * one.
     */
    private int page = 1;
    /**
     * Holds only the most recent page from the server, not the accumulated rows; the adapter keeps
     * the full list.
     */
    List<WPHBean.GoodsInfoList> lists;
    /**
     * initView reads the name back from these arguments, so the fragment has to be built through
     * this method for getArguments to be non-null there.
     */
    public static NewWPHFragment newInstance(String name) {
        NewWPHFragment fragment = new NewWPHFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        parentView = inflater.inflate(R.layout.new_layout_recyclervew, container, false);
        viewCreated = true;
        initView();
        return parentView;
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view that is destroyed without initView having created the
        // presenter.
        if (homePresenter != null) {
            homePresenter.detachView();
        }
        super.onDestroyView();
    }

    private void initView() {
        homePresenter=new HomePresenter(this);
        Bundle bundle = getArguments();
        name = bundle.getString("name");

        recyclerView = parentView.findViewById(R.id.recy);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(manager);
        // Starts with no data; setNewData fills it once page 1 arrives.
        adapter=new WPHAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(getActivity(), NewCommdityDetialActivity.class);
                // Uses the field rather than the listener's adapter parameter, which shadows it;
                // the tapped row's goodsId goes in the id extra and a fixed string in the type
                // extra.
                intent.putExtra("id", NewWPHFragment.this.adapter.getData().get(position).getGoodsId());
                intent.putExtra("type","唯品会");
                getActivity().startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advance before requesting: with page 2 shown, this asks for page 3, and a
                // failure moves page back to 2 so the retry asks for 3 again.
                page+=1;
                homePresenter.VphQuery(usersinfo.getUser_id(),usersinfo.getToken(),name,page+"");
            }
        },recyclerView);
        // First request, for page 1; the dialog shown next is dismissed by requestSuccess or
        // requestError, whichever answers.
        homePresenter.VphQuery(usersinfo.getUser_id(),usersinfo.getToken(),name,page+"");
        showLoadDialog();

    }


    /**
     * Ends load more when data is null or empty. Page 1 replaces the list and later pages append. A
     * page with fewer than 20 items is taken as the last one: 20 items on page 3 leaves load more
     * on for page 4, while 12 items ends it and hides the footer.
     */
    private void setData(List<WPHBean.GoodsInfoList> data) {
        if (data != null && data.size() > 0) {

            if(page==1){
                adapter.setNewData(data);
                if(data.size()<20){
                    adapter.loadMoreEnd(true);
                }else{
                    adapter.loadMoreComplete(); //继续执行
                    adapter.setEnableLoadMore(true);
                }
            }else{
                adapter.addData(data);
                if(data.size()<20){
                    adapter.loadMoreEnd(true);
                }else{
                    adapter.loadMoreComplete(); //继续执行
                    adapter.setEnableLoadMore(true);
                }
            }
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void requestError(int requestCode) {
        // A failure on page 1 leaves page at 1 and the grid as it was; only later pages roll back
        // and show the load-more failure footer.
        dismisLoadDialog();
        if (page > 1) {
            page -= 1;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void requestSuccess(ResponseBody result, int requestCode) {
        dismisLoadDialog();
        try {
            // string() consumes the response body, so it is read once, here.
            JSONObject jsonObject = new JSONObject(result.string());
            // The code is read as an int and compared as text, so a reply code of 200 takes the
            // success branch and any other value shows msg.
            String code = jsonObject.getInt("code") + "";
            if (code.equals("200")) {
                switch (requestCode) {
                    case ApiConfig.VPHQUERY:
                        // Only the data object is mapped to WPHBean; its goods list becomes the
                        // page handed to setData.
                        WPHBean wphBean = JSON.parseObject(jsonObject.getString("data"), WPHBean.class);
                        lists = wphBean.getGoodsInfoList();
                        setData(lists);

                        break;
                }
            } else {
                ToastUtil.show(getActivity(), jsonObject.getString("msg"));
                // Same rollback as requestError: for page 3 rejected by the server, page returns
                // to 2 and the footer offers a retry.
                if (requestCode == ApiConfig.VPHQUERY && page > 1) {
                    page -= 1;
                    adapter.loadMoreFail();
                }
            }
        } catch (JSONException e) {
            // Parse and read failures are only logged; the dialog was already dismissed at the
            // top.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
