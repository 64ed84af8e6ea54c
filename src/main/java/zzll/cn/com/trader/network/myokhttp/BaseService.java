/*
 * Retrofit interface declaring each HTTP call the app makes; Retrofit builds the implementation at
 * runtime, and BaseApi holds two such proxies and forwards to them. Most calls are POSTs whose
 * arguments travel as URL query parameters via @QueryMap and come back as the raw ResponseBody
 * wrapped in an RxJava Observable. The exceptions are the streaming GET download and the two
 * multipart uploads. Paths have no leading slash, so Retrofit resolves them against whichever base
 * URL the proxy was built with.
 */
package zzll.cn.com.trader.network.myokhttp;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Each method returns a cold Observable: the request runs on subscribe, and each further
 * subscription sends it again.
 */
public interface BaseService {
    @POST("index.php/app/index/run")
    Observable<ResponseBody> test(@QueryMap Map<String,String> map);
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);

    /**
     * Each map entry becomes its own form-data part, and the file part must already carry its own
     * name and filename, as MultipartBody.Part.createFormData sets them.
     */
    @Multipart
    @POST("index.php/app/index/run")
    Observable<ResponseBody> postFied(
            @PartMap Map<String, String> params,
            @Part MultipartBody.Part file);

    /**
     * Same endpoint as postFied, but every part, text fields included, is prebuilt by the caller.
     */
    @Multipart
    @POST("index.php/app/index/run")
    Observable<ResponseBody> head_pic( @Part List<MultipartBody.Part> parts);
     /**
      * Resolved against service1's base URL when called from BaseApi.wx_userinfo.
      */
     @POST("sns/userinfo")
    Observable<ResponseBody> userinfo(@QueryMap Map<String,String> params);
    /**
     * The Zysc block below uses one path segment per method, all with the same query-map POST
     * shape.
     */
    @POST("index.php/mobile/Zysc/get_goods_info")
    Observable<ResponseBody> get_goods_info(@QueryMap Map<String,String> params);
    @POST("index.php/mobile/Zysc/select_model")
    Observable<ResponseBody> select_model(@QueryMap Map<String,String> params);
    @POST("index.php/mobile/Zysc/get_goods_freight")
    Observable<ResponseBody> get_goods_freight(@QueryMap Map<String,String> params);
    @POST("index.php/mobile/Zysc/get_goods_spec")
    Observable<ResponseBody> get_goods_spec(@QueryMap Map<String,String> params);
    @POST("index.php/mobile/Zysc/couponGet")
    Observable<ResponseBody> couponGet(@QueryMap Map<String,String> params);
    @POST("index.php/mobile/Zysc/add_shopping_cart")
    Observable<ResponseBody> add_shopping_cart(@QueryMap Map<String,String> params);
    @POST("index.php/mobile/Zysc/addCollect")
    Observable<ResponseBody> addCollect(@QueryMap Map<String,String> params);
    @POST("index.php/mobile/Zysc/delCollect")
    Observable<ResponseBody> delCollect(@QueryMap Map<String,String> params);
    @POST("index.php/mobile/Zysc/shopping_cart")
    Observable<ResponseBody> shopping_cart(@QueryMap Map<String,String> params);
    @POST("index.php/mobile/Zysc/del_shopping_cart")
    Observable<ResponseBody> del_shopping_cart(@QueryMap Map<String,String> params);
    @POST("index.php/mobile/Zysc/goodsPool")
    Observable<ResponseBody> goodsPool(@QueryMap Map<String,String> params);
    @POST("index.php/mobile/Zysc/create_order")
    Observable<ResponseBody> create_order(@QueryMap Map<String,String> params);
    @POST("index.php/mobile/Zysc/payment")
    Observable<ResponseBody> payment(@QueryMap Map<String,String> params);
    @POST("index.php/mobile/Zysc/get_manygoods_info")
    Observable<ResponseBody> get_manygoods_info(@QueryMap Map<String,String> params);
    @POST("index.php/mobile/Zysc/settlement_cart_goods")
    Observable<ResponseBody> settlement_cart_goods(@QueryMap Map<String,String> params);

    @POST("index.php/mobile/Zysc/getCouponInfo")
    Observable<ResponseBody> getCouponInfo(@QueryMap Map<String,String> params);

    @POST("index.php/mobile/Zysc/splitOrder")
    Observable<ResponseBody> splitOrder(@QueryMap Map<String,String> params);
    @POST("index.php/mobile/Zysc/cartNum")
    Observable<ResponseBody> cartNum(@QueryMap Map<String,String> params);

    @POST("index.php/mobile/Zysc/edit_shopping_cart")
    Observable<ResponseBody> edit_shopping_cart(@QueryMap Map<String,String> params);

    @POST("index.php/mobile/Zysc/delOrder")
    Observable<ResponseBody> delOrder(@QueryMap Map<String,String> params);
    @POST("index.php/mobile/Zysc/listCollect")
    Observable<ResponseBody> listCollect(@QueryMap Map<String,String> params);
    /**
     * The path carries the New suffix while the method name does not, so BaseApi.couponCate lands
     * here.
     */
    @POST("index.php/mobile/Zysc/couponCateNew")
    Observable<ResponseBody> couponCate(@QueryMap Map<String,String> params);
    /**
     * Likewise maps the plain couponIndex name onto the couponIndexNew path.
     */
    @POST("index.php/mobile/Zysc/couponIndexNew")
    Observable<ResponseBody> couponIndex(@QueryMap Map<String,String> params);
    @POST("index.php/mobile/Zysc/couponHistory")
    Observable<ResponseBody> couponHistory(@QueryMap Map<String,String> params);
    @POST("index.php/mobile/Zysc/redIndex")
    Observable<ResponseBody> redIndex(@QueryMap Map<String,String> params);
    @POST("index.php/mobile/Zysc/redHistory")
    Observable<ResponseBody> redHistory(@QueryMap Map<String,String> params);

    /**
     * Under home/apiTest rather than mobile/Zysc, like ad_sign_task below.
     */
    @POST("index.php/home/apiTest/ad_integral_task")
    Observable<ResponseBody> ad_integral_task(@QueryMap Map<String,String> params);
    @POST("index.php/home/apiTest/ad_sign_task")
    Observable<ResponseBody> ad_sign_task(@QueryMap Map<String,String> params);

}
