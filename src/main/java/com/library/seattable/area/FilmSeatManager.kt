/*
 * Adapts a cinema seat layout held in a SeatInfo to the SeatManager interface that a SeatTable
 * draws and clicks through. notifyDataSetChanged cancels the current selection and copies each
 * area's price, activity and level onto its seats. It then gathers the seats into one list with
 * summary flags and places them in a row-by-column matrix before the table redraws. The table then
 * asks by (row, column) for type and state, and calls checked and unCheck, which update the seat,
 * the shared selection list and the listener. setSeatTable must come first, since every refresh
 * calls the table.
 */
package com.library.seattable.area

import android.graphics.Rect
import android.text.TextUtils
import com.library.format.CloseUtils
import com.library.format.ToastUtils
import com.library.seattable.SeatManager
import com.library.seattable.SeatPlugins
import com.library.seattable.SeatStyle
import com.library.seattable.SeatTable
import com.library.seattable.SeatTable.AreaLevel
import com.library.seattable.SeatType
import com.library.seattable.SpecialSeatType
import com.library.seattable.download.SeatIconSupport
import com.library.seattable.viewbean.AreaFlag
import com.library.seattable.viewbean.SeatInfo
import com.dravenix.resource.R
import com.mx.dramevik.SeatIcons

class FilmSeatManager(listener: SeatManager.OnClickListener<SeatInfo.RealtimeSeats.Area.Seat>) :
    SeatManager<SeatInfo.RealtimeSeats.Area.Seat, SeatInfo> {
    /**
     * Nullable copy of the constructor listener; each callback goes through a null check, and both
     * click rules refuse every pick when it is null.
     */
    private val listener: SeatManager.OnClickListener<SeatInfo.RealtimeSeats.Area.Seat>? = listener
    /**
     * Set by setSeatTable; notifyDataSetChanged, stopMedia and the select and cancel helpers all
     * call into it, so using any of them before setSeatTable throws.
     */
    private lateinit var seatTable: SeatTable
    private lateinit var seatInfo: SeatInfo
    /**
     * Areas copied out of realtimeSeats.area on each refresh; getLineNumbers reads their seatRow
     * labels.
     */
    private var areas: MutableList<SeatInfo.RealtimeSeats.Area> = ArrayList()
    /**
     * One AreaFlag per area, sorted by ascending salesPrice so that its index gives the area
     * level; returned by getArea.
     */
    private var areaFlags: MutableList<AreaFlag> = ArrayList()
    /**
     * Seats currently selected, kept free of duplicates by checked; getSelectList hands out this
     * same list, so callers see later changes.
     */
    private val selectedSeats: ArrayList<SeatInfo.RealtimeSeats.Area.Seat> = ArrayList()

    /**
     * Indexed [coordy][coordx], that is [row][column], with null where no seat exists; rebuilt
     * from seats on every refresh.
     */
    private lateinit var seatMatrix: Array<Array<SeatInfo.RealtimeSeats.Area.Seat?>>
    /**
     * Every seat of every area in one list, after refreshAreaData has copied the area data onto
     * it; selectedSeatAll searches it by seatId.
     */
    private var seats: MutableList<SeatInfo.RealtimeSeats.Area.Seat> = ArrayList()

    /**
     * AREA when the data has more than one area, else NORMAL; chooses which type mapping
     * getSeatType uses.
     */
    private var seatStyle: SeatStyle = SeatStyle.NORMAL

    /**
     * Set when some common seat has iconId 0; together with a positive first legend icon it makes
     * hasAdvertisingSpace true.
     */
    private var isHasNormalNoIcon = false
    /**
     * Set when any seat has iconId > 0, or by setExclusiveSeat after the data is read. It is
     * reported by hasExclusiveSeat and isMultiIconIdSeat.
     */
    private var isHasIcon = false
    private var isHasCouple = false
    private var isHasDisability = false
    /**
     * Set by a seat of the repair type and reported by hasRepairSeat.
     */
    private var isHasExclusive = false
    /**
     * Set when an area's activity has a non-empty code; reported by hasActivity.
     */
    private var isHasActivity = false

    private var mediaSource: SeatPlugins.MediaSource? = null

    /**
     * Has to be the first call: it stores the table and loads an empty SeatInfo, so the matrix
     * exists before the table asks for seats.
     */
    override fun setSeatTable(view: SeatTable) {
        this.seatTable = view
        setData(SeatInfo())
    }

    /**
     * Replacing the data clears the current selection and rebuilds everything through
     * notifyDataSetChanged.
     */
    override fun setData(data: SeatInfo) {
        this.seatInfo = data
        notifyDataSetChanged()
    }

    override fun getData(): SeatInfo {
        return seatInfo
    }

    override fun getMaxRow(): Int {
        // Plus one so the largest row coordinate still fits as an index: maxHallrowcnt 10 gives 11
        // rows, indices 0 to 10.
        return seatInfo.realtimeSeats.maxHallrowcnt + 1
    }

    override fun getMaxColumn(): Int {
        // Same plus-one sizing as getMaxRow, applied to columns.
        return seatInfo.realtimeSeats.maxHallcolcnt + 1
    }

    override fun getMaxSelectCount(): Int {
        return seatInfo.realtimeSeats.maxOrderTicketsCount
    }

    override fun getMaxAutoSelectCount(): Int {
        return seatInfo.realtimeSeats.maxAutoSelectCount
    }

    override fun getCenterRow(): Int {
        return seatInfo.realtimeSeats.centreY.toInt() + 1
    }

    override fun getCenterCol(): Int {
        return seatInfo.realtimeSeats.centreX.toInt() + 1
    }

    /**
     * x is the row and y the column, matching the [coordy][coordx] layout of the matrix; only
     * getSeatType checks the range first.
     */
    override fun isValidSeat(x: Int, y: Int): Boolean {
        return getMatrix()[x][y] != null
    }

    override fun isSold(x: Int, y: Int): Boolean {
        // Sold means status 2 (statusDisable); an empty cell is never sold.
        val seat = getMatrix()[x][y] ?: return false
        return seat.status == statusDisable
    }

    override fun isChecked(x: Int, y: Int): Boolean {
        val seat = getMatrix()[x][y] ?: return false
        return seat.status == statusSelected
    }

    /**
     * The status is set to selected before the duplicate check, so a seat already in the list is
     * marked again but the listener is not called a second time. Each newly added seat goes to
     * selectedActivitySeat; only those with a positive iconId also go to selectedSeatItem.
     */
    override fun checked(x: Int, y: Int) {
        val seat = getMatrix()[x][y] ?: return
        seat.status = statusSelected
        for (seat1 in selectedSeats) {
            if (seat1.isSame(seat)) {
                return
            }
        }
        selectedSeats.add(seat)
        listener?.selectedActivitySeat(seat)
        if (isActivitySeat(x, y)) {
            listener?.selectedSeatItem(seat)
        }
    }

    /**
     * Sets the seat back to optional whatever its status was, drops it from the selection and
     * tells the listener; cancelSeatItem runs even when the seat was not in the list.
     */
    override fun unCheck(x: Int, y: Int) {
        val seat = getMatrix()[x][y] ?: return
        seat.status = statusOptional
        selectedSeats.remove(seat)
        listener?.cancelSeatItem(seat)
    }

    /**
     * Couple halves sit side by side in one row: the left half at column y and its right partner
     * at y + 1.
     */
    override fun isCoupleLeftSeat(x: Int, y: Int): Boolean {
        val seat = getSeatAt(x, y) ?: return false
        return SEAT_TYPE_INT_L == seat.type
    }

    override fun isCoupleRightSeat(x: Int, y: Int): Boolean {
        val seat = getSeatAt(x, y) ?: return false
        return SEAT_TYPE_INT_R == seat.type
    }

    override fun isDisabilitySeat(x: Int, y: Int): Boolean {
        val seat = getSeatAt(x, y) ?: return false
        return SEAT_TYPE_INT_D == seat.type
    }

    override fun isRepairSeat(x: Int, y: Int): Boolean {
        val seat = getSeatAt(x, y) ?: return false
        return SEAT_TYPE_INT_X == seat.type
    }

    /**
     * 是否多图标区域席位
     */
    override fun isActivitySeat(x: Int, y: Int): Boolean {
        val seat = getSeatAt(x, y) ?: return false
        return seat.iconId > 0
    }

    override fun getMatrix(): Array<Array<SeatInfo.RealtimeSeats.Area.Seat?>> {
        return seatMatrix
    }

    private fun getSeatAt(x: Int, y: Int): SeatInfo.RealtimeSeats.Area.Seat? {
        return getMatrix()[x][y]
    }

    override fun getLineNumbers(): List<String> {
        // Uses the areas' own seatRow labels when they give exactly one label per matrix row,
        // otherwise builds labels from the seats themselves.
        val text: MutableList<String> = ArrayList()
        for (area in areas) {
            text.addAll(area.seatRow)
        }
        val size = text.size
        val maxRow: Int = seatMatrix.size
        // Example: 11 matrix rows but only 9 labels from the areas, so the list is rebuilt; each
        // row takes the row field of its leftmost seat, and a row with no seat gets an empty
        // string.
        if (size != maxRow) {
            text.clear()
            for (seats in seatMatrix) {
                var row = ""
                for (seat in seats) {
                    if (seat != null) {
                        row = seat.row
                        break
                    }
                }
                text.add(row)
            }
        }
        return text
    }

    /**
     * 获取座位类型
     **/
    override fun getSeatType(x: Int, y: Int): SeatType {
        // Cells outside the matrix come back blank instead of being indexed.
        if ((x < 0) || (x >= getMaxRow())) return SeatType.SEAT_BLANK
        if ((y < 0) || (y >= getMaxColumn())) return SeatType.SEAT_BLANK
        val seat = getSeatAt(x, y)
        if (seat != null) {
            // AREA style colours seats by their area level; NORMAL style ignores the level.
            if (SeatStyle.AREA == seatStyle) {
                return getSeatTypeByAreaSeat(
                    seat.type,
                    seat.status,
                    seat.iconId,
                    seat.areaLevel
                )
            }
            return getSeatTypeByStatus(seat.type, seat.status, seat.iconId)
        }
        return SeatType.SEAT_BLANK
    }

    override fun isMultiIconIdSeat(): Boolean {
        // Same flag as hasExclusiveSeat: true once any seat has a positive iconId or
        // setExclusiveSeat(true) has run.
        return hasExclusiveSeat()
    }

    override fun getDisabledIconPath(): ArrayList<String>? {
        return null
    }

    override fun getActivityIconPath(): Array<String>? {
        // Only the first icon legend counts; with no legends the path array is null.
        val legends = getFirstIconLegend()
        return if (legends != null) SeatIconSupport.getInstance().getIconPaths(legends.iconId) else null
    }

    override fun getActivityIconId(): Int {
        val legends = getFirstIconLegend()
        // -1 when there is no legend, whereas getIconId() returns 0 in that case.
        return legends?.iconId ?: -1
    }

    override fun getActivityText(): String {
        val legends = getFirstIconLegend()
        return if (legends != null) legends.iconName else ""
    }

    private fun getFirstIconLegend(): SeatInfo.SeatIconLegends? {
        val legends = seatInfo.seatIconLegends
        return if (legends.isNotEmpty()) legends[0] else null
    }

    override fun getIconId(): Int {
        val legends = seatInfo.seatIconLegends
        return if (legends.isNotEmpty()) legends[0].iconId else 0
    }

    override fun getIconId(x: Int, y: Int): Int {
        // 0 for an empty cell, the same value a seat without an icon has.
        return getSeatAt(x, y)?.iconId ?: 0
    }

    override fun hasAdvertisingSpace(): Boolean {
        // True only when a common seat without an icon exists and the first legend carries a
        // positive iconId.
        return isHasNormalNoIcon && getIconId() > 0
    }

    /**
     * Finds the other half of a couple seat and returns its [row, column] only when that half is
     * selected; for any other seat or an empty cell the result is null. Example: a left half at
     * (4, 6) whose partner at (4, 7) is selected gives [4, 7].
     */
    override fun cancelCoupleRule(x: Int, y: Int): IntArray? {
        val seat = getSeatAt(x, y)
        return when (seat?.type) {
            SEAT_TYPE_INT_L -> {
                findAdjacentSeat(x, y + 1, SEAT_TYPE_INT_R)
            }
            SEAT_TYPE_INT_R -> {
                findAdjacentSeat(x, y - 1, SEAT_TYPE_INT_L)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Matches only a seat of the expected couple type that is in selected status.
     */
    private fun findAdjacentSeat(x: Int, y: Int, type: Int): IntArray? {
        val seat = getSeatAt(x, y)
        if (seat != null) {
            val sType = seat.type
            val status = seat.status
            if ((type == sType) && (statusSelected == status)) {
                return intArrayOf(x, y)
            }
        }
        return null
    }

    /**
     * Decides whether the seat at (x, y) may be selected. A couple half whose partner is free
     * passes at once, and the partner gets selected too. Otherwise the gap rule runs on the row:
     * end columns, an empty cell on either side, or exactly one free side all pass; when both
     * sides are free, the seats two away on both sides must be free as well.
     */
    override fun isCheckRule(x: Int, y: Int): Boolean {
        if (listener != null && listener.allowAccessClick()) {
            val row = getMatrix()[x]
            val maxColumn = row.size
            val seat = row[y] ?: return false
            // isCheckRuleSeat selects the free partner as a side effect before returning true.
            if (isCheckRuleSeat(x, y, seat)) return true
            // Edge columns are accepted without looking at neighbours, which also keeps y - 1 and
            // y + 1 inside the row below.
            val flag: Boolean = if (y == maxColumn - 1 || y == 0) {
                true
            } else if (y < maxColumn - 1) {
                val left = row[y - 1]
                val right = row[y + 1]
                // An aisle or missing seat beside this one cannot become a single gap, so the pick
                // is accepted.
                if (left == null || right == null) return true
                val status = left.status
                val status2 = right.status
                when {
                    (status != statusOptional) && (status2 == statusOptional) -> {
                        true
                    }
                    (status == statusOptional) && (status2 != statusOptional) -> {
                        true
                    }
                    // Both neighbours free: taking this seat would strand one of them unless the
                    // seat beyond it is free too. Example: in a row [free, free, this, free, free]
                    // with this at column 2, columns 0 and 4 are free, so the pick passes; at
                    // column 1 there is no seat two to the left and the pick is refused, as column
                    // 0 would be left alone.
                    status == statusOptional -> {
                        /*左一右一特殊处理 */
                        if (isLeftPairFree(row, y)) {
                            isRightPairFree(row, y)
                        } else {
                            false
                        }
                    }
                    else -> {
                        // Neither neighbour is free, so taking this seat leaves no single free
                        // seat beside it.
                        true
                    }
                }
            } else {
                false
            }
            // The refusal message depends on whether any seat is already selected.
            if (!flag) {
                if (selectedSeats.size > 0) {
                    ToastUtils.show(R.string.place_keep_select_seat)
                } else {
                    ToastUtils.show(R.string.seat_next_to_no_null)
                }
            }
            return flag
        }
        return false
    }

    /**
     * Deselecting is never refused.
     */
    override fun isUnCheckRule(x: Int, y: Int): Boolean {
        return true
    }

    override fun isCovered(x: Int, y: Int): Boolean {
        return false
    }

    override fun checkedSeatTxt(x: Int, y: Int): Array<String>? {
        return null
    }

    override fun getSelectedIconPath(): ArrayList<String>? {
        val items: SeatIcons.Items? = SeatIconSupport.getInstance().getIconItems()[getIconId()]
        items?.selectedImageLists
        return null
    }

    override fun playAudio(audioPath: String?, subtitles: String?) {
        //tips 暂时不支持Video Audio
    }

    override fun stopMedia() {
        // Delegates to the table; the media source below is only stored and handed back.
        seatTable.stopMedia()
    }

    override fun getMediaSource(): SeatPlugins.MediaSource? {
        return mediaSource
    }

    override fun setMediaSource(media: SeatPlugins.MediaSource) {
        this.mediaSource = media
    }

    override fun getSelectList(): ArrayList<SeatInfo.RealtimeSeats.Area.Seat> {
        return selectedSeats
    }

    /**
     * Selects each listed seatId in list order by a linear search of seats, passing row first.
     * index counts ids, not found seats, so the table scrolls only to the seat of the first id,
     * and not at all if that first id has no seat.
     */
    override fun selectedSeatAll(seatIds: List<Int>) {
        var index = 0
        for (id in seatIds) {
            index++
            for (seat in seats) {
                if (id == seat.seatId) {
                    seatTable.selectSeat(seat.coordy, seat.coordx)
                    if (index == 1) {
                        seatTable.scrollToSeat(seat.coordy, seat.coordx)
                    }
                    break
                }
            }
        }
    }

    /**
     * Looks the seat up by matrix position, then passes its own coordinates to the table, row
     * first.
     */
    fun selectedSeat(x: Int, y: Int) {
        val seat = getSeatAt(x, y) ?: return
        seatTable.selectSeat(seat.coordy, seat.coordx)
    }

    override fun cancelSeatAll(seats: List<SeatInfo.RealtimeSeats.Area.Seat>) {
        // 遍历副本，避免遍历过程中列表被修改
        for (seat in ArrayList(seats)) {
            // Coordinates go row first, the same order the matrix uses.
            seatTable.cancelSeat(seat.coordy, seat.coordx)
        }
    }

    /**
     * Checks the whole selection: an empty one shows a message and gives false, and the first seat
     * that fails canSelectSeat ends the check with false.
     */
    override fun checkSelectedListSeat(): Boolean {
        if (selectedSeats.size <= 0) {
            ToastUtils.show(R.string.place_select_seat)
            return false
        } else {
            for (seat in selectedSeats) {
                if (!canSelectSeat(seat.coordy, seat.coordx)) {
                    return false
                }
            }
        }
        return true
    }

    override fun getArea(): List<AreaFlag> {
        return areaFlags
    }

    /**
     * The refresh recomputes isHasIcon from the data, so the caller's value is written afterwards
     * and stands until the next refresh.
     */
    override fun setExclusiveSeat(hasExclusiveSeat: Boolean) {
        notifyDataSetChanged()
        isHasIcon = hasExclusiveSeat
    }

    override fun hasExclusiveSeat(): Boolean {
        return isHasIcon
    }

    override fun hasCoupleSeat(): Boolean {
        return isHasCouple
    }

    override fun hasDisabilitySeat(): Boolean {
        return isHasDisability
    }

    /**
     * Repair seats are tracked in isHasExclusive, set by SEAT_TYPE_INT_X.
     */
    override fun hasRepairSeat(): Boolean {
        return isHasExclusive
    }

    override fun hasActivity(): Boolean {
        return isHasActivity
    }

    override fun notifyAdvertisingSpaceLayout(rect: Rect) {
        listener?.layoutAdvertisingSpace(rect)
    }

    override fun getSpecialSeatType(): SpecialSeatType {
        return SpecialSeatType.DISABILITY_REPAIR
    }

    override fun getSeatStyle(): SeatStyle {
        return seatStyle
    }

    override fun setSeatStyle(seatStyle: SeatStyle) {
        this.seatStyle = seatStyle
    }

    /**
     * 座位过滤
     */
    private fun canSelectSeat(x: Int, y: Int): Boolean {
        // Same gap rule as isCheckRule, run on a seat already in the selection and without the
        // couple step. A missing neighbour gives a null status, which counts as not free, so an
        // empty cell on one side and a free seat on the other still passes, and empty cells on
        // both sides pass too.
        if (listener != null && listener.allowAccessClick()) {
            val row = getMatrix()[x]
            val maxColumn = row.size
            if (row[y] == null) {
                ToastUtils.show(R.string.place_select_seat)
                return false
            }
            val isSelect = if (y == maxColumn - 1 || y == 0) {
                true
            } else if (y < maxColumn - 1) {
                val left = row[y - 1]
                val right = row[y + 1]
                val status = left?.status
                val status2 = right?.status
                when {
                    (status != statusOptional) && (status2 == statusOptional) -> {
                        true
                    }
                    (status == statusOptional) && (status2 != statusOptional) -> {
                        true
                    }
                    status == statusOptional -> {
                        /*左一右一特殊处理 */
                        if (isLeftPairFree(row, y)) {
                            isRightPairFree(row, y)
                        } else {
                            false
                        }
                    }
                    else -> {
                        true
                    }
                }
            } else {
                false
            }
            if (!isSelect) {
                // Unlike isCheckRule, the first message here needs more than one selected seat.
                if (selectedSeats.size > 1) {
                    ToastUtils.show(R.string.place_keep_select_seat)
                } else {
                    ToastUtils.show(R.string.seat_next_to_no_null)
                }
            }
            return isSelect
        }
        return false
    }

    /**
     * Order matters: the old selection is cancelled while the old matrix is still in place, areas
     * and seats are rebuilt next, and the matrix is sized and filled only after that, since it
     * needs both the new maxima and the merged seat list; the table redraws last.
     */
    override fun notifyDataSetChanged() {
        resetFlags()
        refreshAreaData()
        buildSeatMatrix()
        seatTable.refreshSeats()
    }

    private fun resetFlags() {
        // The selection is cleared through the table before the seats are replaced; the flags
        // reset below are then set again by refreshAreaData.
        if (selectedSeats.size > 0) {
            cancelSeatAll(selectedSeats)
        }
        isHasNormalNoIcon = false
        isHasIcon = false
        isHasCouple = false
        isHasDisability = false
        isHasExclusive = false
        isHasActivity = false
    }

    private fun refreshAreaData() {
        areas.clear()
        for (item in seatInfo.realtimeSeats.area) {
            areas.add(item)
        }
        // AREA_LIMIT_MIN is 1, so two or more areas switch to area colouring, and one area or none
        // keeps normal style.
        if (areas.size > AREA_LIMIT_MIN) {
            setSeatStyle(SeatStyle.AREA)
        } else {
            setSeatStyle(SeatStyle.NORMAL)
        }
        areaFlags.clear()
        seats.clear()
        for (area in areas) {
            areaFlags.add(AreaFlag.create(area))
        }
        // Ascending by salesPrice, so the cheapest area gets level 1. Example: prices 80, 50 and
        // 120 sort to 50, 80, 120 and receive levels 1, 2 and 3.
        areaFlags.sortWith(Comparator { o1, o2 -> o1.salesPrice - o2.salesPrice })
        for (i in areaFlags.indices) {
            setAreaLevelByIndex(areaFlags[i], i)
        }
        //数据合并
        for (area in areas) {
            // An area without a price or an activity leaves these zero and empty defaults on its
            // seats.
            var activityCode = ""
            var activityName = ""
            val areaId = area.areaId
            var salesPrice = 0
            var cinemaFee = 0
            var channelFee = 0
            var price = 0
            var userLimit = 0
            val areaPrice = area.areaPrice
            if (areaPrice != null) {
                salesPrice = areaPrice.salesPrice
                cinemaFee = areaPrice.cinemaFee
                channelFee = areaPrice.channelFee
            }
            val activity = area.activity
            if (activity != null) {
                if (!TextUtils.isEmpty(activity.code)) {
                    // An activity with an empty code still supplies its name, price and limit, but
                    // does not set hasActivity.
                    isHasActivity = true
                }
                activityCode = activity.code ?: ""
                activityName = activity.name ?: ""
                price = activity.price
                userLimit = activity.userLimitNum
            }
            // Looks the level up by areaId among the sorted flags; if none matches, level 1 is
            // used.
            val areaLevel: AreaLevel = areaFlags.firstOrNull { areaId == it.areaId }?.areaLevel ?: AreaLevel.AREA_LEVEL_1
            // Each seat is written in place with its area's data, so anything holding the seat
            // sees these fields.
            for (seat in area.seat) {
                seat.areaPrice = salesPrice
                seat.cinemaFee = cinemaFee
                seat.channelFee = channelFee
                seat.areaId = areaId
                seat.activityCode = activityCode
                seat.activityName = activityName
                seat.activityPrice = price
                seat.userLimitNum = userLimit
                seat.areaLevel = areaLevel
                seats.add(seat)
                val seatNo = seat.type
                val iconId = seat.iconId
                // The else-if chain skips a branch once its flag is set, and a seat of that type
                // then matches nothing further, so each flag still depends only on its own type.
                if (!isHasDisability && (SEAT_TYPE_INT_D == seatNo)) {
                    isHasDisability = true
                } else if (!isHasCouple && ((SEAT_TYPE_INT_L == seatNo) || (SEAT_TYPE_INT_R == seatNo))) {
                    isHasCouple = true
                } else if (!isHasExclusive && SEAT_TYPE_INT_X == seatNo) {
                    isHasExclusive = true
                }

                if (iconId > 0) {
                    isHasIcon = true
                }
                if (iconId == 0 && (COMM_SEAT == seatNo)) {
                    isHasNormalNoIcon = true
                }
            }
        }
    }

    /**
     * Five levels cover the five cheapest areas; a sixth or later area falls back to level 1 and
     * shares the cheapest area's colours.
     */
    private fun setAreaLevelByIndex(areaFlag: AreaFlag, index: Int) {
        when (index) {
            0 -> {
                areaFlag.areaLevel = AreaLevel.AREA_LEVEL_1
            }
            1 -> {
                areaFlag.areaLevel = AreaLevel.AREA_LEVEL_2
            }
            2 -> {
                areaFlag.areaLevel = AreaLevel.AREA_LEVEL_3
            }
            3 -> {
                areaFlag.areaLevel = AreaLevel.AREA_LEVEL_4
            }
            4 -> {
                areaFlag.areaLevel = AreaLevel.AREA_LEVEL_5
            }
            else -> {
                areaFlag.areaLevel = AreaLevel.AREA_LEVEL_1
            }
        }
    }

    /**
     * Normal-style mapping from type and status to a drawing type. Only common seats with a
     * positive iconId get the _E variants, repair seats ignore status, and any type or status not
     * listed falls through to SEAT_BLANK. Example: type 3 with status 3 gives
     * SEAT_COUPLE_SELECTED_L.
     */
    private fun getSeatTypeByStatus(type: Int, status: Int, iconId: Int): SeatType {
        if (type == COMM_SEAT) {
            when (status) {
                statusOptional -> {
                    if (iconId > 0) return SeatType.SEAT_OPTIONAL_E
                    return SeatType.SEAT_OPTIONAL
                }
                statusDisable -> {
                    return SeatType.SEAT_DISABLED
                }
                statusSelected -> {
                    if (iconId > 0) return SeatType.SEAT_SELECTED_E
                    return SeatType.SEAT_SELECTED
                }
            }
        } else if (type == DISABILITY_SEAT) {
            when (status) {
                statusOptional -> {
                    return SeatType.SEAT_DISABILITY_OPTIONAL
                }
                statusDisable -> {
                    return SeatType.SEAT_DISABLED
                }
                statusSelected -> {
                    return SeatType.SEAT_DISABILITY_SELECTED
                }
            }
        } else if (type == COUPLE_LEFT_SEAT) {
            when (status) {
                statusOptional -> {
                    return SeatType.SEAT_COUPLE_OPTIONAL_L
                }
                statusDisable -> {
                    return SeatType.SEAT_COUPLE_DISABLED_L
                }
                statusSelected -> {
                    return SeatType.SEAT_COUPLE_SELECTED_L
                }
            }
        } else if (type == COUPLE_RIGHT_SEAT) {
            when (status) {
                statusOptional -> {
                    return SeatType.SEAT_COUPLE_OPTIONAL_R
                }
                statusDisable -> {
                    return SeatType.SEAT_COUPLE_DISABLED_R
                }
                statusSelected -> {
                    return SeatType.SEAT_COUPLE_SELECTED_R
                }
            }
        } else if (type == REPAIR_SEAT) {
            return SeatType.SEAT_REPAIR
        }
        return SeatType.SEAT_BLANK
    }

    /**
     * Area-style mapping: a common seat's colour comes from its area level, sold common and
     * disability seats draw as AREA_DISABLED, couple halves keep their own sold types, and repair
     * seats stay SEAT_REPAIR. Example: a free common seat without an icon in a level 2 area gives
     * AREA_OPTIONAL_B.
     */
    private fun getSeatTypeByAreaSeat(
        type: Int, status: Int, iconId: Int, areaLevel: AreaLevel
    ): SeatType {
        if (type == COMM_SEAT) {
            when (status) {
                statusOptional -> {
                    if (iconId > 0) return getAreaOptionalEType(areaLevel)
                    return getAreaOptionalType(areaLevel)
                }
                statusDisable -> {
                    return SeatType.AREA_DISABLED
                }
                statusSelected -> {
                    if (iconId > 0) return getAreaSelectedEType(areaLevel)
                    return getAreaSelectedType(areaLevel)
                }
            }
        } else if (type == DISABILITY_SEAT) {
            when (status) {
                statusOptional -> {
                    return SeatType.AREA_DISABILITY_OPTIONAL
                }
                statusDisable -> {
                    return SeatType.AREA_DISABLED
                }
                statusSelected -> {
                    return SeatType.AREA_DISABILITY_SELECTED
                }
            }
        } else if (type == COUPLE_LEFT_SEAT) {
            when (status) {
                statusOptional -> {
                    return SeatType.AREA_COUPLE_OPTIONAL_L
                }
                statusDisable -> {
                    return SeatType.AREA_COUPLE_DISABLED_L
                }
                statusSelected -> {
                    return SeatType.AREA_COUPLE_SELECTED_L
                }
            }
        } else if (type == COUPLE_RIGHT_SEAT) {
            when (status) {
                statusOptional -> {
                    return SeatType.AREA_COUPLE_OPTIONAL_R
                }
                statusDisable -> {
                    return SeatType.AREA_COUPLE_DISABLED_R
                }
                statusSelected -> {
                    return SeatType.AREA_COUPLE_SELECTED_R
                }
            }
        } else if (type == REPAIR_SEAT) {
            return SeatType.SEAT_REPAIR
        }
        return SeatType.SEAT_BLANK
    }

    /**
     * Levels 1 to 5 map to the Y, B, G, O and P variants; the three mappers below use the same
     * order.
     */
    private fun getAreaOptionalType(areaLevel: AreaLevel): SeatType {
        return when (areaLevel) {
            AreaLevel.AREA_LEVEL_1 -> SeatType.AREA_OPTIONAL_Y
            AreaLevel.AREA_LEVEL_2 -> SeatType.AREA_OPTIONAL_B
            AreaLevel.AREA_LEVEL_3 -> SeatType.AREA_OPTIONAL_G
            AreaLevel.AREA_LEVEL_4 -> SeatType.AREA_OPTIONAL_O
            AreaLevel.AREA_LEVEL_5 -> SeatType.AREA_OPTIONAL_P
        }
    }

    private fun getAreaSelectedType(areaLevel: AreaLevel): SeatType {
        return when (areaLevel) {
            AreaLevel.AREA_LEVEL_1 -> SeatType.AREA_SELECTED_Y
            AreaLevel.AREA_LEVEL_2 -> SeatType.AREA_SELECTED_B
            AreaLevel.AREA_LEVEL_3 -> SeatType.AREA_SELECTED_G
            AreaLevel.AREA_LEVEL_4 -> SeatType.AREA_SELECTED_O
            AreaLevel.AREA_LEVEL_5 -> SeatType.AREA_SELECTED_P
        }
    }

    private fun getAreaOptionalEType(areaLevel: AreaLevel): SeatType {
        return when (areaLevel) {
            AreaLevel.AREA_LEVEL_1 -> SeatType.AREA_OPTIONAL_Y_E
            AreaLevel.AREA_LEVEL_2 -> SeatType.AREA_OPTIONAL_B_E
            AreaLevel.AREA_LEVEL_3 -> SeatType.AREA_OPTIONAL_G_E
            AreaLevel.AREA_LEVEL_4 -> SeatType.AREA_OPTIONAL_O_E
            AreaLevel.AREA_LEVEL_5 -> SeatType.AREA_OPTIONAL_P_E
        }
    }

    private fun getAreaSelectedEType(areaLevel: AreaLevel): SeatType {
        return when (areaLevel) {
            AreaLevel.AREA_LEVEL_1 -> SeatType.AREA_SELECTED_Y_E
            AreaLevel.AREA_LEVEL_2 -> SeatType.AREA_SELECTED_B_E
            AreaLevel.AREA_LEVEL_3 -> SeatType.AREA_SELECTED_G_E
            AreaLevel.AREA_LEVEL_4 -> SeatType.AREA_SELECTED_O_E
            AreaLevel.AREA_LEVEL_5 -> SeatType.AREA_SELECTED_P_E
        }
    }

    /**
     * A fresh matrix is allocated each time, so seats from older data never linger. Seats with a
     * coordinate at or beyond the new maxima are skipped, and when two seats share a cell the
     * later one in seats wins.
     */
    private fun buildSeatMatrix() {
        val maxRow = getMaxRow()
        val maxColumn = getMaxColumn()
        seatMatrix = Array(maxRow) { arrayOfNulls<SeatInfo.RealtimeSeats.Area.Seat>(maxColumn) }
        var seat: SeatInfo.RealtimeSeats.Area.Seat
        for (i in seats.indices) {
            seat = seats[i]
            val coordY = seat.coordy
            val coordX = seat.coordx
            if (coordY < maxRow && coordX < maxColumn) {
                seatMatrix[coordY][coordX] = seat
            }
        }
    }

    /**
     * Both go through the table, row first, rather than changing the seat status here.
     */
    override fun cancelSeat(data: SeatInfo.RealtimeSeats.Area.Seat) {
        seatTable.cancelSeat(data.coordy, data.coordx)
    }

    override fun selectedSeat(data: SeatInfo.RealtimeSeats.Area.Seat) {
        seatTable.selectSeat(data.coordy, data.coordx)
    }

    /**
     * 情侣座：另一半可选时一并选中
     */
    private fun isCheckRuleSeat(x: Int, y: Int, item: SeatInfo.RealtimeSeats.Area.Seat): Boolean {
        // Only a couple half whose partner is free passes here; a sold or selected partner leaves
        // the decision to the gap rule.
        val type = item.type
        if (SEAT_TYPE_INT_L == type) {
            if (hasCoupleNeighbour(x, y + 1, SEAT_TYPE_INT_R)) return true
        } else if (SEAT_TYPE_INT_R == type && hasCoupleNeighbour(x, y - 1, SEAT_TYPE_INT_L)) {
            return true
        }
        return false
    }

    /**
     * Side effect: a matching free partner is selected through the table before true comes back.
     */
    private fun hasCoupleNeighbour(x: Int, y: Int, type: Int): Boolean {
        val neighbour = getSeatAt(x, y)
        if (neighbour != null) {
            val sType = neighbour.type
            val status = neighbour.status
            if ((type == sType) && (statusOptional == status)) {
                selectedSeat(neighbour)
                return true
            }
        }
        return false
    }

    /**
     * 左一座位检查
     */
    private fun isLeftPairFree(row: Array<SeatInfo.RealtimeSeats.Area.Seat?>, y: Int): Boolean {
        // y must exceed 1 so that y - 2 is a real column. A free seat two away gives true; a
        // selected or sold seat, or an empty cell, there gives false.
        var isSelect = false
        // 至少向左扩一个位置，不从0开始
        if (y > 1) {
            val left2 = row[y - 2]
            if (left2 != null && left2.status == statusOptional) {
                isSelect = true
            } else if (left2 != null && left2.status == statusSelected) {
                isSelect = false
            }
            return isSelect
        }
        return false
    }

    /**
     * 右一座位检查
     */
    private fun isRightPairFree(row: Array<SeatInfo.RealtimeSeats.Area.Seat?>, y: Int): Boolean {
        // Mirror of isLeftPairFree: y + 2 must still be inside the row, and only a free seat there
        // gives true.
        var isSelect = false
        // 至少向右扩一个位置，不到末尾
        if (y < row.size - 2) {
            val right2 = row[y + 2]
            if (right2 != null && right2.status == statusOptional) {
                isSelect = true
            } else if (right2 != null && right2.status == statusSelected) {
                isSelect = false
            }
            return isSelect
        }
        return false
    }

    /**
     * The seat type constants hold the same numbers under two sets of names, COMM_SEAT to
     * REPAIR_SEAT and SEAT_TYPE_INT_D to SEAT_TYPE_INT_X, so checks written with either match the
     * same seats; status uses its own numbering of 1 free, 2 sold and 3 selected.
     */
    companion object SeatConstants {
        val statusDisable = 2 //不可选
        val statusOptional = 1 //可选
        val statusSelected = 3 //已选
        val COMM_SEAT = 1 //普通
        val DISABILITY_SEAT = 2 //残疾人
        val COUPLE_LEFT_SEAT = 3 //情侣座左
        val COUPLE_RIGHT_SEAT = 4 //情侣座右
        val REPAIR_SEAT = 5 //维修座
        val AREA_FLAG_P = 0x00
        val AREA_FLAG_Y = 0x01
        val AREA_FLAG_B = 0x02
        val AREA_FLAG_G = 0x03
        val AREA_FLAG_O = 0x04
        val AREA_FLAG_E = 0x40
        val SEAT_TYPE_INT_D = 0x02 // 残疾人
        val SEAT_TYPE_INT_L = 0x03 // 情侣座左
        val SEAT_TYPE_INT_R = 0x04 // 情侣座右
        val SEAT_TYPE_INT_X = 0x05 // 维修座
        val AREA_LIMIT_MIN = 0x01 // 区域数大于此值时使用区域样式
    }
}
