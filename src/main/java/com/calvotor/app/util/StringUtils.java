/*
 * Static string helpers for the UI: full-match regex checks, masking card numbers down to their
 * last characters, wrapping text in simple HTML tags and URL decoding. Comment lengths are
 * measured with CJK ideographs counting double and checked against a 140 limit. The helpers that
 * use string resources take a context to format localized text.
 */
package com.calvotor.app.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.calvotor.app.R;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 
 * <p>
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * 正则匹配
	 * 
	 * @param str 正则表达式
	 * @return 完全匹配返回true
	 */
	public static boolean pattern(String str, String value) {
		// The pattern is compiled on every call, and matches() requires the whole value to match,
		// not just part of it.
		Pattern pattern = Pattern.compile(str);
		Matcher matcher = pattern.matcher(value);
		return matcher.matches();
	}
	
	/**
	 * 隐藏卡号
	 * 
	 * @param cardNumber
	 *        卡号
	 * @param count
	 *        保留卡号后几位
	 * @return 隐藏的卡号字符串
	 */
	public static String replaceCardNumber(String cardNumber, int count) {
		// Keeps only the last count characters and puts count asterisks in front, so the result is
		// twice count long; "1234567890" with 4 gives "****7890". A null card number, or a count
		// larger than its length, throws inside the try and returns the empty string.
		String numberStr = "";
		try {
			numberStr = cardNumber.substring(cardNumber.length() - count,
					cardNumber.length());
			StringBuffer desc = new StringBuffer();
			for (int i = 0; i < count; i++) {
				desc = desc.append("*");
			}
			numberStr = desc.toString() + numberStr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return numberStr;
	}
	
	/**
	 * 隐藏卡号
	 * 
	 * @param cardNumber
	 *        卡号
	 * @param count
	 *        保留卡号后几位
	 * @param stars
	 *        前置星号个数
	 * @return 隐藏的卡号字符串
	 */
	public static String replaceCardNumber(String cardNumber, int count, int stars) {
		// Unlike the two-argument form, the asterisk count is separate from the kept characters,
		// and unusable input is returned unchanged. ("1234567890", 4, 3) gives "***7890", while
		// "12" with count 4 comes back as "12".
		String numberStr = cardNumber;
		if (!TextUtils.isEmpty(cardNumber) && cardNumber.length() >= count) {
			numberStr = "";
			try {
				numberStr = cardNumber.substring(cardNumber.length() - count,
						cardNumber.length());
				StringBuffer desc = new StringBuffer();
				for (int i = 0; i < stars; i++) {
					desc = desc.append("*");
				}
				numberStr = desc.toString() + numberStr;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return numberStr;
	}
	
	public static String toRedHtmlString(String value) {
		// Null or empty values are returned as they are, so callers never get an empty tag pair.
		if (!TextUtils.isEmpty(value)) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("<font color='red'>");
			buffer.append(value);
			buffer.append("</font>");
			return buffer.toString();
		}
		return value;
	}

	public static String toUnderLineHtmlString(String value) {
		if (!TextUtils.isEmpty(value)) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("<u>");
			buffer.append(value);
			buffer.append("</u>");
			return buffer.toString();
		}
		return value;
	}

	public static String getContentCount(int count, Activity context) {
		String strCount = "";
		// Counts of 10000 or more are replaced by a fixed resource string instead of being shown
		// as a number.
		if (count >= 10000) {
			strCount = context.getString(R.string.cinema_content_count);
		} else {
			strCount = Integer.toString(count);
		}
		return strCount;
	}
	
	/**
	 * URL解码
	 * 
	 * @param spiltstr
	 * @return
	 */
	public static String getURLDecoder(String spiltstr) {
        // Decodes with UTF-8, turning "+" into a space. For a malformed escape such as a lone "%",
        // or a null input, the exception is caught and null is returned.
        String dec = null;
        try {
            dec = URLDecoder.decode(spiltstr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dec;
	}
	
	/**
	 * 计算文本长度，中文字符按2计
	 */
	public static int getTextLength(String text) {
		// Each char inside the basic CJK ideograph range counts 2 and anything else counts 1, so
		// "ab中文" measures 6. A null text throws.
		char[] chars = text.toCharArray();
		int length = 0;
		for (int i = 0; i < chars.length; i++) {
			String str = String.valueOf(chars[i]);
			boolean ischin = pattern("[\\u4e00-\\u9fa5]", str);
			length += ischin ? 2 : 1;
		}
		return length;
	}
	
	public static String getLimitText(String text){
		String substr = text;
		int count = getTextLength(text);
		// The limit is tested on the weighted length, but the cut is made in chars and keeps at
		// most the first 140 chars.
		if(count>140){
			substr = text.substring(0,Math.min(140, text.length()));
		}
		return substr;
	}
	
	public static String getLimitCharacterNum(int count,Activity context){
		// The count shown is clamped to 140 before it is formatted into the comment resource
		// string.
		if(count>140){
			count = 140;
		}
		return context.getResources().getString(
				R.string.cinema_film_comment_character_num, count);
	}
	
	public static String getLimitCharacterNumInviting(int count,Context context){
		// Same 140 clamp as getLimitCharacterNum, but it formats into the inviting resource string
		// and accepts any Context.
		if(count>140){
			count = 140;
		}
		return context.getResources().getString(
				R.string.cinema_film_inviting_character_num, count);
	}
}
