/*
 * Supplies a RecyclerView with exactly one row, inflated from the person content layout, and
 * remembers the holder it creates so that releaseContent can later call initUserInfo on it. The
 * framework's create and bind callbacks forward to createContentHolder and bindContent.
 */
package com.calvotor.person.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calvotor.person.PersonResources;

public class PersonContentAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;

    private Context context;

    /**
     * The most recent holder built by createContentHolder; it stays null until the RecyclerView
     * first asks for a row, which releaseContent checks before using it.
     */
    private PersonViewHolder holder;

    public PersonContentAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public PersonViewHolder createContentHolder(ViewGroup parent, int viewType) {
        holder = new PersonViewHolder(context, inflater.inflate(PersonResources.Layout.view_person_content, parent, false));
        return holder;
    }

    public void bindContent(PersonViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createContentHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindContent((PersonViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at one, so bindContent only ever receives position 0.
        return 1;
    }

    public void releaseContent() {
        if (holder!=null){
            holder.initUserInfo();
        }
    }

}
