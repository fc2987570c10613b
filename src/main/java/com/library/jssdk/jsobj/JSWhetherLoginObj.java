/*
 * Reports the current login state to the page as a successful JSON reply. The user id comes from
 * UserManager's user info, the token is read from PrefsManager, and the action is login or logout
 * depending on UserManager.isLogin.
 */
package com.library.jssdk.jsobj;

import com.google.gson.Gson;
import com.library.jssdk.beans.BaseModelBean;
import com.library.jssdk.beans.WhetherLoginBean;
import com.dravenix.kotlinframe.manager.PrefsManager;
import com.mx.UserManager;
import com.mx.dramevik.UserInfo;

public class JSWhetherLoginObj {
	/**
	 * 获取用户登录状态
	 * 
	 * 成功返回:
	 * 
	 * { "data":{"userId":"6","loginToken":"DSAGVDSFAFERQEFEW","action":"login"},
	 * "success":true, "errMsg":"" }
	 */
	public String getWhetherLogin() {
		WhetherLoginBean whetherLoginBean = new WhetherLoginBean();

        UserInfo userInfo = UserManager.Companion.getInstance().getUserInfo();
        // The user id stays an empty string when no user info is stored, so the userId field is
        // still filled for a logged-out user.
        String userId = "";
        if (userInfo != null) {
            userId = userInfo.getUid();
        }
		whetherLoginBean.setUserId(userId);
		// The token comes from preferences, not from the user info, and is set whatever the login
		// state.
		String loginToken = PrefsManager.Companion.getInstance().getString("_mi_");
		whetherLoginBean.setLoginToken(loginToken);
		String action = "";
		if(UserManager.Companion.getInstance().isLogin()){
			action = "login";
		}else{
			action = "logout";
		}
		whetherLoginBean.setAction(action);

		BaseModelBean baseBean = new BaseModelBean();
		Gson gson = new Gson();
		baseBean.setErrMsg("");
		baseBean.setSuccess(true);
		baseBean.setData(whetherLoginBean);
		return gson.toJson(baseBean);
	}
}
