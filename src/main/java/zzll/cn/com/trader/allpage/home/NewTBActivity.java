/*
 * Shows a shopping page built from three server replies: a banner carousel, a four-column grid of
 * shortcut icons, and a tab strip with one fragment per goods category. initView starts all three
 * presenter requests. requestSuccess routes each JSON reply by request code to initFragment,
 * initBanner or the icon adapter setup. A banner tap goes through tb_authorize, which sends a
 * binding request using the Alibc login session. The BINND_TB_ID reply then opens WebDeActivity
 * with the URL and title saved from that tap.
 */
package zzll.cn.com.trader.allpage.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.zhpan.bannerview.BannerViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.home.adapter.NewSecAdapter;
import zzll.cn.com.trader.allpage.home.fragment.NewTBFragment;
import zzll.cn.com.trader.allpage.home.presenter.HomeContract;
import zzll.cn.com.trader.allpage.home.presenter.HomePresenter;
import zzll.cn.com.trader.allpage.login.LoginChooseActivity;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.NewBannerBean;
import zzll.cn.com.trader.entitys.NewBrandCate;
import zzll.cn.com.trader.entitys.WPHTopBean;
import zzll.cn.com.trader.module.adapter.BannerAdapter;
import zzll.cn.com.trader.module.web.WebDeActivity;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.ownView.adapter.BaseTabFragmentAdapter;
import zzll.cn.com.trader.utils.NoFastClickUtils;
import zzll.cn.com.trader.utils.StatusBarUtil;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.utils.Util;

/**
 * describe（淘宝页面）
 */

public class NewTBActivity extends BaseActivity implements HomeContract.View {

    /**
     * Grid of shortcut icons, filled only when the TBICON reply arrives with at least one entry.
     */
    private RecyclerView      recyclerView;
    NewSecAdapter             topAdapter;

    private BannerViewPager<String, BannerAdapter.BannerViewHolder> bannerViewPager;

    private TabLayout tabLayout;
    ViewPager viewPager;

    BaseTabFragmentAdapter fragmentAdater;
    HomePresenter          homePresenter;

    /**
     * Filled from AlibcLogin in tb_authorize, either directly or in the login callback, and read
     * right away for the binding request.
     */
    private Session session;
    /**
     * Authorize_url and Authorize_title are set on a banner tap and read only when the later
     * BINND_TB_ID reply arrives. They carry the tapped banner across the binding round trip, and a
     * newer tap overwrites them.
     */
    private String   Authorize_url;
    private String   Authorize_title;

    private List<WPHTopBean> topBeanList;

    /**
     * Parsed from the ROTATIONCHART reply. Page positions in the banner click handler index
     * straight into this list, because the image list is built from it in the same order.
     */
    private List<NewBannerBean> listbanner;

    /**
     * Parsed from the GET_GOODS_CATE reply. initFragment inserts an extra "全部" entry at index 0
     * before building the tabs.
     */
    private List<NewBrandCate> goodsCateList;
    /**
     * Only appended to in initFragment, one fragment per category in tab order.
     */
    private List<Fragment>     fragmentList = new ArrayList<>();
    private ImageView          ivLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_act_tb);

        initView();
    }

    private void initView() {

        // The presenter reports back through requestSuccess and requestError, passing the request
        // code of each call.
        homePresenter = new HomePresenter(this);

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);

        ivLogo = findViewById(R.id.iv_logo);
        ivLogo.setImageResource(R.mipmap.top_taobao);

        bannerViewPager = findViewById(R.id.newoptimal_banner);
        recyclerView = findViewById(R.id.recy);

        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(activity, 4);
        recyclerView.setLayoutManager(gridLayoutManager1);

        findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The three requests are told apart only by request code in requestSuccess, so no order
        // among their replies is assumed.
        homePresenter.get_goods_cate("", "", "");
        homePresenter.TbIcon(usersinfo.getUser_id(), usersinfo.getToken());
        homePresenter.RotationChart(usersinfo.getUser_id(), usersinfo.getToken(), "1");

        // Any single reply, success or error, dismisses this dialog, so it can close before the
        // other two requests finish.
        showLoadDialog();

        setTitle(findViewById(R.id.toolbar_title), "淘宝", findViewById(R.id.iv_right));
    }

    private void initBanner() {
        // A null or empty banner list leaves the carousel uncreated.
        if (listbanner != null) {
            if (listbanner.size() > 0) {

                Log.e("banner数据", "initBanner: " + listbanner.size());
                List<String> list = new ArrayList();
                for (int i = 0; i < listbanner.size(); i++) {
                    // Each picture path is appended to a fixed host prefix. For example, a path
                    // "/a.png" becomes that prefix followed by "/a.png".
                    list.add("https://www.mall.example" + listbanner.get(i).getPicture());
                    Log.e(TAG, "initBannerROTATIONCHART: https://www.mall.example" + listbanner.get(i).getPicture());
                }
                // Configures the indicator and a 600 ms scroll duration. create(list) must come
                // last, since it builds the pages from the image list.
                bannerViewPager.setIndicatorSlideMode(0).setIndicatorStyle(4).setScrollDuration(600)
                               .setIndicatorSliderColor(ContextCompat.getColor(activity, R.color.white_60), ContextCompat.getColor(activity, R.color.white))
                               .setAdapter(new BannerAdapter())
                               .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                                   @Override
                                   public void onPageClick(int position) {
                                       // The tap is handled only when
                                       // NoFastClickUtils.isFastClick() returns true.
                                       if (NoFastClickUtils.isFastClick()) {
                                           // Banners with an empty URL ignore taps.
                                           if (TextUtils.isEmpty(listbanner.get(position).getUrl())) {
                                               return;
                                           }
                                           // A logged-in app user is required. Without a user id,
                                           // the tap goes to the login chooser instead of
                                           // authorization.
                                           if (!TextUtils.isEmpty(Allocation.getAllocation(activity).getUser().getUser_id())) {
                                               Authorize_title = listbanner.get(position).getName();
                                               Authorize_url = listbanner.get(position).getUrl();
                                               tb_authorize();
                                           } else {
                                               startActivity(new Intent(activity, LoginChooseActivity.class));
                                           }
                                       }

                                   }
                               })
                               .create(list);
            }
        }
    }

    /**
     * Needs an app user id. With an active Alibc session, it binds at once. Without a session, it
     * shows the Alibc login when Util.isTbInstall reports the app installed, and binds on success;
     * login failure shows a toast asking for authorization. If the app is not installed, only a
     * toast appears. With no user id, it opens LoginChooseActivity with type "true".
     */
    private void tb_authorize() {

        final AlibcLogin alibcLogin = AlibcLogin.getInstance();
        if (!Allocation.getAllocation(activity).getUser().getUser_id().equals("")) {

            if (alibcLogin.isLogin()) {

                session = AlibcLogin.getInstance().getSession();

                // Sends the session's userid, nick and topAccessToken together with the app user
                // id. The reply comes back as BINND_TB_ID.
                homePresenter.binding_tb_id(session.userid, Allocation.getAllocation(activity).getUser().getUser_id(), session.nick, session.topAccessToken);
            } else {
                Boolean isInstallTaobao = Util.isTbInstall(activity);
                if (isInstallTaobao) {
                    alibcLogin.showLogin(new AlibcLoginCallback() {
                        @Override
                        public void onSuccess(int i, String s, String s1) {
                            session = AlibcLogin.getInstance().getSession();
                            homePresenter.binding_tb_id(session.userid, Allocation.getAllocation(activity).getUser().getUser_id(), session.nick, session.topAccessToken);
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            Log.d("===", "onFailure: " + i + "===" + s);
                            Toast.makeText(activity, "请您进行淘宝授权后再进行操作", Toast.LENGTH_LONG).show();

                        }
                    });
                } else {
                    ToastUtil.show(activity, "您的手机没有安装淘宝，请去下载");
                }
            }
        } else {

            Intent intent = new Intent(activity, LoginChooseActivity.class);
            intent.putExtra("type", "true");
            startActivity(intent);

        }

    }


    /**
     * Makes the status bar translucent and transparent, with dark-mode icons, so the page content
     * shows beneath it.
     */
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null);
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, R.color.transparent), 0);
    }

    /**
     * A failed request only closes the dialog, with no message to the user.
     */
    @Override
    public void requestError(int requestCode) {
        dismisLoadDialog();
    }

    @Override
    public void requestSuccess(ResponseBody responseBody, int requestCode) {

        dismisLoadDialog();

        JSONObject jsonObject;
        try {

            jsonObject = new JSONObject(responseBody.string());
            // Only code 200 is handled per request. Any other code shows the server's "msg" text,
            // whatever the request was.
            if (jsonObject.getInt("code") == 200) {

                if (requestCode == ApiConfig.GET_GOODS_CATE) {

                    // The "data" field is parsed as a JSON array of categories.
                    goodsCateList = JSON.parseArray(jsonObject.getString("data"), NewBrandCate.class);
                    initFragment();

                } else if (requestCode == ApiConfig.ROTATIONCHART) {
                    listbanner = JSON.parseArray(jsonObject.getString("data"), NewBannerBean.class);
                    Log.e(TAG, "requestSuccessROTATIONCHART: " + jsonObject.toString());

                    initBanner();
                } else if (requestCode == ApiConfig.TBICON) {
                    topBeanList = JSON.parseArray(jsonObject.getString("data"), WPHTopBean.class);

                    // A null or empty icon list leaves the grid without an adapter.
                    if (topBeanList != null) {
                        if (topBeanList.size() > 0) {
                            topAdapter = new NewSecAdapter(topBeanList);
                            recyclerView.setAdapter(topAdapter);

                            topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // The last icon opens NewQGActivity, and every other icon
                                    // opens NewHotActivity with its name and cate_id. With 8
                                    // icons, positions 0–6 open NewHotActivity and position 7
                                    // opens NewQGActivity.
                                    if (position != topAdapter.getData().size() - 1) {

                                        Intent intent = new Intent(NewTBActivity.this, NewHotActivity.class);
                                        WPHTopBean bean = topBeanList.get(position);

                                        intent.putExtra("title", bean.getName());
                                        intent.putExtra("cate_id", bean.getCate_id());

                                        startActivity(intent);
                                    } else {
                                        startActivity(new Intent(activity, NewQGActivity.class));
                                    }
                                }
                            });
                        }
                    }
                } else if (requestCode == ApiConfig.BINND_TB_ID) {
                    // A successful binding opens the saved banner URL in WebDeActivity, with type
                    // "false".
                    Intent webIntent = new Intent(activity, WebDeActivity.class);
                    webIntent.putExtra("url", Authorize_url);
                    webIntent.putExtra("title", Authorize_title);
                    webIntent.putExtra("type", "false");
                    startActivity(webIntent);
                }

            } else {
                ToastUtil.show(activity, jsonObject.getString("msg"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing for a null or empty list. Otherwise titles and fragments are built in one loop,
     * so tab i always shows fragment i. For example, 5 categories give 6 tabs, the first being
     * "全部" with an empty category id.
     */
    private void initFragment() {
        if (goodsCateList != null && goodsCateList.size() > 0) {

            goodsCateList.add(0, new NewBrandCate("全部", ""));

            String[] mTitles = new String[goodsCateList.size()];
            for (int i = 0; i < goodsCateList.size(); i++) {

                mTitles[i] = goodsCateList.get(i).getCname();
                Log.e("TAG==initFragment", "initFragment: " + goodsCateList.get(i).getCname());
                fragmentList.add(NewTBFragment.newInstance(goodsCateList.get(i).getCid()));
            }

            // The tabs are populated from the pager's adapter once it is set below. The
            // custom-view loop therefore runs after setAdapter and finds the tabs present.
            tabLayout.setupWithViewPager(viewPager);

            fragmentAdater = new BaseTabFragmentAdapter(getSupportFragmentManager(), activity, mTitles);
            fragmentAdater.setsFragments(fragmentList);
            // Keeps one page on each side of the current one alive.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(fragmentAdater);

            Log.e("initFragment====", "initFragment: " + fragmentAdater.getCount());

            // The selection listener is added after this loop, so the first tab's selected look is
            // set by hand here.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    View view = fragmentAdater.getTabView1(i);
                    if (i == 0) {
                        view.setSelected(true);
                    }
                    tab.setCustomView(view);
                }
            }

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Recolors the tab_title_btn text in the custom view: pink when selected and
                    // black when unselected.
                    if (null != tab.getCustomView()) {
                        TextView tv = tab.getCustomView().findViewById(R.id.tab_title_btn);
                        tv.setTextColor(getResources().getColor(R.color.pink_c3d));
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (null != tab.getCustomView()) {
                        TextView tv = tab.getCustomView().findViewById(R.id.tab_title_btn);
                        tv.setTextColor(getResources().getColor(R.color.black_333));
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }

    }

    /**
     * Loading is shown through showLoadDialog and dismisLoadDialog instead, so these contract
     * hooks stay empty.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter before the activity is torn down. The null check covers the case
        // where initView never ran.
        if (homePresenter != null) {
            homePresenter.detachView();
        }
        super.onDestroy();
    }

}
