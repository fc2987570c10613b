/*
 * Draws the TextView's text, then an offscreen ARGB bitmap filled with a grey coating over it.
 * While scratching is enabled, each touch move draws a thick round stroke with a CLEAR transfer
 * mode into that bitmap, making those pixels transparent so the text shows through. When the
 * finger lifts, the bitmap is sampled on a grid; if at least half of the samples are transparent,
 * the coating is no longer drawn, touches go back to TextView and the callback gets the result set
 * earlier. The bitmap is rebuilt on every size change, and resetScratchView repaints it.
 */
package com.mirero.uicomp.widget.scratchview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A scratch card: the result text lies under a grey coating that the finger wipes off while
 * scratching is allowed. Once about half of it is gone the coating goes away and the callback
 * hears whether the card was a win.
 */
public class ScratchView extends TextView {

    public interface IScratchCallBack {
        void onScratchSeen(boolean sucess);
    }

    private static final int COATING = 0xffc0c0c0;

    /**
     * Share of sampled coating pixels that must be transparent before the card counts as seen.
     */
    private static final float SEEN_SHARE = 0.5f;

    private final Paint mEraser = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Path mPath = new Path();

    /**
     * Sized to the view and rebuilt in onSizeChanged; null until the view first gets a non-zero
     * size.
     */
    private Bitmap mCoating;

    private Canvas mCoatingCanvas;

    /**
     * False by default, so touches go to TextView until setIsScratch(true).
     */
    private boolean mIsScratch;

    private boolean mResult;

    /**
     * Once true, the coating is not drawn and touches no longer scratch, until resetScratchView
     * clears it.
     */
    private boolean mSeen;

    private IScratchCallBack mCallBack;

    public ScratchView(Context context) {
        this(context, null);
    }

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CLEAR turns every pixel under the stroke fully transparent instead of painting a colour.
        mEraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mEraser.setStyle(Paint.Style.STROKE);
        mEraser.setStrokeCap(Paint.Cap.ROUND);
        // 30 dp wide: 60 px at density 2, with round ends and joins along the finger's path.
        mEraser.setStrokeWidth(30 * context.getResources().getDisplayMetrics().density);
    }

    public void setScratchClickListener(IScratchCallBack callBack) {
        mCallBack = callBack;
    }

    /** Whether the finger may scratch now. */
    public void setIsScratch(boolean isScratch) {
        mIsScratch = isScratch;
    }

    /** Whether the card under the coating is a win. */
    public void setScratchedResult(boolean result) {
        mResult = result;
    }

    public void setScratchViewText(String text) {
        setText(text);
    }

    /** Lays a fresh coating over the card. */
    public void resetScratchView() {
        mSeen = false;
        if (mCoatingCanvas != null) {
            // Filling the whole bitmap covers every earlier stroke. With no bitmap yet,
            // onSizeChanged paints the coating later, since mSeen is now false.
            mCoatingCanvas.drawColor(COATING);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            // A new bitmap drops earlier strokes; the size check keeps createBitmap from getting a
            // zero width or height.
            mCoating = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCoatingCanvas = new Canvas(mCoating);
            // A card already seen gets a transparent bitmap; the coating is not drawn for it
            // anyway.
            mCoatingCanvas.drawColor(mSeen ? Color.TRANSPARENT : COATING);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCoating != null && !mSeen) {
            canvas.drawBitmap(mCoating, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When scratching is off, the card is already seen or no bitmap exists yet, the event is
        // handled as in a plain TextView.
        if (!mIsScratch || mSeen || mCoatingCanvas == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each touch starts a new path, so strokes of earlier gestures are not drawn
                // again.
                mPath.reset();
                mPath.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(event.getX(), event.getY());
                // The whole path so far is drawn each move; clearing pixels that are already clear
                // changes nothing.
                mCoatingCanvas.drawPath(mPath, mEraser);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // The sampling runs only when the finger lifts, not on every move.
                if (wipedShare() >= SEEN_SHARE) {
                    mSeen = true;
                    invalidate();
                    if (mCallBack != null) {
                        mCallBack.onScratchSeen(mResult);
                    }
                }
                break;
            default:
                break;
        }
        // Returning true for ACTION_DOWN makes the view receive the moves and the lift of the same
        // gesture.
        return true;
    }

    /** The share of the coating wiped off, sampled on a grid. */
    private float wipedShare() {
        int w = mCoating.getWidth();
        int h = mCoating.getHeight();
        // Takes about 20 samples along the shorter side: a 300 x 200 bitmap gives step 10, so 30 x
        // 20 = 600 samples. Bitmaps under 20 px on a side use step 1.
        int step = Math.max(1, Math.min(w, h) / 20);
        int all = 0;
        int wiped = 0;
        for (int x = 0; x < w; x += step) {
            for (int y = 0; y < h; y += step) {
                all++;
                // Coating pixels are opaque and CLEAR leaves alpha 0, so only wiped pixels pass
                // this test.
                if (Color.alpha(mCoating.getPixel(x, y)) == 0) {
                    wiped++;
                }
            }
        }
        // all is at least 1 for any bitmap, and the guard returns 0 rather than dividing by zero.
        return all == 0 ? 0 : wiped / (float) all;
    }
}
