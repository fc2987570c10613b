/*
 * Shows message items in a RecyclerView, each row with its title, content and formatted creation
 * time. Rows whose action flag is set also show a "go see" area. Tapping that area parses the
 * item's extra JSON into a BannerJumpViewBean and hands it to BannerJumpUtils. A tap anywhere else
 * on the row goes to the listener registered through setOnItemClickListener. setData, addData and
 * clear change the backing list and redraw the whole list.
 */
package com.calvotor.person.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.utils.DateUtils
import com.mx.dramevik.Extra
import com.mx.dramevik.MessageInfos
import com.mx.beldelix.BannerJumpUtils
import com.mx.welnedor.BannerJumpViewBean
import com.calvotor.person.R

class MessageCenterDetailInfoListAdapter(
        val context: BaseActivity
) : RecyclerView.Adapter<MessageCenterDetailInfoListAdapter.ViewHolder>() {
    private var listener: OnItemClickListener? = null
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * setData keeps the caller's list itself rather than a copy, so later addData and clear calls
     * change that same list object.
     */
    private var datas: ArrayList<MessageInfos.MessageItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = inflater.inflate(R.layout.item_msg_center_detail_info, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = datas.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = datas[position]
        holder.tip.text = item.title
        holder.content.text = item.content
        holder.time.text = DateUtils.formatDateTime(item.createTime)
        // Rows are recycled, so both branches set visibility and the click listener. Otherwise a
        // reused row would keep the previous item's jump button and handler.
        if (item.action) {
            holder.ivMore.visibility = View.VISIBLE
            holder.gotoSee.visibility = View.VISIBLE
            holder.rl_btm.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    //处理是否需要跳转 及跳转到那里
                    if (item.extra.isEmpty()) {
                        return
                    }
                    //这里需要把消息里面的跳转 转成View里面的跳转实体
                    val bannerJumpViewBean = BannerJumpViewBean()
                    // The extra string is JSON read into Extra, and its jump fields are copied
                    // onto the bean. Title and imgUrl come from the message item itself, not from
                    // the extra.
                    val model = Gson().fromJson(item.extra, Extra::class.java)
                    bannerJumpViewBean.url = model.url
                    bannerJumpViewBean.operate = model.operate
                    bannerJumpViewBean.isInAppWebView = model.isInAppWebView
                    bannerJumpViewBean.cinemaId = model.cinemaId
                    bannerJumpViewBean.filmId = model.filmId
                    bannerJumpViewBean.jumpTo = model.jumpTo
                    bannerJumpViewBean.title = item.title
                    bannerJumpViewBean.imgUrl = item.imgUrl
                    bannerJumpViewBean.activityId = model.activityId
                    // commendId is turned into text with toString(). A null orderId becomes an
                    // empty string on the next line.
                    bannerJumpViewBean.commendId = model.commendId.toString()
                    bannerJumpViewBean.orderId = model.orderId ?: ""
                    bannerJumpViewBean.startTime = model.startTime
                    bannerJumpViewBean.currentTime = model.currentTime
                    BannerJumpUtils.jumpIn(context, bannerJumpViewBean)
                }
            })
        } else {
            // INVISIBLE keeps the views' layout space, so rows without an action keep the same
            // layout as rows with one.
            holder.ivMore.visibility = View.INVISIBLE
            holder.gotoSee.visibility = View.INVISIBLE
            holder.rl_btm.setOnClickListener(null)
            holder.rl_btm.isClickable = false
        }

        // The whole-row click is set whatever the action flag is, and it passes the item bound at
        // this position to the listener.
        holder.view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener!!.onClick(item)
            }
        })
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var view: View = itemView
        val tip: TextView = itemView.findViewById(R.id.tv_tip) as TextView
        val content: TextView = itemView.findViewById(R.id.tv_content) as TextView
        val time: TextView = itemView.findViewById(R.id.tv_time) as TextView
        val gotoSee: TextView = itemView.findViewById(R.id.tv_gotosee) as TextView
        val rl_btm: View = itemView.findViewById(R.id.rl_btm)
        val ivMore: ImageView = itemView.findViewById(R.id.iv_more) as ImageView
    }

    fun setData(data: ArrayList<MessageInfos.MessageItem>) {
        this.datas = data
        // notifyDataSetChanged rebinds every visible row instead of animating single items.
        notifyDataSetChanged()
    }

    fun addData(data: ArrayList<MessageInfos.MessageItem>) {
        this.datas.addAll(data)
        notifyDataSetChanged()
    }

    fun clear() {
        // This empties the list object last given to setData, so the caller's own list is emptied
        // too.
        this.datas.clear()
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onClick(data: MessageInfos.MessageItem)
    }
}
