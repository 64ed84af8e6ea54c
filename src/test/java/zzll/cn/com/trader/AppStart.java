package zzll.cn.com.trader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (not part of the test run): starts the manifest's launcher activity
 * on a fresh install, prints the activity in front and the texts on screen, accepts the terms as
 * a user would (ticks the box, taps 同意), and prints the activity that comes to the front.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity front = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        show(front);

        System.out.println("> ticks the box and taps 同意");
        TextView accept = findShown("同意");
        find(accept.getRootView(), CheckBox.class, box -> true).setChecked(true);
        accept.performClick();
        show(launch(shadowOf(front).getNextStartedActivity()));
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        AppHost.settle();
        return activity;
    }

    /** The shown view whose text is the given one, as a user finds a button. */
    private static TextView findShown(String text) throws ReflectiveOperationException {
        for (View root : AppHost.windows()) {
            TextView view = find(root, TextView.class, v -> text.contentEquals(v.getText()));
            if (view != null) {
                return view;
            }
        }
        throw new IllegalStateException("nothing on screen says " + text);
    }

    private static <T extends View> T find(View view, Class<T> type, Predicate<T> test) {
        if (type.isInstance(view) && test.test(type.cast(view))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void show(Activity activity) throws ReflectiveOperationException {
        System.out.println("front: " + activity.getClass().getName());
        for (View root : AppHost.windows()) {
            Context owner = root.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (owner == activity || root == activity.getWindow().getDecorView()) {
                System.out.println("  window: " + AppHost.texts(root));
            }
        }
    }
}
