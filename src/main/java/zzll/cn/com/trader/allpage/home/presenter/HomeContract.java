package zzll.cn.com.trader.allpage.home.presenter;

import zzll.cn.com.trader.network.myokhttp.app.BasePresenter;
import zzll.cn.com.trader.network.myokhttp.app.BaseView;

/**
 * Pairs the home-page views with the presenter calls that feed them. Results come back through the
 * view's requestSuccess and requestError with a request code.
 */
public interface HomeContract{
    /**
     * Adds nothing to BaseView; implementers get requestSuccess, requestError, showLoading and
     * hideLoading from it.
     */
    public interface View extends BaseView{
    }

    /**
     * Paging, size and id arguments are strings, for example page+"". The exceptions are selid in
     * highCommission and current in freeShipping and get_index_topic_goods, which are ints.
     */
    interface Presenter extends BasePresenter{
        /** * 轮播图
         * @param user_id
         * @param token
         * @param type
         */

         void RotationChart(String user_id, String token,String type);

        /**
         * 楼层热搜词
         */
        void indexPlate();

        /** 特惠
         * @param user_id
         * @param token
         * @param pid
         */
        void DongdongSnatch(String user_id, String token, String pid);


        /**
         * pdd 栏目
         * @param user_id
         * @param token
         */
        void PddIcon(String user_id, String token);

        /**PDD特惠
         * @param user_id
         * @param token
         */
        void  PddBillionSubsidies(String user_id, String token);

        /** * PDD 及时雨
         * @param user_id
         * @param token
         */
        void PddTimelyList(String user_id, String token, String page, String size);

        /** * PDD拼多多商品搜索
         * @param user_id
         * @param token
         */
        void PddSearchGoods(String user_id, String token, String size, String page, String search);

        /** ** * PDD推广商品生成
         * @param user_id
         * @param token
         */
        void PddGenerate(String user_id, String token, String goodsSignList);

        /**
         *获取拼多多分类
         * @param user_id
         * @param token
         */
        void Pddcats(String user_id, String token);

        /**
         * 选品中心
         * @param user_id
         * @param token
         */
        void  TbIcon(String user_id, String token);

         /** 享必得榜单
         * @param user_id
         * @param token
         */
        void  billboard(String user_id, String token, String current, String size, String selectId);


        /** * 必推好货
         * @param user_id
         * @param token
         */
        void  commissionChoice(String user_id, String token, String current, String size, String itemId, String type,String realPrice);


        /* * 京东栏目
         * @param user_id
         * @param token
         */
        void JdIcon(String user_id, String token);

        /**
         * 京东超市栏目
         */
        void activitPage(String user_id, String token, String isdel);

        /** * 超值购商品列表
         * @param user_id
         * @param token
         */
        void JdQueryGoods(String user_id, String token, String current, String size, String pageSize, String param, String selectId);

          /**
           * currentPage is passed as a string.
           */
          void get_tb_activity_url(String user_id,String token,String currentPage);

        /**
         * Takes only the user id and token.
         */
        void get_meituan_url(String user_id,String token);

        /** * 京东精选
         * @param user_id
         * @param token
         */
        void JdGoodsList(String user_id, String token,  String current, String size, String goodsReq, String direction, String selectId);

        /** 京东商品分类表
         * @param user_id
         * @param token
         */
        void JdCommodityClassification (String user_id, String token);

        /** * 唯品会栏目
         * @param user_id
         * @param token
         */
        void VphIcon(String user_id, String token);

        /** * VPH获取唯品会商品表
         * @param user_id
         * @param token
         */
        void VphQuery(String user_id, String token, String name, String page);

        /** 一淘
         * @param user_id
         * @param token
         */
        void uatmPlate(String user_id, String token);

        /** 唯品会商品分类
         * @param user_id
         * @param token
         */
         void  VphCommodityClassification (String user_id, String token);


        /** 精选联盟
         * @param user_id
         * @param pid
         */
         void get_uatm_goods(String user_id, String pid);

         /**
          * currentPageId is passed as a string, like the other page arguments.
          */
         void get_wx_activity(String user_id, String token,String currentPageId);

        /**
         * Takes no user id or token.
         */
        void get_list();

        /** 主页新人免费领
         * @param user_id
         * @param token
         */
        void judge_new_free(String user_id,String token);

        /** 新人免费领活动
         */
        void new_free_activity();

        /**
         * 高佣转链
         */
        void  highCommission(String user_id,String token,int selid,String keyword);

        /**
         * 获取拼多多分类品牌
         */
        void newGetGoodsCate();
        /**
         * 获取拼多多品牌
         * @param user_id
         * @param token
         */
        void newGetBrandCopy(String user_id, String token);
        /**
         * 获取九块九包邮
         * @param user_id
         * @param token
         */
        void freeShipping(String user_id,String token,int current,String size);
        /**
         * 领券官网爆款
         */
        void get_index_topic_goods(String channel,int current,String name);
        /**
         * 饿了么
         * @param user_id
         * @param token
         */
        void get_eleme_url(String user_id, String token);
        /**
         * 获取今日礼金数量
         */
        void todayMoney();
        /**
         * 官网查看付款狀態
         * @param user_id
         * @param token
         */
        void check_notice(String user_id, String token);

        /**
         * 栏目
         */
        void get_index_menu();

        /**
         * id is passed as a string.
         */
        void get_goods_cate(String user_id, String token,String id);
        /**
         * 库存查询
         * @param user_id
         * @param token
         */
        void getSuNingGoods(String user_id, String token, String skuId, String shopNo);
        /**
         * 主页爆款
         */
        void get_index_dtk_list();

        /**
         * Takes no user id or token.
         */
        void get_headlines();

        /**
         * Same signature as MainContract.Presenter.binding_tb_id.
         */
        void binding_tb_id(String taobao_user_id, String user_id,String taobao_user_nick,String access_token);

        void TaobGoodsList(String userId, String token, String page, String pageSize, String cids, String category_id, String subcid);
    }

}
