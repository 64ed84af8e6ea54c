/*
 * Shows the registration choice screen: phone registration opens NewRegisterActivity, and WeChat
 * registration sends a WeChat auth request, but only once the agreement checkbox is ticked. The
 * agreement line below the buttons carries three clickable spans, and each opens WebDeActivity
 * with its own URL and title. As the LoginContract.View of a LoginPresenter, the class handles
 * presenter results in requestSuccess by branching on the response code and on requestCode. A
 * successful ONECLICK_REG response stores the mobile and calls check_reg, and the CHECK_REG reply
 * then opens the bind-code screen, so the mobile and loginType fields carry state between those
 * two responses. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package zzll.cn.com.trader.allpage.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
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
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.entitys.LoginInfo1;
import zzll.cn.com.trader.module.web.WebDeActivity;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.utils.AppManager;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.utils.Util;

public class RegisterChooseActivity extends BaseActivity implements LoginContract.View {

    /**
     * Labels and rows for the two registration options; the rows take the clicks and the labels
     * only carry their text.
     */
    private TextView tvPhone;
    private TextView tvWX;
    private RelativeLayout relPhone;
    private RelativeLayout relWX;
    private String type;

    private TextView tvReg;
    Util util;
    LoginPresenter loginPresenter;
    /**
     * Mobile number from the ONECLICK_REG response, kept so the later CHECK_REG success can pass
     * it to NewBindCodeActivity.
     */
    private String mobile;
    /**
     * Set to "1" only in the ONECLICK_REG success branch; the CHECK_REG success branch opens the
     * bind-code screen only when it equals "1".
     */
    private String loginType;
    CheckBox checkBox;
    /**
     * WeChat API handle, created lazily on the first tap of the WeChat row and reused after that.
     */
    IWXAPI api;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_newloginchoose);
        util =new Util();
        // Must stay balanced with the unregister call in onDestroy; onMessageEvent receives String
        // events only while the activity is registered.
        EventBus.getDefault().register(this);
        initsetBar();
        initView();
    }
    private void initsetBar() {
        // The title and toolbar ids come from the picture library's R class, so the layout must
        // include views with those ids.
        TextView mTitle = findViewById(com.luck.picture.lib.R.id.toolbar_title);
        ImageView mleft = findViewById(R.id.toolbar_back);
        mTitle.setTextColor(getContext().getResources().getColor(R.color.black_333));
        mleft.setImageDrawable(getDrawable(R.mipmap.ic_left_black));
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        mTitle.setText("注册");
        toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));

    }
    /**
     * The dialog most recently built by showDialog; each call replaces it.
     */
    private QuickPopup quickPopupHb;
    private void initView() {
        checkBox =findViewById(R.id.check);
        // The presenter is created with this view, and requestSuccess receives its results;
        // onDestroy detaches it.
        loginPresenter=new LoginPresenter(this);
        relPhone = findViewById(R.id.rel_phone);
        relWX = findViewById(R.id.rel_wx);
        tvPhone = findViewById(R.id.tv_phone);
        tvWX = findViewById(R.id.tv_wx);

        tvPhone.setText("手机号码注册");
        tvWX.setText("微信授权注册");


        tvReg = findViewById(R.id.tv_reg);
        // The prompt is built and styled but then stays hidden.
        tvReg.setVisibility(View.GONE);
        SpannableStringBuilder builder = new SpannableStringBuilder("还没有账号？我要注册");
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(getResources().getColor(R.color.pink_c3d));
        // Indices 8 to 10 cover the last two characters of the ten-character prompt, so only "注册"
        // is coloured pink.
        builder.setSpan(highlightSpan, 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvReg.setText(builder);
        relPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSY();
            }
        });
        relWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creates the WeChat API only once; later taps reuse the same instance.
                if (api==null){
                    api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
                }
                // The agreement checkbox gates only the WeChat path; the phone row opens the next
                // screen without checking it.
                if (!checkBox.isChecked()){
                    ToastUtil.show(RegisterChooseActivity.this, "请先阅读并勾选同意协议");
                }else{
                    // Stops with a toast if WeChat is missing, before registering the app id or
                    // sending the request.
                    if (!api.isWXAppInstalled()) {
                        ToastUtil.show(RegisterChooseActivity.this, "没有安装微信");
                        return;
                    }
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    SendAuth.Req req = new SendAuth.Req();
                    // snsapi_userinfo asks WeChat for user-profile authorisation, not just a
                    // silent login scope.
                    req.scope = "snsapi_userinfo";
                    req.state = "com.sample.app.register";//用于保持请求和回调的状态，授权请求后原样带回
                    api.sendReq(req);
                }
            }
        });
        tvHint = findViewById(R.id.tv_hint);
        // Runs after tvHint is found, since setSpanner writes into it.
        setSpanner();
    }
    //改变协议文字颜色并设置点击事件
    private void setSpanner() {
        // The string is 50 characters long, and the three span ranges below cover its three
        // bracketed titles: 15–25 is the user agreement, 26–36 the privacy policy and 37–50 the
        // third-party service agreement.
        SpannableString spannableString = new SpannableString("注册或登录即表示您已阅读并同意《优选商城用户协议》和《优选商城隐私政策》和《第三方应用接入服务协议》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebDeActivity.class);
                intent.putExtra("url", "https://www.shop.example/index.php/mobile/goods/xieyi2");
                intent.putExtra("title", "优选商城隐私政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Calling super keeps the default link state; the colour and underline are then
                // overridden so the link shows as plain red text.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#EF3C3D"));
                ds.setUnderlineText(false);
            }
        }, 26, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebDeActivity.class);
                intent.putExtra("url", "https://www.shop.example/index.php/mobile/goods/xieyi3");
                intent.putExtra("title", "优选商城用户协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#EF3C3D"));
                ds.setUnderlineText(false);
            }
        }, 15, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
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
        // ClickableSpan only receives taps when the TextView has LinkMovementMethod, and the
        // transparent highlight stops the tapped span from flashing a background colour.
        tvHint.setMovementMethod(LinkMovementMethod.getInstance());
        tvHint.setHighlightColor(Color.TRANSPARENT);
        tvHint.setText(spannableString);
    }
    private TextView tvHint;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps EventBus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (loginPresenter != null) {
            loginPresenter.detachView();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String text) {
        Log.e("MAINACTIVITY", "onMessageEvent:111 " + text);

        if (text.equals("dialogclick")) {
            // Opens LoginChooseActivity only when the base class's activity reference is of this
            // class, so other screens receiving the same event are unaffected.
            if (activity.getClass().getSimpleName().equals(RegisterChooseActivity.class.getSimpleName())) {
                startActivity(new Intent(activity, LoginChooseActivity.class));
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
    public void requestSuccess(ResponseBody post, int requestCode) {
        try {
            JSONObject object=new JSONObject(post.string());
            // Code 200 is checked first, so the error branches below run only for other codes.
            if (object.getInt("code")==200){
                if (requestCode==ApiConfig.REG){
                    ToastUtil.show(activity, object.getString("msg"));
                    // The "data" object is parsed with fastjson as LoginInfo1, serialised back to
                    // JSON, and read by Gson as LoginInfo, so fields carry over by matching JSON
                    // names; the empty LoginInfo made on the next line is replaced.
                    LoginInfo1 loginInfo1 = com.alibaba.fastjson.JSON.parseObject(object.getString("data"), LoginInfo1.class);
                    LoginInfo loginInfo=new LoginInfo();
                    String userJson = JSON.toJSONString(loginInfo1);
                    Gson gson = new Gson();
                    loginInfo = gson.fromJson(userJson, new TypeToken<LoginInfo>() {}.getType());
                    // The user is stored before MainActivity starts, so the new screen can read
                    // it.
                    Allocation.getAllocation(RegisterChooseActivity.this).setUser(loginInfo);
                    startActivity(new Intent(activity, MainActivity.class).putExtra("id",0));
                    ToastUtil.show(RegisterChooseActivity.this,"登录成功");
                    finish();
                    // Clears the static MainActivity flag and then posts "showpoppost" for any
                    // subscriber once this screen finishes.
                    MainActivity.isShowpop=false;
                    EventBus.getDefault().post("showpoppost");
                }else if (requestCode == ApiConfig.ONECLICK_REG) {
                    mobile=object.getString("data");
                    Log.e(TAG+"=====", "requestSuccess:mobile "+ mobile);
                    // An empty "data" means no number came back, and the server message is shown
                    // instead of continuing to check_reg.
                    if (!StringUtils.isEmpty(object.getString("data"))) {
                        loginType="1";
                        // Starts the second step; its response comes back into this method with
                        // requestCode CHECK_REG.
                        loginPresenter.check_reg(object.getString("data"));
                    } else {
                        ToastUtil.show(RegisterChooseActivity.this, object.getString("msg"));
                    }
                } else if (requestCode == ApiConfig.CHECK_REG) {
                    // Only the one-click path sets loginType to "1", so a CHECK_REG reply goes
                    // forward to the bind-code screen only after that path.
                    if (loginType.equals("1")){
                        Intent intent = new Intent(activity, NewBindCodeActivity.class);
                        loginType="1";
                        intent.putExtra("loginType", loginType);
                        intent.putExtra("mobile", mobile);
                        Log.e(TAG, "requestSuccess: " + object.getString("data"));
                        startActivity(intent);
                        finish();
                    }

                }

            }else if(requestCode == ApiConfig.CHECK_REG && object.getInt("code")==400&&object.getString("msg").equals("此手机号码已注册")){
                Log.e("register1111", "======");
                // Shows the overlay through Util instead of building a popup.
                util.setVisi(true);
            }else if (requestCode==ApiConfig.REG&&object.getInt("code")==400){
                showDialog("",400);
            }else if (object.getInt("code")==888){
                showDialog(object.getString("msg"),888);
            } else {
                ToastUtil.show(RegisterChooseActivity.this, object.getString("msg"));
                requestCode=ApiConfig.ONECLICK_REG;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(RegisterChooseActivity.this, "数据异常，请稍后重试");
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.show(RegisterChooseActivity.this, "数据异常，请稍后重试");
        }
    }
    @Override
    public void requestError(int requestCode) {

    }
    /**
     * Passes type "register" so NewRegisterActivity runs in registration mode; this screen stays
     * on the back stack.
     */
    private void setSY() {
        startActivity(new Intent(this, NewRegisterActivity.class).putExtra("type", "register"));
    }
    /**
     * Builds a centred popup from dialog_confrim1. Code 888 shows the given text with a "确定"
     * button, and any other code shows the fixed already-registered text with a "去登录" button.
     */
    private void showDialog(String text, int code) {
        QuickPopupBuilder builder = QuickPopupBuilder.with(getContext());
        QuickPopupConfig defaultConfig = new QuickPopupConfig();
        quickPopupHb = builder.contentView(R.layout.dialog_confrim1)
                .config(defaultConfig
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.bt_01, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        }, false)
                        .withClick(R.id.bt_02, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Walks the AppManager stack and finishes every login or register
                                // choice screen, including this one; i steps back after each
                                // finish so the same index is checked again if finishActivity has
                                // removed that entry from the list.
                                for (int i = 0; i < AppManager.getAppManager().getStackList().size(); i++) {
                                    Activity activity = AppManager.getAppManager().getStackList().get(i);
                                    String name = activity.getClass().getSimpleName();
                                    if (name.equals(RegisterChooseActivity.class.getSimpleName())
                                            || name.equals(LoginChooseActivity.class.getSimpleName())
                                            || name.equals(NewLoginActivity.class.getSimpleName())) {
                                        AppManager.getAppManager().finishActivity(activity);
                                        activity.finish();
                                        i -= 1;
                                    }
                                }
                                // The fresh LoginChooseActivity is started after the old login
                                // screens are closed, so it ends up as the only one left.
                                startActivity(new Intent(RegisterChooseActivity.this, LoginChooseActivity.class));
                                finish();

                            }
                        }))
                .show();
        // Outside touches are disabled, so the popup closes only through its buttons.
        quickPopupHb.setOutSideTouchable(false);
        TextView title = quickPopupHb.findViewById(R.id.dialog_title);
        title.setText("提示");
        Button otherNumberButton = quickPopupHb.findViewById(R.id.bt_01);
        otherNumberButton.setText("其他号码注册");
        // The secondary button gets a label but is hidden, leaving bt_02 as the only action.
        otherNumberButton.setVisibility(View.GONE);
        Button confirmButton = quickPopupHb.findViewById(R.id.bt_02);
        TextView content = quickPopupHb.findViewById(R.id.dialog_content);
        if (code==888){
            confirmButton.setText("确定");
            content.setText(text);

        }else{
            confirmButton.setText("去登录");
            content.setText("该号码已注册，请回到登录页登录");
        }
        // A semi-transparent grey backdrop dims the screen behind the popup.
        quickPopupHb.setBackgroundColor(Color.parseColor("#4A999999"));
    }
    /**
     * Inflates the same dialog layout as a full-screen view with a translucent black mask, for
     * showing inside the page instead of as a popup; its buttons hide the Util overlay.
     */
    private RelativeLayout getRelayout1(Context context) {
        // Inflated without a parent, so the layout params are set explicitly below.
        final RelativeLayout mask = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_confrim1, null);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params2.setMargins(0, 0, 0, 0);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        mask.setLayoutParams(params2);
        mask.setBackgroundColor(Color.parseColor("#30000000"));
        mask.findViewById(R.id.bt_02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the overlay before clearing the login screens; unlike showDialog, this
                // path opens LoginChooseActivity without calling finish on this activity.
                util.setVisi(false);
                for (int i = 0; i < AppManager.getAppManager().getStackList().size(); i++) {
                    Activity activity = AppManager.getAppManager().getStackList().get(i);
                    String name = activity.getClass().getSimpleName();
                    if (name.equals(RegisterChooseActivity.class.getSimpleName())
                            || name.equals(LoginChooseActivity.class.getSimpleName())
                            || name.equals(NewLoginActivity.class.getSimpleName())) {
                        AppManager.getAppManager().finishActivity(activity);
                        activity.finish();
                        // Re-checks the same index after a finish, in case finishActivity has
                        // removed the entry and shifted the next activity into slot i.
                        i -= 1;
                    }
                }
                startActivity(new Intent(RegisterChooseActivity.this, LoginChooseActivity.class));
                Log.e("onClickonClick", "onClick: 点击事件");
            }
        });
        TextView cancelButton = mask.findViewById(R.id.bt_01);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only hides the overlay and leaves the activity stack unchanged.
                util.setVisi(false);
            }
        });
        TextView title = mask.findViewById(R.id.dialog_title);
        title.setText("提示");
        // bt_02 is looked up again here only to set its label; its click listener was already
        // attached above.
        Button loginButton = mask.findViewById(R.id.bt_02);
        loginButton.setText("去登录");
        TextView content = mask.findViewById(R.id.dialog_content);
        content.setText("该号码已注册，请回到登录页登录");
        return mask;
    }

}
