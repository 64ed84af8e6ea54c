package zzll.cn.com.trader.network.myokhttp;

import com.lzy.okgo.OkGo;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/** Retrofit clients for BaseApi; both share OkGo's OkHttpClient. */
public class RetrofitApi {
    /** The app's own server, which BaseService's index.php paths are resolved against. */
    private static final String BASE_URL = "https://www.shop.example/";
    /** WeChat's open API host, for sns/userinfo. */
    private static final String WX_BASE_URL = "https://api.weixin.qq.com/";

    public static Retrofit getRetrofit() {
        return create(BASE_URL);
    }

    public static Retrofit getRetrofit1() {
        return create(WX_BASE_URL);
    }

    private static Retrofit create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(OkGo.getInstance().getOkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
