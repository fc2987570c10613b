/*
 * A RecyclerView adapter that lists member card items for purchase, each row inflated from the
 * same layout and filled by its ViewHolder. The adapter owns a mutable list, and clear and addAll
 * change it, each followed by a full notifyDataSetChanged. Each bind sets the type label and
 * tv_card_qi visibility, the status badges, the card face image at a fixed pixel size, the text
 * fields, a click tag and a bottom bar. A listener registered through setOnItemClick receives the
 * tapped item and its bound position.
 */
package com.calvotor.person.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.library.format.PriceFormatter
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.mx.dramevik.BuyMemeberCardListBean
import com.mx.sellebex.CardCategory
import com.mx.sellebex.Constants
import com.mx.beldelix.MemberCardResourceUtils
import com.mx.obrora.RoundRectImageView
import com.calvotor.person.R

/**
 * 影院卡
 */
class CinemaCardListAdapter(

    var context: Context,
    private var list: ArrayList<BuyMemeberCardListBean.ResBean.ItemsBean> = ArrayList()
) : RecyclerView.Adapter<CinemaCardListAdapter.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    /**
     * Pixel sizes are computed once through ScreenUtils at construction and passed to the image
     * loader on every bind, so rotating or resizing does not change them.
     */
    private var width: Int = ScreenUtils.dip2px(context, 160f)

    private var height: Int = ScreenUtils.dip2px(context, 108f)
    /**
     * Corner radius applied to the card face view on each bind.
     */
    private var radius: Int = ScreenUtils.dip2px(context, 10f)

    /**
     * item被点击的时候回调
     */
    private var onItemClick: OnItemClick? = null

    /**
     * Implemented by the caller and kept in onItemClick; without a registered listener, taps do
     * nothing.
     */
    interface OnItemClick {
        fun onClick(itemsBean: BuyMemeberCardListBean.ResBean.ItemsBean, position: Int)
    }

    /**
     * 绑定数据
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val dataBean = list[position]
        holder.bindData(dataBean, position)

    }

    /**
     * 创建布局
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // attachToRoot is false because RecyclerView attaches the row itself.
        return ViewHolder(inflater.inflate(R.layout.item_buy_member_card, parent, false))
    }

    /**
     * item的个数
     */
    override fun getItemCount(): Int {

        return list.size
    }

    /**
     * itemView 的点击监听
     */
    fun setOnItemClick(onItemClick: OnItemClick) {
        this.onItemClick = onItemClick
    }

    /**
     * 实体
     */
    inner class ViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

        /**
         * 展示数据
         */
        fun bindData(
            resBean: BuyMemeberCardListBean.ResBean.ItemsBean,
            position: Int
        ) {

            // 卡面标签 描述
            showPriceView(resBean.categoryName)
            // “起”字 描述
            showPriceQiView(resBean.category)

            // 状态 描述
            showStatus(resBean.status)
            // The background is picked from the item's category and handed to the loader together
            // with the face URL.
            val cardBg =
                MemberCardResourceUtils.getMemberCardBackgroundByType(
                    resBean.category
                )

            view.findViewById<RoundRectImageView>(R.id.iv_card_face)?.setRadius(radius)
            // A null face URL is passed on as an empty string.
            GlideImageManager.loadSizedGif(
                resBean.card_face_url ?: "",
                view.findViewById<RoundRectImageView>(R.id.iv_card_face),
                cardBg,
                width,
                height
            )

            view.findViewById<TextView>(R.id.tv_card_desc)?.text = resBean.desc ?: ""
            view.findViewById<TextView>(R.id.tv_card_name)?.text = resBean.name
            view.findViewById<TextView>(R.id.tv_card_price)?.text =
                context.resources.getString(R.string.price_2, PriceFormatter.format(resBean.sale_price))
            // The item is stored on the row's tag with R.string.app_name as the key, so the click
            // handler reads the item bound at tap time from the view.
            view.setTag(R.string.app_name, resBean)

            view.setOnClickListener {
                // The cast relies on the tag set just above for every bound row.
                val resBean = it.getTag(R.string.app_name) as BuyMemeberCardListBean.ResBean.ItemsBean
                onItemClick?.onClick(resBean, position)
            }

            // Only the final row shows deliver_bar; with 5 items, only position 4 does. Both
            // branches are set because recycled rows may carry the previous visibility.
            view.findViewById<View>(R.id.deliver_bar).visibility =
                if (position == list.size - 1) View.VISIBLE else View.GONE
        }

        /**
         * 描述标签
         */
        private fun showPriceView(typeName: String?) {

            // An empty or null label hides tv_card_qi too, but bindData calls showPriceQiView
            // afterwards, so the final tv_card_qi visibility depends only on whether the category
            // is DEBIT.
            if (TextUtils.isEmpty(typeName)) {

                showView(view.findViewById(R.id.tv_card_type), false)
                showView(view.findViewById(R.id.tv_card_qi), false)
            } else {

                view.findViewById<TextView>(R.id.tv_card_type)?.text = typeName
                showView(view.findViewById(R.id.tv_card_type))
            }
        }

        /**
         * 显示“起”字 描述
         */
        private fun showPriceQiView(category: Int) {

            if (CardCategory.DEBIT == category) {

                showView(view.findViewById(R.id.tv_card_qi))
            } else {

                showView(view.findViewById(R.id.tv_card_qi), false)
            }
        }

        /**
         * 展示状态描述
         */
        private fun showStatus(stateId: Int) {

            // Status 3 shows the cover and tvCardTagNone, status 2 shows only tvCardTagSome, and
            // any other value hides all three. Every branch sets all three views, so a recycled
            // row never keeps an earlier badge.
            when (stateId) {

                3 -> {

                    // 正常
                    showStatusNormal()
                }
                2 -> {

                    // 部分
                    showStatusSome()
                }
                else -> {

                    // 无描述
                    showStatusNone()
                }
            }
        }

        /**
         * 无描述
         */
        private fun showStatusNone() {

            showView(view.findViewById(R.id.ivCardFaceCover), false)
            showView(view.findViewById(R.id.tvCardTagNone), false)
            showView(view.findViewById(R.id.tvCardTagSome), false)
        }

        /**
         * 正常
         */
        private fun showStatusNormal() {

            showView(view.findViewById(R.id.ivCardFaceCover))
            showView(view.findViewById(R.id.tvCardTagNone))
            showView(view.findViewById(R.id.tvCardTagSome), false)
        }

        /**
         * 部分
         */
        private fun showStatusSome() {

            showView(view.findViewById(R.id.ivCardFaceCover), false)
            showView(view.findViewById(R.id.tvCardTagNone), false)
            showView(view.findViewById(R.id.tvCardTagSome))
        }

    }

    /**
     * 清除
     */
    fun clear() {

        // Empties the shared list and redraws, leaving no rows.
        list.clear()
        this.notifyDataSetChanged()
    }

    /**
     * 添加数据
     */
    fun addAll(collection: Collection<BuyMemeberCardListBean.ResBean.ItemsBean>?) {

        // A null collection changes nothing; items are appended after existing ones without
        // removing duplicates.
        if (collection != null) {

            this.list.addAll(collection)
            this.notifyDataSetChanged()
        }
    }

    /**
     * 获取卡名称
     */
    private fun getCardType(category: Int): String {

        // Maps the three known categories to their constant names; any other value yields an empty
        // string.
        return when (category) {

            CardCategory.DEBIT -> {

                Constants.DEBIT_CARD_STR
            }
            CardCategory.FREQUENCY -> {

                Constants.FREQUENCY_CARD_STR
            }
            CardCategory.DISCOUNT -> {

                Constants.DISCOUNT_CARD_STR
            }
            else -> {

                ""
            }
        }
    }

    /**
     * 显示view
     */
    private fun showView(view: View?, show: Boolean = true) {

        // Null views are skipped; hidden views use GONE, so they take no layout space.
        view?.run {

            visibility = if (show) View.VISIBLE else View.GONE
        }
    }
}
