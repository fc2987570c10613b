/*
 * Shows one content item in a WebView and pushes its title, counts and like state to a sibling
 * bottom-bar fragment. The view is built first, then refreshContentData reads the seed
 * ContentDetail and id from the host FilmContentDetail activity and requests details from the
 * server. The response fills fields inherited from BaseFilmContentFragment; refreshWebView then
 * loads mUrl, and refreshBottomBarData hands the same fields to the bottom bar. Page progress,
 * title changes and file-chooser requests from the page come in through MyWebChromeClient.
 */
package com.calvotor.app.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.dao.FilmJXDetail;
import com.mirero.app.cinema.net.InfoAPIJXDetail;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.utils.NetworkUtils;
import com.calvotor.app.BaseFilmContent;
import com.calvotor.app.FilmContentDetail;
import com.calvotor.app.R;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.widget.CinemaWebView;

@SuppressLint("NewApi")
public class ContentDetailFragment  extends BaseFilmContentFragment{
	
	/**
	 * Seed taken from the host activity; when present it supplies the URL and photo before the
	 * server answers.
	 */
	private BaseFilmContent.ContentDetail mContentDetail;
	

	/**
	 * "1" when the host's comment type is 3, otherwise "0"; it is sent with the request and
	 * decides whether the reply may overwrite URL, summary, id and photo.
	 */
	private String mRequestType;
	
	private FilmContentDetailFragment mFilmContentDetailFragment;

	/**
	 * Request code passed with the chooser intents, so the activity result for a file pick can be
	 * matched.
	 */
	public static final int FILECHOOSER_RESULTCODE = 1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Widgets must exist before the data refresh below, because the response callback loads
		// the page into them.
		View view = inflater.inflate(R.layout.cinema_fragment_content_detail, null);
		
		initContentWebView(view);
		refreshContentData();
		
		return view;
	}
	@SuppressLint("SetJavaScriptEnabled")
	protected void initContentWebView(View view) {
		// Each error widget forwards clicks to this fragment, so a tap anywhere on the empty view
		// reaches the same handler.
		mEmptyView = (LinearLayout) view.findViewById(R.id.ll_empty_view);
		mEmptyView.setOnClickListener(this);
		mEmptyImageView = (ImageView) mEmptyView
				.findViewById(R.id.iv_error_icon);
		mEmptyImageView.setOnClickListener(this);
		mNetworkUnavailableView = (TextView) view
				.findViewById(R.id.tv_error_text);
		mNetworkUnavailableView.setOnClickListener(this);

		mWebView = (WebView) view.findViewById(R.id.browser_web);
		((CinemaWebView) mWebView).setOnGestureListener(this);
		mProgressBar = (ProgressBar) view.findViewById(R.id.browser_progress);
		mWebviewContainer = (FrameLayout) view
				.findViewById(R.id.webview_container);
		
		// Assigned before createWeb so that the chrome client handed over is this subclass and not
		// null.
		mWebChromeClient = new MyWebChromeClient();
		
		createWeb(mWebViewClient, mWebChromeClient);

		// These settings run after createWeb, so they take effect over whatever that call sets.
		mWebView.getSettings().setDisplayZoomControls(false);
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.OFF);
		mWebView.setInitialScale(0);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// A null user agent makes WebSettings use the system default string.
		mWebView.getSettings().setUserAgentString(null);
		
		onCreateEmptyView();
												
	}
	/**
	 * 刷新content数据
	 */
	@Override
	protected void refreshContentData() {
		
		// The host must be a FilmContentDetail, or this cast throws.
		mFilmContentDetail = (FilmContentDetail) getActivity();
		mContentDetail = mFilmContentDetail.getContentDetail();		
		mContentId = ((FilmContentDetail)getActivity()).getContentId();
		
		
		// Both branches send the same request; a non-null seed only pre-fills mPhotoUrl and mUrl,
		// which stay in place when the request type is "1".
		if (mContentDetail != null) {
			mPhotoUrl = mContentDetail.mPhotoUrl;
			mUrl = mContentDetail.mUrl;
			
			getContentDataById();
			
			
		} else {
			getContentDataById();
		}
		
		
	}

	
	private void getContentDataById() {
		if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
		} else {
			
			// Shown before the async call; dismissed in the callback or, if the activity is
			// finishing first, in onDestroyView.
			DialogUtils.getInstance().displayProgressLoadingDialog(
					getActivity());
			
			if (getActivity() != null) {
				if (getActivity() instanceof FilmContentDetail) {
					// Comment type 3 maps to request type "1"; every other value maps to "0".
					if (mFilmContentDetail.getCommentType() == 3) {						
						mRequestType = Integer.toString(1);
					} else {						
						mRequestType = Integer.toString(0);
					}
				}				
			}
			
			InfoAPIJXDetail infoAPIJXDetail = new InfoAPIJXDetail(
					mContentId,	mRequestType);
			new WandaHttpResponseHandler(
					infoAPIJXDetail, new BasicResponse.APIFinishCallback() {

						@Override
						public void OnRemoteApiFinish(BasicResponse response) {
							
							// The reply can arrive after the screen is gone, so it is dropped
							// without touching the views.
							if (getActivity() == null || getActivity().isFinishing()) {
								return;
							}
							DialogUtils.getInstance().dismissProgressDialog();

							if (response.status == 0) {
								InfoAPIJXDetail.InfoAPIJXDetailResponse infoAPIJXDetailResponse = (InfoAPIJXDetail.InfoAPIJXDetailResponse) response;

								if (infoAPIJXDetailResponse.status == 0) {									
									
									FilmJXDetail mFilmJXDetail = infoAPIJXDetailResponse.mFilmJXDetail;
									
									if (mFilmJXDetail != null) {
										mTitle = mFilmJXDetail.getTitle();
										mCommentCount = mFilmJXDetail.getCommentCount();
										mUpCount = mFilmJXDetail.getLikeCount();
										
										// Liked is 1 from the server; any other value, including
										// 0, counts as not liked.
										if (mFilmJXDetail.getIsLiked() == 1) {
											mIsLiked = true;
										} else {
											mIsLiked = false;
										}
										
										if (mFilmJXDetail.getIsLiked() == 1) {
											mFlag = true;
										} else {
											mFlag = false;
										}
										
										mType = Integer.toString(mFilmJXDetail.getType());
										
										
										// Only for request type "0" does the reply replace URL,
										// summary, id and photo; for "1" the seeded values from
										// the activity are kept.
										if (mRequestType.equals(Integer.toString(0))) {
											mContent = mFilmJXDetail.getSummary();
											mUrl = mFilmJXDetail.getURL();
											mContentId = mFilmJXDetail.getContentId();
											mPhotoUrl = mFilmJXDetail.getPhotoUrl();
								        }										
									}
									// Runs even when the reply has no detail object, so the page
									// and bar reflect whatever fields are already held.
									refreshWebView();
									refreshBottomBarData();
									
								} 
								

							
							}
							else {
								// On a failed status the page and bar are still refreshed with the
								// current fields, e.g. the seeded URL.
								refreshWebView();
								refreshBottomBarData();
							}
						}
					});
			WandaRestClient.execute(infoAPIJXDetail);
		}
	}
	private void getContentActivityDataById() {
		if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
		} else {
			
			DialogUtils.getInstance().displayProgressLoadingDialog(
					getActivity());
			
			if (getActivity() != null) {
				if (getActivity() instanceof FilmContentDetail) {
					if (mFilmContentDetail.getCommentType() == 3) {						
						mRequestType = Integer.toString(1);
					} else {						
						mRequestType = Integer.toString(0);
					}
				}				
			}
			
			InfoAPIJXDetail infoAPIJXDetail = new InfoAPIJXDetail(
					mContentId,	mRequestType);
			
			new WandaHttpResponseHandler(
					infoAPIJXDetail, new BasicResponse.APIFinishCallback() {

						@Override
						public void OnRemoteApiFinish(BasicResponse response) {
							
							if (getActivity() == null || getActivity().isFinishing()) {
								return;
							}
							DialogUtils.getInstance().dismissProgressDialog();

							if (response.status == 0) {
								InfoAPIJXDetail.InfoAPIJXDetailResponse infoAPIJXDetailResponse = (InfoAPIJXDetail.InfoAPIJXDetailResponse) response;

								if (infoAPIJXDetailResponse.status == 0) {									
									
									FilmJXDetail mFilmJXDetail = infoAPIJXDetailResponse.mFilmJXDetail;
									mTitle = mFilmJXDetail.getTitle();
									mContent = mFilmJXDetail.getSummary();
									mContentId = mFilmJXDetail.getContentId();
									mCommentCount = mFilmJXDetail.getCommentCount();
									mUpCount = mFilmJXDetail.getLikeCount();
									mPhotoUrl = mFilmJXDetail.getPhotoUrl();
									
									if (mFilmJXDetail.getIsLiked() == 1) {
										mIsLiked = true;
									} else {
										mIsLiked = false;
									}
									
									if (mFilmJXDetail.getIsLiked() == 1) {
										mFlag = true;
									} else {
										mFlag = false;
									}
									
									mType = Integer.toString(mFilmJXDetail.getType());
									mUrl = mFilmJXDetail.getURL();
									
									refreshWebView();
									refreshBottomBarData();
								} 

							}
						}
					});
			WandaRestClient.execute(infoAPIJXDetail);
		}
	}
	@Override	
	public void refreshWebView() { 
		// An empty URL or a missing WebView skips loading, leaving the current page.
		if (!TextUtils.isEmpty(mUrl) && mWebView != null) {
			super.loadPage(mUrl);
		}
	}
	public void refreshBottomBarData() {
		// Looked up on each call, so the bottom bar is only updated once the host has that
		// fragment.
		mFilmContentDetailFragment = mFilmContentDetail.getFilmContentDetailFragment();	
		if (mFilmContentDetailFragment != null) {
			BaseFilmContent.ContentDetail contentDetailNew = BaseFilmContent.ContentDetail.getContentDetail(
					mContentId, mUrl, mTitle, mContent, mPhotoUrl, mCommentCount, mUpCount, ((mIsLiked == true) ? 1 : 0), mType);	 
			mFilmContentDetailFragment.refreshBottomBarData(contentDetailNew);
		}
	}
	public class MyWebClient extends WebViewClient{
		

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link is loaded inside the same WebView instead of being handed to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

		}
	}
	public class MyWebChromeClient extends WebChromeClient{
		
		@Override
		public void onReceivedTitle(WebView view, String title) {
			// The title listener is optional; with none set the page title is ignored.
			if (mBrowserTitleUpdate != null) {
				  mBrowserTitleUpdate.updateTitle(title);
		    }
		
		}
		@Override
		public void onProgressChanged(WebView view, int newProgress) {

			if (mProgressBar != null) {
				int progress = newProgress;
				// Anything above 50 jumps the bar to full: 60 shows 100, 30 shows 30.
				if (progress > 50) {
					progress = 100;
				}
				if (mProgressBar.getVisibility() == View.GONE) {
					showProgressView();
				}
				mProgressBar.setProgress(progress);
				// Hiding is keyed on the raw value, not the clamped one, so the bar stays shown at
				// full from 51 until the page reports 100.
				if (newProgress == 100) {					
					dismissProgressView();
					changeStatus();
				}
			}

		}
				/**
				 * These openFileChooser overloads carry no override annotation; each leaves the
				 * page's callback in the activity's static mUploadMessage for whatever handles the
				 * FILECHOOSER_RESULTCODE result.
				 */
				public void openFileChooser(ValueCallback<Uri> uploadMsg) {
					FilmContentDetail.mUploadMessage = uploadMsg;
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					intent.setType("image/*");
					getActivity().startActivityForResult(Intent.createChooser(intent, "File Chooser"),
							FILECHOOSER_RESULTCODE);
				}

				public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
					FilmContentDetail.mUploadMessage = uploadMsg;
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					// This overload ignores acceptType and offers any file type.
					intent.setType("*/*");
					getActivity().startActivityForResult(Intent.createChooser(intent, "File Browser"),
							FILECHOOSER_RESULTCODE);
				}

				public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
					FilmContentDetail.mUploadMessage = uploadMsg;
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					intent.setType("image/*");
					// Unlike the other two, this one starts the picker intent without a chooser
					// wrapper.
					getActivity().startActivityForResult(intent, FILECHOOSER_RESULTCODE);
			
				}
		
	}
	 

	@Override
	public void onResume() {
		super.onResume();

		// Page start and end use the class's simple name as the page key, paired with onPause.
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(getActivity());
	}
	@Override
	public void onGestureChange() {
		super.onGestureChange();
		// A gesture on the web view acts as the back button, skipped while the activity is
		// finishing.
		if (getActivity() != null && !getActivity().isFinishing()) {			
			((FilmContentDetail)getActivity()).onBackPressed();
		}
	}
	@Override
	public void onDestroyView() {
		// Closes a loading dialog whose request is still running, since that callback returns
		// early once the activity is finishing.
		DialogUtils.getInstance().dismissProgressDialog();

		super.onDestroyView();
	}
}
