/*
 * Fills a LoginBean with the registration fields; only the password is transformed, through
 * RSAUtil.encrypt, and the rest are copied as given.
 */
package com.calvotor.app.business.user;

import com.calvotor.app.util.RSAUtil;
import com.mivarel.film.mobile.hessian.member.entity.LoginBean;

/**
 * 注册信息的组装，密码与登录时一样以 RSA 加密
 */
public class RegisterBusinessImpl implements RegisterBusiness {

	@Override
	public LoginBean getLoginBean(String mobileNum, String checkCode, String pass, String cityCode) {
		LoginBean loginBean = new LoginBean();
		loginBean.setH_MobileNo(mobileNum);
		loginBean.setH_checkNum(checkCode);
		loginBean.setH_Pass(RSAUtil.encrypt(pass));
		loginBean.setH_CityCode(cityCode);
		return loginBean;
	}
}
