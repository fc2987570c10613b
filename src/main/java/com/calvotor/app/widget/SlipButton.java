/*
 * Draws an on/off switch from bitmaps and turns touches into a checked state. While a finger is
 * down, ACTION_MOVE stores its x and onDraw places the thumb from it. On release the state is
 * chosen by whether x reaches half the background width, and a registered listener is told only
 * when the state changes. setChecked changes state without notifying the listener.
 */
package com.calvotor.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calvotor.app.R;

/**
 * @category 自定义滑动开关
 */
public class SlipButton extends View implements View.OnTouchListener {

	/**
	 * Current checked state; onDraw uses it to choose the thumb end whenever no drag is in
	 * progress.
	 */
	public boolean mNowChoose = false;
	private boolean mOnSlip = false;
	public float mDownX = 0.0F, mNowX = 0.0F;
	protected Rect mBtnOnRect;
	protected Rect mBtnOffRect;
	/**
	 * Set by setChecked(true) and consumed by the next onDraw, which forces mNowX to 80 and clears
	 * it.
	 */
	public boolean flag = false;

	private OnChangedListener mChangedListener;

	protected Bitmap onBg;
	protected Bitmap offBg;
	protected Bitmap slipOnBtnImg;
	protected Bitmap slipOffBtnImg;

	private boolean isChgLsnOn = false;
	private String strName;
	private boolean enabled = true;

	/**
	 * Uses fixed pixel positions 80 and 0; it neither redraws nor calls the change listener.
	 */
	public void setChecked(boolean fl) {
		if (fl) {
			flag = true;
			mNowChoose = true;
			mNowX = 80;
		} else {
			flag = false;
			mNowChoose = false;
			mNowX = 0;
		}
	}

	public void setChecked(boolean fl, boolean isInvalidate) {
		setChecked(fl);
		if (isInvalidate) {
			invalidate();
		}
	}

	@Override
	public void setEnabled(boolean b) {
		if (b) {
			enabled = true;
		} else {
			enabled = false;
		}
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SlipButton(Context context) {
		super(context);
		init();
	}

	/**
	 * The two rectangles mark the thumb's left-end and right-end positions, each as wide as the
	 * thumb image.
	 */
	private void init() {
		onBg = BitmapFactory.decodeResource(getResources(),
				R.drawable.cinema_slip_off_btn);
		offBg = BitmapFactory.decodeResource(getResources(),
				R.drawable.cinema_slip_on_btn);
		slipOnBtnImg = BitmapFactory.decodeResource(getResources(),
				R.drawable.cinema_slip_btn);
		mBtnOnRect = new Rect(0, 0, slipOnBtnImg.getWidth(),
				slipOnBtnImg.getHeight());
		mBtnOffRect = new Rect(offBg.getWidth() - slipOnBtnImg.getWidth(), 0,
				offBg.getWidth(), slipOnBtnImg.getHeight());
		setOnTouchListener(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The view's size is always the background bitmap's size, whatever the parent's measure
		// specs ask.
		setMeasuredDimension(onBg.getWidth(), onBg.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float f;
		Paint paint = new Paint();
		if (flag) {
			mNowX = 80;
			flag = false;
		}
		// While dragging, the thumb is centred on the finger; e.g. background 100, thumb 40,
		// finger at 30 gives f = 30 - 20 = 10, then clamped to [0, 60].
		if (mOnSlip) {
			if (mNowX >= onBg.getWidth()) {
				f = onBg.getWidth() - slipOnBtnImg.getWidth() / 2;
			} else {
				f = mNowX - slipOnBtnImg.getWidth() / 2;
			}
		} else {
			if (mNowChoose) {
				f = mBtnOffRect.left;
			} else {
				f = mBtnOnRect.left;
			}
		}
		if (f < 0) {
			f = 0;
		} else if (f > onBg.getWidth() - slipOnBtnImg.getWidth()) {
			f = onBg.getWidth() - slipOnBtnImg.getWidth();
		}

		// The drawing snaps to one of two ends: only f exactly 0 counts as the left end, so f = 10
		// from the example above draws the thumb at the right end (x = 100 - 40 = 60).
		float x = (f == 0) ? 0 : onBg.getWidth();

		// A fresh bitmap is allocated on every draw: onBg is drawn in full, then offBg only inside
		// the clip from x to the right edge, so x = 0 shows only offBg and x = width shows only
		// onBg.
		Bitmap bitBg = Bitmap.createBitmap(onBg.getWidth(), onBg.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvasBg = new Canvas(bitBg);
		canvasBg.drawBitmap(onBg, 0, 0, null);
		canvasBg.clipRect(x, 0, onBg.getWidth(), onBg.getHeight());
		canvasBg.drawBitmap(offBg, 0, 0, null);

		canvas.drawBitmap(bitBg, 0, 0, paint);
		// The cursor is chosen from x before x is moved to the thumb's right-end offset.
		Bitmap drawCusor = getDrawCusor(x);
		if (x == onBg.getWidth())
			x = onBg.getWidth() - slipOnBtnImg.getWidth();

		canvas.drawBitmap(drawCusor, x, 1, paint);
	}

	/**
	 * Without a second image from init(int, int), the same thumb is used at both ends.
	 */
	protected Bitmap getDrawCusor(float x) {
		if (slipOffBtnImg != null)
			return (x == 0) ? slipOffBtnImg : slipOnBtnImg;
		else
			return slipOnBtnImg;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A disabled switch returns false, leaving the event unconsumed.
		if (!enabled)
			return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			mNowX = event.getX();
			break;
		case MotionEvent.ACTION_DOWN:
			// A down outside the background bitmap is not consumed and does not start a drag.
			if (event.getX() > onBg.getWidth()
					|| event.getY() > onBg.getHeight()) {
				return false;
			}
			mOnSlip = true;
			mDownX = event.getX();
			mNowX = mDownX;
			break;
		// A cancelled gesture still settles the state from x but never calls the listener.
		case MotionEvent.ACTION_CANCEL:
			mOnSlip = false;
			if (event.getX() >= (onBg.getWidth() / 2)) {
				mNowChoose = true;
			} else {
				mNowChoose = false;
			}
			break;
		case MotionEvent.ACTION_UP:
			mOnSlip = false;
			boolean LastChoose = mNowChoose;
			// With a 100 px background the threshold is 50, so a release exactly at 50 counts as
			// checked.
			if (event.getX() >= (onBg.getWidth() / 2)) {
				mNowChoose = true;
			} else {
				mNowChoose = false;
			}
			if (isChgLsnOn && LastChoose != mNowChoose) {
				mChangedListener.OnChanged(strName, mNowChoose);
			}
			break;
		default:
			break;
		}
		invalidate();
		return true;
	}

	/**
	 * The name is stored and passed back to the listener, so one listener can tell several
	 * switches apart.
	 */
	public void SetOnChangedListener(String name, OnChangedListener l) {
		strName = name;
		isChgLsnOn = true;
		mChangedListener = l;
	}

	public interface OnChangedListener {
		void OnChanged(String strName, boolean checkState);
	}

	/**
	 * Replaces the thumb images; offBg must already be loaded by the constructor, and both
	 * rectangles use the on image's width.
	 */
	public void init(int drawOnBtn, int drawOffBtn) {
		slipOnBtnImg = BitmapFactory
				.decodeResource(getResources(), drawOnBtn);
		slipOffBtnImg = BitmapFactory.decodeResource(getResources(),
				drawOffBtn);
		mBtnOnRect = new Rect(0, 0, slipOnBtnImg.getWidth(),
				slipOnBtnImg.getHeight());
		mBtnOffRect = new Rect(offBg.getWidth() - slipOnBtnImg.getWidth(), 0,
				offBg.getWidth(), slipOnBtnImg.getHeight());

		setOnTouchListener(this);
	}
}
