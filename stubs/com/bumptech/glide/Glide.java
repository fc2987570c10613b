/*
 * Stand-in for Glide (com.bumptech.glide), with both the Glide 3 calls (get, register,
 * getBitmapPool) and the Glide 4 ones (with) that the code makes. Holds what the requests share:
 * the loader threads, the memory and disk caches, the bitmap pool and the registered URL loader.
 * Web images go through the loader registered for GlideUrl (the app registers Volley), else
 * through OkHttp; files and content/resource URIs are read directly.
 */
package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Glide {

    private static final int LOADER_THREADS = 3;
    private static final long POOL_BYTES = 8L * 1024 * 1024;

    private static Glide glide;

    private final Context context;
    private final File diskCacheDir;
    private final BitmapPool bitmapPool = new BitmapPool(POOL_BYTES);
    private final LruCache<String, Bitmap> memoryCache;
    private final ExecutorService executor = Executors.newFixedThreadPool(LOADER_THREADS);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Class<?>, ModelLoader<?, ?>> loaders = new HashMap<Class<?>, ModelLoader<?, ?>>();
    /** The request each view waits for; touched on the main thread only. */
    private final Map<Object, Runnable> running = new WeakHashMap<Object, Runnable>();
    private OkHttpClient okHttpClient;

    private Glide(Context context) {
        this.context = context;
        diskCacheDir = new File(context.getCacheDir(), "image_manager_disk_cache");
        memoryCache = new LruCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static synchronized Glide get(Context context) {
        if (glide == null) {
            glide = new Glide(context.getApplicationContext());
        }
        return glide;
    }

    /** Glide 4: the requests of this context. */
    public static RequestManager with(Context context) {
        return new RequestManager(get(context));
    }

    /** Glide 3: makes the data of modelClass models (GlideUrl for web images) come from factory's loader. */
    public <T, Y> void register(Class<T> modelClass, Class<Y> resourceClass, ModelLoaderFactory<T, Y> factory) {
        synchronized (loaders) {
            loaders.put(modelClass, factory.build(context));
        }
    }

    public BitmapPool getBitmapPool() {
        return bitmapPool;
    }

    Context getContext() {
        return context;
    }

    Handler getMainHandler() {
        return mainHandler;
    }

    LruCache<String, Bitmap> getMemoryCache() {
        return memoryCache;
    }

    void execute(Runnable job) {
        executor.execute(job);
    }

    /** Marks job as the one view waits for, in place of any earlier one. */
    void track(Object view, Runnable job) {
        running.put(view, job);
    }

    boolean isCurrent(Object view, Runnable job) {
        return running.get(view) == job;
    }

    /** True when job is still the one view waits for; it then stops waiting. */
    boolean untrack(Object view, Runnable job) {
        if (running.get(view) != job) {
            return false;
        }
        running.remove(view);
        return true;
    }

    /** The bytes of model (URL, file path or URI), from the disk cache when asked and present. */
    byte[] fetch(String model, boolean diskCache) throws IOException {
        File cached = diskCache && isWeb(model) ? new File(diskCacheDir, key(model)) : null;
        if (cached != null && cached.isFile()) {
            return readAll(new FileInputStream(cached));
        }
        byte[] data = readAll(open(model));
        if (cached != null && (diskCacheDir.isDirectory() || diskCacheDir.mkdirs())) {
            File part = new File(diskCacheDir, cached.getName() + ".part");
            FileOutputStream out = new FileOutputStream(part);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            part.renameTo(cached);
        }
        return data;
    }

    @SuppressWarnings("unchecked")
    private InputStream open(String model) throws IOException {
        if (isWeb(model)) {
            ModelLoader<GlideUrl, InputStream> loader;
            synchronized (loaders) {
                loader = (ModelLoader<GlideUrl, InputStream>) loaders.get(GlideUrl.class);
            }
            if (loader != null) {
                return loader.loadData(new GlideUrl(model));
            }
            Response response = okHttp().newCall(new Request.Builder().url(model).build()).execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code() + " for " + model);
            }
            return response.body().byteStream();
        }
        Uri uri = Uri.parse(model);
        if (uri.getScheme() == null) {
            return new FileInputStream(model);
        }
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        // content: and android.resource: URIs.
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + model);
        }
        return in;
    }

    private synchronized OkHttpClient okHttp() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    private static boolean isWeb(String model) {
        String lower = model.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    private static String key(String model) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(model.getBytes(Charset.forName("UTF-8")));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
