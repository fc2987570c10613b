package com.library.ptr.header;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.Random;

/**
 * One stroke of the StoreHouseHeader text. It sits at the middle of its segment and draws the
 * segment around that point; as an animation it fades from one alpha to another.
 */
public class Flake extends Animation {

    private static final Random RANDOM = new Random();

    public final int index;
    public final PointF position;
    /**
     * Horizontal distance the stroke flies in from while the header is pulled.
     */
    public float mFlakeOffsetDx;
    private final PointF start;
    private final PointF end;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float fromAlpha;
    private float toAlpha;

    public Flake(int index, PointF start, PointF end, int color, int lineWidth) {
        this.index = index;
        position = new PointF((start.x + end.x) / 2, (start.y + end.y) / 2);
        this.start = new PointF(start.x - position.x, start.y - position.y);
        this.end = new PointF(end.x - position.x, end.y - position.y);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        setColor(color);
        setLineWidth(lineWidth);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setLineWidth(int width) {
        paint.setStrokeWidth(width);
    }

    public void setAlpha(float alpha) {
        paint.setAlpha((int) (alpha * 255));
    }

    /**
     * Picks a new fly-in distance within half the given width either side.
     */
    public void resetPosition(int horizontalRandomness) {
        mFlakeOffsetDx = horizontalRandomness <= 0 ? 0
                : -horizontalRandomness / 2f + RANDOM.nextInt(horizontalRandomness);
    }

    /**
     * Fades the stroke from one alpha to the other over the animation's duration.
     */
    public void start(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
        super.start();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        setAlpha(fromAlpha + (toAlpha - fromAlpha) * interpolatedTime);
    }

    public void draw(Canvas canvas) {
        canvas.drawLine(start.x, start.y, end.x, end.y, paint);
    }
}
