/*
 * Shows the cinema name and address for a mall order and routes taps on the info block or the "go
 * here" row to the cinema detail or map screen. Data arrives through onGetCinemaDetialBean.
 * onClick builds its intent from getDefaultTicketCinemaId() rather than from the bound cinema
 * details, and it reads only orderId from this class's state.
 */
package com.calvotor.mall.widgets

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.mx.dramevik.CinemaDetail
import com.mx.sellebex.AppConstants
import com.mx.navigation.FilmActivityIds
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.StatisticOrderDetailUtils
import com.mx.beldelix.getDefaultTicketCinemaId
import com.calvotor.mall.R

class MallOrderCinemaInfoViewHelper(val context : BaseActivity, val rootView : View) : View.OnClickListener{
    private val cinemaNameText : TextView
    private val cinemaAddressText : TextView
    private val goHereLayout : View
    private val cinemaInfoLayout : View
    private var cinemaDetailBean : CinemaDetail.CinemaDetail? = null
    /**
     * Stays null until the bind method runs, and clicks before that report an empty order id.
     */
    private var orderId : String? = null

    init {
        cinemaNameText = rootView.findViewById(R.id.tv_cinema_name) as TextView
        cinemaAddressText = rootView.findViewById(R.id.tv_cinema_address) as TextView
        goHereLayout = rootView.findViewById(R.id.rl_go_here) as View
        goHereLayout.setOnClickListener(this)
        cinemaInfoLayout = rootView.findViewById(R.id.layout_order_detail_cinema) as View
        cinemaInfoLayout.setOnClickListener(this)
    }

    fun onGetCinemaDetialBean(cinemaDetialBean: CinemaDetail.CinemaDetail?,orderId : String) {
        this.orderId = orderId
        // orderId is stored before the null check, so a null bean still updates it but leaves the
        // previous name and address on screen.
        cinemaDetialBean ?: return

        this.cinemaDetailBean = cinemaDetialBean
        cinemaNameText.text = cinemaDetialBean.cinemaName
        cinemaAddressText.text = cinemaDetialBean.address
    }

    override fun onClick(v : View) {
        // Both targets share one intent carrying this cinema id as their only extra.
        val cinemaId = getDefaultTicketCinemaId()
        var intent = Intent()
        intent.putExtra(AppConstants.getCinemaIdKey(),cinemaId)

        // Only the two views registered in init have this listener, so other ids fall through
        // silently.
        when(v.id){
            R.id.layout_order_detail_cinema ->{
                StatisticOrderDetailUtils.submitCinemaInformation(orderId ?: "",cinemaId)
                JumpManager.instance.jumpToActivity(context as Activity,FilmActivityIds.getCinemaDetailActivity(),intent)
            }
            R.id.rl_go_here ->{
                StatisticOrderDetailUtils.submitAddress(orderId ?: "")
                UmengStatUtils.onEventWithMap(context,StatEvent.StatPage.getGoHereEvent())
                JumpManager.instance.jumpToActivity(context as Activity,FilmActivityIds.getCinemaMapActivity(),intent)
            }
        }

    }
}
