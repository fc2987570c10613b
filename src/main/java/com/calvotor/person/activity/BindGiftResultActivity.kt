/*
 * Shows the result of binding gifts, using a BindGiftResultViewBean passed in the intent.
 * initVariable fills bindResult, and createView then sets the layout and runs initTitle, initValue
 * and initListener in that order. All three read bindResult, so it must be filled before they run.
 * The bean's isSuccess picks the title text and which result panel is shown. Its giftResultList
 * feeds the list. Title back, system back and mToWallet all leave through gotoWallet, while
 * mToHome leaves through goToTabHome, and both of these finish the screen.
 */
package com.calvotor.person.activity

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.mx.UserManager
import com.mx.sellebex.AppConstants
import com.mx.navigation.CityHolder
import com.mx.beldelix.ClipboardUtil
import com.mx.welnedor.BindGiftResultViewBean
import com.mx.obrora.BaseTitleView
import com.mx.obrora.ListDividerDecoration
import com.mx.obrora.NormalTitleView
import com.lorvitra.onClick
import com.calvotor.person.PersonResources as PersonR
import com.calvotor.person.adapter.GiftResultAdapter

class BindGiftResultActivity : BaseActivity() {
    /**
     * Starts as an empty bean, so the view code never has to handle a null result.
     */
    var bindResult = BindGiftResultViewBean()

    override fun initVariable() {
        // as? gives null when the extra is missing or of another type, and a fresh empty bean is
        // used instead.
        bindResult = intent.getSerializableExtra("gift_result_list") as? BindGiftResultViewBean
                ?: BindGiftResultViewBean()
    }

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(PersonR.layout.act_bind_gift_result)
        initTitle()
        initValue()
        initListener()
    }

    private fun initTitle() {
        // Only TYPE_BACK is handled, and it goes to the wallet instead of plainly finishing. Other
        // title actions do nothing.
        NormalTitleView(this, findViewById(PersonR.id.nav),
                BaseTitleView.TitleType.TITLE_BACK_TEXT,
                object : BaseTitleView.ITitleViewActionListener {
                    override fun onAction(actionType: BaseTitleView.ActionType) {
                        when (actionType) {
                            BaseTitleView.ActionType.TYPE_BACK -> {
                                gotoWallet()
                            }
                            else -> {
                            }
                        }
                    }
                }).setTitleContent(if (bindResult.isSuccess) resources.getString(PersonR.string.bind_success) else resources.getString(PersonR.string.bind_failed))
    }

    private fun initValue() {
        findViewById<RecyclerView>(PersonR.id.mBindRecyclerView).also {
            // Inside with(), this is the layout manager and it is the RecyclerView, so the
            // decoration needs this@BindGiftResultActivity as its context.
            with(LinearLayoutManager(this)) {
                this.orientation = LinearLayoutManager.VERTICAL
                this.isSmoothScrollbarEnabled = true
                this.isAutoMeasureEnabled = true
                it.setHasFixedSize(true)
                it.isNestedScrollingEnabled = false
                it.layoutManager = this
                // The colour is resolved to a colour int here before it is passed as colorId.
                it.addItemDecoration(ListDividerDecoration(context = this@BindGiftResultActivity,
                        orientation = 0,
                        style = ListDividerDecoration.Style.defaultStyle(),
                        colorId = ContextCompat.getColor(this@BindGiftResultActivity, PersonR.color.color_e5e5e5)))
            }
            // This inner it is the new adapter and shadows the RecyclerView it of the outer block.
            it.adapter = GiftResultAdapter(this@BindGiftResultActivity).also {
                it.setData(bindResult.giftResultList)
            }
        }
        findViewById<TextView>(PersonR.id.mCallPhone).also {
            it.text = UserManager.getApiEndpointHost().getCustomerServicePhone()
            with(it.paint) {
                // Assigning flags replaces every paint flag with underline only, so anti-aliasing
                // has to be switched back on in the next line.
                this.flags = Paint.UNDERLINE_TEXT_FLAG
                this.isAntiAlias = true
            }
        }
        // Exactly one of the two panels is visible: success when isSuccess is true, failed
        // otherwise.
        if (bindResult.isSuccess) {
            findViewById<View>(PersonR.id.mBindSuccess).visibility = View.VISIBLE
            findViewById<View>(PersonR.id.mBindFailed).visibility = View.GONE
        } else {
            findViewById<View>(PersonR.id.mBindSuccess).visibility = View.GONE
            findViewById<View>(PersonR.id.mBindFailed).visibility = View.VISIBLE
        }
    }

    private fun initListener() {
        findViewById<TextView>(PersonR.id.mCallPhone).onClick {
            // A tap copies the customer service number to the clipboard. It does not dial it.
            ClipboardUtil.copyText(this@BindGiftResultActivity, UserManager.getApiEndpointHost().getCustomerServicePhone())
        }
        findViewById<TextView>(PersonR.id.mToHome).onClick {
            goToTabHome()
        }
        findViewById<TextView>(PersonR.id.mToWallet).onClick {
            gotoWallet()
        }
    }

    /**
     * Opens the wallet with the flag extra set to an empty string, then finishes so this
     * result screen is not left behind. Used by title back, system back and mToWallet.
     */
    private fun gotoWallet() {
        val intent = Intent().also {
            it.putExtra(AppConstants.IntentKeys.getFlagKey(), "")
        }
        JumpManager.getNavigator().jumpToActivity(this@BindGiftResultActivity, CityHolder.walletPath(), intent)
        finish()
    }

    /**
     * Opens the home route with the film tab name under the is-to-view key, then finishes.
     */
    private fun goToTabHome() {
        val intent = Intent().also {
            it.putExtra(AppConstants.IntentKeys.getIsToViewKey(), AppConstants.IntentKeys.getFilmTabName())
        }
        JumpManager.getNavigator().jumpToActivity(this@BindGiftResultActivity, CityHolder.HomeRoute.getHomePath(), intent)
        finish()
    }

    /**
     * super is not called, so system back never just pops this screen and always goes to the
     * wallet.
     */
    override fun onBackPressed() {
        gotoWallet()
    }

}
