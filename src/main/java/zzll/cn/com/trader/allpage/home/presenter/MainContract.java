/*
 * Declares the requests of the main-screen presenter and an empty view contract; each answer comes
 * back through the inherited view callbacks, such as requestSuccess with a request code.
 */
package zzll.cn.com.trader.allpage.home.presenter;

import zzll.cn.com.trader.network.myokhttp.app.BasePresenter;
import zzll.cn.com.trader.network.myokhttp.app.BaseView;

public interface  MainContract{

    interface Presenter extends BasePresenter {
        void binding_tb_id(String taobao_user_id, String user_id,String taobao_user_nick,String access_token);

        void marketing();


        /** 获取版本更新号
         */
        void get_app_update();

        void HomePopup();

        void getPop();

        void get_index_bottom();

        void getNewPop();


    }

    interface View extends BaseView {}
}
