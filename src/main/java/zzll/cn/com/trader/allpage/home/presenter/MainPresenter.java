/*
 * Sends main-screen requests for the view in MainContract. Each method builds a parameter map
 * whose "api" entry names the endpoint, sometimes adding the user id and token from the stored
 * login. It passes the map to BaseApi.test, subscribes on the io scheduler and delivers on the
 * Android main thread. Every subscription is added to one shared CompositeDisposable, so
 * detachView cancels all pending calls together. A reply goes to the view's requestSuccess tagged
 * with a request code, which lets one view callback switch over all of them. Errors are logged and
 * hide the loading indicator.
 */
package zzll.cn.com.trader.allpage.home.presenter;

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

public class MainPresenter implements MainContract.Presenter {
    /**
     * Receives every result; it is set only in the constructor and detachView does not clear it.
     */
    private MainContract.View mineView;
    /**
     * Gets one Disposable per request from onSubscribe, so detachView can cancel all in-flight
     * calls at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The view is fixed here; attachView does nothing and detachView clears pending requests.
     */
    public MainPresenter(MainContract.View mineView) {
        this.mineView = mineView;
    }

    @Override
    public void marketing() {
        // Sends only the api entry, with no user fields; the reply is tagged with request code 11,
        // which the view has to match.
        HashMap<String, String> params = new HashMap<>();
        params.put("api","home/marketing");
        BaseApi.test(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering here means a detachView before the reply cancels the call
                        // and neither onNext nor onError runs.
                        disposables.add(d);

                    }


                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333" + mineView);
                        // hideLoading runs whenever a view exists; the requestError call further
                        // depends on isViewAttached.
                        if (mineView != null) {
                            mineView.hideLoading();
                        }
                        if (isViewAttached()) {
                            mineView.requestError(11);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // observeOn puts this on the main thread, so the view can update widgets
                        // directly; the body is passed on unread for the view to consume.
                        mineView.requestSuccess(responseBody, 11);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void get_app_update() {
        // Same pipeline as marketing with no user fields; the reply is tagged with
        // ApiConfig.GET_APP_UPDATE.
        HashMap<String, String> params = new HashMap<>();
        params.put("api","home/get_app_update");
        BaseApi.test(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);

                    }


                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333" + mineView);
                        if (mineView != null) {
                            mineView.hideLoading();
                        }
                        if (isViewAttached()) {
                            mineView.requestError(ApiConfig.GET_APP_UPDATE);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        mineView.requestSuccess(responseBody, ApiConfig.GET_APP_UPDATE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void attachView(BaseView view) {

    }

    @Override
    public void detachView() {
        // clear disposes every registered request but leaves the container usable, so requests
        // issued after this still subscribe and run normally.
        disposables.clear();
    }

    @Override
    public boolean isViewAttached() {
        // Returns a constant false, so the requestError call in each onError is not reached and an
        // error reaches the view only as hideLoading.
        return false;
    }

    @Override
    public void HomePopup() {

        // Token and user id are read from the login stored through Allocation at call time; if
        // getUser returns null, the next lines throw before any request is made.
        LoginInfo loginInfo = Allocation.getAllocation(CaApplication.application).getUser();
        HashMap<String, String> params = new HashMap<>();
        params.put("api","userIntegral/homePopup");
        params.put("token",loginInfo.getToken());
        params.put("user_id",loginInfo.getUser_id());
        BaseApi.test(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);

                    }


                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333" + mineView);
                        if (mineView != null) {
                            mineView.hideLoading();
                        }
                        if (isViewAttached()) {
                            mineView.requestError(ApiConfig.HOMEPOPUP);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        mineView.requestSuccess(responseBody, ApiConfig.HOMEPOPUP);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getPop() {
        // Needs only the user id from the stored login; the reply is tagged with
        // ApiConfig.GET_POPUP.
        LoginInfo loginInfo = Allocation.getAllocation(CaApplication.application).getUser();
        HashMap<String, String> params = new HashMap<>();
        params.put("api","home/get_popup");
        params.put("user_id",loginInfo.getUser_id());
        BaseApi.test(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);

                    }


                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333" + mineView);
                        if (mineView != null) {
                            mineView.hideLoading();
                        }
                        if (isViewAttached()) {
                            mineView.requestError(ApiConfig.GET_POPUP);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        mineView.requestSuccess(responseBody, ApiConfig.GET_POPUP);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    @Override
    public void getNewPop() {
        LoginInfo loginInfo = Allocation.getAllocation(CaApplication.application).getUser();
        HashMap<String, String> params = new HashMap<>();
        // Same shape as getPop with a different endpoint and request code, so the view can tell
        // the two popup replies apart.
        params.put("api","home/get_new_popup");
        params.put("user_id",loginInfo.getUser_id());
        BaseApi.test(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);

                    }


                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333" + mineView);
                        if (mineView != null) {
                            mineView.hideLoading();
                        }
                        if (isViewAttached()) {
                            mineView.requestError(ApiConfig.GETNEWPOP);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        mineView.requestSuccess(responseBody, ApiConfig.GETNEWPOP);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void get_index_bottom() {
        // Sends no user fields; the reply is tagged with ApiConfig.GET_INDEX_BOTTOM.
        HashMap<String, String> params = new HashMap<>();
        params.put("api","home/get_index_bottom");
        BaseApi.test(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);

                    }


                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333" + mineView);
                        if (mineView != null) {
                            mineView.hideLoading();
                        }
                        if (isViewAttached()) {
                            mineView.requestError(ApiConfig.GET_INDEX_BOTTOM);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        mineView.requestSuccess(responseBody, ApiConfig.GET_INDEX_BOTTOM);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void binding_tb_id(String taobao_user_id, String user_id, String taobao_user_nick, String access_token) {
        Allocation.getAllocation(CaApplication.application).getUser();
        HashMap<String, String> params = new HashMap<>();
        // All four values come from the caller rather than the stored login, and HashMap keeps a
        // null value as it is; the reply is tagged with ApiConfig.BINGDING_TB_ID.
        params.put("api","home/binding_tb_id");
        params.put("taobao_user_id",taobao_user_id);
        params.put("user_id",user_id);
        params.put("taobao_user_nick",taobao_user_nick);
        params.put("access_token",access_token);
        BaseApi.test(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);

                    }


                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333" + mineView);
                        if (mineView != null) {
                            mineView.hideLoading();
                        }
                        if (isViewAttached()) {
                            mineView.requestError(ApiConfig.BINGDING_TB_ID);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        mineView.requestSuccess(responseBody, ApiConfig.BINGDING_TB_ID);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
