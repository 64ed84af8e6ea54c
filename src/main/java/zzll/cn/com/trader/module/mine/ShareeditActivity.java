/*
 * Builds a share post for one product passed in through the intent. It fills the title, price,
 * commission, invite-code, model-text and link rows from the GoodInfo, lets check boxes show or
 * hide those rows, and loads the product images into a horizontal list the user can select from.
 * Each image slot first holds one shared bitmap rendered from the share-picture layout, and Glide
 * replaces that slot when its download finishes; the share and save actions compare against that
 * shared bitmap to refuse images still loading. Selected images are either shared or saved as they
 * are, or combined with a QR code into one layout that is captured as a long image. onCreate must
 * bind every view and read detailsInfo before initView runs, because initView and everything after
 * it read goodInfo and the adapter.
 */
package zzll.cn.com.trader.module.mine;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.sch.share.WXShareMultiImageHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yzq.zxinglibrary.encode.CodeCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.DetailsInfo;
import zzll.cn.com.trader.entitys.GoodInfo;
import zzll.cn.com.trader.entitys.TempShareImgInfo;
import zzll.cn.com.trader.module.adapter.ShareEditAdapter;
import zzll.cn.com.trader.utils.MyUtil;
import zzll.cn.com.trader.utils.StatusBarUtil;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.utils.Util;
import zzll.cn.com.trader.wxapi.ThirdParties;

public class ShareeditActivity extends BaseActivity {
    private RecyclerView recyclerview;
    private DetailsInfo detailsInfo;
    /**
     * Each ll_* row has a matching view_* divider, and the check-box listeners show or hide the
     * pair together.
     */
    private TextView tv_title, tv_price01, tv_price02, tv_price03, tv_invite_code, tv_buyurl, tv_invite_model, tv_shareedit_copy, tv_yugu;
    private CheckBox check_show_income, check_show_invite, check_show_model, check_show_url, check_show_img, check_show_qrcode;
    private CheckBox bt_allselect;
    private LinearLayout ll_buyurl, ll_tv_price03, ll_invite_code, ll_invite_model;
    private View view_tv_price03, view_invite_code, view_invite_model;
    private ImageView iv_test;
    private View include_share;
    private String user_id;
    private GoodInfo goodInfo;

    private ShareEditAdapter adapter;
    private List<String> listImgurl;//商品大图image链接集合
    private ArrayList<ImageInfo> bigImageInfos;//用来传输给ninegridview图片预览大图Acticity
    /**
     * Index-aligned with the adapter data and listImgurl. Slot i holds image i's downloaded
     * bitmap, or the shared bitmap in the field bitmap until that download arrives.
     * setData_RV_BigImglist_BitMapList replaces the whole list.
     */
    private ArrayList<Bitmap> bitmapStores = new ArrayList<>();//用于存放所有用Glide下载到的Bitmap图片
    /**
     * Holds the last composite captured in the pre-draw callback of shareOrSaveimg02.
     */
    private Bitmap longBitmap;//用于生成长图片
    /**
     * Shared bitmap put in every bitmapStores slot before download. checkBitmapSaveLocal compares
     * slots against it by reference (==), so it must stay the same object for the whole page.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shareedit);
        // The product arrives as a Serializable extra under "share_detailsInfo". goodInfo is read
        // from it below, so this extra is required.
        detailsInfo = (DetailsInfo) getIntent().getSerializableExtra("share_detailsInfo");
        // The user's code is shown as the invite code and appended to the QR share URL.
        user_id = Allocation.getAllocation(getContext()).getUser().getUser_code();
        recyclerview = findViewById(R.id.rv_img);
        tv_title = findViewById(R.id.tv_title);
        tv_yugu = findViewById(R.id.tv_yugu);
        tv_price01 = findViewById(R.id.tv_price01);
        tv_price02 = findViewById(R.id.tv_price02);
        tv_price03 = findViewById(R.id.tv_price03);
        tv_invite_code = findViewById(R.id.tv_invite_code);
        tv_buyurl = findViewById(R.id.tv_buyurl);
        tv_invite_model = findViewById(R.id.tv_invite_model);
        check_show_income = findViewById(R.id.check_show_income);
        check_show_invite = findViewById(R.id.check_show_invite);
        check_show_model = findViewById(R.id.check_show_model);
        check_show_url = findViewById(R.id.check_show_url);
        check_show_img = findViewById(R.id.check_show_img);
        check_show_qrcode = findViewById(R.id.check_show_qrcode);
        bt_allselect = findViewById(R.id.bt_allselect);
        ll_tv_price03 = findViewById(R.id.ll_tv_price03);
        ll_invite_code = findViewById(R.id.ll_invite_code);
        ll_invite_model = findViewById(R.id.ll_invite_model);
        ll_buyurl = findViewById(R.id.ll_buyurl);
        tv_shareedit_copy = findViewById(R.id.tv_shareedit_copy);
        iv_test = findViewById(R.id.iv_test);

        view_tv_price03 = findViewById(R.id.view_tv_price03);
        view_invite_code = findViewById(R.id.view_invite_code);
        view_invite_model = findViewById(R.id.view_invite_model);
        include_share = findViewById(R.id.include_share);

        // Must come before initView, which reads goodInfo throughout.
        goodInfo = detailsInfo.getGoodInfo();
        setTitleBar();
        initView();
    }

    private void setTitleBar() {
        // The toolbar views use ids from the picture library's resource class, so they are looked
        // up through that R.
        TextView title = findViewById(com.luck.picture.lib.R.id.toolbar_title);
        ImageView iv_left = findViewById(com.luck.picture.lib.R.id.toolbar_back);
        title.setTextColor(getContext().getResources().getColor(R.color.black_333));
        iv_left.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        iv_left.setOnClickListener(view -> ShareeditActivity.this.finish());
        setTitle(findViewById(com.luck.picture.lib.R.id.toolbar_title), "商品分享", findViewById(com.luck.picture.lib.R.id.toolbar_back));
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null);
        super.setStatusBar();
    }

    private void initView() {
        // Starts with an empty list. setData_RV_BigImglist_BitMapList fills it once the image URLs
        // are known.
        adapter = new ShareEditAdapter(R.layout.item_shareedit, new ArrayList<>());
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        String commission = goodInfo.getCommission();
        // The agent flag wins over the svip flag. A user with both flags non-zero gets
        // getCommission_daili; a user with neither gets the base commission. tv_price03 below
        // always shows the base commission.
        if (Allocation.getAllocation(activity).getUser().is_daili() != 0) {
            commission = goodInfo.getCommission_daili();
        } else if (Allocation.getAllocation(activity).getUser().is_svip() != 0) {
            commission = goodInfo.getCommission_sj();
        }
        tv_yugu.setText("¥" + commission);

        tv_title.setText(goodInfo.getGoods_name());
        tv_price01.setText(goodInfo.getPrice() + "元");
        tv_price02.setText(goodInfo.getCoupon_price() + "元");
        tv_price03.setText(goodInfo.getCommission() + "元");
        tv_invite_code.setText(user_id);
        tv_buyurl.setText(goodInfo.getCoupon_url());
        tv_invite_model.setText("復至(" + goodInfo.getModel() + "),\n用【ta0·寳】下单");
        // The image and QR boxes act as a pair of radio buttons. Clicking one clears the other,
        // and re-checks itself if the click just unchecked it, so the box clicked last is the only
        // one checked.
        check_show_qrcode.setOnClickListener(view -> {
            check_show_img.setChecked(false);
            if (!check_show_qrcode.isChecked()) {
                check_show_qrcode.setChecked(true);
            }
        });
        check_show_img.setOnClickListener(view -> {
            check_show_qrcode.setChecked(false);
            if (!check_show_img.isChecked()) {
                check_show_img.setChecked(true);
            }
        });


        // The income, invite and model boxes each show or hide their row and its divider according
        // to the box's new state.
        check_show_income.setOnClickListener(view -> {
            ll_tv_price03.setVisibility(check_show_income.isChecked() ? View.VISIBLE : View.GONE);
            view_tv_price03.setVisibility(check_show_income.isChecked() ? View.VISIBLE : View.GONE);
        });

        check_show_invite.setOnClickListener(view -> {
            ll_invite_code.setVisibility(check_show_invite.isChecked() ? View.VISIBLE : View.GONE);
            view_invite_code.setVisibility(check_show_invite.isChecked() ? View.VISIBLE : View.GONE);
        });
        check_show_model.setOnClickListener(view -> {
            ll_invite_model.setVisibility(check_show_model.isChecked() ? View.VISIBLE : View.GONE);
            view_invite_model.setVisibility(check_show_model.isChecked() ? View.VISIBLE : View.GONE);
        });
        check_show_url.setOnClickListener(view -> {
            ll_buyurl.setVisibility(check_show_url.isChecked() ? View.VISIBLE : View.GONE);
            view_invite_model.setVisibility(check_show_url.isChecked() ? View.VISIBLE : View.GONE);
        });
        // The platform check decides whether the buy link or the model text is offered. It sets
        // which row is visible and what the copy button copies. copyShareText later reads these
        // visibilities to decide which section goes into the clipboard text.
        if (MyUtil.checkPlattypeNoTb(goodInfo.getPlat_type())) {
            ll_buyurl.setVisibility(View.VISIBLE);
            ll_invite_model.setVisibility(View.GONE);
            tv_shareedit_copy.setText("复制购买链接");
            tv_shareedit_copy.setOnClickListener(view -> {
                copyPlainText(tv_buyurl.getText().toString());
            });
        } else {
            ll_invite_model.setVisibility(View.VISIBLE);
            ll_buyurl.setVisibility(View.GONE);
            tv_shareedit_copy.setText("复制淘口令");
            tv_shareedit_copy.setOnClickListener(view -> {
                copyPlainText(tv_invite_model.getText().toString());
            });
        }
        adapter.getData();
        // Writes the select-all state into every item, then redraws the whole list so each row's
        // check box matches.
        bt_allselect.setOnClickListener(view -> {
            for (TempShareImgInfo temp : adapter.getData()) {
                temp.setCheck(bt_allselect.isChecked());
            }
            adapter.notifyDataSetChanged();
        });
        // Must run after the adapter is attached, because the loader hands the new items straight
        // to it.
        listImgurl = goodInfo.getList();
        setData_RV_BigImglist_BitMapList();
        // A tap on a row's check box stores its state on the item. A tap on the image opens the
        // preview at that position with the full image list, and passing 0 to
        // overridePendingTransition turns off the transition animation.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (R.id.check_shareedit == view.getId()) {
                TempShareImgInfo item = (TempShareImgInfo) adapter.getData().get(position);
                item.setCheck(((CheckBox) view).isChecked());
            } else if (R.id.img_shareedit == view.getId()) {
                //预览图片
                Intent intent = new Intent(getContext(), ImagePreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("IMAGE_INFO", bigImageInfos);
                bundle.putInt("CURRENT_ITEM", position);
                intent.putExtras(bundle);
                startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(0, 0);
            }
        });
        // The embedded share panel shows the copy-text button and hides the close button and
        // title.
        include_share.findViewById(R.id.save_copy).setVisibility(View.VISIBLE);
        include_share.findViewById(R.id.share_close).setVisibility(View.GONE);
        include_share.findViewById(R.id.share_title).setVisibility(View.GONE);
        initShare();
    }

    private void initShare() {
        // Each image action checks first that no selected image is still downloading. The
        // friend-share action then shares the chosen images or the composite.
        include_share.findViewById(R.id.share_wechat).setOnClickListener(view -> {
            if (!checkBitmapSaveLocal()) return;
            shareChoosedImage(true);
        });
        // The first time, a hint dialog opens unless the user chose to stop seeing it. After that,
        // the chat app opens directly. Either way the chosen images are saved locally and the
        // share text is copied.
        include_share.findViewById(R.id.share_moments).setOnClickListener(view -> {
            if (!checkBitmapSaveLocal()) return;
            if (!SPUtils.getInstance().getBoolean("dialog_sharehint_check", false)) {
                showShareHintDialog();
            } else {
                IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
                boolean wechatInstalled = api != null && api.isWXAppInstalled();
                if (wechatInstalled) {
                    MyUtil.OpenWechat(getContext());
                } else {
                    ToastUtil.show(getContext(), "手机上没有安装微信");
                }
            }
            shareChoosedImage(false);
            copyShareText();
        });
        include_share.findViewById(R.id.save_img).setOnClickListener(view -> {
            if (!checkBitmapSaveLocal()) return;
            shareChoosedImage(false);
        });
        include_share.findViewById(R.id.save_copy).setOnClickListener(view -> {
            copyShareText();
        });

    }

    //系统粘贴板复制文字
    private void copyPlainText(String text) {
        // Puts the text on the system clipboard as plain text and confirms with a toast.
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", text));
        ToastUtil.show(getContext(), "复制成功~");
    }

    /**
     * 用于保存图片前校验图片是否下载完成
     */
    public boolean checkBitmapSaveLocal() {
        // The loop stops at the shorter of the two lists. A checked item whose slot still holds
        // the shared bitmap means its download has not arrived. With three images, the second
        // checked and still loading, this toasts and returns false. Unchecked items that are still
        // loading do not block.
        List<TempShareImgInfo> data = adapter.getData();
        for (int i = 0; i < data.size() && i < bitmapStores.size(); i++) {
            if (data.get(i).isCheck() && bitmapStores.get(i) == bitmap) {
                ToastUtil.show(getContext(), "图片还在下载中...");
                return false;
            }
        }
        return true;
    }

    private void copyShareText() {
        // The title and both prices are always included. The income and invite lines follow their
        // check boxes, and the model and link lines follow row visibility. Each of the last three
        // starts with a dashed divider. For example, with income unchecked, invite checked and the
        // model row showing: title, original price, coupon price, divider plus invite code,
        // divider plus model text.
        String title = tv_title.getText().toString() + "\n";
        String price01 = "原价：" + tv_price01.getText().toString() + "\n";
        String price02 = "劵后价：" + tv_price02.getText().toString() + "\n";
        String price03 = "";
        if (check_show_income.isChecked()) {
            price03 = "用乐购汇再省：" + tv_price03.getText().toString() + "\n";
        }
        String invite_code = "";
        if (check_show_invite.isChecked()) {
            invite_code = "- - - - - - - - - - - - - - - -\n乐购汇邀请码：" + tv_invite_code.getText().toString() + "\n";
        }
        String invite_model = "";
        if (ll_invite_model.getVisibility() == View.VISIBLE) {
            invite_model = "- - - - - - - - - - - - - - - -\n" + tv_invite_model.getText().toString() + "\n";
        }
        String buyurl = "";
        if (ll_buyurl.getVisibility() == View.VISIBLE) {
            buyurl = "- - - - - - - - - - - - - - - -\n购买地址：" + tv_buyurl.getText().toString() + "\n";
        }

        String copyText = title + price01 + price02 + price03 + invite_code + invite_model + buyurl;
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", copyText));
        ToastUtil.show(getContext(), "复制成功~");
    }

    private void showShareHintDialog() {
        QuickPopupBuilder.with(getContext())
                .contentView(R.layout.dialog_sharehint)
                .config(new QuickPopupConfig().gravity(Gravity.CENTER).outSideTouchable(false).outSideDismiss(true)
                        .blurBackground(false).withClick(R.id.dialog_sharehint_check, view -> {
                            // Only ever writes true, so once the user ticks the box the hint stays
                            // suppressed; unticking never clears it.
                            if (((CheckBox) view).isChecked())
                                SPUtils.getInstance().put("dialog_sharehint_check", true);
                        }, false).withClick(R.id.dialog_share_ok, view -> {
                            // The OK button opens the chat app if the API reports it installed,
                            // and otherwise shows a toast saying it is missing.
                            IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
                            boolean wechatInstalled = api != null && api.isWXAppInstalled();
                            if (wechatInstalled) {
                                MyUtil.OpenWechat(getContext());
                            } else {
                                ToastUtil.show(getContext(), "手机上没有安装微信");
                            }
                        }, true).withClick(R.id.dialog_close, view -> {
                        }, true))
                .show()
                .setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
    }

    private void shareChoosedImage(boolean toWechat) {
        // Collects the bitmaps of the checked items in list order, relying on bitmapStores being
        // index-aligned with the adapter data. With nothing checked, a toast asks for a selection.
        // Otherwise the image box sends the raw images and the QR box builds the composite; with
        // neither box checked, nothing happens.
        ArrayList<Bitmap> images = new ArrayList<>();
        List<TempShareImgInfo> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isCheck()) {
                images.add(bitmapStores.get(i));
            }
        }
        if (images.size() == 0) {
            ToastUtil.show(getContext(), "您还没选择要操作的图片");
        } else {
            if (check_show_img.isChecked()) {
                shareOrSaveimg01(images, toWechat);
            } else if (check_show_qrcode.isChecked()) {
                shareOrSaveimg02(goodInfo, images, toWechat);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Returns early on a null or empty URL list, which leaves the adapter empty. The shared bitmap
     * is rendered once from the share-picture layout. Each URL then gets one unchecked list item,
     * one preview entry and a slot holding the shared bitmap.
     */
    public void setData_RV_BigImglist_BitMapList() {
        if (CollectionUtils.isEmpty(listImgurl)) {
            return;
        }
        LinearLayout designView = (LinearLayout) iv_test.getParent();
        bitmap = MyUtil.createBitmap(getLayoutInflater().inflate(R.layout.act_share_picture, designView, false));
        List<TempShareImgInfo> bigImglist = new ArrayList<>();
        bigImageInfos = new ArrayList<>();
        bitmapStores = new ArrayList<>();
        for (String imgurl : listImgurl) {
            bigImglist.add(new TempShareImgInfo(false, imgurl, null));
            //用来传输给ninegridview图片预览大图Acticity
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setThumbnailUrl(imgurl);
            imageInfo.setBigImageUrl(imgurl);
            bitmapStores.add(bitmap);
            bigImageInfos.add(imageInfo);
        }
        // Safe because the list is known to be non-empty; the first image starts selected.
        bigImglist.get(0).setCheck(true);
        adapter.setNewData(bigImglist);
        for (TempShareImgInfo info : bigImglist) {
            // Each download runs asynchronously. Its callback locates the item's position and
            // overwrites the matching slot, so the shared bitmap for that slot disappears only
            // when the download arrives.
            Glide.with(getContext()).asBitmap().load(info.getImage())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            int indexOf = bigImglist.indexOf(info);
                            bitmapStores.set(indexOf, resource);
                        }
                    });
        }
    }

    //分享或者保存图片
    public void shareOrSaveimg01(ArrayList<Bitmap> bitmapStores, boolean toWechat) {
        // The friend-share branch sends all images in one multi-image share with empty text. The
        // save branch writes each image as a JPEG and broadcasts its path so the gallery picks it
        // up.
        if (toWechat) {//分享微信好友
            WXShareMultiImageHelper.shareToSession(this, bitmapStores.toArray(new Bitmap[bitmapStores.size()]), "");
        } else {
            for (Bitmap bitmapStore : bitmapStores) {
                // The current time plus a random UUID keeps names unique even when several images
                // are saved at the same moment.
                String path = PathUtils.getExternalPicturesPath() + "/bbsj/" + TimeUtils.getNowString() + UUID.randomUUID().toString() + ".jpg";
                ImageUtils.save(bitmapStore, path, Bitmap.CompressFormat.JPEG, false);
                MyUtil.sendImgBroadcast(getContext(), path);
            }
            ToastUtils.showLong("图片已保存至/sdcard/Pictures/bbsj 文件夹");
        }
    }

    //分享或者保存图片
    public void shareOrSaveimg02(GoodInfo goods, ArrayList<Bitmap> bigImglist_BitMapList, boolean toWechat) {
        // The composite is inflated into iv_test's parent and added there in drawQrcodeContetnImg,
        // so it goes through measure and layout. The pre-draw callback then fires with real sizes.
        LinearLayout designView = (LinearLayout) iv_test.getParent();
        View test_view = getLayoutInflater().inflate(R.layout.act_share_picture, designView, false);
        drawQrcodeContetnImg(goods, bigImglist_BitMapList, test_view, designView);
        ViewTreeObserver vto = test_view.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Captures the laid-out view, then removes the listener so the capture runs only
                // once. If the capture returns null, the view stays attached.
                longBitmap = MyUtil.createBitmap(test_view);
                vto.removeOnPreDrawListener(this);
                String path = PathUtils.getExternalPicturesPath() + "/bbsj/" + TimeUtils.getNowString() + UUID.randomUUID().toString() + ".jpg";
                if (longBitmap == null) return true;
                if (toWechat) {
                    new ThirdParties().toImgWXApp(activity, longBitmap);
                } else {
                    ImageUtils.save(longBitmap, path, Bitmap.CompressFormat.JPEG, false);
                    ToastUtil.show(getContext(), "图片已保存至/sdcard/Pictures/bbsj 文件夹");
                    MyUtil.sendImgBroadcast(getContext(), path);
                }
                // After sharing or saving, the temporary view is hidden and detached from the
                // parent.
                test_view.setVisibility(View.GONE);
                designView.removeView(test_view);
                return true;
            }
        });
    }

    /**
     * Hides the label row and stacks one ImageView per chosen bitmap in the container. It then
     * fills the mall name, the prices and the QR code. The view is attached to designView before
     * the QR is generated.
     */
    private View drawQrcodeContetnImg(GoodInfo goods, ArrayList<Bitmap> bigImglist_BitMapList, View test_view, LinearLayout designView) {
        String plat_type = goods.getPlat_type();
        String title = goods.getGoods_name();
        LinearLayout ll_container = test_view.findViewById(R.id.ll_sharezheng_img);
        View ll_shareimg_label = test_view.findViewById(R.id.ll_shareimg_label);
        ll_shareimg_label.setVisibility(View.GONE);
        for (Bitmap bitmap : bigImglist_BitMapList) {
            ImageView imageView = (ImageView) getLayoutInflater().inflate(R.layout.include_share_img, designView, false);
            imageView.setImageBitmap(bitmap);
            ll_container.addView(imageView);
        }

        //商城名
        ((TextView) test_view.findViewById(R.id.tv_mallName)).setText(plat_type);
        //商城名长度增长
        if (plat_type != null) {
            ((TextView) test_view.findViewById(R.id.tv_goodsName)).setText(Util.createIndentedText(title, 60 + plat_type.length() * 30, 0));
        }
        //优惠金额
        ((TextView) test_view.findViewById(R.id.tv_couponPrice)).setText(goods.getCoupon_amount() + "元劵");
        //卷后价
        ((TextView) test_view.findViewById(R.id.tv_paymentAmount)).setText("¥" + goods.getCoupon_price());
        //商品原价
        TextView tv_orignAmount = test_view.findViewById(R.id.tv_orignAmount);
        tv_orignAmount.setText("¥" + goods.getPrice());
        // setFlags replaces all paint flags with strike-through plus anti-aliasing, which crosses
        // out the original price.
        tv_orignAmount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//为tv_orignAmount添加中间划横线
        designView.addView(test_view);
        //二维码
        Bitmap bitmap;
        // The 200×200 QR code encodes the coupon URL when the platform check passes. Otherwise it
        // encodes the share page URL built from the goods id and user_id.
        if (MyUtil.checkPlattypeNoTb(plat_type)) {//对于非淘宝商品
            bitmap = CodeCreator.createQRCode(goods.getCoupon_url(), 200, 200, null);
        } else {
            //用网页生成二维码
            String url = "https://www.shop.example/index.php/mobile/goods/fenxiang?id=" + goods.getGoods_id() + "&user_id=" + user_id;
            bitmap = CodeCreator.createQRCode(url, 200, 200, null);
        }
        ((ImageView) test_view.findViewById(R.id.iv_qrcode)).setImageBitmap(bitmap);
        // Returns the share_view child of the composite layout.
        return test_view.findViewById(R.id.share_view);
    }


}
