/*
 * A ViewPager that records where each touch sequence starts and can be told to stop intercepting
 * touches meant for its children. While the flag is true, interception is left to ViewPager; while
 * it is false, nothing is intercepted. The last down coordinates are 0 until the first down.
 */
package com.calvotor.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TouchViewPager extends ViewPager {

	private float downX;
	private float downY;
	private boolean isflaging;

	public TouchViewPager(Context context) {
		super(context);
		downX = 0;
		downY = 0;
		isflaging = true;
	}

	public TouchViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		downX = 0;
		downY = 0;
		isflaging = true;
	}

	public boolean isIsflaging() {
		return isflaging;
	}

	public void setIsflaging(boolean isflaging) {
		this.isflaging = isflaging;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			int index = ev.getAction();

			// Raw action 0 is ACTION_DOWN. The coordinates are stored before the flag check, so
			// they still update while interception is off.
			if (index == 0) {
				downX = ev.getX();
				downY = ev.getY();
			}
			if (isflaging) {
				return super.onInterceptTouchEvent(ev);
			} else {
				return isflaging;
			}
		} catch (IllegalArgumentException ex) {
			// ignored; the event is then not intercepted
		}
		return false;
	}

	public float getDownX() {
		return downX;
	}

	public float getDownY() {
		return downY;
	}

}
