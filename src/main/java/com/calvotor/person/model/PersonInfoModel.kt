/*
 * Sends profile requests (change sex, change birthday, fetch user info) and formats timestamps as
 * text. Each request posts to a URL from ServiceUrls and hands the reply to the given callback.
 * The two change requests send their single value as a named parameter.
 */
package com.calvotor.person.model

import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.ModifyBirthDay
import com.mx.dramevik.Result
import com.mx.dramevik.UserInfo
import com.mx.dalsalio.ServiceUrls
import java.text.SimpleDateFormat
import java.util.Date

class PersonInfoModel : IPersonInfoModel {

    override fun requestModifySex(tag: Any, sex: String, callback: Callback<Result>) {
        // The value is sent unchanged under the key sex, with no check made here.
        val params = HashMap<String, String>()
        params["sex"] = sex
        OKHttpManager.postWithParams(tag, ServiceUrls.modifySexUrl(), params, callback)
    }

    override fun requestModifyBirthDay(tag: Any, birthday: String, callback: Callback<ModifyBirthDay>) {
        val params = HashMap<String, String>()
        params["birthday"] = birthday
        OKHttpManager.postWithParams(tag, ServiceUrls.modifyBirthdayUrl(), params, callback)
    }

    override fun requestUserInfo(tag: Any, callback: Callback<UserInfo>) {
        OKHttpManager.post(tag, ServiceUrls.userInfoUrl(), callback)
    }

    /**
     * Treats time as milliseconds since the epoch, as Date does, and renders it in the caller's
     * pattern. SimpleDateFormat is not thread-safe, so a shared sf needs care.
     */
    override fun getDateToString(time: Long, sf: SimpleDateFormat) = sf.format(Date(time))

}
