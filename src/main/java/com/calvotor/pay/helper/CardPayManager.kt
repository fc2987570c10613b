/*
 * Keeps the card choice on an order payment screen in step with the chosen promotion and coupon.
 * The full card list and the current card are held as state. handleSelectedCard,
 * cardOperateForPromotion and cardOperateForCoupon filter that list by a comma-separated string of
 * usable card numbers and push the result to OrderPayView. Picking a card can pick a matching
 * promotion through OnOperatePromotionListener, and a card off-money promotion picks its card
 * through findLinkedCard, so the two sides call into each other. The balance methods read the
 * stored card to work out how much of the price it covers.
 */
package com.calvotor.pay.helper

import android.text.TextUtils
import com.library.format.PriceFormatter
import com.dravenix.kotlinframe.utils.ArrayUtils
import com.dravenix.kotlinframe.utils.ResourcesUtils
import com.mx.sellebex.PromotionTypeConstants
import com.mx.welnedor.PromotionViewBean
import com.mx.welnedor.SelectCardViewBean
import com.calvotor.pay.R

class CardPayManager {
    /**
     * The card currently in use. It is read by the balance methods and cleared when a filter pass
     * marks its number as unable.
     */
    var selectedCardViewBean: SelectCardViewBean? = null
    /**
     * Must be assigned before any method that filters or resets the card list runs, otherwise
     * reading it throws UninitializedPropertyAccessException.
     */
    lateinit var selectCardViewBeanArrayList:ArrayList<SelectCardViewBean>//所有可选卡数据
    lateinit var orderPayView:OrderPayView
    /**
     * Both listeners must be set before handleSelectedCard reaches a path that calls them.
     */
    lateinit var onOperatePromotionListener:OnOperatePromotionListener
    lateinit var onOperateCouponListener:OnOperateCouponListener

    /**
     * Adapter handed to CouponPayManager so that a coupon change refilters the cards through
     * cardOperateForCoupon.
     */
    var cardOperateListener: CouponPayManager.OnCardOperateListener = object :CouponPayManager.OnCardOperateListener{
        override fun onCardOperate(
                orderPayView: OrderPayView,
                hasSelectCoupon: Boolean,
                canUseCards: String
        ) {
            cardOperateForCoupon(orderPayView,hasSelectCoupon,canUseCards)
        }
    }

    /**
     * Adapter handed to PromotionPayManager so that a promotion change runs
     * cardOperateForPromotion with the same arguments.
     */
    var interactCardListener: PromotionPayManager.OnInteractCardListener = object :PromotionPayManager.OnInteractCardListener{
        override fun onInteractCard(
                orderPayView: OrderPayView,
                promotionViewBean: PromotionViewBean?,
                hasRecommend: Boolean,
                isFromSelectCard: Boolean,
                promotionViewBeanArrayList: ArrayList<PromotionViewBean>,
                hasSelectCoupon: Boolean
        ) {
            cardOperateForPromotion(orderPayView,promotionViewBean,hasRecommend,isFromSelectCard,promotionViewBeanArrayList,hasSelectCoupon)
        }
    }

    var resetCardListener: PromotionPayManager.OnResetCardListener = object :PromotionPayManager.OnResetCardListener{
        override fun onRestCard(orderPayView: OrderPayView) {
            // Shows the full stored list with no filtering, so able and select flags appear as
            // they currently stand in that list.
            orderPayView.setSelectCardList(selectCardViewBeanArrayList)
        }
    }

    /**
     * Applies a card choice, which may be null. It stores the view and the card, refreshes the
     * visible list and balance, and may select or drop a linked promotion.
     */
    public fun handleSelectedCard(
            orderPayView: OrderPayView,
            selectCardViewBean: SelectCardViewBean?,
            hasRecommend: Boolean = false,//是否有推荐的优惠券
            isFromSelectCard: Boolean = false,
            promotionViewBean: PromotionViewBean?,
            promotionViewBeanArrayList: ArrayList<PromotionViewBean>,
            hasSelectCoupon:Boolean,
            canUsecards:String?
    ) {
        this.orderPayView=orderPayView
        this.selectedCardViewBean=selectCardViewBean
        if (selectCardViewBean == null) {
            orderPayView.clearCardBalance()
            // With no card, the list is filtered by canUsecards and nothing is marked selected. If
            // the active promotion was a card off-money one, it no longer has a card, so the
            // promotion is cleared and the coupon is re-evaluated.
            orderPayView.setSelectCardList(getFiltrateCardList(selectCardViewBeanArrayList,canUsecards,null))
            if (promotionViewBean?.promotionType == PromotionTypeConstants.CARD_TYPE
                    && promotionViewBean.detailtype == PromotionTypeConstants.CARD_OFFMONEY_VALUE
                    ) {
                onOperatePromotionListener.onOperatePromotion(orderPayView,null)
                onOperateCouponListener.onOperateCoupon(orderPayView)
            }
            return
        }
        // 选中了卡
        if (promotionViewBean?.promotionType == PromotionTypeConstants.CARD_TYPE
                && promotionViewBean?.detailtype == PromotionTypeConstants.CARD_OFFMONEY_VALUE){
            // Passing null as canUsecards makes getFiltrateCardList return the stored list itself,
            // so no cards are disabled and no select flag is set by the filter here.
            orderPayView.setSelectCardList(getFiltrateCardList(selectCardViewBeanArrayList,null,selectCardViewBean))
        }else{
            orderPayView.setSelectCardList(getFiltrateCardList(selectCardViewBeanArrayList,canUsecards,selectCardViewBean))
        }


        showUseCard(orderPayView,selectCardViewBean)
        // findLinkedPromotion also rewrites the checked flag on every promotion in the list, so it
        // only runs when cardNeedsLinkPromotion allows it.
        if (cardNeedsLinkPromotion(promotionViewBean,hasSelectCoupon,selectCardViewBean)) {
            val selectPromotionViewBean =
                findLinkedPromotion(
                    promotionViewBeanArrayList,
                    selectCardViewBean.cardNo,
                    hasRecommend,
                    isFromSelectCard
                )
            if (selectPromotionViewBean?.cards != null) {
                if (promotionViewBean == null) {
                    onOperatePromotionListener.onOperatePromotion(orderPayView, selectPromotionViewBean,isFromSelectCard = isFromSelectCard)
                } else {
                    // A null cards value becomes "" so that it can be compared with the found
                    // promotion's cards. The listener fires only when the linked card numbers
                    // differ, which avoids reapplying the same promotion.
                    val cardNo = if (promotionViewBean.cards == null) {
                        ""
                    } else {
                        promotionViewBean.cards
                    }
                    if (cardNo != selectPromotionViewBean.cards) {
                        onOperatePromotionListener.onOperatePromotion(orderPayView, selectPromotionViewBean,isFromSelectCard = isFromSelectCard)
                    }
                }
            } else if (selectPromotionViewBean == null && promotionViewBean?.promotionType == PromotionTypeConstants.CARD_TYPE
                    && promotionViewBean?.detailtype == PromotionTypeConstants.CARD_OFFMONEY_VALUE){
                onOperatePromotionListener.onOperatePromotion(orderPayView,null)

            }
        }
    }
    /**
     * Returns true in two cases only: no promotion and no selected coupon, or both a card and a
     * promotion with detailtype 3. Every other combination returns false.
     */
    public fun cardNeedsLinkPromotion(
        promotionViewBean: PromotionViewBean?,
        hasSelectCoupon: Boolean,
        selectCardViewBean: SelectCardViewBean?
    ):Boolean{
        if (promotionViewBean == null&&!hasSelectCoupon){
            return true
        }else if (selectCardViewBean!=null&&promotionViewBean!=null&&promotionViewBean.detailtype==3){
            return true
        }else if (hasSelectCoupon&&selectCardViewBean==null){
            return false
        }else if (promotionViewBean!=null&&selectCardViewBean==null){
            return false
        }
        return false
    }

    /**
     * Marks each promotion checked or unchecked and returns the last one marked. hasRecommend
     * takes priority over isFromSelectCard. For example, with hasRecommend true, only promotions
     * whose cards equal cardNo and whose recommend is true are checked. A null cardNo matches
     * promotions whose cards is null.
     */
    public fun findLinkedPromotion(
        promotionViewBeanArrayList: ArrayList<PromotionViewBean>,
        cardNo: String?,
        hasRecommend: Boolean = false,//是否有推荐的优惠券
        isFromSelectCard: Boolean = false
    ):PromotionViewBean?{
        var selectPromotionViewBean: PromotionViewBean? = null

        for (promotionVB in promotionViewBeanArrayList) {
            if (hasRecommend) {//获取推荐的优惠券
                if (cardNo == promotionVB.cards && promotionVB.recommend) {
                    promotionVB.checked=true
                    selectPromotionViewBean = promotionVB
                } else {
                    promotionVB.checked=false
                }
            } else if (isFromSelectCard) {
                if (cardNo == promotionVB.cards && promotionVB.detailtype == PromotionTypeConstants.CARD_OFFMONEY_VALUE) {
                    promotionVB.checked=true
                    selectPromotionViewBean = promotionVB
                } else {
                    promotionVB.checked=false
                }
            } else {
                if (cardNo == promotionVB.cards) {
                    promotionVB.checked=true
                    selectPromotionViewBean = promotionVB
                } else {
                    promotionVB.checked=false
                }
            }
        }
        return selectPromotionViewBean
    }


    /**
     * Outcomes: an empty input gives a new empty list, a null canUsecards gives the input list
     * instance unchanged, and an empty string gives the list from ArrayUtils.deepCopyList with
     * every card unable. Otherwise that list has cards outside canUsecards disabled.
     */
    public fun getFiltrateCardList(
        selectCardViewBeanArrayList: ArrayList<SelectCardViewBean>,
        canUsecards: String?,
        selectCardViewBean:SelectCardViewBean?
    ):ArrayList<SelectCardViewBean>{
        val copySelectCardViewBeanArrayList = ArrayList<SelectCardViewBean>()
        if (selectCardViewBeanArrayList.isEmpty()){
            return copySelectCardViewBeanArrayList
        }
        if (canUsecards == null){
            return selectCardViewBeanArrayList
        }else{
            if (TextUtils.isEmpty(canUsecards)){
                val copyCardNo = ArrayUtils.deepCopyList(selectCardViewBeanArrayList) as ArrayList<SelectCardViewBean>
                for (card in copyCardNo) {
                    card.able=false
                }
                return copyCardNo
            } else{
                val mutableList = ArrayUtils.deepCopyList(selectCardViewBeanArrayList) as ArrayList<SelectCardViewBean>
                // Trailing empty entries are dropped, so "A,B," yields ["A","B"]. Any card number
                // not in this list is marked unable in the copy.
                val strings = canUsecards!!.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
                for (string in strings) {
                    for (card in mutableList) {
                        if (card.cardNo==string){
                            if(card.able){
                                card.able=true
                            }
                        }
                    }
                }
                for (card in mutableList) {
                    // Example: with canUsecards "A,B" and cards A, B and C, card C becomes unable,
                    // while A and B keep their current able value.
                    if (card.cardNo !in strings) {
                        card.able=false
                    }
                }
                // select is only ever set to true here, never cleared, so other cards keep
                // whatever select value they already had. A card can be marked selected even when
                // it is unable.
                if (selectCardViewBean!=null){
                    for (card in mutableList) {
                        if (card.cardNo==selectCardViewBean.cardNo){
                            card.select=true
                        }
                    }
                }
                return mutableList
            }

        }
    }



    /**
     * Changes the passed list itself. The matching card is selected only if it is able, and every
     * other card is deselected. The matching card is returned even when it is unable. If several
     * cards match, the last one wins.
     */
    private fun findLinkedCard(list: ArrayList<SelectCardViewBean>,cardNo: String?):SelectCardViewBean?{
        var selectCardViewBean:SelectCardViewBean? = null
        for (cardVB in list){
            if (cardNo == cardVB.cardNo){
                cardVB.select = cardVB.able
                selectCardViewBean = cardVB
            }else{
                cardVB.select = false
            }
        }
        return selectCardViewBean
    }


    /**
     * 显示使用的卡
     */
    private fun showUseCard(orderPayView: OrderPayView, selectCardViewBean: SelectCardViewBean?) {
        if (selectCardViewBean == null) {
            orderPayView.clearCardBalance()
            orderPayView.resetBalanceState()
            return
        }
        // The text is the card_balance title followed by the balance, formatted by PriceFormatter
        // and put into ticket_money_value.
        val cardBalance =
            selectCardViewBean.balance
        val title =
            ResourcesUtils.getString(R.string.card_balance)
        val content =
            String.format(
                ResourcesUtils.getString(
                    R.string.ticket_money_value
                ),
                PriceFormatter.formatPrice(cardBalance)
            )
        orderPayView.setCardBalanceInfo(selectCardViewBean, title + content)
    }

    /**
     * Shows how much of the stored card's balance this order uses. For example, prices 3000 and
     * 2000 against a balance of 4000 show 4000 and an exceed amount of 1000. Against a balance of
     * 6000, it shows 5000 as enough. It does nothing when no card is stored.
     */
    public fun showUseBalance(
        orderPayView: OrderPayView,
        currentPrice: Int,
        currentSnackPrice: Int
    ) {
        if (selectedCardViewBean == null) {
            return
        }
        val cardBalance = selectedCardViewBean!!.balance
        val totalPrice = currentPrice + currentSnackPrice
        val content: String
        if (totalPrice > cardBalance) {
            content = String.format(
                ResourcesUtils.getString(R.string.ticket_money_value),
                PriceFormatter.formatPrice(cardBalance)
            )
            orderPayView.resetBalanceState()
            orderPayView.setExceedPrice(totalPrice - cardBalance)
        } else {
            content = String.format(
                ResourcesUtils.getString(R.string.ticket_money_value),
                PriceFormatter.formatPrice(
                    totalPrice
                )
            )
            orderPayView.showBalanceEnough()
        }
        val title =
            ResourcesUtils.getString(R.string.card_use_balance)
        orderPayView.setUseBalanceText(title + content)
    }

    /**
     * Returns the smaller of the combined price and the balance, or 0 with no card. For example,
     * 3000 + 2000 against a balance of 4000 gives 4000.
     */
    public fun getUsedCardBalance(currentPrice: Int, currentSnackPrice: Int): Int {
        if (selectedCardViewBean == null) {
            return 0
        }
        val cardBalance = selectedCardViewBean!!.balance
        val totalPrice = currentPrice + currentSnackPrice
        return if (totalPrice > cardBalance) {
            cardBalance
        } else {
            totalPrice
        }
    }


    /**
     * The selection check runs before showUseCard, so a card that the new filter disables has its
     * balance cleared from the view instead of shown.
     */
    public fun handleSelectCardViewBean(
        orderPayView: OrderPayView,
        canUsecards: String?
    ) {
        val copySelectCardViewBeanArrayList = getFiltrateCardList(selectCardViewBeanArrayList,canUsecards,selectedCardViewBean)

        if (copySelectCardViewBeanArrayList != null) {
            orderPayView.setSelectCardList(copySelectCardViewBeanArrayList)
            checkSelectCardBeanAfterFilter(copySelectCardViewBeanArrayList)
        } else {
            orderPayView.setSelectCardList(selectCardViewBeanArrayList)
        }
        showUseCard(orderPayView,selectedCardViewBean)
    }

    /**
     * 所选择的卡进行过滤后，校验是否一致，是否可选的状态
     * @param copySelectCardViewBeanArrayList
     */
    private fun checkSelectCardBeanAfterFilter(copySelectCardViewBeanArrayList: ArrayList<SelectCardViewBean>) {
        if (copySelectCardViewBeanArrayList == null){
            return
        }
        if (selectedCardViewBean==null){
            return
        }
        val any = copySelectCardViewBeanArrayList.any { it.able && it.cardNo == selectedCardViewBean?.cardNo }
        if (!any){
            selectedCardViewBean=null
        }
    }

    /**
     * 优惠撞券改变
     */
    public fun cardOperateForCoupon(
        orderPayView: OrderPayView,
        hasSelectCoupon: Boolean,
        canUseCards: String
    ) {
        if (hasSelectCoupon) {
            orderPayView.setSelectCardList(getFiltrateCardList(selectCardViewBeanArrayList,canUseCards,selectedCardViewBean))
        }
    }

    /**
     * 根据优惠处理所有卡的选中状态，需要先将当前优惠券进行过滤（卡和优惠券）
     * @param orderPayView
     * @param promotionViewBean
     */
    public fun cardOperateForPromotion(
        orderPayView: OrderPayView,
        promotionViewBean: PromotionViewBean?,
        hasRecommend:Boolean,//是否有推荐的优惠券
        isFromSelectCard: Boolean ,
        promotionViewBeanArrayList: ArrayList<PromotionViewBean>,
        hasSelectCoupon:Boolean
    ) {
        if (promotionViewBean==null){
            showUseCard(orderPayView,selectedCardViewBean)
            return
        }

        if (selectedCardViewBean!=null){
            // If promotionViewBean.cards is null, the stored list is returned as is, so the stored
            // card survives whenever its current able flag is true.
            val list = getFiltrateCardList(selectCardViewBeanArrayList,promotionViewBean.cards,selectedCardViewBean)
            val any = list?.any { it.cardNo == selectedCardViewBean?.cardNo && it.able }
            if (!any!!){//更变优惠券后发现未勾选的卡是不可选的，则选中状态为空
                selectedCardViewBean=null
            }
        }
        if (promotionViewBean.promotionType== PromotionTypeConstants.CARD_TYPE){
            if(promotionViewBean.detailtype== PromotionTypeConstants.CARD_OFFMONEY_VALUE){
                // promotionViewBean.cards is passed as canUsecards, but handleSelectedCard skips
                // that filter for card off-money promotions whenever findLinkedCard finds a card.
                handleSelectedCard(orderPayView,
                    findLinkedCard(selectCardViewBeanArrayList,promotionViewBean.cards),
                    hasRecommend,isFromSelectCard,promotionViewBean,promotionViewBeanArrayList,hasSelectCoupon,promotionViewBean.cards)
            }else{
                promotionViewBean?.payment?.let { orderPayView.showPaymentText(it) }
            }
        }
    }

    /**
     * Implemented outside this class. handleSelectedCard calls it with null to drop the active
     * promotion, or with the promotion linked to the chosen card.
     */
    public interface OnOperatePromotionListener{
        fun onOperatePromotion(
                orderPayView: OrderPayView,
                promotionViewBean: PromotionViewBean?,
                hasRecommend: Boolean = false,//是否有推荐的优惠券
                isFromSelectCard: Boolean = false

        )
    }

    public interface OnOperateCouponListener{
        /**
         * Called after a card off-money promotion loses its card, so that the coupon side can
         * update.
         */
        fun onOperateCoupon(orderPayView: OrderPayView)
    }


}
