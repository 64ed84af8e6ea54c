package zzll.cn.com.trader.client;

import android.content.Context;
import android.os.Message;

/**
 * Each method takes its values as positional Strings or ints and returns the result as a Message.
 * Same-type arguments that are swapped still compile, for example the thirteen Strings of
 * goods_collect. The parameter names are those of Client's implementation.
 */
public interface ClienInterface {


    Message get_ad_position(Context context, String api, String cate_id);


    Message notice(Context context, String api, String cate_id, int size, int page);

    //    商品信息
    Message get_goods_info(Context context, String api, String id);




    //    活动筛选
    Message goodsPromote(Context context, String api, String type_id, String sort, String price_sort, String start_time, String end_time, int size, int page, int md_status);


    Message relation(Context context, String api);



    //商品详情
    Message get_tb_detail(Context context, String api, String id);

    //商品分享记录
    Message get_day_share(Context context, String api, String type, int size, int page);

    //    绑定TBid
    Message binding_tb_id(Context context, String api, String taobao_user_id, String user_id, String taobao_user_nick, String access_token);

    //商品收藏
    Message goods_collect(Context context, String api, String id, String goods_id, String goods_name, String volume, String price, String price_coupon, String img, String commission, String commission_sj, String coupon, String type);

    //搜索
    Message search(Context context, String api, String keyword, String type_id, String plat_type, String sort, String price_sort, int size, int page);

    //    热门搜索
    Message get_hot_search(Context context, String api);

    //    修改支付宝
    Message get_list(Context context, String api, String cate_id);


    //    获取商品分享次数
    Message share_count(Context context, String api, String type, String id);



    //    商品分类
    Message get_goods_cate(Context context, String api, String id, String is_mobile);

    //    用户是否授权
    Message taobao_authorization(Context context, String api, String id);

    //    首页
    Message get_home_list(Context context, String api, String cate_id, String cate_two_id, String plat_type, String sort, String price_sort, int size, int page);

    //    推荐
    Message gethome_hot_list(Context context, String api, String cate_id, String plat_type, String sort, String price_sort, int hot_size, int page);


    //    phh获取分类列表
    Message get_plat_position(Context context, String api, String plat_type, String cate_id);

    //    phh根据分类获取数据
    Message get_pdd_ad_position(Context context, String api, String plat_type, String cate_id);

    //    苏宁获取版块活动列表
    Message get_sn_list(Context context, String api, String sale_category_code, String sort, int size, int page);

    //    phh获取分类列表
    Message get_pdd_goods_cate(Context context, String api);

    //    苏宁获取商品详情
    Message get_sn_goods_details(Context context, String api, String goods_id, String supplier_code);

    //    拼多多获取商品详情
    Message get_pdd_goods_details(Context context, String api, String id);

    /**
     * Same parameter list as gethome_hot_list, except that the page size is size, not hot_size.
     * In both, and in search, the page size comes before the page.
     */
    Message get_pdd_home_list(Context context, String api, String cate_id, String plat_type, String sort, String price_sort, int size, int page);

    /**
     * Like relation, this takes only context and api, with no token.
     */
    Message goodsPromote_time(Context context, String api);
}
