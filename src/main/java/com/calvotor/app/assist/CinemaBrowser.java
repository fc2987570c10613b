/*
 * Shows web pages in a WebView fragment built on the parent browser class, and bridges those pages
 * to the app's cookies and native screens. Each loadPage call first copies the HTTP client's
 * cookies for the page host into the WebView cookie store, then loads the page.
 * CinemaWebViewClient intercepts navigation, turning app-scheme links and marker URLs into native
 * screens, login prompts, local broadcasts or lottery result dialogs. A local receiver, registered
 * in onCreateView and removed in onDestroyView, reloads the current page after login or logout so
 * the copied cookies reflect the new session.
 */
package com.calvotor.app.assist;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ch.boye.httpclientandroidlib.cookie.Cookie;

import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.uicomp.activity.browser.WandaBrowser;
import com.calvotor.app.FilmContentDetail;
import com.calvotor.app.MainApp;
import com.calvotor.app.R;
import com.calvotor.app.fragments.BaseFilmContentFragment;
import com.calvotor.app.login.Login;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.LotteryUtil;
import com.calvotor.app.util.RedirectUtils;
import com.calvotor.app.util.UrlUtil;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ChooseDialog;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

public class CinemaBrowser extends WandaBrowser {

    /**
     * 抽奖结果 中奖标记
     */
    private static final String BINGO = "bingo";
    /**
     * 抽奖结果 奖品类型
     */
    private static final String AWARDTYPE = "awardtype";
    /**
     * 抽奖结果 第三方URL
     */
    private static final String IMAGEURL = "url";
    /**
     * 抽奖结果
     */
    private static final String RESULTMSG = "resultmsg";
    /**
     * 抽奖结果 抽奖剩余次数
     */
    private static final String REMAINCNT = "remaincnt";

    /**
     * WebView Webpage use app share and callback
     */
    public static final String WEB_PAGE_USE_APP_SHARE = "webpageuseappshare";
    /**
     * WebView Forbade Page Scroll and callback,
     */
    public static final String FORBADE_PAGE_SCROLL = "forbadepagescroll";
    /**
     * 推荐电影各按钮点击事件
     */
    private static final String CONTENT_TOOL_BAR = "contenttoolbar";

    /**
     * Created and registered in onCreateView, unregistered and nulled in onDestroyView; non-null
     * only while the view exists.
     */
    private LoginBroadcastReceiver mLoginBroadcastReceiver;
    /**
     * Holds "" instead of null after onCreateView; loadUrl skips URL rewriting only when it equals
     * "member_point_mail".
     */
    private String mMemberType;
    private int mAwardType = 0; // 奖品类型
    private String mActiveId = ""; // 活动Id
    private String mContentId = ""; // 文章Id
    /**
     * Last URL given to loadPage; onResume reloads it.
     */
    private String mUrl;
    /**
     * Set in createWeb to the CinemaWebViewClient instance actually installed on the WebView.
     */
    protected WebViewClient mWebViewClient;
    /**
     * Receives named callbacks from intercepted URLs; only a BaseFilmContentFragment
     * implementation is ever called back.
     */
    public ActivityControlInterface mActivityControlInterface;

    /**
     * Callback for page-triggered actions; methodName is one of the public string constants, such
     * as WEB_PAGE_USE_APP_SHARE.
     */
    public interface ActivityControlInterface {
        void activityControlCallbackMethod(String methodName);
    }

    /**
     * Registers the login receiver before the parent builds the view, so login and logout
     * broadcasts are caught for the whole view lifetime.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // 注册广播接收器
        this.initBroadcastReciver();
        // Requires fragment arguments to be set; getArguments() returning null would throw here.
        mMemberType = getArguments().getString("member_point_mail");

        if (TextUtils.isEmpty(mMemberType)) {
            mMemberType = "";
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Unregisters the receiver first, then clears the field so a second call does nothing.
     */
    @Override
    public void onDestroyView() {
        // 注销广播接收器
        if (mLoginBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(
                    MainApp.getInst().getApplicationContext())
                    .unregisterReceiver(mLoginBroadcastReceiver);
        }
        mLoginBroadcastReceiver = null;
        super.onDestroyView();
    }

    /**
     * Cookies must be in the WebView store before the parent starts loading, or the first request
     * goes out without the session.
     */
    @Override
    protected void loadPage(String url) {
        mUrl = url;
        this.settingCookie(url);
        super.loadPage(url);
    }

    // webview cookie 设置
    private void settingCookie(String url) {
        // 初始化活动
        CookieSyncManager.createInstance(getActivity().getApplicationContext());
        // 获取实例
        CookieManager cookieManager = CookieManager.getInstance();
        // 是否接受Coolie
        cookieManager.setAcceptCookie(true);
        // 清空Cookie
        cookieManager.removeAllCookie();

        // A malformed URL skips the copy, but the store has already been cleared, so the page
        // loads with no cookies.
        try {
            URL ProdUrl;
            ProdUrl = new URL(url);
            // 获取HttpClient中的cookie
            String urlStr = "http://" + ProdUrl.getHost();

            if (!urlStr.endsWith("/"))
                urlStr += "/";

            // Copies only name=value; domain, path and expiry of each client cookie are dropped
            // and the WebView defaults apply.
            List<Cookie> clist = WandaRestClient
                    .getCookies(urlStr);

            if (clist != null) {
                for (Cookie cookie : clist) {
                    String cookString = cookie.getName() + "=" + cookie.getValue();
                    // 将Cookie存入WebView中
                    cookieManager.setCookie(urlStr, cookString);
                }

                // Reads back by the full page URL; if nothing matches, a is null and no UID cookie
                // is added.
                String a = cookieManager.getCookie(url);

                // Adds a UID cookie from the login model only when the cookie string lacks the
                // substring "UID"; this runs only when the client returned a cookie list.
                if (a != null && !a.contains("UID")) {
                    cookieManager.setCookie(urlStr, "UID=" + CinemaGlobal.getInst().mLoginModel.getUid());
                }
            }

        } catch (MalformedURLException e) {
            // 非法URL时不设置Cookie
        }

        // Flushes the in-memory store so the WebView sees the cookies before loading.
        CookieSyncManager cookieSyncManager = CookieSyncManager
                .getInstance();
        // 将内存中的Cookie同步到本地文件中
        cookieSyncManager.sync();
    }

    // 获取服务器地址
    private String getDomain() {
        return "api.cinema.example";
    }

    // 提供Webview基本功能设定
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void createWeb(WebViewClient webViewClient,
            WebChromeClient chromeClient) {
        // The webViewClient passed in is ignored; interception always uses CinemaWebViewClient.
        mWebViewClient = new CinemaWebViewClient();
        super.createWeb(mWebViewClient, chromeClient);
    }

    @Override
    protected void loadUrl(String url) {
        // Member-point pages load as given; every other URL is rewritten by UrlUtil.parseUrl with
        // the activity context.
        if (mMemberType != null && mMemberType.equals("member_point_mail")) {
            super.loadUrl(url);
        } else
            super.loadUrl(UrlUtil.parseUrl(url, getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // 重新加载当前页面(xform页面除外)
        if (!TextUtils.isEmpty(mUrl) && !mUrl.contains("xform")) {
            // Uses loadUrl, not loadPage, so cookies are not recopied on resume; pages whose URL
            // contains "xform" are not reloaded.
            loadUrl(mUrl);
        }
    }

    /**
     * Routes each navigation by substring or prefix checks in a fixed order, and the first match
     * wins, so a URL holding several markers takes the earliest branch.
     */
    class CinemaWebViewClient extends WandaBrowserWebViewClient {
        
        // 重载shouldOverrideUrlLoading 拦截RUL
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When the parent has handled the URL, it returns true and none of the checks below
            // run.
            boolean isJsonFailString = super.shouldOverrideUrlLoading(view, url);
            if (!isJsonFailString) {
                boolean resultRet = true;
                // 获取活动ID
                mActiveId = getArguments().getString("activity_id");
                // The activity id comes from the arguments on every call; inside a
                // FilmContentDetail an empty activity id falls back to the article id.
                if (getActivity() instanceof FilmContentDetail) {
                    mContentId = ((FilmContentDetail) getActivity())
                            .getContentId();
                    // 活动ID为空时使用文章ID
                    if (TextUtils.isEmpty(mActiveId) && !TextUtils.isEmpty(mContentId))
                     {
                        mActiveId = mContentId;
                    }
                }

                // 如果是登陆页面就实行跳转
                final String loginValidateKey = "m.cinema.example/filmmember/loginIndex.do";
                final String resultUrlKey = "http://m.cinema.example/activitiy/activityResult.do?";
                // The login check comes first, so a login URL that also holds a lottery result
                // opens Login and the result is ignored.
                if (url.contains(loginValidateKey)) {
                    startActivity(Login.buildIntent(getActivity()));
                } else if (url.contains(resultUrlKey)) {
                    // 解析抽奖结果并跳转页面
                    processResult(parseParams(url));
                } else if (url.indexOf(CONTENT_TOOL_BAR) != -1) {
                    Intent intent = new Intent(
                            "com.calvotor.app.CONTENTTOOBARCHANGED");
                    intent.putExtra("url", url);
                    LocalBroadcastManager.getInstance(
                            MainApp.getInst().getApplicationContext())
                            .sendBroadcast(intent);
                } else if (url.indexOf("wandaappcinema://ContentDetailRelevantViewController") != -1) {
                    RedirectUtils.parseResultThenJump(getActivity(),
                            url);
                } else if (url.indexOf("webPageType=activityDetailPage") != -1) {
                    // Turns the page URL into a url= query string by replacing every '?' with '&';
                    // "p?webPageType=activityDetailPage&id=5" becomes
                    // "url=p&webPageType=activityDetailPage&id=5".
                    String parseurl = "url=" + url;
                    parseurl = parseurl.replace('?', '&');
                    RedirectUtils.parseResultThenJump(getActivity(),
                            parseurl);
                } else if (url.contains("webPageType=webPageUseAppShare")) {
                    // The share request is dropped when no callback is set or the callback is not
                    // a BaseFilmContentFragment.
                    if (mActivityControlInterface != null
                            && mActivityControlInterface
                                    instanceof BaseFilmContentFragment) {
                        ((BaseFilmContentFragment) mActivityControlInterface)
                                .activityControlCallbackMethod(WEB_PAGE_USE_APP_SHARE);
                    }
                } else if (url
                        .indexOf("wandaappcinema://UserMeetingPubViewController") != -1) {
                    // Screens needing a session open Login instead when the user is signed out;
                    // the redirect is not retried after login.
                    if (!CinemaGlobal.getInst().mLoginModel.isLogin()) {
                        Intent intent = new Intent(getActivity(), Login.class);
                        getActivity().startActivity(intent);
                        resultRet = true;
                    } else {
                        RedirectUtils.parseResultThenJump(getActivity(),
                                url);
                    }
                } else if (url
                        .indexOf("launchwandacinemaapp://HomeFilmViewController") != -1) {
                    RedirectUtils.parseResultThenJump(getActivity(),
                            url);
                } else if (url
                        .startsWith("wandaappcinema://FilmDetailsViewController")) {
                    RedirectUtils.parseResultThenJump(getActivity(),
                            url);
                } else if (url.startsWith("wandaappcinema://UserInformationController")) {
                    if (!CinemaGlobal.getInst().mLoginModel.isLogin()) {
                        Intent intent = new Intent(getActivity(), Login.class);
                        getActivity().startActivity(intent);
                        resultRet = true;
                    } else {
                        RedirectUtils.parseResultThenJump(getActivity(),
                                url);
                    }
                } else if (url.startsWith("wandaappcinema://SeatViewController")) {
                    if (!CinemaGlobal.getInst().mLoginModel.isLogin()) {
                        Intent intent = new Intent(getActivity(), Login.class);
                        getActivity().startActivity(intent);
                    } else {
                        RedirectUtils.parseResultThenJump(getActivity(),
                                url);
                    }
                } else if (url
                        .startsWith("wandaappcinema://HomeFilmViewController")) {
                    RedirectUtils.parseResultThenJump(getActivity(),
                            url);
                } else if (url.startsWith("wandaappcinema://activitypayorder")) {
                    RedirectUtils.parseResultThenJump(getActivity(),
                            url);
                } else if (url.startsWith("wandaappcinema://morecontentcomment")) {
                    Intent intent = new Intent(
                            "com.calvotor.app.CONTENT_MORE_COMMENT_CHANGED");
                    intent.putExtra("url", url);
                    LocalBroadcastManager.getInstance(
                            MainApp.getInst().getApplicationContext())
                            .sendBroadcast(intent);
                } else if (url
                        .contains("wandaappcinema://WeixinShakeViewController")) {
                    RedirectUtils.parseResultThenJump(getActivity(),
                            url);
                } else {
                    // Unmatched URLs are rewritten and loaded by the view itself, since returning
                    // true stops the WebView's own load.
                    view.loadUrl(UrlUtil.parseUrl(url, getActivity()));
                }
                // resultRet starts true and is only ever set to true, so every intercepted URL
                // returns true.
                return resultRet;
            } else {
                return true;
            }
        }
    }

    // 解析URL中get传参
    private HashMap<String, String> parseParams(String resultUrl) {
        // Returns null for an empty URL and an empty map when there is no '?'; values stay
        // URL-encoded.
        if (TextUtils.isEmpty(resultUrl)) {
            return null;
        }
        // 准备一个集合
        HashMap<String, String> paramMap = new HashMap<String, String>();
        // 截取问号之后的字符串
        if (resultUrl.contains("?")) {
            // Everything after the first '?' counts as the query, a fragment included.
            resultUrl = resultUrl.substring(resultUrl.indexOf("?") + 1,
                    resultUrl.length());
            String[] params = resultUrl.split("&");
            for (String param : params) {
                // key=value
                String[] keyValue = param.split("=");
                // Only pairs that split into exactly two parts are kept: "a=1" is stored, "flag"
                // and "a=1=2" are dropped, and a repeated key keeps its last value.
                if (keyValue.length == 2) {
                    paramMap.put(keyValue[0], keyValue[1]);
                }
            }
        }

        return paramMap;
    }

    // 解析抽奖结果并跳转页面
    private void processResult(final HashMap<String, String> paramMap) {
        // Shows nothing unless bingo, awardtype and resultmsg are all present and non-empty.
        if (paramMap == null || paramMap.isEmpty()) {
            return;
        }
        if (!paramMap.containsKey(BINGO)
                || !paramMap.containsKey(AWARDTYPE)
                || !paramMap.containsKey(RESULTMSG)) {
            return;
        } else {
            if (TextUtils.isEmpty(paramMap.get(BINGO))
                    || TextUtils.isEmpty(paramMap.get(AWARDTYPE))
                    || TextUtils.isEmpty(paramMap.get(RESULTMSG))) {
                return;
            }
        }
        // Only the exact string "1" counts as a win; any other value takes the fail branch.
        boolean success = paramMap.get(BINGO).equals(String.valueOf(1));
        // 抽奖成功
        if (success) {
            // 处理抽奖返回接口
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A non-numeric award type keeps the previous mAwardType, initially 0, so
                        // a stale type from an earlier win can be reused.
                        mAwardType = Integer.parseInt(paramMap.get(AWARDTYPE));
                    } catch (Exception e) {
                        // 转化失败时保留原奖品类型
                    }
                    // The message is decoded as UTF-8; on failure an empty message is shown. The
                    // url parameter is passed as it is, or null when absent.
                    String msg = "";
                    try {
                        msg = URLDecoder.decode(paramMap.get(RESULTMSG),
                                "UTF-8");
                    } catch (Exception e) {
                        // ***************解码失败******************//
                    }
                    LotteryUtil lotteryUtil = new LotteryUtil(getActivity(),
                            mAwardType, mActiveId);
                    lotteryUtil.drawLotterySuccess(paramMap.get(IMAGEURL), msg);
                }
            });
        } else {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String msg = "";
                    try {
                        msg = URLDecoder.decode(paramMap.get(RESULTMSG),
                                "UTF-8");
                    } catch (Exception e) {
                        // ***************解码失败******************//
                    }
                    // The fail dialog uses the current mAwardType without reading the award type
                    // from the result.
                    LotteryUtil lotteryUtil = new LotteryUtil(getActivity(),
                            mAwardType, mActiveId);
                    lotteryUtil.drawLotteryFail(msg);
                }
            });
        }
    }

    /**
     * Asks before sharing; the share screen gets fixed share text and link resources plus the
     * given bitmap, which may be null if the caller passes null.
     */
    public void showShareConfirmDialog(final Bitmap cacheBitmap) {

        new ChooseDialog.Builder(getActivity())
                .setTitle(R.string.dialog_title_tip)
                .setContent(R.string.cinema_activity_post_tip)
                .setPositiveBtn(R.string.cinema_content_share,
                        new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                            @Override
                            public void onClick(String accountNum,
                                    String password) {
                                // The account and password arguments of the callback are not used.
                                startActivity(ShareSelector
                                        .buildIntent(getActivity(),
                                                null,
                                                getString(R.string.cinema_activity_share_content),
                                                getString(R.string.cinema_activity_share_url),
                                                cacheBitmap));
                            }
                        }).setNegativeBtn(R.string.cinema_ticket_order_i_see,
                        new BaseDialog.BaseDialogClickListener.OnCancelListener() {
                            @Override
                            public void onClick() {
                            }
                        }).build().show();
    }

    /**
     * Both actions do the same thing: reload the current WebView URL through loadPage so cookies
     * are copied again for the new login state.
     */
    private class LoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 登录或注销后重新加载当前页面
            if (getActivity() != null && !getActivity().isFinishing()&& mWebView != null && !TextUtils.isEmpty(mWebView.getUrl())) {
                final String action = intent.getAction();
                // The guard above skips the reload when the activity is finishing, the WebView is
                // gone or it has no URL yet.
                if (action.equals("com.calvotor.app.LOGIN")) {
                    loadPage(mWebView.getUrl());
                } else if (action.equals("com.calvotor.app.LOGOUT")) {
                    loadPage(mWebView.getUrl());
                }
            }
        }
    }

    // 初始化广播接收器
    private void initBroadcastReciver() {
        // Listens on the app-local broadcast manager, so only broadcasts sent inside this process
        // arrive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.calvotor.app.LOGIN");
        intentFilter.addAction("com.calvotor.app.LOGOUT");
        mLoginBroadcastReceiver = new LoginBroadcastReceiver();
        LocalBroadcastManager
                .getInstance(MainApp.getInst().getApplicationContext())
                .registerReceiver(mLoginBroadcastReceiver, intentFilter);
    }

    /**
     * May be set at any time; until then, share-request URLs are dropped.
     */
    public void setmActivityControlInterface(
            ActivityControlInterface activityControlInterface) {
        this.mActivityControlInterface = activityControlInterface;
    }
}
