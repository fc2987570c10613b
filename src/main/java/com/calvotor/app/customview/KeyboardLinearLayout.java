/*
 * Reports keyboard state from height changes alone: the first sizing reports INIT, a smaller
 * height SHOW and a larger height HIDE.
 */
package com.calvotor.app.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 根据自身高度变化判断软键盘弹出与收起的 LinearLayout
 */
public class KeyboardLinearLayout extends LinearLayout {

	/** 软键盘弹出 */
	public static final int KEYBOARD_STATE_SHOW = -3;
	/** 软键盘收起 */
	public static final int KEYBOARD_STATE_HIDE = -2;
	/** 初始 */
	public static final int KEYBOARD_STATE_INIT = -1;

	/** 软键盘状态监听 */
	public interface onKybdsChangeListener {
		public void onKeyBoardStateChange(int state);
	}

	private onKybdsChangeListener _listener;

	public KeyboardLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnkbdStateListener(onKybdsChangeListener listener) {
		_listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (_listener == null) {
			return;
		}
		// oldh is 0 on the first sizing, so that pass reports INIT rather than a change.
		if (oldh == 0) {
			_listener.onKeyBoardStateChange(KEYBOARD_STATE_INIT);
		} else if (h < oldh) {
			_listener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
		} else if (h > oldh) {
			// A change in width alone leaves the height equal and reports nothing.
			_listener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
		}
	}
}
