/*
 * A RecyclerView adapter that shows chat-style messages, each drawn with a left or a right layout
 * chosen by the bean's type. Lists passed to setData, addData or addAllData are copied into the
 * adapter's own list, and each change redraws the whole list. On bind, the ViewHolder builds HTML
 * from the bean's content and related questions, then parses it into styled text. Each link in
 * that text gets its own click handler, which opens the address from the host Activity. Right-side
 * rows also load the current user's avatar.
 */
package com.calvotor.person.adapter

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.utils.ResourcesUtils
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.mx.UserManager
import com.calvotor.person.PersonResources
import com.calvotor.person.viewbean.RobotViewBean

class RobotAdapter(private val context: Activity) : RecyclerView.Adapter<RobotAdapter.ViewHolder>() {

    private var data = arrayListOf<RobotViewBean>()
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Positions outside the list are ignored rather than throwing on the list lookup.
        if (position < 0 || position >= itemCount) {
            return
        }
        val bean = data[position]
        holder.bindData(bean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Only ITEM_LEFT picks the left layout; every other view type, including the out-of-range
        // fallback, gets the right layout.
        return when (viewType) {
            ITEM_LEFT -> {
                ViewHolder(LayoutInflater.from(parent.context).inflate(PersonResources.Layout.item_robot_left, parent, false), viewType, context)
            }
            else -> ViewHolder(LayoutInflater.from(parent.context).inflate(PersonResources.Layout.item_robot_right, parent, false), viewType, context)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // Out-of-range positions report ITEM_RIGHT, so this never indexes past the list.
        if (position < 0 || position > itemCount - 1) {
            return ITEM_RIGHT
        }
        return data[position].type
    }

    fun setData(data: List<RobotViewBean>) {
        // Clearing first makes this a full replacement; the elements are copied, so later changes
        // to the caller's list do not reach the adapter.
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun addData(bean: RobotViewBean?) {
        // A null bean is dropped without redrawing.
        if (null == bean) {
            return
        }
        data.add(bean)
        notifyDataSetChanged()
    }

    fun addAllData(data: List<RobotViewBean>) {
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View, private val viewType: Int, var context: Activity) : RecyclerView.ViewHolder(itemView) {

        var icon: ImageView = itemView.findViewById(PersonResources.Id.icon)
        var msg: TextView = itemView.findViewById(PersonResources.Id.msg)

        fun bindData(data: RobotViewBean) {
            // The link mask is set before the text, so it is in place when the text is assigned.
            msg.movementMethod = LinkMovementMethod.getInstance()
            msg.setLinkTextColor(Color.parseColor("#1e84fb"))
            msg.autoLinkMask = Linkify.WEB_URLS
            msg.text = getClickableHtml(getContent(data))
            // The avatar loads only on right rows and only when user info exists; a null avatar
            // URL becomes an empty string, and the image is sized to 33 dp square.
            if (ITEM_RIGHT == viewType && null != UserManager.getInstance().getUserInfo()) {
                GlideImageManager.loadCircleImage(UserManager.getInstance().getUserInfo()?.avatarUrl
                        ?: "", icon, PersonResources.drawable.pic_mine_service_default, ScreenUtils.dip2px(context, 33), ScreenUtils.dip2px(context, 33))
            }
        }

        // Converts line breaks to HTML and appends the numbered related questions
        private fun getContent(bean: RobotViewBean): String {
            val sb = StringBuilder()
            // CRLF is replaced before LF, so "a\r\nb" becomes "a<br>b"; the other order would
            // leave "a\r<br>b".
            sb.append(bean.content.replace(Regex(NEWLINE), HTML_BR).replace(Regex(NEWLINE_N), HTML_BR))
            if (bean.relatedQuestions.isEmpty()) {
                return sb.toString()
            }
            // With two related questions, this adds a header, lines built from the question_item
            // string for numbers 1 and 2, and then the reply prompt.
            sb.append(HTML_BR).append(ResourcesUtils.getString(PersonResources.StringRes.follow_question)).append(HTML_BR)
            for (i in bean.relatedQuestions.indices) {
                sb.append(ResourcesUtils.getString(PersonResources.StringRes.question_item, i + 1, bean.relatedQuestions[i])).append(HTML_BR)
            }
            sb.append(ResourcesUtils.getString(PersonResources.StringRes.place_reply_number))
            return sb.toString()
        }

        private fun getClickableHtml(html: String): CharSequence {
            // Parsing turns the <br> tags into line breaks and any anchor tags into URLSpans,
            // which are then looked up below.
            val spanned = Html.fromHtml(html)
            val clickableHtmlBuilder = SpannableStringBuilder(spanned)
            // Spans are collected over the whole text before any new span is added.
            val spans: Array<out URLSpan> = clickableHtmlBuilder.getSpans(0, spanned.length, URLSpan::class.java)
            for (span in spans) {
                setLinkClickable(clickableHtmlBuilder, span)
            }
            return clickableHtmlBuilder
        }

        /**
         * The ClickableSpan reuses the URLSpan's range and flags, so it covers exactly the same
         * characters.
         */
        private fun setLinkClickable(clickableHtmlBuilder: SpannableStringBuilder, urlSpan: URLSpan) {
            val start = clickableHtmlBuilder.getSpanStart(urlSpan)
            val end = clickableHtmlBuilder.getSpanEnd(urlSpan)
            val flags = clickableHtmlBuilder.getSpanFlags(urlSpan)
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val url = urlSpan.url
                    LogManager.d(LogManager.getTag(), "robot :: $url")
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    // The app's package name is attached as the calling-package extra on the view
                    // intent.
                    intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", FrameApplication.context.packageName)
                    // If no activity can handle the link, or starting it throws a
                    // SecurityException, the tap does nothing.
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                    } catch (e: SecurityException) {
                    }
                }
            }
            clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags)
        }
    }

    companion object {
        /**
         * ITEM_RIGHT is 0 and is also the fallback type; ITEM_LEFT is 1.
         */
        private val ITEM_RIGHT = 0
        private val ITEM_LEFT = 1
        private val NEWLINE = "\r\n"
        private val NEWLINE_N = "\n"
        private val HTML_BR = "<br>"
    }
}
