/*
 * The base matrix fits the drawable into the view, and the supplementary matrix carries zoom and
 * pan. apply draws their product. Pinch callbacks and one-finger moves edit only the supplementary
 * matrix, and update resets both. While zoomed, the attacher stops the parent from intercepting
 * drags.
 */
package com.calvotor.app.widget;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes an ImageView's picture zoomable: it starts fitted in the view, two fingers zoom it
 * (between 1x and 4x) and one finger moves a zoomed picture. Every touch also goes to the
 * caller's gesture detector, for its taps and flings.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    private static final float MAX_SCALE = 4f;

    private final ImageView mImageView;

    private final GestureDetector mGestureDetector;

    private final ScaleGestureDetector mScaleDetector;

    private final Matrix mBaseMatrix = new Matrix();

    private final Matrix mSuppMatrix = new Matrix();

    private final Matrix mDrawMatrix = new Matrix();

    private float mScale = 1f;

    private float mLastX;

    private float mLastY;

    public PhotoViewAttacher(ImageView imageView, GestureDetector gestureDetector) {
        mImageView = imageView;
        mGestureDetector = gestureDetector;
        // The MATRIX scale type makes the view draw with the matrix that apply sets.
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        mImageView.setOnTouchListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        // Clamping the running scale: at 3.5x a factor of 1.5 would give 5.25, so
                        // it stops at 4 and the applied factor becomes 4/3.5 ≈ 1.14.
                        float next = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
                        factor = next / mScale;
                        mScale = next;
                        mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        // Back at 1x any leftover pan is dropped too, so the picture returns to
                        // its fitted place.
                        if (mScale <= 1f) {
                            mSuppMatrix.reset();
                        }
                        apply();
                        return true;
                    }
                });
    }

    /** Fits the current picture in the view again, unzoomed. */
    public void update() {
        Drawable d = mImageView.getDrawable();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        mScale = 1f;
        int vw = mImageView.getWidth();
        int vh = mImageView.getHeight();
        // Without a drawable, or before layout gives a size, the base stays identity and the
        // picture draws at its own size from the top left.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private void apply() {
        mDrawMatrix.set(mBaseMatrix);
        // postConcat applies zoom and pan after the fit, in view pixels, which matches the pinch
        // focus and touch coordinates.
        mDrawMatrix.postConcat(mSuppMatrix);
        mImageView.setImageMatrix(mDrawMatrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mGestureDetector != null) {
            // The caller's detector gets every event, whatever this method then does with it.
            mGestureDetector.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning happens only above 1x and with one finger, so a pinch does not also
                // drag.
                if (mScale > 1f && !mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mSuppMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    apply();
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking continues from the other one so the next move does
                // not jump; if index 0 leaves, index 1 is tracked.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(keep);
                mLastY = event.getY(keep);
                break;
            default:
                break;
        }
        // At 1x the parent may still take horizontal swipes; while zoomed it may not.
        if (mScale > 1f && v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning true keeps the rest of the gesture coming to this listener.
        return true;
    }
}
