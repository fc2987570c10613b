/*
 * Backs the upcoming-films list with an optional first row that hosts a horizontal "attention"
 * list, followed by one row per upcoming film. Callers fill the two backing lists through the add
 * and clear methods; the row count and the index mapping in onBindViewHolder both shift by one
 * whenever the attention list is non-empty. The shared wantList of film id strings drives the
 * like-icon colour and the want or cancel choice, and addWanna posts that choice before updating
 * counts and redrawing. The attention row keeps its horizontal scroll across rebinds:
 * AttentionOnScrollListener saves a position and offset when scrolling stops,
 * AttentionViewHolder.bindData restores them, and isRefresh sends the row back to the start.
 */
package com.calvotor.film.adapter

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.library.format.ToastUtils
import com.library.xheaderlayoutrecyclerview.HeaderLayout
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.statistic.StatisticEnum
import com.dravenix.kotlinframe.utils.ResourcesUtils
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.mx.UserManager
import com.mx.dramevik.Result
import com.mx.calreTor.SkinManager
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ServiceUrls
import com.mx.navigation.CityHolder
import com.mx.navigation.FilmActivityIds
import com.mx.taltatia.Film
import com.mx.taltatia.ShowtimeOrigin
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.CommendStat
import com.mx.beldelix.LoadingHelper
import com.mx.obrora.RoundRectImageView
import com.library.widgets.TextViewAwesome
import com.calvotor.film.R
import com.calvotor.film.fragment.TabFilmFragment
import com.calvotor.film.helper.FilmShowTypeResource
import com.calvotor.film.viewbean.IncomingFilmNewViewBean

import okhttp3.Call

class IncomingFilmNewAdapter(var activity: BaseActivity, private var incomingFilmList: ArrayList<IncomingFilmNewViewBean>, private var attentionFilmList: ArrayList<IncomingFilmNewViewBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Built once from the activity and reused by onCreateViewHolder for both row layouts.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(activity)
    //空余间距
    private var itemMargin = 0
    /**
     * Width of one attention card, measured on the first idle scroll that finds a view; while it
     * stays 0 no offset can be computed, so the saved scroll is reset instead.
     */
    private var itemWidth = 0
    /**
     * Adapter position handed to scrollToPositionWithOffset when the attention row is rebound; it
     * is set to the first visible card plus one.
     */
    private var scrollPosition = 0
    /**
     * Right margin of the measured attention card, added once for each card counted in
     * scrollPosition when itemMargin is worked out.
     */
    private var scrollOffset = 0
    /**
     * Set by clearAttention, addAttentionList and addIncomingListOnly; the next attention bind
     * scrolls to the start, zeroes the saved scroll and clears this flag.
     */
    private var isRefresh = false

    /**
     * Only position 0 can be the attention row, and only while attention films exist; with 1
     * attention film and 5 upcoming films the types are 1,2,2,2,2,2.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && !attentionFilmList.isEmpty()) {
            TYPE_ATTENTION
        } else {
            TYPE_INCOMING
        }
    }

    /**
     * Any view type other than TYPE_ATTENTION gets the upcoming-film layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            TYPE_ATTENTION -> {
                val view = inflater.inflate(R.layout.item_incoming_film_new_type_attention, parent, false)
                holder = AttentionViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.item_incoming_film_new_type_incoming, parent, false)
                holder = IncomingViewHolder(view)
            }
        }
        return holder
    }

    companion object {
        const val TYPE_ATTENTION = 1
        const val TYPE_INCOMING = 2
    }

    /**
     * The whole attention list takes one row, whatever its size: 5 upcoming films plus any
     * attention films give 6 rows, and no attention films give 5.
     */
    override fun getItemCount(): Int = incomingFilmList.size + if (!attentionFilmList.isEmpty()) 1 else 0

    /**
     * The id is the adapter position, so a film's id changes whenever the attention row appears or
     * disappears.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Film ids as strings; membership colours the like icon and picks flag 2 (cancel) or 1 (want).
     * The same list is handed to AttentionNewAdapter.
     */
    private var wantList: ArrayList<String> = arrayListOf()
    /**
     * Created on the first attention bind and reused afterwards, so later binds only reload its
     * data.
     */
    private var attentionAdapter: AttentionNewAdapter? = null

    /**
     * Empties only the upcoming films; the attention row stays if attention films remain.
     */
    fun clear() {
        this.incomingFilmList.clear()
        this.notifyDataSetChanged()
    }

    /**
     * Sends no notification; the list shows the change at the next notifyDataSetChanged, which the
     * refresh flag then turns into a scroll back to the start.
     */
    fun clearAttention() {
        this.attentionFilmList.clear()
        isRefresh = true
        attentionAdapter?.clearData()
        this.wantList.clear()
    }

    /**
     * Returns the live backing list, so changes made by the caller skip change notification.
     */
    fun getIncomingFilmList(): ArrayList<IncomingFilmNewViewBean> = incomingFilmList

    /**
     * Returns the live backing list, as getIncomingFilmList does.
     */
    fun getAttentionFilmList(): ArrayList<IncomingFilmNewViewBean> = attentionFilmList

    /**
     * A null collection leaves the list and isRefresh unchanged; otherwise the attention films are
     * replaced, not appended.
     */
    fun addAttentionList(collection: Collection<IncomingFilmNewViewBean>?, isRefresh: Boolean) {
        collection?.let {
            this.isRefresh = isRefresh
            if (attentionFilmList.size > 0)
                attentionFilmList.clear()
            attentionFilmList.addAll(it)
            this.notifyDataSetChanged()
        }
    }

    /**
     * Replaces both the upcoming films and wantList, copying the ids in; it leaves isRefresh
     * unchanged, so the attention row keeps its scroll.
     */
    fun addIncomingList(collection: Collection<IncomingFilmNewViewBean>?, wantList: List<String>) {
        collection?.let {
            if (incomingFilmList.size > 0)
                incomingFilmList.clear()
            if (this.wantList.size > 0)
                this.wantList.clear()
            this.wantList.addAll(wantList)
            incomingFilmList.addAll(it)
            this.notifyDataSetChanged()
        }
    }

    /**
     * Replaces the upcoming films but keeps wantList, and passes isRefresh on so the attention row
     * can be sent back to the start.
     */
    fun addIncomingListOnly(collection: Collection<IncomingFilmNewViewBean>?, isRefresh: Boolean) {
        collection?.let {
            this.isRefresh = isRefresh
            if (incomingFilmList.size > 0)
                incomingFilmList.clear()
            incomingFilmList.addAll(it)
            this.notifyDataSetChanged()
        }
    }
    
    /**
     * With attention films, position 3 reads list index 2 and reports 3; without them, position 3
     * reads index 3 and reports 4. Either way the reported number counts upcoming films from 1.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is IncomingFilmNewAdapter.AttentionViewHolder) {
            holder.bindData()
        } else if (holder is IncomingFilmNewAdapter.IncomingViewHolder) {
            val incomingFilmBean = incomingFilmList[if (attentionFilmList.isEmpty()) position else position - 1]
            holder.bindData(incomingFilmBean, if (attentionFilmList.isEmpty()) position + 1 else position)
        }
    }

    /**
     * Keeps the caller's list object itself, so later adds and removes in addWanna change that
     * same list.
     */
    fun refreshWantSeeData(list: ArrayList<String>) {
        this.wantList = list
        this.notifyDataSetChanged()
    }

    /**
     * Updates the counts in both lists before redrawing; flag 1 adds one and any other flag takes
     * one away.
     */
    fun updateWantSeeData(list: ArrayList<String>, filmId: Long, flag: Int) {
        this.wantList = list
        refreshAttentionData(filmId.toInt(), flag)
        refreshIncomingData(filmId.toInt(), flag)
        this.notifyDataSetChanged()
    }


    /**
     * Changes only the first film whose movieId matches; the return leaves the whole function,
     * since forEachIndexed is inline. Decrements stop at 0: a count of 1 becomes 0, and a count of
     * 0 stays 0.
     */
    private fun refreshIncomingData(filmId: Int, flag: Int) {
        incomingFilmList.forEachIndexed { index, incomingFilmsBean ->
            if (filmId == incomingFilmsBean.movieId) {
                if (flag == 1) {
                    val newCount = incomingFilmsBean.wantedCount + 1
                    incomingFilmList[index].wantedCount = newCount
                } else {
                    val newCount = incomingFilmsBean.wantedCount - 1
                    if (newCount <= 0) {
                        incomingFilmList[index].wantedCount = 0
                    } else {
                        incomingFilmList[index].wantedCount = newCount
                    }
                }
                return
            }
        }
    }

    /**
     * Same count update as refreshIncomingData, applied to the attention films.
     */
    private fun refreshAttentionData(filmId: Int, flag: Int) {
        attentionFilmList.forEachIndexed { index, incomingFilmsBean ->
            if (filmId == incomingFilmsBean.movieId) {
                if (flag == 1) {
                    val newCount = incomingFilmsBean.wantedCount + 1
                    attentionFilmList[index].wantedCount = newCount
                } else {
                    val newCount = incomingFilmsBean.wantedCount - 1
                    if (newCount <= 0) {
                        attentionFilmList[index].wantedCount = 0
                    } else {
                        attentionFilmList[index].wantedCount = newCount
                    }
                }
                return
            }
        }

    }

    /**
     * The analytics event and the "cancel" or "wish" label come from wantList before any request.
     * A user who is not logged in is sent to the login screen and no request is made.
     */
    private fun addWanna(filmId: Int, filmName: String, flag: Int, pisitions: Int) {
        val params = hashMapOf(AppConstants.filmIdKey to filmId.toString())
        if (wantList.contains(filmId.toString())) {
            UmengStatUtils.clickEvent(activity, StatEvent.incomingCancelWantSee, params)
        } else {
            UmengStatUtils.clickEvent(activity, StatEvent.incomingWantSee, params)
        }
        CommendStat.wantSeeClick(filmId.toString(), if (wantList.contains(filmId.toString())) "cancel" else "wish", pisitions.toString())
        if (!UserManager.instance.isLogin()) {
            JumpManager.instance.jumpToActivity(activity, CityHolder.loginActivity)
            return
        }

        // The server receives the film id, its name and the flag (1 want, 2 cancel) as string form
        // parameters.
        val map = hashMapOf(Pair("movieId", filmId.toString()), Pair("movieName", filmName), Pair("flag", flag.toString()))
        OKHttpManager.postWithParams(activity, ServiceUrls.wantSeeUrl, map, object : Callback<Result?>() {
            // A non-null response with result true updates counts, then wantList, then redraws;
            // anything else only shows the failure toast for that flag.
            override fun onResponse(response: Result?, id: Int) {
                if (null != response && response.result) {
                    refreshIncomingData(filmId, flag)
                    refreshAttentionData(filmId, flag)
                    if (flag == 1) {
                        //想看
                        ToastUtils.show(R.string.want_to_see_success)
                        wantList.add(filmId.toString())
                    } else if (flag == 2) {
                        ToastUtils.show(R.string.cancel_want_to_see_success)
                        wantList.remove(filmId.toString())
                    }
                    this@IncomingFilmNewAdapter.notifyDataSetChanged()
                } else {
                    ToastUtils.show(if (flag == 1) R.string.want_to_see_failed else R.string.cancel_want_to_see_failed)
                }
            }

            // The loading indicator shown here is hidden in onEnd.
            override fun onBegin() {
                LoadingHelper.show(activity)
            }

            // Request errors and network errors both show the same failure toast as a rejected
            // response.
            override fun onError(call: Call?, e: Exception?, id: Int) {
                ToastUtils.show(if (flag == 1) R.string.want_to_see_failed else R.string.cancel_want_to_see_failed)
            }

            override fun onNetError(error: Exception?, id: Int) {
                ToastUtils.show(if (flag == 1) R.string.want_to_see_failed else R.string.cancel_want_to_see_failed)
            }

            override fun onEnd() {
                LoadingHelper.hiden()
            }

        })
    }


    /**
     * Colours the first count.toString().length characters, so for 1234 the first 4 characters are
     * coloured; that covers the number only when the formatted string starts with it.
     */
    private fun getWantToSeeSpannableString(count: Int): SpannableString {
        val text = String.format(ResourcesUtils.getString(R.string.film_wantsee), count)
        var result = SpannableString(text)
        result.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_dbb177)), 0, count.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return result
    }

    /**
     * Inner, so binding reads the adapter's activity and wantList directly.
     */
    inner class IncomingViewHolder(var item: View) : RecyclerView.ViewHolder(item) {

        /**
         * position is the 1-based number from onBindViewHolder; it goes to analytics and to
         * addWanna.
         */
        fun bindData(incomingFilmBean: IncomingFilmNewViewBean, position: Int) {
            item.findViewById<TextView>(R.id.releaseHeadTimeTv)?.text = incomingFilmBean.releaseDate
            item.findViewById<TextView>(R.id.filmNameTv)?.text = incomingFilmBean.nameCN
            // A count of 0 or less shows the no-count text instead of the coloured number.
            item.findViewById<TextView>(R.id.rateTv)?.text = if (incomingFilmBean.wantedCount > 0) getWantToSeeSpannableString(incomingFilmBean.wantedCount) else ResourcesUtils.getString(R.string.home_film_no_wanna_count)
            // An empty or null short comment falls back to the genre text.
            item.findViewById<TextView>(R.id.shortCommentTv)?.text = if (!TextUtils.isEmpty(incomingFilmBean.shortComment)) incomingFilmBean.shortComment ?: "" else incomingFilmBean.genreIds
            item.findViewById<TextView>(R.id.actorsTv)?.text = incomingFilmBean.actors

            setFilmType(incomingFilmBean)
            setShowType(incomingFilmBean)

            // The cover URL is stored as a tag under the R.string.app_name key and read back for
            // the image load below.
            item.findViewById<RoundRectImageView>(R.id.filmIv).setTag(R.string.app_name, incomingFilmBean.coverUrl)
            // The transparent root background is set only while the changed skin is on.
            if (SkinManager.getInstance(activity).isChangeSkin) {
                item.findViewById<LinearLayout>(R.id.incomingRootLayout).setBackgroundColor(ContextCompat.getColor(activity, R.color.color_00000000))
            }
            item.findViewById<HeaderLayout>(R.id.labLayout).setBackgroundColor(if (SkinManager.getInstance(activity).isChangeSkin) ContextCompat.getColor(activity, R.color.color_50ffffff) else ContextCompat.getColor(activity, R.color.color_ffffff))

            // The cover is loaded at the offset_164px by offset_230px sizes, with color_edeeef as
            // the placeholder colour.
            GlideImageManager.loadSizedGif((item.findViewById<RoundRectImageView>(R.id.filmIv).getTag(R.string.app_name) as? String).toString(),
                    item.findViewById<RoundRectImageView>(R.id.filmIv), R.color.color_edeeef, activity.resources.getDimension(R.dimen.offset_164px).toInt(), activity.resources.getDimension(R.dimen.offset_230px).toInt())

            // Each bind installs new listeners that capture the current bean and position, so
            // recycled rows act on the film they now show.
            item.findViewById<ImageView>(R.id.playIv)?.setOnClickListener {
                handlePlayIv(incomingFilmBean, position)
            }

            item.setOnClickListener {
                jumpToFilmDetail(incomingFilmBean, position)
            }

            // The date header shows only on beans flagged isHeader.
            item.findViewById<HeaderLayout>(R.id.labLayout)?.visibility = if (incomingFilmBean.isHeader) View.VISIBLE else View.GONE

            // Films with tickets show the presale button in place of the like icon.
            if (incomingFilmBean.ticket) {
                item.findViewById<TextView>(R.id.presellBtn)?.visibility = View.VISIBLE
                item.findViewById<TextViewAwesome>(R.id.likeTv)?.visibility = View.GONE
            } else {
                item.findViewById<TextView>(R.id.presellBtn)?.visibility = View.GONE
                item.findViewById<TextViewAwesome>(R.id.likeTv)?.visibility = View.VISIBLE
            }
            // Red when the film id is in wantList, grey otherwise.
            item.findViewById<TextViewAwesome>(R.id.likeTv)?.setTextColor(ContextCompat.getColor(activity, if (wantList.contains(incomingFilmBean.movieId.toString())) R.color.color_fb4b4f else R.color.color_cfd1d8))

            // With exactly one cinema this opens that store's showtimes; with none or several it
            // opens the film's showtime page.
            item.findViewById<TextView>(R.id.presellBtn)?.setOnClickListener {
                CommendStat.presellClick(incomingFilmBean.movieId.toString(), position.toString())
                CommendStat.buttonClick("comingSoon", incomingFilmBean.movieId.toString(), "presell", 0.toString())
                val list = UserManager.instance.getCinemaList()
                if (list.size == 1) {
                    Film.gotoShowtimePage(activity, ShowtimeOrigin.IN_THEATERS, list[0].storeId.toString(), incomingFilmBean.movieId.toString())
                } else {
                    Film.gotoFilmShowtimePage(activity, incomingFilmBean.nameCN, incomingFilmBean.movieId.toString())
                }
            }

            item.findViewById<TextViewAwesome>(R.id.likeTv)?.setOnClickListener {
                // The flag is 2 (cancel) when the film is already in wantList, otherwise 1 (want).
                // The position is already 1-based, as computed in onBindViewHolder.
                addWanna(incomingFilmBean.movieId, incomingFilmBean.nameCN, if (wantList.contains(incomingFilmBean.movieId.toString())) 2 else 1, position)
            }
            // Resolves the theme's selectableItemBackground and replaces the row background with
            // it on every bind.
            val outValue = TypedValue()
            activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            item.setBackgroundResource(outValue.resourceId)

        }

        /**
         * After starting the detail screen it sets TabFilmFragment's static fromDetail to true and
         * current_type to 2.
         */
        private fun jumpToFilmDetail(incomingFilmBean: IncomingFilmNewViewBean, position: Int) {
            val intent = Intent()
            UmengStatUtils.clickEvent(activity, StatEvent.incomingFilmDetail, hashMapOf(AppConstants.filmIdKey to incomingFilmBean.movieId.toString()))
            CommendStat.filmClick(incomingFilmBean.movieId.toString(), "comingSoon", position.toString())
            intent.putExtra(AppConstants.filmIdKey, incomingFilmBean.movieId.toString())
            intent.putExtra(AppConstants.movieLocationKey, StatisticEnum.EnumMovieLocation.IOMINGSOON.getValue())
            JumpManager.instance.jumpToActivity(activity, FilmActivityIds.filmDetailActivity, intent)
            TabFilmFragment.fromDetail = true
            TabFilmFragment.current_type = 2
        }

        /**
         * The click event is logged even when the film has no video and only a toast follows.
         */
        private fun handlePlayIv(incomingFilmBean: IncomingFilmNewViewBean, position: Int) {
            UmengStatUtils.clickEvent(activity, StatEvent.incomingPlayVideo, hashMapOf(AppConstants.filmIdKey to incomingFilmBean.movieId.toString()))
            if (incomingFilmBean.video) {
                CommendStat.videoClick(incomingFilmBean.movieId.toString(), position.toString())
                val intent = Intent()
                intent.putExtra(AppConstants.filmIdKey, incomingFilmBean.movieId.toString())
                intent.putExtra(AppConstants.videoLocationKey, StatisticEnum.EnumVideoLocation.IOMINGSOON.getValue())
                JumpManager.instance.jumpToActivity(activity, FilmActivityIds.videoListActivity, intent)
            } else {
                ToastUtils.show(R.string.no_video)
            }
        }

        /**
         * The tag is visible only for show types "5", "6" and "7", but the style call runs for
         * every type.
         */
        private fun setShowType(incomingFilmBean: IncomingFilmNewViewBean) {
            item.findViewById<TextView>(R.id.showTagTv)?.visibility = if (incomingFilmBean.showType == "7" || incomingFilmBean.showType == "6" || incomingFilmBean.showType == "5") View.VISIBLE else View.GONE
            FilmShowTypeResource.setFilmShowTypeStyle(activity, incomingFilmBean.showType, item.findViewById<TextView>(R.id.showTagTv))
        }

        /**
         * Clears earlier chips, then adds at most 3 edition chips: 5 edition ids give 3 chips.
         * Every chip after the first gets a 3dp left margin.
         */
        private fun setFilmType(incomingFilmBean: IncomingFilmNewViewBean) {
            item.findViewById<LinearLayout>(R.id.showTypeLayout).removeAllViews()
            val size = Math.min(incomingFilmBean.editionIds.size, 3)
            for (i in 0 until size) {
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val type = incomingFilmBean.editionIds[i]
                val textView = TextView(activity)
                textView.setTextColor(ContextCompat.getColor(activity, R.color.color_9fa4b3))
                // The dimension arrives in pixels and is converted to sp, because the one-argument
                // setTextSize reads its value as sp.
                textView.setTextSize(ScreenUtils.px2sp(activity, activity.resources.getDimensionPixelOffset(R.dimen.font_size_sp_9)))
                textView.setBackgroundResource(R.drawable.stroke_9fa4b3_rectangle_radious_2px_frame)
                textView.text = type
                if (i > 0) {
                    params.setMargins(ScreenUtils.dip2px(activity, 3f), 0, 0, 0)
                }
                textView.layoutParams = params
                item.findViewById<LinearLayout>(R.id.showTypeLayout).addView(textView)
            }
        }
    }

    /**
     * Binds the single attention row that holds the nested horizontal list.
     */
    inner class AttentionViewHolder(var item: View) : RecyclerView.ViewHolder(item) {
        /**
         * Keeps the listener added by the last bind so the next bind can remove it first, leaving
         * one listener at a time.
         */
        private var scrollListener: AttentionOnScrollListener? = null

        /**
         * Each call gives the nested list a new horizontal layout manager, so the saved scroll
         * state must be put back by hand below.
         */
        fun bindData() {
            item.findViewById<HeaderLayout>(R.id.attentionLabLayout).setBackgroundColor(if (SkinManager.getInstance(activity).isChangeSkin) ContextCompat.getColor(activity, R.color.color_50ffffff) else ContextCompat.getColor(activity, R.color.color_ffffff))
            item.findViewById<TextView>(R.id.incoming_header_view)?.text = ResourcesUtils.getString(R.string.home_film_incoming_attention_title)
            val recyclerView = item.findViewById<RecyclerView>(R.id.attention_recyclerView)
            if (recyclerView != null) {
                val layoutManager = LinearLayoutManager(activity)
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                recyclerView.layoutManager = layoutManager
                recyclerView.isNestedScrollingEnabled = false
                // The first bind creates the nested adapter with empty lists and then loads the
                // data; later binds reload it, and after a refresh they first scroll to the start
                // and zero the saved position and margin.
                if (null == attentionAdapter) {
                    attentionAdapter = AttentionNewAdapter(activity, arrayListOf(),this@IncomingFilmNewAdapter, arrayListOf())
                    attentionAdapter?.setDataAndWantList(attentionFilmList, wantList)
                    recyclerView.adapter = attentionAdapter
                } else {
                    if (isRefresh) {
                        recyclerView.scrollToPosition(0)
                        itemMargin = 0
                        scrollPosition = 0
                        isRefresh = false
                    }
                    attentionAdapter?.clear()
                    attentionAdapter?.setDataAndWantList(attentionFilmList, wantList)
                }
                // Puts back the scroll that AttentionOnScrollListener saved; a margin of 0 means
                // there is nothing to restore.
                if (itemMargin > 0) {
                    layoutManager.scrollToPositionWithOffset(scrollPosition, itemMargin)
                }
                scrollListener?.let { recyclerView.removeOnScrollListener(it) }
                val listener = AttentionOnScrollListener(layoutManager)
                scrollListener = listener
                recyclerView.addOnScrollListener(listener)
            }
            if (SkinManager.getInstance(activity).isChangeSkin) {
                item.findViewById<LinearLayout>(R.id.film_incoming_item_attention).setBackgroundColor(ContextCompat.getColor(activity, R.color.color_00000000))
            } else {
                item.findViewById<LinearLayout>(R.id.film_incoming_item_attention).setBackgroundColor(ContextCompat.getColor(activity, R.color.color_ffffff))
            }
        }

    }

    /**
     * Saves the attention scroll when it stops. With itemWidth 300, scrollOffset 20, the first
     * visible card at 2 and lastOffset 750: scrollPosition is 3 and itemMargin is 300 - 750 % 300
     * + 3 * 20 = 210.
     */
    inner class AttentionOnScrollListener(var linearLayoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val lastOffset = recyclerView?.computeHorizontalScrollOffset() ?: 0
                // A result below 0 means no visible item, so the previous scrollPosition is kept.
                scrollPosition = if (linearLayoutManager.findFirstVisibleItemPosition() < 0) scrollPosition else linearLayoutManager.findFirstVisibleItemPosition() + 1
                // Card width and margin are measured once and kept for all later scrolls.
                if (itemWidth <= 0) {
                    val view = linearLayoutManager.findViewByPosition(scrollPosition)
                    if (null != view) {
                        itemWidth = view.width
                        val layoutParams = view.layoutParams as? RecyclerView.LayoutParams
                        scrollOffset = layoutParams?.rightMargin ?: 0
                    }
                }
                // A zero offset or an unmeasured width resets the saved state, so the next bind
                // does no restore.
                if (lastOffset > 0 && itemWidth > 0) {
                    itemMargin = itemWidth - (lastOffset % itemWidth) + scrollPosition * scrollOffset
                } else {
                    itemMargin = 0
                    scrollPosition = 0
                }
            }
        }

    }
}
