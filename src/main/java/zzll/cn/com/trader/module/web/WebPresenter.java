/*
 * Asks the server for the signed-in user's share text and gives the result to the view. shareWord
 * posts through BaseApi.test on an io thread, and the answer comes back on the main thread. A
 * success hands the unread body to the view, tagged ApiConfig.SHARE_WORD. A failure logs, hides
 * the loading state and reports requestError with the same tag. Each subscription goes into
 * disposables, and detachView clears them so later answers are dropped. attachView does nothing
 * here; the view comes only from the constructor.
 */
package zzll.cn.com.trader.module.web;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.ResponseBody;

import zzll.cn.com.trader.application.CaApplication;
import zzll.cn.com.trader.constant.Allocation;
import zzll.cn.com.trader.entitys.LoginInfo;
import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.network.myokhttp.BaseApi;
import zzll.cn.com.trader.network.myokhttp.app.BaseView;

/** Presenter for WebDeActivity: posts through BaseApi.test and hands the unread answer to the view. */
public class WebPresenter implements WebContract.Presenter {
    private WebContract.View webView;
    /**
     * Filled in onSubscribe; clear() disposes every subscription but keeps the container usable
     * for later shareWord calls.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public WebPresenter(WebContract.View view) {
        this.webView = view;
    }

    @Override
    public void attachView(BaseView view) {
    }

    @Override
    public void detachView() {
        disposables.clear();
    }

    @Override
    public boolean isViewAttached() {
        // True whenever the constructor got a non-null view; nothing in this class sets it back to
        // null.
        return webView != null;
    }

    /** Sent for the signed-in user; the answer is tagged SHARE_WORD. */
    @Override
    public void shareWord() {
        LoginInfo loginInfo = Allocation.getAllocation(CaApplication.application).getUser();
        HashMap<String, String> params = new HashMap<>();
        params.put("api", "userIntegral/shareWord");
        // A null id or token is sent as an empty string rather than left out.
        params.put("user_id", loginInfo.getUser_id() == null ? "" : loginInfo.getUser_id());
        params.put("token", loginInfo.getToken() == null ? "" : loginInfo.getToken());
        // subscribeOn moves the post off the main thread, and observeOn brings the callbacks back
        // to it, as BaseView expects.
        BaseApi.test(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so detachView can cancel a request that is still running.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        webView.requestSuccess(responseBody, ApiConfig.SHARE_WORD);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message may be null, and the concatenation then logs "null".
                        Log.e("WebPresenter", "shareWord: " + e.getMessage());
                        if (webView != null) {
                            // The loading state is hidden before the error is reported, so the
                            // view's error handling runs with it already gone.
                            webView.hideLoading();
                        }
                        if (isViewAttached()) {
                            webView.requestError(ApiConfig.SHARE_WORD);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
