/*
 * Same as RefreshableListView but pulls a StickyHeaderListView, giving it the platform list id and
 * reusing RefreshableListView's static isAtTop and isAtEnd, which accept it as a ListView.
 */
package com.mirero.uicomp.widget.refreshable;

import android.content.Context;
import android.util.AttributeSet;

import com.mirero.uicomp.widget.listview.stickyheader.StickyHeaderListView;

/** A StickyHeaderListView to pull to refresh. */
public class RefreshableStickyHeaderListView extends PullToRefreshBase<StickyHeaderListView> {

    public RefreshableStickyHeaderListView(Context context) {
        super(context);
    }

    public RefreshableStickyHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected StickyHeaderListView createRefreshableView(Context context, AttributeSet attrs) {
        StickyHeaderListView lv = new StickyHeaderListView(context, attrs);
        lv.setId(android.R.id.list);
        return lv;
    }

    @Override
    protected boolean isReadyForPullDown() {
        return RefreshableListView.isAtTop(mRefreshableView);
    }

    @Override
    protected boolean isReadyForPullUp() {
        return RefreshableListView.isAtEnd(mRefreshableView);
    }
}
