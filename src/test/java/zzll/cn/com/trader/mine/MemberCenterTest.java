/*
 * Covers the member centre and the points history for user 1001 as MineJobsTest.signIn stores it.
 * Each test builds a screen and polls with AppHost.runUntil until the loaded figures or rows
 * appear. When a tap starts another screen, that screen is built from the intent the tap started.
 */
package zzll.cn.com.trader.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zzll.cn.com.trader.mine.MineJobsTest.signIn;
import static zzll.cn.com.trader.mine.MineJobsTest.text;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.amodel.MyCopyActivity02;
import zzll.cn.com.trader.allpage.bboptimization.BBCommDetailActivity;
import zzll.cn.com.trader.allpage.membercenter.GetScoreActivity;
import zzll.cn.com.trader.allpage.membercenter.MemberScoreDetailActivity;
import zzll.cn.com.trader.allpage.membercenter.NewMemberCenterActivity;
import zzll.cn.com.trader.allpage.mineincome.MyDataActivity;

/** The member centre (grade, growth tasks) and the points history that sign-ins add to. */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterTest {

    @Test
    public void theMemberCentreShowsTheGradeAndLeadsToTheProfileTask() throws Exception {
        signIn();
        NewMemberCenterActivity m = Robolectric.buildActivity(NewMemberCenterActivity.class).setup().get();
        assertTrue(AppHost.runUntil(() -> text(m, R.id.tv_member).equals("会员等级VIP2"), 10_000));
        // The grade text shows 350 points, and the hint shows 250 more needed to move up.
        assertEquals("350", text(m, R.id.tv_number));
        assertEquals("点,需要250点升级", text(m, R.id.tv_numhit));
        RecyclerView tasks = m.findViewById(R.id.recy3);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(tasks).contains("完善个人资料"), 10_000));
        // AppHost.texts flattens the rows into their texts, two per task (name, then button), so
        // six entries stand for three tasks in this order.
        assertEquals(List.of("每日签到", "去完成", "完善个人资料", "去完成", "购物下单", "去完成"), AppHost.texts(tasks));
        // Child 1 is the second row, the profile task, and tapping it must start MyDataActivity.
        tasks.getChildAt(1).performClick();
        assertEquals(MyDataActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePointsMallListsThePointsGoods() throws Exception {
        signIn();
        NewMemberCenterActivity m = Robolectric.buildActivity(NewMemberCenterActivity.class).setup().get();
        RecyclerView mall = m.findViewById(R.id.recy4);
        // The mall is ready once exactly two goods rows are laid out; the first row opens the
        // goods detail.
        assertTrue(AppHost.runUntil(() -> mall.getChildCount() == 2, 10_000));
        mall.getChildAt(0).performClick();
        BBCommDetailActivity goods = Robolectric.buildActivity(BBCommDetailActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        assertTrue(AppHost.runUntil(() -> text(goods, R.id.tv_name).equals("坚果礼盒 1.2kg"), 10_000));
    }

    @Test
    public void aSignInIsListedInThePointsHistory() throws Exception {
        signIn();
        GetScoreActivity a = Robolectric.buildActivity(GetScoreActivity.class).setup().get();
        TextView sign = a.findViewById(R.id.tv_model2_04);
        // The tap waits until the button shows 点击签到, so the loaded sign-in state is the one being
        // used.
        assertTrue(AppHost.runUntil(() -> sign.getText().toString().equals("点击签到"), 10_000));
        sign.performClick();
        // The score of 135 after the sign-in includes the 15 points listed as the newest history
        // entry below.
        assertTrue(AppHost.runUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()) && text(a, R.id.tv_my_score).equals("135"), 10_000));
        a.findViewById(R.id.tv_right).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        MemberScoreDetailActivity d = Robolectric.buildActivity(MemberScoreDetailActivity.class, next).setup().get();
        RecyclerView list = d.findViewById(R.id.rv_01);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(list).contains("连续签到第3天"), 10_000));
        // The newest entry comes first: its title, its 15 points and the third-day streak note.
        assertEquals(List.of("签到奖励", "15", "连续签到第3天"), AppHost.texts(list).subList(0, 3));
        assertTrue(AppHost.runUntil(() -> text(d, R.id.tv_01).equals("135"), 10_000));
        d.findViewById(R.id.tv_03).performClick();
        // tv_03 changes what the history lists; afterwards a -50 entry must appear in the same
        // RecyclerView.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(list).contains("-50"), 10_000));
    }

    @Test
    public void theOtherPointsDetailListsTheSignedInUsersPoints() throws Exception {
        signIn();
        MyCopyActivity02 d = Robolectric.buildActivity(MyCopyActivity02.class).setup().get();
        RecyclerView list = d.findViewById(R.id.rv_01);
        // No sign-in happens in this test, so the second-day entry already in the stored history
        // is the one listed.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(list).contains("连续签到第2天"), 10_000));
    }
}
