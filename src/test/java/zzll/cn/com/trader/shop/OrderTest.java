/*
 * Buys goods g1 from the single-goods order screen, then follows the order into the order lists,
 * the order detail and the shipping-task screen. confirm() builds the order screen with the extras
 * the detail's buy button would pass and waits until 59.00元 shows. pay() taps buy, may pick a pay
 * option in the sheet, then confirms. firstRow() finds a list tab fragment by its type argument
 * and waits on the tab's first row. Tests run as 1001 with address a1, except one that runs as
 * 1002 with no address.
 */
package zzll.cn.com.trader.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.bboptimization.BBConfirSignOrderActivity;
import zzll.cn.com.trader.allpage.order.NewBBOrderActivity;
import zzll.cn.com.trader.allpage.order.NewBBOrderDetailActivity;
import zzll.cn.com.trader.allpage.order.NewOrderCenterActivity;
import zzll.cn.com.trader.allpage.order.PaySuccessActivity;
import zzll.cn.com.trader.module.mine.RoleActivity;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /** The order screen as the goods detail's buy button opens it, loaded. */
    private static BBConfirSignOrderActivity confirm(String addressId) {
        // key holds the chosen spec item ids separated by a comma, and keystr holds their label;
        // goods_num is put as a String, not an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BBConfirSignOrderActivity.class)
                .putExtra("goodsId", "g1").putExtra("goods_num", "1").putExtra("key", "101,111")
                .putExtra("keystr", "白色/M").putExtra("address_id", addressId);
        BBConfirSignOrderActivity confirm = Robolectric.buildActivity(BBConfirSignOrderActivity.class, intent).setup().get();
        TextView money = confirm.findViewById(R.id.tv_money);
        // Waiting for the money text makes sure the order data has loaded before callers tap
        // anything.
        assertTrue(AppHost.runUntil(() -> "59.00元".equals(money.getText().toString()), 10_000));
        return confirm;
    }

    /** Taps buy, picks a way in the pay sheet (or keeps its preset) and confirms. */
    private static void pay(BBConfirSignOrderActivity confirm, int way) {
        confirm.findViewById(R.id.tv_buy).performClick();
        View sheet = Shop.window(R.id.tv_queren);
        // way 0 keeps the sheet's preselected option; any other value is a view id inside the
        // sheet that is tapped first.
        if (way != 0) AppHost.find(sheet, way).performClick();
        AppHost.find(sheet, R.id.tv_queren).performClick();
    }

    /** The first row of the order list's tab of that type once the row passes the test. */
    private static View firstRow(NewBBOrderActivity orders, String type, Predicate<View> test) {
        Fragment tab = orders.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments() != null && type.equals(f.getArguments().getString("type"))).findFirst().get();
        View[] row = new View[1];
        assertTrue(AppHost.runUntil(() -> {
            RecyclerView list = Shop.laidOut(tab.getView().findViewById(R.id.recy));
            // Only the first row counts; the predicate lets callers wait until that row reaches a
            // state, such as showing 立即付款 or a visible order_apply.
            row[0] = list.getChildCount() > 0 ? list.getChildAt(0) : null;
            return row[0] != null && test.test(row[0]);
        }, 10_000));
        return row[0];
    }

    @Test
    public void payingWithTheBalanceOpensThePaidPage() {
        AppHost.signIn("1001");
        BBConfirSignOrderActivity confirm = confirm("a1");
        assertEquals("李明 13800001001", ((TextView) confirm.findViewById(R.id.tv_name)).getText().toString());
        pay(confirm, R.id.lin_yue);
        // The order screen finishing is the signal that the request completed; the activity it
        // started next must be PaySuccessActivity.
        assertTrue(AppHost.runUntil(confirm::isFinishing, 10_000));
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAnAddressNoOrderIsMade() {
        AppHost.signIn("1002");
        // An empty address_id for user 1002 leaves the 暂无地址 label, and buying then only toasts.
        BBConfirSignOrderActivity confirm = confirm("");
        assertEquals("暂无地址", ((TextView) confirm.findViewById(R.id.tv_name)).getText().toString());
        confirm.findViewById(R.id.tv_buy).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void anUnpaidOrderIsListedToPayAndOpensItsDetail() {
        AppHost.signIn("1001");
        BBConfirSignOrderActivity confirm = confirm("a1");
        // With the preset option kept (0), the screen toasts a request to pay by balance and opens
        // the order center on the 待付款 tab instead of the paid page.
        pay(confirm, 0);
        assertTrue(AppHost.runUntil(confirm::isFinishing, 10_000));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("请使用余额支付"));
        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(NewOrderCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("待付款", next.getStringExtra("type"));

        // The list is built directly; position 1 shows the tab whose type is "2" (type is position
        // + 1, here and in the 待发货 case).
        NewBBOrderActivity orders = Robolectric.buildActivity(NewBBOrderActivity.class,
                new Intent().putExtra("title", "待付款").putExtra("position", 1)).setup().get();
        View row = firstRow(orders, "2", r -> Shop.text(r, "立即付款") != null);
        assertTrue(Shop.text(row, "纯棉短袖T恤 男女同款") != null);
        // The order number is kept so it can be compared with the number on the detail screen
        // opened from this row.
        String orderSn = ((TextView) row.findViewById(R.id.tv_ordersn)).getText().toString();

        row.performClick();
        Intent open = shadowOf(orders).getNextStartedActivity();
        assertEquals(NewBBOrderDetailActivity.class.getName(), open.getComponent().getClassName());
        NewBBOrderDetailActivity detail = Robolectric.buildActivity(NewBBOrderDetailActivity.class, open).setup().get();
        TextView state = detail.findViewById(R.id.tv_dec), sn = detail.findViewById(R.id.tv_logisticsid), name = detail.findViewById(R.id.tv_name);
        // The order number, the state and the address name arrive separately, so all three are
        // waited for together.
        assertTrue(AppHost.runUntil(() -> sn.getText().length() > 0 && state.getText().length() > 0 && name.getText().toString().startsWith("李明"), 10_000));
        assertEquals("待付款", state.getText().toString());
        assertEquals(orderSn, sn.getText().toString());
    }

    @Test
    public void anOrderBoughtInARushOffersToApplyForItsShipping() {
        AppHost.signIn("1001");
        BBConfirSignOrderActivity confirm = confirm("a1");
        pay(confirm, R.id.lin_yue);
        assertTrue(AppHost.runUntil(confirm::isFinishing, 10_000));

        NewBBOrderActivity orders = Robolectric.buildActivity(NewBBOrderActivity.class,
                new Intent().putExtra("title", "待发货").putExtra("position", 2)).setup().get();
        // The order paid by balance appears on the 待发货 tab (type "3"); its row is waited for until
        // order_apply is visible, then that button is taken.
        View apply = firstRow(orders, "3", r -> r.findViewById(R.id.order_apply).getVisibility() == View.VISIBLE).findViewById(R.id.order_apply);
        apply.performClick();
        Intent role = shadowOf(orders).getNextStartedActivity();
        assertEquals(RoleActivity.class.getName(), role.getComponent().getClassName());
        // The text extra joins the goods name and the task period with a newline.
        assertEquals("纯棉短袖T恤 男女同款\n第1期发货任务", role.getStringExtra("text"));

        RecyclerView tasks = Robolectric.buildActivity(RoleActivity.class, role).setup().get().findViewById(R.id.role_recycler);
        assertTrue(AppHost.runUntil(() -> Shop.laidOut(tasks).getChildCount() > 1, 10_000));
        // Row 1 of the task list, not row 0, holds the apply entry; its texts are compared as one
        // list string.
        assertEquals("[申请发货, 30 用户积分, 获取积分]", AppHost.texts(tasks.getChildAt(1)).toString());
    }
}
