/*
 * Runs a shake-to-draw lottery screen. A ShakeListener reports a shake, and onShake stops it,
 * plays the split-image animation and a shake sound, and shows a progress dialog. Two seconds
 * later it calls drawLottery with the activity id from the launching intent and the current cinema
 * id. The draw and confirm callbacks play a match sound with a vibration, then show a toast or an
 * award dialog chosen by mAwardType. Shaking stays stopped until a failure callback or a dialog
 * button restarts the listener, and sounds load on a background thread into soundPoolMap, which
 * the loader and the player both lock.
 */
package com.calvotor.app.fragments;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calvotor.app.LotteryUserInfoActivity;
import com.calvotor.app.R;
import com.calvotor.app.ShakeListener;
import com.calvotor.app.WeiXinShakeActivity;
import com.calvotor.app.assist.ShareSelector;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.widget.BaseDialog;

import java.io.IOException;
import java.util.HashMap;

public class WeiXinShakeFragment extends BaseLotteryFragment implements
        View.OnClickListener, ShakeListener.OnShakeListener {

    public static final String IS_VOICE_ON = "is_voice_on";
    /**
     * Passed to LotteryUserInfoActivity.buildIntent when an award of type 4 opens the user-info
     * screen.
     */
    public static final String INTENT_EXTRA_CONTROL_CANCEL_FROM_SHAKE = "weixinshake";
    /**
     * Intent extra holding the lottery activity id; onCreateChildView reads it from the host
     * activity's intent into mActiveId.
     */
    public static final String INTENT_EXTRA_ACTIVITY_ID = "activity_id";
    /**
     * Static and public, so it is shared rather than held per instance; onCreateChildView replaces
     * it with a started listener and onDestroy stops and nulls it, which is why callers check for
     * null before restarting it.
     */
    public static ShakeListener mShakeListener = null;

    private ImageButton mVoiceBtn;
    private ImageView mBackImage;
    private RelativeLayout mImgUp;
    private RelativeLayout mImgDn;
    private String mActiveId;
    private Vibrator mVibrator;
    /**
     * Toggled by the voice button; while false neither the shake sound nor the match sound plays,
     * though vibration still happens.
     */
    private Boolean isVoiceOn = true;

    /**
     * Set when the award dialog's action button is pressed and reset to false at each successful
     * draw.
     */
    private boolean mIsLotteryDialogBtnClick = false;

    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Integer> soundPoolMap = new HashMap<Integer, Integer>();
    private SoundPool sndPool;

    @Override
    protected View onCreateChildView(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.shake_activity, null);
        mActiveId = getActivity().getIntent().getStringExtra(INTENT_EXTRA_ACTIVITY_ID);
        mVibrator = (Vibrator) getActivity().getApplication().getSystemService(
                Service.VIBRATOR_SERVICE);
        mImgUp = (RelativeLayout) root.findViewById(R.id.shakeImgUp);
        mImgDn = (RelativeLayout) root.findViewById(R.id.shakeImgDown);
        mBackImage = (ImageView) root.findViewById(R.id.title_bar_left_iv);
        mVoiceBtn = (ImageButton) root.findViewById(R.id.slipbtn_quick_buy);
        mBackImage.setOnClickListener(this);
        mVoiceBtn.setOnClickListener(this);
        // Sound loading runs in the background, so a shake before it finishes plays nothing, as
        // playLoadedSound skips keys not yet present.
        loadSound();
        mShakeListener = new ShakeListener(getActivity());
        mShakeListener.setOnShakeListener(this);
        // Shaking is live as soon as the view is built.
        mShakeListener.start();
        return root;
    }

    private void loadSound() {
        // At most two streams play at once on the system stream; the loader thread fills
        // soundPoolMap afterwards.
        sndPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);
        new Thread() {
            public void run() {
                AssetFileDescriptor afdescriptor;
                try {
                    // Asset opening and loading happen off the main thread; an IOException on the
                    // first file also skips the second, leaving key 1 absent so the match sound
                    // never plays.
                    afdescriptor = getActivity().getAssets().openFd("sound/shake_sound_male.mp3");
                    synchronized (soundPoolMap) {
                        // SoundPool.load hands back the sound id that playLoadedSound later passes
                        // to play.
                        soundPoolMap.put(0, sndPool.load(afdescriptor, 1));
                    }
                    afdescriptor.close();
                    afdescriptor = getActivity().getAssets().openFd("sound/shake_match.mp3");
                    synchronized (soundPoolMap) {
                        soundPoolMap.put(1, sndPool.load(afdescriptor, 1));
                    }
                    afdescriptor.close();

                }
                catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops shake detection and releases the pool when the fragment is destroyed, so neither
        // outlives it.
        if (mShakeListener != null) {
            mShakeListener.stop();
            mShakeListener = null;
        }
        if (sndPool != null) {
            sndPool.release();
        }
    }

    @Override
    protected void drawLotterySuccess(final String imageUrl, final String msg) {
        // Match sound and vibration start first, on a background thread, then the award dialog
        // follows.
        drawActvityEnd();
        mIsLotteryDialogBtnClick = false;

        // Type 1 refreshes the wallet and falls through, so types 1, 2 and 3 share one dialog with
        // the action listener and the share listener; type 4 uses the overload that takes an empty
        // dismiss listener instead; any other type shows nothing and shaking stays stopped.
        switch (mAwardType) {
            case 1:
                CinemaGlobal.getInst().mWallet.needRefresh();
            case 2:
            case 3:
                showDialog(mOnActiconListener, mNegativeListener, null, mOnShowListener,
                        1, imageUrl, msg);
                break;
            case 4:
                showDialog(mOnActiconListener, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        },
                        mOnShowListener, 1, imageUrl, msg);
                break;
            default:
                break;
        }
    }

    @Override
    protected void drawLotteryFail(final String msg) {
        // 摇一摇恢复动画
        if (mShakeListener != null) {
            mShakeListener.start();
        }
        // A failed draw still gets the match sound and vibration before the toast showing msg.
        drawActvityEnd();
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void confirmLotterySuccess() {
        // do nothing for shake
    }

    @Override
    protected void confirmLotteryFail() {
        // 当请求兑奖失败后，摇一摇动画重新开发
        if (mShakeListener != null) {
            mShakeListener.start();
        }
    }

    /**
     * Stops the listener first; it is restarted only by the failure, end-of-activity and
     * dialog-button paths in this class.
     */
    @Override
    public void onShake() {
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
        startAnim();
        if (isVoiceOn) {
            // The 1.2 rate plays the shake sound slightly faster than recorded.
            playLoadedSound(0, 1.2f);
        }
        DialogUtils.getInstance().displayProgressSubmitDialog(getActivity());
        // The delay is 1000 * 2 = 2000 ms, the same length as the two 1000 ms steps of startAnim,
        // so the draw request is sent once the animation ends.
        new Handler().postDelayed(new Runnable() {

            @SuppressLint("ShowToast")
            public void run() {
                drawLottery(mActiveId, CinemaGlobal.getInst().mRemoteModel.getCinemaId());
            }
        }, 1000 * 2);
    }

    public void onClick(View v) {
        final int id = v.getId();
        // The back arrow finishes the host activity; the voice button flips isVoiceOn and swaps
        // its background between voice_on and voice_off.
        switch (id) {
            case R.id.title_bar_left_iv:
                getActivity().finish();
                break;
            case R.id.slipbtn_quick_buy:
                if (isVoiceOn) {
                    mVoiceBtn.setBackgroundResource(R.drawable.voice_off);
                    isVoiceOn = false;
                }
                else {
                    mVoiceBtn.setBackgroundResource(R.drawable.voice_on);
                    isVoiceOn = true;
                }
        }
    }

	/**
	 * Plays the match sound (key 1) at normal rate and vibrates for 500 ms on a new thread, so
	 * main-thread callers return at once.
	 */
	private void drawActvityEnd() {
        new Thread() {
            @Override
            public void run() {
                if (isVoiceOn) {
                    playLoadedSound(1, 1);
                }
                startVibrator();
            }
        }.start();
    }

    /**
     * Plays the sound loadSound stored under key at full volume, no loop; nothing while it is
     * still loading.
     */
    private void playLoadedSound(int key, float rate) {
        Integer soundId;
        synchronized (soundPoolMap) {
            soundId = soundPoolMap.get(key);
        }
        if (soundId != null) {
            sndPool.play(soundId, 1, 1, 0, 0, rate);
        }
    }

    @Override
    protected void confirmLotteryEnd() {
        // Tells the user no draw chances remain; confirming the tip restarts shaking.
        drawActvityEnd();
        showTipDialog(new BaseDialog.BaseDialogClickListener.OnActiconListener() {
            @Override
            public void onClick(String input1, String input2) {
                mShakeListener.start();
            }
        }, R.string.cinema_activity_count_not_available);
    }

    /**
     * Action button of the award dialog; its effect depends on mAwardType.
     */
    protected BaseDialog.BaseDialogClickListener.OnActiconListener mOnActiconListener =
            new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                @Override
                public void onClick(String input1, String input2) {
                    mIsLotteryDialogBtnClick = true;
                    // Types 1 and 2 show a follow-up tip for a bound or unbound award, and only
                    // confirming that tip restarts shaking; type 3 restarts at once.
                    switch (mAwardType) {
                        case 1:
                            showTipDialog(new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                                @Override
                                public void onClick(String input1, String input2) {
                                    if (mShakeListener != null) {
                                        mShakeListener.start();
                                    }
                                }
                            }, R.string.cinema_activity_lottery_virtual_bind_award_dialog);
                            break;
                        case 2:
                            showTipDialog(new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                                @Override
                                public void onClick(String input1,
                                                    String input2) {
                                    // 摇一摇恢复动画
                                    if (mShakeListener != null) {
                                        mShakeListener.start();
                                    }
                                }
                            }, R.string.cinema_activity_lottery_virtual_unbind_award_dialog);
                            break;
                        case 3:
                            if (mShakeListener != null) {
                                mShakeListener.start();
                            }
                            break;
                        // The listener restarts before leaving for the user-info screen. The
                        // request is started from the activity with LOTTERY_REQUEST_CODE, so the
                        // result goes to the activity, not this fragment.
                        case 4:
                            if (mShakeListener != null) {
                                mShakeListener.start();
                            }
                            Intent intent = LotteryUserInfoActivity.buildIntent(
                                    getActivity(), mActiveId, INTENT_EXTRA_CONTROL_CANCEL_FROM_SHAKE);
                            getActivity().startActivityForResult(intent, WeiXinShakeActivity.LOTTERY_REQUEST_CODE);
                            break;
                        default:
                            break;
                    }
                }

            };

    /**
     * Second button of the award dialog for types 1 to 3: opens the share chooser with the share
     * text, the share link and mCacheBitmap; type 4 dialogs are built without this listener.
     */
    protected BaseDialog.BaseDialogClickListener.OnActiconListener mNegativeListener =
            new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                @Override
                public void onClick(String input1, String input2) {
                    switch (mAwardType) {
                        case 1:
                        case 2:
                        case 3:
                            startActivity(ShareSelector.buildIntent(getActivity(), null,
                                    getString(R.string.cinema_activity_share_content),
                                    getString(R.string.cinema_activity_share_url),
                                    mCacheBitmap));
                            break;

                        default:
                            break;
                    }
                }
            };

    /**
     * 动画效果
     */
    public void startAnim() {
        // Each half moves by half its own height over 1000 ms, then a second 1000 ms translation
        // in the opposite direction starts at a 1000 ms offset, 2000 ms in all; the upper half
        // goes up first and the lower half goes down first.
        AnimationSet animup = new AnimationSet(true);
        TranslateAnimation mytranslateanimup0 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -0.5f);
        mytranslateanimup0.setDuration(1000);
        TranslateAnimation mytranslateanimup1 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mytranslateanimup1.setDuration(1000);
        mytranslateanimup1.setStartOffset(1000);
        animup.addAnimation(mytranslateanimup0);
        animup.addAnimation(mytranslateanimup1);
        mImgUp.startAnimation(animup);

        AnimationSet animdn = new AnimationSet(true);
        TranslateAnimation mytranslateanimdn0 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mytranslateanimdn0.setDuration(1000);
        TranslateAnimation mytranslateanimdn1 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -0.5f);
        mytranslateanimdn1.setDuration(1000);
        mytranslateanimdn1.setStartOffset(1000);
        animdn.addAnimation(mytranslateanimdn0);
        animdn.addAnimation(mytranslateanimdn1);
        mImgDn.startAnimation(animdn);

    }

    public void startVibrator() {
        mVibrator.vibrate(500);
    }

    public void onResume() {
        super.onResume();
    }
}
