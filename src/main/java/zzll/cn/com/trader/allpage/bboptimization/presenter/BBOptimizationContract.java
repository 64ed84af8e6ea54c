/*
 * Declares the view and presenter pair for a shop screen that covers banners, goods details, cart,
 * orders, coupons and favourites. View adds nothing to BaseView, and Presenter lists one request
 * method per server call. Every Presenter method takes a URL as its first argument and returns
 * void, so any result must reach the caller through something other than the return value. Most
 * methods also take an API name and string-typed parameters such as goods ids, counts and page
 * numbers.
 */
package zzll.cn.com.trader.allpage.bboptimization.presenter;

import zzll.cn.com.trader.network.myokhttp.app.BasePresenter;
import zzll.cn.com.trader.network.myokhttp.app.BaseView;

/**
 * Groups the two sides so an implementing screen and presenter refer to the same nested types.
 */
public interface BBOptimizationContract {
    interface View extends BaseView {

    }

    /**
     * All parameters are passed as strings, including counts and page numbers, so callers format
     * numbers themselves.
     */
    interface Presenter extends BasePresenter {
        void getIndexBanner(String url, String apiName);

        void get_goods_spec(String url, String apiName, String goods_id);

        void get_goods_freight(String url, String apiName, String goods_id, String buy_count);

        void add_shopping_cart(String url, String apiName, String goods_id, String buy_num);

        void shopping_cart(String url);

        void cartNum(String url);

        /**
         * Takes the most arguments in the contract; they are passed through as strings in the
         * order declared here.
         */
        void create_order(String url, String apiName, String cid, String address_id, String addorder, String shid, String way, String code);

        void payment(String url, String apiName);

        /**
         * The page argument is a string, so a caller paging through results converts its counter
         * with something like "" + page.
         */
        void getIndexRecommend(String url, String apiName, String page);

        void getHotCate(String url, String apiName);

        void get_goods_info(String url, String apiName);

        void addCollect(String url, String apiName);

        void delCollect(String url, String apiName);

        void get_manygoods_info(String url, String apiName, String goods_ids);

        void delOrder(String url);

        //处理需要拆单订单
        void splitOrder(String url, String apiName);

        //点击购物车商品跳转
        void settlement_cart_goods(String url, String apiName, String goods_ids, String shid, String addorder);

        //点击优享装置 跳转
        void singleBuy(String url, String apiName, String brand_id, String brand_type, String shid);

        //商品列表
        void getCateGoods(String url, String apiName, String page, String cate1, String cate2, String orderType);

        void getCouponInfo(String url, String apiName, String goodsId, String num);

        //超级券滑动
        void getCouponInfo1(String url, String apiName, String type, String realPrice, String oid, String store);

        void goodsPool(String url, String apiName, String brandId);

        void couponGet(String url, String apiName, String goodsId);

        void del_shopping_cart(String url, String apiName);

        void edit_shopping_cart(String url, String apiName, String num);

        void select_model(String url, String apiName);
    }
}
