/*
 * Builds a centred popup with an ad image three quarters of the screen wide and a 32dp close icon
 * 16dp below it. The constructor wires both clicks, and setImg loads the picture afterwards and
 * returns the popup so the calls can be chained. A tap on the image does nothing while the url is
 * empty and the popup stays open. Otherwise the tap starts either the login chooser or the web
 * page, then dismisses the popup.
 */
package zzll.cn.com.trader.ownView;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import razerdp.basepopup.BasePopupWindow;

import zzll.cn.com.trader.allpage.login.LoginChooseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.module.web.WebDeActivity;

/**
 * Start-up ad: an image with a close button under it. Tapping the image opens the ad's url in
 * WebDeActivity (with "?user_id=" added when isUserId is 1, which needs a signed-in user) and
 * closes the popup.
 */
public class PopupAd extends BasePopupWindow {
    private final ImageView image;

    public PopupAd(Context context, String url, String title, String platType, int isUserId) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        image = new ImageView(context);
        image.setAdjustViewBounds(true);
        // The image width is fixed and setAdjustViewBounds lets the height follow the picture's
        // aspect ratio. For example, a 1080 px wide screen gives 810 px.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75f);
        content.addView(image, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // Sizes are in dp scaled by density, so at density 3 the icon is 96 by 96 px and sits 48
        // px below the image.
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams((int) (32 * density), (int) (32 * density));
        closeParams.topMargin = (int) (16 * density);
        content.addView(close, closeParams);
        content.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        setPopupGravity(Gravity.CENTER);

        close.setOnClickListener(v -> dismiss());
        image.setOnClickListener(v -> {
            // With no url the tap is ignored and dismiss is not reached, so the popup stays on
            // screen.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // The user id is read on every tap, even when isUserId is not 1 and the id goes
            // unused.
            String userId = Allocation.getAllocation(context).getUser().getUser_id();
            // Only this case diverts to login. The ad page is not opened afterwards, so the user
            // has to tap the ad again.
            if (isUserId == 1 && TextUtils.isEmpty(userId)) {
                context.startActivity(new Intent(context, LoginChooseActivity.class).putExtra("type", "true"));
            } else {
                // With isUserId 1, url "a/b" and user id "42", the page gets "a/b?user_id=42". Any
                // other isUserId passes the url unchanged.
                context.startActivity(new Intent(context, WebDeActivity.class)
                        .putExtra("url", isUserId == 1 ? url + "?user_id=" + userId : url)
                        .putExtra("title", title)
                        .putExtra("type", "true")
                        .putExtra("plat_type", platType));
            }
            // Runs after either branch, so every tap with a url closes the popup.
            dismiss();
        });
    }

    /**
     * The image stays empty until this is called. It loads into the same ImageView the click
     * listener is attached to.
     */
    public PopupAd setImg(Context context, String img) {
        Glide.with(context).load(img).into(image);
        return this;
    }
}
