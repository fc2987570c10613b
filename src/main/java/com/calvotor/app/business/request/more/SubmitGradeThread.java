/*
 * Builds a rating record with the fixed type "1", the given grade and text, plus user id and
 * nickname when a user is known, and broadcasts it as "evaluate_bySelf" from a background thread.
 */
package com.calvotor.app.business.request.more;

import android.content.Context;

import com.calvotor.app.data.bean.more.Evaluate_bySelfBean;
import com.calvotor.app.data.bean.user.UserBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 
 * @Title: SubmitGradeThread
 * 
 * @Description: (提交评分)
 */
public class SubmitGradeThread extends Thread {
	public static final String CLASSNAME = SubmitGradeThread.class.getName();

	private Context _context = null;

	private UserBean _userBean = null;

	/**
	 * Kept as a string and passed on without parsing or range checks.
	 */
	private String _ratingVal = null;

	private String _content = null;

	/**
	 * @Description (提交评分构造函数)
	 **/
	public SubmitGradeThread(Context context, UserBean userBean, String ratingVal, String content) {
		LogUtil.log(CLASSNAME + "---SubmitFeedbackThread()");
		_context = context;
		_userBean = userBean;
		_ratingVal = ratingVal;
		_content = content;
	}

	@Override
	public void run() {
		Evaluate_bySelfBean evaluate_bySelfBean = new Evaluate_bySelfBean();
		evaluate_bySelfBean.setType("1");
		evaluate_bySelfBean.setGrade(_ratingVal);
		evaluate_bySelfBean.setContent(_content);
		// Anonymous ratings go through: a null user bean just leaves id and nickname unset.
		if (_userBean != null) {
			evaluate_bySelfBean.setUserId(_userBean.getUserId());
			evaluate_bySelfBean.setNickName(_userBean.getNickName());
		}

		SendBroadcastUtil.sendBroadcast(_context, "evaluate_bySelf", "evaluate_bySelfBean", evaluate_bySelfBean);
	}

}
