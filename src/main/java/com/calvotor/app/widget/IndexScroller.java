/*
 * Splits the view's height into 27 equal cells and maps the touch height to one of them.
 * mTouchedIndex is shared by touch handling and drawing. onTouchEvent sets it, redraws and reports
 * only changes, while onDraw highlights that letter and fills the background.
 */
package com.calvotor.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter bar beside the city list: touching or sliding over it tells the listener the letter
 * under the finger, and the last one when the touch ends.
 */
public class IndexScroller extends View {

    /** The letters, top to bottom. */
    public static final String[] sSections = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * isTouched is true with the new letter while the finger is down, and false on release with
     * the last letter, or null if none was touched.
     */
    public interface OnIndexScrollerTouchChangeListenner {
        void OnIndexScrollerTouchChanged(boolean isTouched, String item);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mBgColor;

    private int mNormalColor = 0xff999999;

    private int mHoverColor = 0xff999999;

    /**
     * -1 while nothing is touched; otherwise an index into sSections.
     */
    private int mTouchedIndex = -1;

    private OnIndexScrollerTouchChangeListenner mListener;

    public IndexScroller(Context context) {
        this(context, null);
    }

    public IndexScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** Background while touched. */
    public void setIndexBgColor(int color) {
        // This takes effect on the next redraw; unlike the normal color, setting it does not
        // redraw.
        mBgColor = color;
    }

    public void setIndexbarFontHoverColor(int color) {
        mHoverColor = color;
    }

    public void setIndexbarFontNormalColor(int color) {
        mNormalColor = color;
        invalidate();
    }

    public void setOnIndexScrollerTouchChangeListenner(OnIndexScrollerTouchChangeListenner listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTouchedIndex >= 0) {
            canvas.drawColor(mBgColor);
        }
        // Each letter gets an equal slice of the height, so a 540 px bar gives 20 px per letter.
        float cell = getHeight() / (float) sSections.length;
        for (int i = 0; i < sSections.length; i++) {
            mPaint.setColor(i == mTouchedIndex ? mHoverColor : mNormalColor);
            // Because ascent is negative, subtracting half of descent+ascent centers the glyph on
            // the cell's middle.
            float y = cell * i + cell / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(sSections[i], getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The letter is read before the reset so the listener learns which letter the finger
            // lifted on.
            String last = mTouchedIndex >= 0 ? sSections[mTouchedIndex] : null;
            mTouchedIndex = -1;
            invalidate();
            if (mListener != null) {
                mListener.OnIndexScrollerTouchChanged(false, last);
            }
            return true;
        }
        // y = 300 on a 540 px bar gives (int)(300/540*27) = 15, which is "O".
        int index = (int) (event.getY() / getHeight() * sSections.length);
        // Clamping keeps a finger dragged above or below the bar on "#" or "Z".
        index = Math.max(0, Math.min(sSections.length - 1, index));
        // The listener hears only when the letter changes, not on every move event.
        if (index != mTouchedIndex) {
            mTouchedIndex = index;
            invalidate();
            if (mListener != null) {
                mListener.OnIndexScrollerTouchChanged(true, sSections[index]);
            }
        }
        // Consuming every event keeps the later moves and the release coming to this view.
        return true;
    }
}
