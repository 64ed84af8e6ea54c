package zzll.cn.com.trader.shop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import zzll.cn.com.trader.AppHost;

/** The shop tests' small helpers: finding what a user sees. */
final class Shop {
    private Shop() {
    }

    /** A field of an app object that its screen keeps private (its popups). */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** Lays a list out on a phone-sized screen so its rows exist, as they do on screen. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** The first shown view under root whose text is text. */
    static TextView text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The root of the topmost window (a popup or dialog over the activity) that holds a view with the id, once it is shown. */
    static View window(int id) {
        View[] found = new View[1];
        AppHost.runUntil(() -> {
            try {
                List<View> windows = AppHost.windows();
                for (int i = windows.size() - 1; i >= 0 && found[0] == null; i--) {
                    if (AppHost.find(windows.get(i), id) != null) found[0] = windows.get(i);
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            return found[0] != null;
        }, 5_000);
        return found[0];
    }
}
