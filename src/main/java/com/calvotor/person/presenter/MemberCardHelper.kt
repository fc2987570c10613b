/*
 * Loads the user's member cards with one GET request and converts each returned card into a
 * MemberCardViewBean for the IMemberCard view. requestMemberCardList drives the view's loading,
 * error and empty states and calls parseUIbean once per card. The helper keeps one list, which it
 * clears before each request and refills from the response.
 */
package com.calvotor.person.presenter

import com.library.format.PriceFormatter
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.ResourcesUtils
import com.mx.dramevik.GetUserCards
import com.mx.sellebex.CardCategory
import com.mx.sellebex.CardStatus
import com.mx.dalsalio.ServiceUrls
import com.mx.welnedor.MemberCardViewBean
import com.calvotor.person.PersonResources
import com.calvotor.person.view.IMemberCard

class MemberCardHelper(var iMemberCard: IMemberCard) {
  /**
   * The same list object is passed to refreshUI, so the next requestMemberCardList call clears the
   * object the view was given.
   */
  private val memberCardViewBeanList = ArrayList<MemberCardViewBean>()


  fun requestMemberCardList() {
    memberCardViewBeanList.clear()
    OKHttpManager.get(iMemberCard, ServiceUrls.getUserCardsUrl(), object : Callback<GetUserCards>() {
      override fun onBegin() {
        iMemberCard.showLoadingDialog()
      }

      override fun onNetError(e: Exception?, id: Int) {
        iMemberCard.showNetErrorView()
      }

      override fun onError(call: okhttp3.Call, e: Exception, id: Int) {
        iMemberCard.showLoadingFailedView()
      }

      // The dialog opened in onBegin is closed here rather than in each outcome callback.
      override fun onEnd() {
        iMemberCard.dismissLoadingDialog()
      }

      override fun onResponse(response: GetUserCards, id: Int) {
        response.let {
          // bizCode 0 is the only value treated as success; any other code shows the failed view
          // even though onResponse was reached.
          if (it.bizCode == 0) {
            memberCardViewBeanList.clear()
            // A null res and an empty res both end in the empty view.
            if (null != it.res) {
              if (it.res?.isEmpty() == true) {
                iMemberCard.showDataEmptyView()
              } else {
                it.res?.forEach { resbean ->
                  memberCardViewBeanList.add(parseUIbean(resbean))
                }
                iMemberCard.refreshUI(memberCardViewBeanList)

                if (memberCardViewBeanList.size == 0){
                  iMemberCard.showDataEmptyView()
                }
              }
            } else {
              iMemberCard.showDataEmptyView()
            }
          } else {
            iMemberCard.showLoadingFailedView()
          }
        }
      }

    })
  }

  /**
   * Copies the card fields one to one, with two exceptions: card_type_id is widened to Long, and a
   * null imageUrl becomes "". card_type_name fills both memberCardName and memberCardDescription1.
   */
  private fun parseUIbean(resBean: GetUserCards.ResBean): MemberCardViewBean{
    val memberCardViewBean = MemberCardViewBean()
    memberCardViewBean.memberCardNo = resBean.card_no
    memberCardViewBean.memberCardType = resBean.category
    memberCardViewBean.memberCardTypeId = resBean.card_type_id.toLong()
    memberCardViewBean.memberCardName = resBean.card_type_name
    memberCardViewBean.status_desc = resBean.status_desc
    memberCardViewBean.imageUrl = resBean.imageUrl ?: ""
    memberCardViewBean.status = resBean.status
    memberCardViewBean.cid = resBean.cid
    memberCardViewBean.remainingCount = resBean.remainingCount
    memberCardViewBean.card_type_code = resBean.card_type_code
    memberCardViewBean.memberCardDescription1 = resBean.card_type_name
    memberCardViewBean.categoryName = resBean.category_name
    // 判断是计次 还是计时 还是余额卡
    if (resBean.category == CardCategory.balanceCategory) {
      // Balance cards get the card_balance string, the balance formatted by PriceFormatter, and
      // the price_yuan string, joined in that order.
      memberCardViewBean.memberCardDescription2 = ResourcesUtils.getString(PersonResources.StringRes.card_balance) + PriceFormatter.format(resBean.balance) + ResourcesUtils.getString(PersonResources.StringRes.price_yuan)
    } else if (resBean.category == CardCategory.countCategory) {
      // Count cards get person_member_card_remain_count formatted with remainingCount; for
      // example, 3 fills the string with 3. A negative count gives "".
      if (memberCardViewBean.remainingCount >= 0) {
        memberCardViewBean.memberCardDescription2 = ResourcesUtils.getString(PersonResources.StringRes.person_member_card_remain_count, memberCardViewBean.remainingCount)
      } else {
        memberCardViewBean.memberCardDescription2 = ""
      }
    } else {
      // Every other category gets an empty second description.
      memberCardViewBean.memberCardDescription2 = ""
    }
    // overTime is true only when status equals CardStatus.expiredStatus.
    memberCardViewBean.overTime = resBean.status == CardStatus.expiredStatus
    return memberCardViewBean
  }



}
