/*
 * Binds a list of now-showing film view beans to RecyclerView rows. Each row shows a poster, name,
 * one summary line, actors, edition tags, a show-type badge, and either a rating or a want-to-see
 * count next to a buy or presell button. The adapter holds the list it was given; clear, addAll
 * and setData change that same list in place and then call notifyDataSetChanged so every row
 * rebinds. On each bind the ViewHolder fills its views from the bean and attaches listeners for
 * the poster, buy button, trailer icon and whole row, which send statistics and then navigate
 * through JumpManager or Film.
 */
package com.calvotor.film.adapter

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.statistic.StatisticEnum
import com.pridevik.utils.GlideRoundedCornersTransformation
import com.dravenix.kotlinframe.utils.ResourcesUtils
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.library.format.ToastUtils
import com.mx.UserManager
import com.mx.calreTor.SkinManager
import com.mx.sellebex.AppConstants
import com.mx.navigation.FilmActivityIds
import com.mx.taltatia.Film
import com.mx.taltatia.ShowtimeOrigin
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.CommendStat
import com.calvotor.film.R
import com.calvotor.film.fragment.TabFilmFragment
import com.calvotor.film.helper.FilmShowTypeResource
import com.calvotor.film.viewbean.HotPlayFilmNewViewBean
import kotlinx.android.synthetic.main.item_hot_film_new.view.*

class HotFilmNewAdapter(
    var context: BaseActivity,
    var list: ArrayList<HotPlayFilmNewViewBean>
) : RecyclerView.Adapter<HotFilmNewAdapter.ViewHolder>() {

    // Values of the bean's ticket field that the bind code matches: 1 is on sale and 2 is presell.
    // Any other value hides both the rating text and the buy button.
    companion object {
        const val TYPE_BUY = 1
        const val TYPE_PRESELL = 2
    }

    // Created once from the activity passed at construction, so assigning a new context later does
    // not change the inflater.
    private var layoutInflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The list is read at bind time, so it must only change together with a notify call, or
        // position may point past its end.
        val bean = list[position]
        holder.bindData(bean, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.item_hot_film_new, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun clear() {
        // Empties the very ArrayList passed to the constructor, so any outside holder of that
        // reference sees it empty too.
        list.clear()
        notifyDataSetChanged()
    }

    inner class ViewHolder(var item: View) : RecyclerView.ViewHolder(item) {
        fun bindData(bean: HotPlayFilmNewViewBean, position: Int) {
            val skin = SkinManager.getInstance(context)
            //如果是换肤 则控件背景色变为透明
            if (skin.isChangeSkin()) {
                item.filmHotFilmItemView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_00000000
                    )
                )
            }
            item.filmNameTv?.text = bean.nameCN
            //如果第一行有shortComment就显示，否则就按照是不是预售显示genreIds或者releaseTime
            item.shortCommentTv?.text = if (!TextUtils.isEmpty(bean.shortComment)) {
                bean.shortComment
            } else {
                if (bean.ticket == 1 && !TextUtils.isEmpty(bean.genreIds)) bean.genreIds else bean.releaseTime
            }
            item.actorsTv?.text = bean.actors
            // The cover URL is stored as a view tag and read back just below, and the bean is kept
            // under a second tag key.
            item.filmIv.setTag(R.string.app_name, bean.coverUrl)
            (item.filmIv.setTag(R.string.appbar_scrolling_view_behavior, bean))
            // A safe cast followed by toString turns a missing tag into the text "null", which is
            // then what the loader receives.
            val url = (item.filmIv.getTag(R.string.app_name) as? String).toString()
            val poster = item.filmIv
            // Loads the poster with a solid-color placeholder, rounds all corners by the 4px
            // dimension, and sizes it to the 164px by 230px dimension resources.
            GlideImageManager.loadConerImageSized(
                url, poster, R.color.color_edeeef, ResourcesUtils.getDimension(R.dimen.offset_4px).toInt(),
                0, context.resources.getDimension(R.dimen.offset_164px).toInt(), context.resources.getDimension(R.dimen.offset_230px).toInt(),
                GlideRoundedCornersTransformation.CornerType.ALL)
            //海报点击
            item.filmIv?.setOnClickListener {
                // The position is reported 1-based, so the first row sends "1".
                CommendStat.posterClick(bean.movieId.toString(), (position + 1).toString())
                jumpToMovieDetail(bean)
            }
            //购票和评分
            setBuyAndRatLayout(bean)
            //设置版本的标签
            setFilmType(bean)
            //设置第一张海报处显示type
            setShowTypeTag(bean)
            //点击购票
            item.buyBtn?.setOnClickListener {
                UmengStatUtils.onEventWithMap(context, StatEvent.hotFilmBuyClick)
                // Only ticket 1 or 2 can reach this listener, because any other value hides the
                // button. So the flag and the label mark presell for 2 and "onsale" for 1.
                CommendStat.buyClick(bean.movieId.toString(), (position + 1).toString(), bean.ticket == 2)
                CommendStat.buyTicketClick("inTheaters", bean.movieId.toString(), if (bean.ticket == 2) "presell" else "onsale", bean.rating.toString())
                // 判断用户是否只有选中一个影院，如果有一个，则走无电影选第一个影院的方法
                val cinemas = UserManager.getInstance().getSelectedCinemas()
                // With exactly one selected cinema the user goes straight to that cinema's
                // showtimes for this film. With none or several, the film-level showtime page
                // opens instead.
                if (cinemas.size == 1) {
                    val storeId = cinemas[0].storeId
                    Film.gotoShowtimePage(context, ShowtimeOrigin.IN_THEATERS, storeId.toString(), bean.movieId.toString())
                } else {
                    Film.gotoFilmShowtimePage(context,bean.nameCN,bean.movieId.toString())
                }
            }
            //点击电影预告片按钮
            item.playIv?.setOnClickListener { handleVideoImg(bean) }
            // Whole-row click. It sends a different statistic than the poster click and also sets
            // the TabFilmFragment flags, while the poster click does not.
            item.setOnClickListener { clickItemView(bean, position) }
            //设置下水波纹
            val value = TypedValue()
            // Resolves the theme's selectableItemBackground to a drawable resource id, so the row
            // shows the ripple on touch. It is reapplied on every bind.
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
            item.setBackgroundResource(value.resourceId)
        }

        // 上报电影被点击
        private fun clickItemView(bean: HotPlayFilmNewViewBean, position: Int) {
            val map = HashMap<String, String>()
            map[AppConstants.filmIdKey] = bean.movieId.toString()
            UmengStatUtils.clickEvent(context, StatEvent.hotFilmItemClick, map)
            CommendStat.filmItemClick(bean.movieId.toString(), (position + 1).toString(), "inTheaters")
            jumpToMovieDetail(bean)
            //点击进入详情刷新正在热映页面
            TabFilmFragment.fromDetail = true
            TabFilmFragment.current_type = 1
        }

        // 跳转电影详情
        private fun jumpToMovieDetail(bean: HotPlayFilmNewViewBean) {
            val intent = Intent()
            intent.putExtra(AppConstants.filmIdKey, bean.movieId.toString())
            // The location value tells the detail screen that the film was opened from the
            // in-theaters list.
            intent.putExtra(AppConstants.movieLocationKey, StatisticEnum.EnumMovieLocation.INTHEATERS.value)
            JumpManager.getInstance().jumpToActivity(context, FilmActivityIds.filmDetailActivity, intent)
        }

        // 打开视屏
        private fun handleVideoImg(bean: HotPlayFilmNewViewBean) {
            // A film with no video shows a toast instead of opening the video list.
            if (bean.video) {
                val intent = Intent()
                intent.putExtra(AppConstants.filmIdKey, bean.movieId.toString())
                intent.putExtra(AppConstants.videoLocationKey, StatisticEnum.EnumVideoLocation.INTHEATERS.value)
                JumpManager.getInstance().jumpToActivity(context, FilmActivityIds.videoListActivity, intent)
            } else {
                ToastUtils.show(R.string.no_video)
            }
        }

        // 设置showType
        private fun setShowTypeTag(bean: HotPlayFilmNewViewBean) {
            // Shown only for showType "5", "6" or "7". The style is still applied in every case,
            // even when the badge is hidden.
            item.showTagTv?.visibility = if (bean.showType == "7" || bean.showType == "6" || bean.showType == "5") View.VISIBLE else View.GONE
            FilmShowTypeResource.setFilmShowTypeStyle(context, bean.showType, item.showTagTv)
        }

        // 设置editionTags
        private fun setFilmType(bean: HotPlayFilmNewViewBean) {
            //清除之前的内容
            item.showTypeLayout.removeAllViews()
            // At most three tags are shown. A film with five editions shows only the first three.
            val length = Math.min(bean.editionIdList.size, 3)//只显示3
            for (i in 0 until length) {
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                val text = bean.editionIdList[i]
                val showTypeTv = TextView(context)
                showTypeTv.setTextColor(ContextCompat.getColor(context, R.color.color_9fa4b3))
                // The sp dimension is read as pixels and converted back to sp, because the
                // textSize setter takes sp.
                showTypeTv.textSize = ScreenUtils.px2sp(context, context.resources.getDimensionPixelOffset(R.dimen.font_size_sp_9))
                showTypeTv.setBackgroundResource(R.drawable.stroke_9fa4b3_rectangle_radious_2px_frame)
                showTypeTv.text = text
                // A 3dp left gap separates tags, and the first tag gets none, so it lines up with
                // the layout's start.
                if (i > 0) params.setMargins(ScreenUtils.dip2px(context, 3f), 0, 0, 0)
                showTypeTv.layoutParams = params
                item.showTypeLayout.addView(showTypeTv)
            }
        }

        // 设置评分和购票按钮
        private fun setBuyAndRatLayout(bean: HotPlayFilmNewViewBean) {
            // Reset to visible on every bind because the fallback branch hides it, and a recycled
            // holder would otherwise stay hidden.
            item.buyBtn?.visibility = View.VISIBLE
            when (bean.ticket) {
                HotFilmNewAdapter.TYPE_BUY -> {
                    item.rateTv?.visibility = View.VISIBLE
                    // A rating of 0 or below shows the not-scored text instead of a number.
                    item.rateTv?.text = if (bean.rating > 0F) {
                        getRatingSpannableString(bean.rating)
                    } else {
                        ResourcesUtils.getString(R.string.home_hot_film_not_score)
                    }
                    //根据票房是正常的销售还是其他的也要改变按钮的样式
                    item.buyBtn?.text = ResourcesUtils.getString(R.string.buy)
                    item.buyBtn?.setBackgroundResource(R.drawable.bg_buy_btn_dbb177_corner_30)
                }
                HotFilmNewAdapter.TYPE_PRESELL -> {//预售的
                    item.rateTv?.visibility = View.VISIBLE
                    // A count of 0 or below shows the no-want-to-see text.
                    item.rateTv?.text = if (bean.wantedCount > 0) {
                        getWantToSeeSpannableString(bean.wantedCount)
                    } else {
                        ResourcesUtils.getString(R.string.home_film_no_wanna_count)
                    }
                    //根据票房是正常的销售还是其他的也要改变按钮的样式
                    item.buyBtn?.text = ResourcesUtils.getString(R.string.presell)
                    item.buyBtn?.setBackgroundResource(R.drawable.bg_presell_btn_8898c2_corner_30)
                }
                else -> {
                    item.rateTv?.visibility = View.GONE
                    item.buyBtn?.visibility = View.GONE
                }
            }
        }

        // 获取Rating样式
        private fun getRatingSpannableString(rating: Float): SpannableString {
            // Label, four spaces, then the rating. For 8.5 this is the label followed by "
            // 8.5", and the span runs from the first "8.5" to the end, coloring only the number.
            val ratingStr = FrameApplication.getInstance().resources.getString(R.string.score) + "    " + rating
            val style = SpannableString(ratingStr)
            style.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_dbb177)), ratingStr.indexOf(rating.toString()), ratingStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return style
        }

        // 获取WantToSee样式
        private fun getWantToSeeSpannableString(wantedCount: Int): SpannableString {
            // The span covers as many leading characters as the count has digits, so 1234 colors
            // the first four. This marks the number only when the formatted string begins with it.
            val wantedStr = ResourcesUtils.getString(R.string.film_wantsee).format(wantedCount)
            val spannableString = SpannableString(wantedStr)
            spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_dbb177)), 0, wantedCount.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannableString
        }
    }

    fun addAll(collections: ArrayList<HotPlayFilmNewViewBean>) {
        // Appends after the current items and then rebinds every row, not just the new ones.
        list.addAll(collections)
        notifyDataSetChanged()
    }

    fun setData(collections: ArrayList<HotPlayFilmNewViewBean>) {
        // Replaces the contents in place rather than swapping the list. Passing the adapter's own
        // list leaves it empty, since clear runs first.
        list.clear()
        list.addAll(collections)
        notifyDataSetChanged()
    }
}
