package com.pridevik.frame;

/**
 * Releases what the frame holds for reuse: the pending and cached Volley requests.
 */
public class ResourceManager {

	public void release() {
		if (FrameApplication.getVolleyQueue() != null) {
			FrameApplication.getVolleyQueue().cancelAll(new com.android.volley.RequestQueue.RequestFilter() {
				@Override
				public boolean apply(com.android.volley.Request<?> request) {
					return true;
				}
			});
			FrameApplication.getVolleyQueue().getCache().clear();
		}
	}
}
