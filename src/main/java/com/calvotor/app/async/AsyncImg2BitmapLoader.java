/*
 * Loads images in the background and returns them as Bitmaps on the thread that requested them.
 * loadDrawable creates a Handler on the calling thread and queues a DownCheckFileThread on a
 * thread pool. That task decodes an existing file in imageDir, or first downloads httpURL into a
 * temporary file and renames it into place. Each decoded bitmap goes back as a Handler message to
 * the supplied callback. close shuts the pool, after which loadDrawable cannot be used.
 */
package com.calvotor.app.async;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncImg2BitmapLoader {
	public static final String CLASSNAME = AsyncImg2BitmapLoader.class.getName();

	// 执行队列
	private BlockingQueue queue = null;
	// 线程池
	private ThreadPoolExecutor executor = null;

	private MApplication _mApplication = null;
	private boolean _isNetWork = false;
	/**
	 * Read once at construction, so later network changes do not alter the timeouts that downFile
	 * uses.
	 */
	private boolean _isWifi = false;
	private Handler handler = null;

	/**
	 * @Title: AsyncImg2BitmapLoader
	 * @Description: 实例化AsyncImg2BitmapLoader类，用来从服务器异步下载图片
	 * @param corePoolSize
	 *            int 池中所保存的线程数，包括空闲线程
	 * @param maximumPoolSize
	 *            int 池中允许的最大线程数
	 * @param keepAliveTime
	 *            long 当线程数大于核心时，此为终止前多余的空闲线程等待新任务的最长时间
	 * @param mApplication
	 *            MApplication MApplication
	 */
	public AsyncImg2BitmapLoader(int corePoolSize, int maximumPoolSize,
			long keepAliveTime, MApplication mApplication) {
		LogUtil.log(CLASSNAME
				+ "---AsyncImgLoader()---corePoolSize:" + corePoolSize
				+ ",maximumPoolSize:" + maximumPoolSize + ",keepAliveTime:"
				+ keepAliveTime);

		// 设置执行列队
		queue = new LinkedBlockingQueue();

		// 设置线程池BlockingQueue<Runnable> workQueue，使用ThreadPoolExecutor类
		executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
				keepAliveTime, TimeUnit.SECONDS, queue);

		_mApplication = mApplication;
		// When the application has no MainServices, both flags stay false, so downloads use the
		// longer 30 second timeouts.
		MainServices mainServices = mApplication.get_mainServices();
		if (mainServices != null) {
			_isNetWork = mainServices.isNetWork();
			_isWifi = mainServices.isWifi();
		}
	}

	/**
	 * @Title: close
	 * @Description: 关闭并释放线程池和执行队列
	 */
	public void close() {
		// Clearing first drops tasks that have not started; shutdown then lets a running task
		// finish. executor is null afterwards, so loadDrawable must not be called again.
		queue.clear();
		queue = null;

		executor.shutdown();
		executor = null;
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
	 *            AsyncImg2BitmapCallback 回调接口
	 * @return Bitmap 始终返回null，图片通过回调接口返回
	 */
	public Bitmap loadDrawable(final String imageDir, final String imageName,
			final String httpURL,
			final AsyncImg2BitmapCallback imageCallback) {
		// Always returns null at once; the bitmap, if any, arrives later through imageCallback on
		// this calling thread. That thread needs a Looper because the Handler uses the no-argument
		// constructor.
		LogUtil.log(CLASSNAME
				+ "---loadDrawable()---imageDir:" + imageDir
				+ ",imageName:" + imageName + ",httpURL:" + httpURL);

		// 创建Handler对象，接收消息，回调接口
		handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				LogUtil.log(CLASSNAME
						+ "---handleMessage()---new message ---imageName:"
						+ imageName);
				Bitmap bm = (Bitmap) message.obj;

				if (bm != null) {
					// 调用回调接口，回传参数
					imageCallback.imageLoaded(bm, imageName);
				}
			}
		};

		// 判断本地是否存在要下载的图片
		File file = new File(imageDir, imageName);
		DownCheckFileThread task = null;

		// An existing file is decoded without contacting the server: type "1" selects checkFile
		// and type "0" selects downFile.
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
				// The folder must exist before the task runs, because downFile creates its
				// temporary file inside it.
				FileUtil.createSomeDir(imageDir);
			}

			task = new DownCheckFileThread("0", handler, file, imageName,
					httpURL);
		}

		executor.execute(task);
		return null;
	}

	/**
	 * Extends Thread but is only run by the executor as a Runnable. Its fields are fixed at
	 * construction, so each queued request keeps its own Handler, file and URL even though the
	 * outer handler field is overwritten.
	 */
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

			// Renaming the file onto its own path is the availability test; if it returns false,
			// nothing is decoded and the callback is not called.
			if (file.renameTo(file)) {
				sendDrawable();
			}
		}

		/* 只提供sd卡加载完毕后,图片的发送，用消息的方式给上层 */
		private void sendDrawable() {
			Bitmap bm = null;

			try {
				// An OutOfMemoryError while decoding is swallowed and leaves bm null, so no
				// message is sent.
				bm = BitmapFactory.decodeFile(file.getPath());
			} catch (OutOfMemoryError e) {
			}

			if (bm != null) {
				Message message = handler.obtainMessage(0, bm);// 第一个参数是消息的标示，第二个参数是要发送的数据
				handler.sendMessage(message);// 向事件接口发送信息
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

				// Wi-Fi gets 15 second connect and read limits; other connections get 30 seconds.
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
				// A fresh FileInputStream on the finished temporary file reports its whole size
				// here, for example 20480 bytes.
				int filedata1 = input.available();

				// 下载的大小与服务器返回的长度一致才认为下载成功
				if (filedata == filedata1 || filedata == -1) {
					LogUtil.log(CLASSNAME + "---downFile()---load is success");
					// With a declared length of 20480, a 20480 byte file is renamed onto file and
					// decoded, while 12000 bytes gets the temporary file deleted and no callback.
					// A failed rename also sends nothing.
					if (tmp.renameTo(file)) {
						sendDrawable();
					}
				} else {
					LogUtil.log(CLASSNAME + "---downFile()---load is fail");
					tmp.delete();
				}

			} catch (IOException e) {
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

				// After a successful rename the temporary path no longer exists, so this only
				// removes a leftover from a failed or rejected download.
				if (tmp != null) {
					tmp.delete();
				}
			}
		}
	}
}
