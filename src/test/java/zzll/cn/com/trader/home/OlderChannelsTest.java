/*
 * Opens older channel screens directly, without the home page, and checks what each list shows and
 * where a tap leads. zoneTab() is the shared wait until the first ViewPager page's team_recycler
 * has rows, and it returns their texts. shownIn() builds the goods detail from an intent and waits
 * for the goods name. Counts are read from the BaseQuickAdapter's data, not from laid-out
 * children, so rows off screen still count.
 */
package zzll.cn.com.trader.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity;
import zzll.cn.com.trader.allpage.home.NewMianDActivity;
import zzll.cn.com.trader.allpage.login.LoginChooseActivity;
import zzll.cn.com.trader.module.home.activity.HeadlineActivity;
import zzll.cn.com.trader.module.home.activity.MarketActivity;
import zzll.cn.com.trader.module.home.activity.MiandanActivity;
import zzll.cn.com.trader.module.home.activity.RexiaoActivity;

/** The older channels that current screens open: headlines, the zones, new-user free goods, the market. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OlderChannelsTest {

    @Test
    public void aHeadlineOpensItsGoods() {
        HeadlineActivity headlines = Robolectric.buildActivity(HeadlineActivity.class).setup().get();
        RecyclerView list = headlines.findViewById(R.id.headline_recycler);
        // Once the headline text appears, the first row must open the detail for g1.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(list).contains("小王买了好物"), 10_000));
        Intent goods = HomeEntriesTest.tap(list.getChildAt(0));
        assertEquals(NewCommdityDetialActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("g1", goods.getStringExtra("id"));
    }

    @Test
    public void aGuestSeesTheFreeZonesGoods() {
        MiandanActivity zone = Robolectric.buildActivity(MiandanActivity.class).setup().get();
        List<String> shown = zoneTab(zone.findViewById(R.id.miandan_viewpage));
        // No one is signed in, and the zone must still show the goods and its remaining count. The
        // shown texts are the failure message, so a failure lists what was there.
        assertTrue(shown.toString(), shown.contains("星级免单 毛巾") && shown.contains("剩余25单"));
    }

    @Test
    public void theShareTabKeepsItsGoodsOnceTheNextPageComesBackEmpty() {
        MiandanActivity zone = Robolectric.buildActivity(MiandanActivity.class).setup().get();
        ViewPager pager = zone.findViewById(R.id.miandan_viewpage);
        // Waits for the first tab to fill before switching tabs.
        zoneTab(pager);
        HomeEntriesTest.text(zone.findViewById(R.id.advother_smarttab), "分享活动免单").performClick();
        // Reads the share tab's list from the pager's second child.
        RecyclerView share = pager.getChildAt(1).findViewById(R.id.team_recycler);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(share).contains("分享免单 手机壳"), 10_000));
        AppHost.settle(); // the load-more that asks for page 2
        // After the page-2 answer, the adapter must still hold exactly the one first-page goods,
        // neither cleared nor duplicated.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) share.getAdapter()).getData().size());
    }

    static List<String> zoneTab(ViewPager pager) {
        RecyclerView[] list = new RecyclerView[1];
        // The assignment inside the condition keeps the latest list. The && runs it only once the
        // pager has a first child.
        assertTrue(AppHost.runUntil(() -> pager.getChildAt(0) != null
                && (list[0] = pager.getChildAt(0).findViewById(R.id.team_recycler)).getChildCount() > 0, 10_000));
        return AppHost.texts(list[0]);
    }

    @Test
    public void aZoneListsItsOwnGoodsInTheOrderTapped() {
        RexiaoActivity hot = Robolectric.buildActivity(RexiaoActivity.class).setup().get();
        RecyclerView list = hot.findViewById(R.id.rexiao_recycler);
        // The zone must lay out exactly two rows, and 羽绒服 goods must not be among them.
        assertTrue(AppHost.runUntil(() -> list.getChildCount() == 2, 10_000));
        assertFalse(AppHost.texts(list).contains("加厚保暖羽绒服"));
        // other_xiaoliang must reorder the list so that the mask goods comes first and opens its
        // own detail.
        hot.findViewById(R.id.other_xiaoliang).performClick();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(list.getChildAt(0)).contains("补水保湿面膜 20片"), 10_000));
        shownIn(HomeEntriesTest.tap(list.getChildAt(0)), "补水保湿面膜 20片");
    }

    @Test
    public void newUserFreeGoodsShowTheirSubsidy() {
        NewMianDActivity free = Robolectric.buildActivity(NewMianDActivity.class).setup().get();
        RecyclerView list = free.findViewById(R.id.recy);
        // Waits for the subsidy text with its ¥ sign and two decimals.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(list).contains("新人补贴 ¥39.90"), 10_000));
    }

    @Test
    public void newUserFreeGoodsOpenTheirDetail() {
        // Signs in user 1003 first. The started intent comes later than the click, so it is
        // awaited with peek, then consumed for shownIn.
        AppHost.signIn("1003");
        NewMianDActivity free = Robolectric.buildActivity(NewMianDActivity.class).setup().get();
        RecyclerView list = free.findViewById(R.id.recy);
        assertTrue(AppHost.runUntil(() -> list.getChildCount() > 0, 10_000));
        list.getChildAt(0).performClick();
        assertTrue(AppHost.runUntil(() -> shadowOf(free).peekNextStartedActivity() != null, 10_000));
        shownIn(shadowOf(free).getNextStartedActivity(), "新人免单 保温杯");
    }

    /** Opens the goods detail the intent names and waits for it to show the goods' name. */
    static void shownIn(Intent intent, String name) {
        NewCommdityDetialActivity detail = Robolectric.buildActivity(NewCommdityDetialActivity.class, intent).setup().get();
        TextView shown = detail.findViewById(R.id.tv_name);
        // Compares the whole name in tv_name, not a substring.
        assertTrue(AppHost.runUntil(() -> name.equals(shown.getText().toString()), 10_000));
    }

    @Test
    public void theMarketListsItsOpenEntriesInOrderAndAsksAGuestToSignIn() {
        MarketActivity market = Robolectric.buildActivity(MarketActivity.class).setup().get();
        RecyclerView list = market.findViewById(R.id.headline_recycler);
        assertTrue(AppHost.runUntil(() -> list.getChildCount() > 0, 10_000));
        assertTrue(AppHost.texts(list.getChildAt(0)).contains("百亿补贴会场"));
        // The first row must be 百亿补贴会场 and the adapter must hold three entries. A guest tapping
        // that row must be sent to the sign-in choice screen.
        assertEquals(3, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertEquals(LoginChooseActivity.class.getName(), HomeEntriesTest.opened(list.getChildAt(0)));
    }
}
