/*
 * Binds each prize's name, date and image into an item_prize row and shows the address link only
 * where the prize needs one. A tap on that link starts AddressDetailActivity from the hosting
 * activity with the prize's lottery id and activity id. The list given to the constructor is kept
 * rather than copied, so whoever changes it must notify the adapter.
 */
package com.calvotor.person.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager;
import com.mx.dramevik.Prize;
import com.calvotor.person.R;
import com.calvotor.person.activity.AddressDetailActivity;
import com.calvotor.person.activity.MyPrizeListActivity;

import java.util.List;

/**
 * The user's prizes. A prize that is sent by post and has no address yet offers to fill one in;
 * the address page answers with MyPrizeListActivity.RESULT_CODE, so the list reloads.
 */
public class PrizeAdapter extends RecyclerView.Adapter<PrizeAdapter.ViewHolder> {

    private final Activity activity;
    private final List<Prize.ObjectsBean> prizes;

    public PrizeAdapter(Activity activity, List<Prize.ObjectsBean> prizes) {
        this.activity = activity;
        this.prizes = prizes;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prize, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Prize.ObjectsBean prize = prizes.get(position);
        holder.name.setText(prize.getPrizeName());
        holder.date.setText(prize.getPrizeDate());
        // A null image URL is swapped for an empty string before loading.
        GlideImageManager.Companion.loadImage(prize.getImgUrl() == null ? "" : prize.getImgUrl(), holder.image, R.drawable.pic_snack);
        holder.address.setVisibility(prize.isNeedAddress() ? View.VISIBLE : View.GONE);
        // The listener is set on every bind, even when the link is hidden, so a recycled row
        // always carries the prize at its current position.
        holder.address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddressDetailActivity.class);
                intent.putExtra("lotteryId", prize.getLotteryId());
                intent.putExtra("activity_id", prize.getActivityId());
                // MyPrizeListActivity.RESULT_CODE is passed here as the request code of the
                // address page.
                activity.startActivityForResult(intent, MyPrizeListActivity.RESULT_CODE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return prizes.size();
    }

    /**
     * Finds its four views once per inflated row, so each bind only sets values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView date;
        final TextView address;

        ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.prize_img);
            name = (TextView) view.findViewById(R.id.prize_name);
            date = (TextView) view.findViewById(R.id.prize_date);
            address = (TextView) view.findViewById(R.id.prize_address);
        }
    }
}
