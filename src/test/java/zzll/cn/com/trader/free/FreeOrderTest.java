/*
 * Exercises the free-order screens and invite pages under Robolectric, with a user placed in
 * Allocation beforehand. signIn loads that user from users.json, and newFree and zoneTab wait for
 * lists to fill. laidOut forces a layout so rows exist to click, and onTop finds views in popup
 * windows above the activity. Each test then asserts which activity starts, which toast shows, or
 * which texts the rows show after a tap. Toasts and started Intents are read from Robolectric
 * shadows, and popup windows from AppHost.windows.
 */
package zzll.cn.com.trader.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.azhon.appupdate.utils.SharePreUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity;
import zzll.cn.com.trader.allpage.home.NewMianDActivity;
import zzll.cn.com.trader.allpage.login.LoginChooseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.entitys.TempInfo02;
import zzll.cn.com.trader.module.free.DetailsActivity;
import zzll.cn.com.trader.module.free.ForderActivity;
import zzll.cn.com.trader.module.free.MineActivity;
import zzll.cn.com.trader.module.home.activity.MiandanActivity;
import zzll.cn.com.trader.module.mine.InviteFriendActivity;
import zzll.cn.com.trader.module.mine.YaofriendsActivity;

/** The free-order pages (new-user free order, free-order zone) and the invite-friends posters. */
@RunWith(RobolectricTestRunner.class)
public class FreeOrderTest {

    /** Signs in the users.json user with this id, or a made-up user the server does not know. */
    static void signIn(String id) throws Exception {
        // Starts from a blank LoginInfo; if users.json holds the id, that record replaces it, the
        // last match winning on duplicates. The id is set either way, so an unknown id such as
        // 9999 yields a user with only user_id filled.
        LoginInfo user = new LoginInfo();
        // The path is relative to the test working directory. The file must be a JSON array of
        // objects that each carry user_id, otherwise the parse or getAsString throws.
        for (JsonElement e : JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data/users.json")), "UTF-8")).getAsJsonArray()) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals(id)) user = new Gson().fromJson(e, LoginInfo.class);
        }
        user.setUser_id(id);
        Allocation.getAllocation(RuntimeEnvironment.getApplication()).setUser(user);
    }

    static NewMianDActivity newFree() {
        NewMianDActivity a = Robolectric.buildActivity(NewMianDActivity.class).setup().get();
        RecyclerView recy = a.findViewById(R.id.recy);
        // The free list counts as ready only once it holds exactly 4 items; any other count fails
        // after the limit.
        assertTrue(AppHost.runUntil(() -> recy.getAdapter().getItemCount() == 4, 10_000));
        return a;
    }

    static void tapFirst(NewMianDActivity a) {
        laidOut((RecyclerView) a.findViewById(R.id.recy)).getChildAt(0).performClick();
    }

    static <V extends View> V laidOut(V v) {
        // measure(0, 0) passes an UNSPECIFIED spec. The fixed 1080x1920 layout then makes the
        // RecyclerView create child views, which getChildAt needs before a click.
        v.measure(0, 0);
        v.layout(0, 0, 1080, 1920);
        return v;
    }

    /** The goods names and counts the zone's tab at this index shows, once its list has loaded. */
    static List<String> zoneTab(ViewPager pager, int index, int count) {
        // A one-slot array lets the lambda store the list it found, since a plain local would have
        // to be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(AppHost.runUntil(() -> {
            // The pager may not have a child at this index until that page is built, so the list
            // is looked up anew on each poll.
            list[0] = pager.getChildAt(index) == null ? null : pager.getChildAt(index).findViewById(R.id.team_recycler);
            // Ready only when the adapter is a BaseQuickAdapter and its data size equals count
            // exactly.
            return list[0] != null && list[0].getAdapter() instanceof BaseQuickAdapter && ((BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData().size() == count;
        }, 10_000));
        return AppHost.texts(laidOut(list[0]));
    }

    @Test
    public void aNewUserTapsAFreeGoodsAndGetsItsDetailAsNewUserOrder() throws Exception {
        // User 1001 is taken to be a new user: the detail Intent must carry goods id 9101 and
        // newtype 1.
        signIn("1001");
        NewMianDActivity a = newFree();
        tapFirst(a);
        Intent[] next = new Intent[1];
        // peekNextStartedActivity leaves the Intent queued, so polling does not consume it; the
        // array keeps the last value seen.
        assertTrue(AppHost.runUntil(() -> (next[0] = shadowOf(a).peekNextStartedActivity()) != null, 10_000));
        assertEquals(NewCommdityDetialActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("9101", next[0].getStringExtra("id"));
        assertEquals("1", next[0].getStringExtra("newtype"));
    }

    @Test
    public void aUserWhoHadTheFreeOrderGetsTheSharePopupInstead() throws Exception {
        signIn("1002");
        NewMianDActivity a = newFree();
        // Counts windows before the tap. A larger count afterwards means a popup opened, and no
        // activity may have started.
        int before = AppHost.windows().size();
        tapFirst(a);
        assertTrue(AppHost.runUntil(() -> {
            try {
                return AppHost.windows().size() > before;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }, 10_000));
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    /** The view with the id on the window on top of the screen, once one shows there. */
    static View onTop(NewMianDActivity a, int id) {
        View[] found = new View[1];
        assertTrue(AppHost.runUntil(() -> {
            try {
                List<View> windows = AppHost.windows();
                // The last window is taken as the topmost; it must differ from the activity's own
                // decor view and contain the id.
                View top = windows.get(windows.size() - 1);
                return top != a.getWindow().getDecorView() && (found[0] = AppHost.find(top, id)) != null;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }, 10_000));
        return found[0];
    }

    @Test
    public void aPosterSaveThatFailsSaysSoOnceTheStorageQuestionWasAnswered() throws Exception {
        signIn("1002");
        // Storing save under verifyStoragePermissions marks the storage question as answered
        // beforehand, so the save attempt reports its result as a toast.
        SharePreUtil.putString(RuntimeEnvironment.getApplication(), "verifyStoragePermissions", "save");
        NewMianDActivity a = newFree();
        tapFirst(a);
        // R.id.tv in the first popup opens the poster window; save_img is then looked up in
        // whatever window is on top by then.
        onTop(a, R.id.tv).performClick();
        onTop(a, R.id.save_img).performClick();
        assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownUserIsToldAndAGuestIsSentToLogin() throws Exception {
        signIn("9999");
        NewMianDActivity a = newFree();
        tapFirst(a);
        assertTrue(AppHost.runUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()), 10_000));

        // Replacing the user with a blank LoginInfo leaves no one signed in, so the same tap opens
        // LoginChooseActivity.
        Allocation.getAllocation(RuntimeEnvironment.getApplication()).setUser(new LoginInfo());
        tapFirst(a);
        assertEquals(LoginChooseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFreeZoneListsEachTabsGoodsAndOpensMyFreePage() throws Exception {
        signIn("1001");
        MiandanActivity a = Robolectric.buildActivity(MiandanActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.miandan_viewpage);
        // Tab 0 must show 2 rows, including the remaining-orders count and a goods name.
        List<String> shown = zoneTab(pager, 0, 2);
        assertTrue(shown.toString(), shown.contains("剩余25单") && shown.contains("星级免单 雨伞"));
        // The tab's load-more reply (an empty page 2) replaces whichever tab's rows show: let it land first.
        AppHost.settle();
        // Switching to tab 1 builds its page; it must show 1 row with its goods name and
        // activity-time text.
        pager.setCurrentItem(1);
        shown = zoneTab(pager, 1, 1);
        assertTrue(shown.toString(), shown.contains("分享免单 手机壳") && shown.contains("活动时间:2026-12-05-2026-12-25"));
        a.findViewById(R.id.miandan_mine).performClick();
        assertEquals(MineActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void confirmingReceiptOfAShippedFreeOrderShowsItReceived() throws Exception {
        signIn("1001");
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // The name comes from user 1001's record in users.json.
        assertEquals("小李", ((TextView) mine.findViewById(R.id.mine_name)).getText().toString());
        mine.findViewById(R.id.mine_order).performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        // ForderActivity is built from the Intent MineActivity started, so it gets the extras the
        // app set.
        ForderActivity a = Robolectric.buildActivity(ForderActivity.class, next).setup().get();
        ViewPager pager = a.findViewById(R.id.order_viewpager);
        List<String> shown = zoneTab(pager, 0, 2);
        // Row 0 is claimed and row 1 shipped; neither is received yet.
        assertTrue(shown.toString(), shown.contains("已领取") && shown.contains("已发货") && !shown.contains("已收货"));
        RecyclerView list = pager.getChildAt(0).findViewById(R.id.team_recycler);
        // Row 1 is the shipped order. After the confirm reply the list must be laid out again
        // before its updated status can be read.
        list.getChildAt(1).findViewById(R.id.receipt_tv).performClick();
        assertTrue(AppHost.runUntil(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertTrue(AppHost.runUntil(() -> AppHost.texts(laidOut(list)).contains("已收货"), 10_000));
        assertFalse(AppHost.texts(list).contains("已发货"));
    }

    @Test
    public void myFreePageOpensTheFriendInviteWithTheUsersCodeAndQrCode() throws Exception {
        signIn("1001");
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.mine_friend).performClick();
        YaofriendsActivity y = Robolectric.buildActivity(YaofriendsActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        // The invite text must end in the signed-in user id, and qc_img must hold a drawable.
        assertEquals("邀请码：1001", ((TextView) y.findViewById(R.id.share_friends_invite)).getText().toString());
        assertNotNull(((ImageView) y.findViewById(R.id.qc_img)).getDrawable());
    }

    @Test
    public void aFreeOrderNotYetShippedCannotBeReceivedAndNoOrderIdClosesTheDetails() throws Exception {
        signIn("1001");
        // F3001 is an order not yet shipped. The test waits until tv_delivery has a click
        // listener, since it has none when the screen first shows; tapping it must only toast, and
        // the screen stays open.
        DetailsActivity d = Robolectric.buildActivity(DetailsActivity.class, new Intent().putExtra("order_id", "F3001")).setup().get();
        View receive = d.findViewById(R.id.tv_delivery);
        assertTrue(AppHost.runUntil(() -> receive.hasOnClickListeners(), 10_000));
        receive.performClick();
        assertTrue(AppHost.runUntil(() -> "该订单不能确认收货".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertTrue(!d.isFinishing());

        // With no order_id extra the screen shows an error toast and finishes during setup.
        DetailsActivity none = Robolectric.buildActivity(DetailsActivity.class).setup().get();
        assertEquals("订单异常~", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void invitePageShowsTheCodePostersAndCopiesTheCode() throws Exception {
        signIn("1001");
        InviteFriendActivity a = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        assertEquals("YX1001", ((TextView) a.findViewById(R.id.invitecode_tv)).getText().toString());
        // posterList and qrCode are private, so they are read by reflection with setAccessible.
        Field posters = InviteFriendActivity.class.getDeclaredField("posterList"), qr = InviteFriendActivity.class.getDeclaredField("qrCode");
        posters.setAccessible(true);
        qr.setAccessible(true);
        // qrCode must be set right after setup, while posterList fills only after its answer
        // arrives, hence the wait.
        assertNotNull(qr.get(a));
        assertTrue(AppHost.runUntil(() -> {
            try {
                return posters.get(a) != null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }, 10_000));
        // There must be 3 posters; the first carries the invite code.
        List<TempInfo02.TempQRcodeBannerInfo> got = (List<TempInfo02.TempQRcodeBannerInfo>) posters.get(a);
        assertEquals(3, got.size());
        assertEquals("YX1001", got.get(0).getInvitecode());
        // Copying must put the code in the clip's first item and show a toast.
        a.findViewById(R.id.copy_invitefriend).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("YX1001", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功~", ShadowToast.getTextOfLatestToast());
    }
}
