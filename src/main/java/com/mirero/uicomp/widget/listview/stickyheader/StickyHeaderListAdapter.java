package com.mirero.uicomp.widget.listview.stickyheader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/** A list adapter whose rows fall under headers: rows with the same header id share one. */
public interface StickyHeaderListAdapter extends ListAdapter {

    View getHeaderView(int position, View convertHeaderView, ViewGroup parent);

    long getHeaderId(int position);
}
