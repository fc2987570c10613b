/*
 * Checks whether a package is installed by asking PackageManager for its PackageInfo with no
 * flags.
 */
package com.calvotor.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 
 * ApkUtil
 * 
 */
public class ApkUtil {
	
	/**类名 */
	public final static String CLASSNAME = ApkUtil.class.getName();
	
	/**
	 * 判断是否安装apk
	 * @param context
	 * @param packageName
	 * @return false,true
	 */
	public static boolean isInstallApk(Context context, String packageName) {
		PackageInfo info = null;
		try{
			info = context.getPackageManager().getPackageInfo(packageName, 0);
		}catch(PackageManager.NameNotFoundException e){
			LogUtil.log(e);
		}
		// info is null when the lookup threw NameNotFoundException, which is logged above, so a
		// missing package gives false.
		return info==null?false:true;
	}
}
