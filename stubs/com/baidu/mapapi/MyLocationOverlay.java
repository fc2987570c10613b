// Stand-in for the Baidu Map SDK, legacy 1.x API: the overlay of the user's own location. The
// stand-in map draws nothing, so it keeps only whether location and compass are on.
package com.baidu.mapapi;

import android.content.Context;

public class MyLocationOverlay extends Overlay {
    private boolean myLocation;
    private boolean compass;

    public MyLocationOverlay(Context context, MapView mapView) {
    }

    public void enableMyLocation() {
        myLocation = true;
    }

    public void enableCompass() {
        compass = true;
    }

    public void disableMyLocation() {
        myLocation = false;
    }

    public void disableCompass() {
        compass = false;
    }

    public boolean isMyLocationEnabled() {
        return myLocation;
    }
}
