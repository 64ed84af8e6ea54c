/*
 * Shows a two-pane category picker whose left list (recy1) and right list (recy2) are filled with
 * the same category list from a single get_goods_cate request. The two panes are linked both ways:
 * tapping a left entry smooth-scrolls the right pane to that entry, and a scroll-state change in
 * the right pane moves and highlights the matching left entry. The isFlag field keeps the two
 * paths apart, so a scroll started by a tap does not feed back into the left pane until that
 * scroll goes idle. Results reach the adapters through the HomeContract.View callbacks, with only
 * the GET_GOODS_CATE type handled.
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
import zzll.cn.com.trader.allpage.home.adapter.NewElectAdapter1;
import zzll.cn.com.trader.allpage.home.adapter.NewElectAdapter2;
import zzll.cn.com.trader.allpage.home.presenter.HomeContract;
import zzll.cn.com.trader.allpage.home.presenter.HomePresenter;
import zzll.cn.com.trader.base.BaseFragment;
import zzll.cn.com.trader.entitys.NewBrandCate;
import zzll.cn.com.trader.module.home.activity.SearchActivity2;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.ownView.recyclerview.TopSmoothScroller;
import zzll.cn.com.trader.utils.ToastUtil;

public class NewGoodsElectFragment extends BaseFragment implements HomeContract.View {

    private RecyclerView recy1;
    private RecyclerView recy2;
    /**
     * True while a tap-driven smooth scroll of recy2 runs; while it is set, the scroll listener
     * skips syncing recy1.
     */
    private boolean isFlag = false;
    private boolean isBottomFlag = false;
    /**
     * First-visible and last-completely-visible positions of recy2, refreshed on every
     * scroll-state change when syncing.
     */
    private int first = 0;
    private int last = 0;
    HomePresenter homePresenter;
    NewElectAdapter1 adapter1;
    NewElectAdapter2 adapter2;
    private List<NewBrandCate> goodsCateList;
    private View parentView=null;
    private boolean viewCreated=false;

    /**
     * Wires the search icon to open SearchActivity2 and hides the shop icon; it reads from
     * parentView, so it must run after inflation.
     */
    private void setTitleBar() {
        parentView.findViewById(R.id.iv_sear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity2.class));
            }
        });
        parentView.findViewById(R.id.iv_shop).setVisibility(View.INVISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
            // parentView has to be assigned before initView, because every view lookup in initView
            // and setTitleBar goes through it.
            parentView = inflater.inflate(R.layout.new_act_elect, container, false);
            viewCreated=true;
        initView();
        return parentView;
    }

    @Override
    public void onDestroyView() {
        // Guarded because homePresenter is only assigned inside initView.
        if (homePresenter != null) {
            homePresenter.detachView();
        }
        super.onDestroyView();
    }
    @Override
    protected void lazyLoad() {
    }


    private void initView() {
        homePresenter=new HomePresenter(this);
        recy1 = parentView.findViewById(R.id.recy1);
        recy2 = parentView.findViewById(R.id.recy2);
        setTitleBar();
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recy1.setLayoutManager(layoutManager1);
        recy2.setLayoutManager(layoutManager2);
       // Both adapters start with no data; requestSuccess fills them once the category list
       // arrives.
       adapter1 = new NewElectAdapter1(null);
       adapter2 = new NewElectAdapter2(null);
        recy1.setAdapter(adapter1);
        recy2.setAdapter(adapter2);

        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Highlights the tapped entry and sets isFlag before scrolling, so the scroll
                // events from this programmatic scroll are not mirrored back onto recy1.
                adapter1.setPosition(position);
                isFlag = true;
                TopSmoothScroller scroller = new TopSmoothScroller(getActivity());
                scroller.setTargetPosition(position);
                recy2.getLayoutManager().startSmoothScroll(scroller);
            }
        });



        recy2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.e("onScrollStateChanged===", "onScrollStateChanged: "+isFlag+isBottomFlag );
            // The isFlag test comes before the IDLE reset below, so the idle event that ends a
            // tap-driven scroll still skips syncing; the next manual scroll syncs again.
            if (!isFlag) {
                //用户手指滑动的时候recyclerView自己滑动的时候进行滑动联动
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    //获取右侧列表的第一个Position和最后一个Position
                    first = linearLayoutManager.findFirstVisibleItemPosition();
                    last = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    //right滑动的时候左侧联动效果实现
                    if (last == adapter1.getData().size() - 1) {
                        recy1.scrollToPosition(last);
                        adapter1.setPosition(last);
                    } else {
                        recy1.scrollToPosition(first);
                        adapter1.setPosition(first);
                    }
                }
            }
                // Clearing the flag only when scrolling stops keeps the whole tap-driven scroll,
                // including its settling phase, out of the sync.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isFlag = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        Log.e(TAG, "initView: goodElectdata " );
            // Loads the category list with empty arguments; the reply arrives in requestSuccess
            // with type GET_GOODS_CATE.
            homePresenter.get_goods_cate("", "", "");
    }



    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void requestError(int type) {

        // Only dismisses the loading dialog; the lists keep whatever data they had.
        dismisLoadDialog();
    }


    @Override
    public void requestSuccess(ResponseBody result, int type) {
        Log.e(TAG, "requestSuccess: goodElectdata " );
        try {
            JSONObject jsonObject = new JSONObject(result.string());
            Log.e(TAG, "requestSuccess: goodElectdata "+jsonObject );
            // Any code other than 200 shows the server's msg as a toast, whatever the request
            // type.
            if (jsonObject.getInt("code")==200){
                Log.e(TAG, "requestSuccess: goodElectdata "+1 );
                if (type== ApiConfig.GET_GOODS_CATE){
                    Log.e(TAG, "requestSuccess: goodElectdata "+2 );
                    // The same list object is handed to both adapters, so left and right positions
                    // line up one to one, which the scroll syncing relies on.
                    goodsCateList = JSON.parseArray(jsonObject.getString("data"), NewBrandCate.class);
                    Log.e(TAG, "requestSuccess: goodElectdata "+3 );
                    adapter1.setNewData(goodsCateList);
                    adapter2.setNewData(goodsCateList);
                    Log.e(TAG, "requestSuccess: goodElectdata "+4 );
                }
            }else {
                ToastUtil.show(getActivity(),  jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
