/*
 * Renders a shareable goods card from the fields passed in the intent's "bundle" extra. The card
 * shows the title, platform label, coupon amount, current and struck-through old price, main image
 * and a QR code. The share button opens a bottom popup; its two share options snapshot the
 * on-screen card into a bitmap with createViewBitmap and hand it to ThirdParties. A copy button,
 * shown only when a non-empty tb_pwd is supplied, puts that text on the clipboard. onStart
 * restyles the toolbar each time the page becomes visible.
 */
package zzll.cn.com.trader.module.home.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.yzq.zxinglibrary.encode.CodeCreator;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.utils.MyUtil;
import zzll.cn.com.trader.utils.Util;
import zzll.cn.com.trader.wxapi.ThirdParties;

public class SharezhengActivity extends BaseActivity {
    private ImageView sharezheng_img, qc_img;
    /**
     * Filled once in init from the bundle. tb_pwd is set to empty when missing, so the copy
     * listener never passes null to the clipboard.
     */
    private String Id, Goods_name, Plat_type, Coupon_amount, Coupon_price, Price, Main_img, tb_pwd;
    /**
     * QR image built in init at 200 by 200 pixels and shown in share_qc.
     */
    private Bitmap bitmap = null;
    private TextView optimitem_amount, optimitem_type, new_price, old_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharezheng_activity);
        init();
        setTitle(findViewById(R.id.toolbar_title), "分享", findViewById(R.id.back_toobar));
    }

    private void init() {
        // All values come from a nested Bundle stored under the "bundle" extra, not from the
        // top-level extras.
        Bundle bundle = (Bundle) getIntent().getExtras().get("bundle");
        Id = bundle.getString("Id");
        Goods_name = bundle.getString("Goods_name");
        Plat_type = bundle.getString("Plat_type");
        Coupon_amount = bundle.getString("Coupon_amount");
        Coupon_price = bundle.getString("Coupon_price");
        Price = bundle.getString("Price");
        Main_img = bundle.getString("Main_img");
        // A null or empty tb_pwd hides both share_pwd and share_view; any other value shows both.
        if (bundle.getString("tb_pwd") != null && !bundle.getString("tb_pwd").equals("")) {
            tb_pwd = bundle.getString("tb_pwd");
            findViewById(R.id.share_pwd).setVisibility(View.VISIBLE);
            findViewById(R.id.share_view).setVisibility(View.VISIBLE);
        } else {
            tb_pwd = "";
            findViewById(R.id.share_pwd).setVisibility(View.GONE);
            findViewById(R.id.share_view).setVisibility(View.GONE);
        }
        TextView share_title = findViewById(R.id.share_title);
        optimitem_type = findViewById(R.id.optimitem_type);
        optimitem_type.setText(Plat_type);
        // The indent passed to createIndentedText depends on the platform label's length. A label
        // of up to two characters gives 120, and longer ones give 150; for example, a
        // three-character label gets 150.
        if (Plat_type.length() <= 2) {
            share_title.setText(Util.createIndentedText(Goods_name, 120, 0));
        } else {
            share_title.setText(Util.createIndentedText(Goods_name, 150, 0));
        }
        optimitem_amount = findViewById(R.id.optimitem_amount);
        optimitem_amount.setText(Coupon_amount + "元券");
        new_price = findViewById(R.id.new_price);
        new_price.setText("¥ " + Coupon_price);
        old_price = findViewById(R.id.old_price);
        // Setting the strike-through flag together with anti-aliasing replaces the paint's flags,
        // drawing the old price crossed out.
        old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        old_price.setText("¥" + Price);
        sharezheng_img = findViewById(R.id.sharezheng_img);
        qc_img = findViewById(R.id.share_qc);
        // When checkPlattypeNoTb accepts the platform type, the QR encodes the bundle's url.
        // Otherwise it encodes a server share address built from the goods Id and the current
        // user's id.
        if (MyUtil.checkPlattypeNoTb(Plat_type)) {
            bitmap = CodeCreator.createQRCode(bundle.getString("url"), 200, 200, null);
        } else {
            bitmap = CodeCreator.createQRCode("https://api.shop.example/index.php/mobile/goods/fenxiang?id=" + Id + "&user_id=" + Allocation.getAllocation(activity).getUser().getUser_id(), 200, 200, null);
        }
        qc_img.setImageBitmap(bitmap);
        Glide.with(activity).load(Main_img).into(sharezheng_img);
        findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up at click time, so the snapshot shows the card as currently drawn,
                // including the QR and whatever image has loaded.
                MaterialCardView share_layout = findViewById(R.id.share_layout);
                // Each withClick passes true, which dismisses the popup after that item's listener
                // runs. The close item's listener is empty, so tapping it only dismisses the
                // popup.
                QuickPopupBuilder.with(activity)
                        .contentView(R.layout.dialog_share)
                        .config(new QuickPopupConfig()
                                .gravity(Gravity.BOTTOM)
                                .withClick(R.id.share_wechat, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new ThirdParties().toImgWXApp(activity, createViewBitmap(share_layout));
                                    }
                                }, true)
                                .withClick(R.id.share_moments, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new ThirdParties().toImgWXpy(activity, createViewBitmap(share_layout));
                                    }
                                }, true)
                                .withClick(R.id.share_close, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }, true)
                        )
                        .show();
            }
        });

        findViewById(R.id.share_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("tb_pwd", tb_pwd));
                Toast.makeText(activity, "复制成功~", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //将控件绘制成图片，用于微信分享
    public static Bitmap createViewBitmap(View v) {
        // Uses the view's current laid-out size. A view with zero width or height makes
        // createBitmap throw, so this must be called only after layout, as the click handlers do.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Draws the view and its children onto the new bitmap, which is returned to the caller.
        v.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tv_title = findViewById(R.id.toolbar_title);
        ImageView btn_backs = findViewById(R.id.back_toobar);

        // Runs in onStart, after onCreate's setTitle, and again each time the page returns, giving
        // a white bar, a dark title and a black back arrow.
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
        tv_title.setTextColor(ContextCompat.getColor(activity, R.color.black_333));
        btn_backs.setImageResource(R.mipmap.ic_left_black);
    }
}
