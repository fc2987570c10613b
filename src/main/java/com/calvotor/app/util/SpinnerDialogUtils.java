/*
 * Builds and shows a bottom-anchored text-entry dialog for comments, discussions and invitations.
 * Each dialog has a smiley panel and an optional attached photo, and discussions add a vote-type
 * drop-down. One shared instance holds the views of whichever dialog was shown last. Each display
 * method re-inflates its layout, rebinds the fields and listeners to that view, hands it to
 * DialogUtils and posts a delayed keyboard request. Clicks on the thumbnail, delete icon,
 * vote-type row and upload menu all go through onClick, and picked photos arrive through
 * mPickCallback. Callers read results with getImageBitmap and getVoteType and close everything
 * with dismissDialog.
 */
package com.calvotor.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mx.beldelix.FetchImageUtils;
import com.mirero.sdk.utils.PhoneUtils;
import com.mirero.uicomp.widget.face.SmileyDisplayer;
import com.calvotor.app.R;
import com.calvotor.app.widget.SpinerPopWindow;

/**
 * Acts as the listener for the spinner, view clicks and both smiley-panel callbacks, so
 * bindEditText and setOnClickListener all receive this same object.
 */
public class SpinnerDialogUtils implements SpinerPopWindow.OnItemSelectListener,
		View.OnClickListener, SmileyDisplayer.FaceSwitchListener, SmileyDisplayer.UpLoadPhotoListener {
	/**
	 * Created on the first getInstance call and never reset, so values such as mVisibleState,
	 * mBitmap and mVoteType carry over from one dialog to the next.
	 */
	private static SpinnerDialogUtils mInstance;

	/**
	 * displayDialog sends COMMENT to the comment layout and any other value to the discussion
	 * layout.
	 */
	public static enum SpinnerType {
		COMMENT, DISSCUSS
	}

	/**
	 * Picked photo, set by mPickCallback. It is cleared by the delete icon, by clearImageBitmap,
	 * or by displayUploadMenu when the preview shows no drawable.
	 */
	private Bitmap mBitmap;
	/**
	 * Starts at 0, becomes 3 when a discussion dialog opens, then takes the index of the chosen
	 * spinner item.
	 */
	private int mVoteType = 0;
	/**
	 * Passed to SmileyDisplayer.setUpLoadViewState. It starts as INVISIBLE and keeps whatever
	 * value the last visibleState overload stored.
	 */
	private int mVisibleState = View.INVISIBLE;
	private Context mContext;
	private View mView;
	private EditText mCommentContent;
	private EditText mInvitingContent;
	private TextView mInvitingCharacterNums;
	private TextView mVoteTypeNameView;
	private TextView mContentTitleView;
	private LinearLayout mContentVoteType;
	private ImageView mUpLoadPhoto;
	private ImageView mClearPhoto;
	private RelativeLayout mUpLoadRel;
	private ImageView mVoteTypeArrowView;
	private SmileyDisplayer mSmileyDisplayer;
	private SpinerPopWindow mSpinerPopWindow;
	/**
	 * Main-looper handler for the delayed keyboard request. The spinner's dismiss listener sets it
	 * to null, and initSoftKeyBoard creates it again.
	 */
	private Handler mHandler;

	private FetchImageUtils mFetchImageUtils;
	/**
	 * When null, the album and camera choices only close the upload menu and start no pick.
	 */
	private FetchImageListener mFetchImageListener;

	private SpinnerDialogUtils() {
	}

	/**
	 * Lazily creates the one shared instance with no locking; every caller gets the same object.
	 */
	public static SpinnerDialogUtils getInstance() {
		if (mInstance == null) {
			mInstance = new SpinnerDialogUtils();
		}
		return mInstance;
	}

	public View displayDialog(Context context, SpinnerType spinnerType) {
		// DISSCUSS and any other non-COMMENT value fall through to the discussion layout.
		if (spinnerType == SpinnerType.COMMENT) {
			return displayCommentDialog(context);
		} else {
			return displayDiscussionDialog(context);
		}
	}

	/**
	 * 显示评论详情
	 * @param context
	 */
	public View displayCommentDialog(Context context) {
		// Returns null without touching any field when the Activity is finishing. A non-Activity
		// context skips this check, but photo picking later casts mContext to Activity.
		if (context instanceof Activity) {
			final Activity a = (Activity) context;
			if (a.isFinishing()) {
				return null;
			}
		}
		mContext = context;
		// A fresh view is inflated on every call, so the widget fields are replaced and now point
		// at this dialog's views.
		mView = LayoutInflater.from(context).inflate(
				R.layout.cinema_dialog_content_comment, null);
		mUpLoadPhoto = (ImageView) mView.findViewById(R.id.iv_upload_photo);
		mClearPhoto = (ImageView) mView.findViewById(R.id.iv_image_delete);
		mUpLoadRel = (RelativeLayout) mView.findViewById(R.id.rl_upload_photo);
		mUpLoadPhoto.setOnClickListener(this);
		mClearPhoto.setOnClickListener(this);
		TextView tvTitle = (TextView) mView.findViewById(R.id.tv_content_title);
		tvTitle.setText(R.string.cinema_content_comment);
		mCommentContent = (EditText) mView
				.findViewById(R.id.et_content_comment);
		// The same mTextWatcher object is added to each new field, and it reads the
		// mCommentContent field, so it acts on whichever field was bound last.
		mCommentContent.addTextChangedListener(mTextWatcher);
		mSmileyDisplayer = (SmileyDisplayer) mView
				.findViewById(R.id.smiley_displayer);
		// Passing this twice registers this instance as both the face-switch and the upload-photo
		// listener, which routes the panel to faceSwitchAction and upLoadPhotoAction.
		mSmileyDisplayer.bindEditText(mCommentContent, context, this, this);
		mSmileyDisplayer.setUpLoadViewState(mVisibleState);
		DialogUtils.getInstance().displayDialog(context, mView,
				Gravity.BOTTOM);
		// Runs after the view is handed to DialogUtils, so the 50 ms delayed request targets the
		// field of this dialog.
		initSoftKeyBoard();
		return mView;
	}

	/**
	 * 显示评论详情，带头窗
	 * @param context
	 * @param sTitle
	 */
	public View displayCommentDialog(Context context, String sTitle) {
		if (context instanceof Activity) {
			final Activity a = (Activity) context;
			if (a.isFinishing()) {
				return null;
			}
		}
		mContext = context;
		mView = LayoutInflater.from(context).inflate(
				R.layout.cinema_dialog_content_comment, null);
		mUpLoadPhoto = (ImageView) mView.findViewById(R.id.iv_upload_photo);
		mClearPhoto = (ImageView) mView.findViewById(R.id.iv_image_delete);
		mUpLoadRel = (RelativeLayout) mView.findViewById(R.id.rl_upload_photo);
		mUpLoadPhoto.setOnClickListener(this);
		mClearPhoto.setOnClickListener(this);
		TextView tvTitle = (TextView) mView.findViewById(R.id.tv_content_title);
		tvTitle.setText(sTitle);
		mCommentContent = (EditText) mView
				.findViewById(R.id.et_content_comment);
		mCommentContent.addTextChangedListener(mTextWatcher);
		mSmileyDisplayer = (SmileyDisplayer) mView
				.findViewById(R.id.smiley_displayer);
		mSmileyDisplayer.bindEditText(mCommentContent, context, this, this);
		mSmileyDisplayer.setUpLoadViewState(mVisibleState);
		DialogUtils.getInstance().displayDialog(context, mView,
				Gravity.BOTTOM);
		initSoftKeyBoard();
		return mView;
	}

	/**
	 * 显示吐槽详情，带头窗
	 * @param context
	 * @param sTitle
	 */
	public View displayRobotDialog(Context context, String sTitle) {
		if (context instanceof Activity) {
			final Activity a = (Activity) context;
			if (a.isFinishing()) {
				return null;
			}
		}
		mContext = context;
		mView = LayoutInflater.from(context).inflate(
				R.layout.cinema_dialog_content_comment, null);
		mUpLoadPhoto = (ImageView) mView.findViewById(R.id.iv_upload_photo);
		mClearPhoto = (ImageView) mView.findViewById(R.id.iv_image_delete);
		mUpLoadRel = (RelativeLayout) mView.findViewById(R.id.rl_upload_photo);
		mUpLoadPhoto.setOnClickListener(this);
		mClearPhoto.setOnClickListener(this);
		TextView tvTitle = (TextView) mView.findViewById(R.id.tv_content_title);
		tvTitle.setText(sTitle);
		mCommentContent = (EditText) mView
				.findViewById(R.id.et_content_comment);
		mCommentContent.addTextChangedListener(mTextWatcher);
		mSmileyDisplayer = (SmileyDisplayer) mView
				.findViewById(R.id.smiley_displayer);
		mSmileyDisplayer.bindEditText(mCommentContent, context, this, this);
		mSmileyDisplayer.setUpLoadViewState(mVisibleState);
		DialogUtils.getInstance().displayDialog(context, mView,
				Gravity.BOTTOM);
		initSoftKeyBoard();
		return mView;
	}

	public View displayWeixinDialog(Context context, String sTitle) {
		if (context instanceof Activity) {
			final Activity a = (Activity) context;
			if (a.isFinishing()) {
				return null;
			}
		}
		mContext = context;
		mView = LayoutInflater.from(context).inflate(
				R.layout.cinema_dialog_content_weixin, null);
		mUpLoadPhoto = (ImageView) mView.findViewById(R.id.iv_upload_photo);
		mClearPhoto = (ImageView) mView.findViewById(R.id.iv_image_delete);
		mUpLoadRel = (RelativeLayout) mView.findViewById(R.id.rl_upload_photo);
		mUpLoadPhoto.setOnClickListener(this);
		mClearPhoto.setOnClickListener(this);
		TextView tvTitle = (TextView) mView.findViewById(R.id.tv_content_title);
		tvTitle.setText(sTitle);
		mCommentContent = (EditText) mView.findViewById(R.id.et_content_weixin);
		mCommentContent.addTextChangedListener(mTextWatcher);
		mSmileyDisplayer = (SmileyDisplayer) mView
				.findViewById(R.id.smiley_displayer);
		mSmileyDisplayer.bindEditText(mCommentContent, context, this, this);
		mSmileyDisplayer.setUpLoadViewState(mVisibleState);
		DialogUtils.getInstance().displayDialog(context, mView,
				Gravity.BOTTOM);
		initSoftKeyBoard();
		return mView;
	}

	/**
	 * Uses mInvitingContent with mTextWatcherInviting and a live counter in
	 * mInvitingCharacterNums. mCommentContent keeps whatever an earlier dialog left in it.
	 */
	public View displayInvitingDialog(Context context, String sTitle) {
		if (context instanceof Activity) {
			final Activity a = (Activity) context;
			if (a.isFinishing()) {
				return null;
			}
		}
		mContext = context;
		mView = LayoutInflater.from(context).inflate(
				R.layout.cinema_dialog_content_inviting, null);
		mInvitingCharacterNums = (TextView) mView
				.findViewById(R.id.tv_inviting_character_num);
		// Counter text for zero characters, shown before anything is typed.
		String sCharacterNum = StringUtils.getLimitCharacterNumInviting(0,
				mContext);
		View iv_inviting_delete = mView
				.findViewById(R.id.iv_inviting_delete);
		iv_inviting_delete.setOnClickListener(new View.OnClickListener() {

			// Resets the counter here as well; the inviting watcher also resets it when the text
			// becomes empty.
			@Override
			public void onClick(View arg0) {
				mInvitingContent.setText("");
				String sCharacterNum = StringUtils
						.getLimitCharacterNumInviting(0, mContext);
				mInvitingCharacterNums.setText(sCharacterNum);
			}
		});
		mInvitingCharacterNums.setText(sCharacterNum);
		mUpLoadPhoto = (ImageView) mView.findViewById(R.id.iv_upload_photo);
		mClearPhoto = (ImageView) mView.findViewById(R.id.iv_image_delete);
		mUpLoadRel = (RelativeLayout) mView.findViewById(R.id.rl_upload_photo);
		mUpLoadPhoto.setOnClickListener(this);
		mClearPhoto.setOnClickListener(this);
		TextView tvTitle = (TextView) mView.findViewById(R.id.tv_content_title);
		tvTitle.setText(sTitle);
		mInvitingContent = (EditText) mView
				.findViewById(R.id.et_content_inviting);
		mInvitingContent.addTextChangedListener(mTextWatcherInviting);
		mSmileyDisplayer = (SmileyDisplayer) mView
				.findViewById(R.id.smiley_displayer);
		// Binds the smiley panel to the inviting field, so inserted faces count toward the
		// 12-character limit.
		mSmileyDisplayer.bindEditText(mInvitingContent, context, this, this);
		mSmileyDisplayer.setUpLoadViewState(mVisibleState);
		DialogUtils.getInstance().displayDialog(context, mView,
				Gravity.BOTTOM);
		initSoftKeyBoard();
		return mView;
	}

	/**
	 * 显示评论详情,可设置是图还是文
	 * @param context
	 */
	public View displayCommentDialog(Context context, int visibleState) {
		// Stores visibleState before delegating, so the value also applies to later calls that do
		// not pass one.
		this.mVisibleState = visibleState;
		return displayCommentDialog(context);
	}

	public View displayCommentDialog(Context context, int visibleState,
			String sTitle) {
		this.mVisibleState = visibleState;
		return displayCommentDialog(context, sTitle);
	}

	public View displayRobotDialog(Context context, int visibleState,
			String sTitle) {
		this.mVisibleState = visibleState;
		return displayRobotDialog(context, sTitle);
	}

	public View displayWeixinDialog(Context context, int visibleState,
			String sTitle) {
		this.mVisibleState = visibleState;
		return displayWeixinDialog(context, sTitle);
	}

	public View displayInvitingDialog(Context context, int visibleState,
			String sTitle) {
		this.mVisibleState = visibleState;
		return displayInvitingDialog(context, sTitle);
	}

	public View displayDiscussionDialog(Context context, int visibleState) {
		this.mVisibleState = visibleState;
		return displayDiscussionDialog(context);
	}

	/**
	 * 显示影片讨论布局
	 * @param context
	 */
	public View displayDiscussionDialog(Context context) {
		if (context instanceof Activity) {
			final Activity a = (Activity) context;
			if (a.isFinishing()) {
				return null;
			}
		}
		mContext = context;
		mView = LayoutInflater.from(context).inflate(
				R.layout.cinema_dialog_content_discussions, null);
		mUpLoadPhoto = (ImageView) mView.findViewById(R.id.iv_upload_photo);
		mClearPhoto = (ImageView) mView.findViewById(R.id.iv_image_delete);
		mUpLoadRel = (RelativeLayout) mView.findViewById(R.id.rl_upload_photo);
		mUpLoadPhoto.setOnClickListener(this);
		mClearPhoto.setOnClickListener(this);
		mContentVoteType = (LinearLayout) mView
				.findViewById(R.id.ll_content_vote_type);
		mContentVoteType.setOnClickListener(this);
		mVoteTypeNameView = (TextView) mView
				.findViewById(R.id.tv_content_vote_type_name);
		mVoteTypeNameView.setText(R.string.cinema_content_comment_neutral);
		// The default value 3 goes with the neutral label set just above; onItemClick later
		// replaces both together.
		mVoteType = 3;
		mVoteTypeArrowView = (ImageView) mView
				.findViewById(R.id.iv_content_vote_type_arrow);
		mVoteTypeArrowView.setImageResource(R.drawable.cinema_icon_arrow_content_up);
		mVoteTypeArrowView.setImageResource(R.drawable.cinema_icon_arrow_content_selector);
		mVoteTypeArrowView.setOnClickListener(this);
		mContentTitleView = (TextView) mView
				.findViewById(R.id.tv_content_title);
		mContentTitleView
				.setText(R.string.cinema_content_discussion_title);
		mCommentContent = (EditText) mView
				.findViewById(R.id.et_content_comment);
		mCommentContent.addTextChangedListener(mTextWatcher);
		mSmileyDisplayer = (SmileyDisplayer) mView
				.findViewById(R.id.smiley_displayer);
		mSmileyDisplayer.bindEditText(mCommentContent, context, this, this);
		mSmileyDisplayer.setUpLoadViewState(mVisibleState);
		DialogUtils.getInstance().displayDialog(context, mView,
				Gravity.BOTTOM);
		// A new popup is created for each discussion dialog. showSpinnerMenuView needs it and
		// mContentVoteType, so the vote menu works only after this method has run.
		mSpinerPopWindow = new SpinerPopWindow(context);
		mSpinerPopWindow.setOnDismissListener(OnDismissListener);
		mSpinerPopWindow.setItemListener(this);
		initSoftKeyBoard();
		return mView;
	}

	/**
	 * 显示选择项
	 */
	public void showSpinnerMenuView() {
		// Flips the arrow up; OnDismissListener sets it back. The popup width is copied from the
		// vote-type row so the list lines up under it.
		mVoteTypeArrowView.setImageResource(R.drawable.cinema_icon_arrow_content_up);
		mSpinerPopWindow.setWidth(mContentVoteType.getWidth());
		mSpinerPopWindow.showAsDropDown(mContentVoteType);
	}

	/**
	 * Shows the keyboard 50 ms after the dialog is shown. mHandler is created here when null.
	 */
	private void initSoftKeyBoard() {
		// 手动调用键盘显示
		if (mHandler == null) {
			mHandler = new Handler(Looper.getMainLooper());
		}
		if (mHandler != null) {
			// Each call posts another mRunnable; dismissDialog removes any that are still pending.
			mHandler.postDelayed(mRunnable, 50);
		}
	}

	/**
	 * 关闭对话框
	 */
	public void dismissDialog() {
		// Closes the vote popup first, then the main dialog, then drops any keyboard request that
		// has not run yet.
		if (mSpinerPopWindow != null && mSpinerPopWindow.isShowing()) {
			mSpinerPopWindow.dismiss();
		}
		DialogUtils.getInstance().dismissDialog();
		if (mHandler != null) {
			mHandler.removeCallbacks(mRunnable);
		}
	}

	/**
	 * 关闭menu操作界面
	 */
	private PopupWindow.OnDismissListener OnDismissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			mVoteTypeArrowView
					.setImageResource(R.drawable.cinema_icon_arrow_content_selector);
			mSpinerPopWindow.dismiss();
			if (mHandler != null) {
				// Removes every pending message, including mRunnable, and nulls the handler so the
				// next initSoftKeyBoard makes a new one.
				mHandler.removeCallbacksAndMessages(null);
				mHandler = null;
			}
		}
	};

	@Override
	public void onItemClick(int position) {
		// getVoteIndex maps the position to an entry. Its mIndex becomes what getVoteType returns
		// and its mName becomes the label.
		mVoteType = mSpinerPopWindow.getVoteIndex(position).mIndex;
		mVoteTypeNameView.setText(mSpinerPopWindow.getVoteIndex(position).mName);
	}

	public int getVoteType() {
		return mVoteType;
	}

	private Runnable mRunnable = new Runnable() {
		/**
		 * 延时弹出键盘
		 */
		@Override
		public void run() {
			// Targets the edit field of the dialog last shown.
			boolean inviting = mInvitingContent != null
					&& mView.findViewById(R.id.et_content_inviting) == mInvitingContent;
			// findViewById returns null when the last layout has no et_content_inviting view, so a
			// leftover mInvitingContent from an earlier invitation is not chosen after a comment
			// dialog.
			PhoneUtils.showSoftInputMode(inviting ? mInvitingContent : mCommentContent);
		}
	};

	private final FetchImageUtils.OnPickFinishedCallback mPickCallback = new FetchImageUtils.OnPickFinishedCallback() {

		@Override
		public void onPickSuccess(Bitmap bitmap) {
			// A null bitmap is stored as well, but the preview views are left unchanged.
			mBitmap = bitmap;
			if (mBitmap != null) {
				mUpLoadPhoto.setVisibility(View.VISIBLE);
				mClearPhoto.setVisibility(View.VISIBLE);
				mUpLoadRel.setVisibility(View.VISIBLE);
				mUpLoadPhoto.setImageBitmap(bitmap);
			}
		}

		@Override
		public void onPickFailed() {
			// On failure only a toast is shown, and any earlier bitmap and preview remain.
			Toast.makeText(mContext,
					R.string.cinema_my_information_pick_photo_failed,
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onPickCancel() {

		}
	};

	@Override
	public void onClick(View v) {

		int id = v.getId();
		// Both the vote-type row and its arrow open the drop-down.
		if (id == R.id.ll_content_vote_type
				|| id == R.id.iv_content_vote_type_arrow) {
			showSpinnerMenuView();
		} else if (id == R.id.tv_pick_photo) {
			// Requires mContext to be an Activity. The pick starts only when a FetchImageListener
			// is set, and that listener receives the utility first. The menu closes either way.
			mFetchImageUtils = new FetchImageUtils((Activity) mContext);
			if (mFetchImageListener != null) {
				mFetchImageListener.getFetchImage(mFetchImageUtils);
				mFetchImageUtils.doPickOriginalPhotoFromGallery(mPickCallback);
			}
			DialogUtils.getInstance()
					.dismissUploadDialog();
		} else if (id == R.id.tv_take_photo) {
			mFetchImageUtils = new FetchImageUtils((Activity) mContext);
			if (mFetchImageListener != null) {
				mFetchImageListener.getFetchImage(mFetchImageUtils);
				mFetchImageUtils.doTakePhoto(mPickCallback);
			}
			DialogUtils.getInstance().dismissUploadDialog();
		} else if (id == R.id.tv_cancel) {

			DialogUtils.getInstance().dismissUploadDialog();
		} else if (id == R.id.iv_upload_photo) {

			// 放大查看
			if (mUpLoadPhoto.getDrawable() != null && mBitmap != null) {
				// Shows the stored bitmap full screen, fitted to centre, only when both the
				// preview drawable and mBitmap exist.
				Dialog dialog = new Dialog(mContext,
						android.R.style.Theme_Black_NoTitleBar);
				ImageView imageView = new ImageView(mContext);
				imageView.setImageBitmap(mBitmap);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				dialog.setContentView(imageView);
				dialog.show();
			}
		} else if (id == R.id.iv_image_delete) {

			// Clears the bitmap and hides the thumbnail, delete icon and container, so
			// getImageBitmap now returns null.
			clearImageBitmap();
			mUpLoadPhoto.setImageBitmap(null);
			mUpLoadPhoto.setImageDrawable(null);
			mUpLoadPhoto.setVisibility(View.GONE);
			mClearPhoto.setVisibility(View.GONE);
			mUpLoadRel.setVisibility(View.GONE);
		}

		// Logged after every branch, including vote-type clicks and clicks on views with no
		// matching id.
		MobclickAgent.onEvent(mContext, "review_tools_click_picture");
	}

	@Override
	public void faceSwitchAction() {
		MobclickAgent.onEvent(mContext, "tools_review_click_expression");
	}

	@Override
	public void upLoadPhotoAction() {
		// Opens the album, camera and cancel menu, whose clicks come back into onClick.
		displayUploadMenu();
	}

	/**
	 * 文字限制(最多输入140字)
	 */
	private final TextWatcher mTextWatcher = new TextWatcher() {

		// Text from the latest onTextChanged; afterTextChanged compares its length with the limit.
		private CharSequence mTemp;
		private int mSelectionStart;
		private int mSelectionEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			mTemp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (TextUtils.isEmpty(s.toString())) {
				return;
			}

			mSelectionStart = mCommentContent.getSelectionStart();
			mSelectionEnd = mCommentContent.getSelectionEnd();
			// Example: with 141 characters and the cursor at 141, the range 140..141 is deleted,
			// leaving 140. setText fires this watcher again, which now sees 140 and does nothing.
			if (mTemp.length() > 140) {
				if (mSelectionStart > 0 && mSelectionEnd > 0) {
					// delete(start - 1, end) removes the character before the cursor together with
					// any selected range.
					s.delete(mSelectionStart - 1, mSelectionEnd);
					mCommentContent.setText(s);
					mCommentContent.setSelection(s.toString().length());
				} else {
					// With the cursor at 0, the text is replaced by StringUtils.getLimitText's
					// result and the cursor is moved to the end.
					mCommentContent.setText(StringUtils.getLimitText(s
							.toString()));
					mCommentContent.setSelection(mCommentContent.getText().length());
				}
			}
		}
	};

	/**
	 * Same trimming as mTextWatcher, but with a 12-character limit on the inviting field, and the
	 * counter is refreshed on every change.
	 */
	private final TextWatcher mTextWatcherInviting = new TextWatcher() {

		private CharSequence mTemp;
		private int mSelectionStart;
		private int mSelectionEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			mTemp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (TextUtils.isEmpty(s.toString())) {
				// Also covers text emptied by typing, not just by the delete icon.
				mInvitingCharacterNums.setText(StringUtils
						.getLimitCharacterNumInviting(0, mContext));
				return;
			}
			// The counter uses the untrimmed length first. Example: typing a 13th character at the
			// end shows 13, deletes range 12..13, and the re-fired call shows 12.
			String sCharacterNum = StringUtils.getLimitCharacterNumInviting(
					s.length(), mContext);
			mInvitingCharacterNums.setText(sCharacterNum);

			mSelectionStart = mInvitingContent.getSelectionStart();
			mSelectionEnd = mInvitingContent.getSelectionEnd();
			if (mTemp.length() > 12) {
				if (mSelectionStart > 0 && mSelectionEnd > 0) {
					s.delete(mSelectionStart - 1, mSelectionEnd);
					mInvitingContent.setText(s);
					mInvitingContent.setSelection(s.toString().length());
				} else {
					// With the cursor at 0, the text is cut to its first 12 characters instead.
					mInvitingContent.setText(s.subSequence(0, 12));
					mInvitingContent.setSelection(mInvitingContent.getText().length());

				}
			}
		}
	};

	/**
	 * @see FetchImageUtils
	 */
	public static interface FetchImageListener {
		/**
		 * Receives each new FetchImageUtils before a pick starts, for example so the caller can
		 * hold on to it.
		 */
		public void getFetchImage(FetchImageUtils fetchImageUtils);
	}

	public void setFetchImage(FetchImageListener listener) {

		mFetchImageListener = listener;
	}

	private void displayUploadMenu() {

		// This local mView is the upload menu and leaves the dialog's mView field untouched.
		View mView = LayoutInflater.from(mContext).inflate(
				R.layout.cinema_dialog_change_portrait, null);
		TextView photoAlbum = (TextView) mView
				.findViewById(R.id.tv_pick_photo);
		TextView takePhoto = (TextView) mView.findViewById(R.id.tv_take_photo);
		TextView cancel = (TextView) mView.findViewById(R.id.tv_cancel);
		photoAlbum.setOnClickListener(this);
		takePhoto.setOnClickListener(this);
		cancel.setOnClickListener(this);

		// 每次打开菜单时，重置预览中没有显示的图片；预览仍显示的图片保留，取消菜单后照样发送
		if (mUpLoadPhoto.getDrawable() == null) {
			mBitmap = null;
		}

		// The album, camera and cancel clicks all close this menu through dismissUploadDialog.
		DialogUtils.getInstance()
				.displayUploadDialog(mContext, mView, Gravity.BOTTOM);
	}

	/**
	 * Null until a pick succeeds. It is null again after the delete icon, clearImageBitmap, or
	 * reopening the menu with an empty preview.
	 */
	public Bitmap getImageBitmap() {
		return mBitmap;
	}

	/**
	 * Only drops the reference; unlike the delete icon's handler, it leaves the preview views as
	 * they are.
	 */
	public void clearImageBitmap() {
		mBitmap = null;
	}
}
