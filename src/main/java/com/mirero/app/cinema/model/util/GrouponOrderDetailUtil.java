/*
 * Builds a GrouponOrderDetail from one order object by copying each field, and keeps the products
 * array as a Base64 string that GrouponProductOrderUtil.unBoxing decodes on demand.
 */
package com.mirero.app.cinema.model.util;

import com.mirero.app.cinema.dao.GrouponOrderDetail;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析套餐订单详情的json object
 */
public class GrouponOrderDetailUtil {
	
	public static GrouponOrderDetail getGrouponOrderDetail(JSONObject orderObj)
			throws JSONException {
		// Every field is required; the first missing or mistyped one throws JSONException to the
		// caller, with no partial result.
		GrouponOrderDetail detail = new GrouponOrderDetail();
		detail.setOrderId(orderObj.getString("id"));
		detail.setSNId(orderObj.getString("snid"));
		detail.setGrouponId(orderObj.getString("grouponid"));
		detail.setGrouponName(orderObj.getString("grouponname"));
		detail.setMobile(orderObj.getString("mobile"));
		// createtime and paytime are seconds; multiplying by 1000L gives milliseconds as a long,
		// so 90 becomes 90000.
		detail.setCreateTime(orderObj.getInt("createtime")*1000L);
		detail.setPaytime(orderObj.getInt("paytime")*1000L);
		detail.setUserId(orderObj.getString("userid"));
		detail.setOrderState(orderObj.getInt("orderstate"));
		detail.setPayState(orderObj.getInt("paystate"));
		detail.setTotalPrice(orderObj.getInt("totalprice"));
		detail.setProductList(GrouponProductOrderUtil.boxing(orderObj.getJSONArray("products")));
		return detail;
	}
	
	

}
