/*
 * Shows the result dialog after a lottery draw and routes its buttons by the award type fixed at
 * construction. drawLotterySuccess builds a LotteryDialog through one of two showDialog overloads
 * and loads the prize image into it. When the dialog appears, the show listener swaps mCacheBitmap
 * for the dialog's cached bitmap. The button handlers then use that bitmap: the share button for
 * types 1 to 3, and the info form for type 4. Both therefore depend on the dialog having been
 * shown first.
 */
package com.calvotor.app.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnShowListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.utils.BitmapUtils;
import com.calvotor.app.LotteryUserInfoActivity;
import com.calvotor.app.R;
import com.calvotor.app.assist.ShareSelector;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.widget.BaseDialog.BaseDialogClickListener.OnActiconListener;
import com.calvotor.app.widget.LotteryDialog;
import com.calvotor.app.widget.OrderTipDialog;

public class LotteryUtil {

	/**
	 * This is the intent extra key under which the cached dialog bitmap is sent, as a byte array,
	 * to LotteryUserInfoActivity.
	 */
	public static final String CACHEBITMAP = "cachebitmap";

	/**
	 * 1表示虚拟卡领奖成功，并且绑定了自己的卡。2表示虚拟卡领奖成功，并且没有绑定自己的卡。3表示实卡领奖成功。4表示实物奖品，需要填写领奖信息。
	 */
	private int mAwardType = 0;
	private String mActivityId = "";
	/**
	 * Only the most recently built dialog is kept, because every showDialog call overwrites this
	 * field.
	 */
	private LotteryDialog mLotteryDialog;
	/**
	 * It is set by the show listener and stays null until a dialog has been shown.
	 */
	private Bitmap mCacheBitmap;
	private Activity mActivity;

	public LotteryUtil(Activity activity, int type, String activityId) {
		mActivity = activity;
		mAwardType = type;
		mActivityId = activityId;
	}

	/**
	 * The positive button opens a tip dialog with a no-op OK for types 1 to 3, and opens the prize
	 * info form for type 4. Any other type does nothing.
	 */
	private OnActiconListener mOnActiconListener = new OnActiconListener() {

		@Override
		public void onClick(String mCardNub, String mPassword) {
			switch (mAwardType) {
			case 1:
				new OrderTipDialog.Builder(mActivity)
						.setContent(mActivity.getString(R.string.cinema_activity_lottery_virtual_bind_award_dialog))
						.setTitle(R.string.dialog_title_tip)
						.setPositiveBtn(R.string.dialog_ok, new OnActiconListener() {
							@Override
							public void onClick(String mCardNub, String mPassword) {

							}

						}).build().show();

				break;
			case 2:
				new OrderTipDialog.Builder(mActivity)
						.setContent(mActivity.getString(R.string.cinema_activity_lottery_virtual_unbind_award_dialog))
						.setTitle(R.string.dialog_title_tip)
						.setPositiveBtn(R.string.dialog_ok, new OnActiconListener() {

							@Override
							public void onClick(String mCardNub, String mPassword) {

							}
						}).build().show();
				break;
			case 3:
				new OrderTipDialog.Builder(mActivity)
						.setContent(mActivity.getString(R.string.cinema_activity_lottery_real_local_award_dialog))
						.setTitle(R.string.dialog_title_tip)
						.setPositiveBtn(R.string.dialog_ok, new OnActiconListener() {

							@Override
							public void onClick(String mCardNub, String mPassword) {

							}
						}).build().show();
				break;
			case 4:
				Intent intent = LotteryUserInfoActivity.buildIntent(mActivity, mActivityId);
				// This relies on mCacheBitmap, which the show listener fills when the dialog
				// appears.
				intent.putExtra(CACHEBITMAP, BitmapUtils.bmpToByteArray(mCacheBitmap, true));
				// The result arrives in the activity's onActivityResult under request code 999, so
				// that handler must match this number.
				mActivity.startActivityForResult(intent, 999);			
				break;
			}

		}
	};

	/**
	 * The share button acts only for types 1 to 3. The type 4 dialog is built with the overload
	 * that has no negative button.
	 */
	private OnActiconListener mNegativeListener = new OnActiconListener() {
		@Override
		public void onClick(String mCardNub, String mPassword) {
			switch (mAwardType) {
			case 1:
			case 2:
			case 3:
				mActivity.startActivity(ShareSelector.buildIntent(mActivity, null,
							mActivity.getString(R.string.cinema_activity_share_content),
							mActivity.getString(R.string.cinema_activity_share_url), mCacheBitmap));
				break;			
			}
		}
	};

	/**
	 * The previous cached bitmap is recycled before being replaced, so each newly shown dialog
	 * frees the bitmap of the one before it.
	 */
	private DialogInterface.OnShowListener mOnShowListener = new DialogInterface.OnShowListener() {

		@Override
		public void onShow(DialogInterface arg0) {
			if (mCacheBitmap != null && !mCacheBitmap.isRecycled()) {
				mCacheBitmap.recycle();
				mCacheBitmap = null;
			}
			mCacheBitmap = mLotteryDialog.getLotteryDialogCache();

		}
	};

	/**
	 * 抽奖成功
	 */
	public void drawLotterySuccess(String imageUrl, String msg) {

		// Case 1 flags the wallet for refresh and then falls through, so types 1 to 3 all get the
		// two-button dialog. Type 4 gets the one-button dialog, and any other type shows nothing.
		switch (mAwardType) {
		case 1:
			CinemaGlobal.getInst().mWallet.needRefresh();
		case 2:
		case 3:
			showDialog(mOnActiconListener, mNegativeListener, null, mOnShowListener, 1, imageUrl, msg);
			break;
		case 4:
			// This is the one-button overload, called with no dismiss listener.
			showDialog(mOnActiconListener, null, mOnShowListener, 1, imageUrl, msg);
			break;
		}
	}

	public void drawLotteryFail(String msg) {
		Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * State 0 builds a failure dialog with a fixed fail icon. State 1 builds a success dialog
	 * whose image ImageLoader loads from imageUrl, using display options keyed to the success
	 * icon.
	 */
	protected void showDialog(OnActiconListener listener, OnDismissListener dimsissListener,
			OnShowListener onShowListener, int state, String imageUrl, String msg) {
		if (state == 0) {
			mLotteryDialog = (LotteryDialog) new LotteryDialog.Builder(mActivity).setContent(msg)
					.setPositiveBtn(R.string.dialog_ok, listener)
					.setImageId(R.drawable.cinema_activity_fail_icon)
					.setResultText(R.string.cinema_activity_fail)
					.build();

		} else if (state == 1) {
			mLotteryDialog = (LotteryDialog) new LotteryDialog.Builder(mActivity).setContent(msg)
					.setPositiveBtn(R.string.dialog_ok, listener)
					.setResultText(R.string.cinema_activity_success)
					.build();
			ImageLoader.getInstance().displayImage(
					ImageModelUtil.getImageUrl(imageUrl, ImageModelUtil.PictureScale.NONE),
					mLotteryDialog.getImageView(),
					CinemaGlobal.getInst().getDisplayImageOptions(R.drawable.cinema_activity_success_icon));
		}

		// The show listener is attached before show(1, 1) so that it fires for this showing.
		mLotteryDialog.setOnShowListener(onShowListener);

		mLotteryDialog.show(1, 1);
		// The dismiss listener is attached only after show and only when one is given.
		if (null != dimsissListener) {
			mLotteryDialog.setOnDismissListener(dimsissListener);
		}
	}

	/**
	 * This matches the one-button overload but adds a share button wired to negativeListener.
	 */
	protected void showDialog(OnActiconListener positiveListener, OnActiconListener negativeListener,
			OnDismissListener dimsissListener, OnShowListener onShowListener, int state, String imageUrl, String msg) {
		if (state == 0) {
			mLotteryDialog = (LotteryDialog) new LotteryDialog.Builder(mActivity).setContent(msg)
					.setPositiveBtn(R.string.dialog_ok, positiveListener)
					.setNegativeBtn(R.string.cinema_share, negativeListener)
					.setImageId(R.drawable.cinema_activity_fail_icon)
					.setResultText(R.string.cinema_activity_fail)
					.build();

		} else if (state == 1) {
			mLotteryDialog = (LotteryDialog) new LotteryDialog.Builder(mActivity).setContent(msg)
					.setPositiveBtn(R.string.dialog_ok, positiveListener)
					.setNegativeBtn(R.string.cinema_share, negativeListener)
					.setResultText(R.string.cinema_activity_success)
					.build();
			ImageLoader.getInstance().displayImage(
					ImageModelUtil.getImageUrl(imageUrl, ImageModelUtil.PictureScale.NONE),
					mLotteryDialog.getImageView(),
					CinemaGlobal.getInst().getDisplayImageOptions(R.drawable.cinema_activity_success_icon));
		}

		mLotteryDialog.setOnShowListener(onShowListener);

		mLotteryDialog.show(1, 1);
		if (null != dimsissListener) {
			mLotteryDialog.setOnDismissListener(dimsissListener);
		}
	}

}
