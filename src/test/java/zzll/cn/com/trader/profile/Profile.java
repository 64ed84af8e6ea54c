/*
 * Static helpers shared by the profile tests. signIn reads the stub server's users.json, takes the
 * entry with user_id 1002, sets its ali_name to "0" and stores it as the Allocation user, as a
 * login would; text and type read and set TextView contents, and toast polls for up to 10 000 ms
 * until the latest toast matches.
 */
package zzll.cn.com.trader.profile;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zzll.cn.com.trader.AppHost;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.LoginInfo;

/** Steps the profile tests share: user 1002 signed in as login stores it, reading views and toasts. */
final class Profile {
    /**
     * Only static helpers, so no instances.
     */
    private Profile() {
    }

    static void signIn() throws Exception {
        // A relative path, resolved against the directory the tests run from.
        String users = new String(Files.readAllBytes(Paths.get("stubs/server/data/users.json")), StandardCharsets.UTF_8);
        for (JsonElement e : JsonParser.parseString(users).getAsJsonArray()) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("user_id").getAsString().equals("1002")) {
                // Set on the JSON before parsing, so the stored user has ali_name "0" whatever the
                // file holds; with no 1002 entry no user is set.
                u.addProperty("ali_name", "0");
                Allocation.getAllocation(RuntimeEnvironment.getApplication()).setUser(new Gson().fromJson(u, LoginInfo.class));
            }
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * setText still runs any TextWatcher on the field, as typing would.
     */
    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static boolean toast(String text) {
        // A null latest toast compares unequal, so the wait keeps going.
        return AppHost.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10_000);
    }
}
