package com.calvotor.app.business.user;

import com.mivarel.film.mobile.hessian.member.entity.LoginBean;

/**
 * 已保存用户的自动登录
 */
public interface LoginBusiness {

	/**
	 * 用本地保存的用户登录（没有保存的用户时什么也不做）
	 * @param isCancel 是否取消登录
	 */
	public void login(boolean isCancel);

	/**
	 * 本地保存用户的登录信息，没有保存的用户时为 null
	 */
	public LoginBean getLoginBean();
}
