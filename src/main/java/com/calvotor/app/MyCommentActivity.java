/*
 * Shows one of four comment-list fragments, chosen by an integer index from the launching intent,
 * and adds a pop-up action menu for one selected comment. buildIntent packs the index and title,
 * and onCreate reads them back. getPrimaryFragmentClass maps the index to a fragment class, and
 * the two tab buttons swap between the film and JX list of the same pair. displayMenuWindow stores
 * the chosen comment in mCommentModel, which every menu action in onClick then hands to
 * CommentBarUtil. This activity is also passed as the RefreshActionListener, so refreshData can
 * reload the current list and the count callbacks update film content.
 */
package com.calvotor.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.calvotor.app.fragments.list.FilmDetailCommentMyList;
import com.calvotor.app.fragments.list.JXDetailCommentMyList;
import com.calvotor.app.fragments.list.MyFilmDetailCommentList;
import com.calvotor.app.fragments.list.MyJXDetailCommentList;
import com.calvotor.app.util.CommentBarUtil;
import com.calvotor.app.util.PopupWindowUtils;

@SuppressLint("NewApi")
public class MyCommentActivity extends FragmentGroupActivity implements
		View.OnClickListener,CommentBarUtil.RefreshActionListener {
	
	/**
	 * Read and written only through isDisplay and setIsDisplay.
	 */
	private boolean mIsDisplay = false;
	
	/**
	 * Holds the most recent menu popup. displayMenuWindow dismisses it before building a
	 * replacement.
	 */
	private PopupWindow mPopWindow;
	
	/**
	 * Indexes 1 and 2 belong to one pair of lists and 3 and 4 to the other. onClick swaps 1 with 2
	 * and 3 with 4. Any other index, such as the default 0, gives no fragment class.
	 */
	public static final int COMMENT_MY_FILM_INDEX = 1;
	
	public static final int COMMENT_MY_JX_INDEX = 2;
	
	public static final int MY_COMMENT_FILM_INDEX = 3;
	
	public static final int MY_COMMENT_JX_INDEX = 4;
	
	public static final String COMMENT_INTENT_EXTRA_INDEX = "index";
	
	public static final String COMMENT_ACTIVITY_TITLE = "title";
	
	private ImageView mBackBtn;
	
	private IconTextView mTitleTV;
	
	private Button mFilmComment;
	
	private Button mJXComment;
	
	private int mIndex;
	
	private String mTitle;
	
	/**
	 * The comment that the popup actions work on. It stays null until displayMenuWindow first runs
	 * with flag 0 or 1.
	 */
	private CommentBarUtil.CommentModel mCommentModel;
	
	/**
	 * Left x offset that centres the content column. For example, a 1080 px screen and a 960 px
	 * column give (1080 - 960) / 2 = 60. A column wider than the screen makes this negative.
	 */
	private int mOffsetLeft;
	
	/**
	 * Display height in pixels, set in initView. Flag 0 in displayMenuWindow uses it to decide
	 * whether the popup fits.
	 */
	private int windowHeight;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cinema_my_comment);
		// Falls back to 0 when the extra is missing, and 0 matches none of the four list
		// constants.
		mIndex = getIntent().getIntExtra(COMMENT_INTENT_EXTRA_INDEX, 0);
		mTitle = getIntent().getStringExtra(COMMENT_ACTIVITY_TITLE);
		mOffsetLeft = (getResources().getDisplayMetrics().widthPixels - 
				(int)getResources().getDimension(R.dimen.cinema_content_layout_width))/2;
		initView();
	}
	
	/**
	 * The index should be one of the four index constants. A null title keeps the title text from
	 * the layout.
	 */
	public static Intent buildIntent(Context mContext, int index, String title){
		Intent intent = new Intent(mContext, MyCommentActivity.class);
		intent.putExtra(COMMENT_INTENT_EXTRA_INDEX, index);
		intent.putExtra(COMMENT_ACTIVITY_TITLE, title);
		return intent;
	}
	
	private void initView(){
		mBackBtn = (ImageView)findViewById(R.id.title_bar_left_iv);
		mBackBtn.setImageResource(R.drawable.cinema_icon_back);
		mBackBtn.setOnClickListener(this);
		mBackBtn.setVisibility(View.VISIBLE);
		
		mTitleTV = (IconTextView)findViewById(R.id.title_bar_title);
		if(mTitle!=null){
			mTitleTV.setText(mTitle);
		}
		
		mFilmComment = (Button)findViewById(R.id.btn_cinema_film_comment);
		mJXComment = (Button)findViewById(R.id.btn_cinema_jx_comment);
		mFilmComment.setOnClickListener(this);
		mJXComment.setOnClickListener(this);
		WindowManager wm = (WindowManager) MyCommentActivity.this.getSystemService(Context.WINDOW_SERVICE);
		windowHeight = wm.getDefaultDisplay().getHeight();
	}

	@Override
	protected void initPrimaryFragment() {
		// Switches to the fragment for the index that onCreate read from the intent.
		switchPrimaryFragment(mIndex);
	}

	@Override
	protected Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId) {
		// Stays null for any fragmentId outside 1 to 4.
		Class<? extends Fragment> clazz = null;
		switch(fragmentId){
		case COMMENT_MY_FILM_INDEX :
			clazz = FilmDetailCommentMyList.class;
			break;
		case COMMENT_MY_JX_INDEX :
			clazz = JXDetailCommentMyList.class;
			break;
		case MY_COMMENT_FILM_INDEX :
			clazz = MyFilmDetailCommentList.class;
			break;
		case MY_COMMENT_JX_INDEX :
			clazz = MyJXDetailCommentList.class;
			break;
		}
		return clazz;
	}

	@Override
	protected Bundle getPrimaryFragmentArguments(int fragmentId) {
		// The fragments get no arguments; every list type is built the same way.
		return null;
	}

	@Override
	protected int getPrimaryFragmentStubId(int fragmentId) {
		return R.id.fl_fragment_stub;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	/**
	 * Flag 0 places the popup by the view's position inside its parent, and flag 1 by its position
	 * on screen. Any other flag does nothing at all and leaves the stored model and popup as they
	 * were.
	 */
	public void displayMenuWindow(View referView,
			CommentBarUtil.CommentModel commentModel,int flag,int height) {
		if(flag == 0){
			mCommentModel = commentModel;
			dismissWindow();
			mPopWindow = getPopWindow();
			// Example: top 800, view height 120 and height 0 give 920. With windowHeight 1000, 920
			// + 100 is not below 1000, so nothing is shown. The old popup is still dismissed and a
			// new one is still built.
			int locationY = referView.getTop() + referView.getHeight() - height;//判断弹出窗的位置
			if(locationY + 100  < windowHeight){
				mPopWindow.showAtLocation(referView, Gravity.NO_GRAVITY, mOffsetLeft, locationY + 50);
			}
		}else if(flag == 1){
			mCommentModel = commentModel;
			dismissWindow();
			mPopWindow = getPopWindow();
			
			int[] location = new int[2];
			referView.getLocationOnScreen(location);
			
			// Shows the menu 50 px above the reference view's top edge on screen.
			mPopWindow.showAtLocation(referView, Gravity.NO_GRAVITY, mOffsetLeft, location[1] - 50);
		}
	}
	
	/**
	 * Inflates a new menu view on every call and stores the resulting popup in mPopWindow as well
	 * as returning it.
	 */
	public PopupWindow getPopWindow(){
		View view = LayoutInflater.from(MyCommentActivity.this)
				.inflate(R.layout.cinema_view_comment_menu_layout, null);
		view.findViewById(R.id.ll_content_reply).setOnClickListener(this);
		view.findViewById(R.id.ll_content_share).setOnClickListener(this);
		view.findViewById(R.id.ll_content_copy).setOnClickListener(this);
		view.findViewById(R.id.ll_content_up).setOnClickListener(this);
		view.findViewById(R.id.ll_content_report).setOnClickListener(this);
		view.findViewById(R.id.ll_content_delete).setOnClickListener(this);
		view.findViewById(R.id.ll_content_report).setVisibility(View.VISIBLE);
		
		// Delete is hidden for all four list types. Report is shown for the first pair and hidden
		// for the second pair.
		if(mCurrentPrimaryFragment instanceof FilmDetailCommentMyList || mCurrentPrimaryFragment instanceof JXDetailCommentMyList){
			view.findViewById(R.id.ll_content_delete).setVisibility(View.GONE);
			view.findViewById(R.id.ll_content_report).setVisibility(View.VISIBLE);
		}else if(mCurrentPrimaryFragment instanceof MyFilmDetailCommentList || mCurrentPrimaryFragment instanceof MyJXDetailCommentList){
			view.findViewById(R.id.ll_content_delete).setVisibility(View.GONE);
			view.findViewById(R.id.ll_content_report).setVisibility(View.GONE);
		}
		
		// Hands the inflated view to the PopupWindowUtils singleton to wrap it in a popup.
		mPopWindow = PopupWindowUtils.getInstance().getPopupWindow(view);
		return mPopWindow;
	}
	
	public void dismissWindow(){
		if(mPopWindow!=null && mPopWindow.isShowing()){
			mPopWindow.dismiss();
		}
	}

	public boolean isDisplay() {
		return mIsDisplay;
	}

	public void setIsDisplay(boolean isDisplay) {
		mIsDisplay = isDisplay;
	}
	
	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if(R.id.title_bar_left_iv == id){
			onBackPressed();
		}else if(R.id.btn_cinema_film_comment == id){
			// Gives the film tab the selected look and the JX tab the normal colours.
			mFilmComment.setBackground(getResources().getDrawable(R.drawable.cinema_icon_comment_bg));
			mFilmComment.setTextColor(getResources().getColor(R.color.white));
			mJXComment.setBackgroundColor(getResources().getColor(R.color.cinema_color1));
			mJXComment.setTextColor(getResources().getColor(R.color.cinema_color5));
			// A fragment already in the film variant, or none, is only restyled and not switched.
			if(mCurrentPrimaryFragment instanceof MyJXDetailCommentList){
				switchPrimaryFragment(MY_COMMENT_FILM_INDEX);
			}else if(mCurrentPrimaryFragment instanceof JXDetailCommentMyList){
				switchPrimaryFragment(COMMENT_MY_FILM_INDEX);
			}
		}else if(R.id.btn_cinema_jx_comment == id){
			mFilmComment.setBackgroundColor(getResources().getColor(R.color.cinema_color1));
			mJXComment.setBackground(getResources().getDrawable(R.drawable.cinema_icon_comment_bg));
			mJXComment.setTextColor(getResources().getColor(R.color.white));
			mFilmComment.setTextColor(getResources().getColor(R.color.cinema_color5));
			if(mCurrentPrimaryFragment instanceof MyFilmDetailCommentList){
				switchPrimaryFragment(MY_COMMENT_JX_INDEX);
			}else if(mCurrentPrimaryFragment instanceof FilmDetailCommentMyList){
				switchPrimaryFragment(COMMENT_MY_JX_INDEX);
			}
		}else if(R.id.ll_content_reply == id){
			dismissWindow();
			// Passes this activity as the listener, so CommentBarUtil can call back into
			// refreshData and the count methods.
			CommentBarUtil.getInstance().displayReplyDialog(mCommentModel, MyCommentActivity.this, this);
		}else if(R.id.ll_content_share == id){
			dismissWindow();
			CommentBarUtil.getInstance().commentShare(mCommentModel, MyCommentActivity.this);
		}else if(R.id.ll_content_copy == id){
			dismissWindow();
			CommentBarUtil.getInstance().getClipboard(mCommentModel, MyCommentActivity.this);
		}else if(R.id.ll_content_up == id){
			dismissWindow();
			// Guarded because mCommentModel is null before any menu has been shown. Reply, share,
			// copy and report pass it on unchecked.
			if(mCommentModel!=null){
				// 1: up-vote operation
				mCommentModel.mOperateType = 1;
				CommentBarUtil.getInstance().operateComment(mCommentModel, MyCommentActivity.this);
			}
		}else if(R.id.ll_content_report == id){
			dismissWindow();
			CommentBarUtil.getInstance().displayReportDialog(mCommentModel, MyCommentActivity.this, this);
		}else if(R.id.ll_content_delete == id){
			dismissWindow();
			if(mCommentModel!=null){
				// 3: delete operation
				mCommentModel.mOperateType = 3;
				CommentBarUtil.getInstance().operateComment(mCommentModel, MyCommentActivity.this);
			}
		}
	}

	/**
	 * Returns the same fragment as getCurrentFragment.
	 */
	public Fragment getCurrentPrimaryFragment() {
		return mCurrentPrimaryFragment;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	public Fragment getCurrentFragment(){
		return mCurrentPrimaryFragment;
	}

	@Override
	public void refreshData() {
		// Skips the refresh while the activity is finishing, so no list is reloaded during
		// teardown.
		if(!isFinishing()){
			if(mCurrentPrimaryFragment instanceof FilmDetailCommentMyList){
				((FilmDetailCommentMyList)mCurrentPrimaryFragment).refreshData();
			}else if(mCurrentPrimaryFragment instanceof JXDetailCommentMyList){
				((JXDetailCommentMyList)mCurrentPrimaryFragment).refreshData();
			}else if(mCurrentPrimaryFragment instanceof MyFilmDetailCommentList){
				((MyFilmDetailCommentList)mCurrentPrimaryFragment).refreshData();
			}else if(mCurrentPrimaryFragment instanceof MyJXDetailCommentList){
				((MyJXDetailCommentList)mCurrentPrimaryFragment).refreshData();
			}
		}
	}

	@Override
	public void refreshCommentCount() {
		// Both count callbacks run the same film content update. refreshUpCount ignores
		// operateType.
		FilmContentDetail.updateFilmContent(getContentResolver());
	}

	@Override
	public void refreshUpCount(int operateType) {
		FilmContentDetail.updateFilmContent(getContentResolver());
	}
}
