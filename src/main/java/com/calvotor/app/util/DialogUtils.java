/*
 * Keeps one shared instance that owns three dialog slots: a general dialog, an upload dialog and a
 * progress dialog. Each display method first returns if the context is a finishing Activity. It
 * then dismisses and clears whatever its own slot holds before building and showing a new dialog,
 * so a slot never holds more than one dialog. The matching dismiss method clears the slot again.
 * The toast and tip-dialog helpers keep no state.
 */
package com.calvotor.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.calvotor.app.R;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ProgressiveDialog;
import com.calvotor.app.widget.TipDialog;

import java.util.Random;

public class DialogUtils {
	/**
	 * Holds the dialog from displayDialog until dismissDialog or the next displayDialog call
	 * clears it.
	 */
	private Dialog mDialog;
	private Dialog mUploadDialog;
	private static DialogUtils mInstance;

	private ProgressiveDialog mProgressiveDialog;

	private DialogUtils() {
	}

	/**
	 * Created on the first call and reused afterward; the private constructor leaves this as the
	 * only way to get an instance.
	 */
	public static DialogUtils getInstance() {
		if (mInstance == null) {
			mInstance = new DialogUtils();
		}

		return mInstance;
	}

	/**
	 * 从底部弹出dialog
	 * 
	 * @param context
	 * @param view
	 */
	public void displayDialog(Context context, View view) {
		displayDialog(context, view, Gravity.BOTTOM, 0);
	}

	public void displayDialog(Context context, View view, int Gravity) {
		displayDialog(context, view, Gravity, 0);
	}

	/**
	 * Gravity and background colour both go to the window; a backGround of 0 gives a fully
	 * transparent ColorDrawable, and the width is set to the full display width.
	 */
	public void displayDialog(Context context, View view,
			int gravity, int backGround) {

		// Nothing is shown for an Activity that is finishing.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}

		// The previous dialog is dismissed first so its reference is not overwritten while it is
		// still on screen.
		dismissDialog();

		mDialog = new Dialog(context, R.style.CinemaMenuDialog);
		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(true); // 外部点击取消
		final Window window = mDialog.getWindow();
		window.setGravity(gravity);
		window.setBackgroundDrawable(new ColorDrawable(backGround));
		window.setWindowAnimations(R.style.CinemaMenuAnimation);

		WindowManager.LayoutParams mParams = mDialog.getWindow().getAttributes();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		mParams.width = (int) (display.getWidth() * 1.0); // 宽度
		mDialog.getWindow().setAttributes(mParams);
		mDialog.show();
	}

	/**
	 * The reference is cleared even when the dialog is not showing, so later calls see an empty
	 * slot.
	 */
	public void dismissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog = null;
	}

	/**
	 * 按指定位置弹出dialog
	 * 
	 * @param context
	 * @param view
	 */
	public void displayUploadDialog(Context context, View view, int Gravity) {
		displayUploadDialog(context, view, Gravity, 0);
	}

	/**
	 * 按指定位置弹出dialog
	 * 
	 * @param context
	 * @param view
	 * @param gravity
	 * @param backGround
	 *            0 透明
	 */
	public void displayUploadDialog(Context context, View view,
									int gravity, int backGround) {
		
		// Works like displayDialog but uses the separate upload slot, so an upload dialog and a
		// general dialog can be open together.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}

		dismissUploadDialog();

		mUploadDialog = new Dialog(context, R.style.CinemaMenuDialog);
		mUploadDialog.setContentView(view);
		mUploadDialog.setCanceledOnTouchOutside(true); // 外部点击取消
		final Window window = mUploadDialog.getWindow();
		window.setGravity(gravity);
		window.setBackgroundDrawable(new ColorDrawable(backGround));
		window.setWindowAnimations(R.style.CinemaMenuAnimation);

		WindowManager.LayoutParams mParams = mUploadDialog.getWindow().getAttributes();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		mParams.width = (int) (display.getWidth() * 1.0); // 宽度
		mUploadDialog.getWindow().setAttributes(mParams);
		mUploadDialog.show();
	}

	public void dismissUploadDialog() {

		if (mUploadDialog != null && mUploadDialog.isShowing()) {
			mUploadDialog.dismiss();
		}
		mUploadDialog = null;
	}

	/**
	 * The submit and loading variants both pick a random message in the same way.
	 */
	public void displayProgressSubmitDialog(Context context) {
		int messageId = getRandomMessageId();
		displayProgressDialog(context,  messageId);
	}

	public void displayProgressLoadingDialog(Context context) {
		displayProgressDialog(context, getRandomMessageId());
	}

	/**
	 * The dismiss call just before clears mProgressiveDialog on this same shared instance, so the
	 * null check always passes and a new dialog is built with the given messageId each time.
	 */
	public void displayProgressDialog(Context context, int messageId) {

		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}

		getInstance().dismissProgressDialog();

		if (mProgressiveDialog == null) {
			mProgressiveDialog = new ProgressiveDialog(context);
			mProgressiveDialog.setIcon(context.getResources().getDrawable(R.drawable.cinema_loading));
			mProgressiveDialog.setBackground(R.drawable.cinema_icon_loading_bg);
			mProgressiveDialog.setMessage(messageId);
		}

		if (!mProgressiveDialog.isShowing()) {
			mProgressiveDialog.show();
		}
	}
	
	/**
	 * Builds and shows the progress dialog exactly as the two-argument overload does.
	 */
	public void displayProgressDialog(Context context, int shortShowTime,
			int messageId) {

		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}

		getInstance().dismissProgressDialog();

		if (mProgressiveDialog == null) {
			mProgressiveDialog = new ProgressiveDialog(context);
			mProgressiveDialog.setIcon(context.getResources().getDrawable(R.drawable.cinema_loading));
			mProgressiveDialog.setBackground(R.drawable.cinema_icon_loading_bg);
			mProgressiveDialog.setMessage(messageId);
		}

		if (!mProgressiveDialog.isShowing()) {
			mProgressiveDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (mProgressiveDialog != null && mProgressiveDialog.isShowing()) {
			mProgressiveDialog.dismiss();
		}

		mProgressiveDialog = null;
	}

	public boolean getProgressisShowing() {
		if (mProgressiveDialog != null && mProgressiveDialog.isShowing()) {
			return true;
		}
		return false;
	}

	/**
	 * nextInt(array.length) already returns 0 to 4, so the modulo by 10 and abs leave it
	 * unchanged; for example 3 stays 3 and picks the comment title.
	 */
	public int getRandomMessageId() {
		int[] array = { 
				R.string.cinema_dialog_wallet_title, 
				R.string.cinema_dialog_activity_title, 
				R.string.cinema_dialog_pay_title, 
				R.string.cinema_dialog_comment_title, 
				R.string.cinema_dialog_film_title 
		};

		Random random = new Random();
		int index = Math.abs(random.nextInt(array.length) % 10);

		return array[index];
	}

	/**
	 * Shows the message as a short, centred toast with a custom layout rather than as a dialog;
	 * message is a string resource ID.
	 */
	public void displayMessageDialog(Context context, int message) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.cinema_dialog_send_message_result, null);
		TextView responseMessage = (TextView) view
				.findViewById(R.id.tv_response_message);
		responseMessage.setText(message);

		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	/**
	 * The OK button listener does nothing itself, and this dialog is not stored in any slot.
	 */
	public void showDialog(Context context, String prompt) {
		new TipDialog.Builder(context)
		.setContent(prompt)
		.setTitle(R.string.dialog_title_tip)
		.setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {
			
			@Override
			public void onClick(String input1, String input2) {
			}
		}).build().show();
	}
}
