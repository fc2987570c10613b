/*
 * Adds query parameters to web page URLs and reads them back out. parseUrl and
 * appendActiveIDAndCinemaID append only parameters whose names are absent, joining with ? or & as
 * the buffer's last character requires. The get*Url builders start a fresh query after the given
 * URL. parseParams and parseActivityParams split query text into a map, and values are appended
 * and read as given, without encoding or decoding.
 */
package com.calvotor.app.util;

import android.content.Context;
import android.text.TextUtils;

import com.mirero.app.cinema.NetConstants;
import com.mirero.sdk.utils.PackageUtils;
import com.calvotor.app.model.CinemaGlobal;

import java.util.HashMap;

public class UrlUtil {
    private static String CLIENT_ID = "clientid";
    private static String CLIENT_VERSION = "clientversion";

    private static final String CONTENT_ID = "contentid";
    private static final String TYPE = "type";
    private static final String ACTIVE_ID = "activeid";
    private static final String CINEMA_ID = "cinemaid";
    private static final String ACTIVE_TITLE = "title";

    private static final String LOTTERY_TYPE = "lotterytype";
    private static final String CLIENT_TYPE = "clienttype";
    private static final String IS_RUPPORT = "issupport=1";

	/**
	 * Presence is a plain substring test on the original url, so a name appearing anywhere, even
	 * inside another parameter, counts as present. Example: "a.html" becomes
	 * "a.html?clientid=…&clientversion=…&clienttype=2&issupport=1", and "a.html?x=1" gains
	 * "&clientid=…" and the rest.
	 */
	public static String parseUrl(String url, Context context) {
		StringBuilder urlSbd = new StringBuilder();
		urlSbd.append(url);
		if (!url.contains("?")) {
			urlSbd.append("?");
		}
		if (!url.contains(CLIENT_ID)) {
			// & is added only when the buffer does not already end in ? or &, so "a?" and "a?x=1&"
			// take the next pair directly.
			if (urlSbd.lastIndexOf("?") != urlSbd.length() - 1
					&& urlSbd.lastIndexOf("&") != urlSbd.length() - 1) {
				urlSbd.append("&");
			}
			urlSbd.append(CLIENT_ID).append("=").append(NetConstants.CLIENT_ID);
		}
		if (!url.contains(CLIENT_VERSION)) {
			if (urlSbd.lastIndexOf("?") != urlSbd.length() - 1
					&& urlSbd.lastIndexOf("&") != urlSbd.length() - 1) {
				urlSbd.append("&");
			}
			urlSbd.append(CLIENT_VERSION).append("=").append(PackageUtils.getVersionCode(context));
		}
		if (!url.contains(CLIENT_TYPE)) {
			if (urlSbd.lastIndexOf("?") != urlSbd.length() - 1
					&& urlSbd.lastIndexOf("&") != urlSbd.length() - 1) {
				urlSbd.append("&");
			}
			urlSbd.append(CLIENT_TYPE).append("=").append(2);
		}
		if (!url.contains(IS_RUPPORT)) {
			if (urlSbd.lastIndexOf("?") != urlSbd.length() - 1
					&& urlSbd.lastIndexOf("&") != urlSbd.length() - 1) {
				urlSbd.append("&");
			}
			urlSbd.append(IS_RUPPORT);
		}
		return urlSbd.toString();
	}

	/**
	 * Uses the same joining rules as parseUrl for activeid and cinemaid; a null id appends the
	 * text null.
	 */
	public static String appendActiveIDAndCinemaID(String url, String activeid,
			String cinemaID) {
		StringBuilder urlSbd = new StringBuilder();
		urlSbd.append(url);
		if (!url.contains("?")) {
			urlSbd.append("?");
		}
		if (!url.contains(ACTIVE_ID)) {
			if (urlSbd.lastIndexOf("?") != urlSbd.length() - 1
					&& urlSbd.lastIndexOf("&") != urlSbd.length() - 1) {
				urlSbd.append("&");
			}
			urlSbd.append(ACTIVE_ID).append("=").append(activeid);
		}
		if (!url.contains(CINEMA_ID)) {
			if (urlSbd.lastIndexOf("?") != urlSbd.length() - 1
					&& urlSbd.lastIndexOf("&") != urlSbd.length() - 1) {
				urlSbd.append("&");
			}
			urlSbd.append(CINEMA_ID).append("=").append(cinemaID);
		}
		return urlSbd.toString();
	}

	/**
	 * Null or empty text returns null, and text without ? returns an empty map. Only pieces that
	 * split into exactly two parts are kept, so "a=" (split drops the empty tail) and "a=b=c" are
	 * skipped. A repeated key keeps its last value.
	 */
	public static HashMap<String, String> parseParams(String resultText) {
		HashMap<String, String> mParamsMap = new HashMap<String, String>();
		if (TextUtils.isEmpty(resultText)) {
			mParamsMap = null;
		} else if (resultText.contains("?")) {
			String[] params = resultText.substring(resultText.indexOf("?") + 1,
					resultText.length()).split("&");
			for (String s : params) {
				String[] s1 = s.split("=");
				if (s1.length == 2) {
					mParamsMap.put(s1[0], s1[1]);
				}
			}
		}
		return mParamsMap;
	}

	public static HashMap<String, String> parseActivityParams(String resultText) {
		HashMap<String, String> mParamsMap = new HashMap<String, String>();
		if (TextUtils.isEmpty(resultText)) {
			mParamsMap = null;
		} else {
			// Follows the same pair rules as parseParams, but treats the whole text as the query,
			// with no ? to strip.
			String[] params = resultText.split("&");
			for (String s : params) {
				String[] s1 = s.split("=");
				if (s1.length == 2) {
					mParamsMap.put(s1[0], s1[1]);
				}
			}
		}
		return mParamsMap;
	}

	/**
	 * Always adds ?, so url is expected to carry no query of its own.
	 */
	public static String getContentUrl(String url, String contentId,
			String type) {
		return new StringBuilder().append(url).append("?")
				.append(CONTENT_ID).append("=").append(contentId).append("&")
				.append(TYPE).append("=").append(type).toString();
	}

    public static String getActivityUrl(String url, String type) {
        return new StringBuilder().append(url).append("?")
                .append(LOTTERY_TYPE).append("=").append(type).toString();
    }

    /**
     * The cinema id is read from the CinemaGlobal instance's remote model at call time.
     */
    public static String getCommonActivityUrl(String url, String activeId, String title) {
        return new StringBuilder().append(url).append("?")
                .append(ACTIVE_ID).append("=").append(activeId).append("&")
                .append(ACTIVE_TITLE).append("=").append(title).append("&")
                .append(CINEMA_ID).append("=").append(CinemaGlobal.getInst().mRemoteModel.getCinemaId())
                .toString();
    }
}
