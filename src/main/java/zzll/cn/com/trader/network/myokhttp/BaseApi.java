/*
 * Static facade that turns each app call into a Retrofit request. Two service proxies are built
 * once when the class loads. Each method hands its map or parts straight to the matching
 * BaseService method and returns the Observable unchanged. Only wx_userinfo goes through the
 * second Retrofit instance, and every other method shares the first. Callers subscribe to the
 * returned Observable to send the request and read the raw ResponseBody.
 */
package zzll.cn.com.trader.network.myokhttp;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public class BaseApi extends RetrofitApi {
    /**
     * Built during class initialisation, so a failure inside getRetrofit() surfaces as an
     * initialisation error the first time any BaseApi member is touched.
     */
    protected static final BaseService service = getRetrofit().create(BaseService.class);
    /**
     * Second proxy over the same interface, built from a different Retrofit instance via
     * getRetrofit1(); relative paths such as sns/userinfo resolve against that instance's base URL
     * instead.
     */
    protected static final BaseService service1 = getRetrofit1().create(BaseService.class);

     public static Observable<ResponseBody> download(String url){
         return service.download(url);
     }

     /**
      * Keys and values of querys end up in the URL query string of a POST to the run endpoint, not
      * in the request body.
      */
     public static Observable<ResponseBody> test(HashMap<String,String> querys){
         return service.test(querys);
     }
     /**
      * Sends querys as text multipart parts alongside the single file part, to the same run
      * endpoint as test.
      */
     public static Observable<ResponseBody> test1(Map<String,String> querys,MultipartBody.Part file){
         return service.postFied(querys,file);
     }
     /**
      * Every part in the list is sent as given, so the caller sets each part's name and media
      * type.
      */
     public static Observable<ResponseBody> head_pic(List<MultipartBody.Part> parts){
         return service.head_pic(parts);
     }

    /**
     * The only call routed through service1 rather than service.
     */
    public static Observable<ResponseBody> wx_userinfo(HashMap<String,String> params){
        return service1.userinfo(params);
    }

    /**
     * From here down each method is a one-line pass-through; its params map becomes the query
     * string of a POST under index.php/mobile/Zysc/, and the path segment matches the method name
     * except where BaseService maps it otherwise.
     */
    public static Observable<ResponseBody> get_goods_info(HashMap<String,String> params){
         return service.get_goods_info(params);
    }
    public static Observable<ResponseBody> select_model(HashMap<String,String> params){
        return service.select_model(params);
    }
    public static Observable<ResponseBody> get_goods_freight(HashMap<String,String> params){
        return service.get_goods_freight(params);
    }

    public static Observable<ResponseBody> get_goods_spec(HashMap<String,String> params){
        return service.get_goods_spec(params);
    }

    public static Observable<ResponseBody> couponGet(HashMap<String,String> params){
        return service.couponGet(params);
    }

    public static Observable<ResponseBody> add_shopping_cart(HashMap<String,String> params){
        return service.add_shopping_cart(params);
    }

    public static Observable<ResponseBody> addCollect(HashMap<String,String> params){
        return service.addCollect(params);
    }

    public static Observable<ResponseBody> delCollect(HashMap<String,String> params){
        return service.delCollect(params);
    }

    public static Observable<ResponseBody> shopping_cart(HashMap<String,String> params){
        return service.shopping_cart(params);
    }

    public static Observable<ResponseBody> del_shopping_cart(HashMap<String,String> params){
        return service.del_shopping_cart(params);
    }

    public static Observable<ResponseBody> goodsPool(HashMap<String,String> params){
        return service.goodsPool(params);
    }

    public static Observable<ResponseBody> create_order(HashMap<String,String> params){
        return service.create_order(params);
    }

    public static Observable<ResponseBody> payment(HashMap<String,String> params){
        return service.payment(params);
    }
    public static Observable<ResponseBody> get_manygoods_info(HashMap<String,String> params){
        return service.get_manygoods_info(params);
    }
    public static Observable<ResponseBody> settlement_cart_goods(HashMap<String,String> params){
        return service.settlement_cart_goods(params);
    }

    public static Observable<ResponseBody> getCouponInfo(HashMap<String,String> params){
         return service.getCouponInfo(params);
    }

    public static Observable<ResponseBody> splitOrder(HashMap<String,String> params){
         return service.splitOrder(params);
    }

    public static Observable<ResponseBody> cartNum(HashMap<String,String> params) {
        return service.cartNum(params);
    }

    public static Observable<ResponseBody> edit_shopping_cart(HashMap<String,String> params) {
        return service.edit_shopping_cart(params);
    }

    /**
     * Note there is no matching constant for this call in ApiConfig's order section; callers pick
     * it by method name alone.
     */
    public static Observable<ResponseBody> delOrder(HashMap<String,String> params) {
        return service.delOrder(params);
    }

    public static Observable<ResponseBody> listCollect(HashMap<String,String> params) {
        return service.listCollect(params);
    }

    /**
     * Posts to couponCateNew, not couponCate.
     */
    public static Observable<ResponseBody> couponCate(HashMap<String,String> params) {
        return service.couponCate(params);
    }

    /**
     * Posts to couponIndexNew, not couponIndex.
     */
    public static Observable<ResponseBody> couponIndex(HashMap<String,String> params) {
        return service.couponIndex(params);
    }

    public static Observable<ResponseBody> couponHistory(HashMap<String,String> params) {
        return service.couponHistory(params);
    }

    public static Observable<ResponseBody> redIndex(HashMap<String,String> params) {
        return service.redIndex(params);
    }

    public static Observable<ResponseBody> redHistory(HashMap<String,String> params) {
        return service.redHistory(params);
    }

    /**
     * This method and ad_sign_task leave the Zysc path and post under index.php/home/apiTest/
     * instead.
     */
    public static Observable<ResponseBody> ad_integral_task(HashMap<String,String> params) {
        return service.ad_integral_task(params);
    }

    public static Observable<ResponseBody> ad_sign_task(HashMap<String,String> params) {
        return service.ad_sign_task(params);
    }

}
