/*
 * Declares what a seat-table data source must provide: the DATA it holds, a row-by-column matrix
 * of ITEM cells, and per-seat answers by row and column such as sold, repair, disability, couple
 * left or right, activity and checked state. It also tracks the selected items and exposes limits,
 * style, icon ids and paths, media playback and advertising-space layout. A SeatTable view is
 * attached through setSeatTable. The nested OnClickListener receives the item for each selection,
 * cancellation or activity-seat tap, and can refuse clicks through allowAccessClick.
 */
package com.library.seattable

import android.graphics.Rect
import com.library.seattable.viewbean.AreaFlag

interface SeatManager<ITEM, DATA> {


    fun stopMedia()

    fun getArea(): List<AreaFlag>

    fun notifyAdvertisingSpaceLayout(rect: Rect)


    fun hasAdvertisingSpace(): Boolean

    fun hasActivity(): Boolean


    fun playAudio(audioPath:String?,subtitles:String?)

    fun setExclusiveSeat(hasExclusiveSeat: Boolean)

    fun hasExclusiveSeat(): Boolean

    fun getMediaSource(): SeatPlugins.MediaSource?

    fun setMediaSource(media: SeatPlugins.MediaSource)

    fun getData(): DATA

    fun setData(data: DATA)

    fun setSeatStyle(seatStyle: SeatStyle)

    fun getSeatStyle(): SeatStyle

    fun isChecked(row: Int, column: Int): Boolean

    fun getSeatType(row: Int, column: Int): SeatType

    fun getIconId(): Int

    fun getIconId(row: Int, column: Int): Int

    fun isMultiIconIdSeat(): Boolean

    fun isRepairSeat(row: Int, column: Int): Boolean

    fun isSold(row: Int, column: Int): Boolean

    fun isCheckRule(row: Int, column: Int): Boolean

    fun isUnCheckRule(row: Int, column: Int): Boolean

    fun checkSelectedListSeat(): Boolean

    fun isValidSeat(row: Int, column: Int): Boolean

    /**
     * Cells are nullable, so a position in the grid may hold no ITEM.
     */
    fun getMatrix(): Array<Array<ITEM?>>

    fun checked(row: Int, column: Int)

    fun cancelCoupleRule(row: Int, column: Int): IntArray?

    fun isActivitySeat(row: Int, column: Int): Boolean

    fun getLineNumbers(): List<String>

    fun checkedSeatTxt(row: Int, column: Int): Array<String>?

    fun isCovered(row: Int, column: Int): Boolean

    fun getMaxSelectCount(): Int

    fun hasDisabilitySeat(): Boolean

    fun hasRepairSeat(): Boolean

    fun isDisabilitySeat(row: Int, column: Int): Boolean

    fun isCoupleLeftSeat(row: Int, column: Int): Boolean

    fun isCoupleRightSeat(row: Int, column: Int): Boolean

    fun hasCoupleSeat(): Boolean

    fun selectedSeat(data: ITEM)

    /**
     * Selection in bulk takes Int seat ids, while cancelSeatAll takes ITEM objects.
     */
    fun selectedSeatAll(seatIds : List<Int>)

    fun cancelSeat(data: ITEM)

    fun cancelSeatAll(seats: List<ITEM>)

    fun unCheck(row: Int, column: Int)

    fun getSelectList(): ArrayList<ITEM>

    fun getMaxRow(): Int

    fun getMaxColumn(): Int

    fun notifyDataSetChanged()

    fun getCenterCol(): Int

    fun getCenterRow(): Int

    fun setSeatTable(view: SeatTable)

    fun getSpecialSeatType(): SpecialSeatType

    fun getActivityIconPath(): Array<String>?

    fun getActivityText(): String

    fun getMaxAutoSelectCount(): Int

    fun getActivityIconId(): Int

    fun getSelectedIconPath(): ArrayList<String>?

    fun getDisabledIconPath(): ArrayList<String>?

    interface OnClickListener<in ITEM> {
        fun allowAccessClick():Boolean
        fun layoutAdvertisingSpace(rect:Rect)

        // ITEM is declared with in, so a listener written for a supertype of the item type can be
        // used where a listener for the subtype is expected.
        fun cancelSeatItem(info: ITEM)

        fun selectedSeatItem(info: ITEM)

        fun selectedActivitySeat(info: ITEM)
    }
}
