/*
 * Runs the comment bar for film comments and content discussions. It opens the input dialog,
 * submits comments and replies, sends like, delete and report requests, and shares or copies
 * comment text. One shared instance keeps the current activity, model, refresh listener, typed
 * text, picked image and captcha key and value from the dialog click, through any photo upload, to
 * the network callback. A submit runs onClick, then optionally photoUpload and upLoadImageSuccess,
 * then commentSubmit and operateComment, whose callback refreshes the page or, on status 13020,
 * opens a captcha dialog whose confirm repeats the submit. displayDialog, a wrapper of it, or
 * displayReportDialog must run first, because onClick, doAction and the upload callbacks read the
 * fields they set.
 */
package com.calvotor.app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.net.UserAPICommentFilm;
import com.mirero.app.cinema.net.UserAPICommentJX;
import com.mirero.app.cinema.net.UserAPIOperateComment;
import com.mirero.app.cinema.net.UserAPIOperateJX;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.net.http.WandaServerAPI;
import com.mirero.sdk.utils.NetworkUtils;
import com.mirero.sdk.utils.PhoneUtils;
import com.calvotor.app.FilmCommentActivity;
import com.calvotor.app.FilmContentDetail;
import com.calvotor.app.MessageCenterActivity;
import com.calvotor.app.MyCommentActivity;
import com.calvotor.app.R;
import com.calvotor.app.assist.ShareEditor;
import com.calvotor.app.assist.ShareSelector;
import com.calvotor.app.login.Login;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.CommentCaptchaDialog;
import com.calvotor.app.widget.ReportViewDialog;
import com.calvotor.app.widget.TipDialog;

/*
 * 电影评论和影讯讨论帮助类
 */
public class CommentBarUtil implements View.OnClickListener, ReportViewDialog.ConfirmActionListener,
	UpLoadPhotoUtil.NetUpLoadImageListener {

	/**
	 * Created lazily by getInstance; every caller shares the fields below, so opening a new dialog
	 * overwrites the previous activity, model and listener.
	 */
	private static CommentBarUtil mInstance = null;

	/**
	 * Told to refresh after a successful submit, like or delete; may be null, and each use checks
	 * for that.
	 */
	private RefreshActionListener mRefreshListener;

	/**
	 * Activity from the last displayDialog or displayReportDialog call; onClick, doAction, the
	 * captcha dialog and the upload callbacks use it because they get no activity of their own.
	 */
	private Activity mActivity;

	/**
	 * Input field looked up in the dialog view by displaySpinnerDialog; onClick reads it and the
	 * delayed runnable shows the keyboard for it.
	 */
	private EditText mCommentContent;

	/**
	 * Captcha key and value from the captcha dialog's confirm button; every submit sends them, and
	 * a successful submit resets both to null, so later submits go without them.
	 */
	private String mImageCodeKey = null;

	private String mImageCodeValue = null;

	/**
	 * Text typed when the comment button was last pressed, or null when the field was empty;
	 * commentSubmit reads this field, not a parameter.
	 */
	private String mContentText = null;

	/**
	 * Logo bitmap, used as the share image only when the model has no content URL.
	 */
	private Bitmap mBitmap;

	/**
	 * Model of the current dialog; onClick, the captcha retry, upLoadImageSuccess and doAction all
	 * reuse it.
	 */
	private CommentModel mCommentModel;

	/**
	 * Handed to the spinner dialog so it can fetch an image; only displayJXCommentDialog sets it,
	 * and later dialogs keep it.
	 */
	private SpinnerDialogUtils.FetchImageListener mFetchImageListener;

	/**
	 * Root view returned by the spinner dialog helper; the input field and both buttons are looked
	 * up in it.
	 */
	private View mView;

	/**
	 * Image picked at the last comment-button click; the captcha retry checks it to choose between
	 * uploading first and submitting directly.
	 */
	private Bitmap mUploadBitmap = null;

	private Handler mHandler;

	/**
	 * Posted with a delay so the keyboard is requested after the dialog view exists.
	 */
	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			PhoneUtils.showSoftInputMode(mCommentContent);
		}
	};

	/**
	 * Built on status 13020; dismissed on the next successful submit if it is still showing.
	 */
	private CommentCaptchaDialog mCommentCaptchaDialog;

	/**
	 * Set by the display methods; it picks the success toast and whether the spinner dialog gets
	 * View.GONE (reply) or View.VISIBLE (comment).
	 */
	private OperateType mType;

	public enum OperateType {
		COMMENT, REPLY, NONE
	}

	private CommentBarUtil() {

	}

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static CommentBarUtil getInstance() {
		if (mInstance == null) {
			mInstance = new CommentBarUtil();
		}
		return mInstance;
	}

	/**
	 * Picks the share title, URL and image by mCommentType. Type 2 shares the content title and
	 * URL; type 1 shares the film title, a fixed film-list URL and the poster. With an empty
	 * mContentUrl, type 2 uses the logo bitmap, type 1 still uses the poster, and any other type
	 * starts nothing. With a URL set, any other type shares like type 2. A null model does
	 * nothing.
	 */
	public void commentShare(CommentModel mCommentModel, Activity activity) {
		if (mCommentModel != null) {
			if (TextUtils.isEmpty(mCommentModel.mContentUrl)) {
				// 资讯分享的url为空时，使用默认logo作为分享图片
				Drawable drawable = activity.getResources().getDrawable(R.drawable.cinema_wanda_logo);
				// Works only if the logo resource loads as a BitmapDrawable; the result is kept in
				// mBitmap.
				mBitmap = ((BitmapDrawable) drawable).getBitmap();
				if (mCommentModel.mCommentType == 2) {
					// 友盟统计-分享
					MobclickAgent.onEvent(activity, "tools_review_click_share");
					activity.startActivity(ShareSelector.buildIntentByCommentType(activity, mCommentModel.mCommentId,
						mCommentModel.mContentTitle, mCommentModel.mContent, mCommentModel.mContentUrl, mBitmap,
						ShareEditor.FromType.CONTENT_COMMENT));
				} else if (mCommentModel.mCommentType == 1) {
					// 如果是电影评论的话默认分享url是影讯官网首页
					String ContentUrl = "http://wap.cinema.example/filminfo/filmlist.do";
					// 友盟统计-分享
					MobclickAgent.onEvent(activity, "tools_review_film_click_share");
					activity.startActivity(ShareSelector.buildIntentByCommentType(activity, mCommentModel.mCommentId,
						mCommentModel.mFilmTitle, mCommentModel.mContent, ContentUrl, mCommentModel.mFilmPoster,
						ShareEditor.FromType.FILM_COMMENT));
				}

			} else {
				if (mCommentModel.mCommentType == 2) {
					// 友盟统计-分享
					MobclickAgent.onEvent(activity, "tools_review_click_share");
					activity.startActivity(ShareSelector.buildIntentByCommentType(activity, mCommentModel.mCommentId,
						mCommentModel.mContentTitle, mCommentModel.mContent, mCommentModel.mContentUrl,
						mCommentModel.mFilmPoster, ShareEditor.FromType.CONTENT_COMMENT));
				} else if (mCommentModel.mCommentType == 1) {
					// 如果是电影评论的话默认分享url是影讯官网首页
					String ContentUrl = "http://wap.cinema.example/filminfo/filmlist.do";
					// 友盟统计-分享
					MobclickAgent.onEvent(activity, "tools_review_click_share");
					activity.startActivity(ShareSelector.buildIntentByCommentType(activity, mCommentModel.mCommentId,
						mCommentModel.mFilmTitle, mCommentModel.mContent, ContentUrl, mCommentModel.mFilmPoster,
						ShareEditor.FromType.FILM_COMMENT));
				} else {
					// 友盟统计-分享
					MobclickAgent.onEvent(activity, "tools_review_click_share");
					activity.startActivity(ShareSelector.buildIntentByCommentType(activity, mCommentModel.mCommentId,
						mCommentModel.mContentTitle, mCommentModel.mContent, mCommentModel.mContentUrl,
						mCommentModel.mFilmPoster, ShareEditor.FromType.CONTENT_COMMENT));
				}
			}
		}

	}

	/*
	 * 提交評論和回復
	 */
	public void commentSubmit(CommentModel model, final int point, Activity activity) {
		// Submits without an image by passing an empty photo URL.
		commentSubmit(model, point, activity, "");
	}

	/*
	 * 提交評論和回復：获取到图片上传后的上传地址然后提交到后台
	 */
	public void commentSubmit(CommentModel model, final int point, Activity activity, String photoUrl) {
		// The text comes from mContentText, set by onClick, not from an argument. Empty text or a
		// null model shows the content-check tip instead of sending.
		final CommentModel mModel = model;
		final String content = mContentText;
		final String picUrl = photoUrl;
		if (!TextUtils.isEmpty(content) && mModel != null) {

			// A logged-out user is sent to the login screen and nothing is sent; mContentText
			// keeps the text.
			if (!CinemaGlobal.getInst().mLoginModel.isLogin()) {

				activity.startActivity(new Intent(activity, Login.class));
			} else {
				// The network check comes after the login check, so a logged-out user reaches
				// login even when offline.
				if (!NetworkUtils.isNetworkAvaliable(activity)) {
					Toast.makeText(activity, R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
					return;
				}
				// Closes the input dialog before showing the progress dialog, which the response
				// callback closes.
				SpinnerDialogUtils.getInstance().dismissDialog();
				// 显示提交中，有旋转图标
				DialogUtils.getInstance().displayProgressSubmitDialog(activity);

				// Maps the model to a request family. mFromActivityOrContent 3, or mCommentType 5
				// or 6, gives 3; otherwise types 4 and 2 give 2, types 1 and 3 give 1, and any
				// other type keeps 1. Example: type 4 with origin 0 gives 2, which sends
				// UserAPICommentJX with type "0".
				int mContentType = 1;
				if (model.mFromActivityOrContent == 3 || model.mCommentType == 5
					|| model.mCommentType == 6) {
					mContentType = 3;
				} else {
					if (model.mCommentType == Integer.parseInt("4") || model.mCommentType == 2) {
						mContentType = 2;
					} else if (model.mCommentType == 1 || model.mCommentType == Integer.parseInt("3")) {
						mContentType = 1;
					}
				}

				if (mContentType == 1) {
					int anonymous = CinemaGlobal.getInst().mLoginModel.isLogin() ? 0 : 1;

					// Film request carries the source id, comment id, text, city id and captcha
					// pair; the vote point and photo URL are not sent on this path.
					UserAPICommentFilm api = new UserAPICommentFilm(model.mSourceId, model.mCommentId, content, "",
						anonymous, CinemaGlobal.getInst().mRemoteModel.getCityId(), "", mImageCodeKey,
						mImageCodeValue);
					operateComment(api, activity);
				} else if (mContentType == 2) {
					String type = "0";// 0为评论 ，1为回复
					// Discussion request carries the vote point and the uploaded image URL along
					// with the type string.
					UserAPICommentJX api = new UserAPICommentJX(model.mSourceId, model.mCommentId, content, point,
						CinemaGlobal.getInst().mRemoteModel.getCityId(), picUrl, type, mImageCodeKey, mImageCodeValue);
					operateComment(api, activity);
				} else if (mContentType == 3) {
					// 活动提交评论
					String type = "1";// 0为评论 ，1为回复
					// The activity path uses the same request class, with type "1".
					UserAPICommentJX api = new UserAPICommentJX(model.mSourceId, model.mCommentId, content, point,
						CinemaGlobal.getInst().mRemoteModel.getCityId(), picUrl, type, mImageCodeKey, mImageCodeValue);
					operateComment(api, activity);
				}

			}

		} else {
			// Also reached when submit is pressed with an empty field and no image.
			showDialog(activity.getString(R.string.cinema_film_comment_content_check_tip), activity);
		}

	}

	/**
	 * Every submit path ends here. The callback does nothing if the activity is null or finishing;
	 * otherwise it closes the progress dialog and branches on result.status.
	 */
	private void operateComment(WandaServerAPI api, final Activity activity) {
		new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {

			@Override
			public void OnRemoteApiFinish(BasicResponse result) {
				if (activity != null && !activity.isFinishing()) {
					// 关闭提交dialog
					DialogUtils.getInstance().dismissProgressDialog();
					// On success it closes any open captcha dialog, shows a toast chosen by mType,
					// refreshes the list and count, and clears the captcha pair.
					if (result.status == 0) {
						if (mCommentCaptchaDialog != null && mCommentCaptchaDialog.isShowing()) {
							mCommentCaptchaDialog.dismiss();
						}
						if (mType == OperateType.COMMENT) {
							Toast.makeText(activity, R.string.cinema_content_comment_publish_success,
								Toast.LENGTH_SHORT).show();
						} else if (mType == OperateType.REPLY) {
							Toast.makeText(activity, R.string.cinema_comment_reply_success, Toast.LENGTH_SHORT).show();
						}
						if (mRefreshListener != null) {
							mRefreshListener.refreshData();
							mRefreshListener.refreshCommentCount();
						}
						// Cleared so the next submit does not send a captcha that was already
						// used.
						mImageCodeKey = null;
						mImageCodeValue = null;
					} else if (result.status == 13020) {
						// Status 13020 builds the captcha dialog on mActivity, not on the
						// callback's activity; cancel does nothing, so the text and image stay
						// pending.
						mCommentCaptchaDialog = new CommentCaptchaDialog.Builder(mActivity).setTitle(
							R.string.cinema_comment_captcha_tip).setNegativeBtn(R.string.dialog_cancel,
							new BaseDialog.BaseDialogClickListener.OnCancelListener() {

								@Override
								public void onClick() {

								}
							}).setPositiveBtn(R.string.dialog_ok,
							new BaseDialog.BaseDialogClickListener.OnActiconListener() {

								@Override
								public void onClick(String mImageCodeKeys, String mImageCodeValues) {
									// Stores the entered pair in the fields commentSubmit reads,
									// then resubmits the way onClick did: upload first when an
									// image is pending, otherwise submit directly.
									mImageCodeKey = mImageCodeKeys;
									mImageCodeValue = mImageCodeValues;
									if (mUploadBitmap != null) {
										// Same rule as onClick: an image without text only shows
										// the content-check tip.
										if (mContentText == null) {
											showDialog(mActivity
												.getString(R.string.cinema_film_comment_content_check_tip), mActivity);
										} else {
											// 点击图片上传,首先图片上传到图片服务器中，然后把图片的地址返回，然后调用提交评论的接口
											photoUpload(mUploadBitmap);
										}
									} else {
										// 回复或者评论
										commentSubmit(mCommentModel, SpinnerDialogUtils.getInstance().getVoteType(),
											mActivity);
									}

								}
							}).build();
						mCommentCaptchaDialog.show();
					} else if (result.status == 13019) {
						// Status 13019 shows the captcha-wrong tip and leaves the stored captcha
						// pair unchanged.
						Toast.makeText(
							mActivity,
							mActivity.getResources().getString(R.string.cinema_around_content_captcha_wrong_tip),
							Toast.LENGTH_SHORT).show();

					} else {
						// Any other status shows the server's message.
						Toast.makeText(activity, result.msg, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		WandaRestClient.execute(api);
	}

	/**
	 * Sets COMMENT mode before delegating, so the dialog gets View.VISIBLE and success shows the
	 * publish toast; the fetch-image listener keeps whatever value it had.
	 */
	public void displayCommentDialog(CommentModel model, RefreshActionListener listener, Activity activity) {
		final CommentModel mCommentModel = model;
		final RefreshActionListener refreshListener = listener;
		final Activity activitys = activity;
		mType = OperateType.COMMENT;
		displayDialog(mCommentModel, refreshListener, activitys);
	}

	/**
	 * Like displayCommentDialog, but also stores the image-fetch listener that
	 * displaySpinnerDialog passes to the spinner dialog.
	 */
	public void displayJXCommentDialog(CommentModel model, RefreshActionListener listener,
		SpinnerDialogUtils.FetchImageListener listener2, Activity activity) {
		final CommentModel mCommentModel = model;
		final RefreshActionListener refreshListener = listener;
		final Activity activitys = activity;
		mType = OperateType.COMMENT;
		mFetchImageListener = listener2;
		displayDialog(mCommentModel, refreshListener, activitys);
	}

	/**
	 * REPLY mode: the dialog gets View.GONE, and success shows the reply toast.
	 */
	public void displayReplyDialog(CommentModel model, RefreshActionListener listener, Activity activity) {
		final CommentModel mCommentModel = model;
		final RefreshActionListener refreshListener = listener;
		final Activity activitys = activity;
		mType = OperateType.REPLY;
		displayDialog(mCommentModel, refreshListener, activitys);
	}

	/*
	 * 评论
	 */
	public void displayDialog(CommentModel model, RefreshActionListener listener, Activity activity) {
		// Stores the activity, listener and model before a dialog is chosen; if the activity
		// matches none of the branches below, they are still stored but no dialog opens.
		final Activity activitys = activity;
		mRefreshListener = listener;
		mActivity = activitys;
		this.mCommentModel = model;

		// Detail and comment-list pages treat mJXType 4 as a discussion; my-comment and
		// message-center pages treat mJXType 2 as one; any other value opens the comment dialog.
		// Example: mJXType 2 on the detail page opens the comment dialog.
		if (activity instanceof FilmContentDetail || activity instanceof FilmCommentActivity) {
			// 资讯详情页
			if (model.mJXType == Integer.parseInt("4")) {
				displaySpinnerDialog(model, SpinnerDialogUtils.SpinnerType.DISSCUSS, activity);
			} else {
				displaySpinnerDialog(model, SpinnerDialogUtils.SpinnerType.COMMENT, activity);
			}
		} else if (activity instanceof MyCommentActivity) {

			if (model.mJXType == 2) {
				displaySpinnerDialog(model, SpinnerDialogUtils.SpinnerType.DISSCUSS, activity);
			} else {
				displaySpinnerDialog(model, SpinnerDialogUtils.SpinnerType.COMMENT, activity);
			}
		} else if (activity instanceof MessageCenterActivity) {

			if (model.mJXType == 2) {
				displaySpinnerDialog(model, SpinnerDialogUtils.SpinnerType.DISSCUSS, activity);
			} else {
				displaySpinnerDialog(model, SpinnerDialogUtils.SpinnerType.COMMENT, activity);
			}
		}

	}

	/**
	 * mCommentType 1 always opens the comment dialog, whatever type says; otherwise type picks the
	 * comment or discussion dialog. Replies pass View.GONE and comments pass View.VISIBLE. The
	 * comment branch gets the image listener in both modes, the discussion dialog only when not
	 * replying, and type 1 never gets it.
	 */
	public void displaySpinnerDialog(CommentModel model, SpinnerDialogUtils.SpinnerType type, Activity activity) {
		// 友盟统计回复事件
		MobclickAgent.onEvent(activity, "tools_review_click_replay");

		if (model.mCommentType == 1) {
			// 影评
			if (mType == OperateType.REPLY) {
				mView = SpinnerDialogUtils.getInstance().displayCommentDialog(activity, View.GONE);
			} else {
				mView = SpinnerDialogUtils.getInstance().displayCommentDialog(activity, View.VISIBLE);
			}

		} else {
			if (type == SpinnerDialogUtils.SpinnerType.COMMENT) {
				// 评论
				if (mType == OperateType.REPLY) {
					mView = SpinnerDialogUtils.getInstance().displayCommentDialog(activity, View.GONE);
				} else {
					mView = SpinnerDialogUtils.getInstance().displayCommentDialog(activity, View.VISIBLE);
				}
				if (mFetchImageListener != null) {
					SpinnerDialogUtils.getInstance().setFetchImage(mFetchImageListener);
				}

			} else {
				if (mType == OperateType.REPLY) {
					mView = SpinnerDialogUtils.getInstance().displayDiscussionDialog(activity, View.GONE);
				} else {
					mView = SpinnerDialogUtils.getInstance().displayDiscussionDialog(activity, View.VISIBLE);
					if (mFetchImageListener != null) {
						SpinnerDialogUtils.getInstance().setFetchImage(mFetchImageListener);
					}
				}
			}
		}
		// Both dialog helpers must return a view holding these ids; this object handles the clicks
		// on submit and cancel.
		mCommentContent = (EditText) mView.findViewById(R.id.et_content_comment);
		mView.findViewById(R.id.ibtn_comment).setOnClickListener(this);
		mView.findViewById(R.id.ibtn_cancel).setOnClickListener(this);

		initSoftKeyBoard();
	}

	/**
	 * 开始计时用于唤醒系统自带的输入法
	 */
	private void initSoftKeyBoard() {
		mHandler = new Handler();
		// The runnable reads mCommentContent when it runs, so it targets the field of the latest
		// dialog.
		mHandler.postDelayed(mRunnable, 50);
	}

	/*
	 * 举报
	 */
	public void displayReportDialog(CommentModel model, RefreshActionListener listener, Activity activity) {

		// Stores the context that doAction needs; the report dialog later calls doAction with the
		// chosen type and the comment id passed here.
		mRefreshListener = listener;
		mActivity = activity;
		this.mCommentModel = model;
		ReportViewDialog mDialog = new ReportViewDialog(activity);
		mDialog.show(this, model.mCommentId);
	}

	/*
	 * 删除
	 */
	public void operateComment(CommentModel model, RefreshActionListener listener, Activity activity) {

		// Stores the listener, then runs the general operation.
		mRefreshListener = listener;
		operateComment(model, activity);
	}

	/*
	 * 删除,举报,点赞
	 */
	public void operateComment(CommentModel model, Activity activity) {

		// Checks run in order: network, then a non-empty comment id, then login. An empty id
		// returns silently, with no toast.
		if (!NetworkUtils.isNetworkAvaliable(activity)) {
			Toast.makeText(activity, R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
			return;
		}

		if (TextUtils.isEmpty(model.mCommentId)) {
			return;
		}
		if (!CinemaGlobal.getInst().mLoginModel.isLogin()) {

			activity.startActivity(new Intent(activity, Login.class));
		} else {
			// An analytics event is logged only for operate types 1, 3 and 4.
			if (model.mOperateType == 1) {
				MobclickAgent.onEvent(activity, "tools_review_click_nice");
			} else if (model.mOperateType == 3) {
				MobclickAgent.onEvent(activity, "my_comments_click_delete");// 删除
			} else if (model.mOperateType == 4) {
				MobclickAgent.onEvent(activity, "tools_review_click_report");// 举报
			}

			// 评论类型
			int mTypes = 1;
			// Same mapping as in commentSubmit; the result is sent as the comment type.
			if (model.mFromActivityOrContent == 3 || model.mCommentType == 5
				|| model.mCommentType == 6) {
				mTypes = 3;
			} else {
				if (model.mCommentType == Integer.parseInt("4") || model.mCommentType == 2) {
					mTypes = 2;
				} else if (model.mCommentType == 1 || model.mCommentType == Integer.parseInt("3")) {
					mTypes = 1;
				}
			}

			// 显示提交中，有旋转图标
			DialogUtils.getInstance().displayProgressSubmitDialog(activity);
			// The user id comes from the global user model; this line is reached only after the
			// login check.
			UserAPIOperateComment api = new UserAPIOperateComment(CinemaGlobal.getInst().mUserModel.getUser().getUid(),
				model.mCommentId, mTypes, model.mReportType, model.mOperateType, CinemaGlobal.getInst().mRemoteModel
					.getCityId());
			final CommentModel mOperateModel = model;
			final Activity activitys = activity;
			new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
				@Override
				public void OnRemoteApiFinish(BasicResponse result) {
					if (activitys != null && !activitys.isFinishing()) {
						// 关闭提交dialog
						DialogUtils.getInstance().dismissProgressDialog();

						// Like (1) shows a message and refreshes data and the like count; report
						// (4) only shows a message; delete (3) shows a message and refreshes data;
						// other types do nothing.
						if (result.status == 0) {
							// 点赞
							if (mOperateModel.mOperateType == 1) {
								if (mOperateModel.mOperateType == 1) {
									DialogUtils.getInstance().displayMessageDialog(activitys,
										R.string.cinema_content_up_success);
								}
								if (mRefreshListener != null) {
									mRefreshListener.refreshData();
									mRefreshListener.refreshUpCount(mOperateModel.mOperateType);
								}
							} else if (mOperateModel.mOperateType == 4) {
								// 举报
								DialogUtils.getInstance().displayMessageDialog(activitys,
									R.string.cinema_content_report_success);
							} else if (mOperateModel.mOperateType == 3) {
								// 删除
								DialogUtils.getInstance().displayMessageDialog(activitys,
									R.string.cinema_my_comment_delete_success);
								if (mRefreshListener != null) {
									mRefreshListener.refreshData();
								}
							}

						} else {
							// On failure the server's message is shown.
							Toast.makeText(activitys, result.msg, Toast.LENGTH_SHORT).show();
						}
					}
				}

			});
			WandaRestClient.execute(api);
		}

	}

	/**
	 * 点赞和活动点赞
	 */
	public void operateJXUp(String commentId, int operateType, RefreshActionListener listener, Activity activity,
		String activityType) {
		// Stored before the checks, so it replaces the previous listener even when the call
		// returns early.
		mRefreshListener = listener;
		if (!NetworkUtils.isNetworkAvaliable(activity)) {
			Toast.makeText(activity, R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
			return;
		}

		// An empty id returns silently.
		if (TextUtils.isEmpty(commentId)) {
			return;
		}
		if (!CinemaGlobal.getInst().mLoginModel.isLogin()) {

			activity.startActivity(new Intent(activity, Login.class));
		} else {
			if (operateType == 1) {
				MobclickAgent.onEvent(activity, "tools_review_click_nice");
			}
			// 显示提交中，有旋转图标
			DialogUtils.getInstance().displayProgressSubmitDialog(activity);
			int mTypes = 1;
			// activityType must be non-null, since equals is called on it.
			if (activityType.equals("3")) {
				mTypes = 1;
			} else {
				mTypes = 1;
			}

			// Sends the comment id, operation, a fixed 0, user id, city id and the type as a
			// string.
			UserAPIOperateJX api = new UserAPIOperateJX(commentId, operateType, 0, CinemaGlobal.getInst().mUserModel
				.getUser().getUid(), CinemaGlobal.getInst().mRemoteModel.getCityId(), String.valueOf(mTypes));
			final Activity activitys = activity;
			final int mOperateType = operateType;
			new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
				@Override
				public void OnRemoteApiFinish(BasicResponse result) {
					if (activitys != null && !activitys.isFinishing()) {
						// 关闭提交dialog
						DialogUtils.getInstance().dismissProgressDialog();

						// Success updates only the like count, with no message and no refreshData
						// call, unlike operateComment.
						if (result.status == 0) {
							// 点赞
							if (mRefreshListener != null) {
								mRefreshListener.refreshUpCount(mOperateType);
							}

						} else {
							Toast.makeText(activitys, result.msg, Toast.LENGTH_SHORT).show();
						}
					}
				}

			});
			WandaRestClient.execute(api);
		}
	}

	/**
	 * Implemented by the host page. The submit callback calls refreshData and refreshCommentCount;
	 * the like paths call refreshUpCount with the operate type.
	 */
	public interface RefreshActionListener {
		// 删除或者点赞之后的刷新数据
		public void refreshData();

		public void refreshCommentCount();

		/**
		 * 更新点赞数量
		 * 
		 * @param type 点赞的类型
		 */
		public void refreshUpCount(int type);
	}

	/**
	 * Copies model.mContent as plain text with an empty label; the toast shows only if the
	 * clipboard then reports a primary clip, and empty content does nothing.
	 */
	@SuppressLint("NewApi")
	public void getClipboard(CommentModel model, Activity activity) {
		if (!TextUtils.isEmpty(model.mContent)) {
			MobclickAgent.onEvent(activity, "tools_review_click_copy");
			ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("", model.mContent);
			cmb.setPrimaryClip(clip);
			if (cmb.hasPrimaryClip()) {
				Toast.makeText(activity, R.string.cinema_content_comment_copy, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Plain holder filled by the static factories. Each factory sets a different subset, and unset
	 * fields keep the defaults null or 0, which the branches above treat as the fallback case.
	 */
	public static class CommentModel {
		public String mSourceId; // 评论内容的id

		public String mCommentId; // 评论的id

		public String mFilmTitle; // 评论电影名

		public String mContentTitle; // 评论活动名称

		public String mFilmPoster; // 电影评论是电影海报，资讯评论是活动视图

		public int mCommentType; // 评论类型，5、6代表活动

		public int mPoint;

		public String mContent; // 评论内容

		public String mContentUrl;// 评论的分享地址

		/**
		 * mReportType 举报类型
		 */
		public int mReportType;

		/**
		 * mJXType 资讯类型
		 */
		public int mJXType;

		/**
		 * mOperateType 客户端请求(1:点赞,3:删除 4:举报)
		 */
		public int mOperateType;

		/*
		 * 操作是哪个页面来的，3为活动
		 */
		public int mFromActivityOrContent;

		/**
		 * For like and delete requests; the report type is set to 0.
		 */
		public static CommentModel getCommentModel(String commentId, int commentType, int operateType) {
			CommentModel model = new CommentModel();
			model.mCommentId = commentId;
			model.mCommentType = commentType;
			model.mOperateType = operateType;
			model.mReportType = 0;
			return model;
		}

		/*
		 * 活动提交
		 */
		public static CommentModel getCommentModel(String commentId, int commentType, int operateType,
			int mActivityType, int mFromActivityOrContent) {
			// Used by doAction for reports: the report type arrives as mActivityType and is stored
			// in mReportType.
			CommentModel model = new CommentModel();
			model.mCommentId = commentId;
			model.mCommentType = commentType;
			model.mOperateType = operateType;
			model.mReportType = mActivityType;
			model.mFromActivityOrContent = mFromActivityOrContent;
			return model;
		}

		public static CommentModel getCommentModel(String commnetId, int commentType) {
			CommentModel model = new CommentModel();
			model.mCommentId = commnetId;
			model.mCommentType = commentType;
			return model;
		}

		/**
		 * Content model for sharing and replying; the origin stays 0, so commentSubmit maps by
		 * type alone.
		 */
		public static CommentModel getCommentModel(String commnetId, String mContentId, String mTitle,
			String ContentUrl, String content, String mPoster, int commentType, int mJXType) {
			CommentModel model = new CommentModel();
			model.mSourceId = mContentId;
			model.mCommentId = commnetId;
			model.mContentUrl = ContentUrl;
			model.mContent = content;
			model.mContentTitle = mTitle;
			model.mCommentType = commentType;
			model.mFilmPoster = mPoster;
			model.mJXType = mJXType;
			return model;
		}

		/**
		 * Same as above, plus the origin; a value of 3 sends requests down the activity path.
		 */
		public static CommentModel getCommentModel(String commnetId, String mContentId, String mTitle,
			String ContentUrl1, String content, String mPoster, int commentType, int mJXType, int FromActivtyType) {
			CommentModel model = new CommentModel();
			model.mSourceId = mContentId;
			model.mCommentId = commnetId;
			model.mContentUrl = ContentUrl1;
			model.mContent = content;
			model.mContentTitle = mTitle;
			model.mCommentType = commentType;
			model.mFilmPoster = mPoster;
			model.mJXType = mJXType;
			model.mFromActivityOrContent = FromActivtyType;
			return model;
		}

		/**
		 * Film model: it sets mFilmTitle and the poster and leaves mContentUrl null, so
		 * commentShare takes its empty-URL branch.
		 */
		public static CommentModel getCommentModel(String commnetId, String mContentId, String content,
			String filmTitle, int commentType, String mPoster) {
			CommentModel model = new CommentModel();
			model.mSourceId = mContentId;
			model.mCommentId = commnetId;
			model.mContent = content;
			model.mFilmTitle = filmTitle;
			model.mCommentType = commentType;
			model.mFilmPoster = mPoster;
			return model;
		}

		/**
		 * For a new top-level comment the comment id is empty; commentSubmit does not check the
		 * id, but operateComment returns early on it.
		 */
		public static CommentModel getJXCommentModel(String aId, int commentType, int jXType, int activity) {
			CommentModel model = new CommentModel();
			model.mSourceId = aId;
			model.mCommentId = "";
			model.mCommentType = commentType;
			model.mJXType = jXType;
			model.mFromActivityOrContent = activity;
			return model;
		}

		/**
		 * Same as above, without the origin.
		 */
		public static CommentModel getJXCommentModel(String aId, int commentType, int jXType) {
			CommentModel model = new CommentModel();
			model.mSourceId = aId;
			model.mCommentId = "";
			model.mCommentType = commentType;
			model.mJXType = jXType;
			return model;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.ibtn_comment == id) {
			// The picked image is read twice: the local value decides this click, and the field
			// keeps it for a captcha retry.
			Bitmap uploadbitMap = SpinnerDialogUtils.getInstance().getImageBitmap();
			mUploadBitmap = SpinnerDialogUtils.getInstance().getImageBitmap();
			// Empty text is stored as null, so commentSubmit and the captcha retry both see no
			// text.
			if (!TextUtils.isEmpty(mCommentContent.getText())) {
				mContentText = mCommentContent.getText().toString();
			} else {
				mContentText = null;
			}

			// With an image, text is required before uploading; without one, commentSubmit does
			// its own empty-text check.
			if (uploadbitMap != null) {
				if (mContentText == null) {
					showDialog(mActivity.getString(R.string.cinema_film_comment_content_check_tip), mActivity);
				} else {
					// 点击图片上传,首先图片上传到图片服务器中，然后把图片的地址返回，然后调用提交评论的接口
					photoUpload(uploadbitMap);
				}

			} else {
				commentSubmit(mCommentModel, SpinnerDialogUtils.getInstance().getVoteType(), mActivity);
			}

		} else if (R.id.ibtn_cancel == id) {
			// Cancel clears the picked image and closes the dialog; mContentText from an earlier
			// click stays.
			SpinnerDialogUtils.getInstance().clearImageBitmap();
			SpinnerDialogUtils.getInstance().dismissDialog();
		}
	}

	/**
	 * Tip dialog with one button whose listener does nothing.
	 */
	private void showDialog(String str, Activity activity) {
		new TipDialog.Builder(activity).setContent(str).setTitle(R.string.dialog_title_tip).setPositiveBtn(
			R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {

				@Override
				public void onClick(String mImageCodeKeys, String mImageCodeValues) {

				}
			}).build().show();
	}

	@Override
	public void doAction(int type, String param) {
		// Type 0 or an empty id does nothing. Otherwise it builds a report model (operate type 4)
		// that keeps the current model's comment type and origin, and sends it. Example: type 2
		// for id "c1" gives mOperateType 4 and mReportType 2.
		if (type != 0 && !TextUtils.isEmpty(param)) {
			CommentModel model = CommentModel.getCommentModel(param, mCommentModel.mCommentType, 4, type,
				mCommentModel.mFromActivityOrContent);
			operateComment(model, mActivity);
		}
	}

	private void photoUpload(Bitmap uploadbitMap) {
		// Skips the upload when the stored activity is null or finishing.
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}
		UpLoadPhotoUtil mUpLoadPhotoUtil = new UpLoadPhotoUtil();

		// This object gets the result through upLoadImageSuccess or upLoadImageFail.
		mUpLoadPhotoUtil.upLoadPhoto(mActivity, uploadbitMap, this);
	}

	@Override
	public void upLoadImageSuccess(String str) {
		// Clears the picked image, then submits with the returned address as the photo URL.
		// mUploadBitmap still holds the image, so a captcha retry uploads it again.
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}
		SpinnerDialogUtils.getInstance().clearImageBitmap();
		commentSubmit(mCommentModel, SpinnerDialogUtils.getInstance().getVoteType(), mActivity, str);
	}


	@Override
	public void upLoadImageFail(String string) {
		// On failure the message is shown and nothing is submitted.
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}
		Toast.makeText(mActivity, string, Toast.LENGTH_SHORT).show();
	}

}
