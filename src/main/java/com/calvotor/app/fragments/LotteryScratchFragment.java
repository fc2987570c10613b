/*
 * Shows a lottery web page in a WebView and lays a scratch-card popup over it when the page asks
 * for a draw. loadPage copies the HTTP client's cookies for the page's host into the WebView
 * before loading. The WebViewClient catches navigation: the login page opens the native login
 * screen, and the lottery-start page calls showScratchView. That call asks the inherited
 * drawLottery for a result, and the drawLotterySuccess, drawLotteryFail and confirmLotteryEnd
 * overrides fill and show the popup. When a scratch is seen, the award type picks a dialog, and
 * the dialog listeners update the try-again button. A local broadcast receiver reloads the current
 * page on login or logout.
 */
package com.calvotor.app.fragments;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import ch.boye.httpclientandroidlib.cookie.Cookie;

import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.uicomp.activity.browser.AuthenticationUtils;
import com.mirero.uicomp.widget.scratchview.ScratchView;
import com.calvotor.app.LotteryActivity;
import com.calvotor.app.LotteryUserInfoActivity;
import com.calvotor.app.MainApp;
import com.calvotor.app.R;
import com.calvotor.app.assist.ShareSelector;
import com.calvotor.app.login.Login;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.UrlUtil;
import com.calvotor.app.widget.BaseDialog;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Works with state inherited from BaseLotteryFragment, such as mRemainCnt, mScratchCount,
 * mAwardType, mImageUrl and mCacheBitmap. Those fields are read here but never assigned, so their
 * values come from the base class. The fragment listens for clicks on the show-dialog button and
 * for touches on the scratch view.
 */
public class LotteryScratchFragment extends BaseLotteryFragment implements View.OnClickListener,View.OnTouchListener{
        
        /**
         * The pattern formats cookie expiry dates in getCookiesBundle, where it is paired with
         * Locale.US and the GMT zone, so day and month names do not depend on the device locale.
         */
        private static final String COOKIE_DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss z";
        public static final String EXTRA_OVERRIDE_SCHEME_PREFIX = "override_scheme_prefix";
        public static final String EXTRA_USER_AGENT = "user_agent";
        public static final String EXTRA_USER_AGENT_SUFFIX = "user_agent_suffix";
        public static final String EXTRA_BROWSER_ADDRESS = "browser_url";
        public static final String EXTRA_BROWSER_COOKIE_BUNDLE = "cookie_bundle";
        /**
         * Lives inside mScratchWindow's layout, not the fragment's own view. It is created in
         * initScratchWindow and reset each time the popup is dismissed.
         */
        private ScratchView mScratchView;
        private TextView mResultTV;
        private ImageView mResultIV;
        private PopupWindow mScratchWindow;
        private Button mTryAgainBtn;
        private Button mBtnShowDialog;
        
        private FrameLayout webviewContainer;
        private WebView mWebView;
        private String mOverrideSchemePrefix;
        private String mUserAgentSuffix;
        private String mUserAgent;
        private String mActiveId;
        private String mCinemaId;
        /**
         * Becomes true once a scratched result has been handled in onScratchSeen, and false again
         * whenever a new result is drawn into the popup. showScratchView uses it to decide whether
         * to reset the card, and showChooseDialog uses it to decide whether to ask before the
         * popup is closed.
         */
        private boolean mIsShowComplete = false;
        /**
         * Set by confirmLotteryEnd and cleared by setTryAgainBtn when no draws remain. While it is
         * set and mRemainCnt is 0, onTouch answers a touch on the card with a tip instead of a new
         * draw.
         */
        private boolean mIsLastScratch = false;
        /**
         * Set only by getIsScratchComplete, and cleared when the view is destroyed.
         * getIsLastTimeScratchComplete reads it.
         */
        private boolean mIsScratchComplete = false;
        /**
         * Last non-empty URL given to loadPage. The login receiver reloads it so that the page
         * picks up the new session cookies.
         */
        private String mUrl = "";

        /**
         * Created and registered in initBroadcastReciver, and unregistered and cleared in
         * onDestroyView.
         */
        private LoginBroadcastReceiver mLoginBroadcastReceiver;

        private class LoginBroadcastReceiver extends BroadcastReceiver {

                @Override
                public void onReceive(Context context, Intent intent) {
                        // Broadcasts can arrive after the host activity has gone, and loadPage
                        // needs a live activity to build its cookie sync and URL, so such late
                        // events are dropped.
                        if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                        }

                        final String action = intent.getAction();

                        // Both actions get the same answer. A reload through loadPage replaces the
                        // WebView's cookies with the client's current ones, so the page shows the
                        // new login state.
                        if (action.equals("com.calvotor.app.LOGIN")) {
                                loadPage(mUrl);
                        } else if (action.equals("com.calvotor.app.LOGOUT")) {
                                loadPage(mUrl);
                        }
                }

        }
        
        private WebViewClient webViewClient = new WebViewClient(){
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {

                }

                @Override
                public void onPageFinished(WebView view, String url) {

                }

                // Always returns true, so the WebView never follows a link by itself. Each URL is
                // either handed to another app, turned into a native action, or reloaded
                // explicitly through UrlUtil.parseUrl.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // If we have an override scheme prefix and the URL matches
                        // that prefix, hand the URI to an external activity
                        if (!TextUtils.isEmpty(mOverrideSchemePrefix)
                                        && getActivity() != null) {
                                // The test below only looks at the URL's scheme. For a prefix
                                // "app", both "app:" and "appx:" URLs are caught.
                                Uri uri = Uri.parse(url);
                                String scheme = uri.getScheme();

                                if (scheme.startsWith(mOverrideSchemePrefix)) {
                                	Intent it = new Intent(Intent.ACTION_VIEW);
                        			it.setData(uri);
                        			it.addCategory(Intent.CATEGORY_BROWSABLE);
                        			it.addCategory(Intent.CATEGORY_DEFAULT);
                        			it.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE",
                        							getActivity().getPackageName());
                        			try {
                        					startActivity(it);
                        					// After another app has taken the URI, the host
                        					// activity is closed. Its state is checked again
                        					// first, because startActivity may already have led to
                        					// it finishing.
                        					if (getActivity() != null && !getActivity().isFinishing()) {
                        						getActivity().finish();
                        					}
                        			} catch (ActivityNotFoundException e) {
                        				// When no app can handle the URI, true is returned without
                        				// finishing, so the page stays where it was.
                        				return true;
                        			} catch (SecurityException ex) {
                        			}
                                	
                                        return true;
                                }
                        }

                        // Phone links open the dialer with the number filled in rather than
                        // placing a call, and mailto links go to a send-to intent. If no app is
                        // found, or the launch is refused, nothing happens.
                        if (url.startsWith("tel:")) {
                                Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                                try {
                                        startActivity(it);
                                } catch (ActivityNotFoundException e) {
                                } catch (SecurityException ex) {
                                }
                        } else if (MailTo.isMailTo(url)) {
                                Intent it = new Intent(Intent.ACTION_SENDTO);
                                it.setData(Uri.parse(url));
                                try {
                                        startActivity(it);
                                } catch (ActivityNotFoundException e) {
                                } catch (SecurityException ex) {
                                }
                        } else {
                        	// Both paths are matched with contains, so query strings or a
                        	// different scheme still match. The login path opens the native login
                        	// screen, and the lottery-start path opens the scratch popup instead
                        	// of loading the page.
                        	String login = "m.cinema-app.example/filmmember/loginIndex.do";
                        	String startlottery = "m.cinema-app.example/activitiy/startlottery.do";
                        	if(url.contains(login)){
                        		startActivity(Login.buildIntent(getActivity()));
                        	}else if(url.contains(startlottery)){
                        		showScratchView();
                        	}else if(!super.shouldOverrideUrlLoading(view, url)){
                        		view.stopLoading();
                        		view.loadUrl(UrlUtil.parseUrl(url, getActivity()));
                        	}
                                return true;
                        }

                        return true;
                }

                // Answers the server's HTTP authentication challenge. When the handler allows
                // reuse and the WebView holds exactly two stored entries, a username and a
                // password, they are sent at once. Otherwise the credentials dialog is shown with
                // both fields empty and focus id 0.
                @Override
                public void onReceivedHttpAuthRequest(WebView view, final HttpAuthHandler handler,String host, String realm) {
                        String username = null;
                        String password = null;

                        final boolean reuseHttpAuthUsernamePassword = handler.useHttpAuthUsernamePassword();

                        if (reuseHttpAuthUsernamePassword && view != null) {
                                String[] credentials = view.getHttpAuthUsernamePassword(host, realm);

                                if (credentials != null && credentials.length == 2) {
                                        username = credentials[0];
                                        password = credentials[1];
                                }
                        }

                        if (username != null && password != null) {
                                handler.proceed(username, password);
                        } else {
                                showHttpAuthentication(handler, host, realm, null, username, password, 0);
                        }
                }

        };
        
        /**
         * Does nothing for a null or empty URL, which leaves mUrl at its previous value. Otherwise
         * all WebView cookies are wiped first, so cookies from an earlier session cannot outlive a
         * logout. Then only the current host's client cookies are copied across, and the page is
         * loaded.
         */
        private void loadPage(String url) {
        	
                if (!TextUtils.isEmpty(url)) {
                	mUrl = url;
                  
                    // CookieSyncManager must be created before its getInstance call below can be
                    // used.
                    CookieSyncManager.createInstance(getActivity().getApplicationContext());
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true);
                    cookieManager.removeAllCookie();
                    
                    // Copy the HTTP client's cookies for this host into the WebView
                    try {
						URL urlObj = new URL(url);
						String domain = "http://" + urlObj.getHost();
						if (!domain.endsWith("/")) {
							domain += "/";
						}
						List<Cookie> clist = WandaRestClient.getCookies(domain);
						if(clist != null) {
							for(Cookie cookie : clist) {
								// Only name and value are copied. Each cookie is set under the key
								// domain, so its path, expiry and domain attributes from the
								// client are not carried over.
								String cookieString = cookie.getName() + "=" + cookie.getValue();
								cookieManager.setCookie(domain, cookieString);
							}
						}
					} catch (MalformedURLException e) {}
                    
                    // Syncing before loadUrl makes the copied cookies visible to the first
                    // request.
                    CookieSyncManager.getInstance().sync();
                    loadUrl(url);
            }
    }

        /**
         * Every URL that the fragment loads on its own passes through UrlUtil.parseUrl first. The
         * shouldOverrideUrlLoading path does the same.
         */
        private void loadUrl(String url) {
        	mWebView.loadUrl(UrlUtil.parseUrl(url, getActivity()));
    }
        
        /**
         * Shows the credentials dialog. Whatever the user enters is stored in the WebView for this
         * host and realm before the request goes ahead, so the next challenge can be answered from
         * storage in onReceivedHttpAuthRequest.
         */
        void showHttpAuthentication(final HttpAuthHandler handler,final String host, final String realm,String title, String name, String password, int focusId) {
                AuthenticationUtils.showHttpAuthentication(getActivity(),new AuthenticationUtils.HttpAuthenticationHandler() {
                                @Override
                                public void process(String name, String password) {
                                        mWebView.setHttpAuthUsernamePassword(host, realm, name,password);
                                        handler.proceed(name, password);
                                }

                                @Override
                                public void cancel() {
                                        handler.cancel();
                                }
                        }, host, realm, title, name, password,focusId);
        }

        /**
         * Configures the WebView and must run before the first loadPage, so that the client, the
         * user agent and JavaScript are in place for that load.
         */
        @SuppressLint("SetJavaScriptEnabled") 
        private void createWeb() {
                WebSettings settings = mWebView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setPluginState(WebSettings.PluginState.ON);
                settings.setBuiltInZoomControls(true);
                settings.setLoadWithOverviewMode(true);
                settings.setUseWideViewPort(true);

                // Falls back to the WebView's default agent when no user agent came in the
                // arguments. A suffix is then joined with one space: agent "A" and suffix "B" give
                // "A B".
                if (TextUtils.isEmpty(mUserAgent)) {
                        mUserAgent = settings.getUserAgentString();
                }

                // If we have a user agent suffix, add it
                if (!TextUtils.isEmpty(mUserAgentSuffix)) {
                        String userAgent = mUserAgent;
                        StringBuffer buffer = new StringBuffer();
                        buffer.append(userAgent);
                        buffer.append(" ");
                        buffer.append(mUserAgentSuffix);

                        settings.setUserAgentString(buffer.toString());
                } else {
                        settings.setUserAgentString(mUserAgent);
                }

                mWebView.requestFocus();

                mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                mWebView.setMapTrackballToArrowKeys(false);
                mWebView.setWebViewClient(webViewClient);
                // Returns false, so key events still reach the WebView's default handling.
                mWebView.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                                return false;
                        }
                });
                // Downloads are not saved here. The file URL is handed to any app that can view
                // it, and nothing happens when none can.
                mWebView.setDownloadListener(new DownloadListener() {

                        @Override
                        public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype, long contentLength) {
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                try {
                                        startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                }
                        }
                });

                mWebView.setVerticalScrollbarOverlay(true);
                // Any touch on the page closes an open scratch popup. Returning false lets the
                // WebView still scroll and click normally.
                mWebView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                                dismissWindow();
                                return false;
                        }
                });
        }

        /**
         * WebView timers are shared by every WebView in the process, so they are resumed here and
         * paused in onPause. This keeps page scripts from running while the fragment is hidden.
         */
        @Override
        public void onResume() {
                super.onResume();
                mWebView.onResume();
                mWebView.getSettings().setBuiltInZoomControls(true);
                mWebView.resumeTimers();
        }

        @Override
        public void onPause() {
                super.onPause();
                mWebView.pauseTimers();
                mWebView.onPause();
        }

        @Override
        public void onDestroy() {
                // Hide the WebView before tearing it down
                mWebView.setVisibility(View.GONE);
                destroyWeb();
                super.onDestroy();
        }
        
        /**
         * Stops loading and swaps in a minimal blank document, then clears caches, history and
         * views before calling destroy. After this call mWebView must not be used again.
         */
        private void destroyWeb() {
                mWebView.stopLoading();
                mWebView.loadData("<a></a>", "text/html", "utf-8");
                mWebView.clearCache(false);
                mWebView.clearHistory();
                mWebView.destroyDrawingCache();
                mWebView.removeAllViews();
                mWebView.clearView();
                mWebView.clearDisappearingChildren();
                mWebView.freeMemory();
                mWebView.clearFocus();
                mWebView.clearMatches();
                mWebView.clearSslPreferences();
                mWebView.destroy();
        }
        
        /**
         * Builds one Set-Cookie style string per cookie, such as "n=v; domain=d; expires=...;
         * path=p; version=0". The expires part is left out when the cookie has no expiry date.
         * Entries are keyed by cookie name, so a later cookie replaces an earlier one with the
         * same name. A null list gives an empty Bundle.
         */
        public static Bundle getCookiesBundle(List<Cookie> cookies) {
                // 用Bundle传值从session中创建cookie
                Bundle cookiesBundle = new Bundle();
                if (cookies != null) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat(COOKIE_DATE_FORMAT, Locale.US);
                        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                        for (Cookie cookie : cookies) {
                                String cookieName = cookie.getName();
                                String cookieValue = cookie.getValue();
                                String domain = cookie.getDomain();
                                String expires = cookie.getExpiryDate() != null ? dateFormat.format(cookie.getExpiryDate()) : null;
                                String path = cookie.getPath();
                                int version = cookie.getVersion();
                                cookiesBundle.putString(cookie.getName(), cookieName + "=" + cookieValue + "; domain=" + domain+ (expires != null ? "; expires=" + expires : "") + "; path=" + path + "; version="+ version);
                        }
                }
                return cookiesBundle;
        }
        
        /**
         * Expects non-null arguments. The browser address is loaded first, and the activity and
         * cinema ids are then read for later drawLottery calls.
         */
        @Override
        protected View onCreateChildView(LayoutInflater inflater) {
                View v = inflater.inflate(R.layout.cinema_fragment_lottery_scratch, null);
                
                mBtnShowDialog = (Button) v.findViewById(R.id.btn_show_dialog);
                mBtnShowDialog.setOnClickListener(this);
                webviewContainer = (FrameLayout) v.findViewById(R.id.webview_container);
                // When the view is rebuilt, a WebView from the earlier view may still be held. It
                // is destroyed before the field is pointed at the new one.
                if (mWebView != null) {
                        destroyWeb();
                }
                mWebView = (WebView) v.findViewById(R.id.browser_web);
                
                Bundle bundle = getArguments();
                mOverrideSchemePrefix = bundle.getString(EXTRA_OVERRIDE_SCHEME_PREFIX);
                mUserAgentSuffix = bundle.getString(EXTRA_USER_AGENT_SUFFIX);
                mUserAgent = bundle.getString(EXTRA_USER_AGENT);

                createWeb();
                loadPage(bundle.getString(EXTRA_BROWSER_ADDRESS));
                mActiveId = getArguments().getString("activity_id");
                mCinemaId = getArguments().getString("activity_cinema_id");
                // The popup is built after the WebView setup but before any draw result can
                // arrive, because the draw callbacks and showScratchView all use its views.
                initScratchWindow();
                initBroadcastReciver();
                return v;
        }
        
        /**
         * Registers with the application context's LocalBroadcastManager, so only broadcasts from
         * inside this app reach the receiver. Each call makes a new receiver, and onDestroyView
         * unregisters the current one.
         */
        private void initBroadcastReciver() {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.calvotor.app.LOGIN");
                intentFilter.addAction("com.calvotor.app.LOGOUT");
                
                mLoginBroadcastReceiver = new LoginBroadcastReceiver();
                LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext()).registerReceiver(mLoginBroadcastReceiver, intentFilter);
        }
        
        /**
         * Shows the popup for a won draw. The prize image is loaded into the result icon, with the
         * success icon as its display option. The try-again button stays disabled until
         * setTryAgainBtn runs after the scratch is seen.
         */
        @Override
        protected void drawLotterySuccess(String imageUrl,String msg) {
                showScratchWindow();
                mScratchView.setScratchedResult(true);
                mScratchView.setScratchViewText(getString(R.string.cinema_activity_success));
                ImageLoader.getInstance().displayImage(ImageModelUtil.getImageUrl(imageUrl,ImageModelUtil.PictureScale.NONE), mResultIV,CinemaGlobal.getInst().getDisplayImageOptions(R.drawable.cinema_activity_success_icon));
                mResultTV.setText(msg);
                mTryAgainBtn.setEnabled(false);
                mTryAgainBtn.setText(getString(R.string.cinema_activity_count,mRemainCnt));
                mIsShowComplete = false;
                // mIsShowComplete has just been reset, so showChooseDialog will ask for
                // confirmation if the popup is closed before this result is scratched.
                mScratchView.setIsScratch(true);
        }

        /**
         * Shows a losing draw. Unlike the success path, the try-again button's enabled state is
         * not changed here.
         */
        @Override
        protected void drawLotteryFail(String msg) {
                showScratchWindow();
                mScratchView.setScratchedResult(false);
                mScratchView.setScratchViewText(msg);
                mResultIV.setImageResource(R.drawable.cinema_activity_fail_icon);
                mResultTV.setText(msg);
                mTryAgainBtn.setText(getString(R.string.cinema_activity_count,mRemainCnt));
                mIsShowComplete = false;
                mScratchView.setIsScratch(true);
        }

        @Override
        protected void confirmLotterySuccess() {
        
        }

        @Override
        protected void confirmLotteryFail() {
        
        }

        /**
         * Shows the popup when no draws are left. The card is marked as not won and its scratch
         * flag is set to false. mIsLastScratch is set so that touching the card shows the "no
         * draws left" tip.
         */
        @Override
        protected void confirmLotteryEnd() {
                showScratchWindow();
                mScratchView.setScratchedResult(false);
                mIsShowComplete = false;
                mScratchView.setIsScratch(false);
                mTryAgainBtn.setBackgroundResource(R.drawable.cinema_scratch_again_btn_transparent_bg);
                mTryAgainBtn.setText(getString(R.string.cinema_activity_count_zero, mRemainCnt));
                mIsLastScratch = true;
        }
        
        /**
         * Users who are not logged in are sent to the login screen and no draw is made. When the
         * previous result was fully handled, the card is reset first so that the new result starts
         * covered.
         */
        private void showScratchView() {
                if(!CinemaGlobal.getInst().mLoginModel.isLogin()) {
                        startActivity(new Intent(getActivity(), Login.class));
                        return;
                }
                
                if (mIsShowComplete && null != mScratchView) {
                        mScratchView.resetScratchView();
                }
                mScratchView.setIsScratch(false);
                drawLottery(mActiveId,mCinemaId);
        }
        
        /**
         * Builds the popup once per view. It fills the screen width and wraps its content height.
         * The try-again button starts disabled with the transparent background until a failed
         * scratch enables it.
         */
        private void initScratchWindow() {
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.cinema_dialog_lottery_scratch, null);
                mScratchWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mScratchWindow.setAnimationStyle(R.style.CinemaMenuAnimation);
                mScratchWindow.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
                mResultIV = (ImageView) v.findViewById(R.id.img_lottery_result);
                mResultTV = (TextView) v.findViewById(R.id.tv_lottery_result);
                mTryAgainBtn = (Button) v.findViewById(R.id.btn_try_again);
                mTryAgainBtn.setBackgroundResource(R.drawable.cinema_scratch_again_btn_transparent_bg);
                mTryAgainBtn.setText(getString(R.string.cinema_activity_count,mRemainCnt));
                mTryAgainBtn.setEnabled(false);
                mTryAgainBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mScratchView.resetScratchView();
                        // A draw is only requested while draws remain. Otherwise the button's
                        // background is switched and the user is told that no draws are left.
                        if (mRemainCnt > 0) {
                            mTryAgainBtn.setBackgroundResource(R.drawable.cinema_scratch_again_btn_transparent_bg);
                            drawLottery(mActiveId, mCinemaId);
                        } else {
                            mTryAgainBtn.setBackgroundResource(R.drawable.cinema_scratch_again_btn_bg);
                            showTipDialog(R.string.cinema_activity_count_not_available);
                        }
                    }
                });

                mScratchView = (ScratchView) v.findViewById(R.id.scview);
                // The fragment's onTouch only shows a tip and returns false, so the ScratchView
                // still gets every touch.
                mScratchView.setOnTouchListener(this);
                mScratchView.setScratchClickListener(new ScratchView.IScratchCallBack() {
                        @Override
                        public void onScratchSeen(boolean sucess) {
                                if(sucess) {
                                        // Award type 1 refreshes the wallet first. Types 1, 2 and
                                        // 3 then share the two-button dialog below, and its
                                        // negative button offers sharing. Type 4 gets a dialog
                                        // with no negative listener. Any other type shows no
                                        // dialog.
                                        switch (mAwardType) {
                                    case 1:
                                        // The wallet changes for this award type
                                        CinemaGlobal.getInst().mWallet.needRefresh();
                                        break;
                                
                                    case 2:
                                    case 3:
                                            break;
                                    
                                    // Type 4 uses the dialog overload without a negative listener.
                                    // It returns early, so the shared dialog below is not shown.
                                    case 4:
                                        showDialog(mOnActiconListener,null,mOnShowListener,1,mImageUrl,mResultTV.getText().toString());
                                        mIsShowComplete = true;
                                            return;
                                    // Unknown award types only mark the result as shown. No dialog
                                    // and no try-again update follow.
                                    default:
                                        mIsShowComplete = true;
                                            return;
                            }
                                showDialog(mOnActiconListener,mNegativeListener,null,mOnShowListener,1,mImageUrl,mResultTV.getText().toString());
                                } else {
                                        // A losing scratch goes straight to the try-again button
                                        // update, because no dialog is shown for it.
                                        setTryAgainBtn();
                                }
                                mIsShowComplete = true;
                        }
                });
                
        }
        
        /**
         * With one or more draws left, the button is enabled and shows the count. With none left,
         * it is disabled and the last-scratch flag is cleared. getIsScratchComplete then records
         * completion, but only if mScratchCount is exactly 1.
         */
        private void setTryAgainBtn(){
        	if(mRemainCnt >= 1){
				mTryAgainBtn.setText(getString(R.string.cinema_activity_count,mRemainCnt));
				mTryAgainBtn.setBackgroundResource(R.drawable.cinema_scratch_again_btn_bg);
				mTryAgainBtn.setEnabled(true);
			} else {
				mTryAgainBtn.setBackgroundResource(R.drawable.cinema_scratch_again_btn_transparent_bg);
				mTryAgainBtn.setEnabled(false);
                mIsLastScratch = false;
                getIsScratchComplete();
			}
        }
        
        /**
         * Dismisses first, which also resets the card, so showAtLocation is never called on a
         * popup that is already showing. The popup is anchored at the bottom of the WebView
         * container.
         */
        private void showScratchWindow() {
                dismissWindow();
                mScratchWindow.showAtLocation(webviewContainer, Gravity.BOTTOM, 0, 0);
        }
        
        /**
         * Safe to call before the popup exists or while it is hidden. The card is reset before
         * dismissal so that reopening shows a covered card.
         */
        public void dismissWindow() {
                if(null != mScratchWindow && mScratchWindow.isShowing()) {
                        mScratchView.resetScratchView();
                        mScratchWindow.dismiss();
                }
        }
        
        @Override
        public void onClick(View v) {
                switch (v.getId()) {
                case R.id.btn_show_dialog:
                        showScratchView();
                        break;
                default:
                        break;
                }
        }

        /**
         * Returns false in every case. When no draws remain after the final one, a finger lift
         * shows the "no draws left" tip.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
                if(mRemainCnt == 0 && mIsLastScratch) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                                showTipDialog(R.string.cinema_activity_count_not_available);
                        }
                } 
                return false;
        }
        
        /**
         * Positive action of the result dialog. For award type 4 the user-info screen is started
         * through the host activity, so the result goes to the activity's onActivityResult with
         * LotteryActivity's request code, not to this fragment. In every case the try-again button
         * is then updated.
         */
        protected BaseDialog.BaseDialogClickListener.OnActiconListener mOnActiconListener = new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                @Override
                public void onClick(String accountNum, String passWord) {
                        switch (mAwardType) {
                        case 4:
                                Intent intent = LotteryUserInfoActivity.buildIntent(getActivity(),getArguments().getString("activity_id"));
                                getActivity().startActivityForResult(intent, LotteryActivity.LOTTERY_REQUEST_CODE);
                            break;
                        default:
                                break;
                        }
                        setTryAgainBtn();
                }
        };
        
        /**
         * Negative action of the result dialog. For award types 1 to 3 the share screen opens with
         * the fixed share text, URL and the inherited cached bitmap. The try-again button is then
         * updated.
         */
        protected BaseDialog.BaseDialogClickListener.OnActiconListener mNegativeListener = new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                @Override
                public void onClick(String accountNum, String passWord) {
                        switch (mAwardType) {
                        case 1:
                        case 2:
                        case 3:
                                startActivity(ShareSelector.buildIntent(getActivity(), null, getString(R.string.cinema_activity_share_content),
                        			    getString(R.string.cinema_activity_share_url),mCacheBitmap));
                            break;
                        default:
                                break;
                        }
                        setTryAgainBtn();
                }
        };
        
        /**
         * Returns the popup while it is showing and null otherwise. If draws have been made and
         * the current result has not been handled yet, a confirmation dialog asks first, and only
         * its confirm action closes the popup. The popup is returned whether or not that dialog
         * was shown.
         */
        public PopupWindow showChooseDialog() {
                if (null != mScratchWindow && mScratchWindow.isShowing()) {
                        if (mScratchCount > 0 && !mIsShowComplete) {
                                showConfirmDialog(new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                                        @Override
                                        public void onClick(String accountNum, String passWord) {
                                                dismissWindow();
                                        }
                                }, R.string.cinema_activity_give_up_lottery);
                        }
                        return mScratchWindow;
                } else {
                        dismissWindow();
                }
               return null;
        }
        
        public boolean getIsShowComplete() {
                return mIsShowComplete;
        }
        
        /**
         * Despite the getter-style name it returns nothing. It only sets mIsScratchComplete, and
         * only when mScratchCount is exactly 1.
         */
        public void getIsScratchComplete() {
                if(mScratchCount == 1) {
                        mIsScratchComplete = true;
                }
        }
        
        public int getScrathCount() {
                return mScratchCount;
        }
        
        /**
         * True only when no draws remain and completion was recorded by getIsScratchComplete. For
         * example, mRemainCnt 0 with mScratchCount 1 at the last failed scratch gives true.
         */
        public boolean getIsLastTimeScratchComplete(){
            if(mRemainCnt == 0 && mIsScratchComplete){
                        return true;
                }
                return false;
        }
        
        /**
         * The popup is closed and the completion flag reset along with the view. The receiver is
         * unregistered and then nulled, so the view can be rebuilt and register a new one.
         */
        @Override
        public void onDestroyView() {
                super.onDestroyView();
                dismissWindow();
                mIsScratchComplete = false;
                if (mLoginBroadcastReceiver != null) {
                        LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext()).unregisterReceiver(mLoginBroadcastReceiver);
                }
                mLoginBroadcastReceiver = null;
        }
        
}
