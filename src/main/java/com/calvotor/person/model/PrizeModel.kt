/*
 * Fetches prize information with a GET to the URL from ServiceUrls, handing the reply to the
 * caller's callback.
 */
package com.calvotor.person.model

import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.Prize
import com.mx.dalsalio.ServiceUrls

class PrizeModel : IPrizeModel {

    override fun requestPrizeInfo(tag: Any, callback: Callback<Prize>) {
        OKHttpManager.get(tag, ServiceUrls.prizeInfoUrl(), callback)
    }

}
