/*
 * Loads a page of orders whose tickets have not been picked up, turning each element of "data"
 * into a UserNoPickUpTicketOrder. It calls the same "/user/order" path as UserAPIOrder, with
 * "start" and "num" named to the base class, and adds no filter of its own, so any narrowing comes
 * from the caller's map or the server. Unlike UserAPIOrder, it reads no "locktime",
 * "orderstatestring" or "count".
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.UserNoPickUpTicketOrder;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未取票的订单列表
 */
public class UserAPINoPickUpTicketOrder extends CalvotorServerAPI {

    public static final String RELATIVE_URL = "/user/order";

    public UserAPINoPickUpTicketOrder(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[] {"start", "num"});
    }

    @Override
    public int isCookiedRequired() {
        return 2;
    }
    @Override
    public UserAPINoPickUpTicketOrderResponse parseResponse(JSONObject json) {
        UserAPINoPickUpTicketOrderResponse r = null;
        try {
            r = new UserAPINoPickUpTicketOrderResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return r;
    }

    public class UserAPINoPickUpTicketOrderResponse extends BasicResponse {

        public final List<UserNoPickUpTicketOrder> mList = new ArrayList<UserNoPickUpTicketOrder>();

        public UserAPINoPickUpTicketOrderResponse(JSONObject json) throws JSONException {
            super(json);
            // Throws if "data" is missing or not an array, which makes parseResponse return null.
            JSONArray jarray = json.getJSONArray("data");
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject obj = jarray.getJSONObject(i);
                UserNoPickUpTicketOrder entity = new UserNoPickUpTicketOrder();
                entity.setOrderId(obj.optString("orderid"));
                entity.setSNId(obj.optString("snid"));
                entity.setPOSBookingId(obj.optString("posbookingid"));
                entity.setTempPOSBookingId(obj.optString("tempposbookingid"));
                entity.setShowId(obj.optString("showid"));
                entity.setFilmId(obj.optString("filmid"));
                entity.setFilmName(obj.optString("filmname"));
                entity.setFilmMainPoster(obj.optString("filmmainposter"));
                // Both times in this loop are multiplied by 1000, e.g. 1500000000 seconds becomes
                // 1500000000000 ms; missing values give 0.
                entity.setFilmStartTime(obj.optLong("filmstarttime") * 1000L);
                entity.setUId(obj.optString("uid"));
                entity.setMobile(obj.optString("mobile"));
                entity.setOrderCreateTime(obj.optLong("ordercreatetime") * 1000L);
                // Read as an int; a missing price gives 0.
                entity.setTotalPrice(obj.optInt("totalprice"));
                entity.setPickupTicketCode(obj.optString("pickupticketcode"));
                // Only the value 1 counts as picked up; 0, any other number or a missing key gives
                // false.
                entity.setIsPickedup(obj.optInt("ispickedup") == 1);
                entity.setPayState(obj.optInt("paystate"));
                entity.setOrderState(obj.optInt("orderstate"));
                entity.setOrderSrc(obj.optString("ordersrc"));
                // The local parse time, not a server time.
                entity.setCreateTime(System.currentTimeMillis());
                mList.add(entity);
            }
        }
    }
}
