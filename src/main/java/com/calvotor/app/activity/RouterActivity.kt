/*
 * Routes an incoming link: when the launching intent carries a data URI, its parts are logged and
 * its encoded query is handed to SchemeUtils.jumpByScheme. That jump waits until
 * ConstantGateway.whenPathsKnown runs the callback. The activity then finishes, so it never stays
 * on screen as a page of its own.
 */
package com.calvotor.app.activity

import android.os.Bundle
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.AppStatusManager
import com.dravenix.kotlinframe.manager.LogManager
import com.mx.beldelix.SchemeUtils
import com.mx.dalsalio.ConstantGateway

class RouterActivity : BaseActivity() {

    override fun initVariable() {
        // Sets the shared AppStatusManager status to ACTION_RESTART_APP as part of this activity's
        // setup.
        AppStatusManager.getInstance().appStatus = AppStatusManager.ACTION_RESTART_APP
    }

    override fun destroy() {

    }

    override fun requestData() {

    }

    override fun stop() {
    }

    override fun unLoadData() {
    }

    override fun loadData() {
    }

    override fun createView(savedInstanceState: Bundle?) {
        var webSource: String? = null
        if (intent != null)
            webSource = intent.dataString
        // A launch without a data URI skips the whole block and reaches the finish() below at
        // once.
        val uri = intent?.data
        if (uri != null) {   //完整的url信息
            val scheme = uri.scheme
            val host = uri.host
            val path = uri.path
            val query = uri.authority
            // Android's Uri.getPort returns -1 when the link names no port, so the log then shows
            // "port:-1".
            var port = uri.port
            var encodedQuery = uri.encodedQuery
                    ?: ""
            val sb = StringBuilder().apply {
                append('\n').append(webSource ?: "").append("\n").append("scheme:").append(scheme).append("\n").append("host:").append(host).append("\n").append("path:").append(path).append("\n").append("authority:").append(query).append("\n").append("port:").append(port).append("\n").append("query:").append(encodedQuery)
            }
            LogManager.debug("Scheme", sb.toString())

            // The jump and finish() are bundled together, so the activity stays open until the
            // gateway runs this callback.
            val follow = { SchemeUtils.jumpByScheme(this, SchemeUtils.getSchemeQueryValueString(encodedQuery)); finish() }
            // A link that starts the process passes no launcher: it is followed once the gateway answered.
            ConstantGateway().whenPathsKnown(this, follow)
            // Returning here skips the finish() below, because finishing is left to the callback.
            return
        }
        finish()
    }

}
