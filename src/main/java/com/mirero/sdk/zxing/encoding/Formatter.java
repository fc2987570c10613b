/*
 * Package-private contract that converts barcode contents into formatted text.
 */
package com.mirero.sdk.zxing.encoding;

/**
 * 条码文本格式化
 */
 interface Formatter {
	String format(String contents);

}
