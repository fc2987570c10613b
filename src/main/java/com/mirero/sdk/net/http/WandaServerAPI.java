package com.mirero.sdk.net.http;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * One REST call of the server: its address (server url + relative url), its parameters, how it is
 * sent and how its JSON answer is parsed. WandaRestClient.execute runs it with the
 * WandaHttpResponseHandler bound to it.
 */
public abstract class WandaServerAPI {

    /** getHttpRequestType: parameters in the query string. */
    public static final int HTTP_GET = 1;
    /** getHttpRequestType: parameters in a form body. */
    public static final int HTTP_POST = 2;

    /** isCookiedRequired: the request goes without cookies. */
    public static final int COOKIE_NONE = 0;
    /** isCookiedRequired: the stored cookies go along when there are any. */
    public static final int COOKIE_OPTIONAL = 1;
    /** isCookiedRequired: without a logged-in cookie the request fails before it is sent. */
    public static final int COOKIE_REQUIRED = 2;

    private final String mRelativeUrl;

    private final Map<String, Object> mParams;

    WandaHttpResponseHandler mResponseHandler;

    /**
     * @param params values of the call, sent as text
     * @param requiredParameters keys that params must hold, else IllegalArgumentException
     */
    public WandaServerAPI(String relativeUrl, Map<String, Object> params,
            String[] requiredParameters) {
        mRelativeUrl = relativeUrl;
        mParams = params;
        if (requiredParameters != null) {
            for (String key : requiredParameters) {
                if (params == null || !params.containsKey(key)) {
                    throw new IllegalArgumentException("missing parameter " + key + " for "
                            + relativeUrl);
                }
            }
        }
    }

    public WandaServerAPI(String relativeUrl) {
        this(relativeUrl, null, null);
    }

    /** The map given to the constructor, as text parameters. */
    protected RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        if (mParams != null) {
            for (Map.Entry<String, Object> e : mParams.entrySet()) {
                if (e.getValue() != null) {
                    params.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        return params;
    }

    public String getUrl() {
        return getServerUrl() + mRelativeUrl;
    }

    public String getRelativeUrl() {
        return mRelativeUrl;
    }

    protected abstract String getServerUrl();

    public int getServerAPIVersion() {
        return 1;
    }

    /** Host the session cookies of this server are kept under. */
    public abstract String getDomain();

    protected int getHttpRequestType() {
        return HTTP_GET;
    }

    public int isCookiedRequired() {
        return COOKIE_OPTIONAL;
    }

    /**
     * Reads status and msg; only a success (status 0) goes on to parseResponse. Null when the
     * answer can't be read.
     */
    public BasicResponse parseResponseBase(JSONObject json) {
        BasicResponse ret = null;
        try {
            ret = new BasicResponse(json);
            if (ret.status == 0) {
                ret = parseResponse(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /** The answer of a successful call; null when its content can't be read. */
    public BasicResponse parseResponse(JSONObject json) {
        try {
            return new BasicResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
