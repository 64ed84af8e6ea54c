/*
 * Runs the self-run mall requests for BBOptimizationContract. Each public method packs its
 * arguments into a string map with params. It then builds an Observable from a BaseApi call and
 * hands it to post with the code the view will see. post subscribes on the io scheduler and
 * delivers on the main thread. It also keeps every Disposable in one CompositeDisposable, which
 * detachView empties. Several methods read the signed-in user themselves instead of taking user_id
 * and token as arguments.
 */
package zzll.cn.com.trader.allpage.bboptimization.presenter;

import android.util.Log;

import io.reactivex.Observable;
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

/**
 * Presenter for the self-run mall (Zysc) screens. Calls that have their own BaseApi route go there;
 * the others post their "api" name through BaseApi.test. Each answer reaches the view unread, tagged
 * with its ApiConfig code.
 */
public class BBOptimizationPresenter implements BBOptimizationContract.Presenter {
    /** delOrder has no ApiConfig code; no screen reads its answer. */
    private static final int DEL_ORDER = 0;

    /**
     * Only the constructor assigns this field, and attachView leaves it alone, so isViewAttached
     * reflects nothing but whether a non-null view was passed in.
     */
    private BBOptimizationContract.View bbView;
    /**
     * Holds one Disposable per request started by post. Since detachView uses clear rather than
     * dispose, the container stays usable and later requests are still tracked.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BBOptimizationPresenter(BBOptimizationContract.View view) {
        this.bbView = view;
    }

    /**
     * Empty: the view is fixed at construction, so the view given here is ignored.
     */
    @Override
    public void attachView(BaseView view) {
    }

    @Override
    public void detachView() {
        // Disposing the pending subscriptions means no onNext or onError for them reaches the view
        // once the screen has detached.
        disposables.clear();
    }

    @Override
    public boolean isViewAttached() {
        // Both error checks in post depend on this, so they pass or fail together.
        return bbView != null;
    }

    @Override
    public void getIndexBanner(String user_id, String token) {
        // The route name rides in the same map under "api", and BaseApi.test sends that whole map,
        // so user_id and token travel beside it.
        post(BaseApi.test(params("api", "zysc/getIndexBanner", "user_id", user_id, "token", token)), ApiConfig.GETINDEXBANNER);
    }

    @Override
    public void getHotCate(String user_id, String token) {
        post(BaseApi.test(params("api", "zysc/getHotCate", "user_id", user_id, "token", token)), ApiConfig.GETHOTCATE);
    }

    @Override
    public void getIndexRecommend(String user_id, String token, String page) {
        post(BaseApi.test(params("api", "zysc/getIndexRecommend", "user_id", user_id, "token", token, "page", page)),
                ApiConfig.GETINDEXRECOMMEND);
    }

    @Override
    public void getCateGoods(String user_id, String token, String page, String cate_id, String sort, String sort_sc) {
        // Any null sort or sort_sc leaves as an empty string through params, for example sort null
        // gives "sort" mapped to "".
        post(BaseApi.test(params("api", "zysc/getCateGoods", "user_id", user_id, "token", token, "page", page,
                "cate_id", cate_id, "sort", sort, "sort_sc", sort_sc)), ApiConfig.GETCATEGOODS);
    }

    @Override
    public void singleBuy(String user_id, String goods_id, String goods_num, String spec_key, String address_id) {
        // No token is sent here, unlike the index and category calls.
        post(BaseApi.test(params("api", "zysc/singleBuy", "user_id", user_id, "goods_id", goods_id,
                "goods_num", goods_num, "spec_key", spec_key, "address_id", address_id)), ApiConfig.SINGLEBUY);
    }

    /** The coupons and red packets usable on one goods line; the answer is tagged like getCouponInfo. */
    @Override
    public void getCouponInfo1(String user_id, String coupon_id, String type, String goods_id, String spec_key, String goods_num) {
        // This variant and getCouponInfo share the BaseApi.getCouponInfo route. They differ only
        // in the keys: this one sends goods_id, spec_key and goods_num for one line where the
        // other sends a goods list, so the view cannot tell from the code which one answered.
        post(BaseApi.getCouponInfo(params("user_id", user_id, "coupon_id", coupon_id, "type", type,
                "goods_id", goods_id, "spec_key", spec_key, "goods_num", goods_num)), ApiConfig.GETCOUPONINFO);
    }

    /** goods is the JSON list of the cart lines being bought. */
    @Override
    public void getCouponInfo(String user_id, String coupon_id, String type, String goods) {
        post(BaseApi.getCouponInfo(params("user_id", user_id, "coupon_id", coupon_id, "type", type, "goods", goods)),
                ApiConfig.GETCOUPONINFO);
    }

    @Override
    public void get_goods_info(String user_id, String goods_id) {
        post(BaseApi.get_goods_info(params("user_id", user_id, "goods_id", goods_id)), ApiConfig.GET_GOODS_INFO);
    }

    @Override
    public void select_model(String user_id, String goods_id) {
        post(BaseApi.select_model(params("user_id", user_id, "goods_id", goods_id)), ApiConfig.SELECT_MODEL);
    }

    @Override
    public void get_goods_spec(String user_id, String goods_id, String spec_key) {
        // The tag constant is GET_GOODS_SPECT as it stands in ApiConfig.
        post(BaseApi.get_goods_spec(params("user_id", user_id, "goods_id", goods_id, "spec_key", spec_key)),
                ApiConfig.GET_GOODS_SPECT);
    }

    @Override
    public void get_goods_freight(String user_id, String token, String goods_id, String address_id) {
        post(BaseApi.get_goods_freight(params("user_id", user_id, "token", token, "goods_id", goods_id,
                "address_id", address_id)), ApiConfig.GET_GOODS_FREIGHT);
    }

    @Override
    public void couponGet(String user_id, String token, String coupon_id) {
        post(BaseApi.couponGet(params("user_id", user_id, "token", token, "coupon_id", coupon_id)), ApiConfig.COUPONGET);
    }

    @Override
    public void add_shopping_cart(String user_id, String goods_id, String spec_key, String goods_num) {
        post(BaseApi.add_shopping_cart(params("user_id", user_id, "goods_id", goods_id, "spec_key", spec_key,
                "goods_num", goods_num)), ApiConfig.ADD_SHOPPING_CART);
    }

    /** goods_id may hold several ids joined by commas. */
    @Override
    public void addCollect(String user_id, String goods_id) {
        post(BaseApi.addCollect(params("user_id", user_id, "goods_id", goods_id)), ApiConfig.ADDCOLLECT);
    }

    @Override
    public void delCollect(String user_id, String goods_id) {
        post(BaseApi.delCollect(params("user_id", user_id, "goods_id", goods_id)), ApiConfig.DELCOLLECT);
    }

    @Override
    public void shopping_cart(String user_id) {
        post(BaseApi.shopping_cart(params("user_id", user_id)), ApiConfig.SHOPPING_CART);
    }

    @Override
    public void cartNum(String user_id) {
        post(BaseApi.cartNum(params("user_id", user_id)), ApiConfig.CARTNUM);
    }

    /** id holds the cart line ids joined by commas. */
    @Override
    public void del_shopping_cart(String user_id, String id) {
        post(BaseApi.del_shopping_cart(params("user_id", user_id, "id", id)), ApiConfig.DEL_SHOPPING_CART);
    }

    @Override
    public void edit_shopping_cart(String user_id, String goods_num, String id) {
        post(BaseApi.edit_shopping_cart(params("user_id", user_id, "goods_num", goods_num, "id", id)),
                ApiConfig.EDIT_SHOPPING_CART);
    }

    @Override
    public void goodsPool(String zy_shop_id, String page, String zy_type) {
        post(BaseApi.goodsPool(params("zy_shop_id", zy_shop_id, "page", page, "zy_type", zy_type)), ApiConfig.GOODSPOOL);
    }

    @Override
    public void create_order(String user_id, String address_id, String goods_id, String spec_key, String goods_num,
                             String user_note, String coupon_id, String red_id) {
        // Optional fields go out as empty strings when null, so an order without coupon or red
        // packet sends "coupon_id" and "red_id" as "".
        post(BaseApi.create_order(params("user_id", user_id, "address_id", address_id, "goods_id", goods_id,
                "spec_key", spec_key, "goods_num", goods_num, "user_note", user_note, "coupon_id", coupon_id,
                "red_id", red_id)), ApiConfig.CREATE_ORDER);
    }

    @Override
    public void get_manygoods_info(String user_id, String goods, String address_id) {
        post(BaseApi.get_manygoods_info(params("user_id", user_id, "goods", goods, "address_id", address_id)),
                ApiConfig.GET_MANYGOODS_INFO);
    }

    @Override
    public void settlement_cart_goods(String user_id, String goods, String coupon_id, String address_id, String red_id) {
        // goods follows the same list form that get_manygoods_info sends for the cart lines.
        post(BaseApi.settlement_cart_goods(params("user_id", user_id, "goods", goods, "coupon_id", coupon_id,
                "address_id", address_id, "red_id", red_id)), ApiConfig.SETTLEMENT_CART_GOODS);
    }

    @Override
    public void splitOrder(String user_id, String order_id) {
        post(BaseApi.splitOrder(params("user_id", user_id, "order_id", order_id)), ApiConfig.SPLITORDER);
    }

    /** pay_name is the screen's label ("微信", "支付宝" or "余额"); the signed-in user pays. */
    @Override
    public void payment(String pay_name, String order_id) {
        // The user is read from Allocation at call time, so the id and token are those of whoever
        // is signed in when the payment starts.
        LoginInfo user = Allocation.getAllocation(CaApplication.application).getUser();
        post(BaseApi.payment(params("user_id", user.getUser_id(), "token", user.getToken(), "pay_name", pay_name,
                "order_id", order_id)), ApiConfig.PAYMENT);
    }

    @Override
    public void delOrder(String order_id) {
        LoginInfo user = Allocation.getAllocation(CaApplication.application).getUser();
        // The answer arrives tagged 0 through DEL_ORDER, so requestSuccess gets it under that
        // code.
        post(BaseApi.delOrder(params("user_id", user.getUser_id(), "token", user.getToken(), "order_id", order_id)), DEL_ORDER);
    }

    /** Pairs of key and value; a null value is sent as "" since Retrofit refuses nulls. */
    private static HashMap<String, String> params(String... keyValues) {
        // With no arguments the map is empty. A repeated key keeps its last value, as HashMap.put
        // replaces the earlier one.
        HashMap<String, String> map = new HashMap<>();
        // The argument count must be even: with an odd count the last key reads keyValues[i + 1]
        // past the end and throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) {
            // Example: params("user_id", "7", "token", null) yields user_id mapped to "7" and
            // token mapped to "".
            map.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return map;
    }

    /**
     * code travels with the subscription, so each callback knows which request it belongs to
     * without looking at the body.
     */
    private void post(Observable<ResponseBody> call, final int code) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering here, before any answer, lets detachView cancel a call that
                        // is still in flight.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // The body is handed over unread; reading it and telling answers apart by
                        // code fall to requestSuccess.
                        bbView.requestSuccess(value, code);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The log line carries the code, so failures of different requests can be
                        // told apart in logcat.
                        Log.e("BBOptimization", "request " + code + ": " + e.getMessage());
                        if (bbView != null) {
                            bbView.hideLoading();
                        }
                        if (isViewAttached()) {
                            // Both this check and the one above test bbView for null, so
                            // hideLoading and requestError always run together here.
                            bbView.requestError(code);
                        }
                    }

                    // Nothing is done on completion; the single answer has already gone out
                    // through onNext.
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
