/*
 * A RelativeLayout that, once its XML children are inflated, sets up the contained XRecyclerView
 * as a vertical list with pull-to-refresh and load-more turned off. Each setActivities call builds
 * a new FilmActivitiesAdapter over the given list and sets it on the recycler view.
 */
package com.calvotor.film.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.library.xrecyclerview.XRecyclerView;
import com.mx.dramevik.FilmActivities;
import com.calvotor.film.R;
import com.calvotor.film.adapter.FilmActivitiesAdapter;

import java.util.List;

public class ViewFilmActivities extends RelativeLayout {
    /**
     * Kept from the constructor to build the layout manager and each adapter.
     */
    private Context context;
    private XRecyclerView recyclerView;

    public ViewFilmActivities(Context context) {
        super(context);
        this.context = context;
    }

    public ViewFilmActivities(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ViewFilmActivities(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child recycler view exists only once inflation has finished. setActivities depends
        // on this having run.
        initRecyclerView();

    }

    private void initRecyclerView() {
        recyclerView = (XRecyclerView) findViewById(R.id.xrecyclerview_activities);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setHasFixedSize(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
    }


    public void setActivities(List<FilmActivities.PropertyListBean> listBeans){
        // A new adapter replaces the previous one on each call.
        FilmActivitiesAdapter activitiesAdapter = new FilmActivitiesAdapter(context,listBeans);
        recyclerView.setAdapter(activitiesAdapter);
    }
}
