/*
 * Hosts the community screen's two-tab pager. onCreateView inflates the layout and immediately
 * calls lazyLoad, which builds the pager. The pager has two CommFragment pages, is attached to the
 * ViewPager, and is linked to the SmartTabLayout. setTvTitleBackgroundColor reads parentView, so
 * it works only after onCreateView has run.
 */
package zzll.cn.com.trader.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseFragment;
import zzll.cn.com.trader.module.home.fragment.CommFragment;

public class CommunityFragment extends BaseFragment {
    private View parentView = null;
    private boolean isPending = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        parentView = inflater.inflate(R.layout.community_fragment, container, false);
        // isPending is raised and then cleared at once by lazyLoad, so the pages are built on
        // first inflation rather than deferred.
        isPending = true;
        lazyLoad();
        return parentView;
    }

    // 界面初始化
    @Override
    protected void lazyLoad() {
        isPending = false;
        init();
    }

    private void init() {
        // 初始化viewpage
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(this.getChildFragmentManager(), FragmentPagerItems.with(getActivity())
                .add("每日精选", CommFragment.class)
                .add("操作指南", CommFragment.class)
                .create());

        ViewPager viewPager = parentView.findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        // A limit of 3 exceeds the two pages, so neither page is destroyed when swiping between
        // them.
        viewPager.setOffscreenPageLimit(3);

        SmartTabLayout viewPagerTab = parentView.findViewById(R.id.tablayout);
        viewPagerTab.setViewPager(viewPager);
    }

    public void setTvTitleBackgroundColor(int color){
        View view = parentView.findViewById(R.id.fake_status_bar);
        view.setBackgroundColor(color);
    }

}
