/*
 * Opens NewCommdityDetialActivity for a goods id with an optional type extra and checks what the
 * screen does with the answer. The checks cover fields and like-goods being filled, and collecting
 * that toggles the label and shows up in NewCollectActivity. They also cover sign-in prompts for a
 * guest, description images not duplicated after a pause and resume, and an exit dialog for an
 * unknown id. Tests that need a user call signIn first; the others run without it.
 */
package zzll.cn.com.trader.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity;
import zzll.cn.com.trader.allpage.login.LoginChooseActivity;
import zzll.cn.com.trader.allpage.mineincome.NewCollectActivity;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

    static NewCommdityDetialActivity open(String id, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCommdityDetialActivity.class)
                .putExtra("id", id).putExtra("type", type);
        return Robolectric.buildActivity(NewCommdityDetialActivity.class, intent).setup().get();
    }

    static String text(NewCommdityDetialActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void signIn() {
        AppHost.signIn("1001");
    }

    @Test
    public void openingAGoodsShowsItsPriceShopCouponAndLikeGoods() {
        NewCommdityDetialActivity detail = open("g1", null);
        // The name is awaited; the other fields are then read without waiting, so they must be
        // filled by the same answer.
        assertTrue(AppHost.runUntil(() -> text(detail, R.id.tv_name).equals("纯棉短袖T恤 男女同款"), 10_000));
        assertEquals("39.00", text(detail, R.id.tv_price));
        assertEquals("¥59.00", text(detail, R.id.tv_old_price));
        assertEquals("棉语旗舰店", text(detail, R.id.tv_tv_shopname));
        assertEquals("2026.12.01-2026.12.31", text(detail, R.id.tv_coupon_time));
        assertEquals("自购省¥24.30", text(detail, R.id.de_zimai_zheng));
        RecyclerView like = detail.findViewById(R.id.recy);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(like).contains("加厚保暖羽绒服"), 10_000));
    }

    @Test
    public void collectingAGoodsPutsItInTheFavourites() {
        signIn();
        NewCommdityDetialActivity detail = open("g5", "拼多多");
        // The collect label is awaited in its first state before the click, then in its collected
        // state after it.
        assertTrue(AppHost.runUntil(() -> text(detail, R.id.tv_shshoucang).equals("收藏"), 10_000));
        detail.findViewById(R.id.tv_shshoucang).performClick();
        assertTrue(AppHost.runUntil(() -> text(detail, R.id.tv_shshoucang).equals("已收藏"), 10_000));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        NewCollectActivity collect = Robolectric.buildActivity(NewCollectActivity.class).setup().get();
        // The favourites screen is searched through its whole decor view, so the name may sit in
        // any child.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(collect.getWindow().getDecorView()).contains("坚果礼盒 1.2kg"), 10_000));
    }

    @Test
    public void collectingWhileSignedOutAsksToSignIn() {
        NewCommdityDetialActivity detail = open("g2", "天猫");
        assertTrue(AppHost.runUntil(() -> text(detail, R.id.tv_shshoucang).equals("收藏"), 10_000));
        detail.findViewById(R.id.tv_shshoucang).performClick();
        assertEquals("您需要登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginChooseActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void comingBackToAGoodsShowsItsDescriptionImagesOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCommdityDetialActivity.class).putExtra("id", "g1");
        ActivityController<NewCommdityDetialActivity> controller = Robolectric.buildActivity(NewCommdityDetialActivity.class, intent).setup();
        LinearLayout images = controller.get().findViewById(R.id.line_detail);
        // One child view is added per description image, and g1 must give exactly one.
        assertTrue(AppHost.runUntil(() -> images.getChildCount() == 1, 10_000));
        controller.pause().resume(); // the details are asked for again
        AppHost.settle();
        // Still 1 after the second answer: the images must not be appended again.
        assertEquals(1, images.getChildCount());
    }

    @Test
    public void buyingWhileSignedOutOpensTheSignInOnce() {
        NewCommdityDetialActivity detail = open("g2", "天猫");
        assertTrue(AppHost.runUntil(() -> text(detail, R.id.tv_name).length() > 0, 10_000));
        // A guest tap on de_zimai_zheng must start the sign-in choice screen.
        detail.findViewById(R.id.de_zimai_zheng).performClick();
        assertEquals(LoginChooseActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity consumed the first Intent, so null proves the tap started no
        // second activity.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void anUnknownGoodsIdSaysItIsOffTheShelfAndLeaves() {
        NewCommdityDetialActivity detail = open("g404", null);
        // The answer for g404 must raise an AlertDialog; its message is read from the dialog's
        // decor view.
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10_000));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("该商品已下架，去看看其他商品吧~"));
        // Pressing the positive button must finish the detail screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(detail.isFinishing());
    }
}
