/*
 * Displays a list of upcoming-film beans as cards showing the cover, Chinese name, release date,
 * want count, a tag, and a like icon whose color shows whether the film's id is in wantList.
 * Tapping the cover opens the film detail screen. Tapping the like icon or its layout asks a
 * logged-in user's request to add or cancel the film. A successful request updates wantList,
 * passes it to the companion IncomingFilmNewAdapter and rebinds every card. wantList holds movie
 * ids as strings and is the state shared by binding, click handling and the request callback.
 */
package com.calvotor.film.adapter

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.statistic.StatisticEnum
import com.dravenix.kotlinframe.utils.ResourcesUtils
import com.mx.UserManager
import com.mx.dramevik.Result
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ServiceUrls
import com.mx.navigation.CityHolder
import com.mx.navigation.FilmActivityIds
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.CommendStat
import com.mx.beldelix.LoadingHelper
import com.library.widgets.TextViewAwesome
import com.calvotor.film.R
import com.calvotor.film.fragment.TabFilmFragment
import com.calvotor.film.viewbean.IncomingFilmNewViewBean
import okhttp3.Call

/**
 * list is mutated in place by clear and setDataAndWantList, while wantList may be swapped for a
 * caller's list.
 */
class AttentionNewAdapter(
        var context: BaseActivity,
        var list: ArrayList<IncomingFilmNewViewBean>,
        var filmIncomingAdapter: IncomingFilmNewAdapter,
        private var wantList: ArrayList<String>

) : RecyclerView.Adapter<AttentionNewAdapter.ViewHolder>() {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = list[position]
        holder.bindData(bean, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(R.layout.item_incoming_new_attention, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Empties the films but keeps wantList, unlike clearData, which empties both.
     */
    fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

    fun clearData() {
        list.clear()
        wantList.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends to the current films rather than replacing them. A null collection still swaps in
     * the new wantList and refreshes. The reference is stored as is, so later adds and removes
     * after requests also change the caller's list.
     */
    fun setDataAndWantList(collection: Collection<IncomingFilmNewViewBean>?, wantList: ArrayList<String>) {
        if (collection != null) {
            list.addAll(collection)
        }
        this.wantList = wantList
        notifyDataSetChanged()
    }

    inner class ViewHolder(var item: View) : RecyclerView.ViewHolder(item) {

        fun bindData(bean: IncomingFilmNewViewBean, position: Int) {
            // The first card gets a 30px left margin and the others 26px; only the last card gets
            // a 30px right margin. With three items, position 0 is left 30 and right 0, and
            // position 2 is left 26 and right 30. A single item gets 30 on both sides.
            val layoutParams = item.layoutParams as? ViewGroup.MarginLayoutParams
            if (layoutParams != null) {
                layoutParams.rightMargin = if (position == itemCount - 1) ResourcesUtils.getDimension(R.dimen.offset_30px).toInt() else 0
            }
            if (layoutParams != null) {
                layoutParams.leftMargin = if (position == 0) ResourcesUtils.getDimension(R.dimen.offset_30px).toInt() else ResourcesUtils.getDimension(R.dimen.offset_26px).toInt()
            }
            item.layoutParams = layoutParams


            val wantToSeeTv = item.findViewById<TextView>(R.id.wantToSeeTv)
            if (wantToSeeTv != null) {
                // A wantedCount of zero or less blanks the text and hides both the label and its
                // grey background.
                wantToSeeTv.text = if (bean.wantedCount > 0) String.format(ResourcesUtils.getString(R.string.film_want_to_see_format), bean.wantedCount) else ""
            }
            val wantTv = item.findViewById<TextView>(R.id.wantToSeeTv)
            if (wantTv != null) {
                wantTv.visibility = if (bean.wantedCount > 0) View.VISIBLE else View.GONE
            }

            val greyView = item.findViewById<View>(R.id.wantToSeeBackgroundView)
            if (greyView != null) {
                greyView.visibility = if (bean.wantedCount > 0) View.VISIBLE else View.GONE
            }
            val tagViewVisible = item.findViewById<TextView>(R.id.tagTv)
            if (tagViewVisible != null) {
                // The tag shows when the film is ticketed or has a show type name. Its text is the
                // presell string only when ticketed with no show type name; otherwise it is
                // showTypeName.
                tagViewVisible.visibility = if (bean.ticket || !TextUtils.isEmpty(bean.showTypeName)) View.VISIBLE else View.GONE
            }
            val tagTvName = item.findViewById<TextView>(R.id.tagTv)
            if (tagTvName != null) {
                tagTvName?.text = if (bean.ticket && TextUtils.isEmpty(bean.showTypeName)) ResourcesUtils.getString(R.string.presell) else bean.showTypeName
            }
            val filmNameTv = item.findViewById<TextView>(R.id.attentionFilmNameTv)
            if (filmNameTv != null) {
                filmNameTv?.text = bean.nameCN
            }

            val releaseTimeTv = item.findViewById<TextView>(R.id.releaseTimeTv)
            if (releaseTimeTv != null) {
                releaseTimeTv?.text = bean.releaseDate
            }
            val likeTv = item.findViewById<TextViewAwesome>(R.id.likeTv)
            if (likeTv != null) {
                // Membership is checked against movieId converted to a string, matching how ids
                // are added after a successful request.
                likeTv?.setTextColor(ContextCompat.getColor(context,if (wantList.contains(bean.movieId.toString())) R.color.color_fb4b4f else R.color.color_cfd1d8))
            }
            // The cover URL is stored as a view tag keyed by R.string.app_name, then read back as
            // the load source. It is sized 164px by 230px with a color placeholder.
            item.findViewById<ImageView>(R.id.attentionFilmIv).setTag(R.string.app_name, bean.coverUrl)
            GlideImageManager.loadSizedGif((item.findViewById<ImageView>(R.id.attentionFilmIv).getTag(R.string.app_name) as? String).toString(),
                    item.findViewById<ImageView>(R.id.attentionFilmIv), R.color.color_edeeef, context.resources.getDimension(R.dimen.offset_164px).toInt(), context.resources.getDimension(R.dimen.offset_230px).toInt())

            // Registering an empty listener makes the root clickable while the actions live on the
            // cover and like views.
            item.setOnClickListener { }
            val ivFilm = item.findViewById<ImageView>(R.id.attentionFilmIv)
            if (ivFilm != null) {
                ivFilm?.setOnClickListener { bean.jumpToFilmDetail(position) }
            }
            val likeTvLocal = item.findViewById<TextViewAwesome>(R.id.likeTv)
            if (likeTvLocal != null) {
                // The icon and the surrounding layout below both trigger the same want toggle.
                likeTvLocal?.setOnClickListener { clickWanna(bean, position) }
            }
            val likeLayoutLayoutLocal = item.findViewById<RelativeLayout>(R.id.attention_like_layout)
            if (likeLayoutLayoutLocal != null) {
                likeLayoutLayoutLocal?.setOnClickListener { clickWanna(bean, position) }
            }

            // Resolves the theme's selectableItemBackground so the card shows the standard touch
            // feedback.
            val outValue = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            item.setBackgroundResource(outValue.resourceId)
        }

        /**
         * The click is recorded before the login check, so logged-out taps are counted too. The
         * label is "cancel" when the id is already wanted and "wish" otherwise. A logged-out user
         * is sent to the login screen and no request is made.
         */
        private fun clickWanna(bean: IncomingFilmNewViewBean, position: Int) {
            UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.getWantPage())
            CommendStat.recordWantClick(bean.movieId.toString(), if (wantList.contains(bean.movieId.toString())) "cancel" else "wish", position.toString())

            if (!UserManager.instance.isLogin()) {
                JumpManager.instance.jumpToActivity(context, CityHolder.loginActivity)
                return
            }
            requestWantToSee(bean.movieId.toLong(), bean.nameCN, if (wantList.contains(bean.movieId.toString())) 2 else 1)
        }

        /**
         * The stat uses a 1-based position, so position 0 is recorded as "1". The TabFilmFragment
         * static flags are set after the launch call, marking a return from detail with type 2.
         */
        fun IncomingFilmNewViewBean.jumpToFilmDetail(position: Int) {

            CommendStat.recordDetailClick(movieId.toString(), (position + 1).toString())

            val intent = Intent()
            val map = HashMap<String, String>()
            map[AppConstants.getFilmIdKey()] = movieId.toString()
            UmengStatUtils.clickEvent(context, StatEvent.StatPage.getDetailPage(), map)
            intent.putExtra(AppConstants.getFilmIdKey(), movieId.toString())
            intent.putExtra(AppConstants.getMovieLocationKey(), StatisticEnum.EnumMovieLocation.FOCUS.value)

            JumpManager.instance.jumpToActivity(context, FilmActivityIds.getFilmDetailActivity(), intent)
            TabFilmFragment.fromDetail = true
            TabFilmFragment.current_type = 2
        }


    }

    // flag 1 adds the film to the want list, flag 2 removes it
    private fun requestWantToSee(movieId: Long, movieName: String, flag: Int) {

        // Every parameter is sent as a string, including the numeric id and flag.
        val map: HashMap<String, String> = hashMapOf("movieId" to movieId.toString(), "movieName" to movieName, "flag" to flag.toString())

        OKHttpManager.postWithParams(context, ServiceUrls.getWantToSeeUrl(),
                map, object : Callback<Result>() {
            override fun onResponse(response: Result?, id: Int) {
                handleResult(response, id)
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                ToastUtils.show(if (flag == 1) R.string.want_to_see_failed else R.string.cancel_want_to_see_failed)
            }

            override fun onNetError(e: Exception?, id: Int) {
                ToastUtils.show(if (flag == 1) R.string.want_to_see_failed else R.string.cancel_want_to_see_failed)
            }

            // The loading indicator spans the request, shown in onBegin and hidden in onEnd.
            override fun onBegin() {
                LoadingHelper.show(context)
            }

            override fun onEnd() {
                LoadingHelper.hide()
            }

            // A null result or a false result flag shows the failure toast and leaves wantList
            // unchanged. On success, flag 1 adds the id and flag 2 removes it. The change is then
            // pushed to the other adapter and all cards are rebound so every like color refreshes.
            private fun handleResult(result: Result?, id: Int) {
                result?.let {
                    if (result.result) {
                        if (flag == 1) {
                            ToastUtils.show(R.string.want_to_see_success)
                            wantList.add(movieId.toString())
                        } else if (flag == 2) {
                            ToastUtils.show(R.string.cancel_want_to_see_success)
                            wantList.remove(movieId.toString())
                        }
                        notifyWantChanged(movieId, flag)
                        notifyDataSetChanged()
                    } else {
                        ToastUtils.show(if (flag == 1) R.string.want_to_see_failed else R.string.cancel_want_to_see_failed)
                    }
                } ?: ToastUtils.show(if (flag == 1) R.string.want_to_see_failed else R.string.cancel_want_to_see_failed)
            }
        })
    }

    /**
     * Hands over the same wantList object together with the changed id and flag.
     */
    private fun notifyWantChanged(movieId: Long, flag: Int) {
        filmIncomingAdapter.updateWantSeeData(wantList, movieId, flag)
    }

    /**
     * Item ids equal positions, so an id follows the slot, not the film, when items shift.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


}
