/*
 * Runs the password-reset screen against the server's SMS codes. sendCode returns the code the
 * phone received, and submit fills the code, the new password and its repeat, then taps confirm.
 * Success is proven by signing in with the new password on a fresh login screen. Failure is proven
 * by the toasts and by the screen staying open.
 */
package zzll.cn.com.trader.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static zzll.cn.com.trader.login.LoginSteps.sendCode;
import static zzll.cn.com.trader.login.LoginSteps.type;
import static zzll.cn.com.trader.login.LoginSteps.userId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.login.NewForgetPwdActivity;
import zzll.cn.com.trader.allpage.login.NewLoginActivity;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest {

    /**
     * Fills the three fields, then taps tv_login, the button that sends the reset.
     */
    private static void submit(NewForgetPwdActivity forget, String code, String password, String again) {
        type(forget, R.id.et_code, code);
        type(forget, R.id.et_newpwd, password);
        type(forget, R.id.et_con_newpwd, again);
        forget.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void aPasswordResetWithTheSmsCodeLetsTheNewPasswordSignIn() {
        NewForgetPwdActivity forget = Robolectric.buildActivity(NewForgetPwdActivity.class).setup().get();
        submit(forget, sendCode(forget, "13800001003"), "fresh1003", "fresh1003");
        // The reset screen finishing itself is the success signal.
        assertTrue(AppHost.runUntil(forget::isFinishing, 10_000));

        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        LoginTest.signIn(login, "13800001003", "fresh1003");
        // The new password works when the stored user becomes 1003.
        assertTrue(AppHost.runUntil(() -> userId(login).equals("1003"), 10_000));
    }

    @Test
    public void aMismatchedRepeatOrAWrongCodeKeepsTheScreenOpen() {
        NewForgetPwdActivity forget = Robolectric.buildActivity(NewForgetPwdActivity.class).setup().get();
        String code = sendCode(forget, "13800001003");
        submit(forget, code, "fresh1003", "fresh1004");
        // No wait is needed here, because the mismatch is reported straight after the tap.
        assertEquals("两次输入的密码不一致~", ShadowToast.getTextOfLatestToast());

        // Picks 222222 when the real code is 111111 and 111111 otherwise, so the code sent is
        // never the real one.
        submit(forget, code.equals("111111") ? "222222" : "111111", "fresh1003", "fresh1003");
        assertTrue(AppHost.runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // A wrong code must leave the reset screen open.
        assertFalse(forget.isFinishing());
    }
}
