/*
 * Base fragment for a lottery draw screen: subclasses supply the view and the result callbacks,
 * and this class handles the network calls, the result dialogs and the bitmap kept for sharing.
 * drawLottery sends a draw request, copies the reply into shared fields (remaining count, message,
 * award type, image URL), then either posts drawLotterySuccess/drawLotteryFail to the UI thread or
 * calls confirmLotteryEnd when no draws remain. confirmLotteryResult then submits the winner's
 * contact details, and the mIsConfirmed flag blocks a second submission while one is pending.
 * showDialog builds the result dialog, and mOnShowListener captures its cached bitmap, which
 * showShareConfirmDialog attaches to the share intent.
 */
package com.calvotor.app.fragments;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnShowListener;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.app.cinema.model.util.ImageModelUtil.PictureScale;
import com.mirero.app.cinema.net.UserAPILottery;
import com.mirero.app.cinema.net.UserApiConfirmLottery;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.BasicResponse.APIFinishCallback;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.utils.NetworkUtils;
import com.calvotor.app.R;
import com.calvotor.app.assist.ShareSelector;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.BaseDialog.BaseDialogClickListener.OnActiconListener;
import com.calvotor.app.widget.BaseDialog.BaseDialogClickListener.OnCancelListener;
import com.calvotor.app.widget.ChooseDialog;
import com.calvotor.app.widget.LotteryDialog;
import com.calvotor.app.widget.TipDialog;

public abstract class BaseLotteryFragment extends Fragment{
    /**
     * Result dialog from the latest showDialog call; it is dismissed and cleared in onDestroyView.
     */
    protected LotteryDialog          mLotteryDialog;
    /**
     * Built on the first showTipDialog call and reused afterwards.
     */
    public BaseDialog                mTipDialog;
    protected ChooseDialog           mChooseDialog;
    /**
     * Draws still allowed; drawLottery only sends a request while this is zero or more, and it is
     * updated from each successful reply.
     */
    protected int                    mRemainCnt          = 0;
    /**
     * Raw remaining count from the last successful draw reply; zero or less ends the lottery
     * through confirmLotteryEnd.
     */
    protected int                    mScratchCount       = 0;
    /**
     * Subtracted by the two-argument drawLottery, so a reply of 3 leaves mRemainCnt at 2.
     */
    protected static final int       Scratch_LAST_COUNT  = 1;
    /**
     * Image taken from the lottery dialog when it is shown, recycled before being replaced, and
     * passed to the share intent.
     */
    protected Bitmap                 mCacheBitmap;
    /**
     * True while a confirm request is in flight; set before the request runs and cleared in its
     * callback.
     */
    private boolean                  mIsConfirmed;
    protected String mResultMsg;
    protected int                    mAwardType;
    protected String               mImageUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses build their whole layout here; the container is not passed on.
        return onCreateChildView(inflater);
    }

    abstract protected View onCreateChildView(LayoutInflater inflater);

    /**
     * Draw variant that keeps the server's remaining count as it is (a reply of 3 sets mRemainCnt
     * to 3) and can optionally wrap the request in a progress dialog.
     */
    protected void drawLottery(String userActivityId,String cinemaId,final boolean isShowDialog) {
        if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
            showToast(getString(R.string.errcode_network_unavailable));
        } else if (mRemainCnt >= 0) {
            if (isShowDialog) {
                DialogUtils.getInstance().displayProgressSubmitDialog(getActivity());
            }
            UserAPILottery api = new UserAPILottery(userActivityId,cinemaId);
            new WandaHttpResponseHandler(api, new APIFinishCallback() {
                @Override
                public void OnRemoteApiFinish(BasicResponse reply) {
                    if (isShowDialog) {
                        DialogUtils.getInstance().dismissProgressDialog();
                    }
                    // Stops once the host activity is gone, because every later step uses
                    // getActivity().
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (0 == reply.status) {
						// The reply is only cast to the draw response after status 0, and mBingo
						// equal to 1 means a win.
						boolean sucess = (1 == ((UserAPILottery.DrawLotteryAPIResponse) reply).mBingo) ? true
								: false;
						mScratchCount = ((UserAPILottery.DrawLotteryAPIResponse) reply).mRemainCnt;
						mResultMsg = ((UserAPILottery.DrawLotteryAPIResponse) reply).mResultMsg;
						mAwardType = ((UserAPILottery.DrawLotteryAPIResponse) reply).mAwardType;
						mImageUrl = ((UserAPILottery.DrawLotteryAPIResponse) reply).mImage;
                        // A reply count of 0 or less leaves mRemainCnt unchanged and hands control
                        // to confirmLotteryEnd instead of showing a result.
                        if (mScratchCount > 0) {
                            mRemainCnt = mScratchCount;
                            if (sucess) {
                            	// The subclass callbacks are posted with runOnUiThread because
                            	// they update views.
                            	getActivity().runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
		                            drawLotterySuccess(mImageUrl, mResultMsg);
									}
								});
                            } else {
                            	getActivity().runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
		                            drawLotteryFail(mResultMsg);
									}
								});
                            }
                        } else {
                        	confirmLotteryEnd();
                        }
                    } else {
                        showToast(reply.msg);
                    }
                }
            });
            WandaRestClient.execute(api);
        }
    }
    
    /**
     * Draw variant that stores one less than the server's remaining count and always dismisses the
     * shared progress dialog, whether or not this call showed it.
     */
    protected void drawLottery(String userActivityId,String cinemaId) {
        if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
            showToast(getString(R.string.errcode_network_unavailable));
        } else if (mRemainCnt >= 0) {
            UserAPILottery api = new UserAPILottery(userActivityId,cinemaId);
            new WandaHttpResponseHandler(api, new APIFinishCallback() {
                @Override
                public void OnRemoteApiFinish(BasicResponse reply) {
                    DialogUtils.getInstance().dismissProgressDialog();
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (0 == reply.status) {
						boolean sucess = (1 == ((UserAPILottery.DrawLotteryAPIResponse) reply).mBingo) ? true
								: false;
						mScratchCount = ((UserAPILottery.DrawLotteryAPIResponse) reply).mRemainCnt;
						mResultMsg = ((UserAPILottery.DrawLotteryAPIResponse) reply).mResultMsg;
						mAwardType = ((UserAPILottery.DrawLotteryAPIResponse) reply).mAwardType;
						mImageUrl = ((UserAPILottery.DrawLotteryAPIResponse) reply).mImage;
                        if (mScratchCount > 0) {
                            mRemainCnt = mScratchCount - Scratch_LAST_COUNT;
                            if (sucess) {
                            	getActivity().runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
		                            drawLotterySuccess(mImageUrl, mResultMsg);
									}
								});
                            } else {
                            	getActivity().runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
		                            drawLotteryFail(mResultMsg);
									}
								});
                            }
                        } else {
                        	confirmLotteryEnd();
                        }
                    } else {
                    	// On an error reply, restarts the shake listener if one is set, so the
                    	// user can shake again.
                    	if (null != WeiXinShakeFragment.mShakeListener) {
            				WeiXinShakeFragment.mShakeListener.start();
            			}
                        showToast(reply.msg);
                    }
                }
            });
            WandaRestClient.execute(api);
        }
    }

    /**
     * Submits the contact details for a prize, with nothing happening when there is no network or
     * a submission is already pending.
     */
    protected void confirmLotteryResult (String userActivityId,String aName, String aPhone, String aAddress) {
        if (!NetworkUtils.isNetworkAvaliable(getActivity()) || mIsConfirmed) {
            return;
        }
        DialogUtils.getInstance().displayProgressSubmitDialog(getActivity());
        UserApiConfirmLottery api = new UserApiConfirmLottery(userActivityId, aName, aPhone, aAddress);
        new WandaHttpResponseHandler(api, new APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse reply) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        DialogUtils.getInstance().dismissProgressDialog();
                    }
                    if (0 == reply.status) {
                    	confirmLotterySuccess();
                    	// Award type 1 marks the wallet for refresh so that the prize shows there.
                    	if (1 == mAwardType) {
							CinemaGlobal.getInst().mWallet.needRefresh();
						}
                    } else if (getActivity() != null && !TextUtils.isEmpty(reply.msg)) {
                        showToast(reply.msg );
                    }
                // Cleared after either outcome, so a failed submission can be retried.
                mIsConfirmed = false;
            }
        });
        // Set before execute so a second tap during the request is rejected by the check above.
        mIsConfirmed = true;
        WandaRestClient.execute(api);
    }
    
    abstract protected void confirmLotteryFail();
    abstract protected void confirmLotterySuccess();
    abstract protected void drawLotterySuccess(String img_url,String message);
    abstract protected void drawLotteryFail(String message);
    /**
     * Called when a draw reply reports no remaining draws; it does nothing unless a subclass
     * overrides it.
     */
    protected void confirmLotteryEnd(){
    	
    }
    
    protected void showToast(String mess) {
        Toast.makeText(getActivity(), mess, Toast.LENGTH_SHORT).show();
    }

    /**
     * statusId 0 builds the failure dialog with a fixed icon; 1 builds the success dialog and
     * loads the prize image from url into it, with the success icon as the placeholder.
     */
    protected void showDialog(OnActiconListener positiveListener,OnDismissListener dimsissListener,DialogInterface.OnShowListener onShowListener,int statusId, String url, String body) {
        if (0 == statusId) {
            mLotteryDialog = (LotteryDialog) new LotteryDialog.Builder(getActivity())
                    .setContent(body)
                    .setPositiveBtn(R.string.dialog_ok, positiveListener)
                    .setImageId(R.drawable.cinema_activity_fail_icon)
                    .setResultText(R.string.cinema_activity_fail)
                    .build();
        } else if (1 == statusId) {
            mLotteryDialog = (LotteryDialog) new LotteryDialog.Builder(getActivity())
                    .setContent(body)
                    .setPositiveBtn(R.string.dialog_ok, positiveListener)
                    .setResultText(R.string.cinema_activity_success)
                    .build();
            ImageLoader.getInstance().displayImage(ImageModelUtil.getImageUrl(url, PictureScale.NONE),
            		mLotteryDialog.getImageView(), CinemaGlobal.getInst().getDisplayImageOptions(R.drawable.cinema_activity_success_icon));
        }
        // The show listener is attached before show() so that it fires for this display.
        mLotteryDialog.setOnShowListener(onShowListener);
        mLotteryDialog.show(1.0F, 1.0F);
        // The dismiss listener is only replaced when one is given.
        if(dimsissListener != null){
        	mLotteryDialog.setOnDismissListener(dimsissListener);	
        } 
    }
    
    /**
     * Same as the other showDialog, but adds a share button that calls nagativeListener.
     */
    protected void showDialog(OnActiconListener positiveListener,OnActiconListener nagativeListener,OnDismissListener dimsissListener,DialogInterface.OnShowListener onShowListener,int statusId, String url, String body) {
        if (0 == statusId) {
        	mLotteryDialog = (LotteryDialog) new LotteryDialog.Builder(getActivity())
        	.setContent(body)
        	.setPositiveBtn(R.string.dialog_ok,positiveListener)
        	.setNegativeBtn(R.string.cinema_share,nagativeListener)
        	.setImageId(R.drawable.cinema_activity_fail_icon)
        	.setResultText(R.string.cinema_activity_fail)
        	.build();
        } else if (1 == statusId) {
            mLotteryDialog = (LotteryDialog) new LotteryDialog.Builder(getActivity())
                    .setContent(body)
                    .setPositiveBtn(R.string.dialog_ok, positiveListener)
                    .setNegativeBtn(R.string.cinema_share, nagativeListener)
                    .setResultText(R.string.cinema_activity_success)
                    .build();
            ImageLoader.getInstance().displayImage(ImageModelUtil.getImageUrl(url, PictureScale.NONE),
            		mLotteryDialog.getImageView(), CinemaGlobal.getInst().getDisplayImageOptions(R.drawable.cinema_activity_success_icon));
        }
        mLotteryDialog.setOnShowListener(onShowListener);
        mLotteryDialog.show(1.0F, 1.0F);
        if(dimsissListener != null){
        	mLotteryDialog.setOnDismissListener(dimsissListener);	
        }        
    }
    
    protected OnShowListener mOnShowListener = new OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            // Recycles the previous cached bitmap before taking the new one, so only one is held
            // at a time.
            if (mCacheBitmap != null && !mCacheBitmap.isRecycled()) {
                mCacheBitmap.recycle();
                mCacheBitmap = null;
            }
            mCacheBitmap = mLotteryDialog.getLotteryDialogCache();
        }
    };

    public void showTipDialog(OnActiconListener listener, int resId) {
        // Because the dialog is cached, the listener and resId passed on later calls have no
        // effect.
        if (null == mTipDialog) {
            mTipDialog = new TipDialog.Builder(getActivity())
                    .setTitle(R.string.dialog_title_tip)
                    .setContent(resId)
                    .setPositiveBtn(R.string.cinema_activity_has_knew, listener)
                    .build();
        }
        mTipDialog.show();
    }
    
    public void showTipDialog(int resId) {
        // Convenience overload whose button only closes the tip.
        showTipDialog(new OnActiconListener() {
            @Override
            public void onClick(String confirmationNumber, String password) {
            }
        }, resId);
    }
    
    protected void showConfirmDialog(OnActiconListener listener, int resId) {
        // The cancel button has no listener, so it only closes the dialog.
        new ChooseDialog.Builder(getActivity())
                .setTitle(R.string.dialog_title_tip)
                .setContent(resId)
                .setPositiveBtn(R.string.dialog_ok, listener)
                .setNegativeBtn(R.string.dialog_cancel, null)
                .build().show();
    }
    
    public void showShareConfirmDialog(final String title) {
        new ChooseDialog.Builder(getActivity())
                .setTitle(R.string.dialog_title_tip)
                .setContent(R.string.cinema_activity_post_tip)
                .setPositiveBtn(R.string.cinema_content_share, new OnActiconListener() {
                    @Override
                    public void onClick(String confirmationNumber, String password) {
                        // Shares the given title with fixed text, URL and the bitmap cached from
                        // the last lottery dialog, which may be null if none was shown.
                        startActivity(ShareSelector.buildIntent(
                                getActivity(),
                                title,
                                getString(R.string.cinema_activity_share_content),
                                getString(R.string.cinema_activity_share_url), mCacheBitmap));
                    }
                })
                .setNegativeBtn(R.string.cinema_ticket_order_i_see, new OnCancelListener() {
                    @Override
                    public void onClick() {
                    }
                })
                .build().show();
    }
    
    @Override
    public void onDestroyView () {
        super.onDestroyView ();
        // Closes any progress dialog and the result dialog, so neither outlives the fragment's
        // view.
        DialogUtils.getInstance().dismissProgressDialog();
        if (mLotteryDialog != null && mLotteryDialog.isShowing()) {
            mLotteryDialog.dismiss();
        }
        mLotteryDialog = null;
    }
}
