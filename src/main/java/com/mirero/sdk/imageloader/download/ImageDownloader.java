package com.mirero.sdk.imageloader.download;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Opens the stream of an image by its URI.
 */
public interface ImageDownloader {

    /**
     * @param extra the value the caller attached to the request, or null
     */
    InputStream getStream(String imageUri, Object extra) throws IOException;

    /** Kinds of image URI: http://, https://, file://, content://, assets://, drawable://. */
    enum Scheme {
        HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("assets"),
        DRAWABLE("drawable"), UNKNOWN("");

        private final String mUriPrefix;

        Scheme(String scheme) {
            mUriPrefix = scheme + "://";
        }

        /** The scheme of uri; UNKNOWN for null or any other. */
        public static Scheme ofUri(String uri) {
            if (uri != null) {
                String lower = uri.toLowerCase(Locale.US);
                for (Scheme s : values()) {
                    if (s != UNKNOWN && lower.startsWith(s.mUriPrefix)) {
                        return s;
                    }
                }
            }
            return UNKNOWN;
        }

        /** uri without this scheme's prefix. */
        public String crop(String uri) {
            return uri.substring(mUriPrefix.length());
        }
    }
}
