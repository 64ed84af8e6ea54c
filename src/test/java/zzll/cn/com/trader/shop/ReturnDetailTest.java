/*
 * Follows after-sales returns as user 1002 from the order list into the return detail screen,
 * cancels one return and ships back the goods of another. tapRow() opens the order list at a
 * position and picks the tab fragment whose type is position + 1. It waits for the row of the
 * named goods and returns the intent started by tapping that row. open() uses position 5, the 售后中
 * tab, then waits for the return's state and reason. Each test ends by reopening a list to see
 * where the order has moved.
 */
package zzll.cn.com.trader.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.order.BBOrderApplyReturnDetialActivity;
import zzll.cn.com.trader.allpage.order.NewBBOrderActivity;

@RunWith(RobolectricTestRunner.class)
public class ReturnDetailTest {

    /** Opens the order list on a tab (1-based type) and taps the row of the goods, once it is listed; returns what it opens. */
    private static Intent tapRow(int position, String goods) {
        // Signing in here means every call, including the check at the end of a test, runs as
        // 1002.
        AppHost.signIn("1002");
        NewBBOrderActivity orders = Robolectric.buildActivity(NewBBOrderActivity.class,
                new Intent().putExtra("title", "").putExtra("position", position)).setup().get();
        Fragment tab = orders.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments() != null && String.valueOf(position + 1).equals(f.getArguments().getString("type"))).findFirst().get();
        View[] row = new View[1];
        assertTrue(AppHost.runUntil(() -> {
            RecyclerView list = Shop.laidOut(tab.getView().findViewById(R.id.recy));
            // All rows are scanned, and the last one that holds the goods text wins.
            for (int i = 0; i < list.getChildCount(); i++) if (Shop.text(list.getChildAt(i), goods) != null) row[0] = list.getChildAt(i);
            return row[0] != null;
        }, 10_000));
        row[0].performClick();
        return shadowOf(orders).getNextStartedActivity();
    }

    /** The return detail of the after-sales order of the goods, opened from the 售后中 tab as its row opens it, once it shows the return's state. */
    private static BBOrderApplyReturnDetialActivity open(String goods, String state) {
        Intent open = tapRow(5, goods);
        assertEquals(BBOrderApplyReturnDetialActivity.class.getName(), open.getComponent().getClassName());
        BBOrderApplyReturnDetialActivity detail = Robolectric.buildActivity(BBOrderApplyReturnDetialActivity.class, open).setup().get();
        TextView desc = detail.findViewById(R.id.tv_time), reason = detail.findViewById(R.id.tv_reason);
        // the order's state and the return itself come in two answers
        assertTrue(AppHost.runUntil(() -> state.equals(desc.getText().toString()) && reason.getText().length() > 0, 10_000));
        return detail;
    }

    /** Taps the button and then the confirm button of the dialog it opens. */
    private static void confirm(BBOrderApplyReturnDetialActivity detail, int button) {
        detail.findViewById(button).performClick();
        // The dialog is found as the window containing bt_02, and that button is tapped to
        // confirm.
        AppHost.find(Shop.window(R.id.bt_02), R.id.bt_02).performClick();
    }

    @Test
    public void aReturnWaitingForTheShopShowsItsReasonAndCanBeCancelled() {
        BBOrderApplyReturnDetialActivity detail = open("运动跑步鞋 轻便透气", "退货申请已提交，等待商家处理");
        assertEquals("尺码不合适", ((TextView) detail.findViewById(R.id.tv_reason)).getText().toString());
        // While the return waits on the shop, lin_bottom stays gone.
        assertEquals(View.GONE, detail.findViewById(R.id.lin_bottom).getVisibility());
        confirm(detail, R.id.tv_canclereason);
        assertTrue(AppHost.runUntil(detail::isFinishing, 10_000));
        // After the cancel, the goods is looked for on position 4; tapRow fails its assertion if
        // the goods is not listed there.
        tapRow(4, "运动跑步鞋 轻便透气");
    }

    @Test
    public void goodsOfAnAgreedReturnAreSentBackWithACarrierAndABill() {
        BBOrderApplyReturnDetialActivity detail = open("不锈钢保温杯 500ml", "商家已同意退货，请寄回商品");
        TextView carrier = detail.findViewById(R.id.tv_expressname);
        assertEquals("家居好物馆售后 0757-66660002", ((TextView) detail.findViewById(R.id.tv_sellname)).getText().toString());
        detail.findViewById(R.id.tv_confir).performClick();
        // Confirming before a carrier is chosen only shows this toast.
        assertEquals("请选择快递公司", ShadowToast.getTextOfLatestToast());

        // The carrier list arrives in its own answer, so the test waits for the expressBeanList
        // field before opening the picker.
        assertTrue(AppHost.runUntil(() -> Shop.field(detail, "expressBeanList") != null, 10_000));
        carrier.performClick();
        // Tapping the second carrier (index 1) in the picker window puts 顺丰速运 into the carrier
        // field.
        Shop.laidOut((RecyclerView) AppHost.find(Shop.window(R.id.recy), R.id.recy)).getChildAt(1).performClick();
        assertEquals("顺丰速运", carrier.getText().toString());
        ((EditText) detail.findViewById(R.id.et_expressid)).setText("SF1234567");
        confirm(detail, R.id.tv_confir);
        assertTrue(AppHost.runUntil(detail::isFinishing, 10_000));
        // Opening the same goods again now expects the state that follows sending back, which
        // shows the submit was kept.
        open("不锈钢保温杯 500ml", "商品已寄回，等待商家收货");
    }
}
