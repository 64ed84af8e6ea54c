package zzll.cn.com.trader.allpage.mineincome;

import java.io.File;

import zzll.cn.com.trader.network.myokhttp.app.BasePresenter;
import zzll.cn.com.trader.network.myokhttp.app.BaseView;

/** Contract between the "mine" screens and MinePresenter; the view adds nothing to BaseView. */
public interface MineContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter {
        /** Whether the red-packet entry shows on the mine page. */
        void getRandomMessage(String user_id, String token);

        /** Whether the new-user red packet popup shows on the home page. */
        void redPacket(String user_id, String token);

        void receiveRed(String user_id, String token);

        void queryUserInformation(String user_id, String token);

        /** wechat is "name+avatar"; interest holds the chosen interest ids joined by commas. */
        void improveInformation(String user_id, String token, String nickname, String head_pic, String name,
                                String card, String age, String sex, String address, String occupation,
                                String alipay, String wechat, String interest);

        void change_head_pic(String user_id, String token, File file);

        void userInterest(String user_id, String token);

        void collect_list(String user_id, String token, String page, String size);

        void cancel_collect(String user_id, String token, String id);

        void listCollect(String user_id, String page);

        void couponCate();

        void couponIndex(String user_id, String page, String sort, String cate_id, String cate_name, String zy_type);

        void redIndex(String user_id, String page, String sort);

        void couponHistory(String user_id, String page, String type);

        void redHistory(String user_id, String page, String type);

        /** Pays an order's express fee: pay_type "1" Alipay, "2" WeChat. */
        void payKD(String user_id, String token, String order_id, String pay_type);
    }
}
