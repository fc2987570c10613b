/*
 * Two tiles show a film's video and photo counts with thumbnails, and open the video list or photo
 * list screen when tapped. bindData stores the bean and fills both tiles. onClick ignores taps
 * until bindData has stored a bean, and then reads the id, name and video count from that bean.
 */
package com.calvotor.film.widgets;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.utils.DialogUtils;
import com.pridevik.managers.RouterManager;
import com.pridevik.managers.image.ImageLoader;
import com.pridevik.utils.DensityUtils;
import com.calvotor.film.ResourceIds.ColorIds;
import com.calvotor.film.ResourceIds.IdIds;
import com.calvotor.film.ResourceIds.StringIds;
import com.calvotor.film.viewbean.PicVideoViewBean;

/**
 * 影片图片与视频
 */

public class ViewFilmPicVideo extends LinearLayout implements View.OnClickListener {

    private ImageView ivVideo;// 视频
    private TextView tvVideoNum;// 视频个数
    private ImageView ivPic;// 图片
    private TextView tvPicNum;// 图片个数
    private PicVideoViewBean viewBean;
    private Context context;

    public ViewFilmPicVideo(Context context) {
        super(context);
        this.context = context;
    }

    public ViewFilmPicVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ViewFilmPicVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        // The tile containers take the clicks; onClick tells them apart by id.
        findViewById(IdIds.layout_video).setOnClickListener(this);
        findViewById(IdIds.layout_pic).setOnClickListener(this);
        tvVideoNum = (TextView) findViewById(IdIds.tv_video_num);
        ivVideo = (ImageView) findViewById(IdIds.iv_video);
        tvPicNum = (TextView) findViewById(IdIds.tv_pic_num);
        ivPic = (ImageView) findViewById(IdIds.iv_pic);
    }

    /**
     * viewBean is dereferenced directly, so it must not be null. Thumbnails are requested at
     * 202x113 dp for video and 113x113 dp for photos, converted to pixels, with color_edeeef
     * passed alongside.
     */
    public void bindData(PicVideoViewBean viewBean) {
        this.viewBean = viewBean;
        tvVideoNum.setText(String.format(getResources().getString(StringIds.film_video_num), viewBean.getVideoCount()));
        ImageLoader.displayImage(this.viewBean.getVideoImgUrl(), ivVideo,
                ColorIds.color_edeeef, DensityUtils.dip2px(context, 202), DensityUtils.dip2px(context, 113));
        tvPicNum.setText(String.format(getResources().getString(StringIds.film_pic_num), viewBean.getPhotoCount()));
        ImageLoader.displayImage(this.viewBean.getPhotoUrl(), ivPic,
                ColorIds.color_edeeef, DensityUtils.dip2px(context, 113), DensityUtils.dip2px(context, 113));
    }

    @Override
    public void onClick(View view) {
        if (viewBean != null) {
            int id = view.getId();
            if (id == IdIds.layout_video) {// 进入视频播放列表
                // A video count of 0 or below shows the no_video toast instead of opening the
                // list.
                if (viewBean.getVideoCount() <= 0) {// 0个时候给提示
                    DialogUtils.showToast(getContext(), StringIds.no_video);
                } else {
                    Intent intent = new Intent();
                    // The film id is passed as a String through String.valueOf.
                    intent.putExtra("film_id", String.valueOf(viewBean.getFilmId()));
                    RouterManager.getInstance().startActivity(getContext(), "com.calvotor.film.activity.VideoListActivity", intent);
                }
            } else if (id == IdIds.layout_pic) {// 进入图片选择列表
                // Unlike the video tile, the photo list opens without any count check.
                Intent intent = new Intent();
                intent.putExtra("film_id", String.valueOf(viewBean.getFilmId()));
                intent.putExtra("photo_list_title", String.valueOf(viewBean.getFilmName()));
                RouterManager.getInstance().startActivity(getContext(), "com.calvotor.film.activity.PhotoListActivity", intent);
            }
        }
    }
}
