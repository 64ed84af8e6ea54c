package zzll.cn.com.trader;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.TestLifecycleApplication;

import razerdp.basepopup.BasePopupInitializer;
import razerdp.basepopup.BasePopupSDK;

import zzll.cn.com.trader.activity.MainActivity;
import zzll.cn.com.trader.application.CaApplication;
import zzll.cn.com.trader.utils.AppManager;
import zzll.cn.com.trader.utils.NoFastClickUtils;

/**
 * The app as every test runs it (robolectric.properties names it): CaApplication, with the host's
 * part between tests. Before a test the stand-in server starts again from its data files, and the
 * manifest's content providers start as in a new process; after it, the test's network answers
 * land in that test and not in the next, and the libraries' singletons (Glide, EventBus, SPUtils)
 * let go of the test's application and screens, which the next test replaces, and the app's own
 * static fields start again as in a new process, as does the Taobao sign-in that the Alibaba login
 * SDK's stand-in keeps.
 */
public class TestCaApplication extends CaApplication implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
        try (InputStream in = new URL("http://" + System.getProperty("http.proxyHost") + ":8080/stub/reset").openStream()) {
            in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // a device starts the manifest's content providers with the process: BasePopup's
        // initializer keeps this test's application for its pop-ups
        try {
            set(BasePopupSDK.class, "mApplicationContext", null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Robolectric.setupContentProvider(BasePopupInitializer.class);
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        AppHost.settle();
        // what the main looper still holds is dropped with it, not run: a row bound now would load
        // its image through the Glide that tearDown has shut
        Glide.tearDown();
        // Rx's timers (a code's countdown, a short delay) run on its own threads and post to the
        // main looper: they end with the test, as with its process, not in the next test's start
        Schedulers.shutdown();
        Schedulers.start();
        try {
            // screens left open keep their EventBus subscriptions, and SPUtils the preferences of
            // this test's application: the next test starts with a new bus and new preferences
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field prefs = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
            prefs.setAccessible(true);
            ((Map<?, ?>) prefs.get(null)).clear();
            // the next test starts the app as a new process does: the app's own static fields
            // as their classes start them
            for (String field : new String[]{"mainActivity", "activity_frame", "activity_img", "bgColr"}) {
                set(MainActivity.class, field, null);
            }
            MainActivity.isShowpop = false;
            MainActivity.isOncreate = false;
            CaApplication.adCount = 0;
            set(NoFastClickUtils.class, "lastClickTime", -1000L);
            set(AppManager.class, "instance", null);
            set(AppManager.class, "lastAddActivity", null);
            // the Taobao sign-in, which the Alibaba login SDK's stand-in keeps in a static field
            set(AlibcLogin.class, "session", null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
