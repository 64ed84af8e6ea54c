/*
 * Shows goods categories as tabs over a swipeable pager under a collapsing app bar, with one list
 * fragment per category. onCreate calls init, which starts request type 1 on the shared asyncTask.
 * When operationWin receives a list, it fills goodsCateList and only then calls initView, so the
 * tabs, pager, click handlers and offset listener are wired only after data arrives. The adapter
 * reads goodsCateList and fragmentList at the same index, so the two lists must keep the same
 * length and order. A cover search bar appears once the app bar is mostly collapsed.
 */
package zzll.cn.com.trader.module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.client.Client;
import zzll.cn.com.trader.entitys.GoodsCate;
import zzll.cn.com.trader.module.home.fragment.TaobaoFragment;
import zzll.cn.com.trader.network.AsyncTask;
import zzll.cn.com.trader.utils.ToastUtil;

public class TaobaoActivity extends BaseActivity {
    /**
     * Search bar laid over the collapsed app bar; only the offset listener changes its visibility
     * and alpha.
     */
    private AutoLinearLayout rlSearchBarCoverLayout;
    private List<GoodsCate> goodsCateList;
    /**
     * Holds one fragment per category, appended in initView in the same order as goodsCateList.
     */
    private List<TaobaoFragment> fragmentList;
    private TabLayout tabLayout;
    private AppBarLayout app_bar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taobao_activity);
        init();
    }

    /**
     * Both lists must exist before the request starts, because operationWin clears goodsCateList
     * and initView appends to fragmentList.
     */
    private void init() {
        goodsCateList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        // Type 1 is the category fetch; operationWin uses a result only when getStartType() is 1.
        asyncTask.startThread(1, onMutual);
    }
    private void initView() {
        tabLayout = findViewById(R.id.tablayout);
        app_bar = findViewById(R.id.app_bar);
        rlSearchBarCoverLayout = findViewById(R.id.rlSearchBarCoverLayout);
        // Creates exactly as many fragments as categories, so getItem can index fragmentList by
        // any position below getCount.
        for (int i = 0; i < goodsCateList.size(); i++) {
            fragmentList.add(new TaobaoFragment());
        }
        ViewPager viewPager = findViewById(R.id.viewPager);
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        // setupWithViewPager also listens for later adapter changes, so the tabs are still built
        // when the adapter is set on the next line.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(myPagerAdapter);
        // With n categories, a limit of n-1 keeps every created page alive; for example, 5
        // categories give a limit of 4.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        // Both back buttons behave the same, one in each state of the app bar.
        findViewById(R.id.back_toobar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaobaoActivity.this.onBackPressed();
            }
        });
        findViewById(R.id.back_toobar1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaobaoActivity.this.onBackPressed();
            }
        });
        // The search bar and its cover both open SearchActivity2, with no extras.
        findViewById(R.id.rlSearchBarCoverLayout_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, SearchActivity2.class));
            }
        });

        findViewById(R.id.rlSearchBar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, SearchActivity2.class));
            }
        });
        // verticalOffset is 0 when the app bar is fully expanded and falls to minus
        // getTotalScrollRange() when it is fully collapsed.
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    rlSearchBarCoverLayout.setVisibility(View.GONE);
                    rlSearchBarCoverLayout.setAlpha(0);
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    rlSearchBarCoverLayout.setVisibility(View.VISIBLE);
                    rlSearchBarCoverLayout.setAlpha(1);
                } else {
                    // Between the two ends, the cover shows only when more than 80% of the range
                    // is scrolled; with a range of 200, an offset of -170 gives 0.85 and shows it,
                    // while -150 gives 0.75 and hides it.
                    if ((Math.abs(verticalOffset) * 1.0f / appBarLayout.getTotalScrollRange()) > 0.8) {
                        rlSearchBarCoverLayout.setVisibility(View.VISIBLE);
                        rlSearchBarCoverLayout.setAlpha(1);
                    } else {
                        rlSearchBarCoverLayout.setVisibility(View.GONE);
                        rlSearchBarCoverLayout.setAlpha(0);
                    }
                }
            }
        });
    }

    /**
     * Page count and tab titles come from goodsCateList, and the page fragments come from
     * fragmentList.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return goodsCateList.get(position).getCate_name();
        }

        @Override
        public Fragment getItem(int position) {
            // Before handing back the prebuilt fragment, gives it its category id and position as
            // arguments under "id" and "position".
            Fragment fragment = fragmentList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", goodsCateList.get(position).getCategory_id());
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return goodsCateList.size();
        }
    }

    /**
     * inPut returns the Message produced by the category request, operationWin handles a
     * successful result, and serviceExceptionError reports a failed one.
     */
    private AsyncTask.OnMutual onMutual = new AsyncTask.OnMutual() {

        @Override
        public Message inPut() {
            return new Client().get_goods_cate(activity, "home/get_goods_cate", "", "1");
        }

        @Override
        public void operationWin(Message message) {
            if (asyncTask.getStartType() == 1) {
                // Only a non-null List result replaces the categories and builds the view; any
                // other result leaves the screen without tabs.
                if (message.obj != null && message.obj instanceof List){
                    goodsCateList.clear();
                    // Unchecked cast, so the list's elements are assumed to be GoodsCate.
                    goodsCateList.addAll((Collection<? extends GoodsCate>) message.obj);
                    initView();
                }
            }
        }

        @Override
        public void serviceExceptionError(Message message) {
            // Shows the message text from message.obj as a toast.
            ToastUtil.show(activity, message.obj.toString());
        }

    };

}
