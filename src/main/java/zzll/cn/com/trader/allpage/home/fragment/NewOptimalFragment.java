/*
 * Builds the home "featured" page: a top banner, a second banner, a marketing grid, menu strips, a
 * headline ticker, a flash-sale list, three hot-image shortcuts and a paged goods grid switched by
 * platform tab. initView binds the views and adapters, then initData fires the HomePresenter
 * requests. Every answer comes back through requestSuccess or requestError, which branch on the
 * ApiConfig id and fill the matching list or adapter. Authorization flows share the
 * Authorize_title, Authorize_url and activity_material_id fields: a click or a sticky EventBus
 * message sets them, tb_authorize binds the account, and the BINND_TB_ID answer reads them to pick
 * the page to open.
 */
package zzll.cn.com.trader.allpage.home.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xj.marqueeview.MarqueeView;
import com.xj.marqueeview.base.MultiItemTypeAdapter;
import com.zhpan.bannerview.BannerViewPager;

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
import zzll.cn.com.trader.allpage.brandmodel.NewBrandActivity;
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity;
import zzll.cn.com.trader.allpage.home.New99HeightActivity;
import zzll.cn.com.trader.allpage.home.NewBannerActivity;
import zzll.cn.com.trader.allpage.home.NewHotActivity;
import zzll.cn.com.trader.allpage.home.NewJDActivity;
import zzll.cn.com.trader.allpage.home.NewMianDActivity;
import zzll.cn.com.trader.allpage.home.NewPDDActivity;
import zzll.cn.com.trader.allpage.home.NewQGActivity;
import zzll.cn.com.trader.allpage.home.NewSNYGActivity;
import zzll.cn.com.trader.allpage.home.NewTBActivity;
import zzll.cn.com.trader.allpage.home.NewWPHActivity;
import zzll.cn.com.trader.allpage.home.WaiMaiActivity;
import zzll.cn.com.trader.allpage.home.adapter.HomeAdapter1;
import zzll.cn.com.trader.allpage.home.adapter.HomeAdapter2;
import zzll.cn.com.trader.allpage.home.adapter.HomeAdapter3;
import zzll.cn.com.trader.allpage.home.adapter.HomeAdapter4;
import zzll.cn.com.trader.allpage.home.adapter.HomeAdapter5;
import zzll.cn.com.trader.allpage.home.adapter.HomeMultiTextItemViewAdapter;
import zzll.cn.com.trader.allpage.home.adapter.NewMarketingAdapter;
import zzll.cn.com.trader.allpage.home.presenter.HomeContract;
import zzll.cn.com.trader.allpage.home.presenter.HomePresenter;
import zzll.cn.com.trader.allpage.login.LoginChooseActivity;
import zzll.cn.com.trader.allpage.membercenter.GetScoreActivity;
import zzll.cn.com.trader.allpage.membercenter.MemberCenterActivity;
import zzll.cn.com.trader.base.BaseFragment;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.GoodInfo;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.entitys.MessageEventBus;
import zzll.cn.com.trader.entitys.NewAdvHome;
import zzll.cn.com.trader.entitys.NewDongdongsnatch;
import zzll.cn.com.trader.entitys.NewHeadInfo;
import zzll.cn.com.trader.entitys.NewIndexPlateInfo;
import zzll.cn.com.trader.entitys.UatmPlate;
import zzll.cn.com.trader.entitys.WPHTopBean;
import zzll.cn.com.trader.entitys.WPHUrlBean;
import zzll.cn.com.trader.module.adapter.BannerAdapter;
import zzll.cn.com.trader.module.home.activity.DaejuanActivity;
import zzll.cn.com.trader.module.home.activity.GaoyongActivity;
import zzll.cn.com.trader.module.home.activity.HeadlineActivity;
import zzll.cn.com.trader.module.home.activity.MarketActivity;
import zzll.cn.com.trader.module.home.activity.MiandanActivity;
import zzll.cn.com.trader.module.home.activity.QianggouActivity;
import zzll.cn.com.trader.module.home.activity.RexiaoActivity;
import zzll.cn.com.trader.module.web.WebDeActivity;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.ownView.CustomizeView;
import zzll.cn.com.trader.utils.ImageLoadUtils;
import zzll.cn.com.trader.utils.MyUtil;
import zzll.cn.com.trader.utils.NoFastClickUtils;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.utils.Util;
import zzll.cn.com.trader.wxapi.TradeCallback;

/**
 * 精选首页优化版本
 */

public class NewOptimalFragment extends BaseFragment implements HomeContract.View, View.OnClickListener {
    /**
     * Root view inflated in onCreateView; initView looks up every child through it, so initView
     * must run after inflation.
     */
    private View parentView = null;
    /**
     * Set once the layout is inflated; onVisible restarts the banner loop only when this is true,
     * because the banner may not exist yet.
     */
    private boolean viewCreated = false; //是否初始化
    /**
     * Copied from the "id" argument in onActivityCreated, which runs after onCreateView, so
     * initView never sees it filled.
     */
    private String id;
    private NestedScrollView scrollView;
    private RelativeLayout relativeLayout;
    private BannerViewPager<String, BannerAdapter.BannerViewHolder> bannerViewPager;
    private View optimal_line;
    private RelativeLayout new_optimization_rl;
    /**
     * Horizontal top menu (first five entries), horizontal second menu (the rest), two-column
     * goods grid, and four-column platform tabs.
     */
    private RecyclerView recyclerView1, recyclerView2, recyclerView3, recyShopSle;
    private RecyclerView recyclerView4;//营销活动
    private RecyclerView recyQG;
    private LinearLayout linmark;

    private List<WPHTopBean> CateList;
    /**
     * A subList view over myGoodsCateList, rebuilt on every GET_INDEX_MENU answer.
     */
    private List<WPHTopBean> CateListRv1;//精选目录--推荐 前5个
    HomeAdapter1 adapter1;
    HomeAdapter2 adapter2;
    HomeAdapter3 adapter3;
    HomeAdapter4 adapter4;
    HomePresenter homePresenter;
    HomeAdapter5 adapter5;
    List<GoodInfo> list;

    /**
     * Alibc login session read after login; its userid, nick and topAccessToken are sent to
     * binding_tb_id.
     */
    private Session session;
    /**
     * Opened directly by the BINND_TB_ID branch when Authorize_title is 天猫超市.
     */
    private String tmcs = "https://chaoshi.m.tmall.com/?ptl=from:tbkapi&ali_trackid=2:mm_330670171_356600033_108811600248:1569210530_267_823895797&pvid=25971466";
    /**
     * Opened directly by the BINND_TB_ID branch when Authorize_title is 天猫国际.
     */
    private String tmgj = "https://pages.tmall.com/wow/jinkou/act/zhiyingchaoshi?wh_biz=tm?spm=a2e0m.tmg_waitou_pag.0.0&ptl=from:tbkapi&ali_trackid=2:mm_330670171_356600033_108811600248:1575359067_296_963054534&pvid=25971466&ak=25971466";
    /**
     * Sent to get_tb_activity_url when the binding answer arrives for 每日爆款; set by
     * HeadClick(String) before tb_authorize.
     */
    private String activity_material_id;
    /**
     * Opened directly by the BINND_TB_ID branch when Authorize_title is 聚划算.
     */
    private String jhs = "https://ju.taobao.com/?ali_trackid=2:mm_330670171_356600033_108811600248:1576911932_109_2136747318";
    private String kb = "https://s.click.koubei.com/t?&e=-s021a9lnzGxUyQAgev9ksX0BnqVE6TeBC69xb7fHaVRpLg8AUPdei1Mon9e2GkWskijCv4mjItB8sL8HsZ3OZRvAepTskjgcHdfPHugeC4n8b0nMV8HUZdW6jQRaVUqn0z3dbxa07zXZbAZWUeZTjib48SdMQp86DtbUJQfijzHUGzRkoNhmhUcoDPuvJ4NTyv6RAuMwWrOeBSHevCwa0HRiKgeCl9FSDGP5gBHox4VzgncxmRyAO3bO9AkSJ45yIGkIBCkEWaqeQ11SNWCtiFLIj8W0KFhMpQZjN9IEgMlHHZMG3lSHblAcN7ZWQM5qvZXlFUX0CveMjRYaZnmQTEYj2ypEuAwDJw2uxdZRB7Hz5dOohp6vijglZ6lQKABVK1cljeSoqMUnWeSjCfcpOajhBZmMj68VhL6edXHHxPIL5JgGy73abOaVkZREhW1aQ35Ee8JLWJf87HmRS0bUXloRDYxhf7kk0zy3mqlco1v3MB4dyQPNkAb1Va0ol3hL4V5GxzQzgFRZtxxvfIhTRDtE0N4SJkACtwfJ6f8h&&union_lens=lensId%3AMAPI%401594784355%400b086864_0e87_173508e14c1_7ca9%4001";
    private MarqueeView marqueeView;
    /**
     * Shared with the binding callback: whoever calls tb_authorize must set this first, because
     * requestSuccess picks the page to open by comparing this title.
     */
    private String Authorize_title; //授权页名称
    /**
     * Target URL for the authorized page; the marketing grid, banners, EventBus messages and the
     * fallback WebDeActivity branch all read or write it.
     */
    private String Authorize_url; //授权页URL
    /**
     * Set by the 一元购 click before get_wx_activity; the GET_WX_ACTIVITY answer branch is empty.
     */
    private String type, title;

    /**
     * Gate for paging: the bottom-of-scroll check sets it when the last page held ten or more
     * goods, onLoadMoreRequested fetches only while it is true, and initAdapter clears it once
     * goods arrive.
     */
    private boolean isLoad = false;
    /**
     * Platform tabs from INDEX_PLATE; the first tab's cate_id drives the first goods request.
     */
    List<NewIndexPlateInfo> listPlate = new ArrayList<>();


    //饿了么URL
    private String urlEleme = "https:\\/\\/s.click.ele.me\\/t?&e=-s02BXZ5ItE8ktV5WYk30iIq9y2nhFqzrppp1b7FMl8VVuTzbVEU1Vt06xkiwT1LM0U91FaL19GvNS83hZapaVxLufmxIhPviWjNg5pU8kjIj9awkwN0YxI8m6KKWMikJOgNrcdoTuxZXF0RHR5dsjAjC1500HJKs2UbJyP9F9oRhRR7ZJa6yKsl9fZXNyIJll4OOOdtiZqzppSUzBkAIoRPRImgoS51AE2kauRtNus0RkTlXO8Q8rot5fE81srqG1Fkg9ds3jkAdyqyPDr2K8oJFX3iBdQ2kdTad7d7KPKrHkyKVytuwtFCXNWYy7QZzE9if9FKKxUvEmSiRYHTfUqBmUvSj7e9NTtuyWwXGLYElslgrzlfsKjYbfyze6QNYwQQRON8SFVh8wzVtHnLlNOVGZ7qpJqZrjR3refWxUmv4WxpNPvGhpBaWcRifbyvVSpfUd9Ns8ZpbcOUJjJxpA3J6EJbZ&&union_lens=lensId%3AMAPI%401594784417%400b84766f_0eb7_173508f0603_1772%4001";

    /**
     * The six advertising lists are cleared and refilled on each GET_LIST answer and then read by
     * initBanner and showMarketingSection.
     */
    private List<NewAdvHome.NewAdvHomeList> advList = new ArrayList<>(); //首页banner广告
    private List<NewAdvHome.NewAdvHomeList> adIndexList = new ArrayList<>();
    private List<NewAdvHome.NewAdvHomeList> adHuoDongList = new ArrayList<>();
    private List<NewAdvHome.NewAdvHomeList> marketList = new ArrayList<>();
    private List<NewAdvHome.NewAdvHomeList> ad_dzList = new ArrayList<>();
    private List<NewAdvHome.NewAdvHomeList> ad_bgtList = new ArrayList<>();

    /**
     * Platform category whose goods fill the grid; paging requests reuse it with the next page
     * number.
     */
    private String cate_id = "";
    /**
     * 1-based page of the goods grid; value 1 makes initAdapter replace data, higher values
     * append.
     */
    private int page = 1;
    /**
     * Blocks a second tab request while one is in flight; cleared by the GET_UATM_GOODS answer
     * (only when isVisible) or by requestError.
     */
    private boolean isLoadShop = false;
    private TextView marqueeView_view;
    /**
     * Largest horizontal scroll range seen on recyclerView2; it only grows, so progress is
     * measured against the widest content so far.
     */
    private int range;
    private ImageView ivHot1;
    private ImageView ivHot2;
    private ImageView ivHot3;
    /**
     * Hot-image entries from UATMPLATE; onClick reads items 0, 1 and 2 for the three images after
     * checking the size.
     */
    List<UatmPlate> listUatmPlate;
    /**
     * Title for the PDD subsidy page, set in HeadClick before the request and read when the answer
     * arrives.
     */
    private String urlTitle;
    private LinearLayout linQG;
    /**
     * Flash-sale goods from DONGDONGSNATCH; at most the first three are shown.
     */
    private List<NewDongdongsnatch.GoodsList> listGoodsList;
    private ImageView ivReturn;
    private SwipeRefreshLayout optimal_refresh;


    private List<WPHTopBean> myGoodsCateList;//新目录
    /**
     * Passes the id through the arguments Bundle so it survives re-creation; read back in
     * onActivityCreated.
     */
    public static NewOptimalFragment newInstance(String id) {
        NewOptimalFragment fragment = new NewOptimalFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the "id" argument; getArguments is assumed non-null, which holds when the fragment
     * comes from newInstance.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        id = bundle.getString("id");
    }

    /**
     * Registers on EventBus before initView so that a sticky MessageEventBus already posted is
     * delivered; onDestroyView unregisters.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        parentView = inflater.inflate(R.layout.new_optimalfragment, container, false);
        EventBus.getDefault().register(this);

        viewCreated = true;
        initView();
        return parentView;
    }

    /**
     * Runs once per created view: finds views, sets up six RecyclerViews and their adapters, wires
     * scroll, refresh and load-more listeners, then calls initData to start the requests.
     */
    private void initView() {
        // The presenter reports back through requestSuccess/requestError on this fragment as
        // HomeContract.View.
        homePresenter = new HomePresenter(this);

        recyclerView1 = parentView.findViewById(R.id.recy1);
        recyclerView2 = parentView.findViewById(R.id.recy2);
        recyclerView3 = parentView.findViewById(R.id.recy3);
        recyShopSle = parentView.findViewById(R.id.recy_shopsele); //平台分类
        recyclerView4 = parentView.findViewById(R.id.newhome_recycler_market); //营销区域
        recyQG = parentView.findViewById(R.id.recyqg); //抢购商品
        linmark = parentView.findViewById(R.id.newlin_market);
        new_optimization_rl = parentView.findViewById(R.id.new_optimization_rl);
        optimal_refresh = parentView.findViewById(R.id.optimal_refresh);
        scrollView = parentView.findViewById(R.id.myscrollview);
        ivReturn = parentView.findViewById(R.id.iv_return);
        bannerViewPager = parentView.findViewById(R.id.newoptimal_banner);
        relativeLayout = parentView.findViewById(R.id.new_optimal_layout);
        optimal_line = parentView.findViewById(R.id.new_optimal_line);
        marqueeView = parentView.findViewById(R.id.newhome_multi_text5);
        bannerViewPager1 = parentView.findViewById(R.id.newoptimal_banner1);
        ivHot1 = parentView.findViewById(R.id.iv_hot1);
        ivHot2 = parentView.findViewById(R.id.iv_hot2);
        ivHot3 = parentView.findViewById(R.id.iv_hot3);
        linQG = parentView.findViewById(R.id.line_qg);


        // The hot images, flash-sale row and ticker text all share onClick, which branches on the
        // view id.
        ivHot1.setOnClickListener(this);
        ivHot2.setOnClickListener(this);
        ivHot3.setOnClickListener(this);
        linQG.setOnClickListener(this);


        marqueeView_view = parentView.findViewById(R.id.marqueeView_view);
        marqueeView_view.setOnClickListener(this);

        //页面参数
        LinearLayoutManager recy1_manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager recy2_manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // GridLayoutManager extends LinearLayoutManager, so it fits this variable type; two
        // columns for the goods grid and four for the platform tabs.
        LinearLayoutManager recy3_manager = new GridLayoutManager(getActivity(), 2);
        LinearLayoutManager recy4_manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager recycler_shopManager = new GridLayoutManager(getContext(), 4);
        LinearLayoutManager recyQG_manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        // Auto-measure lets each list size itself to its content, which matters because they sit
        // inside a NestedScrollView rather than filling the screen.
        recy1_manager.setSmoothScrollbarEnabled(true);
        recy1_manager.setAutoMeasureEnabled(true);
        recy2_manager.setSmoothScrollbarEnabled(true);
        recy2_manager.setAutoMeasureEnabled(true);
        recy3_manager.setSmoothScrollbarEnabled(true);
        recy3_manager.setAutoMeasureEnabled(true);
        recy4_manager.setSmoothScrollbarEnabled(true);
        recy4_manager.setAutoMeasureEnabled(true);
        recycler_shopManager.setSmoothScrollbarEnabled(true);
        recycler_shopManager.setAutoMeasureEnabled(true);
        recyQG_manager.setSmoothScrollbarEnabled(true);
        recyQG_manager.setAutoMeasureEnabled(true);

        recyclerView1.setLayoutManager(recy1_manager);
        recyclerView2.setLayoutManager(recy2_manager);
        recyclerView3.setLayoutManager(recy3_manager);
        recyclerView4.setLayoutManager(recy4_manager);
        recyShopSle.setLayoutManager(recycler_shopManager);
        recyQG.setLayoutManager(recyQG_manager);

        recyclerView1.setHasFixedSize(true);
        recyclerView2.setHasFixedSize(true);
        recyclerView3.setHasFixedSize(true);
        recyclerView4.setHasFixedSize(true);
        recyShopSle.setHasFixedSize(true);
        recyQG.setHasFixedSize(true);

        // Nested scrolling is off so the outer NestedScrollView scrolls the whole page as one, and
        // its scroll listener can detect the bottom for paging.
        recyclerView1.setNestedScrollingEnabled(false);
        recyclerView2.setNestedScrollingEnabled(false);
        recyclerView3.setNestedScrollingEnabled(false);
        recyclerView4.setNestedScrollingEnabled(false);
        recyShopSle.setNestedScrollingEnabled(false);
        recyQG.setNestedScrollingEnabled(false);
        //热销商品列表
        adapter3 = new HomeAdapter3(null);
        // Starts with no data; INDEX_PLATE and GET_UATM_GOODS answers fill it through initAdapter.
        recyclerView3.setAdapter(adapter3);
        // Opens the goods detail with the item's goods id and plat_type, read from the adapter's
        // current data at the clicked position.
        adapter3.setOnItemClickListener((adapter, view, position) -> {
            Intent detailNew = new Intent(getActivity(), NewCommdityDetialActivity.class);
            detailNew.putExtra("id", adapter3.getData().get(position).getGoods_id());
            detailNew.putExtra("type", adapter3.getData().get(position).getPlat_type());
            getActivity().startActivity(detailNew);
        });
        adapter4 = new HomeAdapter4(null);
        // Platform tabs; a click selects the tab, resets paging to page 1 and requests that
        // category's first page, unless a tab request is already pending.
        recyShopSle.setAdapter(adapter4);
        adapter4.setOnItemClickListener((adapter, view, position) -> {
            if (!isLoadShop) {
                adapter4.setPosition(position);
                page = 1;
                cate_id = adapter4.getData().get(position).getCate_id();
                isLoadShop = true;
                homePresenter.get_uatm_goods(cate_id, "" + page);
            }
        });

        adapter5 = new HomeAdapter5(null);
        // Flash-sale list; its detail page is always opened with type 淘宝 rather than an item
        // field.
        recyQG.setAdapter(adapter5);
        // Uses getGoodsId here, while the goods grid uses getGoods_id, because the two adapters
        // hold different item types.
        adapter5.setOnItemClickListener((adapter, view, position) -> {
            Intent detailNew = new Intent(getActivity(), NewCommdityDetialActivity.class);
            detailNew.putExtra("id", adapter5.getData().get(position).getGoodsId());
            detailNew.putExtra("type", "淘宝");
            getActivity().startActivity(detailNew);
        });
        //事件监听start
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //scrollY 代表当前滑动的距离
                if (scrollY < 50) {
                    // Near the top, the back-to-top button is hidden.
                    ivReturn.setVisibility(View.GONE);
                }
                // True when scrolled to the bottom: with content 3000px high and a 1200px
                // viewport, it fires once scrollY reaches 1800.
                if (scrollY >= (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    if (list != null && list.size() > 0) {
                        // A page of fewer than ten goods is taken as the last one, so load-more is
                        // switched off; otherwise isLoad is set and loadMoreComplete lets the
                        // adapter ask for the next page.
                        if (list.size() < 10) {
                            adapter3.loadMoreEnd(true);
                            adapter3.setEnableLoadMore(false);
                        } else {
                            //加载
                            isLoad = true;
                            adapter3.loadMoreComplete();
                        }
                    }
                }
            }
        });

        ivReturn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the top, without animation, and hides the button.
                scrollView.scrollTo(0, 0);
                ivReturn.setVisibility(View.GONE);
            }
        });
        //下拉刷新
        optimal_refresh.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED);
        // Pull-to-refresh reloads only the banner data (GET_LIST) and resets the goods page to 1;
        // the spinner is stopped in the GET_LIST success, error and exception paths.
        optimal_refresh.setOnRefreshListener(() -> {
            page = 1;
            homePresenter.get_list();
            // Posts the plain string "HomeFragment" on EventBus; onMessageEvent here takes only
            // MessageEventBus, so this fragment does not receive it.
            EventBus.getDefault().post("HomeFragment");
        });

        //事件监听end

        recyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int offset;
                // The scroll range only widens range, never shrinks it, so the indicator keeps its
                // scale once longer content has been laid out.
                int scroll = recyclerView.computeHorizontalScrollRange();//总长
                if (scroll > range) {
                    range = scroll;
                }
                offset = recyclerView.computeHorizontalScrollOffset();//当前x
                int extent = recyclerView.computeHorizontalScrollExtent();//视图显示长度
                // Fraction scrolled: with range 1000, extent 400 and offset 300 this gives 300/600
                // = 0.5.
                final float scrollProgress = (float) ((offset) * 1.0 / (range - extent));
                // Distance the indicator line can travel inside its track: a 100px track with a
                // 40px line gives 60px, so progress 0.5 moves it 30px.
                final float max = relativeLayout.getWidth() - optimal_line.getWidth();
                // 0/0 gives NaN when the content fits exactly (range equals extent at offset 0);
                // the indicator is hidden then because there is nothing to scroll.
                if (Double.isNaN(scrollProgress)) {
                    relativeLayout.setVisibility(View.GONE);
                    return;
                } else {
                    Log.e("onScrolled===", "onScrolled: " + scrollProgress);
                    relativeLayout.setVisibility(View.VISIBLE);
                    optimal_line.setTranslationX(max * scrollProgress);
                }
            }
        });

        // 启动图片轮播
        if (bannerViewPager != null) {
            // The loop is started here once, and onVisible/onInvisible start and stop it as
            // visibility changes.
            bannerViewPager.startLoop();
        }

        // Fires when adapter3 asks for more; it fetches the next page only after the
        // bottom-of-scroll check has set isLoad, so the page count cannot run ahead of loaded
        // data.
        adapter3.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                           @Override
                                           public void onLoadMoreRequested() {
                                               Log.e("onLoadMoreRequested", "onLoadMoreRequested: ");
                                               if (isLoad) {
                                                   page++;
                                                   homePresenter.get_uatm_goods(cate_id, "" + page);
                                               }
                                           }
                                       }, recyclerView3

        );

        initData();
    }

    /**
     * Fires six independent requests; their answers can arrive in any order, and each one is
     * handled by its own branch in requestSuccess.
     */
    private void initData() {
        //头部菜单
        homePresenter.get_index_menu();
        //不同平台
        homePresenter.indexPlate();
        //頭部Banner  新廣告
        homePresenter.get_list();
        //滚动新闻标题
        homePresenter.get_headlines();
        //淘宝抢购活动
        homePresenter.DongdongSnatch(usersinfo.getUser_id(), usersinfo.getToken(), "");
        // Both this and DongdongSnatch read usersinfo from BaseFragment, so it must be set before
        // the view is created.
        homePresenter.uatmPlate(usersinfo.getUser_id(), usersinfo.getToken());

    }

    /**
     * Second, smaller banner; initBanner stops early when it is missing, and then the marketing
     * section is not built.
     */
    private BannerViewPager<String, BannerAdapter.BannerViewHolder> bannerViewPager1;

    /**
     * Called after every GET_LIST answer: turns the ad lists into full image URLs, configures both
     * banners, then shows or hides the marketing area depending on marketList.
     */
    private void initBanner() {
        List<String> lists = new ArrayList<>();
        final List<String> bgList = new ArrayList<>();


        String img;
        //初始化顶部广告
        for (int i = 0; i < advList.size(); i++) {
            // Each ad_code is a path appended to a fixed host prefix to form the image URL.
            img = "https://www.mall-site.example" + advList.get(i).getAd_code();
            lists.add(img);
            // Background colors are collected in step with the images, one per ad.
            bgList.add(advList.get(i).getBgcolor());
        }
        bannerViewPager
                .setIndicatorSlideMode(0)
                .setIndicatorStyle(4)
                .setScrollDuration(600)
                //设置指示器颜色(第一个参数是普通情况下颜色；第二个参数是选中之后颜色)
                .setIndicatorSliderColor(ContextCompat.getColor(getActivity(), R.color.white_60), ContextCompat.getColor(getActivity(), R.color.white))
                .setAdapter(new BannerAdapter())
                .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                    @Override
                    public void onPageClick(int i) {
                        // setBanner runs only when NoFastClickUtils.isFastClick() returns true;
                        // the position i indexes advList, which is rebuilt in step with the image
                        // list.
                        if (NoFastClickUtils.isFastClick())//防止过快点击
                            setBanner(advList.get(i));
                    }
                })
                .create(lists);

        List<String> lists1 = new ArrayList<>();
        for (int i = 0; i < adIndexList.size(); i++) {
            img = "https://www.mall-site.example" + adIndexList.get(i).getAd_code();
            lists1.add(img);
            Log.e("banner 2", "initBanner: " + img);
        }

        if (bannerViewPager1 == null) {
            return;
        } else {
            bannerViewPager1
                    .setIndicatorSlideMode(0)
                    .setIndicatorStyle(4)
                    .setIndicatorSliderColor(
                            ContextCompat.getColor(getActivity(), R.color.transparent),
                            ContextCompat.getColor(getActivity(), R.color.transparent))
                    .setAdapter(new BannerAdapter())
                    .setInterval(5000)
                    .setScrollDuration(600)
                    .setOnPageClickListener((i) -> setBanner(adIndexList.get(i)))
                    .create(lists1);
            fixIMGBianXing(lists1);
        }
        Log.e(TAG, "setWControlMarketingSection: " + ad_bgtList.size() + "  " + marketList);

        // With no marketing items, the area is hidden, the optimization container gets 10dp side
        // padding and its background is cleared.
        if (marketList == null || marketList.size() == 0) {//营销活动banner
            linmark.setVisibility(View.GONE);
            new_optimization_rl.setPadding(Util.dp2px(getActivity(), 10), 0, Util.dp2px(getActivity(), 10), 0);
            new_optimization_rl.setBackground(null);

        } else {

            linmark.setVisibility(View.GONE);
            // With items present, the area is given 10dp side margins and the grid is filled.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) linmark.getLayoutParams();
            lp.leftMargin = Util.dp2px(getActivity(), 10);
            lp.rightMargin = Util.dp2px(getActivity(), 10);
            linmark.setLayoutParams(lp);
            bannerViewPager1
                    .setIndicatorSlideMode(0)
                    .setIndicatorStyle(4)
                    .setIndicatorSliderColor(ContextCompat.getColor(getActivity(), R.color.transparent), ContextCompat.getColor(getActivity(), R.color.transparent));
            showMarketingSection(linmark, recyclerView4, new_optimization_rl);

        }

    }

    //营销活动区域
    private void showMarketingSection(LinearLayout item_marketingsection_ll, RecyclerView view, RelativeLayout item_optimization_rl) {
        // Sets background images for the optimization container and the marketing area, then fills
        // a two-column grid with marketList, whose clicks either authorize or open a web page.
        String img_url_prefix = "https://www.mall-site.example";

        String img;
        img = img_url_prefix + (ad_dzList.isEmpty() ? "" : ad_dzList.get(0).getAd_code());
        Log.e("showMarketingSection", "showMarketingSection: " + img);
        // The container background is replaced only when exactly one ad_dz entry exists; with zero
        // or several, the previous background stays.
        if (ad_dzList.size() == 1) {
            img = img_url_prefix + ad_dzList.get(0).getAd_code();
            Log.d("====", "ad_dzList: " + img);
            // Glide loads the bitmap asynchronously; the background is set in the callback, so it
            // appears after the grid is already shown.
            Glide.with(getContext()).asBitmap().load(img).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    BitmapDrawable drawable = new BitmapDrawable(resource);
                    item_optimization_rl.setBackground(drawable);
                }
            });
        }
        // Likewise, the marketing area background comes from ad_bg only when that list holds
        // exactly one entry.
        if (ad_bgtList.size() == 1) {
            img = img_url_prefix + ad_bgtList.get(0).getAd_code();
            Log.d("====", "ad_bgtList: " + img);
            Glide.with(getContext()).asBitmap().load(img).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    BitmapDrawable drawable = new BitmapDrawable(resource);
                    item_marketingsection_ll.setBackground(drawable);
                }
            });
        }

        NewMarketingAdapter marketingAdapter = new NewMarketingAdapter(marketList);
        GridLayoutManager marketmanager = new GridLayoutManager(getContext(), 2);
        view.setLayoutManager(marketmanager);
        view.setAdapter(marketingAdapter);
        marketingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An empty user_id means not logged in, so the click opens the login choice screen
                // instead.
                if (Allocation.getAllocation(getActivity()).getUser().getUser_id().equals("")) {
                    Intent intent = new Intent(getActivity(), LoginChooseActivity.class);
                    intent.putExtra("type", "true");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    NewAdvHome.NewAdvHomeList info = (NewAdvHome.NewAdvHomeList) adapter.getData().get(position);

                    // Items whose plat_type is 淘宝 go through tb_authorize with the ad name and
                    // url; the binding answer then opens the page through the fallback branch,
                    // since these titles do not match the special ones.
                    if ("淘宝".equals(info.getPlat_type())) {
                        Authorize_title = info.getAd_name();
                        Authorize_url = info.getUrl();
                        tb_authorize();
                    } else {
                        Intent intent = new Intent(getActivity(), WebDeActivity.class);
                        intent.putExtra("url", info.getUrl());
                        intent.putExtra("title", info.getAd_name());
                        // The web page is opened with fixed media_type "2" and type "true" plus
                        // the item's platform and theme ids.
                        intent.putExtra("media_type", "2");
                        intent.putExtra("type", "true");
                        intent.putExtra("plat_type", info.getPlat_type());
                        intent.putExtra("theme_id", info.getTheme_id());
                        getActivity().startActivity(intent);
                    }
                }

            }
        });
    }

    //淘宝授权登录
    private void tb_authorize() {
        // For a logged-in app user: binds the Alibc session at once if already signed in,
        // otherwise checks that the shopping app is installed and shows the Alibc login, binding
        // on success; logged-out users are sent to the login choice screen. The page itself opens
        // later, in the BINND_TB_ID branch of requestSuccess.
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        if (!Allocation.getAllocation(getActivity()).getUser().getUser_id().equals("")) {
            if (alibcLogin.isLogin()) {
                session = AlibcLogin.getInstance().getSession();
                // binding_tb_id sends the Alibc userid, app user id, nickname and access token;
                // its answer is routed by the Authorize_title set before this call.
                homePresenter.binding_tb_id(session.userid, Allocation.getAllocation(getActivity()).getUser().getUser_id(), session.nick, session.topAccessToken);
            } else {
                // Without the app installed, no login is attempted and the flow stops with a
                // message.
                if (!isTbInstall()) {
                    ToastUtil.show(getActivity(), "您的手机没有安装淘宝，请去下载");
                    return;
                }
                alibcLogin.showLogin(new AlibcLoginCallback() {
                    @Override
                    public void onSuccess(int i, String s, String s1) {
                        session = AlibcLogin.getInstance().getSession();
                        homePresenter.binding_tb_id(session.userid, Allocation.getAllocation(getActivity()).getUser().getUser_id(), session.nick, session.topAccessToken);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        // On failure, a toast asks the user to authorize first; no binding request
                        // is sent.
                        Log.d("===", "onFailure: " + i + "===" + s);
                        Toast.makeText(getActivity(), "请您进行淘宝授权后再进行操作", Toast.LENGTH_LONG).show();
                    }
                });
            }
        } else {
            Intent intent = new Intent(getActivity(), LoginChooseActivity.class);
            intent.putExtra("type", "true");
            startActivity(intent);
        }
    }

    //淘宝授权登录，检查淘宝是否安装
    private boolean isTbInstall() {
        // Checks by package name through MyUtil.checkAppInstalled.
        return MyUtil.checkAppInstalled(getContext(), "com.taobao.taobao");
    }

    /**
     * @param info 首页广告Banner后台接口数据
     */
    public void setBanner(NewAdvHome.NewAdvHomeList info) {
        // Two-step dispatch: media_type "1","2","3","5","6","7" map to cases 0 to 5; any other
        // value, including "4", leaves -1 and falls to the default branch, which dispatches on
        // type_id instead.
        Log.e(TAG, "setBanner tiaozhuan : " + info.getMedia_type());
        int _media_type = -1;
        String media_type = info.getMedia_type();
        // A switch on a String throws NullPointerException when media_type is null.
        switch (media_type) {
            case "1":
                _media_type = 0;
                break;
            case "2":
                _media_type = 1;
                break;
            case "3":
                _media_type = 2;
                break;
            case "5":
                _media_type = 3;
                break;
            case "6":
                _media_type = 4;
                break;
            case "7"://跳转到购买会员页面
                _media_type = 5;
                break;
        }
        switch (_media_type) {
            // media_type "1" leads here and does nothing.
            case 0:

                break;
            case 1:
                String plat_type = info.getPlat_type();
                String theme_id = info.getTheme_id();
                if (Allocation.getAllocation(getActivity()).getUser().getUser_id().equals("")) {
                    Intent intent = new Intent(getActivity(), LoginChooseActivity.class);
                    intent.putExtra("type", "true");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WebDeActivity.class);
                    String adLink = String.valueOf(info.getAd_link());
                    // Adds the user id and token as query parameters, choosing the separator from
                    // the link: "p?a=1" becomes "p?a=1&user_id=…", and "p" becomes "p?user_id=…".
                    intent.putExtra("url", adLink + (adLink.contains("?") ? "&" : "?") + "user_id=" + Allocation.getAllocation(getActivity()).getUser().getUser_id() + "&token=" + Allocation.getAllocation(getActivity()).getUser().getToken());
                    Log.e("goWeb==", "setBanner:1111 " + plat_type + "  " + theme_id + "  " + info.getAd_name() + "  " + info.getAd_link() + "?user_id=" + Allocation.getAllocation(getActivity()).getUser().getUser_id());
                    intent.putExtra("title", info.getAd_name());
                    intent.putExtra("type", "true");
                    intent.putExtra("plat_type", plat_type);
                    intent.putExtra("theme_id", theme_id);
                    intent.putExtra("media_type", "2");
                    Log.e("goWeb==", "setBanner: startActivity");
                    getActivity().startActivity(intent);
                }
                break;
            case 2:
                // media_type "3" opens the category list for the ad's cate_id with the ad name as
                // title.
                String id = info.getCate_id();
                newIntent(id, "", info.getAd_name());
                break;
            case 3:
                // media_type "5" sets the authorization fields from the ad and runs tb_authorize,
                // which opens the link after binding.
                Authorize_title = info.getAd_name();
                Authorize_url = info.getAd_link();
                tb_authorize();
                break;
            case 4:
                getActivity().startActivity(new Intent(getActivity(), MarketActivity.class));
                break;
            case 5:
                //进入个人中心，如果未登录，会转登录
                if (MyUtil.isLogin(getContext(), usersinfo))
                    getActivity().startActivity(new Intent(getActivity(), MemberCenterActivity.class));
                break;
            default:
                // type_id "1" to "7" map to 0 to 6; an unmatched value leaves -1 and no case runs.
                String type_id = info.getType_id();
                int _type_id = -1;
                switch (type_id) {
                    case "1":
                        _type_id = 0;
                        break;
                    case "2":
                        _type_id = 1;
                        break;
                    case "3":
                        _type_id = 2;
                        break;
                    case "4":
                        _type_id = 3;
                        break;
                    case "5":
                        _type_id = 4;
                        break;
                    case "6":
                        _type_id = 5;
                        break;
                    case "7":
                        _type_id = 6;
                        break;
                }
                switch (_type_id) {
                    case 0:
                        startActivity(new Intent(getActivity(), MiandanActivity.class));//免单专区
                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), QianggouActivity.class));//抢购专区
                        break;
                    case 2:

                        startActivity(new Intent(getActivity(), RexiaoActivity.class));//热销专区
                        break;
                    case 3:

                        startActivity(new Intent(getActivity(), DaejuanActivity.class));//大额券专区
                        break;
                    case 4:
                        startActivity(new Intent(getActivity(), GaoyongActivity.class));//高佣金专区
                        break;
                    case 5:
                        // type_id "6" and "7" both dispatch by the ad's plat_type name through
                        // HeadClick(String).
                        HeadClick(info.getPlat_type());
                        break;
                    case 6:
                        HeadClick(info.getPlat_type());
                        break;
                }
        }

    }


    /**
     * Paging merge: a non-empty page clears isLoad, then replaces the data on page 1 or appends
     * otherwise; an empty first page shows the empty view and clears the data, while an empty
     * later page changes nothing.
     */
    private void initAdapter(List<GoodInfo> list) {

        if (list != null && list.size() > 0) {
            isLoad = false;
            if (page == 1) {
                adapter3.setNewData(list);
            } else {
                adapter3.addData(list);
            }
        } else {
            if (page == 1) {
                adapter3.setEmptyView(CustomizeView.EmptyView(getActivity(), R.mipmap.ic_empty_shop, "暂无品牌", "暂无数据~"));
                adapter3.setNewData(null);
            }
        }
    }

    /**
     * Top-menu dispatch by entry id: "1" to "5" and "18" map to cases 0 to 5, other ids do
     * nothing. Case 0 and the PDD case need a logged-in user.
     */
    private void HeadClick(WPHTopBean info) {
        LoginInfo user = Allocation.getAllocation(getActivity()).getUser();
        int _id = -1;
        String id = info.getId();
        switch (id) {
            case "1":
                _id = 0;
                break;
            case "2":
                _id = 1;
                break;
            case "3":
                _id = 2;
                break;
            case "4":
                _id = 3;
                break;
            case "5":
                _id = 4;
                break;
            case "18":
                _id = 5;

                break;
        }
        switch (_id) {
            case 0:
                if (!TextUtils.isEmpty(user.getUser_id())) {
                    Intent intent = new Intent(getActivity(), GetScoreActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), LoginChooseActivity.class);
                    intent.putExtra("type", "true");
                    startActivity(intent);
                }
                break;
            case 1:
                Intent intent = new Intent(getContext(), NewHotActivity.class);
                intent.putExtra("cate_id", info.getCate_id());
                intent.putExtra("title", info.getName());
                startActivity(intent);
                break;
            case 2:
                Intent intentHeightMok = new Intent(getActivity(), New99HeightActivity.class);
                intentHeightMok.putExtra("title", info.getName());
                intentHeightMok.putExtra("type", "0");
                startActivity(intentHeightMok);
                break;

            case 3:
                Intent intentHeight = new Intent(getActivity(), New99HeightActivity.class);
                intentHeight.putExtra("title", info.getName());
                intentHeight.putExtra("type", "1");
                startActivity(intentHeight);
                break;
            case 4:
                if (!TextUtils.isEmpty(user.getUser_id())) {
                    urlTitle = info.getName();

                    // The PDD page opens only when the PDDBILLIONSUBSIDIES answer arrives;
                    // urlTitle carries the entry name to that point.
                    homePresenter.PddBillionSubsidies(usersinfo.getUser_id(), usersinfo.getToken());//pdd百亿补贴链接
                } else {
                    startActivity(new Intent(getActivity(), LoginChooseActivity.class));
                    return;
                }
                break;
            case 5:
                startActivity(new Intent(getActivity(), NewMianDActivity.class));
                break;
        }
    }

    //按平台名称点击跳转
    private void HeadClick(String cate_name) {
        // Dispatch by the displayed platform name, used by the second menu, banners and ads.
        // Several names only set the authorization fields and call tb_authorize; the page is then
        // chosen in the BINND_TB_ID branch by this title.
        LoginInfo user = Allocation.getAllocation(getActivity()).getUser();
        switch (cate_name) {
            case "一元购":
                if (TextUtils.isEmpty(user.getUser_id())) {
                    Intent loginIntent = new Intent(getActivity(), LoginChooseActivity.class);
                    loginIntent.putExtra("type", "true");
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(loginIntent);
                } else {
                    type = "6";
                    title = "一元购";
                    // type "6" is kept in the field and sent to get_wx_activity, whose answer
                    // branch does nothing.
                    homePresenter.get_wx_activity(user.getToken(), user.getUser_id(), type);

                }
                break;
            case "联联农源":
                if (TextUtils.isEmpty(user.getUser_id())) {
                    Intent loginIntent = new Intent(getActivity(), LoginChooseActivity.class);
                    loginIntent.putExtra("type", "true");
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(loginIntent);
                } else {
                    Intent webIntent = new Intent(getActivity(), WebDeActivity.class);
                    // Opens the web page with the user id and token added as query parameters,
                    // read fresh from Allocation.
                    webIntent.putExtra("url", "http://m.shopping.example/index.php/mobile/index/llny_transfer?user_id=" + Allocation.getAllocation(getActivity()).getUser().getUser_id() + "&token=" + Allocation.getAllocation(getActivity()).getUser().getToken());
                    webIntent.putExtra("title", "联联农源");
                    webIntent.putExtra("type", "true");
                    getActivity().startActivity(webIntent);
                }
                break;
            case "品牌精选":
                Intent brandIt = new Intent(getActivity(), NewBrandActivity.class);
                startActivity(brandIt);
                break;
            case "天猫超市":
                Authorize_title = "天猫超市";
                // Authorize_url is set here but the binding branch for this title opens the tmcs
                // field instead.
                activity_material_id = "1586925572117";
                Authorize_url = "https://s.click.taobao.com/8RLKwxu";
                tb_authorize();
                break;
            case "天猫国际":
                Authorize_title = "天猫国际";
                // No Authorize_url is set; the binding branch opens the fixed tmgj field.
                activity_material_id = "20150318019999659";
                tb_authorize();
                break;
            case "聚划算":
                Authorize_title = "聚划算";
                activity_material_id = "20150318019999862";
                tb_authorize();
                break;
            case "每日爆款":
                Authorize_title = "每日爆款";
                // The material id is sent to get_tb_activity_url after binding; the URL in the
                // answer is what gets opened.
                activity_material_id = "10000";
                Authorize_url = "https://mos.m.taobao.com/union/1212shishi2c_2C?pid=mm_330670171_356600033_108811600248";
                tb_authorize();
                break;
            case "大额券":
                startActivity(new Intent(getActivity(), DaejuanActivity.class));
                break;
            case "拼多多":
                startActivity(new Intent(getActivity(), NewPDDActivity.class));
                break;
            case "京东":
                startActivity(new Intent(getActivity(), NewJDActivity.class));
                break;
            case "苏宁易购":
                startActivity(new Intent(getActivity(), NewSNYGActivity.class));
                break;
            case "折上折区":
                ToastUtil.show(getActivity(), "此功能暂未开放~");
                break;
            case "抖音神器":
                break;
            case "唯品会":
                startActivity(new Intent(getActivity(), NewWPHActivity.class));
                break;
            case "品牌尖货":
                break;
            case "外卖返现":
            // Both names lead to the same takeaway screen.
            case "饿了么":
                startActivity(new Intent(getActivity(), WaiMaiActivity.class));
                break;
            case "淘宝":
                startActivity(new Intent(getActivity(), NewTBActivity.class));
                break;
            case "口碑":
                // The binding branch for this title opens Authorize_url through
                // AlibcTrade.openByUrl rather than WebDeActivity.
                Authorize_title = "口碑";
                Authorize_url = "https://pages.tmall.com/wow/alsc/mod/c9e5472d65868f931d350439?__webview_options__=abv%3DNO&enableWK=YES&es=ScWhFnSixyebhUsf2ayXDCXTq8fHl79HnEObpB6hi0WywOmKmpX1u4dyU2TP1K6EHoLUB7GK1n3CIpXi%2B5FnnA%3D%3D&ali_trackid=2:mm_330670171_356600033_108811600248:1594950866_119_1490212734&e=-s021a9lnzGxUyQAgev9ksX0BnqVE6TeBC69xb7fHaVRpLg8AUPdei1Mon9e2GkWskijCv4mjItB8sL8HsZ3OZRvAepTskjgcHdfPHugeC4n8b0nMV8HUZdW6jQRaVUqn0z3dbxa07zXZbAZWUeZTjib48SdMQp86DtbUJQfijzHUGzRkoNhmhUcoDPuvJ4NTyv6RAuMwWrOeBSHevCwa0HRiKgeCl9FSDGP5gBHox4VzgncxmRyAO3bO9AkSJ45yIGkIBCkEWaqeQ11SNWCtiFLIj8W0KFhMpQZjN9IEgMlHHZMG3lSHblAcN7ZWQM5qvZXlFUX0CveMjRYaZnmQTEYj2ypEuAwDJw2uxdZRB7Hz5dOohp6vijglZ6lQKABVK1cljeSoqMUnWeSjCfcpOajhBZmMj68VhL6edXHHxPIL5JgGy73abOaVkZREhW1aQ35Ee8JLWJf87HmRS0bUXloRDYxhf7kk0zy3mqlco1v3MB4dyQPNkAb1Va0ol3hL4V5GxzQzgFRZtxxvfIhTRDtE0N4SJkACtwfJ6f8h&union_lens=lensId%3AMAPI%401594784355%400b086864_0e87_173508e14c1_7ca9%4001&ak=25971466";
                tb_authorize();
                break;
        }
    }

    /**
     * cate_name is accepted but not put into the intent; only cate_id and title are passed on.
     */
    private void newIntent(String cate_id, String cate_name, String title) {
        Intent intent = new Intent(getActivity(), NewHotActivity.class);
        intent.putExtra("cate_id", cate_id);
        intent.putExtra("title", title);
        getActivity().startActivity(intent);
    }

    /**
     * Unregisters from EventBus and detaches the presenter so that late answers and sticky events
     * no longer reach a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (homePresenter != null) {
            homePresenter.detachView();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {


    }

    /**
     * Clears the pending-tab flag after a failed goods request, so the tabs accept clicks again,
     * and stops the refresh spinner after a failed GET_LIST.
     */
    @Override
    public void requestError(int whichApi) {
        if (whichApi == ApiConfig.GET_UATM_GOODS) {
            isLoadShop = false;
        }
        if (whichApi == ApiConfig.GET_LIST) {
            optimal_refresh.setRefreshing(false);
        }
    }

    /**
     * Reads the body once as JSON and handles only code 200; any other code is ignored without
     * notice. Each branch matches one ApiConfig request id fired by initData, a click or a
     * previous answer.
     */
    @Override
    public void requestSuccess(ResponseBody result, int whichApi) {
        try {

            JSONObject jsonObject = new JSONObject(result.string());
            if (jsonObject.getInt("code") == 200) {
                if (whichApi == ApiConfig.GET_INDEX_MENU) {
                    myGoodsCateList = JSON.parseArray(jsonObject.getString("data"), WPHTopBean.class);
                    CateListRv1 = new ArrayList<>();
                    CateList = new ArrayList<>();
                    // Splits the menu at five: 12 entries give 5 for the top strip and 7 for the
                    // second strip; 3 entries give 3 and an empty second strip.
                    CateListRv1 = myGoodsCateList.subList(0, Math.min(5, myGoodsCateList.size()));
                    CateList = myGoodsCateList.subList(Math.min(5, myGoodsCateList.size()), myGoodsCateList.size());
                    adapter1 = new HomeAdapter1(CateListRv1);
                    recyclerView1.setAdapter(adapter1);
                    // New adapters are built on every menu answer, so click listeners are attached
                    // again here rather than in initView.
                    adapter1.setOnItemClickListener((adapter, view, position) -> HeadClick(adapter1.getData().get(position)));

                    adapter2 = new HomeAdapter2(CateList, CateList);
                    recyclerView2.setAdapter(adapter2);
                    adapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            // Each row of the second strip holds two cells; the clicked cell's
                            // text is the platform name passed to HeadClick(String).
                            switch (view.getId()) {
                                case R.id.advother_cate_lin1:
                                    TextView text = view.findViewById(R.id.advother_cate_text1);
                                    HeadClick(text.getText().toString());
                                    break;
                                case R.id.advother_cate_lin2:
                                    TextView text1 = view.findViewById(R.id.advother_cate_text2);
                                    HeadClick(text1.getText().toString());
                                    break;
                            }
                        }
                    });

                } else if (whichApi == ApiConfig.GET_UATM_GOODS) {
                    // The goods list is applied, and the pending flag cleared, only while
                    // isVisible is true.
                    if (isVisible) {
                        isLoadShop = false;
                        list = JSON.parseArray(jsonObject.getString("data"), GoodInfo.class);
                        initAdapter(list);
                    }
                } else if (whichApi == ApiConfig.INDEX_PLATE) {//平台
                    listPlate = JSON.parseArray(jsonObject.getString("data"), NewIndexPlateInfo.class);
                    if (listPlate != null && listPlate.size() > 0) {
                        // Selects the first platform and requests its goods at the current page;
                        // the tab highlight is reset to position 0 either way.
                        cate_id = listPlate.get(0).getCate_id();
                        homePresenter.get_uatm_goods(cate_id, "" + page);
                    }
                    adapter4.setNewData(listPlate);
                    adapter4.setPosition(0);
                } else if (whichApi == ApiConfig.GET_LIST) {
                    Log.e("===banner数据", "=====请求到数据");
                    optimal_refresh.setRefreshing(false);
                    NewAdvHome advHome = JSON.parseObject(jsonObject.getString("data"), NewAdvHome.class);


                    // Each list is cleared before refill so a refresh replaces old ads instead of
                    // adding to them; initBanner then rebuilds both banners.
                    advList.clear();
                    advList.addAll(advHome.getAd());//banner广告

                    adIndexList.clear();
                    adIndexList.addAll(advHome.getAd_index());


                    adHuoDongList.clear();
                    adHuoDongList.addAll(advHome.getAd_huodong());
                    marketList.clear();
                    marketList.addAll(advHome.getMarket());
                    ad_dzList.clear();
                    ad_dzList.addAll(advHome.getAd_dz());
                    ad_bgtList.clear();
                    ad_bgtList.addAll(advHome.getAd_bg());

                    initBanner();
                } else if (whichApi == ApiConfig.GET_HEADLINES) {//滚动新闻信息
                    NewHeadInfo headInfo = JSON.parseObject(jsonObject.getString("data"), NewHeadInfo.class);
                    setMarqueeView(headInfo);
                } else if (whichApi == ApiConfig.GET_WX_ACTIVITY) {
                } else if (whichApi == ApiConfig.BINND_TB_ID) {
                    // Routes the binding answer by Authorize_title: 饿了么 and 每日爆款 first fetch a URL
                    // from the server, 口碑 and the three fixed-URL titles open through AlibcTrade,
                    // and any other title opens Authorize_url in WebDeActivity.
                    if ("饿了么".equals(Authorize_title)) {
                        homePresenter.get_eleme_url(Allocation.getAllocation(getActivity()).getUser().getToken(), Allocation.getAllocation(getActivity()).getUser().getUser_id());
                    } else if ("口碑".equals(Authorize_title)) {
                        //口碑授权特殊处理
                        AlibcTrade.openByUrl(getActivity(), "", Authorize_url, null, new WebViewClient(), new WebChromeClient(), null, null, null, new TradeCallback());
                    } else if ("每日爆款".equals(Authorize_title)) {
                        homePresenter.get_tb_activity_url(Allocation.getAllocation(getActivity()).getUser().getToken(), Allocation.getAllocation(getActivity()).getUser().getUser_id(), activity_material_id);
                    } else if ("天猫超市".equals(Authorize_title)) {
                        //天猫超市
                        AlibcTrade.openByUrl(getActivity(), "", tmcs, null, new WebViewClient(), new WebChromeClient(), null, null, null, new TradeCallback());
                    } else if ("天猫国际".equals(Authorize_title)) {
                        //天猫国际
                        AlibcTrade.openByUrl(getActivity(), "", tmgj, null, new WebViewClient(), new WebChromeClient(), null, null, null, new TradeCallback());
                    } else if ("聚划算".equals(Authorize_title)) {
                        AlibcTrade.openByUrl(getActivity(), "", jhs, null, new WebViewClient(), new WebChromeClient(), null, null, null, new TradeCallback());
                    } else {
                        Intent intentT = new Intent(getActivity(), WebDeActivity.class);
                        intentT.putExtra("url", Authorize_url);
                        intentT.putExtra("title", Authorize_title);
                        intentT.putExtra("type", "false");
                        startActivity(intentT);
                    }
                } else if (whichApi == ApiConfig.GET_ELEME_URL) {
                    // The takeaway URL from the server is kept in the shared fields; an empty URL
                    // stops with a message instead of opening.
                    String url = jsonObject.getString("data");
                    urlEleme = url;
                    Authorize_url = url;
                    Authorize_title = "饿了么";
                    if (TextUtils.isEmpty(url)) {
                        ToastUtil.show(getContext(), "饿了么链接打不开");
                        return;
                    }
                    Log.d(TAG, "onSuccess: getDataElemeUrl" + Authorize_url);
                    AlibcTrade.openByUrl(getActivity(), "", Authorize_url, null, new WebViewClient(), new WebChromeClient(), null, null, null, new TradeCallback());
                } else if (whichApi == ApiConfig.GET_TB_ACTIVITY_URL) {
                    // Opens whatever URL the server returned for the activity material id, with no
                    // empty check.
                    String url = jsonObject.getString("data");
                    Authorize_url = url;
                    Log.d(TAG, "onSuccess: dataTburl" + Authorize_url);
                    AlibcTrade.openByUrl(getActivity(), "", Authorize_url, null, new WebViewClient(), new WebChromeClient(), null, null, null, new TradeCallback());
                } else if (whichApi == ApiConfig.DONGDONGSNATCH) {
                    NewDongdongsnatch newDongdongsnatch = JSON.parseObject(jsonObject.getString("data"), NewDongdongsnatch.class);
                    listGoodsList = newDongdongsnatch.getGoodsList();
                    if (listGoodsList != null && listGoodsList.size() > 0) {
                        // At most three flash-sale goods are shown: 5 items give the first 3; an
                        // empty or null list leaves the adapter as it was.
                        if (listGoodsList.size() <= 3) {
                            adapter5.setNewData(listGoodsList);
                        } else {
                            adapter5.setNewData(listGoodsList.subList(0, 3));
                        }
                    }
                } else if (whichApi == ApiConfig.UATMPLATE) {
                    Log.e("requestSuccess11", "requestSuccess: " + jsonObject.toString());
                    listUatmPlate = JSON.parseArray(jsonObject.getString("data"), UatmPlate.class);
                    Log.e("requestSuccess11", "requestSuccess: UATMPLATE " + listUatmPlate);
                    // The three hot images use fixed local drawables; the list only decides
                    // whether they are loaded and what their clicks open.
                    if (listUatmPlate != null && listUatmPlate.size() > 0) {
                        ImageLoadUtils.loadImg(getActivity(), ivHot1, R.mipmap.newhome_10);
                        ImageLoadUtils.loadImg(getActivity(), ivHot2, R.mipmap.newhome_11);
                        ImageLoadUtils.loadImg(getActivity(), ivHot3, R.mipmap.newhome_12);
                    }
                } else if (whichApi == ApiConfig.GET_INDEX_DTK_LIST) {
                    Log.e("requestSuccess11", "requestSuccess: " + jsonObject.toString());
                } else if (whichApi == ApiConfig.PDDBILLIONSUBSIDIES) {//网址跳转拼多多与H5
                    // Adds the user id and token with "?", so the returned base URL is expected to
                    // have no query string of its own.
                    WPHUrlBean url = JSON.parseObject(jsonObject.getString("data"), WPHUrlBean.class);
                    Intent intent_pdd = new Intent(getActivity(), WebDeActivity.class);
                    String pddBaseUrl = url.getUrl();
                    String urlPdd = pddBaseUrl + "?user_id=" + Allocation.getAllocation(getActivity()).getUser().getUser_id() + "&token=" + Allocation.getAllocation(getActivity()).getUser().getToken();
                    intent_pdd.putExtra("url", urlPdd);
                    Log.e("requestSuccess===", "requestSuccess: " + pddBaseUrl);
                    intent_pdd.putExtra("url", urlPdd);
                    intent_pdd.putExtra("title", urlTitle);
                    intent_pdd.putExtra("type", "true");
                    intent_pdd.putExtra("plat_type", "拼多多");
                    startActivity(intent_pdd);
                }
            }
        } catch (JSONException | IOException e) {
            // A body that cannot be read or parsed is logged; only the refresh spinner for
            // GET_LIST is reset here.
            e.printStackTrace();
            if (whichApi == ApiConfig.GET_LIST)
                optimal_refresh.setRefreshing(false);
        }
    }

    /**
     * Sticky delivery on the main thread: a MessageEventBus posted before this fragment registers
     * is still received when onCreateView registers, and starts the authorization flow with its
     * title and URL.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventBus event) {
        if (event != null) {
            Authorize_title = event.getAuthorize_title();
            Authorize_url = event.getUthorize_url();
            tb_authorize();
        }
    }

    //设置滚动新闻
    private void setMarqueeView(NewHeadInfo datas) {
        // Shows the headline ticker only when the list has entries; a single entry stops flipping.
        // A click on type "1" opens a shareable web page (login required) and type "2" opens goods
        // detail.
        if (datas == null) return;
        Log.e(TAG, "setMarqueeView: " + datas + "  " + (datas.getList() == null ? 0 : datas.getList().size()));
        if (datas.getList() != null && datas.getList().size() > 0) {
            HomeMultiTextItemViewAdapter headlineAdapter = new HomeMultiTextItemViewAdapter(getActivity(), datas.getList());
            if (marqueeView != null) {
                Log.e("onVisible", "setMarqueeView: =====" + marqueeView.isStart());
                marqueeView.setAdapter(headlineAdapter);
            }
            if (datas.getList().size() == 1) {
                // marqueeView is used here without the null check used just above.
                marqueeView.stopFilp();
            }
            headlineAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    int _type = -1;
                    switch (datas.getList().get(position).getType()) {
                        case "1":
                            _type = 0;
                            break;
                        case "2":
                            _type = 1;
                            break;
                        case "3":
                            _type = 2;
                            break;
                    }
                    switch (_type) {
                        case 0:
                            if (Allocation.getAllocation(getActivity()).getUser().getUser_id().equals("")) {
                                Intent intent = new Intent(getActivity(), LoginChooseActivity.class);
                                intent.putExtra("type", "true");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), WebDeActivity.class);
                                // The first path gets the user's mobile number as a "mobile" query
                                // parameter.
                                intent.putExtra("url", datas.getList().get(position).getFirst_path() + "?mobile=" + Allocation.getAllocation(getActivity()).getUser().getMobile());
                                intent.putExtra("title", datas.getList().get(position).getCate_name());
                                intent.putExtra("description", datas.getList().get(position).getFirst_name());
                                intent.putExtra("image_url", datas.getList().get(position).getFirst_img());
                                intent.putExtra("type", "true");
                                intent.putExtra("share", "true");
                                getActivity().startActivity(intent);
                            }
                            break;
                        case 1:
                            Intent detailIntent = new Intent(getActivity(), NewCommdityDetialActivity.class);
                            detailIntent.putExtra("id", datas.getList().get(position).getGoods_id());
                            getActivity().startActivity(detailIntent);
                            break;
                    }
                }
            });
        }
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Restarts the banner loop when the fragment becomes visible again, but only after the view
     * exists.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        Log.e("onVisibleonVisible", "onVisible: ");
        if (viewCreated) {
            if (bannerViewPager != null) {
                bannerViewPager.startLoop();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onVisibleonVisible", "onResume: ");
        if (adapter1 != null && adapter1.getData().size() > 0) {
            adapter1.notifyItemChanged(0);
        }
        if (adapter3 != null && adapter3.getData().size() > 0) {
            adapter3.notifyDataSetChanged();
        }
        if (adapter5 != null && adapter5.getData().size() > 0) {
            adapter5.notifyDataSetChanged();
        }

    }

    /**
     * Stops the banner loop while hidden; onVisible starts it again.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (bannerViewPager != null) {
            bannerViewPager.stopLoop();
        }
    }

    @Override
    public void onClick(View v) {
        // Built once up front and shared by the second and third hot images, which both open the
        // category list with the entry's name and cate_id.
        Intent intent = new Intent(getActivity(), NewHotActivity.class);
        switch (v.getId()) {
            case R.id.marqueeView_view: //点击跑马灯文字跳转到滚动新闻页面
                startActivity(new Intent(getActivity(), HeadlineActivity.class));
                break;
            case R.id.line_qg:
                startActivity(new Intent(getActivity(), NewQGActivity.class));
                break;
            case R.id.iv_hot1:
                Intent bannerIntent = new Intent(getActivity(), NewBannerActivity.class);
                // The first hot image passes only the entry name to the banner page; no cate_id is
                // sent.
                if (listUatmPlate != null && listUatmPlate.size() > 0) {
                    bannerIntent.putExtra("title", listUatmPlate.get(0).getName());
                    startActivity(bannerIntent);
                }
                break;
            case R.id.iv_hot2:

                // Size checks keep each image to its own entry: with two entries, the third image
                // click does nothing.
                if (listUatmPlate != null && listUatmPlate.size() > 1) {
                    intent.putExtra("title", listUatmPlate.get(1).getName());
                    intent.putExtra("cate_id", listUatmPlate.get(1).getCate_id());
                    startActivity(intent);
                }

                break;
            case R.id.iv_hot3:


                if (listUatmPlate != null && listUatmPlate.size() > 2) {
                    intent.putExtra("title", listUatmPlate.get(2).getName());
                    intent.putExtra("cate_id", listUatmPlate.get(2).getCate_id());
                    startActivity(intent);
                }

                break;
        }
    }

    private void fixIMGBianXing(List<String> strings) {

    }

}
