/*
 * Sends server API calls over OkHttp and delivers each outcome once, on the main thread. execute
 * builds a GET or POST from a WandaServerAPI, adds the stored cookies and the udid and
 * clientversion headers, and enqueues it. The worker-thread callback saves any Set-Cookie headers,
 * reads the body and has the API's bound WandaHttpResponseHandler parse it. It then hands the
 * result to post, where the RequestHandle decides whether it is still wanted. Failures before
 * sending or on the wire become negative statuses from errorResponse, and init must run first or
 * execute throws IllegalStateException.
 */
package com.mirero.sdk.net.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * REST client of the server APIs, over OkHttp. execute(api) sends the request on OkHttp's worker
 * threads, parses the answer there through the api and hands the result to the api's
 * WandaHttpResponseHandler on the main thread. Cookies that answers set are kept per API domain
 * and stored in the app's preferences, so the login survives a restart.
 */
public class WandaRestClient {

    /** Codes handed to WandaRestClientParameter.getErrorMessage. */
    static final int ERROR_NETWORK_UNAVAILABLE = 0;
    /**
     * errorResponse turns each code into status -1 - code, so 0 gives -1, 1 gives -2, 2 gives -3,
     * 3 gives -4 and 4 gives -5.
     */
    static final int ERROR_TIMEOUT = 1;
    static final int ERROR_JSON = 2;
    static final int ERROR_NO_DATA = 3;
    static final int ERROR_COOKIE_REQUIRED = 4;

    private static final String TAG = "WandaRestClient";

    /**
     * Preferences file the cookie list is mirrored to, with one entry per cookie keyed
     * name|path@domain (see storeCookies).
     */
    private static final String COOKIE_PREFS = "wanda_rest_client_cookies";

    private static final String SESSION_COOKIE = "JSESSIONID";

    private static Context sContext;

    private static WandaRestClientParameter sParameter;

    private static WandaServerErrorHandler sErrorHandler;

    /**
     * True when init is asked for debug or the app is not a release build; it turns on logging of
     * each request line and each answer body.
     */
    private static boolean sDebug;

    private static OkHttpClient sClient;

    /**
     * Handler of the main looper; every result, local failures included, reaches the callbacks
     * through it.
     */
    private static Handler sMainHandler;

    /** Cookies by domain, as loaded from and written to the preferences. */
    private static final List<Cookie> sCookies = new ArrayList<Cookie>();

    /** What the client asks of the app. */
    public interface WandaRestClientParameter {
        String getUDID();

        String getClientVersion();

        /** Text of a local error code (0 network unavailable ... 4 cookie required). */
        String getErrorMessage(int errCode);

        boolean isClientRelease();

        /** Name of the cookie that holds the user id. */
        String getCookiePrimaryIDKey();
    }

    /** Told of every answer with a non-zero server status, before its callback. */
    public interface WandaServerErrorHandler {
        void onServerError(int errCode, String errMsg);
    }

    /**
     * Keeps the application context when there is one, so the static field does not hold an
     * Activity. Builds the one shared client with a 20 s connect and 30 s read timeout and loads
     * the stored cookies; a second call replaces the client and reloads the cookies from the
     * preferences.
     */
    public static synchronized void init(Context context, WandaRestClientParameter parameter,
            WandaServerErrorHandler errorHandler, boolean debug) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext()
                : context;
        sParameter = parameter;
        sErrorHandler = errorHandler;
        sDebug = debug || !parameter.isClientRelease();
        sClient = new OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS).build();
        sMainHandler = new Handler(Looper.getMainLooper());
        loadCookies();
    }

    /**
     * Sends api; its bound WandaHttpResponseHandler gets the result on the main thread unless the
     * returned handle is cancelled first.
     */
    public static RequestHandle execute(final WandaServerAPI api) {
        if (sClient == null) {
            throw new IllegalStateException("WandaRestClient.init was not called");
        }
        final WandaHttpResponseHandler handler = api.mResponseHandler;
        // Failures found before sending still go through post, so the callback runs later on the
        // main thread and never inside this call; the returned handle has no Call to cancel.
        if (!isNetworkAvailable()) {
            return fail(handler, ERROR_NETWORK_UNAVAILABLE);
        }
        final String domain = api.getDomain();
        int cookieType = api.isCookiedRequired();
        // A COOKIE_REQUIRED API needs a live cookie of its domain named by getCookiePrimaryIDKey;
        // without one it fails with status -5 and nothing is sent.
        if (cookieType == WandaServerAPI.COOKIE_REQUIRED && TextUtils.isEmpty(findCookie(domain,
                sParameter.getCookiePrimaryIDKey()))) {
            return fail(handler, ERROR_COOKIE_REQUIRED);
        }

        String url = api.getUrl();
        RequestParams params = api.getRequestParams();
        Request.Builder builder = new Request.Builder();
        // POST puts the parameters in a form body and leaves the url as given; any other type
        // sends GET with them appended as an encoded query.
        if (api.getHttpRequestType() == WandaServerAPI.HTTP_POST) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.getParams().entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            builder.url(url).post(form.build());
        } else {
            String query = params == null ? "" : params.getParamString();
            if (query.length() > 0) {
                url = url + (url.contains("?") ? "&" : "?") + query;
            }
            builder.url(url).get();
        }
        // COOKIE_OPTIONAL and COOKIE_REQUIRED both send the domain's live cookies as one header
        // such as "a=1; b=2"; the header is left out when there are none.
        if (cookieType != WandaServerAPI.COOKIE_NONE) {
            String cookieHeader = cookieHeader(domain);
            if (cookieHeader.length() > 0) {
                builder.header("Cookie", cookieHeader);
            }
        }
        String udid = sParameter.getUDID();
        if (!TextUtils.isEmpty(udid)) {
            builder.header("udid", udid);
        }
        builder.header("clientversion", String.valueOf(sParameter.getClientVersion()));
        final Request request = builder.build();
        if (sDebug) {
            Log.d(TAG, request.method() + " " + url);
        }

        // The handle wraps the Call so cancel can stop it; a cancelled call may still reach
        // onFailure, but post then drops the result because finish returns false.
        Call call = sClient.newCall(request);
        final RequestHandle handle = new RequestHandle(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A socket timeout maps to status -2; any other I/O failure, including a cancelled
                // call, is reported as the network being unavailable (-1).
                post(handle, handler, errorResponse(e instanceof SocketTimeoutException
                        ? ERROR_TIMEOUT : ERROR_NETWORK_UNAVAILABLE));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    // Cookies are saved before the body is read, so they are kept even when
                    // reading the body fails or the answer does not parse.
                    saveCookies(domain, request.url(), response);
                    body = response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    // A failed body read is handled like a transport failure; the finally block
                    // still closes the response.
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                if (sDebug) {
                    Log.d(TAG, response.code() + " " + body);
                }
                // Parsing runs here on the OkHttp worker thread: an empty body gives status -4 and
                // unreadable JSON gives -3. With no bound handler nothing is parsed and post drops
                // the result.
                BasicResponse result = handler != null ? handler.parse(body) : null;
                post(handle, handler, result);
            }
        });
        return handle;
    }

    /** The user id cookie of domain (a host or a url); "0" when there is none. */
    public static String getUid(String domain) {
        String value = findCookie(domain, sParameter.getCookiePrimaryIDKey());
        if (TextUtils.isEmpty(value)) {
            return "0";
        }
        // Parsing and printing the value normalises it, so " 0042 " becomes "42"; a value that is
        // not a whole number throws NumberFormatException.
        return String.valueOf(Long.parseLong(value.trim()));
    }

    /** The session cookie of domain, null when there is none. */
    public static String getSessionId(String domain) {
        return findCookie(domain, SESSION_COOKIE);
    }

    /** The live cookies of domain (a host or a url), for handing to a WebView. */
    public static List<ch.boye.httpclientandroidlib.cookie.Cookie> getCookies(String domain) {
        List<ch.boye.httpclientandroidlib.cookie.Cookie> list =
                new ArrayList<ch.boye.httpclientandroidlib.cookie.Cookie>();
        // Wraps each live OkHttp cookie in the httpclientandroidlib Cookie type; a cookie that is
        // not persistent gets a null expiry date, and the version is 0 for all of them.
        for (final Cookie c : liveCookies(domain)) {
            list.add(new ch.boye.httpclientandroidlib.cookie.Cookie() {
                public String getName() {
                    return c.name();
                }

                public String getValue() {
                    return c.value();
                }

                public String getDomain() {
                    return c.domain();
                }

                public String getPath() {
                    return c.path();
                }

                public int getVersion() {
                    return 0;
                }

                public java.util.Date getExpiryDate() {
                    return c.persistent() ? new java.util.Date(c.expiresAt()) : null;
                }
            });
        }
        return list;
    }

    /** Forgets every cookie of domain. */
    public static void clearCookie(String domain) {
        HttpUrl url = domainUrl(domain);
        synchronized (sCookies) {
            for (Iterator<Cookie> it = sCookies.iterator(); it.hasNext();) {
                Cookie c = it.next();
                // A null or unparseable domain gives a null url, and then every stored cookie is
                // removed, not just one domain's.
                if (url == null || c.matches(url)) {
                    it.remove();
                }
            }
            // Rewrites the preferences while still holding the lock, so the stored copy matches
            // the list.
            storeCookies();
        }
    }

    static BasicResponse errorResponse(int errCode) {
        // Before init there is no parameter object, and the message is null.
        String msg = sParameter != null ? sParameter.getErrorMessage(errCode) : null;
        // Local codes are negative so that they never meet a server status.
        return new BasicResponse(-1 - errCode, msg);
    }

    private static RequestHandle fail(WandaHttpResponseHandler handler, int errCode) {
        RequestHandle handle = new RequestHandle(null);
        post(handle, handler, errorResponse(errCode));
        return handle;
    }

    private static void post(final RequestHandle handle, final WandaHttpResponseHandler handler,
            final BasicResponse response) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // finish returns false once the handle is cancelled or already finished, so a
                // request delivers at most once and a cancelled one never does.
                if (!handle.finish() || handler == null) {
                    return;
                }
                // Only positive server statuses go to the global error handler; success (0) and
                // the negative local codes go straight to the callback.
                if (response.status > 0 && sErrorHandler != null) {
                    sErrorHandler.onServerError(response.status, response.msg);
                }
                handler.deliver(response);
            }
        });
    }

    private static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) sContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager the network is assumed to be up and the request is tried.
        if (cm == null) {
            return true;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** "api.example", "api.example/path" or "http://api.example/path" as a url of that host. */
    private static HttpUrl domainUrl(String domain) {
        if (domain == null) {
            return null;
        }
        return HttpUrl.parse(domain.contains("://") ? domain : "http://" + domain);
    }

    /** The unexpired cookies that go to domain (a host or a url). */
    private static List<Cookie> liveCookies(String domain) {
        HttpUrl url = domainUrl(domain);
        List<Cookie> list = new ArrayList<Cookie>();
        if (url == null) {
            return list;
        }
        synchronized (sCookies) {
            for (Cookie c : sCookies) {
                // matches applies OkHttp's domain, path and secure rules. Expired cookies are
                // skipped here but stay in the list until they are replaced, cleared or filtered
                // out by loadCookies.
                if (c.matches(url) && c.expiresAt() > System.currentTimeMillis()) {
                    list.add(c);
                }
            }
        }
        return list;
    }

    private static String findCookie(String domain, String name) {
        for (Cookie c : liveCookies(domain)) {
            // Returns the first cookie of that name in list order, or null when there is none.
            if (c.name().equals(name)) {
                return c.value();
            }
        }
        return null;
    }

    private static String cookieHeader(String domain) {
        StringBuilder sb = new StringBuilder();
        for (Cookie c : liveCookies(domain)) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(c.name()).append('=').append(c.value());
        }
        return sb.toString();
    }

    /**
     * The cookies of an answer are kept under the API's domain, whatever host answered, so that
     * the app finds them by that domain.
     */
    private static void saveCookies(String domain, HttpUrl requestUrl, Response response) {
        // When the API domain can't be parsed, the cookies are tied to the request url instead.
        HttpUrl url = domainUrl(domain);
        if (url == null) {
            url = requestUrl;
        }
        // parseAll checks each cookie's Domain attribute against url and drops any cookie that
        // does not match it.
        List<Cookie> cookies = Cookie.parseAll(url, response.headers());
        if (cookies.isEmpty()) {
            return;
        }
        synchronized (sCookies) {
            for (Cookie c : cookies) {
                for (Iterator<Cookie> it = sCookies.iterator(); it.hasNext();) {
                    Cookie old = it.next();
                    // A cookie with the same name, domain and path replaces the old one. A new
                    // cookie that is already expired, such as one sent with Max-Age=0, only
                    // removes the old one, which is how the server deletes a cookie.
                    if (old.name().equals(c.name()) && old.domain().equals(c.domain())
                            && old.path().equals(c.path())) {
                        it.remove();
                    }
                }
                if (c.expiresAt() > System.currentTimeMillis()) {
                    sCookies.add(c);
                }
            }
            storeCookies();
        }
    }

    private static void loadCookies() {
        SharedPreferences sp = sContext.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        synchronized (sCookies) {
            sCookies.clear();
            for (Map.Entry<String, ?> e : sp.getAll().entrySet()) {
                String key = e.getKey();
                // Keys are name|path@domain, so the text after the first '@' is the host; the
                // stored value is the cookie in Set-Cookie form and is parsed against that host.
                HttpUrl url = HttpUrl.parse("http://" + key.substring(key.indexOf('@') + 1) + "/");
                Cookie c = url == null ? null : Cookie.parse(url, String.valueOf(e.getValue()));
                // Unreadable entries and cookies that expired while the app was not running are
                // dropped.
                if (c != null && c.expiresAt() > System.currentTimeMillis()) {
                    sCookies.add(c);
                }
            }
        }
    }

    private static void storeCookies() {
        // Before init there is no context, and nothing is written.
        if (sContext == null) {
            return;
        }
        SharedPreferences.Editor editor = sContext.getSharedPreferences(COOKIE_PREFS,
                Context.MODE_PRIVATE).edit().clear();
        for (Cookie c : sCookies) {
            editor.putString(c.name() + "|" + c.path() + "@" + c.domain(), c.toString());
        }
        editor.apply();
    }
}
