/*
 * Turns an activity link into the right screen launch. getActivityType sorts a URL into codes 1 to
 * 4, first by its activitytype parameter and otherwise by its path and last query value. The
 * four-argument startActivity switches on that code, while the five-argument overload switches on
 * a coupon type the caller supplies. Code 1 and coupon type 2 append the activity and cinema IDs
 * and open a browser or content-detail screen. Codes 2 and 3 and coupon type 1 go to the lottery
 * screen, and code 4 opens content detail from the contentid and type parameters. Intents not sent
 * straight to context.startActivity pass through startActivity(Context, Intent).
 */
package com.calvotor.app.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calvotor.app.BrowserActivity;
import com.calvotor.app.FilmContentDetail;
import com.calvotor.app.LotteryActivity;
import com.calvotor.app.MainEntrance;
import com.calvotor.app.model.CinemaGlobal;

import java.util.HashMap;

public class ActivityUtil {

    private static final String BAIDU_TYPE = "baidujpg";
    private static final String TYPE = "type";
    private static final String CONTENT_ID = "contentid";

    /**
     * An activitytype of "0" returns 4 and "1" returns 1; any other or absent value falls through
     * to inspecting the raw URL, where anything not matched ends as 1.
     */
    private static int getActivityType(String url) {
        HashMap<String, String> paramsMap = UrlUtil.parseParams(url);
        String tempActivityType = paramsMap.get("activitytype");
        if(!TextUtils.isEmpty(tempActivityType)){
            if(tempActivityType.equals("0")){
                return 4;
            }else if(tempActivityType.equals("1")){
                return 1;
            }
        }
        int activityType = 1;

        if (url.contains("?")) {

            String[] linkArray = url.split("[?]");

            // Only the part before the first "?" is checked for contentDetail, so a link such as
            // ".../contentDetail?x=1" gives 4 whatever its query holds.
            if (linkArray[0].contains("contentDetail")) {
                activityType = 4;
            } else {
                String linkStr = linkArray[linkArray.length - 1].trim();
                if (linkStr.contains("=")) {
                    // Only the value after the final "=" counts, whatever its key:
                    // "b=1&type=scratch" splits into "b", "1&type" and "scratch", so the result is
                    // 2, while "shake" would give 3.
                    String[] typeArray = linkStr.split("=");
                    String typeStr = typeArray[typeArray.length - 1].trim();
                    if (typeStr.equals("shake")) {
                        activityType = 3;
                    } else if (typeStr.equals("scratch")) {
                        activityType = 2;
                    } else {
                        activityType = 1;
                    }
                } else {
                    activityType = 1;
                }

            }
        } else {
            activityType = 1;
        }

        return activityType;
    }

    /**
     * 打开一个activity跳转链接
     *
     * @param context
     * @param url
     *            活动url地址
     * @param title
     *            活动名称
     * @param activityid
     *            activity标识符
     */
    public static void startActivity(Context context, String url, String title,
                                     String activityid) {
        // A null or empty URL opens nothing.
        if (TextUtils.isEmpty(url))
            return;
        Intent mIntent = null;
        // The cinema ID is read from shared global state on every call and is passed on to the
        // code 1, 2 and 3 routes.
        String cinemaID = CinemaGlobal.getInst().mRemoteModel
                .getCinemaId();
        int type = getActivityType(url);
        switch (type) {
            case 1:
                // The URL is replaced before the BAIDU_TYPE check, so that check and the opened
                // screen both see the URL with the IDs added.
                url = UrlUtil.appendActiveIDAndCinemaID(url, activityid,
                        cinemaID);
                // Browser intents are started directly, so they never get the clear-top flag that
                // startActivity(Context, Intent) can add.
                if (url.indexOf(BAIDU_TYPE) != -1) {
                    mIntent = BrowserActivity.buildIntent(context, url, title,
                            "", activityid);
                    context.startActivity(mIntent);
                } else {
                    mIntent = FilmContentDetail.buildIntent(context, activityid,
                            url, title, "1", 3);
                    startActivity(context, mIntent);
                }
                break;
            case 2:
                startLotteryActivity(context, url, title, activityid, type,
                        cinemaID);
                break;
            case 3:
                startLotteryActivity(context, url, title, activityid, type,
                        cinemaID);
                break;
            case 4:
                // Code 4 URLs get no IDs appended; both contentid and type must be non-empty,
                // otherwise the call returns without opening anything.
                HashMap<String, String> paramsMap = UrlUtil.parseParams(url);
                if (!TextUtils.isEmpty(paramsMap.get(CONTENT_ID))
                        && !TextUtils.isEmpty(paramsMap.get(TYPE))) {
                    mIntent = FilmContentDetail.buildIntent(context,
                            paramsMap.get(CONTENT_ID), url, title,
                            paramsMap.get(TYPE), 2);
                    startActivity(context, mIntent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The URL is not classified here: coupon type 1 goes to the lottery screen as code 2, type 2
     * goes to a browser, and any other value opens nothing.
     */
    public static void startActivity(Context context, String url, String title,
                                     String activityid, int couponType) {
        if (TextUtils.isEmpty(url))
            return;
        Intent mIntent = null;
        String cinemaID = CinemaGlobal.getInst().mRemoteModel
                .getCinemaId();

        switch (couponType) {
            case 1:
                startLotteryActivity(context, url, title, activityid, 2,
                        cinemaID);
                break;
            case 2:
                url = UrlUtil.appendActiveIDAndCinemaID(url, activityid,
                        cinemaID);
                if (url.indexOf(BAIDU_TYPE) != -1) {
                    mIntent = BrowserActivity.buildIntent(context, url, title,
                            "", activityid);
                    context.startActivity(mIntent);
                } else {
                    mIntent = BrowserActivity.buildIntent(context, url, title,
                            "wandaappcinema", activityid, couponType);
                    context.startActivity(mIntent);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Appends "&issupport=1" to the URL as given, so "...?t=scratch" becomes
     * "...?t=scratch&issupport=1"; the type code and cinema ID are handed to
     * LotteryActivity.buildIntent.
     */
    private static void startLotteryActivity(Context context, String url,
                                             String title, String activityid, int type, String cinemaID) {
        StringBuffer sbf = new StringBuffer();
        sbf.append(url).append("&").append("issupport=1");
        Intent intent = LotteryActivity.buildIntent(context, sbf.toString(),
                title, "wandaappcinema", activityid, type, cinemaID);
        startActivity(context, intent);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP is set only when the caller is MainEntrance; setFlags replaces any
     * flags already on the intent rather than adding to them.
     */
    public static void startActivity(Context context, Intent intent) {
        if (context instanceof MainEntrance) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

}
