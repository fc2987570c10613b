package com.mirero.app.cinema.model.util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析订单已使用的优惠
 */
public class FavorUtil {

    /** One kind of discount applied to an order, with the ids of the items it used. */
    public static class OrderFavorInfo {
        private final int mFavortype;
        private final String[] mFavorItem;

        public OrderFavorInfo(int favortype, String[] favorItem) {
            mFavortype = favortype;
            mFavorItem = favorItem;
        }

        public int getFavortype() {
            return mFavortype;
        }

        public String[] getFavorItem() {
            return mFavorItem;
        }
    }

    /**
     * Each element is {"favortype": n, "favoritem": "id1,id2"}; an empty item text gives an empty
     * array.
     */
    public static List<OrderFavorInfo> getOrderFavor(JSONArray favorArray) throws JSONException {
        List<OrderFavorInfo> list = new ArrayList<OrderFavorInfo>();
        for (int i = 0; i < favorArray.length(); i++) {
            JSONObject obj = favorArray.getJSONObject(i);
            String items = obj.optString("favoritem");
            list.add(new OrderFavorInfo(obj.optInt("favortype"),
                    items.length() == 0 ? new String[0] : items.split(",")));
        }
        return list;
    }
}
