/*
 * Answers the page's platform query with a fixed reply: the platform string Android, wrapped as
 * successful data with an empty error message in a BaseModelBean and serialized by Gson.
 */
package com.library.jssdk.jsobj;

import com.google.gson.Gson;
import com.library.jssdk.beans.BaseModelBean;
import com.library.jssdk.beans.PlatformBean;

public class JSPlatformObj {
	/**
	 * 获取平台
	 * 
	 * 成功返回:
	 * 
	 * { "data":{"platform":"Android"}, "success":true, "errMsg":"" }
	 */
	public String getPlatform() {
		PlatformBean platform = new PlatformBean();
		platform.setPlatform("Android");

		BaseModelBean baseBean = new BaseModelBean();
		Gson gson = new Gson();
		baseBean.setErrMsg("");
		baseBean.setSuccess(true);
		baseBean.setData(platform);
		return gson.toJson(baseBean);
	}
}
