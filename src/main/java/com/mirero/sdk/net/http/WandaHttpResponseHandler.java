package com.mirero.sdk.net.http;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds a callback to an API: WandaRestClient.execute(api) then parses the answer through the API
 * and hands the result to the callback on the main thread.
 */
public class WandaHttpResponseHandler {

    private final WandaServerAPI mApi;

    private final BasicResponse.APIFinishCallback mCallback;

    public WandaHttpResponseHandler(WandaServerAPI api, BasicResponse.APIFinishCallback callback) {
        mApi = api;
        mCallback = callback;
        api.mResponseHandler = this;
    }

    /** Runs on the worker thread: body text to response, or a local error response. */
    BasicResponse parse(String body) {
        if (TextUtils.isEmpty(body)) {
            return WandaRestClient.errorResponse(WandaRestClient.ERROR_NO_DATA);
        }
        BasicResponse response;
        try {
            response = mApi.parseResponseBase(new JSONObject(body));
        } catch (JSONException e) {
            response = null;
        }
        return response != null ? response
                : WandaRestClient.errorResponse(WandaRestClient.ERROR_JSON);
    }

    /** Runs on the main thread. */
    void deliver(BasicResponse response) {
        if (mCallback != null) {
            mCallback.OnRemoteApiFinish(response);
        }
    }
}
