/*
 * Collects a required free-text reason in a dialog. The Builder gathers title, body text and
 * gravity and two buttons, and build() passes it to the constructor, which fills views set up in
 * initView. The positive button reads the trimmed reason. It either reports the reason to the
 * action listener and dismisses, or, when the reason is blank, shows a toast and leaves the dialog
 * open. The negative button runs the cancel listener and dismisses.
 */
package com.calvotor.app.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.calvotor.app.R;

public class InvitingRequestDialog extends BaseDialog {

	private Button mPositiveBtn;
	private Button mNegativeBtn;
	private TextView mTitleView;
	private TextView mContentView;
	private View mView;
	/**
	 * Read only through TextView methods, so the layout may hold an EditText behind this type.
	 */
	private TextView mReasonView;

	/**
	 * Needs initView to have assigned the view fields before super() returns.
	 */
	public InvitingRequestDialog(Builder builder) {
		super(builder.mContext);

		if (!TextUtils.isEmpty(builder.mTitle)) {
			mTitleView.setText(builder.mTitle);
		} else {
			mTitleView.setVisibility(View.GONE);
		}

		if (builder.isPositiveVisible) {
			mPositiveBtn.setText(builder.mPositiveText);
			mPositiveBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Trimmed before the check, so "   " becomes "" and counts as empty.
					String resonStr = mReasonView.getText().toString().trim();
					// Blank reason: neither the listener nor dismiss runs, so the dialog stays up
					// with the field as typed.
					if(!TextUtils.isEmpty(resonStr)) {
						if (builder.mActionListener != null) {
							// The first argument is always the empty string, and the trimmed
							// reason is the second. The listener is read from the builder at click
							// time.
							builder.mActionListener.onClick("", resonStr);
						}
						// Dismissed only on this path, after the listener returns.
						InvitingRequestDialog.this.dismiss();
					} else {
						Toast.makeText(getContext(), "写点申请的理由吧!", Toast.LENGTH_SHORT).show();
					}
				}
			});

		}
		if (builder.isNegativeVisible) {
			mNegativeBtn.setText(builder.mNegativeText);
			mNegativeBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (builder.mCancelListener != null)
						builder.mCancelListener.onClick();
					InvitingRequestDialog.this.dismiss();
				}
			});
		}
		if (!TextUtils.isEmpty(builder.mContentText)) {
			mContentView.setText(builder.mContentText);
		} else {
			mContentView.setVisibility(View.GONE);
		}
		// Only positive gravities are applied; the default 0 leaves the layout's gravity, even if
		// the content view was hidden above.
		if (builder.mContentGravity > 0) {
			mContentView.setGravity(builder.mContentGravity);
		}
	}

	@Override
	protected View initView() {
		mView = mInflater.inflate(R.layout.cinema_invite_request_tip, null);
		mTitleView = (TextView) mView.findViewById(R.id.tv_dialog_title);
		mPositiveBtn = (Button) mView.findViewById(R.id.btn_dialog_action);
		mNegativeBtn = (Button) mView.findViewById(R.id.btn_dialog_cancel);
		mContentView = (TextView) mView.findViewById(R.id.tv_dialog_content);
		mReasonView = (TextView) mView.findViewById(R.id.et_dialog_reason);
		
		// Html.fromHtml turns markup in the resource string into styled text, so the hint can show
		// formatting. The hint is set once, when the view is built.
		mReasonView.setHint(Html.fromHtml(getContext().getResources().getString(R.string.cinema_my_invite_conform_dialog_hint)));
		return mView;
	}

	public static class Builder {
		private CharSequence mTitle;
		private CharSequence mContentText;
		private int mContentGravity;
		private CharSequence mPositiveText;
		private CharSequence mNegativeText;

		private BaseDialog.BaseDialogClickListener.OnCancelListener mCancelListener;
		private BaseDialog.BaseDialogClickListener.OnActiconListener mActionListener;
		private boolean isNegativeVisible = false;
		private boolean isPositiveVisible = false;

		private InvitingRequestDialog mDialog;

		private final Context mContext;

		public Builder(Context context) {
			this.mContext = context;
		}

		/**
		 * Resolves ids when a setter is called, so an unknown id throws
		 * Resources.NotFoundException there.
		 */
		private String getString(int res) {
			return mContext.getResources().getString(res);
		}

		public Builder setTitle(CharSequence title) {
			this.mTitle = title;
			return this;
		}

		public Builder setContent(CharSequence content) {
			this.mContentText = content;
			return this;
		}

		public Builder setContentGravity(int gravity) {
			this.mContentGravity = gravity;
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

		public Builder setPositiveBtn(int res, BaseDialog.BaseDialogClickListener.OnActiconListener listener) {
			this.mPositiveText = getString(res);
			this.mActionListener = listener;
			this.isPositiveVisible = true;
			return this;
		}

		public Builder setTitle(int res) {
			this.mTitle = getString(res);
			return this;
		}

		public Builder setContent(int res) {
			mContentText = getString(res);
			return this;
		}

		public Builder setNegativeBtn(int res, BaseDialog.BaseDialogClickListener.OnCancelListener listener) {
			this.mNegativeText = getString(res);
			this.mCancelListener = listener;
			this.isNegativeVisible = true;
			return this;
		}

		/**
		 * Each call makes a new dialog and repoints mDialog.
		 */
		public BaseDialog build() {
			mDialog = new InvitingRequestDialog(this);
			return mDialog;
		}
	}
}
