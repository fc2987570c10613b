package com.calvotor.app.gdmap;

import android.location.Location;
import android.os.Bundle;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;

/** The way to a place: the place and, when the device knows it, where the user is. */
public class SimpleNaviRouteActivity extends ShowMapLocationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Location here = CinemaGlobal.getInst().mLocationProvider.getLocation();
        if (here != null) {
            mMapView.getMap().addOverlay(new MarkerOptions()
                    .position(new LatLng(here.getLatitude(), here.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.cinema_map_marker_me)));
        }
    }
}
