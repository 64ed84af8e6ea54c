/*
 * Registers new phones through the SMS-code screen and the inviter-binding screen, then checks the
 * stored user and the inviter's team list. A second test covers a phone that is already registered
 * and a wrong code. Both tests start from register, which sets the "type" extra to "register".
 */
package zzll.cn.com.trader.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static zzll.cn.com.trader.login.LoginSteps.agree;
import static zzll.cn.com.trader.login.LoginSteps.lastSms;
import static zzll.cn.com.trader.login.LoginSteps.sendCode;
import static zzll.cn.com.trader.login.LoginSteps.shown;
import static zzll.cn.com.trader.login.LoginSteps.started;
import static zzll.cn.com.trader.login.LoginSteps.type;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.activity.MainActivity;
import zzll.cn.com.trader.allpage.login.NewBindCodeActivity;
import zzll.cn.com.trader.allpage.login.NewRegisterActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.entitys.MyFriendListInfo;
import zzll.cn.com.trader.module.mine.myfriend.MyFriendActivity;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private static NewRegisterActivity register() {
        return Robolectric.buildActivity(NewRegisterActivity.class, new Intent().putExtra("type", "register")).setup().get();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void registeringWithTheSmsCodeAndAnInviterSignsTheNewUserInToTheInvitersTeam() {
        String phone = "13900001111";
        NewRegisterActivity reg = register();
        // The code typed is the one sendCode returns for this phone, so the registration request
        // carries a valid code.
        type(reg, R.id.et_code, sendCode(reg, phone));
        agree(reg);
        reg.findViewById(R.id.tv_login).performClick();
        // Registration does not sign in directly. It moves on to NewBindCodeActivity and passes
        // the new phone as the "mobile" extra.
        Intent next = started(NewBindCodeActivity.class, 10_000);
        assertEquals(phone, next.getStringExtra("mobile"));

        NewBindCodeActivity bind = Robolectric.buildActivity(NewBindCodeActivity.class, next).setup().get();
        type(bind, R.id.et_phone, "13800001001");
        // The inviter is looked up by phone; 13800001001 belongs to the member named 小李, and that
        // name must appear before tv_ok is tapped.
        bind.findViewById(R.id.tv_sear).performClick();
        TextView inviter = bind.findViewById(R.id.tv_name);
        assertTrue(AppHost.runUntil(() -> inviter.getText().toString().equals("小李"), 10_000));
        bind.findViewById(R.id.tv_ok).performClick();
        // The wait ends once the stored user carries the new phone, which means the bind step has
        // signed the new member in.
        assertTrue(AppHost.runUntil(() -> phone.equals(Allocation.getAllocation(bind).getUser().getMobile()), 10_000));
        LoginInfo user = Allocation.getAllocation(bind).getUser();
        assertFalse(user.getUser_id().isEmpty());
        assertFalse(user.getToken().isEmpty());
        assertNotNull(started(MainActivity.class, 0));
        assertTrue(bind.isFinishing());

        // Storing user 1001 instead lets MyFriendActivity load the inviter's team, where the new
        // phone must be among the adapter's items.
        AppHost.signIn("1001");
        MyFriendActivity team = Robolectric.buildActivity(MyFriendActivity.class).setup().get();
        RecyclerView friends = team.findViewById(R.id.rv_friend);
        assertTrue(AppHost.runUntil(() -> ((BaseQuickAdapter<MyFriendListInfo, ?>) friends.getAdapter()).getData().stream()
                .anyMatch(f -> phone.equals(f.getMobile())), 10_000));
    }

    @Test
    public void aRegisteredPhoneIsSentToLoginAndAWrongCodeIsRefused() {
        NewRegisterActivity reg = register();
        type(reg, R.id.et_phone, "13800001002");
        reg.findViewById(R.id.tv_code).performClick();
        assertTrue(AppHost.runUntil(() -> shown("该号码已注册，请回到登录页登录"), 10_000));
        // An empty last SMS shows that no code was sent to the already registered phone.
        assertEquals("", lastSms("13800001002"));

        String code = sendCode(reg, "13900002222");
        // The typed code always differs from the one sent: 111111, or 222222 when the sent code is
        // 111111.
        type(reg, R.id.et_code, code.equals("111111") ? "222222" : "111111");
        agree(reg);
        reg.findViewById(R.id.tv_login).performClick();
        assertTrue(AppHost.runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // started with a 0 wait returns null here, so the refused code did not open the binding
        // screen.
        assertNull(started(NewBindCodeActivity.class, 0));
    }
}
