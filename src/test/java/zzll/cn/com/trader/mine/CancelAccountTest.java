/*
 * Cancels the account of user 1001 from account safety, then tries the old phone and password on
 * the login screen. The user is stored with MineJobsTest.signIn. The confirm button is in a popup
 * window, so shown and AppHost.find are used to reach it there.
 */
package zzll.cn.com.trader.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zzll.cn.com.trader.mine.MineJobsTest.shown;
import static zzll.cn.com.trader.mine.MineJobsTest.signIn;
import static zzll.cn.com.trader.mine.MineJobsTest.text;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.activity.MainActivity;
import zzll.cn.com.trader.allpage.login.NewLoginActivity;
import zzll.cn.com.trader.allpage.mineincome.CancleAccountActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.module.mine.AcountsafetyActivity;

/** Cancelling the account from account safety: the member is signed out and the phone signs in no more. */
@RunWith(RobolectricTestRunner.class)
public class CancelAccountTest {

    @Test
    public void aCancelledAccountIsSignedOutAndCannotSignInAgain() throws Exception {
        signIn();
        AcountsafetyActivity safety = Robolectric.buildActivity(AcountsafetyActivity.class).setup().get();
        safety.findViewById(R.id.set_zx).performClick();
        CancleAccountActivity cancel = Robolectric.buildActivity(CancleAccountActivity.class, shadowOf(safety).getNextStartedActivity()).setup().get();
        cancel.findViewById(R.id.tv1).performClick();
        // The popup's confirm button has the same id tv1 as the screen's own button, so the lookup
        // starts at the root of the window that holds R.id.lin.
        TextView confirm = (TextView) AppHost.find(shown(R.id.lin).getRootView(), R.id.tv1);
        assertEquals("确定注销", confirm.getText().toString());
        confirm.performClick();
        assertTrue(AppHost.runUntil(cancel::isFinishing, 10_000));
        // Once the cancel screen finishes, the stored user id is empty and the home screen has
        // been started.
        assertEquals("", Allocation.getAllocation(cancel).getUser().getUser_id());
        assertEquals(MainActivity.class.getName(), shadowOf(cancel).getNextStartedActivity().getComponent().getClassName());

        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        // Same steps as LoginTest.signIn, done here with direct setText and setChecked calls.
        login.findViewById(R.id.tv_choose).performClick();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800001001");
        ((EditText) login.findViewById(R.id.et_code)).setText("pass1001");
        ((CheckBox) login.findViewById(R.id.check)).setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
        // shown polls for up to 5 000 ms for the dialog, so no separate wait is needed; the
        // cancelled phone gets the unknown-user answer.
        assertEquals("用户不存在！", text(shown(R.id.dialog_content), R.id.dialog_content));
    }
}
