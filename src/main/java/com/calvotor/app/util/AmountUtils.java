/*
 * Converts amounts held in fen to whole yuan by integer division by 100, optionally wrapped in an
 * HTML font tag before formatting.
 */
package com.calvotor.app.util;

import android.text.TextUtils;

public class AmountUtils {
	
	/**
	 * 将分为单位的转换为元 （除100）
	 * 
	 * @param format 
	 * @param price 
	 * @return
	 */
	public static String formFenToYuan(String format, int price, String color) {
		if(TextUtils.isEmpty(format))
			throw new IllegalArgumentException();
		String amount;
		if(color == null)
			amount = new StringBuilder(String.valueOf(price / 100)).toString();
		else{
			// Division truncates toward zero, so 1999 fen shows as 19 and -150 as -1.
			amount = "<font color=" + color +">" + price/100 + "</font>";
		}
		return String.format(format, amount);
	}
	
	public static String formFenToYuan(String format, int price) {
		return formFenToYuan(format, price, null);
	}
	
	/**
	 * 分转成元（除以100）
	 * @param fen
	 * @return
	 */
	public static int toYuan(int fen) {
		return fen == 0 ? 0 : fen / 100;
	}

}
