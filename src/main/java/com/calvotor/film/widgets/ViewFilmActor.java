/*
 * Renders a film's cast as a row of inflated item views inside the layout_actor container.
 * setFilmActors turns the directors and then the actors into FilmActorViewBean entries, and
 * setActorInfo inflates one view_film_actor_item per entry. The row shows at most twenty
 * portraits; a twenty-first entry becomes a "see all" tile. Tapping the row opens the actor list
 * activity for the film id that setFilmActors stored. The film id and the inflated child container
 * are the only state kept between calls.
 */
package com.calvotor.film.widgets;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridevik.managers.RouterManager;
import com.pridevik.managers.image.ImageLoader;
import com.pridevik.utils.DensityUtils;
import com.mx.dramevik.FilmDetail;
import com.calvotor.film.R;
import com.calvotor.film.viewbean.FilmActorViewBean;

import java.util.ArrayList;
import java.util.List;

public class ViewFilmActor extends FrameLayout {

    private LinearLayout actorLayout;

    /**
     * Kept for inflating item views and for the dp to pixel conversion used when loading
     * portraits.
     */
    private Context context;

    /**
     * Read lazily inside the row's click listener, so it holds the id from the most recent
     * setFilmActors call when the tap happens.
     */
    private String filmId;

    public ViewFilmActor(Context ct) {
        super(ct);
        context = ct;
    }

    public ViewFilmActor(Context ct, AttributeSet attrs) {
        super(ct, attrs);
        context = ct;
    }

    public ViewFilmActor(Context ct, AttributeSet attrs, int defStyleAttr) {
        super(ct, attrs, defStyleAttr);
        context = ct;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // actorLayout is only looked up here, so setFilmActors must not be called before the
        // view's layout has finished inflating, or actorLayout is still null.
        bindViews();
    }

    private void bindViews() {
        actorLayout = (LinearLayout) findViewById(R.id.layout_actor);
    }

    /**
     * Directors are added before actors, so the row reads directors first. For example, 1 director
     * and 2 actors give 3 beans, with the "director" label on bean 0 and the "actor" label on bean
     * 1. Only actor beans carry a role (portray) and have it enabled.
     */
    public void setFilmActors(String movId, List<FilmDetail.MovieDetailBean.DirectorBean> directorList,
            List<FilmDetail.MovieDetailBean.ActorsBean> actorList) {
        filmId = movId;
        int index = 0;
        List<FilmActorViewBean> actorViewBeans = new ArrayList<>();
        if (directorList != null && directorList.size() > 0) {
            int count = directorList.size();
            for (int i = 0; i < count; i++) {
                FilmDetail.MovieDetailBean.DirectorBean item = directorList.get(i);
                FilmActorViewBean bean = new FilmActorViewBean();
                bean.setActorType(getResources().getString(R.string.title_director));
                bean.setActorNameCn(item.getNameCN());
                bean.setActorNameEn(item.getNameEN());
                bean.setActorUrl(item.getAvatarUrl());
                // Only the first bean of each group shows its type label, so each label heads its
                // group once.
                if (i == 0) {
                    bean.setShowActorType(true);
                }
                actorViewBeans.add(bean);
            }
        }
        if (actorList != null && actorList.size() > 0) {
            for (FilmDetail.MovieDetailBean.ActorsBean actor : actorList) {
                FilmActorViewBean bean = new FilmActorViewBean();
                bean.setActorType(getResources().getString(R.string.title_actor));
                bean.setActorNameCn(actor.getNameCN());
                bean.setActorNameEn(actor.getNameEN());
                bean.setActorUrl(actor.getAvatarUrl());
                bean.setPortray(actor.getCharacter());
                bean.setShowPortray(true);
                // index counts actors only, independent of how many directors came before, so the
                // first actor always gets the label.
                if (index == 0) {
                    bean.setShowActorType(true);
                }
                index++;
                actorViewBeans.add(bean);

            }
        }
        setActorInfo(actorViewBeans);
    }

    /**
     * 设置卡司信息
     * @param actorList
     */
    private void setActorInfo(List<FilmActorViewBean> actorList) {
        // With no directors and no actors, the whole row is hidden.
        if (actorList == null || actorList.size() <= 0) {
            actorLayout.setVisibility(View.GONE);
            return;
        }
        int index = 0;
        for (FilmActorViewBean actor : actorList) {

            // The item is inflated with no parent, so its root layout params are not applied;
            // explicit WRAP_CONTENT params with a 30-pixel left margin are set below instead.
            View actorItem = LayoutInflater.from(context).inflate(R.layout.view_film_actor_item, null);
            TextView actorType = (TextView) actorItem.findViewById(R.id.tv_actor_type);
            TextView actorCn = (TextView) actorItem.findViewById(R.id.tv_actor_cn);
            ImageView actorImg = (ImageView) actorItem.findViewById(R.id.iv_actor);
            TextView portray = (TextView) actorItem.findViewById(R.id.tv_portray);
            TextView actorEn = (TextView) actorItem.findViewById(R.id.tv_actor_en);  
            TextView tv_see_all_actor = (TextView) actorItem.findViewById(R.id.tv_see_all_actor);
            if (actor.isShowActorType()) {
                actorType.setVisibility(VISIBLE);
                actorType.setText(actor.getActorType());
            }
            actorCn.setText(actor.getActorNameCn());
            if (actor.isShowPortray() && !TextUtils.isEmpty(actor.getPortray())) {
                portray.setVisibility(VISIBLE);
                portray.setText(String.format(getResources().getString(R.string.film_protay), actor.getPortray()));
            }
            actorEn.setText(actor.getActorNameEn());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(30, 0, 0, 0);
            actorItem.setLayoutParams(params);
            actorLayout.addView(actorItem);
            // The listener is attached to the container, not to each item, and each pass replaces
            // it with an equivalent one. A tap anywhere on the row opens the actor list with
            // "film_id".
            actorLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("film_id", filmId);
                    RouterManager.getInstance().startActivity(getContext(), "com.calvotor.film.activity.ActorListActivity", intent);
                }
            });
            index++;
            // index is incremented after the item is added, so it first exceeds 20 on the 21st
            // entry. That entry is turned into a "more" tile: its names are hidden, its role is
            // removed, its image becomes pic_more_actor, portrait loading is skipped, and the loop
            // ends. Any later entries are never shown.
            if (index > 20) {
                actorType.setVisibility(View.INVISIBLE);
                tv_see_all_actor.setVisibility(View.VISIBLE);
                portray.setVisibility(View.GONE);
                actorCn.setVisibility(View.INVISIBLE);
                actorEn.setVisibility(View.INVISIBLE);
                actorImg.setImageResource(R.drawable.pic_more_actor);
                break;
            }
            // The portrait is requested at 90x130 dp converted to pixels, with
            // pic_no_actor_portrait as the placeholder.
            ImageLoader
                    .display(actor.getActorUrl(), actorImg, R.drawable.pic_no_actor_portrait, DensityUtils.dpToPx(context, 90),
                            DensityUtils.dpToPx(context, 130));

        }

    }
}
