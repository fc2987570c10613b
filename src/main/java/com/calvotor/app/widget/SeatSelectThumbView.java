/*
 * The seat map pushes its seat list and grid size in through setSeats. This view only reads them,
 * drawing each seat as a square in a grid of equal cells.
 */
package com.calvotor.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/** The whole seat map in small: free seats grey, picked seats red. */
public class SeatSelectThumbView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private List<SeatSelect> mSeats;

    private int mRows;

    private int mColumns;

    public SeatSelectThumbView(Context context) {
        super(context);
    }

    public SeatSelectThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setSeats(List<SeatSelect> seats, int rows, int columns) {
        mSeats = seats;
        mRows = rows;
        mColumns = columns;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setSeats gives a non-empty grid; the check also avoids dividing
        // by zero.
        if (mSeats == null || mRows == 0 || mColumns == 0) {
            return;
        }
        // The smaller fit keeps cells square and the hall inside the view: 300×100 px with 20
        // columns and 10 rows gives min(15, 10) = 10.
        float cell = Math.min(getWidth() / (float) mColumns, getHeight() / (float) mRows);
        for (SeatSelect s : mSeats) {
            mPaint.setColor(s.isSeleced() ? 0xffe8453c : 0xffbbbbbb);
            float left = s.getColumnIndex() * cell;
            float top = s.getRowIndex() * cell;
            // The 1 px inset on each side leaves a visible gap between neighboring seats.
            canvas.drawRect(left + 1, top + 1, left + cell - 1, top + cell - 1, mPaint);
        }
    }
}
