/*
 * Keeps at most one progress dialog for a BaseActivityGroup. createProgressDialog replaces any
 * dialog still showing, and a user cancel is passed to the group as its own cancel listener.
 */
package com.calvotor.app.util;

import android.app.ProgressDialog;

import com.calvotor.app.activity.BaseActivityGroup;

/**
 * 请求服务期间显示的进度框。取消进度框时由所在的 ActivityGroup 处理（等同返回键）
 */
public class ProgressDialogUtil {

	private BaseActivityGroup _parent = null;

	private ProgressDialog _progressDialog = null;

	public ProgressDialogUtil(BaseActivityGroup parent) {
		_parent = parent;
	}

	/**
	 * 显示进度框
	 * @param titleId 标题资源，-1 表示无标题
	 * @param messageId 提示内容资源
	 */
	public void createProgressDialog(int titleId, int messageId) {
		// Closing first keeps a second request from stacking another dialog over one that is still
		// showing.
		closeProgressDialog();
		_progressDialog = new ProgressDialog(_parent);
		if (titleId != -1) {
			_progressDialog.setTitle(titleId);
		}
		_progressDialog.setMessage(_parent.getString(messageId));
		_progressDialog.setIndeterminate(true);
		_progressDialog.setCancelable(true);
		// The group implements DialogInterface.OnCancelListener, so a back-key cancel reaches it.
		_progressDialog.setOnCancelListener(_parent);
		_progressDialog.show();
	}

	/**
	 * 关闭进度框
	 */
	public void closeProgressDialog() {
		if (_progressDialog != null) {
			if (_progressDialog.isShowing()) {
				_progressDialog.dismiss();
			}
			// Clearing the field makes a repeated close do nothing.
			_progressDialog = null;
		}
	}
}
