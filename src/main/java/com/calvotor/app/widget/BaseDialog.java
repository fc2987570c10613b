package com.calvotor.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.calvotor.app.R;

/**
 * Base of the app's dialogs: the subclass builds its content in initView, which runs in this
 * constructor, so a subclass's view fields are set as soon as super(context) returns. The
 * dialog shows at 85% of the screen width unless a size is given to show(float, float).
 */
public abstract class BaseDialog extends Dialog {

	private static final float DEFAULT_WIDTH_PERCENT = 0.85f;

	protected LayoutInflater mInflater;

	protected Context mContext;

	public BaseDialog(Context context) {
		super(context, R.style.CinemaCustomDialog);
		mContext = context;
		mInflater = LayoutInflater.from(context);
		setContentView(initView());
	}

	/** The dialog's content; the subclass looks up its views here. */
	protected abstract View initView();

	@Override
	public void show() {
		show(0f, DEFAULT_WIDTH_PERCENT);
	}

	/**
	 * Shows the dialog with its height and width as fractions of the screen's; 0 keeps the
	 * content's own size in that direction.
	 */
	public void show(float heightPercent, float widthPercent) {
		Window window = getWindow();
		if (window != null) {
			DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = widthPercent > 0 ? (int) (dm.widthPixels * widthPercent)
					: ViewGroup.LayoutParams.WRAP_CONTENT;
			lp.height = heightPercent > 0 ? (int) (dm.heightPixels * heightPercent)
					: ViewGroup.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
		}
		super.show();
	}

	/** What the dialogs' buttons report to their callers. */
	public interface BaseDialogClickListener {

		/** An action button, with the two values the dialog collected (empty when none). */
		interface OnActiconListener {
			void onClick(String first, String second);
		}

		/** A cancel button. */
		interface OnCancelListener {
			void onClick();
		}

		/** An ok button of a single-input dialog, with the text entered. */
		interface OnOkListener {
			void onClick(String content);
		}

		/** A plain button. */
		interface OnClickListener {
			void onClick();
		}
	}
}
