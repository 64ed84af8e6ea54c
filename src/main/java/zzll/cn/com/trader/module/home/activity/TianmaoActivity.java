/*
 * Shows goods categories as tabs over a swipeable pager, with one fragment per category, under a
 * white status bar. onCreate wires the search and back buttons and then calls init, which starts
 * request type 1. When a list arrives, operationWin fills goodsCateList and only then calls
 * initView, which builds the fragments and the adapter. The adapter indexes goodsCateList and
 * fragmentList in parallel, so both must keep the same length and order.
 */
package zzll.cn.com.trader.module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.client.Client;
import zzll.cn.com.trader.entitys.GoodsCate;
import zzll.cn.com.trader.module.home.fragment.TianmaoFragment;
import zzll.cn.com.trader.network.AsyncTask;
import zzll.cn.com.trader.utils.StatusBarUtil;
import zzll.cn.com.trader.utils.ToastUtil;

public class TianmaoActivity extends BaseActivity {
    private List<GoodsCate> goodsCateList;
    private List<Fragment> fragmentList;
    private TabLayout tabLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tianmao_activity);
        // Sets the status bar to the white colour resource, passing 0 as the last argument.
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, R.color.white), 0);
        findViewById(R.id.search_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SearchActivity2.class);
                // Passes the extra "title" as the int 1 to the search screen.
                intent.putExtra("title",1);
                startActivity(intent);
            }
        });
        findViewById(R.id.back_toobar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TianmaoActivity.this.onBackPressed();
            }
        });
        init();

    }

    /**
     * Both lists are created before the request starts, because operationWin and initView fill
     * them.
     */
    private void init() {
        goodsCateList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        asyncTask.startThread(1, onMutual);
    }

    private void initView() {
        tabLayout = findViewById(R.id.tablayout);
        // One TianmaoFragment per category, so getItem can use any position below getCount as an
        // index into fragmentList.
        for (int i = 0; i < goodsCateList.size(); i++) {
            fragmentList.add(new TianmaoFragment());
        }
        ViewPager viewPager = findViewById(R.id.vp);
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        // setupWithViewPager listens for adapter changes, so the tabs appear once the adapter is
        // set on the next line.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(myPagerAdapter);
        // A limit of n-1 for n categories keeps every created page in memory, so switching tabs
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
    }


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
            // The fragment at this position receives its category id under "id" and its index
            // under "position" as arguments.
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
                // A null or non-List result is ignored, and the pager is then never built.
                if (message.obj != null&&message.obj instanceof List){
                    goodsCateList.clear();
                    // Unchecked cast, so the elements are assumed to be GoodsCate.
                    goodsCateList.addAll((Collection<? extends GoodsCate>) message.obj);
                    initView();
                }
            }
        }

        @Override
        public void serviceExceptionError(Message message) {
            // Shows the text of message.obj as a toast.
            ToastUtil.show(activity, message.obj.toString());
        }
    };
}
