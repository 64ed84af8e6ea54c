/*
 * Runs the "mine" screen requests declared in MineContract. Each method builds a map with params,
 * or a list of multipart parts for the picture upload. It passes the resulting BaseApi Observable
 * to post together with the code the view will see. post subscribes on the io scheduler and
 * answers on the main thread. It also collects every Disposable so detachView can cancel pending
 * calls. The structure mirrors BBOptimizationPresenter, including the same params helper.
 */
package zzll.cn.com.trader.allpage.mineincome;

import android.util.Log;

import io.reactivex.Observable;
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
 * Presenter for the "mine" screens (profile, collections, coupons, red packets). Calls with their own
 * BaseApi route go there; the others post their "api" name through BaseApi.test. Each answer reaches
 * the view unread, tagged with its ApiConfig code.
 */
public class MinePresenter implements MineContract.Presenter {
    /**
     * Assigned only by the constructor; attachView does not touch it, so isViewAttached depends
     * only on the view passed in.
     */
    private MineContract.View mineView;
    /**
     * clear in detachView disposes the pending calls but keeps the container open for requests
     * made afterwards.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public MinePresenter(MineContract.View view) {
        this.mineView = view;
    }

    @Override
    public void attachView(BaseView view) {
    }

    @Override
    public void detachView() {
        // Once cleared, disposed requests deliver nothing more to mineView.
        disposables.clear();
    }

    @Override
    public boolean isViewAttached() {
        return mineView != null;
    }

    @Override
    public void getRandomMessage(String user_id, String token) {
        // The answer is tagged NEWRED_ENVELOPES, not a code named after this route.
        post(BaseApi.test(params("api", "userIntegral/getRandomMessage", "user_id", user_id, "token", token)),
                ApiConfig.NEWRED_ENVELOPES);
    }

    @Override
    public void redPacket(String user_id, String token) {
        post(BaseApi.test(params("api", "userIntegral/redPacket", "user_id", user_id, "token", token)), ApiConfig.RED_PACKET);
    }

    /** Opens the new-user red packet; data is the amount received. */
    @Override
    public void receiveRed(String user_id, String token) {
        // The route is userIntegral/receiveNewRed, although the method is named receiveRed.
        post(BaseApi.test(params("api", "userIntegral/receiveNewRed", "user_id", user_id, "token", token)),
                ApiConfig.RECEIVE_RED);
    }

    @Override
    public void queryUserInformation(String user_id, String token) {
        post(BaseApi.test(params("api", "user/queryUserInformation", "user_id", user_id, "token", token)),
                ApiConfig.QUERY_USER_INFORMATION);
    }

    @Override
    public void improveInformation(String user_id, String token, String nickname, String head_pic, String name,
                                   String card, String age, String sex, String address, String occupation,
                                   String alipay, String wechat, String interest) {
        // Every profile field is sent on each call; a field passed as null is sent as "" by
        // params.
        post(BaseApi.test(params("api", "user/improveInformation", "user_id", user_id, "token", token,
                "nickname", nickname, "head_pic", head_pic, "name", name, "card", card, "age", age, "sex", sex,
                "address", address, "occupation", occupation, "alipay", alipay, "wechat", wechat,
                "interest", interest)), ApiConfig.IMPROVE_INFORMATION);
    }

    /** Uploads the picture as multipart, like OrderPresenter.change_head_pic; data.head_pic is its new path. */
    @Override
    public void change_head_pic(String user_id, String token, File file) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        // The route name goes as an ordinary text part, playing the role the "api" key plays in
        // BaseApi.test maps.
        parts.add(MultipartBody.Part.createFormData("api", "order/change_head_pic"));
        parts.add(MultipartBody.Part.createFormData("user_id", user_id));
        parts.add(MultipartBody.Part.createFormData("token", token));
        // The file part takes the file's own name as its filename, and its body carries the media
        // type "multipart/form-data".
        parts.add(MultipartBody.Part.createFormData("head_pic", file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file)));
        // The upload goes through BaseApi.head_pic with the part list rather than through a map.
        post(BaseApi.head_pic(parts), ApiConfig.HEAD_PIC);
    }

    /** The interest categories the user can choose from. */
    @Override
    public void userInterest(String user_id, String token) {
        // The tag constant is USE_INERST as it stands in ApiConfig.
        post(BaseApi.test(params("api", "user/userInterest", "user_id", user_id, "token", token)), ApiConfig.USE_INERST);
    }

    @Override
    public void collect_list(String user_id, String token, String page, String size) {
        post(BaseApi.test(params("api", "user/collect_list", "user_id", user_id, "token", token, "page", page,
                "size", size)), ApiConfig.COLLECT_LIST);
    }

    /** id holds the collection ids joined by commas. */
    @Override
    public void cancel_collect(String user_id, String token, String id) {
        // The tag constant is CANCLE_COLLECT as it stands in ApiConfig.
        post(BaseApi.test(params("api", "user/cancel_collect", "user_id", user_id, "token", token, "id", id)),
                ApiConfig.CANCLE_COLLECT);
    }

    @Override
    public void listCollect(String user_id, String page) {
        post(BaseApi.listCollect(params("user_id", user_id, "page", page)), ApiConfig.LISTCOLLECT);
    }

    @Override
    public void couponCate() {
        // params with no arguments gives an empty map, so this call sends no fields at all.
        post(BaseApi.couponCate(params()), ApiConfig.COUPONCATE);
    }

    @Override
    public void couponIndex(String user_id, String page, String sort, String cate_id, String cate_name, String zy_type) {
        post(BaseApi.couponIndex(params("user_id", user_id, "page", page, "sort", sort, "cate_id", cate_id,
                "cate_name", cate_name, "zy_type", zy_type)), ApiConfig.COUPONINDEX);
    }

    @Override
    public void redIndex(String user_id, String page, String sort) {
        post(BaseApi.redIndex(params("user_id", user_id, "page", page, "sort", sort)), ApiConfig.REDINDEX);
    }

    @Override
    public void couponHistory(String user_id, String page, String type) {
        post(BaseApi.couponHistory(params("user_id", user_id, "page", page, "type", type)), ApiConfig.COUPONHISTORY);
    }

    @Override
    public void redHistory(String user_id, String page, String type) {
        post(BaseApi.redHistory(params("user_id", user_id, "page", page, "type", type)), ApiConfig.REDHISTORY);
    }

    @Override
    public void payKD(String user_id, String token, String order_id, String pay_type) {
        // pay_type is passed through unchanged; the contract documents "1" and "2".
        post(BaseApi.test(params("api", "goodsPromote/payKD", "user_id", user_id, "token", token, "order_id", order_id,
                "pay_type", pay_type)), ApiConfig.PAY_KD);
    }

    /** Pairs of key and value; a null value is sent as "" since Retrofit refuses nulls. */
    private static HashMap<String, String> params(String... keyValues) {
        HashMap<String, String> map = new HashMap<>();
        // An odd number of arguments would make keyValues[i + 1] run past the end and throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) {
            // Example: params("page", "1", "sort", null) gives page mapped to "1" and sort mapped
            // to "".
            map.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return map;
    }

    /**
     * The code is captured by the observer, so each callback reports the request it started from.
     */
    private void post(Observable<ResponseBody> call, final int code) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // The raw body is passed on unread; decoding it by code is left to
                        // requestSuccess.
                        mineView.requestSuccess(value, code);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logging the code identifies which request failed.
                        Log.e("MinePresenter", "request " + code + ": " + e.getMessage());
                        if (mineView != null) {
                            mineView.hideLoading();
                        }
                        if (isViewAttached()) {
                            // isViewAttached tests the same field as the check above, so
                            // hideLoading and requestError run together.
                            mineView.requestError(code);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
