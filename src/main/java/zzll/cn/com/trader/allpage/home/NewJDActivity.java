/*
 * Builds a storefront screen with a banner carousel, a five-column icon grid and tabbed category
 * pages. Each part is fed by one of three presenter requests sent from initView. Every answer
 * comes back through requestSuccess, which branches on the request type: the category list builds
 * one NewJDFragment per category with custom tab views, the banner list feeds the carousel, and
 * the icon list fills the grid. Each branch touches only its own fields and views, so the order in
 * which the answers arrive does not matter. Banner clicks open a web page only for a user with a
 * stored user id, and icon clicks open NewJDTopDetailActivity with the icon's name.
 */
package zzll.cn.com.trader.allpage.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import zzll.cn.com.trader.allpage.home.fragment.NewJDFragment;
import zzll.cn.com.trader.allpage.home.presenter.HomeContract;
import zzll.cn.com.trader.allpage.home.presenter.HomePresenter;
import zzll.cn.com.trader.allpage.login.LoginChooseActivity;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.NewBannerBean;
import zzll.cn.com.trader.entitys.WPHClassificaTion;
import zzll.cn.com.trader.entitys.WPHTopBean;
import zzll.cn.com.trader.module.adapter.BannerAdapter;
import zzll.cn.com.trader.module.web.WebDeActivity;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.ownView.adapter.BaseTabFragmentAdapter;
import zzll.cn.com.trader.utils.NoFastClickUtils;
import zzll.cn.com.trader.utils.StatusBarUtil;
import zzll.cn.com.trader.utils.ToastUtil;

public class NewJDActivity extends BaseActivity implements HomeContract.View {
    private TabLayout tabLayout;
    ViewPager viewPager;
    BaseTabFragmentAdapter fragmentAdater;
    /**
     * One fragment per category, in the same order as the tab titles built in initFragment.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<WPHClassificaTion> goodsCateList;
    HomePresenter homePresenter;
    /**
     * The carousel holds only image address strings; listbanner keeps the beans so a click can
     * look up url and name by position.
     */
    private BannerViewPager<String, BannerAdapter.BannerViewHolder> bannerViewPager;
    private List<NewBannerBean> listbanner;
    private RecyclerView recyclerView;
    private ImageView ivLogo;
    private List<WPHTopBean> topBeanList;
    NewSecAdapter topAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_act_tb);
        initView();
    }

    private void initView() {
        setTitle(findViewById(R.id.toolbar_title), "京东", findViewById(R.id.toolbar_back));
        homePresenter = new HomePresenter(this);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);
        ivLogo = findViewById(R.id.iv_logo);
        ivLogo.setImageResource(R.mipmap.top_jd);

        bannerViewPager = findViewById(R.id.newoptimal_banner);
        recyclerView = findViewById(R.id.recy);
        // Five icons per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 5);
        recyclerView.setLayoutManager(gridLayoutManager);

        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The three answers are told apart by type in requestSuccess; the loading dialog shown
        // below is dismissed by whichever answer or error arrives first.
        homePresenter.JdCommodityClassification("", "");
        homePresenter.JdIcon(usersinfo.getUser_id(), usersinfo.getToken());
        homePresenter.RotationChart(usersinfo.getUser_id(), usersinfo.getToken(), "2");
        showLoadDialog();
    }


    /**
     * With a null or empty banner list the carousel is never built.
     */
    private void initBanner() {
        if (listbanner != null && listbanner.size() > 0) {

            Log.e("banner数据", "initBanner: " + listbanner.size());
            List<String> list = new ArrayList<>();
            for (int i = 0; i < listbanner.size(); i++) {
                // Each picture is a path that needs the fixed host prepended; index i here matches
                // index i in listbanner, which onPageClick relies on.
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
                            if (NoFastClickUtils.isFastClick()) {
                                // A banner without a url ignores the click.
                                if (TextUtils.isEmpty(listbanner.get(position).getUrl())) {
                                    return;
                                }
                                // A non-empty stored user id counts as logged in; otherwise the
                                // login choice screen opens instead of the web page.
                                if (!TextUtils.isEmpty((Allocation.getAllocation(activity).getUser()).getUser_id())) {
                                    Intent webIntent = new Intent(activity, WebDeActivity.class);
                                    webIntent.putExtra("url", listbanner.get(position).getUrl());
                                    webIntent.putExtra("title", listbanner.get(position).getName());
                                    webIntent.putExtra("type", "true");
                                    webIntent.putExtra("plat_type", "京东");
                                    webIntent.putExtra("media_type", "2");
                                    Log.e("goWeb==", "setBanner: startActivity");
                                    startActivity(webIntent);
                                } else {
                                    startActivity(new Intent(activity, LoginChooseActivity.class));
                                }
                            }
                        }
                    })
                    .create(list);

        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null);
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, R.color.transparent), 0);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void requestError(int type) {
        // An error only dismisses the dialog; the section that request feeds stays empty.
        dismisLoadDialog();
    }

    @Override
    public void requestSuccess(ResponseBody o, int type) {
        dismisLoadDialog();
        try {
            JSONObject object = new JSONObject(o.string());
            int code = object.getInt("code");
            // On any other code the server's msg is shown and nothing is built.
            if (code == 200) {
                if (type == ApiConfig.JDCOMMODITYCLASSFICATION) {//商品分类
                    goodsCateList = JSON.parseArray(object.getString("data"), WPHClassificaTion.class);
                    initFragment();
                } else if (type == ApiConfig.ROTATIONCHART) {//轮播图
                    listbanner = JSON.parseArray(object.getString("data"), NewBannerBean.class);
                    initBanner();
                } else if (type == ApiConfig.JDICON) {//轮播图下面
                    topBeanList = JSON.parseArray(object.getString("data"), WPHTopBean.class);
                    // The grid gets an adapter only when the answer has items; otherwise
                    // recyclerView has none.
                    if (topBeanList != null && topBeanList.size() > 0) {
                        topAdapter = new NewSecAdapter(topBeanList);
                        recyclerView.setAdapter(topAdapter);
                        topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                Intent intent = new Intent(NewJDActivity.this, NewJDTopDetailActivity.class);
                                // Only the icon's name is passed on, as the detail screen's title.
                                intent.putExtra("title", topAdapter.getData().get(position).getName());
                                startActivity(intent);
                            }
                        });
                    }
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

    private void HeadClick(String potid) {
        Allocation.getAllocation(activity).getUser();
        switch (potid) {
            case "1":
                break;
        }
    }

    /**
     * Builds tab titles and fragments side by side from goodsCateList, then binds them.
     * setupWithViewPager runs before the adapter is set, and the TabLayout fills its tabs from the
     * adapter's page titles once it is set. The loop then swaps in a custom view for each tab.
     */
    private void initFragment() {
        if (goodsCateList != null && goodsCateList.size() > 0) {
            String[] tabData = new String[goodsCateList.size()];
            //要Fragment中添加数组
            for (int i = 0; i < goodsCateList.size(); i++) {
                tabData[i] = goodsCateList.get(i).getName();
                Log.e("TAG==initFragment", "initFragment: " + goodsCateList.get(i).getName());
                fragmentList.add(NewJDFragment.newInstance(goodsCateList.get(i).getId()));
            }
            tabLayout.setupWithViewPager(viewPager);

            fragmentAdater = new BaseTabFragmentAdapter(getSupportFragmentManager(), activity, tabData);
            fragmentAdater.setsFragments(fragmentList);
            // Keeps one page on each side of the current one in memory.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(fragmentAdater);
            Log.e("initFragment====", "initFragment: " + fragmentAdater.getCount());
            for (int a = 0; a < tabLayout.getTabCount(); a++) {
                TabLayout.Tab tabAt = tabLayout.getTabAt(a);
                //设置自定义Item
                if (tabAt != null) {
                    View view = fragmentAdater.getTabView1(a);
                    // The listener added below reacts only to later selection changes, so the
                    // first tab's starting state is set by hand.
                    if (a == 0) {
                        view.setSelected(true);
                    }
                    tabAt.setCustomView(view);
                }
            }
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab.getCustomView() != null) {
                        View view = tab.getCustomView();
                        TextView btn = view.findViewById(R.id.tab_title_btn);
                        // The selected tab's title turns pink, and onTabUnselected turns it back
                        // to black.
                        btn.setTextColor(getResources().getColor(R.color.pink_c3d));
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (tab.getCustomView() != null) {
                        View view = tab.getCustomView();
                        TextView btn = view.findViewById(R.id.tab_title_btn);
                        btn.setTextColor(getResources().getColor(R.color.black_333));
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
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
