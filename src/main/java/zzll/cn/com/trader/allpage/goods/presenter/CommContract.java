/*
 * Declares the MVP contract for the goods detail screen: a View that only extends BaseView and a
 * Presenter listing its requests. These cover goods details per platform, guess-you-like lists,
 * favourites, account binding and price history. Every parameter, page sizes and page numbers
 * included, is passed as a String.
 */
package zzll.cn.com.trader.allpage.goods.presenter;

import zzll.cn.com.trader.network.myokhttp.app.BasePresenter;
import zzll.cn.com.trader.network.myokhttp.app.BaseView;

public interface CommContract {

    /**
     * Adds no methods, so an implementer needs only what BaseView requires.
     */
    interface View extends BaseView {


    }

    /**
     * Every method returns void and takes token, so results do not come back from these calls
     * directly.
     */
    interface Presenter extends BasePresenter {
        void guessLikeGoods(String goodsId, String type,String pageSize,String page,String phone,String token);
        void getSnGoodsDetails(String goodsId, String type,String platform,String tb_id,String token);
        void JdGoodsDetails(String goodsId, String tb_id,String token);
        void PddGoodsDetails(String goodsId, String tb_id,String token);
        void VphGoodsDetails(String goodsId, String tb_id,String token);
        void TbGoodsDetails(String goodsId, String tb_id,String token);
        void GoodsDetails(String goodsId, String type,String platform,String tb_id,String token);
        /**
         * cancel_collect and user_collect take the same thirteen parameters in the same order,
         * goodsId and goods_id both included.
         */
        void cancel_collect(String goodsId, String type,String platform,String img,String kid,String price,String goods_title,String goods_id,String commission_rate,String sales_num,String relation_id,String tb_id,String token);
        void user_collect(String goodsId, String type,String platform,String img,String kid,String price,String goods_title,String goods_id,String commission_rate,String sales_num,String relation_id,String tb_id,String token);
        void binding_tb_id_update(String phone, String tb_id,String pid,String token);
        void taobao_authorization(String phone,String token);
        void is_relation_id(String token);
        void historicalPrice(String goodsId, String token,String type,String phone);
        void guessYouLike(String phone,String token,String pageSize);
        void TbguessLikeGoods(String goodsId, String phone,String token,String type,String pageSize);
        void JdguessLikeGoods(String goodsId, String phone,String token,String type,String pageSize);
        void PddguessLikeGoods(String goodsId, String phone,String token,String type,String pageSize);
        /**
         * Unlike the Tb, Jd and Pdd variants, this one takes no pageSize.
         */
        void VphguessLikeGoods(String goodsId, String phone,String token,String type);
    }
}
