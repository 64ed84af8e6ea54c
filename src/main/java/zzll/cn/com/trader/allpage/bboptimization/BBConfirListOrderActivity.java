/*
 * Runs the order-confirmation and checkout screen for a list of cart items passed in the "info"
 * intent extra. initView sends two presenter requests, for goods/address/order totals and for
 * coupons/red packets, and requestSuccess routes every reply by its ApiConfig code. Submitting
 * starts a chain in which each reply triggers the next request: settlement_cart_goods creates the
 * order, splitOrder splits it, and payment charges it with the method held in payName. The chosen
 * coupons (coupon_id, coupon_price), red packet (red_id, red_price) and address_id are shared
 * fields that the dialogs write and the price label and submit path read. WeChat Pay results
 * arrive as EventBus strings, and Alipay results come back from WebActivity under request code 3.
 */
package zzll.cn.com.trader.allpage.bboptimization;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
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

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.bboptimization.adapter.BBBuyDialogCouponAdapter;
import zzll.cn.com.trader.allpage.bboptimization.adapter.BBConfirListOrderAdapter;
import zzll.cn.com.trader.allpage.bboptimization.presenter.BBOptimizationContract;
import zzll.cn.com.trader.allpage.bboptimization.presenter.BBOptimizationPresenter;
import zzll.cn.com.trader.allpage.membercenter.GetScoreActivity;
import zzll.cn.com.trader.allpage.order.NewOrderCenterActivity;
import zzll.cn.com.trader.allpage.order.PaySuccessActivity;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.entitys.Address;
import zzll.cn.com.trader.entitys.BBBuyBean;
import zzll.cn.com.trader.entitys.BBBuyCreadOrder;
import zzll.cn.com.trader.entitys.BBCardBean;
import zzll.cn.com.trader.entitys.BBCommDetailBean;
import zzll.cn.com.trader.entitys.BBCommDetailBean.BBOrder;
import zzll.cn.com.trader.entitys.BBCommDetailBean.CouponList;
import zzll.cn.com.trader.entitys.WeChatPayInfo;
import zzll.cn.com.trader.module.free.AddressActivity;
import zzll.cn.com.trader.module.web.WebActivity;
import zzll.cn.com.trader.network.GsonUtils;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.utils.DialogUtils;
import zzll.cn.com.trader.utils.PayUtils;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.utils.Util;

/**
 * Acts as the presenter's view. Every network reply lands in requestSuccess tagged with a "where"
 * code, and the discount fields below feed the same payable formula used in showTvConfirMoney,
 * onClick and setPayPop.
 */
public class BBConfirListOrderActivity extends BaseActivity implements BBOptimizationContract.View, View.OnClickListener {
    private RecyclerView recyclerView;
    private TextView tvName;
    private TextView tvTel;
    private TextView tvAddress;
    private LinearLayout linAddress;
    private TextView tvCoupon;
    private TextView tvRed;
    private TextView tvUserIntegral;
    private TextView tvIntegral;
    private TextView tvPayMoney;
    private TextView tvConfirMoney;
    private TextView tvBuy;
    private TextView tvAll;

    /**
     * Starts with no data and is filled from the "shop" array of each GET_MANYGOODS_INFO reply.
     */
    BBConfirListOrderAdapter adapter;
    BBOptimizationPresenter presenter;

    /**
     * The item list from the intent, sent as JSON in every request. onMessageEvent edits its
     * quantities in place. If the extra is missing it stays null and initView sends no requests.
     */
    List<BBBuyBean> buyList;
    private List<BBCardBean> list;
    /**
     * Both come from the latest GET_MANYGOODS_INFO reply. The submit path reads order directly, so
     * that reply must have arrived before tv_buy is handled.
     */
    private BBCommDetailBean.Address address;
    private BBOrder order;
    /**
     * Comma-separated ids of the chosen coupons, or empty for none. For example, coupons 5 and 8
     * give "5,8".
     */
    private String coupon_id = "";
    private String address_id = "";
    /**
     * Sum of the chosen coupons' money. For example, coupons worth 3 and 2 give 5.0. It is
     * subtracted from total_price wherever the payable amount is computed.
     */
    private float coupon_price = 0;
    /**
     * Set from the SETTLEMENT_CART_GOODS reply, then passed to splitOrder, to payment, and to
     * delOrder if the split fails.
     */
    private String order_id = "";
    /**
     * At most one red packet is applied. red_price is its money, and red_id is its id, or empty
     * for none.
     */
    private float red_price = 0;
    private String red_id = "";
    /**
     * Both lists come from the GETCOUPONINFO reply. Coupon entries selected in the dialog carry
     * type "1" until the dialog's OK button reads them.
     */
    private List<CouponList> couponList;
    private List<CouponList> redList;
    /**
     * myDialog is the points-shortfall popup from showDialog. quickPopup is the coupon or
     * red-packet dialog opened most recently.
     */
    private QuickPopup myDialog;
    QuickPopup quickPopup;

    /**
     * Registers with EventBus before any request goes out, so quantity changes and WeChat Pay
     * results reach onMessageEvent. The registration is undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bbconfirlistorder);
        EventBus.getDefault().register(this);
        setTitleBar();
        initView();
        TextView tv = findViewById(R.id.toolbar_title);
        ImageView ivLeft = findViewById(R.id.iv_left);
        setTitle(tv, "确认订单", ivLeft);
    }

    /**
     * Gives the toolbar a white background with a dark title and a dark back arrow.
     */
    private void setTitleBar() {
        TextView tv = findViewById(R.id.toolbar_title);
        ImageView ivLeft = findViewById(R.id.iv_left);
        tv.setTextColor(getContext().getResources().getColor(R.color.black_333));
        ivLeft.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
    }

    /**
     * Binds the views and click listeners, then fires the first two requests.
     */
    private void initView() {
        presenter = new BBOptimizationPresenter(this);
        buyList = getIntent().getParcelableArrayListExtra("info");
        recyclerView = findViewById(R.id.recy);
        tvName = findViewById(R.id.tv_name);
        tvTel = findViewById(R.id.tv_tel);
        tvAddress = findViewById(R.id.tv_address);
        linAddress = findViewById(R.id.lin_address);
        tvCoupon = findViewById(R.id.tv_coupon);
        tvRed = findViewById(R.id.tv_red);
        tvUserIntegral = findViewById(R.id.tv_userintegral);
        tvIntegral = findViewById(R.id.tv_integral);
        tvPayMoney = findViewById(R.id.tv_money);
        tvConfirMoney = findViewById(R.id.tv_buyprice);
        tvBuy = findViewById(R.id.tv_buy);
        tvAll = findViewById(R.id.tv_all);
        tvRed.setOnClickListener(this);
        // Turning off change animations stops rows from flashing when the list is replaced after a
        // quantity change. The cast expects the default item animator.
        DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        defaultItemAnimator.setSupportsChangeAnimations(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BBConfirListOrderAdapter(null);
        recyclerView.setAdapter(adapter);
        linAddress.setOnClickListener(this);
        tvCoupon.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        // Whichever reply arrives first dismisses this dialog, in requestError or requestSuccess.
        showLoadDialog();
        if (buyList != null) {
            // Both requests run at once and their replies can arrive in either order. That is why
            // setViewData and setCouPon each recompute the payable label. Both address_id and
            // coupon_id are still empty on this first call.
            presenter.get_manygoods_info(usersinfo.getUser_id(), JSON.toJSONString(buyList), address_id);
            presenter.getCouponInfo(usersinfo.getUser_id(), coupon_id, "cart", JSON.toJSONString(buyList));
        }
    }

    /**
     * Left empty. The load dialog is driven by direct showLoadDialog and dismisLoadDialog calls
     * instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Only dismisses the load dialog. No message is shown and nothing is retried.
     */
    @Override
    public void requestError(int where) {
        dismisLoadDialog();
    }

    /**
     * Reads the body once, checks "status", and branches on "where". A status of 1 moves the
     * checkout chain forward. Any other status ends it according to which step failed.
     */
    @Override
    public void requestSuccess(ResponseBody data, int where) {
        dismisLoadDialog();
        try {
            JSONObject jsonObject = new JSONObject(data.string());
            if (jsonObject.getInt("status") == 1) {
                // Goods reply: refreshes the list, the address and the order totals, then redraws
                // the summary views.
                if (where == ApiConfig.GET_MANYGOODS_INFO) {
                    list = JSON.parseArray(jsonObject.getString("shop"), BBCardBean.class);
                    adapter.setNewData(list);
                    address = JSON.parseObject(jsonObject.getString("address"), BBCommDetailBean.Address.class);
                    order = JSON.parseObject(jsonObject.getString("order"), BBOrder.class);

                    setViewData();
                } else if (where == ApiConfig.SETTLEMENT_CART_GOODS) {
                    // The order has been created. Its id is kept for every later step, and
                    // splitting starts right away.
                    BBBuyCreadOrder createdOrder = JSON.parseObject(jsonObject.getString("result"), BBBuyCreadOrder.class);
                    order_id = createdOrder.getOrder_id();
                    showLoadDialog();
                    presenter.splitOrder(usersinfo.getUser_id(), order_id);
                } else if (where == ApiConfig.SPLITORDER) {
                    showLoadDialog();
                    showLoadDialog();
                    presenter.payment(payName, order_id);
                } else if (where == ApiConfig.PAYMENT) {
                    if (payName.equals("微信")) {
                        WeChatPayInfo weChatPayInfo = GsonUtils.readJson2Object(jsonObject.getString("result"), WeChatPayInfo.class);
                        PayUtils.getInstance(activity).payWX(weChatPayInfo);
                    } else if (payName.equals("支付宝")) {
                        payZFB(jsonObject.getString("result"));
                    } else if (payName.equals("余额")) {
                        Intent intent = new Intent(activity, PaySuccessActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else if (where == ApiConfig.GETCOUPONINFO) {
                    couponList = JSON.parseArray(jsonObject.getString("coupon"), CouponList.class);
                    redList = JSON.parseArray(jsonObject.getString("red"), CouponList.class);

                    setCouPon();
                }
            } else {
                // If the split fails, the created order is deleted and the screen closes. If
                // payment fails, the order stays and the user is sent to the "待付款" (awaiting
                // payment) tab of the order center.
                if (where == ApiConfig.SPLITORDER) {
                    presenter.delOrder(order_id);
                    finish();
                } else if (where == ApiConfig.PAYMENT) {
                    ToastUtil.show(activity, jsonObject.getString("msg"));
                    Intent intent = new Intent(activity, NewOrderCenterActivity.class);
                    intent.putExtra("type", "待付款");
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.show(activity, jsonObject.getString("msg"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the address block and the order summary from the latest goods reply.
     */
    private void setViewData() {
        if (address != null) {
            tvName.setText(address.getConsignee() + " " + address.getMobile());
            tvTel.setText(address.getMobile());
            // Taking the server's address id lets the submit check pass without the user picking
            // an address.
            address_id = address.getAddress_id();
            tvAddress.setText(address.getProvince() + address.getCity() + address.getDistrict() + address.getAddress());
        } else {
            // Shows "暂无地址" (no address). address_id keeps its previous value, so if it is still
            // empty, submitting stops with a prompt to choose an address.
            tvName.setText("暂无地址");
            tvAddress.setVisibility(View.GONE);
        }
        if (order != null) {
            tvAll.setText("共 " + order.getTotal_item() + " 件");
            if (!TextUtils.isEmpty(order.getTotal_price())) {
                // Shows the price before discounts. The discounted figure goes into tvConfirMoney
                // below.
                tvPayMoney.setText(Util.float2(Float.valueOf(order.getTotal_price())) + "元");
            }
            showTvConfirMoney();
            tvUserIntegral.setText("(可用积分：" + order.getUser_integral() + ")");
            tvIntegral.setText(order.getTotal_integral() + "积分");
        }
    }

    /**
     * Payable = total_price − coupon_price − red_price, floored at 0. For example, total 100 with
     * coupon 10 and red packet 5 gives 85, and total 10 with coupon 15 gives 0. If the order has
     * neither points nor a positive price, the label is left as it was.
     */
    private void showTvConfirMoney() {
        if (order == null) {
            return;
        }
        float payprice = (TextUtils.isEmpty(order.getTotal_price()) ? 0 : Float.valueOf(order.getTotal_price())) - coupon_price - red_price;
        payprice = payprice <= 0 ? 0 : payprice;
        Log.e("paypricepayprice", "onClick: " + payprice + "  " + coupon_price + "  " + order.getTotal_price());
        // Only the exact string "0" counts as no points. With points and a price, the label reads
        // like "200积分 + ¥85".
        if (!TextUtils.isEmpty(order.getTotal_integral()) && !order.getTotal_integral().equals("0") && !TextUtils.isEmpty(order.getTotal_price()) && Float.valueOf(order.getTotal_price()) > 0) {
            tvConfirMoney.setText(order.getTotal_integral() + "积分 + ¥" + Util.float2(payprice));
        } else if (!TextUtils.isEmpty(order.getTotal_integral()) && !order.getTotal_integral().equals("0")) {
            tvConfirMoney.setText(order.getTotal_integral() + "积分");
        } else if (!TextUtils.isEmpty(order.getTotal_price()) && Float.valueOf(order.getTotal_price()) > 0) {
            tvConfirMoney.setText("¥" + Util.float2(payprice));
        }
    }

    /**
     * Resets the coupon choice, then applies the first coupon whose is_available is "1". For
     * example, [unavailable, available worth 5] selects the second coupon at 5.
     */
    private void setCouPon() {
        coupon_id = "";
        coupon_price = 0;
        if (couponList != null && couponList.size() > 0) {
            for (int i = 0; i < couponList.size(); i++) {
                // Unavailable entries met before a match set the "不使用优惠券" (no coupon) text, and
                // the matching coupon then overwrites it. If no entry matches, the text remains.
                if (couponList.get(i).getIs_available().equals("1")) {
                    coupon_id = couponList.get(i).getId();
                    coupon_price = Float.valueOf(couponList.get(i).getMoney());
                    tvCoupon.setText("减" + Util.float2(Float.valueOf(couponList.get(i).getMoney())) + "元");
                    tvCoupon.setTextColor(getResources().getColor(R.color.pink_c3d));
                    break;
                }
                tvCoupon.setText("不使用优惠券");
                tvCoupon.setTextColor(getResources().getColor(R.color.black_666));
            }
        } else {
            tvCoupon.setText("不使用优惠券");
            tvCoupon.setTextColor(getResources().getColor(R.color.black_666));
        }
        // Takes the first red packet in the list, without checking availability. Red fields are
        // reset only when the list is empty or null.
        if (redList != null && redList.size() > 0) {
            for (int i = 0; i < redList.size(); i++) {
                if (redList.size() > 0) {
                    red_id = redList.get(0).getId();
                    red_price = Float.valueOf(redList.get(0).getMoney());
                    tvRed.setText("减" + Util.float2(Float.valueOf(redList.get(0).getMoney())) + "元");
                    tvRed.setTextColor(getResources().getColor(R.color.pink_c3d));
                    break;
                }
            }
        } else {
            red_id = "";
            red_price = 0;
            tvRed.setText("不使用红包");
            tvRed.setTextColor(getResources().getColor(R.color.black_666));
        }
        // Recomputes the payable amount because both discounts may have changed.
        showTvConfirMoney();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Opens the address picker under request code 1. The chosen address comes back in
            // onActivityResult.
            case R.id.lin_address:
                intent = new Intent(activity, AddressActivity.class);
                intent.putExtra("forType", "bboptimization");
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_coupon:  //优惠券
                showCouponDialog();
                break;
            case R.id.tv_red://红包
                showRedDialog();
                break;
            case R.id.tv_buy: //提交订单并支付
                // Checks run in order: an address is set, the points are enough, and then the
                // payable amount picks the route. The first failing check returns before anything
                // is sent.
                if (TextUtils.isEmpty(address_id)) {
                    ToastUtil.show(activity, "请选择收货地址");
                    return;
                }
                // For example, if the order needs 300 points and the user has 200, a dialog offers
                // to earn points and no order is made.
                if (!TextUtils.isEmpty(order.getTotal_integral()) && Float.valueOf(order.getTotal_integral()) > Float.valueOf(order.getUser_integral())) {
                    DialogUtils.getInstance();
                    DialogUtils.showDialog(activity, "获取积分", "您的积分余额不足，请先获取积分。", new DialogUtils.DialogUtilsListener() {
                        @Override
                        public void onComplete() {
                            startActivity(new Intent(activity, GetScoreActivity.class));
                        }

                        @Override
                        public void onCancel() {
                        }

                    });
                    return;
                }
                // Not floored here. Any result at or below 0 means discounts cover the whole money
                // part.
                float payprice = (TextUtils.isEmpty(order.getTotal_price()) ? 0 : Float.valueOf(order.getTotal_price())) - coupon_price - red_price;
                if (payprice <= 0) {
                    // Money is fully covered but points are due, so the deduction is confirmed
                    // first. Settlement then runs as a balance payment, whose PAYMENT reply leads
                    // straight to the success screen.
                    if (!TextUtils.isEmpty(order.getTotal_integral()) && Float.valueOf(order.getTotal_integral()) > 0 && Float.valueOf(order.getTotal_integral()) <= Float.valueOf(order.getUser_integral())) {
                        DialogUtils.getInstance();
                        DialogUtils.showDialog(activity, "确认付款", "付款将扣除" + order.getTotal_integral() + "积分", new DialogUtils.DialogUtilsListener() {
                            @Override
                            public void onComplete() {
                                payName = "余额";
                                presenter.settlement_cart_goods(usersinfo.getUser_id(), JSON.toJSONString(buyList), coupon_id, address_id, red_id);
                            }

                            @Override
                            public void onCancel() {
                            }

                        });
                        return;
                    }
                    // Neither money nor points are due, so the order is settled directly with
                    // payName set to balance.
                    payName = "余额";
                    presenter.settlement_cart_goods(usersinfo.getUser_id(), JSON.toJSONString(buyList), coupon_id, address_id, red_id);
                } else {
                    // Money is still owed, so the user picks a payment method in the popup.
                    setPayPop();
                }
                break;
        }
    }

    /**
     * Bottom popup for choosing WeChat, Alipay or balance. The checkboxes only change through
     * their row listeners. Confirming runs a second points check before settling.
     */
    private void setPayPop() {
        // Reset on every opening to match the pre-checked WeChat box.
        payName = "微信";
        QuickPopup dialog = QuickPopupBuilder.with(getContext())
                .contentView(R.layout.paydialog)
                .config(new QuickPopupConfig().gravity(Gravity.BOTTOM)
                        .withClick(R.id.tv_queren, view -> {
                            // An empty payName means the user unticked every method, so a
                            // "请选择支付方式" (choose a payment method) toast is shown.
                            if (!TextUtils.isEmpty(payName)) {
                                // Parses points with Integer.valueOf, so these strings must be
                                // whole numbers here, unlike the Float parsing used elsewhere. A
                                // user with zero points on an order that needs points also gets
                                // the shortfall dialog.
                                if (!TextUtils.isEmpty(order.getTotal_integral()) && Integer.valueOf(order.getTotal_integral()) > 0) {
                                    if (!TextUtils.isEmpty(order.getUser_integral()) && Integer.valueOf(order.getUser_integral()) > 0) {
                                        if (Integer.valueOf(order.getUser_integral()) < Integer.valueOf(order.getTotal_integral())) {
                                            showDialog();
                                        } else {
                                            showLoadDialog();
                                            presenter.settlement_cart_goods(usersinfo.getUser_id(), JSON.toJSONString(buyList), coupon_id, address_id, red_id);
                                        }
                                    } else {
                                        showDialog();
                                    }
                                } else {
                                    showLoadDialog();
                                    presenter.settlement_cart_goods(usersinfo.getUser_id(), JSON.toJSONString(buyList), coupon_id, address_id, red_id);
                                }
                            } else {
                                ToastUtil.show(activity, "请选择支付方式");
                            }
                        }, true)
                )
                .show();
        LinearLayout linYue = dialog.findViewById(R.id.lin_yue);
        linYue.setVisibility(View.VISIBLE);
        TextView tvPayMoney = dialog.findViewById(R.id.tv_money);
        TextView tvHint = dialog.findViewById(R.id.tv_hint);
        TextView tvUserMoney = dialog.findViewById(R.id.tv_usermoney);
        tvHint.setVisibility(View.GONE);
        // Same floored formula as showTvConfirMoney, used both for the popup's price text and for
        // the balance check below.
        float payprice = (TextUtils.isEmpty(order.getTotal_price()) ? 0 : Float.valueOf(order.getTotal_price())) - coupon_price - red_price;
        payprice = payprice <= 0 ? 0 : payprice;
        if (!TextUtils.isEmpty(order.getTotal_integral()) && !order.getTotal_integral().equals("0") && !TextUtils.isEmpty(order.getTotal_price()) && Float.valueOf(order.getTotal_price()) > 0) {
            tvPayMoney.setText(order.getTotal_integral() + "积分 + ¥" + Util.float2(payprice));
        } else if (!TextUtils.isEmpty(order.getTotal_integral()) && !order.getTotal_integral().equals("0")) {
            tvPayMoney.setText(order.getTotal_integral() + "积分");
        } else if (!TextUtils.isEmpty(order.getTotal_price()) && Float.valueOf(order.getTotal_price()) > 0) {
            tvPayMoney.setText("¥" + Util.float2(payprice));
        }
        tvUserMoney.setText("余额支付" + "(当前余额：¥" + order.getUser_money() + ")");
        ImageView iVNoclick = dialog.findViewById(R.id.iv_noclick);
        CheckBox popCheckBox1 = dialog.findViewById(R.id.checkzfb);
        CheckBox popCheckBox2 = dialog.findViewById(R.id.checkwx);
        CheckBox popCheckBox3 = dialog.findViewById(R.id.checkyue);
        popCheckBox1.setChecked(false);
        popCheckBox2.setChecked(true);
        popCheckBox3.setChecked(false);
        // For example, a balance of 50 against a payable of 85 disables the balance row, hides its
        // box and shows iv_noclick.
        if (Float.valueOf(order.getUser_money()) < Float.valueOf(payprice)) {
            linYue.setClickable(false);
            popCheckBox3.setClickable(false);
            iVNoclick.setVisibility(View.VISIBLE);
            popCheckBox3.setVisibility(View.GONE);
            linYue.setClickable(false);
            linYue.setEnabled(false);
        } else {
            iVNoclick.setVisibility(View.GONE);
            popCheckBox3.setVisibility(View.VISIBLE);
        }
        // Every checkbox is made inert, so the row listeners alone toggle them, which keeps the
        // boxes and payName in step.
        popCheckBox1.setClickable(false);
        popCheckBox2.setClickable(false);
        popCheckBox3.setClickable(false);
        popCheckBox1.setEnabled(false);
        popCheckBox2.setEnabled(false);
        popCheckBox3.setEnabled(false);
        LinearLayout linWx = dialog.findViewById(R.id.lin_wx);
        LinearLayout linZfb = dialog.findViewById(R.id.lin_zfb);
        // The WeChat row is hidden but WeChat stays pre-selected. Tapping Alipay or balance
        // switches the method, and tapping the same row again clears payName.
        linWx.setVisibility(View.GONE);
        // Each row toggles its own box. Ticking it unticks the other two and sets payName, and
        // unticking it leaves payName empty.
        linWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popCheckBox2.setChecked(!popCheckBox2.isChecked());
                if (popCheckBox2.isChecked()) {
                    payName = "微信";
                    popCheckBox1.setChecked(false);
                    popCheckBox3.setChecked(false);
                } else {
                    payName = "";
                }
            }
        });
        linZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popCheckBox1.setChecked(!popCheckBox1.isChecked());
                if (popCheckBox1.isChecked()) {
                    payName = "支付宝";
                    popCheckBox2.setChecked(false);
                    popCheckBox3.setChecked(false);
                } else {
                    payName = "";
                }
            }
        });
        linYue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popCheckBox3.setChecked(!popCheckBox3.isChecked());
                if (popCheckBox3.isChecked()) {
                    payName = "余额";
                    popCheckBox1.setChecked(false);
                    popCheckBox2.setChecked(false);
                } else {
                    payName = "";
                }
            }
        });
    }

    /**
     * Points-shortfall dialog, also called from the pay popup. bt_01 only closes it. bt_02 opens
     * GetScoreActivity, closes this dialog and any coupon or red-packet dialog, and finishes the
     * screen.
     */
    private void showDialog() {
        QuickPopupBuilder quickPopupBuilder = QuickPopupBuilder.with(activity);
        QuickPopupConfig quickPopupConfig = new QuickPopupConfig();
        quickPopupBuilder.contentView(R.layout.dialog_confrim)
                .config(quickPopupConfig.gravity(Gravity.CENTER)
                        .withClick(R.id.bt_01, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, true)
                        .withClick(R.id.bt_02, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(activity, GetScoreActivity.class);
                                startActivity(intent);
                                myDialog.dismiss();
                                if (quickPopup != null) {
                                    quickPopup.dismiss();
                                }
                                activity.finish();
                            }
                        }, true));
        myDialog = quickPopupBuilder.show();
        // Touches outside the dialog do not close it, so the user has to pick one of the two
        // buttons.
        myDialog.setOutSideTouchable(false);
        Log.e(TAG, "showDialog: ========");
        initDialogView(myDialog, "您的积分余额不足，请先获取积分。");
    }

    /**
     * Fills the shared confirm layout: the title "提示" (notice), the buttons "我再想想" (let me think)
     * and "获取积分" (earn points), and the given message.
     */
    private void initDialogView(QuickPopup quickPopup, String content) {
        TextView tvTitle = quickPopup.findViewById(R.id.dialog_title);
        tvTitle.setText("提示");
        Button button1 = quickPopup.findViewById(R.id.bt_01);
        button1.setText("我再想想");
        Button button2 = quickPopup.findViewById(R.id.bt_02);
        button2.setText("获取积分");
        TextView dialogContent = quickPopup.findViewById(R.id.dialog_content);
        dialogContent.setText(content);
    }

    /**
     * The PAYMENT result is loaded in WebActivity under request code 3. onActivityResult then
     * reads its "msg" extra to decide between success and awaiting payment.
     */
    private void payZFB(String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("BaseURL", "true");
        startActivityForResult(intent, 3);
    }

    /**
     * Holds "微信", "支付宝", "余额" or an empty string. The PAYMENT branch of requestSuccess reads it to
     * decide how the reply is handled.
     */
    String payName = "微信";

    /**
     * Multi-select coupon dialog allowing one coupon per zy_type. Selection lives on each item as
     * type "1", and only the OK button turns it into coupon_id and coupon_price.
     */
    private void showCouponDialog() {
        QuickPopupBuilder quickPopupBuilder = QuickPopupBuilder.with(activity);
        QuickPopupConfig quickPopupConfig = new QuickPopupConfig();
        quickPopupBuilder.contentView(R.layout.dialog_bbbuy_coupon)
                .config(quickPopupConfig.gravity(Gravity.BOTTOM)
                        .outSideTouchable(false));
        QuickPopup couponDialog = quickPopupBuilder.show();
        // Kept in the field so the OK button and the shortfall dialog can dismiss it.
        quickPopup = couponDialog;
        couponDialog.setBackgroundColor(Color.parseColor("#B3000000"));
        RecyclerView recyclerView = couponDialog.findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        BBBuyDialogCouponAdapter adapter = new BBBuyDialogCouponAdapter(couponList, "0");
        recyclerView.setAdapter(adapter);
        LinearLayout notCoupon = couponDialog.findViewById(R.id.lin_not_coupon);
        CheckBox checkBox = couponDialog.findViewById(R.id.check);
        NestedScrollView scr = couponDialog.findViewById(R.id.scr);
        // With no coupons, only the empty-state view is shown.
        if (couponList == null || couponList.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            notCoupon.setVisibility(View.GONE);
            scr.setVisibility(View.GONE);
            LinearLayout linLayout = couponDialog.findViewById(R.id.lin_emty);
            TextView emtytTitle = couponDialog.findViewById(R.id.empty_title);
            TextView emtySubTitle = couponDialog.findViewById(R.id.empty_subtitle);
            ImageView emtyImage = couponDialog.findViewById(R.id.empty_img);
            linLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            notCoupon.setVisibility(View.GONE);
            Util.setEmtyText(emtyImage, R.mipmap.icon_coupon_emty, emtytTitle, "还没有优惠券", emtySubTitle, "你暂时没有优惠券可用哟~");
        }
        // Re-marks the coupons from the last confirmed selection by splitting coupon_id on commas
        // and matching ids. For example, "5,8" marks both items.
        if (TextUtils.isEmpty(coupon_id)) {
            adapter.setSelePosition(-1);
        } else {
            List<String> targetList = new ArrayList<>();
            String[] arr = coupon_id.split(",");
            for (int i = 0; i < arr.length; i++) {
                targetList.add(arr[i]);
            }
            for (int i = 0; i < targetList.size(); i++) {
                for (int j = 0; j < couponList.size(); j++) {
                    if (couponList.get(j).getId().equals(targetList.get(i))) {
                        adapter.getData().get(j).setType("1");
                    }
                }
            }
            adapter.setSelePosition(-1);
        }
        // Only available items react to taps. Tapping a selected item deselects it. Tapping an
        // unselected one first clears any selected item with the same zy_type. For example, if A
        // (zy 1) is selected, tapping B (zy 1) leaves only B, and then tapping C (zy 2) leaves B
        // and C.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (adapter.getData().get(position).getIs_available().equals("1")) {
                    if (!TextUtils.isEmpty(adapter.getData().get(position).getType()) && adapter.getData().get(position).getType().equals("1")) {
                        adapter.getData().get(position).setType("0");
                        adapter.setSelePosition(-1);
                    } else if (!TextUtils.isEmpty(adapter.getData().get(position).getType()) && adapter.getData().get(position).getType().equals("1")) {
                        adapter.setSelePosition(-1);
                    } else {
                        List<String> listType = new ArrayList<>();
                        List<Integer> listPost = new ArrayList<>();
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            if (!TextUtils.isEmpty(adapter.getData().get(i).getType()) && adapter.getData().get(i).getType().equals("1")) {
                                listType.add(adapter.getData().get(i).getZy_type() + "");
                                listPost.add(i);
                            }
                        }
                        if (listType.size() > 0) {
                            // Clears every recorded selection whose zy_type matches the tapped
                            // item. The tapped item is marked once the loop reaches its position.
                            if (listType.contains(adapter.getData().get(position).getZy_type() + "")) {
                                for (int i = 0; i < adapter.getData().size(); i++) {
                                    for (int j = 0; j < listPost.size(); j++) {
                                        if (listType.get(j).equals(adapter.getData().get(position).getZy_type() + "")) {
                                            Log.e("重选数据", "onItemClick: ");
                                            adapter.getData().get(listPost.get(j)).setType("0");
                                        }
                                    }

                                    if (i == position) {
                                        adapter.getData().get(position).setType("1");
                                        adapter.setSelePosition(position);
                                        // Picking a coupon unticks the "no coupon" box.
                                        checkBox.setChecked(false);
                                    }
                                }
                            } else {
                                adapter.getData().get(position).setType("1");
                                adapter.setSelePosition(position);
                                checkBox.setChecked(false);
                            }
                        } else {
                            adapter.getData().get(position).setType("1");
                            adapter.setSelePosition(position);
                            checkBox.setChecked(false);
                        }

                    }
                }

            }
        });
        // Ticking "no coupon" clears every selection. Unticking it changes nothing.
        notCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkBox.setChecked(!checkBox.isChecked());
                if (checkBox.isChecked()) {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        adapter.getData().get(i).setType("0");
                        adapter.setSelePosition(-1);
                    }
                }
            }
        });
        checkBox.setClickable(false);
        TextView tvOk = couponDialog.findViewById(R.id.tv_ok);
        // Rebuilds the choice from the items marked "1". For example, ids 5 and 8 worth 3 and 2
        // give "5,8," and then "5,8" once the trailing comma is trimmed, with a price of 5.0.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("选择完成", "onClick: " + adapter.getSelePosition());
                coupon_price = 0;
                coupon_id = "";
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (!TextUtils.isEmpty(adapter.getData().get(i).getType()) && adapter.getData().get(i).getType().equals("1")) {
                        coupon_id += adapter.getData().get(i).getId() + ",";
                        coupon_price += Float.valueOf(adapter.getData().get(i).getMoney());
                    }
                }
                if (!TextUtils.isEmpty(coupon_id) && coupon_id.length() > 0) {
                    coupon_id = coupon_id.substring(0, coupon_id.length() - 1);
                }

                Log.e("优惠券金额", "onClick: " + coupon_price + "  " + coupon_id);
                // A total of zero is treated as no coupon, and the id string is cleared too.
                if (coupon_price > 0) {
                    tvCoupon.setText("减" + Util.float2(Float.valueOf(coupon_price)) + "元");
                    tvCoupon.setTextColor(getResources().getColor(R.color.pink_c3d));
                    showTvConfirMoney();
                } else {
                    coupon_id = "";
                    coupon_price = 0;
                    tvCoupon.setText("不使用优惠券");
                    tvCoupon.setTextColor(getResources().getColor(R.color.black_666));
                    showTvConfirMoney();
                }
                quickPopup.dismiss();
            }
        });

    }

    /**
     * Single-select red-packet dialog that reuses the coupon layout under the title "红包详情" (red
     * packet details). The choice lives in the adapter's selected position rather than on the
     * items.
     */
    private void showRedDialog() {
        QuickPopupBuilder quickPopupBuilder = QuickPopupBuilder.with(activity);
        QuickPopupConfig quickPopupConfig = new QuickPopupConfig();
        quickPopupBuilder.contentView(R.layout.dialog_bbbuy_coupon)
                .config(quickPopupConfig.gravity(Gravity.BOTTOM)
                        .outSideTouchable(false));
        QuickPopup couponDialog = quickPopupBuilder.show();
        quickPopup = couponDialog;
        couponDialog.setBackgroundColor(Color.parseColor("#B3000000"));
        RecyclerView recyclerView = couponDialog.findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        BBBuyDialogCouponAdapter adapter = new BBBuyDialogCouponAdapter(redList, "1");
        recyclerView.setAdapter(adapter);
        NestedScrollView scr = couponDialog.findViewById(R.id.scr);
        TextView tvtitle = couponDialog.findViewById(R.id.tvtitle);
        tvtitle.setText("红包详情");
        LinearLayout notCoupon = couponDialog.findViewById(R.id.lin_not_coupon);
        CheckBox checkBox = couponDialog.findViewById(R.id.check);
        Log.e("红包列表", "showRedDialog: " + redList);
        if (redList == null || redList.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            notCoupon.setVisibility(View.GONE);
            scr.setVisibility(View.GONE);
            LinearLayout linLayout = couponDialog.findViewById(R.id.lin_emty);
            TextView emtytTitle = couponDialog.findViewById(R.id.empty_title);
            TextView emtySubTitle = couponDialog.findViewById(R.id.empty_subtitle);
            ImageView emtyImage = couponDialog.findViewById(R.id.empty_img);
            linLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            notCoupon.setVisibility(View.GONE);
            Util.setEmtyText(emtyImage, R.mipmap.icon_coupon_emty, emtytTitle, "无可用红包", emtySubTitle, "");
        }
        Log.e("showCouponDialog", "showCouponDialog: " + red_id);
        // Restores the confirmed red packet by matching its id. If several match, the last one
        // wins.
        if (TextUtils.isEmpty(red_id)) {
            adapter.setSelePosition(-1);
        } else {
            for (int i = 0; i < redList.size(); i++) {
                if (redList.get(i).getId().equals(red_id)) {
                    adapter.setSelePosition(i);
                }
            }
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Tapping the selected row clears the choice. Tapping another row selects it and
                // unticks "no red packet".
                if (position == adapter.getSelePosition()) {
                    adapter.setSelePosition(-1);
                } else {
                    adapter.setSelePosition(position);
                    checkBox.setChecked(false);
                }
            }
        });
        notCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkBox.setChecked(!checkBox.isChecked());
                if (checkBox.isChecked()) {
                    adapter.setSelePosition(-1);
                }
            }
        });
        checkBox.setClickable(false);
        TextView tvOk = couponDialog.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A selected row sets red_id and red_price. No selection clears both, and the
                // payable label is recomputed in either case.
                if (adapter.getSelePosition() != -1) {
                    red_id = adapter.getData().get(adapter.getSelePosition()).getId();
                    red_price = Float.valueOf(adapter.getData().get(adapter.getSelePosition()).getMoney());
                    tvRed.setText("减" + Util.float2(Float.valueOf(adapter.getData().get(adapter.getSelePosition()).getMoney())) + "元");
                    tvRed.setTextColor(getResources().getColor(R.color.pink_c3d));
                    showTvConfirMoney();
                } else {
                    red_id = "";
                    red_price = 0;
                    tvRed.setText("不使用红包");
                    tvRed.setTextColor(getResources().getColor(R.color.black_666));
                    showTvConfirMoney();
                }
                quickPopup.dismiss();
            }
        });

    }

    /**
     * Request code 1 returns from the address picker and code 3 from the Alipay web page. Only
     * RESULT_OK is handled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            // A newly picked address refetches goods and coupons with the new address_id. The
            // coupon reply then runs setCouPon again, which replaces the current coupon choice.
            Address addressBean = (Address) data.getSerializableExtra("address");
            if (addressBean != null) {
                Log.e("onActivityResult", "onActivityResult: " + addressBean.getAddress());
                address_id = addressBean.getAddress_id();
                tvName.setText(addressBean.getConsignee() + " " + addressBean.getMobile());
                tvTel.setText(addressBean.getMobile());
                tvAddress.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getDistrict() + addressBean.getAddress());
                presenter.get_manygoods_info(usersinfo.getUser_id(), JSON.toJSONString(buyList), address_id);
                presenter.getCouponInfo(usersinfo.getUser_id(), coupon_id, "cart", JSON.toJSONString(buyList));
                tvAddress.setVisibility(View.VISIBLE);
            }
        }
        // A missing or empty "msg" counts as a successful payment. Any message sends the user to
        // the awaiting-payment tab.
        if (resultCode == RESULT_OK && requestCode == 3) {
            String msg = "";
            if (data != null) {
                msg = data.getStringExtra("msg");
            }
            if (TextUtils.isEmpty(msg)) {
                Intent intent = new Intent(activity, PaySuccessActivity.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(activity, NewOrderCenterActivity.class);
                intent.putExtra("type", "待付款");
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Refreshes the order after item quantities change, and handles the WeChat pay result.
     *
     * @param eventType
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String eventType) {
        Log.e("结算列表", "onMessageEvent: " + eventType);
        // "confirList" copies each row's quantity back into buyList by shop index i and goods
        // index j. This relies on buyList and the adapter data having the same order and sizes.
        if (eventType.equals("confirList")) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                for (int j = 0; j < adapter.getData().get(i).getGoods().size(); j++) {
                    (buyList.get(i).getBuyBeanList().get(j)).setGoods_num(adapter.getData().get(i).getGoods().get(j).getGoods_num());
                }
            }

            // Refetches with the new quantities. The coupon reply resets the automatic coupon and
            // red-packet choice.
            presenter.get_manygoods_info(usersinfo.getUser_id(), JSON.toJSONString(buyList), address_id);
            presenter.getCouponInfo(usersinfo.getUser_id(), coupon_id, "cart", JSON.toJSONString(buyList));
        } else if (eventType.equals("微信支付成功")) {
            Intent intent = new Intent(activity, PaySuccessActivity.class);
            startActivity(intent);
            finish();
        } else if (eventType.equals("微信支付失败")) {
            Intent intent = new Intent(activity, NewOrderCenterActivity.class);
            intent.putExtra("type", "待付款");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Undoes the EventBus registration from onCreate and detaches the presenter, so no later reply
     * reaches this finished screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
