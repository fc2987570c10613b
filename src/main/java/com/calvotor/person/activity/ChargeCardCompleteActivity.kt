/*
 * Shows the outcome of a member card charge. initVariable reads the success flag and an optional
 * MemberCardViewBean from the intent. createView sets the layout, builds the title and calls
 * initView. initView routes the three buttons to this activity's onClick, shows either the success
 * or the failure frame, and fills in card details only on success. Both title back and system back
 * open home with the member-card flag and finish. The buttons either go home with the film tab or
 * only finish.
 */
package com.calvotor.person.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.pridevik.utils.GlideRoundedCornersTransformation
import com.mx.sellebex.AppConstants
import com.mx.navigation.CityHolder
import com.mx.welnedor.MemberCardViewBean
import com.mx.obrora.BaseTitleView
import com.mx.obrora.NormalTitleView
import com.calvotor.person.PersonResources as PersonR

class ChargeCardCompleteActivity : BaseActivity(), View.OnClickListener {
    private var memberCardViewBean: MemberCardViewBean? = null
    private var isSuccess: Boolean = false

    override fun initVariable() {
        // A missing intent or extra falls back to false, which shows the failure view.
        isSuccess = intent?.getBooleanExtra(AppConstants.IntentKeys.getMemberCardChargeSuccessKey(), false)
                ?: false
        // Null when the extra is missing or of another type. showMemberCardInfo then skips
        // everything.
        memberCardViewBean = intent?.getSerializableExtra(AppConstants.IntentKeys.getMemberCardViewBeanKey()) as? MemberCardViewBean

    }

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(PersonR.layout.act_charge_card_complete)
        initTitle()
        initView()
    }

    private fun initView() {
        findViewById<TextView>(PersonR.id.charge_card_again)?.setOnClickListener(this)
        findViewById<TextView>(PersonR.id.return_home)?.setOnClickListener(this)
        findViewById<TextView>(PersonR.id.do_buy_ticket)?.setOnClickListener(this)
        // The two frames are set from the same flag, so exactly one of them is visible.
        findViewById<FrameLayout>(PersonR.id.charge_card_success_view)?.visibility = if (isSuccess) View.VISIBLE else View.GONE
        findViewById<FrameLayout>(PersonR.id.charge_card_fail_view)?.visibility = if (!isSuccess) View.VISIBLE else View.GONE
        if (isSuccess) {
            showMemberCardInfo()
        }
    }

    private fun showMemberCardInfo() {
        // With no bean, no field is set and no image is loaded. The views keep whatever the layout
        // gives them.
        memberCardViewBean?.also { model ->
            findViewById<TextView>(PersonR.id.person_member_card_name)?.also {
                it.text = model.memberCardName
            }
            findViewById<TextView>(PersonR.id.person_member_card_number)?.also {
                it.text = model.memberCardNo
            }
            findViewById<TextView>(PersonR.id.person_number_card_description1)?.also {
                it.text = model.memberCardDescription1
            }
            findViewById<TextView>(PersonR.id.person_number_card_description2)?.also {
                it.text = model.memberCardDescription2
            }
            findViewById<TextView>(PersonR.id.person_member_card_overtime_date)?.also {
                it.text = model.effectData
            }
            // The image is sized from two dimension resources. getDimension gives a float in
            // pixels, and toInt cuts off the fraction. bg_card_blk is passed as the drawable
            // resource.
            GlideImageManager.loadConerImageSized(
                    model.imageUrl, findViewById<ImageView>(PersonR.id.card_buy_image_iv),
                    PersonR.drawable.bg_card_blk, 20, 0,
                    resources.getDimension(PersonR.dimen.offset_650px).toInt(),
                    resources.getDimension(PersonR.dimen.offset_438px).toInt(),
                    GlideRoundedCornersTransformation.CornerType.ALL
            )
        }
    }

    private fun initTitle() {
        val titleView = NormalTitleView(this@ChargeCardCompleteActivity, findViewById(PersonR.id.charge_card_complete_title),
                BaseTitleView.TitleType.TITLE_BACK_TEXT,
                object : BaseTitleView.ITitleViewActionListener {
                    override fun onAction(actionType: BaseTitleView.ActionType) {
                        when (actionType) {
                            BaseTitleView.ActionType.TYPE_BACK -> {
                                // Routing through onBackPressed gives title back the same
                                // home-with-member-card exit as system back.
                                onBackPressed()
                            }
                            else -> {}
                        }
                    }
                })
        titleView.setBackText(resources.getString(PersonR.string.ic_titlebar_back))
        titleView.setTitleContent(resources.getString(PersonR.string.person_charge_card_complete))
    }

    override fun onClick(v: View?) {
        // Each branch looks the view up again and matches the clicked view against it. A click
        // from any other view falls through and does nothing.
        when (v) {
            // do_buy_ticket opens the home route but keeps this screen; return_home does the
            // same and finishes; charge_card_again only finishes.
            findViewById<TextView>(PersonR.id.do_buy_ticket) -> jumpToHome()
            findViewById<TextView>(PersonR.id.charge_card_again) -> finish()
            findViewById<TextView>(PersonR.id.return_home) -> {
                jumpToHome()
                finish()
            }
        }
    }

    /**
     * Does not finish, so each caller decides whether this screen stays. The extra selects the
     * film tab under the is-to-view key.
     */
    private fun jumpToHome() {
        val intent = Intent()
        intent.putExtra(AppConstants.IntentKeys.getIsToViewKey(), AppConstants.IntentKeys.getFilmTabName())
        JumpManager.getNavigator().jumpToActivity(this@ChargeCardCompleteActivity,CityHolder.HomeRoute.getHomePath(),intent)
    }

    /**
     * This hook and the other empty overrides below do nothing here. Everything shown comes from
     * the intent.
     */
    override fun loadData() {

    }

    override fun requestData() {

    }

    override fun unLoadData() {

    }



    /**
     * super is not called. Unlike jumpToHome, this puts the member-card fragment key under the
     * flag key, then finishes.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra(AppConstants.IntentKeys.getFlagKey(), AppConstants.IntentKeys.getMemberCardFragmentKey())
        JumpManager.getNavigator().jumpToActivity(this@ChargeCardCompleteActivity, CityHolder.HomeRoute.getHomePath(), intent)
        finish()
    }

    override fun stop() {

    }

    override fun destroy() {

    }
}
