/*
 * Renders a View into a bitmap and writes it as a PNG to public external storage, then reports the
 * outcome with a toast. The three public entry points all lead into saveView, which builds the
 * path, refuses to overwrite, writes the file, asks the media scanner to index it and returns one
 * of the RETURN_ codes. doResult then maps that code to a message. Bitmaps made here from a View
 * are recycled after saving, while a bitmap passed in by the caller is left alone.
 */
package com.calvotor.app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.calvotor.app.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Storage {
	/**
	 * Status codes returned by saveView: positive for an existing file, zero for success and
	 * negative for failures. doResult compares against these values.
	 */
	public static int RETURN_FILE_EXISTS = 1;

	public static int RETURN_IO_EXCEPTION = -1;

	public static int RETURN_FAILED = -2;

	public static int RETURN_SDCARD_EXCEPTION = -3;

	public static int RETURN_OK = 0;

	public static String SLASH = "/";

	public static String IMAGE_SUFFIX = ".png";

	/**
	 * 将View保存为图片
	 * @param context
	 * @param v
	 * @param savePath 图片文件名
	 */
	public static void saveViewToDisk(Context context, View v, String savePath) {
		int re;
		Bitmap bitmap = getBitmapFromView(v);
		// Files go under the app's fixed images directory. Here savePath is only the file name,
		// and saveView adds the directory and the PNG suffix to it.
		re = saveView(context, savePath, bitmap, getImageSavePath(context));
		doResult(context, re);
		recycleBitmap(bitmap);
	}

	/**
	 * 将View保存到相册
	 */
	public static void saveViewToPhotoAlbum(Context context, View v) {
		int re;
		Bitmap bitmap = getBitmapFromView(v);
		// The file is named by the current time to the second. Two saves within the same second
		// therefore get the same name, and the second one reports RETURN_FILE_EXISTS.
		re = saveView(context, getThumbnailName(), bitmap,
				getThumbnailSavePath(context));
		doResult(context, re);
		recycleBitmap(bitmap);
	}


	/**
	 * The caller keeps ownership of this bitmap. It is not recycled here, so it can still be shown
	 * or reused after saving.
	 */
	public static void saveViewToPhotoAlbum(Context context,Bitmap bitmap) {
		int re;
		re = saveView(context, getThumbnailName(), bitmap,
				getThumbnailSavePath(context));
		doResult(context, re);
	}
	
	public static int saveView(Context context, String imageName, Bitmap bitmap,
			String savePath) {
		int retCode = -1;

		// A null bitmap is reported with a toast here before RETURN_FAILED is returned.
		if (null == bitmap) {
			Toast.makeText(context, R.string.cinema_ticket_photo_save_failed,
					Toast.LENGTH_SHORT).show();
			return RETURN_FAILED;
		}

		// An empty path is what the path helpers return when external storage is not mounted.
		if (TextUtils.isEmpty(savePath)) {
			return RETURN_SDCARD_EXCEPTION;
		}

		BufferedOutputStream bos = null;
		File myCaptureFile = null;
		try {
			// For example, savePath ".../DCIM/Camera" and imageName "shot" give
			// ".../DCIM/Camera/shot.png".
			String imgPath = savePath + SLASH + imageName + IMAGE_SUFFIX;
			File path = new File(savePath);
			if (!path.exists()) {
				path.mkdirs();
			}
			myCaptureFile = new File(imgPath);
			// An existing file is never overwritten. The early return still runs the finally
			// block, but bos is null at that point, so nothing is closed.
			if (myCaptureFile.exists()) {
				return RETURN_FILE_EXISTS;
			}
			bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
			// The quality value of 100 is ignored for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bos.flush();
			retCode = RETURN_OK;
		} catch (IOException e) {
			e.printStackTrace();
			retCode = RETURN_IO_EXCEPTION;
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The scan broadcast is sent only after the write succeeded and the stream was closed, so
		// myCaptureFile is set and the file is complete.
		if (retCode == RETURN_OK) {
			// 通知媒体库扫描新图片
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			intent.setData(Uri.fromFile(myCaptureFile));
			context.sendBroadcast(intent);
		}
		return retCode;
	}

	/**
	 * Maps a saveView code to a toast. RETURN_IO_EXCEPTION and any other unlisted code fall
	 * through to the generic failure message.
	 */
	private static void doResult(Context context, int ret) {
		if (ret == RETURN_OK) {
			Toast.makeText(context, R.string.cinema_ticket_photo_save_success,
					Toast.LENGTH_SHORT).show();
		} else if (ret == RETURN_FILE_EXISTS) {
			Toast.makeText(context,
					R.string.cinema_ticket_photo_save_file_exists,
					Toast.LENGTH_SHORT).show();
		}else if(ret==RETURN_SDCARD_EXCEPTION){
			Toast.makeText(context,
					R.string.cinema_sdcard_is_not_exist,
					Toast.LENGTH_SHORT).show();	
		}else if (ret != RETURN_FAILED) {
			// RETURN_FAILED comes from saveView, which has already shown the failure toast.
			Toast.makeText(context, R.string.cinema_ticket_photo_save_failed,
					Toast.LENGTH_SHORT).show();
		}
	}

	private static void recycleBitmap(Bitmap mCutBitmap) {
		if (null != mCutBitmap && !mCutBitmap.isRecycled()) {
			mCutBitmap.recycle();
		}
	}

	/**
	 * Forces the view to measure and lay out at its current size, then draws it into a new bitmap
	 * of that size. A view that has not been laid out yet has zero width or height, which
	 * createBitmap rejects with an IllegalArgumentException.
	 */
	private static Bitmap getBitmapFromView(View v) {
		int width =  v.getWidth();
		int height = v.getHeight();
		int widthSpce = View.MeasureSpec.makeMeasureSpec(width,
		View.MeasureSpec.EXACTLY);
		int heightSpce = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
		v.measure(widthSpce, heightSpce);
		v.layout(0, 0, width, height);
		
		// RGB_565 uses two bytes per pixel and has no alpha channel.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.TRANSPARENT);
		// The draw filter turns on anti-aliasing and bitmap filtering for everything the view
		// draws onto this canvas.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG));
		v.draw(canvas);
		return bitmap;
	}

	/**
	 * Both path helpers return the absolute public directory only when external storage is
	 * mounted; otherwise they return an empty string.
	 */
	private static String getThumbnailSavePath(Context context) {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) ? Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM
						+ "/Camera").getAbsolutePath() : "";
	}

	private static String getImageSavePath(Context context) {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) ? Environment
				.getExternalStoragePublicDirectory("Example/cinema/images")
				.getAbsolutePath() : "";
	}

	private static String getThumbnailName() {
		return TimeUtil.getCurrentTime("yyyyMMddHHmmss");
	}

}
