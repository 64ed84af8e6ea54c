/*
 * Shows the login entry screen: phone login, WeChat authorization, a link to registration, and
 * agreement text turned into three tappable links. Only one instance stays alive, through the
 * static MainActivity.isOncreate flag that onCreate sets and onDestroy clears. As the
 * LoginContract view, it gets server replies in requestSuccess. There, a successful one-click
 * login stores the user, broadcasts "登陆成功" over EventBus and closes every login and register
 * screen on the AppManager stack. It also listens on EventBus for that broadcast and for
 * "dialogclick".
 */
package zzll.cn.com.trader.allpage.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.activity.MainActivity;
import zzll.cn.com.trader.application.CaApplication;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.entitys.LoginInfo1;
import zzll.cn.com.trader.module.web.WebDeActivity;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.utils.AppManager;
import zzll.cn.com.trader.utils.MyUtil;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.utils.Util;

public class LoginChooseActivity extends BaseActivity implements LoginContract.View {

    private RelativeLayout relWX;
    private RelativeLayout relPhone;
    private TextView tvReg;
    private TextView tvHint;
    CheckBox checkBox;
    /**
     * Stays null until the phone row is tapped; onDestroy detaches it only when it has been set.
     */
    LoginPresenter loginPresenter;
    Util util;
    /**
     * Created on the first WeChat tap and reused on later taps.
     */
    IWXAPI api;
    private QuickPopup myDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
        Log.e("进入登录页面", "onCreate: " );
        // A second copy closes at once while another instance holds the flag; the return skips
        // setContentView, EventBus registration and all view setup.
        if(MainActivity.isOncreate && activity.getClass().getSimpleName().equals("LoginChooseActivity")){
            finish();
            return;
        }else{
            setContentView(R.layout.act_newloginchoose);
        }
        MainActivity.isOncreate = true;
        util = new Util();
        // Registration lets onMessageEvent receive String posts and is paired with the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this);
        initsetBar();
        initView();
    }

    private void initsetBar() {
        checkBox = findViewById(R.id.check);
        TextView title = findViewById(R.id.toolbar_title);
        ImageView leftButton = findViewById(R.id.back);

        title.setTextColor(getContext().getResources().getColor(R.color.black_333));
        leftButton.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        Toolbar titleBar = findViewById(R.id.toolbar);

        title.setText("登录");
        titleBar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
    }

    private void initView() {
        relPhone = findViewById(R.id.rel_phone);
        relWX = findViewById(R.id.rel_wx);
        tvReg = findViewById(R.id.tv_reg);

        SpannableStringBuilder builder = new SpannableStringBuilder("还没有账号？我要注册");
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.pink_c3d));
        // The prompt is ten characters long and offsets 8 to 10 cover only the final 注册, so just
        // those two characters turn pink; changing the text means recounting the offsets.
        builder.setSpan(span, 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvReg.setText(builder);
        relPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When MyUtil.isLogin returns true the tap ends here; the same guard opens all
                // three click handlers.
                if (MyUtil.isLogin(activity, Allocation.getAllocation(activity).getUser())) {
                    return;
                }
                setSY();
            }
        });
        relWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyUtil.isLogin(activity, Allocation.getAllocation(activity).getUser())) {
                    return;
                }
                // The agreement checkbox is enforced only on the WeChat path; phone login and the
                // register link open without it.
                if(!checkBox.isChecked()){
                    ToastUtil.show(LoginChooseActivity.this, "请先阅读并勾选同意协议");
                    return;
                }
                if (api == null) {
                    api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
                }

                // 判断手机上是否安装微信
                if (!api.isWXAppInstalled()) {
                    ToastUtil.show(LoginChooseActivity.this, "没有安装微信");
                    return;
                }

                // 将应用的appId注册到微信
                api.registerApp("YOUR_WECHAT_APP_ID");

                // Asks WeChat for an authorization with the snsapi_userinfo scope; WeChat hands
                // the state string back with its reply.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "com.example.login";
                api.sendReq(req);


            }
        });
        tvReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyUtil.isLogin(activity, Allocation.getAllocation(activity).getUser())) {
                    return;
                }
                startActivity(new Intent(LoginChooseActivity.this, RegisterChooseActivity.class).putExtra("type", "register"));
            }
        });
        tvHint = findViewById(R.id.tv_hint);
        setSpanner();
    }
    /**
     * Turns the agreement notice into three clickable links, each opening WebDeActivity with its
     * own url and title extras.
     */
    private void setSpanner() {
        String string = "注册或登录即表示您已阅读并同意《示例商城用户协议》和《示例商城隐私政策》和《第三方应用接入服务协议》";
        SpannableString spanString = new SpannableString(string);

        // Offsets 15 to 25 cover 《示例商城用户协议》 with both brackets: character 15 is the opening 《 and
        // 24 the closing 》. The other spans use 26 to 36 and 37 to 50, the last ending at the
        // string's length of 50, so any edit to the text needs new offsets.
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(activity, WebDeActivity.class);
                intent.putExtra("url", "https://www.shop.example/index.php/mobile/goods/xieyi3");
                intent.putExtra("title", "示例商城用户协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Each link is drawn in a fixed red with no underline.
                ds.setColor(Color.parseColor("#EF3C3D"));
                ds.setUnderlineText(false);
            }

        }, 15, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(activity, WebDeActivity.class);
                intent.putExtra("url", "https://www.shop.example/index.php/mobile/goods/xieyi2");
                intent.putExtra("title", "示例商城隐私政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#EF3C3D"));
                ds.setUnderlineText(false);
            }
        }, 26, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(activity, WebDeActivity.class);
                intent.putExtra("url", "https://www.shop.example/index.php/mobile/goods/xieyi");
                intent.putExtra("title", "第三方应用接入服务协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#EF3C3D"));
                ds.setUnderlineText(false);
            }
        }, 37, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what makes the ClickableSpans react to taps; the transparent
        // highlight hides the pressed background.
        tvHint.setMovementMethod(LinkMovementMethod.getInstance());
        tvHint.setHighlightColor(Color.TRANSPARENT);
        tvHint.setText(spanString);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("进入登录页面", "onDestroy: " );
        // Clearing the flag lets the next LoginChooseActivity pass the duplicate check in
        // onCreate.
        MainActivity.isOncreate = false;
        EventBus.getDefault().unregister(this);
        if (loginPresenter != null) {
            loginPresenter.detachView();
        }
    }

    /**
     * EventBus delivers every posted String here on the main thread, including this instance's own
     * "登陆成功" post from requestSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {// 接收post的event
        if(event.equals("登陆成功")){
            finish();
        }else if(event.equals("dialogclick")){
            // Opens registration only when this activity's class name is LoginChooseActivity.
            if(activity.getClass().getSimpleName().equals(LoginChooseActivity.class.getSimpleName())){
                startActivity(new Intent(activity, RegisterChooseActivity.class));
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void requestSuccess(ResponseBody response, int load) {
        try {
            JSONObject jb = new JSONObject(response.string());
            if (jb.getInt("code") == 200) {
                if (load == ApiConfig.ONECLICK_LOGIN) {//登录
                    Log.e(TAG, "onSuccess:login " + jb.toString());
                    // The data object is parsed by fastjson into LoginInfo1, written back to JSON
                    // and read by Gson into LoginInfo, so fields carry over wherever their JSON
                    // names match.
                    LoginInfo1 serverInfo = JSON.parseObject(jb.getString("data"), LoginInfo1.class);
                    LoginInfo loginInfo = new LoginInfo();
                    String jsons = JSON.toJSONString(serverInfo);
                    loginInfo = new Gson().fromJson(jsons, new TypeToken<LoginInfo>() {
                    }.getType());
                    Allocation.getAllocation(this).setUser(loginInfo);

                    CaApplication.adCount = 5;
                    //登陆成功提示更新数据
                    EventBus.getDefault().post("登陆成功");
                    ToastUtil.show(this, "登录成功");
                    CaApplication.application.isRedFlag = true;
                    CaApplication.application.setStartTime("1");
                    CaApplication.application.setRedTime();

                    // update_login_time runs only when MyUtil.isLoginfalse returns true for the
                    // user that was just stored.
                    if (MyUtil.isLoginfalse(getContext(),Allocation.getAllocation(activity).getUser())) {
                        CaApplication.application.update_login_time();
                    }

                    // Closes every RegisterChooseActivity, LoginChooseActivity, NewLoginActivity
                    // and NewRegisterActivity on the AppManager stack, matched by simple class
                    // name.
                    for(int i = 0; i < AppManager.getAppManager().getStackList().size(); i++){
                        Activity activity = AppManager.getAppManager().getStackList().get(i);
                        String screenName = activity.getClass().getSimpleName();
                        String registerName = RegisterChooseActivity.class.getSimpleName();
                        Log.e(TAG, "initView: "+screenName+"   "+registerName );
                        if(screenName.equals(RegisterChooseActivity.class.getSimpleName()) ||
                                screenName.equals(LoginChooseActivity.class.getSimpleName()) ||
                                screenName.equals(NewLoginActivity.class.getSimpleName()) ||
                                screenName.equals(NewRegisterActivity.class.getSimpleName())){
                            AppManager.getAppManager().finishActivity(activity);
                            // The index steps back so the same position is read again, which
                            // matches finishActivity removing the entry from getStackList so that
                            // the next activity moves into that slot.
                            i--;
                        }
                    }
                    finish();
                    if(!TextUtils.isEmpty(getIntent().getStringExtra("type"))){
                        if(getIntent().getStringExtra("type").equals("mainactivity")){
                            Log.e("进入登录页面", "requestSuccess: 结束页面 " );
                            finish();
                        }else{
                            finish();
                        }
                    }else{
                        finish();
                    }

                }

                // Runs for every 200 reply whatever load is, not only for one-click login.
                MainActivity.isShowpop = false;
                EventBus.getDefault().post("showpoppost");
            } else {
                if (load == ApiConfig.ONECLICK_LOGIN) {
                    Log.e(TAG, "requestSuccess 111: " + jb.getString("msg"));
                    // A 400 with this exact message calls util.setVisi(true); any other failed
                    // one-click login shows nothing to the user.
                    if (jb.getInt("code") == 400 && jb.getString("msg").equals("此用户未注册,请先注册！")) {
                        util.setVisi(true);
                    }
                } else if (load == ApiConfig.LOGIN) {
                    Log.e(TAG, "requestSuccess 222: " + jb.getString("msg"));
                    // Both branches show the server's message.
                    if (jb.getString("msg").equals("用户不存在！")) {
                        ToastUtil.show(this, jb.getString("msg"));
                    } else {
                        ToastUtil.show(this, jb.getString("msg"));
                    }
                } else {
                    ToastUtil.show(this, jb.getString("msg"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a centered confirm popup from dialog_confrim. Per the third withClick argument, bt_01
     * finishes the activity without dismissing the popup, while bt_02 opens registration and
     * dismisses it.
     */
    private void showDialog(String msg) {
        QuickPopupBuilder quickPopupBuilder = QuickPopupBuilder.with(activity);
        QuickPopupConfig quickPopupConfig = new QuickPopupConfig();
        quickPopupBuilder
                .contentView(R.layout.dialog_confrim)
                .config(quickPopupConfig
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.bt_01, view -> {
                            finish();
                        }, false)
                        .withClick(R.id.bt_02, view -> {
                            startActivity(new Intent(this, RegisterChooseActivity.class).putExtra("type", "register"));
                        }, true));
        myDialog = quickPopupBuilder
                .show();
        // Taps outside the popup do not close it.
        myDialog.setOutSideTouchable(false);
        Log.e(TAG, "showDialog: ========");
        initDialogView(myDialog, msg);
    }
    private void initDialogView(QuickPopup myDialog, String msg) {
        TextView title = myDialog.findViewById(R.id.dialog_title);
        title.setText("提示");
        Button btnCancle = myDialog.findViewById(R.id.bt_01);
        btnCancle.setText("其他号码注册");
        // With bt_01 hidden, 去注册 is the only visible button.
        btnCancle.setVisibility(View.GONE);
        Button btnCertain = myDialog.findViewById(R.id.bt_02);
        btnCertain.setText("去注册");
        TextView tvContent = myDialog.findViewById(R.id.dialog_content);
        tvContent.setText(msg);
    }
    @Override
    public void requestError(int load) {

    }

    /**
     * Creates the presenter, then opens NewLoginActivity and forwards this screen's own "type"
     * extra, which is null when the extra was never set.
     */
    private void setSY() {
        loginPresenter = new LoginPresenter(this);
        startActivity(new Intent(LoginChooseActivity.this, NewLoginActivity.class).putExtra("type", getIntent().getStringExtra("type")));
    }
}
