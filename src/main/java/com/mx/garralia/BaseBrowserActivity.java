package com.mx.garralia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dravenix.kotlinframe.manager.JumpManager;
import com.dravenix.kotlinframe.utils.DeviceIdUtils;
import com.library.jssdk.JSNativeSDK;
import com.library.jssdk.SDKWarp;
import com.library.jssdk.beans.JumpTabbarBean;
import com.library.jssdk.beans.JumpToBean;
import com.library.jssdk.beans.OpenNewWebviewBean;
import com.library.jssdk.beans.ShareArgBean;
import com.library.jssdk.listener.JSH5PayListener;
import com.library.widgets.ShareData;
import com.library.widgets.dialog.ShareViewV2;
import com.mx.beldelix.BannerJumpUtils;
import com.mx.beldelix.BrowserConstants;
import com.mx.beldelix.LoginUtils;
import com.mx.beldelix.WebViewKeys;
import com.mx.navigation.CommonActivityClassNames;
import com.mx.navigation.FilmActivityIds;
import com.mx.navigation.tab.TabActivityClassNames;
import com.mx.sellebex.AppConstants;
import com.mx.taltatia.Person;
import com.mx.welnedor.BannerJumpViewBean;
import com.pridevik.frame.BaseActivity;
import com.pridevik.frame.FrameApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * An in-app web page. The page's data (url, title, image and the caller's own keys) comes as one
 * bundle under BrowserConstants.EXTRA_BUNDLE, or, from the pages that open a plain web page, as the
 * url and title extras; the subclass sets the layout and names its web view and progress bar, this
 * class loads the url into it with the JS bridge attached and answering.
 */
public abstract class BaseBrowserActivity extends BaseActivity {

    /** Broadcast that closes every open browser page. */
    public static final String ACTION_CLOSE_BROWSER = "action_close_browser";
    /** Whether the page starts with its bottom bar shown. */
    public static final String EXTRA_SHOW_BOTTOM_BAR = "extra_show_bottom_bar";
    /** The main screen's tabs in the tab bar's order, for a page that names a tab by its index. */
    private static final String[] MAIN_TABS = {"film", "activity", "find", "mall", "person"};
    /** The scan page a page's openQR opens. */
    private static final String SCAN_PAGE = "com.calvotor.person.activity.ScanActivity";

    protected WebView webView;
    protected ProgressBar progressBar;
    protected Bundle browserData;
    protected String url;
    protected String pageTitle;
    protected boolean showBottomBar;

    /** Finishes the page when ACTION_CLOSE_BROWSER is sent. */
    protected BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private final List<BroadcastReceiver> boundReceivers = new ArrayList<>();
    /** The page's JS bridge ("mtime"); its listeners are set in bindBridge. */
    protected JSNativeSDK jsSdk;

    public abstract WebView getWebView();

    public abstract ProgressBar getProgressBar();

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        browserData = intent == null ? null : intent.getBundleExtra(BrowserConstants.EXTRA_BUNDLE);
        if (browserData != null) {
            url = browserData.getString(BrowserConstants.EXTRA_URL);
            pageTitle = browserData.getString(BrowserConstants.EXTRA_BROWSER_TITLE_TEXT);
            showBottomBar = browserData.getBoolean(EXTRA_SHOW_BOTTOM_BAR, false);
        } else if (intent != null) {
            // the pages that open a plain web page put its url and title as extras of their own
            url = intent.getStringExtra(WebViewKeys.urlKey);
            if (TextUtils.isEmpty(url)) {
                url = intent.getStringExtra(WebViewKeys.webUrlKey);
            }
            pageTitle = intent.getStringExtra(AppConstants.INSTANCE.getActivityTitleKey());
        }
    }

    /** Sets up the subclass's web view; a restored page comes back from its state, else url loads. */
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        webView = getWebView();
        progressBar = getProgressBar();
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if (link.startsWith("http://") || link.startsWith("https://")) {
                    BaseBrowserActivity.this.url = link;
                    view.loadUrl(link);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String link, Bitmap favicon) {
                showProgress(true);
            }

            @Override
            public void onPageFinished(WebView view, String link) {
                showProgress(false);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title given by the caller stays; otherwise the page's own title is shown.
                if (TextUtils.isEmpty(pageTitle) && !TextUtils.isEmpty(title)) {
                    setTitleText(title);
                }
            }
        });
        jsSdk = new JSNativeSDK(this, webView);
        bindBridge(jsSdk.getSDK());
        if (savedInstanceState != null && webView.restoreState(savedInstanceState) != null) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    protected void setTitleText(@NonNull String title) {
        setTitle(title);
    }

    /**
     * Hands the bridge what the page's script asks of the app. The bridge calls in on its own thread,
     * so each answer that touches the screen runs on the UI thread.
     */
    protected void bindBridge(SDKWarp sdk) {
        sdk.setShareListener(bean -> runOnUiThread(() -> {
            ShareArgBean.ShareBean share = bean.getBusinessParameters();
            if (share != null) {
                share(share.getShareTitle(), share.getShareMessage(), share.getShareImageUrl(),
                        TextUtils.isEmpty(share.getShareUrl()) ? url : share.getShareUrl());
            }
        }));
        sdk.setJumpToListener(bean -> runOnUiThread(() -> {
            if (bean.getBusinessParameters() == null || bean.getBusinessParameters().getExtraData() == null) {
                return;
            }
            JumpToBean.BusinessParametersBean.ExtraDataBean extra = bean.getBusinessParameters().getExtraData();
            BannerJumpViewBean jump = new BannerJumpViewBean();
            jump.setOperate(extra.getOperate());
            jump.setJumpTo(extra.getJumpTo());
            jump.setUrl(extra.getUrl());
            jump.setInAppWebView(true);
            jump.setFilmId(extra.getFilmId());
            jump.setCinemaId(extra.getCinemaId());
            jump.setActivityId(extra.getActivityId());
            BannerJumpUtils.INSTANCE.jumpToApp(this, jump);
        }));
        sdk.setJumpTabbarListener(bean -> runOnUiThread(() -> {
            JumpTabbarBean.JumpBean jump = bean.getBusinessParameters();
            if (jump == null) {
                return;
            }
            String tab = jump.getTabBarIndex();
            if (tab != null && tab.matches("[0-4]")) {
                tab = MAIN_TABS[Integer.parseInt(tab)];
            }
            if (!TextUtils.isEmpty(tab)) {
                JumpManager.getInstance().jumpToFragment(this, TabActivityClassNames.INSTANCE.getTabActivity(), tab, new Intent());
            }
            if (jump.isClose()) {
                finish();
            } else if (!TextUtils.isEmpty(jump.getNewUrl())) {
                loadUrl(jump.getNewUrl());
            }
        }));
        sdk.setMovieDetailListener(movie -> runOnUiThread(() -> {
            if (movie == null) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra(AppConstants.INSTANCE.getFilmIdKey(), String.valueOf(movie.getMovieID()));
            JumpManager.getInstance().jumpToActivity(this, FilmActivityIds.INSTANCE.getFilmDetailActivity(), intent);
        }));
        sdk.setOpenNewWebviewListener(bean -> runOnUiThread(() -> {
            OpenNewWebviewBean.OpenNewWebView page = bean.getBusinessParameters();
            if (page == null || TextUtils.isEmpty(page.getNewUrl())) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra(WebViewKeys.urlKey, page.getNewUrl());
            JumpManager.getInstance().jumpToActivity(this, CommonActivityClassNames.INSTANCE.getWebViewActivity(), intent);
            if (page.isRefreshWindow() && !TextUtils.isEmpty(url)) {
                loadUrl(url);
            }
        }));
        // the page says whether it holds a signed-in user; one that holds none while the app has none asks for the login page
        sdk.setLoginNotifyListener(bean -> runOnUiThread(() -> {
            if (bean.getBusinessParameters() == null || !bean.getBusinessParameters().isLogin()) {
                LoginUtils.INSTANCE.logging(this);
            }
        }));
        sdk.setShowOrderListListener(bean -> runOnUiThread(() -> {
            Person.MyOrdersFlag flag = Person.MyOrdersFlag.TICKETS;
            for (Person.MyOrdersFlag f : Person.MyOrdersFlag.values()) {
                if (bean.getBusinessParameters() != null && f.getValue() == bean.getBusinessParameters().getOrderType()) {
                    flag = f;
                }
            }
            if (!LoginUtils.INSTANCE.logging(this)) {
                Person.INSTANCE.openMyOrders(this, flag);
            }
        }));
        sdk.setQRListener(() -> runOnUiThread(() -> JumpManager.getInstance().jumpToActivity(this, SCAN_PAGE)));
        sdk.setCookieListener(bean -> {
            if (bean.getBusinessParameters() != null && !TextUtils.isEmpty(url)) {
                CookieManager.getInstance().setCookie(url, bean.getBusinessParameters().getCookie());
            }
        });
        sdk.setCloseWindowListener(bean -> runOnUiThread(this::finish));
        sdk.setGobackListener(bean -> runOnUiThread(() -> {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }));
        sdk.setGoBackToRootListener(() -> runOnUiThread(FrameApplication::returnToHome));
        // WeChat pays only through its installed app; Alipay also pays without one
        sdk.setPayTypeListener(() -> DeviceIdUtils.isAppInstalled(this, "com.tencent.mm")
                ? JSH5PayListener.CLIENT_TYPE_WECHAT : JSH5PayListener.CLIENT_TYPE_ALIPAY);
    }

    /** Opens the share dialog with the page's title, text, image and link. */
    protected void share(String title, String message, String imageUrl, String link) {
        ShareData shareData = new ShareData();
        shareData.setUrl(link);
        shareData.setTitle(title);
        shareData.setImageUrl(imageUrl);
        shareData.setContent(message);
        shareData.setSummary(message);
        shareData.setDescription(message);
        ShareViewV2 shareView = new ShareViewV2(this, ShareViewV2.ShareType.SHARE_TYPE_NORMAL);
        shareView.setShareData(shareData);
        shareView.show();
    }

    /** Loads link and keeps it as the page's url, with the login cookies of the app. */
    protected void loadUrl(String link) {
        url = link;
        if (webView != null) {
            JSNativeSDK.synCookies(this, link);
            webView.loadUrl(link);
        }
    }

    /** Registers receiver for ACTION_CLOSE_BROWSER until the page is destroyed. */
    protected void bindReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(ACTION_CLOSE_BROWSER));
        boundReceivers.add(receiver);
    }

    private void showProgress(boolean show) {
        if (progressBar != null) {
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    /** Back goes to the previous web page first, then leaves. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        for (BroadcastReceiver receiver : boundReceivers) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        boundReceivers.clear();
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
