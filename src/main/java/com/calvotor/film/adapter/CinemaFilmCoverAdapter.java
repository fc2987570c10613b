package com.calvotor.film.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvotor.film.R;
import com.calvotor.film.viewbean.CinemaFilmListBean;
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager;
import com.library.coverflowrecyclerview.CoverFlowBigRecyclerView;

import java.util.List;

/**
 * The film covers of a cinema's showtime page for the cover-flow strip. The strip centres positions 2 to
 * count-3 only, so two blank places stand before the first film and after the last (film i is at i + 2).
 */
public class CinemaFilmCoverAdapter extends RecyclerView.Adapter<CinemaFilmCoverAdapter.Holder>
        implements CoverFlowBigRecyclerView.Completable {
    private static final int PADDING = 2;

    private final Context context;
    private final List<CinemaFilmListBean> films;
    private final boolean[] loaded;

    public CinemaFilmCoverAdapter(Context context, List<CinemaFilmListBean> films) {
        this.context = context;
        this.films = films;
        this.loaded = new boolean[films.size() + 2 * PADDING];
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView cover = new ImageView(context);
        // A quarter of the screen, rounded up: the strip scrolls until the cover it centres sits on the screen's
        // centre, and only covers this wide let the two blank places bring the first and the last film there
        // (narrower ones leave it scrolling against the end for good).
        int width = (context.getResources().getDisplayMetrics().widthPixels + 3) / 4;
        cover.setLayoutParams(new RecyclerView.LayoutParams(width, width * 4 / 3));
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(cover);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        ImageView cover = (ImageView) holder.itemView;
        int index = position - PADDING;
        if (index < 0 || index >= films.size()) {
            cover.setImageDrawable(null);
            cover.setVisibility(View.INVISIBLE);
            loaded[position] = true;
            return;
        }
        cover.setVisibility(View.VISIBLE);
        cover.setImageResource(R.drawable.default_poster_middle);
        String image = films.get(index).getImagePath();
        if (!TextUtils.isEmpty(image)) {
            GlideImageManager.Companion.loadImageCallBack(image, cover, R.drawable.default_poster_middle,
                    new GlideImageManager.ImageManagerCallBack() {
                        @Override
                        public void setBitmap(Bitmap bitmap) {
                            loaded[position] = true;
                        }
                    });
        } else {
            loaded[position] = true;
        }
    }

    @Override
    public int getItemCount() {
        return films.size() + 2 * PADDING;
    }

    @Override
    public boolean isLoaded(int itemPosition) {
        return itemPosition >= 0 && itemPosition < loaded.length && loaded[itemPosition];
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
