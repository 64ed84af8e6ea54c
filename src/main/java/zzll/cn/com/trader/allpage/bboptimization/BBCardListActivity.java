/*
 * Shows the user's shopping cart as shop groups of goods lines, where the user can select lines,
 * delete them or send them to an order-confirm screen. initView asks the presenter for the cart
 * and requestSuccess fills the adapter; a successful delete triggers a fresh load. Selection lives
 * on each goods item as a userSeleID of "1" or "0". The select-all checkbox, the select-all label
 * and the loader change it and then post "checkSele", and onMessageEvent rebuilds the footer total
 * from that state. The activity registers with EventBus in onCreate before initView and
 * unregisters in onDestroy.
 */
package zzll.cn.com.trader.allpage.bboptimization;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.bboptimization.adapter.BBCardAdapter;
import zzll.cn.com.trader.allpage.bboptimization.presenter.BBOptimizationContract;
import zzll.cn.com.trader.allpage.bboptimization.presenter.BBOptimizationPresenter;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.entitys.BBBuyBean;
import zzll.cn.com.trader.entitys.BBCardBean;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.utils.DialogUtils;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.utils.Util;

public class BBCardListActivity extends BaseActivity implements BBOptimizationContract.View, View.OnClickListener {
    BBOptimizationPresenter presenter;
    RecyclerView recyclerView;
    LinearLayout linBuy, linEmty;

    BBCardAdapter adapter;

    CheckBox checkBox;
    TextView tvManger, tvBuy, tvDel, tvAll, tvAllSele;
    /**
     * false means buy mode, with the buy bar shown and delete hidden; true means manage mode, with
     * delete shown. onClick flips it on each tap of the manager label.
     */
    private boolean isFlag = false;
    /**
     * Cart last parsed from the server; after setNewData the adapter shows these same group
     * objects.
     */
    List<BBCardBean> list;
    /**
     * Rebuilt on every buy tap, holding one BBBuyBean for each shop that has at least one selected
     * line.
     */
    List<BBBuyBean> buyList;
    /**
     * true only while the "checkBoxAll" event unticks the checkbox, so the checkbox listener skips
     * its bulk update.
     */
    private boolean isCheck = false;
    TextView tvTitle, tvSub, tvBuyPrice;
    private NestedScrollView src;
    ImageView ivEmty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bb_card);
        // Registered before initView so the "checkSele" events posted during setup and after the
        // first load reach onMessageEvent.
        EventBus.getDefault().register(this);
        initView();
        setTitle(findViewById(R.id.toolbar_title), "购物车", findViewById(R.id.toolbar_back));


    }

    private void initView() {
        presenter = new BBOptimizationPresenter(this);
        recyclerView = findViewById(R.id.recy);
        checkBox = findViewById(R.id.check_all);
        tvManger = findViewById(R.id.tv_manager);
        tvBuy = findViewById(R.id.tv_buy);
        tvDel = findViewById(R.id.tv_del);
        linBuy = findViewById(R.id.lin_buy);
        tvAll = findViewById(R.id.tv_all);
        tvAllSele = findViewById(R.id.tv_allsele);
        tvBuyPrice = findViewById(R.id.tv_buyprice);
        src = findViewById(R.id.src);

        linEmty = findViewById(R.id.lin_emty);
        tvTitle = findViewById(R.id.empty_title);
        tvSub = findViewById(R.id.empty_subtitle);
        ivEmty = findViewById(R.id.empty_img);
        //解决闪烁问题
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager manager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The adapter starts with no data and is filled once the cart request succeeds; it also
        // gets the presenter.
        adapter = new BBCardAdapter(null, presenter);
        recyclerView.setAdapter(adapter);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // When isCheck is false, a user change of the box marks every goods line in every
                // shop with the new state: "1" if ticked, "0" if not.
                if (!isCheck) {
                    if (b) {
                        if (adapter.getData() != null && adapter.getData().size() > 0) {
                            for (int i = 0; i < adapter.getData().size(); i++) {
                                for (int j = 0; j < adapter.getData().get(i).getGoods().size(); j++) {
                                    adapter.getData().get(i).getGoods().get(j).setUserSeleID("1");
                                }
                            }
                        }
                    } else {
                        if (adapter.getData() != null && adapter.getData().size() > 0) {
                            for (int i = 0; i < adapter.getData().size(); i++) {
                                for (int j = 0; j < adapter.getData().get(i).getGoods().size(); j++) {
                                    adapter.getData().get(i).getGoods().get(j).setUserSeleID("0");
                                }
                            }
                        }
                    }
                    // Redraws all rows and then asks onMessageEvent to recompute the footer total
                    // for the new selection.
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post("checkSele");
                }
            }
        });

        tvBuy.setOnClickListener(this);
        tvManger.setOnClickListener(this);
        tvDel.setOnClickListener(this);
        tvAllSele.setOnClickListener(this);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a group's tv_freen view opens BBAddOrderListActivity for that shop;
                // position indexes shop groups, not goods lines.
                if (view.getId() == R.id.tv_freen) {
                    Intent intent = new Intent(activity, BBAddOrderListActivity.class);
                    intent.putExtra("zy_shop_id", BBCardListActivity.this.adapter.getData().get(position).getZy_shop_id());
                    intent.putExtra("zy_type", BBCardListActivity.this.adapter.getData().get(position).getZy_type());
                    startActivity(intent);
                }
            }
        });
        // The load dialog opened here is closed by requestSuccess or requestError, whichever
        // answers the cart request.
        checkBox.setChecked(false);
        showLoadDialog();
        presenter.shopping_cart(usersinfo.getUser_id());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void requestError(int requestCode) {
        // Errors only close the dialog; whatever the list showed before stays on screen.
        dismisLoadDialog();
    }

    @Override
    public void requestSuccess(ResponseBody result, int requestCode) {
        dismisLoadDialog();
        try {
            // The body is read once here. A read failure lands in the IOException catch, and bad
            // JSON lands in the JSONException catch, so no view changes in either case.
            JSONObject object = new JSONObject(result.string());
            // status 1 means success; any other status shows the server's msg as a toast.
            if (object.getInt("status") == 1) {
                if (requestCode == ApiConfig.SHOPPING_CART) {
                    Log.e("SHOPPING_CART", "requestSuccess: " + object.toString());
                    // data is parsed as an array of shop groups, each with its own goods list.
                    list = JSON.parseArray(object.getString("data"), BBCardBean.class);
                    if (list != null && list.size() > 0) {
                        tvAll.setVisibility(View.VISIBLE);
                        int goodsCount = 0;
                        for (int j = 0; j < list.size(); j++) {
                            for (int k = 0; k < list.get(j).getGoods().size(); k++) {
                                goodsCount++;
                                // Every load resets each goods line to unselected, and goodsCount counts
                                // lines across all shops. For example, shops with 2 and 3 goods
                                // give "共5件商品".
                                list.get(j).getGoods().get(k).setUserSeleID("0");
                            }
                        }
                        adapter.setNewData(list);
                        tvAll.setText("共" + goodsCount + "件商品");
                        linEmty.setVisibility(View.GONE);
                        src.setVisibility(View.VISIBLE);
                    } else {
                        // An empty or missing list hides the scroll area and item count, clears
                        // the adapter and shows the empty-cart placeholder.
                        src.setVisibility(View.GONE);
                        tvAll.setVisibility(View.GONE);
                        adapter.setNewData(null);
                        linEmty.setVisibility(View.VISIBLE);
                        Util.setEmtyText(ivEmty, R.mipmap.ic_empty_order, tvTitle, "购物车暂无商品", tvSub, "快去添加你需要的物品，不要和我客气～");
                    }
                    // Posted on both branches, so the footer resets: with every line at "0", or no
                    // data, onMessageEvent shows "¥0.00".
                    EventBus.getDefault().post("checkSele");
                } else if (requestCode == ApiConfig.DEL_SHOPPING_CART) {
                    // After a delete the cart is fetched again rather than edited locally, and
                    // that reload also clears all selections.
                    presenter.shopping_cart(usersinfo.getUser_id());
                } else if (requestCode == ApiConfig.EDIT_SHOPPING_CART) {

                }
            } else {
                ToastUtil.show(activity, object.getString("msg"));
                // A failed cart load shows the same empty placeholder as an empty cart.
                if (requestCode == ApiConfig.SHOPPING_CART) {
                    tvAll.setVisibility(View.GONE);
                    adapter.setNewData(null);
                    src.setVisibility(View.GONE);
                    linEmty.setVisibility(View.VISIBLE);
                    Util.setEmtyText(ivEmty, R.mipmap.ic_empty_order, tvTitle, "购物车暂无商品", tvSub, "快去添加你需要的物品，不要和我客气～");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_manager:
                if (!isFlag) {
                    tvManger.setText("完成");
                    linBuy.setVisibility(View.GONE);
                    tvDel.setVisibility(View.VISIBLE);
                } else {
                    tvManger.setText("管理");
                    tvDel.setVisibility(View.GONE);
                    linBuy.setVisibility(View.VISIBLE);
                    // The total is recomputed only when leaving manage mode, because the buy bar
                    // with the price becomes visible again.
                    EventBus.getDefault().post("checkSele");
                }
                isFlag = !isFlag;
                break;
            case R.id.tv_del:
                // Builds a comma-joined list of selected cart line ids with a trailing comma,
                // while n counts the selected lines. For example, selected ids 7 and 9 give
                // "7,9,", which is sent as "7,9" once the last character is cut off.
                String ids = "";
                int n = 0;
                for (int j = 0; j < adapter.getData().size(); j++) {
                    for (int k = 0; k < adapter.getData().get(j).getGoods().size(); k++) {
                        if (!TextUtils.isEmpty(adapter.getData().get(j).getGoods().get(k).getUserSeleID()) && adapter.getData().get(j).getGoods().get(k).getUserSeleID().equals("1")) {
                            ids += adapter.getData().get(j).getGoods().get(k).getId() + ",";
                            n++;
                        }
                    }
                }

                // An empty string means no line is selected, so no dialog opens.
                if (TextUtils.isEmpty(ids)) {
                    ToastUtil.show(activity, "请选择要删除的商品");
                    return;
                }
                Log.e("删除购物车", "onClick: " + ids.substring(0, ids.length() - 1));
                // Copied into final locals so the anonymous dialog listener can read them.
                String finalId = ids;
                int finalN = n;
                DialogUtils.showDialog(activity, "操作提示", "我再想想", "确认删除", "是否要删除这" + finalN + "种商品", new DialogUtils.DialogUtilsListener() {
                    @Override
                    public void onComplete() {
                        showLoadDialog();
                        // The delete request is sent only on confirm; its answer returns to
                        // requestSuccess as DEL_SHOPPING_CART.
                        presenter.del_shopping_cart(usersinfo.getUser_id(), finalId.substring(0, finalId.length() - 1));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.tv_allsele:
                if (checkBox.isChecked()) {
                    if (adapter.getData() != null && adapter.getData().size() > 0) {
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            for (int j = 0; j < adapter.getData().get(i).getGoods().size(); j++) {
                                adapter.getData().get(i).getGoods().get(j).setUserSeleID("1");
                            }
                        }
                    }
                } else {
                    if (adapter.getData() != null && adapter.getData().size() > 0) {
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            for (int j = 0; j < adapter.getData().get(i).getGoods().size(); j++) {
                                adapter.getData().get(i).getGoods().get(j).setUserSeleID("0");
                            }
                        }
                    }
                }
                checkBox.setChecked(!checkBox.isChecked());
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post("checkSele");
                break;
            case R.id.tv_buy:
                // For each shop, collects the selected lines as (cart id, goods id, quantity). The
                // shop id is set only when a line is selected, and shops with no selected line are
                // left out of buyList.
                buyList = new ArrayList<>();
                for (int i = 0; i < adapter.getData().size(); i++) {
                    BBBuyBean bbBuyBean = new BBBuyBean();
                    List<BBBuyBean.BuyListBean> listBeans = new ArrayList<>();
                    for (int j = 0; j < adapter.getData().get(i).getGoods().size(); j++) {
                        if (!TextUtils.isEmpty(adapter.getData().get(i).getGoods().get(j).getUserSeleID()) && adapter.getData().get(i).getGoods().get(j).getUserSeleID().equals("1")) {
                            bbBuyBean.setShopId(adapter.getData().get(i).getZy_shop_id());
                            BBBuyBean.BuyListBean bean = new BBBuyBean.BuyListBean(adapter.getData().get(i).getGoods().get(j).getId(), adapter.getData().get(i).getGoods().get(j).getGoods_id(), adapter.getData().get(i).getGoods().get(j).getGoods_num());
                            listBeans.add(bean);
                        }
                    }
                    if (listBeans.size() > 0) {
                        bbBuyBean.setBuyBeanList(listBeans);
                        buyList.add(bbBuyBean);
                    }
                }
                // No selected line anywhere stops here with a toast.
                if (buyList == null || buyList.size() == 0) {
                    ToastUtil.show(activity, "请选择您要购买的商品");
                    return;
                }
                // Gathers the zy_type of every selected line to check whether they can be settled
                // together.
                List<String> bbfocusServices = new ArrayList<>();

                for (int i = 0; i < adapter.getData().size(); i++) {
                    for (int j = 0; j < adapter.getData().get(i).getGoods().size(); j++) {
                        if (!TextUtils.isEmpty(adapter.getData().get(i).getGoods().get(j).getUserSeleID()) && adapter.getData().get(i).getGoods().get(j).getUserSeleID().equals("1")) {
                            bbfocusServices.add(adapter.getData().get(i).getGoods().get(j).getZy_type());
                        }
                    }
                }
                // When the selected lines include both type "1" and type "2", the code shows a
                // one-button notice and returns without opening the confirm screen.
                if (bbfocusServices.size() > 0 && bbfocusServices.contains("1") && bbfocusServices.contains("2")) {
                    DialogUtils.showDialog(activity, "操作提示", "", "我知道了", "\u65b0\u4eba\u58d5\u793c\u5546\u54c1\u4e0e\u666e\u901a\u5546\u54c1\u4e0d\u80fd\u4e00\u8d77\u7ed3\u7b97", new DialogUtils.DialogUtilsListener() {
                        @Override
                        public void onComplete() {}

                        @Override
                        public void onCancel() {}
                    });
                    return;
                }

                // At this point buyList is already known to be non-empty, so only the first branch
                // runs.
                if (buyList != null && buyList.size() > 0) {
                    Log.e("立即结算", "onClick: " + adapter.getData().size() + buyList.size() + "   " + JSON.toJSONString(buyList));
                    Intent intent = new Intent(activity, BBConfirListOrderActivity.class);
                    // buyList was created as an ArrayList, so the cast holds; the confirm screen
                    // receives it under the key "info".
                    intent.putParcelableArrayListExtra("info", (ArrayList<? extends Parcelable>) buyList);
                    startActivity(intent);
                } else {
                    ToastUtil.show(activity, "请选择您要购买的商品");
                }
                break;
        }
    }

    /**
     * Runs on the main thread because it updates the checkbox and the price view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // Unticks the select-all box without clearing selections: isCheck is set to true around
        // setChecked, so the checkbox listener does nothing.
        if (event.equals("checkBoxAll")) {
            isCheck = true;
            checkBox.setChecked(false);
            isCheck = false;
        } else if (event.equals("checkSele")) {
            if (adapter.getData() != null && adapter.getData().size() > 0) {
                int buyIntegral = 0;
                float buyPrice = 0.00f;
                for (int i = 0; i < adapter.getData().size(); i++) {
                    for (int j = 0; j < adapter.getData().get(i).getGoods().size(); j++) {
                        if (!TextUtils.isEmpty(adapter.getData().get(i).getGoods().get(j).getUserSeleID()) && adapter.getData().get(i).getGoods().get(j).getUserSeleID().equals("1")) {
                            if (!TextUtils.isEmpty(adapter.getData().get(i).getGoods().get(j).getIntegral())) {
                                // Each line adds integral times quantity; for example, 50 points
                                // with goods_num 2 adds 100.
                                buyIntegral += Integer.valueOf(adapter.getData().get(i).getGoods().get(j).getIntegral()) * Integer.valueOf(adapter.getData().get(i).getGoods().get(j).getGoods_num());
                            }
                            if (!TextUtils.isEmpty(adapter.getData().get(i).getGoods().get(j).getGoods_price())) {
                                // Each line adds price times quantity; for example, "12.5" with
                                // goods_num 3 adds 37.5.
                                buyPrice += Float.valueOf(adapter.getData().get(i).getGoods().get(j).getGoods_price()) * Integer.valueOf(adapter.getData().get(i).getGoods().get(j).getGoods_num());
                            }
                        }
                    }
                }
                Log.e("结算购物车选中商品金额", "onMessageEvent: ");
                // Picks the footer text. Points only gives "100积分", money only gives "¥" plus
                // Util.float2 of the sum, both give "100积分 + ¥…", and neither gives "¥0.00".
                if (buyIntegral == 0 || buyPrice == 0.00f) {
                    if (buyIntegral != 0) {
                        tvBuyPrice.setText(buyIntegral + "积分");
                    } else if (buyPrice != 0.00f) {
                        tvBuyPrice.setText("¥" + Util.float2(buyPrice));
                    } else {
                        tvBuyPrice.setText("¥0.00");
                    }
                } else {
                    tvBuyPrice.setText(buyIntegral + "积分 + ¥" + Util.float2(buyPrice));
                }
            } else {
                // No cart data means nothing can be selected, so the footer shows zero.
                tvBuyPrice.setText("¥0.00");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events reaching this activity after it is gone, and detachView
        // releases the presenter's link to this view.
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.detachView();
        }
    }

}
