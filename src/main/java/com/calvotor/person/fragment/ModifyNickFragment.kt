/*
 * Lets the current user change their nickname. The title bar's back action pops the navigator, and
 * its other action, labelled save, runs handleSaveEvent. A TextWatcher keeps nickText and
 * nickLength in step with the field, turns the save action off while the field is empty, and trims
 * input beyond maxNickLength. Saving checks characters and then length, posts the nickname, and on
 * a true result writes it into UserManager's cached user info before going back.
 */
package com.calvotor.person.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.base.BaseFragment
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.UserManager
import com.mx.dramevik.Result
import com.mx.dalsalio.ServiceUrls
import com.mx.beldelix.LoadingHelper
import com.mx.obrora.BaseTitleView
import com.mx.obrora.TitleOfNormalView
import com.calvotor.person.R
import okhttp3.Call
import java.util.regex.Pattern

class ModifyNickFragment : BaseFragment() {
    private lateinit var activity: BaseActivity
    // 昵称
    private lateinit var ivDelete: ImageView
    private lateinit var etNickName: EditText
    private var nickLength: Int = 0
    // 标题
    private lateinit var title: TitleOfNormalView
    private var nickText = ""

    override fun initVariable() {
        // createView and the request callbacks both use this field, so it must be set before they
        // run; the cast throws if the host is not a BaseActivity.
        activity = getActivity() as BaseActivity

    }
    override fun initView(inflater: LayoutInflater?, bundle: Bundle?): View? {
        return inflater?.inflate(R.layout.frg_modify_nick, null)
    }
    override fun createView(v: View ) {

        val view: View = v.findViewById<View>(R.id.nav)
        val type = BaseTitleView.TitleType.TITLE_BACK_TEXT_OTHER
        val listener  = object: BaseTitleView.OnTitleActionListener {
            override fun onTitleAction(actionType: BaseTitleView.ActionType) {
               if (actionType == BaseTitleView.ActionType.TYPE_BACK) {
                   activity.getNavigator().back()
               } else if (actionType == BaseTitleView.ActionType.TYPE_OTHER) {
                   handleSaveEvent()
               }
            }
        }

        title = TitleOfNormalView(activity, view, type, listener)
        title.setOtherContent(resources.getString(R.string.btn_save))
        title.setTitleContent(resources.getString(R.string.personal_edit_nick))

        ivDelete = v.findViewById<ImageView>(R.id.iv_delete)
        etNickName = v.findViewById<EditText>(R.id.edit_nick_name)
        // Prefills with the cached nickname; TextView shows a null value as empty text.
        etNickName.setText(UserManager.getInstance().getUserInfo()?.nickName)

        ivDelete.setOnClickListener { etNickName.text.clear() }

        // The watcher is attached after the prefill, so the prefilled text does not update
        // nickText or the save action's enabled state.
        etNickName.addTextChangedListener(EditChangedListener())

    }

    private fun handleSaveEvent() {
        // 校验昵称
        nickText = etNickName.text.toString()
        nickLength = nickText.length
        // Characters are checked before length: "a!" gets the invalid message, "a" gets the length
        // message, and an empty field fails the regex because of the +.
        if (isValid(nickText)) {
            if (2 > nickLength ||
                    maxNickLength < nickLength) {
                ToastUtils.show(R.string.personal_nick_name_notice)
            } else {
                requestModifyNick()
            }
        } else {
            ToastUtils.show(R.string.personal_nick_name_invalid)
        }
    }

    private fun requestModifyNick() {
        val params = mutableMapOf<String, String>()
        params["nickname"] = nickText
        // Callback hooks: onBegin shows the loading dialog and onEnd dismisses it, while both
        // error paths show the failure toast.
        OKHttpManager.postWithParams(activity, ServiceUrls.getModifyNickUrl(), params, object : Callback<Result>() {
            override fun onResponse(result: Result?, id: Int) {
                if (result != null && result.result) {
                    val userInfo = UserManager.getInstance().getUserInfo()
                    userInfo?.nickName = nickText
                    ToastUtils.show(R.string.person_modify_nick_success)
                    activity.getNavigator().back()
                } else {
                    ToastUtils.show(R.string.person_modify_nick_fail)
                }
            }

            override fun onBegin() {
                LoadingHelper.showLoading(activity)
            }

            override fun onNetError(e: java.lang.Exception?, id: Int) {
                ToastUtils.show(R.string.person_modify_nick_fail)
            }

            override fun onEnd() {
                LoadingHelper.dismissLoading()
            }

            override fun onError(call: Call, e: java.lang.Exception, id: Int) {
                ToastUtils.show(R.string.person_modify_nick_fail)
            }
        })
    }

    private fun isValid(str: String): Boolean {
        // Allows only CJK ideographs in U+4E00 to U+9FA5, ASCII letters and digits, so spaces and
        // punctuation are rejected. Each of these characters is one UTF-16 char, so "张三ab" has
        // length 4.
        val pattern = "^[\\u4e00-\\u9fa5a-zA-Z0-9]+$"
        return Pattern.compile(pattern).matcher(str).matches()
    }



    private inner class EditChangedListener : TextWatcher {
        private var lastText: CharSequence? = null
        private var selectionStart: Int = 0
        private var selectionEnd: Int = 0

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // s is the field's live text, so by afterTextChanged lastText reports the length after
            // the edit.
            lastText = s
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            title.setOtherTextEnable(!(s.length == 0))
            nickLength = s.length
            nickText = s.toString()
        }

        override fun afterTextChanged(s: Editable) {
            selectionStart = etNickName.selectionStart
            selectionEnd = etNickName.selectionEnd
            // Typing an 11th character with the cursor at the end gives 11 > 10, so the char
            // before the cursor is removed and 10 remain. Only one char is removed per pass. The
            // setText call fires the watcher again, and that pass sees 10 and stops.
            if (lastText?.length?:0 > maxNickLength) {
                s.delete(selectionStart - 1, selectionEnd)
                etNickName.setText(s)
                etNickName.setSelection(s.length)
            }
        }

    }

    override fun loadData() {}
    override fun unLoadData() {}
    override fun requestData() {}
    override fun stop() {}
    override fun destroy() {}

    companion object {
        /**
         * The upper length limit, shared by the save check and the watcher's trim.
         */
        private const val maxNickLength: Int = 10
    }
}
