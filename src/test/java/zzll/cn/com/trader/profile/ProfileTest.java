/*
 * Robolectric tests of the member's data screen and interest picker. open signs in through Profile
 * and waits until the loaded name 阿明 appears; save moves the clock forward before tapping 完成, and
 * the static saves count makes each move longer than the last. The tests save fields and reopen
 * the screen to find them locked, reject a non-numeric age, and pick interests on MyGWActivity,
 * whose result is handed back to the data screen before it is saved and reopened.
 */
package zzll.cn.com.trader.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zzll.cn.com.trader.profile.Profile.signIn;
import static zzll.cn.com.trader.profile.Profile.text;
import static zzll.cn.com.trader.profile.Profile.toast;
import static zzll.cn.com.trader.profile.Profile.type;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.mineincome.MyDataActivity;
import zzll.cn.com.trader.allpage.mineincome.MyGWActivity;

/** The member's personal data: the fields saved with 完成 and the interests chosen on their own page. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    static MyDataActivity open() throws Exception {
        signIn();
        MyDataActivity a = Robolectric.buildActivity(MyDataActivity.class).setup().get();
        // The name is filled from the loaded profile, so its appearance marks the screen as ready.
        assertTrue(AppHost.runUntil(() -> text(a, R.id.tv_name).equals("阿明"), 10_000));
        return a;
    }

    static int saves;

    /** Taps 完成 later on the clock than any tap before (the double-tap guard's time outlives a test). */
    static void save(MyDataActivity a) {
        // The counter is incremented before use, so the first save moves 1 minute, the second 2,
        // the third 3, and never zero.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(++saves));
        a.findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void savedFieldsComeBackLocked() throws Exception {
        MyDataActivity a = open();
        type(a, R.id.tv_realename, "王明");
        type(a, R.id.tv_age, "28");
        save(a);
        // Finishing is the sign that the save went through.
        assertTrue(AppHost.runUntil(a::isFinishing, 10_000));

        MyDataActivity again = open();
        assertTrue(AppHost.runUntil(() -> text(again, R.id.tv_realename).equals("王明"), 10_000));
        assertEquals("28", text(again, R.id.tv_age));
        // A hidden hint and an unfocusable age field are what locked looks like.
        assertEquals(View.GONE, again.findViewById(R.id.line_hint3).getVisibility());
        assertFalse(again.findViewById(R.id.tv_age).isFocusable());
    }

    @Test
    public void aBadAgeKeepsTheScreenOpen() throws Exception {
        MyDataActivity a = open();
        // Age in Chinese numerals is rejected.
        type(a, R.id.tv_age, "二十");
        save(a);
        assertTrue(toast("请输入正确的年龄"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void fourInterestsAreNeededAndShownAsChips() throws Exception {
        MyDataActivity a = open();
        a.findViewById(R.id.ll11).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        MyGWActivity gw = Robolectric.buildActivity(MyGWActivity.class, pick).setup().get();
        RecyclerView grid = gw.findViewById(R.id.recy);
        // The grid must hold exactly six interests before any is tapped.
        assertTrue(AppHost.runUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 6, 10_000));
        // Three chosen is one short, so 完成 gives the 最少选择4种 toast.
        for (int i = 0; i < 3; i++) grid.getChildAt(i).findViewById(R.id.iv_bg).performClick();
        gw.findViewById(R.id.tv_ok).performClick();
        assertTrue(toast("最少选择4种"));
        assertFalse(gw.isFinishing());

        // The fifth item makes four, and the button label shows the count as (4/4).
        grid.getChildAt(4).findViewById(R.id.iv_bg).performClick();
        assertEquals("至少选择4种 (4/4)", text(gw, R.id.tv_ok));
        gw.findViewById(R.id.tv_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(gw).getResultCode());
        // The two activities were built separately, so gw's result is delivered to a by hand with
        // the original request intent.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(gw).getResultIntent());
        FlexboxLayout chips = a.findViewById(R.id.result_flexbox);
        assertEquals(4, chips.getChildCount());
        // The fourth chip, index 3, must read 美妆.
        assertEquals("美妆", ((TextView) chips.getChildAt(3).findViewById(R.id.tv_name)).getText().toString());
        save(a);
        assertTrue(AppHost.runUntil(a::isFinishing, 10_000));

        MyDataActivity again = open();
        FlexboxLayout shown = again.findViewById(R.id.result_flexbox);
        // After saving, the reopened screen must show the four chips again.
        assertTrue(AppHost.runUntil(() -> shown.getChildCount() == 4, 10_000));
    }
}
