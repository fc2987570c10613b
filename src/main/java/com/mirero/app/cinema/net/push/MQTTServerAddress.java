/*
 * Asks for the MQTT push server's address and port for a given push token, sending the token under
 * the same "pushtoken" key that UtilAPIUploadPushToken uses. parseResponse reads "ip" and "port"
 * from the top level of the answer, or returns null on a JSONException.
 */
package com.mirero.app.cinema.net.push;

import com.mirero.app.cinema.net.CalvotorServerAPI;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送服务器（MQTT）的地址和端口
 */
public class MQTTServerAddress extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/util/pushserver";

    private final String mPushToken;

    public MQTTServerAddress(String pushToken) {
        super(RELATIVE_URL);
        mPushToken = pushToken;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("pushtoken", mPushToken);
        return ret;
    }

    @Override
    public MQTTServerAddressResponse parseResponse(JSONObject json) {
        try {
            return new MQTTServerAddressResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public class MQTTServerAddressResponse extends BasicResponse {

        public final String mIP;

        public final int mPort;

        public MQTTServerAddressResponse(JSONObject json) throws JSONException {
            super(json);
            // optString and optInt do not throw here: a missing "ip" gives "" and a missing "port"
            // gives 0, so a missing pair shows up as "" and 0, not as null.
            mIP = json.optString("ip");
            mPort = json.optInt("port");
        }
    }
}
