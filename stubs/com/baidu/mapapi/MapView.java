// Stand-in for the Baidu Map SDK, legacy 1.x API: a plain view standing where the map would be.
// It draws no map; it keeps the settings, the controller's zoom and centre, and the overlays.
package com.baidu.mapapi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
    private final MapController controller = new MapController();
    private final List<Overlay> overlays = new ArrayList<>();
    private boolean traffic;
    private boolean builtInZoomControls;
    private boolean drawOverlayWhenZooming;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTraffic(boolean traffic) {
        this.traffic = traffic;
    }

    public void setBuiltInZoomControls(boolean builtInZoomControls) {
        this.builtInZoomControls = builtInZoomControls;
    }

    public void setDrawOverlayWhenZooming(boolean drawOverlayWhenZooming) {
        this.drawOverlayWhenZooming = drawOverlayWhenZooming;
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }
}
