package zzll.cn.com.trader.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.util.function.Predicate;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.activity.MainActivity;
import zzll.cn.com.trader.activity.NewSplashActivity;
import zzll.cn.com.trader.allpage.home.fragment.NewOptimalFragment;

/** Steps of the home tests: the start as a new user, the home page, signing in. */
final class Home {
    private Home() {
    }

    /** From the launcher screen: ticks the terms box, taps 同意, and opens the home tab's 精选 page once all its parts have loaded. */
    static View page() {
        NewSplashActivity splash = Robolectric.buildActivity(NewSplashActivity.class).setup().get();
        View[] terms = new View[1];
        assertTrue(AppHost.runUntil(() -> (terms[0] = shown("同意")) != null, 10_000));
        find(terms[0].getRootView(), v -> v instanceof CheckBox).performClick();
        terms[0].performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View[] page = new View[1];
        assertTrue(AppHost.runUntil(() -> {
            for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
                for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                    if (f instanceof NewOptimalFragment && f.getView() != null) page[0] = f.getView();
                }
            }
            return page[0] != null && ((RecyclerView) page[0].findViewById(R.id.recy3)).getChildCount() > 0;
        }, 10_000));
        AppHost.settle(); // the page's other parts (icons, channels, plates) come in answers of their own
        return page[0];
    }

    /** The shown text view saying text, on any window. */
    static View shown(String text) {
        try {
            for (View root : AppHost.windows()) {
                View v = find(root, t -> t instanceof TextView && t.isShown() && text.contentEquals(((TextView) t).getText()));
                if (v != null) return v;
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static View find(View view, Predicate<View> test) {
        if (test.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void signIn() {
        AppHost.signIn("1001");
    }
}
