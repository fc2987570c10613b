/*
 * Shows a dialog where the logged-in user picks a sex and a birthday, then either confirms or
 * ignores the prompt. onCreate builds the views, fills them from the login user info, and then
 * wires the click handlers. The sex and birthday fields hold the current choice between taps. The
 * dialog has no date picker of its own: tapping the birthday text hands off through
 * selectBirthDay, and a chosen date comes back only through setBirthday. Confirm passes
 * passBirthday and sex to the callback, while ignore stores a JSON record keyed by user id in
 * preferences.
 */
package com.calvotor.person.widgets

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.library.format.ToastUtils
import com.dravenix.res.CommonResources
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.manager.PrefsManager
import com.mx.UserManager
import com.mx.sellebex.AppConstants
import com.calvotor.person.PersonResources
import com.calvotor.person.viewbean.BirthdayDialogBean

class ModifyBirthdayDialog constructor(context: Context) : Dialog(context, CommonResources.StyleResources.common_dialog) {

    /**
     * Gates confirm and is set only by setBirthday. initBirthDay may display the stored birthday
     * without touching this field, so confirm still needs a setBirthday call with a non-empty
     * value.
     */
    private var birthday: String = ""

    /**
     * Holds an AppConstants sex key. It stays empty until the stored user sex matches a known
     * value or a sex layout is tapped.
     */
    private var sex: String = ""

    /**
     * This is the value actually handed to modifySexAndBirthday on confirm; birthday only decides
     * whether confirm proceeds.
     */
    private var passBirthday = ""

    /**
     * Every call goes through ?., so with no callback set the birthday tap and confirm just
     * dismiss the dialog.
     */
    private var modifyListener: IModifyCallback? = null

    interface IModifyCallback {

        fun selectBirthDay()

        fun modifySexAndBirthday(birthday: String, sex: String)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置Content前设定
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(PersonResources.Layout.dlg_modify_birthday)
        setCanceledOnTouchOutside(false)
        // Must run after setContentView; before that, findViewById returns null and each ?. call
        // here would silently do nothing.
        initViewValue()
        setListener()
    }

    fun setModifyListener(modifyListener: IModifyCallback?) {
        this.modifyListener = modifyListener
    }

    private fun initBirthDay() {
        // A null user, or a null or empty birthDay, gives the placeholder text, an unselected view
        // and the pale color.
        val isEmpty = TextUtils.isEmpty(UserManager.instance.getLoginUserInfo()?.birthDay)
        val birthdayTv = findViewById<TextView>(PersonResources.Id.birthdayTv)
        birthdayTv?.text = if (isEmpty) FrameApplication.instance().getString(PersonResources.StringRes.person_modify_birthday_please_select_birthday)
        else UserManager.instance.getLoginUserInfo()?.birthDay
        findViewById<TextView>(PersonResources.Id.birthdayTv)?.isSelected = !isEmpty
        // Empty uses color_cfd1d8 and filled uses color_30333b, the same pair used by setBirthday
        // and the sex setters.
        findViewById<TextView>(PersonResources.Id.birthdayTv)?.setTextColor(ContextCompat.getColor(context, if (isEmpty) PersonResources.Color.color_cfd1d8 else PersonResources.Color.color_30333b))
    }

    /**
     * Changes text color, icon alpha (1.0 or 0.3) and the layout's selected state together.
     * Callers always pair it with setMaleSelected of the opposite value, so at most one sex shows
     * as selected.
     */
    private fun setFemaleSelected(isCheck: Boolean) {
        findViewById<TextView>(PersonResources.Id.femaleTv)?.setTextColor(ContextCompat.getColor(context, if (isCheck) PersonResources.Color.color_30333b else PersonResources.Color.color_cfd1d8))
        findViewById<ImageView>(PersonResources.Id.femaleIv)?.alpha = if (isCheck) 1.0f else 0.3f
        findViewById<RelativeLayout>(PersonResources.Id.femaleLayout)?.isSelected = isCheck
    }

    private fun setMaleSelected(isCheck: Boolean) {
        findViewById<TextView>(PersonResources.Id.maleTv)?.setTextColor(ContextCompat.getColor(context, if (isCheck) PersonResources.Color.color_30333b else PersonResources.Color.color_cfd1d8))
        findViewById<ImageView>(PersonResources.Id.maleIv)?.alpha = if (isCheck) 1.0f else 0.3f
        findViewById<RelativeLayout>(PersonResources.Id.maleLayout)?.isSelected = isCheck
    }

    private fun initViewValue() {
        initBirthDay()

        findViewById<TextView>(PersonResources.Id.femaleTv)?.text = FrameApplication.instance().getString(PersonResources.StringRes.personal_sex_woman)
        findViewById<TextView>(PersonResources.Id.maleTv)?.text = FrameApplication.instance().getString(PersonResources.StringRes.personal_sex_man)

        findViewById<TextView>(PersonResources.Id.ignoreTv)?.text = FrameApplication.instance().getString(PersonResources.StringRes.person_modify_birthday_ignore)
        findViewById<TextView>(PersonResources.Id.confirmTv)?.text = FrameApplication.instance().getString(PersonResources.StringRes.person_modify_birthday_confirm)
        UserManager.instance.getLoginUserInfo()?.run {
            // Only the values equal to getIntTwoB and getIntOneB preselect a sex. Any other value
            // leaves sex empty and both options dim, so confirm will show the select-sex toast.
            when (sex) {
                AppConstants.getIntTwoB() -> {
                    this@ModifyBirthdayDialog.sex = AppConstants.getWomanKey()
                    setFemaleSelected(true)
                    setMaleSelected(false)
                }
                AppConstants.getIntOneB() -> {
                    setFemaleSelected(false)
                    setMaleSelected(true)
                    this@ModifyBirthdayDialog.sex = AppConstants.getManKey()
                }
                else -> {
                    setFemaleSelected(false)
                    setMaleSelected(false)
                }
            }
        }
    }

    /**
     * Example: setBirthday("", x) shows the placeholder and keeps confirm blocked, even though
     * passBirthday becomes x.
     */
    fun setBirthday(birthday: String, passBirthday: String) {
        this.birthday = birthday
        this.passBirthday = passBirthday
        val isEmpty = TextUtils.isEmpty(birthday)
        val birthdayTv = findViewById<TextView>(PersonResources.Id.birthdayTv)
        birthdayTv?.text = if (isEmpty) FrameApplication.instance().getString(PersonResources.StringRes.person_modify_birthday_please_select_birthday) else birthday
        findViewById<TextView>(PersonResources.Id.birthdayTv)?.isSelected = !isEmpty
        findViewById<TextView>(PersonResources.Id.birthdayTv)?.setTextColor(ContextCompat.getColor(context, if (isEmpty) PersonResources.Color.color_cfd1d8 else PersonResources.Color.color_30333b))
    }

    private fun setListener() {
        findViewById<TextView>(PersonResources.Id.birthdayTv)?.setOnClickListener {
            modifyListener?.selectBirthDay()
            // The current sex choice stays only in this instance's field, which is lost if a
            // different dialog instance is shown later.
            dismiss()
        }

        findViewById<RelativeLayout>(PersonResources.Id.femaleLayout)?.setOnClickListener {
            setFemaleSelected(true)
            setMaleSelected(false)
            sex = AppConstants.getWomanKey()
        }

        findViewById<RelativeLayout>(PersonResources.Id.maleLayout)?.setOnClickListener {
            setFemaleSelected(false)
            setMaleSelected(true)
            sex = AppConstants.getManKey()
        }

        findViewById<TextView>(PersonResources.Id.ignoreTv)?.setOnClickListener {
            // The record is written only when the user is logged in and has user info; dismiss
            // runs either way.
            if (UserManager.instance.isLogin()) {
                UserManager.instance.getLoginUserInfo()?.let {
                    val birthdayDialogBean = BirthdayDialogBean(
                            userId = it.uid ?: "",
                            birthday = it.birthDay,
                            delayNum = 0,
                            delayTime = System.currentTimeMillis(),
                            isIgnore = true,
                            notChooseBirthday = 0)
                    // A null uid makes the preference key an empty string.
                    PrefsManager.getInstance().putString(it.uid
                            ?: "", Gson().toJson(birthdayDialogBean))
                }
            }
            dismiss()
        }

        findViewById<TextView>(PersonResources.Id.confirmTv)?.setOnClickListener {
            // Sex is checked before birthday, so when both are empty only the sex toast appears.
            if (TextUtils.isEmpty(sex)) {
                ToastUtils.show(PersonResources.StringRes.person_modify_birthday_please_select_sex)
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(birthday)) {
                ToastUtils.show(PersonResources.StringRes.person_modify_birthday_please_select_birthday)
                return@setOnClickListener
            }
            modifyListener?.modifySexAndBirthday(passBirthday, sex)

            dismiss()
        }
    }
}
