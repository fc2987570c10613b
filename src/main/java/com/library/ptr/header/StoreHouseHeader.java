/*
 * Draws a pull-to-refresh header as line-segment flakes that assemble into a picture or text while
 * the user pulls, then run staggered per-flake animations during a refresh. setPaths turns dp
 * coordinate quads into Flake objects and fixes the drawing's size. onMeasure uses that size for
 * an exact height and a horizontal centring offset. PtrFrameLayout callbacks feed the pull
 * percentage into mProgress for onDraw, start LoaderRunner when a refresh begins, and stop it on
 * completion or reset. While loading, onDraw invalidates itself every frame so the flake
 * animations keep advancing.
 */
package com.library.ptr.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;

import com.library.ptr.PtrFrameLayout;
import com.library.ptr.PtrUIHandler;
import com.library.ptr.indicator.PtrIndicator;
import com.library.ptr.util.LocalDisplay;

import java.util.ArrayList;

public class StoreHouseHeader extends View implements PtrUIHandler {

    private int mLineWidth = -1;
    private int mDropHeight = -1;
    private int mFlakeWidth = -1;

    /**
     * Pull progress, at most 1. A value of 0 resets and hides every flake in onDraw.
     */
    private float mProgress = 0;

    /**
     * Pixel size of the flake drawing, set by setPaths, and the offset at which onMeasure places
     * it.
     */
    private int mHeight = 0;
    private int mWidth = 0;
    private int mOffsetX = 0;
    private int mOffsetY = 0;

    /**
     * mLoadingAniDuration is spread across all flakes to set the step interval,
     * mLoadingAniSegDuration sets the loop length, and mFlakeDuration is each flake's own
     * animation length, all in milliseconds.
     */
    private int mLoadingAniDuration = 1000;
    private int mLoadingAniSegDuration = 1000;
    private int mFlakeDuration = 400;

    public ArrayList<Flake> mFlakeList = new ArrayList<Flake>();
    private float mScale = 1;
    private Transformation mTransformation = new Transformation();

    private boolean mIsLoading = false;
    private LoaderRunner mLoader = new LoaderRunner();

    public StoreHouseHeader(Context context) {
        super(context);
        init();
    }

    public StoreHouseHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StoreHouseHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The pixel conversions below need LocalDisplay initialised. Flakes are reset against half
        // the screen width.
        LocalDisplay.init(getContext());
        mLineWidth = LocalDisplay.dp2px(1.0f);
        mDropHeight = LocalDisplay.dp2px(40.0f);
        mFlakeWidth = LocalDisplay.SCREEN_WIDTH_PIXELS / 2;
    }

    private void setProgress(float progress) {
        mProgress = progress;
    }

    public int getLoadingAniDuration() {
        return mLoadingAniDuration;
    }

    public void setLoadingAniDuration(int duration) {
        mLoadingAniDuration = duration;
        mLoadingAniSegDuration = duration;
    }

    /**
     * Applies to existing flakes and to those built by later setPaths calls.
     */
    public StoreHouseHeader setLineWidth(int lineWidth) {

        mLineWidth = lineWidth;
        for (int i = 0; i < mFlakeList.size(); i++) {
            mFlakeList.get(i).setLineWidth(lineWidth);
        }
        return this;
    }

    public StoreHouseHeader setSecondaryColor(int secondaryColor) {

        mSecondaryColor = secondaryColor;
        for (int i = 0; i < mFlakeList.size(); i++) {
            mFlakeList.get(i).setColor(secondaryColor);
        }
        return this;
    }

    /**
     * onMeasure replaces this with the top offset on every measure, so the value set here lasts
     * only until the next layout.
     */
    public StoreHouseHeader setDropHeight(int dropHeight) {

        this.mDropHeight = dropHeight;
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Height is forced to the drawing height plus padding and 10dp above and below; width
        // follows the parent's spec.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(getTopOffsetPx()
                        + mHeight + getBottomOffsetPx(),
                View.MeasureSpec.EXACTLY));
        // Centres the drawing horizontally; for example, 1080 measured and 400 wide gives 340.
        mOffsetX = (getMeasuredWidth() - mWidth) / 2;
        mOffsetY = getTopOffsetPx();
        mDropHeight = getTopOffsetPx();
    }

    private int getTopOffsetPx() {
        return getPaddingTop() + LocalDisplay.dp2px(10.0f);
    }

    private int getBottomOffsetPx() {
        return getPaddingBottom() + LocalDisplay.dp2px(10.0f);
    }

    /**
     * -1 is the int colour 0xFFFFFFFF, opaque white, used until setSecondaryColor is called.
     */
    private int mSecondaryColor = -1;

    public void setText(String content) {
        setTextWithSize(content, 25);
    }

    public void setTextWithSize(String content, int fontSize) {

        // Font size maps to a path scale of size / 100, so the default 25 gives 0.25.
        ArrayList<float[]> points = StoreHousePath.getPath(content, fontSize * 0.01f, 14);
        setPaths(points);
    }

    public void setPathsFromResource(int paths_id) {
        String[] points = getResources().getStringArray(paths_id);
        ArrayList<float[]> pathList = new ArrayList<float[]>();
        for (int i = 0; i < points.length; i++) {
            // Each entry must hold at least four comma-separated numbers, x1,y1,x2,y2 in dp. Extra
            // fields are ignored, and fewer fields throw an exception.
            String[] line = points[i].split(",");

            float[] floatArray = new float[4];
            for (int j = 0; j < 4; j++)
                floatArray[j] = Float.parseFloat(line[j]);
            pathList.add(floatArray);
        }
        setPaths(pathList);
    }

    public float getScale() {
        return mScale;
    }

    /**
     * Affects only paths built by later setPaths calls.
     */
    public void setScale(float scale) {
        this.mScale = scale;
    }

    public void setPaths(ArrayList<float[]> paths) {
        boolean hasPaths = mFlakeList.size() > 0;
        mFlakeList.clear();
        float rMaxX = 0;
        float rMaxY = 0;
        for (int i = 0; i < paths.size(); i++) {
            float[] path = paths.get(i);
            // Converts dp to pixels and multiplies by mScale; for example, [0,0,10,20] at density
            // 2 and scale 1 gives (0,0)-(20,40).
            PointF pStart = new PointF(LocalDisplay.dp2px(path[0]) * mScale, LocalDisplay.dp2px(path[1]) * mScale);
            PointF pEnd = new PointF(LocalDisplay.dp2px(path[2]) * mScale, LocalDisplay.dp2px(path[3]) * mScale);
            rMaxX = Math.max(Math.max(rMaxX, pStart.x), pEnd.x);
            rMaxY = Math.max(Math.max(rMaxY, pStart.y), pEnd.y);
            Flake flake = new Flake(i, pStart, pEnd, mSecondaryColor, mLineWidth);
            flake.resetPosition(mFlakeWidth);
            mFlakeList.add(flake);
        }
        // Size is the ceiling of the largest coordinates, measured from the origin rather than
        // from the smallest coordinates.
        mWidth = (int) Math.ceil(rMaxX);
        mHeight = (int) Math.ceil(rMaxY);
        // Layout is re-requested only when an earlier set is replaced; the first set is picked up
        // by the normal first measure.
        if (hasPaths) {
            requestLayout();
        }
    }

    private void startLoading() {

        mIsLoading = true;
        mLoader.start();
        invalidate();
    }

    private void stopLoading() {

        mIsLoading = false;
        mLoader.stop();
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        final float progress = mProgress;
        int restoreCount = canvas.save();
        final int count = mFlakeList.size();
        for (int i = 0; i < count; ++i) {
            canvas.save();
            Flake flake = mFlakeList.get(i);
            final float x = mOffsetX + flake.position.x;
            final float y = mOffsetY + flake.position.y;
            // While loading, each flake's own Transformation is advanced for this frame and the
            // flake is only translated to its place.
            if (mIsLoading) {
                flake.getTransformation(getDrawingTime(), mTransformation);
                canvas.translate(x, y);
            } else {
                // With no pull, flakes are reset and skipped, so nothing is drawn.
                if (progress == 0) {
                    flake.resetPosition(mFlakeWidth);
                    continue;
                } else {
                    // Later flakes start later. With loadingAnim_alpha 0.7 and 10 flakes, flake 5
                    // has threshold 0.15 and is fully in place once progress reaches 0.85. At
                    // progress 0.5 its scale is (0.5 - 0.15) / 0.7 = 0.5. It is then drawn at half
                    // size, rotated 180 degrees, shifted by half its dx and half the drop height
                    // above its place, at alpha 0.2.
                    float threshold = (1 - loadingAnim_alpha) * i / count;
                    float alphaPeriod = 1 - loadingAnim_alpha - threshold;
                    if (progress == 1 || progress >= 1 - alphaPeriod) {
                        canvas.translate(x, y);
                        flake.setAlpha(alphaScale);
                    } else {
                        float scale = 0;
                        if (progress <= threshold) {
                            scale = 0;
                        } else {
                            scale = Math.min(1, (progress - threshold) / loadingAnim_alpha);
                        }
                        final float tx = x + flake.mFlakeOffsetDx * (1 - scale);
                        final float ty = y + (-mDropHeight) * (1 - scale);
                        Matrix transform = new Matrix();
                        // The order matters: rotate and scale around the flake's origin first,
                        // then move it to its current spot.
                        transform.postRotate(360 * scale);
                        transform.postScale(scale, scale);
                        transform.postTranslate(tx, ty);
                        flake.setAlpha(alphaScale * scale);
                        canvas.concat(transform);
                    }
                }
            }
            flake.draw(canvas);
            canvas.restore();
        }
        // Keeps redrawing every frame while loading so the flake animations advance.
        if (mIsLoading) {
            invalidate();
        }
        canvas.restoreToCount(restoreCount);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {

        // Stops the loader and returns every flake to its start position for the next pull.
        stopLoading();
        for (int i = 0; i < mFlakeList.size(); i++) {
            mFlakeList.get(i).resetPosition(mFlakeWidth);
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {

        startLoading();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

        stopLoading();
    }

    /**
     * alphaScale is the highest flake alpha during a pull, and loadingAnim_alpha is the share of
     * progress each flake uses to fly in. The start and end values are passed to each Flake's
     * start call while loading.
     */
    private float alphaScale = 0.4f;
    private float loadingAnim_alpha = 0.7f;
    private float animStartScale = 1.0f;
    private float animEndScale = 0.4f;

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

        // Capped at 1, so pulling further keeps every flake in place.
        float progress = Math.min(1f, ptrIndicator.getCurrentPercent());
        setProgress(progress);
        invalidate();
    }

    private class LoaderRunner implements Runnable {

        private int mIncrementLength;
        private int mOneLoopDuration;
        private int mFlakesPerStep;
        private int mCurrentStep;
        private boolean mRunning;

        private LoaderRunner() {
            mCurrentStep = 0;
            mIncrementLength = 0;
            mOneLoopDuration = 0;
            mFlakesPerStep = 0;
            mRunning = true;
        }

        /**
         * Needs at least one flake and a duration no smaller than the flake count, because both
         * act as divisors. With 1000 ms and 20 flakes there is a step every 50 ms, a loop of 20
         * steps, and 2 candidate flakes per step.
         */
        private void start() {
            mRunning = true;
            mCurrentStep = 0;
            mIncrementLength = mLoadingAniDuration / mFlakeList.size();
            mOneLoopDuration = mLoadingAniSegDuration / mIncrementLength;
            mFlakesPerStep = mFlakeList.size() / mOneLoopDuration + 1;
            run();
        }

        @Override
        public void run() {
            // Each step starts flakes at position, position + loop and so on, but only indexes the
            // step count has reached, wrapped into the list. With 20 flakes, step 3 starts only
            // flake 3. From step 20 on, j = 1 wraps to the same flake as j = 0.
            int position = mCurrentStep % mOneLoopDuration;
            for (int j = 0; j < mFlakesPerStep; ++j) {

                int index = mOneLoopDuration * j + position;
                if (index <= mCurrentStep) {
                    index %= mFlakeList.size();
                    Flake curr = mFlakeList.get(index);
                    curr.setFillAfter(false);
                    curr.setFillEnabled(true);
                    curr.setFillBefore(false);
                    curr.setDuration(mFlakeDuration);
                    curr.start(animStartScale, animEndScale);
                }
            }
            ++mCurrentStep;
            if (mRunning) {
                // Reposts itself every mIncrementLength ms until stop clears mRunning.
                postDelayed(this, mIncrementLength);
            }
        }

        /**
         * Also removes the pending post, so no step runs after stopping.
         */
        private void stop() {
            mRunning = false;
            removeCallbacks(this);
        }
    }
}
