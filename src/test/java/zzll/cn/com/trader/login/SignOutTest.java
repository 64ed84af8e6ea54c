/*
 * Signs out from the settings screen for a user stored straight into Allocation, once for a live
 * session and once for an expired token. signOut waits until the stored user id is empty. Each
 * test then checks which screen the app opened.
 */
package zzll.cn.com.trader.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static zzll.cn.com.trader.login.LoginSteps.started;
import static zzll.cn.com.trader.login.LoginSteps.userId;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.activity.MainActivity;
import zzll.cn.com.trader.allpage.login.LoginChooseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.module.mine.SettingActivity;

@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    /** Opens the settings screen for a stored user and taps 退出. */
    private static SettingActivity signOut(String userId, String token) {
        LoginInfo user = new LoginInfo();
        user.setUser_id(userId);
        user.setToken(token);
        // The user goes into the application's Allocation, the store the screens read, so no login
        // screen is needed.
        Allocation.getAllocation(RuntimeEnvironment.getApplication()).setUser(user);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.set_login).performClick();
        assertTrue(AppHost.runUntil(() -> userId(settings).isEmpty(), 10_000));
        return settings;
    }

    @Test
    public void signingOutForgetsTheUserAndOpensTheHomePage() {
        SettingActivity settings = signOut("1004", "tok-1004");
        Intent next = started(MainActivity.class, 0);
        // With -1 as the default, a missing "id" extra fails the check; the home page must be
        // asked for with id 0.
        assertEquals(0, next.getIntExtra("id", -1));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void anExpiredSessionIsForgottenAndSentToLogin() {
        // tok-expired makes the sign-out end in the expiry toast and the login chooser. The user
        // is still forgotten, since signOut waits for that.
        signOut("1002", "tok-expired");
        assertEquals("登录已过期,请登录后再请求接口", ShadowToast.getTextOfLatestToast());
        assertNotNull(started(LoginChooseActivity.class, 0));
    }
}
