/*
 * Shows a shopping cart of snacks in a RecyclerView with two kinds of row: package rows, which can
 * expand to show their inner goods list, and single-goods rows. Each row's add and reduce buttons
 * carry their view holder as a tag and send clicks to this adapter's onClick. The handlers change
 * the bean's snackNum within 1 to 99 and redraw only the count text through a payload; reducing
 * from 1 instead asks whether to delete the row. Changes reach OnSnackDataChangedListener if one
 * is set. Expanded or collapsed state is kept in openMap by bean id, so it survives rebinding.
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
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.library.format.PriceFormatter
import com.library.format.ToastUtils
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.welnedor.SnackViewBean
import com.mx.obrora.CustomAlertDlg
import com.library.widgets.NotScrollRecyclerView
import com.library.widgets.TextViewAwesome
import com.calvotor.mall.MallResources
import com.calvotor.mall.adapter.SnacksGoodsListAdapter.OnGoodsDataChangedListener

/*
 * Description：商品大列表适配器
 */

class SnacksListCartAdapter(context: BaseActivity, private val list: MutableList<SnackViewBean>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener, OnGoodsDataChangedListener {
    /**
     * The activity is used for the inflater, string lookups, dip-to-pixel conversion, stat events
     * and the delete dialog.
     */
    private val activity: BaseActivity = context
    private val TAG = this.javaClass.simpleName

    fun getContext(): BaseActivity {
        return activity
    }

    /**
     * Returns the same mutable list the adapter edits, typed as read-only, so callers see every
     * add, remove and clear.
     */
    fun getList(): List<SnackViewBean> {
        return list
    }

    private val layoutInflater: LayoutInflater = LayoutInflater.from(activity)
    /**
     * Every notification uses a safe call, so with no listener set, counts and removals still
     * change the list but nobody outside is told.
     */
    private var onSnackDataChangedListener: OnSnackDataChangedListener? = null

    fun setOnSnackDataChangedListener(onSnackDataChangedListener: OnSnackDataChangedListener) {
        this.onSnackDataChangedListener = onSnackDataChangedListener
    }

    /**
     * 列表数据清空
     */
    fun clear() {
        // The list is emptied before the listener is called, so the listener already sees an empty
        // list; RecyclerView is refreshed last.
        list.clear()
        onSnackDataChangedListener?.onSnackCleared()
        notifyDataSetChanged()
    }

    /*
    * 管理展开收起状态
    * */
    private val openMap = java.util.HashMap<Long, Boolean>()

    /**
     * Only TYPE_PACKAGE gets the set-menu layout; any other view type falls back to the
     * single-goods layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == SnackViewBean.TYPE_PACKAGE) {
            holder = SnackViewHolder(layoutInflater.inflate(MallResources.LayoutResource.item_snack_list_type_setmenu_cart,
                    parent, false))
        } else {
            holder = GoodsViewHolder(layoutInflater.inflate(MallResources.LayoutResource.item_snack_list_type_good_cart,
                    parent, false))
        }
        return holder
    }

    /**
     * A non-empty payload means only the count changed, so only the count TextView is set and
     * images and nested lists are not rebound. Only the first payload is read, and it must be the
     * Int count passed by notifyItemChanged(pos, bean.snackNum).
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // No payload means a full bind through the two-argument overload.
            this.onBindViewHolder(holder, position)
        } else {
            val count = payloads[0] as Int
            val countTextView: TextView
            if (holder is SnackViewHolder) {
                countTextView = holder.itemView.findViewById(MallResources.IdResource.tv_snack_count_setmenu) as TextView
            } else {
                // Any holder that is not a SnackViewHolder is cast to GoodsViewHolder, which
                // matches the two types onCreateViewHolder creates.
                countTextView = (holder as GoodsViewHolder).itemView.findViewById(MallResources.IdResource.tv_snack_count) as TextView
            }
            countTextView.text = count.toString()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = list[position]
        when (holder) {
            is SnackViewHolder -> {
                holder.bindData(bean, position)
            }
            is GoodsViewHolder -> holder.bindData(bean, position)
        }
    }

    /**
     * The bean's goodsType is used directly as the view type.
     */
    override fun getItemViewType(position: Int): Int = list[position].goodsType

    override fun getItemCount(): Int = list.size

    /**
     * Every add or reduce click logs the same stat event first. Any view id other than the two
     * reduce ids is handled as an add.
     */
    override fun onClick(v: View) {
        UmengStatUtils.onEventWithMap(activity, StatEvent.StatPage.snackCartCountClick())
        val viewId = v.id
        if (viewId == MallResources.IdResource.iv_reduce || viewId == MallResources.IdResource.iv_reduce_setmenu) {
            clickBtnReduce(v)
        } else {
            clickBtnAdd(v)
        }
    }

    /**
     * 减少商品数量
     */
    private fun clickBtnReduce(view: View?) {
        // The tag is the row's holder, set in bindData; pos and bean therefore come from the most
        // recent bind of that row.
        val tag = view!!.tag
        var pos: Int
        var bean: SnackViewBean?
        val imageView: ImageView
        if (tag is SnackViewHolder) {
            pos = tag.pos
            bean = tag.bean
            // The add button of the same row is fetched so it can be turned back on when the count
            // leaves the upper limit.
            imageView = tag.itemView.findViewById(MallResources.IdResource.iv_add_setmenu) as ImageView
        } else {
            val holder = tag as GoodsViewHolder
            pos = holder.pos
            bean = holder.bean
            imageView = holder.itemView.findViewById(MallResources.IdResource.iv_add) as ImageView
        }
        if (bean != null) {
            var snackNum = bean.snackNum
            // A count of 1 is never decremented to 0; the row is offered for deletion instead and
            // stays unchanged until OK is pressed.
            if (snackNum == 1) {
                showDeleteDialog(pos)
            } else {
                // An add press at 99 disables the add button, so stepping down from exactly 99
                // enables it again. Example: 99 re-enables add, then the count becomes 98.
                if (snackNum == MAX_GOODS_COUNT) {
                    imageView.isClickable = true
                    imageView.isEnabled = true
                }
                bean.snackNum = --snackNum
                // The new count is the payload, so the three-argument onBindViewHolder updates
                // only the count text.
                this.notifyItemChanged(pos, bean.snackNum)
                onSnackDataChangedListener?.onSnackCountChanged(bean)
            }
        }
    }

    /**
     * Cancel only dismisses the dialog; the list and counts are left as they were.
     */
    private class DialogCancelListener(val dialog: CustomAlertDlg) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    /**
     * 删除dialog
     */
    private fun showDeleteDialog(position: Int) {
        // The dialog is shown first, then its listeners, labels and message are set.
        val dialog = CustomAlertDlg(getContext(), CustomAlertDlg.TYPE_OK_CANCEL_IMG)
        dialog.show()
        dialog.setOkListener(View.OnClickListener {
            dialog.dismiss()
            // The index captured when the dialog opened is used at OK time; the bean at that index
            // is removed.
            val bean: SnackViewBean = list[position]
            list.removeAt(position)
            notifyItemRemoved(position)
            // Rows after the removed one are rebound so each holder's pos matches its new index,
            // which later add and reduce clicks rely on.
            notifyItemRangeChanged(position, list.size)
            // The listener is told after the list and RecyclerView have been updated, and it gets
            // the removed bean.
            onSnackDataChangedListener?.onSnackRemoved(bean)
        })
        dialog.setCancelListener(DialogCancelListener(dialog))
        dialog.setLabels(
                activity.getString(MallResources.StringResource.btn_ok),
                activity.getString(MallResources.StringResource.btn_cancel))
        dialog.setDlgContent(activity.getString(MallResources.StringResource.title_dialog_del_goods))
    }

    /**
     * 增加商品数量（PS：商品数量达到99时，需要提示用户上限是99个商品）
     */
    private fun clickBtnAdd(view: View?) {
        val tag = view!!.tag
        var pos: Int
        var bean: SnackViewBean?
        if (tag is SnackViewHolder) {
            pos = tag.pos
            bean = tag.bean
        } else {
            val holder = tag as GoodsViewHolder
            pos = holder.pos
            bean = holder.bean
        }
        if (bean != null) {
            var snackNum = bean.snackNum
            // At or above the limit the count is not changed: a toast is shown and the pressed add
            // button itself is disabled. Example: a press at 99 leaves 99 and disables add until
            // reduce is pressed at 99 or the row is rebound.
            if (snackNum >= MAX_GOODS_COUNT) {
                ToastUtils.show(MallResources.StringResource.hint_limit_buy_99)
                view.isClickable = false
                view.isEnabled = false
            } else {
                // Below the limit the count goes up by one; 98 becomes 99, and the next press
                // shows the limit toast.
                bean.snackNum = ++snackNum
                this.notifyItemChanged(pos, bean.snackNum)
                onSnackDataChangedListener?.onSnackCountChanged(bean)
            }
        }
    }

    /**
     * Called back from the nested SnacksGoodsListAdapter; the position is not used. The package
     * bean is forwarded and the whole list is rebound, which builds new nested adapters.
     */
    override fun onGoodsDataChanged(position: Int, snackViewBean: SnackViewBean) {
        onSnackDataChangedListener?.onGoodsChanged(snackViewBean)
        notifyDataSetChanged()
    }

    /**
     * Holder for package rows; pos and bean are read by the click handlers through the button
     * tags.
     */
    inner class SnackViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var pos: Int = -1
        var bean: SnackViewBean? = null


        /**
         * 绑定套餐类型商品数据
         */
        fun bindData(snackViewBean: SnackViewBean, index: Int) {
            // pos and bean are set before anything else so clicks after this bind act on the
            // current row.
            this.pos = index
            bean = snackViewBean
            itemView.findViewById<TextView>(MallResources.IdResource.tv_snack_name_setmenu).text = snackViewBean.name
            itemView.findViewById<TextView>(MallResources.IdResource.tv_snack_desc_setmenu).text = snackViewBean.desc
            itemView.findViewById<TextView>(MallResources.IdResource.tv_snack_price_setmenu).text =
                    activity.getString(MallResources.StringResource.ticket_money_value, PriceFormatter.formatPrice(snackViewBean.showPrice.toLong()))
            itemView.findViewById<TextView>(MallResources.IdResource.tv_snack_count_setmenu).text = snackViewBean.snackNum.toString()
            val picPath = snackViewBean.imagePath
            GlideImageManager.loadSizedGif(picPath, itemView.findViewById(MallResources.IdResource.iv_snack_setmenu),
                    MallResources.DrawableResource.pic_snack, ScreenUtils.dip2px(activity, 64), ScreenUtils.dip2px(activity, 64))

            // INVISIBLE rather than GONE keeps the tag's space in the layout whether or not the
            // package supports exchange.
            if (!snackViewBean.isSupportExchange()) {
                itemView.findViewById<TextView>(MallResources.IdResource.tv_tag_change).visibility = View.INVISIBLE
            } else {
                itemView.findViewById<TextView>(MallResources.IdResource.tv_tag_change).visibility = View.VISIBLE
            }

            // Add is re-enabled on every bind because a recycled view may still be disabled from a
            // row that reached 99.
            itemView.findViewById<ImageView>(MallResources.IdResource.iv_add_setmenu).tag = this
            itemView.findViewById<ImageView>(MallResources.IdResource.iv_add_setmenu).isClickable = true
            itemView.findViewById<ImageView>(MallResources.IdResource.iv_add_setmenu).isEnabled = true
            itemView.findViewById<ImageView>(MallResources.IdResource.iv_reduce_setmenu).tag = this
            itemView.findViewById<ImageView>(MallResources.IdResource.iv_reduce_setmenu).setOnClickListener(this@SnacksListCartAdapter)
            itemView.findViewById<ImageView>(MallResources.IdResource.iv_add_setmenu).setOnClickListener(this@SnacksListCartAdapter)
            var snackId = snackViewBean.snackId
            handleGoodsList(snackViewBean, snackId, this, index)
        }

        /**
         * 处理套餐内的商品列表数据
         */
        private fun handleGoodsList(snackViewBean: SnackViewBean, snackId: Long, holder: SnackViewHolder, index: Int) {
            // Only a package with goods gets the summary with its item count and a nested list.
            val goodsList = snackViewBean.goodsList
            if (goodsList.isNotEmpty()) {
                itemView.findViewById<RelativeLayout>(MallResources.IdResource.arl_snack_brief).visibility = View.VISIBLE
                itemView.findViewById<TextView>(MallResources.IdResource.tv_total_goods_count).text = activity.getString(MallResources.StringResource.str_count, goodsList.size)
                //设置套餐内部商品列表布局管理器
                val layoutManager = LinearLayoutManager(activity)
                layoutManager.orientation = LinearLayoutManager.VERTICAL
                itemView.findViewById<NotScrollRecyclerView>(MallResources.IdResource.package_recyclerview).layoutManager = layoutManager
                // A new layout manager and SnacksGoodsListAdapter are created on each bind, with
                // this adapter as the listener for goods changes and index as the package's row.
                itemView.findViewById<NotScrollRecyclerView>(MallResources.IdResource.package_recyclerview).adapter = SnacksGoodsListAdapter(activity, snackViewBean, index, this@SnacksListCartAdapter,
                        SnacksGoodsListAdapter.FROM_SHOPPING_CART)
                val id = snackViewBean.id
                // State is keyed by bean id rather than position, so it follows the package when
                // rows move. On the first bind of an id, false is stored and the list starts
                // collapsed.
                val open = openMap[id]
                if (open == null) {
                    openMap[id] = false
                    itemView.findViewById<NotScrollRecyclerView>(MallResources.IdResource.package_recyclerview).visibility = View.GONE
                    itemView.findViewById<TextViewAwesome>(MallResources.IdResource.icon_unfold).setText(activity.getString(MallResources.StringResource.ic_dropdown_arrow))
                    itemView.findViewById<TextView>(MallResources.IdResource.tv_unfold).setText(activity.getString(MallResources.StringResource.detail))
                } else {
                    if (open) {
                        itemView.findViewById<NotScrollRecyclerView>(MallResources.IdResource.package_recyclerview).visibility = View.VISIBLE
                        itemView.findViewById<TextViewAwesome>(MallResources.IdResource.icon_unfold).setText(activity.getString(MallResources.StringResource.ic_foldup_arrow))
                        itemView.findViewById<TextView>(MallResources.IdResource.tv_unfold).setText(activity.getString(MallResources.StringResource.pack_up))
                    } else {
                        itemView.findViewById<NotScrollRecyclerView>(MallResources.IdResource.package_recyclerview).visibility = View.GONE
                        itemView.findViewById<TextViewAwesome>(MallResources.IdResource.icon_unfold).setText(activity.getString(MallResources.StringResource.ic_dropdown_arrow))
                        itemView.findViewById<TextView>(MallResources.IdResource.tv_unfold).setText(activity.getString(MallResources.StringResource.detail))

                    }
                }
                // The package id is stored on the header under a tag key, so the click handler
                // reads the id of the package currently bound to this recycled view.
                itemView.findViewById<LinearLayout>(MallResources.IdResource.goods_info).setTag(MallResources.StringResource.app_name, id)
                // The header toggles: a stored true collapses and stores false; false or no entry
                // expands and stores true. Example: the first click after the default false
                // expands the list and shows the fold-up arrow.
                itemView.findViewById<LinearLayout>(MallResources.IdResource.goods_info).setOnClickListener { v ->
                    val id1 = v.getTag(MallResources.StringResource.app_name) as Long
                    val open1 = openMap[id1]
                    if (open1 == true) {
                        openMap[id1] = false
                        itemView.findViewById<NotScrollRecyclerView>(MallResources.IdResource.package_recyclerview).visibility = View.GONE
                        itemView.findViewById<TextViewAwesome>(MallResources.IdResource.icon_unfold).setText(activity.getString(MallResources.StringResource.ic_dropdown_arrow))
                        itemView.findViewById<TextView>(MallResources.IdResource.tv_unfold).setText(activity.getString(MallResources.StringResource.detail))
                    } else {
                        openMap[id1] = true
                        itemView.findViewById<NotScrollRecyclerView>(MallResources.IdResource.package_recyclerview).visibility = View.VISIBLE
                        itemView.findViewById<TextViewAwesome>(MallResources.IdResource.icon_unfold).setText(activity.getString(MallResources.StringResource.ic_foldup_arrow))
                        itemView.findViewById<TextView>(MallResources.IdResource.tv_unfold).setText(activity.getString(MallResources.StringResource.pack_up))
                    }
                }
            } else {
                // An empty goods list is logged with the snackId, and the summary and nested list
                // are hidden; no header click listener is set in this case.
                LogManager.log(TAG, "套餐信息异常，包含的单品列表为空，snackId=$snackId")
                itemView.findViewById<RelativeLayout>(MallResources.IdResource.arl_snack_brief).visibility = View.GONE
                itemView.findViewById<NotScrollRecyclerView>(MallResources.IdResource.package_recyclerview).visibility = View.GONE
            }
        }
    }

    /**
     * Holder for single-goods rows, with the same tag and click wiring as package rows but no
     * nested list.
     */
    inner class GoodsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var pos: Int = -1
        var bean: SnackViewBean? = null

        fun bindData(snackViewBean: SnackViewBean, index: Int) {
            this.pos = index
            this.bean = snackViewBean
            itemView.findViewById<TextView>(MallResources.IdResource.tv_snack_name).text = snackViewBean.name
            itemView.findViewById<TextView>(MallResources.IdResource.tv_snack_desc).text = snackViewBean.desc
            itemView.findViewById<TextView>(MallResources.IdResource.tv_snack_price).text =
                    activity.getString(MallResources.StringResource.ticket_money_value, PriceFormatter.formatPrice(snackViewBean.showPrice))
            itemView.findViewById<TextView>(MallResources.IdResource.tv_snack_count).text = snackViewBean.snackNum.toString()
            val picPath = snackViewBean.imagePath
            GlideImageManager.loadSizedGif(picPath, itemView.findViewById(MallResources.IdResource.iv_snack),
                    MallResources.DrawableResource.pic_snack, ScreenUtils.dip2px(activity, 64), ScreenUtils.dip2px(activity, 64))

            // Add is re-enabled here too, so a recycled row does not keep the disabled state from
            // another item at 99.
            itemView.findViewById<ImageView>(MallResources.IdResource.iv_add).tag = this
            itemView.findViewById<ImageView>(MallResources.IdResource.iv_add).isClickable = true
            itemView.findViewById<ImageView>(MallResources.IdResource.iv_add).isEnabled = true
            itemView.findViewById<ImageView>(MallResources.IdResource.iv_reduce).tag = this
            itemView.findViewById<ImageView>(MallResources.IdResource.iv_reduce).setOnClickListener(this@SnacksListCartAdapter)
            itemView.findViewById<ImageView>(MallResources.IdResource.iv_add).setOnClickListener(this@SnacksListCartAdapter)
        }
    }

    /**
     * MAX_GOODS_COUNT is the upper limit used by both click paths: add stops at 99, and reduce
     * re-enables add when it steps down from exactly 99.
     */
    companion object {
        /**
         * 单品购买支持的最大数量
         */
        private const val MAX_GOODS_COUNT = 99
    }
}
