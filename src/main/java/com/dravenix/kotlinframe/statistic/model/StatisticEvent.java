package com.dravenix.kotlinframe.statistic.model;

import java.util.HashMap;

/**
 * One statistics event: the page, its operation areas and numbers, extra parameters, and in event
 * the referer (for an Open event the JSON of the previous page's parameters).
 */
public class StatisticEvent {
    public String event;
    public boolean areaV2;
    public String pageName;
    public HashMap<String, String> areas;
    public HashMap<String, String> extras;
}
