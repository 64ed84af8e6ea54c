package zzll.cn.com.trader.network.myokhttp.app;

import okhttp3.ResponseBody;

/**
 * A screen fed by a presenter. Results come back on the main thread, tagged with the ApiConfig
 * code of the call that produced them.
 */
public interface BaseView {
    void showLoading();

    void hideLoading();

    /** The body is unread; the view reads and closes it. */
    void requestSuccess(ResponseBody responseBody, int requestCode);

    void requestError(int requestCode);
}
