/*
 * Builds a dialog with a title, body text and one optional action button, configured through a
 * Builder whose setters take resource ids or text. The constructor fills only what was set: title
 * and content when non-empty, and the button only after a setPositiveBtn call. Clicking the button
 * calls the action listener and then dismisses the dialog unless the Builder was made
 * non-cancelable. Both the listener and that flag are read from the Builder at click time.
 */
package com.calvotor.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvotor.app.R;

public class TipDialog extends BaseDialog {

	private View mView;
	private TextView mTitleView;
	private Button mPositiveBtn;
	private TextView mContentView;

	public TipDialog(final Builder builder) {
		super(builder.mContext);
		if (!TextUtils.isEmpty(builder.mTitle)) {
			mTitleView.setText(builder.mTitle);
		}
		// Without a setPositiveBtn call, the button keeps the text and visibility the layout gives
		// it and gets no click listener here.
		if (builder.isPositiveVisible) {
			mPositiveBtn.setText(builder.mPositiveText);
			mPositiveBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (builder.mActionListener != null) {
						builder.mActionListener.onClick("", "");
					}
					// With setCancelable(false), the dialog stays open after the click, and
					// closing it is left to other code.
					if (builder.isCancelable) {
						TipDialog.this.dismiss();
					}
				}
			});
		}
		if (!TextUtils.isEmpty(builder.mContentText)) {
			mContentView.setText(builder.mContentText);
		}
	}

	@Override
	protected View initView() {
		mView = mInflater.inflate(R.layout.cinema_dialog_tip, null);
		mTitleView = (TextView) mView.findViewById(R.id.tv_dialog_title);
		mContentView = (TextView) mView.findViewById(R.id.tv_dialog_content);
		mPositiveBtn = (Button) mView.findViewById(R.id.btn_dialog_action);
		return mView;
	}

	public static class Builder {
		private Context mContext;
		private CharSequence mTitle;
		private CharSequence mContentText;
		private CharSequence mPositiveText;
		/**
		 * Either setPositiveBtn overload sets this to true, and no setter sets it back.
		 */
		private boolean isPositiveVisible = false;
		private BaseDialog.BaseDialogClickListener.OnActiconListener mActionListener;
		private boolean isCancelable = true;
		private TipDialog mDialog;

		public Builder(Context context) {
			this.mContext = context;
		}

		public Builder setTitle(int id) {
			this.mTitle = getString(id);
			return this;
		}

		public Builder setContent(int id) {
			this.mContentText = getString(id);
			return this;
		}

		public Builder setPositiveBtn(int id, BaseDialog.BaseDialogClickListener.OnActiconListener onActiconListener) {
			this.mPositiveText = getString(id);
			this.mActionListener = onActiconListener;
			isPositiveVisible = true;
			return this;
		}

		public Builder setTitle(CharSequence string) {
			this.mTitle = string;
			return this;
		}

		public Builder setContent(CharSequence string) {
			this.mContentText = string;
			return this;
		}

		public Builder setPositiveBtn(CharSequence string, BaseDialog.BaseDialogClickListener.OnActiconListener onActiconListener) {
			this.mPositiveText = string;
			this.mActionListener = onActiconListener;
			isPositiveVisible = true;
			return this;
		}

		public Builder setCancelable(boolean cancel) {
			isCancelable = cancel;
			return this;
		}

		private String getString(int id) {
			return mContext.getResources().getString(id);
		}

		public TipDialog build() {
			mDialog = new TipDialog(this);
			return mDialog;
		}
	}

}
