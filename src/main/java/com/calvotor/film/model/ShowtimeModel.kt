/*
 * Loads a cinema's brief info, prompt tips and showtimes, either through one batched POST or
 * through separate GET calls, and reshapes the showtime response into lookup tables for a showtime
 * screen. handleBatchCinemaBTS or handleShowtime fill shared caches: per-film maps keyed by film
 * id and date string, a date list per film, and hall-type and screen filter lists. handleFilmBrief
 * then appends film cards, and handleActivityReminders keeps the reminders that have notes. The
 * getters read these caches and clamp film and date indexes, so out-of-range positions resolve to
 * the nearest film or date. Handling a new showtime response clears the film cards too, so film
 * briefs must be handled after the showtime they belong to.
 */
package com.calvotor.film.model

import android.text.TextUtils
import com.google.gson.Gson
import com.library.format.PriceFormatter
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.DateType
import com.dravenix.kotlinframe.utils.ResourcesUtils
import com.mx.UserManager
import com.mx.dramevik.ActivityReminders
import com.mx.dramevik.BatchBean
import com.mx.dramevik.CinemaBriefInfo
import com.mx.dramevik.CinemaShowtimeDateBean
import com.mx.dramevik.HallTypeAndScreenX
import com.mx.dramevik.MovieBrief
import com.mx.dramevik.PopItemBean
import com.mx.dramevik.PostInfo
import com.mx.dramevik.SaleCard
import com.mx.dramevik.ShowTip
import com.mx.dramevik.ShowtimeCinema
import com.mx.dramevik.ShowtimeViewBean
import com.mx.dramevik.ShowtimeViewBean.HallSaleState
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ConstantGateway
import com.mx.dalsalio.ServiceUrls
import com.mx.beldelix.defaultTicketCinemaName
import com.calvotor.film.R
import com.calvotor.film.viewbean.CinemaFilmListBean
import java.util.Collections

class ShowtimeModel : IShowtimeModel {

    /**
     * Set by handleShowtime and handleBatchCinemaBTS before any bean is built, because the leaf
     * showtime builder parses it into each bean's numeric cinemaId.
     */
    private var cinemaId: String? = null
    /**
     * Must be assigned before showtimes are built, since every ShowtimeViewBean copies its cinema
     * name from the first entry here.
     */
    private var cinemaBriefInfoData: CinemaBriefInfo? = null
    private var showTipData: ShowTip? = null
    /**
     * The init block replaces this literal with the string resource, so the literal is only seen
     * if resource lookup is bypassed.
     */
    private var minuteText = "分钟-"
    private var promoText = "惠"

    private fun getParamPostInfo(
        path: String,
        host: String,
        method: String,
        params: ArrayList<PostInfo.ParamInfo>,
        key: String,
        value: String
    ): PostInfo {
        // Inserts the cinema key at position 0, ahead of any params already in the list; each
        // caller passes a fresh empty list, so the key is the only param.
        params.add(0, PostInfo.ParamInfo.create(key, value))
        return PostInfo.create(path, host, method, params)
    }

    /**
     * Packs three sub-requests (cinema brief, prompt tips, showtimes) into one POST;
     * handleBatchCinemaBTS later picks each result by its path, so the order they are added here
     * does not matter for matching.
     */
    override fun requestBatchCinemaBTS(tag: Any, cinemaId: String, callback: Callback<BatchBean>) {
        val map = HashMap<String, String>()
        val postInfos = ArrayList<PostInfo>()
        postInfos.add(
            getParamPostInfo(
                AppConstants.cinemaByCinemaIdsPath,
                ConstantGateway.cinemaApiHost,
                AppConstants.httpGetMethod,
                ArrayList<PostInfo.ParamInfo>(),
                "cinemaids",
                cinemaId
            )
        )
        postInfos.add(
            getParamPostInfo(
                AppConstants.promptTipsPath,
                ConstantGateway.miscApiHost,
                AppConstants.httpGetMethod,
                ArrayList<PostInfo.ParamInfo>(),
                "cinemaId",
                cinemaId
            )
        )
        postInfos.add(
            getParamPostInfo(
                AppConstants.showtimeByCinemaPath,
                ConstantGateway.ticketApiHost,
                AppConstants.httpGetMethod,
                ArrayList<PostInfo.ParamInfo>(),
                "cinemaId",
                cinemaId
            )
        )
        // The sub-request list travels as one JSON string in the "postInfos" form field rather
        // than as separate fields.
        map.put("postInfos", Gson().toJson(postInfos))
        map.put("json", "true")
        OKHttpManager.postWithParams(
            tag,
            UserManager.apiHost(),
            map,
            callback
        )
    }

    override fun requestCinemaBrief(
        tag: Any, cinemaId: String, callback: Callback<CinemaBriefInfo>
    ) {
        val requestParam = HashMap<String, String>()
        requestParam["cinemaids"] = cinemaId
        OKHttpManager.getWithParams(tag, ServiceUrls.cinemaBriefUrl(), requestParam, callback)
    }

    override fun requestCinemaTips(
        tag: Any, cinemaId: String, callback: Callback<ShowTip>
    ) {
        val requestParam = HashMap<String, String>()
        requestParam["cinemaId"] = cinemaId
        OKHttpManager.getWithParams(tag, ServiceUrls.cinemaTipsUrl(), requestParam, callback)
    }

    override fun requestFilmBrief(
        tag: Any, filmIds: String, callback: Callback<MovieBrief>
    ) {
        val requestParam = HashMap<String, String>()
        requestParam["movieIds"] = filmIds
        OKHttpManager.getWithParams(tag, ServiceUrls.filmBriefUrl(), requestParam, callback)
    }

    override fun requestCinemaShowtime(
        tag: Any, cinemaId: String, callback: Callback<ShowtimeCinema>
    ) {
        val requestParam = HashMap<String, String>()
        requestParam["cinemaId"] = cinemaId
        OKHttpManager.getWithParams(tag, ServiceUrls.cinemaShowtimeUrl(), requestParam, callback)
    }

    override fun requestShowtimeByFilmIdAndDate(
        tag: Any, cinemaId: String, filmId: String, date: String,
        callback: Callback<ShowtimeCinema>
    ) {
        val requestParam = HashMap<String, String>()
        requestParam["cinemaId"] = cinemaId
        requestParam["filmId"] = filmId
        requestParam["date"] = date
        OKHttpManager.getWithParams(tag, ServiceUrls.showtimeByFilmDateUrl(), requestParam, callback)
    }

    override fun requestActivityReminders(
        tag: Any, dIds: String, callback: Callback<ActivityReminders>
    ) {
        // Initial capacity only; the map holds a single entry.
        val requestParam = HashMap<String, String>(2)
        requestParam["dids"] = dIds
        OKHttpManager.getWithParams(tag, ServiceUrls.activityRemindersUrl(), requestParam, callback)
    }

    override fun requestSaleCard(
        tag: Any, cinemaId: String, cityId: String, callback: Callback<SaleCard>
    ) {
        val requestParam = HashMap<String, String>(4)
        requestParam["cinemaId"] = cinemaId
        requestParam["cityId"] = cityId
        OKHttpManager.getWithParams(tag, ServiceUrls.saleCardUrl(), requestParam, callback)
    }

    /**
     * Film cards are cleared only through clearShowtimeCacheData, never on their own.
     */
    private fun clearFilmBriefCacheData() {
        filmListData.clear()
    }

    /**
     * Resets everything derived from a showtime response; filmIdsText is truncated in place so the
     * same builder can be reused by buildFilmIds.
     */
    private fun clearShowtimeCacheData() {
        data.clear()
        dates.clear()
        filmIdListData.clear()
        filmIdsText.setLength(0)
        clearFilmBriefCacheData()
    }

    private fun clearData() {
        cinemaBriefInfoData = null
        showTipData = null
    }

    /**
     * Splits a batch response into its three parts; clearData runs first so a brief or tip from a
     * previous cinema cannot survive when the new batch lacks that path.
     */
    override fun handleBatchCinemaBTS(response: BatchBean, cinemaId: String) {
        clearData()
        this.cinemaId = cinemaId

        // A path missing from the result leaves its JSON empty, and Gson.fromJson returns null for
        // empty input, so the matching cache stays null and its getter falls back to a new empty
        // object.
        var promptTipsJson = ""
        var cinemaByCinemaIdsJson = ""
        var showtimeByCinemaJson = ""

        // Results are matched by path; if a path appears twice, the later entry's data wins.
        response.result?.forEach {
            when (it.path) {
                AppConstants.promptTipsPath -> promptTipsJson = it.data
                AppConstants.cinemaByCinemaIdsPath -> cinemaByCinemaIdsJson = it.data
                AppConstants.showtimeByCinemaPath -> showtimeByCinemaJson = it.data
                else -> {
                }

            }
        }

        showTipData = Gson().fromJson(
            promptTipsJson, ShowTip::class.java
        )
        // Parsed before the showtimes on purpose: handleShowtime reads cinemaBriefInfoData to fill
        // each bean's cinema name.
        cinemaBriefInfoData = Gson().fromJson(
            cinemaByCinemaIdsJson,
            CinemaBriefInfo::class.java
        )

        // When the showtime JSON is missing or parses to null, handleShowtime is skipped and the
        // showtime caches from the previous call are left in place.
        Gson().fromJson(showtimeByCinemaJson, ShowtimeCinema::class.java)?.apply {
            handleShowtime(this, cinemaId)
        }
    }

    /**
     * Appends one CinemaFilmListBean per movie without clearing filmListData first, so calling it
     * twice for the same showtime duplicates the cards.
     */
    override fun handleFilmBrief(filmBrief: MovieBrief) {
        filmBrief.movieBrief?.apply {
            if (isEmpty()) {
                return
    }
            forEach {
                val cinemaFilmBean = CinemaFilmListBean()
                cinemaFilmBean.movieId = it.id
                cinemaFilmBean.movieName = it.nameCN
                cinemaFilmBean.movieTime = it.duration
                cinemaFilmBean.imagePath = it.coverUrl
                cinemaFilmBean.typeList = it.categaries

                // Caps the categories shown in the description at three; for duration 120 and
                // categories A, B, C, D the text is "120" + minuteText + "A | B | C".
                val typeLength = 3
                StringBuilder().apply {
                    append(it.duration)
                    append(minuteText)
                    it.categaries?.forEachIndexed { index, s ->
                        if (index >= typeLength) {
                            // Skips every index past the cap without stopping the loop, so nothing
                            // beyond the third category is appended.
                            return@forEachIndexed
                        }
                        if (index > 0) {
                            append(" | ")
                        }
                        append(s)
                    }
                    cinemaFilmBean.briefDescription = toString()
                }

                filmListData.add(cinemaFilmBean)
            }
        }
    }

    /**
     * Rebuilds the reminder list from scratch; a null or empty response leaves it empty, and
     * entries with a null or empty note are dropped before sorting.
     */
    override fun handleActivityReminders(reminders: ActivityReminders?) {
        activityRemindersData.clear()
        if (reminders?.res.isNullOrEmpty()) {
            return
        }
        reminders?.res?.apply {
            forEach {
                if (!it.note.isNullOrEmpty()) {
                    activityRemindersData.add(it)
                }
            }
            // descending by uniqueCode
            Collections.sort(activityRemindersData) { o1, o2 -> o2.uniqueCode.compareTo(o1.uniqueCode) }
        }
    }

    /**
     * Rebuilds the caches for one cinema: for each film with a positive id it registers the id,
     * creates an empty date map and date list, then fills them from its dates; afterwards it joins
     * the ids into filmIdsText and builds the filter lists.
     */
    override fun handleShowtime(showtime: ShowtimeCinema, cinemaId: String) {
        this.cinemaId = cinemaId
        clearShowtimeCacheData()

        showtime.showtimeFilmInf?.apply {
            if (isEmpty()) {
                // An empty film list returns before buildFilmIds and buildHallTypeAndScreenX, so
                // filmIdsText stays empty after the clear above.
                return
            }
            forEach {
                val filmId = it.filmId
                if (filmId <= 0) {
                    return@forEach
                }
                val filmIdKey = filmId.toString()
                // A film id that appears twice is appended twice here, while its date map and date
                // list are replaced by fresh empty ones.
                filmIdListData.add(filmIdKey)
                data[filmIdKey] = hashMapOf()
                dates[filmIdKey] = arrayListOf()
                handleCinemaShowtime(it, it.showtimeFilmDateInf)
            }
            buildFilmIds()
            buildHallTypeAndScreenX()
        }
    }


    /**
     * Handles one film's dates: each positive date gets an empty showtime list and a
     * CinemaShowtimeDateBean whose dateStr matches the map key, then its showtimes are built into
     * that list.
     */
    private fun handleCinemaShowtime(
        filmInfo: ShowtimeCinema.ShowtimeFilmInfBean,
        filmDates: List<ShowtimeCinema.ShowtimeFilmInfBean.ShowtimeFilmDateInfBean>?
    ) {
        val filmId = filmInfo.filmId.toString()
        filmDates?.forEach {
            val date = it.date
            if (date <= 0) {
                return@forEach
            }
            val currDateStr = date.toString()
            // The empty list must exist before the builders below run, because the leaf builder
            // adds through data[filmId]?.get(date)?, which would drop the bean if no list were
            // there.
            data[filmId]?.put(currDateStr, arrayListOf())

            val dateBean = CinemaShowtimeDateBean()
            dateBean.date = date
            dateBean.dateStr = currDateStr
            dateBean.displayDate = currDateStr
            dates[filmId]?.add(dateBean)

            val showtimesInf = it.showtimesInf
            handleCinemaShowtime(filmInfo, it, showtimesInf, showtimesInf?.showtimeList)
            // A date is tagged as promotional when any of its showtimes reached PREFERENTIAL, a
            // state set in handleAreaPrice when the activity price is positive.
            data[filmId]?.get(date.toString())?.forEach { showtimeViewBean ->
                if (HallSaleState.PREFERENTIAL == showtimeViewBean.hallSaleState) {
                    dateBean.promo = true
                    dateBean.tag = promoText
                    return@forEach
                }
            }
        }
    }

    /**
     * Produces one ShowtimeViewBean per entry in the date's showtime list.
     */
    private fun handleCinemaShowtime(
        filmInfo: ShowtimeCinema.ShowtimeFilmInfBean,
        filmDate: ShowtimeCinema.ShowtimeFilmInfBean.ShowtimeFilmDateInfBean,
        showtimesInf: ShowtimeCinema.ShowtimeFilmInfBean.ShowtimeFilmDateInfBean.ShowtimesInfBean?,
        showtimeList: List<ShowtimeCinema.ShowtimeFilmInfBean.ShowtimeFilmDateInfBean.ShowtimesInfBean.ShowtimeListBean>?
    ) {
        showtimeList?.forEach {
            handleCinemaShowtime(filmInfo, filmDate, showtimesInf, it, it.filmList)
        }
    }

    /**
     * Only the first film entry of a showtime feeds the bean; an empty or null list passes null,
     * so the film-specific fields are left unset.
     */
    private fun handleCinemaShowtime(
        filmInfo: ShowtimeCinema.ShowtimeFilmInfBean,
        filmDate: ShowtimeCinema.ShowtimeFilmInfBean.ShowtimeFilmDateInfBean,
        showtimesInf: ShowtimeCinema.ShowtimeFilmInfBean.ShowtimeFilmDateInfBean.ShowtimesInfBean?,
        showtimeList: ShowtimeCinema.ShowtimeFilmInfBean.ShowtimeFilmDateInfBean.ShowtimesInfBean.ShowtimeListBean?,
        filmList: List<ShowtimeCinema.ShowtimeFilmInfBean.ShowtimeFilmDateInfBean.ShowtimesInfBean.ShowtimeListBean.FilmListBean>?
    ) {
        handleCinemaShowtime(
            filmInfo,
            filmDate,
            showtimesInf,
            showtimeList,
            if (filmList.isNullOrEmpty()) null else filmList[0]
        )
    }

    /**
     * Builds one ShowtimeViewBean in layers: film-level fields first, then the showtimes summary
     * overrides extFilmId and filmId, then per-showtime hall and price fields, then per-film
     * timing. Later layers win, so filmList.realTime replaces the realtime copied from the
     * showtime entry.
     */
    private fun handleCinemaShowtime(
        filmInfo: ShowtimeCinema.ShowtimeFilmInfBean?,
        filmDate: ShowtimeCinema.ShowtimeFilmInfBean.ShowtimeFilmDateInfBean?,
        showtimesInf: ShowtimeCinema.ShowtimeFilmInfBean.ShowtimeFilmDateInfBean.ShowtimesInfBean?,
        showtimeList: ShowtimeCinema.ShowtimeFilmInfBean.ShowtimeFilmDateInfBean.ShowtimesInfBean.ShowtimeListBean?,
        filmList: ShowtimeCinema.ShowtimeFilmInfBean.ShowtimeFilmDateInfBean.ShowtimesInfBean.ShowtimeListBean.FilmListBean?
    ) {
        if (filmInfo == null) {
            return
        }
        if (filmDate == null) {
            return
        }

        val bean = ShowtimeViewBean()
        val filmId = filmInfo.filmId.toString()
        // The bean is put into the date's list before its fields are set; the list holds the same
        // object, so the later assignments still show up there.
        data[filmId]?.get(filmDate.date.toString())?.add(bean)

        // Requires cinemaId to be a decimal integer string; otherwise Integer.parseInt throws
        // NumberFormatException and the whole showtime handling stops.
        bean.cinemaId = Integer.parseInt(cinemaId)
        bean.extFilmId = filmInfo.extFilmId
        bean.filmId = filmInfo.filmId
        // Defaults to the shared ticket cinema name and switches to the first brief entry's name
        // only when the brief list is non-empty.
        bean.cinemaName = defaultTicketCinemaName
        cinemaBriefInfoData?.cinemaBriefInfo?.apply {
            if (size > 0) {
                bean.cinemaName = get(0).cinemaName
            }
        }
        bean.date = filmDate.date.toInt()

        if (showtimesInf != null) {
            bean.extFilmId = showtimesInf.extFilmId
            bean.filmId = showtimesInf.filmId
            bean.cinemaName = defaultTicketCinemaName
            cinemaBriefInfoData?.cinemaBriefInfo?.apply {
                if (size > 0) {
                    bean.cinemaName = get(0).cinemaName
                }
            }
            bean.lastShowtimeDate = showtimesInf.lastShowtimeDate
            bean.minPrice = showtimesInf.minPrice
            bean.showtimeCount = showtimesInf.showtimeCount
        }

        if (showtimeList != null) {
            bean.cinemaPrice = showtimeList.cinemaPrice
            bean.expireTime = showtimeList.expireTime
            bean.channelFee = showtimeList.channelFee
            bean.hallId = showtimeList.hallId
            bean.hallName = showtimeList.hallName
            bean.hallType = showtimeList.hallType
            bean.hallTypeId = showtimeList.hallTypeId
            bean.showHallType = showtimeList.showHallType
            bean.wandaSign = showtimeList.wandaSign
            // A null show type becomes an empty string, so the bean field is never null.
            bean.showType = showtimeList.showType ?: ""
            bean.realTime = showtimeList.realtime
            bean.salesPrice = showtimeList.salesPrice
            bean.screenXId = showtimeList.screenXId
            bean.screenXName = showtimeList.screenXName
            bean.seatCountStatus = showtimeList.seatCountStatus
            bean.showtimeId = showtimeList.showtimeId
            bean.status = showtimeList.status
            bean.through = showtimeList.through
            bean.activityCode = showtimeList.wandaActivityCode
            bean.activityPrice = showtimeList.wandaActivityPrice
            bean.salePriceByCard = showtimeList.salePriceByCard

            // Formatted strings are computed right after their prices so they match the values
            // just copied.
            bean.salesPriceStr = PriceFormatter.formatPrice(bean.salesPrice)
            bean.cinemaPriceStr = PriceFormatter.formatPrice(bean.cinemaPrice)
            bean.activityPriceStr = PriceFormatter.formatPrice(bean.activityPrice)

            // Must run after activityPrice is set above, because handleAreaPrice reads
            // bean.activityPrice to decide the PREFERENTIAL state.
            handleAreaPrice(bean, showtimeList.areaPriceList)
        }

        if (filmList != null) {
            bean.duration = filmList.duration
            bean.filmName = filmList.filmName
            bean.language = filmList.language
            bean.realTime = filmList.realTime
            bean.seqNo = filmList.seqNo
            bean.version = filmList.version

            bean.openingTime = DateType(bean.realTime).dateHourMin
            // Duration is scaled by 60000 before being added to realTime; a duration of 90 adds
            // 5,400,000 to get the end time.
            bean.overTime = DateType(bean.realTime + bean.duration * 60000L).dateHourMin
            bean.filmVersionAndLanguage = ResourcesUtils.getFormatString(
                R.string.cinema_show_time_version_language,
                bean.version, bean.language
            )
        }
    }

    /**
     * Takes the minimum of each area price field across all areas, seeded from the first entry,
     * and stores both raw values and formatted strings. For sales prices 3500, 3000 and 3500 the
     * minimum is 3000. A null bean or an empty list changes nothing, including hallSaleState.
     */
    private fun handleAreaPrice(
        bean: ShowtimeViewBean?,
        areaPriceList: List<ShowtimeCinema.ShowtimeFilmInfBean.ShowtimeFilmDateInfBean.ShowtimesInfBean.ShowtimeListBean.AreaPriceListBean>?
    ) {
        if (bean == null || areaPriceList.isNullOrEmpty()) {
            return
        }

        val areaItem = areaPriceList[0]
        var areaCinemaPrice = areaItem.cinemaPrice
        var areaSalesMinPrice = areaItem.salesPrice
        var areaCinemaFee = areaItem.cinemaFee
        var areaChannelFee = areaItem.channelFee

        areaPriceList.forEach {
            val cinemaPrice = it.cinemaPrice
            val salesPrice = it.salesPrice
            val channelFee = it.channelFee
            val cinemaFee = it.cinemaFee
            if (salesPrice != areaItem.salesPrice) {
                // This is cleared when any entry's sales price differs from the first entry's;
                // otherwise sameAreaSalesPrice keeps the bean's own value.
                bean.sameAreaSalesPrice = false
            }
            if (salesPrice < areaSalesMinPrice) {
                areaSalesMinPrice = salesPrice
            }
            if (cinemaPrice < areaCinemaPrice) {
                areaCinemaPrice = cinemaPrice
            }
            if (cinemaFee < areaCinemaFee) {
                areaCinemaFee = cinemaFee
            }
            if (channelFee < areaChannelFee) {
                areaChannelFee = channelFee
            }
        }
        // bean.cinemaFee gets the area minimum as well, so cinemaFeeStr and areaCinemaFeeStr show
        // the same amount.
        bean.cinemaFee = areaCinemaFee
        bean.cinemaFeeStr = ResourcesUtils.getFormatString(
            R.string.cinema_show_time_hall_fee, PriceFormatter.formatPrice(bean.cinemaFee)
        )

        bean.areaCinemaPrice = areaCinemaPrice
        bean.areaSalesMinPrice = areaSalesMinPrice
        bean.areaCinemaFee = areaCinemaFee
        bean.areaChannelFee = areaChannelFee

        bean.areaCinemaPriceStr = PriceFormatter.formatPrice(bean.areaCinemaPrice)
        bean.areaSalesMinPriceStr = PriceFormatter.formatPrice(bean.areaSalesMinPrice)
        bean.areaCinemaFeeStr = ResourcesUtils.getFormatString(
            R.string.cinema_show_time_hall_fee, PriceFormatter.formatPrice(bean.areaCinemaFee)
        )
        bean.areaChannelFeeStr = PriceFormatter.formatPrice(bean.areaChannelFee)

        // Any positive activity price marks the showtime PREFERENTIAL; a zero or negative one
        // leaves the state as it was.
        if (bean.activityPrice > 0) {
            bean.hallSaleState = HallSaleState.PREFERENTIAL
        }
    }

    /**
     * Joins the registered film ids with commas, e.g. "12" and "34" become "12,34". It relies on
     * filmIdsText having been cleared, or the new ids would be appended to the old text.
     */
    private fun buildFilmIds() {
        filmIdListData.forEach {
            if (filmIdsText.isNotEmpty()) {
                filmIdsText.append(",")
            }
            filmIdsText.append(it)
        }
        LogManager.debug("filmIds = ${filmIdsText} 有排期")
    }

    /**
     * Returns the internal list itself, so a caller holding it sees it cleared and refilled by the
     * next handleShowtime.
     */
    override fun getFilmIdList(): List<String> {
        return filmIdListData
    }

    override fun getFilmList(): List<CinemaFilmListBean> {
        return filmListData
    }

    /**
     * Keys are the film id strings built in handleShowtime; an unknown id gives null, as does an
     * empty one.
     */
    override fun getDatesByFilmId(filmId: String): List<CinemaShowtimeDateBean>? {
        if (TextUtils.isEmpty(filmId)) {
            return null
        }
        return dates[filmId]
    }

    /**
     * The index is clamped first, so any index maps to an existing film as long as both lists are
     * non-empty.
     */
    override fun getDatesByFilmIndex(filmIndex: Int): List<CinemaShowtimeDateBean>? {
        val realFilmIndex = getBetterFilmIndex(filmIndex)
        if (realFilmIndex >= 0 && realFilmIndex < filmIdListData.size) {
            return getDatesByFilmId(filmIdListData[realFilmIndex])
        }
        return null
    }

    /**
     * Clamps the date index against the chosen film's dates, then looks up that date's showtimes;
     * null when the film has no dates.
     */
    override fun getShowtimeByFilmIndexAndDateIndex(
        filmIndex: Int,
        dateIndex: Int
    ): List<ShowtimeViewBean>? {
        var realDateIndex = dateIndex
        val dateList = getDatesByFilmIndex(filmIndex)
        if (dateList != null) {
            realDateIndex = getBetterDateIndex(dateList, realDateIndex)
        }
        if (dateList == null || realDateIndex < 0) {
            return null
        }
        // dateStr is the same string used as the key in data, so this lookup finds the list built
        // for that date.
        val currDate = dateList[realDateIndex].dateStr
        return getShowtimeByFilmIdAndDate(getFilmId(filmIndex), currDate)
    }

    /**
     * Returns the live list stored for that film and date, or null when the id or date is empty,
     * the film has no dates, or the date is unknown.
     */
    override fun getShowtimeByFilmIdAndDate(
        filmId: String,
        date: String
    ): List<ShowtimeViewBean>? {
        if (TextUtils.isEmpty(filmId)) {
            return null
        }
        if (TextUtils.isEmpty(date)) {
            return null
        }
        val showtimes = data[filmId]
        if (showtimes == null || showtimes.isEmpty()) {
            return null
        }
        return showtimes[date]
    }

    /**
     * For each film, collects the distinct hall types, keyed by hallTypeId, and the distinct
     * recognized screen types, keyed by name, from all of its showtimes on all dates. Both lists
     * start with the shared "all" item, and the same itemAll instance is placed in every film's
     * lists.
     */
    private fun buildHallTypeAndScreenX() {
        val allItem = itemAll
        data.forEach {
            val x = HallTypeAndScreenX()
            val hallTypes = ArrayList<PopItemBean>()
            val screenXs = ArrayList<PopItemBean>()
            x.hallTypes = hallTypes
            x.screenXs = screenXs
            hallTypes.add(allItem)
            screenXs.add(allItem)
            it.value.forEach {
                it.value.forEach {
                    val hallTypeId = it.hallTypeId
                    val hallType = it.hallType
                    val screenXName = it.screenXName
                    // Entries are deduplicated by key, so a second hall type with the same id but
                    // another name is ignored. hallTypeId.toInt() throws NumberFormatException if
                    // the id is not numeric.
                    if (!TextUtils.isEmpty(hallTypeId) && !TextUtils.isEmpty(hallType) &&
                        !popItemListContainsKey(hallTypes, hallTypeId)
                    ) {
                        hallTypes.add(
                            PopItemBean.create(
                                hallTypeId.toInt(), hallTypeId, hallType
                            )
                        )
                    }
                    // Screen names that match none of the known keywords get id 0 and are left out
                    // of the filter.
                    val screenXId = getScreenXId(screenXName ?: "")
                    if (screenXId != 0
                        && !TextUtils.isEmpty(screenXName) &&
                        !popItemListContainsKey(screenXs, screenXName)
                    ) {
                        screenXs.add(
                            PopItemBean.create(
                                screenXId, screenXName, screenXName
                            )
                        )
                    }
                }
            }
            hallTypeAndScreenXs[it.key] = x
        }
    }

    // 4DX -> 1, MX4D -> 2, DOLBY -> 3, SCREENX -> 4, anything else -> 0
    private fun getScreenXId(screenXName: String): Int {
        var screenXId: Int = 0
        // The match ignores case and the first matching branch wins, so "Dolby Atmos" gives 3 and
        // a name containing both "4DX" and "DOLBY" gives 1.
        val value = screenXName.toUpperCase()
        if (value.contains("4DX")) {
            screenXId = 1
        } else if (value.contains("MX4D")) {
            screenXId = 2
        } else if (value.contains("DOLBY")) {
            screenXId = 3
        } else if (value.contains("SCREENX")) {
            screenXId = 4
        }
        return screenXId
    }

    /**
     * Filters are per film, gathered across all of its dates; an out-of-range film index or a film
     * without built filters returns the default, which holds only the "all" item.
     */
    override fun getHallTypeAndScreenX(filmIndex: Int, dateIndex: Int): HallTypeAndScreenX {
        var x = defHallTypeAndScreenX
        if (filmIndex >= 0 && filmIndex < filmIdListData.size) {
            if (hallTypeAndScreenXs.containsKey(filmIdListData[filmIndex])) {
                x = hallTypeAndScreenXs[filmIdListData[filmIndex]]
                        ?: defHallTypeAndScreenX
            }
        }
        return x
    }

    /**
     * A linear scan comparing keys with ==, which for Kotlin strings compares content.
     */
    private fun popItemListContainsKey(popItemList: List<PopItemBean>, key: String): Boolean {
        popItemList.forEach {
            if (key == it.key) {
                return true
            }
        }
        return false
    }

    /**
     * Returns -1 when there are no films, and 0 when the id is empty or not found, so callers fall
     * back to the first film.
     */
    override fun getFilmIndexByFilmId(filmId: String): Int {
        val tmpFilmIds = getFilmIdList()
        if (tmpFilmIds.isEmpty()) {
            return -1
        }
        if (TextUtils.isEmpty(filmId)) {
            return 0
        }
        return tmpFilmIds.indexOf(filmId).run { if (this < 0) 0 else this }
    }

    /**
     * An empty film id uses the first film's dates. The result is -1 when no dates exist, and 0
     * when the date is empty or absent from the list.
     */
    override fun getDateIndexByFilmIdAndDate(filmId: String, currDate: String): Int {
        val dateList = if (TextUtils.isEmpty(filmId)) {
            getDatesByFilmIndex(0)
        } else {
            getDatesByFilmId(filmId)
        }
        if (dateList.isNullOrEmpty()) {
            return -1
        }
        if (TextUtils.isEmpty(currDate)) {
            return 0
        }
        dateList.forEachIndexed { index, dateBean ->
            if (currDate == dateBean.dateStr) {
                return index
            }
        }
        return 0
    }

    /**
     * Uses the same clamping as getShowtimeByFilmIndexAndDateIndex and returns "" when the film
     * has no dates.
     */
    override fun getDateByFilmIndexAndDateIndex(filmIndex: Int, dateIndex: Int): String {
        var realDateIndex = dateIndex
        val dateList = getDatesByFilmIndex(filmIndex)
        if (dateList != null) {
            realDateIndex = getBetterDateIndex(dateList, realDateIndex)
        }
        if (dateList == null || realDateIndex < 0) {
            return ""
        }
        return dateList[realDateIndex].dateStr
    }

    /**
     * Clamps against the size of the film card list filled by handleFilmBrief: with three cards,
     * -1 becomes 0 and 5 becomes 2; with no cards it returns -1.
     */
    override fun getBetterFilmIndex(index: Int): Int {
        var realFilmIndex = index
        if (getFilmList().isEmpty()) {
            return -1
        }
        if (realFilmIndex < 0) {
            realFilmIndex = 0
        } else if (realFilmIndex >= getFilmList().size) {
            realFilmIndex = getFilmList().size - 1
        }
        return realFilmIndex
    }

    override fun getFilmId(filmIndex: Int): String {
        val realFilmIndex = getBetterFilmIndex(filmIndex)
        val tmpFilmIds = getFilmIdList()
        if (realFilmIndex >= 0 && realFilmIndex < tmpFilmIds.size) {
            return tmpFilmIds[realFilmIndex]
        }
        return ""
    }

    override fun getFilmIds(): String {
        return filmIdsText.toString()
    }

    /**
     * Falls back to a newly built empty object, so callers never receive null.
     */
    override fun getCinemaBriefInfo(): CinemaBriefInfo {
        return cinemaBriefInfoData ?: CinemaBriefInfo()
    }

    override fun getShowTip(): ShowTip {
        return showTipData ?: ShowTip()
    }

    /**
     * Clamps into the list: with four dates, -3 becomes 0 and 9 becomes 3; an empty list gives -1,
     * which callers treat as "no date".
     */
    override fun getBetterDateIndex(dateList: List<CinemaShowtimeDateBean>, index: Int): Int {
        var realDateIndex = index
        if (dateList.isEmpty()) {
            return -1
        }
        if (realDateIndex <= 0) {
            realDateIndex = 0
        } else if (realDateIndex >= dateList.size) {
            realDateIndex = dateList.size - 1
        }
        return realDateIndex
    }

    override fun getActivityReminders(): List<ActivityReminders.Res> {
        return activityRemindersData
    }

    /**
     * Film id string, then date string, then that date's showtime beans; filled by handleShowtime
     * and read by the showtime getters.
     */
    private val data = HashMap<String, HashMap<String, ArrayList<ShowtimeViewBean>>>()
    /**
     * Film id string to its dates in response order; each dateStr equals a key in the film's map
     * inside data.
     */
    private val dates = HashMap<String, ArrayList<CinemaShowtimeDateBean>>()
    private val filmListData = ArrayList<CinemaFilmListBean>()
    private val filmIdListData = ArrayList<String>()
    /**
     * Comma-joined film ids rebuilt by buildFilmIds and returned by getFilmIds.
     */
    private val filmIdsText = StringBuilder()
    private val defHallTypeAndScreenX = HallTypeAndScreenX()
    private val hallTypeAndScreenXs = HashMap<String, HallTypeAndScreenX>()
    private val activityRemindersData = ArrayList<ActivityReminders.Res>()
    private val itemAll: PopItemBean

    /**
     * Kotlin runs initializers and init blocks in source order, so this block must stay below the
     * field declarations it uses; above them, defHallTypeAndScreenX would still be null here.
     */
    init {
        minuteText = ResourcesUtils.getString(R.string.minute_)
        promoText = ResourcesUtils.getString(R.string.cinema_show_time_promo_tag)
        // One "all" item shared by the default filters and every film's filter lists.
        itemAll = PopItemBean.createDefault(ResourcesUtils.getString(R.string.type_all))
        val hallTypes = ArrayList<PopItemBean>()
        val screenXs = ArrayList<PopItemBean>()
        defHallTypeAndScreenX.hallTypes = hallTypes
        defHallTypeAndScreenX.screenXs = screenXs
        hallTypes.add(itemAll)
        screenXs.add(itemAll)
    }
}
