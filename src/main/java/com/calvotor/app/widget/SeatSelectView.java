/*
 * Seats sit on a grid of square cells whose pixel size depends on the zoom flag, and the view
 * measures itself to fit that grid. A tap goes through the gesture detector to seatAt, which maps
 * the point back to a cell. onSeatTapped then checks the seat's type and the click listener before
 * toggling its selection. After seats or selection change, updateThumb resends the list to the
 * thumbnails named by seat types, and the map redraws.
 */
package com.calvotor.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A hall's seat map: each seat at its row and column, drawn with its type's image (the selected
 * image once picked). Tapping a selectable seat asks the click listener whether it may be picked
 * or dropped; the map draws at its small or its large scale, and tells the zoom listeners which.
 */
public class SeatSelectView extends View {

    /** Asked whether the seat at a list position may be picked or dropped. */
    public interface OnSeatSelectClickListener {
        /**
         * Returning true lets the seat be picked; false leaves it unpicked.
         */
        boolean isEnableSeatSelect(int pos);

        boolean isEnableCancelSeat(int pos);
    }

    /** Told whether the map can still grow and shrink. */
    public interface OnSeatSelectZoomDetector {
        /**
         * The large scale reports (false, true) and the small scale reports (true, false).
         */
        void onZoomEnable(boolean isZoomInEnable, boolean isZoomOutEnable);
    }

    /** Told the map's zoom state. */
    public interface OnSeatSelectZoomStateListener {
        enum ZoomState {
            MIN, MAX, ZOOMING
        }

        void onCurrentZoomState(ZoomState zoomState);
    }

    /**
     * The side of a seat cell at the small scale, in dp; at density 2 it is 32 px.
     */
    private static final float MIN_SEAT_DP = 16f;

    private static final float MAX_SEAT_DP = 32f;

    private final float mDensity;

    private SeatSelectConfiguration mConfiguration;

    private List<SeatSelect> mSeats = new ArrayList<SeatSelect>();

    private int mRows;

    private int mColumns;

    private boolean mZoomMax;

    private OnSeatSelectClickListener mClickListener;

    private OnSeatSelectZoomDetector mZoomDetector;

    private OnSeatSelectZoomStateListener mZoomStateListener;

    private final GestureDetector mGestureDetector;

    private final Rect mRect = new Rect();

    public SeatSelectView(Context context) {
        this(context, null);
    }

    public SeatSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down lets the detector see the rest of the gesture, so it can
                // recognize taps.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                SeatSelect seat = seatAt(e.getX(), e.getY());
                if (seat != null) {
                    onSeatTapped(seat);
                }
                return true;
            }
        });
    }

    public void setConfiguation(SeatSelectConfiguration configuration) {
        mConfiguration = configuration;
    }

    public void setOnSeatSelectClickListener(OnSeatSelectClickListener listener) {
        mClickListener = listener;
    }

    public void setOnSeatSelectZoomDetector(OnSeatSelectZoomDetector detector) {
        mZoomDetector = detector;
    }

    public void setOnSeatSelectZoomStateListener(OnSeatSelectZoomStateListener listener) {
        mZoomStateListener = listener;
    }

    /** Shows seats; the hall's size is that of the furthest row and column. */
    public void setSeatList(List<SeatSelect> seats) {
        // The seat objects are held as given, and taps change their selection in place.
        mSeats = seats;
        mRows = 0;
        mColumns = 0;
        for (SeatSelect s : seats) {
            // The sizes come from the highest indices: seats in rows 0 to 9 give 10 rows even if
            // some rows have no seats.
            mRows = Math.max(mRows, s.getRowIndex() + 1);
            mColumns = Math.max(mColumns, s.getColumnIndex() + 1);
        }
        updateThumb();
        requestLayout();
        invalidate();
    }

    /** Drops seat from the picked ones. */
    public void cancelSeat(SeatSelect seat) {
        // Unlike a tap, this skips the listener's isEnableCancelSeat check.
        seat.setSeleced(false);
        updateThumb();
        invalidate();
    }

    public void setZoomMin() {
        setZoom(false);
    }

    public void setZoomMax() {
        setZoom(true);
    }

    private void setZoom(boolean max) {
        mZoomMax = max;
        if (mZoomDetector != null) {
            mZoomDetector.onZoomEnable(!max, max);
        }
        if (mZoomStateListener != null) {
            mZoomStateListener.onCurrentZoomState(max ? OnSeatSelectZoomStateListener.ZoomState.MAX
                    : OnSeatSelectZoomStateListener.ZoomState.MIN);
        }
        // A new layout is needed because onMeasure derives the view's size from the cell size.
        requestLayout();
        invalidate();
    }

    private int seatSize() {
        // The result truncates to whole pixels: 16 dp at density 1.5 gives 24 px, and 32 dp gives
        // 48.
        return (int) ((mZoomMax ? MAX_SEAT_DP : MIN_SEAT_DP) * mDensity);
    }

    private void onSeatTapped(SeatSelect seat) {
        SeatSelectConfiguration.SeatType type = typeOf(seat);
        // An unknown type, an unselectable type or a missing listener leaves the tap without
        // effect.
        if (type == null || !type.mSelectable || mClickListener == null) {
            return;
        }
        // A selected seat asks to be dropped and any other seat asks to be picked; a false answer
        // leaves the seat as it was, though the view still redraws.
        if (seat.isSeleced()) {
            if (mClickListener.isEnableCancelSeat(seat.getPos())) {
                seat.setSeleced(false);
            }
        } else if (mClickListener.isEnableSeatSelect(seat.getPos())) {
            seat.setSeleced(true);
        }
        updateThumb();
        invalidate();
    }

    private SeatSelectConfiguration.SeatType typeOf(SeatSelect seat) {
        // Without a configuration no seat has a type, so no seat is drawn or can be tapped.
        return mConfiguration == null ? null : mConfiguration.getSeatType(seat.getType());
    }

    /** The seat drawn at x, y; null between seats. */
    SeatSelect seatAt(float x, float y) {
        int size = seatSize();
        // Padding is removed before dividing by the cell size: x = 100 with left padding 20 and 32
        // px cells gives column 2.
        int column = (int) ((x - getPaddingLeft()) / size);
        int row = (int) ((y - getPaddingTop()) / size);
        for (SeatSelect s : mSeats) {
            if (s.getColumnIndex() == column && s.getRowIndex() == row) {
                return s;
            }
        }
        return null;
    }

    private void updateThumb() {
        if (mConfiguration == null) {
            return;
        }
        // Each thumbnail gets the whole list and grid, not only its own type's seats, once for
        // each seat whose type names it.
        for (SeatSelect s : mSeats) {
            SeatSelectConfiguration.SeatType type = typeOf(s);
            if (type != null && type.mThumbView != null) {
                type.mThumbView.setSeats(mSeats, mRows, mColumns);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = seatSize();
        // resolveSize honors the parent's limit: 20 columns of 32 px ask for 640 px but take only
        // 500 under an AT_MOST of 500.
        setMeasuredDimension(
                resolveSize(mColumns * size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(mRows * size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = seatSize();
        // The gap is an eighth of a cell and at least 1 px, so 32 px cells draw a 24 px image with
        // 4 px on each side.
        int gap = Math.max(1, size / 8);
        for (SeatSelect s : mSeats) {
            SeatSelectConfiguration.SeatType type = typeOf(s);
            if (type == null) {
                continue;
            }
            // A selected seat uses its type's selected image, which is the normal image unless
            // setSeatSelecedResourceId changed it.
            Drawable d = getResources().getDrawable(s.isSeleced() ? type.mSelectedResourceId
                    : type.mResourceId);
            int left = getPaddingLeft() + s.getColumnIndex() * size;
            int top = getPaddingTop() + s.getRowIndex() * size;
            mRect.set(left + gap, top + gap, left + size - gap, top + size - gap);
            d.setBounds(mRect);
            d.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps go through the detector, and events it does not consume fall through to the default
        // handling.
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
