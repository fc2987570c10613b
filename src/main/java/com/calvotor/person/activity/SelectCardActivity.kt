/*
 * Reads the card list and the current pick from the launching intent, then hands the list to
 * SelectCardAdapter with two listeners whose reports it keeps in its fields. Only the list
 * listener raises the changed flag. On back, whether from the system key or the title's back
 * action, it sets a result carrying the pick, the list and a changed marker if that flag is up,
 * and it finishes the page in every case.
 */
package com.calvotor.person.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.dravenix.kotlinframe.base.BaseActivity
import com.mx.f.listener.SelectCardListListener
import com.mx.f.listener.SelectCardListener
import com.mx.obrora.BaseTitleView
import com.mx.obrora.TitleOfNormalView
import com.mx.pay.base.constant.MxResultCodes
import com.mx.sellebex.AppConstants
import com.mx.welnedor.SelectCardViewBean
import com.calvotor.person.R
import com.calvotor.person.adapter.SelectCardAdapter

/**
 * The ticket pay page's member card picker. Picking a card answers the pay page at once (the adapter
 * does it); a card taken off again is answered on leaving, so the pay page drops it too.
 */
class SelectCardActivity : BaseActivity() {
    /**
     * Starts empty and is replaced rather than edited, first by the intent's list and then by each
     * list the adapter reports.
     */
    private var cards = ArrayList<SelectCardViewBean>()
    /**
     * Null when the pay page sent no pick, and it is sent back as is, so null can go back as well.
     */
    private var selectedCard: SelectCardViewBean? = null
    /**
     * Only the list listener raises this flag, so a pick on its own leaves it down and
     * onBackPressed sets no result for it.
     */
    private var changed = false

    @Suppress("UNCHECKED_CAST")
    override fun initVariable() {
        // A missing or mistyped extra gives an empty list rather than a crash, and the page then
        // shows no cards.
        cards = intent.getSerializableExtra(AppConstants.IntentKeys.cardsKey) as? ArrayList<SelectCardViewBean> ?: ArrayList()
        selectedCard = intent.getSerializableExtra(AppConstants.IntentKeys.payCardSelectKey) as? SelectCardViewBean
    }

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_select_card)
        // The title's back action goes through onBackPressed, so it returns the same result as the
        // system back key.
        TitleOfNormalView(this, findViewById(R.id.select_card_title), BaseTitleView.TitleType.TITLE_BACK_TEXT,
                object : BaseTitleView.ActionListener {
                    override fun onActionClick(actionType: BaseTitleView.ActionType) {
                        if (BaseTitleView.ActionType.TYPE_BACK == actionType) onBackPressed()
                    }
                }).setTitleContent(getString(R.string.select_card_title))
        val list = findViewById<RecyclerView>(R.id.select_card_recycler)
        list.layoutManager = LinearLayoutManager(this)
        // The adapter gets the list held at this point, and its reports come back through the two
        // listeners below.
        list.adapter = SelectCardAdapter(this, cards,
                object : SelectCardListener {
                    override fun setSelectCardViewBean(selectCardViewBean: SelectCardViewBean?) {
                        selectedCard = selectCardViewBean
                    }
                },
                object : SelectCardListListener {
                    override fun setSelectCardList(selectCardViewBeanList: ArrayList<SelectCardViewBean>) {
                        cards = selectCardViewBeanList
                        changed = true
                    }
                })
    }

    override fun onBackPressed() {
        if (changed) {
            val intent = Intent()
            intent.putExtra(AppConstants.IntentKeys.payCardSelectKey, selectedCard)
            intent.putExtra(AppConstants.IntentKeys.cardsKey, cards)
            intent.putExtra(AppConstants.IntentKeys.payCouponIsChangedKey, true)
            // When the changed flag is down no result is set, so the launching page gets the
            // platform default of RESULT_CANCELED with no data.
            setResult(MxResultCodes.RESULT_CODE_SELECT_CARD, intent)
        }
        finish()
    }
}
