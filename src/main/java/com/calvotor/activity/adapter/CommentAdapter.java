package com.calvotor.activity.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dravenix.kotlinframe.base.BaseActivity;
import com.calvotor.activities.adapter.ActivityCommentsAdapter;
import com.calvotor.activities.viewbean.ActivityCommentViewBean;

import java.util.List;

/**
 * The comment list of the Java comments page: the Kotlin comments page's list (hot comments first, then the
 * latest; a like turns on and off in place), under the names that page calls. The lists handed in are the
 * whole lists loaded so far.
 */
public class CommentAdapter extends RecyclerView.Adapter<ActivityCommentsAdapter.ViewHolder> {
    private final ActivityCommentsAdapter comments;

    public CommentAdapter(BaseActivity activity) {
        comments = new ActivityCommentsAdapter(activity);
        comments.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void setOnItemClickListener(final ViewHolder.OnItemClickListener listener) {
        comments.setOnItemClickListener(new ActivityCommentsAdapter.ViewHolder.OnItemClickListener() {
            @Override
            public void onClick(@NonNull View view, @NonNull ActivityCommentViewBean data, int position) {
                listener.onItemClick(view, data, position);
            }
        });
    }

    public void addTopComments(List<ActivityCommentViewBean> beans) {
        comments.setHotCommentList(beans);
        notifyDataSetChanged();
    }

    public void addComments(List<ActivityCommentViewBean> beans) {
        comments.setNewCommentList(beans);
        notifyDataSetChanged();
    }

    @Override
    public ActivityCommentsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return comments.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ActivityCommentsAdapter.ViewHolder holder, int position) {
        comments.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return comments.getItemCount();
    }

    /** Holds only the listener type the page implements; the rows are the Kotlin list's. */
    public static class ViewHolder {
        public interface OnItemClickListener {
            void onItemClick(View view, ActivityCommentViewBean bean, int position);
        }
    }
}
