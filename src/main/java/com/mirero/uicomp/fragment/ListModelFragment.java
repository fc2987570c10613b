package com.mirero.uicomp.fragment;

import android.os.Bundle;
import android.view.View;

import com.mirero.sdk.adapter.CursorAdapterImpl;
import com.mirero.sdk.adapter.PageCursorAdapter;
import com.mirero.sdk.model.ModelResponse;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;

/**
 * A model list in a pull-to-refresh widget: pulling down fetches the first page again, pulling
 * up fetches the next one. The subclass sets mPullToRefreshWidget, mAdapter and mRefreshMode in
 * onCreateFragmentView.
 */
public abstract class ListModelFragment<T extends View, U extends ModelResponse>
        extends ListAbstractModelFragment<U> implements PullToRefreshBase.OnRefreshListener2<T> {

    protected PullToRefreshBase<T> mPullToRefreshWidget;

    protected PageCursorAdapter mAdapter;

    protected PullToRefreshBase.Mode mRefreshMode = PullToRefreshBase.Mode.BOTH;

    @Override
    protected CursorAdapterImpl getCursorAdapter() {
        return mAdapter != null ? mAdapter : mCursorAdapterImpl;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (mPullToRefreshWidget != null) {
            mPullToRefreshWidget.setOnRefreshListener((PullToRefreshBase.OnRefreshListener2<T>) this);
        }
        super.onActivityCreated(savedInstanceState);
    }

    /** Fetches the first page again. */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<T> refreshView) {
        loadData(true, false, false, false);
    }

    /** Fetches the next page. */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<T> refreshView) {
        loadData(true, true, false, false);
    }

    @Override
    protected void loadingFinish() {
        super.loadingFinish();
        if (mPullToRefreshWidget != null) {
            mPullToRefreshWidget.onRefreshComplete();
        }
    }
}
