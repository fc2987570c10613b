package com.mirero.sdk.net.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common part of every server answer: {"status": 0, "msg": "..."}. Status 0 is success; any other
 * value is a server error code, or one of the negative local codes that WandaRestClient gives when
 * no usable answer arrived.
 */
public class BasicResponse {

    public final int status;

    public final String msg;

    public BasicResponse(JSONObject json) throws JSONException {
        status = json.getInt("status");
        msg = json.optString("msg");
    }

    public BasicResponse(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    /**
     * Called on the main thread once a request has finished, whatever its outcome.
     */
    public interface APIFinishCallback {
        void OnRemoteApiFinish(BasicResponse response);
    }
}
