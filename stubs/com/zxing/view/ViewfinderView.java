/*
 * Stand-in for the view part of the ZXing Android sample that the app copied (com.zxing.view):
 * laid over the camera preview, it darkens all but the scan frame, draws the frame's border and
 * corners with a sweeping scan line, and writes a tip below the frame.
 */
package com.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zxing.camera.CameraManager;

public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY_MS = 20L;
    private static final int MASK_COLOR = 0x99000000;
    private static final int BORDER_COLOR = 0x80ffffff;
    private static final int CORNER_COLOR = 0xff2fb3ff;
    private static final int TIP_COLOR = 0xffffffff;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int[] location = new int[2];
    private String tipsContent;
    /** The scan line's distance below the frame's top. */
    private int lineOffset;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    /** Redraws the finder, as at the start of a new scan. */
    public void drawViewfinder() {
        lineOffset = 0;
        invalidate();
    }

    /** The tip written below the frame. */
    public void setTipsContent(String tips) {
        tipsContent = tips;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraManager manager = CameraManager.get();
        if (manager == null) {
            return;
        }
        // The frame is in screen coordinates; this view need not start at the screen's corner.
        getLocationOnScreen(location);
        Rect frame = new Rect(manager.getFramingRect());
        frame.offset(-location[0], -location[1]);
        int width = getWidth();
        int height = getHeight();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(BORDER_COLOR);
        float hair = Math.max(1f, density);
        canvas.drawRect(frame.left, frame.top, frame.right, frame.top + hair, paint);
        canvas.drawRect(frame.left, frame.bottom - hair, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + hair, frame.bottom, paint);
        canvas.drawRect(frame.right - hair, frame.top, frame.right, frame.bottom, paint);

        paint.setColor(CORNER_COLOR);
        float len = 18 * density;
        float thick = 4 * density;
        canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + len, paint);
        canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + len, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + len, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - len, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - len, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - len, frame.right, frame.bottom, paint);

        // The scan line steps down the frame and starts again at the top.
        lineOffset = (lineOffset + (int) Math.max(1, 3 * density)) % Math.max(1, frame.height());
        float lineY = frame.top + lineOffset;
        canvas.drawRect(frame.left + thick, lineY, frame.right - thick, lineY + 2 * density, paint);

        if (tipsContent != null && tipsContent.length() > 0) {
            paint.setColor(TIP_COLOR);
            paint.setTextSize(14 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(tipsContent, frame.centerX(), frame.bottom + 30 * density, paint);
        }

        postInvalidateDelayed(ANIMATION_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom);
    }
}
