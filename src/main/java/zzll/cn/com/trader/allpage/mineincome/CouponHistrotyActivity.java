/*
 * Shows coupon history as a two-page pager with tabs. Two CouponHistFragment instances, one per
 * status type, go into a BaseTabFragmentAdapter together with the two titles. The TabLayout is
 * then bound to the ViewPager.
 */
package zzll.cn.com.trader.allpage.mineincome;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.ownView.adapter.BaseTabFragmentAdapter;

/**
 * Used and expired coupons, opened by the history button of NewRedCouponActivity. Tab "已使用"
 * gives CouponHistFragment type "1", tab "已过期" type "2".
 */
public class CouponHistrotyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_redcoupon_hist);
        setTitle(findViewById(R.id.toolbar_title), "历史优惠券", findViewById(R.id.toolbar_left));
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(CouponHistFragment.newInstance("1"));
        fragmentList.add(CouponHistFragment.newInstance("2"));
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.viewpager);
        BaseTabFragmentAdapter fragmentAdapter = new BaseTabFragmentAdapter(getSupportFragmentManager(), activity, new String[]{"已使用", "已过期"});
        // The pages are handed to the adapter before setAdapter, so the pager has both fragments
        // on its first layout.
        fragmentAdapter.setsFragments(fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        // setupWithViewPager builds its tabs from the adapter it finds, so this call must follow
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }
}
