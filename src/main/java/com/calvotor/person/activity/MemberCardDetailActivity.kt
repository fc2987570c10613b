/*
 * Shows one membership card, identified by the card number passed in the launching intent.
 * `initVariable` reads the extras, `createView` wires the views, and `loadData` requests the card
 * detail. A successful detail response fills the card views and stores the card type id, then
 * starts the paged cinema request, which needs that id. The shared `cardDetail` and
 * `member_card_no` fields then drive the recharge, transfer and barcode actions. When the transfer
 * screen reports a refresh, the result is passed on to this screen's caller.
 */
package com.calvotor.person.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.library.format.PriceFormatter
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.DeviceIdUtils
import com.pridevik.utils.GlideRoundedCornersTransformation
import com.dravenix.kotlinframe.utils.ResourcesUtils
import com.dravenix.kotlinframe.utils.StringUtils2
import com.dravenix.resource.ext.runIfAlive
import com.mx.UserManager
import com.mx.dramevik.CardBarcode
import com.mx.dramevik.CardDetail
import com.mx.dramevik.GetCardCinemas
import com.mx.dramevik.GetCardCinemas.ResBean.ItemsBean
import com.mx.dramevik.Result
import com.mx.sellebex.CardCategory
import com.mx.sellebex.CardStatus
import com.mx.sellebex.Constant
import com.mx.dalsalio.ServiceUrls
import com.mx.cylalin.AuthenticationMemberCardHelper
import com.mx.navigation.CityHolder
import com.mx.navigation.PayActivityIds
import com.mx.navigation.PresentActivityIds
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.PersonStatistics
import com.mx.beldelix.LoadingHelper
import com.mx.beldelix.MemberCardResourceUtils
import com.mx.obrora.BaseTitleView
import com.mx.obrora.CardDetailDialog
import com.mx.obrora.CustomAlertDlg
import com.mx.obrora.NormalTitleView
import com.calvotor.person.R
import com.calvotor.person.adapter.BuyMemberCardCinemaAdapter
import com.calvotor.person.widgets.MemberCardCinemaFoldView
import kotlinx.android.synthetic.main.act_member_card_detail.*
import okhttp3.Call

class MemberCardDetailActivity : BaseActivity(), View.OnClickListener {
    /**
     * Fixed page size sent with every cinema request.
     */
    private val PAGE_SIZE = 10
    /**
     * Next cinema page to request, starting at 1. It rises after each received response, whatever
     * its bizCode, but not after a failed call, so a retry asks for the same page.
     */
    private var PAGE_INDEX = 1
    /**
     * Stays null until the detail response is shown. While null, the recharge button does nothing
     * and the barcode dialog shows an empty number.
     */
    private var member_card_no: String? = null
    private var min_recharge = 0
    /**
     * Holds the last detail response, stored even when its bizCode is non-zero; transfer and the
     * transfer dialog read the card from here.
     */
    private var cardDetail: CardDetail? = null
    private lateinit var cardCinemasAdapter: BuyMemberCardCinemaAdapter
    private var firstList: List<ItemsBean> = ArrayList()
    /**
     * The adapter holds this same list instance, so every page is appended here and then announced
     * with notifyDataSetChanged.
     */
    private var cardCinemasItemsList = ArrayList<ItemsBean>()
    /**
     * Total number of cinemas reported by the server; compared with the loaded count to decide
     * when no more pages remain.
     */
    private var totalCount = 0
    /**
     * Taken from the detail's card_type_id. It is sent as "id" in the cinema request and is still
     * 0 if cinemas are requested before the detail arrives.
     */
    private var member_card_typeId = 0
    /**
     * Comes from the intent and is only forwarded to the recharge screen.
     */
    private var cardId = 0

    private var isOverTime = false

    //会员卡类型
    private var member_card_type_id = 1

    //卡号
    private var card_number: String = ""

    /**
     * Reads the card identity from the launching intent before any view or request exists. The
     * card number defaults to nothing else, so the whole screen depends on the caller supplying
     * it.
     */
    override fun initVariable() {
        isOverTime = intent.getBooleanExtra(Constant.MEMBER_CARD_IS_OVERTIME, false)
        member_card_type_id = intent.getIntExtra(Constant.MEMBER_CARD_TYPE, 1)
        card_number = intent.getStringExtra(Constant.MEMBER_CARD_NO)
        cardId = intent.getIntExtra(Constant.CARD_ID, 0)
        // Must run after card_number is read, because the statistics parameters copy it.
        initStatistic()
    }

    /**
     * Tags the open, close and timing statistics with this page's label and the card number.
     */
    private fun initStatistic() {
        mPageLabel = PersonStatistics.cardDetailPage
        openParam.put("cardNumber", card_number)
        closeParam.put("cardNumber", card_number)
        timingParam.put("cardNumber", card_number)
    }

    /**
     * Inflates the layout, registers this activity as click listener for the card view and the
     * recharge and transfer buttons, and hides the charge text and card name until detail data
     * arrives.
     */
    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_member_card_detail)
        initTitle()
        person_member_card_view?.setOnClickListener(this)
        tv_charge?.setOnClickListener(this)
        charge_card?.setOnClickListener(this)
        transfer_card?.setOnClickListener(this)

        member_card_fg?.setAlpha(1.0f)
        tv_charge.visibility = View.GONE

        person_member_card_name.visibility = View.GONE

        //cinemaView
        var cinemaListManager = object: LinearLayoutManager(this@MemberCardDetailActivity) {
            // Vertical scrolling is disabled in the list's own layout manager.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        cinemaListManager.orientation = LinearLayoutManager.VERTICAL
        cinema_recyler?.layoutManager = cinemaListManager
        // The adapter receives cardCinemasItemsList itself, not a copy, which is why later addAll
        // calls show up in the list.
        cardCinemasAdapter = BuyMemberCardCinemaAdapter(this@MemberCardDetailActivity, cardCinemasItemsList)
        cinema_recyler?.adapter = cardCinemasAdapter

        // Folding only toggles the adapter's fold state. Load-more fetches the page in PAGE_INDEX
        // and appends it.
        loadMoreView?.setFoldViewListener(object: MemberCardCinemaFoldView.IFoldViewListener{
            override fun foldView(fold: Boolean) {
                cardCinemasAdapter.setFold(fold)
            }

            override fun loadMore() {
                requestCardCinemas()
            }
        })
    }

    //初始化标题
    private fun initTitle() {
        val mNormalTitleView = NormalTitleView(this, member_card_title, BaseTitleView.TitleType.TITLE_BACK_TEXT,
            object : BaseTitleView.ITitleViewActionListener {
                override fun onAction(actionType: BaseTitleView.ActionType) {
                    if (BaseTitleView.ActionType.TYPE_BACK == actionType) {
                        this@MemberCardDetailActivity.finish()
                    }
                }
            })
        mNormalTitleView.setBackText(resources.getString(R.string.ic_titlebar_back))
        mNormalTitleView.setTitleContent(resources.getString(R.string.person_member_card_detail))
    }

    /**
     * Only the detail is requested here; the cinema list is chained from the detail's success
     * callback.
     */
    override fun loadData() {
        requestMemberCardDetail()
    }

    //获取影院信息
    private fun requestCardCinemas() {
        var postParam:MutableMap<String, String> = HashMap()
        postParam["id"] = member_card_typeId.toString()
        postParam["card_no"] = card_number
        postParam["pageIndex"] = PAGE_INDEX.toString()
        postParam["pageSize"] = PAGE_SIZE.toString()
        postParam["lat"] = UserManager.instance.latitude.toString()
        postParam["lng"] = UserManager.instance.longitude.toString()
        OKHttpManager.getWithParams(this@MemberCardDetailActivity, ServiceUrls.CARD_CINEMAS, postParam, object: Callback<GetCardCinemas>(){

            override fun onBegin() {
                LoadingHelper.showLoading(this@MemberCardDetailActivity)
            }

            override fun onEnd() {
                LoadingHelper.dismissLoading()
            }

            // On a failed call the whole cinema section is hidden and load-more is set back to
            // finished. PAGE_INDEX is left unchanged.
            override fun onError(call: Call, e: Exception, id: Int) {
                tv_apply_cinemas.visibility = View.GONE
                cinema_recyler.visibility = View.GONE
                loadMoreView.setLoadMoreState(MemberCardCinemaFoldView.stateLoadingFinish)
                blow_apply_cinemas_line.visibility = View.GONE
            }

            // Appends one page to the list. Example with total_count 25 and 10 items per page:
            // page 1 gives 0+10<25, page 2 gives 10+10<25, and page 3 with 5 items gives 20+5>=25,
            // so the view switches to no-more.
            override fun onResponse(response: GetCardCinemas, id: Int) {
                loadMoreView.setLoadMoreState(MemberCardCinemaFoldView.stateLoadingFinish)
                if(response.bizCode == 0){
                    // A missing res or items list is treated as an empty page, and a missing total
                    // as 0.
                    var cinemasList:MutableList<ItemsBean> = response.res?.items ?: ArrayList()
                    val cinemasSize = cinemasList.size
                    totalCount = response.res?.total_count ?: 0

                    //第一页
                    if(PAGE_INDEX == 1){
                        // An empty first page hides the title, list and divider lines. The fold
                        // view is still decided below from totalCount.
                        if(cinemasSize == 0){
                            tv_apply_cinemas.visibility = View.GONE
                            cinema_recyler.visibility = View.GONE
                            blow_apply_cinemas_line.visibility = View.GONE
                            line_bar?.visibility = View.GONE
                        }
                        firstList = cinemasList
                        // More than 3 cinemas in total shows the fold/load-more view instead of
                        // the bar. With 1 to 3 the bar shows, and with 0 both are hidden.
                        if(totalCount > 3) {//显示折叠图
                            line_bar.visibility = View.GONE
                            loadMoreView.visibility = View.VISIBLE
                        }else{//显示全部
                            line_bar.visibility = if(totalCount != 0) View.VISIBLE else View.GONE
                            loadMoreView.visibility = View.GONE
                        }
                        // The filter keeps every index, so splitList is a copy of all items on the
                        // page in server order.
                        var splitList = (0 until cinemasSize).filter { it in 0..(cinemasSize - 1) }.map { cinemasList[it] }

                        // Checked before addAll, so the sum counts the items already loaded plus
                        // this page against the server total.
                        if(cardCinemasItemsList.size + splitList.size >= totalCount){
                            loadMoreView.setLoadMoreState(MemberCardCinemaFoldView.stateLoadingNoMore)
                        }
                        cardCinemasItemsList.addAll(splitList)
                        cardCinemasAdapter.notifyDataSetChanged()
                    }
                    else{
                        // Later pages append the same way but do not touch section visibility.
                        var splitList = (0 until cinemasSize).filter { it in 0..(cinemasSize - 1) }.map { cinemasList[it] }
                        if(cardCinemasItemsList.size + splitList.size >= totalCount){
                            loadMoreView.setLoadMoreState(MemberCardCinemaFoldView.stateLoadingNoMore)
                        }
                        cardCinemasItemsList.addAll(splitList)
                        cardCinemasAdapter.notifyDataSetChanged()
                    }
                }
                else{
                    // A non-zero bizCode hides the section, yet the page index below still
                    // advances.
                    tv_apply_cinemas.visibility = View.GONE
                    cinema_recyler.visibility = View.GONE
                    blow_apply_cinemas_line.visibility = View.GONE
                }
                PAGE_INDEX += 1
            }

            override fun onNetError(e: Exception?, id: Int) {
                tv_apply_cinemas.visibility = View.GONE
                loadMoreView.setLoadMoreState(MemberCardCinemaFoldView.stateLoadingFinish)
                cinema_recyler.visibility = View.GONE
                blow_apply_cinemas_line.visibility = View.GONE
            }

        })
    }

    //获取会员卡详情数据
    private fun requestMemberCardDetail() {
        var postParam:MutableMap<String, String> = HashMap()
        postParam["card_no"] = card_number
        OKHttpManager.getWithParams(this@MemberCardDetailActivity, ServiceUrls.CARD_DETAIL, postParam, object: Callback<CardDetail>(){

            override fun onBegin() {
                LoadingHelper.showLoading(this@MemberCardDetailActivity)
            }

            override fun onEnd() {
                LoadingHelper.dismissLoading()
            }

            override fun onNetError(e: Exception?, id: Int) {
                LoadingHelper.showNetworkError(loading_network_error, View.OnClickListener {
                    requestMemberCardDetail()
                })
            }

            override fun onResponse(response: CardDetail, id: Int) {
                // Stored before the bizCode check, so a failed response still replaces the
                // previous detail.
                cardDetail = response
                if(response.bizCode == 0){
                    showMemberDetail(response.res)
                    requestCardCinemas()
                }
                else{
                    ToastUtils.show(response.bizMsg)
                    LoadingHelper.showLoadingFailed(loading_data_fail, View.OnClickListener {
                        requestMemberCardDetail()
                    })
                }
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                LoadingHelper.showLoadingFailed(loading_data_fail, View.OnClickListener {
                    requestMemberCardDetail()
                })
            }

        })
    }


    //显示详情数据
    private fun showMemberDetail(bean: CardDetail.ResBean) {
        person_member_card_number.text = bean.card_no
        member_card_no = bean.card_no
        min_recharge = bean.min_recharge
        member_card_typeId = bean.card_type_id

        //显示卡名
        person_member_card_name.visibility = View.VISIBLE
        person_member_card_name.text = bean.category_name

        // Stored-value cards show the currency sign plus the formatted balance. Times cards show
        // the remaining count when it is 0 or more and nothing when it is negative. Other
        // categories show nothing.
        person_number_card_description2.text =
            bean.category.let {
                when(it){
                    CardCategory.STORED_VALUE ->getString(R.string.price_rmb) + PriceFormatter.format(bean.balance)// - 充值卡的余额在上面横线下方显示
                    CardCategory.TIMES ->if(bean.remainingCount >= 0) ResourcesUtils.getString(R.string.person_member_card_remain_count, bean.remainingCount) else ""
                    else -> ""
                }
            }

        //卡种
        person_number_card_description.text = bean.card_type_name
        //有效期
        person_member_card_overtime_date.text = bean.effect_date

        member_card_limit.text = bean.desc

        person_member_card_desc.text = bean.coverDesc
        //绑定手机
        member_card_binding.text = StringUtils2.hidePhoneNumber(bean.bind_mobile)

        //是否显示卡状态（标记）
        var status = bean.status
        // The status tag shows only when the status is not NORMAL and status_desc is non-empty.
        card_tag_tv?.setVisibility(if(status != CardStatus.NORMAL && !TextUtils.isEmpty(bean.status_desc)) View.VISIBLE else View.GONE)
        card_tag_tv?.setText(bean.status_desc)

        //充值充赠逻辑
        showChargeAndGift(bean.category, status)

        //激活赠送逻辑
        if(status == CardStatus.PENDING_GIFT) {
            if (!TextUtils.isEmpty(bean.extend)) {
                give_tips.text = bean.extend
                give_tips.setVisibility(View.VISIBLE)
            } else {
                give_tips.setVisibility(View.GONE)
            }
        }

        //其它说明
        showMemberCardDes(bean.instructions)

        //显示会员卡背景图
        showCardImage(bean)

        // Cards whose status is not NORMAL are dimmed: the front layer to 0.5 alpha and the card
        // image to 0.2.
        member_card_fg.alpha = if(status == CardStatus.NORMAL) 1.0f else 0.5f
        card_image_iv.alpha = if(status == CardStatus.NORMAL) 1.0f else 0.2f
    }

    //其它说明
    private fun showMemberCardDes(instructions: List<String>?) {
        other_info_layout?.setVisibility(if (instructions != null && instructions.isEmpty()) View.GONE else View.VISIBLE)

        val stringBuilder = StringBuilder()
        instructions?.forEach {
            stringBuilder.append(it).append("\n")
        }
        member_card_other_info?.text = stringBuilder.toString()
    }

    //显示会员卡背景图
    private fun showCardImage(bean: CardDetail.ResBean) {
        var bg = MemberCardResourceUtils.getMallCardBackgroundByType(bean.category)
        GlideImageManager.loadConerImageSized(bean.imageUrl ?: "",
            card_image_iv, bg, 20, 0,
            resources.getDimension(R.dimen.offset_650px).toInt(),
            resources.getDimension(R.dimen.offset_438px).toInt(),
            GlideRoundedCornersTransformation.CornerType.ALL)
    }

    //充值充赠逻辑
    private fun showChargeAndGift(category: Int, cardStatus: Int) {
        if(category == CardCategory.STORED_VALUE){//储值卡逻辑
            charge_layout.visibility = View.VISIBLE
            charge_layout_line?.setVisibility(View.VISIBLE)
            if (cardStatus == CardStatus.NORMAL) {//正常可充值
                charge_card.visibility = View.VISIBLE//充值
                transfer_card.visibility = View.VISIBLE//赠送
                charge_give_line.visibility = View.VISIBLE
            }else{//不可充值（例如挂失卡，冻结卡）
                charge_layout_line?.setVisibility(View.GONE)
                charge_layout.visibility = View.GONE
            }
        }else if(category == CardCategory.TIMES){
            charge_layout.visibility = View.VISIBLE
            charge_layout_line?.setVisibility(View.VISIBLE)
            if (cardStatus == CardStatus.NORMAL) {
                charge_card.visibility = View.GONE
                transfer_card.visibility = View.VISIBLE//赠送
                charge_give_line.visibility = View.GONE
            }else{
                charge_layout_line?.setVisibility(View.GONE)
                charge_layout.visibility = View.GONE
            }
        }else{
            charge_layout_line?.setVisibility(View.GONE)
            charge_layout.visibility = View.GONE
        }
    }

    //请求埋点
    override fun requestData() {
        UmengStatUtils.onPageStart(this, StatEvent.StatPage.memberCardDetail)
    }

    //请求埋点
    override fun unLoadData() {
        UmengStatUtils.onPageEnd(this, StatEvent.StatPage.memberCardDetail)
    }

    /**
     * Recharge and transfer clicks record a statistic before acting. A tap on the card view
     * fetches and shows the barcode.
     */
    override fun onClick(v: View?) {
        when {
            v == charge_card -> {
                PersonStatistics.reportRechargeCardNumber(card_number)
                jumpToChargeCardActivity()
            }
            v == transfer_card -> {
                PersonStatistics.reportPresentCard(card_number)
                UmengStatUtils.onEventWithMap(this, StatEvent.StatPage.memberCardTransfer)
                toastConfrimWidow()
            }
            v == person_member_card_view -> {
                requestCardBarcode()
            }
        }
    }

    /**
     * Asks the user to confirm a transfer. The dialog is shown first and then given its labels,
     * title and text. Confirming requires a non-empty card number in cardDetail. The message
     * includes the formatted balance only for stored-value cards, and stays unset when no detail
     * is loaded.
     */
    private fun toastConfrimWidow() {
        val dlg = CustomAlertDlg(this, CustomAlertDlg.TYPE_OK_CANCEL_TITLE_L)
        dlg.show()
        dlg.setOkListener(View.OnClickListener {
            dlg.dismiss()
            if (cardDetail != null && !StringUtils2.isEmpty(cardDetail?.res?.card_no)){
                requestCardTransfer(cardDetail?.res?.card_no ?: "")
            }else{
                ToastUtils.show("获取卡信息失败")
            }
        })
        dlg.setCancelListener(View.OnClickListener {
            dlg.dismiss()
        })
        dlg.setLabels(resources.getString(R.string.btn_ok), resources.getString(R.string.btn_cancel))
        dlg.setOkBtnColor(ContextCompat.getColor(this, R.color.color_dbb177))
        dlg.setDlgTitle(resources.getString(R.string.card_trans_confirm))
        cardDetail?.res?.let {
            if (it.category != CardCategory.STORED_VALUE){
                dlg.setDlgContent(FrameApplication.instance.resources.getString(R.string.person_transfer_dialog_content_without_balance))
            }else {
                val message = String.format(
                    FrameApplication.instance.resources.getString(R.string.person_transfer_dialog_content),
                    PriceFormatter.format(it.balance)
                )
                dlg.setDlgContent(message)
            }
        }
    }

    /**
     * Checks with the server whether the card can be transferred. bizCode 0 opens the transfer
     * screen at once. The code 96601210 first runs an authentication dialog for the bound mobile
     * and card number. Any other code shows the server message.
     */
    private fun requestCardTransfer(cardNo: String) {
        var postParams: MutableMap<String, String> = HashMap()
        postParams["card_no"] = cardNo

        OKHttpManager.getWithParams(this@MemberCardDetailActivity, ServiceUrls.CARD_TRANSFER_CHECK, postParams, object: Callback<Result>(){

            override fun onBegin() {
                LoadingHelper.showLoading(this@MemberCardDetailActivity)
            }

            override fun onEnd() {
                LoadingHelper.dismissLoading()
            }

            override fun onNetError(e: Exception?, id: Int) {
                ToastUtils.show("获取卡状态失败")
            }

            override fun onResponse(response: Result, id: Int) {
                val result:Result = response
                if(result.bizCode != 0){
                    if(result.bizCode == 96601210) {
                        val res = cardDetail?.res
                        var authenticationHelper = AuthenticationMemberCardHelper(this@MemberCardDetailActivity,
                            res?.bind_mobile ?: "", res?.card_no ?: "")
                        authenticationHelper.showAuthenticationDialog()
                        authenticationHelper.setListener(object : AuthenticationMemberCardHelper.ICheckSuccessListener{
                            override fun onTimeing(timing: Boolean, time: String) {

                            }

                            override fun onSuccess(originCode: String?, token: String?) {
                                ToastUtils.show(R.string.check_success)
                                // The token is passed as verifyCode (sent as "securityCode") and
                                // originCode as verifyContextId.
                                jumpTransferCard(token, originCode)
                            }

                        })
                    }
                    else{
                        ToastUtils.show(result.bizMsg ?: "")
                    }
                }else{
                    jumpTransferCard()
                }
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                ToastUtils.show("获取卡状态失败")
            }

        })
    }

    /**
     * Both verification values default to empty strings for the direct path. For stored-value
     * cards the "cardBalance" extra carries the balance, otherwise the remaining count. The screen
     * is started for a result with JUMP_TO_TRANSFER_REQUESTCODE so onActivityResult can react.
     */
    private fun jumpTransferCard(verifyCode:String? = "", verifyContextId:String? = "") {
        val memberCardBean = cardDetail?.res
        val intent = Intent().apply {
            putExtra(Constant.MEMBER_CARD_BIND_MOBILE, memberCardBean?.bind_mobile ?: "")
            putExtra(Constant.CARD_NUMBER, memberCardBean?.card_no ?: "")
            putExtra(Constant.CARD_ID, memberCardBean?.cid)
            putExtra("cardName", memberCardBean?.card_type_name)
            putExtra("cardImageUrl", memberCardBean?.imageUrl ?: "")
            putExtra("cardBalance", if(memberCardBean?.category == CardCategory.STORED_VALUE) memberCardBean?.balance else memberCardBean?.remainingCount)
            putExtra("cardType", memberCardBean?.category)
            putExtra(Constant.SOURCE_ID, CityHolder.sourceId)
            putExtra(Constant.VERIFY_CONTEXT_ID, verifyContextId)
            putExtra("securityCode", verifyCode)
        }
        JumpManager.instance.jumpToActivityForResult(this@MemberCardDetailActivity, PresentActivityIds.memberCardTransferActivity, intent, JUMP_TO_TRANSFER_REQUESTCODE)
    }

    //跳转充值界面
    private fun jumpToChargeCardActivity() {
        if (member_card_no != null) {
            val intent = Intent().apply {
                putExtra(Constant.MEMBER_CARD_NO, member_card_no)
                putExtra(Constant.MEMBER_CARD_TYPE_ID, member_card_typeId)
                putExtra(Constant.CARD_ID, cardId)
            }
            JumpManager.instance.jumpToActivity(this@MemberCardDetailActivity, PayActivityIds.chargeMemberCardActivity, intent)
        }
    }

    companion object {
        /**
         * Request code that marks results coming back from the transfer screen.
         */
        val JUMP_TO_TRANSFER_REQUESTCODE = 1001
        /**
         * Boolean extra key the transfer screen's result uses to ask for a refresh.
         */
        val IS_REFRESH = "isRefresh"
    }

    /**
     * When the transfer screen returns OK with isRefresh true, this screen hands the same data to
     * its own caller as RESULT_OK and closes. Any other result leaves it open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(resultCode == Activity.RESULT_OK && requestCode == JUMP_TO_TRANSFER_REQUESTCODE){
            val data2 = data?.getBooleanExtra(IS_REFRESH, false)
            if(data2 == true){
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun stop() {

    }

    override fun destroy() {

    }

    /**
     * Requests the barcode for the intent's card number. Every failure, and a response without a
     * barcode, still opens the dialog with a null bitmap.
     */
    private fun requestCardBarcode() {
        var params = hashMapOf("cardNo" to card_number)
        OKHttpManager.getWithParams(this@MemberCardDetailActivity, ServiceUrls.CARD_BARCODE, params,
                object: Callback<CardBarcode>(){

                    override fun onBegin() {
                        LoadingHelper.showLoading(this@MemberCardDetailActivity)
                    }

                    override fun onEnd() {
                        LoadingHelper.dismissLoading()
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        showCardBarcode(null)
                    }

                    override fun onNetError(e: Exception?, id: Int) {
                        showCardBarcode(null)
                    }

                    override fun onResponse(response: CardBarcode?, id: Int) {
                        val barCode = response?.res?.barCode
                        if(barCode != null){
                            // The barcode string is turned into a bitmap with DeviceIdUtils before
                            // the dialog is shown.
                            showCardBarcode(DeviceIdUtils.createBarcode(barCode))
                        }
                        else{
                            showCardBarcode(null)
                        }
                    }
                })
    }

    /**
     * Builds the barcode dialog inside runIfAlive, labelled with member_card_no, or an empty
     * string if the detail has not loaded.
     */
    private fun showCardBarcode(barCode: Bitmap?) {
        runIfAlive {
            var cardBarCodeW = CardDetailDialog(this)
            cardBarCodeW.showCardDialog(member_card_no ?: "", barCode)
        }
    }
}
