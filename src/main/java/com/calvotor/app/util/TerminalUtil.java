/*
 * Collects device, app and network details and packs them into one JSON string. getTerminal is the
 * entry point: it reads the cinema and city ids from the global model, then calls the other
 * helpers. Each helper reads one value from the package manager, the telephony, Wi-Fi or window
 * service, the build constants or the locale. Most helpers fall back to an empty, null or default
 * string when a value is unavailable, so a missing value rarely stops the JSON from being built.
 */
package com.calvotor.app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.calvotor.app.model.CinemaGlobal;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class TerminalUtil {
	
	/**
	 * 获取应用的版本名称
	 */
	public static String getVersionName(Context context) {
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = context.getPackageManager();
			// getPackageName()是当前应用的包名，0代表是获取版本信息
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			// Returns an empty string only if the app's own package cannot be found.
			return packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 获取终端信息
	 */
	public static String getTerminal(Context context) {
		try {
			JSONObject jo = new JSONObject();
			// The ids are read through CinemaGlobal's remote model. That model must be non-null
			// here, or the call fails with a NullPointerException that the JSON catch does not
			// handle.
			jo.put("cinemaid", CinemaGlobal.getInst().mRemoteModel.getCinemaId());
			jo.put("cityid", CinemaGlobal.getInst().mRemoteModel.getCityId());
			jo.put("appname", "示例影城");
			jo.put("appversion", getVersionName(context));
			jo.put("osname", "Android");
			jo.put("osversion", Build.VERSION.RELEASE);
			jo.put("imei", getIMEI(context));
			jo.put("devicename", Build.MODEL);
			jo.put("manufacturer", getFactory());
			// getMetaDataValue returns null when the manifest has no such entry. JSONObject.put
			// with a null value removes the key, so channelcode is then absent from the output.
			jo.put("channelcode", getMetaDataValue(context, "UMENG_CHANNEL"));
			jo.put("locale", getLocaleStr());
			jo.put("mnc", getMnc(context));
			jo.put("mac", getMacAddress(context));
			jo.put("ip", getLocalIpAddress(context));
			jo.put("screensize", getWindowSize(context));
			// A JSONException produces an empty string rather than partial JSON.
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getMetaDataValue(Context ctx, String name) {
		if (ctx == null) {
			// A null context is rejected up front. An unknown package or a missing key both yield
			// null.
			throw new IllegalArgumentException();
		}
		String val = null;
		PackageManager pm = ctx.getPackageManager();
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null) {
				val = appInfo.metaData.getString(name);
			}
		} catch (PackageManager.NameNotFoundException e) {
			val = null;
		}
		return val;
	}

	/**
	 * 获得中国区域的显示名称
	 */
	public static String getLocaleStr() {
		// getDisplayCountry uses the device's default locale, so this fixed country's name comes
		// back in the user's language, not necessarily Chinese.
		Locale aLocale = new Locale("zh", "CN");
		return aLocale.getDisplayCountry();
	}

	/** 获得手机的IMEI（国际移动设备身份码） */
	public static String getIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId(); // Requires
											// READ_PHONE_STATE
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = "";
		}
		return deviceId;
	}

	/** 获得设备的分辨率 */
	public static String getWindowSize(Context context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Size of the default display in pixels; for example, 1080 by 1920 becomes
		// "1080*1920*pix".
		int width = windowManager.getDefaultDisplay().getWidth();
		int height = windowManager.getDefaultDisplay().getHeight();
		return new StringBuilder().append(width).append("*")
				.append(height).append("*").append("pix").toString();
	}

	/**
	 * 把整型的ip转换成点分十进制形式的ip地址
	 */
	public static String int2ip(int ipInt) {
		StringBuilder sb = new StringBuilder();
		sb.append(ipInt & 0xFF).append(".");
		sb.append(0xFF & ipInt >> 8).append(".");
		sb.append(0xFF & ipInt >> 16).append(".");
		sb.append(0xFF & ipInt >> 24);
		return sb.toString();
	}
	
	/**
	 * 获取设备的IP
	 */
	public static String getLocalIpAddress(Context context) {
		String str = "";
		try {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			int ip = wifiInfo.getIpAddress();
			str = int2ip(ip);
		} catch (Exception ex) {
			ex.printStackTrace();
			str = "";
		}
		return str;
	}
	
	/**
	 * 获取设备的MAC地址
	 */
	public static String getMacAddress(Context context) {
		// Twelve zeros are returned when the Wi-Fi info or its MAC is unavailable. Otherwise the
		// colons are stripped, so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff".
		String macAddress = "000000000000";
		try {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = (wifiManager == null) ? null : wifiManager.getConnectionInfo();
			if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getMacAddress())) {
				macAddress = wifiInfo.getMacAddress();
				macAddress = macAddress.replace(":", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return macAddress;
	}

	/** 返回运营商 */
	public static String getMnc(Context context) {// 运营商
		TelephonyManager mTelephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String Mnc = "";
		// Compares the start of the operator code against fixed prefixes and returns the matching
		// label, or an empty string for any other network. The operator string is fetched again
		// for each comparison.
		if (mTelephonyManager.getNetworkOperator().startsWith("46000")
				|| mTelephonyManager.getNetworkOperator().startsWith("46002")) {
			Mnc = "中国移动";
		} else if (mTelephonyManager.getNetworkOperator().startsWith("46001")) {
			Mnc = "中国联通";
		} else if (mTelephonyManager.getNetworkOperator().startsWith("46003")) {
			Mnc = "中国电信";
		}
		return Mnc;
	}

	/** 获得手机的厂商信息 */
	public static String getFactory() {
		return Build.MANUFACTURER;
	}
}
