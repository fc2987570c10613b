/*
 * Pan and zoom live in one Matrix that maps seat coordinates (seats laid on a grid right of the
 * row-label column) into the part of the view below seatsTop(). Touches go to the scale detector
 * first and to the gesture detector only when no pinch is running. A tap is mapped back through
 * the inverted matrix in seatAt, then checked against the manager's rules in onSeatClicked. onDraw
 * fits the hall to the width on the first draw after setSeatManager or refreshSeats. All draw
 * helpers share one paint pair and one rect, so each sets its own style, colour and size before
 * drawing.
 */
package com.library.seattable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.Toast
import com.library.seattable.media.MediaSupport

/**
 * The seat chart of a hall. It draws the screen name, the price areas (in the area style), the row
 * labels and every seat of its [SeatManager] by its [SeatType]; it can be dragged and pinched, and
 * a tap on a seat selects or frees it by the manager's rules.
 */
class SeatTable @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        View(context, attrs, defStyle) {

    /**
     * drawAreaLabels colours each area's legend box by its level through areaColor.
     */
    enum class AreaLevel {
        AREA_LEVEL_1,
        AREA_LEVEL_2,
        AREA_LEVEL_3,
        AREA_LEVEL_4,
        AREA_LEVEL_5
    }

    /**
     * Sizes are dp times density. Each column takes seatWidth + spacing after the label column, so
     * at density 2 column 3 starts at 48 + 3 * 68 = 252 px.
     */
    private val density = resources.displayMetrics.density
    private val seatWidth = 28 * density
    private val seatHeight = 26 * density
    private val spacing = 6 * density
    private val rowLabelWidth = 24 * density
    private val screenHeight = 36 * density
    private val areaLabelHeight = 28 * density

    /**
     * While null, nothing is drawn below the screen and taps and seat calls do nothing.
     */
    private var seatManager: SeatManager<*, *>? = null
    private var screenName = ""
    private var areaLabelHorizontalSpacing = 20 * density
    /**
     * Caches the activity icons for drawSeat; release() recycles them.
     */
    private val seatEvents = SeatEvents(seatWidth, seatHeight)

    private val seatPaint = PaintFactory()
    private val textPaint = PaintFactory()
    /**
     * Reused by every draw step so that no objects are made per frame.
     */
    private val seatRect = EmptyRectF()
    private val matrix = Matrix()
    /**
     * Scratch buffer for currentScale().
     */
    private val values = FloatArray(9)
    /**
     * False until fitToWidth runs with a width above zero; setSeatManager and refreshSeats clear
     * it so the next draw fits again.
     */
    private var fitted = false

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Claiming the down event is what lets the detector go on to report scrolls and taps.
        override fun onDown(e: MotionEvent): Boolean = true

        // distanceX/Y are the previous position minus the new one, so the negated move makes the
        // chart follow the finger.
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            matrix.postTranslate(-distanceX, -distanceY)
            invalidate()
            return true
        }

        // Fires only once no double tap can follow, so a tap that is part of a double tap does not
        // select a seat.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            val seat = seatAt(e.x, e.y) ?: return false
            onSeatClicked(seat[0], seat[1])
            return true
        }
    })

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scale = currentScale()
            // Clamps the step so the resulting scale stays in MIN_SCALE..MAX_SCALE: at scale 2.8 a
            // factor of 1.2 becomes 3 / 2.8 ≈ 1.071, giving 3.0.
            val factor = Math.max(MIN_SCALE / scale, Math.min(detector.scaleFactor, MAX_SCALE / scale))
            // The focus is moved into seat-area coordinates because the matrix is applied after
            // the canvas is shifted down by seatsTop().
            matrix.postScale(factor, factor, detector.focusX, detector.focusY - seatsTop())
            invalidate()
            return true
        }
    })

    fun setSeatManager(manager: SeatManager<*, *>) {
        seatManager = manager
        fitted = false
        // fitted is cleared first so that the new hall is fitted on the next draw.
        manager.setSeatTable(this)
    }

    fun setScreenName(name: String) {
        screenName = name
        invalidate()
    }

    /**
     * Room between two area labels, in pixels.
     */
    fun setAreaLabelHorizontalSpacing(spacing: Float) {
        areaLabelHorizontalSpacing = spacing
        invalidate()
    }

    /**
     * The seats changed (new chart): fit the hall to the width again and redraw.
     */
    fun refreshSeats() {
        fitted = false
        invalidate()
    }

    fun refresh() {
        invalidate()
    }

    /**
     * Selects the seat through the manager, which tells its listener.
     */
    fun selectSeat(row: Int, column: Int) {
        // Does not check the select rules or the limit; onSeatClicked does that before it calls
        // here.
        seatManager?.checked(row, column)
        invalidate()
    }

    fun cancelSeat(row: Int, column: Int) {
        seatManager?.unCheck(row, column)
        invalidate()
    }

    /**
     * Moves the chart so that the seat is in the middle of the view.
     */
    fun scrollToSeat(row: Int, column: Int) {
        // The seat's centre is taken in seat coordinates and mapped through the current matrix.
        // The matrix is then shifted by the gap between that point and the middle of the seat
        // area, so the current zoom is kept.
        val points = floatArrayOf(seatLeft(column) + seatWidth / 2, seatTop(row) + seatHeight / 2)
        matrix.mapPoints(points)
        matrix.postTranslate(width / 2f - points[0], (height - seatsTop()) / 2f - points[1])
        invalidate()
    }

    fun stopMedia() {
        MediaSupport.instance.stop()
    }

    fun release() {
        stopMedia()
        MediaSupport.instance.clear()
        // Clears the cache, so any later draw reads the icons from their files again.
        seatEvents.release()
    }

    /**
     * A tap on a free seat selects it when the manager's rules allow and the limit is not reached;
     * a tap on a selected seat frees it, and its couple half with it. Sold, repaired and empty
     * places do nothing.
     */
    fun onSeatClicked(row: Int, column: Int) {
        val manager = seatManager ?: return
        if (!manager.isValidSeat(row, column) || manager.isSold(row, column) || manager.isRepairSeat(row, column)) {
            return
        }
        // A selected seat is freed only when isUnCheckRule allows it. cancelCoupleRule gives the
        // partner's {row, column} or null, and a non-null partner is freed too.
        if (manager.isChecked(row, column)) {
            if (manager.isUnCheckRule(row, column)) {
                cancelSeat(row, column)
                manager.cancelCoupleRule(row, column)?.let { cancelSeat(it[0], it[1]) }
            }
        } else {
            // The limit is checked before isCheckRule, so at the limit the toast shows even for a
            // seat the rules would refuse.
            if (manager.getSelectList().size >= manager.getMaxSelectCount()) {
                Toast.makeText(context, "最多只能选择" + manager.getMaxSelectCount() + "个座位", Toast.LENGTH_SHORT).show()
                return
            }
            if (manager.isCheckRule(row, column)) {
                selectSeat(row, column)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        // Skipping the gesture detector during a pinch keeps two-finger moves from also panning;
        // returning true keeps the rest of the touch stream coming.
        if (!scaleDetector.isInProgress) {
            gestureDetector.onTouchEvent(event)
        }
        return true
    }

    /**
     * The seat under a point of the view as {row, column}, or null when there is none.
     */
    fun seatAt(x: Float, y: Float): IntArray? {
        val manager = seatManager ?: return null
        val inverse = Matrix()
        // A matrix with zero scale cannot be inverted; such a tap finds no seat.
        if (!matrix.invert(inverse)) return null
        val point = floatArrayOf(x, y - seatsTop())
        inverse.mapPoints(point)
        // With density 1, x = 100 gives column (100 − 24) / 34 = 2, whose seat spans 92..120. x =
        // 125 also gives column 2 but falls in the gap and is rejected below.
        val column = ((point[0] - rowLabelWidth) / (seatWidth + spacing)).toInt()
        val row = (point[1] / (seatHeight + spacing)).toInt()
        // The raw coordinates are checked, because toInt truncates toward zero and a point just
        // left of or above the grid would otherwise become column or row 0.
        if (point[0] < rowLabelWidth || point[1] < 0 || row >= manager.getMaxRow() || column >= manager.getMaxColumn()) {
            return null
        }
        // A tap in the gap right of or below a seat does not count.
        if (point[0] > seatLeft(column) + seatWidth || point[1] > seatTop(row) + seatHeight) {
            return null
        }
        return if (manager.isValidSeat(row, column)) intArrayOf(row, column) else null
    }

    private fun seatLeft(column: Int) = rowLabelWidth + column * (seatWidth + spacing)

    private fun seatTop(row: Int) = row * (seatHeight + spacing)

    private fun seatsTop(): Float {
        val manager = seatManager
        // In the area style a strip of price labels sits between the screen and the seats.
        return if (manager != null && manager.getSeatStyle() == SeatStyle.AREA) screenHeight + areaLabelHeight else screenHeight
    }

    private fun currentScale(): Float {
        matrix.getValues(values)
        return values[Matrix.MSCALE_X]
    }

    /**
     * Shrinks a hall wider than the view to fit its width and centres it.
     */
    private fun fitToWidth(manager: SeatManager<*, *>) {
        matrix.reset()
        val hallWidth = rowLabelWidth + manager.getMaxColumn() * (seatWidth + spacing)
        if (width > 0 && hallWidth > 0) {
            // Never enlarges, and never shrinks below MIN_SCALE. With width 1080 and density 3, 30
            // columns give hallWidth 3132 and a ratio of 0.345, which is raised to 0.4. The offset
            // (1080 − 1252.8) / 2 = −86.4 makes the hall overhang both sides equally.
            val scale = Math.max(MIN_SCALE, Math.min(1f, width / hallWidth))
            matrix.postScale(scale, scale)
            matrix.postTranslate((width - hallWidth * scale) / 2f, 0f)
        }
        // With no width yet, fitted stays false so the next draw tries again.
        fitted = width > 0
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val manager = seatManager ?: return
        if (!fitted) fitToWidth(manager)
        drawScreen(canvas)
        // The screen and area labels are drawn without the matrix, so they stay fixed while the
        // seats move.
        if (manager.getSeatStyle() == SeatStyle.AREA) drawAreaLabels(canvas, manager)
        canvas.save()
        // The clip keeps zoomed or panned seats from covering the screen and label strip.
        canvas.clipRect(0f, seatsTop(), width.toFloat(), height.toFloat())
        canvas.translate(0f, seatsTop())
        canvas.concat(matrix)
        val rows = manager.getMaxRow()
        val columns = manager.getMaxColumn()
        for (row in 0 until rows) {
            for (column in 0 until columns) {
                val type = manager.getSeatType(row, column)
                if (type != SeatType.SEAT_BLANK) {
                    drawSeat(canvas, manager, row, column, type)
                }
            }
        }
        canvas.restore()
        // Drawn after restore so the labels stay in the left column while following their rows
        // vertically.
        drawRowLabels(canvas, manager)
    }

    private fun drawScreen(canvas: Canvas) {
        seatPaint.style = Paint.Style.FILL
        seatPaint.color = Color.parseColor("#e6e6e6")
        seatRect.set(width / 4f, 0f, width * 3 / 4f, screenHeight * 0.7f)
        canvas.drawRoundRect(seatRect, 4 * density, 4 * density, seatPaint)
        textPaint.color = Color.parseColor("#666666")
        textPaint.textSize = 12 * density
        textPaint.textAlign = Paint.Align.CENTER
        // Subtracting half of ascent plus descent centres the text at 0.35 × screenHeight, the
        // middle of the screen bar.
        canvas.drawText(screenName, width / 2f, screenHeight * 0.35f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint)
    }

    private fun drawAreaLabels(canvas: Canvas, manager: SeatManager<*, *>) {
        textPaint.textSize = 11 * density
        textPaint.textAlign = Paint.Align.LEFT
        textPaint.color = Color.parseColor("#666666")
        val box = 10 * density
        // Labels run left to right in one line: box, 4 dp, price text, then the spacing; labels
        // past the right edge are cut off.
        var x = spacing
        val centerY = screenHeight + areaLabelHeight / 2
        for (area in manager.getArea()) {
            seatPaint.style = Paint.Style.FILL
            seatPaint.color = areaColor(area.areaLevel)
            seatRect.set(x, centerY - box / 2, x + box, centerY + box / 2)
            canvas.drawRect(seatRect, seatPaint)
            x += box + 4 * density
            canvas.drawText(area.areaPriceFlag, x, centerY - (textPaint.ascent() + textPaint.descent()) / 2, textPaint)
            x += textPaint.measureText(area.areaPriceFlag) + areaLabelHorizontalSpacing
        }
    }

    private fun drawRowLabels(canvas: Canvas, manager: SeatManager<*, *>) {
        val labels = manager.getLineNumbers()
        // Text grows and shrinks with the zoom but never gets below 0.8 of its base size.
        textPaint.textSize = 10 * density * currentScale().coerceAtLeast(0.8f)
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.color = Color.parseColor("#999999")
        val points = FloatArray(2)
        for (row in labels.indices) {
            points[0] = 0f
            points[1] = seatTop(row) + seatHeight / 2
            matrix.mapPoints(points)
            val y = points[1] + seatsTop()
            // Rows panned above the seat area get no label.
            if (y >= seatsTop()) {
                canvas.drawText(labels[row], rowLabelWidth / 2, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint)
            }
        }
    }

    private fun drawSeat(canvas: Canvas, manager: SeatManager<*, *>, row: Int, column: Int, type: SeatType) {
        val left = seatLeft(column)
        val top = seatTop(row)
        seatRect.set(left, top, left + seatWidth, top + seatHeight)
        if (type.name.endsWith("_E")) {
            val icons = manager.getActivityIconPath()
            // Index 1 is the selected icon and index 0 the free one. When the path or bitmap is
            // missing, the seat is drawn as a plain shape below.
            val path = icons?.getOrNull(if (type.name.contains("SELECTED")) 1 else 0)
            val bitmap = if (path != null) seatEvents.loadBitmap(path) else null
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, left, top, null)
                return
            }
        }
        val color = seatColor(type)
        val selected = type.name.contains("SELECTED")
        val sold = type.name.contains("DISABLED") || type == SeatType.SEAT_REPAIR || type == SeatType.AREA_REPAIR
        seatPaint.color = color
        seatPaint.strokeWidth = 1.5f * density
        // Selected, sold and repaired seats are filled; free seats are outlined. Repaired seats
        // then get a white cross in the same stroke width.
        seatPaint.style = if (selected || sold) Paint.Style.FILL else Paint.Style.STROKE
        canvas.drawRoundRect(seatRect, 4 * density, 4 * density, seatPaint)
        if (type == SeatType.SEAT_REPAIR || type == SeatType.AREA_REPAIR) {
            seatPaint.color = Color.WHITE
            canvas.drawLine(left + seatWidth / 4, top + seatHeight / 4, left + seatWidth * 3 / 4, top + seatHeight * 3 / 4, seatPaint)
            canvas.drawLine(left + seatWidth * 3 / 4, top + seatHeight / 4, left + seatWidth / 4, top + seatHeight * 3 / 4, seatPaint)
        }
    }

    private fun seatColor(type: SeatType): Int {
        val name = type.name
        // The first match wins, so a name containing both DISABLED and COUPLE gets the sold grey.
        return when {
            name.contains("DISABLED") -> Color.parseColor("#c8c8c8")
            name.contains("REPAIR") -> Color.parseColor("#e2e2e2")
            name.contains("DISABILITY") -> Color.parseColor("#3a8ee6")
            name.contains("COUPLE") -> Color.parseColor("#ff5a8c")
            name.endsWith("_E") && name.startsWith("SEAT") -> Color.parseColor("#8e5ee6")
            // Area seats take the letter after the second underscore: for AREA_SELECTED_B… that
            // letter is B, which gives blue.
            name.startsWith("AREA") && (name.contains("OPTIONAL") || name.contains("SELECTED")) ->
                when (name.substringAfter("_").substringAfter("_").take(1)) {
                    "Y" -> Color.parseColor("#f5a623")
                    "B" -> Color.parseColor("#4a90e2")
                    "G" -> Color.parseColor("#3cb371")
                    "O" -> Color.parseColor("#ff7f00")
                    "P" -> Color.parseColor("#bd10e0")
                    else -> Color.parseColor("#ff6a00")
                }
            name.contains("SELECTED") -> Color.parseColor("#ff6a00")
            else -> Color.parseColor("#9b9b9b")
        }
    }

    /**
     * Levels 1 to 5 use the same colours as the area seat letters Y, B, G, O and P.
     */
    private fun areaColor(level: AreaLevel): Int = when (level) {
        AreaLevel.AREA_LEVEL_1 -> Color.parseColor("#f5a623")
        AreaLevel.AREA_LEVEL_2 -> Color.parseColor("#4a90e2")
        AreaLevel.AREA_LEVEL_3 -> Color.parseColor("#3cb371")
        AreaLevel.AREA_LEVEL_4 -> Color.parseColor("#ff7f00")
        AreaLevel.AREA_LEVEL_5 -> Color.parseColor("#bd10e0")
    }

    companion object {
        /**
         * Bounds for both pinch zoom and the initial fit.
         */
        private const val MIN_SCALE = 0.4f
        private const val MAX_SCALE = 3f
    }
}
