/*
 * Checks the my-coupons screen in three ways. A coupon taken from g1's goods-page coupon popup
 * must be listed on the coupon tab, and it must still be the only entry after a category and then
 * a sort order are chosen in the filter panel. The red-envelope tab must swap in its own adapter
 * with an empty list. Popups are reached as the last entry of AppHost.windows, and a list's rows
 * exist only after laidOut gives it a size.
 */
package zzll.cn.com.trader.shopmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.bboptimization.BBCommDetailActivity;
import zzll.cn.com.trader.allpage.mineincome.NewRedCouponActivity;
import zzll.cn.com.trader.allpage.mineincome.adapter.NewCouponAdapter;
import zzll.cn.com.trader.allpage.mineincome.adapter.NewRedAdapter;
import zzll.cn.com.trader.entitys.BBCommDetailBean;

@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @Before
    public void signIn() {
        AppHost.signIn("1002");
    }

    /** The coupon names the list shows once an adapter of the kind is attached, or null before. */
    private static List<String> shown(RecyclerView list, Class<?> kind) {
        // Answers null while the list has no adapter or one of another kind, so callers can wait
        // for a tab switch itself. Each item is cast to CouponList, whichever of the two adapter
        // kinds is attached.
        if (!kind.isInstance(list.getAdapter())) return null;
        List<String> names = new ArrayList<>();
        for (Object c : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) names.add(((BBCommDetailBean.CouponList) c).getName());
        return names;
    }

    /** Takes g1's shop coupon (服饰) on its goods page. */
    private static void takeTheGoodsCoupon() throws ReflectiveOperationException {
        BBCommDetailActivity goods = Robolectric.buildActivity(BBCommDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BBCommDetailActivity.class).putExtra("goods_id", "g1")).setup().get();
        assertTrue(AppHost.runUntil(() -> ((TextView) goods.findViewById(R.id.tv_name)).getText().length() > 0, 10_000));
        // lin_lq opens the coupon popup, which the next line reaches as the top window.
        goods.findViewById(R.id.lin_lq).performClick();
        // Without measure and layout the RecyclerView creates no rows, and getChildAt(0) would be
        // null.
        RecyclerView coupons = (RecyclerView) laidOut(AppHost.find(top(), R.id.recycler));
        // Taps the take button of the first coupon row.
        AppHost.find(coupons.getChildAt(0), R.id.tv_quan).performClick();
        AppHost.settle(); // the coupon is taken before my coupons are asked for
    }

    private static View top() throws ReflectiveOperationException {
        // Takes the last window as the topmost one, the same end Shop.window starts its search
        // from.
        List<View> windows = AppHost.windows();
        return windows.get(windows.size() - 1);
    }

    private static View laidOut(View view) {
        // The view is set exactly 1080 wide and at most 4000 tall, then laid out at its measured
        // height. It takes any View, so it can lay out a whole popup window.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return view;
    }

    @Test
    public void aCouponTakenOnTheGoodsPageIsListedAmongMyCoupons() throws Exception {
        takeTheGoodsCoupon();
        NewRedCouponActivity mine = Robolectric.setupActivity(NewRedCouponActivity.class);
        RecyclerView list = mine.findViewById(R.id.recy);
        // Waits until the coupon adapter holds at least one name, so the exact-list check below
        // does not run on a list still loading.
        assertTrue(AppHost.runUntil(() -> shown(list, NewCouponAdapter.class) != null && !shown(list, NewCouponAdapter.class).isEmpty(), 10_000));
        assertEquals(List.of("服饰"), shown(list, NewCouponAdapter.class));
    }

    @Test
    public void aCategoryThenASortOrderListsThatCategorysCoupons() throws Exception {
        takeTheGoodsCoupon();
        NewRedCouponActivity mine = Robolectric.setupActivity(NewRedCouponActivity.class);
        // Settles so the screen's first load finishes before the filter panel opens.
        AppHost.settle();
        mine.findViewById(R.id.tv_sx).performClick();
        // Laying out the panel creates the rows of both of its lists, recy1 and recy, before any
        // of them are tapped.
        View panel = laidOut(top());
        ((RecyclerView) AppHost.find(panel, R.id.recy1)).getChildAt(0).performClick();
        // Settles between the category tap and the sort tap, so each choice is handled in turn.
        AppHost.settle();
        ((RecyclerView) AppHost.find(panel, R.id.recy)).getChildAt(1).performClick(); // 面额从大到小, in 服饰
        AppHost.settle();
        // This recy is found from mine, so it is the screen's own list and not the panel's list
        // with the same id.
        assertEquals(List.of("服饰"), shown(mine.findViewById(R.id.recy), NewCouponAdapter.class));
    }

    @Test
    public void theRedEnvelopeTabShowsItsOwnEmptyList() {
        NewRedCouponActivity mine = Robolectric.setupActivity(NewRedCouponActivity.class);
        RecyclerView list = mine.findViewById(R.id.recy);
        // Waits for the coupon adapter first, so the NewRedAdapter found later comes from the
        // tv_red click.
        assertTrue(AppHost.runUntil(() -> shown(list, NewCouponAdapter.class) != null, 10_000));
        mine.findViewById(R.id.tv_red).performClick();
        assertTrue(AppHost.runUntil(() -> shown(list, NewRedAdapter.class) != null, 10_000));
        // Expects an attached but empty list, which differs from the null that shown gives before
        // any adapter.
        assertEquals(List.of(), shown(list, NewRedAdapter.class));
    }
}
