/*
 * Hosts the film detail page body and forwards data to its child widgets: base info, story,
 * pictures and videos, cast, and comments. setFilmDetail spreads one detail bean across the first
 * four children and builds a PicVideoViewBean for the media section. setMovieComment and
 * setFilmComment pass comment data to the comment widget.
 */
package com.calvotor.film.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.mx.dramevik.FilmComment;
import com.mx.dramevik.FilmDetail;
import com.mx.dramevik.MovieComment;
import com.calvotor.film.R;
import com.calvotor.film.viewbean.PicVideoViewBean;

public class ViewFilmContent extends LinearLayout {

    private ViewFilmContentDetail detailView;
    private ViewFilmStory storyView;
    private ViewFilmPicVideo picVideoView;
    private ViewFilmActor actorView;
    private ViewFilmComment commentView;

    public ViewFilmContent(Context context) {
        super(context);
    }

    public ViewFilmContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewFilmContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * Each child is found by id in the inflated layout, so the setters are only usable after
     * inflation has finished, and each id must resolve to the matching widget type.
     */
    private void bindViews() {
        detailView = (ViewFilmContentDetail) findViewById(R.id.view_film_base_info);
        storyView = (ViewFilmStory) findViewById(R.id.view_film_story);
        picVideoView = (ViewFilmPicVideo) findViewById(R.id.view_film_pic_video);
        actorView = (ViewFilmActor) findViewById(R.id.view_film_actor);
        commentView = (ViewFilmComment) findViewById(R.id.view_film_comment);
    }

    /**
     * 这是电影的内容信息
     * @param bean bean
     */
    public void setFilmDetail(FilmDetail.MovieDetailBean bean) {
        // The bean is dereferenced right away, so it must not be null. The cast widget receives
        // the movie id as a string, which it later passes as "film_id".
        detailView.bindFilm(bean);
        storyView.showStory(bean.getPlotSummary(), bean.getMovieTips());
        PicVideoViewBean picVideoViewBean = new PicVideoViewBean();
        picVideoViewBean.setFilmName(bean.getNameCN());
        picVideoViewBean.setFilmId(bean.getMovieId());
        picVideoViewBean.setVideoCount(bean.getVideoCount());
        picVideoViewBean.setVideoImgUrl(bean.getVideoImgeUrl());
        picVideoViewBean.setPhotoCount(bean.getPhotoCount());
        picVideoViewBean.setPhotoUrl(bean.getPhotoUrl());
        picVideoView.bindData(picVideoViewBean);
        actorView.setFilmActors(String.valueOf(bean.getMovieId()), bean.getDirector(), bean.getActors());
    }

    /**
     * 这是电影评论相关信息
     *
     * @param filmComment
     */
    public void setMovieComment(MovieComment filmComment) {
        // A null response becomes a null list, which makes the comment widget show its empty state
        // with the write-comment prompt.
        if (filmComment == null) {
            commentView.setComments(null);
        } else {
            commentView.setComments(filmComment.getMovieComment());
        }
    }

    public void setFilmComment(FilmComment filmComment) {
        // Replaces a matching comment by tweet id or appends it, then refreshes the visible rows.
        commentView.updateComment(filmComment);
    }
}
