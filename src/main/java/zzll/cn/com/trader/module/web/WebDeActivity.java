/*
 * Hosts a web page in an AgentWeb WebView, opened from an Intent that carries at least a "url"
 * extra, and lets that page drive native screens, sharing, the status bar, notification checks and
 * WeChat payment through a JavaScript object named "test". onCreate registers for EventBus and
 * calls init, which may first POST the link to the shop API to swap in a theme URL; goWeb then
 * builds the WebView, loads web_url and registers the bridge. pageUrl is shared between the
 * WebView client, which updates it as pages start, and the bridge, whose methods return early
 * unless that URL is an https page on a listed shop host. Payment results come back as EventBus
 * strings in onMessageEvent, and file-picker callbacks held by the chrome client are completed in
 * onActivityResult.
 */
package zzll.cn.com.trader.module.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.WebChromeClient;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yzq.zxinglibrary.encode.CodeCreator;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.activity.MainActivity;
import zzll.cn.com.trader.allpage.bboptimization.BBCommDetailActivity;
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity;
import zzll.cn.com.trader.allpage.login.LoginChooseActivity;
import zzll.cn.com.trader.allpage.membercenter.GetScoreActivity;
import zzll.cn.com.trader.allpage.membercenter.MemberScoreDetailActivity;
import zzll.cn.com.trader.allpage.order.NewOrderCenterActivity;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.HttpResult;
import zzll.cn.com.trader.entitys.KeyWordGoodsBean;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.entitys.ShareBean;
import zzll.cn.com.trader.entitys.WeChatPayInfo;
import zzll.cn.com.trader.entitys.WechatShareInfo;
import zzll.cn.com.trader.module.home.activity.MessageActivity;
import zzll.cn.com.trader.module.home.activity.MiandanActivity;
import zzll.cn.com.trader.module.login.RegisterActivity;
import zzll.cn.com.trader.module.mine.InviteFriendActivity;
import zzll.cn.com.trader.network.JsonCallback;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.utils.AppManager;
import zzll.cn.com.trader.utils.Base64Utils;
import zzll.cn.com.trader.utils.NotificationsUtils;
import zzll.cn.com.trader.utils.StatusBarUtil;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.utils.Util;
import zzll.cn.com.trader.wxapi.ThirdParties;
import zzll.cn.com.trader.wxapi.TradeCallback;

public class WebDeActivity extends BaseActivity implements WebContract.View {

    /**
     * Used as the app id when wechatPay02 creates and registers the WeChat API, as PayReq.appId,
     * and when isWxAppInstalledAndSupported registers its API.
     */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Stays null until goWeb runs, which can come after an asynchronous POST in init, so the
     * lifecycle and key handlers check it before use.
     */
    protected AgentWeb mAgentWeb;

    /**
     * Holds the last client made by getMiddlewareWebClient; only the goWeb branch for platform
     * types outside its list installs one.
     */
    private MiddlewareWebClientBase mMiddleWareWebClient;

    /**
     * Title extra from the Intent; it is shown in the title bar and put back when the page asks to
     * hide the bar.
     */
    private String className;
    /**
     * Set by the bridge's shareWechat just before the share-word request, and read in
     * requestSuccess to build the invite link, so they must be stored before the presenter call.
     */
    private String user_code, mobile;
    /**
     * Pending chooser callbacks: the single-Uri form comes from the older openFileChooser
     * overloads, the array form from onShowFileChooser; onActivityResult completes and clears
     * them.
     */
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;
    private ValueCallback<String> upString;
    private TextView titleTextView;
    /**
     * Created in onCreate on the main thread, so bridge methods, which the WebView calls on a
     * thread of its own, post view changes and dialogs through it.
     */
    private Handler mHandler;
    /**
     * plat_type decides whether init asks the shop API for a theme URL and which WebView setup
     * goWeb uses; device_info is copied from the last payment request so onMessageEvent can tell a
     * recharge from an order.
     */
    private String plat_type, theme_id, media_type, device_info;
    private RelativeLayout title_layout;
    /**
     * The popup shown most recently; each of the three dialog methods overwrites it.
     */
    private QuickPopup quickPopupHb;
    /**
     * Content view and captured bitmap of the last poster popup, shared by showHaiB,
     * showHBRedRainDialog and that dialog's share buttons.
     */
    View pareView;
    Bitmap image;
    /**
     * Created in init; its shareWord call is answered in requestSuccess, and onDestroy detaches
     * it.
     */
    WebPresenter webPresenter;
    private String user_id;
    /**
     * Starts as the "url" extra; init may replace it with the theme URL from the shop API before
     * goWeb loads it, and share_wechat reads it only when the button is tapped.
     */
    String web_url;
    // the page that is in the WebView now: the bridge serves only the pages of the shop's own sites
    volatile String pageUrl;
    /**
     * Host names are compared exactly, with no subdomain matching, so a host such as
     * "m.shop.example" would not pass fromShopPage.
     */
    private static final List<String> SHOP_HOSTS = Arrays.asList("www.shop.example", "shop.example",
            "www.mall.example", "mall.example", "app.example", "www.demo-shop.example");

    /**
     * Runs the layout, back button, EventBus registration and Handler setup before init, which
     * needs the views and may load the page at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("goWeb==", "goWeb: ???");
        setContentView(R.layout.web_activity);
        Log.e("goWeb==", "goWeb: |||||");
        findViewById(R.id.left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("onKeyDown", "onClick: ");
                onBackPressed();
            }
        });
        Log.e("goWeb==", "goWeb: -----");
        // Registered before init so that payment and notification events posted while the page is
        // open reach onMessageEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mHandler = new Handler();
        Log.e("goWeb==", "goWeb: vvvvv");
        init();

    }

    /**
     * Reads the extras, sets up the title bar, share button and cookie, then loads the page either
     * at once or after the theme lookup finishes.
     */
    private void init() {
        Log.e("goWeb==", "goWeb: ----");
        webPresenter = new WebPresenter(this);
        // The Intent must carry extras with a "url" value, because web_url is used with contains
        // right after without a null check.
        web_url = getIntent().getExtras().getString("url");
        className = getIntent().getExtras().getString("title");
        plat_type = getIntent().getExtras().getString("plat_type");
        theme_id = getIntent().getExtras().getString("theme_id");
        media_type = getIntent().getExtras().getString("media_type");
        // A stored user is required here, since its id is read directly for the theme request and
        // the cookie.
        user_id = Allocation.getAllocation(this).getUser().getUser_id();
        titleTextView = findViewById(R.id.title);
        title_layout = findViewById(R.id.title_layout);
        titleTextView.setText(className);
        // Pages whose URL contains the rush-sale index path get a share button with a fixed title,
        // text and logo.
        if (web_url.contains("https://www.shop.example/index.php/mobile/index/qg_index")) {
            share_wechat("示例商城", "抢购活动", "https://www.shop.example/logo1.png");
        }
        // A non-null "share" extra adds a share button built from the title, the "description"
        // extra and the "image_url" extra, which is appended to the shop origin as a path.
        if (getIntent().getExtras().getString("share") != null) {
            share_wechat(className, getIntent().getExtras().getString("description"), "https://www.shop.example" + getIntent().getExtras().getString("image_url"));
        }

        // Any URL containing the shop's https origin hides the title bar unless the title extra is
        // exactly one of the six listed policy and agreement titles; URLs of other sites keep the
        // layout as inflated.
        if (web_url.contains("https://www.shop.example") ||
                web_url.contains("https://www.shop.example/index.php/app/index/run") ||
                web_url.contains("https://www.shop.example/index.php/app/index/run")) {
            if (!StringUtils.isEmpty(getIntent().getStringExtra("title")) && getIntent().getStringExtra("title").equals("隐私政策") ||
                    !StringUtils.isEmpty(getIntent().getStringExtra("title")) && getIntent().getStringExtra("title").equals("用户协议") ||
                    !StringUtils.isEmpty(getIntent().getStringExtra("title")) && getIntent().getStringExtra("title").equals("退换货规则") ||
                    !StringUtils.isEmpty(getIntent().getStringExtra("title")) && getIntent().getStringExtra("title").equals("隐私协议") ||
                    !StringUtils.isEmpty(getIntent().getStringExtra("title")) && getIntent().getStringExtra("title").equals("第三方应用接入服务协议") ||
                    !StringUtils.isEmpty(getIntent().getStringExtra("title")) && getIntent().getStringExtra("title").equals("第三方接入服务提供方协议")
            ) {
                title_layout.setVisibility(View.VISIBLE);
            } else {
                title_layout.setVisibility(View.GONE);
            }

        }
        AgentWebConfig.getCookiesByUrl(web_url);
        // The shop origin gets the cookie "ID=<user id>" before goWeb loads anything, so the first
        // request to the shop already carries it.
        AgentWebConfig.syncCookie(
                "https://www.shop.example",
                "ID=" + Allocation.getAllocation(this).getUser().getUser_id()
        );

        Log.e("goWeb==", "goWeb: 000");
        // Only media_type "2" together with one of the two listed platform types waits on a POST
        // to home/get_ad; every outcome (code 200, another code, an error) ends in goWeb, so the
        // WebView is always built, just later.
        if ("2".equals(media_type) && ("拼多多".equals(plat_type) || "京东".equals(plat_type))) {
            PostRequest params = OkGo.<HttpResult<KeyWordGoodsBean>>post("https://www.shop.example/index.php/app/index/run")
                    .tag(this)
                    .params("api", "home/get_ad", new boolean[0])
                    .params("ad_link", web_url, new boolean[0])
                    .params("theme_id", theme_id, new boolean[0])
                    .params("plat_type", plat_type, new boolean[0])
                    .params("user_id", user_id, new boolean[0]);

            // For the first platform, with no theme or theme "0", the link is also sent with every
            // "amp;" removed, which turns escaped separators back into plain ones: "a?x=1&amp;y=2"
            // becomes "a?x=1&y=2".
            if ("拼多多".equals(plat_type) && (StringUtils.isEmpty(theme_id) || "0".equals(theme_id))) {
                String pddUrl = web_url.replace("amp;", "");
                Log.e(TAG, "init:PDD  " + pddUrl);
                params.params("pddurl", pddUrl, new boolean[0]);
            }
            Log.e(TAG, "init: " + web_url + "  " + theme_id + "  " + plat_type + "  " + user_id);
            params.execute(new JsonCallback<HttpResult<KeyWordGoodsBean>>() {
                @Override
                public void onSuccess(final Response<HttpResult<KeyWordGoodsBean>> response) {
                    // On code 200 both web_url and theme_id are replaced from the response data
                    // before loading; any other code loads the original URL unchanged.
                    if (response.body().code == 200) {
                        web_url = response.body().data.getTheme_url();
                        theme_id = response.body().data.getTheme_id();
                        Log.d(WebDeActivity.this.TAG, "onSuccess: " + web_url + "  " + theme_id);
                        goWeb();
                    } else {
                        goWeb();
                    }
                }

                @Override
                public void onError(Response<HttpResult<KeyWordGoodsBean>> response) {
                    super.onError(response);
                    goWeb();
                }
            });
        } else {
            Log.e("goWeb==", "goWeb: ====");
            goWeb();
        }

    }

    /**
     * Builds the AgentWeb instance inside the linearLayout container, loads web_url, registers the
     * bridge and, for envelope pages, reports the notification state to the page.
     */
    final void goWeb() {
        Log.e("goWeb==", "goWeb: 111");
        LinearLayout linearLayout = findViewById(R.id.linearLayout);
        Log.e("goWeb==", "goWeb: 222");
        // The four listed platform types get a WebView without the middleware client, so the link
        // routing in getMiddlewareWebClient does not apply and pageUrl keeps the value set below;
        // every other type gets that client.
        if ("京东".equals(plat_type) || "拼多多".equals(plat_type) || "彼彼商城".equals(plat_type) || "不重载".equals(plat_type)) {
            Log.e("goWeb==", "goWeb: 333");
            mAgentWeb = AgentWeb
                    .with(this)
                    .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator(-1, 3)
                    .setAgentWebWebSettings(getSettings())
                    .setWebChromeClient(CommonWebChromeClient)
                    .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                    .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                    .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)//直接打开其他应用
                    .interceptUnkownUrl()
                    .createAgentWeb()
                    .ready()
                    .go(web_url);
        } else {
            Log.e("goWeb==", "goWeb: 4444");
            mAgentWeb = AgentWeb
                    .with(this)
                    .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator(-1, 3)
                    .setAgentWebWebSettings(getSettings())
                    .useMiddlewareWebClient(getMiddlewareWebClient())
                    .setWebChromeClient(CommonWebChromeClient)
                    .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                    .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                    .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)//直接打开其他应用
                    .interceptUnkownUrl()
                    .createAgentWeb()
                    .ready()
                    .go(web_url);
            Log.e("goWeb==", "goWeb: 555");
            Log.d("====", "web_url: 淘宝 " + web_url);
        }
        Log.e("goWeb==", "goWeb: 666");
        // Assigned before the bridge is added so fromShopPage has a URL to parse when the page
        // first calls in; with the middleware client, onPageStarted keeps it current afterwards.
        pageUrl = web_url;
        // Exposes an AndroidtoJs instance to page scripts as the global object "test".
        mAgentWeb.getJsInterfaceHolder().addJavaObject("test", new AndroidtoJs());
        mAgentWeb.clearWebCache();
        Log.d("===", "网页加载地址: " + web_url);
        Log.e("goWeb==", "goWeb: 777");
        // Checks the Intent's url extra rather than web_url, so the envelope test still holds
        // after init swaps web_url; checkStatus then receives "1" when notifications are on and
        // "0" otherwise.
        if (getIntent().getStringExtra("url").contains("/#/envelope")) {
            Log.e("goWeb==", "goWeb: 888");
            String isState = "0";
            if (NotificationsUtils.isNotificationEnabled(activity)) {
                isState = "1";
            }
            mAgentWeb.getJsAccessEntrace().quickCallJs("checkStatus", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.e(TAG, "onReceiveValue: =====11  " + value);
                }
            }, isState);

        }
    }

    /**
     * Returns a new settings object on each call; goWeb calls it once per build.
     */
    public IAgentWebSettings getSettings() {
        return new WebSettingsImpl();
    }


    /**
     * Returns a new client on each call and keeps it in mMiddleWareWebClient. Both
     * shouldOverrideUrlLoading overloads route links in nearly the same order: matching shop links
     * go to AlibcTrade, goods-detail links open WebActivity, certain custom schemes and payment
     * links go to the default client, app-open schemes are swallowed, item links open
     * NewCommdityDetialActivity, and everything else loads in place.
     */
    protected MiddlewareWebClientBase getMiddlewareWebClient() {

        return mMiddleWareWebClient = new MiddlewareWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Moves pageUrl to the page now loading, the value the bridge checks, so a link or
                // redirect to another site loses bridge access as soon as it starts.
                pageUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d("onPageFinished111", "onPageFinished: " + url);
                // Sends checkStatus again after every finished load of an envelope page, so a
                // reload also reports the current notification state.
                if (getIntent().getStringExtra("url").contains("/#/envelope")) {
                    mAgentWeb.getJsAccessEntrace().quickCallJs("checkStatus", NotificationsUtils.isNotificationEnabled(activity) ? "1" : "0");
                }
                // These four external page prefixes bring the native title bar back, since the
                // shop-host rule in init may have hidden it.
                if (url.startsWith("https://m.kuaidi100.com/app/") ||
                        url.startsWith("https://w.dianping.com/") ||
                        url.startsWith("https://voice.baidu.com/") ||
                        url.startsWith("http://m.lianshangatm.com/")) {
                    title_layout.setVisibility(View.VISIBLE);
                }
            }

            // Older WebView entry point that receives the URL as a string.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("goWeb==1", "goWeb: 999");
                Log.d("===", "低版本shouldOverrideUrlLoading: " + url);
                Log.d("goWeb==1低版本shouldOverrideUrlLoading", url);
                // Matches http or https URLs where one of the listed words sits directly before
                // ".com", plus three fixed prefixes; unless the Intent's "type" extra is "true",
                // such links go to AlibcTrade.openByUrl and this activity finishes.
                if (url.matches("^https?://.*(taobao|tmall|ele|koubei)\\.com.*$") ||
                        url.contains("https://s.click.ele.me/") ||
                        url.contains("https://h5.ele.me/") ||
                        url.contains("https://s.click.koubei.com")) {

                    if (!"true".equals(getIntent().getStringExtra("type"))) {
                        AlibcTrade.openByUrl(WebDeActivity.this, "",
                                url, view, new WebViewClient(),
                                new WebChromeClient(), null, null,
                                null, new TradeCallback());
                        finish();
                        return true;
                    }

                }
                Log.e("goWeb==1", "goWeb: ====6");
                if (url.contains("md_goods_detail")) {
                    Intent intent = new Intent(activity, WebActivity.class);
                    // The id is everything after the last "=", so "...?a=1&id=42" gives "42"; the
                    // link opens in WebActivity instead of here.
                    intent.putExtra("id", url.substring(url.lastIndexOf("=") + 1));
                    intent.putExtra("url", url);
                    intent.putExtra("title", "商品详情");
                    startActivity(intent);


                    return true;
                }

                // Applies only when web_url is non-empty; the custom-scheme link is cut at
                // "&tra_from=" before the default client gets it, so that parameter and everything
                // after it are dropped.
                if (!TextUtils.isEmpty(web_url) && url.contains("vipshop://")) {
                    Log.e("唯品会", "shouldOverrideUrlLoading: " + url.split("&key=")[0]);
                    return super.shouldOverrideUrlLoading(view, url.split("&tra_from=")[0]);
                }
                Log.e("goWeb==1", "goWeb: ====7");
                // Links containing these markers anywhere are left to the default AgentWeb client
                // rather than loaded in this WebView.
                if (url.contains("weixin") ||
                        url.contains("alipays") ||
                        url.contains("wx.tenpay.com")) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                Log.e("goWeb==1", "goWeb: ====8");
                if (!TextUtils.isEmpty(web_url) && url.contains("imeituan://")) {
                    return super.shouldOverrideUrlLoading(view, url);

                }
                // App-open schemes are swallowed, and when plat_type is "重载" every link that
                // reaches this point is swallowed too, so the page stays where it is.
                if (url.startsWith("tbopen") ||
                        url.startsWith("tmall")
                        || url.startsWith("pinduoduo:") || "重载".equals(plat_type)) {
                    return true;

                }
                // getRequest looks for an id or item_id; a link that has one, contains "detail"
                // and lacks "content" opens NewCommdityDetialActivity with that id, and every
                // other link loads in this WebView.
                if (getRequest(url) != null) {
                    if (!url.contains("content")) {
                        if (url.contains("detail")) {
                            Intent intent = new Intent(activity, NewCommdityDetialActivity.class);
                            intent.putExtra("id", getRequest(url));
                            startActivity(intent);
                            return true;
                        } else {
                            view.loadUrl(url);
                            return false;

                        }

                    } else {
                        view.loadUrl(url);
                        return false;
                    }
                }
                // Fallback for links with no id: the client loads the URL itself and returns
                // false.
                view.loadUrl(url);
                return false;
            }

            // Newer entry point with the same order, except that the host pattern has only two
            // words plus an app-open prefix, the payment check uses startsWith for one scheme, the
            // other custom scheme is cut at "&key=", one tracking-site prefix returns false, and
            // the in-place loads return true.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                Log.e("goWeb==", "goWeb: 101010");
                Log.e("goWeb==1", "goWeb: 999");
                Log.d("goWeb==1高版本shouldOverrideUrlLoading", url);

                if (url.matches("^https?://.*(taobao|tmall)\\.com.*$") ||
                        url.contains("https://s.click.ele.me/") ||
                        url.contains("https://h5.ele.me/") ||
                        url.contains("https://s.click.koubei.com") ||
                        url.contains("tbopen://m.taobao.com/tbopen/")) {
                    if (!"true".equals(getIntent().getStringExtra("type"))) {
                        AlibcTrade.openByUrl(WebDeActivity.this, "",
                                url,
                                view, new WebViewClient(),
                                new WebChromeClient(),
                                null,
                                null,
                                null,
                                new TradeCallback());
                        Log.d(WebDeActivity.this.TAG, "shouldOverrideUrlLoading: " + url);
                        finish();
                        return true;
                    }


                }
                if (url.contains("md_goods_detail")) {
                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("id", url.substring(url.lastIndexOf("=") + 1));
                    intent.putExtra("url", url);
                    intent.putExtra("title", "商品详情");
                    startActivity(intent);
                    return true;
                }

                if (!TextUtils.isEmpty(web_url) && url.contains("vipshop://")) {
                    Log.e("唯品会", "shouldOverrideUrlLoading: " + url.split("&key=")[0]);
                    return super.shouldOverrideUrlLoading(view, url.split("&tra_from=")[0]);
                }
                if (url.contains("weixin") || url.startsWith("alipays") || url.contains("wx.tenpay.com")) {
                    return super.shouldOverrideUrlLoading(view, request);
                }
                Log.e("goWeb==1", "goWeb: ====9  " + url);
                if (!TextUtils.isEmpty(web_url) && url.contains("imeituan://")) {
                    Log.e("美团链接", "shouldOverrideUrlLoading: " + url.split("&key=")[0]);
                    return super.shouldOverrideUrlLoading(view, url.split("&key=")[0]);

                }
                // The only branch of this overload that returns false, leaving the load of this
                // prefix to the WebView itself.
                if (url.startsWith("https://m.kuaidi100.com/")) {
                    return false;
                }

                if (url.startsWith("tbopen") ||
                        url.startsWith("tmall")
                        || url.startsWith("pinduoduo:") || "重载".equals(plat_type)) {
                    return true;

                }
                if (getRequest(url) != null || url.contains("https://s.click.koubei.com")) {
                    if (!url.contains("content")) {
                        if (url.contains("detail")) {
                            Intent intent = new Intent(activity, NewCommdityDetialActivity.class);
                            intent.putExtra("id", getRequest(url));
                            startActivity(intent);
                            return true;
                        } else {
                            // The client has already started the load, and returning true keeps
                            // the WebView from handling the same navigation as well.
                            view.loadUrl(url);
                            return true;
                        }

                    } else {
                        view.loadUrl(url);
                        return true;
                    }
                }
                view.loadUrl(url);
                return true;
            }


        };
    }

    // 从链接参数中取出 id 或 item_id 的值
    private String getRequest(String url) {
        // Without a "?", indexOf gives -1, so the +1 makes the whole URL the scanned text. Keys
        // must match exactly and the last id or item_id wins: "p?item_id=5&id=7" gives "7", and a
        // URL with neither gives null.
        String param = url.substring(url.indexOf("?") + 1, url.length());
        String[] ps = param.split("&");
        String id = null;
        for (String s : ps) {
            Log.d("===", "getRequest: " + s);
            // A limit of -1 keeps trailing empty strings, so "id=" splits to "id" and "" and
            // yields an empty id rather than a missing one.
            String[] kv = s.split("=", -1);
            if (kv[0].equals("id")) {
                id = kv[1];
            } else if (kv[0].equals("item_id")) {
                id = kv[1];
            }
        }

        return id;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Reads the whole body as JSON; code 200 for SHARE_WORD shares an invite link built from the
     * mobile and user_code stored by the bridge's shareWechat, using the returned title and
     * detail, while a 200 for any other type does nothing.
     */
    @Override
    public void requestSuccess(ResponseBody responseData, int type) {
        try {
            JSONObject jsonObject = new JSONObject(responseData.string());
            int code = jsonObject.getInt("code");
            if (code == 200) {
                if (type == ApiConfig.SHARE_WORD) {
                    ShareBean shareBean = JSON.parseObject(jsonObject.getString("data"), ShareBean.class);
                    String url = "https://www.shop.example/#/invite?mobile=" + mobile + "&user_code=" + user_code;
                    Log.e(TAG, "shareWechat: " + url);
                    new ThirdParties().toWXApp(this, shareBean.getTitle(), shareBean.getDetail(), url, null);
                }

            } else if (jsonObject.getString("msg").equals("登录已过期,请登录后再请求接口")) {
                startActivity(new Intent(this, LoginChooseActivity.class));
                Allocation.getAllocation(this).setUser(null);
            } else
                ToastUtil.show(this, jsonObject.getString("msg"));

        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestError(int type) {

    }


    /**
     * Bridge object registered as "test" in goWeb. Each public bridge method that has a body calls
     * fromShopPage first, and view work is posted to mHandler because the WebView does not call
     * these methods on the UI thread.
     */
    public class AndroidtoJs {

        // a page of another site that a link opened in this WebView gets nothing from the bridge
        private boolean fromShopPage() {
            // Parses pageUrl and needs both the scheme to equal "https" and the host to be one of
            // SHOP_HOSTS; an http page on a listed host, or an https page on an unlisted one, gets
            // false.
            return "https".equals(Uri.parse(pageUrl).getScheme()) && SHOP_HOSTS.contains(Uri.parse(pageUrl).getHost());
        }


        @JavascriptInterface//开放前端给的接口
        public void hello(String msg) {
            if (!fromShopPage()) return;
            LoginInfo user = Allocation.getAllocation(getContext()).getUser();
            Log.e("hello", "hello:  hello() 被调用了  " + msg);
            LogUtils.d("===", " hello() 被调用了  " + msg);
            // Dispatches on the exact message text, and text that matches no case does nothing.
            // The two title-bar cases are posted to the UI thread; the others start screens or
            // finish straight from the bridge thread.
            switch (msg) {
                case "隐藏标题栏":
                    // Hiding the bar also rebinds its back button to close the activity and
                    // restores the title extra.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            title_layout.setVisibility(View.GONE);
                            title_layout.findViewById(R.id.left_back).setOnClickListener(view -> onBackPressed());
                            titleTextView.setText(className);
                        }
                    });
                    break;
                case "显示标题栏":
                    // Showing the bar binds its back button to a page-history step, by sending a
                    // back key to AgentWeb, and sets a fixed title text.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            title_layout.setVisibility(View.VISIBLE);
                            title_layout.findViewById(R.id.left_back).setOnClickListener(view -> mAgentWeb.handleKeyEvent(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
                            titleTextView.setText("物流查询");
                        }
                    });

                    break;
                case "国庆节":
                    startActivity(new Intent(WebDeActivity.this, MiandanActivity.class)
                            .putExtra("type", "1"));
                    break;
                case "十一":
                    startActivity(new Intent(WebDeActivity.this, MessageActivity.class));
                    break;
                case "休长假":
                    startActivity(new Intent(WebDeActivity.this, InviteFriendActivity.class));
                    break;
                case "星级活动":
                    //星级活动
                    startActivity(new Intent(WebDeActivity.this, MiandanActivity.class));
                    break;
                case "个人中心":
                    //个人中心
                    startActivity(new Intent(WebDeActivity.this, MainActivity.class)
                            .putExtra("id", 3));
                    break;
                case "邀请好友":
                    //邀请好友
                    startActivity(new Intent(WebDeActivity.this, InviteFriendActivity.class)
                            .putExtra("id", 3));
                    break;
                case "登录密码设置":
                    //登录密码设置
                    startActivity(new Intent(WebDeActivity.this, RegisterActivity.class)
                            .putExtra("type", "setpwd"));
                    break;
                case "首页":
                    startActivity(new Intent(WebDeActivity.this, MainActivity.class).putExtra("id", 0));
                    break;
                case "返回":
                    //关闭当前页面
                    finish();
                    break;
                case "查看成长值详情":
                    //查看成长值详情
                    startActivity(new Intent(WebDeActivity.this.getContext(), MemberScoreDetailActivity.class).putExtra("tag01", 1));
                    break;
                // Starts a new instance of this activity on the rush page for the current user;
                // that Intent carries only "url", so the title and platform extras read in init
                // are null.
                case "限时抢购":
                    //限时抢购跳转活动
                    startActivity(new Intent(WebDeActivity.this, WebDeActivity.class)
                            .putExtra("url", "https://www.shop.example/#/rush?user_id=" + user.getUser_id()));
                    break;


            }

        }

        /**
         * Copies the page's text through Util.copyPlainText, using the activity as context.
         */
        @JavascriptInterface//开放前端给的接口
        public void copyPlainText(String msg) {
            if (!fromShopPage()) return;
            Log.e("copyPlainText", "copyPlainText: " + msg);
            Util.copyPlainText(activity, msg);
        }

        @JavascriptInterface//开放前端给的接口
        public void setRewardVideo() {
        }

        /**
         * Opens MainActivity with id 1, the tab value that selects the main screen page; the web
         * page itself stays open.
         */
        @JavascriptInterface//开放前端给的接口
        public void setMain2() {
            if (!fromShopPage()) return;
            Log.e("setMain2", "setMain2: ");
            startActivity(new Intent(activity, MainActivity.class).putExtra("id", 1));
        }

        @JavascriptInterface//开放前端给的接口
        public void setExchange() {
        }

        /**
         * The colour string goes through Color.parseColor, for example "#FF0000"; a string it
         * rejects throws inside the posted runnable, where it is caught and logged, leaving the
         * bar unchanged. isdark "0" calls setLightMode, and any other value, null included, calls
         * setDarkMode.
         */
        @JavascriptInterface
        public void setStatusBarColor(String color, String isdark) {
            if (!fromShopPage()) return;
            try {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            StatusBarUtil.setColor(WebDeActivity.this, Color.parseColor(color), 0);
                            if ("0".equals(isdark)) {
                                StatusBarUtil.setLightMode(WebDeActivity.this);
                            } else {
                                StatusBarUtil.setDarkMode(WebDeActivity.this);
                            }
                        } catch (Exception e) {
                            Log.d("===", String.valueOf(e.getMessage()));
                        }
                    }
                });

            } catch (Exception e) {
                Log.d("===", String.valueOf(e.getMessage()));
            }


        }

        /**
         * Stores both values on the activity and then asks the presenter for share text;
         * requestSuccess builds the invite link from them when the reply arrives.
         */
        @JavascriptInterface
        public void shareWechat(String user_code, String mobile) {
            if (!fromShopPage()) return;
            WebDeActivity.this.user_code = user_code;
            WebDeActivity.this.mobile = mobile;
            webPresenter.shareWord();
        }

        /**
         * The given URL becomes the QR code in the poster popup, which is built on the UI thread.
         */
        @JavascriptInterface
        public void shareMoments(String shareUrl) {
            if (!fromShopPage()) return;
            Log.e(TAG, "shareMoments: " + shareUrl);
            mHandler.post(() -> showHaiB(shareUrl));
        }

        /**
         * Opens the notification prompt on the UI thread; its close button reports "0" to the page
         * whatever the current setting is.
         */
        @JavascriptInterface
        public void notificationOpen() {
            if (!fromShopPage()) return;
            Log.e(TAG, "notificationOpen:111 " + !NotificationsUtils.isNotificationEnabled(activity));

            mHandler.post(() -> showNotifiDialog());
        }


        @JavascriptInterface
        public void showHBRedRain() {
            if (!fromShopPage()) return;
            Log.e(TAG, "showHBRedRain: 分享红包雨海报");
            mHandler.post(() -> showHBRedRainDialog());
        }

        /**
         * Reports "1" or "0" to the page's checkStatus, calling into the page straight from the
         * bridge thread rather than through mHandler.
         */
        @JavascriptInterface
        public void notificationStatus() {
            if (!fromShopPage()) return;

            Log.e(TAG, "notificationStatus:11 ");

            String isState = "0";
            if (NotificationsUtils.isNotificationEnabled(activity)) {
                isState = "1";
            }
            mAgentWeb.getJsAccessEntrace().quickCallJs("checkStatus", isState);
        }

        /**
         * Opens BBCommDetailActivity with only the goods id; getHomePageGoodsId below also passes
         * the platform type and the supplier code.
         */
        @JavascriptInterface
        public void getOptimizationGoodsId(String goods_id) {
            if (!fromShopPage()) return;
            Log.e("getOptimizationGoodsId", "getOptimizationGoodsId: " + goods_id);
            Intent intent = new Intent(activity, BBCommDetailActivity.class);
            intent.putExtra("goods_id", goods_id);
            startActivity(intent);
        }


        @JavascriptInterface
        public void getHomePageGoodsId(String goods_id, String plat_type, String sp) {
            if (!fromShopPage()) return;
            Intent intent = new Intent(activity, BBCommDetailActivity.class);
            intent.putExtra("goods_id", goods_id);
            intent.putExtra("type", plat_type);
            intent.putExtra("supplierCode", sp);
            startActivity(intent);

        }

        @JavascriptInterface
        public void setScoreActivity() {
            if (!fromShopPage()) return;
            startActivity(new Intent(activity, GetScoreActivity.class));

        }


        /**
         * msg is JSON for WeChatPayInfo; a Gson error or any exception while sending is caught and
         * logged, so malformed input sends no request. device_info is saved only after the request
         * goes out, and onMessageEvent reads it when the result event arrives.
         */
        @JavascriptInterface
        public void appWechatPay(String msg) {
            if (!fromShopPage()) return;
            try {
                Gson gson = new Gson();
                WeChatPayInfo weChatPayInfo = gson.fromJson(msg, WeChatPayInfo.class);
                LogUtils.d("解析成功");
                LogUtils.json(weChatPayInfo);
                wechatPay02(weChatPayInfo);
                device_info = weChatPayInfo.getDevice_info();
                Log.e("appWechatPay", "appWechatPay: " + weChatPayInfo.toString());
            } catch (Exception e) {
                Log.d("===", String.valueOf(e.getMessage()));
            }

        }

        /**
         * Stops with a toast when the WeChat app is missing; otherwise the partner, prepay, nonce,
         * timestamp and sign fields are copied from the server's payment info, and the app id
         * comes from WECHAT_APP_ID, not from the payload.
         */
        private void wechatPay02(WeChatPayInfo payReq) {
            if (!isWxAppInstalledAndSupported()) {
                ToastUtil.show(WebDeActivity.this, "您还没有安装微信");
                return;
            }

            IWXAPI wxapi = WXAPIFactory.createWXAPI(WebDeActivity.this, WECHAT_APP_ID);
            wxapi.registerApp(WECHAT_APP_ID);
            //开始发起支付
            PayReq req = new PayReq();
            req.appId = WECHAT_APP_ID;
            req.partnerId = payReq.getPartnerid();//商户号
            req.prepayId = payReq.getPrepayid();//预支付订单号
            req.packageValue = "Sign=WXPay";//固定值
            req.nonceStr = payReq.getNoncestr();//随机数
            req.timeStamp = payReq.getTimestamp() + "";//时间戳
            req.sign = payReq.getSign();//签名
            wxapi.sendReq(req);//发起调用微信支付，发起支付
        }

    }

    /**
     * Only installation is checked: the API is created with a null app id, registered with
     * WECHAT_APP_ID, and isWXAppInstalled gives the result.
     */
    private boolean isWxAppInstalledAndSupported() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp(WECHAT_APP_ID);

        return msgApi.isWXAppInstalled();

    }

    /**
     * Chrome client used by both goWeb builds; the three openFileChooser overloads store a
     * single-Uri callback, onShowFileChooser stores the array form, and each then opens the same
     * picker, whose result onActivityResult routes back.
     */
    private WebChromeClient CommonWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (upString != null) {
                upString = upString;
            }


        }

        @Override
        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            Log.i("test", "openFileChooser 1");
            WebDeActivity.this.uploadFile = valueCallback;
            openFileChooseProcess();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            Log.i("test", "openFileChooser 2");
            WebDeActivity.this.uploadFile = valueCallback;
            openFileChooseProcess();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            Log.i("test", "openFileChooser 3");
            WebDeActivity.this.uploadFile = valueCallback;
            openFileChooseProcess();
        }

        // Returning true tells the WebView that filePathCallback will be invoked by the app, which
        // onActivityResult does when the picker returns.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         android.webkit.WebChromeClient.FileChooserParams fileChooserParams) {
            Log.i("test", "openFileChooser 4:" + filePathCallback.toString());
            WebDeActivity.this.uploadFiles = filePathCallback;
            openFileChooseProcess();
            return true;
        }


    };

    /**
     * Accepts any MIME type, limited to openable content, under request code 0, the code
     * onActivityResult checks.
     */
    private void openFileChooseProcess() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(
                Intent.createChooser(i, "test"), 0);
    }

    /**
     * On OK with code 0, each pending callback gets data.getData(), or null when there is no data
     * Intent, the array form wrapped as a one-element array, and is then cleared so a later pick
     * starts fresh; on cancel each gets null, which ends the WebView's pending file request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                if (uploadFile != null) {
                    Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                    uploadFile.onReceiveValue(result);
                    uploadFile = null;
                }
                if (uploadFiles != null) {
                    Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                    uploadFiles.onReceiveValue(new Uri[]{result});
                    uploadFiles = null;
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }
    }


    /**
     * Runs on the main thread and handles three exact strings, ignoring the rest. After a payment
     * success, a "recharge" device_info reloads the page; otherwise the order center opens with
     * iscontinuetonext, the page gets closeMask, and this activity finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if (event.equals("微信支付成功")) {
            Log.d("====", "onMessageEvent: 微信支付成功" + device_info);
            if (!StringUtils.isEmpty(device_info) && device_info.equals("recharge")) {
                mAgentWeb.getUrlLoader().reload();

            } else {
                Intent intent = new Intent(WebDeActivity.this, NewOrderCenterActivity.class);
                intent.putExtra("iscontinuetonext", true);
                startActivity(intent);
                mAgentWeb.getJsAccessEntrace().quickCallJs("closeMask");
                WebDeActivity.this.finish();
            }
        } else if (event.equals("微信支付失败")) {
            Log.d("====", "onMessageEvent: 微信支付失败");
            // After a failed payment the page only gets closeMask and stays open.
            mAgentWeb.getJsAccessEntrace().quickCallJs("closeMask");
        } else if (event.equals("NotifiSetting")) {
            // Re-reads the notification setting and sends it to checkStatus, but only when the
            // Intent's url extra is an envelope page.
            if (getIntent().getStringExtra("url").contains("/#/envelope")) {
                String isState = "0";
                if (NotificationsUtils.isNotificationEnabled(activity)) {
                    isState = "1";
                }
                Log.e("onMessageEvent", "onMessageEvent:NotificationsUtils " + NotificationsUtils.isNotificationEnabled(this));
                mAgentWeb.getJsAccessEntrace().quickCallJs("checkStatus", isState);
            }

        }


    }


    /**
     * Pauses the WebView before the activity pauses; the null check covers the time when goWeb is
     * still waiting on the theme request.
     */
    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();

    }

    /**
     * Resumes the WebView after the activity resumes, mirroring onPause; the first onResume can
     * run before the asynchronous goWeb, when mAgentWeb is still null.
     */
    @Override
    public void onResume() {
        super.onResume();


        if (mAgentWeb == null) return;
        mAgentWeb.getWebLifeCycle().onResume();
    }


    /**
     * Destroys the WebView first, then unregisters the EventBus subscription made in onCreate, so
     * the bus no longer holds this activity, and detaches the presenter.
     */
    @Override
    protected void onDestroy() {

        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        EventBus.getDefault().unregister(this);
        if (webPresenter != null) {
            webPresenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * A back key-down first lets AgentWeb step back in page history; only when there is nothing to
     * go back to does the activity close through onBackPressed and finish. With mAgentWeb still
     * null the key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("onKeyDown", "onKeyDown: " + mAgentWeb);
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mAgentWeb != null) {
                if (mAgentWeb.handleKeyEvent(keyCode, event)) {
                    return true;
                }
                onBackPressed();
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Skips super and page history: it removes this activity through AppManager and finishes, so
     * the title-bar back button closes the screen in one step unless hello has rebound it.
     */
    @Override
    public void onBackPressed() {

        AppManager.getAppManager().finishActivity(activity);
        finish();
    }

    public void share_wechat(final String title, final String description, final String img_url) {
        ImageView rightBack = findViewById(R.id.right_back);
        rightBack.setImageResource(R.mipmap.ic_share);
        rightBack.setVisibility(View.VISIBLE);
        rightBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ThirdParties().shareUrlToWx(activity, web_url + "&is_share=1", title, description, img_url);
            }
        });


    }

    /**
     * POSTs the URL to home/get_share and shows the share button only on success; the button
     * shares share_url plus "?user_id=...&is_share=1" with the image path prefixed by the shop
     * origin, and a failed request toasts the exception message.
     */
    public void toShare(String url, final String user_id) {
        //请求后台的分享信息
        PostRequest params = OkGo.<HttpResult<WechatShareInfo>>post("https://www.shop.example/index.php/app/index/run")
                .tag(this)
                .params("api", "home/get_share", new boolean[0])
                .params("url", url, new boolean[0]);
        params.execute(new JsonCallback<HttpResult<WechatShareInfo>>() {
            @Override
            public void onSuccess(final Response<HttpResult<WechatShareInfo>> response) {
                ImageView rightBack = findViewById(R.id.right_back);
                rightBack.setImageResource(R.mipmap.ic_share);
                rightBack.setVisibility(View.VISIBLE);
                rightBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        new ThirdParties().shareUrlToWx(activity,
                                response.body().data.getShare_url()
                                        + "?user_id=" + user_id + "&is_share=1",
                                response.body().data.getShare_title(),
                                response.body().data.getShare_detail(),
                                "https://www.shop.example" + response.body().data.getShare_image());
                    }
                });
            }

            @Override
            public void onError(Response<HttpResult<WechatShareInfo>> response) {
                super.onError(response);
                ToastUtil.show(WebDeActivity.this, response.getException().getMessage());
            }
        });

    }


    /**
     * Shows the poster popup with a 250 by 250 QR code of the given text, captures the poster
     * through getViewBitmap, which hides "lin", saves it to the album at once and shows "lin"
     * again; the save button therefore only shows a toast, because the image was stored when the
     * popup opened.
     */
    private void showHaiB(final String code) {
        QuickPopupBuilder quickPopupBuilder = QuickPopupBuilder.with(getContext());
        QuickPopupConfig config = new QuickPopupConfig();
        quickPopupBuilder
                .contentView(R.layout.dialog_haibao)
                .config(config
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.save_img, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.e("onClick", "showHaiB: ");
                                ToastUtil.show(WebDeActivity.this, "图片保存成功");
                            }
                        }, true));

        quickPopupHb = quickPopupBuilder.show();
        quickPopupHb.setBackgroundColor(Color.parseColor("#4A999999"));
        ImageView iv_code = quickPopupHb.findViewById(R.id.iv_code);
        Bitmap qrCode = CodeCreator.createQRCode(code, 250, 250, null);
        iv_code.setImageBitmap(qrCode);
        pareView = quickPopupHb.getContentView();
        image = getViewBitmap(pareView);
        Base64Utils.savePictureToAlbum(this, image);
        pareView.findViewById(R.id.lin).setVisibility(View.VISIBLE);
    }

    /**
     * Hides "lin" before laying out "lin_1" at the size the whole view measured to, so the
     * returned bitmap covers "lin_1" only; callers here make "lin" visible again after the
     * capture.
     */
    private Bitmap getViewBitmap(View view) {
        //测量并布局海报区域，再从绘制缓存取出位图
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);

        LinearLayout bitmaplayout = view.findViewById(R.id.lin);
        LinearLayout bitmaplayout1 = view.findViewById(R.id.lin_1);
        bitmaplayout.setVisibility(View.GONE);
        bitmaplayout1.layout(0, 0, bitmaplayout1.getMeasuredWidth(), bitmaplayout1.getMeasuredHeight());
        Log.e("===111", "getViewBitmap: " + view.getMeasuredWidth() + "  " + view.getMeasuredHeight());
        bitmaplayout1.buildDrawingCache();
        bitmaplayout1.setDrawingCacheBackgroundColor(Color.WHITE);
        return bitmaplayout1.getDrawingCache();
    }

    /**
     * Shown from the bridge through mHandler; the new popup replaces quickPopupHb.
     */
    private void showNotifiDialog() {
        QuickPopupBuilder quickPopupBuilder = QuickPopupBuilder.with(getContext());
        QuickPopupConfig config = new QuickPopupConfig();
        quickPopupBuilder
                .contentView(R.layout.new_dialog_notice)
                .config(config
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.tv_next,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //未开启通知时跳转到设置页面授权
                                        if (!NotificationsUtils.isNotificationEnabled(activity)) {
                                            NotificationsUtils.toPermissionSetting(activity);
                                        }

                                    }
                                }, true)
                        .withClick(R.id.dialog_close,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //关闭弹窗，告知网页未开启通知
                                        mAgentWeb.getJsAccessEntrace().quickCallJs("checkStatus", "0");
                                    }
                                }, true));
        quickPopupHb = quickPopupBuilder.show();
        quickPopupHb.setBackgroundColor(Color.parseColor("#4A999999"));
    }

    /**
     * Bottom popup whose three share buttons reuse image from the last capture and capture again
     * only when it is null.
     */
    private void showHBRedRainDialog() {
        QuickPopupBuilder quickPopupBuilder = QuickPopupBuilder.with(getContext());
        QuickPopupConfig config = new QuickPopupConfig();
        quickPopupBuilder
                .contentView(R.layout.dialog_hbredrain)
                .config(config
                        .gravity(Gravity.BOTTOM)
                        .withClick(R.id.share_wechat,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //分享给微信好友
                                        if (image == null) {
                                            image = getViewBitmap(pareView);
                                            pareView.findViewById(R.id.lin).setVisibility(View.VISIBLE);
                                        }
                                        new ThirdParties().toImgWXApp(getContext(), image);
                                    }
                                }, true)
                        .withClick(R.id.share_moments,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //分享到朋友圈
                                        if (image == null) {
                                            image = getViewBitmap(pareView);
                                            pareView.findViewById(R.id.lin).setVisibility(View.VISIBLE);
                                        }
                                        new ThirdParties().toImgWXpy(getContext(), image);
                                    }
                                }, true)
                        .withClick(R.id.save_img,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //保存至本地
                                        if (image == null) {
                                            image = getViewBitmap(pareView);
                                        }
                                        Base64Utils.savePictureToAlbum(WebDeActivity.this, image);
                                        pareView.findViewById(R.id.lin).setVisibility(View.VISIBLE);
                                        ToastUtil.show(activity, "图片保存成功!");
                                    }
                                }, true)
                        .withClick(R.id.share_close,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }, true));
        quickPopupHb = quickPopupBuilder.show();
        quickPopupHb.setOutSideTouchable(true);
        quickPopupHb.setBackgroundColor(Color.parseColor("#4A999999"));
        ImageView ivQr = quickPopupHb.findViewById(R.id.iv_code);
        String mobile = usersinfo.getMobile();
        // The QR link carries the stored mobile's characters at index 7 to 10, clamped to its
        // length: an 11-digit number gives its last four digits, a 9-character one gives two, and
        // one of 7 or fewer gives an empty string.
        String code = "https://www.shop.example/#/envelope?mobile=" + mobile.substring(Math.min(7, mobile.length()), Math.min(11, mobile.length())) + "&user_code=" + usersinfo.getUser_code();
        Log.e("showHBRedRainDialog111", "showHBRedRainDialog: " + code);
        Bitmap qrCode = CodeCreator.createQRCode(code, 250, 250, null);
        ivQr.setImageBitmap(qrCode);
        pareView = quickPopupHb.getContentView();
        // The capture runs right after the popup shows and "lin" is restored, so image is ready
        // before any button is pressed.
        image = getViewBitmap(pareView);
        pareView.findViewById(R.id.lin).setVisibility(View.VISIBLE);
    }
}
