package com.mx.beldelix

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.resource.R

object MarketUtils {
    /**
     * 跳转到 market 的app 详情界面， 有指定 market 则直接启动该 market
     */
    fun launchAppDetail( context: BaseActivity?, appPkg: String, marketPkg: String?) {
        // An empty appPkg returns before any intent is built; if no installed app can handle the
        // intent, startActivity throws, and the catch logs the problem and shows a toast instead.
        try {
            if (TextUtils.isEmpty(appPkg))
                return
            val uri = Uri.parse("market://details?id=" + appPkg)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (!TextUtils.isEmpty(marketPkg))
                // A null or empty marketPkg leaves the intent open to any app that handles the
                // market scheme.
                intent.`package` = marketPkg
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context?.startActivity(intent)
        } catch (e: Exception) {
            LogManager.e("抱歉，你没有安装应用市场")
            ToastUtils.show(R.string.not_find_market_in_device)
        }

    }
}
