/*
 * Drives the personal-info screen. Each request method hands the model a Callback that shows a
 * loading dialog in onBegin and hides it in onEnd, and in between updates the view and the shared
 * UserManager user record from the server reply. Sex and birthday changes report success or
 * failure through view.toastMsg. A birthday reply carrying the limit code starts requestUserInfo
 * to reload the whole profile, and accepted birthday changes are also copied into a per-uid JSON
 * record in PrefsManager. The two show methods swap an editing fragment into the activity's
 * content area with back-stack support.
 */
package com.calvotor.person.presenter

import android.text.TextUtils
import android.view.View
import com.google.gson.Gson
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.mvp.ModelFactory
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.DateUtils
import com.mx.UserManager
import com.mx.dramevik.ModifyBirthDay
import com.mx.dramevik.Result
import com.mx.dramevik.UserInfo
import com.mx.beldelix.UserInfoUtils
import com.calvotor.person.fragment.ModifyNickFragment
import com.calvotor.person.fragment.ModifyPhoneFragment
import com.calvotor.person.model.IPersonInfoModel
import com.calvotor.person.model.PersonInfoModel
import com.calvotor.person.view.IPersonInfoView
import com.calvotor.person.viewbean.BirthdayDialogBean
import okhttp3.Call

class PersonInfoPresenter(private val view: IPersonInfoView) {
    /**
     * Created once per presenter through ModelFactory and cast to the interface; every request
     * below goes through this one instance.
     */
    private val model = ModelFactory.createModel(PersonInfoModel::class.java) as IPersonInfoModel
    // biz code returned when the birthday can no longer be modified
    private val MODIFY_BIRTHDAY_LIMIT_CODE = 9703001

    /**
     * 请求 修改性别
     * */
    fun requestModifySex(tag: Any, sexShow: String, sexIndex: Int, sex: String) {
        // An empty sex value returns before any request, so no dialog or toast appears.
        if (TextUtils.isEmpty(sex)) return
        // Only sex is sent; sexShow is used only as the display text and sexIndex only as the
        // value cached on the local user.
        model.requestModifySex(tag, sex, object : Callback<Result>() {
            override fun onResponse(response: Result?, id: Int) {
                handleSexResponse(response as Result, id)
            }

            private fun handleSexResponse(response: Result, id: Int) {
                if (response.result) {
                    view.setSexValue(sexShow)
                    // The cached user changes only after the server confirms, and the step is
                    // skipped when no user is loaded.
                    UserManager.getInstance().userInfo?.apply {
                        this.sex = sexIndex
                    }
                }
                // Runs on both outcomes, with the result flag choosing which message the view
                // shows.
                view.toastMsg(response.result)
            }

            override fun onBegin() {
                view.showLoadingDialog()
            }

            // Both failure paths only toast a failure and leave the shown values unchanged.
            override fun onError(call: Call?, e: Exception?, id: Int) {
                view.toastMsg(false)
            }

            override fun onNetError(e: Exception?, id: Int) {
                view.toastMsg(false)
            }

            override fun onEnd() {
                view.dismissLoadingDialog()
            }
        })
    }

    fun requestModifyBirthDay(tag: com.dravenix.kotlinframe.base.BaseActivity, time: Long) {
        // The same timestamp is formatted twice: here with getDateFormat() for the request and the
        // cached birthDay, and later with getChineseDateFormat() for display.
        val mBirthDay = model.getDateToString(time, DateUtils.getDateFormat())
        model.requestModifyBirthDay(tag, mBirthDay, object : Callback<ModifyBirthDay>() {
            override fun onResponse(response: ModifyBirthDay?, id: Int) {
                handleBirthdayResponse(response as ModifyBirthDay?, id)
            }

            override fun onBegin() {
                view.showLoadingDialog()
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                view.toastMsg(false)
            }

            override fun onNetError(e: Exception?, id: Int) {
                view.toastMsg(false)
            }

            private fun handleBirthdayResponse(response: ModifyBirthDay?, id: Int) {
                when {
                    // bizCode 0 means the request was accepted; modifyBirthday then tells whether
                    // the change took effect.
                    response != null && response.bizCode == 0 -> {
                        if (response.modifyBirthday) {
                            UserManager.getInstance().apply {
                                val birthday = userInfo?.birthDay
                                // True when no user is loaded or the cached birthday is null or
                                // empty. It must be read before birthDay is overwritten below, or
                                // it would always see the new value.
                                val isModifyFirst: Boolean = if (userInfo == null) {
                                    true
                                } else {
                                    when (birthday) {
                                        null -> true
                                        else -> birthday.isEmpty()
                                    }
                                }
                                updateSetBirthday(isModifyFirst)
                            }
                            UserManager.getInstance().userInfo?.apply {
                                this.birthDay = mBirthDay
                            }
                            view.setBirthValue(model.getDateToString(time, DateUtils.getChineseDateFormat()))

                            //保存新的生日信息
                            UserManager.getInstance().userInfo?.also {
                                // The stored record is keyed by the user's uid.
                                val old = PrefsManager.getInstance().getString(it.uid ?: "")
                                if (!TextUtils.isEmpty(old)) {
                                    try {
                                        // An existing record is parsed, given the new birthDay and
                                        // one more modifyCount (2 becomes 3), and written back
                                        // under the same key. A parse failure is only logged and
                                        // leaves the stored text as it was.
                                        val oldData = Gson().fromJson(old, BirthdayDialogBean::class.java)
                                        oldData?.apply {
                                            birthDay = mBirthDay
                                            this.modifyCount = this.modifyCount + 1
                                            this.modifyCount = this.modifyCount
                                            PrefsManager.getInstance().putString(uid
                                                    ?: "", Gson().toJson(this))
                                        }
                                    } catch (e: Exception) {
                                        LogManager.d("个人资料页生日信息解析失败！")
                                    }

                                } else {
                                    // With no stored record, a new BirthdayDialogBean is written
                                    // from the uid and the birthDay just set above, with the
                                    // constructor values 0, 0, false, 1.
                                    PrefsManager.getInstance().putString(it.uid ?: "",
                                            Gson().toJson(BirthdayDialogBean(it.uid, it.birthDay, 0, 0, false, 1)))
                                }

                            }
                        }
                        // Follows modifyBirthday, so a reply with bizCode 0 but modifyBirthday
                        // false still toasts a failure.
                        view.toastMsg(response.modifyBirthday)
                    }
                    // At the limit, the profile is fetched again so the screen shows the server's
                    // values, and the server's message is shown alongside.
                    response != null && response.bizCode == MODIFY_BIRTHDAY_LIMIT_CODE -> {
                        requestUserInfo(tag)
                        ToastUtils.show(response.bizMsg ?: "")
                    }
                    else -> {
                        // Covers a null response and every other bizCode.
                        ToastUtils.show(response?.bizMsg ?: "")
                    }
                }
            }

            override fun onEnd() {
                view.dismissLoadingDialog()
            }
        })
    }

    /**
     * 请求 用户信息
     * */
    fun requestUserInfo(tag: com.dravenix.kotlinframe.base.BaseActivity) {
        model.requestUserInfo(tag, object : Callback<UserInfo>() {
            override fun onResponse(response: UserInfo?, id: Int) {
                handleUserInfoResponse(response as UserInfo, id)
            }

            override fun onBegin() {
                view.showLoadingDialog()
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                // Unlike the modify requests, a failed profile load hides the root layout and
                // shows a full failure or network-error layout.
                view.setLlaRootVisibility(View.GONE)
                view.showLoadingFailedLayout()
            }

            override fun onNetError(e: Exception?, id: Int) {
                view.setLlaRootVisibility(View.GONE)
                view.showNetErrorLayout()
            }

            private fun handleUserInfoResponse(response: UserInfo, id: Int) {
                // The empty layout is hidden, the setBirthday flag is copied to UserManager, and
                // the reply is stored through UserInfoUtils. initValue is called last, after the
                // new values are stored.
                view.showLoadingDataEmptyLayout(false)
                UserManager.getInstance().updateSetBirthday(response.setBirthday)
                UserInfoUtils.setUserValue(tag, response)
                view.initValue()
            }

            override fun onEnd() {
                view.dismissLoadingDialog()
            }
        })
    }

    /**
     * 添加 修改手机号码的界面
     * */
    fun showModifyPhoneFragment(activity: BaseActivity) {
        val fragmentManager: android.support.v4.app.FragmentManager = activity.supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // Replacing android.R.id.content covers the activity's whole content, and
        // addToBackStack(null) lets Back pop the fragment and return to this screen.
        transaction.replace(android.R.id.content,
                ModifyPhoneFragment())
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * 添加 修改昵称的界面
     * */
    fun showModifyNickFragment(activity: BaseActivity) {
        val fragmentManager: android.support.v4.app.FragmentManager = activity.supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // Same transaction pattern as the phone editor, with the nickname fragment.
        transaction.replace(android.R.id.content,
                ModifyNickFragment())
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Exposes the view passed to the constructor.
     */
    val iView: IPersonInfoView
        get() = view
}
