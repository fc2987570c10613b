/*
 * Collects outgoing bridge fields in two concurrent maps, one for single strings and one for
 * string lists. marshall() turns those fields into a JSONObject. marshall(data) serialises an
 * existing BaseJSBridgeData instead, and unmarshall parses incoming JSON text. A JSON error makes
 * unmarshall return null, while both marshall methods print the error and return the object built
 * so far.
 */
package com.mirero.sdk.jsbridge;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类在 put 组装 key 值的时候，没有校验 key 是否是 "type" ,"params", "callback"
 * 中的一个
 * 
 */
public class BaseJSBridgeDataProcessor {

	/**
	 * Single-string fields; marshall() copies only the "type" and "callback" keys and silently
	 * drops any other key.
	 */
	protected ConcurrentHashMap<String, String> mRequestParams;
	/**
	 * List fields; marshall() accepts only the "params" key here and throws for any other.
	 */
	protected ConcurrentHashMap<String, ArrayList<String>> typeParamsWithArray;

	public BaseJSBridgeDataProcessor() {
		init();
	}

	private void init() {
		mRequestParams = new ConcurrentHashMap<String, String>();
		typeParamsWithArray = new ConcurrentHashMap<String, ArrayList<String>>();
	}

	public void put(String key, String value) {
		if (null == key || null == value) {
			throw new IllegalArgumentException();
		}

		mRequestParams.put(key, value);
	}

	/**
	 * The list itself is stored, so later addParam calls with the same key append to it.
	 */
	public void put(String key, ArrayList<String> values) {
		if (null == key || null == values) {
			throw new IllegalArgumentException();
		}

		typeParamsWithArray.put(key, values);
	}

	public void addParam(String key, String value) {
		if (null == key || null == value) {
			throw new IllegalArgumentException();
		}

		// The list is created on first use. For example, addParam("params","a") then
		// addParam("params","b") makes marshall() emit params ["a","b"].
		ArrayList<String> paramArray = typeParamsWithArray.get(key);
		if (null == paramArray) {
			paramArray = new ArrayList<String>();
			put(key, paramArray);
		}

		paramArray.add(value);
	}

	/**
	 * Clears the key from both maps, whichever put stored it.
	 */
	public void remove(String key) {
		mRequestParams.remove(key);
		typeParamsWithArray.remove(key);
	}

	public JSONObject marshall() {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();

			// 只输出 type 和 callback，其他键值忽略
			Set<String> keys = mRequestParams.keySet();
			for (String key : keys) {
				String value = mRequestParams.get(key);
				if (null == value) {
					throw new IllegalArgumentException();
				}

				if (BaseJSBridgeData.TYPE_KEY.equals(key)) {
					jsonObject.put(BaseJSBridgeData.TYPE_KEY, value);
				} else if (BaseJSBridgeData.CALLBACK_KEY.equals(key)) {
					jsonObject.put(BaseJSBridgeData.CALLBACK_KEY, value);
				}
			}

			keys = typeParamsWithArray.keySet();
			for (String key : keys) {
				ArrayList<String> value = typeParamsWithArray.get(key);
				JSONArray array = new JSONArray(value);

				if (null == value) {
					throw new IllegalArgumentException();
				}

				if (BaseJSBridgeData.PARAMS_KEY.equals(key)) {
					jsonObject.put(BaseJSBridgeData.PARAMS_KEY, array);
				} else {
					// 只允许 params 键
					throw new IllegalArgumentException();
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	public JSONObject marshall(BaseJSBridgeData data) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put(BaseJSBridgeData.TYPE_KEY, data.mType);
			jsonObject.put(BaseJSBridgeData.PARAMS_KEY, data.mParams);
			jsonObject.put(BaseJSBridgeData.CALLBACK_KEY, data.mCallback);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	/**
	 * Returns null when the text is not valid JSON or lacks type, params or callback.
	 */
	public BaseJSBridgeData unmarshall(String jsonString) {
		BaseJSBridgeData data = null;
		try {
			data = new BaseJSBridgeData(jsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data;
	}
}
