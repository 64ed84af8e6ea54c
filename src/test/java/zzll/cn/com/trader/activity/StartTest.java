/*
 * Checks the start-up path: the splash screen's terms pop-up, which needs the box ticked before it
 * opens MainActivity on its home tab; the ad pop-up shown after sign-in, whose image opens a page
 * built for the user or, signed out, the login choice; and the stored "fwtk" value that decides
 * whether a later launch shows the terms again. Activities are built by hand from the intents that
 * the previous screen started.
 */
package zzll.cn.com.trader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.azhon.appupdate.utils.SharePreUtil;
import android.widget.CheckBox;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.home.NewHomeFragment;
import zzll.cn.com.trader.allpage.login.LoginChooseActivity;
import zzll.cn.com.trader.module.web.WebDeActivity;
import zzll.cn.com.trader.ownView.PopupAd;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void acceptingTheTermsOpensMainActivityOnItsHomeTab() {
        NewSplashActivity splash = Robolectric.buildActivity(NewSplashActivity.class).setup().get();
        // On a fresh install nothing is stored under "fwtk", so the splash shows the terms pop-up.
        assertTrue(splash.quickPopupHb.isShowing());
        TextView hint = splash.quickPopupHb.findViewById(R.id.tv_hint);
        assertTrue(hint.getText().toString().contains("《优选商城用户协议》"));

        splash.quickPopupHb.findViewById(R.id.tv_ok).performClick();
        assertEquals("请先阅读并同意协议", ShadowToast.getTextOfLatestToast());
        // With the box unticked the tap only toasts, and no activity is started.
        assertNull(shadowOf(splash).getNextStartedActivity());

        ((CheckBox) splash.quickPopupHb.findViewById(R.id.check)).setChecked(true);
        splash.quickPopupHb.findViewById(R.id.tv_ok).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Accepting also finishes the splash, so back does not return to it.
        assertTrue(splash.isFinishing());

        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = shown.get();
        // The fragments are attached over several main-looper turns, so the test waits until at
        // least five are there before looking for the home fragment.
        assertTrue(AppHost.runUntil(() -> main.getSupportFragmentManager().getFragments().size() >= 5, 10_000));
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof NewHomeFragment && f.isVisible()));
        // Destroys MainActivity so that it does not outlive the test.
        shown.destroy();
    }

    @Test
    public void afterSignInWithoutARedPacketWaitingTheAdPopUpOpensItsPage() throws Exception {
        // Stores "1" under "fwtk" as if the terms were accepted; the last test shows that this
        // value skips the pop-up and "2" does not.
        SharePreUtil.putString(RuntimeEnvironment.getApplication(), "fwtk", "1");
        NewSplashActivity splash = Robolectric.buildActivity(NewSplashActivity.class).setup().get();
        // With the terms skipped, the splash starts MainActivity at once, and that intent builds
        // it here.
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        MainActivity main = shown.get();
        assertTrue(AppHost.runUntil(() -> main.getSupportFragmentManager().getFragments().size() >= 5, 10_000));

        // signed in as user 1002, whose new-user red packet is taken, as the login screens do it
        AppHost.signIn("1002");
        // Posts the event that makes MainActivity show its pop-ups; idleFor then runs main-looper
        // tasks delayed by up to one second.
        EventBus.getDefault().post("showpoppost");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the pop-ups' windows: those that are no activity's
        List<View> popups = new ArrayList<>();
        assertTrue(AppHost.runUntil(() -> {
            try {
                popups.clear();
                popups.addAll(AppHost.windows());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // Activity windows have a DecorView root, so what is left is a pop-up's window.
            popups.removeIf(w -> w.getClass().getSimpleName().equals("DecorView"));
            return !popups.isEmpty();
        }, 10_000));
        firstImage(popups.get(0)).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebDeActivity.class.getName(), page.getComponent().getClassName());
        // The page's url carries user_id=1002, taken from the signed-in user.
        assertEquals("https://www.shop.example/#/newuser?user_id=1002", page.getStringExtra("url"));
        assertEquals("新人专享", page.getStringExtra("title"));
        shown.destroy();
    }

    @Test
    public void aSignedOutTapOnTheAdPopUpOpensTheLoginChoice() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Built directly on a bare activity with no user stored, so the tap finds the user signed
        // out.
        PopupAd ad = new PopupAd(screen, "https://www.shop.example/#/newuser", "新人专享", "淘宝", 1);
        firstImage(ad.getContentView()).performClick();
        assertEquals(LoginChooseActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The pop-up's ad image: the first image in its window. */
    private static ImageView firstImage(View view) {
        // Depth-first, so the first ImageView in child order wins; returns null when the tree has
        // none.
        if (view instanceof ImageView) return (ImageView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView found = firstImage(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aLaterLaunchSkipsTheTermsUnlessTheVersionChanged() {
        SharePreUtil.putString(RuntimeEnvironment.getApplication(), "fwtk", "1");
        NewSplashActivity same = Robolectric.buildActivity(NewSplashActivity.class).setup().get();
        // An unchanged value goes straight to MainActivity, and the pop-up field is never set.
        assertEquals(MainActivity.class.getName(), shadowOf(same).getNextStartedActivity().getComponent().getClassName());
        assertNull(same.quickPopupHb);

        SharePreUtil.putString(RuntimeEnvironment.getApplication(), "fwtk", "2");
        NewSplashActivity other = Robolectric.buildActivity(NewSplashActivity.class).setup().get();
        // A different value starts nothing and shows the terms again.
        assertNull(shadowOf(other).getNextStartedActivity());
        assertTrue(other.quickPopupHb.isShowing());
    }
}
