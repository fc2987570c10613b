/*
 * Receives the promotion list from the pay page and lets PromotionAdapter check and uncheck
 * entries. It returns the result when the page is left by either the title's back button or the
 * system back key, since both end in onBackPressed. The adapter reports through two listeners: one
 * replaces the chosen promotion, and the other replaces the whole list and sets the change flag.
 */
package com.calvotor.film.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.dravenix.kotlinframe.base.BaseActivity
import com.mx.norriro.listener.SelectPromotionListListener
import com.mx.norriro.listener.SelectPromotionListener
import com.mx.obrora.BaseTitleView
import com.mx.obrora.TitleOfNormalView
import com.mx.sellebex.AppConstants
import com.mx.welnedor.PromotionViewBean
import com.calvotor.film.R
import com.calvotor.film.adapter.PromotionAdapter

/**
 * The ticket pay page's promotion picker. Leaving it answers the pay page with the list as checked
 * here and the promotion chosen (none once taken off); the change flag tells whether anything was
 * tapped.
 */
class PromotionActivity : BaseActivity() {
    private var promotions = ArrayList<PromotionViewBean>()
    private var selectedPromotion: PromotionViewBean? = null
    private var changed = false
    private var dId: String? = null
    private var partition: String? = null
    private var orderId: String = ""

    @Suppress("UNCHECKED_CAST")
    override fun initVariable() {
        // A missing extra, or one that is not an ArrayList, gives an empty list instead of
        // failing.
        promotions = intent.getSerializableExtra(AppConstants.promotionsKey) as? ArrayList<PromotionViewBean> ?: ArrayList()
        // The preselected promotion is the first one that is checked and not ended; it is null
        // when there is none.
        selectedPromotion = promotions.firstOrNull { !it.isEnd && it.isChecked }
        dId = intent.getStringExtra(AppConstants.didKey)
        partition = intent.getStringExtra(AppConstants.partitionKey)
        orderId = intent.getStringExtra(AppConstants.orderIdKey) ?: ""
    }

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_promotion)
        TitleOfNormalView(this, findViewById(R.id.promotion_title_view), BaseTitleView.TitleType.TITLE_BACK_TEXT,
                object : BaseTitleView.ActionListener {
                    override fun onActionClick(actionType: BaseTitleView.ActionType) {
                        if (BaseTitleView.ActionType.TYPE_BACK == actionType) onBackPressed()
                    }
                }).setTitleContent(getString(R.string.promotion_page_title))
        val list = findViewById<RecyclerView>(R.id.promotion_recycler)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = PromotionAdapter(this, promotions, dId, partition,
                object : SelectPromotionListener {
                    override fun setSelectPromotion(promotionViewBean: PromotionViewBean?) {
                        // A null here means no promotion is chosen, and that null is what goes
                        // back to the pay page.
                        selectedPromotion = promotionViewBean
                    }
                },
                object : SelectPromotionListListener {
                    override fun setSelectPromotionList(promotionViewBeanArrayList: ArrayList<PromotionViewBean>?) {
                        promotions = promotionViewBeanArrayList ?: ArrayList()
                        // changed becomes true only through this list callback; a callback about
                        // the choice alone leaves it false.
                        changed = true
                    }
                }, orderId)
    }

    /**
     * super.onBackPressed is not called; setResult runs before finish so that the answer is set
     * when the page closes.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra(AppConstants.payCouponIsChangedKey, changed)
        intent.putExtra(AppConstants.promotionsKey, promotions)
        intent.putExtra(AppConstants.payPromotionSelectKey, selectedPromotion)
        setResult(RESULT_SELECT_PROMOTION, intent)
        finish()
    }

    companion object {
        /** The pay page tells the pickers' answers apart by result code; 1994 is the promotion's. */
        const val RESULT_SELECT_PROMOTION = 1994
    }
}
