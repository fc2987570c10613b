/*
 * Small string helpers: a digits-only test, and a comma join of an array for log output.
 */
package com.calvotor.app.util;

/**
 * 字符串工具
 */
public class StrUtil {

	/**
	 * 是否全部由数字组成（空串不算）
	 */
	public static boolean isNumeric(String str) {
		if (str == null || str.length() == 0) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			// Character.isDigit also accepts non-ASCII digits, such as full-width ones.
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 数组转为以逗号分隔的字符串，供日志使用
	 */
	public static String strArrayToString(String[] array) {
		if (array == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < array.length; i++) {
			if (i > 0) {
				sb.append(",");
			}
			// A null element prints as "null", so {"a", null} gives "a,null".
			sb.append(array[i]);
		}
		return sb.toString();
	}
}
