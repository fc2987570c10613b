package com.mirero.uicomp.fragment;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.mirero.sdk.model.ModelResponse;

/**
 * A fragment showing one row of a model. The first read is local; with no row stored it asks the
 * server, whose answer T comes to handleProviderResponse, which reads the row back. OnDataReady
 * gets the cursor on its first row; OnLoadingStateChanged hears 0 when a server request starts
 * and 1 when its answer came.
 */
public abstract class DetailModelFragment<T extends ModelResponse> extends ModelFragment<T> {

    /**
     * @param update ask the server instead of reading the store
     * @param fetchOnlyFromLocal read the store without checking the model's cache time
     */
    protected abstract void loadData(boolean update, boolean fetchOnlyFromLocal);

    protected void OnLoadingStateChanged(int state) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first read comes after the screen's other fragments are made, as a loader's would.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    loadData(false, false);
                }
            }
        });
    }

    protected void query(boolean update, boolean reinitial, Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {
        if (getActivity() == null) {
            return;
        }
        if (update) {
            OnLoadingStateChanged(0);
            requestRemote(uri, selection, selectionArgs);
            return;
        }
        Cursor c = queryLocal(uri, projection, selection, selectionArgs, sortOrder);
        if (c != null && c.moveToFirst()) {
            OnDataReady(c);
        } else if (!isOnlyLocal(uri)) {
            if (c != null) c.close();
            loadData(true, false);
        } else {
            if (c != null) c.close();
            showEmptyView(ModelResponse.TYPE_NO_DATA);
        }
    }

    /** Handles the model's answer: reads the stored row back, or shows why there is none. */
    protected void handleProviderResponse(T response) {
        if (getActivity() == null) {
            return;
        }
        if (response.mType == ModelResponse.TYPE_CACHE_EXPIRED) {
            loadData(true, false);
            return;
        }
        OnLoadingStateChanged(1);
        if (response.mType == ModelResponse.TYPE_OK || response.mType == ModelResponse.TYPE_NO_DATA) {
            loadData(false, true);
        } else {
            showEmptyView(response.mType);
            toastFailure(response);
        }
    }
}
