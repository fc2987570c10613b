/*
 * Opens an InputStream for an image URI, chosen by its scheme. http and https URIs are fetched
 * with HttpURLConnection, following up to five redirects. File, asset and drawable URIs have their
 * scheme prefix cropped first, while content URIs go whole to the ContentResolver. The returned
 * stream belongs to the caller.
 */
package com.mirero.sdk.imageloader.download;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloader of every scheme: network URIs over HttpURLConnection (redirects followed), files,
 * content providers, assets and drawable resources (drawable://<id>).
 */
public class BaseImageDownloader implements ImageDownloader {

    private static final int CONNECT_TIMEOUT = 5 * 1000;
    private static final int READ_TIMEOUT = 20 * 1000;
    private static final int MAX_REDIRECTS = 5;

    private final Context mContext;

    public BaseImageDownloader(Context context) {
        // The application context is kept when there is one, so the downloader does not hold on to
        // a shorter-lived context.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext()
                : context;
    }

    @Override
    public InputStream getStream(String imageUri, Object extra) throws IOException {
        Scheme scheme = Scheme.ofUri(imageUri);
        switch (scheme) {
            case HTTP:
            case HTTPS:
                return getStreamFromNetwork(imageUri);
            case FILE:
                return new BufferedInputStream(new FileInputStream(scheme.crop(imageUri)));
            case CONTENT:
                return mContext.getContentResolver().openInputStream(Uri.parse(imageUri));
            case ASSETS:
                return mContext.getAssets().open(scheme.crop(imageUri));
            case DRAWABLE:
                return mContext.getResources().openRawResource(
                        Integer.parseInt(scheme.crop(imageUri)));
            // Only UNKNOWN reaches this case, which covers null and any unlisted scheme.
            default:
                throw new IOException("unsupported image uri " + imageUri);
        }
    }

    private InputStream getStreamFromNetwork(String imageUri) throws IOException {
        String url = imageUri;
        // The loop makes the first request plus at most MAX_REDIRECTS follow-ups, six in all. A
        // redirect on the sixth falls through to the exception below.
        for (int i = 0; i <= MAX_REDIRECTS; i++) {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            int code = conn.getResponseCode();
            // Only 3xx answers that carry a Location are followed. A 3xx without one is treated as
            // an error below.
            if (code / 100 == 3 && conn.getHeaderField("Location") != null) {
                url = new URL(new URL(url), conn.getHeaderField("Location")).toString();
                conn.disconnect();
                continue;
            }
            // Any code but 200 fails, including other 2xx codes such as 204.
            if (code != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                throw new IOException("HTTP " + code + " for " + imageUri);
            }
            return new BufferedInputStream(conn.getInputStream());
        }
        throw new IOException("too many redirects for " + imageUri);
    }
}
