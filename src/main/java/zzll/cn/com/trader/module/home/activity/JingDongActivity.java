/*
 * Shows product categories as swipeable tabs. On creation it asks for the category list in the
 * background. When a list arrives, it builds one JingDongFragment per category and connects a
 * ViewPager to a TabLayout. The pager adapter reads goodsCateList and fragmentList at the same
 * index, so each tab takes its title from a category and each page gets that category's id. The
 * search bar opens SearchActivity2, and the toolbar back button triggers back navigation.
 */
package zzll.cn.com.trader.module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.client.Client;
import zzll.cn.com.trader.entitys.GoodsCate;
import zzll.cn.com.trader.module.home.fragment.JingDongFragment;
import zzll.cn.com.trader.network.AsyncTask;
import zzll.cn.com.trader.utils.StatusBarUtil;
import zzll.cn.com.trader.utils.ToastUtil;

/**
 * @description: 京东二级界面
 */
public class JingDongActivity extends BaseActivity {
    /**
     * Filled only by a successful list response, and the pager's page count and tab titles come
     * from it.
     */
    private List<GoodsCate> goodsCateList;
    private TabLayout tabLayout;
    /**
     * Holds one fragment per category, at the same index as goodsCateList.
     */
    private List<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinduoduo_activity);
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity,R.color.white),0);
        findViewById(R.id.search_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SearchActivity2.class);
                // Passes 3 as the "title" extra so the search screen receives this value.
                intent.putExtra("title",3);
                startActivity(intent);
            }
        });
        findViewById(R.id.back_toobar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        init();
    }

    /**
     * Both lists have to exist before the background request starts, because the success callback
     * writes into goodsCateList and then builds the pages.
     */
    private void init() {
        goodsCateList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        asyncTask.startThread(1, onMutual);
    }

    private void initView() {
        tabLayout = findViewById(R.id.tablayout);
        for (int i = 0; i < goodsCateList.size(); i++) {
            fragmentList.add(new JingDongFragment());
        }
        ViewPager viewPager = findViewById(R.id.vp);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(adapter);
        // Setting the limit to one less than the page count keeps every category page alive. For
        // example, with 5 categories the limit is 4, so no page is destroyed when the user swipes.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);

    }


    private AsyncTask.OnMutual onMutual = new AsyncTask.OnMutual() {
        @Override
        public Message inPut() {
            // Runs off the UI thread and calls the shared goods-category request with this
            // screen's own category path.
            return new Client().get_pdd_goods_cate(activity,"home/get_jd_goods_cate");
        }

        @Override
        public void operationWin(Message msg) {
            // A null result or a result that is not a List is ignored, so no tabs or pages are
            // built.
            if (msg.obj != null) {
                if (msg.obj instanceof List) {
                    goodsCateList.clear();
                    goodsCateList.addAll((List<GoodsCate>) msg.obj);
                    initView();
                }
            }
        }

        @Override
        public void serviceExceptionError(Message msg) {
            // Shows the message carried in the error result as a toast.
            ToastUtil.show(activity, msg.obj.toString());
        }
    };

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return goodsCateList.get(position).getCate_name();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment for this position and gives it the matching category
            // id under "id", which the fragment receives as its arguments.
            Fragment fragment = fragmentList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", goodsCateList.get(position).getCategory_id());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count comes from the category list, which matches fragmentList because
            // initView adds one fragment for each category.
            return goodsCateList.size();
        }
    }
}
