/*
 * Serializable holder for a result code, a description and a function name, exposed through plain
 * getters and setters and rendered by toString in the order code, description, name.
 */
package com.mivarel.film.mobile.module.error;

import com.mivarel.film.mobile.util.HessianUtil;

import java.io.Serializable;

public class MobileResult implements Serializable {

	/**
	 * 错误返回信息类
	 */
	private static final long serialVersionUID = 1L;
	private String	resultDesc;
	private String	resultCode;
	private String	doFunName;

	/**
	 * Each field goes through HessianUtil.isNull first, and when that returns true the field
	 * prints as nothing after its equals sign, leaving an empty slot such as "resultDesc=, "
	 * instead of Java's "null".
	 */
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("MobileResult:[") ;
		sb.append("resultCode=");
		sb.append(HessianUtil.isNull(resultCode)?"":resultCode) ;
		sb.append(", ");
		sb.append("resultDesc=");
		sb.append(HessianUtil.isNull(resultDesc)?"":resultDesc) ;
		sb.append(", ") ;
		sb.append("doFunName=");
		sb.append(HessianUtil.isNull(doFunName)?"":doFunName) ;
		sb.append("]");
		return sb.toString();
	}

	public String getResultDesc() {
		return resultDesc;
	}
	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public String getDoFunName() {
		return doFunName;
	}
	public void setDoFunName(String doFunName) {
		this.doFunName = doFunName;
	}

}
