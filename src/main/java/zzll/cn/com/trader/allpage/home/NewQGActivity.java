/*
 * Shows flash-sale rounds as swipeable tabs, one NewQGFragment per round. onCreate calls initView,
 * which sends the DongdongSnatch request through HomePresenter. requestSuccess parses the reply
 * into the current round time and the round list, and only then calls initFragment to build the
 * pages, tab titles and custom tab views. The fields ddqTime, list and position are filled from
 * that reply and read while the tabs are built, so initFragment depends on a successful reply
 * having arrived first. The presenter is detached in onDestroy.
 */
package zzll.cn.com.trader.allpage.home;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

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
import zzll.cn.com.trader.allpage.home.fragment.NewQGFragment;
import zzll.cn.com.trader.allpage.home.presenter.HomeContract;
import zzll.cn.com.trader.allpage.home.presenter.HomePresenter;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.entitys.NewDongdongsnatch;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.ownView.adapter.BaseTabFragmentAdapter;
import zzll.cn.com.trader.utils.StatusBarUtil;
import zzll.cn.com.trader.utils.ToastUtil;

public class NewQGActivity extends BaseActivity implements HomeContract.View {

    private TabLayout tabLayout;
    ViewPager viewPager;

    BaseTabFragmentAdapter fragmentAdater;
/**
 * Index of the tab whose round time matches ddqTime. It stays 0 when no round matches, so the
 * first tab is then marked selected.
 */
private int position=0;
    /**
     * Fragments are appended in round order, so index i here lines up with list index i and with
     * the tab titles.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

HomePresenter homePresenter;
private List<NewDongdongsnatch.RoundsList> list;
private String ddqTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_act_qg);
        initView();
    }

    private void initView() {
homePresenter=new HomePresenter(this);



        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Only the request is sent here; the tabs are built later, in requestSuccess, once the
        // reply is parsed.
        homePresenter.DongdongSnatch(usersinfo.getUser_id(),usersinfo.getToken(),"");


    }

    private void initFragment() {

        if (list != null && list.size() > 0) {
            String[] mTitles = new String[list.size()];
            String[] mStatus = new String[list.size()];
            for (int i = 0; i < NewQGActivity.this.list.size(); i++) {
                String time = list.get(i).getDdqTime();
                // Keeps the part after the first space, so a value ending in " 10:00:00" gives
                // "10:00:00". A value with no space throws here.
                time = time.split(" ")[1];
                // Drops the seconds, so "10:00:00" becomes the tab title "10:00".
                mTitles[i] = time.split(":")[0] + ":" + time.split(":")[1];
                mStatus[i] = list.get(i).getStatus();
                fragmentList.add(NewQGFragment.newInstance(list.get(i).getDdqTime()));
            }

            tabLayout.setupWithViewPager(viewPager);
            fragmentAdater = new BaseTabFragmentAdapter(getSupportFragmentManager(), activity, mTitles,mStatus);
            fragmentAdater.setsFragments(fragmentList);
            // Keeping every page alive means each round's fragment is created once and is not
            // rebuilt when it is swiped away.
            viewPager.setOffscreenPageLimit(fragmentList.size());
            viewPager.setAdapter(fragmentAdater);
String title="";

            // Compares only the time-of-day part with ddqTime. If several rounds share it, the
            // last match sets the current item, title and position.
            for (int i = 0; i < fragmentList.size(); i++) {
                if (ddqTime.split(" ")[1].equals(NewQGActivity.this.list.get(i).getDdqTime().split(" ")[1])) {
                    viewPager.setCurrentItem(i);
                    title=mTitles[i];
                    position=i;
                }




            }
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    // Every tab view receives the matched round's title, not its own title; the
                    // adapter decides how to use it.
                    View tab_home_bottom_tv = fragmentAdater.getTabView2(i, title);

if(i==position){
    tab_home_bottom_tv.setSelected(true);
}
                    tab.setCustomView(tab_home_bottom_tv);
                }
            }

            // Registered after the initial current item is set, so the first selected tab gets its
            // look from setSelected above rather than from this listener. Later switches enlarge
            // the selected title to 24dp at full opacity and shrink the old one to 20dp at 0.7.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    if (tab.getCustomView() != null) {
                        TextView tv = tab.getCustomView().findViewById(R.id.tv_tab_title_btn);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                        tv.setAlpha(1.0f);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (tab.getCustomView() != null) {
                        TextView tv = tab.getCustomView().findViewById(R.id.tv_tab_title_btn);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                        tv.setAlpha(0.7f);
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });


        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void requestSuccess(ResponseBody responseBody, int apicode) {


        try {
            JSONObject object = new JSONObject(responseBody.string());
            // A non-200 code shows the server's msg, and a 200 for any other apicode is ignored.
            // Parse and read failures are only printed, which leaves the screen without tabs.
            if (object.getInt("code") == 200) {
          if (apicode==ApiConfig.DONGDONGSNATCH){

              NewDongdongsnatch beans= JSON.parseObject(object.getString("data"),NewDongdongsnatch.class);
             ddqTime=beans.getDdqTime();
             list= beans.getRoundsList();
              initFragment();



          }
            }else {
                ToastUtil.show(activity,object.getString("msg"));
            }



        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void requestError(int apicode) {

    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar translucent and transparent with dark icons, so the layout draws
        // beneath it.
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null);
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, R.color.transparent), 0);
    }

    @Override
    protected void onDestroy() {
        if (homePresenter != null) {
            homePresenter.detachView();
        }
        super.onDestroy();
    }


}
