package zzll.cn.com.trader.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseFragment;
import zzll.cn.com.trader.client.Client;
import zzll.cn.com.trader.entitys.GoodsCate;
import zzll.cn.com.trader.module.home.activity.SearchActivity2;
import zzll.cn.com.trader.module.home.fragment.OptimalFragment;
import zzll.cn.com.trader.module.home.fragment.OtherFragment;
import zzll.cn.com.trader.network.AsyncTask;
import zzll.cn.com.trader.ownView.adapter.BaseTabFragmentAdapter;
import zzll.cn.com.trader.utils.ToastUtil;

/**
 * Home tab: a search bar and category tabs over a pager. The first page (精选) is an
 * OptimalFragment, every goods category from the server gets an OtherFragment; each page receives
 * its category id as "id" and tints the top bar through changeLayout.
 */
public class HomeFragment extends BaseFragment {
    private View parentView = null;
    private View home_top;
    private TabLayout home_tab;
    private ViewPager home_viewpager;
    private List<GoodsCate> goodsCateList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        parentView = inflater.inflate(R.layout.home_fragment, container, false);
        home_top = parentView.findViewById(R.id.home_top);
        home_tab = parentView.findViewById(R.id.home_tab);
        home_viewpager = parentView.findViewById(R.id.home_viewpager);
        parentView.findViewById(R.id.home_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity2.class));
            }
        });
        asyncTask.startThread(1, onMutual);
        return parentView;
    }

    @Override
    protected void lazyLoad() {
    }

    /** Sets the top bar's colour; the pages pass the colour of what they currently show. */
    public void changeLayout(int color) {
        if (home_top != null) {
            home_top.setBackgroundColor(color);
        }
    }

    private void initFragment() {
        List<Fragment> fragments = new ArrayList<>();
        String[] titles = new String[goodsCateList.size() + 1];
        titles[0] = "精选";
        fragments.add(withId(new OptimalFragment(), ""));
        for (int i = 0; i < goodsCateList.size(); i++) {
            titles[i + 1] = goodsCateList.get(i).getCate_name();
            fragments.add(withId(new OtherFragment(), goodsCateList.get(i).getCategory_id()));
        }
        BaseTabFragmentAdapter adapter = new BaseTabFragmentAdapter(getChildFragmentManager(), getActivity(), titles);
        adapter.setsFragments(fragments);
        home_viewpager.setOffscreenPageLimit(1);
        home_viewpager.setAdapter(adapter);
        home_tab.setupWithViewPager(home_viewpager);
    }

    private Fragment withId(Fragment fragment, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    private AsyncTask.OnMutual onMutual = new AsyncTask.OnMutual() {
        @Override
        public Message inPut() {
            return new Client().get_goods_cate(getActivity(), "home/get_goods_cate", "", "1");
        }

        @Override
        public void operationWin(Message message) {
            if (message.obj instanceof List) {
                goodsCateList.clear();
                goodsCateList.addAll((List<GoodsCate>) message.obj);
                initFragment();
            }
        }

        @Override
        public void serviceExceptionError(Message message) {
            if (message.obj != null) {
                ToastUtil.show(getActivity(), message.obj.toString());
            }
        }
    };
}
