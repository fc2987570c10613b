package com.dravenix.kotlinframe.constant

object AppConstant {

    val instance: AppConstant
        get() = this

    val tabKey: String = "TAB"
    val isCloseKey: String = "IS_CLOSE"

    /**
     * Null until assigned at runtime, so readers must handle the unset case.
     */
    var imgProxy: String? = null

    var umengChannel: String = ""
        /**友盟渠道信息 */

        get
        set

    /**屏幕宽度 */
    var screenWidth: Int = 0

    /**屏幕高度 */
    var screenHeight: Int = 0

    var isToView: String = "is_to_view"

    /** The platform the login reports for the user: 2, this Android app (appId 2 in every request). */
    val userPlat = "2"

    object DeviceInfo {
        fun getUserPlat() = userPlat
    }

    /**分享图片参数 */
    val shareBitmapName = "sharebitmap.jpg"
    val qrcodeBitmapName = "qrcodebitmap.png"
    /**
     * Ends with '?', so any text appended to it becomes the query string of the QR image request.
     */
    val shareQrcodeBitmapUrl = "http://static.example/feature/mobile/pro/proqr.png?"

    /**ddos 页面地址的key */
    val keyDdosUrl = "ddos_url"
    /** DDOS中可以跳转的域名 */
    var allowUsedHost: String? = null
    /** 是否允许在ddos页面加载host */
    var allowUsingHost = false
    /** 包版本 */
    var packageVersion: String? = null
    /**
     * qas 环境图片代理地址
     */
    const val picagentQasUrl = "https://picagent-qas.example/picture/cut_picture?uri="

    /**
     * stg 环境图片代理地址
     */
    const val picagentStgUrl = "https://picagent-stg.example/picture/cut_picture?uri="
    /**
     * prd 环境图片代理地址
     */
    const val picagentPrdUrl = "https://picagent-prd.example/picture/cut_picture?uri="

    const val umengChannelPath = "umeng/umeng.txt"

    //线上环境 OSS 绑定外网的key
    const val prdAesKey = "PRD_AES_KEY_PLACEHOLDER"
    //qas 环境 OSS 绑定外网的key
    const val qasAesKey = "QAS_STG_AES_KEY_PLACEHOLDER"
    //stg 环境 OSS 绑定外网的key
    const val stgAesKey = "QAS_STG_AES_KEY_PLACEHOLDER"

    /**
     * 业务环境
     */
    const val environmentQas = "qas"
    /**
     * These names pair with the qas, stg and prd image proxy addresses and OSS keys declared
     * above.
     */
    const val environmentStg = "stg"
    const val environmentPrd = "prd"

    //支线配置文件路径
    const val branchFilePath = "branch/branch.txt"

    /**
     * Sender and receiver must use the exact same action string. The special variant is a separate
     * action, not a subtype.
     */
    val actionCloseActivitySelf = "com.dravenix.pro.close_activity_self"
    val actionUpdateActivitySelf = "com.dravenix.pro.update_activity_self"
    val actionUpdateSpecialActivitySelf = "com.dravenix.pro.special.update_activity_self"

    /**用于普通的页面的接收设置tab */
    val setTabReceiver = "cn.receiver.SetTabReceiver"
    /** 用于给ddos页面传值进去的  */
    val actionDdosAttach = "com.dravenix.pro.ddos_attach"


    var branchTag: String? = null


}
