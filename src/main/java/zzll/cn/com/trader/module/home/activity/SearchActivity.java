/*
 * Shows a keyword search across a fixed row of six tabs, each backed by its own SearchFragment
 * inside a ViewPager. The starting keyword and tab come from the intent, and the keyword pre-fills
 * the search box. Every search trigger reads the box text and hands it to a page's fragment
 * through setRef: the icon, the keyboard search action and switching pages. fragmentList is shared
 * between the activity and its adapter. The adapter swaps in the instances it actually attaches,
 * so setRef reaches the live page.
 */
package zzll.cn.com.trader.module.home.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.module.home.fragment.SearchFragment;
import zzll.cn.com.trader.utils.ToastUtil;

public class SearchActivity extends BaseActivity {

    private ViewPager viewPager;
    private MyPagerAdapter adapter;
    private TabLayout tabLayout;
    /**
     * One fragment per tab title in list, in the same order, so index i is both page i of the
     * pager and tab i of the strip.
     */
    private List<SearchFragment> fragmentList;
    private List<String> list;
    private EditText etSearch;
    private String keyword = "";
    /**
     * Index of the page to open first, read from the "title" extra; for example 5 selects the
     * sixth and last tab.
     */
    private int tabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        if (getIntent().getExtras() != null) {
            // Missing extras leave keyword as "" and tabIndex as 0, so the first tab is selected.
            keyword = getIntent().getExtras().getString("string_clip");
            tabIndex = getIntent().getExtras().getInt("title");
        }
        findViewById(R.id.search_back).setOnClickListener(view -> onBackPressed());
        // The icon ignores an empty box and shows a toast instead. Otherwise only the current page
        // gets the new keyword; other pages pick it up when they are selected.
        findViewById(R.id.search_img).setOnClickListener(view -> {
            if (!etSearch.getText().toString().equals("")) {
                fragmentList.get(viewPager.getCurrentItem()).setRef(etSearch.getText().toString());
            } else {
                ToastUtil.show(activity, "请输入需要搜索的内容");
            }
        });
        init();
    }

    private void init() {
        // Must run first, because the list field it fills drives the fragment count, tab titles
        // and adapter count below.
        getTabView();
        etSearch = findViewById(R.id.search_edit);
        // The intent keyword both fills the box and becomes the initial "keyword" argument that
        // getItem gives each page.
        etSearch.setText(keyword);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Sends the box text, empty included, to the current page. Returning false
                    // does not consume the action, so the default editor handling still runs.
                    fragmentList.get(viewPager.getCurrentItem()).setRef(etSearch.getText().toString());
                }
                return false;
            }
        });
        // Created after the listeners are attached but before the adapter; the listeners only read
        // it when fired, by which time it is filled.
        fragmentList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            fragmentList.add(new SearchFragment());
        }
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        // 添加TabLayout的标签
        for (int i = 0; i < list.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(list.get(i)));
        }
        //设置适配器
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The limit equals the page count (6), so every page stays created and keeps its results
        // while the user switches tabs.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // Selecting the start page before setupWithViewPager lets the tab strip take the pager's
        // current item as its selected tab when the two are linked.
        viewPager.setCurrentItem(tabIndex);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 刷新fragment
                fragmentList.get(position).setRef(etSearch.getText().toString());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Whether super built the fragment through getItem or returned one it already held,
            // the list is pointed at that instance so later setRef calls hit the attached page.
            SearchFragment fragment = (SearchFragment) super.instantiateItem(container, position);
            fragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            // Reuses the pre-built fragment and gives it the tab title and the current box text as
            // arguments, so a page built later starts with the latest keyword.
            Fragment fragment = fragmentList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("title", list.get(position));
            bundle.putString("keyword", etSearch.getText().toString());
            fragment.setArguments(bundle);
            return fragment;

        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * 刷新更新
         */
        public void setChanged() {
            this.notifyDataSetChanged();
        }

        /**
         * 返回POSITION_NONE，使刷新时页面重新创建；否则只是视觉上的切换，内部的数据和控件没有发生改变。
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Builds the six fixed tab titles and stores them in the list field that init and the adapter
     * read. Calling it again replaces the field with a fresh list.
     */
    public List<String> getTabView() {
        list = new ArrayList<>();
        list.add("淘宝");
        list.add("天猫");
        list.add("拼多多");
        list.add("京东");
        list.add("唯品会");
        list.add("苏宁易购");
        return list;
    }
}
