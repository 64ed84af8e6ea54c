package zzll.cn.com.trader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.net.URL;

import okhttp3.Dispatcher;

import org.robolectric.TestLifecycleApplication;

import zzll.cn.com.trader.application.CaApplication;

/**
 * The app as every test runs it (robolectric.properties names it): CaApplication, with the host's
 * part between tests. Before a test the stand-in server starts again from its data files; after
 * it, the test's network answers land in that test and not in the next, and Glide lets go of the
 * test's application, which the next test replaces.
 */
public class TestCaApplication extends CaApplication implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
        try (InputStream in = new URL("http://" + System.getProperty("http.proxyHost") + ":8080/stub/reset").openStream()) {
            in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        // quiet: no call running or queued over several turns of the main looper, so that an
        // answer that has just come back has also been handed to the main looper and run there
        int quiet = 0;
        long end = System.currentTimeMillis() + 20_000;
        while (quiet < 5 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = calls.runningCallsCount() + calls.queuedCallsCount() == 0 ? quiet + 1 : 0;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        Glide.tearDown();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
