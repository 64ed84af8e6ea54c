/*
 * Sends the login screen's account requests to the backend and reports each outcome to the screen.
 * Each public method builds a string map of form fields, names the endpoint under the "api" key
 * (wx_userinfo is the exception), and subscribes to the Observable returned by BaseApi. Network
 * work runs on the io scheduler and callbacks arrive on the Android main thread. Success passes
 * the raw ResponseBody and an ApiConfig constant to loginView.requestSuccess, so the view can tell
 * which request answered. Every subscription is held in a shared CompositeDisposable, and
 * detachView cancels them all.
 */
package zzll.cn.com.trader.allpage.login;

import android.text.TextUtils;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.ResponseBody;

import zzll.cn.com.trader.application.CaApplication;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.network.myokhttp.BaseApi;
import zzll.cn.com.trader.network.myokhttp.app.BaseView;
import zzll.cn.com.trader.utils.Util;

/**
 * 登录调用类(接口实现类)
 */
public class LoginPresenter implements LoginContract.Presenter {

    /**
     * Screen that receives every result. It is set only by the constructor, since attachView
     * ignores its argument.
     */
    private LoginContract.View loginView;
    /**
     * Shared by every request method. onSubscribe adds each in-flight request here so that a
     * single clear() in detachView can cancel all of them at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Callers must pass the view here because attachView stores nothing. Without it, the callbacks
     * below have no screen to report to.
     */
    public LoginPresenter(LoginContract.View loginView) {
        this.loginView = loginView;
    }

    /**
     * Left empty, so calling it does not replace or restore loginView. The view passed to the
     * constructor stays in use.
     */
    @Override
    public void attachView(BaseView baseView) {
    }

    /**
     * Cancels requests already started, so their callbacks no longer reach loginView after this
     * is called.
     */
    @Override
    public void detachView() {
        // clear() disposes the current requests but, unlike dispose(), keeps the container open.
        // Requests started after detachView are therefore still added and can still be cancelled
        // later.
        disposables.clear();
    }

    @Override
    public boolean isViewAttached() {
        // Always false, so the requestError branches in every onError below are never entered. On
        // failure the view only gets hideLoading.
        return false;
    }

    /**
     * Requests a verification code for the given phone number. The outcome is tagged
     * SEND_VALIDATE_CODE.
     */
    @Override
    public void sendValidateCode(String phone) {
        HashMap<String, String> map = new HashMap<>();
        // The "api" entry travels with the form fields and selects the backend endpoint. The other
        // fields are that endpoint's parameters.
        map.put("api", "pub/sendMobileCode");
        map.put("mobile", phone);

        // subscribeOn moves the request off the caller's thread. observeOn brings onNext and
        // onError back to the main thread, where the view may update UI widgets.
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((new Observer<okhttp3.ResponseBody>() {
                    // The Disposable is stored so detachView can cancel the request once it is
                    // sent.
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered before any result arrives, so a detachView issued while the
                        // request is pending disposes it and suppresses the callbacks below.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(okhttp3.ResponseBody responseBody) {
                        // The view gets the raw body, unparsed. The ApiConfig tag is how a single
                        // requestSuccess implementation tells this response from the others.
                        loginView.requestSuccess(responseBody, ApiConfig.SEND_VALIDATE_CODE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333" + loginView);
                        // The null check here lets a failure end the loading indicator without
                        // throwing when no view was supplied.
                        if (loginView != null) {
                            loginView.hideLoading();
                        }
                        // With isViewAttached returning false, this branch never runs, so
                        // requestError is never called.
                        if (isViewAttached()) {
                            loginView.requestError(ApiConfig.SEND_VALIDATE_CODE);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Logs in with phone, verification code and password together. The result is tagged LOGIN.
     */
    @Override
    public void login(String phone, String phone_code, String pwd) {
        Log.e("login11","login: 666");
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "pub/login");
        map.put("mobile", phone);
        map.put("mobile_code", phone_code);
        map.put("password", pwd);
        Log.e("login11","login: 777");
        // Adds a device identifier read through the application-wide context. That context must be
        // set before this method runs.
        map.put("imei", Util.getDeviceId(CaApplication.application));
        Log.e("login11","login: 888");

        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((new Observer<okhttp3.ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(okhttp3.ResponseBody responseBody) {
                        Log.e("login11   222","login: ");
                        loginView.requestSuccess(responseBody, ApiConfig.LOGIN);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("login11   3333","login: ");
                        Log.e("testtest", "test: 3333" + loginView);
                        if (loginView != null) {
                            loginView.hideLoading();
                        }
                        if (isViewAttached()) {
                            loginView.requestError(ApiConfig.LOGIN);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Registers an account from the phone, code, two password fields and q_uid. The outcome
     * arrives under REG.
     */
    @Override
    public void reg(String phone, String pwd, String confirm_pwd, String code, String q_uid,String q_type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "pub/reg");
        map.put("mobile", phone);
        map.put("mobile_code", code);
        map.put("password", pwd);
        map.put("confirm_password", confirm_pwd);
        map.put("q_uid", q_uid);
        // Like login, reads the device identifier from CaApplication.application at call time.
        map.put("imei", Util.getDeviceId(CaApplication.application));

        map.put("meid", "");
        map.put("androidid", "");

        // Only whether q_type is empty is sent, not its value. For example, null or "" sends type
        // "0", while "wx" or "0" sends "1".
        map.put("type", TextUtils.isEmpty( q_type )?"0":"1");

        // Logs both device identifiers from the two Util helpers side by side. This is separate
        // from the single value placed in the map.
        Log.e("regreg","reg:   "+ Util.getMachineImei(CaApplication.application)+"   "+Util.getDeviceId(CaApplication.application));

        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((new Observer<okhttp3.ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(okhttp3.ResponseBody responseBody) {
                        loginView.requestSuccess(responseBody, ApiConfig.REG);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333" + loginView);
                        if (loginView != null) {
                            loginView.hideLoading();
                        }
                        if (isViewAttached()) {
                            loginView.requestError(ApiConfig.REG);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Updates the user's mobile number for an existing session. It needs user_id and token from a
     * prior login, and answers under CHANGEUSERINFO.
     */
    @Override
    public void changeuserinfo(String user_id, String token, String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "user/change_user_info");
        map.put("mobile", phone);
        map.put("user_id", user_id);
        // The user_id and token pair identifies the session. Neither is checked locally before
        // sending.
        map.put("token", token);

        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((new Observer<okhttp3.ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(okhttp3.ResponseBody responseBody) {
                        loginView.requestSuccess(responseBody, ApiConfig.CHANGEUSERINFO);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333" + loginView);
                        if (loginView != null) {
                            loginView.hideLoading();
                        }
                        if (isViewAttached()) {
                            loginView.requestError(ApiConfig.CHANGEUSERINFO);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));


    }

    /**
     * Fetches the WeChat user profile for an access token and openid. The result is reported as
     * WX_USERINFO.
     */
    @Override
    public void wx_userinfo(String access_token, String openid) {

        // No "api" key is added, because this request goes through BaseApi.wx_userinfo rather than
        // BaseApi.test. The map holds only the token and openid.
        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", access_token);
        map.put( "openid", openid );

        BaseApi.wx_userinfo( map )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((new Observer<okhttp3.ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(okhttp3.ResponseBody responseBody) {
                        loginView.requestSuccess(responseBody, ApiConfig.WX_USERINFO);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333" + loginView);
                        if (loginView != null) {
                            loginView.hideLoading();
                        }
                        if (isViewAttached()) {
                            loginView.requestError( ApiConfig.WX_USERINFO );
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));


    }

    /**
     * Asks the backend about the given mobile in the WeChat login flow. The answer is tagged
     * WX_CHECK_MOBILE.
     */
    @Override
    public void wx_check_mobile(String mobile) {

        HashMap<String, String> map = new HashMap<>();
        map.put("api", "pub/wx_check_mobile");
        map.put( "mobile", mobile );

        BaseApi.test( map )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((new Observer<okhttp3.ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(okhttp3.ResponseBody responseBody) {
                        loginView.requestSuccess(responseBody, ApiConfig.WX_CHECK_MOBILE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333" + loginView);
                        if (loginView != null) {
                            loginView.hideLoading();
                        }
                        if (isViewAttached()) {
                            loginView.requestError( ApiConfig.WX_CHECK_MOBILE );
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));


    }

    /**
     * Binds a mobile number to a third-party login, sending the code, q_uid, openid, nickname,
     * avatar and type along with the device identifier. The result is tagged WX_BINGDING_MOBILE.
     */
    @Override
    public void wx_binding_mobile(String mobile, String mobile_code, String q_uid,String openid,String nickname,String head_pic,String qtype) {

        HashMap<String, String> map = new HashMap<>();
        map.put("api", "pub/wx_binding_mobile");
        map.put( "mobile", mobile );
        map.put( "mobile_code", mobile_code );
        map.put( "q_uid", q_uid );
        map.put( "imei", Util.getDeviceId(CaApplication.application) );

        map.put( "openid", openid );
        map.put( "nickname", nickname );
        map.put( "head_pic", head_pic );
        // Unlike reg, qtype is forwarded as given rather than reduced to "0" or "1".
        map.put( "type", qtype );

        BaseApi.test( map )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((new Observer<okhttp3.ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(okhttp3.ResponseBody responseBody) {
                        loginView.requestSuccess(responseBody, ApiConfig.WX_BINGDING_MOBILE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333" + loginView);
                        if (loginView != null) {
                            loginView.hideLoading();
                        }
                        if (isViewAttached()) {
                            loginView.requestError( ApiConfig.WX_BINGDING_MOBILE );
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));


    }

    /**
     * Logs in with a single token from a one-click flow, with type fixed to "1". The result is
     * tagged ONECLICK_LOGIN.
     */
    @Override
    public void one_click_login(String Token) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "pub/one_click_login");
        map.put("type", "1");
        map.put("token", Token);
        // The device identifier goes with the token here. one_click_reg sends no such field.
        map.put("imei", Util.getDeviceId(CaApplication.application));
        // the token itself is not logged
        Log.e("register", "one_click_login: " + map.keySet());
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((new Observer<okhttp3.ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(okhttp3.ResponseBody responseBody) {
                        loginView.requestSuccess(responseBody, ApiConfig.ONECLICK_LOGIN);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333" + loginView);
                        if (loginView != null) {
                            loginView.hideLoading();
                        }
                        if (isViewAttached()) {
                            loginView.requestError(ApiConfig.ONECLICK_LOGIN);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Registers with a one-click token, type "1" and no device identifier. The result arrives
     * under ONECLICK_REG.
     */
    @Override
    public void one_click_reg(String Token) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "pub/one_click_reg");
        map.put("type", "1");
        map.put("token", Token);
        // the token itself is not logged
        Log.e("register", "one_click_login: " + map.keySet());
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((new Observer<okhttp3.ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(okhttp3.ResponseBody responseBody) {
                        loginView.requestSuccess(responseBody, ApiConfig.ONECLICK_REG);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333" + loginView);
                        if (loginView != null) {
                            loginView.hideLoading();
                        }
                        if (isViewAttached()) {
                            loginView.requestError(ApiConfig.ONECLICK_REG);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Searches by the given keyword on the search_first_leader endpoint. The result is tagged
     * SEARCH_FIRST_LEADER.
     */
    @Override
    public void search_first_leader(String keyword) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "pub/search_first_leader");
        // The argument is sent as the search keyword.
        map.put("keyword", keyword);
        // Unlike the one-click methods, this logs the whole map, keyword value included, under the
        // same label.
        Log.e("register", "one_click_login: " + map.toString());
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((new Observer<okhttp3.ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(okhttp3.ResponseBody responseBody) {
                        loginView.requestSuccess(responseBody, ApiConfig.SEARCH_FIRST_LEADER);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333" + loginView);
                        if (loginView != null) {
                            loginView.hideLoading();
                        }
                        if (isViewAttached()) {
                            loginView.requestError(ApiConfig.SEARCH_FIRST_LEADER);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
    /**
     * Resets the password with the phone, the new password twice and the verification code.
     * Nothing is compared locally, so mismatched passwords still reach the server. The result
     * arrives under FORGET_PWD.
     */
    @Override
    public void forget_pwd(String phone, String pwd, String confirm_pwd, String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "pub/forget_pwd");
        map.put("mobile", phone);
        map.put("password", pwd);
        map.put("confirm_password", confirm_pwd);
        map.put("mobile_code", code);
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((new Observer<okhttp3.ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(okhttp3.ResponseBody responseBody) {
                        loginView.requestSuccess(responseBody, ApiConfig.FORGET_PWD);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333" + loginView);
                        if (loginView != null) {
                            loginView.hideLoading();
                        }
                        if (isViewAttached()) {
                            loginView.requestError(ApiConfig.FORGET_PWD);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
    /**
     * Sends only the mobile number to the check_reg endpoint. The response is delivered as
     * CHECK_REG.
     */
    @Override
    public void check_reg(String mobile) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "pub/check_reg");
        map.put("mobile", mobile);
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((new Observer<okhttp3.ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(okhttp3.ResponseBody responseBody) {
                        loginView.requestSuccess(responseBody, ApiConfig.CHECK_REG);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e("testtest", "test: 3333" + loginView);
                        if (loginView != null) {
                            loginView.hideLoading();
                        }
                        if (isViewAttached()) {
                            loginView.requestError(ApiConfig.CHECK_REG);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Verifies a phone and code pair on the NewCheckMobileCode endpoint, tagging the result
     * CHECKMOBILECODE.
     */
    @Override
    public void checkMobileCode(String phone, String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "pub/NewCheckMobileCode");
        map.put("mobile", phone);
        map.put("mobile_code", code);
        Log.e("checkMobileCode", "checkMobileCode: =====");
        // Empty or null input ends the call before subscribing. No request is made and the view
        // receives no callback, not even hideLoading, so the caller must handle that case. For
        // example, phone "138..." with code "" returns here silently.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // Reached only when both phone and code are non-empty. The map built above is sent
        // unchanged.
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((new Observer<okhttp3.ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(okhttp3.ResponseBody responseBody) {
                        loginView.requestSuccess(responseBody, ApiConfig.CHECKMOBILECODE);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e("testtest", "test: 3333" + loginView);
                        if (loginView != null) {
                            loginView.hideLoading();
                        }
                        if (isViewAttached()) {
                            loginView.requestError(ApiConfig.CHECKMOBILECODE);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

}
