package zzll.cn.com.trader.network.myokhttp.app;

/** A presenter that reports to a BaseView. */
public interface BasePresenter {
    void attachView(BaseView view);

    void detachView();

    boolean isViewAttached();
}
