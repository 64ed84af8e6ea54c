/*
 * Builds and sends the home screen's server requests and hands each answer back to one view. Every
 * public request method fills a new String map, in which the "api" entry names the server
 * operation and the other entries carry that call's parameters. It passes the map to BaseApi.test,
 * runs the network work on the RxJava IO scheduler and delivers the callbacks on the Android main
 * thread. A successful body goes to homeView.requestSuccess with an ApiConfig tag that tells the
 * view which request answered. A failure hides the view's loading state when a view is present.
 * All subscriptions share one CompositeDisposable, which detachView clears to cancel whatever is
 * still in flight.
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

import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.network.myokhttp.BaseApi;
import zzll.cn.com.trader.network.myokhttp.app.BaseView;

/**
 * Callers construct it with the view, call any number of request methods in any order, and call
 * detachView when the view goes away. The requests run independently, so answers can arrive in a
 * different order from the calls that started them. The tag passed with each body, not the order
 * of arrival, is what lets the single requestSuccess method on the view tell the answers apart.
 */
public class HomePresenter implements HomeContract.Presenter {

    /**
     * Set only by the constructor: attachView does not replace it and detachView does not clear
     * it. Each onError checks it for null before use, but each onNext calls it directly. A
     * presenter built with a null view therefore throws on its first successful answer, while a
     * failed request only skips the view calls.
     */
    private HomeContract.View homeView;

    /**
     * Holds the Disposable of every subscription started here, one added per request in its
     * onSubscribe. The field is final and shared by all request methods, so a single clear in
     * detachView cancels every request at once. Finished subscriptions are not removed one by one;
     * they stay in this container until that clear.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * This is the only place the view is supplied. No request is sent here; the first network call
     * happens when a request method runs.
     */
    public HomePresenter(HomeContract.View homeView) {
        this.homeView = homeView;
    }

    /**
     * Asks for newHomePage/iconArea with no parameter besides the api key and tags the answer
     * GET_INDEX_MENU. Every other request method in this class follows the same structure, so a
     * change to threading or error handling here has to be repeated in each of them.
     */
    @Override
    public void get_index_menu() {

        // A new map per call keeps two requests in flight from sharing or overwriting each other's
        // parameters. The "api" entry selects the server operation, and the whole map is passed to
        // BaseApi.test as is.
        HashMap<String, String> map = new HashMap<>();
        map.put("api","newHomePage/iconArea");
        // subscribeOn moves the request onto the IO scheduler, so the calling thread is not
        // blocked while the network call runs. observeOn brings the callbacks back to the Android
        // main thread, and that is what lets onNext and onError touch the view directly. Without
        // observeOn the view methods would be called on an IO thread.
        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    // The Disposable is stored so that detachView can cancel the request.
                    // Otherwise it runs until the stream ends with onComplete or onError.
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        // The body is handed over unread, so reading and consuming it is left to
                        // the view. The GET_INDEX_MENU tag is the only thing that separates this
                        // answer from the others arriving at the same requestSuccess method.
                        homeView.requestSuccess(stringResponseBody, ApiConfig.GET_INDEX_MENU);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // String concatenation turns a null homeView into the text "null", so this
                        // log line does not throw even in the case the null check below guards
                        // against.
                        Log.e("testtest", "test: 3333"+homeView );

                        // hideLoading runs whether or not the view counts as attached, so a failed
                        // request still clears the loading state as long as a view object exists.
                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        // requestError is reached only when isViewAttached returns true. As
                        // written at the end of this class it returns false, so in the code shown
                        // a failure ends with hideLoading alone. Every onError in this class uses
                        // this same gate, so changing isViewAttached changes the failure path of
                        // all requests together.
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.GET_INDEX_MENU);
                        }
                    }

                    // A stream that emits one response ends here after onNext, and nothing more is
                    // delivered. The Disposable added in onSubscribe remains in disposables until
                    // detachView clears it.
                    @Override
                    public void onComplete() {

                    }
                });

    }




    /**
     * Sends home/get_uatm_goods with cate_id and page under their own names. page is a String, so
     * the caller supplies it already formatted, for example "1" for the first page. The answer is
     * tagged GET_UATM_GOODS, and a failure takes the shared onError path.
     */
    @Override
    public void get_uatm_goods(String cate_id, String page) {

        HashMap<String, String> map = new HashMap<>();
        map.put("api","home/get_uatm_goods");
        map.put("cate_id",cate_id);
        map.put("page",page);
        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        // Forwarded with the GET_UATM_GOODS tag, so the view can tell a page of
                        // these goods apart from the other list requests that may be in flight at
                        // the same time.
                        homeView.requestSuccess(stringResponseBody, ApiConfig.GET_UATM_GOODS);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.GET_UATM_GOODS);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Requests newHomePage/indexPlate with no parameter beyond the api key. The answer is tagged
     * INDEX_PLATE, and a failure follows the same onError path as the other methods.
     */
    @Override
    public void indexPlate() {

        HashMap<String, String> map = new HashMap<>();
        map.put("api","newHomePage/indexPlate");
        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.INDEX_PLATE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.INDEX_PLATE);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Requests home/get_list with only the api key and tags the answer GET_LIST. Unlike every
     * other method here, its onError writes no log line, and its onNext logs before forwarding.
     */
    @Override
    public void get_list() {

        HashMap<String, String> map = new HashMap<>();
        map.put("api","home/get_list");
        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        // Logged before the view is called, so the line appears even if
                        // requestSuccess throws afterwards.
                        Log.e("banner数据", "test: 3333");
                        homeView.requestSuccess(stringResponseBody, ApiConfig.GET_LIST);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same failure handling as the other methods apart from the missing log
                        // line: hideLoading when a view exists, and requestError only behind
                        // isViewAttached.
                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.GET_LIST);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Sends newHomePage/TaobCategories. The cate_id argument goes out under the key subcid, not
     * cate_id, while userId and token go out as user_id and token. Callers that fill cate_id here
     * supply the value the server reads as subcid. The answer is tagged GET_GOODS_CATE.
     */
    @Override
    public void get_goods_cate(String cate_id, String userId, String token) {

        //获取分类
        HashMap<String, String> map = new HashMap<>();
        map.put("api","newHomePage/TaobCategories");
        map.put("subcid",cate_id);
        map.put("user_id",userId);
        map.put("token",token);
        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.GET_GOODS_CATE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.GET_GOODS_CATE);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Sends user/check_notice with token and user_id. The signature takes token first and user_id
     * second, while several methods below take userId first, so callers have to follow each
     * signature. HashMap keeps no order, so the order of the put calls does not matter. The answer
     * is tagged CHECK_NOTICE.
     */
    @Override
    public void check_notice(String token, String user_id) {

        HashMap<String, String> map = new HashMap<>();
        map.put("api","user/check_notice");
        map.put("token",token);
        map.put("user_id",user_id);

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.CHECK_NOTICE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.CHECK_NOTICE);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Requests home/todayMoney with no user parameter, only the api key. The answer is tagged
     * TODAYMONEY.
     */
    @Override
    public void todayMoney() {

        HashMap<String, String> map = new HashMap<>();
        map.put("api", "home/todayMoney");

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.TODAYMONEY);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.TODAYMONEY);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Requests home/get_headlines with only the api key. The answer is tagged GET_HEADLINES and
     * passed to the view unread.
     */
    @Override
    public void get_headlines() {

        HashMap<String, String> map = new HashMap<>();
        map.put("api", "home/get_headlines");

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.GET_HEADLINES);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.GET_HEADLINES);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Sends home/get_wx_activity with token, with user_id taken from userId, and with type, each
     * as given. The answer is tagged GET_WX_ACTIVITY.
     */
    @Override
    public void get_wx_activity(String token, String userId, String type) {

        HashMap<String, String> map = new HashMap<>();
        map.put("api", "home/get_wx_activity");
        map.put("token", token);
        map.put("user_id",userId);
        map.put("type",type);

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.GET_WX_ACTIVITY);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.GET_WX_ACTIVITY);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Four values are forwarded as given: taobao_user_id, user_id (from userId),
     * taobao_user_nick and access_token. Results are tagged BINND_TB_ID, spelled as that constant
     * is.
     */
    @Override
    public void binding_tb_id(String taobao_user_id, String userId, String taobao_user_nick, String access_token) {

        // Unlike the methods that send a user token under the key token, this request carries no
        // token entry; access_token is a separate value sent under its own name.
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "home/binding_tb_id");
        map.put("taobao_user_id", taobao_user_id);
        map.put("user_id",userId);
        map.put("taobao_user_nick",taobao_user_nick);
        map.put("access_token",access_token);

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.BINND_TB_ID);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.BINND_TB_ID);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Sends home/get_eleme_url with token and user_id. The answer is tagged GET_ELEME_URL.
     */
    @Override
    public void get_eleme_url(String token, String userId) {

        HashMap<String, String> map = new HashMap<>();
        map.put("api", "home/get_eleme_url");
        map.put("token", token);
        map.put("user_id",userId);

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.GET_ELEME_URL);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.GET_ELEME_URL);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Sends home/get_tb_activity_url. The types argument is sent under the key
     * activity_material_id, so whatever the caller passes as types is the value the server
     * receives as that id. The answer is tagged GET_TB_ACTIVITY_URL.
     */
    @Override
    public void get_tb_activity_url(String token, String userId, String types) {

        HashMap<String, String> map = new HashMap<>();
        map.put("api", "home/get_tb_activity_url");
        map.put("token", token);
        map.put("user_id",userId);
        map.put("activity_material_id",types);

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.GET_TB_ACTIVITY_URL);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.GET_TB_ACTIVITY_URL);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Sends newHomePage/DongdongSnatch with token, user_id and roundTime. userId comes first in
     * the signature and token second, the reverse of get_eleme_url. The answer is tagged
     * DONGDONGSNATCH.
     */
    @Override
    public void DongdongSnatch(String userId, String token,String roundTime) {

        HashMap<String, String> map = new HashMap<>();
        map.put("api", "newHomePage/DongdongSnatch");
        map.put("token", token);
        map.put("user_id",userId);
        map.put("roundTime",roundTime);

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.DONGDONGSNATCH);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.DONGDONGSNATCH);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Sends newHomePage/uatmPlate with token and user_id. The signature takes userId first. The
     * answer is tagged UATMPLATE.
     */
    @Override
    public void uatmPlate(String userId, String token) {

        HashMap<String, String> map = new HashMap<>();
        map.put("api", "newHomePage/uatmPlate");
        map.put("token", token);
        map.put("user_id",userId);

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.UATMPLATE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.UATMPLATE);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends newHomePage/TaobGoodsList with seven values. Parameter names and map keys do not match
     * one to one here, so check the keys below before changing a caller. The answer is tagged
     * TAOBAOGOODSLIST.
     */
    @Override
    public void TaobGoodsList(String userId, String token, String page, String pageSize, String cids, String category_id,String subcid) {

        HashMap<String, String> map = new HashMap<>();
        map.put("api", "newHomePage/TaobGoodsList");
        map.put("token", token);
        map.put("user_id",userId);
        map.put("page",page);
        map.put("pageSize",pageSize);
        // The argument named cids is sent under the key sort.
        map.put("sort",cids);
        // The category_id argument is sent under the key cids, while subcid on the next line keeps
        // its own name. A caller passing ("u", "t", "1", "20", "a", "b", "c") therefore sends
        // sort=a, cids=b and subcid=c.
        map.put("cids",category_id);
        map.put("subcid",subcid);

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.TAOBAOGOODSLIST);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.TAOBAOGOODSLIST);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends newHomePage/VphCommodityClassification with token and user_id only. The answer is
     * tagged VPHCOMMODITYCLASSIFICATION.
     */
    @Override
    public void VphCommodityClassification(String userId, String token) {

        HashMap<String, String> map = new HashMap<>();
        map.put("api", "newHomePage/VphCommodityClassification");
        map.put("token", token);
        map.put("user_id",userId);

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.VPHCOMMODITYCLASSIFICATION);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.VPHCOMMODITYCLASSIFICATION);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends newHomePage/VphQuery. The type argument goes out under the key name, and page keeps
     * its own name. The answer is tagged VPHQUERY.
     */
    @Override
    public void VphQuery(String userId, String token, String type,String page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "newHomePage/VphQuery");
        map.put("token", token);
        map.put("user_id",userId);
        map.put("name",type);
        map.put("page",page);

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.VPHQUERY);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.VPHQUERY);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends newHomePage/activitPage with token, user_id, and the types argument under the key
     * type. The answer is tagged ACTIVITYPAGE.
     */
    @Override
    public void activitPage(String userId,String token, String types) {

        HashMap<String, String> map = new HashMap<>();
        map.put("api", "newHomePage/activitPage");
        map.put("token", token);
        map.put("user_id",userId);
        map.put("type",types);

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.ACTIVITYPAGE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.ACTIVITYPAGE);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Sends newHomePage/VphIcon with token and user_id. PddIcon, JdIcon and TbIcon below have the
     * same shape and differ only in the api value and the tag; this one is tagged VPHICON.
     */
    @Override
    public void VphIcon(String userId, String token) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "newHomePage/VphIcon");
        map.put("token", token);
        map.put("user_id",userId);

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.VPHICON);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.VPHICON);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same shape as VphIcon, with token and user_id only. It sends newHomePage/PddIcon and tags
     * the answer PDDICON.
     */
    @Override
    public void PddIcon(String userId, String token) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "newHomePage/PddIcon");
        map.put("token", token);
        map.put("user_id",userId);

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.PDDICON);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.PDDICON);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same shape as VphIcon. It sends newHomePage/JdIcon with token and user_id and tags the
     * answer JDICON.
     */
    @Override
    public void JdIcon(String userId, String token) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "newHomePage/JdIcon");
        map.put("token", token);
        map.put("user_id",userId);

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.JDICON);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.JDICON);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same shape as VphIcon. It sends newHomePage/TbIcon with token and user_id and tags the
     * answer TBICON.
     */
    @Override
    public void TbIcon(String userId, String token) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "newHomePage/TbIcon");
        map.put("token", token);
        map.put("user_id",userId);

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.TBICON);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.TBICON);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends newHomePage/Pddcats with token and user_id. The answer is tagged PDDCATS.
     */
    @Override
    public void Pddcats(String userId, String token) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "newHomePage/Pddcats");
        map.put("token", token);
        map.put("user_id",userId);

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.PDDCATS);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.PDDCATS);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends newHomePage/PddGenerate with token, user_id, and the types argument under the key
     * type. The answer is tagged PDDGENERATE.
     */
    @Override
    public void PddGenerate(String userId, String token, String types) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "newHomePage/PddGenerate");
        map.put("token", token);
        map.put("user_id",userId);
        map.put("type",types);

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.PDDGENERATE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.PDDGENERATE);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends newHomePage/PddBillionSubsidies with token and user_id. The answer is tagged
     * PDDBILLIONSUBSIDIES.
     */
    @Override
    public void PddBillionSubsidies(String userId, String token) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "newHomePage/PddBillionSubsidies");
        map.put("token", token);
        map.put("user_id",userId);

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.PDDBILLIONSUBSIDIES);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.PDDBILLIONSUBSIDIES);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same parameter shape as JdGoodsList; only the key for category_id differs, eliteId here.
     * sortName and sort are sent under their own names. Results are tagged JDQUERYGOODS.
     */
    @Override
    public void JdQueryGoods(String userId, String token, String category_id, String page, String pageSize, String sortName, String sort) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "newHomePage/JdQueryGoods");
        map.put("token", token);
        map.put("user_id",userId);
        map.put("eliteId",category_id);
        map.put("page",page);
        map.put("pageSize",pageSize);
        map.put("sortName",sortName);
        map.put("sort",sort);

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.JDQUERYGOODS);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.JDQUERYGOODS);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends newHomePage/JdCommodityClassification with token and user_id. The answer is tagged
     * JDCOMMODITYCLASSFICATION, spelled as that constant is.
     */
    @Override
    public void JdCommodityClassification(String userId, String token) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "newHomePage/JdCommodityClassification");
        map.put("token", token);
        map.put("user_id",userId);

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.JDCOMMODITYCLASSFICATION);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.JDCOMMODITYCLASSFICATION);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends newHomePage/RotationChart with token, user_id and type, each under its own name. The
     * answer is tagged ROTATIONCHART.
     */
    @Override
    public void RotationChart(String userId, String token, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "newHomePage/RotationChart");
        map.put("token", token);
        map.put("user_id",userId);
        map.put("type",type);

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.ROTATIONCHART);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.ROTATIONCHART);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same parameter shape as JdQueryGoods, except that category_id goes under cid1. sortName and
     * sort are sent under their own names. Results are tagged JDGOODSLIST.
     */
    @Override
    public void JdGoodsList(String userId, String token, String category_id, String page, String pageSize, String sortName, String sort) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "newHomePage/JdGoodsList");
        map.put("token", token);
        map.put("user_id",userId);
        map.put("cid1",category_id);
        map.put("page",page);
        map.put("pageSize",pageSize);
        map.put("sortName",sortName);
        map.put("sort",sort);

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.JDGOODSLIST);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.JDGOODSLIST);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends newHomePage/PddSearchGoods. The category_id argument goes out under the key cat_id,
     * while page and pageSize keep their names. The answer is tagged PDDSEARCHGOODS.
     */
    @Override
    public void PddSearchGoods(String userId, String token, String category_id, String page, String pageSize) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "newHomePage/PddSearchGoods");
        map.put("token", token);
        map.put("user_id",userId);
        map.put("cat_id",category_id);
        map.put("page",page);
        map.put("pageSize",pageSize);

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.PDDSEARCHGOODS);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.PDDSEARCHGOODS);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends newHomePage/commissionChoice with channelType, page, pageSize, price_sort and sort,
     * each under its own name, plus token and user_id. The answer is tagged COMMISSONCHOICE,
     * spelled as that constant is.
     */
    @Override
    public void commissionChoice(String userId, String token, String channelType, String page, String pageSize, String price_sort, String sort) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "newHomePage/commissionChoice");
        map.put("token", token);
        map.put("user_id",userId);
        map.put("channelType",channelType);
        map.put("page",page);
        map.put("pageSize",pageSize);
        map.put("price_sort",price_sort);
        map.put("sort",sort);

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.COMMISSONCHOICE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.COMMISSONCHOICE);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends newHomePage/PddTimelyList. Here the signature takes pageSize before page, the reverse
     * of PddSearchGoods, so a caller who swaps them asks for the wrong page. The answer is tagged
     * PDDTIMELYLIST.
     */
    @Override
    public void PddTimelyList(String userId, String token, String pageSize, String page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "newHomePage/PddTimelyList");
        map.put("token", token);
        map.put("user_id",userId);
        map.put("pageSize",pageSize);
        map.put("page",page);

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.PDDTIMELYLIST);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.PDDTIMELYLIST);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends newHomePage/getSuNingGoods. page comes before pageSize in this signature, unlike
     * PddTimelyList. The answer is tagged GETSUNINGGOODS.
     */
    @Override
    public void getSuNingGoods(String userId, String token, String page, String pageSize) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "newHomePage/getSuNingGoods");
        map.put("token", token);
        map.put("user_id", userId);
        map.put("pageSize", pageSize);
        map.put("page", page);

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.GETSUNINGGOODS);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.GETSUNINGGOODS);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests brand/newGetGoodsCate, one of the few operations outside the home and newHomePage
     * groups, with only the api key. The answer is tagged NEWGETGOODSCATE.
     */
    @Override
    public void newGetGoodsCate() {
        HashMap<String, String> map = new HashMap<>();
        map.put("api","brand/newGetGoodsCate");

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.NEWGETGOODSCATE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.NEWGETGOODSCATE);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends brand/newGetBrandCopy. The catsid argument goes out under the key cate_id, the same
     * key get_uatm_goods uses, and page keeps its name. The answer is tagged NEWGETBRANDCOPY.
     */
    @Override
    public void newGetBrandCopy(String catsid, String page) {

        HashMap<String, String> map = new HashMap<>();
        map.put("api","brand/newGetBrandCopy");
        map.put("cate_id",catsid);
        map.put("page",page);

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.NEWGETBRANDCOPY);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.NEWGETBRANDCOPY);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void get_meituan_url(String u_id, String u_token) {

        HashMap<String, String> map = new HashMap<>();
        map.put("api","home/get_meituan_url");
        map.put("user_id",u_id);
        // type is fixed at "1" here, not taken from the caller, so every call sends the same type
        // with the given user_id.
        map.put("type","1");

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.GET_MEITUAN_URL);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.GET_MEITUAN_URL);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Requests home/get_index_dtk_list with only the api key. The answer is tagged
     * GET_INDEX_DTK_LIST.
     */
    @Override
    public void get_index_dtk_list() {

        HashMap<String, String> map = new HashMap<>();
        map.put("api", "home/get_index_dtk_list");

        // Runs on the calling thread before the request is subscribed, so it is logged even when
        // the request later fails.
        Log.e("get_index_dtk_list 请求", "get_index_dtk_list: ");

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.GET_INDEX_DTK_LIST);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.GET_INDEX_DTK_LIST);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Mixes a String page with an int size. topicId is sent under the same key. Results are
     * tagged GET_INDEX_TOPIC_GOODS.
     */
    @Override
    public void get_index_topic_goods(String page, int size, String topicId) {

        // A raw HashMap, unlike the typed maps elsewhere, so the compiler does not check that
        // every key and value is a String. The values put below are all Strings, either passed in
        // or built with +"".
        HashMap map = new HashMap();
        map.put("api","home/get_index_topic_goods");
        map.put("page",page);
        // Concatenating with "" turns the int into its decimal text, so a size of 20 is sent as
        // "20".
        map.put("size",size+"");
        map.put("topicId",topicId);

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.GET_INDEX_TOPIC_GOODS);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.GET_INDEX_TOPIC_GOODS);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 包邮
     *
     * @param userId
     * @param tokne
     */
    @Override
    public void freeShipping(String userId, String tokne, int page, String pageSize) {

        // Raw map as in get_index_topic_goods. The page is an int here but pageSize is a String,
        // and the token argument is named tokne and sent under the key token.
        HashMap map = new HashMap();
        map.put("api","newHomePage/freeShipping");
        // An int page of 3 becomes "3".
        map.put("page",page+"");
        // pageSize is already a String, so +"" changes nothing for a real value; a null pageSize
        // becomes the four-character text "null", not a null value.
        map.put("pageSize",pageSize+"");
        map.put("user_id",userId);
        map.put("token",tokne);

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        // Tagged FREESHIPPINT, spelled as that constant is, so the view has to
                        // match on that name.
                        homeView.requestSuccess(stringResponseBody, ApiConfig.FREESHIPPINT);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.FREESHIPPINT);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Same parameter shape and conversions as freeShipping, with an int page and a String pageSize
     * that passes through +"". Only the api value newHomePage/highCommission and the
     * HIGHCOMMISSION tag differ.
     */
    @Override
    public void highCommission(String userId, String tokne, int page, String pageSize) {


        HashMap map = new HashMap();
        map.put("api","newHomePage/highCommission");
        map.put("page",page+"");
        map.put("pageSize",pageSize+"");
        map.put("user_id",userId);
        map.put("token",tokne);

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.HIGHCOMMISSION);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.HIGHCOMMISSION);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Sends newHomePage/billboard with page, pageSize, user_id, token and rankType. Here page is a
     * String too, so both page+"" and pageSize+"" keep real values as they are and turn a null
     * into "null".
     */
    @Override
    public void billboard(String userId, String tokne, String page, String rankType,String pageSize) {

        HashMap map = new HashMap();
        map.put("api","newHomePage/billboard");
        map.put("page",page+"");
        map.put("pageSize",pageSize+"");
        map.put("user_id",userId);
        map.put("token",tokne);
        map.put("rankType",rankType);

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {

                        // Forwarded with the BILLBOARD tag; the rankType sent with the request is
                        // not passed on, so a view that issues several ranking requests cannot
                        // tell them apart by tag alone.
                        homeView.requestSuccess(stringResponseBody, ApiConfig.BILLBOARD);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.BILLBOARD);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Requests home/new_free_activity with only the api key. The answer is tagged
     * NEW_FREE_ACTIVITY.
     */
    @Override
    public void new_free_activity() {

        HashMap<String, String> map = new HashMap<>();
        map.put("api","home/new_free_activity");

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.NEW_FREE_ACTIVITY);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.NEW_FREE_ACTIVITY);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends home/judge_new_free with user_id and is_new_free as given, and no token. The answer is
     * tagged JUDGE_NEW_FREE.
     */
    @Override
    public void judge_new_free(String user_id, String is_new_free) {

        HashMap<String, String> map = new HashMap<>();
        map.put("api","home/judge_new_free");
        map.put("user_id",user_id);
        map.put("is_new_free",is_new_free);

        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponseBody) {
                        homeView.requestSuccess(stringResponseBody, ApiConfig.JUDGE_NEW_FREE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+homeView );

                        if (null != homeView){
                            homeView.hideLoading();
                        }
                        if (isViewAttached()) {
                            homeView.requestError(ApiConfig.JUDGE_NEW_FREE);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }


    /**
     * The body is empty: the view passed here is not stored, so the view the callbacks use is only
     * the one given to the constructor.
     */
    @Override
    public void attachView(BaseView view) {

    }

    /**
     * Cancels requests in flight, so no callback reaches the view after it is gone. homeView is
     * kept.
     */
    @Override
    public void detachView() {
        // clear disposes every tracked request but leaves the container usable, so requests
        // started after this call are still added and can be cancelled by a later clear. dispose
        // would instead make every later add dispose the new request at once.
        disposables.clear();
    }

    /**
     * Returns false unconditionally, so each onError gate in this class skips requestError and
     * ends with hideLoading.
     */
    @Override
    public boolean isViewAttached() {
        return false;
    }
}
