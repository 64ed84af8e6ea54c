package zzll.cn.com.trader.network.myokhttp;

/**
 * Shared configuration values: four identifier strings and integer request codes. Every field is
 * public static but not final, so any class can reassign it at runtime. None of the ints is a
 * constant expression, so they cannot be case labels in a switch and must be compared with ==
 * instead.
 */
public class ApiConfig {
    /**
     * These are plain mutable strings; a value assigned at runtime before the first read replaces
     * the one written here.
     */
    public static String APP_ID = "YOUR_APP_ID";
    public static String CODE_ID_SPLASH = "YOUR_SPLASH_CODE_ID";
    public static String CODE_ID_REWARD_VIDEO = "YOUR_REWARD_VIDEO_CODE_ID";
    public static String CODE_ID_REWARD_VIDEO1 = "YOUR_REWARD_VIDEO_CODE_ID_1";

    /**
     * Each integer identifies one request type. No two fields in this class share a value, and
     * that must stay true, because two equal codes could not be told apart by a comparison. The
     * numbers are not in file order, so check the whole class before picking a new one.
     */
    public static final int SUCCESS = 200;
    public static int RANDOM_MESSAGE = 3;
    public static int CHOOSE_KD = 1;
    public static int PAY_KD = 2;//查看余额
    public static int NEWRED_ENVELOPES = 4;//固定获取消息
    public static int RED_PACKET = 5;//查看余额后调用

    /**
     * 170 and 171 sit here among the low numbers. The highest code in the class is 173, so the
     * next free one after it is 174.
     */
    public static int AD_SIGN_TASK = 170;//观看广告签到-额外广告
    public static int GETVIDEO = 171; //获取视频

    /**
     * RECEIVE_RED (6), RECEIVERED (33) and NEW_RECEIVE_RED (36) are three separate codes despite
     * their similar names.
     */
    public static int RECEIVE_RED = 6;

    public static int SHARE_WORD = 7; // 分享赚福利
    public static int HOME_INTEGRAL = 8;// 积分排行榜
    public static int QUERY_SIGNDAY = 9;//连续签到天数    （在分享赚福利处显示）   （返回JSON包含连续签到天数）
    public static int HEAD_PIC = 10;//(没用）

    public static int USE_INERST = 11; // 活跃泡
    public static int QUERY_USER_INFORMATION = 12; //(完善信息页用）

    public static int IMPROVE_INFORMATION = 13;//(完善信息点击保存上传用户信息)
    public static int SEND_VALIDATE_CODE = 14;//（发送验证码）（请求成功后会返回验证码）（参数包含手机号和验证码类型  1注册2登录3绑定手机号4淘宝授权）
    public static int LOGIN = 15;//（密码登录）淘宝登录   （传参包含 用户名和密码
    public static int REG = 16;//注册（点注册按钮请求）注册成功后会自动登录，并返回登录后获取的值包含是否绑定    没有绑定请求用户信息
    public static int CHANGEUSERINFO = 17; //从服务器获取用户信息  （1.从注册登录处获取的用户信息  2.绑定登录处获取的用户信息）
    public static int WX_USERINFO = 18; //(微信登录)
    public static int WX_CHECK_MOBILE = 19; //(微信登录检测是否绑定手机号)
    public static int WX_BINGDING_MOBILE = 20;// 绑定手机或注册
    public static int ONECLICK_LOGIN = 21;//(一键登录)
    public static int ONECLICK_REG = 22;// 一键注册

    public static int SEARCH_FIRST_LEADER = 23;//（查询邀请人信息）


    public static int FORGET_PWD = 24;// (忘记密码）
    public static int CHECK_REG = 25;// (验证账号)



    //特权领取
    public static int QUERYREDSTATE = 26;//（在特权领取界面加载时调用）（根据返回判断3个领取按钮是否隐藏）（1是显示0是隐藏）
    public static int QUERY_INTEGRALTASK = 27;
// 特权领取列表

    public static int INTEGRAL_PROBLEM = 28;//（点击问号链接获取）（可选调用）

    //积分禁忌分页列表 +数量

    public static int UNCLAIMED = 29;//（调用此接口获取需要显示的内容和数量）


    //获得积分0700-2140
    public static int SIGUP = 30;//（在签到界面）获得积分，需要在0700-2100内才可以调用，超过之后会提示：报名时间已结束

    public static int RECEIVE_INTEGRAL = 31;//（在领取积分界面）（可以通过参数判断是领取哪个特权的积分）

    public static int ESTAL_LISHRED = 32;//（在消费补贴界面）

    public static int RECEIVERED = 33;//（在消费补贴下方点口口口按钮时）

    public static int CONSUMPTIONRED = 34;//（在消费补贴-50 领取口口口按钮时 ）

    public static int NEW_QUERY_SIGNDAY = 35;//连续签到天数    （在个人中心和分享赚福利处显示）   （返回JSON包含连续签到天数）
    public static int NEW_RECEIVE_RED = 36;// 签到领红包（点分享赚福利处的签到按钮时调用）需要连续返回两次 不了解

    public static int CHECKMOBILECODE = 37; //验证手机验证码
    public static int BINGDING_TB_ID = 38; // 淘宝绑定
    public static int GET_APP_UPDATE = 39; // 首页加载时获取
    public static int GET_INDEX_BOTTOM = 40;//获取首页banner
    public static int HOMEPOPUP = 41;//首页弹窗
    public static int GET_POPUP = 42;//活动弹窗
    public static int GET_INDEX_MENU = 43;//百亿分类
    public static int GET_UATM_GOODS = 44;//首页九个金刚区
    public static int INDEX_PLATE = 45;//常规性版面
    public static int GET_LIST = 46;// 获取品牌,店铺，活动
    public static int GET_GOODS_CATE = 47;// 通过品牌，店铺，活动获取商品信息
    public static int CHECK_NOTICE = 48;//获取购，卖和提醒
    public static int TODAYMONEY = 49;//今日预估收益
    public static int GET_HEADLINES = 50;// 新闻头条
    public static int GET_WX_ACTIVITY = 51;//获取微信公众号
    public static int BINND_TB_ID = 52;// 绑定我的淘宝id
    public static int GET_ELEME_URL = 53;// 获取饿了么订单
    public static int GET_TB_ACTIVITY_URL = 54;//TAOBAOACTIVITY 抢宝ID列表

    public static int DONGDONGSNATCH = 55;//动动-抢宝列表
    public static int UATMPLATE = 56;// 拼多多模板
    public static int TAOBAOGOODSLIST = 57;// 淘宝商品搜索列表
    public static int VPHCOMMODITYCLASSIFICATION = 58;// 百亿大分类和各个小分类
    public static final int VPHQUERY = 59;//百亿大分类和各个小分类下的商品搜索列表
    public static int ACTIVITYPAGE = 60; // 获取活动中心
    public static int VPHICON = 61;// 获取唯品会图标
    public static int TBICON = 62;// 获取淘宝图标
    public static int JDICON = 63;// 获取京东图标
    public static int PDDICON = 64;//获取拼多多图标
    public static int PDDCATS = 65; //拼多多大分类和各个小分类
    /**
     * 66 is unused, because the sequence jumps from 65 to 67 here.
     */
    public static int PDDGENERATE = 67;// 拼多多授权链接和推广链接
    public static int PDDBILLIONSUBSIDIES = 68; //拼多多百亿补贴
    public static int JDQUERYGOODS = 69;//京东商品搜索列表
    public static int JDCOMMODITYCLASSFICATION = 70; // 京东大类
    public static int ROTATIONCHART = 71;//活动中心配置图
    public static int JDGOODSLIST = 72;// 京东商品列表
    public static int PDDSEARCHGOODS = 73;//拼多多商品列表
    public static int COMMISSONCHOICE = 74;// 抖销查券
    public static int PDDTIMELYLIST = 75; //拼多多爆款和疯抢榜
    public static int TAOBAO_AUTHORIZATION = 76;//淘宝授权链接
    public static int IS_RELATION_ID = 77;//是否关联过
    public static int BINDING_TB_ID_UPDATE = 78;//绑定淘宝id
    public static int TBGOODSDETAILS = 79; // 淘宝商品详情
    public static int HISTORICALPRICE = 80;// 淘宝商品详情历史价格
    public static int TBGUESSLIKEGOODS = 81; // 淘宝猜你喜欢商品租
    public static int JDGOODSDETAILS = 82; //京东、多多商品详情
    public static int JDGUESSLIKEGOODS = 83; //京东、多多猜你喜欢
    public static int VPHGOODSDETAILS = 84;//唯品会商品详情
    public static int GETSUNINGGOODS = 85; // 苏宁商品详情
    public static int VPHGUESSLIKEGOODS = 86;// 唯品会和苏宁猜你喜欢
    public static int GUESSYOULINE = 87;// 今日爆款
    /**
     * GETSUNINGGOODS (85) and GETSNGOODSDETAILS (88) carry the same description but are different
     * codes.
     */
    public static int GETSNGOODSDETAILS = 88;// 苏宁商品详情
    public static int PDDGUESSLIKEGOODS = 89; // 拼多多猜你喜欢列表
    public static int PDDGOODSDETAILS = 90;//拼多多商品详情
    public static int GOODSDETAILS = 91; // 商品详情
    public static int GUESSLIKEGOODS = 92;// 通用猜你喜欢列表
    public static int USER_COLLECT = 93;// 通用收藏
    public static int CANCEL_COLLECT = 94;//通用取消收藏
    public static int NEWGETGOODSCATE = 95;// 查券
    public static int NEWGETBRANDCOPY = 96;//活动文案
    public static int GETINDEXBANNER = 97;//首页轮播图
    public static int GETHOTCATE = 98;// 大家在搜
    public static int GETINDEXRECOMMEND = 99;// 获取首页精品推荐
    public static int GETCATEGOODS = 100; //获取分页模型内商品
    public static int GET_GOODS_INFO = 101; // 商品详情
    public static int SELECT_MODEL = 102;// 选择商品属性获取价格
    public static int GET_GOODS_FREIGHT = 103;//获取商品运费
    public static int GET_GOODS_SPECT = 104;// 获取商品规格
    public static int COUPONGET = 105; //领取优惠券
    public static int ADD_SHOPPING_CART = 106;//添加购物车
    /**
     * The collect codes run backwards here: ADDCOLLECT is 108 and DELCOLLECT is 107.
     */
    public static int ADDCOLLECT = 108; // 收藏
    public static int DELCOLLECT = 107;// 删除收藏
    public static int SHOPPING_CART = 109; // 购物车
    public static int DEL_SHOPPING_CART = 110;//移除宝贝
    public static int GOODSPOOL = 111;// 商品比价
    public static int SINGLEBUY = 112; //立即购买
    public static int CREATE_ORDER = 113; // 订单填写
    public static int PAYMENT = 114; //付款
    public static int GET_MANYGOODS_INFO = 115;// 收货地址
    public static int SETTLEMENT_CART_GOODS = 116;// 结算，创建订单
    public static int GETCOUPONINFO = 117; // 获取结算优惠券
    public static int GET_TEAM_ORDER = 118; // 获取佣金解析
    public static int GET_ORDER_LIST = 119;//获取订单
    public static int NEW_GET_ZYSC_ORDER_LIST = 120; //新获取订单
    public static int GET_ZYSC_CONFIRM_ORDER = 121;//获取结算订单
    public static int BIBIORDERDETAILHEAD = 122;//订单详情头部
    public static int BIBIORDERDETAILGOODS = 123; //订单详情 商品
    /**
     * BIBIORDERDETAILBOTTOM (125) is declared before BIIORDERDETAILPAYMENT (124). The number
     * identifies each request, not its position in the file.
     */
    public static int BIBIORDERDETAILBOTTOM = 125;// 订单详情底部
    public static int BIIORDERDETAILPAYMENT = 124; //订单详情付款信息

    public static int BIBIQUERYAFTERSALES = 126; //查看售后
    public static int BIBIORDERREFUND = 127;//申请退款
    public static int BIBICANCELORDERRESUND = 128; //撤销退款
    public static int ORDERICON = 129; // 订单按钮请求接口
    public static int BIBIDELIVERYGOOD = 130;// 确认收货
    public static int GETADDRESS = 131;//获取收货地址
    public static int ORDERINQUIRY = 132;// 订单查询

    public static int GETEXPRESSCODE = 133; // 获取快递信息
    public static int SPLITORDER = 134;//拆单

    public static int CHANGE_HEAD_PIC = 135; // 上传头像
    public static int CARTNUM = 136; //购物车商品数量

    public static int QUERYAFTERSALES = 137; //售后详情
    public static int CANCLE_ORDER = 138;// 取消售后

    public static int QUERYEXPRESS = 139; // 查询物流信息

    public static int CANCELUNPAIDORDER = 140;// 取消未付款订单
    public static int EDIT_SHOPPING_CART = 141; // 修改购物车信息


    public static int GET_MEITUAN_URL = 142; // 获取美团等其他连接地址

    public static int QUERYREFUNDAMOUNT = 143; //查询售后金额

    public static int COLLECT_LIST = 144; // 商品收藏列表
    /**
     * CANCLE_COLLECT (145) is distinct from CANCEL_COLLECT (94) and DELCOLLECT (107); the spelling
     * difference is part of the name.
     */
    public static int CANCLE_COLLECT = 145; // 取消收藏

    public static int LISTCOLLECT = 146; // 获取收藏列表

    public static int REDHISTORY = 147; // 惠购红包历史
    public static int REDINDEX = 148; // 惠购红包搜索

    public static int COUPONHISTORY = 149; //优惠券历史
    public static int COUPONINDEX = 150; // 优惠券搜索

    public static int COUPONCATE = 151; //通过优惠券查询分类


    public static int GETNEWPOP = 152; // 查询新人专享


    public static int GET_INDEX_TOPIC_GOODS = 153;//首页特色专题


    public static int GET_INDEX_DTK_LIST = 154;//首页爆款


    public static int FREESHIPPINT = 155; // 免邮拼团


    public static int HIGHCOMMISSION = 156;// 高佣转链


    public static int BILLBOARD = 157; //品牌聚合


    public static int HEADATA = 158; // 百亿品牌


    public static int USERPRIVILEGE = 159; // 用户权益


    public static int USERWELFARE = 160; // 用户福利


    public static int EXCHANGE = 161; // 用户积分兑换换


    /**
     * GAMECENTER is 163, while QUERYGROWUPTASK two lines below is 162.
     */
    public static int GAMECENTER = 163; //游戏区

    public static int PRIZEPICTURE = 164; // 获取抽奖信息
    public static int QUERYGROWUPTASK = 162; //成长值任务

    public static int RECEIVEGAMEINTEGRAL = 165; // 领取游戏积分


    public static int SIGNINDAILYS = 166; //签到


    public static int NEWSIGNUP = 167; //签到列表
    public static int GETPOINTS = 168; // 查兑换积分

    public static int QUERYSIGNSTATE = 169; // 查询签到状态

    /**
     * JUDGE_NEW_FREE (172) is declared after NEW_FREE_ACTIVITY (173).
     */
    public static int NEW_FREE_ACTIVITY = 173; // 领取新人免单
    public static int JUDGE_NEW_FREE = 172; // 判断是否有新人免单
}
