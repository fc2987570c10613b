/*
 * Supplies a ListView as the refreshable view and tells the pull logic whether the list sits at
 * its first or last row. isAtTop and isAtEnd are package-static so the sticky-header variant can
 * run the same checks on its list.
 */
package com.mirero.uicomp.widget.refreshable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/** A ListView to pull to refresh. */
public class RefreshableListView extends PullToRefreshBase<ListView> {

    public RefreshableListView(Context context) {
        super(context);
    }

    public RefreshableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context, attrs);
        // Gives the list the platform's list id, android.R.id.list.
        lv.setId(android.R.id.list);
        return lv;
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return isAtTop(mRefreshableView);
    }

    @Override
    protected boolean isReadyForPullUp() {
        return isAtEnd(mRefreshableView);
    }

    static boolean isAtTop(ListView lv) {
        // An empty list counts as at its top, so it can still be pulled to refresh.
        if (lv.getCount() == 0) {
            return true;
        }
        View first = lv.getChildAt(0);
        // Requires adapter position 0 on screen with its row's top at or below the top padding; a
        // row that is not laid out yet yields false.
        return lv.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= lv.getPaddingTop();
    }

    static boolean isAtEnd(ListView lv) {
        int count = lv.getCount();
        if (count == 0) {
            return true;
        }
        // The last child is the lowest visible row; the list is at its end only when that row is
        // the adapter's last and its bottom lies within the height minus the bottom padding.
        View last = lv.getChildAt(lv.getChildCount() - 1);
        return lv.getLastVisiblePosition() == count - 1 && last != null
                && last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
    }
}
