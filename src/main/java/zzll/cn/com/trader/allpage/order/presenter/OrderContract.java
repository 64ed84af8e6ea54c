/*
 * Declares the order requests that OrderPresenter carries out: order lists, order details,
 * refunds, delivery and express queries, and the picture upload. Every method returns void, so a
 * request's result cannot come back as a return value and must reach the View some other way. The
 * View adds no methods of its own.
 */
package zzll.cn.com.trader.allpage.order.presenter;

import java.io.File;

import zzll.cn.com.trader.network.myokhttp.app.BasePresenter;
import zzll.cn.com.trader.network.myokhttp.app.BaseView;

/** Contract between the order screens and OrderPresenter; the view adds nothing to BaseView. */
public interface OrderContract {

    /**
     * Empty, so order screens implement only what BaseView asks for.
     */
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter {
        /**
         * Takes the same five parameters as get_team_order, page and size as strings.
         */
        void get_order_list(String user_id, String order_type, String status, String page, String size);

        void get_team_order(String user_id, String order_type, String status, String page, String size);

        /**
         * Unlike get_order_list and get_team_order, this list takes a token and filters by type
         * rather than by order_type and status.
         */
        void new_get_zysc_order_list(String user_id, String token, String type, String page, String size);

        void get_zysc_confirm_order(String user_id, String token, String order_id);

        void bibiOrderDetailHead(String user_id, String token, String order_id);

        void bibiOrderDetailGoods(String user_id, String token, String order_id);

        void bibiOrderDetailPayment(String user_id, String token, String order_id);

        void bibiOrderDetaiBottom(String user_id, String token, String order_id);

        void bibiqueryAfterSales(String user_id, String token, String order_id);

        /**
         * A refund names the order and goods and also carries the reason, a description, an image
         * path and a spec_key.
         */
        void bibiOrderRefund(String user_id, String token, String order_id, String goods_id, String reason,
                             String refund_desc, String img_path, String spec_key);

        void bibiCancelOrderRefund(String user_id, String token, String order_id);

        void orderIcon(String user_id, String token, String order_id);

        /**
         * Delivery sends the consignee, phone and address together with the express name and bill
         * number.
         */
        void bibiDeliveryGood(String user_id, String token, String order_id, String phone, String consignee,
                              String address, String express, String express_bill);

        void getAddress(String user_id, String token, String order_id, String address_id);

        void orderInquiry(String user_id, String token, String phone, String express, String express_bill);

        void getExpressCode(String user_id, String name);

        /**
         * Same signature as MineContract.change_head_pic, so both presenters accept the picture as
         * a File.
         */
        void change_head_pic(String user_id, String token, File file);

        void queryAfterSales(String user_id, String token, String order_id);

        void cancel_order(String user_id, String token, String order_id);

        void queryExpress(String user_id, String token);

        void cancelUnpaidOrder(String user_id, String token, String order_id);

        /**
         * Asks about the refund amount of one goods line, identified by order_id, goods_id and
         * spec_key.
         */
        void queryrefundAmount(String user_id, String token, String order_id, String goods_id, String spec_key);
    }
}
