/*
 * Shows a product received in the launching intent as an editable share card: the user picks
 * product images in a horizontal list, toggles extra text lines, and then copies the text, sends
 * images to WeChat or saves them. onCreate reads the logged-in user and the product, and initView
 * fills the text, wires the checkboxes and calls setData_RV_BigImglist_BitMapList. That method
 * fills the list and downloads each image into bitmapStores, which is kept index-aligned with the
 * adapter data. The share buttons first check that the chosen downloads have arrived, then store
 * an action code in the type field and pass verifyStoragePermissions that code minus one. That
 * method, or onRequestPermissionsResult after the system prompt, runs shareChoosedImage, which
 * shares or saves either the raw bitmaps or a composite picture with prices and a QR code,
 * captured just before it is drawn.
 */
package zzll.cn.com.trader.allpage.goods;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.azhon.appupdate.utils.SharePreUtil;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.entitys.TBDetailBean;
import zzll.cn.com.trader.entitys.TempShareImgInfo;
import zzll.cn.com.trader.module.adapter.ShareEditAdapter;
import zzll.cn.com.trader.utils.MyUtil;
import zzll.cn.com.trader.utils.PermissionsDialog;
import zzll.cn.com.trader.utils.StatusBarUtil;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.utils.Util;
import zzll.cn.com.trader.wxapi.ThirdParties;

public class NewCommShareActivity extends BaseActivity {

    private RecyclerView recyclerview;
    private ShareEditAdapter adapter;
    /**
     * Placeholder bitmap. Every slot of bitmapStores starts as this same instance, and
     * checkBitmapSaveLocal detects a pending download by reference equality with it.
     */
    private Bitmap bitmap;
    private String userCode;
    public LoginInfo usersinfo;
    /**
     * Composite share picture captured by the pre-draw listener in shareOrSaveimg02; it is
     * overwritten on each composite share or save.
     */
    private Bitmap longBitmap;
    private TBDetailBean goodInfo;
    /**
     * Image URLs in display order, taken from getImgs when that is non-empty and otherwise from
     * getGet_tb_detail.
     */
    private List<String> listImgurl;
    /**
     * Holds one bitmap per adapter item at the same index. setData_RV_BigImglist_BitMapList
     * replaces it, and shareChoosedImage reads it by adapter index, so both lists must keep the
     * same length and order.
     */
    private ArrayList<Bitmap> bitmapStores = new ArrayList<>();//位图集资源
    private View include_share;
    /**
     * check_show_qrcode and check_show_img act as a radio pair that chooses between the composite
     * picture and the raw images; the other boxes each show or hide a single text row.
     */
    private CheckBox check_show_qrcode,check_show_img, check_show_invite, bt_allselect;
    private CheckBox check_show_income, check_show_model, check_show_url;
    private LinearLayout ll_tv_price03, ll_invite_code, ll_invite_model, ll_buyurl;
    private TextView tv_shareedit_copy;

    private View view_tv_price03, view_invite_code, view_invite_model;
    private ImageView iv_test;
    private LinearLayout linTitle;

    private TextView tv_title, tv_yugu, tv_price01, tv_price02, tv_price03, tv_invite_code, tv_buyurl, tv_invite_model;
    /**
     * Product id from the intent, read only when building the QR link for platforms where
     * checkPlattypeNoTb is false.
     */
    private String goodsId = "";
    /**
     * Preview entries handed to ImagePreviewActivity, one per URL in the same order as the adapter
     * list.
     */
    private ArrayList<ImageInfo> bigImageInfos;


    /**
     * 动态获取内存存储权限
     */
    public void verifyStoragePermissions(int type) {

        /** 检测是否有写的权限 */
        int permission = ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        // A non-empty stored flag means the explanation dialog has already been answered once.
        // Later calls skip the dialog and run the action directly.
        String verifyStoragePermissions = SharePreUtil.getString(this, "verifyStoragePermissions", "");

        // The type parameter hides the field of the same name. Code 0 sends the chosen images to a
        // WeChat chat; 1 saves them, copies the text and opens WeChat or first shows the hint
        // dialog; 2 only saves them. The same three-way branch repeats in each path below.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有写的权限，去申请写的权限，会弹出对话框
            if (StringUtils.isEmpty(verifyStoragePermissions)) {
                // Explains why storage is needed before any system prompt. Either button stores
                // the flag, so this dialog appears at most once.
                PermissionsDialog dialog = new PermissionsDialog(activity);
                dialog.setStrTv1("访问照片、媒体和文件权限");
                dialog.setStrTv2("用于生成分享图片，保存图片、视频，发送或分享视频");

                dialog.getCancleCliek().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The answer is recorded even on refusal, so the next tap takes the branch
                        // that runs the action without this dialog.
                        SharePreUtil.putString(getApplicationContext(), "verifyStoragePermissions", "save");
                        dialog.dialogClose();
                        ToastUtil.show(activity, "权限授权失败,请手动设置打开~");
                    }
                });

                dialog.getOkCliek().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharePreUtil.putString(getApplicationContext(), "verifyStoragePermissions", "save");
                        try {

                            // Checked again at click time, so a permission granted since the
                            // dialog opened leads straight to the action.
                            int permission1 = ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
                            Log.e(TAG, "onClick11111: " + (permission1 != PackageManager.PERMISSION_GRANTED));

                            // Request code 1 is not examined later. onRequestPermissionsResult
                            // matches on the first permission name and resumes through the type
                            // field set by the button.
                            if (permission1 != PackageManager.PERMISSION_GRANTED) {
                                // 没有写的权限，去申请写的权限，会弹出对话框
                                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                            } else {
                                if (type == 0) {//分享图片
                                    shareChoosedImage(true);
                                } else if (type == 1) {//保存图片并打开微信
                                    // Until the user ticks the box in the hint dialog, the dialog
                                    // is shown instead of opening WeChat directly.
                                    if (!SPUtils.getInstance().getBoolean("dialog_sharehint_check", false)) {
                                        showShareHintDialog();
                                    } else {
                                        IWXAPI mWxApi;
                                        mWxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
                                        if (mWxApi != null && mWxApi.isWXAppInstalled()) {
                                            MyUtil.OpenWechat(getContext());
                                        } else {
                                            ToastUtil.show(getContext(), "手机上没有安装微信");
                                        }
                                    }
                                    // Runs right after the dialog is shown or WeChat is launched,
                                    // without waiting for either, and whether or not WeChat is
                                    // installed.
                                    shareChoosedImage(false);
                                    copycopy();
                                } else if (type == 2) {//保存图片
                                    shareChoosedImage(false);
                                }


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dialogClose();
                    }
                });

            } else {
                if (type == 0) {
                    shareChoosedImage(true);
                } else if (type == 1) {
                    if (!SPUtils.getInstance().getBoolean("dialog_sharehint_check", false)) {
                        showShareHintDialog();
                    } else {
                        IWXAPI mWxApi;
                        mWxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
                        if (mWxApi != null && mWxApi.isWXAppInstalled()) {
                            MyUtil.OpenWechat(getContext());
                        } else {
                            ToastUtil.show(getContext(), "手机上没有安装微信");
                        }
                    }
                    shareChoosedImage(false);
                    copycopy();
                } else if (type == 2) {
                    shareChoosedImage(false);
                }

            }

        } else {

            // Permission is already granted, so the chosen action runs at once.
            if (type == 0) {
                shareChoosedImage(true);
            } else if (type == 1) {
                if (!SPUtils.getInstance().getBoolean("dialog_sharehint_check", false)) {
                    showShareHintDialog();
                } else {
                    IWXAPI mWxApi;
                    mWxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
                    if (mWxApi != null && mWxApi.isWXAppInstalled()) {
                        MyUtil.OpenWechat(getContext());
                    } else {
                        ToastUtil.show(getContext(), "手机上没有安装微信");
                    }
                }
                shareChoosedImage(false);
                copycopy();
            } else if (type == 2) {
                shareChoosedImage(false);
            }

        }

    }


    //读写权限
    private String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_act_commshare);
        setTitle(findViewById(com.luck.picture.lib.R.id.toolbar_title), "商品详情", findViewById(R.id.img_back));

        // Requires a stored logged-in user: userCode and usersinfo both come from it, and initView
        // dereferences usersinfo.
        userCode = Allocation.getAllocation(getContext()).getUser().getUser_code();
        usersinfo = Allocation.getAllocation(getContext()).getUser();

        recyclerview = findViewById(R.id.rv_img);
        linTitle = findViewById(R.id.lintitle);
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

        // The product arrives serialized under "tbDetailBean". initView dereferences it at once,
        // so the launcher must supply it.
        goodInfo = (TBDetailBean) getIntent().getSerializableExtra("tbDetailBean");
        goodsId = getIntent().getStringExtra("goodsId");
        // setTitleBar runs after setTitle so that its colour and icon take effect, and initView
        // needs every view looked up above.
        setTitleBar();
        initView();
    }

    private void setTitleBar() {
        TextView title = findViewById(com.luck.picture.lib.R.id.toolbar_title);
        ImageView back = findViewById(R.id.img_back);
        title.setTextColor(getContext().getResources().getColor(R.color.black_333));
        back.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        back.setOnClickListener(v -> {
            this.finish();
        });
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar translucent before the base class applies its own status bar
        // handling.
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null);
        super.setStatusBar();
    }


    private void initView() {

        // The title strip stays hidden when both is_daili and is_svip are zero.
        if (usersinfo.is_daili() == 0 && usersinfo.is_svip() == 0) {
            linTitle.setVisibility(View.GONE);
        } else {
            linTitle.setVisibility(View.VISIBLE);
        }


        adapter = new ShareEditAdapter(R.layout.item_shareedit, new ArrayList<>());
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        //分享赚
        String commishisMoney = goodInfo.getCommission();
        if (Allocation.getAllocation(activity).getUser().is_daili() != 0) {
            commishisMoney = goodInfo.getCommission_daili_fy();
        } else if (Allocation.getAllocation(activity).getUser().is_svip() != 0) {
            commishisMoney = goodInfo.getCommission_svip_fy();
        }

        tv_yugu.setText("¥" + commishisMoney);
        tv_title.setText(goodInfo.getGoods_name());
        tv_price01.setText(goodInfo.getPrice() + "元");
        tv_price02.setText(goodInfo.getCoupon_price() + "元");
        tv_price03.setText(goodInfo.getCommission() + "元");
        tv_invite_code.setText(userCode);
        tv_buyurl.setText(goodInfo.getCouponLink());
        tv_invite_model.setText("復至(" + goodInfo.getModel() + "),\n用【ta0·寳】下单");


        // A click has already toggled the box. These listeners uncheck the partner and re-check
        // the clicked box, so tapping the already-checked box leaves it checked and only one of
        // the pair stays selected.
        check_show_qrcode.setOnClickListener(v -> {
            check_show_img.setChecked(false);
            if (!check_show_qrcode.isChecked()) {
                check_show_qrcode.setChecked(true);
            }
        });
        check_show_img.setOnClickListener(v -> {
            check_show_qrcode.setChecked(false);
            if (!check_show_img.isChecked()) {
                check_show_img.setChecked(true);
            }
        });
        // Each box shows or hides its text row together with the divider under it. copycopy reads
        // these checked states, or the row visibility, to decide which lines reach the clipboard.
        check_show_income.setOnClickListener(v -> {
            ll_tv_price03.setVisibility(check_show_income.isChecked() ? View.VISIBLE : View.GONE);
            view_tv_price03.setVisibility(!check_show_income.isChecked() ? View.GONE : View.VISIBLE);
        });
        check_show_invite.setOnClickListener(v -> {
            ll_invite_code.setVisibility(check_show_invite.isChecked() ? View.VISIBLE : View.GONE);
            view_invite_code.setVisibility(!check_show_invite.isChecked() ? View.GONE : View.VISIBLE);
        });
        check_show_model.setOnClickListener(v -> {
            ll_invite_model.setVisibility(check_show_model.isChecked() ? View.VISIBLE : View.GONE);
            view_invite_model.setVisibility(!check_show_model.isChecked() ? View.GONE : View.VISIBLE);
        });

        // This box toggles the view_invite_model divider, the same one that check_show_model
        // controls.
        check_show_url.setOnClickListener(v -> {
            ll_buyurl.setVisibility(check_show_url.isChecked() ? View.VISIBLE : View.GONE);
            view_invite_model.setVisibility(!check_show_url.isChecked() ? View.GONE : View.VISIBLE);
        });
        //非淘系平台：没有淘口令
        if (MyUtil.checkPlattypeNoTb(goodInfo.getPlat_type())) {
            ll_buyurl.setVisibility(View.VISIBLE);
            ll_invite_model.setVisibility(View.GONE);
            tv_shareedit_copy.setText("复制购买链接");
            tv_shareedit_copy.setOnClickListener(v -> copyPlainText(tv_buyurl.getText().toString()));
        } else {
            ll_invite_model.setVisibility(View.VISIBLE);
            ll_buyurl.setVisibility(View.GONE);
            tv_shareedit_copy.setText("复制淘口令");
            tv_shareedit_copy.setOnClickListener(v -> copyPlainText(tv_invite_model.getText().toString()));
        }

        List<TempShareImgInfo> data = adapter.getData();
        // Pushes the select-all box's new state onto every item and redraws, so the row boxes
        // follow it.
        bt_allselect.setOnClickListener(v -> {//全选按钮
            for (TempShareImgInfo item : adapter.getData()) {
                item.setCheck(bt_allselect.isChecked());
            }
            adapter.notifyDataSetChanged();
        });
        String[] get_tb_detail;

        // When both sources are null or empty, listImgurl stays empty and the list fill below
        // returns early.
        if (goodInfo.getImgs() != null && goodInfo.getImgs().length > 0) {
            get_tb_detail = goodInfo.getImgs();
        } else {
            get_tb_detail = goodInfo.getGet_tb_detail();
        }
        listImgurl = new ArrayList<>();
        if (get_tb_detail != null && get_tb_detail.length > 0) {
            for (int i = 0; i < get_tb_detail.length; i++) {
                listImgurl.add(get_tb_detail[i]);
            }
        }

        setData_RV_BigImglist_BitMapList();

        //大图预览 是否图片操作
        adapter.setOnItemChildClickListener((adapter, view, position) -> {

            // The checkbox writes its new state into the item, which shareChoosedImage and
            // checkBitmapSaveLocal read later.
            if (R.id.check_shareedit == view.getId()) {
                ((TempShareImgInfo) adapter.getData().get(position)).setCheck(((CheckBox) view).isChecked());
            } else if (R.id.img_shareedit == view.getId()) {
                //打开预览大图
                Intent intent = new Intent(getContext(), ImagePreviewActivity.class);
                // The whole preview list goes with the tapped position, so the viewer opens on
                // that image and can page through the rest. The zero transition removes the switch
                // animation.
                Bundle bundle = new Bundle();
                bundle.putSerializable(ImagePreviewActivity.IMAGE_INFO, bigImageInfos);
                bundle.putInt(ImagePreviewActivity.CURRENT_ITEM, position);
                intent.putExtras(bundle);
                startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(0, 0);
            }
        });

        // The included share panel is used as an inline bar: its copy button is shown, while its
        // close button and title are hidden.
        include_share.findViewById(R.id.save_copy).setVisibility(View.VISIBLE);
        include_share.findViewById(R.id.share_close).setVisibility(View.GONE);
        include_share.findViewById(R.id.share_title).setVisibility(View.GONE);
        initShare();

    }

    private void initShare() {
        // Each share button sets the type field to its action code and passes
        // verifyStoragePermissions that code minus one; onRequestPermissionsResult relies on the
        // field when the system prompt returns. None of the three acts while a chosen image is
        // still the placeholder.
        include_share.findViewById(R.id.share_wechat).setOnClickListener(v -> {
            if (!checkBitmapSaveLocal()) return;//图片未下载完
            type = 1;
            verifyStoragePermissions(0);
        });
        include_share.findViewById(R.id.share_moments).setOnClickListener(v -> {
            if (!checkBitmapSaveLocal()) return;//图片未下载完
            type = 2;
            verifyStoragePermissions(1);
        });

        include_share.findViewById(R.id.save_img).setOnClickListener(v -> {
            if (!checkBitmapSaveLocal()) return;//图片未下载完
            type = 3;
            verifyStoragePermissions(2);
        });
        // Copying text needs neither images nor storage permission, so this button skips both
        // checks.
        include_share.findViewById(R.id.save_copy).setOnClickListener(v -> {
            copycopy();
        });


    }

    private void copyPlainText(String text) {

        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);// 创建一个 Clipboard Manager 对象
        ClipData clip = ClipData.newPlainText("Label", text); // 创建一个新的 ClipData 对象
        clipboard.setPrimaryClip(clip); // 将 ClipData 内容放到系统剪贴板里。
        ToastUtil.show(getContext(), "复制成功~");
    }


    public boolean checkBitmapSaveLocal() {
        // A chosen slot still holding the placeholder means its download has not arrived. With no
        // image URLs the list is empty and this returns true.
        List<TempShareImgInfo> data = adapter.getData();
        // Bounded by both lists, so a length mismatch cannot index past either one.
        for (int i = 0; i < data.size() && i < bitmapStores.size(); i++) {
            if (data.get(i).isCheck() && bitmapStores.get(i) == bitmap) {
                ToastUtil.show(getContext(), "图片还在下载中...");
                return false;
            }
        }
        return true;
    }

    private void copycopy() {
        // The title and both prices always appear. The income and invite-code lines follow their
        // checkboxes, while the model and buy-link sections follow the visibility of their rows.
        // For example, with income unchecked, invite checked and only the buy-link row visible,
        // the text is the title, original price and coupon price, then a dashed rule with the
        // invite code, then a dashed rule with the buy address.
        String tb_invite =
                tv_title.getText().toString() + "\n"
                        + "原价：" + tv_price01.getText().toString() + "\n"
                        + "劵后价：" + tv_price02.getText().toString() + "\n"
                        + (check_show_income.isChecked() ? "用彼彼省家再省：" + tv_price03.getText().toString() + "\n" : "")
                        + (check_show_invite.isChecked() ? ("- - - - - - - - - - - - - - - -\n"
                        + "彼彼省家邀请码：" + tv_invite_code.getText().toString() + "\n") : "")
                        + (ll_invite_model.getVisibility() == View.VISIBLE ? "- - - - - - - - - - - - - - - -\n" + tv_invite_model.getText().toString() + "\n" : "")
                        + (ll_buyurl.getVisibility() == View.VISIBLE ? "- - - - - - - - - - - - - - - -\n" + "购买地址：" + tv_buyurl.getText().toString() + "\n" : "");
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);// 创建一个 Clipboard Manager 对象
        ClipData clip = ClipData.newPlainText("Label", tb_invite); // 创建一个新的 ClipData 对象
        clipboard.setPrimaryClip(clip); // 将 ClipData 内容放到系统剪贴板里。
        ToastUtil.show(getContext(), "复制成功~");
    }


    private void showShareHintDialog() {
        // Outside taps close the popup but do not pass through to the screen. Ticking the box
        // stores dialog_sharehint_check, after which the share paths open WeChat without this
        // popup; unticking the box never clears the flag.
        QuickPopupBuilder.with(getContext())
                .contentView(R.layout.dialog_sharehint)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .outSideTouchable(false)
                        .outSideDismiss(true)
                        .blurBackground(false)
                        .withClick(R.id.dialog_sharehint_check,
                                v -> {
                                    CheckBox checkBox = (CheckBox) v;
                                    if (checkBox.isChecked()) {
                                        SPUtils.getInstance().put("dialog_sharehint_check", true);
                                    }
                                }
                                , false)
                        .withClick(R.id.dialog_share_ok,
                                v -> {

                                    IWXAPI mWxApi;
                                    mWxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
                                    // WeChat opens only when the SDK reports that the app is
                                    // installed; otherwise a toast is shown.
                                    if (mWxApi != null && mWxApi.isWXAppInstalled()) {
                                        MyUtil.OpenWechat(getContext());
                                    } else {
                                        ToastUtil.show(getContext(), "手机上没有安装微信");
                                    }
                                }
                                , true)
                        .withClick(R.id.dialog_close,
                                v -> {

                                }
                                , true)

                )
                .show().setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 分享或保存选中的图片
     */
    private void shareChoosedImage(boolean share) {
        // Collects the bitmaps of the checked items in list order. Index i is valid in
        // bitmapStores because both lists were built together from the same URLs.
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        List<TempShareImgInfo> data = adapter.getData();

        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isCheck()) {
                bitmaps.add(bitmapStores.get(i));
            }
        }

        if (bitmaps.size() == 0) {
            ToastUtil.show(getContext(), "您还没选择要操作的图片");
            return;
        }

        // One of the pair is expected to be checked. If neither is, nothing is shared or saved and
        // no message appears.
        if (check_show_img.isChecked()) {
            shareOrSaveimg01(bitmaps, share);

        } else if (check_show_qrcode.isChecked()) {
            shareOrSaveimg02(goodInfo, bitmaps, share);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 将商品图片集合添加到RV里
     */
    public void setData_RV_BigImglist_BitMapList() {
        // With no URLs the adapter stays empty, bitmap stays null and bitmapStores keeps its empty
        // initial list.
        if (CollectionUtils.isEmpty(listImgurl)) {
            return;
        }
        LinearLayout parent = (LinearLayout) iv_test.getParent();

        View layout = getLayoutInflater().inflate(R.layout.act_share_picture, parent, false);
        // The placeholder is made from a freshly inflated share layout that is never attached.
        bitmap = MyUtil.createBitmap(layout);//位图
        List<TempShareImgInfo> tempShareImgInfos = new ArrayList<>();
        bitmapStores = new ArrayList<>();
        bigImageInfos = new ArrayList<>();
        for (String url : listImgurl) {
            //缩略图
            TempShareImgInfo tempShareImgInfo = new TempShareImgInfo(false, Util.HttpResult(url), null);
            tempShareImgInfos.add(tempShareImgInfo);
            //预览大图信息
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setThumbnailUrl(Util.HttpResult(url));
            imageInfo.setBigImageUrl(Util.HttpResult(url));
            //先用占位位图填充，下载完成后替换
            bitmapStores.add(bitmap);
            bigImageInfos.add(imageInfo);
        }
        // The list is non-empty here because of the early return, so the first image can always
        // start selected.
        tempShareImgInfos.get(0).setCheck(true);//默认选中第一张
        adapter.setNewData(tempShareImgInfos);

        for (TempShareImgInfo tempShareImgInfo : tempShareImgInfos) {
            // Downloads may finish in any order. indexOf finds this item's slot, so each bitmap
            // lands at its own index even when a later image arrives first; until then the slot
            // holds the placeholder.
            Glide.with(getContext()).asBitmap().load(tempShareImgInfo.getImage()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    int itemPosition = tempShareImgInfos.indexOf(tempShareImgInfo);//下标
                    bitmapStores.set(itemPosition, resource);
                }
            });
        }
    }


    /**
     * 分享或保存原图
     */
    public void shareOrSaveimg01(ArrayList<Bitmap> bitmaps, boolean share) {

        // True sends all selected bitmaps to a WeChat chat in one
        // call, and false saves each one as a JPEG under Pictures/bbsj.
        if (share) {
            Log.e(TAG, "shareOrSaveimg01: " + "");
            // All selected bitmaps go to one chat share in one call, with empty accompanying text.
            Bitmap[] bmpArr = bitmaps.toArray(new Bitmap[bitmaps.size()]);
            Log.e(TAG, "shareOrSaveimg01: " + " 1");
            WXShareMultiImageHelper.shareToSession(this, bmpArr, "");

        } else {
            boolean saved = true;
            for (Bitmap bitmap : bitmaps) {
                // A timestamp plus a random UUID keeps file names distinct, even for several
                // images saved within the same second.
                String img_path = PathUtils.getExternalPicturesPath() + "/bbsj/" + TimeUtils.getNowString() + (UUID.randomUUID().toString()) + ".jpg";
                // The &= keeps the flag false after any failure. With three images where the
                // second fails, the single toast reports failure although two were saved. The
                // gallery broadcast is sent for every path.
                saved &= ImageUtils.save(bitmap, img_path, Bitmap.CompressFormat.JPEG, false);
                MyUtil.sendImgBroadcast(getContext(), img_path);

            }
            ToastUtils.showLong(saved ? "图片已保存至/sdcard/Pictures/bbsj 文件夹" : "图片保存失败");
        }


    }

    /**
     * 二维码合并
     *
     * @param goodInfo
     */
    public void shareOrSaveimg02(TBDetailBean goodInfo, ArrayList<Bitmap> bitmaps, boolean share) {
        // A new copy of the share layout is built for each call and attached under iv_test's
        // parent, so it gets measured and laid out before the capture.
        LinearLayout parent = (LinearLayout) iv_test.getParent();
        View layout = getLayoutInflater().inflate(R.layout.act_share_picture, parent, false);
        drawQrcodeContetnImg(goodInfo, bitmaps, layout, parent);

        // 布局绘制前截图
        ViewTreeObserver vto = layout.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                longBitmap = MyUtil.createBitmap(layout);//位图
                // The listener is removed at once, so the capture and save happen only once even
                // though later frames also fire pre-draw.
                vto.removeOnPreDrawListener(this);
                //  分享图片存储图地址
                String img_path = PathUtils.getExternalPicturesPath() + "/bbsj/" + (UUID.randomUUID().toString()) + ".jpg";
                if (longBitmap == null) return true;
                Log.e("toImgWXApp", "onPreDraw: " + longBitmap.getByteCount());

                // Sharing saves the file and hands it to ThirdParties.toImgWXApp without checking
                // the save result. Saving shows a toast for success or failure and announces the
                // file to the gallery only on success.
                if (share) {
                    ImageUtils.save(longBitmap, img_path, Bitmap.CompressFormat.JPEG, false);
                    new ThirdParties().toImgWXApp(activity, new File(img_path));
                } else if (ImageUtils.save(longBitmap, img_path, Bitmap.CompressFormat.JPEG, false)) {
                    ToastUtil.show(getContext(), "图片已保存至/sdcard/Pictures/bbsj 文件夹");
                    MyUtil.sendImgBroadcast(getContext(), img_path);
                } else {
                    ToastUtil.show(getContext(), "图片保存失败");
                }

                // The layout is hidden and taken out of the parent once the snapshot is done.
                layout.setVisibility(View.GONE);
                parent.removeView(layout);
                // Returning true lets the current frame proceed to draw.
                return true;
            }
        });


    }

    // 绘制带商品图片、价格和二维码的分享图
    private View drawQrcodeContetnImg(TBDetailBean goodInfo, ArrayList<Bitmap> bitmaps, View layout, LinearLayout parent) {
        // Fills the inflated layout: it hides ll_shareta0, stacks one ImageView per chosen bitmap
        // in ll_sharezheng_img, and sets the platform, name, coupon and prices before attaching
        // the layout and adding the QR code.
        String current_platType = goodInfo.getPlat_type();
        String goods_name = goodInfo.getGoods_name();

        LinearLayout ll_sharezheng_img = layout.findViewById(R.id.ll_sharezheng_img);//拼接图片布局
        layout.findViewById(R.id.ll_shareta0).setVisibility(View.GONE);
        for (Bitmap bitmap : bitmaps) {
            ImageView iv = (ImageView) getLayoutInflater().inflate(R.layout.include_share_img, parent, false);
            iv.setImageBitmap(bitmap);
            ll_sharezheng_img.addView(iv);
        }

        ((TextView) layout.findViewById(R.id.shareimg_pingtai)).setText(current_platType);
        // The indent argument is 60 plus 30 per character of the platform label, so a
        // two-character label gives 60 + 60 = 120. With a null platform the name is left unset.
        if (current_platType != null) {
            ((TextView) layout.findViewById(R.id.shareimg_goodname)).setText(Util.createIndentedText(goods_name, 60 + 30 * current_platType.length(), 0));//按平台名称长度缩进
        }
        ((TextView) layout.findViewById(R.id.shareimg_goodcouponamount)).setText(goodInfo.getCoupon_amount() + "元劵");

        ((TextView) layout.findViewById(R.id.shareimg_goodcouponprice)).setText("¥" + goodInfo.getCoupon_price());
        TextView good_price = layout.findViewById(R.id.shareimg_price);
        good_price.setText("¥" + goodInfo.getPrice());
        good_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//添加删除线


        parent.addView(layout);//显示后居中对齐再截图，先添加

        Bitmap qrCodeBitmap;
        // The QR code encodes the coupon link when checkPlattypeNoTb is true, and otherwise a
        // share page link built from goodsId and userCode; in both cases it is 200 by 200.
        if (MyUtil.checkPlattypeNoTb(current_platType)) {
            qrCodeBitmap = CodeCreator.createQRCode(goodInfo.getCouponLink(), 200, 200, null);
        } else {
            qrCodeBitmap = CodeCreator.createQRCode("https://shop.example/index.php/mobile/goods/fenxiang?id=" + goodsId + "&user_id=" + userCode, 200, 200, null);
        }
        ImageView qrcode = layout.findViewById(R.id.iv_qrcode);
        qrcode.setImageBitmap(qrCodeBitmap);
        return layout.findViewById(R.id.ll_shareimg);

    }


    /**
     * Pending action code for the permission callback: 1 shares to a chat, 2 saves, copies the
     * text and opens WeChat, 3 only saves. Each is one higher than the matching code taken by
     * verifyStoragePermissions.
     */
    int type = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first requested permission name and its first result are checked. A grant
        // resumes the action stored in type; a denial does nothing.
        if (permissions.length > 0 && PERMISSIONS_STORAGE[0].equals(permissions[0])) {
            Log.e(TAG, "onRequestPermissionsResult: === ");

            if (PERMISSIONS_STORAGE[0].equals(permissions[0]) && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (type == 1) {
                    shareChoosedImage(true);
                } else if (type == 2) {
                    if (!SPUtils.getInstance().getBoolean("dialog_sharehint_check", false)) {
                        showShareHintDialog();
                    } else {
                        IWXAPI mWxApi;
                        mWxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
                        if (mWxApi != null && mWxApi.isWXAppInstalled()) {
                            MyUtil.OpenWechat(getContext());
                        } else {
                            ToastUtil.show(getContext(), "手机上没有安装微信");
                        }
                    }
                    shareChoosedImage(false);
                    copycopy();
                } else if (type == 3) {
                    shareChoosedImage(false);
                }
            }

        }


    }
}
