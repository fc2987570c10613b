/*
 * Drives the startup network work of the main tab screen and hands the results to the IMaintab
 * callbacks and to the UserManager, SpUtils and PrefsManager stores. Each public request method
 * sends one call through OKHttpManager and handles the parsed response in an onResponse callback.
 * requestBatch bundles several sub-requests into one call, and handleBatchBean sends each
 * sub-result on by its path. Tip and theater-ad choices also persist state, such as the ads
 * already shown and the day of the last expiry tip, and this state changes what later calls
 * request or show. The host calls these methods; their order only matters through that shared
 * stored state.
 */
package com.calvotor.app.helper

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.library.seattable.download.DownloadSeatIcon
import com.dravenix.kotlinframe.constant.AppConstant
import com.dravenix.kotlinframe.manager.ConfigManager
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.statistic.StatisticManager
import com.dravenix.kotlinframe.utils.DateUtils
import com.dravenix.kotlinframe.utils.SpUtils
import com.dravenix.resource.ext.hasStoragePermission
import com.mx.UserManager
import com.mx.dramevik.AppVersionResponse
import com.mx.dramevik.BatchBean
import com.mx.dramevik.ClickHotNote
import com.mx.dramevik.DeviceTokenActiveBean
import com.mx.dramevik.FlashAd
import com.mx.dramevik.HotNote
import com.mx.dramevik.IsLogin
import com.mx.dramevik.PostInfo
import com.mx.dramevik.PromptConf
import com.mx.dramevik.SeatIcons
import com.mx.dramevik.ServiceCall
import com.mx.dramevik.SkinsBean
import com.mx.dramevik.TheatersBoxAd
import com.mx.dramevik.TipsCard
import com.mx.dramevik.TipsCoupon
import com.mx.dramevik.UrlConf
import com.mx.dramevik.UserInfo
import com.mx.dramevik.ViewBeanUtil
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ConstantGateway
import com.mx.dalsalio.ServiceUrls
import com.mx.beldelix.UserInfoUtils
import com.mx.welnedor.AppVersionViewBean
import com.calvotor.app.R
import com.calvotor.app.WandaApplication
import com.calvotor.app.widgets.TipsView
import java.util.Date

class MainTabHelper(mainTab: IMaintab, context: Context) {
    /**
     * Used for SharedPreferences-style storage, string resources and the storage permission check;
     * held for the helper's lifetime.
     */
    var context: Context
    /**
     * Passed as the first argument to every OKHttpManager call here, and also receives every UI
     * result (ads, hot notes, tips, upgrade prompt).
     */
    var mainTab: IMaintab
    init {
        this.mainTab = mainTab
        this.context = context
    }
    fun initUserInfo() {
        // Restores the cached UserInfo into UserManager without a network call; a missing entry or
        // one of another type leaves UserManager untouched.
        var obj = SpUtils.get(context, AppConstants.userInfoKey)
        if (null != obj && obj is UserInfo) {
            UserManager.getInstance().userInfo = obj as UserInfo
            // A null uid is reported to statistics as an empty string rather than skipped.
            StatisticManager.getInstance().setUserId(UserManager.getInstance().userInfo?.uid?:"")
        }
    }

    fun checkToken() {
        OKHttpManager.post(mainTab, ServiceUrls.loginUrl, object : Callback<IsLogin>() {
            override fun onResponse(obj: IsLogin?, id: Int) {
                var isLogin = obj
                if (isLogin != null) {
                    // Only a response with success true keeps the user logged in; both a false
                    // flag and a null body fall through to clearUserInfo below.
                    if (isLogin.success) {
                        UserManager.getInstance().loginSuccess = isLogin.success
                        val userInfo = isLogin.userInfo
                        if (userInfo != null) {
                            // The server returns the id beside the profile, so it is copied into
                            // uid before the profile is persisted.
                            userInfo.uid = isLogin.userId
                            UserManager.getInstance().setBirthday(userInfo.setBirthday)
                            UserInfoUtils.setUserValue(context, userInfo)
                        } else {
                            UserManager.getInstance().userInfo = isLogin.userInfo
                        }
                    } else {
                        UserInfoUtils.clearUserInfo(context)
                    }
                } else {
                    UserInfoUtils.clearUserInfo(context)
                }
            }
        })
    }

    fun requestTheatersBoxAd() {
        var params = HashMap<String,String>()
        // The city id comes from preferences, so the ad list is per city.
        params.put("cityId", PrefsManager.getInstance().getString(AppConstants.cityIdKey))
        OKHttpManager.getWithParams(mainTab, ServiceUrls.theatersBoxAdUrl,params,
                object : Callback<TheatersBoxAd>() {
                    override fun onResponse(response: TheatersBoxAd?, id: Int) {
                        var theatersBoxAd: TheatersBoxAd? = response
                        theatersBoxAd?.let { ad ->
                            ad.objects?.let {
                                it.isNotEmpty().let { handleTheaterBoxAd(ad.objects as ArrayList<TheatersBoxAd.ObjectsBean>) }
                            }
                        }
                    }
                })
    }

    /**
     * Filters out ads already recorded as shown, then lets getTheatersBoxAd pick one and record
     * it; at most one ad is shown per call.
     */
    fun handleTheaterBoxAd(objects: ArrayList<TheatersBoxAd.ObjectsBean>){
        //历史已经弹过的广告
        var history = SpUtils.get(context, AppConstants.theatersAdKey) as? ArrayList<TheatersBoxAd.ObjectsBean>
        if (history != null) {
            // 剔除已经弹过的,再选出要弹出的
            var left:ArrayList<TheatersBoxAd.ObjectsBean> ?= ArrayList(objects)
            // removeAll matches by the bean's equals, so history entries only drop ads that
            // compare equal to them.
            left?.removeAll(history)
            getTheatersBoxAd(left!!, history)?.let { setTheaterCallback(it) }
        } else {
            // With no stored history, an empty list is passed in, and getTheatersBoxAd fills and
            // saves it as the new history.
            getTheatersBoxAd(objects, ArrayList<TheatersBoxAd.ObjectsBean>())?.let { setTheaterCallback(it) }
        }
    }
    /**
     * 选取要求弹出的数据
     */
    private fun getTheatersBoxAd(
        list: ArrayList<TheatersBoxAd.ObjectsBean>,
        localList: ArrayList<TheatersBoxAd.ObjectsBean>
    ): TheatersBoxAd.ObjectsBean? {
        var tempList = mutableListOf<TheatersBoxAd.ObjectsBean>()
        for (it in list) {
            // An ad qualifies only when its status string parses as true (case-insensitive "true")
            // and its endTime has not passed server time. For example, [A "true" ended, B "false",
            // C "true" still running] leaves only C.
            if (it.status.toBoolean() && DateUtils.getServiceTime() <= it.endTime) {
                LogManager.e("遍历计算好的有效数据数据，it = ${it.commendId} ")
                tempList.add(it)

            }
        }
        // Returning null here skips both the history update and the show callback.
        if (tempList.size == 0) return null
        // The first qualifying ad in server order wins; start times are not compared.
        var temp = tempList[0]
        LogManager.e("弹出广告：commendId : ${temp.commendId}")
        // The contains check stops duplicate history entries. Because the list is saved at once,
        // the chosen ad is never offered again on later calls.
        if (!localList.contains(temp)) {
            localList.add(temp)
        }
        LogManager.e("本地存的已经弹过的数据, $localList")
        SpUtils.put(context,AppConstants.theatersAdKey,localList)
        // 返回数据保存在本地
        return temp
    }
    /**
     * 拉取热点icon数据
     */
    fun requestHotNote() {
        var params = HashMap<String, String>()
        // The push registration id stored in preferences serves as the device identifier for hot
        // notes.
        params.put("deviceToken", PrefsManager.getInstance().getString(AppConstants.jgPushRegistrationIdKey))
        OKHttpManager.getWithParams(mainTab, ServiceUrls.hotNoteUrl, params, object : Callback<HotNote>() {
            override fun onResponse(obj: HotNote?, id: Int) {
                var hotNote: HotNote? = obj
                hotNote?.let {
                    // The view is refreshed for any non-null response, even when myNoteInfos is
                    // empty or null.
                    mainTab.refreshHotNoteView(it.activityHotNote, it.myHotNote)
                    hotNote.myNoteInfos?.let {
                        // An empty or null myNoteInfos keeps whatever hot note was cached before.
                        if (it.isNotEmpty()) {
                            // 只有为不空的情况才需要缓存最后拉取到的热点tip数据
                            UserManager.getInstance().setHotNote(hotNote)
                        }
                    }
                }

            }
        })
    }

    /**
     * 拉取点击热点icon回调的数据
     * */
    fun requestClickHotNote(type: Int, rId: Int) {
        var params = HashMap<String, String>()
        params.put("deviceToken", PrefsManager.getInstance().getString(AppConstants.jgPushRegistrationIdKey))
        // rId is not sent to the server; it only travels back to refreshHotNoteView with the
        // success flag.
        params.put("type", type.toString())
        OKHttpManager.getWithParams(mainTab, ServiceUrls.clickHotNoteUrl, params, object : Callback<ClickHotNote>() {
            override fun onResponse(obj: ClickHotNote?, id: Int) {
                var hotNote: ClickHotNote? = obj
                hotNote?.let {
                    // A bizCode of 0 is treated as success; any other code passes false for the
                    // same rId.
                    mainTab.refreshHotNoteView(it.bizCode == 0, rId)
                }
            }
        })
    }
    /**
     * 通过批量接口一次请求多个子接口的数据
     * */
    fun requestBatch() {
        // The form holds two fields: postInfos, a JSON array of sub-requests, and json=true.
        var params = HashMap<String, String>()
        var list = ArrayList<PostInfo>()
        // Six configuration sub-requests are always included. getParamPostInfo appends a json=true
        // param to each fresh list.
        list.add(getParamPostInfo(AppConstants.seatIconsListPath, ConstantGateway.miscApiHost, AppConstants.httpGetMethod, ArrayList<PostInfo.ParamInfo>()))
        list.add(getParamPostInfo(AppConstants.serviceCallPath, ConstantGateway.miscApiHost, AppConstants.httpGetMethod, ArrayList<PostInfo.ParamInfo>()))
        list.add(getParamPostInfo(AppConstants.urlConfPath, ConstantGateway.miscApiHost, AppConstants.httpGetMethod, ArrayList<PostInfo.ParamInfo>()))
        list.add(getParamPostInfo(AppConstants.promptConfPath, ConstantGateway.miscApiHost, AppConstants.httpGetMethod, ArrayList<PostInfo.ParamInfo>()))
        list.add(getParamPostInfo(AppConstants.skinsPath, ConstantGateway.miscApiHost, AppConstants.httpGetMethod, ArrayList<PostInfo.ParamInfo>()))
        list.add(getParamPostInfo(AppConstants.openAppFlashAdPath, ConstantGateway.miscApiHost, AppConstants.httpGetMethod, ArrayList<PostInfo.ParamInfo>()))

        // 优惠券即将过期接口：当前用户有优惠券且上次保存的时间不是今天，才去请求, 保存时间在获取后才设置
        var hasCoupon = PrefsManager.getInstance().getBoolean(AppConstants.expireSoonHasCouponKey)
        var expireTime = PrefsManager.getInstance().getLong(AppConstants.expireSoonTimeKey)
        // Coupon sub-requests need both the stored flag and a non-null uid. Without either, the
        // batch has 7 entries (6 misc plus the device token).
        if (hasCoupon) {
            UserManager.getInstance().userInfo?.uid?.let {
                list.add(getParamPostInfo(AppConstants.backendBindCountPath, ConstantGateway.couponApiHost, AppConstants.httpGetMethod, arrayListOf<PostInfo.ParamInfo>(PostInfo.ParamInfo("member_id",it))))
                // expireTime is only written when an expiry tip is shown, so after that the two
                // expiry queries are skipped for the rest of the day. The batch then has 8
                // entries; on another day it has 10.
                if (!isToday(expireTime)) {
                    list.add(getParamPostInfo(AppConstants.expireSoonPath, ConstantGateway.couponApiHost, AppConstants.httpGetMethod, arrayListOf<PostInfo.ParamInfo>(PostInfo.ParamInfo("member_id", it))))
                    list.add(getParamPostInfo(AppConstants.userCardToExpiryPath, ConstantGateway.cardApiHost, AppConstants.httpGetMethod, ArrayList<PostInfo.ParamInfo>()))
                }
            }
        }
        // 放到最后
        var info = getParamPostInfo(AppConstants.deviceTokenActivePath, ConstantGateway.userApiHost, AppConstants.httpPostMethod, ArrayList<PostInfo.ParamInfo>())
        // info.params is the list getParamPostInfo built, so changing it here changes the PostInfo
        // sent.
        var p = info.params
        var deviceToken = PostInfo.ParamInfo().apply {
            key = "deviceToken"
            value = PrefsManager.getInstance().getString(AppConstants.jgPushRegistrationIdKey)
        }
        // Inserting at index 0 puts deviceToken before the json=true entry, giving [deviceToken,
        // json].
        p.add(0,deviceToken)
        list.add(info)

        // Gson serializes the whole PostInfo list after every entry is added; anything added later
        // would not be sent.
        params.put("postInfos", Gson().toJson(list))
        params.put("json", "true")
        OKHttpManager.postWithParams(mainTab, UserManager.getBatchUrl(), params, object : Callback<BatchBean>() {
            override fun onResponse(obj: BatchBean?, id: Int) {
                var batchBean: BatchBean? = obj
                batchBean?.let {
                    handleBatchBean(it)
                    return
                }
            }

        })
    }

    /**
     * Sub-results are matched to handlers by path string. The three tip payloads are gathered into
     * locals so the tip decision sees all of them, whatever order the results come in.
     */
    private fun handleBatchBean(response: BatchBean) {
        var couponExpiresOon:TipsCoupon? = null
        var cardExpireSoon:TipsCard? = null
        var bindCoupon: TipsCoupon? = null
        response.result?.let {
            for (rs in it) {
                // Entries with an empty path or body are skipped, so a failed sub-request leaves
                // its stored value unchanged.
                if (TextUtils.isEmpty(rs.path) || TextUtils.isEmpty(rs.data)) {
                    continue
                }
                if (rs.path == AppConstants.seatIconsListPath) {//座位图标
                    var seatIcons = Gson().fromJson(rs.data, SeatIcons::class.java)
                    // Seat icons are only downloaded when storage permission is held; otherwise
                    // the parsed list is dropped.
                    if (hasStoragePermission(context, true)) DownloadSeatIcon.instance.download(seatIcons)
                } else if (rs.path == AppConstants.serviceCallPath) {//客服
                    var serviceCall = Gson().fromJson(rs.data, ServiceCall::class.java)
                    serviceCall?.let { setServiceCallData(it) }
                } else if (rs.path == AppConstants.urlConfPath) {//服务协议
                    var urlConf = Gson().fromJson(rs.data, UrlConf::class.java)
                    urlConf?.let { setUrlConfigData(it) }
                } else if (rs.path == AppConstants.promptConfPath) {//提示语配置
                    var promptConf = Gson().fromJson(rs.data, PromptConf::class.java)
                    UserManager.getInstance().setPromptConf(promptConf)
                } else if (rs.path == AppConstants.skinsPath) {//皮肤
                    var skinsBean = Gson().fromJson(rs.data, SkinsBean::class.java)
                    UserManager.getInstance().setSkinsBean(skinsBean)
                    // The skin is set in UserManager before the refresh so the refresh can read
                    // the new value.
                    WandaApplication.getInstance().refreshSkin()
                } else if (rs.path == AppConstants.openAppFlashAdPath) {//开屏广告
                    var flashAd: FlashAd? = Gson().fromJson(rs.data, FlashAd::class.java)
                    LogManager.i(flashAd.toString())
                    flashAd?.objects?.let {
                        if (it.isNotEmpty()) {
                            // The flash ad list is stored only when non-empty, so an empty
                            // response keeps the previous one.
                            SpUtils.put(context, AppConstants.flashAdObjKey, it)
                        }
                    }
                } else if (rs.path ==AppConstants.deviceTokenActivePath) {// device token
                    var tokenActive = Gson().fromJson(rs.data, DeviceTokenActiveBean::class.java)
                    // The device token result is only logged; nothing is stored.
                    LogManager.e("registerDeviceToken:bizCode:${tokenActive.bizCode},bizMsg:${tokenActive.bizMsg}")
                }else if (rs.path == AppConstants.expireSoonPath) {
                    // These three values are only parsed here; acting on them waits for
                    // handleTipsData.
                    couponExpiresOon = Gson().fromJson(rs.data, TipsCoupon::class.java)
                } else if (rs.path == AppConstants.backendBindCountPath) {
                    bindCoupon = Gson().fromJson(rs.data, TipsCoupon::class.java)
                } else if (rs.path == AppConstants.userCardToExpiryPath) {
                    cardExpireSoon = Gson().fromJson(rs.data, TipsCard::class.java)
                }
            }
        }
        // 处理完所有的请求后再处理tips的逻辑
        handleTipsData(couponExpiresOon,cardExpireSoon,bindCoupon)
    }

    /**
     * 根据即将过期的优惠券、电子卡及已绑定优惠券的数量生成提示
     * */
    private fun handleTipsData(couponExpiresOon: TipsCoupon?, cardExpireSoon: TipsCard?, bindCoupon: TipsCoupon?) {
        // Any payload that is missing or has a non-zero bizCode counts as zero.
        var couponExpiresOonSize= 0
        var cardExpireSoonSize= 0
        couponExpiresOon?.let { if (it.bizCode == 0) couponExpiresOonSize = couponExpiresOon.count }
        cardExpireSoon?.let { if (it.bizCode == 0) cardExpireSoonSize = cardExpireSoon.res }

        var bindCouponSize = 0
        bindCoupon?.let { if (it.bizCode == 0) bindCouponSize = bindCoupon.count }

        /* 提示信息;显示规则“即将过期优惠券数+即将过期的电子卡”> 0、“即将过期的优惠券数”>0、“即将过期的电子卡”>0 即可显示 或者 “已绑定优惠卷总数”>0 显示*/
        var coupon: TipsView.Data? = null
        var card: TipsView.Data? = null
        var bindCouponTip: TipsView.Data? = null

        var tips: ArrayList<TipsView.Data> = ArrayList<TipsView.Data>()

        // The branches are exclusive and go in priority order. Expiring coupons and cards outrank
        // the bound-coupon count. For example, coupon=2, card=0, bind=5 shows only the coupon tip.
        var point = false
        // When both are positive, two tips are shown, coupon first and then card.
        if (couponExpiresOonSize > 0 && cardExpireSoonSize > 0) {// 要求显示两条优惠券和电子卡即将过期
            saveExpireSoonTime()
            point = true
            coupon = TipsView.Data(TipsView.TipType.COUPON, context.getString(R.string.tips_coupon_expire_soon, couponExpiresOonSize))
            card = TipsView.Data(TipsView.TipType.CARD, context.getString(R.string.tips_card_expire_soon, cardExpireSoonSize))
            tips.add(coupon)
            tips.add(card)
        } else if (couponExpiresOonSize > 0) {  // 优惠券
            // Each expiry branch records today's time, which stops the expiry sub-requests in
            // requestBatch until the day changes.
            saveExpireSoonTime()
            point = true
            coupon = TipsView.Data(TipsView.TipType.COUPON, context.getString(R.string.tips_coupon_expire_soon, couponExpiresOonSize))
            tips.add(coupon)
        } else if (cardExpireSoonSize > 0) {    // 会员卡
            saveExpireSoonTime()
            point = true
            card = TipsView.Data(TipsView.TipType.CARD, context.getString(R.string.tips_card_expire_soon, cardExpireSoonSize))
            tips.add(card)
        } else if (bindCouponSize > 0) {    // 已绑定的优惠券
            point = true
            bindCouponTip = TipsView.Data(TipsView.TipType.COUPON, context.getString(R.string.tips_bind_coupon, bindCouponSize))
            tips.add(bindCouponTip)
        }
        // If all counts are zero, showTipsView is not called at all, so the tips view is never
        // told to hide here.
        if (point) mainTab.showTipsView(point,tips)
    }

    /**
     * 配置网址
     * */
    private fun setUrlConfigData(urlConf: UrlConf) {
        // Each link is set only when present, so a missing field keeps the value UserManager
        // already holds.
        urlConf.consumerAgreement?.let { UserManager.getInstance().setConsumerAgreement(it) }
        urlConf.memberBenefits?.let { UserManager.getInstance().setMemberBenefits(it) }
        urlConf.purchaseCardAgreement?.let { UserManager.getInstance().setPurchaseCardAgreement(it) }
        urlConf.purchaseCouponAgreement?.let { UserManager.getInstance().setPurchaseCouponAgreement(it) }
        urlConf.refundDesc?.let { UserManager.getInstance().setRefundDesc(it) }
        urlConf.supportUrlConf?.let { UserManager.getInstance().setSupportUrlConf(it) }
        // 没有返回图片代理地址时按环境使用默认地址
        if (TextUtils.isEmpty(urlConf.imgProxy?.url)){
            // When the response has no proxy url, a built-in address is chosen by the
            // AppConstant.imgProxy value ("stg", "prd", or anything else) and the method returns
            // early.
            if ("stg" == AppConstant.imgProxy) {
                AppConstant.packageVersion = "https://picagent-stg.example/picture/cut_picture?uri="
            } else if ("prd" == AppConstant.imgProxy) {
                AppConstant.packageVersion = "https://picagent-prd.example/picture/cut_picture?uri="
            } else {
                AppConstant.packageVersion = "https://picagent-qas.example/picture/cut_picture?uri="
            }
            return
        }
        // A returned url gets "?uri=" appended so the target address can be added later. For
        // example, "X" becomes "X?uri=". This also changes the passed urlConf.
        urlConf.imgProxy?.url = (urlConf.imgProxy?.url ?: "") + "?uri="
        LogManager.e("拼接后：" + urlConf.imgProxy?.url)
        // The proxy prefix is stored in AppConstant.packageVersion in every branch of this method.
        AppConstant.packageVersion = urlConf.imgProxy?.url ?: ""
    }

    /**
     * 设置客服电话
     * */
    private fun setServiceCallData(serviceCall: ServiceCall) {
        // All three numbers are set as given, including null ones, unlike the null-skipping url
        // setters.
        UserManager.getInstance().setCustomerServiceCall(serviceCall.customerServiceCall)
        UserManager.getInstance().setSupportCall(serviceCall.supportCall)
        UserManager.getInstance().setComplaintCall(serviceCall.complaintCall)
    }

    /**
     * Builds one batch sub-request. The caller's params list is changed in place (json=true is
     * appended) and kept by reference, so callers must pass a fresh list each time.
     */
    private fun getParamPostInfo(url: String, host: String, method: String, params: ArrayList<PostInfo.ParamInfo>): PostInfo {
        var p = PostInfo()
        p.path = url
        p.host = host
        p.method = method
        var pr = PostInfo.ParamInfo().apply {
            key = "json"
            value = "true"
        }
        params.add(pr)
        p.params = params
        return p
    }

    /**
     * Shows the chosen theater ad through the tab callback.
     */
    private fun setTheaterCallback(objectsBean: TheatersBoxAd.ObjectsBean) {
        mainTab.showTheatersBoxAd(objectsBean)
    }

    /**
     * 选出有效且开始时间最新的广告
     */
    private fun getValidTheatersBoxAd(objectsBeanList: List<TheatersBoxAd.ObjectsBean>): TheatersBoxAd.ObjectsBean? {
        var latest: TheatersBoxAd.ObjectsBean? = null
        var startTime: Long = 0
        for (it in objectsBeanList) {
            if (it.status.toBoolean() && DateUtils.getServiceTime() <= it.endTime) {
                if (startTime < it.startTime) {
                    startTime = it.startTime
                    latest = it
                }
            }
        }
        return latest
    }

    /**
     * 判断是不是今天
     */
    private fun isToday(time: Long): Boolean {
        // Wraps a stored epoch-millis value in Date for the day check; the default of an unset
        // preference is compared just like any other time.
        return DateUtils.isToday(Date(time))
    }

    /**
     * 获取当前时间
     */
    private fun getTodayTime(): Long {
        return Date().time
    }

    /**
     * Records when an expiry tip was last shown; requestBatch reads this value through isToday.
     */
    private fun saveExpireSoonTime() {
        PrefsManager.getInstance().putLong(AppConstants.expireSoonTimeKey,getTodayTime())
    }

    fun requestUpgrade() {
        OKHttpManager.get(mainTab, ServiceUrls.appVersionUrl, object : Callback<AppVersionResponse>() {
            override fun onResponse(obj: AppVersionResponse?, id: Int) {
                var appVersionResponse = obj
                // The check is marked done as soon as a response arrives, even a null or failed
                // one, before any version comparison.
                UserManager.getInstance().setAppUpdateChecked(true)
                if (appVersionResponse != null && appVersionResponse.bizCode == 0) {
                    onGetAppVersionResponse(appVersionResponse)
                }
            }
        })
    }
    /**
     * Converts the response to a view bean and prompts only when its versionCode is strictly
     * greater than the installed one; an equal or lower code, or a null bean, shows nothing.
     */
    private fun onGetAppVersionResponse(appVersionResponse: AppVersionResponse) {
        var appVersionViewBean: AppVersionViewBean? = ViewBeanUtil.convert2AppVersionViewBean(appVersionResponse)
        var versionCode = ConfigManager.getVersionCode(context)
        appVersionViewBean?.let {
            if (it.versionCode > versionCode) {
                mainTab.showVersionUpgrade(it)
            }
        }
    }
}
