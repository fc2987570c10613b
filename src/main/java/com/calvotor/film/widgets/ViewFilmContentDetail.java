/*
 * Binds one film's detail bean into a header view: cover image, Chinese and English names, score,
 * release and want-see info, duration with country, categories and up to six edition tags. It also
 * opens the video list from the play icon. Child views are looked up once in onFinishInflate, so
 * bindFilm and clicks only work after inflation. bindFilm loads the cover asynchronously and uses
 * the same bitmap both as the poster and, after BitmapUtils processing, as this layout's
 * background. The videoCount it stores is the only state the play-icon click reads later.
 */
package com.calvotor.film.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.utils.DialogUtils;
import com.pridevik.managers.RouterManager;
import com.pridevik.managers.image.ImageLoader;
import com.pridevik.utils.BitmapUtils;
import com.pridevik.utils.DateUtils;
import com.pridevik.utils.DensityUtils;
import com.pridevik.utils.Duration;
import com.pridevik.utils.TextCheckUtils;
import com.mx.dramevik.FilmDetail;
import com.calvotor.film.ResourceIds.ColorIds;
import com.calvotor.film.ResourceIds.DimenIds;
import com.calvotor.film.ResourceIds.DrawableIds;
import com.calvotor.film.ResourceIds.IdIds;
import com.calvotor.film.ResourceIds.StringIds;
import com.calvotor.film.activity.FilmDetailActivity;

/**
 * 影片内容简介
 */

public class ViewFilmContentDetail extends LinearLayout implements View.OnClickListener {
    private ImageView ivFilm;// 图片
    private ImageView ivFilmPlayIcon;// 视频
    private RelativeLayout layoutFilm;// 封面区域
    private LinearLayout unuseLayout;
    private LinearLayout layoutFeather;// 影片特征
    private TextView tvFilmNameCn;// 影片名称
    private TextView tvFilmNameEn;// 影片英文名称
    private TextView tvFilmShortComment;// 短评
    private TextView tvFilmScore;// 评分
    private TextView tvFilmWantSee;// 想看人数
    private TextView tvFilmDate;// 上映时间
    private TextView tvFilmDuration;// 地区
    private TextView tvFilmType;// 类型
    private Context context;
    /**
     * Video count from the last non-null bean; it stays 0 until then, which makes the play icon
     * show a toast instead of opening the list.
     */
    private int videoCount;
    /**
     * Rating from the last bind after clamping to MAX_RATING; a value of 0 or below hides the
     * score.
     */
    private float rating;
    /**
     * Upper bound for the shown score: a bean rating of 10.5 or 12 is displayed as 10.0.
     */
    public static final float MAX_RATING = 10f;

    public ViewFilmContentDetail(Context context) {
        super(context);
        this.context = context;
    }

    public ViewFilmContentDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ViewFilmContentDetail(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children must be resolved here before bindFilm or onClick touch them, or those calls
        // would hit null fields.
        initViews();
    }

    private void initViews() {
        layoutFilm = (RelativeLayout) findViewById(IdIds.layout_film);
        ivFilm = (ImageView) findViewById(IdIds.iv_film);
        ivFilmPlayIcon = (ImageView) findViewById(IdIds.iv_film_play_icon);
        tvFilmNameCn = (TextView) findViewById(IdIds.tv_film_name_cn);
        tvFilmNameEn = (TextView) findViewById(IdIds.tv_film_name_en);
        tvFilmShortComment = (TextView) findViewById(IdIds.tv_film_short_comment);
        tvFilmScore = (TextView) findViewById(IdIds.tv_film_score);
        tvFilmWantSee = (TextView) findViewById(IdIds.tv_film_wantsee);
        tvFilmDuration = (TextView) findViewById(IdIds.tv_film_duration);
        tvFilmType = (TextView) findViewById(IdIds.tv_film_type);
        tvFilmDate = (TextView) findViewById(IdIds.tv_film_date);
        layoutFeather = (LinearLayout) findViewById(IdIds.layout_feather);
        // Only the play icon gets a listener, so onClick only has to match its id.
        ivFilmPlayIcon.setOnClickListener(this);
    }

    /**
     * A null bean leaves every child unchanged. Each call registers a pre-draw listener on the
     * Chinese name view, which removes itself after its first run.
     */
    public void bindFilm(FilmDetail.MovieDetailBean detailBean) {
        if (detailBean != null) {
            videoCount = detailBean.getVideoCount();// 视频
            // The cover is requested at the offset_240px by offset_356px dimension sizes. The
            // callback runs later and replaces both the poster image and this whole view's
            // background with a processed copy of the same bitmap.
            ImageLoader.loadBitmap(detailBean.getCoverUrl(), (int) context.getResources().getDimension(DimenIds.offset_240px), (int) context.getResources().getDimension(DimenIds.offset_356px), new ImageLoader.ImageLoadCallback() {
                @Override
                public void onLoadComplete(Bitmap bitmap) {
                    ivFilm.setImageBitmap(bitmap);
                    setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapUtils.toBackgroundBitmap(bitmap)));
                }
            });
            // The line count is only known after layout, so the English name's visibility is
            // decided before the next draw. Returning true lets the draw go ahead.
            tvFilmNameCn.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int lineCount = tvFilmNameCn.getLineCount();// 中文名多于一行时隐藏英文名
                    tvFilmNameEn.setVisibility(lineCount >= 2 ? View.GONE : View.VISIBLE);
                    tvFilmNameCn.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
            tvFilmNameCn.setText(detailBean.getNameCN());
            tvFilmNameEn.setText(detailBean.getNameEN());
            tvFilmShortComment.setText(detailBean.getShortComment());
            rating = detailBean.getRating();
            if (rating >= MAX_RATING) {// 评分10、显示10
                rating = MAX_RATING;
            }
            // A rating of 0 or below hides the score with INVISIBLE, so it still keeps its space
            // in the layout.
            if (rating > 0) {
                tvFilmScore.setVisibility(VISIBLE);
                tvFilmScore.setText(String.valueOf(rating));
            } else {
                tvFilmScore.setVisibility(INVISIBLE);
            }
            // Before the release date the score is hidden even when rated, the short comment is
            // removed and the want-see count is shown. After the release date the reverse applies.
            if ((DateUtils.getCurrentTime()) < detailBean.getReleaseDate()) {
                tvFilmScore.setVisibility(INVISIBLE);
                tvFilmShortComment.setVisibility(GONE);
                tvFilmWantSee.setVisibility(VISIBLE);
            } else {
                // This repeats the earlier rating check, because the pre-release branch above may
                // have hidden the score during a previous bind.
                if (rating > 0) {
                    tvFilmScore.setVisibility(VISIBLE);
                }
                tvFilmShortComment.setVisibility(VISIBLE);
                tvFilmWantSee.setVisibility(GONE);
            }
            // With a wanted count of 0 the text is not set, so the view keeps its earlier text
            // from the layout or from a previous bind.
            if (detailBean.getWantedCount() > 0) {// 想看人数
                tvFilmWantSee.setText(String.format(getResources().getString(StringIds.film_wantsee), detailBean.getWantedCount()));
            }
            // The Duration is built even for a release date of 0, but its string is only used when
            // the date is positive.
            Duration duration = new Duration(detailBean.getReleaseDate());
            String date = duration.toDateString();
            if (detailBean.getReleaseDate() > 0) {
                tvFilmDate.setVisibility(VISIBLE);
                tvFilmDate.setText(String.format(getResources().getString(StringIds.film_info_releasedate), date, detailBean.getLocation()));
            } else {
                tvFilmDate.setVisibility(INVISIBLE);
            }
            String pc = detailBean.getProductionCountry();// 国家
            String production_country = TextCheckUtils.splitAndJoin(pc, "\\|", 2, ",");
            int dur = detailBean.getDuration();// 时长
            // The row is made visible first so that an INVISIBLE left by a previous bind does not
            // persist. The four branches cover every mix of duration > 0 and empty country.
            // Example: duration 120 with an empty country formats film_duration with "120".
            tvFilmDuration.setVisibility(VISIBLE);
            if (dur <= 0 && TextUtils.isEmpty(pc)) {
                tvFilmDuration.setVisibility(INVISIBLE);
            } else if (dur <= 0 && !TextUtils.isEmpty(pc)) {
                tvFilmDuration.setText(production_country);
            } else if (dur > 0 && !TextUtils.isEmpty(pc)) {
                tvFilmDuration.setText(String.format(context.getString(StringIds.film_place_duration), production_country, String.valueOf(dur)));
            } else if (dur > 0 && TextUtils.isEmpty(pc)) {
                tvFilmDuration.setText(String.format(context.getString(StringIds.film_duration), String.valueOf(dur)));
            }
            // Empty categories remove the row with GONE, unlike the date row, which stays
            // INVISIBLE and keeps its space.
            if (!TextUtils.isEmpty(detailBean.getCategaries())) {
                tvFilmType.setVisibility(VISIBLE);
                tvFilmType.setText(TextCheckUtils.splitAndJoin(detailBean.getCategaries(), "/", 3, "/"));
            } else {
                tvFilmType.setVisibility(GONE);
            }
            String[] featherInfo = null;
            // Empty editions skip setFilmFeatherInfo, so tags from a previous bind stay on screen.
            if (!TextUtils.isEmpty(detailBean.getEditions())) {
                featherInfo = detailBean.getEditions().split("/");
                setFilmFeatherInfo(featherInfo);
            }
            // This is an immediate check for text that is already laid out. Before layout,
            // TextView.getLineCount returns 0, and the pre-draw listener handles that case with
            // the same two-line rule.
            if (tvFilmNameCn.getLineCount() > 1) {
                tvFilmNameEn.setVisibility(GONE);
            }
        }
    }

    /**
     * 电影特征
     */
    private void setFilmFeatherInfo(String[] featherInfo) {
        // Old tags are cleared first, so rebinding replaces the tags rather than appending to
        // them.
        layoutFeather.removeAllViews();
        for (int i = 0; i < featherInfo.length; i++) {
            // 特征最多六个
            if (i >= 6) {// 前6个
                return;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView tv = new TextView(context);
            tv.setTextColor(ContextCompat.getColor(context, ColorIds.color_8898c2));
            // The pixel dimension is converted to sp because TextView.setTextSize takes sp by
            // default.
            tv.setTextSize(DensityUtils.px2sp(context, context.getResources().getDimensionPixelOffset(DimenIds.font_size_sp_9)));
            tv.setBackgroundResource(DrawableIds.stroke_8898c2_rectangle_frame);
            tv.setText(featherInfo[i]);
            // The first tag has no left margin; every later tag gets 2dp, converted to pixels.
            if (i > 0) {// 特征间2dp间距
                params.setMargins(DensityUtils.dip2px(context, 2), 0, 0, 0);
            }
            tv.setLayoutParams(params);
            layoutFeather.addView(tv);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (IdIds.iv_film_play_icon == id) {// 视频播放
            // A count of 0 or below, including the default before any bind, shows the no_video
            // toast.
            if (videoCount <= 0) {// 0个时候给提示
                DialogUtils.showToast(context, StringIds.no_video);
            } else {
                Intent intent = new Intent();
                // The film id comes from the FilmDetailActivity instance, not from the bound bean.
                intent.putExtra("film_id", FilmDetailActivity.getInstance().filmId);
                RouterManager.getInstance().startActivity(getContext(), "com.calvotor.film.activity.VideoListActivity", intent);
            }
        }
    }
}
