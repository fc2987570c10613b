// Stand-in for the Baidu Map SDK, legacy 1.x API: sets a MapView's zoom level and centre.
package com.baidu.mapapi;

public class MapController {
    int zoom;
    GeoPoint center;

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public void setCenter(GeoPoint center) {
        this.center = center;
    }

    public void animateTo(GeoPoint center) {
        this.center = center;
    }
}
