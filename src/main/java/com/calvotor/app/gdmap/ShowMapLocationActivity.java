/*
 * Opens a Baidu map, places a marker at the coordinates taken from the intent and animates the map
 * to centre on them. The MapView receives the activity's resume, pause and destroy calls, so it
 * follows the activity's lifecycle. mMapView is protected, so a subclass can add its own overlays
 * after super.onCreate returns.
 */
package com.calvotor.app.gdmap;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.calvotor.app.R;
import com.mirero.uicomp.widget.iconview.IconTextView;

/**
 * A place on the map: the intent's "businessLatitude" and "businessLongitude", marked and centred.
 */
public class ShowMapLocationActivity extends Activity implements View.OnClickListener {

    protected MapView mMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_activity_show_map_location);
        ((IconTextView) findViewById(R.id.title_bar_title)).setText(R.string.cinema_map_title);
        ImageView back = (ImageView) findViewById(R.id.title_bar_left_iv);
        back.setImageResource(R.drawable.cinema_icon_back);
        back.setOnClickListener(this);
        mMapView = (MapView) findViewById(R.id.map_view);
        // A missing extra defaults to 0, so without coordinates the marker lands at latitude 0,
        // longitude 0 instead of failing.
        LatLng place = new LatLng(getIntent().getDoubleExtra("businessLatitude", 0),
                getIntent().getDoubleExtra("businessLongitude", 0));
        BaiduMap map = mMapView.getMap();
        map.addOverlay(new MarkerOptions().position(place)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.cinema_map_marker_place)));
        map.animateMapStatus(MapStatusUpdateFactory.newLatLng(place));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left_iv) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused before the activity's own onPause, the reverse of the resume order.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before super.onDestroy, so it releases its resources while the
        // activity still exists.
        mMapView.onDestroy();
        super.onDestroy();
    }
}
