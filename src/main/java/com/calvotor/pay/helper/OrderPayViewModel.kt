/*
 * Coordinates the payment step of an order by holding one manager each for promotions, coupons,
 * stored-value cards, pay methods and snack coupons, and by wiring their listeners to each other
 * before a selection is handed over. Selections arrive from click handlers or from Intent extras
 * returned by selection pages. Each handler updates the matching manager and then runs a chain of
 * refresh methods that return this, so the steps can be chained. The ticket price is worked out in
 * stages: promotion, then coupon, then the pay-method price once a pay item or card is chosen,
 * with the snack price computed on its own. Confirmation dialogs keep a coupon and a promotion
 * from being combined, and getSelectBean turns the final state into the request bean.
 */
package com.calvotor.pay.helper

import android.app.Activity
import android.content.Intent
import android.view.View
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.utils.ResourcesUtils
import com.mx.brisarex.jump.code.RequestCodes
import com.mx.sellebex.AppConstants
import com.mx.sellebex.PromotionTypeConstants
import com.mx.navigation.PayPageRouter
import com.mx.navigation.PromotionPageRouter
import com.mx.navigation.SnackPageRouter
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.welnedor.CouponsViewBean
import com.mx.welnedor.PromotionViewBean
import com.mx.welnedor.SelectCardViewBean
import com.mx.welnedor.SnackCouponViewBean
import com.mx.obrora.CustomAlertDlg
import com.calvotor.pay.R
import com.calvotor.pay.manager.bean.ActivityBean
import com.calvotor.pay.manager.bean.ExternalPayment
import com.calvotor.pay.manager.bean.SelectBean
import com.calvotor.pay.manager.bean.SnackVoucher
import com.calvotor.pay.manager.bean.StoredCardPayment
import com.calvotor.pay.manager.bean.TicketVoucher
import com.calvotor.pay.viewbean.PayItemViewBean
import java.io.Serializable

class OrderPayViewModel{
    /**
     * Read by nearly every method, so it must be assigned before any of them runs; reading a
     * lateinit property before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var orderPayView: OrderPayView
    /**
     * Pay type id of the pay item last handled by operateChannelFee. It starts at 0, so the first
     * item with a nonzero id triggers a refresh.
     */
    var lastChoicePayTypeId = 0
    /**
     * Sent under didKey to both the coupon and promotion pages; partition is sent under
     * partitionKey to the same pages.
     */
    var cinemaId = ""
    var partition = ""
    var couponPayManager = CouponPayManager()
    var promotionPayManager = PromotionPayManager()
    var cardPayManager = CardPayManager()
    /**
     * Built from the three manager instances above, so reassigning any of those vars later leaves
     * payMethodManager holding the old instance.
     */
    var payMethodManager = PayMethodManager(promotionPayManager,couponPayManager,cardPayManager)
    var snackPayManager = SnackPayManager()
    /**
     * dId goes to the snack coupon page as cinemaIdParamKey. goodInfo goes there too, and into
     * SelectBean when a snack coupon is selected.
     */
    var dId = ""
    var goodInfo = ""
    //处理订单参与的活动
    fun refreshPayState(): OrderPayViewModel {
        // A selected promotion excludes coupons, so the coupon row is shown as unavailable instead
        // of listing coupons.
        if (promotionPayManager.getPromotionViewBean() != null) {
            orderPayView.showCouponUnavailable()
        } else {
            orderPayView.showCouponDes(couponPayManager.couponsViewBeanArrayList)
        }
        return this
    }
    fun handleSelectedCoupon(canUseCards: String, totalPrice: Int): OrderPayViewModel {
        // The card and promotion listeners are assigned before initCouponPay, so any callback made
        // during initialization already reaches the other managers.
        couponPayManager.cardOperateListener = cardPayManager.onOperateCardListener
        couponPayManager.resetPromotionListener = promotionPayManager.getOnResetPromotionListener()
        couponPayManager.initCouponPay(orderPayView, canUseCards, totalPrice)

        return this
    }
    fun updatePriceDisplay(): OrderPayViewModel {
        // Both totals are recomputed on each call. The card manager gets the same ticket and snack
        // totals, so its card-paid amount matches the shown total.
        orderPayView.showTotalPrice(getTotalPriceOnPayManager(), getTotalSnackPriceOnPayManager())
        cardPayManager.updateCardPayPrice(orderPayView, getTotalPriceOnPayManager(), getTotalSnackPriceOnPayManager())
        return this
    }

    //处理折扣参与的活动显示
    fun displayPromotionOrCoupon(): OrderPayViewModel {
        //1.是否选择了优惠券
        //2.没有优惠券，显示活动列表
        if (!couponPayManager.hasSelectCoupon) {
            // Mirror of refreshPayState: with no coupon the promotion list is shown, and with a
            // coupon the promotions are marked unavailable.
            orderPayView.showPromotionDes(promotionPayManager.promotionViewBeanArrayList)
        } else {
            orderPayView.showPromotionUnavailable()
        }
        return this
    }
     fun handleSelectedPromotion(promotionViewBean: PromotionViewBean?, isFromRecommend: Boolean = false) {
        // The promotion is applied first, so the later steps (coupon row, usable cards,
        // free-channel visibility, balance, total) all read the new promotion state.
        applyPromotion(promotionViewBean, isFromRecommend)
                .refreshPayState()
                .updateCardPayment()
                .updateFreeChannelPayMethod()
                .updateBalanceInfo()
                .updatePriceDisplay()

    }

    /**
     * isFromSelectActivity is true only when the promotion came back from the promotion page
     * (operatePromotionOnActivityResult passes isChanged). Listeners are reassigned on every call
     * before the manager handles the selection.
     */
    fun applyPromotion(promotionViewBean: PromotionViewBean?, isFromRecommend: Boolean = false, isFromSelectActivity : Boolean = false): OrderPayViewModel {
        //通知卡
        promotionPayManager.interactCardListener = cardPayManager.onInteractCardListener
        //通知卡参与活动
        promotionPayManager.operatePromotionListener = cardPayManager.onJoinPromotionListener
        //通知优惠券
        promotionPayManager.restCouponListener = couponPayManager.onOperateCouponListener

        promotionPayManager.handleSelectedPromotion(orderPayView, promotionViewBean, isFromRecommend,isFromSelectActivity)

        return this
    }
    /**
     * Returns the card-number string that limits which cards may be used. A selected promotion's
     * cards take precedence over the coupon's canUseCards. It is null when neither is selected,
     * and jumpToSelectCard then sends the unfiltered card list.
     */
    fun getUsedCardNumbers(): String? {
        var usedCards: String? = null
        if (getSelectedPromotion() != null) {
            usedCards = getSelectedPromotion()!!.cards
        } else if (isHasSelectCoupon()) {
            usedCards = couponPayManager.canUseCards
        }
        return usedCards
    }
    /**
     * 根据可用的卡刷新卡支付，并更新卡支付金额。
     */
    fun updateCardPayment(): OrderPayViewModel {
        // Usable cards are refreshed before the card amount is recalculated, because
        // getTotalPriceOnPayManager reads cardPayManager.selectedCard.
        cardPayManager.refreshUsableCards(orderPayView, getUsedCardNumbers())
        cardPayManager.updateCardPayPrice(orderPayView, getTotalPriceOnPayManager(), getTotalSnackPriceOnPayManager())
        return this
    }
    /**
     * @param selectCardViewBean 外部传入的选择的卡
     */
    fun handleSelectedCard(selectCardViewBean: SelectCardViewBean?, isFromBind: Boolean = false, hasSelectFromActivitySetList: Boolean = false): OrderPayViewModel {
        // Wires the card manager to the promotion and coupon managers so that a card choice can
        // act on them.
        cardPayManager.operatePromotionListener = promotionPayManager.onOperatePromotionListener
        cardPayManager.resetCouponListener = couponPayManager.resetCouponListener
        promotionPayManager.restCouponListener = couponPayManager.onOperateCouponListener
        // Passes the current promotion, the full promotion list, the coupon flag and the allowed
        // card numbers, so the card manager sees the whole discount state when applying the
        // choice.
        cardPayManager.handleSelectedCard(orderPayView, selectCardViewBean, isFromBind, hasSelectFromActivitySetList, getSelectedPromotion(),
                promotionPayManager.promotionViewBeanArrayList, isHasSelectCoupon(), getUsedCardNumbers())
        // Recalculated after the selection because a different card changes the pay-method price.
        cardPayManager.updateCardPayPrice(orderPayView, getTotalPriceOnPayManager(), getTotalSnackPriceOnPayManager())
        return this
    }
    fun updateBalanceInfo(): OrderPayViewModel {
        // Amount still to pay = ticket total + snack total − card balance; for example 5000 + 1000
        // with a 4000 balance shows 2000. If the balance covers the total, the result is zero or
        // negative and goes to the view unchanged.
        payMethodManager.updatePayDetailUI(orderPayView)
        val selectCardViewBean = getSelectedCardBean()
        if (selectCardViewBean != null) {
            orderPayView.showNeedPayPrice(getTotalPriceOnPayManager() + getTotalSnackPriceOnPayManager() -  selectCardViewBean.balance)
        }
        return this
    }
    fun updateSnackCoupon(): OrderPayViewModel{

        // Only attaches the view to the snack manager. The snack prices themselves are read later
        // through getTotalSnackPriceOnPayManager.
        snackPayManager.attachOrderPayView(orderPayView)

        return this
    }

    /**
     * The pay-method list is hidden when the amount still owed is at or below
     * payMethodManager.getTotalChannelPrice(). The amount owed is ticket plus snack, minus the
     * selected card's balance if there is one. Example: 3000 + 0 with a 3000 balance and a
     * threshold of 0 gives 0 ≤ 0, so the methods are hidden.
     */
    fun updateFreeChannelPayMethod(): OrderPayViewModel {
        if (getSelectedCardBean() == null) {
            if (getTotalPriceOnPayManager() + getTotalSnackPriceOnPayManager() <= getFreeChannelPrice()) {
                showFreeChannelPayMethod()
            } else {
                hideFreeChannelPayMethod()
            }
        } else {
            val selectCardViewIsFull = getSelectedCardBean() ?: return this
            if (getTotalPriceOnPayManager() + getTotalSnackPriceOnPayManager() -  selectCardViewIsFull.balance <= getFreeChannelPrice()) {
                showFreeChannelPayMethod()
            } else {
                hideFreeChannelPayMethod()
            }
        }
        return this
    }
    /**
     * Sets the manager's hidden flag and hides the pay-method list together;
     * hideFreeChannelPayMethod undoes both.
     */
    private fun showFreeChannelPayMethod() {
        payMethodManager.setHiden(true)
        orderPayView.hidePayMethods()
    }
    fun hideFreeChannelPayMethod() {
        payMethodManager.setHiden(false)
        orderPayView.showPayMethods()
    }
    /**
     * Each stage overrides the previous one only when its own selection exists: base price, then
     * promotion, then coupon, then pay method or card.
     */
    fun getTotalPriceOnPayManager(): Int {
        //处理完选活动，算出折扣价
        val promotionPrice = promotionPayManager.totalPrice
        // With no selected promotion, the manager's raw totalPrice is the base.
        val currentPrice = if (promotionPayManager.getPromotionViewBean() != null) promotionPayManager.countCurrentPrice() else promotionPrice
        //处理完选券，再次算出的折扣价
        val couponCurrentPrice = if (couponPayManager.hasSelectCoupon) couponPayManager.countCurretnPrice() else currentPrice

        //处理完选卡，算出的折扣价
        return  if (payMethodManager.currentPayItemViewBean != null || cardPayManager.selectedCard != null) payMethodManager.countCurretnPrice() else couponCurrentPrice
    }
    fun getCurrentPriceOnPayManager(): Int {
        // This is the value getTotalPriceOnPayManager falls back to when no promotion, coupon, pay
        // item or card is selected.
        return promotionPayManager.totalPrice
    }
     fun getSnackPayManagerCurrentPrice(): Int {
        return snackPayManager.snackCouponPrice
    }
    fun getFreeChannelPrice(): Int {
        // Threshold at or below which updateFreeChannelPayMethod hides the pay methods.
        return payMethodManager.getTotalChannelPrice()
    }
    fun getTotalSnackPriceOnPayManager(): Int {
        //处理完选套餐券，算出折扣价
        val promotionPrice = snackPayManager.snackCouponPrice
        // The snack coupon discount applies only when a snack coupon is selected; otherwise the
        // raw snackCouponPrice is used.
        val currentPrice = if (snackPayManager.hasSelectedSnackCoupon) snackPayManager.countCurrentPrice() else promotionPrice
        return  currentPrice
    }
    fun resetSelectedPromotion() {
        // Clears the manager state only. Nothing is redrawn; handleSelectedPromotion(null) does
        // the full refresh.
        promotionPayManager.setPromotionViewBean(null)
    }
    fun getSelectedPromotion(): PromotionViewBean? {
        return promotionPayManager.getPromotionViewBean()
    }
    fun resetSelectedCouponStatus() {
        // Only the flag is cleared; resetCouponViewBeanArrayList clears the per-coupon checks.
        couponPayManager.hasSelectCoupon = false
    }
    fun resetSelectedSnackCouponStatus() {
        snackPayManager.hasSelectedSnackCoupon = false
    }
    fun isHasSelectCoupon(): Boolean {
        return couponPayManager.hasSelectCoupon
    }
    fun getSelectedCardBean(): SelectCardViewBean? {
        return cardPayManager.selectedCard
    }
    fun getUseCardBalance(): Int {
        // The card manager splits the ticket and snack totals against the selected card.
        // getSelectBean's helpers use this amount to decide whether a card and an external payment
        // are sent.
        return cardPayManager.countUseCardBalance(getTotalPriceOnPayManager(), getTotalSnackPriceOnPayManager())
    }
    fun getFiltratedCardViewBeanList(): ArrayList<SelectCardViewBean> {
        // Filters the full card list by the allowed card numbers, with the selected card also
        // passed in.
        return cardPayManager.filtrateCards(cardPayManager.cardList,
            getUsedCardNumbers(),
            cardPayManager.selectedCard)
    }
    fun getSelectCardViewBeanArrayList(): ArrayList<SelectCardViewBean> {
        return cardPayManager.cardList
    }

     fun getCouponsViewBeanArrayList(): List<CouponsViewBean> {
        return couponPayManager.couponsViewBeanArrayList
    }
     fun getPromotionViewBeanArrayList(): List<PromotionViewBean> {
        return promotionPayManager.promotionViewBeanArrayList
    }
    fun resetCouponViewBeanArrayList() {
        // Clears overTime and checked on every coupon so the coupon page opens with nothing
        // chosen.
        for (couponsViewBean in couponPayManager.couponsViewBeanArrayList) {
            couponsViewBean.overTime = false
            couponsViewBean.checked = false
        }
    }
    fun resetPromotionViewBeanArrayList() {
        for (promotionViewBean in promotionPayManager.promotionViewBeanArrayList) {
            promotionViewBean.checked = false
        }
    }
    fun resetPayState() : OrderPayViewModel {
        // Promotion, coupon and snack are reset first. handleSelectedCard(null) then clears the
        // card and recalculates the card amount against the already reset prices.
        promotionPayManager.resetPromotion()
        couponPayManager.restCoupon(orderPayView)
        snackPayManager.resetSnack()
        handleSelectedCard(null)
        updatePriceDisplay()
        return this
    }
    /**
     * Applies an activity code supplied by the caller. With a coupon selected, the user is asked
     * before joining. With neither a coupon nor a promotion, the matching promotion is selected
     * directly. If a promotion is already selected, later steps decide whether to switch, ask, or
     * clear.
     */
    fun autoCheckPayPromotion(activityCode: String?, activityName: String) {
        val hasSelectCoupon = isHasSelectCoupon()
        if (hasSelectCoupon && activityCode!=null && activityCode.isNotEmpty()) {//选中优惠券
            showJoinInActivityDlg(activityCode, activityName)
        }
        if (!isHasSelectCoupon() && getSelectedPromotion() == null && activityCode != null && activityCode.isNotEmpty()) {
            selectPromotionByCode(activityCode)
        }
        // Everything below needs a selected promotion.
        val promotion = getSelectedPromotion() ?: return
        // Prefix match: a selected code "A100-2" counts as already joined for activityCode "A100",
        // so nothing changes.
        if (activityCode != null && promotion.code.startsWith(activityCode)) {
            return
        }
        if (activityCode != null && !activityCode.isEmpty()) {
            // A type-2 promotion is switched silently only while no card is selected. With a card,
            // or for any other type, the user is asked.
            if (promotion.promotionType == 2) {
                if (getSelectedCardBean() == null) {
                    selectPromotionByCode(activityCode)
                } else {
                    showJoinInActivityDlg(activityCode, activityName)
                }
            } else {
                showJoinInActivityDlg(activityCode, activityName)
            }
        } else {
            if (promotion.promotionType == 2 && getSelectedCardBean() == null) {
                // An empty code reaches handleSelectedPromotion(null), dropping the type-2
                // promotion.
                selectPromotionByCode("")

            }
        }
    }
    private fun showJoinInActivityDlg(activityCode: String?, activityName: String) {
        // OK joins the activity by code; cancel only logs the event. setCancelable(false) stops
        // back-press dismissal, so one of the buttons must be used.
        val dlg = CustomAlertDlg(orderPayView.getActivity(), CustomAlertDlg.TYPE_OK_CANCEL_IMG)
        dlg.show()
        dlg.setCancelable(false)
        dlg.setOkListener(View.OnClickListener { v ->
            UmengStatUtils.onEventWithMap(orderPayView.getActivity(), StatEvent.joinInActivityConfirm)
            selectPromotionByCode(activityCode!!)
            dlg.dismiss()
        })
        dlg.setCancelListener(View.OnClickListener { v ->
            UmengStatUtils.onEventWithMap(orderPayView.getActivity(), StatEvent.joinInActivityCancel)
            dlg.dismiss()
        })
        dlg.setLabels(orderPayView.getActivity().getString(R.string.join_in), orderPayView.getActivity().getString(R.string.not_join_in))
        // The dialog text is the activity name followed by the localized description string.
        dlg.setDlgContent(activityName + orderPayView.getActivity().getString(R.string.join_in_activity_desc))
    }
    fun  operateCardOnActivityResult(data: Intent?) {
        //处理完选择的卡
        val isChanged = data?.getBooleanExtra(AppConstants.payCouponIsChangedKey, false) ?: false
        if (isChanged) {
            // A missing or wrongly typed extra gives null, which is handed on and clears the card.
            val cardsViewBean = data?.getSerializableExtra(
                AppConstants.payCardSelectKey) as? SelectCardViewBean
            if (getSelectedPromotion() != null) {
                // With a promotion selected, the coupon/promotion rows are also refreshed, since a
                // card change can affect the promotion. isChanged is always true here and is
                // passed as hasSelectFromActivitySetList.
                handleSelectedCard(cardsViewBean, false, isChanged)
                    .refreshPayState()
            } else {
                handleSelectedCard(cardsViewBean, false, isChanged)
            }
        }
        // Runs whether or not anything changed, so returning from the card page redraws the
        // free-channel state, balance and total.
        updateFreeChannelPayMethod().updateBalanceInfo().updatePriceDisplay()
    }
    fun operatePromotionOnActivityResult(data: Intent?) {
        //处理完选择的活动
        val isChanged = data?.getBooleanExtra(  AppConstants.payCouponIsChangedKey, false) ?: false
        if (isChanged) {
            // The returned promotion list replaces the old one; a missing extra gives an empty
            // list.
            promotionPayManager.promotionViewBeanArrayList = data?.getSerializableExtra(AppConstants.promotionsKey) as? ArrayList<PromotionViewBean> ?: arrayListOf()
            val promotion = data?.getSerializableExtra(AppConstants.payPromotionSelectKey) as? PromotionViewBean
            // isChanged (true here) marks the promotion as coming from the selection page.
            applyPromotion(promotion, false, isChanged)
                .refreshPayState()
                .updateCardPayment()
                .updateFreeChannelPayMethod()
                .updateBalanceInfo()
                .updatePriceDisplay()
        }
    }

    fun operateCouponOnActivityResult(data: Intent?) {
        //处理完选券
        val isChanged = data?.getBooleanExtra(AppConstants.payCouponIsChangedKey,false) ?: false
        if (isChanged) {
            // Every coupon field is overwritten from the extras, with defaults of an empty list, 0
            // and "".
            couponPayManager.couponsViewBeanArrayList = data?.getSerializableExtra(
                    AppConstants.couponsKey) as? ArrayList<CouponsViewBean> ?: arrayListOf()
            couponPayManager.totalPrice = data?.getIntExtra(AppConstants.couponPriceKey, 0) ?: 0
            couponPayManager.allotSeat = data?.getStringExtra(AppConstants.couponAllotSeatKey)
            // This defaults to "" rather than null. Because getUsedCardNumbers returns it while a
            // coupon is selected, jumpToSelectCard then takes the filtered branch.
            couponPayManager.canUseCards = data?.getStringExtra(
                AppConstants.couponCanUseCardsKey)
                ?: ""
            couponPayManager.selectedCouponChannelPrice = data?.getIntExtra(AppConstants.couponChannelPriceKey, 0) ?: 0
            // The rewired coupon state is applied first, then the promotion row, cards,
            // free-channel state, balance and total are refreshed.
            handleSelectedCoupon(couponPayManager.canUseCards,
                couponPayManager.totalPrice)
                .displayPromotionOrCoupon()
                .updateCardPayment()
                .updateFreeChannelPayMethod()
                .updateBalanceInfo()
                .updatePriceDisplay()
        }

    }
    fun operateSnackCouponOnActivity(data: Intent?) {
        //处理完选券
        val isChanged = data?.getBooleanExtra(AppConstants.payCouponIsChangedKey,
            false)
            ?: false
        if (isChanged) {
            // Set to null when the extra is missing or of another type; jumpToSelectSnackCoupon
            // later sends it as is.
            snackPayManager.snackCouponViewBeanList = data?.getSerializableExtra(
                AppConstants.snackCouponsKey)
                as? ArrayList<SnackCouponViewBean>
            snackPayManager.snackAllotSeat = data?.getStringExtra(AppConstants.snackCouponAllotKey)
            // Raw snack price is read with a default of 0. jumpToSelectSnackCoupon sends this
            // field back under the same key.
            snackPayManager.totalSnackPrice = data?.getIntExtra(AppConstants.snackCouponPriceKey, 0) ?: 0
            // The card state, free-channel visibility, balance and displayed price are refreshed
            // here.
            updateSnackCoupon().updateCardPayment()
                .updateFreeChannelPayMethod()
                .updateBalanceInfo()
                .updatePriceDisplay()
        }
    }
    /**
     * Opens the promotion page. If a coupon is selected, the user must first confirm dropping it
     * (dialog type 1).
     */
    fun operateCouponOnClick(orderId: String) {
        if (isHasSelectCoupon()) {
            showNoShareCouponDialog(1, orderId)
        } else {
            launchPromotionPage(orderPayView.getActivity(), orderId)
        }
    }
    /**
     * Opens the coupon page. If a promotion is selected, the user must first confirm dropping it
     * (dialog type 2).
     */
    fun operatePromotionOnClick(orderId: String) {
        if (getSelectedPromotion() == null) {
            launchCouponPage(orderPayView.getActivity(), orderId)
        } else {
            showNoShareCouponDialog(2, orderId)
        }
    }
    private fun launchCouponPage(activity: Activity, orderId: String) {
        val intent = Intent()
        // The cast needs the list to be an ArrayList at runtime; operateCouponOnActivityResult
        // stores ArrayLists here. All four page launchers in this class use the same
        // RequestCodes.requestCode.
        intent.putExtra(AppConstants.couponsKey, couponPayManager.couponsViewBeanArrayList as ArrayList<*>)
        intent.putExtra(AppConstants.didKey, cinemaId)
        intent.putExtra(AppConstants.couponAllotSeatKey, couponPayManager.allotSeat)
        intent.putExtra(AppConstants.partitionKey, partition)
        intent.putExtra(AppConstants.orderIdKey, orderId)
        JumpManager.getInstance().jumpToActivityForResult(activity, PayPageRouter.selectCouponPage, intent,
            RequestCodes.requestCode)
    }
    private fun launchPromotionPage(activity: Activity, orderId: String) {
        val intent = Intent()
        // The promotion list is sent whole so the page can return it, possibly changed, under the
        // same promotionsKey.
        intent.putExtra(AppConstants.promotionsKey, promotionPayManager.promotionViewBeanArrayList as Serializable)
        intent.putExtra(AppConstants.didKey, cinemaId)
        intent.putExtra(AppConstants.partitionKey, partition)
        intent.putExtra(AppConstants.orderIdKey, orderId)
        JumpManager.getInstance().jumpToActivityForResult(activity, PromotionPageRouter.selectPromotionPage
            , intent,
            RequestCodes.requestCode)
    }
    /**
     * 显示选优惠券，会取消参与的活动，或者选活动，取消参加优惠券的提示
     *
     * @param type    1:优惠券 2:活动
     * @param orderId
     */
    private fun showNoShareCouponDialog(type: Int, orderId: String) {
        // On OK, type 1 clears the coupon flag and checks, then opens the promotion page. Type 2
        // clears the promotion and reruns the full refresh before opening the coupon page. Any
        // other type only dismisses the dialog.
        val dlg = CustomAlertDlg(orderPayView.getActivity(),
            CustomAlertDlg.TYPE_OK_CANCEL_IMG)
        dlg.show()
        dlg.setCancelable(false)
        dlg.setDlgContent(ResourcesUtils.getString(R.string.no_share_coupon_promotion))
        dlg.setOkListener(View.OnClickListener {
            UmengStatUtils.onEventWithMap(orderPayView.getActivity(),
                StatEvent.noShareCouponContinue)
            if (type == 1) {
                resetSelectedCouponStatus()
                resetCouponViewBeanArrayList()
                launchPromotionPage(orderPayView.getActivity(), orderId)
            } else if (type == 2) {
                resetPromotionViewBeanArrayList()
                resetSelectedPromotion()
                // The bean is already null, but this call reruns the refresh chain, so prices and
                // rows no longer include the promotion when the coupon page opens.
                handleSelectedPromotion(null)
                launchCouponPage(orderPayView.getActivity(), orderId)
            }
            dlg.dismiss()
        })
        dlg.setCancelListener(View.OnClickListener {
            UmengStatUtils.onEventWithMap(orderPayView.getActivity(),
                StatEvent.noShareCouponCancel)
            dlg.dismiss()
        })
        dlg.setOkTextResId(R.string.do_it_continue)
        dlg.setCancelTextResId(R.string.cancel)
    }
    //通过活动的code，设置活动优惠
    private fun selectPromotionByCode(code: String) {
        // Every entry is unchecked first, so only a match, if any, ends up checked.
        for (promotionViewBean in  promotionPayManager.promotionViewBeanArrayList) {
            promotionViewBean.checked = false
        }
        if (code.isEmpty()) {
            handleSelectedPromotion(null)
        } else {
            // If several entries share the code, all of them end up checked and
            // handleSelectedPromotion runs once per match, in list order. With no match, the
            // current selection is left as it was.
            for (promotionViewBean in  promotionPayManager.promotionViewBeanArrayList) {
                if (promotionViewBean.code != null && promotionViewBean.code == code) {
                    promotionViewBean.checked = true
                    //有办法通过code筛选到选中item的时候默认使用它
                    handleSelectedPromotion(promotionViewBean)
                }
            }
        }
    }
    /**
     * 三方支付手续费变动的时候，需要算出折后总价，更新显示
     */
    fun operateChannelFee(payItemViewBean: PayItemViewBean) {
        //处理完选择支付方式
        payMethodManager.currentPayItemViewBean= payItemViewBean
        // The item is stored every time, but the refresh runs only when the pay type changes. For
        // example, with last 0, choosing id 3 refreshes and stores 3, and choosing id 3 again
        // refreshes nothing.
        val payTypeId = payItemViewBean.payTypeId
        if (payTypeId != lastChoicePayTypeId) { //选择支付类型变更
            updateBalanceInfo().updatePriceDisplay()
            lastChoicePayTypeId = payTypeId
        }
    }
    fun getSelectBean(orderId: String, paymentMethod: Int, returnUrl: String): SelectBean {
        // A coupon takes precedence over a promotion, so only one of ticketVoucher or activity is
        // set. Card and external payments may come back null.
        val selectBean = SelectBean()
        selectBean.orderId= orderId
        if (isHasSelectCoupon()) { //选择了优惠券，没有折扣
            selectBean.ticketVoucher=generateTickVoucher()
        } else if (getSelectedPromotion() != null) { //是否有折扣
            selectBean.activity=generateActivity()
        }
        selectBean.cardPayment= generateCardPayment()
        // Snack data and goodInfo are sent only when a snack coupon is selected.
        if (snackPayManager.hasSelectedSnackCoupon) {
            selectBean.goodInfo = goodInfo
            selectBean.snackVoucher= generateSnackVoucher()
        }
        selectBean.externalPayment= generateExternalPayment(paymentMethod, returnUrl)
        return selectBean
    }
     /**
      * Only called when a promotion is selected; with none, an empty ActivityBean would be
      * returned.
      */
     private fun generateActivity(): ActivityBean {
        val activity = ActivityBean()
        val promotionViewBean = getSelectedPromotion()
        if (promotionViewBean != null) {
            activity.type = promotionViewBean.type
            activity.ticketTypeName = promotionViewBean.promotionName
            activity.ticketType = promotionViewBean.code
            activity.discountPrice =  promotionPayManager.countDiscountPrice()
            activity.discountPrice =  payMethodManager.countDiscountPrice()
            activity.integral = promotionViewBean.exchange
            activity.allotJson = promotionViewBean.alloSeat
            // The card entry reuses the promotion's number, and its quantity equals exchange, the
            // same value as integral.
            val card = ActivityBean.ActivityCard()
            card.cardNumber = promotionViewBean.promotionNumber
            card.quantity = promotionViewBean.exchange
            activity.card=card
        }
        return activity
    }
    private fun generateTickVoucher(): TicketVoucher {
        val ticketVoucher = TicketVoucher()
        ticketVoucher.discountPrice =  couponPayManager.countDiscountPrice()
        ticketVoucher.discountPrice =  payMethodManager.countDiscountPrice()
        ticketVoucher.voucher = couponPayManager.allotSeat
        return ticketVoucher
    }
    private fun generateSnackVoucher(): SnackVoucher {
        val ticketVoucher = SnackVoucher()
        ticketVoucher.discountPrice =  snackPayManager.countDiscountPrice()
        ticketVoucher.vouchers =  snackPayManager.snackAllotSeat
        return ticketVoucher
    }
    private fun generateCardPayment(): StoredCardPayment? {
        val selectCardViewBean = getSelectedCardBean()
        // Returns null when there is no card or the card covers nothing, so the request has no
        // card part.
        return if (getUseCardBalance() == 0 || selectCardViewBean == null) {
            null
        } else {
            val storedCardPayment = StoredCardPayment()
            storedCardPayment.paymentPrice= getUseCardBalance()
            storedCardPayment.cardNumber= selectCardViewBean.cardNo
            storedCardPayment.ticketTypeName = selectCardViewBean.cardTypeName
            storedCardPayment.paymentType= selectCardViewBean.paymentType
            // The card type code is sent as a string.
            storedCardPayment.ticketType= selectCardViewBean.cardTypeCode.toString()
            storedCardPayment
        }
    }
    /**
     * With a card in use, only the remainder is paid externally; for example 5000 + 1000 against a
     * 4000 card amount gives 2000. When the card covers everything, paymentPrice keeps the bean's
     * default. Null is returned unless the price is above 0.
     */
    private fun generateExternalPayment(paymentMethod: Int, successUrl: String): ExternalPayment? {
        val payment = ExternalPayment()
        val selectCardViewBean = getSelectedCardBean()
        if (getUseCardBalance() != 0 && selectCardViewBean != null) {
            if (getTotalPriceOnPayManager() + getTotalSnackPriceOnPayManager() > getUseCardBalance()) {
                payment.paymentPrice = getTotalPriceOnPayManager() + getTotalSnackPriceOnPayManager() - getUseCardBalance()
            }
        } else {
            payment.paymentPrice = getTotalPriceOnPayManager() + getTotalSnackPriceOnPayManager()
        }
        payment.paymentType = paymentMethod
        payment.returnUrl = successUrl
        return if (payment.paymentPrice > 0) payment else null
    }

    fun jumpToSelectSnackCoupon(context: Activity) {
        val intent =
            Intent().apply {
                // The raw price, allot string and current list go back to the snack page, so it
                // reopens with the previous state.
                putExtra(AppConstants.snackCouponPriceKey, snackPayManager.totalSnackPrice)
                putExtra(AppConstants.snackCouponAllotKey, snackPayManager.snackAllotSeat)
                putExtra(AppConstants.snackCouponListKey, snackPayManager.snackCouponViewBeanList as Serializable?)
                putExtra(AppConstants.cinemaIdParamKey,dId)
                putExtra(AppConstants.goodInfoKey,goodInfo)
            }
        JumpManager.getInstance().jumpToActivityForResult(context, SnackPageRouter.selectSnackCouponPage, intent, RequestCodes.requestCode)
    }
    fun jumpToSelectCard(context: Activity) {
        val intent = Intent()
        // A non-null card restriction sends the filtered list. For the unfiltered promotion type
        // and detail type, the full list then replaces it under the same key, because a second
        // putExtra overwrites the first.
        if (getUsedCardNumbers()!=null) {
            intent.putExtra(AppConstants.cardsKey, getFiltratedCardViewBeanList() as Serializable)
            if(promotionPayManager.getPromotionViewBean()!=null && promotionPayManager.getPromotionViewBean()!!.promotionType == PromotionTypeConstants.UNFILTERED_CARD_PROMOTION_TYPE && promotionPayManager.getPromotionViewBean()!!.detailtype == PromotionTypeConstants.UNFILTERED_CARD_DETAIL_TYPE){
                intent.putExtra(AppConstants.cardsKey,cardPayManager.cardList as Serializable)
            }

        }else {
            intent.putExtra(AppConstants.cardsKey,cardPayManager.cardList as Serializable)
        }
        // The current card is sent so the page can show it as selected.
        if (getSelectedCardBean()!=null) {
            intent.putExtra(
                AppConstants.payCardSelectKey,
                getSelectedCardBean() as Serializable
            )
        }
        JumpManager.getInstance().jumpToActivityForResult(context,
            PayPageRouter.selectCardPage, intent,
            RequestCodes.requestCode)
    }
}
