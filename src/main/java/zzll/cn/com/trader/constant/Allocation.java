package zzll.cn.com.trader.constant;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import zzll.cn.com.trader.entitys.LoginInfo;

/**
 * The signed-in user and the search history, kept as JSON in the app's SharedPreferences.
 * getUser() never returns null: with nobody signed in it is a LoginInfo whose user_id is "".
 */
public class Allocation {
    private static final String PREFS = "allocation";
    private static final String KEY_USER = "user";
    private static final String KEY_SEARCH = "search";
    private static final int SEARCH_MAX = 10;
    private final SharedPreferences sp;
    private static final Gson gson = new Gson();

    private Allocation(Context context) {
        Context app = context.getApplicationContext();
        sp = (app != null ? app : context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static Allocation getAllocation(Context context) {
        return new Allocation(context);
    }

    /** A fresh copy each call: changes take effect only through setUser. */
    public LoginInfo getUser() {
        String json = sp.getString(KEY_USER, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                LoginInfo user = gson.fromJson(json, LoginInfo.class);
                if (user != null && user.getUser_id() != null) {
                    return user;
                }
            } catch (RuntimeException ignored) {
            }
        }
        return new LoginInfo();
    }

    /** null signs the user out. */
    public void setUser(LoginInfo user) {
        if (user == null) {
            sp.edit().remove(KEY_USER).apply();
        } else {
            sp.edit().putString(KEY_USER, gson.toJson(user)).apply();
        }
    }

    /** Marks the stored user's Taobao account as bound. */
    public void setss_tb(String ss_tb) {
        setUserField("ss_tb", ss_tb);
    }

    public void setrelation_id(String relation_id) {
        setUserField("relation_id", relation_id);
    }

    private void setUserField(String name, String value) {
        JsonObject user = gson.toJsonTree(getUser()).getAsJsonObject();
        user.addProperty(name, value);
        sp.edit().putString(KEY_USER, user.toString()).apply();
    }

    /** Newest first, without repeats. */
    public List<String> getSearchList() {
        String json = sp.getString(KEY_SEARCH, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                List<String> list = gson.fromJson(json, new TypeToken<List<String>>() {
                }.getType());
                if (list != null) {
                    return list;
                }
            } catch (RuntimeException ignored) {
            }
        }
        return new ArrayList<>();
    }

    /** Puts a keyword at the head of the search history; blank keywords are ignored. */
    public void setSrach(String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return;
        }
        keyword = keyword.trim();
        List<String> list = getSearchList();
        list.remove(keyword);
        list.add(0, keyword);
        while (list.size() > SEARCH_MAX) {
            list.remove(list.size() - 1);
        }
        sp.edit().putString(KEY_SEARCH, gson.toJson(list)).apply();
    }

    public void clearSrach() {
        sp.edit().remove(KEY_SEARCH).apply();
    }
}
