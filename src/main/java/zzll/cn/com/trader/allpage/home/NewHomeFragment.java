package zzll.cn.com.trader.allpage.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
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
import zzll.cn.com.trader.allpage.home.fragment.NewHomeOtherFragment;
import zzll.cn.com.trader.allpage.home.fragment.NewOptimalFragment;
import zzll.cn.com.trader.allpage.home.presenter.HomeContract;
import zzll.cn.com.trader.allpage.home.presenter.HomePresenter;
import zzll.cn.com.trader.allpage.login.LoginChooseActivity;
import zzll.cn.com.trader.allpage.mineincome.MineContract;
import zzll.cn.com.trader.allpage.mineincome.MinePresenter;
import zzll.cn.com.trader.base.BaseFragment;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.entitys.NewBrandCate;
import zzll.cn.com.trader.entitys.NewNotice;
import zzll.cn.com.trader.entitys.NewState;
import zzll.cn.com.trader.module.home.activity.MessageActivity;
import zzll.cn.com.trader.module.home.activity.SearchActivity2;
import zzll.cn.com.trader.module.web.WebDeActivity;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.ownView.adapter.BaseTabFragmentAdapter;
import zzll.cn.com.trader.utils.MyAnimation;
import zzll.cn.com.trader.utils.MyUtil;
import zzll.cn.com.trader.utils.ToastUtil;

public class NewHomeFragment extends BaseFragment implements HomeContract.View, MineContract.View, View.OnClickListener {



    private TextView tvSear;
    private ImageView home_guest,home_elect;
    private RelativeLayout home_point;
    private TabLayout tabLayout;

    private TextView tv_sheng_01,tv_sheng_02,tv_sheng_03;
    View home_msg_red1;
    private View home_msg_red2;
    ViewPager viewPager;
    private List<NewBrandCate> goodsCateList;
    private View parentView = null;
    private boolean viewCreated = false;

    BaseTabFragmentAdapter fragmentAdater;
    private List<Fragment> fragmentList = new ArrayList<>();


    HomePresenter homePresenter;
    MinePresenter minePresenter;

    /**
     * Created on the main thread, so handleMessage runs there and may touch tv_sheng_02 directly.
     * Each tick recomputes the figure from the clock, so no state is carried between ticks.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String num = getTodaySaveNum();
            Log.d(NewHomeFragment.this.TAG, "handleMessage: " + num);
            long result = Long.valueOf(num);
            DecimalFormat df1 = new DecimalFormat("#,###");
            String value = df1.format(result);
            tv_sheng_02.setText(value);
            // refresh the counter once a minute
            handler.sendEmptyMessageDelayed(0, 60000);
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        parentView = inflater.inflate(R.layout.new_homefragment, container, false);
        // Marks the views and presenters as ready so onVisible may query notices.
        viewCreated = true;
        initView();
        return parentView;
    }

    private Typeface typeface;

    private void initView() {
        minePresenter = new MinePresenter(this);
        homePresenter = new HomePresenter(this);

        tabLayout = parentView.findViewById(R.id.tab_layout);
        viewPager = parentView.findViewById(R.id.newhome_viewpage);
        home_guest = parentView.findViewById(R.id.home_guest);
        home_elect = parentView.findViewById(R.id.home_elect);
        home_point = parentView.findViewById(R.id.home_point);
        home_msg_red2 = parentView.findViewById(R.id.home_msg_red2);
        tv_sheng_01 = parentView.findViewById(R.id.tv_sheng_01);
        tv_sheng_02 = parentView.findViewById(R.id.tv_sheng_02);
        tv_sheng_03 = parentView.findViewById(R.id.tv_sheng_03);

        tvSear = parentView.findViewById(R.id.home_search);
        home_msg_red1 = parentView.findViewById(R.id.home_msg_red1);


        tvSear.setOnClickListener(this);
        home_guest.setOnClickListener(this);
        home_elect.setOnClickListener(this);
        home_point.setOnClickListener(this);
        // getFont needs API 26, and below that the counters keep their default typeface.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            typeface = getResources().getFont(R.font.din_alternate_bold);
            typeface = getResources().getFont(R.font.youshebiaotihei);
            tv_sheng_01.setTypeface(typeface);
            tv_sheng_02.setTypeface(typeface);
            tv_sheng_03.setTypeface(typeface);
        }

        initData();
    }

    private void initData() {

        LoginInfo usersinfo = Allocation.getAllocation(getActivity()).getUser();


        // Notice dots, categories and the daily amount are requested once per view creation.
        // onResume and onVisible re-query only the notices.
        homePresenter.check_notice(usersinfo.getToken(), usersinfo.getUser_id());

        homePresenter.get_goods_cate("", "", "");
        homePresenter.todayMoney();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (homePresenter != null) {
            LoginInfo usersinfo = Allocation.getAllocation(getActivity()).getUser();
            homePresenter.check_notice(usersinfo.getToken(), usersinfo.getUser_id());
        }
    }

    /**
     * Builds one page and one tab per category from goodsCateList.
     */
    private void initFragment() {

        Log.e("initFragment", "initFragment: ");

        // A null or empty category list builds no pages and no tabs.
        if (goodsCateList != null && goodsCateList.size() > 0) {

            // Inserts a leading entry with an empty cid. This mutates goodsCateList, and index 0
            // always gets NewOptimalFragment while every later entry gets NewHomeOtherFragment.
            goodsCateList.add(0,new NewBrandCate("精选",""));


            String[] strings = new String[goodsCateList.size()];
            for (int i = 0; i < goodsCateList.size(); i++) {
                strings[i] = goodsCateList.get(i).getCname();
                if (i == 0){
                    fragmentList.add(NewOptimalFragment.newInstance(goodsCateList.get(i).getCid()));
                }else {
                    Log.e("initFragment", "initFragment: "+goodsCateList.get(i).getCid());
                    fragmentList.add(NewHomeOtherFragment.newInstance(goodsCateList.get(i).getCid()));
                }

            }
            fragmentAdater = new BaseTabFragmentAdapter(getChildFragmentManager(), getActivity(), strings);
            fragmentAdater.setsFragments(fragmentList);
            // Keeps one page on each side of the current one alive.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(fragmentAdater);
            tabLayout.setupWithViewPager(viewPager);
            // The tab listener below is added after setupWithViewPager has already selected tab 0,
            // so the first tab's view is marked selected by hand.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab mTab = tabLayout.getTabAt(i);
                if (mTab != null) {
                    View view = fragmentAdater.getTabView(i);
                    if (i == 0) {
                        view.setSelected(true);
                    }
                    mTab.setCustomView(view);
                }
            }
            // Shows the R.id.view indicator only inside the selected tab's custom view.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if(tab.getCustomView()!=null){
                        View mView = tab.getCustomView().findViewById(R.id.view);
                        mView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if(tab.getCustomView()!=null){
                        View mView = tab.getCustomView().findViewById(R.id.view);
                        mView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }





    private String rawmoney;

    private void setTodaySave() {
        long result = Long.valueOf(getTodaySaveNum()).longValue();
        DecimalFormat df1 = new DecimalFormat("#,###");
        String value = df1.format(result);
        tv_sheng_02.setText(value);

        Long time = Long.valueOf(MyUtil.getTime(new Date(),"ss"));

        Log.d(TAG, "setTodaySave: "+time+"剩余"+(60-time));
        // first refresh at the start of the next minute
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, (60 - time) * 1000);
    }

    private String getTodaySaveNum(){

        // Throws if rawmoney is still null or not numeric, so callers must run only after a
        // TODAYMONEY response has stored it.
        Double rawmoneyd = Double.valueOf(rawmoney).doubleValue();

        Double year = Double.valueOf(MyUtil.getTime(new Date(),"yyyy"));
        Double month = Double.valueOf(MyUtil.getTime(new Date(),"MM"));
        Double day = Double.valueOf(MyUtil.getTime(new Date(),"dd"));
        Double hour = Double.valueOf(MyUtil.getTime(new Date(),"HH"));
        Double mm = Double.valueOf(MyUtil.getTime(new Date(),"mm"));

        Log.d(TAG, "setTodaySave: " + "年："+year+" 月："+month+" 日："+day+" 时："+hour+" 分："+mm);


        // Estimate grows through the day: rawmoney times (year + month + day/100) times minutes
        // since midnight, falling back to zero at 00:00. At 01:30 the last factor is 90, and day
        // 10 adds 0.1 to the middle factor.
        double result = rawmoneyd*(year+month+day*0.01)*(hour*60+mm);

        Log.d(TAG, "setTodaySave: double"+ result);
        // Rounds to a whole number with no decimals so that Long.valueOf in the callers can parse
        // it.
        return String.format("%.0f",result);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_search:
                getActivity().startActivity(new Intent(getActivity(), SearchActivity2.class));
                break;
            case R.id.home_guest:
                setGuest();
                break;
            case R.id.home_elect:
                startActivity(new Intent(getActivity(), NewElectActivity.class));
                break;
            case R.id.home_point:
                // An empty user_id means no logged-in user, so the login screen opens instead of
                // messages.
                if(Allocation.getAllocation(getActivity()).getUser().getUser_id().equals("")){
                    getActivity().startActivity(new Intent(getActivity(), LoginChooseActivity.class));
                }else {
                    getActivity().startActivity(new Intent(getActivity(), MessageActivity.class));
                }
                break;
        }

    }




    private void setGuest() {
        ToastUtil.show(getActivity(),"正在准备，敬请期待");
    }




    private QuickPopup quickPopupHb;

    @Override
    public void requestSuccess(ResponseBody json, int request) {

        try {
            // The response body can be read only once, so it is parsed a single time here and
            // every branch works from jsonObject.
            JSONObject jsonObject = new JSONObject(json.string());
            Log.e("新人红包查询22", "requestSuccess: "+request );
            // Only code 200 is dispatched by request type. Any other code shows the server's msg,
            // and parse or read errors are only printed.
            if (jsonObject.getInt("code") == 200) {
                if (request == ApiConfig.RED_PACKET){
                    Log.e("新人红包查询22", "requestSuccess: ");
                    NewState newState = com.alibaba.fastjson.JSON.parseObject(jsonObject.getString("data"), NewState.class);
                    Log.e("新人红包查询", "requestSuccess: "+newState.getState() );
                    // State 1 opens the popup. Any other state is forwarded as "HomeFragmentHB" on
                    // the EventBus.
                    if(newState.getState()==1){
                        showHB();
                    }else{
                        EventBus.getDefault().post("HomeFragmentHB");
                    }
                }else if (request == ApiConfig.RECEIVE_RED){
                    // The data field holds the amount shown in the opened popup. This needs
                    // quickPopupHb from an earlier showHB call.
                    hbCount = jsonObject.getString("data");
                    showHongBaoAnimaiton(quickPopupHb);
                }else if (request == ApiConfig.GET_GOODS_CATE) {
                        goodsCateList = com.alibaba.fastjson.JSON.parseArray(jsonObject.getString("data"), NewBrandCate.class);
                        initFragment();
                } else if (request == ApiConfig.CHECK_NOTICE) {
                    NewNotice newNotice = com.alibaba.fastjson.JSON.parseObject(jsonObject.getString("data"), NewNotice.class);
                    if (newNotice != null) {
                        if (newNotice.getNotice_1() != null) {
                            // An is_see of 0 shows the red dot. A missing notice hides it.
                            if (newNotice.getNotice_1().getIs_see() == 0) {
                                home_msg_red1.setVisibility(View.VISIBLE);
                            } else {
                                home_msg_red1.setVisibility(View.GONE);
                            }
                        } else {
                            home_msg_red1.setVisibility(View.GONE);
                        }
                        if (newNotice.getNotice_2() != null) {
                            if (newNotice.getNotice_2().getIs_see() == 0) {
                                home_msg_red2.setVisibility(View.VISIBLE);
                            } else {
                                home_msg_red2.setVisibility(View.GONE);
                            }
                        } else {
                            home_msg_red2.setVisibility(View.GONE);
                        }
                    }
                }else if (request == ApiConfig.TODAYMONEY) {
                    NewState moneyState = com.alibaba.fastjson.JSON.parseObject(jsonObject.getString("data"), NewState.class);
                    if (moneyState != null && moneyState.getMoney() != null) {
                        // Stored before setTodaySave, which reads it through getTodaySaveNum.
                        rawmoney = moneyState.getMoney();
                        setTodaySave();
                    }
                }

            } else {
                ToastUtil.show(getActivity(), jsonObject.getString("msg"));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void requestError(int request) {

    }



    private String hbCount;




    private void showHB() {
        QuickPopupBuilder popupBuilder = QuickPopupBuilder.with(getContext());
        QuickPopupConfig quickPopupConfig = new QuickPopupConfig();
        // The boolean in each withClick decides whether the click also dismisses the popup. iv_2
        // passes false so the popup stays open for the receive call and the following animation.
        popupBuilder
                .contentView(R.layout.dialog_home_hongbao)
                .config(quickPopupConfig.gravity(Gravity.CENTER)
                        .withClick(R.id.iv_2, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                minePresenter.receiveRed(usersinfo.getUser_id(), usersinfo.getToken());
                            }
                        }, false)
                        .withClick(R.id.iv_jx, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Takes the characters at positions 7 to 10, the last four
                                // digits of an 11-digit number. A shorter number gives only the
                                // characters it has in that range, which may be none.
                                String mobile = usersinfo.getMobile();
                                startActivity(new Intent(getActivity(), WebDeActivity.class).putExtra("url","https://www.shop.example/#/invite?user_id=" + usersinfo.getUser_id() + "&token=" + usersinfo.getToken()
                                        + "&mobile=" + mobile.substring(Math.min(7, mobile.length()), Math.min(11, mobile.length())) + "&user_code=" + usersinfo.getUser_code()).putExtra("tilte",""));
                            }
                        },true)
                        .withClick(R.id.dialog_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        },true));
        quickPopupHb = popupBuilder.show();
        quickPopupHb.setOutSideTouchable(false);
        quickPopupHb.setBackgroundColor(Color.parseColor("#4A999999"));
    }

    /**
     * Reveals the opened-state layers, runs their animations and hides lin_3.
     */
    private void showHongBaoAnimaiton(QuickPopup quickPopup) {
        ImageView hbkai, hbguan;
        FrameLayout hb_animaition_lin_1;
        LinearLayout hb_animaition_lin_2, hb_animaition_lin_3;
        TextView tv_count;
        ImageView iv_top_bg;


        hbkai = quickPopup.findViewById(R.id.iv_1);
        hbguan = quickPopup.findViewById(R.id.iv_2);
        hb_animaition_lin_1 = quickPopup.findViewById(R.id.frame_1);
        hb_animaition_lin_2 = quickPopup.findViewById(R.id.lin_2);
        hb_animaition_lin_3 = quickPopup.findViewById(R.id.lin_3);
        tv_count = quickPopup.findViewById(R.id.tv_count);
        iv_top_bg = quickPopup.findViewById(R.id.iv_top_bg);
        tv_count.setText("" + hbCount);
        hb_animaition_lin_1.setVisibility(View.VISIBLE);
        hb_animaition_lin_2.setVisibility(View.VISIBLE);

        iv_top_bg.setVisibility(View.VISIBLE);
        MyAnimation myAnimation = new MyAnimation();
        myAnimation.animationAlpha2(hb_animaition_lin_1);
        myAnimation.animationAlpha2(hb_animaition_lin_2);
        myAnimation.animationAlpha2(hb_animaition_lin_3);
        myAnimation.animationTransLationY2(hbkai, -420, 500);
        myAnimation.animationScale1(hbguan);
        hb_animaition_lin_3.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void onVisible(){
        super.onVisible();
        // Skips the query before onCreateView has created homePresenter.
        if(viewCreated){
            LoginInfo usersinfo = Allocation.getAllocation(getActivity()).getUser();
            homePresenter.check_notice(usersinfo.getToken(), usersinfo.getUser_id());
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events are handled only while the fragment is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop(){
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        if (homePresenter != null) {
            homePresenter.detachView();
        }
        if (minePresenter != null) {
            minePresenter.detachView();
        }
        super.onDestroyView();
    }


    /**
     * Sticky, so registering in onStart delivers the last posted event again. Every start
     * therefore repeats the redPacket request while that sticky event is still held.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky=true)
    public void onMessageEvent(String event) {
        if (event.equals("newhomgredPacket")){
            setRedpacket();
        }
    }

    private void setRedpacket(){
        Log.e("新人红包弹窗", "setRedpacket: ");
        LoginInfo usersinfo = Allocation.getAllocation(getActivity()).getUser();
        if(minePresenter!=null){
            Log.e("新人红包弹窗请求新人红包接口111", "setRedpacket: ");
            minePresenter.redPacket(usersinfo.getUser_id(),usersinfo.getToken());
        }
    }

}
