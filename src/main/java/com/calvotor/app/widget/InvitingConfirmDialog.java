/*
 * Shows an invitation summary for confirmation. The Builder gathers title, body text and gravity,
 * four detail texts and two buttons, and build() passes it to the constructor, which fills views
 * looked up in initView. An empty title or body is removed with GONE, while an empty detail row
 * becomes INVISIBLE and keeps its space. The film name goes through a formatted string resource;
 * the other details appear as given. The positive button reports to the action listener with two
 * empty strings and dismisses, while the negative one runs the cancel listener and dismisses.
 */
package com.calvotor.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvotor.app.R;

public class InvitingConfirmDialog extends BaseDialog {

	private Button mPositiveBtn;
	private Button mNegativeBtn;
	private TextView mTitleView;
	private TextView mContentView;
	private View mView;

	/**
	 * Detail rows, each hidden with INVISIBLE rather than GONE when its text is empty, so it still
	 * occupies its place in the layout.
	 */
	private TextView mFilmNameView;
	private TextView mPlayerView;
	private TextView mDatingTimeView;
	private TextView mCinemaNameView;

	/**
	 * Relies on initView having assigned every view field before super() returns; the field
	 * declarations carry no initializers that could reset them.
	 */
	public InvitingConfirmDialog(Builder builder) {
		super(builder.mContext);

		// GONE takes the title out of the layout entirely, unlike the detail rows below, which
		// keep their space.
		if (!TextUtils.isEmpty(builder.mTitle)) {
			mTitleView.setText(builder.mTitle);
		} else {
			mTitleView.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(builder.mFilmNameText)) {
			// getString(int, Object...) formats the stored film name into the resource's pattern,
			// so the view shows the filled pattern, not the bare name.
			mFilmNameView.setText(getContext().getString(
					R.string.cinema_my_invite_film_name,
					builder.mFilmNameText));
		} else {
			mFilmNameView.setVisibility(View.INVISIBLE);
		}

		if (!TextUtils.isEmpty(builder.mPlalyerText)) {
			mPlayerView.setText(builder.mPlalyerText);
		} else {
			mPlayerView.setVisibility(View.INVISIBLE);
		}

		if (!TextUtils.isEmpty(builder.mDatingTimeText)) {
			mDatingTimeView.setText(builder.mDatingTimeText);
		} else {
			mDatingTimeView.setVisibility(View.INVISIBLE);
		}

		if (!TextUtils.isEmpty(builder.mCinemaNameText)) {
			mCinemaNameView.setText(builder.mCinemaNameText);
		} else {
			mCinemaNameView.setVisibility(View.INVISIBLE);
		}

		if (builder.isPositiveVisible) {
			mPositiveBtn.setText(builder.mPositiveText);
			mPositiveBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (builder.mActionListener != null) {
						// No input is collected, so both arguments are empty strings and the
						// listener learns only that the button was pressed. The listener is read
						// from the builder at click time.
						builder.mActionListener.onClick("", "");
					}
					// Dismisses whether or not a listener exists; an exception from the listener
					// leaves the dialog showing.
					InvitingConfirmDialog.this.dismiss();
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
					InvitingConfirmDialog.this.dismiss();
				}
			});
		}
		if (!TextUtils.isEmpty(builder.mContentText)) {
			mContentView.setText(builder.mContentText);
		} else {
			mContentView.setVisibility(View.GONE);
		}
		// Applied only when positive: the default 0 (Gravity.NO_GRAVITY) keeps the layout's
		// gravity, while Gravity.CENTER, 17, is passed on. This runs even when the content view
		// was hidden just above.
		if(builder.mContentGravity > 0) {
			mContentView.setGravity(builder.mContentGravity);
		}
	}

	@Override
	protected View initView() {
		mView = mInflater.inflate(R.layout.cinema_invite_confirm_tip, null);
		mTitleView = (TextView) mView.findViewById(R.id.tv_dialog_title);
		mPositiveBtn = (Button) mView.findViewById(R.id.btn_dialog_action);
		mNegativeBtn = (Button) mView.findViewById(R.id.btn_dialog_cancel);
		mContentView = (TextView) mView.findViewById(R.id.tv_dialog_content);

		mFilmNameView = (TextView) mView.findViewById(R.id.tv_invite_film_name);
		mPlayerView = (TextView) mView.findViewById(R.id.tv_invite_payer);
		mDatingTimeView = (TextView) mView
				.findViewById(R.id.tv_invite_dating_time);
		mCinemaNameView = (TextView) mView
				.findViewById(R.id.tv_invite_cinema_name);
		return mView;
	}

	/**
	 * Setters store values and chain, and a later call overwrites an earlier one. Only the id
	 * overloads touch resources, and they resolve them at call time. Detail texts have
	 * CharSequence setters only.
	 */
	public static class Builder {
		private CharSequence mTitle;
		private CharSequence mContentText;
		private int mContentGravity;
		private CharSequence mPositiveText;
		private CharSequence mNegativeText;

		private CharSequence mPlalyerText;
		private CharSequence mDatingTimeText;
		private CharSequence mFilmNameText;
		private CharSequence mCinemaNameText;

		private BaseDialog.BaseDialogClickListener.OnCancelListener mCancelListener;
		private BaseDialog.BaseDialogClickListener.OnActiconListener mActionListener;
		private boolean isNegativeVisible = false;
		private boolean isPositiveVisible = false;

		private InvitingConfirmDialog mDialog;

		private final Context mContext;

		public Builder(Context context) {
			this.mContext = context;
		}

		/**
		 * An unknown id throws Resources.NotFoundException from the calling setter, not from
		 * build().
		 */
		private String getString(int res) {
			return mContext.getResources().getString(res);
		}

		public Builder setTitle(CharSequence title) {
			this.mTitle = title;
			return this;
		}

		/**
		 * Stores the raw name; the dialog constructor wraps it in the film-name pattern.
		 */
		public Builder setFilmName(CharSequence filmName) {
			this.mFilmNameText = filmName;
			return this;
		}

		public Builder setPlayer(CharSequence player) {
			this.mPlalyerText = player;
			return this;
		}

		public Builder setDatingTime(CharSequence datingTime) {
			this.mDatingTimeText = datingTime;
			return this;
		}

		public Builder setCinemaName(CharSequence cinemaName) {
			this.mCinemaNameText = cinemaName;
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
		public InvitingConfirmDialog build() {
			// The method returns the concrete InvitingConfirmDialog type, so callers can use it
			// without a cast.
			mDialog = new InvitingConfirmDialog(this);
			return mDialog;
		}
	}
}
