/*
 * Shows the signed-in user's invite code and a swipeable set of invite posters fetched from the
 * server, and lets the user copy the code or share the poster that is on screen. onCreate binds
 * the views and starts getData, whose success callback fills posterList and builds the banner
 * through initPosterbanner and setupBanner. The share popup from initshare, and
 * onRequestPermissionsResult after a storage request, both turn the visible banner page into a
 * bitmap through createPoster, so nothing can be shared until posterList is set. The type field
 * carries which popup action asked for storage access from the dialog into the permission
 * callback.
 */
package zzll.cn.com.trader.module.mine;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.azhon.appupdate.utils.SharePreUtil;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.yzq.zxinglibrary.encode.CodeCreator;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.UUID;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.TempInfo02;
import zzll.cn.com.trader.module.adapter.BannerAdapter02;
import zzll.cn.com.trader.ownView.DrawableTextView;
import zzll.cn.com.trader.utils.MyUtil;
import zzll.cn.com.trader.utils.PermissionsDialog;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.wxapi.ThirdParties;

/**
 * activity, TAG and getContext() are not declared here, so they come from BaseActivity.
 */
public class InviteFriendActivity extends BaseActivity {

    private TextView copy_invitefriend,invitecode_tv,share_poster;
    private SwipeRefreshLayout myfoot_refresh;

    private ArrayList<String> imgList;
    private BannerViewPager invite_friend_banner;

    /**
     * The whole array is passed to requestPermissions, and its first entry is what
     * onRequestPermissionsResult matches the result against.
     */
    String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Records which dialog OK handler started a permission request: 1 for share_wechat, 2 for
     * share_moments, 3 for save_img. It stays 0 until one of them runs and is never reset
     * afterwards.
     */
    int type=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or every lookup below returns null.
        setContentView(R.layout.act_invitefriend);
        invite_friend_banner=findViewById(R.id.invite_friend_banner);
        copy_invitefriend=findViewById(R.id.copy_invitefriend);
        invitecode_tv=findViewById(R.id.invitecode_tv);
        share_poster=findViewById(R.id.share_poster);
        setTitleBar();
        inviteCodeCopy();
        // The request is asynchronous, so posterList stays null for a while after onCreate
        // returns; the share_poster handler checks for this.
        getData();
        // Reads the storage permission state and the stored dialog flag at this moment; the click
        // handlers keep those values.
        initshare();
        setTitle(findViewById(R.id.toolbar_title), "邀请好友", findViewById(R.id.back));
        createQRCodePoster();

    }

    /**
     * Holds the QR bitmap built by createQRCodePoster.
     */
    Bitmap qrCode;
    private void createQRCodePoster() {
        // Builds a 250 by 250 pixel QR code whose encoded link ends with the user's code as the
        // user_id query value.
        qrCode = CodeCreator.createQRCode("https://www.app-host.example/index.php/mobile/index/invite?user_id="+Allocation.getAllocation(activity).getUser().getUser_code(), 250, 250, null);
    }

    /**
     * Turns the toolbar title text dark and swaps in the dark back arrow, for a light toolbar
     * background.
     */
    private void setTitleBar() {
        TextView title = findViewById(R.id.toolbar_title);
        ImageView iv = findViewById(R.id.back);
        title.setTextColor(getContext().getResources().getColor(R.color.black_333));
        iv.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
    }

    /**
     * Both permission and verifyStoragePermissions are captured once, here, by the click lambdas.
     * A grant made later, or the flag written by a dialog button, does not change these captured
     * values while this activity instance lives.
     */
    private void initshare() {
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An empty value means neither dialog button has been pressed yet. Either button stores
        // "save", so activities created after that skip the explanation dialog and go straight to
        // the action.
        String verifyStoragePermissions = SharePreUtil.getString(this, "verifyStoragePermissions", "");
        share_poster.setOnClickListener(view -> {
            // posterList is assigned only in getData's success callback, and createPoster indexes
            // into it.
            if (posterList == null) {
                ToastUtil.show(getContext(), "海报加载中，请稍后再试");
                return;
            }
            // A new popup, anchored at the bottom, is built on every tap of share_poster.
            QuickPopupBuilder builder = QuickPopupBuilder.with(getContext());
            QuickPopupConfig config = new QuickPopupConfig();
            // The true passed to each withClick closes the popup once that entry's handler has
            // run.
            builder.contentView(R.layout.dialog_share05)
                    .config(config.gravity(Gravity.BOTTOM)
                            .withClick(R.id.share_wechat, view1 -> {
                                // Three cases: permission granted shares at once; not granted with
                                // the flag still empty shows the explanation dialog; not granted
                                // after the dialog was already answered calls the share directly
                                // without asking again.
                                if (permission != PackageManager.PERMISSION_GRANTED) {
                                    if (StringUtils.isEmpty(verifyStoragePermissions)){
                                        PermissionsDialog dialog = new PermissionsDialog(activity);
                                        dialog.setStrTv1("访问照片、媒体和文件权限");
                                        dialog.setStrTv2("用于生成分享图片，保存图片、视频，发送或分享视频");
                                        dialog.getCancleCliek().setOnClickListener(new View.OnClickListener() {//取消权限
                                            @Override
                                            public void onClick(View view) {
                                                // Cancel also stores the flag, so a refusal hides
                                                // the dialog in later activity instances, the same
                                                // as a grant does.
                                                SharePreUtil.putString(getApplicationContext(), "verifyStoragePermissions", "save");
                                                dialog.dialogClose();
                                                ToastUtil.show(activity, "权限授权失败,请手动设置打开~");
                                            }
                                        });
                                        dialog.getOkCliek().setOnClickListener(new View.OnClickListener() {//授予权限
                                            @Override
                                            public void onClick(View view) {
                                                SharePreUtil.putString(getApplicationContext(), "verifyStoragePermissions", "save");
                                                try {
                                                    // Set before the request so that
                                                    // onRequestPermissionsResult, which has no other
                                                    // link to this button, knows to run the share_wechat
                                                    // action.
                                                    type = 1;
                                                    // Checks again instead of trusting the captured
                                                    // value, because access may have been granted since
                                                    // onCreate; this local shadows the outer permission.
                                                    int permission = ActivityCompat.checkSelfPermission(activity,
                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                                    Log.e(TAG, "onClick11111: " + (permission != PackageManager.PERMISSION_GRANTED));
                                                    if (permission != PackageManager.PERMISSION_GRANTED) {
                                                        // The outcome arrives in onRequestPermissionsResult,
                                                        // which does not look at the request code 1 and
                                                        // matches on the permission name instead.
                                                        ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                                                    } else {
                                                        new ThirdParties().toImgWXApp(getContext(),createPoster());
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                dialog.dialogClose();
                                            }
                                        });
                                    }else {
                                        // The dialog was answered in an earlier activity, so the
                                        // share is called even though storage access was not
                                        // granted.
                                        new ThirdParties().toImgWXApp(getContext(),createPoster());
                                    }
                                }
                                else {
                                    new ThirdParties().toImgWXApp(getContext(),createPoster());
                                }
                            }, true)
                            .withClick(R.id.share_moments, view1 -> {
                                // Same three-way flow as share_wechat, but it uses type 2 and
                                // toImgWXpy.
                                if (permission != PackageManager.PERMISSION_GRANTED) {
                                    if (StringUtils.isEmpty(verifyStoragePermissions)){
                                        PermissionsDialog dialog = new PermissionsDialog(activity);
                                        dialog.setStrTv1("访问照片、媒体和文件权限");
                                        dialog.setStrTv2("用于生成分享图片，保存图片、视频，发送或分享视频");
                                        dialog.getCancleCliek().setOnClickListener(new View.OnClickListener() {//取消权限
                                            @Override
                                            public void onClick(View view) {
                                                SharePreUtil.putString(getApplicationContext(), "verifyStoragePermissions", "save");
                                                dialog.dialogClose();
                                                ToastUtil.show(activity, "权限授权失败,请手动设置打开~");
                                            }
                                        });
                                        dialog.getOkCliek().setOnClickListener(new View.OnClickListener() {//授予权限
                                            @Override
                                            public void onClick(View view) {
                                                SharePreUtil.putString(getApplicationContext(), "verifyStoragePermissions", "save");
                                                try {
                                                    // Tells onRequestPermissionsResult to run the
                                                    // share_moments action once access is granted.
                                                    type = 2;
                                                    int permission = ActivityCompat.checkSelfPermission(activity,
                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                                    Log.e(TAG, "onClick11111: " + (permission != PackageManager.PERMISSION_GRANTED));
                                                    if (permission != PackageManager.PERMISSION_GRANTED) {
                                                        ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                                                    } else {
                                                        new ThirdParties().toImgWXpy(getContext(),createPoster());
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                dialog.dialogClose();
                                            }
                                        });
                                    }else {
                                        new ThirdParties().toImgWXpy(getContext(),createPoster());
                                    }

                                }
                                else {
                                    new ThirdParties().toImgWXpy(getContext(),createPoster());
                                }
                            }, true)
                            .withClick(R.id.save_img, view1 -> {
                                // Same flow again for saving to storage, with type 3; the save
                                // steps repeat in all three branches and in
                                // onRequestPermissionsResult.
                                if (permission != PackageManager.PERMISSION_GRANTED) {
                                    if (StringUtils.isEmpty(verifyStoragePermissions)){
                                        PermissionsDialog dialog = new PermissionsDialog(activity);
                                        dialog.setStrTv1("访问照片、媒体和文件权限");
                                        dialog.setStrTv2("用于生成分享图片，保存图片、视频，发送或分享视频");
                                        dialog.getCancleCliek().setOnClickListener(new View.OnClickListener() {//取消权限
                                            @Override
                                            public void onClick(View view) {
                                                SharePreUtil.putString(getApplicationContext(), "verifyStoragePermissions", "save");
                                                dialog.dialogClose();
                                                ToastUtil.show(activity, "权限授权失败,请手动设置打开~");
                                            }
                                        });
                                        dialog.getOkCliek().setOnClickListener(new View.OnClickListener() {//授予权限
                                            @Override
                                            public void onClick(View view) {
                                                SharePreUtil.putString(getApplicationContext(), "verifyStoragePermissions", "save");
                                                try {
                                                    // Tells onRequestPermissionsResult to run the save
                                                    // steps once access is granted.
                                                    type = 3;
                                                    int permission = ActivityCompat.checkSelfPermission(activity,
                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                                    Log.e(TAG, "onClick11111: " + (permission != PackageManager.PERMISSION_GRANTED));
                                                    if (permission != PackageManager.PERMISSION_GRANTED) {
                                                        ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                                                    } else {
                                                        Log.d(TAG, "获取外存图片路径: " + PathUtils.getExternalPicturesPath());
                                                        Log.d(TAG, "获取外存应用图片路径: " + PathUtils.getExternalAppPicturesPath());
                                                        FileUtils.createOrExistsDir(PathUtils.getExternalAppPicturesPath() + "/bbsj");
                                                        // The file name is the current time string followed
                                                        // by a random UUID, so two saves within the same
                                                        // second still get different names.
                                                        String path = PathUtils.getExternalPicturesPath() + "/bbsj/" + TimeUtils.getNowString() + UUID.randomUUID().toString() + ".jpg";
                                                        ImageUtils.save(createPoster(), path, Bitmap.CompressFormat.JPEG, false);
                                                        // MyUtil.sendImgBroadcast is handed the new file's
                                                        // path after the JPEG write.
                                                        MyUtil.sendImgBroadcast(getContext(), path);
                                                        ToastUtil.show(getContext(), "图片已保存至/sdcard/Pictures/bbsj 文件夹");
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                dialog.dialogClose();
                                            }
                                        });
                                    }else {
                                        Log.d(TAG, "获取外存图片路径: " + PathUtils.getExternalPicturesPath());
                                        Log.d(TAG, "获取外存应用图片路径: " + PathUtils.getExternalAppPicturesPath());
                                        FileUtils.createOrExistsDir(PathUtils.getExternalAppPicturesPath() + "/bbsj");
                                        String path = PathUtils.getExternalPicturesPath() + "/bbsj/" + TimeUtils.getNowString() + UUID.randomUUID().toString() + ".jpg";
                                        // Only this branch checks the result of save: on false it
                                        // shows the failure toast and sends no broadcast.
                                        if (ImageUtils.save(createPoster(), path, Bitmap.CompressFormat.JPEG, false)) {
                                            MyUtil.sendImgBroadcast(getContext(), path);
                                            ToastUtil.show(getContext(), "图片已保存至/sdcard/Pictures/bbsj 文件夹");
                                        } else {
                                            ToastUtil.show(getContext(), "图片保存失败");
                                        }
                                    }

                                }
                                else {
                                    Log.d(TAG, "获取外存图片路径: " + PathUtils.getExternalPicturesPath());
                                    Log.d(TAG, "获取外存应用图片路径: " + PathUtils.getExternalAppPicturesPath());
                                    FileUtils.createOrExistsDir(PathUtils.getExternalAppPicturesPath() + "/bbsj");
                                    String path = PathUtils.getExternalPicturesPath() + "/bbsj/" + TimeUtils.getNowString() + UUID.randomUUID().toString() + ".jpg";
                                    // The JPEG uses the poster bitmap rendered from the banner
                                    // page on screen at tap time.
                                    ImageUtils.save(createPoster(), path, Bitmap.CompressFormat.JPEG, false);
                                    MyUtil.sendImgBroadcast(getContext(), path);
                                    ToastUtil.show(getContext(), "图片已保存至/sdcard/Pictures/bbsj 文件夹");
                                }

                            }, true)
                            .withClick(R.id.share_close, view1 -> {
                            }, true)
            );
            ((DrawableTextView) builder.show().findViewById(R.id.save_img)).setVisibility(View.GONE);
        });

    }
    /**
     * Takes the banner's current page index, reads that entry of posterList, and renders the view
     * it returns from getView into a bitmap. For example, with the third poster on screen,
     * getCurrentItem gives 2 and posterList.get(2) supplies the view. It needs posterList to be
     * set and to hold at least as many items as the banner shows.
     */
    final Bitmap createPoster() {
        View poster = posterList.get(invite_friend_banner.getCurrentItem()).getView();
        LogUtils.d(TAG, poster);
        return MyUtil.createBitmap(poster);
    }
    /**
     * Read once in onCreate; the copy button always copies this stored value.
     */
    String invitecode;
    private void inviteCodeCopy() {
        invitecode= Allocation.getAllocation(getContext()).getUser().getUser_code();
        // An empty code leaves whatever text the layout gave invitecode_tv.
        if (!"".equals(invitecode)) invitecode_tv.setText(invitecode);
        copy_invitefriend.setOnClickListener(view -> {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Replaces the system clipboard's primary clip with the code as plain text under the
            // fixed label "label".
            cm.setPrimaryClip(ClipData.newPlainText("label", invitecode));

            ToastUtil.show(getContext(), "复制成功~");
        });
    }

    /**
     * Null until the first response with code 200; each such response replaces it with the
     * server's list.
     */
    ArrayList<TempInfo02.TempQRcodeBannerInfo> posterList;

    /**
     * Posts a form with the api name, the user's token and the user id; on success it parses the
     * body as TempInfo02.
     */
    private void getData() {
        OkGo.<String>post("https://www.app-host.example/index.php/app/index/run")//请求路径
                .params("api", "user/getInvitePic")//数据
                .params("token", Allocation.getAllocation(getContext()).getUser().getToken())
                .params("user_id", Allocation.getAllocation(getContext()).getUser().getUser_id())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {//返回数据
                        // A null body gets the "no server response" toast and leaves posterList
                        // unchanged.
                        if (response.body() != null) {
                            TempInfo02 tempInfo02 = JSON.parseObject(response.body(), TempInfo02.class);
                            // Only code 200 is treated as success; any other code shows the
                            // server's msg text instead.
                            if (tempInfo02.getCode() == 200) {
                                posterList = tempInfo02.getData();
                                // Runs after posterList is assigned, because setupBanner hands
                                // posterList to the banner.
                                initPosterbanner();

                            }
                            else {
                                ToastUtil.show(getContext(),tempInfo02.getMsg());
                            }
                        } else {
                            ToastUtil.show(getContext(), "服务器无返回");
                        }
                    }

                    // Request failures only show a toast, so posterList stays null and the share
                    // button keeps showing its "loading" toast.
                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        ToastUtil.show(getContext(), "请求错误");
                    }
                });
    }

    /**
     * Sets up a manual banner without an indicator, with BannerAdapter02 drawing the pages. Page
     * taps are only logged. Each page change stores the new position as the banner's tag, while
     * createPoster reads getCurrentItem instead.
     */
    final void initPosterbanner() {
        invite_friend_banner
                .setAutoPlay(false)
                .setIndicatorVisibility(View.GONE)
                .setAdapter(new BannerAdapter02())
                .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                    @Override
                    public void onPageClick(int position) {
                        Log.d(TAG, "test_banner onclick: " + position);
                    }
                })
                .registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        invite_friend_banner.setTag(position);
                        Log.d(TAG, "onPageSelected:  " + position);
                    }
                });
        setupBanner(8);
    }

    /**
     * The two offsets come from dimension resources, and 0.75f is passed along with the style.
     * create is called last, after margin, reveal width and style are set, and hands posterList to
     * the banner to build its pages.
     */
    private void setupBanner(int pageStyle) {
        int revealWidth = getResources().getDimensionPixelOffset(R.dimen.dp_50);
        int pageMargin = getResources().getDimensionPixelOffset(R.dimen.dp_30);
        invite_friend_banner
                .setPageMargin(pageMargin)
                .setRevealWidth(revealWidth)
                .setPageStyle(pageStyle, 0.75f)
                .create(posterList);
    }

    /**
     * The requestCode is not checked. The result is matched by its first permission name, which is
     * the read permission, so only the first entry of grantResults decides. For example, results
     * of [GRANTED, DENIED] still run the action chosen by type.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // an interrupted request delivers empty arrays
        if (permissions.length > 0 && PERMISSIONS_STORAGE[0].equals(permissions[0])) {
            Log.e(TAG, "onRequestPermissionsResult: === " );
            // The name comparison repeats the outer test; the length check guards the
            // grantResults[0] read.
            if (PERMISSIONS_STORAGE[0].equals(permissions[0]) && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Once granted, the action is picked by type. With type still 0, no request was
                // started from the dialog, so nothing runs.
                if (type==1){
                    new ThirdParties().toImgWXApp(getContext(),createPoster());
                }else if (type==2){
                    new ThirdParties().toImgWXpy(getContext(),createPoster());
                }else if (type==3){
                    Log.e(TAG, "获取外存图片路径: " + PathUtils.getExternalPicturesPath());
                    Log.e(TAG, "获取外存应用图片路径: " + PathUtils.getExternalAppPicturesPath());
                    FileUtils.createOrExistsDir(PathUtils.getExternalAppPicturesPath() + "/bbsj");
                    // Uses the same time-plus-UUID naming as the popup, so this save never
                    // overwrites an earlier file.
                    String path = PathUtils.getExternalPicturesPath() + "/bbsj/" + TimeUtils.getNowString() + UUID.randomUUID().toString() + ".jpg";
                    ImageUtils.save(createPoster(), path, Bitmap.CompressFormat.JPEG, false);
                    MyUtil.sendImgBroadcast(getContext(), path);
                    ToastUtil.show(getContext(), "图片已保存至/sdcard/Pictures/bbsj 文件夹");
                }
            }
        }
    }
}
