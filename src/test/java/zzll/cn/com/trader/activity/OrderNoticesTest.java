/*
 * Drives the message centre into the order-notice screen for a signed-in user and checks the
 * latest notice, each tab's list, the platform filter and the tap through to goods detail. Lists
 * fill from network answers delivered to the main looper, so each check waits with
 * AppHost.runUntil instead of reading at once.
 */
package zzll.cn.com.trader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.ViewPagerItemAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity;
import zzll.cn.com.trader.module.home.activity.MessageActivity;
import zzll.cn.com.trader.module.home.activity.NoticeOrderActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OrderNoticesTest {

    @Test
    public void orderNoticesListByTabAndPlatformAndOpenTheirGoods() throws Exception {
        // Stores user 1001 with token "tok-1001", the user whose notices the lists below show.
        AppHost.signIn("1001");
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        TextView latest = centre.findViewById(R.id.msg_order_content);
        assertTrue(AppHost.runUntil(() -> latest.getText().toString().equals("订单已发货"), 10_000));
        centre.findViewById(R.id.msg_order_layout).performClick();
        // The notice screen is built from the intent the centre started, as the system would build
        // it.
        NoticeOrderActivity notices = Robolectric.buildActivity(NoticeOrderActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        ViewPager pager = notices.findViewById(R.id.msg_viewpager);
        SmartTabLayout tabs = notices.findViewById(R.id.msg_smarttab);
        // List equality checks order too, so SN1001 must come before SN0998 in the first tab.
        assertTrue(AppHost.runUntil(() -> orders(pager, 0).equals(List.of("订单编号:SN1001", "订单编号:SN0998")), 10_000));

        tabs.getTabAt(1).performClick();
        assertTrue(AppHost.runUntil(() -> orders(pager, 1).equals(List.of("订单编号:SN2001")), 10_000));
        tabs.getTabAt(0).performClick();
        AppHost.settle(); // the tab's list is asked for again: its answer lands before the filter's
        // The first tab is back to both orders, so the filter below starts from the full list.
        assertEquals(2, orders(pager, 0).size());
        notices.findViewById(R.id.notice_filter).performClick();
        assertTrue(AppHost.runUntil(() -> notices.getPopupNotice().isShowing(), 5_000));
        notices.getPopupNotice().findViewById(R.id.notice_tb).performClick();
        // The notice_tb entry leaves only SN0998 in the first tab.
        assertTrue(AppHost.runUntil(() -> orders(pager, 0).equals(List.of("订单编号:SN0998")), 10_000));

        // Taps the first row of the filtered list, the SN0998 notice, whose goods are g1 on 淘宝.
        list(pager, 0).getChildAt(0).performClick();
        Intent goods = shadowOf(notices).getNextStartedActivity();
        assertEquals(NewCommdityDetialActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("g1", goods.getStringExtra("id"));
        assertEquals("淘宝", goods.getStringExtra("type"));
    }

    private static androidx.recyclerview.widget.RecyclerView list(ViewPager pager, int tab) {
        // getPage returns the view that the adapter made for that tab, so each tab's list is read
        // even when it is not in front.
        return ((ViewPagerItemAdapter) pager.getAdapter()).getPage(tab).findViewById(R.id.msg_recycler);
    }

    /** The order numbers that the tab's list shows. */
    private static List<String> orders(ViewPager pager, int tab) {
        List<String> orders = new ArrayList<>();
        // AppHost.texts skips views that are not visible and empty texts, so only shown rows
        // count.
        for (String text : AppHost.texts(list(pager, tab))) {
            if (text.startsWith("订单编号:")) orders.add(text);
        }
        return orders;
    }
}
