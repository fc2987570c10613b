/*
 * Displays a comment list as two sections, hot comments followed by new comments, addressed by one
 * flat position sequence. Positions below the hot list's size read from hotCommentList, and later
 * positions read from newCommentList with that size subtracted. The nested ViewHolder uses the
 * position and the hot size to decide which section header or divider to show. It formats like and
 * reply counts and routes all taps to one handler. A tap on the like count toggles the bound bean
 * in place, refreshes the whole adapter, and then forwards the click to the registered listener.
 */
package com.calvotor.activities.adapter

import android.content.Context
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.utils.DateUtils
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.mx.UserManager
import com.mx.navigation.CityHolder
import com.library.widgets.TextViewAwesome
import com.calvotor.activities.R
import com.calvotor.activities.viewbean.ActivityCommentViewBean

/**
 *  @describe 活动评论列表Adapter
 */

class ActivityCommentsAdapter(private val context: BaseActivity) : RecyclerView.Adapter<ActivityCommentsAdapter.ViewHolder>() {

    private val inflater: LayoutInflater
    /**
     * Together with hotCommentList this is the backing data; getItemCount is the sum of both
     * sizes, so both lists define the flat positions.
     */
    private val newCommentList: ArrayList<ActivityCommentViewBean> = ArrayList()
    private val hotCommentList: ArrayList<ActivityCommentViewBean> = ArrayList()
    /**
     * Stored here and handed to each holder in onBindViewHolder, so a listener set after holders
     * exist still reaches them on their next bind.
     */
    private var listener: ViewHolder.OnItemClickListener? = null

    init {
        this.inflater = LayoutInflater.from(context)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Out-of-range positions are ignored rather than indexing past either list.
        if (position < 0 || position >= itemCount) {
            return
        }
        val hotListSize = hotCommentList.size
        // Example with 3 hot and 5 new comments: position 2 reads hotCommentList[2], and position
        // 4 reads newCommentList[1].
        var viewBean = if (hotListSize > 0 && position < hotListSize) {
            hotCommentList[position]
        } else {
            newCommentList[position - hotListSize]
        }
        // Holders are reused across positions, so the listener and the bound data are reapplied on
        // every bind.
        holder.setOnItemClickListener(this.listener)
        holder.bindData(viewBean, position, hotListSize)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutId = R.layout.item_activity_comment
        val view = inflater.inflate(layoutId, parent, false)
        // The adapter passes itself so the holder can call notifyDataSetChanged after toggling a
        // like.
        return ViewHolder(view, context, this)
    }

    fun setOnItemClickListener(listener: ViewHolder.OnItemClickListener) {
        this.listener = listener
    }

    fun setHotCommentList(collection: Collection<ActivityCommentViewBean>?) {
        // A null collection leaves the current list untouched. Neither this setter nor
        // setNewCommentList notifies the adapter, so callers must trigger a refresh afterwards.
        collection?.let {
            hotCommentList.clear()
            hotCommentList.addAll(collection)
        }
    }

    fun setNewCommentList(collection: Collection<ActivityCommentViewBean>?) {
        collection?.let {
            newCommentList.clear()
            newCommentList.addAll(collection)
        }
    }

    /**
     * Replaces the hot section with a single item and refreshes at once, while the new section
     * keeps its contents.
     */
    fun setMainComment(data: ActivityCommentViewBean?) {
        data?.let {
            hotCommentList.clear()
            hotCommentList.add(data)
            notifyDataSetChanged()
        }
    }

    /**
     * Replies are shown through the new section, so they get the "new comment" header at the first
     * position after the hot items.
     */
    fun setCommentReplyList(collection: List<ActivityCommentViewBean>) {
        setNewCommentList(collection)
    }

    override fun getItemCount(): Int {
        return hotCommentList.size + newCommentList.size
    }

    class ViewHolder(view: View, private val context: Context, private val adapter: RecyclerView.Adapter<*>) : RecyclerView.ViewHolder(view), View.OnClickListener {

        /**
         * Assigned only in bindData, and onClick reads it, so a click reaching a holder that was
         * never bound would throw.
         */
        private lateinit var data: ActivityCommentViewBean
        private var listener: OnItemClickListener? = null
        private val typeComment: TextView
        private val headerImg: ImageView
        private val itemName: TextView
        private val itemLabel: TextView
        private val releaseTime: TextView
        private val replayValue: TextView//回复数
        private val iconLike: TextViewAwesome//点赞
        private val likeValue: TextView//点赞数
        private val typeSplitBar: View//类型分割线
        private val commentContent: TextView//评论内容
        /**
         * Flat adapter position recorded at bind time and reported to the listener on click.
         */
        private var mPosition = 0

        init {
            typeComment = view.findViewById(R.id.type_comment)
            headerImg = view.findViewById(R.id.header_img)
            itemName = view.findViewById(R.id.item_name)
            itemLabel = view.findViewById(R.id.item_label)
            releaseTime = view.findViewById(R.id.release_time)
            replayValue = view.findViewById(R.id.reply_value)
            iconLike = view.findViewById(R.id.icon_like)
            likeValue = view.findViewById(R.id.like_value)
            typeSplitBar = view.findViewById(R.id.type_splite_bar)
            commentContent = view.findViewById(R.id.comment_content)
            // The row, the content text, the like count and the reply count all share onClick,
            // which distinguishes only the like count.
            itemView.setOnClickListener(this)
            commentContent.setOnClickListener(this)
            likeValue.setOnClickListener(this)
            replayValue.setOnClickListener(this)
        }

        fun setOnItemClickListener(listener: OnItemClickListener?) {
            this.listener = listener
        }

        internal fun bindData(data: ActivityCommentViewBean, mPosition: Int, hotSize: Int) {
            this.data = data
            this.mPosition = mPosition
            showTopAndBottom(mPosition, hotSize)
            showLike()
            showLikeCountAndReplayCount()
            setTextContent(itemName, data.getUserName())
            setTextContent(itemLabel, data.getCustomLabel())
            // The label is hidden entirely when the bean has no custom label, instead of being
            // left as an empty view.
            showView(itemLabel, !TextUtils.isEmpty(data.getCustomLabel()))
            setTextContent(releaseTime, DateUtils.getPublishTimeString(context, data.getCommentTime()))
            setTextContent(commentContent, data.getCommentContent())
            GlideImageManager.loadImage(data.getHeadUrl(), headerImg, R.mipmap.pic_me_portrait_default, ScreenUtils.dip2px(context, 48), ScreenUtils.dip2px(context, 48))
        }

        /**
         * 热门评论的第一项显示标题、最后一项显示分割线；最新评论的第一项显示标题
         * */
        private fun showTopAndBottom(mPosition: Int, hotSize: Int) {
            // Both decorations are reset first because a recycled holder may still show a header
            // or divider from its previous position.
            typeComment.visibility = View.GONE
            typeSplitBar.visibility = View.GONE
            // With hotSize 2, position 0 shows the hot header, position 1 shows the divider, and
            // position 2 shows the new header. With hotSize 1, position 0 shows both the hot
            // header and the divider. With hotSize 0, position 0 shows the new header.
            if (hotSize > 0 && mPosition < hotSize) {
                if (mPosition == 0) {
                    typeComment.visibility = View.VISIBLE
                    setTextContent(typeComment, getString(R.string.hot_comment))
                }
                if (mPosition == hotSize - 1) {
                    typeSplitBar.visibility = View.VISIBLE
                }
            } else if (mPosition == hotSize) {
                typeComment.visibility = View.VISIBLE
                setTextContent(typeComment, getString(R.string.new_comment))
            }
        }

        private fun showLike() {
            if (data.isLike) {
                iconLike.setTextColor(ContextCompat.getColor(context, R.color.color_ff7570))
                iconLike.text = context.resources.getString(R.string.ic_like_selected)
            } else {
                iconLike.text = context.resources.getString(R.string.ic_like_normal)
                iconLike.setTextColor(ContextCompat.getColor(context, R.color.color_9fa4b3))
            }
        }

        /**
         * 显示评论赞数和回复数
         * */
        private fun showLikeCountAndReplayCount() {
            val likeNum = data.getLikeNum()
            val replyNum = data.getReplyNum()
            // A count of 1500 shows "999+", a count of 42 shows "42", and a count of 0 or below
            // shows the plain "like" word. The same rules apply to replies below.
            if (likeNum >= 1000) {
                setTextContent(likeValue, "999+")
            } else if (likeNum <= 0) {
                setTextContent(likeValue, context.getString(R.string.like))
            } else {
                setTextContent(likeValue, likeNum.toString())
            }
            if (replyNum >= 1000) {
                setTextContent(replayValue, "999+")
            } else if (replyNum <= 0) {
                setTextContent(replayValue, context.getString(R.string.reply))
            } else {
                setTextContent(replayValue, replyNum.toString())
            }
        }


        private fun setTextContent(view: TextView, string: String) {
            // Null-safe for the Kotlin type, and an empty string explicitly clears any text left
            // by a previous bind.
            if (!TextUtils.isEmpty(string)) {
                view.text = string
            } else {
                view.text = ""
            }
        }

        /**
         * 设置View的显示
         * */
        private fun showView(view: View, isVisible: Boolean = true) {
            view.visibility = if (isVisible) View.VISIBLE else View.GONE
        }

        private fun getString(@StringRes id: Int): String {
            return context.getString(id)
        }

        override fun onClick(v: View) {
            // Only the like count changes state here; every other tap target goes straight to the
            // listener.
            if (v == likeValue) {
                LogManager.d("点击了喜欢")
                // Users who are not logged in are sent to the login page, and the listener is not
                // called.
                if (!UserManager.getInstance().isLogin()) {
                    JumpManager.getInstance().jumpToActivity(context, CityHolder.getLoginUrl())
                    return
                }
                // The bean instance is shared with the adapter's lists, so the toggled state and
                // the adjusted count persist when rows are rebound. For example, 41 likes becomes
                // 42 when liked and returns to 41 when unliked.
                data.isLike = !(data.isLike)
                var likeNum = data.getLikeNum()
                if (data.isLike) {
                    likeNum = likeNum.plus(1)
                } else {
                    likeNum = likeNum.minus(1)
                }
                data.setLikeNum(likeNum)
                // A full refresh redraws the heart icon colour and the count through showLike and
                // showLikeCountAndReplayCount.
                adapter.notifyDataSetChanged()
            }
            // Called for every tap that passes the login check, including a like tap after the
            // toggle, so the listener sees the updated bean.
            listener?.onClick(v, data, mPosition)
        }

        interface OnItemClickListener {
            fun onClick(view: View, data: ActivityCommentViewBean, position: Int)
        }
    }

}
