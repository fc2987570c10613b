/*
 * Hosts a message center screen that swaps one list fragment into a single stub according to four
 * tab buttons, and shows a comment action popup for the list items. onCreate reads the start tab
 * and title from the launch intent, computes layout offsets, then wires views. The popup path runs
 * as displayMenuWindow, then getPopWindow, then a menu tap in onClick, which hands the stored
 * comment model to CommentBarUtil. CommentBarUtil calls back through refreshData and the count
 * callbacks to reload whichever detail list is current. A static flag set by buildIntent controls
 * the private message tip and is shared by every instance.
 */
package com.calvotor.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.umeng.analytics.MobclickAgent;
import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.fragments.list.CommentMyList;
import com.calvotor.app.fragments.list.FilmDetailCommentMyList;
import com.calvotor.app.fragments.list.JXDetailCommentMyList;
import com.calvotor.app.fragments.list.MyCommentNewList;
import com.calvotor.app.fragments.list.MyFilmDetailCommentList;
import com.calvotor.app.fragments.list.MyJXDetailCommentList;
import com.calvotor.app.fragments.list.MyMessageList;
import com.calvotor.app.fragments.list.PrivateMessageList;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.CommentBarUtil;
import com.calvotor.app.util.PopupWindowUtils;

@SuppressLint("NewApi")
public class MessageCenterActivity extends FragmentGroupActivity implements View.OnClickListener,
        CommentBarUtil.RefreshActionListener {

    /**
     * Extra key for the start tab number; onCreate reads it with a default of 0, which matches
     * none of the four tab constants.
     */
    public static final String COMMENT_INTENT_EXTRA_INDEX = "index";

    public static final String COMMENT_ACTIVITY_TITLE = "title";

    public static final int COMMENT_MY_INDEX = 1;

    public static final int MY_COMMENT_INDEX = 2;

    public static final int PRIVATE_MESSAGE_INDEX = 3;

    public static final int SYSTEM_MESSAGE_INDEX = 4;

    /**
     * Written into the intent by the four-argument buildIntent, but onCreate and initView read the
     * static mIsShowPrivateTip instead of this extra.
     */
    public static final String IS_SHOW_TIP = "is_show_tip";

    private int mIndex;

    private String mTitle;

    private ImageView mBackBtn;

    private IconTextView mTitleTV;

    private Button mMyComment;

    private Button mPrivateMessage;

    private Button mSystemMessage;

    private Button mCommentMy;

    private ImageView mPrivateMessageTip;

    /**
     * Comment the popup acts on; displayMenuWindow sets it before showing the menu, and onClick's
     * menu branches read it afterwards.
     */
    private CommentBarUtil.CommentModel mCommentModel;

    private PopupWindow mPopWindow;

    /**
     * Horizontal position for the popup, so it lines up with the centred content column.
     */
    private int mOffsetLeft;

    private int windowHeight;

    /**
     * Only stored and returned through isDisplay and setIsDisplay; nothing in this class reads it
     * to decide anything.
     */
    private boolean mIsDisplay = false;

    /**
     * Static, so it outlives a single activity and is overwritten by each call to the
     * four-argument buildIntent.
     */
    private static boolean mIsShowPrivateTip = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_message_center);

        mIndex = getIntent().getIntExtra(COMMENT_INTENT_EXTRA_INDEX, 0);

        mTitle = getIntent().getStringExtra(COMMENT_ACTIVITY_TITLE);

        // Half the spare width left beside the content column, for example (1080 - 960) / 2 = 60
        // pixels.
        mOffsetLeft = (getResources().getDisplayMetrics().widthPixels - (int) getResources().getDimension(
                R.dimen.cinema_content_layout_width)) / 2;

        initView();

        // initView has already set the tip's visibility from the same flag, so this check only
        // repeats the hidden case.
        if (!mIsShowPrivateTip) {
            mPrivateMessageTip.setVisibility(View.GONE);
        }

        // Uses the application context and sends the intent to local receivers in this process
        // only.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getApplicationContext());
        lbm.sendBroadcast(new Intent("com.mirero.app.cinema.POPULARIZEPRIVATEMESSAGE"));
    }

    private void initView() {
        mBackBtn = (ImageView) findViewById(R.id.title_bar_left_iv);
        mBackBtn.setImageResource(R.drawable.cinema_icon_back);
        mBackBtn.setOnClickListener(this);
        mBackBtn.setVisibility(View.VISIBLE);

        mTitleTV = (IconTextView) findViewById(R.id.title_bar_title);
        if (mTitle != null) {
            mTitleTV.setText(mTitle);
        }
        mCommentMy = (Button) findViewById(R.id.btn_cinema_comment_my);

        findViewById(R.id.rl_private_message).setOnClickListener(this);
        mMyComment = (Button) findViewById(R.id.btn_cinema_my_comment);
        mPrivateMessage = (Button) findViewById(R.id.btn_cinema_private_message);
        mSystemMessage = (Button) findViewById(R.id.btn_cinema_system_message);
        mPrivateMessageTip = (ImageView) findViewById(R.id.iv_message_center_count_view);
        if (mIsShowPrivateTip) {
            mPrivateMessageTip.setVisibility(View.VISIBLE);
        } else {
            mPrivateMessageTip.setVisibility(View.GONE);
        }

        mCommentMy.setOnClickListener(this);
        mMyComment.setOnClickListener(this);
        mPrivateMessage.setOnClickListener(this);
        mSystemMessage.setOnClickListener(this);

        // windowHeight is in pixels and is used by displayMenuWindow to skip a popup that would
        // start too close to the bottom.
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

        // 获取屏幕高度
        windowHeight = wm.getDefaultDisplay().getHeight();
    }

    @Override
    protected void initPrimaryFragment() {

        // Opens the tab read from the launch intent; with the default 0 getPrimaryFragmentClass
        // finds no class and returns null.
        switchPrimaryFragment(mIndex);
    }

    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId) {
        // Also logs an analytics event for the chosen tab each time a class is resolved; unknown
        // ids log nothing and return null.
        Class<? extends Fragment> clazz = null;
        switch (fragmentId) {
            case COMMENT_MY_INDEX:
                MobclickAgent.onEvent(this, "home_my_messagecenter_click_comments");
                clazz = CommentMyList.class;
                break;
            case MY_COMMENT_INDEX:
                MobclickAgent.onEvent(this, "home_my_messagecenter_click_mycomments");
                clazz = MyCommentNewList.class;
                break;
            case PRIVATE_MESSAGE_INDEX:
                MobclickAgent.onEvent(this, "home_my_messagecenter_click_mails");
                clazz = PrivateMessageList.class;
                break;
            case SYSTEM_MESSAGE_INDEX:
                MobclickAgent.onEvent(this, "home_my_messagecenter_click_systemmes");
                clazz = MyMessageList.class;
                break;
        }
        return clazz;
    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int fragmentId) {
        // No arguments are passed to any tab fragment.
        return null;
    }

    @Override
    protected int getPrimaryFragmentStubId(int fragmentId) {

        // Every tab shares the same container, so only one list is shown at a time.
        return R.id.fl_fragment_stub;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The page start and end calls pair with onPause, using the class's simple name as the
        // page label.
        MobclickAgent.onPageStart(this.getClass().getSimpleName()); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * @param type 0 表示view在屏幕上半部分，弹出窗口也在其底部 1表示view在屏幕下半部分，弹出窗口在其上方
     */
    public void displayMenuWindow(View view, CommentBarUtil.CommentModel commentModel, int type, int otherHeight) {
        // For type 0, y is the view's bottom edge minus otherHeight. With top 400, height 200 and
        // otherHeight 100, y is 500. The popup appears at 550 only if 600 is below windowHeight;
        // otherwise nothing is shown. Any type other than 0 or 1 shows nothing.
        if (type == 0) {
            mCommentModel = commentModel;
            mPopWindow = getPopWindow();
            dismissWindow();
            // getTop is relative to the view's parent, so otherHeight is subtracted from that
            // value.
            int y = view.getTop() + view.getHeight() - otherHeight;
            if ((y + 100) < windowHeight) {
                mPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, mOffsetLeft, y + 50);
            }
        } else if (type == 1) {
            mCommentModel = commentModel;
            mPopWindow = getPopWindow();
            dismissWindow();
            int[] location = new int[2];
            // Type 1 uses absolute screen coordinates and places the popup 50 pixels above the
            // view's top edge.
            view.getLocationOnScreen(location);
            mPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, mOffsetLeft, location[1] - 50);
        }
    }

    public PopupWindow getPopWindow() {

        // A new menu view is inflated on every call, and all six items route their taps to this
        // activity's onClick.
        View contentView = LayoutInflater.from(this).inflate(R.layout.cinema_view_comment_menu_layout, null);
        contentView.findViewById(R.id.ll_content_reply).setOnClickListener(this);
        contentView.findViewById(R.id.ll_content_share).setOnClickListener(this);
        contentView.findViewById(R.id.ll_content_copy).setOnClickListener(this);
        contentView.findViewById(R.id.ll_content_up).setOnClickListener(this);
        contentView.findViewById(R.id.ll_content_report).setOnClickListener(this);
        contentView.findViewById(R.id.ll_content_delete).setOnClickListener(this);

        contentView.findViewById(R.id.ll_content_report).setVisibility(View.VISIBLE);

        // Delete is hidden for the two detail list types in this branch. For the two My list types
        // below, both report and delete are hidden. Any other fragment keeps all items visible.
        if (mCurrentPrimaryFragment instanceof FilmDetailCommentMyList
                || mCurrentPrimaryFragment instanceof JXDetailCommentMyList) {

            contentView.findViewById(R.id.ll_content_delete).setVisibility(View.GONE);
            contentView.findViewById(R.id.ll_content_report).setVisibility(View.VISIBLE);

        } else if (mCurrentPrimaryFragment instanceof MyFilmDetailCommentList
                || mCurrentPrimaryFragment instanceof MyJXDetailCommentList) {

            contentView.findViewById(R.id.ll_content_delete).setVisibility(View.GONE);
            contentView.findViewById(R.id.ll_content_report).setVisibility(View.GONE);
        }

        // Stores the new window in mPopWindow as well as returning it, so dismissWindow acts on
        // the last window built.
        mPopWindow = PopupWindowUtils.getInstance().getPopupWindow(contentView);
        return mPopWindow;
    }

    public void dismissWindow() {
        // Skips a window that was never created or is not currently showing.
        if (mPopWindow != null && mPopWindow.isShowing()) {

            mPopWindow.dismiss();
        }
    }

    public boolean isDisplay() {
        return mIsDisplay;
    }

    public void setIsDisplay(boolean isDisplay) {
        this.mIsDisplay = isDisplay;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each tab branch gives the chosen button the drawable background and white text, resets
        // the other three to plain colours, then switches the fragment. A new tab must update all
        // four buttons to keep exactly one highlighted.
        if (id == R.id.title_bar_left_iv) {
            onBackPressed();
        } else if (id == R.id.btn_cinema_comment_my) {
            mCommentMy.setBackgroundResource(R.drawable.cinema_icon_comment_bg);
            mCommentMy.setTextColor(getResources().getColor(R.color.white));

            mMyComment.setBackgroundColor(getResources().getColor(R.color.cinema_color1));
            mMyComment.setTextColor(getResources().getColor(R.color.cinema_color5));
            mPrivateMessage.setBackgroundColor(getResources().getColor(R.color.cinema_color1));
            mPrivateMessage.setTextColor(getResources().getColor(R.color.cinema_color5));
            mSystemMessage.setBackgroundColor(getResources().getColor(R.color.cinema_color1));
            mSystemMessage.setTextColor(getResources().getColor(R.color.cinema_color5));

            switchPrimaryFragment(COMMENT_MY_INDEX);
        } else if (id == R.id.btn_cinema_my_comment) {
            mCommentMy.setBackgroundColor(getResources().getColor(R.color.cinema_color1));
            mCommentMy.setTextColor(getResources().getColor(R.color.cinema_color5));

            mPrivateMessage.setBackgroundColor(getResources().getColor(R.color.cinema_color1));
            mPrivateMessage.setTextColor(getResources().getColor(R.color.cinema_color5));
            mSystemMessage.setBackgroundColor(getResources().getColor(R.color.cinema_color1));
            mSystemMessage.setTextColor(getResources().getColor(R.color.cinema_color5));

            mMyComment.setBackgroundResource(R.drawable.cinema_icon_comment_bg);
            mMyComment.setTextColor(getResources().getColor(R.color.white));
            switchPrimaryFragment(MY_COMMENT_INDEX);
        } else if (id == R.id.btn_cinema_private_message) {
            mCommentMy.setBackgroundColor(getResources().getColor(R.color.cinema_color1));
            mCommentMy.setTextColor(getResources().getColor(R.color.cinema_color5));

            mMyComment.setBackgroundColor(getResources().getColor(R.color.cinema_color1));
            mMyComment.setTextColor(getResources().getColor(R.color.cinema_color5));
            mSystemMessage.setBackgroundColor(getResources().getColor(R.color.cinema_color1));
            mSystemMessage.setTextColor(getResources().getColor(R.color.cinema_color5));

            mPrivateMessage.setBackgroundResource(R.drawable.cinema_icon_comment_bg);
            mPrivateMessage.setTextColor(getResources().getColor(R.color.white));

            // Resets the stored private message count to "0" when the private tab is chosen;
            // commit writes it synchronously.
            CinemaGlobal.getInst().mSharedPreferences.edit().putString("memberPrivateMessageCount", "0").commit();

            switchPrimaryFragment(PRIVATE_MESSAGE_INDEX);
        } else if (id == R.id.btn_cinema_system_message) {
            mCommentMy.setBackgroundColor(getResources().getColor(R.color.cinema_color1));
            mCommentMy.setTextColor(getResources().getColor(R.color.cinema_color5));

            mMyComment.setBackgroundColor(getResources().getColor(R.color.cinema_color1));
            mMyComment.setTextColor(getResources().getColor(R.color.cinema_color5));
            mPrivateMessage.setBackgroundColor(getResources().getColor(R.color.cinema_color1));
            mPrivateMessage.setTextColor(getResources().getColor(R.color.cinema_color5));

            mSystemMessage.setBackgroundResource(R.drawable.cinema_icon_comment_bg);
            mSystemMessage.setTextColor(getResources().getColor(R.color.white));

            switchPrimaryFragment(SYSTEM_MESSAGE_INDEX);
        } else if (id == R.id.ll_content_reply) {
            dismissWindow();
            CommentBarUtil.getInstance().displayReplyDialog(mCommentModel, this, this);
        } else if (id == R.id.ll_content_share) {
            dismissWindow();
            CommentBarUtil.getInstance().commentShare(mCommentModel, this);
        } else if (id == R.id.ll_content_copy) {
            dismissWindow();
            CommentBarUtil.getInstance().getClipboard(mCommentModel, this);
        } else if (id == R.id.ll_content_up) {
            dismissWindow();
            // The up and delete actions check for null and set mOperateType (1 for up, 3 for
            // delete) before operateComment. Reply, share, copy and report pass the model
            // unchecked.
            if (mCommentModel != null) {
                mCommentModel.mOperateType = 1;
                CommentBarUtil.getInstance().operateComment(mCommentModel, this);
            }
        } else if (id == R.id.ll_content_report) {
            dismissWindow();
            CommentBarUtil.getInstance().displayReportDialog(mCommentModel, this, this);
        } else if (id == R.id.ll_content_delete) {
            dismissWindow();
            if (mCommentModel != null) {
                mCommentModel.mOperateType = 3;
                CommentBarUtil.getInstance().operateComment(mCommentModel, this);
            }
        }
    }

    public Fragment getCurrentPrimaryFragment() {

        return mCurrentPrimaryFragment;
    }

    @Override
    public void onBackPressed() {
        // finish is called after the default back handling as well.
        super.onBackPressed();

        finish();
    }

    /**
     * Returns the same inherited field as getCurrentPrimaryFragment.
     */
    public Fragment getCurrentFragment() {
        return mCurrentPrimaryFragment;
    }

    @Override
    public void refreshData() {

        // Ignores the callback once the activity is closing, so a late result does not touch
        // fragments that are being torn down.
        if (this.isFinishing()) {
            return;
        }
        // Only the four detail list types are refreshed; any other current fragment, including the
        // tab lists, is left unchanged.
        if (mCurrentPrimaryFragment instanceof FilmDetailCommentMyList) {
            ((FilmDetailCommentMyList) (mCurrentPrimaryFragment)).refreshData();
        } else if (mCurrentPrimaryFragment instanceof JXDetailCommentMyList) {
            ((JXDetailCommentMyList) (mCurrentPrimaryFragment)).refreshData();
        } else if (mCurrentPrimaryFragment instanceof MyFilmDetailCommentList) {
            ((MyFilmDetailCommentList) (mCurrentPrimaryFragment)).refreshData();
        } else if (mCurrentPrimaryFragment instanceof MyJXDetailCommentList) {
            ((MyJXDetailCommentList) (mCurrentPrimaryFragment)).refreshData();
        }
    }

    @Override
    public void refreshCommentCount() {
        // Both count callbacks do the same film content update through the content resolver;
        // refreshUpCount ignores its count argument.
        FilmContentDetail.updateFilmContent(getContentResolver());
    }

    @Override
    public void refreshUpCount(int count) {
        FilmContentDetail.updateFilmContent(getContentResolver());
    }

    public static Intent buildIntent(Context context, int index, String title, Boolean isShowPrivateTip) {
        // Sets the shared static tip flag before any activity exists, so the screen it launches,
        // and any later one, reads this value.
        mIsShowPrivateTip = isShowPrivateTip;
        Intent i = new Intent(context, MessageCenterActivity.class);
        i.putExtra(COMMENT_INTENT_EXTRA_INDEX, index);
        i.putExtra(COMMENT_ACTIVITY_TITLE, title);
        i.putExtra(IS_SHOW_TIP, isShowPrivateTip);

        return i;
    }

    /**
     * Leaves mIsShowPrivateTip at whatever value an earlier four-argument call set, and adds no
     * IS_SHOW_TIP extra.
     */
    public static Intent buildIntent(Context context, int index, String title) {

        Intent i = new Intent(context, MessageCenterActivity.class);
        i.putExtra(COMMENT_INTENT_EXTRA_INDEX, index);
        i.putExtra(COMMENT_ACTIVITY_TITLE, title);
        return i;
    }
}
