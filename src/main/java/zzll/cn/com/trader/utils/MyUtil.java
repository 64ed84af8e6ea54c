/*
 * Static helpers used across the app's screens: building styled text from a list of per-segment
 * maps, setting view margins, drawing a view into a bitmap, formatting and reparsing dates,
 * masking parts of strings, completing image URLs with a scheme or host, checking login state from
 * a LoginInfo's user id, and appending text to a log file on external storage. The methods share
 * no mutable state. The only shared values are the RICHTEXT_ key constants, which callers use to
 * build the maps that getSpannableStringFromList reads. encodePaypal relies on getStarString2 for
 * its masking, and DecimalDigitsInputFilter is an inner InputFilter for decimal input fields.
 */
package zzll.cn.com.trader.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import zzll.cn.com.trader.allpage.login.LoginChooseActivity;
import zzll.cn.com.trader.entitys.LoginInfo;

public class MyUtil {

    /**
     * Keys read by getSpannableStringFromList. The value under RICHTEXT_STRING must be a String,
     * COLOR and SIZE must be boxed Integers, and RSIZE a boxed Float. DELETE only needs to be
     * present, because its value is never read.
     */
    public final static String RICHTEXT_STRING = "string";
    public final static String RICHTEXT_COLOR = "color";
    public final static String RICHTEXT_SIZE = "size";
    public final static String RICHTEXT_RSIZE = "relativesize";
    public final static String RICHTEXT_DELETE = "delete";

    /**
     * 样式文本转换
     *
     * @param styleList
     * @return
     */
    public static SpannableStringBuilder getSpannableStringFromList(List<HashMap<String, Object>> styleList) {
        // Appends each map's text in list order and applies that map's spans over exactly the new
        // segment, with sTmp as the running start offset. For texts "ab" then "cde", the second
        // segment's spans cover offsets 2 to 5. A missing text or a value of the wrong type throws
        // inside the try, and the whole result becomes null rather than a partial string. An empty
        // list gives an empty builder.
        SpannableStringBuilder spannableString = new SpannableStringBuilder("");
        int sLen = 0, sTmp = 0;//记录单个文本段落长度和其起均开始索引
        HashMap<String, Object> oneStyleMap = null;
        for (int i = 0; i < styleList.size(); i++) {
            oneStyleMap = styleList.get(i);
            try {
                String text = (String) oneStyleMap.get(RICHTEXT_STRING);//添加文本段落
                spannableString.append(text);
                sLen = text.length();
                if (oneStyleMap.containsKey(RICHTEXT_COLOR)) {
                    int color = (int) oneStyleMap.get(RICHTEXT_COLOR);
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of the
                    // segment from taking this style.
                    spannableString.setSpan(new ForegroundColorSpan(color), sTmp, sTmp + sLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (oneStyleMap.containsKey(RICHTEXT_SIZE)) {
                    int size = (int) oneStyleMap.get(RICHTEXT_SIZE);
                    spannableString.setSpan(new AbsoluteSizeSpan(size), sTmp, sTmp + sLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (oneStyleMap.containsKey(RICHTEXT_RSIZE)) {
                    float rsize = (float) oneStyleMap.get(RICHTEXT_RSIZE);
                    spannableString.setSpan(new RelativeSizeSpan(rsize), sTmp, sTmp + sLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (oneStyleMap.containsKey(RICHTEXT_DELETE)) {
                    spannableString.setSpan(new StrikethroughSpan(), sTmp, sTmp + sLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                return null;
            }
            // Advanced only after the segment succeeds, so it always equals the total length of
            // earlier texts, which is where the next append lands.
            sTmp += sLen;
        }
        return spannableString;
    }

    public static void setMargins(View v, int l, int t, int r, int b) {
        // Only views whose layout params carry margins are changed; any other view is left alone.
        // Values here are raw pixels. requestLayout is needed so the new margins take effect on
        // the next layout pass.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    public static void setMargins02(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            // Same as setMargins, but each argument is taken in dp and converted with
            // SizeUtils.dp2px.
            p.setMargins(SizeUtils.dp2px(l), SizeUtils.dp2px(t), SizeUtils.dp2px(r), SizeUtils.dp2px(b));
            v.requestLayout();
        }
    }

    // 返回所传view的图片
    public static Bitmap createBitmap(View v) {
        // Draws the view in its current state into an ARGB_8888 bitmap, which costs 4 bytes per
        // pixel. For example, 1080 by 1920 takes about 8.3 million bytes.
        Bitmap bitmap;
        // A fixed size is used when either dimension is 0, as for a view that has not been
        // laid out.
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            bitmap = Bitmap.createBitmap(800, 1200,
                    Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }
        Canvas c = new Canvas(bitmap);
        v.draw(c);
        return bitmap;
    }

    public static Bitmap createBitmap02(int w, int h, View v) {
        Bitmap bitmap;
        // The caller picks the size. The view draws from the top-left at its own laid-out size, so
        // anything beyond w or h is cut off and unused area stays transparent.
        bitmap = Bitmap.createBitmap(w, h,
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        v.draw(c);
        return bitmap;
    }

    /**
     * 反射得到私有变量
     */
    public static Object getPrivateField(Object obj, String field) throws NoSuchFieldException, IllegalAccessException {
        // getDeclaredField searches only the runtime class itself, not its superclasses, so a
        // field declared in a parent class throws NoSuchFieldException.
        Field declaredField = obj.getClass().getDeclaredField(field);
        declaredField.setAccessible(true);
        return declaredField.get(obj);
    }

    public static String getTime(Date date) {
        //YYYY表示当天属于该年份的第几周、MM表示月份，DD表示这年的第几天
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // Lowercase yyyy and dd mean calendar year and day of month, giving a zero-padded
        // 19-character result in the default time zone. A new SimpleDateFormat is made per call
        // because instances are not thread-safe.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(date);
    }

    public static String getTime(Date date, String format) {
        //YYYY表示当天属于该年份的第几周、MM表示月份，DD表示这年的第几天
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // format is any SimpleDateFormat pattern; an invalid pattern throws
        // IllegalArgumentException.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }


    public static String getTime(String time, String format, String format2) throws Exception {

        // Reformats a date string by parsing time with format and printing it with format2. Text
        // that format can't parse throws ParseException to the caller. Both steps use the default
        // time zone, so when neither pattern carries a zone, the clock time carries over
        // unchanged.
        SimpleDateFormat fmt = new SimpleDateFormat(format);

        Date d = fmt.parse(time);

        SimpleDateFormat fmt2 = new SimpleDateFormat(format2);

        return fmt2.format(d);
    }

    //跳转到微信
    public static void OpenWechat(Context context) {
        // Opens the launcher activity of the package and class named in cmp.
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. If that app is
        // absent, startActivity throws ActivityNotFoundException, which propagates to the caller.
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        context.startActivity(intent);
    }

    public static void sendImgBroadcast(Context context, String path) {
        // Asks the media scanner to index the file at path so that media apps can list it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    //第几位到第几位变成****
    public static String getStarString(String s, int start, int end) {

        // Replaces characters start through end-1 with one '*' each: "abcdefghij" with 2 and 5
        // gives "ab***fghij". Both indexes must be inside the string. If either is out of range,
        // or start >= end, s comes back unchanged, so end equal to the length masks nothing.
        if (start < s.length() && start >= 0 && end < s.length() && end >= 0) {
            if (start >= end) {
                return s;
            }
            String starStr = "";
            for (int i = start; i < end; i++) {
                starStr += "*";
            }
            s = s.substring(0, start) + starStr + s.substring(end, s.length());
        }

        return s;
    }

    //保留前start位和后end位，中间变成****
    public static String getStarString2(String s, int start, int end) {

        // Keeps the first start and last end characters and stars the rest: "abcdef" with 1 and 1
        // gives "a****f". s is returned unchanged when start + end reaches the length, or when
        // either count is negative or not below the length.
        if (start < s.length() && start >= 0 && end < s.length() && end >= 0) {
            if (start + end >= s.length()) {
                return s;
            }
            String starStr = "";
            for (int i = 0; i < s.length() - start - end; i++) {
                starStr += "*";
            }

            s = s.substring(0, start) + starStr + s.substring(s.length() - end, s.length());
        }

        return s;

    }

    /**
     * Paypal
     *
     * @param string
     * @return
     */
    public static String encodePaypal(String string) {
        // Masks an email or phone number for display. A local part longer than 2 keeps its first
        // and last characters, so "alice" becomes "a***e", and the domain part from '@' on is
        // kept. Local parts of 2 or 1 characters are fully starred. A string accepted by
        // isMobileSimple keeps its first 3 characters and everything from index 7, with four stars
        // between. Anything else yields an empty string.
        boolean isEmal = RegexUtils.isEmail(string);
        if (isEmal) {
            String localPart = string.substring(0, string.indexOf("@"));
            String domainPart = string.substring(string.indexOf("@"));
            if (localPart.length() > 2) {
                localPart = getStarString2(localPart, 1, 1);
                return localPart + domainPart;
            } else if (localPart.length() == 2) {
                return "**" + domainPart;
            } else if (localPart.length() == 1) {
                return "*" + domainPart;
            }
        } else {
            boolean isPhone = RegexUtils.isMobileSimple(string);
            if (isPhone) {
                return string.substring(0, 3) + "****" + string.substring(7);
            }
        }

        return "";
    }


    /**
     * 不是淘宝的平台
     *
     * @param platform
     * @return
     */
    public static boolean checkPlattypeNoTb(String platform) {
        // True only for the four exact names listed. Because the literals call equals, any other
        // string, including null, gives false.
        if ("京东".equals(platform) || "拼多多".equals(platform) || "唯品会".equals(platform) || "苏宁易购".equals(platform)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否安装目标应用
     *
     * @param context     上下文
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    public static boolean checkAppInstalled(Context context, String packageName) {
        // A null or empty name returns false without querying. Otherwise every package reported by
        // getInstalledPackages(0) is scanned for an exact name match.
        if (packageName == null || "".equals(packageName))
            return false;
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo == null || pinfo.isEmpty()) {
            return false;
        }

        for (int i = 0; i < pinfo.size(); i++) {

            if (packageName.equals(pinfo.get(i).packageName)) {
                return true;
            }
        }
        return false;
    }


    //处理头像前缀
    public static String getHeadImg(String url) {

        // Returns url unchanged when Util.isHttpUrl accepts it or when it lacks "public". Only a
        // relative path containing "public" gets the site host prepended.
        if (Util.isHttpUrl(url) || !url.contains("public")) {
            return url;
        } else {
            return "https://www.shop.example" + url;
        }
    }

    //是否未登录
    public static boolean noLogin(LoginInfo loginInfo) {
        // The empty string marks the logged-out state, and the user id must be non-null.
        if (loginInfo.getUser_id().equals("")) {
            return true;
        } else {
            return false;
        }
    }

    //没登录跳转登录
    public static boolean isLogin(Context context, LoginInfo loginInfo) {
        // Same test as noLogin. When logged out, it also opens LoginChooseActivity with extra type
        // "true" and returns false, so the caller can stop its action.
        if (loginInfo.getUser_id().equals("")) {
            Intent intent = new Intent(context, LoginChooseActivity.class);
            intent.putExtra("type", "true");
            context.startActivity(intent);
            return false;
        } else {
            return true;
        }
    }

    //是否已登录，不跳转
    public static boolean isLoginfalse(Context context, LoginInfo loginInfo) {
        // Returns the inverse of noLogin for every input, without navigating; context is not read.
        if (loginInfo.getUser_id().equals("")) {
            return false;
        } else {
            return true;
        }
    }


    //补全图片链接的协议头
    public static String getImg01(String path, Boolean ishttp) {

        // Text that RegexUtils.isURL accepts is returned as is. Otherwise a scheme is prepended:
        // http when ishttp is true, https when it is false. ishttp is a boxed Boolean, so null
        // throws on unboxing.
        if (RegexUtils.isURL(path)) {
            return path;
        } else {

            if (ishttp) {
                return "http://" + path;
            } else {
                return "https://" + path;
            }

        }

    }

    public static String getHttpImgUrl(String path) {
        if (RegexUtils.isURL(path)) {
            return path;
        } else {
            // Anything not recognised as a URL is treated as a path on the site host.
            return "https://www.shop.example" + path;
        }
    }

    //处理图片链接
    public static String getHttpImgUrl02(String path) {
        if (RegexUtils.isURL(path)) {
            return path;
        } else if (RegexUtils.isURL("http:" + path)) {
            return ("http:" + path);
        } else {
            return "http://" + path;
        }
    }


    //全角转半角
    public static String ToDBC(String input) {
        // Converts in place. 12288 becomes 32, a space, and each character strictly between 65280
        // and 65375 is shifted down by 65248, so 65281 becomes 33 and 65374 becomes 126. Other
        // characters pass through unchanged.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    //列表是否已滑到底部
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // A null view counts as not at the bottom. Extent plus offset reaching the range means the
        // last pixels are visible: extent 800 plus offset 1200 against range 2000 gives true.
        // Content shorter than the view has offset 0 and extent equal to range, so it also gives
        // true.
        if (recyclerView == null) {
            return false;
        }
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange();
    }


    public void lastWay() {
    }

    /**
     * Limits how many characters may follow a '.' or ',' in edited text. As a non-static inner
     * class it needs a MyUtil instance, as in new MyUtil().new DecimalDigitsInputFilter(2).
     */
    public class DecimalDigitsInputFilter implements InputFilter {
        private final int decimalDigits;

        /**
         * Constructor.
         *
         * @param decimalDigits maximum decimal digits
         */
        public DecimalDigitsInputFilter(int decimalDigits) {
            this.decimalDigits = decimalDigits;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Finds the first '.' or ',' in the text before the edit; dotPos stays -1 if there is
            // none. Returning null accepts the input as typed, while "" drops it.
            int dotPos = -1;
            int len = dest.length();
            for (int i = 0; i < len; i++) {
                char c = dest.charAt(i);
                if (c == '.' || c == ',') {
                    dotPos = i;
                    break;
                }
            }

            /**
             * A dot typed at position 0 of the text is rejected.
             */
            if (source.equals(".") && dstart == 0 && dend == 0) {
                return "";
            }
            // Once a separator exists, a second separator is dropped, and edits ending at or
            // before it pass. Any other edit is dropped when len minus dotPos exceeds
            // decimalDigits. With 2 digits, "3.1" gives 3 - 1 = 2 and accepts another digit, while
            // "3.14" gives 4 - 1 = 3 and blocks a third.
            if (dotPos >= 0) {

                // protects against many dots
                if (source.equals(".") || source.equals(",")) {
                    return "";
                }
                // if the text is entered before the dot
                if (dend <= dotPos) {
                    return null;
                }
                if (len - dotPos > decimalDigits) {
                    return "";
                }
            }

            return null;
        }
    }


    public static void printLogDataToSDCard(String fileName, String logDatas) {
        // Appends logDatas plus "\n\r" to fileName.txt under a shoplog folder on external storage,
        // creating the folder and file if missing. The writer opens in append mode, so earlier
        // entries are kept. Exceptions are caught and discarded, so the method returns normally in
        // every case.
        String dir = Environment.getExternalStorageDirectory()
                .getPath() + "/shoplog/";
        File fileDir = new File(dir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        long time = System.currentTimeMillis();
        File file = new File(dir, fileName + ".txt");
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileWriter fileWriter = new FileWriter(file, true);
            fileWriter.write(logDatas + "\n\r");

            fileWriter.flush();
            fileWriter.close();
        } catch (Exception e) {
        }
    }


}
