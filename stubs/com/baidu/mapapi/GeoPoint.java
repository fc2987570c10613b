// Stand-in for the Baidu Map SDK, legacy 1.x API: a point in micro-degrees.
package com.baidu.mapapi;

public class GeoPoint {
    final int latitudeE6;
    final int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }
}
