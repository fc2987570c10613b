/*
 * Downloads an image from the server's checkcode endpoint for a given key and hands it to a
 * callback. doInBackground builds the URL from the server base and the first execute argument,
 * sends a POST with no body, and decodes the response stream into a Bitmap. onPostExecute runs on
 * the UI thread and calls the callback only when decoding produced a bitmap, so a failure reaches
 * the caller as silence.
 */
package com.calvotor.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.mirero.app.cinema.net.CalvotorServerAPI;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageCodeUtil extends AsyncTask<String, Void, Bitmap> {

	private ImageCodeUtilCallBack imageCodeUtilCallBack = null;

	public ImageCodeUtil(ImageCodeUtilCallBack imageCodeUtilCallBack) {
		this.imageCodeUtilCallBack = imageCodeUtilCallBack;
	}

	public interface ImageCodeUtilCallBack {

		public void callBack(Bitmap mbitmap);

	}

	@Override
	protected Bitmap doInBackground(String... params) {

		Bitmap bitmap = null;

		String path = CalvotorServerAPI.sServerUrl + "/checkcode?key=%s";
		// The key comes from params[0], so execute must be given at least one argument; it is
		// inserted into the query string as given, without encoding.
		path = String.format(path, params[0]);

		HttpURLConnection con = null;

		try {
			URL url = new URL(path);
			con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("POST");

			con.setDoOutput(true);
			con.setDoInput(true);
			con.setUseCaches(false);
			con.setRequestProperty("Content-Type", "binary/octet-stream");

			con.connect();

			InputStream is = con.getInputStream();

			bitmap = BitmapFactory.decodeStream(is);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (con != null) {
				// Disconnecting in finally releases the connection whether decoding succeeded or
				// an exception was caught and printed.
				con.disconnect();
			}
		}

		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		// The result is null after any caught I/O error or undecodable data, and in that case the
		// callback is skipped.
		if (result != null) {
			imageCodeUtilCallBack.callBack(result);
		}
	}

}
