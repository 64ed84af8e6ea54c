/*
 * Works through the order detail's confirm dialogs. It cancels unpaid order 901, confirms receipt
 * of shipped order 902, and opens order 903 on two screens; after one screen cancels it, the other
 * screen's cancel must be refused with a toast and its status must stay unpaid. detail waits for
 * the status text tv_dec before returning, so each test starts from a loaded order, and confirm
 * buttons are taken from the topmost window.
 */
package zzll.cn.com.trader.shopmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.order.NewBBOrderDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    @Before
    public void signIn() {
        AppHost.signIn("1002");
    }

    /** The order detail as the order list opens it, showing the given status. */
    private static NewBBOrderDetailActivity detail(String id, String type, String status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewBBOrderDetailActivity.class)
                .putExtra("type", type).putExtra("payId", id).putExtra("order_id", id).putExtra("expressName", "")
                .putExtra("phone", "13800001002").putExtra("user_money", "0").putExtra("available_integral", "0");
        NewBBOrderDetailActivity detail = Robolectric.buildActivity(NewBBOrderDetailActivity.class, intent).setup().get();
        // Fails at once if the loaded status differs, which ties each order id to its starting
        // state.
        assertTrue(AppHost.runUntil(() -> status.equals(status(detail)), 10_000));
        return detail;
    }

    private static String status(NewBBOrderDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.tv_dec)).getText().toString();
    }

    /** Taps the button and then the confirm button of the dialog it opens. */
    private static void confirm(NewBBOrderDetailActivity detail, int button) {
        detail.findViewById(button).performClick();
        View[] ok = new View[1];
        // A lambda cannot assign a local, so the found button is stored through the one-element
        // array.
        assertTrue(AppHost.runUntil(() -> (ok[0] = confirmButton()) != null, 5_000));
        ok[0].performClick();
    }

    /** The dialog's confirm button; findViewById does not look into a popup's own window root. */
    private static View confirmButton() {
        try {
            List<View> windows = AppHost.windows();
            // Only the last window is searched, so the dialog must be the newest window.
            return AppHost.find(windows.get(windows.size() - 1), R.id.bt_02);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void cancellingAnUnpaidOrderClosesIt() {
        NewBBOrderDetailActivity detail = detail("901", "6", "待付款");
        assertEquals(View.GONE, detail.findViewById(R.id.tv_searexpress).getVisibility()); // nothing shipped to follow yet
        confirm(detail, R.id.tv_cancle);
        assertTrue(AppHost.runUntil(() -> "已取消".equals(status(detail)), 10_000));
        // After cancelling, the bottom action bar is hidden as well.
        assertEquals(View.GONE, detail.findViewById(R.id.lin_bottom).getVisibility());
    }

    @Test
    public void confirmingReceiptCompletesAShippedOrder() {
        NewBBOrderDetailActivity detail = detail("902", "3", "待收货");
        confirm(detail, R.id.tv_confir);
        // A completed receipt must show both the new status and a non-empty confirm time.
        assertTrue(AppHost.runUntil(() -> "已完成".equals(status(detail))
                && ((TextView) detail.findViewById(R.id.tv_confirmtime)).getText().length() > 0, 10_000));
    }

    @Test
    public void anOrderCancelledElsewhereCannotBeCancelledAgain() {
        NewBBOrderDetailActivity stale = detail("903", "6", "待付款");
        // Both screens load 903 while it is unpaid. Cancelling from other changes the order, while
        // stale keeps showing what it loaded.
        NewBBOrderDetailActivity other = detail("903", "6", "待付款");
        confirm(other, R.id.tv_cancle);
        assertTrue(AppHost.runUntil(() -> "已取消".equals(status(other)), 10_000));
        confirm(stale, R.id.tv_cancle);
        assertTrue(AppHost.runUntil(() -> "订单状态已改变，请刷新".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // The refused cancel must not change the status on the stale screen.
        assertEquals("待付款", status(stale));
    }
}
