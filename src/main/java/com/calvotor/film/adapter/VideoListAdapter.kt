/*
 * Displays a list of videos in a RecyclerView, one row per item, with a thumbnail, an HD tag, a
 * title, a formatted duration and a highlight on one selected row. The adapter reads straight from
 * the list passed to it, and clear and addAll change that list and then redraw every row.
 * selectPosition is shared by setSelection, the binding code and the row click handler. Binding
 * compares each row's position with it to pick the colours. A click reads the position and item
 * back from view tags, passes them to the listener, and then moves the selection.
 */
package com.calvotor.film.adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.calvotor.film.R
import com.calvotor.film.viewbean.VideoListItemBean
import kotlinx.android.synthetic.main.item_video_list.view.*

class VideoListAdapter(private val context: BaseActivity, val videoList: ArrayList<VideoListItemBean>) : RecyclerView.Adapter<VideoListAdapter.ViewHolder>() {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private var onItemClickListener: OnItemClickListener? = null
    // Starts at 0, so the first row is highlighted until setSelection or a click changes it.
    private var selectPosition: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.item_video_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = videoList[position]
        holder.bindData(item, position)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    // Gives null instead of throwing when the position is out of range, for example -1 or
    // itemCount.
    fun getItemObject(position: Int): VideoListItemBean? = if (position < itemCount && position >= 0) {
        videoList[position]
    } else {
        null
    }

    fun clear() {
        videoList.clear()
        notifyDataSetChanged()
    }

    // A null collection is ignored and nothing is redrawn.
    fun addAll(collection: Collection<VideoListItemBean>?) {
        if (null != collection) {
            videoList.addAll(collection)
            notifyDataSetChanged()
        }
    }

    // Redraws the whole list so the old and the new selected rows both rebind with their colours;
    // the position is not range-checked.
    fun setSelection(position: Int) {
        selectPosition = position
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return videoList.size

    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {


        fun bindData(bean: VideoListItemBean, pos: Int) {

            if (!TextUtils.isEmpty(bean.hightUrl)) {
                itemView.video_isHD.visibility = View.VISIBLE
                itemView.video_isHD.text = context.resources.getString(R.string.tag_hd)
            } else {
                itemView.video_isHD.visibility = View.GONE
            }

            val image = bean.image
            itemView.trailer_img_a.setTag(R.string.app_name, image)
            GlideImageManager.loadImage(image, itemView.trailer_img_a, R.color.color_edeeef)

            val title = bean.title
            if (!TextUtils.isEmpty(title)) {
                itemView.trailer_name.text = title
            } else {
                itemView.trailer_name.text = ""
            }

            // length is in seconds; the format depends on how many digits minutes and seconds have
            val length = bean.length
            // For example, length 605 gives m = 10 and s = 5, which picks the two-digit-minute,
            // one-digit-second string; length 45 gives m = 0 and falls through to the seconds-only
            // string with 45.
            val m = length / 60
            val s = length % 60
            val timeStr: String
            if (m > 0) {
                timeStr = if (m > 9) {
                    if (s > 9) {
                        context.resources.getString(R.string.ticket_min2_scend2, m, s)
                    } else {
                        context.resources.getString(R.string.ticket_min2_scend1, m, s)
                    }
                } else {
                    if (s > 9) {
                        context.resources.getString(R.string.ticket_min1_scend2, m, s)
                    } else {
                        context.resources.getString(R.string.ticket_min1_scend1, m, s)
                    }
                }
            } else {
                timeStr = context.resources.getString(R.string.ticket_scend, length)
            }
            itemView.trailer_info.text = timeStr

            itemView.playText.text = context.resources.getString(R.string.video_playing)

            // Both branches set every colour and visibility, because a recycled view would
            // otherwise keep the look of the row it last showed.
            if (selectPosition == pos) {
                itemView.trailer_info.setTextColor(ContextCompat.getColor(context, R.color.color_dbb177))
                itemView.trailer_name.setTextColor(ContextCompat.getColor(context, R.color.color_dbb177))
                itemView.play_btn.visibility = View.VISIBLE
                itemView.playText.visibility = View.VISIBLE
            } else {
                itemView.trailer_info.setTextColor(ContextCompat.getColor(context, R.color.color_9fa4b3))
                itemView.trailer_name.setTextColor(ContextCompat.getColor(context, R.color.color_30333b))
                itemView.playText.visibility = View.GONE
                itemView.play_btn.visibility = View.GONE
            }

            // The click listener reads this row's position and item back from these tags.
            itemView.setTag(R.string.app_name, pos)
            itemView.setTag(R.string.appbar_scrolling_view_behavior, bean)
            itemView.setOnClickListener { clickview ->
                val position = clickview.getTag(R.string.app_name) as Int
                // Clicking the row that is already selected does nothing.
                if (position == selectPosition) {
                    return@setOnClickListener
                }
                val bean = clickview.getTag(R.string.appbar_scrolling_view_behavior) as VideoListItemBean
                // With no listener set, a click neither reports anything nor changes the
                // selection.
                if (onItemClickListener != null) {
                    onItemClickListener?.onItemClick(position, bean)
                    selectPosition = position
                    notifyDataSetChanged()
                }
            }
        }
    }

    // Called with the clicked row's position and item, before the selection moves to that row.
    interface OnItemClickListener {
        fun onItemClick(position: Int, videoListItemBean: VideoListItemBean)
    }
}
