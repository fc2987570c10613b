/*
 * Builds each statistics event into one flat JSON object and posts it through OKHttpManager.
 * toJson fills the map in a fixed order, so later layers override earlier keys: first the shared
 * params; then the user, session, device, screen, position and time fields; then page and referer;
 * then the event's areas and extras. onKeyBack and onBackClick record in requestMap how a page was
 * left. The submit variants all post the same way.
 */
package com.dravenix.kotlinframe.statistic;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dravenix.kotlinframe.constant.AppConstant;
import com.dravenix.kotlinframe.manager.LogManager;
import com.dravenix.kotlinframe.net.NetConfig;
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager;
import com.dravenix.kotlinframe.net.okhttp.callback.Callback;
import com.dravenix.kotlinframe.statistic.model.StatisticEvent;
import com.dravenix.kotlinframe.utils.DeviceIdUtils;

import java.util.HashMap;
import java.util.UUID;

import okhttp3.Call;

/**
 * Sends statistics events to StatisticConstant.BASE_STAT_URL as JSON, each with the user, session,
 * device and position. Nothing is sent while no URL is set.
 */
public class StatisticManager {
    public static final StatisticManager instance = new StatisticManager();

    /** The areas of the last operation; the next Open takes them as its referer. */
    public final HashMap<String, String> requestMap = new HashMap<>();
    /** The parameters of the open page. */
    public final HashMap<String, String> appEventParam = new HashMap<>();
    /** Extra parameters sent with every later event. */
    public final HashMap<String, String> params = new HashMap<>();

    /**
     * Made once per process, so every event of one run carries the same session id.
     */
    private final String sessionId = UUID.randomUUID().toString();
    private String userId = "";

    public static StatisticManager getInstance() {
        return instance;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        // Null is stored as empty, so toJson puts an empty string under the uid key.
        this.userId = userId == null ? "" : userId;
    }

    /** The JSON body sent for an event. */
    public String toJson(StatisticEvent event) {
        // Starting from a copy of params keeps each event's own fields out of the shared map.
        HashMap<String, String> map = new HashMap<>(params);
        map.put(StatisticParam.UID, userId);
        map.put(StatisticParam.SID, sessionId);
        map.put(StatisticParam.OS, "android");
        map.put(StatisticParam.OS_VERSION, Build.VERSION.RELEASE);
        map.put(StatisticParam.BRAND, Build.BRAND + " " + Build.MODEL);
        map.put(StatisticParam.APP_VERSION, NetConfig.INSTANCE.getVersionName());
        map.put(StatisticParam.UDID, DeviceIdUtils.getDeviceId());
        map.put(StatisticParam.SCREEN_WIDTH, String.valueOf(AppConstant.INSTANCE.getScreenWidth()));
        map.put(StatisticParam.SCREEN_HEIGHT, String.valueOf(AppConstant.INSTANCE.getScreenHeight()));
        map.put(StatisticParam.LATITUDE, String.valueOf(StatisticInfo.getInstance().getLatitude()));
        map.put(StatisticParam.LONGITUDE, String.valueOf(StatisticInfo.getInstance().getLongitude()));
        map.put(StatisticParam.CLIENT_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        if (!TextUtils.isEmpty(event.pageName)) {
            map.put(StatisticParam.PN, event.pageName);
        }
        if (!TextUtils.isEmpty(event.event)) {
            map.put(StatisticParam.REFERER, event.event);
        }
        if (event.areas != null) {
            // Areas and extras are put last, so an event key equal to a device field such as UID
            // replaces that field.
            map.putAll(event.areas);
        }
        if (event.extras != null) {
            map.putAll(event.extras);
        }
        return new Gson().toJson(map);
    }

    public void submit(StatisticEvent event) {
        // With no URL set, events are dropped silently and not queued.
        if (event == null || TextUtils.isEmpty(StatisticConstant.BASE_STAT_URL)) {
            return;
        }
        OKHttpManager.INSTANCE.postString(this, StatisticConstant.BASE_STAT_URL, toJson(event), null,
                new Callback<String>() {
                    // The reply body is ignored. Only onError logs anything; a network failure
                    // falls to the empty default onNetError.
                    @Override
                    public void onResponse(String response, int id) {
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogManager.logError("statistic " + e);
                    }
                });
    }

    public void submitOpen(StatisticEvent event) {
        submit(event);
    }

    public void submitClose(StatisticEvent event) {
        submit(event);
    }

    public void submitTiming(StatisticEvent event) {
        submit(event);
    }

    private void submitArea(String page, String area) {
        submit(StatisticHelper.createEventWithFlag(true, "", page, area, null, null, null, null, null, null));
    }

    /** The back key closed the page; the next page's Open tells so. */
    public void onKeyBack() {
        // Both back paths write the same key, so the last one before the next Open wins.
        requestMap.put(StatisticParam.AREA1, StatisticParam.KEYCODE_BACK);
    }

    /** The title bar's back button closed the page. */
    public void onBackClick() {
        requestMap.put(StatisticParam.AREA1, StatisticParam.CLOSE_BTN);
    }

    /** A new position is in StatisticInfo. */
    public void onLocationUpdate() {
        // Sends a location event on every call; updateLocation and report reach this same method.
        submitArea("location", "locationUpdate");
    }

    public void updateLocation() {
        onLocationUpdate();
    }

    public void report() {
        onLocationUpdate();
    }

    public void onCityChange() {
        submitArea("city", "cityChange");
    }
}
