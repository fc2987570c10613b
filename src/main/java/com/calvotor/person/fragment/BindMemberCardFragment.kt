/*
 * Wires the card form to BindMemberCardPresenter and implements the calls the presenter makes
 * back: loading, toasts, showing the SMS block, the resend countdown and closing. Both requesting
 * a code and binding first store a value in the presenter through setVerfyCode. Binding stores the
 * typed code only after showBindedCard has revealed the SMS block. The host activity goes to the
 * presenter with each request.
 */
package com.calvotor.person.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.base.BaseFragment
import com.mx.beldelix.LoadingHelper
import com.calvotor.person.R
import com.calvotor.person.presenter.BindMemberCardPresenter
import com.calvotor.person.view.IBindMemberCardView

/**
 * The page of BindMemberCardActivity: the card number and password typed in and bound; a card bound
 * to another phone asks for the SMS code sent to that phone first.
 */
class BindMemberCardFragment : BaseFragment(), IBindMemberCardView, View.OnClickListener {

    /**
     * Created along with the fragment, before any view exists, so its callbacks touch the lateinit
     * views safely only after createView has run.
     */
    private val presenter = BindMemberCardPresenter(this)
    private lateinit var etCardNo: EditText
    private lateinit var etPassword: EditText
    private lateinit var etSmsCode: EditText
    private lateinit var tvGetSms: TextView
    private lateinit var smsLayout: View
    private var timer: CountDownTimer? = null

    override val cardNo: String
        get() = etCardNo.text.toString().trim()

    override fun initView(inflater: LayoutInflater?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.frag_bind_member_card, null)
    }

    override fun createView(view: View) {
        etCardNo = view.findViewById(R.id.et_card_no)
        etPassword = view.findViewById(R.id.et_card_password)
        etSmsCode = view.findViewById(R.id.et_card_sms_code)
        tvGetSms = view.findViewById(R.id.tv_card_get_sms)
        smsLayout = view.findViewById(R.id.lla_card_sms)
        tvGetSms.setOnClickListener(this)
        view.findViewById<View>(R.id.tv_bind_card).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // If there is no BaseActivity host, including no host at all once the fragment is
        // detached, no request is made.
        val host = activity as? BaseActivity ?: return
        when (v?.id) {
            R.id.tv_card_get_sms -> {
                // the code goes to the phone the card is bound to
                presenter.setVerfyCode(presenter.bindPhone)
                presenter.requestVerificate(host, cardNo)
            }
            R.id.tv_bind_card -> {
                if (cardNo.isEmpty()) {
                    ToastUtils.show(R.string.person_input_card_no)
                    return
                }
                // The SMS block stays hidden until showBindedCard runs, so a first bind attempt
                // sends no typed code.
                if (smsLayout.visibility == View.VISIBLE) presenter.setVerfyCode(etSmsCode.text.toString().trim())
                presenter.requestBindCardOprate(host, cardNo, etPassword.text.toString().trim())
            }
        }
    }

    override fun showLoading() {
        LoadingHelper.show(activity, false)
    }

    override fun hideLoading() {
        LoadingHelper.hide()
    }

    override fun dismissProgress() {
        LoadingHelper.hide()
    }

    override fun showToast(resId: Int) {
        ToastUtils.show(resId)
    }

    override fun showMessage(message: String) {
        ToastUtils.show(message)
    }

    /**
     * Reveals the SMS block and fills the phone line with the presenter's bindPhone.
     */
    override fun showBindedCard() {
        smsLayout.visibility = View.VISIBLE
        view?.findViewById<TextView>(R.id.tv_card_bind_phone)?.text = getString(R.string.person_card_bind_phone, presenter.bindPhone)
    }

    override fun startCountDown() {
        tvGetSms.isEnabled = false
        timer?.cancel()
        // Runs sixty seconds and ticks each second, and the button stays disabled until onFinish.
        // A tick with 59999 ms left shows 59, because integer division drops the rest. Any earlier
        // timer is cancelled first, so repeated calls never run two at once.
        timer = object : CountDownTimer(60 * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                tvGetSms.text = getString(R.string.person_card_sms_again, millisUntilFinished / 1000)
            }

            override fun onFinish() {
                tvGetSms.isEnabled = true
                tvGetSms.setText(R.string.person_card_get_sms)
            }
        }.start()
    }

    override fun closePage() {
        activity?.finish()
    }

    /**
     * Stops the countdown so its ticks no longer write into the button once the fragment is gone.
     */
    override fun destroy() {
        timer?.cancel()
    }
}
