/*
 * Lists the user's coupon history in pages of ten, with the adapter variant chosen by a "type"
 * argument. newInstance stores the type in the arguments bundle. initView reads it back, picks the
 * adapter mode, wires load-more and requests page 1 through MinePresenter.couponHistory. Presenter
 * responses come back to requestSuccess or requestError, which either pass the parsed coupon list
 * to initAdapter or roll the page counter back.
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
import zzll.cn.com.trader.allpage.mineincome.adapter.NewCouponAdapter;
import zzll.cn.com.trader.base.BaseFragment;
import zzll.cn.com.trader.entitys.BBCommDetailBean;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.ownView.CustomizeView;

public class CouponHistFragment extends BaseFragment implements MineContract.View {
    private RecyclerView recyclerView;
    NewCouponAdapter couponAdapter;
    MinePresenter minePresenter;
    private int page=1;
    private View parentView=null; //定义父类View
    private String type="1";

    /**
     * Create instances here: initView reads "type" from the arguments and has no fallback if they
     * are missing.
     */
    public static CouponHistFragment newInstance(String type){
        CouponHistFragment couponHistFragment=new CouponHistFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        couponHistFragment.setArguments(bundle);
        return couponHistFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // 初始化一下控件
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
        minePresenter=new MinePresenter(this);
        type = getArguments().getString("type");
        recyclerView=parentView.findViewById(R.id.act_recycler);
       // Type "1" builds the adapter in mode "2"; every other type uses mode "3".
       if(type.equals("1")){
            couponAdapter=new NewCouponAdapter(null,"2");
        }else {
            couponAdapter=new NewCouponAdapter(null,"3");
        }
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The load-more listener is bound to the RecyclerView before the adapter is attached;
        // attachment happens in initAdapter once page 1 arrives.
        couponAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                minePresenter.couponHistory(usersinfo.getUser_id(),page+"",type);
            }
        },recyclerView);
        minePresenter.couponHistory(usersinfo.getUser_id(),page+"",type);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void requestError(int code) {
        // Only a failed coupon load-more is undone, e.g. a failed page 3 request sets page back to
        // 2 and marks the load-more as failed.
        if (code == ApiConfig.COUPONHISTORY && page > 1) {
            page--;
            couponAdapter.loadMoreFail();
        }
    }

    @Override
    public void requestSuccess(ResponseBody body, int code) {
        dismisLoadDialog();
        try {
            JSONObject object = new JSONObject(body.string());
            // A status other than 1 is dropped without a message, leaving the list as it was.
            if(object.getInt("status")==1){
                if(code== ApiConfig.COUPONHISTORY){
                    List<BBCommDetailBean.CouponList> couponLists = JSON.parseArray(object.getString("data"), BBCommDetailBean.CouponList.class);
                    initAdapter(couponLists);
                }
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            if (code == ApiConfig.COUPONHISTORY && page > 1) {
                page--;
                couponAdapter.loadMoreFail();
            }
        }
    }

    private void initAdapter(List<BBCommDetailBean.CouponList> data) {
        if (data != null && data.size() > 0) {
            if (page == 1) {
                //数据请求成功后重新设置适配器
                recyclerView.setAdapter(couponAdapter);
                couponAdapter.setNewData(data);

            } else {
                couponAdapter.addData(data);
            }
            // Ten items mark a full page, so more may follow; e.g. 7 items on page 2 are appended
            // and load-more is turned off.
            if (data.size() == 10) {
                couponAdapter.loadMoreComplete();
            } else {
                couponAdapter.setEnableLoadMore(false);
            }
        } else {
            // An empty later page only stops load-more; on page 1 the adapter is attached with the
            // empty-coupon view.
            couponAdapter.setEnableLoadMore(false);

            if (page == 1) {
                //数据请求成功后重新设置适配器
                recyclerView.setAdapter(couponAdapter);
                couponAdapter.setNewData(null);
                couponAdapter.setEmptyView(CustomizeView.EmptyView(getActivity(), R.mipmap.ic_empty_order, "暂无优惠券", ""));
            }
        }
    }

    @Override
    protected void lazyLoad() {

    }
}
