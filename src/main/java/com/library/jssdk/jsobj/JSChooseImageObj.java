/*
 * Carries an image-picking round trip between the web page and the host. chooseImage clears any
 * earlier token and callback name, then passes the request to the listener. Later,
 * chooiceImageComplage builds the JSON reply. The host must store the page's request JSON with
 * setChooiceImageJson before completion, because the reply takes its tokenKey and callbackName
 * from that stored text, not from the request bean.
 */
package com.library.jssdk.jsobj;

import android.content.Context;

import com.google.gson.Gson;
import com.library.jssdk.beans.BaseModelBean;
import com.library.jssdk.beans.ChooseImageArgBean;
import com.library.jssdk.beans.ChooseImageResultBean;
import com.library.jssdk.listener.JSChooiceImageListener;

import org.json.JSONException;
import org.json.JSONObject;

public class JSChooseImageObj {
	private Context context;
	private JSChooiceImageListener chooiceImageListener;
	private String token;
	private String callbackName;
	private String chooiceImageJson;

	public void setToken(String token) {
		this.token = token;
	}

	public void setCallbackName(String callbackName) {
		this.callbackName = callbackName;
	}

	public String getToken() {
		return token;
	}

	public String getCallbackName() {
		return callbackName;
	}

	public void setChooiceImageListener(JSChooiceImageListener chooiceImageListener) {
		this.chooiceImageListener = chooiceImageListener;
	}

	public JSChooseImageObj(Context context) {
		this.context = context;
	}

	/**
	 * 选择图片
	 */
	public void chooseImage(ChooseImageArgBean bean) {
		// These are cleared so a reply can't carry an earlier request's token and callback name
		// when the new ones are never parsed.
		token = null;
		callbackName = null;

		if (chooiceImageListener != null) {
			chooiceImageListener.chooiceImage(bean);
		}
	}

	public String getChooiceImageJson() {
		return chooiceImageJson;
	}

	public void setChooiceImageJson(String chooiceImageJson) {
		this.chooiceImageJson = chooiceImageJson;
	}

	/**
	 * 图片选择完毕回调JS
	 *
	 * @return 成功返回
	 *         {
	 *         	"success":true,
	 *         	"data":bean,
	 *         	"errMsg":""
	 *         }
	 *         		失败返回
	 *         {
	 *         	"success":false,
	 *         	"data":null,
	 *         	"errMsg":"Result error!"
	 *         	}
	 */
	public String chooiceImageComplage(ChooseImageResultBean bean) {
		BaseModelBean baseBean = new BaseModelBean();
		Gson gson = new Gson();

		try {
			// getString throws when a key is missing, and the catch keeps any value already
			// assigned. For example, JSON with tokenKey but no callbackName sets token but leaves
			// callbackName null, so the check below adds neither.
			JSONObject json = new JSONObject(chooiceImageJson);
			token = json.getString("tokenKey");
			callbackName = json.getString("callbackName");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// token和回调函数名都有时写入返回结果
		if (token != null && callbackName != null) {
			baseBean.setCallbackName(callbackName);
			baseBean.setTokenKey(token);
		}
		if (bean != null) {
			baseBean.setSuccess(true);
			baseBean.setData(bean);
			baseBean.setErrMsg("");
		} else {
			baseBean.setSuccess(false);
			baseBean.setData(null);
			baseBean.setErrMsg("Result error!");
		}

		return gson.toJson(baseBean);
	}
}
