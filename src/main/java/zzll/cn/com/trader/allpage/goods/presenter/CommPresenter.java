/*
 * Sends goods-detail, suggestion-list, price-history, collect and account-binding requests to the
 * server and passes each raw answer back to one view. Every request method fills a HashMap with an
 * "api" entry that names the endpoint, plus the call's arguments, and hands the map to
 * BaseApi.test. The call runs on the RxJava io scheduler and is observed on the Android main
 * thread. A success goes to the view's requestSuccess with an ApiConfig tag, so one callback
 * serves every endpoint and the tag tells them apart. Each subscription's Disposable goes into one
 * shared CompositeDisposable, which detachView clears to cancel work still pending.
 */
package zzll.cn.com.trader.allpage.goods.presenter;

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
 * The view reference and the disposable set are the only fields, and every request shares them.
 * Several calls can therefore be in flight at once, and their answers can arrive in any order,
 * each marked only by its tag.
 */
public class CommPresenter implements CommContract.Presenter {
    /**
     * Set once in the constructor and never reassigned or cleared, so requests started after
     * detachView still report to this same view. Only onError checks it for null; the success
     * paths call it directly, so the constructor argument must be non-null for any response to be
     * delivered.
     */
    private CommContract.View commView;
    /**
     * Holds the Disposable of every request started here. Entries for finished requests are not
     * removed, so the set grows with each call until detachView empties it. Being final, it is the
     * same container for the presenter's whole life.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The only place the view is supplied: every response and every error of every request below
     * goes to this object.
     */
    public CommPresenter(CommContract.View commView){
        this.commView=commView;
    }

    @Override
    public void attachView(BaseView view) {
    }

    @Override
    public void detachView() {
        // clear disposes every request still running, so none of their callbacks reach the view
        // afterwards. Unlike dispose, it leaves the container usable, so request methods called
        // later still subscribe and are tracked normally.
        disposables.clear();
    }

    @Override
    public boolean isViewAttached() {
        return false;
    }

    @Override
    public void taobao_authorization(String taobao_user_id, String user_id) {
        // The pattern used here repeats in every request method below: build a fresh map, send it
        // through BaseApi.test, and forward the result with a fixed tag; only the endpoint, the
        // keys and the tag change. A HashMap accepts null values, so a null argument goes into the
        // map as it is.
        HashMap<String, String> params = new HashMap<>();
        params.put("api", "home/taobao_authorization");
        params.put("taobao_user_id", taobao_user_id);
        params.put("user_id", user_id);

        // subscribeOn moves the network call onto the io scheduler, and observeOn brings every
        // callback back to the main thread, which is why the view methods may touch the UI
        // directly. The subscribeOn operator hands its Disposable to onSubscribe while subscribe
        // is still running, before the work is scheduled, so even a detachView issued right after
        // this method returns cancels the request.
        BaseApi.test(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {


                    // The Disposable is kept so that detachView cancels a request still in flight.
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // The body is passed on unread and unclosed. An OkHttp ResponseBody can be
                        // consumed only once and should be closed by whoever reads it, so that
                        // duty falls to the view, which picks how to parse it from the
                        // TAOBAO_AUTHORIZATION tag.
                        commView.requestSuccess(value,ApiConfig.TAOBAO_AUTHORIZATION);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+commView );
                        // Errors raised on the io thread arrive here on the main thread. The null
                        // check guards the view before the loading indicator is hidden, so a
                        // failed call does not leave it showing.
                        if (commView != null){
                            commView.hideLoading();
                        }

                        if (isViewAttached()){
                            // 进行显示错误界面处理
                            commView.requestError(ApiConfig.TAOBAO_AUTHORIZATION);
                        }
                    }

                    // Nothing runs on completion. For a single-response call, onNext has already
                    // delivered the result, so hiding the loading indicator after a success is
                    // left to the view's requestSuccess.
                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void is_relation_id(String user_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("api", "home/is_relation_id");

        params.put("user_id", user_id);

        BaseApi.test(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to the same composite as every other request, so detachView
                        // cancels all of them together; nothing in this class cancels one request
                        // on its own.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        commView.requestSuccess(value,ApiConfig.IS_RELATION_ID);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+commView );
                        if (commView != null){
                            commView.hideLoading();
                        }

                        if (isViewAttached()){
                            // 进行显示错误界面处理
                            commView.requestError(ApiConfig.IS_RELATION_ID);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void binding_tb_id_update(String taobao_user_id, String user_id, String taobao_user_nick, String access_token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("api", "home/binding_tb_id_update");
        params.put("taobao_user_id", taobao_user_id);
        params.put("user_id", user_id);
        params.put("taobao_user_nick", taobao_user_nick);
        params.put("access_token", access_token);

        BaseApi.test(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // The binding answer comes back through the same requestSuccess as every
                        // query; only the BINDING_TB_ID_UPDATE tag marks it as the reply to this
                        // write.
                        commView.requestSuccess(value,ApiConfig.BINDING_TB_ID_UPDATE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+commView );
                        if (commView != null){
                            commView.hideLoading();
                        }

                        if (isViewAttached()){
                            // 进行显示错误界面处理
                            commView.requestError(ApiConfig.BINDING_TB_ID_UPDATE);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void TbGoodsDetails(String user_id,String token,String goods_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("api", "newHomePage/TbGoodsDetails");
        params.put("token", token);
        params.put("user_id", user_id);
        params.put("goods_id", goods_id);
        Log.e("initViewinitView", "TbGoodsDetails: "+goods_id);

        BaseApi.test(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        commView.requestSuccess(value,ApiConfig.TBGOODSDETAILS);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest111111111111", "test: 3333"+e.getMessage());
                        // Hiding the loader here matters because a failed stream never reaches
                        // onNext or onComplete. Without this call, any loading state shown by the
                        // caller before the request would stay visible.
                        if (commView != null){
                            commView.hideLoading();
                        }

                        if (isViewAttached()){
                            // 进行显示错误界面处理
                            commView.requestError(ApiConfig.TBGOODSDETAILS);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void historicalPrice(String user_id, String token, String id, String actualPrice) {
        HashMap<String, String> params = new HashMap<>();
        params.put("api", "newHomePage/historicalPrice");
        params.put("token", token);
        params.put("user_id", user_id);
        params.put("id", id);
        params.put("actualPrice", actualPrice);


        BaseApi.test(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // The price history comes back under HISTORICALPRICE, a separate tag from
                        // the detail request, so a screen that asks for both sees two independent
                        // callbacks in whichever order the server answers.
                        commView.requestSuccess(value,ApiConfig.HISTORICALPRICE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+commView );
                        if (commView != null){
                            commView.hideLoading();
                        }

                        if (isViewAttached()){
                            // 进行显示错误界面处理
                            commView.requestError(ApiConfig.HISTORICALPRICE);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void TbguessLikeGoods(String user_id, String token, String id, String page, String size) {
        HashMap<String, String> params = new HashMap<>();
        params.put("api", "newHomePage/TbguessLikeGoods");
        params.put("token", token);
        params.put("user_id", user_id);
        params.put("id", id);
        params.put("page", page);
        params.put("size", size);

        BaseApi.test(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // Each page arrives as its own requestSuccess with the same
                        // TBGUESSLIKEGOODS tag. Whether to append it or replace the list is up to
                        // the view, which must remember which page it asked for.
                        commView.requestSuccess(value,ApiConfig.TBGUESSLIKEGOODS);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+commView );
                        if (commView != null){
                            commView.hideLoading();
                        }

                        if (isViewAttached()){
                            // 进行显示错误界面处理
                            commView.requestError(ApiConfig.TBGUESSLIKEGOODS);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void JdGoodsDetails(String user_id, String token, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("api", "newHomePage/JdGoodsDetails");
        params.put("token", token);
        params.put("user_id", user_id);
        params.put("id", id);


        BaseApi.test(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        commView.requestSuccess(value,ApiConfig.JDGOODSDETAILS);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+commView );
                        if (commView != null){
                            commView.hideLoading();
                        }

                        if (isViewAttached()){
                            // 进行显示错误界面处理
                            commView.requestError(ApiConfig.JDGOODSDETAILS);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void JdguessLikeGoods(String user_id, String token, String id, String page, String size) {
        HashMap<String, String> params = new HashMap<>();
        params.put("api", "newHomePage/JdguessLikeGoods");
        params.put("token", token);
        params.put("user_id", user_id);
        params.put("id", id);
        params.put("page", page);
        params.put("size", size);

        BaseApi.test(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        commView.requestSuccess(value,ApiConfig.JDGUESSLIKEGOODS);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+commView );
                        if (commView != null){
                            commView.hideLoading();
                        }

                        if (isViewAttached()){
                            // 进行显示错误界面处理
                            commView.requestError(ApiConfig.JDGUESSLIKEGOODS);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void VphGoodsDetails(String user_id, String token, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("api", "newHomePage/VphGoodsDetails");
        params.put("token", token);
        params.put("user_id", user_id);
        params.put("id", id);


        BaseApi.test(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // Reported under VPHGOODSDETAILS, so the view must treat this tag
                        // separately from JDGOODSDETAILS and PDDGOODSDETAILS even though the three
                        // requests carry identical keys.
                        commView.requestSuccess(value,ApiConfig.VPHGOODSDETAILS);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+commView );
                        if (commView != null){
                            commView.hideLoading();
                        }

                        if (isViewAttached()){
                            // 进行显示错误界面处理
                            commView.requestError(ApiConfig.VPHGOODSDETAILS);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void VphguessLikeGoods(String user_id, String token, String page, String size) {
        HashMap<String, String> params = new HashMap<>();
        params.put("api", "newHomePage/VphguessLikeGoods");
        params.put("token", token);
        params.put("user_id", user_id);
        params.put("page", page);
        params.put("size", size);

        BaseApi.test(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        commView.requestSuccess(value,ApiConfig.VPHGUESSLIKEGOODS);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+commView );
                        if (commView != null){
                            commView.hideLoading();
                        }

                        if (isViewAttached()){
                            // 进行显示错误界面处理
                            commView.requestError(ApiConfig.VPHGUESSLIKEGOODS);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void getSnGoodsDetails(String user_id, String goods_id, String supplierCode, String size, String pageIndex) {
        HashMap<String, String> params = new HashMap<>();
        params.put("api", "newHomePage/getSnGoodsDetails");
        params.put("user_id", user_id);
        params.put("goods_id", goods_id);
        params.put("supplierCode", supplierCode);
        params.put("size", "");
        params.put("pageIndex", "1");


        BaseApi.test(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // The answer is handed over under GETSNGOODSDETAILS, separate from the
                        // GOODSDETAILS tag that GoodsDetails uses with type "4", so a view that
                        // calls both paths must handle both tags.
                        commView.requestSuccess(value,ApiConfig.GETSNGOODSDETAILS);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+commView );
                        if (commView != null){
                            commView.hideLoading();
                        }

                        if (isViewAttached()){
                            // 进行显示错误界面处理
                            commView.requestError(ApiConfig.GETSNGOODSDETAILS);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void guessYouLike( String user_id,String token,String page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("api", "home/guessYouLike");
        params.put("token", token);
        params.put("user_id", user_id);
        params.put("page", page);

        BaseApi.test(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // The tag is ApiConfig.GUESSYOULINE; the view has to match this exact
                        // constant, which is not named after this method.
                        commView.requestSuccess(value,ApiConfig.GUESSYOULINE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+commView );
                        if (commView != null){
                            commView.hideLoading();
                        }

                        if (isViewAttached()){
                            // 进行显示错误界面处理
                            commView.requestError(ApiConfig.GUESSYOULINE);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void PddGoodsDetails(String user_id, String token, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("api", "newHomePage/PddGoodsDetails");
        params.put("token", token);
        params.put("user_id", user_id);
        params.put("id", id);


        BaseApi.test(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        commView.requestSuccess(value,ApiConfig.PDDGOODSDETAILS);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+commView );
                        if (commView != null){
                            commView.hideLoading();
                        }

                        if (isViewAttached()){
                            // 进行显示错误界面处理
                            commView.requestError(ApiConfig.PDDGOODSDETAILS);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void PddguessLikeGoods(String user_id, String token, String id, String page, String pageSize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("api", "newHomePage/PddguessLikeGoods");
        params.put("token", token);
        params.put("user_id", user_id);
        params.put("id", id);
        params.put("page", page);
        params.put("pageSize", pageSize);

        BaseApi.test(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // Results for every page come back under PDDGUESSLIKEGOODS, so, as with
                        // the other paged calls, the view must track which page it requested.
                        commView.requestSuccess(value,ApiConfig.PDDGUESSLIKEGOODS);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+commView );
                        if (commView != null){
                            commView.hideLoading();
                        }

                        if (isViewAttached()){
                            // 进行显示错误界面处理
                            commView.requestError(ApiConfig.PDDGUESSLIKEGOODS);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void GoodsDetails(final String user_id, String token, final String type, String id,String supplierCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("api", "newHomePage/GoodsDetails");
        params.put("token", token);
        params.put("user_id", user_id);
        params.put("type", type);
        params.put("id", id);
        // supplierCode is added only when type is "4". With type "1", for example, the map holds
        // api, token, user_id, type and id, and a supplierCode given by the caller is dropped.
        if (type.equals("4")){
            params.put("supplierCode", supplierCode);
        }


        BaseApi.test(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // Every type variant reports under the same GOODSDETAILS tag, so if
                        // several types are requested at once the view cannot tell the replies
                        // apart by tag and must rely on the body.
                        commView.requestSuccess(value,ApiConfig.GOODSDETAILS);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+e.getMessage());
                        if (commView != null){
                            commView.hideLoading();
                        }

                        if (isViewAttached()){
                            // 进行显示错误界面处理
                            commView.requestError(ApiConfig.GOODSDETAILS);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void guessLikeGoods(String user_id, String token, String page, String size, String id, String type) {
          HashMap<String, String> params = new HashMap<>();
        params.put("api", "newHomePage/guessLikeGoods");
        params.put("token", token);
        params.put("user_id", user_id);
        params.put("page", page);
        params.put("size", size);
        params.put("type", type);
        // id is added only when type is "0". With type "2", for example, the map carries no id
        // key, and the id argument is ignored even if non-null.
        if (type.equals("0")){
            params.put("id", id);
        }


        BaseApi.test(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // All type variants share the GUESSLIKEGOODS tag, so one view handler
                        // receives every suggestion page regardless of type.
                        commView.requestSuccess(value,ApiConfig.GUESSLIKEGOODS);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+e.getMessage());
                        if (commView != null){
                            commView.hideLoading();
                        }

                        if (isViewAttached()){
                            // 进行显示错误界面处理
                            commView.requestError(ApiConfig.GUESSLIKEGOODS);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

     }

    @Override
    public void cancel_collect(String user_id,String token, String id, String goods_id, String goods_name, String volume, String price,
                               String price_coupon, String img, String commission, String commission_sj,String coupon, String type) {
        // Sends a full snapshot of the item: thirteen values besides the endpoint, the same set
        // user_collect sends. The two methods differ only in the endpoint string and the tag, so
        // keeping their field lists equal means editing both.
        HashMap<String, String> params = new HashMap<>();
        params.put("api", "user/cancel_collect");
        params.put("token", token);
        params.put("user_id", user_id);
        params.put("type", type);
        params.put("coupon", coupon);
        params.put("commission_sj", commission_sj);
        params.put("commission", commission);
        params.put("img", img);
        params.put("price_coupon", price_coupon);//优惠价
        params.put("price", price);//原价
        params.put("volume", volume);
        params.put("goods_name", goods_name);
        params.put("goods_id", goods_id);        //商品id
        params.put("id", id);


        BaseApi.test(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // Removing and adding an item report under different tags, CANCEL_COLLECT
                        // and USER_COLLECT, so the view can update its collect state according to
                        // which request answered.
                        commView.requestSuccess(value,ApiConfig.CANCEL_COLLECT);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+e.getMessage());
                        if (commView != null){
                            // As in every error path here, the loader is hidden once the null
                            // check passes. The collect state the view may have changed before the
                            // call is not rolled back by this class.
                            commView.hideLoading();
                        }

                        if (isViewAttached()){
                            // 进行显示错误界面处理
                            commView.requestError(ApiConfig.CANCEL_COLLECT);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void user_collect(String user_id,String token, String id, String goods_id, String goods_name, String volume, String price,
                             String price_coupon, String img, String commission, String commission_sj,String coupon, String type) {
        // Mirrors cancel_collect key for key. All prices and counts are strings passed through
        // untouched, so, for example, price "99" and price_coupon "79" reach the server exactly as
        // the caller wrote them.
        HashMap<String, String> params = new HashMap<>();
        params.put("api", "user/user_collect");
        params.put("token", token);
        params.put("user_id", user_id);
        params.put("type", type);
        params.put("coupon", coupon);
        params.put("commission_sj", commission_sj);
        params.put("commission", commission);
        params.put("img", img);
        params.put("price_coupon", price_coupon);//优惠价
        params.put("price", price);//原价
        params.put("volume", volume);
        params.put("goods_name", goods_name);
        params.put("goods_id", goods_id);        //商品id
        params.put("id", id);


        BaseApi.test(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // The tag USER_COLLECT is the only thing that separates this reply from a
                        // cancel_collect reply, since both bodies come through the same
                        // requestSuccess.
                        commView.requestSuccess(value,ApiConfig.USER_COLLECT);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("testtest", "test: 3333"+e.getMessage());
                        if (commView != null){
                            // A failure here reaches the view only through hideLoading, and only
                            // if the view is non-null; the request's Disposable stays in the
                            // composite until detachView clears it.
                            commView.hideLoading();
                        }

                        if (isViewAttached()){
                            // 进行显示错误界面处理
                            commView.requestError(ApiConfig.USER_COLLECT);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
