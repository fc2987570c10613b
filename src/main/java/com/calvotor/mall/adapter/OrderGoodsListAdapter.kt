/*
 * Shows the goods of an order in a RecyclerView, one row per SnackViewBean, and picks a package
 * layout or a single-goods layout from each bean's goodsType. Single goods rows show a name,
 * description, formatted price, count and image. Package rows show the same and also build a
 * nested, non-scrolling list of their contained goods through SnacksGoodsListAdapter. Whether a
 * package's nested list is expanded is kept in openMap by bean id, so that state survives
 * rebinding and view recycling. Nested adapters report changes back through onGoodsDataChanged,
 * which redraws the rows.
 */
package com.calvotor.mall.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.library.format.PriceFormatter
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.manager.imageloader.ImageLoadManager
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.mx.welnedor.SnackViewBean
import com.library.widgets.NotScrollRecyclerView
import com.library.widgets.TextViewAwesome
import com.calvotor.mall.R
import java.util.ArrayList
import java.util.HashMap

class OrderGoodsListAdapter(private val context: BaseActivity, private val list: ArrayList<SnackViewBean>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SnacksGoodsListAdapter.OnGoodsDataChangedListener {
    private val TAG: String = javaClass.simpleName
    private val layoutInflater: LayoutInflater
    /**
     * Expanded state per package bean id. An absent key means that id has never been bound.
     * Entries are never removed, not even by clear(), so an id that reappears keeps its earlier
     * state.
     */
    private val openMap = HashMap<Long, Boolean>()

    init {
        this.layoutInflater = LayoutInflater.from(context)
    }

    /**
     * Empties the list passed in by the caller, so the caller's ArrayList is emptied too, then
     * redraws everything.
     */
    fun clear() {
        this.list.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        val view: View
        // Only TYPE_PACKAGE gets the package layout. Any other goodsType value falls through to
        // the single-goods row.
        if (viewType == SnackViewBean.TYPE_PACKAGE) {
            view = layoutInflater.inflate(
                    R.layout.item_snack_list_type_setmenu_order,
                    parent, false)
            viewHolder = SnackViewHolder(view)
        } else {
            view = layoutInflater.inflate(
                    R.layout.item_snack_list_type_good_order,
                    parent, false)
            viewHolder = GoodsViewHolder(view)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val snackViewBean = list[position]
        // Dispatches on the holder's class, which onCreateViewHolder chose from the same
        // goodsType, so each row binds with the layout it was inflated for.
        if (holder is SnackViewHolder) {
            val snackViewHolder = holder
            snackViewHolder.bindData(snackViewBean)
        } else if (holder is GoodsViewHolder) {
            val goodsViewHolder = holder
            goodsViewHolder.bindData(snackViewBean)

        }
    }

    override fun getItemViewType(position: Int): Int {
        // The goodsType stored on the bean doubles as the RecyclerView view type.
        return list[position].goodsType
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class GoodsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindData(bean: SnackViewBean) {
            // Views are looked up on each bind rather than cached in the holder.
            val ivSnackImage: ImageView = itemView.findViewById(R.id.iv_snack)
            val tvSnackName = itemView.findViewById<TextView>(R.id.tv_snack_name)
            val tvSnackDesc = itemView.findViewById<TextView>(R.id.tv_snack_desc)
            val tvSnackPrice = itemView.findViewById<TextView>(R.id.tv_snack_price)
            val tvSnackCount = itemView.findViewById<TextView>(R.id.tv_snack_count)

            tvSnackName.text = bean.name
            tvSnackDesc.text = bean.desc
            tvSnackPrice.text = context.getString(R.string.ticket_money_value, PriceFormatter.formatPrice(bean.showPrice))
            tvSnackCount.text = context.getString(R.string.str_snack_count, bean.snackNum)

            val imagePath: String = bean.imagePath
            val defaultImage: Int = R.drawable.pic_snack
            // The image is requested at most 64dp square, converted to pixels for this screen,
            // with pic_snack as the placeholder.
            val maxWidth = ScreenUtils.dip2px(context, 64)
            val maxHeight = ScreenUtils.dip2px(context, 64)
            ImageLoadManager.loadSizedGif(imagePath, ivSnackImage, defaultImage, maxWidth, maxHeight)

        }
    }

    inner class SnackViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindData(bean: SnackViewBean) {
            val ivSnackImage: ImageView = itemView.findViewById(R.id.iv_snack_setmenu)
            val tvFoodName = itemView.findViewById<TextView>(R.id.tv_snack_name_setmenu)!!
            val tvFoodRecommand = itemView.findViewById<TextView>(R.id.tv_snack_desc_setmenu)!!
            val tvFoodPrice = itemView.findViewById<TextView>(R.id.tv_snack_price_setmenu)!!
            val tvSnackCount = itemView.findViewById<TextView>(R.id.tv_snack_count_setmenu)
            tvFoodName.text = bean.name

            bean.desc.let {
                tvFoodRecommand.text = bean.desc
            }

            // The price is converted to Long before formatting, while the single-goods row passes
            // showPrice as it is.
            tvFoodPrice?.text = context.getString(R.string.ticket_money_value, PriceFormatter.formatPrice(bean.showPrice.toLong()))
            tvSnackCount.text = context.getString(R.string.str_snack_count, bean.snackNum)

            val imagePath: String = bean.imagePath
            val defaultImage = R.drawable.pic_snack
            val maxWidth = ScreenUtils.dip2px(context, 64)
            val maxHeight = ScreenUtils.dip2px(context, 64)
            ImageLoadManager.loadSizedGif(imagePath, ivSnackImage, defaultImage, maxWidth, maxHeight)


            // position here is the holder's own position. It is handed to the nested adapter so
            // that a change it reports can be mapped back to this row.
            handleGoodsList(bean, position)

        }

        /**
         * Builds the expandable list of goods inside a package. With a non-empty goodsList it
         * shows the brief bar with the item count, attaches a fresh vertical
         * SnacksGoodsListAdapter on every bind, restores the expanded state from openMap and wires
         * a toggle on goods_info. Otherwise it hides both the brief bar and the list.
         */
        fun handleGoodsList(bean: SnackViewBean, position: Int) {
            val goodList = bean.goodsList
            if (goodList != null && goodList.size > 0) {
                val arlBriefSnack = itemView.findViewById<RelativeLayout>(R.id.arl_snack_brief)
                arlBriefSnack.visibility = View.VISIBLE
                val tvTotalGoodsCount = itemView.findViewById<TextView>(R.id.tv_total_goods_count)
                // The count is the number of entries, e.g. a package with 3 goods shows "3".
                tvTotalGoodsCount.text = "" + goodList.size
                //内容显示
                val llayoutManager = LinearLayoutManager(context)
                llayoutManager.orientation = LinearLayoutManager.VERTICAL
                val mrvPackage = itemView.findViewById<NotScrollRecyclerView>(R.id.package_recyclerview)
                mrvPackage.layoutManager = llayoutManager
                // This adapter is passed in as the change listener, with 0 as the last argument.
                val snacksGoodsListAdapter = SnacksGoodsListAdapter(context,
                        bean, position, this@OrderGoodsListAdapter, 0)
                mrvPackage.adapter = snacksGoodsListAdapter
                val longkey = bean.id
                // Null means this id has never been bound. It is then recorded as false, so later
                // toggles and rebinds find an entry.
                val auto = openMap[longkey]
                if (auto == null) {//默认未打开
                    openMap[longkey] = false
                    itemView.findViewById<NotScrollRecyclerView>(R.id.package_recyclerview).visibility = View.GONE
                    (itemView.findViewById<TextViewAwesome>(R.id.icon_unfold)).text = context.getString(R.string.ic_dropdown_arrow)!!
                    (itemView.findViewById<TextView>(R.id.tv_unfold)).text = context.getString(R.string.detail)!!
                } else if (auto == true) {//打开状态
                    itemView.findViewById<NotScrollRecyclerView>(R.id.package_recyclerview).visibility = View.VISIBLE
                    (itemView.findViewById<TextViewAwesome>(R.id.icon_unfold)).text = context.getString(R.string.ic_foldup_arrow)!!

                    (itemView.findViewById<TextView>(R.id.tv_unfold)).text = context.getString(R.string.pack_up)!!

                } else {//未打开状态
                    itemView.findViewById<NotScrollRecyclerView>(R.id.package_recyclerview).visibility = View.GONE
                    (itemView.findViewById<TextViewAwesome>(R.id.icon_unfold)).text = context.getString(R.string.ic_dropdown_arrow)!!
                    (itemView.findViewById<TextView>(R.id.tv_unfold)).text = context.getString(R.string.detail)!!
                }
                // The bean id is stored as a tag on the clickable bar, with R.string.app_name
                // serving as the tag key. The click therefore reads the id of the bean currently
                // bound to this recycled view.
                itemView.findViewById<LinearLayout>(R.id.goods_info).setTag(R.string.app_name, longkey)
                itemView.findViewById<LinearLayout>(R.id.goods_info).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The tag must hold a Long. It is set just above on every bind, so the
                        // cast matches what was stored.
                        val id_value = v.getTag(R.string.app_name) as Long

                        // Toggle: true collapses, while false or a missing entry expands. The map
                        // is updated together with the views, so a later rebind shows the same
                        // state.
                        if (openMap[id_value] == true) {
                            openMap[id_value] = false
                            itemView.findViewById<NotScrollRecyclerView>(R.id.package_recyclerview).visibility = View.GONE
                            (itemView.findViewById<TextViewAwesome>(R.id.icon_unfold)).text = context.getString(R.string.ic_dropdown_arrow)!!
                            (itemView.findViewById<TextView>(R.id.tv_unfold)).text = context.getString(R.string.detail)!!
                        } else {
                            openMap[id_value] = true
                            itemView.findViewById<NotScrollRecyclerView>(R.id.package_recyclerview).visibility = View.VISIBLE
                            (itemView.findViewById<TextViewAwesome>(R.id.icon_unfold)).text = context.getString(R.string.ic_foldup_arrow)!!

                            (itemView.findViewById<TextView>(R.id.tv_unfold)).text = context.getString(R.string.pack_up)!!
                        }
                    }

                })

            } else {
                // A package with a null or empty goods list is logged with its snackId and shown
                // without the brief bar or the nested list.
                LogManager.log(TAG, "套餐信息异常，包含的单品列表为空，snackId=" + bean.snackId)
                itemView.findViewById<RelativeLayout>(R.id.arl_snack_brief).visibility = View.GONE
                itemView.findViewById<NotScrollRecyclerView>(R.id.package_recyclerview).visibility = View.GONE
            }

        }
    }

    /**
     * Called by a nested adapter. The single-item notification is followed by a full data-set
     * refresh, so every row rebinds and openMap restores each package's expanded state.
     */
    override fun onGoodsDataChanged(position: Int, snackViewBean: SnackViewBean) {
        notifyItemChanged(position)
        notifyDataSetChanged()
    }


}
