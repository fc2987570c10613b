/*
 * Builds two text items in code and keeps one boolean for which is selected. A click on either
 * item sets that boolean, refresh repaints both items from it, and the listener hears only real
 * changes.
 */
package com.calvotor.app.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvotor.app.R;

/**
 * 影片首页的 正在热映/即将上映 切换开关。选中（checked）为正在热映
 */
public class FilmTypeSwitchView extends LinearLayout implements View.OnClickListener {

	/** 切换监听 */
	public interface OnCheckedChangeListener {
		public void onCheckedChanged(boolean isChecked);
	}

	private OnCheckedChangeListener _listener;

	/**
	 * Starts true, so the first item is selected before any click, and the constructor's refresh
	 * paints it without notifying a listener.
	 */
	private boolean _checked = true;

	private TextView _hot;

	private TextView _will;

	public FilmTypeSwitchView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		_hot = createItem(context, R.string.film_type_hot);
		_will = createItem(context, R.string.film_type_will);
		refresh();
	}

	private TextView createItem(Context context, int textId) {
		TextView item = new TextView(context);
		item.setText(textId);
		item.setGravity(Gravity.CENTER);
		// Padding is in pixels, so its visible size changes with screen density.
		item.setPadding(20, 8, 20, 8);
		item.setOnClickListener(this);
		addView(item);
		return item;
	}

	private void refresh() {
		_hot.setSelected(_checked);
		_will.setSelected(!_checked);
		_hot.setBackgroundResource(_checked ? R.color.my_color_yellow : R.color.my_color_white);
		_will.setBackgroundResource(_checked ? R.color.my_color_white : R.color.my_color_yellow);
	}

	public boolean isChecked() {
		return _checked;
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		_listener = listener;
	}

	@Override
	public void onClick(View v) {
		boolean checked = v == _hot;
		// Clicking the item that is already selected does nothing and fires no callback.
		if (checked != _checked) {
			_checked = checked;
			refresh();
			if (_listener != null) {
				_listener.onCheckedChanged(_checked);
			}
		}
	}
}
