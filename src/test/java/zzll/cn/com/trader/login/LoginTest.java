/*
 * Drives the login screens under Robolectric and checks what a sign-in leaves behind: the user
 * stored in Allocation, the latest toast, the dialog texts and which screens finish. signIn is the
 * shared entry path, which PhoneChangeTest also calls. Each wait goes through AppHost.runUntil,
 * and the assertion needs the condition to be met within 10 000 ms.
 */
package zzll.cn.com.trader.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static zzll.cn.com.trader.login.LoginSteps.agree;
import static zzll.cn.com.trader.login.LoginSteps.link;
import static zzll.cn.com.trader.login.LoginSteps.shown;
import static zzll.cn.com.trader.login.LoginSteps.started;
import static zzll.cn.com.trader.login.LoginSteps.type;
import static zzll.cn.com.trader.login.LoginSteps.userId;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.login.LoginChooseActivity;
import zzll.cn.com.trader.allpage.login.NewLoginActivity;
import zzll.cn.com.trader.allpage.login.NewRegisterActivity;
import zzll.cn.com.trader.allpage.login.RegisterChooseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.LoginInfo;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** Switches the login screen to password mode and signs in. */
    static void signIn(NewLoginActivity login, String phone, String password) {
        login.findViewById(R.id.tv_choose).performClick();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_code, password);
        agree(login);
        // signIn returns right after this tap without waiting for the answer, so each caller polls
        // for the stored user or a toast.
        login.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void phoneAndPasswordSignInStoresTheUserAndClosesTheLoginScreens() {
        // The choose screen is kept, with its "type" extra set to "true", so the end of the test
        // can check that a successful sign-in closes it too.
        LoginChooseActivity choose = Robolectric.buildActivity(LoginChooseActivity.class, new Intent().putExtra("type", "true")).setup().get();
        choose.findViewById(R.id.rel_phone).performClick();
        // The login screen is built from the NewLoginActivity intent that started finds with no
        // wait, the one the rel_phone tap just requested.
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, started(NewLoginActivity.class, 0)).setup().get();

        signIn(login, "13800001001", "pass1001");
        // The user id stays empty until the answer is stored, so the fields below are read only
        // after it turns non-empty.
        assertTrue(AppHost.runUntil(() -> !userId(login).isEmpty(), 10_000));
        LoginInfo user = Allocation.getAllocation(login).getUser();
        assertEquals("1001", user.getUser_id());
        assertEquals("tok-1001", user.getToken());
        assertEquals("小李", user.getNickname());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertTrue(choose.isFinishing());
    }

    @Test
    public void aWrongPasswordIsRefusedAndAnUnknownPhoneIsOfferedRegistration() {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        signIn(login, "13800001001", "pass1002");
        assertTrue(AppHost.runUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 10_000));

        // Only the phone is retyped; the password mode, the password and the agreement remain from
        // signIn, so the unknown number alone decides the outcome.
        type(login, R.id.et_phone, "13900009999");
        login.findViewById(R.id.tv_login).performClick();
        assertTrue(AppHost.runUntil(() -> shown("用户不存在！") && shown("去注册"), 10_000));
        assertEquals("", userId(login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void eachAgreementLinkOpensTheAgreementItsWordsName() {
        for (Activity screen : new Activity[]{Robolectric.buildActivity(LoginChooseActivity.class).setup().get(),
                Robolectric.buildActivity(NewLoginActivity.class).setup().get(),
                Robolectric.buildActivity(RegisterChooseActivity.class).setup().get(),
                Robolectric.buildActivity(NewRegisterActivity.class, new Intent().putExtra("type", "register")).setup().get()}) {
            // replaceAll removes everything from the first space through the last 商城 and puts back
            // one space, so "xieyi3 X商城用户协议" becomes "xieyi3 用户协议" whatever stands in the
            // shop-name part.
            assertEquals("xieyi3 用户协议", link(screen, "用户协议").replaceAll(" .*商城", " "));
            assertEquals("xieyi2 隐私政策", link(screen, "隐私政策").replaceAll(" .*商城", " "));
        }
    }
}
