/*
 * A LinearLayoutManager that reports no vertical scrolling, so a RecyclerView using it does not
 * scroll vertically on its own; horizontal behaviour follows the superclass.
 */
package com.library.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

//canScrollVertically() 始终返回 false 的线性布局管理器
public class FullyLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = FullyLinearLayoutManager.class.getSimpleName();

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

}
