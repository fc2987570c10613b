package com.mivarel.film.mobile.hessian.cityciname.entity;

import java.io.Serializable;

/** 
 * 类说明: 查询影院明细接口返回结果
 */
public class CinemaResult implements Serializable{

	/**
	 * Fixed so that previously serialized results still deserialize; changing it breaks reading
	 * older streams.
	 */
	private static final long serialVersionUID = 1265491772204858021L;

	/** 
	 * resultCode:返回代码 
	 */ 
	private String resultCode;
	
	/** 
	 * resultDesc:结果描述 
	 */ 
	private String resultDesc;
	
	/** 
	 * cinema:影院明细信息 
	 */ 
	private CinemaBean cinema;

	/**
	 * @return the resultCode
	 */
	public String getResultCode() {
		return resultCode;
	}

	/**
	 * @param resultCode the resultCode to set
	 */
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	/**
	 * @return the resultDesc
	 */
	public String getResultDesc() {
		return resultDesc;
	}

	/**
	 * @param resultDesc the resultDesc to set
	 */
	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}

	/**
	 * @return the cinema
	 */
	public CinemaBean getCinema() {
		return cinema;
	}

	/**
	 * @param cinema the cinema to set
	 */
	public void setCinema(CinemaBean cinema) {
		this.cinema = cinema;
	}
	
	@Override
	public String toString() {
		 StringBuilder strB = new StringBuilder();
		 strB.append("CinemaResult:[resultCode=").append(resultCode).append(",");
		 strB.append("resultDesc=").append(resultDesc).append(",");
		 // A missing cinema prints as "null"; otherwise the full CinemaBean text, nearby-shop list
		 // included, is embedded.
		 strB.append("cinema=").append(cinema == null ? "null" : cinema.toString()).append("]");
		 
		 return strB.toString();
	}

}
