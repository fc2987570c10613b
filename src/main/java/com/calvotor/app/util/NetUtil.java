/*
 * Answers connectivity questions through Android's ConnectivityManager and maps a numeric network
 * type to one of four codes. All methods are instance methods, so callers need a NetUtil object,
 * and each logs its name through LogUtil before doing its work. The checks that take a Context
 * return false, or -1 for getConnectedType, when the context is null or no matching network is
 * reported.
 */
package com.calvotor.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {
	private static final String CLASSNAME = NetUtil.class.getName();

	/**
	 * Groups the input into four return codes: 3, 8, 12, 5 and 6 give 9903; 15, 13, 9 and 10 give
	 * 9902; 1, 4 and 2 give 9904; any other value, negatives included, gives 9905. Every branch
	 * replaces the starting 9999, so it is never returned.
	 */
	public int getMobileNetType(int netWorkType) {
		LogUtil.log(CLASSNAME + "---getMobileNetType---netWorkType:"
				+ netWorkType);
		int APN_TYPE = 9999;
		switch (netWorkType) {
		case 3:
			APN_TYPE = 9903;
			LogUtil.log(CLASSNAME + "---getMobileNetType---netWorkType:"
					+ "chinaunicom3G");
			break;
		case 8:
			APN_TYPE = 9903;
			LogUtil.log(CLASSNAME + "---getMobileNetType---netWorkType:"
					+ "chinaunicom3G");
			break;
		case 12:
			APN_TYPE = 9903;
			LogUtil.log(CLASSNAME + "---getMobileNetType---netWorkType:"
					+ "chinatelecom3G");
			break;
		case 5:
			APN_TYPE = 9903;
			LogUtil.log(CLASSNAME + "---getMobileNetType---netWorkType:"
					+ "chinatelecom3G");
			break;
		case 6:
			APN_TYPE = 9903;
			LogUtil.log(CLASSNAME + "---getMobileNetType---netWorkType:"
					+ "chinatelecom3G");
			break;
		case 15:
			APN_TYPE = 9902;
			LogUtil.log(CLASSNAME + "---getMobileNetType---netWorkType:"
					+ "HSPAP3.5G");
			break;
		case 13:
			APN_TYPE = 9902;
			LogUtil.log(CLASSNAME + "---getMobileNetType---netWorkType:"
					+ "LTE3.5G");
			break;
		case 9:
			APN_TYPE = 9902;
			LogUtil.log(CLASSNAME + "---getMobileNetType---netWorkType:"
					+ "HSUPA4G");
			break;
		case 10:
			APN_TYPE = 9902;
			LogUtil.log(CLASSNAME + "---getMobileNetType---netWorkType:"
					+ "HSPA4G");
			break;
		case 1:
			APN_TYPE = 9904;
			LogUtil.log(CLASSNAME + "---getMobileNetType---netWorkType:"
					+ "chinaunicom2G");
			break;
		case 4:
			APN_TYPE = 9904;
			LogUtil.log(CLASSNAME + "---getMobileNetType---netWorkType:"
					+ "chinatelecom2G");
			break;
		case 2:
			APN_TYPE = 9904;
			LogUtil.log(CLASSNAME + "---getMobileNetType---netWorkType:"
					+ "chinamobile2G");
			break;

		default:
			LogUtil.log(CLASSNAME + "---getMobileNetType---netWorkType:"
					+ "not know");
			APN_TYPE = 9905;
			break;
		}

		return APN_TYPE;
	}

	/**
	 * 判断网络是否已经连接
	 */
	public boolean isNetworkConnected(Context mContext) {
		// A null context or no active network gives false; otherwise the result is isConnected(),
		// which is not the same check as isAvailable().
		LogUtil.log(CLASSNAME + "---isNetworkConnected()");
		if (mContext != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isConnected();
			}
		}
		return false;
	}

	/**
	 * 判断Wifi是否已经连接
	 */
	public boolean isWifiConnected(Context mContext) {
		LogUtil.log(CLASSNAME + "---isWifiConnected()");
		if (mContext != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mWiFiNetworkInfo = mConnectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (mWiFiNetworkInfo != null) {
				return mWiFiNetworkInfo.isConnected();
			}
		}
		return false;
	}

	/**
	 * 判断移动网络是否已经连接
	 */
	public boolean isMobileConnected(Context mContext) {
		LogUtil.log(CLASSNAME + "---isMobileConnected()");
		if (mContext != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mMobileNetworkInfo = mConnectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mMobileNetworkInfo != null) {
				return mMobileNetworkInfo.isConnected();
			}
		}
		return false;
	}

	/**
	 * 获取连接类型
	 */
	public int getConnectedType(Context mContext) {
		LogUtil.log(CLASSNAME + "---getConnectedType()");
		if (mContext != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			// Unlike the connected checks, this one requires only isAvailable(). A network that is
			// available but not yet connected therefore still reports its type, such as
			// ConnectivityManager.TYPE_WIFI.
			if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
				return mNetworkInfo.getType();
			}
		}
		// -1 covers a null context, no active network and an unavailable network alike.
		return -1;
	}

}
