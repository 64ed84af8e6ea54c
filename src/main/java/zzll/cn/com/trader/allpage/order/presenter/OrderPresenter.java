/*
 * Builds order-related server requests from caller arguments and hands each raw response back to
 * one view, tagged so the view can tell the requests apart. Each public request method fills a
 * fresh parameter map with an "api" value and the caller's fields, or a list of multipart parts
 * for the avatar upload. It sends that through BaseApi, subscribing on the RxJava IO scheduler and
 * observing on the Android main thread. Success goes to orderView.requestSuccess with an ApiConfig
 * constant, while failure logs the message and hides the view's loading state. Every subscription
 * is collected in one CompositeDisposable, which detachView clears to cancel requests still
 * running.
 */
package zzll.cn.com.trader.allpage.order.presenter;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import zzll.cn.com.trader.network.myokhttp.ApiConfig;
import zzll.cn.com.trader.network.myokhttp.BaseApi;
import zzll.cn.com.trader.network.myokhttp.app.BaseView;

/**
 * Presenter for the order contract, bound to the single view given at construction. Several
 * requests may be in flight at once and their responses can arrive in any order. That is why each
 * callback passes its own ApiConfig tag rather than relying on call order.
 */
public class OrderPresenter implements OrderContract.Presenter {

    /**
     * Receives every success and, on failure, the hideLoading call. It is set only by the
     * constructor and never reassigned or cleared in this class. The success handlers dereference
     * it with no null check, so a null view must not be passed when any request can succeed.
     */
    OrderContract.View orderView;
    /**
     * Holds the Disposable from every subscription made by the request methods, so one clear() in
     * detachView cancels them all. It is created once per presenter and shared by all requests.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Only stores the view. No request starts here, so there is nothing to cancel until a request
     * method is called.
     */
    public OrderPresenter(OrderContract.View view){
        this.orderView = view;
    }
    /**
     * Left empty: the BaseView passed here is not stored. Calling it neither replaces orderView
     * nor is required before issuing requests, since the constructor already fixed the view.
     */
    @Override
    public void attachView(BaseView view) {

    }

    /**
     * orderView is not cleared here, but the running requests are cancelled, so no callback
     * reaches the view after this call.
     */
    @Override
    public void detachView() {
        // Unlike dispose(), clear() leaves the container usable, so a request method called after
        // detachView still subscribes and its result still reaches orderView. A loading indicator
        // the view showed for a cancelled request is not hidden by this presenter, because the
        // cancelled request reaches neither onNext nor onError.
        disposables.clear();
    }

    /**
     * Each error handler consults this before calling requestError. The hideLoading call placed
     * ahead of it does not depend on its answer.
     */
    @Override
    public boolean isViewAttached() {
        return false;
    }


    /**
     * 获取订单列表
     * @param user_id
     * @param order_type
     * @param status
     * @param page
     * @param size
     */
    @Override
    public void get_order_list(final String user_id, String order_type, String status, String page, String size) {
        // A new map per call keeps each request's parameters separate even when several requests
        // run at once. HashMap stores a null argument as a null value rather than rejecting it.
        // For example, user_id "7", order_type "1", status "0", page "1" and size "10" give six
        // entries counting "api", and the response comes back tagged GET_ORDER_LIST.
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "order/get_order_list");
        map.put("user_id", user_id);
        map.put("order_type", order_type);
        map.put("status", status);
        map.put("page", page);
        map.put("size", size);
        // subscribeOn(Schedulers.io()) makes the subscription to the observable from BaseApi.test,
        // and any work it does on subscribe, run on an IO thread. observeOn(mainThread()) returns
        // the callbacks to the Android main thread, where the view may touch widgets. Dropping
        // either would put blocking work on the UI thread or update views from a background
        // thread.
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the Disposable as soon as it exists lets detachView cancel
                        // this request even before any response arrives.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // The raw ResponseBody goes to the view unparsed, together with
                        // GET_ORDER_LIST so a view handling several requests knows which one
                        // answered. The view takes over the body and has to read or close it.
                        orderView.requestSuccess(value, ApiConfig.GET_ORDER_LIST);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage() may return null; string concatenation then logs the text
                        // "null" instead of throwing.
                        Log.e("订单中心", "test: 3333" + e.getMessage());
                        // Loading is hidden first and unconditionally apart from the null check,
                        // so it happens whatever isViewAttached reports.
                        if (orderView != null) {
                            orderView.hideLoading();
                        }
                        // The tag handed to requestError is the same one onNext would have sent.
                        // This lets the view pair a failure with the request it started.
                        if (isViewAttached()) {
                            orderView.requestError(ApiConfig.GET_ORDER_LIST);
                        }
                    }

                    // Nothing runs on completion, and onNext does not hide loading either. The
                    // view's requestSuccess is where the loading state has to be cleared after a
                    // successful response.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    //get_team_order
    @Override
    public void get_team_order(String user_id, String order_type, String status, String page, String size) {
        // Sends the same five caller fields as get_order_list. The two requests differ only in the
        // "api" value and in the tag, GET_TEAM_ORDER here, so a view that issues both must branch
        // on the tag.
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "order/get_team_order");
        map.put("user_id",user_id);
        map.put("order_type",order_type);
        map.put("status", status);
        map.put("page", page);
        map.put("size", size);
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // Tagged GET_TEAM_ORDER; a view that sent both list requests receives two
                        // requestSuccess calls and has to route each by this constant.
                        orderView.requestSuccess(value, ApiConfig.GET_TEAM_ORDER);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("订单中心", "test: 3333" + e.getMessage());
                        if (orderView != null) {
                            orderView.hideLoading();
                        }
                        if (isViewAttached()) {
                            orderView.requestError(ApiConfig.GET_TEAM_ORDER);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //new_get_zysc_order_list
    @Override
    public void new_get_zysc_order_list(String user_id, String token, String type, String page, String size) {
        // Unlike the two list requests above, this one carries a token and a single type field in
        // place of order_type and status. Paging still uses page and size.
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "order/new_get_zysc_order_list");
        map.put("user_id",user_id);
        map.put("type",type);
        map.put("token", token);
        map.put("page", page);
        map.put("size", size);
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // Results are tagged NEW_GET_ZYSC_ORDER_LIST.
                        orderView.requestSuccess(value, ApiConfig.NEW_GET_ZYSC_ORDER_LIST);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("订单中心", "test: 3333" + e.getMessage());
                        if (orderView != null) {
                            orderView.hideLoading();
                        }
                        if (isViewAttached()) {
                            orderView.requestError(ApiConfig.NEW_GET_ZYSC_ORDER_LIST);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //get_zysc_confirm_order
    @Override
    public void get_zysc_confirm_order(String user_id, String token, String order_id) {
        // Identifies one order by order_id together with user_id and token. There is no paging
        // here.
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "order/get_zysc_confirm_order");
        map.put("user_id",user_id);
        map.put("token",token);
        map.put("order_id",order_id);
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // The response for the given order arrives tagged GET_ZYSC_CONFIRM_ORDER.
                        orderView.requestSuccess(value, ApiConfig.GET_ZYSC_CONFIRM_ORDER);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("订单中心", "test: 3333" + e.getMessage());
                        if (orderView != null) {
                            orderView.hideLoading();
                        }
                        if (isViewAttached()) {
                            orderView.requestError(ApiConfig.GET_ZYSC_CONFIRM_ORDER);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    //bibiOrderDetailHead
    @Override
    public void bibiOrderDetailHead(String user_id, String token, String order_id) {
        // This request and the three bibiOrderDetail requests after it send identical fields:
        // user_id, token and order_id. They differ only in the "api" value and the tag. A screen
        // that starts all four for one order receives up to four requestSuccess calls, in whatever
        // order the responses finish.
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "order/bibiOrderDetailHead");
        map.put("user_id",user_id);
        map.put("token", token);
        map.put("order_id", order_id);
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // Tagged BIBIORDERDETAILHEAD so the view can place this part of the detail
                        // separately from the other three responses.
                        orderView.requestSuccess(value, ApiConfig.BIBIORDERDETAILHEAD);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("订单中心", "test: 3333" + e.getMessage());
                        if (orderView != null) {
                            orderView.hideLoading();
                        }
                        if (isViewAttached()) {
                            orderView.requestError(ApiConfig.BIBIORDERDETAILHEAD);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void bibiOrderDetailGoods(String user_id, String token, String order_id) {
        // Second of the order detail group: same three fields, with "api" set to
        // order/bibiOrderDetailGoods.
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "order/bibiOrderDetailGoods");
        map.put("user_id",user_id);
        map.put("token", token);
        map.put("order_id", order_id);
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        orderView.requestSuccess(value, ApiConfig.BIBIORDERDETAILGOODS);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("订单中心", "test: 3333" + e.getMessage());
                        if (orderView != null) {
                            // Each detail request hides loading on its own failure. One failing
                            // request therefore clears the shared loading state while its siblings
                            // may still be running.
                            orderView.hideLoading();
                        }
                        if (isViewAttached()) {
                            orderView.requestError(ApiConfig.BIBIORDERDETAILGOODS);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void bibiOrderDetailPayment(String user_id, String token, String order_id) {
        // Third of the order detail group, sending the same three fields.
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "order/bibiOrderDetailPayment");
        map.put("user_id",user_id);
        map.put("token", token);
        map.put("order_id", order_id);
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // A view routing this response must compare against
                        // ApiConfig.BIIORDERDETAILPAYMENT exactly as named.
                        orderView.requestSuccess(value, ApiConfig.BIIORDERDETAILPAYMENT);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("订单中心", "test: 3333" + e.getMessage());
                        if (orderView != null) {
                            orderView.hideLoading();
                        }
                        if (isViewAttached()) {
                            orderView.requestError(ApiConfig.BIIORDERDETAILPAYMENT);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void bibiOrderDetaiBottom(String user_id, String token, String order_id) {
        // Last of the order detail group; its "api" value is order/bibiOrderDetaiBottom, spelled
        // as the method is.
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "order/bibiOrderDetaiBottom");
        map.put("user_id",user_id);
        map.put("token", token);
        map.put("order_id", order_id);
        BaseApi.test(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        orderView.requestSuccess(value, ApiConfig.BIBIORDERDETAILBOTTOM);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("订单中心", "test: 3333" + e.getMessage());
                        if (orderView != null) {
                            orderView.hideLoading();
                        }
                        if (isViewAttached()) {
                            orderView.requestError(ApiConfig.BIBIORDERDETAILBOTTOM);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void bibiqueryAfterSales(String user_id, String token, String order_id) {
        // Sends the same three fields as queryAfterSales further down. The two are distinguished
        // only by their "api" values and by the tags BIBIQUERYAFTERSALES and QUERYAFTERSALES.
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "order/bibiqueryAfterSales");
        map.put("user_id",user_id);
        map.put("token", token);
        map.put("order_id", order_id);
        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        orderView.requestSuccess(value, ApiConfig.BIBIQUERYAFTERSALES);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("订单中心", "test: 3333" + e.getMessage());
                        if (orderView != null) {
                            orderView.hideLoading();
                        }
                        if (isViewAttached()) {
                            orderView.requestError(ApiConfig.BIBIQUERYAFTERSALES);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //bibiOrderRefund
    @Override
    public void bibiOrderRefund(String user_id, String token, String order_id,
                                String goods_id, String reason, String refund_desc, String img_path, String spec_key) {
        // The eight caller values become eight map entries, plus "api" for nine in all. img_path
        // travels under the key refund_img, so the request carries refund_img and no img_path
        // field. The image is sent as the caller's string, not as a file part the way
        // change_head_pic sends its picture.
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "order/bibiOrderRefund");
        map.put("user_id",user_id);
        map.put("token", token);
        map.put("order_id", order_id);
        map.put("goods_id",goods_id);
        map.put("reason",reason);
        map.put("refund_desc",refund_desc);
        map.put("refund_img",img_path);
        map.put("spec_key",spec_key);
        // Logs the image path, reason and description at error level under the tag refund_img
        // before the request is sent.
        Log.e("refund_img", "bibiOrderRefund: "+ img_path +"  "+ reason+"   "+ refund_desc);
        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // Tagged BIBIORDERREFUND; queryrefundAmount below takes the same goods_id
                        // and spec_key and may be issued with the same values.
                        orderView.requestSuccess(value, ApiConfig.BIBIORDERREFUND);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("订单中心", "test: 3333" + e.getMessage());
                        if (orderView != null) {
                            orderView.hideLoading();
                        }
                        if (isViewAttached()) {
                            orderView.requestError(ApiConfig.BIBIORDERREFUND);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //bibiCancelOrderRefund
    @Override
    public void bibiCancelOrderRefund(String user_id, String token, String order_id) {
        // Identifies its target by order_id alone, without the goods_id and spec_key that
        // bibiOrderRefund sends.
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "order/bibiCancelOrderRefund");
        map.put("user_id",user_id);
        map.put("token", token);
        map.put("order_id", order_id);
        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // The view must match this response on ApiConfig.BIBICANCELORDERRESUND as
                        // named.
                        orderView.requestSuccess(value, ApiConfig.BIBICANCELORDERRESUND);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("订单中心", "test: 3333" + e.getMessage());
                        if (orderView != null) {
                            orderView.hideLoading();
                        }
                        if (isViewAttached()) {
                            orderView.requestError(ApiConfig.BIBICANCELORDERRESUND);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //orderIcon
    @Override
    public void orderIcon(String user_id, String token, String order_id) {
        // Same three identifying fields as the detail requests, with results tagged ORDERICON.
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "order/orderIcon");
        map.put("user_id",user_id);
        map.put("token", token);
        map.put("order_id", order_id);
        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        orderView.requestSuccess(value, ApiConfig.ORDERICON);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("订单中心", "test: 3333" + e.getMessage());
                        if (orderView != null) {
                            orderView.hideLoading();
                        }
                        if (isViewAttached()) {
                            orderView.requestError(ApiConfig.ORDERICON);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //bibiDeliveryGood
    @Override
    public void bibiDeliveryGood(String user_id, String token, String order_id,
                                 String phone, String consignee, String address, String express, String express_bill) {

        // Builds the map for order/bibiDeliveryGood from the order identifiers and the two express
        // fields, then sends it like the other map requests.
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "order/bibiDeliveryGood");
        map.put("user_id",user_id);
        map.put("token", token);
        map.put("order_id", order_id);
        map.put("phone","");
        map.put("consignee","");
        map.put("address","");
        map.put("express",express);
        map.put("express_bill",express_bill);
        // Logs express and express_bill under the tag consignee before the request is sent.
        Log.e("consignee", "bibiDeliveryGood: " + express +"  "+express_bill );
        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // Tagged BIBIDELIVERYGOOD.
                        orderView.requestSuccess(value, ApiConfig.BIBIDELIVERYGOOD);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("订单中心", "test: 3333" + e.getMessage());
                        if (orderView != null) {
                            orderView.hideLoading();
                        }
                        if (isViewAttached()) {
                            orderView.requestError(ApiConfig.BIBIDELIVERYGOOD);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //getAddress
    @Override
    public void getAddress(String user_id, String token, String order_id, String address_id) {
        // Sends both order_id and address_id, so the caller supplies the order and the address
        // identifier together in one request.
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "order/getAddress");
        map.put("user_id",user_id);
        map.put("token",token);
        map.put("order_id",order_id);
        map.put("address_id",address_id);
        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        orderView.requestSuccess(value, ApiConfig.GETADDRESS);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("订单中心", "test: 3333" + e.getMessage());
                        if (orderView != null) {
                            orderView.hideLoading();
                        }
                        if (isViewAttached()) {
                            orderView.requestError(ApiConfig.GETADDRESS);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void orderInquiry(String user_id, String token, String phone, String express, String express_bill) {

        // Carries no order_id: this request is keyed by phone, express and express_bill, in
        // addition to user_id and token.
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "order/orderInquiry");
        map.put("user_id",user_id);
        map.put("token", token);
        map.put("phone", phone);
        map.put("express",express);
        map.put("express_bill",express_bill);
        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // Tagged ORDERINQUIRY.
                        orderView.requestSuccess(value, ApiConfig.ORDERINQUIRY);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("订单中心", "test: 3333" + e.getMessage());
                        if (orderView != null) {
                            orderView.hideLoading();
                        }
                        if (isViewAttached()) {
                            orderView.requestError(ApiConfig.ORDERINQUIRY);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //getExpressCode
    @Override
    public void getExpressCode(String user_id, String name) {
        // Sends no token; only user_id and name go along with the "api" entry.
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "order/getExpressCode");
        map.put("user_id",user_id);
        map.put("name", name);
        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // Tagged GETEXPRESSCODE.
                        orderView.requestSuccess(value, ApiConfig.GETEXPRESSCODE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("订单中心", "test: 3333" + e.getMessage());
                        if (orderView != null) {
                            orderView.hideLoading();
                        }
                        if (isViewAttached()) {
                            orderView.requestError(ApiConfig.GETEXPRESSCODE);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void change_head_pic(String user_id, String token, File file) {
        // A list of multipart parts replaces the map because the picture is sent as file content.
        // Parts are added in the order api, user_id, token, head_pic, and the list keeps that
        // order.
        List<MultipartBody.Part> parts = new ArrayList<>();
        //拼接其他字段
        parts.add(toRequestBodyOfText("api", "order/change_head_pic"));//api
        parts.add(toRequestBodyOfText("user_id", user_id));//user_id
        parts.add(toRequestBodyOfText("token", token));//token
        // A null file makes toRequestBodyOfImage throw on the caller's thread before anything is
        // subscribed. In that case onError is not called and no Disposable is added.
        parts.add(toRequestBodyOfImage("head_pic", file));//head_pic ---  图片
        // The one request in this class that goes through BaseApi.head_pic instead of
        // BaseApi.test.
        BaseApi.head_pic(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        orderView.requestSuccess(value,ApiConfig.CHANGE_HEAD_PIC);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (orderView != null) {
                            orderView.hideLoading();
                        }
                        // Logged under its own tag and after hideLoading, unlike the other
                        // handlers, which log first.
                        Log.e("onNextonNext", "onError: "+e.getMessage());
                        if (isViewAttached()) {
                            orderView.requestError(ApiConfig.CHANGE_HEAD_PIC);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void queryAfterSales(String user_id, String token, String order_id) {
        // Same fields as bibiqueryAfterSales, but with "api" set to order/queryAfterSales and
        // results tagged QUERYAFTERSALES.
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "order/queryAfterSales");
        map.put("user_id",user_id);
        map.put("token",token);
        map.put("order_id",order_id);
        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        orderView.requestSuccess(value, ApiConfig.QUERYAFTERSALES);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("订单中心", "test: 3333" + e.getMessage());
                        if (orderView != null) {
                            orderView.hideLoading();
                        }
                        if (isViewAttached()) {
                            orderView.requestError(ApiConfig.QUERYAFTERSALES);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void cancel_order(String user_id, String token, String order_id) {
        // Sends the same three fields as cancelUnpaidOrder. The two differ in their "api" values
        // and in their tags, CANCLE_ORDER here and CANCELUNPAIDORDER there.
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "order/cancel_order");
        map.put("user_id",user_id);
        map.put("token",token);
        map.put("order_id",order_id);
        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // A view must match on ApiConfig.CANCLE_ORDER as named to recognise this
                        // response.
                        orderView.requestSuccess(value, ApiConfig.CANCLE_ORDER);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("订单中心", "test: 3333" + e.getMessage());
                        if (orderView != null) {
                            orderView.hideLoading();
                        }
                        if (isViewAttached()) {
                            orderView.requestError(ApiConfig.CANCLE_ORDER);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void queryExpress(String user_id, String token) {
        // Needs no order: only user_id and token go with the "api" entry.
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "order/queryExpress");
        map.put("user_id",user_id);
        map.put("token",token);
        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        orderView.requestSuccess(value, ApiConfig.QUERYEXPRESS);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("订单中心", "test: 3333" + e.getMessage());
                        if (orderView != null) {
                            orderView.hideLoading();
                        }
                        if (isViewAttached()) {
                            orderView.requestError(ApiConfig.QUERYEXPRESS);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void cancelUnpaidOrder(String user_id, String token, String order_id) {
        // Same three fields as cancel_order, with a different "api" value and tag.
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "order/cancelUnpaidOrder");
        map.put("user_id",user_id);
        map.put("token",token);
        map.put("order_id",order_id);
        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        orderView.requestSuccess(value, ApiConfig.CANCELUNPAIDORDER);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("订单中心", "test: 3333" + e.getMessage());
                        if (orderView != null) {
                            orderView.hideLoading();
                        }
                        if (isViewAttached()) {
                            orderView.requestError(ApiConfig.CANCELUNPAIDORDER);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void queryrefundAmount(String user_id, String token, String order_id,
                                  String goods_id, String spec_key) {
        // Sends the order_id, goods_id and spec_key that bibiOrderRefund also takes, without
        // reason, refund_desc or refund_img. For example, order "A1", goods "5" and spec_key "s1"
        // give six entries counting "api", and the reply is tagged QUERYREFUNDAMOUNT.
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "order/queryrefundAmount");
        map.put("user_id",user_id);
        map.put("token",token);
        map.put("order_id",order_id);
        map.put("goods_id",goods_id);
        map.put("spec_key",spec_key);
        BaseApi.test(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        orderView.requestSuccess(value, ApiConfig.QUERYREFUNDAMOUNT);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("订单中心", "test: 3333" + e.getMessage());
                        if (orderView != null) {
                            orderView.hideLoading();
                        }
                        if (isViewAttached()) {
                            orderView.requestError(ApiConfig.QUERYREFUNDAMOUNT);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 上传图片
    private MultipartBody.Part toRequestBodyOfText(String key, String value) {
        // createFormData(key, value) makes a part whose Content-Disposition names the field key,
        // with the value as its body. It has no filename and no content type, so it is a plain
        // text form field.
        return MultipartBody.Part.createFormData(key, value);
    }

    /**
     * Builds the file part for an upload. The filename in the part header comes from
     * file.getName(), so only the last path segment is sent, not the full path.
     */
    private MultipartBody.Part toRequestBodyOfImage(String key, File file) {
        // A body created from a File reads the file's bytes when the request is written, not here.
        // The file must therefore still exist when the upload runs on the IO thread. The part's
        // content type is set to multipart/form-data rather than an image type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The three-argument createFormData adds both the field name and the filename to the
        // part's Content-Disposition header.
        return MultipartBody.Part.createFormData(key, file.getName(), requestBody);
    }
}
