package com.calvotor.app.util;

/**
 * 尺寸换算
 */
public class DisplayUtil {

	/**
	 * sp 转 px
	 * @param spValue sp 值
	 * @param fontScale DisplayMetrics.scaledDensity
	 */
	public static int sp2px(int spValue, float fontScale) {
		return (int) (spValue * fontScale + 0.5f);
	}
}
