/*
 * Builds and shows the dialogs used in the pay flow: a message box with a single OK button, and a
 * progress dialog that is returned to the caller, who must dismiss it.
 */
package com.calvotor.app.pay.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 支付流程中的提示框与进度框
 */
public class BaseHelper {

	/**
	 * 显示带确定按钮的提示框
	 */
	public static void showDialog(Activity context, String strTitle, String strText, int icon) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(icon);
		builder.setTitle(strTitle);
		builder.setMessage(strText);
		// A null listener means OK only closes the box, with no further action.
		builder.setPositiveButton(android.R.string.ok, null);
		builder.show();
	}

	/**
	 * 显示进度框
	 */
	public static ProgressDialog showProgress(Context context, CharSequence title, CharSequence message,
			boolean indeterminate, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(cancelable);
		dialog.show();
		// Returned already showing, so the caller holds the only reference it can use to dismiss
		// it later.
		return dialog;
	}
}
