/*
 * Builds a GET URL by appending URL-encoded parameters to the given address, reads the whole body
 * as UTF-8 text, and turns any I/O failure into an empty string. Connecting and reading each time
 * out after 10 seconds, and the connection is disconnected once reading ends or fails.
 */
package com.calvotor.app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** Plain HTTP GETs to third-party services (WeChat sign-in). */
public class HttpUtil {

    private static final int TIMEOUT = 10000;

    /**
     * GETs url with the parameters in its query; the answer's text, empty when the service cannot
     * be reached.
     */
    public static String sendRequest(String url, Map<String, String> params) {
        StringBuilder full = new StringBuilder(url);
        try {
            if (params != null && !params.isEmpty()) {
                // Uses '?' only when the url has no query yet, so that "a?x=1" plus y=2 gives
                // "a?x=1&y=2".
                char sep = url.indexOf('?') < 0 ? '?' : '&';
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Null values are sent as empty, as in "y=", and keys are appended without
                    // encoding.
                    full.append(sep).append(e.getKey()).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                    sep = '&';
                }
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(full.toString()).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            try {
                // An error status of 400 or above makes getInputStream throw IOException, which
                // also yields "".
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            return "";
        }
    }
}
