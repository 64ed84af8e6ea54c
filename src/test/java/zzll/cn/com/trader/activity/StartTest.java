package zzll.cn.com.trader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.azhon.appupdate.utils.SharePreUtil;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.home.NewHomeFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void acceptingTheTermsOpensMainActivityOnItsHomeTab() {
        NewSplashActivity splash = Robolectric.buildActivity(NewSplashActivity.class).setup().get();
        assertTrue(splash.quickPopupHb.isShowing());
        TextView hint = splash.quickPopupHb.findViewById(R.id.tv_hint);
        assertTrue(hint.getText().toString().contains("《优选商城用户协议》"));

        splash.quickPopupHb.findViewById(R.id.tv_ok).performClick();
        assertEquals("请先阅读并同意协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());

        ((CheckBox) splash.quickPopupHb.findViewById(R.id.check)).setChecked(true);
        splash.quickPopupHb.findViewById(R.id.tv_ok).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(AppHost.runUntil(() -> main.getSupportFragmentManager().getFragments().size() >= 5, 10_000));
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof NewHomeFragment && f.isVisible()));
    }

    @Test
    public void aLaterLaunchSkipsTheTermsUnlessTheVersionChanged() {
        SharePreUtil.putString(RuntimeEnvironment.getApplication(), "fwtk", "1");
        NewSplashActivity same = Robolectric.buildActivity(NewSplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(same).getNextStartedActivity().getComponent().getClassName());
        assertNull(same.quickPopupHb);

        SharePreUtil.putString(RuntimeEnvironment.getApplication(), "fwtk", "2");
        NewSplashActivity other = Robolectric.buildActivity(NewSplashActivity.class).setup().get();
        assertNull(shadowOf(other).getNextStartedActivity());
        assertTrue(other.quickPopupHb.isShowing());
    }
}
