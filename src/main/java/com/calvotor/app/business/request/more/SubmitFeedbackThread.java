/*
 * Builds a feedback record from a user, a category, the text and a contact string, then broadcasts
 * it as "doSubmitConsultation22_bySelf" from a background thread. Optional parts are set only when
 * present, and the mobile number comes from the user bean or, failing that, from the device.
 */
package com.calvotor.app.business.request.more;

import android.content.Context;

import com.mivarel.film.mobile.hessian.consultation.entity.ConsultationBean;
import com.calvotor.app.data.bean.user.UserBean;
import com.calvotor.app.util.DeviceUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 
 * @Title: SubmitFeedbackThread
 * 
 * @Description: (提交用户反馈信息)
 */
public class SubmitFeedbackThread extends Thread {
	private static final String CLASSNAME = SubmitFeedbackThread.class.getName();

	private Context _context = null;

	private UserBean _userBean = null;

	private String _classValue = null;

	private String _content = null;

	private String _contactWay = null;

	/**
	 * @Description 提交用户反馈信息
	 **/
	public SubmitFeedbackThread(Context context, UserBean userBean, String classValue, String content, String contactWay) {
		LogUtil.log(CLASSNAME + "---SubmitFeedbackThread()");
		_context = context;
		_userBean = userBean;
		_classValue = classValue;
		_content = content;
		_contactWay = contactWay;
	}

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + "---run()");
		ConsultationBean consultationBean = new ConsultationBean();
		// With no user bean, the record gets neither a user id nor a mobile number.
		if (_userBean != null) {
			consultationBean.set_h_userId(_userBean.getUserId());
		}
		// A null category leaves the title setter uncalled instead of passing null.
		if (_classValue != null) {
			consultationBean.set_h_title(_classValue);
		}

		// Content and contact string are passed on even when null; no emptiness check is made.
		consultationBean.set_h_content(_content);

		// Whatever form the contact string takes, it goes into the email field.
		consultationBean.set_h_email(_contactWay);

		if (_userBean != null) {
			String mobielNo = _userBean.getMobileNo();

			// A null or empty mobile number on the user bean triggers a device lookup; for
			// example, a user with mobile "" gets DeviceUtil's number instead.
			if (mobielNo != null && !mobielNo.equals("")) {
				consultationBean.set_h_mobile(mobielNo);
			} else {

				DeviceUtil deviceUtil = new DeviceUtil(_context);
				String mobileNum = deviceUtil.getMobileNum();
				consultationBean.set_h_mobile(mobileNum);
			}
		}

		// The MAC address is added on every submission, with or without a user.
		consultationBean.set_w_mac(DeviceUtil.getMacAddress(_context));

		SendBroadcastUtil.sendBroadcast(_context, "doSubmitConsultation22_bySelf", "consultationBean", consultationBean);

	}
}
