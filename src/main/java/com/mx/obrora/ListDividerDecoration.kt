package com.mx.obrora

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Divider lines between the items of a list. style is the line's thickness in pixels, or
 * gridMode() for a grid, where each item gets a line on its right and bottom. orientation 0 puts
 * the line under each item, any other value on its right. colorId is the line's colour value.
 */
class ListDividerDecoration(context: Context, private val orientation: Int, private val style: Int, colorId: Int) :
        RecyclerView.ItemDecoration() {
    private val size = if (style == GRID) 1 else Math.max(1, style)
    private val paint = Paint().apply { color = colorId }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when {
            style == GRID -> outRect.set(0, 0, size, size)
            orientation == 0 -> outRect.set(0, 0, 0, size)
            else -> outRect.set(0, 0, size, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val v = parent.getChildAt(i)
            if (style == GRID || orientation == 0) {
                c.drawRect(v.left.toFloat(), v.bottom.toFloat(), (v.right + if (style == GRID) size else 0).toFloat(), (v.bottom + size).toFloat(), paint)
            }
            if (style == GRID || orientation != 0) {
                c.drawRect(v.right.toFloat(), v.top.toFloat(), (v.right + size).toFloat(), v.bottom.toFloat(), paint)
            }
        }
    }

    object Style {
        fun defaultStyle() = dividerHeight
    }

    companion object {
        private const val GRID = -1

        const val dividerHeight = 1

        fun getDividerSize() = dividerHeight

        fun gridMode() = GRID
    }
}
