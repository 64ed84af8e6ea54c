/*
 * Shows one product's detail screen and sends the user to the matching shopping platform to buy,
 * share or claim a coupon. onCreate reads the id and type extras and starts request 1. Its result
 * fills detailsInfo, and initView and initAdapter then build a RecyclerView: a header with banner,
 * prices and commission, a description item, and a paged recommendation grid. All server calls go
 * through asyncTask with onMutual, where one start-type number picks both the request in inPut and
 * the handler in operationWin or serviceExceptionError. Purchases for types other than 拼多多, 苏宁易购,
 * 唯品会 and 京东 can chain start types 2, 5 and 6 before a coupon link opens.
 */
package zzll.cn.com.trader.module.home.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcShopPage;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.sdk.android.AppLinkService;
import com.alibaba.sdk.android.BaseAlibabaSDK;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.kepler.jd.sdk.exception.KeplerBufferOverflowException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zhpan.bannerview.BannerViewPager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.client.Client;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.BannerDetail;
import zzll.cn.com.trader.entitys.DetailsInfo;
import zzll.cn.com.trader.entitys.GoodInfo;
import zzll.cn.com.trader.entitys.HttpResult;
import zzll.cn.com.trader.entitys.MultipleItem;
import zzll.cn.com.trader.module.adapter.BannerAdapter03;
import zzll.cn.com.trader.module.adapter.OptimalItemAdapter;
import zzll.cn.com.trader.module.login.LoginActivity;
import zzll.cn.com.trader.module.mine.ShareeditActivity;
import zzll.cn.com.trader.module.web.WebActivity;
import zzll.cn.com.trader.module.web.WebDeActivity;
import zzll.cn.com.trader.network.AsyncTask;
import zzll.cn.com.trader.network.JsonCallback;
import zzll.cn.com.trader.ownView.CommodityWeb;
import zzll.cn.com.trader.ownView.OtherGoodsDialog;
import zzll.cn.com.trader.ownView.PopupBinding;
import zzll.cn.com.trader.utils.ImageLoaderOptions;
import zzll.cn.com.trader.utils.MyUtil;
import zzll.cn.com.trader.utils.StatusBarUtil;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.utils.Util;
import zzll.cn.com.trader.wxapi.TradeCallback;

/**
 * 商品详情
 */
public class CommodityDetailsActivity extends BaseActivity {
    /**
     * Refilled from detailsInfo.getDetailList() each time request 1 succeeds; clearing it first
     * keeps a repeated load from duplicating entries.
     */
    private List<GoodInfo> detailList;
    /**
     * Null until request 1 succeeds. The click handlers, the header builder and the adapter
     * bindings all read it, so they are wired only after that load.
     */
    private DetailsInfo detailsInfo;
    private RecyclerView rv_list;
    private LinearLayoutManager linearLayoutManager;
    private BannerViewPager bannerViewPager;
    private DetailsAdapter detailsAdapter;
    private CommodityAdapter commodityAdapter;
    private RecyclerView commoditytj_recycler;
    /**
     * Assigned when DetailsAdapter binds its type-3 item; hideBottom runs scripts on it, so it has
     * no value for types that never get that item.
     */
    private CommodityWeb webView;
    private TextView commodity_sc_text;
    private ImageView commodity_sc_img,  comm_img;
    private TextView  de_share_zheng, de_zimai_zheng,comm_dialog_text;
    /**
     * type is the platform name from the caller, defaulting to ""; it picks the detail endpoint,
     * the buy route and which content item is shown. url is the prefix of the description page;
     * DetailsAdapter appends the goods id and fixed query parameters to it.
     */
    private String type = "", url = "https://h5.m.taobao.com/app/detail/desc.html?_isH5Des=true#!id=";
    /**
     * Loading animation started in onCreate and stopped either when the details result arrives or
     * when the activity pauses.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Next page to request from the recommendation endpoint. It is reset to 1 when the grid item
     * binds and incremented after every successful response, empty ones included, so a value above
     * 1 means the first page has arrived.
     */
    private int pageNum = 1;
    /**
     * True while a recommendation request is in flight; the scroll listener checks it so repeated
     * bottom hits do not send overlapping page requests.
     */
    private boolean youLikeLoading;
    /**
     * Kept so a rebind of the grid item can remove the previous listener before adding a new one;
     * without that, listeners would pile up and each would page on its own.
     */
    private RecyclerView.OnScrollListener youLikeScrollListener;
    private String TAG ="====";
    private OptimalItemAdapter optimalItemAdapter;
    /**
     * Created in getHeaderView; both the banner page-change callback and the list scroll listener
     * call pause on it.
     */
    private BannerAdapter03 bannerAdapter03;
    /**
     * Spinner for openJingDong; initDialog replaces it on each call, and the Kepler status
     * callback shows or dismisses the current one.
     */
    private ProgressDialog dialog;
    /**
     * Handle returned by openJDUrlPage; the dialog's cancel listener cancels it, and any status
     * other than 1 clears it.
     */
    KelperTask mKelperTask;
    KeplerAttachParameter mKeplerAttachParameter;
    /**
     * 苏宁易购
     */
    private String id, supplierCode;
    /**
     * Alibc login session captured right before start type 2; inPut reads its userid, nick and
     * topAccessToken for types 2 and 7, so it must be set before either starts.
     */
    private Session session;

    /**
     * Backing list of DetailsAdapter; initAdapter appends one content item (type 2 or 3) and then
     * the recommendation item (type 4).
     */
    private List<MultipleItem> mRecordList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commoditydetails_activity);
        // Makes the status bar translucent with alpha 0 so the layout can draw under it.
        StatusBarUtil.setTranslucentForImageView(activity, 0, null);
        // init needs the content view set on the line above because it looks views up and then
        // starts the details request.
        init();
        comm_img =  findViewById(R.id.comm_dialog_img);
        comm_dialog_text =  findViewById(R.id.comm_dialog_text);
        // The loading image runs over the screen until operationWin for type 1 stops it and hides
        // the image and its text.
        comm_img.setImageResource(R.drawable.commodity_anim);
        // The cast holds only while commodity_anim resolves to an AnimationDrawable; getDrawable
        // returns what setImageResource just set.
        animationDrawable = (AnimationDrawable) comm_img.getDrawable();
        animationDrawable.start();
    }

    /**
     * Reads the launch extras, binds the fixed views, and starts request type 1, whose result
     * drives the rest of the screen.
     */
    private void init() {
        id = getIntent().getStringExtra("id");
        // getExtras() must be non-null, so the activity has to be started with extras; a missing
        // type becomes "", which inPut sends to the generic goods endpoint.
        type = getIntent().getExtras().getString("type", "");
        if ("苏宁易购".equals(type)) {
            // supplierCode is read only for 苏宁易购, the one details request that sends it along with
            // the id.
            supplierCode = getIntent().getStringExtra("supplierCode");
        }
        detailList = new ArrayList<>();
        commodity_sc_text = findViewById(R.id.commodity_sc_text);
        commodity_sc_img =  findViewById(R.id.commodity_sc_img);
        rv_list =  findViewById(R.id.rv_list);
        // The outer list scrolls vertically; the header, the content item and the recommendation
        // grid are its rows.
        linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(linearLayoutManager);
        de_share_zheng =  findViewById(R.id.de_share_zheng);
        de_zimai_zheng =  findViewById(R.id.de_zimai_zheng);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back button behaves like the system back key.
                onBackPressed();
            }
        });
        // inPut builds the type-1 request from type, id and supplierCode, which is why those
        // fields are set before this call.
        asyncTask.startThread(1, onMutual);
    }

    /**
     * Runs once detailsInfo is loaded and the product is not off the shelf. It builds the list,
     * fills the bottom share and self-buy buttons, and sets the favourite state.
     */
    private void initView() {
        initAdapter();
        String detail_share = detailsInfo.getGoodInfo().getCommission();
        // Leaders (is_leader not 0) are shown commission_sj, all others commission.
        if (Allocation.getAllocation(activity).getUser().is_leader() == 0) {
            detail_share = detailsInfo.getGoodInfo().getCommission();
        } else {
            detail_share = detailsInfo.getGoodInfo().getCommission_sj();
        }
        // Self-buy saving is commission plus coupon amount, added as BigDecimal so no binary
        // rounding creeps in: commission "3.50" and coupon "10" give "13.50". Both must be plain
        // decimal strings, or the BigDecimal constructor throws NumberFormatException.
        BigDecimal price01 = new BigDecimal(detail_share);
        BigDecimal price02 = new BigDecimal(detailsInfo.getGoodInfo().getCoupon_amount());
        String zimai_price = price01.add(price02).toPlainString();
        de_share_zheng.setText("分享收益¥ " + detail_share);
        de_zimai_zheng.setText("自买省¥ " + zimai_price);
        findViewById(R.id.de_share_zheng).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty user_id means nobody is logged in; LoginActivity opens with type "true"
                // instead of the share screen.
                if (Allocation.getAllocation(activity).getUser().getUser_id().equals("")) {
                    Intent intent = new Intent(CommodityDetailsActivity.this, LoginActivity.class);
                    intent.putExtra("type", "true");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, ShareeditActivity.class);
                    // The whole DetailsInfo travels as an extra, so the share screen gets the same
                    // GoodInfo shown here.
                    intent.putExtra("share_detailsInfo", detailsInfo);
                    Log.d("===", type);
                    // These four types go straight to the share screen; any other type also needs
                    // a non-empty model value, and otherwise a toast asks the user to authorise or
                    // log in again.
                    if (type.equals("拼多多") || type.equals("京东") || type.equals("唯品会") || type.equals("苏宁易购")) {
                        startActivity(intent);
                    } else {
                        if (detailsInfo.getGoodInfo().getModel() == null || detailsInfo.getGoodInfo().getModel().equals("")) {
                            ToastUtil.show(activity, "您需要授权或者重新登录");
                        } else {
                            startActivity(intent);
                        }
                    }
                }

            }
        });

        findViewById(R.id.de_zimai_zheng).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The self-buy button follows the same route as the leader buy row in the header.
                toCheckAndBuy();

            }
        });
        // is_collect "1" means favourited; this sets the starting icon and label, which result
        // types 3 and 4 later flip.
        if (detailsInfo.getGoodInfo().getIs_collect().equals("1")) {
            commodity_sc_img.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.ic_commodity_selected));
            commodity_sc_text.setText("取消收藏");
        } else {
            commodity_sc_img.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.ic_commodity_unselected));
            commodity_sc_text.setText("收藏");
        }

    }

    /**
     * Shared entry for the self-buy button and the leader buy row; it forwards to toBuy.
     */
    private void toCheckAndBuy() {
        toBuy();
    }

    /**
     * Routes a purchase by type: 拼多多 opens the app or a web page, 苏宁易购 and 唯品会 open coupon_url in
     * WebDeActivity, 京东 goes through openJingDong, and any other type goes through Alibc login,
     * account binding (type 2) and relation lookup (type 5) before a coupon link opens.
     */
    private void toBuy() {
        if (Allocation.getAllocation(activity).getUser().getUser_id().equals("")) {
            ToastUtil.show(activity, "您需要登录");
            Intent intent = new Intent(CommodityDetailsActivity.this, LoginActivity.class);
            intent.putExtra("type", "true");
            startActivity(intent);
            return;
        } else {
            if (type.equals("拼多多")) {
                if (Allocation.getAllocation(activity).getUser().getUser_id().equals("")) {
                    ToastUtil.show(activity, "您需要登录");
                    Intent intent = new Intent(CommodityDetailsActivity.this, LoginActivity.class);
                    intent.putExtra("type", "true");
                    startActivity(intent);
                } else {
                    // checkHasInstalledApp decides between opening the app by scheme and the web
                    // fallback.
                    if (checkHasInstalledApp(activity, "com.xunmeng.pinduoduo")) {
                        String  pddUrl= detailsInfo.getGoodInfo().getCoupon_d_url().replace("https://mobile.yangkeduo.com/duo_coupon_landing.html?","pinduoduo://com.xunmeng.pinduoduo/duo_coupon_landing.html?");
                        Uri uri = Uri.parse(pddUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } else {
                        // Without the app, the unchanged coupon_d_url loads in WebDeActivity with
                        // the platform name as title.
                        Intent intent = new Intent(activity, WebDeActivity.class);
                        intent.putExtra("url", detailsInfo.getGoodInfo().getCoupon_d_url());
                        intent.putExtra("title", "拼多多");
                        startActivity(intent);
                    }
                }
            } else if (type.equals("苏宁易购")) {
                Intent intent = new Intent(activity, WebDeActivity.class);
                intent.putExtra("url", detailsInfo.getGoodInfo().getCoupon_url());
                intent.putExtra("title", "苏宁易购");
                // plat_type "不重载" is passed to WebDeActivity for 苏宁易购 and 唯品会; what it changes is
                // decided there.
                intent.putExtra("plat_type", "不重载");
                startActivity(intent);
            } else if (type.equals("唯品会")) {
                Intent intent = new Intent(activity, WebDeActivity.class);
                intent.putExtra("url", detailsInfo.getGoodInfo().getCoupon_url());
                intent.putExtra("title", "唯品会");
                intent.putExtra("plat_type", "不重载");
                startActivity(intent);
            } else if (type.equals("京东")) {
                if (Allocation.getAllocation(activity).getUser().getUser_id().equals("")) {
                    ToastUtil.show(activity, "您需要登录");
                    Intent intent = new Intent(CommodityDetailsActivity.this, LoginActivity.class);
                    intent.putExtra("type", "true");
                    startActivity(intent);
                } else {
                    // openJingDong returns at once if coupon_d_url is empty.
                    openJingDong(detailsInfo.getGoodInfo().getCoupon_d_url());
                }
            } else {
                if (!(Allocation.getAllocation(activity).getUser().getUser_id().equals(""))) {
                    AlibcLogin alibcLogin = AlibcLogin.getInstance();
                    // With an existing Alibc session the flow continues at once; otherwise
                    // showLogin runs first and its onSuccess resumes similar steps.
                    boolean isLogin = alibcLogin.isLogin();
                    if (isLogin) {
                        Log.e("======", "onClick: " + AlibcLogin.getInstance().getSession().userid);
                        // ss_tb other than "1" means the binding is not recorded locally, so start
                        // type 2 sends the session to the server first; a successful result saves
                        // ss_tb as "1".
                        if (!(Allocation.getAllocation(activity).getUser().getSs_tb().equals("1"))) {
                            Log.e("======", "onClick:55555 ");
                            session = AlibcLogin.getInstance().getSession();
                            asyncTask.startThread(2, onMutual);
                        } else {
                            Log.e("======", "onClick:666666");
                            // A relation_id of "0" or empty starts type 5 to fetch it;
                            // operationWin stores the value and continues from there.
                            if (Allocation.getAllocation(activity).getUser().getRelation_id().equals("0") || Allocation.getAllocation(activity).getUser().getRelation_id().equals("")) {
                                asyncTask.startThread(5, onMutual);
                                Log.e("======", "onClick:77777");
                            } else {
                                // A coupon_url of exactly "https:" goes to openTaobao, like an
                                // expired coupon, instead of the explicit browser intent.
                                if (detailsInfo.getGoodInfo().getCoupon_url().equals("https:")) {  //优惠券url
                                    openTaobao(detailsInfo.getGoodInfo().getCoupon_url());
                                } else {
                                    Log.e("======", "onClick:88888");
                                    if (detailsInfo.getGoodInfo().getIs_expired().equals("1")) {
                                        Log.d("===", "onClick:1111 "+detailsInfo.getGoodInfo().getGoods_id());
                                        openTaobao(detailsInfo.getGoodInfo().getCoupon_url());
                                    } else {
                                        Log.d("===", "onClick: 222");
                                        try {
                                            // Targets the browser activity inside the package
                                            // com.taobao.taobao directly; if startActivity throws,
                                            // for example because that component is absent,
                                            // showUrl opens the same link through the Alibc SDK.
                                            Intent intent = new Intent();
                                            intent.setAction("android.intent.action.View");
                                            intent.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                                            intent.setData(Uri.parse(detailsInfo.getGoodInfo().getCoupon_url()));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            showUrl(detailsInfo.getGoodInfo().getCoupon_url());
                                        }
                                    }
                                    Log.d("===", "onClick: "+detailsInfo.getGoodInfo().getCoupon_url());
                                }
                            }
                        }
                    } else {
                        // isTbInstall checks for package com.taobao.taobao; the Alibc login is
                        // offered only when it is present, otherwise a toast asks the user to
                        // install it.
                        boolean taobaoInstall = isTbInstall();
                        // 如果没安装，则提示 无法唤醒淘宝客户端，请安装。
                        if (taobaoInstall) {
                            alibcLogin.showLogin(new AlibcLoginCallback() {
                                @Override
                                public void onSuccess(int resultCode, String resultMsg, String resultData) {
                                    Log.d("===", "onSuccess: " + resultCode + "===" + resultMsg + "===" + resultData);
                                    // After login the ss_tb check runs again; if binding is
                                    // recorded, relation_id "0" fetches it with type 5, while any
                                    // other value, empty included, binds again with type 2.
                                    if (!(Allocation.getAllocation(activity).getUser().getSs_tb().equals("1"))) {
                                        Log.d("===", "onSuccess: 1111");
                                        session = AlibcLogin.getInstance().getSession();
                                        asyncTask.startThread(2, onMutual);
                                    } else {
                                        Log.d("===", "onSuccess: 2222");
                                        if (Allocation.getAllocation(activity).getUser().getRelation_id().equals("0")) {
                                            asyncTask.startThread(5, onMutual);
                                        } else {
                                            session = AlibcLogin.getInstance().getSession();
                                            asyncTask.startThread(2, onMutual);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    // A failed login only shows a toast asking for authorisation;
                                    // no request starts.
                                    Toast.makeText(activity, "请您进行淘宝授权后再进行操作", Toast.LENGTH_LONG).show();
                                }
                            });
                        } else {
                            ToastUtils.showShort("您的手机没有安装淘宝，请去下载");
                            return;
                        }
                    }
                } else {
                    // Reached when user_id is empty, but the check at the top of toBuy has already
                    // returned in that case.
                    ToastUtil.show(activity, "您需要登录");
                    Intent intent = new Intent(CommodityDetailsActivity.this, LoginActivity.class);
                    intent.putExtra("type", "true");
                    startActivity(intent);
                }
            }
        }
        Log.d(TAG, "initView: 购买点击");
    }


    /**
     * 检查是否安装目标程序
     *
     * @param context
     * @param packageName 需要检查是否安装的程序包名
     * @return true表示已经安装，false表示未安装
     */
    private boolean checkHasInstalledApp(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed; that
        // and any RuntimeException both give false, so only a successful lookup returns true.
        PackageManager pm = context.getPackageManager();
        boolean hasInstalled = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_GIDS);

            hasInstalled = true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            hasInstalled = false;
        }
        return hasInstalled;
    }

    /**
     * Must run after detailsInfo is set, because the header and the item bindings read it; it also
     * wires the favourite toggle and the back-to-top button.
     */
    private void initAdapter() {

        // Types other than 淘宝, 天猫 and "" get item 2, the image list; those three get item 3, the
        // web description page.
        if (!(type.equals("淘宝") || type.equals("天猫") || type.equals(""))) {
            mRecordList.add(new MultipleItem(2));
        } else {
            mRecordList.add(new MultipleItem(3));
        }
        // Item 4, the recommendation grid, goes after the content item.
        mRecordList.add(new MultipleItem(4));
        detailsAdapter = new DetailsAdapter();
        detailsAdapter.openLoadAnimation();
        rv_list.setAdapter(detailsAdapter);
        // The header is built after setAdapter and added to the adapter, so it scrolls with the
        // list as the first row.
        View headerView = getHeaderView();
        detailsAdapter.addHeaderView(headerView);
        detailsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Item clicks only show the clicked position in a toast.
                Toast.makeText(activity, "" + Integer.toString(position), Toast.LENGTH_LONG).show();
            }
        });
        findViewById(R.id.commodity_sc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current is_collect value picks the request: "1" starts type 4 to remove the
                // favourite, anything else type 3 to add it; the icon changes only when
                // operationWin handles the result.
                if (detailsInfo.getGoodInfo().getIs_collect().equals("1")) {
                    asyncTask.startThread(4, onMutual);   //取消收藏
                } else {
                    asyncTask.startThread(3, onMutual);     //商品收藏
                }
            }
        });
        findViewById(R.id.return_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is the header, so this returns to the banner.
                rv_list.scrollToPosition(0);
            }
        });
    }

    /**
     * Builds the header row: banner images and optional video, title, prices, coupon period,
     * commission lines, and the buttons for upgrading, buying and claiming the coupon.
     */
    private View getHeaderView() {
        // Inflated against the list's parent without attaching, so layout params resolve while the
        // adapter places the view.
        View headView = getLayoutInflater().inflate(R.layout.commoditydetails_head_layout, (ViewGroup) rv_list.getParent(), false);
        List<Object> conten03 = new ArrayList<>();
        String imgUrl ;
        List<BannerDetail> bannerDetails = new ArrayList<>();
        for (int i = 0; i < detailsInfo.getGoodInfo().getList().size(); i++) {

            // Entries that Util.isHttpUrl rejects get "https:" in front, so a scheme-relative path
            // starting with // becomes a full https address.
            if (Util.isHttpUrl(detailsInfo.getGoodInfo().getList().get(i))){
                imgUrl = detailsInfo.getGoodInfo().getList().get(i) ;
            }else {
                imgUrl = "https:"+detailsInfo.getGoodInfo().getList().get(i);
            }
            conten03.add(imgUrl);
            // Image entries carry only the image URL; the two empty strings are the slots the
            // video entry fills below.
            bannerDetails.add(new BannerDetail(imgUrl, "", ""));
        }

        bannerViewPager = headView.findViewById(R.id.comm_banner);
        TextView comm_head_palt = headView.findViewById(R.id.comm_head_palt);
        TextView comm_head_title = headView.findViewById(R.id.comm_head_title);
        TextView num_buy = headView.findViewById(R.id.num_buy);
        TextView comm_details_youhui = headView.findViewById(R.id.comm_details_youhui);
        TextView comm_price = headView.findViewById(R.id.comm_price);
        TextView optimitem_commission = headView.findViewById(R.id.optimitem_commission);
        TextView tv_comn_detail_yugu_income = headView.findViewById(R.id.tv_comn_detail_yugu_income);
        TextView tv_comn_detail_yugu_leaderincome = headView.findViewById(R.id.tv_comn_detail_yugu_leaderincome);
        TextView optimitem_commission_rate = headView.findViewById(R.id.optimitem_commission_rate);
        LinearLayout ll_comn_detail_update = headView.findViewById(R.id.ll_comn_detail_update);
        TextView tv_comn_detail_rate_income = headView.findViewById(R.id.tv_comn_detail_rate_income);
        TextView tv_comn_detail_rate_income_hint = headView.findViewById(R.id.tv_comn_detail_rate_income_hint);
        TextView comm_juan_time = headView.findViewById(R.id.comm_juan_time);
        TextView comm_coupon_info = headView.findViewById(R.id.comm_coupon_info);
        LinearLayout ll_comn_detail_title_tag1 = headView.findViewById(R.id.ll_comn_detail_title_tag1);
        // The first title tag is shown only when type is ""; for other types it keeps its layout
        // visibility.
        if(type.equals("")) {
            ll_comn_detail_title_tag1.setVisibility(View.VISIBLE);
        }
        comm_head_palt.setText(detailsInfo.getGoodInfo().getPlat_type());

        if (null != detailsInfo.getGoodInfo().getPlat_type()){
            // Util.createIndentedText gets an indent of plat_type length × 30 + 60, so a
            // two-character label such as 天猫 gives 120; a null plat_type leaves the title text
            // unset.
            comm_head_title.setText(Util.createIndentedText(detailsInfo.getGoodInfo().getGoods_name(), detailsInfo.getGoodInfo().getPlat_type().length() * 30 + 60, 0));
        }
        comm_head_title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long press copies the full goods name to the clipboard; returning false leaves
                // the long-click event unconsumed.
                ClipData mClipData = ClipData.newPlainText("text", detailsInfo.getGoodInfo().getGoods_name());
                ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                cm.setPrimaryClip(mClipData);
                ToastUtil.show(activity, "已复制标题");
                return false;
            }
        });
        num_buy.setText(detailsInfo.getGoodInfo().getVolume() + "人购买");
        // 唯品会 hides the purchase count.
        if ("唯品会".equals(type)) {
            num_buy.setVisibility(View.GONE);
        }
        // setFlags replaces all paint flags with strike-through plus anti-aliasing, so the
        // original price shows crossed out.
        comm_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //加删除线 Paint.ANTI_ALIAS_FLAG 为抗锯齿
        SpannableString sp = new SpannableString("¥ " + detailsInfo.getGoodInfo().getCoupon_price());
        // The span runs from index 1 to the end, so for "¥ 19.9" the space and the number are
        // drawn 1.34 times larger while the ¥ at index 0 keeps the normal size.
        sp.setSpan(new RelativeSizeSpan(1.34f), 1, sp.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        comm_details_youhui.setText(sp);
        comm_price.setText("¥" + detailsInfo.getGoodInfo().getPrice());
        // The period is shown only when both coupon start and end have at least 10 characters;
        // their first 10 characters are joined by "-". Shorter values leave the text unset instead
        // of throwing from substring.
        if (detailsInfo.getGoodInfo().getCoupon_start().length()>9 &&detailsInfo.getGoodInfo().getCoupon_end().length()>9){
            comm_juan_time.setText(detailsInfo.getGoodInfo().getCoupon_start().substring(0, 10) + "-" + detailsInfo.getGoodInfo().getCoupon_end().substring(0, 10));
        }
        // coupon_amount is shown as is, without a currency sign.
        comm_coupon_info.setText(detailsInfo.getGoodInfo().getCoupon_amount());
        if (detailsInfo.getGoodInfo().getCoupon_amount().equals("0")) {
            headView.findViewById(R.id.commodity_lin).setVisibility(View.GONE);
        } else {
            headView.findViewById(R.id.commodity_lin).setVisibility(View.VISIBLE);
        }
        if (detailsInfo.getGoodInfo().getIs_expired().equals("1")) {
            headView.findViewById(R.id.commodity_lin).setVisibility(View.GONE);
        } else {
            headView.findViewById(R.id.commodity_lin).setVisibility(View.VISIBLE);
        }
        String local_url = detailsInfo.getGoodInfo().getVideo();
        String local_url_image = detailsInfo.getGoodInfo().getVideo_image();
         bannerAdapter03 = new BannerAdapter03(getContext(), bannerViewPager);
        // A non-empty video that is not the literal string "null" is inserted at index 0, so the
        // banner opens on it before the images; setVideo(true) tells the adapter a video entry is
        // present.
        if (!StringUtils.isEmpty(local_url) &&!"null".equals(local_url)) {
            bannerAdapter03.setVideo(true);
            bannerDetails.add(0, new BannerDetail("", MyUtil.getHttpImgUrl02(local_url), MyUtil.getHttpImgUrl02(local_url_image)));
        }
        // The indicator is lifted 40 dp from the bottom, converted to pixels by SizeUtils, before
        // the adapter and data are applied.
        bannerViewPager
                .setIndicatorMargin(0, 0, 0, SizeUtils.dp2px(40))
                .setAdapter(bannerAdapter03)
                .create(bannerDetails);
        bannerViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // pause runs only mid-swipe, when the offset is strictly between 0.3 and 0.7;
                // small drags near 0 or 1 do not call it, and one swipe can call it many times.
                if (0.7 > positionOffset && positionOffset > 0.3){
                    bannerAdapter03.pause();
                    Log.d(TAG, "onPageScrolled:  stopPlayback");
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.d(TAG, "onPageSelected: "+position);
            }

        });

        // These lines show both tiers regardless of role: commission_sj for the leader amount and
        // commission for the regular amount.
        tv_comn_detail_rate_income.setText("团长此商品下单可赚¥"+detailsInfo.getGoodInfo().getCommission_sj());
        tv_comn_detail_yugu_income.setText("彼彼粉预估赚¥"+detailsInfo.getGoodInfo().getCommission());
        tv_comn_detail_yugu_leaderincome.setText("升级团长预估赚¥"+detailsInfo.getGoodInfo().getCommission_sj());
        // Non-leaders get an upgrade row that opens the privilege page in WebDeActivity with their
        // user_id; leaders get a buy row that calls toCheckAndBuy.
        if (Allocation.getAllocation(activity).getUser().is_leader() == 0) {
            ll_comn_detail_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Allocation.getAllocation(activity).getUser().getUser_id().equals("")) {
                        ToastUtil.show(activity, "您需要登录");
                        Intent intent = new Intent(CommodityDetailsActivity.this, LoginActivity.class);
                        intent.putExtra("type", "true");
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(getContext(), WebDeActivity.class)
                                .putExtra("url", "https://app.example/#/privilege?user_id=" + Allocation.getAllocation(getContext()).getUser().getUser_id())
                                .putExtra("tilte", "特权介绍"));
                    }
                }
            });
            // optimitem_commission shows the amount for the viewer's role: commission here,
            // commission_sj for leaders.
            optimitem_commission.setText("预估收益¥" + detailsInfo.getGoodInfo().getCommission());
            tv_comn_detail_rate_income_hint.setText("立即升级");
        } else {
            optimitem_commission.setText("预估收益¥" + detailsInfo.getGoodInfo().getCommission_sj());
            tv_comn_detail_rate_income_hint.setText("立即购买");

            ll_comn_detail_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Allocation.getAllocation(activity).getUser().getUser_id().equals("")) {
                        ToastUtil.show(activity, "您需要登录");
                        Intent intent = new Intent(CommodityDetailsActivity.this, LoginActivity.class);
                        intent.putExtra("type", "true");
                        startActivity(intent);
                    } else {
                        toCheckAndBuy();
                    }
                }
            });
        }

        // Claiming the coupon uses the same platform routing as toBuy; here the 唯品会 branch also
        // checks login, and after Alibc login a relation_id of "0" or empty starts type 5.
        headView.findViewById(R.id.comm_lingqujuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Allocation.getAllocation(activity).getUser().getUser_id().equals("")) {
                    ToastUtil.show(activity, "您需要登录");
                    Intent intent = new Intent(CommodityDetailsActivity.this, LoginActivity.class);
                    intent.putExtra("type", "true");
                    startActivity(intent);
                } else {
                    if (type.equals("拼多多")) {
                        if (Allocation.getAllocation(activity).getUser().getUser_id().equals("")) {
                            ToastUtil.show(activity, "您需要登录");
                            Intent intent = new Intent(CommodityDetailsActivity.this, LoginActivity.class);
                            intent.putExtra("type", "true");
                            startActivity(intent);
                        } else {
                            if (checkHasInstalledApp(activity, "com.xunmeng.pinduoduo")) {
                                String  pddUrl= detailsInfo.getGoodInfo().getCoupon_d_url().replace("https://mobile.yangkeduo.com/duo_coupon_landing.html?","pinduoduo://com.xunmeng.pinduoduo/duo_coupon_landing.html?");
                                Uri uri = Uri.parse(pddUrl);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(activity, WebDeActivity.class);
                                intent.putExtra("url", detailsInfo.getGoodInfo().getCoupon_d_url());
                                intent.putExtra("title", "拼多多");
                                startActivity(intent);
                            }
                        }
                    } else if (type.equals("苏宁易购")) {
                        Intent intent = new Intent(activity, WebDeActivity.class);
                        intent.putExtra("url", detailsInfo.getGoodInfo().getCoupon_url());
                        intent.putExtra("title", "苏宁易购");
                        intent.putExtra("plat_type", "不重载");
                        startActivity(intent);
                    } else if (type.equals("唯品会")) {
                        if (Allocation.getAllocation(activity).getUser().getUser_id().equals("")) {
                            ToastUtil.show(activity, "您需要登录");
                            Intent intent = new Intent(CommodityDetailsActivity.this, LoginActivity.class);
                            intent.putExtra("type", "true");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, WebDeActivity.class);
                            intent.putExtra("url", detailsInfo.getGoodInfo().getCoupon_url());
                            intent.putExtra("title", "唯品会");
                            intent.putExtra("plat_type", "不重载");
                            startActivity(intent);
                        }
                    } else if (type.equals("京东")) {
                        if (Allocation.getAllocation(activity).getUser().getUser_id().equals("")) {
                            ToastUtil.show(activity, "您需要登录");
                            Intent intent = new Intent(CommodityDetailsActivity.this, LoginActivity.class);
                            intent.putExtra("type", "true");
                            startActivity(intent);
                        } else {
                            openJingDong(detailsInfo.getGoodInfo().getCoupon_d_url());
                        }
                    } else {
                        if (!(Allocation.getAllocation(activity).getUser().getUser_id().equals(""))) {
                            AlibcLogin alibcLogin = AlibcLogin.getInstance();
                            boolean isLogin = alibcLogin.isLogin();
                            if (isLogin) {
                                if (!(Allocation.getAllocation(activity).getUser().getSs_tb().equals("1"))) {
                                    session = AlibcLogin.getInstance().getSession();
                                    asyncTask.startThread(2, onMutual);
                                    // session was just set on the line two above, so its userid is
                                    // available for this log.
                                    Log.d("===", "onClick:333" + session.userid);
                                } else {
                                    if (Allocation.getAllocation(activity).getUser().getRelation_id().equals("0") || Allocation.getAllocation(activity).getUser().getRelation_id().equals("")) {
                                        asyncTask.startThread(5, onMutual);
                                    } else {
                                        if (detailsInfo.getGoodInfo().getCoupon_url().equals("https:")) {  //优惠券url
                                            openTaobao(detailsInfo.getGoodInfo().getCoupon_url());
                                        } else {
                                            if (detailsInfo.getGoodInfo().getIs_expired().equals("1")) {
                                                openTaobao(detailsInfo.getGoodInfo().getCoupon_url());
                                            } else {
                                                try {
                                                    Intent intent = new Intent();
                                                    intent.setAction("android.intent.action.View");
                                                    intent.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                                                    intent.setData(Uri.parse(detailsInfo.getGoodInfo().getCoupon_url()));
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    // In this fallback the URL goes to showUrl without a
                                                    // relationId parameter.
                                                    showUrl(detailsInfo.getGoodInfo().getCoupon_url());
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                boolean taobaoInstall = isTbInstall();
                                // 如果没安装，则提示 无法唤醒淘宝客户端，请安装。
                                if (taobaoInstall) {
                                    alibcLogin.showLogin(new AlibcLoginCallback() {
                                        @Override
                                        public void onSuccess(int resultCode, String resultMsg, String resultData) {
                                            if (!(Allocation.getAllocation(activity).getUser().getSs_tb().equals("1"))) {
                                                session = AlibcLogin.getInstance().getSession();
                                                asyncTask.startThread(2, onMutual);
                                            } else {
                                                if (Allocation.getAllocation(activity).getUser().getRelation_id().equals("0") || Allocation.getAllocation(activity).getUser().getRelation_id().equals("")) {
                                                    asyncTask.startThread(5, onMutual);
                                                } else {
                                                    session = AlibcLogin.getInstance().getSession();
                                                    asyncTask.startThread(2, onMutual);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(int code, String msg) {
                                            Log.d("===", "onFailure: " + code + "===" + msg);
                                            Toast.makeText(activity, "请您进行淘宝授权后再进行操作", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                } else {
                                    // Without the package com.taobao.taobao the user only gets a
                                    // toast.
                                    ToastUtils.showShort("您的手机没有安装淘宝，请去下载");
                                }
                            }
                        } else {
                            ToastUtil.show(activity, "您需要登录");
                            Intent intent = new Intent(CommodityDetailsActivity.this, LoginActivity.class);
                            intent.putExtra("type", "true");
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        return headView;
    }


    /**
     * 判断是否有淘宝应用
     */
    private boolean isTbInstall() {
        // Delegates to MyUtil.checkAppInstalled with the package com.taobao.taobao.
        return MyUtil.checkAppInstalled(getContext(), "com.taobao.taobao");
    }

    /**
     * Vertical list of image URLs, one image per row loaded through ImageLoaderOptions; the type-2
     * content item uses it.
     */
    private class CommodityPddAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public CommodityPddAdapter(List<String> list) {
            super(R.layout.commoditytj_pdd_item_layout, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, String commodity) {
            ImageView comm_tj_img = helper.getView(R.id.comm_tj_img);
            ImageLoaderOptions.displayImage(commodity, comm_tj_img);
        }
    }

    /**
     * Card for one GoodInfo: platform label, title, main image, struck-through original price,
     * coupon price, estimated commission and coupon amount.
     */
    private class CommodityAdapter extends BaseQuickAdapter<GoodInfo, BaseViewHolder> {
        public CommodityAdapter(List<GoodInfo> list) {
            super(R.layout.commoditytj_item_layout, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodInfo commodity) {
            // plat_type is compared with equals, so it must be non-null; 淘宝 gets its own
            // background, and every other value, shown as is, gets shape_commodity_head.
            if (commodity.getPlat_type().equals("淘宝")) {
                helper.setText(R.id.comm_plat_type, "淘宝");
                helper.setBackgroundRes(R.id.comm_plat_type, R.drawable.radio_f5761e_f5761e_7px);
            } else if (commodity.getPlat_type().equals("天猫")) {
                helper.setText(R.id.comm_plat_type, "天猫");
                helper.setBackgroundRes(R.id.comm_plat_type, R.drawable.shape_commodity_head);
            } else if (commodity.getPlat_type().equals("拼多多")) {
                helper.setText(R.id.comm_plat_type, "拼多多");
                helper.setBackgroundRes(R.id.comm_plat_type, R.drawable.shape_commodity_head);
            } else {
                helper.setText(R.id.comm_plat_type, commodity.getPlat_type());
                helper.setBackgroundRes(R.id.comm_plat_type, R.drawable.shape_commodity_head);
            }
            helper.setText(R.id.comm_tj_title, commodity.getGoods_name());
            ImageView comm_tj_img = helper.getView(R.id.comm_tj_img);
            ImageLoaderOptions.displayImage(commodity.getMain_img(), comm_tj_img);
            TextView comm_price = helper.getView(R.id.comm_price);
            comm_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //加删除线 Paint.ANTI_ALIAS_FLAG 为抗锯齿
            // Same "¥ " plus coupon price layout as the header, with everything after the ¥
            // enlarged 1.34 times.
            SpannableString sp = new SpannableString("¥ " + commodity.getCoupon_price());
            sp.setSpan(new RelativeSizeSpan(1.34f), 1, sp.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.comm_details_youhui, sp);
            helper.setText(R.id.comm_price, "¥" + commodity.getPrice());
            helper.setText(R.id.comm_shouyi_text, "预估收益¥" + commodity.getCommission());
            helper.setText(R.id.comm_juan_text, "¥" + commodity.getCoupon_amount());
        }
    }


    /**
     * Posts the recommendation request for page pageNum with the user's token and id through OkGo.
     * youLikeLoading stays true until either callback clears it, and success hands the list to
     * setJustYouLikeInfo with the same refresh flag.
     */
    private void dataJustYouLikeList(boolean refresh) {
        PostRequest longRequest = OkGo.<HttpResult<List<GoodInfo>>>post("https://app.example/index.php/app/index/run")
                .params("api", "home/guessYouLike")
                .params("token", Allocation.getAllocation(getContext()).getUser().getToken())
                .params("user_id", Allocation.getAllocation(getContext()).getUser().getUser_id())
                .params("page", pageNum);
        youLikeLoading = true;
        longRequest
                .execute(new JsonCallback<HttpResult<List<GoodInfo>>>() {
                    @Override
                    public void onSuccess(Response<HttpResult<List<GoodInfo>>> response) {
                        Log.d(TAG, "guessYouLike  onSuccess: ");
                        youLikeLoading = false;
                        setJustYouLikeInfo(refresh, response.body().data);
                    }

                    @Override
                    public void onError(Response<HttpResult<List<GoodInfo>>> response) {
                        super.onError(response);
                        Log.d(TAG, "guessYouLike  onError: ");
                        // pageNum is not advanced on error, so the next bottom hit asks for the
                        // same page again.
                        youLikeLoading = false;
                    }
                });
    }


    /**
     * Applies one page: a null list counts as empty, pageNum advances, and ifclear picks replace
     * (setNewData) or append (addData). Example: a first call with 10 items replaces the grid and
     * moves pageNum from 1 to 2, which lets the scroll listener start paging.
     */
    private void setJustYouLikeInfo(boolean ifclear, List<GoodInfo> json) {

        if (json == null) {
            json = new ArrayList<>();
        }
        pageNum++;
        if (ifclear) {

            optimalItemAdapter.setNewData(json);
        } else {
            optimalItemAdapter.addData(json);
            Log.d(TAG, ": addData 执行 ");
        }
        // An empty page ends loading on both adapters, with ifclear passed as loadMoreEnd's flag;
        // a non-empty page reports loadMoreComplete on the grid adapter.
        if (json.size() == 0) {
            optimalItemAdapter.loadMoreEnd(ifclear);
            detailsAdapter.loadMoreEnd(ifclear);
            Log.d(TAG, "loadMoreEnd 执行");
        } else {
            optimalItemAdapter.loadMoreComplete();
            Log.d(TAG, "loadMoreComplete 执行");
        }
    }



    /**
     * Callback set for asyncTask. inPut builds the request Message for asyncTask.getStartType(): 1
     * details, 2 and 7 account binding from session, 3 and 4 add or cancel a favourite, 5 relation
     * id, 6 authorisation URL. The result handlers read the same start type to know what the
     * Message holds.
     */
    private AsyncTask.OnMutual onMutual = new AsyncTask.OnMutual() {
        @Override
        public Message inPut() {
            // goodInfo stays null until request 1 has stored detailsInfo; types 3, 4 and 6
            // dereference it, and they are started only from handlers wired after that load.
            GoodInfo goodInfo = null;
            if (detailsInfo != null) {
                goodInfo = detailsInfo.getGoodInfo();
            }
            Message message = null;
            switch (asyncTask.getStartType()) {
                case 1:
                    // 苏宁易购 also sends supplierCode; 唯品会, 拼多多 and 京东 share get_pdd_goods_details
                    // with their own endpoints; any other type, "" included, uses get_goods_info.
                    if (type.equals("苏宁易购")) {
                        message = new Client().get_sn_goods_details(activity, "home/getSnGoodsDetails", id, supplierCode);
                    } else if (type.equals("唯品会")) {
                        message = new Client().get_pdd_goods_details(activity, "home/get_goods_vip_details", id);
                    } else if (type.equals("拼多多")) {
                        message = new Client().get_pdd_goods_details(activity, "home/get_pdd_goods_details", id);
                    } else if (type.equals("京东")) {
                        message = new Client().get_pdd_goods_details(activity, "home/get_jd_goods_details", id);
                    } else {
                        message = new Client().get_goods_info(activity, "home/get_goods_details", id);
                    }
                    break;
                case 2:
                    // Types 2 and 7 send the same session fields and differ only in endpoint.
                    message = new Client().binding_tb_id(activity, "home/binding_tb_id", session.userid, Allocation.getAllocation(activity).getUser().getUser_id(), session.nick, session.topAccessToken);
                    break;
                case 5:
                    message = new Client().relation(activity, "home/is_relation_id");
                    break;
                case 3:
                    // Add and cancel send the same goods fields, including the current collect_id,
                    // and differ only in endpoint.
                    message = new Client().goods_collect(activity, "user/user_collect", goodInfo.getCollect_id(), goodInfo.getGoods_id(), goodInfo.getGoods_name(), goodInfo.getVolume(), goodInfo.getPrice(), goodInfo.getCoupon_price(), goodInfo.getMain_img(), goodInfo.getCommission(), goodInfo.getCommission_sj(), goodInfo.getCoupon_amount(), goodInfo.getPlat_type());
                    break;
                case 7:
                    message = new Client().binding_tb_id(activity, "home/binding_tb_id_update", session.userid, Allocation.getAllocation(activity).getUser().getUser_id(), session.nick, session.topAccessToken);
                    break;
                case 4:
                    message = new Client().goods_collect(activity, "user/cancel_collect", goodInfo.getCollect_id(), goodInfo.getGoods_id(), goodInfo.getGoods_name(), goodInfo.getVolume(), goodInfo.getPrice(), goodInfo.getCoupon_price(), goodInfo.getMain_img(), goodInfo.getCommission(), goodInfo.getCommission_sj(), goodInfo.getCoupon_amount(), goodInfo.getPlat_type());
                    break;
                case 6:
                    // Sends the goods id to request an authorisation URL; case 6 of operationWin
                    // opens it.
                    message = new Client().taobao_authorization(activity, "home/taobao_authorization", goodInfo.getId());
                    break;
            }
            return message;
        }

        @Override
        public void operationWin(Message message) {
            switch (asyncTask.getStartType()) {
                case 1:
                    // Stops the loading animation and hides its image and text once any type-1
                    // result arrives.
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                        comm_img.setVisibility(View.GONE);
                        comm_dialog_text.setVisibility(View.GONE);
                    }
                    // Only a DetailsInfo result is applied; anything else leaves the screen
                    // without views wired.
                    if (message.obj instanceof DetailsInfo) {
                        detailsInfo = (DetailsInfo) message.obj;
                        detailList.clear();
                        detailList.addAll(detailsInfo.getDetailList());

                        // lower_shelf "1" shows OtherGoodsDialog, whose button leaves the screen,
                        // and skips initView, so no detail views or buttons are wired.
                        if (detailsInfo.getGoodInfo().getLower_shelf().equals("1")){
                            OtherGoodsDialog.OtherGoodsDialog(activity, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onBackPressed();
                                }
                            },false);
                        }else {
                            initView();
                        }
                    }
                    break;
                case 2:
                case 7:
                    // arg2 1001 from binding shows the server message in PopupBinding; its button
                    // calls Alibc logout, and a failed logout shows a toast.
                    if (message.arg2 == 1001) {
                        PopupBinding bindingPopup = new PopupBinding(activity);
                        bindingPopup.setOnCommentPopupClickListener(new PopupBinding.OnCommentPopupClickListener() {
                            @Override
                            public void onLikeClick() {
                                AlibcLogin alibcLogin = AlibcLogin.getInstance();
                                alibcLogin.logout(new AlibcLoginCallback() {
                                    @Override
                                    public void onSuccess(int i, String s, String s1) {
                                        Log.d("===", "onSuccess: " + i + "===" + s + "===" + s1);
                                    }

                                    @Override
                                    public void onFailure(int i, String s) {
                                        Toast.makeText(activity, "程序说错了，请联系客服", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        });
                        bindingPopup.setText(message.obj.toString()).showPopupWindow();
                    } else {
                        // Any other code counts as bound: ss_tb is saved as "1" so later purchases
                        // skip binding, then the relation id is checked as in toBuy.
                        Allocation.getAllocation(activity).setss_tb("1");
                        if (Allocation.getAllocation(activity).getUser().getRelation_id().equals("0") || Allocation.getAllocation(activity).getUser().getRelation_id().equals("")) {
                            asyncTask.startThread(5, onMutual);
                        } else {
                            if (detailsInfo.getGoodInfo().getCoupon_url().equals("https:")) {
                                openTaobao(detailsInfo.getGoodInfo().getCoupon_url());
                            } else {
                                if (detailsInfo.getGoodInfo().getIs_expired().equals("1")) {
                                    openTaobao(detailsInfo.getGoodInfo().getCoupon_url());
                                } else {
                                    try {
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.View");
                                        intent.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                                        intent.setData(Uri.parse(detailsInfo.getGoodInfo().getCoupon_url()));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        // In this fallback the relation_id is appended to the
                                        // coupon URL as a relationId parameter before showUrl.
                                        showUrl(detailsInfo.getGoodInfo().getCoupon_url() + "&relationId=" + Allocation.getAllocation(activity).getUser().getRelation_id());
                                    }
                                }
                            }
                        }
                    }
                    break;
                case 5:
                    // The returned relation id is stored first; "0" starts type 6 for an
                    // authorisation URL, while any other value goes on to open the coupon.
                    Allocation.getAllocation(activity).setrelation_id(message.obj.toString());
                    if (message.obj.toString().equals("0")) {
                        asyncTask.startThread(6, onMutual);
                    } else {
                        if (detailsInfo.getGoodInfo().getCoupon_url().equals("https:")) {  //优惠券url
                            openTaobao(detailsInfo.getGoodInfo().getCoupon_url());
                        } else {
                            if (detailsInfo.getGoodInfo().getIs_expired().equals("1")) {
                                openTaobao(detailsInfo.getGoodInfo().getCoupon_url());
                            } else {
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.View");
                                    intent.setClassName("com.taobao.taobao", "com.taobao.browser.BrowserActivity");
                                    intent.setData(Uri.parse(detailsInfo.getGoodInfo().getCoupon_url()));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    showUrl(detailsInfo.getGoodInfo().getCoupon_url() + "&relationId=" + Allocation.getAllocation(activity).getUser().getRelation_id());
                                }
                            }
                        }
                    }
                    break;
                case 3:
                    // Only an HttpResult flips the state to favourited and stores its data as the
                    // new collect_id, which a later cancel sends back; its msg is shown as a
                    // toast.
                    if (message.obj instanceof HttpResult) {
                        HttpResult httpResult = (HttpResult) message.obj;
                        detailsInfo.getGoodInfo().setIs_collect("1");
                        commodity_sc_img.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.ic_commodity_selected));
                        commodity_sc_text.setText("取消收藏");
                        detailsInfo.getGoodInfo().setCollect_id((String) httpResult.data);
                        ToastUtil.show(activity, httpResult.msg.toString());
                    }
                    break;
                case 4:
                    // Cancel flips the state to not favourited before the result type is checked,
                    // so the icon changes even when obj is not an HttpResult.
                    detailsInfo.getGoodInfo().setIs_collect("0");
                    commodity_sc_img.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.ic_commodity_unselected));
                    commodity_sc_text.setText("收藏");
                    if (message.obj instanceof HttpResult) {
                        HttpResult httpResult = (HttpResult) message.obj;
                        ToastUtil.show(activity, httpResult.msg.toString());
                    }
                    break;
                case 6:
                    // The URL from type 6 and the current GoodInfo go to WebActivity inside a
                    // Bundle under the key "bundle".
                    Intent intent = new Intent(activity, WebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("goodsInfo", detailsInfo.getGoodInfo());
                    bundle.putString("url", message.obj.toString());
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                    break;

            }
        }

        @Override
        public void serviceExceptionError(Message message) {
            // For the details load, code 400 produces a popup. Other failures show the message
            // as a toast.
            if (asyncTask.getStartType() == 1) {
                if (message.arg2 == 400) {
                    new PopupBinding(activity).setText(message.obj.toString()).showPopupWindow();
                } else {
                    ToastUtil.show(activity, message.obj.toString());
                }
            } else if (asyncTask.getStartType() == 2) {
                // Binding failures with arg2 1001 get the same logout popup as success case 2;
                // other binding failures fall through to a toast.
                if (message.arg2 == 1001) {
                    PopupBinding bindingPopup = new PopupBinding(activity);
                    bindingPopup.setOnCommentPopupClickListener(new PopupBinding.OnCommentPopupClickListener() {
                        @Override
                        public void onLikeClick() {
                            AlibcLogin alibcLogin = AlibcLogin.getInstance();
                            alibcLogin.logout(new AlibcLoginCallback() {
                                @Override
                                public void onSuccess(int i, String s, String s1) {
                                    Log.d("===", "onSuccess: " + i + "===" + s + "===" + s1);
                                }

                                @Override
                                public void onFailure(int i, String s) {
                                    Toast.makeText(activity, "程序说错了，请联系客服", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                    bindingPopup.setText(message.obj.toString()).showPopupWindow();
                } else {

                    ToastUtil.show(activity, message.obj.toString());
                }
            } else {
                ToastUtil.show(activity, message.obj.toString());
            }
        }
    };
    /**
     * Created with the no-argument constructor while the activity is constructed, so it posts to
     * that thread; openJingDong moves Kepler status callbacks through it.
     */
    Handler mHandler=new Handler();
    /**
     * Defines a script function that hides the first element with the class list "rmsp rmsp-bl
     * rmsp-bl", then calls it in a second loadUrl, so the definition has to load first.
     * CommodityWeb's draw callback runs it, and any exception is only printed.
     */
    private void hideBottom() {
        try {
            webView.loadUrl("javascript:function hideBottom() { document.getElementsByClassName('rmsp rmsp-bl rmsp-bl')[0].style.display='none'}");
            webView.loadUrl("javascript:hideBottom();");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * ******************打开淘宝相关页面**********************
     */

    private AlibcTaokeParams alibcTaokeParams = null;//设置淘客信息
    /**
     * alibcShowParams and exParams are shared by showDetail, showShop and showUrl and created by
     * whichever runs first. Each call sets its own client type, but exParams keeps the entries of
     * its creator, so only a first showDetail adds the "alibaba" key.
     */
    private AlibcShowParams alibcShowParams;
    private Map<String, String> exParams;
    /**
     * Opens an item detail page through AlibcTrade.openByBizCode with the native open type and the
     * "taobao_scheme" client type; results go to TradeCallback.
     */
    public void showDetail(String itemId) {
         AlibcDetailPage detailPage = new AlibcDetailPage(itemId);//宝贝详情页面
        String pid="YOUR_TAOKE_PID";
        if (alibcShowParams == null) {
            alibcShowParams = new AlibcShowParams();
        }
        alibcShowParams.setClientType("taobao_scheme");
        alibcShowParams.setOpenType(OpenType.Native);

        if (exParams == null) {
            exParams = new HashMap<String, String>();
            exParams.put("isv_code", "appisvcode");
            exParams.put("alibaba", "阿里巴巴");
        }

        if (alibcTaokeParams == null) {
            alibcTaokeParams = new AlibcTaokeParams(pid, "", "");
        }
        AlibcTrade.openByBizCode(this, detailPage, null, null, null, "detail", alibcShowParams, null, exParams,
                new TradeCallback());
    }

    /**
     * Opens a shop page by id with client type "tmall"; a new show-params object uses
     * OpenType.Native, while a reused one keeps the open type an earlier call set.
     */
    public void showShop(String shopId) {
        AlibcShopPage shopPage = new AlibcShopPage(shopId);
        if (alibcShowParams == null) {
            alibcShowParams = new AlibcShowParams(OpenType.Native);
        }
        alibcShowParams.setClientType("tmall");
        if (exParams == null) {
            exParams = new HashMap<String, String>();
            exParams.put("isv_code", "appisvcode");
        }
        AlibcTrade.openByBizCode(this, shopPage, null, null, null, "shop", alibcShowParams, null, exParams,
                new TradeCallback());
    }

    /**
     * Opens any URL through AlibcTrade.openByUrl with a new WebViewClient and WebChromeClient.
     * AlibcNativeFailModeJumpH5 makes a failed native open fall back to the H5 page; this is the
     * fallback when the explicit browser intent throws.
     */
    public void showUrl(String url) {
        if (alibcShowParams == null) {
            alibcShowParams = new AlibcShowParams();
        }
        alibcShowParams.setClientType("taobao_scheme");
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

        if (exParams == null) {
            exParams = new HashMap<String, String>();
            exParams.put("isv_code", "appisvcode");
        }
        AlibcTrade.openByUrl(this, "", url, null,
                new WebViewClient(),
                new WebChromeClient(), alibcShowParams, null, exParams, new TradeCallback());
    }

    /**
     * Hands the URL to AppLinkService.jumpTBURI with an empty parameter map; used for expired
     * coupons and the bare "https:" coupon value.
     */
    public void openTaobao(String url ) {
        BaseAlibabaSDK.getService(AppLinkService.class).jumpTBURI(this, url, new HashMap<String, String>());
    }

    /**
     * 打开京东
     */
    public void openJingDong(String url ) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        // The attach parameter is created once and reused on later calls.
        if (mKeplerAttachParameter == null) {
            mKeplerAttachParameter = new KeplerAttachParameter();
        }
        //初始化dialog
        final String finalUrl = url;
        // A new dialog replaces the field on every call; the status callback shows or dismisses
        // whichever dialog is current.
        initDialog(activity);
        OpenAppAction openAppAction = new OpenAppAction() {
            @Override
            public void onStatus(final int status) {
                // Status callbacks are posted to mHandler so the dialog and activity calls run on
                // the thread that created the activity.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Status 1 shows the spinner, and cancelling it also cancels mKelperTask;
                        // every other status clears the task and dismisses the spinner.
                        if (status == 1) {
                            if (dialog != null && !dialog.isShowing()) {
                                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        if (mKelperTask != null)
                                            mKelperTask.setCancel(true);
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
                        // After the dialog update, 3 and 5 are only logged and 4 opens the URL in
                        // WebDeActivity with the title 京东.
                        switch (status) {
                            case 3:
                                Log.e("====", "KeplerApiManager-京东-呼京东成功");
                                break;
                            case 4:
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

        try {
            // The returned task is kept so the dialog can cancel it; the two checked exceptions
            // are only printed.
            mKelperTask = KeplerApiManager.getWebViewService().openJDUrlPage(url, mKeplerAttachParameter, this, openAppAction, 15);
        } catch (KeplerBufferOverflowException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds an untitled spinner that ignores outside touches; openJingDong shows it only when
     * status 1 arrives.
     */
    private void initDialog(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("加载京东中...");
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The back-to-top icon is set on every start.
        ImageView return_top = findViewById(R.id.return_top);
        Drawable drawable = getContext().getResources().getDrawable(R.mipmap.ic_good_details_back);
        return_top.setImageDrawable(drawable);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops the loading animation when the activity pauses; nothing restarts it on resume.
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    /**
     * Multi-type adapter over mRecordList; an item's type picks both its layout in the constructor
     * and its binding in convert.
     */
    private class DetailsAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {
        public DetailsAdapter() {
            super(mRecordList);

            addItemType(4, R.layout.commoditytj_recycler_layout);
            //组装描述信息
            addItemType(3, R.layout.commoditytj_item_details);
            //添加拼多多
            addItemType(2, R.layout.commoditytj_pdditem_details);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultipleItem multipleItem) {

            switch (helper.getItemViewType()) {
                case 4:
                    // Binding the recommendation item builds a new grid adapter, resets paging and
                    // loads page 1, so a rebind starts the grid over.
                    commoditytj_recycler = helper.getConvertView().findViewById(R.id.commoditytj_recycler);
                    optimalItemAdapter = new OptimalItemAdapter(R.layout.item_optimal_goodtj_layout2, new ArrayList<>());
                    // Two-column grid.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
                    commoditytj_recycler.setLayoutManager(gridLayoutManager);
                    commoditytj_recycler.setAdapter(optimalItemAdapter);
                    //重置页数数据
                    pageNum = 1;
                    // The load-more listener only logs; paging is driven by the scroll listener
                    // below.
                    detailsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            Log.d("====", "滑动到最后了");
                        }
                    }, rv_list);
                    if (youLikeScrollListener != null) {
                        rv_list.removeOnScrollListener(youLikeScrollListener);
                    }
                    rv_list.addOnScrollListener(youLikeScrollListener = new RecyclerView.OnScrollListener() {
                        float scrollY = 0;

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            Log.d("====", "onScrolled: scrollY" + scrollY);
                            // scrollY sums dy since this listener was attached, so once the list
                            // has moved more than 300 px down in total, the banner is paused on
                            // every further scroll event; scrolling back lowers the sum.
                            scrollY += dy;
                            if (scrollY >300){
                                if (bannerAdapter03 != null) {
                                    bannerAdapter03.pause();
                                }
                            }

                            // Paging waits until the first page has arrived (pageNum above 1) and
                            // no request is running, then asks for the next page when MyUtil
                            // reports the list at the bottom.
                            if (pageNum > 1 && !youLikeLoading){
                                if (MyUtil.isSlideToBottom(rv_list)) {
                                    //翻页跳转
                                    dataJustYouLikeList(false);
                                    Log.d("====", "isSlideToBottom: " + MyUtil.isSlideToBottom(rv_list));       //判断是否滑到底部
                                }
                            }
                        }
                    });
                    // Tapping a recommendation opens another instance of this activity with that
                    // item's goods_id and plat_type as the id and type extras.
                    optimalItemAdapter.setOnItemClickListener((adapter, view, position) -> {
                        Intent intent = new Intent(getContext(), CommodityDetailsActivity.class);
                        List<GoodInfo> data = optimalItemAdapter.getData();
                        intent.putExtra("id", data.get(position).getGoods_id());
                        intent.putExtra("type", (data.get(position).getPlat_type()));
                        startActivity(intent);
                    });
                    dataJustYouLikeList(true);

                    break;
                case 3:
                    webView = helper.getView(R.id.webView);
                    WebSettings webSettings = webView.getSettings();
                    // JavaScript must be on for hideBottom's scripts to run; zoom support stays
                    // off.
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setBlockNetworkImage(false);
                    webSettings.setBuiltInZoomControls(true);
                    webSettings.setSupportZoom(false);
                    webView.setOnDrawListener(new CommodityWeb.OnDrawListener() {
                        @Override
                        public void onDrawCallBack() {
                            hideBottom();
                        }
                    });

                    // The page address is the url prefix, the goods id and fixed query parameters,
                    // the same string the next line logs.
                    webView.loadUrl(url + detailsInfo.getGoodInfo().getGoods_id() + "&type=0&f=TB188EDLPDpK1RjSZFr8qu78Vla&sellerType=C");
                    Log.d("===", "convert: "+url + detailsInfo.getGoodInfo().getGoods_id() + "&type=0&f=TB188EDLPDpK1RjSZFr8qu78Vla&sellerType=C");
                    break;
                case 2:
                    RecyclerView commoditytj_pdd_recycler = helper.getConvertView().findViewById(R.id.commoditytj_pdd_recycler);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    commoditytj_pdd_recycler.setLayoutManager(linearLayoutManager);
                    // The image list shows getList for most types; 唯品会 replaces it with
                    // getDetailList.
                    CommodityPddAdapter commodityPddAdapter = new CommodityPddAdapter(detailsInfo.getGoodInfo().getList());
                    if ("唯品会".equals(type)) {
                        commodityPddAdapter = new CommodityPddAdapter(detailsInfo.getGoodInfo().getDetailList());
                    }
                    commodityPddAdapter.openLoadAnimation();
                    commoditytj_pdd_recycler.setAdapter(commodityPddAdapter);

                    break;
            }
        }
    }
}
