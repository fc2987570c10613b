/*
 * Loads a page of the user's orders and their total count, turning each element of "data" into a
 * UserOrder. One constructor takes a ready map. The other builds the first page for a user via
 * firstPage and delegates to it. parseResponse returns null when the JSON cannot be read.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.UserOrder;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单列表
 */
public class UserAPIOrder extends CalvotorServerAPI {

    public static final String RELATIVE_URL = "/user/order";

    /**
     * Number of orders the first-page constructor asks for.
     */
    private static final int FIRST_PAGE_SIZE = 20;

    public UserAPIOrder(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[] {"start", "num"});
    }

    /** The first page of uid's orders; playing "1" keeps the shows not yet over. */
    public UserAPIOrder(String playing, String uid) {
        this(firstPage(playing, uid));
    }

    /**
     * Fills "start" with 0 and "num" with FIRST_PAGE_SIZE, the two key names the map constructor
     * passes to the base class, plus the playing flag and uid.
     */
    private static Map<String, Object> firstPage(String playing, String uid) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("playing", playing);
        map.put("uid", uid);
        map.put("start", 0);
        map.put("num", FIRST_PAGE_SIZE);
        return map;
    }

    @Override
    public int isCookiedRequired() {
        return 2;
    }
    @Override
    public UserAPIOrderResponse parseResponse(JSONObject json) {
        UserAPIOrderResponse r = null;
        try {
            r = new UserAPIOrderResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return r;
    }

    public class UserAPIOrderResponse extends BasicResponse {

        public final List<UserOrder> mList = new ArrayList<UserOrder>();

        /** Orders the user has in all, over every page. */
        public final int count;

        public UserAPIOrderResponse(JSONObject json) throws JSONException {
            super(json);
            // A missing count reads as 0; it can exceed mList's size, since mList holds only one
            // page.
            count = json.optInt("count");
            // A missing or non-array "data" throws, and parseResponse returns null.
            JSONArray jarray = json.getJSONArray("data");
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject obj = jarray.getJSONObject(i);
                UserOrder entity = new UserOrder();
                entity.setOrderId(obj.optString("orderid"));
                entity.setSNId(obj.optString("snid"));
                entity.setPOSBookingId(obj.optString("posbookingid"));
                entity.setTempPOSBookingId(obj.optString("tempposbookingid"));
                entity.setShowId(obj.optString("showid"));
                entity.setFilmId(obj.optString("filmid"));
                entity.setFilmName(obj.optString("filmname"));
                entity.setFilmMainPoster(obj.optString("filmmainposter"));
                // Each seconds value from the server is multiplied by 1000, e.g. 1500000000
                // becomes 1500000000000 ms; a missing value gives 0.
                entity.setFilmStartTime(obj.optLong("filmstarttime") * 1000L);
                entity.setUId(obj.optString("uid"));
                entity.setMobile(obj.optString("mobile"));
                entity.setOrderCreateTime(obj.optLong("ordercreatetime") * 1000L);
                entity.setTotalPrice(obj.optInt("totalprice"));
                entity.setPickupTicketCode(obj.optString("pickupticketcode"));
                // Only 1 means picked up; any other value or a missing key gives false.
                entity.setIsPickedup(obj.optInt("ispickedup") == 1);
                entity.setPayState(obj.optInt("paystate"));
                entity.setOrderState(obj.optInt("orderstate"));
                entity.setOrderSrc(obj.optString("ordersrc"));
                // Also scaled by 1000; a missing lock time gives 0.
                entity.setLockTime(obj.optLong("locktime") * 1000L);
                entity.setOrderStateString(obj.optString("orderstatestring"));
                // The local parse time, not a server time.
                entity.setCreateTime(System.currentTimeMillis());
                mList.add(entity);
            }
        }
    }
}
