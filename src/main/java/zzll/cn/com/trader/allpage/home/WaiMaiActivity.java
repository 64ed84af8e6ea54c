/*
 * Screen with two takeaway entry images. Tapping iv_mt asks HomePresenter for a link and opens it
 * in WebDeActivity. Tapping iv_elm first requires an app login and an AlibcLogin session, sends
 * the session to the server as a binding, and then fetches a link that AlibcTrade opens. Every
 * presenter answer returns through requestSuccess, which branches on the action code, so the
 * binding reply is what starts the link request. Authorize_title is the state shared between the
 * tap and that callback, and it decides whether the chain goes on.
 */
package zzll.cn.com.trader.allpage.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import zzll.cn.com.trader.R;
import zzll.cn.com.trader.allpage.home.presenter.HomeContract;
import zzll.cn.com.trader.allpage.home.presenter.HomePresenter;
import zzll.cn.com.trader.allpage.login.LoginChooseActivity;
import zzll.cn.com.trader.base.BaseActivity;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.module.web.WebDeActivity;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.utils.MyUtil;
import zzll.cn.com.trader.utils.ToastUtil;
import zzll.cn.com.trader.wxapi.TradeCallback;

/**
 *  外卖页面
 */
public class WaiMaiActivity extends BaseActivity implements HomeContract.View{


    /**
     * Created in initView with this activity as its view and detached in onDestroy; its replies
     * arrive in requestSuccess and requestError.
     */
    HomePresenter homePresenter;
    //饿了么链接

    private String urlEleme = "https:\\/\\/s.click.ele.me\\/t?" +
            "&e=-s02BXZ5ItE8ktV5WYk30iIq9y2nhFqzrppp1b7FMl8VVuTzbVEU1Vt06xkiwT1LM0U91FaL19GvNS83hZapaVxLufmxIhPviWjNg5pU8kjIj9awkwN0YxI8m6KKWMikJOgNrcdoTuxZXF0RHR5dsjAjC1500HJKs2UbJyP9F9oRhRR7ZJa6yKsl9fZXNyIJll4OOOdtiZqzppSUzBkAIoRPRImgoS51AE2kauRtNus0RkTlXO8Q8rot5fE81srqG1Fkg9ds3jkAdyqyPDr2K8oJFX3iBdQ2kdTad7d7KPKrHkyKVytuwtF" +
            "CXNWYy7QZzE9if9FKKxUvEmSiRYHTfUqBmUvSj7e9NTtuyWwXGLYElslgrzlfsKjYbfyze6QNYwQQRON8SFVh8wzVtHnLlNOVGZ7qpJqZrjR3refWxUm" +
            "v4WxpNPvGhpBaWcRifbyvVSpfUd9Ns8ZpbcOUJjJxpA3J6EJbZ&&union_lens=lensId%3AMAPI%401594784417%400b84766f_0eb7_173508f0603_1772%4001";
    /**
     * Set on the iv_elm tap; after a successful binding the link request is sent only when this
     * equals "饿了么".
     */
    private String Authorize_title;
    /**
     * Holds the AlibcLogin session whose userid, nick and topAccessToken are sent with the binding
     * request.
     */
    private Session session;
    /**
     * URL actually passed to AlibcTrade, copied from urlEleme; an empty value stops the flow with
     * a toast.
     */
    private String Authorize_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout must be set before setTitleBar and initView, because both look up views in
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_waimai);
        setTitleBar();
        initView();
        setTitle(findViewById(R.id.toolbar_title),"外卖返现",findViewById(R.id.toolbar_new_btn));
    }

    /**
     * Restyles the shared toolbar with dark title text, a dark back icon and a white background.
     */
    private void setTitleBar() {
        TextView title = findViewById(R.id.toolbar_title);
        title.setTextColor(getContext().getResources().getColor(R.color.black_333));

        ImageView left = findViewById(R.id.toolbar_new_btn);
        left.setImageDrawable(getDrawable(R.mipmap.ic_left_black));

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this,
                android.R.color.white));
    }

    private void initView() {


        homePresenter=new HomePresenter(this);

        findViewById(R.id.iv_mt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty user id means no app login, so the user is sent to LoginChooseActivity
                // with type "true" and no request goes out.
                LoginInfo loginInfo = Allocation.getAllocation(activity).getUser();
                if(loginInfo.getUser_id().equals("")){
                    Intent intent = new Intent(activity, LoginChooseActivity.class);
                    intent.putExtra("type", "true");
                    startActivity(intent);
                    return;
                }

                // The second argument is sent empty; the answer comes back as GET_MEITUAN_URL.
                homePresenter.get_meituan_url(loginInfo.getUser_id(),"");
            }
        });
        findViewById(R.id.iv_elm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Must be set before tb_authorize, because requestSuccess reads it when the
                // binding reply arrives.
                Authorize_title = "饿了么";
                tb_authorize();
            }
        });
    }



    /**
     * Order of checks: app login first, then the AlibcLogin session. An existing session is bound
     * at once. Without a session the install check must pass before the login UI is shown, and the
     * binding is sent on success. A failed login only logs and toasts, so nothing is sent.
     */
    private void tb_authorize(){

        AlibcLogin alibcLogin = AlibcLogin.getInstance();


        LoginInfo loginInfo =  Allocation.getAllocation(activity).getUser();
        if(loginInfo.getUser_id().equals("")){
            Intent intent = new Intent(activity, LoginChooseActivity.class);
            intent.putExtra("type", "true");
            startActivity(intent);
            return;
        }

        // An existing session skips the login UI and the install check.
        if(alibcLogin.isLogin()){
            session = AlibcLogin.getInstance().getSession();
            //上传信息
            homePresenter.binding_tb_id(session.userid,Allocation.getAllocation(activity).getUser().getUser_id(),session.nick,session.topAccessToken);
        }else {

            // Only checked when the login UI is about to be shown.
            boolean tbInstall = isTbInstall();

            if(!tbInstall){

                ToastUtil.show(activity,"您的手机没有安装淘宝，请去下载");
                return;
            }
            alibcLogin.showLogin(new AlibcLoginCallback() {
                @Override
                public void onSuccess(int loginResult, String openId, String userNick) {
                    // Binding is sent right after login, so the requested page opens without
                    // another tap.
                    session = AlibcLogin.getInstance().getSession();
                    homePresenter.binding_tb_id(session.userid,Allocation.getAllocation(activity).getUser().getUser_id(),session.nick,session.topAccessToken);

                }
                @Override
                public void onFailure(int code, String msg) {
                    // A failed login leaves session unchanged and sends no request.
                    Log.d("===", "onFailure: "+code+"==="+msg);
                    Toast.makeText(activity,"请您进行淘宝授权后再进行操作",Toast.LENGTH_LONG).show();
                }
            });
        }






    }
    private boolean isTbInstall(){
        // Install check by the fixed package name, done through MyUtil.
        return MyUtil.checkAppInstalled(getContext(),"com.taobao.taobao");


    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void requestSuccess(ResponseBody responseBody, int action) {
        dismisLoadDialog();
        try {
            JSONObject jsonObject = new JSONObject(responseBody.string());
            // getString also turns a numeric code into text, so both 200 and "200" pass this
            // check.
            if(jsonObject.getString("code").equals("200")){
                if(action == ApiConfig.BINND_TB_ID){

                    if ("饿了么".equals(Authorize_title)) {
                         // Uses the stored app token and user id, not the session; the reply
                         // returns here as GET_ELEME_URL.
                         homePresenter.get_eleme_url(Allocation.getAllocation(activity).getUser().getToken(), Allocation.getAllocation(activity).getUser().getUser_id());
                    }
                }else if(action == ApiConfig.GET_ELEME_URL){
                    urlEleme = jsonObject.getString("data");
                    Authorize_title = "饿了么";

                    Authorize_url = urlEleme;

                    // An empty data field means there is no link to open.
                    if (TextUtils.isEmpty(Authorize_url)){
                        ToastUtil.show(getContext(), "饿了么链接打不开");
                        return;
                    }
                    Log.d(TAG, "onSuccess: getDataElemeUrl" + Authorize_url);
                    // Opens the link with plain WebViewClient and WebChromeClient instances and a
                    // TradeCallback; the other arguments are passed as null or empty.
                    AlibcTrade.openByUrl(activity, "", Authorize_url, null, new WebViewClient(), new WebChromeClient(), null, null, null, new TradeCallback());


                }else if(action == ApiConfig.GET_MEITUAN_URL){
                      String urlMt =  jsonObject.getString("data");
                    // Opens the returned link in WebDeActivity under a fixed title.
                    startActivity(new Intent(activity, WebDeActivity.class)
                            .putExtra("url", urlMt)
                            .putExtra("title", "美团外卖"));
                }
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestError(int action) {

    }

    @Override
    protected void onDestroy() {
        if (homePresenter != null) {
            // Detaches the presenter before super.onDestroy so it releases its view.
            homePresenter.detachView();
        }
        super.onDestroy();
    }
}
