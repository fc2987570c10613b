/*
 * Stores and reads string values in one private SharedPreferences file, logging each call with its
 * key and value.
 */
package com.calvotor.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 处理应用程序存储的工具类
 */
public class SharedPreferencesUtil {
	//------------------------------------------------------------------------------------

	public SharedPreferencesUtil(Context context){
		LogUtil.log(CLASSNAME + "---SharedPreferencesUtil()");
		// CLASSNAME is declared further down, but as a static field it is set when the class
		// loads, so every instance opens the same app-private file.
		_sharedPreferences = context.getSharedPreferences(CLASSNAME, Context.MODE_PRIVATE);
	}
	
	/*
	 * 存储键值对（string）
	 */
	public void putString(String key,String val){
		LogUtil.log(CLASSNAME + "---putString()---key:" + key + ",val:" + val);
		SharedPreferences.Editor editor = _sharedPreferences.edit();
		editor.putString(key, val);
		// commit writes to storage synchronously before returning, so a getString right after sees
		// the value.
		editor.commit();
	}

	/*
	 * 获取键对应的值（string）
	 */
	public String getString(String key,String valDefault){
		LogUtil.log(CLASSNAME + "---getString()---key:" + key + ",valDefault:" + valDefault);
		// Returns valDefault when the key has never been stored.
		return _sharedPreferences.getString(key, valDefault);
	}
	
	//------------------------------------------------------------------------------------
	
	//屬性
	private static final String CLASSNAME = SharedPreferencesUtil.class.getName(); 
	private SharedPreferences _sharedPreferences = null;
}
