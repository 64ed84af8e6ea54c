/*
 * Helpers used across screens: URL and number formatting for display, measuring and drawing views,
 * WeChat sharing, the clipboard, empty-state views and device identifiers. Apart from setVisi, the
 * methods are static; share builds a fresh WeChat API object on each call and encodes its
 * thumbnail through bmpToByteArray. Several methods forward to RegexUtils, ScreenUtils, ToastUtil,
 * ClipBoardUtil and MyUtil.
 */
package zzll.cn.com.trader.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;

import zzll.cn.com.trader.ownView.PopupSearch;

public class Util {
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    private boolean visi;

    /** Whether the "already registered / not registered" prompt of the login screens is up. */
    public void setVisi(boolean visi) {
        this.visi = visi;
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.regionMatches(true, 0, "http://", 0, 7) || url.regionMatches(true, 0, "https://", 0, 8));
    }

    /** Adds "https:" to scheme-less links such as "//img/a.jpg"; empty stays "". */
    public static String HttpResult(String url) {
        if (TextUtils.isEmpty(url)) return "";
        // Anything without an http or https prefix gets "https:" put in front.
        return isHttpUrl(url) ? url : "https:" + url;
    }

    public static boolean isMobileExact(CharSequence input) {
        return RegexUtils.isMobileExact(input);
    }

    /** Two decimals, half-up: 12.5 gives "12.50". */
    public static String float2(float value) {
        // Going through Float.toString rounds the printed value, so 1.005f becomes "1.01" rather
        // than following its lower binary value.
        return new BigDecimal(Float.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** Sales text: "已售9999", then "已售1.2w" from ten thousand; zero or less gives "". */
    public static String intChange2Str(int num) {
        if (num <= 0) return "";
        if (num < 10000) return "已售" + num;
        // Divides by ten thousand and keeps one decimal, half-up: 12345 gives "已售1.2w", and 99999
        // gives "已售10.0w" because the double prints with its decimal.
        return "已售" + new BigDecimal(num / 10000.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "w";
    }

    /** Sales text: "销量 9999", then "销量 1.2w" from ten thousand. */
    public static String intChange1Str(int num) {
        // Negative counts show as "销量 0"; unlike intChange2Str, zero still produces text.
        if (num < 10000) return "销量 " + Math.max(num, 0);
        return "销量 " + new BigDecimal(num / 10000.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "w";
    }

    /** Indents the first line by marginFirstLine px and the others by marginNextLines px. */
    public static SpannableString createIndentedText(String text, int marginFirstLine, int marginNextLines) {
        if (text == null) text = "";
        SpannableString result = new SpannableString(text);
        // The span covers the whole text, so every paragraph in it gets the same two margins.
        result.setSpan(new LeadingMarginSpan.Standard(marginFirstLine, marginNextLines), 0, text.length(), 0);
        return result;
    }

    /** Values are fractions of the view's own size. */
    public static Animation createTranslateAnimation(float fromX, float toX, float fromY, float toY) {
        // Each value is a fraction of the view's own size: fromX 0 to toX 1 slides the view right
        // by its own width over 300 ms.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300);
        return animation;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which is
        // 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    /** Draws the view on white; a view not laid out yet is measured at its wanted size first. */
    public static Bitmap getViewBitmap(View view) {
        // A view that was never laid out has zero size; measuring it with UNSPECIFIED lets it take
        // its natural size, so it can still be drawn.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // The bitmap is at least 1×1, since a bitmap of zero width or height cannot be created.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill makes see-through parts of the view come out white instead of black once
        // encoded as JPEG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /** JPEG bytes at quality 80, for WeChat thumbnails. */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        if (bmp == null) return null;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, output);
        if (needRecycle) {
            // Recycling comes after compressing, so the bytes are complete; the bitmap cannot be
            // drawn afterwards.
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /** Sends a media message to WeChat; scene is a SendMessageToWX.Req scene. */
    public static boolean share(WXMediaMessage.IMediaObject mediaObject, String title, Bitmap thumb, String description, int scene, Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID, true);
        api.registerApp(WECHAT_APP_ID);
        WXMediaMessage msg = new WXMediaMessage(mediaObject);
        if (!TextUtils.isEmpty(title)) msg.title = title;
        if (!TextUtils.isEmpty(description)) msg.description = description;
        if (thumb != null) {
            // The thumbnail is scaled to 120×120, and that scaled bitmap is recycled once it has
            // been encoded.
            msg.thumbData = bmpToByteArray(Bitmap.createScaledBitmap(thumb, 120, 120, true), true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time serves as the request's transaction tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        // The result comes from sendReq: it is true when the request was handed to WeChat.
        return api.sendReq(req);
    }

    public static boolean isWxAppInstalled(Context context) {
        return WXAPIFactory.createWXAPI(context, WECHAT_APP_ID).isWXAppInstalled();
    }

    public static Boolean isTbInstall(Context context) {
        // The answer comes from MyUtil.checkAppInstalled for the package named here.
        return MyUtil.checkAppInstalled(context, "com.taobao.taobao");
    }

    public static void copyPlainText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("Label", text));
            // The confirmation toast shows only when the clipboard service exists.
            ToastUtil.show(context, "复制成功~");
        }
    }

    /** Offers a search for the text on the clipboard (a copied Taobao share code, say). */
    public static void setBoardText(Activity activity) {
        ClipBoardUtil.getClipBoardText(activity, text -> {
            // Blank clipboard text gets no popup, and neither does a finishing activity, since it
            // can no longer host one.
            if (TextUtils.isEmpty(text.trim()) || activity.isFinishing()) {
                return;
            }
            new PopupSearch(activity, text).setText(text).showPopupWindow();
        });
    }

    /** Customer service is not open yet. */
    public static void setGuest(Context context) {
        ToastUtil.show(context, "正在准备，敬请期待");
    }

    /** Empty-state view: picture, title and subtitle; an empty subtitle is hidden. */
    public static void setEmtyText(ImageView image, int imageRes, TextView title, String titleText, TextView subTitle, String subTitleText) {
        image.setImageResource(imageRes);
        title.setText(titleText);
        subTitle.setText(subTitleText);
        // GONE also frees the subtitle's space, so the title sits alone.
        subTitle.setVisibility(TextUtils.isEmpty(subTitleText) ? View.GONE : View.VISIBLE);
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Reads ANDROID_ID and returns "" when it is null.
        return id == null ? "" : id;
    }

    /** The IMEI where the phone permission allows it, else "". */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMachineImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            // Without the phone permission, getDeviceId throws SecurityException; it is a
            // RuntimeException, so the catch below turns it into "".
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
