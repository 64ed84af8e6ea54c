/*
 * Shows a web page in AgentWeb and ends the screen at one of two hand-offs it watches for on each
 * navigation. onCreate reads the extras, picks the url to load, and sets isPay and goodsInfo.
 * overrideUrl reads those two fields for every url the page tries to open, and onBackPressed reads
 * isPay. When isPay is set, a navigation to a host without "alipay" ends a payment. When goodsInfo
 * is set, a navigation to the shop host ends the authorization and opens the coupon in Taobao. The
 * pause, resume and destroy callbacks pass the activity's lifecycle on to AgentWeb's WebLifeCycle.
 */
package zzll.cn.com.trader.module.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;

import java.nio.charset.StandardCharsets;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.entitys.GoodInfo;
import zzll.cn.com.trader.wxapi.TradeCallback;

/**
 * Plain web page. Extras: "url" and "title"; or a "bundle" with "url" (the Taobao authorization
 * page) and "goodsInfo", whose coupon opens in Taobao once the authorization returns to the shop;
 * or "BaseURL" "true", where "url" is the Alipay payment (a page address or its HTML form). A
 * payment answers RESULT_OK: without "msg" when Alipay returned to the shop, with a "msg" when the
 * user left before.
 */
public class WebActivity extends BaseActivity {

    private static final String SHOP_HOST = "https://www.shop.example";

    private AgentWeb mAgentWeb;
    /**
     * Set only from the "bundle" extra; when it is null, overrideUrl never opens a coupon.
     */
    private GoodInfo goodsInfo;
    /**
     * Compared with "true".equals below, so a missing "BaseURL" extra gives false.
     */
    private boolean isPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);
        findViewById(R.id.left_back).setOnClickListener(v -> onBackPressed());
        TextView titleTextView = findViewById(R.id.title);
        // Held for the chrome client below: while this title is null or empty, the page's own
        // title fills the header.
        String title = getIntent().getStringExtra("title");
        titleTextView.setText(title);

        String url;
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // When a "bundle" is present, its "url" is used and the plain "url" extra is ignored.
        if (bundle != null) {
            url = bundle.getString("url");
            goodsInfo = (GoodInfo) bundle.getSerializable("goodsInfo");
        } else {
            url = getIntent().getStringExtra("url");
        }
        isPay = "true".equals(getIntent().getStringExtra("BaseURL"));
        // A payment value that does not start with "http" is taken as HTML markup and loaded as a
        // base64 data url; NO_WRAP keeps the encoded text free of line breaks.
        if (isPay && !url.startsWith("http")) {
            url = "data:text/html;charset=utf-8;base64," + Base64.encodeToString(url.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }

        mAgentWeb = AgentWeb
                .with(this)
                .setAgentWebParent((LinearLayout) findViewById(R.id.linearLayout), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(-1, 3)
                .setAgentWebWebSettings(new WebSettingsImpl())
                .useMiddlewareWebClient(new MiddlewareWebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Both overloads go through overrideUrl first; a true result stops the
                        // WebView from loading, and false hands the url on to the middleware
                        // chain.
                        return overrideUrl(url) || super.shouldOverrideUrlLoading(view, url);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        return overrideUrl(request.getUrl().toString()) || super.shouldOverrideUrlLoading(view, request);
                    }
                })
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String pageTitle) {
                        super.onReceivedTitle(view, pageTitle);
                        if (TextUtils.isEmpty(title)) {
                            titleTextView.setText(pageTitle);
                        }
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)//直接打开其他应用
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(url);
    }

    private boolean overrideUrl(String url) {
        // For a payment, only an http(s) address whose host does not contain "alipay" ends the
        // screen; other schemes and any host containing "alipay" load as usual.
        if (isPay && url.startsWith("http") && !Uri.parse(url).getHost().contains("alipay")) {
            // 支付宝支付完成后跳回商城页面
            setResult(RESULT_OK, new Intent());
            finish();
            return true;
        }
        if (goodsInfo != null && url.startsWith(SHOP_HOST)) {
            // 淘宝授权完成，打开商品优惠券
            AlibcTrade.openByUrl(this, "", goodsInfo.getCoupon_url(), null, new WebViewClient(),
                    new WebChromeClient(), null, null, null, new TradeCallback());
            // Finished after starting Taobao, so the authorization page is not shown again on
            // return.
            finish();
            return true;
        }
        // Not handled here, so AgentWeb's own client decides.
        return false;
    }

    @Override
    public void onBackPressed() {
        // A payment page is not stepped back through: its first page submits itself again.
        if (!isPay && mAgentWeb != null
                && mAgentWeb.handleKeyEvent(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
            return;
        }
        if (isPay) {
            // Leaving a payment any way other than through overrideUrl reports RESULT_OK with a
            // "msg", which tells the caller the payment did not finish.
            setResult(RESULT_OK, new Intent().putExtra("msg", "支付未完成"));
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            // The WebView pauses before the activity's own onPause; onResume below mirrors this
            // order.
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            // AgentWeb releases its WebView before the activity finishes its own teardown.
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
}
