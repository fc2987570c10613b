/*
 * Holds string constants for app-level analytics: lifecycle scene values for open, close,
 * background and foreground, the event name "app", and parameter keys for push state and open
 * type.
 */
package com.dravenix.kotlinframe.statistic;

/**
 * 描述:app公共打点事件
 */

public class AppEvent {
    /**
     * 页面事件场景
     */
    public static final String APP_OPEN = "appOpen";
    public static final String APP_CLOSE = "appClose";
    public static final String APP_ENTER_BACKGROUND = "appEnterBackground";
    public static final String APP_ENTER_FOREGROUND = "appEnterForeground";

    /**
     * 事件名
     */
    public static final String APP = "app";

    /**
     * 事件参数名
     */
    //推送状态
    public static final String PUSH_STATE = "pushState";

    public static final String APP_OPEN_TYPE = "appOpenType";
    //与PUSH_STATE同值
    public static final String PUSH_STATE_COPY = "pushState";

}
