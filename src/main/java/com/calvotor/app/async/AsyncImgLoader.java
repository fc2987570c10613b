/*
 * Loads images in the background as Drawables, keeps each one in an in-memory map keyed by image
 * name, and delivers new ones through a callback on the requesting thread. loadDrawable returns a
 * cached drawable at once. Otherwise it queues a DownCheckFileThread that decodes an existing
 * file, or downloads httpURL into a temporary file, renames it into place and decodes it. The task
 * then stores the result in the cache and posts it to a Handler. The map is shared with pool
 * threads under the loader's own lock, and clear releases the map, queue and executor, after which
 * loadDrawable can no longer be used.
 */
package com.calvotor.app.async;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.calvotor.app.MApplication;
import com.calvotor.app.services.MainServices;
import com.calvotor.app.util.FileUtil;
import com.calvotor.app.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncImgLoader {
	public static final String CLASSNAME = AsyncImgLoader.class.getName();

	// Map集合，存储下载的图片
	private HashMap<String, Drawable> imageCache = null;
	// 执行队列
	private BlockingQueue queue = null;
	// 线程池
	private ThreadPoolExecutor executor = null;

	private MApplication _mApplication = null;
	private boolean _isNetWork = false;
	/**
	 * Read once here; downFile uses 15 second timeouts on Wi-Fi and 30 seconds otherwise.
	 */
	private boolean _isWifi = false;
	private Handler handler = null;

	/**
	 * @Title: AsyncImgLoader
	 * @Description: 实例化AsyncImgLoader类，用来从服务器异步下载图片
	 * @param corePoolSize
	 *            int 池中所保存的线程数，包括空闲线程
	 * @param maximumPoolSize
	 *            int 池中允许的最大线程数
	 * @param keepAliveTime
	 *            long 当线程数大于核心时，此为终止前多余的空闲线程等待新任务的最长时间
	 * @param mApplication
	 *            MApplication MApplication
	 */
	public AsyncImgLoader(int corePoolSize, int maximumPoolSize,
			long keepAliveTime, MApplication mApplication) {
		LogUtil.log(CLASSNAME
				+ "---AsyncImgLoader()---corePoolSize:" + corePoolSize
				+ ",maximumPoolSize:" + maximumPoolSize + ",keepAliveTime:"
				+ keepAliveTime);

		// 设置Map集合，存储下载的图片
		imageCache = new HashMap<String, Drawable>();

		// 设置执行列队
		queue = new LinkedBlockingQueue();

		// 设置线程池
		// (1)corePoolSize -池中所保存的线程数，包括空闲线程。
		// (2)maximumPoolSize -池中允许的最大线程数。
		// (3)keepAliveTime -当线程数大于核心时，此为终止前多余的空闲线程等待新任务的最长时间。
		// (4)workQueue - 执行前用于保持任务的队列，此队列仅保持由execute方法提交的Runnable任务。
		executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
				keepAliveTime, TimeUnit.SECONDS, queue);

		_mApplication = mApplication;
		MainServices mainServices = mApplication.get_mainServices();
		if (mainServices != null) {
			_isNetWork = mainServices.isNetWork();
			_isWifi = mainServices.isWifi();
		}
	}

	/**
	 * Detaches every cached drawable from its view callback, then empties and drops the cache and
	 * queue and shuts the pool. imageCache becomes null, so a second call does nothing and
	 * loadDrawable must not be called afterwards.
	 */
	public synchronized void clear() {
		if (imageCache != null) {
			LogUtil.log(CLASSNAME + "---clear()");
			Iterator iter = imageCache.entrySet().iterator();

			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				Object key = entry.getKey();
				Drawable drawable = (Drawable) imageCache.get(entry.getKey());
				drawable.setCallback(null);
				LogUtil.log(CLASSNAME + "---clear()---setCallback()");
			}

			imageCache.clear();
			imageCache = null;

			queue.clear();
			queue = null;

			executor.shutdown();
			executor = null;
		}
	}

	/**
	 * @Title: loadDrawable
	 * @Description: 给上层应用使用的接口，异步下载图片
	 * @param imageDir
	 *            String 图片的路径
	 * @param imageName
	 *            String 图片的名字
	 * @param httpURL
	 *            String 取图片的url
	 * @param imageCallback
	 *            AsyncImgCallback 回调接口
	 * @return Drawable 缓存中存在则返回缓存的图片，否则返回null
	 */
	public synchronized Drawable loadDrawable(final String imageDir, final String imageName,
			final String httpURL, final AsyncImgCallback imageCallback) {
		// Returns the cached drawable when one exists; otherwise returns null, with the result
		// delivered later through imageCallback. The cache key is imageName alone, so requests
		// with the same name but different directories or URLs share one entry.
		LogUtil.log(CLASSNAME
				+ "---loadDrawable()---imageDir:" + imageDir
				+ ",imageName:" + imageName + ",httpURL:" + httpURL);
		// 若Map集合存在要下载的图片，将缓存中的高清图片返回给用户
		if (imageCache.containsKey(imageName)) {
			LogUtil.log(CLASSNAME + "---loadDrawable()---is in cache");

			return imageCache.get(imageName);
		}

		LogUtil.log(CLASSNAME + "---loadDrawable()---is not in cache");

		// 创建Handler对象，接收消息，回调接口
		handler = new Handler() {
			// Runs on the thread that called loadDrawable, which must have a Looper because the
			// Handler uses the no-argument constructor.
			@Override
			public void handleMessage(Message message) {
				LogUtil.log(CLASSNAME
						+ "---handleMessage()---new message ---imageName:"
						+ imageName);
				Drawable imageDrawable = (Drawable) message.obj;

				if (imageDrawable != null) {
					// 调用回调接口，回传参数
					imageCallback.imageLoaded(imageDrawable, imageName);
					// Drops any view callback the caller installed while showing the drawable, so
					// the cached drawable does not keep that view referenced.
					imageDrawable.setCallback(null);
				}
			}
		};

		// 判断本地是否存在要下载的图片
		File file = new File(imageDir, imageName);
		DownCheckFileThread task = null;

		// An existing file skips the network: type "1" makes the task only check and decode it,
		// while type "0" downloads it first.
		if (file.exists()) {
			// 本地存在要下载的图片
			// 将type设为"1"，表示要检查下载文件；生成任务，加入到线程池
			task = new DownCheckFileThread("1", handler, file, imageName,
					httpURL);

		} else {
			// 本地不存在要下载的图片
			// 將type设为"0"，表示要从服务器下载图片；生成任务，加入到线程池
			File upfile = new File(imageDir);

			// 文件夹不存在
			if (!upfile.exists()) {
				FileUtil.createSomeDir(imageDir);
			}

			task = new DownCheckFileThread("0", handler, file, imageName,
					httpURL);
		}

		// The executor calls run directly on a pool thread. Because the queue is unbounded, tasks
		// beyond corePoolSize wait in it rather than starting extra threads.
		executor.execute(task);
		return null;
	}

	private class DownCheckFileThread extends Thread {
		private String type;
		private Handler handler;
		private File file;
		private String imageName;
		private String httpURL;

		public DownCheckFileThread(String type, Handler handler, File file,
				String imageName, String httpURL) {
			LogUtil.log(CLASSNAME + "---DownCheckFileThread()");

			this.type = type;
			this.handler = handler;
			this.file = file;
			this.imageName = imageName;
			this.httpURL = httpURL;
		}

		public void run() {
			LogUtil.log(CLASSNAME + "---run()");

			synchronized (CLASSNAME) {
			}

			if (type.equals("0")) {
				downFile();
			} else {
				checkFile();
			}
		}

		/*
		 * 检查文件是否可用，可用则发送图片
		 */
		public void checkFile() {
			LogUtil.log(CLASSNAME + "---checkFile()");

			// A rename of the file onto itself must succeed before it is decoded; otherwise the
			// request ends without a callback.
			if (file.renameTo(file)) {
				sendDrawable();
			}
		}

		/* 只提供sd卡加载完毕后,图片的发送，用消息的方式给上层 */
		private void sendDrawable() {
			Drawable drawable = null;

			try {
				// An OutOfMemoryError while decoding leaves drawable null and is otherwise
				// ignored, so nothing is cached or sent.
				drawable = Drawable.createFromPath(file.toString());
			} catch (OutOfMemoryError e) {
			}

			if (drawable != null) {
				// The loader's lock orders this put against clear: once clear has set imageCache
				// to null, a late result is neither cached nor sent.
				synchronized (AsyncImgLoader.this) {
					if (imageCache != null) {
						imageCache.put(imageName, drawable);
						Message message = handler.obtainMessage(0, drawable);// 第一个参数是消息的标示，第二个参数是要发送的数据
						handler.sendMessage(message);// 向事件接口发送信息
					}
				}

				drawable.setCallback(null);
			}
		}

		/* 提供网络加载图片并且在加载完毕后发送图片的消息到上层 */
		private void downFile() {
			LogUtil.log(CLASSNAME + "---downFile()");
			InputStream is = null;
			FileInputStream input = null;
			FileOutputStream output = null;
			File tmp = null;

			try {
				// The body goes to a temporary file that replaces file only once it is complete,
				// so a later request for the same name never decodes a partial image.
				tmp = File.createTempFile("img", ".tmp", file.getParentFile());

				URL url = new URL(httpURL);
				URLConnection con = url.openConnection();

				if (_isWifi) {
					con.setConnectTimeout(15000);
					con.setReadTimeout(15000);

				} else {
					con.setConnectTimeout(30000);
					con.setReadTimeout(30000);
				}

				// Returns -1 when the server gives no length; such a download is then accepted
				// once the stream has ended.
				int filedata = con.getContentLength();

				is = con.getInputStream();
				output = new FileOutputStream(tmp);
				byte buffer[] = new byte[4096];
				int i = 0;

				while ((i = is.read(buffer)) != -1) {
					output.write(buffer, 0, i);
				}

				input = new FileInputStream(tmp);
				// Counts the bytes actually written. For example, with a declared length of 20480,
				// a 20480 byte file is accepted, but 12000 written bytes are rejected and the
				// temporary file is deleted.
				int filedata1 = input.available();

				// 下载的大小与服务器返回的长度一致才认为下载成功
				if (filedata == filedata1 || filedata == -1) {
					LogUtil.log(CLASSNAME + "---downFile()---load is success");
					// Only a successfully renamed file is decoded and cached; a rename failure
					// sends nothing.
					if (tmp.renameTo(file)) {
						sendDrawable();
					}
				} else {
					LogUtil.log(CLASSNAME + "---downFile()---load is fail");
					tmp.delete();
				}

			} catch (IOException e) {
				// Any IOException, including a connect or read timeout, ends the request with no
				// callback.
				LogUtil.log(CLASSNAME + "---downFile()---load is fail");
				LogUtil.log(e);

			} finally {
				try {
					if (input != null) {
						input.close();
					}

					if (output != null) {
						output.flush();
						output.close();
					}

					if (is != null) {
						is.close();
					}

				} catch (IOException e) {
					LogUtil.log(e);
				}

				// After a successful rename the temporary path is gone, so this removes only a
				// partial or rejected download.
				if (tmp != null) {
					tmp.delete();
				}
			}
		}
	}
}
