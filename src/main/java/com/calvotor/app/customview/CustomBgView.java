/*
 * Switches a LinearLayout between three overlay panels inflated from XML: a network-error panel
 * with reload and settings buttons, a loading panel, and an empty-data panel. onFinishInflate
 * looks up all child views by id. After that, each show method makes exactly one panel visible,
 * and closeBgView hides all three. Callers register click handlers for the two buttons and the
 * empty-data text through the setter methods.
 */
package com.calvotor.app.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvotor.app.R;
import com.calvotor.app.util.LogUtil;

/**
 * 自定义背景视图
 *
 */
public class CustomBgView extends LinearLayout {

	public static final String CLASSNAME = CustomBgView.class.getName();
	private RelativeLayout _bgNotNetWorkLayout = null;// 网络连接异常显示视图
	private TextView _reload = null;// 网络连接异常--按钮，刷新加载
	private TextView _setting = null;// 网络连接异常--按钮，设置网络连接
	private RelativeLayout _bgLoadingLayout = null;// 网络加载显示视图
	private RelativeLayout _bgNotDataLayout = null;// 数据为空显示视图
	private TextView _nodata = null;// 无数据文案

	/**
	 * This is the only constructor and it takes an AttributeSet, so instances come from layout
	 * inflation. The child fields stay null until onFinishInflate runs, and every other method
	 * dereferences them.
	 */
	public CustomBgView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// These ids must exist among this view's children, because findViewById returns null for a
		// missing id and the later setVisibility or setText call would then throw a
		// NullPointerException.
		_bgNotNetWorkLayout = (RelativeLayout) findViewById(R.id.bgNotNetWorkLayout);
		_reload = (TextView) findViewById(R.id.reload);
		_setting = (TextView) findViewById(R.id.setting);
		_bgLoadingLayout = (RelativeLayout) findViewById(R.id.bgLoadingLayout);
		_bgNotDataLayout = (RelativeLayout) findViewById(R.id.bgNotDataLayout);
		_nodata = (TextView) findViewById(R.id.nodata);

	}

	/**
	 * 设置无数据文案
	 * 
	 * @param text
	 */
	public void setNodataTextVal(String text) {
		_nodata.setText(text);
	}

	/**
	 * 设置无数据文案
	 * 
	 * @param text
	 */
	public void setNodataTextVal(int text) {
		// This overload passes a string resource id to TextView.setText, not a number to display.
		_nodata.setText(text);
	}

	/**
	 * 显示，网络连接异常状态
	 */
	public void showNotNetWorkView() {
		LogUtil.log(CLASSNAME + "---showNotNetWorkView()");
		// Each show method sets all three panels, so the result does not depend on which panel was
		// visible before.
		_bgNotNetWorkLayout.setVisibility(View.VISIBLE);
		_bgLoadingLayout.setVisibility(View.GONE);
		_bgNotDataLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示网络加载信息
	 */
	public void showBgLoadingView() {
		LogUtil.log(CLASSNAME + "---showBgLoadingView()");
		_bgNotNetWorkLayout.setVisibility(View.GONE);
		_bgLoadingLayout.setVisibility(View.VISIBLE);
		_bgNotDataLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示，无数据状态
	 */
	public void showNotDataView() {
		LogUtil.log(CLASSNAME + "---showNotDataView()");
		_bgNotNetWorkLayout.setVisibility(View.GONE);
		_bgLoadingLayout.setVisibility(View.GONE);
		_bgNotDataLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 关闭背景视图
	 */
	public void closeBgView() {
		LogUtil.log(CLASSNAME + "---closeBgView()");
		_bgNotNetWorkLayout.setVisibility(View.GONE);
		_bgLoadingLayout.setVisibility(View.GONE);
		_bgNotDataLayout.setVisibility(View.GONE);
	}

	/**
	 * 设置reload刷新按钮监听器
	 * 
	 * @param onReloadClickListener
	 */
	public void setOnReloadClickListener(OnClickListener onReloadClickListener) {
		// Each clickable child gets a different string tag, so one listener passed to several of
		// these setters can tell the source apart with getTag().
		_reload.setTag("reload");
		_reload.setOnClickListener(onReloadClickListener);
	}

	/**
	 * 设置setting网络设置按钮监听器
	 * 
	 * @param onSettingClickListener
	 */
	public void setOnSettingClickListener(
			OnClickListener onSettingClickListener) {
		_setting.setTag("setting");
		_setting.setOnClickListener(onSettingClickListener);
	}

	/**
	 * 无数据时，设置监听事件
	 * 
	 * @param onNoDataClickListener
	 */
	public void setOnNoDataClickListener(
			OnClickListener onNoDataClickListener) {
		_nodata.setTag("nodata");
		_nodata.setOnClickListener(onNoDataClickListener);
	}

}
