package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.BasicResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of an order request that names the order even when it failed, e.g. an unpaid order that
 * blocks a new one.
 */
public class OrderBasicResponse extends BasicResponse {

    /** Empty when the answer names no order. */
    public final String mOrderId;

    public OrderBasicResponse(JSONObject json) throws JSONException {
        super(json);
        mOrderId = json.optString("orderid");
    }
}
