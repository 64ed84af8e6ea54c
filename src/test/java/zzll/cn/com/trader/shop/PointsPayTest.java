/*
 * Pays for the points-only goods g5 from the order screen as user 1001, who starts with 120
 * points. A 2-piece order costs 200积分 and gets the not-enough dialog. A 1-piece order costs 100,
 * finishes into the paid page once confirmed, and a new order screen afterwards shows 20 points.
 */
package zzll.cn.com.trader.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.bboptimization.BBConfirSignOrderActivity;
import zzll.cn.com.trader.allpage.order.PaySuccessActivity;

@RunWith(RobolectricTestRunner.class)
public class PointsPayTest {

    /** The order screen of the points goods g5 as the goods detail's buy button opens it, loaded with the user's points. */
    private static BBConfirSignOrderActivity confirm(String pieces, String points) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BBConfirSignOrderActivity.class)
                .putExtra("goodsId", "g5").putExtra("goods_num", pieces).putExtra("key", "501")
                .putExtra("keystr", "1.2kg").putExtra("address_id", "a1");
        BBConfirSignOrderActivity confirm = Robolectric.buildActivity(BBConfirSignOrderActivity.class, intent).setup().get();
        TextView mine = confirm.findViewById(R.id.tv_userintegral);
        // Waiting on the points line both shows the screen has loaded and checks the balance: 120
        // before buying, 20 after.
        assertTrue(AppHost.runUntil(() -> ("(可用积分：" + points + ")").equals(mine.getText().toString()), 10_000));
        return confirm;
    }

    /** Taps buy and returns the confirm button of the dialog it opens, once that dialog says the message. */
    private static View buy(BBConfirSignOrderActivity confirm, String message) throws ReflectiveOperationException {
        confirm.findViewById(R.id.tv_buy).performClick();
        // Every window is searched for a dialog_content with exactly the message; bt_02 in that
        // same window is returned as the confirm button.
        for (View window : AppHost.windows()) {
            View content = AppHost.find(window, R.id.dialog_content);
            if (content != null && ((TextView) content).getText().toString().equals(message)) return AppHost.find(window, R.id.bt_02);
        }
        // If no window shows the text, the test fails here instead of tapping some other dialog.
        throw new AssertionError("no dialog saying " + message);
    }

    @Test
    public void pointsGoodsArePaidWithTheUsersPointsOnlyWhenTheyAreEnough() throws ReflectiveOperationException {
        AppHost.signIn("1001");
        BBConfirSignOrderActivity tooMany = confirm("2", "120");
        assertEquals("200积分", ((TextView) tooMany.findViewById(R.id.tv_integral)).getText().toString());
        // 2 × 100 = 200 points is more than 120, so only the warning dialog is expected and its
        // button is left alone.
        buy(tooMany, "您的积分余额不足，请先获取积分。");

        BBConfirSignOrderActivity one = confirm("1", "120");
        buy(one, "付款将扣除100积分").performClick();
        assertTrue(AppHost.runUntil(one::isFinishing, 10_000));
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(one).getNextStartedActivity().getComponent().getClassName());
        // 120 − 100 = 20; reopening the screen checks that the points were taken, because
        // confirm() waits for that exact balance.
        confirm("1", "20");
    }
}
