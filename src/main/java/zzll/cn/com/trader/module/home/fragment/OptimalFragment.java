/*
 * Builds a scrolling home feed: a header of banners, an icon row, a horizontal category list, a
 * headline ticker, marketing and shop strips, and a two-column goods grid that pages. Loading
 * starts in lazyLoad, which calls init, and init starts AsyncTask type 1; operationWin copies the
 * Advhome lists into fields and calls initView, which creates the grid adapter and, when advList
 * has entries, the header from getHeaderView. Header parts load themselves with OkGo requests,
 * while goods pages reach setOrderData through setGoodInfos or AsyncTask types 3 and 4, all
 * sharing the page and cate_id fields. Clicks go through setBanner and HeadClick to activities,
 * web pages or tb_authorize, which needs an app login, then an Alibc login, then a type 5 binding
 * before operationWin case 5 opens the target named by Authorize_title. EventBus delivers scroll
 * commands and sticky authorization requests between onCreateView and onDestroyView.
 */
package zzll.cn.com.trader.module.home.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sunfusheng.marqueeview.MarqueeView;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.activity.fragment.HomeFragment;
import zzll.cn.com.trader.allpage.membercenter.GetScoreActivity;
import zzll.cn.com.trader.allpage.membercenter.MemberCenterActivity;
import zzll.cn.com.trader.base.BaseFragment;
import zzll.cn.com.trader.client.Client;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.Advhome;
import zzll.cn.com.trader.entitys.BangSInfo;
import zzll.cn.com.trader.entitys.GoodInfo;
import zzll.cn.com.trader.entitys.HeadInfo;
import zzll.cn.com.trader.entitys.HttpResult;
import zzll.cn.com.trader.entitys.IndexPlateInfo;
import zzll.cn.com.trader.entitys.MessageEventBus;
import zzll.cn.com.trader.entitys.OneInfo;
import zzll.cn.com.trader.entitys.OptimCate;
import zzll.cn.com.trader.entitys.Shop;
import zzll.cn.com.trader.entitys.TopBackgroundDetail;
import zzll.cn.com.trader.entitys.conmnInfo;
import zzll.cn.com.trader.module.adapter.BannerAdapter;
import zzll.cn.com.trader.module.adapter.MarketingAdapter;
import zzll.cn.com.trader.module.adapter.OptimalAdvAdapter;
import zzll.cn.com.trader.module.adapter.OptimalItemAdapter;
import zzll.cn.com.trader.module.adapter.OptimalRv1Adapter;
import zzll.cn.com.trader.module.adapter.OptimalShopAdapter;
import zzll.cn.com.trader.module.home.activity.BangshouActivity;
import zzll.cn.com.trader.module.home.activity.CommodityDetailsActivity;
import zzll.cn.com.trader.module.home.activity.DaejuanActivity;
import zzll.cn.com.trader.module.home.activity.GaoyongActivity;
import zzll.cn.com.trader.module.home.activity.HeadlineActivity;
import zzll.cn.com.trader.module.home.activity.JingDongActivity;
import zzll.cn.com.trader.module.home.activity.MarketActivity;
import zzll.cn.com.trader.module.home.activity.MiandanActivity;
import zzll.cn.com.trader.module.home.activity.OneActivity;
import zzll.cn.com.trader.module.home.activity.PinduoduoActivity;
import zzll.cn.com.trader.module.home.activity.QianggouActivity;
import zzll.cn.com.trader.module.home.activity.RexiaoActivity;
import zzll.cn.com.trader.module.home.activity.SuNingYiGouActivity;
import zzll.cn.com.trader.module.home.activity.TaobaoActivity;
import zzll.cn.com.trader.module.home.activity.TianmaoActivity;
import zzll.cn.com.trader.module.home.activity.WeiPinghuiActivity;
import zzll.cn.com.trader.module.login.LoginActivity;
import zzll.cn.com.trader.module.web.WebDeActivity;
import zzll.cn.com.trader.network.AsyncTask;
import zzll.cn.com.trader.network.JsonCallback;
import zzll.cn.com.trader.ownView.AutoPollAdapter;
import zzll.cn.com.trader.ownView.AutoPollRecyclerView;
import zzll.cn.com.trader.ownView.BaseRvAdapter;
import zzll.cn.com.trader.ownView.DrawView;
import zzll.cn.com.trader.ownView.PopupBinding;
import zzll.cn.com.trader.utils.MyUtil;
import zzll.cn.com.trader.utils.NoFastClickUtils;
import zzll.cn.com.trader.utils.ScreenUtils;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.wxapi.TradeCallback;

/**
 * Keeps all header and grid state in fields, so first load, pull-to-refresh and the click handlers
 * share the same lists. The AsyncTask type passed to startThread decides which branch of onMutual
 * builds the request and which branch handles its result.
 */
public class OptimalFragment extends BaseFragment {

    /**
     * Root of optimization_fragment. init, the header builders and the click handlers all look
     * their views up through it, so each of them needs onCreateView to have run first.
     */
    private View parentView = null;
    private SwipeRefreshLayout optimal_refresh;
    private RecyclerView optimal_recycler;
    /**
     * True from onCreateView until lazyLoad has called init once for that view.
     */
    private boolean loadPending = false;
    /**
     * Second banner. setWControlMarketingSection binds it to the adIndexList URLs and
     * refreshBanner refreshes it from the same list.
     */
    private BannerViewPager<String, BannerAdapter.BannerViewHolder> bannersViewPager02;
    /**
     * Top banner. It stays null until getHeaderView runs, and that happens only when advList is
     * non-empty, so lazyLoad, onInvisible and refreshBanner check it before use.
     */
    private BannerViewPager<String, BannerAdapter.BannerViewHolder> bannerViewPager01;
    /**
     * id is the argument that init reads and that AsyncTask types 1 and 2 send. Authorize_title
     * and Authorize_url hold the pending target that operationWin case 5 opens after the binding.
     */
    private String id, Authorize_title, Authorize_url;
    /**
     * Top banner entries. Index i matches page i of bannerViewPager01 and the background color
     * used for that page.
     */
    private List<Advhome> advList = new ArrayList<>();
    /**
     * Entries read by fixed position: setLLShop uses index 0, setBBShop uses index 1, and
     * set_Toplist reads the position it was given.
     */
    private List<BangSInfo> goodsList = new ArrayList<>();
    /**
     * Backing list passed to optimalItemAdapter. initAdapter clears it before it wraps it in a new
     * adapter.
     */
    private List<GoodInfo> goodInfos = new ArrayList<>();
    /**
     * Entries behind bannersViewPager02. A page click uses its position as an index into this
     * list.
     */
    private List<Advhome> adIndexList = new ArrayList<>();
    /**
     * Entries behind banner03. Both its page clicks and its URLs come from this list, in the same
     * order.
     */
    private List<Advhome> adHuoDongList = new ArrayList<>();
    /**
     * Items of the marketing grid. When it is empty, setWControlMarketingSection hides that whole
     * section.
     */
    private List<Advhome> marketList = new ArrayList<>();
    /**
     * Background image entries. showMarketingSection uses one only when the list holds exactly one
     * element.
     */
    private List<Advhome> ad_dzList = new ArrayList<>();
    private List<Advhome> ad_bgtList = new ArrayList<>();
    private BannerViewPager banner03;
    /**
     * Receives the background bitmap loaded by dataBanner01Bg for the area behind the top banner.
     */
    private ImageView iv_optimal_banner_ll;
    //数据显示
    private int page = 1;
    /**
     * Hex color of the current top banner page. lazyLoad reapplies it to the parent on each
     * visible pass, and getHeaderView and onPageSelected overwrite it with the banner's own color.
     */
    private String defaultColor = "#FF3C70";
    /**
     * Category sent with goods requests. initLastRvTab and setTextviews replace it with the
     * selected tab's cate_id before they reload page 1.
     */
    private String cate_id = "19599321";
    /**
     * Tab labels in the order they were created. setTextviews walks them to give the tapped tab
     * the selected color and every other tab the default color.
     */
    private ArrayList<TextView> textviews = new ArrayList<>();
    private OptimalItemAdapter optimalItemAdapter;
    private String rawmoney, activity_material_id;
    /**
     * Alibc session that tb_authorize captures just before AsyncTask type 5. The type 5 inPut
     * reads its userid, nick and topAccessToken.
     */
    private Session session;
    /**
     * myGoodsCateList is the full menu. CateListRv1 and CateList are subList views over it, one
     * for the icon row and one for the horizontal category list.
     */
    private List<OptimCate> myGoodsCateList, CateListRv1, CateList;
    /**
     * Largest horizontal scroll range the HeadAdv listener has seen. Keeping the largest value
     * gives the progress ratio a denominator that does not shrink.
     */
    private int range;
    /**
     * Headline ticker. lazyLoad starts it and onInvisible stops it, once getHeaderView has
     * assigned it.
     */
    private MarqueeView marqueeView;
    /**
     * Inflated header. The header builders and later callbacks, such as the tabs, banner03 sizing
     * and refresh, find their views inside it.
     */
    private View headParentview;
    private String cate_id01, cate_id02;//高佣精选和第二件0元
    /**
     * Link used by the last HeadClick case. getDataElemeUrl overwrites it with the link the server
     * returns.
     */
    private String urlEleme = "https:\\/\\/s.click.ele.me\\/t?&e=-s02BXZ5ItE8ktV5WYk30iIq9y2nhFqzrppp1b7FMl8VVuTzbVEU1Vt06xkiwT1LM0U91FaL19GvNS83hZapaVxLufmxIhPviWjNg5pU8kjIj9awkwN0YxI8m6KKWMikJOgNrcdoTuxZXF0RHR5dsjAjC1500HJKs2UbJyP9F9oRhRR7ZJa6yKsl9fZXNyIJll4OOOdtiZqzppSUzBkAIoRPRImgoS51AE2kauRtNus0RkTlXO8Q8rot5fE81srqG1Fkg9ds3jkAdyqyPDr2K8oJFX3iBdQ2kdTad7d7KPKrHkyKVytuwtFCXNWYy7QZzE9if9FKKxUvEmSiRYHTfUqBmUvSj7e9NTtuyWwXGLYElslgrzlfsKjYbfyze6QNYwQQRON8SFVh8wzVtHnLlNOVGZ7qpJqZrjR3refWxUmv4WxpNPvGhpBaWcRifbyvVSpfUd9Ns8ZpbcOUJjJxpA3J6EJbZ&&union_lens=lensId%3AMAPI%401594784417%400b84766f_0eb7_173508f0603_1772%4001";

    /**
     * Registers with EventBus before it inflates, so a sticky MessageEventBus posted earlier is
     * handled at once. onDestroyView unregisters, which pairs one registration with each created
     * view.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        EventBus.getDefault().register(this);
        // attachToRoot is false, so the fragment framework adds the view to the container itself.
        parentView = inflater.inflate(R.layout.optimization_fragment, container, false);
        // Arms init for this view. lazyLoad runs init only when loadPending is set and the page is
        // visible, then clears it, so init runs at most once per created view.
        loadPending = true;
        lazyLoad();
        return parentView;
    }

    /**
     * Called on visibility changes and from onCreateView. Apart from the one-time init, it
     * restarts banner looping and the ticker on every visible pass.
     */
    @Override
    protected void lazyLoad() {
        // The isVisible check is needed because an invisible page keeps loadPending set until its
        // first visible lazyLoad.
        if (isVisible && loadPending) {
            loadPending = false;
            init();
        }
        // Skipped until a header exists. After that, each visible pass re-tints the parent with
        // the last selected banner color kept in defaultColor and resumes the banner loop.
        if (bannerViewPager01 != null) {
            Log.d("===", defaultColor);
            ((HomeFragment) getParentFragment()).changeLayout(Color.parseColor(defaultColor));
            bannerViewPager01.startLoop();
        }

        if (marqueeView != null) {
            marqueeView.startFlipping();
        }

    }

    /**
     * Pauses the two self-running header views that lazyLoad restarts. Both null checks cover the
     * time before the header is built.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (bannerViewPager01 != null) {
            bannerViewPager01.stopLoop();
        }

        if (marqueeView != null) {
            marqueeView.stopFlipping();
        }
    }

    /**
     * Runs once per view. It reads the id argument, wires pull-to-refresh, the score badge and the
     * back-to-top button, then starts AsyncTask type 1, whose result builds the list and the
     * header.
     */
    private void init() {
        //上层标题
        id = getArguments().getString("id");
        //下拉刷新
        optimal_refresh = parentView.findViewById(R.id.optimal_refresh);
        optimal_refresh.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED);
        // A refresh resets paging to 1 and runs type 2, which refreshes the banners and rebuilds
        // the list. operationWin or serviceExceptionError then stops the spinner.
        optimal_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                asyncTask.startThread(2, onMutual);//刷新
                animationAlpha2(parentView.findViewById(R.id.optimal_score), 500);//动画
                // Posts a plain String. Every String subscriber receives it, including this
                // fragment's onScrollEvent, where it falls through to the default branch.
                EventBus.getDefault().post("HomeFragment");
            }
        });
        //积分入口点击
        parentView.findViewById(R.id.optimal_score).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signed-out users go to LoginActivity with type "true". Signed-in users go to the
                // score page.
                if (MyUtil.noLogin(usersinfo)) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    intent.putExtra("type", "true");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getContext(), GetScoreActivity.class));
                }
            }
        });
        // Plays the bounce once on first setup. Each refresh plays it again.
        animationAlpha2(parentView.findViewById(R.id.optimal_score), 500);//动画
        //返回顶部
        parentView.findViewById(R.id.optimal_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the button at once. The scroll listener shows it again on the next scroll
                // with positive dy away from the top.
                parentView.findViewById(R.id.optimal_return).setVisibility(View.GONE);
                optimal_recycler.scrollToPosition(0);
            }
        });
        // Type 1 loads the header data. operationWin case 1 then calls initView, so the
        // RecyclerView and its adapter exist only after a result arrives.
        asyncTask.startThread(1, onMutual);//版块数据刷新。
    }

    //初始化视图
    private void initView() {
        //从接口中配置第一版块的数据
        dataConfig01();//高佣精选和第二件0元
        //RecyclerView
        optimal_recycler = parentView.findViewById(R.id.optimal_recycler);
        // initAdapter replaces this linear manager with a two-column grid straight away.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//竖直
        optimal_recycler.setLayoutManager(layoutManager);
        //处理数据
        initAdapter();
        //头布局
        if (advList.size() > 0) {
            // The header is built only when advList has entries. getHeaderView relies on this when
            // it reads the first banner color.
            optimalItemAdapter.addHeaderView(getHeaderView());
        }
    }

    /**
     * Bounces the view vertically. After the start delay, a 1400 ms pass moves it up to -124 px
     * and then -84 px, and a 1600 ms pass makes shrinking hops back to 0. The duration parameter
     * is only the delay, so with 500 the sequence ends 500 + 1400 + 1600 = 3500 ms after the call.
     */
    private void animationAlpha2(View view, int duration) {
        List<Animator> animatorList = new ArrayList<>();
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view, "translationY", 00, -124f, 00, -84f);
        objectAnimator1.setDuration(1400);
        animatorList.add((objectAnimator1));
        // Starts at -84, where the first animator stops, so the view does not jump between the two
        // steps.
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, "translationY", -84f, 00, -52f, 00, -26f, 00, -16f, 00);
        objectAnimator2.setDuration(1600);
        animatorList.add((objectAnimator2));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animatorList);
        animatorSet.setStartDelay(duration);
        animatorSet.start();
    }

    /**
     * Creates a new adapter over the cleared goodInfos on every call. A refresh therefore starts
     * with no header and fresh load-more state, and reloads from setGoodInfos(0).
     */
    private void initAdapter() {
        goodInfos.clear();
        optimalItemAdapter = new OptimalItemAdapter(R.layout.item_optimal_goodtj_layout2, goodInfos);
        optimal_recycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));//初始化recycler的布局
        optimal_recycler.setAdapter(optimalItemAdapter);//初始化RecyclerView的adapter
        //加载更多
        optimalItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                setGoodInfos(1);//加载方法
            }
        }, optimal_recycler);
        //RecycleView中Item的点击
        optimalItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), CommodityDetailsActivity.class);
                intent.putExtra("id", ((GoodInfo) adapter.getData().get(position)).getGoods_id());
                getActivity().startActivity(intent);
            }
        });
        // Requests the first page of cate_id. Passing what 0 turns on load-more once that page
        // arrives.
        setGoodInfos(0);//设置初始化加载信息
        //在顶部时隐藏返回顶部按钮，上滑时显示
        optimal_recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is false at the top, so the button hides there. It
                // appears only on events with positive dy, and on other events it keeps its
                // current state.
                if (!recyclerView.canScrollVertically(-1)) {
                    parentView.findViewById(R.id.optimal_return).setVisibility(View.GONE);
                } else {
                    if (dy > 0) {// 上滑
                        parentView.findViewById(R.id.optimal_return).setVisibility(View.VISIBLE);
                        parentView.findViewById(R.id.optimal_return).animate().translationY(0).setInterpolator(new LinearInterpolator()).start();
                    }
                }
            }
        });
    }

    //接收滚动事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollEvent(String data) {
        // Distances are in pixels and relative to the current position, except scroll4, which
        // jumps to the first item. Any other String, such as the one posted on refresh, is
        // ignored.
        switch (data) {
            case "scroll1":
                optimal_recycler.scrollBy(0, 2200);
                break;
            case "scroll2":
                optimal_recycler.scrollBy(0, 650);
                break;
            case "scroll3":
                optimal_recycler.scrollBy(0, 500);
                break;
            case "scroll4":
                optimal_recycler.scrollToPosition(0);
                break;
            default:
                break;
        }
    }

    /**
     * 以下是主页面头部
     */
    private View getHeaderView() {
        // Inflated against the RecyclerView's parent so it gets layout params, but not attached to
        // it. addHeaderView attaches it.
        headParentview = getLayoutInflater().inflate(R.layout.optimization_head_layout, (ViewGroup) optimal_recycler.getParent(), false);
        //头Banner
        bannerViewPager01 = headParentview.findViewById(R.id.optimal_banner);
        iv_optimal_banner_ll = headParentview.findViewById(R.id.iv_optimal_banner_ll);

        // Starts an async load whose callback writes to iv_optimal_banner_ll, which is why that
        // view is looked up just before.
        dataBanner01Bg();//Banner底部背景图
        //需要变化的颜色参数
        DrawView optimal_view = headParentview.findViewById(R.id.optimal_view);
        // The URL list and the color list are filled together, so banner page i uses color i.
        List<String> list = new ArrayList<>();
        List<String> color = new ArrayList<>();
        for (int i = 0; i < advList.size(); i++) {
            list.add("https://api.mall.example" + advList.get(i).getAd_code());
            color.add(advList.get(i).getBgcolor());
        }
        // advList holds at least one entry here, because initView calls this method only when it
        // is non-empty, and color.get(0) depends on that.
        defaultColor = color.get(0);
        optimal_view.setColor(Color.parseColor(color.get(0)));
        ((HomeFragment) getParentFragment()).changeLayout(Color.parseColor(color.get(0)));
        // create(list) builds the pages. The page callback updates defaultColor, the divider view
        // and the parent tint, so lazyLoad can restore the tint later.
        bannerViewPager01.setIndicatorSlideMode(0).setIndicatorStyle(4)
                .setScrollDuration(600)
                .setIndicatorSliderColor(ContextCompat.getColor(getActivity(), R.color.white_60), ContextCompat.getColor(getActivity(), R.color.white))
                .setAdapter(new BannerAdapter())
                .registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        defaultColor = color.get(position);
                        optimal_view.setColor(Color.parseColor(color.get(position)));
                        ((HomeFragment) getParentFragment()).changeLayout(Color.parseColor(color.get(position)));
                    }
                })
                .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                    @Override
                    public void onPageClick(int position) {
                        if (NoFastClickUtils.isFastClick()) {
                            // position indexes advList, the same list the page URLs were built
                            // from.
                            setBanner(advList.get(position));
                        }
                    }
                })
                .create(list);
        //Banner下面的icon
        RecyclerView optimal_head_01 = headParentview.findViewById(R.id.rv_optimal_head_01);
        optimal_head_01.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));//横向
        //处理数据
        if (CateListRv1 != null && CateListRv1.size() > 0) {
            setOptimalAdapter("2", optimal_head_01);
        } else {
            getOptimCate("2", optimal_head_01);
        }
        //横向分类列表和滚动条
        RecyclerView item_optimal_recycler = headParentview.findViewById(R.id.item_optimal_recycler);
        View item_optimal_line = headParentview.findViewById(R.id.item_optimal_line);
        RelativeLayout item_optimal_layout = headParentview.findViewById(R.id.item_optimal_layout);
        //最小宽度
        item_optimal_recycler.setMinimumWidth((int) getActivity().getResources().getDimension(R.dimen.dp_60) * 5);
        // Attaches the scroll indicator and fills the list with the menu entries that come after
        // the first five.
        HeadAdv(item_optimal_recycler, item_optimal_line, item_optimal_layout);

        //头条滚动
        marqueeView = headParentview.findViewById(R.id.marqueeView);
        TextView marqueeView_view = headParentview.findViewById(R.id.marqueeView_view);
        marqueeView_view.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), HeadlineActivity.class));
        });
        //第二个Banner
        bannersViewPager02 = headParentview.findViewById(R.id.optimal_banners);
        // Fills the ticker asynchronously. The item click reads the same response list the ticker
        // text came from.
        setHead(marqueeView);//头条数据获取和展示
        //独立控件市场营销版块,模块放在里面了
        setWControlMarketingSection(headParentview);
        //彼彼商城和联联农源版块
        AutoPollRecyclerView optimal_recycler_bb = headParentview.findViewById(R.id.optimal_recycler_bb);
        ImageView optimal_img_bb = headParentview.findViewById(R.id.optimal_img_bb);
        setBBShop(optimal_recycler_bb, optimal_img_bb);//彼彼商城

        AutoPollRecyclerView optimal_recycler_ll = headParentview.findViewById(R.id.optimal_recycler_ll);
        ImageView optimal_img_ll = headParentview.findViewById(R.id.optimal_img_ll);
        setLLShop(optimal_recycler_ll, optimal_img_ll);//联联农源
        //第三个Banner03
        initBanner3();

        // The tab data arrives later. initLastRvTab then selects the first tab and loads its
        // goods.
        getLastRbTabData();//底部分类标签数据

        return headParentview;
    }


    /**
     * 第三个Banner03
     */
    private void initBanner3() {
        // Absolute image URLs are built by adding the API host in front of each ad_code.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < adHuoDongList.size(); i++) {
            list.add("https://api.mall.example" + adHuoDongList.get(i).getAd_code());
        }
        banner03 = headParentview.findViewById(R.id.optimal_banner03);
        banner03.setIndicatorSlideMode(0).setIndicatorStyle(4)
                .setIndicatorSliderColor(ContextCompat.getColor(getActivity(), R.color.white_60), ContextCompat.getColor(getActivity(), R.color.white))
                .setAdapter(new BannerAdapter())
                .setInterval(5000)
                .setScrollDuration(600)
                .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                    @Override
                    public void onPageClick(int position) {
                        if (!NoFastClickUtils.isFastClick()) {
                            setBanner(adHuoDongList.get(position));
                        }
                    }
                })
                .create((list));
        // Resizes banner03 once the first image is decoded. An empty list leaves the layout size
        // unchanged.
        fixIMGBianXing2(list, banner03);//自适应图片大小
    }

    //监听返回原始图片的宽高比，并设置banner宽高
    private void fixIMGBianXing2(List<String> list, BannerViewPager banner) {
        // No images means no size change.
        if (list == null || list.size() == 0) return;
        String imageUrl = list.get(0);
        Glide.with(getContext())
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = new BitmapDrawable(resource);
                        // Width over height of the first image. A 750x300 bitmap gives 2.5.
                        float aspectRatio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                        DisplayMetrics metrics = new DisplayMetrics();
                        wm.getDefaultDisplay().getMetrics(metrics);
                        int mScreenWidth = metrics.widthPixels;
                        int mScreenHeight = metrics.heightPixels;
                        // Uses the full screen width and derives the height from the ratio. A 1080
                        // px wide screen with a ratio of 2.5 gives a height of 432 px.
                        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(
                                mScreenWidth, (int) (mScreenWidth / aspectRatio));
                        // Only a 10 dp top margin. These RelativeLayout params replace whatever
                        // params the banner had before.
                        bannerParams.setMargins(SizeUtils.dp2px(0), SizeUtils.dp2px(10), SizeUtils.dp2px(0), SizeUtils.dp2px(00));
                        banner.setLayoutParams(bannerParams); //使设置好的布局参数应用到banner
                    }
                });
    }

    /**
     * 获取底部分类标签数据
     */
    private void getLastRbTabData() {
        // Sends the stored token and user_id. On success each returned plate becomes a tab in
        // initLastRvTab; a failure only shows a toast.
        OkGo.<HttpResult<List<IndexPlateInfo>>>post("https://api.mall.example/index.php/app/index/run")
                .params("api", "home/indexPlate")
                .params("token", Allocation.getAllocation(getContext()).getUser().getToken())
                .params("user_id", Allocation.getAllocation(getContext()).getUser().getUser_id())
                .execute(new JsonCallback<HttpResult<List<IndexPlateInfo>>>() {
                    @Override
                    public void onSuccess(Response<HttpResult<List<IndexPlateInfo>>> response) {
                        List<IndexPlateInfo> data = response.body().data;
                        initLastRvTab(data);
                    }

                    @Override
                    public void onError(Response<HttpResult<List<IndexPlateInfo>>> response) {
                        super.onError(response);
                        ToastUtil.show(getContext(), response.message());
                    }
                });
    }

    /**
     * 高佣精选和第二件0元---id
     */
    private void dataConfig01() {
        OkGo.<HttpResult<List<conmnInfo>>>post("https://api.mall.example/index.php/app/index/run")
                .params("api", "home/uatmPlate")
                .execute(new JsonCallback<HttpResult<List<conmnInfo>>>() {
                    @Override
                    public void onSuccess(Response<HttpResult<List<conmnInfo>>> response) {
                        List<conmnInfo> data = response.body().data;
                        // Needs at least two entries. Otherwise cate_id01 and cate_id02 keep their
                        // previous values, null at first, and HeadClick shows a toast for those
                        // two menu names.
                        if (data == null || data.size() < 2) return;
                        cate_id01 = data.get(0).getCate_id();//高佣精选
                        cate_id02 = data.get(1).getCate_id();//第二件0元
                    }

                    @Override
                    public void onError(Response<HttpResult<List<conmnInfo>>> response) {
                        super.onError(response);
                        ToastUtils.showShort(response.message());
                    }
                });
    }

    /**
     * 获取活动链接后用网页打开，type为3时是9.9包邮，6时是一元购
     */
    private void dataConfig02(String id, String text) {
        // An empty stored user_id counts as signed out, the same test the other click paths in
        // this class use.
        if (Allocation.getAllocation(getActivity()).getUser().getUser_id().equals("")) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);//登录操作
            intent.putExtra("type", "true");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            // The id argument goes out as the type parameter. HeadClick passes "3" or "6".
            OkGo.<HttpResult<String>>post("https://api.mall.example/index.php/app/index/run")
                    .params("api", "home/get_wx_activity")
                    .params("token", usersinfo.getToken())
                    .params("user_id", usersinfo.getUser_id())
                    .params("type", id)
                    .execute(new JsonCallback<HttpResult<String>>() {
                        @Override
                        public void onSuccess(Response<HttpResult<String>> response) {
                            String data = response.body().data;
                            // A null link opens nothing. Otherwise the page title is the menu text
                            // passed in as text.
                            if (data == null) return;
                            Intent intent = new Intent(getActivity(), WebDeActivity.class);
                            intent.putExtra("url", data);
                            intent.putExtra("title", text);
                            intent.putExtra("type", "true");
                            intent.putExtra("plat_type", "拼多多");
                            getActivity().startActivity(intent);
                        }

                        @Override
                        public void onError(Response<HttpResult<String>> response) {
                            super.onError(response);
                            ToastUtil.show(getContext(), response.message());
                        }
                    });
        }
    }

    /**
     * 顶部Banner背景图
     */
    public void dataBanner01Bg() {
        OkGo.<HttpResult<TopBackgroundDetail>>post("https://api.mall.example/index.php/app/index/run")
                .params("api", "home/topBackground")
                .execute(new JsonCallback<HttpResult<TopBackgroundDetail>>() {
                    @Override
                    public void onSuccess(Response<HttpResult<TopBackgroundDetail>> response) {
                        // The fragment may be detached by the time the response arrives, and Glide
                        // needs a context.
                        if (getContext() == null) return;
                        Glide.with(getContext())
                                .asBitmap()
                                .load(MyUtil.getHttpImgUrl(response.body().data.getTop_banner_background()))
                                .placeholder(R.mipmap.ic_default_picture)
                                .error(R.mipmap.ic_default_picture)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        // The decoded bitmap becomes the background of the view
                                        // behind the top banner.
                                        iv_optimal_banner_ll.setBackground(ConvertUtils.bitmap2Drawable(resource));
                                    }
                                });
                    }

                    @Override
                    public void onError(Response<HttpResult<TopBackgroundDetail>> response) {
                        super.onError(response);
                        ToastUtil.show(getContext(), response.getException().getMessage());
                    }
                });
    }

    /**
     * 生成底部分类标签，默认选中第一个
     *
     * @param indexPlateInfos
     */
    private void initLastRvTab(List<IndexPlateInfo> indexPlateInfos) {
        // Adds one tab per entry, in list order. An empty list adds no tabs and starts no goods
        // load.
        for (IndexPlateInfo indexPlateInfo : indexPlateInfos) {
            // The same parent layout is found on each pass, and every tab view is appended to it.
            LinearLayout lastRVLL = headParentview.findViewById(R.id.ll_optimal_lastrv_tab_parent);
            View view = getLayoutInflater().inflate(R.layout.include_optimal_lastrv_tab, lastRVLL, false);
            lastRVLL.addView(view);
            //逻辑部分
            TextView textView = view.findViewById(R.id.optimal_hot);
            textView.setText(indexPlateInfo.getTitle());
            textviews.add(textView);
            textView.setOnClickListener(v -> {
                // Each listener captures its own entry and its own TextView, so a tap reloads that
                // entry's cate_id.
                setTextviews(indexPlateInfo.getCate_id(), textView);
            });
            TextView tv_include_optimal_lastrv_tab_name = view.findViewById(R.id.tv_include_optimal_lastrv_tab_name);
            tv_include_optimal_lastrv_tab_name.setText(indexPlateInfo.getName());
            // Identity checks against the last and first elements mark the end tab, whose divider
            // is hidden, and the default tab.
            IndexPlateInfo indexPlateInfo_last = indexPlateInfos.get(indexPlateInfos.size() - 1);//获取最后数据
            IndexPlateInfo indexPlateInfoHeads = indexPlateInfos.get(0);//获取第一个数据
            if (indexPlateInfo == indexPlateInfo_last) {
                view.findViewById(R.id.view_include_optimal_lastrv_tab).setVisibility(View.GONE);
            }
            //初始化界面，将第一个默认选中状态
            if (indexPlateInfo == indexPlateInfoHeads) {
                // The first tab gets the selected color, sets cate_id and page 1, and starts type
                // 3, so the grid shows that category first.
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.orange_223));
                cate_id = indexPlateInfo.getCate_id();
                page = 1;
                asyncTask.startThread(3, onMutual);
            }
        }
    }

    /**
     * 市场营销模块搞,设置了复用的
     */
    private void setWControlMarketingSection(View head) {//独立控件市场营销版块,模块不显示的时候自适应
        // URLs come from adIndexList, and the page click indexes the same list by position.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < adIndexList.size(); i++) {
            list.add("https://api.mall.example" + adIndexList.get(i).getAd_code());
        }
        bannersViewPager02.setIndicatorSlideMode(0).setIndicatorStyle(4)
                .setIndicatorSliderColor(ContextCompat.getColor(getActivity(), R.color.white_60), ContextCompat.getColor(getActivity(), R.color.white))
                .setAdapter(new BannerAdapter())
                .setInterval(5000)
                .setScrollDuration(600)
                .setOnPageClickListener(position -> setBanner(adIndexList.get(position)))
                .create(list);

        LinearLayout item_marketingsection_ll = head.findViewById(R.id.item_marketingsection_ll);
        RecyclerView optimal_recycler_market = head.findViewById(R.id.optimal_recycler_market);
        RelativeLayout item_optimization_rl = head.findViewById(R.id.item_optimization_rl);
        // Resizes the banner from its first image once that image loads, using side margins.
        fixIMGBianXing(list);//更改长宽
        Log.e(TAG, "setWControlMarketingSection: " + ad_bgtList.size() + "  " + marketList);
        // Also runs again on refresh from operationWin case 2. With no market items, the grid
        // section is hidden and the container gets 10 dp of bottom padding in place of its
        // background. Otherwise the indicators become transparent and the section is filled.
        if (marketList == null || marketList.size() == 0) {//这时候要隐藏第一个控件
            item_marketingsection_ll.setVisibility(View.GONE);//第一个控件隐藏
            item_optimization_rl.setPadding(0, 0, 0, SizeUtils.dp2px(10));//底部补
            item_optimization_rl.setBackground(null);
        } else {
            //指示器设为透明
            bannersViewPager02.setIndicatorSlideMode(0).setIndicatorStyle(4)
                    .setIndicatorSliderColor(ContextCompat.getColor(getActivity(), R.color.transparent), ContextCompat.getColor(getActivity(), R.color.transparent));
            showMarketingSection(item_marketingsection_ll, optimal_recycler_market, item_optimization_rl);//显示第一个模块
        }
    }

    //监听返回原始图片的宽高比，并设置banner宽高
    private void fixIMGBianXing(List<String> list) {
        // Same sizing as fixIMGBianXing2, but the result is always applied to bannersViewPager02,
        // with 8 dp side margins, a 10 dp top margin and a 5 dp bottom margin.
        if (list == null || list.size() == 0) return;
        String imageUrl = list.get(0);
        Glide.with(getContext())
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = new BitmapDrawable(resource);
                        float aspectRatio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                        DisplayMetrics metrics = new DisplayMetrics();
                        wm.getDefaultDisplay().getMetrics(metrics);
                        int mScreenWidth = metrics.widthPixels;
                        int mScreenHeight = metrics.heightPixels;
                        // The width stays the full screen width even with the side margins. A 1080
                        // px screen and a ratio of 3 give 1080 x 360 px.
                        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(
                                mScreenWidth, (int) (mScreenWidth / aspectRatio));
                        bannerParams.setMargins(SizeUtils.dp2px(8), SizeUtils.dp2px(10), SizeUtils.dp2px(8), SizeUtils.dp2px(5));
                        bannersViewPager02.setLayoutParams(bannerParams); //使设置好的布局参数应用到banner
                    }
                });


    }

    /**
     * 显示第一个模块 市场营销模块
     */
    private void showMarketingSection(LinearLayout item_marketingsection_ll, RecyclerView optimal_recycler_market,
                                      RelativeLayout item_optimization_rl) {
        // A background is applied only when exactly one entry exists. Zero or several entries
        // leave the current background in place.
        if (ad_dzList.size() == 1) {
            String imageUrl = "https://api.mall.example" + ad_dzList.get(0).getAd_code();
            Log.d("====", "ad_dzList: " + imageUrl);
            Glide.with(getContext())
                    .asBitmap()
                    .load(imageUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                            item_optimization_rl.setBackground(bitmapDrawable);//题目背景
                        }
                    });
        }

        // Same exactly-one rule for the grid section's own background.
        if (ad_bgtList.size() == 1) {
            String imageUrl = "https://api.mall.example" + ad_bgtList.get(0).getAd_code();
            Log.d("====", "ad_bgtList: " + imageUrl);
            Glide.with(getContext())
                    .asBitmap()
                    .load(imageUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                            item_marketingsection_ll.setBackground(bitmapDrawable);//题目背景
                            // With two items or fewer, the section is fixed at screen width and
                            // 113 dp tall. This happens only after the background bitmap is ready.
                            if (marketList != null && marketList.size() <= 2) {
                                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                                        ScreenUtils.getScreenWidth(getContext()), SizeUtils.dp2px(113));
                                item_marketingsection_ll.setLayoutParams(linearParams);
                            }
                        }
                    });
        }

        // The two-column grid adapter wraps marketList, so a click position indexes that list.
        MarketingAdapter marketingAdapter = new MarketingAdapter(marketList);
        optimal_recycler_market.setLayoutManager(new GridLayoutManager(getContext(), 2));
        optimal_recycler_market.setAdapter(marketingAdapter);
        marketingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Signed-out users go to login. This launch adds FLAG_ACTIVITY_NEW_TASK.
                if (Allocation.getAllocation(getActivity()).getUser().getUser_id().equals("")) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);//登录操作
                    intent.putExtra("type", "true");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    //  淘宝走授权，其他用链接
                    Advhome advhome = (Advhome) adapter.getData().get(position);
                    String adPlatType = advhome.getPlat_type();
                    // One plat_type value goes through tb_authorize, with the item's name and url
                    // as the pending target. Any other value opens the url in WebDeActivity with
                    // media_type "2" and the item's theme_id.
                    if ("淘宝".equals(adPlatType)) {
                        Authorize_title = advhome.getAd_name();
                        Authorize_url = advhome.getUrl();
                        tb_authorize();//淘宝授权
                    } else {
                        Intent intent = new Intent(getActivity(), WebDeActivity.class);
                        intent.putExtra("url", advhome.getUrl());
                        intent.putExtra("title", advhome.getAd_name());
                        intent.putExtra("media_type", "2");
                        intent.putExtra("type", "true");
                        intent.putExtra("plat_type", advhome.getPlat_type());
                        intent.putExtra("theme_id", advhome.getTheme_id());
                        getActivity().startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 设置加载数据
     */
    private void setOrderData(Boolean firstPage, List<GoodInfo> list) {
        // page advances on every result, even an empty one. A first load of page 1 leaves page at
        // 2, so the next load-more asks for page 2.
        page++;
        if (firstPage) {
            optimalItemAdapter.setNewData(list);//首页加载数据显示。
        } else {
            optimalItemAdapter.addData(list);//加载更多的数据
        }
        // An empty page stops load-more. On a first page (firstPage true) the end footer is hidden;
        // on a later page it is shown.
        if (list.size() == 0) {
            optimalItemAdapter.loadMoreEnd(firstPage);
        } else {
            optimalItemAdapter.loadMoreComplete();
        }
    }

    /**
     * 切换底部分类标签，重新加载对应分类的商品
     *
     * @param cate_id
     * @param textView
     */
    private void setTextviews(String cate_id, TextView textView) {
        // Every tab is visited. With three tabs and the second tapped, the second turns selected
        // and reloads page 1 of its cate_id, and the other two reset. Tapping the tab that is
        // already selected reloads it again.
        for (int i = 0; i < textviews.size(); i++) {
            if (textView.equals(textviews.get(i))) {
                page = 1;//将page重新计数1
                OptimalFragment.this.cate_id = cate_id;
                asyncTask.startThread(3, onMutual);
                textviews.get(i).setTextColor(ContextCompat.getColor(getActivity(), R.color.orange_223));
            } else {
                textviews.get(i).setTextColor(ContextCompat.getColor(getActivity(), R.color.black_333));
            }
        }
    }

    /**
     * 获取当前分类的商品，what为0时是首次加载，否则是加载更多
     */
    public void setGoodInfos(int what) {
        // cate_id and page are read when the request is built. Changing either before the reply
        // affects only later requests.
        OkGo.<HttpResult<List<GoodInfo>>>post("https://api.mall.example/index.php/app/index/run")
                .params("api", "home/get_uatm_goods")
                .params("cate_id", cate_id)
                .params("page", page)
                .execute(new JsonCallback<HttpResult<List<GoodInfo>>>() {
                    @Override
                    public void onSuccess(Response<HttpResult<List<GoodInfo>>> response) {
                        goodInfos.addAll(response.body().data);
                        // A first-page result replaces the adapter data and turns on load-more.
                        // Later results are appended.
                        if (what == 0) {
                            setOrderData(true, response.body().data);
                            optimalItemAdapter.setEnableLoadMore(true);//开启加载更多
                        } else {
                            setOrderData(false, response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<HttpResult<List<GoodInfo>>> response) {
                        super.onError(response);
                        ToastUtil.show(getActivity(), response.getException().getMessage());
                    }
                });
    }

    /**
     * 刷新Banner中的数据
     */
    private void refreshBanner(Advhome advHome) {
        // ===============轮播图================
        advList.clear();
        // advList and goodsList are replaced before the null check, so click handlers see the new
        // data even when no header exists.
        advList.addAll(advHome.getAdvList());
        goodsList.clear();
        goodsList.addAll(advHome.getGoodsList());
        List<String> list = new ArrayList<>();
        for (int i = 0; i < advList.size(); i++) {
            list.add("https://api.mall.example" + advList.get(i).getAd_code());
        }
        // No top banner means no header was built, and the second and third banners are skipped
        // then.
        if (bannerViewPager01 == null) return;
        bannerViewPager01.refreshData(list);
        //=============第二个banner===============
        adIndexList.clear();
        adIndexList.addAll(advHome.getAdIndexList());
        List<String> adIndexUrls = new ArrayList<>();
        for (int i = 0; i < adIndexList.size(); i++) {
            adIndexUrls.add("https://api.mall.example" + adIndexList.get(i).getAd_code());
        }
        bannersViewPager02.refreshData(adIndexUrls);
        // =========第三个banner===============
        adHuoDongList.clear();
        adHuoDongList.addAll(advHome.getAdHuoDongList());
        List<String> adHuoDongUrls = new ArrayList<>();
        for (int i = 0; i < adHuoDongList.size(); i++) {
            adHuoDongUrls.add("https://api.mall.example" + adHuoDongList.get(i).getAd_code());
        }
        banner03.refreshData(adHuoDongUrls);
    }

    /**
     * banner点击跳转
     *
     * @param ad
     */
    public void setBanner(Advhome ad) {
        // media_type picks the action: 1 opens goods detail, 2 a web page, 3 a category list, 5
        // the authorization flow with ad_link, 6 the market page and 7 the member center. Any
        // other value falls back to type_id.
        String media_type = ad.getMedia_type();

        switch (media_type) {
            case "1": {
                //跳转商品详情界面
                Intent intent = new Intent(getActivity(), CommodityDetailsActivity.class);
                intent.putExtra("id", ad.getGoods_id());
                getActivity().startActivity(intent);
                break;
            }
            case "2": {
                //网页
                String plat_type = ad.getPlat_type();
                String theme_id = ad.getTheme_id();
                if (Allocation.getAllocation(getActivity()).getUser().getUser_id().equals("")) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);//登录操作
                    intent.putExtra("type", "true");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WebDeActivity.class);
                    // The user_id is appended with "&" when ad_link already has a query string,
                    // otherwise with "?".
                    String adLink = String.valueOf(ad.getAd_link());
                    intent.putExtra("url", adLink + (adLink.contains("?") ? "&" : "?") + "user_id=" + Allocation.getAllocation(getActivity()).getUser().getUser_id());
                    intent.putExtra("title", ad.getAd_name());
                    intent.putExtra("type", "true");
                    intent.putExtra("plat_type", plat_type);
                    intent.putExtra("theme_id", theme_id);
                    intent.putExtra("media_type", "2");
                    getActivity().startActivity(intent);
                }
                break;
            }
            case "3":
                String cateId = ad.getCate_id();
                String first_name = ad.getAd_name();
                BangshouIntent(cateId, "", first_name);
                break;
            case "5":
                //淘宝链接
                Authorize_title = ad.getAd_name();
                // ad_link becomes the pending target. tb_authorize opens it after the login and
                // binding steps.
                Authorize_url = ad.getAd_link();
                tb_authorize();
                break;
            case "6":
                getActivity().startActivity(new Intent(getActivity(), MarketActivity.class));
                break;
            case "7":
                // The member center opens only when MyUtil.isLogin returns true.
                if (MyUtil.isLogin(getContext(), usersinfo)) {
                    getActivity().startActivity(new Intent(getActivity(), MemberCenterActivity.class));
                }
                break;
            default:
                String plat_type = ad.getPlat_type();
                String type_id = ad.getType_id();
                // type_id values 1 to 5 open fixed activities, and 6 and 7 pass plat_type to
                // HeadClick. Any other value does nothing.
                switch (type_id) {
                    case "1":
                        startActivity(new Intent(getActivity(), MiandanActivity.class));
                        break;
                    case "2":
                        startActivity(new Intent(getActivity(), QianggouActivity.class));
                        break;
                    case "3":
                        startActivity(new Intent(getActivity(), RexiaoActivity.class));
                        break;
                    case "4":
                        startActivity(new Intent(getActivity(), DaejuanActivity.class));
                        break;
                    case "5":
                        startActivity(new Intent(getActivity(), GaoyongActivity.class));
                        break;
                    case "6":
                        HeadClick(plat_type);
                        break;
                    case "7":
                        HeadClick(plat_type);
                        break;
                }
                break;
        }

    }

    /**
     * goodsList.get(position).getType() decides the target: 1 web page with user_id and token, 2
     * goods detail, 3 category list. Other values do nothing.
     */
    public void set_Toplist(ImageView item_toplist_img, int position) {
        item_toplist_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the listener is set, but goodsList is read at click
                // time, so after a refresh a tap opens the new entry at that position.
                switch (goodsList.get(position).getType()) {
                    case "1":
                        if (Allocation.getAllocation(getActivity()).getUser().getUser_id().equals("")) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.putExtra("type", "true");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), WebDeActivity.class);
                            // Appends user_id and token after a leading "?", so first_path is used
                            // as a base without a query string.
                            intent.putExtra("url", goodsList.get(position).getFirst_path() + "?user_id=" + Allocation.getAllocation(getActivity()).getUser().getUser_id()
                                    + "&token=" + Allocation.getAllocation(getActivity()).getUser().getToken());
                            intent.putExtra("title", goodsList.get(position).getFirst_name());
                            getActivity().startActivity(intent);
                        }
                        break;
                    case "2":
                        Intent intent = new Intent(getActivity(), CommodityDetailsActivity.class);
                        intent.putExtra("id", goodsList.get(position).getGoods_id());
                        getActivity().startActivity(intent);
                        break;
                    case "3":
                        BangshouIntent(goodsList.get(position).getCate_id(), goodsList.get(position).getPlat_type(), goodsList.get(position).getFirst_name());
                        break;
                }
            }
        });
    }

    /**
     * Fetches the headlines and shows each first_name in the ticker, in list order. On a click,
     * the tapped index reads the same response list: type 1 opens a web page with the user's
     * mobile appended, 2 opens goods detail and 3 opens a category list.
     */
    public void setHead(MarqueeView marqueeView) {//头部
        OkGo.<HttpResult<HeadInfo>>post("https://api.mall.example/index.php/app/index/run")
                .tag(this)
                .params("api", "home/get_headlines")
                .execute(new JsonCallback<HttpResult<HeadInfo>>() {
                    @Override
                    public void onSuccess(@NonNull Response<HttpResult<HeadInfo>> response) {
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < response.body().data.getList().size(); i++) {
                            list.add(response.body().data.getList().get(i).getFirst_name());
                        }
                        marqueeView.startWithList(list);
                        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, TextView textView) {
                                switch (response.body().data.getList().get(position).getType()) {
                                    case "1":
                                        //网页
                                        if (Allocation.getAllocation(getActivity()).getUser().getUser_id().equals("")) {
                                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                                            intent.putExtra("type", "true");
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(getActivity(), WebDeActivity.class);
                                            intent.putExtra("url", response.body().data.getList().get(position).getFirst_path()
                                                    + "?mobile=" + Allocation.getAllocation(getActivity()).getUser().getMobile());
                                            intent.putExtra("title", response.body().data.getList().get(position).getCate_name());
                                            intent.putExtra("description", response.body().data.getList().get(position).getFirst_name());
                                            intent.putExtra("image_url", response.body().data.getList().get(position).getFirst_img());
                                            intent.putExtra("type", "true");
                                            intent.putExtra("share", "true");
                                            getActivity().startActivity(intent);
                                        }
                                        break;
                                    case "2":
                                        Intent intent = new Intent(getActivity(), CommodityDetailsActivity.class);
                                        intent.putExtra("id", response.body().data.getList().get(position).getGoods_id());
                                        getActivity().startActivity(intent);
                                        break;
                                    case "3":
                                        BangshouIntent(response.body().data.getList().get(position).getCate_id(), "", response.body().data.getList().get(position).getCate_name());
                                        break;
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Response<HttpResult<HeadInfo>> response) {
                        super.onError(response);
                        ToastUtil.show(getActivity(), response.getException().getMessage());
                    }

                });
    }

    /**
     * Loads the one-buy list into a vertical list. The adapter and the click handler share the
     * response list, so a position maps straight to a goods id. The label opens OneActivity.
     */
    public void setOneShop(RecyclerView recyclerView, TextView one) {//一元接龙
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        OkGo.<HttpResult<OneInfo>>post("https://api.mall.example/index.php/app/index/run")
                .params("api", "home/get_one_buy_list")
                .execute(new JsonCallback<HttpResult<OneInfo>>() {
                    @Override
                    public void onSuccess(Response<HttpResult<OneInfo>> response) {
                        OptimalShopAdapter optimalShopAdapter = new OptimalShopAdapter(R.layout.item_optimal_shop_layout1, response.body().data.getList());
                        recyclerView.setAdapter(optimalShopAdapter);
                        one.setOnClickListener(view -> {
                            getActivity().startActivity(new Intent(getActivity(), OneActivity.class));
                        });
                        //相应RecyclerView
                        optimalShopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                Intent intent = new Intent(getActivity(), CommodityDetailsActivity.class);
                                intent.putExtra("id", response.body().data.getList().get(position).getGoods_id());
                                getActivity().startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onError(Response<HttpResult<OneInfo>> response) {
                        super.onError(response);
                        ToastUtil.show(getActivity(), response.getException().getMessage());
                    }
                });
    }

    /**
     * 彼彼商城自动滚动模块
     */
    public void setBBShop(AutoPollRecyclerView optimal_recycler_bb, ImageView optimal_img_bb) {
        //循环滑动
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        optimal_recycler_bb.setLayoutManager(linearLayoutManager);

        // Items come from the server. The image and its click use goodsList index 1, so that list
        // needs at least two entries when this callback runs.
        OkGo.<HttpResult<List<Shop>>>post("https://api.mall.example/index.php/app/index/run")
                .params("api", "home/get_zygoods")
                .execute(new JsonCallback<HttpResult<List<Shop>>>() {
                    @Override
                    public void onSuccess(Response<HttpResult<List<Shop>>> response) {
                        List<Shop> shopList = response.body().data;
                        AutoPollAdapter autoPollAdapter = new AutoPollAdapter(getContext(), shopList);
                        optimal_recycler_bb.setAdapter(autoPollAdapter);
                        // A list with fewer than three items is added to itself twice before
                        // polling starts. A null list goes straight to start.
                        if (shopList != null && shopList.size() < 3) {
                            shopList.addAll(shopList);
                            shopList.addAll(shopList);
                            optimal_recycler_bb.start();
                        } else {
                            optimal_recycler_bb.start();
                        }
                        //彼彼商城图片赋值
                        Glide.with(getActivity()).load("https://api.mall.example" + goodsList.get(1).getFirst_img())
                                .into(optimal_img_bb);
                        // Signed-out users go to LoginActivity without the type extra that other
                        // paths here send.
                        optimal_img_bb.setOnClickListener(view -> {
                            if (Allocation.getAllocation(getActivity()).getUser().getUser_id().equals("")) {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);//登录操作
                                startActivity(intent);
                            } else {
                                getActivity().startActivity(new Intent(getActivity(), WebDeActivity.class)
                                        .putExtra("url", goodsList.get(1).getFirst_path() + "?user_id=" + Allocation.getAllocation(getActivity()).getUser().getUser_id())
                                        .putExtra("title", "彼彼商城")
                                        .putExtra("type", "true")
                                );
                            }
                        });
                        //相应RecyclerView
                        autoPollAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                Log.d(TAG, "onItemClick: " + position);
                                if (Allocation.getAllocation(getActivity()).getUser().getUser_id().equals("")) {
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);//登录操作
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), WebDeActivity.class);
                                    // Appends only user_id to the item's url, after a leading "?".
                                    intent.putExtra("url", shopList.get(position).getUrl() + "?user_id=" + Allocation.getAllocation(getActivity()).getUser().getUser_id());
                                    intent.putExtra("title", "彼彼商城");
                                    intent.putExtra("type", "true");
                                    startActivity(intent);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Response<HttpResult<List<Shop>>> response) {
                        super.onError(response);
                        ToastUtil.show(getActivity(), response.getException().getMessage());
                    }
                });
    }

    /**
     * 联联农源自动滚动模块
     */
    public void setLLShop(AutoPollRecyclerView optimal_recycler_ll, ImageView optimal_img_ll) {
        //本地固定数据
        List<Shop> shopList = new ArrayList<>();
        // The strip shows fixed local entries rather than server data.
        Shop shop1 = new Shop("2131689634", "29.9", "现摘现发红心芭...", "", 0.00, "", "", "", "", "");
        Shop shop2 = new Shop("2131689630", "123.9", "山东烟台黄金苹...", "", 0.00, "", "", "", "", "");
        Shop shop3 = new Shop("2131689631", "30.9", "新鲜四川青见柑...", "", 0.00, "", "", "", "", "");
        Shop shop4 = new Shop("2131689632", "23.9", "现摘羊角蜜4.5...", "", 0.00, "", "", "", "", "");
        Shop shop5 = new Shop("2131689633", "46.9", "山东烟台红富士...", "", 0.00, "", "", "", "", "");
        shopList.add(shop1);
        shopList.add(shop2);
        shopList.add(shop3);
        shopList.add(shop4);
        shopList.add(shop5);
        //循环滑动
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        optimal_recycler_ll.setLayoutManager(linearLayoutManager);
        AutoPollAdapter autoPollAdapter = new AutoPollAdapter(getContext(), shopList);
        autoPollAdapter.setBBLL(true);

        optimal_recycler_ll.setAdapter(autoPollAdapter);
        if (shopList.size() < 3) {
            shopList.addAll(shopList);
            shopList.addAll(shopList);
            optimal_recycler_ll.start();
        } else {
            optimal_recycler_ll.start();
        }
        //相应RecyclerView
        autoPollAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.d(TAG, "onItemClick: " + position);
                if (Allocation.getAllocation(getActivity()).getUser().getUser_id().equals("")) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);//登录操作
                    startActivity(intent);
                } else {
                    // Every item opens the same goodsList index 0 page with user_id and token. The
                    // tapped position is only logged.
                    getActivity().startActivity(new Intent(getActivity(), WebDeActivity.class)
                            .putExtra("url", goodsList.get(0).getFirst_path() + "?user_id="
                                    + Allocation.getAllocation(getActivity()).getUser().getUser_id() + "&token=" + Allocation.getAllocation(getActivity()).getUser().getToken())
                            .putExtra("title", "联联农源")
                            .putExtra("type", "true")
                    );
                }
            }
        });

        //联联农源图片赋值
        Glide.with(getActivity()).load("https://api.mall.example" + goodsList.get(0).getFirst_img())
                .into(optimal_img_ll);
        // The image opens the same target as the items.
        optimal_img_ll.setOnClickListener(view -> {
            if (Allocation.getAllocation(getActivity()).getUser().getUser_id().equals("")) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);//登录操作
                startActivity(intent);
            } else {
                getActivity().startActivity(new Intent(getActivity(), WebDeActivity.class)
                        .putExtra("url", goodsList.get(0).getFirst_path() + "?user_id="
                                + Allocation.getAllocation(getActivity()).getUser().getUser_id() + "&token=" + Allocation.getAllocation(getActivity()).getUser().getToken())
                        .putExtra("title", "联联农源")
                        .putExtra("type", "true")
                );
            }
        });
    }

    //横向分类列表，滚动条随列表滑动
    private void HeadAdv(RecyclerView recyclerView, View mLineView, RelativeLayout mLayout) { //设置linerLayout所占父控件的长度根据recycleview的滑动长度相应的调整
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The largest range seen is kept in the field, so a later, smaller reading does
                // not change the denominator.
                int range = recyclerView.computeHorizontalScrollRange();//横向的范围
                if (range > OptimalFragment.this.range)
                    OptimalFragment.this.range = range;
                int curr = recyclerView.computeHorizontalScrollOffset();//横向当前的偏移量
                int ext = recyclerView.computeHorizontalScrollExtent();//横向当前显示的范围
                // Ratio of offset to scrollable distance. A range of 1000, an extent of 400 and an
                // offset of 300 give 300 / 600 = 0.5.
                float pro = (float) (curr * 1.0 / (OptimalFragment.this.range - ext));//计算滚动偏移的比例
                // Free travel of the bar. A 100 px track and a 20 px bar leave 80 px, so a ratio
                // of 0.5 moves the bar 40 px.
                int wid = mLayout.getWidth() - mLineView.getWidth();//背景条宽度减去移动条的宽度
                // 0.0 divided by 0 gives NaN when nothing can scroll and the offset is 0, and the
                // whole track is hidden then.
                if (Double.isNaN(pro)) {//如果计算比例为空，则隐藏背景条
                    mLayout.setVisibility(View.GONE);
                } else {
                    mLayout.setVisibility(View.VISIBLE);
                    mLineView.setTranslationX(wid * pro);//适时的改变移动条的位置
                }
            }
        });
        //获取分类
        if (CateList != null && CateList.size() > 0) {
            setOptimalAdapter("3", recyclerView);
        } else {
            getOptimCate("3", recyclerView);
        }
    }

    /**
     * Routes a menu or banner name to its target. Some names open activities, some open category
     * lists through BangshouIntent, some call dataConfig02, and several set Authorize_title, plus
     * activity_material_id or Authorize_url, before tb_authorize. operationWin case 5 later
     * branches on that title. Unknown names do nothing.
     */
    private void HeadClick(String plat_type) {
        //按名称跳转对应页面
        switch (plat_type) {
            case "淘宝精选"://点击跳转淘宝
                startActivity(new Intent(getActivity(), TaobaoActivity.class));
                break;
            case "天猫精选":
                startActivity(new Intent(getActivity(), TianmaoActivity.class));
                break;
            case "天猫超市"://点击跳转天猫超市
                Authorize_title = "天猫超市";
                // dataTburl reads activity_material_id after the binding, for the titles grouped
                // in operationWin case 5.
                activity_material_id = "1586925572117";
                Authorize_url = "https://s.click.taobao.com/8RLKwxu";
                tb_authorize();
                break;
            case "折上折区":
                ToastUtil.show(getActivity(), "此功能暂未开放~");
                break;
            case "品牌尖货"://品牌尖货
                BangshouIntent("19599332", "", "品牌尖货");
                break;
            case "限时抢购"://直接跳转限时抢购界面
                startActivity(new Intent(getActivity(), QianggouActivity.class));
                break;
            case "聚划算":
                Authorize_title = "聚划算";
                activity_material_id = "20150318019999862";
                tb_authorize();
                break;
            case "天猫国际":
                Authorize_title = "天猫国际";
                activity_material_id = "20150318019999659";
                tb_authorize();
                break;
            case "抖音神器":
                BangshouIntent("50000001", "", plat_type);
                break;
            case "大额券":
                startActivity(new Intent(getActivity(), DaejuanActivity.class));
                break;
            case "9.9包邮":
                dataConfig02("3", plat_type);
                break;
            case "一元购":
                dataConfig02("6", plat_type);
                break;
            case "高佣精选":
                // isTrimEmpty treats null as empty, so a failed or too-short dataConfig01 reply
                // ends here with a toast.
                if (StringUtils.isTrimEmpty(cate_id01)) {
                    ToastUtils.showLong("没有请求到高佣精选配置数据");
                    return;
                }
                // The four-argument BangshouIntent also sends tag01 = 1.
                BangshouIntent(cate_id01, "", "高佣精选", 1);
                break;
            case "第二件0元":
                if (StringUtils.isTrimEmpty(cate_id02)) {
                    ToastUtils.showLong("没有请求到第二件0元配置数据");
                    return;
                }
                BangshouIntent(cate_id02, "", "第二件0元", 1);
                break;
            case "拼多多":
                startActivity(new Intent(getActivity(), PinduoduoActivity.class));
                break;
            case "京东":
                startActivity(new Intent(getActivity(), JingDongActivity.class));
                break;
            case "唯品会":
                startActivity(new Intent(getActivity(), WeiPinghuiActivity.class));
                break;
            case "苏宁易购":
                startActivity(new Intent(getActivity(), SuNingYiGouActivity.class));
                break;
            case "每日爆款"://点击每日爆款
                Authorize_title = "每日爆款";
                activity_material_id = "10000";
                Authorize_url = "https://mos.m.taobao.com/union/1212shishi2c_2C?pid=mm_YOUR_PID";
                tb_authorize();
                break;
            case "口碑":
                Authorize_title = "口碑";
                Authorize_url = "https://pages.tmall.com/wow/alsc/mod/c9e5472d65868f931d350439?__webview_options__=abv%3DNO&enableWK=YES&es=ScWhFnSixyebhUsf2ayXDCXTq8fHl79HnEObpB6hi0WywOmKmpX1u4dyU2TP1K6EHoLUB7GK1n3CIpXi%2B5FnnA%3D%3D&ali_trackid=2:mm_YOUR_PID:1594950866_119_1490212734&e=-s021a9lnzGxUyQAgev9ksX0BnqVE6TeBC69xb7fHaVRpLg8AUPdei1Mon9e2GkWskijCv4mjItB8sL8HsZ3OZRvAepTskjgcHdfPHugeC4n8b0nMV8HUZdW6jQRaVUqn0z3dbxa07zXZbAZWUeZTjib48SdMQp86DtbUJQfijzHUGzRkoNhmhUcoDPuvJ4NTyv6RAuMwWrOeBSHevCwa0HRiKgeCl9FSDGP5gBHox4VzgncxmRyAO3bO9AkSJ45yIGkIBCkEWaqeQ11SNWCtiFLIj8W0KFhMpQZjN9IEgMlHHZMG3lSHblAcN7ZWQM5qvZXlFUX0CveMjRYaZnmQTEYj2ypEuAwDJw2uxdZRB7Hz5dOohp6vijglZ6lQKABVK1cljeSoqMUnWeSjCfcpOajhBZmMj68VhL6edXHHxPIL5JgGy73abOaVkZREhW1aQ35Ee8JLWJf87HmRS0bUXloRDYxhf7kk0zy3mqlco1v3MB4dyQPNkAb1Va0ol3hL4V5GxzQzgFRZtxxvfIhTRDtE0N4SJkACtwfJ6f8h&union_lens=lensId%3AMAPI%401594784355%400b086864_0e87_173508e14c1_7ca9%4001&ak=YOUR_APP_KEY";
                tb_authorize();
                break;
            case "饿了么":
                Authorize_title = "饿了么";
                // urlEleme is only the pending value here. For this title, operationWin case 5
                // calls getDataElemeUrl, which fetches and opens a fresh link.
                Authorize_url = urlEleme;
                tb_authorize();
                break;
            default:
                break;
        }
    }


    /**
     * Asks the server for the link belonging to activity_material_id and opens it with
     * AlibcTrade.openByUrl. The answer also replaces Authorize_url.
     */
    public void dataTburl(String activity_material_id) {
        OkGo.<HttpResult<String>>post("https://api.mall.example/index.php/app/index/run")
                .params("api", "home/get_tb_activity_url")
                .params("user_id", usersinfo.getUser_id())
                .params("token", usersinfo.getToken())
                .params("activity_material_id", activity_material_id)
                .execute(new JsonCallback<HttpResult<String>>() {
                    @Override
                    public void onSuccess(Response<HttpResult<String>> response) {
                        Authorize_url = response.body().data;
                        Log.d(TAG, "onSuccess: dataTburl" + Authorize_url);
                        AlibcTrade.openByUrl(getActivity(), "", Authorize_url, null, new WebViewClient(), new WebChromeClient(), null, null, null, new TradeCallback());
                    }

                    @Override
                    public void onError(Response<HttpResult<String>> response) {
                        super.onError(response);
                        ToastUtil.show(getContext(), response.getException().getMessage());
                    }
                });
    }

    //获取饿了么链接并打开
    public void getDataElemeUrl() {
        // Sends the stored token and user_id. The reply overwrites urlEleme and the pending
        // target.
        OkGo.<HttpResult<String>>post("https://api.mall.example/index.php/app/index/run")
                .params("api", "home/get_eleme_url")
                .params("token", Allocation.getAllocation(getContext()).getUser().getToken())
                .params("user_id", Allocation.getAllocation(getContext()).getUser().getUser_id())
                .execute(new JsonCallback<HttpResult<String>>() {
                    @Override
                    public void onSuccess(Response<HttpResult<String>> response) {
                        urlEleme = response.body().data;
                        Authorize_title = "饿了么";
                        Authorize_url = urlEleme;
                        // StringUtils.isEmpty is true for both null and "", so either one ends
                        // with a toast and opens no page.
                        if (StringUtils.isEmpty(Authorize_url)) {
                            ToastUtil.show(getContext(), "饿了么链接打不开");
                            return;
                        }
                        Log.d(TAG, "onSuccess: getDataElemeUrl" + Authorize_url);
                        AlibcTrade.openByUrl(getActivity(), "", Authorize_url, null, new WebViewClient(), new WebChromeClient(), null, null, null, new TradeCallback());//饿了么
                    }

                    @Override
                    public void onError(Response<HttpResult<String>> response) {
                        super.onError(response);
                        ToastUtil.show(getContext(), response.getException().getMessage());
                        Log.d(TAG, "fail: getDataElemeUrl");
                    }
                });
    }

    /**
     * Opens the category list with the cate_id, plat_type and first_name extras. Callers pass ""
     * for plat_type when none applies.
     */
    private void BangshouIntent(String cate_id, String plat_type, String first_name) {
        Intent intent = new Intent(getActivity(), BangshouActivity.class);
        intent.putExtra("cate_id", cate_id);
        intent.putExtra("plat_type", plat_type);
        intent.putExtra("first_name", first_name);//用于显示
        getActivity().startActivity(intent);
    }

    /**
     * Same as the three-argument form, plus an int tag01 extra.
     */
    private void BangshouIntent(String cate_id, String plat_type, String first_name, int tag01) {
        Intent intent = new Intent(getActivity(), BangshouActivity.class);
        intent.putExtra("cate_id", cate_id);
        intent.putExtra("plat_type", plat_type);
        intent.putExtra("first_name", first_name);//用于显示
        intent.putExtra("tag01", tag01);
        getActivity().startActivity(intent);
    }

    /**
     * Three gates come before AsyncTask type 5: a stored user_id, then an Alibc login, which is
     * shown only if isTbInstall finds its package, then the session capture. session is assigned
     * before startThread(5) because the type 5 inPut reads it.
     */
    private void tb_authorize() {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        if (Allocation.getAllocation(getActivity()).getUser().getUser_id().equals("")) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);//登录操作
            intent.putExtra("type", "true");
            startActivity(intent);
        } else {
            if (alibcLogin.isLogin()) {//若已经登陆，获取当前登陆用户的会话信息
                session = AlibcLogin.getInstance().getSession();
                asyncTask.startThread(5, onMutual);
            } else {
                // Without that package installed, the flow stops with a toast and no login screen
                // is shown.
                if (!isTbInstall()) {
                    ToastUtils.showShort("您的手机没有安装淘宝，请去下载");
                    return;
                }
                alibcLogin.showLogin(new AlibcLoginCallback() {
                    @Override
                    public void onSuccess(int loginResult, String openId, String nickName) {
                        session = AlibcLogin.getInstance().getSession();
                        asyncTask.startThread(5, onMutual);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.d("===", "onFailure: " + code + "===" + msg);
                        Toast.makeText(getActivity(), "请您进行淘宝授权后再进行操作", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    /**
     * Asks MyUtil.checkAppInstalled whether the named package is present.
     */
    private boolean isTbInstall() {
        return MyUtil.checkAppInstalled(getContext(), "com.taobao.taobao");
    }

    /**
     * This is a sticky subscriber. A MessageEventBus posted before registration is delivered as
     * soon as onCreateView registers, and it starts the authorization flow with the title and link
     * it carries. A sticky event stays on the bus until it is removed, so the handler removes it
     * once it has been taken.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventBus messageEventBus) {
        if (messageEventBus != null) {
            EventBus.getDefault().removeStickyEvent(messageEventBus);
            Authorize_title = messageEventBus.getAuthorize_title();
            Authorize_url = messageEventBus.getUthorize_url();
            tb_authorize();
        }
    }

    /**
     * Pairs with the register call in onCreateView, so each created view registers once and
     * unregisters once.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取首页菜单，前5个用于Banner下面的icon，其余用于横向分类列表
     */
    private List<OptimCate> getOptimCate(String tag, RecyclerView optimal_head_01) {
        // Fetches the menu, and the tag decides which row setOptimalAdapter fills. The method
        // returns before the reply, so its return value is what myGoodsCateList held earlier,
        // which is null on the first call.
        OkGo.<HttpResult<List<OptimCate.MyOptimCate>>>post("https://api.mall.example/index.php/app/index/run")
                .params("api", "home/get_index_menu")
                .execute(new JsonCallback<HttpResult<List<OptimCate.MyOptimCate>>>() {
                    @Override
                    public void onSuccess(Response<HttpResult<List<OptimCate.MyOptimCate>>> response) {
                        List<OptimCate.MyOptimCate> list = response.body().data;
                        myGoodsCateList = new ArrayList<>();
                        // Only the name and image of each entry are kept.
                        for (int i = 0; i < list.size(); i++) {
                            myGoodsCateList.add(new OptimCate(list.get(i).getName(), list.get(i).getImage()));
                            Log.e("onSuccessname", "onSuccess: " + list.get(i).getName());//名字
                        }
                        CateListRv1 = new ArrayList<>();
                        CateList = new ArrayList<>();
                        // subList views over myGoodsCateList. The icon row takes up to five
                        // entries.
                        CateListRv1 = myGoodsCateList.subList(0, Math.min(5, myGoodsCateList.size()));
                        // Eight entries give five for the icon row and three for the category
                        // list. Three entries give three and none.
                        CateList = myGoodsCateList.subList(Math.min(5, myGoodsCateList.size()), myGoodsCateList.size());
                        Log.e("onSuccess-----", "onSuccess: " + CateListRv1.size() + "  " + CateList.size());
                        // Both lists are set whichever tag asked, so the other row's builder can
                        // take the cached branch.
                        setOptimalAdapter(tag, optimal_head_01);//初始化；
                    }

                    @Override
                    public void onError(Response<HttpResult<List<OptimCate.MyOptimCate>>> response) {
                        super.onError(response);
                    }
                });
        return myGoodsCateList;
    }

    /**
     * 设置适配器
     *
     * @param tag          2：Banner下面的icon  3：横向分类列表
     * @param recyclerView
     */
    private void setOptimalAdapter(String tag, RecyclerView recyclerView) {
        // Only tags "2" and "3" do anything.
        if (tag.equals("2")) {
            OptimalRv1Adapter adapter = new OptimalRv1Adapter(CateListRv1);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                // The tapped entry's cate_name is passed to HeadClick.
                HeadClick(adapter.getData().get(position).getCate_name());
            });
        } else if (tag.equals("3")) {
            List<OptimCate> list = CateList;
            List<OptimCate> list01 = new ArrayList<>();
            list01.clear();
            for (int i = 0; i < list.size(); i++) {
                // list01 keeps the entries at even positions, so seven entries give positions 0,
                // 2, 4 and 6. The adapter receives both lists.
                if (i % 2 == 0) {
                    list01.add(list.get(i));
                }
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));//横向
            OptimalAdvAdapter adapter = new OptimalAdvAdapter(list01, list);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The text of the tapped child's label is the name passed to HeadClick, so
                    // these labels must match the HeadClick names.
                    switch (view.getId()) {
                        case R.id.advother_cate_lin1:
                            TextView v1_textView = view.findViewById(R.id.advother_cate_text1);
                            HeadClick(v1_textView.getText().toString());
                            break;
                        case R.id.advother_cate_lin2:
                            TextView v2_textView = view.findViewById(R.id.advother_cate_text2);
                            HeadClick(v2_textView.getText().toString());
                            break;
                    }
                }
            });
        }
    }

    /**
     * Callback for the shared asyncTask. inPut builds the request for the type passed to
     * startThread, and operationWin handles its result; both read asyncTask.getStartType(). Type 1
     * is the first load, 2 a refresh, 3 the first page of a category, 4 the next page and 5 the
     * binding of the Alibc session.
     */
    private AsyncTask.OnMutual onMutual = new AsyncTask.OnMutual() {
        @Override
        public Message inPut() {
            Message message = null;
            switch (asyncTask.getStartType()) {
                case 1:
                case 2:
                    // Types 1 and 2 send the same request with the id argument.
                    message = new Client().get_list(getActivity(), "home/get_list", id);
                    break;
                case 3:
                    // Ten goods per page of cate_id, with page read when the request is built.
                    message = new Client().get_home_list(getActivity(), "home/get_uatm_goods", cate_id, "", "", "", "", 10, page);
                    break;
                case 4:
                    message = new Client().get_home_list(getActivity(), "home/get_home_list", cate_id, "", "", "", "", 10, page);
                    break;
                case 5:
                    // Needs the session that tb_authorize set.
                    message = new Client().binding_tb_id(getActivity(), "home/binding_tb_id", session.userid, Allocation.getAllocation(getActivity()).getUser().getUser_id(), session.nick, session.topAccessToken);
                    break;
            }
            return message;
        }

        @Override
        public void operationWin(Message message) {
            switch (asyncTask.getStartType()) {
                case 1://顶部图片和商品
                    // instanceof is false for null, so a missing or different object leaves the
                    // screen unbuilt.
                    if (message.obj != null && message.obj instanceof Advhome) {
                        Advhome advHome = (Advhome) message.obj;
                        //第一个头部的信息
                        advList.clear();
                        advList.addAll(advHome.getAdvList());
                        goodsList.clear();
                        goodsList.addAll(advHome.getGoodsList());
                        //第二个头部信息
                        adIndexList.clear();
                        adIndexList.addAll(advHome.getAdIndexList());
                        //营销活动数据
                        adHuoDongList.clear();
                        adHuoDongList.addAll(advHome.getAdHuoDongList());
                        //优质商家数据
                        marketList.clear();
                        marketList.addAll(advHome.getMarketList());
                        ad_dzList.clear();
                        ad_dzList.addAll(advHome.getAd_dzList());
                        //营销活动背景图数据
                        ad_bgtList.clear();
                        ad_bgtList.addAll(advHome.getAd_bgtList());
                        LogUtils.json("===", advHome.getAdHuoDongList());
                        // Builds the list and header only after all lists are filled, because
                        // getHeaderView reads them.
                        initView();//初始化Banner和商品
                    }
                    break;
                case 2://刷新界面
                    if (message.obj != null && message.obj instanceof Advhome) {
                        optimal_refresh.setRefreshing(false);
                        Advhome advHome = (Advhome) message.obj;
                        // refreshBanner updates the existing banners. initView then builds a new
                        // adapter and header from the same lists.
                        refreshBanner(advHome);//刷新Banner中的数据
                        adHuoDongList.clear();
                        adHuoDongList.addAll(advHome.getAdHuoDongList());
                        //优质商家数据
                        marketList.clear();
                        marketList.addAll(advHome.getMarketList());
                        ad_dzList.clear();
                        ad_dzList.addAll(advHome.getAd_dzList());
                        //营销活动背景图数据
                        ad_bgtList.clear();
                        ad_bgtList.addAll(advHome.getAd_bgtList());
                        if (headParentview != null) {
                            setWControlMarketingSection(headParentview);
                        }
                        initView();//初始化Banner和商品
                    }
                    break;
                case 3://切换分类后重新加载
                    Log.d("===", "operationWin: 执行");
                    // A new category's result replaces the grid and turns load-more on again.
                    if (message.obj instanceof List) {
                        goodInfos.addAll((List) message.obj);
                        setOrderData(true, (List) message.obj);
                        optimalItemAdapter.setEnableLoadMore(true);//开启加载更多
                    }
                    break;
                case 4://分页加载
                    if (message.obj instanceof List) {
                        goodInfos.addAll((List) message.obj);
                        setOrderData(false, (List) message.obj);
                    }
                    break;
                case 5://淘宝授权
                    // arg2 1001 shows a popup with the message text, and its action logs out of
                    // Alibc. The pending target below still opens in either case.
                    if (message.arg2 == 1001) {
                        PopupBinding popupBinding = new PopupBinding(getActivity());
                        popupBinding.setOnCommentPopupClickListener(new PopupBinding.OnCommentPopupClickListener() {
                            @Override
                            public void onLikeClick() {
                                AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
                                    @Override
                                    public void onSuccess(int loginResult, String openId, String nickName) {
                                        Log.d("===", "onSuccess: " + loginResult + "===" + openId + "===" + nickName);
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        Toast.makeText(getActivity(), "程序说错了，请联系客服", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        });
                        popupBinding.setText(message.obj.toString()).showPopupWindow();
                    }
                    // Chooses how to open the pending target by Authorize_title. One title
                    // refetches its link, one opens Authorize_url through AlibcTrade, four fetch a
                    // link for activity_material_id, and any other opens Authorize_url in
                    // WebDeActivity with type "false".
                    if ("饿了么".equals(Authorize_title)) {
                        getDataElemeUrl();//饿了么
                    } else if ("口碑".equals(Authorize_title)) {
                        AlibcTrade.openByUrl(getActivity(), "", Authorize_url, null, new WebViewClient(), new WebChromeClient(), null, null, null, new TradeCallback());//口碑
                    } else if ("天猫国际".equals(Authorize_title) || "天猫超市".equals(Authorize_title) || "聚划算".equals(Authorize_title) || "每日爆款".equals(Authorize_title)) {
                        dataTburl(activity_material_id);
                    } else {
                        Intent intent = new Intent(getActivity(), WebDeActivity.class);
                        intent.putExtra("url", Authorize_url);
                        intent.putExtra("title", Authorize_title);
                        intent.putExtra("type", "false");
                        startActivity(intent);
                    }
                    break;
            }
        }

        @Override
        public void serviceExceptionError(Message obj) {
            // Any failing request ends the refresh spinner and shows the text of the message
            // object.
            optimal_refresh.setRefreshing(false);
            ToastUtil.show(getActivity(), obj.obj.toString());
        }
    };

}
