/*
 * Shows one cinema on a Baidu map, together with the device's own position, inside a parent
 * activity group. onCreate reads the CinemaBean extra and starts the map manager before initUI
 * builds the views and overlays. onPause and onResume stop and restart the manager, location and
 * compass together. destroyBaiduMap tears these down and is reached from onDestroy and from
 * back(). back() then asks the parent group to return to the previous screen with a slide-right
 * animation.
 */
package com.calvotor.app.activity.buyticket;

import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.Overlay;
import com.baidu.mapapi.OverlayItem;
import com.umeng.analytics.MobclickAgent;
import com.calvotor.app.R;
import com.calvotor.app.activity.BaseActivityGroup;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.data.bean.CinemaBean;
import com.calvotor.app.location.CustomItemizedOverlay;
import com.calvotor.app.util.LogUtil;

import java.util.List;

public class CinemaMapActivity extends MapActivity implements View.OnClickListener,OnLightClickListener,LocationListener {

	public static final String CLASSNAME = CinemaMapActivity.class.getName();
	
	private CinemaBean _cinemaBean = null;
	
	private BaseActivityGroup _parent = null;
	
	private BMapManager _bMapManager = null;
	private MKLocationManager mLocationManager = null;
	
	private HighlightButton _back = null;
	private TextView _title = null;
	
	private MapView _bmapView = null;
	private MapController _mapController = null;
	private MyLocationOverlay _myLocationOverlay = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME + "---onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cinemamap_activity);
		
		// The extra must be present and carry numeric latitude and longitude strings, because
		// initUI reads it with no null check and Double.parseDouble throws on bad text.
		_cinemaBean = (CinemaBean) getIntent().getSerializableExtra("cinemaBean");
		
		// This activity must run inside a BaseActivityGroup, since back() delegates navigation to
		// it.
		_parent = (BaseActivityGroup) getParent();
		
		_bMapManager = new BMapManager(CinemaMapActivity.this);
		_bMapManager.init("YOUR_BAIDU_MAP_KEY", null);
		// Binds the MapActivity base to the manager that was just initialised; the location
		// manager below is taken from the same instance.
		super.initMapActivity(_bMapManager);
		
		mLocationManager = _bMapManager.getLocationManager();
		
		initUI();
	}

	/**
	 * 更新UI
	 */
	private void initUI() {
		LogUtil.log(CLASSNAME + "---initUI()");
		
		_back = (HighlightButton) findViewById(R.id.back);
		_back.setOnClickListener(this);
		_back.setOnLightClickListener(R.id.back, this);
		
		_title = (TextView) findViewById(R.id.title);
		_title.setText(_cinemaBean.get_cinemaShortName());
		
		_bmapView = (MapView) findViewById(R.id.bmapView);
		_bmapView.setTraffic(true);
		_bmapView.setBuiltInZoomControls(true);
		_bmapView.setDrawOverlayWhenZooming(true);
		
		_mapController = _bmapView.getController();
		_mapController.setZoom(15);
		
		// 初始化覆盖物
		Drawable marker = getResources().getDrawable(R.drawable.location_point);
		// A Drawable starts with empty bounds, so the marker is given its intrinsic size to be
		// visible on the map.
		marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
		CustomItemizedOverlay itemOverlay = new CustomItemizedOverlay(marker,
				CinemaMapActivity.this);
		// GeoPoint takes integer microdegrees, so a latitude of "31.2304" becomes 31230400; the
		// cast truncates any remaining fraction toward zero.
		GeoPoint point = new GeoPoint(
				(int) (Double.parseDouble(_cinemaBean.get_latitude()) * 1E6),
				(int) (Double.parseDouble(_cinemaBean.get_longitude()) * 1E6));

		OverlayItem overlayItem = new OverlayItem(point,
				_cinemaBean.get_cinemaShortName(), _cinemaBean.get_addRess());
		itemOverlay.addOverlay(overlayItem);
		
		List<Overlay> mapOverlayList = _bmapView.getOverlays();
		mapOverlayList.add(itemOverlay);
		// setCenter places the map on the cinema at once, and animateTo then moves to the same
		// point.
		_mapController.setCenter(point);
		_bmapView.getController().animateTo(point);
		
		// 定位自己的位置
		_myLocationOverlay = new MyLocationOverlay(CinemaMapActivity.this, _bmapView);
		_myLocationOverlay.enableMyLocation(); // 启用定位
		_myLocationOverlay.enableCompass(); // 启用指南针
		_bmapView.getOverlays().add(_myLocationOverlay); // 添加定位图层

	}
	
	@Override
	protected boolean isLocationDisplayed() {
		return _myLocationOverlay.isMyLocationEnabled();
	}

	@Override
	public void onLocationChanged(Location location) {
		LogUtil.log(CLASSNAME + "---onLocationChanged()");
		if (location != null) {
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			LogUtil.log(CLASSNAME + "---onLocationChanged()---latitude:" + latitude);
			LogUtil.log(CLASSNAME + "---onLocationChanged()---longitude:" + longitude);
			GeoPoint point = new GeoPoint(
					(int) (location.getLatitude() * 1E6),
					(int) (location.getLongitude() * 1E6));
			_bmapView.getController().animateTo(point);
		}
	}
	
	@Override
	protected boolean isRouteDisplayed() {
		LogUtil.log(CLASSNAME + "---isRouteDisplayed()");
		return false;
	}
	
	@Override
	protected void onPause() {
		LogUtil.log(CLASSNAME + "---onPause()");
		super.onPause();
		if (_bMapManager != null) {
			_myLocationOverlay.disableMyLocation();
			_myLocationOverlay.disableCompass();
			_bMapManager.stop();
		}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		LogUtil.log(CLASSNAME + "---onResume()");
		super.onResume();
		if (_bMapManager != null) {
			_bMapManager.start();
			_myLocationOverlay.enableMyLocation();
			_myLocationOverlay.enableCompass();
		}
		MobclickAgent.onResume(this);
	}

	/**
	 * Each field is set to null after release, so the call from back() followed by the one from
	 * onDestroy releases each resource only once.
	 */
	private void destroyBaiduMap(){
		LogUtil.log(CLASSNAME + "---destroyBaiduMap()");
		
		if (_bmapView != null) {
			_bmapView.destroyDrawingCache();
			_bmapView = null;
		}
		
		if (_bMapManager != null) {
			_myLocationOverlay.disableMyLocation();
			_myLocationOverlay.disableCompass();
			_bMapManager.destroy();
			_bMapManager = null;
		}
	}
	
	@Override
	protected void onDestroy() {
		LogUtil.log(CLASSNAME + "---onDestroy()");
		super.onDestroy();
		destroyBaiduMap();
	}

	/**
	 * 返回
	 */
	private void back() {
		LogUtil.log(CLASSNAME + "---back()");
		destroyBaiduMap();
		_parent.backActivity(_parent, R.anim.push_right_in,R.anim.push_right_out);
	}
	
	@Override
	public void OnLightClick(int where, boolean isRelease) {
		LogUtil.log(CLASSNAME + "---OnLightClick()");
		if (where == R.id.back) {
			if (isRelease) {
				back();
			}
		}
	}

	@Override
	public void onClick(View v) {
		LogUtil.log(CLASSNAME + "---onClick()");
		if (_back != null && _back.equals(v)) {
			back();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME + "---onKeyDown()");
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
