/*
 * Shows orders of one type, passed in by the caller, in two swipeable pages, with two text buttons
 * above the tabs acting as a switch. initView reads the "order_type" extra and finds the views.
 * initFragment then builds one NewOrderFragment per page, binds the TabLayout and ViewPager to a
 * shared BaseTabFragmentAdapter and installs the listeners. Tab taps, swipes and the two buttons
 * all end in a change of the ViewPager's current item, and onTabSelected restyles both the tab and
 * the button pair from the tab position.
 */
package zzll.cn.com.trader.allpage.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.ownView.adapter.BaseTabFragmentAdapter;

public class ElectricityAllOrderActivity extends BaseActivity{

    private TabLayout tabLayout;
    ViewPager viewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    BaseTabFragmentAdapter fragmentAdapter1;
    TextView tv1, tv2;
    String order_type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_newelectrictityallorder);
        initView();
    }

    private void initView() {
        order_type = getIntent().getStringExtra("order_type");
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpage);
        tv1 = findViewById(R.id.tv1);
        tv2= findViewById(R.id.tv2);
        initFragment();
    }

    private void initFragment() {
        // The array length fixes two pages; the visible tab content comes from the adapter's
        // getTabView3, not from these strings.
        final String[] titles = {"",""};
        for (int i = 0; i < titles.length; i++) {
            // Each page gets its index as a string, "0" or "1", plus the same order type, which is
            // null if the extra was absent.
            fragmentList.add(NewOrderFragment.newInstance(i + "",order_type));
        }
        // Bound before setAdapter so the tabs are rebuilt when the adapter is set, which gives the
        // loop below its two tabs.
        tabLayout.setupWithViewPager(viewPager);
        fragmentAdapter1 = new BaseTabFragmentAdapter(getSupportFragmentManager(), activity, titles);
        fragmentAdapter1.setsFragments(fragmentList);
        // With two pages, a limit of 1 keeps the off-screen page alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(fragmentAdapter1);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View view = fragmentAdapter1.getTabView3(i);
                // Tab 0 is marked by hand because the listener below is added afterwards and does
                // not fire for the tab already selected; for the same reason tv1 and tv2 start
                // with their layout styling.
                if (i == 0) {
                    view.setSelected(true);
                }
                tab.setCustomView(view);
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    ((TextView) tab.getCustomView().findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.black_333));
                    tab.getCustomView().findViewById(R.id.view).setVisibility(View.VISIBLE);
                    // Position 0 highlights tv1 and clears tv2, and any other position does the
                    // reverse, so the pair follows swipes as well as taps.
                    if(tab.getPosition() == 0){
                        tv1.setBackgroundResource(R.drawable.shape_red_r14);
                        tv1.setTextColor(getResources().getColor(R.color.white));
                        tv2.setBackgroundColor(getResources().getColor(R.color.transparent));
                        tv2.setTextColor(getResources().getColor(R.color.black_333));
                    }else{
                        tv2.setBackgroundResource(R.drawable.shape_red_r14);
                        tv2.setTextColor(getResources().getColor(R.color.white));
                        tv1.setBackgroundColor(getResources().getColor(R.color.transparent));
                        tv1.setTextColor(getResources().getColor(R.color.black_333));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    ((TextView) tab.getCustomView().findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.black_999));
                    tab.getCustomView().findViewById(R.id.view).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only moves the pager; the bound TabLayout turns that into a tab selection, which
                // runs the restyling above.
                viewPager.setCurrentItem(0);
            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
    }

}
