/*
 * Receives WeChat's answers and ends each one by closing the screen. A share answer only shows a
 * toast. A granted sign-in starts an asynchronous token request, and its body is handed back to
 * the main thread. There the token answer is parsed and, depending on MyUtil.isLoginfalse for the
 * stored user, either asks LoginPresenter for the WeChat profile (answered through the
 * LoginContract.View callbacks) or opens the phone-binding screen. The state field carries the
 * auth answer's state from onResp to that screen's intent.
 */
package zzll.cn.com.trader.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import zzll.cn.com.trader.allpage.login.LoginContract;
import zzll.cn.com.trader.allpage.login.LoginPresenter;
import zzll.cn.com.trader.allpage.login.NewPhoneActivity;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.utils.MyUtil;
import zzll.cn.com.trader.utils.ToastUtil;

/**
 * WeChat returns login and share answers here. An auth code is traded for an access token and
 * openid: a signed-out user goes on to NewPhoneActivity to bind a phone number, a signed-in user
 * gets the WeChat profile stored (openid, nickname, head_pic) and "微信绑定" is posted.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler, LoginContract.View {

    /**
     * The app id both creates the API object and goes, with the secret, into the token exchange;
     * WXPayEntryActivity keeps its own copy of the id.
     */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    private IWXAPI api;
    private String state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per instance; onNewIntent reuses it, so an answer delivered to a running
        // instance goes through the same object.
        api = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, false);
        // When handleIntent reports it could not handle the intent, no onReq or onResp will come
        // to finish the screen, so it closes here.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest answer when the activity is reused rather than
        // recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The early return leaves closing to onAccessToken or the presenter callbacks,
                // because the screen must live until the token answer arrives.
                state = ((SendAuth.Resp) resp).state;
                getAccessToken(((SendAuth.Resp) resp).code);
                return;
            }
            // Any error code other than cancel gets the general failure toast.
            ToastUtil.show(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消授权" : "微信授权失败");
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            ToastUtil.show(this, resp.errCode == BaseResp.ErrCode.ERR_OK ? "分享成功"
                    : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消分享" : "分享失败");
        }
        // Reached for every answer except a granted auth, including types other than auth or
        // share, which close without a message.
        finish();
    }

    // 用授权码换取 access_token 与 openid
    private void getAccessToken(String code) {
        HttpUrl url = HttpUrl.parse("https://api.weixin.qq.com/sns/oauth2/access_token").newBuilder()
                .addQueryParameter("appid", WECHAT_APP_ID)
                .addQueryParameter("secret", WECHAT_APP_SECRET)
                .addQueryParameter("code", code)
                .addQueryParameter("grant_type", "authorization_code")
                .build();
        // Runs on OkGo's shared OkHttp client; its callbacks come on OkHttp's threads, hence
        // runOnUiThread before touching the screen.
        OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is fed in as an empty JSON object, so it takes the same
                // missing-key path as an error answer and shows the failure toast.
                runOnUiThread(() -> onAccessToken("{}"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the main thread, because reading it is blocking; the
                // HTTP status is not checked, only the body's keys decide.
                String body = response.body().string();
                runOnUiThread(() -> onAccessToken(body));
            }
        });
    }

    private void onAccessToken(String body) {
        try {
            // A failed exchange answers errcode/errmsg without these keys.
            JSONObject json = new JSONObject(body);
            // getString throws for a missing key, which sends both an error answer and an empty
            // object to the catch.
            String accessToken = json.getString("access_token");
            String openid = json.getString("openid");
            if (MyUtil.isLoginfalse(this, Allocation.getAllocation(this).getUser())) {
                // Returns without finish: the presenter's answer reaches requestSuccess or
                // hideLoading, and each of them closes the screen.
                new LoginPresenter(this).wx_userinfo(accessToken, openid);
                return;
            }
            startActivity(new Intent(this, NewPhoneActivity.class)
                    .putExtra("access_token", accessToken)
                    .putExtra("openid", openid)
                    .putExtra("state", state));
        } catch (JSONException e) {
            ToastUtil.show(this, "微信授权失败");
        }
        finish();
    }

    @Override
    public void requestSuccess(ResponseBody data, int action) {
        try {
            // If the body can't be read or lacks any of openid, nickname or headimgurl, the catch
            // shows the failure toast and setUser is not reached.
            JSONObject object = new JSONObject(data.string());
            LoginInfo user = Allocation.getAllocation(this).getUser();
            user.setOpenid(object.getString("openid"));
            user.setNickname(object.getString("nickname"));
            user.setHead_pic(object.getString("headimgurl"));
            // Writing the user back through setUser is what stores the three fields; only after
            // that is the binding event posted.
            Allocation.getAllocation(this).setUser(user);
            EventBus.getDefault().post("微信绑定");
        } catch (JSONException | IOException e) {
            ToastUtil.show(this, "微信绑定失败");
        }
        finish();
    }

    @Override
    public void showLoading() {
    }

    /** LoginPresenter calls this when the profile request fails. */
    @Override
    public void hideLoading() {
        ToastUtil.show(this, "微信绑定失败");
        finish();
    }

    @Override
    public void requestError(int action) {
    }
}
