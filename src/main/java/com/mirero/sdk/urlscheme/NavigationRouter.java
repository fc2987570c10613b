/*
 * Routes a URL string either to an Android screen or to a handler supplied by the host app.
 * navigate parses the URL and picks a path by scheme: http and https go to the configured
 * IWapNavigationHandler, and mailto URLs open a send-to intent. Any other scheme is matched by
 * host and path against a route table of Activity class names, and its query parameters become
 * intent extras and flags. Whenever the chosen path reports failure, the raw URL is offered to the
 * wap handler as a last resort. config fills the route table and sets the handler on the single
 * shared instance, and both are read and written under the instance lock.
 */
package com.mirero.sdk.urlscheme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class NavigationRouter {

    /**
     * 处理当url的scheme为http scheme的时候 接口
     *
     */
    public static interface IWapNavigationHandler {
        /**
         * 处理H5打开APP页面的情形
         *
         * @param url
         *            要打开的地址
         * @return 如果成功处理了返回true 反之false
         */
        public boolean handleWapNavigation(final String url);
    }

    /**
     * Lazily created shared instance; sObject guards its creation in getInstance.
     */
    private static NavigationRouter sNavigationRouter;
    private static Object sObject = new Object();
    private final String HTTP_SCHEME = "http";
    private final String HTTPS_SCHEME = "https";
    /**
     * Query parameter name whose value selects intent flags instead of becoming an extra.
     */
    private final String URL_EXTRA_QUERY_PARAMETER_INTENT_FLAGS = "intentFlags";

    /**
     * Maps a route key such as "/a/b/c" to a fully qualified Activity class name; config replaces
     * its whole content.
     */
    private Map<String, String> mNavigationRouteTable;
    private IWapNavigationHandler mWapNavigationHandler;

    /**
     * Creation is locked so concurrent first calls still yield one instance.
     */
    public static NavigationRouter getInstance() {
        synchronized (sObject) {
            if (sNavigationRouter == null)
                sNavigationRouter = new NavigationRouter();
        }
        return sNavigationRouter;
    }

    /**
     * 地址跳转
     *
     * @param context
     *            Activity对象
     * @param url
     *            wdf://a/b/c/
     * @param callbacks
     *            回调数据对象
     * @return 是否跳转成功
     */
    public boolean navigate(final Context context, String url,
            Map<String, String> callbacks) {
        Uri uri = null;
        boolean result = false;

        // Uri.parse throws NullPointerException for a null url, which ends here with a false
        // result.
        try {
            uri = Uri.parse(url);
        } catch (NullPointerException e) {
        }
        if (uri == null) {
            return result;
        }

        String scheme = null;
        if (uri != null) {
            scheme = uri.getScheme();
        }

        // http/https 交给 wap 处理
        if (HTTP_SCHEME.equals(scheme) || HTTPS_SCHEME.equals(scheme)) {
            result = handleHttpScheme(context, url);
        } else if (MailTo.isMailTo(url)) {
            result = hanldeMailToScheme(context, url);
        } else {
            result = handleCustomScheme(context, uri, callbacks);
        }

        // The fallback also runs for http and https, so a handler that returned false is asked
        // once more with the same url.
        if (!result) {
            result = handleMisMatchedScheme(context, url);
        }
        return result;
    }

    /**
     * Replaces the whole route table with the given pairs, then sets the handler; with a null
     * handler every http/https and fallback attempt returns false.
     */
    public void config(
            List<Pair<String, String>> schemeRouteTableDatas,
            IWapNavigationHandler wapNavigationHandler) {
        initSchemeRouteTable(schemeRouteTableDatas);
        synchronized (this) {
            mWapNavigationHandler = wapNavigationHandler;
        }
    }

    /**
     * Returns false instead of throwing when no app takes the send-to intent or the launch is
     * denied.
     */
    private boolean hanldeMailToScheme(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse(url));
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
        } catch (SecurityException e) {
        }
        return false;
    }

    private boolean handleMisMatchedScheme(Context context, String url) {
        return handleHttpScheme(context, url);
    }

    /**
     * Locked so config cannot swap the handler during the call; with no handler the result is
     * false.
     */
    private boolean handleHttpScheme(Context context, String url) {
        synchronized (this) {
            if (mWapNavigationHandler != null) {
                return mWapNavigationHandler.handleWapNavigation(url);
            }
        }
        return false;
    }

    @SuppressLint("InlinedApi")
    private boolean handleCustomScheme(Context context, Uri uri,
            final Map<String, String> callbacks) {
        Class<? extends Activity> clazz;
        if (uri == null) {
            return false;
        }
        String host = uri.getHost();
        List<String> paths = uri.getPathSegments();
        StringBuilder appendPath = new StringBuilder();
        appendPath.append("/");
        appendPath.append(host);
        for (String path : paths) {
            appendPath.append("/");
            appendPath.append(path);
        }
        String schemePrefixPath = appendPath.toString();
        String className = null;
        synchronized (this) {
            if (mNavigationRouteTable.containsKey(schemePrefixPath)) {
                className = mNavigationRouteTable.get(schemePrefixPath);
            }
        }

        try {
            // A key with no route leaves className null, so navigate falls back to the wap
            // handler.
            if (TextUtils.isEmpty(className))
                return false;
            clazz = (Class<? extends Activity>) Class.forName(className);
            Intent intent = new Intent(context, clazz);

            // Query pairs are decoded as UTF-8 and handled in URL order; each non-flag pair
            // becomes a String extra, and a later pair with the same name overwrites an earlier
            // one.
            List<NameValuePair> values = URLEncodedUtils.parse(new URI(uri.toString()), "UTF-8");
            for (NameValuePair value : values) {
                String name = value.getName();
                String valuestr = value.getValue();
                if (URL_EXTRA_QUERY_PARAMETER_INTENT_FLAGS.equals(name)) {
                    if (!TextUtils.isEmpty(valuestr)) {
                        // Only the first keyword found in this chain is applied per intentFlags
                        // value: "newTask|clearTop" matches "clearTop" first and adds only
                        // FLAG_ACTIVITY_CLEAR_TOP, while a repeated intentFlags parameter adds one
                        // more flag.
                        if (valuestr.contains("broughtToFront")) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        } else if (valuestr.contains("clearTask")) {
                            // FLAG_ACTIVITY_CLEAR_TASK exists only from Honeycomb on, so earlier
                            // releases ignore "clearTask".
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            }
                        } else if (valuestr.contains("clearTop")) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        } else if (valuestr.contains("clearWhenTaskRest")) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        } else if (valuestr.contains("excludeFromRecents")) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        } else if (valuestr.contains("LaunchedFromHistory")) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                        } else if (valuestr.contains("newTask")) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else if (valuestr.contains("previousIsTop")) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                        } else if (valuestr.contains("restTaskIfNeeded")) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        } else if (valuestr.contains("reorderToFront")) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        } else if (valuestr.contains("singleTop")) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        } else if (valuestr.contains("taskOnHome")) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                        }
                    }
                    continue;
                }
                intent.putExtra(name, valuestr);
            }
            // Callback entries are added after the query extras, so a callback key replaces a
            // query extra of the same name.
            if (callbacks != null && !callbacks.isEmpty()) {
                Set<String> keys = callbacks.keySet();
                for (String key : keys) {
                    intent.putExtra(key, callbacks.get(key));
                }
            }
            context.startActivity(intent);
            return true;
        } catch (ClassNotFoundException e) {
        } catch (URISyntaxException e) {
        } catch (ActivityNotFoundException e) {
        } catch (SecurityException e) {
        }
        // An unknown class, bad URI syntax, missing Activity or denied launch all end here as
        // false.
        return false;
    }

    private void initSchemeRouteTable(
            List<Pair<String, String>> schemeRouteTableDatas) {
        synchronized (this) {
            // Clearing first drops routes from earlier config calls; for duplicate keys the last
            // pair wins.
            mNavigationRouteTable.clear();
            for (Pair<String, String> entity : schemeRouteTableDatas) {
                mNavigationRouteTable.put(entity.first, entity.second);
            }
        }
    }

    private NavigationRouter() {
        mNavigationRouteTable = new HashMap<String, String>();
    }
}
