/*
 * Shows and completes the user's profile. On creation it asks the presenter for the stored
 * profile, fills each row from the reply, and locks every row that already has a value by making
 * it unclickable and hiding its hint. Open rows are filled in place, through pickers, through a
 * WeChat bind event from EventBus, or through child screens whose results come back in
 * onActivityResult. submit() reads the current widget texts plus the shared fields headUrl,
 * wxName, wxUrl and chooseList and sends one improveInformation request. requestSuccess handles
 * each reply by request type, and isFlagFinish ties the OK button to closing the screen after a
 * successful save.
 */
package zzll.cn.com.trader.allpage.mineincome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.flexbox.FlexboxLayout;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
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
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.GwBean;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.entitys.NewState;
import zzll.cn.com.trader.entitys.UserInfomation;
import zzll.cn.com.trader.module.mine.BindActivity;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.utils.NoFastClickUtils;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.utils.Util;

/**
 * As MineContract.View it receives every presenter reply through requestSuccess or requestError,
 * told apart by an ApiConfig constant; it is also the one click listener for the eleven rows and
 * the OK button.
 */
public class MyDataActivity extends BaseActivity implements MineContract.View, View.OnClickListener {

    /**
     * Row containers; relN matches layout id llN and is paired with hint container linearLayoutN,
     * and both are locked or hidden together once the field has a value.
     */
    private RelativeLayout rel1;
    private RelativeLayout rel2;
    private RelativeLayout rel3;
    private RelativeLayout rel4;
    private RelativeLayout rel5;
    private RelativeLayout rel6;
    private RelativeLayout rel7;
    private RelativeLayout rel8;
    private RelativeLayout rel9;
    private RelativeLayout rel10;
    private RelativeLayout rel11;
    /**
     * Created on first use in createViewById and reused for every chip inflated afterwards.
     */
    LayoutInflater mFactory;

    /**
     * Hint containers; each is hidden once the server reports a value for its row.
     */
    private LinearLayout linearLayout1;
    private LinearLayout linearLayout2;
    private LinearLayout linearLayout3;
    private LinearLayout linearLayout4;
    private LinearLayout linearLayout5;
    private LinearLayout linearLayout6;
    private LinearLayout linearLayout7;
    private LinearLayout linearLayout8;
    private LinearLayout linearLayout9;
    private LinearLayout linearLayout10;
    private LinearLayout linearLayout11;

    private TextView tvName;
    private EditText etRealName;
    private TextView tvheadHit;
    private ImageView ivHead;
    private TextView tvAddress;
    private TextView tvSex;
    private TextView tvHit;
    private TextView tvOccu;
    private TextView tvWX;
    private TextView tvgwHit;
    private RecyclerView recyclerView;
    private FlexboxLayout resultFlexbox;
    private ImageView ivWXHead;
    /**
     * Avatar path as stored on the server, without the media host prefix; submit sends this raw
     * value, not the display URL.
     */
    private String headUrl = "";
    /**
     * wxUrl and wxName come from the profile reply or from a WeChat bind; submit sends them joined
     * by "+" if either is non-empty, otherwise it sends an empty WeChat value.
     */
    private String wxUrl = "";
    private String wxName = "";
    /**
     * Comma-separated interest ids, rebuilt from chooseList on every submit.
     */
    private String interestId = "";

    private TextView tvOK;
    /**
     * Set by the OK button so that the next successful improve reply closes the screen; reset on
     * any improve error.
     */
    private boolean isFlagFinish = false;//更多资料  点击完成
    /**
     * Selected interest items; replaced wholesale by the profile reply or by the MyGWActivity
     * result, and read by submit and initQuestionFinish.
     */
    List<GwBean> chooseList;


    private EditText etCard;
    private EditText etZFB;
    private EditText etAge;
    private TimePickerView pvTime;
    GWChooseAdapter adapter;

    /**
     * True when the server already had an Alipay value; the improve success branch then leaves the
     * cached Alipay name alone.
     */
    private boolean isZFB = false;
    /**
     * Created on the first setWX call and reused after that.
     */
    IWXAPI wxapi;
    CityPickerView mPicker;

    /**
     * Starting selection of the address wheel; each pick overwrites these, so the next opening
     * starts at the last choice.
     */
    String province = "湖南省";
    String city = "长沙市";

    MinePresenter minePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration here is paired with unregister in onDestroy; without it
        // onMessageEvent never receives the bind event.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mydata);
        EventBus.getDefault().register(this);
        setTitleBar();
        initView();
    }


    /**
     * Binds the views, creates the presenter, starts the profile query, and sets up the city
     * picker, the grid and the hint text.
     */
    private void initView() {

        chooseList = new ArrayList<>();

        mPicker = new CityPickerView();
        // The city picker must be initialised with this context before initAddress can configure
        // and show it.
        mPicker.init(this);

        minePresenter = new MinePresenter(this);
        minePresenter.queryUserInformation(usersinfo.getUser_id(), usersinfo.getToken());

        rel1 = findViewById(R.id.ll1);
        rel2 = findViewById(R.id.ll2);
        rel3 = findViewById(R.id.ll3);
        rel4 = findViewById(R.id.ll4);
        rel5 = findViewById(R.id.ll5);
        rel6 = findViewById(R.id.ll6);
        rel7 = findViewById(R.id.ll7);
        rel8 = findViewById(R.id.ll8);
        rel9 = findViewById(R.id.ll9);
        rel10 = findViewById(R.id.ll10);
        rel11 = findViewById(R.id.ll11);

        tvName = findViewById(R.id.tv_name);
        etRealName = findViewById(R.id.tv_realename);
        tvheadHit = findViewById(R.id.iv_hint);
        ivHead = findViewById(R.id.iv_head);
        tvAddress = findViewById(R.id.tv_address);
        tvSex = findViewById(R.id.tv_sex);
        tvOccu = findViewById(R.id.tv_occu);
        tvWX = findViewById(R.id.tv_wx);
        tvgwHit = findViewById(R.id.tv_gw);
        ivWXHead = findViewById(R.id.iv_wxhead);
        recyclerView =findViewById(R.id.recy);
        etCard = findViewById(R.id.tv_cardname);
        etZFB = findViewById(R.id.tv_zfb);

        etAge = findViewById(R.id.tv_age);
        tvHit = findViewById(R.id.tv_hint);
        tvOK = findViewById(R.id.tv_ok);

        linearLayout1 = findViewById(R.id.line_hint1);
        linearLayout2 = findViewById(R.id.line_hint2);
        linearLayout3 = findViewById(R.id.line_hint3);
        linearLayout4 = findViewById(R.id.line_hint4);
        linearLayout5 = findViewById(R.id.line_hint5);
        linearLayout6 = findViewById(R.id.line_hint6);
        linearLayout7 = findViewById(R.id.line_hint7);
        linearLayout8 = findViewById(R.id.line_hint8);
        linearLayout9 = findViewById(R.id.line_hint9);
        linearLayout10 = findViewById(R.id.line_hint10);
        linearLayout11 = findViewById(R.id.line_hint11);

        resultFlexbox = findViewById(R.id.result_flexbox);


        rel1.setOnClickListener(this);
        rel2.setOnClickListener(this);
        rel3.setOnClickListener(this);
        rel4.setOnClickListener(this);
        rel5.setOnClickListener(this);
        rel6.setOnClickListener(this);
        rel7.setOnClickListener(this);
        rel8.setOnClickListener(this);
        rel9.setOnClickListener(this);
        rel10.setOnClickListener(this);
        rel11.setOnClickListener(this);
        tvOK.setOnClickListener(this);


        // Two-column grid for the interest adapter; the grid is hidden whenever interests exist,
        // and the flexbox chips show them instead.
        GridLayoutManager manager = new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(manager);


        SpannableStringBuilder note = new SpannableStringBuilder("注：每项个人资料的填写都会奖励对应的用户积分，已录入过头像、昵称、微信号、支付宝账号则不需要再填写亦可获得积分。");
        // Colours only characters 0 and 1, the two-character prefix of the note, in the accent
        // colour.
        note.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pink_c3d)),0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHit.setText(note);


        Log.e(TAG, "initView:11 "+etAge.getText().toString() );
    }


    /**
     * Rebuilds the chip row from chooseList. All views are removed first, so repeated calls do not
     * stack duplicate chips. Each chip gets margins of 15 on the left, top and right and 0 at the
     * bottom. On a null or empty list nothing is touched, so earlier chips stay visible.
     */
    private void initQuestionFinish() {
        if (chooseList != null && chooseList.size() > 0) {
            resultFlexbox.removeAllViews();
            for (int i = 0; i <  chooseList.size(); i++) {
                View view = createViewById(R.layout.item_choosegw);
                view.setBackgroundResource(R.color.white);
                addResultView(view, chooseList.get(i).getTitle());
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(15,15,15,0);
                resultFlexbox.addView(view,layoutParams);
            }
        }
    }

    /**
     * Inflates with a null parent, so the inflated view has no layout params until the caller
     * passes them to addView.
     */
    protected View createViewById(int id) {
        if (mFactory == null) {
            mFactory = LayoutInflater.from(this);
        }
        return mFactory.inflate(id, null);
    }
    /**
     * Concatenating with an empty string turns a null title into the text "null" instead of
     * throwing.
     */
    private void addResultView(View parent, String result) {
        ((TextView) parent.findViewById(R.id.tv_name)).setText(""+result);

    }

    private void setTitleBar() {
        TextView toolbarTitle =  findViewById(R.id.toolbar_title);
        ImageView titleImage = findViewById(R.id.toolbar_image);
        toolbarTitle.setTextColor(getContext().getResources().getColor(R.color.black_333));
        titleImage.setImageDrawable(getDrawable(R.mipmap.ic_left_black));

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
    }

    /**
     * Uploads an avatar file; the reply is handled in the HEAD_PIC branch of requestSuccess.
     */
    private void toUphead(File file) {
        minePresenter.change_head_pic(usersinfo.getUser_id(), usersinfo.getToken(), file);

    }


    /**
     * Loading indicators are not shown for any request on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void requestError(int requestType) {
        // Only the improve request clears the flag, so that a later automatic submit (after a name
        // pick, a bind or an avatar upload) does not close the screen on success.
        if (requestType == ApiConfig.IMPROVE_INFORMATION){
            isFlagFinish = false;
        }
    }

    @Override
    public void requestSuccess(ResponseBody body, int requestType) {
        // The body is read once into a JSONObject; a JSON or IO failure is only printed, so the
        // screen stays as it was.
        try {
            JSONObject jsonObject = new JSONObject(body.string());
            // The avatar reply is applied without checking its code. It updates the cached
            // LoginInfo and headUrl, then submits so that the new path is also saved in the
            // profile.
            if (requestType == ApiConfig.HEAD_PIC) {
                NewState newState = JSON.parseObject(jsonObject.getString("data"), NewState.class);
                String headPic = newState.getHead_pic();
                LoginInfo info = Allocation.getAllocation(activity).getUser();
                info.setHead_pic(newState.getHead_pic());
                Allocation.getAllocation(activity).setUser(info);
                tvheadHit.setVisibility(View.GONE);
                headUrl = newState.getHead_pic();
                Log.e(TAG, "initView:getHead_pic min   mydata" + headUrl+"  "+  Allocation.getAllocation(activity).getUser().getHead_pic());
                // A path that is not a full http URL but contains "public" gets the media host
                // prepended; a path such as /public/a.png is loaded from that host, and any other
                // path is loaded as it stands.
                if (!Util.isHttpUrl(headPic) && headPic.contains("public")) {
                    headPic = "https://www.media-host.example"+headPic;
                }
                Log.e(TAG, "initView:getHead_pic " + headPic);

                Glide.with(this).load( headPic ).centerCrop().placeholder(R.mipmap.ic_mine_avatar).error(R.mipmap.ic_mine_avatar).into(ivHead);
                submit();
            } else if (requestType == ApiConfig.QUERY_USER_INFORMATION) {
                // Only code "200" fills the rows; any other code shows the server message as a
                // toast.
                String status = jsonObject.getString("code");
                if (status.equals("200")) {

                    UserInfomation infomation = JSON.parseObject(jsonObject.getString("data"), UserInfomation.class);
                    // Each non-empty field below follows the same pattern: show the value, make
                    // its row unclickable, make any EditText unfocusable, and hide its hint, so
                    // existing data cannot be edited here.
                    if ( !StringUtils.isEmpty(infomation.getNickname())){
                        tvName.setText(infomation.getNickname());
                        rel2.setClickable(false);
                        linearLayout2.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(infomation.getName())){
                        etRealName.setText(infomation.getName());
                        rel3.setClickable(false);
                        etRealName.setClickable(false);
                        etRealName.setFocusable(false);
                        linearLayout3.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(infomation.getCard())){
                        etCard.setText(infomation.getCard());
                        rel4.setClickable(false);
                        etCard.setClickable(false);
                        etCard.setFocusable(false);
                        linearLayout4.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(infomation.getAge())){
                        etAge.setText(infomation.getAge());
                        rel5.setClickable(false);
                        etAge.setClickable(false);
                        etAge.setFocusable(false);
                        linearLayout5.setVisibility(View.GONE);
                    }
                    // Sex "0" counts as unset and leaves the row open; "1" shows 男 and every other
                    // value shows 女.
                    if (!StringUtils.isEmpty(infomation.getSex()) && !infomation.getSex().equals("0") ){
                        if (infomation.getSex().equals("1")){
                            tvSex.setText("男");
                        }else {
                            tvSex.setText("女");
                        }
                        rel6.setClickable(false);
                        linearLayout6.setVisibility(View.GONE);
                    }

                    if (!StringUtils.isEmpty(infomation.getAddress())){
                        tvAddress.setText(infomation.getAddress());
                        rel7.setClickable(false);
                        linearLayout7.setVisibility(View.GONE);
                    }

                    if (!StringUtils.isEmpty(infomation.getOccupation())){
                        tvOccu.setText(infomation.getOccupation());
                        rel8.setClickable(false);
                        linearLayout8.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(infomation.getAlipay())){
                        etZFB.setText("" + infomation.getAlipay());
                        etZFB.setClickable(false);
                        rel10.setClickable(false);
                        etZFB.setFocusable(false);
                        linearLayout10.setVisibility(View.GONE);
                        // Marks Alipay as already stored so the improve reply does not overwrite
                        // the cached name with the field text.
                        isZFB = true;
                    }
                    // Index 0 holds the WeChat name and index 1 the avatar path. A missing avatar
                    // path is treated as empty.
                    if (infomation.getWechat() != null && infomation.getWechat().length > 0) {
                        tvWX.setText(infomation.getWechat()[0]);// 微信名称
                        ivWXHead.setVisibility(View.VISIBLE);

                        wxName = infomation.getWechat()[0];
                        wxUrl = infomation.getWechat().length > 1 ? infomation.getWechat()[1] : "";
                        rel9.setClickable(false);
                        linearLayout9.setVisibility(View.GONE);

                        String wxhead = wxUrl;

                        // Same host prefix rule as the avatar: a relative path containing "public"
                        // is loaded from the media host.
                        if (!Util.isHttpUrl(wxhead) && wxhead.contains("public")) {
                            wxhead = "https://www.media-host.example"+wxUrl;
                        }
                        Log.e(TAG, "initView:getHead_pic " + wxhead);

                        Glide.with(this)
                                .load(wxhead).centerCrop()
                                .placeholder(R.mipmap.ic_mine_avatar)
                                .error(R.mipmap.ic_mine_avatar)
                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivWXHead);

                    }

                    // With stored interests, the hint and the grid are hidden, the adapter is
                    // still attached, and the chips built from chooseList are what the user sees.
                    if (infomation.getInterest() != null && infomation.getInterest().size() > 0 ){
                        tvgwHit.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        adapter = new GWChooseAdapter(R.layout.item_choosegw,infomation.getInterest());
                        recyclerView.setAdapter(adapter);
                        rel11.setClickable(false);
                        linearLayout11.setVisibility(View.GONE);
                        chooseList = infomation.getInterest();

                        resultFlexbox.setVisibility(View.VISIBLE);
                        initQuestionFinish();
                    }
                    // The avatar is checked last; headUrl keeps the raw server path while the
                    // Glide load uses the prefixed one.
                    if (!StringUtils.isEmpty(infomation.getHead_pic()) ){
                        tvheadHit.setVisibility(View.GONE);
                        ivHead.setVisibility(View.VISIBLE);
                        rel1.setClickable(false);
                        linearLayout1.setVisibility(View.GONE);

                        headUrl = infomation.getHead_pic();
                        String headurl = infomation.getHead_pic();

                        if (!Util.isHttpUrl(headurl) && headurl.contains("public")) {
                            headurl = "https://www.media-host.example"+infomation.getHead_pic();
                        }
                        Log.e(TAG, "initView:getHead_pic " + headurl);


                        Glide.with(this)
                                .load(headurl).centerCrop()
                                .placeholder(R.mipmap.ic_mine_avatar)
                                .error(R.mipmap.ic_mine_avatar)
                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivHead);

                    }

                } else {
                    ToastUtil.show(this, jsonObject.getString("msg"));
                }

            }else if (requestType == ApiConfig.IMPROVE_INFORMATION) {
                // On success the typed Alipay text is cached in LoginInfo only when the server had
                // no Alipay value before.
                String status = jsonObject.getString("code");
                if (status.equals("200")) {
                    if (!isZFB){
                        LoginInfo info = Allocation.getAllocation(activity).getUser();
                        info.setAli_name(etZFB.getText().toString());
                        Allocation.getAllocation(activity).setUser(info);
                        Log.e(TAG, "onCreate:222 "+ info.getAli_name());
                    }
                    // The screen closes only when this save came from the OK button.
                    if (isFlagFinish){
                        finish();
                    }
                }else {
                    isFlagFinish = false;
                    ToastUtil.show(this, jsonObject.getString("msg"));
                }

            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Rows ll3, ll4, ll5 and ll10 have no case, so a tap on them does nothing here; ll1 only logs.
     */
    @Override
    public void onClick(View view) {
        Log.e("setWX", "onClick:00 ");
        switch (view.getId()){
            case R.id.ll1:
                Log.e(TAG, "getHeadImg000 : " );
                break;
            case R.id.ll2:
                // Request code 0 routes the returned nickname to the first branch of
                // onActivityResult.
                Intent intent = new Intent(activity, BindActivity.class);
                intent.putExtra("category", "bibi_name");
                startActivityForResult(intent,0);
                break;
            case R.id.ll11:
                Intent intent2 = new Intent(this, MyGWActivity.class);
                // Passes the current selection so that MyGWActivity can start from it; request
                // code 2 selects the interest branch of onActivityResult.
                intent2.putParcelableArrayListExtra("chooseList", (ArrayList<? extends Parcelable>) chooseList);
                Log.e(TAG, "onClick: "+ chooseList.size());
                startActivityForResult(intent2,2);
                break;
            case R.id.ll6:
                initSex();
                break;
            case R.id.ll7:
                initAddress();
                break;
            case R.id.ll8:
                occu();
                break;
            case R.id.ll9:
                Log.e("setWX", "onClick: ");
                setWX();
                break;
            case R.id.tv_ok:
                // A tap that isFastClick rejects is dropped without setting the flag or
                // submitting.
                if (!NoFastClickUtils.isFastClick()){
                    return;
                }
                 // The flag must be set before submit so that the success reply, handled later in
                 // requestSuccess, closes the screen.
                 isFlagFinish = true;
                submit();
                break;

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; an OK result is expected to carry extras, because data is
        // dereferenced without a check.
        if (resultCode == RESULT_OK){
            if (requestCode == 0){
                String result = data.getExtras().getString("result");//得到新Activity 关闭后返回的数据
                tvName.setText(result);
                // A new nickname is saved at once through submit.
                submit();
            }else if (requestCode == 2){
                // chooseList is replaced even when the result is null or empty; the display is
                // then left unchanged. No submit happens here, so the new interests are only saved
                // by a later submit.
                chooseList = data.getParcelableArrayListExtra("result");
                if (chooseList != null && chooseList.size() > 0) {
                    tvgwHit.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    for (int i = 0; i < chooseList.size(); i++) {
                        // Titles are copied from names because both the chips and the adapter read
                        // the title.
                        chooseList.get(i). setTitle(chooseList.get(i).getName());
                        Log.e("onActivityResult", "chek=====: "+chooseList.get(i).getId() );
                    }
                    adapter = new GWChooseAdapter(R.layout.item_choosegw,chooseList);
                    recyclerView.setAdapter(adapter);
                    resultFlexbox.setVisibility(View.VISIBLE);
                    initQuestionFinish();
                }
            }
        }
    }


    /**
     * Starts a WeChat login request with userinfo scope, or shows a toast and returns when WeChat
     * is not installed. The auth reply is not handled in this class; this screen reacts only to
     * the string event in onMessageEvent.
     */
    private void setWX() {
        Log.e("setWX", "setWX: ");

        if (wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
        }
        if (!wxapi.isWXAppInstalled()){
            ToastUtil.show(getContext(),"没有安装微信");
            return;
        }

        if (wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
        }
        if (!wxapi.isWXAppInstalled()){
            ToastUtil.show(getContext(),"没有安装微信");
            return;
        }
        // 将该app注册到微信
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "com.sample.example";
        wxapi.sendReq(req);
    }


    /**
     * Picking a sex only changes the label; submit later maps 男 to "1" and any other text to "2".
     */
    private void initSex() {
        final ArrayList<String> options1Items = new ArrayList<>();
        options1Items.add("男");
        options1Items.add("女");

        OptionsPickerView picker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                Log.e("onOptionsSelect", "onOptionsSelect: " + options1Items.get(options1));
                tvSex.setText(options1Items.get(options1));
            }

        }).build();
        picker.setPicker(options1Items);
        // Preselects index 0, the first option.
        picker.setSelectOptions(0);
        picker.setTitleText("选择性别");

        picker.show();
    }

    /**
     * Shows a fixed occupation list; picking one only sets the label, which is saved with the next
     * submit.
     */
    private void occu() {
        final ArrayList<String> options1Items = new ArrayList<>();
        options1Items.add("军人");
        options1Items.add("学生");
        options1Items.add("公务员");
        options1Items.add("白领");
        options1Items.add("商贩");
        options1Items.add("工人");
        options1Items.add("服务行业");
        options1Items.add("自由职业");
        options1Items.add("其他");
        OptionsPickerView picker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                Log.e("onOptionsSelect", "onOptionsSelect: " + options1Items.get(options1));
                tvOccu.setText(options1Items.get(options1));
            }

        }).build();
        picker.setPicker(options1Items);
        // Preselects index 5, the sixth entry of the list.
        picker.setSelectOptions(5);

        picker.show();
    }


    /**
     * Opens a province-and-city wheel that starts at the last picked pair. The district is
     * ignored, and the label is the province and city names joined with no separator.
     */
    private void initAddress() {

        CityConfig cityConfig = new CityConfig.Builder()
                .visibleItemsCount(8)
                .title("请选择地址")
                .titleTextSize(18)
                .titleTextColor("#333333")
                .titleBackgroundColor("#ffffff")
                .confirTextColor("#3471FB")
                .confirmText("确定")
                .confirmTextSize(16)
                .cancelTextColor("#3471FB")
                .cancelText("取消")
                .cancelTextSize(16)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY)
                .province(province)
                .city(city)
                .setShowGAT(true)
                .build();
        mPicker.setConfig(cityConfig);
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                super.onSelected(province, city, district);

                StringBuilder sb = new StringBuilder();
                sb.append("");
                if (province != null) {
                    sb.append(province.getName());
                    // Remembers the choice so that the next opening of the wheel starts here.
                    MyDataActivity.this.province = province.getName();
                }

                if (city != null) {
                    sb.append(city.getName());
                    MyDataActivity.this.city = city.getName();
                }
                // Only the label changes; the address is sent with the next submit.
                tvAddress.setText(sb.toString());

            }

            @Override
            public void onCancel() {
                super.onCancel();
                ToastUtil.show(MyDataActivity.this, "已取消");
            }
        });

        mPicker.showCityPicker();
    }


    /**
     * Runs on the main thread because it updates views; any string other than "微信绑定" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if (event.equals("微信绑定") ) {
            initWechatBindView();
        }
    }

    /**
     * Takes the avatar and nickname of the cached LoginInfo as the WeChat avatar and name, shows
     * them, then submits so that the binding is saved with the profile.
     */
    private void initWechatBindView() {//微信绑定回显
        LoginInfo user = Allocation.getAllocation(getContext()).getUser();

        wxUrl = user.getHead_pic();
        wxName = user.getNickname();

        String imgUrl = user.getHead_pic();
        // Same host prefix rule as the other avatar loads.
        if (!Util.isHttpUrl(imgUrl) && imgUrl.contains("public")) {
            imgUrl = "https://www.media-host.example"+user.getHead_pic();
        }
        ivWXHead.setVisibility(View.VISIBLE);
        Glide.with(this).load(imgUrl)
                .centerCrop()
                .placeholder(R.mipmap.ic_mine_avatar)
                .error(R.mipmap.ic_mine_avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivWXHead);

        tvWX.setText(user.getNickname()); //设置昵称
        submit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, and detaches the presenter so that it stops
        // calling back into this finished screen.
        EventBus.getDefault().unregister(this);
        if (minePresenter != null) {
            minePresenter.detachView();
        }
    }

    /**
     * Collects every row into one improveInformation call. An empty sex label sends "", 男 sends
     * "1" and any other label sends "2". Interest ids 3, 7 and 9 become "3,7,9". The WeChat field
     * is "name+url", or "" when both parts are empty.
     */
    private void submit() {
        String sex = "";
        if (!StringUtils.isEmpty(tvSex.getText())){
            if (tvSex.getText().equals("男")) {
                sex = "1";
            } else {
                sex = "2";
            }
        }
        // interestId is reset before the loop so that repeated submits do not append to the
        // previous list.
        if (chooseList != null && chooseList.size() > 0) {
            // rebuild the id list on every submit
            interestId = "";
            for (int i = 0; i < chooseList.size(); i++) {
                // A comma follows every id except the last, so a single id is sent with no
                // separator.
                if (i != (chooseList.size()-1)){
                    interestId += chooseList.get(i).getId()+",";
                }else {
                    interestId += chooseList.get(i).getId();
                }
            }
        }else {
            interestId = "";
        }

        // Both WeChat parts empty means no binding, so an empty value is sent instead of a lone
        // "+".
        if (StringUtils.isEmpty(wxName) && StringUtils.isEmpty(wxUrl)) {
            minePresenter.improveInformation(usersinfo.getUser_id(), usersinfo.getToken(), tvName.getText().toString(),
                    headUrl, etRealName.getText().toString(), etCard.getText().toString(), etAge.getText().toString(), sex,
                    tvAddress.getText().toString(), tvOccu.getText().toString(), etZFB.getText().toString(),
                    "", interestId
            );
        } else {
            minePresenter.improveInformation(usersinfo.getUser_id(), usersinfo.getToken(), tvName.getText().toString(),
                    headUrl, etRealName.getText().toString(), etCard.getText().toString(), etAge.getText().toString(), sex,
                   tvAddress.getText().toString(), tvOccu.getText().toString(), etZFB.getText().toString(),
                    wxName + "+" + wxUrl,interestId);
        }

    }


}
