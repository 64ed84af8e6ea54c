/*
 * Runs a screen that binds a phone number to a WeChat sign-in: the user gets an SMS code, the code
 * is checked, and then the account is either bound or sent on to NewBindCodeActivity. Clicks go to
 * LoginPresenter, and every reply comes back through requestSuccess, which branches on the
 * ApiConfig action. The fields mobile, loginType and mobileType carry state from one reply to the
 * next request. The replies run in a fixed order: code check, then mobile check, then WeChat user
 * info, then binding. A successful binding stores the user, opens MainActivity and closes the
 * login screens.
 */
package zzll.cn.com.trader.allpage.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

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
import zzll.cn.com.trader.utils.Rx2Timer;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.utils.Util;
import zzll.cn.com.trader.wxapi.WXEntryActivity;

/**
 * Implements LoginContract.View so the presenter can hand raw response bodies back; showLoading,
 * hideLoading and requestError are left empty.
 */
public class NewPhoneActivity extends BaseActivity implements View.OnClickListener, LoginContract.View {
    TextView tvChoose;
    TextView tvHint;
    TextView tvLogin, tvCode;
    EditText etPhone, etCode;
    /**
     * Read from the "state" extra in initView.
     */
    String state;
    CheckBox checkBox;
    private boolean isPermission = false;
    /**
     * Number from the form or from the one-click reply; reused by wx_check_mobile and
     * wx_binding_mobile in later callbacks.
     */
    private String mobile = "";
    /**
     * Starts as the "type" extra, is set to "0" by the manual register button and to "1" by a
     * one-click reply, then is forwarded to binding or NewBindCodeActivity.
     */
    private String loginType;
    /**
     * Holds at most one SMS countdown; a running one is stopped before a new one starts and again
     * in onDestroy.
     */
    private Rx2Timer rx2Timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_actlogin);
        setTitleBar();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Stopping the countdown here keeps its callbacks from touching tvCode after the activity
        // is gone.
        if (rx2Timer != null) {
            rx2Timer.stop();
        }
        // Detaching lets the presenter drop its reference to this view, so late replies are not
        // delivered to a destroyed screen.
        if (loginPresenter != null) {
            loginPresenter.detachView();
        }
        super.onDestroy();
    }

    private void setTitleBar() {
        TextView tv = findViewById(R.id.toolbar_title);
        ImageView image = findViewById(R.id.title_bar_back_btn);
        tv.setTextColor(getContext().getResources().getColor(R.color.black_333));
        image.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        Toolbar toolbar = findViewById(R.id.toolbar);

        //设置标题
        tv.setText("绑定手机号码");
        //设置标题栏背景
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));

    }

    /**
     * Created in initView before any click listener is set, so onClick and requestSuccess can use
     * it without a null check.
     */
    LoginPresenter loginPresenter;
    /**
     * Set only by the WX_CHECK_MOBILE reply: "1" when the server says the number does not exist,
     * otherwise "0". It is read in the WX_USERINFO branch, so wx_userinfo must only be requested
     * after it is set.
     */
    String mobileType;

    private void initView() {
        // Intent extras must be read before the presenter and listeners exist, because later
        // replies depend on loginType.
        loginType = getIntent().getStringExtra("type");
        state = getIntent().getStringExtra("state");
        loginPresenter = new LoginPresenter(this);
        tvChoose = findViewById(R.id.tv_choose);
        tvLogin = findViewById(R.id.tv_login);
        tvCode = findViewById(R.id.tv_code);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        checkBox = findViewById(R.id.check);
        tvHint = findViewById(R.id.tv_hint);
        // The choose option from the shared layout is hidden, and the login button is relabelled
        // as the register action.
        tvChoose.setVisibility(View.GONE);
        tvLogin.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        tvLogin.setText("注册用户");
        toPermissionAndReg();
        setSpanner();
    }

    /**
     * The span offsets are character indices into the literal below. The 15-character prefix ends
     * at index 14, so 《示例优选用户协议》 occupies 15–24 and the end offset is 25. The other spans are
     * 26–35 and 37–49, with the brackets included. Editing the text means recounting every offset.
     */
    private void setSpanner() {
        SpannableString hint = new SpannableString("注册或登录即表示您已阅读并同意《示例优选用户协议》和《示例优选隐私政策》和《第三方应用接入服务协议》");
        hint.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, WebDeActivity.class);
                intent.putExtra("url", "https://www.shop.example/index.php/mobile/goods/xieyi3");
                intent.putExtra("title", "示例优选用户协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Each link is drawn in the same red without an underline; the three spans differ
                // only in URL, title and range.
                ds.setColor(Color.parseColor("#EF3C3D"));
                ds.setUnderlineText(false);
            }
        }, 15, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hint.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, WebDeActivity.class);
                intent.putExtra("url", "https://www.shop.example/index.php/mobile/goods/xieyi2");
                intent.putExtra("title", "示例优选隐私政策");
                startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#EF3C3D"));
                ds.setUnderlineText(false);
            }
        }, 26, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hint.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, WebDeActivity.class);
                intent.putExtra("url", "https://www.shop.example/index.php/mobile/goods/xieyi");
                intent.putExtra("title", "第三方应用接入服务协议");
                startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#EF3C3D"));
                ds.setUnderlineText(false);
            }
        }, 37, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans receive no taps. A transparent highlight
        // keeps a tapped span from being tinted.
        tvHint.setMovementMethod(LinkMovementMethod.getInstance());
        tvHint.setHighlightColor(Color.TRANSPARENT);
        tvHint.setText(hint);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both fields are checked before any request. The phone must be non-empty and pass
            // Util.isMobileExact, and the code must be non-empty.
            case R.id.tv_login://注册
                if (StringUtils.isEmpty(etPhone.getText().toString()) || !Util.isMobileExact(etPhone.getText().toString())) {
                    ToastUtil.show(this, "请输入正确的手机号码");
                } else if (StringUtils.isEmpty(etCode.getText().toString())) {
                    ToastUtil.show(activity, "请输入验证码");
                } else {
                    // The manual path marks the flow as "0" and saves the number, because later
                    // callbacks read mobile instead of the EditText.
                    loginType = "0";
                    mobile = etPhone.getText().toString();
                    Log.e(TAG, "onClick: check code");
                    loginPresenter.checkMobileCode(etPhone.getText().toString(), etCode.getText().toString());
                }
                break;
            case R.id.tv_code:
                // Only the phone is validated here; the countdown starts on the server's success
                // reply, not on the click.
                if (StringUtils.isEmpty(etPhone.getText().toString()) || !Util.isMobileExact(etPhone.getText().toString())) {
                    ToastUtil.show(this, "请输入正确的手机号码");
                } else {
                    loginPresenter.sendValidateCode(etPhone.getText().toString());
                }

                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void requestError(int action) {
    }

    /**
     * Reads the body once as JSON. Unlike the other actions, WX_USERINFO is handled before the
     * code check and returns early. For the others, a non-200 code shows the server's msg. JSON or
     * IO errors are only printed, so no toast or navigation follows.
     */
    @Override
    public void requestSuccess(ResponseBody data, int action) {
        JSONObject object = null;
        try {
            object = new JSONObject(data.string());
            if (action == ApiConfig.WX_USERINFO) {
                String openid = object.getString("openid");
                String nickname = object.getString("nickname");
                String headimgurl = object.getString("headimgurl");
                // For a number unknown to the server, the binding is completed in
                // NewBindCodeActivity. The activity receives the typed code, the WeChat profile
                // and loginType.
                if (mobileType.equals("1")) {
                    Intent intent = new Intent(this, NewBindCodeActivity.class);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("code", "" + etCode.getText().toString());
                    Log.e("短信验证码", "短信验证码: ******");
                    intent.putExtra("openid", openid);
                    intent.putExtra("nickname", nickname);
                    intent.putExtra("headimgurl", headimgurl);
                    intent.putExtra("type", "wx");
                    intent.putExtra("loginType", loginType);
                    startActivity(intent);
                } else {
                    //绑定手机号
                    if (!StringUtils.isEmpty(loginType) && loginType.equals("1")) {

                        // For a known number, binding is done in place, and its WX_BINGDING_MOBILE
                        // reply finishes the login below.
                        loginPresenter.wx_binding_mobile(mobile, "" + etCode.getText().toString(), "", openid, nickname, headimgurl, loginType);//一键注册绑定手机号
                    } else {
                        loginPresenter.wx_binding_mobile(mobile, "" + etCode.getText().toString(), "", openid, nickname, headimgurl, loginType);//绑定手机号
                    }
                }
                return;
            }
            if (object.getInt("code") == 200) {
                if (action == ApiConfig.SEND_VALIDATE_CODE) {//验证码
                    // Stops any countdown still running, so a repeated send never leaves two
                    // timers writing to tvCode.
                    if (rx2Timer != null) {
                        rx2Timer.stop();
                    }
                    rx2Timer = Rx2Timer.builder()
                            .initialDelay(0)
                            .period(1)
                            .take(60).unit(TimeUnit.SECONDS)//此返回总时长
                            .onEmit(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    //每个period返回一次剩余秒数
                                    tvCode.setText(aLong + "s");
                                    // The button stays unclickable with a grey background until
                                    // onComplete restores the text, clickability and orange
                                    // background after 60 one-second ticks.
                                    tvCode.setClickable(false);
                                    tvCode.setBackground(getResources().getDrawable(R.drawable.shape_grayeee_r20));
                                }
                            })
                            .onComplete(new Action() {
                                @Override
                                public void run() throws Exception {
                                    tvCode.setText("重新发送");
                                    tvCode.setClickable(true);
                                    tvCode.setBackground(getResources().getDrawable(R.drawable.shape_orange223_r20));
                                }
                            })
                            .build();
                    rx2Timer.start();
                } else if (action == ApiConfig.ONECLICK_REG) {//一键登录
                    // A non-empty data field is taken as the number. The flow is marked "1" and
                    // continues with the same mobile check as the manual path.
                    if (!StringUtils.isEmpty(object.getString("data"))) {
                        mobile = object.getString("data");
                        loginType = "1";
                        loginPresenter.wx_check_mobile(mobile);
                    } else {
                        ToastUtil.show(this, object.getString("msg"));
                    }

                } else if (action == ApiConfig.WX_CHECK_MOBILE) {//判断手机号状态
                    // The branch depends on this exact server message text; any other message,
                    // including a changed wording, is treated as an existing number.
                    if (object.getString("msg").equals("此手机号码不存在")) {
                        mobileType = "1";
                    } else {
                        mobileType = "0";
                    }
                    // The WeChat access_token and openid come from the launching intent, not from
                    // any reply on this screen.
                    loginPresenter.wx_userinfo(getIntent().getStringExtra("access_token"), getIntent().getStringExtra("openid"));

                } else if (action == ApiConfig.WX_BINGDING_MOBILE) {//绑定手机号码
                    // LoginInfo1 is serialised with fastjson and read back with Gson, so LoginInfo
                    // takes its values from fields whose names match.
                    LoginInfo1 serverInfo = JSON.parseObject(object.getString("data"), LoginInfo1.class);
                    LoginInfo loginInfo = new LoginInfo();
                    String stLoginInfo = JSON.toJSONString(serverInfo);
                    loginInfo = new Gson().fromJson(stLoginInfo, new TypeToken<LoginInfo>() {
                    }.getType());
                    Allocation.getAllocation(this).setUser(loginInfo);
                    Intent mainIntent = new Intent(activity, MainActivity.class);
                    mainIntent.putExtra("id", 0);
                    startActivity(mainIntent);
                    Log.e(TAG, "initView: " + AppManager.getAppManager().getStackList().size());
                    // Walks the app's activity stack and finishes each login or registration
                    // screen, including this class and WXEntryActivity, so Back from MainActivity
                    // does not return to them.
                    for (int i = 0; i < AppManager.getAppManager().getStackList().size(); i++) {
                        Activity activitys = AppManager.getAppManager().getStackList().get(i);
                        String activName = activitys.getClass().getSimpleName();
                        Log.e(TAG, "initView: " + activName + "   " + RegisterChooseActivity.class.getSimpleName());
                        if (activName.equals(RegisterChooseActivity.class.getSimpleName()) || activName.equals(LoginChooseActivity.class.getSimpleName())
                                || activName.equals(NewLoginActivity.class.getSimpleName()) || activName.equals(NewRegisterActivity.class.getSimpleName())
                                || activName.equals(NewPhoneActivity.class.getSimpleName()) || activName.equals(WXEntryActivity.class.getSimpleName())) {
                            AppManager.getAppManager().finishActivity(activitys);
                            // the finished activity leaves the stack, so stay on this index
                            i--;
                        }
                    }

                    // Session flags on the application object are reset once the stored user is in
                    // place.
                    CaApplication.application.isRedFlag = true;
                    CaApplication.application.setStartTime("1");
                    CaApplication.application.setRedTime();
                    if (MyUtil.isLoginfalse(getContext(), Allocation.getAllocation(activity).getUser())) {//不是今天登录的则更新登录时间
                        CaApplication.application.update_login_time();
                    }
                    // Closes this screen after the stack cleanup, in case it was not finished by
                    // that loop.
                    finish();
                } else if (action == ApiConfig.CHECKMOBILECODE) {//验证码验证是否正确
                    // A correct code leads to the mobile status check, whose reply decides between
                    // binding and NewBindCodeActivity.
                    loginPresenter.wx_check_mobile(mobile);
                }
            } else {
                ToastUtil.show(this, object.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void toPermissionAndReg() {

    }


}
