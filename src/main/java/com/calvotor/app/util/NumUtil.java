/*
 * Rounding and formatting helpers; every rounding is HALF_UP applied to the exact binary value of
 * the input.
 */
package com.calvotor.app.util;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class NumUtil {
	public static int getDoubleByInt(double d){
		// Rounds to a whole number, then formats and parses it back, so 2.5 gives 3 and -2.5 gives
		// -3.
		BigDecimal bd = new BigDecimal(d);   
		bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);  
		d = bd.doubleValue();
		NumberFormat formatter = NumberFormat.getNumberInstance();
		formatter.setMaximumFractionDigits(0);
		formatter.setGroupingUsed(false);
		String dStr = formatter.format(d);
		int dInt  = Integer.parseInt(dStr.replaceAll(",", ""));
		return dInt;
	}
	public static float exactitudeFloat(float ft){
		 BigDecimal bd = new BigDecimal(ft);  
		 bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);  
		 return bd.floatValue();
	}
	/**
	 * 保留两位小数
	 */
	public static double exactitudeDouble(double dl){
		// new BigDecimal(double) keeps the binary value, so 2.675, which is stored slightly below
		// that, rounds to 2.67.
		BigDecimal bd = new BigDecimal(dl);   
		bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);  
		return bd.doubleValue();
	}
	public static String cutDip(String price) {
		// Drops an all-zero fraction: "12.00" gives "12", while "12.50" is returned unchanged.
		String[] temp = price.trim().split("\\.");
		if(temp.length==1){
			return temp[0];
		}
		if(temp.length==2&&Integer.parseInt(temp[1])==0){
			return temp[0];
		}
		
		return price;
	}
}
