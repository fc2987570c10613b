/*
 * Adapter position 0 is the comment and position n is replies[n - 1], so the count is one more
 * than the number of replies and the comment shows even with none. Both row kinds fill the same
 * avatar, name, time and content views through bind. The comment row adds its reply and like
 * counts, and each reply row wires its reply button to the page's listener.
 */
package com.calvotor.film.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.utils.DateUtils
import com.mx.dramevik.CommentReply
import com.mx.dramevik.FilmComment
import com.calvotor.film.R

/**
 * The comment being replied to on top, then its replies, newest first; a tap on a reply's reply
 * button goes to the page's click listener with the reply as the view's tag.
 */
class FilmCommentReplyListAdapter(private val context: BaseActivity, private val replies: MutableList<CommentReply>,
                                  private val clickListener: View.OnClickListener, private val comment: FilmComment)
    : RecyclerView.Adapter<FilmCommentReplyListAdapter.Holder>() {

    /** Puts a reply just sent at the top of the replies. */
    fun addItem(reply: CommentReply) {
        // Inserting at replies index 0 puts the reply at adapter position 1, just under the
        // comment.
        replies.add(0, reply)
        notifyDataSetChanged()
    }

    fun updateCommentCount(count: Long) {
        comment.commentCount = count
        // Only the comment row shows the count, so only position 0 is redrawn.
        notifyItemChanged(0)
    }

    override fun getItemViewType(position: Int): Int = if (position == 0) TYPE_COMMENT else TYPE_REPLY

    override fun getItemCount(): Int = replies.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(LayoutInflater.from(context)
            .inflate(if (viewType == TYPE_COMMENT) R.layout.item_film_comment else R.layout.item_comment_reply, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        if (position == 0) {
            holder.itemView.findViewById<View>(R.id.type_splite_bar).visibility = View.GONE
            holder.itemView.findViewById<View>(R.id.type_comment).visibility = View.GONE
            // The comment's caimg, ca, cd and ce fill the avatar, name, time and content, in that
            // order.
            bind(holder, comment.caimg, comment.ca, comment.cd, comment.ce)
            holder.itemView.findViewById<TextView>(R.id.reply_value).text = comment.commentCount.toString()
            holder.itemView.findViewById<TextView>(R.id.like_value).text = comment.totalPraise.toString()
        } else {
            val reply = replies[position - 1]
            bind(holder, reply.replyUserUrl, reply.replyUserName, reply.replyTime, reply.replyContent)
            val replyButton = holder.itemView.findViewById<TextView>(R.id.reply_value)
            // The reply is stored in the tag so the shared listener knows which reply was tapped.
            // The comment row has its own view type, so its holder never receives this listener.
            replyButton.tag = reply
            replyButton.setOnClickListener(clickListener)
        }
    }

    private fun bind(holder: Holder, avatar: String?, name: String?, time: Long, content: String?) {
        // A null avatar is passed to the loader as an empty path, with the default portrait as the
        // placeholder.
        GlideImageManager.loadImage(avatar ?: "", holder.itemView.findViewById<ImageView>(R.id.header_img), R.drawable.pic_me_portrait_default)
        holder.itemView.findViewById<TextView>(R.id.item_name).text = name
        holder.itemView.findViewById<TextView>(R.id.release_time).text = DateUtils.getTimeString(context, time)
        holder.itemView.findViewById<TextView>(R.id.comment_content).text = content
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        private const val TYPE_COMMENT = 0
        private const val TYPE_REPLY = 1
    }
}
