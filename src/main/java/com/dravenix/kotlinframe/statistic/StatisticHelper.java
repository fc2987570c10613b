/*
 * Builds StatisticEvent objects and, as a side effect, updates two maps held by the
 * StatisticManager singleton. The create* overloads pass null for unused areas and false for flag
 * down to buildEvent, which copies the page, non-empty areas and extras into the event. Unless
 * flag is true, serializeEvent then records the latest ordinary event's areas in requestMap. An
 * Open event merges them into appEventParam, sends that as JSON in place of the event name, and
 * stores its own extras and page for the next Open.
 */
package com.dravenix.kotlinframe.statistic;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dravenix.kotlinframe.statistic.model.StatisticEvent;

import java.util.HashMap;
import java.util.Map;

public class StatisticHelper {

    /**
     * 创建打点事件
     *
     * @param event              事件
     * @param locationOfDevelop  页面
     * @param locationOfOperator 操作区域
     * @param locationSequence   区域序号
     * @param sourceLocation     附加参数
     * @return 打点事件
     */
    public static StatisticEvent createEvent(String event, String locationOfDevelop, String locationOfOperator,
                                             String locationSequence, HashMap<String, String> sourceLocation) {
        // Single-area form; the second and third areas are passed as null, which buildEvent treats
        // as absent.
        return createEventWithAreas(event, locationOfDevelop, locationOfOperator, locationSequence, null, null, sourceLocation);
    }

    public static StatisticEvent createEventWithAreas(String event, String locationOfDevelop, String locationOfOperator,
                                                      String locationSequence, String locationOfOperator2, String locationSequence2,
                                                      HashMap<String, String> sourceLocation) {
        return createEventWithExtras(event, locationOfDevelop, locationOfOperator, locationSequence, locationOfOperator2,
                locationSequence2, null, null, sourceLocation);
    }

    public static StatisticEvent createEventWithExtras(String event, String locationOfDevelop, String locationOfOperator,
                                                       String locationSequence, String locationOfOperator2, String locationSequence2,
                                                       String locationOfOperator3, String locationSequence3,
                                                       HashMap<String, String> sourceLocation) {
        // Passing flag false means serializeEvent runs for each of these overloads, so each call
        // updates StatisticManager's maps.
        return createEventWithFlag(false, event, locationOfDevelop, locationOfOperator, locationSequence, locationOfOperator2,
                locationSequence2, locationOfOperator3, locationSequence3, sourceLocation);
    }

    public static StatisticEvent createEventWithFlag(boolean flag, String event, String locationOfDevelop, String locationOfOperator,
                                                     String locationSequence, String locationOfOperator2, String locationSequence2,
                                                     String locationOfOperator3, String locationSequence3,
                                                     HashMap<String, String> sourceLocation) {
        // areaV2 is always false on this path; only direct callers of buildEvent can set it.
        StatisticEvent eventObj = buildEvent(flag, event, locationOfDevelop, locationOfOperator, locationSequence, locationOfOperator2,
                locationSequence2, locationOfOperator3, locationSequence3, sourceLocation, false);
        return eventObj;
    }

    public static StatisticEvent buildEvent(boolean flag, String event, String locationOfDevelop, String locationOfOperator,
                                            String locationSequence, String locationOfOperator2, String locationSequence2,
                                            String locationOfOperator3, String locationSequence3,
                                            HashMap<String, String> sourceLocation, boolean areaV2) {
        StatisticEvent eventObj = new StatisticEvent();
        eventObj.event = event;
        eventObj.areaV2 = areaV2;
        eventObj.pageName = locationOfDevelop;
        // A fresh map is made for each event. TextUtils.isEmpty treats null and "" alike, so an
        // omitted area leaves no key rather than an empty value.
        eventObj.areas = new HashMap<>();
        if (!TextUtils.isEmpty(locationOfOperator)) {
            eventObj.areas.put(StatisticParam.AREA1, locationOfOperator);
        }
        if (!TextUtils.isEmpty(locationSequence)) {
            eventObj.areas.put(StatisticParam.NUM1, locationSequence);
        }
        if (!TextUtils.isEmpty(locationOfOperator2)) {
            eventObj.areas.put(StatisticParam.AREA2, locationOfOperator2);
        }
        if (!TextUtils.isEmpty(locationSequence2)) {
            eventObj.areas.put(StatisticParam.NUM2, locationSequence2);
        }
        if (!TextUtils.isEmpty(locationOfOperator3)) {
            eventObj.areas.put(StatisticParam.AREA3, locationOfOperator3);
        }
        if (!TextUtils.isEmpty(locationSequence3)) {
            eventObj.areas.put(StatisticParam.NUM3, locationSequence3);
        }
        // The caller's map itself is stored, not a copy, so later changes to it show in the event.
        eventObj.extras = sourceLocation;

        // With flag true, nothing is serialized: the event keeps its given name and
        // StatisticManager's maps are left untouched.
        if (!flag) {
            // Called for every non-flag event, not only for Open, because it also refreshes
            // requestMap for ordinary events.
            String serialString = serializeEvent(locationOfDevelop, locationOfOperator, locationSequence, locationOfOperator2,
                    locationSequence2, locationOfOperator3, locationSequence3, sourceLocation);
            // Only an Open event has its name replaced, and it is replaced by the JSON; for other
            // events the returned "" is discarded.
            if (!TextUtils.isEmpty(locationOfOperator) && StatisticParam.OPEN.equals(locationOfOperator)) {
                eventObj.event = serialString;
            }
        }
        return eventObj;
    }

    /**
     * 序列化事件
     *
     * @param locationOfDevelop  页面
     * @param locationOfOperator 操作区域
     * @param locationSequence   区域序号
     * @param sourceLocation     附加参数
     * @return 激活事件时为参数JSON，否则为空字符串
     */
    private static String serializeEvent(String locationOfDevelop, String locationOfOperator, String locationSequence,
                                         String locationOfOperator2, String locationSequence2,
                                         String locationOfOperator3, String locationSequence3,
                                         Map<String, String> sourceLocation) {
        // Parameters of this event: areas, sequences and pn, plus extras only on the Open path.
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(locationOfOperator)) {
            // Timing and Close events return before touching requestMap, so the previous ordinary
            // event's parameters survive them.
            if (locationOfOperator.equals(StatisticParam.TIMING) || locationOfOperator.equals(StatisticParam.CLOSE)) {
                //忽略定时器打点和退出打点
                return "";
            } else if (locationOfOperator.equals(StatisticParam.OPEN)) {
                // Holds the areas and page of the last ordinary event, written at the end of this
                // method.
                HashMap<String, String> requestParams = StatisticManager.getInstance().requestMap;

                if (requestParams != null && !requestParams.isEmpty()) {
                    StatisticManager.getInstance().appEventParam.putAll(requestParams);
                }
                // Example: a prior Open on page "home" with no extras stored {pn: home}. An
                // ordinary event on page "list" with area "banner" then left requestMap as {area1:
                // banner, pn: list}. Merging overwrites pn, so the JSON holds pn "list" and area1
                // "banner".
                String json = new Gson().toJson(StatisticManager.getInstance().appEventParam);
                // Cleared after serializing, so the parameters one Open stores are sent only with
                // the next Open.
                StatisticManager.getInstance().appEventParam.clear();
                if (sourceLocation != null && !sourceLocation.isEmpty()) {
                    map.putAll(sourceLocation);
                }
                if (!TextUtils.isEmpty(locationOfDevelop)) {
                    map.put(StatisticParam.PN, locationOfDevelop);
                }
                //保存激活事件参数
                StatisticManager.getInstance().appEventParam.putAll(map);
                // requestMap is not cleared on this path, so the same ordinary-event parameters
                // merge into a later Open as well, unless another ordinary event replaces them
                // first.
                return json;
            } else {
                // sourceLocation is not added for ordinary events; only areas, sequences and pn
                // reach requestMap.
                map.put(StatisticParam.AREA1, locationOfOperator);
            }
        }
        if (!TextUtils.isEmpty(locationSequence)) {
            map.put(StatisticParam.NUM1, locationSequence);
        }
        if (!TextUtils.isEmpty(locationOfOperator2)) {
            map.put(StatisticParam.AREA2, locationOfOperator2);
        }
        if (!TextUtils.isEmpty(locationSequence2)) {
            map.put(StatisticParam.NUM2, locationSequence2);
        }
        if (!TextUtils.isEmpty(locationOfOperator3)) {
            map.put(StatisticParam.AREA3, locationOfOperator3);
        }
        if (!TextUtils.isEmpty(locationSequence3)) {
            map.put(StatisticParam.NUM3, locationSequence3);
        }
        if (!TextUtils.isEmpty(locationOfDevelop)) {
            map.put(StatisticParam.PN, locationOfDevelop);
        }
        // Replaces rather than merges, so requestMap reflects just the most recent ordinary event;
        // an event with no areas and no page leaves it empty.
        StatisticManager.getInstance().requestMap.clear();
        if (map != null && !map.isEmpty()) {
            StatisticManager.getInstance().requestMap.putAll(map);
        }
        // Ordinary events always yield "", which buildEvent ignores.
        return "";
    }
}
