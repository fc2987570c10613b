/*
 * Prompts for the password of an account that is shown as fixed text. The Builder gathers title,
 * button, label and hint texts, the account number and two listeners, and build() hands it to the
 * constructor, which applies them to views fetched in initView. The positive button passes the
 * shown account and the typed password to the action listener. Both buttons then call
 * PhoneUtils.hideSoftInputMode with themselves and dismiss; the negative one first runs the cancel
 * listener.
 */
package com.calvotor.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mirero.sdk.utils.PhoneUtils;
import com.calvotor.app.R;

public class InputPassWordDialog extends BaseDialog {

	/**
	 * As in InputDialog, these fields need no initializers, or values set by initView during
	 * super() could be reset.
	 */
	private Button mPositiveBtn;
	private Button mNegativeBtn;
	private TextView mTitleView;
	/**
	 * Typed as TextView: the code only fills it from the account number and reads it back on the
	 * positive click. The cast also holds for an EditText in the layout, since EditText extends
	 * TextView.
	 */
	private TextView mAccountEditView;
	private EditText mPassWordEditView;
	
	private TextView mAccountView;
	private TextView mPassWordView;

	private View mView;
	
	/**
	 * The view fields must already be assigned by initView when super() returns; empty or null
	 * builder values leave the layout's content untouched.
	 */
	public InputPassWordDialog(Builder builder) {
		super(builder.mContext);
		if (!TextUtils.isEmpty(builder.mTitle)) {
			mTitleView.setText(builder.mTitle);
		}
		if (builder.isPositiveVisible) {
			mPositiveBtn.setText(builder.mPositiveText);
			mPositiveBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The first argument is whatever the account view shows: the account
							// number, or the layout's text when none was given. The listener is
							// looked up on the builder at click time.
							if (builder.mActionListener != null) {
								builder.mActionListener
										.onClick(mAccountEditView.getText()
												.toString(),mPassWordEditView.getText()
												.toString());
							}
							// Called after the listener and before dismiss, whether or not a
							// listener was set; a throwing listener skips both.
							PhoneUtils.hideSoftInputMode(getContext(), mPositiveBtn);
							InputPassWordDialog.this.dismiss();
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
					// Same closing order as the positive button: listener, then hideSoftInputMode,
					// then dismiss.
					PhoneUtils.hideSoftInputMode(getContext(), mNegativeBtn);
					InputPassWordDialog.this.dismiss();
				}
			});
		}
		// Only the password field takes a hint; this builder has no account hint.
		if (!TextUtils.isEmpty(builder.mPassWordTextHint)) {
			mPassWordEditView.setHint(builder.mPassWordTextHint);
		}
		if (!TextUtils.isEmpty(builder.mAccountText)) {
			mAccountView.setHint(builder.mAccountText);
		}
		if (!TextUtils.isEmpty(builder.mPassWordText)) {
			mPassWordView.setHint(builder.mPassWordText);
		}
		// Real text, not a hint, so this value is what the positive button reports; a null or
		// empty number keeps the layout's text.
		if (!TextUtils.isEmpty(builder.mAccountNumber)) {
			mAccountEditView.setText(builder.mAccountNumber);
		}
	}

	@Override
	protected View initView() {
		mView = mInflater.inflate(R.layout.cinema_dialog_input_pass_word, null);
		mTitleView = (TextView) mView.findViewById(R.id.tv_dialog_title);
		mPositiveBtn = (Button) mView.findViewById(R.id.btn_dialog_action);
		mNegativeBtn = (Button) mView.findViewById(R.id.btn_dialog_cancel);
		mAccountEditView = (TextView) mView.findViewById(R.id.et_dialog_account);
		mPassWordEditView = (EditText) mView.findViewById(R.id.et_dialog_password);
		mAccountView = (TextView) mView.findViewById(R.id.tv_dialog_account);
		mPassWordView = (TextView) mView.findViewById(R.id.tv_dialog_password);
		return mView;
	}

	public static class Builder {
		private CharSequence mTitle;
		private CharSequence mPositiveText;
		private CharSequence mNegativeText;
		private CharSequence mAccountText;
		private CharSequence mPassWordText;

		private CharSequence mPassWordTextHint;
		private CharSequence mAccountNumber;

		private BaseDialog.BaseDialogClickListener.OnCancelListener mCancelListener;
		private BaseDialog.BaseDialogClickListener.OnActiconListener mActionListener;
		private boolean isNegativeVisible = false;
		private boolean isPositiveVisible = false;

		private InputPassWordDialog mDialog;

		private Context mContext;

		public Builder(Context context) {
			this.mContext = context;
		}

		/**
		 * Resolves the id when the setter runs, so an unknown id throws
		 * Resources.NotFoundException there.
		 */
		private String getString(int res) {
			return mContext.getResources().getString(res);
		}

		public Builder setTitle(int res) {
			this.mTitle = getString(res);
			return this;
		}

		public Builder setNegativeBtn(int res, BaseDialog.BaseDialogClickListener.OnCancelListener listener) {
			this.mNegativeText = getString(res);
			this.mCancelListener = listener;
			this.isNegativeVisible = true;
			return this;
		}

		public Builder setPositiveBtn(int res, BaseDialog.BaseDialogClickListener.OnActiconListener listener) {
			this.mPositiveText = getString(res);
			this.mActionListener = listener;
			this.isPositiveVisible = true;
			return this;
		}
		
		/**
		 * Takes the label from a resource id and the account number as given; a null number is
		 * stored and then skipped by the constructor.
		 */
		public Builder setAccountText(int account, CharSequence accountNumber) {
			this.mAccountText = getString(account);
			this.mAccountNumber = accountNumber;
			return this;
		}
		
		public Builder setPassWordText(int passWord, int passWordHint) {
			this.mPassWordText = getString(passWord);
			this.mPassWordTextHint = getString(passWordHint);
			return this;
		}

		public Builder setTitle(CharSequence title) {
			this.mTitle = title;
			return this;
		}

		public Builder setNegativeBtn(CharSequence negativeText,
				BaseDialog.BaseDialogClickListener.OnCancelListener listener) {
			this.mNegativeText = negativeText;
			this.mCancelListener = listener;
			this.isNegativeVisible = true;
			return this;
		}

		public Builder setPositiveBtn(CharSequence positiveText,
				BaseDialog.BaseDialogClickListener.OnActiconListener listener) {
			this.mPositiveText = positiveText;
			this.mActionListener = listener;
			this.isPositiveVisible = true;
			return this;
		}
		
		/**
		 * Sets only the label; mAccountNumber keeps whatever an earlier setAccountText(int,
		 * CharSequence) stored.
		 */
		public Builder setAccountText(CharSequence account) {
			mAccountText = account;
			return this;
		}
		
		public Builder setPassWordText(CharSequence passWord, CharSequence passWordHint) {
			mPassWordText = passWord;
			mPassWordTextHint = passWordHint;
			return this;
		}

		/**
		 * A second call builds a new dialog and repoints mDialog.
		 */
		public BaseDialog build() {
			mDialog = new InputPassWordDialog(this);
			return mDialog;
		}
	}
}
