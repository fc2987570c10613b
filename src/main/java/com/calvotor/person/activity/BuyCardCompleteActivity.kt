/*
 * One boolean extra decides everything shown: the title, which of the two views is visible, and
 * whether the card fields are filled. On success the card name comes from a serialized view bean
 * and the number from a separate string extra.
 */
package com.calvotor.person.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.dravenix.kotlinframe.base.BaseActivity
import com.mx.welnedor.BuyMemberCardDetailViewBean
import com.mx.obrora.BaseTitleView
import com.mx.obrora.NormalTitleView
import com.calvotor.person.R

/**
 * The outcome of buying a member card, opened by BuyMemberCardActivity once the card order is
 * final: the card bought with its number, or the failure.
 */
class BuyCardCompleteActivity : BaseActivity() {

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_buy_card_complete)
        // A missing extra counts as failure.
        val success = intent.getBooleanExtra("member_Card_buy_success", false)
        NormalTitleView(this, findViewById(R.id.buy_card_complete_title), BaseTitleView.TitleType.TITLE_BACK_TEXT,
                object : BaseTitleView.ActionListener {
                    override fun onAction(actionType: BaseTitleView.ActionType) {
                        if (actionType == BaseTitleView.ActionType.TYPE_BACK) finish()
                    }
                }).setTitleContent(getString(if (success) R.string.buy_card_success else R.string.buy_card_failed))
        // These two lines always make exactly one of the success and failure views visible.
        findViewById<View>(R.id.buy_card_success_view).visibility = if (success) View.VISIBLE else View.GONE
        findViewById<View>(R.id.buy_card_fail_view).visibility = if (success) View.GONE else View.VISIBLE
        if (success) {
            // If the bean or the number extra is missing, that field is shown empty rather than
            // failing.
            val card = intent.getSerializableExtra("buy_member_card_view_bean") as? BuyMemberCardDetailViewBean
            findViewById<TextView>(R.id.person_member_card_name).text = card?.cardName ?: ""
            findViewById<TextView>(R.id.person_member_card_number).text = intent.getStringExtra("member_card_no") ?: ""
        }
    }
}
