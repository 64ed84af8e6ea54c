/*
 * Exercises the member's own pages: income figures, shop-balance withdrawal and its history, the
 * team list and its filter, system notices, daily sign-in with its red packet, and footprints.
 * CancelAccountTest and MemberCenterTest share the static helpers. signIn stores user 1001 from
 * users.json with added fields, text reads a TextView, tap clicks by visible word, and shown finds
 * a view in any window, popups included. Tests wait on AppHost.runUntil before reading loaded
 * values.
 */
package zzll.cn.com.trader.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.List;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.login.LoginChooseActivity;
import zzll.cn.com.trader.allpage.membercenter.GetScoreActivity;
import zzll.cn.com.trader.allpage.mineincome.ProfitActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.entitys.MyFriendListInfo;
import zzll.cn.com.trader.module.home.activity.MessageActivity;
import zzll.cn.com.trader.module.home.activity.NoticeSystemActivity;
import zzll.cn.com.trader.module.mine.BalanceActivity;
import zzll.cn.com.trader.module.mine.MyFootActivity;
import zzll.cn.com.trader.module.mine.ToWithdrawalActivity;
import zzll.cn.com.trader.module.mine.WithdrawalHistoryActivity;
import zzll.cn.com.trader.module.mine.myfriend.MyFriendActivity;

/** The member's own pages opened from MineFragment: income, balances and withdrawal, team, notices, daily sign-in, footprints. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /** User 1001 as login stores it, with a bound Alipay account, real name and pay password. */
    static void signIn() throws Exception {
        // The path is resolved against the working directory, so Files.readAllBytes throws an
        // IOException if the tests run from another directory.
        String users = new String(Files.readAllBytes(Paths.get("stubs/server/data/users.json")), StandardCharsets.UTF_8);
        for (JsonElement e : JsonParser.parseString(users).getAsJsonArray()) {
            JsonObject u = e.getAsJsonObject();
            // Only the entry with user_id 1001 is stored. If none matches, nothing is stored; if
            // several matched, the last one would win.
            if (u.get("user_id").getAsString().equals("1001")) {
                // The withdrawal tests rely on these added values; for example, typing 明 passes
                // the name check against real_name 李小明, and 王 fails it.
                u.addProperty("ali_name", "lixiao@mail.example");
                u.addProperty("real_name", "李小明");
                u.addProperty("paypwd", "set");
                // Gson maps the patched object onto LoginInfo, which goes straight into the
                // application's Allocation without any login request.
                Allocation.getAllocation(RuntimeEnvironment.getApplication()).setUser(new Gson().fromJson(u, LoginInfo.class));
            }
        }
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the view with this id is not a TextView, and
        // NullPointerException if no view has the id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity a, int id) {
        // Searches only the activity's decor view, so views in popup windows are not reached;
        // shown is used for those.
        return text(a.getWindow().getDecorView(), id);
    }

    static void tap(View root, String word) {
        // Walks the whole tree depth-first and clicks every TextView whose text equals the word,
        // not just the first, so a word shown twice is tapped twice.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(word)) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) tap(((ViewGroup) root).getChildAt(i), word);
        }
    }

    /** The view with this id in a window on screen (a popup shows once the looper runs). */
    static View shown(int id) {
        // A one-element array lets the lambda store the view it finds.
        View[] found = new View[1];
        AppHost.runUntil(() -> {
            try {
                // Every window is searched on each poll; when several windows hold the id, the
                // last one searched wins.
                for (View w : AppHost.windows()) if (AppHost.find(w, id) != null) found[0] = AppHost.find(w, id);
            } catch (ReflectiveOperationException e) {
                // The checked reflection error is rethrown unchecked because the condition lambda
                // cannot throw it.
                throw new IllegalStateException(e);
            }
            return found[0] != null;
        }, 5_000);
        // The runUntil result is ignored: after 5 000 ms without a match this returns null, and
        // the caller fails when it first uses the view.
        return found[0];
    }

    @Test
    public void incomeOverviewShowsTodaysFigures() throws Exception {
        signIn();
        ProfitActivity a = Robolectric.buildActivity(ProfitActivity.class).setup().get();
        // Child 0 of the pager is today's page, and its figures are checked once they have loaded.
        View today = ((ViewPager) a.findViewById(R.id.viewpager)).getChildAt(0);
        assertTrue(AppHost.runUntil(() -> text(today, R.id.tv_model2_03).equals("2.40元"), 10_000));
        assertEquals("59.00元", text(today, R.id.tv_model2_01));
        assertEquals("3.20元", text(today, R.id.tv_model2_05));
        assertEquals("1.00元", text(today, R.id.tv_model2_12));
        // settle lets pending work finish before each dialog shown so far is checked to be closed.
        AppHost.settle();
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing()); // the load dialog closes
    }

    @Test
    public void withdrawingTheShopBalanceEmptiesItAndListsTheRequest() throws Exception {
        signIn();
        BalanceActivity b = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        View card = b.findViewById(R.id.include_balance02);
        assertTrue(AppHost.runUntil(() -> text(card, R.id.balance_income_money).equals("36.00"), 10_000));
        card.findViewById(R.id.balance_income).performClick();
        Intent next = shadowOf(b).getNextStartedActivity();
        // The shop income card passes category 3 to the withdrawal screen; the history below is
        // opened with the same category.
        assertEquals(3, next.getIntExtra("category", 0));

        ToWithdrawalActivity w = Robolectric.buildActivity(ToWithdrawalActivity.class, next).setup().get();
        // The hint shows the withdrawable ￥36.00 once loaded, and tv_towithdrawal_all is used only
        // after that.
        assertTrue(AppHost.runUntil(() -> "￥36.00".equals(String.valueOf(((EditText) w.findViewById(R.id.et_towithdrawal_num)).getHint())), 10_000));
        w.findViewById(R.id.tv_towithdrawal_all).performClick();
        assertEquals("36.00", text(w, R.id.et_towithdrawal_num));
        ((EditText) w.findViewById(R.id.et_towithdrawal_name02)).setText("明");
        w.findViewById(R.id.tv_towithdrawal_submit).performClick();
        View pad = shown(R.id.Keyboard_pay);
        // Six taps of 1 fill the pay password, the screen then submits by itself, and its
        // finishing shows that the request went through.
        for (int i = 0; i < 6; i++) tap(pad, "1");
        assertTrue(AppHost.runUntil(w::isFinishing, 10_000));

        Intent history = new Intent(RuntimeEnvironment.getApplication(), WithdrawalHistoryActivity.class).putExtra("category", 3);
        WithdrawalHistoryActivity h = Robolectric.buildActivity(WithdrawalHistoryActivity.class, history).setup().get();
        // After the withdrawal, the balance shown is 0.00.
        assertTrue(AppHost.runUntil(() -> text(h, R.id.tv_balancehistory_num).equals("0.00"), 10_000));
        ViewPager pager = h.findViewById(R.id.vp_balancehistory);
        // the first tab's income list (the shop's 36.00 commission) lands before the tab changes:
        // the screen hands every answer to the list it made last
        View income = pager.getChildAt(0), records = pager.getChildAt(1);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(income).contains("36.00"), 10_000));
        pager.setCurrentItem(1, false);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(records).contains("审核中"), 10_000));
        // The record shows the withdrawn ¥36.00 next to its pending state.
        assertTrue(AppHost.texts(records).contains("¥36.00"));
    }

    @Test
    public void doneAfterTheAutoSubmittedPasswordSendsNoSecondWithdrawal() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToWithdrawalActivity.class).putExtra("category", 3);
        ToWithdrawalActivity w = Robolectric.buildActivity(ToWithdrawalActivity.class, intent).setup().get();
        assertTrue(AppHost.runUntil(() -> "￥36.00".equals(String.valueOf(((EditText) w.findViewById(R.id.et_towithdrawal_num)).getHint())), 10_000));
        w.findViewById(R.id.tv_towithdrawal_all).performClick();
        ((EditText) w.findViewById(R.id.et_towithdrawal_name02)).setText("明");
        w.findViewById(R.id.tv_towithdrawal_submit).performClick();
        View pad = shown(R.id.Keyboard_pay);
        for (int i = 0; i < 6; i++) tap(pad, "1");
        ShadowDialog.getLatestDialog().onBackPressed(); // the back key closes the loading dialog over the pad
        // Tapping 完成 after the automatic submit must not send a second request; a second request
        // against the emptied balance would bring the toast checked below.
        tap(pad, "完成");
        assertTrue(AppHost.runUntil(w::isFinishing, 10_000));
        // settle lets any second request and its toast arrive before the check.
        AppHost.settle();
        assertFalse(ShadowToast.showedToast("可提取余额为0"));
    }

    @Test
    public void withdrawalRefusesEmptyOrTooLargeAmountsAndWrongNames() throws Exception {
        signIn();
        // Category 5 draws on a balance of 6.60.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToWithdrawalActivity.class).putExtra("category", 5);
        ToWithdrawalActivity w = Robolectric.buildActivity(ToWithdrawalActivity.class, intent).setup().get();
        assertTrue(AppHost.runUntil(() -> "￥6.60".equals(String.valueOf(((EditText) w.findViewById(R.id.et_towithdrawal_num)).getHint())), 10_000));
        TextView submit = w.findViewById(R.id.tv_towithdrawal_submit);
        // With no amount typed, submit is disabled.
        assertFalse(submit.isEnabled());

        ((EditText) w.findViewById(R.id.et_towithdrawal_num)).setText("6.61");
        ((EditText) w.findViewById(R.id.et_towithdrawal_name02)).setText("明");
        // 6.61 is one cent over the 6.60 available, so the balance toast appears.
        submit.performClick();
        assertEquals("余额不够请重新填写", ShadowToast.getTextOfLatestToast());

        ((EditText) w.findViewById(R.id.et_towithdrawal_name02)).setText("王");
        // The amount is still 6.61, yet the name toast appears, so the name is checked before the
        // amount.
        submit.performClick();
        assertEquals("真实姓名错误，请重新填写", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUserWithoutAWalletSeesZeroBalances() {
        AppHost.signIn("1003");
        BalanceActivity b = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        View card = b.findViewById(R.id.include_balance02);
        // For user 1003 the income card shows 0.00, and the frozen income line below shows ¥0.00.
        assertTrue(AppHost.runUntil(() -> text(card, R.id.balance_income_money).equals("0.00"), 10_000));
        assertEquals("冻结收益¥0.00", text(card, R.id.tv_blance_frozenincome));
    }

    @Test
    public void balancesWithoutSignInSendToLogin() {
        // A null stored user counts as not signed in: the balance screen closes, shows the expiry
        // toast and starts LoginChooseActivity.
        Allocation.getAllocation(RuntimeEnvironment.getApplication()).setUser(null);
        BalanceActivity b = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        assertTrue(AppHost.runUntil(b::isFinishing, 10_000));
        assertEquals("登录已过期,请登录后再请求接口", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginChooseActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }

    @SuppressWarnings("unchecked")
    static List<String> names(RecyclerView list) {
        List<String> names = new java.util.ArrayList<>();
        ((BaseQuickAdapter<MyFriendListInfo, ?>) list.getAdapter()).getData().forEach(f -> names.add(f.getNickname()));
        return names;
    }

    @Test
    public void teamShowsLeaderCountsAndFiltersFriends() throws Exception {
        signIn();
        MyFriendActivity a = Robolectric.buildActivity(MyFriendActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_friend);
        assertTrue(AppHost.runUntil(() -> names(list).equals(List.of("阿明", "小周", "陈姐")), 10_000));
        assertEquals("王团长", text(a, R.id.tv_friend_leader_name));
        // Each count shares one TextView with its label, separated by a newline.
        assertEquals("3\n直属好友", text(a, R.id.tv_friend_count));
        assertEquals("1\n沉睡粉丝", text(a, R.id.tv_friend_die));
        assertEquals("4\n社区人数", text(a, R.id.tv_community_count));

        a.findViewById(R.id.tv_friend_screen).performClick();
        // The filter is a popup, so each option is reached with shown; choosing today and
        // tv_screen_bibifeng and then submitting leaves only 阿明.
        shown(R.id.tv_screen_time_today).performClick();
        shown(R.id.tv_screen_bibifeng).performClick();
        shown(R.id.notice_sumbit).performClick();
        assertTrue(AppHost.runUntil(() -> names(list).equals(List.of("阿明")), 10_000));
    }

    @Test
    public void readingSystemNoticesClearsTheirRedDot() throws Exception {
        signIn();
        // The controller is kept so the message screen can be paused and resumed later, which
        // makes it refresh the red dots checked at the end.
        ActivityController<MessageActivity> c = Robolectric.buildActivity(MessageActivity.class).setup();
        MessageActivity m = c.get();
        assertTrue(AppHost.runUntil(() -> text(m, R.id.msg_system_content).equals("新人红包上线"), 10_000));
        assertEquals(View.VISIBLE, m.findViewById(R.id.msg_system_red).getVisibility());
        m.findViewById(R.id.msg_system_layout).performClick();
        Intent next = shadowOf(m).getNextStartedActivity();
        assertEquals(NoticeSystemActivity.class.getName(), next.getComponent().getClassName());

        NoticeSystemActivity n = Robolectric.buildActivity(NoticeSystemActivity.class, next).setup().get();
        assertTrue(AppHost.runUntil(() -> n.getNoticeInfo().size() == 2, 10_000));
        assertEquals("平台公告：春节物流安排", n.getNoticeInfo().get(1).getTitle());
        c.pause().resume();
        // Opening the system notices clears only their red dot; the order dot stays visible.
        assertTrue(AppHost.runUntil(() -> m.findViewById(R.id.msg_system_red).getVisibility() == View.GONE, 10_000));
        assertEquals(View.VISIBLE, m.findViewById(R.id.msg_order_red).getVisibility());
    }

    @Test
    public void dailySignInAddsTheDaysPointsOnce() throws Exception {
        signIn();
        GetScoreActivity a = Robolectric.buildActivity(GetScoreActivity.class).setup().get();
        TextView sign = a.findViewById(R.id.tv_model2_04);
        assertTrue(AppHost.runUntil(() -> sign.getText().toString().equals("点击签到") && text(a, R.id.tv_my_score).equals("120"), 10_000));
        // Before the sign-in, the score is 120 and the streak is 2 days.
        assertEquals("已经连续签到 2 天", text(a, R.id.tv_signday));

        sign.performClick();
        // The sign-in adds 15 points (120 to 135) and disables the button so it cannot be used
        // again that day.
        assertTrue(AppHost.runUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast())
                && text(a, R.id.tv_my_score).equals("135") && !sign.isEnabled(), 10_000));
        assertEquals("已经连续签到 3 天", text(a, R.id.tv_signday));
        // The streak rises to 3, and the status line names the next day's reward.
        assertEquals("已签到,明天可领20积分", text(a, R.id.tv_model2_03));
    }

    @Test
    public void aRedPacketComesWithTheSignInOfItsDay() {
        AppHost.signIn("1002");
        GetScoreActivity a = Robolectric.buildActivity(GetScoreActivity.class).setup().get();
        TextView sign = a.findViewById(R.id.tv_model2_04);
        assertTrue(AppHost.runUntil(() -> sign.getText().toString().equals("点击签到"), 10_000));
        sign.performClick();
        View packet = shown(R.id.iv_hb_5);
        packet.performClick();
        // tv_01 is looked up from the popup's root view, so the amount is read in the popup
        // window, not in the activity.
        TextView money = (TextView) AppHost.find(packet.getRootView(), R.id.tv_01);
        assertTrue(AppHost.runUntil(() -> money.getText().toString().equals("0.50"), 10_000));
    }

    @Test
    public void footprintsListByDayAndDeleteTheChosenGoods() throws Exception {
        signIn();
        MyFootActivity a = Robolectric.buildActivity(MyFootActivity.class).setup().get();
        RecyclerView days = a.findViewById(R.id.recyclerView);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(days).contains("¥299.00"), 10_000));
        // Dates are relative to the day the test runs: two goods today and one two days ago.
        LocalDate today = LocalDate.now();
        // AppHost.texts flattens day headers and goods prices into one list, newest day first.
        assertEquals(List.of(today.toString(), "¥39.00", "¥59.00", today.minusDays(2).toString(), "¥299.00"),
                AppHost.texts(days).subList(0, 5));

        a.findViewById(R.id.toolbar_right_tv).performClick();
        View delete = shown(R.id.tv_delete);
        // Each day row holds its own RecyclerView of goods, and in manage mode each goods row
        // shows a selection checkbox.
        RecyclerView firstDay = days.getChildAt(0).findViewById(R.id.foot02_recyclerview);
        CheckBox first = firstDay.getChildAt(0).findViewById(R.id.check_foot_select);
        assertEquals(View.VISIBLE, first.getVisibility());
        first.performClick();
        delete.performClick();
        // Deleting removes only the chosen ¥39.00 goods; the ¥59.00 goods from the same day
        // remains.
        assertTrue(AppHost.runUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())
                && !AppHost.texts(days).contains("¥39.00") && AppHost.texts(days).contains("¥59.00"), 10_000));

        AppHost.settle();
        a.findViewById(R.id.toolbar_right_tv).performClick(); // the delete ended manage mode: one tap opens it again
        // The toolbar text reads 取消 while manage mode is open.
        assertEquals("取消", text(a, R.id.toolbar_right_tv));
        assertTrue(shown(R.id.tv_delete).isShown());
    }
}
