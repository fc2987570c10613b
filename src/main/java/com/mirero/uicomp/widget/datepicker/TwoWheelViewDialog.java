/*
 * Dialog with two side-by-side wheels filled from two arrays, where a wheel's index is also the
 * array index. The constructor stores both arrays and the OK listener. The initView, setListener
 * and initData overrides then look up the wheels, wire the buttons and attach one
 * ArrayWheelAdapter per side. Callers preset or read each side by index or by element.
 */
package com.mirero.uicomp.widget.datepicker;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.mirero.uicomp.R;
import com.mirero.uicomp.widget.calendar.AbsDialog;

/**
 * 两个WheelView的选择对话框,<T> 模板参数为显示的内容
 * 
 */
public class TwoWheelViewDialog<T> extends AbsDialog {
	private T[] mLeftBeanArray;
	private T[] mRightBeanArray;

	private View.OnClickListener mListener;

	private WheelView wheelView_view1;
	private WheelView wheelView_view2;
	private Button button_cancel;
	private Button button_ok;

	private ArrayWheelAdapter<T> adapter;
	private ArrayWheelAdapter<T> adapter2;

	public TwoWheelViewDialog(Activity context, T[] leftBeans,
			T[] rightBeans, View.OnClickListener listener) {
		super(context, R.style.dialog_menu);
		mLeftBeanArray = leftBeans;
		mRightBeanArray = rightBeans;
		mListener = listener;
		setContentView(R.layout.datepicker_two_wheel_dialog);
		setProperty(1, 1);
	}

	@Override
	protected void initView() {
		wheelView_view1 = (WheelView) this.findViewById(R.id.wheelView_view1);
		wheelView_view2 = (WheelView) this.findViewById(R.id.wheelView_view2);
		// Both wheels use a fixed text size of 60 rather than a caller value.
		wheelView_view1.TEXT_SIZE = 60;
		wheelView_view2.TEXT_SIZE = 60;
		button_cancel = (Button) this.findViewById(R.id.wheel_button_cancel);
		button_ok = (Button) this.findViewById(R.id.wheel_button_ok);
	}

	@Override
	protected void setListener() {
		wheelView_view1.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

			}
		});
		// OK runs only the caller's listener and does not dismiss, so the caller must close the
		// dialog. Cancel dismisses without reading the wheels.
		button_ok.setOnClickListener(mListener);
		button_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TwoWheelViewDialog.this.dismiss();
			}
		});
	}

	@Override
	protected void initData() {
		adapter = new ArrayWheelAdapter<T>(mLeftBeanArray, mLeftBeanArray.length);
		wheelView_view1.setAdapter(adapter);

		adapter2 = new ArrayWheelAdapter<T>(mRightBeanArray, mRightBeanArray.length);
		wheelView_view2.setAdapter(adapter2);
	}

	/**
	 * Out-of-range indexes are ignored, leaving the wheel where it is.
	 */
	public void setLeftSelectedIndex(int index) {
		if (index >= 0 && index < mLeftBeanArray.length) {
			wheelView_view1.setCurrentItem(index);
		}
	}

	public void setRightSelectedIndex(int index) {
		if (index >= 0 && index < mRightBeanArray.length) {
			wheelView_view2.setCurrentItem(index);
		}
	}

	public int getLeftSelectedIndex() {
		return wheelView_view1.getCurrentItem();
	}

	public int getRightSelectedIndex() {
		return wheelView_view2.getCurrentItem();
	}

	/**
	 * Returns null when the wheel index falls outside the array, as with an empty array.
	 */
	public T getLeftSelectedItem() {
		int currentIndex = wheelView_view1.getCurrentItem();
		if(currentIndex >= 0 && currentIndex < mLeftBeanArray.length){
			return mLeftBeanArray[currentIndex];
		}else return null;
	}
	
	public T getRightSelectedItem() {
		int currentIndex = wheelView_view2.getCurrentItem();
		if(currentIndex >= 0 && currentIndex < mRightBeanArray.length){
			return mRightBeanArray[currentIndex];
		}else return null;
	}

}
