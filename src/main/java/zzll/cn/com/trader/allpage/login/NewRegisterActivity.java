/*
 * Runs the phone-number registration screen: the user enters a mobile number, asks for an SMS
 * code, types it in and must tick the agreement box before continuing. Each button press goes
 * through LoginPresenter, and every server reply comes back in requestSuccess, which branches on
 * the request type and the JSON "code" field. Both buttons first call check_reg; when that
 * succeeds, codeType decides whether a code is sent or the entered code is checked. The fields
 * mobile, loginType and codeType are shared between the click handlers and the reply handler, so
 * the reply to one request picks up state set before it was sent.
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
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.entitys.LoginInfo1;
import zzll.cn.com.trader.module.web.WebDeActivity;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.utils.AppManager;
import zzll.cn.com.trader.utils.Rx2Timer;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.utils.Util;

public class NewRegisterActivity extends BaseActivity implements LoginContract.View, View.OnClickListener {

    private boolean isPermission = false;
    /**
     * Filled from the launching intent's "type" extra in initView; requestSuccess has a parameter
     * of the same name that hides this field inside that method.
     */
    private String type;
    /**
     * Holds the current resend countdown so a new one can replace it and onDestroy can stop it.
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
        if (rx2Timer != null) {
            rx2Timer.stop();
        }
        if (loginPresenter != null) {
            loginPresenter.detachView();
        }
        super.onDestroy();
    }

    private void setTitleBar() {
        TextView mTitle = findViewById(R.id.toolbar_title);
        ImageView mLeft = findViewById(R.id.toolbar_left);
        mTitle.setTextColor(getContext().getResources().getColor(R.color.black_333));
        mLeft.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
        ImageView titileLeft = findViewById(R.id.toolbar_left);
        titileLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    private void initView() {


        type = getIntent().getStringExtra("type");
        // The presenter gets this activity as its view, so its replies come back through
        // requestSuccess and requestError.
        loginPresenter = new LoginPresenter(this);

        tvChoose = findViewById(R.id.tv_choose);
        tvLogin = findViewById(R.id.tv_login);
        tvCode = findViewById(R.id.tv_code);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        checkBox = findViewById(R.id.check);
        tvHint = findViewById(R.id.tv_hint);
        // The chooser text is hidden and gets no click listener, so only the register button and
        // the code button react to taps.
        tvChoose.setVisibility(View.GONE);

        tvLogin.setOnClickListener(this);
        tvCode.setOnClickListener(this);




        tvLogin.setText("注册用户");

        setSpanner();


    }

    /**
     * Makes three parts of the consent sentence tappable, each opening WebDeActivity with its own
     * page address and title.
     */
    private void setSpanner() {
        SpannableString spannableString = new SpannableString("注册或登录即表示您已阅读并同意《示例商城用户协议》和《示例商城隐私政策》和《第三方应用接入服务协议》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(activity, WebDeActivity.class);
                intent.putExtra("url","https://www.demo-shop.example/index.php/mobile/goods/xieyi2");
                intent.putExtra("title","示例商城隐私政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#EF3C3D"));//设置字体颜色
                ds.setUnderlineText(false);//去除下划线
            }
        }, 26, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(activity, WebDeActivity.class);
                intent.putExtra("url","https://www.demo-shop.example/index.php/mobile/goods/xieyi3");
                intent.putExtra("title","示例商城用户协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#EF3C3D"));//设置字体颜色
                ds.setUnderlineText(false);//去除下划线
            }
        }, 15, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);




        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(activity, WebDeActivity.class);
                intent.putExtra("url","https://www.demo-shop.example/index.php/mobile/goods/xieyi");
                intent.putExtra("title","第三方应用接入服务协议");
                startActivity(intent);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#EF3C3D"));//设置字体颜色
                ds.setUnderlineText(false);//去除下划线
            }
        }, 37, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tvHint.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight colour means no coloured block flashes behind a span when
        // it is tapped.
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
    public void requestSuccess(ResponseBody responEntity, int type) {
        try {
            // The response body can be read only once, so it is parsed a single time here. If
            // reading or parsing fails, the error is printed and a toast tells the user.
            JSONObject json = new JSONObject(responEntity.string());
            if (json.getInt("code") == 200) {
                if (type == ApiConfig.SEND_VALIDATE_CODE) {
                    // Any running countdown is stopped first, so two timers never write to the
                    // same button.
                    if (rx2Timer != null) {
                        rx2Timer.stop();
                    }
                    // Ticks once a second, starting at once, for 60 emissions. While it runs, the
                    // code button shows the emitted number plus "s", cannot be clicked and has a
                    // grey background; when it completes, the button is enabled again with the
                    // resend text.
                    rx2Timer = Rx2Timer.builder()
                            .initialDelay(0)
                            .period(1)
                            .take(60)
                            .unit(TimeUnit.SECONDS)
                            .onEmit(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    tvCode.setText(aLong + "s");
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
                            }).build();
                    rx2Timer.start();
                } else if (type == ApiConfig.REG) {
                    ToastUtil.show(activity, json.getString("msg"));
                    // The "data" object is read with fastjson as LoginInfo1, written back to JSON
                    // and read again with Gson as LoginInfo. Only fields whose JSON names match in
                    // both classes reach the stored user.
                    LoginInfo1 userinfo = JSON.parseObject(json.getString("data"), LoginInfo1.class);
                    LoginInfo loginInfo = new LoginInfo();
                    String minfo = JSON.toJSONString(userinfo);
                    Gson gson = new Gson();
                    loginInfo = gson.fromJson(minfo, new TypeToken<LoginInfo>() {
                    }.getType());
                    // The user is stored before MainActivity starts, then the "showpoppost" event
                    // is posted with isShowpop cleared.
                    Allocation.getAllocation(this).setUser(loginInfo);
                    startActivity(new Intent(activity, MainActivity.class).putExtra("id", 0));
                    ToastUtil.show(this, "登录成功");
                    MainActivity.isShowpop = false;
                    EventBus.getDefault().post("showpoppost");
                } else if (type == ApiConfig.ONECLICK_REG) {
                    // For one-click registration "data" holds the mobile number. A non-empty
                    // number sets loginType to "1" and runs check_reg on it, so the CHECK_REG
                    // reply goes down the one-click branch.
                    mobile = json.getString("data");
                    Log.e(TAG, "requestSuccess:mobile " + mobile);
                    if (!StringUtils.isEmpty(json.getString("data"))) {
                        loginType = "1";
                        loginPresenter.check_reg(json.getString("data"));
                    } else {
                        ToastUtil.show(this, json.getString("msg"));

                    }
                } else if (type == ApiConfig.CHECK_REG) {
                    // loginType "1" means the number came from one-click registration: go straight
                    // to NewBindCodeActivity with that number. Any other value means the check
                    // came from a button press, so toPermissionAndReg sends or verifies an SMS
                    // code.
                    if (!StringUtils.isEmpty(loginType) && loginType.equals("1")) {
                        Intent intent = new Intent(activity, NewBindCodeActivity.class);
                        loginType = "1";
                        intent.putExtra("loginType", "1");
                        intent.putExtra("mobile", mobile);
                        Log.e(TAG, "requestSuccess: " + json.getString("data"));
                        startActivity(intent);
                    } else {
                        toPermissionAndReg();
                    }
                } else if (type == ApiConfig.CHECKMOBILECODE) {
                    // The code was accepted, so the number and code just typed are passed on to
                    // NewBindCodeActivity with loginType "0".
                    loginType = "0";
                    isPermission = false;
                    Intent intent = new Intent(this, NewBindCodeActivity.class);
                    intent.putExtra("mobile", etPhone.getText().toString());
                    intent.putExtra("code", etCode.getText().toString());
                    intent.putExtra("loginType", loginType);
                    startActivity(intent);

                }
            } else if (type == ApiConfig.CHECK_REG && json.getInt("code") == 400) {
                showDialog("", 400);
            } else if (type == ApiConfig.REG && json.getInt("code") == 400) {
                showDialog("", 400);
            } else if(json.getInt("code") == 888){
                showDialog(json.getString("msg"), 888);
            }else {
                ToastUtil.show(this, json.getString("msg"));
                if (type == ApiConfig.ONECLICK_REG) {
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(this, "数据异常，请稍后重试");
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show(this, "数据异常，请稍后重试");
        }


    }

    @Override
    public void requestError(int type) {

    }

 

    /**
     * Set by the click handlers before check_reg: 1 means the code button was pressed and a code
     * should be sent, 0 means the register button was pressed and the typed code should be
     * verified.
     */
    private int codeType;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_choose:
                tvCode.setVisibility(View.VISIBLE);
                etCode.setHint("请输入短信验证码");
                break;

            case R.id.tv_login:
                // Checks run in order and stop at the first failure: number present, number in
                // valid mobile format, code present, code at least 4 characters, agreement ticked.
                // "123" is rejected, but "12345" passes because only a minimum length is checked.
                if (StringUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtil.show(this, "请输入手机号码");
                    return;
                }
                if (!Util.isMobileExact(etPhone.getText().toString())) {
                    ToastUtil.show(this, "请输入正确的手机号码");
                    return;
                }
                if (StringUtils.isEmpty(etCode.getText().toString())) {
                    ToastUtil.show(this, "请输入短信验证码");
                    return;
                }
                if (etCode.getText().toString().length() < 4) {
                    ToastUtil.show(this, "请输入正确4位短信验证码");
                    return;
                }
                if (!checkBox.isChecked()) {
                    ToastUtil.show(this, "请先阅读并勾选同意协议");
                    return;
                }

                // Only whether the number is registered is asked here; the typed code is checked
                // later, when CHECK_REG comes back with 200.
                codeType = 0;
                loginPresenter.check_reg(etPhone.getText().toString());

                break;
            case R.id.tv_code:
                // Only the number is checked here; the agreement box is not needed to request a
                // code.
                if (StringUtils.isEmpty(etPhone.getText().toString()) || !Util.isMobileExact(etPhone.getText().toString())) {
                    ToastUtil.show(this, "请输入正确的手机号码");
                    return;
                }

                // loginType is reset to "0" so the CHECK_REG reply takes the SMS branch and not
                // the one-click branch.
                loginType = "0";
                isPermission = false;

                mobile = etPhone.getText().toString();
                Log.e(TAG, "requestSuccess:mobile " + mobile);
                codeType = 1;

                loginPresenter.check_reg(etPhone.getText().toString());

                break;
        }
    }

    /**
     * 发送验证码或校验验证码
     */
    private void toPermissionAndReg() {

        if (codeType == 1) {
            loginPresenter.sendValidateCode(etPhone.getText().toString());

        } else {
            loginPresenter.checkMobileCode(etPhone.getText().toString(), etCode.getText().toString());
        }

    }

    /**
     * Shows a centred confirm popup that taps outside do not close. With code 888 it shows msg and
     * an OK label; with any other code it ignores msg and shows the fixed already-registered text
     * with a go-to-login label.
     */
    private void showDialog(String msg, int code) {
        QuickPopupBuilder quickPopupBuilder = QuickPopupBuilder.with(getContext());
        QuickPopupConfig config = new QuickPopupConfig();
        config.gravity(Gravity.CENTER);
        quickPopupBuilder.contentView(R.layout.dialog_confrim);
        quickPopupBuilder.config(config
                .withClick(R.id.bt_01, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, false)
                .withClick(R.id.bt_02, new View.OnClickListener() {
                    // Finishes every open activity of the register-chooser, login-chooser and
                    // new-login classes, then opens a fresh LoginChooseActivity and closes this
                    // screen, so the user does not go back into an older login page.
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < AppManager.getAppManager().getStackList().size(); i++) {
                            Activity activity = AppManager.getAppManager().getStackList().get(i);
                            String name = activity.getClass().getSimpleName();
                            if (name.equals(RegisterChooseActivity.class.getSimpleName())
                                    || name.equals(LoginChooseActivity.class.getSimpleName())
                                    || name.equals(NewLoginActivity.class.getSimpleName())) {
                                AppManager.getAppManager().finishActivity(activity);
                                activity.finish();
                                // The index is stepped back after each match so that, if the list
                                // has shrunk, the entry that moved into slot i is still checked.
                                i--;
                            }
                        }
                        startActivity(new Intent(NewRegisterActivity.this, LoginChooseActivity.class));
                        finish();
                    }
                }));
        quickPopupHb = quickPopupBuilder.show();
        quickPopupHb.setOutSideTouchable(false);
        TextView dialog_title = quickPopupHb.findViewById(R.id.dialog_title);
        dialog_title.setText("提示");
        Button bt_01 = quickPopupHb.findViewById(R.id.bt_01);
        bt_01.setText("其他号码注册");
        // The first button is labelled but hidden, so only the second button can be pressed.
        bt_01.setVisibility(View.GONE);
        Button bt_02 = quickPopupHb.findViewById(R.id.bt_02);
        TextView dialog_content = quickPopupHb.findViewById(R.id.dialog_content);
        if (code == 888) {
            dialog_content.setText(msg);
            bt_02.setText("确定");
        } else {
            dialog_content.setText("该号码已注册，请回到登录页登录");
            bt_02.setText("去登录");
        }

        quickPopupHb.setBackgroundColor(Color.parseColor("#4A999999"));
    }

    private void setSY() {
    }

    private QuickPopup quickPopupHb;
    TextView tvChoose, tvLogin, tvCode, tvHint;
    EditText etPhone, etCode;

    /**
     * The number last sent for a code or returned by one-click registration; only the one-click
     * branch passes it on to NewBindCodeActivity.
     */
    private String mobile;
    CheckBox checkBox;


    LoginPresenter loginPresenter;

    /**
     * "1" marks the one-click path and "0" the SMS path; it is null until one of them runs, and
     * only the CHECK_REG branch reads it.
     */
    private String loginType;
}
