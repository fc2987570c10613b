/*
 * Shows the films currently playing for the city and cinema stored in preferences, and lets the
 * user narrow the list by day and by time of day. One request fills two caches. listAll holds one
 * entry per film. listAllExcepted holds one cloned entry per show time, carrying an hour, a day
 * index and a label. The same show times register the day and time options in filterData. With no
 * filter the adapter shows listAll; otherwise listTemp is rebuilt from listAllExcepted, and
 * dateTitle acts as a sticky header for the first visible row.
 */
package com.calvotor.film.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.DateType
import com.dravenix.kotlinframe.utils.DateUtils
import com.mx.dramevik.HotMovie
import com.mx.calreTor.SkinManager
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ServiceUrls
import com.mx.beldelix.LoadingHelper
import com.mx.obrora.ScrollableHelper
import com.calvotor.film.R
import com.calvotor.film.adapter.FilmHotPlayAdapter
import com.calvotor.film.view.FilmFilterDialog
import com.calvotor.film.viewbean.FilmHotPlayViewBean
import com.calvotor.app.util.SendBroadcastUtil
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Comparator
import java.util.Date
import java.util.HashMap
import okhttp3.Call

/**
 * 推荐页
 */
class HotFilmFragment : ScrollAbleFragment(), ScrollableHelper.ScrollableContainer {


    /**
     * Inflated once and kept across view recreation; initView detaches it from any previous parent
     * before returning it again.
     */
    private var rootView: View? = null
    /**
     * Hosting activity cast to BaseActivity, set in initVariable; used for colours, receiver
     * registration, loading dialogs and empty layouts.
     */
    private var context: BaseActivity? = null

    //正在热映 - recycleView

    private var filmRecyclerView: RecyclerView? = null
    /**
     * Created only on the first initRecyclerView, with an empty list; later view creations keep
     * the adapter already attached to the cached RecyclerView.
     */
    private var filmHotPlayAdapter: FilmHotPlayAdapter? = null
    /**
     * Sticky header text; shown only while a day or time filter is active and the top row has a
     * label.
     */
    private var dateTitle: TextView? = null
    private var dataEmptyLayout: View? = null
    private var failedLayout: View? = null
    private var netErrorLayout: View? = null
    //数据缓存类
    private var instance: PrefsManager? = null

    /**
     * Set by filterByCondition (true when either choice is not the default) or setSorted, and
     * cleared when a response has no films; also passed to the adapter's addAll after the first
     * fill.
     */
    private var isSorted = false; //是否排序了  ，为了设置 ｛dateTitle｝的显示与隐藏


    //切换tab广播
    private var switchTabReceiver: SwitchTabReceiver? = null
    /**
     * Told after each film is bound and when a response is empty, always with true and the current
     * filterData.
     */
    private var listener: ShowHideListener? = null
    /**
     * Created on the first response with the default date and time selected; its date map is
     * cleared and refilled from the show times on every response.
     */
    private var filterData: FilmFilterDialog.Data? = null


    /**
     * Gives ScrollableHelper the list as the view whose scroll it tracks.
     */
    override fun getScrollableView(): View? = filmRecyclerView

    override fun loadData() {

    }

    override fun onRefreshUI() {

    }

    /**
     * createView, the request and the receiver registration all read these fields, so they must be
     * set before those run.
     */
    override fun initVariable() {
        context = activity as BaseActivity

        instance = PrefsManager.getInstance()
    }


    /**
     * True until setListData first fills the adapter; while true, loadData always requests and
     * initRecyclerView creates the adapter.
     */
    private var isFirstStart = true

    override fun initView(inflater: LayoutInflater?, bundle: Bundle?): View? {
        // A view can have only one parent, so the cached root is removed from its old container
        // before being handed back.
        if (rootView == null) {
            rootView = inflater?.inflate(R.layout.frag_hot_film, null)
        }
        val p = rootView?.parent as? ViewGroup;
        p?.removeView(rootView);
        return rootView;
    }

    override fun createView(view: View) {
        dateTitle = view.findViewById(R.id.date_title2)
        // Local copy of the mutable field so it can be smart-cast to non-null.
        val context = context
        if (context != null) {
            // The header background colour depends on whether a changed skin is active.
            if (SkinManager.getInstance(context).isChangeSkin) {
                dateTitle?.setBackgroundColor(ContextCompat.getColor(context, R.color.color_50ffffff))
            } else {
                dateTitle?.setBackgroundColor(ContextCompat.getColor(context, R.color.color_f3f4f5))
            }
        }

        failedLayout = view.findViewById(R.id.loading_failed_layout)
        dataEmptyLayout =
                view.findViewById(R.id.loading_data_empty_layout)
        netErrorLayout = view.findViewById(R.id.loading_network_error_layout)

        initRecyclerView(view)

    }

    private fun initRecyclerView(view: View) {
        filmRecyclerView = view.findViewById(R.id.film_recyclerView)
        filmRecyclerView?.layoutManager = LinearLayoutManager(context)
        // Only the first start triggers the request and builds the adapter here.
        if (isFirstStart) {
            loadData(false, false)
            filmHotPlayAdapter = FilmHotPlayAdapter(activity as BaseActivity, ArrayList())
            filmRecyclerView?.adapter = filmHotPlayAdapter
        }

        filmRecyclerView?.setOnScrollListener(object : RecyclerView.OnScrollListener() {

            override
            fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // LinearLayoutManager reports -1 when nothing is visible, which passes the size
                // check below and is then handled by the negative-position branch.
                val firstVisibleItemPosition = (filmRecyclerView?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
                        ?: 0
                if (firstVisibleItemPosition < (filmHotPlayAdapter?.getItemCount() ?: 0)) {
                    if (ALL == day && ALL == time) {
                        dateTitle?.visibility = View.GONE
                    } else {
                        dateTitle?.visibility = View.VISIBLE
                        var item: FilmHotPlayViewBean? = null
                        if (firstVisibleItemPosition >= 0) {
                            item = filmHotPlayAdapter?.getItem(firstVisibleItemPosition)
                        } else {
                            dateTitle?.visibility = View.GONE
                        }
                        // The text changes only when the row has a label; otherwise the previous
                        // text stays.
                        item?.timeType?.lable?.let { dateTitle?.text = item!!.timeType?.lable ?: "" }
                    }
                } else {
                    dateTitle?.visibility = View.GONE
                }
            }
        })

        // Safe to reach on every view creation, because registration is guarded against repeats.
        registerSwitchTabReceiver()
    }


    private fun registerSwitchTabReceiver() {
        // Keeps a single receiver per fragment; destroy unregisters it and sets the field back to
        // null.
        if (switchTabReceiver != null) return
        switchTabReceiver = SwitchTabReceiver()
        val intentReceiver = IntentFilter()
        intentReceiver.addAction(AppConstants.instance.switchTabKey)
        // Registered with a broadcast permission, so only senders holding
        // SendBroadcastUtil.PERMISSION are delivered.
        context?.registerReceiver(switchTabReceiver, intentReceiver, SendBroadcastUtil.PERMISSION, null)
    }

    /**
     * 加载数据
     */
    fun loadData(showLoading: Boolean, forceUpdate: Boolean) {

        // First start always requests. forceUpdate empties both caches first, because
        // bindHotMovieData appends to them. Otherwise the cached data is redisplayed with the
        // current day and time; showLoading only hides the status layouts.
        dateTitle?.visibility = View.GONE
        if (showLoading) {
            hideStatusViews()
        }
        if (isFirstStart) {
            requestHotFilmData()
        } else if (forceUpdate) {
            if (listAll.size > 0) {
                listAll.clear()
            }
            if (listAllExcepted.size > 0) {
                listAllExcepted.clear()
            }
            requestHotFilmData()
        } else {
            LoadingHelper.hideLoading()
            updateDisplay()
        }
    }

    /**
     * Clears the adapter. With both codes ALL it shows listAll, or the empty view when that cache
     * is empty. Otherwise it delegates to filterHotFilmData. Then it sets the sticky header from
     * the first row when a filter is active.
     */
    private fun updateDisplay() {
        resetAdapter()
        if (ALL == day && ALL == time) {
            //如果数据为空
            if (listAll.size == 0) {
                showEmptyView(true)
            } else {
                showEmptyView(false)
                setListData(listAll)
            }
        } else {
            filterHotFilmData()
        }
        // The header takes the first row's label, and is hidden when the adapter is empty or that
        // label is null.
        if (isSorted) {
            dateTitle?.visibility = View.VISIBLE
            if ((filmHotPlayAdapter?.getItemCount() ?: 0) > 0) {
                val item = filmHotPlayAdapter?.getItem(0)
                if (item?.timeType?.lable != null) {
                    dateTitle?.text = item?.timeType?.lable
                } else {
                    dateTitle?.visibility = View.GONE
                }
            } else {
                dateTitle?.visibility = View.GONE
            }
        } else {
            dateTitle?.visibility = View.GONE
        }
    }

    /**
     * 隐藏提示view
     */
    private fun hideStatusViews() {
        dataEmptyLayout?.visibility = View.GONE
        failedLayout?.visibility = View.GONE
        netErrorLayout?.visibility = View.GONE
    }

    /**
     * 请求推荐列表
     */
    private fun requestHotFilmData() {
        val params = HashMap<String, String>()
        // Missing preference values are sent as empty strings; the day parameter is always "0".
        var cinemaId: String = instance?.getString(AppConstants.instance.cinemaIdKey) ?: ""
        params["cityId"] = instance?.getString(AppConstants.instance.cityIdKey) ?: ""
        params["cinemaId"] = cinemaId;
        params["day"] = "0"
        OKHttpManager.getWithParams(
                this, ServiceUrls.ApiUrls.hotMovieUrl(), params,
                object : Callback<HotMovie>() {
                    // A successful response is turned into view beans and cached by
                    // bindHotMovieData.
                    override fun onResponse(response: HotMovie?, id: Int) {
                        this.handleHotMovie(response as HotMovie?, id)
                    }

                    private fun handleHotMovie(movie: HotMovie?, id: Int) {
                        bindHotMovieData(movie);
                    }

                    override fun onBegin() {
                        LoadingHelper.showLoading(this@HotFilmFragment.context)
                    }


                    // On failure the list is emptied, and the failed layout offers a retry that
                    // shows loading and forces a refetch.
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        hideStatusViews()
                        resetAdapter()
                        LogManager.error("HotFilm onError " + e)
                        LoadingHelper.showLoadFailed(
                                failedLayout,
                                View.OnClickListener { loadData(true, true) })
                    }

                    // A network error follows the same path as onError, but uses the network-error
                    // layout.
                    override fun onNetError(e: Exception?, id: Int) {
                        hideStatusViews()
                        resetAdapter()
                        LogManager.error("HotFilm onNetError " + e)
                        LoadingHelper.showNetError(
                                netErrorLayout,
                                View.OnClickListener { loadData(true, true) })
                    }

                    // Hides the loading indicator and lets the parent tab know the refresh
                    // finished.
                    override fun onEnd() {
                        LoadingHelper.hideLoading()
                        notifyParentTab()
                    }
                })
    }

    private fun notifyParentTab() {
        // Does nothing when there is no parent or it is not a TabFilmFragment.
        parentFragment?.let {
            if (it is TabFilmFragment) {
                it.refreshCompleted()
                return
            }
        }
    }

    /**
     * 根据( day time ) 过滤数据
     */
    private fun filterHotFilmData() {
        // Covers the fifteen day/time pairs other than both ALL, each branch passing on the pair
        // it tested. updateDisplay calls this only when a filter is active; any other value leaves
        // listTemp as it was.
        if (ALL == day && TODAY == time) {
            filterByDayAndTime(ALL, TODAY)
        } else if (ALL == day && TOMORROW == time) {
            filterByDayAndTime(ALL, TOMORROW)
        } else if (ALL == day && AFTER_TOMORROW == time) {
            filterByDayAndTime(ALL, AFTER_TOMORROW)
        } else if (TODAY == day && ALL == time) {
            filterByDayAndTime(TODAY, ALL) //只有 今天
        } else if (TODAY == day && TODAY == time) {
            filterByDayAndTime(TODAY, TODAY)
        } else if (TODAY == day && TOMORROW == time) {
            filterByDayAndTime(TODAY, TOMORROW)
        } else if (TODAY == day && AFTER_TOMORROW == time) {
            filterByDayAndTime(TODAY, AFTER_TOMORROW);
        } else if (TOMORROW == day && ALL == time) {
            filterByDayAndTime(TOMORROW, ALL); //只有 明天
        } else if (TOMORROW == day && TODAY == time) {
            filterByDayAndTime(TOMORROW, TODAY);
        } else if (TOMORROW == day && TOMORROW == time) {
            filterByDayAndTime(TOMORROW, TOMORROW);
        } else if (TOMORROW == day && AFTER_TOMORROW == time) {
            filterByDayAndTime(TOMORROW, AFTER_TOMORROW);
        } else if (AFTER_TOMORROW == day && ALL == time) {
            //只有 后天
            filterByDayAndTime(AFTER_TOMORROW, ALL);
        } else if (AFTER_TOMORROW == day && TODAY == time) {
            filterByDayAndTime(AFTER_TOMORROW, TODAY);
        } else if (AFTER_TOMORROW == day && TOMORROW == time) {
            filterByDayAndTime(AFTER_TOMORROW, TOMORROW);
        } else if (AFTER_TOMORROW == day && AFTER_TOMORROW == time) {
            filterByDayAndTime(AFTER_TOMORROW, AFTER_TOMORROW);
        }
        // With no context, neither the empty layout nor the adapter is updated.
        val context = context
        if (context != null) {
            // An empty result shows the empty layout and leaves the adapter empty.
            if (listTemp.size == 0) {
                LoadingHelper.showEmptyLayout(context, R.id.loading_data_empty_layout, true)
            } else {
                LoadingHelper.showEmptyLayout(context, R.id.loading_data_empty_layout, false)
                //setAdapter
                setListData(listTemp)
            }
        }

    }

    /**
     * 根据日期、时间过滤数据
     */
    private fun filterByDayAndTime(day: String, time: String) {
        // listTemp is rebuilt from scratch on each call.
        if (listTemp.size > 0) {
            listTemp.clear()
        }
        listAllExcepted.forEach { viewBean ->
            val timeType = viewBean.timeType
            // timeType.date is a day index starting at 0, so adding 1 maps it onto the codes "1"
            // to "3". A show tomorrow has date 1, which gives "2" and matches TOMORROW.
            if (timeType != null && ((timeType.date + 1).toString() == day || day == ALL)) {
                // For example, hour 13 falls in slot "2", the afternoon code.
                if (getHourSlot(timeType.hour) == time || time == ALL) {
                    listTemp.add(viewBean)
                }
            }
        }

        // Removes later duplicates with the same movie, hour and day, keeping the first
        // occurrence.
        var i = 0
        while (i < listTemp.size - 1) {
            val toRemove = ArrayList<Int>()
            // j counts down, so toRemove is in descending order and each removal leaves the
            // indices still to remove unchanged. For [A 10h, B 10h, A 10h], pass i=0 removes only
            // index 2.
            for (j in listTemp.size - 1 downTo i + 1) {
                if (listTemp[j].timeType?.hour == listTemp[i].timeType?.hour &&
                        listTemp[j].timeType?.date == listTemp[i].timeType?.date &&
                        (listTemp.get(j).movieId == listTemp.get(i).movieId)) {
                    toRemove.add(j)
                }
            }
            toRemove.forEach { index ->
                listTemp.removeAt(index)
            }
            i += 1
        }
        if (listTemp.size > 0) {
            // Rows come out ordered by label, which groups shows of the same date and hour
            // together.
            listTemp.sortWith(TimeLabelComparator)
        }

        var lable = ""
        // A row gets a header when its label differs from the previous row's. The first row always
        // does, because lable starts empty and buildTimeType never produces an empty label.
        listTemp.forEach { filmHotPlayViewBean -> filmHotPlayViewBean.showHeader = lable != filmHotPlayViewBean.timeType?.lable; lable = filmHotPlayViewBean.timeType?.lable ?: "" }
    }

    /**
     * Labels begin with a zero-padded month, day and hour, so plain string order follows them:
     * "03月05日 09:00-10:00" sorts before "03月05日 14:00-15:00". A null bean or a null label on the
     * first item gives -1, and a null label on the second is compared as "".
     */
    private object TimeLabelComparator : Comparator<FilmHotPlayViewBean?> {
        override fun compare(o1: FilmHotPlayViewBean?, o2: FilmHotPlayViewBean?) = compareByLabel(o1, o2)

        private fun compareByLabel(it1: FilmHotPlayViewBean?, it2: FilmHotPlayViewBean?): Int {
            return if (it1 == null || it2 == null) -1 else (it1?.timeType?.lable?.compareTo(it2?.timeType?.lable ?: "")
                    ?: -1)
        }
    }

    /**
     * Maps hours 7–11 to "1", 12–17 to "2" and 18–23 to "3". Any other hour gives ALL, so such
     * shows pass filterByDayAndTime only when no time is chosen.
     */
    private fun getHourSlot(time: Int): String {
        if (time in SEVEN..(TWELVE - 1)) {
            return TODAY
        } else if (time in TWELVE..(EIGHTEEN - 1)) {
            return TOMORROW
        } else if (time in EIGHTEEN..(TWENTY_FOUR - 1)) {
            return AFTER_TOMORROW
        } else {
            return ALL
        }
    }

    /**
     * One bean per film, in response order; shown when no filter is active.
     */
    private val listAll = ArrayList<FilmHotPlayViewBean>()
    /**
     * One cloned bean per show time, each with timeType and showTime set; the source for
     * filtering.
     */
    private val listAllExcepted = ArrayList<FilmHotPlayViewBean>()
    /**
     * Working list holding the current filter result.
     */
    private val listTemp = ArrayList<FilmHotPlayViewBean>()

    private fun bindHotMovieData(movie: HotMovie?) {
        // On the first response both filter choices start at their defaults.
        if (isFirstStart) {
            filterData = FilmFilterDialog.Data()
            filterData?.selectDate(FilmFilterDialog.Date.DATE_DEFAULT)
            filterData?.selectTime(FilmFilterDialog.Time.TIME_DEFAULT)
        }

        // Clears the adapter and the date map, because both are rebuilt from this response.
        resetAdapter()
        filterData?.clearDateMap()
        val movieInfoList = movie?.hotMovie
        if (movieInfoList != null && !movieInfoList.isEmpty()) {
            showEmptyView(false)
            var formatCurrent = ""
            movieInfoList.forEach { movieInfo ->
                val hotPlayViewBean = FilmHotPlayViewBean()
                hotPlayViewBean.filmName = movieInfo.nameCN
                hotPlayViewBean.movieId = movieInfo.movieId
                hotPlayViewBean.actors = movieInfo.actors
                hotPlayViewBean.hasVideo = movieInfo.video
                hotPlayViewBean.imagePath = movieInfo.coverUrl
                // A release date of 0 gives no release text.
                val timeName = if (movieInfo.releaseDate == 0L) "" else FrameApplication.instance().resources.getString(R.string.film_release_time).format(
                        DateType(movieInfo.releaseDate!!).dateYearMonthDay)
                hotPlayViewBean.releaseTime = timeName
                hotPlayViewBean.filmReview = movieInfo.shortComment
                // Negative ratings are shown as 0.
                hotPlayViewBean.rate = if (movieInfo.rating!! < 0) 0.0f else movieInfo.rating!!
                // A count of zero or less gives no want-to-see text.
                val peopleNumName = if (movieInfo.wantedCount!! <= 0) "" else
                    FrameApplication.instance().resources.getString(R.string.film_want_to_see_format).format(movieInfo.wantedCount)
                hotPlayViewBean.wantToSee = peopleNumName
                hotPlayViewBean.ratingCount = movieInfo.ratingCount
                hotPlayViewBean.buyState = movieInfo.ticket
                val formatTime = DateUtils.getDateTimeFormat().format(Date(movieInfo.playDate!!))
                hotPlayViewBean.longReleaseTime = movieInfo.playDate?.toLong()
                // True when this film's formatted play date differs from the previous film's;
                // formatCurrent starts empty, so the first film gets a header.
                hotPlayViewBean.showHeader = formatCurrent != formatTime
                //解析影片类型
                parseFilmTypes(0, hotPlayViewBean, ArrayList(), movieInfo.editionIds)

                // Each show time yields its own copy of the bean; films without show times appear
                // only in listAll.
                if (movieInfo.showTimes != null && !movieInfo.showTimes!!.isEmpty()) {
                    movieInfo.showTimes?.forEach { time ->
                        if (!TextUtils.isEmpty(time)) {
                            var date: Date? = null
                            try {
                                // The string is read as epoch milliseconds, then formatted and
                                // parsed back with the date-time format, dropping precision the
                                // format lacks. A parse failure leaves showTimelong at 0.
                                date = DateUtils.getDateTimeFormat().parse(DateUtils.getDateTimeFormat().format(Date(time?.toLong() ?: 0)))
                            } catch (e: ParseException) {
                                e.printStackTrace()
                            }
                            var showTimelong = 0L
                            if (date != null) {
                                showTimelong = date.time
                            }
                            // Cloning lets each show time carry its own timeType and showTime
                            // while listAll keeps the original bean.
                            val copyHotItem = hotPlayViewBean.clone() as? FilmHotPlayViewBean
                            if (copyHotItem != null) {
                                addShowTime(showTimelong, copyHotItem)
                            }
                        }
                    }
                }
                listAll.add(hotPlayViewBean)
                notifyShowHideListener()

                // The adapter is refreshed after every film: through updateDisplay when a filter
                // is active, otherwise by passing the whole listAll to setListData.
                if (isSorted) {
                    updateDisplay()
                } else {
                    setListData(listAll)
                }

                formatCurrent = formatTime
            }
        } else {
            // An empty or missing film list clears the filter flag and shows the empty view.
            isSorted = false
            notifyShowHideListener()
            showEmptyView(true)
        }
    }

    private fun notifyShowHideListener() {
        listener?.onShowHide(true, filterData)
    }

    /**
     * Day index 0, 1 and 2 map to today, tomorrow and the day after; any other index maps to
     * DATE_DEFAULT.
     */
    private fun applyDateFilter(time: Long) {
        if (DateUtils.getLocalDayIndex(time) == 0) {
            applyDateAndTimeFilter(
                    time,
                    FilmFilterDialog.Date.DATE_TODAY)
        } else if (DateUtils.getLocalDayIndex(time) == 1) {
            applyDateAndTimeFilter(
                    time,
                    FilmFilterDialog.Date.DATE_TOMORROW)
        } else if (DateUtils.getLocalDayIndex(time) == 2) {
            applyDateAndTimeFilter(
                    time,
                    FilmFilterDialog.Date.DATE_AFTER_TOMORROW)
        } else {
            applyDateAndTimeFilter(
                    time,
                    FilmFilterDialog.Date.DATE_DEFAULT)
        }
    }

    /**
     * Records the date–time pair through both addTime and addDate, with the arguments in opposite
     * order. A time outside all three hour ranges records nothing.
     */
    private fun applyDateAndTimeFilter(
            time: Long,
            date: FilmFilterDialog.Date) {
        if (DateUtils.isContanins(time,
                        SEVEN,
                        TWELVE)) {
            this.filterData?.addTime(
                    date,
                    FilmFilterDialog
                            .Time.TIME_MORNING)
            this.filterData?.addDate(
                    FilmFilterDialog
                            .Time.TIME_MORNING,
                    date)
        } else if (DateUtils
                        .isContanins(time,
                                TWELVE,
                                EIGHTEEN)) {
            this.filterData?.addTime(
                    date,
                    FilmFilterDialog
                            .Time.TIME_AFTERNOON)
            this.filterData?.addDate(
                    FilmFilterDialog
                            .Time.TIME_AFTERNOON,
                    date)
        } else if (DateUtils
                        .isContanins(time,
                                EIGHTEEN,
                                TWENTY_FOUR)) {
            this.filterData?.addTime(
                    date,
                    FilmFilterDialog
                            .Time.TIME_NIGHT)
            this.filterData?.addDate(
                    FilmFilterDialog
                            .Time.TIME_NIGHT,
                    date)
        }
    }


    /**
     * 重置
     */
    private fun resetAdapter() {
        // Only the adapter is cleared; the caches keep their contents.
        filmHotPlayAdapter?.clear()
    }

    /**
     * Registers the show's day and slot in filterData, stamps the copy with its time data, and
     * caches it for filtering.
     */
    private fun addShowTime(time: Long, viewData: FilmHotPlayViewBean) {
        applyDateFilter(time)
        viewData.timeType = buildTimeType(time)
        viewData.showTime = time
        listAllExcepted.add(viewData)
    }

    private fun buildTimeType(time: Long): FilmHotPlayViewBean.TimeType {
        val timeType = FilmHotPlayViewBean.TimeType()
        val dateType = DateType(time, DateUtils.getDateTimeFormat())
        val startCalendar = Calendar.getInstance()
        startCalendar.time = Date(time)
        startCalendar[Calendar.HOUR] = 1
        timeType.hour = dateType.hour
        // Same day index that filterByDayAndTime shifts by one to compare with the day codes.
        timeType.date = DateUtils.getLocalDayIndex(time)

        val sf = SimpleDateFormat("MM月dd日 HH:00")
        // The start hour comes from SimpleDateFormat and the end from formatEndHour. A 14:30 show
        // on 5 March whose DateType hour is 14 gets "03月05日 14:00-15:00".
        timeType.lable = StringBuffer().append(sf.format(Date(time))).append("-").append(formatEndHour(time)).append(":00").toString()
        return timeType
    }

    private fun formatEndHour(it: Long): String {
        // One more than DateType's hour, zero-padded to two digits, so 8 becomes "09".
        return String.format("%02d", DateType(it).hour?.plus(1))
    }

    fun setSorted(isSorted: Boolean) {
        // Only sets the flag; the display changes on the next updateDisplay or setListData.
        this.isSorted = isSorted
    }

    /**
     * 根据筛选的日期、时间刷新数据
     */
    fun filterByCondition(date: FilmFilterDialog.Date, time: FilmFilterDialog.Time) {
        // The date choice maps onto the day codes; DATE_DEFAULT means no day filter.
        when (date) {
            FilmFilterDialog.Date.DATE_TODAY -> day = TODAY
            FilmFilterDialog.Date.DATE_TOMORROW -> day = TOMORROW
            FilmFilterDialog.Date.DATE_AFTER_TOMORROW -> day = AFTER_TOMORROW
            FilmFilterDialog.Date.DATE_DEFAULT -> day = ALL
        }
        when (time) {
            // The morning, afternoon and night slots reuse the string codes "1", "2" and "3" held
            // in TODAY, TOMORROW and AFTER_TOMORROW.
            FilmFilterDialog.Time.TIME_MORNING -> this.time = TODAY
            FilmFilterDialog.Time.TIME_AFTERNOON -> this.time = TOMORROW
            FilmFilterDialog.Time.TIME_NIGHT -> this.time = AFTER_TOMORROW
            FilmFilterDialog.Time.TIME_DEFAULT -> this.time = ALL
        }
        isSorted = date != FilmFilterDialog.Date.DATE_DEFAULT || time != FilmFilterDialog.Time.TIME_DEFAULT
        // Redisplays the cached data with the new codes; before the first fill it requests
        // instead.
        loadData(true, false)
    }

    private fun setListData(list: ArrayList<FilmHotPlayViewBean>) {
        // The first fill always passes false as the adapter's second argument and ends the
        // first-start phase; later fills pass isSorted.
        if (isFirstStart) {
            filmHotPlayAdapter?.addAll(list, false)
            isFirstStart = false
        } else {
            filmHotPlayAdapter?.addAll(list, isSorted)
        }
    }

    /**
     * 解析影片类型，最多取前三个
     */
    private fun parseFilmTypes(id: Int, viewBean: FilmHotPlayViewBean, filmTypes: ArrayList<FilmHotPlayViewBean.FilmType>, editionIds: String) {
        if (!TextUtils.isEmpty(editionIds)) {
            // Splits on "/" and drops trailing empty parts. "2D/IMAX/3D/4D" yields 2D, IMAX and
            // 3D. An empty string leaves filmTypes unset.
            val types = editionIds.split(Regex("/")).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (types.isNotEmpty()) {
                for (i in 0 until Math.min(types.size, 3)) {
                    val filmType = FilmHotPlayViewBean.FilmType()
                    filmType.id = id
                    filmType.name = types[i]
                    filmTypes.add(filmType)
                }
                viewBean.filmTypes = filmTypes
            }
        }
    }

    private fun showEmptyView(show: Boolean) {
        // The same empty-state message is used for both cases; show decides visibility.
        LoadingHelper.showEmptyView(dataEmptyLayout, FrameApplication.instance().resources.getString(R.string.cinema_no_play_show), show)
    }

    inner class SwitchTabReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == AppConstants.instance.switchTabKey) {
                // The extra is read under the same key as the action. A missing extra defaults to
                // 0 and is ignored, as are negative values.
                val type = intent.getIntExtra(AppConstants.instance.switchTabKey, 0)
                if (type > 0) {
                    // refreshParentTab casts parentFragment to TabFilmFragment without checking,
                    // so this needs that parent.
                    refreshParentTab()
                }
            }
        }
    }

    //刷新父tab
    fun refreshParentTab() {
        (parentFragment as TabFilmFragment).clearData()
    }

    override fun unLoadData() {
    }

    fun resetFilter() {
        // Only the codes are reset; isSorted and the list stay as they are until the next
        // redisplay.
        day = ALL
        time = ALL
    }

    fun setShowHideListener(listener: ShowHideListener) {
        this.listener = listener
    }

    /**
     * Receives the filter options built from the current response.
     */
    interface ShowHideListener {
        fun onShowHide(isShowHide: Boolean, filterData: FilmFilterDialog.Data?)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun destroy() {
        // Clears the parent tab's data, which requires a TabFilmFragment parent. It then
        // unregisters the receiver once and sets the field to null, so a second call skips
        // unregistering.
        refreshParentTab()
        if (switchTabReceiver != null) {
            context?.unregisterReceiver(switchTabReceiver)
            switchTabReceiver = null
        }
    }

    /**
     * Day filter code: ALL or "1" to "3".
     */
    private var day = ALL; //1 今天 2 明天    3 后天
    /**
     * Time filter code: ALL or "1" to "3"; the values are shared with the day codes.
     */
    private var time = ALL; //1 上午 2 下午    3 夜场

    companion object {

        /**
         * Filter codes are strings, compared with == against the day index plus one and against
         * getHourSlot's result.
         */
        val ALL = "0"

        val TODAY = "1"

        val TOMORROW = "2"

        val AFTER_TOMORROW = "3"

        /**
         * Hour bounds; getHourSlot treats each range as start-inclusive and end-exclusive, and
         * applyDateAndTimeFilter passes them to DateUtils.isContanins.
         */
        val SEVEN = 7

        val TWELVE = 12

        val EIGHTEEN = 18

        val TWENTY_FOUR = 24
    }

    override fun stop4() {

    }

}
