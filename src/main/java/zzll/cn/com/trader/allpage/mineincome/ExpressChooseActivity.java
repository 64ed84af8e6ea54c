/*
 * Lets the user choose how the courier fee of an instalment order is settled, and starts payment
 * when needed. initData fills the screen from the OrderInfo passed under "address". The address
 * row opens MyAddressActivity, and onActivityResult writes the chosen address back. The confirm
 * button either opens the payment popup, which calls payKD on MinePresenter, or closes with a
 * success toast. requestSuccess sends the server answer to a web payment page or to WeChat pay via
 * PayUtils, and a WeChat success string arriving over EventBus closes the screen; type and payType
 * carry the checkbox choices between these handlers.
 */
package zzll.cn.com.trader.allpage.mineincome;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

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
import zzll.cn.com.trader.allpage.login.LoginChooseActivity;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.OrderInfo;
import zzll.cn.com.trader.entitys.WeChatPayInfo;
import zzll.cn.com.trader.module.free.MyAddressActivity;
import zzll.cn.com.trader.module.web.WebActivity;
import zzll.cn.com.trader.network.GsonUtils;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.utils.ImageLoadUtils;
import zzll.cn.com.trader.utils.PayUtils;
import zzll.cn.com.trader.utils.ToastUtil;

/**
 * desc 选择快递
 */

public class ExpressChooseActivity extends BaseActivity implements MineContract.View, View.OnClickListener {
    ImageView toolbarLeft;
    TextView toolbarTitle;
    TextView tvName;
    TextView tvPhone;
    TextView tvAddress;
    TextView tvOrderid;
    ImageView ivShop;
    TextView tvShopname;
    TextView tvQishu;
    TextView tvMoney;
    TextView tvDF;
    CheckBox check1;
    CheckBox check2;
    Button tvQueren;
    LinearLayout linAddress;
    MinePresenter presenter;
    /**
     * Selected fee option: "1" pays now through the popup, "2" confirms shipping without payment,
     * and it is empty when neither box is checked.
     */
    private String type="1";
    private OrderInfo orderInfo;
    /**
     * Copied from the order and shown both in the screen texts and in the payment popup.
     */
    private String order_amount;//快递需要支付的金额
    /**
     * Request code for MyAddressActivity, matched in onActivityResult.
     */
    private final int ADDRESS_RESULT=2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_expresschoose);
        initView();
        initData();
    }

    private void initView() {
        // Registered here and unregistered in onDestroy, so onMessageEvent can receive the
        // payment-result string in between.
        EventBus.getDefault().register(this);
        toolbarLeft = findViewById(R.id.toolbar_left);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        tvAddress = findViewById(R.id.tv_address);
        tvOrderid = findViewById(R.id.tv_orderid);
        ivShop = findViewById(R.id.iv_shop);
        tvShopname = findViewById(R.id.tv_shopname);
        tvQishu = findViewById(R.id.tv_qishu);
        tvMoney = findViewById(R.id.tv_money);
        tvDF = findViewById(R.id.tv_df);
        check1 = findViewById(R.id.check_1);
        check2 = findViewById(R.id.check_2);
        tvQueren = findViewById(R.id.tv_queren);
        linAddress = findViewById(R.id.lin_address);
        // Defaults to option "1", matching the initial value of type; the listeners are attached
        // afterwards, so this does not fire them.
        check1.setChecked(true);
        check2.setChecked(false);
        setTitleBar();
        check1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking check2 first fires its listener, which clears type; type is set to
                // "1" only afterwards so that clearing does not win.
                if (isChecked) {
                    if(check2.isChecked()){
                        check2.setChecked(false);
                    }
                    type="1";
                    tvQueren.setText("确认支付");
                }else {
                    type="";
                }
                check1.setChecked(isChecked);
            }
        });
        check2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirror of check1: check1's listener clears type before this one sets "2".
                if (isChecked) {
                    if(check1.isChecked()){
                        check1.setChecked(false);
                    }
                    type="2";
                    tvQueren.setText("确认发货");
                }else {
                    type="";
                }
                check2.setChecked(isChecked);
            }
        });
        linAddress.setOnClickListener(this);
        tvQueren.setOnClickListener(this);
    }

    private void initData() {
        presenter=new MinePresenter(this);
        // The order arrives under the "address" key; if it is absent the views keep their layout
        // text and the confirm button cannot open the payment popup.
        orderInfo= (OrderInfo) getIntent().getSerializableExtra("address");
        if (orderInfo!=null) {
            order_amount=orderInfo.getOrder_amount();
            tvAddress.setText(orderInfo.getProvince()+orderInfo.getCity()+orderInfo.getDistrict()+orderInfo.getAddress());
            tvPhone.setText(""+orderInfo.getMobile());
            tvName.setText(""+orderInfo.getConsignee());
            tvOrderid.setText("订单编号 "+orderInfo.getOrder_sn());
            tvShopname.setText(""+orderInfo.getGoods_name());
            tvQishu.setText("分期订单第" + orderInfo.getQg_num() + "期");
            tvMoney.setText("此笔订单快递费用为"+order_amount+"元");
            tvDF.setText("签收快递时需支付 "+order_amount+" 元快递费");
            ImageLoadUtils.getRectRoundBitmap(this,ivShop,"https://www.shop.example" + orderInfo.getGoods_img());
        }
    }
    private void setTitleBar() {
        toolbarTitle.setText("选择快递");
        toolbarTitle.setTextColor(getContext().getResources().getColor(R.color.black_333));
        toolbarLeft.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        toolbarLeft.setPadding(15,0,15,0);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult", "onActivityResult: 测试返回"+data );
        // Any other outcome closes this screen, including a cancelled address pick or a return
        // from the web payment started with request code 3.
        if (requestCode==ADDRESS_RESULT&&resultCode==RESULT_OK){
         Log.e("onActivityResult", "onActivityResult: 测试返回111");
          if (data!=null){
              tvAddress.setText(data.getStringExtra("updataaddress"));
              tvName.setText(data.getStringExtra("consignee"));
              tvPhone.setText(data.getStringExtra("mobile"));
          }
        }else {
            finish();
        }

    }

    /**
     * Opens the payment URL returned by the server in WebActivity; when it returns,
     * onActivityResult finishes this activity.
     */
    private void payZFB(String data) {
            Intent intent=new Intent(activity,WebActivity.class);
            intent.putExtra("url",data);
            intent.putExtra("BaseURL","true");
            startActivityForResult(intent, 3);
    }
    private String payType="1";
    /**
     * 弹出支付弹窗
     */
    private void setPayPop() {
        // Matches the popup defaults set below, where the WeChat box starts checked; the listeners
        // are attached after those defaults and would not set it.
        payType="2";
        QuickPopup quickPopup = QuickPopupBuilder.with(getContext())
                .contentView(R.layout.paydialog)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .withClick(R.id.tv_queren, v -> {
                            // payType is empty when the user unchecks both boxes; the request is
                            // sent only when a method is chosen.
                            if(!TextUtils.isEmpty(payType)){
                                presenter.payKD(Allocation.getAllocation(activity).getUser().getUser_id(),
                                        Allocation.getAllocation(activity).getUser().getToken(),
                                        orderInfo.getOrder_id(),payType);
                            }else {
                                ToastUtil.show(activity,"请选择支付方式");
                            }

                        }, true)
                ).show();
        TextView tvMoney = quickPopup.findViewById(R.id.tv_money);
        // The popup shows the same order_amount as the screen texts.
        tvMoney.setText(""+order_amount);
        CheckBox popCheckBox1=quickPopup.findViewById(R.id.checkzfb);
        CheckBox popCheckBox2=quickPopup.findViewById(R.id.checkwx);
        popCheckBox1.setChecked(false);
        popCheckBox2.setChecked(true);
        popCheckBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same ordering as the screen checkboxes: unchecking the other box clears payType
                // through its listener before this one sets "1".
                if (isChecked) {
                    popCheckBox2.setChecked(false);
                    payType="1";
                }else {
                    payType="";
                }
                popCheckBox1.setChecked(isChecked);
            }
        });
        popCheckBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    popCheckBox1.setChecked(false);
                    payType="2";
                }else {
                    payType="";
                }
                popCheckBox2.setChecked(isChecked);
            }
        });


    }
    /**
     * 弹出离开确认弹窗
     */
    private void setPopToast() {
        QuickPopup quickPopup = QuickPopupBuilder.with(getContext())
                .contentView(R.layout.dialog_confrim)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.bt_01, v -> {

                        }, true)
                        .withClick(R.id.bt_02, v -> {
                            // Leaving keeps the pay-on-delivery option, so the screen reports
                            // success and closes.
                            ToastUtil.show(activity,"申请发货成功");
                            finish();
                        }, false)
                ).show();
        TextView tvcontent = quickPopup.findViewById(R.id.dialog_content);
        Button rightBtn= quickPopup.findViewById(R.id.bt_02);
        rightBtn.setText("确认离开");
        tvcontent.setText("离开当前页面默认快递费用类型为[快递到付]，请确认是否离开");
    }
    @Override
    public void onBackPressed() {
        // Back never leaves directly; the confirmation popup decides whether to stay or close.
        setPopToast();
    }

    @Override
    public void requestError(int code) {
        Log.e(TAG, "requestError: "+code );
    }

    @Override
    public void requestSuccess(ResponseBody body, int code) {
        try {
            JSONObject object = new JSONObject(body.string());
            // This endpoint signals success with code 200, unlike the status field read by the
            // fragments.
            if(object.getInt("code") == 200){
                if(code==ApiConfig.PAY_KD){
                    // payType still holds the method chosen in the popup: "1" gets a URL opened in
                    // WebActivity, any other value a WeChat order parsed into WeChatPayInfo.
                    if(payType.equals("1")){
                        payZFB(object.getString("data"));
                    }else {
                        WeChatPayInfo weChatPayInfo = GsonUtils.readJson2Object(object.getString("data"), WeChatPayInfo.class);
                        PayUtils.getInstance(activity).payWX(weChatPayInfo);
                    }
                }
            }else {
                // The server's login-expired message sends the user to login and clears the stored
                // user; any other message is shown as a toast.
                if(object.getString("msg").equals("登录已过期,请登录后再请求接口")){
                    Intent intent = new Intent(activity, LoginChooseActivity.class);
                    startActivity(intent);
                    Allocation.getAllocation(activity).setUser(null);
                }else {
                    ToastUtil.show(activity,object.getString("msg"));
                }
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String type) {
        // Other strings posted on EventBus are ignored here.
        if(type.equals("微信支付成功")){
            Log.d("====", "onMessageEvent: 微信支付成功");
            // Returns RESULT_FIRST_USER, which is distinct from the OK and canceled results, so
            // the caller can tell that the WeChat payment finished.
            setResult(RESULT_FIRST_USER);
            finish();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lin_address:
                // Passes the current order to the address screen; its answer comes back under
                // ADDRESS_RESULT.
                Intent intent = new Intent(activity, MyAddressActivity.class);
                intent.putExtra("category","1");
                intent.putExtra("address",orderInfo);
                startActivityForResult(intent, ADDRESS_RESULT);
                break;
            case R.id.tv_queren:
                // An empty type closes without a request; "1" opens the payment popup only when
                // order data exists; any other value confirms shipping and closes.
                if(!TextUtils.isEmpty(type)){
                    if(type.equals("1")){
                        if(orderInfo!=null){
                            setPayPop();
                        }
                    }else {
                        ToastUtil.show(activity,"申请发货成功");
                        finish();
                    }
                }else {
                    finish();
                }
                break;
        }
    }
}
