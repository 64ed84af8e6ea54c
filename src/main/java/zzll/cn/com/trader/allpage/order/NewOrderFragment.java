/*
 * Shows orders under four tabs, each tab paging to a NewOrderFragment1 that gets this fragment's
 * type and order_type arguments plus its own status code. onCreateView inflates the layout and
 * calls initView once per view creation. initView reads the arguments, fills fragmentList, and
 * links the TabLayout to the ViewPager through BaseTabFragmentAdapter. It then swaps each tab for
 * a custom view and recolors the tab title and its underline view as the selection changes.
 */
package zzll.cn.com.trader.allpage.order;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseFragment;
import zzll.cn.com.trader.ownView.adapter.BaseTabFragmentAdapter;

public class NewOrderFragment extends BaseFragment {
    private TabLayout tabLayout1;
    private View parentView = null;
    private boolean viewCreated = false;
    /**
     * Pages in tab order: index i here is shown under title i of total_order in initView.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    BaseTabFragmentAdapter fragmentAdapter1;
    String type = "";
    String order_type = "";
    ViewPager viewPager;

    /**
     * The arguments go into a Bundle read by initView through getArguments(), so an instance made
     * without this factory has null arguments and initView fails.
     */
    public static NewOrderFragment newInstance(String type, String order_type) {
        NewOrderFragment fragment = new NewOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("order_type", order_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_neworderall, container, false);
        viewCreated = true;
        initView();
        return parentView;
    }

    @Override
    protected void lazyLoad() {

    }

    private void initView() {
        Log.e("orderframgent", "initView: ");
        tabLayout1 = parentView.findViewById(R.id.tab_layout1);
        viewPager = parentView.findViewById(R.id.order_viewpager1);
        // The values are read from the arguments on every view creation, so they survive
        // recreation of the fragment.
        type = getArguments().getString("type");
        order_type = getArguments().getString("order_type");

        final String total_order[] = new String[]{"全部订单", "待结算", "已结算", "已失效"};
        // The status codes are paired with the titles by position only; reordering either list
        // without the other mislabels the tabs.
        fragmentList.add(NewOrderFragment1.newInstance(type, "0",order_type));
        fragmentList.add(NewOrderFragment1.newInstance(type, "12",order_type));
        fragmentList.add(NewOrderFragment1.newInstance(type, "3",order_type));
        fragmentList.add(NewOrderFragment1.newInstance(type, "13",order_type));

        // The link is made before setAdapter; the tabs are built from the adapter's titles once
        // the adapter is set, so the loop below finds them.
        tabLayout1.setupWithViewPager(viewPager);
        fragmentAdapter1 = new BaseTabFragmentAdapter(getChildFragmentManager(), getActivity(), total_order);
        fragmentAdapter1.setsFragments(fragmentList);
        // Keeps one neighbouring page alive on each side; pages further away can lose their views,
        // and each NewOrderFragment1 reloads page 1 when its view is rebuilt.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(fragmentAdapter1);

        // Runs after setAdapter so getTabCount() is four; the first custom view is marked selected
        // by hand because the listener below is added afterwards.
        for (int i = 0; i < tabLayout1.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout1.getTabAt(i);
            if (tab != null) {
                View view = fragmentAdapter1.getTabView3(i);
                if (i == 0) {
                    view.setSelected(true);
                }
                tab.setCustomView(view);
            }
        }
        tabLayout1.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab gets the dark title color and a visible underline view.
                if (tab.getCustomView() != null) {
                    ((TextView) tab.getCustomView().findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.black_333));
                    tab.getCustomView().findViewById(R.id.view).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Mirrors onTabSelected: lighter title color and an underline that is hidden but
                // still takes space.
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
}
