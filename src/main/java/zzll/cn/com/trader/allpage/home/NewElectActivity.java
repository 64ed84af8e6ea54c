/*
 * Shows goods categories in two vertical lists that both receive the same list from
 * get_goods_cate: recy1 works as a selectable index and recy2 as the matching content, so position
 * n is the same category in both. Tapping an index entry selects it and smooth-scrolls recy2 to
 * that position, with isFlag set so that this scroll does not re-select entries. When recy2 is
 * scrolled by hand, each scroll-state change moves the index selection to match. isFlag returns to
 * false whenever recy2 comes to rest.
 */
package zzll.cn.com.trader.allpage.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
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
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.entitys.NewBrandCate;
import zzll.cn.com.trader.module.home.activity.SearchActivity2;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.ownView.recyclerview.TopSmoothScroller;
import zzll.cn.com.trader.utils.ToastUtil;

public class NewElectActivity extends BaseActivity implements HomeContract.View {

    HomePresenter homePresenter;
    NewElectAdapter1 adapter1;
    NewElectAdapter2 adapter2;

    private RecyclerView recy1;
    /**
     * True while recy2 is scrolling because of a tap on recy1; it blocks the index sync until the
     * scroll goes idle.
     */
    private boolean isFlag = false;

    private boolean isBottomFlag = false;
    /**
     * Latest first visible and last fully visible positions of recy2, updated on each scroll-state
     * change that is not caused by a tap.
     */
    private int first = 0;
    private int last = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_act_elect);
        setTitleBar();
        initView();
    }

    private void setTitleBar() {
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_sear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, SearchActivity2.class));
            }
        });
    }

    private RecyclerView recy2;

    private void initView() {
        homePresenter = new HomePresenter(this);
        recy1 = findViewById(R.id.recy1);
        recy2 = findViewById(R.id.recy2);
        LinearLayoutManager manager1 = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        LinearLayoutManager manager2 = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);

        recy1.setLayoutManager(manager1);
        recy2.setLayoutManager(manager2);

        adapter1 = new NewElectAdapter1(null);
        adapter2 = new NewElectAdapter2(null);

        recy1.setAdapter(adapter1);
        recy2.setAdapter(adapter2);

        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                adapter1.setPosition(position);
                isFlag = true;//右侧列表的滚动由左侧点击触发
                // Targets the tapped position in recy2, which lands on the right category only
                // because both adapters hold the same list.
                TopSmoothScroller topSmoothScroller = new TopSmoothScroller(NewElectActivity.this);
                topSmoothScroller.setTargetPosition(position);
                recy2.getLayoutManager().startSmoothScroll(topSmoothScroller);

            }
        });
        recy2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                Log.e("onScrollStateChanged===", "onScrollStateChanged: " + isFlag + isBottomFlag);
                if (!isFlag) {//用户手动滑动右侧列表时同步左侧选中项
                    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        first = manager.findFirstVisibleItemPosition();
                        //获取最后一个完全可见item位置
                        last = manager.findLastCompletelyVisibleItemPosition();
                        int last2 = manager.findLastCompletelyVisibleItemPosition();
                        // Near the end, the last categories cannot reach the top, so once the
                        // final item is fully visible it is selected instead of the first visible
                        // one. With 12 categories and items 9 to 11 on screen, last is 11, which
                        // equals size minus 1, so the index selects 11 rather than 9.
                        if (last == adapter1.getData().size() - 1) {
                            recy1.scrollToPosition(last);
                            adapter1.setPosition(last);

                        } else {
                            recy1.scrollToPosition(first);
                            adapter1.setPosition(first);
                        }
                    }
                }
                // This check runs after the sync, so the idle event that ends a tap-driven scroll
                // clears the flag without re-selecting anything itself.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isFlag = false;//滚动停止后恢复同步
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        // All three arguments are empty strings; the reply fills both adapters in requestSuccess.
        homePresenter.get_goods_cate("", "", "");

    }

    private List<NewBrandCate> goodsCateList;

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void requestSuccess(ResponseBody result, int RequestCode) {
        try {
            JSONObject jsonObject = new JSONObject(result.string());
            int code = jsonObject.getInt("code");
            if (code == 200) {
                if (RequestCode == ApiConfig.GET_GOODS_CATE) {
                    // The parsed list is given to both adapters, which keeps their positions
                    // aligned for the tap and scroll sync.
                    goodsCateList = JSON.parseArray(jsonObject.getString("data"), NewBrandCate.class);
                    adapter1.setNewData(goodsCateList);
                    adapter2.setNewData(goodsCateList);
                }

            } else {
                // A non-200 code shows the server's message and leaves both lists as they were.
                ToastUtil.show(activity, jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            // Parse and read failures are only logged; nothing is shown to the user.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestError(int RequestCode) {
    }

    @Override
    protected void onDestroy() {
        if (homePresenter != null) {
            homePresenter.detachView();
        }
        super.onDestroy();
    }
}
