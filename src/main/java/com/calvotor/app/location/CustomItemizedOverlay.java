/*
 * An Overlay that keeps a list of OverlayItem markers together with one marker Drawable and a
 * Context, both fixed in the constructor. addOverlay appends items in call order and keeps
 * duplicates.
 */
package com.calvotor.app.location;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.Overlay;
import com.baidu.mapapi.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图上标注影院位置的图层：同一个标记图片下的一组标注点
 */
public class CustomItemizedOverlay extends Overlay {

	private final List<OverlayItem> _overlayItems = new ArrayList<OverlayItem>();

	private final Drawable _marker;

	private final Context _context;

	public CustomItemizedOverlay(Drawable marker, Context context) {
		_marker = marker;
		_context = context;
	}

	/** 加入一个标注点 */
	public void addOverlay(OverlayItem overlayItem) {
		_overlayItems.add(overlayItem);
	}
}
