/*
 * Stores a product-order array as Base64 of its JSON text and rebuilds GrouponProductOrderDetail
 * entries from it.
 */
package com.mirero.app.cinema.model.util;

import android.text.TextUtils;
import android.util.Base64;

import com.mirero.app.cinema.dao.GrouponProductOrderDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品订单详情的打包与解析
 */
public class GrouponProductOrderUtil {
	public static String boxing(JSONArray jsonArray) {
		return Base64.encodeToString(jsonArray.toString().getBytes(),
				Base64.DEFAULT);
	} 
	
	public static List<GrouponProductOrderDetail> unBoxing(String jsonString) {
		// Never returns null: empty decoded text gives an empty list, and a JSONException returns
		// the entries built before the failing element.
		List<GrouponProductOrderDetail> productOrderList = new ArrayList<GrouponProductOrderDetail>();
		try {
			String decodeString = new String(Base64.decode(jsonString,
					Base64.DEFAULT));
			// Skips parsing when the decoded text is empty, since new JSONArray("") would throw.
			if (!TextUtils.isEmpty(decodeString)) {

				JSONArray jsonArray = new JSONArray(decodeString);

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject OrderObj = jsonArray.getJSONObject(i);
					GrouponProductOrderDetail productOrder = new GrouponProductOrderDetail();
					// All six fields are required, and price and quantity must be integers.
					productOrder.setGrouponProductOrderId(OrderObj.getString("id"));
					productOrder.setOrderId(OrderObj.getString("orderid"));
					productOrder.setProductId(OrderObj.getString("productid"));
					productOrder.setProducName(OrderObj.getString("productname"));
					productOrder.setPrice(OrderObj.getInt("price"));
					productOrder.setQuantity(OrderObj.getInt("quantity"));
					productOrderList.add(productOrder);
				}
			}
		} catch (JSONException e) {

		}
		return productOrderList;
	}
}
