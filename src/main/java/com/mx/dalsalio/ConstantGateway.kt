/*
 * Works out where every API endpoint of the app lives for the current environment and writes the
 * full URLs into ServiceUrls. The environment value AppConstant.imgProxy selects the gateway,
 * batch and statistics URLs. The per-service host table UserManager.ApiEndpointHost.hosts is
 * shared state indexed by the URL_ constants of the companion: the gateway callback writes it, and
 * getHostUrl and the companion getters read it. registerApiPaths turns that table into endpoint
 * URLs, so it must run after the table changes; visitGateway therefore runs it once before the
 * gateway request and again after a response is applied. whenPathsKnown is the entry for callers
 * that may run before any registration has happened.
 */
package com.mx.dalsalio

import android.content.Context
import android.text.TextUtils
import com.dravenix.kotlinframe.constant.AppConstant
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.statistic.StatisticConstant
import com.mx.UserManager
import com.mx.dramevik.GatewayInfo
import okhttp3.Call
import java.util.HashMap

/**
 * Holds no fields of its own; all state it reads or writes lives in ServiceUrls,
 * UserManager.ApiEndpointHost and StatisticConstant, so any instance behaves the same as any
 * other.
 */
class ConstantGateway {

    /**
     * Runs [then] once the service paths are known: at once when they are registered, after a
     * visit when the process has none yet (a link or a tapped notification started it, past the
     * launcher that visits).
     */
    fun whenPathsKnown(context: Context, then: () -> Unit) {
        // A cityListUrl equal to ServiceUrls.BLANK is taken to mean registration has not run in
        // this process. In that case then is handed to visitGateway as its answered callback, so
        // it runs later from onEnd. Otherwise it runs right away on the caller's thread, and no
        // request is made.
        if (ServiceUrls.cityListUrl() == ServiceUrls.BLANK) visitGateway(context, then) else then()
    }

    /**
     * Picks the environment's gateway, batch and statistics URLs, then registers API URLs against
     * the current hosts. It then asks the gateway for per-service hosts and registers again once
     * the gateway answers. The method returns before that response arrives, so callers reading
     * ServiceUrls right after it get the pre-response hosts; [answered] runs once the gateway has
     * answered or failed.
     */
    @JvmOverloads
    fun visitGateway(context: Context, answered: (() -> Unit)? = null) {
        // Declared without a value because each when branch assigns it exactly once, which
        // Kotlin's definite-assignment check requires before url is used in the request. "stg" and
        // "prd" pick their own URLs; every other imgProxy value takes the qas set.
        val url: String?
        when (AppConstant.imgProxy) {
            "stg" -> {
                LogManager.logWithTag(LogManager.defaultTag, "stg")
                url = ServiceUrls.stgGatewayUrl
                // gatewayUrl takes the environment host kept by ApiEndpointHost itself, not the
                // gateway request URL held in url.
                UserManager.ApiEndpointHost.gatewayUrl = UserManager.ApiEndpointHost.stgHost
                // batchUrl comes from ServiceUrls, so the batch endpoint follows the same
                // environment as the gateway.
                UserManager.ApiEndpointHost.batchUrl = ServiceUrls.stgBatchUrl

                // Statistics reporting is switched with the other URLs here, so a single imgProxy
                // value moves API, batch and statistics traffic together.
                StatisticConstant.BASE_STAT_URL = ServiceUrls.stgWeblogUrl
            }

            "prd" -> {
                LogManager.logWithTag(LogManager.defaultTag, "prd")
                url = ServiceUrls.prdGatewayUrl
                UserManager.ApiEndpointHost.gatewayUrl = UserManager.ApiEndpointHost.prdHost
                UserManager.ApiEndpointHost.batchUrl = ServiceUrls.prdBatchUrl
                StatisticConstant.BASE_STAT_URL = ServiceUrls.prdWeblogUrl
            }

            else -> {
                // Any imgProxy value that is neither "stg" nor "prd" reaches this branch and is
                // logged as qas.
                LogManager.logWithTag(LogManager.defaultTag, "qas")
                url = ServiceUrls.qasGatewayUrl
                UserManager.ApiEndpointHost.gatewayUrl = UserManager.ApiEndpointHost.qasHost
                UserManager.ApiEndpointHost.batchUrl = ServiceUrls.qasBatchUrl
                StatisticConstant.BASE_STAT_URL = ServiceUrls.qasWeblogUrl
            }
        }

        // This first pass builds every endpoint from whatever the host table holds now: its
        // starting values, or hosts from an earlier gateway answer in the same process.
        // ServiceUrls therefore has entries before the asynchronous request below returns.
        registerApiPaths()

        // The only query parameter sent is json=true.
        val params = HashMap<String, String>()
        params["json"] = "true"
        // Callback order as handled here: onBegin does nothing, and onResponse merges hosts and
        // registers again. Both error hooks only log, so after a failure the table and ServiceUrls
        // keep the values from the first registration. onEnd invokes answered.
        OKHttpManager.instance.getWithParams("GateWay", url, params, object : Callback<GatewayInfo>() {
            override fun onBegin() {}
            override fun onResponse(gatewayInfo: GatewayInfo, id: Int) {
                // Delegates to the helper below, which is a member of this anonymous callback and
                // not of the outer class.
                handleGatewayInfo(gatewayInfo, id)
            }

            // Logged only, with no retry; the next chance to refresh hosts is another visitGateway
            // call.
            override fun onNetError(e: Exception, id: Int) {
                LogManager.logError("visit gatewayInfo " + e)
            }

            // Same handling as onNetError: the error is logged and no host changes.
            override fun onError(call: Call, e: Exception, id: Int) {
                LogManager.logError("visit gatewayInfo error : " + e.toString())
            }

            override fun onEnd() {
                // The null-safe call does nothing when visitGateway was called without answered,
                // as through the one-argument overload that @JvmOverloads generates for Java.
                answered?.invoke()
            }

            // Merges the hosts from the response into the shared table, logs the table and
            // rebuilds ServiceUrls from it. The table is changed in place, so later getHostUrl
            // calls and the companion getters see the new hosts.
            fun handleGatewayInfo(gatewayInfo: GatewayInfo, id: Int) {
                val localDnsInfo = gatewayInfo.localDnsInfo
                // When localDnsInfo is null no host changes, but registerApiPaths still runs
                // below; the second registration then produces the same URLs as the first.
                if (localDnsInfo != null) {
                    // Each host is written under the URL_ constant of its own service (0 misc
                    // through 10 count), because getHostUrl looks hosts up by those constants.
                    UserManager.ApiEndpointHost.hosts[URL_MISC] = selectHost(UserManager.ApiEndpointHost.hosts[URL_MISC], gatewayInfo.localDnsInfo?.miscApiHost)
                    // Each selectHost call keeps the current entry when its field is empty or
                    // null. A partial response therefore updates only the services it names, for
                    // example only cinema when only cinemaApiHost is set.
                    UserManager.ApiEndpointHost.hosts[URL_CINEMA] = selectHost(UserManager.ApiEndpointHost.hosts[URL_CINEMA], gatewayInfo.localDnsInfo?.cinemaApiHost)
                    UserManager.ApiEndpointHost.hosts[URL_USER] = selectHost(UserManager.ApiEndpointHost.hosts[URL_USER], gatewayInfo.localDnsInfo?.userApiHost)
                    UserManager.ApiEndpointHost.hosts[URL_TICKET] = selectHost(UserManager.ApiEndpointHost.hosts[URL_TICKET], gatewayInfo.localDnsInfo?.ticketApiHost)
                    UserManager.ApiEndpointHost.hosts[URL_PAYMENT] = selectHost(UserManager.ApiEndpointHost.hosts[URL_PAYMENT], gatewayInfo.localDnsInfo?.paymentApiHost)
                    UserManager.ApiEndpointHost.hosts[URL_CARD] = selectHost(UserManager.ApiEndpointHost.hosts[URL_CARD], gatewayInfo.localDnsInfo?.cardApiHost)
                    UserManager.ApiEndpointHost.hosts[URL_SNACK] = selectHost(UserManager.ApiEndpointHost.hosts[URL_SNACK], gatewayInfo.localDnsInfo?.snackApiHost)
                    UserManager.ApiEndpointHost.hosts[URL_COUPON] = selectHost(UserManager.ApiEndpointHost.hosts[URL_COUPON], gatewayInfo.localDnsInfo?.couponApiHost)
                    UserManager.ApiEndpointHost.hosts[URL_ACTIVITY] = selectHost(UserManager.ApiEndpointHost.hosts[URL_ACTIVITY], gatewayInfo.localDnsInfo?.activityApiHost)
                    // The URL_MKT slot takes activityMktApiHost, not activityApiHost, so the mkt
                    // endpoints can point at a different host than the activity ones.
                    UserManager.ApiEndpointHost.hosts[URL_MKT] = selectHost(UserManager.ApiEndpointHost.hosts[URL_MKT], gatewayInfo.localDnsInfo?.activityMktApiHost)
                    UserManager.ApiEndpointHost.hosts[URL_COUNT] = selectHost(UserManager.ApiEndpointHost.hosts[URL_COUNT], gatewayInfo.localDnsInfo?.countApiHost ?: null)
                    // The log URL is set only when the response carries a logApiHost; otherwise
                    // the earlier log URL stays in place.
                    if (!TextUtils.isEmpty(gatewayInfo.localDnsInfo?.logApiHost)) {
                        ServiceUrls.setLogUrl(applyScheme(gatewayInfo.localDnsInfo?.logApiHost ?: "") + "/m")
                    }
                } else {
                    LogManager.logError("gatewayInfo.getLocalDnsInfo() == null")
                }
                // Writes each table entry to the log after the merge, so the log shows the hosts
                // in effect for the registration that follows.
                for (item in UserManager.ApiEndpointHost.hosts) {
                    LogManager.log(item)
                }
                // Without this second pass ServiceUrls would keep the hosts from before the
                // response, because the endpoint strings are built once per call and do not follow
                // later changes to the table.
                registerApiPaths()
            }
        })
    }

    private fun selectHost(currentHost: String, provider: String?): String {
        return if (!TextUtils.isEmpty(provider)) {
            applyScheme(provider!!)
        } else {
            currentHost
        }
    }

    // Prefixes the scheme of the current environment unless the host already starts with it
    private fun applyScheme(provider: String): String {
        val scheme: String
        // The scheme follows the same split as visitGateway: https for stg and prd, and http for
        // every other environment, including the qas default.
        scheme = if (AppConstant.imgProxy == "stg" || AppConstant.imgProxy == "prd") {
            "https://"
        } else {
            "http://"
        }
        // The parameter is shadowed by a var so it can be reassigned below.
        var provider = provider
        if (provider.length > scheme.length) {
            val tmp = provider.substring(0, scheme.length)
            if (scheme != tmp && scheme.toUpperCase() != tmp) {
                provider = scheme + provider
            }
        } else {
            provider = scheme + provider
        }
        return provider
    }

    fun getHostUrl(url: String, hostType: Int): String {
        return UserManager.ApiEndpointHost.hosts[hostType] + url
    }

    /**
     * Writes every endpoint into ServiceUrls as the host from the table plus a fixed path. It
     * reads the table and nothing else, so two calls with an unchanged table give identical URLs.
     * The host index passed to getHostUrl, not the begin/end block a line sits in, decides the
     * host; several blocks mix services.
     */
    private fun registerApiPaths() {
        /*Activity begin*/
        ServiceUrls.setActivityCommentUrl(getHostUrl("/activity/comment.api", URL_ACTIVITY))
        ServiceUrls.setActivityCommentListUrl(getHostUrl("/activity/comment_list.api", URL_ACTIVITY))
        /*Activity end*/

        /*Coupon begin*/
        ServiceUrls.setCouponExpireSoonUrl(getHostUrl("/coupon/expiresoon.api", URL_COUPON))
        ServiceUrls.setCouponBackendBindCountUrl(getHostUrl("/coupon/backendbindcount.api", URL_COUPON))
        /*Coupon end*/

        /*Misc Begin*/
        ServiceUrls.setCityUrl(getHostUrl("/homepage/city.api", URL_MISC))
        ServiceUrls.setCityPointUrl(getHostUrl("/homepage/city_point.api", URL_MISC))
        ServiceUrls.setMoviesBannerUrl(getHostUrl("/commend/movies_banner.api", URL_MISC))
        ServiceUrls.setSkinsUrl(getHostUrl("/acm/skins.api", URL_MISC))
        ServiceUrls.setOpenAppFlashAdUrl(getHostUrl("/commend/openapp_flashad.api", URL_MISC))
        ServiceUrls.setInTheatersBoxAdUrl(getHostUrl("/commend/intheaters_boxad.api", URL_MISC))
        ServiceUrls.setCardsPresentTextUrl(getHostUrl("/commend/get_cards_present_text.api", URL_MISC))
        ServiceUrls.setInTheatersMessageUrl(getHostUrl("/commend/intheaters_message.api", URL_MISC))
        ServiceUrls.setCommonBannerUrl(getHostUrl("/commend/common_banner.api", URL_MISC))
        /*Misc End*/

        /*User Begin*/
        ServiceUrls.setLoginVerifyCodeUrl(getHostUrl("/user/login_verify_code.api", URL_USER))
        ServiceUrls.setApplyVerifyImgCodeUrl(getHostUrl("/user/apply_verify_img_code.api", URL_USER))
        ServiceUrls.setVerifyImgCodeUrl(getHostUrl("/user/verify_img_code.api", URL_USER))
        ServiceUrls.setLoginUrl(getHostUrl("/user/login.api", URL_USER))
        ServiceUrls.setIsLoginUrl(getHostUrl("/user/islogin.api", URL_USER))
        ServiceUrls.setSignOutUrl(getHostUrl("/user/signout.api", URL_USER))
        ServiceUrls.setAvatarEditUrl(getHostUrl("/user/avatar_edit.api", URL_USER))
        ServiceUrls.setHaveSeenUrl(getHostUrl("/user/have_seen.api", URL_USER))
        ServiceUrls.setUserInfoUrl(getHostUrl("/user/user_info.api", URL_USER))
        ServiceUrls.setWantSeeUrl(getHostUrl("/user/want_see.api", URL_USER))
        ServiceUrls.setWannaUrl(getHostUrl("/user/wanna.api", URL_USER))
        ServiceUrls.setNicknameEditUrl(getHostUrl("/user/nickname_edit.api", URL_USER))
        ServiceUrls.setUpdateSexUrl(getHostUrl("/user/update_sex.api", URL_USER))
        ServiceUrls.setAddFavoriteUrl(getHostUrl("/user/add_favorite.api", URL_USER))
        ServiceUrls.setDeleteFavoriteUrl(getHostUrl("/user/delete_favorite.api", URL_USER))
        ServiceUrls.setFavoriteCinemaUrl(getHostUrl("/user/favorite_cinema.api", URL_USER))
        ServiceUrls.setFavoriteMovieUrl(getHostUrl("/user/favorite_movie.api", URL_USER))
        ServiceUrls.setFavoritePersonUrl(getHostUrl("/user/favorite_person.api", URL_USER))
        ServiceUrls.setMovieStatusUrl(getHostUrl("/user/movie_status.api", URL_USER))
        ServiceUrls.setFavoriteCommentUrl(getHostUrl("/user/favorite_comment.api", URL_USER))
        ServiceUrls.setCheckCurrentPhoneReqUrl(getHostUrl("/user/chk_current_phone_req.api", URL_USER))
        ServiceUrls.setCheckCurrentPhoneUrl(getHostUrl("/user/chk_current_phone.api", URL_USER))
        ServiceUrls.setChangePhoneReqUrl(getHostUrl("/user/change_phone_req.api", URL_USER))
        ServiceUrls.setChangePhoneUrl(getHostUrl("/user/change_phone.api", URL_USER))
        ServiceUrls.setThirdLoginUrl(getHostUrl("/user/third_login.api", URL_USER))
        ServiceUrls.setUserInfoModifyUrl(getHostUrl("/user/user_info_modify.api", URL_USER))
        ServiceUrls.setModifyBirthdaySexUrl(getHostUrl("/user/modify_birthday_sex.api", URL_USER))
        ServiceUrls.setThirdBindMobileUrl(getHostUrl("/user/third_bind_mobile.api", URL_USER))
        ServiceUrls.setThirdMobileCodeUrl(getHostUrl("/user/third_mobile_code.api", URL_USER))
        // The messagepush endpoints are built on the user host, not on a separate push host.
        ServiceUrls.setDeviceTokenActiveUrl(getHostUrl("/messagepush/devicetoken_active.api", URL_USER))
        ServiceUrls.setUserBindDeviceUrl(getHostUrl("/messagepush/user_bind_device.api", URL_USER))
        ServiceUrls.setUserUnbindDeviceUrl(getHostUrl("/messagepush/user_unbind_device.api", URL_USER))
        ServiceUrls.setBroadcastsUrl(getHostUrl("/messagepush/get_broadcasts.api", URL_USER))
        /*User End*/

        /*Cinema Begin*/
        ServiceUrls.setMovieDetailUrl(getHostUrl("/movie/movie_detail.api", URL_CINEMA))
        ServiceUrls.setMovieActorsUrl(getHostUrl("/movie/movie_actors.api", URL_CINEMA))
        ServiceUrls.setMovieImageUrl(getHostUrl("/movie/image.api", URL_CINEMA))
        ServiceUrls.setMovieVideoUrl(getHostUrl("/movie/video.api", URL_CINEMA))
        ServiceUrls.setHotShowUrl(getHostUrl("/movie/hot_show.api", URL_CINEMA))
        ServiceUrls.setComingUrl(getHostUrl("/movie/coming.api", URL_CINEMA))
        ServiceUrls.setMovieCommentsUrl(getHostUrl("/movie/review/getComments.api", URL_CINEMA))
        ServiceUrls.setMovieLastCommentsUrl(getHostUrl("/movie/review/last_comments.api", URL_CINEMA))
        ServiceUrls.setCreateMovieCommentUrl(getHostUrl("/movie/review/create_comment.api", URL_CINEMA))
        ServiceUrls.setMovieScoreUrl(getHostUrl("/movie/review/score.api", URL_CINEMA))
        ServiceUrls.setMovieBriefUrl(getHostUrl("/movie/movie_brief.api", URL_CINEMA))
        ServiceUrls.setMovieScoreCommentUrl(getHostUrl("/movie/review/score_comment.api", URL_CINEMA))
        ServiceUrls.setMovieCommentRepliesUrl(getHostUrl("/movie/review/find_comment_replys.api", URL_CINEMA))
        ServiceUrls.setMovieCommentLikeUrl(getHostUrl("/movie/review/comment_like.api", URL_CINEMA))
        ServiceUrls.setMovieCommentReplyUrl(getHostUrl("/movie/review/comment_reply.api", URL_CINEMA))
        ServiceUrls.setShareMoviePicUrl(getHostUrl("/movie/share_movie_pic.api", URL_CINEMA))
        ServiceUrls.setShareMovieDetailUrl(getHostUrl("/movie/share_movie_detail.api", URL_CINEMA))
        ServiceUrls.setHotShowV64Url(getHostUrl("/movie/hot_show_v6_4.api", URL_CINEMA))
        ServiceUrls.setComingV64Url(getHostUrl("/movie/coming_v6_4.api", URL_CINEMA))
        ServiceUrls.setCinemaByLocationIdV64Url(getHostUrl("/cinema/by_locationid_v6_4.api", URL_CINEMA))
        ServiceUrls.setCinemaByIdUrl(getHostUrl("/cinema/by_cinemaid.api", URL_CINEMA))
        ServiceUrls.setCinemaByLocationIdUrl(getHostUrl("/cinema/by_locationid.api", URL_CINEMA))
        ServiceUrls.setCinemaCommentScoreUrl(getHostUrl("/cinema/comment_sorse.api", URL_CINEMA))
        ServiceUrls.setCinemaCommentUrl(getHostUrl("/cinema/comment.api", URL_CINEMA))
        ServiceUrls.setCinemasByIdsUrl(getHostUrl("/cinema/by_cinemaids.api", URL_CINEMA))
        ServiceUrls.setCinemaCommentDeleteUrl(getHostUrl("/cinema/comment_del.api", URL_CINEMA))
        ServiceUrls.setCinemaCommentIsLikeUrl(getHostUrl("/cinema/comment_islike.api", URL_CINEMA))
        ServiceUrls.setCinemaCommentReplyUrl(getHostUrl("/cinema/comment_reply.api", URL_CINEMA))
        ServiceUrls.setGetCinemaCommentUrl(getHostUrl("/cinema/get_comment.api", URL_CINEMA))
        ServiceUrls.setGetCinemaCommentReplyUrl(getHostUrl("/cinema/get_comment_reply.api", URL_CINEMA))
        // Uses the same path and host as setCinemasByIdsUrl, so both setters receive the same URL.
        ServiceUrls.setCinemaListByIdsUrl(getHostUrl("/cinema/by_cinemaids.api", URL_CINEMA))
        /*Cinema End*/

        /*Ticket Begin*/
        ServiceUrls.setShowtimeByCinemaUrl(getHostUrl("/showtime/by_cinema.api", URL_TICKET))
        ServiceUrls.setShowtimeByCinemaFilmDateUrl(getHostUrl("/showtime/by_cinema_film_date.api", URL_TICKET))
        ServiceUrls.setLocationFilmTicketV64Url(getHostUrl("/showtime/location_film_ticket_v6_4.api", URL_TICKET))
        // Inside the Ticket block, but built on the mkt host from activityMktApiHost.
        ServiceUrls.setActivityRemindersUrl(getHostUrl("/mkt/activity/reminders.api", URL_MKT))
        // Also in the Ticket block, but built on the misc host.
        ServiceUrls.setSaleCardTipUrl(getHostUrl("/commend/get_salecard_tip.api", URL_MISC))

        ServiceUrls.setCinemaByFilmIdV64Url(getHostUrl("/cinema/by_filmid_v6_4.api", URL_CINEMA))
        ServiceUrls.setRealTimeSeatUrl(getHostUrl("/order/real_time_seat.api", URL_TICKET))
        ServiceUrls.setCreateOrderUrl(getHostUrl("/order/create_order.api", URL_TICKET))
        ServiceUrls.setOrderStatusUrl(getHostUrl("/order/order_status.api", URL_TICKET))
        ServiceUrls.setCancelOrderUrl(getHostUrl("/order/cancel.api", URL_TICKET))
        ServiceUrls.setOrdersByUserIdUrl(getHostUrl("/order/query_by_userid.api", URL_TICKET))
        // Same path and coupon host as setCouponSaleOrderListUrl further down, so both hold the
        // same URL.
        ServiceUrls.setCouponSaleOrdersUrl(getHostUrl("/coupon/sale/query_coupon_sale_order_list.api", URL_COUPON))

        // Card orders are served by the card host, not the ticket host used by the /order lines
        // around it.
        ServiceUrls.setCardOrdersUrl(getHostUrl("/card/orders.api", URL_CARD))

        ServiceUrls.setWaitForPayOrdersUrl(getHostUrl("/order/query_waitforpay_by_userid.api", URL_TICKET))
        ServiceUrls.setSaveOrderUrl(getHostUrl("/order/save_order.api", URL_TICKET))
        ServiceUrls.setSendTicketMsgUrl(getHostUrl("/order/send_ticket_msg.api", URL_TICKET))
        ServiceUrls.setAutoSeatUrl(getHostUrl("/order/auto_seat.api", URL_TICKET))
        ServiceUrls.setConfirmOrderUrl(getHostUrl("/order/confirm_order.api", URL_TICKET))
        ServiceUrls.setOrderInfoForRefundUrl(getHostUrl("/order/query_order_info_for_refund.api", URL_TICKET))
        ServiceUrls.setRefundDetailsUrl(getHostUrl("/order/refund_details.api", URL_TICKET))
        ServiceUrls.setRefundOrderUrl(getHostUrl("/order/refund_order.api", URL_TICKET))
        ServiceUrls.setGoPayUrl(getHostUrl("/order/go_pay.api", URL_TICKET))
        ServiceUrls.setToPayUrl(getHostUrl("/order/to_pay.api", URL_TICKET))
        ServiceUrls.setPayInfoUrl(getHostUrl("/order/query_pay_info.api", URL_TICKET))
        ServiceUrls.setPayInfoUpgradeUrl(getHostUrl("/order/query_pay_info_upgrade.api", URL_TICKET))
        ServiceUrls.setPayDealResultUrl(getHostUrl("/order/query_pay_deal_result.api", URL_TICKET))
        ServiceUrls.setMovieRemindByUserIdUrl(getHostUrl("/order/query_movie_remind_by_userid.api", URL_TICKET))
        ServiceUrls.setReleasePayUrl(getHostUrl("/order/release_pay.api", URL_TICKET))
        ServiceUrls.setIsPayUrl(getHostUrl("/order/is_pay.api", URL_TICKET))
        // These two /order paths use the payment host, unlike the /order paths above them, which
        // use the ticket host.
        ServiceUrls.setCreateH5PayUrl(getHostUrl("/order/creat_h5pay.api", URL_PAYMENT))
        ServiceUrls.setPayMethodListUrl(getHostUrl("/order/pay_method_list.api", URL_PAYMENT))
        /*Ticket End*/

        /*Card Begin*/
        ServiceUrls.setCardDetailUrl(getHostUrl("/card/detail.api", URL_CARD))
        ServiceUrls.setValidateCardDetailUrl(getHostUrl("/card/validate_card_detail.api", URL_CARD))
        ServiceUrls.setCardBindUrl(getHostUrl("/card/bind.api", URL_CARD))
        ServiceUrls.setUserCardsUrl(getHostUrl("/card/user_cards.api", URL_CARD))
        ServiceUrls.setSpecifiedCinemaCardUrl(getHostUrl("/card/specified_cinema_card.api", URL_CARD))
        ServiceUrls.setCinemaCardDetailUrl(getHostUrl("/card/cinema_card_detail.api", URL_CARD))
        ServiceUrls.setCinemaCardsUrl(getHostUrl("/card/cinema_cards.api", URL_CARD))
        ServiceUrls.setCardCinemasUrl(getHostUrl("/card/cinemas.api", URL_CARD))
        ServiceUrls.setTransferVerifyOwnerUrl(getHostUrl("/card/transfer/verify_owner.api", URL_CARD))
        ServiceUrls.setCardTransferUrl(getHostUrl("/card/transfer.api", URL_CARD))
        // A ".version" path rather than ".api", still on the card host; setCardRechargeVersionUrl
        // follows the same pattern.
        ServiceUrls.setCardTransferVersionUrl(getHostUrl("/card/transfer.version", URL_CARD))
        ServiceUrls.setCardLockOrderUrl(getHostUrl("/card/lock_order.api", URL_CARD))
        ServiceUrls.setCardTemplateUrl(getHostUrl("/card/template/get.api", URL_CARD))
        ServiceUrls.setCardRechargeVersionUrl(getHostUrl("/card/recharge.version", URL_CARD))
        ServiceUrls.setRechargeOrderDetailUrl(getHostUrl("/card/recharge_order_detail.api", URL_CARD))
        ServiceUrls.setCardCreateUrl(getHostUrl("/card/create.api", URL_CARD))
        ServiceUrls.setCardCreateOrderDetailUrl(getHostUrl("/card/create_order_detail.api", URL_CARD))
        ServiceUrls.setValueCardsUrl(getHostUrl("/card/value_cards.api", URL_CARD))
        ServiceUrls.setCardSendSmsUrl(getHostUrl("/card/send_sms.api", URL_CARD))
        ServiceUrls.setTransferVerifyCardUrl(getHostUrl("/card/transfer/verify_card.api", URL_CARD))
        ServiceUrls.setRechargeCardDetailUrl(getHostUrl("/card/recharge_card_detail.api", URL_CARD))
        ServiceUrls.setCardRechargesUrl(getHostUrl("/card/recharges.api", URL_CARD))
        ServiceUrls.setCardBarcodeUrl(getHostUrl("/card/card_barcode.api", URL_CARD))
        ServiceUrls.setCardOrderDetailUrl(getHostUrl("/card/order_detail.api", URL_CARD))
        ServiceUrls.setRecallTransferUrl(getHostUrl("/card/recall_transfer.api", URL_CARD))
        ServiceUrls.setRecallVerifyUrl(getHostUrl("/card/recall_verify.api", URL_CARD))

        // The same /order/create and /order/prepay style paths as the ticket endpoints, but built
        // on the card host, so the two sets can point at different servers.
        ServiceUrls.setCardOrderCreateUrl(getHostUrl("/order/create.api", URL_CARD))
        ServiceUrls.setCardOrderPrepayUrl(getHostUrl("/order/prepay.api", URL_CARD))
        /*Card End*/

        /*Coupon Begin*/
        ServiceUrls.setCouponMemberListUrl(getHostUrl("/coupon/member/list.api", URL_COUPON))
        ServiceUrls.setCouponBindUrl(getHostUrl("/coupon/bind.api", URL_COUPON))
        ServiceUrls.setCouponCheckScratchUrl(getHostUrl("/coupon/checkscratch.api", URL_COUPON))
        ServiceUrls.setCouponPresentUrl(getHostUrl("/coupon/present/present.api", URL_COUPON))
        ServiceUrls.setCouponWechatShareUrl(getHostUrl("/coupon/present/wechat_share.api", URL_COUPON))
        ServiceUrls.setCouponWithdrawUrl(getHostUrl("/coupon/present/withdraw.api", URL_COUPON))
        ServiceUrls.setCouponBarcodeImgUrl(getHostUrl("/coupon/sale/get_barcode_img.api", URL_COUPON))
        ServiceUrls.setCouponSaleOrderUrl(getHostUrl("/coupon/sale/order.api", URL_COUPON))
        ServiceUrls.setCouponSalePaymentUrl(getHostUrl("/coupon/sale/payment.api", URL_COUPON))
        ServiceUrls.setCouponSalePaymentStatusUrl(getHostUrl("/coupon/sale/payment_status.api", URL_COUPON))
        ServiceUrls.setCouponSaleOrderStatusUrl(getHostUrl("/coupon/sale/order_status.api", URL_COUPON))
        ServiceUrls.setCouponSaleOrderListUrl(getHostUrl("/coupon/sale/query_coupon_sale_order_list.api", URL_COUPON))
        ServiceUrls.setCouponSaleOrderDetailUrl(getHostUrl("/coupon/sale/query_coupon_sale_order_detail.api", URL_COUPON))
        ServiceUrls.setCouponSaleCancelOrderUrl(getHostUrl("/coupon/sale/cancelorder.api", URL_COUPON))
        ServiceUrls.setCouponSaleRefundInfoUrl(getHostUrl("/coupon/sale/get_order_refund_info.api", URL_COUPON))
        ServiceUrls.setCouponSendSecurityCodeUrl(getHostUrl("/coupon/present/sms/send_security_code.api", URL_COUPON))
        ServiceUrls.setCouponValidSecurityCodeUrl(getHostUrl("/coupon/present/sms/valid_security_code.api", URL_COUPON))
        ServiceUrls.setCouponSaleRefundOrderUrl(getHostUrl("/coupon/sale/refundorder.api", URL_COUPON))
        ServiceUrls.setCouponIdVerifyUrl(getHostUrl("/coupon/present/idverify.api", URL_COUPON))
        ServiceUrls.setCanCouponPresentUrl(getHostUrl("/coupon/present/canCouponPresent.api", URL_COUPON))
        ServiceUrls.setGiftCheckCodeTypeUrl(getHostUrl("/coupon/gift/check_code_type.api", URL_COUPON))
        ServiceUrls.setBindGiftBagUrl(getHostUrl("/coupon/gift/bind_gift_bag.api", URL_COUPON))
        /*Coupon End*/

        /*Snack Begin*/
        ServiceUrls.setSnackByCinemaUrl(getHostUrl("/snack/by_cinema.api", URL_SNACK))
        ServiceUrls.setSnackByCinemaCategoryUrl(getHostUrl("/snack/by_cinema_category.api", URL_SNACK))
        ServiceUrls.setCategoryByCinemaUrl(getHostUrl("/category/by_cinema.api", URL_SNACK))
        ServiceUrls.setSnacksByIdsUrl(getHostUrl("/snack/query_snack_by_ids.api", URL_SNACK))
        /*Snack End*/

        /*MiscMall Begin*/
        ServiceUrls.setMallBannerUrl(getHostUrl("/commend/malltab_mallbanner.api", URL_MISC))
        // The mall setters reuse the coupon sale paths on the coupon host. Order, detail, refund,
        // refund info and cancel therefore match their setCouponSale counterparts URL for URL.
        ServiceUrls.setMallSaleActivityListUrl(getHostUrl("/coupon/sale/query_sale_activity_list.api", URL_COUPON))
        ServiceUrls.setMallActivityDetailsUrl(getHostUrl("/coupon/sale/query_activity_details.api", URL_COUPON))
        ServiceUrls.setMallOrderUrl(getHostUrl("/coupon/sale/order.api", URL_COUPON))
        ServiceUrls.setMallOrderDetailUrl(getHostUrl("/coupon/sale/query_coupon_sale_order_detail.api", URL_COUPON))
        ServiceUrls.setMallRefundOrderUrl(getHostUrl("/coupon/sale/refundorder.api", URL_COUPON))
        ServiceUrls.setMallRefundInfoUrl(getHostUrl("/coupon/sale/get_order_refund_info.api", URL_COUPON))
        ServiceUrls.setMallCancelOrderUrl(getHostUrl("/coupon/sale/cancelorder.api", URL_COUPON))
        /*MiscMall End*/

        /*Activity Begin*/
        ServiceUrls.setRobotReplyUrl(getHostUrl("/system/robot_reply.api", URL_ACTIVITY))
        ServiceUrls.setUserPrizeUrl(getHostUrl("/activity/get_user_prize.api", URL_ACTIVITY))
        ServiceUrls.setSaveAddressUrl(getHostUrl("/activity/save_address.api", URL_ACTIVITY))
        ServiceUrls.setActivityFilmDetailUrl(getHostUrl("/activity/film_detail.api", URL_ACTIVITY))
        ServiceUrls.setActivityListUrl(getHostUrl("/activity/activity_list.api", URL_ACTIVITY))
        // Despite the /user prefix, this path is built on the activity host.
        ServiceUrls.setDuibaUrl(getHostUrl("/user/get_duiba_url.api", URL_ACTIVITY))
        ServiceUrls.setGetPointsUrl(getHostUrl("/points/get_points.api", URL_ACTIVITY))
        // Point queries are split between hosts: the /user paths here use the user host, while the
        // /points paths use the activity host.
        ServiceUrls.setQueryPointsUrl(getHostUrl("/user/query_points.api", URL_USER))
        ServiceUrls.setPointsHistoryUrl(getHostUrl("/points/query_history.api", URL_ACTIVITY))
        ServiceUrls.setUserPointsHistoryUrl(getHostUrl("/user/query_points_history.api", URL_USER))
        ServiceUrls.setActivityCommentLikeUrl(getHostUrl("/activity/comment_like.api", URL_ACTIVITY))
        ServiceUrls.setActivityCommentReplyUrl(getHostUrl("/activity/comment_reply.api", URL_ACTIVITY))
        ServiceUrls.setActivityCommentReplyListUrl(getHostUrl("/activity/comment_reply_list.api", URL_ACTIVITY))
        ServiceUrls.setActivityCommentIsLikeUrl(getHostUrl("/activity/comment_isLike.api", URL_ACTIVITY))
        ServiceUrls.setActivityLotteryUrl(getHostUrl("/activitylottery/get_by_id.api", URL_ACTIVITY))
        /*Activity End*/

        ServiceUrls.setPromptTipsUrl(getHostUrl("/prompt/tips.api", URL_MISC))
        ServiceUrls.setServiceCallUrl(getHostUrl("/prompt/service_call.api", URL_MISC))
        ServiceUrls.setUrlConfUrl(getHostUrl("/prompt/url_conf.api", URL_MISC))
        ServiceUrls.setSeatIconsListUrl(getHostUrl("/acm/get_seaticons_list.api", URL_MISC))
        ServiceUrls.setSelectSeatTopAdUrl(getHostUrl("/commend/selectseat_topad1.api", URL_MISC))
        ServiceUrls.setHotNoteInfoUrl(getHostUrl("/hotnote/info.api", URL_MISC))
        ServiceUrls.setHotNoteClickUrl(getHostUrl("/hotnote/click.api", URL_MISC))
        ServiceUrls.setAppVersionInfoUrl(getHostUrl("/appversion/info.api", URL_MISC))
        ServiceUrls.setPromptConfUrl(getHostUrl("/prompt/prompt_conf.api", URL_MISC))

        /*MK Activity Begin*/
        ServiceUrls.setMktUserCouponsUrl(getHostUrl("/mkt/activity/ucoupons.api", URL_MKT))
        ServiceUrls.setMktGoodsCouponsListUrl(getHostUrl("/mkt/activity/goodscouponslist.api", URL_MKT))
        ServiceUrls.setMktGoodsCouponChooseUrl(getHostUrl("/mkt/activity/goodscouponchoose.api", URL_MKT))
        ServiceUrls.setMktActivityListUrl(getHostUrl("/mkt/activity/list.api", URL_MKT))
        ServiceUrls.setMktCouponUseUrl(getHostUrl("/mkt/activity/conponuse.api", URL_MKT))
        ServiceUrls.setMktSelectCouponUrl(getHostUrl("/mkt/activity/selectcoupon.api", URL_MKT))
        ServiceUrls.setMktCommendUrl(getHostUrl("/mkt/activity/commend.api", URL_MKT))
        /*MK Activity End*/
        ServiceUrls.setAppCountUrl(getHostUrl("/app/app_count.api", URL_COUNT))

        ServiceUrls.setNewMessageUrl(getHostUrl("/message/new_message.api", URL_MISC))
        ServiceUrls.setMessageListUrl(getHostUrl("/message/list.api", URL_MISC))
        ServiceUrls.setMessageReadUrl(getHostUrl("/message/read.api", URL_MISC))

        // Same path and misc host as setCommonBannerUrl, so both setters hold the same URL.
        ServiceUrls.setCommendCommonBannerUrl(getHostUrl("/commend/common_banner.api", URL_MISC))
    }

    /**
     * The URL_ values run from 0 to 10 and serve as indices into
     * UserManager.ApiEndpointHost.hosts, for writes in handleGatewayInfo and reads in getHostUrl
     * and the getters below.
     */
    companion object {
        val URL_MISC = 0
        val URL_CINEMA = 1
        val URL_USER = 2
        val URL_TICKET = 3
        val URL_PAYMENT = 4
        val URL_CARD = 5
        val URL_SNACK = 6
        val URL_COUPON = 7
        val URL_ACTIVITY = 8
        val URL_MKT = 9
        val URL_COUNT = 10
        /**
         * Eleven of these thirteen strings spell the names of the localDnsInfo properties read in
         * handleGatewayInfo, such as miscApiHost and logApiHost.
         */
        val LOCAL_DNS_MISC = "miscApiHost"
        val LOCAL_DNS_CINEMA = "cinemaApiHost"
        val LOCAL_DNS_USER = "userApiHost"
        val LOCAL_DNS_TICKET = "ticketApiHost"
        val LOCAL_DNS_PAYMENT = "paymentApiHost"
        val LOCAL_DNS_CREATE = "createTimpstamp"
        val LOCAL_DNS_LAST_MODIFY = "lastModifyTimpstamp"
        val LOCAL_DNS_LOG = "logApiHost"
        val LOCAL_DNS_CARD = "cardApiHost"
        val LOCAL_DNS_COUPON = "couponApiHost"
        val LOCAL_DNS_ACTIVITY = "activityApiHost"
        val LOCAL_DNS_ACTIVITY_MKT = "activityMktApiHost"
        val LOCAL_DNS_COUNT = "countApiHost"

        /** The current host of each service, as batch sub-requests name their host. */
        val miscApiHost get() = UserManager.ApiEndpointHost.hosts[URL_MISC]
        /**
         * Each getter reads the table on every access instead of storing a copy, so after a
         * gateway answer it returns the merged host.
         */
        val cinemaApiHost get() = UserManager.ApiEndpointHost.hosts[URL_CINEMA]
        val userApiHost get() = UserManager.ApiEndpointHost.hosts[URL_USER]
        val ticketApiHost get() = UserManager.ApiEndpointHost.hosts[URL_TICKET]
        val cardApiHost get() = UserManager.ApiEndpointHost.hosts[URL_CARD]
        val couponApiHost get() = UserManager.ApiEndpointHost.hosts[URL_COUPON]

        /**
         * The property cinemaApiHost already compiles to a JVM getter named getCinemaApiHost, so
         * this function needs a different JVM name to avoid a signature clash; Java callers see it
         * as cinemaApiHostOf.
         */
        @JvmName("cinemaApiHostOf")
        fun getCinemaApiHost() = cinemaApiHost
    }
}
