/*
 * Shows a member-center screen: a header with the user's avatar, name, level and growth progress,
 * plus five lists of privileges, tasks and exchange goods. initView wires the views and adapters,
 * picks the starting tab from the user's SVIP flag and asks MemberPresenter for the lists;
 * onResume asks again for header data and tasks. Replies come back through requestSuccess, which
 * branches on the request code and hands parsed data to one adapter or to setHeadData. The type
 * field links the tab clicks to requestSuccess, and setRes must fill memberColorInfos before any
 * header reply is handled.
 */
package zzll.cn.com.trader.allpage.membercenter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.activity.MainActivity;
import zzll.cn.com.trader.allpage.bboptimization.BBCommDetailActivity;
import zzll.cn.com.trader.allpage.membercenter.adapter.MemAdapter1;
import zzll.cn.com.trader.allpage.membercenter.adapter.MemAdapter2;
import zzll.cn.com.trader.allpage.membercenter.adapter.MemAdapter4;
import zzll.cn.com.trader.allpage.membercenter.adapter.QuanYAdapter;
import zzll.cn.com.trader.allpage.mineincome.MyDataActivity;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.entitys.MemberColorInfo;
import zzll.cn.com.trader.entitys.MemberHeadData;
import zzll.cn.com.trader.entitys.MemeberCenterData;
import zzll.cn.com.trader.module.web.WebDeActivity;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.utils.StatusBarUtil;
import zzll.cn.com.trader.utils.Util;

/**
 * Acts as the presenter's view: the presenter calls requestSuccess, requestError, showLoading and
 * hideLoading, and tab and button taps come in through onClick.
 */
public class NewMemberCenterActivity extends BaseActivity implements MemberContract.View, View.OnClickListener {
    private ImageView iv, ivTitle;
    private TextView tv_name, tv_title, tv_member, tv_member1, tv_member2, tv_number, tv_numhit, tv_01, tv_02, tv_03, tv_04, tv_xf;
    private ProgressBar progressbar;
    private RecyclerView recy1, recy2, recy3, recy4, recy5;
    private LinearLayout lin, lin1;
    private ArrayList<MemberColorInfo> memberColorInfos;
    MemberPresenter memberPresenter;
    QuanYAdapter adapter1;
    MemAdapter1 adapter2;
    MemAdapter2 adapter3;
    MemAdapter4 adapter4;
    QuanYAdapter adapter5;
    /**
     * "0" means the regular privilege tab (recy1/adapter1) and "1" the SVIP tab (recy5/adapter5);
     * requestSuccess reads it when a USERPRIVILEGE reply arrives, so the reply fills whichever tab
     * is selected at that moment.
     */
    private String type = "0";//接口数据类型

    /**
     * These lists are replaced wholesale by each parsed reply in requestSuccess; the empty
     * starting lists are never given to an adapter, since adapters start with null data.
     */
    List<MemeberCenterData.Privilege> privilegeList = new ArrayList<>();
    List<MemeberCenterData.Privilege> privilegeList1 = new ArrayList<>();
    List<MemeberCenterData.Privilege> welfareList = new ArrayList<>();
    List<MemeberCenterData.Exchange> exchangeList = new ArrayList<>();
    List<MemeberCenterData.Privilege> taskList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_newmembercenter);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Detaches this view from the presenter before the activity goes away; the null check
        // covers the case where initView never assigned the presenter.
        if (memberPresenter != null) {
            memberPresenter.detachView();
        }
        super.onDestroy();
    }

    private void initView() {
        //设置颜色值
        setRes();
        // The toolbar title id comes from the picture library's R class, so the toolbar view
        // belongs to a layout that library supplies.
        TextView tvTitle = findViewById(com.luck.picture.lib.R.id.toolbar_title);
        ImageView ivMsg = findViewById(R.id.iv_msg);
        setTitle(tvTitle, "会员中心", ivMsg);
        memberPresenter = new MemberPresenter(this);
        iv = findViewById(R.id.iv);
        tv_name = findViewById(R.id.tv_name);
        tv_title = findViewById(R.id.tv_title);
        tv_member = findViewById(R.id.tv_member);
        tv_member1 = findViewById(R.id.tv_member1);
        tv_member2 = findViewById(R.id.tv_member2);
        progressbar = findViewById(R.id.progressbar);
        tv_number = findViewById(R.id.tv_number);
        tv_numhit = findViewById(R.id.tv_numhit);
        ivTitle = findViewById(R.id.iv_title);
        lin = findViewById(R.id.lin);
        lin1 = findViewById(R.id.lin1);
        tv_xf = findViewById(R.id.tv_xf);
        tv_01 = findViewById(R.id.tv_01);
        tv_02 = findViewById(R.id.tv_02);
        tv_03 = findViewById(R.id.tv_03);
        tv_04 = findViewById(R.id.tv_04);

//          权益
        recy1 = findViewById(R.id.recy1);
//          SVIP接口
        recy2 = findViewById(R.id.recy2);
//          成长值
        recy3 = findViewById(R.id.recy3);
//          积分商城
        recy4 = findViewById(R.id.recy4);
//          专属
        recy5 = findViewById(R.id.recy5);

        // Column counts: recy1 and recy5 (the two privilege tabs) use 4-column grids, recy2 and
        // recy3 are vertical lists, and recy4 (the exchange goods) is a 3-column grid.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setSmoothScrollbarEnabled(true);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager2.setSmoothScrollbarEnabled(true);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager3.setSmoothScrollbarEnabled(true);
        GridLayoutManager layoutManager4 = new GridLayoutManager(getContext(), 3);
        layoutManager4.setSmoothScrollbarEnabled(true);
        GridLayoutManager layoutManager5 = new GridLayoutManager(getContext(), 4);
        layoutManager5.setSmoothScrollbarEnabled(true);
        recy1.setLayoutManager(layoutManager);
        recy2.setLayoutManager(layoutManager2);
        recy3.setLayoutManager(layoutManager3);
        recy4.setLayoutManager(layoutManager4);
        recy5.setLayoutManager(layoutManager5);
//      权益
        adapter1 = new QuanYAdapter(null);
        recy1.setAdapter(adapter1);
//      SVIP专属接口
        adapter2 = new MemAdapter1(null);
        recy2.setAdapter(adapter2);
//        成长值
        adapter3 = new MemAdapter2(null);
        recy3.setAdapter(adapter3);
//        积分商城
        adapter4 = new MemAdapter4(null);
        recy4.setAdapter(adapter4);
        adapter5 = new QuanYAdapter(null);
        recy5.setAdapter(adapter5);


        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's current data, so the position matches the
                // list last set by a USERWELFARE reply.
                MemeberCenterData.Privilege privilege = adapter2.getData().get(position);
                // Joins the site base address, the item's relative url, and the user id and token
                // as query parameters; the "tilte" extra key is spelled this way in every launch
                // in this class.
                String url = "https://www.shop.example" + privilege.getUrl() + "?user_id=" + usersinfo.getUser_id() + "&token=" + usersinfo.getToken();
                Log.e("SVIP福利跳转", "onClick: " + privilege.getUrl());
                startActivity(new Intent(activity, WebDeActivity.class)
                        .putExtra("url", url)
                        .putExtra("tilte", ""));
            }
        });
        adapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MemeberCenterData.Privilege privilege = adapter3.getData().get(position);
                // Only ids "1", "2" and "3" act. "1" and "2" open their screens only when the item
                // state is "1". "3" always returns to MainActivity with id 0, and the single-top
                // flag lets an existing top instance take the intent rather than a new one being
                // stacked. Any other id does nothing.
                switch (privilege.getId()) {
                    case "1":
                        if (privilege.getState().equals("1")) {
                            startActivity(new Intent(getContext(), GetScoreActivity.class));
                        }
                        break;
                    case "2":
                        if (privilege.getState().equals("1")) {
                            // Started for a result with request code 1; the task list is requested
                            // again in onResume when this screen returns.
                            startActivityForResult(new Intent(getContext(), MyDataActivity.class), 1);
                        }
                        break;
                    case "3":
                        startActivity(new Intent(getContext(), MainActivity.class).putExtra("id", 0).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        break;
                }
            }
        });

        //        积分商城
        adapter4.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MemeberCenterData.Exchange exchange = adapter4.getData().get(position);
                Intent intent = new Intent(activity, BBCommDetailActivity.class);
                // The exchange item's id is passed as the goods_id extra to the goods detail
                // screen.
                intent.putExtra("goods_id", exchange.getId());
                startActivity(intent);
            }
        });

        // A flag of 0 opens on the regular tab; any other value opens on the SVIP tab. Both
        // branches set the same views as the tv_01/tv_02 cases in onClick and also pick the
        // ivTitle icon, which onClick does not change.
        if (usersinfo.is_svip() == 0) {
            tv_01.setBackgroundResource(R.mipmap.qy_left1);
            tv_02.setBackgroundColor(getResources().getColor(R.color.transparent));
            recy5.setVisibility(View.GONE);
            recy1.setVisibility(View.VISIBLE);
            type = "0";
            memberPresenter.userPrivilege(usersinfo.getToken(), usersinfo.getUser_id(), type);
            ivTitle.setImageResource(R.mipmap.icon_fen);
        } else {
            tv_02.setBackgroundResource(R.mipmap.qy_right1);
            tv_01.setBackgroundColor(getResources().getColor(R.color.transparent));
            recy1.setVisibility(View.GONE);
            recy5.setVisibility(View.VISIBLE);
            type = "1";
            ivTitle.setImageResource(R.mipmap.icon_tuan);
            memberPresenter.userPrivilege(usersinfo.getToken(), usersinfo.getUser_id(), type);
        }


        // These three lists are requested only here, once per creation; queryGrowUpTask is also
        // requested in onResume, so on first start the task list is asked for twice.
        memberPresenter.userWelfare(usersinfo.getToken(), usersinfo.getUser_id());
        memberPresenter.exchange(usersinfo.getToken(), usersinfo.getUser_id());
        memberPresenter.queryGrowUpTask(usersinfo.getToken(), usersinfo.getUser_id());

        tv_01.setOnClickListener(this);
        tv_02.setOnClickListener(this);
        //        成长规则
        tv_03.setOnClickListener(this);
        //        领积分
        tv_04.setOnClickListener(this);
        tv_xf.setOnClickListener(this);
        ivTitle.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (memberPresenter != null) {
            // Runs each time the screen returns to the foreground, so level and task state refresh
            // after GetScoreActivity, MyDataActivity or the web pages close; header data is only
            // ever requested here.
            memberPresenter.headData(usersinfo.getToken(), usersinfo.getUser_id());
            memberPresenter.queryGrowUpTask(usersinfo.getToken(), usersinfo.getUser_id());
        }
    }

    @Override
    public void setTitleBars() {
        super.setTitleBars();
        TextView tvTitle = findViewById(com.luck.picture.lib.R.id.toolbar_title);
        tvTitle.setText("会员中心");
        tvTitle.setTextColor((getContext()).getResources().getColor(R.color.white));
    }

    @Override
    protected void setStatusBar() {
        // Status bar is made translucent, switched to dark mode, then given the black_333 color
        // with alpha 0.
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null);
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, R.color.black_333), 0);
    }

    private void setHeadData(MemberHeadData bean) {
        String headPic;
        // A head_pic that is not an http url and contains "public" is treated as a relative path:
        // "/public/a.png" becomes the site base address plus "/public/a.png". Anything else, full
        // urls included, is used as it is.
        if (!Util.isHttpUrl(usersinfo.getHead_pic()) && usersinfo.getHead_pic().contains("public")) {
            headPic = "https://www.shop.example" + usersinfo.getHead_pic();
        } else {
            headPic = usersinfo.getHead_pic();
        }
        if (iv != null) {

            // Glide shows ic_mine_avatar while loading and also when the load fails, so an empty
            // or bad url still shows an avatar.
            Glide.with(this)
                    .load(headPic)
                    .centerCrop()
                    .placeholder(R.mipmap.ic_mine_avatar)
                    .error(R.mipmap.ic_mine_avatar)
                    .into(iv);
        }

        // An empty nickname falls back to the mobile number for the displayed name.
        if (usersinfo.getNickname().equals("")) {
            tv_name.setText(usersinfo.getMobile());
        } else {
            tv_name.setText(usersinfo.getNickname());
        }
        Log.e("setHeadData", "setHeadData: " + usersinfo.getNickname() + "  " + usersinfo.getMobile());
        // Both branches show the current level as "V"+grade and the next as "V"+(grade+1), e.g.
        // grade 3 shows V3 and V4. Only the SVIP branch shows the expiry time from getLeader_time.
        if (usersinfo.is_svip() != 0) {
            lin.setBackgroundResource(R.mipmap.member_bg2);
            tv_title.setText("SVIP会员 有效期至" + bean.getLeader_time());
            tv_member.setText("会员等级SVIP" + bean.getGrade());
            tv_member1.setText("V" + bean.getGrade());
            tv_member2.setText("V" + (bean.getGrade() + 1));
            tv_number.setText(bean.getGrowth_value() + "");
            tv_numhit.setText("点,需要" + bean.getNum() + "点升级");
        } else {
            lin.setBackgroundResource(R.mipmap.member_bg1);
            tv_title.setText("普通会员");
            tv_member.setText("会员等级VIP" + bean.getGrade());
            tv_member1.setText("V" + bean.getGrade());
            tv_member2.setText("V" + (bean.getGrade() + 1));
            tv_number.setText(bean.getGrowth_value() + "");
            tv_numhit.setText("点,需要" + bean.getNum() + "点升级");

            // Only regular members get the "开通SVIP" label and yellow background on tv_xf; for SVIP
            // members tv_xf keeps its layout look, and both go to the SVIP page in onClick.
            tv_xf.setBackground(getResources().getDrawable(R.drawable.shape_ffba00_r10));
            tv_xf.setText("开通SVIP");
        }

        int grade = bean.getGrade();
        // num is the number of points still needed and growth the points held; both are parsed as
        // integers, and a NumberFormatException here is not among the exceptions requestSuccess
        // catches.
        int num = Integer.valueOf(bean.getNum());
        int growth = Integer.valueOf(bean.getGrowth_value());
        Log.e("setHeadData", "setHeadData: " + grade + " " + num + " " + growth);
        // memberColorInfos holds exactly ten entries, so only grades 0–9 are styled; any other
        // grade keeps the member_bg1/member_bg2 background and the progress bar is left as it was.
        if (grade >= 0 && grade <= 9) {
            Log.e("setHeadData1", "setHeadData: ");
            MemberColorInfo memberColorInfo = memberColorInfos.get(grade);
            // Progress is the share of the points reached so far: growth 30 and num 70 give total
            // 100 and progress 30. When both are 0 the division is 0/0, which is NaN, and the int
            // cast turns it into 0.
            float total = Float.valueOf("" + num) + Float.valueOf("" + growth);
            // This replaces the SVIP or regular background set above with the grade's own
            // drawable.
            lin.setBackground(getResources().getDrawable(memberColorInfo.getId()));
            Drawable drawable = getResources().getDrawable(memberColorInfo.getId02());
            progressbar.setProgressDrawable(drawable);
            int progress = (int) (Float.valueOf(growth) / total * 100);
            progressbar.setProgress(progress);
            progressbar.setVisibility(View.VISIBLE);
            // All five level texts take the grade's color1 string, parsed as an ARGB hex color.
            tv_member.setTextColor(Color.parseColor(memberColorInfo.getColor1()));
            tv_member1.setTextColor(Color.parseColor(memberColorInfo.getColor1()));
            tv_member2.setTextColor(Color.parseColor(memberColorInfo.getColor1()));
            tv_number.setTextColor(Color.parseColor(memberColorInfo.getColor1()));
            tv_numhit.setTextColor(Color.parseColor(memberColorInfo.getColor1()));
        }
    }


    @Override
    public void requestSuccess(okhttp3.ResponseBody response, int requestCode) {
        // The loading dialog is closed before parsing, so it closes even when the reply is an
        // error or cannot be read.
        dismisLoadDialog();
        try {
            JSONObject json = new JSONObject(response.string());
            // Any code other than 200 shows the server's msg and changes no view.
            if (json.getInt("code") == 200) {
                if (requestCode == ApiConfig.HEADATA) {
                    MemberHeadData bean = JSON.parseObject(json.getString("data"), MemberHeadData.class);
                    setHeadData(bean);
                } else if (requestCode == ApiConfig.USERPRIVILEGE) {//权益
                    // Uses type as it is when the reply arrives, not as it was when the request
                    // was sent.
                    if (type.equals("0")) {
                        privilegeList = JSON.parseArray(json.getString("data"), MemeberCenterData.Privilege.class);
                        adapter1.setNewData(privilegeList);
                    } else {
                        privilegeList1 = JSON.parseArray(json.getString("data"), MemeberCenterData.Privilege.class);
                        adapter5.setNewData(privilegeList1);
                    }
                } else if (requestCode == ApiConfig.USERWELFARE) {//         SVIP接口
                    welfareList = JSON.parseArray(json.getString("data"), MemeberCenterData.Privilege.class);
                    adapter2.setNewData(welfareList);
                } else if (requestCode == ApiConfig.EXCHANGE) {//        积分商城
                    exchangeList = JSON.parseArray(json.getString("data"), MemeberCenterData.Exchange.class);
                    adapter4.setNewData(exchangeList);
                } else if (requestCode == ApiConfig.QUERYGROWUPTASK) {//成长值
                    taskList = JSON.parseArray(json.getString("data"), MemeberCenterData.Privilege.class);
                    adapter3.setNewData(taskList);
                }
            } else {
                ToastUtils.showShort(json.getString("msg"));
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            ToastUtils.showShort("数据加载失败");
        }
    }

    /**
     * Loading callbacks do nothing; the only loading UI handled here is the dialog closed in
     * requestSuccess.
     */
    @Override
    public void showLoading() {

    }


    @Override
    public void hideLoading() {

    }

    /**
     * Failed requests are ignored, so the header and lists keep their previous contents.
     */
    @Override
    public void requestError(int requestCode) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title://        特权介绍
                // The privilege page gets only the user id, not the token, unlike the SVIP and
                // rules pages.
                startActivity(new Intent(activity, WebDeActivity.class)
                        .putExtra("url", "https://www.shop.example/#/privilege?user_id=" + usersinfo.getUser_id())
                        .putExtra("tilte", "特权介绍"));
                break;
            case R.id.tv_xf:
                String url = "https://www.shop.example/#/svip?user_id=" + usersinfo.getUser_id() + "&token=" + usersinfo.getToken();
                Log.e("onClick", "onClick: svip");
                startActivity(new Intent(activity, WebDeActivity.class)
                        .putExtra("url", url)
                        .putExtra("tilte", ""));
                break;
            // Both tab cases swap the highlight background and visible list, set type, then
            // request that tab's privileges again on every tap, even when it is already selected.
            case R.id.tv_01:
                tv_01.setBackgroundResource(R.mipmap.qy_left1);
                tv_02.setBackgroundColor(getResources().getColor(R.color.transparent));
                recy5.setVisibility(View.GONE);
                recy1.setVisibility(View.VISIBLE);
                type = "0";
                memberPresenter.userPrivilege(usersinfo.getToken(), usersinfo.getUser_id(), type);
                break;
            case R.id.tv_02:
                tv_02.setBackgroundResource(R.mipmap.qy_right1);
                tv_01.setBackgroundColor(getResources().getColor(R.color.transparent));
                recy1.setVisibility(View.GONE);
                recy5.setVisibility(View.VISIBLE);
                type = "1";
                memberPresenter.userPrivilege(usersinfo.getToken(), usersinfo.getUser_id(), type);
                break;
            //        成长规则
            case R.id.tv_03:
                // Unlike the other web launches, no "tilte" extra is passed here.
                startActivity(new Intent(getContext(), WebDeActivity.class).putExtra("url", "https://www.shop.example/#/memberRules?user_id=" + usersinfo.getUser_id() + "&token=" + usersinfo.getToken()));
                break;
            //        领积分
            case R.id.tv_04:
                startActivity(new Intent(getContext(), GetScoreActivity.class));
                break;
        }

    }

    /**
     * Entries are added in grade order because setHeadData looks them up by grade; each holds two
     * color strings, a background drawable and a progress drawable.
     */
    private void setRes() {
        memberColorInfos = new ArrayList<>();
        //0
        memberColorInfos.add(new MemberColorInfo("#ff777062", "#ff9D9483", R.mipmap.ic_vip0,R.drawable.progress_vip0));
        //1
        memberColorInfos.add(new MemberColorInfo("#ff968256", "#ffB89F6A", R.mipmap.ic_vip1,R.drawable.progress_vip1));
        //2
        memberColorInfos.add(new MemberColorInfo("#ff666666", "#ff999999", R.mipmap.ic_vip2,R.drawable.progress_vip2));
        //3
        memberColorInfos.add(new MemberColorInfo("#ff7B5C3D", "#ffB39168", R.mipmap.ic_vip3,R.drawable.progress_vip3));
        //4
        memberColorInfos.add(new MemberColorInfo("#ffB26838", "#ffEAB08A", R.mipmap.ic_vip4,R.drawable.progress_vip4));
        //5
        memberColorInfos.add(new MemberColorInfo("#ff41717D", "#ff69B0BF", R.mipmap.ic_vip5,R.drawable.progress_vip5));
        //6
        memberColorInfos.add(new MemberColorInfo("#ff3382B3", "#ff52A3D5", R.mipmap.ic_vip6,R.drawable.progress_vip6));
        //7
        memberColorInfos.add(new MemberColorInfo("#ff3A527B", "#ff5E7FB6", R.mipmap.ic_vip7,R.drawable.progress_vip7));
        //8
        memberColorInfos.add(new MemberColorInfo("#ff65477D", "#ff9F75C0", R.mipmap.ic_vip8,R.drawable.progress_vip8));
        //9
        memberColorInfos.add(new MemberColorInfo("#ffFFE184", "#ffDFBF98", R.mipmap.ic_vip9,R.drawable.progress_vip9));
    }
}
