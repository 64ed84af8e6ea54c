/*
 * Changes the signed-in member's phone and password through the settings screen and proves each
 * change by signing in again. The @Before step signs in through the real login screen. open turns
 * a settings entry into the RegisterActivity it starts. signInAgain checks that the new credential
 * still reaches user 1001.
 */
package zzll.cn.com.trader.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zzll.cn.com.trader.login.LoginSteps.lastSms;
import static zzll.cn.com.trader.login.LoginSteps.type;
import static zzll.cn.com.trader.login.LoginSteps.userId;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.login.NewLoginActivity;
import zzll.cn.com.trader.module.login.RegisterActivity;
import zzll.cn.com.trader.module.mine.AcountsafetyActivity;
import zzll.cn.com.trader.module.mine.SettingActivity;

/** Settings' phone and password changes, made by a member signed in with phone 13800001001 and password pass1001. */
@RunWith(RobolectricTestRunner.class)
public class PhoneChangeTest {

    @Before
    public void signIn() {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        LoginTest.signIn(login, "13800001001", "pass1001");
        // Waiting for id "1001", not just any id, makes sure the stored user is the account whose
        // credentials the tests change.
        assertTrue(AppHost.runUntil(() -> userId(login).equals("1001"), 10_000));
    }

    /** Opens the settings entry (set_sjh or set_mm) and the RegisterActivity it starts. */
    static RegisterActivity open(int entry) {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(entry).performClick();
        // The form is built from the intent the settings tap started, so it gets whatever extras
        // settings sets for the chosen entry.
        return Robolectric.buildActivity(RegisterActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    static void signInAgain(String phone, String password) {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        LoginTest.signIn(login, phone, password);
        // Reaching id 1001 from a fresh login screen shows that the new credential maps to the
        // same account and not a new one.
        assertTrue(AppHost.runUntil(() -> userId(login).equals("1001"), 10_000));
    }

    @Test
    public void theNewPhoneShowsInAccountSafetyAndSignsIn() {
        RegisterActivity change = open(R.id.set_sjh);
        // The form opens with the current phone filled in; the new number goes into reg_pwd, and
        // no SMS code is requested for this change.
        assertEquals("13800001001", ((TextView) change.findViewById(R.id.reg_phone)).getText().toString());
        type(change, R.id.reg_pwd, "13912345678");
        change.findViewById(R.id.reg_button).performClick();
        assertTrue(AppHost.runUntil(change::isFinishing, 10_000));
        AcountsafetyActivity safety = Robolectric.buildActivity(AcountsafetyActivity.class).setup().get();
        // Account safety masks the middle four digits: 13912345678 shows as 139****5678.
        assertEquals("139****5678", ((TextView) safety.findViewById(R.id.set_phone)).getText().toString());
        signInAgain("13912345678", "pass1001");
    }

    @Test
    public void aNewPasswordKeepsThePhone() {
        RegisterActivity change = open(R.id.set_mm);
        // The last SMS is taken before asking, so the wait below ends only when a new code has
        // been sent, and that new code is the one typed.
        String before = lastSms("13800001001");
        change.findViewById(R.id.reg_get_code).performClick();
        assertTrue(AppHost.runUntil(() -> !lastSms("13800001001").equals(before), 10_000));
        type(change, R.id.reg_pwd, "fresh1001");
        type(change, R.id.reg_npwd, "fresh1001");
        type(change, R.id.reg_code, lastSms("13800001001"));
        change.findViewById(R.id.reg_button).performClick();
        assertTrue(AppHost.runUntil(change::isFinishing, 10_000));
        AcountsafetyActivity safety = Robolectric.buildActivity(AcountsafetyActivity.class).setup().get();
        // A password change leaves the phone as it was: 13800001001 still shows as 138****1001.
        assertEquals("138****1001", ((TextView) safety.findViewById(R.id.set_phone)).getText().toString());
        signInAgain("13800001001", "fresh1001");
    }
}
