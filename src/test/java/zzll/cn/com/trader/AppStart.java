package zzll.cn.com.trader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (not part of the test run): starts the manifest's launcher activity
 * on a fresh install, prints the activity in front and the texts on screen, accepts the terms as
 * a user would (ticks the box, taps 同意), and prints the activity that comes to the front.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Activity front = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        show(front);

        System.out.println("> ticks the box and taps 同意");
        View accept = findShown(R.id.tv_ok);
        ((CheckBox) accept.getRootView().findViewById(R.id.check)).setChecked(true);
        accept.performClick();
        show(launch(shadowOf(front).getNextStartedActivity()));
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        AppHost.runUntil(() -> false, 3000);
        return activity;
    }

    private static View findShown(int id) throws ReflectiveOperationException {
        for (View root : AppHost.windows()) {
            View view = root.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        throw new IllegalStateException("nothing on screen with id " + id);
    }

    private static void show(Activity activity) throws ReflectiveOperationException {
        System.out.println("front: " + activity.getClass().getName());
        for (View root : AppHost.windows()) {
            Context owner = root.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (owner == activity) {
                System.out.println("  window: " + AppHost.texts(root));
            }
        }
    }
}
