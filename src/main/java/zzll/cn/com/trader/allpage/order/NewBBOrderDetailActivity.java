/*
 * Shows the detail page of one order. initView reads order identifiers and contact data from the
 * launching Intent and fires several presenter requests at once. requestSuccess then routes each
 * response by its `where` code to fill the status header, goods list, payment summary, time rows,
 * address, logistics and after-sales sections. The status type from the header response is passed
 * to setBottomVisi, which decides which buttons and sections are visible; onClick then starts the
 * cancel, confirm-receipt, logistics, address-change or payment flow. payName, payment_integral
 * and total_amount are shared between the payment-summary response, the pay button, the payment
 * popup and the PAYMENT response.
 */
package zzll.cn.com.trader.allpage.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.bboptimization.presenter.BBOptimizationContract;
import zzll.cn.com.trader.allpage.bboptimization.presenter.BBOptimizationPresenter;
import zzll.cn.com.trader.allpage.membercenter.GetScoreActivity;
import zzll.cn.com.trader.allpage.order.adapter.BBOrderCancelUnpaidAdapter;
import zzll.cn.com.trader.allpage.order.adapter.NewBBOrderDetailAdapter;
import zzll.cn.com.trader.allpage.order.presenter.OrderContract;
import zzll.cn.com.trader.allpage.order.presenter.OrderPresenter;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.entitys.Address;
import zzll.cn.com.trader.entitys.BBCommDetailBean;
import zzll.cn.com.trader.entitys.BBOrderApplyReturnDetailBean;
import zzll.cn.com.trader.entitys.BBOrderCancelUnpaidBean;
import zzll.cn.com.trader.entitys.LogisticsBean;
import zzll.cn.com.trader.entitys.NewBBOrderBean;
import zzll.cn.com.trader.entitys.NewBBOrderDeatailGoodsBean;
import zzll.cn.com.trader.entitys.NewBBOrderDeatialPayBean;
import zzll.cn.com.trader.entitys.NewState;
import zzll.cn.com.trader.entitys.WeChatPayInfo;
import zzll.cn.com.trader.module.free.AddressActivity;
import zzll.cn.com.trader.module.web.WebActivity;
import zzll.cn.com.trader.network.GsonUtils;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.utils.DialogUtils;
import zzll.cn.com.trader.utils.ImageLoadUtils;
import zzll.cn.com.trader.utils.PayUtils;
import zzll.cn.com.trader.utils.StatusBarUtil;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.utils.Util;

/**
 * 订单详情
 */
public class NewBBOrderDetailActivity extends BaseActivity implements OrderContract.View, View.OnClickListener, BBOptimizationContract.View {
    /**
     * Starts as the Intent "type" extra and is overwritten with the header response's status type.
     * It is compared with "7" in initView, with "7" and "5" in the logistics response, and with
     * "6" in onClick, so each check sees whichever value was current at that moment.
     */
    private String type = "";
    private LinearLayout linCreaTime, linPayTime, linShippingTime, linConfirmTime, linPayinfo, linQueryaftersales;
    private TextView tvCreatime, tvPayTime, tvShippingtime, tvConfirmtime, tvReimg, tvReasontime, tvReason, tvReasondesc;
    private List<NewBBOrderBean.BBOrderGoods> goodsList;
    private LinearLayout linBottom, linAddress, linPay;
    private LinearLayout lineExpress, linIv;
    private ImageView ivRight, ivShopLogo, ivRedRight, ivCouponRight, ivExpressRight, ivLine, iv1, iv2, iv3;
    private TextView tvPeis, tvExpressPrice, tvExpress, tvExpressContext, tvCustom, tvConfir, tvPay, tvCancle;
    private TextView tvIntegral, tvMoney, tvRed, tvCoupon, tvAllprice, tvGoodsAllprice, tvSearExpress, tvDec;
    /**
     * Points the order costs, copied from the payment-summary response. While it is still empty,
     * the pay button skips both points checks.
     */
    private String payment_integral = "";
    private TextView tvTime, tvName, tvTel, tvAddress, tvLogisticsid, tvShopName, tvHint, tvHint1, tvidCopy;
    OrderPresenter presenter;
    BBOptimizationPresenter bbOptimizationPresenter;
    String order_id;
    RecyclerView recyclerView;
    String payId = "";
    /**
     * user_money is the balance string passed in by the caller; it is only shown and compared
     * inside the payment popup. total_amount is the cash part of the payment and starts at "0.0",
     * so until the payment-summary response arrives, the pay button treats the order as having no
     * cash part.
     */
    private String user_money = "", total_amount = "0.0";
    /**
     * All three come from the Intent and are passed to the express-code and logistics queries and
     * to the logistics screen opened from onClick.
     */
    private String phone = "", express_bill = "", expressName = "";

    /**
     * Stays empty until an address is picked on AddressActivity (request code 1). Every getAddress
     * call sends its current value.
     */
    private String address_id = "";
    private String order_sn = "";
    NewBBOrderDetailAdapter adapter;
    /**
     * Filled by the CANCELUNPAIDORDER response and read by the adapter inside cancleOrder, so
     * cancleOrder only works after that assignment has run.
     */
    private List<BBOrderCancelUnpaidBean> unpaidBeanList;
    /**
     * Point balance passed by the caller. It is parsed only when payment_integral is non-empty, as
     * the right side of the insufficient-points check.
     */
    private String available_integral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because initView both looks up views and starts
        // requests whose handlers write into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_newbborderdetail);
        setTitleBar();
        initView();
        TextView tvTitle = findViewById(R.id.toolbar_title);
        ImageView ivback = findViewById(R.id.toolbar_back);
        // setTitle receives the same toolbar title and back views that setTitleBar already styled.
        setTitle(tvTitle, "订单详情", ivback);
    }

    @Override
    protected void onDestroy() {
        // Both presenters are created in initView and bound to this activity as their view; they
        // are detached before the base class finishes teardown.
        if (presenter != null) {
            presenter.detachView();
        }
        if (bbOptimizationPresenter != null) {
            bbOptimizationPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    protected void setStatusBar() {
        // Light status-bar mode on the same pink colour that setTitleBar gives the toolbar.
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, R.color.pink_c3d), 0);
    }

    /**
     * Turns the shared toolbar pink, with a white title and a white back arrow. It runs before
     * initView.
     */
    private void setTitleBar() {
        TextView tvTitle = findViewById(R.id.toolbar_title);
        ImageView ivBack = findViewById(R.id.toolbar_back);
        tvTitle.setTextColor(getContext().getResources().getColor(R.color.white));
        ivBack.setImageDrawable(getDrawable(R.mipmap.ic_left_white));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.pink_c3d));
    }

    private void initView() {
        // Both presenters take this activity as their view. OrderPresenter results and
        // BBOptimizationPresenter payment results come back through requestSuccess, told apart by
        // their `where` code.
        presenter = new OrderPresenter(this);
        bbOptimizationPresenter = new BBOptimizationPresenter(this);
        // getStringExtra returns null for any extra the caller left out, which replaces the ""
        // defaults of these fields.
        order_sn = getIntent().getStringExtra("order_sn");
        type = getIntent().getStringExtra("type");
        order_id = getIntent().getStringExtra("order_id");
        payId = getIntent().getStringExtra("payId");
        user_money = getIntent().getStringExtra("user_money");
        phone = getIntent().getStringExtra("phone");
        express_bill = getIntent().getStringExtra("express_bill");
        expressName = getIntent().getStringExtra("expressName");
        available_integral = getIntent().getStringExtra("available_integral");

        Log.e("initView type", "initView: " + type);
        ivShopLogo = findViewById(R.id.iv_shoplogo);
        tvShopName = findViewById(R.id.tv_shopname);

        ivRedRight = findViewById(R.id.iv_redright);
        ivCouponRight = findViewById(R.id.iv_couponright);
        ivExpressRight = findViewById(R.id.iv_expressright);

        linPayinfo = findViewById(R.id.line_payinfo);

        tvReimg = findViewById(R.id.tv_reasimg);
        linQueryaftersales = findViewById(R.id.lin_queryaftersales);
        tvReasontime = findViewById(R.id.tv_reasontime);
        tvReason = findViewById(R.id.tv_reason);
        tvReasondesc = findViewById(R.id.tv_reasondesc);

        linIv = findViewById(R.id.lin_iv);
        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);
        iv3 = findViewById(R.id.iv3);

        tvHint = findViewById(R.id.tv_pricehint);
        tvHint1 = findViewById(R.id.tv_hint1);
        tvidCopy = findViewById(R.id.tv_csidcopy);
        ivLine = findViewById(R.id.iv_line);

        // Tapping the copy label copies the order number that the bottom-section response writes
        // into tvLogisticsid.
        tvidCopy.setOnClickListener(this);
        linPay = findViewById(R.id.lin_pay);
        tvPeis = findViewById(R.id.tv_peis);
        tvExpressPrice = findViewById(R.id.tv_expressprice);

        linAddress = findViewById(R.id.lin_address);
        lineExpress = findViewById(R.id.lin_express);
        ivRight = findViewById(R.id.iv_right);
        tvExpress = findViewById(R.id.tv_express);
        tvExpressContext = findViewById(R.id.tv_expressconte);
        // The express row and the search-express button share one click case, so both open the
        // same logistics screen.
        lineExpress.setOnClickListener(this);

        tvCustom = findViewById(R.id.tv_custom);
        tvConfir = findViewById(R.id.tv_confir);
        tvPay = findViewById(R.id.tv_pay);
        tvCancle = findViewById(R.id.tv_cancle);
        linBottom = findViewById(R.id.lin_bottom);

        tvIntegral = findViewById(R.id.tv_integral);
        tvMoney = findViewById(R.id.tv_money);
        tvRed = findViewById(R.id.tv_red);
        tvCoupon = findViewById(R.id.tv_coupon);
        tvAllprice = findViewById(R.id.tv_allprice);
        tvGoodsAllprice = findViewById(R.id.tv_allgoodsprice);

        tvSearExpress = findViewById(R.id.tv_searexpress);
        tvDec = findViewById(R.id.tv_dec);
        tvTime = findViewById(R.id.tv_time);
        tvName = findViewById(R.id.tv_name);
        tvTel = findViewById(R.id.tv_tel);
        tvAddress = findViewById(R.id.tv_address);
        tvLogisticsid = findViewById(R.id.tv_logisticsid);

        tvCreatime = findViewById(R.id.tv_creatime);
        tvPayTime = findViewById(R.id.tv_paytime);
        tvShippingtime = findViewById(R.id.tv_shippingtime);
        tvConfirmtime = findViewById(R.id.tv_confirmtime);

        linCreaTime = findViewById(R.id.lin_creatime);
        linPayTime = findViewById(R.id.lin_paytime);
        linShippingTime = findViewById(R.id.lin_shippingtime);
        linConfirmTime = findViewById(R.id.lin_confirmtim);

        tvCustom.setOnClickListener(this);
        tvConfir.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        tvSearExpress.setOnClickListener(this);
        // The lin_address listener is not set here; only state "6" in setBottomVisi registers it.
        ivRight.setOnClickListener(this);

        recyclerView = findViewById(R.id.recy);

        // The loading dialog is shown once for the whole batch of requests below. requestSuccess
        // dismisses it on the first response of any kind, so it does not wait for the rest.
        showLoadDialog();
        // Without an express name the logistics row stays hidden and no lookup happens. Otherwise
        // the GETEXPRESSCODE response chains into orderInquiry, which fills the row.
        if (TextUtils.isEmpty(expressName)) {
            lineExpress.setVisibility(View.GONE);
        } else {
            presenter.getExpressCode(usersinfo.getUser_id(), expressName);
        }

        // These requests run side by side, and nothing fixes the order in which their responses
        // arrive. That is why the header, bottom and after-sales handlers each adjust the time
        // rows.
        presenter.bibiOrderDetailGoods(usersinfo.getUser_id(), usersinfo.getToken(), order_id);
        presenter.bibiOrderDetailHead(usersinfo.getUser_id(), usersinfo.getToken(), order_id);
        presenter.bibiOrderDetailPayment(usersinfo.getUser_id(), usersinfo.getToken(), order_id);
        presenter.bibiOrderDetaiBottom(usersinfo.getUser_id(), usersinfo.getToken(), order_id);
        // The first address request is sent with an empty address_id. Its response triggers the
        // four section requests again, so at startup each section is fetched twice.
        presenter.getAddress(usersinfo.getUser_id(), usersinfo.getToken(), order_id, address_id);
        // After-sales details are fetched only when the caller passed type "7". A later change of
        // type by the header response does not start this query.
        if (type.equals("7")) {
            presenter.queryAfterSales(usersinfo.getUser_id(), usersinfo.getToken(), order_id);
        }
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Only the layout manager is set here; the adapter is created and attached in the GOODS
        // response.
        LinearLayoutManager layout = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layout);

    }

    @Override
    public void requestSuccess(ResponseBody result, int where) {
        dismisLoadDialog();
        try {
            // result.string() consumes the response body, so the body is read exactly once and
            // parsed here.
            final JSONObject json = new JSONObject(result.string());
            if (where == ApiConfig.PAYMENT) {
                // The branch depends on the payName chosen before the request. "微信" parses result
                // into WeChatPayInfo and hands it to PayUtils. "支付宝" opens result in WebActivity
                // with request code 3. "余额" goes straight to the success page and closes this one.
                if (json.getInt("status") == 1) {
                    if (payName.equals("微信")) {
                        WeChatPayInfo weChatPayInfo = GsonUtils.readJson2Object(json.getString("result"), WeChatPayInfo.class);
                        // This call returns before payment finishes. The completion arrives later
                        // as the string message handled in onMessageEvent.
                        PayUtils.getInstance(activity).payWX(weChatPayInfo);
                    } else if (payName.equals("支付宝")) {
                        payZFB(json.getString("result"));
                    } else if (payName.equals("余额")) {
                        Intent i = new Intent(activity, PaySuccessActivity.class);
                        startActivity(i);
                        finish();
                    }
                } else {
                    ToastUtil.show(activity, json.getString("msg"));
                }
            } else {
                if (json.getInt("code") == 200) {
                    if (where == ApiConfig.BIBIORDERDETAILHEAD) {
                        // The header response gives the status text, a description line and the
                        // status type that controls the rest of the page.
                        NewBBOrderDeatialPayBean.NewBBOrderDetailTopBean newBBOrderDetailTopBean =
                                JSON.parseObject(json.getString("data"), NewBBOrderDeatialPayBean.NewBBOrderDetailTopBean.class);
                        tvDec.setText(newBBOrderDetailTopBean.getStatus());
                        tvTime.setText(newBBOrderDetailTopBean.getDesc());
                        // type is overwritten before setBottomVisi, so onClick and the logistics
                        // handler then use the server's status rather than the Intent's.
                        type = newBBOrderDetailTopBean.getStatusType();
                        setBottomVisi(type);
                    } else if (where == ApiConfig.BIBIORDERDETAILGOODS) {
                        NewBBOrderDeatailGoodsBean newBBOrderDeatailGoodsBean =
                                JSON.parseObject(json.getString("data"), NewBBOrderDeatailGoodsBean.class);
                        ImageLoadUtils.loadImg1(activity, ivShopLogo, newBBOrderDeatailGoodsBean.getIcon());
                        tvShopName.setText(newBBOrderDeatailGoodsBean.getShop_name());
                        goodsList = newBBOrderDeatailGoodsBean.getGoods();
                        // Delivery method text; the shipping fee is formatted below.
                        tvPeis.setText(newBBOrderDeatailGoodsBean.getDelivery());

                        // An empty or non-positive shipping price shows the free-shipping text.
                        // For example, "8" is parsed to 8.0, run through Util.float2, and shown
                        // between "快递费 " and "元".
                        if (!TextUtils.isEmpty(newBBOrderDeatailGoodsBean.getShipping_price()) && Float.valueOf(newBBOrderDeatailGoodsBean.getShipping_price()) > 0) {
                            tvExpressPrice.setText("快递费 " + Util.float2(Float.valueOf(newBBOrderDeatailGoodsBean.getShipping_price())) + "元");
                        } else {
                            tvExpressPrice.setText("快递包邮");
                        }

                        Log.e("getStategetState", "requestSuccess: " + newBBOrderDeatailGoodsBean.getState());
                        // A new adapter is built on each goods response, including every reload,
                        // and it receives the goods state from the same response.
                        adapter = new NewBBOrderDetailAdapter(goodsList, newBBOrderDeatailGoodsBean.getState());
                        recyclerView.setAdapter(adapter);

                        // Tapping a child view of a goods row opens BBApplyReturnActivity with
                        // request code 6. On RESULT_OK, onActivityResult closes this page.
                        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                Intent intent = new Intent(activity, BBApplyReturnActivity.class);
                                // This reads the adapter field rather than the listener's own
                                // adapter parameter. The item is passed both as goods_id and, cast
                                // to Parcelable, as the whole "goods" object.
                                intent.putExtra("goods_id", NewBBOrderDetailActivity.this.adapter.getData().get(position).getGoods_id());
                                intent.putExtra("order_id", order_id);
                                intent.putExtra("order_sn", order_sn);
                                intent.putExtra("goods", (Parcelable) NewBBOrderDetailActivity.this.adapter.getData().get(position));
                                startActivityForResult(intent, 6);
                            }
                        });

                        // Only values that parse to more than zero appear. For example, integral
                        // "200" and price "9.9" give "200积分 + ¥9.9". Integral alone gives "200积分",
                        // and price alone gives " ¥9.9". If neither is positive, tvGoodsAllprice
                        // keeps its earlier text.
                        if (!TextUtils.isEmpty(newBBOrderDeatailGoodsBean.getTatol_integral()) && Float.valueOf(newBBOrderDeatailGoodsBean.getTatol_integral()) > 0
                                && !TextUtils.isEmpty(newBBOrderDeatailGoodsBean.getTatol_price()) && Float.valueOf(newBBOrderDeatailGoodsBean.getTatol_price()) > 0) {

                            tvGoodsAllprice.setText(newBBOrderDeatailGoodsBean.getTatol_integral() + "积分 + ¥" + newBBOrderDeatailGoodsBean.getTatol_price());
                        } else if (!TextUtils.isEmpty(newBBOrderDeatailGoodsBean.getTatol_integral()) && Float.valueOf(newBBOrderDeatailGoodsBean.getTatol_integral()) > 0) {
                            tvGoodsAllprice.setText(newBBOrderDeatailGoodsBean.getTatol_integral() + "积分");
                        } else if (!TextUtils.isEmpty(newBBOrderDeatailGoodsBean.getTatol_price()) && Float.valueOf(newBBOrderDeatailGoodsBean.getTatol_price()) > 0) {
                            tvGoodsAllprice.setText(" ¥" + newBBOrderDeatailGoodsBean.getTatol_price());
                        }

                    } else if (where == ApiConfig.BIIORDERDETAILPAYMENT) {
                        NewBBOrderDeatialPayBean newBBOrderDeatialPayBean =
                                JSON.parseObject(json.getString("data"), NewBBOrderDeatialPayBean.class);
                        // Points and amount are shown exactly as the server sends them, each with
                        // its unit suffix.
                        tvIntegral.setText(newBBOrderDeatialPayBean.getPayment_integral() + "积分");
                        tvMoney.setText(newBBOrderDeatialPayBean.getTotal_amount() + "元");
                        // The red-packet discount is shown through Util.float2 only when it parses
                        // above zero. Otherwise a "no red packet" text in grey is shown.
                        if (!TextUtils.isEmpty(newBBOrderDeatialPayBean.getRed_price()) && Float.valueOf(newBBOrderDeatialPayBean.getRed_price()) > 0) {
                            tvRed.setText("减" + Util.float2(Float.valueOf(newBBOrderDeatialPayBean.getRed_price())) + "元");
                        } else {
                            tvRed.setText("不使用红包");
                            tvRed.setTextColor(getResources().getColor(R.color.black_666));
                        }
                        // The coupon discount is shown as sent when it is positive. The coupon
                        // arrow is hidden in both branches.
                        if (!TextUtils.isEmpty(newBBOrderDeatialPayBean.getCoupon_price()) && Float.valueOf(newBBOrderDeatialPayBean.getCoupon_price()) > 0) {
                            tvCoupon.setText("减" + newBBOrderDeatialPayBean.getCoupon_price() + "元");
                            ivCouponRight.setVisibility(View.GONE);
                        } else {
                            tvCoupon.setText("不使用优惠券");
                            tvCoupon.setTextColor(getResources().getColor(R.color.black_666));
                            ivCouponRight.setVisibility(View.GONE);
                        }

                        // Kept for the pay button's points checks and for the amount text in the
                        // payment popup.
                        payment_integral = newBBOrderDeatialPayBean.getPayment_integral();

                        // For example, integral "100" and price "5" give "100积分+¥5". Positive
                        // integral with a zero price gives "100积分". Any other case shows "¥" plus
                        // the price, even when the price is "0".
                        if (!TextUtils.isEmpty(newBBOrderDeatialPayBean.getPayment_integral()) && Float.valueOf(newBBOrderDeatialPayBean.getPayment_integral()) > 0 && Float.valueOf(newBBOrderDeatialPayBean.getPayment_price()) > 0) {
                            tvAllprice.setText(newBBOrderDeatialPayBean.getPayment_integral() + "积分" + "+" + "¥" + newBBOrderDeatialPayBean.getPayment_price());
                        } else if (!TextUtils.isEmpty(newBBOrderDeatialPayBean.getPayment_integral()) && Float.valueOf(newBBOrderDeatialPayBean.getPayment_integral()) > 0) {
                            tvAllprice.setText(newBBOrderDeatialPayBean.getPayment_integral() + "积分");
                        } else {
                            tvAllprice.setText("¥" + newBBOrderDeatialPayBean.getPayment_price());
                        }
                        // The pay button uses this to choose between the method popup (positive
                        // amount) and the points-only confirmation.
                        total_amount = newBBOrderDeatialPayBean.getPayment_price();
                    } else if (where == ApiConfig.BIBIORDERDETAILBOTTOM) {
                        NewBBOrderDeatialPayBean.NewBBOrderDetailBottomBean newBBOrderDeatialPayBean =
                                JSON.parseObject(json.getString("data"), NewBBOrderDeatialPayBean.NewBBOrderDetailBottomBean.class);
                        // The order number written here is what the copy label puts on the
                        // clipboard.
                        tvLogisticsid.setText(newBBOrderDeatialPayBean.getOrder_sn());
                        setTimeVisi(newBBOrderDeatialPayBean);
                        // This covers the case where the after-sales response was handled first.
                        // setTimeVisi may have just shown these rows again, so they are hidden
                        // once more while that section is visible.
                        if (linQueryaftersales.getVisibility() == View.VISIBLE) {
                            linPayTime.setVisibility(View.GONE);
                            linConfirmTime.setVisibility(View.GONE);
                            linShippingTime.setVisibility(View.GONE);
                        }
                    } else if (where == ApiConfig.GETEXPRESSCODE) {
                        // The code looked up from expressName is combined with the phone and
                        // waybill number from the Intent to query tracking entries.
                        NewState newState = JSON.parseObject(json.getString("data"), NewState.class);
                        presenter.orderInquiry(usersinfo.getUser_id(), usersinfo.getToken(), phone,
                                newState.getCode(), express_bill);
                    } else if (where == ApiConfig.ORDERINQUIRY) {
                        List<LogisticsBean> logisticsBeans = JSON.parseArray(json.getString("data"), LogisticsBean.class);
                        // For types "7" and "5" the express row is left as setBottomVisi set it,
                        // which is hidden. For other types, the first entry's context text is
                        // shown under the carrier name and waybill number.
                        if (!type.equals("7") && !type.equals("5")) {
                            if (logisticsBeans != null && logisticsBeans.size() > 0) {
                                lineExpress.setVisibility(View.VISIBLE);
                                tvExpress.setText(expressName + " " + express_bill);
                                tvExpressContext.setText(logisticsBeans.get(0).getContext());
                            } else {
                                // An empty or missing tracking list still shows the row, with a
                                // "no logistics" label, no detail line and no arrow.
                                lineExpress.setVisibility(View.VISIBLE);
                                tvExpressContext.setVisibility(View.GONE);
                                tvExpress.setText("暂无物流信息");
                                ivExpressRight.setVisibility(View.GONE);
                            }
                        }


                    } else if (where == ApiConfig.GETADDRESS) {
                        // A null address skips only the text update; the section reloads below
                        // still happen.
                        BBCommDetailBean.Address address = JSON.parseObject(json.getString("data"), BBCommDetailBean.Address.class);
                        if (address != null) {
                            tvName.setText(address.getConsignee() + " " + address.getMobile());
                            tvTel.setText(address.getMobile());
                            tvAddress.setText(address.getProvince() + address.getCity() + address.getDistrict() + address.getAddress());
                        }
                        // Every successful address response reloads the four sections. After the
                        // user picks a new address (request code 1), this refreshes totals such as
                        // the shipping fee.
                        presenter.bibiOrderDetailGoods(usersinfo.getUser_id(), usersinfo.getToken(), order_id);
                        presenter.bibiOrderDetailHead(usersinfo.getUser_id(), usersinfo.getToken(), order_id);
                        presenter.bibiOrderDetailPayment(usersinfo.getUser_id(), usersinfo.getToken(), order_id);
                        presenter.bibiOrderDetaiBottom(usersinfo.getUser_id(), usersinfo.getToken(), order_id);
                    } else if (where == ApiConfig.CANCLE_ORDER) {
                        // After a successful cancellation all five requests are sent again; the
                        // new header response brings the new status type into setBottomVisi.
                        presenter.bibiOrderDetailGoods(usersinfo.getUser_id(), usersinfo.getToken(), order_id);
                        presenter.bibiOrderDetailHead(usersinfo.getUser_id(), usersinfo.getToken(), order_id);
                        presenter.bibiOrderDetailPayment(usersinfo.getUser_id(), usersinfo.getToken(), order_id);
                        presenter.bibiOrderDetaiBottom(usersinfo.getUser_id(), usersinfo.getToken(), order_id);
                        presenter.getAddress(usersinfo.getUser_id(), usersinfo.getToken(), order_id, address_id);
                    }else if (where == ApiConfig.GET_ZYSC_CONFIRM_ORDER) {
                        // Confirm-receipt success reloads the page the same way, so the bottom bar
                        // and time rows follow the server's new state.
                        presenter.bibiOrderDetailGoods(usersinfo.getUser_id(), usersinfo.getToken(), order_id);
                        presenter.bibiOrderDetailHead(usersinfo.getUser_id(), usersinfo.getToken(), order_id);
                        presenter.bibiOrderDetailPayment(usersinfo.getUser_id(), usersinfo.getToken(), order_id);
                        presenter.bibiOrderDetaiBottom(usersinfo.getUser_id(), usersinfo.getToken(), order_id);
                        presenter.getAddress(usersinfo.getUser_id(), usersinfo.getToken(), order_id, address_id);
                    } else if (where == ApiConfig.CANCELUNPAIDORDER) {
                        // An empty or null list leads to a plain confirmation dialog that cancels
                        // by payId, and the return skips the popup. A non-empty list is kept in
                        // unpaidBeanList and shown by cancleOrder.
                        unpaidBeanList = JSON.parseArray(json.getString("data"), BBOrderCancelUnpaidBean.class);
                        if (unpaidBeanList == null || unpaidBeanList.size() <= 0) {
                            DialogUtils.getInstance().showDialog(activity, "立即取消",
                                    "取消订单后，订单将直接关闭，请确认是否取消", new DialogUtils.DialogUtilsListener() {
                                        @Override
                                        public void onComplete() {
                                            presenter.cancel_order(usersinfo.getUser_id(), usersinfo.getToken(), payId);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            return;
                        }
                        cancleOrder();
                    } else if (where == ApiConfig.QUERYAFTERSALES) {
                        // Nothing is changed unless the response has a non-empty reason. With a
                        // reason, the after-sales section is shown and the time, address and
                        // express rows are hidden.
                        BBOrderApplyReturnDetailBean bbOrderApplyReturnDetailbean =
                                JSON.parseObject(json.getString("data"), BBOrderApplyReturnDetailBean.class);
                        if (!TextUtils.isEmpty(bbOrderApplyReturnDetailbean.getReason())) {
                            linQueryaftersales.setVisibility(View.VISIBLE);
                            // The image string is split on commas. For example, "a,b" gives two
                            // URLs, loaded into iv1 and iv2.
                            String[] refund_img = bbOrderApplyReturnDetailbean.getRefund_img().split(",");
                            tvReasontime.setText(bbOrderApplyReturnDetailbean.getUpdatatime());
                            tvReason.setText("" + bbOrderApplyReturnDetailbean.getReason());
                            // An empty description is shown as "无" rather than a blank line.
                            if (!TextUtils.isEmpty(bbOrderApplyReturnDetailbean.getRefund_desc()))
                                tvReasondesc.setText("" + bbOrderApplyReturnDetailbean.getRefund_desc());
                            else
                                tvReasondesc.setText("无");

                            // These rows are hidden after setTimeVisi may already have shown them.
                            // If the bottom response is handled after this one, it hides them
                            // again while the after-sales section is visible.
                            linPayTime.setVisibility(View.GONE);
                            linConfirmTime.setVisibility(View.GONE);
                            linShippingTime.setVisibility(View.GONE);

                            linAddress.setVisibility(View.GONE);
                            lineExpress.setVisibility(View.GONE);

                            // The emptiness check is needed because splitting an empty string
                            // still gives one empty element. Only counts of 1, 2 and 3 have a
                            // branch, and each fills the image slots in order.
                            if (!TextUtils.isEmpty(bbOrderApplyReturnDetailbean.getRefund_img()) && refund_img != null && refund_img.length > 0) {
                                Log.e("refund_img11", "requestSuccess:   111");
                                linIv.setVisibility(View.VISIBLE);

                                if (refund_img.length == 1) {
                                    iv1.setVisibility(View.VISIBLE);
                                    ImageLoadUtils.loadImg1(activity, iv1, refund_img[0]);
                                } else if (refund_img.length == 2) {
                                    iv1.setVisibility(View.VISIBLE);
                                    ImageLoadUtils.loadImg1(activity, iv1, refund_img[0]);
                                    iv2.setVisibility(View.VISIBLE);
                                    ImageLoadUtils.loadImg1(activity, iv2, refund_img[1]);
                                } else if (refund_img.length == 3) {
                                    iv1.setVisibility(View.VISIBLE);
                                    ImageLoadUtils.loadImg1(activity, iv1, refund_img[0]);
                                    iv2.setVisibility(View.VISIBLE);
                                    ImageLoadUtils.loadImg1(activity, iv2, refund_img[1]);
                                    iv3.setVisibility(View.VISIBLE);
                                    ImageLoadUtils.loadImg1(activity, iv3, refund_img[2]);
                                }

                            } else {
                                // No images: the image row and all three slots are hidden, and the
                                // text label shows "无" instead.
                                Log.e("refund_img11", "requestSuccess:   222");
                                linIv.setVisibility(View.GONE);
                                iv1.setVisibility(View.GONE);
                                iv2.setVisibility(View.GONE);
                                iv3.setVisibility(View.GONE);
                                tvReimg.setVisibility(View.VISIBLE);
                                tvReimg.setText("无");
                            }

                        }

                    }
                } else if (where == ApiConfig.GETEXPRESSCODE) {
                    lineExpress.setVisibility(View.VISIBLE);
                    tvExpressContext.setVisibility(View.GONE);
                    tvExpress.setText("暂无物流信息");
                    ivExpressRight.setVisibility(View.GONE);
                } else if (where == ApiConfig.ORDERINQUIRY) {
                    lineExpress.setVisibility(View.VISIBLE);
                    tvExpressContext.setVisibility(View.GONE);
                    tvExpress.setText("暂无物流信息");
                    ivExpressRight.setVisibility(View.GONE);
                } else if (where == ApiConfig.CANCELUNPAIDORDER) {
                    DialogUtils.getInstance().showDialog(activity, "立即取消",
                            "取消订单后，订单将直接关闭，请确认是否取消", new DialogUtils.DialogUtilsListener() {
                                @Override
                                public void onComplete() {
                                    presenter.cancel_order(usersinfo.getUser_id(), usersinfo.getToken(), payId);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                } else {
                    // Any other non-200 response shows the server's message as a toast.
                    ToastUtil.show(activity, json.getString("msg"));
                }
            }
        } catch (JSONException | IOException e) {
            // Parse and read failures are only printed; the loading dialog was already dismissed
            // at the top of the method.
            e.printStackTrace();
        }
    }

    /**
     * Each of the four timestamps is shown with its text when non-empty, and cleared and hidden
     * when empty. The creation time only toggles its text view; linCreaTime is never changed, so
     * that row stays as the layout defines it.
     */
    private void setTimeVisi(NewBBOrderDeatialPayBean.NewBBOrderDetailBottomBean bean) {
        if (!TextUtils.isEmpty(bean.getAdd_time())) {
            tvCreatime.setText("" + bean.getAdd_time());
            tvCreatime.setVisibility(View.VISIBLE);
        } else {
            tvCreatime.setText("");
            tvCreatime.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getPay_time())) {
            tvPayTime.setText("" + bean.getPay_time());
            tvPayTime.setVisibility(View.VISIBLE);
            linPayTime.setVisibility(View.VISIBLE);
        } else {
            tvPayTime.setText("");
            tvPayTime.setVisibility(View.GONE);
            linPayTime.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(bean.getShipping_time())) {
            tvShippingtime.setText("" + bean.getShipping_time());
            tvShippingtime.setVisibility(View.VISIBLE);
            linShippingTime.setVisibility(View.VISIBLE);
        } else {
            tvShippingtime.setText("");
            tvShippingtime.setVisibility(View.GONE);
            linShippingTime.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getConfirm_time())) {
            tvConfirmtime.setText("" + bean.getConfirm_time());
            tvConfirmtime.setVisibility(View.VISIBLE);
            linConfirmTime.setVisibility(View.VISIBLE);
        } else {
            tvConfirmtime.setText("");
            tvConfirmtime.setVisibility(View.GONE);
            linConfirmTime.setVisibility(View.GONE);
        }
    }

    /**
     * 根据订单状态切换底部按钮与各信息栏的显示
     */
    private void setBottomVisi(String type) {

        // Each status value sets only some views, and views a branch does not touch keep their
        // previous state. For example, once "6" has made the address row clickable, a later status
        // keeps that listener. A type outside "1" to "7" changes nothing.
        if (type.equals("1")) {
            Log.e("=====1", "setBottomVisi: " + type);
            linBottom.setVisibility(View.GONE);
            tvCustom.setVisibility(View.GONE);
            ivRedRight.setVisibility(View.GONE);
            ivCouponRight.setVisibility(View.GONE);
            linPay.setVisibility(View.GONE);
            tvHint1.setText("实付款：");
            tvHint.setText("商品总价: ");
            linAddress.setVisibility(View.VISIBLE);
            linPayinfo.setVisibility(View.VISIBLE);
        } else if (type.equals("7") || type.equals("5")) {
            Log.e("=====2", "setBottomVisi: " + type);
            linAddress.setVisibility(View.GONE);
            lineExpress.setVisibility(View.GONE);
            linPayinfo.setVisibility(View.GONE);
            linPay.setVisibility(View.GONE);
            ivLine.setVisibility(View.GONE);
            linBottom.setVisibility(View.GONE);
            tvCustom.setVisibility(View.GONE);

            tvPayTime.setVisibility(View.GONE);
            tvShippingtime.setVisibility(View.GONE);
            tvConfirmtime.setVisibility(View.GONE);

            linPayTime.setVisibility(View.GONE);
            linConfirmTime.setVisibility(View.GONE);
            linShippingTime.setVisibility(View.GONE);


        } else if (type.equals("2")) {
            Log.e("=====3", "setBottomVisi: " + type);
            linBottom.setVisibility(View.GONE);
            tvCustom.setVisibility(View.GONE);
            ivRedRight.setVisibility(View.GONE);
            ivCouponRight.setVisibility(View.GONE);
            linPay.setVisibility(View.VISIBLE);
            linAddress.setVisibility(View.VISIBLE);
            linPayinfo.setVisibility(View.VISIBLE);
            tvHint1.setText("实付款：");
            tvHint.setText("商品总价: ");
        } else if (type.equals("3")) {
            Log.e("=====4", "setBottomVisi: " + type);
            linBottom.setVisibility(View.VISIBLE);
            tvPay.setVisibility(View.GONE);
            tvConfir.setVisibility(View.VISIBLE);
            tvCancle.setVisibility(View.GONE);
            tvSearExpress.setVisibility(View.VISIBLE);
            ivRedRight.setVisibility(View.GONE);
            linPay.setVisibility(View.VISIBLE);
            ivCouponRight.setVisibility(View.GONE);
            linAddress.setVisibility(View.VISIBLE);
            linPayinfo.setVisibility(View.VISIBLE);
            tvHint.setText("商品总价: ");
            tvHint1.setText("实付款：");
        } else if (type.equals("6")) {
            Log.e("=====5", "setBottomVisi: " + type);
            linBottom.setVisibility(View.VISIBLE);
            tvPay.setVisibility(View.VISIBLE);
            linAddress.setOnClickListener(this);
            tvConfir.setVisibility(View.GONE);
            linPay.setVisibility(View.VISIBLE);
            ivRedRight.setVisibility(View.GONE);
            ivCouponRight.setVisibility(View.GONE);
            linAddress.setVisibility(View.VISIBLE);
            ivRight.setImageResource(R.mipmap.icon_new_right);
            linPayinfo.setVisibility(View.VISIBLE);
            tvHint1.setText("合计: ");
            tvHint.setText("小计: ");
        } else if (type.equals("4")) {
            Log.e("=====6", "setBottomVisi: " + type);
            linBottom.setVisibility(View.GONE);
            tvCustom.setVisibility(View.VISIBLE);
            ivRedRight.setVisibility(View.GONE);
            ivCouponRight.setVisibility(View.GONE);
            linAddress.setVisibility(View.VISIBLE);
            linPayinfo.setVisibility(View.VISIBLE);
            linPay.setVisibility(View.VISIBLE);
            tvHint.setText("商品总价: ");
            tvHint1.setText("实付款：");
        }
    }

    /**
     * Chooses the branch the PAYMENT response takes. It defaults to "微信", setPayPop resets it to
     * "微信", the points-only confirmation sets it to "余额", and an empty value means no method is
     * selected.
     */
    String payName = "微信";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_csidcopy:
                // Copies the order number that the bottom-section response displayed.
                Util.copyPlainText(activity, tvLogisticsid.getText().toString());
                break;
            case R.id.lin_address:

                Intent intent = new Intent(activity, AddressActivity.class);
                intent.putExtra("forType", "bboptimization");
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_right:
                // In state "6" the arrow opens the address picker, like the address row. In any
                // other state it copies name, phone and address joined by spaces.
                if (type.equals("6")) {
                    Intent intent1 = new Intent(activity, AddressActivity.class);
                    intent1.putExtra("forType", "bboptimization");
                    startActivityForResult(intent1, 1);
                } else {
                    String textAll = tvName.getText().toString() + " " + tvTel.getText().toString() + " " + tvAddress.getText().toString();
                    Util.copyPlainText(activity, textAll);
                }
                break;
            case R.id.lin_express:
            case R.id.tv_searexpress:
                // Both the express row and the search button forward the Intent's carrier name,
                // phone and waybill number together with the order id.
                Intent shipIntent = new Intent(activity, NewBBLogisticsActivity.class);
                shipIntent.putExtra("expressName", expressName);
                shipIntent.putExtra("phone", phone);
                shipIntent.putExtra("order_id", order_id);
                shipIntent.putExtra("express_bill", express_bill);
                startActivity(shipIntent);
                break;
            case R.id.tv_custom:
                Util.setGuest(activity);
                break;
            case R.id.tv_cancle:
                // Cancelling starts with a query by order_id; the dialog or popup, and the actual
                // cancel by payId, follow in the CANCELUNPAIDORDER response.
                presenter.cancelUnpaidOrder(usersinfo.getUser_id(), usersinfo.getToken(), order_id);
                break;
            case R.id.tv_confir:
                DialogUtils.getInstance().showDialog(activity, "确认收货",
                        "请确认是否完成收货，如有疑问，确认收货后可联系客服进行咨询", new DialogUtils.DialogUtilsListener() {
                            @Override
                            public void onComplete() {
                                // Confirm receipt identifies the order by payId. Its success
                                // response reloads the whole page.
                                presenter.get_zysc_confirm_order(usersinfo.getUser_id(), usersinfo.getToken(), payId);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
            case R.id.tv_pay:
                // Points are checked first. For example, payment_integral "300" with
                // available_integral "200" offers the page for earning points and stops, without
                // any payment request.
                if (!TextUtils.isEmpty(payment_integral) && Float.valueOf(payment_integral) > Float.valueOf(available_integral)) {
                    DialogUtils.getInstance().showDialog(activity, "获取积分", "您的积分余额不足，请先获取积分。",
                            new DialogUtils.DialogUtilsListener() {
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
                // A positive cash amount opens the method-selection popup, and the break skips the
                // points-only confirmation below.
                if (!TextUtils.isEmpty(total_amount) && !(Float.valueOf(total_amount) <= 0)) {
                    setPayPop();
                    break;
                }
                if (!TextUtils.isEmpty(payment_integral) && Float.valueOf(payment_integral) <= Float.valueOf(payment_integral)) {
                    // This path is reached when the cash amount is empty or not positive.
                    // Confirming sets payName to "余额" before calling payment, so the PAYMENT
                    // response goes to the success page.
                    DialogUtils.getInstance().showDialog(activity, "确认付款", "付款将扣除" + payment_integral + "积分",
                            new DialogUtils.DialogUtilsListener() {
                                @Override
                                public void onComplete() {
                                    payName = "余额";
                                    bbOptimizationPresenter.payment(payName, payId);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    private void cancleOrder() {
        // Bottom popup that lists unpaidBeanList. bt_01 has an empty handler. bt_02 asks for
        // confirmation and then cancels by payId.
        QuickPopup popup = QuickPopupBuilder.with(getContext())
                .contentView(R.layout.dialog_expresschoose)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .withClick(R.id.bt_01, view -> {
                        }, true)
                        .withClick(R.id.bt_02, view -> {
                            DialogUtils.getInstance().showDialog(activity, "立即取消",
                                    "取消订单后，订单将直接关闭，请确认是否取消", new DialogUtils.DialogUtilsListener() {
                                        @Override
                                        public void onComplete() {
                                            presenter.cancel_order(usersinfo.getUser_id(), usersinfo.getToken(), payId);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }, true)
                ).show();

        // These views belong to the popup and are looked up after show(). This local recyclerView
        // hides the activity's field of the same name.
        RecyclerView recyclerView = popup.findViewById(R.id.recy);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        BBOrderCancelUnpaidAdapter adapter = new BBOrderCancelUnpaidAdapter(unpaidBeanList);
        recyclerView.setAdapter(adapter);
        TextView tv_title = popup.findViewById(R.id.tv_title);
        tv_title.setText("订单取消");
        TextView tv_hint = popup.findViewById(R.id.tv_hint);
        tv_hint.setVisibility(View.VISIBLE);
        LinearLayout dialog_content = popup.findViewById(R.id.dialog_content);
        dialog_content.setVisibility(View.VISIBLE);
    }

    /**
     * The payment URL is opened in WebActivity with request code 3. onActivityResult then decides
     * between the success page and a reload.
     */
    private void payZFB(String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("BaseURL", "true");
        startActivityForResult(intent, 3);
    }

    private void setPayPop() {
        // Reset so that the stored method matches the checkbox that is pre-checked below.
        payName = "微信";
        QuickPopup popup = QuickPopupBuilder.with(getContext())
                .contentView(R.layout.paydialog)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .withClick(R.id.tv_queren, v -> {

                            // The confirm button only sends payment when a method is selected.
                            // Unchecking the current method's row empties payName, which leads to
                            // the toast.
                            if (!TextUtils.isEmpty(payName)) {
                                // Dismissed again by requestSuccess when the PAYMENT response
                                // arrives.
                                showLoadDialog();
                                bbOptimizationPresenter.payment(payName, payId);
                            } else {
                                ToastUtil.show(activity, "请选择支付方式");
                            }
                        }, true)
                ).show();
        LinearLayout linYue = popup.findViewById(R.id.lin_yue);
        linYue.setVisibility(View.VISIBLE);
        TextView tvZushouMoney = popup.findViewById(R.id.tv_money);
        TextView tvHint = popup.findViewById(R.id.tv_hint);
        TextView tvUserMoney = popup.findViewById(R.id.tv_usermoney);
        tvHint.setVisibility(View.GONE);

        // Safe to parse because setPayPop is only called when total_amount is non-empty and
        // positive. For example, points "100" and 5.5 show "100积分+¥" plus Util.float2(5.5).
        float tAmount = Float.valueOf(total_amount);
        if (!TextUtils.isEmpty(payment_integral) && !payment_integral.equals("0") && !TextUtils.isEmpty(total_amount) && Float.valueOf(total_amount) > 0) {
            tvZushouMoney.setText(payment_integral + "积分+¥" + Util.float2(tAmount));
        } else if (!TextUtils.isEmpty(payment_integral) && !payment_integral.equals("0")) {
            tvZushouMoney.setText(payment_integral + "积分");
        } else if (!TextUtils.isEmpty(total_amount) && Float.valueOf(total_amount) > 0) {
            tvZushouMoney.setText("¥" + Util.float2(tAmount));
        }
        // The balance is shown as the caller passed it, not formatted.
        tvUserMoney.setText("余额支付(当前余额：¥" + user_money + ")");
        ImageView iv_noclick = popup.findViewById(R.id.iv_noclick);

        CheckBox popCheckBox1 = popup.findViewById(R.id.checkzfb);
        CheckBox popCheckBox2 = popup.findViewById(R.id.checkwx);
        CheckBox popCheckBox3 = popup.findViewById(R.id.checkyue);

        // The three boxes start matching payName and are made non-clickable and disabled, so only
        // the row listeners below change them.
        popCheckBox1.setChecked(false);
        popCheckBox2.setChecked(true);
        popCheckBox3.setChecked(false);

        popCheckBox1.setClickable(false);
        popCheckBox2.setClickable(false);
        popCheckBox3.setClickable(false);

        popCheckBox1.setEnabled(false);
        popCheckBox2.setEnabled(false);
        popCheckBox3.setEnabled(false);

        // The balance row is switched off when user_money is below the amount. For example, "3.00"
        // against "5.5" hides the balance box and shows the no-click marker. An empty user_money
        // takes the else branch.
        if (!TextUtils.isEmpty(user_money) && Float.valueOf(user_money) < Float.valueOf(total_amount)) {
            linYue.setClickable(false);
            popCheckBox3.setClickable(false);
            iv_noclick.setVisibility(View.VISIBLE);
            popCheckBox3.setVisibility(View.GONE);
            linYue.setClickable(false);
            linYue.setEnabled(false);
        } else {
            iv_noclick.setVisibility(View.GONE);
            popCheckBox3.setVisibility(View.VISIBLE);
        }
        LinearLayout linWx = popup.findViewById(R.id.lin_wx);
        LinearLayout linZfb = popup.findViewById(R.id.lin_zfb);

        // Each row toggles its own box. Checking it sets payName and clears the other two boxes;
        // unchecking it empties payName.
        linWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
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
            public void onClick(View v) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled screens leave the page as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // The picked address is shown at once, and getAddress sends the new id. The
                // response to that request reloads the four sections.
                Address address = (Address) data.getSerializableExtra("address");
                Log.e("onActivityResult", "onActivityResult: " + (address != null ? address.getAddress() : null));
                if (address != null) {
                    address_id = address.getAddress_id();
                    tvName.setText(address.getConsignee() + " " + address.getMobile());
                    tvTel.setText(address.getMobile());
                    tvAddress.setText(address.getProvince() + address.getCity() + address.getDistrict() + address.getAddress());

                    presenter.getAddress(usersinfo.getUser_id(), usersinfo.getToken(), order_id, address_id);
                }
            } else if (requestCode == 3) {
                // An empty "msg" from the web payment counts as success and opens the success
                // page. Any message reloads all five sections so the page shows the server's
                // current state.
                String msg = data.getStringExtra("msg");
                if (TextUtils.isEmpty(msg)) {
                    Intent intent = new Intent(activity, PaySuccessActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    presenter.bibiOrderDetailGoods(usersinfo.getUser_id(), usersinfo.getToken(), order_id);
                    presenter.bibiOrderDetailHead(usersinfo.getUser_id(), usersinfo.getToken(), order_id);
                    presenter.bibiOrderDetailPayment(usersinfo.getUser_id(), usersinfo.getToken(), order_id);
                    presenter.bibiOrderDetaiBottom(usersinfo.getUser_id(), usersinfo.getToken(), order_id);
                    presenter.getAddress(usersinfo.getUser_id(), usersinfo.getToken(), order_id, address_id);
                }
            } else if (requestCode == 6) {
                // Request code 6 is the return-apply screen started from a goods row; a successful
                // result closes this page.
                finish();
            }
        }
    }

    /**
     * Failed requests cause no change here; any dismissal of the loading dialog happens only in
     * requestSuccess.
     */
    @Override
    public void requestError(int where) {

    }

    /**
     * Loading feedback here goes through showLoadDialog and dismisLoadDialog, so these two view
     * callbacks have no body.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Receives string events on the main thread. Only the message "微信支付成功" acts, opening the
     * success page and closing this one; it completes the "微信" payment branch of requestSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        if (msg.equals("微信支付成功")) {
            Intent i = new Intent(activity, PaySuccessActivity.class);
            startActivity(i);
            finish();
        }
    }
}
