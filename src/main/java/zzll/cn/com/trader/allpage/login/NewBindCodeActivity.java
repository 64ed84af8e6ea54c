/*
 * Lets a newly registering user look up an inviter by phone number or invite code, shows that
 * inviter's profile, and then completes either a phone registration or a WeChat-to-mobile binding,
 * with or without the inviter's code. Taps in onClick set nextType and start a LoginPresenter
 * request, and the reply comes back through requestSuccess or requestError with an ApiConfig id in
 * where that picks the branch. A search result lands in searCode and the visible tvCode, and
 * toPermissionAndReg later reads the code back out of tvCode. On a successful registration or
 * binding the user is stored through Allocation, MainActivity is opened, earlier login and
 * registration screens are closed and this screen finishes.
 */
package zzll.cn.com.trader.allpage.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.activity.MainActivity;
import zzll.cn.com.trader.application.CaApplication;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.entitys.LoginInfo1;
import zzll.cn.com.trader.entitys.SearCode;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.utils.AppManager;
import zzll.cn.com.trader.utils.KeyBoardUtils;
import zzll.cn.com.trader.utils.MyUtil;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.utils.Util;

public class NewBindCodeActivity extends BaseActivity implements LoginContract.View, View.OnClickListener{
    private TextView tvSear, tvName, tvTime, tvPhone, tvCode, tvOK, tvNext;
    private ImageView ivHead;
    private EditText etPhone;
    private LoginPresenter loginPresenter;
    private LinearLayout linInfo;
    /**
     * Both are read once from the launching Intent: type "wx" selects the WeChat binding call, and
     * loginType "1" selects the variant that sends an empty verification code and a trailing "1"
     * flag instead of the Intent's "code" and "0".
     */
    private String loginType, type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_actbindcode);
        // setTitleBar looks up toolbar views, so it has to run after setContentView has inflated
        // the layout.
        setTitleBar();
        initView();
    }

    @Override
    protected void onDestroy() {
        // The presenter is only created in initView, so this check covers a destroy before that
        // point.
        if (loginPresenter != null) {
            loginPresenter.detachView();
        }
        super.onDestroy();
    }

    private void setTitleBar(){
        // These ids come from the picture library's R class, so the inflated layout must contain
        // views with those library ids or the lookups return null.
        TextView title = findViewById(com.luck.picture.lib.R.id.toolbar_title);
        ImageView ivBack = findViewById(R.id.iv_back);
        title.setTextColor(getContext().getResources().getColor(R.color.black_333));
        ivBack.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        Toolbar toolBar = findViewById(com.luck.picture.lib.R.id.toolbar);
        title.setText("绑定邀请码");
        toolBar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
    }

    private void initView() {
        loginPresenter = new LoginPresenter(this);
        loginType = getIntent().getStringExtra("loginType");
        type = getIntent().getStringExtra("type");
        linInfo = findViewById(R.id.lin_info);
        // INVISIBLE keeps the panel's space in the layout while hiding it until a search succeeds
        // and requestSuccess shows it.
        linInfo.setVisibility(View.INVISIBLE);
        tvSear = findViewById(R.id.tv_sear);
        tvName = findViewById(R.id.tv_name);
        tvTime = findViewById(R.id.tv_time);
        tvPhone = findViewById(R.id.tv_phone1);
        tvCode = findViewById(R.id.tv_code);
        tvOK = findViewById(R.id.tv_ok);
        etPhone = findViewById(R.id.et_phone);
        tvNext = findViewById(R.id.tv_next);
        ivHead = findViewById(R.id.iv_head);
        tvNext.setOnClickListener(this);
        tvOK.setOnClickListener(this);
        tvSear.setOnClickListener(this);
    }

    /**
     * searCode holds the last successful search, replaced on each new one; count counts search
     * taps with non-empty input; nextType is "1" after tv_next and "0" after tv_ok and is read by
     * toPermissionAndReg.
     */
    SearCode searCode;
    private int count = 0;
    private String nextType = "";

    @Override
    public void requestSuccess(ResponseBody model, int where) {
        try {
            // The body is read once here; any reply whose code is not 200 falls to the else
            // branch, which dismisses the dialog and shows the server's msg.
            JSONObject object = new JSONObject(model.string());
            if (object.getInt("code") == 200) {
                if (where == ApiConfig.SEARCH_FIRST_LEADER) {
                    linInfo.setVisibility(View.VISIBLE);
                    // The data object is parsed with fastjson into SearCode, and its fields fill
                    // the info panel below.
                    searCode = JSON.parseObject(object.getString("data"), SearCode.class);
                    tvCode.setText(searCode.getUser_code() + "");
                    // An empty nickname clears the label so a name from an earlier search does not
                    // stay on screen.
                    if (!TextUtils.isEmpty(searCode.getNickname())) {
                        tvName.setText(searCode.getNickname() + "");
                    } else {
                        tvName.setText("");
                    }
                    tvTime.setText(searCode.getReg_time() + "");
                    tvPhone.setText(searCode.getMobile() + "");

                    // Example: a head_pic accepted by Util.isHttpUrl is used as it is;
                    // "/public/a.png" is prefixed with the fixed host; any other value, including
                    // null, is passed to Glide unchanged.
                    String iconUrl = "";
                    if (searCode.getHead_pic() != null && Util.isHttpUrl(searCode.getHead_pic())) {
                        iconUrl = searCode.getHead_pic();
                    } else {
                        if (searCode.getHead_pic() != null && searCode.getHead_pic().contains("public")) {
                            iconUrl = "https://www.app.example" + searCode.getHead_pic();
                        } else {
                            iconUrl = searCode.getHead_pic();
                        }
                    }
                    Log.e(TAG, "initView:getHead_pic " + iconUrl);
                    RequestOptions options = new RequestOptions().centerCrop()
                            //占位符
                            .placeholder(R.mipmap.ic_mine_avatar)
                            //失败时的占位符
                            .error(R.mipmap.ic_mine_avatar);

                    Glide.with(this)
                            .load(iconUrl)
                            .apply(options)
                            .into(ivHead);

                } else if (where == ApiConfig.REG) {
                    // The load dialog shown by the tv_next or tv_ok tap is dismissed here; the
                    // search path never shows one.
                    dismisLoadDialog();
                    LoginInfo1 loginInfo1 = JSON.parseObject(object.getString("data"), LoginInfo1.class);
                    LoginInfo loginInfo = new LoginInfo();
                    // LoginInfo1 is turned into LoginInfo by writing it as JSON with fastjson and
                    // reading it back with Gson, so values carry over only where the JSON field
                    // names match.
                    String userJson = JSON.toJSONString(loginInfo1);
                    Gson gson = new Gson();
                    loginInfo = gson.fromJson(userJson, new TypeToken<LoginInfo>() {
                    }.getType());
                    Allocation.getAllocation(this).setUser(loginInfo);
                    startActivity(new Intent(activity, MainActivity.class).putExtra("id", 0));
                    // Posts a plain String event, so only EventBus subscribers taking a String
                    // receive it.
                    EventBus.getDefault().post("注册成功");

                    // The login time is refreshed only when MyUtil.isLoginfalse returns true for
                    // the user just stored.
                    if (MyUtil.isLoginfalse(getContext(), Allocation.getAllocation(activity).getUser())) {
                        CaApplication.application.update_login_time();
                    }
                    Log.e(TAG, "requestSuccess:===== ");
                    Log.e(TAG, "initView: " + AppManager.getAppManager().getStackList().size());
                    // Walks the AppManager stack and closes the five login and registration
                    // screens so they are not left behind MainActivity; the size is read again on
                    // each pass because the list shrinks.
                    for (int i = 0; i < AppManager.getAppManager().getStackList().size(); i++) {
                        Activity stacked = AppManager.getAppManager().getStackList().get(i);
                        String screenName = stacked.getClass().getSimpleName();
                        Log.e(TAG, "initView: " + screenName + "   " + RegisterChooseActivity.class.getSimpleName());
                        if (screenName.equals(RegisterChooseActivity.class.getSimpleName()) ||
                                screenName.equals(LoginChooseActivity.class.getSimpleName()) ||
                                screenName.equals(NewLoginActivity.class.getSimpleName()) ||
                                screenName.equals(NewRegisterActivity.class.getSimpleName()) ||
                                screenName.equals(NewPhoneActivity.class.getSimpleName())) {
                            AppManager.getAppManager().finishActivity(stacked);
                            // Stepping back relies on finishActivity removing stacked from the stack
                            // list, which shifts the next entry into index i. If stacked stayed in the
                            // list, the same entry would match again on every pass.
                            i--;
                        }
                    }
                    // The same three application flags are set after both a registration and a
                    // WeChat binding.
                    CaApplication.application.isRedFlag = true;
                    CaApplication.application.setStartTime("1");
                    CaApplication.application.setRedTime();
                    // This screen closes last, after MainActivity has been started and the older
                    // screens have been closed.
                    finish();
                } else if (where == ApiConfig.WX_BINGDING_MOBILE) {
                    dismisLoadDialog();
                    // Same conversion and storage as the REG branch, but this branch posts no
                    // EventBus event.
                    LoginInfo1 loginInfo1 = JSON.parseObject(object.getString("data"), LoginInfo1.class);
                    LoginInfo loginInfo = new LoginInfo();
                    String userJson = JSON.toJSONString(loginInfo1);
                    Gson gson = new Gson();
                    loginInfo = gson.fromJson(userJson, new TypeToken<LoginInfo>() {
                    }.getType());
                    Allocation.getAllocation(this).setUser(loginInfo);
                    startActivity(new Intent(activity, MainActivity.class).putExtra("id", 0));
                    Log.e(TAG, "requestSuccess:===== ");
                    if (MyUtil.isLoginfalse(getContext(), Allocation.getAllocation(activity).getUser())) {
                        CaApplication.application.update_login_time();
                    }
                    Log.e(TAG, "initView: " + AppManager.getAppManager().getStackList().size());
                    // Same stack cleanup as in the REG branch, closing the same five screen
                    // classes.
                    for (int i = 0; i < AppManager.getAppManager().getStackList().size(); i++) {
                        Activity stacked = AppManager.getAppManager().getStackList().get(i);
                        String screenName = stacked.getClass().getSimpleName();
                        Log.e(TAG, "initView: " + screenName + "   " + RegisterChooseActivity.class.getSimpleName());
                        if (screenName.equals(RegisterChooseActivity.class.getSimpleName()) ||
                                screenName.equals(LoginChooseActivity.class.getSimpleName()) ||
                                screenName.equals(NewLoginActivity.class.getSimpleName()) ||
                                screenName.equals(NewRegisterActivity.class.getSimpleName()) ||
                                screenName.equals(NewPhoneActivity.class.getSimpleName()) ||
                                screenName.equals(NewPhoneActivity.class.getSimpleName())) {
                            AppManager.getAppManager().finishActivity(stacked);
                            i--;
                        }
                    }
                    CaApplication.application.isRedFlag = true;
                    CaApplication.application.setStartTime("1");
                    CaApplication.application.setRedTime();
                    finish();
                }
            } else {
                dismisLoadDialog();
                ToastUtil.show(this, object.getString("msg"));
            }
        } catch (JSONException e) {
            // A body that fails to read or parse only dismisses the dialog and logs; the user sees
            // no message.
            dismisLoadDialog();
            e.printStackTrace();
        } catch (IOException e) {
            dismisLoadDialog();
            e.printStackTrace();
        }
    }

    @Override
    public void requestError(int where) {
        // Failed requests only dismiss the dialog, so the user can tap again.
        dismisLoadDialog();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClick(View view) {
        // tv_next and tv_ok run the same request and differ only in nextType, which decides
        // whether the code in tvCode is sent.
        switch (view.getId()) {
            case R.id.tv_next:
                nextType = "1";
                showLoadDialog();
                toPermissionAndReg();
                break;
            case R.id.tv_ok:
                nextType = "0";
                showLoadDialog();
                toPermissionAndReg();
                break;
            case R.id.tv_sear:
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtil.show(this, "请输入邀请人手机号或邀请码");
                    return;
                }
                KeyBoardUtils.closeKeybord(etPhone, this);
                //统计搜索次数，次数过多暂停搜索
                count++;
                // count rises before the check, so taps one to ten search and the eleventh and
                // later only toast; it is never reset while this activity lives.
                if (count <= 10) {
                    // The raw text is sent as it is, whether a phone number or an invite code,
                    // with no format check here.
                    loginPresenter.search_first_leader(etPhone.getText().toString());
                } else {
                    ToastUtil.show(this, "您搜索次数过多，请稍后再试！");
                }
                break;
        }
    }

    private void toPermissionAndReg() {
        // type "wx" picks the WeChat binding; any other value, including null, takes the
        // registration branch below.
        if (!TextUtils.isEmpty(type) && type.equals("wx")) {
            if (!TextUtils.isEmpty(loginType) && loginType.equals("1")) {
                // For WeChat the code in tvCode is sent only after tv_ok; tv_next sends an empty one.
                loginPresenter.wx_binding_mobile(getIntent().getStringExtra("mobile"),
                        "", "1".equals(nextType) ? "" : tvCode.getText().toString() + "", getIntent().getStringExtra("openid"),
                        getIntent().getStringExtra("nickname"), getIntent().getStringExtra("headimgurl"), "1");
            } else {
                // Here the verification code from the Intent is sent along with the "0" flag.
                loginPresenter.wx_binding_mobile(getIntent().getStringExtra("mobile"),
                        getIntent().getStringExtra("code"), "1".equals(nextType) ? "" : tvCode.getText().toString() + "", getIntent().getStringExtra("openid"),
                        getIntent().getStringExtra("nickname"), getIntent().getStringExtra("headimgurl"), "0");
            }
        } else {
            // nextType "0" (tv_ok) sends the inviter code from tvCode as the fifth argument;
            // loginType then picks an empty or Intent-supplied verification code and the matching
            // flag.
            if (!TextUtils.isEmpty(nextType) && nextType.equals("0")) {
                if (!TextUtils.isEmpty(loginType) && loginType.equals("1")) {
                    loginPresenter.reg(getIntent().getStringExtra("mobile"),
                            "", "", "", tvCode.getText().toString() + "", "1");
                } else {
                    loginPresenter.reg(getIntent().getStringExtra("mobile"),
                            "", "",
                            getIntent().getStringExtra("code"), tvCode.getText().toString() + "", "0");
                }
            } else {
                // nextType "1" (tv_next) registers with an empty inviter code, again split by
                // loginType.
                if (!TextUtils.isEmpty(loginType) && loginType.equals("1")) {
                    loginPresenter.reg(getIntent().getStringExtra("mobile"),
                            "", "", "", "", "1");
                } else {
                    loginPresenter.reg(getIntent().getStringExtra("mobile"), "", "",
                            getIntent().getStringExtra("code"), "", "0");
                }
            }
        }

    }
}
