/*
 * Hashes text with MD5 into hex, or logs the failure and returns null, which also happens for a
 * null str.
 */
package com.calvotor.app.util;

import java.security.MessageDigest;

/**
 * MD5 摘要，用作图片缓存文件名和标签
 */
public class MD5Util {

	/**
	 * @param str 原文（按 UTF-8 取字节）
	 * @return 32 位小写十六进制摘要
	 */
	public static String getMD5(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff prints a negative byte such as -1 as "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			LogUtil.log(e);
			return null;
		}
	}
}
