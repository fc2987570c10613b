package com.library.xheaderlayoutrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Marker layout placed as the first child of an item view; when it is visible the item
 * is treated as carrying a section header.
 */
public class HeaderLayout extends FrameLayout {

    /**
     * Only the type and visibility of this view are read by XHeaderLayoutRecyclerView; it adds
     * nothing to FrameLayout.
     */
    public HeaderLayout(Context context) {
        super(context);
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
