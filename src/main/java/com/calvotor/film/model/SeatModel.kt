/*
 * Builds the network requests for seat booking through OKHttpManager, passing each caller's tag
 * and typed callback straight on, and turns showtime and snack responses into lists that are read
 * back later. Most request methods only fill a string parameter map and pick a URL, while
 * requestCreateOrder also joins seat ids and sums the ticket price. handleShowtimeCinemaInfo and
 * handleSnackInfo clear and refill two private lists. getShowtimeList and getSnackList return
 * those same live lists, so a handler must run before its getter, and a later handler call changes
 * a list already handed out.
 */
package com.calvotor.film.model

import android.text.TextUtils
import com.library.format.PriceFormatter
import com.library.seattable.viewbean.SeatInfo
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.DateType
import com.dravenix.kotlinframe.utils.ResourcesUtils
import com.mx.UserManager
import com.mx.dramevik.AutoSeats
import com.mx.dramevik.CreateOrder
import com.mx.dramevik.GetOrderStatus
import com.mx.dramevik.Result
import com.mx.dramevik.SeatBanner
import com.mx.dramevik.ShowtimeCinemaInfo
import com.mx.dramevik.ShowtimeViewBean
import com.mx.dramevik.SnacksResponse
import com.mx.dramevik.WaitForPay
import com.mx.dalsalio.ServiceUrls
import com.mx.beldelix.getDefaultTicketCinemaId
import com.mx.beldelix.getDefaultTicketCinemaName
import com.calvotor.film.R

class SeatModel : ISeatModel {

    override fun requestSeatBanner(tag: Any, callback: Callback<SeatBanner>) {
        OKHttpManager.get(tag, ServiceUrls.getSeatBannerUrl(), callback)
    }

    override fun requestWithoutPayOrder(tag: Any, callback: Callback<WaitForPay>) {
        OKHttpManager.post(tag, ServiceUrls.getWithoutPayOrderUrl(), callback)
    }

    override fun requestSeatInfo(tag: Any, dId: String, callback: Callback<SeatInfo>) {
        val params = HashMap<String, String>()
        params["dId"] = dId
        OKHttpManager.getWithParams(tag, ServiceUrls.getSeatInfoUrl(), params, callback)
    }

    override fun requestAutoSeat(tag: Any, dId: String, count: String, callback: Callback<AutoSeats>) {
        val params = HashMap<String, String>()
        params["dId"] = dId
        params["count"] = count
        OKHttpManager.getWithParams(tag, ServiceUrls.getAutoSeatUrl(), params, callback)
    }

    override fun requestCancelOrder(tag: Any, orderId: String, callback: Callback<Result>) {
        val params = HashMap<String, String>()
        params["orderId"] = orderId
        OKHttpManager.postWithParams(tag, ServiceUrls.getCancelOrderUrl(), params, callback)
    }

    override fun requestShowtimeByCinemaFilmDate(tag: Any, cinemaId: String, filmId: String, date: String, callback: Callback<ShowtimeCinemaInfo>) {
        val params = HashMap<String, String>()
        params["cinemaId"] = cinemaId
        params["filmId"] = filmId
        params["date"] = date
        OKHttpManager.getWithParams(tag, ServiceUrls.getShowtimeByCinemaFilmDateUrl(), params, callback)
    }

    override fun requestSnackInfoByCinemaId(tag: Any, cinemaId: String, callback: Callback<SnacksResponse>) {
        val params = HashMap<String, String>()
        params["cinemaId"] = cinemaId
        OKHttpManager.getWithParams(tag, ServiceUrls.getSnackInfoUrl(), params, callback)
    }

    /**
     * Posts a new order for the given seats; with an empty list it returns at once, sending no
     * request and never calling the callback.
     */
    override fun requestCreateOrder(tag: Any, dId: String, seatList: List<SeatInfo.RealtimeSeats.Area.Seat>, callback: Callback<CreateOrder>) {

        val count = seatList.size

        if (count <= 0) {
            return
        }

        val seatIds = StringBuilder()
        var index = 0
        var realPrice = 0

        // Joins seat ids and sums each seat's price, using the activity price when the seat has an
        // activityCode and the area price otherwise. For example, seat A with no code at areaPrice
        // 40 and seat B with a code at activityPrice 30 give seatId "A|B" and totalPrice "70".
        for (seat in seatList) {
            index++
            seatIds.append(seat.seatId)
            // index is incremented before this check, so it is false only for the last seat and no
            // trailing separator is added.
            if (index < count) {
                seatIds.append("|")
            }

            realPrice += if (TextUtils.isEmpty(seat.activityCode)) {
                seat.areaPrice
            } else {
                seat.activityPrice
            }
        }

        val params = HashMap<String, String>()
        params["dId"] = dId
        params["retailerCode"] = "MX"
        params["seatId"] = seatIds.toString()
        // Without stored user info, the mobile parameter is sent as an empty string rather than
        // left out.
        val user = UserManager.ApiEndpointHost.getInstance().userInfo
        val mobile = user?.mobile ?: ""
        params["mobile"] = mobile
        params["totalPrice"] = realPrice.toString()

        OKHttpManager.postWithParams(tag, ServiceUrls.getCreateOrderUrl(), params, callback)
    }

    override fun requestOrderStatus(tag: Any, orderId: String, callback: Callback<GetOrderStatus>) {
        val params = HashMap<String, String>()
        params["orderId"] = orderId
        OKHttpManager.postWithParams(tag, ServiceUrls.getOrderStatusUrl(), params, callback)
    }

    /**
     * Holds the result of the last handleShowtimeCinemaInfo call, and getShowtimeList hands out
     * this same list.
     */
    private val showtimeList = ArrayList<ShowtimeViewBean>()

    override fun handleShowtimeCinemaInfo(data: ShowtimeCinemaInfo, date: String) {

        // Clearing first makes each call replace the previous showtimes instead of appending to
        // them.
        showtimeList.clear()

        for (cinemaInfo in data.showtimeCinemaInfo) {
            val showtime = ShowtimeViewBean()

            // The date is parsed once per entry. A non-numeric date throws NumberFormatException,
            // but only when there is at least one entry, and only after the list has been cleared.
            val dateNumber = date.toInt()
            showtime.date = dateNumber

            // The entry is added before its fields are filled, so it stays in the list even when
            // the film step below is skipped.
            showtimeList.add(showtime)

            showtime.apply {
                cinemaPrice = cinemaInfo.cinemaPrice
                expireTime = cinemaInfo.expireTime
                channelFee = cinemaInfo.channelFee
                hallId = cinemaInfo.hallId
                hallName = cinemaInfo.hallName
                hallType = cinemaInfo.hallType
                hallTypeId = cinemaInfo.hallTypeId
                showHallType = cinemaInfo.showHallType
                realTime = cinemaInfo.realtime
                salesPrice = cinemaInfo.salesPrice
                screenXId = cinemaInfo.screenXId
                screenXName = cinemaInfo.screenXName
                seatCountStatus = cinemaInfo.seatCountStatus
                showtimeId = cinemaInfo.showtimeId
                status = cinemaInfo.status
                through = cinemaInfo.through
                activityCode = cinemaInfo.wandaActivityCode
                activityPrice = cinemaInfo.wandaActivityPrice
                salePriceByCard = cinemaInfo.salePriceByCard
                // Cinema id and name come from the default ticket cinema, not from the response
                // entry, and the id must be an integer string or toInt throws.
                cinemaId = getDefaultTicketCinemaId().toInt()
                cinemaName = getDefaultTicketCinemaName()

                salesPriceStr = PriceFormatter.formatPrice(salesPrice)
                cinemaPriceStr = PriceFormatter.formatPrice(cinemaPrice)
                activityPriceStr = PriceFormatter.formatPrice(activityPrice)

                // Runs before the activity check and fills the fee and area-price fields; with an
                // empty area list it leaves them untouched.
                handleAreaPrice(showtime, cinemaInfo.areaPriceList)

                // Only a positive activity price changes hallSaleState; otherwise it keeps the
                // value the bean starts with.
                if (activityPrice > 0) {
                    hallSaleState = ShowtimeViewBean.HallSaleState.PREFERENTIAL
                }
            }

            // An entry without films keeps its cinema fields but gets no film name, times or
            // version text.
            if (cinemaInfo.filmList.isEmpty()) {
                continue
            }

            val filmList = cinemaInfo.filmList[0]
            showtime.apply {
                duration = filmList.duration
                filmName = filmList.filmName
                language = filmList.language
                // This replaces the realTime copied from the cinema entry above, so the opening
                // and closing times use the film's value.
                realTime = filmList.realTime
                seqNo = filmList.seqNo
                version = filmList.version

                openingTime = DateType(realTime).dateHourMin
                // Adds duration times 60,000, treating duration as minutes and realTime as
                // milliseconds, so a 90-minute film ends 5,400,000 ms after it opens.
                overTime = DateType(realTime + duration * 60 * 1000).dateHourMin
                filmVersionAndLanguage = String.format(ResourcesUtils.getString(R.string.cinema_show_time_version_language), version, language)
            }
        }
    }

    override fun handleSnackInfo(data: SnacksResponse) {

        // Replaces the previous snacks with this response's list, and a list returned earlier by
        // getSnackList sees the change.
        snackList.clear()
        snackList.addAll(data.snackList)
    }

    override fun getShowtimeList(): List<ShowtimeViewBean> {
        return showtimeList
    }


    private val snackList = ArrayList<SnacksResponse.SnackList>()

    override fun getSnackList(): List<SnacksResponse.SnackList> {
        return snackList
    }


    /**
     * Writes to the showtime the lowest sales price, cinema price, cinema fee and channel fee
     * across all areas, plus formatted strings. Each minimum is tracked on its own, so the four
     * values may come from different areas.
     */
    private fun handleAreaPrice(showtime: ShowtimeViewBean, areaPriceList: List<ShowtimeCinemaInfo.ShowtimeCinemaInfo_2.AreaPrice>) {

        if (areaPriceList.isEmpty()) return

        val firstAreaPrice = areaPriceList[0]
        var minSalePrice = firstAreaPrice.salesPrice
        var minCinemaPrice = firstAreaPrice.cinemaPrice
        var minCinemaFee = firstAreaPrice.cinemaFee
        var minChannelFee = firstAreaPrice.channelFee

        // The loop includes the first element, which only compares equal to itself.
        // sameAreaSalesPrice is only ever set to false, when an area's sales price differs from the
        // lowest seen so far. For example, sales prices 50, 40, 45 give a minimum of 40 and false.
        for (area in areaPriceList) {

            //判断是否分区面价相同
            if (area.salesPrice != minSalePrice) {
                showtime.sameAreaSalesPrice = false
            }
            if (area.salesPrice < minSalePrice) {
                minSalePrice = area.salesPrice
            }

            if (area.cinemaPrice < minCinemaPrice) {
                minCinemaPrice = area.cinemaPrice
            }

            if (area.cinemaFee < minCinemaFee) {
                minCinemaFee = area.cinemaFee
            }

            if (area.channelFee < minChannelFee) {
                minChannelFee = area.channelFee
            }
        }

        // cinemaFee and areaCinemaFee both get the minimum cinema fee, and their strings use the
        // same hall-fee resource.
        showtime.cinemaFee = minCinemaFee
        showtime.cinemaFeeStr = ResourcesUtils.getString(R.string.cinema_show_time_hall_fee, PriceFormatter.formatPrice(showtime.cinemaFee))

        showtime.areaCinemaPrice = minCinemaPrice
        showtime.areaSalesMinPrice = minSalePrice
        showtime.areaCinemaFee = minCinemaFee
        showtime.areaChannelFee = minChannelFee

        showtime.areaCinemaPriceStr = PriceFormatter.formatPrice(showtime.areaCinemaPrice)
        showtime.areaSalesMinPriceStr = PriceFormatter.formatPrice(showtime.areaSalesMinPrice)
        showtime.areaCinemaFeeStr = ResourcesUtils.getString(R.string.cinema_show_time_hall_fee, PriceFormatter.formatPrice(showtime.areaCinemaFee))
        showtime.areaChannelFeeStr = PriceFormatter.formatPrice(showtime.areaChannelFee)
    }


}
