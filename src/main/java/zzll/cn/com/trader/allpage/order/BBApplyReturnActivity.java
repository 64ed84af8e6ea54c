/*
 * Runs the screen where a buyer files a return for one item of an order. initView reads the order
 * number, ids and goods item from the launching Intent, fills in the item summary and asks the
 * presenter for the refund amount. The presenter answers through requestSuccess, which dispatches
 * on the request code. Photo uploads sent from toUphead come back as server paths, which are added
 * to carmeList. Submitting joins those paths and sends them with the chosen reason and the
 * description; a successful refund call sets RESULT_OK and closes the screen.
 */
package zzll.cn.com.trader.allpage.order;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.order.presenter.OrderContract;
import zzll.cn.com.trader.allpage.order.presenter.OrderPresenter;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.entitys.NewBBOrderBean;
import zzll.cn.com.trader.entitys.NewState;
import zzll.cn.com.trader.module.web.WebDeActivity;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.utils.ImageLoadUtils;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.utils.Util;

//申请退货
public class BBApplyReturnActivity extends BaseActivity implements OrderContract.View, View.OnClickListener {
    TextView tvRule;
    EditText etConten;
    TextView tvDescCount;
    ImageView iv1;
    ImageView iv2;
    ImageView iv3;
    LinearLayout linCarme;
    TextView tvNotWant;
    TextView tvAllPrice;//退款总计
    TextView tvPrice;
    TextView tvNum;
    TextView tvName;
    TextView tvOrderId;
    TextView tvModel;
    ImageView ivShop;
    TextView tvConfir;
    TextView tvReasondesc;
    private ImageView ivCopy;
    OrderPresenter presenter;
    /**
     * Server paths of uploaded proof images, in upload order; the submit joins them with commas.
     */
    List<String> carmeList = new ArrayList<>();
    /**
     * Holds one of the three fixed reason strings set by the popup checkboxes; stays empty until
     * one is picked, and submit refuses to proceed while it is empty.
     */
    String reason = "";

    String goods_id = "";
    String order_id = "";
    String refund_desc = "";//退款说明
    String refund_img = "";//退款图片

    private String order_sn = "";
    /**
     * Local image files whose count decides how many thumbnails toUphead shows.
     */
    private List<File> files = new ArrayList<>();//图片文件  凭证
    /**
     * Item being returned, passed as a Serializable extra; its spec key goes with both the amount
     * query and the refund request.
     */
    NewBBOrderBean.BBOrderGoods goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setTitleBar and initView, because both look up views by
        // id.
        setContentView(R.layout.act_applyreturn);
        setTitleBar();
        initView();
    }

    @Override
    protected void onDestroy() {
        // The presenter is created in initView, so this check covers a destroy that happens before
        // initView has run.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    private void setTitleBar() {
        // After the base class sets the title text and back button, the next lines switch to a
        // black title and back arrow on a white toolbar.
        setTitle(findViewById(R.id.toolbar_title), "申请退货", findViewById(R.id.back_image));
        TextView title = findViewById(R.id.toolbar_title);
        ImageView back = findViewById(R.id.back_image);
        title.setTextColor(getContext().getResources().getColor(R.color.black_333));
        back.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
    }

    private void initView() {
        presenter = new OrderPresenter(this);
        // All three ids arrive as String extras; order_sn is only shown and copied, while order_id
        // and goods_id go to the server calls.
        order_sn = getIntent().getStringExtra("order_sn");
        goods_id = getIntent().getStringExtra("goods_id");
        order_id = getIntent().getStringExtra("order_id");
        goods = (NewBBOrderBean.BBOrderGoods) getIntent().getSerializableExtra("goods");
        tvOrderId = findViewById(R.id.tv_ordersn);
        ivShop = findViewById(R.id.iv_shop);
        tvName = findViewById(R.id.tv_name);
        tvNum = findViewById(R.id.tv_num);
        tvModel = findViewById(R.id.tv_model);
        tvPrice = findViewById(R.id.tv_price);
        tvRule = findViewById(R.id.tv_rule);
        tvNotWant = findViewById(R.id.tv_notwant);
        tvAllPrice = findViewById(R.id.tv_allprice);
        etConten = findViewById(R.id.et_content);
        tvReasondesc = findViewById(R.id.tv_reasondesc);
        tvDescCount = findViewById(R.id.tv_desccount);
        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);
        iv3 = findViewById(R.id.iv3);
        linCarme = findViewById(R.id.lin_carme);
        tvConfir = findViewById(R.id.tv_confir);
        ivCopy = findViewById(R.id.iv_copy);

        ivCopy.setOnClickListener(this);
        tvConfir.setOnClickListener(this);
        linCarme.setOnClickListener(this);
        tvRule.setOnClickListener(this);
        tvNotWant.setOnClickListener(this);
        tvOrderId.setText(order_sn);
        if (goods!=null){
            tvName.setText(goods.getGoods_name());
            ImageLoadUtils.loadImg1(activity, ivShop, goods.getGoods_img());
            tvNum.setText("X" + goods.getGoods_num());
            tvModel.setText(goods.getSpec_key_name());
            // goods_price and integral must be empty or numeric; an empty price counts as 0
            // here.
            float active_price = !TextUtils.isEmpty(goods.getGoods_price()) ? Float.valueOf(goods.getGoods_price()) : 0;
            // Three display cases: integral "50" with price "9.90" gives "50积分+¥ 9.90"; integral
            // "50" with price "0" gives "50积分"; an empty or zero integral gives "¥ " plus the raw
            // price string.
            if (!TextUtils.isEmpty(goods.getIntegral()) && Float.valueOf(goods.getIntegral()) > 0 && active_price > 0) {
                tvPrice.setText(goods.getIntegral() + "积分+¥ " + goods.getGoods_price());
            } else if (!TextUtils.isEmpty(goods.getIntegral()) && Float.valueOf(goods.getIntegral()) > 0) {
                tvPrice.setText(goods.getIntegral() + "积分");
            } else {
                tvPrice.setText("¥ " + goods.getGoods_price());
            }
        }

        //退货说明
        etConten.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This runs before the edit is applied, so once the text is already 200 characters
                // long, every further edit shows the toast, deletions included.
                if (etConten.getText().length() >= 200) {
                    ToastUtil.show(activity, "最多只能输入200字");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter never shows more than the limit: 150 characters show "150/200", and
                // 230 characters still show "200/200".
                if (etConten.getText().length() <= 200) {
                    tvDescCount.setText(etConten.getText().toString().length() + "/" + 200);
                } else {
                    tvDescCount.setText(200 + "/" + 200);
                }
            }
        });
        // Starts the refund-amount query; its answer arrives in requestSuccess under
        // QUERYREFUNDAMOUNT and fills tvAllPrice.
        presenter.queryrefundAmount(usersinfo.getUser_id(), usersinfo.getToken(), order_id, goods_id,goods.getSpec_key());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rule://退货规则
                // The web rules page gets the user id and token as query parameters.
                String url = "https://www.mall.example/#/exchange_rules?user_id=" + usersinfo.getUser_id() + "&token=" + usersinfo.getToken();
                startActivity(new Intent(activity, WebDeActivity.class).putExtra("url", url).putExtra("title", "退换货规则"));
                break;
            case R.id.iv_copy:
                Util.copyPlainText(activity, tvOrderId.getText().toString());
                break;
            case R.id.tv_confir://提交
                if (TextUtils.isEmpty(reason)) {
                    ToastUtil.show(activity, "请选择退款原因");
                    return;
                }
                // Builds a leading-comma string and then strips the first character, e.g.
                // ["a.jpg","b.jpg"] gives ",a.jpg,b.jpg" and then "a.jpg,b.jpg". With no images
                // the string stays empty.
                String carmenSt = "";
                if (carmeList != null && carmeList.size() > 0) {
                    for (int i = 0; i < carmeList.size(); i++) {
                        carmenSt = carmenSt + "," + carmeList.get(i);
                    }
                }
                if (carmenSt.length() > 1) {
                    carmenSt = carmenSt.substring(1, carmenSt.length());
                } else {
                    carmenSt = "";
                }
                // An empty description is sent as an empty string.
                refund_desc = "" + etConten.getText().toString();
                // The result comes back under BIBIORDERREFUND; only a code of 200 closes the
                // screen.
                presenter.bibiOrderRefund(usersinfo.getUser_id(), usersinfo.getToken(), order_id, goods_id, reason, refund_desc, carmenSt,goods.getSpec_key());
                break;
            case R.id.tv_notwant://退货原因
                setNotWantDialog();
                break;
            case R.id.lin_carme://上传
                getHeadImg();
                break;
        }
    }

    //退款原因pop
    private void setNotWantDialog() {
        // A bottom-anchored popup; its confirm button's listener body is empty, so the reason
        // changes only through the checkboxes below.
        final QuickPopup pop = QuickPopupBuilder.with(getContext()).contentView(R.layout.dialog_applyreturn).config(new QuickPopupConfig().gravity(Gravity.BOTTOM)
                .withClick(R.id.tv_queren, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, true)).show();
        CheckBox check1 = pop.findViewById(R.id.check1);
        CheckBox check2 = pop.findViewById(R.id.check2);
        CheckBox check3 = pop.findViewById(R.id.check3);
        // Restores the popup to the current reason before any listeners are attached. If the
        // listeners came first, setChecked(true) here would fire them and dismiss the popup at
        // once.
        if(reason.equals("我不想要了")){
            reason = "我不想要了";
            tvNotWant.setText("我不想要了");
            tvReasondesc.setText("退货商品运费将由买家承担，同时请您确保不影响商品完好");
            check1.setChecked(true);
            check2.setChecked(false);
            check3.setChecked(false);
        }else if(reason.equals("商品与描述不符")){
            reason = "商品与描述不符";
            tvNotWant.setText("商品与描述不符");
            tvReasondesc.setText("请您上传商品照片并加以描述，以便卖家尽快处理退货流程");
            check1.setChecked(false);
            check2.setChecked(true);
            check3.setChecked(false);
        }else if(reason.equals("商品有瑕疵")){
            reason = "商品有瑕疵";
            tvNotWant.setText("商品有瑕疵");
            tvReasondesc.setText("请您上传商品照片，以便卖家尽快处理退货流程");
            check1.setChecked(false);
            check2.setChecked(false);
            check3.setChecked(true);
        }else{
            check1.setChecked(false);
            check2.setChecked(false);
            check3.setChecked(false);
        }

        // Each listener acts only when its box becomes checked, so unchecking is ignored. Choosing
        // a reason stores it, shows its hint text and closes the popup.
        check1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    reason = "我不想要了";
                    tvNotWant.setText("我不想要了");
                    tvReasondesc.setVisibility(View.VISIBLE);
                    tvReasondesc.setText("退货商品运费将由买家承担，同时请您确保不影响商品完好");
                    pop.dismiss();
                }
            }
        });
        check2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    reason = "商品与描述不符";
                    tvNotWant.setText("商品与描述不符");
                    tvReasondesc.setVisibility(View.VISIBLE);
                    tvReasondesc.setText("请您上传商品照片并加以描述，以便卖家尽快处理退货流程");
                    pop.dismiss();
                }
            }
        });
        check3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    reason = "商品有瑕疵";
                    tvNotWant.setText("商品有瑕疵");
                    tvReasondesc.setVisibility(View.VISIBLE);
                    tvReasondesc.setText("请您上传商品照片，以便卖家尽快处理退货流程");
                    pop.dismiss();
                }
            }
        });

    }


    private void getHeadImg() {
        new RxPermissions(this);
    }

    /**
     * Shows one to three thumbnails according to files.size() and hides the camera tile once three
     * are shown; for a count of zero or above three, no view changes. The file is uploaded either
     * way.
     */
    private void toUphead(File file) {
        Log.e("setImagesetImage", "=======");

        if (files.size() == 1) {
            iv1.setImageBitmap(BitmapFactory.decodeFile(files.get(0).getAbsolutePath()));
            iv1.setVisibility(View.VISIBLE);
        } else if (files.size() == 2) {
            iv1.setImageBitmap(BitmapFactory.decodeFile(files.get(0).getAbsolutePath()));
            iv1.setVisibility(View.VISIBLE);
            iv2.setImageBitmap(BitmapFactory.decodeFile(files.get(1).getAbsolutePath()));
            iv2.setVisibility(View.VISIBLE);
        } else if (files.size() == 3) {
            iv1.setImageBitmap(BitmapFactory.decodeFile(files.get(0).getAbsolutePath()));
            iv1.setVisibility(View.VISIBLE);
            iv2.setImageBitmap(BitmapFactory.decodeFile(files.get(1).getAbsolutePath()));
            iv2.setVisibility(View.VISIBLE);
            iv3.setImageBitmap(BitmapFactory.decodeFile(files.get(2).getAbsolutePath()));
            iv3.setVisibility(View.VISIBLE);
            linCarme.setVisibility(View.GONE);
        }
        // The upload response is handled under CHANGE_HEAD_PIC, which appends the returned path to
        // carmeList.
        presenter.change_head_pic(usersinfo.getUser_id(), usersinfo.getToken(), file);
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
    public void requestSuccess(ResponseBody value, int requestCode) {
        dismisLoadDialog();
        dismisLoadDialog();
        try {
            // The response body is read once into a string and parsed; any code other than 200
            // shows the server's msg as a toast.
            JSONObject jsonObject = new JSONObject(value.string());
            if (jsonObject.getInt("code") == 200) {
                if (requestCode == ApiConfig.CHANGE_HEAD_PIC) {//修改头像 上传凭证
                    NewState state = JSON.parseObject(jsonObject.getString("data"), NewState.class);
                    // The uploaded image's path is read from the head_pic field of the returned
                    // data.
                    String path_img = state.getHead_pic();
                    carmeList.add(path_img);
                }else if (requestCode == ApiConfig.BIBIORDERREFUND) {//退款
                    // RESULT_OK tells the caller the return was filed.
                    setResult(RESULT_OK);
                    finish();
                }else if (requestCode == ApiConfig.QUERYREFUNDAMOUNT) {//退款金额
                    NewState state = JSON.parseObject(jsonObject.getString("data"), NewState.class);
                    // A missing data object leaves the total text unchanged.
                    if (state == null) {
                        return;
                    }
                    float active_price = state.getOrder_amount() != 0 ? state.getOrder_amount(): 0;
                    // Same three-way display as the item price: integral "100" with amount 25.5
                    // shows points plus money; with amount 0 it shows points only; with no
                    // positive integral it shows money only.
                    if (!TextUtils.isEmpty(state.getIntegral()) && Float.valueOf(state.getIntegral()) > 0 && active_price > 0) {
                        tvAllPrice.setText(state.getIntegral() + "积分+¥ " + Util.float2(Float.valueOf(state.getOrder_amount())));
                    } else if (!TextUtils.isEmpty(state.getIntegral()) && Float.valueOf(state.getIntegral()) > 0) {
                        tvAllPrice.setText(state.getIntegral() + "积分");
                    } else {
                        tvAllPrice.setText("¥ " + Util.float2(Float.valueOf(state.getOrder_amount())));
                    }

                }
            } else {
                 ToastUtil.show(activity, jsonObject.getString("msg"));
            }
        } catch (JSONException | IOException e) {
            // JSON and IO failures are only printed, so the screen stays as it was.
            e.printStackTrace();
        }

    }


}
