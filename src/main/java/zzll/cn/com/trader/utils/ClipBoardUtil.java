/*
 * Reads and clears the system clipboard's text. paste and getTextFromClip return the first clip
 * item's text synchronously, with "" in place of null for every missing or empty case.
 * getClipBoardText chooses between that direct read and a deferred read posted to the activity's
 * decor view on Android 10 and later, and hands the result to a Function callback. clear
 * overwrites the primary clip with an empty plain-text clip.
 */
package zzll.cn.com.trader.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import zzll.cn.com.trader.application.CaApplication;

public class ClipBoardUtil {

    // 获取剪切板内容
    public static String paste() {
        // Uses the application context, so it can be called without an activity.
        ClipboardManager cmb = (ClipboardManager) CaApplication.application.getSystemService(Context.CLIPBOARD_SERVICE);
        String content = "";
        // Needs a primary clip with at least one item before reading item 0; otherwise the result
        // is "".
        if (cmb != null && cmb.hasPrimaryClip() && cmb.getPrimaryClip().getItemCount() > 0) {
            CharSequence text = cmb.getPrimaryClip().getItemAt(0).getText();
            // An item without text, such as a URI-only item, yields null here and becomes "".
            content = text == null ? "" : text.toString();
            if (!TextUtils.isEmpty(content)) {
                return content;
            }
        }
        return "";
    }

    //清除剪切板内容
    public static void clear() {
        ClipboardManager cm =
                (ClipboardManager) CaApplication.application.getSystemService(Context.CLIPBOARD_SERVICE);

        if (cm != null) {

            try {

                // The current clip, if there is one, is set again before the empty one replaces
                // it.
                ClipData currentClip = cm.getPrimaryClip(); //得到内容

                if (currentClip != null) {
                    cm.setPrimaryClip(currentClip); //重新设置当前内容
                }

                // An empty label and empty text, so a later read of this clip gives "".
                ClipData emptyClip = ClipData.newPlainText("", ""); //得到新内容

                cm.setPrimaryClip(emptyClip); //设置给系统剪贴板

            } catch (Exception e) {
                // Any exception from the clipboard service is printed and swallowed, so clear
                // never throws to its caller.
                e.printStackTrace();
            }

        }
    }


    /**
     * 获取剪切板文字信息
     */
    public static void getClipBoardText(Activity activity, Function func) {
        // On Android 10 and later, with a non-null activity, the read is asynchronous and func
        // runs later on the UI thread. Otherwise func runs before this method returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && activity != null) {
            getTextFroClipFromAndroidQ(activity, func);
        } else {
            // With a null activity this path still works, because getTextFromClip falls back to
            // the application context.
            func.invoke(getTextFromClip(activity));

        }
    }

    public static void getTextFroClipFromAndroidQ(Activity activity, Function func) {
        // Each branch of run calls func exactly once: with the first item's text, or with "" when
        // the clip, the item or the text is missing or empty.
        Runnable runnable = new Runnable() {
            public void run() {
                //需要延迟执行
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null && cmb.hasPrimaryClip()) {
                    ClipData primaryClip = cmb.getPrimaryClip();
                    if (primaryClip == null || primaryClip.getItemCount() < 1) {
                        func.invoke("");
                        return;
                    }
                    ClipData.Item firstItem = primaryClip.getItemAt(0);
                    if (firstItem == null) {
                        func.invoke("");
                        return;
                    }
                    CharSequence primaryClipText = firstItem.getText();
                    if (TextUtils.isEmpty(primaryClipText)) {
                        func.invoke("");
                        return;
                    }
                    func.invoke(primaryClipText.toString());
                    return;
                }
                func.invoke("");
            }
        };
        // 通过decorView.post延迟到窗口获得焦点后再读取剪贴板，Android 10起读取剪贴板需要窗口焦点
        activity.getWindow().getDecorView().post(runnable);
    }

    public static String getTextFromClip(Activity activity) {
        // With a null activity the application context is used instead.
        Context context = activity != null ? activity : CaApplication.application;
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null && cmb.hasPrimaryClip()) {
            ClipData primaryClip = cmb.getPrimaryClip();
            if (primaryClip == null || primaryClip.getItemCount() < 1) {
                return "";
            }
            ClipData.Item firstItem = primaryClip.getItemAt(0);
            if (firstItem == null) {
                return "";
            }
            CharSequence primaryClipText = firstItem.getText();
            if (TextUtils.isEmpty(primaryClipText)) {
                return "";
            }
            return primaryClipText.toString();
        }
        return "";

    }

    /**
     * Callback that receives the clipboard text, which is "" rather than null when nothing is
     * available.
     */
    public interface Function {
        void invoke(String text);
    }


}
