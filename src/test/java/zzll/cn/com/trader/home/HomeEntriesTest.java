/*
 * Exercises the home tab's 精选 page as Home.page() builds it. Each entry is tapped to check which
 * screen it starts: the icon row, the channel grid, the flash-sale line, the hot image, both
 * banners and the headline ticker. A few screens those entries lead to are opened directly. tap()
 * clicks a view and takes the next intent its activity started, and opened() turns that into a
 * class name. text(), row() and cell() find a view by the text it shows through Home.find. Lists
 * fill asynchronously, so checks wait with AppHost.runUntil before reading rows.
 */
package zzll.cn.com.trader.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.brandmodel.NewBrandActivity;
import zzll.cn.com.trader.allpage.brandmodel.NewBrandFragment;
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity;
import zzll.cn.com.trader.allpage.home.NewBannerActivity;
import zzll.cn.com.trader.allpage.home.NewMianDActivity;
import zzll.cn.com.trader.allpage.home.NewPDDActivity;
import zzll.cn.com.trader.allpage.home.NewQGActivity;
import zzll.cn.com.trader.allpage.home.NewTBActivity;
import zzll.cn.com.trader.allpage.home.WaiMaiActivity;
import zzll.cn.com.trader.allpage.login.LoginChooseActivity;
import zzll.cn.com.trader.module.home.activity.CategoryActivity;
import zzll.cn.com.trader.module.home.activity.MarketActivity;
import zzll.cn.com.trader.module.home.activity.QianggouActivity;
import zzll.cn.com.trader.module.web.WebDeActivity;

/** The home tab's 精选 page and the screens its entries open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeEntriesTest {

    /** Taps the view and returns the intent of the screen it opens. */
    static Intent tap(View view) {
        view.performClick();
        // The view's context is cast to Activity, so the view must belong to an activity.
        // getNextStartedActivity removes the intent, so the next tap reads the next start.
        return shadowOf((Activity) view.getContext()).getNextStartedActivity();
    }

    static String opened(View view) {
        return tap(view).getComponent().getClassName();
    }

    static View text(View in, String text) {
        // Depth-first search that returns the first TextView whose text equals the string exactly,
        // or null.
        return Home.find(in, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The row of the list showing text. */
    static View row(RecyclerView list, String text) {
        // findContainingItemView climbs from the matched text to the list's direct child, so the
        // click lands on the whole row, not on the inner text view.
        return list.findContainingItemView(text(list, text));
    }

    /** The cell (advother_cate_lin1) of the channel list showing text. */
    static View cell(RecyclerView list, String text) {
        // Takes the text's direct parent as the cell, so the label must sit one level below the
        // cell layout.
        return (View) text(list, text).getParent();
    }

    @Test
    public void theEntriesOpenWhatTheyNameAndThePageScrollsDownToItsGoods() {
        View page = Home.page();
        RecyclerView icons = page.findViewById(R.id.recy1), channels = page.findViewById(R.id.recy2);
        // The icon row must show exactly these five labels, in this order.
        assertEquals(Arrays.asList("每日签到", "9.9包邮", "高佣精选", "百亿补贴", "新人免单"), AppHost.texts(icons));
        // No one is signed in here, so 百亿补贴 must lead to the sign-in choice screen.
        assertEquals(LoginChooseActivity.class.getName(), opened(row(icons, "百亿补贴")));
        assertEquals(NewMianDActivity.class.getName(), opened(row(icons, "新人免单")));
        assertEquals(NewTBActivity.class.getName(), opened(cell(channels, "淘宝")));
        assertEquals(NewPDDActivity.class.getName(), opened(cell(channels, "拼多多")));
        assertEquals(WaiMaiActivity.class.getName(), opened(cell(channels, "饿了么")));
        assertEquals(NewQGActivity.class.getName(), opened(page.findViewById(R.id.line_qg)));
        ImageView hits = page.findViewById(R.id.iv_hot1);
        // Waits for the hot image to have a drawable before tapping it. Its intent names the
        // target list with a title extra.
        assertTrue(AppHost.runUntil(() -> hits.getDrawable() != null, 10_000));
        assertEquals("今日爆款", tap(hits).getStringExtra("title"));

        NestedScrollView scroll = page.findViewById(R.id.myscrollview);
        View goods = page.findViewById(R.id.recy3);
        // The goods list must have a height, and the scroll content must be taller than the scroll
        // view, so the page really scrolls down to the goods.
        assertTrue(goods.getHeight() > 0 && scroll.getChildAt(0).getHeight() > scroll.getHeight());
        assertTrue(AppHost.texts(scroll).contains("纯棉短袖T恤 男女同款"));
    }

    /** The page at that position of the banner, swiped to as a user would. */
    static View bannerPage(View page, int banner, int position) {
        // The banner's first child is taken as its ViewPager2, and the pager's first child as the
        // RecyclerView that ViewPager2 keeps its pages in.
        ViewPager2 pager = (ViewPager2) ((ViewGroup) page.findViewById(banner)).getChildAt(0);
        // setCurrentItem with smoothScroll false jumps straight to the page. The wait then polls
        // the layout manager until a view is bound at that position.
        pager.setCurrentItem(position, false);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        View[] shown = new View[1];
        assertTrue(AppHost.runUntil(() -> (shown[0] = pages.getLayoutManager().findViewByPosition(position)) != null, 10_000));
        return shown[0];
    }

    @Test
    public void homeBannersOpenTheZonesTheyName() {
        View page = Home.page();
        // Position 2 of each banner is tapped, and each must start the zone screen named here.
        assertEquals(QianggouActivity.class.getName(), opened(bannerPage(page, R.id.newoptimal_banner, 2)));
        assertEquals(MarketActivity.class.getName(), opened(bannerPage(page, R.id.newoptimal_banner1, 2)));
    }

    @Test
    public void aSignedInTapOnTheHeadlineTickerOpensItsPage() {
        View page = Home.page();
        // Sign-in comes after the page is built, so the ticker tap must act on the signed-in
        // state.
        Home.signIn();
        // Takes the ticker's first child as the group of rolling items and taps its first item.
        ViewGroup ticker = (ViewGroup) ((ViewGroup) page.findViewById(R.id.newhome_multi_text5)).getChildAt(0);
        Intent web = tap(ticker.getChildAt(0));
        assertEquals(WebDeActivity.class.getName(), web.getComponent().getClassName());
        // The url extra must start with the saved-goods address for g1 and end in a mobile=
        // parameter.
        assertTrue(web.getStringExtra("url").startsWith("https://www.shop.example/#/saved/g1?mobile="));
    }

    static String firstRow(RecyclerView list) {
        // Returns "" for an empty list, so a polling contains() works before any rows exist.
        // Otherwise it returns the joined texts of the first child.
        return list.getChildCount() == 0 ? "" : AppHost.texts(list.getChildAt(0)).toString();
    }

    @Test
    public void todaysHitsRankTheGoodsByTheListTapped() {
        // Opens the hits screen directly with the same title extra that the home page's hot image
        // sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewBannerActivity.class).putExtra("title", "今日爆款");
        NewBannerActivity hits = Robolectric.buildActivity(NewBannerActivity.class, intent).setup().get();
        RecyclerView list = hits.findViewById(R.id.recy);
        assertTrue(AppHost.runUntil(() -> firstRow(list).contains("进口牛奶 250ml*24"), 10_000));
        // other_rmtj must reorder the list, which shows as a different goods taking the first row.
        hits.findViewById(R.id.other_rmtj).performClick();
        assertTrue(AppHost.runUntil(() -> firstRow(list).contains("加厚保暖羽绒服"), 10_000));
    }

    @Test
    public void aBrandCategoryListsItsBrandsWhoseGoodsOpenTheirDetail() {
        NewBrandActivity brands = Robolectric.buildActivity(NewBrandActivity.class).setup().get();
        TabLayout tabs = brands.findViewById(R.id.tab_layout);
        // Waits for three category tabs, then selects index 2. The wait accepts only a fragment
        // whose cids argument is b2.
        assertTrue(AppHost.runUntil(() -> tabs.getTabCount() == 3, 10_000));
        tabs.getTabAt(2).select();
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(AppHost.runUntil(() -> {
            for (Fragment f : brands.getSupportFragmentManager().getFragments()) {
                if (f instanceof NewBrandFragment && f.getView() != null && "b2".equals(f.getArguments().getString("cids"))) list[0] = f.getView().findViewById(R.id.brand_recycler);
            }
            return list[0] != null && AppHost.texts(list[0]).contains("美的");
        }, 10_000));
        // 棉语 must not be listed, so only the selected category's brands are shown.
        assertFalse(AppHost.texts(list[0]).contains("棉语"));
        // optimal_more on the first brand row must start an intent with id br3. CategoryActivity
        // is then built from that same intent.
        Intent brand = tap(list[0].getChildAt(0).findViewById(R.id.optimal_more));
        assertEquals("br3", brand.getStringExtra("id"));

        CategoryActivity goods = Robolectric.buildActivity(CategoryActivity.class, brand).setup().get();
        RecyclerView rows = goods.findViewById(R.id.category_recycler);
        assertTrue(AppHost.runUntil(() -> firstRow(rows).contains("家用多功能电饭煲"), 10_000));
        // The first goods row must open NewCommdityDetialActivity for g4.
        Intent detail = tap(rows.getChildAt(0));
        assertEquals(NewCommdityDetialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g4", detail.getStringExtra("id"));
    }
}
