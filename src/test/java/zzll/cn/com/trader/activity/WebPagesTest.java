/*
 * Follows the terms link from the splash pop-up into WebDeActivity and drives its JavaScript
 * bridge "test" the way a page would. A share call shows a poster window, and a goods call opens
 * the goods detail, whose name loads from the network. After onPageStarted reports a page from
 * another site, the bridge starts nothing; when the page is back on the shop's other site, it
 * starts the detail again. Each bridge call runs on its own thread and is joined before the check.
 */
package zzll.cn.com.trader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.bboptimization.BBCommDetailActivity;
import zzll.cn.com.trader.module.web.WebDeActivity;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void anAgreementLinkOpensItsPageWhoseBridgeShowsItsPosterAndOpensTheGoodsItNames() throws Exception {
        NewSplashActivity splash = Robolectric.buildActivity(NewSplashActivity.class).setup().get();
        TextView hint = splash.quickPopupHb.findViewById(R.id.tv_hint);
        Spanned terms = (Spanned) hint.getText();
        // The first clickable span in the terms text is the user agreement link; clicking it
        // starts the page that is built next.
        terms.getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(hint);
        Intent link = shadowOf(splash).getNextStartedActivity();

        WebDeActivity page = Robolectric.buildActivity(WebDeActivity.class, link).setup().get();
        assertEquals("优选商城用户协议", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // The WebView is reached through fixed positions in the layout: the first child of
        // linearLayout's first child.
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(R.id.linearLayout)).getChildAt(0)).getChildAt(0);
        assertEquals("https://www.shop.example/index.php/mobile/goods/xieyi3", shadowOf(web).getLastLoadedUrl());

        // the page calls the bridge from the WebView's own thread
        WebDeActivity.AndroidtoJs bridge = (WebDeActivity.AndroidtoJs) shadowOf(web).getJavascriptInterface("test");
        // Joining the thread only waits for the call itself; the poster window appears through the
        // main looper, hence runUntil.
        Thread poster = new Thread(() -> bridge.shareMoments("https://www.shop.example/#/invite"));
        poster.start();
        poster.join();
        // Looks for the poster's save button text in any open window.
        assertTrue(AppHost.runUntil(() -> shows("保存图片"), 5_000));
        Thread call = new Thread(() -> bridge.getHomePageGoodsId("g1", "彼彼商城", ""));
        call.start();
        call.join();
        // Checked right after join, without running the main looper.
        Intent goods = shadowOf(page).getNextStartedActivity();
        assertEquals(BBCommDetailActivity.class.getName(), goods.getComponent().getClassName());
        BBCommDetailActivity detail = Robolectric.buildActivity(BBCommDetailActivity.class, goods).setup().get();
        TextView name = detail.findViewById(R.id.tv_name);
        assertTrue(AppHost.runUntil(() -> name.getText().length() > 0, 10_000));
        assertEquals("纯棉短袖T恤 男女同款", name.getText().toString());

        // a link on the page opens another site's page, whose calls get nothing from the bridge
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://m.shopping.example/jd/theme/9", null);
        Thread outside = new Thread(() -> bridge.getHomePageGoodsId("g1", "彼彼商城", ""));
        outside.start();
        outside.join();
        // The call from the other site's page starts no activity.
        assertNull(shadowOf(page).getNextStartedActivity());
        // the invite page of the shop's other site is served again
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://www.mall.example/#/invite?user_id=1001", null);
        Thread invite = new Thread(() -> bridge.getHomePageGoodsId("g1", "彼彼商城", ""));
        invite.start();
        invite.join();
        assertEquals(BBCommDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    private static boolean shows(String text) {
        try {
            // Looks in every window, since the poster is shown in a window of its own rather than
            // in the page.
            return AppHost.windows().stream().anyMatch(w -> AppHost.texts(w).contains(text));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
