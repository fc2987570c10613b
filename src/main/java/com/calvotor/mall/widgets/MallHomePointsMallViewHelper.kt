/*
 * Opens the points mall web page when its banner image is tapped. Each tap records statistics and
 * sends logged-out users to the login page. Otherwise it fetches the page url, and the requesting
 * flag stops repeated taps from starting overlapping fetches. The flag is cleared by whichever
 * comes first: any request callback, or a 1.5 second timer posted on the root view.
 */
package com.calvotor.mall.widgets

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.library.format.ToastUtils
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.UserManager
import com.mx.dramevik.DuiBaUrl
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ServiceUrls
import com.mx.navigation.CityHolder
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.MallStatistics
import com.calvotor.mall.R

import okhttp3.Call

class MallHomePointsMallViewHelper(val context: BaseActivity, private val rootView: View) : View.OnClickListener {

    private val pointsMallImage: ImageView = rootView.findViewById(R.id.iv_points_mall)

    init {
        pointsMallImage.setOnClickListener(this)
    }

    /**
     * Guards onClick so that repeated taps start at most one fetch until the flag is cleared.
     */
    private var requesting = false

    override fun onClick(v: View) {
        UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.pointsMallClick())
        // click statistics
        MallStatistics.onPointsMallClick()

        // The login check comes before the guard, so logged-out taps never set the flag.
        if (!UserManager.getInstance().isLoggedIn()) {
            JumpManager.getInstance().jumpToActivity(context, CityHolder.loginPage())
            return
        }

        if (!requesting) {
            requesting = true
            requestDuiBaUrl()

            // Clears the flag after 1500 ms even if no callback has arrived, so a stalled request
            // cannot block later taps. A callback that arrives later just clears it again.
            rootView.postDelayed({
                requesting = false
            }, 1500)
        }
    }

    private fun requestDuiBaUrl() {
        OKHttpManager.get(this, ServiceUrls.duiBaUrl(), object : Callback<DuiBaUrl?>() {
            override fun onBegin() {}

            override fun onEnd() {}

            override fun onError(call: Call, exception: Exception, code: Int) {
                requesting = false
                showError()
            }

            override fun onResponse(response: DuiBaUrl?, code: Int) {
                requesting = false
                response?.let {
                    // Only bizCode 0 leads anywhere. A non-empty url opens the web page with the
                    // url as an intent extra, and an empty url shows the toast. Other codes and a
                    // null response do nothing visible.
                    if (it.bizCode == 0) {
                        val url = response.url
                        if (!TextUtils.isEmpty(url)) {
                            val intent = Intent()
                            intent.putExtra(AppConstants.IntentKeys.urlKey, url)
                            JumpManager.getInstance().jumpToActivity(context, CityHolder.webPage(), intent)
                        } else {
                            showError()
                        }
                    }
                }
            }

            override fun onNetError(exception: Exception?, code: Int) {
                requesting = false
                showError()
            }
        })
    }

    private fun showError() {
        ToastUtils.show(R.string.no_url)
    }
}
