/*
 * Shows a movie's comments in a RecyclerView as two stacked sections: hot comments first, then new
 * comments. bindData maps each adapter position into one of the two lists, fills the row, and
 * stores the row's FilmComment in view tags. Every clickable view in a row reports back to the
 * adapter's onClick, which either toggles a like or opens the comment detail screen. A like is
 * applied to the comment object and the list is redrawn before the network request is sent;
 * revertPraise undoes the toggle if the request fails. Hot comments are replaced as a whole, while
 * new comments are appended, so paging only grows the second section.
 */
package com.calvotor.film.adapter

import android.app.Activity
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.statistic.StatisticEnum
import com.dravenix.kotlinframe.utils.DateUtils
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.mx.UserManager
import com.mx.dramevik.FilmComment
import com.mx.dramevik.FilmCommentLikeResponse
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ServiceUrls
import com.mx.navigation.CityHolder
import com.mx.navigation.FilmActivityIds
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.CommentStatUtils
import com.library.widgets.TextViewAwesome
import com.calvotor.film.R.color as Color2
import com.calvotor.film.R.drawable as Drawable
import com.calvotor.film.R.id as Id
import com.calvotor.film.R.layout as Layout
import com.calvotor.film.R.string as ResStrings
import okhttp3.Call

/**
 * The adapter is the single click listener for every row. onClick relies on the isHotComment flag
 * that bindData writes onto each comment to know which list a tapped comment came from.
 */
class FilmCommentListAdapter(private val context: BaseActivity, val movieId: String, var hotCommentList: ArrayList<FilmComment> = arrayListOf(), var newCommentList: ArrayList<FilmComment> = arrayListOf())
    : RecyclerView.Adapter<FilmCommentListAdapter.ViewHolder>(), View.OnClickListener {

    private val layoutInflater: LayoutInflater

    init {
        // Built once from the activity so each onCreateViewHolder call reuses it.
        layoutInflater = LayoutInflater.from(context)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The holder resolves the position into the hot or new list itself, using the adapter's
        // lists.
        holder.bindData(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val v = layoutInflater.inflate(Layout.item_film_comment, parent, false)
        return ViewHolder(v)
    }

    fun clear() {
        hotCommentList.clear()
        newCommentList.clear()
        notifyDataSetChanged()
    }

    fun getNewCommentListSize(): Int {
        return newCommentList.size
    }

    /**
     * Replaces rather than appends: calling with 3 items and then with 2 leaves 2 hot rows. A null
     * collection is ignored and keeps the current rows.
     */
    fun addHotCommentList(collection: Collection<FilmComment>?) {
        if (null == collection) {
            return
        }
        hotCommentList.clear()
        hotCommentList.addAll(collection)
        notifyDataSetChanged()
    }

    /**
     * Appends without checking for duplicates: two pages of 20 give 40 new rows. A null collection
     * is ignored.
     */
    fun addNewCommentList(collection: Collection<FilmComment>?) {
        if (null == collection) {
            return
        }
        newCommentList.addAll(collection)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // With 3 hot and 10 new comments this gives 13 rows: positions 0–2 are hot and 3–12 are
        // new.
        return hotCommentList.size + newCommentList.size
    }

    /**
     * Linear scan that returns the index of the first comment with a matching tweetId, or -1.
     * Callers add 1 to get a 1-based rank, so a comment that is not found is reported as 0.
     */
    private fun getFileCommentPosition(tweetId: Long, list: ArrayList<FilmComment>?): Int {
        if (list == null || list.size == 0) {
            return -1
        }
        val len = list.size
        for (i in 0 until len) {
            val filmComment = list[i]
            if (tweetId == filmComment.tweetId) {
                return i
            }
        }
        return -1
    }

    /**
     * Like views carry their comment in the plain tag, and all other views carry it in the tag
     * keyed by ResStrings.app_name. The id check decides which tag is read.
     */
    override fun onClick(v: View) {
        val id = v.id
        val filmComment: FilmComment
        // The statistic is sent before the login check, so taps by logged-out users are still
        // counted. The state value describes the action about to happen: CANCEL if the comment is
        // already liked.
        if (id == Id.like_value || id == Id.icon_like) {
            filmComment = v.tag as FilmComment
            if (filmComment.isHotComment) {
                CommentStatUtils.praiseHotComment(
                    getFileCommentPosition(filmComment.tweetId, hotCommentList) + 1,
                    if (filmComment.isPraise) StatisticEnum.EnumThumbsUpState.CANCEL.value else StatisticEnum.EnumThumbsUpState.THUMBS_UP.value,
                    movieId,
                    filmComment.tweetId.toString(),
                    filmComment.ce
                )
            } else {
                CommentStatUtils.praiseNewComment(
                    getFileCommentPosition(filmComment.tweetId, newCommentList) + 1,
                    if (filmComment.isPraise) StatisticEnum.EnumThumbsUpState.CANCEL.value else StatisticEnum.EnumThumbsUpState.THUMBS_UP.value,
                    movieId,
                    filmComment.tweetId.toString(),
                    filmComment.ce
                )
            }
            UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.praiseClick())
            // A logged-out user is sent to login and the like state is left unchanged.
            if (!UserManager.instance.isLogin()) {
                JumpManager.instance.jumpToActivity(context as Activity, CityHolder.instance.loginActivity)
                return
            }
            // Optimistic toggle: a liked comment with 5 praises becomes unliked with 4.
            filmComment.isPraise = !filmComment.isPraise
            if (filmComment.isPraise) {
                filmComment.totalPraise++
            } else {
                filmComment.totalPraise--
            }
            // The whole list is redrawn because the tapped row's position is not tracked here.
            this.notifyDataSetChanged()
            requestPraise(filmComment)
        } else {
            // Reached for the reply views and for the row itself. The row has no id, so its id
            // equals View.NO_ID (-1). Both reply taps and row taps open the detail screen below.
            filmComment = v.getTag(ResStrings.app_name) as FilmComment
            if (id == Id.reply_value || id == Id.icon_reply) {
                UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.replyClick())
                if (filmComment.isHotComment) {
                    CommentStatUtils.replyHotComment(
                        getFileCommentPosition(filmComment.tweetId, hotCommentList) + 1,
                        filmComment.tweetId.toString()
                    )
                } else {
                    CommentStatUtils.replyNewComment(
                        getFileCommentPosition(filmComment.tweetId, newCommentList) + 1,
                        filmComment.tweetId.toString(),
                        movieId
                    )
                }
            } else if (id == -1) {
                UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.commentItemClick())
            }

            // FilmComment is passed through putExtra, so it must be a type that Intent extras
            // accept.
            val intent = Intent()
            intent.putExtra(AppConstants.IntentKeys.extraKeyBeanKey, filmComment)
            intent.putExtra(AppConstants.IntentKeys.filmIdKey, movieId)
            JumpManager.instance.jumpToActivity(context as Activity, FilmActivityIds.instance.filmCommentDetailActivity, intent)
        }
    }

    /**
     * Called after the toggle, so flag already holds the new state: "1" asks to like and "0" asks
     * to unlike.
     */
    private fun requestPraise(filmComment: FilmComment) {
        val param = HashMap<String, String>()
        param["commentId"] = filmComment.tweetId.toString()
        param["flag"] = if (filmComment.isPraise) "1" else "0"
        OKHttpManager.instance.postWithParams(this, ServiceUrls.ApiUrls.praiseUrl,
            param, object : Callback<FilmCommentLikeResponse>() {

                override fun onBegin() {

                }

                // Both failure paths undo the optimistic toggle so the shown count matches the
                // server again.
                override fun onError(call: Call, e: Exception, id: Int) {
                    revertPraise(filmComment)

                }

                override fun onNetError(e: Exception?, id: Int) {
                    revertPraise(filmComment)

                }

                // On success the optimistic state is kept, and the response body is not inspected.
                override fun onResponse(response: FilmCommentLikeResponse, id: Int) {

                }

                override fun onEnd() {

                }
            })
    }

    /**
     * Mirrors the toggle in onClick: it flips isPraise again and moves totalPraise back in step
     * with it.
     */
    private fun revertPraise(filmComment: FilmComment) {
        filmComment.isPraise = !filmComment.isPraise
        if (filmComment.isPraise) {
            filmComment.totalPraise++
        } else {
            filmComment.totalPraise--
        }
        notifyDataSetChanged()
    }

    /**
     * Inner class so it can read the adapter's lists and context and register the adapter as the
     * click listener.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindData(position: Int) {
            // Rows are recycled, so every view property set below is reset on each bind instead of
            // only when it changes.
            itemView.setBackgroundResource(Color2.color_ffffff)
            val filmComment: FilmComment
            // Positions below the hot count belong to the hot section. With 3 hot comments,
            // position 3 maps to newCommentList[0].
            if (hotCommentList.size > 0 && position < hotCommentList.size) {// 热评区
                filmComment = hotCommentList[position]
                // Both markers are hidden first so a recycled row does not keep a header or
                // divider it showed earlier.
                itemView.findViewById<TextView>(Id.type_comment).visibility = View.GONE
                itemView.findViewById<View>(Id.type_splite_bar).visibility = View.GONE
                if (position == 0) {// 热评区第一条，显示标题
                    itemView.findViewById<TextView>(Id.type_comment).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(Id.type_comment).text = context.getString(ResStrings.hot_comment)
                } else if (position == hotCommentList.size - 1) {// 热评区最后一条，显示分割条
                    itemView.findViewById<View>(Id.type_splite_bar).visibility = View.VISIBLE
                }
                // onClick reads this flag to choose between hot and new statistics and the list
                // used to find the rank.
                filmComment.isHotComment = true

            } else {// 非热评
                filmComment = newCommentList[position - hotCommentList.size]
                itemView.findViewById<View>(Id.type_splite_bar).visibility = View.GONE
                // Only the first row of the new section shows the new-comment header.
                if (position == hotCommentList.size) {
                    itemView.findViewById<TextView>(Id.type_comment).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(Id.type_comment).text = context.getString(ResStrings.new_comment)
                } else {
                    itemView.findViewById<TextView>(Id.type_comment).visibility = View.GONE
                }
                filmComment.isHotComment = false
            }

            //底部点赞、回复时，需传值
            itemView.findViewById<TextView>(Id.reply_value).setTag(ResStrings.app_name, filmComment)
            itemView.findViewById<TextView>(Id.reply_value).setOnClickListener(this@FilmCommentListAdapter)

            itemView.findViewById<TextViewAwesome>(Id.icon_reply).setTag(ResStrings.app_name, filmComment)
            itemView.findViewById<TextViewAwesome>(Id.icon_reply).setOnClickListener(this@FilmCommentListAdapter)
            //点击某条评论时传值
            itemView.setTag(ResStrings.app_name, filmComment)
            itemView.setOnClickListener(this@FilmCommentListAdapter)
            val icon = filmComment.caimg
            val name = filmComment.ca
            val time = filmComment.cd
            val content = filmComment.ce
            val praise = filmComment.totalPraise
            val reply = filmComment.commentCount
            val isPraise = filmComment.isPraise
            var tip1: String? = filmComment.tip1
            var tip2 = filmComment.tip2

            // Null tips become empty strings, so each isNotEmpty check below handles both missing
            // and blank tips.
            if (null == tip1) {
                tip1 = ""
            }
            if (null == tip2) {
                tip2 = ""
            }
            if (tip1.isNotEmpty()) {
                itemView.findViewById<TextView>(Id.item_tip1).visibility = View.VISIBLE
                itemView.findViewById<TextView>(Id.item_tip1).text = tip1
            } else {
                itemView.findViewById<TextView>(Id.item_tip1).visibility = View.GONE
                itemView.findViewById<TextView>(Id.item_tip1).text = ""
            }
            if (tip2.isNotEmpty()) {
                itemView.findViewById<TextView>(Id.item_tip2).visibility = View.VISIBLE
                itemView.findViewById<TextView>(Id.item_tip2).text = tip2
            } else {
                itemView.findViewById<TextView>(Id.item_tip2).visibility = View.GONE
                itemView.findViewById<TextView>(Id.item_tip2).text = ""
            }

            //如果用户名显示两个标签，需要对名字的ems做处理，保证只占一行。
            if (tip1.isNotEmpty() && tip2.isNotEmpty()) {
                itemView.findViewById<TextView>(Id.item_name).maxEms = 6
            } else {
                itemView.findViewById<TextView>(Id.item_name).maxEms = 50
            }
            // The avatar is drawn as a circle at 48dp, converted to pixels, and uses the default
            // portrait as its placeholder.
            GlideImageManager.loadCircleImage(icon,
                itemView.findViewById<ImageView>(Id.header_img),
                Drawable.pic_me_portrait_default,
                ScreenUtils.dip2px(context, 48),
                ScreenUtils.dip2px(context, 48))
            itemView.findViewById<TextView>(Id.item_name).text = name
            itemView.findViewById<TextView>(Id.rate).text = context.getString(ResStrings.score)

            itemView.findViewById<TextView>(Id.release_time).text = DateUtils.getPublishTimeString(context, time)
            // 是否已经点赞过
            if (isPraise) {//点赞
                // A liked comment gets the selected glyph in the highlight color, and an unliked
                // one gets the normal glyph in gray.
                itemView.findViewById<TextViewAwesome>(Id.icon_like).setTextColor(ContextCompat.getColor(context, Color2.color_ff7570))
                itemView.findViewById<TextViewAwesome>(Id.icon_like).text = context.getString(ResStrings.ic_like_selected)
            } else {//未点赞
                itemView.findViewById<TextViewAwesome>(Id.icon_like).text = context.getString(ResStrings.ic_like_normal)
                itemView.findViewById<TextViewAwesome>(Id.icon_like).setTextColor(ContextCompat.getColor(context, Color2.color_9fa4b3))
            }
            // 设置点赞数量
            if (praise >= 1000) {
                itemView.findViewById<TextView>(Id.like_value).text = context.getString(ResStrings.str_999_more)
            } else if (praise <= 0) {
                itemView.findViewById<TextView>(Id.like_value).text = context.getString(ResStrings.like)
            } else {
                itemView.findViewById<TextView>(Id.like_value).text = praise.toString()
            }
            // The plain tag set here is what onClick reads when a like view is tapped.
            itemView.findViewById<TextView>(Id.like_value).setTag(filmComment)
            itemView.findViewById<TextView>(Id.like_value).setOnClickListener(this@FilmCommentListAdapter)
            itemView.findViewById<TextViewAwesome>(Id.icon_like).setTag(filmComment)
            itemView.findViewById<TextViewAwesome>(Id.icon_like).setOnClickListener(this@FilmCommentListAdapter)
            // 设置回复数量
            if (reply >= 1000) {
                itemView.findViewById<TextView>(Id.reply_value).text = context.getString(ResStrings.str_999_more)
            } else if (reply <= 0) {
                itemView.findViewById<TextView>(Id.reply_value).text = context.getString(ResStrings.reply)
            } else {
                itemView.findViewById<TextView>(Id.reply_value).text = reply.toString()
            }
            itemView.findViewById<TextView>(Id.comment_content).text = content

            //显示评分
            val cr = filmComment.cr
            val cstl: Array<String>?
            if (cr == 10.0) {
                cstl = arrayOf("10")
            } else if (cr == 0.0) {
                cstl = null
            } else {
                val crValue = filmComment.cr.toString()
                cstl = crValue.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            }
            if (cstl != null) {
                itemView.findViewById<TextView>(Id.rate_view_left).visibility = View.VISIBLE
                itemView.findViewById<TextView>(Id.rate_view_right).visibility = View.VISIBLE
                // Two parts fill both views. One part shows only the whole number. Any other
                // result hides the score.
                if (cstl.size >= 2) {
                    itemView.findViewById<TextView>(Id.rate_view_left).text = cstl[0]
                    itemView.findViewById<TextView>(Id.rate_view_right).text = "." + cstl[1]
                } else if (cstl.size == 1) {
                    itemView.findViewById<TextView>(Id.rate_view_left).text = cstl[0]
                    itemView.findViewById<TextView>(Id.rate_view_right).visibility = View.GONE
                } else {
                    itemView.findViewById<TextView>(Id.rate_view_left).visibility = View.GONE
                    itemView.findViewById<TextView>(Id.rate_view_right).visibility = View.GONE
                }
            } else {
                itemView.findViewById<TextView>(Id.rate_view_left).visibility = View.GONE
                itemView.findViewById<TextView>(Id.rate_view_right).visibility = View.GONE
            }
        }
    }
}
