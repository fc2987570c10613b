/*
 * Pulls the result section out of a pay result string, splits it into the signed text and the
 * signature, and verifies the signature with Rsa against the configured public key.
 */
package com.calvotor.app.pay.alipay;

/**
 * 校验支付宝返回结果的签名。结果串形如
 * resultStatus={9000};memo={...};result={partner="..."&...&success="true"&sign_type="RSA"&sign="..."}
 */
public class ResultChecker {

	public static final int RESULT_INVALID_PARAM = 0;
	public static final int RESULT_CHECK_SIGN_FAILED = 1;
	public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	String mContent;

	public ResultChecker(String content) {
		this.mContent = content;
	}

	/**
	 * @return RESULT_CHECK_SIGN_SUCCEED、RESULT_CHECK_SIGN_FAILED，结果中没有签名时为 RESULT_INVALID_PARAM
	 */
	public int checkSign() {
		// Ends at the first closing brace after the opening marker, so a brace inside the result
		// would cut it short.
		String result = between(mContent, "result={", "}");
		if (result == null) {
			return RESULT_INVALID_PARAM;
		}
		int signTypeIndex = result.indexOf("&sign_type=");
		String sign = between(result, "&sign=\"", "\"");
		if (signTypeIndex < 0 || sign == null) {
			return RESULT_INVALID_PARAM;
		}
		// Everything before "&sign_type=" is what was signed; for example, from
		// partner="1"&success="true"&sign_type="RSA"&sign="abc" the signed text is
		// partner="1"&success="true" and the signature is abc.
		String signContent = result.substring(0, signTypeIndex);
		// A missing public key counts as a failed check, not as invalid input.
		if (PartnerConfig.RSA_ALIPAY_PUBLIC == null
				|| !Rsa.doCheck(signContent, sign, PartnerConfig.RSA_ALIPAY_PUBLIC)) {
			return RESULT_CHECK_SIGN_FAILED;
		}
		return RESULT_CHECK_SIGN_SUCCEED;
	}

	/**
	 * Returns null when either marker is missing; otherwise returns the text between the first
	 * start marker and the next end marker after it.
	 */
	private static String between(String src, String start, String end) {
		int s = src.indexOf(start);
		if (s < 0) {
			return null;
		}
		s += start.length();
		int e = src.indexOf(end, s);
		return e < 0 ? null : src.substring(s, e);
	}
}
