/*
 * Shows one comment thread in a RecyclerView as two stacked sections: the hot list first, then the
 * new list. setMainComment turns the hot list into a single main comment, and the new list holds
 * the replies. onBindViewHolder maps each flat position onto one of the two lists and passes the
 * item and its position to the ViewHolder, which fills the row and handles clicks. Row 0 is drawn
 * as the main comment, with a like icon, a like count and a reply count. A like click changes the
 * bound item in place, redraws the list and then tells the outer listener.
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
 * The activity is used to inflate rows and is handed to every ViewHolder, which uses it for
 * strings, colors, date text and navigation.
 */
class ActivityCommentRepliesAdapter(private val context: BaseActivity) : RecyclerView.Adapter<ActivityCommentRepliesAdapter.ViewHolder>() {
    private val inflater: LayoutInflater

    //新评论 list
    private val newCommentList = ArrayList<ActivityCommentViewBean>()
    //热度评论 list
    private val hotCommentList = ArrayList<ActivityCommentViewBean>()

    //item点击事件
    private var itemClickListener: ViewHolder.OnItemClickListener? = null

    init {
        this.inflater = LayoutInflater.from(context)
    }

    /**
     * @param holder   holder
     * @param position 数据索引
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Positions outside the combined size of both lists are ignored, so a stale index never
        // reaches either list.
        if (position < 0 || position >= itemCount) {
            return
        }
        val replyData: ActivityCommentViewBean
        //热度评论的数量
        val hotCommentSize = hotCommentList.size
        //如果有热度数据  位置在数据内
        if (hotCommentSize > 0 && position < hotCommentSize) {
            replyData = hotCommentList[position]
        } else {//否则取新评论数据
            // Positions after the hot section are shifted by its size. For example, with 1 hot
            // item and 3 new ones, position 0 reads hot[0] and position 2 reads new[1].
            replyData = newCommentList[position - hotCommentSize]
        }
        // Holders are reused, so the listener is set again on every bind; if no listener was
        // registered, null clears the old one.
        holder.setOnItemClickListener(itemClickListener)
        holder.bindData(replyData, position, hotCommentSize)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = inflater.inflate(R.layout.item_activity_comment_reply, parent, false)
        return ViewHolder(view, context, this)
    }

    /**
     * item点击事件
     */
    fun setOnItemClickListener(listener: ViewHolder.OnItemClickListener) {
        this.itemClickListener = listener
    }

    /**
     * A null argument leaves the current list as it is. This setter does not call notify, so the
     * caller must refresh the adapter after it.
     */
    fun setHotCommentList(list: Collection<ActivityCommentViewBean>?) {
        if (null != list) {
            hotCommentList.clear()
            hotCommentList.addAll(list)
        }
    }

    /**
     * Same rules as the hot list: null is ignored, and there is no notify.
     */
    fun setNewCommentList(list: Collection<ActivityCommentViewBean>?) {
        if (null != list) {
            newCommentList.clear()
            newCommentList.addAll(list)
        }
    }

    /**
     * The given comment becomes the only head item, replacing any hot comments. Unlike the list
     * setters, this one refreshes the view itself.
     */
    fun setMainComment(commentViewBean: ActivityCommentViewBean?) {
        if (null != commentViewBean) {
            hotCommentList.clear()
            hotCommentList.add(commentViewBean)
            notifyDataSetChanged()
        }
    }


    /**
     * The sum of both lists defines the flat position range that onBindViewHolder splits.
     */
    override fun getItemCount(): Int {
        return hotCommentList.size + newCommentList.size
    }

    /**
     * Only forwards to setNewCommentList, so the caller must still notify.
     */
    fun setCommentReplyList(commentReplyList: List<ActivityCommentViewBean>) {
        setNewCommentList(commentReplyList)
    }

    /**
     * Keeps the adapter so that a like toggle can redraw every row.
     */
    class ViewHolder constructor(view: View, private val context: Context, private val adapter: RecyclerView.Adapter<*>) : RecyclerView.ViewHolder(view), View.OnClickListener {

        /**
         * Set only by bindData, so a click must not reach onClick before the first bind.
         */
        private lateinit var data: ActivityCommentViewBean
        private var mPosition: Int = 0

        private val itemLayout: View = view.findViewById(R.id.item_layout)
        private val typeComment: TextView = view.findViewById(R.id.type_comment)
        private val headerImg: ImageView = view.findViewById(R.id.header_img)
        private val itemName: TextView = view.findViewById(R.id.item_name)
        private val itemLabel: TextView = view.findViewById(R.id.item_label)
        private val releaseTime: TextView = view.findViewById(R.id.release_time)
        private val replyValue: TextView = view.findViewById(R.id.reply_value)
        private val iconLike: TextViewAwesome = view.findViewById(R.id.icon_like)
        private val likeValue: TextView = view.findViewById(R.id.like_value)
        private val typeSplitBar: View = view.findViewById(R.id.type_splite_bar)
        private val commentContent: TextView = view.findViewById(R.id.comment_content)

        /**
         * item点击事件
         */
        private var listener: OnItemClickListener? = null

        fun setOnItemClickListener(listener: OnItemClickListener?) {
            this.listener = listener
        }

        /**
         * All four views share one onClick, which tells them apart by the view it receives and
         * passes that view on to the listener.
         */
        init {
            itemView.setOnClickListener(this)
            commentContent.setOnClickListener(this)
            likeValue.setOnClickListener(this)
            replyValue.setOnClickListener(this)
        }

        /**
         * Fills the row in order: background, like icon, counts, then name, label, time, text and
         * avatar. The label is hidden when customLabel is empty.
         */
        internal fun bindData(data: ActivityCommentViewBean, position: Int, hotCommentSize: Int) {
            this.data = data
            this.mPosition = position
            //设置背景
            setupBackground(position)
            //就显示喜欢
            showLike(position)
            //显示喜欢数量 和 回复数量
            showLikeCountAndReplayCount(position)
            setTextContent(itemName, data.userName)
            setTextContent(itemLabel, data.customLabel)
            showView(itemLabel, !TextUtils.isEmpty(data.customLabel))
            //时间
            setTextContent(releaseTime, DateUtils.getPublishTimeString(context, data.commentTime))
            setTextContent(commentContent, data.commentContent)
            //加载用户头像
            GlideImageManager.loadImage(data.headUrl, headerImg, R.mipmap.pic_me_portrait_default, ScreenUtils.dip2px(context, 48), ScreenUtils.dip2px(context, 48))
        }

        /**
         * 设置背景
         */
        private fun setupBackground(position: Int) {
            // Only the first row gets the pressable selector background; the other rows are
            // transparent.
            if (position == 0) {
                itemLayout.setBackgroundResource(R.drawable.selector_ffffff_fafafa)
            } else {
                itemLayout.setBackgroundResource(R.drawable.shape_tansparent)
            }
        }

        /**
         * The like icon's glyph and color follow isLike, and the icon is shown only on row 0.
         */
        private fun showLike(position: Int) {
            if (position == 0) {
                iconLike.visibility = View.VISIBLE
                if (data.isLike) {
                    iconLike.setTextColor(ContextCompat.getColor(context, R.color.color_ff7570))
                    iconLike.text = getString(R.string.ic_like_selected)
                } else {
                    iconLike.text = getString(R.string.ic_like_normal)
                    iconLike.setTextColor(ContextCompat.getColor(context, R.color.color_9fa4b3))
                }
            } else {
                iconLike.visibility = View.GONE
            }
        }

        /**
         * 就显示喜欢数量，和回复的数量
         *
         * @param position 位置
         */
        private fun showLikeCountAndReplayCount(position: Int) {
            if (position == 0) {
                iconLike.visibility = View.VISIBLE
                likeValue.visibility = View.VISIBLE
                val likeCount = data.likeNum
                val replyCount = data.replyNum
                // Counts of 1000 or more show empty text, counts of 0 or less show the word label,
                // and other counts show the number. For example, 0 shows the like string, 42 shows
                // "42" and 1500 shows nothing.
                if (likeCount >= 1000) {
                    setTextContent(likeValue, "")
                } else if (likeCount <= 0) {
                    setTextContent(likeValue, getString(R.string.like))
                } else {
                    setTextContent(likeValue, likeCount.toString())
                }
                if (replyCount >= 1000) {
                    setTextContent(replyValue, "")
                } else if (replyCount <= 0) {
                    setTextContent(replyValue, getString(R.string.reply))
                } else {
                    setTextContent(replyValue, replyCount.toString())
                }
            } else {
                // Rows other than the first hide the like views and always show the reply label,
                // whatever their replyNum.
                iconLike.visibility = View.GONE
                likeValue.visibility = View.GONE
                setTextContent(replyValue, getString(R.string.reply))
            }
        }

        /**
         * 设置文本内容
         */
        private fun setTextContent(tv: TextView, content: String?) {
            // Null or empty content clears the view, so a recycled row never keeps the previous
            // item's text.
            if (!android.text.TextUtils.isEmpty(content)) {
                tv.text = content
            } else {
                tv.text = ""
            }
        }

        /**
         * 显示隐藏
         */
        private fun showView(view: View, show: Boolean = true) {
            val visible: Int
            visible = if (show) {
                View.VISIBLE
            } else {
                View.GONE
            }
            view.visibility = visible
        }

        private fun getString(@StringRes resId: Int): String {
            return context.getString(resId)
        }

        /**
         * 点击事件
         */
        override fun onClick(view: View) {
            // Only a tap on the like count toggles the like. A user who is not logged in is sent
            // to the login page, and the method returns before the listener is called.
            if (view === likeValue) {
                LogManager.log("")
                if (!UserManager.getInstance().isLogin()) {
                    JumpManager.getInstance().jumpToActivity(context, CityHolder.getLoginUrl())
                    return
                }
                // Flips the state and moves the count by one; for example, unliked with 5 becomes
                // liked with 6. The bean is the same object held in the adapter's list, so the
                // change is kept when the rows are redrawn.
                data.isLike = !data.isLike
                var likeNum = data.likeNum
                if (data.isLike) {
                    likeNum += 1
                } else {
                    likeNum -= 1
                }
                data.likeNum = likeNum
                adapter.notifyDataSetChanged()
            }

            // Every click that gets here reaches the listener, including a like click after its
            // toggle, together with the position from the last bind.
            listener?.onClick(view, data, mPosition)
        }

        /**
         * item 的点击事件
         */
        interface OnItemClickListener {
            /**
             * Receives the clicked view, the bound item and its flat position, so the caller can
             * tell a content, like, reply or whole-row tap apart.
             */
            fun onClick(v: View, data: ActivityCommentViewBean, position: Int)
        }
    }

}
