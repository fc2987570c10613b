package com.mirero.uicomp.fragment;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.mirero.sdk.adapter.CursorAdapterImpl;
import com.mirero.sdk.adapter.PageCursor;
import com.mirero.sdk.model.ModelResponse;

/**
 * A fragment showing a model's rows page by page. loadData builds the selection of a page and
 * calls query: a remote query asks the server (the answer U comes to handleProviderResponse,
 * which then reads the stored page back), a local one reads the store and hands the rows to
 * mCursorAdapterImpl (a further page is added after the rows already there) and to OnDataReady.
 * The first read is local; rows that are missing or older than an hour are then fetched. A read
 * of a network-only Uri asks the server, then shows what it sent.
 */
public abstract class ListAbstractModelFragment<U extends ModelResponse> extends ModelFragment<U> {

    private static final long REFRESH_AFTER = 60 * 60 * 1000L;

    /** The adapter the rows read go to. */
    protected CursorAdapterImpl mCursorAdapterImpl;

    /** Rows a page holds. */
    protected int mPageSize = 20;

    private boolean mLoading;

    /** Set while a read caused by a server answer or a freshness check runs: it checks no more. */
    private boolean mSkipFreshness;

    /** The kind of the last answer, for the empty view. */
    private int mLastResponseType = ModelResponse.TYPE_NO_DATA;

    /**
     * @param update ask the server instead of reading the store
     * @param loadMore the page after the rows shown
     * @param reinitial a first read
     * @param fetchOnlyFromLocal read the store without checking the model's cache time
     */
    protected abstract void loadData(boolean update, boolean loadMore, boolean reinitial,
            boolean fetchOnlyFromLocal);

    /** Column of the cursor holding the time a row was fetched. */
    protected abstract int getCreateTimeColumnIndex();

    protected CursorAdapterImpl getCursorAdapter() {
        return mCursorAdapterImpl;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first read comes after the screen's other fragments are made, as a loader's would.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    loadData(false, false, true, false);
                }
            }
        });
    }

    protected void query(boolean update, boolean loadMore, boolean reinitial, Uri uri,
            String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (getActivity() == null) {
            return;
        }
        // A network-only read carries the server's parameters: it asks the server, unless it reads
        // the server's answer.
        if (update || (isOnlyNetwork(uri) && !mSkipFreshness)) {
            loadingRefreshStart();
            requestRemote(uri, selection, selectionArgs);
            return;
        }
        Cursor page = queryLocal(uri, projection, selection, selectionArgs, sortOrder);
        Cursor shown = page;
        CursorAdapterImpl adapter = getCursorAdapter();
        if (adapter != null) {
            if (loadMore && adapter.getCursor() instanceof PageCursor) {
                PageCursor pages = (PageCursor) adapter.getCursor();
                pages.addPage(page);
                adapter.changeCursor(pages);
            } else {
                adapter.changeCursor(page);
            }
            shown = adapter.getCursor();
        }
        OnDataReady(shown);
        if (!loadMore && !mSkipFreshness && !isOnlyLocal(uri) && isStale(page)) {
            mSkipFreshness = true;
            try {
                loadData(true, false, reinitial, false);
            } finally {
                mSkipFreshness = false;
            }
        }
    }

    /** The base shows the empty view, for the last answer's kind, when no rows are shown. */
    @Override
    protected void OnDataReady(Cursor cursor) {
        if ((cursor == null || cursor.isClosed() || cursor.getCount() == 0) && !isLoading()) {
            showEmptyView(mLastResponseType);
        } else {
            hideEmptyView();
        }
    }

    /** No rows, or rows fetched more than an hour ago. */
    private boolean isStale(Cursor page) {
        if (page == null || page.isClosed() || page.getCount() == 0) {
            return true;
        }
        int column = getCreateTimeColumnIndex();
        if (column < 0 || column >= page.getColumnCount() || !page.moveToFirst()) {
            return false;
        }
        long createTime = page.getLong(column);
        return createTime <= 0 || System.currentTimeMillis() - createTime > REFRESH_AFTER;
    }

    /** Handles the model's answer to a remote query: reads the stored rows back, or tells why not. */
    protected void handleProviderResponse(U response) {
        if (getActivity() == null) {
            return;
        }
        if (response.mType == ModelResponse.TYPE_CACHE_EXPIRED) {
            if (!isLoading()) {
                loadData(true, false, false, false);
            }
            return;
        }
        loadingFinish();
        mLastResponseType = response.mType;
        mSkipFreshness = true;
        try {
            readAnswer(response);
        } finally {
            mSkipFreshness = false;
        }
    }

    private void readAnswer(U response) {
        switch (response.mType) {
            case ModelResponse.TYPE_OK:
                mLastResponseType = ModelResponse.TYPE_NO_DATA;
                loadData(false, response.mLoadMore, false, true);
                break;
            case ModelResponse.TYPE_NO_DATA:
                loadData(false, false, false, true);
                break;
            case ModelResponse.TYPE_NO_MORE_DATA:
                toastFailure(response);
                break;
            default:
                CursorAdapterImpl adapter = getCursorAdapter();
                Cursor c = adapter == null ? null : adapter.getCursor();
                if (c == null || c.isClosed() || c.getCount() == 0) {
                    showEmptyView(response.mType);
                } else {
                    toastFailure(response);
                }
                break;
        }
    }

    protected void loadingRefreshStart() {
        mLoading = true;
    }

    protected void loadingFinish() {
        mLoading = false;
    }

    protected boolean isLoading() {
        return mLoading;
    }
}
