/*
 * Loads images on background threads and hands each result to a listener on the thread that
 * created the loader, through a Handler. The public loadImage starts one thread per request. That
 * thread waits on the shared lock while lock() has paused loading. It then goes on only for the
 * first load, or when its tag lies within the limits from setLoadLimit. The private loadImage
 * first checks an in-memory soft-reference cache keyed by URL, then calls loadImageFromUrl, which
 * keeps a copy at savePath when external storage is mounted. Results and errors are posted back
 * through the handler, and success callbacks are dropped while loading is paused.
 */
package com.calvotor.app.async;

import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;

import com.calvotor.app.util.LogUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

/**
 * 图片异步同步加载器
 *
 */
public class SyncImageLoader {

	/**
     * 类名称
     */
    public static final String CLASSNAME = SyncImageLoader.class.getName();

	/* 锁定对象 */
	private Object lock = new Object();

	/* 是否允许加载 */
	private boolean mAllowLoad = true;

	/* 是否第一次加载 */
	private boolean firstLoad = true;

	/* 开始加载的limit */
	private int mStartLoadLimit = 0;

	/* 结束加载的limit */
	private int mStopLoadLimit = 0;

	/* 主线程回调Handler */
	final Handler handler = new Handler();

	/* 缓存图片 */
	private HashMap<String, SoftReference<Drawable>> imageCache 
	= new HashMap<String, SoftReference<Drawable>>();

	/**
	 * 
	 * 方法名称：setLoadLimit<BR>
	 * 功     能：设置加载limit<BR>
	 */
	public void setLoadLimit(int startLoadLimit, int stopLoadLimit) {
		// An inverted range is ignored and the previous limits stay in force; equal bounds are
		// accepted, so (5, 5) admits only tag 5.
		if (startLoadLimit > stopLoadLimit) {
			return;
		}
		mStartLoadLimit = startLoadLimit;
		mStopLoadLimit = stopLoadLimit;
	}

	/**
	 * 
	 * 方法名称：restore<BR>
	 * 功     能：恢复<BR>
	 */
	public void restore() {
		// Returns to first-load mode, so threads that run after this load whatever their tag until
		// lock() is called.
		mAllowLoad = true;
		firstLoad = true;
	}

	/**
	 * 
	 * 方法名称：lock<BR>
	 * 功     能：锁定<BR>
	 */
	public void lock() {
		// Clearing firstLoad means that after unlock() only tags inside the current limits are
		// loaded.
		mAllowLoad = false;
		firstLoad = false;
	}

	/**
	 * 
	 * 方法名称：unlock<BR>
	 * 功     能：解锁<BR>
	 */
	public void unlock() {
		// Wakes every thread parked in lock.wait() below; each then applies the firstLoad and
		// range test with firstLoad still as lock() left it.
		synchronized (lock) {
			mAllowLoad = true;
			lock.notifyAll();
		}
	}

	/**
	 * 
	 * 
	 * @param saveDir
	 * @param savePath
	 * @param tag
	 * @param imageUrl
	 * @param listener
	 */
	public void loadImage(final String saveDir,final String savePath, final Integer tag, 
			final String imageUrl,final OnImageLoadListener listener) {
		LogUtil.log(CLASSNAME + "---loadImage()---saveDir:" + saveDir);
		LogUtil.log(CLASSNAME + "---loadImage()---savePath:" + savePath);
		LogUtil.log(CLASSNAME + "---loadImage()---tag:" + tag);
		LogUtil.log(CLASSNAME + "---loadImage()---imageUrl:" + imageUrl);
		// A new thread per call with no pool; all arguments are captured as finals for the thread.
		new Thread(new Runnable() {
			public void run() {
				// A paused thread blocks here until unlock() notifies; if interrupted it prints
				// the trace and falls through to the checks below.
				synchronized (lock) {
					if (!mAllowLoad) {
						try {
							lock.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				if (mAllowLoad && firstLoad) {
					loadImage(saveDir,savePath, imageUrl, tag, listener);
				}
				else if (mAllowLoad && tag <= mStopLoadLimit && tag >= mStartLoadLimit) {
					loadImage(saveDir,savePath, imageUrl, tag, listener);
				}
			}

		}).start();
	}

	/**
	 * 
	 * 
	 * @param saveDir
	 * @param savePath
	 * @param mImageUrl
	 * @param mt
	 * @param mListener
	 */
	private void loadImage(final String saveDir,final String savePath,final String mImageUrl,final Integer mt,
			final OnImageLoadListener mListener) {
		SoftReference<Drawable> softReference;
		// The cache map is shared by every loader thread, so each get and put holds its monitor.
		synchronized (imageCache) {
			softReference = imageCache.get(mImageUrl);
		}
		if (softReference != null) {
			// The garbage collector may clear a soft reference, so a cached entry can be present
			// yet empty; that case falls through to a reload.
			final Drawable drawable = softReference.get();
			if (drawable != null) {
				// A cache hit is still delivered on the handler's thread, and only if loading is
				// not paused when the runnable runs.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (mAllowLoad) {
							mListener.onImageLoad(mt, drawable);
						}
					}
				});
				return;
			}
		}
		try {
			final Drawable drawable = loadImageFromUrl(saveDir,savePath, mImageUrl);
			// A null drawable is not cached, but it is still passed to onImageLoad below.
			if (drawable != null) {
				synchronized (imageCache) {
					imageCache.put(mImageUrl, new SoftReference<Drawable>(drawable));
				}
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (mAllowLoad) {
						mListener.onImageLoad(mt, drawable);
					}
				}
			});
		} catch (IOException e) {
			// Only IOException reaches onError, and it is posted whether or not loading is paused.
			handler.post(new Runnable() {
				@Override
				public void run() {
					mListener.onError(mt);
				}
			});
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 
	 * @param saveDir
	 * @param savePath
	 * @param url
	 */
	public static Drawable loadImageFromUrl(String saveDir,String savePath,
			String url) throws IOException {
		// Three paths: storage mounted and file missing downloads to savePath and then decodes the
		// file; storage mounted and file present decodes the file with no network access; no
		// storage decodes straight from the network and saves nothing.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File img = new File(savePath);
			if (!img.exists()) {
				// Creates the whole directory chain; saveDir is expected to be the parent of
				// savePath.
				new File(saveDir).mkdirs();
				img.createNewFile();
				
				InputStream i = null;
				FileOutputStream out = null;
				boolean saved = false;
				try {
					URL m = new URL(url);
					i = (InputStream) m.getContent();
					DataInputStream in = new DataInputStream(i);
					out = new FileOutputStream(img);
					byte[] buffer = new byte[1024];
					int byteread = 0;

					// Copies in 1024-byte chunks until read returns -1 at end of stream.
					while ((byteread = in.read(buffer)) != -1) {
						out.write(buffer, 0, byteread);
					}
					in.close();
					out.close();
					saved = true;
				} finally {
					// On any failure before saved is set, both streams are closed quietly and the
					// partial file is deleted, so a later call downloads again instead of decoding
					// a truncated file; the exception still propagates.
					if (!saved) {
						if (out != null) {
							try { out.close(); } catch (IOException e) { }
						}
						if (i != null) {
							try { i.close(); } catch (IOException e) { }
						}
						img.delete();
					}
				}
				// 网络流已读完，从保存的文件中解码
				InputStream fi = new FileInputStream(img);
				try {
					return Drawable.createFromStream(fi, "src");
				} finally {
					fi.close();
				}
			} else {
				// An existing file counts as a finished download; nothing checks whether it is out
				// of date.
				InputStream i = new FileInputStream(img);
				try {
					return Drawable.createFromStream(i, "src");
				} finally {
					i.close();
				}
			}
		} else {
			URL m = new URL(url);
			InputStream i = (InputStream) m.getContent();
			try {
				return Drawable.createFromStream(i, "src");
			} finally {
				i.close();
			}
		}

	}

	/**
	 * 
	 * 类名称 接口回调类
	 * 
	 */
	public interface OnImageLoadListener {
		/**
		 * 
		 * 方法名称：onImageLoad<BR>
		 * 功     能：加载图片<BR>
		 */
		void onImageLoad(Integer t, Drawable drawable);

		/**
		 * 
		 * 方法名称：onError<BR>
		 * 功     能：加载出现异常<BR>
		 */
		void onError(Integer t);
	}
}
