/*
 * Draws an on/off slide switch from three bitmaps and moves its knob with touch drags. onTouch
 * records the finger position in mNowX and whether a drag is in progress, then invalidates. onDraw
 * turns that state into a knob offset and paints the two backgrounds split at the knob's centre.
 * On release, the state is chosen by which half of the track the finger lifts in, and a registered
 * OnChangedListener hears only real changes. setChecked sets the state directly, and flag makes
 * the next draw pin mNowX at 80.
 */
package com.calvotor.app.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calvotor.app.R;

public class SlipButton extends View implements View.OnTouchListener {
	private boolean enabled = true;
	/**
	 * One-shot request set by setChecked(true) and cleared by setChecked(false); onDraw consumes
	 * it by forcing mNowX to 80 and resetting it.
	 */
	public boolean flag = false;
	public boolean mNowChoose = false; // 记录当前按钮是否打开,true为打开,false为关闭
	private boolean mOnSlip = false; // 记录用户是否在滑动的变量
	public float mDownX = 0.0F, mNowX = 0.0F;// 按下时的x，当前的x
	private Rect mBtnOnRect, mBtnOffRect;
	private Bitmap slipBtnImg, onBg, offBg;
	private String strName;
	private OnChangedListener mChangedListener;
	private boolean isChgLsnOn = false;

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.init();
	}

	public SlipButton(Context context) {
		super(context);

		this.init();
	}

	/**
	 * Neither notifies the listener nor calls invalidate, so the new state appears on the next
	 * draw.
	 */
	public void setChecked(boolean checked) {
		if (checked) {
			this.flag = true;
			this.mNowChoose = true;
			this.mNowX = 80.0F;
		} else {
			this.flag = false;
			this.mNowChoose = false;
			this.mNowX = 0;
		}
	}

	@Override
	public void setEnabled(boolean enable) {
		if (enable) {
			this.enabled = true;
		} else {
			this.enabled = false;
		}
	}

	private void init() {
		this.onBg = BitmapFactory.decodeResource(getResources(), R.drawable.slip_off_btn);
		this.offBg = BitmapFactory.decodeResource(getResources(), R.drawable.slip_on_btn);
		this.slipBtnImg = BitmapFactory.decodeResource(getResources(), R.drawable.slip_btn);
		// mBtnOnRect starts at x 0, the knob at the left end, and mBtnOffRect ends at offBg's
		// right edge, the knob at the right end; onDraw uses only their left edges as resting knob
		// positions.
		this.mBtnOnRect = new Rect(0, 0, this.slipBtnImg.getWidth(), this.slipBtnImg.getHeight());
		this.mBtnOffRect = new Rect(this.offBg.getWidth() - this.slipBtnImg.getWidth(), 0, this.offBg.getWidth(),
				this.slipBtnImg.getHeight());

		this.setOnTouchListener(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The view's size is always the background bitmap's size, whatever the parent's measure
		// specs allow.
		setMeasuredDimension(this.onBg.getWidth(), this.onBg.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		float x;
		if (this.flag) // 如果flag为true，就让它停留在80px这个位置，并更改flag为false
		{

			this.mNowX = 80.0F;
			flag = false;
		}

		// While dragging, the finger marks the knob's centre, so half the knob width (integer
		// division) is subtracted: with a 40px knob and mNowX 30, x is 10.
		if (this.mOnSlip) // 正在滑动
		{
			if (this.mNowX >= this.onBg.getWidth()) // 滑出背景右边界时固定在最右
			{
				x = this.onBg.getWidth() - this.slipBtnImg.getWidth() / 2;
			} else {
				x = this.mNowX - this.slipBtnImg.getWidth() / 2;
			}
		} else if (this.mNowChoose)// 未滑动，并且状态为开
		{
			x = this.mBtnOffRect.left;
		} else {
			x = this.mBtnOnRect.left;
		}

		// Keeps the knob inside the track: with a 100px background and a 40px knob, x stays within
		// 0..60.
		if (x < 0) {
			x = 0.0F;
		} else if (x > this.onBg.getWidth() - this.slipBtnImg.getWidth()) {
			x = this.onBg.getWidth() - this.slipBtnImg.getWidth();
		}

		// onBg is drawn whole, then offBg only to the right of the knob centre, so each side of
		// the knob shows a different image; a new bitmap is built on every draw.
		Bitmap bitBg = Bitmap.createBitmap(this.onBg.getWidth(), this.onBg.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvasBg = new Canvas(bitBg);
		canvasBg.drawBitmap(this.onBg, 0.0F, 0.0F, null);
		canvasBg.clipRect(x + this.slipBtnImg.getWidth() / 2, 0.0F, this.onBg.getWidth(), this.onBg.getHeight());
		canvasBg.drawBitmap(this.offBg, 0.0F, 0.0F, null);

		canvas.drawBitmap(bitBg, 0.0F, 0.0F, paint);
		canvas.drawBitmap(this.slipBtnImg, x, 0.0F, paint); // 画出滑动块的图片
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (this.enabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_OUTSIDE:
				break;
			case MotionEvent.ACTION_MOVE: // 在滑竿上滑动
				this.mNowX = event.getX();
				break;
			case MotionEvent.ACTION_DOWN: // 按下
				// A touch beyond the bitmap's right or bottom edge returns false, so this view
				// does not receive the rest of that gesture.
				if (event.getX() > this.onBg.getWidth() || event.getY() > this.onBg.getHeight()) {
					return false;
				}
				this.mOnSlip = true;
				this.mDownX = event.getX();
				this.mNowX = this.mDownX;
				break;
			case MotionEvent.ACTION_UP: // 松开
				this.mOnSlip = false;
				boolean LastChoose = this.mNowChoose;
				// The final state depends only on where the finger lifts: with a 100px background,
				// lifting at x 50 or beyond switches it on.
				if (event.getX() >= (this.onBg.getWidth() / 2)) {
					this.mNowChoose = true;
				} else {
					this.mNowChoose = false;
				}

				// Fires only after SetOnChangedListener has been called, and only when the state
				// differs from the one before the release.
				if (this.isChgLsnOn && LastChoose != this.mNowChoose) {
					this.mChangedListener.OnChanged(this.strName, this.mNowChoose);
				}
				break;
			// Settles the state the same way as a release, but never calls the listener.
			case MotionEvent.ACTION_CANCEL:
				this.mOnSlip = false;
				if (event.getX() >= (this.onBg.getWidth() / 2)) {
					this.mNowChoose = true;
				} else {
					this.mNowChoose = false;
				}
				break;
			default:
				break;
			}

			this.invalidate(); // 画出改变后的状态图
			// Returning true keeps the gesture's later events coming here while enabled; a
			// disabled switch returns false and ignores touches.
			return true;
		}
		return false;
	}

	/**
	 * The name is handed back with every change, so one listener can tell several switches apart.
	 */
	public void SetOnChangedListener(String name, OnChangedListener listener) {
		this.strName = name;
		this.isChgLsnOn = true;
		this.mChangedListener = listener;
	}
}
