/*
 * Runs the login screen, which offers an account login view plus Weibo, QQ and WeChat sign-in,
 * then sends the user on to a target page or back to the caller. initVariable registers the WeChat
 * and QQ SDK objects and reads the jump target extras. A click sets thirdType and starts an SDK
 * authorization. Weibo and QQ answer through their listeners, reached via onActivityResult, while
 * a WeChat code is read from the shared companion slot in requestData. Every path ends in
 * requestThirdLogin, guarded by isRequestFinish. A bound account goes on to afterLoginSuccess, and
 * an unbound one goes through BindPhoneActivity, whose OK result returns to afterLoginSuccess.
 */
package com.calvotor.person.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.constant.AppConstant
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.DeviceIdUtils
import com.dravenix.kotlinframe.utils.StringUtils2
import com.dravenix.resource.ext.showToastResource
import com.mx.UserManager
import com.mx.dramevik.ThirdLoginPassBean
import com.mx.dramevik.UserInfo
import com.mx.callback.ResultCallback
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ServiceUrls
import com.mx.message.LoginStatusMessage
import com.mx.navigation.CommonActivityClassNames
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.PersonStatistics
import com.mx.beldelix.BannerJumpUtils
import com.mx.beldelix.LoadingHelper
import com.mx.beldelix.UserInfoUtils
import com.mx.welnedor.BannerJumpViewBean
import com.mx.obrora.BaseTitleView
import com.mx.obrora.NormalTitleView
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WbAuthListener
import com.sina.weibo.sdk.auth.WbConnectErrorMessage
import com.sina.weibo.sdk.auth.sso.SsoHandler
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.calvotor.person.PersonResources
import com.calvotor.person.widgets.PersonLoginView
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.util.HashMap

/**
 * Implements View.OnClickListener itself, so onClick serves all four clickable views registered in
 * initView.
 */
class LoginActivity : BaseActivity(), View.OnClickListener {

    private var loginWeiboBtn: LinearLayout? = null
    private var loginQqBtn: LinearLayout? = null
    private var loginWechatBtn: LinearLayout? = null
    private var userAgreement: TextView? = null
    private var mTencent: Tencent? = null
    private var qqLoginListener: LoginActivity.BaseUiListener? = null
    private var title: String? = null
    private var jumpTag: String? = null


    companion object {
        val LOGIN_TAG = "LoginActivity"
        val LOGIN_WECHAT = 1
        val LOGIN_QQ = 2
        val LOGIN_WEIBO = 3
        /**
         * WeChat authorization code, held in the companion so it outlives any single activity
         * instance; requestData reads it only when thirdType is LOGIN_WECHAT.
         */
        var THIRD_RESULT_CODE: String? = null
        /**
         * Assigned in registerWX during initVariable; requestWX uses it, so a click before
         * initVariable would hit an uninitialized lateinit property.
         */
        lateinit var api: IWXAPI
    }

    private var mAuthInfo: AuthInfo? = null
    private var mSsoHandler: SsoHandler? = null

    /**
     * Request code for BindPhoneActivity, matched in onActivityResult to finish the login after
     * binding.
     */
    private val REQUEST_CODE_JUMP_TO_BIND = 1001

    //是否登录成功后直接跳转
    private var jumpViewBean: BannerJumpViewBean? = null
    /**
     * True while no third-party login request is in flight; requestThirdLogin ignores calls while
     * it is false, and every terminal callback sets it back.
     */
    private var isRequestFinish: Boolean = false
    /**
     * Read from the activityTitleKey extra and passed on under that same key when jumping to the
     * title target.
     */
    private var url: String? = null//标题
    /**
     * Read from the urlKey extra and passed on under that same key; when it is empty the jump
     * carries no extras.
     */
    private var userAccount: String? = null//跳转连接

    override fun initVariable() {
        // A new instance starts idle, with no request pending and no third-party type chosen.
        isRequestFinish = true
        thirdType = 0
        // 实例化微信
        registerWX()
        // 实例化qq
        registerQQ()
        if (intent != null) {
            // Holds the name of the activity to open after login, passed to JumpManager; when it
            // is empty the screen returns RESULT_OK to its caller instead.
            title = intent.getStringExtra(AppConstants.jumpToFlagKey)
            jumpViewBean = intent.getSerializableExtra(AppConstants.jumpBeanKey) as? BannerJumpViewBean
            url = intent.getStringExtra(AppConstants.activityTitleKey)
            userAccount = intent.getStringExtra(AppConstants.urlKey)
        }
        mPageLabel = PersonStatistics.getLoginPage()
    }

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(PersonResources.Layout.act_login)
        initTitle()
        initView()
    }

    /**
     * The WeChat branch runs only after requestWX was started from this instance with thirdType
     * set, and thirdType is cleared afterwards so the same code is not sent twice.
     */
    override fun requestData() {
        //微信登录回调处理
        if (thirdType == LOGIN_WECHAT) {
            LogManager.log(LOGIN_TAG, "微信返回的code=" + THIRD_RESULT_CODE)
            if (!TextUtils.isEmpty(THIRD_RESULT_CODE)) {
                // Sends only the code: empty token and openId plus an expireTime of 0 make
                // requestThirdLogin leave those keys out.
                requestThirdLogin(THIRD_RESULT_CODE ?: "", thirdType, "", "", 0)
            } else {
                showToastResource(this, PersonResources.StringRes.person_login_failed)
            }
            thirdType = 0
        }
        //登录统计
        UmengStatUtils.onPageStart(this, StatEvent.StatPage.getLoginPageEvent())
    }

    override fun stop() {
        UmengStatUtils.onPageEnd(this, StatEvent.StatPage.getLoginPageEvent())
    }

    /**
     * 初始化控件
     */
    private fun initView() {
        val contentView = findViewById<View>(PersonResources.Id.login_view)
        // A banner target from the intent takes priority and closes the screen; otherwise the
        // callback's result becomes jumpTag and updateUserInfo decides whether to leave.
        val personLoginView = PersonLoginView(this, contentView, title, object : ResultCallback {
            override fun onResult(obj: Any) {
                if (null != jumpViewBean) {
                    BannerJumpUtils.jumpIn(this@LoginActivity, jumpViewBean!!)
                    finish()
                } else {
                    jumpTag = obj as String
                    updateUserInfo()
                }
            }

        })
        personLoginView.setAccount(jumpTag)
        loginWeiboBtn = findViewById<LinearLayout>(PersonResources.Id.login_weibo)
        loginWeiboBtn?.setOnClickListener(this)
        loginQqBtn = findViewById<LinearLayout>(PersonResources.Id.login_qq)
        loginQqBtn?.setOnClickListener(this)
        loginWechatBtn = findViewById<LinearLayout>(PersonResources.Id.login_wechat)
        loginWechatBtn?.setOnClickListener(this)
        userAgreement = findViewById<TextView>(PersonResources.Id.user_agreement)
        userAgreement?.setOnClickListener(this)
    }

    /***
     * 初始化Title
     */
    private fun initTitle() {
        val title = findViewById<View>(PersonResources.Id.login_title)
        // The back action simply finishes the screen, with no result set.
        val loginTitle = NormalTitleView(
            this, title,
            BaseTitleView.TitleType.TITLE_BACK_TEXT, object : BaseTitleView.OnTitleActionListener {
                override fun onTitleAction(actionType: BaseTitleView.ActionType) {
                    if (BaseTitleView.ActionType.TYPE_BACK == actionType) {
                        finish()
                    }
                }
            })
        loginTitle.setTitleContent(resources.getString(PersonResources.StringRes.person_login))
    }

    /**
     * Set by onClick before an SDK call starts; requestData and the Weibo listener read it to know
     * which provider answered.
     */
    private var thirdType = 0//0：默认 1：微信 2：qq 3：微博
    /**
     * Each provider branch records a stat event and sets thirdType before starting its SDK. The
     * WeChat branch first checks for the installed WeChat package and returns early, leaving
     * thirdType unchanged, so requestData has nothing to act on.
     */
    override fun onClick(v: View) {
        val i = v.id
        if (i == PersonResources.Id.login_weibo) {
            UmengStatUtils.onEventWithMap(this, StatEvent.StatPage.getLoginWeiboEvent())
            thirdType = LOGIN_WEIBO
            PersonStatistics.reportThirdLogin(thirdType.toString())
            requestWeiBo()

        } else if (i == PersonResources.Id.login_qq) {
            UmengStatUtils.onEventWithMap(this, StatEvent.StatPage.getLoginQqEvent())
            thirdType = LOGIN_QQ
            PersonStatistics.reportThirdLogin(thirdType.toString())
            requestQQ()

        } else if (i == PersonResources.Id.login_wechat) {
            UmengStatUtils.onEventWithMap(this, StatEvent.StatPage.getLoginWechatEvent())
            if (!DeviceIdUtils.isAppInstalled(this, "com.tencent.mm")) {
                showToastResource(this, PersonResources.StringRes.please_install_wechat)
                return
            }
            thirdType = LOGIN_WECHAT
            PersonStatistics.reportThirdLogin(thirdType.toString())
            requestWX()
        } else if (i == PersonResources.Id.user_agreement) {
            val urlIntent = Intent()
            // The agreement URL and description come from the stored agreement info and open in
            // the shared web view activity.
            urlIntent.putExtra(AppConstants.urlKey, UserManager.ApiEndpointHost.getInstance().getUserAgreementInfo().url)
            urlIntent.putExtra(
                AppConstants.activityTitleKey,
                UserManager.ApiEndpointHost.getInstance().getUserAgreementInfo().desc
            )
            JumpManager.getInstance().jumpToActivity(this, CommonActivityClassNames.getWebViewActivity(), urlIntent)
        }
    }

    /**
     * 微博
     */
    private fun requestWeiBo() {
        mAuthInfo = AuthInfo(
            this, getString(PersonResources.StringRes.weibo_appid),
            getString(PersonResources.StringRes.weibo_appredirecturl), "all"
        )
        // The Weibo result comes back through onActivityResult, which forwards it to this handler,
        // and the handler then calls AuthListener.
        mSsoHandler = SsoHandler(this)
        mSsoHandler?.authorize(AuthListener())

    }

    /**
     * 用于获取微博回调信息的类
     *
     */
    inner class AuthListener : WbAuthListener {
        /**
         * A null token shows a failure toast. A non-null token goes on only with a valid session,
         * passing the token, uid as openId and expiresTime; an invalid session ends with no
         * message.
         */
        override fun onSuccess(token: Oauth2AccessToken?) {
            if (null != token) {
                if (token.isSessionValid) {
                    requestThirdLogin("", thirdType, token.token, token.uid, token.expiresTime)
                }
            } else {
                ToastUtils.show(PersonResources.StringRes.person_login_failed)
            }
        }

        override fun cancel() {
            ToastUtils.show(PersonResources.StringRes.person_login_failed)

        }

        /**
         * Only logs, so the user sees no toast on a Weibo connection failure.
         */
        override fun onFailure(wbConnectErrorMessage: WbConnectErrorMessage) {
            LogManager.log(LOGIN_TAG, "微博异常：" + wbConnectErrorMessage.errorMessage)

        }
    }

    /**
     * 注册微信
     */
    private fun registerWX() {
        // Creates and registers the WeChat API with the same app id string resource.
        api = WXAPIFactory.createWXAPI(applicationContext, getString(PersonResources.StringRes.wechat_appid), true)
        api.registerApp(getString(PersonResources.StringRes.wechat_appid))
    }

    /**
     * 注册QQ
     */
    private fun registerQQ() {
        mTencent = Tencent.createInstance(getString(PersonResources.StringRes.qq_appid), applicationContext)
        // Kept in a field so onActivityResult can hand the same listener to
        // Tencent.onActivityResultData.
        qqLoginListener = object : BaseUiListener() {}
    }

    /**
     * 请求微信
     */
    private fun requestWX() {
        val req = SendAuth.Req()
        req.scope = getString(PersonResources.StringRes.wechat_req_scope)
        req.state = getString(PersonResources.StringRes.wechat_req_state)
        // Only sends the request; the resulting code reaches this screen through THIRD_RESULT_CODE
        // and requestData.
        api.sendReq(req)
    }

    /**
     * 请求QQ
     */
    private fun requestQQ() {
        // A session left from an earlier sign-in is cleared first, so the login request is sent in
        // every case.
        if (mTencent?.isSessionValid == true) {
            LogManager.log(LOGIN_TAG, "mTencent session valid")
            mTencent?.logout(this)
        }
        mTencent?.login(this, getString(PersonResources.StringRes.qq_tencent_login_scope), qqLoginListener)
    }

    /**
     * 第三方登录
     */
    fun requestThirdLogin(code: String, thirdType: Int, accessToken: String?, openId: String?, expireTime: Long) {
        //防重复点击
        if (!isRequestFinish) {
            //请求未完成，不响应重复操作
            return
        }
        // Set before the post is issued; handleUserInfo, onError and onNetError each reset it,
        // which reopens the guard.
        isRequestFinish = false
        val deviceParams = HashMap<String, String>()
        if (!StringUtils2.isEmpty(code)) {
            deviceParams.put("code", code)
        }
        if (!StringUtils2.isEmpty(accessToken)) {
            deviceParams.put("accessToken", accessToken ?: "")
        }
        if (!StringUtils2.isEmpty(openId)) {
            deviceParams.put("openId", openId ?: "")
        }
        if (expireTime > 0) {
            deviceParams.put("expireTime", expireTime.toString())
        }
        deviceParams.put("thirdType", thirdType.toString())
        // Longitude goes under gpsX and latitude under gpsY.
        deviceParams.put("gpsX", UserManager.ApiEndpointHost.getInstance().longitude.toString())
        deviceParams.put("gpsY", UserManager.ApiEndpointHost.getInstance().latitude.toString())
        deviceParams.put(
            "deviceToken",
            PrefsManager.getInstance().getString(AppConstants.jgPushRegistrationIdKey)
        )
        deviceParams.put("mobileType", AppConstants.twoString)
        deviceParams.put("userPlat", AppConstant.userPlat)
        OKHttpManager.instance.postWithParams(
            this,
            ServiceUrls.getThirdLoginUrl(),
            deviceParams,
            object : Callback<UserInfo>() {
                override fun onResponse(response: UserInfo?, requestId: Int) {
                    handleUserInfo(response as UserInfo?, requestId)

                }

                // Shows the loading state for the call; onEnd dismisses it.
                override fun onBegin() {
                    LoadingHelper.ViewStateController.show(
                        this@LoginActivity,
                        false
                    )

                }


                /**
                 * 返回数据操作
                 */
                fun handleUserInfo(info: UserInfo?, requestId: Int) {
                    // Reset before any branch, so a failed or unbound result still allows another
                    // attempt.
                    isRequestFinish = true
                    // Both a missing body and a non-zero bizCode count as failure; with no body
                    // the toast text is empty.
                    if (null == info || info.bizCode != 0) {
                        showToastResource(this@LoginActivity.context, info?.bizMsg ?: "")
                        return
                    }

                    // Stored before the bind check, so both the bound and unbound paths see it.
                    UserManager.ApiEndpointHost.getInstance().saveSetBirthday(info.setBirthday)
                    //是否已绑定
                    if (info.isBind) {
                        // The token is stored before afterLoginSuccess runs the follow-up
                        // requests.
                        UserManager.ApiEndpointHost.getInstance().token = info.token

                        showToastResource(this@LoginActivity.context, PersonResources.StringRes.person_login_success)
                        //根据返回的信息跳转
                        afterLoginSuccess(info)
                        // Sticky, so subscribers that register later still receive the logged-in
                        // state.
                        EventBus.getDefault().postSticky(LoginStatusMessage(true))
                    } else {
                        //没绑定
                        val bean = ThirdLoginPassBean()
                        // Carries the original credentials to the bind screen, so the login can be
                        // finished there.
                        bean.accessToken = accessToken
                        bean.code = code
                        // The openId from the provider wins, and the server's openId fills in only
                        // when the provider gave none, as with WeChat's code-only login.
                        if (!StringUtils2.isEmpty(openId)) {
                            bean.openId = openId
                        } else if (!StringUtils2.isEmpty(info.openId)) {
                            //openId 为空时使用接口返回的 openId
                            bean.openId = info.openId
                        }
                        bean.thirdType = thirdType
                        val bindIntent = Intent(this@LoginActivity, BindPhoneActivity::class.java)
                        bindIntent.putExtra(BindPhoneActivity.THIRD_USERIFNO, info)
                        bindIntent.putExtra(BindPhoneActivity.LOGIN_SMS_BEAN, bean)
                        bindIntent.flags = Intent.FLAG_ACTIVITY_NO_USER_ACTION
                        // The result is handled in onActivityResult under
                        // REQUEST_CODE_JUMP_TO_BIND.
                        startActivityForResult(bindIntent, REQUEST_CODE_JUMP_TO_BIND)
                    }
                }

                // Server or parse failure: reopens the guard, logs the exception message and shows
                // a generic failure toast.
                override fun onError(call: Call?, e: Exception?, requestId: Int) {
                    isRequestFinish = true
                    LogManager.log(LOGIN_TAG, "第三方登录接口失败")
                    LogManager.log(LOGIN_TAG, "msg=" + e?.message?.toString())
                    showToastResource(this@LoginActivity.context, PersonResources.StringRes.person_login_failed)
                }

                // Network failure gets its own retry hint.
                override fun onNetError(e: Exception?, requestId: Int) {
                    isRequestFinish = true
                    LogManager.log(LOGIN_TAG, "第三方登录接口失败，onNetError")
                    showToastResource(this@LoginActivity.context, PersonResources.StringRes.hint_no_network_please_retry)
                }

                override fun onEnd() {
                    LoadingHelper.dismiss()
                }

            })


    }

    /**
     * 操作登录成功后需跳转
     */
    private fun afterLoginSuccess(info: UserInfo?) {
        // With null info nothing happens and the screen stays open. Otherwise it stores the user,
        // binds the device and broadcasts, then picks the first match among the banner target, the
        // title activity (with extras only when userAccount is set) and RESULT_OK for the caller,
        // and finally closes.
        if (null != info) {
            UserInfoUtils.setUserValue(this, info)
            //绑定设备
            UserInfoUtils.requestBindDevice(this)
            //发送广播
            sendLoginSuccessBroadcast()
            if (null != jumpViewBean) {
                BannerJumpUtils.jumpIn(this, jumpViewBean!!)
            } else if (!StringUtils2.isEmpty(title)) {
                if (!TextUtils.isEmpty(userAccount)) {
                    val intent = Intent()
                    intent.putExtra(AppConstants.activityTitleKey, url)
                    intent.putExtra(AppConstants.urlKey, userAccount)
                    JumpManager.getInstance().jumpToActivity(this, title ?: "", intent)
                } else {
                    JumpManager.getInstance().jumpToActivity(this, title ?: "")
                }

            } else {
                // Returns the screen's own launching intent as the result data.
                setResult(Activity.RESULT_OK, intent)
            }
            finish()
        }
    }

    /**
     * 发布登录成功的广播
     */
    private fun sendLoginSuccessBroadcast() {
        // Local broadcast, so only receivers registered in this app process get it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(AppConstants.actionLoginSuccessKey))
    }

    /**
     * 登录之前已经获取到用户信息，点击登录之后直接跳转（不需要跳转到登录）
     */
    private fun updateUserInfo() {
        // Acts only when user info is already stored; otherwise the screen stays open. The routing
        // matches afterLoginSuccess without the banner case, which the caller handles first.
        if (null != UserManager.ApiEndpointHost.getInstance().getUserInfo()) {
            if (!StringUtils2.isEmpty(title)) {
                if (!TextUtils.isEmpty(userAccount)) {
                    val intent = Intent()
                    intent.putExtra(AppConstants.activityTitleKey, url)
                    intent.putExtra(AppConstants.urlKey, userAccount)
                    JumpManager.getInstance().jumpToActivity(this, title ?: "", intent)
                } else {
                    JumpManager.getInstance().jumpToActivity(this, title ?: "")
                }
            } else {
                setResult(Activity.RESULT_OK, intent)
            }
            finish()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // QQ 登录请求码
        if (requestCode == 11101) {
            // Tencent delivers the QQ result to qqLoginListener, ending in
            // BaseUiListener.doComplete or onCancel.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener)
        } else if (requestCode == 32973) {
            // SSO 授权回调
            // 重要：发起 SSO 登陆的 Activity 必须重写onActivityResults
            if (null != mSsoHandler) {
                mSsoHandler?.authorizeCallBack(requestCode, resultCode, data)
            }
        } else if (requestCode == REQUEST_CODE_JUMP_TO_BIND) {
            // Needs both RESULT_OK and non-null data, but reads the user from UserManager, where
            // the bind flow is expected to have stored it.
            if (resultCode == Activity.RESULT_OK && null != data) {
                //操作跳转
                afterLoginSuccess(UserManager.ApiEndpointHost.getInstance().getUserInfo())
            }
        }
    }


    /**
     * 用于获取QQ登录的回调
     */
    private open inner class BaseUiListener : IUiListener {
        override fun onComplete(o: Any) {
            // Results that are not a JSONObject are dropped without feedback.
            if (o is JSONObject) {
                doComplete(o)
            }
        }

        protected open fun doComplete(values: JSONObject) {
            val openId = values.optString("openid")
            val accessToken = values.optString("access_token")
            // QQ gives the token's lifetime in seconds; the login takes its expiry time in ms, as Weibo's.
            val expiresIn = values.optLong("expires_in")
            // Both openid and access_token are required; optString returns an empty string for a
            // missing key, which fails this check.
            if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(accessToken)) {
                showToastResource(this@LoginActivity, PersonResources.StringRes.person_login_failed)
                return
            }
            // For example, expires_in 7776000 gives now plus 7,776,000,000 ms; a missing or zero
            // value gives 0, and requestThirdLogin then leaves expireTime out.
            requestThirdLogin("", LOGIN_QQ, accessToken, openId,
                if (expiresIn > 0) System.currentTimeMillis() + expiresIn * 1000 else 0)
        }

        /**
         * Only logs, so a QQ SDK error shows no toast.
         */
        override fun onError(e: UiError) {
            LogManager.log(
                LOGIN_TAG, "onError: code:" + e.errorCode + ", msg:"
                        + e.errorMessage + ", detail:" + e.errorDetail
            )

        }

        override fun onCancel() {
            LogManager.log(LOGIN_TAG, "onCancel")
            showToastResource(
                this@LoginActivity,
                PersonResources.StringRes.person_login_failed
            )
        }
    }

    override fun loadData() {
    }

    override fun unLoadData() {
    }

    override fun destroy() {
    }
}
