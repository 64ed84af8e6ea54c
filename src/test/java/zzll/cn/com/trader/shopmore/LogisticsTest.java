/*
 * Opens the tracking screen as order 902's detail would, with a carrier name and a bill number. A
 * known carrier and bill give two tracks, the newest first, and hide tv_empty. An unknown bill or
 * an unknown carrier shows tv_empty and hides the recy2 list.
 */
package zzll.cn.com.trader.shopmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.order.NewBBLogisticsActivity;
import zzll.cn.com.trader.entitys.LogisticsBean;

@RunWith(RobolectricTestRunner.class)
public class LogisticsTest {

    @Before
    public void signIn() {
        AppHost.signIn("1002");
    }

    /** The tracking screen as the order detail opens it for order 902. */
    private static NewBBLogisticsActivity open(String expressName, String bill) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewBBLogisticsActivity.class)
                .putExtra("expressName", expressName).putExtra("phone", "13800001002").putExtra("order_id", "902").putExtra("express_bill", bill);
        return Robolectric.buildActivity(NewBBLogisticsActivity.class, intent).setup().get();
    }

    @Test
    public void aShippedOrderShowsItsTracksNewestFirst() {
        NewBBLogisticsActivity tracking = open("中通快递", "ZT7001");
        BaseQuickAdapter<?, ?> tracks = (BaseQuickAdapter<?, ?>) ((RecyclerView) tracking.findViewById(R.id.recy2)).getAdapter();
        // Waits for exactly two tracks, after which element 0 must be the newest event.
        assertTrue(AppHost.runUntil(() -> tracks.getData().size() == 2, 10_000));
        assertEquals("【广州市】快件已到达天河分部，正在派送", ((LogisticsBean) tracks.getData().get(0)).getContext());
        assertEquals(View.GONE, tracking.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void anUnknownCarrierOrBillShowsNoTracks() {
        // Both screens are built before either is checked. The first changes only the bill and the
        // second only the carrier, so each case alone must give the empty view.
        for (NewBBLogisticsActivity tracking : new NewBBLogisticsActivity[]{open("中通快递", "ZT0000"), open("韵达快递", "ZT7001")}) {
            View empty = tracking.findViewById(R.id.tv_empty);
            assertTrue(AppHost.runUntil(() -> empty.getVisibility() == View.VISIBLE, 10_000));
            assertEquals(View.GONE, tracking.findViewById(R.id.recy2).getVisibility());
        }
    }
}
