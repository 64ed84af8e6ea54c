/*
 * Shows one round's goods in a vertical list, requested once through HomePresenter.DongdongSnatch
 * with the round time from the arguments. There is no paging. requestSuccess parses the reply into
 * a NewDongdongsnatch, stores its status in the fragment and the adapter, and replaces the
 * adapter's data with the goods list. The item click and the click on the lin_qg child both read
 * that shared status. A status of "2" shows a toast; any other value opens
 * NewCommdityDetialActivity with the goods id and a fixed type label.
 */
package zzll.cn.com.trader.allpage.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity;
import zzll.cn.com.trader.allpage.home.adapter.QGAdapter;
import zzll.cn.com.trader.allpage.home.presenter.HomeContract;
import zzll.cn.com.trader.allpage.home.presenter.HomePresenter;
import zzll.cn.com.trader.base.BaseFragment;
import zzll.cn.com.trader.entitys.NewDongdongsnatch;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.utils.ToastUtil;

public class NewQGFragment extends BaseFragment implements HomeContract.View {
    RecyclerView recyclerView;
    private View parentView = null;
    private boolean viewCreated = false;
    QGAdapter adapter;
    HomePresenter homePresenter;
    private List<NewDongdongsnatch.GoodsList> list;
    private String roundTime;
    /**
     * Set only from a successful reply, so it is null until the first response arrives.
     */
    private String status;

    /**
     * Puts roundTime in the arguments bundle that initView reads back.
     */
    public static NewQGFragment newInstance(String roundTime) {
        NewQGFragment fragment = new NewQGFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roundTime", roundTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // parentView is assigned before initView looks up the RecyclerView in it.
        parentView = inflater.inflate(R.layout.new_layout_recyclervew, container, false);
        viewCreated = true;
        initView();
        return parentView;
    }

    @Override
    public void onDestroyView() {
        // Detaches this fragment from the presenter before the view goes away.
        if (homePresenter != null) {
            homePresenter.detachView();
        }
        super.onDestroyView();
    }

    /**
     * Empty, because the only request is sent from initView.
     */
    @Override
    protected void lazyLoad() {

    }

    private void initView() {
        homePresenter = new HomePresenter(this);
        roundTime = getArguments().getString("roundTime");
        recyclerView = parentView.findViewById(R.id.recy);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // Begins empty; requestSuccess fills it in one go with setNewData.
        adapter = new QGAdapter(null);

        recyclerView.setAdapter(adapter);

        homePresenter.DongdongSnatch(usersinfo.getUser_id(),
                usersinfo.getToken(), roundTime);
        // The dialog is dismissed by whichever callback answers, and an error leaves the list as
        // it was.
        showLoadDialog();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.lin_qg:
                        // With status "2" no detail page opens; any other value, such as "1",
                        // opens the goods id at this position.
                        if (status.equals("2")) {
                            ToastUtil.show(getActivity(), "此商品未开抢");
                        } else {
                            Intent intent = new Intent(getActivity(), NewCommdityDetialActivity.class);
                            intent.putExtra("id", NewQGFragment.this.adapter.getData().get(position).getGoodsId());
                            intent.putExtra("type", "淘宝");
                            getActivity().startActivity(intent);
                        }
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same rule as the lin_qg child click, so a tap on the row and a tap on that child
                // behave alike.
                if (status.equals("2")) {
                    ToastUtil.show(getActivity(), "此商品未开抢");
                } else {
                    Intent intent = new Intent(getActivity(), NewCommdityDetialActivity.class);
                    intent.putExtra("id", NewQGFragment.this.adapter.getData().get(position).getGoodsId());
                    intent.putExtra("type", "淘宝");
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    @Override
    public void requestError(int requestCode) {
        dismisLoadDialog();
    }

    @Override
    public void requestSuccess(ResponseBody body, int requestCode) {
        dismisLoadDialog();
        try {
            JSONObject jsonObject = new JSONObject(body.string());
            if (jsonObject.getInt("code") == 200) {

                if (requestCode == ApiConfig.DONGDONGSNATCH) {
                    NewDongdongsnatch bean = JSON.parseObject(jsonObject.getString("data"), NewDongdongsnatch.class);
                    // One status covers the whole reply; it is stored here for the click listeners
                    // and is also given to the adapter.
                    status = bean.getStatus();
                    adapter.setStatus(status);
                    list = bean.getGoodsList();
                    Log.e("requestSuccess", "requestSuccess: " + list.size() + "  " + list.toString());
                    // Replaces any earlier rows; nothing is appended because there is no paging.
                    adapter.setNewData(list);
                }
            } else {
                // On a non-200 code only the server's msg is shown, and status keeps its previous
                // value.
                ToastUtil.show(getActivity(), jsonObject.getString("msg"));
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
