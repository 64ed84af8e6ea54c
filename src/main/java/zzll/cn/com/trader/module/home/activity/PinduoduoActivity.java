/*
 * Shows one tabbed page per goods category fetched from the server, each page a PinduoduoFragment
 * given its category id. onCreate wires the search and back buttons, and init starts the category
 * request. When that returns a list, operationWin replaces goodsCateList and initView builds the
 * fragments and the ViewPager. goodsCateList and fragmentList are index-aligned: pager position i
 * uses category i and fragment i.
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
import zzll.cn.com.trader.module.home.fragment.PinduoduoFragment;
import zzll.cn.com.trader.network.AsyncTask;
import zzll.cn.com.trader.utils.StatusBarUtil;
import zzll.cn.com.trader.utils.ToastUtil;

public class PinduoduoActivity extends BaseActivity {
    /**
     * Categories in pager order; they supply the tab titles, the page count and each fragment's id
     * argument.
     */
    private List<GoodsCate> goodsCateList;
    private List<Fragment> fragmentList;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinduoduo_activity);
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, R.color.white), 0);
        findViewById(R.id.search_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity, SearchActivity2.class);
                // The search screen receives the int 2 under the key "title".
                intent.putExtra("title",2);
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

    private void init() {
        goodsCateList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        asyncTask.startThread(1, onMutual);
    }

    private void initView() {
        tabLayout = findViewById(R.id.tablayout);
        for (int i = 0; i < goodsCateList.size(); i++) {
            PinduoduoFragment pinduoduoFragment = new PinduoduoFragment();
            fragmentList.add(pinduoduoFragment);
        }
        ViewPager vp = findViewById(R.id.vp);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        // Tab titles come from getPageTitle of the adapter set on the pager.
        tabLayout.setupWithViewPager(vp);
        vp.setAdapter(adapter);
        // A limit of size - 1 keeps every page alive once created; with 5 categories it is 4. For
        // one or zero categories the value is below 1, which ViewPager raises to its default of 1.
        vp.setOffscreenPageLimit(fragmentList.size() - 1);
    }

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
            // Reuses the fragment created in initView and attaches the category id under "id";
            // FragmentPagerAdapter calls getItem only when that page's fragment is not already
            // held by the fragment manager.
            Fragment fragment = fragmentList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", goodsCateList.get(position).getCategory_id());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return goodsCateList.size();
        }
    }

    private AsyncTask.OnMutual onMutual = new AsyncTask.OnMutual() {
        @Override
        public Message inPut() {
            return new Client().get_pdd_goods_cate(activity, "home/get_pdd_goods_cate");
        }

        @Override
        public void operationWin(Message result) {
            // Only a non-null List rebuilds the pager; any other result leaves the screen without
            // tabs.
            if (result.obj != null)
                if (result.obj instanceof List) {
                    goodsCateList.clear();
                    goodsCateList.addAll((List<GoodsCate>) result.obj);
                    initView();
                }
        }

        @Override
        public void serviceExceptionError(Message mes) {
            // Shows the error object's text as a toast; no retry is made.
            ToastUtil.show(activity, mes.obj.toString());
        }
    };
}
