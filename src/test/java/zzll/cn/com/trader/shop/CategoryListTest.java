/*
 * Hosts the shop fragment in a bare FragmentActivity, taps views in its first category row to open
 * two category lists, and checks which goods each list shows and how the price header reorders
 * them. names() reads only the rows laid out on screen. It returns an empty list while the adapter
 * counts more items than its data holds, so the equals check fails and runUntil keeps trying until
 * the list is final.
 */
package zzll.cn.com.trader.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.bboptimization.BBOptimizationFragment;
import zzll.cn.com.trader.allpage.bboptimization.BBOptimizationListActivity;
import zzll.cn.com.trader.allpage.bboptimization.adapter.BBGoodsAdapter;

@RunWith(RobolectricTestRunner.class)
public class CategoryListTest {

    /** The goods names a category list shows, in order, once its last page has come (no more to load). */
    private static List<String> names(BBOptimizationListActivity list) {
        RecyclerView goods = Shop.laidOut(list.findViewById(R.id.recy));
        List<String> names = new ArrayList<>();
        // An item count larger than the data size means more is still to load, so the empty list
        // returned here can never equal an expected list.
        if (goods.getAdapter().getItemCount() != ((BBGoodsAdapter) goods.getAdapter()).getData().size()) return names;
        for (int i = 0; i < goods.getChildCount(); i++) {
            TextView name = goods.getChildAt(i).findViewById(R.id.tv_name);
            // Rows without a tv_name are skipped, so only goods rows are collected, in screen
            // order.
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    @Test
    public void aShopCategoryListsItsGoodsAndSortsThemByPrice() {
        AppHost.signIn("1001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BBOptimizationFragment shop = new BBOptimizationFragment();
        // commitNow attaches the fragment synchronously, so getView() on the next line already has
        // a view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shop).commitNow();
        RecyclerView categories = shop.getView().findViewById(R.id.recy1);
        assertTrue(AppHost.runUntil(() -> categories.getAdapter() != null && Shop.laidOut(categories).getChildCount() > 0, 10_000));

        // advother_cate_lin2 of the first category row opens the list titled 家居, and
        // advother_cate_lin1 opens the clothes list; the intent each click starts is read from the
        // host and built into its own activity.
        AppHost.find(Shop.laidOut(categories).getChildAt(0), R.id.advother_cate_lin2).performClick();
        BBOptimizationListActivity home = Robolectric.buildActivity(BBOptimizationListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("家居", ((TextView) home.findViewById(R.id.toolbar_title111)).getText().toString());
        assertTrue(AppHost.runUntil(() -> names(home).equals(List.of("不锈钢保温杯 500ml", "家用多功能电饭煲")), 10_000));

        AppHost.find(Shop.laidOut(categories).getChildAt(0), R.id.advother_cate_lin1).performClick();
        BBOptimizationListActivity clothes = Robolectric.buildActivity(BBOptimizationListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(AppHost.runUntil(() -> names(clothes).equals(List.of("纯棉短袖T恤 男女同款", "加厚保暖羽绒服", "运动跑步鞋 轻便透气")), 10_000));
        // Tapping other_jiage twice flips the order. The first tap gives T-shirt, shoes, down coat
        // and the second gives the reverse, so with three goods each tap is checked by a distinct
        // sequence.
        clothes.findViewById(R.id.other_jiage).performClick();
        assertTrue(AppHost.runUntil(() -> names(clothes).equals(List.of("纯棉短袖T恤 男女同款", "运动跑步鞋 轻便透气", "加厚保暖羽绒服")), 10_000));
        clothes.findViewById(R.id.other_jiage).performClick();
        assertTrue(AppHost.runUntil(() -> names(clothes).equals(List.of("加厚保暖羽绒服", "运动跑步鞋 轻便透气", "纯棉短袖T恤 男女同款")), 10_000));
    }
}
