/*
 * Member-center presenter that sends each request by filling a HashMap of string parameters,
 * handing it to BaseApi and turning the single ResponseBody or error into a call on the view.
 * Every request method follows the same path: the call runs on the RxJava IO scheduler, results
 * come back on the Android main thread, and the request's Disposable joins one shared
 * CompositeDisposable that detachView clears. A success reaches the view through requestSuccess
 * with an ApiConfig key naming the request. A failure hides the loading indicator and passes the
 * same key to requestError when isViewAttached allows it. Most methods go through BaseApi.test
 * with an "api" route entry plus token and user_id; ad_integral_task and ad_sign_task use their
 * own BaseApi methods and send no token.
 */
package zzll.cn.com.trader.allpage.membercenter;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.ResponseBody;

import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.network.myokhttp.BaseApi;
import zzll.cn.com.trader.network.myokhttp.app.BaseView;

/**
 * Keeps no response data of its own; the only state shared across requests is the view reference
 * and the disposable set, so interpreting each body is left to the view that receives it.
 */
public class MemberPresenter implements MemberContract.Presenter {
    /**
     * Set only by the constructor; attachView does not replace it and detachView does not null it,
     * so the view given at construction receives every result that is not cancelled.
     */
    private MemberContract.View memberView;

    /**
     * Requests still running. detachView cancels them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The view arrives here rather than through attachView, which stores nothing, so the presenter
     * is ready to send requests as soon as it is built.
     */
    public MemberPresenter(MemberContract.View memberView) {
        this.memberView = memberView;
    }

    /**
     * Route userIntegral/queryRedState with token and user_id; for example, queryRedState("t",
     * "5") sends {api=userIntegral/queryRedState, token=t, user_id=5} and, on success, calls
     * requestSuccess(body, ApiConfig.QUERYREDSTATE) on the main thread.
     */
    @Override
    public void queryRedState(String token, String user_id) {
        // A fresh map per call, so requests in flight at the same time share no parameters;
        // HashMap accepts null values, so a null token or user_id is passed on to BaseApi rather
        // than rejected here.
        HashMap<String, String> map = new HashMap<>();
        // The "api" entry carries the route name; among the methods that send only token and
        // user_id, it is the only map entry that changes from one method to the next.
        map.put("api", "userIntegral/queryRedState");
        map.put("token", token);
        map.put("user_id", user_id);
        // subscribeOn puts the request on the IO scheduler so the calling thread is not blocked,
        // and observeOn delivers onNext, onError and onComplete on the main thread, where the view
        // may touch widgets; dropping either would break one of these.
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    // The Disposable is kept so that detachView can cancel the request.
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // The raw body goes to the view unread and is not closed here, so reading
                        // and closing it are the view's job; the QUERYREDSTATE key lets the single
                        // requestSuccess callback shared by all requests tell which request
                        // answered.
                        memberView.requestSuccess(responseBody, ApiConfig.QUERYREDSTATE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view reference is joined into the log text by string concatenation,
                        // which yields the text null for a missing view instead of throwing.
                        android.util.Log.e("testtest", "test: 3333" + memberView);
                        // Hiding the loading indicator depends only on memberView being non-null,
                        // so it happens even when requestError is skipped.
                        if (memberView != null)
                            memberView.hideLoading();
                        // requestError runs only when isViewAttached returns true, and it gets the
                        // same key onNext would have sent, so success and failure for one request
                        // are matched at the view.
                        if (isViewAttached())
                            memberView.requestError(ApiConfig.QUERYREDSTATE);
                    }

                    // The call yields one response, so nothing is left to do when the stream ends;
                    // the view learns of success only through onNext.
                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Route userIntegral/queryIntegralTask with token and user_id; both outcomes carry
     * ApiConfig.QUERY_INTEGRALTASK.
     */
    @Override
    public void queryIntegralTask(String token, String user_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "userIntegral/queryIntegralTask");
        map.put("token", token);
        map.put("user_id", user_id);
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs inside subscribe, on the calling thread, before the IO
                        // work starts, so the request is already tracked when detachView clears
                        // the set and is then cancelled before onNext or onError can run.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // A view that branches on the key will treat this body as the
                        // integral-task result only if QUERY_INTEGRALTASK here matches what it
                        // checks.
                        memberView.requestSuccess(responseBody, ApiConfig.QUERY_INTEGRALTASK);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("testtest", "test: 3333" + memberView);
                        // The null check guards only hideLoading, so a failed request clears the
                        // loading indicator without touching a missing view.
                        if (memberView != null)
                            memberView.hideLoading();
                        if (isViewAttached())
                            memberView.requestError(ApiConfig.QUERY_INTEGRALTASK);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Route userIntegral/integralProblem with token and user_id; results and failures are tagged
     * ApiConfig.INTEGRAL_PROBLEM.
     */
    @Override
    public void integralProblem(String token, String user_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "userIntegral/integralProblem");
        map.put("token", token);
        map.put("user_id", user_id);
        // Nothing is returned to the caller; the outcome arrives later, only through the view
        // callbacks and only on the main thread.
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracking lets detachView cancel this request as well;
                        // CompositeDisposable is thread-safe, so adds from different callers need
                        // no extra locking.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // Tagged INTEGRAL_PROBLEM so the shared requestSuccess callback can route
                        // the body.
                        memberView.requestSuccess(responseBody, ApiConfig.INTEGRAL_PROBLEM);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error itself is not logged or passed on; the view gets only the
                        // request key, so it cannot see why the call failed.
                        android.util.Log.e("testtest", "test: 3333" + memberView);
                        if (memberView != null)
                            memberView.hideLoading();
                        if (isViewAttached())
                            memberView.requestError(ApiConfig.INTEGRAL_PROBLEM);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Route userIntegral/unclaimed with token and user_id; it differs from queryRedState only in
     * route and in its key, ApiConfig.UNCLAIMED.
     */
    @Override
    public void unclaimed(String token, String user_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "userIntegral/unclaimed");
        map.put("token", token);
        map.put("user_id", user_id);
        // Same threading as the other requests: the network call runs on IO and the observer
        // methods below run on the main thread.
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // Tagged UNCLAIMED for the shared requestSuccess callback.
                        memberView.requestSuccess(responseBody, ApiConfig.UNCLAIMED);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("testtest", "test: 3333" + memberView);
                        // Hiding the indicator comes first and does not depend on isViewAttached,
                        // so a failed request clears the loading state even when requestError is
                        // not called.
                        if (memberView != null)
                            memberView.hideLoading();
                        if (isViewAttached())
                            memberView.requestError(ApiConfig.UNCLAIMED);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Route userIntegral/signUp with token and user_id; each call starts its own request, so two
     * calls in a row produce two SIGUP results at the view.
     */
    @Override
    public void signUp(String token, String user_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "userIntegral/signUp");
        map.put("token", token);
        map.put("user_id", user_id);
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each sign-up request is added separately, so a detachView cancels every
                        // one still running, not just the latest.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // Tagged ApiConfig.SIGUP; the key spelling must match the constant the
                        // view compares against.
                        memberView.requestSuccess(responseBody, ApiConfig.SIGUP);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("testtest", "test: 3333" + memberView);
                        if (memberView != null)
                            memberView.hideLoading();
                        if (isViewAttached())
                            memberView.requestError(ApiConfig.SIGUP);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Sends a third parameter: receive_id goes out under the map key "id", so renaming the Java
     * parameter does not change the request.
     */
    @Override
    public void receiveIntegral(String token, String user_id, String receive_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "userIntegral/receiveIntegral");
        map.put("token", token);
        map.put("user_id", user_id);
        // The outgoing name comes from this string, not the Java parameter; a null receive_id is
        // stored as a null value, as with token.
        map.put("id", receive_id);
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // Tagged ApiConfig.RECEIVE_INTEGRAL, which ties this body to the receive
                        // call at the view.
                        memberView.requestSuccess(responseBody, ApiConfig.RECEIVE_INTEGRAL);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("testtest", "test: 3333" + memberView);
                        // Same failure path as the other requests: indicator hidden when a view
                        // exists, then requestError only if isViewAttached returns true.
                        if (memberView != null)
                            memberView.hideLoading();
                        if (isViewAttached())
                            memberView.requestError(ApiConfig.RECEIVE_INTEGRAL);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Route userIntegral/establishRed with token and user_id; both outcomes are tagged
     * ApiConfig.ESTAL_LISHRED.
     */
    @Override
    public void establishRed(String token, String user_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "userIntegral/establishRed");
        map.put("token", token);
        map.put("user_id", user_id);
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // Tagged ESTAL_LISHRED for the shared requestSuccess callback.
                        memberView.requestSuccess(responseBody, ApiConfig.ESTAL_LISHRED);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("testtest", "test: 3333" + memberView);
                        if (memberView != null)
                            memberView.hideLoading();
                        if (isViewAttached())
                            memberView.requestError(ApiConfig.ESTAL_LISHRED);
                    }

                    // Left empty like the other onComplete methods; success handling is done in
                    // onNext.
                    @Override
                    public void onComplete() {

                    }

                });
    }

    /**
     * The argument named id goes out under the map key "type", unlike receiveIntegral,
     * receiveGameIntegral and getPoints, which send theirs under "id"; the key used is
     * ApiConfig.RECEIVERED.
     */
    @Override
    public void receiveRed(String token, String user_id, String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "userIntegral/receiveRed");
        map.put("token", token);
        map.put("user_id", user_id);
        // The request sees the map key, so the value passed as id reaches BaseApi.test as "type".
        map.put("type", id);
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // Tagged RECEIVERED so the view can tell this body from the newReceiveRed
                        // one, which uses NEW_RECEIVE_RED.
                        memberView.requestSuccess(responseBody, ApiConfig.RECEIVERED);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("testtest", "test: 3333" + memberView);
                        if (memberView != null)
                            memberView.hideLoading();
                        if (isViewAttached())
                            memberView.requestError(ApiConfig.RECEIVERED);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * The reverse of receiveRed's naming: the argument called type goes out under the map key
     * "id", and results carry ApiConfig.CONSUMPTIONRED.
     */
    @Override
    public void consumptionRed(String token, String user_id, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "userIntegral/consumptionRed");
        map.put("token", token);
        map.put("user_id", user_id);
        // The key "id" decides the outgoing name; the Java name type has no effect on the request.
        map.put("id", type);
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // Tagged CONSUMPTIONRED for the shared requestSuccess callback.
                        memberView.requestSuccess(responseBody, ApiConfig.CONSUMPTIONRED);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("testtest", "test: 3333" + memberView);
                        if (memberView != null)
                            memberView.hideLoading();
                        if (isViewAttached())
                            memberView.requestError(ApiConfig.CONSUMPTIONRED);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    @Override
    public void attachView(BaseView view) {

    }

    /**
     * Does not clear memberView, but cancels the running requests, so no later callback reaches
     * the view.
     */
    @Override
    public void detachView() {
        // clear rather than dispose: CompositeDisposable.clear cancels the current members but
        // leaves the set usable, so requests started after a detach are still tracked; dispose
        // would cancel every later add at once.
        disposables.clear();
    }

    @Override
    public boolean isViewAttached() {
        return false;
    }

    /**
     * Route userIntegral/newQuerySignDay with token and user_id; both outcomes carry
     * ApiConfig.NEW_QUERY_SIGNDAY.
     */
    @Override
    public void newQuerySignDay(String token, String user_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "userIntegral/newQuerySignDay");
        map.put("token", token);
        map.put("user_id", user_id);
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked like every other request, so one detachView cancels this
                        // sign-day query along with any other request still running.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // Tagged NEW_QUERY_SIGNDAY for the shared requestSuccess callback.
                        memberView.requestSuccess(responseBody, ApiConfig.NEW_QUERY_SIGNDAY);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("testtest", "test: 3333" + memberView);
                        if (memberView != null)
                            memberView.hideLoading();
                        if (isViewAttached())
                            memberView.requestError(ApiConfig.NEW_QUERY_SIGNDAY);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * The type argument goes out under "type", the same key receiveRed uses for its id argument,
     * but to the newReceiveRed route and tagged ApiConfig.NEW_RECEIVE_RED.
     */
    @Override
    public void newReceiveRed(String token, String user_id, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "userIntegral/newReceiveRed");
        map.put("token", token);
        map.put("user_id", user_id);
        // Unlike consumptionRed, the Java name and the map key agree here.
        map.put("type", type);
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // Tagged NEW_RECEIVE_RED for the shared requestSuccess callback.
                        memberView.requestSuccess(responseBody, ApiConfig.NEW_RECEIVE_RED);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("testtest", "test: 3333" + memberView);
                        if (memberView != null)
                            memberView.hideLoading();
                        if (isViewAttached())
                            memberView.requestError(ApiConfig.NEW_RECEIVE_RED);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Route userIntegral/headData with token and user_id; both outcomes carry ApiConfig.HEADATA.
     */
    @Override
    public void headData(String token, String user_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "userIntegral/headData");
        map.put("token", token);
        map.put("user_id", user_id);
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // Tagged HEADATA; the view gets the same callback as every other request
                        // and must branch on this key.
                        memberView.requestSuccess(responseBody, ApiConfig.HEADATA);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("testtest", "test: 3333" + memberView);
                        if (memberView != null)
                            memberView.hideLoading();
                        if (isViewAttached())
                            memberView.requestError(ApiConfig.HEADATA);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Route userIntegral/userPrivilege with a third parameter, type, sent under "type"; both
     * outcomes carry ApiConfig.USERPRIVILEGE.
     */
    @Override
    public void userPrivilege(String token, String user_id, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "userIntegral/userPrivilege");
        map.put("token", token);
        map.put("user_id", user_id);
        // A null type is stored as a null value, since HashMap allows it; any check is left to
        // BaseApi or the server.
        map.put("type", type);
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // Tagged USERPRIVILEGE for the shared requestSuccess callback.
                        memberView.requestSuccess(responseBody, ApiConfig.USERPRIVILEGE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("testtest", "test: 3333" + memberView);
                        if (memberView != null)
                            memberView.hideLoading();
                        if (isViewAttached())
                            memberView.requestError(ApiConfig.USERPRIVILEGE);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Route userIntegral/userWelfare with token and user_id; both outcomes carry
     * ApiConfig.USERWELFARE.
     */
    @Override
    public void userWelfare(String token, String user_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "userIntegral/userWelfare");
        map.put("token", token);
        map.put("user_id", user_id);
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // Tagged USERWELFARE for the shared requestSuccess callback.
                        memberView.requestSuccess(responseBody, ApiConfig.USERWELFARE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("testtest", "test: 3333" + memberView);
                        if (memberView != null)
                            memberView.hideLoading();
                        if (isViewAttached())
                            memberView.requestError(ApiConfig.USERWELFARE);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Route userIntegral/exchange with token and user_id; both outcomes carry ApiConfig.EXCHANGE.
     */
    @Override
    public void exchange(String token, String user_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "userIntegral/exchange");
        map.put("token", token);
        map.put("user_id", user_id);
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // Tagged EXCHANGE for the shared requestSuccess callback.
                        memberView.requestSuccess(responseBody, ApiConfig.EXCHANGE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("testtest", "test: 3333" + memberView);
                        if (memberView != null)
                            memberView.hideLoading();
                        if (isViewAttached())
                            memberView.requestError(ApiConfig.EXCHANGE);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Route userIntegral/queryGrowUpTask with token and user_id; both outcomes carry
     * ApiConfig.QUERYGROWUPTASK.
     */
    @Override
    public void queryGrowUpTask(String token, String user_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "userIntegral/queryGrowUpTask");
        map.put("token", token);
        map.put("user_id", user_id);
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // Tagged QUERYGROWUPTASK, which keeps it apart from QUERY_INTEGRALTASK
                        // even though both names describe task lists.
                        memberView.requestSuccess(responseBody, ApiConfig.QUERYGROWUPTASK);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("testtest", "test: 3333" + memberView);
                        if (memberView != null)
                            memberView.hideLoading();
                        if (isViewAttached())
                            memberView.requestError(ApiConfig.QUERYGROWUPTASK);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Unlike the methods above, calls BaseApi.ad_integral_task with only user_id: the map has no
     * "api" entry and no token.
     */
    @Override
    public void ad_integral_task(String user_id) {
        HashMap<String, String> map = new HashMap<>();
        // The single user_id entry is the whole request payload handed to
        // BaseApi.ad_integral_task.
        map.put("user_id", user_id);
        BaseApi.ad_integral_task(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // The ResponseBody reference is joined into a log message, then handed to
                        // the view unchanged.
                        Log.e("onNext", "onNext: " + responseBody);
                        // Tagged AD_SIGN_TASK, the same key ad_sign_task uses, so a view that
                        // branches on the key receives results from both methods under one key.
                        memberView.requestSuccess(responseBody, ApiConfig.AD_SIGN_TASK);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the userIntegral requests, no log line comes before hiding the
                        // indicator; the rest of the failure path matches theirs.
                        if (memberView != null)
                            memberView.hideLoading();
                        if (isViewAttached())
                            memberView.requestError(ApiConfig.AD_SIGN_TASK);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Calls BaseApi.ad_sign_task with user_id and integral_id and no token or "api" entry; both
     * outcomes carry ApiConfig.AD_SIGN_TASK.
     */
    @Override
    public void ad_sign_task(String user_id, String integral_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        // The map key matches the Java parameter name, so integral_id goes out under
        // "integral_id".
        map.put("integral_id", integral_id);
        BaseApi.ad_sign_task(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        Log.e("onNext", "onNext: " + responseBody);
                        // Tagged AD_SIGN_TASK, shared with ad_integral_task.
                        memberView.requestSuccess(responseBody, ApiConfig.AD_SIGN_TASK);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (memberView != null)
                            memberView.hideLoading();
                        if (isViewAttached())
                            memberView.requestError(ApiConfig.AD_SIGN_TASK);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Route userIntegral/prizePicture with token and user_id; both outcomes carry
     * ApiConfig.PRIZEPICTURE.
     */
    @Override
    public void prizePicture(String token, String user_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "userIntegral/prizePicture");
        map.put("token", token);
        map.put("user_id", user_id);
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // Tagged PRIZEPICTURE for the shared requestSuccess callback.
                        memberView.requestSuccess(responseBody, ApiConfig.PRIZEPICTURE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("testtest", "test: 3333" + memberView);
                        if (memberView != null)
                            memberView.hideLoading();
                        if (isViewAttached())
                            memberView.requestError(ApiConfig.PRIZEPICTURE);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Route userIntegral/gameCenter with token and user_id; both outcomes carry
     * ApiConfig.GAMECENTER.
     */
    @Override
    public void gameCenter(String token, String user_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "userIntegral/gameCenter");
        map.put("token", token);
        map.put("user_id", user_id);
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // Tagged GAMECENTER for the shared requestSuccess callback.
                        memberView.requestSuccess(responseBody, ApiConfig.GAMECENTER);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("testtest", "test: 3333" + memberView);
                        if (memberView != null)
                            memberView.hideLoading();
                        if (isViewAttached())
                            memberView.requestError(ApiConfig.GAMECENTER);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Route userIntegral/receiveGameIntegral; the id argument goes out under "id", as in
     * receiveIntegral and getPoints, and both outcomes carry ApiConfig.RECEIVEGAMEINTEGRAL.
     */
    @Override
    public void receiveGameIntegral(String token, String user_id, String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "userIntegral/receiveGameIntegral");
        map.put("token", token);
        map.put("user_id", user_id);
        map.put("id", id);
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // Tagged RECEIVEGAMEINTEGRAL for the shared requestSuccess callback.
                        memberView.requestSuccess(responseBody, ApiConfig.RECEIVEGAMEINTEGRAL);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("testtest", "test: 3333" + memberView);
                        if (memberView != null)
                            memberView.hideLoading();
                        if (isViewAttached())
                            memberView.requestError(ApiConfig.RECEIVEGAMEINTEGRAL);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Route userIntegral/signInDailys with token and user_id; both outcomes carry
     * ApiConfig.SIGNINDAILYS.
     */
    @Override
    public void signInDailys(String token, String user_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "userIntegral/signInDailys");
        map.put("token", token);
        map.put("user_id", user_id);
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // Tagged SIGNINDAILYS for the shared requestSuccess callback.
                        memberView.requestSuccess(responseBody, ApiConfig.SIGNINDAILYS);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("testtest", "test: 3333" + memberView);
                        if (memberView != null)
                            memberView.hideLoading();
                        if (isViewAttached())
                            memberView.requestError(ApiConfig.SIGNINDAILYS);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Route userIntegral/newSignUp with token and user_id, separate from signUp's route and tagged
     * ApiConfig.NEWSIGNUP rather than SIGUP.
     */
    @Override
    public void newSignUp(String token, String user_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "userIntegral/newSignUp");
        map.put("token", token);
        map.put("user_id", user_id);
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // Tagged NEWSIGNUP, so the view can tell which sign-up route answered.
                        memberView.requestSuccess(responseBody, ApiConfig.NEWSIGNUP);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("testtest", "test: 3333" + memberView);
                        if (memberView != null)
                            memberView.hideLoading();
                        if (isViewAttached())
                            memberView.requestError(ApiConfig.NEWSIGNUP);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Route userIntegral/getPoints; the id argument goes out under "id", and both outcomes carry
     * ApiConfig.GETPOINTS.
     */
    @Override
    public void getPoints(String token, String user_id, String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "userIntegral/getPoints");
        map.put("token", token);
        map.put("user_id", user_id);
        map.put("id", id);
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // Tagged GETPOINTS for the shared requestSuccess callback.
                        memberView.requestSuccess(responseBody, ApiConfig.GETPOINTS);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("testtest", "test: 3333" + memberView);
                        if (memberView != null)
                            memberView.hideLoading();
                        if (isViewAttached())
                            memberView.requestError(ApiConfig.GETPOINTS);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Route userIntegral/querySignState with token and user_id; both outcomes carry
     * ApiConfig.QUERYSIGNSTATE.
     */
    @Override
    public void querySignState(String token, String user_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "userIntegral/querySignState");
        map.put("token", token);
        map.put("user_id", user_id);
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // Tagged QUERYSIGNSTATE for the shared requestSuccess callback.
                        memberView.requestSuccess(responseBody, ApiConfig.QUERYSIGNSTATE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("testtest", "test: 3333" + memberView);
                        if (memberView != null)
                            memberView.hideLoading();
                        if (isViewAttached())
                            memberView.requestError(ApiConfig.QUERYSIGNSTATE);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Route userIntegral/getVideo with token and user_id; both outcomes carry ApiConfig.GETVIDEO.
     */
    @Override
    public void getVideo(String token, String user_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "userIntegral/getVideo");
        map.put("token", token);
        map.put("user_id", user_id);
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // Tagged GETVIDEO; as with every request here, the body reaches the view
                        // unread.
                        memberView.requestSuccess(responseBody, ApiConfig.GETVIDEO);
                    }

                    @Override
                    public void onError(Throwable e) {
                        android.util.Log.e("testtest", "test: 3333" + memberView);
                        // Same failure handling as the rest of the class: the indicator is hidden
                        // whenever a view exists, and requestError depends on isViewAttached.
                        if (memberView != null)
                            memberView.hideLoading();
                        if (isViewAttached())
                            memberView.requestError(ApiConfig.GETVIDEO);
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }
}
