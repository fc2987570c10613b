/*
 * Appends query parameters to URL strings, adding each one only when its key text does not already
 * occur anywhere in the input URL. Each method first ensures a question mark is present. Before
 * every new pair, it adds an ampersand unless the builder already ends in a question mark or
 * ampersand. Values are appended exactly as given, with no encoding.
 */
package com.mx.beldelix

import android.content.Context
import com.dravenix.kotlinframe.utils.StringUtils
import com.mx.sellebex.Constants
import com.mx.sellebex.NetConstants

/**
 * 针对添加param的工具类
 */
object URLUtil {

    /**
     * These are the query keys that are matched as substrings of the input URL.
     */
    private val CLIENT_ID_PARAM = "clientid"
    private val CLIENT_VERSION_PARAM = "clientversion"
    private val CLIENT_TYPE_PARAM = "clienttype"
    private val ACTIVE_ID_PARAM = "activeid"
    private val TITLE_PARAM = "title"
    private val CINEMA_ID_PARAM = "cinemaid"
    private val DEVICE_ID_PARAM = "deviceid"
    private val CONTENT_ID_PARAM = "contentid"
    private val LOTTERY_TYPE_PARAM = "lotterytype"
    private val TYPE_PARAM = "type"
    /**
     * This constant holds the whole pair, so it is appended without an equals mark, and only the
     * exact text "issupport=1" counts as present.
     */
    private val IS_SUPPORT_PARAM = "issupport=1"
    private val LAT_PARAM = "lat"
    private val LON_PARAM = "lon"
    private val CHANNEL_ID_PARAM = "channelid"

    /**
     * 添加url的公共参数
     *
     * @param url
     * @param context
     */
    fun parseUrl(url: String, context: Context): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append(url)
        if (!url.contains(Constants.QUESTION_MARK)) {
            stringBuilder.append(Constants.QUESTION_MARK)
        }
        // The check runs against the original url, not the builder, and matches any substring. A
        // path or value containing "clientid" therefore suppresses this pair.
        if (!url.contains(CLIENT_ID_PARAM)) {
            // Each lastIndexOf equals length minus 1 only when that mark is the final character,
            // so "p?" and "p?a=1&" get no extra ampersand.
            if (stringBuilder.lastIndexOf(Constants.QUESTION_MARK) != stringBuilder.length - 1 && stringBuilder.lastIndexOf(Constants.AND_MARK) != stringBuilder.length - 1) {
                stringBuilder.append(Constants.AND_MARK)
            }
            stringBuilder.append(CLIENT_ID_PARAM)
            stringBuilder.append(Constants.EQUAL_MARK)
            stringBuilder.append(NetConstants.getClientId())
        }
        if (!url.contains(CLIENT_VERSION_PARAM)) {
            if (stringBuilder.lastIndexOf(Constants.QUESTION_MARK) != stringBuilder.length - 1 && stringBuilder.lastIndexOf(Constants.AND_MARK) != stringBuilder.length - 1) {
                stringBuilder.append(Constants.AND_MARK)
            }
            stringBuilder.append(CLIENT_VERSION_PARAM)
            stringBuilder.append(Constants.EQUAL_MARK)
            // The version code from StringUtils is used as the clientversion value.
            stringBuilder.append(StringUtils.getVersionCode(context))
        }
        if (!url.contains(CLIENT_TYPE_PARAM)) {
            if (stringBuilder.lastIndexOf(Constants.QUESTION_MARK) != stringBuilder.length - 1 && stringBuilder.lastIndexOf(Constants.AND_MARK) != stringBuilder.length - 1) {
                stringBuilder.append(Constants.AND_MARK)
            }
            stringBuilder.append(CLIENT_TYPE_PARAM)
            stringBuilder.append(Constants.EQUAL_MARK)
            stringBuilder.append(NetConstants.getClientType())
        }
        if (!url.contains(IS_SUPPORT_PARAM)) {
            if (stringBuilder.lastIndexOf(Constants.QUESTION_MARK) != stringBuilder.length - 1 && stringBuilder.lastIndexOf(Constants.AND_MARK) != stringBuilder.length - 1) {
                stringBuilder.append(Constants.AND_MARK)
            }
            stringBuilder.append(IS_SUPPORT_PARAM)
        }

        return stringBuilder.toString()
    }

    /**
     * 添加活动、影院和设备参数
     *
     * @param url
     * @param activeId
     * @param cinemaID
     * @param deviceId
     */
    fun appendActiveIDAndCinemaID(url: String, activeId: String, cinemaID: String,
                                  deviceId: String): String {
        // This uses the same scheme as parseUrl, but with caller-supplied values. An empty
        // argument still yields its key, for example "activeid=".
        val stringBuilder = StringBuilder()
        stringBuilder.append(url)
        if (!url.contains(Constants.QUESTION_MARK)) {
            stringBuilder.append(Constants.QUESTION_MARK)
        }
        if (!url.contains(ACTIVE_ID_PARAM)) {
            if (stringBuilder.lastIndexOf(Constants.QUESTION_MARK) != stringBuilder.length - 1 && stringBuilder.lastIndexOf(Constants.AND_MARK) != stringBuilder.length - 1) {
                stringBuilder.append(Constants.AND_MARK)
            }
            stringBuilder.append(ACTIVE_ID_PARAM)
            stringBuilder.append(Constants.EQUAL_MARK)
            stringBuilder.append(activeId)
        }

        if (!url.contains(CINEMA_ID_PARAM)) {
            if (stringBuilder.lastIndexOf(Constants.QUESTION_MARK) != stringBuilder.length - 1 && stringBuilder.lastIndexOf(Constants.AND_MARK) != stringBuilder.length - 1) {
                stringBuilder.append(Constants.AND_MARK)
            }
            stringBuilder.append(CINEMA_ID_PARAM)
            stringBuilder.append(Constants.EQUAL_MARK)
            stringBuilder.append(cinemaID)
        }

        // Any URL already containing "deviceid" keeps its own value, and deviceId is ignored.
        if (!url.contains(DEVICE_ID_PARAM)) {
            if (stringBuilder.lastIndexOf(Constants.QUESTION_MARK) != stringBuilder.length - 1 && stringBuilder.lastIndexOf(Constants.AND_MARK) != stringBuilder.length - 1) {
                stringBuilder.append(Constants.AND_MARK)
            }
            stringBuilder.append(DEVICE_ID_PARAM)
            stringBuilder.append(Constants.EQUAL_MARK)
            stringBuilder.append(deviceId)
        }

        return stringBuilder.toString()
    }
}
