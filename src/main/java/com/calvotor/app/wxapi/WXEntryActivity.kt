/*
 * Receives WeChat SDK callbacks. Each incoming intent goes to a new IWXAPI made with the app id
 * from resources, which calls onReq or onResp back on this activity. The page closes after a
 * request, after a response, or when the SDK does not take the intent.
 */
package com.calvotor.app.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.calvotor.app.R
import com.calvotor.person.activity.LoginActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信回调页：微信把授权结果交到这里。授权成功时把 code 放到 LoginActivity.THIRD_RESULT_CODE，
 * 登录页回到前台时用它请求第三方登录；其余结果不留 code。页面随即关闭。
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent() on the latest intent when the activity is reused.
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        val api = WXAPIFactory.createWXAPI(this, getString(R.string.wechat_appid), true)
        // An intent that is not WeChat's answer is not handed on: the page just closes.
        if (!api.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        // A failure, a cancel or a response that is not an auth response clears the code, so an
        // earlier code is not used again.
        LoginActivity.THIRD_RESULT_CODE =
            if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) resp.code else null
        finish()
    }
}
