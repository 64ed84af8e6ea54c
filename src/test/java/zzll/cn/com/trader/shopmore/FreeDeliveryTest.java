/*
 * Opens goods g3 and taps tv_freen. It then checks that the started intent targets
 * BBAddOrderListActivity, builds that activity from the same intent, and expects its list to name
 * exactly three goods in a fixed order.
 */
package zzll.cn.com.trader.shopmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.bboptimization.BBAddOrderListActivity;
import zzll.cn.com.trader.allpage.bboptimization.BBCommDetailActivity;
import zzll.cn.com.trader.entitys.BBOptimization;

@RunWith(RobolectricTestRunner.class)
public class FreeDeliveryTest {

    @Test
    public void addingToAnOrderListsTheGoodsOfTheSameShop() {
        BBCommDetailActivity goods = Robolectric.buildActivity(BBCommDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BBCommDetailActivity.class).putExtra("goods_id", "g3")).setup().get();
        assertTrue(AppHost.runUntil(() -> ((TextView) goods.findViewById(R.id.tv_name)).getText().length() > 0, 10_000));
        goods.findViewById(R.id.tv_freen).performClick();
        // Robolectric records started activities without launching them, so the test builds the
        // next screen itself from this intent.
        Intent next = shadowOf(goods).getNextStartedActivity();
        assertEquals(BBAddOrderListActivity.class.getName(), next.getComponent().getClassName());
        BBAddOrderListActivity pool = Robolectric.buildActivity(BBAddOrderListActivity.class, next).setup().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) pool.findViewById(R.id.recy)).getAdapter();
        // The adapter is read once above, and this waits until that same adapter has data.
        assertTrue(AppHost.runUntil(() -> !adapter.getData().isEmpty(), 10_000));
        List<String> names = new ArrayList<>();
        for (Object g : adapter.getData()) names.add(((BBOptimization.BBOptimizationList) g).getGoods_name());
        // assertEquals compares the lists element by element, so both the names and their order
        // must match.
        assertEquals(List.of("不锈钢保温杯 500ml", "家用多功能电饭煲", "补水保湿面膜 20片"), names);
    }
}
