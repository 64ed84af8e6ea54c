// Stand-in for AppUpdate 2.x (com.azhon.appupdate, not served): its preferences helper, which the app
// also uses for its own flags. Plain SharedPreferences in the file "app_update".
package com.azhon.appupdate.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharePreUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_update", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
