/*
 * Shows a list of selectable cards in a RecyclerView and turns a tap into a selection result for
 * the hosting activity. The inner view holder binds each row and decides, from the card's balance,
 * availability and status, whether the row is dimmed and tappable. Taps go to changeCheckedState,
 * which changes the shared bean list in place and notifies both listeners. On a new selection it
 * also returns the chosen bean and the whole list through setResult and finishes the activity. The
 * isFromMall flag only changes which stat event is reported, so setFromMall should be called
 * before rows can be clicked.
 */
package com.calvotor.person.adapter

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.pridevik.utils.GlideRoundedCornersTransformation
import com.mx.sellebex.AppConstants
import com.mx.sellebex.CardStatus
import com.mx.sellebex.Constants
import com.mx.pay.base.constant.MxResultCodes
import com.mx.f.listener.SelectCardListListener
import com.mx.f.listener.SelectCardListener
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.welnedor.SelectCardViewBean
import com.calvotor.person.PersonResources

class SelectCardAdapter(private val context: BaseActivity,
                        private val selectCardViewBeanList: ArrayList<SelectCardViewBean>,
                        private val listener: SelectCardListener,
                        private val listListener: SelectCardListListener) :
        RecyclerView.Adapter<SelectCardAdapter.SelectCardViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val cardStatusList = context.resources.getStringArray(PersonResources.Array.card_status)
    private var isFromMall = false

    fun setFromMall(fromMall: Boolean) {
        this.isFromMall = fromMall
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectCardViewHolder {
        val view = inflater.inflate(PersonResources.Layout.item_select_card, parent, false)
        return SelectCardViewHolder(view)
    }

    override fun onBindViewHolder(holder: SelectCardViewHolder, position: Int) {
        // Positions outside the list are skipped, so the holder keeps whatever it showed before.
        if (position >= 0 && position < selectCardViewBeanList.size) {
            val viewBean = selectCardViewBeanList[position]
            holder.bindData(viewBean, position)
        }
    }

    inner class SelectCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(viewBean: SelectCardViewBean, pos: Int) {
            // Branch order matters: a zero or negative balance hides the check mark and disables
            // the row even when the card is able and NORMAL. Only able, NORMAL cards with a
            // positive balance get click handlers.
            if (viewBean.balance <= 0) {
                itemView.findViewById<ImageView>(PersonResources.Id.card_selected).visibility = View.GONE
                setContentAplha(false)
                itemView?.isClickable = false
            } else if (viewBean.isAble && viewBean.cardStatus == CardStatus.NORMAL) {

                itemView?.isClickable = true
                itemView.findViewById<ImageView>(PersonResources.Id.card_selected).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(PersonResources.Id.card_selected).isSelected = viewBean.isSelect
                setContentAplha(false)

                // The row and the check mark share the same handler, which flips the indicator
                // locally and then delegates to changeCheckedState. The handler captures pos as it
                // was at bind time.
                itemView?.setOnClickListener {
                    itemView.findViewById<ImageView>(PersonResources.Id.card_selected).isSelected = !itemView.findViewById<ImageView>(PersonResources.Id.card_selected).isSelected
                    changeCheckedState(pos)
                }

                itemView.findViewById<ImageView>(PersonResources.Id.card_selected)?.setOnClickListener {
                    itemView.findViewById<ImageView>(PersonResources.Id.card_selected).isSelected = !itemView.findViewById<ImageView>(PersonResources.Id.card_selected).isSelected
                    changeCheckedState(pos)
                }
                // This call runs last, so a selectable card ends up at full opacity.
                setContentAplha(true)
            } else {
                itemView?.isClickable = false
                setContentAplha(false)
                itemView.findViewById<ImageView>(PersonResources.Id.card_selected).visibility = View.GONE
            }

            // A null imageUrl is passed as an empty string. The three dimensions are converted to
            // Int by truncation and used as the corner radius and the target width and height,
            // with all corners rounded.
            GlideImageManager.loadConerImageSized(viewBean.imageUrl
                    ?: "", itemView.findViewById(PersonResources.Id.card_back), PersonResources.Mipmap.bg_cards_blk,
                    context.resources.getDimension(PersonResources.Dimen.offset_20px).toInt(), 0,
                    context.resources.getDimension(PersonResources.Dimen.offset_260px).toInt(),
                    context.resources.getDimension(PersonResources.Dimen.offset_176px).toInt(),
                    GlideRoundedCornersTransformation.CornerType.ALL)

            itemView.findViewById<TextView>(PersonResources.Id.card_description1).text = viewBean.cardDescription1
            itemView.findViewById<TextView>(PersonResources.Id.card_description2).text = viewBean.cardDescription2
        }

        /**
         * Disabled rows show the card image at 0.2 alpha and both descriptions at 0.3, so the
         * image fades more than the text.
         */
        private fun setContentAplha(isNormal: Boolean) {
            itemView.findViewById<ImageView>(PersonResources.Id.card_back).alpha = if (isNormal) 1.0f else 0.2f
            itemView.findViewById<TextView>(PersonResources.Id.card_description1).alpha = if (isNormal) 1.0f else 0.3f
            itemView.findViewById<TextView>(PersonResources.Id.card_description2).alpha = if (isNormal) 1.0f else 0.3f
        }
    }

    /**
     * Maps a numeric card type to its category string. Any type other than the three listed yields
     * an empty string.
     */
    private fun getCardTypeName(type: Int): String {
        return when (type) {
            Constants.DEBIT_CARD_INT -> Constants.CATEGORY_DEBIT_CARD_STR
            Constants.DISCOUNT_CARD_INT -> Constants.CATEGORY_DISCOUNT_CARD_STR
            Constants.FREQUENCY_CARD_INT -> Constants.CATEGORY_FREQUENCY_CARD_STR
            else -> ""
        }
    }

    /**
     * Tapping an already selected card deselects it, reports null to the listener and keeps the
     * screen open. Tapping any other card selects it and closes the screen with a result.
     */
    private fun changeCheckedState(position: Int) {
        if (position >= 0 && position < selectCardViewBeanList.size) {
            val viewBean: SelectCardViewBean = selectCardViewBeanList[position]
            if (viewBean.isSelect) {
                if (!isFromMall) {
                    UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.cancelSelectCard())
                }
                viewBean.isSelect = false
                listener.setSelectCardViewBean(null)
                listListener.setSelectCardList(selectCardViewBeanList)
            } else {
                if (isFromMall) {
                    UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.selectCardFromMall())
                } else {
                    UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.selectCard())
                }

                // Clearing every flag before setting the tapped one keeps at most one card
                // selected. For example, if card 2 was selected and card 0 is tapped, card 2 is
                // cleared, card 0 is set, and the listener receives a list with only card 0
                // selected.
                selectCardViewBeanList.forEach { t -> t.isSelect = false }
                viewBean.isSelect = true
                listener.setSelectCardViewBean(viewBean)
                listListener.setSelectCardList(selectCardViewBeanList)
                val intent = Intent()
                intent.putExtra(AppConstants.IntentKeys.payCardSelectKey, viewBean)
                intent.putExtra(AppConstants.IntentKeys.cardsKey, selectCardViewBeanList)
                intent.putExtra(AppConstants.IntentKeys.payCouponIsChangedKey, true)
                // setResult runs before finish so the calling activity receives the result code
                // and the extras.
                context.setResult(MxResultCodes.RESULT_CODE_SELECT_CARD, intent)
                context.finish()
            }
        }
    }

    /**
     * The list is changed in place and no notify call is made here, so the count always tracks the
     * current list size.
     */
    override fun getItemCount(): Int = selectCardViewBeanList.size
}
