/*
 * Gives horizontal card items a 10dp outer margin at the list's start and end, and 3dp on each
 * side between neighbours, so adjacent cards sit 6dp apart.
 */
package com.calvotor.mall.widgets

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

import com.dravenix.kotlinframe.utils.ScreenUtils

class MallCardsItemDecoration : RecyclerView.ItemDecoration() {

    private val edge = ScreenUtils.dip2px(10)
    private val gap = ScreenUtils.dip2px(3)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        parent?.let {

            val pos = it.getChildAdapterPosition(view)
            val count = it.adapter!!.itemCount - 1

            // The 0 branch is checked first, so with a single item (count is 0) that item gets
            // edge on the left and only gap on the right.
            when (pos) {
                0 -> {
                    outRect?.left = edge
                    outRect?.right = gap
                }
                count -> {
                    outRect?.left = gap
                    outRect?.right = edge
                }
                else -> {
                    outRect?.left = gap
                    outRect?.right = gap
                }
            }
        }
    }
}
