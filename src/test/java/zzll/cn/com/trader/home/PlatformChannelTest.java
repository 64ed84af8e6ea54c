/*
 * Opens two platform channel screens directly and follows a goods from each list into
 * NewCommdityDetialActivity, checking the name the detail loads. For the first channel it also
 * follows the detail's share button into NewCommShareActivity and checks the invite text built
 * there. text() reads a TextView by id from any activity. Intents come from HomeEntriesTest.tap,
 * so each is consumed as it is read.
 */
package zzll.cn.com.trader.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.goods.NewCommShareActivity;
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity;
import zzll.cn.com.trader.allpage.home.NewSNYGActivity;
import zzll.cn.com.trader.allpage.home.NewWPHActivity;

/** A platform channel's goods opened to their detail and its share screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PlatformChannelTest {

    /**
     * Casts the view with that id to TextView, so the id must name a TextView on that screen.
     */
    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aVipshopGoodsOpensItsDetailWhoseShareCarriesItsCode() {
        // Home.signIn signs in user 1001 before the channel screen is built.
        Home.signIn();
        NewWPHActivity vph = Robolectric.buildActivity(NewWPHActivity.class).setup().get();
        RecyclerView[] goods = new RecyclerView[1];
        // The goods list sits in the channel's first page from AppHost.pages. The wait holds until
        // that page exists and its recy list has rows.
        assertTrue(AppHost.runUntil(() -> !AppHost.pages(vph).isEmpty()
                && (goods[0] = AppHost.pages(vph).get(0).findViewById(R.id.recy)).getChildCount() > 0, 10_000));
        Intent open = HomeEntriesTest.tap(goods[0].getChildAt(0));
        // The type extra names the channel the detail must load for.
        assertEquals("唯品会", open.getStringExtra("type"));

        NewCommdityDetialActivity detail = Robolectric.buildActivity(NewCommdityDetialActivity.class, open).setup().get();
        assertTrue(AppHost.runUntil(() -> text(detail, R.id.tv_name).equals("真丝印花连衣裙"), 10_000));
        // The discount must be shown in the 6.5折 form.
        assertEquals("6.5折", text(detail, R.id.tv_discount));
        NewCommShareActivity share = Robolectric.buildActivity(NewCommShareActivity.class,
                HomeEntriesTest.tap(detail.findViewById(R.id.de_share_zheng))).setup().get();
        // The invite text must match exactly, line break included.
        assertEquals("復至(¥G10¥),\n用【ta0·寳】下单", text(share, R.id.tv_invite_model));
    }

    @Test
    public void aSuningGoodsOpensItsDetail() {
        NewSNYGActivity suning = Robolectric.buildActivity(NewSNYGActivity.class).setup().get();
        RecyclerView goods = suning.findViewById(R.id.recy);
        // Waits for at least two rows because the row at index 1 is the one tapped.
        assertTrue(AppHost.runUntil(() -> goods.getChildCount() > 1, 10_000));
        NewCommdityDetialActivity detail = Robolectric.buildActivity(NewCommdityDetialActivity.class,
                HomeEntriesTest.tap(goods.getChildAt(1))).setup().get();
        assertTrue(AppHost.runUntil(() -> text(detail, R.id.tv_name).equals("智能扫地机器人"), 10_000));
    }
}
