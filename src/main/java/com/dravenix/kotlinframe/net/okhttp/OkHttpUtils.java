/*
 * Owns the shared OkHttpClient and runs each request asynchronously on it. Every callback step is
 * posted to the main thread through one Handler. A RequestCall built by the builders comes in
 * through execute; download takes a url directly and streams the body to a file. For each request
 * the callback sees onBegin, then one of onResponse, onError or onNetError unless the call was
 * cancelled, then onEnd. cancelTag finds calls by the tag their request was built with.
 */
package com.dravenix.kotlinframe.net.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.dravenix.kotlinframe.net.okhttp.builder.GetBuilder;
import com.dravenix.kotlinframe.net.okhttp.builder.PostFormBuilder;
import com.dravenix.kotlinframe.net.okhttp.builder.PostStringBuilder;
import com.dravenix.kotlinframe.net.okhttp.callback.Callback;
import com.dravenix.kotlinframe.net.okhttp.request.RequestCall;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs the requests of the app on one OkHttpClient and hands their results to the callbacks on
 * the main thread.
 */
public class OkHttpUtils {
	/**
	 * volatile lets the double-checked creation in getInstance see a fully built object.
	 */
	private static volatile OkHttpUtils instance;
	private OkHttpClient client;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private OkHttpUtils(OkHttpClient client) {
		// A null client gets a default one with 10-second connect and read timeouts.
		this.client = client != null ? client : new OkHttpClient.Builder()
				.connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
	}

	/** Makes client the one every later request runs on. */
	public static OkHttpUtils initClient(OkHttpClient client) {
		synchronized (OkHttpUtils.class) {
			if (instance == null) {
				instance = new OkHttpUtils(client);
			} else {
				// A later call swaps the client in place, so calls created afterwards run on the
				// new one.
				instance.client = client;
			}
		}
		return instance;
	}

	public static OkHttpUtils getInstance() {
		if (instance == null) {
			synchronized (OkHttpUtils.class) {
				if (instance == null) {
					instance = new OkHttpUtils(null);
				}
			}
		}
		return instance;
	}

	public OkHttpClient getOkHttpClient() {
		return client;
	}

	public static GetBuilder get() {
		return new GetBuilder();
	}

	public static PostFormBuilder post() {
		return new PostFormBuilder();
	}

	public static PostStringBuilder postString(String content, MediaType mediaType) {
		return new PostStringBuilder().content(content).mediaType(mediaType);
	}

	/** Fetches url into filePath/fileName; onResponse gets the File. */
	public static void download(String url, final String filePath, final String fileName, final Callback<?> callback) {
		final Request request = new Request.Builder().url(url).get().build();
		final OkHttpUtils utils = getInstance();
		final Call call = utils.client.newCall(request);
		// onBegin is posted before the call is enqueued, and the main Handler runs posts in order,
		// so it reaches the callback before any result does.
		utils.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onBegin();
			}
		});
		call.enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				utils.deliverNetError(call, e, callback, 0);
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					if (!response.isSuccessful()) {
						// A status outside 2xx is turned into an exception so that it reaches
						// onError and not onResponse; no file is written.
						throw new IOException("request failed, response code is " + response.code());
					}
					File dir = new File(filePath);
					dir.mkdirs();
					File file = new File(dir, fileName);
					try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
						byte[] buf = new byte[8192];
						int n;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
						}
					}
					// onResponse receives the File itself; parseNetworkResponse is not used on
					// this path.
					utils.deliverSuccess(call, file, callback, 0);
				} catch (Exception e) {
					utils.deliverError(call, e, callback, 0);
				} finally {
					// Closing in finally releases the connection after a success, a bad status or
					// a failed write.
					response.close();
				}
			}
		});
	}

	public void execute(final RequestCall requestCall, final Callback<?> callback) {
		final int id = requestCall.getOkHttpRequest().getId();
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onBegin();
			}
		});
		requestCall.getCall().enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				deliverNetError(call, e, callback, id);
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					if (!response.isSuccessful()) {
						throw new IOException("request failed, response code is " + response.code());
					}
					// Parsing runs on OkHttp's thread. A parse exception lands in onError, just as
					// a bad status does.
					deliverSuccess(call, callback.parseNetworkResponse(response, id), callback, id);
				} catch (Exception e) {
					deliverError(call, e, callback, id);
				} finally {
					response.close();
				}
			}
		});
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private void deliverSuccess(final Call call, final Object result, final Callback callback, final int id) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// A cancelled call skips the result but still gets onEnd, so a view can close its
				// loading state there.
				if (!call.isCanceled()) {
					callback.onResponse(result, id);
				}
				callback.onEnd();
			}
		});
	}

	private void deliverError(final Call call, final Exception e, final Callback<?> callback, final int id) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!call.isCanceled()) {
					callback.onError(call, e, id);
				}
				callback.onEnd();
			}
		});
	}

	private void deliverNetError(final Call call, final IOException e, final Callback<?> callback, final int id) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!call.isCanceled()) {
					callback.onNetError(e, id);
				}
				callback.onEnd();
			}
		});
	}

	/** Cancels the waiting and running requests made with this tag; their callbacks get only onEnd. */
	public void cancelTag(Object tag) {
		// Both the queued and the running lists are checked, because a call may be in either one.
		// tag must not be null, since equals is called on it.
		for (Call call : client.dispatcher().queuedCalls()) {
			if (tag.equals(call.request().tag())) {
				call.cancel();
			}
		}
		for (Call call : client.dispatcher().runningCalls()) {
			if (tag.equals(call.request().tag())) {
				call.cancel();
			}
		}
	}
}
