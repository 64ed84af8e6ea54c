/*
 * Hosts six order-status lists in swipeable tabs. It opens on the page given by the "position"
 * extra, with the toolbar title taken from the "title" extra. initFragment creates one
 * NewBBOrderFragment per status, attaches them through BaseTabFragmentAdapter, swaps in custom tab
 * views and keeps the toolbar title in step with the selected tab. onActivityResult hands certain
 * results to the fragment on screen.
 */
package zzll.cn.com.trader.allpage.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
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

public class NewBBOrderActivity extends BaseActivity {

    private List<Fragment> fragmentList = new ArrayList<>();

    private TabLayout tabLayout;
    ViewPager viewPager;
    BaseTabFragmentAdapter fragmentAdapter1;
    /**
     * Index of the page shown first, 0 to 5 to match the titles array; it defaults to 0 when the
     * extra is absent.
     */
    private int position = 0;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_newbborder);
        setTitleBar();
        initView();
    }
    private void setTitleBar() {
        setStatusBar();
    }

    private void initView() {
        tvTitle = findViewById(R.id.toolbar_title111);
        tvTitle.setText(getIntent().getStringExtra("title"));
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpage);
        position = getIntent().getIntExtra("position",0);
        initFragment();
    }

    private void initFragment() {
        final String[] titles = {"全部订单","待付款","待发货", "待收货", "已完成","售后中"};
        for (int i = 0; i < titles.length; i++) {
            // Fragments get 1-based indices, so page 2 (待发货) holds the fragment created with "3".
            fragmentList.add(NewBBOrderFragment.newInstance(i + 1 + ""));
        }
        tabLayout.setupWithViewPager(viewPager);
        fragmentAdapter1 = new BaseTabFragmentAdapter(getSupportFragmentManager(), activity, titles);
        fragmentAdapter1.setsFragments(fragmentList);
        viewPager.setAdapter(fragmentAdapter1);
        // Jumps to the requested page, and the bound TabLayout selects the matching tab; the
        // listener is added later, so this does not replace the intent title.
        viewPager.setCurrentItem(position);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View view = fragmentAdapter1.getTabView4(i,position);
                if (i == position) {
                    view.setSelected(true);
                }
                tab.setCustomView(view);
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView tv = tab.getCustomView().findViewById(R.id.tv_title);
                    tv.setTextColor(getResources().getColor(R.color.black_333));
                    tab.getCustomView().findViewById(R.id.view).setVisibility(View.VISIBLE);
                    // After any change of tab, the toolbar title follows the tab label and
                    // replaces the intent title.
                    tvTitle.setText(tv.getText().toString());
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results with request codes 3, 4 or 5 are forwarded, to the fragment of the
        // current page; this relies on fragmentList order matching page order. Other results go no
        // further than the superclass.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3) {
                fragmentList.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
            } else if (requestCode == 4) {
                fragmentList.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
            } else if (requestCode == 5) {
                fragmentList.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
