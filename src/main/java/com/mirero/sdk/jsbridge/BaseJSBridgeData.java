/*
 * Holds one bridge message: a type string, a JSON array of params and a callback name. It is built
 * either from values given directly or by parsing JSON text that has those three keys.
 */
package com.mirero.sdk.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseJSBridgeData {

	public static final String TYPE_KEY = "type";
	public static final String PARAMS_KEY = "params";
	public static final String CALLBACK_KEY = "callback";

	public final String mType;
	public final JSONArray mParams;
	public final String mCallback;

	public BaseJSBridgeData(String type, JSONArray params, String callback) {
		mType = type;
		mParams = params;
		mCallback = callback;
	}

	/**
	 * getString and getJSONArray throw JSONException when a key is absent. A message missing any
	 * of the three keys therefore cannot be built, and BaseJSBridgeDataProcessor.unmarshall turns
	 * that into a null result.
	 */
	public BaseJSBridgeData(String jsonString) throws JSONException {
		final JSONObject jsonObj = new JSONObject(jsonString);

		// 最好先确定 JS 不会发过来空参数，如果 JS 端的设计有漏洞，这里会抛异常的
		mType = jsonObj.getString(TYPE_KEY);
		mParams = jsonObj.getJSONArray(PARAMS_KEY);
		mCallback = jsonObj.getString(CALLBACK_KEY);
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("mType = " + mType).append(" ");
		sb.append("mParams = " + mParams.toString()).append(" ");
		sb.append("mCallback = " + mCallback).append(" ");
		return sb.toString();
	}

}
