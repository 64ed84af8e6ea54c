/*
 * Acts as an order hub. One group of buttons opens ElectricityAllOrderActivity filtered by a
 * platform label, another opens NewBBOrderActivity on a given status page, and a sync button
 * explains manual order syncing in a popup. All of those buttons share the one onClick dispatcher.
 * The takeout entry, the two toolbar back controls and the hardware back key have their own
 * handlers. Every way back starts MainActivity with "id" 4 and finishes this screen instead of
 * just popping the back stack.
 */
package zzll.cn.com.trader.allpage.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.activity.MainActivity;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.ownView.PopupCenter;

public class NewOrderCenterActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTB;
    private TextView tvPDD;
    private TextView tvJD;
    private TextView tvSNYG;
    private TextView tvWPH;
    private TextView tvOrder1;
    private TextView tvOrder2;
    private TextView tvOrder3;
    private TextView tvOrder4;
    private TextView tvOrder5;
    private TextView tvAll;
    private TextView tvOrderSear;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_newordercenter);
        initView();
    }

    private void initView() {
        tvTB = findViewById(R.id.tv_tb);
        tvPDD = findViewById(R.id.tv_pdd);
        tvJD = findViewById(R.id.tv_jd);
        tvSNYG = findViewById(R.id.tv_snyg);
        tvWPH = findViewById(R.id.tv_wph);

        tvOrder1 = findViewById(R.id.tv_order1);
        tvOrder2 = findViewById(R.id.tv_order2);
        tvOrder3 = findViewById(R.id.tv_order3);
        tvOrder4 = findViewById(R.id.tv_order4);
        tvOrder5 = findViewById(R.id.tv_order5);
        tvAll = findViewById(R.id.tv_allorder);
        tvOrderSear = findViewById(R.id.tv_center_order_get);

        tvOrderSear.setOnClickListener(this);

        tvTB.setOnClickListener(this);
        tvPDD.setOnClickListener(this);
        tvJD.setOnClickListener(this);
        tvSNYG.setOnClickListener(this);
        tvWPH.setOnClickListener(this);

        tvOrder1.setOnClickListener(this);
        tvOrder2.setOnClickListener(this);
        tvOrder3.setOnClickListener(this);
        tvOrder4.setOnClickListener(this);
        tvOrder5.setOnClickListener(this);
        tvAll.setOnClickListener(this);

        // Uses the same label mechanism as the platform buttons, so ElectricityAllOrderActivity
        // receives the takeout label as its order type.
        findViewById(R.id.tv_waimai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ElectricityAllOrderActivity.class);
                intent.putExtra("order_type", "外卖");
                startActivity(intent);
            }
        });
        // Leaving starts MainActivity with "id" 4 and finishes, the same as the hardware back key
        // below.
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, MainActivity.class).putExtra("id",4));
                finish();
            }
        });
        findViewById(R.id.toolbar_title222).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, MainActivity.class).putExtra("id",4));
                finish();
            }
        });
        // A "type" extra equal to the pending-payment label skips straight to NewBBOrderActivity
        // at page 1; this hub stays underneath, so backing out of that page lands here.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("type")) &&
                getIntent().getStringExtra("type").equals("待付款")){
            Intent intent = new Intent(activity, NewBBOrderActivity.class);
            intent.putExtra("title", "待付款");
            intent.putExtra("position",1);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Both intents are built on every click, but at most one is started; ids not listed start
        // nothing.
        Intent intent = new Intent(activity, ElectricityAllOrderActivity.class);

        Intent intent1 = new Intent(activity, NewBBOrderActivity.class);

        switch (v.getId()) {
            case R.id.tv_center_order_get:
                // The popup text asks the user to sync by hand only when an order still has not
                // appeared an hour after purchase; what its button does is left to PopupCenter.
                new PopupCenter(this)
                        .setText("订单同步为您在淘宝/天猫等平台通过乐享购购买了商品，而乐享购在您下单完成一个小时后，系统还没有同步显示订单，才需要您在此手动同步订单。", "去同步订单")
                        .showPopupWindow();
                break;
            case R.id.tv_tb:
                // The label becomes the only filter of ElectricityAllOrderActivity, which passes
                // it unchanged to both of its pages.
                intent.putExtra("order_type", "淘宝");
                startActivity(intent);
                break;
            case R.id.tv_pdd:
                intent.putExtra("order_type", "拼多多");
                startActivity(intent);
                break;
            case R.id.tv_jd:
                intent.putExtra("order_type", "京东");
                startActivity(intent);
                break;
            case R.id.tv_snyg:
                intent.putExtra("order_type", "苏宁易购");
                startActivity(intent);
                break;
            case R.id.tv_wph:
                intent.putExtra("order_type", "唯品会");
                startActivity(intent);
                break;
            case R.id.tv_order1:
                // The position must match the index of the same title in NewBBOrderActivity's
                // titles array, for example 待付款 at index 1; the title only seeds the toolbar until
                // a tab is chosen.
                intent1.putExtra("title", "待付款");
                intent1.putExtra("position",1);
                startActivity(intent1);
                break;
            case R.id.tv_order2:
                intent1.putExtra("title", "待发货");
                intent1.putExtra("position",2);
                startActivity(intent1);
                break;
            case R.id.tv_order3:
                intent1.putExtra("title", "待收货");
                intent1.putExtra("position",3);
                startActivity(intent1);
                break;
            case R.id.tv_order4:
                intent1.putExtra("title", "已完成");
                intent1.putExtra("position",4);
                startActivity(intent1);
                break;
            case R.id.tv_order5:
                intent1.putExtra("title", "售后中");
                intent1.putExtra("position",5);
                startActivity(intent1);
                break;
            case R.id.tv_allorder:
                intent1.putExtra("title", "全部订单");
                intent1.putExtra("position",0);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the back key's key-down. It reroutes to MainActivity, finishes without
        // calling the superclass and returns false; all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            startActivity(new Intent(activity,MainActivity.class).putExtra("id",4));
            finish();
            return false;
        } else{
            return super.onKeyDown(keyCode, event);
        }
    }
}
