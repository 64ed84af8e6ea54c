/*
 * Builds a shopping-platform home screen from three presenter requests sent at startup: a category
 * list that becomes one fragment tab per category, a row of top icons, and a banner carousel.
 * Every answer returns through requestSuccess, which uses the request code to choose which field
 * to fill and which setup method to run. The setup methods read those fields, so they only work
 * once the matching data has arrived. A tap on an icon or a banner opens the login chooser when no
 * user id is stored. Otherwise it asks the presenter for a link, or opens the detail screen, and
 * the link answer then opens the web view, titled with the urlTitle saved at tap time.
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
import zzll.cn.com.trader.allpage.home.fragment.NewPDDFragment;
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

/**
 * Implements the presenter's view contract, so request results arrive in requestSuccess or
 * requestError with the request code that was sent.
 */
public class NewPDDActivity extends BaseActivity implements HomeContract.View {

    private ImageView ivLogo;
    HomePresenter homePresenter;
    /**
     * Icon entries from the PDDICON answer, null until that answer arrives; the click handler
     * indexes it by adapter position, so it must be the same list handed to topAdapter.
     */
    private List<WPHTopBean> topBeanList;
    NewSecAdapter topAdapter;
    private RecyclerView recyclerView;
    private TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * One fragment per category, appended by initFragment; a second run would add new fragments
     * after the existing ones.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Categories from the PDDCATS answer; their order sets the tab order and the title order.
     */
    private List<WPHClassificaTion> list;
    BaseTabFragmentAdapter fragmentAdater;
    /**
     * Banner entries from the ROTATIONCHART answer; an index here matches a carousel page
     * position.
     */
    private List<NewBannerBean> listbanner;
    private BannerViewPager<String, BannerAdapter.BannerViewHolder> bannerViewPager;
    /**
     * Name of the last tapped icon, stored before a link request so the later answer can title the
     * web page; a second tap before that answer overwrites it.
     */
    private String urlTitle;

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null);
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, R.color.transparent), 00);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_act_wph);
        initView();
        setTitle(findViewById(com.luck.picture.lib.R.id.toolbar_title), "拼多多", findViewById(R.id.toolbar_back));
    }

    private void initView() {
        // The presenter keeps this activity as its view and reports each request back through the
        // contract methods below.
        homePresenter = new HomePresenter(this);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);
        bannerViewPager = findViewById(R.id.newoptimal_banner);
        ivLogo = findViewById(R.id.iv_logo);
        ivLogo.setImageResource(R.mipmap.top_pdd);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recy);
        // Five-column grid for the top icons.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Starts with no data; requestSuccess fills it when the icon list arrives.
        topAdapter = new NewSecAdapter(null);
        recyclerView.setAdapter(topAdapter);
        topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("onItemClick", "onItemClick:111   " + topBeanList.size());
                // The user is read again on every tap, so a login completed after startup is seen.
                LoginInfo user = Allocation.getAllocation(activity).getUser();
                if (topBeanList != null && topBeanList.size() > 0) {
                    String id = topBeanList.get(position).getId();
                    // Icon ids "1" to "5" map to actions 0 to 4, and any other id keeps -1, so the
                    // second switch does nothing. Example: an icon with id "4" gives 3 and opens
                    // the detail screen.
                    int sonPosition = -1;
                    switch (id) {
                        case "1":
                            sonPosition = 0;
                            break;
                        case "2":
                            sonPosition = 1;
                            break;
                        case "3":
                            sonPosition = 2;
                            break;
                        case "4":
                            sonPosition = 3;
                            break;
                        case "5":
                            sonPosition = 4;
                            break;
                    }
                    // Actions 0 to 2 request a link with type "0", "1" or "2"; action 3 opens a
                    // screen with no login check; action 4 requests a separate link.
                    switch (sonPosition) {
                        case 0:
                            if (!TextUtils.isEmpty(user.getUser_id())) {
                                urlTitle = topBeanList.get(position).getName();
                                // The answer comes back as PDDGENERATE in requestSuccess, which
                                // opens the web view with urlTitle.
                                homePresenter.PddGenerate(usersinfo.getUser_id(), usersinfo.getToken(), "0");
                            } else {
                                startActivity(new Intent(activity, LoginChooseActivity.class));
                            }
                            break;
                        case 1:
                            if (!TextUtils.isEmpty(user.getUser_id())) {
                                urlTitle = topBeanList.get(position).getName();
                                homePresenter.PddGenerate(usersinfo.getUser_id(), usersinfo.getToken(), "1");
                            } else {
                                startActivity(new Intent(activity, LoginChooseActivity.class));
                            }
                            break;
                        case 2:
                            if (!TextUtils.isEmpty(user.getUser_id())) {
                                urlTitle = topBeanList.get(position).getName();
                                homePresenter.PddGenerate(usersinfo.getUser_id(), usersinfo.getToken(), "2");
                            } else {
                                startActivity(new Intent(activity, LoginChooseActivity.class));
                            }
                            break;
                        case 3:
                            // The icon's name is passed as the detail screen's title extra.
                            Intent detailIntent = new Intent(NewPDDActivity.this, NewPDDTopDetailActivity.class);
                            detailIntent.putExtra("title", topBeanList.get(position).getName());
                            startActivity(detailIntent);
                            break;
                        case 4:
                            if (!TextUtils.isEmpty(user.getUser_id())) {
                                urlTitle = topBeanList.get(position).getName();
                                // The answer comes back as PDDBILLIONSUBSIDIES in requestSuccess.
                                homePresenter.PddBillionSubsidies(usersinfo.getUser_id(), usersinfo.getToken());
                            } else {
                                startActivity(new Intent(activity, LoginChooseActivity.class));
                            }
                            break;
                    }
                }
            }
        });
        // The three requests run independently, and their answers can arrive in any order because
        // each one fills only its own part of the screen.
        homePresenter.Pddcats(usersinfo.getUser_id(), usersinfo.getToken());
        homePresenter.PddIcon(usersinfo.getUser_id(), usersinfo.getToken());
        homePresenter.RotationChart(usersinfo.getUser_id(), usersinfo.getToken(), "4");
        // Each success or error answer dismisses this dialog, so the first answer to arrive closes
        // it.
        showLoadDialog();
    }

    /**
     * Builds the tab titles and fragments side by side from list, each fragment created with its
     * category id. Does nothing while list is null or empty.
     */
    private void initFragment() {
        if (list != null && list.size() > 0) {
            String[] tabTitles = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                tabTitles[i] = list.get(i).getName();
                fragmentList.add(NewPDDFragment.newInstance(list.get(i).getId()));
            }
            // Tabs are read back only after setAdapter below, so the loop attaches custom views to
            // one tab per page.
            tabLayout.setupWithViewPager(viewPager);
            fragmentAdater = new BaseTabFragmentAdapter(getSupportFragmentManager(), activity, tabTitles);
            fragmentAdater.setsFragments(fragmentList);
            // Keeps one page on each side of the current page alive.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(fragmentAdater);
            Log.e("initFragment====", "initFragment: " + fragmentAdater.getCount());
            for (int k = 0; k < tabLayout.getTabCount(); k++) {
                TabLayout.Tab tabAt = tabLayout.getTabAt(k);
                if (tabAt != null) {
                    // custom tab view; the first tab starts selected
                    View view = fragmentAdater.getTabView1(k);
                    if (k == 0) {
                        view.setSelected(true);
                    }
                    tabAt.setCustomView(view);
                }
            }
            // Only later selection changes restyle the title. The first tab's starting look comes
            // from setSelected on its view above: when selected, pink text at 16dp; when
            // unselected, dark text at 14dp.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab.getCustomView() != null) {
                        View tabView = tab.getCustomView();
                        TextView title = tabView.findViewById(R.id.tab_title_btn);
                        title.setTextColor(getResources().getColor(R.color.pink_c3d));
                        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (tab.getCustomView() != null) {
                        View tabView = tab.getCustomView();
                        TextView title = tabView.findViewById(R.id.tab_title_btn);
                        title.setTextColor(getResources().getColor(R.color.black_333));
                        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    /**
     * Turns each banner's picture path into a full image URL by prefixing the site host, then
     * starts the carousel with those URLs. Does nothing while listbanner is null or empty.
     */
    private void initBanner() {
        if (listbanner != null && listbanner.size() > 0) {
            Log.e("banner数据", "initBanner: " + listbanner.size());
            List<String> mImageUrls = new ArrayList<>();
            for (int j = 0; j < listbanner.size(); j++) {
                mImageUrls.add("https://www.shop.example" + listbanner.get(j).getPicture());
            }
            // The chained settings apply before create, which starts the carousel with the image
            // list.
            bannerViewPager.setIndicatorSlideMode(0)
                    .setIndicatorStyle(4)
                    .setScrollDuration(600)
                    .setIndicatorSliderColor(ContextCompat.getColor(activity, R.color.white_60), ContextCompat.getColor(activity, R.color.white))
                    .setAdapter(new BannerAdapter())
                    .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                        @Override
                        public void onPageClick(int position) {
                            // The click is handled only when isFastClick returns true.
                            if (NoFastClickUtils.isFastClick()) {
                                Log.e(TAG, "onPageClick:url " + listbanner.get(position).getUrl());
                                // A banner with no link does nothing when tapped.
                                if (TextUtils.isEmpty(listbanner.get(position).getUrl())) {
                                    return;
                                }
                                // A link opens only for a logged-in user; otherwise the login
                                // chooser opens.
                                if (!TextUtils.isEmpty(Allocation.getAllocation(activity).getUser().getUser_id())) {
                                    Intent intent = new Intent(activity, WebDeActivity.class);
                                    intent.putExtra("url", listbanner.get(position).getUrl());
                                    intent.putExtra("title", listbanner.get(position).getName());
                                    intent.putExtra("type", "true");
                                    intent.putExtra("media_type", "2");
                                    intent.putExtra("plat_type", "拼多多");
                                    Log.e("goWeb==", "setBanner: startActivity");
                                    startActivity(intent);
                                } else {
                                    startActivity(new Intent(activity, LoginChooseActivity.class));
                                }
                            }
                        }
                    })
                    .create(mImageUrls);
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
        // An error only closes the dialog; the screen keeps whatever it already shows.
        dismisLoadDialog();
    }

    @Override
    public void requestSuccess(ResponseBody t, int requestCode) {
        // The dialog is closed before parsing, so it also closes when parsing throws.
        dismisLoadDialog();
        try {
            JSONObject jsonObject = new JSONObject(t.string());
            // Any code other than 200 shows the server's msg and changes nothing.
            if (jsonObject.getInt("code") == 200) {
                if (requestCode == ApiConfig.PDDICON) {
                    topBeanList = JSON.parseArray(jsonObject.getString("data"), WPHTopBean.class);
                    // The same list object is kept in topBeanList, so click positions line up with
                    // the shown icons.
                    topAdapter.setNewData(topBeanList);
                } else if (requestCode == ApiConfig.PDDCATS) {
                    list = JSON.parseArray(jsonObject.getString("data"), WPHClassificaTion.class);
                    // The tabs are built each time a category answer arrives.
                    initFragment();
                } else if (requestCode == ApiConfig.PDDGENERATE) {
                    WPHUrlBean wphUrlBean = JSON.parseObject(jsonObject.getString("data"), WPHUrlBean.class);
                    Intent intent = new Intent(activity, WebDeActivity.class);
                    // The user id and token are appended to the returned URL as query parameters.
                    intent.putExtra("url", wphUrlBean.getUrl() + "?user_id=" + Allocation.getAllocation(activity).getUser().getUser_id() + "&token=" + Allocation.getAllocation(activity).getUser().getToken());
                    // The title comes from urlTitle, which the icon tap set before the request.
                    intent.putExtra("title", urlTitle);
                    intent.putExtra("type", "true");
                    intent.putExtra("plat_type", "拼多多");
                    startActivity(intent);
                } else if (requestCode == ApiConfig.PDDBILLIONSUBSIDIES) {
                    WPHUrlBean wphUrlBean = JSON.parseObject(jsonObject.getString("data"), WPHUrlBean.class);
                    Intent intent = new Intent(activity, WebDeActivity.class);
                    // The URL is built the same way as the PDDGENERATE link.
                    String url = wphUrlBean.getUrl() + "?user_id=" + Allocation.getAllocation(activity).getUser().getUser_id() + "&token=" + Allocation.getAllocation(activity).getUser().getToken();
                    intent.putExtra("url", url);
                    Log.e("requestSuccess===", "requestSuccess: " + wphUrlBean.getUrl());
                    intent.putExtra("url", url);
                    intent.putExtra("title", urlTitle);
                    intent.putExtra("type", "true");
                    intent.putExtra("plat_type", "拼多多");
                    startActivity(intent);
                } else if (requestCode == ApiConfig.ROTATIONCHART) {
                    listbanner = JSON.parseArray(jsonObject.getString("data"), NewBannerBean.class);
                    // The carousel is built here because listbanner is set just above.
                    initBanner();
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

    @Override
    protected void onDestroy() {
        // The view is detached from the presenter before the base class teardown.
        if (homePresenter != null) {
            homePresenter.detachView();
        }
        super.onDestroy();
    }
}
