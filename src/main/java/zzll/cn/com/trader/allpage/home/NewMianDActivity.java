/*
 * Shows the promotion goods loaded by the presenter in a vertical list, with a fixed rules text
 * and a four-cell grid, and routes each goods tap through a server eligibility check. A logged-out
 * tap opens the login chooser; a logged-in tap stores the tapped item and calls judge_new_free.
 * requestSuccess dispatches on the request type: a 200 eligibility reply opens the goods detail
 * page, while a 400 eligibility reply opens a popup chain that ends in a share sheet. The share
 * sheet captures its own layout as a bitmap for two sharing targets and for saving to the album.
 * When storage permission must first be requested, the shared type field remembers the action so
 * the permission callback can finish it.
 */
package zzll.cn.com.trader.allpage.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.azhon.appupdate.utils.SharePreUtil;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.goods.NewCommdityDetialActivity;
import zzll.cn.com.trader.allpage.home.adapter.NewMianDAdapter;
import zzll.cn.com.trader.allpage.home.adapter.NewMianDAdapter1;
import zzll.cn.com.trader.allpage.home.presenter.HomeContract;
import zzll.cn.com.trader.allpage.home.presenter.HomePresenter;
import zzll.cn.com.trader.allpage.login.LoginChooseActivity;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.entitys.NewMianDBean;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.utils.Base64Utils;
import zzll.cn.com.trader.utils.PermissionsDialog;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.utils.Util;
import zzll.cn.com.trader.wxapi.ThirdParties;

/**
 * @描述 新人免单
 */
public class NewMianDActivity extends BaseActivity implements HomeContract.View {
    /**
     * Content view of the share popup, set in showHBDialog after the popup is shown; the share
     * paths snapshot this whole view when no cached bitmap exists yet.
     */
    View pareView;
    TextView tv;
    /**
     * Starts empty and is replaced by the parsed NEW_FREE_ACTIVITY data, so a 400 eligibility
     * reply that arrives before the list loads shows the popup with no goods.
     */
    private List<NewMianDBean> list = new ArrayList<>();
    HomePresenter homePresenter;
    NewMianDAdapter adapter;
    RecyclerView recy;
    RecyclerView recy1;
    NewMianDAdapter1 adapter1;
    Bitmap image1;
    /**
     * Goods item tapped last, kept so the JUDGE_NEW_FREE success branch knows which goods id to
     * open; it is null until the first logged-in tap.
     */
    private NewMianDBean bean = null;
    /**
     * Pending share-sheet action for the permission callback: 1 is the share_wechat target, 2 the
     * share_moments target, 3 saving to the album, and 0 none yet.
     */
    int type = 0;
    /**
     * Share popup built in showHBDialog; the save paths and the permission callback look up its
     * child views, so they rely on showHBDialog having run first.
     */
    private QuickPopup quickPopupHb;

    /**
     * Bitmap cached across clicks and callbacks; every path fills it only when null, and the 50 ms
     * timer in showHBDialog overwrites it each time the share popup opens.
     */
    Bitmap image;
    /**
     * Order matters: onRequestPermissionsResult only acts when the first returned permission
     * equals element 0 here, the read permission.
     */
    String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Title bar setup runs before initView, and both need the layout that setContentView inflates
     * first.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_newmiandan);
        setTitleBar();
        initView();
    }

    /**
     * Lets the base class set the title text and back icon, then restyles them: dark title text,
     * dark back arrow and a white toolbar background.
     */
    private void setTitleBar() {
        setTitle(findViewById(R.id.toolbar_title), "新人免单", findViewById(R.id.toolbar_left_img));
        TextView title = findViewById(R.id.toolbar_title);
        ImageView imgBack = findViewById(R.id.toolbar_left_img);
        title.setTextColor(getContext().getResources().getColor(R.color.black_333));
        imgBack.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
    }

    /**
     * Wires both lists and the click handler, then starts the goods request, whose reply is
     * handled in requestSuccess.
     */
    private void initView() {
        tv = findViewById(R.id.tv);
        tv.setText("1、新用户仅可享受一次免单机会（即1件商品免单），免单商品仅限当前活动页商品；" +
                "\n2、用户下单成功后，需确认收货才能获得新人补贴，补贴将在确认收货后的48小时内到账；" +
                "\n3、免单商品禁止使用积分、集分宝、红包、淘金币下单付款，否则订单无效；" +
                "\n4、新人免单的商品的收益仅补贴给购买者，其他用户不享受分成；" +
                "\n5、用户一旦参与此活动则默认为同意以上活动规则，如有疑问请联系客服.");
        // The presenter takes this activity as its view, so its replies come back through
        // requestSuccess and requestError.
        homePresenter = new HomePresenter(this);
        recy = findViewById(R.id.recy);
        recy1 = findViewById(R.id.recy1);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        manager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        recy.setLayoutManager(manager);
        recy1.setLayoutManager(gridLayoutManager);
        // Four empty placeholder entries fill exactly one row of the four-column grid set on
        // recy1.
        List<String> list1 = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            list1.add("");

        }
        // The goods adapter starts with no data; requestSuccess fills it with setNewData once
        // NEW_FREE_ACTIVITY returns.
        adapter = new NewMianDAdapter(null);
        adapter1 = new NewMianDAdapter1(list1);
        recy1.setAdapter(adapter1);
        recy.setAdapter(adapter);
        // Sent once per activity creation, so the goods list is not refreshed while the page stays
        // open.
        homePresenter.new_free_activity();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A missing user object or an empty user id both count as logged out, so the tap
                // goes to the login chooser instead of the eligibility check.
                LoginInfo loginInfo = Allocation.getAllocation(activity).getUser();
                if (null == loginInfo || StringUtils.isEmpty(loginInfo.getUser_id())) {
                    Intent loginIntent = new Intent(activity, LoginChooseActivity.class);
                    loginIntent.putExtra("type", "true");
                    startActivity(loginIntent);
                } else {
                    // The listener's own parameter named adapter hides the field, so the field is
                    // reached through the outer instance; position indexes the adapter's current
                    // data.
                    bean = NewMianDActivity.this.adapter.getData().get(position);
                    // The eligibility reply arrives in requestSuccess as JUDGE_NEW_FREE and reads
                    // the bean stored on the line above.
                    homePresenter.judge_new_free(loginInfo.getUser_id(), "1");
                }
            }
        });

    }

    /**
     * Centred popup whose tv view opens the share sheet for the goods it is given; requestSuccess
     * passes at most the first three goods.
     */
    private void showDialg(List<NewMianDBean> list) {

        QuickPopupBuilder.with(getContext())
                .contentView(R.layout.dialog_newmiandan)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.tv, view -> {
                            showHBDialog(list);
                        }, true))

                .show();

    }

    /**
     * Builds the bottom share sheet with three actions. Permission status and the stored flag are
     * read once when the sheet opens, and every handler sees those two values. When the flag is
     * empty and permission is missing, an explanation dialog runs first. When the flag is set, the
     * action runs without asking again.
     */
    private void showHBDialog(List<NewMianDBean> list) {  //显示红包得分享

        QuickPopupBuilder builder = QuickPopupBuilder.with(getContext());
        QuickPopupConfig config = new QuickPopupConfig();
        //这里需要判断 是否已经拥有 SD 的读写请求授权

        //读写授权
        int permissionStatus = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Empty until either button of the explanation dialog stores a value, so that dialog
        // appears at most until the user answers it once.
        String verifyStoragePermissions = SharePreUtil.getString(NewMianDActivity.this, "verifyStoragePermissions", "");
        Log.e(TAG, "shareshareshare" + verifyStoragePermissions);

        // Each withClick ties a view id in dialog_miandan_haib to an action; show() must run
        // before the findViewById calls below, which read the shown popup.
        quickPopupHb = builder.contentView(R.layout.dialog_miandan_haib)
                .config(config.gravity(Gravity.BOTTOM)
                        .withClick(R.id.share_wechat, view -> {
                            // Three cases: not granted and never asked shows the explanation
                            // dialog; not granted but already asked shares at once; granted shares
                            // at once.
                            if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                                if (StringUtils.isEmpty(verifyStoragePermissions)) {
                                    PermissionsDialog permissionsDialog = new PermissionsDialog(activity);
                                    permissionsDialog.setStrTv1("访问照片、媒体和文件权限");
                                    permissionsDialog.setStrTv2("用于生成分享图片，保存图片、视频，发送或分享视频");
                                    permissionsDialog.getCancleCliek().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Cancelling also stores the flag, so later taps skip
                                            // the explanation dialog and try the action without
                                            // the permission.
                                            SharePreUtil.putString(getApplicationContext(), "verifyStoragePermissions", "save");
                                            permissionsDialog.dialogClose();
                                            ToastUtil.show(activity, "权限授权失败,请手动设置打开~");

                                        }
                                    });
                                    permissionsDialog.getOkCliek().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            try {
                                                SharePreUtil.putString(getApplicationContext(), "verifyStoragePermissions", "save");
                                                // Records this action before a possible permission
                                                // request so onRequestPermissionsResult can share to
                                                // the same target after a grant.
                                                type=1;
                                                // Checks again at tap time because the value
                                                // captured when the sheet opened may be stale by
                                                // now.
                                                int permissionStatus = ActivityCompat.checkSelfPermission(activity,
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                                Log.e(TAG, "onClick11111: " + (permissionStatus != PackageManager.PERMISSION_GRANTED));
                                                if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                                                    //没有写的权限，去申请写的权限，会弹出对话框
                                                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                                                } else {
                                                    // Falls back to a snapshot of the whole popup only
                                                    // if the 50 ms timer has not yet produced the
                                                    // bitmap; making lin visible afterwards keeps it out
                                                    // of that snapshot.
                                                    if (image == null) {
                                                        image = Util.getViewBitmap(pareView);
                                                        pareView.findViewById(R.id.lin).setVisibility(View.VISIBLE);
                                                    }
                                                    new ThirdParties().toImgWXApp(getContext(), image);

                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            permissionsDialog.dialogClose();

                                        }
                                    });
                                } else {
                                    // The user has already answered the explanation dialog once,
                                    // so the share goes ahead without asking for the permission
                                    // again.
                                    if (image == null) {
                                        image = Util.getViewBitmap(pareView);
                                        pareView.findViewById(R.id.lin).setVisibility(View.VISIBLE);
                                    }
                                    new ThirdParties().toImgWXApp(getContext(), image);
                                    return;
                                }
                            } else {
                                // Permission was granted when the sheet opened, so the cached
                                // bitmap, or a fresh snapshot, is shared directly.
                                if (image == null) {
                                    image = Util.getViewBitmap(pareView);
                                    pareView.findViewById(R.id.lin).setVisibility(View.VISIBLE);
                                }
                                new ThirdParties().toImgWXApp(getContext(), image);
                            }

                        }, true)
                        .withClick(R.id.share_moments, view -> {
                            // Same three-way permission flow as share_wechat, but it records type
                            // 2 and shares through toImgWXpy.
                            if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                                if (StringUtils.isEmpty(verifyStoragePermissions)) {
                                    PermissionsDialog permissionsDialog = new PermissionsDialog(activity);
                                    permissionsDialog.setStrTv1("访问照片、媒体和文件权限");
                                    permissionsDialog.setStrTv2("用于生成分享图片，保存图片、视频，发送或分享视频");
                                    permissionsDialog.getCancleCliek().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            SharePreUtil.putString(getApplicationContext(), "verifyStoragePermissions", "save");
                                            permissionsDialog.dialogClose();
                                            ToastUtil.show(activity, "权限授权失败,请手动设置打开~");

                                        }
                                    });
                                    permissionsDialog.getOkCliek().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            SharePreUtil.putString(getApplicationContext(), "verifyStoragePermissions", "save");
                                            try {
                                                type=2;
                                                int permissionStatus = ActivityCompat.checkSelfPermission(activity,
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                                Log.e(TAG, "onClick11111: " + (permissionStatus != PackageManager.PERMISSION_GRANTED));
                                                if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                                                    //没有写的权限，去申请写的权限，会弹出对话框
                                                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                                                } else {
                                                    if (image == null) {
                                                        image = Util.getViewBitmap(pareView);
                                                        pareView.findViewById(R.id.lin).setVisibility(View.VISIBLE);
                                                    }
                                                    new ThirdParties().toImgWXpy(getContext(), image);

                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            permissionsDialog.dialogClose();

                                        }
                                    });
                                } else {
                                    if (image == null) {
                                        image = Util.getViewBitmap(pareView);
                                        pareView.findViewById(R.id.lin).setVisibility(View.VISIBLE);
                                    }
                                    new ThirdParties().toImgWXpy(getContext(), image);
                                    return;
                                }
                            } else {
                                if (image == null) {
                                    image = Util.getViewBitmap(pareView);
                                    pareView.findViewById(R.id.lin).setVisibility(View.VISIBLE);
                                }
                                new ThirdParties().toImgWXpy(getContext(), image);
                            }


                        }, true)
                        .withClick(R.id.tv, view -> {

                        }, true)
                        .withClick(R.id.save_img, view -> {
                            // Same permission flow again, but the fallback snapshot is taken from
                            // lin_1 and swapped into iv_share, as the timer does, before saving to
                            // the album.
                            if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                                if (StringUtils.isEmpty(verifyStoragePermissions)) {
                                    PermissionsDialog permissionsDialog = new PermissionsDialog(activity);
                                    permissionsDialog.setStrTv1("访问照片、媒体和文件权限");
                                    permissionsDialog.setStrTv2("用于生成分享图片，保存图片、视频，发送或分享视频");
                                    permissionsDialog.getCancleCliek().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            SharePreUtil.putString(getApplicationContext(), "verifyStoragePermissions", "save");
                                            permissionsDialog.dialogClose();
                                            ToastUtil.show(activity, "权限授权失败,请手动设置打开~");
                                        }
                                    });
                                    permissionsDialog.getOkCliek().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            SharePreUtil.putString(getApplicationContext(), "verifyStoragePermissions", "save");
                                            // Records the save action for the permission callback;
                                            // unlike the two share actions, this OK handler only
                                            // requests the permission and saves nothing when it is
                                            // already granted.
                                            type=3;
                                            try {
                                                int permissionStatus = ActivityCompat.checkSelfPermission(activity,
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                                Log.e(TAG, "onClick11111: " + (permissionStatus != PackageManager.PERMISSION_GRANTED));
                                                // Request code 1 is shared by all three actions; the
                                                // callback tells them apart only through type.
                                                if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                                                    //没有写的权限，去申请写的权限，会弹出对话框
                                                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            permissionsDialog.dialogClose();

                                        }
                                    });
                                } else {
                                    // Same capture as the timer in showHBDialog: snapshot lin_1,
                                    // hide it, and show the snapshot in iv_share with lin visible.
                                    if (image == null) {
                                        //分享
                                        ImageView imageView = quickPopupHb.findViewById(R.id.iv_share);
                                        LinearLayout linViewById = quickPopupHb.findViewById(R.id.lin_1);
                                        LinearLayout lin = quickPopupHb.findViewById(R.id.lin);
                                        image = Util.getViewBitmap(linViewById);
                                        Log.e(TAG, "onFinish: " + image + "  ");
                                        linViewById.setVisibility(View.GONE);
                                        imageView.setVisibility(View.VISIBLE);
                                        lin.setVisibility(View.VISIBLE);
                                        imageView.setImageBitmap(image);
                                    }
                                    // Saved without the permission, which may fail: the toast says
                                    // which.
                                    ToastUtil.show(activity, Base64Utils.savePictureToAlbum(activity, image) ? "图片保存成功!" : "图片保存失败");
                                    return;
                                }
                            } else {
                                // Granted when the sheet opened, so the bitmap is built if needed
                                // and saved at once.
                                if (image == null) {
                                    //分享
                                    ImageView imageView = quickPopupHb.findViewById(R.id.iv_share);
                                    LinearLayout linViewById = quickPopupHb.findViewById(R.id.lin_1);
                                    LinearLayout lin = quickPopupHb.findViewById(R.id.lin);
                                    image = Util.getViewBitmap(linViewById);
                                    Log.e(TAG, "onFinish: " + image + "  ");
                                    linViewById.setVisibility(View.GONE);
                                    imageView.setVisibility(View.VISIBLE);
                                    lin.setVisibility(View.VISIBLE);
                                    imageView.setImageBitmap(image);
                                }
                                // The success toast below is shown whatever the save call returns.
                                Base64Utils.savePictureToAlbum(activity, image);
                                ToastUtil.show(activity, "图片保存成功!");

                            }


                        }, true)
                )
                .show();
        // This list lives inside the popup and is separate from the activity's recy field; it
        // shows the goods passed in, at most three.
        RecyclerView recy = quickPopupHb.findViewById(R.id.recy);

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recy.setLayoutManager(manager);

        NewMianDAdapter adapter = new NewMianDAdapter(list);
        recy.setAdapter(adapter);
        TextView tv = quickPopupHb.findViewById(R.id.tv);
        // Reached only after the click handler found a logged-in user, so getUser() holds the user
        // whose invite code is shown.
        tv.setText("邀请码：" + Allocation.getAllocation(activity).getUser().getUser_code());
        ImageView ivShare = quickPopupHb.findViewById(R.id.iv_share);
        ImageView ivShare1 = quickPopupHb.findViewById(R.id.iv_share1);
        LinearLayout linViewById = quickPopupHb.findViewById(R.id.lin_1);
        LinearLayout linViewById1 = quickPopupHb.findViewById(R.id.lin_2);
        LinearLayout lin = quickPopupHb.findViewById(R.id.lin);
        // Must be set after show() so the share paths can snapshot the popup's content view.
        pareView = quickPopupHb.getContentView();
        // A 50 ms timer with a 50 ms interval fires onFinish once, about 50 ms after the sheet is
        // shown, so lin_1 is captured after the popup is displayed rather than during this call.
        CountDownTimer countDownTimer = new CountDownTimer(50, 50) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                //分享
                image = Util.getViewBitmap(linViewById);
                Log.e(TAG, "onFinish: " + image + "  ");
                // After capture, lin_1 is replaced on screen by its own bitmap in iv_share, and
                // lin becomes visible.
                linViewById.setVisibility(View.GONE);
                ivShare.setVisibility(View.VISIBLE);
                lin.setVisibility(View.VISIBLE);
                ivShare.setImageBitmap(image);
            }
        };
        // Each opening of the sheet starts a new timer, so image is refreshed with the current
        // popup's layout.
        countDownTimer.start();

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Failed requests change nothing here, so the list, bean and adapter keep their previous
     * state.
     */
    @Override
    public void requestError(int type) {

    }

    /**
     * Reads the body once into a JSON object and branches on its code and on the request type: 200
     * loads the goods or opens the detail page, 400 on an eligibility check opens the popup, and
     * any other reply shows the server's msg. A 200 reply of any other type does nothing.
     */
    @Override
    public void requestSuccess(ResponseBody t, int type) {
        try {
            // The body can be read only once, so everything after this works on the parsed object.
            JSONObject jsonObject = new JSONObject(t.string());
            Log.e("新人红包查询22", "requestSuccess: " + type);
            // A missing code field throws JSONException, which the catch below only logs.
            if (jsonObject.getInt("code") == 200) {
                if (type == ApiConfig.NEW_FREE_ACTIVITY) {
                    // Replaces the list field as well as the adapter data, so a later 400 reply
                    // builds its popup from these goods.
                    list = JSON.parseArray(jsonObject.getString("data"), NewMianDBean.class);
                    adapter.setNewData(list);
                } else if (type == ApiConfig.JUDGE_NEW_FREE) {
                    Intent intent = new Intent(activity, NewCommdityDetialActivity.class);
                    // Uses the bean stored by the last logged-in tap, with newtype set to "1" for
                    // the detail page.
                    intent.putExtra("id", bean.getGoods_id());
                    intent.putExtra("newtype", "1");
                    startActivity(intent);

                }
            } else if (jsonObject.getInt("code") == 400 && type == ApiConfig.JUDGE_NEW_FREE) {
                // Shows at most three goods: with 5 goods min(3, 5) = 3 gives items 0 to 2; with 2
                // goods both are shown; with none the popup list is empty.
                showDialg(list.subList(0, Math.min(3, list.size())));

            } else {
                // Also covers a 400 reply to the goods request, since the 400 branch above needs
                // JUDGE_NEW_FREE.
                ToastUtil.show(activity, jsonObject.getString("msg"));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Finishes the action that type recorded once storage access is granted; the request code is
     * not checked, so any request from this activity reaches this code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //申请授权回调
        for (int i = 0; i < grantResults.length; i++) {
            Log.e(TAG, "shareshareshare " + requestCode + " " + grantResults[i]);
        }

        // Only the first result is checked; any value other than PERMISSION_DENIED counts as
        // granted, and an empty result array, as after an interrupted request, does nothing.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_DENIED) {
            Log.e(TAG, "onRequestPermissionsResult: === ");
            // Matches only when the first permission returned is the read permission, element 0 of
            // the requested array.
            if (PERMISSIONS_STORAGE[0].equals(permissions[0])) {
                // type still holds 0 if no OK button was pressed, and then nothing is done.
                if (type == 1) {
                    if (image == null) {
                        image = Util.getViewBitmap(pareView);
                        pareView.findViewById(R.id.lin).setVisibility(View.VISIBLE);
                    }
                    new ThirdParties().toImgWXApp(getContext(), image);
                } else if (type == 2) {
                    if (image == null) {
                        image = Util.getViewBitmap(pareView);
                        pareView.findViewById(R.id.lin).setVisibility(View.VISIBLE);
                    }
                    new ThirdParties().toImgWXpy(getContext(), image);

                } else if (type == 3) {
                    if (image == null) {
                        //分享
                        ImageView imageView = quickPopupHb.findViewById(R.id.iv_share);
                        LinearLayout linViewById = quickPopupHb.findViewById(R.id.lin_1);
                        LinearLayout lin = quickPopupHb.findViewById(R.id.lin);
                        image = Util.getViewBitmap(linViewById);
                        Log.e(TAG, "onFinish: " + image + "  ");
                        linViewById.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        lin.setVisibility(View.VISIBLE);
                        imageView.setImageBitmap(image);
                    }
                    // Album save for type 3, built the same way as the save_img path, followed by
                    // the success toast.
                    Base64Utils.savePictureToAlbum(activity, image);
                    ToastUtil.show(activity, "图片保存成功!");
                }
            }
        }

    }

    /**
     * Detaches the presenter before the base teardown, so late replies are not delivered to this
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        // The null check covers destruction before initView created the presenter.
        if (homePresenter != null) {
            homePresenter.detachView();
        }
        super.onDestroy();
    }

}
