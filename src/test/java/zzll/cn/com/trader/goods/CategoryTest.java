/*
 * Follows the category screen from its list to one subcategory's goods. NewElectActivity shows
 * categories in recy2, each row nesting its subcategories in an inner R.id.recy, and tapping one
 * starts NewElectDetailActivity. That Intent is then built into the detail screen, whose title and
 * goods list must match the chosen subcategory.
 */
package zzll.cn.com.trader.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.home.NewElectActivity;
import zzll.cn.com.trader.allpage.home.NewElectDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Test
    public void tappingASubcategoryListsItsGoods() {
        NewElectActivity elect = Robolectric.buildActivity(NewElectActivity.class).setup().get();
        RecyclerView cates = elect.findViewById(R.id.recy2);
        assertTrue(AppHost.runUntil(() -> cates.getChildCount() > 0, 10_000));
        assertEquals("服饰", ((TextView) cates.getChildAt(0).findViewById(R.id.tv)).getText().toString());
        // The inner list is taken from row 0, so these subcategory names belong to the first
        // category.
        RecyclerView subs = cates.getChildAt(0).findViewById(R.id.recy);
        assertTrue(AppHost.texts(subs).contains("外套"));
        // Child 1 is expected to be the subcategory named above; the detail title confirms which
        // one was tapped.
        subs.getChildAt(1).performClick();

        Intent next = shadowOf(elect).getNextStartedActivity();
        assertEquals(NewElectDetailActivity.class.getName(), next.getComponent().getClassName());
        NewElectDetailActivity detail = Robolectric.buildActivity(NewElectDetailActivity.class, next).setup().get();
        assertEquals("外套", ((TextView) detail.findViewById(R.id.toolbar_title111)).getText().toString());
        RecyclerView goods = detail.findViewById(R.id.recy);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(goods).contains("加厚保暖羽绒服"), 10_000));
        // The T-shirt must be absent, showing the detail lists only that subcategory's goods.
        assertFalse(AppHost.texts(goods).contains("纯棉短袖T恤 男女同款"));
    }
}
