package com.mirero.sdk.net.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Ordered text parameters of one request: the query string of a GET, the form body of a POST.
 */
public class RequestParams {

    private final LinkedHashMap<String, String> mParams = new LinkedHashMap<String, String>();

    public RequestParams() {
    }

    /** A null value removes the key. */
    public void put(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            mParams.remove(key);
        } else {
            mParams.put(key, value);
        }
    }

    /**
     * Any other value as text; a String[] as its items joined by commas, a null value removes the
     * key.
     */
    public void put(String key, Object value) {
        if (value instanceof String[]) {
            StringBuilder sb = new StringBuilder();
            for (String item : (String[]) value) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(item);
            }
            put(key, sb.toString());
        } else {
            put(key, value == null ? null : String.valueOf(value));
        }
    }

    /** Same as put. */
    public void add(String key, String value) {
        put(key, value);
    }

    public void remove(String key) {
        mParams.remove(key);
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    /** Form encoding in UTF-8: key1=value1&key2=value2. */
    public String getParamString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : mParams.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return getParamString();
    }
}
