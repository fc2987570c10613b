/*
 * Holds the app's endpoint addresses in two separate stores: plain mutable fields (fixed gateway,
 * batch and log hosts, plus a long run of upper-case endpoint fields that start as BLANK) and a
 * private map from setter name to URL. The set...Url methods write into that map, and the reader
 * properties and functions, including those in the nested ApiUrls object, look a key up on each
 * access and fall back to BLANK. The setters must run before the readers are used, or the readers
 * yield BLANK. Many readers share one key, so a single setter call feeds all of them. The fields
 * and the map never copy into each other; shareLogUrl is the only reader that returns a field
 * (LOG_SHARE) instead of a map entry.
 */
package com.mx.dalsalio

object ServiceUrls {
    /**
     * A read-only sentinel. The upper-case endpoint fields below start with it, and registered()
     * returns it for any key that no setter has stored. Callers that need to know whether an
     * address is available can compare against BLANK rather than against a literal.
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
     * The three host groups (gateway, batch request, weblog) each come in stg, qas and prd
     * flavours, and all are var, so any caller may point them elsewhere at runtime. No member of
     * this object reads them or joins them with the registered paths; choosing an environment
     * happens in whatever code reads these fields.
     */
    var stgBatchUrl = "https://gateway-stg.cinema.example/batch_request.api"
    /**
     * The weblog addresses already carry a query string, so a caller that appends further
     * parameters to one of them has to join with an ampersand, not a question mark, or the request
     * ends up with two query strings.
     */
    var qasWeblogUrl = "https://weblog-qas.cinema.example/m?format=json"
    var prdWeblogUrl = "https://weblog-prd.cinema.example/m?format=json"
    var stgWeblogUrl = "https://weblog-stg.cinema.example/m?format=json"

    /**
     * From here down to the map, every endpoint is a stored field that starts at BLANK and changes
     * only when some caller assigns it. None of the set...Url methods below write these fields,
     * and none of the map readers return them (LOG_SHARE aside), so assigning one of these has no
     * effect on the readers, and registering a URL leaves the field at whatever it held.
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
    /**
     * This stored field is separate from the computed CARD_BARCODE property further down, which
     * reads the CardBarcodeUrl map entry. Setting GET_CARD_BARCODE leaves CARD_BARCODE unchanged,
     * and setCardBarcodeUrl leaves this field unchanged. The same split holds for GET_CARD_CINEMAS
     * and GET_CARD_DETAIL beside it.
     */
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
    /**
     * QUERY_ORDER_BY_USERID is a stored field; the four map readers of the OrdersByUserIdUrl entry
     * (orderInfoUrl, orderListUrl, queryOrderByUserUrl and ApiUrls.queryOrderByUserUrl) never
     * consult it.
     */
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
     * setLogUrl fills the LogUrl map entry that ApiUrls.getLogUrl reads, and it does not touch
     * this field. ApiUrls.shareLogUrl returns LOG_SHARE directly, so that value comes only from
     * assignments to the field itself.
     */
    var LOG_API_HOST = BLANK

    // 影片主创成员
    var MOVIE_ACTORS = BLANK

    // 座位图
    var GET_SEAT_INFO = BLANK
    var GET_SEAT_BANNER = BLANK
    var GET_SEAT_ICON = BLANK

    /**
     * The URLs that ConstantGateway.registerApiPaths registers, by the name of their setter. Each reader
     * below returns the URL registered for the path it calls, or BLANK before registration.
     */
    private val registered = HashMap<String, String>()

    /**
     * Looks up the map and turns a missing key (a null from HashMap) into BLANK, so no reader ever
     * returns null. Example: before setLoginUrl runs, ApiUrls.getLoginUrl() gets null from the map
     * and returns BLANK; after setLoginUrl(u) it returns u. A URL that was registered as BLANK
     * cannot be told apart from one never registered. The function shares its name with the map
     * property, which Kotlin allows because properties and functions are resolved separately.
     */
    private fun registered(name: String) = registered[name] ?: BLANK

    /**
     * Each setter stores its argument under its own name with the set prefix dropped, so
     * setActivityCommentIsLikeUrl(u) writes key ActivityCommentIsLikeUrl. A repeated call for the
     * same setter replaces the earlier URL, and every reader of that key sees the new one on its
     * next access, since readers cache nothing. The readers refer to these keys as string
     * literals, so renaming a setter also means changing the literal it writes and every reader
     * that uses it.
     */
    fun setActivityCommentIsLikeUrl(url: String) { registered["ActivityCommentIsLikeUrl"] = url }
    fun setActivityCommentLikeUrl(url: String) { registered["ActivityCommentLikeUrl"] = url }
    fun setActivityCommentListUrl(url: String) { registered["ActivityCommentListUrl"] = url }
    fun setActivityCommentReplyListUrl(url: String) { registered["ActivityCommentReplyListUrl"] = url }
    fun setActivityCommentReplyUrl(url: String) { registered["ActivityCommentReplyUrl"] = url }
    fun setActivityCommentUrl(url: String) { registered["ActivityCommentUrl"] = url }
    fun setActivityFilmDetailUrl(url: String) { registered["ActivityFilmDetailUrl"] = url }
    fun setActivityListUrl(url: String) { registered["ActivityListUrl"] = url }
    fun setActivityLotteryUrl(url: String) { registered["ActivityLotteryUrl"] = url }
    fun setActivityRemindersUrl(url: String) { registered["ActivityRemindersUrl"] = url }
    fun setAddFavoriteUrl(url: String) { registered["AddFavoriteUrl"] = url }
    fun setAppCountUrl(url: String) { registered["AppCountUrl"] = url }
    fun setAppVersionInfoUrl(url: String) { registered["AppVersionInfoUrl"] = url }
    fun setApplyVerifyImgCodeUrl(url: String) { registered["ApplyVerifyImgCodeUrl"] = url }
    fun setAutoSeatUrl(url: String) { registered["AutoSeatUrl"] = url }
    fun setAvatarEditUrl(url: String) { registered["AvatarEditUrl"] = url }
    fun setBindGiftBagUrl(url: String) { registered["BindGiftBagUrl"] = url }
    fun setBroadcastsUrl(url: String) { registered["BroadcastsUrl"] = url }
    fun setCanCouponPresentUrl(url: String) { registered["CanCouponPresentUrl"] = url }
    fun setCancelOrderUrl(url: String) { registered["CancelOrderUrl"] = url }
    fun setCardBarcodeUrl(url: String) { registered["CardBarcodeUrl"] = url }
    fun setCardBindUrl(url: String) { registered["CardBindUrl"] = url }
    fun setCardCinemasUrl(url: String) { registered["CardCinemasUrl"] = url }
    fun setCardCreateOrderDetailUrl(url: String) { registered["CardCreateOrderDetailUrl"] = url }
    fun setCardCreateUrl(url: String) { registered["CardCreateUrl"] = url }
    fun setCardDetailUrl(url: String) { registered["CardDetailUrl"] = url }
    fun setCardLockOrderUrl(url: String) { registered["CardLockOrderUrl"] = url }
    fun setCardOrderCreateUrl(url: String) { registered["CardOrderCreateUrl"] = url }
    fun setCardOrderDetailUrl(url: String) { registered["CardOrderDetailUrl"] = url }
    fun setCardOrderPrepayUrl(url: String) { registered["CardOrderPrepayUrl"] = url }
    fun setCardOrdersUrl(url: String) { registered["CardOrdersUrl"] = url }
    fun setCardRechargeVersionUrl(url: String) { registered["CardRechargeVersionUrl"] = url }
    fun setCardRechargesUrl(url: String) { registered["CardRechargesUrl"] = url }
    fun setCardSendSmsUrl(url: String) { registered["CardSendSmsUrl"] = url }
    fun setCardTemplateUrl(url: String) { registered["CardTemplateUrl"] = url }
    fun setCardTransferUrl(url: String) { registered["CardTransferUrl"] = url }
    fun setCardTransferVersionUrl(url: String) { registered["CardTransferVersionUrl"] = url }
    fun setCardsPresentTextUrl(url: String) { registered["CardsPresentTextUrl"] = url }
    fun setCategoryByCinemaUrl(url: String) { registered["CategoryByCinemaUrl"] = url }
    fun setChangePhoneReqUrl(url: String) { registered["ChangePhoneReqUrl"] = url }
    fun setChangePhoneUrl(url: String) { registered["ChangePhoneUrl"] = url }
    fun setCheckCurrentPhoneReqUrl(url: String) { registered["CheckCurrentPhoneReqUrl"] = url }
    fun setCheckCurrentPhoneUrl(url: String) { registered["CheckCurrentPhoneUrl"] = url }
    fun setCinemaByFilmIdV64Url(url: String) { registered["CinemaByFilmIdV64Url"] = url }
    fun setCinemaByIdUrl(url: String) { registered["CinemaByIdUrl"] = url }
    fun setCinemaByLocationIdUrl(url: String) { registered["CinemaByLocationIdUrl"] = url }
    fun setCinemaByLocationIdV64Url(url: String) { registered["CinemaByLocationIdV64Url"] = url }
    fun setCinemaCardDetailUrl(url: String) { registered["CinemaCardDetailUrl"] = url }
    fun setCinemaCardsUrl(url: String) { registered["CinemaCardsUrl"] = url }
    fun setCinemaCommentDeleteUrl(url: String) { registered["CinemaCommentDeleteUrl"] = url }
    fun setCinemaCommentIsLikeUrl(url: String) { registered["CinemaCommentIsLikeUrl"] = url }
    fun setCinemaCommentReplyUrl(url: String) { registered["CinemaCommentReplyUrl"] = url }
    fun setCinemaCommentScoreUrl(url: String) { registered["CinemaCommentScoreUrl"] = url }
    fun setCinemaCommentUrl(url: String) { registered["CinemaCommentUrl"] = url }
    fun setCinemaListByIdsUrl(url: String) { registered["CinemaListByIdsUrl"] = url }
    fun setCinemasByIdsUrl(url: String) { registered["CinemasByIdsUrl"] = url }
    fun setCityPointUrl(url: String) { registered["CityPointUrl"] = url }
    fun setCityUrl(url: String) { registered["CityUrl"] = url }
    fun setComingUrl(url: String) { registered["ComingUrl"] = url }
    fun setComingV64Url(url: String) { registered["ComingV64Url"] = url }
    fun setCommendCommonBannerUrl(url: String) { registered["CommendCommonBannerUrl"] = url }
    fun setCommonBannerUrl(url: String) { registered["CommonBannerUrl"] = url }
    fun setConfirmOrderUrl(url: String) { registered["ConfirmOrderUrl"] = url }
    fun setCouponBackendBindCountUrl(url: String) { registered["CouponBackendBindCountUrl"] = url }
    fun setCouponBarcodeImgUrl(url: String) { registered["CouponBarcodeImgUrl"] = url }
    fun setCouponBindUrl(url: String) { registered["CouponBindUrl"] = url }
    fun setCouponCheckScratchUrl(url: String) { registered["CouponCheckScratchUrl"] = url }
    fun setCouponExpireSoonUrl(url: String) { registered["CouponExpireSoonUrl"] = url }
    fun setCouponIdVerifyUrl(url: String) { registered["CouponIdVerifyUrl"] = url }
    fun setCouponMemberListUrl(url: String) { registered["CouponMemberListUrl"] = url }
    fun setCouponPresentUrl(url: String) { registered["CouponPresentUrl"] = url }
    fun setCouponSaleCancelOrderUrl(url: String) { registered["CouponSaleCancelOrderUrl"] = url }
    fun setCouponSaleOrderDetailUrl(url: String) { registered["CouponSaleOrderDetailUrl"] = url }
    fun setCouponSaleOrderListUrl(url: String) { registered["CouponSaleOrderListUrl"] = url }
    fun setCouponSaleOrderStatusUrl(url: String) { registered["CouponSaleOrderStatusUrl"] = url }
    fun setCouponSaleOrderUrl(url: String) { registered["CouponSaleOrderUrl"] = url }
    fun setCouponSaleOrdersUrl(url: String) { registered["CouponSaleOrdersUrl"] = url }
    fun setCouponSalePaymentStatusUrl(url: String) { registered["CouponSalePaymentStatusUrl"] = url }
    fun setCouponSalePaymentUrl(url: String) { registered["CouponSalePaymentUrl"] = url }
    fun setCouponSaleRefundInfoUrl(url: String) { registered["CouponSaleRefundInfoUrl"] = url }
    fun setCouponSaleRefundOrderUrl(url: String) { registered["CouponSaleRefundOrderUrl"] = url }
    fun setCouponSendSecurityCodeUrl(url: String) { registered["CouponSendSecurityCodeUrl"] = url }
    fun setCouponValidSecurityCodeUrl(url: String) { registered["CouponValidSecurityCodeUrl"] = url }
    fun setCouponWechatShareUrl(url: String) { registered["CouponWechatShareUrl"] = url }
    fun setCouponWithdrawUrl(url: String) { registered["CouponWithdrawUrl"] = url }
    fun setCreateH5PayUrl(url: String) { registered["CreateH5PayUrl"] = url }
    fun setCreateMovieCommentUrl(url: String) { registered["CreateMovieCommentUrl"] = url }
    fun setCreateOrderUrl(url: String) { registered["CreateOrderUrl"] = url }
    fun setDeleteFavoriteUrl(url: String) { registered["DeleteFavoriteUrl"] = url }
    fun setDeviceTokenActiveUrl(url: String) { registered["DeviceTokenActiveUrl"] = url }
    fun setDuibaUrl(url: String) { registered["DuibaUrl"] = url }
    fun setFavoriteCinemaUrl(url: String) { registered["FavoriteCinemaUrl"] = url }
    fun setFavoriteCommentUrl(url: String) { registered["FavoriteCommentUrl"] = url }
    fun setFavoriteMovieUrl(url: String) { registered["FavoriteMovieUrl"] = url }
    fun setFavoritePersonUrl(url: String) { registered["FavoritePersonUrl"] = url }
    fun setGetCinemaCommentReplyUrl(url: String) { registered["GetCinemaCommentReplyUrl"] = url }
    fun setGetCinemaCommentUrl(url: String) { registered["GetCinemaCommentUrl"] = url }
    fun setGetPointsUrl(url: String) { registered["GetPointsUrl"] = url }
    fun setGiftCheckCodeTypeUrl(url: String) { registered["GiftCheckCodeTypeUrl"] = url }
    fun setGoPayUrl(url: String) { registered["GoPayUrl"] = url }
    fun setHaveSeenUrl(url: String) { registered["HaveSeenUrl"] = url }
    fun setHotNoteClickUrl(url: String) { registered["HotNoteClickUrl"] = url }
    fun setHotNoteInfoUrl(url: String) { registered["HotNoteInfoUrl"] = url }
    fun setHotShowUrl(url: String) { registered["HotShowUrl"] = url }
    fun setHotShowV64Url(url: String) { registered["HotShowV64Url"] = url }
    fun setInTheatersBoxAdUrl(url: String) { registered["InTheatersBoxAdUrl"] = url }
    fun setInTheatersMessageUrl(url: String) { registered["InTheatersMessageUrl"] = url }
    fun setIsLoginUrl(url: String) { registered["IsLoginUrl"] = url }
    fun setIsPayUrl(url: String) { registered["IsPayUrl"] = url }
    fun setLocationFilmTicketV64Url(url: String) { registered["LocationFilmTicketV64Url"] = url }
    /**
     * Feeds ApiUrls.getLogUrl. It does not change LOG_API_HOST, LOG_SHARE or the weblog host
     * fields.
     */
    fun setLogUrl(url: String) { registered["LogUrl"] = url }
    fun setLoginUrl(url: String) { registered["LoginUrl"] = url }
    fun setLoginVerifyCodeUrl(url: String) { registered["LoginVerifyCodeUrl"] = url }
    fun setMallActivityDetailsUrl(url: String) { registered["MallActivityDetailsUrl"] = url }
    fun setMallBannerUrl(url: String) { registered["MallBannerUrl"] = url }
    fun setMallCancelOrderUrl(url: String) { registered["MallCancelOrderUrl"] = url }
    fun setMallOrderDetailUrl(url: String) { registered["MallOrderDetailUrl"] = url }
    fun setMallOrderUrl(url: String) { registered["MallOrderUrl"] = url }
    fun setMallRefundInfoUrl(url: String) { registered["MallRefundInfoUrl"] = url }
    fun setMallRefundOrderUrl(url: String) { registered["MallRefundOrderUrl"] = url }
    fun setMallSaleActivityListUrl(url: String) { registered["MallSaleActivityListUrl"] = url }
    fun setMessageListUrl(url: String) { registered["MessageListUrl"] = url }
    fun setMessageReadUrl(url: String) { registered["MessageReadUrl"] = url }
    fun setMktActivityListUrl(url: String) { registered["MktActivityListUrl"] = url }
    fun setMktCommendUrl(url: String) { registered["MktCommendUrl"] = url }
    fun setMktCouponUseUrl(url: String) { registered["MktCouponUseUrl"] = url }
    fun setMktGoodsCouponChooseUrl(url: String) { registered["MktGoodsCouponChooseUrl"] = url }
    fun setMktGoodsCouponsListUrl(url: String) { registered["MktGoodsCouponsListUrl"] = url }
    fun setMktSelectCouponUrl(url: String) { registered["MktSelectCouponUrl"] = url }
    fun setMktUserCouponsUrl(url: String) { registered["MktUserCouponsUrl"] = url }
    fun setModifyBirthdaySexUrl(url: String) { registered["ModifyBirthdaySexUrl"] = url }
    fun setMovieActorsUrl(url: String) { registered["MovieActorsUrl"] = url }
    fun setMovieBriefUrl(url: String) { registered["MovieBriefUrl"] = url }
    fun setMovieCommentLikeUrl(url: String) { registered["MovieCommentLikeUrl"] = url }
    fun setMovieCommentRepliesUrl(url: String) { registered["MovieCommentRepliesUrl"] = url }
    fun setMovieCommentReplyUrl(url: String) { registered["MovieCommentReplyUrl"] = url }
    fun setMovieCommentsUrl(url: String) { registered["MovieCommentsUrl"] = url }
    fun setMovieDetailUrl(url: String) { registered["MovieDetailUrl"] = url }
    fun setMovieImageUrl(url: String) { registered["MovieImageUrl"] = url }
    fun setMovieLastCommentsUrl(url: String) { registered["MovieLastCommentsUrl"] = url }
    fun setMovieRemindByUserIdUrl(url: String) { registered["MovieRemindByUserIdUrl"] = url }
    fun setMovieScoreCommentUrl(url: String) { registered["MovieScoreCommentUrl"] = url }
    fun setMovieScoreUrl(url: String) { registered["MovieScoreUrl"] = url }
    fun setMovieStatusUrl(url: String) { registered["MovieStatusUrl"] = url }
    fun setMovieVideoUrl(url: String) { registered["MovieVideoUrl"] = url }
    fun setMoviesBannerUrl(url: String) { registered["MoviesBannerUrl"] = url }
    fun setNewMessageUrl(url: String) { registered["NewMessageUrl"] = url }
    fun setNicknameEditUrl(url: String) { registered["NicknameEditUrl"] = url }
    fun setOpenAppFlashAdUrl(url: String) { registered["OpenAppFlashAdUrl"] = url }
    fun setOrderInfoForRefundUrl(url: String) { registered["OrderInfoForRefundUrl"] = url }
    fun setOrderStatusUrl(url: String) { registered["OrderStatusUrl"] = url }
    fun setOrdersByUserIdUrl(url: String) { registered["OrdersByUserIdUrl"] = url }
    fun setPayDealResultUrl(url: String) { registered["PayDealResultUrl"] = url }
    fun setPayInfoUpgradeUrl(url: String) { registered["PayInfoUpgradeUrl"] = url }
    fun setPayInfoUrl(url: String) { registered["PayInfoUrl"] = url }
    fun setPayMethodListUrl(url: String) { registered["PayMethodListUrl"] = url }
    fun setPointsHistoryUrl(url: String) { registered["PointsHistoryUrl"] = url }
    fun setPromptConfUrl(url: String) { registered["PromptConfUrl"] = url }
    fun setPromptTipsUrl(url: String) { registered["PromptTipsUrl"] = url }
    fun setQueryPointsUrl(url: String) { registered["QueryPointsUrl"] = url }
    fun setRealTimeSeatUrl(url: String) { registered["RealTimeSeatUrl"] = url }
    fun setRecallTransferUrl(url: String) { registered["RecallTransferUrl"] = url }
    fun setRecallVerifyUrl(url: String) { registered["RecallVerifyUrl"] = url }
    fun setRechargeCardDetailUrl(url: String) { registered["RechargeCardDetailUrl"] = url }
    fun setRechargeOrderDetailUrl(url: String) { registered["RechargeOrderDetailUrl"] = url }
    fun setRefundDetailsUrl(url: String) { registered["RefundDetailsUrl"] = url }
    fun setRefundOrderUrl(url: String) { registered["RefundOrderUrl"] = url }
    fun setReleasePayUrl(url: String) { registered["ReleasePayUrl"] = url }
    fun setRobotReplyUrl(url: String) { registered["RobotReplyUrl"] = url }
    fun setSaleCardTipUrl(url: String) { registered["SaleCardTipUrl"] = url }
    fun setSaveAddressUrl(url: String) { registered["SaveAddressUrl"] = url }
    fun setSaveOrderUrl(url: String) { registered["SaveOrderUrl"] = url }
    fun setSeatIconsListUrl(url: String) { registered["SeatIconsListUrl"] = url }
    fun setSelectSeatTopAdUrl(url: String) { registered["SelectSeatTopAdUrl"] = url }
    fun setSendTicketMsgUrl(url: String) { registered["SendTicketMsgUrl"] = url }
    fun setServiceCallUrl(url: String) { registered["ServiceCallUrl"] = url }
    fun setShareMovieDetailUrl(url: String) { registered["ShareMovieDetailUrl"] = url }
    fun setShareMoviePicUrl(url: String) { registered["ShareMoviePicUrl"] = url }
    fun setShowtimeByCinemaFilmDateUrl(url: String) { registered["ShowtimeByCinemaFilmDateUrl"] = url }
    fun setShowtimeByCinemaUrl(url: String) { registered["ShowtimeByCinemaUrl"] = url }
    fun setSignOutUrl(url: String) { registered["SignOutUrl"] = url }
    fun setSkinsUrl(url: String) { registered["SkinsUrl"] = url }
    fun setSnackByCinemaCategoryUrl(url: String) { registered["SnackByCinemaCategoryUrl"] = url }
    fun setSnackByCinemaUrl(url: String) { registered["SnackByCinemaUrl"] = url }
    fun setSnacksByIdsUrl(url: String) { registered["SnacksByIdsUrl"] = url }
    fun setSpecifiedCinemaCardUrl(url: String) { registered["SpecifiedCinemaCardUrl"] = url }
    fun setThirdBindMobileUrl(url: String) { registered["ThirdBindMobileUrl"] = url }
    fun setThirdLoginUrl(url: String) { registered["ThirdLoginUrl"] = url }
    fun setThirdMobileCodeUrl(url: String) { registered["ThirdMobileCodeUrl"] = url }
    fun setToPayUrl(url: String) { registered["ToPayUrl"] = url }
    fun setTransferVerifyCardUrl(url: String) { registered["TransferVerifyCardUrl"] = url }
    fun setTransferVerifyOwnerUrl(url: String) { registered["TransferVerifyOwnerUrl"] = url }
    fun setUpdateSexUrl(url: String) { registered["UpdateSexUrl"] = url }
    /**
     * Stores under UrlConfUrl. The URL_CONF field declared near the top is a different slot and
     * keeps its own value.
     */
    fun setUrlConfUrl(url: String) { registered["UrlConfUrl"] = url }
    fun setUserBindDeviceUrl(url: String) { registered["UserBindDeviceUrl"] = url }
    fun setUserCardsUrl(url: String) { registered["UserCardsUrl"] = url }
    fun setUserInfoModifyUrl(url: String) { registered["UserInfoModifyUrl"] = url }
    fun setUserInfoUrl(url: String) { registered["UserInfoUrl"] = url }
    fun setUserPointsHistoryUrl(url: String) { registered["UserPointsHistoryUrl"] = url }
    fun setUserPrizeUrl(url: String) { registered["UserPrizeUrl"] = url }
    fun setUserUnbindDeviceUrl(url: String) { registered["UserUnbindDeviceUrl"] = url }
    fun setValidateCardDetailUrl(url: String) { registered["ValidateCardDetailUrl"] = url }
    fun setValueCardsUrl(url: String) { registered["ValueCardsUrl"] = url }
    fun setVerifyImgCodeUrl(url: String) { registered["VerifyImgCodeUrl"] = url }
    fun setWaitForPayOrdersUrl(url: String) { registered["WaitForPayOrdersUrl"] = url }
    fun setWannaUrl(url: String) { registered["WannaUrl"] = url }
    fun setWantSeeUrl(url: String) { registered["WantSeeUrl"] = url }

    /**
     * Every reader from here on is either a custom getter or a function, so it re-reads the map on
     * each access. If one were written as a plain val initialised from registered(...), it would
     * capture BLANK when the object first loads and never see later registration. Upper-case,
     * lower-case, property and function forms behave the same way. The only difference is how
     * callers spell the access, and on the JVM a property shows up as a get... method.
     */
    val activityInfoUrl: String get() = registered("ActivityLotteryUrl")
    val activityListUrl: String get() = registered("ActivityListUrl")
    fun activityRemindersUrl() = registered("ActivityRemindersUrl")
    fun applyImageVerifyCodeUrl() = registered("ApplyVerifyImgCodeUrl")
    /**
     * applyVerifyCodeUrl, applyImageVerifyCodeUrl, getApplyVerifyCode and, in ApiUrls,
     * applyVerifyCodeUrl, getApplyVerifyCodeUrl and verifyImgUrl all read the
     * ApplyVerifyImgCodeUrl entry. One setApplyVerifyImgCodeUrl call therefore serves all six.
     */
    fun applyVerifyCodeUrl() = registered("ApplyVerifyImgCodeUrl")
    val appVersionUrl: String get() = registered("AppVersionInfoUrl")
    fun bindCardSmsUrl() = registered("CardSendSmsUrl")
    val bindDeviceUrl: String get() = registered("UserBindDeviceUrl")
    fun bindMemberCardUrl() = registered("CardBindUrl")
    fun buyMemberCardUrl() = registered("CardCreateUrl")
    val cancelCouponOrderUrl: String get() = registered("CouponSaleCancelOrderUrl")
    fun cancelCouponsOrderUrl() = registered("MallCancelOrderUrl")
    /**
     * On the JVM this getter would be named getCancelOrderUrl, which clashes with the function
     * getCancelOrderUrl() further down. The JvmName gives it a distinct method name. The same
     * reason applies to cinemaListUrl, clickHotNoteUrl and wantSeeUrl, each of which has a get...
     * function of the same JVM name.
     */
    val cancelOrderUrl: String @JvmName("cancelOrderUrlValue") get() = registered("CancelOrderUrl")
    /**
     * A function with the same Kotlin name as the property above. It is told apart only by the
     * parentheses, and both read CancelOrderUrl, as does getCancelOrderUrl().
     */
    fun cancelOrderUrl() = registered("CancelOrderUrl")
    /**
     * The upper-case CARD_ names here are computed map readers, not the stored GET_CARD_ fields
     * above. CARD_CINEMAS reads the same key as cardCinemaListUrl(), and CARD_TRANSFER_CHECK reads
     * TransferVerifyCardUrl rather than CardTransferUrl.
     */
    val CARD_BARCODE: String get() = registered("CardBarcodeUrl")
    val CARD_CINEMAS: String get() = registered("CardCinemasUrl")
    val CARD_DETAIL: String get() = registered("CardDetailUrl")
    val CARD_TRANSFER_CHECK: String get() = registered("TransferVerifyCardUrl")
    fun cardCinemaListUrl() = registered("CardCinemasUrl")
    fun cardsOrdersUrl() = registered("CardOrdersUrl")
    fun checkImageVerifyCodeUrl() = registered("VerifyImgCodeUrl")
    fun checkSecurityCodeUrl() = registered("CouponValidSecurityCodeUrl")
    fun checkVoucherUrl() = registered("CouponCheckScratchUrl")
    /**
     * cinemaBriefInfoUrl, cinemaBriefUrl(), cinemaDetailUrl() and cinemaInfoUrl() all read
     * CinemaByIdUrl, so registering that one key serves all four names.
     */
    val cinemaBriefInfoUrl: String get() = registered("CinemaByIdUrl")
    fun cinemaBriefUrl() = registered("CinemaByIdUrl")
    fun cinemaDetailUrl() = registered("CinemaByIdUrl")
    fun cinemaInfoUrl() = registered("CinemaByIdUrl")
    /**
     * Both forms of cinemaListUrl, as well as getCinemaListUrl(), read the
     * CinemaByLocationIdV64Url entry. setCinemaByLocationIdUrl (without V64) feeds none of the
     * readers in this object.
     */
    val cinemaListUrl: String @JvmName("cinemaListUrlValue") get() = registered("CinemaByLocationIdV64Url")
    fun cinemaListUrl() = registered("CinemaByLocationIdV64Url")
    fun cinemaShowtimeUrl() = registered("ShowtimeByCinemaUrl")
    fun cinemaTipsUrl() = registered("PromptTipsUrl")
    fun cityListUrl() = registered("CityUrl")
    val clickHotNoteUrl: String @JvmName("clickHotNoteUrlValue") get() = registered("HotNoteClickUrl")
    /**
     * The comment... properties read the Activity comment keys (ActivityCommentUrl,
     * ActivityCommentLikeUrl and so on). Movie comments are reached through other readers such as
     * movieCommentsUrl(), commentReplyListUrl() and praise().
     */
    val commentAddUrl: String get() = registered("ActivityCommentUrl")
    val commentLikeUrl: String get() = registered("ActivityCommentLikeUrl")
    val commentListUrl: String get() = registered("ActivityCommentListUrl")
    val commentRepliesUrl: String get() = registered("ActivityCommentReplyListUrl")
    fun commentReplyListUrl() = registered("MovieCommentRepliesUrl")
    val commentReplyUrl: String get() = registered("ActivityCommentReplyUrl")
    /**
     * Same Kotlin name as the property just above, but a different key. commentReplyUrl without
     * parentheses returns the ActivityCommentReplyUrl entry, and commentReplyUrl() returns
     * MovieCommentReplyUrl, so dropping or adding the parentheses silently switches the endpoint.
     * No JvmName is needed here because no function named getCommentReplyUrl exists.
     */
    fun commentReplyUrl() = registered("MovieCommentReplyUrl")
    /** Adds the snacks picked after locking the seats to the ticket order. */
    fun confirmOrderUrl() = registered("ConfirmOrderUrl")
    fun couponBarCodeUrl() = registered("CouponBarcodeImgUrl")
    fun couponDetailUrl() = registered("MallActivityDetailsUrl")
    fun couponListUrl() = registered("MktUserCouponsUrl")
    fun couponOrderInfoUrl() = registered("CouponSaleOrderDetailUrl")
    fun couponOrderListUrl() = registered("CouponSaleOrderListUrl")
    fun couponsOrderDetailUrl() = registered("MallOrderDetailUrl")
    fun couponsOrdersUrl() = registered("CouponSaleOrdersUrl")
    fun couponsUrl() = registered("MallSaleActivityListUrl")
    fun createCouponsOrderUrl() = registered("MallOrderUrl")
    fun createOrderUrl() = registered("CreateOrderUrl")
    fun duiBaUrl() = registered("DuibaUrl")
    fun filmActivity() = registered("ActivityFilmDetailUrl")
    fun filmBriefUrl() = registered("MovieBriefUrl")
    fun filmDetail() = registered("MovieDetailUrl")
    /**
     * Reads the CinemaByFilmIdV64Url entry. The showtime-named keys are read by
     * cinemaShowtimeUrl(), showtimeCinemaUrl() and the two ShowtimeByCinemaFilmDate readers
     * instead.
     */
    fun filmShowtime() = registered("CinemaByFilmIdV64Url")
    fun getApplyVerifyCode() = registered("ApplyVerifyImgCodeUrl")
    fun getAutoSeatUrl() = registered("AutoSeatUrl")
    fun getBannerUrl() = registered("MoviesBannerUrl")
    fun getCancelOrderUrl() = registered("CancelOrderUrl")
    /**
     * The four change-phone steps map in order to CheckCurrentPhoneReqUrl, CheckCurrentPhoneUrl,
     * ChangePhoneReqUrl and ChangePhoneUrl, so each step needs its own setter call. The stored
     * CHANGE_PHONE_ONE to CHANGE_PHONE_FOUR fields are not involved.
     */
    fun getChangePhoneStep1() = registered("CheckCurrentPhoneReqUrl")
    fun getChangePhoneStep2() = registered("CheckCurrentPhoneUrl")
    fun getChangePhoneStep3() = registered("ChangePhoneReqUrl")
    fun getChangePhoneStep4() = registered("ChangePhoneUrl")
    fun getCheckCouponCanPresentUrl() = registered("CanCouponPresentUrl")
    /**
     * Shares the CouponCheckScratchUrl key with checkVoucherUrl(). The CHECK_COUPON field keeps
     * its own value.
     */
    fun getCheckCouponUrl() = registered("CouponCheckScratchUrl")
    fun getCheckCodeTypeUrl() = registered("GiftCheckCodeTypeUrl")
    fun getCinemaListUrl() = registered("CinemaByLocationIdV64Url")
    fun getClickHotNoteUrl() = registered("HotNoteClickUrl")
    /**
     * Reads CouponMemberListUrl. The similarly named couponListUrl() and the payCouponListUrl
     * property read MktUserCouponsUrl instead, so these are two different endpoints despite the
     * near-identical names.
     */
    fun getCouponListUrl() = registered("CouponMemberListUrl")
    fun couponBindUrl() = registered("CouponBindUrl")
    fun bindGiftBagUrl() = registered("BindGiftBagUrl")
    fun getCreateOrderUrl() = registered("CreateOrderUrl")
    fun getDuiBaUrl() = registered("DuibaUrl")
    fun getHeadPortraitUrl() = registered("AvatarEditUrl")
    fun getMessageListUrl() = registered("MessageListUrl")
    fun getModifyNickUrl() = registered("NicknameEditUrl")
    fun getMovieScanCodeUrl() = registered("ShareMoviePicUrl")
    fun getNoticeUrl() = registered("InTheatersMessageUrl")
    fun getOrderStatusUrl() = registered("OrderStatusUrl")
    /**
     * The names cross here. getPointsUrl() returns the QueryPointsUrl entry, while pointsUrl()
     * returns GetPointsUrl. Pick the reader by the key it reads, not by its name.
     */
    fun getPointsUrl() = registered("QueryPointsUrl")
    fun getRecallTransferUrl() = registered("RecallTransferUrl")
    fun getRecallVerifyUrl() = registered("RecallVerifyUrl")
    fun getRefundDetailUrl() = registered("OrderInfoForRefundUrl")
    fun getRefundSubmitUrl() = registered("RefundOrderUrl")
    fun getSeatBannerUrl() = registered("SelectSeatTopAdUrl")
    fun getSeatInfoUrl() = registered("RealTimeSeatUrl")
    fun getSelectCouponsUrl() = registered("MktSelectCouponUrl")
    fun getShowtimeByCinemaFilmDateUrl() = registered("ShowtimeByCinemaFilmDateUrl")
    fun getSnackCategoryUrl() = registered("CategoryByCinemaUrl")
    fun getSnackInfoUrl() = registered("SnackByCinemaUrl")
    fun getSnacksByIdsUrl() = registered("SnacksByIdsUrl")
    /**
     * getSnacksUrl() reads SnackByCinemaCategoryUrl, but snacksUrl() and getSnackInfoUrl() read
     * SnackByCinemaUrl. Category lists come from getSnackCategoryUrl(), which reads
     * CategoryByCinemaUrl.
     */
    fun getSnacksUrl() = registered("SnackByCinemaCategoryUrl")
    fun getThirdLoginUrl() = registered("ThirdLoginUrl")
    fun getUserCardsUrl() = registered("UserCardsUrl")
    fun getVerifyImgCode() = registered("VerifyImgCodeUrl")
    /**
     * Reads WantSeeUrl, as do wantListUrl and wantSeeListUrl(). The property wantSeeUrl,
     * getWantToSeeUrl() and wantSeen() read WannaUrl instead, so the two spellings of the same
     * name give different keys.
     */
    fun getWantSeeUrl() = registered("WantSeeUrl")
    fun getWantToSeeUrl() = registered("WannaUrl")
    /**
     * Reads RechargeCardDetailUrl. Coupon withdrawal is reached through withdrawVoucherUrl(),
     * which reads CouponWithdrawUrl.
     */
    fun getWithDrawMemberUrl() = registered("RechargeCardDetailUrl")
    fun getWithoutPayOrderUrl() = registered("WaitForPayOrdersUrl")
    fun goodsCouponChooseUrl() = registered("MktGoodsCouponChooseUrl")
    fun goodsCouponsUrl() = registered("MktGoodsCouponsListUrl")
    fun goPayUrl() = registered("GoPayUrl")
    val hotNoteUrl: String get() = registered("HotNoteInfoUrl")
    fun incomingListUrl() = registered("ComingV64Url")
    /**
     * Despite the name, this returns the LocationFilmTicketV64Url address as a string, not a
     * boolean.
     */
    fun isTicket() = registered("LocationFilmTicketV64Url")
    fun lastComment() = registered("MovieLastCommentsUrl")
    val locationUrl: String get() = registered("CityPointUrl")
    /**
     * Reads IsLoginUrl. The login request itself is ApiUrls.getLoginUrl(), which reads LoginUrl,
     * and the verify-code request is ApiUrls.getSignInRequestUrl(), which reads
     * LoginVerifyCodeUrl.
     */
    val loginUrl: String get() = registered("IsLoginUrl")
    fun mallBannerUrl() = registered("MallBannerUrl")
    fun mallCardsUrl() = registered("CinemaCardsUrl")
    fun mallCouponsUrl() = registered("MallSaleActivityListUrl")
    fun memberCardDetailUrl() = registered("CinemaCardDetailUrl")
    fun modifyBirthdayUrl() = registered("ModifyBirthdaySexUrl")
    fun modifySexUrl() = registered("UpdateSexUrl")
    fun movieStatus() = registered("MovieStatusUrl")
    fun movieImageUrl() = registered("MovieImageUrl")
    fun movieVideoUrl() = registered("MovieVideoUrl")
    fun movieCommentsUrl() = registered("MovieCommentsUrl")
    fun movieStatusUrl() = registered("MovieStatusUrl")
    /**
     * orderInfoUrl(), orderListUrl(), the queryOrderByUserUrl property and
     * ApiUrls.queryOrderByUserUrl() all read OrdersByUserIdUrl.
     */
    fun orderInfoUrl() = registered("OrdersByUserIdUrl")
    fun orderListUrl() = registered("OrdersByUserIdUrl")
    fun orderStatusUrl() = registered("OrderStatusUrl")
    /**
     * Same key as couponListUrl(), so both return whatever setMktUserCouponsUrl stored last.
     */
    val payCouponListUrl: String get() = registered("MktUserCouponsUrl")
    fun payPromotionListUrl() = registered("MktActivityListUrl")
    fun payDealResultUrl() = registered("PayDealResultUrl")
    fun payInfoUrl() = registered("PayInfoUrl")
    fun pointsHistoryUrl() = registered("PointsHistoryUrl")
    fun pointsUrl() = registered("GetPointsUrl")
    /**
     * Shares MovieCommentLikeUrl with ApiUrls.praiseUrl. Cinema and activity comment likes use
     * their own keys.
     */
    fun praise() = registered("MovieCommentLikeUrl")
    fun prizeInfoUrl() = registered("UserPrizeUrl")
    val queryOrderByUserUrl: String get() = registered("OrdersByUserIdUrl")
    val refundCouponOrderUrl: String get() = registered("CouponSaleRefundOrderUrl")
    fun refundCouponsOrderUrl() = registered("MallRefundOrderUrl")
    fun refundingDetailUrl() = registered("MallRefundInfoUrl")
    fun robotReplyUrl() = registered("RobotReplyUrl")
    /**
     * saleCardListUrl and mallCardsUrl() both read CinemaCardsUrl. saleCardUrl() reads
     * SaleCardTipUrl, a different entry.
     */
    val saleCardListUrl: String get() = registered("CinemaCardsUrl")
    fun saleCardUrl() = registered("SaleCardTipUrl")
    fun saveOrderPicUrl() = registered("SaveOrderUrl")
    /**
     * saveOrderPicUrl() and savePhotoUrl both read SaveOrderUrl. The SAVE_ORDER_PICTURE field is
     * separate.
     */
    val savePhotoUrl: String get() = registered("SaveOrderUrl")
    fun scoreCommentUrl() = registered("MovieScoreCommentUrl")
    fun sendSecurityCodeUrl() = registered("CouponSendSecurityCodeUrl")
    fun sendSmsUrl() = registered("CardSendSmsUrl")
    val sendTicketMsgUrl: String get() = registered("SendTicketMsgUrl")
    fun shareParams() = registered("ShareMovieDetailUrl")
    fun showtimeByFilmDateUrl() = registered("ShowtimeByCinemaFilmDateUrl")
    fun showtimeCinemaUrl() = registered("ShowtimeByCinemaUrl")
    /**
     * snackListUrl, snacksByIdsUrl() and getSnacksByIdsUrl() are three names for the
     * SnacksByIdsUrl entry.
     */
    val snackListUrl: String get() = registered("SnacksByIdsUrl")
    fun snacksByIdsUrl() = registered("SnacksByIdsUrl")
    fun snacksUrl() = registered("SnackByCinemaUrl")
    val theatersBoxAdUrl: String get() = registered("InTheatersBoxAdUrl")
    val unbindDeviceUrl: String get() = registered("UserUnbindDeviceUrl")
    val useCouponUrl: String get() = registered("MktCouponUseUrl")
    fun thirdBindMobileUrl() = registered("ThirdBindMobileUrl")
    fun thirdMobileCodeUrl() = registered("ThirdMobileCodeUrl")
    fun userInfoUrl() = registered("UserInfoUrl")
    fun verifyImgCodeUrl() = registered("VerifyImgCodeUrl")
    fun voucherIdVerifyUrl() = registered("CouponIdVerifyUrl")
    val wantListUrl: String get() = registered("WantSeeUrl")
    fun wantSeeListUrl() = registered("WantSeeUrl")
    fun wantSeen() = registered("WannaUrl")
    /**
     * The getter is renamed because of the clash with getWantSeeUrl(). Note that this property
     * reads WannaUrl while that function reads WantSeeUrl, so the two JVM methods return different
     * endpoints.
     */
    val wantSeeUrl: String @JvmName("wantSeeUrlValue") get() = registered("WannaUrl")
    fun withdrawVoucherUrl() = registered("CouponWithdrawUrl")

    /**
     * A nested object that shares the outer map. Kotlin lets it call the outer private
     * registered(), so its readers see exactly what the outer setters stored; it holds no state of
     * its own. Callers reach it as ServiceUrls.ApiUrls. Several of its members duplicate outer
     * readers on the same key, for example getUserInfoUrl() and userInfoUrl(), and
     * verifyImgCodeUrl() here and outside.
     */
    object ApiUrls {
        fun applyVerifyCodeUrl() = registered("ApplyVerifyImgCodeUrl")
        fun cardPresentTextUrl() = registered("CardsPresentTextUrl")
        fun cardSmsCodeUrl() = registered("CardSendSmsUrl")
        fun cardTransferEndUrl() = registered("CardTransferUrl")
        fun checkCardOwnerUrl() = registered("TransferVerifyOwnerUrl")
        fun checkImgCodeUrl() = registered("VerifyImgCodeUrl")
        // checkCardOwnerUrl() and checkOwnerUrl() both read TransferVerifyOwnerUrl.
        fun checkOwnerUrl() = registered("TransferVerifyOwnerUrl")
        fun commonBannerUrl() = registered("CommonBannerUrl")
        val couponOrderDetailUrl: String get() = registered("CouponSaleOrderDetailUrl")
        fun couponWechatShareUrl() = registered("CouponWechatShareUrl")
        fun getApplyVerifyCodeUrl() = registered("ApplyVerifyImgCodeUrl")
        fun getCouponOrderStatusUrl() = registered("CouponSaleOrderStatusUrl")
        // The coupon payment pair reads two different entries: getCouponPayInfoUrl() returns
        // CouponSalePaymentStatusUrl, while getCouponPaymentIdUrl() returns CouponSalePaymentUrl.
        fun getCouponPayInfoUrl() = registered("CouponSalePaymentStatusUrl")
        fun getCouponPaymentIdUrl() = registered("CouponSalePaymentUrl")
        fun getLoginUrl() = registered("LoginUrl")
        fun getLogUrl() = registered("LogUrl")
        fun getSignInRequestUrl() = registered("LoginVerifyCodeUrl")
        fun getVerifyImgCodeUrl() = registered("VerifyImgCodeUrl")
        fun hotMovieUrl() = registered("HotShowV64Url")
        val isPayUrl: String get() = registered("IsPayUrl")
        fun lockCardUrl() = registered("CardLockOrderUrl")
        // Same key as the outer getNoticeUrl(), InTheatersMessageUrl. The upper-case name does not
        // make it a stored field; it is still a getter over the map.
        val NOTICE_MESSAGE: String get() = registered("InTheatersMessageUrl")
        fun orderStatusUrl() = registered("OrderStatusUrl")
        val PAGE_BANNER: String get() = registered("CommendCommonBannerUrl")
        fun payItemListUrl() = registered("PayMethodListUrl")
        // payItemListUrl() and payMethodListUrl are two spellings of the PayMethodListUrl entry.
        val payMethodListUrl: String get() = registered("PayMethodListUrl")
        fun phonePresentUrl() = registered("CouponPresentUrl")
        val praiseUrl: String get() = registered("MovieCommentLikeUrl")
        fun queryOrderByUserUrl() = registered("OrdersByUserIdUrl")
        val releasePayUrl: String get() = registered("ReleasePayUrl")
        // The only reader that bypasses the map. It returns the current value of the LOG_SHARE
        // field, which no setter here writes, so it stays BLANK until some caller assigns
        // LOG_SHARE directly.
        fun shareLogUrl() = LOG_SHARE
        fun snackCouponListUrl() = registered("MktGoodsCouponsListUrl")
        fun valueCardsUrl() = registered("ValueCardsUrl")
        // Despite its name, this reads CardSendSmsUrl, the same entry as cardSmsCodeUrl() and the
        // outer sendSmsUrl() and bindCardSmsUrl().
        fun verifyCodeUrl() = registered("CardSendSmsUrl")
        fun verifyImgCodeUrl() = registered("VerifyImgCodeUrl")
        // Reads ApplyVerifyImgCodeUrl, while verifyImgCodeUrl() just above reads VerifyImgCodeUrl,
        // so the two similarly named calls return different endpoints.
        fun verifyImgUrl() = registered("ApplyVerifyImgCodeUrl")
        // Reads the CardTemplateUrl entry. The GET_WECHAT_TEMPLATE field is not consulted.
        fun wechatTemplateUrl() = registered("CardTemplateUrl")
        val ACTOR_LIST_URL: String get() = registered("MovieActorsUrl")
        fun getUserInfoUrl() = registered("UserInfoUrl")
        fun getMovieRemindUrl() = registered("MovieRemindByUserIdUrl")
        fun getModifyBirthdayAndSexUrl() = registered("ModifyBirthdaySexUrl")
        fun getDeviceTokenUrl() = registered("DeviceTokenActiveUrl")
    }
}
