/*
 * Drives the cart screen under Robolectric as signed-in test users. It finds a goods row inside
 * the cart's nested lists, raises its quantity, checks the empty-cart path and follows checkout
 * into the order confirmation and its pay sheet. Each test signs in first, because the cart it
 * opens belongs to that user: 1001 has the cup in its cart and 1002 has an empty cart. Lists fill
 * in after setup(), so rows and texts are waited for through AppHost.runUntil rather than read at
 * once.
 */
package zzll.cn.com.trader.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.bboptimization.BBCardListActivity;
import zzll.cn.com.trader.allpage.bboptimization.BBConfirListOrderActivity;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /**
     * setup() takes the activity through create, start and resume, so its views exist, though the
     * list content may still be arriving.
     */
    private static BBCardListActivity openCart() {
        return Robolectric.buildActivity(BBCardListActivity.class).setup().get();
    }

    /** The cart row of the goods with the given name, once the cart has loaded. */
    private static View row(BBCardListActivity cart, String name) {
        // A one-slot array lets the lambda hand the found row back out, because a lambda can only
        // capture effectively final locals.
        View[] found = new View[1];
        AppHost.runUntil(() -> {
            // The outer list has one child per shop, and each of those children holds its own recy
            // list of goods lines; both levels go through Shop.laidOut before their children are
            // read.
            RecyclerView shops = Shop.laidOut(cart.findViewById(R.id.recy));
            // The found[0] check stops the scan of further shops after a match; within one shop,
            // the last matching line wins.
            for (int i = 0; i < shops.getChildCount() && found[0] == null; i++) {
                RecyclerView lines = Shop.laidOut(shops.getChildAt(i).findViewById(R.id.recy));
                for (int j = 0; j < lines.getChildCount(); j++) {
                    if (Shop.text(lines.getChildAt(j), name) != null) found[0] = lines.getChildAt(j);
                }
            }
            // Returning false while no line shows the name makes the condition fail, so an
            // unloaded cart is tried again.
            return found[0] != null;
        }, 10_000);
        return found[0];
    }

    @Test
    public void plusRaisesTheQuantityAndTheCartKeepsIt() {
        AppHost.signIn("1001");
        View line = row(openCart(), "不锈钢保温杯 500ml");
        // The starting quantity is read rather than assumed, so the test holds for any count the
        // cart starts with: 2 before the tap expects "3" after it.
        int before = Integer.parseInt(((EditText) line.findViewById(R.id.et_num)).getText().toString());
        line.findViewById(R.id.tv_add).performClick();
        assertEquals(String.valueOf(before + 1), ((EditText) line.findViewById(R.id.et_num)).getText().toString());
        AppHost.settle(); // the cart has taken the change before it is opened again

        // A fresh cart activity loads the list again, so seeing the same count there shows the
        // change was kept, not only redrawn in the first screen's row.
        View again = row(openCart(), "不锈钢保温杯 500ml");
        assertEquals(String.valueOf(before + 1), ((EditText) again.findViewById(R.id.et_num)).getText().toString());
    }

    @Test
    public void anEmptyCartSaysSoAndBuysNothing() {
        AppHost.signIn("1002");
        BBCardListActivity cart = openCart();
        TextView title = cart.findViewById(R.id.empty_title);
        // The empty title is filled only after loading, so its text is waited for.
        assertTrue(AppHost.runUntil(() -> "购物车暂无商品".equals(title.getText().toString()), 10_000));
        cart.findViewById(R.id.tv_buy).performClick();
        assertEquals("请选择您要购买的商品", ShadowToast.getTextOfLatestToast());
        // No started activity shows that the buy tap stopped at the toast instead of opening
        // checkout.
        assertEquals(null, shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void checkingOutMoreThanTheBalanceLeavesOnlyOtherWaysToPay() {
        AppHost.signIn("1001");
        BBCardListActivity cart = openCart();
        View line = row(cart, "不锈钢保温杯 500ml");
        // The line's check area is tapped before buying; the empty-cart test shows that buying
        // with nothing chosen only toasts.
        line.findViewById(R.id.lin_check).performClick();
        TextView total = cart.findViewById(R.id.tv_buyprice);
        assertTrue(total.getText().toString().startsWith("¥"));
        cart.findViewById(R.id.tv_buy).performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(BBConfirListOrderActivity.class.getName(), next.getComponent().getClassName());

        // The confirm screen is built from the exact intent the cart started, so it receives the
        // same extras.
        BBConfirListOrderActivity confirm = Robolectric.buildActivity(BBConfirListOrderActivity.class, next).setup().get();
        TextView name = confirm.findViewById(R.id.tv_name);
        assertTrue(AppHost.runUntil(() -> name.getText().toString().startsWith("李明"), 10_000));
        confirm.findViewById(R.id.tv_buy).performClick();
        // The pay sheet is the window that holds tv_queren; in it iv_noclick is visible and
        // checkyue is gone.
        View pay = Shop.window(R.id.tv_queren);
        assertEquals(View.VISIBLE, AppHost.find(pay, R.id.iv_noclick).getVisibility());
        assertEquals(View.GONE, AppHost.find(pay, R.id.checkyue).getVisibility());
    }
}
