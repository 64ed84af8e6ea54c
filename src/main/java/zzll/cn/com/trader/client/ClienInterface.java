package zzll.cn.com.trader.client;

import android.content.Context;
import android.os.Message;

/**
 * Each method takes its values as positional Strings or ints and returns the result as a Message.
 * Same-type arguments that are swapped still compile, for example the thirteen Strings of
 * goods_collect. goodsPromote takes key where the others take ip, and it has both a String
 * page_size and an int page_sizes.
 */
public interface ClienInterface {


    Message get_ad_position(Context context, String ip, String key);


    Message notice(Context context, String ip, String token, int cate_id, int type);

    //    商品信息
    Message get_goods_info(Context context, String ip, String id);




    //    活动筛选
    Message goodsPromote(Context context, String key, String token, String material_id, String keyword, String page_size, String session, int page, int page_sizes, int videoid);


    Message relation(Context context, String ip);



    //商品详情
    Message get_tb_detail(Context context, String ip, String id);

    //商品分享记录
    Message get_day_share(Context context, String ip, String token, int start_level, int end_level);

    //    绑定TBid
    Message binding_tb_id(Context context, String ip, String pid, String adzoneid, String openadzoneid, String relationid);

    //商品收藏
    Message goods_collect(Context context, String ip, String token, String goodsid, String goods_price, String goodsname, String goodspic, String goods_sales, String row_number, String tab_id, String productId, String type, String advertising);

    //搜索
    Message search(Context context, String ip, String token, String type, String keyword, String goods_id, String goods_name, int page_size, int page_num);

    //    热门搜索
    Message get_hot_search(Context context, String ip);

    //    修改支付宝
    Message get_list(Context context, String ip, String alipay_id);


    //    获取商品分享次数
    Message share_count(Context context, String ip, String token, String id);



    //    商品分类
    Message get_goods_cate(Context context, String ip, String token, String parent_id);

    //    用户是否授权
    Message taobao_authorization(Context context, String ip, String json);

    //    首页
    Message get_home_list(Context context, String ip, String token, String type, String age, String id, String query, int page_size, int model);

    //    推荐
    Message gethome_hot_list(Context context, String ip, String token, String type, String id, String query, int page_num, int page_size);


    //    phh获取分类列表
    Message get_plat_position(Context context, String ip, String token, String parent_id);

    //    phh根据分类获取数据
    Message get_pdd_ad_position(Context context, String ip, String token, String parent_class_id);

    //    苏宁获取版块活动列表
    Message get_sn_list(Context context, String ip, String appkey, String event_id, int page_no, int page_size);

    //    phh获取分类列表
    Message get_pdd_goods_cate(Context context, String ip);

    //    苏宁获取商品详情
    Message get_sn_goods_details(Context context, String ip, String appkey, String goods_id);

    //    拼多多获取商品详情
    Message get_pdd_goods_details(Context context, String ip, String goods_id);

    /**
     * Same parameter list as gethome_hot_list: page_num comes before page_size. In search the
     * order is reversed, with page_size first.
     */
    Message get_pdd_home_list(Context context, String ip, String token, String type, String id, String query, int page_num, int page_size);

    /**
     * Like relation, this takes only context and ip, with no token.
     */
    Message goodsPromote_time(Context context, String ip);
}
