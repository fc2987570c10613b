package com.mirero.uicomp.fragment;

import android.net.Uri;
import android.os.Bundle;

import com.mirero.uicomp.activity.browser.WandaBrowser;

/**
 * A place on Baidu's web map: the map's marker page for the place, loaded in the browser.
 */
public class BaiduWebMapFragment extends WandaBrowser {

    private static final String MARKER_URL = "http://api.map.baidu.com/marker";

    /** The browser's arguments for a marker at lat, lng with its title and content. */
    public static Bundle getBundle(String lat, String lng, String title, String src,
            String appName, String content) {
        Uri.Builder url = Uri.parse(MARKER_URL).buildUpon()
                .appendQueryParameter("location", lat + "," + lng)
                .appendQueryParameter("title", title == null ? "" : title)
                .appendQueryParameter("content", content == null ? "" : content)
                .appendQueryParameter("output", "html")
                .appendQueryParameter("src", src + "|" + appName);
        Bundle bundle = new Bundle();
        bundle.putString("browser_url", url.build().toString());
        return bundle;
    }
}
