/*
 * Builds a dialog with a title, body text and three buttons from values gathered in a Builder. The
 * Builder's setters take either string resource ids, resolved at once through the context's
 * resources, or ready text. build() hands the Builder itself to the constructor, which fills the
 * views bound in initView. Each button calls its listener, if any, and then dismisses the dialog.
 * Listeners are read from the Builder at click time, so changing a Builder after build() also
 * changes what an earlier dialog's buttons call.
 */
package com.calvotor.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvotor.app.R;

public class ThreeButtonDialog extends BaseDialog {

	private View mView;
	private TextView mTitleView;
	private TextView mContentView;
	private Button mTopBtn;
	private Button mCenterBtn;
	private Button mBottomBtn;

	/**
	 * The view fields are used right after super returns, so they must be bound by then; they have
	 * no initializers, so values assigned during the super constructor are kept. Title and content
	 * are set only when non-empty, so otherwise the layout's own text stays, while the button
	 * texts are set even when null.
	 */
	public ThreeButtonDialog(final Builder builder) {
		super(builder.mContext);
		if (!TextUtils.isEmpty(builder.mTitle)) {
			mTitleView.setText(builder.mTitle);
		}
		mTopBtn.setText(builder.mTopButtonText);
		// The listener is null-checked on every click because a setter may have stored null; the
		// dismiss runs either way.
		mTopBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (builder.mTopButtonListener != null) {
					builder.mTopButtonListener.onClick();
				}
				ThreeButtonDialog.this.dismiss();
			}
		});
		mCenterBtn.setText(builder.mCenterButtonText);
		mCenterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (builder.mCenterButtonListener != null) {
					builder.mCenterButtonListener.onClick();
				}
				ThreeButtonDialog.this.dismiss();
			}
		});
		mBottomBtn.setText(builder.mBottomButtonText);
		mBottomBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (builder.mBottomButtonListener != null) {
					builder.mBottomButtonListener.onClick();
				}
				ThreeButtonDialog.this.dismiss();
			}
		});
		if (!TextUtils.isEmpty(builder.mContent)) {
			mContentView.setText(builder.mContent);
		}
	}

	@Override
	protected View initView() {
		// Inflating with a null parent means the layout root's layout parameters are not resolved
		// against any container.
		mView = mInflater.inflate(R.layout.cinema_dialog_three_button, null);
		mTitleView = (TextView) mView.findViewById(R.id.tv_dialog_title);
		mContentView = (TextView) mView.findViewById(R.id.tv_dialog_content);
		mTopBtn = (Button) mView.findViewById(R.id.btn_dialog_top);
		mCenterBtn = (Button) mView.findViewById(R.id.btn_dialog_center);
		mBottomBtn = (Button) mView.findViewById(R.id.btn_dialog_bottom);
		return mView;
	}

	/**
	 * Each setter overwrites the earlier value for its slot and returns this for chaining; a
	 * button whose setter is never called gets null text.
	 */
	public static class Builder {
		private Context mContext;
		private CharSequence mTitle;
		private CharSequence mContent;
		private CharSequence mTopButtonText;
		private BaseDialog.BaseDialogClickListener.OnClickListener mTopButtonListener;
		private CharSequence mBottomButtonText;
		private BaseDialog.BaseDialogClickListener.OnClickListener mBottomButtonListener;
		private CharSequence mCenterButtonText;
		private BaseDialog.BaseDialogClickListener.OnClickListener mCenterButtonListener;
		private ThreeButtonDialog mDialog;

		public Builder(Context context) {
			this.mContext = context;
		}

		public Builder setTitle(int id) {
			this.mTitle = getString(id);
			return this;
		}

		public Builder setContent(int id) {
			this.mContent = getString(id);
			return this;
		}

		public Builder setTopBtn(int id, BaseDialog.BaseDialogClickListener.OnClickListener listener) {
			this.mTopButtonText = getString(id);
			this.mTopButtonListener = listener;
			return this;
		}

		public Builder setBottomBtn(int id, BaseDialog.BaseDialogClickListener.OnClickListener listener) {
			this.mBottomButtonText = getString(id);
			this.mBottomButtonListener = listener;
			return this;
		}

		public Builder setCenterBtn(int id, BaseDialog.BaseDialogClickListener.OnClickListener listener) {
			this.mCenterButtonText = getString(id);
			this.mCenterButtonListener = listener;
			return this;
		}

		public Builder setContent(CharSequence string) {
			this.mContent = string;
			return this;
		}

		public Builder setTitle(CharSequence string) {
			this.mTitle = string;
			return this;
		}

		public Builder setTopBtn(CharSequence string, BaseDialog.BaseDialogClickListener.OnClickListener listener) {
			this.mTopButtonText = string;
			this.mTopButtonListener = listener;
			return this;
		}

		public Builder setBottomBtn(CharSequence string, BaseDialog.BaseDialogClickListener.OnClickListener listener) {
			this.mBottomButtonText = string;
			this.mBottomButtonListener = listener;
			return this;
		}

		public Builder setCenterBtn(CharSequence string, BaseDialog.BaseDialogClickListener.OnClickListener listener) {
			this.mCenterButtonText = string;
			this.mCenterButtonListener = listener;
			return this;
		}

		/**
		 * An unknown id throws from Resources, so a bad id fails at the setter call rather than at
		 * build().
		 */
		private String getString(int id) {
			return mContext.getResources().getString(id);
		}

		/**
		 * Every call makes a new dialog and replaces mDialog.
		 */
		public BaseDialog build() {
			mDialog = new ThreeButtonDialog(this);
			return mDialog;
		}
	}

}
