/*
 * Runs a favorites screen with two tabbed pages, each a fragment that lists saved items, sharing
 * one select-all checkbox, one manage/done toggle and one bottom delete bar. Each page keeps its
 * own manage mode (state1/state2) and select-all flag (chek1/chek2), so switching tabs, by swipe
 * or by the tv1/tv2 labels, restores that page's toolbar and checkbox. Item selection lives in
 * each adapter's data as a per-item state of 0 or 1; the checkbox listener writes it and adapter
 * EventBus string events read it back to update the checkbox. Delete sends the selected ids
 * through one of two presenters, and requestSuccess reloads the matching page.
 */
package zzll.cn.com.trader.allpage.mineincome;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.bboptimization.presenter.BBOptimizationContract;
import zzll.cn.com.trader.allpage.bboptimization.presenter.BBOptimizationPresenter;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.entitys.CollectBean;
import zzll.cn.com.trader.entitys.CollectBean2;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.ownView.adapter.BaseTabFragmentAdapter;
import zzll.cn.com.trader.utils.StatusBarUtil;
import zzll.cn.com.trader.utils.ToastUtil;

/**
 * Implements both presenter View contracts because minePresenter and presenter both report back
 * through the same requestSuccess, told apart by whichApi.
 */
public class NewCollectActivity extends BaseActivity implements View.OnClickListener, MineContract.View, BBOptimizationContract.View {

    private TabLayout tabLayout;
    /**
     * Holds the two fragments in page order, so index 0 is collecFragment1 and index 1 is
     * collecFragment2; the non-empty checks on it gate every handler below.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    ViewPager viewPager;
    BaseTabFragmentAdapter fragmentAdapter1;
    CollecFragment1 collecFragment1;
    CollecFragment2 collecFragment2;
    TextView tv1, tv2, tvDel;
    CheckBox checkBox;
    private TextView tvMange;
    private LinearLayout linBottom;
    /**
     * Kept per page rather than shared, so each tab remembers whether it was in manage mode and
     * whether select-all was on when the user leaves it.
     */
    private int state1 = 0, state2 = 0;//状态 0显示管理 1显示完成
    //选中状态 0未选中 1选中
    private int chek1 = 0, chek2 = 0;
    BBOptimizationPresenter presenter;
    MinePresenter minePresenter;
    /**
     * Cleared around programmatic setChecked calls so the checkbox listener does not overwrite
     * every item's selection state when only the checkbox display is being synced.
     */
    private boolean isFlag = true;//为false时全选监听不生效

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_newcollect);
        //设置沉浸式浅色暗色
        setStatusBar();
        // Registered here and unregistered in onDestroy; onMessageEvent relies on it to hear
        // selection changes from the adapters.
        EventBus.getDefault().register(this);
        initView();
        setTitle(findViewById(R.id.toolbar_title), "我的收藏", findViewById(R.id.ivBtn));
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, R.color.gray_f5f), 0);
    }

    private void initView() {
        minePresenter = new MinePresenter(this);
        presenter = new BBOptimizationPresenter(this);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);
        checkBox = findViewById(R.id.check_all);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tvMange = findViewById(R.id.tv_manager);
        linBottom = findViewById(R.id.lin_bottom);
        tvDel = findViewById(R.id.tv_del);
        // tv1 starts in the highlighted style (orange, 16sp, bold) because page 0 is the one shown
        // first.
        tv1.setTextColor(getResources().getColor(R.color.orange_223));
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv1.getPaint().setFakeBoldText(true);
        tvMange.setOnClickListener(this);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tvDel.setOnClickListener(this);
        // Runs last because it wires listeners onto tabLayout, viewPager and checkBox, which must
        // already be found above.
        initFragment();
    }

    private void initFragment() {
        String[] tabTitles = new String[]{"彼彼省家", "彼彼优选"};
        collecFragment1 = new CollecFragment1();
        collecFragment2 = new CollecFragment2();
        fragmentList.add(collecFragment1);
        fragmentList.add(collecFragment2);
        // Linking before setAdapter lets the TabLayout build one tab per adapter page, so by the
        // loop below getTabCount is 2 and each tab exists to receive a custom view.
        tabLayout.setupWithViewPager(viewPager);
        fragmentAdapter1 = new BaseTabFragmentAdapter(getSupportFragmentManager(), activity, tabTitles);
        fragmentAdapter1.setsFragments(fragmentList);
        viewPager.setAdapter(fragmentAdapter1);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // Only the first custom view starts selected, matching page 0 being current.
                View view = fragmentAdapter1.getTabView5(i);
                if (i == 0) {
                    view.setSelected(true);
                }
                tab.setCustomView(view);
            }
        }

        // Select-all for the visible page only: checking sets every item of that page's adapter to
        // state 1, unchecking sets all to 0, and the fragment is told via setCheckAll and
        // initviewstate to redraw. On page 0, checking an empty list sets chek1 but skips
        // setCheckAll, while unchecking always calls it.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isFlag) {
                    checkBox.setChecked(isChecked);
                    if (fragmentList != null && fragmentList.size() > 0) {
                        // getCurrentItem decides which page's flag and list are changed; the other
                        // page keeps its selections untouched.
                        if (viewPager.getCurrentItem() == 0) {
                            if (isChecked) {
                                chek1 = 1;
                                List<CollectBean> list = collecFragment1.getadapter().getData();
                                if (list != null && list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        list.get(i).setState(1);
                                    }
                                    collecFragment1.setCheckAll(chek1);
                                    collecFragment1.initviewstate();
                                }
                            } else {
                                chek1 = 0;
                                collecFragment1.setCheckAll(chek1);
                                List<CollectBean> list = collecFragment1.getadapter().getData();
                                if (list != null && list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        list.get(i).setState(0);
                                    }
                                    collecFragment1.initviewstate();
                                }
                            }
                        } else if (viewPager.getCurrentItem() == 1) {
                            if (isChecked) {
                                chek2 = 1;
                                List<CollectBean2> list = collecFragment2.getadapter().getData();
                                if (list != null && list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        list.get(i).setState(1);
                                    }
                                    collecFragment2.initviewstate();
                                }
                                collecFragment2.setCheckAll(chek2);
                            } else {
                                chek2 = 0;
                                List<CollectBean2> list = collecFragment2.getadapter().getData();
                                if (list != null && list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        list.get(i).setState(0);
                                    }
                                    collecFragment2.initviewstate();
                                }
                                collecFragment2.setCheckAll(chek2);
                            }
                        }
                    }
                }

            }
        });

        // Tab changes, from swiping or from setCurrentItem, restore the label styles, the bottom
        // bar, the manage text and the checkbox from the chosen page's saved state1/state2 and
        // chek1/chek2.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    // isFlag is false while the checkbox is set from the saved flag, so restoring
                    // chek1 = 1 shows it as checked without the listener re-marking every item.
                    isFlag = false;
                    if (tab.getPosition() == 0) {
                        tv1.setTextColor(getResources().getColor(R.color.orange_223));
                        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        tv1.getPaint().setFakeBoldText(true);

                        tv2.setTextColor(getResources().getColor(R.color.black_333));
                        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        tv2.getPaint().setFakeBoldText(false);
                        // state1 of 0 means browse mode: the delete bar is hidden and the page
                        // shows "管理"; 1 means editing, showing the bar and "完成".
                        if (state1 == 0) {
                            linBottom.setVisibility(View.GONE);
                            collecFragment1.setViewState(0);
                            tvMange.setText("管理");
                        } else {
                            collecFragment1.setViewState(1);
                            linBottom.setVisibility(View.VISIBLE);
                            tvMange.setText("完成");
                        }
                        if (chek1 == 1) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                        isFlag = true;
                    } else {

                        tv2.setTextColor(getResources().getColor(R.color.orange_223));
                        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        tv2.getPaint().setFakeBoldText(true);

                        tv1.setTextColor(getResources().getColor(R.color.black_333));
                        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        tv1.getPaint().setFakeBoldText(false);
                        if (state2 == 0) {
                            linBottom.setVisibility(View.GONE);
                            collecFragment2.setViewState(0);
                            tvMange.setText("管理");
                        } else {
                            collecFragment2.setViewState(1);
                            linBottom.setVisibility(View.VISIBLE);
                            tvMange.setText("完成");
                        }
                        if (chek2 == 1) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                        isFlag = true;
                    }
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });

    }


    /**
     * Handles the two tab labels, the delete button and the manage/done toggle; each works on
     * whichever page viewPager currently shows.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv1:
                // Switches to page 0; if it is not in manage mode, its selections are cleared and
                // chek1 reset, so leftover picks do not survive outside edit mode.
                isFlag = false;
                if (fragmentList != null && fragmentList.size() > 0) {
                    // setCurrentItem also fires onTabSelected when the page actually changes,
                    // which sets isFlag back to true when it finishes.
                    viewPager.setCurrentItem(0);
                    if (state1 == 0) {
                        linBottom.setVisibility(View.GONE);
                        collecFragment1.setViewState(0);
                        tvMange.setText("管理");
                        List<CollectBean> list = collecFragment1.getadapter().getData();
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setState(0);
                            }
                            collecFragment1.setViewState(0);
                        }
                        chek1 = 0;
                        checkBox.setChecked(false);
                    } else {
                        collecFragment1.setViewState(1);
                        linBottom.setVisibility(View.VISIBLE);
                        tvMange.setText("完成");
                        if (chek1 == 1) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                    }
                }
                isFlag = true;
                break;
            case R.id.tv2:
                isFlag = false;
                if (fragmentList != null && fragmentList.size() > 0) {
                    viewPager.setCurrentItem(1);
                    if (state2 == 0) {
                        linBottom.setVisibility(View.GONE);
                        collecFragment2.setViewState(0);
                        tvMange.setText("管理");
                        List<CollectBean2> list = collecFragment2.getadapter().getData();
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setState(0);
                            }
                            collecFragment2.setViewState(0);
                        }
                        chek2 = 0;
                        checkBox.setChecked(false);
                    } else {
                        collecFragment2.setViewState(1);
                        linBottom.setVisibility(View.VISIBLE);
                        tvMange.setText("完成");
                        if (chek2 == 1) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                    }
                }
                isFlag = true;
                break;
            case R.id.tv_del:
                if (fragmentList != null && fragmentList.size() > 0) {
                    if (viewPager.getCurrentItem() == 0) {
                        if (collecFragment1.getadapter() != null) {
                            // Collects selected ids as a comma-prefixed string; for selected items
                            // with ids 5 and 9 it becomes ",5,9", and substring(1) below sends
                            // "5,9". No selection leaves it empty and shows a toast instead of
                            // calling the server.
                            String goodsIds = "";
                            List<CollectBean> list = new ArrayList<>();
                            list = collecFragment1.getadapter().getData();
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getState() == 1)
                                        goodsIds = goodsIds + "," + list.get(i).getId();
                                }
                            }
                            if (!TextUtils.isEmpty(goodsIds)) {
                                showLoadDialog();
                                // Page 0 deletes by each item's getId through minePresenter,
                                // passing the user id and token; the reply arrives as
                                // ApiConfig.CANCLE_COLLECT.
                                minePresenter.cancel_collect(usersinfo.getUser_id(), usersinfo.getToken(), goodsIds.substring(1, goodsIds.length()));
                            } else ToastUtil.show(activity, "请选择要删除的商品");
                        }
                    } else if (viewPager.getCurrentItem() == 1) {
                        if (collecFragment2.getadapter() != null) {
                            String goodsIds = "";
                            List<CollectBean2> list = new ArrayList<>();
                            list = collecFragment2.getadapter().getData();
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getState() == 1)
                                        goodsIds = goodsIds + "," + list.get(i).getGoods_id();
                                }
                            }
                            if (!TextUtils.isEmpty(goodsIds)) {
                                showLoadDialog();
                                // Sends only the user id, with no token; the reply arrives as
                                // ApiConfig.DELCOLLECT.
                                presenter.delCollect(usersinfo.getUser_id(), goodsIds.substring(1, goodsIds.length()));
                            } else ToastUtil.show(activity, "请选择要删除的商品");
                        }
                    }
                }

                break;
            // Toggles the current page between browse and manage mode, flipping state1 or state2
            // so the mode survives tab switches.
            case R.id.tv_manager:
                if (fragmentList != null && fragmentList.size() > 0) {
                    if (viewPager.getCurrentItem() == 0) {
                        if (state1 == 0) {
                            linBottom.setVisibility(View.VISIBLE);
                            collecFragment1.setViewState(1);
                            tvMange.setText("完成");
                            state1 = 1;
                        } else {
                            collecFragment1.setViewState(0);
                            linBottom.setVisibility(View.GONE);
                            tvMange.setText("管理");
                            state1 = 0;
                            // isFlag stays true here, so if the checkbox was checked, unchecking
                            // it runs the listener and clears every selection on this page as edit
                            // mode ends.
                            checkBox.setChecked(false);
                        }
                    } else if (viewPager.getCurrentItem() == 1) {
                        if (state2 == 0) {
                            linBottom.setVisibility(View.VISIBLE);
                            collecFragment2.setViewState(1);
                            tvMange.setText("完成");
                            state2 = 1;
                        } else {
                            collecFragment2.setViewState(0);
                            linBottom.setVisibility(View.GONE);
                            tvMange.setText("管理");
                            checkBox.setChecked(false);
                            state2 = 0;
                        }
                    }
                }

                break;
            default:
                break;
        }

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void requestError(int whichApi) {

    }

    /**
     * Closes the loading dialog first, so it goes away even if the body fails to parse below.
     */
    @Override
    public void requestSuccess(ResponseBody result, int whichApi) {
        dismisLoadDialog();
        try {
            JSONObject json = new JSONObject(result.string());
            if (whichApi == ApiConfig.CANCLE_COLLECT) {
                // The two endpoints signal success differently: cancel_collect answers with code
                // 200, delCollect with status 1; any other value shows the server's msg.
                if (json.getInt("code") == 200) {
                    // Reloads the page so deleted items disappear, then resets select-all. Since
                    // isFlag is true, unchecking a checked box also runs the listener on the
                    // current page.
                    collecFragment1.initData();
                    checkBox.setChecked(false);
                    collecFragment1.setCheckAll(0);
                    chek1 = 0;
                } else ToastUtil.show(activity, json.getString("msg"));
            } else if (whichApi == ApiConfig.DELCOLLECT) {
                if (json.getInt("status") == 1) {
                    collecFragment2.initData();
                    checkBox.setChecked(false);
                    collecFragment2.setCheckAll(0);
                    chek2 = 0;
                } else ToastUtil.show(activity, json.getString("msg"));
            }

        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives plain string events on the main thread; "CollectAdapter1" and "CollectAdapter2"
     * mean an item's selection changed on page 0 or page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        //判断是否都选中
        if (event.equals("CollectAdapter1")) {
            if (fragmentList != null && fragmentList.size() > 0) {
                List<CollectBean> list = collecFragment1.getadapter().getData();
                // Each item's state becomes "0" or "1" so the mix can be checked: [1,0,1] has
                // both, so select-all is off; [1,1] is all selected, so it is on; [0,0] keeps it
                // off. An empty list changes nothing.
                List<String> lists = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        lists.add(list.get(i).getState() + "");
                    }
                    if (lists.contains("0") && lists.contains("1")) {
                        chek1 = 0;
                        // isFlag wraps the setChecked so only the checkbox display changes and the
                        // listener does not reset the items the user just picked.
                        isFlag = false;
                        checkBox.setChecked(false);
                        isFlag = true;
                    } else if (lists.contains("1")) {
                        chek1 = 1;
                        isFlag = false;
                        checkBox.setChecked(true);
                        isFlag = true;
                    } else {
                        chek1 = 0;
                        isFlag = false;
                        checkBox.setChecked(false);
                        isFlag = true;
                    }
                    // Tells the fragment the computed select-all value so its own flag matches the
                    // checkbox.
                    collecFragment1.setCheckAll(chek1);
                }
            }
        } else if (event.equals("CollectAdapter2")) {
            if (fragmentList != null && fragmentList.size() > 0) {
                List<CollectBean2> list = collecFragment2.getadapter().getData();
                List<String> lists = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        lists.add(list.get(i).getState() + "");
                    }
                    if (lists.contains("0") && lists.contains("1")) {
                        chek2 = 0;
                        isFlag = false;
                        checkBox.setChecked(false);
                        isFlag = true;
                    } else if (lists.contains("1")) {
                        chek2 = 1;
                        isFlag = false;
                        checkBox.setChecked(true);
                        isFlag = true;
                    } else {
                        chek2 = 0;
                        isFlag = false;
                        checkBox.setChecked(false);
                        isFlag = true;
                    }
                    collecFragment2.setCheckAll(chek2);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity, and detaching both
        // presenters keeps late network replies away from the released views.
        EventBus.getDefault().unregister(this);
        if (minePresenter != null) {
            minePresenter.detachView();
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
