// Stand-in for the Baidu Map SDK: a plain view standing where the map would be. It draws no map;
// it shows its BaiduMap's markers as their images and its info window, placed around the centre by a
// Web Mercator projection at a fixed street-level zoom, and reports taps on markers and on the map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    /**
     * This stub keeps the zoom level fixed, while the real map zooms by gesture and by status
     * updates.
     */
    private static final double ZOOM = 15;
    private final BaiduMap map = new BaiduMap(this);
    private boolean zoomControls = true;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xE0));
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * This stub only stores the flag and draws no zoom buttons, while the real view shows or hides
     * them.
     */
    public void showZoomControls(boolean show) {
        zoomControls = show;
    }

    /** Nothing renders in the background, so pausing and resuming have nothing to do. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
    }

    void refresh() {
        removeAllViews();
        for (Overlay overlay : map.overlays) {
            if (overlay instanceof Marker) {
                final Marker marker = (Marker) overlay;
                ImageView image = new ImageView(getContext());
                if (marker.icon != null) {
                    image.setImageResource(marker.icon.resourceId);
                }
                image.setTag(marker);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (map.markerClickListener != null) {
                            map.markerClickListener.onMarkerClick(marker);
                        }
                    }
                });
                addView(image, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        View window = map.infoWindow != null ? map.infoWindow.view : null;
        if (window != null) {
            if (window.getParent() instanceof ViewGroup) {
                ((ViewGroup) window.getParent()).removeView(window);
            }
            addView(window, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LatLng point;
            int offset = 0;
            if (child.getTag() instanceof Marker) {
                point = ((Marker) child.getTag()).getPosition();
            } else if (map.infoWindow != null && child == map.infoWindow.view) {
                point = map.infoWindow.position;
                offset = map.infoWindow.yOffset;
            } else {
                continue;
            }
            if (point == null) {
                point = map.centre;
            }
            // The child's bottom centre sits on the point.
            int x = Math.round(screenX(point)) - child.getMeasuredWidth() / 2;
            int y = Math.round(screenY(point)) + offset - child.getMeasuredHeight();
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In this stub every finger lift counts as a map tap, drags included, because it neither
        // pans nor zooms on touch as the real map does.
        if (event.getAction() == MotionEvent.ACTION_UP && map.mapClickListener != null) {
            map.mapClickListener.onMapClick(new LatLng(
                    latitude(mercator(map.centre.latitude) + (getHeight() / 2f - event.getY()) / scale()),
                    map.centre.longitude + (event.getX() - getWidth() / 2f) / scale()));
        }
        return true;
    }

    /** Pixels per degree of longitude, and per Mercator degree of latitude. */
    private static double scale() {
        return 256 * Math.pow(2, ZOOM) / 360;
    }

    private float screenX(LatLng point) {
        return (float) (getWidth() / 2.0 + (point.longitude - map.centre.longitude) * scale());
    }

    private float screenY(LatLng point) {
        return (float) (getHeight() / 2.0 - (mercator(point.latitude) - mercator(map.centre.latitude)) * scale());
    }

    private static double mercator(double latitude) {
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)));
    }

    private static double latitude(double mercator) {
        return Math.toDegrees(2 * Math.atan(Math.exp(Math.toRadians(mercator))) - Math.PI / 2);
    }
}
