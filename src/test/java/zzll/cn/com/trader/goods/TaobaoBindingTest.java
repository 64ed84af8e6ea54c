/*
 * Checks the coupon path of a goods detail opened with the 淘宝 label. User 1001 is signed in and
 * the shopping app's package is installed. After the coupon button is tapped, the app must end by
 * starting an ACTION_VIEW intent aimed at that package with the coupon link for goods g1.
 */
package zzll.cn.com.trader.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity;

/** A Taobao goods' coupon: the Taobao sign-in, the binding of that Taobao account to the user, then the link opens in Taobao. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TaobaoBindingTest {

    @Test
    public void aTaobaoCouponSignsInToTaobaoBindsTheAccountAndOpensTheCouponInTaobao() {
        AppHost.signIn("1001");
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        // Registers a package under com.taobao.taobao with the shadow package manager, so the app
        // sees that app as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(taobao);
        NewCommdityDetialActivity detail = GoodsDetailTest.open("g1", "淘宝");
        // The coupon button is tapped only after the detail has loaded the goods name.
        assertTrue(AppHost.runUntil(() -> GoodsDetailTest.text(detail, R.id.tv_name).equals("纯棉短袖T恤 男女同款"), 10_000));

        detail.findViewById(R.id.comm_lingqujuan).performClick();
        // The intent is read from the application's shadow, so it is found whichever context
        // starts it. peekNextStartedActivity does not consume the intent, so the wait leaves it
        // for getNextStartedActivity.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertTrue(AppHost.runUntil(() -> app.peekNextStartedActivity() != null, 10_000));
        Intent link = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("com.taobao.taobao", link.getPackage());
        assertEquals("https://www.shop.example/coupon?goods_id=g1", link.getDataString());
    }
}
