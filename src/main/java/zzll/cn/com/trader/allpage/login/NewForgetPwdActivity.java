/*
 * Resets a password on the shared login layout, with its password-reset section shown and the
 * choose and checkbox rows hidden. Tapping tv_code checks the phone number and asks the presenter
 * to send an SMS code; the SEND_VALIDATE_CODE reply starts an Rx2Timer that disables tv_code and
 * shows a countdown until it completes. Tapping tv_login checks phone, code and both password
 * fields in order, stopping with a toast at the first failure, then calls forget_pwd, and the
 * FORGET_PWD reply closes the screen.
 */
package zzll.cn.com.trader.allpage.login;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.utils.Rx2Timer;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.utils.Util;

public class NewForgetPwdActivity extends BaseActivity implements LoginContract.View, View.OnClickListener {

    EditText etPhone, etPwd, etconPwd;
    TextView tvCode, tvLogin;
    EditText etCode;
    LoginPresenter loginPresenter;
    boolean isHideFirst = true;
    TextView tvChoose;
    int REQUEST_CODE_CHOOSE = 23;
    TextView tvReg, tvHint, tvForgetPwd;
    private LinearLayout linFotgetPwd, linChek;

    CheckBox checkBox;
    /**
     * Holds at most one countdown at a time; it is replaced on each successful resend and stopped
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
        // Stopping the timer keeps its callbacks from writing to tvCode after the screen is gone.
        if (rx2Timer != null) {
            rx2Timer.stop();
        }
        if (loginPresenter != null) {
            loginPresenter.detachView();
        }
        super.onDestroy();
    }

    private void setTitleBar(){
        TextView title = findViewById(com.luck.picture.lib.R.id.toolbar_title);
        ImageView ivBack = findViewById(R.id.iv_back);
        title.setTextColor(getContext().getResources().getColor(R.color.black_333));
        ivBack.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        Toolbar toolBar = findViewById(com.luck.picture.lib.R.id.toolbar);
        // Unlike the bind screen, no title text is set here, so the toolbar keeps whatever the
        // layout gives it.
        toolBar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
    }

    private void initView() {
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
        linFotgetPwd = findViewById(R.id.lin_forgetpwd);
        linChek = findViewById(R.id.lin_chek);
        // The layout is shared with login, so this section is shown and the choose and checkbox
        // rows are hidden to turn it into a reset form.
        linFotgetPwd.setVisibility(View.VISIBLE);
        etPwd = findViewById(R.id.et_newpwd);
        etconPwd = findViewById(R.id.et_con_newpwd);

        tvChoose.setVisibility(View.GONE);
        linChek.setVisibility(View.GONE);

        tvChoose.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        tvReg.setOnClickListener(this);
        tvLogin.setText("确认修改");
    }

    @Override
    public void requestSuccess(ResponseBody model, int where) {
        try {
            JSONObject object = new JSONObject(model.string());
            if (object.getInt("code") == 200) {
                if (where == ApiConfig.SEND_VALIDATE_CODE) {

                    // A resend stops the running countdown first so that two timers never write
                    // into tvCode at once.
                    if (rx2Timer != null) {
                        rx2Timer.stop();
                    }
                    // Configured for 60 ticks one second apart, the first with no delay; each tick
                    // writes aLong plus "s", keeps tvCode unclickable and grey, and completion
                    // restores the resend label, clickability and orange background.
                    rx2Timer = Rx2Timer.builder().initialDelay(0).period(1).take(60).unit(TimeUnit.SECONDS).onEmit(new Consumer<Long>() {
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
                    }).build();
                    rx2Timer.start();

                } else if (where == ApiConfig.FORGET_PWD) {
                    // A successful reset just closes the screen, with no toast.
                    finish();
                }
            } else {
                // A code other than 200 shows the server's msg, and no countdown starts.
                ToastUtil.show(this, object.getString("msg"));

            }
        } catch (JSONException e) {
            // Read and parse failures are only logged.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestError(int where) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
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
                // Only a minimum length is checked: "123" is rejected, while "1234" and "12345"
                // both pass.
                if (etCode.getText().toString().length() < 4) {
                    ToastUtil.show(this, "请输入正确4位短信验证码");
                    return;
                }
                // Example: "12345" is rejected and "123456" passes; an empty field fails the same
                // check.
                if (StringUtils.isEmpty(etPwd.getText().toString()) || etPwd.getText().toString().length() < 6) {
                    ToastUtil.show(this, "请输入至少6位密码");
                    return;
                }
                // The two entries must match exactly, character for character.
                if (!etPwd.getText().toString().equals(etconPwd.getText().toString())) {
                    ToastUtil.show(this, "两次输入的密码不一致~");
                    return;
                }
                // Both password fields are sent even though they were just checked to be equal.
                loginPresenter.forget_pwd(etPhone.getText().toString(), etPwd.getText().toString(), etconPwd.getText().toString(), etCode.getText().toString());
                break;
            case R.id.tv_code:
                // The empty and format checks are merged here, so both cases show the same toast.
                if (StringUtils.isEmpty(etPhone.getText().toString()) || !Util.isMobileExact(etPhone.getText().toString())) {
                    ToastUtil.show(this, "请输入正确的手机号码");
                    return;
                }
                loginPresenter.sendValidateCode(etPhone.getText().toString());
                break;

        }
    }
}
