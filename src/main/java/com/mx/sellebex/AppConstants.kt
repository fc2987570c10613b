/*
 * Holds the app's shared names in one Kotlin object: API paths, intent-extra and preference keys,
 * tab names, millisecond intervals, and small numbers and number strings. Two screens that pass
 * data read and write the same constant, so a key only works when both sides use the same constant
 * or the same literal. The later part adds aliases, getter-style functions and the nested
 * IntentKeys object, and all of them resolve to values declared higher up, so one string reaches
 * callers under several names. Values are set once, when the object is first initialized, except
 * pendingRequestCode, which is a var.
 */
package com.mx.sellebex

import android.os.Environment

/**
 * The object's properties initialize top to bottom on first access, so a value that copies
 * another, such as idKey or the upper-case aliases, must stay below its source. The const vals at
 * the top are compile-time constants and are inlined into callers; the plain vals are read through
 * the object at run time.
 */
object AppConstants {

    /** 热映电影API */
    const val hotShowPath = "/movie/hot_show_v6_4.api"
    /** 按位置获取影院列表API */
    const val cinemaByLocationPath = "/cinema/by_locationid_v6_4.api"
    /** 即将上映电影API */
    const val comingPath = "/movie/coming_v6_4.api"
    /** 想看API */
    const val wantSeePath = "/user/want_see.api"

    /** 卡券名称 */
    const val couponNameKey= "couponName"

    /** 卡券类型 */
    const val couponTypeKey = "couponType"
    /** 卡图片链接 */
    const val cardImageUrlKey = "cardImageUrl"
    /** 卡类型描述 */
    const val cardTypeKey = "cardType"
    /** 卡余额 */
    const val cardBalanceKey = "cardBalance"
    /** 卡名称 */
    const val cardNameKey = "cardName"
    /** 安全码 */
    const val securityCodeKey = "securityCode"

    /** 是否切换过城市 */
    const val citySwitchKey = "is_city_switch"

    /** 是否同意退款规则Key */
    const val hasAgreedRefundInfoKey = "has_agreed_refundinfo"

    /** 消息类型 */
    const val msgTypeKey = "key_msg_type"

    /** 赠送卡或者卡券的数量 */
    const val cardCouponGiftNumberKey = "card_coupon_gift_number"

    /** 赠送卡或者卡券的结果列表 */
    const val giftResultListKey = "gift_result_list"
    /**
     * 外部存储上的应用根目录
     */
    val appRootDirPath = Environment.getExternalStorageDirectory().path + "/ExampleCinema/"
    /** 座位图标本地目录 */
    val seatIconsDirPath = appRootDirPath + "SeatIcons/"
    /** 电影tab名称 */
    val filmTabName = "film"
    /** 小卖tab名称 */
    val mallTabName = "mall"
    /** 发现tab名称 */
    val findTabName = "find"
    /** 个人tab名称 */
    val personTabName = "person"
    /** 活动tab名称 */
    val activityTabName = "activity"

    /** 各个模块的标识KEY */
    val flagKey = "flag"
    /** 会员卡界面的tag */
    val memberCardFragmentKey = "fragment_member_card"
    /** 赠送相关KEY */
    val giftKey = "gift"
    /** 活动目标活动Id */
    val targetActivityIdKey = "target_activity_Id"
    /** 是否从引导页进入 */
    val isFromGuideKey = "is_from_guide"
    /** 跳转登录后是否跳转我的观影列表 */
    val isToViewKey = "is_to_view"
    /** 广告张数 */
    val advertNumKey = "KEY_ADVERT_NUM"
    /** 启动页广告图片对应的链接 */
    val advertPhotoUrlStartPageKey = "KEY_ADVERT_PHOTO_URL_START_PAGE"
    /** 广告开始展示日期 */
    val advertPhotoUrlStartDateKey = "KEY_ADVERT_PHOTO_URL_START_DATE"
    /** 广告结束展示日期 */
    val advertPhotoUrlEndDateKey = "KEY_ADVERT_PHOTO_URL_END_DATE"
    /** 用户资料KEY */
    val userInfoKey = "userinfo"
    /** 皮肤是否有更换 */
    val skinIsChangeSkinKey = "skin_is_change_skin"
    /** 默认皮肤解压标识 */
    val skinUnzipFlagKey = "skin_unzip_flag"
    /** 当前皮肤缓存版本 */
    val localSkinVersionKey = "skin_local_skin_version"
    /** 电影横幅图片高度 */
    val legacyWidthPx = 402
    /** 电影横幅图片宽度 */
    val designWidthPx = 720
    /** 全部城市数据 */
    val allCityDataKey = "all_city_data"

    /**
     * typeNone and typeSecond are bare numbers, 0 and 2, with no value for 1 between them; what
     * they stand for is decided where they are compared.
     */
    val typeNone = 0
    val typeSecond = 2
    /** 是否选过门店 */
    val hasSelectCinemaKey = "has_select_cinema"
    /** 百度地图定位经度KEY */
    val mapLongitudeKey = "map_longitude"
    /** 百度地图定位纬度KEY */
    val mapLatitudeKey = "map_latitude"
    /** 城市ID */
    val cityIdKey = "city_id"
    /** 城市名 */
    val cityNameKey = "city_name"
    /** 影院ID */
    val cinemaIdKey = "cinema_id"
    /** 影院名 */
    val cinemaNameKey = "cinema_name"
    /**
     * Keys here are matched as exact, case-sensitive strings, so "cinema_briefinfo" must be
     * spelled the same way, with no underscore between brief and info, wherever it is read.
     */
    val cinemaBriefInfoKey = "cinema_briefinfo"
    /** 电影ID */
    val filmIdKey = "film_id"
    /** 日期 */
    val filmDateKey = "film_date"
    /** 片名 */
    val filmNameKey = "film_name"
    /** 活动ID */
    val activityIdKey = "activity_id"
    /** 热点推荐ID */
    val commendIdKey = "commend_id"
    /** 抽奖ID */
    val lotteryIdKey = "lotteryId"
    /** 活动评论 */
    val activityCommentKey = "activity_comment"
    /** 默认Long值 0 */
    val noneLongValue = 0L
    /** 请求ID */
    val requestIdKey = "request_id"
    /** 登录状态KEY */
    val isLoginKey = "islogin"
    /** 是否可以分享KEY */
    val isCanShareKey= "isCanShare"
    /** 分享图片地址KEY */
    val shareImageKey = "shareImage"
    /** 分享消息KEY */
    val shareMessageKey="shareMessage"
    /** 分享名称KEY */
    val shareNameKey= "shareName"
    /** 即将过期*/
    val expireSoonTimeKey= "keyExpireSoonTime"
    /** 切换城市的时间 */
    val cityExpireTimeKey = "key_city_expire_time"

    /** 图片列表点击了哪一张的位置 */
    val photoListPositionClickedKey = "photo_list_position_clicked"
    /** 图片列表总数 */
    val photoListTotalCountKey = "photo_list_totalcount"
    /** 图片列表类型 */
    val photoListTypeKey = "photo_list_type"
    /** 图片列表标题 */
    val photoListTitleKey = "photo_list_title"
    /** 场次bean */
    val showtimeBeanKey = "showtimebean"
    /** 已选择座位 */
    val selectedSeatsKey = "selected_seats"
    /** 订单ID */
    val orderIdKey = "order_id"
    /**
     * errorMsgKey through orderCancelTimeKey have no doc comments and carry only their strings;
     * urlKey, activityTitleKey and orderCancelTimeKey are handed out again by the getters further
     * down.
     */
    val errorMsgKey = "error_msg"
    val orderTypeKey = "order_type"
    val urlKey = "url"
    val activityTitleKey = "activity_title"
    /**
     * The name keeps the spelling fromBuffset and its string is "from_buffset"; selectBuffetsKey
     * below is spelled differently, so the two keys never match each other.
     */
    val fromBuffsetKey = "from_buffset"
    val orderCancelTimeKey = "order_cancel_time"
    /** 零食的数据KEY */
    val snackDataKey = "sanck_data_key"
    /** 零食视图的数据KEY */
    val snacksViewDataKey = "snacks_view_data_key"
    /** 小卖界面tag */
    val snackMallKey = "sanck_mall_key"
    /** 所有订单的总费用 */
    val allOrderChargeKey = "all_order_charge"
    /**
     * The string mixes cases as "only_SALE_charge". Bundle and preference keys are case-sensitive,
     * so an all-lower-case spelling does not match it.
     */
    val onlySaleChargeKey = "only_SALE_charge"
    /** 支付倒计时 */
    val payEndTimeKey = "pay_end_time"
    /** 已选择的自助餐 */
    val selectBuffetsKey = "select_buffets"
    /** 票总价 */
    val ticketTotalPriceKey = "ticket_total_price"

    /**
     * statusZero to statusFive are just 0 through 5; the names add nothing, so what each status
     * means is found where a status is compared with them.
     */
    val statusZero = 0
    val statusOne = 1
    val statusTwo = 2
    val statusThree = 3
    val statusFour = 4
    val statusFive = 5

    /**
     * modeZero to modeTwo are 0, 1 and 2 under another set of names; they equal statusZero to
     * statusTwo, so a value from one set also matches the other.
     */
    val modeZero = 0
    val modeOne = 1
    val modeTwo = 2

    /** 电影评分KEY */
    val filmScoreKey = "key_film_score"

    /** 超时时间30s */
    val timeout30s = 30 * 1000L
    /** 默认超时15min */
    val timeout15min = 15 * 60 * 1000L

    /** 延时2s */
    val delay2s = 2 * 1000L

    /**
     * 10 * 1000L is 10000 ms. The L makes the product a Long, as with most intervals here, so it
     * fits APIs that take milliseconds as a Long.
     */
    val pollTimeMs: Long = 10 * 1000L

    /** 延时100毫秒 */
    val delay100ms = 100L
    /**
     * delay10s and delay15s are 10000 and 15000 ms, and delay10s equals pollTimeMs.
     */
    val delay10s = 10 * 1000L
    val delay15s = 15 * 1000L
    /**
     * delay1000ms is 1000 ms, half of delay2s.
     */
    val delay1000ms = 1000L

    /** 30天 */
    val thirtyDaysMs = 30 * 24 * 60 * 60 * 1000L

    /** 等待时间 3s */
    val pullWait3000 = 3 * 1000L
    /**
     * noneMs and noneMs2 are both 0L, a zero duration under two names; pullWait3000 and
     * pullTime3000 around them are likewise both 3000 ms.
     */
    val noneMs = 0L
    /** 请求间隔3s */
    val pullTime3000 = 3 * 1000L

    val noneMs2 = 0L

    /** 是否从我的订单 进入的确认订单界面 */
    val isFromOrderListKey = "is_from_order_list"
    /**
     * Paired with isFromOrderListKey above but with its own string, so a screen that sets one key
     * and checks the other never finds a match.
     */
    val isFromOrderCheckKey = "is_from_order_check"
    /** 跳转登录后返回界面 */
    val returnUrlKey = "return_url"
    /** 分日KEY */
    val dayKey = "day"
    /** 时间KEY */
    val timeKey = "time"
    /** 切换TabKey */
    val switchTabKey = "switch_tab"

    /** 上次提示升级的时间 */
    val upgradeDialogShowLastTimeKey = "key_upgrade_dialog_show_last_time"
    /** 下载版本时候对应的ID值 */
    val downloadIdKey = "downloadId"
    /** 影院详情KEY */
    val cinemaDetailBeanKey = "key_cinema_detail_bean"
    // JPush相关Key
    val jgPushRegistrationIdKey = "JGPush_RegistrationID"

    /**
     * This is a String, not an Int: "2" compared by equals with the Int 2 gives false, so callers
     * must compare with the type their data arrives in.
     */
    val twoString = "2"

    /** 会员卡视图bean */
    val memberCardViewBeanKey = "member_card_view_bean"
    /** 购买会员卡视图bean */
    val buyMemberCardViewBeanKey = "buy_member_card_view_bean"
    /** 会员卡充值成功 */
    val memberCardChargeSuccessKey = "member_Card_charge_success"
    /** 购买会员卡成功 */
    val memberCardBuySuccessKey = "member_Card_buy_success"
    /** 会员卡号KEY */
    val memberCardNoKey = "member_card_no"
    /** 会员卡类型KEY */
    val memberCardTypeKey = "member_card_type"
    /** 会员卡类型ID KEY */
    val memberCardTypeIdKey = "member_card_type_id"
    /** 会员卡是否过期KEY */
    val memberCardIsOvertimeKey = "member_card_is_overtime"
    /** 最低充值KEY */
    val memberCardMinRechargeKey = "member_card_min_recharge"
    /** 会员卡绑定手机号 */
    val memberTransferBindPhoneKey = "member_transfer_bind_phone"
    /** 会员卡绑定卡号 */
    val memberTransferBindCardNoKey = "member_transfer_bind_card_no"

    /** 开屏**/
    val flashAdObjKey = "flash_ad_obj"
    /** 影院ad **/
    val theatersAdKey = "theaters_ad"
    /** 常规的默认数量 */
    val defaultCount30 = 30
    /** 保存超时KEY */
    val saveTimeOutKey = "save_time_out"
    /** 最大数量 99 */
    val maxValue99 = 99

    //--------------------------------------
    /** 显示出来的小卖商品列表KEY */
    val snackListKey = "key_snack_list"
    /** 显示出来的小卖商品的券列表KEY */
    val snackCouponListKey = "key_snack_coupon_list"
    /** 影院ID */
    val cinemaIdParamKey = "cinema_id"
    /** 商品信息 */
    val goodInfoKey = "good_info"
    /** 小卖相关的Title */
    val titleKey = "title"
    /** 小卖券价格 */
    val snackCouponPriceKey = "key_snack_coupon_price"
    /** 小卖券是分票的 */
    val snackCouponAllotKey = "key_snack_coupon_allot"
    /** 小卖券列表 */
    val snackCouponsKey = "key_snack_coupons"
    /** 从确认订单到支付界面，是否是从订单列表进入 */
    val fromOrderListKey = "key_from_order_list"
    /** 确认订单相关界面总价 */
    val couponTotalPriceKey = "key_coupon_total_price"

    /**
     * application的配置信息
     */
    // 配置信息
    val appTag = "MX"
    /**
     * oneString and oneStringB below are both "1", as twoString and twoStringB are both "2", so
     * any of them matches the same text.
     */
    val oneString = "1"

    val oneStringB = "1"
    val twoStringB = "2"
    val threeString = "3"
    val fourString = "4"
    val fiveString = "5"

    /**
     * intOne to intFour are 1 to 4. The later groups with suffixes B to H repeat the same small
     * numbers, and values from different groups compare equal.
     */
    val intOne = 1
    val intTwo = 2
    val intThree = 3
    val intFour = 4

    /** Tab fragment KEY */
    val tabFragmentKey = "tab_fragment"
    /**
     * 确认订单界面的数据KEY
     */
    val imgUrlKey = "key_img_url"
    /**
     * didKey, partitionKey and alloseatKey all start with "key_". PAY_DID and DidKey lower down
     * are the same string as didKey, and PAY_PARTITION and PartitionKey are the same as
     * partitionKey.
     */
    val didKey = "key_did"
    val partitionKey = "key_partition"
    val alloseatKey = "key_alloseat"
    /** 优惠券卡/券的key */
    val promotionsKey = "key_promotions"
    /**
     * cardsKey and couponsKey keep cards and coupons under separate entries; cardsKey is also
     * reachable as IntentKeys.cardsKey and through getCardsKey.
     */
    val cardsKey = "key_cards"
    val couponsKey = "key_coupons"
    /** 卡券总价 */
    val couponPriceKey = "key_coupon_price"
    /** 卡券分票 */
    val couponAllotKey = "key_coupon_allot"


    /** 选中卡的可用券列表 */
    val couponCanUseCardsKey = "key_coupon_can_use_cards"
    /** 券是分票的 */
    val couponAllotSeatKey = "key_coupon_allotseat"
    /** 券的渠道价格 */
    val couponChannelPriceKey = "key_coupon_channel_price"
    /** 已选择的卡 */
    val payCardSelectKey = "pay_card_select"
    /** 已选择的优惠 */
    val payPromotionSelectKey = "pay_promotion_select"

    /**
     * 极光推送相关字段
     */
    /** 极光推送返回的信息 */
    val pushInfoKey = "key_push_info"
    /** 极光推送返回的跳转的标识字段 */
    val jumpToFlagKey = "key_jump_to_flag"
    /** 评论跳转 */
    val commentKey = "comment"
    /** 评分跳转 */
    val scoreKey = "score"
    /** 成功 */
    val successKey = "success"
    /** 评论 & 评分 跳转 */
    val jumpBeanKey = "key_jump_bean"
    /** 剩余时间 */
    val leftTimeKey = "key_left_time"
    /** 评论或评分 */
    val commentOrScoreKey = "key_comment_or_score"
    /** 订单退款状态 */
    val orderRefundStatusKey = "key_order_refund_status"
    /** 子订单ID列表 */
    val subOrderIdsKey = "subOrderIds"

    /**
     * intOneB to intThreeB are 1 to 3 again; intOneB and intTwoB are also reached through
     * getIntOneB, getIntTwoB, INT_ONE_B and INT_TWO_B.
     */
    val intOneB = 1
    val intTwoB = 2
    val intThreeB = 3

    /**
     * 账户信息
     */
    val manKey = "MAN"
    /**
     * manKey and womanKey are upper case, "MAN" and "WOMAN", so an equals check against "man"
     * fails unless the value is converted first.
     */
    val womanKey = "WOMAN"

    /** 是否使用WAP支付 */
    val isWapPayKey = "is_wap_pay"
    /** 是否使用银联支付 */
    val isUnionPayKey = "is_union_pay"
    /** 移动端银行卡支付参数信息 */
    val appPayParamKey = "app_pay_param"
    /** H5支付完成的跳转地址 */
    val payFinishedUrl = "exampleapp/pay/finished"
    /** 是否是从支付界面跳转回来 */
    val isFromPayKey = "key_is_from_pay"
    /** 是否是从小卖界面跳转回来 */
    val isFromMallKey = "isfromMall"

    /**
     * HTTP方法
     */
    val httpGetMethod = "GET"
    /**
     * HTTP method tokens are case-sensitive, so these keep the upper-case spelling the standard
     * uses.
     */
    val httpPostMethod = "POST"

    /** 获取皮肤座位图标列表 */
    val seatIconsListPath = "/acm/get_seaticons_list.api"
    /** APP上获得客服中心列表 */
    val serviceCallPath = "/prompt/service_call.api"
    /** APP上获得url-Config列表 */
    val urlConfPath = "/prompt/url_conf.api"
    /** 提示配置 */
    val promptConfPath = "/prompt/prompt_conf.api"
    /** 获取皮肤 */
    val skinsPath = "/acm/skins.api"
    /** 开屏广告 */
    val openAppFlashAdPath = "/commend/openapp_flashad.api"
    /** 设备码激活接口 */
    val deviceTokenActivePath = "/messagepush/devicetoken_active.api"
    /** 即将过期的券 */
    val expireSoonPath = "/coupon/expiresoon.api"
    /** 是否绑定过卡或券 */
    val backendBindCountPath = "/coupon/backendbindcount.api"
    /** 会员卡过期提示 */
    val userCardToExpiryPath = "/card/user_card_to_expiry.api"
    /** 影院详情 */
    val cinemaByCinemaIdsPath = "/cinema/by_cinemaids.api"
    /** 提示信息 */
    val promptTipsPath = "/prompt/tips.api"
    /** 影院场次 */
    val showtimeByCinemaPath = "/showtime/by_cinema.api"
    /** 售卡提示 */
    val saleCardTipPath = "/commend/get_salecard_tip.api"
    /** MOVIE ID相关字段 */
    val movieIdTag = "MovieId"
    /** CINEMA ID相关tag */
    val cinemaIdTag = "CinemaId"
    /** ActivityId相关字段 */
    val activityIdTag = "ActivityId"
    /** 小卖ID相关字段 */
    val snackIdTag = "snackId"

    /**
     * intOneC, intTwoC, intOneD and intTwoD are more 1 and 2 values; no getter or alias below
     * reads them.
     */
    val intOneC = 1
    val intTwoC = 2

    val intOneD = 1
    val intTwoD = 2

    /**
     * This is a sentence-like value, not a key; the text "is from orderconfirm" is handed out
     * again by IntentKeys.orderConfirmNote.
     */
    val orderConfirmNote = "is from orderconfirm"

    /**
     * originKey is followed by intOneE to intThreeE, which are the numbers 1 to 3.
     */
    val originKey = "key_origin"
    val intOneE = 1
    val intTwoE = 2
    val intThreeE = 3

    /**
     * This is the only var in the object, so every caller shares it and its value can change at
     * run time. It starts at 1001, and each read returns whatever was last assigned.
     */
    var pendingRequestCode = 1001

    val intOneF = 1
    val intTwoF = 2

    /**
     * bizCode121 is the Int 121, not the string "121", so it only matches Int comparisons.
     */
    val bizCode121 = 121

    /**
     * extraKeyBeanKey is also exposed as IntentKeys.extraKeyBeanKey.
     */
    val extraKeyBeanKey = "extra_key_bean"

    /** 登录成功后action广播过滤 */
    val actionLoginSuccessKey = "action_login_success"
    /** 版本的号 */
    val versionCodeKey = "version_code"
    /**
     * 应用市场评论相关配置项
     */
    val marketCommentDelayKey = "market_comment_delay"
    /**
     * This key differs from marketCommentDelayKey only by the "_time" suffix.
     * marketCommentInterval below is 7 * 24 * 60 * 60 * 1000 = 604800000 ms, which is seven days.
     */
    val marketCommentDelayTimeKey = "market_comment_delay_time"

    /** 支付页面选择卡和票 是否发生了改变 */
    val payCouponIsChangedKey = "pay_coupon_is_changed"

    /**
     * rechargeMemberCardKey and buyMemberCardKey are distinct strings, so putting an extra under
     * one never satisfies a lookup under the other.
     */
    val rechargeMemberCardKey = "recharge_member_card"

    val buyMemberCardKey = "buy_member_card"


    /** 购买类型 */
    val buyCouponKey = "buy_coupon"
    /**
     * buyCouponKey, buyTicketKey and buyGoodsKey are three distinct purchase-type strings;
     * getBuyGoodsKey returns the goods one and IntentKeys.buyCouponKey returns the coupon one.
     */
    val buyTicketKey = "buy_ticket"
    val buyGoodsKey = "buy_goods"

    /**
     * intOneG to intFiveG are 1 to 5; IntentKeys.couponPayType reads intThreeG, so it is 3.
     */
    val intOneG = 1
    val intTwoG = 2
    val intThreeG = 3
    val intFourG = 4
    val intFiveG = 5

    /** 卡号 */
    val cardIdKey = "card_id"
    /** 来自哪个界面的标识值 */
    val fromPageFlagKey = "from_page_flag"

    val hundredValue = 100
    /** 优惠券详情界面是否关闭 */
    val isCloseKey = "is_close"

    /**
     * The film-score keys that follow are reached again through getters lower down.
     * filmShareUrlKey is also returned by imageUrlExtraKey and KEY_FILM_SHARE_URL, so changing its
     * string changes all of them at once.
     */
    val filmScorePicUrlKey = "film_score_pic_url"
    val filmScoreNumKey = "film_score_num"
    val filmScoreContentKey = "film_score_content"
    val filmWantSeeShareTimeKey = "film_wantsee_share_time"
    /**
     * This string differs from "film_wantsee_share_time" above only by the is_ prefix, so the two
     * entries are stored separately.
     */
    val isFilmWantSeeShareTimeKey = "is_film_wantsee_share_time"
    val filmShareUrlKey = "film_share_url"

    val zeroString = "0"

    /**
     * intOneH is 1. It is the value pickImageCode returns, and INT_ONE_H holds the same number.
     */
    val intOneH = 1
    val intTwoH = 2

    /** 图片点击类型 */
    val photoClickTypeKey = "photo_click_type"
    /** 图片点击之前的URL值 */
    val photoSelectedUrlKey = "photo_selected_url"

    /**
     * videoLocationKey, like movieLocationKey below, uses a camel-case string, unlike most keys
     * here, and is matched exactly as written.
     */
    val videoLocationKey = "videoLocation"

    val cardTypeCodeKey = "cardTypeCode"

    /** 电影的状态（是即将上映还是热映） */
    val movieStatusKey = "movie_status"

    /** 券码列表 */
    val voucherNosKey = "voucherNos"
    /** 封面编码 */
    val coverCodeKey = "coverCode"

    /**
     * dataKey is the generic "key_data"; IntentKeys.dataKey reads it.
     */
    val dataKey = "key_data"

    /** 券支付价格KEY */
    val couponPayPriceKey = "key_coupon_pay_price"

    /** 退款金额Key */
    val refundPriceKey = "key_refund_price"
    /** 卡券详情退款状态Key */
    val refundStatusKey = "key_refund_status"
    /** 卡券详情退款状态描述Key */
    val refundStatusDesKey = "key_refund_status_des"

    /** movie类返回或跳转时方便判断使用的Key */
    val movieLocationKey = "movieLocation"

    /**
     * oneValue is 1; twoValue and threeValue are built from it, 1 + 1 = 2 and 1 + 2 = 3, so
     * changing oneValue shifts both.
     */
    val oneValue = 1
    /**
     * Reads oneValue while the object initializes, so it relies on oneValue being declared above
     * it.
     */
    val twoValue = oneValue + 1
    val threeValue = oneValue + 2

    /** The object itself, for callers that reach the keys through an instance. */
    val instance: AppConstants get() = this

    // Getter-style names for the keys above; each returns the key of the same name.
    @JvmName("activityIdTagOf") fun getActivityIdTag() = activityIdTag
    @JvmName("activityTitleKeyOf") fun getActivityTitleKey() = activityTitleKey
    @JvmName("allCityDataKeyOf") fun getAllCityDataKey() = allCityDataKey
    @JvmName("allOrderChargeKeyOf") fun getAllOrderChargeKey() = allOrderChargeKey
    @JvmName("buyGoodsKeyOf") fun getBuyGoodsKey() = buyGoodsKey
    @JvmName("cardsKeyOf") fun getCardsKey() = cardsKey
    @JvmName("cinemaIdKeyOf") fun getCinemaIdKey() = cinemaIdKey
    /**
     * Returns "cinema_id", the same string as getCinemaIdKey, so both getters address one Bundle
     * entry, and a second put under either one overwrites the first.
     */
    @JvmName("cinemaIdParamKeyOf") fun getCinemaIdParamKey() = cinemaIdParamKey
    @JvmName("cityIdKeyOf") fun getCityIdKey() = cityIdKey
    @JvmName("cityNameKeyOf") fun getCityNameKey() = cityNameKey
    @JvmName("didKeyOf") fun getDidKey() = didKey
    @JvmName("filmIdKeyOf") fun getFilmIdKey() = filmIdKey
    @JvmName("filmScoreContentKeyOf") fun getFilmScoreContentKey() = filmScoreContentKey
    @JvmName("filmScoreNumKeyOf") fun getFilmScoreNumKey() = filmScoreNumKey
    @JvmName("filmScorePicUrlKeyOf") fun getFilmScorePicUrlKey() = filmScorePicUrlKey
    @JvmName("filmShareUrlKeyOf") fun getFilmShareUrlKey() = filmShareUrlKey
    @JvmName("filmWantSeeShareTimeKeyOf") fun getFilmWantSeeShareTimeKey() = filmWantSeeShareTimeKey
    @JvmName("flagKeyOf") fun getFlagKey() = flagKey
    @JvmName("fromOrderListKeyOf") fun getFromOrderListKey() = fromOrderListKey
    @JvmName("goodInfoKeyOf") fun getGoodInfoKey() = goodInfoKey
    @JvmName("intOneBOf") fun getIntOneB() = intOneB
    @JvmName("intOneHOf") fun getIntOneH() = intOneH
    @JvmName("intTwoBOf") fun getIntTwoB() = intTwoB
    @JvmName("intTwoGOf") fun getIntTwoG() = intTwoG
    @JvmName("isCanShareKeyOf") fun getIsCanShareKey() = isCanShareKey
    @JvmName("isFilmWantSeeShareTimeKeyOf") fun getIsFilmWantSeeShareTimeKey() = isFilmWantSeeShareTimeKey
    @JvmName("isFromGuideKeyOf") fun getIsFromGuideKey() = isFromGuideKey
    @JvmName("isFromMallKeyOf") fun getIsFromMallKey() = isFromMallKey
    @JvmName("jgPushRegistrationIdKeyOf") fun getJgPushRegistrationIdKey() = jgPushRegistrationIdKey
    /**
     * Returns "MAN", the same value MAN_KEY holds.
     */
    @JvmName("manKeyOf") fun getManKey() = manKey
    @JvmName("movieLocationKeyOf") fun getMovieLocationKey() = movieLocationKey
    /**
     * Returns 1; getTwoValue and getThreeValue return 2 and 3, from the sums above.
     */
    @JvmName("oneValueOf") fun getOneValue() = oneValue
    @JvmName("orderCancelTimeKeyOf") fun getOrderCancelTimeKey() = orderCancelTimeKey
    @JvmName("orderIdKeyOf") fun getOrderIdKey() = orderIdKey
    @JvmName("orderRefundStatusKeyOf") fun getOrderRefundStatusKey() = orderRefundStatusKey
    @JvmName("partitionKeyOf") fun getPartitionKey() = partitionKey
    @JvmName("payCouponIsChangedKeyOf") fun getPayCouponIsChangedKey() = payCouponIsChangedKey
    @JvmName("payEndTimeKeyOf") fun getPayEndTimeKey() = payEndTimeKey
    /**
     * Returns the relative path "exampleapp/pay/finished", which has no scheme in front of it.
     */
    @JvmName("payFinishedUrlOf") fun getPayFinishedUrl() = payFinishedUrl
    @JvmName("personTabNameOf") fun getPersonTabName() = personTabName
    @JvmName("photoClickTypeKeyOf") fun getPhotoClickTypeKey() = photoClickTypeKey
    @JvmName("photoListTitleKeyOf") fun getPhotoListTitleKey() = photoListTitleKey
    @JvmName("photoSelectedUrlKeyOf") fun getPhotoSelectedUrlKey() = photoSelectedUrlKey
    @JvmName("requestIdKeyOf") fun getRequestIdKey() = requestIdKey
    @JvmName("selectedSeatsKeyOf") fun getSelectedSeatsKey() = selectedSeatsKey
    @JvmName("showtimeBeanKeyOf") fun getShowtimeBeanKey() = showtimeBeanKey
    @JvmName("snackCouponAllotKeyOf") fun getSnackCouponAllotKey() = snackCouponAllotKey
    @JvmName("snackCouponListKeyOf") fun getSnackCouponListKey() = snackCouponListKey
    @JvmName("snackCouponPriceKeyOf") fun getSnackCouponPriceKey() = snackCouponPriceKey
    @JvmName("snackCouponsKeyOf") fun getSnackCouponsKey() = snackCouponsKey
    @JvmName("snackDataKeyOf") fun getSnackDataKey() = snackDataKey
    @JvmName("snackListKeyOf") fun getSnackListKey() = snackListKey
    @JvmName("subOrderIdsKeyOf") fun getSubOrderIdsKey() = subOrderIdsKey
    @JvmName("threeValueOf") fun getThreeValue() = threeValue
    @JvmName("titleKeyOf") fun getTitleKey() = titleKey
    @JvmName("twoValueOf") fun getTwoValue() = twoValue
    @JvmName("urlKeyOf") fun getUrlKey() = urlKey
    @JvmName("videoLocationKeyOf") fun getVideoLocationKey() = videoLocationKey
    @JvmName("womanKeyOf") fun getWomanKey() = womanKey

    /** The login token is kept in prefs under "_mi_", the key the H5 bridge and logout use too. */
    val loginTokenKey = "_mi_"
    /**
     * expireSoonHasCouponKey is a different string from expireSoonTimeKey, so the two values are
     * stored apart.
     */
    val expireSoonHasCouponKey = "key_expire_soon_has_coupon"
    /** Type sent to /hotnote/click.api when the Activity tab's hot note is tapped. */
    val activityHotNoteType = 1
    fun getHotNoteTypeMessage() = 2
    fun getHotNoteTypeWallet() = 3

    /** The wallet reads which page to show under gotoViewKey; memberCardView selects the cards page. */
    private val gotoViewKey = "goto_view"
    /**
     * Private, so no JVM getter is generated for these two, which lets getGotoViewKey and
     * getMemberCardView keep their plain names; outside the object they are read only through
     * those functions or through idKey and idValue.
     */
    private val memberCardView = "member_card_view"
    fun getGotoViewKey() = gotoViewKey
    fun getMemberCardView() = memberCardView
    /**
     * The string "return_extra" lives only in this function, so each call returns that literal and
     * no property holds it.
     */
    fun getReturnExtraKey() = "return_extra"
    /** The tips toast opens the wallet on its cards page, so it uses the wallet's own key and value. */
    val idKey = gotoViewKey
    /**
     * idKey and idValue copy gotoViewKey and memberCardView, so they are "goto_view" and
     * "member_card_view", and they must stay below those two declarations.
     */
    val idValue = memberCardView
    /**
     * fromKey and fromValue form a second key and value pair, "from" and "tips", which goes
     * alongside idKey and idValue.
     */
    val fromKey = "from"
    val fromValue = "tips"

    /** The main tab screen reads the tab to show under isToViewKey; home is the film tab. */
    val tabKey = isToViewKey
    /**
     * homeTabName copies filmTabName, so it is "film", and tabKey above is "is_to_view".
     */
    val homeTabName = filmTabName

    /** A picked image goes back to the score-share page under the key it reads, with result code 1. */
    fun imageUrlExtraKey() = filmShareUrlKey
    /**
     * pickImageCode returns intOneH, which is 1; the picked URL travels under imageUrlExtraKey,
     * which is "film_share_url".
     */
    fun pickImageCode() = intOneH
    /**
     * extraKey and extraValue form one pair: the key "from_page_flag" with the value
     * "recommend_sale".
     */
    fun extraKey() = fromPageFlagKey
    fun extraValue() = "recommend_sale"

    /**
     * businessId "goods" and channelType "2" are both strings; IntentKeys.appChannelType returns
     * the same "2", and IntentKeys.couponBusinessId holds "coupon" beside it.
     */
    val businessId = "goods"
    val channelType = "2"
    /** Mall order status polling: quick at first, slower later, and never past maxPollOrderTime. */
    val shortPollInterval = 2 * 1000L
    /**
     * Against the 60000 ms cap, polling only at 2000 ms allows at most 30 requests, and polling
     * only at 5000 ms allows at most 12.
     */
    val longPollInterval = 5 * 1000L
    val maxPollOrderTime = 60 * 1000L
    /** Seat-lock status polling after an order is created. */
    val orderStatusPollInterval = 2 * 1000L
    /**
     * At a 2000 ms step, 60000 ms gives 30 checks before the limit is reached.
     */
    val orderStatusTimeout = 60 * 1000L
    /** Payment polling: pay info and pay result, each with its own time limit. */
    val pollingInterval = 2 * 1000
    /**
     * pollingInterval and pollingSlowInterval are Int, unlike the Long timeouts beside them, so
     * they need toLong() wherever a Long is expected.
     */
    val pollingSlowInterval = 5 * 1000
    /**
     * At the 2000 ms interval, the 30000 ms pay-info limit fits 15 polls and the 60000 ms
     * pay-result limit fits 30.
     */
    val payInfoPollTimeout = 30 * 1000L
    val payResultPollTimeout = 60 * 1000L
    /** The app-market comment prompt comes back a week after it was put off. */
    val marketCommentInterval = 7 * 24 * 60 * 60 * 1000L

    // Upper-case names of the same keys, as some screens spell them.
    val FILM_ID = filmIdKey
    /**
     * MOVIE_ID and FILM_ID are both "film_id", so a value put under either name is read back under
     * the other.
     */
    val MOVIE_ID = filmIdKey
    val FILM_NAME = filmNameKey
    val CINEMA_ID = cinemaIdKey
    val ACTIVITY_ID = activityIdKey
    val COMMEND_ID = commendIdKey
    val SHARE_IMAGE_ID = shareImageKey
    val SHARE_MESSAGE_ID = shareMessageKey
    val SHARE_NAME_ID = shareNameKey
    val CINEMA_DETAIL_BEAN_KEY = cinemaDetailBeanKey
    val KEY_ORDER_ID = orderIdKey
    @JvmField val OrderIdKey = orderIdKey
    val KEY_FILM_SHARE_URL = filmShareUrlKey
    val KEY_PHOTO_CLICK_TYPE = photoClickTypeKey
    val KEY_PHOTO_LIST_POSITION_CLICKED = photoListPositionClickedKey
    val KEY_PHOTO_LIST_TOTAL_COUNT = photoListTotalCountKey
    val KEY_PHOTO_LIST_TYPE = photoListTypeKey
    val INT_ONE_H = intOneH
    val INT_ONE_B = intOneB
    val INT_TWO_B = intTwoB
    val MAN_KEY = manKey
    val WOMAN_KEY = womanKey
    val PAY_DID = didKey
    @JvmField val DidKey = didKey
    val PAY_PARTITION = partitionKey
    @JvmField val PartitionKey = partitionKey
    val PAY_COUPON_ALLOTSEAT = couponAllotSeatKey
    val MEMBER_CARD_NO = memberCardNoKey
    val MEMBER_CARD_TYPE = memberCardTypeKey
    val MEMBER_CARD_TYPE_ID = memberCardTypeIdKey
    val MEMBER_CARD_IS_OVERTIME = memberCardIsOvertimeKey
    /**
     * These names differ from their sources: MEMBER_CARD_BIND_MOBILE is memberTransferBindPhoneKey
     * and CARD_NUMBER is memberTransferBindCardNoKey, while CARD_ID is the separate "card_id".
     */
    val MEMBER_CARD_BIND_MOBILE = memberTransferBindPhoneKey
    val CARD_NUMBER = memberTransferBindCardNoKey
    val CARD_ID = cardIdKey
    /**
     * SOURCE_ID and VERIFY_CONTEXT_ID are new literals with no lower-case counterpart above.
     */
    val SOURCE_ID = "source_id"
    val VERIFY_CONTEXT_ID = "verify_context_id"
    /**
     * The SP_ names share their strings with the intent keys, "city_id", "cinema_id" and
     * "cinema_name", so a preference entry and an extra use one spelling.
     */
    val SP_CITY_ID_KEY = cityIdKey
    val SP_CINEMA_ID_KEY = cinemaIdKey
    val SP_CINEMA_NAME_KEY = cinemaNameKey
    /**
     * Request codes decide which result an activity receives back, so 1002 has to differ from any
     * other code the same screen starts for a result.
     */
    val REQUEST_CODE_FILM_DETAIL = 1002

    /** The intent keys and values, grouped under the name some screens use. */
    object IntentKeys {
        /**
         * Each getter here reads AppConstants on every access and stores nothing, so IntentKeys
         * never holds a stale copy. The AppConstants. qualifier is needed because the bare name
         * would resolve to this same property and call itself.
         */
        val activityIdKey get() = AppConstants.activityIdKey
        val activityTitleKey get() = AppConstants.activityTitleKey
        /**
         * The tab names come out as "activity", "film", "mall" and "person".
         */
        val activityTabName get() = AppConstants.activityTabName
        val filmTabName get() = AppConstants.filmTabName
        val mallTabName get() = AppConstants.mallTabName
        val personTabName get() = AppConstants.personTabName
        val buyCouponKey get() = AppConstants.buyCouponKey
        val cardsKey get() = AppConstants.cardsKey
        val cinemaIdKey get() = AppConstants.cinemaIdKey
        /**
         * Like cinemaIdKey above, this yields "cinema_id".
         */
        val cinemaIdParamKey get() = AppConstants.cinemaIdParamKey
        val cinemaNameKey get() = AppConstants.cinemaNameKey
        val couponPayPriceKey get() = AppConstants.couponPayPriceKey
        val dataKey get() = AppConstants.dataKey
        val extraKeyBeanKey get() = AppConstants.extraKeyBeanKey
        val filmIdKey get() = AppConstants.filmIdKey
        val flagKey get() = AppConstants.flagKey
        val goodInfoKey get() = AppConstants.goodInfoKey
        val isFromMallKey get() = AppConstants.isFromMallKey
        val isToViewKey get() = AppConstants.isToViewKey
        val jumpBeanKey get() = AppConstants.jumpBeanKey
        /**
         * orderConfirmNote is a text value rather than a key, yet it is exposed here alongside the
         * keys.
         */
        val orderConfirmNote get() = AppConstants.orderConfirmNote
        val orderIdKey get() = AppConstants.orderIdKey
        val payCardSelectKey get() = AppConstants.payCardSelectKey
        val payCouponIsChangedKey get() = AppConstants.payCouponIsChangedKey
        val snackCouponAllotKey get() = AppConstants.snackCouponAllotKey
        val snackCouponPriceKey get() = AppConstants.snackCouponPriceKey
        val snackCouponsKey get() = AppConstants.snackCouponsKey
        val tabFragmentKey get() = AppConstants.tabFragmentKey
        val urlKey get() = AppConstants.urlKey
        /**
         * Unlike its neighbours, this is a stored value with its own literal, "coupon", next to
         * the "goods" of AppConstants.businessId.
         */
        val couponBusinessId = "coupon"
        /**
         * Returns "2", the same value as AppConstants.channelType.
         */
        val appChannelType get() = AppConstants.channelType
        /** Pay type of the coupon purchase; 1 is a ticket and 2 a mall order. */
        val couponPayType get() = AppConstants.intThreeG
        @JvmName("flagKeyOf") fun getFlagKey() = flagKey
        /** Tells the card list it was opened from the mall home. */
        fun getFlagValue() = "mall"
        /**
         * These two return "film" and "is_to_view".
         */
        @JvmName("filmTabNameOf") fun getFilmTabName() = filmTabName
        @JvmName("isToViewKeyOf") fun getIsToViewKey() = isToViewKey
        fun getIsFromPayKey() = AppConstants.isFromPayKey
        fun getMemberCardChargeSuccessKey() = AppConstants.memberCardChargeSuccessKey
        fun getMemberCardFragmentKey() = AppConstants.memberCardFragmentKey
        fun getMemberCardViewBeanKey() = AppConstants.memberCardViewBeanKey
        /**
         * Returns "snackId", the camel-case snack tag.
         */
        fun getSnackIdTag() = AppConstants.snackIdTag
    }
}
