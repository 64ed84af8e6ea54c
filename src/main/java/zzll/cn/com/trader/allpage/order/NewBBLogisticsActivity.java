/*
 * Shows shipment tracking for one order along with the order's goods, using OrderPresenter for
 * three requests and handling every reply in requestSuccess by request code. initView reads the
 * courier name, phone, order id and bill number from the intent and fills the header. It then sets
 * up two vertical lists and starts two independent chains: a courier-name lookup whose returned
 * code feeds a tracking query, and a goods-detail request. The presenter is created in initView
 * and detached in onDestroy.
 */
package zzll.cn.com.trader.allpage.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.order.adapter.LogisticsAdapter;
import zzll.cn.com.trader.allpage.order.adapter.NewBBOrderAdapter1;
import zzll.cn.com.trader.allpage.order.presenter.OrderContract;
import zzll.cn.com.trader.allpage.order.presenter.OrderPresenter;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.entitys.LogisticsBean;
import zzll.cn.com.trader.entitys.NewBBOrderBean;
import zzll.cn.com.trader.entitys.NewState;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.utils.Util;

public class NewBBLogisticsActivity extends BaseActivity implements OrderContract.View{
    RecyclerView recyclerView, recyclerView1;
    NewBBOrderAdapter1 adapter1;
    LogisticsAdapter adapter;
    OrderPresenter presenter;
    List<NewBBOrderBean.BBOrderGoods> goodsList;
    private TextView tvExpressid;
    private TextView tvExpressname;
    private ImageView ivCopy;
    /**
     * expressName, phone and express_bill are read once from the intent and reused later as
     * arguments of the tracking query; a missing extra leaves them null.
     */
    String expressName = "";
    String phone = "";
    private String express_bill = "";
    private TextView tvEmty;
    private String order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_newlogistics);
        setTitleBar();
        initView();
        setTitle(findViewById(R.id.toolbar_title),"物流信息",findViewById(R.id.toolbar_title222));
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
    private void setTitleBar() {
        TextView title = findViewById(R.id.toolbar_title);
        ImageView back = findViewById(R.id.toolbar_title222);
        title.setTextColor(getContext().getResources().getColor(R.color.black_333));
        back.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
    }

    private void initView() {
        presenter = new OrderPresenter(this);
        expressName = getIntent().getStringExtra("expressName");
        phone = getIntent().getStringExtra("phone");
        order_id = getIntent().getStringExtra("order_id");
        express_bill = getIntent().getStringExtra("express_bill");
        tvExpressid = findViewById(R.id.tv_expressid);
        tvExpressname = findViewById(R.id.tv_expressname);
        tvEmty = findViewById(R.id.tv_empty);
        tvExpressid.setText(express_bill);
        tvExpressname.setText(expressName);
        recyclerView = findViewById(R.id.recy1);
        recyclerView1 = findViewById(R.id.recy2);
        adapter1 = new NewBBOrderAdapter1(null);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter1);

        adapter = new LogisticsAdapter(null);
        ((DefaultItemAnimator) recyclerView1.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView1.setLayoutManager(linearLayoutManager1);
        recyclerView1.setAdapter(adapter);
        Log.e("expressName", "initView: "+expressName );
        // Without a courier name no tracking request is made and the empty view stays up; with
        // one, the empty view is hidden until the tracking reply decides.
        if(!TextUtils.isEmpty(expressName)){
            tvEmty.setVisibility(View.GONE);
            presenter.getExpressCode(usersinfo.getUser_id(),expressName);
        }else{
            recyclerView1.setVisibility(View.GONE);
            tvEmty.setVisibility(View.VISIBLE);
        }

        // Sent regardless of the courier name, so the goods list fills even when tracking is
        // unavailable.
        presenter.bibiOrderDetailGoods(usersinfo.getUser_id(),usersinfo.getToken(),order_id);

        findViewById(R.id.iv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.copyPlainText(activity,express_bill );
            }
        });


    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void requestSuccess(ResponseBody data, int requestCode) {
        dismisLoadDialog();
        dismisLoadDialog();
        try {
            JSONObject jsonObject = new JSONObject(data.string());
            // Only code 200 counts as success; the body can be read only once, so it is parsed
            // into a single JSONObject that every branch uses.
            if(jsonObject.getInt("code")==200){
            if(requestCode == ApiConfig.GETEXPRESSCODE){
                    // Second step of the tracking chain: the code from the courier lookup is sent
                    // with the phone and bill number to fetch the tracking entries.
                    NewState newState = JSON.parseObject(jsonObject.getString("data"),NewState.class);
                presenter.orderInquiry(usersinfo.getUser_id(),usersinfo.getToken(),phone,
                        newState.getCode(),express_bill);
            }else if(requestCode == ApiConfig.ORDERINQUIRY){
                List<LogisticsBean> logisticsBeans =JSON.parseArray(jsonObject.getString("data"), LogisticsBean.class);
                // A null or empty list shows the empty view instead of the list; the adapter is
                // given the parsed result in both cases.
                if(logisticsBeans!=null&&logisticsBeans.size()>0){
                    tvEmty.setVisibility(View.GONE);
                    recyclerView1.setVisibility(View.VISIBLE);
                }else{
                    tvEmty.setVisibility(View.VISIBLE);
                    recyclerView1.setVisibility(View.GONE);
                }

                    adapter.setNewData(logisticsBeans);
            }else if(requestCode == ApiConfig.BIBIORDERDETAILGOODS){
                    NewBBOrderBean bean = JSON.parseObject(jsonObject.getString("data"), NewBBOrderBean.class);
                    goodsList=bean.getGoods();
                    // An empty goods list leaves the adapter's current data in place.
                    if(goodsList!=null&&goodsList.size()>0){
                        adapter1.setNewData(goodsList);
                    }
                }
            }else {
                // A failure in either tracking step silently falls back to the empty view, while a
                // failed goods request shows the server's "msg" text as a toast.
                if(requestCode == ApiConfig.ORDERINQUIRY||requestCode == ApiConfig.GETEXPRESSCODE){
                    tvEmty.setVisibility(View.VISIBLE);
                    recyclerView1.setVisibility(View.GONE);
                }else{
                    ToastUtil.show(activity,jsonObject.getString("msg"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestError(int requestCode) {
    }
}
