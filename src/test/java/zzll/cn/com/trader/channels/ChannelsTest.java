/*
 * Drives the home-page channel screens under Robolectric. Each test builds an activity and hands a
 * condition to AppHost.runUntil with a 10_000 limit, asserting its result, until the expected
 * goods name, tab count or adapter size shows. It then checks which names are present or absent.
 * For taps, it checks which activity the next started Intent targets and with which extras. The
 * helpers hot and plateNames build their screens from Intent extras, while iconGrid and
 * bannerShown look into view trees directly. Every expected string must match the data the app
 * receives for these requests.
 */
package zzll.cn.com.trader.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.home.New99HeightActivity;
import zzll.cn.com.trader.allpage.home.NewHotActivity;
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity;
import zzll.cn.com.trader.allpage.home.NewJDActivity;
import zzll.cn.com.trader.allpage.home.NewPDDActivity;
import zzll.cn.com.trader.allpage.home.NewSNYGActivity;
import zzll.cn.com.trader.allpage.home.NewTBActivity;
import zzll.cn.com.trader.allpage.home.NewWPHActivity;
import zzll.cn.com.trader.entitys.GoodInfo;
import zzll.cn.com.trader.module.home.activity.HeadlineActivity;

/**
 * RobolectricTestRunner lets each test build, lay out and click real activities on the JVM without
 * a device.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    /**
     * Opens NewHotActivity for one category id. The title extra must come back in
     * toolbar_title111, so a wrong title fails here before any list check. The goods list is
     * returned without waiting for it to fill.
     */
    private static RecyclerView hot(String cateId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewHotActivity.class)
                .putExtra("cate_id", cateId).putExtra("title", "热销爆款");
        NewHotActivity hot = Robolectric.buildActivity(NewHotActivity.class, intent).setup().get();
        assertEquals("热销爆款", ((TextView) hot.findViewById(R.id.toolbar_title111)).getText().toString());
        return hot.findViewById(R.id.recy);
    }

    @Test
    public void hotIconListsItsCategorysGoods() {
        RecyclerView goods = hot("p2");
        // Waiting for one known name first means the later contains checks run against a loaded
        // list rather than an empty one; the asserted runUntil result makes a name that never
        // shows fail the test.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(goods).contains("家用多功能电饭煲"), 10_000));
        // Texts are read once after loading: category p2 must hold the cup and must not hold the
        // T-shirt, which shows the list is filtered by cate_id.
        List<String> texts = AppHost.texts(goods);
        assertTrue(texts.contains("不锈钢保温杯 500ml"));
        assertFalse(texts.contains("纯棉短袖T恤 男女同款"));
    }

    @Test
    public void hotIconWithAnEmptyCategorySaysThereAreNoGoods() {
        // An id with no goods must still finish loading and show the empty-state text rather than
        // a blank list.
        RecyclerView goods = hot("none");
        assertTrue(AppHost.runUntil(() -> AppHost.texts(goods).contains("暂无商品"), 10_000));
    }

    @Test
    public void suningListsItsGoods() {
        NewSNYGActivity suning = Robolectric.buildActivity(NewSNYGActivity.class).setup().get();
        RecyclerView goods = suning.findViewById(R.id.recy);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(goods).contains("变频空调 1.5匹"), 10_000));
        // Exactly 2 items in the adapter data; reading getData through the BaseQuickAdapter cast
        // counts rows whether or not they are laid out.
        assertEquals(2, ((BaseQuickAdapter<?, ?>) goods.getAdapter()).getData().size());
        assertFalse(AppHost.texts(goods).contains("坚果礼盒 1.2kg"));
    }

    @Test
    public void jingDongTabsListEachCategorysGoods() {
        NewJDActivity jd = Robolectric.buildActivity(NewJDActivity.class).setup().get();
        TabLayout tabs = jd.findViewById(R.id.tab_layout);
        // Tabs are built from loaded categories, so their count is awaited; index 1 must carry the
        // second category's name.
        assertTrue(AppHost.runUntil(() -> tabs.getTabCount() == 2, 10_000));
        assertEquals("生鲜", tabs.getTabAt(1).getText().toString());
        // AppHost.pages gives one view per tab page in tab order. Each page has its own R.id.recy,
        // so the lookup goes through the page view rather than the activity.
        List<View> pages = AppHost.pages(jd);
        RecyclerView first = pages.get(0).findViewById(R.id.recy);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(first).contains("不锈钢保温杯 500ml"), 10_000));
        // The rice cooker belongs to another category, so its absence shows page 0 lists only its
        // own category's goods.
        assertFalse(AppHost.texts(first).contains("家用多功能电饭煲"));
        RecyclerView fresh = pages.get(1).findViewById(R.id.recy);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(fresh).contains("智利车厘子 2斤装"), 10_000));
    }

    @Test
    public void headlinesListAPageAndLoadTheNextAtTheEnd() {
        // Headlines load a page at a time: the first answer fills 10 rows, and scrolling to the
        // last position (10 - 1 = 9) asks for the next page, which brings the total to 12.
        HeadlineActivity headlines = Robolectric.buildActivity(HeadlineActivity.class).setup().get();
        RecyclerView list = headlines.findViewById(R.id.headline_recycler);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(list).contains("小王买了好物"), 10_000));
        assertEquals(10, adapter.getData().size());
        list.scrollToPosition(adapter.getItemCount() - 1);
        assertTrue(AppHost.runUntil(() -> adapter.getData().size() == 12, 10_000));
    }

    @Test
    public void pinduoduoTabGoodsOpenTheirDetail() {
        NewPDDActivity pdd = Robolectric.buildActivity(NewPDDActivity.class).setup().get();
        TabLayout tabs = pdd.findViewById(R.id.tab_layout);
        assertTrue(AppHost.runUntil(() -> tabs.getTabCount() == 2, 10_000));
        assertEquals("百货", tabs.getTabAt(0).getText().toString());
        RecyclerView goods = AppHost.pages(pdd).get(0).findViewById(R.id.recy);
        // Waits for laid-out children rather than adapter data, since the click below needs a real
        // row view.
        assertTrue(AppHost.runUntil(() -> goods.getChildCount() > 0, 10_000));
        assertTrue(AppHost.texts(goods.getChildAt(0)).contains("坚果礼盒 1.2kg"));
        // Clicking row 0 must start the detail screen with that goods' id g5 and the screen's type
        // label as extras; getNextStartedActivity also removes the Intent from the queue.
        goods.getChildAt(0).performClick();
        Intent next = shadowOf(pdd).getNextStartedActivity();
        assertEquals(NewCommdityDetialActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g5", next.getStringExtra("id"));
        assertEquals("拼多多", next.getStringExtra("type"));
    }

    /** The screen's own R.id.recy (the icon grid), not the one of a tab's goods fragment. */
    private static RecyclerView iconGrid(Activity screen) {
        // The first child of android.R.id.content is the inflated layout root. Only its direct
        // children are scanned, so an R.id.recy nested inside a tab's fragment is never matched;
        // the layout must hold such a child directly.
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; ; i++) {
            if (root.getChildAt(i).getId() == R.id.recy) return (RecyclerView) root.getChildAt(i);
        }
    }

    /** Whether the screen's banner was made from the banners of its answer. */
    private static boolean bannerShown(Activity screen) {
        // The banner's first child is taken as its ViewPager2, and an adapter set on it is the
        // sign that banner data arrived.
        ViewGroup banner = screen.findViewById(R.id.newoptimal_banner);
        return ((ViewPager2) banner.getChildAt(0)).getAdapter() != null;
    }

    @Test
    public void taobaoListsCategoryGoodsAndItsIconsOpenTheirPlate() {
        NewTBActivity tb = Robolectric.buildActivity(NewTBActivity.class).setup().get();
        // The banner, the tabs and the icon grid fill from separate answers, so each is awaited on
        // its own.
        assertTrue(AppHost.runUntil(() -> bannerShown(tb), 10_000));
        TabLayout tabs = tb.findViewById(R.id.tab_layout);
        assertTrue(AppHost.runUntil(() -> tabs.getTabCount() > 1, 10_000));
        assertEquals("服饰", tabs.getTabAt(1).getText().toString());
        // Pages 0 and 1 are looked up separately. Page 0 must show the T-shirt but not the cup,
        // and page 1 the down coat but not the nut box.
        RecyclerView all = AppHost.pages(tb).get(0).findViewById(R.id.recy), goods = AppHost.pages(tb).get(1).findViewById(R.id.recy);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(all).contains("纯棉短袖T恤 男女同款"), 10_000));
        assertFalse(AppHost.texts(all).contains("不锈钢保温杯 500ml"));
        assertTrue(AppHost.runUntil(() -> AppHost.texts(goods).contains("加厚保暖羽绒服"), 10_000));
        assertFalse(AppHost.texts(goods).contains("坚果礼盒 1.2kg"));
        RecyclerView grid = iconGrid(tb);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(grid).contains("热销爆款"), 10_000));
        // Child 0 is the first icon; its Intent must target NewHotActivity with cate_id p1, the
        // same extra hot() feeds in.
        grid.getChildAt(0).performClick();
        Intent next = shadowOf(tb).getNextStartedActivity();
        assertEquals(NewHotActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p1", next.getStringExtra("cate_id"));
    }

    @Test
    public void vipshopTabsListTheirCategorysGoodsAtVipPrice() {
        NewWPHActivity vph = Robolectric.buildActivity(NewWPHActivity.class).setup().get();
        assertTrue(AppHost.runUntil(() -> bannerShown(vph), 10_000));
        TabLayout tabs = vph.findViewById(R.id.tab_layout);
        assertTrue(AppHost.runUntil(() -> tabs.getTabCount() == 2, 10_000));
        assertEquals("女装", tabs.getTabAt(0).getText().toString());
        RecyclerView goods = AppHost.pages(vph).get(0).findViewById(R.id.recy);
        assertTrue(AppHost.runUntil(() -> goods.getChildCount() > 0, 10_000));
        // Price and discount are checked among row 0's own texts, so they must belong to the same
        // goods as the name.
        List<String> first = AppHost.texts(goods.getChildAt(0));
        assertTrue(first.contains("真丝印花连衣裙"));
        assertTrue(first.contains("299.00"));
        assertTrue(first.contains("6.5折"));
    }

    /**
     * Opens New99HeightActivity with a type extra and returns goods names in adapter order. Names
     * are read from the GoodInfo data rather than the views, so rows off screen are included too.
     */
    private static List<String> plateNames(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), New99HeightActivity.class)
                .putExtra("title", "高佣精选").putExtra("type", type);
        New99HeightActivity plate = Robolectric.buildActivity(New99HeightActivity.class, intent).setup().get();
        RecyclerView list = plate.findViewById(R.id.recy);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertTrue(AppHost.runUntil(() -> adapter.getData().size() > 0, 10_000));
        List<String> names = new ArrayList<>();
        for (Object g : adapter.getData()) names.add(((GoodInfo) g).getGoods_name());
        return names;
    }

    @Test
    public void highCommissionPlateSortsByCommissionAndNinetyNinePlateKeepsCheapGoods() {
        // Type 1 must yield 10 goods running from the down coat to the eggs. Only the two ends are
        // pinned, and the air conditioner must be left out. Type 0 must give exactly the two
        // listed goods in this order.
        List<String> high = plateNames("1");
        assertEquals(10, high.size());
        assertEquals("加厚保暖羽绒服", high.get(0));
        assertEquals("农家散养土鸡蛋 30枚", high.get(9));
        assertFalse(high.contains("变频空调 1.5匹"));
        List<String> cheap = plateNames("0");
        assertEquals(List.of("抽纸 3层100抽*6包", "厨房百洁布 10片装"), cheap);
    }
}
