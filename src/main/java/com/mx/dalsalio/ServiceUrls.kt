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

    // Endpoints of the current hosts, one setter for each path ConstantGateway registers.
    private var activityCommentEndpoint = BLANK
    private var activityCommentListEndpoint = BLANK
    private var couponExpireSoonEndpoint = BLANK
    private var couponBackendBindCountEndpoint = BLANK
    private var cityEndpoint = BLANK
    private var cityPointEndpoint = BLANK
    private var moviesBannerEndpoint = BLANK
    private var skinsEndpoint = BLANK
    private var openAppFlashAdEndpoint = BLANK
    private var inTheatersBoxAdEndpoint = BLANK
    private var cardsPresentTextEndpoint = BLANK
    private var inTheatersMessageEndpoint = BLANK
    private var commonBannerEndpoint = BLANK
    private var loginVerifyCodeEndpoint = BLANK
    private var applyVerifyImgCodeEndpoint = BLANK
    private var verifyImgCodeEndpoint = BLANK
    private var loginEndpoint = BLANK
    private var isLoginEndpoint = BLANK
    private var signOutEndpoint = BLANK
    private var avatarEditEndpoint = BLANK
    private var haveSeenEndpoint = BLANK
    private var userInfoEndpoint = BLANK
    private var wantSeeEndpoint = BLANK
    private var wannaEndpoint = BLANK
    private var nicknameEditEndpoint = BLANK
    private var updateSexEndpoint = BLANK
    private var addFavoriteEndpoint = BLANK
    private var deleteFavoriteEndpoint = BLANK
    private var favoriteCinemaEndpoint = BLANK
    private var favoriteMovieEndpoint = BLANK
    private var favoritePersonEndpoint = BLANK
    private var movieStatusEndpoint = BLANK
    private var favoriteCommentEndpoint = BLANK
    private var checkCurrentPhoneReqEndpoint = BLANK
    private var checkCurrentPhoneEndpoint = BLANK
    private var changePhoneReqEndpoint = BLANK
    private var changePhoneEndpoint = BLANK
    private var thirdLoginEndpoint = BLANK
    private var userInfoModifyEndpoint = BLANK
    private var modifyBirthdaySexEndpoint = BLANK
    private var thirdBindMobileEndpoint = BLANK
    private var thirdMobileCodeEndpoint = BLANK
    private var deviceTokenActiveEndpoint = BLANK
    private var userBindDeviceEndpoint = BLANK
    private var userUnbindDeviceEndpoint = BLANK
    private var broadcastsEndpoint = BLANK
    private var movieDetailEndpoint = BLANK
    private var movieActorsEndpoint = BLANK
    private var movieImageEndpoint = BLANK
    private var movieVideoEndpoint = BLANK
    private var hotShowEndpoint = BLANK
    private var comingEndpoint = BLANK
    private var movieCommentsEndpoint = BLANK
    private var movieLastCommentsEndpoint = BLANK
    private var createMovieCommentEndpoint = BLANK
    private var movieScoreEndpoint = BLANK
    private var movieBriefEndpoint = BLANK
    private var movieScoreCommentEndpoint = BLANK
    private var movieCommentRepliesEndpoint = BLANK
    private var movieCommentLikeEndpoint = BLANK
    private var movieCommentReplyEndpoint = BLANK
    private var shareMoviePicEndpoint = BLANK
    private var shareMovieDetailEndpoint = BLANK
    private var hotShowV64Endpoint = BLANK
    private var comingV64Endpoint = BLANK
    private var cinemaByLocationIdV64Endpoint = BLANK
    private var cinemaByIdEndpoint = BLANK
    private var cinemaByLocationIdEndpoint = BLANK
    private var cinemaCommentScoreEndpoint = BLANK
    private var cinemaCommentEndpoint = BLANK
    private var cinemasByIdsEndpoint = BLANK
    private var cinemaCommentDeleteEndpoint = BLANK
    private var cinemaCommentIsLikeEndpoint = BLANK
    private var cinemaCommentReplyEndpoint = BLANK
    private var getCinemaCommentEndpoint = BLANK
    private var getCinemaCommentReplyEndpoint = BLANK
    private var cinemaListByIdsEndpoint = BLANK
    private var showtimeByCinemaEndpoint = BLANK
    private var showtimeByCinemaFilmDateEndpoint = BLANK
    private var locationFilmTicketV64Endpoint = BLANK
    private var activityRemindersEndpoint = BLANK
    private var saleCardTipEndpoint = BLANK
    private var cinemaByFilmIdV64Endpoint = BLANK
    private var realTimeSeatEndpoint = BLANK
    private var createOrderEndpoint = BLANK
    private var orderStatusEndpoint = BLANK
    private var cancelOrderEndpoint = BLANK
    private var ordersByUserIdEndpoint = BLANK
    private var couponSaleOrdersEndpoint = BLANK
    private var cardOrdersEndpoint = BLANK
    private var waitForPayOrdersEndpoint = BLANK
    private var saveOrderEndpoint = BLANK
    private var sendTicketMsgEndpoint = BLANK
    private var autoSeatEndpoint = BLANK
    private var confirmOrderEndpoint = BLANK
    private var orderInfoForRefundEndpoint = BLANK
    private var refundDetailsEndpoint = BLANK
    private var refundOrderEndpoint = BLANK
    private var goPayEndpoint = BLANK
    private var toPayEndpoint = BLANK
    private var payInfoEndpoint = BLANK
    private var payInfoUpgradeEndpoint = BLANK
    private var payDealResultEndpoint = BLANK
    private var movieRemindByUserIdEndpoint = BLANK
    private var releasePayEndpoint = BLANK
    private var isPayEndpoint = BLANK
    private var createH5PayEndpoint = BLANK
    private var payMethodListEndpoint = BLANK
    private var cardDetailEndpoint = BLANK
    private var validateCardDetailEndpoint = BLANK
    private var cardBindEndpoint = BLANK
    private var userCardsEndpoint = BLANK
    private var specifiedCinemaCardEndpoint = BLANK
    private var cinemaCardDetailEndpoint = BLANK
    private var cinemaCardsEndpoint = BLANK
    private var cardCinemasEndpoint = BLANK
    private var transferVerifyOwnerEndpoint = BLANK
    private var cardTransferEndpoint = BLANK
    private var cardTransferVersionEndpoint = BLANK
    private var cardLockOrderEndpoint = BLANK
    private var cardTemplateEndpoint = BLANK
    private var cardRechargeVersionEndpoint = BLANK
    private var rechargeOrderDetailEndpoint = BLANK
    private var cardCreateEndpoint = BLANK
    private var cardCreateOrderDetailEndpoint = BLANK
    private var valueCardsEndpoint = BLANK
    private var cardSendSmsEndpoint = BLANK
    private var transferVerifyCardEndpoint = BLANK
    private var rechargeCardDetailEndpoint = BLANK
    private var cardRechargesEndpoint = BLANK
    private var cardBarcodeEndpoint = BLANK
    private var cardOrderDetailEndpoint = BLANK
    private var recallTransferEndpoint = BLANK
    private var recallVerifyEndpoint = BLANK
    private var cardOrderCreateEndpoint = BLANK
    private var cardOrderPrepayEndpoint = BLANK
    private var couponMemberListEndpoint = BLANK
    private var couponBindEndpoint = BLANK
    private var couponCheckScratchEndpoint = BLANK
    private var couponPresentEndpoint = BLANK
    private var couponWechatShareEndpoint = BLANK
    private var couponWithdrawEndpoint = BLANK
    private var couponBarcodeImgEndpoint = BLANK
    private var couponSaleOrderEndpoint = BLANK
    private var couponSalePaymentEndpoint = BLANK
    private var couponSalePaymentStatusEndpoint = BLANK
    private var couponSaleOrderStatusEndpoint = BLANK
    private var couponSaleOrderListEndpoint = BLANK
    private var couponSaleOrderDetailEndpoint = BLANK
    private var couponSaleCancelOrderEndpoint = BLANK
    private var couponSaleRefundInfoEndpoint = BLANK
    private var couponSendSecurityCodeEndpoint = BLANK
    private var couponValidSecurityCodeEndpoint = BLANK
    private var couponSaleRefundOrderEndpoint = BLANK
    private var couponIdVerifyEndpoint = BLANK
    private var canCouponPresentEndpoint = BLANK
    private var giftCheckCodeTypeEndpoint = BLANK
    private var bindGiftBagEndpoint = BLANK
    private var snackByCinemaEndpoint = BLANK
    private var snackByCinemaCategoryEndpoint = BLANK
    private var categoryByCinemaEndpoint = BLANK
    private var snacksByIdsEndpoint = BLANK
    private var mallBannerEndpoint = BLANK
    private var mallSaleActivityListEndpoint = BLANK
    private var mallActivityDetailsEndpoint = BLANK
    private var mallOrderEndpoint = BLANK
    private var mallOrderDetailEndpoint = BLANK
    private var mallRefundOrderEndpoint = BLANK
    private var mallRefundInfoEndpoint = BLANK
    private var mallCancelOrderEndpoint = BLANK
    private var robotReplyEndpoint = BLANK
    private var userPrizeEndpoint = BLANK
    private var saveAddressEndpoint = BLANK
    private var activityFilmDetailEndpoint = BLANK
    private var activityListEndpoint = BLANK
    private var duibaEndpoint = BLANK
    private var getPointsEndpoint = BLANK
    private var queryPointsEndpoint = BLANK
    private var pointsHistoryEndpoint = BLANK
    private var userPointsHistoryEndpoint = BLANK
    private var activityCommentLikeEndpoint = BLANK
    private var activityCommentReplyEndpoint = BLANK
    private var activityCommentReplyListEndpoint = BLANK
    private var activityCommentIsLikeEndpoint = BLANK
    private var activityLotteryEndpoint = BLANK
    private var promptTipsEndpoint = BLANK
    private var serviceCallEndpoint = BLANK
    private var urlConfEndpoint = BLANK
    private var seatIconsListEndpoint = BLANK
    private var selectSeatTopAdEndpoint = BLANK
    private var hotNoteInfoEndpoint = BLANK
    private var hotNoteClickEndpoint = BLANK
    private var appVersionInfoEndpoint = BLANK
    private var promptConfEndpoint = BLANK
    private var mktUserCouponsEndpoint = BLANK
    private var mktGoodsCouponsListEndpoint = BLANK
    private var mktGoodsCouponChooseEndpoint = BLANK
    private var mktActivityListEndpoint = BLANK
    private var mktCouponUseEndpoint = BLANK
    private var mktSelectCouponEndpoint = BLANK
    private var mktCommendEndpoint = BLANK
    private var appCountEndpoint = BLANK
    private var newMessageEndpoint = BLANK
    private var messageListEndpoint = BLANK
    private var messageReadEndpoint = BLANK
    private var commendCommonBannerEndpoint = BLANK
    private var logEndpoint = BLANK

    fun setActivityCommentUrl(url: String) { activityCommentEndpoint = url }
    fun setActivityCommentListUrl(url: String) { activityCommentListEndpoint = url }
    fun setCouponExpireSoonUrl(url: String) { couponExpireSoonEndpoint = url }
    fun setCouponBackendBindCountUrl(url: String) { couponBackendBindCountEndpoint = url }
    fun setCityUrl(url: String) { cityEndpoint = url }
    fun setCityPointUrl(url: String) { cityPointEndpoint = url }
    fun setMoviesBannerUrl(url: String) { moviesBannerEndpoint = url }
    fun setSkinsUrl(url: String) { skinsEndpoint = url }
    fun setOpenAppFlashAdUrl(url: String) { openAppFlashAdEndpoint = url }
    fun setInTheatersBoxAdUrl(url: String) { inTheatersBoxAdEndpoint = url }
    fun setCardsPresentTextUrl(url: String) { cardsPresentTextEndpoint = url }
    fun setInTheatersMessageUrl(url: String) { inTheatersMessageEndpoint = url }
    fun setCommonBannerUrl(url: String) { commonBannerEndpoint = url }
    fun setLoginVerifyCodeUrl(url: String) { loginVerifyCodeEndpoint = url }
    fun setApplyVerifyImgCodeUrl(url: String) { applyVerifyImgCodeEndpoint = url }
    fun setVerifyImgCodeUrl(url: String) { verifyImgCodeEndpoint = url }
    fun setLoginUrl(url: String) { loginEndpoint = url }
    fun setIsLoginUrl(url: String) { isLoginEndpoint = url }
    fun setSignOutUrl(url: String) { signOutEndpoint = url }
    fun setAvatarEditUrl(url: String) { avatarEditEndpoint = url }
    fun setHaveSeenUrl(url: String) { haveSeenEndpoint = url }
    fun setUserInfoUrl(url: String) { userInfoEndpoint = url }
    fun setWantSeeUrl(url: String) { wantSeeEndpoint = url }
    fun setWannaUrl(url: String) { wannaEndpoint = url }
    fun setNicknameEditUrl(url: String) { nicknameEditEndpoint = url }
    fun setUpdateSexUrl(url: String) { updateSexEndpoint = url }
    fun setAddFavoriteUrl(url: String) { addFavoriteEndpoint = url }
    fun setDeleteFavoriteUrl(url: String) { deleteFavoriteEndpoint = url }
    fun setFavoriteCinemaUrl(url: String) { favoriteCinemaEndpoint = url }
    fun setFavoriteMovieUrl(url: String) { favoriteMovieEndpoint = url }
    fun setFavoritePersonUrl(url: String) { favoritePersonEndpoint = url }
    fun setMovieStatusUrl(url: String) { movieStatusEndpoint = url }
    fun setFavoriteCommentUrl(url: String) { favoriteCommentEndpoint = url }
    fun setCheckCurrentPhoneReqUrl(url: String) { checkCurrentPhoneReqEndpoint = url }
    fun setCheckCurrentPhoneUrl(url: String) { checkCurrentPhoneEndpoint = url }
    fun setChangePhoneReqUrl(url: String) { changePhoneReqEndpoint = url }
    fun setChangePhoneUrl(url: String) { changePhoneEndpoint = url }
    fun setThirdLoginUrl(url: String) { thirdLoginEndpoint = url }
    fun setUserInfoModifyUrl(url: String) { userInfoModifyEndpoint = url }
    fun setModifyBirthdaySexUrl(url: String) { modifyBirthdaySexEndpoint = url }
    fun setThirdBindMobileUrl(url: String) { thirdBindMobileEndpoint = url }
    fun setThirdMobileCodeUrl(url: String) { thirdMobileCodeEndpoint = url }
    fun setDeviceTokenActiveUrl(url: String) { deviceTokenActiveEndpoint = url }
    fun setUserBindDeviceUrl(url: String) { userBindDeviceEndpoint = url }
    fun setUserUnbindDeviceUrl(url: String) { userUnbindDeviceEndpoint = url }
    fun setBroadcastsUrl(url: String) { broadcastsEndpoint = url }
    fun setMovieDetailUrl(url: String) { movieDetailEndpoint = url }
    fun setMovieActorsUrl(url: String) { movieActorsEndpoint = url }
    fun setMovieImageUrl(url: String) { movieImageEndpoint = url }
    fun setMovieVideoUrl(url: String) { movieVideoEndpoint = url }
    fun setHotShowUrl(url: String) { hotShowEndpoint = url }
    fun setComingUrl(url: String) { comingEndpoint = url }
    fun setMovieCommentsUrl(url: String) { movieCommentsEndpoint = url }
    fun setMovieLastCommentsUrl(url: String) { movieLastCommentsEndpoint = url }
    fun setCreateMovieCommentUrl(url: String) { createMovieCommentEndpoint = url }
    fun setMovieScoreUrl(url: String) { movieScoreEndpoint = url }
    fun setMovieBriefUrl(url: String) { movieBriefEndpoint = url }
    fun setMovieScoreCommentUrl(url: String) { movieScoreCommentEndpoint = url }
    fun setMovieCommentRepliesUrl(url: String) { movieCommentRepliesEndpoint = url }
    fun setMovieCommentLikeUrl(url: String) { movieCommentLikeEndpoint = url }
    fun setMovieCommentReplyUrl(url: String) { movieCommentReplyEndpoint = url }
    fun setShareMoviePicUrl(url: String) { shareMoviePicEndpoint = url }
    fun setShareMovieDetailUrl(url: String) { shareMovieDetailEndpoint = url }
    fun setHotShowV64Url(url: String) { hotShowV64Endpoint = url }
    fun setComingV64Url(url: String) { comingV64Endpoint = url }
    fun setCinemaByLocationIdV64Url(url: String) { cinemaByLocationIdV64Endpoint = url }
    fun setCinemaByIdUrl(url: String) { cinemaByIdEndpoint = url }
    fun setCinemaByLocationIdUrl(url: String) { cinemaByLocationIdEndpoint = url }
    fun setCinemaCommentScoreUrl(url: String) { cinemaCommentScoreEndpoint = url }
    fun setCinemaCommentUrl(url: String) { cinemaCommentEndpoint = url }
    fun setCinemasByIdsUrl(url: String) { cinemasByIdsEndpoint = url }
    fun setCinemaCommentDeleteUrl(url: String) { cinemaCommentDeleteEndpoint = url }
    fun setCinemaCommentIsLikeUrl(url: String) { cinemaCommentIsLikeEndpoint = url }
    fun setCinemaCommentReplyUrl(url: String) { cinemaCommentReplyEndpoint = url }
    fun setGetCinemaCommentUrl(url: String) { getCinemaCommentEndpoint = url }
    fun setGetCinemaCommentReplyUrl(url: String) { getCinemaCommentReplyEndpoint = url }
    fun setCinemaListByIdsUrl(url: String) { cinemaListByIdsEndpoint = url }
    fun setShowtimeByCinemaUrl(url: String) { showtimeByCinemaEndpoint = url }
    fun setShowtimeByCinemaFilmDateUrl(url: String) { showtimeByCinemaFilmDateEndpoint = url }
    fun setLocationFilmTicketV64Url(url: String) { locationFilmTicketV64Endpoint = url }
    fun setActivityRemindersUrl(url: String) { activityRemindersEndpoint = url }
    fun setSaleCardTipUrl(url: String) { saleCardTipEndpoint = url }
    fun setCinemaByFilmIdV64Url(url: String) { cinemaByFilmIdV64Endpoint = url }
    fun setRealTimeSeatUrl(url: String) { realTimeSeatEndpoint = url }
    fun setCreateOrderUrl(url: String) { createOrderEndpoint = url }
    fun setOrderStatusUrl(url: String) { orderStatusEndpoint = url }
    fun setCancelOrderUrl(url: String) { cancelOrderEndpoint = url }
    fun setOrdersByUserIdUrl(url: String) { ordersByUserIdEndpoint = url }
    fun setCouponSaleOrdersUrl(url: String) { couponSaleOrdersEndpoint = url }
    fun setCardOrdersUrl(url: String) { cardOrdersEndpoint = url }
    fun setWaitForPayOrdersUrl(url: String) { waitForPayOrdersEndpoint = url }
    fun setSaveOrderUrl(url: String) { saveOrderEndpoint = url }
    fun setSendTicketMsgUrl(url: String) { sendTicketMsgEndpoint = url }
    fun setAutoSeatUrl(url: String) { autoSeatEndpoint = url }
    fun setConfirmOrderUrl(url: String) { confirmOrderEndpoint = url }
    fun setOrderInfoForRefundUrl(url: String) { orderInfoForRefundEndpoint = url }
    fun setRefundDetailsUrl(url: String) { refundDetailsEndpoint = url }
    fun setRefundOrderUrl(url: String) { refundOrderEndpoint = url }
    fun setGoPayUrl(url: String) { goPayEndpoint = url }
    fun setToPayUrl(url: String) { toPayEndpoint = url }
    fun setPayInfoUrl(url: String) { payInfoEndpoint = url }
    fun setPayInfoUpgradeUrl(url: String) { payInfoUpgradeEndpoint = url }
    fun setPayDealResultUrl(url: String) { payDealResultEndpoint = url }
    fun setMovieRemindByUserIdUrl(url: String) { movieRemindByUserIdEndpoint = url }
    fun setReleasePayUrl(url: String) { releasePayEndpoint = url }
    fun setIsPayUrl(url: String) { isPayEndpoint = url }
    fun setCreateH5PayUrl(url: String) { createH5PayEndpoint = url }
    fun setPayMethodListUrl(url: String) { payMethodListEndpoint = url }
    fun setCardDetailUrl(url: String) { cardDetailEndpoint = url }
    fun setValidateCardDetailUrl(url: String) { validateCardDetailEndpoint = url }
    fun setCardBindUrl(url: String) { cardBindEndpoint = url }
    fun setUserCardsUrl(url: String) { userCardsEndpoint = url }
    fun setSpecifiedCinemaCardUrl(url: String) { specifiedCinemaCardEndpoint = url }
    fun setCinemaCardDetailUrl(url: String) { cinemaCardDetailEndpoint = url }
    fun setCinemaCardsUrl(url: String) { cinemaCardsEndpoint = url }
    fun setCardCinemasUrl(url: String) { cardCinemasEndpoint = url }
    fun setTransferVerifyOwnerUrl(url: String) { transferVerifyOwnerEndpoint = url }
    fun setCardTransferUrl(url: String) { cardTransferEndpoint = url }
    fun setCardTransferVersionUrl(url: String) { cardTransferVersionEndpoint = url }
    fun setCardLockOrderUrl(url: String) { cardLockOrderEndpoint = url }
    fun setCardTemplateUrl(url: String) { cardTemplateEndpoint = url }
    fun setCardRechargeVersionUrl(url: String) { cardRechargeVersionEndpoint = url }
    fun setRechargeOrderDetailUrl(url: String) { rechargeOrderDetailEndpoint = url }
    fun setCardCreateUrl(url: String) { cardCreateEndpoint = url }
    fun setCardCreateOrderDetailUrl(url: String) { cardCreateOrderDetailEndpoint = url }
    fun setValueCardsUrl(url: String) { valueCardsEndpoint = url }
    fun setCardSendSmsUrl(url: String) { cardSendSmsEndpoint = url }
    fun setTransferVerifyCardUrl(url: String) { transferVerifyCardEndpoint = url }
    fun setRechargeCardDetailUrl(url: String) { rechargeCardDetailEndpoint = url }
    fun setCardRechargesUrl(url: String) { cardRechargesEndpoint = url }
    fun setCardBarcodeUrl(url: String) { cardBarcodeEndpoint = url }
    fun setCardOrderDetailUrl(url: String) { cardOrderDetailEndpoint = url }
    fun setRecallTransferUrl(url: String) { recallTransferEndpoint = url }
    fun setRecallVerifyUrl(url: String) { recallVerifyEndpoint = url }
    fun setCardOrderCreateUrl(url: String) { cardOrderCreateEndpoint = url }
    fun setCardOrderPrepayUrl(url: String) { cardOrderPrepayEndpoint = url }
    fun setCouponMemberListUrl(url: String) { couponMemberListEndpoint = url }
    fun setCouponBindUrl(url: String) { couponBindEndpoint = url }
    fun setCouponCheckScratchUrl(url: String) { couponCheckScratchEndpoint = url }
    fun setCouponPresentUrl(url: String) { couponPresentEndpoint = url }
    fun setCouponWechatShareUrl(url: String) { couponWechatShareEndpoint = url }
    fun setCouponWithdrawUrl(url: String) { couponWithdrawEndpoint = url }
    fun setCouponBarcodeImgUrl(url: String) { couponBarcodeImgEndpoint = url }
    fun setCouponSaleOrderUrl(url: String) { couponSaleOrderEndpoint = url }
    fun setCouponSalePaymentUrl(url: String) { couponSalePaymentEndpoint = url }
    fun setCouponSalePaymentStatusUrl(url: String) { couponSalePaymentStatusEndpoint = url }
    fun setCouponSaleOrderStatusUrl(url: String) { couponSaleOrderStatusEndpoint = url }
    fun setCouponSaleOrderListUrl(url: String) { couponSaleOrderListEndpoint = url }
    fun setCouponSaleOrderDetailUrl(url: String) { couponSaleOrderDetailEndpoint = url }
    fun setCouponSaleCancelOrderUrl(url: String) { couponSaleCancelOrderEndpoint = url }
    fun setCouponSaleRefundInfoUrl(url: String) { couponSaleRefundInfoEndpoint = url }
    fun setCouponSendSecurityCodeUrl(url: String) { couponSendSecurityCodeEndpoint = url }
    fun setCouponValidSecurityCodeUrl(url: String) { couponValidSecurityCodeEndpoint = url }
    fun setCouponSaleRefundOrderUrl(url: String) { couponSaleRefundOrderEndpoint = url }
    fun setCouponIdVerifyUrl(url: String) { couponIdVerifyEndpoint = url }
    fun setCanCouponPresentUrl(url: String) { canCouponPresentEndpoint = url }
    fun setGiftCheckCodeTypeUrl(url: String) { giftCheckCodeTypeEndpoint = url }
    fun setBindGiftBagUrl(url: String) { bindGiftBagEndpoint = url }
    fun setSnackByCinemaUrl(url: String) { snackByCinemaEndpoint = url }
    fun setSnackByCinemaCategoryUrl(url: String) { snackByCinemaCategoryEndpoint = url }
    fun setCategoryByCinemaUrl(url: String) { categoryByCinemaEndpoint = url }
    fun setSnacksByIdsUrl(url: String) { snacksByIdsEndpoint = url }
    fun setMallBannerUrl(url: String) { mallBannerEndpoint = url }
    fun setMallSaleActivityListUrl(url: String) { mallSaleActivityListEndpoint = url }
    fun setMallActivityDetailsUrl(url: String) { mallActivityDetailsEndpoint = url }
    fun setMallOrderUrl(url: String) { mallOrderEndpoint = url }
    fun setMallOrderDetailUrl(url: String) { mallOrderDetailEndpoint = url }
    fun setMallRefundOrderUrl(url: String) { mallRefundOrderEndpoint = url }
    fun setMallRefundInfoUrl(url: String) { mallRefundInfoEndpoint = url }
    fun setMallCancelOrderUrl(url: String) { mallCancelOrderEndpoint = url }
    fun setRobotReplyUrl(url: String) { robotReplyEndpoint = url }
    fun setUserPrizeUrl(url: String) { userPrizeEndpoint = url }
    fun setSaveAddressUrl(url: String) { saveAddressEndpoint = url }
    fun setActivityFilmDetailUrl(url: String) { activityFilmDetailEndpoint = url }
    fun setActivityListUrl(url: String) { activityListEndpoint = url }
    fun setDuibaUrl(url: String) { duibaEndpoint = url }
    fun setGetPointsUrl(url: String) { getPointsEndpoint = url }
    fun setQueryPointsUrl(url: String) { queryPointsEndpoint = url }
    fun setPointsHistoryUrl(url: String) { pointsHistoryEndpoint = url }
    fun setUserPointsHistoryUrl(url: String) { userPointsHistoryEndpoint = url }
    fun setActivityCommentLikeUrl(url: String) { activityCommentLikeEndpoint = url }
    fun setActivityCommentReplyUrl(url: String) { activityCommentReplyEndpoint = url }
    fun setActivityCommentReplyListUrl(url: String) { activityCommentReplyListEndpoint = url }
    fun setActivityCommentIsLikeUrl(url: String) { activityCommentIsLikeEndpoint = url }
    fun setActivityLotteryUrl(url: String) { activityLotteryEndpoint = url }
    fun setPromptTipsUrl(url: String) { promptTipsEndpoint = url }
    fun setServiceCallUrl(url: String) { serviceCallEndpoint = url }
    fun setUrlConfUrl(url: String) { urlConfEndpoint = url }
    fun setSeatIconsListUrl(url: String) { seatIconsListEndpoint = url }
    fun setSelectSeatTopAdUrl(url: String) { selectSeatTopAdEndpoint = url }
    fun setHotNoteInfoUrl(url: String) { hotNoteInfoEndpoint = url }
    fun setHotNoteClickUrl(url: String) { hotNoteClickEndpoint = url }
    fun setAppVersionInfoUrl(url: String) { appVersionInfoEndpoint = url }
    fun setPromptConfUrl(url: String) { promptConfEndpoint = url }
    fun setMktUserCouponsUrl(url: String) { mktUserCouponsEndpoint = url }
    fun setMktGoodsCouponsListUrl(url: String) { mktGoodsCouponsListEndpoint = url }
    fun setMktGoodsCouponChooseUrl(url: String) { mktGoodsCouponChooseEndpoint = url }
    fun setMktActivityListUrl(url: String) { mktActivityListEndpoint = url }
    fun setMktCouponUseUrl(url: String) { mktCouponUseEndpoint = url }
    fun setMktSelectCouponUrl(url: String) { mktSelectCouponEndpoint = url }
    fun setMktCommendUrl(url: String) { mktCommendEndpoint = url }
    fun setAppCountUrl(url: String) { appCountEndpoint = url }
    fun setNewMessageUrl(url: String) { newMessageEndpoint = url }
    fun setMessageListUrl(url: String) { messageListEndpoint = url }
    fun setMessageReadUrl(url: String) { messageReadEndpoint = url }
    fun setCommendCommonBannerUrl(url: String) { commendCommonBannerEndpoint = url }
    fun setLogUrl(url: String) { logEndpoint = url }

    // The endpoints under the names the screens read them by.
    val activityInfoUrl get() = activityLotteryEndpoint
    val activityListUrl get() = activityListEndpoint
    fun activityRemindersUrl() = activityRemindersEndpoint
    fun applyImageVerifyCodeUrl() = applyVerifyImgCodeEndpoint
    fun applyVerifyCodeUrl() = applyVerifyImgCodeEndpoint
    val appVersionUrl get() = appVersionInfoEndpoint
    fun bindCardSmsUrl() = cardSendSmsEndpoint
    val bindDeviceUrl get() = userBindDeviceEndpoint
    fun bindMemberCardUrl() = cardBindEndpoint
    fun buyMemberCardUrl() = cardOrderCreateEndpoint
    val cancelCouponOrderUrl get() = couponSaleCancelOrderEndpoint
    fun cancelCouponsOrderUrl() = mallCancelOrderEndpoint
    fun cancelOrderUrl() = cancelOrderEndpoint
    val cancelOrderUrl get() = cancelOrderEndpoint
    val CARD_BARCODE get() = cardBarcodeEndpoint
    val CARD_CINEMAS get() = cardCinemasEndpoint
    val CARD_DETAIL get() = cardDetailEndpoint
    val CARD_TRANSFER_CHECK get() = transferVerifyOwnerEndpoint
    fun cardCinemaListUrl() = cardCinemasEndpoint
    fun cardsOrdersUrl() = cardOrdersEndpoint
    fun checkImageVerifyCodeUrl() = verifyImgCodeEndpoint
    fun checkSecurityCodeUrl() = couponValidSecurityCodeEndpoint
    fun checkVoucherUrl() = couponCheckScratchEndpoint
    val cinemaBriefInfoUrl get() = cinemaListByIdsEndpoint
    fun cinemaBriefUrl() = cinemasByIdsEndpoint
    fun cinemaDetailUrl() = cinemaByIdEndpoint
    fun cinemaInfoUrl() = cinemaListByIdsEndpoint
    fun cinemaListUrl() = cinemaByLocationIdV64Endpoint
    val cinemaListUrl get() = cinemaByLocationIdV64Endpoint
    fun cinemaShowtimeUrl() = showtimeByCinemaEndpoint
    fun cinemaTipsUrl() = promptTipsEndpoint
    fun cityListUrl() = cityEndpoint
    val clickHotNoteUrl get() = hotNoteClickEndpoint
    val commentAddUrl get() = activityCommentEndpoint
    val commentLikeUrl get() = activityCommentLikeEndpoint
    val commentListUrl get() = activityCommentListEndpoint
    val commentRepliesUrl get() = activityCommentReplyListEndpoint
    fun commentReplyListUrl() = movieCommentRepliesEndpoint
    fun commentReplyUrl() = movieCommentReplyEndpoint
    val commentReplyUrl get() = movieCommentReplyEndpoint
    fun couponBarCodeUrl() = couponBarcodeImgEndpoint
    fun couponDetailUrl() = mallActivityDetailsEndpoint
    fun couponListUrl() = couponMemberListEndpoint
    fun couponOrderInfoUrl() = couponSaleOrderDetailEndpoint
    fun couponOrderListUrl() = couponSaleOrderListEndpoint
    fun couponsOrderDetailUrl() = mallOrderDetailEndpoint
    fun couponsOrdersUrl() = couponSaleOrdersEndpoint
    fun couponsUrl() = mallSaleActivityListEndpoint
    fun createCouponsOrderUrl() = mallOrderEndpoint
    fun createOrderUrl() = createOrderEndpoint
    fun duiBaUrl() = duibaEndpoint
    fun filmActivity() = activityFilmDetailEndpoint
    fun filmBriefUrl() = movieBriefEndpoint
    fun filmDetail() = movieDetailEndpoint
    fun filmShowtime() = cinemaByFilmIdV64Endpoint
    fun getApplyVerifyCode() = applyVerifyImgCodeEndpoint
    fun getAutoSeatUrl() = autoSeatEndpoint
    fun getBannerUrl() = moviesBannerEndpoint
    @JvmName("cancelOrderUrlOf") fun getCancelOrderUrl() = cancelOrderEndpoint
    fun getChangePhoneStep1() = checkCurrentPhoneReqEndpoint
    fun getChangePhoneStep2() = checkCurrentPhoneEndpoint
    fun getChangePhoneStep3() = changePhoneReqEndpoint
    fun getChangePhoneStep4() = changePhoneEndpoint
    fun getCheckCouponCanPresentUrl() = canCouponPresentEndpoint
    fun getCheckCouponUrl() = couponCheckScratchEndpoint
    @JvmName("cinemaListUrlOf") fun getCinemaListUrl() = cinemaByLocationIdV64Endpoint
    @JvmName("clickHotNoteUrlOf") fun getClickHotNoteUrl() = hotNoteClickEndpoint
    fun getCouponListUrl() = couponMemberListEndpoint
    fun getCreateOrderUrl() = createOrderEndpoint
    fun getDuiBaUrl() = duibaEndpoint
    fun getHeadPortraitUrl() = avatarEditEndpoint
    fun getMessageListUrl() = messageListEndpoint
    fun getModifyNickUrl() = nicknameEditEndpoint
    fun getMovieScanCodeUrl() = shareMoviePicEndpoint
    fun getNoticeUrl() = inTheatersMessageEndpoint
    fun getOrderStatusUrl() = orderStatusEndpoint
    fun getPointsUrl() = queryPointsEndpoint
    fun getRecallTransferUrl() = recallTransferEndpoint
    fun getRecallVerifyUrl() = recallVerifyEndpoint
    fun getRefundDetailUrl() = orderInfoForRefundEndpoint
    fun getRefundSubmitUrl() = refundOrderEndpoint
    fun getSeatBannerUrl() = selectSeatTopAdEndpoint
    fun getSeatInfoUrl() = realTimeSeatEndpoint
    fun getSelectCouponsUrl() = mktSelectCouponEndpoint
    fun getShowtimeByCinemaFilmDateUrl() = showtimeByCinemaFilmDateEndpoint
    fun getSnackCategoryUrl() = categoryByCinemaEndpoint
    fun getSnackInfoUrl() = snackByCinemaEndpoint
    fun getSnacksByIdsUrl() = snacksByIdsEndpoint
    fun getSnacksUrl() = snackByCinemaCategoryEndpoint
    fun getThirdLoginUrl() = thirdLoginEndpoint
    fun getUserCardsUrl() = userCardsEndpoint
    fun getVerifyImgCode() = verifyImgCodeEndpoint
    @JvmName("wantSeeUrlOf") fun getWantSeeUrl() = wantSeeEndpoint
    fun getWantToSeeUrl() = wannaEndpoint
    fun getWithDrawMemberUrl() = rechargeCardDetailEndpoint
    fun getWithoutPayOrderUrl() = waitForPayOrdersEndpoint
    fun goodsCouponChooseUrl() = mktGoodsCouponChooseEndpoint
    fun goodsCouponsUrl() = mktGoodsCouponsListEndpoint
    fun goPayUrl() = goPayEndpoint
    val hotNoteUrl get() = hotNoteInfoEndpoint
    fun incomingListUrl() = comingEndpoint
    fun isTicket() = locationFilmTicketV64Endpoint
    fun lastComment() = movieLastCommentsEndpoint
    val locationUrl get() = cityPointEndpoint
    val loginUrl get() = isLoginEndpoint
    fun mallBannerUrl() = mallBannerEndpoint
    fun mallCardsUrl() = cinemaCardsEndpoint
    fun mallCouponsUrl() = mallSaleActivityListEndpoint
    fun memberCardDetailUrl() = cinemaCardDetailEndpoint
    fun modifyBirthdayUrl() = userInfoModifyEndpoint
    fun modifySexUrl() = updateSexEndpoint
    fun movieStatus() = movieStatusEndpoint
    fun movieStatusUrl() = movieStatusEndpoint
    fun orderInfoUrl() = mallOrderDetailEndpoint
    fun orderListUrl() = ordersByUserIdEndpoint
    fun orderStatusUrl() = orderStatusEndpoint
    val payCouponListUrl get() = mktUserCouponsEndpoint
    fun payDealResultUrl() = payDealResultEndpoint
    fun payInfoUrl() = payInfoEndpoint
    fun pointsHistoryUrl() = pointsHistoryEndpoint
    fun pointsUrl() = getPointsEndpoint
    fun praise() = movieCommentLikeEndpoint
    fun prizeInfoUrl() = userPrizeEndpoint
    val queryOrderByUserUrl get() = ordersByUserIdEndpoint
    val refundCouponOrderUrl get() = couponSaleRefundOrderEndpoint
    fun refundCouponsOrderUrl() = mallRefundOrderEndpoint
    fun refundingDetailUrl() = mallRefundInfoEndpoint
    val saleCardListUrl get() = cinemaCardsEndpoint
    fun saleCardUrl() = saleCardTipEndpoint
    fun saveOrderPicUrl() = saveOrderEndpoint
    val savePhotoUrl get() = saveOrderEndpoint
    fun scoreCommentUrl() = movieScoreCommentEndpoint
    fun sendSecurityCodeUrl() = couponSendSecurityCodeEndpoint
    fun sendSmsUrl() = cardSendSmsEndpoint
    val sendTicketMsgUrl get() = sendTicketMsgEndpoint
    fun shareParams() = shareMovieDetailEndpoint
    fun showtimeByFilmDateUrl() = showtimeByCinemaFilmDateEndpoint
    fun showtimeCinemaUrl() = showtimeByCinemaEndpoint
    val snackListUrl get() = snackByCinemaEndpoint
    fun snacksByIdsUrl() = snacksByIdsEndpoint
    fun snacksUrl() = snackByCinemaEndpoint
    val theatersBoxAdUrl get() = inTheatersBoxAdEndpoint
    val unbindDeviceUrl get() = userUnbindDeviceEndpoint
    val useCouponUrl get() = mktCouponUseEndpoint
    fun userInfoUrl() = userInfoEndpoint
    fun verifyImgCodeUrl() = verifyImgCodeEndpoint
    fun voucherIdVerifyUrl() = couponIdVerifyEndpoint
    val wantListUrl get() = wantSeeEndpoint
    fun wantSeeListUrl() = wantSeeEndpoint
    fun wantSeen() = wannaEndpoint
    val wantSeeUrl get() = wannaEndpoint
    fun withdrawVoucherUrl() = couponWithdrawEndpoint

    /** The same endpoints under the names other screens use. */
    object ApiUrls {
        val ACTOR_LIST_URL get() = ServiceUrls.movieActorsEndpoint
        fun applyVerifyCodeUrl() = ServiceUrls.applyVerifyImgCodeEndpoint
        fun cardPresentTextUrl() = ServiceUrls.cardsPresentTextEndpoint
        fun cardSmsCodeUrl() = ServiceUrls.cardSendSmsEndpoint
        fun cardTransferEndUrl() = ServiceUrls.cardTransferEndpoint
        fun checkCardOwnerUrl() = ServiceUrls.transferVerifyCardEndpoint
        fun checkImgCodeUrl() = ServiceUrls.verifyImgCodeEndpoint
        fun checkOwnerUrl() = ServiceUrls.transferVerifyOwnerEndpoint
        fun commonBannerUrl() = ServiceUrls.commonBannerEndpoint
        val couponOrderDetailUrl get() = ServiceUrls.couponSaleOrderDetailEndpoint
        fun couponWechatShareUrl() = ServiceUrls.couponWechatShareEndpoint
        fun getApplyVerifyCodeUrl() = ServiceUrls.applyVerifyImgCodeEndpoint
        fun getCouponOrderStatusUrl() = ServiceUrls.couponSaleOrderStatusEndpoint
        fun getCouponPayInfoUrl() = ServiceUrls.couponSalePaymentStatusEndpoint
        fun getCouponPaymentIdUrl() = ServiceUrls.couponSalePaymentEndpoint
        fun getDeviceTokenUrl() = ServiceUrls.deviceTokenActiveEndpoint
        fun getLoginUrl() = ServiceUrls.loginEndpoint
        fun getLogUrl() = ServiceUrls.logEndpoint
        fun getModifyBirthdayAndSexUrl() = ServiceUrls.modifyBirthdaySexEndpoint
        fun getMovieRemindUrl() = ServiceUrls.movieRemindByUserIdEndpoint
        fun getSignInRequestUrl() = ServiceUrls.loginVerifyCodeEndpoint
        fun getUserInfoUrl() = ServiceUrls.userInfoEndpoint
        fun getVerifyImgCodeUrl() = ServiceUrls.verifyImgCodeEndpoint
        fun hotMovieUrl() = ServiceUrls.hotShowEndpoint
        val isPayUrl get() = ServiceUrls.isPayEndpoint
        fun lockCardUrl() = ServiceUrls.cardLockOrderEndpoint
        val NOTICE_MESSAGE get() = ServiceUrls.inTheatersMessageEndpoint
        fun orderStatusUrl() = ServiceUrls.couponSaleOrderStatusEndpoint
        val PAGE_BANNER get() = ServiceUrls.commendCommonBannerEndpoint
        fun payItemListUrl() = ServiceUrls.payMethodListEndpoint
        val payMethodListUrl get() = ServiceUrls.payMethodListEndpoint
        fun phonePresentUrl() = ServiceUrls.couponPresentEndpoint
        val praiseUrl get() = ServiceUrls.movieCommentLikeEndpoint
        fun queryOrderByUserUrl() = ServiceUrls.mallOrderDetailEndpoint
        val releasePayUrl get() = ServiceUrls.releasePayEndpoint
        fun shareLogUrl() = ServiceUrls.logEndpoint
        fun snackCouponListUrl() = ServiceUrls.mktGoodsCouponsListEndpoint
        fun valueCardsUrl() = ServiceUrls.valueCardsEndpoint
        fun verifyCodeUrl() = ServiceUrls.cardSendSmsEndpoint
        fun verifyImgCodeUrl() = ServiceUrls.verifyImgCodeEndpoint
        fun verifyImgUrl() = ServiceUrls.applyVerifyImgCodeEndpoint
        fun wechatTemplateUrl() = ServiceUrls.cardTemplateEndpoint
    }
}
