/*
 * Fills the mall home card module in one of two modes. setData with a card list shows a
 * horizontal, decorated RecyclerView along with the arrow and the "view all" link. setData with a
 * single cinema card hides those and shows one card layout filled with the category, level name,
 * price and description. showRecyclerView switches between the two sets of views, and clicks on
 * the link or on the single card record stats and open the card list or card detail page.
 */
package com.calvotor.mall.widgets

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.mx.dramevik.SpecifiedCinemaCardBean
import com.mx.sellebex.AppConstants
import com.mx.navigation.CityHolder
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.MallStatistics
import com.mx.welnedor.CardBean
import com.library.format.PriceFormatter
import com.calvotor.mall.R
import com.calvotor.mall.adapter.MallCardAdapter

class MallHomeCardsViewHelper(val context: BaseActivity, val rootView: View) : View.OnClickListener {

    private val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerView)
    private val cardLayout = rootView.findViewById<RelativeLayout>(R.id.arl_card_layout)
    private val tvCardTypeName = rootView.findViewById<TextView>(R.id.tv_card_type_name)
    private val tvCardLevelName = rootView.findViewById<TextView>(R.id.tv_card_level_name)
    private val tvCardValue = rootView.findViewById<TextView>(R.id.tv_card_value)
    private val tvCardHint = rootView.findViewById<TextView>(R.id.tv_card_hint)
    private val tvaArrow = rootView.findViewById<TextView>(R.id.tva_arrow)
    private val tvViewAll = rootView.findViewById<TextView>(R.id.tv_view_all)
    /**
     * Indexed by the card's category number, with the range check applied in the single-card
     * setData.
     */
    private val cardCategoryNames = context.resources.getStringArray(R.array.card_category_names)

    init {

        tvViewAll.setOnClickListener(this)
        cardLayout.setOnClickListener(this)

        // Added once here, because each setData call replaces only the layout manager and adapter,
        // and adding the decoration again would add its offsets a second time.
        recyclerView.addItemDecoration(MallCardsItemDecoration())
    }

    fun setData(list: List<CardBean>?) {

        //数据为空不显示卡片列表模块
        list ?: run {
            // A null list hides the whole module, while an empty list still shows it with an empty
            // horizontal list.
            rootView.visibility = View.GONE
            return
        }

        rootView.visibility = View.VISIBLE
        showRecyclerView(true)

        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL

        recyclerView.layoutManager = manager
        recyclerView.adapter = MallCardAdapter(context, list)
    }

    fun setData(resBean: SpecifiedCinemaCardBean.ResBean?) {

        // Unlike the list variant, a null card returns without changing any visibility.
        resBean ?: run {
            return
        }

        showRecyclerView(false)

        // Index 0 is never used and out-of-range values are skipped, so the type name keeps
        // whatever text it had before; for example, category 2 with three names shows names[2],
        // while category 3 sets nothing new.
        if (resBean.category > 0 && resBean.category < cardCategoryNames.size) {
            setTextContent(tvCardTypeName, cardCategoryNames[resBean.category])
        }
        setTextContent(tvCardLevelName, resBean.name)

        val string = context.getString(R.string.str_horn_price_string)
        // The sale price is converted to Long for PriceFormatter, and the result is placed into
        // the string resource's format template.
        setTextContent(tvCardValue, String.format(string, PriceFormatter.formatPrice(resBean.sale_price.toLong())))
        setTextContent(tvCardHint, resBean.desc)
    }

    private fun showRecyclerView(isShow: Boolean) {

        if (isShow) {
            recyclerView.visibility = View.VISIBLE
            tvaArrow.visibility = View.VISIBLE
            tvViewAll.visibility = View.VISIBLE
            cardLayout.visibility = View.GONE

        } else {

            recyclerView.visibility = View.GONE
            tvaArrow.visibility = View.GONE
            tvViewAll.visibility = View.GONE
            cardLayout.visibility = View.VISIBLE
        }
    }

    private fun setTextContent(tv: TextView?, content: String?) {

        tv?.let {

            // Null or empty content clears the view rather than leaving stale text from an earlier
            // card.
            if (!TextUtils.isEmpty(content)) {
                it.text = content
            } else {
                it.text = ""
            }
        }
    }

    override fun onClick(v: View) {

        when (v.id) {

            // Only this link also logs the show-all statistic; both targets send the same click
            // event and flag extra but open different pages.
            R.id.tv_view_all -> {
                UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.mallHomeCardClick())
                MallStatistics.logCardsShowAll()

                val intent = Intent()
                intent.putExtra(AppConstants.IntentKeys.getFlagKey(), AppConstants.IntentKeys.getFlagValue())
                JumpManager.getInstance().jumpToActivity(context,
                        CityHolder.cardListPage(),
                        intent)
            }

            R.id.arl_card_layout -> {

                UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.mallHomeCardClick())
                val intent = Intent()
                intent.putExtra(AppConstants.IntentKeys.getFlagKey(), AppConstants.IntentKeys.getFlagValue())

                JumpManager.getInstance().jumpToActivity(context,
                        CityHolder.cardDetailPage(),
                        intent)
            }
        }
    }
}
