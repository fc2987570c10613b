/*
 * Uses the content's visibility as its only open state; a handle click or a setOpen call flips
 * that visibility and then tells the listener.
 */
package com.calvotor.app.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 抽屉面板：第一个子视图是内容，最后一个子视图是把手，点把手展开或收起内容
 */
public class Panel extends LinearLayout implements View.OnClickListener {

	/** 展开、收起监听 */
	public static interface OnPanelListener {
		public void onPanelClosed(Panel panel);

		public void onPanelOpened(Panel panel);
	}

	private OnPanelListener _panelListener;

	private View _content;

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		_content = getChildAt(0);
		getChildAt(getChildCount() - 1).setOnClickListener(this);
		// The content starts GONE, so a freshly inflated panel is closed; at least one child must
		// be present by this point.
		_content.setVisibility(GONE);
	}

	public void setOnPanelListener(OnPanelListener onPanelListener) {
		_panelListener = onPanelListener;
	}

	public boolean isOpen() {
		return _content.getVisibility() == VISIBLE;
	}

	/** 展开或收起 */
	public void setOpen(boolean open) {
		_content.setVisibility(open ? VISIBLE : GONE);
		// The listener is called on every setOpen, even when the state does not change.
		if (_panelListener != null) {
			if (open) {
				_panelListener.onPanelOpened(this);
			} else {
				_panelListener.onPanelClosed(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		setOpen(!isOpen());
	}
}
