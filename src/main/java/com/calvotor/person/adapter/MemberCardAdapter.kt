/*
 * Shows a person's member cards as list rows and runs the network actions each row offers. The
 * adapter keeps its own list, which it binds by position. Each row's status and card type decide
 * which buttons show and how faded the row looks. The withdraw button asks for confirmation, then
 * sends two requests in order: recall transfer, then recall verify. Success of both posts a
 * refresh message on the EventBus. The recharge button and a tap on the card send one request with
 * the encrypted card number, then open the recharge screen on success.
 */
package com.calvotor.person.adapter

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.constant.AppConstant
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.AESutil
import com.pridevik.utils.GlideRoundedCornersTransformation
import com.mx.dramevik.RecallTransfer
import com.mx.dramevik.RechargeCardDetailBean
import com.mx.sellebex.AppConstants
import com.mx.sellebex.CardCategory
import com.mx.sellebex.CardStatus
import com.mx.dalsalio.ServiceUrls
import com.mx.message.PresentMemberCardRefreshMessage
import com.mx.navigation.PayActivityIds
import com.mx.beldelix.LoadingHelper
import com.mx.beldelix.MemberCardResourceUtils
import com.mx.welnedor.MemberCardViewBean
import com.mx.obrora.CustomAlertDlg
import com.calvotor.person.R
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

/**
 * Both the activity and the list are public vars, so the list can be replaced from outside. Every
 * method reads the current value, so a replaced list changes what is bound and counted.
 */
class MemberCardAdapter(
        var context: BaseActivity,
        var memberCardViewBeanList: ArrayList<MemberCardViewBean>
) : RecyclerView.Adapter<MemberCardAdapter.MemberCardViewholder>() {
    private val layoutInflater: LayoutInflater

    companion object {
        val JUMP_TO_CARD_DETAIL_REQUEST_CODE = 1002
    }

    init {
        // The inflater comes from the activity, so inflated rows use that activity's theme.
        layoutInflater = LayoutInflater.from(context)
    }

    override fun onBindViewHolder(holder: MemberCardViewholder, position: Int) {
        holder.bindData(memberCardViewBeanList[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberCardViewholder {
        val view = layoutInflater.inflate(R.layout.item_member_card, parent, false)
        return MemberCardViewholder(view)
    }

    override fun getItemCount(): Int {
        return memberCardViewBeanList.size
    }

    fun clear() {
        // Empties the adapter's own list in place and redraws all rows. The next getItemCount then
        // returns 0.
        memberCardViewBeanList.clear()
        notifyDataSetChanged()
    }

    /**
     * refresh data
     */
    fun setData(list: ArrayList<MemberCardViewBean>) {
        // The list is cleared before the copy is made. Passing the adapter's own list instance
        // would therefore leave it empty.
        this.memberCardViewBeanList.clear()
        this.memberCardViewBeanList.addAll(list)
        notifyDataSetChanged()
    }

    inner class MemberCardViewholder(var view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Rows are recycled, so this sets visibility, alpha, text and listeners for every status
         * on each bind. Without that, a recycled row would keep the state of the card it showed
         * before.
         */
        fun bindData(memberCardViewBean: MemberCardViewBean, position: Int) {
            val rechargeBtn = view.findViewById<TextView>(R.id.reChargeTv)
            rechargeBtn?.visibility = View.GONE
            view.findViewById<TextView>(R.id.person_member_card_name).text = memberCardViewBean.categoryName
            // This value is passed to the image loader below as the colour shown for the card
            // background.
            val start_color = MemberCardResourceUtils.getDefaultBgByCardType(memberCardViewBean.memberCardType)  // 默认背景色
            view.findViewById<TextView>(R.id.person_member_card_description1).text = memberCardViewBean.memberCardDescription1
            view.findViewById<TextView>(R.id.person_member_card_description2).text = memberCardViewBean.memberCardDescription2
            var imgUrl = memberCardViewBean.imageUrl
            // The image is requested at the two dimension sizes with a radius of 20 on all
            // corners, using the card-type colour from above.
            GlideImageManager.loadConerImageSized(imgUrl,
                    view.findViewById<ImageView>(R.id.person_member_card_back),
                    start_color,
                    20,
                    0,
                    context.resources.getDimension(R.dimen.offset_260px).toInt(),
                    context.resources.getDimension(R.dimen.offset_176px).toInt(),
                    GlideRoundedCornersTransformation.CornerType.ALL)
            // The recharge button shows only when both conditions hold: status is NORMAL and card
            // type is MEMBER. A NORMAL card of another type keeps it hidden.
            rechargeBtn?.visibility = if (memberCardViewBean.status == CardStatus.NORMAL && memberCardViewBean.memberCardType == CardCategory.MEMBER) View.VISIBLE else View.GONE

            val withDrawBtn = view.findViewById<TextView>(R.id.drawWithTv)
            // The withdraw button depends only on status WITHDRAWABLE, so it and the recharge
            // button never show together.
            withDrawBtn?.visibility = if (memberCardViewBean.status == CardStatus.WITHDRAWABLE) View.VISIBLE else View.GONE

            // The recharge button starts the same request as a tap on the whole card below. It
            // does not start a recharge directly.
            rechargeBtn?.setOnClickListener { requestWithDrawMember(memberCardViewBean) }
            withDrawBtn?.setOnClickListener { showDrawWithDlg(memberCardViewBean) }

            // A NORMAL card is drawn at full opacity. Any other status fades the text to 0.3 and
            // the background image to 0.2, and shows the tag with status_desc, or an empty tag if
            // that is null.
            val alpha = if (memberCardViewBean.status == CardStatus.NORMAL) 1.0f else 0.3f
            view.findViewById<TextView>(R.id.person_member_card_description1)?.alpha = alpha
            view.findViewById<TextView>(R.id.person_member_card_description2)?.alpha = alpha
            view.findViewById<TextView>(R.id.person_member_card_name)?.alpha = alpha
            view.findViewById<ImageView>(R.id.person_member_card_back)?.alpha = if (memberCardViewBean.status == CardStatus.NORMAL) 1.0f else 0.2f
            view.findViewById<TextView>(R.id.card_tag_tv)?.visibility = if (memberCardViewBean.status == CardStatus.NORMAL) View.GONE else View.VISIBLE
            view.findViewById<TextView>(R.id.card_tag_tv)?.text = memberCardViewBean.status_desc ?: ""
            // This listener is set for every status, so a faded, non-NORMAL card still sends the
            // withdraw-member request when tapped.
            view.findViewById<RelativeLayout>(R.id.item_member_card_layout1).setOnClickListener { requestWithDrawMember(memberCardViewBean) }

        }


    }

    private fun showDrawWithDlg(bean: MemberCardViewBean) {
        // The dialog is shown before its content, labels and listeners are set. Both buttons
        // dismiss it, and only confirm goes on to the recall requests.
        val customAlertDlg = CustomAlertDlg(context, CustomAlertDlg.TYPE_OK_CANCEL_IMG)
        customAlertDlg.show()
        customAlertDlg.setDlgContent(R.string.member_list_withdraw_tips)
        customAlertDlg.setLabels(context.getString(R.string.btn_confirm), context.getString(R.string.btn_cancel))
        customAlertDlg.setOkListener(View.OnClickListener {
            customAlertDlg.dismiss()
            requestRecallTransfer(bean)
        })
        customAlertDlg.setCancelListener(View.OnClickListener {
            customAlertDlg.dismiss()
        })
    }

    /**
     * This is the first step of the withdrawal. It sends the plain card number as cardNo and, on
     * bizCode 0, goes on to requestRecallVerify.
     */
    private fun requestRecallTransfer(bean: MemberCardViewBean) {
        val param = HashMap<String, String>()
        param["cardNo"] = bean.memberCardNo
        OKHttpManager.getWithParams(this, ServiceUrls.getRecallTransferUrl(), param, object : Callback<RecallTransfer>() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                ToastUtils.show(R.string.hint_request_fail_please_retry)
            }

            override fun onNetError(e: Exception?, id: Int) {
                ToastUtils.show(R.string.hint_no_network_please_retry)
            }

            override fun onResponse(response: RecallTransfer?, id: Int) {
                val recallTransfer: RecallTransfer? = response
                // A null response body ends here without any toast. Only a non-null body with a
                // nonzero bizCode shows bizMsg.
                recallTransfer?.let {
                    if (it.bizCode == 0) {
                        requestRecallVerify(bean)
                    } else {
                        ToastUtils.show(it.bizMsg)
                    }
                }
            }

            override fun onBegin() {
                LoadingHelper.show(context, false)
            }

            override fun onEnd() {
                LoadingHelper.dismiss()
            }

        })
    }

    /**
     * This is the second step, run only after recall transfer succeeds. On bizCode 0 it posts
     * PresentMemberCardRefreshMessage(true), which any subscriber can use to reload the list.
     */
    private fun requestRecallVerify(bean: MemberCardViewBean) {
        val param = HashMap<String, String>()
        param["cardNo"] = bean.memberCardNo
        OKHttpManager.getWithParams(this, ServiceUrls.getRecallVerifyUrl(), param, object : Callback<RecallTransfer>() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                ToastUtils.show(R.string.hint_request_fail_please_retry)
            }

            override fun onNetError(e: Exception?, id: Int) {
                ToastUtils.show(R.string.hint_no_network_please_retry)
            }

            override fun onResponse(response: RecallTransfer?, id: Int) {
                val recallTransfer: RecallTransfer? = response
                recallTransfer?.let {
                    if (it.bizCode == 0) {
                        EventBus.getDefault().post(PresentMemberCardRefreshMessage(true))
                    } else {
                        ToastUtils.show(it.bizMsg)
                    }
                }
            }

            // The loading indicator is shown and dismissed for each request in the chain. During
            // the two-step withdrawal it disappears briefly between the steps.
            override fun onBegin() {
                LoadingHelper.show(context, false)
            }

            override fun onEnd() {
                LoadingHelper.dismiss()
            }

        })
    }

    private fun requestWithDrawMember(bean: MemberCardViewBean) {
        // The key is chosen by the value of AppConstant.imgProxy: one for "stg", one for "prd",
        // and a third for any other value.
        var aesKey = if ("stg" == AppConstant.imgProxy) {
            "AES_KEY_PLACEHOLDER"
        } else if ("prd" == AppConstant.imgProxy) {
            "AES_KEY_PLACEHOLDER"
        } else {
            "AES_KEY_DEV_PLACEHOLDER"
        }
        val param = HashMap<String, String>()
        try {
            // If encryption throws, the exception is only logged. The request is then sent without
            // card_no.
            param["card_no"] = AESutil.encrypt(aesKey, bean.memberCardNo)
        } catch (e: Exception) {
            LogManager.d("AES exception: ", e.toString())
        }
        OKHttpManager.getWithParams(this, ServiceUrls.getWithDrawMemberUrl(), param, object : Callback<RechargeCardDetailBean>() {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                ToastUtils.show(R.string.hint_request_fail_please_retry)
            }

            override fun onNetError(e: Exception?, id: Int) {
                ToastUtils.show(R.string.hint_no_network_please_retry)
            }

            override fun onResponse(response: RechargeCardDetailBean?, id: Int) {
                val rechargeCardDetailBean: RechargeCardDetailBean? = response
                rechargeCardDetailBean?.let {
                    when (it.bizCode) {
                        0 -> {
                            // The card number passed on is the plain one, not the encrypted value.
                            // A cid of "12" gives 12, while a null or non-numeric cid gives 0.
                            jumpToChargeCardActivity(bean.memberCardNo, bean.memberCardTypeId.toInt(), bean.cid?.toIntOrNull() ?: 0)
                        }
                        else -> {
                            // A null bizMsg becomes an empty toast instead of being passed as
                            // null.
                            ToastUtils.show(it.bizMsg ?: "")
                        }
                    }
                }
            }

            override fun onBegin() {
                LoadingHelper.show(context, false)
            }

            override fun onEnd() {
                LoadingHelper.dismiss()
            }

        })
    }

    private fun jumpToChargeCardActivity(cardNumber: String?, cardTypeId: Int, cardId: Int) {
        // Nothing opens when the card number is null. Otherwise the number, type id and card id
        // travel as Intent extras under the AppConstants keys.
        cardNumber?.let {
            val bundle = Intent()
            bundle.putExtra(AppConstants.memberCardNoKey, cardNumber)
            bundle.putExtra(AppConstants.memberCardTypeIdKey, cardTypeId)
            bundle.putExtra(AppConstants.cardIdKey, cardId)
            JumpManager.getActivityNavigator().jumpToActivity(
                    context,
                    PayActivityIds.chargeMemberCardActivity,
                    bundle)
        }
    }

}
