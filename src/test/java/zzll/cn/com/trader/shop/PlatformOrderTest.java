/*
 * Checks the Taobao order lists reached from the order center and the order sync screen. rows()
 * walks two levels of fragments. It takes the outer NewOrderFragment whose type matches the page,
 * and inside it the NewOrderFragment1 with status "0", the 全部订单 list. From each laid-out row it
 * reads the order number and state. The team page is checked only after tv2 is tapped, and its
 * list is then waited for in turn.
 */
package zzll.cn.com.trader.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.order.ElectricityAllOrderActivity;
import zzll.cn.com.trader.allpage.order.NewOrderCenterActivity;
import zzll.cn.com.trader.allpage.order.NewOrderFragment;
import zzll.cn.com.trader.allpage.order.NewOrderFragment1;
import zzll.cn.com.trader.module.mine.DoubtActivity;

@RunWith(RobolectricTestRunner.class)
public class PlatformOrderTest {

    /** The trade ids and states the "全部订单" list of a page (0 the user's own, 1 the team's) shows. */
    private static List<String> rows(ElectricityAllOrderActivity orders, String page) {
        List<String> rows = new ArrayList<>();
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            // Fragments of other classes, or of the other page, are skipped.
            if (!(f instanceof NewOrderFragment) || !page.equals(f.getArguments().getString("type"))) continue;
            for (Fragment list : f.getChildFragmentManager().getFragments()) {
                // Within a page, only the child list whose status is "0" is read; other status
                // tabs are ignored.
                if (!(list instanceof NewOrderFragment1) || !"0".equals(list.getArguments().getString("status"))) continue;
                RecyclerView shown = Shop.laidOut(list.getView().findViewById(R.id.recy));
                for (int i = 0; i < shown.getChildCount(); i++) {
                    TextView sn = shown.getChildAt(i).findViewById(R.id.tv_ordersn), state = shown.getChildAt(i).findViewById(R.id.tv_state);
                    // Each row becomes "id state" joined by one space, the form of the expected
                    // strings; rows without tv_ordersn are skipped.
                    if (sn != null) rows.add(sn.getText() + " " + state.getText());
                }
            }
        }
        return rows;
    }

    @Test
    public void theTaobaoOrdersOfTheUserAndOfTheTeamAreListed() {
        AppHost.signIn("1001");
        NewOrderCenterActivity center = Robolectric.buildActivity(NewOrderCenterActivity.class).setup().get();
        TextView taobao = center.findViewById(R.id.tv_tb);
        assertEquals("淘宝订单", taobao.getText().toString());
        taobao.performClick();
        ElectricityAllOrderActivity orders = Robolectric.buildActivity(ElectricityAllOrderActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
        // Page "0" is the user's own orders; the three expected entries must appear in this exact
        // order, each with its own state.
        assertTrue(AppHost.runUntil(() -> rows(orders, "0").equals(List.of("TB2026121201 待结算", "TB2026110302 已结算", "TB2026102003 已失效")), 10_000));

        TextView team = orders.findViewById(R.id.tv2);
        assertEquals("团队订单", team.getText().toString());
        // Tapping 团队订单 brings up page "1", whose list is waited for until it holds exactly two
        // pending entries.
        team.performClick();
        assertTrue(AppHost.runUntil(() -> rows(orders, "1").equals(List.of("TB2026121005 待结算", "TB2026120707 待结算")), 10_000));
    }

    @Test
    public void anOrderSyncedByATeamLeaderShowsItsEarnings() {
        AppHost.signIn("1001");
        DoubtActivity doubt = Robolectric.buildActivity(DoubtActivity.class).setup().get();
        ((EditText) doubt.findViewById(R.id.bind_account)).setText("3021458899102");
        doubt.findViewById(R.id.doubt_msg).performClick();
        RecyclerView synced = doubt.findViewById(R.id.doubt_recycler);
        // The adapter is null until the answer arrives, so it is checked before its rows are laid
        // out.
        assertTrue(AppHost.runUntil(() -> synced.getAdapter() != null && Shop.laidOut(synced).getChildCount() > 0, 10_000));
        // Only the first synced row is checked: its earnings label with the amount ¥4.30.
        assertEquals("广告收益¥4.30", ((TextView) synced.getChildAt(0).findViewById(R.id.order_reckon)).getText().toString());
    }
}
