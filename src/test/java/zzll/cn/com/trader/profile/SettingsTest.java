/*
 * Robolectric tests of SettingActivity with the Profile sign-in user: the name shown, the password
 * entry opening RegisterActivity with type setpwd, the account-safety entry opening
 * AcountsafetyActivity, and push switches whose state carries over to a newly built settings
 * screen.
 */
package zzll.cn.com.trader.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static zzll.cn.com.trader.profile.Profile.signIn;
import static zzll.cn.com.trader.profile.Profile.text;

import android.content.Intent;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.module.login.RegisterActivity;
import zzll.cn.com.trader.module.mine.AcountsafetyActivity;
import zzll.cn.com.trader.module.mine.SettingActivity;

/** The settings page: the member shown, the entries it opens and the push switches it keeps. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsShowTheMemberAndOpenTheirEntries() throws Exception {
        signIn();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("阿明", text(s, R.id.set_name));
        assertEquals("设置密码", text(s, R.id.set_mm));
        s.findViewById(R.id.set_mm).performClick();
        Intent pwd = shadowOf(s).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), pwd.getComponent().getClassName());
        // The password entry must pass the type extra as setpwd.
        assertEquals("setpwd", pwd.getStringExtra("type"));
        s.findViewById(R.id.ll_acountsafety).performClick();
        assertEquals(AcountsafetyActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSwitchedOffPushStaysOff() throws Exception {
        signIn();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((Switch) s.findViewById(R.id.setting_switch_btn)).setChecked(false);
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((Switch) again.findViewById(R.id.setting_switch_btn)).isChecked());
        // The other switch was not touched and must still read on.
        assertEquals(true, ((Switch) again.findViewById(R.id.setting_switch_btn1)).isChecked());
    }
}
