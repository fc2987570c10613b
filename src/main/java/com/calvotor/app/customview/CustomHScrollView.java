/*
 * Lets a large child be dragged in both directions. The child is measured at its own size. Touches
 * are taken from children once a drag passes the touch slop. Each move then scrolls by the
 * finger's change since the last event, and scrollTo keeps the offsets inside the child.
 */
package com.calvotor.app.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可横竖两个方向拖动的滚动视图（座位图），子视图按自身大小测量，滚动范围不超出子视图
 */
public class CustomHScrollView extends FrameLayout {

	private float _lastX;

	private float _lastY;

	public CustomHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
			int parentHeightMeasureSpec, int heightUsed) {
		// UNSPECIFIED in both directions lets the child grow past this view, which is what makes
		// it scrollable.
		int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(spec, spec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			_lastX = ev.getX();
			_lastY = ev.getY();
			return false;
		}
		int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		// Distance is measured from the down point, so with a slop of 8 a move of 9 pixels on
		// either axis starts the drag.
		return ev.getAction() == MotionEvent.ACTION_MOVE
				&& (Math.abs(ev.getX() - _lastX) > slop || Math.abs(ev.getY() - _lastY) > slop);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			_lastX = ev.getX();
			_lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			scrollBy((int) (_lastX - ev.getX()), (int) (_lastY - ev.getY()));
			_lastX = ev.getX();
			_lastY = ev.getY();
			break;
		}
		return true;
	}

	@Override
	public void scrollTo(int x, int y) {
		if (getChildCount() > 0) {
			View child = getChildAt(0);
			// A 1000-wide child in a 400-wide view allows x from 0 to 600; a child smaller than
			// the view clamps to 0.
			x = Math.max(0, Math.min(x, child.getWidth() - getWidth()));
			y = Math.max(0, Math.min(y, child.getHeight() - getHeight()));
		}
		super.scrollTo(x, y);
	}
}
