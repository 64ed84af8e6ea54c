/*
 * Sets the payment password: the user types it twice and submits. Two text watchers keep the
 * submit button enabled only while both fields are non-empty and equal, and warn when both hold
 * six characters that differ. The button calls getData, which sends both values. On success, the
 * stored login info gets its pay-password flag set to "1", this screen closes and a result screen
 * opens.
 */
package zzll.cn.com.trader.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.HttpResult;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.entitys.MineIncomeInfo;
import zzll.cn.com.trader.network.JsonCallback;
import zzll.cn.com.trader.utils.StatusBarUtil;
import zzll.cn.com.trader.utils.ToastUtil;

/**
 * 设置支付密码页面
 */
public class PayPasswardSetActivity extends BaseActivity {
    private EditText reg_pwd, reg_npwd;
    private Button reg_button;
    private MineIncomeInfo data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_paypassward_set);
        reg_pwd = findViewById(R.id.reg_pwd);
        reg_npwd = findViewById(R.id.reg_npwd);
        reg_button = findViewById(R.id.reg_button);
        setTitleBar();
        initView();
        setTitle(findViewById(R.id.toolbar_title), "设置密码", findViewById(R.id.iv_back));
    }

    private void initView() {
        reg_pwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The new content of this field is compared with the other field's current text.
                // Because a matching watcher sits on the second field, editing either field
                // re-checks the pair.
                if (!(StringUtils.isEmpty(charSequence.toString())) && !(StringUtils.isEmpty(reg_npwd.getText().toString()))
                        && (charSequence.toString().equals(reg_npwd.getText().toString()))) {
                    reg_button.setEnabled(true);
                } else {
                    reg_button.setEnabled(false);
                    // The mismatch warning waits until both fields are six characters long. For
                    // example, "123456" against "123457" shows the toast, while "123" against
                    // "123456" only keeps the button disabled.
                    if (!StringUtils.isEmpty(charSequence) && charSequence.toString().length() == 6
                            && reg_npwd.getText().toString().length() == 6 && !charSequence.toString().equals(reg_npwd.getText().toString())) {
                        ToastUtil.show(getContext(), "前后两次密码不一致，请重新输入");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        reg_npwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Mirror of the first watcher with the fields swapped.
                if (!StringUtils.isEmpty(charSequence.toString()) && !StringUtils.isEmpty(reg_pwd.getText().toString())
                        && charSequence.toString().equals(reg_pwd.getText().toString())) {
                    reg_button.setEnabled(true);
                } else {
                    reg_button.setEnabled(false);
                    if (!StringUtils.isEmpty(charSequence) && charSequence.toString().length() == 6
                            && reg_pwd.getText().toString().length() == 6 && !charSequence.toString().equals(reg_pwd.getText().toString())) {
                        ToastUtil.show(getContext(), "前后两次密码不一致，请重新输入");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The request is started before the loading dialog is shown; both request callbacks
        // dismiss it.
        reg_button.setOnClickListener(v->{
            getData();
            showLoadDialog();
        });
    }

    /**
     * Sets only colours and the back icon; the title text and back action come from the setTitle
     * call in onCreate.
     */
    private void setTitleBar() {
        TextView title = findViewById(R.id.toolbar_title);
        ImageView back = findViewById(R.id.iv_back);
        title.setTextColor(getContext().getResources().getColor(R.color.black_333));
        back.setImageDrawable(getDrawable(R.mipmap.ic_left_black));

    }

    @Override
    protected void setStatusBar() {
        // The translucent status setting is applied before the base class's own status-bar setup
        // runs.
        StatusBarUtil.setTranslucentForImageViewInFragment(activity, null);
        super.setStatusBar();
    }

    /**
     * 提交支付密码
     */
    public void getData() {
        // Captured before the request so the success callback updates and saves this same object.
        LoginInfo loginInfo = Allocation.getAllocation(getContext()).getUser();
        OkGo.<HttpResult<String>>post("https://www.shop.example/index.php/app/index/run")
            .params("api", "user/set_paypwd", new boolean[0])
            .params("token", Allocation.getAllocation(getContext()).getUser().getToken(), new boolean[0])
            .params("user_id", Allocation.getAllocation(getContext()).getUser().getUser_id(), new boolean[0])
            .params("paypwd", reg_pwd.getText().toString(), new boolean[0])
            .params("confirm_paypwd", reg_npwd.getText().toString(), new boolean[0])
            .execute(new JsonCallback<HttpResult<String>>() {
                @Override
                public void onSuccess(Response<HttpResult<String>> response) {
                    dismisLoadDialog();
                    // The flag is written back through setUser, so later reads of the stored user
                    // see that a password has been set.
                    loginInfo.setPaypwd("1");
                    Allocation.getAllocation(PayPasswardSetActivity.this.getContext()).setUser(loginInfo);//覆盖一下存储的数据
                    finish();
                    // The result screen is told statusFinish 1.
                    Intent intent = new Intent(getContext(), FinishBgActivity.class);
                    intent.putExtra("statusFinish",1);
                    startActivity(intent);
                }


                @Override
                public void onError(Response<HttpResult<String>> response) {
                    super.onError(response);
                    dismisLoadDialog();
                    // On failure the screen stays open with both entries kept, and the exception
                    // message is shown.
                    ToastUtil.show(getContext(),response.getException().getMessage());
                }
            });
    }
}
