/*
 * Hosts a film's comment list as the primary fragment of a FragmentGroupActivity, choosing the
 * fragment from an index extra that buildIntent puts in the launching intent. initData copies the
 * film id, name, poster and type from the intent into fields that the getters expose.
 * getPrimaryFragmentArguments copies the id, name and poster into the fragment's bundle. A
 * like-guide overlay is controlled by a shared-preference flag that defaults to true and is
 * cleared as soon as the overlay is shown. Leaving the screen, by the title bar or the system back
 * key, sets a result intent aimed at FilmDetail and finishes.
 */
package com.calvotor.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.mirero.sdk.utils.NetworkUtils;
import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.fragments.FilmContentCommentFragment;
import com.calvotor.app.model.CinemaGlobal;

public class FilmCommentActivity extends FragmentGroupActivity implements View.OnClickListener{
	
	/** intent extra 标记当前评论退出需要跳转的影片 */
	public final static String		INTENT_EXTRA_FILM_ID			= "filmId";
	public final static String		INTENT_EXTRA_FILM_NAME 		    = "filmName";
	public final static String		INTENT_EXTRA_FILM_POSTER 		= "filmPoster";
	public final static String		INTENT_EXTRA_FILM_TYPE 		    = "filmType";
	
	/** intent extra 标记进入不同的评论列表*/
    private static final String		INTENT_EXTRA_COMMENT_INDEX 		= "index";
    
    /** 评论列表 */
    public static final int COMMENT_FILM_COMMENT_LIST_INDEX = 1;
    
    private ImageView mBackBtn;
    
    // 评论
	private String mSourceId;
	private int mFilmType;
	private String mFilmName;
	private String mFilmPoster;
	
    /**
     * Static, so it is shared by every instance and the most recent onCreate overwrites it.
     * initPrimaryFragment reads it.
     */
    private static int mIndex;
    
    //评论的布局和点赞的引导视图，用于处理有无网络的显示
	private RelativeLayout mCommentGuideView;
	
	public static final String IS_SHOW_FILM_COMMENT_LIKE_GUIDE = "is_show_film_comment_like_guide";// 如果为true显示引导界面

	public RelativeLayout mTitleBar;
	private IconTextView mTitleTV;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.cinema_fragment_film_comment);
		
		// Defaults to 0 when the extra is absent. getPrimaryFragmentClass maps only 1 to a class,
		// so 0 yields null.
		mIndex = getIntent().getIntExtra(INTENT_EXTRA_COMMENT_INDEX, 0);
		
		initData();
		initView();
	}
	
	private void initView(){
		mBackBtn = (ImageView) findViewById(R.id.title_bar_left_iv);
		
		mBackBtn.setImageResource(R.drawable.cinema_icon_back);
		mBackBtn.setOnClickListener(this);
		mBackBtn.setVisibility(View.VISIBLE);
		
		mTitleTV = (IconTextView) findViewById(R.id.title_bar_title);
		mTitleTV.setText(R.string.cinema_film_comment);
		
		mCommentGuideView = (RelativeLayout) findViewById(R.id.rl_comment_guide_view);
		mCommentGuideView.setOnClickListener(this);
		
		mTitleBar = (RelativeLayout) findViewById(R.id.title_bar);
	}
	
	private void initData(){
		mSourceId = getIntent().getStringExtra(INTENT_EXTRA_FILM_ID);
		// The film type defaults to 1 when the extra is absent.
		mFilmType = getIntent().getIntExtra(INTENT_EXTRA_FILM_TYPE, 1);
		mFilmName = getIntent().getStringExtra(INTENT_EXTRA_FILM_NAME);
		mFilmPoster = getIntent().getStringExtra(INTENT_EXTRA_FILM_POSTER);
	}
	
	private void initGuideView(){
		// The overlay appears only when the flag is still true and the network is available. The
		// flag is cleared at once, so the overlay is not shown again even if it is never tapped.
		if (isShowGuideView() && NetworkUtils.isNetworkAvaliable(this)) {
			// 用于显示评论点赞的引导视图
			mCommentGuideView.setVisibility(View.VISIBLE);
			hiddenGuideView();// 显示完成后帮其隐藏了
		}
	}
	
	@Override
	protected void initPrimaryFragment() {
		
		switchPrimaryFragment(mIndex);
	}
	
	@Override
	protected Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId) {

		Class<? extends Fragment> fragmentClass = null;
		switch (fragmentId) {
			case COMMENT_FILM_COMMENT_LIST_INDEX:
				fragmentClass = FilmContentCommentFragment.class;
				break;

			default:
				break;
		}
	
		return fragmentClass;
	}

	@Override
	protected Bundle getPrimaryFragmentArguments(int fragmentId) {
		
		Bundle bundle = null;
		switch (fragmentId) {
			case COMMENT_FILM_COMMENT_LIST_INDEX:
				bundle = new Bundle();
				// The bundle carries the id, name and poster read again from the intent, but not
				// the film type.
				bundle.putString(INTENT_EXTRA_FILM_ID, getIntent().getStringExtra(INTENT_EXTRA_FILM_ID));
				bundle.putString(INTENT_EXTRA_FILM_NAME, getIntent().getStringExtra(INTENT_EXTRA_FILM_NAME));
				bundle.putString(INTENT_EXTRA_FILM_POSTER, getIntent().getStringExtra(INTENT_EXTRA_FILM_POSTER));
				break;
			default:
				bundle = null;
				break;
		}
		return bundle;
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

	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.title_bar_left_iv:
			onBackPressed();
			break;
		// 引导页
		case R.id.rl_comment_guide_view:
			// A tap on the overlay hides it and clears the flag once more.
			mCommentGuideView.setVisibility(View.GONE);
			hiddenGuideView();
			break;
			
		
		}
	}
	
	public Fragment getCurrentPrimaryFragment(){
		// Exposes the inherited current fragment to callers outside the class.
		return mCurrentPrimaryFragment;
	}
	
	public void showGUideView() {
		initGuideView();
	}

	//发表评论之后刷新评论界面，得到热门评论数据
	public void refreshHotCommentData(){
		// Does nothing unless the comment list fragment is the one showing.
		if(mCurrentPrimaryFragment instanceof FilmContentCommentFragment){
			((FilmContentCommentFragment) mCurrentPrimaryFragment).getHotCommentData();
		}
	}

	//发表评论之后刷新评论界面
	public void refreshCommentData(){
		// Calls the same getHotCommentData as refreshHotCommentData, under the same condition.
		if(mCurrentPrimaryFragment instanceof FilmContentCommentFragment){
			((FilmContentCommentFragment) mCurrentPrimaryFragment).getHotCommentData();
		}
	}
	
	//返回评论fragmnet
	public FilmContentCommentFragment getFilmContentCommentFragment(){
		if(mCurrentPrimaryFragment instanceof FilmContentCommentFragment){
			return (FilmContentCommentFragment) mCurrentPrimaryFragment;
		}
		// Returns null when another fragment, or none, is current.
		return null;
	}
	
	public String getSourceId(){
		return mSourceId;
	}
	
	public String getFilmName(){
		return mFilmName;
	}
	public int getFilmType(){
		return mFilmType;
	}
	
	public String getFilmPoster(){
		return mFilmPoster;
	}
	
	@Override
	public void onBackPressed() {
		// The result is set before super runs, so it is in place when the activity closes.
		backToFilmDetail();
		super.onBackPressed();
	}
	
	private void backToFilmDetail(){
		// The result intent carries the id, name and type, but not the poster.
		setResult(Activity.RESULT_OK, FilmDetail.buildIntent(this, mSourceId, mFilmName, mFilmType));
		finish();
	}
	
	public static boolean isShowGuideView() {
		// When the key is absent, the default of true shows the guide on the first visit.
		return CinemaGlobal.getInst().mSharedPreferences.getBoolean(IS_SHOW_FILM_COMMENT_LIKE_GUIDE, true);
	}

	public static void hiddenGuideView() {
		// commit writes the false value to storage synchronously.
		CinemaGlobal.getInst().mSharedPreferences.edit().putBoolean(IS_SHOW_FILM_COMMENT_LIKE_GUIDE, false).commit();
	}
	
	/**
	 * Sets only the index, so the film getters return null and the type falls back to 1.
	 */
	public static Intent buildIntent(Context mContext, int index) {
		
		Intent intent = new Intent(mContext, FilmCommentActivity.class);
		intent.putExtra(INTENT_EXTRA_COMMENT_INDEX, index);
	
		return intent;
	}
	
	public static Intent buildIntent(Context mContext, int index, String filmId, String filmName, String filmPoster, int filmType) {
		
		Intent intent = new Intent(mContext, FilmCommentActivity.class);
		intent.putExtra(INTENT_EXTRA_COMMENT_INDEX, index);
		intent.putExtra(INTENT_EXTRA_FILM_ID, filmId);
		intent.putExtra(INTENT_EXTRA_FILM_NAME, filmName);
		intent.putExtra(INTENT_EXTRA_FILM_POSTER, filmPoster);
		intent.putExtra(INTENT_EXTRA_FILM_TYPE, filmType);
	
		return intent;
	}
	
}
