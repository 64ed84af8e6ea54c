package zzll.cn.com.trader.application;

import android.app.Application;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.lzy.ninegrid.NineGridView;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;


import java.util.HashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.network.myokhttp.BaseApi;
import zzll.cn.com.trader.utils.GlideImageLoader;
import zzll.cn.com.trader.utils.MyUtil;

/**
 * The app's Application. onCreate starts only the libraries that collect nothing; the WeChat SDK
 * waits for the user's consent in NewSplashActivity (initThiread and register on accepting,
 * getAppUpdata on later launches).
 */
public class CaApplication extends Application {
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String TAG = "CaApplication";

    public static CaApplication application;
    /** Set to 5 by every login screen. */
    public static int adCount;

    /** Set by NewLoginActivity; cleared when MainActivity resumes after the login chooser. */
    public boolean isOneKey;
    /** Set after a login or sign-up: the home screen may show its red packet. */
    public boolean isRedFlag;
    private String startTime;
    private long redTime;

    private IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Utils.init(this);
        OkGo.getInstance().init(this);
        NineGridView.setImageLoader(new GlideImageLoader());
    }

    /** Start-up on a launch where the terms were accepted before. */
    public void getAppUpdata() {
        initThiread();
        register();
    }

    /** Starts the third-party SDKs, once the terms are accepted. */
    public void initThiread() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true);
        }
    }

    /** Registers the app with WeChat; the manifest's AppRegister does it again whenever WeChat asks. */
    public void register() {
        initThiread();
        wxApi.registerApp(WECHAT_APP_ID);
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /** Notes when the red packet became due. */
    public void setRedTime() {
        redTime = System.currentTimeMillis();
    }

    /** Tells the server when the signed-in user last opened the app. */
    public void update_login_time() {
        LoginInfo user = Allocation.getAllocation(this).getUser();
        if (!MyUtil.isLoginfalse(this, user)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("api", "user/update_login_time");
        params.put("token", user.getToken());
        params.put("user_id", user.getUser_id());
        BaseApi.test(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "update_login_time: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
