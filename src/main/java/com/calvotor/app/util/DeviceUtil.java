/*
 * Reads facts about the device, namely its phone number, screen size in pixels and Wi-Fi MAC, and
 * drives system UI by hiding the soft keyboard or opening wireless settings. Only getMobileNum
 * needs an instance, which holds the Context given to the constructor; the other methods are
 * static and take an activity or context as an argument.
 */
package com.calvotor.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;

/**
 * 设备相关：屏幕尺寸、键盘、网卡地址、本机号码、系统网络设置
 */
public class DeviceUtil {

	private Context _context = null;

	public DeviceUtil(Context context) {
		_context = context;
	}

	/**
	 * 本机号码，取不到时为 null
	 */
	public String getMobileNum() {
		try {
			TelephonyManager tm = (TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE);
			// Without phone-state permission this call throws SecurityException, which is logged
			// and turned into null below.
			return tm == null ? null : tm.getLine1Number();
		} catch (SecurityException e) {
			LogUtil.log(e);
			return null;
		}
	}

	/**
	 * 关闭软键盘
	 */
	public static void closeKeyboard(Activity activity, IBinder windowToken) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// HIDE_NOT_ALWAYS hides the keyboard unless it was originally shown with SHOW_FORCED.
			imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 屏幕宽高（像素）
	 * @return {宽, 高}
	 */
	public static int[] getDisplayW2H(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/**
	 * 无线网卡地址（去掉冒号），取不到时为 12 个 0
	 */
	public static String getMacAddress(Context context) {
		String macAddress = "000000000000";
		try {
			WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
			if (wifiInfo != null && wifiInfo.getMacAddress() != null) {
				// Strips the colons, so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff"; any failure
				// leaves the default value.
				macAddress = wifiInfo.getMacAddress().replace(":", "");
			}
		} catch (Exception e) {
			LogUtil.log(e);
		}
		return macAddress;
	}

	/**
	 * 打开系统网络设置
	 */
	public static void startSettingActivity(Activity activity) {
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
