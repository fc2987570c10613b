/*
 * Drives a RecyclerView that always shows five fixed rows, one per section: billboard, snacks,
 * cards, coupons and points mall. Callers push each section's data through its setter, which
 * stores the nullable value and rebinds the whole list. getItemViewType maps each position to a
 * type constant, and onCreateViewHolder inflates the matching layout and wraps it in a holder that
 * owns a section helper. onBindViewHolder hands the stored data to that helper. A row with nothing
 * to show is collapsed to zero size rather than removed, so the row count never changes.
 */
package com.calvotor.mall.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravenix.kotlinframe.base.BaseActivity
import com.mx.dramevik.PageBannerBean
import com.mx.dramevik.SpecifiedCinemaCardBean
import com.mx.welnedor.CardBean
import com.mx.welnedor.CouponViewBean
import com.mx.welnedor.SnackViewBean
import com.calvotor.mall.MallResources
import com.calvotor.mall.widgets.MallHomeBillboardViewHelper
import com.calvotor.mall.widgets.MallHomeCardsViewHelper
import com.calvotor.mall.widgets.MallHomeCouponsViewHelper
import com.calvotor.mall.widgets.MallHomePointsMallViewHelper
import com.calvotor.mall.widgets.MallHomeSnacksViewHelper

/**
 * The context is used both for the inflater and by every section helper, while the click listener
 * goes only to the snacks helper.
 */
class MallHomeListAdapter(val context: BaseActivity, val listener: View.OnClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var snacks: List<SnackViewBean>? = null
    private var cards: List<CardBean>? = null
    private var coupons: List<CouponViewBean>? = null
    private var cinemaId: String? = null
    private var resBean: SpecifiedCinemaCardBean.ResBean? = null
    private var objectBeanList: List<PageBannerBean.ObjectsBean>? = null
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == MallHomeListAdapter.TYPE_BILLBOARD) {
                val view = layoutInflater.inflate(MallResources.LayoutResource.item_layout_billboard, parent, false)

                MallHomeListAdapter.BillboardViewHolder(view, context)
            } else if (viewType == MallHomeListAdapter.TYPE_SNACKS) {
                val view = layoutInflater.inflate(MallResources.LayoutResource.item_layout_snacks, parent, false)

                MallHomeListAdapter.SnacksViewHolder(view, context, listener)
            } else if (viewType == MallHomeListAdapter.TYPE_CARDS) {
                val view = layoutInflater.inflate(MallResources.LayoutResource.item_layout_cards, parent, false)

                MallHomeListAdapter.CardsViewHolder(view, context)
            } else if (viewType == MallHomeListAdapter.TYPE_COUPONS) {
                val view = layoutInflater.inflate(MallResources.LayoutResource.item_layout_coupons, parent, false)

                MallHomeListAdapter.CouponsViewHolder(view, context)
            } else {
                val view = layoutInflater.inflate(MallResources.LayoutResource.item_layout_points_mall, parent, false)

                MallHomeListAdapter.PointsMallViewHolder(view, context)
            }

    /**
     * There is no else branch, so a holder whose type does not match its position is left as it
     * was; because types come from positions in getItemViewType, they normally match.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            // An empty billboard list hides the row just as a null one does.
            position == 0 && holder is BillboardViewHolder -> objectBeanList?.let {
                if (!it.isEmpty()) {
                    setItemVisibility(holder.itemView, true)

                    holder.helper.setData(it)
                } else {
                    setItemVisibility(holder.itemView, false)
                }
            } ?: setItemVisibility(holder.itemView, false)
            // Unlike the billboard and coupons rows, a non-null but empty snacks list still shows
            // the row.
            position == 1 && holder is SnacksViewHolder -> snacks?.let {
                setItemVisibility(holder.itemView, true)

                holder.helper.setData(it)
            } ?: setItemVisibility(holder.itemView, false)
            // The cards list takes precedence, so when both values are set, resBean is not
            // displayed until cards becomes null again.
            position == 2 && holder is CardsViewHolder -> when {
                cards != null -> {
                    setItemVisibility(holder.itemView, true)
                    holder.helper.setData(cards!!)
                }
                resBean != null -> {
                    setItemVisibility(holder.itemView, true)
                    holder.helper.setData(resBean!!)
                }
                else -> setItemVisibility(holder.itemView, false)
            }
            position == 3 && holder is CouponsViewHolder -> coupons?.let {
                if (!it.isEmpty()) {
                    setItemVisibility(holder.itemView, true)

                    holder.helper.setData(it, cinemaId)
                } else {
                    setItemVisibility(holder.itemView, false)
                }
            } ?: setItemVisibility(holder.itemView, false)
            // No data is bound to this row; its helper is only constructed when the holder is
            // created.
            position == 4 && holder is PointsMallViewHolder -> {
            }
        }
    }


    // Hides a row by collapsing its size to zero instead of removing it
    private fun setItemVisibility(view: View, isVisible: Boolean) {
        // The cast requires the row to be attached with RecyclerView layout params, which is what
        // inflating with the parent and attachToRoot set to false provides.
        val params = view.layoutParams as RecyclerView.LayoutParams
        if (isVisible) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            params.height = 0
            params.width = 0
        }
        // Reassigning the params requests a new layout, so the size change takes effect.
        view.layoutParams = params
    }

    /**
     * For example, position 3 gives 0x07, so onCreateViewHolder inflates the coupons layout. The
     * fallback 0 matches no constant and would fall through to the points-mall branch.
     */
    override fun getItemViewType(position: Int): Int =
            when (position) {
                0 -> MallHomeListAdapter.TYPE_BILLBOARD
                1 -> MallHomeListAdapter.TYPE_SNACKS
                2 -> MallHomeListAdapter.TYPE_CARDS
                3 -> MallHomeListAdapter.TYPE_COUPONS
                4 -> MallHomeListAdapter.TYPE_POINTS_MALL
                else -> 0
            }


    fun setPageBannerData(objectBeanList: List<PageBannerBean.ObjectsBean>?) {
        this.objectBeanList = objectBeanList
        // Every setter rebinds all five rows even though only one section has changed.
        notifyDataSetChanged()
    }

    fun setDataSnacks(buffetList: List<SnackViewBean>?) {
        this.snacks = buffetList
        notifyDataSetChanged()
    }

    fun setDataCards(resBean: SpecifiedCinemaCardBean.ResBean?) {
        this.resBean = resBean
        notifyDataSetChanged()
    }

    fun setCards(cards: List<CardBean>?) {
        this.cards = cards
        notifyDataSetChanged()
    }

    /**
     * If cinemaId is omitted it is stored as an empty string; passing null explicitly stores null.
     */
    fun setCoupons(data: List<CouponViewBean>?, cinemaId: String? = "") {
        this.coupons = data
        this.cinemaId = cinemaId
        notifyDataSetChanged()
    }

    /**
     * The count is fixed, so a missing section is hidden through setItemVisibility and never
     * removed from the list.
     */
    override fun getItemCount(): Int = 5

    class BillboardViewHolder(view: View, context: BaseActivity) : RecyclerView.ViewHolder(view) {
        val helper: MallHomeBillboardViewHelper = MallHomeBillboardViewHelper(context, view)
    }

    class SnacksViewHolder(view: View, context: BaseActivity, listener: View.OnClickListener) : RecyclerView.ViewHolder(view) {
        val helper: MallHomeSnacksViewHelper = MallHomeSnacksViewHelper(context, view, listener)
    }

    class CardsViewHolder(view: View, context: BaseActivity) : RecyclerView.ViewHolder(view) {
        val helper: MallHomeCardsViewHelper = MallHomeCardsViewHelper(context, view)
    }

    class CouponsViewHolder(view: View, context: BaseActivity) : RecyclerView.ViewHolder(view) {
        val helper: MallHomeCouponsViewHelper = MallHomeCouponsViewHelper(context, view)
    }

    class PointsMallViewHolder(view: View, context: BaseActivity) : RecyclerView.ViewHolder(view) {
        val helper: MallHomePointsMallViewHelper = MallHomePointsMallViewHelper(context, view)
    }

    companion object {
        /**
         * The five constants are distinct odd values, so each view type selects exactly one
         * layout.
         */
        val TYPE_BILLBOARD = 0x01
        val TYPE_SNACKS = 0x03
        val TYPE_CARDS = 0x05
        val TYPE_COUPONS = 0x07
        val TYPE_POINTS_MALL = 0x09
    }
}
