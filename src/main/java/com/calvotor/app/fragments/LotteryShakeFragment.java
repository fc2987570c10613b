/*
 * Hosts a shake-to-draw lottery screen. A WebView shows the page named in the fragment arguments,
 * with optional cookies, user-agent text and a scheme prefix that sends matching links to another
 * app, while a ShakeDetector and a retry button start a draw. A shake or button press checks
 * login, stops the detector and calls drawLottery with the activity and cinema ids from the
 * arguments. The result callbacks then show a toast, a result dialog chosen by mAwardType, or a
 * tip dialog. The detector starts in onResume and stops in onPause; after a draw it stays stopped
 * until confirmLotteryFail, the tip dialog's button, or dismissing an award-type-4 dialog without
 * pressing its action restarts it.
 */
package com.calvotor.app.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import ch.boye.httpclientandroidlib.cookie.Cookie;

import com.mirero.sdk.hw.sensor.shake.ShakeDetector;
import com.mirero.uicomp.activity.browser.AuthenticationUtils;
import com.calvotor.app.LotteryActivity;
import com.calvotor.app.LotteryUserInfoActivity;
import com.calvotor.app.R;
import com.calvotor.app.assist.ShareSelector;
import com.calvotor.app.login.Login;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.UrlUtil;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ChooseDialog;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

public class LotteryShakeFragment extends BaseLotteryFragment implements ShakeDetector.ShakeListener, View.OnClickListener {

    public static final String EXTRA_BROWSER_ADDRESS = "browser_url";

    /**
     * Argument key for a scheme prefix: links whose scheme starts with it are opened by an
     * external ACTION_VIEW intent, and the hosting activity then finishes.
     */
    public static final String EXTRA_OVERRIDE_SCHEME_PREFIX = "override_scheme_prefix";

    /**
     * Argument key for text appended after a space to the user agent string.
     */
    public static final String EXTRA_USER_AGENT_SUFFIX = "user_agent_suffix";

    /**
     * Argument key for a full user agent string; an empty or missing value means the WebView
     * default is used.
     */
    public static final String EXTRA_USER_AGENT = "user_agent";

    /**
     * Argument key for a Bundle of cookie header strings, as built by getCookiesBundle, which
     * loadPage sets into the CookieManager before the page loads.
     */
    public static final String EXTRA_BROWSER_COOKIE_BUNDLE = "cookie_bundle";

    private WebView mWebView;

    private static final String COOKIE_DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss z";

    private String mOverrideSchemePrefix;

    private String mUserAgentSuffix;

    private String mUserAgent;

    /**
     * Set when the award dialog's action button is pressed, so that dismissing the award-type-4
     * dialog afterwards does not restart the shake detector; cleared before each result dialog.
     */
    private boolean mIsLotteryDialogBtnClick = false;

    /**
     * Shake duration
     */
    private static final int SHAKE_DURTION = 500;

    private Button mTryAgainBtn;

    private ShakeDetector mShakeDetector;

    // Vibrator
    private Vibrator mVibrator;

    /**
     * Replaced by each playMusic call; null until the first sound and again after onDestroyView.
     */
    private SoundPool mPool;

    /**
     * Filled from the "activity_id" and "activity_cinema_id" arguments and passed to every
     * drawLottery call.
     */
    private String mActiveId;

    private String mCinemaId;

    @Override
    protected View onCreateChildView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.cinema_fragment_lottery_shake, null);
        // A re-created view gets a new WebView, so any earlier one is torn down first to free its
        // resources.
        if (mWebView != null) {
            destroyWeb();
        }
        mWebView = (WebView) view.findViewById(R.id.browser_web);
        Bundle args = getArguments();
        // The arguments are dereferenced directly, so the fragment must be created with arguments;
        // these three values must be read before createWeb, which builds the user agent from them.
        mOverrideSchemePrefix = args.getString(EXTRA_OVERRIDE_SCHEME_PREFIX);
        mUserAgentSuffix = args.getString(EXTRA_USER_AGENT_SUFFIX);
        mUserAgent = args.getString(EXTRA_USER_AGENT);
        // Settings and the client are installed before the first load so the initial request
        // already uses them.
        createWeb();
        loadPage(args);
        mTryAgainBtn = (Button) view.findViewById(R.id.btn_show_dialog);
        mTryAgainBtn.setOnClickListener(this);

        mVibrator = (Vibrator) this.getActivity().getSystemService(Activity.VIBRATOR_SERVICE);
        mActiveId = getArguments().getString("activity_id");
        mCinemaId = getArguments().getString("activity_cinema_id");
        // The detector is only created here; it begins listening in onResume.
        mShakeDetector = new ShakeDetector(getActivity());
        mShakeDetector.setShakeListener(this);
        return view;
    }

    private void loadPage(Bundle args) {
        if (args != null) {
            String url = args.getString(EXTRA_BROWSER_ADDRESS);
            if (url != null) {
                if (args != null && args.size() > 0) {
                    // Cookies are set and synced before loadUrl so the first request carries them.
                    CookieSyncManager.createInstance(getActivity().getApplicationContext());
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true);
                    try {
                        URL u = new URL(url);
                        Bundle b = args.getBundle(EXTRA_BROWSER_COOKIE_BUNDLE);
                        String domain = "http://" + u.getHost();
                        if (!domain.endsWith("/")) {
                            domain += "/";
                        }
                        if (b != null) {
                            Set<String> keyset = b.keySet();
                            for (String key : keyset) {
                                String val = b.getString(key);
                                cookieManager.setCookie(domain, val);
                            }
                        }
                    } catch (MalformedURLException e) {
                    }
                    CookieSyncManager.getInstance().sync();
                }
                loadUrl(url);
            }
        }
    }

    private void loadUrl(String url) {
        // Every load, including navigations caught in shouldOverrideUrlLoading, passes through
        // UrlUtil.parseUrl with the activity context.
        mWebView.loadUrl(UrlUtil.parseUrl(url, getActivity()));
    }

    /***
     * 授权提示对话框
     */
    void showHttpAuthentication(final HttpAuthHandler handler,
            final String host, final String realm, final String title, final String username,
            String password, int focusId) {
        // The entered credentials are stored in the WebView before proceeding, so a later request
        // for the same host and realm can reuse them without a prompt; cancel aborts the request.
        AuthenticationUtils.showHttpAuthentication(getActivity(),
                new AuthenticationUtils.HttpAuthenticationHandler() {

                    public void process(String username,
                            String password) {
                        mWebView.setHttpAuthUsernamePassword(host,
                                realm, username, password);
                        handler.proceed(username, password);
                    }

                    public void cancel() {
                        handler.cancel();
                    }
                }, host, realm, title, username, password, focusId);
    }

    /**
     * Routes navigation. Links with the override prefix leave the app, tel: and mailto: open the
     * dialer or a mail app, and everything else is reloaded in this WebView through
     * UrlUtil.parseUrl.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean override = true;
            if (!TextUtils.isEmpty(mOverrideSchemePrefix) && getActivity() != null) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                // Launching needs a live activity. On success the hosting activity finishes; a
                // missing or forbidden handler is ignored, and the URL is still consumed by
                // returning true.
                if (scheme.startsWith(mOverrideSchemePrefix)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", getActivity().getPackageName());
                    try {
                        startActivity(intent);
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            getActivity().finish();
                        }
                    } catch (ActivityNotFoundException e) {
                    } catch (SecurityException e) {
                    }
                    return override;
                }
            }

            /** start activity for phone number and email */
            if (url.startsWith("tel:")) {
                // Dialing only fills in the number and does not place the call; failures are
                // ignored and override stays true, so the WebView never loads tel: links itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                } catch (SecurityException e) {
                }
            } else if (MailTo.isMailTo(url)) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                } catch (SecurityException e) {
                }
            } else {
                // The default client returns false, so this branch normally stops the pending load
                // and reloads the rewritten URL itself. It returns true so the WebView does not
                // also load the original.
                override = super.shouldOverrideUrlLoading(view, url);
                if (!override) {
                    override = true;
                    view.stopLoading();
                    view.loadUrl(UrlUtil.parseUrl(url, getActivity()));
                }
            }
            return override;
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        public void onPageFinished(WebView view, String url) {

        }

        public void onReceivedHttpAuthRequest(WebView view,
                final HttpAuthHandler handler, final String host, final String realm) {
            String username = null;
            String password = null;
            // Stored credentials are used only when the handler allows it and both parts are
            // present; otherwise the user is prompted, and the answer is saved for next time.
            boolean reuseHttpAuthUsernamePassword = handler.useHttpAuthUsernamePassword();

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

    @SuppressLint("SetJavaScriptEnabled")
    private void createWeb() {

        WebSettings webSettings = mWebView.getSettings();

        // 支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        /** zoom controller switch on */
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // An empty mUserAgent is replaced by the WebView default before the suffix is appended
        // after a space: default "UA" with suffix "S" gives "UA S".
        if (TextUtils.isEmpty(mUserAgent)) {
            mUserAgent = webSettings.getUserAgentString();
        }
        if (!TextUtils.isEmpty(mUserAgentSuffix)) {
            StringBuffer userAgent = new StringBuffer();
            userAgent.append(mUserAgent);
            userAgent.append(" ").append(mUserAgentSuffix);
            webSettings.setUserAgentString(userAgent.toString());
        } else {
            webSettings.setUserAgentString(mUserAgent);
        }

        mWebView.requestFocus();
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        /** disable trackball */
        mWebView.setMapTrackballToArrowKeys(false);
        mWebView.setWebViewClient(webViewClient);

        // Returns false for every key, so key events, Back included, continue to the WebView's
        // normal handling.
        mWebView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                    String mimetype, long contentLength) {
                // Downloads are handed to any app that can view the URL; if none exists, the
                // download is dropped without notice.
                Uri uri = Uri.parse(url);
                Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(downloadIntent);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
        mWebView.setVerticalScrollbarOverlay(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // WebView timers are paused and resumed for the whole process, so resumeTimers here undoes
        // the pauseTimers call in onPause.
        mWebView.onResume();
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.resumeTimers();
        mShakeDetector.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The detector is stopped first so no shake starts a draw while the fragment is in the
        // background.
        mShakeDetector.stop();
        mWebView.pauseTimers();
        mWebView.onPause();
    }

    @Override
    public void onDestroy() {
        // Hidden before teardown so the blank page that destroyWeb loads is not shown.
        mWebView.setVisibility(View.GONE);
        destroyWeb();
        super.onDestroy();
    }

    private void destroyWeb() {
        // Stops loading, swaps in a minimal page, clears caches, history and view state, then
        // destroys the WebView; mWebView must not be used after this.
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
     * Builds the bundle that loadPage turns into cookies, keyed by cookie name. If two cookies
     * share a name, only the last one is kept. "expires" is the cookie's expiry date in GMT,
     * omitted for session cookies. A null list gives an empty bundle. Sample value: "n=v; domain=d;
     * expires=...; path=p; version=0".
     */
    public static Bundle getCookiesBundle(List<Cookie> cookieList) {
        Bundle bundle = new Bundle();
        if (cookieList != null) {
            for (Cookie cookie : cookieList) {
                String name = cookie.getName();
                String value = cookie.getValue();
                String domain = cookie.getDomain();
                String format = COOKIE_DATE_FORMAT;
                // A formatter with US locale and GMT is made for each cookie, so weekday and month
                // names and the zone come out in the English form that cookie headers use.
                SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date expiry = cookie.getExpiryDate();
                String expires = expiry != null ? "; expires=" + sdf.format(expiry) : "";
                String path = cookie.getPath();
                int version = cookie.getVersion();
                bundle.putString(cookie.getName(), name + "=" + value + "; domain=" + domain
                        + expires + "; path=" + path
                        + "; version=" + version);
            }
        }
        return bundle;
    }

    @Override
    public void OnDeviceShaked() {
        // Shakes that arrive once the activity is finishing are ignored.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (!CinemaGlobal.getInst().mLoginModel.isLogin()) {
                // When not logged in, the login screen opens after SHAKE_DURTION milliseconds and
                // the detector keeps running.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(getActivity(), Login.class));
                    }
                }, SHAKE_DURTION);
            } else {
                // When logged in, the detector stops so further shakes cannot start another draw,
                // the phone vibrates for SHAKE_DURTION milliseconds, and the shake sound plays.
                mShakeDetector.stop();
                mVibrator.vibrate(SHAKE_DURTION);
                drawLottery(mActiveId, mCinemaId);
                playMusic(R.raw.shake);
            }
        }
    }

    @Override
    protected void drawLotterySuccess(String imgUrl, String content) {
        mIsLotteryDialogBtnClick = false;
        playMusic(R.raw.shake_success);
        // Type 1 marks the wallet for refresh, then falls through to the same dialog as types 2
        // and 3, whose second button shares. Type 4 instead restarts the detector on dismiss
        // unless the action button was pressed. Any other type shows nothing.
        switch (mAwardType) {
            case 1:
                CinemaGlobal.getInst().mWallet.needRefresh();
            case 2:
            case 3:
                showDialog(mOnActiconListener, mNegativeListener, null,
                        mOnShowListener, 1, imgUrl, content);
                break;
            case 4:
                showDialog(mOnActiconListener, new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface arg0) {
                        if (!mIsLotteryDialogBtnClick) {
                            mShakeDetector.start();
                        }
                    }
                }, mOnShowListener, 1, imgUrl,
                        content);
                break;
        }
    }

    @Override
    protected void drawLotteryFail(String content) {
        // Only shows the message; it does not restart the shake detector.
        Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
    }

    protected BaseDialog.BaseDialogClickListener.OnActiconListener mOnActiconListener = new BaseDialog.BaseDialogClickListener.OnActiconListener() {

        @Override
        public void onClick(String username, String passowrd) {
            // Recorded for every award type, though only the type-4 dismiss listener reads it.
            mIsLotteryDialogBtnClick = true;
            switch (mAwardType) {
                case 4:
                    Intent intent = LotteryUserInfoActivity
                            .buildIntent(
                                    getActivity(), getArguments().getString(
                                            "activity_id"));
                    // Started from the activity, so the LOTTERY_REQUEST_CODE result is delivered
                    // to the activity's onActivityResult and not to this fragment.
                    getActivity().startActivityForResult(intent,
                            LotteryActivity.LOTTERY_REQUEST_CODE);
                    break;
            }
        }
    };

    @Override
    protected void confirmLotterySuccess() {
        // Offers sharing with the cached bitmap; the negative button only closes the dialog, and
        // neither button restarts the shake detector.
        new ChooseDialog.Builder(getActivity())
                .setTitle(R.string.dialog_title_tip)
                .setContent(R.string.cinema_activity_to_wallet_content)
                .setPositiveBtn(R.string.cinema_content_share, new BaseDialog.BaseDialogClickListener.OnActiconListener() {

                    @Override
                    public void onClick(String username, String passowrd) {
                        startActivity(ShareSelector
                                .buildIntent(
                                        getActivity(),
                                        null,
                                        getString(R.string.cinema_activity_share_content),
                                        getString(R.string.cinema_activity_share_url),
                                        mCacheBitmap));
                    }
                })
                .setNegativeBtn(R.string.cinema_ticket_order_i_see, new BaseDialog.BaseDialogClickListener.OnCancelListener() {

                    @Override
                    public void onClick() {
                    }
                })
                .build().show();
    }

    protected BaseDialog.BaseDialogClickListener.OnActiconListener mNegativeListener = new BaseDialog.BaseDialogClickListener.OnActiconListener() {
        @Override
        public void onClick(String username, String passowrd) {
            // Sharing is offered only for award types 1 to 3; for other types this button does
            // nothing.
            switch (mAwardType) {
                case 1:
                case 2:
                case 3:
                    startActivity(ShareSelector
                            .buildIntent(
                                    getActivity(),
                                    null,
                                    getString(R.string.cinema_activity_share_content),
                                    getString(R.string.cinema_activity_share_url),
                                    mCacheBitmap));
                    break;
            }
        }
    };

    @Override
    protected void confirmLotteryFail() {
        // Re-arms shaking after a failed confirmation.
        mShakeDetector.start();
    }

    @Override
    protected void confirmLotteryEnd() {
        // The detector restarts only when the tip dialog's button is pressed.
        showTipDialog(new BaseDialog.BaseDialogClickListener.OnActiconListener() {
            @Override
            public void onClick(String username, String passowrd) {
                mShakeDetector.start();
            }
        }, R.string.cinema_activity_count_not_available);
    }

    private void playMusic(int resId) {
        if (mPool != null) {
            mPool.release();
        }
        // Allows one stream at a time, and the old pool is released first, so only the latest
        // sound plays. Playback waits for the load-complete callback, then plays at half volume on
        // both channels, with no loop and at normal rate.
        mPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
        final int id = mPool.load(getActivity(), resId, 1);
        mPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(id, 0.5f, 0.5f, 1, 0, 1);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The detector and SoundPool are released with the view, while the WebView is torn down
        // later in onDestroy.
        mShakeDetector.destory();
        if (mPool != null) {
            mPool.release();
            mPool = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_show_dialog:
                // Same login check as a shake, but with no delay, vibration or sound.
                if (!CinemaGlobal.getInst().mLoginModel.isLogin()) {
                    startActivity(new Intent(getActivity(), Login.class));
                } else {
                    mShakeDetector.stop();
                    drawLottery(mActiveId, mCinemaId);
                }
                break;
        }
    }
}
