/*
 * Sends the upload-user-photo request from its own thread. run passes uploadUserPhoto_bySelf and
 * the UploadUserPhoto_bySelfBean, under the key "uploadUserPhoto_bySelfBean", to
 * SendBroadcastUtil. When _isCancel is true it sends uploadUserPhoto_bySelf_cancel with a null key
 * and value instead. The thread builds no photo data itself; all that is sent comes from the bean
 * given to the constructor.
 */
package com.calvotor.app.business.request.user;

import android.content.Context;

import com.calvotor.app.data.bean.user.UploadUserPhoto_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 异步线程接口 上传用户头像
 * 
 */
public class UploadUserHeadImageThread extends Thread {
	
	public static final String CLASSNAME = UploadUserHeadImageThread.class.getName();
	
	// 实例变量
	
	private Context _context = null;
	
	/**
	 * Selects the cancel action in run.
	 */
	private boolean _isCancel = false;
	private UploadUserPhoto_bySelfBean _uploadUserPhoto_bySelfBean = null;
		
	// 构造函数
	public UploadUserHeadImageThread(Context context,boolean isCancel,UploadUserPhoto_bySelfBean uploadUserPhoto_bySelfBean){
		LogUtil.log(CLASSNAME + "---UploadUserHeadImageThread()");
		_context = context;
		_isCancel = isCancel;
		_uploadUserPhoto_bySelfBean = uploadUserPhoto_bySelfBean;
	}
	
	// 调用Api的线程
	public void run(){
		LogUtil.log(CLASSNAME + "---run()");
		if(!_isCancel){
			SendBroadcastUtil.sendBroadcast(_context, "uploadUserPhoto_bySelf", "uploadUserPhoto_bySelfBean", _uploadUserPhoto_bySelfBean);
		}else{
			SendBroadcastUtil.sendBroadcast(_context, "uploadUserPhoto_bySelf_cancel", null, null);
		}
	}
}
