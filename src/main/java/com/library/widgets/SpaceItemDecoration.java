package com.library.widgets;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the items of a list or grid, none at its outer edges: horizontalSpace between
 * the columns of a grid, verticalSpace between rows.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private int horizontalSpace;
    private int verticalSpace;

    /**
     * @param orientation the list's orientation; a HORIZONTAL list puts horizontalSpace between items
     */
    public SpaceItemDecoration(int orientation) {
        this.orientation = orientation;
    }

    public void setHorizontalSpace(int horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
    }

    public void setVerticalSpace(int verticalSpace) {
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            int spans = ((GridLayoutManager) manager).getSpanCount();
            int column = position % spans;
            // Each column gives up an equal share, so all cells keep the same width.
            outRect.left = column * horizontalSpace / spans;
            outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spans;
            outRect.top = position >= spans ? verticalSpace : 0;
        } else if (orientation == RecyclerView.HORIZONTAL) {
            outRect.left = position > 0 ? horizontalSpace : 0;
        } else {
            outRect.top = position > 0 ? verticalSpace : 0;
        }
    }
}
