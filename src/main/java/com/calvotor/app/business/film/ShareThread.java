/*
 * Posts shared content to Sina and Tencent microblogs on a background thread and reports the
 * outcome to a Handler as MessageWhat.Weibo codes. Callers set the platform flags before start(),
 * and run checks them in turn, so both posts can happen in one run and neither happens if both
 * flags are false. A non-null file path makes each platform upload the file with the text;
 * otherwise only the text is posted.
 */
package com.calvotor.app.business.film;

import android.content.Context;
import android.os.Handler;

import com.calvotor.app.business.user.WeiboBindBusiness;
import com.calvotor.app.business.user.WeiboBindBusinessImpl;
import com.calvotor.app.constant.MessageWhat;
import com.calvotor.app.util.LogUtil;
import com.weibo.sina.api.AsyncWeiboRunner;
import com.weibo.sina.api.WeiboException;

import java.io.IOException;

/**
 * 
 * 微博分享线程
 * 
 */
public class ShareThread extends Thread implements AsyncWeiboRunner.RequestListener {

	public static final String	CLASSNAME	= ShareThread.class.getName();

	private Context				_context;
	private Handler				_handler;
	private WeiboBindBusiness	_weiboBindBusinessImpl	= null;
	/**
	 * Null means a text-only post.
	 */
	private String				_filePath = null;
	private String				_content = null;
	private boolean				_isSina	= false;
	private boolean				_isQQ = false;

	public ShareThread(Context context, Handler handler, String filePath, String content) {
		this._context = context;
		this._handler = handler;
		this._filePath = filePath;		
		this._content = content;
		this._weiboBindBusinessImpl = new WeiboBindBusinessImpl(_context);
		LogUtil.log(CLASSNAME + "---ShareThread()---_filePath:" + _filePath);
	}
	
	/**
	 * Must be called before start(), since run reads the flag only once.
	 */
	public void set_isSina(boolean sina) {
		_isSina = sina;
	}
	
	public void set_isQQ(boolean qq) {
		_isQQ = qq;
	}

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + "---run()---_isSina:" + _isSina);
		LogUtil.log(CLASSNAME + "---run()---_isQQ:" + _isQQ);

		//新浪微博分享
		if (_isSina){
			// Sina results also come back through this listener: SINA_SUCCESS from onComplete and SINA_FAIL
			// from onIOException or onError. A false return sends SINA_FAIL at once.
			boolean isSucészs = false;
			// Passing this as the listener sends the asynchronous result to onComplete,
			// onIOException or onError below.
			if (_filePath != null){
				isSucészs  = _weiboBindBusinessImpl.upload(_context, _content, _filePath, null, null, this);
			}else{
				isSucészs = _weiboBindBusinessImpl.update(_context, _content, null, null, this);
			}
			
			if (!isSucészs) {
				_handler.sendEmptyMessage(MessageWhat.Weibo.SINA_FAIL);
			}
		}
		//腾讯微博分享
		if (_isQQ){
			// The Tencent path reports directly from its return value: QQ_SUCCESS on success and QQ_FAIL
			// on failure.
			boolean isSucészs  = true;
			if (_filePath != null){
				// initOAuthV1(false) is called for each post, so this thread stores no
				// authorization object.
				isSucészs = _weiboBindBusinessImpl.upload(_weiboBindBusinessImpl.initOAuthV1(false), _filePath, _content);
			}else{
				isSucészs = _weiboBindBusinessImpl.update(_weiboBindBusinessImpl.initOAuthV1(false), _content);
			}
			
			if (isSucészs){
				_handler.sendEmptyMessage(MessageWhat.Weibo.QQ_SUCCESS);
			}else{
				_handler.sendEmptyMessage(MessageWhat.Weibo.QQ_FAIL);
			}
		}
		
	}

	@Override
	public void onComplete(String response) {
		// Sends only the success code; the response text is not passed on.
		_handler.sendEmptyMessage(MessageWhat.Weibo.SINA_SUCCESS);
	}

	@Override
	public void onIOException(IOException e) {
		_handler.sendEmptyMessage(MessageWhat.Weibo.SINA_FAIL);
	}

	@Override
	public void onError(WeiboException e) {
		_handler.sendEmptyMessage(MessageWhat.Weibo.SINA_FAIL);

	}

}
