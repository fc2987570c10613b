/*
 * Measures the cache directory in megabytes on a background thread and posts the size to the given
 * Handler as a String, with what set to the MoreMainActivity CacheSize code.
 */
package com.calvotor.app.activity.more;

import android.os.Handler;
import android.os.Message;

import com.calvotor.app.constant.FileDirAndPath;
import com.calvotor.app.constant.MessageWhat;
import com.calvotor.app.util.FileUtil;

import java.io.File;

class GetCacheSizeThread extends Thread{
	private Handler _handler = null;
	
	public GetCacheSizeThread(Handler handler) {
		_handler = handler;
	}

	@Override
	public void run() {
		double size = FileUtil.getDirSizeMB(new File(FileDirAndPath.Cache.CACHEDIR));
		String cacheSize = String.valueOf(size);
		Message msg = new Message();
		msg.what = MessageWhat.MoreMainActivity.CacheSize;
		msg.obj = cacheSize;
		_handler.sendMessage(msg);
	}

}
