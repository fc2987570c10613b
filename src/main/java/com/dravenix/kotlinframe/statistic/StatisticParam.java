/*
 * String constants for the analytics protocol: keys for common, device and network fields, area
 * and sequence keys for up to three operation areas, and marker values that are compared as
 * written. StatisticHelper uses AREA1 to NUM3 and PN as map keys. It matches the first area
 * exactly against OPEN, CLOSE and TIMING, so their case matters, e.g. "Open".
 */
package com.dravenix.kotlinframe.statistic;

/**
 * 描述:打点协议相关
 */

public class StatisticParam {

    /**
     * 通用常量参数
     */
    //扩展参数
    public static final String DC_CODE = "dc";
    //客户端时间戳
    public static final String CLIENT_TIMESTAMP = "cts";
    //所在城市
    public static final String CITY = "city";
    //经度
    public static final String LONGITUDE = "longitude";
    //纬度
    public static final String LATITUDE = "latitude";
    //IP地址
    public static final String IP_ADDRESS = "ip";
    //  跳转到webView打点字段
    public static final String URL = "URL";
    /**
     * LOG_X through LANDING_PAGE_SPECIAL have values in lower camel case of their names, except
     * LOG_X, whose value is "logx" with a lowercase x.
     */
    public static final String LOG_X = "logx";
    public static final String WEB_VIEW = "webView";
    public static final String H5 = "h5";
    public static final String APP_PUSH = "appPush";
    public static final String LANDING_PAGE = "landingPage";
    public static final String LANDING_PAGE_SPECIAL = "landingPageSpecial";
    //页面停留时长
    public static final String DURATION = "duration";
    //微信
    public static final String WECHAT = "wechat";
    /**
     * Case differs between share targets: WECHAT is "wechat", but WECHAT_MOMENTS is
     * "WeChatMoments" and QQ is "QQ". These also differ from EnumShareTo's "weChat" and "qq".
     */
    public static final String WECHAT_MOMENTS = "WeChatMoments";
    public static final String QQ = "QQ";
    public static final String WEIBO = "weibo";
    //激活
    public static final String OPEN = "Open";
    //退出
    public static final String CLOSE = "Close";
    //定时
    public static final String TIMING = "Timing";
    /**
     * CLOSE_BTN and KEYCODE_BACK match the strings in StatisticEnum.EnumCloseWay, and SELF_APP
     * matches EnumShareTo.MTIME.
     */
    public static final String CLOSE_BTN = "closeBtn";
    public static final String SELF_APP = "cinemaapp";
    public static final String KEYCODE_BACK = "keycodeBack";

    //AppLinks
    public static final String APPLINK = "_applink_";
    /**
     * SITE_DOMAIN holds a bare host with no scheme or trailing slash; SLASH is the single "/"
     * character.
     */
    public static final String SITE_DOMAIN = "cinema.example";
    public static final String SLASH = "/";


    //用户id
    public static final String UID = "uid";
    //会话id
    public static final String SID = "sid";
    //应用来源
    public static final String PF = "pf";
    //访问页面
    public static final String PN = "pn";
    //操作区域1
    public static final String AREA1 = "area1";
    //操作区域1序号
    public static final String NUM1 = "num1";
    //操作区域2
    public static final String AREA2 = "area2";
    //操作区域2序号
    public static final String NUM2 = "num2";
    //操作区域3
    public static final String AREA3 = "area3";
    //操作区域3序号
    public static final String NUM3 = "num3";
    //上一层页面
    public static final String REFERER = "referer";
    //设备号
    public static final String UDID = "udid";
    //IMEI
    public static final String IMEI = "imei";
    //设备品牌和型号
    public static final String BRAND = "brand";
    //设备版本机型
    public static final String MOBILE_VERSION = "mobileversion";
    //MAC地址
    public static final String MAC = "mac";

    //分辨率  Android专属
    public static final String RESOLUTION = "resolution";

    //高度         Android专属
     public static final String SCREEN_HEIGHT = "screenheight";
    //宽度        Android专属
     public static final String SCREEN_WIDTH = "screenwidth";




    //电信运营商
    public static final String OPERATOR = "operator";
    //网络层
    public static final String NETWORK = "network";
    //网络名字
    public static final String WIFI = "wifi";
    //操作系统
    public static final String OS = "os";
    //操作系统版本
    public static final String OS_VERSION = "osversion";
    //应用版本
    public static final String APP_VERSION = "appversion";
    //接口版本号
    public static final String VERSION = "v";


}
