/*
 * Reads the gift number typed in or handed over in the intent, then makes two model calls in a
 * fixed order. First checkCodeType; only if that returns bizCode 0 does it call bindGift with the
 * number and the password. Whatever bindGift returns, success or error, ends in showResult, which
 * opens the result screen and finishes this one. One loading indicator spans both calls:
 * checkCode's onBegin shows it, and either a failed check or bindGift's onEnd hides it.
 */
package com.calvotor.person.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.mvp.ModelFactory
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.beldelix.LoadingHelper
import com.mx.dramevik.CheckCodeTypeBean
import com.mx.dramevik.GiftBindResult
import com.mx.obrora.BaseTitleView
import com.mx.obrora.NormalTitleView
import com.calvotor.person.R
import com.calvotor.person.model.GiftBindModel
import com.calvotor.person.model.IGiftBindModel
import okhttp3.Call

/**
 * Binds a gift code, scanned (ScanGiftActivity hands it over) or typed in with its password: the
 * code's type is checked, the gift bag bound, and BindGiftResultActivity shows what it gave.
 */
class BindGiftActivity : BaseActivity() {

    /**
     * The cast throws at construction if the created model does not implement IGiftBindModel.
     */
    private val model = ModelFactory.createModel(GiftBindModel::class.java) as IGiftBindModel
    private lateinit var etNumber: EditText
    private lateinit var etPassword: EditText

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_bind_gift)
        NormalTitleView(this, findViewById(R.id.nav), BaseTitleView.TitleType.TITLE_BACK_TEXT,
                object : BaseTitleView.ActionListener {
                    override fun onAction(actionType: BaseTitleView.ActionType) {
                        if (actionType == BaseTitleView.ActionType.TYPE_BACK) finish()
                    }
                }).setTitleContent(getString(R.string.person_bind_gift))
        etNumber = findViewById(R.id.et_gift_number)
        etPassword = findViewById(R.id.et_gift_password)
        // With no extra the field starts empty and the user types the number.
        etNumber.setText(intent.getStringExtra("card_coupon_gift_number") ?: "")
        findViewById<View>(R.id.tv_bind_gift).setOnClickListener { checkCode() }
    }

    /**
     * Stops with a toast on an empty or blank number, so no request goes out without one.
     */
    private fun checkCode() {
        val number = etNumber.text.toString().trim()
        if (number.isEmpty()) {
            ToastUtils.show(R.string.person_input_gift_number)
            return
        }
        // This callback has no onEnd, so on success the loading stays visible into bindGift.
        model.checkCodeType(this, number, object : Callback<CheckCodeTypeBean>() {
            override fun onBegin() {
                LoadingHelper.show(this@BindGiftActivity, false)
            }

            override fun onResponse(response: CheckCodeTypeBean?, id: Int) {
                // A null response compares as null == 0, which is false, so it takes the failure
                // branch with an empty toast.
                if (response?.bizCode == 0) {
                    bindGift(number)
                } else {
                    LoadingHelper.hide()
                    ToastUtils.show(response?.bizMsg ?: "")
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                LoadingHelper.hide()
                ToastUtils.show(R.string.network_exception)
            }

            override fun onNetError(e: Exception?, id: Int) {
                LoadingHelper.hide()
                ToastUtils.show(R.string.network_exception)
            }
        })
    }

    private fun bindGift(number: String) {
        // The password may be empty; it is trimmed and sent as typed.
        model.bindGift(this, number, etPassword.text.toString().trim(), object : Callback<GiftBindResult>() {
            override fun onResponse(response: GiftBindResult?, id: Int) {
                showResult(response)
            }

            // Errors still open the result page, with a null result for the model to convert.
            override fun onError(call: Call?, e: Exception?, id: Int) {
                showResult(null)
            }

            override fun onNetError(e: Exception?, id: Int) {
                showResult(null)
            }

            override fun onEnd() {
                LoadingHelper.hide()
            }
        })
    }

    private fun showResult(result: GiftBindResult?) {
        val intent = Intent().putExtra("gift_result_list", model.getGiftBindResultViewBean(result))
        JumpManager.getInstance().jumpToActivity(this, "com.calvotor.person.activity.BindGiftResultActivity", intent)
        // Finishing here means going back from the result page skips this form.
        finish()
    }
}
