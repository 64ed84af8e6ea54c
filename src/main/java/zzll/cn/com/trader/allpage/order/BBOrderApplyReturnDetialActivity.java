/*
 * Shows one return (after-sales) request of an order, and lets the user enter the return shipment
 * or cancel the return. initView reads the order and tracking keys from the launching Intent and
 * sends several presenter requests. Every reply comes back through requestSuccess, which picks a
 * branch by the ApiConfig request code and fills its part of the screen. The QUERYAFTERSALES reply
 * carries the return state, and setBottomVisi uses it to choose the visible rows. Tracking is a
 * two-step chain in which GETEXPRESSCODE supplies a company code that ORDERINQUIRY then uses, and
 * the fields isFlag, detialBean and expressBeanList carry results from one reply to the next.
 */
package zzll.cn.com.trader.allpage.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.bboptimization.presenter.BBOptimizationContract;
import zzll.cn.com.trader.allpage.bboptimization.presenter.BBOptimizationPresenter;
import zzll.cn.com.trader.allpage.order.adapter.ExpressAdapter;
import zzll.cn.com.trader.allpage.order.presenter.OrderContract;
import zzll.cn.com.trader.allpage.order.presenter.OrderPresenter;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.entitys.BBOrderApplyReturnDetailBean;
import zzll.cn.com.trader.entitys.ExpressBean;
import zzll.cn.com.trader.entitys.LogisticsBean;
import zzll.cn.com.trader.entitys.NewBBOrderBean;
import zzll.cn.com.trader.entitys.NewBBOrderDeatailGoodsBean;
import zzll.cn.com.trader.entitys.NewBBOrderDeatialPayBean;
import zzll.cn.com.trader.entitys.NewState;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.utils.DialogUtils;
import zzll.cn.com.trader.utils.ImageLoadUtils;
import zzll.cn.com.trader.utils.StatusBarUtil;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.utils.Util;

/**
 * Implements both presenters' View contracts, so replies from OrderPresenter and
 * BBOptimizationPresenter all arrive at the same requestSuccess and are told apart only by request
 * code.
 */
public class BBOrderApplyReturnDetialActivity extends BaseActivity implements OrderContract.View, View.OnClickListener, BBOptimizationContract.View {
    private TextView tvShopName,tvCopy,tvReason,tvReasondesc,tvGoodsModel,tvGoodsName,tvGoodsNum,tvGoodsPrice,tvReasontime,tvCreaTime,tvOrderId,
            tvCustom,tvConfir,tvCancleReason,tvCancle,tvExpressname,tvExpress,tvExpressContext,tvGoodsAllprice,tvReimg,tvSellAddress,tvSellTel,tvSellName,
            tvDec, tvTime, tvName, tvTel, tvAddress;
    private ImageView ivShopLogo,ivCopy,ivGoods,ivExpressRight,ivFormCopy;
    private ImageView iv1,iv2,iv3;
    private LinearLayout lineExpress, lineExpress1, lineSellAddress;
    private LinearLayout linAddress, linBottom;
    private LinearLayout linIv;
    private EditText etExpressid;
    /**
     * Key for every order request made here, read from the "order_id" Intent extra.
     */
    String order_id;
    BBOptimizationPresenter bbOptimizationPresenter;
    OrderPresenter presenter;
    /**
     * phone and express_bill are sent with the ORDERINQUIRY request and passed on to the logistics
     * screen. getStringExtra gives null for a missing extra, which replaces the "" defaults, and
     * the TextUtils.isEmpty checks treat null as empty.
     */
    private String phone = "", express_bill = "";
    private String expressName = "";
    private String address_id = "";
    /**
     * Becomes true only when ORDERINQUIRY returns at least one tracking entry; setBottomVisi reads
     * it in state "3".
     */
    private boolean isFlag = false;
    private String order_sn = "";
    /**
     * Filled by the QUERYEXPRESS reply and null until then; tapping the company field while it is
     * null or empty only requests it.
     */
    private List<ExpressBean> expressBeanList;
    /**
     * Index of the last company picked in the popup; -1 means none, and a new adapter gets it back
     * each time the popup opens.
     */
    private int expressPosition = -1;

    /**
     * Latest QUERYAFTERSALES result, stored before its null check; isExpressHiddenByState reads it
     * when tracking replies come in.
     */
    BBOrderApplyReturnDetailBean detialBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bborderapplyreturndetail);
        // Styles the toolbar before initView starts any request, so the bar is already pink with
        // white title and icon while loading.
        setTitleBar();
        initView();
        setTitle(findViewById(com.luck.picture.lib.R.id.toolbar_title), "订单详情", findViewById(com.luck.picture.lib.R.id.toolbar_cancel));
    }

    @Override
    protected void onDestroy() {
        // Each presenter is detached only if it was created, which covers a destroy that happens
        // before initView has run.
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
        // Uses the same pink_c3d colour that setTitleBar gives the toolbar, so the status bar and
        // the toolbar match.
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, R.color.pink_c3d), 0);
    }

    /**
     * The toolbar, title and back views use ids from the picture library's R class, so the layout
     * must contain that library's toolbar views.
     */
    private void setTitleBar() {
        TextView titleView = findViewById(com.luck.picture.lib.R.id.toolbar_title);
        ImageView backView = findViewById(com.luck.picture.lib.R.id.toolbar_cancel);
        titleView.setTextColor(getContext().getResources().getColor(R.color.white));
        backView.setImageDrawable(getDrawable(R.mipmap.ic_left_white));
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.pink_c3d));
    }

    private void initView() {
        // Both presenters must exist before the requests at the end of this method are sent.
        presenter = new OrderPresenter(this);
        bbOptimizationPresenter = new BBOptimizationPresenter(this);
        order_sn = getIntent().getStringExtra("order_sn");
        order_id = getIntent().getStringExtra("order_id");
        phone = getIntent().getStringExtra("phone");
        express_bill = getIntent().getStringExtra("express_bill");
        expressName = getIntent().getStringExtra("expressName");

        ivShopLogo = findViewById(R.id.iv_shoplogo);
        tvShopName = findViewById(R.id.tv_shopname);
        tvCopy = findViewById(R.id.tv_copy);
        ivCopy = findViewById(R.id.iv_rightcopy);
        linIv =findViewById(R.id.lin_iv);

        ivFormCopy = findViewById(R.id.iv_formcopy);
        ivExpressRight = findViewById(R.id.iv_expressright);
        tvReimg = findViewById(R.id.tv_reasimg);

        ivFormCopy.setOnClickListener(this);
        tvReason = findViewById(R.id.tv_reason);
        tvReasondesc = findViewById(R.id.tv_reasondesc);
        ivGoods = findViewById(R.id.iv_shop);
        tvGoodsModel = findViewById(R.id.tv_model);
        tvGoodsName = findViewById(R.id.tv_goodsname);
        tvGoodsNum = findViewById(R.id.tv_num);
        tvGoodsPrice = findViewById(R.id.tv_price);
        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);
        iv3 = findViewById(R.id.iv3);
        lineSellAddress = findViewById(R.id.lin_selladdress);
        tvSellAddress = findViewById(R.id.tv_selladdress);
        tvSellName = findViewById(R.id.tv_sellname);
        tvSellTel = findViewById(R.id.tv_selltel);

        lineExpress1 = findViewById(R.id.lin_express1);
        tvExpressname = findViewById(R.id.tv_expressname);
        etExpressid = findViewById(R.id.et_expressid);

        tvOrderId = findViewById(R.id.tv_orderid);
        tvReasontime = findViewById(R.id.tv_reasontime);
        tvCreaTime = findViewById(R.id.tv_creatime);

        linAddress = findViewById(R.id.lin_address);

        lineExpress = findViewById(R.id.lin_express);
        tvExpress = findViewById(R.id.tv_express);
        tvExpressContext = findViewById(R.id.tv_expressconte);
        lineExpress.setOnClickListener(this);

        tvCustom = findViewById(R.id.tv_custom);
        tvConfir = findViewById(R.id.tv_confir);
        tvCancleReason = findViewById(R.id.tv_canclereason);
        tvCancle = findViewById(R.id.tv_cancle);
        linBottom = findViewById(R.id.lin_bottom);

        tvDec = findViewById(R.id.tv_dec);
        tvTime = findViewById(R.id.tv_time);
        tvName = findViewById(R.id.tv_name);
        tvTel = findViewById(R.id.tv_tel);
        tvAddress = findViewById(R.id.tv_address);
        tvGoodsAllprice = findViewById(R.id.tv_allgoodsprice);

        tvCustom.setOnClickListener(this);
        tvConfir.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        tvCancleReason.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        tvExpressname.setOnClickListener(this);
        lineExpress.setOnClickListener(this);
        ivCopy.setOnClickListener(this);


        // The loading dialog is dismissed at the top of requestSuccess, so the first reply of any
        // kind closes it, not the last of the batch.
        showLoadDialog();
        // Without a company name no code can be looked up, so the tracking row is hidden and the
        // GETEXPRESSCODE → ORDERINQUIRY chain never starts.
        if (TextUtils.isEmpty(expressName)) {
            lineExpress.setVisibility(View.GONE);
        } else {
            presenter.getExpressCode(usersinfo.getUser_id(), expressName);
        }
        // Four lookups keyed on order_id fill the goods block, the header status, the return
        // details with the state, and the creation time.
        presenter.bibiOrderDetailGoods(usersinfo.getUser_id(), usersinfo.getToken(), order_id);
        presenter.bibiOrderDetailHead(usersinfo.getUser_id(), usersinfo.getToken(), order_id);
        presenter.queryAfterSales(usersinfo.getUser_id(), usersinfo.getToken(), order_id);
        presenter.bibiOrderDetaiBottom(usersinfo.getUser_id(), usersinfo.getToken(), order_id);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confir:
                // The company name and the tracking number must both be filled in before the
                // confirm dialog opens. The text shown in tvExpressname, not a code, is sent with
                // three empty strings.
                if (TextUtils.isEmpty(tvExpressname.getText().toString())) {
                    ToastUtil.show(activity, "请选择快递公司");
                    return;
                }
                if (TextUtils.isEmpty(etExpressid.getText().toString())) {
                    ToastUtil.show(activity, "请输入快递单号");
                    return;
                }
                DialogUtils.showDialog(activity, "我再看看", "确认发货", "请确认发货信息是否填写无误", new DialogUtils.DialogUtilsListener() {
                    @Override
                    public void onComplete() {
                        // A successful BIBIDELIVERYGOOD reply closes this screen in
                        // requestSuccess.
                        presenter.bibiDeliveryGood(usersinfo.getUser_id(), usersinfo.getToken(), order_id, "", "", "",
                                tvExpressname.getText().toString(),
                                etExpressid.getText().toString());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.lin_express:
                // Passes on the same four tracking extras that this screen received, so the
                // logistics screen can repeat the lookup.
                Intent intent = new Intent(activity, NewBBLogisticsActivity.class);
                intent.putExtra("expressName", expressName);
                intent.putExtra("phone", phone);
                intent.putExtra("order_id", order_id);
                intent.putExtra("express_bill", express_bill);
                startActivity(intent);
                break;
            case R.id.tv_copy:
                Util.copyPlainText(activity, tvOrderId.getText().toString());
                break;
            case R.id.tv_expressname:
                // The first tap on a missing list only sends QUERYEXPRESS, whose reply stores the
                // list without opening the popup, so the user has to tap again.
                if (expressBeanList == null || expressBeanList.size() <= 0) {
                    presenter.queryExpress(usersinfo.getUser_id(), usersinfo.getToken());
                    return;
                }
                showExpressChoose();
                break;
            // Both cancel views lead to the same confirmation, and a successful
            // BIBICANCELORDERRESUND reply finishes the activity.
            case R.id.tv_cancle:
            case R.id.tv_canclereason:
                DialogUtils.showDialog(activity, "立即取消", "请确认是否取消退货", new DialogUtils.DialogUtilsListener() {
                    @Override
                    public void onComplete() {
                        presenter.bibiCancelOrderRefund(usersinfo.getUser_id(), usersinfo.getToken(), order_id);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.iv_rightcopy:
                // Copies the displayed name, phone and address text joined by single spaces.
                // tvName itself already holds consignee plus phone.
                Util.copyPlainText(activity, tvName.getText().toString() + " " + tvTel.getText().toString() + " " + tvAddress.getText().toString());
                break;
            case R.id.iv_formcopy:
                // Copies the three seller fields in the same format as the copy button above.
                Util.copyPlainText(activity, tvSellName.getText().toString() + " " + tvSellTel.getText().toString() + " " + tvSellAddress.getText().toString());
                break;
            case R.id.tv_custom:
                Util.setGuest(activity);
                break;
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

    }

    @Override
    public void requestSuccess(ResponseBody result, int requestCode) {
        // Closes the loading dialog on every reply, before any parsing.
        dismisLoadDialog();
        try {
            // ResponseBody.string() reads the body once, so the JSON is parsed from this one read.
            JSONObject json = new JSONObject(result.string());
            // Only code 200 runs the per-request handlers; every other code goes to the failure
            // branch at the end.
            if (json.getInt("code") == 200) {
                if (requestCode == ApiConfig.BIBIORDERDETAILHEAD) {
                    NewBBOrderDeatialPayBean.NewBBOrderDetailTopBean bean = JSON.parseObject(json.getString("data"), NewBBOrderDeatialPayBean.NewBBOrderDetailTopBean.class);
                    tvDec.setText(bean.getStatus());
                    tvTime.setText(bean.getDesc());
                } else if (requestCode == ApiConfig.BIBIORDERDETAILBOTTOM) {
                    NewBBOrderDeatialPayBean.NewBBOrderDetailBottomBean bean = JSON.parseObject(json.getString("data"), NewBBOrderDeatialPayBean.NewBBOrderDetailBottomBean.class);
                    // Concatenating with "" turns the value into text, so a null time shows as
                    // "null".
                    tvCreaTime.setText("" + bean.getAdd_time());
                } else if (requestCode == ApiConfig.BIBIORDERDETAILGOODS) {
                    NewBBOrderDeatailGoodsBean bean = JSON.parseObject(json.getString("data"), NewBBOrderDeatailGoodsBean.class);
                    // A null goods payload stops here and leaves the shop, goods and total views
                    // as they were.
                    if (bean == null) {
                        return;
                    }
                    ImageLoadUtils.loadImg1(activity, ivShopLogo, bean.getIcon());
                    tvShopName.setText(bean.getShop_name());
                    if (bean != null && bean.getGoods() != null) {
                        // Only the first goods item of the order is shown.
                        NewBBOrderBean.BBOrderGoods bbOrderGoods = bean.getGoods().get(0);
                        ImageLoadUtils.loadImg1(activity, ivGoods, bbOrderGoods.getGoods_img());
                        // Price text follows positive values: points "100" with price "25" gives
                        // "100积分+ ¥25", "100" with "0" gives "100积分", "0" with "25" gives " ¥25".
                        // If neither is positive, the view keeps its old text.
                        if (!TextUtils.isEmpty(bbOrderGoods.getIntegral()) && Float.valueOf(bbOrderGoods.getIntegral()) > 0 && !TextUtils.isEmpty(bbOrderGoods.getGoods_price()) && Float.valueOf(bbOrderGoods.getGoods_price()) > 0) {
                            tvGoodsPrice.setText(bbOrderGoods.getIntegral() + "积分+ ¥" + bbOrderGoods.getGoods_price());
                        } else if (!TextUtils.isEmpty(bbOrderGoods.getIntegral()) && Float.valueOf(bbOrderGoods.getIntegral()) > 0) {
                            tvGoodsPrice.setText(bbOrderGoods.getIntegral() + "积分");
                        } else if (!TextUtils.isEmpty(bbOrderGoods.getGoods_price()) && Float.valueOf(bbOrderGoods.getGoods_price()) > 0) {
                            tvGoodsPrice.setText(" ¥" + bbOrderGoods.getGoods_price());
                        }
                        tvGoodsNum.setText("X" + bbOrderGoods.getGoods_num());
                        tvGoodsName.setText(bbOrderGoods.getGoods_name());
                        tvGoodsModel.setText(bbOrderGoods.getSpec_key_name());
                    }
                    // Same rule for the order total, with points also parsed as float, so
                    // "12.5" counts as positive.
                    if (!TextUtils.isEmpty(bean.getTatol_integral()) && Float.valueOf(bean.getTatol_integral()) > 0 && !TextUtils.isEmpty(bean.getTatol_price()) && Float.valueOf(bean.getTatol_price()) > 0) {
                        tvGoodsAllprice.setText(bean.getTatol_integral() + "积分+ ¥" + bean.getTatol_price());
                    } else if (!TextUtils.isEmpty(bean.getTatol_integral()) && Float.valueOf(bean.getTatol_integral()) > 0) {
                        tvGoodsAllprice.setText(bean.getTatol_integral() + "积分");
                    } else if (!TextUtils.isEmpty(bean.getTatol_price()) && Float.valueOf(bean.getTatol_price()) > 0) {
                        tvGoodsAllprice.setText(" ¥" + bean.getTatol_price());
                    }

                } else if (requestCode == ApiConfig.GETEXPRESSCODE) {
                    // The code parsed from data goes into ORDERINQUIRY together with phone and
                    // express_bill, and the reply lands in the branch below.
                    NewState state = JSON.parseObject(json.getString("data"), NewState.class);
                    presenter.orderInquiry(usersinfo.getUser_id(), usersinfo.getToken(), phone, state.getCode(), express_bill);
                } else if (requestCode == ApiConfig.ORDERINQUIRY) {
                    List<LogisticsBean> list = JSON.parseArray(json.getString("data"), LogisticsBean.class);
                    // Entries are shown newest-first only as far as the server orders them; the
                    // row shows company plus number and the context of list index 0.
                    if (list != null && list.size() > 0) {
                        isFlag = true;
                        tvExpress.setText(expressName + " " + express_bill);
                        tvExpressContext.setText(list.get(0).getContext());
                        // Visibility asks isExpressHiddenByState, so states "1" and "2" keep the
                        // row hidden even when tracking arrives after setBottomVisi has run.
                        lineExpress.setVisibility(isExpressHiddenByState() ? View.GONE : View.VISIBLE);
                    } else {
                        // An empty tracking list shows the "暂无物流信息" placeholder and hides the
                        // detail line and the arrow, but the row itself can still show.
                        lineExpress.setVisibility(isExpressHiddenByState() ? View.GONE : View.VISIBLE);
                        tvExpressContext.setVisibility(View.GONE);
                        tvExpress.setText("暂无物流信息");
                        ivExpressRight.setVisibility(View.GONE);
                    }
                } else if (requestCode == ApiConfig.QUERYAFTERSALES) {
                    BBOrderApplyReturnDetailBean bean = JSON.parseObject(json.getString("data"), BBOrderApplyReturnDetailBean.class);
                    this.detialBean = bean;
                    if (detialBean == null) {
                        return;
                    }
                    // The state is applied first, so the action rows change even if filling the
                    // later fields fails.
                    setBottomVisi( bean.getState());
                    // The seller name line also shows the phone, which tvSellTel repeats on its
                    // own.
                    tvSellName.setText(bean.getConsignee() + " " + bean.getPhone());
                    tvSellTel.setText( bean.getPhone());
                    tvSellAddress.setText( bean.getAddress());
                    tvOrderId.setText( bean.getOrder_sn());
                    tvReasontime.setText( bean.getAddtime());
                    tvReason.setText("" + bean.getReason());
                    // An empty refund description is shown as "无", so the line is never blank.
                    if (!TextUtils.isEmpty(bean.getRefund_desc()))
                        tvReasondesc.setText("" + bean.getRefund_desc());
                    else tvReasondesc.setText("无");
                    // Comma-separated image list: "a.jpg,b.jpg" gives two entries. Java's split
                    // drops trailing empty strings, so "a.jpg," gives one, and an empty value
                    // gives an empty array.
                    String[] refundImages = TextUtils.isEmpty(bean.getRefund_img()) ? new String[0] : bean.getRefund_img().split(",");
                    tvName.setText(bean.getConsignee() + " " + bean.getPhone());
                    tvTel.setText( bean.getPhone());
                    tvAddress.setText( bean.getAddress());
                    if (!TextUtils.isEmpty( bean.getRefund_img()) && refundImages != null && refundImages.length > 0) {
                        Log.e("refund_img11", "requestSuccess:   111" );
                        linIv.setVisibility( View.VISIBLE);
                        // Only one to three images map onto iv1–iv3, in list order; each shown
                        // view is made visible before its image loads.
                        if (refundImages.length == 1) {
                            iv1.setVisibility( View.VISIBLE);
                            ImageLoadUtils.loadImg1(activity, iv1, refundImages[0]);
                        } else if (refundImages.length == 2) {
                            iv1.setVisibility( View.VISIBLE);
                            ImageLoadUtils.loadImg1(activity, iv1, refundImages[0]);
                            iv2.setVisibility( View.VISIBLE);
                            ImageLoadUtils.loadImg1(activity, iv2, refundImages[1]);
                        } else if (refundImages.length == 3) {
                            iv1.setVisibility( View.VISIBLE);
                            ImageLoadUtils.loadImg1(activity, iv1, refundImages[0]);
                            iv2.setVisibility( View.VISIBLE);
                            ImageLoadUtils.loadImg1(activity, iv2, refundImages[1]);
                            iv3.setVisibility( View.VISIBLE);
                            ImageLoadUtils.loadImg1(activity, iv3, refundImages[2]);
                        }
                    } else {
                        // With no images the whole image strip is hidden and the text "无" is shown
                        // instead.
                        Log.e("refund_img11", "requestSuccess:   222" );
                        linIv.setVisibility(View.GONE);
                        iv1.setVisibility(View.GONE);
                        iv2.setVisibility(View.GONE);
                        iv3.setVisibility(View.GONE);
                        tvReimg.setVisibility( View.VISIBLE);
                        tvReimg.setText("无");
                    }
                } else if (requestCode == ApiConfig.BIBICANCELORDERRESUND) {
                    // A successful cancel closes this screen.
                    finish();
                } else if (requestCode == ApiConfig.QUERYEXPRESS) {
                    // Only stores the company list; the picker opens on the next tap of the
                    // company field.
                    expressBeanList = JSON.parseArray(json.getString("data"), ExpressBean.class);
                }else if (requestCode == ApiConfig.BIBIDELIVERYGOOD) {
                    finish();
                }
            } else {
                // Failures in the tracking chain show the same no-tracking placeholder without a
                // toast; any other failure shows the server's msg text.
                if (requestCode == ApiConfig.GETEXPRESSCODE || requestCode == ApiConfig.ORDERINQUIRY) {
                    lineExpress.setVisibility(isExpressHiddenByState() ? View.GONE : View.VISIBLE);
                    tvExpressContext.setVisibility(View.GONE);
                    tvExpress.setText("暂无物流信息");
                    ivExpressRight.setVisibility(View.GONE);
                } else {
                    ToastUtil.show(activity, json.getString("msg"));
                }
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the return state to the action rows. "1" shows only the cancel-reason button. "2" shows
     * the bottom bar, the shipment form and the seller address, and prefetches the company list.
     * "3" shows customer service and the address. Any other state only hides the action buttons.
     */
    private void setBottomVisi( String state) {
        if (state.equals("1")){
            linBottom.setVisibility( View.GONE);
            tvCustom.setVisibility(View.GONE);
            tvCancleReason.setVisibility(View.VISIBLE);
            linAddress.setVisibility( View.GONE);
            lineExpress.setVisibility( View.GONE);
        }else if (state.equals("2")){
            linBottom.setVisibility( View.VISIBLE);
            tvCustom.setVisibility(View.GONE);
            tvCancleReason.setVisibility(View.GONE);
            linAddress.setVisibility( View.GONE);
            lineExpress.setVisibility( View.GONE);

            lineExpress1.setVisibility( View.VISIBLE);
            lineSellAddress.setVisibility( View.VISIBLE);
            // Prefetching in state "2" means the company list is usually stored before the user
            // taps the company field, so the first tap opens the picker.
            presenter.queryExpress(usersinfo.getUser_id(), usersinfo.getToken());
        }else if (state.equals("3")){
            linBottom.setVisibility( View.GONE);
            tvCustom.setVisibility(View.VISIBLE);
            linAddress.setVisibility( View.VISIBLE);
            // isFlag is only true once ORDERINQUIRY has returned tracking entries. The responses
            // can arrive in any order, and the ORDERINQUIRY branch makes the row visible unless
            // the state is "1" or "2", so in state "3" whichever of the two runs last decides.
            if (isFlag) {
                lineExpress.setVisibility( View.VISIBLE);
            } else {
                lineExpress.setVisibility( View.GONE);
            }
            tvCancleReason.setVisibility(View.GONE);
            lineExpress1.setVisibility( View.GONE);
            lineSellAddress.setVisibility( View.GONE);
        }else{
            linBottom.setVisibility( View.GONE);
            tvCustom.setVisibility(View.GONE);
            tvCancleReason.setVisibility(View.GONE);
        }

        // Runs after the state branch and overrides it: with no tracking number the tracking and
        // address rows are hidden in every state, even in state "3" with isFlag true.
        if (TextUtils.isEmpty( express_bill)) {
            lineExpress.setVisibility( View.GONE);
            linAddress.setVisibility( View.GONE);
        }
    }

    /**
     * True only once the return details have loaded with state "1" or "2". Before that it is
     * false, so an early tracking reply shows the row and a later setBottomVisi can still hide it.
     */
    private boolean isExpressHiddenByState() {
        return detialBean != null && ("1".equals(detialBean.getState()) || "2".equals(detialBean.getState()));
    }

    /**
     * Opens a bottom popup listing expressBeanList. A new adapter is built on each open, so the
     * earlier choice is handed back through expressPosition.
     */
    private void showExpressChoose() {
        QuickPopup pop = QuickPopupBuilder.with(getContext())
                .contentView(R.layout.dialog_expresschoose)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM))
                .show();
        RecyclerView recyclerView = pop.findViewById(R.id.recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        ExpressAdapter adapter = new ExpressAdapter(expressBeanList);
        recyclerView.setAdapter(adapter);
        if (expressPosition != -1) {
            adapter.setPosition(expressPosition);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The chosen name goes into tvExpressname, which the confirm button later sends.
                // The position is kept for the next open, and the popup closes.
                tvExpressname.setText(((ExpressBean) adapter.getData().get(position)).getName());
                expressPosition = position;
                pop.dismiss();
            }
        });

    }

}
