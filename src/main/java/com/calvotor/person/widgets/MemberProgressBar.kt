package com.calvotor.person.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The member level page's bar from the current level to the next: a grey track filled in gold up
 * to the progress, a fraction from 0 to 1.
 */
class MemberProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        View(context, attrs, defStyle) {

    var progress: Float = 0f
        private set

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFEDEEEF.toInt() }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFDBB177.toInt() }
    private val rect = RectF()

    fun setProgress(progress: Float) {
        this.progress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        rect.right = width * progress
        canvas.drawRoundRect(rect, radius, radius, progressPaint)
    }
}
