/*
 * Signs in through WeChat by handing WXEntryActivity the intent WeChat's SDK delivers. The flow
 * then goes through the phone-binding screen and the invite screen to a stored user. wechatAnswer
 * builds that intent. Each test sets up WXEntryActivity from it and picks up NewPhoneActivity from
 * the intent that started returns.
 */
package zzll.cn.com.trader.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zzll.cn.com.trader.login.LoginSteps.link;
import static zzll.cn.com.trader.login.LoginSteps.sendCode;
import static zzll.cn.com.trader.login.LoginSteps.started;
import static zzll.cn.com.trader.login.LoginSteps.type;
import static zzll.cn.com.trader.login.LoginSteps.userId;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.login.NewBindCodeActivity;
import zzll.cn.com.trader.allpage.login.NewPhoneActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.wxapi.WXEntryActivity;

/** Signing in with WeChat: WeChat's authorization comes back to WXEntryActivity, then a phone is bound. */
@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {

    /** The intent WeChat sends the app after the user has authorized it, built by WeChat's own SDK channel. */
    static Intent wechatAnswer(String code) {
        // The response carries ERR_OK, the given code and the state wechat_login; toBundle writes
        // these fields into the bundle the intent holds.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wechat_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send starts an activity in the app's own package. Robolectric only records such a start,
        // so getNextStartedActivity returns that intent to the caller.
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aWechatLoginBindsANewPhoneAndSignsIn() {
        // Setting up WXEntryActivity with this intent moves the flow on; the next line waits up to
        // 10 000 ms for NewPhoneActivity to be started.
        Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer("wechat-code-1")).setup();
        Intent bind = started(NewPhoneActivity.class, 10_000);
        NewPhoneActivity phone = Robolectric.buildActivity(NewPhoneActivity.class, bind).setup().get();
        type(phone, R.id.et_code, sendCode(phone, "13900002001"));
        phone.findViewById(R.id.tv_login).performClick();

        Intent invite = started(NewBindCodeActivity.class, 10_000);
        assertEquals("13900002001", invite.getStringExtra("mobile"));
        NewBindCodeActivity skip = Robolectric.buildActivity(NewBindCodeActivity.class, invite).setup().get();
        // tv_next goes past the inviter step without naming one, and the member is still signed
        // in.
        skip.findViewById(R.id.tv_next).performClick();
        assertTrue(AppHost.runUntil(() -> !userId(skip).isEmpty(), 10_000));
        LoginInfo user = Allocation.getAllocation(skip).getUser();
        assertEquals("13900002001", user.getMobile());
        // The stored openid must equal the one handed to the phone screen, and the nickname the
        // one handed to the invite screen, so the WeChat identity survives both hops.
        assertEquals(bind.getStringExtra("openid"), user.getOpenid());
        assertEquals(invite.getStringExtra("nickname"), user.getNickname());
    }

    @Test
    public void theBindingScreensAgreementLinksOpenTheAgreementTheyName() {
        Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer("wechat-code-2")).setup();
        NewPhoneActivity phone = Robolectric.buildActivity(NewPhoneActivity.class, started(NewPhoneActivity.class, 10_000)).setup().get();
        // Unlike the checks in LoginTest, nothing is stripped here: the full text must match.
        assertEquals("xieyi3 示例优选用户协议", link(phone, "用户协议"));
        assertEquals("xieyi2 示例优选隐私政策", link(phone, "隐私政策"));
    }
}
