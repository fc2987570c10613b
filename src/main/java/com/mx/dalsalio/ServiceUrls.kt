package com.mx.dalsalio

/**
 * Only one instance exists per process, so a value assigned to any field here is seen by every
 * later reader until it is reassigned. The fields are plain vars rather than const, so each read
 * returns the current value, not a copy fixed at compile time.
 */
object ServiceUrls {
    /**
     * This is a val, so the shared default itself cannot be reassigned. Assigning an endpoint
     * field later replaces only that field, never BLANK or the other fields still holding it.
     */
    val BLANK = ""
    //灰度环境
    var stgGatewayUrl = "https://gateway-stg.cinema.example/gateway_info.api"
    //测试环境
    var qasGatewayUrl = "http://gateway-qas.cinema.example/gateway_info.api"
    //正式环境
    var prdGatewayUrl = "https://gateway-prd.cinema.example/gateway_info.api"
    //测试环境批量请求
    var qasBatchUrl = "http://gateway-qas.cinema.example/batch_request.api"
    //正式环境批量请求
    var prdBatchUrl = "https://gateway-prd.cinema.example/batch_request.api"
    /**
     * For each environment, the gateway and batch URLs share one host and differ only in their
     * path. Moving an environment to a new host means updating both. The weblog host is separate
     * and changes on its own.
     */
    var stgBatchUrl = "https://gateway-stg.cinema.example/batch_request.api"
    /**
     * The weblog URLs already carry a query string, so any extra parameter must be appended with
     * "&", not "?".
     */
    var qasWeblogUrl = "https://weblog-qas.cinema.example/m?format=json"
    var prdWeblogUrl = "https://weblog-prd.cinema.example/m?format=json"
    var stgWeblogUrl = "https://weblog-stg.cinema.example/m?format=json"

    /**
     * Every field from here on starts as BLANK and holds no address until something assigns it
     * while the app runs. A field left unassigned stays equal to BLANK, so that comparison shows
     * whether it was ever set.
     */
    var URL_CONF = BLANK
    var IMAGE_ALL = BLANK
    var PAY_H5 = BLANK
    var COMMENT_REPLY = BLANK
    var COMMENT_SHORT_LIKE = BLANK
    var CINEMA_BASEINFOLIST = BLANK
    var COMMENT_REPLY_SET = BLANK
    var REPLY_SHORT_COMMENT = BLANK

    var GET_IN_THEATERS_BOXAD = BLANK//热播榜单
    var GET_BANNER_MALL = BLANK//商城首页banner

    var GET_CARD_CREATE = BLANK//新建卡订单
    var GET_HOT_SHOW_FILM_6_4 = BLANK
    var GET_INCOMING_SHOW_FILM_6_4 = BLANK
    var GET_CARDS_PRESENT_TEXT = BLANK
    var GET_SEND_SECURITY_CODE = BLANK//卡赠送获取短信验证码接口
    var GET_SALE_CARD_TIP = BLANK//是否是分销提示
    var GET_VERIFY_OWNER = BLANK//验证卡是否自己
    var GET_VALID_SECURITY_CODE = BLANK//校验接收卡密码
    var GET_CARD_BIND = BLANK//卡包绑定
    var GET_CARD_BARCODE = BLANK//获取卡包号barcode
    var GET_CARD_CINEMAS = BLANK//获取卡支持的影院列表
    var GET_CARD_DETAIL = BLANK//获取卡包明细信息
    var GET_USER_CARDS = BLANK//获取当前用户卡包列表
    var GET_CARD_TRANSFER_NEW = BLANK//赠卡接口

    var LOGIN_VERIFY_CODE = BLANK
    var IS_LOGIN = BLANK
    var GET_MOVIE_COMMENTS_V3 = BLANK//影片评论列表评论二级评论
    var SCORE_COMMENT_MOVIE = BLANK
    var GET_SHOWTIMES_BY_CINEMA_FILM_DATE = BLANK
    var GET_INTHEATERS_MESSAGE = BLANK
    var GET_HOT_NOTE = BLANK
    var GET_ROBOT_REPLY = BLANK
    var GET_HOT_NOTE_CLICK = BLANK
    var POST_QUERY_MOVIE_REMIND = BLANK // 查看影片提醒
    //用户积分
    var GET_POINTS = BLANK
    var POST_POINTS = BLANK
    //用户积分历史
    var GET_QUERY_POINTS_HISTORY = BLANK
    /**
     * The GET_ and POST_ variants are separate fields, each filled on its own. Assigning one never
     * fills the other, so code reading either one depends on that exact field being set.
     */
    var POST_QUERY_POINTS_HISTORY = BLANK
    var GET_GOODS_COUPON_LIST_PAY = BLANK // 商品使用优惠券列表
    var GET_RECALL_VERIFY = BLANK
    var GET_RECALL_TRANSFER = BLANK
    var USER_BIND_DEVICE = BLANK
    var USER_UNBIND_DEVICE = BLANK
    //退款
    var POST_RELEASE_PAY = BLANK
    var POST_REFUND_DETAILS = BLANK // 获取退款明细
    var POST_REFUND_ORDER_INFO = BLANK // 获取退款订单内容
    var POST_SUBMIT_REFUND_ORDER = BLANK // 确认退款退票
    //我的---优惠券
    var GET_COUPON_LIST = BLANK//可用优惠券
    var GET_COUPON_EXPIRE_SOON = BLANK//即将过期优惠券
    var GET_COUPON_DETAIL = BLANK//优惠券详情
    var GET_COUPON_WECHAT_SHARE = BLANK//优惠券WX分享接口

    //影片详情页活动信息
    var GET_FILM_DETAIL_ACITVITY = BLANK
    var POST_IS_PAY = BLANK
    var GET_PROMPT_TIPS = BLANK
    //选影院列表
    var GET_CINEMA_LIST_6_4 = BLANK
    var CINEMA_BASE_INFO = BLANK
    var CANCEL_COUPON_ORDER = BLANK//取消订单
    var GET_CANCEL_COUPONS_ORDER = BLANK
    var GET_COUPONS_PAY_INFO = BLANK
    var GET_CREATE_COUPONS_ORDER = BLANK
    var GET_COUPONS_CREATE = BLANK
    var QUERY_COUPONS_ORDER_BY_USERID = BLANK
    var GET_SHOWTIMES_BY_CINEMA = BLANK
    var MOVIE_DETAIL = BLANK
    var GET_FILM_SHOWTIME = BLANK
    var CANCEL_ORDER = BLANK//取消订单
    var QUERY_ORDER_BY_USERID = BLANK//根据用户查询订单
    var COMMENT_ISLIKE = BLANK//用户点赞评论

    //评论详情
    var GET_COMMENT = BLANK
    var GET_COMMENT_REPLY = BLANK
    var GET_REFUND_COUPON_ORDER = BLANK
    var GET_COUPON_ORDER_REFUND_DETAIL_INFO = BLANK
    //profile 获取用户信息
    var GET_USER_INFO = BLANK
    //获取礼包信息
    var GET_BIND_GIFT_BAG = BLANK
    var GET_BIND_COUPON = BLANK//绑定券
    var BIND_COUPON = BLANK
    // profile 修改用户信息
    var UPDATE_SEX = BLANK
    var GET_COUPON_WITH_DRAW = BLANK
    //冷启动开屏广告
    var FLASH_AD = BLANK
    //城市列表
    var GET_CITY_LIST = BLANK
    var GET_CITY_BY_LOCATION = BLANK
    var ALL_CINEMAINFO = BLANK
    //获取热映电影列表
    var HOT_PLAY_MOVIES = BLANK
    //获取即将上映电影列表
    var INCOMING_LIST = BLANK
    //登录接口
    var LOGIN = BLANK
    var VERIFY_IMG_CODE = BLANK//获取图形验证码
    var APPLY_VERIFY_IMG_CODE = BLANK//校验图形验证码
    //设备绑定
    var DEVICE_TOKEN_ACTIVE = BLANK
    var GET_COUPON_PRESENT_IDVERIFY = BLANK
    var GET_COUPON_PRESENT = BLANK
    var POST_TO_PAY = BLANK
    var VIDEO_LIST = BLANK
    var GET_REFUND_COUPONS_ORDER_DETAIL = BLANK
    var GET_SEND_SMS = BLANK
    var GET_COUPONS_ORDER_DETAIL = BLANK
    var CREATE_ORDER = BLANK
    var COMMENT_MOVIE = BLANK
    var COMMENT_DEL = BLANK
    var SCORE_CINEMA = BLANK
    var POST_GO_PAY = BLANK
    var MOVIE_BRIEF = BLANK//获取影片简介
    var COMMENT_CINEMA = BLANK
    //卡包兑换
    var GET_CARD_TRANSFER = BLANK
    var GET_CARD_TRANSFER_VERIFY = BLANK
    var GET_CARD_RECHARGE = BLANK
    var GET_RECHARGES = BLANK
    var GET_WANT_SEE = BLANK
    var GET_HAVESEEN_MOVIE = BLANK
    var GET_SNACK = BLANK
    var GET_SNACK_BY_IDS = BLANK
    var GET_SNACK_CATEGORY = BLANK
    var GET_SNACK_BY_CATEGORY = BLANK
    var GET_CHECK_CODE_TYPE = BLANK
    var QUERY_WAIT_FOR_PAY_ORDER = BLANK
    var GET_COUPONS_PAYMENTID = BLANK
    var FAVORITE_MOVIE_LIST = BLANK
    var FAVORITE_COMMENT_LIST = BLANK
    var FAVORITE_CINEMA_LIST = BLANK
    var ADD_FAVORITE = BLANK
    var DELETE_FAVORITE = BLANK
    var AVATAR_EDIT = BLANK
    var CHANGE_PHONE_ONE = BLANK
    var CHANGE_PHONE_TWO = BLANK
    var CHANGE_PHONE_THREE = BLANK
    var CHANGE_PHONE_FOUR = BLANK
    var NICKNAME_EDIT = BLANK
    var WALLET_MEMBER_CARD_DETAIL = BLANK
    var GET_NEW_MSG = BLANK
    var GET_MSG_DETIAL_INFO_LIST = BLANK
    var FAVORITE_PERSON_LIST = BLANK
    var SIGN_OUT = BLANK
    var POST_ORDER_CONFIRM = BLANK
    var GET_COMMEND_COMMON_BANNER = BLANK
    var GET_COMMON_BANNER = BLANK
    /**
     * 消息
     */
    var GET_MSG_LIST = BLANK
    var GET_ACTIVITY_LIST_MKT = BLANK
    var GET_BROADCASTS_LIST = BLANK
    var GET_ACTIVITIES_LIST = BLANK
    var GET_ACTIVITY_REMINDERS = BLANK
    var GET_ACTIVITY_BY_ID = BLANK
    var GET_GOODS_COUPON_CHOOSE = BLANK
    var GET_SKINS = BLANK
    var GET_PROMPT_CONF = BLANK//提示配置

    var POST_THIRD_MOBILE_CODE = BLANK
    var GET_SELECT_COUPON = BLANK // 选中订单优惠券列表
    var GET_ACTIVITY_COMMEND = BLANK
    var GET_ACTIVITY_COMMENT = BLANK
    var GET_ACTIVITY_COMMENT_IS_LIKE = BLANK
    var GET_ACTIVITY_COMMENT_LIKE = BLANK
    var GET_ACTIVITY_COMMENT_LIST = BLANK
    var GET_ACTIVITY_COMMENT_REPLY = BLANK
    var GET_ACTIVITY_COMMENT_REPLY_LIST = BLANK

    var POST_MODIFY_SEX_BIRTHDAY = BLANK
    var POST_MODIFY_BIRTHDAY = BLANK
    var GET_BANNER = BLANK
    var POST_SAVE_ADDRESS = BLANK

    var AUTO_SEAT = BLANK

    var GET_COUPONS = BLANK//获取用户未使用的优惠券
    var GET_COUPONS_ORDER_STATUS = BLANK
    //我的订单
    var GET_RECHARGE_ORDER_DETAIL = BLANK
    var GET_CARD_ORDER_DETAIL = BLANK
    var GET_ORDER_STATUS = BLANK
    var QUERY_PAY_INFO_UPGRADE = BLANK
    var QUERY_PAY_INFO = BLANK
    var QUERY_PAY_DEAL_RESULT = BLANK
    var GET_CARD_ORDER_PREPAY = BLANK
    var GET_CARD_ORDER_CREATE = BLANK //选卡下单接口
    var GET_CARD_CREATE_ORDER_DETAIL = BLANK //选卡支付获取订单信息
    var GET_LOCATION_FILM_TICKET = BLANK // 可以被定位的订单
    var QUERY_CARDS_ORDER = BLANK // 卡订单列表
    var SCORE_SHARE_SCANECODE = BLANK
    var WANNA_SEE = BLANK
    var GET_PAY_LIST = BLANK
    var GET_USER_PRIZE = BLANK//中奖记录
    var GET_REFUND_COUPONS_ORDER = BLANK // 退票、退款
    var CHECK_UPGRADE = BLANK
    var CHECK_COUPON = BLANK
    var CINEMA_CARD_DETAIL = BLANK
    var GET_VALUE_CARDS = BLANK
    var GET_RECHARGE_CARD_DETAIL = BLANK
    var GET_CINEMA_CARD_LIST = BLANK
    var GET_COUPON_CAN_PRESENT = BLANK // 可赠送优惠券列表
    var POST_THIRD_BIND_MOBILE = BLANK
    var GET_CINEMA_BRIEF_SET = BLANK

    var SPECIFIED_CINEMA_CARD = BLANK

    // 分享
    var MOVIE_SHARE = BLANK
    var GET_DUI_BA_URL = BLANK

    var GET_COUPON_USE = BLANK

    var THIRD_LOGIN = BLANK

    var SEND_TICKET_MSG = BLANK

    var GET_COUPON_ORDER_LIST = BLANK
    var GET_COUPON_LIST_PAY = BLANK

    // 电影评论功能
    var GET_MOVIE_COMMENTS_DETAILS = BLANK

    var GET_MOVIE_STATUS = BLANK

    var CREATE_COMMENT_SHORT = BLANK

    var GET_COUPON_BARCODE_IMG = BLANK

    // 获取优惠券订单详情
    var GET_COUPON_ORDER_DETAIL = BLANK

    var GET_WECHAT_LOCK_CARD = BLANK

    // 微信模板消息接口
    var GET_WECHAT_TEMPLATE = BLANK

    var SAVE_ORDER_PICTURE = BLANK
    var SERVICE_CALL = BLANK

    //log
    var LOG_SHARE = BLANK
    /**
     * LOG_API_HOST starts blank like the endpoint fields, unlike the weblog URLs above, which have
     * fixed defaults for each environment.
     */
    var LOG_API_HOST = BLANK

    // 影片主创成员
    var MOVIE_ACTORS = BLANK

    // 座位图
    var GET_SEAT_INFO = BLANK
    var GET_SEAT_BANNER = BLANK
    var GET_SEAT_ICON = BLANK
}
