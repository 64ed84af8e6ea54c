/*
 * Checks the favourites screen's shop-goods tab in two ways. One test collects goods g2 on its
 * goods page and then waits for that name in the tab's list. The other test waits for the seeded
 * favourites, deletes with nothing ticked and expects only a toast, then ticks the select-all box
 * and waits for the list to empty. Both tests read the list's names from the adapter data of the
 * screen's private collecFragment2 field.
 */
package zzll.cn.com.trader.shopmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.bboptimization.BBCommDetailActivity;
import zzll.cn.com.trader.allpage.mineincome.CollecFragment2;
import zzll.cn.com.trader.allpage.mineincome.NewCollectActivity;
import zzll.cn.com.trader.entitys.CollectBean2;

@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    /**
     * Runs before each test, so every screen opens with 1002 signed in.
     */
    @Before
    public void signIn() {
        AppHost.signIn("1002");
    }

    /** The favourites screen on its shop-goods tab. */
    private static NewCollectActivity shopTab() {
        NewCollectActivity collect = Robolectric.setupActivity(NewCollectActivity.class);
        // Clicking tv2 selects the shop-goods tab before any test reads the list.
        collect.findViewById(R.id.tv2).performClick();
        return collect;
    }

    /** A field of the screen: its shared select-all box shares its id with the rows' boxes. */
    @SuppressWarnings("unchecked")
    private static <T> T field(NewCollectActivity collect, String name) {
        // Looks the field up on NewCollectActivity itself only, not on its superclasses; a missing
        // or inaccessible field fails the test as an AssertionError.
        try {
            java.lang.reflect.Field f = NewCollectActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(collect);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static List<String> names(NewCollectActivity collect) {
        List<String> names = new ArrayList<>();
        // The explicit type argument is needed because T cannot be inferred inside a chained call.
        // Names come from the adapter's data, so the rows never need to be laid out.
        for (CollectBean2 b : CollectTest.<CollecFragment2>field(collect, "collecFragment2").getadapter().getData()) names.add(b.getGoods_name());
        return names;
    }

    @Test
    public void goodsCollectedOnTheirPageAreListedOnTheShopTab() {
        BBCommDetailActivity goods = Robolectric.buildActivity(BBCommDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BBCommDetailActivity.class).putExtra("goods_id", "g2")).setup().get();
        TextView collected = goods.findViewById(R.id.tv_shshoucang);
        // Waits for tv_name to fill so the collect click acts on a loaded page.
        assertTrue(AppHost.runUntil(() -> ((TextView) goods.findViewById(R.id.tv_name)).getText().length() > 0, 10_000));
        collected.performClick();
        // The label changing to the collected text is what shows the collect request was answered.
        assertTrue(AppHost.runUntil(() -> "已收藏".equals(collected.getText().toString()), 10_000));
        NewCollectActivity collect = shopTab();
        assertTrue(AppHost.runUntil(() -> names(collect).contains("加厚保暖羽绒服"), 10_000));
    }

    @Test
    public void deletingNeedsAChoiceAndEmptiesTheChosenFavourites() {
        NewCollectActivity collect = shopTab();
        assertTrue(AppHost.runUntil(() -> names(collect).contains("不锈钢保温杯 500ml"), 10_000));
        collect.findViewById(R.id.tv_manager).performClick();
        collect.findViewById(R.id.tv_del).performClick();
        // The first delete runs with nothing ticked and must only show the prompt to choose goods.
        assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());
        // Ticks the select-all box through its field, because its id is shared with the row boxes
        // and findViewById could return a row's box.
        CollectTest.<CheckBox>field(collect, "checkBox").setChecked(true);
        collect.findViewById(R.id.tv_del).performClick();
        assertTrue(AppHost.runUntil(() -> names(collect).isEmpty(), 10_000));
    }
}
