/*
 * Shows a shopping channel page made of three parts: a banner carousel, a five-column grid of
 * entry icons, and a tab strip with one NewWPHFragment per product category. initView sends three
 * presenter requests together and shows a loading dialog. Their answers come back through
 * requestSuccess, which uses the flag to fill the categories, the icons or the banner, so the
 * three parts can fill in any order. Tapping an icon either opens NewWPHTopDetailActivity with a
 * channel type, or asks the presenter for an activity page whose URL then opens in WebDeActivity.
 * Users who are not logged in are sent to LoginChooseActivity instead. The presenter is detached
 * in onDestroy.
 */
package zzll.cn.com.trader.allpage.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import zzll.cn.com.trader.allpage.home.fragment.NewWPHFragment;
import zzll.cn.com.trader.allpage.home.presenter.HomeContract;
import zzll.cn.com.trader.allpage.home.presenter.HomePresenter;
import zzll.cn.com.trader.allpage.login.LoginChooseActivity;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.entitys.NewBannerBean;
import zzll.cn.com.trader.entitys.WPHClassificaTion;
import zzll.cn.com.trader.entitys.WPHTopBean;
import zzll.cn.com.trader.entitys.WPHUrlBean;
import zzll.cn.com.trader.module.adapter.BannerAdapter;
import zzll.cn.com.trader.module.web.WebDeActivity;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.ownView.adapter.BaseTabFragmentAdapter;
import zzll.cn.com.trader.utils.NoFastClickUtils;
import zzll.cn.com.trader.utils.StatusBarUtil;
import zzll.cn.com.trader.utils.ToastUtil;

public class NewWPHActivity extends BaseActivity implements HomeContract.View {
    HomePresenter homePresenter;
    /**
     * Category list from the classification answer; initFragment makes one tab and one fragment
     * per entry, in this order.
     */
    private List<WPHClassificaTion> list;
    /**
     * Icon entries from the icon answer; the same list is given to the grid adapter, so a grid
     * position indexes it directly.
     */
    private List<WPHTopBean> topBeanList;
    /**
     * Banner entries; their order matches the carousel pages, so a clicked page position finds its
     * URL and name here.
     */
    private List<NewBannerBean> listbanner;
    private ImageView ivLogo;
    private BannerViewPager<String, BannerAdapter.BannerViewHolder> bannerViewPager;
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    NewSecAdapter topAdapter;
    ViewPager viewPager;

    /**
     * Filled in initFragment in category order and handed to the tab adapter together with the
     * matching titles.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    BaseTabFragmentAdapter fragmentAdater;

    @Override
    protected void setStatusBar() {
        //沉浸一体化
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null);
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, R.color.transparent), 0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view by id.
        setContentView(R.layout.new_act_wph);
        initView();
        setTitle(findViewById(R.id.toolbar_title), "唯品会", findViewById(R.id.toolbar_back));


    }

    /**
     * Binds views and wires the click handlers, then fires the three data requests; the icon grid
     * gets its adapter only when icon data arrives in requestSuccess.
     */
    private void initView() {
        homePresenter = new HomePresenter(this);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);
        ivLogo = findViewById(R.id.iv_logo);
        ivLogo.setImageResource(R.mipmap.top_wph);
        bannerViewPager = findViewById(R.id.newoptimal_banner);
        recyclerView = findViewById(R.id.recy);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 5);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with no data; setNewData fills it once the icon answer is parsed.
        topAdapter = new NewSecAdapter(null);
        topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("onItemClick", "onItemClick:111   " + topBeanList.size());
                LoginInfo allocation = Allocation.getAllocation(activity).getUser();
                if (topBeanList != null && topBeanList.size() > 0) {
                    WPHTopBean wphTopBean = topBeanList.get(position);
                    Intent intent = new Intent(NewWPHActivity.this, NewWPHTopDetailActivity.class);
                    String id = wphTopBean.getId();
                    // The entry id picks the action: ids 1, 4 and 5 need a logged-in user and
                    // request activity page type 1, 3 and 2 respectively; ids 2 and 3 open the
                    // detail list with channelType 0 and 1; any other id does nothing.
                    switch (id) {
                        case "1":
                            // An empty user id in the stored login info means nobody is logged in,
                            // so the login chooser opens instead of the request.
                            if (!TextUtils.isEmpty(allocation.getUser_id())) {
                                homePresenter.activitPage(usersinfo.getUser_id(), usersinfo.getToken(), "1");
                            } else {
                                startActivity(new Intent(activity, LoginChooseActivity.class));
                            }
                            break;
                        case "2":
                            intent.putExtra("title", wphTopBean.getName());
                            intent.putExtra("channelType", "0");
                            startActivity(intent);
                            break;
                        case "3":
                            intent.putExtra("title", wphTopBean.getName());
                            intent.putExtra("channelType", "1");
                            startActivity(intent);
                            break;
                        case "4":
                            if (!TextUtils.isEmpty(allocation.getUser_id())) {
                                homePresenter.activitPage(usersinfo.getUser_id(), usersinfo.getToken(), "3");
                            } else {
                                startActivity(new Intent(activity, LoginChooseActivity.class));
                            }
                            break;
                        case "5":
                            if (!TextUtils.isEmpty(allocation.getUser_id())) {
                                homePresenter.activitPage(usersinfo.getUser_id(), usersinfo.getToken(), "2");
                            } else {
                                startActivity(new Intent(activity, LoginChooseActivity.class));
                            }
                            break;
                    }
                }
            }
        });


        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // All three requests go out at once and are told apart by their flag in requestSuccess;
        // the banner request passes type 3.
        homePresenter.VphCommodityClassification(usersinfo.getUser_id(), usersinfo.getToken());
        homePresenter.VphIcon(usersinfo.getUser_id(), usersinfo.getToken());
        homePresenter.RotationChart(usersinfo.getUser_id(), usersinfo.getToken(), "3");
        // The dialog is closed by the first answer or error that arrives, in requestSuccess or
        // requestError, not after all three.
        showLoadDialog();

    }

    /**
     * Builds the carousel only when banners exist; each picture path is prefixed with the site
     * host to form its image URL.
     */
    private void initBanner() {
        if (listbanner != null && listbanner.size() > 0) {
            Log.e("banner数据", "initBanner: " + listbanner.size());
            List<String> list = new ArrayList<>();
            for (int i = 0; i < listbanner.size(); i++) {
                list.add("https://www.mall.example" + listbanner.get(i).getPicture());
            }
            bannerViewPager.setIndicatorSlideMode(0)
                    .setIndicatorStyle(4)
                    .setScrollDuration(600)
                    .setIndicatorSliderColor(ContextCompat.getColor(activity, R.color.white_60), ContextCompat.getColor(activity, R.color.white))
                    .setAdapter(new BannerAdapter())
                    .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                        @Override
                        public void onPageClick(int position) {
                            // The click goes on only when isFastClick returns true.
                            if (NoFastClickUtils.isFastClick()) {
                                // A banner with an empty URL does nothing when tapped.
                                if (TextUtils.isEmpty(listbanner.get(position).getUrl())) return;
                                LoginInfo user = Allocation.getAllocation(activity).getUser();
                                if (!TextUtils.isEmpty(user.getUser_id())) {
                                    Intent intent = new Intent(activity, WebDeActivity.class);
                                    // The user id and token are appended to the query string, e.g.
                                    // ".../p" becomes ".../p?user_id=7&token=abc".
                                    String bannerUrl = listbanner.get(position).getUrl();
                                    intent.putExtra("url", bannerUrl + (bannerUrl.contains("?") ? "&" : "?") + "user_id=" + user.getUser_id() + "&token=" + user.getToken());
                                    intent.putExtra("title", listbanner.get(position).getName());
                                    intent.putExtra("type", "true");
                                    intent.putExtra("plat_type", "唯品会");
                                    intent.putExtra("media_type", "2");
                                    Log.e("goWeb==", "setBanner: startActivity");
                                    startActivity(intent);
                                } else {
                                    startActivity(new Intent(activity, LoginChooseActivity.class));
                                }
                            }
                        }
                    }).create(list);
        }
    }


    /**
     * Builds one tab per category; the titles array and the fragment list share an index, and each
     * fragment is created with its category name.
     */
    private void initFragment() {
        if (list != null && list.size() > 0) {
            String allTitle[] = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                allTitle[i] = list.get(i).getName();
                Log.e("TAG==initFragment", "initFragment: " + list.get(i).getName());
                fragmentList.add(NewWPHFragment.newInstance(list.get(i).getName()));
            }
            // The pager is linked first, so the TabLayout builds its tabs from the adapter as soon
            // as the adapter is set; the loop below needs those tabs to exist.
            tabLayout.setupWithViewPager(viewPager);
            fragmentAdater = new BaseTabFragmentAdapter(getSupportFragmentManager(), activity, allTitle);
            fragmentAdater.setsFragments(fragmentList);
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(fragmentAdater);
            Log.e("initFragment====", "initFragment: " + fragmentAdater.getCount());
            // Each tab gets a custom view from the adapter; the first is marked selected by hand
            // because the listener below is added after that tab is already selected and gets no
            // callback for it.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    View tab1 = fragmentAdater.getTabView1(i);
                    if (i == 0) {
                        tab1.setSelected(true);
                    }
                    tab.setCustomView(tab1);
                }

            }
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // A selected tab's title turns pink at 16dp; onTabUnselected puts it back to
                    // dark grey at 14dp.
                    if (tab.getCustomView() != null) {
                        TextView textView = tab.getCustomView().findViewById(R.id.tab_title_btn);
                        textView.setTextColor(getResources().getColor(R.color.pink_c3d));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (tab.getCustomView() != null) {
                        TextView textView = tab.getCustomView().findViewById(R.id.tab_title_btn);
                        textView.setTextColor(getResources().getColor(R.color.black_333));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * A failed request only closes the loading dialog; the part it was meant to fill stays empty.
     */
    @Override
    public void requestError(int flag) {
        dismisLoadDialog();

    }

    /**
     * Each answer carries its own code in the JSON body; only 200 is handled, and any other code
     * shows the body's msg as a toast. The data field is parsed with fastjson into the type that
     * matches the flag.
     */
    @Override
    public void requestSuccess(ResponseBody response, int flag) {
        dismisLoadDialog();
        try {
            JSONObject object = new JSONObject(response.string());
            if (object.getInt("code") == 200) {
                if (flag == ApiConfig.VPHCOMMODITYCLASSIFICATION) {
                    list = JSON.parseArray(object.getString("data"), WPHClassificaTion.class);
                    initFragment();
                } else if (flag == ApiConfig.ACTIVITYPAGE) {
                    // An activity page answer holds a single URL, which is opened straight away in
                    // the web view with a fixed title.
                    WPHUrlBean urlBeans = JSON.parseObject(object.getString("data"), WPHUrlBean.class);
                    Intent intent = new Intent(activity, WebDeActivity.class);
                    intent.putExtra("url", urlBeans.getUrl());
                    intent.putExtra("title", "唯品会");
                    intent.putExtra("plat_type", "不重载");
                    startActivity(intent);
                } else if (flag == ApiConfig.VPHICON) {
                    this.topBeanList = JSON.parseArray(object.getString("data"), WPHTopBean.class);
                    topAdapter.setNewData(topBeanList);
                    // The grid adapter is attached only here, once icon data exists.
                    recyclerView.setAdapter(topAdapter);
                } else if (flag == ApiConfig.ROTATIONCHART) {
                    listbanner = JSON.parseArray(object.getString("data"), NewBannerBean.class);
                    initBanner();
                }
            } else {
                ToastUtil.show(activity, object.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        if (homePresenter != null) {
            homePresenter.detachView();
        }
        super.onDestroy();
    }


}
