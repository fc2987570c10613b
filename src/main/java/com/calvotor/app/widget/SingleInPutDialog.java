/*
 * Builds a dialog with one text field whose OK button hands the typed text to a listener. Builder
 * collects texts, flags and listeners, and build() passes the builder itself to the constructor,
 * which wires the views from it. The view fields have no initializers, so values that initView
 * sets while the superclass constructor runs are not overwritten afterwards. The edit text field
 * is static and shared by every instance, and the static showSoftKeyBoard reads it only when its
 * delayed task runs.
 */
package com.calvotor.app.widget;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mirero.sdk.utils.PhoneUtils;
import com.calvotor.app.R;

/**
 * Dialog holding one text field, plus a title, a description and up to two buttons, built
 * through Builder.
 */
public class SingleInPutDialog extends BaseDialog {

	private TextView mTitleView;

	private TextView mContentDescription;

	/**
	 * Static, so each initView call replaces it for every instance; it always points at the field
	 * of the most recently inflated dialog.
	 */
	private static EditText mContentEditText;

	private Button mPositiveBtn;

	private Button mNegativeBtn;

	private View mView;

	public SingleInPutDialog(Builder builder) {
		super(builder.mContext);
		// Captured in a local so the OK listener reads this dialog's field even if a later dialog
		// replaces the static reference.
		final EditText contentEditText = mContentEditText;

		// An empty or null title leaves whatever text the layout already holds.
		if (!TextUtils.isEmpty(builder.mTitle)) {
			mTitleView.setText(builder.mTitle);
		}

		// Buttons whose setter was never called keep their layout text and get no listener here.
		if (builder.isPositiveVisible) {
			mPositiveBtn.setText(builder.mPositiveText);
			mPositiveBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener reads builder fields at click time, so changing the builder
					// after build() still changes what a click does; a null listener still hides
					// the keyboard and dismisses.
					if (builder.mOkListener != null) {
						builder.mOkListener.onClick(contentEditText.getText()
								.toString());
					}
					// The keyboard is hidden before dismissing, so it does not stay open over the
					// screen behind the dialog.
					PhoneUtils.hideSoftInputMode(getContext(), mPositiveBtn);
					// With auto-dismiss off the dialog stays open, and the listener must dismiss
					// it.
					if (builder.isAutoDismiss)
						SingleInPutDialog.this.dismiss();
				}
			});
		}

		if (builder.isNegativeVisible) {
			mNegativeBtn.setText(builder.mNegativeText);
			mNegativeBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (builder.mCancelListener != null) {
						builder.mCancelListener.onClick();
					}
					PhoneUtils.hideSoftInputMode(getContext(), mNegativeBtn);
					if (builder.isAutoDismiss)
						SingleInPutDialog.this.dismiss();
				}
			});
		}

		if (!TextUtils.isEmpty(builder.mContentDescriptionText)) {
			mContentDescription.setText(builder.mContentDescriptionText);
		}

		if (!TextUtils.isEmpty(builder.mContentHintText)) {
			mContentEditText.setHint(builder.mContentHintText);
		}

		if (!TextUtils.isEmpty(builder.mContentText)) {
			mContentEditText.setText(builder.mContentText);
		}

		// The password variation only masks input when combined with the text class; when the flag
		// is false the layout's input type is kept.
		if (builder.isContentByPassWord) {
			mContentEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
					| InputType.TYPE_CLASS_TEXT);
		}

		showSoftKeyBoard();
	}

	@Override
	protected View initView() {
		// Inflated without a parent, so the dialog decides how the root view is laid out.
		mView = mInflater.inflate(R.layout.cinema_dialog_single_input, null);
		mTitleView = (TextView) mView.findViewById(R.id.tv_dialog_title);
		mPositiveBtn = (Button) mView.findViewById(R.id.btn_dialog_action);
		mNegativeBtn = (Button) mView.findViewById(R.id.btn_dialog_cancel);
		mContentDescription = (TextView) mView
				.findViewById(R.id.tv_content_description);
		mContentEditText = (EditText) mView.findViewById(R.id.et_content);
		return mView;
	}

	/**
	 * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
	 * one. The 50 ms delay lets the window attach before the keyboard request, and the runnable
	 * reads the static field when it runs, not when it is posted.
	 */
	public static void showSoftKeyBoard() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				PhoneUtils.showSoftInputMode(mContentEditText);
			}
		}, 50);
	}

	public static class Builder {
		private Context mContext;

		private CharSequence mTitle;

		private CharSequence mPositiveText;

		private CharSequence mNegativeText;

		private CharSequence mContentDescriptionText;

		private CharSequence mContentHintText;

		private CharSequence mContentText;

		/**
		 * Default false keeps the layout's input type unless setContentIsPassWord(true) is called.
		 */
		private boolean isContentByPassWord = false;

		private SingleInPutDialog mDialog;

		private BaseDialog.BaseDialogClickListener.OnOkListener mOkListener;

		private BaseDialog.BaseDialogClickListener.OnCancelListener mCancelListener;

		/**
		 * Default true: either button dismisses the dialog after its listener runs.
		 */
		private boolean isAutoDismiss = true;

		/**
		 * Both visibility flags stay false until the matching setter runs, and each setter sets
		 * its flag even when the listener passed is null.
		 */
		private boolean isNegativeVisible = false;

		private boolean isPositiveVisible = false;

		public Builder(Context context) {
			this.mContext = context;
		}

		/**
		 * Resolves a string resource through the builder's context at the moment a setter is
		 * called, not at build time.
		 */
		private String getString(int i) {
			return mContext.getResources().getString(i);
		}

		public Builder setAutoDismiss(boolean isAuto) {
			this.isAutoDismiss = isAuto;
			return this;
		}

		public Builder setTitle(int title) {
			this.mTitle = getString(title);
			return this;
		}

		public Builder setNegativeBtn(int negativeText,
				BaseDialog.BaseDialogClickListener.OnCancelListener cancelListener) {
			this.mNegativeText = getString(negativeText);
			this.mCancelListener = cancelListener;
			isNegativeVisible = true;
			return this;
		}

		public Builder setPositiveBtn(int positiveText,
				BaseDialog.BaseDialogClickListener.OnOkListener okListener) {
			this.mPositiveText = getString(positiveText);
			this.mOkListener = okListener;
			isPositiveVisible = true;
			return this;
		}

		public Builder setContentDescriptionText(
				CharSequence contentDescription) {
			this.mContentDescriptionText = contentDescription;
			return this;
		}

		/**
		 * Only a resource-id form exists for the hint, so it is always resolved immediately.
		 */
		public Builder setContentHintText(int contentHintId) {
			this.mContentHintText = getString(contentHintId);
			return this;
		}

		public Builder setTitle(CharSequence title) {
			this.mTitle = title;
			return this;
		}

		public Builder setNegativeBtn(CharSequence negativeText,
				BaseDialog.BaseDialogClickListener.OnCancelListener cancelListener) {
			this.mNegativeText = negativeText;
			this.mCancelListener = cancelListener;
			isNegativeVisible = true;
			return this;
		}

		public Builder setPositiveBtn(CharSequence positiveText,
				BaseDialog.BaseDialogClickListener.OnOkListener okListener) {
			this.mPositiveText = positiveText;
			this.mOkListener = okListener;
			isPositiveVisible = true;
			return this;
		}

		public Builder setContentIsPassWord(boolean isPassWord) {
			this.isContentByPassWord = isPassWord;
			return this;
		}

		/**
		 * Every call creates a new dialog and replaces mDialog.
		 */
		public SingleInPutDialog build() {
			mDialog = new SingleInPutDialog(this);
			return mDialog;
		}
	}
}
