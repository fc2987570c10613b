/*
 * Shows a list of films in a RecyclerView, one row per WantSee.MovieBean, and passes a tapped film
 * to a callback. onCreateViewHolder inflates a row and hands it the adapter's callback, and
 * onBindViewHolder has the ViewHolder fill that row from the film at the position. The films list
 * is the only data source: addAll and clear change it and then refresh every row. By default a tap
 * opens the film's detail page for a result, which needs the context to be an Activity.
 */
package com.calvotor.person.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.dravenix.kotlinframe.utils.StringUtils
import com.mx.dramevik.WantSee
import com.mx.navigation.FilmActivityIds
import com.mx.sellebex.AppConstants
import com.calvotor.person.R

class WantSeeAdapter @JvmOverloads constructor(val context: Context, private val films: MutableList<WantSee.MovieBean>,
                                               private val onItemClick: (WantSee.MovieBean) -> Unit = { openFilmDetail(context, it) }) : RecyclerView.Adapter<WantSeeAdapter.ViewHolder>() {

    public override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindFilmData(films[position], context)
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_my_film, parent, false)
        return ViewHolder(view, onItemClick)
    }

    public override fun getItemCount(): Int {
        return films.size
    }

    // A null collection does nothing and triggers no refresh.
    fun addAll(collection: Collection<WantSee.MovieBean>?) {
        if (collection != null) {
            films.addAll(collection)
            notifyDataSetChanged()
        }
    }

    fun clear() {
        films.clear()
        notifyDataSetChanged()
    }

    class ViewHolder(view: View, private val itemClick: (WantSee.MovieBean) -> Unit) : RecyclerView.ViewHolder(view) {

        fun bindFilmData(film: WantSee.MovieBean, context: Context) {
            // A missing cover becomes an empty URL, and the image is loaded at 70 x 98 dp with a
            // placeholder color.
            val picUrl = film.coverUrl ?: ""
            val ivBigImg = itemView.findViewById<ImageView>(R.id.iv_big_img)!!
            GlideImageManager.loadSizedGif(picUrl, ivBigImg, R.color.color_edeeef, ScreenUtils.dip2px(context, 70), ScreenUtils.dip2px(context, 98))
            val tvMovieName = itemView.findViewById<TextView>(R.id.tv_movie_name)!!
            tvMovieName.text = film.nameCN
            val tvMovieScore = itemView.findViewById<TextView>(R.id.tv_movie_score)!!
            // A rating of zero or below hides the score view.
            if (film.rating > 0) {
                tvMovieScore.text = film.rating.toString()
                tvMovieScore.visibility = View.VISIBLE
            } else {
                tvMovieScore.visibility = View.GONE
            }
            // The short comment is shown when it is not empty, and the release date otherwise.
            itemView?.findViewById<TextView>(R.id.tv_movie_descri)?.text = if (!TextUtils.isEmpty(film.shortComment)) film.shortComment ?: "" else film.releaseDateStr ?: ""
            val tvMovieActor = itemView.findViewById<TextView>(R.id.tv_movie_actor)!!
            if (!StringUtils.isEmpty(getActors(film))) {
                tvMovieActor.visibility = View.VISIBLE
                tvMovieActor.text = getActors(film)
            } else {
                // With no names, the text is cleared but the view keeps whatever visibility it
                // had.
                tvMovieActor.text = ""
            }
            val strings = getEditions(film.editions ?: "")
            val linearLayout = itemView.findViewById<LinearLayout>(R.id.lla_movie_type)!!
            // Rows are reused, so the old tags must be removed before new ones are added, or they
            // would pile up.
            if (strings?.isNotEmpty() == true) {
                //最多显示3项
                linearLayout.removeAllViews()
                var maxLength = strings.size
                // For example, "2D/3D/IMAX/4DX" gives four tags, of which three are shown.
                maxLength = Math.min(3, maxLength)
                for (i in 0 until maxLength) {
                    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    val editTv = TextView(context)
                    editTv.setTextColor(ContextCompat.getColor(context, R.color.color_8898c2))
                    editTv.textSize = ScreenUtils.px2sp(context, context.resources.getDimensionPixelOffset(R.dimen.font_size_sp_9)).toFloat()
                    editTv.setBackgroundResource(R.drawable.stroke_8898c2_rectangle_frame)
                    editTv.text = strings[i]
                    // Only tags after the first get a 3 dp left margin, so the first one lines up
                    // with the row's edge.
                    if (i > 0) {
                        params.setMargins(ScreenUtils.dip2px(context, 3F), 0, 0, 0)
                    }
                    editTv.layoutParams = params
                    linearLayout.addView(editTv)
                }
            } else {
                linearLayout.removeAllViews()
            }
            // The listener is set again on each bind, so a tap reports the film now shown in the
            // row.
            itemView.setOnClickListener {
                itemClick.invoke(film)
            }
        }

        /**
         * Joins the director, actor1 and actor2 with "/" and skips any that StringUtils.isEmpty
         * rejects, so director "A", an empty actor1 and actor2 "C" give "A/C".
         */
        private fun getActors(bean: WantSee.MovieBean): String {
            val buffer = StringBuffer()
            if (!StringUtils.isEmpty(bean.dircter)) {
                buffer.append(bean.dircter)
            }
            if (!StringUtils.isEmpty(bean.actor1)) {
                val len = buffer.toString().length
                if (len > 0) {
                    buffer.append("/")
                    buffer.append(bean.actor1)
                } else {
                    buffer.append(bean.actor1)
                }
            }
            if (!StringUtils.isEmpty(bean.actor2)) {
                val len = buffer.toString().length
                if (len > 0) {
                    buffer.append("/")
                    buffer.append(bean.actor2)
                } else {
                    buffer.append(bean.actor2)
                }
            }
            return buffer.toString()
        }

        /**
         * Returns null for empty input. Otherwise it splits on "/" and drops only trailing empty
         * parts, so "2D/3D//" gives ["2D","3D"] while "2D//3D" keeps the empty middle part.
         */
        private fun getEditions(editions: String): Array<String>? {
            if (StringUtils.isEmpty(editions)) {
                return null
            }
            val split = editions.split(Regex("/"))
            var index = split.size
            while (index > 0 && split[index - 1].isEmpty()) {
                index--
            }
            return split.take(index).toTypedArray()
        }
    }
}

/**
 * A tap on a film of my movies: its detail page, for a result, as the movie list's pages open it.
 */
internal fun openFilmDetail(context: Context, film: WantSee.MovieBean) {
    val intent = Intent()
    // The id is sent as a string under MOVIE_ID.
    intent.putExtra(AppConstants.MOVIE_ID, film.movieId.toString())
    // The context is cast to Activity, so the default callback needs an Activity context; the
    // caller's onActivityResult gets the result under REQUEST_CODE_FILM_DETAIL.
    JumpManager.getInstance().jumpToActivityForResult(context as Activity, FilmActivityIds.getFilmDetailActivity(), intent, AppConstants.REQUEST_CODE_FILM_DETAIL)
}
