/*
 * Turns the locally saved user into a LoginBean and starts a LoginThread with it. getLoginBean
 * reads the stored user and adds the device's MAC address. login either starts a cancel run with
 * no bean, or wraps the bean with the chosen city's code and a stats value. In that second case it
 * raises the application's auto-login flag and starts the login thread.
 */
package com.calvotor.app.business.user;

import android.content.Context;

import com.calvotor.app.MApplication;
import com.calvotor.app.business.dao.CityAndCinemaDao;
import com.calvotor.app.business.dao.user.UserDao;
import com.calvotor.app.business.dao.user.UserService;
import com.calvotor.app.business.request.user.LoginThread;
import com.calvotor.app.data.bean.CityBean;
import com.calvotor.app.data.bean.user.Login_bySelfBean;
import com.calvotor.app.data.bean.user.UserBean;
import com.calvotor.app.util.DeviceUtil;
import com.calvotor.app.util.LogUtil;
import com.mivarel.film.mobile.hessian.member.entity.LoginBean;

/**
 * 自动登录：以本地保存用户的手机号和凭证（token）登录
 */
public class LoginBusinessImpl implements LoginBusiness {

	public static final String CLASSNAME = LoginBusinessImpl.class.getName();

	private Context _context = null;
	private UserService _userDao = null;

	public LoginBusinessImpl(Context context) {
		_context = context;
		_userDao = new UserDao(context);
	}

	@Override
	public LoginBean getLoginBean() {
		UserBean userBean = _userDao.query();
		// No saved user means no automatic login; login returns early on this null.
		if (userBean == null) {
			return null;
		}
		LoginBean loginBean = new LoginBean();
		loginBean.setH_UserID(userBean.getUserId());
		loginBean.setH_MobileNo(userBean.getMobileNo());
		loginBean.setH_ToKen(userBean.getToken());
		loginBean.setH_DeviceNum(DeviceUtil.getMacAddress(_context));
		return loginBean;
	}

	@Override
	public void login(boolean isCancel) {
		LogUtil.log(CLASSNAME + "---login()---isCancel:" + isCancel);
		if (isCancel) {
			// A cancel run carries no login data and skips the saved-user lookup.
			new LoginThread(_context, true, null).start();
			return;
		}
		LoginBean loginBean = getLoginBean();
		if (loginBean == null) {
			return;
		}
		Login_bySelfBean login_bySelfBean = new Login_bySelfBean();
		login_bySelfBean.setBean(loginBean);
		CityBean cityBean = new CityAndCinemaDao(_context).query();
		// With no chosen city, the city code is left unset.
		if (cityBean != null) {
			login_bySelfBean.setCityCode(cityBean.get_cityeCode());
		}
		login_bySelfBean.setStats("1");
		((MApplication) _context.getApplicationContext()).setAutoLogin(true);
		new LoginThread(_context, false, login_bySelfBean).start();
	}
}
