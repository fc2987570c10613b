/*
 * Wraps the outcome of a version query: a result code, a description and the Version found, held
 * in the field named vsersion. toString nests the Version's own text, or [] when no Version is
 * set.
 */
package com.mivarel.film.mobile.hessian.manage.entity;

import java.io.Serializable;

/**
 * 版本信息查询result
 * 
 */
public class VersionResult implements Serializable{

	/**
	 * Fixed stream identifier; changing it stops earlier serialized results from deserializing.
	 */
	private static final long serialVersionUID = -2190850752128769949L;
	private String resultCode;     						/*结果码*/
	private String resultDesc;							/*结果描述*/
	private Version vsersion;							/*版本信息*/
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public String getResultDesc() {
		return resultDesc;
	}
	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}
	public Version getVsersion() {
		return vsersion;
	}
	public void setVsersion(Version vsersion) {
		this.vsersion = vsersion;
	}
	@Override
	public String toString() {
		// The null check means a missing version prints as vsersion=[] instead of failing, while a
		// set one prints as vsersion=Version:[...].
		return new StringBuilder()
			.append("VersionResult:[")
			.append("resultCode=")
			.append(resultCode)
			.append(",")
			.append("resultDesc=")
			.append(resultDesc)
			.append(",")
			.append("vsersion=")
			.append(vsersion == null?"[]":vsersion.toString())
			.append("]")
			.toString();
	}
	
	
}
