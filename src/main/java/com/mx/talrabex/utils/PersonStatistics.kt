/*
 * Turns user actions on the personal-center, login, wallet, card, voucher-gift and message screens
 * into analytics events, all sent through LogSender.send. Each report method passes a page-name
 * constant first, then one or more literal event segments, and sometimes a String-to-String map of
 * extra values. Boolean, Int and Long arguments are turned into text with toString before they go
 * into the map. The object holds only fixed page names, so calls can come in any order. The two
 * close reports expect the caller to have kept the time its dialog was opened.
 */
package com.mx.talrabex.utils

/**
 * @描述 : 个人中心统计
 */
object PersonStatistics {

    // 个人中心
    val myPage = "My"
    // 个人资料
    val personalDataPage = "PersonalData"
    // 登录页面
    val loginPage = "Login"
    // 我的钱包
    val walletPage = "MyWallet"
    // 卡包-卡详情
    val cardDetailPage = "MyCardDetail"
    // 绑卡支付页面
    val payDepositCardPage = "PayDepositCard"
    // 卡赠送页面
    val cardsPresentPage = "cards_present"
    //卡绑定页面
    val bindingCardPage = "BindingCard"
    //三方绑定手机页面
    val thirdBindMobilePage = "ThirdBindMobile"
    //兑换券赠送赠送方式弹窗
    val voucherPresentPage = "VoucherPresentWay"
    //赠送兑换原结果展示
    val voucherPresentResultPage = "VoucherPresentResults"
    //消息中心
    val messageCenterPage = "MessageCenter"
    //消息列表
    val messageListPage = "MessageList"

    /**
     * A Kotlin val already gets a JVM getter named getMyPage, so a function with that same name
     * would clash; JvmName gives each of these three functions a different JVM name while
     * returning the same string as its property.
     */
    @JvmName("myPageOf") fun getMyPage() = myPage
    @JvmName("loginPageOf") fun getLoginPage() = loginPage
    @JvmName("walletPageOf") fun getWalletPage() = walletPage

    /**
     * 个人资料
     */
    fun reportPersonalData() {
        // The event is logged under the "My" page; "PersonalData" here is a literal event name
        // that only matches personalDataPage's text.
        LogSender.send(myPage, "PersonalData")
    }

    /**
     * 消息
     */
    fun reportMyMessage(isUnread: Boolean) {
        // The flag is stored as "true" or "false", so receivers get text rather than a boolean.
        val logParams = hashMapOf("isUnread" to isUnread.toString())
        LogSender.send(myPage, "MyMessage", logParams)
    }

    /**
     * 我的订单
     */
    fun reportMyOrder() {
        LogSender.send(myPage, "MyOrder")
    }

    /**
     * 钱包
     */
    fun reportMyWallet() {
        LogSender.send(myPage, "MyWallet")
    }

    /**
     * VIP权益
     */
    fun reportVipEquity() {
        LogSender.send(myPage, "VipEquity")
    }

    /**
     * 观影记录
     */
    fun reportMyFilmList() {
        LogSender.send(myPage, "MyFilmList")
    }

    /**
     * 我的奖品
     */
    fun reportMyPrize() {
        LogSender.send(myPage, "MyPrize")
    }

    /**
     * 智能服务
     */
    fun reportIntelligentService() {
        LogSender.send(myPage, "IntelligentService")
    }

    /**
     * 投诉建议
     */
    fun reportComplaintsSuggestions() {
        LogSender.send(myPage, "ComplaintsSuggestions")
    }

    /**
     * 设置
     */
    fun reportSetting() {
        LogSender.send(myPage, "Setting")
    }

    /**
     * 性别修改
     */
    fun reportSex(sex: Int) {
        // The Int code is sent as its plain digits with no mapping, so 2 becomes "2".
        val logParams = hashMapOf("sex" to sex.toString())
        LogSender.send(personalDataPage, "Sex", logParams)
    }

    /**
     * 生日修改
     */
    fun reportBirth(date: Long) {
        // The Long is sent as raw decimal digits and is not formatted as a date.
        val logParams = hashMapOf("date" to date.toString())
        LogSender.send(personalDataPage, "Birth", logParams)
    }

    /**
     * 修改绑定手机
     */
    fun reportBindedPhoneNumber() {
        LogSender.send(personalDataPage, "BinedPhoneNumber")
    }

    /**
     * 获取验证码按钮
     */
    fun reportVerifyCodeRequest(phoneNumber: String) {
        val logParams = hashMapOf("phoneNumber" to phoneNumber)
        LogSender.send(loginPage, "GetVerifycode", logParams)
    }

    /**
     * 手机登录
     */
    fun reportPhoneLogin(phoneNumber: String, bizCode: String, isRegister: Boolean) {
        // The map is filled key by key; isRegister becomes "true" or "false" just as in
        // reportThirdBindLogin.
        val logParams = hashMapOf<String, String>()
        logParams["phoneNumber"] = phoneNumber
        logParams["bizCode"] = bizCode
        logParams["isRegister"] = isRegister.toString()
        LogSender.send(loginPage, "Login", logParams)
    }

    /**
     * 三方登录
     */
    fun reportThirdLogin(thirdType: String) {
        val logParams = hashMapOf("thirdType" to thirdType)
        LogSender.send(loginPage, "Thirdlogin", logParams)
    }

    /**
     * 兑换券tab点击
     */
    fun reportNavVoucher() {
        // An extra string segment comes after the page, so this event and reportNavCard differ
        // only in their last segment, "Voucher" versus "Card".
        LogSender.send(walletPage, "Nav", "Voucher")
    }

    /**
     * 卡tab点击
     */
    fun reportNavCard() {
        LogSender.send(walletPage, "Nav", "Card")
    }

    /**
     * 兑换券扫码
     */
    fun reportVoucherScanQrCode() {
        LogSender.send(walletPage, "Voucher", "ScanQRcode")
    }

    /**
     * 添加兑换券
     */
    fun reportAddVoucher(voucherNumber: String, bizCode: String) {
        // Both values are passed as given, with no checks for blank numbers or codes.
        val logParams = hashMapOf("voucherNumber" to voucherNumber, "bizCode" to bizCode)
        LogSender.send(walletPage, "Voucher", "AddVoucher", logParams)
    }

    /**
     * 兑换券列表页面
     */
    fun reportVoucherList() {
        LogSender.send(walletPage, "Voucher", "VoucherList")
    }

    /**
     * 兑换券转赠
     */
    fun reportVoucherListPresent(presentStatus: String, voucherType: String, voucherTypeName: String) {
        val logParams = hashMapOf(
            "presentStatus" to presentStatus,
            "voucherType" to voucherType,
            "voucherTypeName" to voucherTypeName
        )
        // This is one of the deepest paths here: four segments plus a three-key map, placed under
        // the same VoucherList path as reportVoucherList.
        LogSender.send(walletPage, "Voucher", "VoucherList", "Present", logParams)
    }

    /**
     * 弹窗赠送点击
     */
    fun reportVoucherListPresenting() {
        LogSender.send(walletPage, "Voucher", "VoucherList", "Presenting")
    }

    /**
     * 确认放弃赠送
     */
    fun reportVoucherListConfirm(count: Int, voucherNumber: String) {
        // count becomes its digits, so 3 is sent as "3" beside the voucher number.
        val logParams = hashMapOf("count" to count.toString(), "voucherNumber" to voucherNumber)
        LogSender.send(walletPage, "Voucher", "VoucherList", "Confirm", logParams)
    }

    /**
     * 取消放弃赠送
     */
    fun reportVoucherListCancel() {
        LogSender.send(walletPage, "Voucher", "VoucherList", "Cancel")
    }

    /**
     * 过期兑换券统计
     */
    fun reportOverdueVoucher() {
        LogSender.send(walletPage, "Voucher", "OverdueVoucher")
    }

    /**
     * 绑卡入口
     */
    fun reportBindedCard() {
        LogSender.send(walletPage, "Card", "BinedCard")
    }

    /**
     * 充值入口
     */
    fun reportRechargeCard() {
        LogSender.send(walletPage, "Card", "RechargeCard")
    }

    /**
     * 购买入口
     */
    fun reportBuyCards() {
        LogSender.send(walletPage, "Card", "BuyCards")
    }

    /**
     * 卡详情入口
     */
    fun reportCardInformation(cardNumber: String, typeCode: String) {
        // The map key is "cardTypeCode" even though the parameter is called typeCode; the two
        // card-list reports below use the same keys.
        val logParams = hashMapOf("cardTypeCode" to typeCode, "cardNumber" to cardNumber)
        LogSender.send(walletPage, "Card", "CardList", "CardInformation", logParams)
    }

    /**
     * 卡列表充值入口
     */
    fun reportCardListRecharge(cardNumber: String, typeCode: String) {
        // This is the same map as the card-information report; only the final segment,
        // "RechargeCard", differs.
        val logParams = hashMapOf("cardTypeCode" to typeCode, "cardNumber" to cardNumber)
        LogSender.send(walletPage, "Card", "CardList", "RechargeCard", logParams)
    }

    /**
     * 卡列表取消绑定入口
     */
    fun reportCardListCancel(cardNumber: String, typeCode: String) {
        // The keys match the other card-list reports, so the last segment alone tells this cancel
        // event apart.
        val logParams = hashMapOf("cardTypeCode" to typeCode, "cardNumber" to cardNumber)
        LogSender.send(walletPage, "Card", "CardList", "Cancel", logParams)
    }

    /**
     * 赠送卡按钮
     */
    fun reportPresentCard(cardNumber: String) {
        val logParams = hashMapOf("cardNumber" to cardNumber)
        LogSender.send(cardDetailPage, "PresentCard", logParams)
    }

    /**
     * 充值按钮
     */
    fun reportRechargeCardNumber(cardNumber: String) {
        val logParams = hashMapOf("cardNumber" to cardNumber)
        LogSender.send(cardDetailPage, "RechargeCard", logParams)
    }
    /**
     * 去支付
     */
    fun reportGoPay(orderType: String, payMoney: String, cardNumber: String){
        // payMoney arrives as a String and is passed through unchanged, with no number formatting.
        val logParams = hashMapOf("cardNumber" to cardNumber,"orderType" to orderType,"payMoney" to payMoney)
        LogSender.send(payDepositCardPage, "GoPay", logParams)
    }

    /**
     * 赠送卡页面赠送按钮
     */
    fun reportCardPresent(presentType: String, isDefaultDedication: Boolean, cardNumber: String) {
        // isDefaultDedication is sent as "true" or "false" next to the gift type and card number.
        val logParams =
            hashMapOf("presentType" to presentType, "isDefaultDedication" to isDefaultDedication.toString(),"cardNumber" to cardNumber)
        LogSender.send(cardsPresentPage, "Present", logParams)
    }

    /**
     * 卡包绑卡页面保存按钮
     */
    fun reportBindCard(cardNumber: String){
        val logParams = hashMapOf("cardNumber" to cardNumber)
        // bindingCardPage serves as both page and event name, so both segments are "BindingCard".
        LogSender.send(bindingCardPage, bindingCardPage, logParams)
    }

    /**
     * 三方获取手机验证码
     */
    fun reportThirdBindVerifyCode(phoneNumber: String){
        val logParams = hashMapOf("phoneNumber" to phoneNumber)
        // The event name "GetVerifycode" is the same one reportVerifyCodeRequest uses; only the
        // page tells the two apart.
        LogSender.send(thirdBindMobilePage, "GetVerifycode", logParams)
    }

    /**
     * 三方绑定手机登录
     */
    fun reportThirdBindLogin(isRegister: Boolean,phoneNumber: String,bizCode: String){
        val logParams = hashMapOf("isRegister" to isRegister.toString(),"phoneNumber" to phoneNumber,"bizCode" to bizCode)
        // "Login" is also used by reportPhoneLogin; here it is sent under thirdBindMobilePage with
        // the same three keys.
        LogSender.send(thirdBindMobilePage, "Login", logParams)
    }

    /**
     * 赠送兑换券点击赠送
     */
    fun reportVoucherPresent(presentType: String,isDefaultDedication: Boolean,voucherNumber: String,phoneNumber: String){
        // This gift event carries four values, including the recipient phone number, under the
        // voucher gift-way page.
        val logParams = hashMapOf("presentType" to presentType, "isDefaultDedication" to isDefaultDedication.toString(),"voucherNumber" to voucherNumber,"phoneNumber" to phoneNumber)
        LogSender.send(voucherPresentPage, "Present", logParams)
    }

    /**
     * 赠送兑换券结果反馈页
     */
    fun reportVoucherPresentResult(presentType: String,resultStatus: String){
        val logParams = hashMapOf("presentType" to presentType, "resultStatus" to resultStatus)
        LogSender.send(voucherPresentResultPage, "Result", logParams)
    }

    /**
     * 赠送兑换券弹窗
     */
    fun reportVoucherPresentOpen(){
        // This Open event pairs with reportVoucherPresentClose, whose openTime the caller is
        // expected to record around this moment.
        LogSender.send(voucherPresentPage, "Open")
    }

    /**
     * 赠送兑换券结果展示弹窗
     */
    fun reportVoucherPresentResultOpen(){
        // This is the Open counterpart of reportVoucherPresentResultClose for the result dialog.
        LogSender.send(voucherPresentResultPage, "Open")
    }

    /**
     * 赠送兑换券弹窗关闭
     */
    fun reportVoucherPresentClose(openTime: Long,closeWay: String){
        // The duration is the current time minus openTime: an openTime of 1000 with a clock of
        // 4500 sends "3500". A later openTime gives a negative value, and an openTime of 0 sends
        // the raw clock value.
        var duration = System.currentTimeMillis() - openTime
        var logParams = hashMapOf("duration" to duration.toString())
        LogSender.send(voucherPresentPage, "Timing", logParams)
        // A fresh map is made so that the Close event carries only closeWay and not the duration.
        // Timing is always sent before Close.
        logParams = HashMap<String, String>()
        logParams["closeWay"] = closeWay
        LogSender.send(voucherPresentPage, "Close",logParams)
    }

    /**
     * 赠送兑换券结果展示页关闭
     */
    fun reportVoucherPresentResultClose(openTime: Long,closeWay: String){
        // This uses the same two-step Timing-then-Close order as the gift-way dialog, but under
        // the result page name.
        var duration = System.currentTimeMillis() - openTime
        var logParams = hashMapOf("duration" to duration.toString())
        LogSender.send(voucherPresentResultPage, "Timing", logParams)
        logParams = HashMap<String, String>()
        logParams["closeWay"] = closeWay
        LogSender.send(voucherPresentResultPage, "Close",logParams)
    }

    /**
     * 我的消息类型列表点击进入消息列表
     */
    fun reportMessageTypeList(messageType: String){
        // The message type is passed on untouched as the only parameter.
        var logParams = hashMapOf("messageType" to messageType)
        LogSender.send(messageCenterPage, "MessageTypeList", logParams)
    }

    /**
     * 消息列表页面展示
     */
    fun reportMessageList(){
        // The page constant's text and the literal event name are both "MessageList".
        LogSender.send(messageListPage, "MessageList")
    }
}
