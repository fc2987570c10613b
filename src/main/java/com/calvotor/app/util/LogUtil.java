/*
 * Supplies the log calls that the other utilities make. No overload prints anything, and the
 * two-argument form throws NullPointerException when className is null.
 */
package com.calvotor.app.util;

import com.calvotor.app.services.MainServices;

public class LogUtil {
	private static final boolean isLogPrint = false;
	private static final boolean isLogExceptionMsg = false || isLogPrint;
	private static final boolean isLogExceptionContent = false || isLogPrint;
	
	public static void log(String log){
	}
	public static void log(Exception e,String className){
		className.equals(MainServices.CLASSNAME);
	}
	public static void log(Exception e){
	}

}
