package com.calvotor.app.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Calls the Dianping open API: a GET of the parameters plus appkey and sign, where sign is the
 * upper-case SHA-1 of appKey, each parameter name and value in name order, and the secret.
 */
public class DianPingAPITool {

    /** The answer's text; empty when the server cannot be reached. */
    public static String requestApi(String apiUrl, String appKey, String secret,
            Map<String, String> paramMap) {
        try {
            return HttpUtil.sendRequest(getQueryUrl(apiUrl, appKey, secret, paramMap), null);
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    static String getQueryUrl(String apiUrl, String appKey, String secret,
            Map<String, String> paramMap) throws UnsupportedEncodingException {
        Map<String, String> sorted = new TreeMap<String, String>(paramMap);
        StringBuilder sign = new StringBuilder(appKey);
        StringBuilder query = new StringBuilder(apiUrl).append("?appkey=").append(appKey);
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            sign.append(e.getKey()).append(e.getValue());
            query.append('&').append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        sign.append(secret);
        return query.append("&sign=").append(sha1Upper(sign.toString())).toString();
    }

    private static String sha1Upper(String text) throws UnsupportedEncodingException {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
