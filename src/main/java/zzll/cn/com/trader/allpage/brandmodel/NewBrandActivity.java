/*
 * Shows brands as tabs under a white toolbar titled "品牌精选". onCreate styles the toolbar, and
 * initView creates a HomePresenter with this activity as its view and asks it for the category
 * list. When requestSuccess gets a 200 response for ApiConfig.NEWGETGOODSCATE, the list is parsed,
 * a "精选" entry with id "0" is put first, and initFramgenty builds one NewBrandFragment and one
 * custom tab per entry. onDestroy detaches the presenter.
 */
package zzll.cn.com.trader.allpage.brandmodel;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.home.presenter.HomeContract;
import zzll.cn.com.trader.allpage.home.presenter.HomePresenter;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.entitys.NewBrandBean;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.ownView.adapter.BaseTabFragmentAdapter;

public class NewBrandActivity extends BaseActivity implements HomeContract.View {

    /**
     * Replaced wholesale by the parsed server list in requestSuccess; the empty list set in
     * initView is only a placeholder until then.
     */
    private List<NewBrandBean> brandCates;

    /**
     * Filled in the same order as brandCates, so fragment i matches title i.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    BaseTabFragmentAdapter fragmentAdater;
    ViewPager viewPager;
    HomePresenter homePresenter;
    private TabLayout tabLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_act_brand);

        setTitleBar();

        initView();


        setTitle(findViewById(R.id.toolbar_title), "品牌精选", findViewById(R.id.toolbar_more_test));
    }

    private void setTitleBar() {

        TextView toolbar_title_test = findViewById(R.id.toolbar_title);
        ImageView toolbar_more_test = findViewById(R.id.toolbar_more_test);
        // Uses dark text and a dark back arrow because the toolbar is set to a white background
        // below.
        toolbar_title_test.setTextColor(getContext().getResources().getColor(R.color.black_333));
        toolbar_more_test.setImageDrawable(getDrawable(R.mipmap.ic_left_black));

        //加载toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));

    }

    private void initView() {
        homePresenter = new HomePresenter(this);
        brandCates = new ArrayList<>();
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.brand_viewpager);
        homePresenter.newGetGoodsCate();
    }

    /**
     * Builds parallel titles and fragments from brandCates. For example, two server categories
     * become three entries after the prepended "精选", so titles is {"精选", a, b} and the fragments
     * get ids "0", idA, idB.
     */
    private void initFramgenty() {
        String[] titles = new String[brandCates.size()];
        for (int i = 0; i < brandCates.size(); i++) {
            titles[i] = brandCates.get(i).getName();
            Log.e("TAG==initFragment", "initFragment: ");
            fragmentList.add(NewBrandFragment.newInstance(brandCates.get(i).getId()));
        }
        // Linking before setAdapter lets TabLayout create its tabs from the adapter's titles when
        // the adapter is set; the loop below then replaces each tab's view.
        tabLayout.setupWithViewPager(viewPager);
        fragmentAdater = new BaseTabFragmentAdapter(getSupportFragmentManager(), activity, titles);
        fragmentAdater.setsFragments(fragmentList);
        // Keeps one page on each side of the current one alive, so a neighbouring brand list is
        // not rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(fragmentAdater);
        Log.e("initFragment====", "initFragment: " + fragmentAdater.getCount());
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View view = fragmentAdater.getTabView1(i);
                // Only the first tab is marked selected by hand, because the selection listener is
                // added after this loop and so does not fire for the initial tab.
                if (i == 0) {
                    view.setSelected(true);
                }
                tab.setCustomView(view);
            }
        }

        // Only recolours the tab title, pink when selected and dark grey when not; page switching
        // itself is done by the ViewPager link.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {//设置tabItem的选中监听事件


            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TextView titleTv = tab.getCustomView().findViewById(R.id.tab_title_btn);
                    titleTv.setTextColor(getResources().getColor(R.color.pink_c3d));

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                if (tab.getCustomView() != null) {
                    TextView titleTv = tab.getCustomView().findViewById(R.id.tab_title_btn);
                    titleTv.setTextColor(getResources().getColor(R.color.black_333));

                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void requestError(int cmd) {

    }

    @Override
    public void requestSuccess(ResponseBody data, int cmd) {
        try {
            JSONObject jsonObject = new JSONObject(data.string());

            // Responses for any other command are ignored even when their code is 200.
            if (jsonObject.getInt("code") == 200 && cmd == ApiConfig.NEWGETGOODSCATE) {
                brandCates = JSON.parseArray(jsonObject.getString("data"), NewBrandBean.class);
                // Stops here if parseArray gives null, so no tabs are built rather than crashing
                // on the add below.
                if (brandCates == null) {
                    return;
                }
                // Inserting at index 0 makes "精选" the first tab, and its fragment receives id "0".
                brandCates.add(0, new NewBrandBean("0", "精选", "", "", false));
                initFramgenty();
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // Detaching on destroy, before super, keeps the presenter from holding this activity after
        // it is gone.
        if (homePresenter != null) {
            homePresenter.detachView();
        }
        super.onDestroy();
    }
}
