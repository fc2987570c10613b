/*
 * Shows a list of films in a RecyclerView, one item_my_film row per entry, and reports row taps
 * through a callback. The adapter keeps the backing list and changes it in place through addAll
 * and clear, with a full refresh after each change. onBindViewHolder gives each ViewHolder its
 * film and the total count, and the holder fills the cover, name, score, description, credit line
 * and edition tags.
 */
package com.calvotor.person.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.dravenix.kotlinframe.utils.StringUtils2
import com.mx.dramevik.WantSee
import com.calvotor.person.R
import kotlinx.android.synthetic.main.item_my_film.view.*

class HadSeeAdapter @JvmOverloads constructor(
    val context: Context,
    private val films: MutableList<WantSee.MovieBean>,
    private val onItemClick: ((film: WantSee.MovieBean) -> Unit) = { openFilmDetail(context, it) }
) : RecyclerView.Adapter<HadSeeAdapter.ViewHolder>() {
    override fun getItemCount(): Int = films.size

    // A null collection is ignored and triggers no refresh; otherwise the items are appended to
    // the constructor's list and every row is rebound.
    fun addAll(collection: Collection<WantSee.MovieBean>?) {
        collection?.let {
            films.addAll(collection)
            notifyDataSetChanged()
        }
    }

    // Empties the same list instance that was passed to the constructor, so the caller's reference
    // to it becomes empty too.
    fun clear() {
        films.clear()
        notifyDataSetChanged()
    }

    // Every row gets the shared click callback, which by default calls openFilmDetail with the
    // adapter's context.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_my_film,
                parent,
                false
            ), onItemClick
        )

    // The list size is passed so the holder can tell whether this row is the last one.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bindFilmData(
        films[position],
        context,
        films.size
    )

    class ViewHolder(
        view: View,
        private val itemClick: ((film: WantSee.MovieBean) -> Unit)
    ) : RecyclerView.ViewHolder(view) {

        fun bindFilmData(film: WantSee.MovieBean, context: Context, size: Int) {
            val url: String?

            itemView.iv_big_img.let {
                // A null cover URL becomes an empty string, so the loader is always called and can
                // show the placeholder color; the image is requested at 70 by 98 dp, converted to
                // pixels.
                url = film.coverUrl ?: ""
                GlideImageManager.loadSizedGif(
                    url ?: "",
                    it,
                    R.color.color_edeeef,
                    ScreenUtils.dip2px(context, 70),
                    ScreenUtils.dip2px(context, 98)
                )
            }
            itemView.tv_movie_name.text = film.nameCN

            itemView.tv_movie_score.let {
                // Only a positive score is shown; zero or negative hides the view entirely.
                if (film.score > 0) {
                    it.text = film.score.toString()
                    it.visibility = View.VISIBLE

                } else {
                    it.visibility = View.GONE
                }
            }

            // A non-empty short comment is shown first; otherwise the release date string is used,
            // or empty text if both are null.
            itemView?.tv_movie_descri?.text = let {
                if (!TextUtils.isEmpty(film.shortComment)) {
                    film.shortComment ?: ""
                } else {
                    film.releaseDateStr ?: ""
                }
            }


            // Empty when dircter, actor1 and actor2 are all empty, which hides the credit line
            // below.
            val actors = getActors(film)

            if (!StringUtils2.StringUtils.isEmpty(actors)) {
                itemView.tv_movie_actor.apply {
                    visibility = View.VISIBLE
                    text = actors
                }
            } else {
                itemView.tv_movie_actor.visibility = View.GONE
            }

            // At most three edition tags are shown
            (film.editions ?: "").let {
                val editions = getEditions(it)
                if (editions == null || editions.isEmpty()) {
                    // Tags are cleared on every bind because holders are recycled; without this,
                    // tags from a previously bound film would remain.
                    itemView.lla_movie_type.removeAllViews()
                } else {
                    itemView.lla_movie_type.removeAllViews()
                    val len = Math.min(3, editions.size)
                    for (i in 0 until len) {
                        val layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        val text = TextView(context).also {
                            it.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_8898c2
                                )
                            )
                            // The dimension is read in pixels and converted to sp because the
                            // textSize setter takes scaled pixels.
                            it.textSize = ScreenUtils.px2sp(
                                context,
                                context.resources.getDimensionPixelOffset(R.dimen.font_size_sp_9)
                                    .toFloat()
                            )
                            it.setBackgroundResource(R.drawable.stroke_8898c2_rectangle_frame)
                            it.text = editions[i]
                        }

                        // Only tags after the first get a 3 dp left margin, so the space falls
                        // between tags and not before the first one.
                        if (i > 0) {
                            layoutParams.setMargins(ScreenUtils.dip2px(context, 3f), 0, 0, 0)
                        }
                        text.layoutParams = layoutParams
                        itemView.lla_movie_type.addView(text)
                    }
                }
            }

            // The divider is hidden on the last item
            itemView.view_line.visibility = let {
                // With a list size of 5, only position 4 matches.
                if (position == size - 1) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
            // Each bind replaces the listener so that a tap reports the film currently bound, not
            // an earlier one.
            itemView.setOnClickListener { itemClick(film) }
        }


        // Joins the non-empty values with "/" in the order dircter, actor1, actor2; for example
        // "A", empty, "C" gives "A/C", with no leading or doubled separator.
        private fun getActors(bean: WantSee.MovieBean): String {
            val sb = StringBuffer()

            if (!StringUtils2.StringUtils.isEmpty(bean.dircter)) {
                sb.append(bean.dircter)
            }
            if (!StringUtils2.StringUtils.isEmpty(bean.actor1)) {
                if (sb.isNotEmpty()) {
                    sb.append("/")
                    sb.append(bean.actor1)
                } else {
                    sb.append(bean.actor1)
                }
            }

            if (!StringUtils2.StringUtils.isEmpty(bean.actor2)) {
                if (sb.isNotEmpty()) {
                    sb.append("/")
                    sb.append(bean.actor2)
                } else {
                    sb.append(bean.actor2)
                }
            }

            return sb.toString()
        }

        // Returns null for empty input; otherwise splits on "/" and drops only trailing empty
        // pieces, so "IMAX/3D/" gives ["IMAX", "3D"] while "a//b" keeps the empty middle piece.
        private fun getEditions(s: String): Array<String>? =
            if (!StringUtils2.StringUtils.isEmpty(s)) {
                s.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            } else {
                null
            }


    }
}
