/*
 * Robolectric tests that drive the main screen's 我的 tab and the screens it opens. openMine signs
 * user 1001 in, builds MainActivity and taps the fourth tab; mineTab then polls until the visible
 * MineFragment's card carries its figures. Each test taps an entry on the card, builds the next
 * screen itself from the intent the click started, and, for the return trips, hands that screen's
 * outgoing intent back to the same controller with newIntent, restart and resume. Every wait goes
 * through AppHost.runUntil with a 10 000 ms limit, and a false result fails the assertion around
 * it.
 */
package zzll.cn.com.trader.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.azhon.appupdate.utils.SharePreUtil;
import com.ogaclejapan.smarttablayout.utils.ViewPagerItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.activity.MainActivity;
import zzll.cn.com.trader.activity.fragment.MineFragment;
import zzll.cn.com.trader.allpage.bboptimization.BBOptimizationFragment;
import zzll.cn.com.trader.allpage.mineincome.NewRedCouponActivity;
import zzll.cn.com.trader.allpage.mineincome.adapter.NewRedAdapter;
import zzll.cn.com.trader.allpage.mineincome.ProfitActivity;
import zzll.cn.com.trader.allpage.order.NewOrderCenterActivity;

/** The main screen's 我的 tab: its earnings card, and coming back to the main screen from the screens it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MineTabTest {

    /** The main screen as a signed-in user opens it (the terms taken), with its 我的 tab tapped. */
    private static ActivityController<MainActivity> openMine() {
        // Done before the activity is built, so MainActivity starts with a signed-in user.
        AppHost.signIn("1001");
        // Written before buildActivity so the preference is already stored when setup() runs the
        // activity's creation.
        SharePreUtil.putString(RuntimeEnvironment.getApplication(), "fwtk", "1");
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = shown.get();
        // The tab is tapped only once the manager holds five or more fragments; if that count is
        // not reached in 10 000 ms the assertion fails.
        assertTrue(AppHost.runUntil(() -> main.getSupportFragmentManager().getFragments().size() >= 5, 10_000));
        main.findViewById(R.id.rl_four_layout).performClick();
        return shown;
    }

    /** The shown 我的 tab's view of the main screen, once its earnings card has its figures (only the answer sets 累计). */
    private static View mineTab(MainActivity main) {
        // A one-element array lets the lambda hand back the view, since a local captured by a
        // lambda must be effectively final.
        View[] tab = new View[1];
        assertTrue(AppHost.runUntil(() -> {
            // If several MineFragments were visible, the last one in the manager's list would be
            // kept.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MineFragment && f.isVisible()) tab[0] = f.getView();
            }
            // True only when a view was found and its 累计 line has been filled in.
            return tab[0] != null && MineJobsTest.text(tab[0], R.id.tv_friendnext_yes).startsWith("累计：");
        }, 10_000));
        return tab[0];
    }

    /**
     * Checks that leaving the order center returns to the existing MainActivity instance with the
     * 我的 tab still selected, rather than to a new main screen.
     */
    @Test
    public void backFromMyOrdersShowsMineOnTheOneMainScreen() throws PackageManager.NameNotFoundException {
        ActivityController<MainActivity> shown = openMine();
        MainActivity main = shown.get();
        mineTab(main).findViewById(R.id.mine_wddd).performClick();
        // The started intent is only recorded, not launched, so the test builds
        // NewOrderCenterActivity from it itself.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(NewOrderCenterActivity.class.getName(), open.getComponent().getClassName());
        // Stopping the main screen mirrors it being covered, so the later restart and resume
        // follow a real lifecycle order.
        shown.pause().stop();

        NewOrderCenterActivity orders = Robolectric.buildActivity(NewOrderCenterActivity.class, open).setup().get();
        orders.findViewById(R.id.toolbar_back).performClick();
        Intent back = shadowOf(orders).getNextStartedActivity();
        assertTrue(orders.isFinishing());
        // the manifest's launch mode brings the running main screen to the front with the intent
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        // The back intent goes to the already-built controller, so the same MainActivity object
        // handles it.
        shown.newIntent(back).restart().resume();
        // Passes only if MainActivity takes the delivered intent as its current one.
        assertEquals(back, main.getIntent());
        mineTab(main);
        assertTrue(main.findViewById(R.id.rl_four_layout).isSelected());
    }

    /**
     * Checks that the card's today, this-month and last-month estimates reappear as the new-income
     * figure on the matching overview pages.
     */
    @Test
    public void theCardsEstimatesAreTheIncomeOverviewsNewIncome() {
        MainActivity main = openMine().get();
        View card = mineTab(main);
        // Order matters: index 0 is today, 1 this month, 2 last month, matching periods and
        // positions below.
        String[] estimates = {MineJobsTest.text(card, R.id.mine_today), MineJobsTest.text(card, R.id.tv_friendnext_fans),
                MineJobsTest.text(card, R.id.mine_lastmonth)};
        card.findViewById(R.id.tv_mine_see_income).performClick();

        ProfitActivity profit = Robolectric.buildActivity(ProfitActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewPagerItemAdapter pages = (ViewPagerItemAdapter) ((ViewPager) profit.findViewById(R.id.viewpager)).getAdapter();
        String[] periods = {"今日概况", "本月概况", "上月概况"};
        // Page indexes in the ViewPager, page 1 unused; for example i = 1 taps 本月概况, reads page 2
        // and expects estimates[1] followed by 元.
        int[] positions = {0, 2, 3};
        for (int i = 0; i < periods.length; i++) {
            MineJobsTest.tap(profit.findViewById(R.id.smarttab), periods[i]);
            View page = pages.getPage(positions[i]);
            String expected = estimates[i] + "元";
            // The failure message names the period and the expected text.
            assertTrue(periods[i] + " " + expected, AppHost.runUntil(() -> MineJobsTest.text(page, R.id.tv_model2_05).equals(expected), 10_000));
        }
    }

    /**
     * Checks that using the new-user red envelope returns to the main screen with the third tab
     * shown and lit, not the second.
     */
    @Test
    public void useARedEnvelopeShowsThePreferredTabLit() {
        ActivityController<MainActivity> shown = openMine();
        MainActivity main = shown.get();
        mineTab(main).findViewById(R.id.mine_coupon).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        shown.pause().stop();

        NewRedCouponActivity coupons = Robolectric.buildActivity(NewRedCouponActivity.class, open).setup().get();
        RecyclerView list = coupons.findViewById(R.id.recy);
        assertTrue(AppHost.runUntil(() -> list.getAdapter() != null, 10_000)); // the coupons' first page is in
        // Switching to the red-envelope list replaces the adapter, so the wait below looks for
        // NewRedAdapter and a first row mentioning 新人红包.
        coupons.findViewById(R.id.tv_red).performClick();
        assertTrue(AppHost.runUntil(() -> list.getAdapter() instanceof NewRedAdapter && list.getChildCount() > 0
                && AppHost.texts(list.getChildAt(0)).contains("新人红包"), 10_000));
        AppHost.find(list.getChildAt(0), R.id.tv_quan).performClick();
        Intent use = shadowOf(coupons).getNextStartedActivity();
        assertTrue(coupons.isFinishing());
        // The coupon screen finishes and its use intent is delivered to the stopped main screen.
        shown.newIntent(use).restart().resume();
        Fragment[] page = new Fragment[1];
        assertTrue(AppHost.runUntil(() -> {
            // The last visible fragment in the manager's list is the one checked against
            // BBOptimizationFragment.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.isVisible()) page[0] = f;
            return page[0] instanceof BBOptimizationFragment;
        }, 10_000));
        assertTrue(main.findViewById(R.id.rl_third_layout).isSelected());
        assertFalse(main.findViewById(R.id.rl_second_layout).isSelected());
    }
}
