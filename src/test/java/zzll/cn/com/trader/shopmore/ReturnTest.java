/*
 * Runs a whole return on completed order 904. Tapping a goods row in the order detail starts the
 * apply screen. That screen must show the amount, refuse to submit without a reason, and finish
 * once a reason is picked and submitted. An after-sales detail must then show that reason and the
 * after-sales status, and a second apply from the same intent must be refused with a toast while
 * its screen stays open.
 */
package zzll.cn.com.trader.shopmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.order.BBApplyReturnActivity;
import zzll.cn.com.trader.allpage.order.BBOrderApplyReturnDetialActivity;
import zzll.cn.com.trader.allpage.order.NewBBOrderDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class ReturnTest {

    private static NewBBOrderDetailActivity detail(String type, String status) {
        // Sign-in happens inside detail, so any use of it opens the order as 1002.
        AppHost.signIn("1002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewBBOrderDetailActivity.class)
                .putExtra("type", type).putExtra("payId", "904").putExtra("order_id", "904").putExtra("order_sn", "BB20261120904")
                .putExtra("expressName", "").putExtra("phone", "13800001002");
        NewBBOrderDetailActivity detail = Robolectric.buildActivity(NewBBOrderDetailActivity.class, intent).setup().get();
        assertTrue(AppHost.runUntil(() -> status.equals(((TextView) detail.findViewById(R.id.tv_dec)).getText().toString()), 10_000));
        return detail;
    }

    @Test
    public void returningReceivedGoodsNeedsAReasonAndPutsTheOrderInAfterSales() throws Exception {
        NewBBOrderDetailActivity detail = detail("4", "已完成");
        RecyclerView goods = detail.findViewById(R.id.recy);
        // Rows exist only once the adapter is set and the list is measured and laid out; otherwise
        // getChildAt(0) below would be null.
        assertTrue(AppHost.runUntil(() -> goods.getAdapter() != null, 10_000));
        goods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        goods.layout(0, 0, 1080, goods.getMeasuredHeight());
        AppHost.find(goods.getChildAt(0), R.id.cardview).performClick();
        // Keeps the intent the row click started, because it opens the apply screen a second time
        // below.
        Intent applying = shadowOf(detail).getNextStartedActivity();
        BBApplyReturnActivity apply = Robolectric.buildActivity(BBApplyReturnActivity.class, applying).setup().get();
        TextView amount = apply.findViewById(R.id.tv_allprice);
        // Waits for the amount the apply screen loads for this order to contain 239.
        assertTrue(AppHost.runUntil(() -> amount.getText().toString().contains("239"), 10_000));

        apply.findViewById(R.id.tv_confir).performClick();
        // A submit before any reason is picked must only show the toast asking for a reason.
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        submit(apply);
        // A submit that is accepted finishes the apply screen.
        assertTrue(AppHost.runUntil(apply::isFinishing, 10_000));

        BBOrderApplyReturnDetialActivity after = Robolectric.buildActivity(BBOrderApplyReturnDetialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BBOrderApplyReturnDetialActivity.class).putExtra("order_id", "904")
                        .putExtra("order_sn", "BB20261120904").putExtra("expressName", "").putExtra("phone", "13800001002")).setup().get();
        // the return (its reason) and the order's state come in two answers
        assertTrue(AppHost.runUntil(() -> "我不想要了".equals(((TextView) after.findViewById(R.id.tv_reason)).getText().toString())
                && "售后中".equals(((TextView) after.findViewById(R.id.tv_dec)).getText().toString()), 10_000));

        // A new activity from the same intent; the order is now in after-sales, so this submit
        // must be refused.
        BBApplyReturnActivity again = Robolectric.buildActivity(BBApplyReturnActivity.class, applying).setup().get();
        submit(again);
        assertTrue(AppHost.runUntil(() -> "该订单暂不能申请退货".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // The refused apply keeps its screen open.
        assertTrue(!again.isFinishing());
    }

    /** Taps the first reason in the reason sheet and submits. */
    private static void submit(BBApplyReturnActivity apply) throws ReflectiveOperationException {
        apply.findViewById(R.id.tv_notwant).performClick();
        // The reason sheet is the newest window. Its check1 is the first reason, and its text is
        // checked before it is tapped.
        List<View> windows = AppHost.windows();
        CheckBox reason = (CheckBox) AppHost.find(windows.get(windows.size() - 1), R.id.check1);
        assertEquals("我不想要了", reason.getText().toString());
        reason.performClick();
        apply.findViewById(R.id.tv_confir).performClick();
    }
}
