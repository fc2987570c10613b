/*
 * Builds a dialog with account and password fields. The Builder collects title, button, label and
 * hint texts plus two listeners, and build() passes itself to the InputDialog constructor, which
 * copies those texts onto views fetched in initView and wires the buttons. The positive button
 * hands the current field contents to the action listener and then dismisses. The negative button
 * runs the cancel listener and then dismisses. Texts are copied once at construction, but each
 * click reads its listener from the Builder at that moment.
 */
package com.calvotor.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calvotor.app.R;

/**
 * Two-field dialog whose positive button hands the typed account and password to the action
 * listener. Create it through Builder.build().
 */
public class InputDialog extends BaseDialog {

	/**
	 * Keep these view fields free of initializers: if initView runs from the superclass
	 * constructor, an initializer such as = null would run after super() returns and wipe what
	 * initView set.
	 */
	private Button mPositiveBtn;
	private Button mNegativeBtn;
	private TextView mTitleView;
	private EditText mAccountEditView;
	private EditText mPassWordEditView;
	
	private TextView mAccountView;
	private TextView mPassWordView;

	private View mView;

	/**
	 * The view fields are read right after super() without being set here, so initView must have
	 * assigned them by then. Each block changes a view only for a non-empty value;
	 * TextUtils.isEmpty treats null and "" alike, so an unset value leaves the layout's own
	 * content.
	 */
	public InputDialog(Builder builder) {
		super(builder.mContext);
		if (!TextUtils.isEmpty(builder.mTitle)) {
			mTitleView.setText(builder.mTitle);
		}
		// When no setPositiveBtn overload was called, this constructor gives the button no text
		// and no click listener.
		if (builder.isPositiveVisible) {
			mPositiveBtn.setText(builder.mPositiveText);
			mPositiveBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// builder is captured, so a setPositiveBtn call on the same Builder
							// after build() changes what this dialog calls. Both arguments are the
							// fields as typed: possibly empty, untrimmed and unchecked.
							if (builder.mActionListener != null) {
								builder.mActionListener
										.onClick(mAccountEditView.getText()
												.toString(),mPassWordEditView.getText()
												.toString());
							}
							// Runs after the listener returns, with or without a listener; if the
							// listener throws, the dialog stays open.
							InputDialog.this.dismiss();
						}
					});

		}
		if (builder.isNegativeVisible) {
			mNegativeBtn.setText(builder.mNegativeText);
			mNegativeBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (builder.mCancelListener != null) builder.mCancelListener.onClick();
					InputDialog.this.dismiss();
				}
			});
		}
		if (!TextUtils.isEmpty(builder.mAccountTextHint)) {
			mAccountEditView.setHint(builder.mAccountTextHint);
		}
		if (!TextUtils.isEmpty(builder.mPassWordTextHint)) {
			mPassWordEditView.setHint(builder.mPassWordTextHint);
		}
		// The label texts go in as hints, which a TextView shows only while its own text is empty.
		if (!TextUtils.isEmpty(builder.mAccountText)) {
			mAccountView.setHint(builder.mAccountText);
		}
		if (!TextUtils.isEmpty(builder.mPassWordText)) {
			mPassWordView.setHint(builder.mPassWordText);
		}
	}

	@Override
	protected View initView() {
		mView = mInflater.inflate(R.layout.cinema_dialog_input, null);
		mTitleView = (TextView) mView.findViewById(R.id.tv_dialog_title);
		mPositiveBtn = (Button) mView.findViewById(R.id.btn_dialog_action);
		mNegativeBtn = (Button) mView.findViewById(R.id.btn_dialog_cancel);
		mAccountEditView = (EditText) mView.findViewById(R.id.et_dialog_account);
		mPassWordEditView = (EditText) mView.findViewById(R.id.et_dialog_password);
		mAccountView = (TextView) mView.findViewById(R.id.tv_dialog_account);
		mPassWordView = (TextView) mView.findViewById(R.id.tv_dialog_password);
		return mView;
	}

	/**
	 * Every setter returns this, and a later call overwrites an earlier one; the visibility flags
	 * only ever go from false to true.
	 */
	public static class Builder {
		private CharSequence mTitle;
		private CharSequence mPositiveText;
		private CharSequence mNegativeText;
		private CharSequence mAccountText;
		private CharSequence mPassWordText;

		private CharSequence mAccountTextHint;
		private CharSequence mPassWordTextHint;

		private BaseDialog.BaseDialogClickListener.OnCancelListener mCancelListener;
		private BaseDialog.BaseDialogClickListener.OnActiconListener mActionListener;
		private boolean isNegativeVisible = false;
		private boolean isPositiveVisible = false;

		private InputDialog mDialog;

		private Context mContext;

		public Builder(Context context) {
			this.mContext = context;
		}

		/**
		 * Resolves the id at setter time, so an unknown id throws Resources.NotFoundException from
		 * the setter rather than from build().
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
		
		public Builder setAccountText(int account, int accountHint) {
			this.mAccountText = getString(account);
			this.mAccountTextHint = getString(accountHint);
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
		
		public Builder setAccountText(CharSequence account, CharSequence accountHint) {
			mAccountText = account;
			mAccountTextHint = accountHint;
			return this;
		}
		
		public Builder setPassWordText(CharSequence passWord, CharSequence passWordHint) {
			mPassWordText = passWord;
			mPassWordTextHint = passWordHint;
			return this;
		}

		/**
		 * Each call makes a new dialog and repoints mDialog.
		 */
		public BaseDialog build() {
			mDialog = new InputDialog(this);
			return mDialog;
		}
	}
}
