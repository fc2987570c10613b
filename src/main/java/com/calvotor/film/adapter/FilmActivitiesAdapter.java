/*
 * Binds each FilmActivities.PropertyListBean's title into an item_film_activity row. A tap builds
 * a detail intent from the bean's title, url, image URL and activity id, then opens
 * ActivityClassNames' detail activity through JumpManager.
 */
package com.calvotor.film.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravenix.kotlinframe.manager.JumpManager;
import com.mx.dramevik.FilmActivities;
import com.mx.intents.ActivityDetailIntents;
import com.mx.navigation.ActivityClassNames;
import com.calvotor.film.R;

import java.util.List;

/**
 * The activities a film takes part in, one line each; a tap opens the activity's detail page.
 */
public class FilmActivitiesAdapter extends RecyclerView.Adapter<FilmActivitiesAdapter.ViewHolder> {
    private final Context context;
    private final List<FilmActivities.PropertyListBean> list;

    public FilmActivitiesAdapter(Context context, List<FilmActivities.PropertyListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_film_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The bean is final so that the click listener below can capture the bean of this bind.
        final FilmActivities.PropertyListBean bean = list.get(position);
        holder.title.setText(bean.getTitle());
        // A new listener on each bind replaces the old one, so a recycled row opens the activity
        // it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = ActivityDetailIntents.INSTANCE.createActivityDetailIntent(bean.getTitle(), bean.getUrl(),
                        bean.getImgUrl(), bean.getActivityId(), null);
                JumpManager.getInstance().jumpToActivity(context, ActivityClassNames.INSTANCE.getDetailActivity(), intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows, so onBindViewHolder is never reached for it.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            // The title view is looked up once per holder and reused on every bind.
            title = (TextView) itemView.findViewById(R.id.tv_activity_title);
        }
    }
}
