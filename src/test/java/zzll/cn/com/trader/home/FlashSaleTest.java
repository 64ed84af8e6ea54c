/*
 * Opens the flash-sale screen and checks three things. The day's rounds must become tabs titled by
 * their start times. The 08:00 round's page must list its own goods. Tapping a goods row must
 * start the detail for its id. Fragments and lists appear asynchronously, so each check polls with
 * AppHost.runUntil.
 */
package zzll.cn.com.trader.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.home.NewQGActivity;
import zzll.cn.com.trader.allpage.home.fragment.NewQGFragment;

/** The flash sale (NewQGActivity) that the home page's 限时抢购 opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FlashSaleTest {

    @Test
    public void todaysRoundsAreTabsAndARoundsGoodsOpenTheirDetail() {
        NewQGActivity sale = Robolectric.buildActivity(NewQGActivity.class).setup().get();
        TabLayout tabs = sale.findViewById(R.id.tab_layout);
        // The tabs appear once the rounds arrive, so the test waits for exactly three. It then
        // compares each tab's custom title view in order.
        assertTrue(AppHost.runUntil(() -> tabs.getTabCount() == 3, 10_000));
        List<String> titles = Arrays.asList("08:00", "12:00", "20:00");
        for (int i = 0; i < 3; i++) {
            assertEquals(titles.get(i), ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_title_btn)).getText().toString());
        }
        // A one-element array lets the lambda hand the found list out. It is reassigned on each
        // poll because fragments and their views may appear later.
        RecyclerView[] first = new RecyclerView[1];
        assertTrue(AppHost.runUntil(() -> {
            for (Fragment f : sale.getSupportFragmentManager().getFragments()) {
                // The round's fragment is chosen by a roundTime argument that ends in " 08:00:00",
                // so the date part does not matter. Fragments with no view yet are skipped.
                if (f instanceof NewQGFragment && f.getView() != null && f.getArguments().getString("roundTime").endsWith(" 08:00:00")) first[0] = f.getView().findViewById(R.id.recy);
            }
            return first[0] != null && AppHost.texts(first[0]).contains("家用多功能电饭煲");
        }, 10_000));
        assertTrue(AppHost.texts(first[0]).contains("纯棉短袖T恤 男女同款"));
        // A goods name that must be absent shows that this list holds only this round's goods.
        assertFalse(AppHost.texts(first[0]).contains("加厚保暖羽绒服"));
        // Tapping the first row must start a detail intent with id g1.
        Intent detail = HomeEntriesTest.tap(first[0].getChildAt(0));
        assertEquals("g1", detail.getStringExtra("id"));
    }
}
