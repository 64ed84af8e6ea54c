/*
 * Shows one product's detail page for whichever shopping platform the launching intent names, and
 * hands the user off to that platform to share, collect or buy. initView reads the extras and maps
 * the platform name to a numeric plat_type. It binds the views and may start a recommendation
 * request. onResume then asks CommPresenter for the details, and every response from either
 * presenter comes back through requestSuccess, which dispatches on the request code. A details
 * response fills the views through setViewData, while the buy and coupon buttons route through
 * toBuy, toQuanBuy and setTBLink. On the 淘宝 path those methods chain SDK login, account binding
 * and relation-id checks across several request/response round trips, sharing tbDetailBean,
 * isReation, page and isLoad.
 */
package zzll.cn.com.trader.allpage.goods;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.zhpan.bannerview.BannerViewPager;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.activity.MainActivity;
import zzll.cn.com.trader.allpage.goods.adapter.NewCommBannerAdapter;
import zzll.cn.com.trader.allpage.goods.presenter.CommContract;
import zzll.cn.com.trader.allpage.goods.presenter.CommPresenter;
import zzll.cn.com.trader.allpage.home.adapter.HomeAdapter3;
import zzll.cn.com.trader.allpage.home.presenter.HomeContract;
import zzll.cn.com.trader.allpage.home.presenter.HomePresenter;
import zzll.cn.com.trader.allpage.login.LoginChooseActivity;
import zzll.cn.com.trader.allpage.membercenter.MemberCenterActivity;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.GoodInfo;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.entitys.NewBannerDetail;
import zzll.cn.com.trader.entitys.NewState;
import zzll.cn.com.trader.entitys.TBDetailBean;
import zzll.cn.com.trader.entitys.TBHistoricalpriceBean;
import zzll.cn.com.trader.module.web.WebActivity;
import zzll.cn.com.trader.module.web.WebDeActivity;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.ownView.MyMarkersView;
import zzll.cn.com.trader.ownView.OtherGoodsDialog;
import zzll.cn.com.trader.utils.ImageLoadUtils;
import zzll.cn.com.trader.utils.MyUtil;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.utils.Util;
import zzll.cn.com.trader.wxapi.TradeCallback;

/**
 * Implements both CommContract.View and HomeContract.View, so results from CommPresenter and
 * HomePresenter arrive in the same requestSuccess and requestError methods, and only the request
 * code tells them apart. It also listens for clicks on its own views through the single onClick
 * switch.
 */
public class NewCommdityDetialActivity extends BaseActivity implements CommContract.View, View.OnClickListener, HomeContract.View {

    private BannerViewPager bannerViewPager;
    private TextView tvSJ, tvName, tvFssy, tvTZsy, tvsales, tvDisCount, tvCouponInfo, tvCouponTime, tvPrice, tvOldPrice;
    private TextView tvShopNmae, tvShopDsr, tvShopService, tvShopShip;
    private ImageView ivLogo, ivDsr, ivService, ivShip;
    private TextView tvShouye, tvShoucang, tvShare, tvZMS, tvPlaty;
    private TextView tvQuan;
    private RecyclerView recyclerView;
    TextView tv1;
    CommPresenter commPresenter;
    HomePresenter homePresenter;
    private LinearLayout linDetails, lin_more;
    private LinearLayout linDesr;
    HomeAdapter3 adapter3;
    /**
     * type is the platform name taken from the intent; initView turns a missing value into "" so
     * later equals calls never meet null. goodsId is the id the screen was opened with and is sent
     * unchanged with every details, collect and authorization request.
     */
    private String type = "", goodsId;
    /**
     * One-based page of the recommendation grid. initAdapter replaces the grid's data when it is 1
     * and appends otherwise, and the load-more listener increments it before requesting the next
     * page.
     */
    private int page = 1;
    /**
     * Gate for paging. The load-more listener only requests another page while this is true. The
     * scroll listener sets it once the scroll view reaches its bottom and at least one
     * recommendation page has arrived.
     */
    private boolean isLoad = false;
    private NewCommBannerAdapter bannerAdapter03;
    /**
     * Holds the most recently parsed recommendation page, not the whole grid. The scroll listener
     * uses its size to decide whether paging may start.
     */
    List<GoodInfo> list;
    /**
     * Set when the relation-id check answers "0", just before the details are fetched again. The
     * next successful details response sees it, requests taobao_authorization once and clears it,
     * so the authorization happens only after fresh details exist.
     */
    private boolean isReation = false;
    /**
     * Image URLs for the expandable detail section, rebuilt on every setViewData call. The
     * lin_more toggle does nothing while this is empty.
     */
    private List<String> listDetail = new ArrayList<>();
    private ImageView ivRight;
    LineChart lineChart;
    private LinearLayout linAll;
    private NestedScrollView scrollView;
    private LinearLayout linCoupon, linTB, linHistor;
    /**
     * Historical price points drawn by setData. The lin_histormore toggle only switches the chart
     * while this holds at least one entry.
     */
    List<TBHistoricalpriceBean> listHistor;
    private ImageView ivHistor;
    private LinearLayout linHistorAll;
    /**
     * Latest AlibcLogin session, read immediately before each binding_tb_id call so that its
     * userid, nick and topAccessToken belong to the current login.
     */
    private Session session;
    private boolean isQuan = false;
    private String actualPrice = "";
    private AlibcTaokeParams alibcTaokeParams = null;

    /**
     * Left empty on purpose: this screen shows its own load dialog in initView and closes it in
     * requestSuccess or requestError.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    /**
     * Server-side id of the goods, copied from the details response. Until that response arrives
     * it is "", so the early recommendation request in initView goes out with an empty id.
     */
    private String id = "";
    /**
     * Numeric platform code sent to the server. initView maps 京东 to "2", 唯品会 to "3", 拼多多 to "1",
     * 淘宝 and 天猫 to "0", and 苏宁易购 to "4". A missing type gives "0", and an unrecognised non-empty
     * type keeps this default "0".
     */
    private String plat_type = "0";

    /**
     * The layout must be set before setTitleBar and initView, because both look up views by id.
     * The details themselves are not requested here but in onResume, which runs right after
     * creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_act_commoditydetail);
        setTitleBar();
        initView();
    }

    /**
     * Both presenters were built with this activity as their view, so each is detached before
     * super.onDestroy. The null checks cover an activity destroyed before initView created them.
     */
    @Override
    protected void onDestroy() {
        if (commPresenter != null) {
            commPresenter.detachView();
        }
        if (homePresenter != null) {
            homePresenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Reads the intent extras, binds every view, and sets up the grid, the paging listener and the
     * scroll listener. It decides plat_type and section visibility from type, then starts the
     * first requests while a load dialog is showing.
     */
    private void initView() {
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        ImageView img = findViewById(R.id.toolbar_img);
        setTitle(toolbarTitle, "商品详情", img);

        Log.e("initViewinitView", "initView: " + usersinfo.getRelation_id());
        commPresenter = new CommPresenter(this);
        homePresenter = new HomePresenter(this);
        // getStringExtra returns null for absent extras. type is normalised below, newtype is
        // later checked with StringUtils.isEmpty, and supplierCode is passed unchanged to
        // GoodsDetails.
        goodsId = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        supplierCode = getIntent().getStringExtra("supplierCode");
        newtype = getIntent().getStringExtra("newtype");
        bannerViewPager = findViewById(R.id.comm_banner);
        tvSJ = findViewById(R.id.tv_sj);
        tvSJ.setOnClickListener(this);

        // 轮播图高度等于屏幕宽度
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) bannerViewPager.getLayoutParams();
        linearParams.height = Util.getScreenWidth(activity);
        bannerViewPager.setLayoutParams(linearParams);

        lineChart = findViewById(R.id.linechart);
        linHistor = findViewById(R.id.lin_histormore);
        linHistor.setOnClickListener(this);
        ivHistor = findViewById(R.id.iv_historright);
        linHistorAll = findViewById(R.id.lin_historall);

        scrollView = findViewById(R.id.scrollview);
        linAll = findViewById(R.id.line_detailall);
        lin_more = findViewById(R.id.lin_more);
        ivRight = findViewById(R.id.iv_right);
        linDetails = findViewById(R.id.line_detail);
        lin_more.setOnClickListener(this);
        tvQuan = findViewById(R.id.comm_lingqujuan);
        tvQuan.setOnClickListener(this);
        tvName = findViewById(R.id.tv_name);
        tvFssy = findViewById(R.id.tv_fs_sy);
        tvTZsy = findViewById(R.id.tv_fs_tzsy);
        tvsales = findViewById(R.id.tv_sales);
        tvDisCount = findViewById(R.id.tv_discount);
        tvCouponInfo = findViewById(R.id.tv_coupon_info);
        tvCouponTime = findViewById(R.id.tv_coupon_time);
        tvPrice = findViewById(R.id.tv_price);
        tvOldPrice = findViewById(R.id.tv_old_price);
        tvShopNmae = findViewById(R.id.tv_tv_shopname);
        tvShopDsr = findViewById(R.id.tv_ms_dsr);
        tvShopService = findViewById(R.id.tv_ms_service);
        tvShopShip = findViewById(R.id.tv_ms_ship);
        ivLogo = findViewById(R.id.iv_tb_shoplogo);
        ivDsr = findViewById(R.id.iv_dsr_icon);
        ivService = findViewById(R.id.iv_service_icon);
        ivShip = findViewById(R.id.iv_ship_icon);
        tvShouye = findViewById(R.id.tv_shouye);
        tvShoucang = findViewById(R.id.tv_shshoucang);
        tvShare = findViewById(R.id.de_share_zheng);
        tvZMS = findViewById(R.id.de_zimai_zheng);
        tvPlaty = findViewById(R.id.comm_head_palt1);
        tvShoucang.setOnClickListener(this);
        tvShouye.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvZMS.setOnClickListener(this);
        // Long-pressing the title copies its text. Returning false leaves the event unconsumed, so
        // the view's other long-press handling still runs.
        tvName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Util.copyPlainText(activity, tvName.getText().toString());
                return false;
            }
        });
        linCoupon = findViewById(R.id.lin_coupon);
        recyclerView = findViewById(R.id.recy);
        // Two-column grid for recommendations. The adapter starts with null data and is filled
        // only by initAdapter.
        GridLayoutManager manager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(manager);
        adapter3 = new HomeAdapter3(null);
        recyclerView.setAdapter(adapter3);
        // A tapped recommendation opens a new instance of this same activity. The item's plat_type
        // value travels as the "type" extra, which that instance compares against the platform
        // names in initView.
        adapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), NewCommdityDetialActivity.class);
                List<GoodInfo> data = NewCommdityDetialActivity.this.adapter3.getData();
                intent.putExtra("id", data.get(position).getGoodsId());
                intent.putExtra("type", data.get(position).getPlat_type());
                intent.putExtra("supplierCode", data.get(position).getSupplierCode());
                startActivity(intent);
            }
        });
        linTB = findViewById(R.id.lin_shop_tb);
        linDesr = findViewById(R.id.line_desc);

        Log.e("initViewinitView", "initView: " + type + "  " + goodsId + "  " + supplierCode);
        // Chooses plat_type and which counter to show. Only 唯品会 shows the discount instead of the
        // sales count. For example, type "京东" yields plat_type "2", with tvsales visible and
        // tvDisCount gone.
        if (!StringUtils.isEmpty(type)) {
            if (type.equals("京东")) {
                plat_type = "2";
                tvsales.setVisibility(View.VISIBLE);
                tvDisCount.setVisibility(View.GONE);
            } else if (type.equals("唯品会")) {
                plat_type = "3";
                tvDisCount.setVisibility(View.VISIBLE);
                tvsales.setVisibility(View.GONE);
            } else if (type.equals("拼多多")) {
                tvsales.setVisibility(View.VISIBLE);
                tvDisCount.setVisibility(View.GONE);
                plat_type = "1";
            } else if (type.equals("淘宝") || type.equals("天猫")) {
                tvsales.setVisibility(View.VISIBLE);
                tvDisCount.setVisibility(View.GONE);
                plat_type = "0";
            } else if (type.equals("苏宁易购")) {
                tvsales.setVisibility(View.VISIBLE);
                tvDisCount.setVisibility(View.GONE);
                plat_type = "4";
            }
        } else {
            type = "";
            plat_type = "0";
            tvsales.setVisibility(View.VISIBLE);
            tvDisCount.setVisibility(View.GONE);
        }
        boolean loggedOut = TextUtils.isEmpty(usersinfo.getUser_id());
        // The dialog is closed by the first requestSuccess or requestError to arrive, whichever
        // presenter call it answers.
        showLoadDialog();
        // Every platform except code "0" asks for recommendations immediately. Code "0" waits
        // until the details response supplies the server id (see requestSuccess), because its
        // recommendation call needs that id.
        if (!plat_type.equals("0")) {
            commPresenter.guessLikeGoods(usersinfo.getUser_id(), usersinfo.getToken(), page + "", "", id, plat_type);
        }

        // Hides the description block for 京东, 唯品会 and 苏宁易购. 苏宁易购 also hides the shop block, and
        // 唯品会 additionally requests its own recommendation list through VphguessLikeGoods.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("京东")) {
                linDesr.setVisibility(View.GONE);
            } else if (type.equals("唯品会")) {
                linDesr.setVisibility(View.GONE);
                commPresenter.VphguessLikeGoods(usersinfo.getUser_id(), usersinfo.getToken(), page + "", "");
            } else if (type.equals("拼多多")) {
                linDesr.setVisibility(View.VISIBLE);
            } else if (type.equals("淘宝") || type.equals("天猫")) {
                linDesr.setVisibility(View.VISIBLE);
            } else if (type.equals("苏宁易购")) {
                linDesr.setVisibility(View.GONE);
                linTB.setVisibility(View.GONE);
            }
        } else {
            linDesr.setVisibility(View.VISIBLE);
        }


        // Runs when the adapter asks for more items. Nothing is fetched until the scroll listener
        // has set isLoad. page is raised before the call, so the response is appended rather than
        // replacing the grid.
        adapter3.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Log.e("onLoadMoreRequested", "onLoadMoreRequested: " + isLoad);
                if (isLoad) {
                    page++;
                    commPresenter.guessLikeGoods(usersinfo.getUser_id(), usersinfo.getToken(), page + "", "", id, plat_type);

                }
            }
        }, recyclerView);


        // Pauses banner playback once the page has scrolled 280 pixels or more. It treats the view
        // as at its bottom when scrollY is at least the child's height minus the viewport height.
        // For example, with a 3000-pixel child and a 1800-pixel viewport, that point is scrollY
        // 1200. Reaching it with a recommendation page present enables paging and tells the
        // adapter the current load is complete.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY >= 280) {
                    if (bannerAdapter03 != null) bannerAdapter03.pause();
                }
                // getChildAt(0) relies on the scroll view's single direct child. If the content is
                // shorter than the viewport, the difference is negative and any scroll position
                // counts as the bottom.
                if (scrollY >= v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() && list != null && list.size() > 0) {
                    isLoad = true;
                    Log.e("onLoadMoreRequested", "onLoadMoreRequested:111 ");
                    adapter3.loadMoreComplete();
                }

            }
        });
    }

    /**
     * The details are requested on every resume, not only the first. Coming back from the login
     * screen or another page therefore refreshes prices, the collect state and the button labels,
     * and setViewData rebuilds the banner and detail images.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (commPresenter != null)
            commPresenter.GoodsDetails(usersinfo.getUser_id(), usersinfo.getToken(), plat_type, goodsId, supplierCode);
    }

    /**
     * Builds a fresh banner adapter on each call. When a video URL exists and is not the literal
     * text "null", a video entry is inserted at index 0 ahead of the images, so the list passed in
     * must be mutable. setViewData passes an ArrayList. Both the video URL and its cover are run
     * through MyUtil.getHttpImgUrl02.
     */
    private void initBanner(List<NewBannerDetail> list) {
        bannerAdapter03 = new NewCommBannerAdapter(getContext(), bannerViewPager);
        if (!TextUtils.isEmpty(video) && !"null".equals(video)) {
            bannerAdapter03.setVideo(true);
            list.add(0, new NewBannerDetail("", MyUtil.getHttpImgUrl02(video), MyUtil.getHttpImgUrl02(video_image)));
        }
        bannerViewPager.setIndicatorMargin(0, 0, 0, Util.dp2px(activity, 20)).setAdapter(bannerAdapter03).create(list);
        bannerViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                super.onPageScrolled(position, offset, offsetPixels);
                if (0.7 > offset || offset > 0.3)
                {
                    bannerAdapter03.pause();
                    Log.d(TAG, "onPageScrolled:  stopPlayback");
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.d(TAG, "onPageSelected: " + position);

            }
        });
    }

    /**
     * Copies tbDetailBean into the views. It is called only from the details branch of
     * requestSuccess, after the null check there, so every getter here runs on a parsed bean.
     */
    private void setViewData() {
        // The first line of the title is indented by 60 plus 30 for each character of plat_type,
        // leaving room for the label shown in tvPlaty. For example, a two-character plat_type
        // gives 60 + 2 × 30 = 120 pixels, and later lines get no margin.
        tvName.setText(createIndentedText(tbDetailBean.getGoods_name(), 60 + tbDetailBean.getPlat_type().length() * 30, 0));
        // coupon_price and price must be numeric strings. Float.valueOf throws
        // NumberFormatException on empty or non-numeric text, and requestSuccess catches only JSON
        // and IO exceptions.
        tvPrice.setText(Util.float2(Float.valueOf(tbDetailBean.getCoupon_price())));
        tvOldPrice.setText("¥" + Util.float2(Float.valueOf(tbDetailBean.getPrice())));
        tvPlaty.setText(tbDetailBean.getPlat_type());
        // The upgrade entry is hidden only for a logged-in user whose is_leader is non-zero. A
        // logged-out user always keeps it visible.
        if (!TextUtils.isEmpty(usersinfo.getUser_id())) {
            if (usersinfo.is_leader() != 0) {
                tvSJ.setVisibility(View.GONE);
            }
        }
        // month_sale must parse as an integer before Util.intChange2Str formats it. An empty value
        // shows "已售:0" instead.
        if (!TextUtils.isEmpty(tbDetailBean.getMonth_sale()))
            tvsales.setText(Util.intChange2Str(Integer.valueOf(tbDetailBean.getMonth_sale())));
        else {
            tvsales.setText("已售:" + "0");
        }

        // An empty discount is shown as "0折" rather than hiding the label.
        if (!TextUtils.isEmpty(tbDetailBean.getDiscount())) {
            tvDisCount.setText(tbDetailBean.getDiscount() + "折");
        } else {
            tvDisCount.setText("0折");
        }
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间加横线
        // The first commission line is picked by role in priority order: is_daili first, then
        // is_svip, then the plain commission. The second line always shows commission_sj whatever
        // the role.
        if (usersinfo.is_daili() != 0) {
            tvFssy.setText("¥" + tbDetailBean.getCommission_daili());
        } else if (usersinfo.is_svip() != 0) {
            tvFssy.setText("¥" + tbDetailBean.getCommission_sj());
        } else {
            tvFssy.setText("¥" + tbDetailBean.getCommission());
        }
        tvTZsy.setText("¥" + tbDetailBean.getCommission_sj());
        tvShopNmae.setText(tbDetailBean.getShop_name());
        // The three shop-score rows below follow the same rules. With a score present, the text
        // shows it, and for an empty type, 淘宝, 拼多多 or 天猫 the icon level comes from the percent
        // field: "低" is low, "中" is middle, and anything else is high. Other platforms keep the
        // icon from the layout. Without a score, a 拼多多 item that still has a percent shows the
        // label and icon without a number. In every other case the text shows "--" and the icon is
        // hidden.
        if (!TextUtils.isEmpty(tbDetailBean.getDsr_score())) {
            tvShopDsr.setText("宝贝描述 " + tbDetailBean.getDsr_score());
            ivDsr.setVisibility(View.VISIBLE);
            Log.e("setViewData", "setViewData: " + type + "  " + tbDetailBean.getDsr_percent());
            if (TextUtils.isEmpty(type) || type.equals("淘宝") || type.equals("拼多多") || type.equals("天猫")) {
                // When a score is present, the percent field is read without an empty check on
                // these platforms, so it must be non-null there.
                if (tbDetailBean.getDsr_percent().equals("低")) {
                    ivDsr.setImageResource(R.mipmap.new_icon_score_low);
                } else if (tbDetailBean.getDsr_percent().equals("中")) {
                    ivDsr.setImageResource(R.mipmap.new_icon_score_middle);
                } else {
                    ivDsr.setImageResource(R.mipmap.new_icon_score_hight);
                }
            }
        } else {
            if (!TextUtils.isEmpty(type) && type.equals("拼多多")) {
                if (!TextUtils.isEmpty(tbDetailBean.getDsr_percent())) {
                    tvShopDsr.setText("宝贝描述 ");
                    if (tbDetailBean.getDsr_percent().equals("低")) {
                        ivDsr.setImageResource(R.mipmap.new_icon_score_low);
                    } else if (tbDetailBean.getDsr_percent().equals("中")) {
                        ivDsr.setImageResource(R.mipmap.new_icon_score_middle);
                    } else {
                        ivDsr.setImageResource(R.mipmap.new_icon_score_hight);
                    }
                } else {
                    tvShopDsr.setText("宝贝描述 " + "--");
                    ivDsr.setVisibility(View.GONE);

                }
            } else {
                tvShopDsr.setText("宝贝描述 " + "--");
                ivDsr.setVisibility(View.GONE);
            }
        }


        // Seller-service row, using the same score and percent rules as the description row above.
        if (!TextUtils.isEmpty(tbDetailBean.getService_score())) {
            tvShopService.setText("卖家服务 " + tbDetailBean.getService_score());
            ivService.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(type) || type.equals("淘宝") || type.equals("拼多多") || type.equals("天猫")) {
                if (tbDetailBean.getService_percent().equals("低")) {
                    ivService.setImageResource(R.mipmap.new_icon_score_low);
                } else if (tbDetailBean.getService_percent().equals("中")) {
                    ivService.setImageResource(R.mipmap.new_icon_score_middle);
                } else {
                    ivService.setImageResource(R.mipmap.new_icon_score_hight);
                }
            }
        } else {
            if (!TextUtils.isEmpty(type) && type.equals("拼多多")) {
                if (!TextUtils.isEmpty(tbDetailBean.getService_percent())) {
                    tvShopService.setText("卖家服务 ");
                    if (tbDetailBean.getService_percent().equals("低")) {
                        ivService.setImageResource(R.mipmap.new_icon_score_low);
                    } else if (tbDetailBean.getService_percent().equals("中")) {
                        ivService.setImageResource(R.mipmap.new_icon_score_middle);
                    } else {
                        ivService.setImageResource(R.mipmap.new_icon_score_hight);
                    }
                } else {
                    tvShopService.setText("卖家服务 " + "--");
                    ivService.setVisibility(View.GONE);

                }
            } else {
                tvShopService.setText("卖家服务 " + "--");
                ivService.setVisibility(View.GONE);
            }
        }

        // Shipping row, using the same score and percent rules as the two rows above.
        if (!TextUtils.isEmpty(tbDetailBean.getShip_score())) {
            tvShopShip.setText("物流服务 " + tbDetailBean.getShip_score());
            ivShip.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(type) || type.equals("淘宝") || type.equals("拼多多") || type.equals("天猫")) {
                if (tbDetailBean.getShip_percent().equals("低")) {
                    ivShip.setImageResource(R.mipmap.new_icon_score_low);
                } else if (tbDetailBean.getShip_percent().equals("中")) {
                    ivShip.setImageResource(R.mipmap.new_icon_score_middle);
                } else {
                    ivShip.setImageResource(R.mipmap.new_icon_score_hight);
                }

            }
        } else {
            if (!TextUtils.isEmpty(type) && type.equals("拼多多")) {
                if (!TextUtils.isEmpty(tbDetailBean.getShip_percent())) {
                    tvShopShip.setText("物流服务 ");
                    if (tbDetailBean.getShip_percent().equals("低")) {
                        ivShip.setImageResource(R.mipmap.new_icon_score_low);
                    } else if (tbDetailBean.getShip_percent().equals("中")) {
                        ivShip.setImageResource(R.mipmap.new_icon_score_middle);
                    } else {
                        ivShip.setImageResource(R.mipmap.new_icon_score_hight);
                    }
                } else {
                    tvShopShip.setText("物流服务 " + "--");
                    ivShip.setVisibility(View.GONE);

                }
            } else {
                tvShopShip.setText("物流服务 " + "--");
                ivShip.setVisibility(View.GONE);
            }
        }

        // setCompoundDrawables draws a drawable only within its own bounds, which is why setBounds
        // is called first with the intrinsic minimum size. Without it the icon would have empty
        // bounds. is_collect must be non-null, because equals is called on it.
        if (tbDetailBean.getIs_collect().equals("1")) {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_commodity_selected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvShoucang.setCompoundDrawables(null, drawable, null, null);
            tvShoucang.setText("已收藏");
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_commodity_unselected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvShoucang.setCompoundDrawables(null, drawable, null, null);
            tvShoucang.setText("收藏");
        }
        Log.e("setViewDatasetViewData", "setViewData: ");
        // Appending "" turns a null logo into the text "null" rather than passing null to the
        // loader.
        ImageLoadUtils.loadImg(activity, ivLogo, tbDetailBean.getShop_logo() + "", 5);
        if (!TextUtils.isEmpty(tbDetailBean.getCoupon_amount())) {
            // Dates are shown only when both stamps are longer than nine characters. The first ten
            // characters are taken and '-' becomes '.', so a yyyy-MM-dd prefix appears as
            // yyyy.MM.dd. The end stamp has no empty check, so it must be non-null whenever the
            // start is set.
            if (!TextUtils.isEmpty(tbDetailBean.getCoupon_start_time()) && tbDetailBean.getCoupon_start_time().length() > 9 && tbDetailBean.getCoupon_end_time().length() > 9) {
                tvCouponTime.setText(tbDetailBean.getCoupon_start_time().substring(0, 10).replace("-", ".") + "-" + tbDetailBean.getCoupon_end_time().substring(0, 10).replace("-", "."));
            }
            tvCouponInfo.setText(tbDetailBean.getCoupon_amount());
            // A coupon amount of "0" hides the coupon row. An empty amount skips this whole block
            // and leaves the row in its previous visibility.
            if (tbDetailBean.getCoupon_amount().equals("0")) {
                linCoupon.setVisibility(View.GONE);
            } else {
                linCoupon.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(tbDetailBean.getShop_name())) {
            linTB.setVisibility(View.VISIBLE);
        } else {
            linTB.setVisibility(View.GONE);
        }

        // The banner is rebuilt only when the bean has images. With none, initBanner is skipped
        // and the previous banner stays as it was.
        List<NewBannerDetail> list = new ArrayList<>();
        if (tbDetailBean.getImgs() != null && tbDetailBean.getImgs().length > 0) {
            for (int i = 0; i < tbDetailBean.getImgs().length; i++) {
                list.add(new NewBannerDetail(tbDetailBean.getImgs()[i], "", ""));
            }
            initBanner(list);
        }

        // The detail section prefers get_tb_detail and falls back to the banner images. Old views
        // are removed first, because this method runs again on every resume and would otherwise
        // stack duplicate images.
        String[] get_tb_detail = tbDetailBean.getGet_tb_detail();
        listDetail.clear();
        linDetails.removeAllViews();

        if (get_tb_detail != null && get_tb_detail.length > 0) {
            if (get_tb_detail != null && get_tb_detail.length > 0) {
                for (int i = 0; i < get_tb_detail.length; i++) {
                    listDetail.add(get_tb_detail[i]);
                }
            }
        } else {
            if (tbDetailBean.getImgs() != null && tbDetailBean.getImgs().length > 0) {
                for (int i = 0; i < tbDetailBean.getImgs().length; i++) {
                    listDetail.add(tbDetailBean.getImgs()[i]);
                }
            }
        }
        if (listDetail != null && listDetail.size() > 0) {
            for (int i = 0; i < listDetail.size(); i++) {
                LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.new_commoditytj_pdd_item_layout, null);
                ImageView img = itemLayout.findViewById(R.id.new_comm_tj_img);

                // Any value that Util.isHttpUrl rejects gets "https:" put in front, so a
                // scheme-relative value starting with "//" becomes an https URL.
                String url = Util.isHttpUrl(listDetail.get(i)) ? listDetail.get(i) : "https:" + listDetail.get(i);
                ImageLoadUtils.loadImg(activity, img, url);
                linDetails.addView(itemLayout);
            }
            // The section starts expanded with the "up" arrow whenever there are images. The
            // lin_more click toggles it after that.
            linDetails.setVisibility(View.VISIBLE);
            ivRight.setImageResource(R.mipmap.icon_new_top);
        }
        // fan is the share earning and self the self-purchase saving. The defaults are the plain
        // commission, is_daili switches to the daili pair, and is_svip to the svip pair. The role
        // here comes from Allocation's user rather than usersinfo.
        String fan = tbDetailBean.getCommission();
        String self = tbDetailBean.getCommission();
        if (Allocation.getAllocation(activity).getUser().is_daili() != 0) {
            fan = tbDetailBean.getCommission_daili_fy();
            self = tbDetailBean.getCommission_daili();
        } else if (Allocation.getAllocation(activity).getUser().is_svip() != 0) {
            fan = tbDetailBean.getCommission_svip_fy();
            self = tbDetailBean.getCommission_sj();
        }
        // The coupon amount is added to self using BigDecimal, so no float rounding creeps in. For
        // example, "3.5" plus "10" gives "13.5". Both strings must be numeric and self must be
        // non-null, or the BigDecimal constructor throws.
        if (!TextUtils.isEmpty(tbDetailBean.getCoupon_amount())) {
            self = new BigDecimal(self).add(new BigDecimal(tbDetailBean.getCoupon_amount())).toPlainString();
        }
        // newtype "1" replaces the earning-based labels with fixed share and buy labels. Otherwise
        // daili and svip users see the share earning, and everyone else sees a plain share label,
        // while all three see the saving on the buy button.
        if (!StringUtils.isEmpty(newtype) && newtype.equals("1")) {
            tvShare.setText("立即分享");
            tvZMS.setText("立即购买");
        } else {
            if (usersinfo.is_daili() != 0) {
                tvShare.setText("分享收益¥" + fan);
                tvZMS.setText("自购省¥" + self);

            } else if (usersinfo.is_svip() != 0) {
                tvShare.setText("分享收益¥" + fan);
                tvZMS.setText("自购省¥" + self);
            } else {
                tvShare.setText("分享商品");
                tvZMS.setText("自购省¥" + self);
            }
        }


    }

    /**
     * A non-empty page replaces the grid on page 1 and is appended on later pages. A null or empty
     * page ends paging, and loadMoreEnd(false) keeps the end-of-list footer visible.
     */
    private void initAdapter(List<GoodInfo> list) {
        if (list != null && list.size() > 0) {
            if (list != null && list.size() > 0) {
                if (page == 1) {
                    adapter3.setNewData(list);
                } else {
                    adapter3.addData(list);
                }
            }
        } else {
            adapter3.loadMoreEnd(false);
        }
    }

    /**
     * Most recent details, null until the first successful details response. The click handlers
     * that need it check for null first, and the collect and authorization branches of
     * requestSuccess overwrite parts of it in place.
     */
    private TBDetailBean tbDetailBean;
    /**
     * Kept between refreshes. They are overwritten only when a new details response carries a
     * non-null video, and initBanner reads them each time it runs.
     */
    String video, video_image;

    /**
     * Wraps text in a single LeadingMarginSpan.Standard covering the whole string. The first line
     * is indented by marginFirstLine pixels and the rest by marginNextLines. text must be
     * non-null, because both SpannableString and text.length() need it.
     */
    public static SpannableString createIndentedText(String text, int marginFirstLine, int marginNextLines) {
        SpannableString result = new SpannableString(text);
        result.setSpan(new LeadingMarginSpan.Standard(marginFirstLine, marginNextLines), 0, text.length(), 0);
        return result;
    }

    /**
     * Any failed request from either presenter ends the adapter's loading state and closes the
     * dialog. No retry is made, and the view keeps whatever it last showed.
     */
    @Override
    public void requestError(int requestCode) {
        dismisLoadDialog();
        adapter3.loadMoreEnd();
    }

    /**
     * Single landing point for every response. The body is read once with result.string(), which
     * consumes it. loadMoreEnd runs first for every response, and initAdapter may then add data
     * after it. Code 200 dispatches on requestCode. A non-200 details response offers a dialog
     * whose button goes back, and any other non-200 response toasts the server's msg.
     */
    @Override
    public void requestSuccess(ResponseBody result, int requestCode) {
        adapter3.loadMoreEnd();
        dismisLoadDialog();
        try {
            JSONObject json = new JSONObject(result.string());

            if (json.getInt("code") == 200) {
                if (requestCode == ApiConfig.GOODSDETAILS) {
                    // A null parse returns at once, leaving the screen as it was; the dialog has
                    // already been closed above.
                    tbDetailBean = JSON.parseObject(json.getString("data"), TBDetailBean.class);
                    if (tbDetailBean == null) return;
                    Log.e(TAG, "requestSuccess:getCouponLink " + tbDetailBean.getCouponLink());
                    if (tbDetailBean.getVideo() != null) {
                        video = tbDetailBean.getVideo();
                        video_image = tbDetailBean.getVideo_image();
                    }
                    // The server id must be stored before the code-"0" recommendation request,
                    // because that request sends it. That request uses the current page value, and
                    // initAdapter decides from page whether the result replaces or extends the
                    // grid.
                    this.id = tbDetailBean.getId();
                    if (plat_type.equals("0")) {
                        commPresenter.guessLikeGoods(usersinfo.getUser_id(), usersinfo.getToken(), page + "", "", id, plat_type);
                    }
                    setViewData();
                    // Second half of the relation-id handshake. The IS_RELATION_ID branch set
                    // isReation and re-requested details, so authorization is requested here
                    // exactly once and the flag is cleared.
                    if (isReation) {
                        commPresenter.taobao_authorization(tbDetailBean.getId(), Allocation.getAllocation(activity).getUser().getUser_id());
                        isReation = false;
                    }
                } else if (requestCode == ApiConfig.GUESSLIKEGOODS) {
                    // list holds only this page. The scroll listener reads it to decide whether
                    // paging may begin.
                    list = JSON.parseArray(json.getString("data"), GoodInfo.class);
                    initAdapter(list);
                } else if (requestCode == ApiConfig.HISTORICALPRICE) {
                    listHistor = JSON.parseArray(json.getString("data"), TBHistoricalpriceBean.class);
                    setData(listHistor);
                } else if (requestCode == ApiConfig.CANCEL_COLLECT) {
                    // The collect state and icon are updated locally without a details refresh.
                    // USER_COLLECT stores the id returned in data, and cancel_collect later sends
                    // that id.
                    tbDetailBean.setIs_collect("0");
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_commodity_unselected);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvShoucang.setCompoundDrawables(null, drawable, null, null);
                    tvShoucang.setText("收藏");
                    ToastUtil.show(activity, "取消收藏");

                } else if (requestCode == ApiConfig.USER_COLLECT) {
                    tbDetailBean.setIs_collect("1");
                    tbDetailBean.setCollect_id(json.getString("data"));
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_commodity_selected);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvShoucang.setCompoundDrawables(null, drawable, null, null);
                    tvShoucang.setText("已收藏");
                    ToastUtil.show(activity, "收藏成功");

                } else if (requestCode == ApiConfig.BINND_TB_ID) {
                    Log.e(TAG, "requestSuccess: ");
                    Allocation.getAllocation(activity).setss_tb("1");
                    if (!TextUtils.isEmpty(tbDetailBean.getCoupon_amount())) {
                        if (!tbDetailBean.getCoupon_amount().equals("0")) {
                            if (!TextUtils.isEmpty(tbDetailBean.getCoupon_start_time()) && tbDetailBean.getCoupon_start_time().length() > 9 && tbDetailBean.getCoupon_end_time().length() > 9) {
                                tvCouponTime.setText(tbDetailBean.getCoupon_start_time().substring(0, 10) + "-" + tbDetailBean.getCoupon_end_time().substring(0, 10));
                            }
                            tvCouponInfo.setText(tbDetailBean.getCoupon_amount());
                            if (tbDetailBean.getCoupon_amount().equals("0")) {
                                linCoupon.setVisibility(View.GONE);
                            } else {
                                linCoupon.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    setTBLink();

                } else if (requestCode == ApiConfig.IS_RELATION_ID) {
                    NewState state = JSON.parseObject(json.getString("data"), NewState.class);
                    Log.e("tobuy4", "requestSuccess: " + state.getRelation_id());
                    Allocation.getAllocation(activity).setrelation_id(state.getRelation_id());
                    Log.e("requestSuccess===", "requestSuccess: " + json.getString("data"));
                    if (state.getRelation_id().equals("0")) {
                        isReation = true;
                        commPresenter.GoodsDetails(Allocation.getAllocation(activity).getUser().getUser_id(), Allocation.getAllocation(activity).getUser().getToken(), plat_type, goodsId, supplierCode);
                    } else {
                        if (TextUtils.isEmpty(tbDetailBean.getCouponLink())) {
                            return;
                        }

                        if (state.getRelation_id().equals("0")) {
                            isReation = true;
                            commPresenter.GoodsDetails(Allocation.getAllocation(activity).getUser().getUser_id(), Allocation.getAllocation(activity).getUser().getToken(), plat_type, goodsId, supplierCode);
                        } else {
                            if (tbDetailBean.getCouponLink().equals("https:")) {
                                openTaobao(tbDetailBean.getCouponLink());
                            } else {
                                if (!TextUtils.isEmpty(tbDetailBean.getCoupon_amount())) {
                                    if (!tbDetailBean.getCoupon_amount().equals("0")) {
                                        openTaobao(tbDetailBean.getCouponLink());

                                    } else {
                                        try {
                                            Intent intent = new Intent();
                                            intent.setAction("android.intent.action.View");
                                            intent.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                                            Uri uri = Uri.parse(tbDetailBean.getCouponLink());
                                            intent.setData(uri);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            showUrl(tbDetailBean.getCouponLink() + "&relationId=" + Allocation.getAllocation(activity).getUser().getRelation_id());
                                        }
                                    }

                                } else {
                                    try {
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.View");
                                        intent.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                                        Uri uri = Uri.parse(tbDetailBean.getCouponLink());
                                        intent.setData(uri);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        showUrl(tbDetailBean.getCouponLink() + "&relationId=" + Allocation.getAllocation(activity).getUser().getRelation_id());
                                    }

                                }
                            }
                        }
                    }
                } else if (requestCode == ApiConfig.TAOBAO_AUTHORIZATION) {

                    Log.e("tobuyTAOBAO", "requestSuccess: " + tbDetailBean.getCouponLink());
                    Intent mIntent = new Intent(activity, WebActivity.class);
                    Bundle bundle = new Bundle();
                    GoodInfo goodsInfo = new GoodInfo();
                    goodsInfo.setCoupon_url(tbDetailBean.getCouponLink() + "");
                    goodsInfo.setGoods_id(goodsId + "");
                    goodsInfo.setIs_expired("0");
                    bundle.putSerializable("goodsInfo", goodsInfo);
                    Log.e("tobuy11TAOBAO", "requestSuccess: " + json.getString("data"));
                    bundle.putString("url", json.getString("data"));
                    mIntent.putExtra("bundle", bundle);
                    startActivity(mIntent);

                }
            } else {
                // Only a failed details response gets the blocking dialog. Its button calls
                // onBackPressed, so the user leaves a page that has no data.
                if (requestCode == ApiConfig.GOODSDETAILS) {
                    OtherGoodsDialog.OtherGoodsDialog(activity, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    }, false);
                } else {
                    ToastUtil.show(activity, json.getString("msg"));
                }
            }
        } catch (JSONException e) {
            dismisLoadDialog();

            e.printStackTrace();
        } catch (IOException e) {
            dismisLoadDialog();

            e.printStackTrace();
        }
    }

    /**
     * Passed through unchanged to every GoodsDetails call, including the refreshes after login.
     */
    private String supplierCode;
    /**
     * When set to "1" by the intent extra, setViewData shows fixed share and buy labels instead of
     * earnings.
     */
    private String newtype = "0";

    /**
     * Reads the stored user on each click. Every action that needs an account sends a user with an
     * empty user_id to LoginChooseActivity with request code 6, and onActivityResult then
     * refetches the details. user_id must be non-null, because equals is called on it.
     */
    @Override
    public void onClick(View v) {
        LoginInfo loginInfo = Allocation.getAllocation(activity).getUser();
        switch (v.getId()) {
            // Opens MainActivity with id 0 and finishes this page, so back does not return here.
            case R.id.tv_shouye:
                startActivity(new Intent(activity, MainActivity.class).putExtra("id", 0));
                finish();
                break;
            case R.id.comm_lingqujuan:
                if (loginInfo.getUser_id().equals("")) {
                    ToastUtil.show(activity, "您需要登录");
                    Intent intent = new Intent(this, LoginChooseActivity.class);
                    intent.putExtra("type", "true");
                    startActivityForResult(intent, 6);
                    return;
                }
                toQuanBuy();


                break;
            // Share needs a logged-in user and passes tbDetailBean as a Serializable extra. It is
            // passed even when it is still null.
            case R.id.de_share_zheng:
                if (Allocation.getAllocation(activity).getUser().getUser_id().equals("")) {
                    Intent intent = new Intent(this, LoginChooseActivity.class);
                    intent.putExtra("type", "true");
                    startActivityForResult(intent, 6);
                } else {
                    Intent intent = new Intent(activity, NewCommShareActivity.class);
                    intent.putExtra("tbDetailBean", (Serializable) tbDetailBean);
                    intent.putExtra("goodsId", goodsId);
                    Log.d("===", type);
                    if (type.equals("拼多多") || type.equals("京东") || type.equals("唯品会") || type.equals("苏宁易购")) {
                        startActivity(intent);
                    } else {
                        startActivity(intent);
                    }
                }
                break;
            // Because && binds tighter than ||, the confirmation popup appears only for types 京东
            // and 淘宝, and its OK button calls toBuy. 天猫, other platforms and an empty type go
            // straight to toBuy.
            case R.id.de_zimai_zheng:
                if (loginInfo.getUser_id().equals("")) {
                    ToastUtil.show(activity, "您需要登录");
                    Intent intent = new Intent(this, LoginChooseActivity.class);
                    intent.putExtra("type", "true");
                    startActivityForResult(intent, 6);
                    return;
                }
                if (!TextUtils.isEmpty(type) && type.equals("京东") || !TextUtils.isEmpty(type) && type.equals("淘宝")) {
                    showThridDialog();
                } else {
                    toBuy();
                }
                break;
            // Needs loaded details and a logged-in user. The current is_collect chooses between
            // cancel and collect, and both send the same goods fields; appending "" turns nulls
            // into the text "null".
            case R.id.tv_shshoucang:
                if (tbDetailBean == null) return;
                if (loginInfo.getUser_id().equals("")) {
                    ToastUtil.show(activity, "您需要登录");
                    Intent intent = new Intent(this, LoginChooseActivity.class);
                    intent.putExtra("type", "true");
                    startActivityForResult(intent, 6);
                    return;
                }
                if (tbDetailBean.getIs_collect().equals("1")) {
                    commPresenter.cancel_collect(loginInfo.getUser_id(), loginInfo.getToken(), tbDetailBean.getCollect_id(), goodsId, tbDetailBean.getGoods_name() + "", tbDetailBean.getMonth_sale() + "",
                            tbDetailBean.getPrice() + "", tbDetailBean.getCoupon_price() + "", tbDetailBean.getMain_image() + "", tbDetailBean.getCommission() + "",
                            tbDetailBean.getCommission_sj() + "", tbDetailBean.getCoupon_amount() + "", tbDetailBean.getPlat_type() + "");
                } else {
                    commPresenter.user_collect(loginInfo.getUser_id(), loginInfo.getToken(), tbDetailBean.getCollect_id(), goodsId, tbDetailBean.getGoods_name() + "", tbDetailBean.getMonth_sale() + "",
                            tbDetailBean.getPrice() + "", tbDetailBean.getCoupon_price() + "", tbDetailBean.getMain_image() + "", tbDetailBean.getCommission() + "",
                            tbDetailBean.getCommission_sj() + "", tbDetailBean.getCoupon_amount() + "", tbDetailBean.getPlat_type() + "");

                }
                break;
            case R.id.tv_sj:
                if (loginInfo.getUser_id().equals("")) {
                    ToastUtil.show(activity, "您需要登录");
                    Intent intent = new Intent(this, LoginChooseActivity.class);
                    intent.putExtra("type", "true");
                    startActivityForResult(intent, 6);
                    return;
                }
                Intent startIntent = new Intent(this, MemberCenterActivity.class);
                startActivity(startIntent);


                break;
            // Collapses or expands the detail images and flips the arrow. It does nothing while no
            // detail images were loaded.
            case R.id.lin_more:
                if (listDetail != null && listDetail.size() > 0) {
                    if (linDetails.getVisibility() == View.VISIBLE) {
                        linDetails.setVisibility(View.GONE);
                        ivRight.setImageResource(R.mipmap.icon_new_right);
                    } else {
                        linDetails.setVisibility(View.VISIBLE);
                        ivRight.setImageResource(R.mipmap.icon_new_top);
                    }
                }
                break;
            // Shows or hides the price-history chart the same way. It does nothing while no
            // history has been received.
            case R.id.lin_histormore:
                if (listHistor != null && listHistor.size() > 0) {
                    if (lineChart.getVisibility() == View.VISIBLE) {
                        lineChart.setVisibility(View.GONE);
                        ivHistor.setImageResource(R.mipmap.icon_new_right);
                    } else {
                        lineChart.setVisibility(View.VISIBLE);
                        ivHistor.setImageResource(R.mipmap.icon_new_top);
                    }
                }
                break;
        }

    }

    /**
     * The coupon button's route, which needs loaded details and a non-empty coupon link. 拼多多 opens
     * the app when it is installed and otherwise an in-app page. 苏宁易购 and 唯品会 always use
     * WebDeActivity with plat_type "不重载", and 京东 goes through openJingDong. Every other type,
     * including 淘宝, 天猫 and "", goes through setTBLink.
     */
    private void toQuanBuy() {
        if (tbDetailBean == null) return;
        if (TextUtils.isEmpty(tbDetailBean.getCouponLink())) {
            return;
        }
        if (type.equals("拼多多")) {
            if (Allocation.getAllocation(activity).getUser().getUser_id().equals("")) {
                ToastUtil.show(activity, "您需要登录");
                Intent intent = new Intent(this, LoginChooseActivity.class);
                intent.putExtra("type", "true");
                startActivityForResult(intent, 6);
            } else {
                if (checkHasInstalledApp(activity, "com.xunmeng.pinduoduo")) {
                    // Rewrites the web landing-page prefix to the app's own URI scheme so
                    // ACTION_VIEW opens the installed app. A link without that exact prefix is
                    // passed on unchanged.
                    String appLink = tbDetailBean.getCouponLink().replace("https://mobile.yangkeduo.com/duo_coupon_landing.html?", "pinduoduo://com.xunmeng.pinduoduo/duo_coupon_landing.html?");
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(appLink);
                    intent.setData(content_url);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, WebDeActivity.class);
                    intent.putExtra("url", tbDetailBean.getCouponLink());
                    intent.putExtra("title", "拼多多");
                    startActivity(intent);
                }
            }

        } else if (type.equals("苏宁易购")) {
            Intent intent = new Intent(activity, WebDeActivity.class);
            intent.putExtra("url", tbDetailBean.getCouponLink());
            intent.putExtra("title", "苏宁易购");
            intent.putExtra("plat_type", "不重载");
            startActivity(intent);


        } else if (type.equals("唯品会")) {
            Intent intent = new Intent(activity, WebDeActivity.class);
            intent.putExtra("url", tbDetailBean.getCouponLink());
            intent.putExtra("title", "唯品会");
            intent.putExtra("plat_type", "不重载");
            startActivity(intent);
        } else if (type.equals("京东")) {
            openJingDong(tbDetailBean.getCouponLink());
        } else {
            setTBLink();
        }
    }

    /**
     * The buy button's route. It mirrors toQuanBuy for 拼多多, 苏宁易购, 唯品会 and 京东 but does not first
     * check the coupon link. For the remaining types it runs the SDK chain inline. When signed in
     * to AlibcLogin, an unbound account is bound first, then an empty or "0" relation id is
     * checked, and only then is the link opened. When not signed in, the app must be installed
     * before the login sheet appears.
     */
    private void toBuy() {
        if (tbDetailBean == null) return;
        Log.e("toBuy---", "toBuy: " + Allocation.getAllocation(activity).getUser().getRelation_id() + "   ");
        if (Allocation.getAllocation(activity).getUser().getUser_id().equals("")) {
            ToastUtil.show(activity, "您需要登录");
            Intent intent = new Intent(this, LoginChooseActivity.class);
            intent.putExtra("type", "true");
            startActivityForResult(intent, 6);
        } else {
            LoginInfo loginInfo = Allocation.getAllocation(activity).getUser();
            Log.e("toBuy---11", "toBuy: " + loginInfo.getRelation_id() + "   ");
            if (!TextUtils.isEmpty(type) && type.equals("拼多多")) {
                if (Allocation.getAllocation(activity).getUser().getUser_id().equals("")) {
                    ToastUtil.show(activity, "您需要登录");
                    Intent intent = new Intent(this, LoginChooseActivity.class);
                    intent.putExtra("type", "true");
                    startActivityForResult(intent, 6);
                } else {
                    if (checkHasInstalledApp(activity, "com.xunmeng.pinduoduo")) {
                        String appLink = tbDetailBean.getCouponLink().replace("https://mobile.yangkeduo.com/duo_coupon_landing.html?", "pinduoduo://com.xunmeng.pinduoduo/duo_coupon_landing.html?");
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(appLink);
                        intent.setData(content_url);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, WebDeActivity.class);
                        intent.putExtra("url", tbDetailBean.getCouponLink());
                        intent.putExtra("title", "拼多多");
                        startActivity(intent);
                    }
                }

            } else if (!TextUtils.isEmpty(type) && type.equals("苏宁易购")) {
                Intent intent = new Intent(activity, WebDeActivity.class);
                intent.putExtra("url", tbDetailBean.getCouponLink());
                intent.putExtra("title", "苏宁易购");
                intent.putExtra("plat_type", "不重载");
                startActivity(intent);
            } else if (!TextUtils.isEmpty(type) && type.equals("唯品会")) {
                Intent intent = new Intent(activity, WebDeActivity.class);
                intent.putExtra("url", tbDetailBean.getCouponLink());
                intent.putExtra("title", "唯品会");
                intent.putExtra("plat_type", "不重载");
                startActivity(intent);
            } else if (!TextUtils.isEmpty(type) && type.equals("京东")) {
                if (Allocation.getAllocation(activity).getUser().getUser_id().equals("")) {
                    ToastUtil.show(activity, "您需要登录");
                    Intent intent = new Intent(this, LoginChooseActivity.class);
                    intent.putExtra("type", "true");
                    startActivityForResult(intent, 6);
                } else {
                    openJingDong(tbDetailBean.getCouponLink());
                }
            } else {
                if (!Allocation.getAllocation(activity).getUser().getUser_id().equals("")) {
                    AlibcLogin alibcLogin = AlibcLogin.getInstance();
                    if (alibcLogin.isLogin()) {
                        Log.e("toBuy", "toBuy: " + tbDetailBean + " " + session + "  " + Allocation.getAllocation(activity).getUser().getSs_tb());

                        if (!Allocation.getAllocation(activity).getUser().getSs_tb().equals("1")) {
                            Log.e("toBuy2", "toBuy: " + tbDetailBean + " " + session + "  ");

                            session = AlibcLogin.getInstance().getSession();
                            Log.e("toBuy3", "toBuy: " + tbDetailBean + " " + session + "  ");
                            // The session is read right before binding, so the SDK's current
                            // userid, nick and access token are sent. The BINND_TB_ID response
                            // then re-enters the chain through setTBLink.
                            homePresenter.binding_tb_id(session.userid, loginInfo.getUser_id(), session.nick, session.topAccessToken);

                        } else {
                            Log.e("toBuy1", "toBuy: " + Allocation.getAllocation(activity).getUser().getRelation_id());

                            if (Allocation.getAllocation(activity).getUser().getRelation_id().equals("0") || Allocation.getAllocation(activity).getUser().getRelation_id().equals("")) {
                                commPresenter.is_relation_id(usersinfo.getUser_id());
                            } else {
                                Log.e(TAG, "toBuy: " + tbDetailBean.getCouponLink());
                                // 调用手淘
                                if (tbDetailBean.getCouponLink().equals("https:")) {
                                    openTaobao(tbDetailBean.getCouponLink());
                                } else {
                                    if (!TextUtils.isEmpty(tbDetailBean.getCoupon_amount())) {
                                        if (!tbDetailBean.getCoupon_amount().equals("0")) {
                                            openTaobao(tbDetailBean.getCouponLink());
                                        } else {
                                            Log.d("===", "onClick: 222");
                                            try {
                                                Intent intent = new Intent();
                                                intent.setAction("android.intent.action.View");
                                                intent.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                                                Uri uri = Uri.parse(tbDetailBean.getCouponLink());
                                                intent.setData(uri);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                // This fallback opens the bare coupon link, whereas
                                                // the IS_RELATION_ID branch appends the stored
                                                // relationId before calling showUrl.
                                                showUrl(tbDetailBean.getCouponLink());
                                            }
                                        }
                                    } else {
                                        Log.d("===", "onClick: 222");
                                        try {
                                            Intent intent = new Intent();
                                            intent.setAction("android.intent.action.View");
                                            intent.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                                            Uri uri = Uri.parse(tbDetailBean.getCouponLink());
                                            intent.setData(uri);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            showUrl(tbDetailBean.getCouponLink());
                                        }

                                    }
                                }
                            }
                        }

                    } else {
                        // Without the app installed the login sheet is never shown; the user only
                        // sees a toast.
                        if (!isTbInstall()) {
                            ToastUtil.show(activity, "您的手机没有安装淘宝，请去下载");
                            return;
                        }
                        // The callback runs later, after the user finishes the SDK login. It
                        // re-reads the stored flags at that moment and uses loginInfo captured
                        // when the click happened. When the account is already bound and the
                        // relation id is not "0", it calls binding_tb_id again, whose response
                        // calls setTBLink.
                        alibcLogin.showLogin(new AlibcLoginCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String extra) {
                                Log.d("===", "onSuccess: " + code + "===" + msg + "===" + extra);
                                if (!Allocation.getAllocation(activity).getUser().getSs_tb().equals("1")) {
                                    Log.d("===", "onSuccess: 1111");
                                    session = AlibcLogin.getInstance().getSession();
                                    homePresenter.binding_tb_id(session.userid, loginInfo.getUser_id(), session.nick, session.topAccessToken);
                                } else {
                                    Log.d("===", "onSuccess: 2222");

                                    if (Allocation.getAllocation(activity).getUser().getRelation_id().equals("0")) {
                                        commPresenter.is_relation_id(usersinfo.getUser_id());
                                    } else {
                                        session = AlibcLogin.getInstance().getSession();
                                        homePresenter.binding_tb_id(session.userid, loginInfo.getUser_id(), session.nick, session.topAccessToken);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                Toast.makeText(activity, "请您进行淘宝授权后再进行操作", Toast.LENGTH_LONG).show();

                            }
                        });
                    }
                } else {
                    ToastUtil.show(activity, "您需要登录");
                    Intent intent = new Intent(this, LoginChooseActivity.class);
                    intent.putExtra("type", "true");
                    startActivityForResult(intent, 6);
                }
            }

            Log.d(TAG, "initView: 购买点击");
        }
    }

    /**
     * The coupon-side entry into the same chain, also called after a successful binding. For a
     * logged-out user it does nothing. When the chain reaches the open step, tbDetailBean and its
     * coupon link must be non-null, because equals is called on the link.
     */
    private void setTBLink() {
        Log.e("setTBLink", "setTBLink: " + Allocation.getAllocation(activity).getUser().getRelation_id().equals("0"));
        LoginInfo loginInfo = Allocation.getAllocation(activity).getUser();

        if (!Allocation.getAllocation(activity).getUser().getUser_id().equals("")) {
            AlibcLogin alibcLogin = AlibcLogin.getInstance();
            if (alibcLogin.isLogin()) {
                if (!Allocation.getAllocation(activity).getUser().getSs_tb().equals("1")) {
                    session = AlibcLogin.getInstance().getSession();
                    homePresenter.binding_tb_id(session.userid, loginInfo.getUser_id(), session.nick, session.topAccessToken);
                    Log.d("===", "onClick:333" + session.userid);

                } else {
                    // Both "0" and "" count as having no relation id. In either case the server is
                    // asked, and the IS_RELATION_ID branch of requestSuccess takes over.
                    if (Allocation.getAllocation(activity).getUser().getRelation_id().equals("0") || Allocation.getAllocation(activity).getUser().getRelation_id().equals("")) {

                        commPresenter.is_relation_id(loginInfo.getUser_id());
                    } else {
                        // 调用手淘
                        if (tbDetailBean.getCouponLink().equals("https:")) {
                            openTaobao(tbDetailBean.getCouponLink());
                        } else {
                            if (!TextUtils.isEmpty(tbDetailBean.getCoupon_amount())) {
                                if (!tbDetailBean.getCoupon_amount().equals("0")) {
                                    openTaobao(tbDetailBean.getCouponLink());
                                } else {
                                    try {
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.View");
                                        intent.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                                        Uri uri = Uri.parse(tbDetailBean.getCouponLink());
                                        intent.setData(uri);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        showUrl(tbDetailBean.getCouponLink());
                                    }
                                }
                            } else {
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.View");
                                    intent.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                                    Uri uri = Uri.parse(tbDetailBean.getCouponLink());
                                    intent.setData(uri);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    showUrl(tbDetailBean.getCouponLink());
                                }

                            }

                        }
                    }
                }

            } else {
                if (!isTbInstall()) {
                    ToastUtil.show(activity, "您的手机没有安装淘宝，请去下载");
                    return;
                }
                // Same login callback as in toBuy, except that here both an empty and a "0"
                // relation id lead to the relation check.
                alibcLogin.showLogin(new AlibcLoginCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String extra) {

                        if (!Allocation.getAllocation(activity).getUser().getSs_tb().equals("1")) {
                            session = AlibcLogin.getInstance().getSession();
                            homePresenter.binding_tb_id(session.userid, loginInfo.getUser_id(), session.nick, session.topAccessToken);
                        } else {
                            if (Allocation.getAllocation(activity).getUser().getRelation_id().equals("0") || Allocation.getAllocation(activity).getUser().getRelation_id().equals("")) {

                                commPresenter.is_relation_id(loginInfo.getUser_id());
                            } else {
                                session = AlibcLogin.getInstance().getSession();
                                homePresenter.binding_tb_id(session.userid, loginInfo.getUser_id(), session.nick, session.topAccessToken);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.d("===", "onFailure: " + code + "===" + msg);

                        Toast.makeText(activity, "请您进行淘宝授权后再进行操作", Toast.LENGTH_LONG).show();

                    }
                });
            }

        }


    }


    /**
     * Created lazily by showUrl on first use and then reused for every later call, so their
     * settings persist across calls.
     */
    private AlibcShowParams alibcShowParams;
    private Map<String, String> exParams;

    /**
     * Opens a URL through AlibcTrade using the "taobao_scheme" client type, falling back to the H5
     * page when the native open fails. It adds an isv_code extra parameter and reports the result
     * to a TradeCallback. The empty second argument means no page title is passed.
     */
    public void showUrl(String url) {
        if (alibcShowParams == null) {
            alibcShowParams = new AlibcShowParams();
        }
        alibcShowParams.setClientType("taobao_scheme");
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
        if (exParams == null) {
            exParams = new HashMap<>();
            exParams.put("isv_code", "appisvcode");
        }

        AlibcTrade.openByUrl(NewCommdityDetialActivity.this, "", url, null
                , new WebViewClient(), new WebChromeClient(), alibcShowParams,
                null, exParams, new TradeCallback());
    }

    /**
     * Created with the activity, which is constructed on the main thread, so posted runnables run
     * on the UI thread where the dialog and startActivity calls are made.
     */
    Handler mHandler = new Handler();
    private ProgressDialog dialog;
    KelperTask mKelperTask;
    KeplerAttachParameter mKeplerAttachParameter;

    /**
     * A new spinner dialog is built on every openJingDong call. Touching outside it does not
     * cancel it, but the back key still can, which triggers the cancel listener set in onStatus.
     */
    private void initDialog(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("加载京东中...");
    }


    public void openJingDong(String url) {
        if (TextUtils.isEmpty(url)) return;
        final String finalUrl = !url.startsWith("http") ? "http://" + url : url;
        if (mKeplerAttachParameter == null) {
            mKeplerAttachParameter = new KeplerAttachParameter();
        }
        initDialog(activity);
        // The SDK reports progress through onStatus, and each report is posted to the main thread.
        // Status 1 shows the spinner, and cancelling it marks the pending KelperTask cancelled.
        // Any other status drops the task reference and closes the spinner. After that, status 4
        // opens finalUrl in WebDeActivity, while 3 and 5 are only logged.
        OpenAppAction mOpenAppAction = new OpenAppAction() {
            @Override
            public void onStatus(final int status) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (status == 1) {

                            if (dialog != null && !dialog.isShowing()) {
                                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        if (mKelperTask != null) {
                                            mKelperTask.setCancel(true);
                                        }
                                    }
                                });
                                dialog.show();
                            }
                        } else {
                            mKelperTask = null;

                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }

                        switch (status) {
                            case 3:
                                Log.e("====", "KeplerApiManager-京东-呼京东成功");
                                break;
                            case 4:
                                // 无法唤起京东时用网页打开
                                Intent intent = new Intent(activity, WebDeActivity.class);
                                intent.putExtra("url", finalUrl);
                                intent.putExtra("title", "京东");
                                startActivity(intent);
                                break;
                            case 5:
                                Log.e("====", "KeplerApiManager-京东-不在白名单");

                                break;

                        }
                    }
                });
            }
        };
        // openJDUrlPage declares JSONException, which is only printed here. The returned task is
        // kept so the dialog's cancel listener can stop it.
        try {
            if (mKeplerAttachParameter != null) {
                Log.e(TAG, "openJingDong11111: " + finalUrl + " " + mKeplerAttachParameter + " " + this + " " + mOpenAppAction);
                mKelperTask = KeplerApiManager.getWebViewService().openJDUrlPage(finalUrl, mKeplerAttachParameter, this, mOpenAppAction, 15);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Counts an app as installed when PackageManager can return its info. NameNotFoundException,
     * or any RuntimeException from the lookup, yields false.
     */
    private boolean checkHasInstalledApp(Context context, String pkgName) {
        PackageManager manager = context.getPackageManager();
        boolean hasInstalledOnDevices = true;
        try {
            manager.getPackageInfo(pkgName, PackageManager.GET_GIDS);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            hasInstalledOnDevices = false;
        }
        return hasInstalledOnDevices;
    }

    /**
     * Opens a URL through AlibcTrade with a new set of show parameters on each call. It uses
     * automatic open type, the "taobao" client, an empty back URL and an H5 fallback. Taoke
     * parameters carry the pid and the track map is empty. On failure only code -1 shows the SDK's
     * message to the user, and every failure is logged.
     */
    public void openTaobao(String url) {

        AlibcShowParams alibcShowParams = new AlibcShowParams();
        //设置页面打开方式
        alibcShowParams.setOpenType(OpenType.Auto);
        //设置页面打开的默认容器
        alibcShowParams.setClientType("taobao");
        alibcShowParams.setBackUrl("");
        //设置打开失败时跳转H5
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

        //淘客参数
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        alibcTaokeParams.setPid("YOUR_TAOKE_PID");

        //附加参数
        Map<String, String> trackParams = new HashMap<>();

        AlibcTrade.openByUrl(NewCommdityDetialActivity.this, "", url,
                null, new WebViewClient(), new WebChromeClient(), alibcShowParams, alibcTaokeParams, trackParams, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult result) {
                        AlibcLogger.i("MainActivity", "request success");


                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        AlibcLogger.e("MainActivity", "code=" + code + ", msg=" + msg);
                        if (code == -1) {
                            Toast.makeText(NewCommdityDetialActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }


                    }
                });
    }

    /**
     * Uses MyUtil.checkAppInstalled, a different helper from checkHasInstalledApp, and only gates
     * showing the SDK login sheet.
     */
    private boolean isTbInstall() {
        return MyUtil.checkAppInstalled(getContext(), "com.taobao.taobao");
    }

    /**
     * Draws the price history. Each entry's x is its list index and its y is actualPrice parsed as
     * a float, so every price must be numeric. The x-axis formatter turns the index back into that
     * entry's date, and an index outside the list gives an empty label. For example, three points
     * sit at x 0, 1 and 2, and the label at 1 is list.get(1).getDate(). An empty or null list
     * leaves the chart untouched.
     */
    public void setData(final List<TBHistoricalpriceBean> list) {
        if (list != null && list.size() > 0) {
            lineChart.setDrawBorders(false);
            List<Entry> entries = new ArrayList<>();


            for (int i = 0; i < list.size(); i++) {
                entries.add(new Entry((float) i, Float.valueOf(list.get(i).getActualPrice())));
            }
            LineDataSet lineDataSet = new LineDataSet(entries, "");
            lineDataSet.setColor(Color.parseColor("#F15A4A"));
            lineDataSet.setLineWidth(1.6f);
            lineDataSet.setDrawCircles(false);
            lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            lineDataSet.setDrawFilled(true);
            lineDataSet.setFillAlpha(50);
            lineDataSet.setFillColor(Color.RED);
            int startColor = getResources().getColor(R.color.colorAccent);
            int endColor = getResources().getColor(android.R.color.white);

            // These settings override the earlier ones on the same data set: the line ends 1.75
            // wide, circles are drawn, and the mode ends as LINEAR.
            lineDataSet.setDrawFilled(true);//设置允许绘制Fill(由Paint产生的)
            lineDataSet.setLineWidth(1.75f);//设置线宽
            lineDataSet.setCircleSize(5f);//设置小圆的大小，为dp
            lineDataSet.setDrawCircles(true);//设置是否画圆圈
            lineDataSet.setDrawValues(true);//设置是否画值，就是显示在点上层的文字
            lineDataSet.setMode(LineDataSet.Mode.LINEAR);
            LineData lineData = new LineData(lineDataSet);
            lineChart.setNoDataText("暂无数据");
            // Set on LineData after the data set is added, this turns value text off for every
            // data set it holds, overriding the data set's own true.
            lineData.setDrawValues(false);
            XAxis xAxis = lineChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //设置x轴显示位置
            // Granularity 1 keeps x labels on whole indexes. Without it fractional positions would
            // appear, and the int cast in the formatter would label several of them with the same
            // date.
            xAxis.setGranularity(1f); //设置x轴坐标之间的最小间隔
            xAxis.setLabelCount(list.size(), false);//设置x轴显示均匀间隔
            xAxis.setDrawGridLines(false);//设置竖格子线
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int index = (int) value;
                    StringBuilder label = new StringBuilder();
                    if (index >= 0 && index < list.size()) {
                        label.append(list.get(index).getDate());
                    }
                    return label.toString();
                }
            });
            //图例
            Legend mLegend = lineChart.getLegend();
            mLegend.setForm(Legend.LegendForm.LINE);   //设置描述图形--(直线，圆形，方形)
            mLegend.setFormSize(0);//图形的大小
            mLegend.setYEntrySpace(0f);    //图例条目的纵向间距
            mLegend.setFormToTextSpace(0f);    //图形与文字的距离
            mLegend.setWordWrapEnabled(true);  //自动换行
            mLegend.setTextColor(Color.TRANSPARENT);  //设置字体颜色
            mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);   //在图标的左下方
            mLegend.setTypeface(Typeface.DEFAULT);
            mLegend.setEnabled(false);
            YAxis axis = lineChart.getAxisLeft();//获取左侧y轴
            YAxis axisRight = lineChart.getAxisRight();//获取右侧y轴
            axisRight.setEnabled(false); //不显示右侧y轴
            axis.setDrawGridLines(false);//不画横向网格线
            axis.setGranularity(1f);   //设置间隔
            List<Integer> wholePrices = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                wholePrices.add((int) Float.parseFloat(list.get(i).getActualPrice()));
            }

            axis.setLabelCount(5, false);
            // Y labels truncate toward zero, so 19.9 is shown as "19".
            axis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    StringBuilder label = new StringBuilder();
                    label.append(String.valueOf((int) value));
                    return label.toString();
                }
            });

            // An enabled description with empty text draws nothing in the chart corner.
            Description description = new Description();
            description.setEnabled(true);
            lineChart.setDescription(description);
            lineChart.getDescription().setText("");

            // Touching a point shows MyMarkersView as the chart's marker.
            MyMarkersView mv = new MyMarkersView(this);
            lineChart.setMarker(mv);


            lineChart.setData(lineData);
            lineChart.animateY(2000, Easing.EasingOption.Linear);
            lineChart.animateX(2000, Easing.EasingOption.Linear);
            lineChart.invalidate();
        }


    }

    /**
     * Gives the toolbar a white background with black title text and a dark back icon. It runs
     * before initView sets the title through the base class's setTitle.
     */
    private void setTitleBar() {
        TextView title = findViewById(R.id.toolbar_title);
        ImageView back = findViewById(R.id.toolbar_img);
        title.setTextColor(getContext().getResources().getColor(R.color.black_333));
        back.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
    }

    /**
     * Ignores both codes. Any returning activity, including the login screen opened with code 6,
     * triggers a details refetch with freshly read login data. onResume runs right after this and
     * sends another details request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (commPresenter != null) {
            isQuan = true;
            LoginInfo loginInfo = Allocation.getAllocation(activity).getUser();

            commPresenter.GoodsDetails(loginInfo.getUser_id(), loginInfo.getToken(), plat_type, goodsId, supplierCode);
        }
    }


    /**
     * Centered confirmation popup that outside touches do not close. Its text is set only for 京东
     * and 淘宝, which are the only types onClick sends here. Cancel just closes it; OK closes it and
     * continues with toBuy. tv1 keeps the popup's text view after the method returns.
     */
    private void showThridDialog() {
        QuickPopupBuilder builder = QuickPopupBuilder.with(activity);
        QuickPopupConfig config_hb = new QuickPopupConfig();

        builder.contentView(R.layout.thrid_dialog)
                .config(config_hb
                        .gravity(Gravity.CENTER)
                        .outSideTouchable(false)
                );
        QuickPopup quickPopupHb = builder.show();

        tv1 = quickPopupHb.findViewById(R.id.tv1);
        TextView tvCancel = quickPopupHb.findViewById(R.id.tv_cancel);
        TextView tvOk = quickPopupHb.findViewById(R.id.tv_ok);
        if (!TextUtils.isEmpty(type) && type.equals("京东"))
            tv1.setText("示例商城请求打开京东");
        else if (!TextUtils.isEmpty(type) && type.equals("淘宝"))
            tv1.setText("示例商城请求打开淘宝");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quickPopupHb.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quickPopupHb.dismiss();
                toBuy();
            }
        });

    }


}
