/*
 * Lazily creates one shared instance that holds at most one PopupWindow reference. getPopupWindow
 * creates a wrap-content window that outside touches can dismiss and stores it. dismissPopWindow
 * closes the window and forgets it, and isShowing reports its state.
 */
package com.calvotor.app.util;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class PopupWindowUtils {

	private static PopupWindowUtils mInstance;
	private PopupWindow mPopupWindow;

	private PopupWindowUtils() {

	}

	public static PopupWindowUtils getInstance() {
		if (mInstance == null) {
			mInstance = new PopupWindowUtils();
		}
		return mInstance;
	}

	public PopupWindow getPopupWindow(View view) {
		// The stored reference is replaced without dismissing the window it held before.
		mPopupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		mPopupWindow.setOutsideTouchable(true);
		// The background is fully transparent, because alpha 0 lets the popup's own view set its
		// look.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

		return mPopupWindow;
	}

	public void dismissPopWindow() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		mPopupWindow = null;

	}

	public boolean isShowing() {
		return mPopupWindow != null && mPopupWindow.isShowing();
	}
}
