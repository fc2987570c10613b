/*
 * A VideoView whose measured size keeps the aspect ratio of the video size given through the
 * setters, shrinking one side to fit the space the parent allows. Until both values are positive
 * it takes the default size.
 */
package com.library.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 *  全屏运行VideoView
 */
public class FullScreenVideoView extends VideoView {
    private int videoWidth;//视频宽度
    private int videoHeight;//视频高度

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取默认的宽高度
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        // 按视频宽高比修正尺寸
        if (videoWidth > 0 && videoHeight > 0) {
            // Compares ratios by cross-multiplying instead of dividing; e.g. a 1920x1080 video in
            // 1000x1000 gives 1920000 > 1080000, so height becomes 1080*1000/1920 = 562.
            if (videoWidth * height > videoHeight * width) {
                height = videoHeight * width / videoWidth;
            } else if (videoWidth * height < videoHeight * width) {
                width = videoWidth * height / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }
}
