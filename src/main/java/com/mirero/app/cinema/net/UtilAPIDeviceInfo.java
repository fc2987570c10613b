/*
 * Reports device details to the server: the constructor takes twelve strings, and getRequestParams
 * sends each under its own lower-case key. It does not override isCookiedRequired, so it keeps the
 * base class's setting, unlike the user requests here that return 2.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.RequestParams;

/**
 * 上报设备信息
 */
public class UtilAPIDeviceInfo extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/util/deviceinfo";

    private final String mImei;

    private final String mAppName;

    private final String mVersion;

    private final String mOs;

    private final String mOsVersion;

    private final String mModel;

    private final String mManufacturer;

    private final String mMarket;

    private final String mLanguage;

    private final String mOperator;

    private final String mMac;

    private final String mScreenSize;

    /**
     * The arguments are all Strings, so swapping two, say model and manufacturer, still compiles
     * but sends each value under the other's key.
     */
    public UtilAPIDeviceInfo(String imei, String appName, String version, String os, String osVersion, String model, String manufacturer, String market, String language, String operator, String mac, String screenSize) {
        super(RELATIVE_URL);
        mImei = imei;
        mAppName = appName;
        mVersion = version;
        mOs = os;
        mOsVersion = osVersion;
        mModel = model;
        mManufacturer = manufacturer;
        mMarket = market;
        mLanguage = language;
        mOperator = operator;
        mMac = mac;
        mScreenSize = screenSize;
    }

    @Override
    protected RequestParams getRequestParams() {
        // Built on the base parameters; the twelve keys follow the constructor's order.
        RequestParams ret = super.getRequestParams();
        ret.put("imei", mImei);
        ret.put("appname", mAppName);
        ret.put("version", mVersion);
        ret.put("os", mOs);
        ret.put("osversion", mOsVersion);
        ret.put("model", mModel);
        ret.put("manufacturer", mManufacturer);
        ret.put("market", mMarket);
        ret.put("language", mLanguage);
        ret.put("operator", mOperator);
        ret.put("mac", mMac);
        ret.put("screensize", mScreenSize);
        return ret;
    }

    @Override
    protected int getHttpRequestType() {
        return 2;
    }
}
