/*
 * Shows activity tabs in a header RecyclerView, three per row. The grid is set up once at
 * construction, and each refreshUI call installs a new adapter.
 */
package com.calvotor.activities.view

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.mx.dramevik.Activities
import com.calvotor.activities.R
import com.calvotor.activities.adapter.ActivityTabsAdapter

class ViewHeaderActivitiesHelper(private var context: Context,rootView:View){
    private var recyclerView:RecyclerView

    init {
        this.recyclerView = rootView.findViewById<RecyclerView>(R.id.header_recyclerView)
        this.recyclerView.layoutManager = GridLayoutManager(context, 3)
    }

    fun refreshUI(list: List<Activities.ActivityTabs>?){
        // A null list returns early and leaves the current adapter and its items as they are.
        if (list == null) {
            return
        }
        val adapter = ActivityTabsAdapter(context,list)
        recyclerView.adapter = adapter
    }
}
