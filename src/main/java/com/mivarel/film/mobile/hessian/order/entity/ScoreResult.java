/*
 * Serializable result holding a resultCode, a resultDesc and an optional WD20_ScoreBean, with
 * one-line getters and setters and a toString that renders all three values.
 */
package com.mivarel.film.mobile.hessian.order.entity;

import java.io.Serializable;

/**
 * @fileName ScoreResult.java
 * @description 根据接口需求设计的实现类
 */
public class ScoreResult implements Serializable {

	private static final long serialVersionUID = 6573788030557509168L;
	
	private String resultCode;
	private String resultDesc;
	private WD20_ScoreBean score;
	
	public String getResultCode() {return resultCode;}
	public void setResultCode(String resultCode) {this.resultCode = resultCode;}
	public String getResultDesc() {return resultDesc;}
	public void setResultDesc(String resultDesc) {this.resultDesc = resultDesc;}
	public WD20_ScoreBean getScore() {return score;}
	public void setScore(WD20_ScoreBean score) {this.score = score;}

	
	@Override
	public String toString() {
		// Output follows the same bracketed, comma-separated pattern as the other order results; a
		// null score prints as null rather than calling its toString, and a present one is
		// embedded in full.
		return "ScoreResult:["
		+"resultCode="+this.resultCode+","
		+"resultDesc="+this.resultDesc+","
		+"score="+((this.score==null)?"null":this.score.toString())
		+"]";
	}
}
