// Stand-in for the Baidu Map SDK, legacy 1.x API: the map engine's manager. The stand-in map has
// no engine, so it only keeps whether it was set up and runs.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    private final MKLocationManager locationManager = new MKLocationManager();
    private String key;
    private boolean running;

    public BMapManager(Context context) {
    }

    /** The listener (unused by the app, which passes null) would hear of network and key errors. */
    public void init(String key, Object listener) {
        this.key = key;
    }

    public MKLocationManager getLocationManager() {
        return locationManager;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public void destroy() {
        running = false;
        key = null;
    }
}
