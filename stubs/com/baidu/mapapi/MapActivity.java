// Stand-in for the Baidu Map SDK, legacy 1.x API: the base screen of a legacy MapView, which it
// ties to the map manager.
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {
    private BMapManager manager;

    public void initMapActivity(BMapManager manager) {
        this.manager = manager;
    }

    protected abstract boolean isRouteDisplayed();

    protected boolean isLocationDisplayed() {
        return false;
    }
}
