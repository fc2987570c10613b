/*
 * On a background thread, sends either a film-comment deletion bean or a cancel signal. A flag set
 * at construction chooses which one broadcast run() sends, and the bean is only read on the
 * non-cancel path.
 */
package com.calvotor.app.business.request.user;

import android.content.Context;

import com.calvotor.app.data.bean.user.DoDeleteFilmComment_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 
 * @Title: DeleteCommentThread
 * 
 * @Description: (删除影片评论)
 */
public class DeleteCommentThread extends Thread {
	public static final String CLASSNAME = DeleteCommentThread.class.getName();

	private Context _context = null;

	/**
	 * When true, run() sends "doDeleteFilmComment_bySelf_cancel" with null key and value instead
	 * of the deletion request.
	 */
	private boolean _isCancel = false;

	private DoDeleteFilmComment_bySelfBean _doDeleteFilmComment_bySelfBean = null;

	/**
	 * @Description (删除影片评论构造函数)
	 **/
	public DeleteCommentThread(Context context, boolean isCancel, DoDeleteFilmComment_bySelfBean doDeleteFilmComment_bySelfBean) {
		LogUtil.log(CLASSNAME + "---DeleteCommentThread()");
		_context = context;
		_isCancel = isCancel;
		_doDeleteFilmComment_bySelfBean = doDeleteFilmComment_bySelfBean;
	}

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + "---run()");
		// The request and cancel actions share one stem, so receivers can tell them apart only by
		// the "_cancel" suffix.
		if (!_isCancel) {
			SendBroadcastUtil.sendBroadcast(_context, "doDeleteFilmComment_bySelf", "doDeleteFilmComment_bySelfBean",
					_doDeleteFilmComment_bySelfBean);
		} else {
			SendBroadcastUtil.sendBroadcast(_context, "doDeleteFilmComment_bySelf_cancel", null, null);
		}
	}

}
