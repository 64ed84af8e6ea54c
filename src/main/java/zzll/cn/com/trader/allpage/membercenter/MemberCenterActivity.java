/*
 * Shows a member's points, growth value and progress toward the next VIP grade, plus a looping ad
 * banner whose pages route to goods, web, market or category screens. onCreate itself only starts
 * NewMemberCenterActivity and asks AppManager to finish. The page-building path is initView: it
 * fills the grade colour table, sets up the list and its header, wires pull-to-refresh and loads
 * the first page. Each onResume posts two requests to the shared run endpoint: dataModel1 fills
 * the header through setDataMode1, and dataBanner refills advList and rebuilds the banner through
 * initBanner.
 */
package zzll.cn.com.trader.allpage.membercenter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zhpan.bannerview.BannerViewPager;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.amodel.MyCopy2Adapter;
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity;
import zzll.cn.com.trader.allpage.login.LoginChooseActivity;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.GrowthDetailsInfo;
import zzll.cn.com.trader.entitys.MemberCenterHeaderInfo;
import zzll.cn.com.trader.entitys.MemberColorInfo;
import zzll.cn.com.trader.entitys.NewAdvHome;
import zzll.cn.com.trader.module.adapter.BannerAdapter;
import zzll.cn.com.trader.module.home.activity.DaejuanActivity;
import zzll.cn.com.trader.module.home.activity.GaoyongActivity;
import zzll.cn.com.trader.module.home.activity.MarketActivity;
import zzll.cn.com.trader.module.home.activity.MiandanActivity;
import zzll.cn.com.trader.module.home.activity.QianggouActivity;
import zzll.cn.com.trader.module.home.activity.RexiaoActivity;
import zzll.cn.com.trader.module.web.WebDeActivity;
import zzll.cn.com.trader.network.BeanCallback;
import zzll.cn.com.trader.ownView.CircleImageView;
import zzll.cn.com.trader.utils.AppManager;
import zzll.cn.com.trader.utils.MyUtil;
import zzll.cn.com.trader.utils.NoFastClickUtils;
import zzll.cn.com.trader.utils.StatusBarUtil;
import zzll.cn.com.trader.utils.ToastUtil;

public class MemberCenterActivity extends BaseActivity {

    private SwipeRefreshLayout swipe;
    private RecyclerView rv_01;
    private MyCopy2Adapter rvAdapter;
    private int status = 1;
    private View headParentview;
    private TextView tv_01;
    private TextView tv_02;
    private TextView tv_03;
    private TextView tv_04;
    private TextView tv_05;
    private TextView tv_06;
    private TextView tv_07;
    private TextView tv_08;
    private TextView tv_09;
    private TextView tv_10;
    private CircleImageView set_avatar;
    private TextView tv_my_score;
    private TextView tv_get_score;
    private ProgressBar progressbar;
    private BannerViewPager<String, BannerAdapter.BannerViewHolder> bannerViewPager;
    private RelativeLayout rl_vg01;
    private int tag01 = -1;
    /**
     * Next page number for the growth list; reset to 1 before a refresh and advanced by
     * setDataList after each batch.
     */
    private int page = 1;
    /**
     * Counts resumes; incremented at the start of every onResume.
     */
    private int count = 0;

    /**
     * Ten entries built by setRes, indexed by member grade 0 to 9; setDataMode1 reads the entry
     * for the current grade.
     */
    private ArrayList<MemberColorInfo> memberColorInfos;

    /**
     * Ads from the last successful dataBanner call, in the same order as the banner pages, so
     * setBanner can index this list with the clicked page position.
     */
    List<NewAdvHome.NewAdvHomeList> advList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Forwards to the new member center and closes this page
        Intent it = new Intent(activity, NewMemberCenterActivity.class);
        startActivity(it);
        AppManager.getAppManager().finishActivity();
    }

    /**
     * Order matters. setRes must fill memberColorInfos before header data arrives, and initList
     * must create rvAdapter before initHeaderView adds the header to it. page is reset to 1 so the
     * first dataList call starts from the beginning.
     */
    private void initView() {
        setRes();

        initList();
        initHeaderView();
        initSwipe();

        page = 1;
        dataList(true);
        showLoadDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        count++;

        // Header and banner are fetched on every resume, not only the first, so returning from
        // another screen shows current points and ads.
        dataModel1();

        dataBanner();
    }

    /**
     * Centered popup shown when the header data reports first_state 1; the image's click listener
     * body is empty, and the trailing true asks the popup to close on that click.
     */
    private void initFirstShowDialog() {
        QuickPopupBuilder.with(getContext())
                .contentView(R.layout.dialog_first_score2)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.dialog_img, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, true)
                )
                .show();
    }

    private void initHeaderView() {
        // The list's parent is passed only to supply layout parameters (attach is false); the
        // adapter then attaches the view as the list header, so these views scroll with the rows.
        headParentview = getLayoutInflater().inflate(R.layout.act_member_center_head, (ViewGroup) rv_01.getParent(), false);
        tv_01 = headParentview.findViewById(R.id.tv_01);
        tv_02 = headParentview.findViewById(R.id.tv_02);
        tv_03 = headParentview.findViewById(R.id.tv_03);
        tv_04 = headParentview.findViewById(R.id.tv_04);
        tv_05 = headParentview.findViewById(R.id.tv_05);
        tv_06 = headParentview.findViewById(R.id.tv_06);
        tv_07 = headParentview.findViewById(R.id.tv_07);
        tv_08 = headParentview.findViewById(R.id.tv_08);
        tv_09 = headParentview.findViewById(R.id.tv_09);
        tv_10 = headParentview.findViewById(R.id.tv_10);

        bannerViewPager = headParentview.findViewById(R.id.banner_01);
        set_avatar = headParentview.findViewById(R.id.set_avatar);
        progressbar = headParentview.findViewById(R.id.progressbar);
        tv_my_score = headParentview.findViewById(R.id.tv_my_score);
        tv_get_score = headParentview.findViewById(R.id.tv_get_score);
        rl_vg01 = headParentview.findViewById(R.id.rl_vg01);
        rvAdapter.addHeaderView(headParentview);
        rvAdapter.notifyDataSetChanged();

        // Looping starts only when the header layout provides banner_01.
        if (bannerViewPager != null) {
            bannerViewPager.startLoop();
        }

    }

    /**
     * Builds one image URL per ad by prefixing the shop host to ad_code, in advList order, and
     * recreates the banner from them. It runs after every successful banner fetch, so the banner
     * is rebuilt on each resume.
     */
    final void initBanner() {
        List<String> urll = new ArrayList<>();
        List<String> bgColorl = new ArrayList<>();
        for (int i = 0; i < advList.size(); i++) {
            urll.add("https://www.shop.example" + advList.get(i).getAd_code());
            bgColorl.add(advList.get(i).getBgcolor());
        }

        bannerViewPager.setIndicatorSlideMode(0)
                .setIndicatorStyle(4)
                .setScrollDuration(600)
                .setIndicatorSliderColor(ContextCompat.getColor(activity, R.color.white_60), ContextCompat.getColor(activity, R.color.white))
                .setAdapter(new BannerAdapter())
                .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                    @Override
                    public void onPageClick(int position) {
                        // Navigation happens only when NoFastClickUtils.isFastClick() returns
                        // true, which filters out rapid repeat taps.
                        if (NoFastClickUtils.isFastClick()) {
                            setBanner(advList.get(position));
                        }
                    }
                })
                .create(urll);
    }

    /**
     * Routes by media_type. 1 opens goods detail with goods_id; 2 opens a web page, or login when
     * no user id is stored; 6 opens the market; 7 reopens the member center if MyUtil.isLogin
     * passes. Any other value falls through to a second switch on type_id 1 to 5, and a type_id
     * outside that range opens nothing.
     */
    public void setBanner(NewAdvHome.NewAdvHomeList advinfo) {
        switch (advinfo.getMedia_type()) {
            case "1":
                Intent it = new Intent(activity, NewCommdityDetialActivity.class);
                it.putExtra("id", advinfo.getGoods_id());
                activity.startActivity(it);
                break;
            case "2":
                String plat_type = advinfo.getPlat_type();
                String theme_id = advinfo.getTheme_id();
                //web
                if (Allocation.getAllocation(activity).getUser().getUser_id().equals("")) {
                    Intent itlogin = new Intent(activity, LoginChooseActivity.class);
                    itlogin.putExtra("type", "true");
                    itlogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(itlogin);

                } else {
                    Intent itlogin = new Intent(activity, WebDeActivity.class);
                    // "user_id=…&token=…" is appended to ad_link's query string, after "&" when
                    // ad_link already carries one.
                    String adLink = String.valueOf(advinfo.getAd_link());
                    // For an ad_link of "/promo?x=1" and user 42, the url becomes
                    // "/promo?x=1&user_id=42&token=…"; for "/promo" it becomes
                    // "/promo?user_id=42&token=…".
                    itlogin.putExtra("url", adLink + (adLink.contains("?") ? "&" : "?") + "user_id=" + Allocation.getAllocation(activity).getUser().getUser_id() + "&token=" + Allocation.getAllocation(activity).getUser().getToken());
                    // Builds a log line with plat_type, theme_id and the ad name for tracing; it
                    // has no effect on the intent.
                    StringBuilder sb = new StringBuilder();
                    sb.append("setBanner:").append("1111").append( " " ).append( plat_type);
                    sb.append("  ").append(theme_id ).append("  ").append(advinfo.getAd_name());
                    Log.e("goWeb==", sb.toString() );
                    itlogin.putExtra("title", advinfo.getAd_name());
                    itlogin.putExtra("type", "true");
                    itlogin.putExtra("plat_type", plat_type);
                    itlogin.putExtra("theme_id", theme_id);
                    // media_type is passed as the literal "2" because only that case reaches this
                    // branch.
                    itlogin.putExtra("media_type", "2");
                    Log.e("goWeb==", "setBanner: startActivity");
                    activity.startActivity(itlogin);
                }


                break;
            case "6":
                Intent it6 = new Intent(activity, MarketActivity.class);
                activity.startActivity(it6);
                break;
            case "7":
                // usersinfo comes from BaseActivity; the member center opens only when
                // MyUtil.isLogin accepts it, and otherwise this case does nothing here.
                if (MyUtil.isLogin(getContext(), usersinfo)) {
                    Intent it7 = new Intent(activity, MemberCenterActivity.class);
                    activity.startActivity(it7);
                }
                break;

            default:
                switch (advinfo.getType_id()) {
                    case "1":
                        //1为免单、2为抢购、3为热销、4为代金卷、5为高佣货源
                        Intent it1 = new Intent(activity, MiandanActivity.class);
                        activity.startActivity(it1);
                        break;
                    case "2":
                        Intent it2 = new Intent(activity, QianggouActivity.class);
                        activity.startActivity(it2);
                        break;
                    case "3":
                        Intent it3 = new Intent(activity, RexiaoActivity.class);
                        activity.startActivity(it3);
                        break;
                    case "4":
                        Intent it4 = new Intent(activity, DaejuanActivity.class);
                        activity.startActivity(it4);
                        break;
                    case "5":
                        Intent it5 = new Intent(activity, GaoyongActivity.class);
                        activity.startActivity(it5);
                        break;
                }

                break;

        }
    }

    /**
     * Starts with an empty adapter. Load-more calls dataList(false) to append the next page, while
     * refresh in initSwipe resets page and calls dataList(true). The item click listener has no
     * body.
     */
    private void initList() {
        rv_01.setLayoutManager(new LinearLayoutManager(getContext()));

        rvAdapter = new MyCopy2Adapter(new ArrayList<>());
        rv_01.setAdapter(rvAdapter);
        rvAdapter.setOnLoadMoreListener(() -> {
            dataList(false);
        }, rv_01);

        //添加不同Item的点击事件
        rvAdapter.setOnItemClickListener((adapter, view, position) -> {
        });

    }


    private void initSwipe() {
        swipe.setColorSchemeColors(Color.BLUE);
        swipe.setOnRefreshListener(() -> {
            // page must be reset before dataList(true), so the refresh reloads from the first page
            // and setDataList replaces rows instead of appending them.
            page = 1;
            dataList(true);
        });
    }

    private void dataList(boolean isRefrsh) {
    }

    /**
     * Posts api userIntegral/headData with the user's token and id. Success needs both HTTP 200
     * and body status 1; any other status toasts the server msg. Any exception inside onSuccess,
     * including one thrown by setDataMode1 or caused by a null body, is caught and its message
     * toasted while the activity is still alive.
     */
    private void dataModel1() {
        OkGo.<MemberCenterHeaderInfo>post("https://www.shop.example/index.php/app/index/run")
                .params("api", "userIntegral/headData")
                .params("token", usersinfo.getToken())
                .params("user_id", usersinfo.getUser_id())
                .execute(new BeanCallback<MemberCenterHeaderInfo>(activity) {
                    @Override
                    public void onSuccess(Response<MemberCenterHeaderInfo> response) {
                        try {
                            if (response.code() == HttpURLConnection.HTTP_OK) {
                                if (response.body().getStatus() == 1) {
                                    MemberCenterHeaderInfo beans = response.body();
                                    setDataMode1(beans);
                                } else {
                                    ToastUtil.show(activity, response.body().getMsg());
                                }
                            } else {
                                if (activity != null && !activity.isFinishing()) {


                                    ToastUtil.show(activity, response.body().getMsg());
                                }
                            }
                        } catch (Exception e) {
                            if (activity != null && !activity.isFinishing()) {

                                ToastUtil.show(activity, e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<MemberCenterHeaderInfo> response) {
                        super.onError(response);
                        if (activity != null && !activity.isFinishing()) {
                            // Both branches show the same netError text, whether or not an HTTP
                            // code was received.
                            if (response.code() == 0) {
                                ToastUtil.show(activity, getString(R.string.netError));
                            } else {
                                ToastUtil.show(activity, getString(R.string.netError));
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or error. It dismisses the loading dialog shown in
                        // initView and stops the refresh spinner; dataBanner does the same, so
                        // whichever request ends first clears both.
                        if (activity != null && !activity.isFinishing()) {
                            dismisLoadDialog();
                            swipe.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Posts api user/memberCentreAd with the same token and user id; on status 1 it replaces
     * advList with the returned ads and rebuilds the banner.
     */
    private void dataBanner() {
        OkGo.<NewAdvHome>post("https://www.shop.example/index.php/app/index/run")
                .params("api", "user/memberCentreAd")
                .params("token", usersinfo.getToken())
                .params("user_id", usersinfo.getUser_id())
                .execute(new BeanCallback<NewAdvHome>(activity) {
                    @Override
                    public void onSuccess(Response<NewAdvHome> response) {
                        try {
                            if (response.code() == HttpURLConnection.HTTP_OK) {
                                if (response.body().getStatus() == 1) {

                                    // Clearing before addAll stops advList from growing across
                                    // repeated resume fetches and keeps its indices aligned with
                                    // the pages initBanner creates.
                                    advList.clear();
                                    advList.addAll(response.body().getData());

                                    initBanner();

                                } else {
                                    ToastUtil.show(activity, response.body().getMsg());
                                }
                            } else {
                                if (activity != null && !activity.isFinishing()) {


                                    ToastUtil.show(activity, response.body().getMsg());
                                }
                            }
                        } catch (Exception e) {
                            if (activity != null && !activity.isFinishing()) {

                                ToastUtil.show(activity, e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<NewAdvHome> response) {
                        super.onError(response);
                        if (activity != null && !activity.isFinishing()) {
                            if (response.code() == 0) {
                                ToastUtil.show(activity, getString(R.string.netError));
                            } else {
                                ToastUtil.show(activity, getString(R.string.netError));
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (activity != null && !activity.isFinishing()) {
                            dismisLoadDialog();
                            swipe.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Fills the header from the headData response: points, avatar, growth value, display name and
     * grade labels, then grade-specific colours, background and progress bar. A grade outside 0 to
     * 9 keeps the text but skips all styling, because memberColorInfos has exactly ten entries.
     */
    final void setDataMode1(MemberCenterHeaderInfo userInfo) {

        if (userInfo.getFirst_state() == 1) {
            initFirstShowDialog();
        }


        tv_my_score.setText(userInfo.getIntegral());
        tv_get_score.setOnClickListener(view -> {
            startActivity(new Intent(getContext(), GetScoreActivity.class));
        });
        // Avatar load failures are caught and ignored here; Glide's placeholder and error image
        // cover a missing or failed head_pic.
        try {
            Glide.with(getContext())
                    .load(MyUtil.getHeadImg(userInfo.getHead_pic()))
                    .centerCrop()
                    .placeholder(R.mipmap.ic_mine_avatar)
                    .error(R.mipmap.ic_mine_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(set_avatar);
        } catch (Exception e) {

        }

        String growth_value = userInfo.getGrowth_value();
        tv_07.setText("成长值：" + growth_value);//tvGrowthValue


        tv_08.setText("我的积分：" + userInfo.getIntegral());
        tv_10.setOnClickListener(view -> startActivity(new Intent(getContext(), WebDeActivity.class)
                .putExtra("url", "https://www.shop.example/#/memberRules?user_id=" + usersinfo.getUser_id() + "&token=" + usersinfo.getToken())
        ));

        progressbar.setVisibility(View.VISIBLE);

        // Falls back to the mobile number when the stored nickname is empty.
        if (usersinfo.getNickname().equals("")) {
            tv_09.setText(usersinfo.getMobile());
        } else {
            tv_09.setText(usersinfo.getNickname());
        }
        int grade = userInfo.getGrade();
        // For grade 3, tv_01 reads VIP3, tv_02 shows "v3" and tv_03 shows "v4", the next level.
        tv_01.setText(("会员等级VIP" + grade));
        tv_02.setText(("v" + grade));
        tv_03.setText(("v" + (grade + 1)));
        tv_04.setText(("当前"));
        tv_05.setText(growth_value);

        // num is the growth still needed to reach the next grade and feeds both the hint text and
        // the progress total.
        int num = userInfo.getNum();
        tv_06.setText("点，需要" + num + "点升级");
        if (grade < 0 || grade > 9) {
            return;
        }
        MemberColorInfo colorInfo = memberColorInfos.get(grade);
        tv_01.setTextColor(Color.parseColor(colorInfo.getColor1()));
        tv_02.setTextColor(Color.parseColor(colorInfo.getColor2()));
        tv_03.setTextColor(Color.parseColor(colorInfo.getColor2()));
        tv_04.setTextColor(Color.parseColor(colorInfo.getColor1()));
        tv_05.setTextColor(Color.parseColor(colorInfo.getColor1()));
        tv_06.setTextColor(Color.parseColor(colorInfo.getColor1()));

        rl_vg01.setBackground(getResources().getDrawable(colorInfo.getId()));
        Drawable drawables = getResources().getDrawable(colorInfo.getId02());
        progressbar.setProgressDrawable(drawables);
        // Progress is earned growth as a share of earned plus still needed. With growth_value
        // "700" and num 300, all is 1000 and progress is 70. If both are 0, the float division
        // gives NaN, which casts to 0. A growth_value that is not a number throws
        // NumberFormatException, which dataModel1's onSuccess catches and toasts.
        float all = Float.valueOf(num + "") + Float.valueOf(growth_value + "");
        int progress = (int) (Float.valueOf(growth_value) / all * 100);
        Log.d(TAG, "setDataMode1: " + progress);
        progressbar.setProgress(progress);
        // Grade 9 is the top tier: the next-level label is hidden and the upgrade hint is cut down
        // to the unit text.
        if (grade == 9) {
            tv_06.setText("点");
            tv_03.setVisibility(View.GONE);
        }


    }

    /**
     * Applies one batch of growth records. A refresh replaces the adapter data, otherwise the
     * batch is appended, and page advances either way. A null batch is treated as empty; an empty
     * batch ends load-more (passing isRefresh), and any other batch completes the current
     * load-more.
     */
    private void setDataList(boolean isRefresh, List<GrowthDetailsInfo> datas) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        page++;
        if (isRefresh) {
            rvAdapter.setNewData(datas);
        } else {
            rvAdapter.addData(datas);
        }
        if (datas.size() == 0) {
            rvAdapter.loadMoreEnd(isRefresh);
        } else {
            rvAdapter.loadMoreComplete();
        }

    }


    /**
     * White title plus a right-side link that opens the member rules web page with user_id and
     * token in its query, the same page that tv_10 in the header opens.
     */
    @Override
    public void setTitleBars() {
        super.setTitleBars();
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        ImageView iv_back = findViewById(R.id.iv_back);
        TextView TextRight = findViewById(R.id.TextRight);

        toolbar_title.setText("会员中心");
        toolbar_title.setTextColor(getContext().getResources().getColor(R.color.white));
        TextRight.setText("会员规则");
        TextRight.setTextColor(getContext().getResources().getColor(R.color.white));
        TextRight.setTextSize(12);
        TextRight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_quot2_white), null);
        TextRight.setCompoundDrawablePadding(SizeUtils.dp2px(4));
        TextRight.setOnClickListener(view -> startActivity(new Intent(getContext(), WebDeActivity.class)
                .putExtra("url", "https://www.shop.example/#/memberRules?user_id=" + usersinfo.getUser_id() + "&token=" + usersinfo.getToken())
        ));
    }

    /**
     * Makes the bar translucent, switches it to dark mode, then tints it black_333 with alpha 0.
     */
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null);
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, R.color.black_333), 0);

    }

    /**
     * Index i holds grade i's styling: color1 for the grade title, current label, growth value and
     * hint; color2 for both v-level labels; the header background; and the progress drawable.
     * Supporting more grades takes matching entries here and a wider 0 to 9 range check in
     * setDataMode1.
     */
    private void setRes() {
        memberColorInfos = new ArrayList<>();
        memberColorInfos.add(new MemberColorInfo("#ff777062", "#ff9D9483", R.mipmap.ic_vip0, R.drawable.progress_vip0));
        memberColorInfos.add(new MemberColorInfo("#ff968256", "#ffB89F6A", R.mipmap.ic_vip1, R.drawable.progress_vip1));
        memberColorInfos.add(new MemberColorInfo("#ff666666", "#ff999999", R.mipmap.ic_vip2, R.drawable.progress_vip2));
        memberColorInfos.add(new MemberColorInfo("#ff7B5C3D", "#ffB39168", R.mipmap.ic_vip3, R.drawable.progress_vip3));
        memberColorInfos.add(new MemberColorInfo("#ffB26838", "#ffEAB08A", R.mipmap.ic_vip4, R.drawable.progress_vip4));
        memberColorInfos.add(new MemberColorInfo("#ff41717D", "#ff69B0BF", R.mipmap.ic_vip5, R.drawable.progress_vip5));
        memberColorInfos.add(new MemberColorInfo("#ff3382B3", "#ff52A3D5", R.mipmap.ic_vip6, R.drawable.progress_vip6));
        memberColorInfos.add(new MemberColorInfo("#ff3A527B", "#ff5E7FB6", R.mipmap.ic_vip7, R.drawable.progress_vip7));
        memberColorInfos.add(new MemberColorInfo("#ff65477D", "#ff9F75C0", R.mipmap.ic_vip8, R.drawable.progress_vip8));
        memberColorInfos.add(new MemberColorInfo("#ffFFE184", "#ffDFBF98", R.mipmap.ic_vip9, R.drawable.progress_vip9));
    }
}
