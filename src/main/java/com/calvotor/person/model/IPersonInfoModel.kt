/*
 * Declares the sex, birthday and profile requests, each taking a tag and a typed callback, plus a
 * date-formatting helper.
 */
package com.calvotor.person.model

import com.dravenix.kotlinframe.mvp.IModel
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.ModifyBirthDay
import com.mx.dramevik.Result
import com.mx.dramevik.UserInfo
import java.text.SimpleDateFormat

/**
 * The user's profile and its sex and birthday edits.
 */
interface IPersonInfoModel : IModel {
    fun requestModifySex(tag: Any, sex: String, callback: Callback<Result>)
    fun requestModifyBirthDay(tag: Any, birthday: String, callback: Callback<ModifyBirthDay>)
    fun requestUserInfo(tag: Any, callback: Callback<UserInfo>)
    /**
     * The caller supplies the SimpleDateFormat, so one model can serve several date patterns.
     */
    fun getDateToString(time: Long, sf: SimpleDateFormat): String
}
