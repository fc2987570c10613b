/*
 * Stand-in for Glide's Volley integration (com.bumptech.glide.integration.volley): fetches a
 * GlideUrl through the app's Volley RequestQueue (the served com.mcxiaoke.volley library).
 */
package com.bumptech.glide.integration.volley;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Fetches a GlideUrl's whole body through the Volley queue and returns it as an in-memory stream,
 * blocking the caller for up to 30 seconds; this stub loads at once inside loadData, unlike Glide,
 * whose model loaders return a fetcher that loads the data later.
 */
public class VolleyUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    private static final long TIMEOUT_SECONDS = 30;

    private final RequestQueue requestQueue;

    public VolleyUrlLoader(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    @Override
    public InputStream loadData(GlideUrl model) throws IOException {
        RequestFuture<byte[]> future = RequestFuture.newFuture();
        BytesRequest request = new BytesRequest(model.toStringUrl(), future);
        future.setRequest(requestQueue.add(request));
        try {
            return new ByteArrayInputStream(future.get(TIMEOUT_SECONDS, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            request.cancel();
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("interrupted loading " + model);
        } catch (ExecutionException | TimeoutException e) {
            request.cancel();
            throw new IOException("failed loading " + model + ": " + e, e);
        }
    }

    /** The factory that Glide#register takes for GlideUrl to InputStream. */
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

        private final RequestQueue requestQueue;

        public Factory(RequestQueue requestQueue) {
            this.requestQueue = requestQueue;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context) {
            return new VolleyUrlLoader(requestQueue);
        }
    }

    /** A GET whose response is the body's bytes. */
    private static final class BytesRequest extends Request<byte[]> {

        private final RequestFuture<byte[]> future;

        BytesRequest(String url, RequestFuture<byte[]> future) {
            super(Method.GET, url, future);
            this.future = future;
        }

        @Override
        protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        protected void deliverResponse(byte[] response) {
            future.onResponse(response);
        }
    }
}
