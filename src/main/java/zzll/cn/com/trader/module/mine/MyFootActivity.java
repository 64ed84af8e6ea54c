/*
 * Shows the user's browsing history as a paged, swipe-to-refresh list of groups, each holding
 * items that carry a check flag and a goods id. getData loads one page, and setListData either
 * replaces the list on refresh or appends on load-more. Tapping the right toolbar text enters
 * manage mode: check boxes appear and a bottom popup offers select-all and delete. delete gathers
 * the checked ids, posts them, and then reloads page 1. pagenum, isManange, goods_id and popupshow
 * are shared between these steps and the popup's dismiss listener restores the normal state.
 */
package zzll.cn.com.trader.module.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.HttpResult;
import zzll.cn.com.trader.entitys.Myfoot01Info;
import zzll.cn.com.trader.entitys.Myfoot02Info;
import zzll.cn.com.trader.module.adapter.ItemMyfoot01Adapter;
import zzll.cn.com.trader.network.JsonCallback;
import zzll.cn.com.trader.ownView.CustomizeView;
import zzll.cn.com.trader.utils.StatusBarUtil;
import zzll.cn.com.trader.utils.ToastUtil;

public class MyFootActivity extends BaseActivity {
    private RecyclerView recyclerView;
    /**
     * The adapter's data is a list of groups, and each group's getList holds the checkable items.
     */
    ItemMyfoot01Adapter adapter;
    SwipeRefreshLayout myfoot_refresh;
    TextView toolbar_right_tv;
    private QuickPopupBuilder popupconfig;
    private QuickPopup popupshow;
    /**
     * The page last requested. Load-more pre-increments it, a failed load-more decrements it so a
     * retry asks for the same page, and a refresh or a finished delete resets it to 1.
     */
    int pagenum = 1;
    /**
     * True while the manage popup is open. The toolbar click uses it to choose between opening and
     * closing the popup.
     */
    boolean isManange = false;
    /**
     * Comma-prefixed list of ids built by delete. For example, checked ids 5 and 9 give ",5,9",
     * and substring(1) sends "5,9".
     */
    String goods_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_myfoot);
        setTitleBar();
        myfoot_refresh = findViewById(R.id.myfoot_refresh);
        myfoot_refresh.setColorSchemeColors(Color.BLUE);
        myfoot_refresh.setOnRefreshListener(() -> {
            Log.d(TAG, "myfoot_refresh");
            // Refreshing closes any open manage popup first, and its dismiss listener clears the
            // check state before the list is replaced.
            if (popupshow != null) {
                popupshow.dismiss();
            }
            pagenum = 1;
            getData(true, pagenum);
        });
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        List<Myfoot01Info> list = new ArrayList<>();
        adapter = new ItemMyfoot01Adapter(R.layout.item_myfoot01, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The pre-increment means the request asks for the next page. If pagenum is 1,
                // this asks for page 2 and pagenum stays 2 unless the request fails.
                getData(false, ++pagenum);
            }
        }, recyclerView);
        // The dialog is only shown for this first load and is hidden in getData's onFinish.
        showLoadDialog();
        getData(true, pagenum);
        setTitle(findViewById(R.id.toolbar_title), "我的足迹", findViewById(R.id.toolbar_left));
    }

    private void setTitleBar() {
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        LinearLayout set_layout = findViewById(R.id.set_layout);
        ImageView toolbar_left = findViewById(R.id.toolbar_left);
        ImageView toolbar_right = findViewById(R.id.toolbar_right);
        toolbar_right_tv = findViewById(R.id.toolbar_right_tv);
        toolbar_title.setTextColor(getContext().getResources().getColor(R.color.black_333));
        toolbar_left.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        toolbar_left.setOnClickListener(v -> finish());
        toolbar_right.setVisibility(View.GONE);
        toolbar_right_tv.setText("管理");
        toolbar_right_tv.setPadding(0, 0, SizeUtils.dp2px(15), 0);
        set_layout.setBackgroundResource(R.color.white);
        /*
         *right 点击
         */
        toolbar_right_tv.setOnClickListener((View v) -> {
            // Manage mode needs the adapter, since it toggles check boxes on the adapter's items.
            if (adapter == null) {
                return;
            }
            if (!isManange) {
                toolbar_right_tv.setText("取消");

                showCheckBt(true);
                // A new popup is built each time manage mode is entered. Select-all keeps the
                // popup open, while delete uses the true flag so the popup closes on click.
                popupconfig = QuickPopupBuilder.with(getContext())
                        .contentView(R.layout.dialog_selectwithdelete)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.BOTTOM)
                                .outSideTouchable(true)
                                .background(null)
                                .outSideDismiss(false)
                                .blurBackground(false)
                                .withClick(R.id.check_select, (view) -> {
                                    CheckBox checkBox = (CheckBox) view;
                                    // Checking select-all marks every loaded item. Refresh and
                                    // load-more are then disabled, because either would replace or
                                    // extend the list and leave the new rows unchecked.
                                    setDataIscheck(checkBox.isChecked());
                                    if (checkBox.isChecked()) {
                                        myfoot_refresh.setEnabled(false);
                                        adapter.setEnableLoadMore(false);
                                    } else {
                                        myfoot_refresh.setEnabled(true);
                                        adapter.setEnableLoadMore(true);
                                    }
                                }, false)
                                .withClick(R.id.tv_delete, (view) -> {
                                    delete();
                                }, true));
                popupshow = popupconfig.show();
                isManange = true;

                // Any dismissal, whether from the toolbar, a refresh, a delete or the library,
                // runs this listener. It clears the flag, restores the label, hides and unchecks
                // the boxes, and re-enables refresh and load-more.
                popupshow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        isManange = false;
                        toolbar_right_tv.setText("管理");
                        showCheckBt(false);
                        setDataIscheck(false);
                        myfoot_refresh.setEnabled(true);
                        adapter.setEnableLoadMore(true);
                    }
                });
            } else {
                // Dismissing the popup also triggers the dismiss listener above, which resets the
                // rest of the manage state.
                if (popupshow != null) {
                    popupshow.dismiss();
                    showCheckBt(false);

                }
                isManange = false;
            }
        });
    }

    final void showCheckBt(boolean ischeckshow) {
        if (adapter == null) {
            return;
        }
        adapter.setShowCheck(ischeckshow);
        adapter.notifyDataSetChanged();
    }

    final void setDataIscheck(boolean ischeck) {
        // Every item in every loaded group receives the same flag, and one notifyDataSetChanged
        // then redraws the list.
        for (Myfoot01Info group : adapter.getData()) {
            for (Myfoot02Info item : group.getList()) {
                item.setIscheck(ischeck);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void setStatusBar() {

        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null);
        super.setStatusBar();
    }

    final void getData(boolean isRefresh, int page) {
        // Posts the myTracks api with the stored token, user id and the requested page number.
        PostRequest<HttpResult<List<Myfoot01Info>>> request = OkGo.<HttpResult<List<Myfoot01Info>>>post("https://www.shop.example/index.php/app/index/run")
                .params("api", "user/myTracks")
                .params("token", Allocation.getAllocation(getContext()).getUser().getToken())
                .params("user_id", Allocation.getAllocation(getContext()).getUser().getUser_id())
                .params("page", page);
        request.execute(new JsonCallback<HttpResult<List<Myfoot01Info>>>() {
            @Override
            public void onSuccess(Response<HttpResult<List<Myfoot01Info>>> response) {
                if (response.body().getCode() == 1) {
                    setListData(isRefresh, response.body().getData());
                } else {
                    ToastUtil.show(getContext(), response.body().getMsg());
                    // A refresh leaves pagenum alone on failure. A failed load-more rolls pagenum
                    // back and tells the adapter so it can offer a retry.
                    if (!isRefresh) {
                        pagenum--;
                        adapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onError(Response<HttpResult<List<Myfoot01Info>>> response) {
                super.onError(response);
                if (!isRefresh) {
                    pagenum--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success or error, so it always stops the swipe spinner,
                // hides the dialog and reapplies the status bar.
                myfoot_refresh.setRefreshing(false);
                dismisLoadDialog();
                MyFootActivity.this.setStatusBar();
            }
        });
    }

    public void delete() {

        if (adapter == null) {
            return;
        }
        // Only items in groups currently loaded in the adapter can be collected, and each checked
        // item adds one leading comma and its id.
        for (Myfoot01Info group : adapter.getData()) {
            for (Myfoot02Info item : group.getList()) {
                if (item.getIscheck()) {
                    goods_id += "," + item.getGoods_id();
                }
            }
        }
        // With nothing checked, goods_id stays empty, no request is sent, and manage mode remains
        // open.
        if (StringUtils.isEmpty(goods_id)) {
            ToastUtil.show(getContext(), "您还没选择商品");
            return;
        }
        showLoadDialog();
        // substring(1) drops the leading comma, so the server receives ids separated by commas
        // only.
        PostRequest<HttpResult<String>> request = OkGo.<HttpResult<String>>post("https://www.shop.example/index.php/app/index/run")
                .params("api", "user/delMyTracks")
                .params("token", Allocation.getAllocation(getContext()).getUser().getToken())
                .params("user_id", Allocation.getAllocation(getContext()).getUser().getUser_id())
                .params("goods_id", goods_id.substring(1));
        request.execute(new JsonCallback<HttpResult<String>>() {
            @Override
            public void onSuccess(Response<HttpResult<String>> response) {
                if (response.body().getCode() == 1) {
                    ToastUtil.show(getContext(), response.body().getMsg());
                    // On success the popup is dismissed here, which triggers the reset in its
                    // dismiss listener.
                    popupshow.dismiss();
                } else {
                    ToastUtil.show(getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<HttpResult<String>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                showCheckBt(false);
                // onFinish runs after either outcome. It shows the refresh spinner and reloads
                // page 1, and getData's own onFinish turns the spinner off again.
                myfoot_refresh.setRefreshing(true);
                myfoot_refresh.setEnabled(true);
                adapter.setEnableLoadMore(true);
                toolbar_right_tv.setText("管理");
                pagenum = 1;
                getData(true, pagenum);
            }

            @Override
            public void onStart(Request<HttpResult<String>, ? extends Request> request) {
                super.onStart(request);
                // goods_id is cleared once the request has started, after its params were built.
                // The next delete then starts from an empty list, whatever the outcome of this
                // one.
                goods_id = "";
            }
        });
    }

    final void setListData(Boolean isRefresh, List<Myfoot01Info> data) {

        // The empty view is attached while the adapter holds no rows, before the new page is set,
        // so an empty first page shows the no-history message.
        if (adapter.getData().size() == 0) {
            adapter.setEmptyView(CustomizeView.EmptyView(getContext(), R.mipmap.ic_empty_shop, "没有更多足迹", "可下拉刷新获取最新数据"));
        }

        if (isRefresh) {
            // A refresh replaces every row and hides the check boxes, since the new rows start
            // unchecked.
            adapter.setNewData(data);
            showCheckBt(false);
        } else {
            // Pages 2 to 5 are appended and loading is marked complete. When pagenum reaches 6,
            // the adapter's load-more is ended instead, so a refresh cycle shows at most five
            // pages.
            if (pagenum < 6) {
                adapter.setEnableLoadMore(true);
                adapter.addData(data);
                adapter.loadMoreComplete();
            } else if (pagenum >= 6) {
                // isRefresh is always false in this branch, so loadMoreEnd is called with false.
                adapter.loadMoreEnd(isRefresh);
            }
        }
    }
}
