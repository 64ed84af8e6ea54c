package zzll.cn.com.trader.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.R;
import zzll.cn.com.trader.constant.Allocation;

/** Steps the sign-in tests share: typing, the SMS code the stand-in server sent, the screens the app opened. */
final class LoginSteps {
    private LoginSteps() {
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void agree(Activity screen) {
        ((CheckBox) screen.findViewById(R.id.check)).setChecked(true);
    }

    /** The code the server last sent to the phone and has not yet taken back ("" if none). */
    static String lastSms(String mobile) {
        try (InputStream in = new URL("http://" + System.getProperty("http.proxyHost")
                + ":8080/stub/last_sms?mobile=" + mobile).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Taps the screen's send-code button for the phone typed in it and returns the code the phone got. */
    static String sendCode(Activity screen, String mobile) {
        String before = lastSms(mobile);
        type(screen, R.id.et_phone, mobile);
        screen.findViewById(R.id.tv_code).performClick();
        String[] code = {before};
        AppHost.runUntil(() -> !(code[0] = lastSms(mobile)).equals(before), 10_000);
        return code[0];
    }

    /** Waits (up to millis) for the app to start cls; the intent, or null. Other started screens are passed over. */
    static Intent started(Class<?> cls, long millis) {
        Intent[] found = {null};
        AppHost.runUntil(() -> {
            Intent i;
            while (found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (cls.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        }, millis);
        return found[0];
    }

    /** Taps the words in the screen's agreement hint; the page the link opens (its last path part) and its title. */
    static String link(Activity screen, String words) {
        TextView hint = screen.findViewById(R.id.tv_hint);
        Spanned text = (Spanned) hint.getText();
        int at = text.toString().indexOf(words);
        text.getSpans(at, at, ClickableSpan.class)[0].onClick(hint);
        Intent page = shadowOf(screen).getNextStartedActivity();
        return page.getStringExtra("url").replaceAll(".*/", "") + " " + page.getStringExtra("title");
    }

    static String userId(Activity screen) {
        return Allocation.getAllocation(screen).getUser().getUser_id();
    }

    /** Whether a window on screen (a dialog or popup) shows the text. */
    static boolean shown(String text) {
        try {
            for (View root : AppHost.windows()) {
                if (AppHost.texts(root).contains(text)) return true;
            }
            return false;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
