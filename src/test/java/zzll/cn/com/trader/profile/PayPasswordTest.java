/*
 * Robolectric tests of setting the pay password from account safety. verifyScreen signs in through
 * Profile, follows account safety's pay-password entry to the phone check and asks for a code,
 * waiting until the stub server's latest SMS for PHONE changes. lastSms fetches that message over
 * HTTP and the tests type its whole body as the code. A right code leads to PayPasswardSetActivity
 * and then FinishBgActivity; a wrong code, mismatched passwords or a five-digit password leave the
 * screen open with a toast.
 */
package zzll.cn.com.trader.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zzll.cn.com.trader.profile.Profile.signIn;
import static zzll.cn.com.trader.profile.Profile.text;
import static zzll.cn.com.trader.profile.Profile.toast;
import static zzll.cn.com.trader.profile.Profile.type;

import android.content.Intent;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.module.mine.AcountsafetyActivity;
import zzll.cn.com.trader.module.mine.FinishBgActivity;
import zzll.cn.com.trader.module.mine.PayPasswardSetActivity;
import zzll.cn.com.trader.module.mine.PhoneVerifyActivity;

/** Account safety: the pay password is set after the SMS code sent to the member's own phone is checked. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {
    /**
     * The signed-in user's number; the masked form checked on screen is 138****1002, and lastSms
     * queries the stub by it.
     */
    static final String PHONE = "13800001002";

    static String lastSms() throws Exception {
        // The host comes from the http.proxyHost system property with a fixed port of 8080; the
        // whole response body is returned as text.
        try (InputStream in = new URL("http://" + System.getProperty("http.proxyHost") + ":8080/stub/last_sms?mobile=" + PHONE).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Opens the phone check from account safety and has the code sent; returns the screen. */
    static PhoneVerifyActivity verifyScreen() throws Exception {
        signIn();
        AcountsafetyActivity safety = Robolectric.buildActivity(AcountsafetyActivity.class).setup().get();
        assertEquals("138****1002", text(safety, R.id.set_phone));
        safety.findViewById(R.id.set_zfmm).performClick();
        Intent next = shadowOf(safety).getNextStartedActivity();
        assertEquals(PhoneVerifyActivity.class.getName(), next.getComponent().getClassName());
        PhoneVerifyActivity verify = Robolectric.buildActivity(PhoneVerifyActivity.class, next).setup().get();
        assertEquals("138****1002", text(verify, R.id.reg_phone));
        // Taken before the tap so the wait can tell a newly sent code from one already stored in
        // the stub.
        String before = lastSms();
        verify.findViewById(R.id.reg_get_code).performClick();
        assertTrue(AppHost.runUntil(() -> {
            // A failed read counts as not yet changed, so polling continues until the 10 000 ms
            // limit.
            try {
                return !lastSms().equals(before);
            } catch (Exception e) {
                return false;
            }
        }, 10_000));
        return verify;
    }

    @Test
    public void theRightCodeLeadsToSettingThePayPassword() throws Exception {
        PhoneVerifyActivity verify = verifyScreen();
        // The stub's message body is typed verbatim as the code.
        type(verify, R.id.reg_code, lastSms());
        verify.findViewById(R.id.reg_button).performClick();
        // The check completes asynchronously, so the test waits for the screen to finish before
        // reading the started intent.
        assertTrue(AppHost.runUntil(verify::isFinishing, 10_000));
        Intent next = shadowOf(verify).getNextStartedActivity();
        assertEquals(PayPasswardSetActivity.class.getName(), next.getComponent().getClassName());

        PayPasswardSetActivity set = Robolectric.buildActivity(PayPasswardSetActivity.class, next).setup().get();
        type(set, R.id.reg_pwd, "246810");
        type(set, R.id.reg_npwd, "246810");
        set.findViewById(R.id.reg_button).performClick();
        assertTrue(AppHost.runUntil(set::isFinishing, 10_000));
        Intent done = shadowOf(set).getNextStartedActivity();
        assertEquals(FinishBgActivity.class.getName(), done.getComponent().getClassName());
        // The default 0 makes a missing statusFinish extra fail the check.
        assertEquals(1, done.getIntExtra("statusFinish", 0));
        String stored = Allocation.getAllocation(set).getUser().getPaypwd();
        assertFalse(stored.isEmpty()); // marked as set, but the password itself is not kept
        assertNotEquals("246810", stored);
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        PhoneVerifyActivity verify = verifyScreen();
        // A code that cannot match must give the error toast and start no screen.
        type(verify, R.id.reg_code, "wrong");
        verify.findViewById(R.id.reg_button).performClick();
        assertTrue(toast("验证码错误"));
        assertFalse(verify.isFinishing());
        assertNull(shadowOf(verify).getNextStartedActivity());
    }

    @Test
    public void payPasswordsMustMatchAndBeSixDigits() throws Exception {
        signIn();
        // Built without an intent, straight after sign-in, to exercise only the form's own checks.
        PayPasswardSetActivity set = Robolectric.buildActivity(PayPasswardSetActivity.class).setup().get();
        type(set, R.id.reg_pwd, "135790");
        type(set, R.id.reg_npwd, "135791");
        // A mismatched pair disables the button and shows the toast without any tap.
        assertFalse(set.findViewById(R.id.reg_button).isEnabled());
        assertTrue(toast("前后两次密码不一致，请重新输入"));

        // Matching but five digits long, so the button works and the click yields the length
        // toast.
        type(set, R.id.reg_pwd, "13579");
        type(set, R.id.reg_npwd, "13579");
        set.findViewById(R.id.reg_button).performClick();
        assertTrue(toast("支付密码为6位数字"));
        assertFalse(set.isFinishing());
    }
}
