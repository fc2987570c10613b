/*
 * Builds a query URL by appending each map entry as key=value& after a '?', URL-encoding non-empty
 * values as UTF-8.
 */
package com.calvotor.person.temp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class AssembleTool {

    public static String assembleUrl(String url, Map<String, String> params) {
        if (!url.endsWith("?"))
            url = url + "?";
        for (String key : params.keySet()) {
            try {
                // Null or empty values become key= with nothing after it. For example, {q: "a b"}
                // on "/s" gives "/s?q=a+b&".
                if (params.get(key) != null && params.get(key).length() != 0)
                    url = url + key + "=" + URLEncoder.encode(params.get(key), "utf-8") + "&";
                else
                    url = url + key + "=" + "&";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return url;
    }
}
