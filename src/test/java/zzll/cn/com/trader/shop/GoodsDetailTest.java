/*
 * Opens the goods detail for the fixture goods g1, g2 and g5 as user 1001, then drives its spec
 * sheet, its share button and the pricing of a points-only goods. open() passes the id in the
 * goods_id extra. specSheet() waits for the name and the spec hint to have text, taps add-to-cart
 * and reads the popup from the activity's quickPopup field through Shop.field. The tests then tap
 * items inside that popup.
 */
package zzll.cn.com.trader.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import razerdp.widget.QuickPopup;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.bboptimization.BBCommDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

    /**
     * Signing in inside open() makes every test in this class run as 1001.
     */
    private BBCommDetailActivity open(String goodsId) {
        AppHost.signIn("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BBCommDetailActivity.class).putExtra("goods_id", goodsId);
        return Robolectric.buildActivity(BBCommDetailActivity.class, intent).setup().get();
    }

    /** Waits for the goods and its specs to show, then taps 加入购物车: the spec sheet. */
    private static QuickPopup specSheet(BBCommDetailActivity detail) {
        TextView name = detail.findViewById(R.id.tv_name);
        TextView specs = detail.findViewById(R.id.tv_model_hint);
        // The sheet is opened only after both the name and the spec hint have text, that is, once
        // the goods has loaded.
        assertTrue(AppHost.runUntil(() -> name.getText().length() > 0 && specs.getText().length() > 0, 10_000));
        detail.findViewById(R.id.tv_add_card).performClick();
        return Shop.field(detail, "quickPopup");
    }

    @Test
    public void choosingASpecAddsTheGoodsToTheCart() {
        BBCommDetailActivity detail = open("g1");
        QuickPopup sheet = specSheet(detail);
        assertEquals("纯棉短袖T恤 男女同款", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("颜色/尺码", ((TextView) detail.findViewById(R.id.tv_model_hint)).getText().toString());
        RecyclerView groups = Shop.laidOut(sheet.findViewById(R.id.recycler));
        // Taps the second item (index 1) in each of the first two spec groups; for g1 this choice
        // is later shown as 黑色/L.
        for (int i = 0; i < 2; i++) {
            RecyclerView items = Shop.laidOut(groups.getChildAt(i).findViewById(R.id.recy));
            items.getChildAt(1).performClick();
        }
        // tv_add on the sheet is tapped before tv_gwc submits the goods to the cart.
        sheet.findViewById(R.id.tv_add).performClick();
        sheet.findViewById(R.id.tv_gwc).performClick();
        // The success toast comes after the add answer, so it is waited for rather than read at
        // once.
        assertTrue(AppHost.runUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertEquals("已选：黑色/L", ((TextView) detail.findViewById(R.id.tv_color)).getText().toString());
    }

    @Test
    public void sharingAGoodsWithoutDescriptionImagesKeepsItsPage() {
        BBCommDetailActivity detail = open("g2");
        TextView name = detail.findViewById(R.id.tv_name);
        assertTrue(AppHost.runUntil(() -> name.getText().length() > 0, 10_000));
        // For g2 the only check is that sharing leaves the page open, after settle() has let
        // pending work run.
        detail.findViewById(R.id.toolbar_right).performClick();
        AppHost.settle();
        assertFalse(detail.isFinishing());
    }

    @Test
    public void thePriceOfAChosenSpecOfPointsOnlyGoodsIsItsPoints() {
        BBCommDetailActivity detail = open("g5");
        QuickPopup sheet = specSheet(detail);
        RecyclerView groups = Shop.laidOut(sheet.findViewById(R.id.recycler));
        // Taps the first item of g5's first spec group.
        Shop.laidOut(groups.getChildAt(0).findViewById(R.id.recy)).getChildAt(0).performClick();
        // the chosen spec's answer sets its stock
        assertTrue(AppHost.runUntil(() -> Shop.<Integer>field(detail, "store_count") == 20, 10_000));
        // The price is read only after store_count has reached 20, so it comes from the chosen
        // spec's answer: 100积分.
        assertEquals("100积分", ((TextView) sheet.findViewById(R.id.tv_price)).getText().toString());
    }
}
