package zzll.cn.com.trader.module.web;

import zzll.cn.com.trader.network.myokhttp.app.BasePresenter;
import zzll.cn.com.trader.network.myokhttp.app.BaseView;

/** Contract between WebDeActivity and WebPresenter; the view adds nothing to BaseView. */
public interface WebContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter {
        /** The title and text of the "分享赚福利" invitation the page shares to WeChat. */
        void shareWord();
    }
}
