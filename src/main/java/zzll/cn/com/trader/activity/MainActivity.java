/*
 * Hosts the app's main screen: a bottom bar of buttons that switches among fragments kept in one
 * container, plus the startup requests and a chain of advert popups. Startup is gated: onCreate,
 * or a "checkSelfPermission" event, calls initView once. initView creates the presenter, sends the
 * update check and the bottom-tab request, and binds the bar views. Success, failure, a non-200
 * code or an empty list from the bottom-tab request all lead to initData, which builds the
 * fragments. The first bottom entry's type decides whether a market fragment sits at index 2,
 * which shifts the later tab indexes by one.
 */
package zzll.cn.com.trader.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.azhon.appupdate.utils.SharePreUtil;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.activity.fragment.MineFragment;
import zzll.cn.com.trader.activity.fragment.NewMarketFrament;
import zzll.cn.com.trader.allpage.bboptimization.BBOptimizationFragment;
import zzll.cn.com.trader.allpage.home.NewHomeFragment;
import zzll.cn.com.trader.allpage.home.fragment.NewGoodsElectFragment;
import zzll.cn.com.trader.allpage.home.presenter.MainContract;
import zzll.cn.com.trader.allpage.home.presenter.MainPresenter;
import zzll.cn.com.trader.allpage.login.LoginChooseActivity;
import zzll.cn.com.trader.allpage.membercenter.MemberCenterActivity;
import zzll.cn.com.trader.allpage.message.MessageFragment;
import zzll.cn.com.trader.application.CaApplication;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.BottomEntity;
import zzll.cn.com.trader.entitys.MemberCenterHeaderInfo1;
import zzll.cn.com.trader.entitys.UpdateInfo1;
import zzll.cn.com.trader.module.web.WebDeActivity;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.ownView.PopupAd;
import zzll.cn.com.trader.utils.AppManager;
import zzll.cn.com.trader.utils.MyUtil;
import zzll.cn.com.trader.utils.StatusBarUtil;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.utils.Util;

public class MainActivity extends BaseActivity implements View.OnClickListener, MainContract.View {
    /**
     * Fragments in tab-index order, rebuilt by getFragments; switchTab indexes into it, so it
     * stays null until initData has run.
     */
    public ArrayList<Fragment> mFragments;
    /**
     * Static handle to the latest created instance; onDestroy clears it only while it still points
     * to the instance being destroyed.
     */
    public static MainActivity mainActivity;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * shows the toast.
     */
    private long mExitTime;
    //底部导航
    private RelativeLayout mRlFirstLayout;
    private RelativeLayout mRlSecondLayout;
    private RelativeLayout mRlThirdLayout;
    private RelativeLayout mRlFourLayout;
    private FrameLayout mFragBottom;
    //首页HomeFragment
    NewHomeFragment homeFragment;
    //消息
    MessageFragment messageFragment;
    //推荐BBOptimizationFragment
    BBOptimizationFragment brandFragment01;
    NewGoodsElectFragment goodsElectFragment;
    //找货源NewMarketFrament
    NewMarketFrament marketFragment;
    //我的
    MineFragment mineFragment;
    /**
     * Lets the body of initView run once; it is set before the permission branches, so the nested
     * initView calls inside them return at once.
     */
    private boolean isFirstFlag = false;
    /**
     * 当前选中的pos
     */
    private int currentPosition = 0;
    private Boolean isShowedPoup1 = false;
    /**
     * Set when the first-score dialog's image is tapped or the dialog is dismissed, so the dismiss
     * handler requests getPop at most once.
     */
    private Boolean isShowedPoup2 = false;
    private ImageView iv3;
    private TextView tv3;
    /**
     * Copied from the first bottom entry in requestSuccess and kept public static, so other code
     * can read them without a reference to this instance.
     */
    public static String activity_frame;
    public static String activity_img;
    public static String bgColr;
    /**
     * Page address for the centre button when type is 3; onClick appends user_id and token query
     * parameters to it.
     */
    private String h5Url;
    /**
     * Type of the first bottom entry, 0 until the bottom-tab request succeeds. 1 adds the market
     * tab at index 2 and makes the centre area switch to it, 2 makes it open the member centre,
     * and 3 opens h5Url. It also moves the mine fragment from index 3 to index 4 when it is 1.
     */
    private int type = 0;
    private String img3Url;
    private String tv3Title;
    //弹窗
    List<MemberCenterHeaderInfo1.PopInfo1> dataList = new ArrayList<>();
    /**
     * Index of the next popup in dataList for setPop; reset to 0 before each new pop request and
     * advanced on each dismissal.
     */
    int position = 0;
    MainPresenter mainPresenter;
    /**
     * Static, so after the first "HomeFragmentHB" event the pop list is not requested again while
     * the process lives, even by a new MainActivity.
     */
    public static boolean isShowpop = false;
    public static boolean isOncreate = false;

    /**
     * Views and requests are set up only when the "fwtk" preference holds a value; otherwise the
     * bar stays unbound until a "checkSelfPermission" event calls initView. EventBus is registered
     * here so that event can arrive, and unregistered in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_newmain);
        mainActivity = this;
        Log.e("switchTabswitchTab", "onCreate: mainactivity");
        StatusBarUtil.setLightMode(activity);
        EventBus.getDefault().register(this);
        if (!StringUtils.isEmpty(SharePreUtil.getString(this, "fwtk", ""))) {
            initView();
        }
    }

    /**
     * Asks the presenter for update data; the reply arrives in requestSuccess under
     * GET_APP_UPDATE. mainPresenter is created in initView, so this must run after it.
     */
    public void toUpdate() {
        Log.e("toUpdate: ", "toUpdate: ");
        mainPresenter.get_app_update();
    }

    /**
     * Runs the normal startup requests: the initView call is a no-op once isFirstFlag is set, then
     * come the update check and the bottom-tab request, and a login-time refresh when
     * MyUtil.isLoginfalse returns true.
     */
    public void verifyStoragePermissions() {
        initView();
        toUpdate();
        Log.e(TAG, "onRequestPermissionsResult: === " + mainPresenter);
        mainPresenter.get_index_bottom();
        if (MyUtil.isLoginfalse(getContext(), Allocation.getAllocation(activity).getUser()))
            CaApplication.application.update_login_time();
    }

    /**
     * String events posted on EventBus, handled on the main thread; strings that match no branch
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        if (message.equals("微信支付成功")) {
            // Payment success jumps to the mine fragment, whose index depends on whether the
            // market tab exists.
            switchTab(type != 1 ? 3 : 4);
        } else if (message.equals("HomeFragmentHB")) {
            // Only the first such event per process requests the pop list; position restarts at 0
            // so setPop begins with the first entry.
            if (!isShowpop) {
                position = 0;
                mainPresenter.getNewPop();
                isShowpop = true;
            }
        } else if (message.equals("updataappdialogcancel")) {
            Log.e("淘口令弹窗11=====", "onMessageEvent: ");
            Util.setBoardText(activity);
        } else if (message.equals("showpoppost")) {
            Log.e("弹窗请求", "onMessageEvent: ");
            // Waits one second, then posts "newhomgredPacket"; onTick does nothing because only
            // the finish matters.
            new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    EventBus.getDefault().post("newhomgredPacket");
                }
            }.start();
        } else if (message.equals("popposition")) {
            // Moving position to the list size ends the popup chain, because setPop shows nothing
            // once position is not below the size.
            if (dataList != null && dataList.size() > 0) {
                position = dataList.size();
            }
        } else if (message.equals("checkSelfPermission")) {
            initView();
        }
    }

    /**
     * Builds the tab fragments and marks the first bar button. The switchTab(0) call returns at
     * once while currentPosition is still 0, and getFragments has already shown the home fragment.
     * On the success path type is assigned before this runs, so getFragments sees it.
     */
    private void initData() {
        mFragments = new ArrayList<>();
        mRlFirstLayout.setSelected(true);
        getFragments();
        switchTab(0);
    }

    /**
     * Runs once per instance. Each branch below creates the presenter and sends the update check
     * and the bottom-tab request; the branches differ only in the toast, the login-time refresh
     * and the home-tab request. The bar views are bound at the end, after the requests have been
     * sent.
     */
    private void initView() {
        if (this.isFirstFlag) {
            return;
        }
        mainPresenter = new MainPresenter(this);
        this.isFirstFlag = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果 API level 是大于等于 23(Android 6.0) 时
            //判断是否具有权限
            int permission_WRITE = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission
                            .WRITE_EXTERNAL_STORAGE);
            String verifyStoragePermissions = SharePreUtil.getString(this, "verifyStoragePermissions", "");
            Log.e(TAG, "initView: " + (permission_WRITE != PackageManager.PERMISSION_GRANTED) + "  " + StringUtils.isEmpty(verifyStoragePermissions) + " " + verifyStoragePermissions);
            // When the "verifyStoragePermissions" preference is empty, startup goes through
            // verifyStoragePermissions. When it holds a value, a toast asks the user to enable the
            // permission manually, and the same requests still go out.
            if (permission_WRITE != PackageManager.PERMISSION_GRANTED) {
                if (StringUtils.isEmpty(verifyStoragePermissions)) {
                    verifyStoragePermissions();
                } else {
                    ToastUtil.show(activity, "权限授权失败,请手动设置打开~");
                    // Returns immediately because isFirstFlag is already true.
                    initView();
                    toUpdate();
                    mainPresenter.get_index_bottom();
                }
            } else {
                //执行下载任务
                initView();
                toUpdate();
                mainPresenter.get_index_bottom();
                if (MyUtil.isLoginfalse(getContext(), Allocation.getAllocation(activity).getUser()))
                    CaApplication.application.update_login_time();
                // An intent with a "type" extra asks for the home tab; switchTab ignores the
                // request while the fragments do not exist or the home tab is already current.
                if (getIntent().getStringExtra("type") != null) {
                    switchTab(0);
                }
            }
        } else {
            //执行下载任务
            initView();
            toUpdate();
            mainPresenter.get_index_bottom();
            if (getIntent().getStringExtra("type") != null) {
                switchTab(0);
            }
        }

        Log.e("极光", "onCreate: 极光");
        //消息推送
        String messagePush = SharePreUtil.getString(this, "messagepush", "");
        if (!StringUtils.isEmpty(messagePush)) {
            messagePush.equals("false");
        }
        // The bar buttons are bound only here; unSelectedAllLayout and onResume return early while
        // mRlFirstLayout is still null.
        mRlFirstLayout = findViewById(R.id.rl_first_layout);
        mRlSecondLayout = findViewById(R.id.rl_second_layout);
        mRlThirdLayout = findViewById(R.id.rl_third_layout);
        mRlFourLayout = findViewById(R.id.rl_four_layout);
        mFragBottom = findViewById(R.id.frag_bottom);
        mRlFirstLayout.setOnClickListener(this);
        mRlSecondLayout.setOnClickListener(this);
        mRlThirdLayout.setOnClickListener(this);
        mRlFourLayout.setOnClickListener(this);
        mFragBottom.setOnClickListener(this);

        iv3 = findViewById(R.id.iv3);
        tv3 = findViewById(R.id.title);
    }

    /**
     * Hides the current fragment and shows the target in one transaction, adding the target to the
     * container first if needed. A request for the current index, before the fragments exist, or
     * beyond the list size is ignored; a negative index throws inside the try and the exception is
     * swallowed. Example with type 0: index 3 shows the mine fragment and makes 3 the current
     * position.
     */
    public void switchTab(int index) {
        if (index == currentPosition) return;
        try {
            if (mFragments != null && index < mFragments.size()) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                Fragment from = mFragments.get(currentPosition);
                Fragment to = mFragments.get(index);
                // Fragments from getFragments are already added; this covers any that are not.
                if (!to.isAdded()) {
                    transaction.add(R.id.fragment_container, to);
                }

                from.setUserVisibleHint(false);
                to.setUserVisibleHint(true);
                transaction.hide(from).show(to).commit();

                // Updated only after commit, so a switch that throws leaves the old position in
                // place.
                this.currentPosition = index;
            }

        } catch (Exception e) {
        }
    }

    /**
     * Creates each fragment once, adds them all to the container in one transaction, shows home
     * and hides the rest, then rebuilds mFragments in tab order. With type 1 the order is home,
     * brandFragment01, marketFragment, goodsElectFragment, mineFragment, messageFragment (indexes
     * 0 to 5). Otherwise marketFragment is skipped and the last three take indexes 2 to 4.
     */
    private void getFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (homeFragment == null) {
            homeFragment = new NewHomeFragment();
            transaction.add(R.id.fragment_container, homeFragment);
        }
        // Home starts visible with its visibility hint on, matching the initial current position
        // of 0.
        homeFragment.setUserVisibleHint(true);
        transaction.show(homeFragment);

        if (brandFragment01 == null) {
            brandFragment01 = new BBOptimizationFragment();
            transaction.add(R.id.fragment_container, brandFragment01);
        }
        transaction.hide(brandFragment01);
        if (type == 1) {
            if (marketFragment == null) {
                marketFragment = new NewMarketFrament();
                transaction.add(R.id.fragment_container, marketFragment);
            }
            transaction.hide(marketFragment);
        }
        if (goodsElectFragment == null) {
            goodsElectFragment = new NewGoodsElectFragment();
            transaction.add(R.id.fragment_container, goodsElectFragment);
        }
        transaction.hide(goodsElectFragment);
        //我的
        if (mineFragment == null) {
            mineFragment = new MineFragment();
            transaction.add(R.id.fragment_container, mineFragment);
        }
        transaction.hide(mineFragment);

        //消息
        if (messageFragment == null) {
            messageFragment = new MessageFragment();
            transaction.add(R.id.fragment_container, messageFragment);
        }
        transaction.hide(messageFragment);

        // This order must match the indexes used in onClick, onResume, onMessageEvent and
        // onActivityResult.
        mFragments = new ArrayList<>();
        mFragments.add(homeFragment);
        mFragments.add(brandFragment01);
        //找货源
        if (type == 1) mFragments.add(marketFragment);
        mFragments.add(goodsElectFragment);
        mFragments.add(mineFragment);
        mFragments.add(messageFragment);
        transaction.commit();

    }

    /**
     * 取消底部所有选中状态
     */
    private void unSelectedAllLayout() {
        // Before initView binds the bar there is nothing to clear.
        if (mRlFirstLayout == null)
            return;
        mRlFirstLayout.setSelected(false);
        mRlSecondLayout.setSelected(false);
        mRlThirdLayout.setSelected(false);
        mRlFourLayout.setSelected(false);
        mFragBottom.setSelected(false);
    }

    /**
     * The "id" extra picks a tab: 1 selects the third button and index 1, 4 selects the fourth
     * button and the mine fragment, and 0 or a missing extra selects home. The extra is then
     * overwritten with -1, which matches no case, so later resumes keep the tab the user chose.
     */
    @Override
    public void onResume() {
        super.onResume();
        initEvent2();
        if (mRlFirstLayout == null)
            return;
        // Clears the one-key login flag when the most recently added activity is the login choice
        // screen, compared by its local class name.
        if (AppManager.getLastAddActivity() != null && AppManager.getLastAddActivity().getLocalClassName().equals("allpage.login.LoginChooseActivity")) {
            CaApplication.application.isOneKey = false;
        }
        switch (getIntent().getIntExtra("id", 0)) {
            case 1:
                unSelectedAllLayout();
                mRlThirdLayout.setSelected(true);
                switchTab(1);
                getIntent().putExtra("id", -1);
                break;
            case 4:
                unSelectedAllLayout();
                mRlFourLayout.setSelected(true);
                switchTab(type != 1 ? 3 : 4);
                getIntent().putExtra("id", -1);
                break;
            case 0://首页
                unSelectedAllLayout();
                mRlFirstLayout.setSelected(true);
                switchTab(0);
                getIntent().putExtra("id", -1);
                break;
        }

    }


    /**
     * Stores the new intent so the next onResume reads its "id" extra instead of the old -1.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null);
    }

    private void initEvent2() {
        // Hands the cached user info to MyUtil.noLogin on every resume, including before the bar
        // is bound.
        MyUtil.noLogin(usersinfo);
    }


    /**
     * 弹窗
     */
    private void intFirstShowDialog() {
        // Shows a centred dialog. Tapping its image opens the member centre with tag01 set to 0
        // and sets isShowedPoup2. Dismissing the dialog without that tap requests a pop list once
        // through getPop.
        QuickPopupBuilder.with(getContext())
                .contentView(R.layout.dialog_first_score)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.dialog_img, v -> {
                                    startActivity(new Intent(getContext(), MemberCenterActivity.class).putExtra("tag01", 0));
                                    isShowedPoup2 = true;
                                },
                                true))
                .show().setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Log.d(TAG, "onDismiss:  " + String.valueOf(isShowedPoup2));
                if (isShowedPoup2) {
                    return;
                }
                mainPresenter.getPop();
                isShowedPoup2 = true;
            }
        });
    }

    /**
     * The buttons map to fragment indexes that depend on type. The second button shows
     * goodsElectFragment (2, or 3 with the market tab), the third shows brandFragment01 (1), the
     * fourth shows mineFragment (3, or 4), and the centre area's action depends on type.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_first_layout:
                unSelectedAllLayout();
                mRlFirstLayout.setSelected(true);
                switchTab(0);
                break;
            case R.id.rl_second_layout:
                unSelectedAllLayout();
                mRlSecondLayout.setSelected(true);
                if (type != 1) {
                    switchTab(2);
                } else {
                    switchTab(3);
                }
                break;
            case R.id.rl_third_layout:
                unSelectedAllLayout();
                mRlThirdLayout.setSelected(true);
                switchTab(1);
                break;
            case R.id.rl_four_layout:
                Log.e("switchTabswitchTab", "onClick: 1111====4444");
                // The mine tab needs a login; without one the login choice screen opens and the
                // bar selection is left unchanged.
                if (!(MyUtil.isLogin(getContext(), Allocation.getAllocation(activity).getUser()))) {
                    Intent intent = new Intent(this, LoginChooseActivity.class);
                    intent.putExtra("type", "mainactivity");
                    startActivity(intent);
                    return;
                }
                Log.e("switchTabswitchTab", "onClick: 4444");
                unSelectedAllLayout();
                mRlFourLayout.setSelected(true);
                if (type != 1) {
                    switchTab(3);
                } else {
                    switchTab(4);
                }
                break;
            case R.id.frag_bottom:
                // Only type 1 turns the centre area into a tab; types 2 and 3 open screens, and
                // any other type does nothing.
                if (type == 1) {
                    unSelectedAllLayout();
                    mFragBottom.setSelected(true);
                    switchTab(2);
                } else if (type == 2) {
                    if (MyUtil.isLogin(getContext(), Allocation.getAllocation(activity).getUser())) {
                        startActivity(new Intent(this, MemberCenterActivity.class));
                    }
                } else if (type == 3) {
                    if (MyUtil.isLogin(getContext(), Allocation.getAllocation(activity).getUser())) {
                        // Builds the page address by appending user_id and token from usersinfo as
                        // query parameters to h5Url.
                        startActivity(new Intent(this, WebDeActivity.class).putExtra("url", h5Url + "?user_id=" + usersinfo.getUser_id() + "&token=" + usersinfo.getToken()));
                    } else {
                        Intent intent = new Intent(this, LoginChooseActivity.class);
                        intent.putExtra("type", "mainactivity");
                        startActivity(intent);
                        // Without a login the login screen opens and the home tab is requested.
                        switchTab(0);
                    }
                }
                break;
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * A failed bottom-tab request still builds the tabs, with type unchanged from its default, so
     * no market tab appears; failures of other requests are ignored.
     */
    @Override
    public void requestError(int flag) {
        // flag 标记
        if (flag == ApiConfig.GET_INDEX_BOTTOM) {
            initData();
        }
    }

    /**
     * Reads the body once into a JSON object and dispatches on flag, acting only on a code of 200.
     * For the bottom-tab request, a different code or a JSON or IO failure still calls initData,
     * so the tabs are built.
     */
    @Override
    public void requestSuccess(ResponseBody responseBody, int flag) {
        // flag 标记
        try {
            JSONObject object = new JSONObject(responseBody.string());
            if (object.getInt("code") == 200) {
                if (flag == ApiConfig.GETNEWPOP) {
                    // Replaces the popup list; the logging joins each url to the fixed host prefix
                    // used for images.
                    dataList = JSON.parseArray(object.getString("data"), MemberCenterHeaderInfo1.PopInfo1.class);
                    for (int i = 0; dataList != null && i < dataList.size(); i++) {
                        Log.e("弹窗图片", "https://www.shop.example" + dataList.get(i).getUrl());
                    }
                    // setPop starts from position, which the "HomeFragmentHB" handler reset to 0.
                    if (dataList != null && dataList.size() > 0) {
                        setPop();
                    }
                } else if (flag == ApiConfig.GET_INDEX_BOTTOM) {
                    List<BottomEntity> list = JSON.parseArray(object.getString("data"), BottomEntity.class);
                    if (list == null || list.isEmpty()) {
                        initData();
                        return;
                    }
                    Log.e("GET_INDEX_BOTTOM", "onSuccess:111   " + ("https://www.shop.example" + list.get(0).getImage()) + "  " + list.get(0).getName() + "  " + list.get(0).getType());
                    // Only the first entry is used; type is assigned before initData so
                    // getFragments knows whether to add the market tab.
                    type = list.get(0).getType();
                    if (list != null && list.size() > 0) {
                        // The image path is joined to a fixed host prefix, and Glide loads the
                        // result into the centre icon, which is then made visible.
                        Glide.with(this).load("https://www.shop.example" + list.get(0).getImage()).into(iv3);
                        iv3.setVisibility(View.VISIBLE);
                        tv3.setText(list.get(0).getName());
                    }
                    img3Url = "https://www.shop.example" + list.get(0).getImage();
                    tv3Title = list.get(0).getName();
                    h5Url = list.get(0).getUrl();
                    // Kept in the static fields for code outside this instance.
                    activity_frame = list.get(0).getActivity_frame();
                    activity_img = list.get(0).getActivity_img();
                    bgColr = list.get(0).getColor();
                    initData();
                } else if (flag == ApiConfig.GET_APP_UPDATE) {
                    // Update dialog settings: logging on, an automatic jump to the install page
                    // after download, the app's pink for the buttons and the forced-update
                    // progress bar, white button text, and a download notification.
                    UpdateConfiguration configuration = new UpdateConfiguration()
                            //输出调试信息
                            .setEnableLog(true)
                            //下载完成自动跳动安装页面
                            .setJumpInstallPage(true)
                            //设置按钮的颜色
                            .setDialogButtonColor(ContextCompat.getColor(this, R.color.pink_c70))
                            //设置对话框强制更新时进度条和文字的颜色
                            .setDialogProgressBarColor(ContextCompat.getColor(this, R.color.pink_c70))
                            //设置按钮的文字颜色
                            .setDialogButtonTextColor(Color.WHITE)
                            //是否显示通知
                            .setShowNotification(true)
                            .setShowBgdToast(false);
                    DownloadManager manager = DownloadManager.getInstance(this);
                    UpdateInfo1 data = JSON.parseObject(object.getString("data"), UpdateInfo1.class);
                    // A data type of 0 makes the update optional; any other value forces it.
                    if (data.getType() == 0) {
                        configuration.setForcedUpgrade(false);
                    } else {
                        configuration.setForcedUpgrade(true);
                    }
                    // The file name embeds the version name, so version "2.1" gives "bibi2.1.apk";
                    // download() hands all these details to the update library.
                    manager.setApkName("bibi" + data.getVersionNum() + ".apk")
                            .setApkUrl(data.getAppUrl())
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setConfiguration(configuration)
                            .setApkVersionCode(data.getVersionCode())
                            .setApkVersionName(data.getVersionNum())
                            .setApkSize(data.getFileSize())
                            //设置描述
                            .setApkDescription(data.getText())
                            .download();
                }
            } else if (flag == ApiConfig.GET_INDEX_BOTTOM) {
                initData();
            }
        } catch (JSONException e) {
            if (flag == ApiConfig.GET_INDEX_BOTTOM) {
                initData();
            }
            e.printStackTrace();
        } catch (IOException e) {
            if (flag == ApiConfig.GET_INDEX_BOTTOM) {
                initData();
            }
            e.printStackTrace();
        }
    }

    /**
     * Treats requestCode as a tab index, replacing anything outside 0 to 4 with 4. It then
     * forwards the result to every fragment the manager holds, passing the adjusted code. Example:
     * requestCode 9 becomes 4, which is the message fragment when type is not 1 and the mine
     * fragment when it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int position = requestCode;
        if (position > 4 || position < 0) {
            position = 4;
        }
        switchTab(position);
        // No fragments have been added yet, so there is nothing to forward to.
        if (getSupportFragmentManager().getFragments() == null || getSupportFragmentManager().getFragments().size() < 1) {
            return;
        }
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(position, resultCode, data);
        }
    }


    /**
     * Unregisters from EventBus to match onCreate, clears the static handle only if no newer
     * instance has replaced it, and detaches the presenter if initView created one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mainActivity == this) {
            mainActivity = null;
        }
        if (mainPresenter != null) {
            mainPresenter.detachView();
        }
    }

    /**
     * Leaving needs two back presses within 2000 ms: the first shows a toast and records the time,
     * and the second sends the user to the home screen instead of finishing. Example: presses at 0
     * ms and 1500 ms leave; at 0 ms and 2500 ms the second only shows the toast again. Both
     * presses are consumed by returning true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtil.show(activity, "再按一下返回到桌面~");
                mExitTime = System.currentTimeMillis();
            } else {
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                startActivity(homeIntent);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Message 0 shows the next popup; posting it through the handler defers setPop until the
     * dismiss callback has returned.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                setPop();
            }
        }
    }

    /**
     * Created during construction, on the looper of the thread that constructs the activity.
     */
    MyHandler handler = new MyHandler();

    /**
     * Shows the popup at position when that entry exists and its is_alert is 1; dismissing it
     * advances position and posts message 0, which calls back here. Example with three alert
     * entries: entries 0, 1 and 2 show in turn, and the call with position 3 does nothing. An
     * entry whose is_alert is not 1 shows nothing and leaves position unchanged, so the chain
     * stops there.
     */
    private void setPop() {
        if (dataList != null && position < dataList.size()) {
            MemberCenterHeaderInfo1.PopInfo1 popInfo = dataList.get(position);
            if (popInfo.getIs_alert() == 1) {
                BasePopupWindow popup = new PopupAd(MainActivity.this, popInfo.getUrl(), popInfo.getTitle(), popInfo.getPlat_type(), popInfo.getIs_userId())
                        .setImg(MainActivity.this, popInfo.getImage())
                        .setBackgroundColor(Color.parseColor("#B3000000"));

                popup.showPopupWindow();
                // 关闭后显示下一个弹窗
                popup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        position++;
                        handler.sendEmptyMessage(0);
                    }
                });
            }
        }
    }

}
