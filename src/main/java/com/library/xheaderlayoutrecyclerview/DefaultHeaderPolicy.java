/*
 * Marks adapter position 0 as the real header and every negative position as lying before it.
 */
package com.library.xheaderlayoutrecyclerview;

public class DefaultHeaderPolicy implements XHeaderLayoutRecyclerView.HeaderPolicy {

    @Override
    public boolean isHeaderPosition(int itemPosition) {
        return itemPosition == 0;
    }

    @Override
    public boolean isBeforeHeader(int itemPosition) {
        return itemPosition < 0;
    }

}
