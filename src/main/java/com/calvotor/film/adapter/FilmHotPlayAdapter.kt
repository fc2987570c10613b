/*
 * Shows each FilmHotPlayViewBean as an item_hot_film row in a RecyclerView, with name, actors,
 * poster, up to six genre tags, a buy or presell button and a split rating. Clicks on the row, the
 * poster, the play icon or the buy button send statistics events and then open the film detail,
 * video list or showtime screen. The adapter changes the list it was given in place through clear
 * and both addAll overloads, and each of these calls notifyDataSetChanged. The replacing addAll
 * also sets isSort, which controls the date headers and the footer spacer threshold.
 */
package com.calvotor.film.adapter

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
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.statistic.StatisticEnum
import com.dravenix.kotlinframe.utils.DateType
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.mx.calreTor.SkinManager
import com.mx.sellebex.AppConstants
import com.mx.taltatia.Film
import com.mx.taltatia.ShowtimeOrigin
import com.mx.navigation.FilmActivityIds
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.CommendStat
import com.calvotor.film.R.color as Color2
import com.calvotor.film.R.dimen as Dimen
import com.calvotor.film.R.drawable as Drawable2
import com.calvotor.film.R.layout as Layout
import com.calvotor.film.R.string as ResStrings
import com.calvotor.film.fragment.TabFilmFragment
import com.calvotor.film.viewbean.FilmHotPlayViewBean
import kotlinx.android.synthetic.main.item_hot_film.view.*

class FilmHotPlayAdapter(context: BaseActivity, list: java.util.ArrayList<FilmHotPlayViewBean>) : RecyclerView.Adapter<FilmHotPlayAdapter.ViewHolder>() {
    //购票状态-可购票
    val TYPE_BUY = 1
    //购票状态-可预售
    val TYPE_PRESELL = 2
    // Used to inflate views, resolve colors, dimensions and strings, check the skin state and
    // start navigation.
    var context: BaseActivity = context
    // When true, rows whose bean has isShowHeader show a date-group header, and the footer spacer
    // threshold drops from 4 items to 3.
    var isSort = false
    // Passed in and kept by reference, so if the caller changes it outside the adapter's own
    // methods it must notify the adapter itself.
    var list: ArrayList<FilmHotPlayViewBean> = list
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    // Read when the buy button is clicked, to fetch the saved cinema id for the showtime page.
    private val instance: PrefsManager = PrefsManager.getInstance()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilmHotPlayAdapter.ViewHolder {
        val view: View = layoutInflater.inflate(Layout.item_hot_film, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    // The position is passed on so the click handlers can report a 1-based rank to CommendStat.
    override fun onBindViewHolder(holder: FilmHotPlayAdapter.ViewHolder, position: Int) {
        holder.bindData(list[position],position)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var view: View = view
        fun bindData(bean: FilmHotPlayViewBean, position: Int) {
            // With skin changing on, the item background becomes transparent; the check at 76
            // gives the header its gray background only when skin changing is off.
            if (SkinManager.setContext(context).isChangeSkin) {
               view.film_hot_film_item_view.setBackgroundColor(ContextCompat.getColor(context, Color2.color_00000000))
            }
            view.film_name_tv.text = bean.filmName
            view.actors_tv.text = bean.actors
            view.want_to_see_tv.text = bean.wantToSee
            // String resource ids serve as tag keys that carry the hasVideo flag and the movieId
            // to the play listener, whose casts expect a Boolean and a Long.
            view.play_img.setTag(ResStrings.app_name, bean.isHasVideo)
            view.play_img.setTag(ResStrings.appbar_scrolling_view_behavior, bean.movieId)
            if (!SkinManager.setContext(context).isChangeSkin) {
                view.rel_header.setBackgroundColor(ContextCompat.getColor(context, Color2.color_f3f4f5))
            }
            // Every tap on the play icon logs a video-page event with the film id, then opens the
            // video list marked as in-theaters or shows the no_video toast.
            view.play_img.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val isVideo = v.getTag(ResStrings.app_name!!) as Boolean
                    val videoId = v.getTag(ResStrings.appbar_scrolling_view_behavior!!) as Long
                    val map = HashMap<String, String>()
                    map.put(AppConstants.instance.getFilmIdKey(), videoId.toString())
                    UmengStatUtils.clickEvent(context, StatEvent.getVideoPage(), map)
                    if (isVideo) {
                        val intent = Intent()
                        intent.putExtra(AppConstants.instance.getFilmIdKey(), videoId.toString())
                        //用于视频埋点 视频的入口
                        intent.putExtra(AppConstants.instance.getVideoLocationKey(), StatisticEnum.EnumVideoLocation.INTHEATERS.value)
                        JumpManager.getActivityNavigator().jumpToActivity(context, FilmActivityIds.instance.getVideoListActivity(), intent)
                    } else {
                        ToastUtils.show(ResStrings.no_video!!)
                    }
                }
            })
            // The header appears only in sorted mode and only for beans flagged to start a group;
            // a null timeType gives an empty label.
            if (isSort && bean.isShowHeader) {
                view.rel_header.visibility = View.VISIBLE
                val string = bean.timeType?.lable ?: ""
                view.tv_item_header.text = string
            } else {
                view.rel_header.visibility = View.GONE
            }
            // A non-empty filmReview replaces the release time in the same text view.
            view.release_time_tv.text = if (!TextUtils.isEmpty(bean.filmReview)) bean.filmReview else bean.releaseTime
            // Sets the button and also the rate_layout visibility, which the rating check below
            // may then override.
            setBuyBtnStyle(bean.buyState, view)
            // The clicked bean is read back from this tag, while the movie id and rate in the
            // stats calls come from the bean captured at bind time.
            view.buy_btn.setTag(ResStrings.app_name, bean)
            view.buy_btn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val clickedBean = v.getTag(ResStrings.app_name) as FilmHotPlayViewBean
                    val cinemaId = instance.getString(AppConstants.instance.getCinemaIdKey())
                    UmengStatUtils.onEventWithMap(context, StatEvent.getBuyPage())
                    // The rank is position + 1, so the first row reports "1"; the presell flag and
                    // the "presell"/"onsale" label both come from buyState.
                    CommendStat.clickBuy(bean.movieId.toString(), (position + 1).toString(), clickedBean.buyState == TYPE_PRESELL)
                    CommendStat.clickBuyDetail("inTheaters", bean.movieId.toString(), if (clickedBean.buyState == TYPE_PRESELL) "presell" else "onsale", bean.rate.toString())
                    if (isSort) {
                        val dateString = DateType(clickedBean.showTime).dateString
                        dateString.toLong()
                        clickedBean.showTime
                    }
                    Film.gotoShowtimePage(context, ShowtimeOrigin.IN_THEATERS, cinemaId, clickedBean.movieId.toString())
                }
            })
            // The rating shows only for buyable films with more than 100 ratings and a positive
            // rate. A rate that prints as 8.5 splits into "8." and "5"; a printed value with no
            // dot gives one part and hides the layout.
            if (bean.buyState == TYPE_BUY && bean.ratingCount > 100 && bean.rate > 0) {
                view.rate_layout.visibility = View.VISIBLE
                val rates = bean.rate.toString().split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (rates.size >= 2) {
                    view.rate_view_left.text = rates[0] + "."
                    view.rate_view_right.text = rates[1]
                } else {
                    view.rate_layout.visibility = View.GONE
                }
            } else {
                view.rate_layout.visibility = View.GONE
            }
            // The poster path goes through a tag and is read straight back, then loaded with a
            // placeholder color at the 140px by 196px dimension sizes.
            view.film_img.setTag(ResStrings.app_name, bean.imagePath)
            view.film_img.setTag(ResStrings.appbar_scrolling_view_behavior, bean)

            val imagePath = view.film_img.getTag(ResStrings.app_name) as String
            val imageView = view.film_img as ImageView
            GlideImageManager.loadSizedGif(imagePath, imageView, Color2.color_edeeef,
                    context.resources.getDimension(Dimen.offset_140px).toInt(), context.resources.getDimension(Dimen.offset_196px).toInt())
            // Tapping the poster sends a poster statistic, sets the static TabFilmFragment fields
            // fromDetail to true and current_type to 1, and opens the film detail screen as
            // in-theaters.
            view.film_img.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val bean = v.getTag(ResStrings.appbar_scrolling_view_behavior) as FilmHotPlayViewBean
                    CommendStat.clickPoster(bean.movieId.toString(), (position + 1).toString())
                    val intent = Intent()
                    intent.putExtra(AppConstants.instance.getFilmIdKey(), bean.movieId.toString())
                    intent.putExtra(AppConstants.instance.getMovieLocationKey(), StatisticEnum.EnumMovieLocation.INTHEATERS.value)
                    TabFilmFragment.fromDetail = true
                    TabFilmFragment.current_type = 1
                    JumpManager.getActivityNavigator().jumpToActivity(context, FilmActivityIds.instance.getFilmDetailActivity(), intent)
                }
            })
            // Holders are recycled, so the genre tags from an earlier bind must be removed before
            // new ones are added, or they would pile up.
            view.film_type.removeAllViews()
            var itemCount = bean.filmTypes.size
            // At most six genre tags are shown; a bean with none leaves the container empty.
            itemCount = Math.min(itemCount, 6)
            for (i in 0..itemCount-1) {
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                val filmTypeViewBean = bean.filmTypes[i]
                val textView = TextView(context)
                textView.setTextColor(ContextCompat.getColor(context, Color2.color_8898c2))
                // The dimension is read in pixels and converted to sp, because setTextSize takes
                // sp by default.
                textView.setTextSize(ScreenUtils.px2sp(context, context.resources.getDimensionPixelOffset(Dimen.font_size_sp_9).toFloat()))
                textView.setBackgroundResource(Drawable2.stroke_8898c2_rectangle_frame)
                textView.text = filmTypeViewBean.name
                // Every tag after the first gets a 3dp left margin, so the tags are spaced apart
                // with no leading gap.
                if (i > 0) {
                    layoutParams.setMargins(ScreenUtils.dip2px(context, 3f), 0, 0, 0)
                }
                textView.layoutParams = layoutParams
                view.film_type.addView(textView)
            }
            view.setTag(ResStrings.app_name, bean)
            // Tapping the row sends the film-item event and a clickItem statistic with its rank,
            // then opens film detail the same way a poster tap does.
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val bean = view.getTag(ResStrings.app_name) as FilmHotPlayViewBean
                    val map = HashMap<String, String>()
                    map.put(AppConstants.instance.getFilmIdKey(), bean.movieId.toString())
                    UmengStatUtils.clickEvent(context, StatEvent.getFilmItemPage(), map)
                    CommendStat.clickItem(bean.movieId.toString(), (position + 1).toString(), "inTheaters")
                    val intent = Intent()
                    intent.putExtra(AppConstants.instance.getFilmIdKey(), bean.movieId.toString())
                    intent.putExtra(AppConstants.instance.getMovieLocationKey(), StatisticEnum.EnumMovieLocation.INTHEATERS.value)
                    TabFilmFragment.fromDetail = true
                    TabFilmFragment.current_type = 1
                    JumpManager.getActivityNavigator().jumpToActivity(context, FilmActivityIds.instance.getFilmDetailActivity(), intent)
                }
            })
            // The spacer shows only on the last row, and only when the list has at least 4 items
            // (3 when sorted). For example, with 5 unsorted items, position 4 gets the spacer and
            // no divider, while with 2 items no row gets a spacer and every row keeps its divider.
            view.view_empty.visibility = if (list.size >= if (isSort) 3 else 4)
                if (position == list.size - 1) View.VISIBLE else View.GONE
            else View.GONE
            view.hotDivideLine.visibility = if (list.size >= if (isSort) 3 else 4)
                if (position == list.size - 1) View.GONE else View.VISIBLE
            else View.VISIBLE
        }
    }

    /**
     * 设置购票按钮样式
     */
    private fun setBuyBtnStyle(buyState: Int, view: View) {
        // Buy shows the gold button and the rating area and hides want-to-see. Presell shows the
        // blue button and want-to-see and hides the rating. Any other state hides the button but
        // still gives it the buy text and style.
        if (buyState == TYPE_BUY) {
            view.buy_btn.visibility = View.VISIBLE
            view.rate_layout.visibility = View.VISIBLE
            view.want_to_see_tv.visibility = View.GONE
            view.buy_btn.text = context.resources.getString(ResStrings.buy)
            view.buy_btn.setBackgroundResource(Drawable2.bg_dbb177_btn)
            view.buy_btn.setTextColor(ContextCompat.getColor(context, Color2.color_ffffff))
        } else if (buyState == TYPE_PRESELL) {
            view.buy_btn.visibility = View.VISIBLE
            view.rate_layout.visibility = View.GONE
            view.want_to_see_tv.visibility = View.VISIBLE
            view.buy_btn.text = context.resources.getString(ResStrings.presell)
            view.buy_btn.setBackgroundResource(Drawable2.bg_8898c2_btn)
            view.buy_btn.setTextColor(ContextCompat.getColor(context, Color2.color_ffffff))
        } else {
            view.buy_btn.visibility = View.GONE
            view.rate_layout.visibility = View.VISIBLE
            view.want_to_see_tv.visibility = View.GONE
            view.buy_btn.text = context.resources.getString(ResStrings.buy)
            view.buy_btn.setBackgroundResource(Drawable2.bg_dbb177_btn)
            view.buy_btn.setTextColor(ContextCompat.getColor(context, Color2.color_ffffff))
        }
    }

    /**
     * 清空数据
     */
    fun clear() {
        // Empties the shared list and redraws; isSort keeps its value.
        list.clear()
        notifyDataSetChanged()
    }

    /**
     * 追加数据
     */
    fun addAll(collection: Collection<FilmHotPlayViewBean>) {
        list.addAll(collection)
        notifyDataSetChanged()
    }

    /**
     * 替换数据
     */
    fun addAll(collection: Collection<FilmHotPlayViewBean>?, isSort: Boolean) {
        // A null collection is ignored entirely, so neither the list nor isSort changes.
        if (collection != null) {
            this.isSort = isSort
            list.clear()
            list.addAll(collection)
            notifyDataSetChanged()
        }
    }

    /**
     * 得到列表数据条目
     */
    fun getItem(position: Int): FilmHotPlayViewBean {
        // No bounds check is made; a position outside 0 until list.size throws
        // IndexOutOfBoundsException from the list.
        return list[position]
    }

}
