/*
 * Shows a single-item order confirmation screen where the user adjusts quantity, address, coupons
 * and red packets, then creates the order and starts payment. Server replies come back through
 * requestSuccess, keyed by request code. The single-buy reply fills goods, address and order. The
 * coupon reply fills the coupon and red packet lists. Both paths end in showTvConfirMoney, which
 * renders the payable amount. The discount fields (coupon_id, coupon_price, red_id, red_price) are
 * written by the dialogs and read by the price display and by order creation. Buying runs
 * create_order, then payment with the current payName, and ends on the success screen or the
 * pending-payment order list.
 */
package zzll.cn.com.trader.allpage.bboptimization;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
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
import zzll.cn.com.trader.allpage.bboptimization.presenter.BBOptimizationContract;
import zzll.cn.com.trader.allpage.bboptimization.presenter.BBOptimizationPresenter;
import zzll.cn.com.trader.allpage.membercenter.GetScoreActivity;
import zzll.cn.com.trader.allpage.order.NewOrderCenterActivity;
import zzll.cn.com.trader.allpage.order.PaySuccessActivity;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.entitys.Address;
import zzll.cn.com.trader.entitys.BBBuyCreadOrder;
import zzll.cn.com.trader.entitys.BBCommDetailBean;
import zzll.cn.com.trader.entitys.WeChatPayInfo;
import zzll.cn.com.trader.module.free.AddressActivity;
import zzll.cn.com.trader.module.web.WebActivity;
import zzll.cn.com.trader.network.GsonUtils;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.utils.DialogUtils;
import zzll.cn.com.trader.utils.ImageLoadUtils;
import zzll.cn.com.trader.utils.PayUtils;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.utils.Util;

/**
 * 确认订单
 */

public class BBConfirSignOrderActivity extends BaseActivity implements BBOptimizationContract.View, View.OnClickListener {
    private TextView tvName, tvTel, tvAll, tvAddress;
    private TextView tvRed, tvCoupon, tvUserIntegral, tvIntegral, tvGoodsAllMoney, tvPayMoney, tvConfirMoney;
    private TextView tvShopName, tvDistribution, tvCourier, tvModel, tvPrice, tvMin, tvAdd, tvBuy, tvGoodsNum, tvStoreName;
    /**
     * Holds the quantity as display text of the form "x N". It is disabled for typing, so only the
     * minus and plus handlers change it, and they parse the number back out of this text.
     */
    private EditText etNum;
    private ImageView ivShopImg, ivLogo;
    private LinearLayout linAddress;
    /**
     * Shared by the coupon dialog and the red packet dialog, each of which overwrites it when
     * shown. showDialog dismisses it when it is non-null, so it may point to a popup that is
     * already closed.
     */
    QuickPopup quickPopup;

    private BBOptimizationPresenter presenter;
    /**
     * Red packets from the coupon-info reply. Only one can be chosen at a time, identified by
     * red_id.
     */
    private List<BBCommDetailBean.CouponList> redList;
    /**
     * Coupons from the coupon-info reply. Several can be chosen, at most one per zy_type, and
     * their ids are joined into coupon_id.
     */
    private List<BBCommDetailBean.CouponList> couponList;
    /**
     * goodsId, goods_num, key, address_id and keystr come from the launching intent. goods_num is
     * later replaced whenever the quantity buttons change it. address_id is replaced when a new
     * address is picked.
     */
    private String goodsId, address_id, goods_num, key, keystr;
    /**
     * Set only by a successful single-buy reply. Until that reply arrives it is null, and
     * setViewData shows the no-address text instead.
     */
    private BBCommDetailBean.Address address;
    private BBCommDetailBean.BBGoods goods;
    /**
     * Null until the first single-buy reply. showTvConfirMoney returns early on null, while the
     * buy handler and setPayPop read it directly.
     */
    private BBCommDetailBean.BBOrder order;
    /**
     * coupon_id may hold several ids joined by commas, for example "12,15". red_id holds at most
     * one id. An empty string means nothing is chosen, and that is how create_order receives them.
     */
    private String coupon_id = "", red_id = "";
    /**
     * Money subtracted from order total_price for display and for deciding whether cash payment is
     * needed. Each is reset to 0 whenever its selection is cleared.
     */
    private float coupon_price = 0, red_price = 0;
    /**
     * The insufficient-points popup built by showDialog. Its second button dismisses it directly.
     */
    private QuickPopup myDialog;
    /**
     * Selects the payment branch in requestSuccess for the PAYMENT reply: 微信 opens the app
     * payment, 支付宝 opens a web page, and 余额 goes straight to the success screen. An empty value
     * makes the pay popup's confirm button show a toast instead of ordering.
     */
    String payName = "微信";

    /**
     * Registers with EventBus before any request is sent, so the payment result strings handled by
     * onMessageEvent can reach this screen. onDestroy unregisters it.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bbconfirmsignorder);
        EventBus.getDefault().register(this);
        setTitleBar();
        initView();
        setTitle(findViewById(R.id.toolbar_title), "确认订单", findViewById(R.id.toolbar_icon));
    }

    /**
     * Restyles the shared toolbar for a white background: dark title text, a black back icon and a
     * white bar colour.
     */
    private void setTitleBar() {
        final TextView title = findViewById(R.id.toolbar_title);
        ImageView icon = findViewById(R.id.toolbar_icon);
        title.setTextColor(getContext().getResources().getColor(R.color.black_333));
        icon.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
    }

    /**
     * Reads the intent extras, binds the views and sends the two initial requests. address_id is
     * normalised from null to "", so the buy handler can test emptiness alone to require an
     * address.
     */
    private void initView() {
        presenter = new BBOptimizationPresenter(this);
        goodsId = getIntent().getStringExtra("goodsId");
        goods_num = getIntent().getStringExtra("goods_num");
        key = getIntent().getStringExtra("key");
        address_id = getIntent().getStringExtra("address_id");
        keystr = getIntent().getStringExtra("keystr");
        if (TextUtils.isEmpty(address_id)) {
            address_id = "";
        }
        Log.e("goodsIdgoodsId", "initView: " + goodsId + "  " + goods_num + "  " + key + "  " + address_id + "  " + keystr);
        tvName = findViewById(R.id.tv_name);
        tvTel = findViewById(R.id.tv_tel);
        tvAll = findViewById(R.id.tv_all);
        tvAddress = findViewById(R.id.tv_address);
        tvStoreName = findViewById(R.id.tv_storename);
        ivLogo = findViewById(R.id.iv_logo);
        ivShopImg = findViewById(R.id.iv_shop);
        tvShopName = findViewById(R.id.tv_shopname);
        tvDistribution = findViewById(R.id.tv_distribution);
        tvCourier = findViewById(R.id.tv_courier);
        tvModel = findViewById(R.id.tv_model);
        tvPrice = findViewById(R.id.tv_price);
        etNum = findViewById(R.id.et_num);
        etNum.setClickable(false);
        etNum.setEnabled(false);
        tvMin = findViewById(R.id.tv_min);
        tvAdd = findViewById(R.id.tv_add);
        linAddress = findViewById(R.id.lin_address);
        tvCoupon = findViewById(R.id.tv_coupon);
        tvRed = findViewById(R.id.tv_red);
        tvUserIntegral = findViewById(R.id.tv_userintegral);
        tvIntegral = findViewById(R.id.tv_integral);
        tvGoodsAllMoney = findViewById(R.id.tv_goodsmoney);
        tvPayMoney = findViewById(R.id.tv_money);
        tvConfirMoney = findViewById(R.id.tv_buyprice);
        tvGoodsNum = findViewById(R.id.tv_goodsnum);
        tvBuy = findViewById(R.id.tv_buy);
        tvRed.setOnClickListener(this);
        linAddress.setOnClickListener(this);
        tvMin.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        tvCoupon.setOnClickListener(this);
        // Both requests are sent together and their replies may arrive in either order. This is
        // harmless: setCouPon's call to showTvConfirMoney does nothing while order is null, and
        // setViewData calls it again once order is set.
        presenter.singleBuy(usersinfo.getUser_id(), goodsId, goods_num, key, address_id);
        // coupon_id is still "" here, so the first coupon query carries no preselected coupon.
        presenter.getCouponInfo1(usersinfo.getUser_id(), coupon_id, "goods", goodsId, key, goods_num);
    }

    /**
     * Rebuilds the default discounts after each coupon-info reply. It starts by clearing all four
     * discount fields, so any earlier manual choice made in a dialog is replaced.
     */
    @SuppressLint("SetTextI18n")
    private void setCouPon() {
        coupon_id = "";
        coupon_price = 0;
        red_id = "";
        red_price = 0;
        // Picks the first coupon whose is_available is "1" and stops there. If none is available,
        // the loop's else branch leaves the "no coupon" label, so the label is correct even when
        // the list has only unavailable items.
        if (couponList != null && couponList.size() > 0) {
            for (int i = 0; i < couponList.size(); i++) {
                if (couponList.get(i).getIs_available().equals("1")) {
                    coupon_id = couponList.get(i).getId();
                    // The money string is parsed as a float. For example "5.00" becomes 5.0, which
                    // is then subtracted in showTvConfirMoney.
                    coupon_price = Float.valueOf(couponList.get(i).getMoney());
                    tvCoupon.setText("减" + Util.float2(Float.valueOf(couponList.get(i).getMoney())) + "元");
                    tvCoupon.setTextColor(getResources().getColor(R.color.pink_c3d));
                    break;
                } else {
                    tvCoupon.setText("不使用优惠券");
                    tvCoupon.setTextColor(getResources().getColor(R.color.black_666));
                }
            }
        } else {
            tvCoupon.setText("不使用优惠券");
            tvCoupon.setTextColor(getResources().getColor(R.color.black_666));
        }
        Log.e("setCouPonsetCouPon", "setCouPon: " + redList);
        // Red packets are not checked for availability. The first entry of a non-empty list is
        // always applied by default.
        if (redList != null && redList.size() > 0) {
            if (redList.size() > 0) {
                red_id = redList.get(0).getId();
                red_price = Float.valueOf(redList.get(0).getMoney());
                tvRed.setText("减" + Util.float2(Float.valueOf(redList.get(0).getMoney())) + "元");
                tvRed.setTextColor(getResources().getColor(R.color.pink_c3d));
            }
        } else {
            tvRed.setText("不使用红包");
            tvRed.setTextColor(getResources().getColor(R.color.black_666));
        }
        // Refreshes the payable label with the new defaults. This is a no-op if the single-buy
        // reply has not set order yet.
        showTvConfirMoney();
    }

    /**
     * Renders the single-buy reply. Address, goods header, unit price and order totals are filled
     * in. goods must be non-null here, while address and order are each allowed to be null.
     */
    @SuppressLint("SetTextI18n")
    private void setViewData() {
        if (address != null) {
            tvName.setText(address.getConsignee() + " " + address.getMobile());
            tvTel.setText(address.getMobile());
            tvAddress.setText(address.getProvince() + address.getCity() + address.getDistrict() + address.getAddress());
        } else {
            tvName.setText("暂无地址");
            // Hides the address line when there is no address. onActivityResult makes it visible
            // again after a pick.
            tvAddress.setVisibility(View.GONE);
        }
        tvStoreName.setText(goods.getZy_shop_name());
        ImageLoadUtils.loadImg1(activity, ivLogo, goods.getIcon());
        ImageLoadUtils.loadImg1(activity, ivShopImg, goods.getMain_img());
        tvShopName.setText(goods.getGoods_name());
        // Uses the same "x N" form the quantity handlers parse, so the display and the parsing
        // must stay in step.
        etNum.setText("x " + goods_num);
        tvModel.setText(keystr);
        // Type "2" shows points plus cash, "1" shows points only and "3" shows cash only. Any
        // other type leaves the price text as it was.
        if (goods.getType().equals("2")) {
            tvPrice.setText(goods.getIntegral() + "积分+¥" + goods.getSpec_price());
        } else if (goods.getType().equals("1")) {
            tvPrice.setText(goods.getIntegral() + "积分");
        } else if (goods.getType().equals("3")) {
            tvPrice.setText("¥" + goods.getSpec_price());
        }
        if (order != null) {
            // Chooses the subtotal label by which parts are non-zero. For example, sub_integral
            // "200" with sub_price "9.90" shows both. "200" with "0" shows points only, and "0"
            // with "9.90" shows cash only. If both are zero the label is left unchanged.
            if (!TextUtils.isEmpty(order.getSub_integral()) && !order.getSub_integral().equals("0")
                    && !TextUtils.isEmpty(order.getSub_price()) && Float.valueOf(order.getSub_price()) > 0) {
                tvGoodsAllMoney.setText(order.getSub_integral() + "积分 + ¥" + order.getSub_price());
            } else if (!TextUtils.isEmpty(order.getSub_integral()) && !order.getSub_integral().equals("0")) {
                tvGoodsAllMoney.setText(order.getSub_integral() + "积分");
            } else if (!TextUtils.isEmpty(order.getSub_price()) && Float.valueOf(order.getSub_price()) > 0) {
                tvGoodsAllMoney.setText("¥" + order.getSub_price());
            }
            tvAll.setText("共 " + order.getTotal_item() + " 件");
            if (!TextUtils.isEmpty(order.getTotal_price())) {
                // Shown before discounts. The discounted figure is rendered separately by
                // showTvConfirMoney.
                tvPayMoney.setText(Util.float2(Float.valueOf(order.getTotal_price())) + "元");
            }
            showTvConfirMoney();
            tvUserIntegral.setText("(可用积分：" + order.getUser_integral() + ")");
            tvIntegral.setText(order.getTotal_integral() + "积分");
            // A missing or non-positive freight value is treated as free shipping. Otherwise the
            // fee is formatted with Util.float2.
            if (TextUtils.isEmpty(order.getFreight()) || Float.valueOf(order.getFreight()) <= 0) {
                tvCourier.setText("快递包邮");
            } else {
                tvCourier.setText("快递费 " + Util.float2(Float.valueOf(order.getFreight())) + "元");
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Central handler for every presenter reply. It first hides the loading dialog, then parses
     * the body as JSON. A status of 1 dispatches on requestCode. Any other status shows the
     * server's msg, and for PAYMENT it also moves the user to the pending-payment order list,
     * because the order already exists by then.
     */
    @Override
    public void requestSuccess(ResponseBody body, int requestCode) {
        dismisLoadDialog();
        try {
            JSONObject object = new JSONObject(body.string());
            if (object.getInt("status") == 1) {
                // The goods, address and order parts are parsed separately with fastjson and then
                // rendered together.
                if (requestCode == ApiConfig.SINGLEBUY) {
                    goods = JSON.parseObject(object.getString("goods"), BBCommDetailBean.BBGoods.class);
                    address = JSON.parseObject(object.getString("address"), BBCommDetailBean.Address.class);
                    order = JSON.parseObject(object.getString("order"), BBCommDetailBean.BBOrder.class);
                    setViewData();
                } else if (requestCode == ApiConfig.CREATE_ORDER) {
                    BBBuyCreadOrder orderBean = JSON.parseObject(object.getString("result"), BBBuyCreadOrder.class);
                    showLoadDialog();
                    presenter.payment(payName, orderBean.getOrder_id());
                } else if (requestCode == ApiConfig.PAYMENT) {
                    // The result field is read differently per method: a pay-info object for 微信, a
                    // URL string for 支付宝, and nothing for 余额. The 余额 branch counts the payment
                    // reply itself as success.
                    if (payName.equals("微信")) {
                        WeChatPayInfo weChatPayInfo = GsonUtils.readJson2Object(object.getString("result"), WeChatPayInfo.class);
                        // The outcome of this payment arrives later as an EventBus string handled
                        // by onMessageEvent, not as a reply here.
                        PayUtils.getInstance(activity).payWX(weChatPayInfo);
                    } else if (payName.equals("支付宝")) {
                        payZFB(object.getString("result"));
                    } else if (payName.equals("余额")) {
                        startActivity(new Intent(activity, PaySuccessActivity.class));
                        finish();
                    }
                } else if (requestCode == ApiConfig.GETCOUPONINFO) {
                    couponList = JSON.parseArray(object.getString("coupon"), BBCommDetailBean.CouponList.class);
                    redList = JSON.parseArray(object.getString("red"), BBCommDetailBean.CouponList.class);
                    // Applies the default first-available coupon and first red packet on top of
                    // the newly fetched lists.
                    setCouPon();
                }
            } else {
                if (requestCode == ApiConfig.PAYMENT) {
                    ToastUtil.show(activity, object.getString("msg"));
                    Intent intent = new Intent(activity, NewOrderCenterActivity.class);
                    intent.putExtra("type", "待付款");
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.show(activity, object.getString("msg"));
                }
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestError(int requestCode) {

    }


    /**
     * Delivered on the main thread, so it can start activities directly. Only the two
     * payment-result strings are acted on, and any other string event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if (event.equals("微信支付成功")) {
            startActivity(new Intent(activity, PaySuccessActivity.class));
            finish();
        } else if (event.equals("微信支付失败")) {
            Intent intent = new Intent(activity, NewOrderCenterActivity.class);
            intent.putExtra("type", "待付款");
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_min:
                //数量减
                int num = Integer.valueOf(etNum.getText().toString().replace("x", "").trim());
                if (num > 1) {
                    etNum.setText("x " + (num - 1));
                } else {
                    etNum.setText("x " + 1);
                }
                // goods_num is re-read from the text just written, so the field and the display
                // always agree before the new requests are sent.
                goods_num = etNum.getText().toString().replace("x", "").trim();
                tvGoodsNum.setText("共 " + goods_num + " 件");
                // Both requests are re-sent because totals and coupon availability depend on the
                // quantity. The coupon reply then resets the discounts through setCouPon.
                presenter.singleBuy(usersinfo.getUser_id(), goodsId, goods_num, key, address_id);
                presenter.getCouponInfo1(usersinfo.getUser_id(), coupon_id, "goods", goodsId, key, goods_num);
                break;
            case R.id.tv_add:
                //数量加
                etNum.setText("x " + (Integer.valueOf(etNum.getText().toString().replace("x", "").trim()) + 1));
                goods_num = etNum.getText().toString().replace("x", "").trim();
                tvGoodsNum.setText("共 " + goods_num + " 件");
                presenter.singleBuy(usersinfo.getUser_id(), goodsId, goods_num, key, address_id);
                presenter.getCouponInfo1(usersinfo.getUser_id(), coupon_id, "goods", goodsId, key, goods_num);
                break;
            case R.id.tv_coupon:
                //优惠券弹出框
                showCouponDialog();
                break;
            case R.id.tv_red:
                //红包
                showRedDialog();
                break;
            case R.id.lin_address:
                // 设置地址
                Intent intent = new Intent(activity, AddressActivity.class);
                intent.putExtra("forType", "bboptimization");
                // Request code 1 is matched in onActivityResult, which reads the chosen address
                // from the returned intent.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_buy:
                //购买，支付方式弹出框，跳转web
                //立即购买
                if (TextUtils.isEmpty(address_id)) {
                    ToastUtil.show(activity, "请选择收货地址");
                    return;
                }
                // Points are compared as floats, for example total 300 against user 120 fails. The
                // user is then offered GetScoreActivity and no order is created.
                if (!TextUtils.isEmpty(order.getTotal_integral()) && Float.valueOf(order.getTotal_integral()) > Float.valueOf(order.getUser_integral())) {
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
                Log.e("积分判断----", "onClick:11111 ");
                // If the discounts cover the whole cash total, for example 20.00 minus a 15 coupon
                // minus a 5 red packet equals 0, no payment method is asked for and payName is
                // forced to 余额.
                if (((TextUtils.isEmpty(order.getTotal_price()) ? 0 : Float.valueOf(order.getTotal_price())) - coupon_price - red_price) <= 0) {
                    Log.e("积分判断----", "onClick:222 ");
                    // When points are also spent, the user confirms the deduction first. A pure
                    // cash order covered by discounts is created without a dialog.
                    if (!TextUtils.isEmpty(order.getTotal_integral())
                            && Float.valueOf(order.getTotal_integral()) > 0
                            && Float.valueOf(order.getTotal_integral()) <= Float.valueOf(order.getUser_integral())) {
                        DialogUtils.showDialog(activity, "确认付款", "付款将扣除" + order.getTotal_integral() + "积分", new DialogUtils.DialogUtilsListener() {
                            @Override
                            public void onComplete() {
                                payName = "余额";
                                // The empty sixth argument is passed in the same position by every
                                // create_order call in this screen.
                                presenter.create_order(usersinfo.getUser_id(), address_id, goodsId, key, goods_num, "", coupon_id, red_id);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else {
                        payName = "余额";
                        presenter.create_order(usersinfo.getUser_id(), address_id, goodsId, key, goods_num, "", coupon_id, red_id);
                    }
                } else {
                    // Some cash remains after discounts, so the payment-method popup is shown.
                    setPayPop();
                }

                break;
        }
    }

    /**
     * Builds the bottom payment popup. 微信 is preselected, although its row is hidden here. The 余额
     * row is only selectable when user_money covers the discounted cash, and the confirm button
     * runs a points check before create_order.
     */
    private void setPayPop() {
        // Resets to the default each time the popup opens, so a choice left from an earlier popup
        // does not carry over.
        payName = "微信";
        QuickPopup popup = QuickPopupBuilder.with(getContext())
                .contentView(R.layout.paydialog)
                .config(new QuickPopupConfig().gravity(Gravity.BOTTOM).withClick(R.id.tv_queren, v -> {
                    // An empty payName means the user unticked every row. In that case only a
                    // toast is shown.
                    if (!TextUtils.isEmpty(payName)) {
                        Log.e("setPayPopsetPayPop", "setPayPop: " + order.getUser_integral() + "  " + order.getTotal_integral());
                        // Here the point values are parsed as integers. Points are needed only
                        // when total_integral is positive. Then user_integral must be positive and
                        // at least total_integral, for example 300 against 500 passes, or the
                        // insufficient-points dialog opens.
                        if (!TextUtils.isEmpty(order.getTotal_integral()) && Integer.valueOf(order.getTotal_integral()) > 0) {
                            if (!TextUtils.isEmpty(order.getUser_integral()) && Integer.valueOf(order.getUser_integral()) > 0) {
                                if (Integer.valueOf(order.getUser_integral()) >= Integer.valueOf(order.getTotal_integral())) {
                                    showLoadDialog();
                                    presenter.create_order(usersinfo.getUser_id(), address_id, goodsId, key, goods_num, "", coupon_id, red_id);
                                } else {
                                    showDialog();
                                }
                            } else {
                                showDialog();
                            }
                        } else {
                            // Cash-only order: it is created directly with the current payName.
                            showLoadDialog();
                            presenter.create_order(usersinfo.getUser_id(), address_id, goodsId, key, goods_num, "", coupon_id, red_id);
                        }
                    } else {
                        ToastUtil.show(activity, "请选择支付方式");
                    }
                }, true))
                .show();
        LinearLayout yueLayout = popup.findViewById(R.id.lin_yue);
        yueLayout.setVisibility(View.VISIBLE);
        TextView tvMoney = popup.findViewById(R.id.tv_money);
        TextView hintTv = popup.findViewById(R.id.tv_hint);
        TextView userMoney = popup.findViewById(R.id.tv_usermoney);
        hintTv.setVisibility(View.GONE);
        // Same clamped figure as showTvConfirMoney. For example 50.00 minus a 60 coupon gives -10,
        // which is clamped to 0.
        float price = (TextUtils.isEmpty(order.getTotal_price()) ? 0 : Float.valueOf(order.getTotal_price())) - coupon_price - red_price;
        if (price <= 0) {
            price = 0;
        }
        // The amount label follows the same points/cash/both rule as the confirm label.
        if (!TextUtils.isEmpty(order.getTotal_integral()) && !order.getTotal_integral().equals("0")
                && !TextUtils.isEmpty(order.getTotal_price()) && Float.valueOf(order.getTotal_price()) > 0) {
            tvMoney.setText(order.getTotal_integral() + "积分 + ¥" + Util.float2(price));
        } else if (!TextUtils.isEmpty(order.getTotal_integral()) && !order.getTotal_integral().equals("0")) {
            tvMoney.setText(order.getTotal_integral() + "积分");
        } else if (!TextUtils.isEmpty(order.getTotal_price()) && Float.valueOf(order.getTotal_price()) > 0) {
            tvMoney.setText("¥" + Util.float2(price));
        }
        userMoney.setText("余额支付(当前余额：¥" + order.getUser_money() + ")");
        ImageView noClick = popup.findViewById(R.id.iv_noclick);
        CheckBox checkBox1 = popup.findViewById(R.id.checkzfb);
        CheckBox checkBox2 = popup.findViewById(R.id.checkwx);
        CheckBox checkBox3 = popup.findViewById(R.id.checkyue);
        checkBox1.setChecked(false);
        checkBox2.setChecked(true);
        checkBox3.setChecked(false);
        // Compares the balance against the discounted price, for example balance 30.00 against
        // price 45.50. When it is short, the balance checkbox is hidden and the row is disabled,
        // with a no-click image shown instead.
        if (Float.valueOf(order.getUser_money()) < Float.valueOf(price)) {
            yueLayout.setClickable(false);
            checkBox3.setClickable(false);
            noClick.setVisibility(View.VISIBLE);
            checkBox3.setVisibility(View.GONE);
            yueLayout.setClickable(false);
            yueLayout.setEnabled(false);
        } else {
            noClick.setVisibility(View.GONE);
            checkBox3.setVisibility(View.VISIBLE);
        }
        // The checkboxes only show state. Selection happens through the row listeners below, which
        // keep at most one box ticked.
        checkBox1.setClickable(false);
        checkBox2.setClickable(false);
        checkBox3.setClickable(false);
        checkBox1.setEnabled(false);
        checkBox2.setEnabled(false);
        checkBox3.setEnabled(false);
        LinearLayout wxLayout = popup.findViewById(R.id.lin_wx);
        LinearLayout zfbLayout = popup.findViewById(R.id.lin_zfb);
        wxLayout.setVisibility(View.GONE);
        wxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row toggles its own box. Ticking sets payName and unticks the other two.
                // Unticking clears payName, which blocks confirmation.
                checkBox2.setChecked(!checkBox2.isChecked());
                if (checkBox2.isChecked()) {
                    payName = "微信";
                    checkBox1.setChecked(false);
                    checkBox3.setChecked(false);
                } else {
                    payName = "";
                }
            }
        });
        zfbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox1.setChecked(!checkBox1.isChecked());
                if (checkBox1.isChecked()) {
                    payName = "支付宝";
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                } else {
                    payName = "";
                }
            }
        });
        yueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox3.setChecked(!checkBox3.isChecked());
                if (checkBox3.isChecked()) {
                    payName = "余额";
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                } else {
                    payName = "";
                }
            }
        });
    }

    /**
     * Shows a centred popup saying the points balance is insufficient. The first button only
     * closes it. The second opens GetScoreActivity, closes this popup and any coupon or red popup,
     * then finishes this screen.
     */
    private void showDialog() {
        QuickPopupBuilder builder = QuickPopupBuilder.with(activity);
        QuickPopupConfig popup = new QuickPopupConfig();
        builder.contentView(R.layout.dialog_confrim)
                .config(popup.gravity(Gravity.CENTER)
                        .withClick(R.id.bt_01, view -> {
                        }, true)
                        .withClick(R.id.bt_02, view -> {
                            startActivity(new Intent(activity, GetScoreActivity.class));
                            myDialog.dismiss();
                            if (quickPopup != null) {
                                quickPopup.dismiss();
                            }
                            activity.finish();
                        }, true)
                );
        myDialog = builder.show();
        // Outside touches are disabled, so the popup closes only through one of its two buttons.
        myDialog.setOutSideTouchable(false);
        Log.e(TAG, "showDialog: ========");

        // The layout's texts are filled in after show, because findViewById needs the popup's
        // content view.
        initDialogView(myDialog, "您的积分余额不足，请先获取积分。");
    }

    /**
     * Writes the title, both button labels and the message into a popup built from
     * R.layout.dialog_confrim. The layout must contain all four ids.
     */
    private void initDialogView(QuickPopup myDialog, String content) {
        TextView bt_title = myDialog.findViewById(R.id.dialog_title);
        Button bt_01 = myDialog.findViewById(R.id.bt_01);
        Button bt_02 = myDialog.findViewById(R.id.bt_02);
        TextView bt_content = myDialog.findViewById(R.id.dialog_content);
        bt_title.setText("提示");
        bt_01.setText("我再想想");
        bt_02.setText("获取积分");
        bt_content.setText(content);
    }

    /**
     * Opens the returned payment URL in WebActivity with request code 3. Its result is read in
     * onActivityResult, where an empty msg extra counts as success.
     */
    private void payZFB(String URL) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", URL);
        intent.putExtra("BaseURL", "true");
        startActivityForResult(intent, 3);
    }

    //优惠券弹出框
    @SuppressLint("SetTextI18n")
    private void showCouponDialog() {
        QuickPopupBuilder builder = QuickPopupBuilder.with(activity);
        QuickPopupConfig popup = new QuickPopupConfig();
        builder.contentView(R.layout.dialog_bbbuy_coupon)
                .config(popup.gravity(Gravity.BOTTOM)
                        .outSideTouchable(false)
                );
        quickPopup = builder.show();
        // Applies a semi-transparent dark background behind the popup.
        quickPopup.setBackgroundColor(Color.parseColor("#B3000000"));

        RecyclerView recyclerView = quickPopup.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        BBBuyDialogCouponAdapter adapter = new BBBuyDialogCouponAdapter(couponList, "0");
        recyclerView.setAdapter(adapter);
        LinearLayout linNotCoupon = quickPopup.findViewById(R.id.lin_not_coupon);
        CheckBox checkBox = quickPopup.findViewById(R.id.check);
        NestedScrollView scrollView = quickPopup.findViewById(R.id.scr);
        // With a non-empty list nothing changes. With an empty or null list, the list, the
        // no-coupon row and the scroll area are hidden and an empty-state message is shown.
        if (couponList != null && couponList.size() > 0) {

        } else {
            recyclerView.setVisibility(View.GONE);
            linNotCoupon.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            LinearLayout linEmty = quickPopup.findViewById(R.id.lin_emty);
            TextView title = quickPopup.findViewById(R.id.empty_title);
            TextView sub = quickPopup.findViewById(R.id.empty_subtitle);
            ImageView emty = quickPopup.findViewById(R.id.empty_img);
            linEmty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            linNotCoupon.setVisibility(View.GONE);
            Util.setEmtyText(emty, R.mipmap.icon_coupon_emty, title, "还没有优惠券", sub, "你暂时没有优惠券可用哟~");
        }
        // Restores the current choice by flagging each id in coupon_id. For example "12,15" marks
        // the items with id 12 and 15. The adapter's single-position marker is left at -1, so the
        // flags alone carry multi-selection.
        if (TextUtils.isEmpty(coupon_id)) {
            adapter.setSelePosition(-1);
        } else {
            List<String> targetIds = new ArrayList<>();
            String[] idArray = coupon_id.split(",");
            for (int j = 0; j < idArray.length; j++) {
                targetIds.add(idArray[j]);
            }
            for (int i = 0; i < targetIds.size(); i++) {
                for (int j = 0; j < couponList.size(); j++) {
                    if (couponList.get(j).getId().equals(targetIds.get(i))) {
                        adapter.getData().get(j).setType("1");
                    }
                }
            }
            adapter.setSelePosition(-1);
        }

        /**
         * 优惠券选择方法
         * 点击可用的优惠券切换选中状态，
         * 同一 zy_type 的优惠券只能选中一张
         */
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // Only items with is_available "1" react. Tapping a flagged item clears it.
                // Tapping an unflagged one flags it and clears any flagged item that shares its
                // zy_type. For example, with item 2 (zy_type 1) selected, tapping item 5 (zy_type
                // 1) leaves only item 5 selected.
                if (adapter.getData().get(position).getIs_available().equals("1")) {
                    //判断点击的元素的选中效果  1选中状态
                    if (!TextUtils.isEmpty(adapter.getData().get(position).getType())
                            && adapter.getData().get(position).getType().equals("1")) {
                        adapter.getData().get(position).setType("0");
                        adapter.setSelePosition(-1);
                    } else {
                        // In this branch the item is already known not to be flagged, so the flag
                        // test here never passes.
                        if (!TextUtils.isEmpty(adapter.getData().get(position).getType())
                                && adapter.getData().get(position).getType().equals("1")) {
                            adapter.setSelePosition(-1);
                        } else {
                            //处理已经选中的元素 selecdata
                            List<String> selecdata = new ArrayList<>();
                            List<Integer> integers = new ArrayList<>();
                            //添加所有选中的元素
                            for (int i = 0; i < adapter.getData().size(); i++) {
                                if (!TextUtils.isEmpty(adapter.getData().get(i).getType()) && adapter.getData().get(i).getType().equals("1")) {
                                    selecdata.add(adapter.getData().get(i).getZy_type() + "");
                                    integers.add(i);
                                }
                            }
                            //处理不同状态发生的情况
                            if (selecdata.size() > 0) {
                                if (selecdata.contains(String.valueOf(adapter.getData().get(position).getZy_type()))) {
                                    // The outer loop only serves to reach position. Clearing the
                                    // same-zy_type items repeats on every pass but gives the same
                                    // result each time.
                                    for (int i = 0; i < adapter.getData().size(); i++) {
                                        for (int j = 0; j < integers.size(); j++) {
                                            if (selecdata.get(j).equals(adapter.getData().get(position).getZy_type() + "")) {
                                                Log.e("重选数据", "onItemClick: ");
                                                adapter.getData().get(integers.get(j)).setType("0");
                                            }
                                        }
                                        if (i == position) {
                                            adapter.getData().get(position).setType("1");
                                            adapter.setSelePosition(position);
                                            // Choosing a coupon unticks the "no coupon" box, so
                                            // the two states never show at once.
                                            if (checkBox.isChecked())
                                                checkBox.setChecked(false);
                                        }
                                    }
                                } else {
                                    adapter.getData().get(position).setType("1");
                                    adapter.setSelePosition(position);
                                    if (checkBox.isChecked())
                                        checkBox.setChecked(false);
                                }
                            } else {
                                adapter.getData().get(position).setType("1");
                                adapter.setSelePosition(position);
                                if (checkBox.isChecked())
                                    checkBox.setChecked(false);
                            }
                        }
                    }
                }
            }
        });
        linNotCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticking "no coupon" clears every flag. Unticking it leaves flags untouched, so
                // the user must tap coupons again.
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
        TextView tvok = quickPopup.findViewById(R.id.tv_ok);
        tvok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("选择完成", "onClick: " + adapter.getSelePosition());
                // Rebuilds both values from scratch on confirm. For example, flagged ids 12 and 15
                // worth 5 and 3 give "12,15," and 8.0, and the trailing comma is then cut.
                coupon_price = 0;
                coupon_id = "";
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (!TextUtils.isEmpty(adapter.getData().get(i).getType())
                            && adapter.getData().get(i).getType().equals("1")) {
                        coupon_id = coupon_id + adapter.getData().get(i).getId() + ",";
                        coupon_price = coupon_price + Float.valueOf(adapter.getData().get(i).getMoney());
                    }
                }
                if (!TextUtils.isEmpty(coupon_id) && coupon_id.length() > 0) {
                    coupon_id = coupon_id.substring(0, coupon_id.length() - 1);
                }
                Log.e("优惠券金额", "onClick: " + coupon_price + "  " + coupon_id);
                // A zero total, from no coupon or zero-value coupons, is stored as no coupon, so
                // create_order receives an empty id.
                if (coupon_price > 0) {
                    tvCoupon.setText("减" + Util.float2(coupon_price) + "元");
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

    //红包弹出框
    @SuppressLint("SetTextI18n")
    private void showRedDialog() {
        QuickPopupBuilder builder = QuickPopupBuilder.with(activity);
        QuickPopupConfig popup = new QuickPopupConfig();
        builder.contentView(R.layout.dialog_bbbuy_coupon)
                .config(popup.gravity(Gravity.BOTTOM)
                        .outSideTouchable(false)
                );
        quickPopup = builder.show();
        quickPopup.setBackgroundColor(Color.parseColor("#B3000000"));

        RecyclerView recyclerView = quickPopup.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        BBBuyDialogCouponAdapter adapter = new BBBuyDialogCouponAdapter(redList, "1");
        recyclerView.setAdapter(adapter);
        NestedScrollView scrollView = quickPopup.findViewById(R.id.scr);
        TextView tvTitle = quickPopup.findViewById(R.id.tvtitle);
        tvTitle.setText("红包详情");

        LinearLayout linNotCoupon = quickPopup.findViewById(R.id.lin_not_coupon);
        CheckBox checkBox = quickPopup.findViewById(R.id.check);
        // The empty case hides the list and shows a "无可用红包" message.
        if (redList != null && redList.size() > 0) {
        } else {
            recyclerView.setVisibility(View.GONE);
            linNotCoupon.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            LinearLayout linEmty = quickPopup.findViewById(R.id.lin_emty);
            TextView title = quickPopup.findViewById(R.id.empty_title);
            TextView sub = quickPopup.findViewById(R.id.empty_subtitle);
            ImageView emty = quickPopup.findViewById(R.id.empty_img);
            linEmty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            linNotCoupon.setVisibility(View.GONE);
            Util.setEmtyText(emty, R.mipmap.icon_coupon_emty, title, "无可用红包", sub, "");
        }
        Log.e("showCouponDialog", "showCouponDialog: " + red_id);
        if (TextUtils.isEmpty(red_id)) {
            adapter.setSelePosition(-1);
        } else {
            // Marks the stored red_id as selected. If the id is not in the list, no row is marked
            // and the position stays as the adapter set it.
            for (int i = 0; i < redList.size(); i++) {
                if (redList.get(i).getId().equals(red_id)) {
                    adapter.setSelePosition(i);
                }
            }
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // Tapping the selected row deselects it. Any other row becomes the only selection
                // and unticks "no red packet".
                if (position == adapter.getSelePosition()) {
                    adapter.setSelePosition(-1);
                } else {
                    adapter.setSelePosition(position);
                    if (checkBox.isChecked())
                        checkBox.setChecked(false);
                }
            }
        });
        linNotCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setChecked(!checkBox.isChecked());
                if (checkBox.isChecked()) {
                    adapter.setSelePosition(-1);
                }
            }
        });
        checkBox.setClickable(false);
        TextView tvok = quickPopup.findViewById(R.id.tv_ok);
        tvok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected position stores that packet's id and parsed money. -1 clears both, so
                // red_price never stays stale after deselection.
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

    @SuppressLint("SetTextI18n")
    private void showTvConfirMoney() {
        if (order == null)
            return;
        // Cash after discounts, clamped at 0. For example 88.00 minus a 10 coupon minus a 5 red
        // packet gives 73.0. A missing total_price counts as 0.
        float price = (TextUtils.isEmpty(order.getTotal_price()) ? 0 : Float.valueOf(order.getTotal_price())) - coupon_price - red_price;
        if (price <= 0) {
            price = 0;
        }
        Log.e("paypricepayprice", "onClick: " + price + "  " + coupon_price + "  " + order.getTotal_price());
        // Points are shown undiscounted, since only the cash part is reduced. If both
        // total_integral and total_price are zero, the label is left as it was.
        if (!TextUtils.isEmpty(order.getTotal_integral()) && !order.getTotal_integral().equals("0")
                && !TextUtils.isEmpty(order.getTotal_price())
                && Float.valueOf(order.getTotal_price()) > 0) {
            tvConfirMoney.setText(order.getTotal_integral() + "积分 + ¥" + Util.float2(price));
        } else if (!TextUtils.isEmpty(order.getTotal_integral()) && !order.getTotal_integral().equals("0")) {
            tvConfirMoney.setText(order.getTotal_integral() + "积分");
        } else if (!TextUtils.isEmpty(order.getTotal_price()) && Float.valueOf(order.getTotal_price()) > 0) {
            tvConfirMoney.setText("¥" + Util.float2(price));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is handled; a cancelled return changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                //选择地址返回
                Address address = (Address) data.getSerializableExtra("address");
                Log.e("onActivityResult", "onActivityResult: " + (address != null ? address.getAddress() : null));
                if (address != null) {
                    address_id = address.getAddress_id();
                    tvName.setText(address.getConsignee() + " " + address.getMobile());
                    tvTel.setText(address.getMobile());
                    tvAddress.setText(address.getProvince() + address.getCity() + address.getDistrict() + address.getAddress());
                    // Freight and coupons may depend on the address, so both requests are re-sent
                    // with the new address_id.
                    presenter.singleBuy(usersinfo.getUser_id(), goodsId, goods_num, key, address_id);
                    presenter 
                            .getCouponInfo1(usersinfo.getUser_id(), coupon_id, "goods", goodsId, key, goods_num);
                    tvAddress.setVisibility(View.VISIBLE);
                }
            } else if (requestCode == 3) {
                String msg = data.getStringExtra("msg");
                if (TextUtils.isEmpty(msg)) {
                    startActivity(new Intent(activity, PaySuccessActivity.class));
                    finish();
                } else {
                    Intent intent = new Intent(activity, NewOrderCenterActivity.class);
                    intent.putExtra("type", "待付款");
                    startActivity(intent);
                    finish();
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.detachView();
        }
    }

}
