package com.calvotor.app.business.user;

import com.mivarel.film.mobile.hessian.member.entity.LoginBean;

/**
 * 注册
 */
public interface RegisterBusiness {

	/**
	 * 组装注册信息
	 * @param mobileNum 手机号
	 * @param checkCode 短信验证码
	 * @param pass 密码（明文，组装时加密）
	 * @param cityCode 城市编码
	 */
	public LoginBean getLoginBean(String mobileNum, String checkCode, String pass, String cityCode);
}
