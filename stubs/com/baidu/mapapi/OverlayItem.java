// Stand-in for the Baidu Map SDK, legacy 1.x API: a titled point of an item overlay.
package com.baidu.mapapi;

public class OverlayItem {
    final GeoPoint point;
    final String title;
    final String snippet;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }
}
