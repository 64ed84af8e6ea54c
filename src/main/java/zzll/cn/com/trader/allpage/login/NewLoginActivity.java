/*
 * Runs the phone-number login screen, which switches one input field between SMS code and password
 * and hands requests to a LoginPresenter. Clicks go through onClick. The login button validates
 * input in toPermissionAndReg before calling the presenter, which answers through requestSuccess
 * with a flag naming the request. A send-code success starts a 60-tick Rx2Timer that locks the
 * code button. A login success stores the user, posts EventBus strings, closes login-related
 * activities and finishes this one. The type field is the shared state that decides which meaning
 * and which validation apply to the input field.
 */
package zzll.cn.com.trader.allpage.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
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

import org.greenrobot.eventbus.EventBus;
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
import zzll.cn.com.trader.utils.Rx2Timer;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.utils.Util;

/*新登录页面*/
public class NewLoginActivity extends BaseActivity implements LoginContract.View, View.OnClickListener {
    boolean isHideFirst = true;

    /**
     * Request code checked in onActivityResult; a result returned with it fills the phone field
     * from its "result" extra.
     */
    int REQUEST_CODE_CHOOSE = 23;
    LoginPresenter loginPresenter;
    TextView tvChoose;
    TextView tvLogin, tvCode;
    EditText etPhone, etCode;
    CheckBox checkBox;
    TextView tvHint;
    TextView tvReg;
    TextView tvForgetPwd;

    // 1: 验证码登录, 2: 密码登录
    private String type = "1";
    /**
     * Holds the prompt built in showDialog; each call to showDialog replaces it with a new popup.
     */
    private QuickPopup myDialog;
    /**
     * Countdown for the send-code button. At most one runs at a time, because a new one is built
     * only after the old one is stopped, and onDestroy stops the last one.
     */
    private Rx2Timer rx2Timer;

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("login11   ", "onCreate  " );
        // The application-wide isOneKey flag is set on every creation of this screen, before the
        // layout is inflated.
        CaApplication.application.isOneKey = true;
        setContentView(R.layout.new_actlogin);
        // Both setup calls look up views by id, so they must come after setContentView or
        // findViewById returns null.
        setTitleBar();

        initView();
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer ends its ticks, which would otherwise keep writing to tvCode after
        // the screen is gone. The presenter is detached in the same teardown.
        if (rx2Timer != null) {
            rx2Timer.stop();
        }
        if (loginPresenter != null) {
            loginPresenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Gives the toolbar a white background, dark title text and a black back arrow.
     */
    private void setTitleBar() {

        TextView toolbar_title =findViewById(R.id.toolbar_title);
        ImageView im =findViewById(R.id.im_back);
        toolbar_title.setTextColor(getContext().getResources().getColor(R.color.black_333));
        im.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        Toolbar  toolbar =   findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this,android.R.color.white));
    }

    private void initView() {
        // The presenter is created before any listener is attached, so the click paths that call
        // it never find it null.
        loginPresenter = new LoginPresenter(this);
        tvChoose = findViewById(R.id.tv_choose);
        tvLogin = findViewById(R.id.tv_login);
        tvCode = findViewById(R.id.tv_code);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        checkBox = findViewById(R.id.check);
        tvHint = findViewById(R.id.tv_hint);
        tvReg = findViewById(R.id.tv_reg);
        tvForgetPwd = findViewById(R.id.tv_forgetpwd);

        // All five clickable views share this activity as listener, and onClick dispatches on the
        // view id.
        tvForgetPwd.setOnClickListener(this);

        tvChoose.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        tvReg.setOnClickListener(this);

        setSpanner();

    }

    private void setSpanner() {
        SpannableString spannableString = new SpannableString("注册或登录即表示您已阅读并同意《示例商城用户协议》和《示例商城隐私政策》和《第三方应用接入服务协议》");

        // Offsets are character indices into the fixed sentence above, with an exclusive end. The
        // first 《 sits at index 15 and its 》 at 24, so 15 to 25 covers the first title with both
        // brackets. Editing the sentence means recounting all three ranges.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, WebDeActivity.class);
                intent.putExtra("url", "https://www.shop.example/index.php/mobile/goods/xieyi3");
                intent.putExtra("title", "示例商城用户协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#EF3C3D"));
                ds.setUnderlineText(false);
            }
        }, 15, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 26 to 36 covers the second bracketed title, from the 《 after 和 at index 26 to its 》 at
        // 35.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, WebDeActivity.class);
                intent.putExtra("url", "https://www.shop.example/index.php/mobile/goods/xieyi2");
                intent.putExtra("title", "示例商城隐私政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#EF3C3D"));
                ds.setUnderlineText(false);
            }
        }, 26, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 37 to 50 runs to the end of the 50-character sentence and covers the third title with
        // its brackets.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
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
        // LinkMovementMethod routes taps to the ClickableSpans; without it the titles render
        // colored but do nothing. The transparent highlight hides the tap selection color.
        tvHint.setMovementMethod(LinkMovementMethod.getInstance());
        tvHint.setHighlightColor(Color.TRANSPARENT);
        tvHint.setText(spannableString);

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void requestSuccess(ResponseBody response, int flag) {
        try {
            // The body is read once into a string. Only code 200 reaches the per-flag success
            // handling; every other code falls to the error branches at the end.
            JSONObject object = new JSONObject(response.string());
            if (object.getInt("code") == 200) {
                if (flag == ApiConfig.SEND_VALIDATE_CODE) {
                    // Any running countdown is stopped first, so two timers never write to tvCode
                    // at once.
                    if (rx2Timer != null) {
                        rx2Timer.stop();
                    }
                    // Emits 60 times, one second apart, with no initial delay. Each tick shows the
                    // emitted value plus "s", keeps tvCode unclickable and gray. Completion
                    // restores "重新发送", clickability and the orange background.
                    rx2Timer = Rx2Timer
                            .builder()
                            .initialDelay(0)            //初始延迟
                            .period(1)         //循环执行区间
                            .take(60)                  //总共跑多少次
                            .unit(TimeUnit.SECONDS)     //时间单位
                            .onEmit(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    tvCode.setText(aLong + "s");
                                    tvCode.setClickable(false);
                                    tvCode.setBackground(getResources().getDrawable(R.drawable.shape_grayeee_r20));
                                }
                            }).onComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            tvCode.setText("重新发送");
                            tvCode.setClickable(true);
                            tvCode.setBackground(getResources().getDrawable(R.drawable.shape_orange223_r20));

                        }
                    })
                            .build();
                    rx2Timer.start();
                } else if (flag == ApiConfig.LOGIN) {
                    Log.e(TAG, "onSuccess:login " + object.toString());
                    // The server data is parsed into LoginInfo1 with fastjson, written back to
                    // JSON, and read by Gson into LoginInfo. Fields carry over only where the two
                    // classes share JSON names.
                    LoginInfo1 serverInfo = JSON.parseObject(object.getString("data"), LoginInfo1.class);
                    LoginInfo loginInfo = new LoginInfo();
                    String json = JSON.toJSONString(serverInfo);
                    Gson gson = new Gson();
                    loginInfo = gson.fromJson(json, new TypeToken<LoginInfo>() {
                    }.getType());
                    Log.e(TAG, "requestSuccess: is_daili " + loginInfo.is_daili());
                    // The user is stored through Allocation first; the isLoginfalse check below
                    // reads it back from there.
                    Allocation.getAllocation(this).setUser(loginInfo);
                    CaApplication.adCount = 5;
                    ToastUtil.show(this, "登录成功");

                    // The event is a plain String, so receivers can tell it apart from other
                    // events only by its text.
                    EventBus.getDefault().post("登陆成功");

                    if (MyUtil.isLoginfalse(getContext(), Allocation.getAllocation(activity).getUser())) {
                        CaApplication.application.update_login_time();
                    }
                    // Finishes every stacked RegisterChooseActivity, LoginChooseActivity and
                    // NewLoginActivity, this one included. After a match the index steps back so
                    // the same slot is checked again, which suits a stack list that shrinks when
                    // finishActivity removes the entry.
                    for (int i = 0; i < AppManager.getAppManager().getStackList().size(); i++) {
                        Activity openActivity = AppManager.getAppManager().getStackList().get(i);
                        String name = openActivity.getClass().getSimpleName();
                        if (name.equals(RegisterChooseActivity.class.getSimpleName()) || name.equals(LoginChooseActivity.class.getSimpleName()) || name.equals(NewLoginActivity.class.getSimpleName())) {
                            AppManager.getAppManager().finishActivity(openActivity);
                            openActivity.finish();
                            i--;
                        }
                    }
                    CaApplication.application.isRedFlag = true;
                    CaApplication.application.setStartTime("1");
                    CaApplication.application.setRedTime();
                    // Both branches call finish, so the "type" extra does not change the result.
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("type")) && getIntent().getStringExtra("type").equals("mainactivity")) {
                        finish();
                    } else {
                        finish();
                    }
                    // isShowpop is cleared before showpoppost is posted, so a handler of that
                    // event sees it already false.
                    MainActivity.isShowpop = false;
                    EventBus.getDefault().post("showpoppost");
                } else if (flag == ApiConfig.ONECLICK_LOGIN) {
                    Log.e(TAG, "onSuccess:login " + object.toString());
                    // Same conversion and storing as the LOGIN branch. It skips the login-time
                    // update, the stack cleanup and the red-flag timing, and only finishes this
                    // screen.
                    LoginInfo1 serverInfo = JSON.parseObject(object.getString("data"), LoginInfo1.class);
                    LoginInfo loginInfo = new LoginInfo();
                    String json = JSON.toJSONString(serverInfo);
                    Gson gson = new Gson();
                    loginInfo = gson.fromJson(json, new TypeToken<LoginInfo>() {
                    }.getType());

                    Log.e(TAG, "requestSuccess: is_daili " + loginInfo.is_daili());
                    Allocation.getAllocation(this).setUser(loginInfo);
                    CaApplication.adCount = 5;
                    EventBus.getDefault().post("登陆成功");
                    ToastUtil.show(this, "登录成功");

                    finish();
                    MainActivity.isShowpop = false;
                    EventBus.getDefault().post("showpoppost");
                }

            } else if (flag == ApiConfig.ONECLICK_LOGIN) {
                // For one-click login only code 400 opens the dialog; any other non-200 code shows
                // nothing.
                if (object.getInt("code") == 400)
                    showDialog(object.getString("msg"));
            } else if (flag == ApiConfig.LOGIN) {
                // Only this exact message text opens the register dialog; every other login
                // failure message appears as a toast.
                if (object.getString("msg").equals("用户不存在！")) {
                    showDialog(object.getString("msg"));
                } else
                    ToastUtil.show(this, object.getString("msg"));
            } else {
                ToastUtil.show(this, object.getString("msg"));
            }
        } catch (JSONException e) {
            // Parse or read failures are only printed, so the user sees no message for them.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestError(int flag) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reg:
                startActivity(new Intent(this, RegisterChooseActivity.class).putExtra("type", "register"));
                break;
            case R.id.tv_choose:
                // Switching modes clears the field, so text typed in one mode is never sent as the
                // other. For example, a half-typed code does not become a password.
                if (type.equals("1")) {
                    type = "2";
                    tvCode.setVisibility(View.GONE);
                    etCode.setHint("请输入密码");
                    tvChoose.setText("使用验证码登录");
                    tvForgetPwd.setVisibility(View.VISIBLE);

                    etCode.setText("");
                    etCode.setHint("请输入密码");
                    // A text field with the password variation, so the password is masked. The SMS
                    // mode below switches back to plain digits.
                    etCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else if (type.equals("2")) {
                    type = "1";
                    tvCode.setVisibility(View.VISIBLE);
                    tvForgetPwd.setVisibility(View.GONE);
                    tvChoose.setText("使用密码登录");
                    etCode.setText("");
                    etCode.setHint("请输入短信验证码");
                    etCode.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                break;
            case R.id.tv_login:
                Log.e("login11   ", "onClick: 11111" );
                toPermissionAndReg();
                break;
            case R.id.tv_code:
                // Empty input is checked first, then the format with Util.isMobileExact. Only then
                // is a code requested, and the countdown starts later, in requestSuccess, when the
                // server answers 200.
                if (!StringUtils.isEmpty(etPhone.getText().toString()) && Util.isMobileExact(etPhone.getText().toString())) {
                    loginPresenter.sendValidateCode(etPhone.getText().toString());
                } else {
                    ToastUtil.show(this, "请输入正确的手机号码");
                }
                break;
            case R.id.tv_forgetpwd:
                startActivity(new Intent(this, NewForgetPwdActivity.class));

                break;

        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure: phone empty, phone format, then
     * the mode's field, and the agreement box last. The box is thus reported only once everything
     * else passes.
     */
    private void toPermissionAndReg() {
        if (StringUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtil.show(this, "请输入手机号码");
            return;
        }
        if (!Util.isMobileExact(etPhone.getText().toString())) {
            ToastUtil.show(this, "请输入正确的手机号码");
            return;
        }
        if (type.equals("2")) {
            Log.e("login11   ", "onClick: 222" + StringUtils.isEmpty(etCode.getText().toString()));
            if (StringUtils.isEmpty(etCode.getText().toString())) {
                ToastUtil.show(this, "请输入登录密码");
                return;
            }
            Log.e("login11   ", "onClick: 333" + etCode.getText().toString().length());
            // Passwords shorter than 6 characters are rejected; "12345" (5 characters) gets this
            // toast. No upper length is checked.
            if (etCode.getText().toString().length() < 6) {
                ToastUtil.show(this, "请输入正确的密码");
                return;
            }
            Log.e("login11   ", "onClick: 444" + checkBox.isChecked());
            if (!checkBox.isChecked()) {
                ToastUtil.show(this, "请先阅读并勾选同意协议");
                return;
            }

            Log.e("login11   ", "onClick: 555" + loginPresenter );

            // The presenter takes phone, code, password; password login passes an empty code.
            loginPresenter.login(etPhone.getText().toString(), "", etCode.getText().toString());

        } else {
            if (StringUtils.isEmpty(etCode.getText().toString())) {

                ToastUtil.show(this, "请输入短信验证码");
                return;
            }
            // Any code of 4 or more characters passes. A 6-character code is sent as typed, not
            // cut to 4.
            if (etCode.getText().toString().length() < 4) {
                ToastUtil.show(this, "请输入正确4位短信验证码");
                return;

            }
            if (!checkBox.isChecked()) {
                ToastUtil.show(this, "请先阅读并勾选同意协议");
                return;
            }
            // SMS login passes the code and an empty password, the mirror of the password call.
            loginPresenter.login(etPhone.getText().toString(), etCode.getText().toString(), "");
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold. The phone field then gets the returned text, and focus
        // moves to the code field.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK && null != data) {
            Bundle bundle = data.getExtras();
            String result = bundle.getString("result");

            etPhone.setText(result);
            etCode.requestFocus();
        }
    }


    //  提示
    private void showDialog(String message) {
        // The bt_01 handler finishes this screen. The bt_02 handler clears registration and login
        // choosers from the stack and opens RegisterChooseActivity with type "register", as tv_reg
        // does.
        myDialog = QuickPopupBuilder.with(this)
                .contentView(R.layout.dialog_confrim)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.bt_01, view -> {

                            finish();
                        }, false)
                        .withClick(R.id.bt_02, v -> {
                            for (int i = 0; i < AppManager.getAppManager().getStackList().size(); i++) {
                                Activity openActivity = AppManager.getAppManager().getStackList().get(i);
                                String name = openActivity.getClass().getSimpleName();
                                // The match list names NewRegisterActivity rather than
                                // NewLoginActivity, so this screen stays in the stack under the
                                // new one.
                                if (name.equals(RegisterChooseActivity.class.getSimpleName()) ||
                                        name.equals(LoginChooseActivity.class.getSimpleName()) ||
                                        name.equals(NewRegisterActivity.class.getSimpleName())) {
                                    AppManager.getAppManager().finishActivity(openActivity);
                                    openActivity.finish();
                                    i--;
                                }
                            }
                            startActivity(new Intent(this, RegisterChooseActivity.class).putExtra("type", "register"));

                        }, true)
                ).show();
        // Outside touch is turned off after show, so touching outside the popup does not close it.
        myDialog.setOutSideTouchable(false);

        Log.e(TAG, "showDialog: ========");
        // The texts are filled in after show, on the views the popup itself returns.
        initDialogView(myDialog, message);
    }

    /**
     * Sets the title, the message and both button labels. bt_01 is then hidden, so 去注册 is the only
     * visible action.
     */
    private void initDialogView(QuickPopup popup, String message) {
        TextView title = popup.findViewById(R.id.dialog_title);
        title.setText("提示");
        Button otherNumberButton = popup.findViewById(R.id.bt_01);
        otherNumberButton.setText("其他号码注册");
        otherNumberButton.setVisibility(View.GONE);
        Button registerButton = popup.findViewById(R.id.bt_02);
        registerButton.setText("去注册");
        TextView content = popup.findViewById(R.id.dialog_content);
        content.setText(message);
    }

}
