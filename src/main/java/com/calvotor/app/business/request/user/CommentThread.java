/*
 * On a background thread, sends either a query bean for the user's own comments or a cancel
 * signal. A flag fixed in the constructor picks which one broadcast run() sends.
 */
package com.calvotor.app.business.request.user;

import android.content.Context;

import com.calvotor.app.data.bean.user.QueryOwnComments_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 
 * @Title: CommentThread
 * 
 * @Description: (查询用户评论线程)
 */
public class CommentThread extends Thread {
	public static final String CLASSNAME = CommentThread.class.getName();

	private Context _context = null;

	/**
	 * When true, the query bean is ignored and only "queryOwnComments_bySelf_cancel" goes out,
	 * with null key and value.
	 */
	private boolean _isCancel = false;

	private QueryOwnComments_bySelfBean _queryOwnComments_bySelfBean = null;

	/**
	 * @Description (查询用户评论线程构造函数)
	 **/
	public CommentThread(Context context, boolean isCancel, QueryOwnComments_bySelfBean queryOwnComments_bySelfBean) {
		LogUtil.log(CLASSNAME + "---CommentThread()");
		_context = context;
		_isCancel = isCancel;
		_queryOwnComments_bySelfBean = queryOwnComments_bySelfBean;
	}

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + "---run()");
		// The query bean is passed on unchecked, so a null bean is still sent under the request
		// action.
		if (!_isCancel) {
			SendBroadcastUtil.sendBroadcast(_context, "queryOwnComments_bySelf", "queryOwnComments_bySelfBean",
					_queryOwnComments_bySelfBean);
		} else {
			SendBroadcastUtil.sendBroadcast(_context, "queryOwnComments_bySelf_cancel", null, null);
		}

	}
}
