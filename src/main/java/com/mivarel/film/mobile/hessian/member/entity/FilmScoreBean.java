/*
 * Holds a film's rating summary: the film id, the average score and the number of scores, as three
 * serializable Strings with plain accessors. toString prints all three in declaration order.
 */
package com.mivarel.film.mobile.hessian.member.entity;

import java.io.Serializable;

/**
 * 影片打分
 */
public class FilmScoreBean implements Serializable{
	
	/**
	 * Fixed stream identifier; changing it breaks reading earlier serialized summaries.
	 */
	private static final long serialVersionUID = 7846248200003157017L;
	
	private String h_filmPK;//影片ID
	/**
	 * The average is text, so "7.5" must be parsed before any arithmetic such as merging in a new
	 * score.
	 */
	private String h_averageScore;//平均打分
	/**
	 * Also text; with an average of "8" from a count of "4", adding a 6 needs both parsed to get
	 * (8*4+6)/5 = 7.6.
	 */
	private String h_scoreNumber;//数量
	
	public String getH_filmPK() {
		return h_filmPK;
	}
	public void setH_filmPK(String h_filmPK) {
		this.h_filmPK = h_filmPK;
	}
	public String getH_averageScore() {
		return h_averageScore;
	}
	public void setH_averageScore(String h_averageScore) {
		this.h_averageScore = h_averageScore;
	}
	public String getH_scoreNumber() {
		return h_scoreNumber;
	}
	public void setH_scoreNumber(String h_scoreNumber) {
		this.h_scoreNumber = h_scoreNumber;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("filmScoreBean:[");
		sb.append("h_filmPK="+h_filmPK+", ");
		sb.append("h_averageScore="+h_averageScore+", ");
		sb.append("h_scoreNumber="+h_scoreNumber);
		sb.append("]");
		return sb.toString();
	}
	
}
